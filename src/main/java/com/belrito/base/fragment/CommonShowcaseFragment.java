/*
 * Shows one stored showcase as a vertical list and turns barcode scans into product searches.
 * onViewCreated reads the optional "showcaseId" argument and has loadShowcases pull that
 * showcase's items from Realm, sorted by numeric position. It gives the same list to a
 * ShowcaseBuilder and a ShowcaseAdapter, which are then linked to each other. onCreate registers
 * the scan launcher. captureLauncher and pendingProductId are static, so only the launcher of the
 * most recently created instance is held.
 */
package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.adapter.ShowcaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import analytics.AppUtils;
import analytics.BasketUtils;
import analytics.ShowcaseBuilder;
import app.R;
import io.realm.Realm;
import model.CartItem;
import model.ShowcaseEntity;

/**
 * The showcase (home) page: the items of the stored showcase named by the "showcaseId" argument
 * (the first stored showcase without one), in position order, one row each, built by
 * ShowcaseBuilder.
 */
public class CommonShowcaseFragment extends BaseFragment {
    public static final String TAG = "CommonShowcaseFragment";
    /** The product a barcode scan was started for; read when the scan result returns. */
    public static String pendingProductId;
    /** Starts the barcode capture screen for a result. */
    public static ActivityResultLauncher<Intent> captureLauncher;

    public RecyclerView showcaseRecycler;
    public ShowcaseBuilder showcaseBuilder;
    public ShowcaseAdapter showcaseAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A scanned barcode opens the product search for it (the search screen searches the "query" extra).
        captureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // With no result intent, barcode is null, and the check below treats that like an
            // empty scan.
            String barcode = result.getData() != null ? result.getData().getStringExtra(CaptureActivityPortrait.SCAN_RESULT) : null;
            // A cancelled scan, an empty code or a fragment no longer attached to an activity
            // opens nothing; the last check keeps the Intent from being built with a null context.
            if (result.getResultCode() != android.app.Activity.RESULT_OK || TextUtils.isEmpty(barcode) || getActivity() == null)
                return;
            Intent intent = new Intent(getActivity(), AppUtils.getActivityClass("SEARCH", false));
            intent.putExtra("query", barcode);
            startActivity(intent);
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_showcase, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No arguments or no "showcaseId" key gives null, which loadShowcases reads as the first
        // stored showcase.
        String showcaseId = getArguments() != null ? getArguments().getString("showcaseId") : null;
        List<CartItem> showcases = loadShowcases(showcaseId);
        showcaseRecycler = view.findViewById(R.id.showcaseRecycler);
        showcaseRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        showcaseBuilder = new ShowcaseBuilder(requireActivity(), showcaseRecycler, showcases, showcaseId, "singleShowcase");
        // Boolean.TRUE.equals treats an unset (null) setting as false, so unavailable items show
        // unless the setting is true.
        boolean hideUnavailable = Boolean.TRUE.equals(BasketUtils.getSettings(Realm.getDefaultInstance()).getHideUnavailable());
        showcaseAdapter = new ShowcaseAdapter(showcaseBuilder, showcases, hideUnavailable);
        // Linked after construction because the adapter's constructor already needs the builder.
        showcaseBuilder.adapter = showcaseAdapter;
        showcaseRecycler.setAdapter(showcaseAdapter);
    }

    /** The stored showcase's items in position order; empty when nothing is stored. */
    public static List<CartItem> loadShowcases(String showcaseId) {
        Realm realm = Realm.getDefaultInstance();
        // A null or empty id takes the first ShowcaseEntity in the query's result order instead of
        // matching on "id".
        ShowcaseEntity showcase = TextUtils.isEmpty(showcaseId) ? realm.where(ShowcaseEntity.class).findFirst()
                : realm.where(ShowcaseEntity.class).equalTo("id", showcaseId).findFirst();
        // Sorting this new list reorders only it, not the showcase's stored item list; with no
        // showcase or no items it stays empty.
        List<CartItem> items = new ArrayList<>();
        if (showcase != null && showcase.items != null)
            items.addAll(showcase.items);
        // Numeric, not text, order: positions "10", "2", null, "1" come out as "1", "2", "10",
        // null. The sort is stable, so items that share a position keep their stored order.
        Collections.sort(items, (a, b) -> Integer.compare(position(a), position(b)));
        return items;
    }

    private static int position(CartItem item) {
        try {
            // A position that is null or not a plain integer (such as " 3" or "1a") maps to
            // Integer.MAX_VALUE and so sorts after every numbered item.
            return Integer.parseInt(item.position);
        } catch (NumberFormatException | NullPointerException noPosition) {
            return Integer.MAX_VALUE;
        }
    }
}
