package app.listener;

import io.realm.RealmList;

/** Receives a loaded product list and its display title (CategoryUpdateTask; both null on failure). */
public interface ResultConsumer {
    /**
     * Callers must handle the null pair that a failure delivers.
     */
    void onLoaded(RealmList items, String title);
}
