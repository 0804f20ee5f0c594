package androidx.core.widget;

/** App task the shrinker placed in this package; mode picks what it runs. */
public final class a_2 implements Runnable {
    public final Object target;
    public final int mode;

    public a_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Any mode but 4 is ignored, with no error, unlike tasks that throw on an unknown mode.
        switch (mode) {
            case 4:
                // A dialog's delayed action: runs it when there is one.
                if (target != null)
                    ((Runnable) target).run();
                break;
            default:
                break;
        }
    }
}
