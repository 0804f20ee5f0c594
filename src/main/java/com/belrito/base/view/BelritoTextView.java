package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The app's text view: takes the theme font and letter spacing. */
public class BelritoTextView extends AppCompatTextView {

    public BelritoTextView(Context context) {
        super(context);
    }

    public BelritoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BelritoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the typeface; a null typeface keeps the current one. */
    public void setFont(Context context, Typeface typeface) {
        if (typeface != null)
            setTypeface(typeface);
    }

    /**
     * Alias of setFont(Context, Typeface).
     */
    public void applyFont(Context context, Typeface typeface) {
        setFont(context, typeface);
    }

    /**
     * Alias of setFont(Context, Typeface).
     */
    public void setTextFont(Context context, Typeface typeface) {
        setFont(context, typeface);
    }

    /** Letter spacing in ems, e.g. 0.125f. */
    public void setSpacing(float spacing) {
        setLetterSpacing(spacing);
    }

    /**
     * Alias of setFont(Context, Typeface).
     */
    public void setCustomFont(Context context, Typeface typeface) {
        setFont(context, typeface);
    }

    /** Sets the theme font of a font id from AppUtils.getFontId. */
    public void setCustomFont(Context context, int fontId) {
        // The int overloads resolve the font id here. If the lookup yields null, the current
        // typeface stays.
        setFont(context, analytics.AppUtils.getTypeface(context, fontId));
    }

    /** Sets the theme font of a font id from AppUtils.getFontId. */
    public void setFont(Context context, int fontId) {
        // Delegates one way only, to setCustomFont(int), which ends in setFont(Typeface). Making
        // that call back here would recurse forever.
        setCustomFont(context, fontId);
    }
}
