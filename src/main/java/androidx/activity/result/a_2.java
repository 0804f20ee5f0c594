package androidx.activity.result;

import android.content.Context;
import android.widget.TextView;

import analytics.AppUtils;
import model.FontSize;

/** App helper the shrinker placed in this package: the theme font of a size with letter spacing. */
public final class a_2 {
    private a_2() {
    }

    /** Gives the view the theme font of the size (resolved with context) and the letter spacing in ems. */
    public static void d(FontSize size, Context context, TextView view, Context viewContext, float letterSpacing) {
        // The font is looked up by the size's toString text, so renaming a size changes which font
        // is asked for.
        view.setTypeface(AppUtils.getFont(context, size.toString()));
        // Spacing is in ems, e.g. 0.05 is a twentieth of the text size.
        view.setLetterSpacing(letterSpacing);
    }

    /** A builder holding a, b and c in turn (e.g. the message so far, a line's label and " : "). */
    public static StringBuilder b(String a, String b, String c) {
        // A null a throws, while a null b or c appends the text null.
        return new StringBuilder(a).append(b).append(c);
    }

}
