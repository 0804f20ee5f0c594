package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The app's web view (the size guide page is shown in one). */
public class ObservableWebView extends WebView {
    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told of each scroll of the page (the page screens' bar: MultiCallback); null for none. */
    public OnScrollChangedCallback onScrollChangedCallback;

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        this.onScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The WebView's own scroll handling runs before the callback hears of the scroll.
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        // The callback is optional; with none set, scrolls are not reported.
        if (onScrollChangedCallback != null)
            onScrollChangedCallback.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
    }

    /** Told of each scroll of the page, with the new and the previous scroll position. */
    public interface OnScrollChangedCallback {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
