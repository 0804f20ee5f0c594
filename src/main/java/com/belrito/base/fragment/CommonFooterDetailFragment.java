package com.belrito.base.fragment;

import android.view.View;

/**
 * A footer page (a FooterElement's link) in a web view. Nothing in the first commit opens it yet;
 * CommonFooterWebViewClient tells it of page starts and finishes, which show and hide its footer.
 */
public class CommonFooterDetailFragment extends BaseFragment {
    /** The footer below the page, shown while a page loads (PageLoadStartedTask 5) and hidden once it has (DeferredTask 5). */
    public View footer;
}
