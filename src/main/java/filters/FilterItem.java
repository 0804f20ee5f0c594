package filters;

import java.io.Serializable;

/**
 * One chosen filter value: its key ("filter.v.price", "filter.v.option.size", ...), the option
 * name and the value ("10:50" for a price range).
 */
public class FilterItem implements Serializable {
    public String filterKey;
    public String name;
    public String value;

    /**
     * Leaves every field null; neither constructor sets namespace, so it must be assigned
     * separately.
     */
    public FilterItem() {
    }

    public FilterItem(String filterKey, String name, String value) {
        this.filterKey = filterKey;
        this.name = name;
        this.value = value;
    }

    /** The metafield namespace of a metafield filter (filter.p.m.* / filter.v.m.*). */
    public String namespace;
}
