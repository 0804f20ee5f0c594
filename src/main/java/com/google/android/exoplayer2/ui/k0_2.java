package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import app.callbacks3.ProductHost;
import g9.SearchSuggestionEvent;

/**
 * App code the shrinker placed in this package: a click listener whose mode picks the action.
 * Mode 4: the empty search's suggestion button searches for the suggested query in the hosting
 * search screen.
 */
public final class k0_2 implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public k0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Only mode 4 acts; any other mode makes the click do nothing.
        switch (mode) {
            case 4: {
                Context context = view.getContext();
                // Unwraps context wrappers until it finds the ProductHost. It stops at the first
                // context that is not a wrapper; if none is a host, the tap does nothing.
                while (context instanceof ContextWrapper && !(context instanceof ProductHost))
                    context = ((ContextWrapper) context).getBaseContext();
                if (context instanceof ProductHost)
                    ((ProductHost) context).searchFor(((SearchSuggestionEvent) target).suggestion);
                return;
            }
            default:
        }
    }
}
