/*
 * Removes the bitmap at position minus one, so position 3 removes index 2, then refreshes the
 * adapter; a null list skips only the removal.
 */
package app.listeners

import android.view.View
import com.belrito.base.adapter.ImageReviewCreateAdapter

class RemoveImagePreviousClickListener(
    val adapter: ImageReviewCreateAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.bitmapList?.let { list ->
            list.remove(list.get(position - 1))
        }
        adapter.notifyDataSetChanged()
    }
}
