package app.callbacks3;

import android.view.View;

import com.belrito.theme1.fragment.Theme1CategoryFragment;

/** Click listener whose mode picks the action. Mode 3: the list's sort button opens or closes the sort sheet. Mode 0: the address list's pick-up tab. */
public final class SortClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public SortClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 3: {
                Theme1CategoryFragment fragment = (Theme1CategoryFragment) target;
                // A missing sort layout counts as hidden, so a tap shows the sheet.
                if (fragment.getSortByListLayout() != null && fragment.getSortByListLayout().getVisibility() == View.VISIBLE)
                    fragment.hideSortView();
                else
                    fragment.showSortView();
                return;
            }
            case 0:
                ((com.belrito.base.activity.CommonChooseAdressActivity) target).selectDeliveryTab(true);
                return;
            // Other modes do nothing.
            default:
        }
    }
}
