/*
 * Both link-generator callbacks end in share, which hands intent building to the activity's UI
 * thread via runOnUiThread, so the chooser starts there whatever thread the callback arrives on.
 */
package analytics;

import android.app.Activity;
import android.content.Intent;

import com.appsflyer.share.LinkGenerator;
import com.belrito.BelritoApplication;

import app.R;
import model.Product;

/** Shares a product with its generated invite link; without a link the product's share URL is used. */
public final class ShareLinkListener implements LinkGenerator.ResponseListener {
    public final Product product;
    public final Activity activity;

    public ShareLinkListener(Product product, Activity activity) {
        this.product = product;
        this.activity = activity;
    }

    @Override
    public void onResponse(String link) {
        share(link);
    }

    @Override
    public void onResponseError(String error) {
        // On error the product's share URL stands in; when that is null the text is only the title
        // line, e.g. "Mug\n".
        share(product.getShareUrl() != null ? product.getShareUrl() : "");
    }

    private void share(String link) {
        activity.runOnUiThread(() -> {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, (product.getTitle() != null ? product.getTitle() + "\n" : "") + link);
            sendIntent.setType("text/plain");
            activity.startActivity(Intent.createChooser(sendIntent, BelritoApplication.instance.getResources().getString(R.string.preview_button_title_tap_to_share)));
        });
    }
}
