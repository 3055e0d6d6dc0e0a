/*
 * Draws one drag target as a rounded box sized from the answer's originalRect, scaled by bmpScale
 * and then by viewScale. setData only stores its inputs and does not redraw the view. onDraw needs
 * a non-null answerInfo.
 */
package core.book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.brirafen.tools.extension.dpToPx

import core.book.helper.DyDragHelper

import diyi.book.bean.PagesDTO

class DyDragView : View {
    private var answerInfo: PagesDTO.AnswerInfoBean? = null
    /**
     * Each pair is used as (border, shadow) colors; the index is picked from dragTargetStatus.
     */
    private val colors = mutableListOf(
        "#FFB367" to "#E77F17",
        "#40BEF9" to "#0981E9",
        "#91CC00" to "#479504",
        "#FF704B" to "#DD1316"
    )
    private var bmpScale = 1f
    private var viewScale = 1f
    private var paint = Paint()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        paint.isAntiAlias = true
    }

    fun setData(answerInfo: PagesDTO.AnswerInfoBean?, bmpScale: Float, viewScale: Float) {
        this.answerInfo = answerInfo
        this.bmpScale = bmpScale
        this.viewScale = viewScale
    }

    override fun onDraw(canvas: Canvas) {
        answerInfo!!.let { answerInfo ->
            var pair = when (answerInfo.dragTargetStatus) {
                // Statuses 0 to 3 map to the matching pair. Any other value falls back to the
                // first pair, and a finished answer always uses the third.
                0 -> colors[0]
                1 -> colors[1]
                2 -> colors[2]
                3 -> colors[3]
                else -> colors[0]
            }
            if (answerInfo.isFinish) {
                pair = colors[2]
            }
            val originalRect = answerInfo.originalRect
            //边框圆角半径
            var radius = originalRect.height() / 2f * bmpScale
            if (DyDragHelper.limitMaximumHigh(originalRect, bmpScale)) {
                radius = context.dpToPx(12f)
            }
            val radius3 = radius * viewScale
            // The stroke is 1.5dp, scaled only by viewScale.
            val lineWidth3 = context.dpToPx(1.5f) * viewScale

            // Only unfinished targets get the white fill behind the border.
            if (!answerInfo.isFinish) {
                //画整体的背景
                paint.style = Paint.Style.FILL
                paint.color = Color.parseColor("#FFFFFF")
                // The box starts half a stroke in from the top-left, so the stroke is not cut off
                // at the view's edge.
                canvas.drawRoundRect(
                    lineWidth3 / 2f,
                    lineWidth3 / 2f,
                    (originalRect.right - originalRect.left) * bmpScale * viewScale,
                    (originalRect.bottom - originalRect.top) * bmpScale * viewScale,
                    radius3,
                    radius3, paint
                )
            }

            //画边框
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = lineWidth3
            // The shadow stroke is drawn one stroke width taller. The border drawn next covers all
            // but that bottom strip.
            paint.color = Color.parseColor(pair.second)
            // 画边框下面的阴影
            canvas.drawRoundRect(
                lineWidth3 / 2f,
                lineWidth3 / 2f,
                (originalRect.right - originalRect.left) * bmpScale * viewScale,
                (originalRect.bottom - originalRect.top) * bmpScale * viewScale + lineWidth3,
                radius3,
                radius3, paint
            )

            // 画边框
            paint.color = Color.parseColor(pair.first)
            canvas.drawRoundRect(
                lineWidth3 / 2f,
                lineWidth3 / 2f,
                (originalRect.right - originalRect.left) * bmpScale * viewScale,
                (originalRect.bottom - originalRect.top) * bmpScale * viewScale,
                radius3,
                radius3, paint
            )
        }
    }
}
