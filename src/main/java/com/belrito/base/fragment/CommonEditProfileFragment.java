package com.belrito.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * The edit-profile form (minimal so far: NavigationRunnable 4 closes its screen).
 */
public class CommonEditProfileFragment extends Fragment {
    /** The profile was saved: the screen closes. */
    public void onProfileSaved() {
        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    // Members are added below this line as the screens and tasks that use them come in.
}
