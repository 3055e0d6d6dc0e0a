/*
 * Draws an overlay of read-along track tiles on a page, where each DyFollowReadTrackInfo supplies
 * a scaled bitmap, a destination rectangle and, once evaluated, a star score badge. Callers pass
 * the list in through setTrackInfoList, resetEvaluationWidgets or updateScore.
 * showEvaluationWidgets then either starts a staggered appear sequence, driven by
 * FollowReadHandler messages on the main looper, or simply redraws. onDraw picks one of three
 * modes in priority order: a single moving tile, a single clicked tile with shadow and power
 * badge, or every tile with its score. Taps go through a GestureDetector to findTrackInfo, and the
 * hit, possibly null, is reported to Callback.
 */
package core.book.view;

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

import com.jalrorix.util.Utils;
import com.jalrorix.util.LogHelper;

import core.book.bean.DyFollowReadTrackInfo;

import diyi.book.R;
import diyi.book.bean.PagesDTO;

import java.lang.ref.WeakReference;
import java.util.List;

import jalrorix.sdk.SDKController;

public class DyFollowReadViewBg extends View {
    private static final String TAG ="FollowReadEvaluationBg";
    private final static int BORDER_COLOR = 0xfff1cf9e;
    private static final int SCORE_COLOR = 0xffffffff;
    private static final int SCORE_BG_COLOR_EXL = 0xff00d1a4;
    private static final int SCORE_BG_COLOR_FAIL = 0xfffe555c;
    private static final int SCORE_BG_COLOR_FINE = 0xfffeaf5f;
    /**
     * Handler message codes. MSG_SHOW_TRACK advances the tile appear animation and
     * MSG_SHOW_TRACK_AUDIO fires the next onTrackEnter callback; both are removed whenever the
     * sequence restarts or the list is set to null.
     */
    private static final int MSG_SHOW_TRACK = 0;
    private static final int MSG_SHOW_TRACK_AUDIO = 1;

    private List<DyFollowReadTrackInfo> followReadTrackInfoList;
    /**
     * The clicked tile and the moving tile exclude each other, because each setter clears the
     * other one; in onDraw the moving tile wins.
     */
    private DyFollowReadTrackInfo clickingTrackInfo;
    private DyFollowReadTrackInfo movingTrackInfo;
    private Paint strokePaint;
    private Paint contentPaint;
    private Paint scorePaint;
    private Paint shadowPaint;
    private Paint shadowPaint2;
    private Paint fixPaint;
    private Bitmap powerBgBmp;
    private boolean showAllTrackInfo;
    /**
     * When true, onDraw skips tiles whose animated flag is not set yet, so tiles show up one at a
     * time as the sequence reaches them.
     */
    private boolean showAnimator;
    /**
     * Number of onTrackEnter callbacks fired in the current sequence; showTrackAudio caps it at
     * min(size, 6).
     */
    private int trackAudioShowCount;
    private float trackRadius;
    private int contentPaintWidth, contentPaintMaxWidth;
    private int screenWidth;
    private int scoreTextSize;
    private int tipGap;
    private int tipTextSize;
    /**
     * Bound to the main looper and holding the view only weakly, so queued delayed messages do not
     * keep a strong reference to the view.
     */
    private FollowReadHandler handler = new FollowReadHandler(this, Looper.getMainLooper());
    /**
     * setShadowRectF replaces this reference and may store null, which is why onDraw checks it
     * before drawing the shadow.
     */
    private RectF shadowRectF = new RectF();
    private RectF scoreRectF = new RectF();
    /**
     * Index of the next tile for showFollowReadTrackAnimator to animate; it is reset to 0 on every
     * showEvaluationWidgets call.
     */
    private int followReadTrackAnimatorIndex = 0;
    private AppearAnimationCallback appearAnimationCallback;
    private Bitmap star0;
    private Bitmap star1;
    private Bitmap starHalf;
    private Rect scoreRect;
    private Callback callback;

    public DyFollowReadViewBg(Context context) {
        this(context, null);
    }

    public DyFollowReadViewBg(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DyFollowReadViewBg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint = new Paint();
        strokePaint.setColor(0xfffa6400);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStrokeWidth(Utils.dpToPx(getContext(), 2f));

        contentPaint = new Paint();
        contentPaint.setStyle(Paint.Style.STROKE);
        contentPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        contentPaint.setColor(BORDER_COLOR);

        fixPaint = new Paint();
        fixPaint.setStyle(Paint.Style.FILL);
        fixPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        fixPaint.setColor(0xffffffff);

        scorePaint = new Paint();
        scorePaint.setColor(SCORE_COLOR);
        scorePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        scorePaint.setStyle(Paint.Style.FILL);
        scoreTextSize = Utils.spToPx(context, 10);

        powerBgBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.click_new_power_bg);
        tipGap = Utils.spToPx(context, 10);
        tipTextSize = Utils.spToPx(context, 12);
        screenWidth = Utils.getScreenSize(context)[0];
        trackRadius = Utils.dpToPx(context, 8);

        contentPaintWidth = Utils.dpToPx(context, 2);
        contentPaintMaxWidth = Utils.dpToPx(context, 3);
        contentPaint.setStrokeWidth(contentPaintWidth);

        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(Color.WHITE);
        // The two shadow paints use opposite offsets, -15,-15 and 15,15, and are drawn over the
        // same rect, so the white glow spreads toward both corners.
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

        // Every touch goes to the detector. MyGestureListener returns true from onDown so the
        // detector keeps getting the gesture and can report single taps.
        MyGestureListener myGestureListener = new MyGestureListener(this);
        final GestureDetector gestureDetector = new GestureDetector(getContext(), myGestureListener);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Only stores the appear callback; null turns off the onTrackEnter and allAppear
     * notifications.
     */
    public void init(AppearAnimationCallback appearAnimationCallback) {
        this.appearAnimationCallback = appearAnimationCallback;
    }


    /**
     * Replaces the list and restarts with animation, and resetAnimatorState(true) also clears
     * earlier scores.
     */
    public void setTrackInfoList(List<DyFollowReadTrackInfo> followReadTrackInfoList) {
        this.followReadTrackInfoList = followReadTrackInfoList;
        showEvaluationWidgets(true, true);
    }

    /**
     * Shows the tiles at once with no animation. Scores are kept, because
     * resetAnimatorState(false) clears only the animated flags, and with showAnimator false onDraw
     * ignores those flags.
     */
    public void resetEvaluationWidgets(List<DyFollowReadTrackInfo> followReadTrackInfoList) {
        this.followReadTrackInfoList = followReadTrackInfoList;
        showEvaluationWidgets(true, false);
    }

    /**
     * Swaps the list and redraws without restarting the sequence. When the list is null the
     * pending messages are removed, since both handler steps read the list's size.
     */
    public void updateScore(List<DyFollowReadTrackInfo> followReadTrackInfoList) {
        this.followReadTrackInfoList = followReadTrackInfoList;
        if (followReadTrackInfoList == null) {
            handler.removeMessages(MSG_SHOW_TRACK);
            handler.removeMessages(MSG_SHOW_TRACK_AUDIO);
        }
        invalidate();
    }

    public void showEvaluationWidgets(boolean show, boolean showAnimator) {
        // Removing pending steps first keeps an earlier sequence from interleaving with the
        // restarted one.
        handler.removeMessages(MSG_SHOW_TRACK);
        handler.removeMessages(MSG_SHOW_TRACK_AUDIO);
        // True only when showing is requested and the list is non-empty; an empty list leaves it
        // false, so the all-tiles mode draws nothing.
        showAllTrackInfo = show && followReadTrackInfoList != null && followReadTrackInfoList.size() > 0;
        this.showAnimator = showAnimator;
        followReadTrackAnimatorIndex = 0;
        trackAudioShowCount = 0;
        LogHelper.logMessage(TAG, Log.DEBUG, "showEvaluationWidgets showAllTrackInfo : " + show + "-animator : "+showAnimator);
        // Animated path: flags and scores are cleared, then the first tile step and the first
        // onTrackEnter run at once, and the later ones chain through the handler.
        if (showAllTrackInfo && showAnimator) {
            resetAnimatorState(true);
            showFollowReadTrackAnimator();  //透明度逐渐加载视图上
            showTrackAudio();
        } else {
            resetAnimatorState(false);
            invalidate();
        }
    }

    /**
     * Only the all-tiles mode reads this flag, so a clicked or moving tile is still drawn after
     * hiding.
     */
    public void hideEvaluationWidgets() {
        showAllTrackInfo = false;
        invalidate();
    }

    /**
     * Passing null returns onDraw to the all-tiles mode.
     */
    public void setSingleClicking(DyFollowReadTrackInfo clickingTrackInfo) {
        movingTrackInfo = null;
        this.clickingTrackInfo = clickingTrackInfo;
        invalidate();
    }

    /**
     * Stores the caller's rect reference, so later changes the caller makes to it appear on the
     * next draw. The alpha is applied to both shadow paints.
     */
    public void setShadowRectF(RectF rectF, int alpha) {
        this.shadowRectF = rectF;
        shadowPaint.setAlpha(alpha);
        shadowPaint2.setAlpha(alpha);
        invalidate();
    }

    /**
     * The moving tile is drawn at whatever its bmpDstRect currently holds; this method does not
     * recompute it.
     */
    public void setSingleMoving(DyFollowReadTrackInfo movingTrackInfo) {
        this.movingTrackInfo = movingTrackInfo;
        clickingTrackInfo = null;
        invalidate();
    }

    /**
     * With isScore true it also clears evaluationEd and scoreAverage, which hides every badge
     * until scores are set again.
     */
    private void resetAnimatorState(boolean isScore) {
        if (followReadTrackInfoList == null || followReadTrackInfoList.size() <= 0) {
            return;
        }
        for (DyFollowReadTrackInfo trackInfo : followReadTrackInfoList) {
            trackInfo.animated = false;
            if (isScore) {
                trackInfo.evaluationEd = false;
                trackInfo.scoreAverage = 0;
            }
        }
    }

    /**
     * Fires onTrackEnter every 100 ms. It stops once the count passes min(size-1, 5), so it fires
     * min(size, 6) times: 3 tiles give 3 calls and 10 tiles give 6. It expects a non-null list.
     */
    private void showTrackAudio() {
        int size = followReadTrackInfoList.size();
        if (trackAudioShowCount > Math.min(size - 1, 5)) {
            handler.removeMessages(MSG_SHOW_TRACK_AUDIO);
            return;
        }
        if (appearAnimationCallback != null) {
            appearAnimationCallback.onTrackEnter();
        }
        trackAudioShowCount++;
        handler.sendEmptyMessageDelayed(MSG_SHOW_TRACK_AUDIO, 100);
    }

    /**
     * Each call animates one tile and schedules the next after 600/size ms, so every tile starts
     * within about 600 ms. For 4 tiles the starts are at 0, 150, 300 and 450 ms, and the step at
     * 600 ms finds the index past the end and calls allAppear.
     */
    private void showFollowReadTrackAnimator() {
        int size = followReadTrackInfoList.size();
        if (followReadTrackAnimatorIndex > size - 1) {
            handler.removeMessages(MSG_SHOW_TRACK);
            if (appearAnimationCallback != null) {
                appearAnimationCallback.allAppear();
            }
            return;
        }

        LogHelper.logMessage(TAG, Log.VERBOSE, "showFollowReadTrackAnimator : " + followReadTrackAnimatorIndex);
        // Integer truncation applies, so 7 tiles give 85 ms; more than 600 tiles give 0 ms,
        // meaning no delay.
        int duration = (int) (600f / size);
        final DyFollowReadTrackInfo followReadTrackInfo = followReadTrackInfoList.get(followReadTrackAnimatorIndex);
        // Set before the animator starts, so the next onDraw with showAnimator on starts drawing
        // this tile.
        followReadTrackInfo.animated = true;
        final RectF trackRect = new RectF();
        trackRect.set(followReadTrackInfo.trackRect);
        // The start rect grows by half the width and height on each side, which doubles it around
        // the same center; a 100x40 tile starts at 200x80.
        final float width = trackRect.width() / 2.0f;
        final float height = trackRect.height() / 2.0f;
        trackRect.left -= width * 1.0f;
        trackRect.top -= height * 1.0f;
        trackRect.right += width * 1.0f;
        trackRect.bottom += height * 1.0f;

        // Over 200 ms each frame shrinks bmpDstRect linearly from the doubled rect back to
        // trackRect and raises alpha from 0 to 255. At f = 0.5 a 100-wide tile is 150 wide with
        // alpha 127.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                // Writes into the tile's own bmpDstRect, which onDraw reads, so the animation and
                // drawing share this object.
                RectF bmpDstRectF = followReadTrackInfo.bmpDstRect;
                bmpDstRectF.set(trackRect);
                bmpDstRectF.left += width * f;
                bmpDstRectF.top += height * f;
                bmpDstRectF.right -= width * f;
                bmpDstRectF.bottom -= height * f;
                followReadTrackInfo.alpha = (int) (255.0f * animation.getAnimatedFraction());
                invalidate();
            }
        });
        animator.start();
        followReadTrackAnimatorIndex++;
        handler.sendEmptyMessageDelayed(MSG_SHOW_TRACK, duration);
    }

    /**
     * The clicked tile is tested first against its enlarged scaleRect. Otherwise the first tile in
     * list order whose realContains matches wins, and tiles with a null bean are skipped. Returns
     * null when nothing matches or the list is empty.
     */
    private PagesDTO.TrackInfoBean findTrackInfo(float x, float y) {
        if (followReadTrackInfoList == null || followReadTrackInfoList.size() == 0) {
            return null;
        }
        PagesDTO.TrackInfoBean trackInfoBean = null;
        if (clickingTrackInfo != null && clickingTrackInfo.trackInfoBean.scaleRect.contains(x, y)) {
            trackInfoBean = clickingTrackInfo.trackInfoBean;
        }
        if (trackInfoBean == null) {
            for (DyFollowReadTrackInfo item : followReadTrackInfoList) {
                if (item.trackInfoBean == null) {
                    continue;
                }
                if (item.trackInfoBean.realContains(x, y)) {
                    trackInfoBean = item.trackInfoBean;
                    break;
                }
            }
        }
        return trackInfoBean;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movingTrackInfo != null) {
            // Moving mode draws only the bitmap and the normal-width border, then returns before
            // any other mode runs.
            contentPaint.setStrokeWidth(contentPaintWidth);
            PagesDTO.TrackInfoBean trackInfoBean = movingTrackInfo.trackInfoBean;
            RectF bmpDstRectF = movingTrackInfo.bmpDstRect;
            if (trackInfoBean.scaleBitmap != null) {
                canvas.drawBitmap(trackInfoBean.scaleBitmap, null, bmpDstRectF, null);
            }
            canvas.drawRoundRect(bmpDstRectF, trackRadius, trackRadius, contentPaint);
            return;
        }
        scorePaint.setTextAlign(Paint.Align.LEFT);
        if (clickingTrackInfo != null) {
            // Clicked mode uses the thicker border and resets bmpDstRect to scaleRect, overwriting
            // any animated value. The draw order is shadows, white fill, bitmap, border, then the
            // power background and icon.
            contentPaint.setStrokeWidth(contentPaintMaxWidth);
            PagesDTO.TrackInfoBean trackInfoBean = clickingTrackInfo.trackInfoBean;
            RectF bmpDstRectF = clickingTrackInfo.bmpDstRect;
            bmpDstRectF.set(trackInfoBean.scaleRect);
            if (shadowRectF != null) {
                canvas.drawRoundRect(shadowRectF, trackRadius, trackRadius, shadowPaint);
                canvas.drawRoundRect(shadowRectF, trackRadius, trackRadius, shadowPaint2);
            }
            canvas.drawRoundRect(bmpDstRectF, trackRadius, trackRadius, fixPaint);
            if (trackInfoBean.scaleBitmap != null) {
                canvas.drawBitmap(trackInfoBean.scaleBitmap, null, bmpDstRectF, null);
            }
            canvas.drawRoundRect(bmpDstRectF, trackRadius, trackRadius, contentPaint);

            if (clickingTrackInfo.powerBitmap != null) {
                canvas.drawBitmap(powerBgBmp, null, clickingTrackInfo.powerRect, null);
                // Drawn with contentPaint, so the current alpha of that shared paint, possibly set
                // last in the all-tiles loop, also applies to the icon.
                canvas.drawBitmap(clickingTrackInfo.powerBitmap, null, clickingTrackInfo.powerRect, contentPaint);
            }
        } else {
            // The all-tiles mode needs the show flag and a non-empty list.
            if (!showAllTrackInfo || followReadTrackInfoList == null || followReadTrackInfoList.size() <= 0) {
                return;
            }
            contentPaint.setStrokeWidth(contentPaintWidth);
            scorePaint.setTextSize(scoreTextSize);
            for (DyFollowReadTrackInfo trackInfo : followReadTrackInfoList) {
                if (showAnimator && !trackInfo.animated) {
                    continue;
                }
                PagesDTO.TrackInfoBean trackInfoBean = trackInfo.trackInfoBean;
                RectF bmpDstRectF = trackInfo.bmpDstRect;
                // contentPaint and fixPaint are shared, so this per-tile alpha fades the fill,
                // bitmap and border together, and it stays on the paints for later draws.
                fixPaint.setAlpha(trackInfo.alpha);
                contentPaint.setAlpha(trackInfo.alpha);
                canvas.drawRoundRect(bmpDstRectF, trackRadius, trackRadius, fixPaint);
                if (trackInfoBean.scaleBitmap != null) {
                    canvas.drawBitmap(trackInfoBean.scaleBitmap, null, bmpDstRectF, contentPaint);
                }
                canvas.drawRoundRect(bmpDstRectF, trackRadius, trackRadius, contentPaint);

                // The badge is a 15 dp square at the tile's top-right corner, raised 3/4 of its
                // size above the top edge; each extra star steps 15 dp left. With 2 px per dp, a
                // tile with right 300 and top 100 gets a star from 270 to 300 wide and 70 to 100
                // high, and a second star from 240 to 270 wide.
                if (trackInfo.evaluationEd) {
                    int scoreAverage = trackInfo.scoreAverage;
                    float scoreSize = Utils.dpToPx(getContext(), 15);
                    float scoreRx = Utils.dpToPx(getContext(), 15);
                    float left = bmpDstRectF.right - scoreRx;
                    float top = bmpDstRectF.top - scoreSize * 3 / 4f;
                    float right = bmpDstRectF.right;
                    float bottom = top + scoreSize;
                    scoreRectF.set(left, top, right, bottom);

                    // Utils.getStarStatus maps the average score to a status. STAR0 to STAR15 also
                    // draw the orange border, while STAR20 and above do not. The rightmost slot
                    // holds the half star when there is one.
                    Utils.STAR_STATUS starStatus = Utils.getStarStatus(scoreAverage);
                    switch (starStatus) {
                        case STAR0:
                            //star0
                            strokePaint.setColor(0xfffa6400);
                            canvas.drawRoundRect(bmpDstRectF, trackRadius, trackRadius, strokePaint);
                            canvas.drawBitmap(star0, null, scoreRectF, null);
                            break;
                        case STAR05:
                            //star half
                            strokePaint.setColor(0xfffa6400);
                            canvas.drawRoundRect(bmpDstRectF, trackRadius, trackRadius, strokePaint);
                            canvas.drawBitmap(starHalf, null, scoreRectF, null);
                            break;
                        case STAR10:
                            //star 1
                            strokePaint.setColor(0xfffa6400);
                            canvas.drawRoundRect(bmpDstRectF, trackRadius, trackRadius, strokePaint);
                            canvas.drawBitmap(star1, null, scoreRectF, null);
                            break;
                        case STAR15:
                            //star 1 + half
                            strokePaint.setColor(0xfffa6400);
                            canvas.drawRoundRect(bmpDstRectF, trackRadius, trackRadius, strokePaint);
                            canvas.drawBitmap(starHalf, null, scoreRectF, null);

                            scoreRectF.set(left - scoreRx, top, right - scoreRx, bottom);
                            canvas.drawBitmap(star1, null, scoreRectF, null);
                            break;
                        case STAR20:
                            //star 2
                            canvas.drawBitmap(star1, null, scoreRectF, null);

                            scoreRectF.set(left - scoreRx, top, right - scoreRx, bottom);
                            canvas.drawBitmap(star1, null, scoreRectF, null);
                            break;
                        case STAR25:
                            //star 2 + half
                            canvas.drawBitmap(starHalf, null, scoreRectF, null);

                            scoreRectF.set(left - scoreRx, top, right - scoreRx, bottom);
                            canvas.drawBitmap(star1, null, scoreRectF, null);

                            scoreRectF.set(left - scoreRx * 2, top, right - scoreRx * 2, bottom);
                            canvas.drawBitmap(star1, null, scoreRectF, null);
                            break;
                        case STAR30:
                            //star 3
                            canvas.drawBitmap(star1, null, scoreRectF, null);

                            scoreRectF.set(left - scoreRx, top, right - scoreRx, bottom);
                            canvas.drawBitmap(star1, null, scoreRectF, null);

                            scoreRectF.set(left - scoreRx * 2, top, right - scoreRx * 2, bottom);
                            canvas.drawBitmap(star1, null, scoreRectF, null);
                            break;
                    }

                    setDebug(canvas, top, left, trackInfo);
                }
            }
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onTrackClicked(PagesDTO.TrackInfoBean trackInfoBean);
    }

    /**
     * Draws only in app debug mode or when SDKController.DEBUG is set, showing the raw
     * scoreAverage as small semi-transparent black text at the given coordinates.
     */
    private void setDebug(Canvas canvas, float x, float y, DyFollowReadTrackInfo followReadTrackInfo) {
        if (Utils.isDebugMode(getContext()) || SDKController.DEBUG) {
            //debug输出评测分
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xa090ee90);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(0xff000000);
            paint.setTextSize(10);
            paint.setStrokeWidth(1);
            paint.setAlpha(128);
            canvas.drawText(String.valueOf(followReadTrackInfo.scoreAverage), x, y, paint);
            invalidate();
        }
    }

    /**
     * Routes each message code to its step, and drops messages once the view has been collected.
     */
    static class FollowReadHandler extends Handler {
        private WeakReference<DyFollowReadViewBg> weakReference;

        public FollowReadHandler(DyFollowReadViewBg followReadView, Looper looper) {
            super(looper);
            weakReference = new WeakReference<>(followReadView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DyFollowReadViewBg followReadView = weakReference.get();
            if (followReadView == null) {
                return;
            }
            if (msg.what == MSG_SHOW_TRACK) {
                followReadView.showFollowReadTrackAnimator();
            } else if (msg.what == MSG_SHOW_TRACK_AUDIO) {
                followReadView.showTrackAudio();
            }
        }
    }

    public interface AppearAnimationCallback {
        void allAppear();

        void onTrackEnter();
    }

    /**
     * onDown returns true so the detector follows the gesture. A tap is reported even when no tile
     * was hit, and then the callback receives null.
     */
    static class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        private WeakReference<DyFollowReadViewBg> weakReference;

        public MyGestureListener(DyFollowReadViewBg followReadView) {
            weakReference = new WeakReference<>(followReadView);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            DyFollowReadViewBg followReadView = weakReference.get();
            if (followReadView == null) {
                return true;
            }
            PagesDTO.TrackInfoBean trackInfoBean = followReadView.findTrackInfo(e.getX(), e.getY());
            if (followReadView.callback != null) {
                followReadView.callback.onTrackClicked(trackInfoBean);
            }
            return true;
        }
    }
}
