/*
 * Draws the source bitmap through a shader into a pooled bitmap of the same size, first as one
 * rounded rectangle, then with plain squares over each corner whose flag is false. The size Glide
 * asks for (outWidth, outHeight) is not used, so the output keeps the source size.
 * updateDiskCacheKey, equals and hashCode all build on the radius and the four corner flags, so
 * two instances with equal settings share cached results.
 */
package com.sybelio.library.readingbook.utils

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

/**
 * Glide transformation that rounds the chosen corners of a picture by radius pixels; the corners
 * left false stay square.
 */
class RoundedCornersTransform(
    private val radius: Float,
    private val leftTop: Boolean,
    private val rightTop: Boolean,
    private val leftBottom: Boolean,
    private val rightBottom: Boolean
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // ARGB_8888 with alpha on lets the cut-away corners stay transparent.
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // With CLAMP the shader maps each source pixel to the same point, so every shape drawn
        // with this paint shows the image beneath it instead of a fill colour.
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, paint)
        // square corners are painted over again without rounding
        val w = width.toFloat()
        val h = height.toFloat()
        // Each square is radius by radius in its corner; with radius 20 on a 100x80 bitmap and
        // rightBottom false, x 80..100 and y 60..80 are filled with source pixels, giving a square
        // corner again.
        if (!leftTop) {
            canvas.drawRect(0f, 0f, radius, radius, paint)
        }
        if (!rightTop) {
            canvas.drawRect(w - radius, 0f, w, radius, paint)
        }
        if (!leftBottom) {
            canvas.drawRect(0f, h - radius, radius, h, paint)
        }
        if (!rightBottom) {
            canvas.drawRect(w - radius, h - radius, w, h, paint)
        }
        return result
    }

    /**
     * The key text lists every setting, so a different radius or corner choice gets its own disk
     * cache entry.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(
            ("RoundedCornersTransform$radius$leftTop$rightTop$leftBottom$rightBottom")
                .toByteArray(StandardCharsets.UTF_8)
        )
    }

    override fun equals(other: Any?): Boolean {
        return other is RoundedCornersTransform && other.radius == radius && other.leftTop == leftTop &&
                other.rightTop == rightTop && other.leftBottom == leftBottom && other.rightBottom == rightBottom
    }

    /**
     * Hashes the same text the disk key uses, which keeps equal instances at equal hashes.
     */
    override fun hashCode(): Int {
        return ("RoundedCornersTransform$radius$leftTop$rightTop$leftBottom$rightBottom").hashCode()
    }
}
