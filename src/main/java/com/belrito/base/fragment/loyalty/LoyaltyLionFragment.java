package com.belrito.base.fragment.loyalty;

import android.webkit.WebView;

import com.belrito.base.fragment.BaseFragment;

/** The LoyaltyLion rewards page. */
public class LoyaltyLionFragment extends BaseFragment {
    public WebView webView;

    // Members are added below this line as the screens and tasks that use them come in.
}
