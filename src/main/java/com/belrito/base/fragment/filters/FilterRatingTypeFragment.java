/*
 * Lets the user tick the star ratings of a rating filter and turns them into filter items for the
 * host CommonFiltersActivity. onCreateView reads the offered ratings from the filter's value
 * labels and sorts them best first. It preloads the ratings already chosen under the same key and
 * shows one checkbox row per rating. The rows edit selectedRatings, and selectItems rebuilds
 * selectedItems from it after each tick, on each full data change and once at setup. Apply and
 * clear go to listener objects that are given this fragment.
 */
package com.belrito.base.fragment.filters;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.fragment.BaseFragment;

import java.util.ArrayList;

import filters.FilterItem;

/** The rating filter. */
public class FilterRatingTypeFragment extends BaseFragment {
    /** The filter key this fragment edits. */
    public String filterName;
    /**
     * The ratings ticked now; selectItems derives selectedItems from this list.
     */
    public ArrayList<Integer> selectedRatings = new ArrayList<>();
    /**
     * Rebuilt from selectedRatings by selectItems, which clears it first.
     */
    public ArrayList<FilterItem> selectedItems = new ArrayList<>();
    public RecyclerView recyclerView;

    /** The ratings the filter offers (its values), best first. */
    public java.util.List<Integer> ratings = new ArrayList<>();

    public static FilterRatingTypeFragment newInstance(String filterName) {
        FilterRatingTypeFragment fragment = new FilterRatingTypeFragment();
        android.os.Bundle arguments = new android.os.Bundle();
        arguments.putString("filterName", filterName);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * One row of stars per offered rating, ticked when chosen. Apply replaces the filter's chosen
     * ratings on the filters screen and goes back; clear unticks them all.
     */
    @Override
    public android.view.View onCreateView(@androidx.annotation.NonNull android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        android.view.View root = inflater.inflate(app.R.layout.fragment_filter_vendor_type, container, false);
        filterName = getArguments().getString("filterName");
        com.belrito.base.activity.CommonFiltersActivity activity = (com.belrito.base.activity.CommonFiltersActivity) getActivity();
        // Each value's label must be an integer string such as "4"; Integer.valueOf throws on any
        // other label.
        for (Object value : (java.util.List<?>) activity.findFilter(filterName).get("values"))
            ratings.add(Integer.valueOf((String) ((api.ApiModels.Model) value).get("label")));
        // Descending order, so labels 3, 5, 4 become 5, 4, 3 and the top row is the best rating.
        java.util.Collections.sort(ratings, java.util.Collections.reverseOrder());
        // Ratings already chosen under this key start ticked.
        for (FilterItem item : activity.selectedFilters)
            if (filterName.equals(item.filterKey))
                selectedRatings.add(Integer.valueOf(item.value));
        recyclerView = root.findViewById(app.R.id.filterValuesRv);
        recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext()));
        RatingAdapter adapter = new RatingAdapter();
        // Each redraw (a tick, or clear) derives the chosen items from the chosen ratings.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                selectItems();
            }
        });
        recyclerView.setAdapter(adapter);
        // Run once directly so that selectedItems matches the preloaded ratings before any tick.
        selectItems();
        root.findViewById(app.R.id.applyFilterButton).setOnClickListener(new app.callbacks3.ToolbarClickListener(this, 3));
        root.findViewById(app.R.id.clearFilterButton).setOnClickListener(new app.callbacks3.ViewClickListener(this, 3));
        return root;
    }

    /** The chosen ratings as filter items: the product metafield (namespace.key after "filter.p.m.") equal to the rating. */
    void selectItems() {
        // Expects a key of the form "filter.p.m.namespace.key": "filter.p.m.reviews.rating" gives
        // namespace "reviews" and key "rating", and the split limit of 2 keeps any further dots in
        // the key.
        String[] field = filterName.substring("filter.p.m.".length()).split("\\.", 2);
        selectedItems.clear();
        for (Integer rating : selectedRatings) {
            // Each item carries the metafield key as its label and the rating as text, so rating 4
            // gives the value "4".
            FilterItem item = new FilterItem(filterName, field[1], String.valueOf(rating));
            item.namespace = field[0];
            selectedItems.add(item);
        }
    }

    private class RatingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @androidx.annotation.NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull android.view.ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(app.R.layout.item_filter_value, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
            Integer rating = ratings.get(position);
            android.widget.CheckBox box = (android.widget.CheckBox) holder.itemView;
            // The listener is cleared before setChecked so that rebinding a recycled row does not
            // fire the previous rating's listener and change the chosen set.
            box.setOnCheckedChangeListener(null);
            // Filled stars for the rating, then hollow ones up to five: 3 gives ★★★☆☆. Math.max
            // keeps the repeat count from going negative for ratings above five.
            box.setText("\u2605".repeat(rating) + "\u2606".repeat(Math.max(0, 5 - rating)));
            box.setChecked(selectedRatings.contains(rating));
            box.setOnCheckedChangeListener((view, checked) -> {
                // Adds only if the rating is absent, so repeated checks leave one entry. Because
                // rating is an Integer, remove takes the value, not an index.
                if (checked && !selectedRatings.contains(rating))
                    selectedRatings.add(rating);
                else if (!checked)
                    selectedRatings.remove(rating);
                // Keeps selectedItems in step right away, without waiting for a data change.
                selectItems();
            });
        }

        @Override
        public int getItemCount() {
            return ratings.size();
        }
    }
}
