package shop;

import api.ApiModels;

/**
 * The start-up shop query: the shop's localization, its market countries and the current one,
 * each with its currency (read by StoreSetupTask, "getCurrency").
 */
public final class ShopQuery implements ApiModels.ApiCallback2 {
    public static final ShopQuery INSTANCE = new ShopQuery();

    private static final String COUNTRY_FIELDS = "{isoCode,name,currency{isoCode,name,symbol}}";

    private ShopQuery() {
    }

    @Override
    public void define(ApiModels.ApiRequestBuilder builder) {
        builder.startField("localization");
        // One field list serves both the available countries and the current country, so they read
        // alike. The last '}' closes localization.
        builder.queryBuilder.append("{availableCountries").append(COUNTRY_FIELDS)
                .append(",country").append(COUNTRY_FIELDS).append('}');
    }
}
