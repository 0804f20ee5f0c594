package com.facebook.login;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.shopify.ResultCallback;

/**
 * App code the shrinker placed in this package: the error listener of a search provider's JSON
 * request (its URL, and the callback that hears the failure).
 */
public final class m_2 implements Response.ErrorListener {
    public final String url;
    public final ResultCallback callback;

    public m_2(String url, ResultCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every Volley failure, network or HTTP status alike, reaches the callback only as false;
        // the error's details are not passed on.
        callback.onResult(false);
    }
}
