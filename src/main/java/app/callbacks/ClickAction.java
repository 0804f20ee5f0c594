/*
 * One click listener serves three screens, and action decides how target is cast. Action 0 steps
 * the URL fragment's web view back one page if it has history. Action 1 dismisses the helper's
 * alert dialog. Any other value closes the product-detail activity as if back had been pressed.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import analytics.AlertHelper;

public final class ClickAction implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ClickAction(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Without web history the click does nothing; the fragment itself is not closed.
                CommonUrlFragment fragment = (CommonUrlFragment) this.target;
                if (fragment.webView.canGoBack()) {
                    fragment.webView.goBack();
                    return;
                }
                return;
            case 1:
                ((AlertHelper) this.target).dialog
                        .alertDialog.dismiss();
                return;
            default:
                Theme1ProductDetailActivity activity = (Theme1ProductDetailActivity) this.target;
                int id = Theme1ProductDetailActivity.INITIAL_INDEX;
                activity.onBackPressed();
                return;
        }
    }
}
