/*
 * One click handler serving two cases chosen by kind. With kind 0 it closes the dialog inside an
 * AlertHelper and posts the callback, wrapped in a_2, 500 ms later. With any other kind it asks a
 * ShowcaseBuilder to open a category from the CartItem's category id, sort order and direction,
 * also passing the item itself.
 */
package analytics;

import android.os.Handler;
import android.view.View;

import java.util.Objects;

import model.CartItem;

/**
 * View.OnClickListener that either dismisses a dialog and runs a delayed callback,
 * or opens a sorted category for a CartItem, depending on kind.
 */
public final class SwitchClickListener implements View.OnClickListener {

    /**
     * The value 0 selects the dialog case and any other value the category case. target and
     * payload must match the types that case casts them to, or onClick throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public SwitchClickListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AlertHelper helper = (AlertHelper) target;
                Runnable callback = (Runnable) payload;
                helper.dialog.alertDialog.dismiss();
                // The no-argument Handler binds to the looper of the calling thread, which for a
                // click is the main thread.
                new Handler().postDelayed(
                        new androidx.core.widget.a_2(callback, 4), 500L);
                break;
            }
            default: {
                ShowcaseBuilder host =
                        (ShowcaseBuilder)target;
                CartItem cartItem = (CartItem)payload;
                Objects.requireNonNull(host);
                host.openCategorySorted(
                        cartItem.getCategoryId(),
                        cartItem.getSortOrder(),
                        cartItem.isSortAscending(),
                        cartItem);
                break;
            }
        }
    }
}
