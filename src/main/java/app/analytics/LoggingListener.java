/*
 * Acts as the shared Volley success listener, which logs each response under the klaviyo tag. The
 * same object also acts as a field selector that requests webUrl, note and ready.
 */
package app.analytics;

import android.util.Log;

import com.android.volley.Response;

import api.ApiModels;

public final class LoggingListener implements Response.Listener, ApiModels.ResponseListener {

    public static final LoggingListener INSTANCE = new LoggingListener(0);
    public final int type;

    public LoggingListener(int type) {
        this.type = type;
    }

    @Override
    public void onResponse(Object response) {
        Log.i("klaviyo", "response :" + response);
    }

    @Override
    public void addFields(ApiModels.FieldBuilder builder) {
        builder.addField("webUrl");
        builder.addField("note");
        builder.addField("ready");
    }
}
