/*
 * Moves a boolean result onto the UI thread. onResult passes the flag, together with the stored
 * featured flag, sort key and category id, to a ShowcaseProductsTask. That task runs on the
 * presenter's activity and loads products only when the flag is true.
 */
package analytics;

public final class DeferredShowcaseTask implements BooleanCallback {
    public final ShowcaseBuilder presenter;
    public final boolean featured;
    public final String sortKey;
    public final String categoryId;

    @Override
    public final void onResult(boolean success) {
        ShowcaseBuilder presenter = this.presenter;
        boolean featured = this.featured;
        String sortKey = this.sortKey;
        String categoryId = this.categoryId;
        presenter.activity.runOnUiThread(new ShowcaseProductsTask(presenter, success, featured, sortKey, categoryId));
    }

    public DeferredShowcaseTask(ShowcaseBuilder presenter, boolean featured, String sortKey, String categoryId) {
        this.presenter = presenter;
        this.featured = featured;
        this.sortKey = sortKey;
        this.categoryId = categoryId;
    }
}
