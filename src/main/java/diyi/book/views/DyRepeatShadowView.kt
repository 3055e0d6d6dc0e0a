/*
 * Draws a translucent black layer with rounded holes at each track rectangle, and consumes touches
 * everywhere except inside those rectangles. Callers set the rectangles and the scale through
 * update, which triggers a redraw. onDraw and onTouchEvent then read the same list.
 */
package diyi.book.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.brirafen.tools.extension.dpToPx
import diyi.book.bean.PagesDTO

/**
 * Dims the whole view except for the rounded track rectangles, and lets touches inside them pass through.
 */
class DyRepeatShadowView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : View(context, attrs) {
    /**
     * Rectangles are used as they are, in view coordinates, for both drawing and hit testing. A
     * null list means no holes, and every touch is consumed.
     */
    private var trackInfoList: MutableList<PagesDTO.TrackInfoBean>? = null
    private val path = Path()
    private var bmpScale: Float = 1.0f
    private var paint = Paint()

    init {
        paint.isAntiAlias = true
        paint.color = Color.parseColor("#99000000")
    }

    fun update(trackInfoList: MutableList<PagesDTO.TrackInfoBean>?, bmpScale: Float) {
        this.trackInfoList = trackInfoList
        this.bmpScale = bmpScale
        invalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // The corner radius shrinks as bmpScale grows. For example, if 4dp is 8px and bmpScale is
        // 2, the radius is 4.
        val corner = dpToPx(context, 4f) / bmpScale
        path.reset()
        // The outer rect runs counter-clockwise and each track runs clockwise. Under the path's
        // default nonzero winding fill, the opposite directions cancel, so the tracks are left
        // unpainted.
        path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CCW)
        trackInfoList?.forEach {
            it.trackRect?.let { rect ->
                path.addRoundRect(rect, corner, corner, Path.Direction.CW)
            }
        }
        canvas.drawPath(path, paint)

    }


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        trackInfoList?.forEach {
            // A null event falls back to (-1, -1), which only hits a rect that reaches into
            // negative coordinates.
            val touchSelf = it.trackRect?.contains(event?.x ?: -1f, event?.y ?: -1f) ?: false
            if (touchSelf) {
                return false
            }
        }
        return true
    }
}
