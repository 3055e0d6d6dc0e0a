/*
 * Draws a page image on a SurfaceView and overlays read-area rectangles, highlighting the one the
 * user taps or the caller selects. Border coordinates in mBorderInfo are fractions of the screen
 * width and height given through the setters; every draw and every touch hit-test scales them to
 * pixels. Selection, clear and show-all requests are queued on mHandler, which runs
 * showBorderChangeAnimation, clearBorder or showAllBorder. Each of these locks the holder's
 * canvas, redraws the stretched background (reloading it through getImageFile when no usable
 * bitmap is cached), draws rectangles and posts. Screen size, border list and image source must be
 * set before the surface is created or a border is selected.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.Vellavio.mobile.homework.pointreadmodel.R;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.activity.ParentPointReadActivity;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.audio.PointReadAudioConfig;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadBorderInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.listener.PointClickListener;
import com.sybelio.download.DownloadManager;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.util.List;

/**
 * Surface that shows one page with its read areas; it also acts as its own SurfaceHolder callback
 * so the first frame is drawn when the surface appears.
 */
public class ParentPointReadSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback {

    private Context mContext;

    /**
     * Builds every paint once; fill, border and task-sentence colours and the voice-text size are
     * left to the setters further down.
     */
    public ParentPointReadSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // surfaceHolder is a field initialised from getHolder() during field initialisation, which
        // runs after super() and before this body, so it is already non-null here.
        this.surfaceHolder.addCallback(this);
        mContext = context;
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(5);
        mTaskSentenceBorderPaint = new Paint();
        mTaskSentenceBorderPaint.setStyle(Paint.Style.STROKE);
        mTaskSentenceBorderPaint.setStrokeWidth(5);
        // Paint for the fixed label drawn above task-sentence borders; its text size of 20 also
        // sets the label background height (2 × 20 = 40 px).
        mTaskSentenceTextNoOkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTaskSentenceTextNoOkPaint.setFilterBitmap(true);
        mTaskSentenceTextNoOkPaint.setFakeBoldText(true);
        mTaskSentenceTextNoOkPaint.setStrokeWidth(6);
        mTaskSentenceTextNoOkPaint.setTextSize(20);

        mTaskSentenceTextBgNoOkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTaskSentenceTextBgNoOkPaint.setStyle(Paint.Style.FILL);

        // TextPaint used by the StaticLayout in selectPostionTextInfo; it also fills the rectangle
        // drawn under the text background, so its colour shows there too.
        mTaskSentenceTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTaskSentenceTextPaint.setStrokeWidth(6);

        mTaskSentenceTextBgPaint = new Paint();
        mTaskSentenceTextBgPaint.setStyle(Paint.Style.FILL);
    }

    public ParentPointReadSurfaceView(Context context) {
        this(context, null);
    }

    private Thread mThread;/* 声明一个线程 */

    /**
     * 在surface创建的时候，绘制背景图片
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The lock region and the later draw target both come from mScreenWidth and mScreenHeight,
        // so these must be set before the surface is created.
        try {
            mShowCanvas = surfaceHolder.lockCanvas(new Rect(0, 0,
                    (int) mScreenWidth, (int) mScreenHeight));
            File imageFile = getImageFile();
            // With no image the locked canvas is still posted, because every lockCanvas on a
            // SurfaceHolder has to be balanced by unlockCanvasAndPost.
            if (imageFile == null || !imageFile.exists()) {
                try {
                    surfaceHolder.unlockCanvasAndPost(mShowCanvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            BitmapFactory.Options mBFOptions = new BitmapFactory.Options();
            mBFOptions.inPreferredConfig = Bitmap.Config.ARGB_4444; // 默认是Bitmap.Config.ARGB_8888
            // The decoded page is cached in mBaseBitmap; later redraws reuse it and reload only
            // when it is null or recycled.
            mBaseBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

            // The bitmap is stretched to the full screen rectangle regardless of its own aspect
            // ratio, which is what lets the fractional border coordinates line up with the image.
            RectF mFullRect = new RectF(0, 0, mScreenWidth, mScreenHeight);
            if (mShowCanvas != null && mBaseBitmap != null && !mBaseBitmap.isRecycled()) {
                mShowCanvas.drawBitmap(mBaseBitmap, null, mFullRect, null);
                surfaceHolder.unlockCanvasAndPost(mShowCanvas);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Reached when the canvas or the decoded bitmap is null; whatever was locked is posted,
        // and any exception from posting is ignored.
        try {
            surfaceHolder.unlockCanvasAndPost(mShowCanvas);
        } catch (Exception e) {

        }
    }

    /**
     * surface状态改变的时候调用
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
    }

    /**
     * surface销毁的时候调用
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Dropping the reference makes the next draw reload the page from getImageFile.
        if (mBaseBitmap != null && !mBaseBitmap.isRecycled()) {
            mBaseBitmap = null;
        }
    }

    /**
     * 自定义事件处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a primary-pointer down selects a border; moves, ups and extra pointers fall
        // through, yet true is returned so the view keeps receiving the whole gesture.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // On a hit, actionEffect has already updated mCurrentEffectPos and mIsFirstSelect;
                // the listener is told to show text info, and only then is the animation queued.
                if ((actionEffect(event.getX(), event.getY()))) {
                    if (mEffectPointClickListener != null) {
                        mEffectPointClickListener.onEffectPointSelected(mCurrentEffectPos, true);
                    }
                    mHandler.sendEmptyMessage(WORK_TYPE_ANIMATION);
                }
                break;
            default:
                break;

        }
        return true;
    }

    /**
     * 动作事件比对
     * 
     * @param touchX
     *            触摸点x坐标
     * @param touchY
     *            触摸点y坐标
     * @return 是否点中了点读框
     */
    private boolean actionEffect(float touchX, float touchY) {
        // An unset or empty border list reports a miss and asks the listener to tell the user
        // there is no read area.
        if (mBorderInfo == null || mBorderInfo.size() == 0) {
            if (mEffectPointClickListener != null) {
                mEffectPointClickListener.showNoReadAreaTip();
            }
            return false;
        }
        PointF mPointF = new PointF(touchX, touchY);
        int size = mBorderInfo.size();
        // Borders are checked in list order and the first match wins, so where borders overlap the
        // lower index is selected.
        for (int i = 0; i < size; i++) {
            ParentPointReadBorderInfo info = mBorderInfo.get(i);
            if (isPointInRect(info, mPointF)) {
                // Only a selection made from the no-selection state (-1) counts as first, which
                // later makes the animation start at the target instead of sliding from a previous
                // border.
                if (mCurrentEffectPos == -1) {
                    mIsFirstSelect = true;
                } else {
                    mIsFirstSelect = false;
                }
                mCurrentEffectPos = i;
                return true;
            }
        }
        return false;
    }

    /**
     * 点是否在指定的范围内
     * 
     * @param info
     *            点读框信息，坐标为相对屏幕宽高的比例
     * @param point
     *            触摸点
     * @return 是否在范围内
     */
    private boolean isPointInRect(ParentPointReadBorderInfo info, PointF point) {
        // Left and top edges are inclusive, right and bottom exclusive after scaling. Example:
        // left 0.1 and right 0.3 on a 1000 px wide screen give x in [100, 300), so a touch at x =
        // 300 misses.
        if (point.x >= info.getBorder_left_top_x() * mScreenWidth
                && point.x < info.getBorder_right_bottom_x() * mScreenWidth
                && point.y >= info.getBorder_left_top_y() * mScreenHeight
                && point.y < info.getBorder_right_bottom_y() * mScreenHeight) {
            return true;
        }
        return false;
    }

    /**
     * Every draw path calls this after locking, including its early exits; exceptions from posting
     * are printed and swallowed.
     */
    public void unclocCanvasAndPost() {
        try {
            surfaceHolder.unlockCanvasAndPost(mShowCanvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read by showBorderChangeAnimation to decide whether the slide starts from the previous
     * border or from the new one.
     */
    private boolean mIsFirstSelect = true;
    /**
     * Canvas locked from surfaceHolder; it is only drawable between a lock and
     * unclocCanvasAndPost, which is why selectPostionTextInfo is only called inside showAllBorder.
     */
    private Canvas mShowCanvas;
    private Bitmap mBaseBitmap;
    private Paint mPaint;
    private Paint mBorderPaint;
    private Paint mTaskSentenceBorderPaint;

    private Paint mTaskSentenceTextNoOkPaint;

    private Paint mTaskSentenceTextBgNoOkPaint;
    /**
     * Together with mBeforeWidth and mBeforeHeight, this holds the pixel geometry of the
     * previously highlighted border, the start of the next slide.
     */
    private PointF mStartPoint = new PointF();

    private Paint mTaskSentenceTextBgPaint;

    /**
     * Converts the selected border to pixels, then either slides a filled rectangle from the
     * previous border to it over ANIMATION_REFRESH_COUNT frames, or, in show-all mode, redraws
     * everything with it highlighted. mCurrentEffectPos must already index mBorderInfo.
     */
    private void showBorderChangeAnimation() {
        final ParentPointReadBorderInfo info = mBorderInfo.get(mCurrentEffectPos);
        // Once a border is selected its task-sentence flag is cleared for good, so later
        // showAllBorder passes draw it with the normal border paint and without the label.
        info.isTaskSentenceBorder = false;
        int width = (int) (mScreenWidth * (info.getBorder_right_bottom_x() - info
                .getBorder_left_top_x()));
        int height = (int) (mScreenHeight * (info.getBorder_right_bottom_y() - info
                .getBorder_left_top_y()));
        // Example: a left fraction of 0.2 on a 1080 px wide screen gives x = 216.
        int x = (int) (info.getBorder_left_top_x() * mScreenWidth);
        int y = (int) (info.getBorder_left_top_y() * mScreenHeight);
        // On a first selection the start equals the target, so every step delta below is zero and
        // each frame draws the same rectangle.
        if (mIsFirstSelect) {
            mStartPoint.set(x, y);
            mBeforeWidth = width;
            mBeforeHeight = height;
        }
        if (!mIsShowAllEffectBorder) {
            try {
                // Each delta is the total change divided by the frame count. Example: width 200 to
                // 300 over 10 frames gives distanceWidth = 10 px per frame.
                double number = 1.0 * (width - mBeforeWidth)
                        / ANIMATION_REFRESH_COUNT;
                float distanceWidth = (float) (number);
                double number1 = 1.0 * (height - mBeforeHeight)
                        / ANIMATION_REFRESH_COUNT;
                float distanceHeight = (float) (number1);
                double number2 = 1.0 * (x - mStartPoint.x)
                        / ANIMATION_REFRESH_COUNT;
                float distanceX = (float) (number2);
                double number3 = 1.0 * (y - mStartPoint.y)
                        / ANIMATION_REFRESH_COUNT;
                float distanceY = (float) (number3);
                // 刷新次数
                for (int i = 0; i < ANIMATION_REFRESH_COUNT; i++) {
                    RectF mFullRect = new RectF(0, 0, mScreenWidth, mScreenHeight);
                    mShowCanvas = surfaceHolder.lockCanvas(new Rect(0, 0, (int) mScreenWidth, (int) mScreenHeight));
                    // A failed lock aborts the slide; the return also skips the start-geometry
                    // update at the end, so the next slide begins from the older border.
                    if (mShowCanvas == null) {
                        unclocCanvasAndPost();
                        return;
                    }
                    mShowCanvas.translate(0, 0);
                    if (mBaseBitmap == null || mBaseBitmap.isRecycled()) {
                        File imageFile = getImageFile();
                        if (imageFile == null) {
                            unclocCanvasAndPost();
                            return;
                        }
                        if (!imageFile.exists()) {
                            unclocCanvasAndPost();
                            return;
                        }
                        // If a full-size decode runs out of memory it is retried at half width and
                        // height (inSampleSize 2) in ARGB_4444; being stretched to the screen, it
                        // only loses sharpness.
                        try {
                            mBaseBitmap = BitmapFactory
                                    .decodeFile(imageFile.getAbsolutePath());
                        } catch (OutOfMemoryError oomE) {
                            BitmapFactory.Options mBFOptions = new BitmapFactory.Options();
                            mBFOptions.inPreferredConfig = Bitmap.Config.ARGB_4444; // 默认是Bitmap.Config.ARGB_8888
                            mBFOptions.inSampleSize = 2;
                            mBaseBitmap = BitmapFactory.decodeFile(
                                    imageFile.getAbsolutePath(), mBFOptions);
                        }
                    }
                    if (mBaseBitmap == null || mBaseBitmap.isRecycled()) {
                        unclocCanvasAndPost();
                        return;
                    }
                    mShowCanvas.drawBitmap(mBaseBitmap, null, mFullRect, null);
                    // The last frame uses the exact integer target rather than the accumulated
                    // float steps.
                    if (i == ANIMATION_REFRESH_COUNT - 1) {
                        RectF mRect = new RectF(x, y, x + width, y + height);
                        mShowCanvas.drawRoundRect(mRect, 10, 10, mPaint);
                    } else {
                        // Frame i is drawn at step i + 1. Example: start x 100, target x 200, step
                        // 10: frame 0 is at 110, frame 8 at 190, and frame 9 snaps to 200.
                        RectF mRect = new RectF(mStartPoint.x + (i + 1)
                                * distanceX, mStartPoint.y + (i + 1)
                                * distanceY, mStartPoint.x + (i + 1)
                                * distanceX + mBeforeWidth + (i + 1)
                                * distanceWidth, mStartPoint.y + (i + 1)
                                * distanceY + mBeforeHeight + (i + 1)
                                * distanceHeight
                        );
                        mShowCanvas.drawRoundRect(mRect, 10, 10, mPaint);
                    }
                    unclocCanvasAndPost();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Show-all mode skips the slide and redraws every border, with the selection filled
            // and its text box drawn.
            showAllBorder(true);
        }
        // The target becomes the start of the next animation in both modes, so after a mode switch
        // the slide still begins at the last selection.
        mStartPoint.set(x, y);
        mBeforeWidth = width;
        mBeforeHeight = height;
    }

    /**
     * 清空内容
     */
    private void clearBorder() {
        // Does nothing until some earlier draw has assigned mShowCanvas; otherwise it redraws only
        // the background, removing every rectangle.
        try {
            if (mShowCanvas != null) {
                mShowCanvas = surfaceHolder.lockCanvas(new Rect(0, 0, (int) mScreenWidth, (int) mScreenHeight));
                RectF mFullRect = new RectF(0, 0, mScreenWidth, mScreenHeight);
                if (mBaseBitmap == null || mBaseBitmap.isRecycled()) {
                    File imageFile = getImageFile();
                    if (imageFile == null) {
                        unclocCanvasAndPost();
                        return;
                    }
                    if (!imageFile.exists()) {
                        unclocCanvasAndPost();
                        return;
                    }
                    try {
                        mBaseBitmap = BitmapFactory
                                .decodeFile(imageFile.getAbsolutePath());
                    } catch (OutOfMemoryError oomE) {
                        BitmapFactory.Options mBFOptions = new BitmapFactory.Options();
                        mBFOptions.inPreferredConfig = Bitmap.Config.ARGB_4444; // 默认是Bitmap.Config.ARGB_8888
                        mBFOptions.inSampleSize = 2;
                        mBaseBitmap = BitmapFactory.decodeFile(
                                imageFile.getAbsolutePath(), mBFOptions);
                    }
                }
                if (mBaseBitmap == null || mBaseBitmap.isRecycled()) {
                    unclocCanvasAndPost();
                    return;
                }
                mShowCanvas.drawBitmap(mBaseBitmap, null, mFullRect, null);

                unclocCanvasAndPost();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 刷新显示页面
     */
    private void showAllBorder(boolean isCurrentBorder) {
        try {
            // With no borders nothing is locked or drawn, and the previous frame stays on screen.
            if (mBorderInfo == null || mBorderInfo.size() == 0) {
                return;
            }
            if (mIsShowAllEffectBorder) {
                RectF mFullRect = new RectF(0, 0, mScreenWidth, mScreenHeight);
                mShowCanvas = surfaceHolder.lockCanvas(new Rect(0, 0, (int) mScreenWidth, (int) mScreenHeight));
                if (mShowCanvas == null) {
                    unclocCanvasAndPost();
                    return;
                }
                if (mBaseBitmap == null || mBaseBitmap.isRecycled()) {
                    File imageFile = getImageFile();
                    if (imageFile == null) {
                        unclocCanvasAndPost();
                        return;
                    }
                    if (!imageFile.exists()) {
                        unclocCanvasAndPost();
                        return;
                    }
                    try {
                        mBaseBitmap = BitmapFactory
                                .decodeFile(imageFile.getAbsolutePath());
                    } catch (OutOfMemoryError oomE) {
                        BitmapFactory.Options mBFOptions = new BitmapFactory.Options();
                        mBFOptions.inPreferredConfig = Bitmap.Config.ARGB_4444; // 默认是Bitmap.Config.ARGB_8888
                        mBFOptions.inSampleSize = 2;
                        mBaseBitmap = BitmapFactory.decodeFile(
                                imageFile.getAbsolutePath(), mBFOptions);
                    }
                }
                if (mBaseBitmap == null || mBaseBitmap.isRecycled()) {
                    unclocCanvasAndPost();
                    return;
                }
                mShowCanvas.drawBitmap(mBaseBitmap, null, mFullRect, null);
                int widthInfoPosition = 0;
                RectF tmpRectInfo = null;
                int totalInfos = mBorderInfo.size();
                boolean isDrawTextInfo = false;
                ParentPointReadBorderInfo info = null;
                RectF mRect = null;
                for (int i = 0; i < totalInfos; i++) {
                    info = mBorderInfo.get(i);
                    int width = (int) (mScreenWidth * (info
                            .getBorder_right_bottom_x() - info
                            .getBorder_left_top_x() ) );
                    int height = (int) (mScreenHeight * (info
                            .getBorder_right_bottom_y() - info
                            .getBorder_left_top_y()));
                    int x = (int) (info.getBorder_left_top_x() * mScreenWidth);
                    int y = (int) (info.getBorder_left_top_y() * mScreenHeight);
                    // The selected border is filled with mPaint, whose colour comes from
                    // setmRectangleColor.
                    if (i == mCurrentEffectPos && isCurrentBorder) {
                        isDrawTextInfo = true;
                        tmpRectInfo = new RectF(x, y, x + width, y + height);
                        widthInfoPosition = width;
                        mShowCanvas.drawRoundRect(tmpRectInfo, 10, 10, mPaint);
                        // Only when PointReadAudioConfig.repeatMode is 5 does the selected fill
                        // also get an outline in the repeat colour.
                        if (PointReadAudioConfig.repeatMode == 5) {
                            mBorderPaint.setColor(getResources().getColor(R.color.parent_point_read_head_detail_repeat_lv_color));
                            mShowCanvas.drawRoundRect(tmpRectInfo, 10, 10, mBorderPaint);
                        }
                    } else {
                        // 由左上角的x和y坐标，以及矩形的宽高决定的
                        mRect = new RectF(x, y, width + x, height + y);
                        // mBorderPaint's colour is reset from the resource for every other border,
                        // so the repeat colour set for the selected one does not carry over to
                        // later borders.
                        mBorderPaint.setColor(getResources().getColor(R.color.parent_point_read_border_rectangle_color));
                        if (info.isTaskSentenceBorder) {
                            mShowCanvas.drawRoundRect(mRect, 10, 10, mTaskSentenceBorderPaint);
                            mTaskSentenceTextBgNoOkPaint.setColor(getResources().getColor(R.color.parent_point_read_task_sentence_border_rectangle_color));
                            mTaskSentenceTextNoOkPaint.setColor(getResources().getColor(android.R.color.white));
                            String taskNoOkString = "本次作业未达标";
                            float TextWidth = mTaskSentenceTextNoOkPaint.measureText(taskNoOkString);
                            float textSize = mTaskSentenceTextNoOkPaint.getTextSize();
                            // Label background sits directly above the border: two text sizes
                            // tall, text width plus one text size wide. Example: size 20 and text
                            // width 140 give a 160 × 40 rectangle ending at the border top.
                            RectF textBg = new RectF(mRect.left, mRect.top - 2 * textSize, mRect.left + TextWidth + textSize, mRect.top);
                            mShowCanvas.drawRoundRect(textBg, 10, 10, mTaskSentenceTextBgNoOkPaint);
                            // Baseline at top − size/1.7 (about 11.8 px above the border for size
                            // 20), with half a text size (10 px) of left padding.
                            mShowCanvas.drawText(taskNoOkString, mRect.left + textSize / 2, mRect.top - textSize / 1.7f, mTaskSentenceTextNoOkPaint);
                        } else {
                            mShowCanvas.drawRoundRect(mRect, 10, 10, mBorderPaint);
                        }
                    }
                }
                // The text box is drawn after the loop so that no later border is painted over it.
                if (isDrawTextInfo) {
                    selectPostionTextInfo(tmpRectInfo, widthInfoPosition);
                }

                unclocCanvasAndPost();
            } else {
                clearBorder();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry name appended to the book's cached path in getImageFile.
     */
    private String mImageFileName = "";

    private TextPaint mTaskSentenceTextPaint;

    /**
     * Lays out PointReadAudioConfig.voiceText centred in a StaticLayout and draws it in a box
     * below the border when the border's top is in the upper half of the screen, otherwise above
     * it. mShowCanvas must be locked when this is called.
     */
    public void selectPostionTextInfo(RectF infoRect, int widthInfoPosition) {
        if (!mIsShowTextInfo) {
            return;
        }
        if (StringUtils.isEmpty(PointReadAudioConfig.voiceText)) {
            return;
        }
        String text = PointReadAudioConfig.voiceText;
        int addLeftMargin = 0;
        // 框太窄时文字区域至少150宽
        if (widthInfoPosition < 150) {
            addLeftMargin = 150 / 2;
            widthInfoPosition = 150;
        }
        StaticLayout mStaticLayout = new StaticLayout(text, mTaskSentenceTextPaint,
                widthInfoPosition, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        // Box height is the laid-out text height plus 20 px of padding.
        int heightInfoPosition = mStaticLayout.getHeight() + 20;
        int infoRectTopLeftSpace = 3;
        int infoRectRightSpace = 5;
        // A border whose top is in the lower half gets its box above, which keeps boxes for low
        // borders from running off the bottom.
        if (infoRect.top <= mScreenHeight / 2) {
            // A plain rectangle in the text paint is drawn first (3 px further left, 5 px shorter
            // on the right), then the rounded background is drawn over it.
            mShowCanvas.drawRect(infoRect.left - infoRectTopLeftSpace - addLeftMargin, infoRect.bottom, infoRect.right - infoRectRightSpace + addLeftMargin,
                    infoRect.bottom + heightInfoPosition, mTaskSentenceTextPaint);
            RectF textBg = new RectF(infoRect.left - addLeftMargin, infoRect.bottom, infoRect.right + addLeftMargin,
                    infoRect.bottom + heightInfoPosition);
            mShowCanvas.drawRoundRect(textBg, 10, 10, mTaskSentenceTextBgPaint);
            // The canvas is translated so the layout draws at the box origin, then translated back
            // so later drawing is unaffected.
            mShowCanvas.translate(infoRect.left, infoRect.bottom);
            mStaticLayout.draw(mShowCanvas);
            mShowCanvas.translate(-infoRect.left, -infoRect.bottom);
        } else {
            mShowCanvas.drawRect(infoRect.left - infoRectTopLeftSpace - addLeftMargin, infoRect.top - heightInfoPosition,
                    infoRect.right - infoRectRightSpace + addLeftMargin,
                    infoRect.top, mTaskSentenceTextPaint);
            RectF textBg = new RectF(infoRect.left - addLeftMargin, infoRect.top - heightInfoPosition,
                    infoRect.right + addLeftMargin, infoRect.top);
            mShowCanvas.drawRoundRect(textBg, 10, 10, mTaskSentenceTextBgPaint);
            mShowCanvas.translate(infoRect.left, infoRect.top - heightInfoPosition);
            mStaticLayout.draw(mShowCanvas);
            mShowCanvas.translate(-infoRect.left, -(infoRect.top - heightInfoPosition));
        }
    }

    /**
     * Message codes for mHandler; each request runs later on the thread whose Looper the handler
     * was bound to when it was created.
     */
    private static final int WORK_TYPE_ANIMATION = 0;
    private static final int WORK_TYPE_CLEAR = 1;
    private static final int WORK_TYPE_SHOW_ALL = 2;
    private static final int WORK_TYPE_RERESH_IMAGE = 3;

    /** 当前选中解析位置-默认情况下未选中状态 */
    private int mCurrentEffectPos = -1;

    /** 手机高度 */
    private float mScreenHeight;
    /** 手机宽度 */
    private float mScreenWidth;

    /** 监听的对象 */
    private PointClickListener mEffectPointClickListener;

    /** 点读列表数据 */
    private List<ParentPointReadBorderInfo> mBorderInfo;

    /** 操作 */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WORK_TYPE_ANIMATION:
                    showBorderChangeAnimation();
                    break;
                case WORK_TYPE_CLEAR:
                    clearBorder();
                    break;
                case WORK_TYPE_SHOW_ALL:
                    showAllBorder(false);
                    break;
                // On a SurfaceView, hiding and showing again destroys and recreates the surface,
                // which makes surfaceCreated redraw the background from getImageFile.
                case WORK_TYPE_RERESH_IMAGE:
                    setVisibility(View.GONE);
                    requestLayout();
                    setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Field initialisers run before the constructor body, which relies on this being set.
     */
    private SurfaceHolder surfaceHolder = this.getHolder();

    /**
     * Queues a background-only redraw that removes every rectangle.
     */
    public void clearView() {
        mHandler.sendEmptyMessage(WORK_TYPE_CLEAR);
    }

    private int mBeforeWidth;
    private int mBeforeHeight;
    /**
     * Frames per slide; also the divisor for the per-frame steps.
     */
    private int ANIMATION_REFRESH_COUNT = 10;
    /**
     * True makes a selection redraw all borders at once; false makes it slide, and makes
     * showAllBorder clear the borders instead.
     */
    private boolean mIsShowAllEffectBorder = true;
    private String mImageUrl;
    private int mRectangleColor;

    private boolean mIsShowTextInfo = true;

    /**
     * Programmatic selection with the same first-select bookkeeping as a tap; out-of-range
     * positions are ignored. mBorderInfo must be set beforehand. isShowTextInfo goes only to the
     * listener; whether the text box is drawn still follows mIsShowTextInfo.
     */
    public void showPointReadEffectBorder(int position , boolean isShowTextInfo) {
        if (position < 0 || position >= mBorderInfo.size()) {
            return;
        }
        if (mCurrentEffectPos == -1) {
            mIsFirstSelect = true;
        } else {
            mIsFirstSelect = false;
        }
        mCurrentEffectPos = position;
        if (mEffectPointClickListener != null) {
            mEffectPointClickListener.onEffectPointSelected(mCurrentEffectPos, isShowTextInfo);
        }
        mHandler.sendEmptyMessage(WORK_TYPE_ANIMATION);
    }

    /**
     * 获取背景图片
     */
    public File getImageFile() {
        // When readMode is 2 the image comes from the download cache for mImageUrl; otherwise from
        // mImageFileName inside the cached book path, falling back to the URL cache when that file
        // is missing. The result may be null.
        File ret = null;
        // 从缓存中取
        if (PointReadAudioConfig.readMode == 2) {
            ret = DownloadManager.getInstance().getCacheFile(mImageUrl);
        } else {
            // 从书本文件中取
            try {
                // The returned File is turned into its path by string concatenation before the
                // entry name is appended.
                String bookFilePath = DownloadManager.getInstance().getCacheFile(ParentPointReadActivity.bookZipPath)
                        + File.separator + mImageFileName;
                ret = new File(bookFilePath);
                //如果不存在，就从缓存中取图片
                if (ret == null || !ret.exists()) {
                    ret = DownloadManager.getInstance().getCacheFile(mImageUrl);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return ret;
    }

    /**
     * 是否显示所有的效果框
     * 
     * @param isShowAllEffectBorder
     *            true显示所有效果框 false不显示所有效果框
     */
    public void showAllPointReadEffectBorder(boolean isShowAllEffectBorder) {
        // Stores the mode and queues a redraw; passing false clears every border.
        mIsShowAllEffectBorder = isShowAllEffectBorder;
        mHandler.sendEmptyMessage(WORK_TYPE_SHOW_ALL);
    }

    /**
     * Only affects the next redraw; nothing is queued here.
     */
    public void showAllTextInfo(boolean isShowTextInfo) {
        mIsShowTextInfo = isShowTextInfo;
    }

    public Thread getThread() {
        return mThread;
    }

    public void setThread(Thread mThread) {
        this.mThread = mThread;
    }

    public float getmScreenHeight() {
        return mScreenHeight;
    }

    public void setmScreenHeight(float mScreenHeight) {
        this.mScreenHeight = mScreenHeight;
    }

    public float getmScreenWidth() {
        return mScreenWidth;
    }

    public void setmScreenWidth(float mScreenWidth) {
        this.mScreenWidth = mScreenWidth;
    }

    public PointClickListener getmEffectPointClickListener() {
        return mEffectPointClickListener;
    }

    public void setmEffectPointClickListener(
            PointClickListener mEffectPointClickListener) {
        this.mEffectPointClickListener = mEffectPointClickListener;
    }

    public List<ParentPointReadBorderInfo> getmBorderInfo() {
        return mBorderInfo;
    }

    /**
     * The list is held by reference, and selecting a border clears its isTaskSentenceBorder flag
     * in place.
     */
    public void setmBorderInfo(List<ParentPointReadBorderInfo> mBorderInfo) {
        this.mBorderInfo = mBorderInfo;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }

    /**
     * Download-cache key used by getImageFile.
     */
    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getmImageFileName() {
        return mImageFileName;
    }

    public void setmImageFileName(String mImageFileName) {
        this.mImageFileName = mImageFileName;
    }

    public int getmRectangleColor() {
        return mRectangleColor;
    }

    /**
     * Takes a colour resource id, not a colour value, as do the colour setters below; it sets the
     * fill for the selected border.
     */
    public void setmRectangleColor(int mRectangleColor) {
        this.mRectangleColor = mRectangleColor;
        mPaint.setColor(getResources().getColor(this.mRectangleColor));
    }

    public void setBorderRectangleColor(int color) {
        mBorderPaint.setColor(getResources().getColor(color));
    }

    public void setTaskSentenceBorderRectangleColor(int color) {
        mTaskSentenceBorderPaint.setColor(getResources().getColor(color));
    }

    /**
     * Text size changes how the StaticLayout wraps lines, and so changes the height of the text
     * box.
     */
    public void setTaskSentenceTextSize(float mTextSize) {
        mTaskSentenceTextPaint.setTextSize(mTextSize);
    }

    public void setTaskSentenceTextColor(int color) {
        mTaskSentenceTextPaint.setColor(getResources().getColor(color));
    }

    public void setTaskSentenceTextBgColor(int color) {
        mTaskSentenceTextBgPaint.setColor(getResources().getColor(color));
    }
}
