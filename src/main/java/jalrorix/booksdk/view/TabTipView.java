/*
 * Draws one of three things for a tab. It shows a count badge, the times bitmap with the number
 * centred on it, when that bitmap is set and the count is above zero. Otherwise, when
 * showSmallIcon is true, it draws the shown bitmap at its natural size in the top-right corner;
 * failing both, it stretches that bitmap over the whole view. show() loads the bitmap and clears
 * the count.
 */
package jalrorix.booksdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalrorix.util.Utils;

public class TabTipView extends View {

    private Paint paint;
    private Paint textShadowPaint;
    private RectF rectF = new RectF();
    private Bitmap bitmap;
    private Bitmap bitmapTimes;
    private int times;
    private int smallHeight, smallWidth;
    private boolean showSmallIcon;
    private int dp_5;
    private int dp_1;

    public TabTipView(Context context) {
        this(context, null);
    }

    public TabTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(Utils.dp2px(context, 10));
        paint.setColor(Color.WHITE);
        smallHeight = Utils.dp2px(context, 24);
        smallWidth = Utils.dp2px(context, 24);
        // Stored as negatives, so the badge is drawn 5dp above the view's top and the number's
        // shadow falls 1dp upward.
        dp_5 = - Utils.dp2px(context, 5);
        dp_1 = - Utils.dp2px(context, 1);

        textShadowPaint = new Paint();
        textShadowPaint.setAntiAlias(true);
        textShadowPaint.setStyle(Paint.Style.FILL);
        textShadowPaint.setTextSize(Utils.dp2px(context, 10));
        textShadowPaint.setColor(Color.WHITE);
        textShadowPaint.setShadowLayer(3, 0, dp_1, 0xFFE09031);
    }

    public void show(int resId, boolean showSmallIcon) {
        this.showSmallIcon = showSmallIcon;
        // Decoded anew on each call; if decoding yields null, onDraw draws nothing.
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        times = 0;
        invalidate();
    }

    private Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        // The scale factors map the source onto exactly w by h, so the aspect ratio is not kept;
        // filtering is on.
        float sx = 1.0f * w / bitmap.getWidth();
        float sy = 1.0f * h / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        return  Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmapTimes != null && times > 0) {
            canvas.drawBitmap(bitmapTimes, getWidth() - bitmapTimes.getWidth(), dp_5, paint);
            String timesStr = "" + times;
            float dx = paint.measureText(timesStr);
            float dx1 = paint.measureText("0");
            // The number is centred horizontally on the badge; vertically, half the width of "0"
            // stands in for half the digit height when placing the baseline.
            canvas.drawText(timesStr, getWidth() - bitmapTimes.getWidth() / 2f - dx/2, bitmapTimes.getHeight() / 2f + dx1/2 + dp_5, textShadowPaint);
            return;
        }
        if (bitmap == null) return;
        if (showSmallIcon) {
            canvas.drawBitmap(bitmap, getWidth() - bitmap.getWidth(), 0, paint);
            return;
        }
        rectF.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(bitmap, null, rectF, paint);
    }
}
