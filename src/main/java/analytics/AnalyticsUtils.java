package analytics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/** Helpers of the showcase and start-up code: opening items and keeping the shop image. */
public final class AnalyticsUtils {
    private AnalyticsUtils() {
    }

    /**
     * Keeps the loaded shop image as "shop_image.png" in the app's files (shown by the screens
     * that need it without the network), then runs onLoaded when given.
     */
    public static void handleBitmap(Context context, Bitmap bitmap, Runnable onLoaded) throws java.io.IOException {
        // The file name is fixed, so each new image replaces the previous one.
        File file = new File(context.getFilesDir(), "shop_image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // onLoaded runs only after the file is written and closed. An IOException skips it and
        // reaches the caller.
        if (onLoaded != null)
            onLoaded.run();
    }

    /**
     * Opens the product detail screen of the product; variantId, collectionId, title and imageUrl
     * are passed along when known, from names the screen that opened it.
     */
    public static void openItem(Context context, String productId, String variantId, String collectionId,
                                String title, String imageUrl, String from) {
        Intent intent = new Intent(context, AppUtils.getActivityClass("productDetail", true));
        intent.putExtra("productId", productId);
        if (variantId != null)
            intent.putExtra("variantId", variantId);
        if (collectionId != null)
            intent.putExtra("categoryId", collectionId);
        if (title != null)
            intent.putExtra("title", title);
        if (imageUrl != null)
            intent.putExtra("imageUrl", imageUrl);
        // "from" is always put, even when null. The optional extras are left out when null, so the
        // screen sees them as absent.
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Adds one of the variant to the basket from the screen (as its add button does, through AppUtils.addToCart; the source is the screen); emailGiven:
     * the e-mail asked before the add was given (the e-mail dialog passes true).
     */
    public static void addVariantToCart(android.app.Activity activity, models.Variant variant, model.Product product, boolean emailGiven) {
        // The quantity is always 1, and the source is the activity's simple class name. The
        // activity must be a BelritoBaseActivity.
        AppUtils.addToCart((com.belrito.base.activity.BelritoBaseActivity) activity, product, variant, null, 1, null, null, null,
                activity.getClass().getSimpleName());
    }
}
