package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** The app's button: takes the theme font. */
public class BelritoButton extends AppCompatButton {

    public BelritoButton(Context context) {
        super(context);
    }

    public BelritoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BelritoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the typeface; a null typeface keeps the current one. */
    public void setCustomFont(Context context, Typeface typeface) {
        if (typeface != null)
            setTypeface(typeface);
    }

    /** Sets the theme font of a font id from AppUtils.getFontId. */
    public void setFont(Context context, int fontId) {
        // If the lookup yields null, the current typeface stays.
        setCustomFont(context, analytics.AppUtils.getTypeface(context, fontId));
    }

    /** Letter spacing in ems, e.g. 0.075f. */
    public void setSpacing(float spacing) {
        // In ems, not pixels.
        setLetterSpacing(spacing);
    }
}
