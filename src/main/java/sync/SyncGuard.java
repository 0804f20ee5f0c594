package sync;

/** Work run under a guard; the action's result is handed back to whoever ran it. */
public final class SyncGuard {
    private SyncGuard() {
    }

    /** One guarded piece of work. */
    public interface Action {
        /**
         * The return value is handed back unchanged to whoever ran the guard.
         */
        Object execute();
    }
}
