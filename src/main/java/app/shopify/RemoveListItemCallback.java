package app.shopify;

/**
 * Drops a finished section from the pending list and refreshes the owner.
 */
public final class RemoveListItemCallback implements ResultCallback {
    public final SessionInitializer owner;
    public final String item;

    public RemoveListItemCallback(SessionInitializer owner, String item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onResult(boolean success, Object[] showcases) {
        SessionInitializer settings = owner;
        String showcase = item;
        // Removal happens whatever the outcome, so a failed section also stops counting as
        // pending.
        if (settings.loadedSections.contains(showcase)) {
            settings.loadedSections.remove(showcase);
        }
        // The list is pruned, and its products are asked for, before the main-thread refresh, so
        // the refresh sees the updated state and waits for the products.
        settings.removeUnavailableShowcases();
        settings.loadShowcaseProducts();
        settings.runOnMainThread();
    }
}
