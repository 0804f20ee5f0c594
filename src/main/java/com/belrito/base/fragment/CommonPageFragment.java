package com.belrito.base.fragment;

import android.webkit.WebView;

/** Shows a store page. */
public class CommonPageFragment extends BaseFragment {
    public WebView webView;

    // Members are added below this line as the screens and tasks that use them come in.
}
