package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.NotificationAdapter;

import app.R;
import app.callbacks.NotificationCallback;
import app.shopify.NotificationsCallback;
import io.swagger.client.api.NotificationEndpointsApi;

/**
 * The notifications sent to the app, ten to a page (page counts from 0): the next page is asked
 * for when the list is scrolled to its end while more may follow (NotificationCallback fills the list).
 */
public class CommonNotificationFragment extends BaseFragment {
    public static final int PAGE_SIZE = 10;

    public RecyclerView notificationRecycler;
    public NotificationAdapter notificationAdapter;
    /**
     * hasMore starts false, so scrolling asks for nothing until an answer says that more follow.
     */
    public boolean isFirstLoad = true;
    public boolean isLoading;
    public boolean hasMore;
    /** The page asked for next. */
    public int page;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        notificationRecycler = view.findViewById(R.id.notificationRecycler);
        notificationRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom, and also when the items do not
                // fill the list. The hasMore and isLoading checks keep repeated scroll events from
                // sending more requests.
                if (hasMore && !isLoading && !recyclerView.canScrollVertically(1))
                    loadPage();
            }
        });
        // page is 0 at this point, so the first page is asked for at once.
        loadPage();
        return view;
    }

    /** Asks the backend for the next page of notifications. */
    public void loadPage() {
        // Set before the request is sent. The page number asked for is handed to the callback as
        // it is now.
        isLoading = true;
        new NotificationEndpointsApi(BelritoApplication.instance.apiClient).listPaginated(page, PAGE_SIZE, new NotificationsCallback(new NotificationCallback(this), page));
    }
}
