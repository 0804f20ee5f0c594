/*
 * Bridges a product load result to the main thread. It posts a CategoryUpdateTask carrying the
 * success flag and result arguments together with the stored product, accumulating list and
 * consumer. Title selection and list merging happen in that task, not here.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.listener.ResultConsumer;
import api.ApiModels;
import io.realm.RealmList;

public final class ProductResultForwarder implements ResultCallback {
    public final ApiModels.ProductNode product;
    public final RealmList results;
    public final ResultConsumer consumer;

    public ProductResultForwarder(ApiModels.ProductNode productNode, RealmList realmList, ResultConsumer resultConsumer) {
        this.product = productNode;
        this.results = realmList;
        this.consumer = resultConsumer;
    }

    @Override
    public final void onResult(boolean success, Object[] objArr) {
        ApiModels.ProductNode productNode = this.product;
        RealmList realmList = this.results;
        ResultConsumer resultConsumer = this.consumer;
        new Handler(Looper.getMainLooper()).post(new CategoryUpdateTask(success, productNode, objArr, realmList, resultConsumer));
    }
}
