package fragments;

import api.ApiModels;

/**
 * The fields of a checkout's discount application node: one inline fragment per discount kind,
 * each with its value (a percentage or an amount).
 */
public final class DiscountApplicationFields {
    public static final DiscountApplicationFields INSTANCE = new DiscountApplicationFields();

    private DiscountApplicationFields() {
    }

    /**
     * Each fragment lists its own fields ending in a comma, because appendCommon starts without
     * one.
     */
    public void define(ApiModels.DiscountApplicationQuery query) {
        StringBuilder sb = query.builder;
        query.appendFragment("DiscountCodeApplication");
        sb.append("code,applicable,");
        appendCommon(sb);
        query.appendFragment("ManualDiscountApplication");
        sb.append("title,description,");
        appendCommon(sb);
        query.appendFragment("AutomaticDiscountApplication");
        sb.append("title,");
        appendCommon(sb);
        query.appendFragment("ScriptDiscountApplication");
        sb.append("title,");
        appendCommon(sb);
    }

    /** allocationMethod, targetSelection, targetType and value; closes the fragment. */
    private static void appendCommon(StringBuilder sb) {
        sb.append("allocationMethod,targetSelection,targetType,value{");
        sb.append("... on PricingPercentageValue{percentage}");
        sb.append(",... on MoneyV2{amount,currencyCode}");
        // The first brace closes value, the second the fragment, so appendFragment must open
        // exactly one brace.
        sb.append('}').append('}');
    }
}
