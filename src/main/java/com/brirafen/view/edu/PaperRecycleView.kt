package com.brirafen.view.edu

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class PaperRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * A snapshot of what the list shows now, or null while it has no size.
     */
    val bitmap: Bitmap?
        get() {
            if (width <= 0 || height <= 0) {
                return null
            }
            val snapshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            draw(Canvas(snapshot))
            return snapshot
        }

}
