package analytics;

/** The kinds of content a list screen shows. */
public final class ContentTypes {
    private ContentTypes() {
    }

    public enum ContentType {
        PRODUCT
    }

    // Members are added below this line as the screens and tasks that use them come in.
}
