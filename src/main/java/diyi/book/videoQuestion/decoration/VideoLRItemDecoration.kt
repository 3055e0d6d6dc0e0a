package diyi.book.videoQuestion.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the horizontal answer lists in video questions: half of [space] on each side of
 * every item, so neighbours stand [space] apart and the first item starts [space] / 2 in.
 */
class VideoLRItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = space / 2
        outRect.right = space / 2
    }
}
