/*
 * Click handler whose mode selects the target's type and action. It can open an article's URL in
 * an external viewer, step back in a showcase or page web view, or press Back on the basket
 * adapter's activity; for any other mode it dismisses an AlertHelper dialog. A target of the wrong
 * type for its mode throws ClassCastException on click.
 */
package app.callbacks3;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;
import com.belrito.base.fragment.CommonPageFragment;

import analytics.AlertHelper;

public final class NavigationClickListener
        implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public NavigationClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                BlogArticleDetailActivity activity = (BlogArticleDetailActivity) target;
                // ACTION_VIEW lets the system choose an app for the URL, and startActivity throws
                // ActivityNotFoundException if no app can handle it.
                Uri webpage = Uri.parse(activity.article.getUrl());
                activity.startActivity(new Intent(
                        "android.intent.action.VIEW",
                        webpage));
                break;
            }
            case 1: {
                CommonShowcaseUrlActivity activity = (CommonShowcaseUrlActivity) target;
                // Without web history the click does nothing and the activity is not closed.
                if (activity.webView.canGoBack()) {
                    activity.webView.goBack();
                }
                break;
            }
            case 2: {
                ((BelritoBaseActivity) ((CommonBasketAdapter2) target).context).onBackPressed();
                break;
            }
            case 3: {
                CommonPageFragment fragment = (CommonPageFragment) target;
                // As with the showcase screen, without web history the click does nothing and the
                // fragment stays in place.
                if (fragment.webView.canGoBack()) {
                    fragment.webView.goBack();
                }
                break;
            }
            default: {
                AlertHelper helper = (AlertHelper) target;
                helper.dialog.alertDialog.dismiss();
                break;
            }

        }
    }
}
