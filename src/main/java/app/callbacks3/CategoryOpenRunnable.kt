/*
 * Runs after a category lookup and hides the loading view whatever the outcome. Only on success
 * does it find the category by handle in the default Realm and open CommonCategoryActivity with
 * that category's categoryId. On failure nothing else happens.
 */
package app.callbacks3

import android.content.Intent
import android.view.View
import analytics.BasketUtils
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.activity.DetailTabDescriptionActivity
import io.realm.Realm

class CategoryOpenRunnable(
    val activity: DetailTabDescriptionActivity,
    val success: Boolean,
    val handle: String
) : Runnable {

    override fun run() {
        activity.loadingView.visibility = View.GONE;
        if (success) {
            val collection = BasketUtils.getCategoryByHandle(Realm.getDefaultInstance(), handle);
            val categoryIntent = Intent(activity, CommonCategoryActivity::class.java);
            categoryIntent.putExtra("categoryId", collection.getCategoryID());
            activity.startActivity(categoryIntent);
        }
    }
}
