package analytics;

import android.view.View;

import model.CartItem;

/** A click handler whose mode picks the action. Mode 1: a banner showcase's title opens its category with the showcase's sort. */
public final class BannerTitleClickListener implements View.OnClickListener {
    public final Object target;
    public final Object payload;
    public final int mode;

    public BannerTitleClickListener(Object target, Object payload, int mode) {
        this.target = target;
        this.payload = payload;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 1: {
                CartItem item = (CartItem) payload;
                ((ShowcaseBuilder) target).openCategorySorted(item.getCategoryId(), item.getSortField(), item.isSortAscending(), item);
                break;
            }
            default:
                break;
        }
    }
}
