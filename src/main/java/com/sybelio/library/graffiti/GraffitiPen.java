package com.sybelio.library.graffiti;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;

import com.sybelio.library.graffiti.core.IDoodleItem;
import com.sybelio.library.graffiti.core.IDoodlePen;

/**
 * The doodle's pens. The brush paints the item's colour; the eraser paints the board's own bitmap
 * back; mosaic paints a coarse copy of it; copy paints it shifted by the copy location; text and
 * image items draw themselves.
 */
public enum GraffitiPen implements IDoodlePen {

    BRUSH,
    MOSAIC,
    COPY,
    ERASER,
    TEXT,
    BITMAP;

    private CopyLocation mCopyLocation;

    /** The copy pen's source offset; null for the other pens. */
    public CopyLocation getCopyLocation() {
        if (this != COPY) {
            return null;
        }
        if (mCopyLocation == null) {
            mCopyLocation = new CopyLocation();
        }
        return mCopyLocation;
    }

    @Override
    public void config(IDoodleItem item, Paint paint) {
        if (this != ERASER && this != MOSAIC && this != COPY) {
            paint.setShader(null);
            return;
        }
        if (!(item.getDoodle() instanceof GraffitiView)) {
            return;
        }
        GraffitiView view = (GraffitiView) item.getDoodle();
        Bitmap source = this == MOSAIC ? view.getMosaicBitmap() : view.getBitmap();
        if (source == null) {
            return;
        }
        // The shader is in bitmap coordinates; the item draws relative to its location.
        PointF location = item.getLocation();
        Matrix matrix = new Matrix();
        matrix.setTranslate(-location.x, -location.y);
        if (this == COPY) {
            CopyLocation copyLocation = item instanceof GraffitiPath && ((GraffitiPath) item).getCopyLocation() != null
                    ? ((GraffitiPath) item).getCopyLocation() : getCopyLocation();
            matrix.postTranslate(-copyLocation.getOffsetX(), -copyLocation.getOffsetY());
        }
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        // Opaque, so a transparent item colour (the eraser's) still shows the shader.
        paint.setColor(Color.BLACK);
        paint.setShader(shader);
    }

    @Override
    public IDoodlePen copy() {
        return this;
    }
}
