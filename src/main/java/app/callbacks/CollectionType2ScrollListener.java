/*
 * Drives endless paging for the type-2 collection list. On a downward scroll that reaches the last
 * loaded item, it shows the fragment's loading layout and asks the fragment for the next page. The
 * loading layout doubles as an in-flight flag: no further page is requested while it is visible,
 * and CollectionType2Update hides it again.
 */
package app.callbacks;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType2SubAdapter;
import com.belrito.base.fragment.AllCollectionType2SubFragment;

import org.jetbrains.annotations.NotNull;

public class CollectionType2ScrollListener extends RecyclerView.OnScrollListener {
    public final AllCollectionType2SubFragment fragment;

    public CollectionType2ScrollListener(AllCollectionType2SubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
        //check for scroll down
        if (dy > 0 && fragment.loadingLayout.getVisibility() == View.GONE) {
            fragment.visibleItemCount = recyclerView.getLayoutManager().getChildCount();
            fragment.totalItemCount = recyclerView.getLayoutManager().getItemCount();
            fragment.firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

            AllCollectionsType2SubAdapter adapter = (AllCollectionsType2SubAdapter) recyclerView.getAdapter();

            // For example, 5 visible rows starting at position 15 of 20 items gives 5 + 15 >= 20,
            // so loading starts. Nothing is requested once the adapter reports its last page.
            if (fragment.visibleItemCount + fragment.firstVisibleItemPosition >= fragment.totalItemCount && !adapter.isLastPage) {

                fragment.loadingLayout.setVisibility(View.VISIBLE);

                fragment.loadNextPage(adapter);
            }
        }
    }
}
