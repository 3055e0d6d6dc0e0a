/*
 * Glide bitmap transformation that paints the source through a clamped shader into a rounded
 * rectangle of the same size on a pooled bitmap, then optionally strokes a border inside the edge.
 * The radius, border width and color make up the disk cache key, equality and hash, so different
 * settings get separate cache entries.
 */
package com.sybelio.library.imageloader.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds the corners of a picture by radius pixels and can draw a border of borderWidth pixels
 * in borderColor along the edge. A radius below 0 means a circle (half the shorter side).
 */
public class RoundRectTransform extends BitmapTransformation {

    private final int mRadius;
    private final int mBorderWidth;
    private final int mBorderColor;

    public RoundRectTransform(int radius) {
        this(radius, 0, 0);
    }

    public RoundRectTransform(int radius, int borderWidth, int borderColor) {
        mRadius = radius;
        mBorderWidth = borderWidth;
        mBorderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the source size and does not use outWidth or outHeight; it is marked as
        // having alpha so the areas outside the rounded shape can be transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        // e.g. a 200x100 source with radius -1 gets radius 50, a pill shape, and a square source
        // gets a circle.
        float radius = mRadius < 0 ? Math.min(width, height) / 2f : mRadius;
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (mBorderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(mBorderWidth);
            border.setColor(mBorderColor);
            // The stroke is centred on its path, so the rect is inset by half the width to keep
            // the whole border inside the bitmap; e.g. width 6 insets by 3 and turns radius 50
            // into 47 so the border follows the outer curve.
            float half = mBorderWidth / 2f;
            RectF inner = new RectF(half, half, width - half, height - half);
            float r = Math.max(0, radius - half);
            canvas.drawRoundRect(inner, r, r, border);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Holds every field that changes the output so results of different settings never share a
        // cache entry.
        messageDigest.update(("RoundRectTransform" + mRadius + "_" + mBorderWidth + "_" + mBorderColor)
                .getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundRectTransform)) {
            return false;
        }
        RoundRectTransform other = (RoundRectTransform) o;
        return other.mRadius == mRadius && other.mBorderWidth == mBorderWidth && other.mBorderColor == mBorderColor;
    }

    @Override
    public int hashCode() {
        // Built from the same string as the cache key, so equal objects hash alike.
        return ("RoundRectTransform" + mRadius + "_" + mBorderWidth + "_" + mBorderColor).hashCode();
    }
}
