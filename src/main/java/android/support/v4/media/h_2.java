package android.support.v4.media;

import api.ApiModels;

/** App helper the shrinker placed in this package: writers of query text. */
public final class h_2 {
    private h_2() {
    }

    /** Writes the checkout fields of the definition, then c1, c2 and s (e.g. "},checkoutUserErrors"). */
    public static void d(StringBuilder sb, ApiModels.ApiResponseListener checkoutFields, char c1, char c2, String s) {
        // The checkout fields go into sb first, so c1, c2 and s land after them, e.g. closing a
        // block.
        checkoutFields.define(new ApiModels.FieldBuilder(sb));
        sb.append(c1).append(c2).append(s);
    }
}
