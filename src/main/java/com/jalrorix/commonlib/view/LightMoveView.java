/*
 * Sweeps a slanted translucent light band across the view on a repeating timer. init sets the
 * band's vertical placement for two zones, split at x1, and the slant width. move starts a 3.5 s
 * repeating animator that drives startX. onDraw builds a parallelogram at startX, using the first
 * zone's geometry left of x1 and the second zone's from x1 on. init must run before move, or the
 * band has no height.
 */
package com.jalrorix.commonlib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jalrorix.util.Utils;

public class LightMoveView extends View {

    private ValueAnimator animator;
    private int startX; //动画起始位置
    private int lightWidth; //光带宽度
    /**
     * Horizontal shift of the top edge relative to the bottom edge, which gives the band its
     * slant.
     */
    private int lightMoveX; //一斜一正的斜边
    private int lightHeight1;
    private int lightTop1;
    private int lightHeight2;
    private int lightTop2;
    private int x1;

    private Paint paint  = new Paint();
    private Path path;

    public LightMoveView(Context context) {
        this(context, null);
    }

    public LightMoveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightMoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xCCF3F6FE);
        path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
    }

    /**
     * 初始化
     */
    public void init(int lightHeight1, int lightTop1,int x1, int lightHeight2, int lightTop2) {
        this.lightHeight1 = lightHeight1;
        this.lightTop1 = lightTop1;
        this.x1 = x1;
        this.lightHeight2 = lightHeight2;
        this.lightTop2 = lightTop2;
        // The band is 8 dp wide. The slant offset that follows uses lightHeight2 for both zones;
        // for example, a height of 100 px gives about 36 px after truncation.
        lightWidth = Utils.dp2px(getContext(), 8);
        // 斜边倾角 20°
        lightMoveX = (int) (lightHeight2 * Math.tan(0.3490658503988659));
    }

    public void move() {
        // Values run from 0 to 3.5 over 3500 ms, one unit per second, and repeat without end. Only
        // the first 1.5 units move the band. Each cycle is therefore a 1.5 s sweep, then 2 s with
        // startX left near the right edge and no redraws.
        animator = ValueAnimator.ofFloat(0, 3.5f);
        animator.setDuration(3500);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float  value = (float) animation.getAnimatedValue();
                if (value <= 1.5f) {
                    // Maps 0..1.5 onto 0..width; at value 0.75, startX is half the width.
                    startX = (int) ((value / 1.5f) * getWidth());
                    invalidate();
                }
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    public void cancel() {
        if (animator != null) {
            // Only a running animator is cancelled and set to null.
            if (animator.isRunning()) {
                animator.cancel();
                animator = null;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        // x1 decides which zone's top and height the band uses at its current position.
        if (startX < x1) {
            path.moveTo(startX, lightHeight1 + lightTop1);  //底边左下角
            path.lineTo(startX + lightWidth, lightHeight1 + lightTop1); //底边右下角
            path.lineTo(startX + lightWidth + lightMoveX, lightTop1); //斜边右上角
            path.lineTo(startX + lightMoveX,lightTop1); //斜边左上角
        } else {
            path.moveTo(startX, lightHeight2 + lightTop2);  //底边左下角
            path.lineTo(startX + lightWidth, lightHeight2 + lightTop2); //底边右下角
            path.lineTo(startX + lightWidth + lightMoveX, lightTop2); //斜边右上角
            path.lineTo(startX + lightMoveX,lightTop2); //斜边左上角
        }
        canvas.drawPath(path, paint);
    }
}
