package queries;

import api.ApiModels;

/** The fields of collections fetched by id (what ProductMapper.mapCollection reads). */
public final class FieldSets {
    public static final ApiModels.NodeFragment VARIANT_FIELDS = FieldSets::writeCollection;

    private FieldSets() {
    }

    public static void writeCollection(ApiModels.NodeFieldWriter node) {
        node.startFragment("Collection");
        // The last '}' closes the Collection fragment; image asks only its url.
        node.builder.append("id,title,handle,image{url}}");
    }
}
