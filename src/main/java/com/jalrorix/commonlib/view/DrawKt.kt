/*
 * Canvas and Paint helpers that center text in a cell and draw a bitmap scaled into a centered
 * square.
 */
package com.jalrorix.commonlib.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import kotlin.math.abs

fun Paint.getBaseline(top: Float, bottom: Float): Float {
    // Centers the glyphs vertically, e.g. top 0, bottom 40, ascent -30, descent 8 gives 20 + 11 =
    // 31.
    return top + (bottom - top) / 2 + abs(ascent() + descent()) / 2
}

fun Paint.getStartX(middle: Float,text: String): Float {
    return middle - (measureText(text) / 2)
}

/**
 *
 * 单元格上写字
 */
fun Canvas.drawCellText(
    text: String,
    top: Float,
    bottom: Float,
    middle: Float,
    paint: Paint
) {
    val baseline = paint.getBaseline(top, bottom)
    drawText(text, paint.getStartX(middle, text), baseline, paint)
}



/**
 *
 * 在打卡的中间绘制位图
 */
fun Canvas.drawTickBitmap(bitmap: Bitmap,centerX:Float,centerY: Float,size:Float, paint: Paint) {
    // The whole bitmap is the source, stretched to a size-by-size square around the center.
    val src = Rect(0, 0, bitmap.width, bitmap.height)
    val dst = run {
        val halfIconSize = size / 2
        RectF(centerX - halfIconSize, centerY - halfIconSize, centerX + halfIconSize, centerY + halfIconSize)
    }
    drawBitmap(bitmap, src, dst, paint)
}
