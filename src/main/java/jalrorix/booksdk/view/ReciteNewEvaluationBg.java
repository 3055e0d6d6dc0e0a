/*
 * Draws a list of recitation track cards over a page and handles taps on them. Each card's
 * position, bitmap, check state, recite status and score live on the shared ReciteTrackInfo
 * objects, which both onDraw and the animation code read and write. setTrackInfoList or
 * showEvaluationWidgets starts a staggered entrance: AnimationHandler re-posts messages on the
 * main looper, so each track scales and fades in on its own schedule while onTrackEnter fires on a
 * separate 100 ms cadence. onDraw paints the cards in three modes: a single moving track, all
 * visible tracks, and a clicked track on top. Taps go through a GestureDetector to a
 * ReciteCallback.
 */
package jalrorix.booksdk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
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

import diyi.book.R;

import java.lang.ref.WeakReference;
import java.util.List;

import jalrorix.booksdk.bean.NewBook;
import jalrorix.booksdk.bean.ReciteTrackInfo;

/**
 * The public flags can be written directly, but only the setter methods call invalidate, so a
 * direct write shows up on the next redraw.
 */
public class ReciteNewEvaluationBg extends View {
    private static final String TAG = "FollowReadEvaluationBg";
    /**
     * Bound to the main looper, so the delayed animation steps and their invalidate calls run on
     * the UI thread. The handler holds the view only weakly.
     */
    private AnimationHandler handler = new AnimationHandler(this, Looper.getMainLooper());
    /**
     * MSG_SHOW_TRACK starts the entrance of the next track; MSG_SHOW_TRACK_AUDIO fires the next
     * onTrackEnter callback.
     */
    private static final int MSG_SHOW_TRACK = 0;
    private static final int MSG_SHOW_TRACK_AUDIO = 1;
    /**
     * The list is the caller's own object. This view changes the elements in place (animated,
     * alpha, bmpDstRect, isChecked, reciteStatus, evaluationEd, score).
     */
    private List<ReciteTrackInfo> reciteTrackInfoList; //轨迹集合
    private Paint strokePaint;                         //轨迹边框画笔
    private Paint contentPaint;                        //矩形边框画笔
    private Paint blockPaint;                          //矩形内容画笔
    private Paint fixPaint;                            //矩形内容画笔
    /**
     * Replaced by setShadowRectF and drawn only behind the clicked track; null skips the shadow.
     */
    private RectF shadowRectF = new RectF();
    /**
     * Reused for every star in a frame and moved left by one gap for each extra star.
     */
    private RectF scoreRectF = new RectF();
    /**
     * When true, onDraw draws checkboxes and a tap toggles isChecked; showReciteBlock and showTips
     * each hide unchecked tracks.
     */
    public boolean showCheck;
    public boolean showReciteBlock;
    public boolean showTips;
    private RectF checkRectF = new RectF();
    /**
     * Side length of the checkbox square, which is centred on the card's top-left corner.
     */
    private float checkSize;
    private Bitmap unchecked;
    private Bitmap checked;
    private Bitmap blockRecite_ing;   //背诵 录音中
    private Bitmap blockRecite_wait;  //背诵 等待完成
    /**
     * Index of the next track to animate in; showEvaluationWidgets resets it to 0.
     */
    private int reciteTrackAnimatorIndex = 0;
    private boolean showAllTrackInfo; //控制显示所有轨迹内容
    /**
     * While true, onDraw skips any track whose animated flag has not been set yet.
     */
    private boolean showAnimator;     //控制轨迹出场显示动画
    /**
     * Drawn last, with the wider border, the shadow and the corner icon. The click setter clears
     * movingTrackInfo and the move setter clears this field, so only one of the two is set after
     * either call.
     */
    private ReciteTrackInfo clickingTrackInfo;    //当前被选中的轨迹

    private static final int SCORE_COLOR = 0xFFFFFFFF;
    private static final int BORDER_COLOR = 0xFFF1CF9E;
    private static final int SCORE_BG_COLOR_FINE = 0xFFFEAF5F;
    private static final int SCORE_BG_COLOR_FAIL = 0xFFFE555C;
    private static final int SCORE_BG_COLOR_EXL = 0xFF00D1A4;
    private static final int SCORE_COLOR1 = 0xFFB67135;
    private Paint scorePaint;                         //测评等级画笔
    private int scoreTextSize = 0;
    private Bitmap powerBgBmp;
    private Bitmap star0;
    private Bitmap star1;
    private Bitmap starHalf;

    /**
     * While set, onDraw draws only this track and returns early.
     */
    private ReciteTrackInfo movingTrackInfo;          //当前正在手动移动轨迹
    private int tipGap = 0;
    /**
     * Rebuilt for each masked track on every frame because the gradient's end points follow that
     * track's rectangle.
     */
    private LinearGradient backGradient;
    private int tipTextSize = 0;
    /**
     * Reset to 14sp before each label, then shrunk one pixel at a time by notifyTextSize.
     */
    private int reciteTextSize = 0;
    private int screenWidth;
    public boolean isCountDown;
    private float trackRadius;
    private int contentPaintWidth; //正常线条宽度
    /**
     * Used only for the clicked track. contentPaint is shared, so the other drawing paths set the
     * normal width again first.
     */
    private int contentPaintMaxWidth; //选中状态的线条宽度
    private Paint shadowPaint, shadowPaint2;
    private Rect scoreRect;
    public boolean hideScore;
    /**
     * Last text size that notifyTextSize settled on for the label 背诵本句; reads 0 until that label
     * has been drawn.
     */
    private int currentSize;
    public ReciteNewEvaluationBg(Context context) {
        this(context, null);
    }

    public ReciteNewEvaluationBg(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds every paint and decodes every bitmap once, so onDraw does no decoding.
     */
    public ReciteNewEvaluationBg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint = new Paint();
        strokePaint.setColor(0xFFFA6400);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStrokeWidth(Utils.dp2px(getContext(), 2));
        contentPaint = new Paint();
        contentPaint.setStyle(Paint.Style.STROKE);
        contentPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        contentPaint.setColor(BORDER_COLOR);
        blockPaint = new Paint();
        blockPaint.setStyle(Paint.Style.FILL);
        blockPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        fixPaint = new Paint();
        fixPaint.setStyle(Paint.Style.FILL);
        fixPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        fixPaint.setColor(0xFFFFFFFF);

        scorePaint = new Paint();
        scorePaint.setColor(0xFFFFFFFF);
        scorePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        scorePaint.setStyle(Paint.Style.FILL);
        scoreTextSize = Utils.sp2px(context, 10);
        powerBgBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.click_new_power_bg);
        tipGap = Utils.sp2px(context, 10);
        tipTextSize = Utils.sp2px(context, 12);
        reciteTextSize = Utils.sp2px(context, 14);

        screenWidth = Utils.getScreenSize(context)[0];

        trackRadius = Utils.dp2px(context, 8);
        contentPaintWidth = Utils.dp2px(context, 2);
        contentPaintMaxWidth = Utils.dp2px(context, 3);
        contentPaint.setStrokeWidth(contentPaintWidth);

        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(0xFFFFFFFF);
        // The two shadow paints use the same blur radius but opposite offsets (-15,-15 and 15,15).
        // Drawing both over shadowRectF puts a glow on both sides.
        shadowPaint.setShadowLayer(trackRadius,-15,-15,0xFFFFFFFF);
        shadowPaint2 = new Paint();
        shadowPaint2.setStyle(Paint.Style.FILL);
        shadowPaint2.setFlags(Paint.ANTI_ALIAS_FLAG);
        shadowPaint2.setColor(0xFFFFFFFF);
        shadowPaint2.setShadowLayer(trackRadius,15,15,0xFFFFFFFF);
        scoreRect = new Rect();

        // The listener holds the view weakly, like the handler.
        MyGestureListener simpleOnGestureListener = new MyGestureListener(this);
        final GestureDetector gestureDetector = new GestureDetector(getContext(), simpleOnGestureListener);
        // Touches go straight to the detector. onDown returning true lets it see the rest of the
        // gesture, so taps are detected.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        checked = BitmapFactory.decodeResource(context.getResources(), R.drawable.click_new_recite_checked);
        unchecked = BitmapFactory.decodeResource(context.getResources(), R.drawable.click_new_recite_unchecked);
        blockRecite_ing = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_recite_ing);
        blockRecite_wait = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_recite_wait);

        star0 = BitmapFactory.decodeResource(context.getResources(), R.drawable.recite_star_empty);
        star1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.recite_star);
        starHalf = BitmapFactory.decodeResource(context.getResources(), R.drawable.recite_halfstar);
        checkSize = Utils.dp2px(getContext(), 20);
    }

    public interface AppearAnimationCallback {
        void allAppear();

        void onTrackEnter();
    }

    private AppearAnimationCallback appearAnimationCallback;

    /**
     * Stores the entrance-animation callback. Null is allowed; each use checks for it.
     */
    public void init(AppearAnimationCallback callback) {
        appearAnimationCallback = callback;
    }

    private int trackAudioShowCount;

    /**
     * Starts a full animated entrance, which also clears every track's evaluationEd and score
     * through resetAnimatorState(true).
     */
    public void setTrackInfoList(List<ReciteTrackInfo> list) {
        this.reciteTrackInfoList = list;
        showEvaluationWidgets(true, true);
    }


    /**
     * Swaps the list and redraws without resetting any state or animating.
     */
    public void updateScore(List<ReciteTrackInfo> list) {
        this.reciteTrackInfoList = list;
        invalidate();
    }

    public void enterPrepare(boolean isShowPrepare) {
        showCheck = isShowPrepare;
        invalidate();
    }

    public void hideScore(boolean isHideScore) {
        hideScore = isHideScore;
        invalidate();
    }

    public void isCountDowning(boolean isCountDowning) {
        isCountDown = isCountDowning;
        invalidate();
    }
    /**
     * Does not invalidate; the new value takes effect on the next draw.
     */
    public void isShowTip(boolean isShowTip) {
        showTips = isShowTip;
    }

    public void enterRecite(boolean isShowRecite) {
        showReciteBlock = isShowRecite;
        invalidate();
    }

    public boolean isShowReciteBlock(){
        return showReciteBlock;
    }

    /**
     * 是否显示轨迹
     * @param showAll 是否显示所有轨迹
     * @param showAnimator 是否显示动画
     */
    public void showEvaluationWidgets(boolean showAll, boolean showAnimator) {
        // Stays false for a null or empty list, so the animation helpers below, which call size()
        // and get() on the list, are never reached in that case.
        showAllTrackInfo = showAll && reciteTrackInfoList != null && reciteTrackInfoList.size() > 0;
        this.showAnimator = showAnimator;
        // Cancels pending steps from an earlier run and resets both counters, so two chains never
        // interleave.
        handler.removeMessages(MSG_SHOW_TRACK);
        handler.removeMessages(MSG_SHOW_TRACK_AUDIO);
        reciteTrackAnimatorIndex = 0;
        trackAudioShowCount = 0;
        LogHelper.logMessage(TAG, Log.DEBUG, "showEvaluationWidgets showAllTrackInfo : " + showAll + "-animator : " + showAnimator);
        if (showAllTrackInfo && showAnimator) {
            // Clears animated and the scores, then starts the two independent chains: card
            // entrance and onTrackEnter callbacks.
            resetAnimatorState(true);
            showReciteTrackAnimator();
            showTrackAudio();
        } else {
            // Clears the animated flags but keeps scores. onDraw ignores animated when
            // showAnimator is false, so the tracks appear at once.
            resetAnimatorState(false);
            invalidate();
        }
    }

    /**
     * Hides or shows all tracks without touching the animation or score state. The no-argument
     * show sets the flag even for an empty list; onDraw still checks the list.
     */
    public void hideEvaluationWidgets() {
        showAllTrackInfo = false;
        invalidate();
    }

    public void showEvaluationWidgets() {
        showAllTrackInfo = true;
        invalidate();
    }

    /**
     * 选中指定轨迹
     * @param trackInfo
     */
    public void setSingleClicking(ReciteTrackInfo trackInfo) {
        movingTrackInfo = null;
        clickingTrackInfo = trackInfo;
        invalidate();
    }

    /**
     * Keeps the given RectF object itself, so later changes by the caller appear on the next draw.
     * The alpha is applied to both shadow paints.
     */
    public void setShadowRectF(RectF rectF,int alpha) {
        shadowRectF = rectF;
        shadowPaint.setAlpha(alpha);
        shadowPaint2.setAlpha(alpha);
        invalidate();
    }

    public void setSingleMoving(ReciteTrackInfo trackInfo) {
        movingTrackInfo = trackInfo;
        clickingTrackInfo = null;
        invalidate();
    }

    /**
     * Always clears animated. With flag true it also clears evaluationEd and score, which hides
     * the stars until new results arrive.
     */
    private void resetAnimatorState(boolean flag) {
        if (reciteTrackInfoList != null && reciteTrackInfoList.size() > 0) {
            for (ReciteTrackInfo reciteTrackInfo : reciteTrackInfoList) {
                reciteTrackInfo.animated = false;
                if (flag) {
                    reciteTrackInfo.evaluationEd = false;
                    reciteTrackInfo.score = 0;
                }
            }
        }
    }

    /**
     * Fires onTrackEnter min(count - 1, 5) + 1 times, 100 ms apart. Example: with 3 tracks the
     * limit is 2, so the callback runs at counts 0, 1 and 2 (three calls) and the step at count 3
     * stops. With 10 tracks it runs 6 times. With 1 track it runs once.
     */
    private void showTrackAudio() {
        int count = reciteTrackInfoList.size();
        if (trackAudioShowCount > Math.min(count - 1, 5)) {
            handler.removeMessages(MSG_SHOW_TRACK_AUDIO);
        } else {
            if (appearAnimationCallback != null) {
                appearAnimationCallback.onTrackEnter();
            }
            trackAudioShowCount++;
            handler.sendEmptyMessageDelayed(MSG_SHOW_TRACK_AUDIO, 100L);
        }
    }

    /**
     * Each step starts one track's entrance and schedules the next. The step after the last track
     * calls allAppear instead.
     */
    private void showReciteTrackAnimator() {
        int count = reciteTrackInfoList.size();
        if (reciteTrackAnimatorIndex > count - 1) {
            handler.removeMessages(MSG_SHOW_TRACK);
            if (appearAnimationCallback != null) {
                appearAnimationCallback.allAppear();
            }
        } else {
            LogHelper.logMessage("ReciteEvaluationBg", Log.VERBOSE, "showReciteTrackAnimator : " + reciteTrackAnimatorIndex);
            //每条轨迹出场动画的间隔时间
            int delayMillis = (int)(600.0f / count);
            final ReciteTrackInfo reciteTrackInfo = reciteTrackInfoList.get(reciteTrackAnimatorIndex);
            // Set before the animator starts, so onDraw stops skipping this track from its first
            // animation frame.
            reciteTrackInfo.animated = true;


            // Start rectangle: the track rectangle grown by half its width and height on each
            // side, which doubles it around the same centre. Example: (0,0,100,40) becomes
            // (-50,-20,150,60).
            final RectF trackRect = new RectF();
            trackRect.set(reciteTrackInfo.trackRect);
            final float centerXGap = trackRect.width() / 2.0f;
            final float ceterYGap = trackRect.height() / 2.0f;
            trackRect.left -= centerXGap * 1.0f;
            trackRect.top -= ceterYGap * 1.0f;
            trackRect.right += centerXGap * 1.0f;
            trackRect.bottom += ceterYGap * 1.0f;

            // At value v each edge moves inward by half-size times v, so at v = 1 bmpDstRect
            // equals the original trackRect. Alpha rises from 0 to 255 with the animated fraction.
            final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setDuration(200);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float currentValue = (float)animation.getAnimatedValue();
                    RectF temp = reciteTrackInfo.bmpDstRect;
                    temp.set(trackRect);
                    temp.left += centerXGap * currentValue;
                    temp.top += ceterYGap * currentValue;
                    temp.right -= centerXGap * currentValue;
                    temp.bottom -= ceterYGap * currentValue;

                    reciteTrackInfo.alpha = (int)(animation.getAnimatedFraction() * 255);
                    invalidate();
                }
            });
            valueAnimator.start();
            // Incremented before scheduling, so the next message handles the following track.
            reciteTrackAnimatorIndex++;
            handler.sendEmptyMessageDelayed(MSG_SHOW_TRACK, delayMillis);
        }
    }

    /**
     * Returns the first track, in list order, whose trackInfoBean reports the point as inside.
     * Returns null for a null or empty list or when nothing matches.
     */
    private ReciteTrackInfo findTrackInfo(float x, float y) {
        ReciteTrackInfo findTrackInfo = null;
        if (reciteTrackInfoList == null || reciteTrackInfoList.size() == 0) {
            return findTrackInfo;
        }
        for (ReciteTrackInfo reciteTrackInfo : reciteTrackInfoList) {
            if (reciteTrackInfo.trackInfoBean != null && reciteTrackInfo.trackInfoBean.realContains(x, y)) {
                findTrackInfo = reciteTrackInfo;
                break;
            }
        }

        if (findTrackInfo == null) {
            double minDistance = Double.MAX_VALUE;
            for (ReciteTrackInfo reciteTrackInfo : reciteTrackInfoList) {
                if (reciteTrackInfo.trackInfoBean != null && reciteTrackInfo.trackInfoBean.realContains(x, y)) {
                    double distance = reciteTrackInfo.trackInfoBean.distance(x, y);
                    if (distance < minDistance) {
                        findTrackInfo = reciteTrackInfo;
                    }
                }
            }
        }
        return findTrackInfo;
    }

    /**
     * Because the view is held weakly, pending delayed messages do not keep it alive; once the
     * view is collected, its messages are ignored.
     */
    static class AnimationHandler extends Handler {

        private WeakReference<ReciteNewEvaluationBg> weakReference;

        public AnimationHandler(ReciteNewEvaluationBg reciteEvaluationBg, Looper looper) {
            super(looper);
            weakReference = new WeakReference<>(reciteEvaluationBg);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ReciteNewEvaluationBg reciteEvaluationBg = weakReference.get();
            if (reciteEvaluationBg != null) {
                if (msg.what == MSG_SHOW_TRACK) {
                    reciteEvaluationBg.showReciteTrackAnimator();
                } else if (msg.what == MSG_SHOW_TRACK_AUDIO) {
                    reciteEvaluationBg.showTrackAudio();
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moving mode draws only the dragged card with the normal border and returns, so the
        // clicked overlay is not drawn in this mode.
        if (movingTrackInfo != null) {
            contentPaint.setStrokeWidth(contentPaintWidth);
            NewBook.BookpageBean.TrackInfoBean bean = movingTrackInfo.trackInfoBean;
            RectF dstRectF = movingTrackInfo.bmpDstRect;
            if (bean.scaleBitmap != null) {
                canvas.drawBitmap(bean.scaleBitmap, null, dstRectF, null);
            }
            canvas.drawRoundRect(dstRectF,trackRadius,trackRadius,contentPaint);
            return;
        } else {
            // The label code below sets CENTER alignment on this shared paint, so each frame
            // starts again from LEFT.
            scorePaint.setTextAlign(Paint.Align.LEFT);
            if (showAllTrackInfo && reciteTrackInfoList != null && reciteTrackInfoList.size() > 0) {
                contentPaint.setStrokeWidth(contentPaintWidth);
                scorePaint.setTextSize(scoreTextSize);
                for (ReciteTrackInfo reciteTrackInfo : reciteTrackInfoList) {
                    //动画未完成、未勾选或正在动画中的轨迹不画
                    if ((showAnimator && !reciteTrackInfo.animated) || (showReciteBlock && !reciteTrackInfo.isChecked) || (showTips && !reciteTrackInfo.isChecked) || reciteTrackInfo.isAnimation) {
                        continue;
                    }
                    NewBook.BookpageBean.TrackInfoBean trackInfoBean =reciteTrackInfo.trackInfoBean;
                    RectF dstRectF = reciteTrackInfo.bmpDstRect;

                    // The entrance alpha is applied to the white fill and the border. The bitmap
                    // is drawn with contentPaint, so it fades too.
                    fixPaint.setAlpha(reciteTrackInfo.alpha);
                    contentPaint.setAlpha(reciteTrackInfo.alpha);

                    //填充矩形背景
                    canvas.drawRoundRect(dstRectF,trackRadius,trackRadius,fixPaint);

                    // 画bitmap
                    if (trackInfoBean.scaleBitmap != null) {
                        canvas.drawBitmap(trackInfoBean.scaleBitmap, null, dstRectF, contentPaint);
                    }

                    //画矩形边框
                    canvas.drawRoundRect(dstRectF,trackRadius,trackRadius,contentPaint);

                    //画勾选框
                    if (showCheck) {
                        // The checkbox square is centred on the card's top-left corner: with
                        // checkSize at 20dp, it reaches 10dp on each side of that corner.
                        checkRectF.left = dstRectF.left - checkSize / 2f;
                        checkRectF.top = dstRectF.top - checkSize / 2f;
                        checkRectF.right = dstRectF.left + checkSize / 2f;
                        checkRectF.bottom = dstRectF.top + checkSize / 2f;
                        Bitmap checkboxBmp = reciteTrackInfo.isChecked ? checked : unchecked;
                        canvas.drawBitmap(checkboxBmp, null, checkRectF, contentPaint);
                    }

                    //画背诵遮罩
                    if (showReciteBlock && reciteTrackInfo.isChecked && (reciteTrackInfo.reciteStatus == 1 || reciteTrackInfo.reciteStatus == 3)) {
                        if (reciteTrackInfo.reciteStatus == 1 && !isCountDown) {
                            strokePaint.setColor(0xFFE09031);
                            backGradient = new LinearGradient(dstRectF.left, dstRectF.top, dstRectF.left, dstRectF.bottom, new int[] {
                                    0xFFFFF099, 0xFFF6C344
                            }, null, Shader.TileMode.CLAMP);

                        } else {
                            strokePaint.setColor(0xFFA6B9C2);
                            backGradient = new LinearGradient(dstRectF.left, dstRectF.top, dstRectF.left, dstRectF.bottom, new int[] {
                                    0xFF75A5B9, 0xFF307EB9
                            }, null, Shader.TileMode.CLAMP);
                        }
                        blockPaint.setShader(backGradient);
                        if (dstRectF != null)
                            canvas.drawRoundRect(dstRectF,trackRadius,trackRadius,blockPaint);

                        //背诵描边
                        canvas.drawRoundRect(dstRectF,trackRadius,trackRadius,strokePaint);

                        int rectColor = 0xFFFFFFFF;
                        if (reciteTrackInfo.reciteStatus == 1 && !isCountDown) {
                            rectColor = SCORE_COLOR1;
                        }
                        scorePaint.setColor(rectColor);

                        //背诵题号
                        String number = "";
                        if (reciteTrackInfo.reciteStatus == 1 && !isCountDown) {
                            number = "背诵本句";
                        } else {
                            number += reciteTrackInfo.reciteIndex;
                        }
                        // Reset on every track because notifyTextSize lowers this shared field,
                        // and the previous track's reduced size would otherwise carry over.
                        reciteTextSize = Utils.sp2px(getContext(), 14);
                        scorePaint.setTextSize(reciteTextSize);
                        scorePaint.getTextBounds(number, 0, number.length(), scoreRect);

                        // Shrinks scorePaint until the label plus 15px fits the card width.
                        notifyTextSize(dstRectF, scoreRect, number);

                        Paint.FontMetrics fontMetrics = scorePaint.getFontMetrics();
                        // Offset from the vertical centre to a baseline that centres the text box.
                        // Example: top = -15 and bottom = 4 give 9.5 - 4 = 5.5, so the baseline
                        // sits 5.5px below centre.
                        float dstY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
                        float baseY = dstRectF.centerY() + dstY;
                        scorePaint.setTextAlign(Paint.Align.CENTER);  //绘制到中心
                        canvas.drawText(number, dstRectF.centerX(), baseY, scorePaint);
                    }

                    // Stars appear only after evaluation, never while a status 1 or 3 mask is
                    // shown, and not when hideScore is set.
                    if (reciteTrackInfo.evaluationEd && reciteTrackInfo.reciteStatus != 3 && reciteTrackInfo.reciteStatus != 1 && !hideScore) {
                        //背诵分数
                        int travel = reciteTrackInfo.score;
                        // Star boxes are 15dp squares aligned to the card's right edge and raised
                        // three quarters of their size above its top, so they straddle the top
                        // edge. Example: top = card top - 11.25dp.
                        float size = Utils.dp2px(getContext(), 15);
                        float gap = Utils.dp2px(getContext(), 15);
                        float left = dstRectF.right - gap;
                        float top = dstRectF.top - 3 * size / 4;
                        float right = dstRectF.right;
                        float bottom = top + size;

                        scoreRectF.set(left, top, right, bottom);

                        // The first star sits at the far right, and each extra star moves left by
                        // one gap. The cases down to STAR15 also redraw the card border with
                        // strokePaint; STAR20 and above do not.
                        Utils.STAR_STATUS status = Utils.getStarStatus(travel);
                        switch (status) {
                            case STAR0:
                                // The mask branch may have changed the shared strokePaint colour,
                                // so it is set again before the border is drawn.
                                strokePaint.setColor(0xFFFA6400);
                                canvas.drawRoundRect(dstRectF,trackRadius,trackRadius, strokePaint);
                                canvas.drawBitmap(star0, null, scoreRectF, null);
                                break;
                            case STAR05:
                                strokePaint.setColor(0xFFFA6400);
                                canvas.drawRoundRect(dstRectF,trackRadius,trackRadius, strokePaint);
                                canvas.drawBitmap(starHalf, null, scoreRectF, null);
                                break;
                            case STAR10:
                                strokePaint.setColor(0xFFFA6400);
                                canvas.drawRoundRect(dstRectF,trackRadius,trackRadius, strokePaint);
                                canvas.drawBitmap(star1, null, scoreRectF, null);
                                break;
                            case STAR15:
                                strokePaint.setColor(0xFFFA6400);
                                canvas.drawRoundRect(dstRectF,trackRadius,trackRadius, strokePaint);
                                canvas.drawBitmap(starHalf, null, scoreRectF, null);
                                scoreRectF.set(left - gap, top, right - gap, bottom);
                                canvas.drawBitmap(star1, null, scoreRectF, null);
                                break;
                            case STAR20:
                                canvas.drawBitmap(star1, null, scoreRectF, null);
                                scoreRectF.set(left - gap, top, right - gap, bottom);
                                canvas.drawBitmap(star1, null, scoreRectF, null);
                                break;
                            case STAR25:
                                canvas.drawBitmap(starHalf, null, scoreRectF, null);
                                scoreRectF.set(left - gap, top, right - gap, bottom);
                                canvas.drawBitmap(star1, null, scoreRectF, null);
                                scoreRectF.set(left - gap * 2, top, right - gap * 2, bottom);
                                canvas.drawBitmap(star1, null, scoreRectF, null);
                                break;
                            case STAR30:
                                canvas.drawBitmap(star1, null, scoreRectF, null);
                                scoreRectF.set(left - gap, top, right - gap, bottom);
                                canvas.drawBitmap(star1, null, scoreRectF, null);
                                scoreRectF.set(left - gap * 2, top, right - gap * 2, bottom);
                                canvas.drawBitmap(star1, null, scoreRectF, null);
                                break;
                        }
                        setDebug(canvas, top, left, reciteTrackInfo);
                    }
                }
            }
        }

        // Drawn after every other track, so the clicked card sits on top with the wider border.
        if (clickingTrackInfo != null) {
            contentPaint.setStrokeWidth(contentPaintMaxWidth);
            NewBook.BookpageBean.TrackInfoBean bean = clickingTrackInfo.trackInfoBean;
            RectF dstRectF = clickingTrackInfo.bmpDstRect;
            // The shadow is drawn first so the card body covers its centre.
            if(shadowRectF != null){
                canvas.drawRoundRect(shadowRectF,trackRadius,trackRadius,shadowPaint);
                canvas.drawRoundRect(shadowRectF,trackRadius,trackRadius,shadowPaint2);
            }

            //填充矩形背景
            canvas.drawRoundRect(dstRectF,trackRadius,trackRadius,fixPaint);

            // 画bitmap
            if (bean.scaleBitmap != null) {
                canvas.drawBitmap(bean.scaleBitmap, null, dstRectF, null);
            }

            //画矩形边框
            canvas.drawRoundRect(dstRectF,trackRadius,trackRadius,contentPaint);

            //画卡片尖角
            canvas.drawBitmap(powerBgBmp, null, clickingTrackInfo.powerRect, null);
            //画卡片尖角图标
            canvas.drawBitmap(clickingTrackInfo.powerBitmap, null, clickingTrackInfo.powerRect, contentPaint);
        }
    }

    private void setDebug(Canvas canvas, float top, float left, ReciteTrackInfo reciteTrackInfo) {
    }

    /**
     * Lowers reciteTextSize by 1px and re-measures, recursively, while the text width plus 15
     * exceeds the rectangle width. It returns at once for null or zero-width input. Example: rect
     * 80px, text 70px gives 85 > 80, so it shrinks; at 64px, 79 fits and it stops.
     */
    public void notifyTextSize(RectF rectF, Rect textBound, String text) {

        if(rectF == null || textBound == null || textBound.width() == 0 || rectF.width() == 0){
            return;
        }
        if (textBound.width() + 15 > rectF.width()) {
            reciteTextSize--;
            if(text.equals("背诵本句")){
                currentSize = reciteTextSize;
            }
            scorePaint.setTextSize(reciteTextSize);
            // Writes the new bounds into textBound, the caller's scoreRect, so the next comparison
            // uses the smaller width.
            scorePaint.getTextBounds(text, 0, text.length(), textBound);
            notifyTextSize(rectF, textBound, text);
        } else {
            if(text.equals("背诵本句")){
                currentSize = reciteTextSize;
            }
        }
    }
    /**
     * Returns 0 until the label 背诵本句 has been drawn at least once.
     */
    public int getCurrentSize(){
        return currentSize;
    }
    static class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        private WeakReference<ReciteNewEvaluationBg> weakReference;

        public MyGestureListener(ReciteNewEvaluationBg reciteEvaluationBg) {
            weakReference = new WeakReference<>(reciteEvaluationBg);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            ReciteNewEvaluationBg reciteEvaluationBg = weakReference.get();
            if (reciteEvaluationBg != null) {
                ReciteTrackInfo clickTrackInfo = reciteEvaluationBg.findTrackInfo(e.getX(), e.getY());
                if (reciteEvaluationBg.callback != null && clickTrackInfo != null) {
                    boolean checkedChanged = false;
                    if (reciteEvaluationBg.showCheck) {
                        clickTrackInfo.isChecked = !clickTrackInfo.isChecked;
                        if (clickTrackInfo.isChecked) {
                            clickTrackInfo.reciteStatus = 3;
                        }
                        reciteEvaluationBg.invalidate();
                        checkedChanged = true;
                    }
                    reciteEvaluationBg.callback.onTrackClicked(clickTrackInfo.trackInfoBean, checkedChanged);
                }
            }

            return true;
        }

    }

    /**
     * Receives the tapped track's bean and whether its check state was toggled.
     */
    public interface ReciteCallback {
        void onTrackClicked(NewBook.BookpageBean.TrackInfoBean trackInfoBean, boolean checkedChanged);
    }

    /**
     * With a null callback, taps neither toggle tracks nor report anything.
     */
    public void setCallback(ReciteCallback callback) {
        this.callback = callback;
    }

    private ReciteCallback callback;
}
