/*
 * Shows one checkbox per value of a single filter option and collects the ticked values. On view
 * creation it reads the option key from the arguments and finds that filter on the hosting
 * CommonFiltersActivity. It turns each of the filter's "values" into a FilterItem and a label kept
 * at the same index, and seeds the ticked set with the activity's already chosen items for that
 * key. The adapter's checkboxes then add to or remove from that set, matching entries by their
 * value string. The apply and clear buttons hand this fragment to listener classes with codes 4
 * and 2.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.BaseFragment;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import api.ApiModels;
import app.R;
import app.callbacks3.ActionClickListener4;
import app.callbacks3.MultiActionClickListener2;
import filters.FilterItem;

/**
 * A list filter (vendor, product type, option): the values of one filter option to tick. Apply
 * replaces the option's chosen values on the filters screen and goes back; clear unticks them all.
 */
public class FilterVendorTypeFragment extends BaseFragment {
    public static final int CODE = 0;
    /** The filter key of the option this fragment edits. */
    public String filterOption;
    /**
     * Holds only items of this option, and at most one per value string, because both the seeding
     * and the checkbox listener go through indexOfSelected.
     */
    public ArrayList<FilterItem> selectedItems = new ArrayList<>();
    public RecyclerView recyclerView;
    /** Every value of the option, as the filter items they stand for. */
    public List<FilterItem> values = new ArrayList<>();
    /** The values' labels, as the rows show them. */
    public List<String> labels = new ArrayList<>();

    /**
     * The only way to pass the option key: onCreateView reads it from the arguments, so a fragment
     * built with the plain constructor has no arguments and fails there.
     */
    public static FilterVendorTypeFragment newInstance(String filterOption) {
        FilterVendorTypeFragment fragment = new FilterVendorTypeFragment();
        Bundle arguments = new Bundle();
        arguments.putString("filterOption", filterOption);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_filter_vendor_type, container, false);
        filterOption = getArguments().getString("filterOption");
        // The cast makes CommonFiltersActivity the required host, since findFilter and
        // selectedFilters come from it.
        CommonFiltersActivity activity = (CommonFiltersActivity) getActivity();
        ApiModels.SearchFilter filter = activity.findFilter(filterOption);
        // values and labels grow in step, so index i of both lists describes the same value, which
        // onBindViewHolder relies on.
        for (Object value : (List<?>) filter.get("values")) {
            values.add(toItem(filter, (ApiModels.Model) value));
            labels.add((String) ((ApiModels.Model) value).get("label"));
        }
        for (FilterItem item : activity.selectedFilters)
            if (filterOption.equals(item.filterKey))
                selectedItems.add(item);
        recyclerView = root.findViewById(R.id.filterValuesRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new ValueAdapter());
        root.findViewById(R.id.applyFilterButton).setOnClickListener(new ActionClickListener4(this, 4));
        root.findViewById(R.id.clearFilterButton).setOnClickListener(new MultiActionClickListener2(this, 2));
        return root;
    }

    /** The filter item of a value: the filter's id and label, and the value as searches take it (availability as true/false). */
    static FilterItem toItem(ApiModels.SearchFilter filter, ApiModels.Model value) {
        String text = (String) value.get("label");
        try {
            // A missing input becomes the string "null", which is not a JSON object, so the catch
            // keeps the label; an input of {"available":false} makes the value "false".
            JSONObject input = new JSONObject(String.valueOf(value.get("input")));
            if (input.has("available"))
                text = String.valueOf(input.getBoolean("available"));
        } catch (Exception notJson) {
            // the label stands for the value
        }
        // The item's key is the filter's id rendered as text, and its value is the text chosen
        // above.
        return new FilterItem(String.valueOf(filter.get("id")), filter.getLabel(), text);
    }

    /**
     * Linear search by value string alone; returns -1 when the value is not ticked.
     */
    private int indexOfSelected(FilterItem item) {
        for (int i = 0; i < selectedItems.size(); i++)
            if (item.value.equals(selectedItems.get(i).value))
                return i;
        return -1;
    }

    private class ValueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row needs no fields, so an empty anonymous ViewHolder suffices; the row layout's
            // root must be a CheckBox for the cast in onBindViewHolder.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_value, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FilterItem item = values.get(position);
            CheckBox box = (CheckBox) holder.itemView;
            // A recycled box still holds the previous row's listener, and setChecked would fire it
            // and edit selectedItems for the wrong item.
            box.setOnCheckedChangeListener(null);
            box.setText(labels.get(position));
            box.setChecked(indexOfSelected(item) >= 0);
            box.setOnCheckedChangeListener((view, checked) -> {
                int at = indexOfSelected(item);
                // Checking the index first keeps duplicates out and ignores removals of values
                // that are not present.
                if (checked && at < 0)
                    selectedItems.add(item);
                else if (!checked && at >= 0)
                    selectedItems.remove(at);
            });
        }

        @Override
        public int getItemCount() {
            return values.size();
        }
    }
}
