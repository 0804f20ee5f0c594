package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The tab bar of the tab-bar themes. */
public class ShopneyTabbar extends LinearLayout {
    public ShopneyTabbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told when the basket changed (isReload: the basket was loaded again). */
    public interface Listener extends analytics.BooleanFlagCallback {
        void refreshBasket(boolean isReload);

        /** A listener is also told the basket's flag callbacks: the same refresh. */
        @Override
        default void onFlagged(boolean isReload) {
            refreshBasket(isReload);
        }
    }
}
