/*
 * Dims the screen and draws one highlighted reading track that grows into place, with an optional
 * prompt above it. setTrackInfoList stores the track info and tips flag, then starts a 200 ms
 * animator and notifies the callback through onTrackEnter. The animator writes a shrinking rect
 * into the shared track info's bmpDstRect and a rising alpha into its alpha field. onDraw reads
 * those two fields on every frame. setMarginTop chooses whether the dimming covers the whole view
 * or starts titleHeight pixels down.
 */
package core.book.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.brirafen.tools.utils.LOG;
import com.jalrorix.util.Utils;

import core.book.bean.DyFollowReadTrackInfo;

import diyi.book.bean.PagesDTO;

/**
 * 跟读评测，动画效果
 */
public class DyFollowReadEvaluationBg extends View {
    private static final String TAG = "DyFollowReadEvaluationBg";
    private static final int BG_COLOR = 0x99000000;
    private static final int BORDER_COLOR = 0xFFF1CF9E;
    private static final int SCORE_COLOR = Color.WHITE;
    private float trackRadius;
    private int contentPaintWidth;
    private Paint contentPaint = new Paint();
    private Paint bgPaint;

    private Paint fixPaint;
    private int titleHeight;
    private Paint tipsPaint;
    private final int tipsGap;
    /**
     * Shared with the animator: its bmpDstRect and alpha are rewritten during the animation and
     * read back in onDraw.
     */
    private DyFollowReadTrackInfo mDyFollowReadTrackInfo;
    private boolean mShowTips;
    private boolean isShowTitle;
    private AppearAnimationCallback appearAnimationCallback;

    public DyFollowReadEvaluationBg(Context context) {
        this(context, null);
    }

    public DyFollowReadEvaluationBg(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DyFollowReadEvaluationBg(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentPaint.setStyle(Paint.Style.STROKE);
        contentPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        contentPaint.setColor(BORDER_COLOR);

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(BG_COLOR);

        fixPaint = new Paint();
        fixPaint.setStyle(Paint.Style.FILL);
        fixPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        fixPaint.setColor(Color.WHITE);

        trackRadius = Utils.a(context, 8f);
        contentPaintWidth = Utils.a(context, 2f);
        contentPaint.setStrokeWidth(contentPaintWidth);

        tipsPaint = new Paint();
        tipsPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        tipsPaint.setStyle(Paint.Style.FILL);
        tipsPaint.setTextSize(Utils.c(context, 12f));
        tipsPaint.setColor(SCORE_COLOR);

        tipsGap = Utils.a(getContext(), 8f);
    }

    public void init(AppearAnimationCallback appearAnimationCallback) {
        this.appearAnimationCallback = appearAnimationCallback;
    }

    public void setTrackInfoList(DyFollowReadTrackInfo trackInfo, boolean showTips) {
        mShowTips = showTips;
        this.mDyFollowReadTrackInfo = trackInfo;
        showEvaluationWidgets();
    }


    /**
     * Replays the grow-in animation for the current track info and then fires onTrackEnter; with
     * no track info it only redraws the dimmed background.
     */
    public void showEvaluationWidgets() {
        LOG.i("FollowReadEvaluationBg", "showEvaluationWidgets ");
        showFollowReadTrackAnimator();
        showTrackAudio();
    }


    public void hideEvaluationWidgets() {
        invalidate();
    }

    /**
     * 通知Activity音频播放
     */
    private void showTrackAudio() {
        // Both checks are needed: onTrackEnter only fires when a callback was given through init
        // and a track is set.
        if (appearAnimationCallback != null && mDyFollowReadTrackInfo != null) {
            appearAnimationCallback.onTrackEnter();
        }
    }

    /**
     * 显示出现动画
     */
    private void showFollowReadTrackAnimator() {
        LOG.d("FollowReadEvaluationBg", "showFollowReadTrackAnimator : ");
        // Captured in a final local so the update listener keeps animating this track even if
        // setTrackInfoList later replaces the field.
        final DyFollowReadTrackInfo followReadTrackInfo = mDyFollowReadTrackInfo;
        if (followReadTrackInfo == null) {
            invalidate();
            return;
        }
        followReadTrackInfo.animated = true;
        final RectF trackRect = new RectF();
        trackRect.set(followReadTrackInfo.trackRect);
        final float width = trackRect.width() / 2;
        final float height = trackRect.height() / 2;
        // Grows the rect by half its size on each side, doubling it: a 100x40 track at (50,60)
        // becomes (0,40)-(200,120).
        trackRect.left -= width * 1;
        trackRect.top -= height * 1;
        trackRect.right += width * 1;
        trackRect.bottom += height * 1;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                RectF bmpDstRect = followReadTrackInfo.bmpDstRect;
                // Reset from the enlarged rect on every frame so the insets below do not pile up
                // across updates.
                bmpDstRect.set(trackRect);
                // Insets by value times the half-size. At value 0 the rect is the doubled one; at
                // value 1 it is the original track rect, e.g. (50,60)-(150,100).
                bmpDstRect.left += width * value;
                bmpDstRect.top += height * value;
                bmpDstRect.right -= width * value;
                bmpDstRect.bottom -= height * value;

                // Because the interpolator is linear, the fraction equals value, so alpha rises
                // from 0 to 255 in step with the shrink.
                followReadTrackInfo.alpha = (int) (255 * animation.getAnimatedFraction());
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * When isShowTitle is true, the top offset pixels are left undimmed; the view is redrawn at
     * once.
     */
    public void setMarginTop(boolean isShowTitle, int offset) {
        this.isShowTitle = isShowTitle;
        this.titleHeight = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a title, only the area from titleHeight down is filled with the translucent colour;
        // otherwise the whole canvas is tinted.
        if (isShowTitle) {
            bgPaint.setStrokeWidth(1);
            canvas.drawRect(new Rect(0, titleHeight, getWidth(), getHeight()), bgPaint);
        }else {
            canvas.drawColor(BG_COLOR);
        }
        if (mDyFollowReadTrackInfo != null) {
            contentPaint.setStrokeWidth(contentPaintWidth);
            final DyFollowReadTrackInfo infoList = this.mDyFollowReadTrackInfo;
            PagesDTO.TrackInfoBean trackInfoBean = infoList.trackInfoBean;
            RectF bmpDstRect = infoList.bmpDstRect;
            // Both paints take the animated alpha, so the white fill, the bitmap and the border
            // fade in together.
            fixPaint.setAlpha(infoList.alpha);
            contentPaint.setAlpha(infoList.alpha);
            // Draw order matters: white rounded fill first, then the track bitmap scaled into the
            // same rect, then the border stroked on top.
            canvas.drawRoundRect(bmpDstRect, trackRadius, trackRadius, fixPaint);
            if (trackInfoBean.scaleBitmap != null) {
                canvas.drawBitmap(trackInfoBean.scaleBitmap, null, bmpDstRect, contentPaint);
            }
            canvas.drawRoundRect(bmpDstRect, trackRadius, trackRadius, contentPaint);

            if (mShowTips) {
                float textWidth = tipsPaint.measureText("请继续朗读");
                float realWidth = bmpDstRect.width();
                // Both branches give startX = left + (rectWidth - textWidth) / 2, which centres
                // the text: a 100-wide rect with 60-wide text starts at left+20, and 140-wide text
                // starts at left-20.
                float diffW = Math.abs(textWidth - realWidth) / 2f;
                float startX;
                if (realWidth > textWidth) {
                    startX = bmpDstRect.left + diffW;
                } else {
                    startX = bmpDstRect.left - diffW;
                }
                // The baseline sits tipsGap above the track's top edge, so the prompt is drawn
                // just above the highlighted box.
                canvas.drawText("请继续朗读", startX, bmpDstRect.top - tipsGap, tipsPaint);
            }
        }
    }

    public interface AppearAnimationCallback {
        /**
         * 轨道动画进入
         */
        void onTrackEnter();

        void allAppear();
    }


}
