package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.BelritoBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import analytics.AppUtils;
import analytics.BasketUtils;
import app.R;
import app.callbacks3.NameComparator;
import io.realm.Realm;
import m1.ActionListener;
import m1.ActionListenerImpl;
import model.Collection2;

/**
 * Base of the all-collections pages (menu ALL_COLLECTION): the shop's stored collections by title
 * (Turkish collation, as NameComparator orders them), a page at a time (the product page size) as
 * the list scrolls to its end; a tap opens that collection's product list. The "categoryId"
 * argument names a chosen collection.
 */
public abstract class AllCollectionsFragment extends BaseFragment {
    public RecyclerView recyclerView;
    /** The footer progress shown while a page loads. */
    public RelativeLayout loadingLayout;
    /** The page loaded last (0: the first). */
    public int page;
    public int visibleItemCount;
    public int totalItemCount;
    /** The collections loaded so far. */
    public List<Collection2> collections = new ArrayList<>();
    /** The chosen collection's id, or null. */
    public String collectionId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_all_collections, container, false);
        recyclerView = root.findViewById(R.id.recyclerView);
        loadingLayout = root.findViewById(R.id.loadingLayout);
        // Without arguments, collectionId stays null.
        if (getArguments() != null)
            collectionId = getArguments().getString("categoryId");
        // Runs only after recyclerView is found, because showSkeleton builds the skeleton over it.
        setUpList(recyclerView);
        return root;
    }

    /** Sets the list's layout, adapter and scroll listener, and loads the first page. */
    protected abstract void setUpList(RecyclerView list);

    /** Skeleton rows over the list until its adapter is put back. */
    protected ActionListener showSkeleton(RecyclerView.Adapter adapter) {
        // The skeleton is given the real adapter so it can put it back once the first page is in.
        ActionListenerImpl.SkeletonBuilder skeleton = new ActionListenerImpl.SkeletonBuilder(recyclerView);
        skeleton.adapter = adapter;
        skeleton.itemLayoutRes = R.layout.item_skeleton_news;
        return skeleton.show();
    }

    /** Every stored collection, by lower-cased title in Turkish collation. */
    public List<Collection2> sortedCollections() {
        // Every call reads and sorts all stored collections again. Pages are slices of this list,
        // so pages meet without gaps only while the stored set and the order stay the same between
        // calls.
        List<Collection2> all = BasketUtils.getCollections(Realm.getDefaultInstance());
        Collections.sort(all, NameComparator.INSTANCE);
        return all;
    }

    /** Adds the collections of the page to pageItems and to collections; whether further pages follow. */
    public boolean loadPage(int page, List<Collection2> pageItems) {
        List<Collection2> all = sortedCollections();
        int size = AppUtils.getPageSize();
        // Both ends are clamped so that subList stays in range. For example, with size 20 and 45
        // collections, page 2 gives 40..45 and returns false; page 3 gives 45..45 and adds
        // nothing.
        int from = Math.min(page * size, all.size());
        int to = Math.min(from + size, all.size());
        pageItems.addAll(all.subList(from, to));
        // collections keeps every page added so far. Loading the same page again adds its
        // collections again.
        collections.addAll(pageItems);
        // True while stored collections remain after this page.
        return to < all.size();
    }

    /** Opens the collection's product list in the container. */
    public void openCollection(Collection2 collection) {
        Bundle args = new Bundle();
        // categoryId and menuId both carry the collection's id.
        args.putString("from", "ALL_COLLECTION");
        args.putString("categoryId", collection.getId());
        args.putString("menuId", collection.getId());
        args.putString("menuName", collection.getTitle());
        BelritoBaseActivity host = getBaseActivity();
        // Replaces what is in the container with the product list, tagged "productList".
        host.replaceFragment(R.id.container, host, AppUtils.createFragment("PRODUCT", true, host, args), "productList", (short) 0);
    }
}
