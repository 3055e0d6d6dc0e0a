/*
 * Flies five heart bitmaps, each with a shadow, from a touch point to the centre of a target
 * rectangle. showAnim converts screen coordinates into this view's coordinates and builds one
 * shared quadratic path (path and pathMeasure) from bezierStart through bezierControl to the
 * target centre. For each heart it also picks a pause point at a set distance along that shared
 * path, plus a private curve from the heart's own start point to that pause point. Each Heart then
 * runs an AnimatorSet: it rises along its private curve while fading in, then falls along the
 * shared path to the end. Update listeners move the heart and shadow rectangles and request a
 * redraw, and onDraw paints every heart whose set is running. The shared count lets
 * callback.onAnimEnd fire once, after all five hearts finish without being cancelled.
 */
package jalrorix.booksdk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.jalrorix.util.AppPrefs;
import com.jalrorix.util.Utils;

import diyi.book.R;

import java.util.concurrent.atomic.AtomicInteger;

public class BezierView extends View {
    private static final String TAG = "BezierView";

    private static final int ANIM1_DURATION = 300;
    private static final int ANIM2_DURATION = 500;
    private static final int ANIM_ALPHA_DURATION = 200;
    private static final int HEART_ANIM_DELAY = 25;
    private static final int HEART_COUNT = 5;
    private static final Interpolator decelerateInterpolator = new DecelerateInterpolator(0.9f);
    private static final Interpolator accelerateInterpolator = new AccelerateInterpolator(1.0f);
    private static final Interpolator linearInterpolator = new LinearInterpolator();

    private final boolean debug = false;
    private Paint debugPaint;
    private Context context;
    private Callback callback;

    private int bezierStartOffsetX;
    private int bezierStartOffsetY;
    private int shadowOffset;
    /**
     * Sideways distance of each heart's rise control point from its pause point, indexed by heart
     * number; it grows from 42dp to 50dp so the five rise curves bow by different amounts.
     */
    private int[] heartControlOffset = new int[HEART_COUNT];
    private int heartStartGapX;
    private int heartStartGapY;
    /**
     * Distance along the shared path between neighbouring pause points, set in init to one heart
     * width plus 6dp, so resting hearts sit side by side.
     */
    private int heartPauseGap;

    private final Point fromCenter = new Point();
    private final Point toCenter = new Point();
    private final Point bezierStart = new Point();
    private final Point bezierControl = new Point();
    private final Path path = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();
    private final Heart[] heart = new Heart[HEART_COUNT];
    /**
     * Counts uncancelled heart endings since the last showAnim; it is reset there after the old
     * animations are cancelled.
     */
    private final AtomicInteger count = new AtomicInteger();
    /**
     * Every heart ending clears this flag, so isShowing turns false as soon as the first heart
     * finishes, not the last.
     */
    private boolean isShowAnimation = false;

    public BezierView(Context context) {
        super(context);
        init(context);
    }

    public BezierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BezierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The bitmaps are decoded once and the same pair is shared by all five Heart objects.
        Bitmap heartBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.click_new_heart);
        Bitmap shadowBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.click_new_heart_shadow);
        bezierStartOffsetX = dp2px(context, 140);
        bezierStartOffsetY = dp2px(context, 80);
        // The largest vertical gap between a heart and its shadow: the shadow slides down to this
        // offset during the rise and back to zero during the fall.
        shadowOffset = dp2px(context, 10) + heartBmp.getHeight();

        heartControlOffset[0] = dp2px(context, 42);
        heartControlOffset[1] = dp2px(context, 44);
        heartControlOffset[2] = dp2px(context, 46);
        heartControlOffset[3] = dp2px(context, 48);
        heartControlOffset[4] = dp2px(context, 50);
        heartStartGapX = dp2px(context, 8);
        heartStartGapY = 0;

        heartPauseGap = heartBmp.getWidth() + dp2px(context, 6);
        for (int i = 0; i < HEART_COUNT; ++i) {
            heart[i] = new Heart(heartBmp, shadowBmp);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isShowing() {
        return isShowAnimation;
    }

    /**
     * Runs from each heart's end listener, including after a cancel.
     */
    private void onAnimEnd(boolean isCancel) {
        isShowAnimation = false;
        if (isCancel) {
            return;
        }
        // Only uncancelled endings are counted, and the test is for equality, so the callback
        // fires exactly once, on the fifth ending of a run.
        if (count.incrementAndGet() == HEART_COUNT && callback != null) {
            callback.onAnimEnd();
        }
    }

    /**
     * @param fromX 起始x坐标
     * @param fromY 起始y坐标
     * @param toV   目标View
     */
    public void showAnim(int fromX, int fromY, View toV) {
        // Uses the measured size and on-screen position, so toV must already be laid out; the
        // rectangle passed on is in screen coordinates.
        int toWidth = toV.getMeasuredWidth();
        int toheight = toV.getMeasuredHeight();
        int[] location = new int[2];
        toV.getLocationOnScreen(location);
        showAnim(fromX, fromY, new RectF(location[0], location[1], toWidth + location[0], toheight + location[1]));
    }


    /**
     * Left at -1, this keeps the direction-based control point; any other value set through
     * setmarginBottom switches showAnim to a fixed control point near the screen's lower right.
     * Only the comparison with -1 reads it.
     */
    int  bottom=-1;

    public void setmarginBottom(int bottom) {
        this.bottom=bottom;
    }
    public void showAnim(int fromX, int fromY, RectF to) {
        // When the FOCUS_MODE preference is true, no hearts are shown and onAnimEnd is reported at
        // once, without a preceding onAnimStart.
        if (AppPrefs.getBoolean2(context, "FOCUS_MODE", false)) {
            if (callback != null) {
                callback.onAnimEnd();
            }
            return;
        }
        int toCenterX = (int) to.centerX();
        int toCenterY = (int) to.centerY();
        // The angle in degrees, from 0 to 90, between the horizontal and the line from start to
        // target, using absolute differences. For example, dx = 100 and dy = 300 give about 71.6°.
        double angle = Math.atan2(Math.abs(toCenterY - fromY), Math.abs(toCenterX - fromX)) * 180 / Math.PI;
        String str = "from(" + fromX + "," + fromY + ")    to(" + toCenterX + "," + toCenterY + ")" + " angle=" + angle;
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        // Steep paths (over 75°) or starts to the right of 0.7·(left+right) of the visible
        // rectangle turn right. For example, with left 0 and right 1080 the threshold is x = 756.
        boolean isTurnRight = angle > 75 || fromX > 0.7f * (rect.left + rect.right);
        str += isTurnRight;

        // Only y is shifted by the view's global top to make it view-local; x is used as given.
        fromCenter.set(fromX, (int) (fromY - rect.top));
        toCenter.set(toCenterX, (int) (toCenterY - rect.top));

        // A start point outside the visible rectangle horizontally is pulled 60dp inside the
        // nearer edge.
        if (fromCenter.x > rect.right) {
            fromCenter.x = rect.right - dp2px(getContext(), 60);
        }
        if (fromCenter.x < rect.left) {
            fromCenter.x = rect.left + dp2px(getContext(), 60);
        }

        // Keeps the start no higher than the target's bottom edge, in view coordinates.
        if (fromCenter.y < to.bottom - rect.top) {
            fromCenter.y = (int) (to.bottom - rect.top);
        }

        // The ratio is 1 at the horizontal centre and falls to 0 at the edges. For example, with
        // width 1080, left 0 and x 270, it is 1 − 2·270/1080 = 0.5; it scales how far bezierStart
        // is pushed sideways.
        float offsetFaceRatio = 1.0f - 2.0f * Math.abs(fromCenter.x - rect.left -
                rect.width() / 2) / rect.width();

        // With a bottom margin set, the curve starts at the touch point itself and its control
        // point sits a fixed number of pixels in from the screen size reported by Utils.
        if (bottom!=-1){
            bezierStart.set(fromCenter.x , fromCenter.y );
            bezierControl.set(Utils.getScreenSize(getContext())[0] - 150, Utils.getScreenSize(getContext())[1] - 200);

        }else
        if (isTurnRight) {
            // For a right turn, the start moves right by up to 140dp scaled by the face ratio and
            // down 80dp. The control point sits on the left edge, 16% lower than the start, which
            // pulls the curve leftward on its way to the target.
            bezierStart.set(fromCenter.x + (int) (bezierStartOffsetX * offsetFaceRatio),
                    fromCenter.y + bezierStartOffsetY);
            bezierControl.set(rect.left, (int) (bezierStart.y * 1.16f));
        } else {
            bezierStart.set(fromCenter.x - (int) (bezierStartOffsetX * offsetFaceRatio),
                    fromCenter.y + bezierStartOffsetY);
            bezierControl.set(rect.right, (int) (bezierStart.y * 1.16f));
        }

        // Every heart's fall animator also reads this shared path and its measure, so they are
        // rebuilt only after the loop below has cancelled the previous run's hearts? No: they are
        // rebuilt here, before the loop, and the loop's cancel of each heart happens before that
        // heart is reconfigured.
        path.reset();
        path.moveTo(bezierStart.x, bezierStart.y);
        path.quadTo(bezierControl.x, bezierControl.y, toCenter.x, toCenter.y);
        pathMeasure.setPath(path, false);

        float[] pausePoint = new float[2];
        for (int i = 0; i < HEART_COUNT; ++i) {
            heart[i].cancelAnim();
            // With i − 2, the horizontal start offsets are −16, −8, 0, 8 and 16dp around the touch
            // point. heartStartGapY is 0, so there is no vertical spread; the left branch mirrors
            // the offsets by subtracting them.
            int offsetX = (i - HEART_COUNT / 2) * heartStartGapX;
            int offsetY = (i - HEART_COUNT / 2) * heartStartGapY;
            if (isTurnRight) {
                // Heart 0 pauses four gaps along the shared path and heart 4 pauses at its start,
                // so the earliest-launched heart rests farthest ahead.
                heart[i].pauseOffset = (HEART_COUNT - 1 - i) * heartPauseGap;
                pathMeasure.getPosTan(heart[i].pauseOffset, pausePoint, null);
                heart[i].startPoint.set(fromCenter.x + offsetX, fromCenter.y + offsetY);
                heart[i].pausePoint.set((int) pausePoint[0], (int) pausePoint[1]);
                // The rise control point is offset sideways from the pause point and lies halfway
                // up between the start and pause heights, giving each rise a bowed arc.
                heart[i].control1.set(heart[i].pausePoint.x + heartControlOffset[i],
                        (heart[i].pausePoint.y + heart[i].startPoint.y) / 2);
            } else {
                heart[i].pauseOffset = (HEART_COUNT - 1 - i) * heartPauseGap;
                pathMeasure.getPosTan(heart[i].pauseOffset, pausePoint, null);
                heart[i].startPoint.set(fromCenter.x - offsetX, fromCenter.y - offsetY);
                heart[i].pausePoint.set((int) pausePoint[0], (int) pausePoint[1]);
                heart[i].control1.set(heart[i].pausePoint.x - heartControlOffset[i],
                        (heart[i].pausePoint.y + heart[i].startPoint.y) / 2);
            }
            // Launches are staggered by 25 ms, from 0 ms for heart 0 to 100 ms for heart 4.
            heart[i].startAnim(i * HEART_ANIM_DELAY);
        }
        // Reset after the old sets were canceled. Their canceled ends passed isCancel true and
        // were not counted, and they cleared isShowAnimation, so it is set only now.
        count.set(0);
        isShowAnimation = true;
        if (callback != null) {
            callback.onAnimStart();
        }
    }

    /**
     * Cancelled endings are not counted, so after this call callback.onAnimEnd does not fire for
     * the current run.
     */
    public void cancelAnim() {
        for (int i = 0; i < HEART_COUNT; ++i) {
            heart[i].cancelAnim();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < HEART_COUNT; ++i) {
            heart[i].draw(canvas);
        }
    }

    /**
     * Converts dp to px, rounding half up. For example, at density 3, 140dp gives 420.5, which
     * becomes 420.
     */
    private static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * onAnimStart is sent at the end of each showAnim that animates. onAnimEnd is sent after all
     * five hearts end uncancelled, or at once in focus mode.
     */
    public interface Callback {
        void onAnimStart();

        void onAnimEnd();
    }

    /**
     * One heart's drawing state: its rectangles, its own paint for alpha, and the rise curve and
     * pause offset filled in by showAnim before startAnim runs.
     */
    class Heart {
        private final Bitmap heartBmp;
        private final Bitmap shadowBmp;
        private final RectF heartRect = new RectF();
        private final RectF shadowRect = new RectF();
        private final Paint paint;
        private final Point startPoint = new Point();
        private final Point pausePoint = new Point();
        private final Point control1 = new Point();
        private float pauseOffset;
        private final Path heartPath = new Path();
        private final PathMeasure heartPathMeasure = new PathMeasure();
        private AnimatorSet animatorSet;
        /**
         * Set by the cancel listener and cleared on start; the end listener reads it to decide
         * whether this ending counts.
         */
        private boolean isCanceled;

        public Heart(Bitmap heartBmp, Bitmap shadowBmp) {
            this.heartBmp = heartBmp;
            this.shadowBmp = shadowBmp;
            this.paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStrokeWidth(2.0f);
            paint.setStyle(Paint.Style.STROKE);
        }

        /**
         * A set counts as started during its start delay too, so draw runs then. The alpha of 0
         * set by cancelAnim keeps that phase invisible until the alpha animator raises it.
         */
        private boolean isAnim() {
            return animatorSet != null && animatorSet.isStarted();
        }

        private void cancelAnim() {
            if (isAnim()) {
                animatorSet.cancel();
            }
            paint.setAlpha(0);
        }

        /**
         * The private path must be set before createRiseAnimator, which reads its length. Rise
         * (300 ms) and alpha (200 ms) run together, and fall waits for both and then for its own
         * 200 ms delay. The heart therefore rests at its pause point for 200 ms, and each heart
         * takes about 1000 ms in all.
         */
        private void startAnim(long delay) {
            heartPath.reset();
            heartPath.moveTo(startPoint.x, startPoint.y);
            heartPath.quadTo(control1.x, control1.y, pausePoint.x, pausePoint.y);
            heartPathMeasure.setPath(heartPath, false);

            ValueAnimator rise = createRiseAnimator();
            ValueAnimator alpha = createAlphaAnimator();
            ValueAnimator fall = createFallAnimator();

            animatorSet = new AnimatorSet();
            animatorSet.play(rise).with(alpha).before(fall);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // onAnimationEnd also runs after a cancel, following onAnimationCancel, so
                    // isCanceled is already true in that case.
                    onAnimEnd(isCanceled);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isCanceled = true;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    isCanceled = false;
                }
            });
            animatorSet.setStartDelay(delay);
            animatorSet.start();
        }

        private ValueAnimator createAlphaAnimator() {
            // The alpha rises from 100 to 255 on the shared paint, so the heart and its shadow
            // fade in together.
            ValueAnimator animator = ValueAnimator.ofInt(100, 255);
            animator.setDuration(ANIM_ALPHA_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    paint.setAlpha((int) animation.getAnimatedValue());
                }
            });

            return animator;
        }

        private ValueAnimator createRiseAnimator() {
            float length = heartPathMeasure.getLength();
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1.0f);
            final float[] pausePoint = new float[2];
            animator.setDuration(ANIM1_DURATION);
            animator.setInterpolator(linearInterpolator);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float time = (float) animation.getAnimatedValue();
                    // The linear fraction is turned into a distance along the curve, so the heart
                    // moves at constant speed along the arc, unlike the parameter t in
                    // BezierEvaluator.
                    heartPathMeasure.getPosTan(length * time, pausePoint, null);
                    heartRect.left = pausePoint[0] - heartBmp.getWidth() / 2.0f;
                    heartRect.top = pausePoint[1] - heartBmp.getHeight() / 2.0f;
                    heartRect.right = pausePoint[0] + heartBmp.getWidth() / 2.0f;
                    heartRect.bottom = pausePoint[1] + heartBmp.getHeight() / 2.0f;
                    shadowRect.set(heartRect);
                    shadowRect.offset(0, time * shadowOffset);

                    postInvalidate();
                }
            });

            return animator;
        }

        private ValueAnimator createFallAnimator() {
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1.0f);
            // The shared path's length is captured now, while pauseOffset is read on every update.
            final float length = pathMeasure.getLength();
            final float[] pausePoint = new float[2];
            animator.setDuration(ANIM2_DURATION);
            animator.setStartDelay(ANIM_ALPHA_DURATION);
            animator.setInterpolator(accelerateInterpolator);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float time = (float) animation.getAnimatedValue();
                    // The fraction maps onto the stretch from pauseOffset to the path end. For
                    // example, with length 1000 and pauseOffset 200, a fraction of 0.5 gives 600;
                    // the accelerate interpolator speeds the heart up toward the target.
                    pathMeasure.getPosTan(pauseOffset + (length - pauseOffset) * time,
                            pausePoint, null);
                    heartRect.left = pausePoint[0] - heartBmp.getWidth() / 2.0f;
                    heartRect.top = pausePoint[1] - heartBmp.getHeight() / 2.0f;
                    heartRect.right = pausePoint[0] + heartBmp.getWidth() / 2.0f;
                    heartRect.bottom = pausePoint[1] + heartBmp.getHeight() / 2.0f;
                    shadowRect.set(heartRect);
                    // The shadow closes back onto the heart and reaches it at the target.
                    shadowRect.offset(0, (1 - time) * shadowOffset);

                    postInvalidate();
                }
            });

            return animator;
        }

        /**
         * The shadow is drawn first so the heart covers it, and both use the same paint alpha.
         */
        private void draw(Canvas canvas) {
            if (isAnim()) {
                canvas.save();
                canvas.drawBitmap(shadowBmp, null, shadowRect, paint);
                canvas.drawBitmap(heartBmp, null, heartRect, paint);
                canvas.restore();
            }
        }
    }
}
