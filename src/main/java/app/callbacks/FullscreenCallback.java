/*
 * Switches the host activity's window into or out of fullscreen when the fragment's fullscreen
 * state changes. Entering sets the fullscreen and keep-screen-on flags and hides the toolbar.
 * Leaving clears both flags, removes the overlay view's padding and shows the toolbar again.
 */
package app.callbacks;

import android.view.View;
import android.view.WindowManager;

import com.belrito.base.fragment.CommonUrlFragment;

import analytics.FullscreenManager;
import app.R;

public class FullscreenCallback implements FullscreenManager.FullscreenListener {
    public final CommonUrlFragment fragment;

    public FullscreenCallback(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFullscreenChanged(boolean isFullscreen) {
        if (isFullscreen) {
            WindowManager.LayoutParams attrs = fragment.getActivity().getWindow().getAttributes();
            // The flags are ORed into the existing attributes so other window flags stay as they
            // are; setAttributes then applies the change.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            fragment.getActivity().getWindow().setAttributes(attrs);
            // The toolbar is looked up by id and only changed when the activity's layout has one.
            if (fragment.getActivity().findViewById(R.id.toolbar) != null) {
                fragment.getActivity().findViewById(R.id.toolbar).
                        setVisibility(View.GONE);
            }
        } else {
            // The padding is reset only when leaving fullscreen; entering leaves it unchanged.
            fragment.overlayView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attrs = fragment.getActivity().getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            fragment.getActivity().getWindow().setAttributes(attrs);
            if (fragment.getActivity().findViewById(R.id.toolbar) != null) {
                fragment.getActivity().findViewById(R.id.toolbar).
                        setVisibility(View.VISIBLE);
            }
        }
    }
}
