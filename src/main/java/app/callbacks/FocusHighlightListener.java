/*
 * Recolors a field's label and background when the field gains focus, reading both colors from the
 * edit-profile fragment's resources.
 */
package app.callbacks;

import android.view.View;
import android.widget.FrameLayout;

import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.view.BelritoTextView;

import app.R;

/**
 * Focus change listener that highlights the label and background of a field
 * when it gains focus.
 */
public class FocusHighlightListener implements View.OnFocusChangeListener {
    public final CommonEditProfileFragment fragment;
    public final BelritoTextView label;
    public final FrameLayout background;

    public FocusHighlightListener(CommonEditProfileFragment fragment, BelritoTextView label,
                           FrameLayout background) {
        this.fragment = fragment;
        this.label = label;
        this.background = background;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus changes nothing here, so the colors stay as set until something else resets
        // them.
        if (hasFocus) {
            // getResources needs the fragment attached to a context; a focus change after detach
            // throws IllegalStateException.
            label.setTextColor(fragment.getResources()
                    .getColor(R.color.base_gray_text_color));
            background.setBackgroundColor(fragment.getResources()
                    .getColor(R.color.color_27));
        }
    }
}
