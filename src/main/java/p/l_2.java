package p;

/** App code the shrinker placed here: the shared network settings; b() is the instance and b its header store. */
public final class l_2 {
    private static l_2 instance;

    public final v1_2 b = new v1_2();

    private l_2() {
    }

    /**
     * Synchronized so that concurrent first calls share one instance and one header store.
     */
    public static synchronized l_2 b() {
        if (instance == null) {
            instance = new l_2();
        }
        return instance;
    }
}
