/*
 * Performs one of three actions on its Object target, picked by type. Type 0 presses back on a
 * photo screen and type 1 on a size guide screen. Any other type clears a color filter fragment's
 * selected colors and redraws its list.
 */
package app.callbacks3;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.belrito.base.activity.CommonShowPhotoActivity;
import com.belrito.base.activity.SizeGuideActivity;
import com.belrito.base.fragment.filters.FilterColorTypeFragment;

public final class PhotoBackClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public PhotoBackClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                CommonShowPhotoActivity activity = (CommonShowPhotoActivity) this.target;
                int code = CommonShowPhotoActivity.CODE;
                activity.onBackPressed();
                return;
            }
            case 1: {
                ComponentActivity activity = (SizeGuideActivity) this.target;
                int code = SizeGuideActivity.CODE;
                activity.onBackPressed();
                return;
            }
            default: {
                FilterColorTypeFragment fragment = (FilterColorTypeFragment) this.target;
                // The cleared selection shows on screen only after notifyDataSetChanged, which
                // must follow it; the recycler view needs an adapter set.
                fragment.selectedColors.clear();
                fragment.recyclerView.getAdapter().notifyDataSetChanged();
                return;
            }
        }
    }
}
