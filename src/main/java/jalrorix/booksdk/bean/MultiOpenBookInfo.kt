/*
 * Holds the state for one open-book animation: the view, the cover and content bitmaps, the
 * cover's position, and the book id.
 */
package jalrorix.booksdk.bean

import android.graphics.Bitmap

import jalrorix.booksdk.view.OpenBookView

data class MultiOpenBookInfo(
     var hasStartAnim: Boolean,
     var openBookView: OpenBookView? = null,
     var cover: Bitmap? = null,
     var content: Bitmap? = null,
     var coverLeft: Float,
     var coverTop: Float,
     var booid: String? = null)
