/*
 * Draws follow-read track boxes over a page, reveals them one after another with a zoom-and-fade
 * animation, and adds star ratings to boxes that have been evaluated. Callers supply the list
 * through setTrackInfoList, resetEvaluationWidgets or updateScore. showEvaluationWidgets then
 * starts two chains of delayed messages on a main-looper handler: one reveals boxes in list order,
 * the other fires onTrackEnter callbacks. onDraw has three exclusive modes, checked in priority
 * order: a moving box, a clicked box, then the whole list. Taps go through a GestureDetector to
 * findTrackInfo and on to Callback.onTrackClicked, and the view mutates each FollowReadTrackInfo's
 * animated, alpha and bmpDstRect as it goes.
 */
package jalrorix.booksdk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jalrorix.util.LogHelper;
import com.jalrorix.util.Utils;

import diyi.book.R;

import java.lang.ref.WeakReference;
import java.util.List;

import jalrorix.booksdk.bean.FollowReadTrackInfo;
import jalrorix.booksdk.bean.NewBook;

public class FollowReadEvaluationBg extends View {
    private static final String TAG = "FollowReadEvaluationBg";

    /**
     * Shared with the caller; the view writes animated, alpha, bmpDstRect, evaluationEd and score
     * back into these objects.
     */
    private List<FollowReadTrackInfo> followReadTrackInfoList;

    private static final int MSG_SHOW_TRACK = 0;
    private static final int MSG_SHOW_TRACK_AUDIO = 1;

    /**
     * Bound to the main looper so the reveal and audio chains run on the UI thread, where
     * invalidate and the animators are used.
     */
    private TrackMessageHandler handler = new TrackMessageHandler(this, Looper.getMainLooper());
    /**
     * showAnimator makes onDraw skip boxes whose reveal has not started yet; showAllTrackInfo
     * gates the whole normal drawing mode.
     */
    private boolean showAnimator, showAllTrackInfo;


    /**
     * Starts as an empty rect and may later be replaced, or set to null, through setShadowRectF;
     * onDraw checks it for null.
     */
    private RectF shadowRectF = new RectF(), scoreRectF = new RectF();
    /**
     * Index of the next box to reveal, not the one currently on screen; it is advanced right after
     * each reveal animator starts.
     */
    private int followReadTrackAnimatorIndex;//当前展示的编辑框下标
    private AppearAnimationCallback appearAnimationCallback;
    private static final int BORDER_COLOR = 0xFFF1CF9E;
    private static final int SCORE_COLOR = 0xffffffff;
    private static final int SCORE_BG_COLOR_EXL = 0xFF00D1A4;
    private static final int SCORE_BG_COLOR_FINE = 0xFFFEAF5F;
    private static final int SCORE_BG_COLOR_FAIL = 0xFFFE555C;
    private Paint strokePaint = new Paint();
    private Paint contentPaint;
    private Paint fixPaint;
    private Paint scorePaint;
    private int scoreTextSize;
    private Bitmap powerBgBmp;
    private int tipGap;
    private int tipTextSize;
    private int screenWidth;
    private float trackRadius;
    /**
     * Border width for normal and moving boxes, and the thicker width for the clicked box.
     */
    private int contentPaintWidth, contentPaintMaxWidth;

    private Paint shadowPaint, shadowPaint2;
    private Rect scoreRect;
    private Bitmap star0, star1, starHalf;
    private FollowReadTrackInfo clickingTrackInfo, movingTrackInfo;
    /**
     * Number of onTrackEnter callbacks already fired in the current audio chain.
     */
    private int trackAudioShowCount;

    public FollowReadEvaluationBg(Context context) {
        this(context, null);
    }

    public FollowReadEvaluationBg(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowReadEvaluationBg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint.setColor(0xFFFA6400);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStrokeWidth(Utils.dpToPx(getContext(), 2));

        contentPaint = new Paint();
        contentPaint.setStyle(Paint.Style.STROKE);
        contentPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        contentPaint.setColor(0xFFF1CF9E);

        fixPaint = new Paint();
        fixPaint.setStyle(Paint.Style.FILL);
        fixPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        fixPaint.setColor(0xFFFFFFFF);

        scorePaint = new Paint();
        scorePaint.setColor(SCORE_COLOR);
        scorePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        scorePaint.setStyle(Paint.Style.FILL);
        scoreTextSize = Utils.spToPx(context, 10);

        powerBgBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.click_new_power_bg);//点击跟读的背景
        tipGap = Utils.spToPx(context, 10);
        tipTextSize = Utils.spToPx(context, 12);//点击后的文本大小

        screenWidth = Utils.getScreenSize(context)[0];
        trackRadius = Utils.dpToPx(context, 8);
        contentPaintWidth = Utils.dpToPx(context, 2);
        contentPaintMaxWidth = Utils.dpToPx(context, 3);
        contentPaint.setStrokeWidth(contentPaintWidth);

        //点击跟读后的阴影
        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setShadowLayer(trackRadius, -15, -15, Color.WHITE);

        shadowPaint2 = new Paint();
        shadowPaint2.setStyle(Paint.Style.FILL);
        shadowPaint2.setFlags(Paint.ANTI_ALIAS_FLAG);
        shadowPaint2.setColor(Color.WHITE);
        shadowPaint2.setShadowLayer(trackRadius, 15, 15, Color.WHITE);

        scoreRect = new Rect();
        star0 = BitmapFactory.decodeResource(context.getResources(), R.drawable.recite_star_empty);
        star1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.recite_star);
        starHalf = BitmapFactory.decodeResource(context.getResources(), R.drawable.recite_halfstar);

        // The listener holds this view only weakly, and every touch event goes to the detector, so
        // the view's tap handling depends on it.
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new MyGestureListener(this));
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    public void init(AppearAnimationCallback callback) {
        appearAnimationCallback = callback;
    }


    /**
     * Replaces the list and replays the full reveal animation; scores are cleared, so no stars
     * show until they are set again.
     */
    public void setTrackInfoList(List<FollowReadTrackInfo> list) {
        this.followReadTrackInfoList = list;
        showEvaluationWidgets(true, true);
    }

    /**
     * Replaces the list and shows every box at once, keeping evaluationEd and score so existing
     * stars stay visible.
     */
    public void resetEvaluationWidgets(List<FollowReadTrackInfo> list) {
        this.followReadTrackInfoList = list;
        showEvaluationWidgets(true, false);
    }


    /**
     * Redraws only; it does not touch animation state or the flags, so new scores show in whatever
     * mode is active.
     */
    public void updateScore(List<FollowReadTrackInfo> list) {
        this.followReadTrackInfoList = list;
        invalidate();
    }

    /**
     * Resets both chains before deciding anything, which stops a second call from running two
     * reveal sequences together. An empty or null list turns normal drawing off regardless of
     * show. Without the animator, boxes are drawn at once using the bmpDstRect and alpha they
     * already hold.
     */
    public void showEvaluationWidgets(boolean show, boolean animator) {
        showAllTrackInfo = show && followReadTrackInfoList != null && followReadTrackInfoList.size() > 0;
        showAnimator = animator;
        followReadTrackAnimatorIndex = 0;
        trackAudioShowCount = 0;
        handler.removeMessages(MSG_SHOW_TRACK);
        handler.removeMessages(MSG_SHOW_TRACK_AUDIO);
        LogHelper.logMessage(TAG, Log.DEBUG, "showEvaluationWidgets showAllTrackInfo : " + show + "-animator : " + animator);
        if (showAllTrackInfo && showAnimator) {
            resetAnimatorState(true);
            showFollowReadTrackAnimator();
            showTrackAudio();
        } else {
            resetAnimatorState(false);
            invalidate();
        }
    }

    /**
     * Only clears the flag for normal mode; the clicked and moving modes are checked before it in
     * onDraw, so they still draw.
     */
    public void hideEvaluationWidgets() {
        showAllTrackInfo = false;
        invalidate();
    }

    /**
     * animated is always cleared. Scores are cleared only before an animated replay.
     */
    private void resetAnimatorState(boolean resetScore) {
        if (followReadTrackInfoList != null && followReadTrackInfoList.size() > 0) {
            for (FollowReadTrackInfo info : followReadTrackInfoList) {
                info.animated = false;
                if (resetScore) {
                    info.evaluationEd = false;
                    info.score = 0;
                }
            }
        }
    }

    /**
     * Fires onTrackEnter once per call, then queues itself 100 ms later. With count starting at 0,
     * it fires min(n, 6) times: for n = 3 at counts 0, 1 and 2, and for n = 10 at counts 0 through
     * 5. It assumes a non-empty list, which showEvaluationWidgets guarantees.
     */
    private void showTrackAudio() {
        final int trackCount = followReadTrackInfoList.size();
        if (trackAudioShowCount > Math.min(trackCount - 1, 5)) {
            handler.removeMessages(MSG_SHOW_TRACK_AUDIO);
            return;
        }
        if (appearAnimationCallback != null) {
            appearAnimationCallback.onTrackEnter();
        }
        trackAudioShowCount++;
        handler.sendEmptyMessageDelayed(MSG_SHOW_TRACK_AUDIO, 100);
    }

    //展示跟读编辑框-循环展现
    private void showFollowReadTrackAnimator() {
        final int trackCount = followReadTrackInfoList.size();
        // End of the list reached: stop the chain and report that every box has appeared.
        if (followReadTrackAnimatorIndex > trackCount - 1) {
            handler.removeMessages(MSG_SHOW_TRACK);
            if (appearAnimationCallback != null) {
                appearAnimationCallback.allAppear();
            }
            return;
        }
        LogHelper.logMessage(TAG, Log.VERBOSE, "showFollowReadTrackAnimator : " + followReadTrackAnimatorIndex);
        int duration = (int) (600.0f / trackCount);
        final FollowReadTrackInfo followReadTrackInfo = followReadTrackInfoList.get(followReadTrackAnimatorIndex);
        // Marking the box animated before its animator starts lets onDraw include it from the
        // first frame.
        followReadTrackInfo.animated = true;
        int animatorDuration = 200;
        final float bitmapWidth = followReadTrackInfo.trackRect.width(), bitmapHeight = followReadTrackInfo.trackRect.height();
        final float padding = 1.0f;
        final RectF trackRect = new RectF();
        trackRect.set(followReadTrackInfo.trackRect);
        // padding 1.0 grows the start rect by half the width and half the height on each side,
        // making it twice the box size. For a 100x40 box at (0,0) the start rect is
        // (-50,-20,150,60).
        final float dw = bitmapWidth / 2, dh = bitmapHeight / 2, pw = dw * padding, ph = dh * padding;
        trackRect.left = trackRect.left - pw;
        trackRect.top = trackRect.top - ph;
        trackRect.right = trackRect.right + pw;
        trackRect.bottom = trackRect.bottom + ph;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(animatorDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // As value goes from 0 to 1, the rect shrinks from the doubled start rect back to
                // the real box; at 1 the 100x40 example is (0,0,100,40) again. alpha rises
                // linearly from 0 to 255 at the same time.
                float value = (Float) valueAnimator.getAnimatedValue();
                RectF dstRect = followReadTrackInfo.bmpDstRect;
                dstRect.set(trackRect);
                float dw = bitmapWidth / 2 * value, dh = bitmapHeight / 2 * value;
                dstRect.left += dw;
                dstRect.top += dh;
                dstRect.right -= dw;
                dstRect.bottom -= dh;
                followReadTrackInfo.alpha = (int) (255 * valueAnimator.getAnimatedFraction());
                invalidate();
            }
        });
        valueAnimator.start();

        // The next reveal is scheduled independently of this 200 ms animator, so with many boxes
        // several animators overlap.
        followReadTrackAnimatorIndex++;
        handler.sendEmptyMessageDelayed(MSG_SHOW_TRACK, duration);
    }

    /**
     * Returns null for an empty list or a tap outside every box. The clicked box is tested first
     * against its scaleRect, the larger rect it is drawn in while clicked, so a tap on the
     * enlarged box picks it. Otherwise the first list entry whose bean realContains the point
     * wins.
     */
    private NewBook.BookpageBean.TrackInfoBean findTrackInfo(float x, float y) {
        NewBook.BookpageBean.TrackInfoBean trackInfoBean = null;
        if (followReadTrackInfoList == null || followReadTrackInfoList.size() == 0) {
            return trackInfoBean;
        }
        if (clickingTrackInfo != null && clickingTrackInfo.trackInfoBean.scaleRect.contains(x, y)) {
            trackInfoBean = clickingTrackInfo.trackInfoBean;
        }
        if (trackInfoBean == null) {
            for (FollowReadTrackInfo followReadTrackInfo : followReadTrackInfoList) {
                if (followReadTrackInfo.trackInfoBean != null
                        && followReadTrackInfo.trackInfoBean.realContains(x, y)) {
                    trackInfoBean = followReadTrackInfo.trackInfoBean;
                    break;
                }
            }
        }
        return trackInfoBean;
    }

    @Override
    protected void onDraw(Canvas canvas) {//展示跟读编辑框，包括被点击的编辑框
        super.onDraw(canvas);
        // Moving mode: only the bitmap and a thin border of the moving box are drawn, and every
        // other box is hidden.
        if (movingTrackInfo != null) {//正在移动编辑框
            contentPaint.setStrokeWidth(contentPaintWidth);
            final NewBook.BookpageBean.TrackInfoBean trackInfoBean = movingTrackInfo.trackInfoBean;
            final RectF bmpDstRect = movingTrackInfo.bmpDstRect;
            if (trackInfoBean.scaleBitmap != null) {
                canvas.drawBitmap(trackInfoBean.scaleBitmap, null, bmpDstRect, null);
            }
            canvas.drawRoundRect(bmpDstRect, trackRadius, trackRadius, contentPaint);//移动编辑框的边框
            return;
        }
        scorePaint.setTextAlign(Paint.Align.LEFT);
        // Clicking mode: the clicked box is drawn enlarged at its scaleRect, which overwrites its
        // bmpDstRect on every frame. The other boxes and all stars are hidden.
        if (clickingTrackInfo != null) {//正在点击编辑框-点击后
            contentPaint.setStrokeWidth(contentPaintMaxWidth);
            final NewBook.BookpageBean.TrackInfoBean trackInfoBean = clickingTrackInfo.trackInfoBean;
            final RectF bmpDstRect = clickingTrackInfo.bmpDstRect;//编辑框
            bmpDstRect.set(trackInfoBean.scaleRect);
            // The two shadow passes use opposite offsets (-15,-15 and 15,15) so the shadow shows
            // on both sides of the rect.
            if (shadowRectF != null) {
                //点击的编辑框，出现了立体编辑框
                canvas.drawRoundRect(shadowRectF, trackRadius, trackRadius, shadowPaint);
                canvas.drawRoundRect(shadowRectF, trackRadius, trackRadius, shadowPaint2);
            }
            canvas.drawRoundRect(bmpDstRect, trackRadius, trackRadius, fixPaint);//编辑框的背景
            if (trackInfoBean.scaleBitmap != null) {
                canvas.drawBitmap(trackInfoBean.scaleBitmap, null, bmpDstRect, null);  //点击后编辑框的文字
            }
            canvas.drawRoundRect(bmpDstRect, trackRadius, trackRadius, contentPaint);//编辑框的边框
            canvas.drawBitmap(powerBgBmp, null, clickingTrackInfo.powerRect, null);//点击跟读，后针的背景
            canvas.drawBitmap(clickingTrackInfo.powerBitmap, null, clickingTrackInfo.powerRect, contentPaint);
            scorePaint.setTextSize(tipTextSize);
            String tip = "再次点击立即跟读";
            float tipWidth = scorePaint.measureText(tip);
            // The tip is left-aligned with the box, or right-aligned when the box's left edge is
            // past mid-screen. With a 1080 px screen and left = 600, 600 > 540, so tipX = right -
            // tipWidth. Its baseline sits tipGap plus trackRadius below the box.
            float tipX = bmpDstRect.left > (screenWidth / 2f) ? bmpDstRect.right - tipWidth : bmpDstRect.left;//编辑框在屏幕右半边时，提示文字右对齐
            canvas.drawText(tip, tipX, bmpDstRect.bottom + tipGap + trackRadius, scorePaint);
            return;
        }
        // Normal mode needs the show flag and a non-empty list.
        if (!showAllTrackInfo || followReadTrackInfoList == null || followReadTrackInfoList.size() <= 0) {//之后的正常的绘制编辑框
            return;
        }
        contentPaint.setStrokeWidth(contentPaintWidth);
        scorePaint.setTextSize(scoreTextSize);
        for (FollowReadTrackInfo info : followReadTrackInfoList) {//绘制编辑框
            // While the reveal is running, boxes not yet reached are skipped; without the animator
            // every box is drawn.
            if (showAnimator && !info.animated) {
                continue;
            }
            NewBook.BookpageBean.TrackInfoBean trackInfoBean = info.trackInfoBean;
            RectF bmpDstRect = info.bmpDstRect;
            // Fill and border share the box's reveal alpha, so both fade in together.
            fixPaint.setAlpha(info.alpha);//编辑框的底色
            contentPaint.setAlpha(info.alpha);
            canvas.drawRoundRect(bmpDstRect, trackRadius, trackRadius, fixPaint);
            if (trackInfoBean.scaleBitmap != null) {
                canvas.drawBitmap(trackInfoBean.scaleBitmap, null, bmpDstRect, contentPaint);
            }
            canvas.drawRoundRect(bmpDstRect, trackRadius, trackRadius, contentPaint);//编辑框外边框

            if (info.evaluationEd) {
                //绘制评分星星
                int score = info.score;
                // Stars are 15 dp squares. The rightmost star's right edge lines up with the box's
                // right edge, and its top is raised by 0.75 of its height, so three quarters of it
                // sit above the box. Each further star is shifted left by one star width.
                float scoreWidth = Utils.dpToPx(getContext(), 15), scoreHeight = Utils.dpToPx(getContext(), 15);
                float scoreLeft = bmpDstRect.right - scoreWidth;
                float scoreTop = bmpDstRect.top - 0.75f * scoreHeight;
                float scoreRight = bmpDstRect.right;
                float scoreBottom = scoreTop + scoreHeight;
                scoreRectF.set(scoreLeft, scoreTop, scoreRight, scoreBottom);
                // Lower statuses, STAR0 through STAR15, also get an orange outline around the box;
                // STAR20 and above draw stars only. The half star, where one is shown, is always
                // the rightmost.
                Utils.STAR_STATUS status = Utils.getStarStatus(score);
                switch (status) {
                    case STAR0:
                        strokePaint.setColor(0xFFFA6400);
                        canvas.drawRoundRect(bmpDstRect, trackRadius, trackRadius, strokePaint);//绘制边框
                        canvas.drawBitmap(star0, null, scoreRectF, null);
                        break;
                    case STAR05:
                        strokePaint.setColor(0xFFFA6400);
                        canvas.drawRoundRect(bmpDstRect, trackRadius, trackRadius, strokePaint);//绘制边框
                        canvas.drawBitmap(starHalf, null, scoreRectF, null);
                        break;
                    case STAR10:
                        strokePaint.setColor(0xFFFA6400);
                        canvas.drawRoundRect(bmpDstRect, trackRadius, trackRadius, strokePaint);//绘制边框
                        canvas.drawBitmap(star1, null, scoreRectF, null);
                        break;
                    case STAR15:
                        strokePaint.setColor(0xFFFA6400);
                        canvas.drawRoundRect(bmpDstRect, trackRadius, trackRadius, strokePaint);//绘制边框
                        canvas.drawBitmap(starHalf, null, scoreRectF, null);
                        scoreRectF.set(scoreLeft - scoreWidth, scoreTop, scoreRight - scoreWidth, scoreBottom);
                        canvas.drawBitmap(star1, null, scoreRectF, null);
                        break;
                    case STAR20:
                        canvas.drawBitmap(star1, null, scoreRectF, null);
                        scoreRectF.set(scoreLeft - scoreWidth, scoreTop, scoreRight - scoreWidth, scoreBottom);
                        canvas.drawBitmap(star1, null, scoreRectF, null);
                        break;
                    case STAR25:
                        canvas.drawBitmap(starHalf, null, scoreRectF, null);
                        scoreRectF.set(scoreLeft - scoreWidth, scoreTop, scoreRight - scoreWidth, scoreBottom);
                        canvas.drawBitmap(star1, null, scoreRectF, null);
                        scoreRectF.set(scoreLeft - scoreWidth * 2, scoreTop, scoreRight - scoreWidth * 2, scoreBottom);
                        canvas.drawBitmap(star1, null, scoreRectF, null);
                        break;
                    case STAR30:
                        canvas.drawBitmap(star1, null, scoreRectF, null);
                        scoreRectF.set(scoreLeft - scoreWidth, scoreTop, scoreRight - scoreWidth, scoreBottom);
                        canvas.drawBitmap(star1, null, scoreRectF, null);
                        scoreRectF.set(scoreLeft - scoreWidth * 2, scoreTop, scoreRight - scoreWidth * 2, scoreBottom);
                        canvas.drawBitmap(star1, null, scoreRectF, null);
                        break;
                }
                setDebug(canvas, scoreTop, scoreLeft, info);
            }
        }
    }

    private void setDebug(Canvas canvas, float scoreTop, float scoreLeft, FollowReadTrackInfo info) {
    }

    /**
     * Holds the view weakly so queued delayed messages do not keep a detached view alive; messages
     * that arrive after the view is collected are dropped.
     */
    static class TrackMessageHandler extends Handler {
        private WeakReference<FollowReadEvaluationBg> weakReference;

        public TrackMessageHandler(FollowReadEvaluationBg self, Looper looper) {
            super(looper);
            weakReference = new WeakReference<>(self);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FollowReadEvaluationBg self = weakReference.get();
            if (self == null) {
                return;
            }
            if (msg.what == MSG_SHOW_TRACK) {
                self.showFollowReadTrackAnimator();
            } else if (msg.what == MSG_SHOW_TRACK_AUDIO) {
                self.showTrackAudio();
            }
        }
    }

    /**
     * onTrackEnter fires on each tick of the audio chain; allAppear fires once, after the last
     * box's reveal is started.
     */
    public interface AppearAnimationCallback {
        void onTrackEnter();

        void allAppear();
    }

    /**
     * The bean is null when the tap hit no box, so implementations must handle null.
     */
    public interface Callback {
        void onTrackClicked(NewBook.BookpageBean.TrackInfoBean trackInfoBean);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    static class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        private WeakReference<FollowReadEvaluationBg> weakReference;

        public MyGestureListener(FollowReadEvaluationBg self) {
            weakReference = new WeakReference<>(self);
        }

        /**
         * Returning true from onDown is required, or the detector ignores the rest of the gesture
         * and never reports onSingleTapUp.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            FollowReadEvaluationBg self = weakReference.get();
            if (self != null) {
                NewBook.BookpageBean.TrackInfoBean trackInfoBean = self.findTrackInfo(e.getX(), e.getY());
                if (self.callback != null) {
                    self.callback.onTrackClicked(trackInfoBean);
                }
            }
            return true;
        }
    }
    /**
     * Switches to clicking mode; clearing the moving box matters because moving mode is checked
     * first in onDraw. Passing null returns to normal mode.
     */
    public void setSingleClicking(FollowReadTrackInfo followReadTrackInfo) {
        movingTrackInfo = null;
        clickingTrackInfo = followReadTrackInfo;
        invalidate();
    }

    /**
     * The same alpha goes to both shadow paints. A null rect stops the shadow from being drawn.
     */
    public void setShadowRectF(RectF shadowRectF, int alpha) {
        this.shadowRectF = shadowRectF;
        shadowPaint.setAlpha(alpha);
        shadowPaint2.setAlpha(alpha);
        invalidate();
    }

    /**
     * Moving mode takes priority over every other mode until it is reset to null here or by
     * setSingleClicking.
     */
    public void setSingleMoving(FollowReadTrackInfo followReadTrackInfo) {
        this.movingTrackInfo = followReadTrackInfo;
        clickingTrackInfo = null;
        invalidate();
    }

}
