/*
 * Hands every search result, from whichever backend, to the owning listener's activity, wrapping
 * the flag and the responses in a ResultRunnable that runs on the UI thread.
 */
package app.callbacks3;

import app.shopify.ResultCallback;

public final class SearchResponseForwarder implements ResultCallback {

	public final SearchQueryListener owner;


	public SearchResponseForwarder(SearchQueryListener activity){
		this.owner = activity;
	}

	@Override // app.shopify.ResultCallback
	public final void onResult(boolean result, Object[] responses) {
		this.owner.activity.runOnUiThread(new ResultRunnable(result, responses));
	}

}
