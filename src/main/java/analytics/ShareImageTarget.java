/*
 * When a is called with the loaded resource, which it casts to Bitmap, it builds one send intent
 * and opens the system chooser; the image is attached only if inserting it into MediaStore yields
 * a path.
 */
package analytics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.belrito.BelritoApplication;

import app.R;
import model.Product;

/** Shares a product with its loaded image: the title and URL as text, the image as a stream. */
public final class ShareImageTarget extends s0.g_2 {
    public final Product product;
    public final String productUrl;
    public final Activity activity;

    public ShareImageTarget(Product product, String productUrl, Activity activity) {
        this.product = product;
        this.productUrl = productUrl;
        this.activity = activity;
    }

    @Override
    public void a(Object resource, r0.c_2 transition) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // Example: title "Mug" with URL u gives "Mug\nu"; a null title gives just the URL.
        sendIntent.putExtra(Intent.EXTRA_TEXT, (product.getTitle() != null ? product.getTitle() + "\n" : "") + productUrl);
        sendIntent.setType("text/plain");
        try {
            // A null path or any thrown exception leaves the intent as plain text, so the share
            // still opens.
            String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), (Bitmap) resource, product.getTitle(), null);
            if (path != null) {
                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                sendIntent.setType("image/*");
            }
        } catch (Exception imageNotStored) {
            // Shared as text only.
        }
        activity.startActivity(Intent.createChooser(sendIntent, BelritoApplication.instance.getResources().getString(R.string.preview_button_title_tap_to_share)));
    }
}
