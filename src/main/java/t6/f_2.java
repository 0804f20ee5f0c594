package t6;

/** The library-version component of the Firebase registrars (shrunk name), as the app's factories implement it. */
public final class f_2 {
    private f_2() {
    }

    /** Reads a version value out of the given context. */
    public interface a_2 {
        /**
         * The context arrives as Object; the implementation decides how to read it.
         */
        String c(Object context);
    }
}
