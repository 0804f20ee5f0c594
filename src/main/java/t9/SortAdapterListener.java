package t9;

import com.belrito.theme1.fragment.Theme1CategoryFragment;

import analytics.OnResultListener;
import model.QueryOptions;

/** The lazily built sort sheet's choice: becomes the list's sort, the list loads again and the sheet closes. */
public final class SortAdapterListener implements OnResultListener {
    public final Theme1CategoryFragment fragment;

    public SortAdapterListener(Theme1CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(QueryOptions option) {
        // Set before the reload so the new page uses the chosen sort; the sheet closes only
        // afterwards.
        fragment.sortOption = option;
        fragment.reloadAdapter();
        fragment.hideSortView();
    }
}
