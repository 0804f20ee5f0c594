/*
 * Runnable that performs one of three actions on a target Object, chosen by an integer mode fixed
 * at construction. The expected type of the target depends on the mode, so a target of the wrong
 * type fails with ClassCastException only when run() is called.
 */
package app.callbacks3;

import android.content.Intent;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;

public final class ActivityActionTask
        implements Runnable {
    public final int mode;
    public final Object target;

    public ActivityActionTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ((CustomizeProductDetailActivity)
                        target).onBackPressed();
                break;
            }
            case 1: {
                MessageScreenActivity activity =
                        (MessageScreenActivity) target;
                Intent data = new Intent();
                // -1 is Activity.RESULT_OK. The empty Intent carries no extras, so the caller only
                // learns that the screen finished successfully.
                activity.setResult(-1, data);
                activity.finish();
                break;
            }
            default: {
                Runnable runnable = (Runnable) this.target;
                // In the fallback mode a null target is allowed and the task does nothing.
                if (runnable != null) {
                    runnable.run();
                }
                break;
            }
        }
    }
}
