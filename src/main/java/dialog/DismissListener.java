package dialog;

/**
 * Runs when a warning dialog is closed; the mode picks the screen's follow-up. Mode 2: the
 * basket's "gift card empty" alert (ActivityActionRunnable 1), after which the basket stays as
 * it is.
 */
public final class DismissListener implements Runnable {
    public final Object target;
    public final int mode;

    public DismissListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    /**
     * Does nothing for every mode, so closing the dialog leaves the screen as it is.
     */
    @Override
    public void run() {
    }
}
