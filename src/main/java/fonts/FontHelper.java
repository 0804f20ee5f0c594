package fonts;

import android.content.Context;
import android.widget.TextView;

import com.belrito.base.view.BelritoTextView;

import analytics.AppUtils;
import model.FontSize;

/** Applies the theme's fonts to views. */
public final class FontHelper {
    private FontHelper() {
    }

    /** Gives the view the theme font of the size role (context resolves the font, viewContext is the view's). */
    public static void applyFont(FontSize size, Context context, TextView view, Context viewContext) {
        // A null view is ignored.
        if (view == null)
            return;
        // The size role's name is the font key; BelritoTextView gets it through setCustomFont with
        // the view's context, any other view through setTypeface.
        if (view instanceof BelritoTextView)
            ((BelritoTextView) view).setCustomFont(viewContext, AppUtils.getFont(context, size.toString()));
        else
            view.setTypeface(AppUtils.getFont(context, size.toString()));
    }

    /** As applyFont, then sets the letter spacing in ems (e.g. 0.125f for buttons). */
    public static void applyFont(FontSize size, Context context, TextView view, Context viewContext, float letterSpacing) {
        applyFont(size, context, view, viewContext);
        // Guards again, since applyFont returned early without touching a null view.
        if (view != null)
            view.setLetterSpacing(letterSpacing);
    }

    /** The sale price of an order line: its variant's price when the variant has a higher compare-at price, else 0. */
    public static float getSalePrice(api.ApiModels.LineItemDetail line) {
        api.ApiModels.VariantData variant = line.getVariant();
        // Any missing price or compare-at price means no sale.
        if (variant == null || variant.getCompareAtPrice() == null || variant.getPrice() == null)
            return 0f;
        float price = AppUtils.toFloat(variant.getPrice().getAmount());
        // Price 40 with compare-at 50 gives 40; compare-at 40 or below gives 0, as equal prices
        // are not a sale.
        return AppUtils.toFloat(variant.getCompareAtPrice().getAmount()) > price ? price : 0f;
    }
}
