package filters;

import java.util.ArrayList;

/**
 * One option of a hierarchical filter (a category and its sub-categories): its id and the values
 * under it, each an option again.
 */
public class FilterOption {
    public String id;
    /**
     * Starts empty and never null, so callers can iterate values without a check.
     */
    public ArrayList<FilterOption> values = new ArrayList<>();

    public FilterOption(String id) {
        this.id = id;
    }
}
