/*
 * Holds the geometry and state of one touchable hotspot on a page: scaled and shadow bitmaps,
 * several rectangles, a maximum scale and click and finish flags. Hit tests use clickRect in
 * contains and trackRect in realContains, and distance measures from the centre of trackRect. Each
 * rectangle must be set before the method that reads it gives a useful answer.
 */
package diyi.book.bean;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.Serializable;

public abstract class AbsTrack implements Serializable {

    public Bitmap scaleBitmap;
    public Bitmap shadowScaleBitmap;
    public Rect globalRect;
    public RectF originalRect;
    public float maxScale;
    public RectF trackRect;
    public RectF bmpDstRect;
    public RectF scaleRect;
    public boolean isClick;
    public RectF clickRect;
    public boolean isFinish;

    @Override
    public String toString() {
        return "AbsTrack{" +
                "scaleBitmap=" + scaleBitmap +
                ", shadowScaleBitmap=" + shadowScaleBitmap +
                ", globalRect=" + globalRect +
                ", originalRect=" + originalRect +
                ", maxScale=" + maxScale +
                ", trackRect=" + trackRect +
                ", scaleRect=" + scaleRect +
                ", isClick=" + isClick +
                ", clickRect=" + clickRect +
                ", isFinish=" + isFinish +
                '}';
    }

    /**
     * 判断坐标是否在该热区
     */
    public boolean contains(float x, float y) {
        // Without a click area no point counts as inside, so a track whose clickRect was never set
        // can't be hit.
        if (clickRect == null){
            return false;
        }
        return clickRect.contains(x, y);
    }

    /**
     * 判断坐标是否在该热区
     */
    public boolean realContains(float x, float y) {
        if (trackRect == null){
            return false;
        }
        return trackRect.contains(x, y);
    }

    /**
     * 计算坐标到热区中心的距离
     */
    public double distance(float x, float y) {
        // trackRect is read here without a null check, so it must be set first. For example, point
        // (3,4) against a centre at (0,0) gives sqrt(9+16) = 5.
        float dx = x - trackRect.centerX();
        float dy = y - trackRect.centerY();
        return Math.sqrt(dx * dx + dy * dy);
    }
}
