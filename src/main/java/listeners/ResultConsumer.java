package listeners;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import analytics.ShowcaseBuilder;
import app.callbacks3.CountdownHideListener;

/**
 * The finish listener of a countdown showcase set to hide when finished: the showcase's view is
 * hidden and collapsed to 0x0, as when it is bound after its end.
 */
public class ResultConsumer extends CountdownHideListener {
    public final ShowcaseBuilder builder;
    public final ViewGroup itemView;
    public final FrameLayout layout;

    public ResultConsumer(ShowcaseBuilder builder, ViewGroup itemView, FrameLayout layout) {
        super(itemView);
        this.builder = builder;
        this.itemView = itemView;
        this.layout = layout;
    }

    @Override
    public void onFinished() {
        // The parent's finish handling runs first; the 0x0 collapse is added on top of it.
        super.onFinished();
        // A view without layout params is left as the parent's handling left it.
        if (itemView.getLayoutParams() != null) {
            itemView.getLayoutParams().width = 0;
            itemView.getLayoutParams().height = 0;
            // Editing the params in place does not re-measure the view; this applies the 0x0 size.
            itemView.requestLayout();
        }
    }
}
