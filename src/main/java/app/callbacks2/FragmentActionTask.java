package app.callbacks2;

/**
 * A fragment's action handed to a dialog button; the mode picks it. Mode 3: the profile's
 * confirmed account deletion (ActionRunnable 3 sends the request).
 */
public final class FragmentActionTask implements Runnable {
    public final Object fragment;
    public final int mode;

    public FragmentActionTask(Object fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 3:
                // Runs ActionRunnable at once on the calling thread, without posting it.
                new ActionRunnable(fragment, 3).run();
                return;
            default:
                // An unknown mode throws, so a wrongly built task fails at once.
                throw new IllegalStateException("FragmentActionTask mode " + mode);
        }
    }
}
