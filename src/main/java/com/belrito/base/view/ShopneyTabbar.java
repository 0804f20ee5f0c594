package com.belrito.base.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.function.IntConsumer;

import analytics.AppUtils;
import model.MenuItem;

/**
 * The tab bar of the tab-bar themes: one tab per menu item (its title), the chosen one in the
 * theme colour; a tap chooses the tab and hands its position on.
 */
public class ShopneyTabbar extends LinearLayout {
    /** The toolbar's logo, which a URL menu shows in place of the title. */
    public ImageView logoView;

    public ShopneyTabbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView getLogoView() {
        return logoView;
    }

    /** Shows a tab per item, the one at selected chosen; onTab hears the position of a tapped tab. */
    public void setTabs(List<MenuItem> tabs, int selected, IntConsumer onTab) {
        // Calling this again rebuilds the bar from scratch.
        removeAllViews();
        // The first matching state wins: selected takes the theme colour, and the empty set
        // matches every other tab, so it must come last.
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{AppUtils.getThemeColor(), 0xFF757575});
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(colors);
            // Zero width with weight 1 shares the bar's width equally among the tabs.
            tab.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            final int position = i;
            tab.setOnClickListener(v -> {
                // The tab is marked before onTab runs, so the callback sees the new choice.
                select(position);
                onTab.accept(position);
            });
            addView(tab);
        }
        // A position outside the tabs marks none.
        select(selected);
    }

    /** Marks the tab at the position as the chosen one. */
    public void select(int position) {
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setSelected(i == position);
    }

    /** Told when the basket changed (isReload: the basket was loaded again). */
    public interface Listener extends analytics.BooleanFlagCallback {
        void refreshBasket(boolean isReload);

        /** A listener is also told the basket's flag callbacks: the same refresh. */
        @Override
        default void onFlagged(boolean isReload) {
            // Both callbacks reach refreshBasket with the same flag.
            refreshBasket(isReload);
        }
    }
}
