package app.tasks;

import app.shopify.ResultCallback;

/** Callbacks of chat calls whose outcome the caller does not act on. */
public final class ChatCallbacks {
    /**
     * Not instantiated; NO_OP keeps no state, so every caller can share it.
     */
    private ChatCallbacks() {
    }

    /** Ignores the outcome. */
    public static final ResultCallback NO_OP = (success, args) -> {
    };
}
