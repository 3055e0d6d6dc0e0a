/*
 * A progress ring view. setProgress clamps the value to 0-100 and redraws. onDraw fits an oval
 * inside the padding, draws a full faint ring, then draws the progress arc clockwise from the top
 * over it.
 */
package com.brirafen.view.viewpager

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise from the top with the progress (0-100) over a faint full ring.
 */
class CircularProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progress = 0
    private val strokeWidthPx = 2f * resources.displayMetrics.density
    private val backPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = strokeWidthPx
        color = Color.parseColor("#33FFFFFF")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = strokeWidthPx
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
    }
    private val oval = RectF()

    fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    fun getProgress(): Int = progress

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = strokeWidthPx / 2
        // The oval is inset by half the stroke because the stroke is centred on the oval's edge,
        // so this keeps the stroke inside the padding. The oval is not forced square, so a view
        // that is not square draws an ellipse.
        oval.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        canvas.drawArc(oval, 0f, 360f, false, backPaint)
        // Example: a progress of 50 sweeps 180 degrees from -90, which fills the right half of the
        // ring.
        canvas.drawArc(oval, -90f, 360f * progress / 100f, false, progressPaint)
    }
}
