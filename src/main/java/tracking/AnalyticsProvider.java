package tracking;

import com.belrito.BelritoApplication;

import java.util.Map;

import analytics.AppUtils;
import trackingclient.AnalyticsClient;

/** The app analytics client of the app, and the properties every app analytics event carries. */
public final class AnalyticsProvider {
    /**
     * One client for the whole process, created when the class loads.
     */
    private static final AnalyticsClient CLIENT = new AnalyticsClient();

    private AnalyticsProvider() {
    }

    public static AnalyticsClient getClient() {
        return CLIENT;
    }

    public static AnalyticsClient.Tracker getTracker() {
        return CLIENT.tracker;
    }

    /** Adds the device, platform and app to the properties. */
    @SuppressWarnings("unchecked")
    public static void setCommonProperties(Map properties) {
        properties.put("platform", "ANDROID");
        properties.put("deviceId", AppUtils.getDeviceId());
        properties.put("appId", BelritoApplication.instance.getPackageName());
    }

    private static final AnalyticsProvider INSTANCE = new AnalyticsProvider();

    public static AnalyticsProvider getInstance() {
        return INSTANCE;
    }

    /** Reports a product line (from origin, e.g. "reOrder") as an app analytics "product" event with the common properties. */
    @SuppressWarnings("unchecked")
    public void trackProduct(String productId, String variantName, Integer quantity, int price, Double salePrice,
                             String currency, String origin, String basketId, Map extra) {
        // A fresh map per call, so no two events share properties.
        Map properties = new java.util.HashMap();
        setCommonProperties(properties);
        properties.put("productId", productId);
        properties.put("variantName", variantName);
        properties.put("quantity", quantity);
        properties.put("price", price);
        // quantity and salePrice may be null and are stored as null values; price is always a
        // number.
        properties.put("salePrice", salePrice);
        properties.put("currency", currency);
        properties.put("origin", origin);
        properties.put("basketId", basketId);
        // extra goes in last, so its keys override the common and product properties; an extra
        // origin, for example, replaces the one passed in.
        if (extra != null)
            properties.putAll(extra);
        getTracker().trackEvent("product", properties);
    }
}
