// Stands in for the Places SDK for Android (com.google.android.libraries.places:places, served only from Google's own Maven repository, not reachable here): one suggestion.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String placeId, primaryText, secondaryText;

    public AutocompletePrediction(String placeId, String primaryText, String secondaryText) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public String getPlaceId() { return placeId; }

    /** The main text (the street address), with the style over all of it (the SDK styles the matched parts). */
    public SpannableString getPrimaryText(CharacterStyle style) { return styled(primaryText, style); }

    public SpannableString getSecondaryText(CharacterStyle style) { return styled(secondaryText, style); }

    private static SpannableString styled(String text, CharacterStyle style) {
        SpannableString s = new SpannableString(text);
        if (style != null) s.setSpan(style, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
