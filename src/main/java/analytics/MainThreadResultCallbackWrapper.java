/*
 * Delivers a ModelList result on the main thread after caching it. On success the list in the
 * first argument is saved through ProductRepository and forwarded. On failure the model given at
 * construction is saved and forwarded instead. The callback always sees success true.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.shopify.ResultCallback;

import models.ModelList;

public class MainThreadResultCallbackWrapper implements ResultCallback {
    public final ResultCallback callback;
    public final ModelList model;

    public MainThreadResultCallbackWrapper(ResultCallback resultCallback, ModelList modelList) {
        this.callback = resultCallback;
        this.model = modelList;
    }

    @Override
    public void onResult(boolean z, @Nullable Object... objArr) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // z and objArr are read only when this runnable executes on the main looper, and
                // the arguments array is not copied beforehand, so its contents must stay in place
                // until then.
                if (z) {
                    ProductRepository.saveModelList((ModelList) objArr[0]);
                    MainThreadResultCallbackWrapper.this.callback.onResult(true, objArr[0]);
                    return;
                }
                ProductRepository.saveModelList(MainThreadResultCallbackWrapper.this.model);
                MainThreadResultCallbackWrapper mainThreadResultCallbackWrapper = MainThreadResultCallbackWrapper.this;
                mainThreadResultCallbackWrapper.callback.onResult(true, mainThreadResultCallbackWrapper.model);
            }
        });
    }
}
