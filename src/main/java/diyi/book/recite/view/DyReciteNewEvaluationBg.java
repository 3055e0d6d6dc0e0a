/*
 * Draws tracks over a page: each DyReciteTrackInfo's bmpDstRect gets a white fill, its scaled
 * bitmap and a rounded border, plus optional check icons, recite blocks and star ratings. A
 * main-looper handler runs two timed sequences that showEvaluationWidgets starts: one reveals
 * tracks one by one with a shrink-and-fade animation, the other fires onTrackEnter in 100 ms
 * steps. AppearAnimationCallback reports their progress. Taps go through a GestureDetector to
 * findTrackInfo, toggle checks in check mode and reach ReciteCallback. Setters change the mode
 * flags and redraw, and onDraw reads all of them on every pass.
 */
package diyi.book.recite.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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
import diyi.book.bean.DyReciteTrackInfo;
import diyi.book.bean.PagesDTO;

import java.lang.ref.WeakReference;
import java.util.List;

import jalrorix.sdk.SDKController;

/**
 * 评测背景图
 */
public class DyReciteNewEvaluationBg extends View {

    private static final String TAG = "FollowReadEvaluationBg";
    /**边框颜色*/
    private static final int BORDER_COLOR = 0xFFF1CF9E;
    /**评测分数背景色*/
    private static final int SCORE_BG_COLOR_EXL = 0xFF00D1A4;
    private static final int SCORE_BG_COLOR_FINE = 0xFFFEAF5F;
    private static final int SCORE_BG_COLOR_FAIL = 0xFFFE555C;
    private static final int SCORE_COLOR1 = 0xFFB67135;
    private static final int SCORE_COLOR = 0xffffffff;
    /**
     * Message codes for the handler: one per step of the track-reveal sequence and one per step of
     * the audio-enter sequence, so each can be cancelled alone with removeMessages.
     */
    private static final int MSG_SHOW_TRACK = 0;
    private static final int MSG_SHOW_TRACK_AUDIO = 1;
    /**
     * Bound to the main looper, so both timed sequences and the invalidate calls they make run on
     * the UI thread.
     */
    private H handler = new H(this, Looper.getMainLooper());
    private Paint strokePaint;
    private Paint contentPaint;
    private Paint fixPaint;
    private Paint scorePaint;
    private Paint blockPaint;
    private int scoreTextSize;
    /**
     * Mode flags read by onDraw on each pass; their setters below also call invalidate, except
     * isShowTip.
     */
    public boolean showCheck;
    public boolean hideScore;
    public boolean isCountDown;
    public boolean showTips;
    public  boolean showReciteBlock;

    /**
     * Backing image drawn under the clicked track's power bitmap in its powerRect.
     */
    private Bitmap powerBgBmp;

    private int tipTextSize;
    private int tipGap;
    private int reciteTextSize;
    private int screenWidth;
    private float trackRadius;
    /**
     * Border widths: 2 dp for listed and moved tracks, 3 dp for the clicked track so it stands
     * out.
     */
    private int contentPaintWidth, contentPaintMaxWidth;
    /**
     * Two white paints whose shadow layers are offset (-15, -15) and (15, 15), giving a glow on
     * both sides of the clicked track's shadowRectF.
     */
    private Paint shadowPaint, shadowPaint2;
    private RectF shadowRectF = new RectF();
    /**
     * Reused to measure label text in onDraw; notifyTextSize overwrites it while shrinking the
     * text.
     */
    private Rect scoreRect;
    private RectF scoreRectF = new RectF();
    /**
     * At most one of these is set through the setters: setting one clears the other.
     */
    private DyReciteTrackInfo clickingTrackInfo;
    private DyReciteTrackInfo movingTrackInfo;
    private List<DyReciteTrackInfo> reciteTrackInfoList;
    /**
     * showAllTrackInfo gates the whole list in onDraw; showAnimator makes onDraw skip tracks whose
     * animated flag is still false.
     */
    private boolean showAllTrackInfo, showAnimator;


    private LinearGradient backGradient;
    private Bitmap blockRecite_ing;
    private Bitmap blockRecite_wait;
    private Bitmap checked;
    private Bitmap unchecked;

    private Bitmap star0;
    private Bitmap star1;
    private Bitmap starHalf;
    private RectF checkRectF = new RectF();
    private float checkSize;

    private AppearAnimationCallback appearAnimationCallback;

    /**
     * Index of the next track the reveal sequence will animate; reset to 0 whenever the sequence
     * restarts.
     */
    private int reciteTrackAnimatorIndex = 0;
    /**
     * 需要显示音频的数量
     */
    private int trackAudioShowCount;

    /**
     * Stores the listener for the appear sequences; without it the sequences still run but report
     * nothing.
     */
    public void init(AppearAnimationCallback appearAnimationCallback) {
        this.appearAnimationCallback = appearAnimationCallback;
    }


    public DyReciteNewEvaluationBg(Context context) {
        this(context, null);
    }

    public DyReciteNewEvaluationBg(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds every paint, size and bitmap once, so onDraw only adjusts colours, alphas and text
     * sizes. Sizes convert dp or sp to pixels through Utils.
     */
    public DyReciteNewEvaluationBg(Context context, AttributeSet attrs, int defStyleAttr) {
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

        fixPaint.setColor(SCORE_COLOR);

        scorePaint = new Paint();
        scorePaint.setColor(SCORE_COLOR);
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
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setShadowLayer(trackRadius, -15, -15, Color.WHITE);

        shadowPaint2 = new Paint();
        shadowPaint2.setStyle(Paint.Style.FILL);
        shadowPaint2.setFlags(Paint.ANTI_ALIAS_FLAG);
        shadowPaint2.setColor(Color.WHITE);
        shadowPaint2.setShadowLayer(trackRadius, 15, 15, Color.WHITE);
        scoreRect = new Rect();

        // The listener holds the view weakly. Every touch is handed to the detector, and whatever
        // it returns becomes the touch result.
        MyGestureListener listener = new MyGestureListener(this);
        final GestureDetector gestureDetector = new GestureDetector(getContext(), listener);
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        checked = BitmapFactory.decodeResource(context.getResources(), R.drawable.click_new_recite_checked);
        unchecked = BitmapFactory.decodeResource(context.getResources(), R.drawable.click_new_recite_unchecked);

        star0 = BitmapFactory.decodeResource(context.getResources(), R.drawable.recite_star_empty);
        star1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.recite_star);
        starHalf = BitmapFactory.decodeResource(context.getResources(), R.drawable.recite_halfstar);

        // Side length of the square check icon drawn on each track's top-left corner.
        checkSize = Utils.dp2px(getContext(), 20);
    }

    /**
     * Replacing the list always restarts the animated reveal, which also clears each track's score
     * and evaluated flag.
     */
    public void setTrackInfoList(List<DyReciteTrackInfo> reciteTrackInfoList) {
        this.reciteTrackInfoList = reciteTrackInfoList;

        showEvaluationWidgets(true, true);
    }

    /**
     * Only swaps the list and redraws, keeping the current animation state. With showAnimator on,
     * tracks whose animated flag is false stay hidden.
     */
    public void updateScore(List<DyReciteTrackInfo> reciteTrackInfoList){
        this.reciteTrackInfoList = reciteTrackInfoList;
        invalidate();
    }
    public void enterPrepare(boolean showCheck) {
        this.showCheck = showCheck;
        invalidate();
    }

    public void hideScore(boolean hideScore) {
        this.hideScore = hideScore;
        invalidate();
    }

    public void isCountDowning(boolean isCountDown) {
        this.isCountDown = isCountDown;
        invalidate();
    }

    /**
     * Does not invalidate, so the new value shows at the next redraw triggered elsewhere.
     */
    public void isShowTip( boolean br) {
        showTips = br;
    }

    public void enterRecite(boolean showReciteBlock){
        this.showReciteBlock = showReciteBlock;
        invalidate();
    }
    public boolean isShowReciteBlock(){
        return this.showReciteBlock;
    }

    /**
     * Restarts display from a clean state. Pending steps of both sequences are removed and both
     * counters zeroed first, so an old sequence cannot interleave with the new one. With
     * animation, tracks are reset including scores and both sequences start at once. Otherwise
     * only the animated flags are cleared and the view redraws.
     */
    public void showEvaluationWidgets(boolean show, boolean showAnimator) {


        // True only for a non-empty list, whatever the caller passes.
        this.showAllTrackInfo = show && reciteTrackInfoList != null && reciteTrackInfoList.size() > 0;



        this.showAnimator = showAnimator;
        handler.removeMessages(MSG_SHOW_TRACK);
        handler.removeMessages(MSG_SHOW_TRACK_AUDIO);
        this.reciteTrackAnimatorIndex = 0;
        this.trackAudioShowCount = 0;
        LogHelper.logMessage(TAG,Log.DEBUG,"showEvaluationWidgets showAllTrackInfo : "+show+"-animator : "+showAnimator);

        if (this.showAllTrackInfo && showAnimator) {
            resetAnimatorState(true);
            showReciteTrackAnimator();
            showTrackAudio();
        } else {
            resetAnimatorState(false);
            invalidate();
        }
    }

    /**
     * Toggles visibility only, leaving the list, animation state and pending messages alone.
     */
    public void hideEvaluationWidgets() {
        this.showAllTrackInfo = false;
        invalidate();
    }

    /**
     * Sets the flag even without a list; onDraw still checks the list before drawing.
     */
    public void showEvaluationWidgets() {
        this.showAllTrackInfo = true;
        invalidate();
    }


    /**
     * Clears the moved track, because onDraw draws only the moved track while one is set.
     */
    public void setSingleClicking(DyReciteTrackInfo trackInfo) {
        movingTrackInfo = null;
        this.clickingTrackInfo = trackInfo;
        invalidate();
    }

    /**
     * Keeps the passed rectangle itself, so later changes to it by the caller show at the next
     * draw. The alpha applies to both shadow paints.
     */
    public void setShadowRectF(RectF rectF, int alpha) {
        shadowRectF = rectF;
        shadowPaint.setAlpha(alpha);
        shadowPaint2.setAlpha(alpha);
        invalidate();
    }

    /**
     * Clears the clicked track so its highlight is not drawn together with the moved one.
     */
    public void setSingleMoving(DyReciteTrackInfo trackInfo) {
        this.movingTrackInfo = trackInfo;
        clickingTrackInfo = null;
        invalidate();
    }

    /**
     * Clearing animated hides every track again while showAnimator is on, until the reveal
     * sequence marks it. resetScore also drops the evaluated flag and score, which removes the
     * stars.
     */
    private void resetAnimatorState(boolean resetScore) {
        if (reciteTrackInfoList != null && reciteTrackInfoList.size() > 0) {
            for (DyReciteTrackInfo trackInfo : reciteTrackInfoList) {
                trackInfo.animated = false;
                if (resetScore) {
                    trackInfo.evaluationEd = false;
                    trackInfo.score = 0;
                }
            }
        }
    }


    /**
     * Calls onTrackEnter once per 100 ms step and stops once the count exceeds min(size - 1, 5),
     * so at most six calls happen. For example, 3 tracks give max 2, and counts 0, 1 and 2 fire,
     * for 3 calls; 10 tracks give 6. An empty list gives min -1, so it stops at once with no call.
     */
    private void showTrackAudio() {
        if (reciteTrackInfoList == null) {
            handler.removeMessages(MSG_SHOW_TRACK_AUDIO);
            return;
        }
        int max = reciteTrackInfoList.size() - 1;
        if (trackAudioShowCount > Math.min(max, 5)) {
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
     * 显示轨迹内容
     */
    private void showReciteTrackAnimator() {
        // The list must be non-null and non-empty here. With an empty list the delay below would
        // divide by zero. Callers reach this only when showAllTrackInfo is true, which requires a
        // non-empty list. A list set to null while a step is queued stops the sequence.
        if (reciteTrackInfoList == null) {
            handler.removeMessages(MSG_SHOW_TRACK);
            return;
        }
        // The stop test runs one step after the last track starts, so allAppear fires one interval
        // after that track's animation begins, not when it ends.
        int max = reciteTrackInfoList.size() - 1;
        if (reciteTrackAnimatorIndex > max) {
            handler.removeMessages(MSG_SHOW_TRACK);
            if (appearAnimationCallback != null) {
                appearAnimationCallback.allAppear();
            }
            return;
        }

        LogHelper.logMessage("ReciteEvaluationBg", Log.VERBOSE, "showReciteTrackAnimator : " + reciteTrackAnimatorIndex);
        // Spreads the starts over about 600 ms whatever the count. For example, 4 tracks start
        // every 150 ms, and each 200 ms animation overlaps the next.
        int time = (int) (600f / reciteTrackInfoList.size());
        final DyReciteTrackInfo reciteTrackInfo = reciteTrackInfoList.get(reciteTrackAnimatorIndex);
        // Marked before animating so onDraw stops skipping this track on the next frame.
        reciteTrackInfo.animated = true;
        final RectF trackRect = new RectF();
        trackRect.set(reciteTrackInfo.trackRect);
        // The start rectangle grows by half the width and height on each side, doubling both
        // around the same centre. A 100 x 40 track starts at 200 x 80.
        final float offsetX = trackRect.width() / 2f;
        final float offsetY = trackRect.height() / 2f;
        trackRect.left -= 1 * offsetX;
        trackRect.top -= 1 * offsetY;
        trackRect.right += 1 * offsetX;
        trackRect.bottom += 1 * offsetY;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Writes into the track's own bmpDstRect, which onDraw draws from. Each frame
                // recomputes it from the enlarged copy, shrinking it linearly back to the original
                // bounds while alpha rises from 0 to 255.
                RectF trackRect2 = reciteTrackInfo.bmpDstRect;
                trackRect2.set(trackRect);
                trackRect2.left += offsetX * value;
                trackRect2.top += offsetY * value;
                trackRect2.right -= offsetX * value;
                trackRect2.bottom -= offsetY * value;
                reciteTrackInfo.alpha = (int) (animation.getAnimatedFraction() * 255);
                invalidate();
            }
        });
        animator.start();

        // Advanced before posting, so the next handler call animates the following track or ends
        // the sequence.
        reciteTrackAnimatorIndex++;
        handler.sendEmptyMessageDelayed(MSG_SHOW_TRACK, time);
    }

    /**
     * Returns the first track whose bean reports the point inside via realContains. Tracks without
     * a bean are skipped, and a null or empty list gives null.
     */
    private DyReciteTrackInfo findTrackInfo(float x, float y) {
        if (reciteTrackInfoList == null || reciteTrackInfoList.size() == 0) {
            return null;
        }
        DyReciteTrackInfo newTrackInfo = null;
        for (DyReciteTrackInfo trackInfo : reciteTrackInfoList) {
            if (trackInfo.trackInfoBean != null && trackInfo.trackInfoBean.realContains(x, y)) {
                newTrackInfo = trackInfo;
                break;
            }
        }
        if (newTrackInfo != null) {
            return newTrackInfo;
        }
        // Second pass with the same test: it keeps the last containing track whose distance is
        // below Double.MAX_VALUE.
        for (DyReciteTrackInfo trackInfo : reciteTrackInfoList) {
            if (trackInfo.trackInfoBean == null) {
                continue;
            }
            if (trackInfo.trackInfoBean.realContains(x, y)) {
                double distance = trackInfo.trackInfoBean.distance(x, y);
                if (distance < Double.MAX_VALUE) {
                    newTrackInfo = trackInfo;
                }
            }
        }
        return newTrackInfo;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A moved track is drawn alone, with its bitmap and border only, and the early return
        // skips the list and the clicked track.
        if (movingTrackInfo != null) {
            contentPaint.setStrokeWidth(contentPaintWidth);
            PagesDTO.TrackInfoBean trackInfoBean = movingTrackInfo.trackInfoBean;
            RectF trackRect = movingTrackInfo.bmpDstRect;
            if (trackInfoBean.scaleBitmap != null) {
                canvas.drawBitmap(trackInfoBean.scaleBitmap, null, trackRect, null);
            }
            canvas.drawRoundRect(trackRect, trackRadius, trackRadius, contentPaint);
            return;
        } else {

            // Reset each pass because the recite block switches this paint to centred text.
            scorePaint.setTextAlign(Paint.Align.LEFT);
            if (this.showAllTrackInfo) {
                if (this.reciteTrackInfoList != null && this.reciteTrackInfoList.size() > 0) {
                    contentPaint.setStrokeWidth(contentPaintWidth);
                    scorePaint.setTextSize(scoreTextSize);
                    for (DyReciteTrackInfo trackInfo : this.reciteTrackInfoList) {
                        // Skipped: tracks not yet revealed while animating, unchecked tracks in
                        // recite or tip mode, and any track with isAnimation set.
                        if ((showAnimator && !trackInfo.animated) || (showReciteBlock && !trackInfo.isChecked) || (showTips && !trackInfo.isChecked) || trackInfo.isAnimation) {
                            continue;
                        }
                        PagesDTO.TrackInfoBean trackInfoBean = trackInfo.trackInfoBean;
                        RectF trackRect = trackInfo.bmpDstRect;
                        // The white fill and the border share the track's alpha, so both fade in
                        // during the reveal animation.
                        fixPaint.setAlpha(trackInfo.alpha);
                        contentPaint.setAlpha(trackInfo.alpha);
                        canvas.drawRoundRect(trackRect, trackRadius, trackRadius, fixPaint);
                        if (trackInfoBean.scaleBitmap != null) {
                            canvas.drawBitmap(trackInfoBean.scaleBitmap, null, trackRect, contentPaint);
                        }
                        canvas.drawRoundRect(trackRect, trackRadius, trackRadius, contentPaint);

                        // Check icon of checkSize centred on the track's top-left corner: with 20
                        // dp it spans 10 dp on each side of the corner.
                        if(showCheck){
                            checkRectF.left = trackRect.left - checkSize/2;
                            checkRectF.top = trackRect.top - checkSize/2;
                            checkRectF.right = trackRect.left + checkSize/2;
                            checkRectF.bottom = trackRect.top + checkSize/2;
                            Bitmap bm = trackInfo.isChecked ? checked : unchecked;
                            canvas.drawBitmap(bm,null,checkRectF,contentPaint);
                        }

                        // Block covering a checked track in recite mode. Status 1 outside a
                        // countdown gets a warm gradient and fixed label; status 3, or status 1
                        // during a countdown, gets a blue gradient and the track's reciteIndex.
                        if (showReciteBlock && trackInfo.isChecked && (trackInfo.reciteStatus == 1 || trackInfo.reciteStatus == 3) ){
                            String lettle = "";
                            if (trackInfo.reciteStatus == 1 && !isCountDown){
                                strokePaint.setColor(0xFFE09031);
                                // A new gradient is built per track because it spans that track's
                                // own top-to-bottom range.
                                backGradient = new LinearGradient(trackRect.left, trackRect.top, trackRect.left, trackRect.bottom,
                                        new int[]{0xFFFFF099, 0xFFF6C344}, null, Shader.TileMode.CLAMP);
                            } else {
                                strokePaint.setColor(0xFFA6B9C2);
                                //待背跟读
                                backGradient = new LinearGradient(trackRect.left, trackRect.top, trackRect.left, trackRect.bottom,
                                        new int[]{0xFF75A5B9, 0xFF307EB9}, null, Shader.TileMode.CLAMP);
                            }

                            blockPaint.setShader(backGradient);
                            if (trackRect != null){
                                canvas.drawRoundRect(trackRect, trackRadius, trackRadius, blockPaint);
                            }

                            canvas.drawRoundRect(trackRect, trackRadius, trackRadius, strokePaint);
                            if (trackInfo.reciteStatus == 1 && !isCountDown) {
                                scorePaint.setColor(SCORE_COLOR1);
                                lettle = "背诵本处";
                            }else {
                                scorePaint.setColor(SCORE_COLOR);
                                lettle = trackInfo.reciteIndex+"";
                            }

                            // Reset to 14 sp for each track because notifyTextSize lowers the
                            // shared field, and the next track must start from full size.
                            reciteTextSize = Utils.sp2px(getContext(),14);
                            scorePaint.setTextSize(reciteTextSize);
                            scorePaint.getTextBounds(lettle, 0, lettle.length(), scoreRect);
                            notifyTextSize(trackRect,scoreRect,lettle);
                            Paint.FontMetrics fontMetrics = scorePaint.getFontMetrics();
                            // Puts the text's vertical centre on the rectangle's centre. With font
                            // top -20 and bottom 5, the baseline is centerY + 12.5 - 5 = centerY +
                            // 7.5.
                            float baseline = trackRect.centerY() + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
                            scorePaint.setTextAlign(Paint.Align.CENTER);
                            canvas.drawText(lettle, trackRect.centerX(),
                                    baseline, scorePaint);



                        }

                        // The hideScore terms reduce to this: stars are drawn only for an
                        // evaluated track while scores are not hidden and its reciteStatus is
                        // neither 1 nor 3.
                        if (trackInfo.evaluationEd && (hideScore || (trackInfo.reciteStatus != 3 && trackInfo.reciteStatus != 1)) && !hideScore) {


                            int score = trackInfo.score;
                            Utils.STAR_STATUS starStatus = Utils.getStarStatus(score);
                            float starSize = Utils.dp2px(getContext(),15);
                            float starWidth = Utils.dp2px(getContext(),15);
                            // The first star sits at the track's right edge and is raised three
                            // quarters of its height above the top edge, so it overlaps the
                            // corner. Each further star is shifted one star width left.
                            float starStartX = trackRect.right - starWidth;
                            float starStartY = trackRect.top - starSize*3/4f;
                            float starEndX = trackRect.right;
                            float starEndY = starStartY + starSize;
                            scoreRectF.set(starStartX, starStartY, starEndX, starEndY);

                            // Scores mapped to 1.5 stars or fewer also get an orange border around
                            // the track; higher bands draw stars only. In mixed bands the half
                            // star stays rightmost, with full stars to its left.
                            switch (starStatus) {
                                case STAR0:
                                    strokePaint.setColor(0xFFFA6400);
                                    canvas.drawRoundRect(trackRect, trackRadius, trackRadius, strokePaint);
                                    canvas.drawBitmap(star0, null, scoreRectF, null);
                                    break;
                                case STAR05:
                                    strokePaint.setColor(0xFFFA6400);
                                    canvas.drawRoundRect(trackRect, trackRadius, trackRadius, strokePaint);
                                    canvas.drawBitmap(starHalf, null, scoreRectF, null);
                                    break;
                                case STAR10:
                                    strokePaint.setColor(0xFFFA6400);
                                    canvas.drawRoundRect(trackRect, trackRadius, trackRadius, strokePaint);
                                    canvas.drawBitmap(star1, null, scoreRectF, null);
                                    break;
                                case STAR15:
                                    strokePaint.setColor(0xFFFA6400);
                                    canvas.drawRoundRect(trackRect, trackRadius, trackRadius, strokePaint);
                                    canvas.drawBitmap(starHalf, null, scoreRectF, null);
                                    scoreRectF.set(starStartX - starWidth, starStartY, starEndX - starWidth, starEndY);
                                    canvas.drawBitmap(star1, null, scoreRectF, null);
                                    break;
                                case STAR20:
                                    canvas.drawBitmap(star1, null, scoreRectF, null);
                                    scoreRectF.set(starStartX - starWidth, starStartY, starEndX - starWidth, starEndY);
                                    canvas.drawBitmap(star1, null, scoreRectF, null);
                                    break;
                                case STAR25:
                                    canvas.drawBitmap(starHalf, null, scoreRectF, null);
                                    scoreRectF.set(starStartX - starWidth, starStartY, starEndX - starWidth, starEndY);
                                    canvas.drawBitmap(star1, null, scoreRectF, null);
                                    scoreRectF.set(starStartX - starWidth*2, starStartY, starEndX - starWidth*2, starEndY);
                                    canvas.drawBitmap(star1, null, scoreRectF, null);
                                    break;
                                case STAR30:
                                    canvas.drawBitmap(star1, null, scoreRectF, null);
                                    scoreRectF.set(starStartX - starWidth, starStartY, starEndX - starWidth, starEndY);
                                    canvas.drawBitmap(star1, null, scoreRectF, null);
                                    scoreRectF.set(starStartX - starWidth*2, starStartY, starEndX - starWidth*2, starEndY);
                                    canvas.drawBitmap(star1, null, scoreRectF, null);
                                    break;
                            }
                            setDebug(canvas, starStartY, starStartX, trackInfo);
                        }

                    }

                }


            }
        }

        // Drawn after the list so it lies on top: shadow glow, white fill, bitmap, thicker border,
        // then the power image over its backing in powerRect.
        if (clickingTrackInfo != null) {
            contentPaint.setStrokeWidth(contentPaintMaxWidth);
            PagesDTO.TrackInfoBean trackInfoBean = clickingTrackInfo.trackInfoBean;
            RectF trackRect = clickingTrackInfo.bmpDstRect;
            if (shadowRectF != null) {

                canvas.drawRoundRect(shadowRectF, trackRadius, trackRadius, shadowPaint);
                canvas.drawRoundRect(shadowRectF, trackRadius, trackRadius, shadowPaint2);
            }
            canvas.drawRoundRect(trackRect, trackRadius, trackRadius, fixPaint);
            if (trackInfoBean.scaleBitmap != null) {
                canvas.drawBitmap(trackInfoBean.scaleBitmap, null, trackRect, null);
            }
            canvas.drawRoundRect(trackRect, trackRadius, trackRadius, contentPaint);
            canvas.drawBitmap(powerBgBmp, null, clickingTrackInfo.powerRect, null);
            canvas.drawBitmap(clickingTrackInfo.powerBitmap, null, clickingTrackInfo.powerRect, contentPaint);
        }

    }
    /**
     * Lowers reciteTextSize by 1 px per recursive step, remeasuring into dstRect, until the text
     * width plus 15 px fits the rectangle. For example, a 52 px label on a 60 px track needs 67 >
     * 60, so it shrinks until it measures 45 px or less. A null or zero-width rectangle or text
     * leaves the size unchanged.
     */
    public void notifyTextSize(RectF rect, Rect dstRect,String text) {
        if (rect == null){
            return;
        }
        if (dstRect == null){
            return;
        }
        if (dstRect.width() == 0 ){
            return;
        }
        if (rect.width() == 0){
            return;
        }
        if (dstRect.width() + 15 > rect.width()){

            reciteTextSize -= 1;
            // currentSize is recorded only when the text equals this exact literal.
            if (text.equals("背诵本句")){
                currentSize = reciteTextSize;
            }
            scorePaint.setTextSize(reciteTextSize);
            scorePaint.getTextBounds(text, 0, text.length(), dstRect);
            notifyTextSize(rect,dstRect,text);
        }else {
            if (text.equals("背诵本句")){
                currentSize = reciteTextSize;
            }
        }
    }

    /**
     * Last fitted size stored by notifyTextSize; it stays 0 until a matching label is measured.
     */
    private int currentSize;
    public int getCurrentSize(){
        return currentSize;
    }



    private DyReciteNewEvaluationBg.ReciteCallback callback;

    public void setCallback(DyReciteNewEvaluationBg.ReciteCallback callback) {
        this.callback = callback;
    }

    /**
     * Draws the raw score as small half-transparent black text, only when Utils or the SDK reports
     * debug mode.
     */
    private void setDebug(Canvas canvas, float x, float y, DyReciteTrackInfo trackInfo) {
        if (Utils.isDebug(getContext()) || SDKController.DEBUG) {
            Paint testPaint = new Paint();
            testPaint.setStyle(Paint.Style.STROKE);
            testPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            testPaint.setColor(0xA090EE90);
            testPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            testPaint.setColor(Color.BLACK);
            testPaint.setTextSize(10);
            testPaint.setStrokeWidth(1);
            testPaint.setAlpha(128);
            canvas.drawText(String.valueOf(trackInfo.score), x, y, testPaint);
            invalidate();
        }
    }

    private void setDebugRect(Canvas canvas, DyReciteTrackInfo trackInfo) {
        if (Utils.isDebug(getContext()) || SDKController.DEBUG) {
            Paint testPaint = new Paint();
            testPaint.setStyle(Paint.Style.STROKE);
            testPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            testPaint.setColor(0xA090EE90);
            testPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            testPaint.setColor(Color.BLACK);
            testPaint.setTextSize(10);
            testPaint.setStrokeWidth(1);
            testPaint.setAlpha(128);
            canvas.drawRect(trackInfo.originalRect, testPaint);
            invalidate();
        }
    }

    /**
     * Reports a tapped track's bean. isFull is true only when the tap toggled a check in check
     * mode.
     */
    public interface ReciteCallback {
        void onTrackClicked(PagesDTO.TrackInfoBean trackInfoBean, boolean isFull);
    }

    /**
     * Holds the view weakly so the detector and listener do not keep it alive.
     */
    static class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        private WeakReference<DyReciteNewEvaluationBg> weakReference;

        public MyGestureListener(DyReciteNewEvaluationBg layerView) {
            this.weakReference = new WeakReference<>(layerView);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event lets the detector receive the rest of the gesture and
            // recognise the single tap.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            DyReciteNewEvaluationBg layerView = weakReference.get();
            if (layerView != null) {
                DyReciteTrackInfo trackInfo = layerView.findTrackInfo(e.getX(), e.getY());
                // Nothing happens without a callback, so check toggling also needs a registered
                // ReciteCallback.
                if (layerView.callback != null && trackInfo != null) {
                    boolean isFull = false;
                    if (layerView.showCheck) {
                        trackInfo.isChecked = !trackInfo.isChecked;
                        // A newly checked track starts at reciteStatus 3 with reciteTimer 0;
                        // unchecking leaves both values as they were.
                        if (trackInfo.isChecked){
                            trackInfo.reciteStatus = 3;
                            trackInfo.reciteTimer = 0;
                        }
                        layerView.invalidate();
                        isFull = true;
                    }
                    layerView.callback.onTrackClicked(trackInfo.trackInfoBean, isFull);
                }
            }
            return true;
        }
    }

    /**
     * Runs the next step of either sequence. The weak reference lets a view that has been
     * collected drop any queued steps instead of being kept alive by them.
     */
    static class H extends Handler {
        private WeakReference<DyReciteNewEvaluationBg> weakReference;

        public H(DyReciteNewEvaluationBg dyEvaluationBg, Looper looper) {
            super(looper);
            weakReference = new WeakReference<>(dyEvaluationBg);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DyReciteNewEvaluationBg dyEvaluationBg = weakReference.get();
            if (dyEvaluationBg != null) {
                if (msg.what == MSG_SHOW_TRACK) {
                    dyEvaluationBg.showReciteTrackAnimator();
                } else if (msg.what == MSG_SHOW_TRACK_AUDIO) {
                    dyEvaluationBg.showTrackAudio();
                }
            }
        }
    }

    /**
     * Progress hooks for the two sequences started by showEvaluationWidgets: allAppear after the
     * last reveal step, onTrackEnter once per audio step.
     */
    public interface AppearAnimationCallback {
        /**
         * 轨迹出现动画结束
         */
        void allAppear();


        /**
         * 轨迹音频需要显示的时候
         * 做动画时，每走一步显示一个音频
         */
        void onTrackEnter();
    }

}
