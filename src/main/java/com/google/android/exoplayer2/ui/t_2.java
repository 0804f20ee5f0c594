package com.google.android.exoplayer2.ui;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import analytics.AppUtils;
import io.realm.Realm;
import model.Product;

/**
 * App code the shrinker placed in this package: a click listener whose mode picks the action.
 * Mode 5: the product detail's favorite toggle; the stored product's favorite flag flips, the
 * "favoriteteList" preference follows it, and so does the heart.
 */
public final class t_2 implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public t_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 5: {
                Theme1ProductDetailActivity activity = (Theme1ProductDetailActivity) target;
                Product product = activity.product;
                if (product == null || activity.favoriteView == null)
                    return;
                Realm realm = Realm.getDefaultInstance();
                if (realm.isInTransaction())
                    realm.commitTransaction();
                realm.beginTransaction();
                product.favorite = !product.favorite;
                realm.commitTransaction();
                // The favorites are kept in the "favoriteteList" preference (product gids), which the
                // start-up reads back (SessionInitializer.syncFavorites) and the stored products follow.
                java.util.Set<String> favorites = new java.util.HashSet<>(BelritoApplication.instance.preferences
                        .getStringSet("favoriteteList", new java.util.HashSet<>()));
                String id = AppUtils.toProductId(product.getId());
                if (product.favorite) {
                    favorites.add(id);
                    BelritoApplication.instance.getFavoriteOrder().put(id, BelritoApplication.instance.getFavoriteOrder().size());
                } else {
                    favorites.remove(id);
                    BelritoApplication.instance.getFavoriteOrder().remove(id);
                }
                BelritoApplication.instance.preferences.edit().putStringSet("favoriteteList", favorites).apply();
                activity.favoriteView.setFavorite(product.favorite);
                return;
            }
            default:
        }
    }

    // Modes are added below this line as the screens and tasks that use them come in.
}
