package app.tasks2;

/**
 * The shake trigger of the codeless event setup (SessionTracker.dispatcher): a shake of the device
 * is handed to its listener, which then checks the codeless session (ActivityHolder).
 */
public final class EventDispatcher {

    /** Told when the device is shaken. */
    public interface Listener {
        /**
         * Takes no arguments: the listener learns only that a shake happened.
         */
        void onShake();
    }
}
