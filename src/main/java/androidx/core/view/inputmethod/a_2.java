package androidx.core.view.inputmethod;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.belrito.base.activity.BaseProductDetailActivity;

/** App code the shrinker placed in this package: a failed side request tells its load callback that nothing was loaded. */
public final class a_2 implements Response.ErrorListener {
    public final BaseProductDetailActivity.LoadCallback callback;

    public a_2(BaseProductDetailActivity.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every VolleyError, from the network or the server, maps to the same false.
        callback.onLoaded(false);
    }
}
