package translate;

/** One word of a Weglot translate request: its text and the word type (1 for plain text). */
public class WordEntry {
    /**
     * The JSON uses the short names t and w.
     */
    @com.google.gson.annotations.SerializedName("t")
    public int type;
    @com.google.gson.annotations.SerializedName("w")
    public String text;
}
