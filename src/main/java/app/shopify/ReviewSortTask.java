/*
 * Applies the result of loading review sort options. On success it stores the list on the
 * application, saves it as JSON in preferences and marks the section done. On failure it retries
 * while checkRetryLimit allows, then hands the error to ReviewSortLoader on the main looper.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import io.swagger.client.ApiException;

import java.util.ArrayList;
import java.util.Objects;

public final class ReviewSortTask implements Runnable {
    public final Object[] results;
    public final SessionInitializer store;
    public final boolean success;

    public ReviewSortTask(SessionInitializer sessionInitializer, boolean success, Object[] objArr) {
        this.store = sessionInitializer;
        this.success = success;
        this.results = objArr;
    }

    @Override
    public final void run() {
        SessionInitializer sessionInitializer = this.store;
        boolean success = this.success;
        // On success, results[0] is the option list; on failure, results[0] is the ApiException
        // and results[1] an Integer code.
        Object[] objArr = this.results;
        Objects.requireNonNull(sessionInitializer);
        if (success) {
            BelritoApplication.instance.reviewSortOptions = (ArrayList) objArr[0];
            sessionInitializer.preferences.edit().putString("reviewSortJson", sessionInitializer.createGson().toJson(objArr[0])).apply();
            // Removing the key marks this section as loaded before runOnMainThread is called.
            sessionInitializer.loadedSections.remove("reviewSort");
            sessionInitializer.runOnMainThread();
        } else if (sessionInitializer.checkRetryLimit("reviewSort")) {
            sessionInitializer.loadReviews();
        } else {
            ApiException e = (ApiException) objArr[0];
            int intValue = (Integer) objArr[1];
            new Handler(Looper.getMainLooper()).post(new ReviewSortLoader(sessionInitializer, e, intValue));
        }
    }
}
