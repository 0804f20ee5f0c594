/*
 * Saves model through ProductRepository and then passes it to the callback with success true, so
 * the stored copy is updated before the callback sees the list.
 */
package analytics;

import models.ModelList;

import app.shopify.ResultCallback;

public class ModelCallbackRunnable implements Runnable {
    public final ModelList model;
    public final ResultCallback callback;

    public ModelCallbackRunnable(ModelList modelList, ResultCallback resultCallback) {
        this.model = modelList;
        this.callback = resultCallback;
    }

    @Override
    public void run() {
        ProductRepository.saveModelList(this.model);
        this.callback.onResult(true, this.model);
    }
}
