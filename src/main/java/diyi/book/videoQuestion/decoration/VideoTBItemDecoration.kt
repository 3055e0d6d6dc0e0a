package diyi.book.videoQuestion.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the vertical result lists in video questions: half of [space] above and below every
 * item, so neighbours stand [space] apart.
 */
class VideoTBItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = space / 2
        outRect.bottom = space / 2
    }
}
