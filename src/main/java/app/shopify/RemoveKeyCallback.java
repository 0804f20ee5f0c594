/*
 * Ignores whether the load succeeded. The finished section key is removed from the owner's
 * loadedSections and unavailable showcases are pruned; only then is runOnMainThread called, so
 * that step sees the updated state.
 */
package app.shopify;

/**
 * Drops a finished section from the pending list and refreshes the owner.
 */
public final class RemoveKeyCallback implements ResultCallback {
    public final SessionInitializer owner;
    public final String item;

    public RemoveKeyCallback(SessionInitializer owner, String item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onResult(boolean success, Object[] contentNodes) {
        SessionInitializer settings = owner;
        String contentId = item;
        if (settings.loadedSections.contains(contentId)) {
            settings.loadedSections.remove(contentId);
        }
        settings.removeUnavailableShowcases();
        settings.runOnMainThread();
    }
}
