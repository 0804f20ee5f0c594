/*
 * Stateless click listener whose onClick has no effect; the single shared instance serves every
 * view that uses it.
 */
package app.callbacks3;

import android.view.View;

import com.belrito.base.activity.ChooseVariantActivity;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener instance = new EmptyClickListener();

    // Performs no action on click.
    @Override
    public final void onClick(View view) {
        int code = ChooseVariantActivity.CODE;
    }
}
