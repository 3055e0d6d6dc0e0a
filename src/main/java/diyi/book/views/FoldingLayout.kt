/*
 * Draws all children through a camera rotated 7 degrees about the Y axis, so the layout appears
 * slightly tilted. The draw filter adds antialias and bitmap filtering to the skewed content. The
 * software layer is set once at init.
 */
package diyi.book.views

import android.content.Context
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class FoldingLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val camera = Camera()
    private val drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    init {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        canvas?.drawFilter = drawFilter
        canvas?.save()
        // The camera keeps its state between frames. Calling save and restore around rotateY stops
        // the angle from adding up on each draw.
        camera.save()
        camera.rotateY(7f)
        // Translating by half the height before and after applying the camera centres the
        // projection at the vertical middle of the left edge, so the top and bottom tilt
        // symmetrically.
        canvas?.translate(0f, height / 2f)
        camera.applyToCanvas(canvas)
        canvas?.translate(0f, -height / 2f)
        camera.restore()
        super.dispatchDraw(canvas)
        canvas?.restore()

    }
}
