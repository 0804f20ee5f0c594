/*
 * Edits one price range entry in the host CommonFiltersActivity's selectedFilters list.
 * onCreateView reads the "filterOption" key, fills the two fields from an existing "min:max" entry
 * for that key, and wires clear and apply. Apply first removes the key through clearFilter and
 * then adds at most one new entry, so the key's old range is replaced. The host must be a
 * CommonFiltersActivity and the fragment must be made by newInstance, because the cast and the
 * arguments are required.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.BaseFragment;

import app.R;
import filters.FilterItem;

/**
 * The price filter (filter.v.price): a min and a max price. Apply replaces the chosen range on the
 * filters screen with "min:max" (an empty min is 0, an empty max the filter's top price) and goes
 * back; clear empties both fields.
 */
public class FilterPriceTypeFragment extends BaseFragment {
    public String filterOption;
    public EditText minView;
    public EditText maxView;

    public static FilterPriceTypeFragment newInstance(String filterOption) {
        FilterPriceTypeFragment fragment = new FilterPriceTypeFragment();
        Bundle arguments = new Bundle();
        arguments.putString("filterOption", filterOption);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_filter_price_type, container, false);
        filterOption = getArguments().getString("filterOption");
        CommonFiltersActivity activity = (CommonFiltersActivity) getActivity();
        minView = root.findViewById(R.id.filterPriceMin);
        maxView = root.findViewById(R.id.filterPriceMax);
        for (FilterItem item : activity.selectedFilters)
            if (filterOption.equals(item.filterKey) && item.value.contains(":")) {
                minView.setText(item.value.substring(0, item.value.indexOf(':')));
                maxView.setText(item.value.substring(item.value.indexOf(':') + 1));
            }
        root.findViewById(R.id.clearFilterButton).setOnClickListener(view -> {
            // Only the fields are emptied; the selected filters change only when apply is tapped.
            minView.setText("");
            maxView.setText("");
        });
        root.findViewById(R.id.applyFilterButton).setOnClickListener(view -> {
            String min = minView.getText().toString().trim();
            String max = maxView.getText().toString().trim();
            activity.clearFilter(filterOption);
            // With both fields empty the key stays cleared, which removes the price range
            // altogether.
            if (!TextUtils.isEmpty(min) || !TextUtils.isEmpty(max))
                activity.selectedFilters.add(new FilterItem(filterOption, activity.findFilter(filterOption).getLabel(),
                        (TextUtils.isEmpty(min) ? "0" : min) + ":" + (TextUtils.isEmpty(max) ? topPrice(activity.findFilter(filterOption)) : max)));
            // Returns to the filters screen with the updated list.
            activity.onBackPressed();
        });
        return root;
    }

    /** The filter's top price, from its value's input ({"price":{"min":0,"max":N}}). */
    static String topPrice(api.ApiModels.SearchFilter filter) {
        try {
            // Example: a first value whose input is {"price":{"min":0,"max":250}} gives "250.0".
            // Missing values, a missing key or unparsable input fall back to Double.MAX_VALUE as
            // text, which leaves the range open at the top.
            Object value = ((java.util.List<?>) filter.get("values")).get(0);
            return String.valueOf(new org.json.JSONObject(String.valueOf(((api.ApiModels.Model) value).get("input"))).getJSONObject("price").getDouble("max"));
        } catch (Exception noTop) {
            return String.valueOf(Double.MAX_VALUE);
        }
    }
}
