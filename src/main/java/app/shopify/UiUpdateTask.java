/*
 * Runs one of two deferred UI jobs as a Runnable, chosen by kind; the owner and four arguments are
 * untyped and are cast to what that kind expects. Kind 0 finishes session start-up: it opens a
 * deferred app link once, or else persists the initial data, theme and startup configuration
 * through the SessionInitializer. Any other kind applies a product-list load result to a
 * Theme1CategoryFragment: filters, progress, skeleton, empty and content views, adapter items and
 * the paging cursor, and finally tells its load-state listener the load finished.
 */
package app.shopify;

import io.realm.Realm;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.BaseListAdapter;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;
import com.belrito.theme1.fragment.Theme1CategoryFragment;
import com.facebook.applinks.AppLinkData;

import analytics.AppUtils;
import common.LoadStateListener;
import analytics.BasketUtils;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;
import entities.AppConfigEntity;
import listeners.LoadStateHandler;
import models.AppConfig;
import m1.ActionListener;
import m1.ActionListenerImpl;

import java.util.List;

public final class UiUpdateTask implements Runnable {

    public final Object owner;
    public final Object firstArgument;
    public final Object secondArgument;
    public final Object thirdArgument;
    public final Object fourthArgument;
    /**
     * Selects the branch in run: 0 for start-up, any other value for the category fragment update.
     */
    public final int kind;

    public UiUpdateTask(Object owner, Object firstArgument, Object secondArgument, Object thirdArgument, Object fourthArgument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.firstArgument = firstArgument;
        this.secondArgument = secondArgument;
        this.thirdArgument = thirdArgument;
        this.fourthArgument = fourthArgument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    SessionInitializer request = (SessionInitializer) this.owner;
                    AppLinkData appLink = (AppLinkData) this.firstArgument;
                    InitialDataConfigDto initialData = (InitialDataConfigDto) this.secondArgument;
                    ThemeConfigDTO themeConfig = (ThemeConfigDTO) this.thirdArgument;
                    AppConfigEntity startupData = (AppConfigEntity) this.fourthArgument;
                    // A deferred deep link is opened only once
                    if (!BelritoApplication.instance.preferences.getBoolean("fb_deffered_deeplink", false) && appLink != null) {
                        // When the link has no target URI, execution falls through to persisting
                        // the initial data.
                        Uri targetUri = appLink.getTargetUri();
                        if (targetUri != null) {
                            try {
                                // The VIEW intent is started from SessionInitializer.context, and
                                // any exception, such as no activity handling the URI, is
                                // swallowed.
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(targetUri);
                                SessionInitializer.context.startActivity(intent);
                            } catch (Exception e) {}
                            // The flag is stored even if starting the activity failed. The task
                            // then returns, so persistInitialData is not called in this run.
                            BelritoApplication.instance.preferences.edit().putBoolean("fb_deffered_deeplink", true).apply();
                            return;
                        }
                    }
                    // Reached when the link was already handled, is null, or has no target URI.
                    request.persistInitialData(initialData, themeConfig, startupData);
                    return;
                }
            default:
                {
                    // These casts sit outside the try block, so arguments of the wrong type throw
                    // instead of being logged.
                    Theme1CategoryFragment fragment = (Theme1CategoryFragment) this.owner;
                    List filters = (List) this.firstArgument;
                    List items = (List) this.secondArgument;
                    Boolean hasMore = (Boolean) this.thirdArgument;
                    String cursor = (String) this.fourthArgument;
                    try {
                        // Filters are stored and the label refreshed only when filtering is
                        // enabled; the label update is skipped while filterTextView is null.
                        if (AppConfig.isFilterEnabled()) {
                            fragment.filters = filters;
                            BelritoTextView filterTextView = fragment.filterTextView;
                            if (filterTextView != null) {
                                fragment.updateFilterText(filterTextView);
                            }
                        }
                        // 8 is View.GONE and 0 is View.VISIBLE throughout this method.
                        fragment.progressView.setVisibility(8);
                        if (items != null) {
                            fragment.hasMore = hasMore;
                            BaseListAdapter adapter = fragment.adapter;
                            // An existing adapter with no items marks the first page; only then
                            // are the skeleton hidden, the content shown, and the empty and filter
                            // views decided.
                            if (adapter != null && ((Theme1ItemListAdapter) adapter).items.isEmpty()) {
                                ActionListener skeletonScreen = fragment.skeletonScreen;
                                if (skeletonScreen != null) {
                                    ((ActionListenerImpl) skeletonScreen).hide();
                                }
                                LinearLayout layout = fragment.contentLayout;
                                if (layout != null) {
                                    layout.setVisibility(0);
                                }
                                // An empty first page shows the empty view and returns early, so
                                // no items are added and the load-state listener is not notified.
                                if (items.size() < 1) {
                                    LinearLayout emptyLayout = fragment.contentLayout;
                                    if (emptyLayout != null) {
                                        emptyLayout.setVisibility(8);
                                    }
                                    fragment.emptyView.setVisibility(0);
                                    return;
                                }
                                fragment.emptyView.setVisibility(8);
                                // The filter bar appears only when the fragment has a search
                                // query, the layout exists and the stored settings mark filters
                                // visible; it is never hidden here.
                                if (!AppUtils.isEmpty(fragment.query) && fragment.filterLayout != null && BasketUtils.getSettings(Realm.getDefaultInstance()).isFilterVisible()) {
                                    fragment.filterLayout.setVisibility(0);
                                }
                            }
                            ((Theme1ItemListAdapter) fragment.adapter).addItems(items);
                            // The cursor is stored as given. A purely numeric cursor also sets the
                            // page number, e.g. "3" gives page 3, while a digit string beyond int
                            // range makes parseInt throw; the catch below logs that and
                            // notifyDataSetChanged is skipped.
                            fragment.cursor = cursor;
                            if (cursor != null && TextUtils.isDigitsOnly(cursor)) {
                                fragment.pageNumber = Integer.parseInt(fragment.cursor);
                            }
                            fragment.adapter.notifyDataSetChanged();
                        } else {
                            // A null item list changes the empty view and skeleton only when no
                            // cursor has been stored yet.
                            fragment.progressView.setVisibility(8);
                            if (fragment.cursor == null) {
                                fragment.emptyView.setVisibility(0);
                                ActionListener skeletonScreen = fragment.skeletonScreen;
                                if (skeletonScreen != null) {
                                    ((ActionListenerImpl) skeletonScreen).hide();
                                }
                            }
                        }
                        // Runs after either outcome, unless the early return above was taken or an
                        // exception occurred.
                        LoadStateListener loadStateListener = fragment.loadStateListener;
                        if (loadStateListener != null) {
                            ((LoadStateHandler) loadStateListener).onLoadFinished(true);
                        }
                    } catch (Exception e) {
                        // Exceptions are logged at debug level under the searchException tag and
                        // otherwise ignored.
                        Log.d("searchException", String.valueOf(e.getLocalizedMessage()));
                    }
                    return;
                }
        }
    }
}
