/*
 * Constraint layout that draws all its children tilted 7 degrees about a vertical axis for a
 * slight perspective fold, rendered in software with antialiased, filtered drawing.
 */
package com.brirafen.view.book

import android.content.Context
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class FoldingLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private val camera = Camera()
    private val drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        canvas?.drawFilter = drawFilter
        canvas?.save()
        camera.save()
        camera.rotateY(7F)
        // The translates pivot the rotation on the left edge at mid-height; children pick up the
        // transform because super.dispatchDraw runs before restore.
        canvas?.translate(0F, height / 2F)
        camera.applyToCanvas(canvas)
        canvas?.translate(0F, -height / 2F)
        camera.restore()
        super.dispatchDraw(canvas)
        canvas?.restore()
    }
}
