package com.belrito.base.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: a main-thread handler for delayed UI work and the screen currently
 * in front (the last one resumed).
 */
public class BelritoBaseActivity extends AppCompatActivity {
    /**
     * Static, so every screen shares it. It holds the last screen resumed until that screen is
     * destroyed.
     */
    private static Activity currentActivity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }

    /** The screen in front, or this one before any screen has resumed. */
    public Activity getCurrentActivity() {
        // Before any screen has resumed, the caller gets this screen rather than null.
        return currentActivity != null ? currentActivity : this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The most recently resumed screen wins, so a screen coming back to the front takes the
        // slot again.
        currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points here, so a screen destroyed after another resumed
        // leaves the newer one in place.
        if (currentActivity == this)
            currentActivity = null;
        // This also drops the registration that listensWhileStopped kept through onStop.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The extras of the intent that started this screen (null when it had none). */
    public android.os.Bundle extras;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent() != null ? getIntent().getExtras() : null;
    }

    /** Screens with @Subscribe methods receive bus events while started. */
    @Override
    protected void onStart() {
        super.onStart();
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        try {
            // onStart runs again after every stop, and a registration kept through onStop is still
            // present. EventBus throws on a second register, so it is checked first.
            if (!bus.isRegistered(this))
                bus.register(this);
        } catch (org.greenrobot.eventbus.EventBusException noSubscriberMethods) {
            // a screen without @Subscribe methods listens to nothing
        }
    }

    /** Start pages keep hearing the bus while a screen above them stops them (until destroyed). */
    protected boolean listensWhileStopped;

    @Override
    protected void onStop() {
        // Screens that set listensWhileStopped stay registered until onDestroy.
        if (!listensWhileStopped)
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public android.content.Context getActivityContext() {
        return this;
    }

    public android.content.Context getContext() {
        return this;
    }

    /** Looks up and styles the views shared by the theme's screens; screens without any keep this no-op. */
    public void initViews() {
    }

    /**
     * Shows the fragment in the container, on the back stack under the tag, so that back returns
     * to the screen before it. The animation code is 0 for the default (no) animation.
     */
    public void replaceFragment(int containerId, androidx.fragment.app.FragmentActivity activity, androidx.fragment.app.Fragment fragment, String tag, short animation) {
        // Nothing is committed to a finishing screen. commitAllowingStateLoss also commits after
        // the state was saved, and such a transaction is lost if the screen is restored.
        if (fragment == null || activity == null || activity.isFinishing())
            return;
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** Runs the screen's back handling (as the back key does). */
    public void handleBack() {
        onBackPressed();
    }

    /** Redraws the screen's views after shared data changed; screens that show such data override it. */
    public void refreshViews() {
    }

    /** Told when the customer's e-mail address (the preference "email") was changed on this screen; a screen that shows it overrides this. */
    public void onEmailChanged() {
    }
}
