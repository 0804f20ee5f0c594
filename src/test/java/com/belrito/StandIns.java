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

    public static synchronized void start() throws java.io.IOException {
        if (backend != null) return;
        storefront = new StorefrontServer();
        String storefrontUrl = storefront.start();
        backend = new BackendServer();
        System.setProperty("belrito.basePath", backend.start(storefrontUrl));
    }
}
