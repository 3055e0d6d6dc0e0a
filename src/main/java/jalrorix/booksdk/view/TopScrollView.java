/*
 * Scrolls a bitmap to the left without end as a tiled strip. setBitmap loads the image and fades
 * its lower quarter to transparent. onDraw scales the image to the view height, draws adjacent
 * copies starting at transX and steps transX. While startAnim(true) is in effect, each onDraw
 * requests the next one.
 */
package jalrorix.booksdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 实现顶部一直滚动的背景
 */
public class TopScrollView extends View {
    private Paint paint;
    private Bitmap bitmap;
    private RectF dstRect;
    private int transX;
    private int bmpW, bmpH;
    private long lastUpdateTime;
    private boolean isStartAnim;
    private final boolean debug = false;

    public TopScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dstRect = new RectF();
        paint = new Paint();
    }

    public TopScrollView(Context context) {
        this(context, null);
    }

    public TopScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setBitmap(int res) {
        bitmap = BitmapFactory.decodeResource(getResources(), res);
        bitmap = getTransAlphaBitmap(bitmap);
        bmpW = bitmap.getWidth();
        bmpH = bitmap.getHeight();
        invalidate();
    }

    public void startAnim(boolean start) {
        // Invalidating only on a change from false to true is enough, because onDraw keeps the
        // loop going; passing false stops further requests.
        if (!isStartAnim && start) {
            isStartAnim = start;
            invalidate();
        } else {
            isStartAnim = start;
        }
    }

    public static Bitmap getTransAlphaBitmap(Bitmap bmp) {
        int pixels = bmp.getWidth() * bmp.getHeight();
        int [] data = new int [pixels];
        bmp.getPixels(data, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        float h4 = bmp.getHeight() / 4f;
        float percent = 100;
        float p = 100 / h4;
        float alpha = 0xFF;
        // The loop covers the bottom (int)(height/4) rows, and at each row start alpha drops by
        // 100/(height/4) percent. For height 100, rows 75 to 99 get 96%, then 92%, and so on down
        // to 0%, while RGB is kept.
        for (int i = bmp.getWidth() * (bmp.getHeight() - (int) h4); i < pixels; i++) {
            if (i % bmp.getWidth() == 0) {
                percent -= p;
                alpha = 0xFF * percent / 100;
            }
            data[i] = (int) alpha << 24 | (0x00 << 16 | 0x00FFFFFF & data[i]); //直接改变alpha值
        }
        return Bitmap.createBitmap(data, bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        float ratio = 1.0f * getHeight();
        // Tile width keeps the aspect ratio at full view height; two tiles are drawn when one is
        // wider than the view, otherwise three.
        float w = ratio * bmpW / bmpH;
        if (w > getWidth()) {
            dstRect.set(transX, 0, transX + w, getHeight());
            canvas.drawBitmap(bitmap, null, dstRect, paint);
            dstRect.offset(w, 0);
            canvas.drawBitmap(bitmap, null, dstRect, paint);
        } else {
            dstRect.set(transX, 0, transX + w, getHeight());
            canvas.drawBitmap(bitmap, null, dstRect, paint);
            dstRect.offset(w, 0);
            canvas.drawBitmap(bitmap, null, dstRect, paint);
            dstRect.offset(w, 0);
            canvas.drawBitmap(bitmap, null, dstRect, paint);
        }
        //60FPS  -- 16ms/frame
        if (System.currentTimeMillis() - lastUpdateTime > 16 * 3) {
            lastUpdateTime = System.currentTimeMillis();
            transX--;
            if (transX < -w) transX = 0;
        }
        if (isStartAnim)
            invalidate();
    }
}
