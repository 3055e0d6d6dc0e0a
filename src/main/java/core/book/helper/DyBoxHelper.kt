/*
 * Draws an answer box as a rounded outline over a colored band along its right and bottom edges.
 * It overwrites the caller's paint and path on every call, and all sizes are dp converted to
 * pixels, then divided by bmpScale.
 */
package core.book.helper

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region

import com.brirafen.tools.app.ActivityUtil
import com.brirafen.tools.extension.dpToPx

object DyBoxHelper {
    private val context: Context
        get() = ActivityUtil.getAppContext() as Context

    fun drawBox(
        canvas: Canvas?,
        rectF: RectF,
        coloPair: Pair<String, String>,
        answerPaint: Paint,
        practicePath: Path,
        bmpScale: Float,
    ) {
        //画边框
        answerPaint.style = Paint.Style.STROKE
        answerPaint.strokeWidth = context.dpToPx(1.5f) / bmpScale

        // Half the height gives pill-shaped ends: a 40-high rect gets corner 20. When
        // DyPracticeHelper.limitMaximumHigh is true, a fixed 12dp is used instead.
        var corner = (rectF.height() * 1f / 2f)
        if (DyPracticeHelper.limitMaximumHigh(rectF, bmpScale)) {
            corner = context.dpToPx(12f) / bmpScale
        }

        practicePath.reset()
        val borderSpace = context.dpToPx(2f) / bmpScale
        // Shrinks only the right and bottom edges by 2dp, so a strip of rectF stays uncovered
        // there.
        val tempRect = RectF(
            rectF.left,
            rectF.top,
            rectF.right - (borderSpace),
            rectF.bottom - (borderSpace),
        )
        practicePath.addRoundRect(
            tempRect,
            corner,
            corner, Path.Direction.CW
        )

        canvas?.save()
        // The DIFFERENCE clip keeps the fill out of the inner box, so coloPair.second shows only
        // in that strip.
        canvas?.clipPath(practicePath, Region.Op.DIFFERENCE)
        answerPaint.style = Paint.Style.FILL
        answerPaint.color = Color.parseColor(coloPair.second)
        canvas?.drawRoundRect(
            rectF,
            corner,
            corner, answerPaint
        )
        answerPaint.color = Color.TRANSPARENT
        canvas?.drawPath(practicePath, answerPaint)
        canvas?.restore()

        // answerPaint is left in STROKE style with coloPair.first after the call.
        answerPaint.style = Paint.Style.STROKE
        answerPaint.color = Color.parseColor(coloPair.first)
        canvas?.drawRoundRect(
            tempRect,
            corner,
            corner, answerPaint
        )
    }

}
