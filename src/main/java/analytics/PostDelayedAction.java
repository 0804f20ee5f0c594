package analytics;

/** Runs a dialog button's action once the dialog is gone (PostDelayedClickListener posts it 500 ms later). */
public final class PostDelayedAction implements Runnable {
    public final Runnable action;

    public PostDelayedAction(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        // A null action throws here; there is no null check as in RunnableClickListener.
        action.run();
    }
}
