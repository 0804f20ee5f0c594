package androidx.constraintlayout.core.state;

import api.ApiModels;

/** App code the shrinker placed here: j gives a product's collections connection its arguments (the first 250). */
public final class c_2 implements ApiModels.CollectionsArguments {
    public static final c_2 j = new c_2();

    private c_2() {
    }

    @Override
    public void define(ApiModels.ObjectWriter.ArgsWriter arguments) {
        // Shopify's storefront allows at most 250 per page, so later collections are not fetched.
        arguments.addFirst(250);
    }
}
