/*
 * Animates each non-space character of a string as a glyph flying along its own quadratic curve
 * from a start point to an end point, over a bitmap background. setPosition must come before
 * setText, because setText builds every curve from the stored coordinates and then starts a fresh
 * animation. Three 1200 ms animators run together: one moves glyphs along the curves and triggers
 * redraws, the others give a shared scale and rotation factor that onDraw weights per character.
 * Nothing is drawn unless the set is running.
 */
package jalrorix.booksdk.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.jalrorix.util.Utils;

import diyi.book.R;

import java.util.Random;

public class NewTextPathView extends View {
    private static final boolean debug = false;
    private static final int ANIM_DURATION = 1200;
    private static final float MAX_SCALE = 1.2f;
    private static final float MAX_ROTATE_Y = 90;
    private static final float MAX_ROTATE_Z = 360 * 3;
    private char[] text;
    /**
     * Parallel arrays indexed by character position, sized by setText; the random arrays hold
     * weights in [0, 1) that vary each glyph's scale and rotation.
     */
    private Path paths[];

    private PathMeasure pathMeasures[];
    private float pathLengths[];
    private float randomScale[];
    private float randomRotateY[];
    private float randomRotateZ[];
    private Paint paint;
    private float mTextHeight;
    private AnimatorSet set;
    private float progress;
    private float progressScale;
    private float progressRotate;
    private float pos[] = new float[2];
    private Bitmap bitmap;
    private int charSize;
    private float bgRadius;
    private RectF bgRect;
    private Matrix matrix;
    private Camera mCamera;
    private int fromX, fromY;
    private int toX, toY;
    /**
     * Radius around the start point within which control points are picked; 800 unless setPosition
     * supplies another.
     */
    private int circleRadius = 800;
    private int textSize;

    public NewTextPathView(Context context) {
        super(context);
        init();
    }

    public NewTextPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewTextPathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        bgRadius = Utils.a(getContext(), 6);
        textSize = Utils.a(getContext(), 18);
        charSize = Utils.a(getContext(), 12);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setStrokeWidth(5);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Full glyph height; onDraw shifts the baseline down by a quarter of it to center the text
        // near the point, e.g. ascent -17 and descent 5 give 22 and an offset of 5.5.
        mTextHeight = fm.descent + Math.abs(fm.ascent);
        matrix = new Matrix();
        mCamera = new Camera();
        bgRect = new RectF();

        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.click_new_block_boom);
    }

    public void setPosition(int fromX, int fromY, int toX, int toY, int circleRadius) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
        this.circleRadius = circleRadius;
    }

    public void setText(String s, long delay) {
        // A null string keeps the previous text and animation; spaces are removed so they get no
        // curve.
        if (s == null) return;
        s = s.replaceAll(" ", "");
        text = s.toCharArray();
        paths = new Path[text.length];
        pathMeasures = new PathMeasure[text.length];
        pathLengths = new float[text.length];
        randomScale = new float[text.length];
        randomRotateY = new float[text.length];
        randomRotateZ = new float[text.length];
        Random random = new Random();
        for (int i = 0; i < text.length; i++) {
            paths[i] = new Path();
            paths[i].moveTo(fromX, fromY);
            // A random control point bends each curve differently, so characters sharing endpoints
            // take different routes.
            double[] controlPoint = randPoint(circleRadius, fromX, fromY);
            paths[i].quadTo((float) controlPoint[0], (float) controlPoint[1], toX, toY);

            pathMeasures[i] = new PathMeasure();
            pathMeasures[i].setPath(paths[i], false);
            // Cached so onDraw can turn progress into a distance, e.g. progress 0.5 on a 300-pixel
            // curve samples at 150.
            pathLengths[i] = pathMeasures[i].getLength();
            randomScale[i] = random.nextFloat();
            randomRotateY[i] = random.nextFloat();
            randomRotateZ[i] = random.nextFloat();
        }
        startAnim(delay);
    }

    private void startAnim(long delay) {
        // Cancelling first stops an older set from writing the same progress fields alongside the
        // new one.
        if (set != null && set.isRunning()) {
            set.cancel();
        }
        set = new AnimatorSet();
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                // Only this animator invalidates; the scale and rotation values are read at the
                // redraw it triggers.
                invalidate();
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());

        ValueAnimator scaleAnim = ValueAnimator.ofFloat(0.2f, 1, 0.6f).setDuration(ANIM_DURATION);
        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressScale = (float) animation.getAnimatedValue();
            }
        });
        scaleAnim.setInterpolator(new DecelerateInterpolator());

        ValueAnimator rotateAnim = ValueAnimator.ofFloat(-1, 0).setDuration(ANIM_DURATION);
        rotateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressRotate = (float) animation.getAnimatedValue();
            }
        });
        rotateAnim.setInterpolator(new DecelerateInterpolator());

        set.playTogether(animator, scaleAnim, rotateAnim);
        set.setStartDelay(delay);
        set.start();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (text == null) return;
        if (set != null && set.isRunning()) {
            for (int i = 0; i < text.length; i++) {
                float distance = progress * pathLengths[i];
                pathMeasures[i].getPosTan(distance, pos, null);
                float x = pos[0];
                float y = pos[1];

                canvas.save();
                matrix.reset();
                mCamera.save();
                // Example: progressRotate -0.5 and weight 0.4 give rotateZ = -0.5 * 1080 * 0.4 =
                // -216 degrees; both rotations reach zero as the animation ends.
                float rotateY = progressRotate * MAX_ROTATE_Y * randomRotateY[i];
                float rotateZ = progressRotate * MAX_ROTATE_Z * randomRotateZ[i];
                mCamera.translate(x, y, 0.0f);
                mCamera.rotateY(rotateY);
                mCamera.translate(-x, -y, 0.0f);
                // E.g. shared factor 1 and weight 0.5 give 0.6; a weight near zero makes the glyph
                // almost vanish.
                float scale = progressScale * MAX_SCALE * randomScale[i];

                // Translating to the origin and back makes scale and rotation pivot on the glyph's
                // current point instead of the canvas origin.
                matrix.postTranslate(-x, -y);
                matrix.postScale(scale, scale);
                matrix.postRotate(rotateZ);
                matrix.postTranslate(x, y);

                canvas.concat(matrix);
                mCamera.applyToCanvas(canvas);
                mCamera.restore();

                bgRect.set(x - charSize, y - charSize, x + charSize, y + charSize);
                canvas.drawBitmap(bitmap, null, bgRect, paint);

                paint.setColor(Color.WHITE);
                canvas.drawText(text, i, 1, x, y + mTextHeight / 4, paint);

                canvas.restore();
            }
        }
    }

    // Random point uniformly distributed inside the circle of the given radius around (x0, y0)
    static double[] randPoint(int radius, int x0, int y0) {
        double px, py;
        // The square root keeps points evenly spread by area; a linear radius would crowd them
        // near the center. E.g. radius 800 and random 0.25 give distance 400.
        double t = radius * Math.sqrt(Math.random());
        double alpha = 2 * Math.PI * Math.random();
        px = t * Math.cos(alpha);
        py = t * Math.sin(alpha);
        px += x0;
        py += y0;
        return new double[]{px, py};
    }
}
