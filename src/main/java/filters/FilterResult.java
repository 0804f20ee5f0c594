package filters;

/** What a filter provider's page answered for the applied filters (FilterParser.parseFilter). */
public final class FilterResult {
    /** Whether the applied filters have results after the page answered (another page can be loaded). */
    public boolean hasResult;
}
