/*
 * Runnable that reruns the shop data query with the checkout request held by the given
 * InitialDataCallback.
 */
package app.shopify;

public class InitialDataReloadTask implements Runnable {
    public final InitialDataCallback callback;

    public InitialDataReloadTask(InitialDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        SessionInitializer.queryShopData(callback.checkoutRequest);
    }
}
