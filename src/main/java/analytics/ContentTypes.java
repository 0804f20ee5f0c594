package analytics;

/** The kinds of content a list screen shows. */
public final class ContentTypes {
    /**
     * Private: the class only holds the enum and is never created.
     */
    private ContentTypes() {
    }

    public enum ContentType {
        PRODUCT
    }
}
