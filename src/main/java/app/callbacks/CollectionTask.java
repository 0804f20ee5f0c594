/*
 * Two unrelated jobs share this runnable, chosen by kind and carried in untyped fields. Kind 0
 * finishes a collection load: it hides the loading row, fires the action listener on the first
 * page, and when the flag is set stores the new collections and refreshes the adapter. Any other
 * kind waits three seconds if the flag is set, builds an app-download event and hands it to the
 * tracker. The event carries the package name, version and installer.
 */
package app.callbacks;

import android.view.View;
import android.widget.RelativeLayout;

import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.fragment.AllCollectionType4Fragment;

import java.util.List;
import java.util.Objects;

import m1.ActionListenerImpl;
import analytics.BasketUtils;
import downloadtracking.AnalyticsTracker;
import logging.AppLogger;
import tracking.TrackerFields;
import tracking.TrackingEvent;

public final class CollectionTask implements Runnable {
    /**
     * Picks the branch in run: 0 for the collection load, any other value for the download report.
     */
    public final int kind;
    /**
     * The meaning of these four fields depends on kind. Each branch casts them to its own types,
     * so mismatched values throw ClassCastException.
     */
    public final Object target;
    public final boolean flag;
    public final Object data;
    public final Object extra;

    public CollectionTask(Object target, boolean flag, Object data, Object extra,
            int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AllCollectionType4Fragment fragment =
                        (AllCollectionType4Fragment) this.target;
                boolean resetList = this.flag;
                List newCollections = (List) this.data;
                AllCollectionsType4Adapter adapter =
                        (AllCollectionsType4Adapter) this.extra;
                RelativeLayout relativeLayout = fragment.loadingLayout;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.GONE);
                }
                // A page value of 0 marks the first load, so the action listener fires only then
                // and not for later pages.
                if (fragment.page == 0 && fragment.actionListener != null) {
                    ((ActionListenerImpl) fragment.actionListener)
                            .onAction();
                }
                // When the flag is false nothing is stored and the adapter keeps its current data.
                if (resetList) {
                    BasketUtils.storeCollections(com.google.gson.internal.a_2
                            .e(newCollections));
                    // The adapter receives the fragment's collections, subcollections and page;
                    // the list passed in only goes to storage.
                    adapter.setData(fragment.collections, fragment.subCollections, fragment.page);
                }
                return;
            default:
                // Reports the app download, with its installer as referrer
                AnalyticsTracker _this = (AnalyticsTracker) this.target;
                boolean shouldSleep = this.flag;
                TrackingEvent trackingEvent = (TrackingEvent) this.data;
                AnalyticsTracker.TrackerConfig config = (AnalyticsTracker.TrackerConfig) this.extra;
                String str = AnalyticsTracker.TAG;
                Objects.requireNonNull(_this);
                // The sleep blocks the running thread for three seconds. An exception there is
                // logged and tracking continues.
                if (shouldSleep) {
                    try {
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        AppLogger.tag("ContentValues")
                                .exception(e);
                    }
                }
                String str2 = AnalyticsTracker.TAG;
                AppLogger.tag(str2).message("Tracking app download...");
                String domain = "http://" + _this.packageInfo.packageName + ":" + (
                        _this.version == null ?
                                Integer.toString(_this.packageInfo.versionCode) :
                                _this.version);
                Objects.requireNonNull(config);
                String installerPackageName =
                        _this.packageManager.getInstallerPackageName(_this.packageInfo.packageName);
                // Installer names longer than 200 characters are cut to their first 200 before any
                // suffix is added.
                if (installerPackageName != null &&
                        installerPackageName.length() > 200) {
                    installerPackageName = installerPackageName.substring(0, 200);
                }
                // For this one installer package, stored referrer extras are appended as a query,
                // giving <installer>/?<extras>.
                if (installerPackageName != null &&
                        installerPackageName.equals("com.android.vending")) {
                    String referrerExtras = _this.tracker.a.c.getString("referrer.extras", null);
                    if (referrerExtras != null) {
                        installerPackageName = installerPackageName + "/?" + referrerExtras;
                    }
                }
                if (installerPackageName != null) {
                    installerPackageName = "http://" + installerPackageName;
                }
                uf.d_2 tracker = _this.tracker;
                // Category, action, name and path are fixed values, while the download and
                // referrer fields carry the values built above.
                trackingEvent.set(TrackerFields.EVENT_CATEGORY, "Application");
                trackingEvent.set(TrackerFields.EVENT_ACTION, "downloaded");
                trackingEvent.set(TrackerFields.ACTION_NAME, "application/downloaded");
                trackingEvent.set(TrackerFields.URL_PATH, "/application/downloaded");
                trackingEvent.set(TrackerFields.DOWNLOAD, domain);
                trackingEvent.set(TrackerFields.REFERRER, installerPackageName);
                tracker.d(trackingEvent);
                AppLogger.tag(str2).message("... app download tracked.");
                return;
        }
    }
}
