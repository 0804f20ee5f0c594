package com.belrito.base.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;

/** Base of the app's fragments: the hosting screen and a context that outlives detaching. */
public class BaseFragment extends Fragment {

    public BelritoBaseActivity getBaseActivity() {
        // The cast throws if the host is not a BelritoBaseActivity. The result is null while the
        // fragment is detached.
        return (BelritoBaseActivity) getActivity();
    }

    public android.app.Activity getHostActivity() {
        return getActivity();
    }

    /** The fragment's context, or the application's once the fragment is detached. */
    public Context getFragmentContext() {
        Context context = getContext();
        // getContext is null while the fragment is not attached; the application's context then
        // stands in.
        return context != null ? context : BelritoApplication.instance;
    }

    /** The context the fragment works in (its own, or the application's once detached). */
    public Context getCurrentContext() {
        return getFragmentContext();
    }
}
