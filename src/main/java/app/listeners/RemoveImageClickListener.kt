/*
 * Removes the image at position from the adapter's bitmap list, when the list exists, and then
 * refreshes the whole adapter.
 */
package app.listeners

import android.view.View
import com.belrito.base.adapter.ImageReviewCreateAdapter

class RemoveImageClickListener(
    val adapter: ImageReviewCreateAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.bitmapList?.let { list ->
            list.remove(list.get(position))
        }
        adapter.notifyDataSetChanged()
    }
}
