package h3;

import android.view.View;

import com.belrito.theme1.adapter.Theme1ItemListAdapter;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import java.util.ArrayList;
import java.util.List;

import analytics.ProductListCallback;
import api.ApiModels;
import model.Product;

/**
 * A page of the product list arrived: the skeleton and spinner go, the products are added to the
 * list (a failed or empty first page shows the empty layout), and the next page starts after the
 * page's last cursor while the storefront says more follow (hasNextPage).
 */
public final class CategoryLoadCallback implements ProductListCallback {
    public final Theme1CategoryFragment fragment;

    public CategoryLoadCallback(Theme1CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProductsLoaded(List<Product> products, String nextCursor, Integer totalCount, Boolean hasNextPage,
                                 List<ApiModels.ProductOptionModel> filters, int pageCount) {
        // No view any more (or not yet): the page is dropped and nothing on screen is touched.
        if (fragment.getView() == null)
            return;
        // Cleared before looking at the products, so a failed page still lets the next load start.
        fragment.loading = false;
        if (fragment.getSkeletonLoader() != null) {
            fragment.getSkeletonLoader().hide();
            // Dropped after hiding, so later pages skip the skeleton.
            fragment.setSkeletonLoader(null);
        }
        if (fragment.getProgressBar() != null)
            fragment.getProgressBar().setVisibility(View.GONE);
        ArrayList<Product> list = fragment.getProductList();
        // The first page creates the list; later pages append to it.
        if (list == null) {
            list = new ArrayList<>();
            fragment.setProductList(list);
        }
        if (products != null)
            list.addAll(products);
        // A page without a cursor keeps the previous one.
        if (nextCursor != null)
            fragment.cursor = nextCursor;
        // An empty or failed page stops paging even when the storefront says more follow.
        fragment.hasNextPage = products != null && !products.isEmpty() && Boolean.TRUE.equals(hasNextPage);
        // Only this adapter type is handed the list; another adapter is left unchanged.
        if (fragment.listAdapter instanceof Theme1ItemListAdapter) {
            ((Theme1ItemListAdapter) fragment.listAdapter).items = list;
            fragment.listAdapter.notifyDataSetChanged();
        }
        // Attached once; later pages only notify the adapter.
        if (fragment.recyclerView != null && fragment.recyclerView.getAdapter() != fragment.listAdapter)
            fragment.recyclerView.setAdapter(fragment.listAdapter);
        // Judged on the whole list, so an empty later page does not show the empty layout.
        if (fragment.getEmptyLayout() != null)
            fragment.getEmptyLayout().setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // The header row (countdown or quick sort) shows once there are products to sort.
        if (fragment.getRootLayout() != null && fragment.getRootLayout().getChildCount() > 0)
            fragment.getRootLayout().setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
