package app.callbacks3;

/**
 * The confirm action of a question dialog; the type picks it. Type 1: the account menu's log-out
 * confirmed, so the customer is signed out and the showcase page rebuilt.
 */
public final class DialogActionListener implements Runnable {
    public final Object target;
    public final int type;

    public DialogActionListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 1:
                // The deferred action with type 1 runs at once, on the thread that confirmed the
                // dialog.
                new DeferredActionRunnable(target, 1).run();
                return;
            default:
                // Any other type throws rather than ignoring the confirm.
                throw new IllegalStateException("DialogActionListener type " + type);
        }
    }
}
