package androidx.constraintlayout.core.state;

import api.ApiModels;

/** App code the shrinker placed here: i selects what the app keeps of each of a product's collections (its title; the id comes with every collection selection). */
public final class e_2 implements ApiModels.CollectionsFields {
    public static final e_2 i = new e_2();

    private e_2() {
    }

    @Override
    public void define(ApiModels.CollectionQuery collection) {
        // Any other collection field the app reads must be added here, or it is not fetched.
        collection.startField("title");
    }
}
