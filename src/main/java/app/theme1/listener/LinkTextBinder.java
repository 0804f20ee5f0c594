/*
 * Applies a font to a product detail text view. The font is looked up from the string form of the
 * font size using activity, and clickContext is the context passed to applyFont.
 */
package app.theme1.listener;

import com.belrito.base.view.BelritoTextView;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import model.FontSize;

import analytics.AppUtils;

public final class LinkTextBinder {

    public static void bind(FontSize fontSize, Theme1ProductDetailActivity activity, BelritoTextView textView, Theme1ProductDetailActivity clickContext) {
        textView.applyFont(clickContext, AppUtils.resolveFont(activity, fontSize.toString()));
    }
}
