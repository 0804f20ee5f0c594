package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.belrito.BelritoApplication;
import com.belrito.BuildConfig;

import analytics.CheckoutListener;
import app.R;
import app.callbacks3.ConnectionErrorRunnable;
import app.callbacks3.ReviewCallback;
import app.shopify.SessionInitializer;

/**
 * The launcher splash of a live app: runs the SessionInitializer bootstrap with the deep-link
 * extras it was started with and shows its failures with a retry.
 */
public class LiveConfigActivity extends AppCompatActivity implements CheckoutListener {
    public ProgressBar progressBar;
    public SessionInitializer sessionInitializer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_config);
        // a push's notification id (FirebaseMessageService): the start marks it read
        if (getIntent().getStringExtra("notificationId") != null)
            BelritoApplication.instance.notificationId = getIntent().getStringExtra("notificationId");
        progressBar = findViewById(R.id.progressBar);
        // Any extra that is absent reaches the bootstrap as null, or as false for the two flags.
        sessionInitializer = new SessionInitializer(this, BuildConfig.APP_TOKEN,
                getIntent().getStringExtra("productId"), getIntent().getStringExtra("categoryId"),
                getIntent().getStringExtra("shopifyProductId"), getIntent().getStringExtra("shopifyVariantId"),
                getIntent().getBooleanExtra("isFromNotification", false), getIntent().getBooleanExtra("abandonCart", false),
                getIntent().getStringExtra("launchUrl"), this);
        sessionInitializer.syncFavorites();
    }

    @Override
    public void onLoadStarted() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFinished() {
        progressBar.setVisibility(View.INVISIBLE);
        // the bootstrap stops here for a multi-store app with no store chosen yet: the store list comes next
        if (BelritoApplication.instance.multiStore && android.text.TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", ""))) {
            startActivity(new android.content.Intent(this, CommonMultiStoreListActivity.class));
            // The splash is finished so that Back from the store list does not return to it.
            finish();
        }
    }

    @Override
    public void onCancelled() {
        // A cancelled bootstrap only hides the progress bar; this screen stays open.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError(SessionInitializer checkoutRequest, Exception exc, int count, ReviewCallback reviewCallback) {
        // The error can arrive off the main thread, so the retry dialog is posted to the UI
        // thread.
        runOnUiThread(new ConnectionErrorRunnable(this, count, reviewCallback));
    }
}
