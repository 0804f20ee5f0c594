package com.belrito;

import backend.BackendServer;
import storefront.StorefrontServer;

/**
 * The host's part for runs and tests: the Storefront and backend stand-ins on loopback, with the
 * setting that points the app's backend client at them (the shop domain comes to the app in the
 * backend's initial data).
 */
public final class StandIns {
    public static StorefrontServer storefront;
    public static BackendServer backend;

    /**
     * Synchronized and run only once. The servers are shared by every test class in the JVM, so
     * recorded requests carry over between tests.
     */
    public static synchronized void start() throws java.io.IOException {
        if (backend != null) return;
        storefront = new StorefrontServer();
        // The Storefront starts first, because the backend is started with its URL.
        String storefrontUrl = storefront.start();
        backend = new BackendServer();
        // The app's backend client reads its base path from this property.
        System.setProperty("belrito.basePath", backend.start(storefrontUrl));
        // the translation provider (Weglot: its API and its project settings) is served by the backend stand-in too
        System.setProperty("belrito.weglotUrl", backend.baseUrl());
        System.setProperty("belrito.weglotCdnUrl", backend.baseUrl());
        System.setProperty("belrito.langShopUrl", backend.baseUrl() + "/langshop");
        // Klaviyo's track and identify API too
        System.setProperty("belrito.klaviyoUrl", backend.baseUrl() + "/klaviyo");
        // and the Places web service (address autocomplete)
        System.setProperty("belrito.placesUrl", backend.baseUrl());
        // and the shop's checkout delivery options (local pick-up locations)
        System.setProperty("belrito.deliveryOptionsUrl", backend.baseUrl());
    }
}
