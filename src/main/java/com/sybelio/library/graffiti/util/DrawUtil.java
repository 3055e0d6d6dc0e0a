package com.sybelio.library.graffiti.util;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * Geometry helpers of the doodle items.
 */
public class DrawUtil {

    /** Scales the rect by scale around (px, py), in place. */
    public static void scaleRect(Rect rect, float scale, float px, float py) {
        rect.left = (int) (px - scale * (px - rect.left) + 0.5f);
        rect.right = (int) (px - scale * (px - rect.right) + 0.5f);
        rect.top = (int) (py - scale * (py - rect.top) + 0.5f);
        rect.bottom = (int) (py - scale * (py - rect.bottom) + 0.5f);
    }

    /** Turns (x, y) by degree around (px, py) and puts the result in out, which it returns. */
    public static PointF rotatePoint(PointF out, int degree, float x, float y, float px, float py) {
        double radian = Math.toRadians(degree);
        float cos = (float) Math.cos(radian);
        float sin = (float) Math.sin(radian);
        float dx = x - px;
        float dy = y - py;
        out.set(px + dx * cos - dy * sin, py + dx * sin + dy * cos);
        return out;
    }
}
