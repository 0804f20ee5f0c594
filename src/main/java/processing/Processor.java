package processing;

/** The processing step's consumer type, which the app's merged callbacks declare. */
public final class Processor {
    /**
     * Never instantiated; it only groups the Consumer type.
     */
    private Processor() {
    }

    public interface Consumer {
    }
}
