package translation;

/**
 * One text sent for translation: where it came from (category, key and the index, childIndex and
 * subChildIndex positions in the source lists), the source text and, once answered, its
 * translation.
 */
public class ParsedField {
    public int index;
    public int childIndex;
    public int subChildIndex;
    public String key;
    public String category;
    public String text;
    /**
     * Null until the answer is filled in; the position fields say which source text it belongs to.
     */
    public String translation;
}
