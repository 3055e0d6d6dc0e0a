/*
 * Holds one bitmap and one text string, each with size and origin offsets, in mutable fields that
 * start null or zero.
 */
package com.brirafen.tools.data

import android.graphics.Bitmap

class RefactorBitmapMergeSource {
    //内容图片
    var sourceBitmap: Bitmap? = null
    /**
     * These defaults are not linked to sourceBitmap's own dimensions.
     */
    var bitmapWidth: Float = 0f
    var bitmapHeight: Float = 0f

    var bitmapMarginLeft:Float=0f;//距离原点左x
    var bitmapMarginTop:Float=0f;//距离原点上y

    //内容文本
    var text: String? = null
    var textSize: Float = 0f
    var textColor: String? = null
    var textMarginLeft:Float=0f;//距离原点左x
    var textMarginTop:Float=0f;//距离原点上y
}
