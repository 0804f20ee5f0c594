package m1;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Shows skeleton rows (itemLayoutRes, count of them) in a list until hide() puts its adapter back. */
public final class ActionListenerImpl implements ActionListener {
    public final RecyclerView recyclerView;
    /**
     * The adapter hide() puts back, taken from the builder when show() ran; if it was null, hide()
     * leaves the list with no adapter.
     */
    public final RecyclerView.Adapter adapter;

    public ActionListenerImpl(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    @Override
    public void hide() {
        recyclerView.setAdapter(adapter);
    }

    /** Hides the skeleton (the all-collections pages call it once their first page is in). */
    public void onAction() {
        hide();
    }

    /** Builds the skeleton of a list: the list's adapter (put back on hide), the row layout and the row count. */
    public static final class SkeletonBuilder {
        public final RecyclerView recyclerView;
        /**
         * Set this before show(); show() passes on whatever it holds at that moment.
         */
        public RecyclerView.Adapter adapter;
        /**
         * Set this before show(); the default 0 names no layout resource.
         */
        public int itemLayoutRes;
        public int count = 10;

        public SkeletonBuilder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public ActionListener show() {
            // Copied to locals so later changes to the builder do not alter a skeleton already
            // shown.
            final int layout = itemLayoutRes;
            final int rows = count;
            recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
                    };
                }

                // Rows stay as inflated; a skeleton shows only its layout.
                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return rows;
                }
            });
            // Each show() returns its own handle, bound to the adapter the builder held at this
            // call.
            return new ActionListenerImpl(recyclerView, adapter);
        }
    }
}
