package app.shop.data;

/** The event store's pieces that its row readers use. */
public final class EventDatabase {
    private EventDatabase() {
    }

    /** A step run over the database or one of its cursors. */
    public interface DbFunction {
        /**
         * Input and result are untyped; each caller casts them to what it expects.
         */
        Object apply(Object input);
    }

    /** One name/value metadata entry of a stored event. */
    public static final class EventMetadata {
        public final String name;
        public final String value;

        /** The third argument is an unused marker. */
        public EventMetadata(String name, String value, Object marker) {
            // The marker is not stored.
            this.name = name;
            this.value = value;
        }
    }
}
