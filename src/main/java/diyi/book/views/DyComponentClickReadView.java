package diyi.book.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.brirafen.common.listener.AnimationEndListener;
import com.brirafen.tools.extension.DensityKt;
import com.brirafen.tools.utils.CommonLogger;
import com.brirafen.tools.utils.LOG;
import com.jalrorix.tools.RectFitter;
import com.jalrorix.util.Utils;
import com.jalrorix.util.AppPrefs;

import core.book.bean.DyFollowReadTrackInfo;
import core.book.event.DyFollowReadEvent;
import core.book.helper.DyDragHelper;
import core.book.helper.DyPracticeHelper;

import diyi.book.R;
import diyi.book.bean.AbsTrack;
import diyi.book.bean.ClickNoteCommentOverInfo;
import diyi.book.bean.DYBookBuyType;
import diyi.book.bean.DyReciteTrackInfo;
import diyi.book.bean.ImageOCRInfo;
import diyi.book.bean.ImageOCRWordInfo;
import diyi.book.bean.MarkNoteBean;
import diyi.book.bean.PagesDTO;
import diyi.book.bean.StudyNoteBean;
import diyi.book.controller.DyMagicClickReadController;
import diyi.book.event.DyReciteReadEvent;
import app.book.helper.ImageOCRHelper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jalrorix.booksdk.SoundPlayer;
import jalrorix.booksdk.event.NewClickRefreshEvent;
import jalrorix.booksdk.view.SpringScaleInterpolator;
import jalrorix.sdk.SDKController;

import org.greenrobot.eventbus.EventBus;
import org.joor.Reflect;

import uk.co.senab.photoview.DefaultOnDoubleTapListener;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import uk.co.senab.photoview.gestures.EclairGestureDetector;

/**
 * Acts as its own PhotoView photo and view tap listener; onAttachedToWindow registers it on every
 * attach.
 */
public class DyComponentClickReadView extends PhotoView implements PhotoViewAttacher.OnPhotoTapListener, PhotoViewAttacher.OnViewTapListener {

    /**
     * Stroke colors for the enlarged-track border drawn with bmpPaint; the constructor starts with
     * BORDER_PRO_COLOR, and setConfigs picks one of the two from its isPro flag.
     */
    public static final int BORDER_PRO_COLOR = 0xfff1cf9e;
    public static final int BORDER_COLOR = 0xff8ee0ff;

    private static final String TAG = "NewClickReadView";
    /**
     * Scratch rect reused for icon placement during onDraw; its values are bitmap pixels because
     * the canvas has the image matrix concatenated at that point.
     */
    private final RectF mRect = new RectF();
    private final RectF mAnswerRect = new RectF();
    private final RectF mAnalsisRect = new RectF();
    private final RectF mAnalsisIconRect = new RectF();
    /**
     * Destination of the enlarged crop of currentClickTrack in bitmap pixels; setRectScale writes
     * it on every frame of the open and close animations.
     */
    private final RectF mBmpDstRect = new RectF();
    private final RectF mPathRect = new RectF();
    /**
     * The power badge rects are squares of side powerSize centered on the top-left corner of
     * mBmpDstRect; mPowerRect2 is a copy that stopClickAnim slides together with mPowerRect.
     */
    private final RectF mPowerBgRect = new RectF();
    private final RectF mPowerRect = new RectF();
    private final RectF mPowerRect2 = new RectF();
    /**
     * getGlobalRect returns this same object, so every bean's globalRect points here and always
     * reads the view's latest visible rect rather than a snapshot.
     */
    private final Rect mGlobalRect = new Rect();
    private static final int TRACK_COLOR = 0xffff0000;
    private static final int REPEAT_SHADOW_COLOR = 0x4df6c344;
    private static final int FOLLOW_READER_COLOR = 0x99000000;
    /**
     * DURATION times the open scale animation, DURATION3 one cycle of the power badge frames and
     * the rect flash, DURATION4 the badge slide on close and DURATION5 the close scale animation.
     */
    private static final long DURATION = 500;
    private static final long DURATION2 = 200;
    private static final long DURATION3 = 1000;
    private static final long DURATION4 = 200;
    private static final long DURATION5 = 200;
    /**
     * Upper bound on how far a track or answer is enlarged when opened; the constructor also
     * passes it to PhotoView as the medium zoom level.
     */
    private static final float MAX_SCALE = 1.2f;
    /**
     * Spring curve used only for the open scale animation; interpolator2 is linear and drives the
     * fades, badge frames and close steps.
     */
    private static final Interpolator interpolator = new SpringScaleInterpolator(0.6f);
    private static final Interpolator interpolator2 = new LinearInterpolator();
    private final Paint rectPaint = new Paint();
    private final Paint answerPaint;
    private Paint analysisPaint;

    private Paint analysisOutShowPaint;
    private Paint collectionedPaint;
    private Paint analysisIconPaint;

    private final Paint dyScanPaint;
    private final Paint bmpPaint;
    private final Paint repeatShadowPaint;
    private final Paint notePaint;
    private final Paint bmpPaint2;
    private final Path practicePath = new Path();
    /**
     * Region decoder over the full-resolution page bytes; when it is present, createClipImage
     * crops from it instead of from the displayed bitmap.
     */
    private BitmapRegionDecoder decoder;
    private Bitmap bitmap;
    /**
     * Pixel size of the displayed bitmap. Normalized bean fractions are multiplied by these values
     * to get originalRects, and onDraw returns early while either is zero.
     */
    private int bmpW;
    private int bmpH;
    private Bitmap powerBgBmp;
    /**
     * Index 0 to 2 into powerBmps, cycled by the infinite animator in startClickAnim and pinned to
     * 2 when that set is canceled.
     */
    private int powerIndex;
    private int powerAlpha = 255;
    private int powerAlpha2 = 0;
    /**
     * trackTipsAlpha is the alpha of the tip icons while showTips is false: startRectTipsAnim
     * raises it to 255 and later fades it to 0.
     */
    private int trackAlpha;
    private int trackTipsAlpha;
    /**
     * Stays filled with nulls until setConfigs decodes the three frames; onDraw draws
     * powerBmps[powerIndex] whenever currentClickTrack is set.
     */
    private Bitmap[] powerBmps = new Bitmap[3];
    private Bitmap tipsBmp;
    private Bitmap tipsVideoBmp;
    private Bitmap wkVideoBmp;
    private Bitmap readDoneBmp;
    private Bitmap readVideoDoneBmp;
    private Bitmap memberLock;
    private Bitmap unfinishBmp, finishBmp;
    private Bitmap analysisiconBitmap;
    private Bitmap analysisBitmapLeftTop;
    private Bitmap analysisBitmapLeftBottom;
    private Bitmap analysisBitmapRightTop;
    private Bitmap analysisBitmapRightBottom;
    private Bitmap analysisBitmapoffset;
    private Bitmap notesBmp;
    private Bitmap controlAnswerBmp;
    private Bitmap controlPrintBmp;
    /**
     * Copy of the last image matrix reported through callback.update; setImageBitmap nulls it, so
     * the next draw reports the matrix again.
     */
    private Matrix matrix;
    private RectF rectFlt = new RectF();
    private RectF rectFlb = new RectF();
    private RectF rectFrt = new RectF();
    private RectF rectFrb = new RectF();
    public Callback callback;
    /**
     * Ratio of view pixels to bitmap pixels at the fitted base zoom. Sizes given in dp are divided
     * by it so that they keep a constant screen size at base zoom; for example, with a
     * 2160-pixel-wide bitmap in a 1080-pixel view it is 0.5, so 10dp at density 3 (30px) becomes
     * 60 bitmap pixels.
     */
    public float bmpScale = 1f;
    private float radius;
    private float trackRadius;
    private float analysisRadius;
    private float repeatTrackRadius;
    private float repeatTrackBolderWidth;
    private float tipsSize;
    private float powerSize;
    /**
     * Amount, in bitmap pixels, by which each clickRect is grown outward on every side before it
     * is mapped to view coordinates.
     */
    private float clickOffset;
    private float tipsVideoSize;
    private float wkVideoSize;
    private float readStatusSize;
    private float readDoneSize;
    private float readVideoDoneSize;
    private float readScoreSize;
    private float finishSize;
    private float memberLockSize;
    private float noteSize;
    private int answerAlpha = 255;
    private boolean enableZoom = true;
    private Path shadowPath = new Path();
    private PagesDTO bookPage;
    /**
     * Track currently shown enlarged; while it is non-null, the last block of onDraw draws its
     * crop, border and power badge.
     */
    public PagesDTO.TrackInfoBean currentClickTrack;
    private AnimatorSet showAnim, hideAnim;
    private ValueAnimator trackTipsAnim;
    private boolean showTips;
    /**
     * Left edge of mBmpDstRect, recorded by setRectScale so that the close animation can put the
     * power badge back at the same x.
     */
    float locationRectX;

    private float dianzanHeightSize;
    private boolean showFollowRead;
    private List<DyFollowReadTrackInfo> followReadTrackInfoList = new ArrayList<>();
    private List<DyReciteTrackInfo> reciteTrackInfoList = new ArrayList<>();
    /**
     * While showFollowRead is true, onDraw stops after the base image unless this is set;
     * forceInvalidate sets it and the follow-read and recite setters clear it.
     */
    private boolean needInvalidate;
    private boolean showReciteShadow;
    private boolean showRecite;
    /**
     * Page position for which the follow-read or recite lists were last built, or -1 before any.
     * Both setters compare against and write this one field, so after setShowFollowRead builds for
     * page 3, setShowRecite for page 3 without forceRefresh keeps its old list.
     */
    private int currentPagePosition = -1;
    private TextPaint textPaint = new TextPaint(0);
    /**
     * Main-looper handler; message 1 continues the analysis reveal chain by calling
     * startAnalysisAnma again.
     */
    private H handler = new H(this, Looper.getMainLooper());
    private final Paint turnBookPaint;
    private final Paint markNotePaint;

    /**
     * Holds the view through a weak reference so that a queued message does not keep a detached
     * view reachable; a cleared reference drops the message.
     */
    static class H extends Handler {

        private WeakReference<DyComponentClickReadView> weakReference;

        public H(DyComponentClickReadView dyComponentClickReadView, Looper mainLooper) {
            super(mainLooper);
            weakReference = new WeakReference<>(dyComponentClickReadView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DyComponentClickReadView dyComponentClickReadView = weakReference.get();

            if (dyComponentClickReadView != null) {
                switch (msg.what) {
                    case 1:
                        // The show flag comes from the static isshow written by startAnswerAnswer,
                        // not from the message, so it is shared by every instance of this view.
                        dyComponentClickReadView.startAnalysisAnma(isshow);
                        break;
                }
            }
        }
    }

    /**
     * Path reused for wave and dash mark-note lines; onDraw resets it before each note, because
     * drawMarkNoteLine only appends to it.
     */
    private final Path markNoteDotPath;//note的下划线
    /**
     * Spacing in bitmap pixels between wave and dash points; unlike the other marker sizes it is
     * not divided by bmpScale.
     */
    private float markNoteLineSpace = 25;
    private float markNoteSize;
    private float markNoteQuadSize;
    private float markNoteOffset;

    /**
     * Rasterizes a drawable at its intrinsic size into a new ARGB bitmap; before Lollipop it wraps
     * and mutates the drawable through DrawableCompat first. A drawable without a positive
     * intrinsic width and height makes Bitmap.createBitmap throw.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = (DrawableCompat.wrap(drawable)).mutate();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }


    /**
     * Swaps PhotoViewAttacher's private scale/drag detector for MyGestureDetector by setting the
     * mScaleDragDetector field through jOOR reflection, so that field name must match the
     * library's. The attacher is then set as the new detector's listener, because
     * MyGestureDetector's onScale forwards to mListener and drag handling in the base detector
     * needs it too.
     */
    @Override
    protected void init() {
        super.init();
        PhotoViewAttacher photoViewAttacher = (PhotoViewAttacher) getIPhotoViewImplementation();
        MyGestureDetector scaleDragGestureDetector = new MyGestureDetector(getContext());
        Reflect.on(photoViewAttacher).set("mScaleDragDetector", scaleDragGestureDetector);
        scaleDragGestureDetector.setOnGestureListener(photoViewAttacher);
        // Double taps and long clicks are also replaced here so that drag mode and OCR selection
        // mode can intercept them before zooming.
        setOnDoubleTapListener(new DoubleTapListener(photoViewAttacher));
        setOnLongClickListener(new MyOnLongClickListener());
    }

    /**
     * Decodes the power badge background and its three frames, picking the variants by isPro, and
     * sets the border color on bmpPaint. It must run before startClickAnim, since onDraw draws
     * these bitmaps for the open track and they are null until then.
     */
    public void setConfigs(boolean isPro) {
        int powerBg = isPro ? R.drawable.click_new_power_bg_v2 : R.drawable.click_new_power_bg;
        int power1 = isPro ? R.drawable.click_new_power1_base_v2 : R.drawable.click_new_power1;
        int power2 = isPro ? R.drawable.click_new_power2_base_v2 : R.drawable.click_new_power2;
        int power3 = isPro ? R.drawable.click_new_power3_base_v2 : R.drawable.click_new_power3;
        int color = isPro ? BORDER_COLOR : BORDER_PRO_COLOR;
        powerBgBmp = BitmapFactory.decodeResource(getContext().getResources(), powerBg);
        powerBmps[0] = BitmapFactory.decodeResource(getContext().getResources(), power1);
        powerBmps[1] = BitmapFactory.decodeResource(getContext().getResources(), power2);
        powerBmps[2] = BitmapFactory.decodeResource(getContext().getResources(), power3);
        bmpPaint.setColor(color);
        invalidate();
    }

    /**
     * Reacts to an answer result for an analysis id. Using the kind of DyPracticeHelper's current
     * answer, kind 3 goes to the drag follow-up, and kinds 1 and 2 run the correct or wrong
     * animation. The view redraws only when the id matches an analysis on this page, and bookPage
     * must be set.
     */
    public void handlePracticeState(long analysisid, boolean isCorrect) {
        PagesDTO.AnalysisInfoBean answerItem = null;
        if ((answerItem = bookPage.getAnalysisItem(analysisid)) != null) {
            if (DyPracticeHelper.INSTANCE.getCurrentAnswerInfoBean() != null) {
                if (DyPracticeHelper.INSTANCE.getCurrentAnswerInfoBean().kind == 3) {
                    DyPracticeHelper.dragHandleUserClickPracticeTipAfter(isCorrect, controller);
                } else if (DyPracticeHelper.INSTANCE.getCurrentAnswerInfoBean().kind == 1 ||
                        DyPracticeHelper.INSTANCE.getCurrentAnswerInfoBean().kind == 2) {
                    if (isCorrect) {
                        handleCorrectAnimation(answerItem);
                    } else {
                        DyPracticeHelper.handleWrongAnimation(answerItem);
                    }
                }
            }
            forceInvalidate();
        }
    }

    /**
     * Prepares the correct answers of the first target node before DyPracticeHelper animates them:
     * each answer's bmpDstRect is reset to its bitmap-pixel originalRect, and its crop is made
     * once. Answers whose originalRect has not yet been set by setAnswerRect are skipped.
     */
    private void handleCorrectAnimation(PagesDTO.AnalysisInfoBean item) {
        if (item != null && item.targetNodes != null && item.targetNodes.size() > 0 && item.targetNodes.get(0).correctNodes != null) {
            List<PagesDTO.AnswerInfoBean> list = item.targetNodes.get(0).correctNodes;
            for (PagesDTO.AnswerInfoBean answerInfoBean : list) {
                if (answerInfoBean.originalRect != null) {
                    if (answerInfoBean.bmpDstRect == null){
                        answerInfoBean.bmpDstRect = new RectF();
                    }
                    answerInfoBean.bmpDstRect.set(answerInfoBean.originalRect);
                    if (answerInfoBean.scaleBitmap == null) {
                        answerInfoBean.scaleBitmap = createClipImage(answerInfoBean);
                    }
                }
            }
            DyPracticeHelper.handleCorrectAnimation(controller, item);
        }

    }

    /**
     * Read by MyGestureDetector and DoubleTapListener; pinch and double-tap zoom also stay off
     * whenever the page has control tracks.
     */
    public void setEnableZoom(boolean enableZoom){
        this.enableZoom = enableZoom;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setOnPhotoTapListener(this);
        setOnViewTapListener(this);
    }

    public DyComponentClickReadView(Context context) {
        this(context, null);
    }

    public DyComponentClickReadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates every paint and decodes the fixed icon bitmaps once per view; the stroke widths set
     * here are later replaced by initScale with values divided by bmpScale.
     */
    public DyComponentClickReadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        notePaint = new Paint();
        notePaint.setAntiAlias(true);
        notePaint.setColor(Color.parseColor("#3309FF00"));

        markNotePaint = new Paint();
        markNotePaint.setAntiAlias(true);

        turnBookPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        turnBookPaint.setColor(Color.WHITE);
        markNoteDotPath = new Path();

        answerPaint = new Paint();
        answerPaint.setStyle(Paint.Style.FILL);
        answerPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        answerPaint.setColor(Color.rgb(255, 255, 255));

        dyScanPaint = new Paint();
        dyScanPaint.setStyle(Paint.Style.FILL);
        dyScanPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        dyScanPaint.setColor(Color.rgb(0, 0, 0));


        analysisPaint = new Paint();
        analysisPaint.setStyle(Paint.Style.STROKE);
        analysisPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        analysisPaint.setColor(Color.rgb(182, 236, 246));
        analysisPaint.setStrokeWidth(dp2px(getContext(), 5));

        analysisOutShowPaint = new Paint();
        analysisOutShowPaint.setStyle(Paint.Style.STROKE);
        analysisOutShowPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        analysisOutShowPaint.setColor(Color.rgb(182, 236, 246));
        analysisOutShowPaint.setStrokeWidth(dp2px(getContext(), 5));

        collectionedPaint = new Paint();
        collectionedPaint.setStyle(Paint.Style.FILL);
        collectionedPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        collectionedPaint.setColor(Color.argb(179, 250, 223, 125));
        collectionedPaint.setStrokeWidth(dp2px(getContext(), 5));

        analysisIconPaint = new Paint();
        analysisIconPaint.setStyle(Paint.Style.STROKE);
        analysisIconPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        analysisIconPaint.setColor(Color.rgb(182, 236, 246));
        analysisIconPaint.setStrokeWidth(dp2px(getContext(), 5));


        bmpPaint = new Paint();
        bmpPaint.setColor(BORDER_PRO_COLOR);
        bmpPaint.setStyle(Paint.Style.STROKE);
        bmpPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        repeatShadowPaint = new Paint();
        repeatShadowPaint.setColor(REPEAT_SHADOW_COLOR);
        repeatShadowPaint.setStyle(Paint.Style.FILL);
        repeatShadowPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        bmpPaint2 = new Paint();
        bmpPaint2.setAntiAlias(true);

        tipsBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.click_new_diandutishi);
        tipsVideoBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.click_new_shipintishi);
        wkVideoBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.clickread_wk_play);
        readDoneBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.digital_read_done);
        readVideoDoneBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.digital_read_done_video);
        memberLock = BitmapFactory.decodeResource(context.getResources(), R.drawable.clickread_member_lock);
        // Page finish badges drawn at the top-right corner of pages on the isShumeiEngine path.
        unfinishBmp = BitmapFactory.decodeResource(context.getResources(), DensityKt.isPad(context) ? R.drawable.digital_page_unfinish : R.drawable.digital_page_unfinish_pad);
        finishBmp = BitmapFactory.decodeResource(context.getResources(), DensityKt.isPad(context) ? R.drawable.digital_page_finish : R.drawable.digital_page_finish_pad);
        analysisiconBitmap = BitmapFactory.decodeResource(context.getResources(), DensityKt.isPad(context) ? R.mipmap.analysisiconpad : R.mipmap.analysisicon);

        analysisBitmapLeftTop = BitmapFactory.decodeResource(context.getResources(), DensityKt.isPad(context) ? R.drawable.jixekuang1 : R.drawable.jixekuang1);
        analysisBitmapLeftBottom = BitmapFactory.decodeResource(context.getResources(), DensityKt.isPad(context) ? R.drawable.jixekuang3 : R.drawable.jixekuang3);
        analysisBitmapRightTop = BitmapFactory.decodeResource(context.getResources(), DensityKt.isPad(context) ? R.drawable.jixekuang4 : R.drawable.jixekuang4);
        analysisBitmapRightBottom = BitmapFactory.decodeResource(context.getResources(), DensityKt.isPad(context) ? R.drawable.jixekuang2 : R.drawable.jixekuang2);
        analysisBitmapoffset = BitmapFactory.decodeResource(context.getResources(), DensityKt.isPad(context) ? R.drawable.jiexilujing : R.drawable.jiexilujing);

        notesBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.note_ic_note);
        controlAnswerBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.control_answer_icon);
        controlPrintBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.control_print_icon);
        // Collection icon bitmaps; setAnalysisRect measures collectionBitmap, so these must be
        // decoded before the first draw that has analysis info.
        collectionBitmap = BitmapFactory.decodeResource(context.getResources(), DensityKt.isPad(context) ? R.mipmap.collectionpad : R.mipmap.collection);
        collectionBitmaped = BitmapFactory.decodeResource(context.getResources(), DensityKt.isPad(context) ? R.mipmap.collection_edpad : R.mipmap.collection_ed);
        collectionSmallBg = BitmapFactory.decodeResource(context.getResources(),R.mipmap.collect_startbg);
        collectionSmallStartDis = BitmapFactory.decodeResource(context.getResources(),R.mipmap.collection_start_dis);
        collectionSmallStartEd = BitmapFactory.decodeResource(context.getResources(),R.mipmap.collection_start_ed);
        collectionSmallBgHalf = BitmapFactory.decodeResource(context.getResources(),R.mipmap.collection_startbg_half);
        collectionScaleBitmap = BitmapFactory.decodeResource(context.getResources(),R.mipmap.collection_scale);
        collectionScaleBitmaped = BitmapFactory.decodeResource(context.getResources(),R.mipmap.collectioned_half);
        // PhotoView zoom levels: double tap goes to MAX_SCALE (1.2) and pinch stops at 1.75.
        setMediumScale(MAX_SCALE);
        setMaximumScale(1.75f);

        // matrixRoate holds the wobble angle of the analysis icon, and matrixScale is applied when
        // a scaled collection bitmap is built in drawCollectionIcon.
        matrixRoate = new Matrix();
        matrixScale = new Matrix();
        matrixcolledted = new Matrix();
    }

    /**
     * When true, hidden style-1 answers are covered in onDraw.
     */
    private boolean guaguakaHiddenShowMode = true;//卡勾隐藏模式,默认开启

    /**
     * The flag only changes while it is still true, so once a caller passes false, later calls
     * leave it false; a redraw is forced only on that change.
     */
    public void setGuaguakaHiddenShowMode(boolean guaguakaHiddenShowMode) {
        if (this.guaguakaHiddenShowMode) {
            this.guaguakaHiddenShowMode = guaguakaHiddenShowMode;
            forceInvalidate();
        }
    }

    /**
     * Stamps the screen density on the bitmap so that Canvas draws it without density rescaling.
     * It then nulls matrix so that the next draw reports the image matrix again, and records the
     * size. initScale runs with the current view size, which is zero before layout; onSizeChanged
     * repeats it later. The open track is cleared before PhotoView receives the bitmap.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            LOG.d("setDensity " + getResources().getDisplayMetrics().densityDpi);
            bitmap.setDensity(getResources().getDisplayMetrics().densityDpi);
        }
        matrix = null;
        this.bitmap = bitmap;
        if (this.bitmap != null) {
            bmpW = this.bitmap.getWidth();
            bmpH = this.bitmap.getHeight();
            LOG.d("bmp=" + bmpW + "x" + bmpH + "  getByteCount=" + bitmap.getByteCount());
        } else {
            LOG.d("bitmap is null!!!");
        }
        initScale(getWidth(), getHeight());
        cleanCurrentTrack();
        super.setImageBitmap(bitmap);
    }

    /**
     * Builds a shareable region decoder from the page bytes; null clears it. When creation throws
     * IOException the error is logged and the previous decoder stays in place.
     */
    public void setDecoder(final byte[] data) {
        if (data == null) {
            decoder = null;
            return;
        }
        try {
            decoder = BitmapRegionDecoder.newInstance(data, 0, data.length, true);
        } catch (IOException e) {
            e.printStackTrace();
            LOG.e(TAG, e, "setDecoder decoder创建失败");
        }
    }

    /**
     * Original page size used by the decoder path of createClipImage; bookPage must already be
     * set.
     */
    public void setOri(int width, int height) {
        bookPage.oriWidth = width;
        bookPage.oriHeight = height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Returns an RGB_565 copy of the page with every kind-0 answer area painted over with
     * turnBookPaint's white, or the bitmap itself when the page has no answers. Any failure while
     * copying, such as an answer whose originalRect is not yet set, falls back to the unmodified
     * bitmap.
     */
    public Bitmap getNoAnswerBitmap() {
        if (hasAnswerTrank()) {
            try {
                Bitmap copyBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(copyBitmap);
                canvas.drawBitmap(bitmap, 0, 0, (Paint) null);

                for (PagesDTO.AnswerInfoBean src : bookPage.answer_info) {
                    if (src.kind == 0) {
                        canvas.drawRect(src.originalRect, turnBookPaint);
                    }
                }
                return copyBitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    /**
     * Computes the scale that fits the page bitmap into the view and the sizes derived from it.
     */
    private void initScale(int width, int height) {
        // Picks the fitting axis by comparing aspect ratios: a 2000x3000 bitmap (0.667) in a
        // 1080x1920 view (0.5625) is relatively wider, so bmpScale = 1080 / 2000 = 0.54. With any
        // size at zero, bmpScale keeps its previous value, which starts at 1.
        if (bmpW > 0 && bmpH > 0 && width > 0 && height > 0) {
            float scaleX = bmpW * 1.0f / bmpH;
            float scaleX2 = width * 1.0f / height;
            if (scaleX > scaleX2) {
                bmpScale = width * 1f / bmpW;
            } else {
                bmpScale = height * 1f / bmpH;
            }
            LOG.d("scale=" + bmpScale);
        }

        // Each marker size is a dp value divided by bmpScale so that it can be drawn in bitmap
        // pixels; 10dp at density 3 with bmpScale 0.54 gives radius 30 / 0.54 ≈ 55.6 bitmap
        // pixels.
        radius = dp2px(getContext(), 10) / bmpScale;
        tipsSize = dp2px(getContext(), 22) / bmpScale;
        powerSize = dp2px(getContext(), 24) / bmpScale;
        clickOffset = dp2px(getContext(), 30) / bmpScale;
        tipsVideoSize = dp2px(getContext(), 28) / bmpScale;
        // The isShumeiEngine path uses a smaller corner radius and a thinner border for the
        // enlarged track.
        if (controller.isShumeiEngine()) {
            trackRadius = dp2px(getContext(), 5) / bmpScale;
            bmpPaint.setStrokeWidth(dp2px(getContext(), 2) / bmpScale);
        } else {
            trackRadius = dp2px(getContext(), 10) / bmpScale;
            bmpPaint.setStrokeWidth(dp2px(getContext(), 3) / bmpScale);
        }

        // analysisRadius and readScoreSize are not divided by bmpScale, so they are in bitmap
        // pixels and scale with the page.
        analysisRadius = Utils.dp2px(getContext(), 1f);
        repeatTrackRadius = dp2px(getContext(), 4) / bmpScale;
        wkVideoSize = dp2px(getContext(), 48) / bmpScale;
        readStatusSize = dp2px(getContext(), 45) / bmpScale;
        readDoneSize = dp2px(getContext(), 22) / bmpScale;
        readVideoDoneSize = dp2px(getContext(), 44) / bmpScale;

        rectPaint.setStrokeWidth(dp2px(getContext(), 1) / bmpScale);
        answerPaint.setStrokeWidth(dp2px(getContext(), 1) / bmpScale);
        dyScanPaint.setStrokeWidth(dp2px(getContext(), 1) / bmpScale);
        analysisPaint.setStrokeWidth(dp2px(getContext(), 2) / bmpScale);
        analysisOutShowPaint.setStrokeWidth(dp2px(getContext(), 2) / bmpScale);
        collectionedPaint.setStrokeWidth(dp2px(getContext(), 0.5f) / bmpScale);
        analysisIconPaint.setStrokeWidth(dp2px(getContext(), 2) / bmpScale);
        repeatTrackBolderWidth = dp2px(getContext(), 1) / bmpScale;
        repeatShadowPaint.setStrokeWidth(repeatTrackBolderWidth);

        readScoreSize = dp2pxTextSize(getContext(), 21);
        finishSize = dp2px(getContext(), DensityKt.isPad(getContext()) ? 56 : 40) / bmpScale;
        memberLockSize = dp2px(getContext(), 44) / bmpScale;

        noteSize = dp2px(getContext(), 12) / bmpScale;
        markNoteSize = dp2px(getContext(), 2) / bmpScale;
        markNoteQuadSize = dp2px(getContext(), 3) / bmpScale;
        markNoteOffset = dp2px(getContext(), 4) / bmpScale;
        // Answer rects are remapped at the new scale, and a refresh event is posted for the
        // current page; not before the page's bitmap, whose size fixes their original rects.
        if (bmpW > 0 && bookPage != null && bookPage.answer_info != null) {
            for (PagesDTO.AnswerInfoBean bean : bookPage.answer_info) {
                // setAnswerRect recomputes scaleRect, clickRect and trackRect but keeps each
                // cached originalRect; here it runs before super.setImageBitmap, so the mapping
                // uses the previous image matrix until the next onDraw maps the rects again.
                setAnswerRect(bean);
            }
            // The event carries the controller's current position, which need not be the page
            // shown by this view.
            EventBus.getDefault().post(new NewClickRefreshEvent(controller.getCurrentPosition(), "refresh_update_guaguaka"));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initScale(w, h);
    }

    /**
     * The only way to make onDraw paint overlays while follow-read mode is on.
     */
    public void forceInvalidate() {
        needInvalidate = true;
        invalidate();
    }

    /**
     * 评测示意
     */
    public void setShowFollowRead(boolean showFollowRead, boolean canEvent, int currentPagePosition, boolean forceRefresh) {
        // The track list is rebuilt only when showing is requested and either the page position
        // changed or forceRefresh is true. Follow-read mode turns on only when that list has
        // entries. The posted event hands the list, border width and badge size to whichever
        // subscriber draws the follow-read frames, and needInvalidate is cleared so that onDraw
        // stops painting overlays.
        if (showFollowRead) {
            if (currentPagePosition != this.currentPagePosition || forceRefresh) {
                followReadTrackInfoList.clear();
                // createEvaluationClipImages copies each track's trackRect and originalRect, so at
                // least one onDraw must have laid the tracks out since the page was set.
                followReadTrackInfoList = createEvaluationClipImages();
                this.currentPagePosition = currentPagePosition;
            }
        }
        this.showFollowRead = showFollowRead && followReadTrackInfoList.size() > 0;
        if (this.showFollowRead && canEvent) {
            DyFollowReadEvent event = new DyFollowReadEvent(currentPagePosition, getWidth(), getHeight());
            event.setFollow(followReadTrackInfoList, true, bmpPaint.getStrokeWidth(), powerSize);
            EventBus.getDefault().post(event);
        }
        needInvalidate = false;
        invalidate();
    }

    /**
     * 评测示意
     */
    public void setShowFollowRead(PagesDTO.ControlInfoBean bean) {
        // Rebuilds the list for one control every time, without a page check, and posts it for the
        // controller's current position; it changes neither showFollowRead nor needInvalidate.
        followReadTrackInfoList.clear();
        followReadTrackInfoList = createEvaluationClipImages(bean);

        DyFollowReadEvent event = new DyFollowReadEvent(controller.getCurrentPosition(), getWidth(), getHeight());
        event.setFollow(followReadTrackInfoList, true, bmpPaint.getStrokeWidth(), powerSize);
        EventBus.getDefault().post(event);
    }

    /**
     * shadowPath is built from trackRects, which are view coordinates, because onDraw applies it
     * after restoring the canvas. Each listed track must already have a trackRect, and the corners
     * use a fixed 6px radius.
     */
    public void showReciteShadow(boolean showReciteShadow, ArrayList<PagesDTO.TrackInfoBean> showReciteTracks) {
        this.showReciteShadow = showReciteShadow;
        shadowPath.reset();
        for (PagesDTO.TrackInfoBean point : showReciteTracks) {
            shadowPath.addRoundRect(point.trackRect, 6f, 6f, Path.Direction.CW);
        }
        invalidate();
    }

    /**
     * Rebuilds shadowPath and also draws the repeat highlights: a translucent fill and a rounded
     * border for each track, in view coordinates. When the controller's repeatTracks holds at
     * least two entries, only tracks whose track_index lies between the first and second entries,
     * inclusive, are included; with indices 3 and 6 that is tracks 3 to 6. With fewer entries,
     * every laid-out track is included.
     */
    private void getRepeatPath(Canvas canvas) {
        shadowPath.reset();
        if (!hasClickTrack()) {
            LOG.d(TAG, "没有点读区域");
            return;
        }
        if (null == controller) {
            LOG.d(TAG, "getRepeatPath：controller为空");
            return;
        }
        List<PagesDTO.TrackInfoBean> currentRepeatTrackInfoBeans = controller.trackControlComponent.repeatTracks;
        canvas.save();
        for (PagesDTO.TrackInfoBean point : bookPage.track_info) {
            if (currentRepeatTrackInfoBeans.size() > 1 && (point.track_index < currentRepeatTrackInfoBeans.get(0).track_index || point.track_index > currentRepeatTrackInfoBeans.get(1).track_index))
                continue;
            if (point.trackRect == null) continue;
            shadowPath.addRoundRect(point.trackRect, repeatTrackRadius, repeatTrackRadius, Path.Direction.CW);
            // repeatShadowPaint is switched between fill and stroke for each track, so the color
            // and style must be set again before each of the two draws.
            repeatShadowPaint.setColor(REPEAT_SHADOW_COLOR);
            repeatShadowPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(point.trackRect, repeatShadowPaint);
            repeatShadowPaint.setColor(BORDER_COLOR);
            repeatShadowPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(point.trackRect, repeatTrackRadius, repeatTrackRadius, repeatShadowPaint);
        }
        canvas.restore();
    }

    /**
     * Each of these has* guards requires bookPage and the named list to be non-null and non-empty
     * before a loop touches them; hasImageOcrControlInfo additionally excludes book state 8, and
     * hasTempImageOcr only checks for null.
     */
    private boolean hasClickTrack() {
        return bookPage != null && bookPage.track_info != null && !bookPage.track_info.isEmpty();
    }

    private boolean hasHiddenClickTrack() {
        return bookPage != null && bookPage.hidden_track_info != null && !bookPage.hidden_track_info.isEmpty();
    }

    private boolean hasClickNoteTrack() {
        return bookPage != null && bookPage.note_info != null && !bookPage.note_info.isEmpty();
    }

    private boolean hasAnswerTrank() {
        return bookPage != null && bookPage.answer_info != null && !bookPage.answer_info.isEmpty();
    }

    private boolean hasImageOcrList() {
        return bookPage != null && bookPage.getImage_ocr_list() != null && !bookPage.getImage_ocr_list().isEmpty();
    }

    private boolean hasImageOcrControlInfo() {
        return bookPage != null && bookPage.note_list != null && !bookPage.note_list.isEmpty() && controller.getBookState() != 8;

    }

    private boolean hasTempImageOcr() {
        return bookPage != null && bookPage.temp_mark_note != null;
    }

    private boolean hasAnalysisInfo() {
        return bookPage != null && bookPage.analysis_info != null && !bookPage.analysis_info.isEmpty();
    }

    private boolean hasVideoTrack() {
        return bookPage != null && bookPage.video_info != null && !bookPage.video_info.isEmpty();
    }

    private boolean hasControlTrack() {
        return bookPage != null && bookPage.control_info != null && !bookPage.control_info.isEmpty();
    }

    /**
     * Returns the first note whose control_type equals the comment-point string and which contains
     * the point, or null; x and y are in view coordinates, as in findTrackInfo.
     */
    private AbsTrack findNoteCommentInfo(float x, float y) {
        if (hasClickNoteTrack()) {
            for (PagesDTO.NoteInfoBean point : bookPage.note_info) {
                if (point.realContains(x, y) && Objects.equals("砥翼注释点", point.control_type)) {
                    return point;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Finds the track at the given point; which kinds of tracks are searched depends on the book state.
     *
     * @return found track. null if none matched
     */
    private AbsTrack findTrackInfo(float x, float y) {

        // In book states 0 and 1 the search order sets priority: answers, then tracks, then
        // comment notes, videos and controls, and finally the collection button of kind 1 or 2
        // analyses. The first match wins.
        if (controller.getBookState() == 0 || controller.getBookState() == 1) {
            if (hasAnswerTrank()) {
                PagesDTO.AnswerInfoBean hit = null;
                for (PagesDTO.AnswerInfoBean point : bookPage.answer_info) {
                    if (point.trackRect == null) continue;
                    if (point.realContains(x, y)) {
                        hit = point;
                        break;
                    }
                }
                // The answer loop stops at the first answer that contains the point; if that
                // answer has kind 3, it is dropped and the search moves on to tracks rather than
                // to later answers.
                if (hit != null && hit.kind != 3) {
                    return hit;
                }
            }
            if (hasClickTrack()) {
                AbsTrack hit = null;
                for (PagesDTO.TrackInfoBean point : bookPage.track_info) {
                    if (point.trackRect == null) continue;
                    if (point.realContains(x, y)) {
                        hit = point;
                        break;
                    }
                }
                if (hit != null) {
                    return hit;
                }
            }
            AbsTrack hit = findNoteCommentInfo(x, y);
            if (hit != null) {
                return hit;
            }
            if (hasVideoTrack()) {
                for (PagesDTO.VideoInfoBean point : bookPage.video_info) {
                    if (point.contains(x, y)) {
                        return point;
                    }
                }
            }
            if (hasControlTrack()) {
                for (PagesDTO.ControlInfoBean point : bookPage.control_info) {
                    if (point.realContains(x, y)) {
                        return point;
                    }
                }
            }
            if (hasAnalysisInfo()) {
                for (PagesDTO.AnalysisInfoBean point : bookPage.analysis_info) {
                    if (point.kind == 1 || point.kind == 2) {
                        if (point.collectionRectfClick != null && point.collectionRectfClick.contains(x,y)) {
                            // isclickCollection tells the receiver of the returned analysis that
                            // the tap landed on its collection button.
                            point.isclickCollection = true;
                            return point;
                        }
                    }
                }
            }
        } else if (controller.getBookState() == 8) {
            // In book state 8 only analyses respond; the collection button is tested before the
            // analysis body, and the flag records which of the two was hit.
            if (hasAnalysisInfo()) {
                for (PagesDTO.AnalysisInfoBean point : bookPage.analysis_info) {
                    if (point.collectionRectfClick != null && point.collectionRectfClick.contains(x,y)) {
                        point.isclickCollection = true;
                        return point;
                    }

                    if (point.realContains(x, y)) {
                        point.isclickCollection = false;
                        return point;
                    }
                }
            }
        } else if (controller.getBookState() == 5
                || controller.getBookState() == 2
                || controller.getBookState() == 3) {
            // Book states 5, 2 and 3 accept only tracks and videos, so answers, notes and controls
            // ignore taps there.
            if (hasClickTrack()) {
                AbsTrack hit = null;
                for (PagesDTO.TrackInfoBean point : bookPage.track_info) {
                    if (point.trackRect == null) continue;
                    if (point.realContains(x, y)) {
                        hit = point;
                        break;
                    }
                }
                if (hit != null) {
                    return hit;
                }
            }
            if (hasVideoTrack()) {
                for (PagesDTO.VideoInfoBean point : bookPage.video_info) {
                    if (point.contains(x, y)) {
                        return point;
                    }
                }
            }
        }

        return null;
    }

    /**
     * originalRect is computed from the answer fractions only on the first call and then cached,
     * so later changes to the bitmap size do not move it. maxScale is how far the area may grow
     * while leaving powerSize of margin, capped at MAX_SCALE and floored at 0.9. With bmpW 2000,
     * powerSize 100 and a width of 1800: 1900 / 1800 ≈ 1.056; a short rect gives 1.2 for height,
     * so maxScale ≈ 1.056.
     */
    private void setAnswerRect(PagesDTO.AnswerInfoBean answer) {
        if (answer.originalRect == null) {
            answer.originalRect = new RectF();
            answer.originalRect.left = answer.answer_left * bmpW;
            answer.originalRect.top = answer.answer_top * bmpH;
            answer.originalRect.right = answer.answer_right * bmpW;
            answer.originalRect.bottom = answer.answer_bottom * bmpH;

            float x = Math.min(MAX_SCALE, (bmpW - powerSize) / answer.originalRect.width());
            float y = Math.min(MAX_SCALE, (bmpH - powerSize) / answer.originalRect.height());


            // On the isShumeiEngine path answers are never enlarged, so scaleRect equals
            // trackRect.
            if (!controller.isShumeiEngine()) {
                answer.maxScale = Math.max(Math.min(x, y), 0.9f);
            } else {
                answer.maxScale = 1f;
            }
        }
        if (answer.trackRect == null) {
            answer.trackRect = new RectF();
        }
        if (answer.scaleRect == null) {
            answer.scaleRect = new RectF();
        }
        if (answer.clickRect == null) {
            answer.clickRect = new RectF();
        }
        answer.trackRect.set(answer.originalRect);
        answer.scaleRect.set(answer.originalRect);
        // scaleRect grows around the center by (maxScale - 1) / 2 of the size on each side; an
        // 1800-wide rect at 1.056 gains about 50 pixels on the left and on the right.
        float dx = answer.trackRect.width() * (answer.maxScale - 1) / 2;
        float dy = answer.trackRect.height() * (answer.maxScale - 1) / 2;
        answer.scaleRect.left -= dx;
        answer.scaleRect.top -= dy;
        answer.scaleRect.right += dx;
        answer.scaleRect.bottom += dy;

        answer.clickRect.set(answer.trackRect);
        answer.clickRect.inset(-clickOffset, -clickOffset);

        // All three rects are mapped into view coordinates with the current image matrix, so they
        // go stale on zoom or pan until the next onDraw recomputes them.
        getImageMatrix().mapRect(answer.trackRect);
        getImageMatrix().mapRect(answer.scaleRect);
        getImageMatrix().mapRect(answer.clickRect);
        answer.globalRect = getGlobalRect();
    }

    /**
     * Same layout as setAnswerRect, but for click-read tracks. The maxScale computed here is the
     * end value of the open animation in startClickAnim and the start value of the close animation
     * in stopClickAnim.
     */
    private void setTrackRect(PagesDTO.TrackInfoBean track) {
        if (track.originalRect == null) {
            track.originalRect = new RectF();
            track.originalRect.left = track.track_left * bmpW;
            track.originalRect.top = track.track_top * bmpH;
            track.originalRect.right = track.track_right * bmpW;
            track.originalRect.bottom = track.track_bottom * bmpH;

            float x = Math.min(MAX_SCALE, (bmpW - powerSize) / track.originalRect.width());
            float y = Math.min(MAX_SCALE, (bmpH - powerSize) / track.originalRect.height());


            if (!controller.isShumeiEngine()) {
                track.maxScale = Math.max(Math.min(x, y), 0.9f);
            } else {
                track.maxScale = 1f;
            }
        }
        if (track.trackRect == null) {
            track.trackRect = new RectF();
        }
        if (track.scaleRect == null) {
            track.scaleRect = new RectF();
        }
        if (track.clickRect == null) {
            track.clickRect = new RectF();
        }
        track.trackRect.set(track.originalRect);
        track.scaleRect.set(track.originalRect);
        float dx = track.trackRect.width() * (track.maxScale - 1) / 2;
        float dy = track.trackRect.height() * (track.maxScale - 1) / 2;
        track.scaleRect.left -= dx;
        track.scaleRect.top -= dy;
        track.scaleRect.right += dx;
        track.scaleRect.bottom += dy;

        track.clickRect.set(track.trackRect);
        track.clickRect.inset(-clickOffset, -clickOffset);

        getImageMatrix().mapRect(track.trackRect);
        getImageMatrix().mapRect(track.scaleRect);
        getImageMatrix().mapRect(track.clickRect);
        track.globalRect = getGlobalRect();
    }

    /**
     * Videos get only trackRect and clickRect; they have no enlargement, so no scaleRect or
     * maxScale is computed.
     */
    private void setVideoRect(PagesDTO.VideoInfoBean video) {
        if (video.originalRect == null) {
            video.originalRect = new RectF();
            video.originalRect.left = video.video_left * bmpW;
            video.originalRect.top = video.video_top * bmpH;
            video.originalRect.right = video.video_right * bmpW;
            video.originalRect.bottom = video.video_bottom * bmpH;
        }
        if (video.trackRect == null) {
            video.trackRect = new RectF();
        }
        if (video.clickRect == null) {
            video.clickRect = new RectF();
        }
        video.trackRect.set(video.originalRect);
        video.clickRect.set(video.trackRect);
        video.clickRect.inset(-clickOffset, -clickOffset);
        getImageMatrix().mapRect(video.trackRect);
        getImageMatrix().mapRect(video.clickRect);
        video.globalRect = getGlobalRect();
    }

    /**
     * Lays out an analysis frame and its collection button. outShowAlpha is reset to 0 each time
     * this runs. collectionRectf and collectionSmall are new objects on every call and stay empty
     * unless is_collect is true, which leaves the button untappable.
     */
    private void setAnalysisRect(PagesDTO.AnalysisInfoBean analysis) {

        analysis.outShowAlpha = 0;
        if (analysis.originalRect == null) {
            analysis.originalRect = new RectF();
            analysis.originalRect.left = (analysis.analysis_left) * bmpW;
            analysis.originalRect.top = (analysis.analysis_top) * bmpH;
            analysis.originalRect.right = (analysis.analysis_right) * bmpW;
            analysis.originalRect.bottom = (analysis.analysis_bottom) * bmpH;
        }
        analysis.collectionRectf = new RectF();
        analysis.collectionSmall = new RectF();

        int dianzanBitmapWidth = collectionBitmap.getWidth();

        // collectiondrawBitmap is one shared field that always holds the choice for the analysis
        // processed last. onDraw calls this method just before drawCollectionIcon for the same
        // analysis, and drawCollectionIcon tells collected from uncollected by comparing that
        // bitmap's width with collectionBitmap's.
        if (controller.collectionAnalysisIds.size() != 0) {
            if (controller.collectionAnalysisIds.contains(analysis.analysis_id)) {
                collectiondrawBitmap = collectionBitmaped;
                 dianzanBitmapWidth = collectionBitmaped.getWidth();
            } else {
                collectiondrawBitmap = collectionBitmap;
                 dianzanBitmapWidth = collectionBitmap.getWidth();
            }
        } else {
            collectiondrawBitmap = collectionBitmap;
             dianzanBitmapWidth = collectionBitmap.getWidth();
        }

        if (analysis.is_collect) {
            // The large button sits on the bottom-left corner of the frame, with its height taken
            // from collectionBitmap and its width from the chosen bitmap, both divided by
            // bmpScale; collectionSmall is the matching small badge drawn by onDraw.
            analysis.collectionRectf.left = analysis.originalRect.left;
            analysis.collectionRectf.top =  analysis.originalRect.bottom -  collectionBitmap.getHeight()/bmpScale;
            analysis.collectionRectf.bottom = analysis.originalRect.bottom;
            analysis.collectionRectf.right = analysis.originalRect.left + dianzanBitmapWidth/bmpScale;



            analysis.collectionSmall.left = analysis.originalRect.left;
            analysis.collectionSmall.top =  analysis.originalRect.bottom -collectionSmallBg.getHeight()/bmpScale;
            analysis.collectionSmall.bottom = analysis.originalRect.bottom;
            analysis.collectionSmall.right = analysis.originalRect.left + collectionSmallBg.getWidth()/bmpScale;
        }

        if (analysis.trackRect == null) {
            analysis.trackRect = new RectF();
        }
        if (analysis.clickRect == null) {
            analysis.clickRect = new RectF();
        }

        if (analysis.collectionRectfClick == null) {
            analysis.collectionRectfClick = new RectF();
        }
        // Only the click copy of the button is mapped into view coordinates; collectionRectf stays
        // in bitmap pixels for drawing.
        analysis.collectionRectfClick.set(analysis.collectionRectf);

        analysis.trackRect.set(analysis.originalRect);
        analysis.clickRect.set(analysis.trackRect);
        analysis.clickRect.inset(-clickOffset, -clickOffset);
        getImageMatrix().mapRect(analysis.trackRect);
        getImageMatrix().mapRect(analysis.collectionRectfClick);
        getImageMatrix().mapRect(analysis.clickRect);
        analysis.globalRect = getGlobalRect();
    }

    /**
     * Control and note layout follow the video pattern: a cached originalRect, plus a trackRect
     * and an outset clickRect mapped to the view.
     */
    private void setControlRect(PagesDTO.ControlInfoBean control) {
        if (control.originalRect == null) {
            control.originalRect = new RectF();
            control.originalRect.left = control.control_left * bmpW;
            control.originalRect.top = control.control_top * bmpH;
            control.originalRect.right = control.control_right * bmpW;
            control.originalRect.bottom = control.control_bottom * bmpH;
        }
        if (control.trackRect == null) {
            control.trackRect = new RectF();
        }
        if (control.clickRect == null) {
            control.clickRect = new RectF();
        }
        control.trackRect.set(control.originalRect);
        control.clickRect.set(control.trackRect);
        control.clickRect.inset(-clickOffset, -clickOffset);
        getImageMatrix().mapRect(control.trackRect);
        getImageMatrix().mapRect(control.clickRect);
        control.globalRect = getGlobalRect();
    }

    private void setNoteRect(PagesDTO.NoteInfoBean note) {
        if (note.originalRect == null) {
            note.originalRect = new RectF();
            note.originalRect.left = note.note_left * bmpW;
            note.originalRect.top = note.note_top * bmpH;
            note.originalRect.right = note.note_right * bmpW;
            note.originalRect.bottom = note.note_bottom * bmpH;
        }
        if (note.trackRect == null) {
            note.trackRect = new RectF();
        }
        if (note.clickRect == null) {
            note.clickRect = new RectF();
        }
        note.trackRect.set(note.originalRect);
        note.clickRect.set(note.trackRect);
        note.clickRect.inset(-clickOffset, -clickOffset);
        getImageMatrix().mapRect(note.trackRect);
        getImageMatrix().mapRect(note.clickRect);
        note.globalRect = getGlobalRect();
    }

    private boolean isReciteMode() {
        return controller != null && controller.getBookState() == 3;
    }

    /**
     * States 2 and 5 both count as repeat mode, which draws highlights; state 5 alone also makes
     * onDraw clip the tracks out without the dim fill.
     */
    private boolean isRepeatMode() {
        return controller != null && (controller.getBookState() == 2 || controller.getBookState() == 5);
    }

    private boolean isRepeatPrepareMode() {
        return controller != null && controller.getBookState() == 5;
    }


    /**
     * collectiondrawBitmap is not decoded; it only points at collectionBitmap or
     * collectionBitmaped, as chosen by setAnalysisRect.
     */
    private Bitmap collectionBitmap,collectionBitmaped,collectionSmallBg,collectionSmallStartDis,collectionSmallStartEd,
            collectionSmallBgHalf, collectionScaleBitmap, collectionScaleBitmaped,collectiondrawBitmap;
    private Matrix matrixRoate,matrixScale,matrixcolledted;
    /**
     * Icon phase read by drawCollectionIcon. The finish chain moves it 1 → 3 → 4, and the
     * collected chain moves it 5 → 6 → 8 → 4; 0 is the starting value. Values 0, 4 and 5 share the
     * resting drawing.
     */
    public int collectionState = 0;
    private float highReadSizeWidth, highReadSizeHeight;

    /**
     * Side of the star during the collected animation, derived from collectionScaleWidth in
     * collectionedStep2.
     */
    float colledwidth;
    /**
     * Id of the analysis playing the collected animation; in states 5 to 8, analyses with other
     * ids keep their resting drawing.
     */
    long collectionIding;

    /**
     * Draws the small collection badge of one analysis in bitmap pixels; mCollectionIconRect must
     * already hold that analysis's collectionSmall. States 1/6 show a label strip growing to the
     * right of the badge, 3/8 the strip shrinking, and 2/7 the whole large bitmap scaled. Within
     * each group, the lower state is the uncollected phase and the higher one the collected phase.
     */
    public void drawCollectionIcon(Canvas canvas, RectF leaf,PagesDTO.AnalysisInfoBean answerItem){

        switch (collectionState) {
            case 0:
            case 4:
            case 5:
                canvas.drawBitmap(collectionSmallBg, null, mCollectionIconRect, analysisOutShowPaint);
                // The star is centered in the badge at its native size divided by bmpScale, so it
                // keeps the same screen size as the badge.
                collectionStartRectf.set(mCollectionIconRect.centerX()-collectionSmallStartDis.getWidth()/bmpScale/2, mCollectionIconRect.centerY()-collectionSmallStartDis.getHeight()/bmpScale/2, mCollectionIconRect.centerX()+collectionSmallStartDis.getWidth()/bmpScale/2, mCollectionIconRect.centerY()+collectionSmallStartDis.getHeight()/bmpScale/2);
                if (collectiondrawBitmap.getWidth() == collectionBitmap.getWidth()) {
                    canvas.drawBitmap(collectionSmallStartDis, null, collectionStartRectf, analysisOutShowPaint);
                } else {
                    // Only the animating analysis in state 5 draws the star at colledwidth instead
                    // of its native size.
                    if (collectionState == 5 && answerItem.analysis_id == collectionIding) {
                        collectionStartRectf.set(mCollectionIconRect.centerX()-colledwidth/2, mCollectionIconRect.centerY()-colledwidth/2, mCollectionIconRect.centerX()+colledwidth/2, mCollectionIconRect.centerY()+colledwidth/2);
                    }
                    canvas.drawBitmap(collectionSmallStartEd, null, collectionStartRectf, analysisOutShowPaint);
                }
                break;
            case 1:
            case 6:
                collectionStartRectf.set(mCollectionIconRect.centerX()-collectionSmallStartDis.getWidth()/bmpScale/2, mCollectionIconRect.centerY()-collectionSmallStartDis.getHeight()/bmpScale/2, mCollectionIconRect.centerX()+collectionSmallStartDis.getWidth()/bmpScale/2, mCollectionIconRect.centerY()+collectionSmallStartDis.getHeight()/bmpScale/2);
                // The source keeps the leftmost collectionScaleWidth pixels of the strip, and the
                // destination starts at the badge's right edge with that width divided by
                // bmpScale, so the strip appears to slide out; 120 pixels at bmpScale 0.5 span 240
                // bitmap units.
                collectionSrcScaleRectf.set(0, 0, collectionScaleWidth, collectionScaleBitmap.getHeight());
                collectionDstScaleRectf.set(mCollectionIconRect.right, mCollectionIconRect.top, mCollectionIconRect.right+collectionScaleWidth/bmpScale, mCollectionIconRect.bottom);
                if (collectiondrawBitmap.getWidth() == collectionBitmap.getWidth()) {
                    if (collectionState == 1) {
                        canvas.drawBitmap(collectionSmallBgHalf, null, mCollectionIconRect, analysisOutShowPaint);
                        canvas.drawBitmap(collectionSmallStartDis, null, collectionStartRectf, analysisOutShowPaint);
                        canvas.drawBitmap(collectionScaleBitmap, collectionSrcScaleRectf, collectionDstScaleRectf, analysisOutShowPaint);
                    } else if (collectionState == 6) {
                        canvas.drawBitmap(collectionSmallBg, null, mCollectionIconRect, analysisOutShowPaint);
                        canvas.drawBitmap(collectionSmallStartDis, null, collectionStartRectf, analysisOutShowPaint);
                    }
                } else {
                    if (collectionState == 1) {
                        canvas.drawBitmap(collectionSmallBg, null, mCollectionIconRect, analysisOutShowPaint);
                        canvas.drawBitmap(collectionSmallStartEd, null, collectionStartRectf, analysisOutShowPaint);
                    } else if (collectionState == 6) {
                        if (answerItem.analysis_id == collectionIding){
                            collectionStartRectf.set(mCollectionIconRect.centerX()-colledwidth/2, mCollectionIconRect.centerY()-colledwidth/2, mCollectionIconRect.centerX()+colledwidth/2, mCollectionIconRect.centerY()+colledwidth/2);
                            canvas.drawBitmap(collectionSmallBgHalf, null, mCollectionIconRect, analysisOutShowPaint);
                            canvas.drawBitmap(collectionSmallStartEd, null, collectionStartRectf, analysisOutShowPaint);
                            canvas.drawBitmap(collectionScaleBitmaped, collectionSrcScaleRectf, collectionDstScaleRectf, analysisOutShowPaint);
                        } else {
                            canvas.drawBitmap(collectionSmallBg, null, mCollectionIconRect, analysisOutShowPaint);
                            canvas.drawBitmap(collectionSmallStartEd, null, collectionStartRectf, analysisOutShowPaint);
                        }

                    }
                }
                break;
            case 2:
            case 7:
                collectionStartRectf.set(mCollectionIconRect.centerX()-collectionSmallStartDis.getWidth()/bmpScale/2, mCollectionIconRect.centerY()-collectionSmallStartDis.getHeight()/bmpScale/2, mCollectionIconRect.centerX()+collectionSmallStartDis.getWidth()/bmpScale/2, mCollectionIconRect.centerY()+collectionSmallStartDis.getHeight()/bmpScale/2);
                if (collectiondrawBitmap.getWidth() == collectionBitmap.getWidth()) {
                    if (collectionState == 2) {
                        // With marScaleFloat at its initial 0 the factor |0 - 1| is 1, so the rect
                        // is widened by one full bitmap width over bmpScale. A new scaled bitmap
                        // is built on each draw in this state.
                        collectionScaleRectf.set(leaf.left, leaf.top, leaf.right+((float) collectionBitmap.getWidth() / bmpScale * Math.abs(marScaleFloat - 1.0f)), leaf.bottom);
                        Bitmap scaled = Bitmap.createBitmap(collectionBitmap, 0, 0, collectionBitmap.getWidth(), collectionBitmap.getHeight(), matrixScale, false);
                        canvas.drawBitmap(scaled, null, collectionScaleRectf, analysisOutShowPaint);
                    } else if (collectionState == 7) {
                        canvas.drawBitmap(collectionSmallBg, null, mCollectionIconRect, analysisOutShowPaint);
                        canvas.drawBitmap(collectionSmallStartDis, null, collectionStartRectf, analysisOutShowPaint);
                    }
                } else {
                    if (collectionState == 2) {
                        canvas.drawBitmap(collectionSmallBg, null, mCollectionIconRect, analysisOutShowPaint);
                        canvas.drawBitmap(collectionSmallStartEd, null, collectionStartRectf, analysisOutShowPaint);
                    } else if (collectionState == 7) {
                        if (answerItem.analysis_id == collectionIding) {
                            collectionScaleRectf.set(leaf.left, leaf.top, leaf.right+((float) collectionBitmaped.getWidth() / bmpScale * Math.abs(marScaleFloat - 1.0f)), leaf.bottom);
                            Bitmap scaledEd = Bitmap.createBitmap(collectionBitmaped, 0, 0, collectionBitmaped.getWidth(), collectionBitmaped.getHeight(), matrixScale, false);
                            canvas.drawBitmap(scaledEd, null, collectionScaleRectf, analysisOutShowPaint);
                        } else {
                            canvas.drawBitmap(collectionSmallBg, null, mCollectionIconRect, analysisOutShowPaint);
                            canvas.drawBitmap(collectionSmallStartEd, null, collectionStartRectf, analysisOutShowPaint);
                        }
                    }
                }
                break;
            case 3:
            case 8:
                collectionStartRectf.set(mCollectionIconRect.centerX()-collectionSmallStartDis.getWidth()/bmpScale/2, mCollectionIconRect.centerY()-collectionSmallStartDis.getHeight()/bmpScale/2, mCollectionIconRect.centerX()+collectionSmallStartDis.getWidth()/bmpScale/2, mCollectionIconRect.centerY()+collectionSmallStartDis.getHeight()/bmpScale/2);
                // The same crop as the growing strip, but driven by collectionScaleWidthReset,
                // which widthResetAnima and collectionedStep4 count down to 0.
                collectionSrcScaleRectf.set(0, 0, collectionScaleWidthReset, collectionScaleBitmap.getHeight());
                collectionDstScaleRectf.set(mCollectionIconRect.right, mCollectionIconRect.top, mCollectionIconRect.right+collectionScaleWidthReset/bmpScale, mCollectionIconRect.bottom);
                if (collectiondrawBitmap.getWidth() == collectionBitmap.getWidth()) {
                    if (collectionState == 3) {
                        canvas.drawBitmap(collectionSmallBgHalf, null, mCollectionIconRect, analysisOutShowPaint);
                        canvas.drawBitmap(collectionSmallStartDis, null, collectionStartRectf, analysisOutShowPaint);
                        canvas.drawBitmap(collectionScaleBitmap, collectionSrcScaleRectf, collectionDstScaleRectf, analysisOutShowPaint);
                    } else if (collectionState == 8) {
                        canvas.drawBitmap(collectionSmallBg, null, mCollectionIconRect, analysisOutShowPaint);
                        canvas.drawBitmap(collectionSmallStartDis, null, collectionStartRectf, analysisOutShowPaint);
                    }
                } else {
                    if (collectionState == 3) {
                        canvas.drawBitmap(collectionSmallBg, null, mCollectionIconRect, analysisOutShowPaint);
                        canvas.drawBitmap(collectionSmallStartEd, null, collectionStartRectf, analysisOutShowPaint);
                    } else if (collectionState == 8) {
                        if (answerItem.analysis_id == collectionIding) {
                            canvas.drawBitmap(collectionSmallBgHalf, null, mCollectionIconRect, analysisOutShowPaint);
                            canvas.drawBitmap(collectionSmallStartEd, null, collectionStartRectf, analysisOutShowPaint);
                            canvas.drawBitmap(collectionScaleBitmaped, collectionSrcScaleRectf, collectionDstScaleRectf, analysisOutShowPaint);
                        } else {
                            canvas.drawBitmap(collectionSmallBg, null, mCollectionIconRect, analysisOutShowPaint);
                            canvas.drawBitmap(collectionSmallStartEd, null, collectionStartRectf, analysisOutShowPaint);
                        }
                    }
                }
                break;
        }
    }

    int collectionScaleWidth = 0;
    int collectionScaleWidthReset = 0;

    /**
     * Collection-related animators kept so that collectionedStep1 can stop an older chain before
     * starting a new one.
     */
    List<ValueAnimator> animatorList = new ArrayList<>();
    float marScaleFloat = 0f;
    long lastCollectionTime = -1L;
    RectF collectionStartRectf = new RectF();
    Rect collectionSrcScaleRectf = new Rect();
    RectF collectionDstScaleRectf = new RectF();
    RectF collectionScaleRectf = new RectF();
    private final RectF mCollectionIconRect = new RectF();


    /**
     * For each line of the note, returns points spaced markNoteLineSpace apart along the bottom
     * edge, starting at the left; there are floor(width / 25) + 1 points, so a 110-wide line gives
     * x offsets 0, 25, 50, 75 and 100. Lines without an origin rect add no list.
     */
    private ArrayList<ArrayList<PointF>> getWaveLineData(MarkNoteBean item) {
        ArrayList<ArrayList<PointF>> result = new ArrayList<>();
        List<ImageOCRInfo> area_info = item.area_info;
        for (ImageOCRInfo info : area_info) {
            RectF originRect = info.getOriginLineRect();
            if (originRect != null) {
                ArrayList<PointF> temp = new ArrayList<>();
                int i = (int) (originRect.width() / markNoteLineSpace) + 1;
                for (int j = 0; j < i; j++) {
                    PointF pointF = new PointF(originRect.left + j * markNoteLineSpace, originRect.bottom);
                    temp.add(pointF);
                }
                result.add(temp);
            }
        }
        return result;
    }

    /**
     * Points come from ImageOCRHelper's draw rect list after it processes the current page's
     * note_list, not from the item passed in; the spacing rule is the same as in getWaveLineData.
     */
    private ArrayList<PointF> getDotLineData(MarkNoteBean item) {
        ImageOCRHelper.INSTANCE.handleMarkNoteOver(controller.getCurrentPage().note_list);
        ArrayList<PointF> result = new ArrayList<>();
        List<RectF> originRectList = ImageOCRHelper.INSTANCE.getDrawNoteRectFList();
        for (RectF originRect : originRectList) {
            if (originRect != null) {
                int i = (int) (originRect.width() / markNoteLineSpace) + 1;
                for (int j = 0; j < i; j++) {
                    PointF pointF = new PointF(originRect.left + j * markNoteLineSpace, originRect.bottom);
                    result.add(pointF);
                }
            }
        }
        return result;
    }

    /**
     * Paints one mark note in bitmap pixels: style 0 fills the line rects, 1 draws a straight line
     * markNoteOffset below each rect, 2 a wave and 3 a dashed line. The caller must reset
     * markNotePaint and markNoteDotPath first, because the path only accumulates and the stroke
     * style set here would otherwise carry over.
     */
    private void drawMarkNoteLine(Canvas canvas, MarkNoteBean item) {
        if (item == null) {
            return;
        }
        switch (item.style) {
            case 0:
                CommonLogger.INSTANCE.commonLogger("高亮");
                markNotePaint.setColor(Color.parseColor("#3FFF7000"));
                for (ImageOCRInfo info : item.area_info) {
                    RectF originRect = info.getOriginLineRect();
                    if (originRect != null) {
                        canvas.drawRect(originRect, markNotePaint);
                    }
                }
                break;
            case 1:
                CommonLogger.INSTANCE.commonLogger("横线");
                markNotePaint.setColor(Color.parseColor("#FD872A"));
                markNotePaint.setStrokeWidth(markNoteSize);
                for (ImageOCRInfo info : item.area_info) {
                    RectF originRect = info.getOriginLineRect();
                    if (originRect != null) {
                        canvas.drawLine(originRect.left, originRect.bottom + markNoteOffset, originRect.right, originRect.bottom + markNoteOffset, markNotePaint);
                    }
                }
                break;
            case 2:
                CommonLogger.INSTANCE.commonLogger("波浪线");
                markNotePaint.setColor(Color.parseColor("#FD872A"));
                markNotePaint.setStrokeWidth(markNoteSize);
                markNotePaint.setStyle(Paint.Style.STROKE);
                ArrayList<ArrayList<PointF>> waveLinelineData = getWaveLineData(item);
                for (int k = 0; k < waveLinelineData.size(); k++) {
                    ArrayList<PointF> inner = waveLinelineData.get(k);
                    for (int i = 0; i < inner.size(); i++) {
                        PointF pointF = inner.get(i);
                        float startY = pointF.y + markNoteOffset;
                        if (i == 0) {
                            markNoteDotPath.moveTo(pointF.x, startY);
                        }
                        if (i != 0 && i % 2 == 0) {
                            // Each segment ends on the next point with its control point halfway
                            // back, markNoteQuadSize above or below the baseline depending on the
                            // index's parity, so consecutive bumps alternate; with 25-pixel
                            // spacing the control point sits 12.5 pixels before the point.
                            markNoteDotPath.quadTo(pointF.x - markNoteLineSpace / (float) 2, startY + markNoteQuadSize, pointF.x, startY);
                        } else {
                            markNoteDotPath.quadTo(pointF.x - markNoteLineSpace / (float) 2, startY - markNoteQuadSize, pointF.x, startY);
                        }
                    }
                }
                canvas.drawPath(markNoteDotPath, markNotePaint);
                break;
            case 3:
                CommonLogger.INSTANCE.commonLogger("虚线");
                markNotePaint.setColor(Color.parseColor("#FD872A"));
                markNotePaint.setStrokeWidth(markNoteSize);
                markNotePaint.setStyle(Paint.Style.STROKE);
                ArrayList<PointF> dotLineData = getDotLineData(item);
                for (int i = 0; i < dotLineData.size(); i++) {
                    PointF pointF = dotLineData.get(i);
                    float startY = pointF.y + markNoteOffset;
                    float endy = startY;
                    // Each point starts a dash half a spacing long, which gives 12.5-pixel dashes
                    // with 12.5-pixel gaps.
                    markNoteDotPath.moveTo(pointF.x, startY);
                    markNoteDotPath.lineTo(pointF.x + markNoteLineSpace / (float) 2, endy);
                }
                canvas.drawPath(markNoteDotPath, markNotePaint);
                break;
        }
    }

    /**
     * Runs on every draw: replaces each OCR line and character trackRect with a fresh copy of its
     * origin rect mapped through the current image matrix. Any exception is printed, and it stops
     * the remaining entries but not the draw.
     */
    private void refreshImageOrcRect() {
        if (hasImageOcrList()) {
            try {
                for (ImageOCRInfo info : bookPage.getImage_ocr_list()) {
                    RectF originLineRect = info.getOriginLineRect();
                    info.setTrackRect(new RectF(originLineRect));
                    RectF trackRect = info.getTrackRect();
                    if (trackRect != null) {
                        getImageMatrix().mapRect(trackRect);
                    }
                    if (info != null && info.getChars() != null) {
                        for (ImageOCRWordInfo ocrChar : info.getChars()) {
                            RectF originWordRect = ocrChar.getOriginWordRect();
                            ocrChar.setTrackRect(new RectF(originWordRect));
                            RectF trackRect1 = ocrChar.getTrackRect();
                            if (trackRect1 != null) {
                                getImageMatrix().mapRect(trackRect1);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For every mark note on the page, fills in any missing line origin rect from the stored
     * location and the bitmap size, then maps line and character rects to view coordinates. onDraw
     * calls it before drawing the notes.
     */
    public void handleImageOrcControl() {
        if (hasImageOcrControlInfo()) {
            List<MarkNoteBean> list = bookPage.note_list;
            for (MarkNoteBean item : list) {
                if (item != null && item.area_info != null && item.area_info.size() > 0) {
                    List<ImageOCRInfo> area_info = item.area_info;
                    for (ImageOCRInfo info : area_info) {
                        if (info.getOriginLineRect() == null) {
                            RectF lineRect = ImageOCRHelper.INSTANCE.calculateImageTextRect(info.getLocation(), bmpW, bmpH);
                            info.setOriginLineRect(lineRect);
                        }
                        RectF originLineRect = info.getOriginLineRect();
                        info.setTrackRect(new RectF(originLineRect));
                        RectF trackRect = info.getTrackRect();
                        if (trackRect != null) {
                            getImageMatrix().mapRect(trackRect);
                        }
                        if (info != null && info.getChars() != null && info.getChars().size() != 0) {
                            List<ImageOCRWordInfo> chars = info.getChars();
                            for (ImageOCRWordInfo ocrChar : chars) {
                                RectF originWordRect = ocrChar.getOriginWordRect();
                                ocrChar.setTrackRect(new RectF(originWordRect));
                                RectF trackRect1 = ocrChar.getTrackRect();
                                if (trackRect1 != null) {
                                    getImageMatrix().mapRect(trackRect1);
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Distance in bitmap pixels by which the analysis frame corners and icon reach outside the
     * frame: two thirds of the offset bitmap's width divided by bmpScale.
     */
    private float offset;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing beyond PhotoView's image is drawn until a bitmap with a nonzero size is set.
        if (bitmap == null || bmpW == 0 || bmpH == 0) {
            return;
        }
        // Follow-read mode shows only the page image, unless forceInvalidate has asked for
        // overlays.
        if (showFollowRead && !needInvalidate) {
            return;
        }


        canvas.save();
        // First pass: the canvas is concatenated with the image matrix, so everything up to the
        // restore is drawn in bitmap pixels and follows zoom and pan.
        canvas.concat(getImageMatrix());
        // The finish badge is a finishSize square at the top-right corner of every page except the
        // first one in the controller's list.
        if (controller.isShumeiEngine() && controller.getBookPageList().indexOf(bookPage) != 0) {
            mRect.right = bmpW;
            mRect.left = mRect.right - finishSize;
            mRect.bottom = finishSize;
            mRect.top = 0;
            if (bitmap != null) {
                canvas.drawBitmap((bookPage.isFinish ? finishBmp : unfinishBmp), null, mRect, null);
            }
        }
        refreshImageOrcRect();

        if (hasImageOcrControlInfo()) {
            handleImageOrcControl();
            List<MarkNoteBean> list = bookPage.note_list;
            for (MarkNoteBean markNoteBean : list) {
                // The paint and path are shared across notes, so both are reset before each note
                // is drawn.
                markNotePaint.reset();
                markNoteDotPath.reset();
                drawMarkNoteLine(canvas, markNoteBean);
            }
        }

        if (hasAnalysisInfo()) {
            for (PagesDTO.AnalysisInfoBean analysis : bookPage.analysis_info) {
                setAnalysisRect(analysis);
                mAnalsisRect.left = bitmap.getWidth() * analysis.analysis_left;
                mAnalsisRect.top = bitmap.getHeight() * analysis.analysis_top;
                mAnalsisRect.right = bitmap.getWidth() * analysis.analysis_right;
                mAnalsisRect.bottom = bitmap.getHeight() * analysis.analysis_bottom;
                offset = (analysisBitmapoffset.getWidth() / bmpScale) * 2 / 3;
                if (!analysis.no_content) {
                    // The icon's right edge lands offset to the right of the frame, and its bottom
                    // edge on the frame's bottom; its height is the icon height plus offset,
                    // because the bottom is pushed down by offset before the whole rect moves up
                    // by offset.
                    mAnalsisIconRect.right = mAnalsisRect.right;
                    mAnalsisIconRect.top = mAnalsisRect.bottom - (analysisiconBitmap.getHeight() / bmpScale);
                    mAnalsisIconRect.bottom = mAnalsisRect.bottom + offset;
                    mAnalsisIconRect.left = mAnalsisRect.right - (analysisiconBitmap.getWidth() / bmpScale);
                    mAnalsisIconRect.offset(offset, -offset);
                } else {
                    // An analysis without content gets an empty icon rect, so the icon draws
                    // nothing.
                    mAnalsisIconRect.right = 0;
                    mAnalsisIconRect.top = 0;
                    mAnalsisIconRect.bottom = 0;
                    mAnalsisIconRect.left = 0;
                }
                mCollectionIconRect.set(analysis.collectionSmall);
                // Each corner bitmap covers its corner and reaches offset beyond the frame on both
                // outer sides; the right-hand corners reuse the left-hand bitmap sizes.
                rectFlt.left = mAnalsisRect.left - offset;
                rectFlt.top = mAnalsisRect.top - offset;
                rectFlt.right = mAnalsisRect.left + (analysisBitmapLeftTop.getWidth() / bmpScale);
                rectFlt.bottom = mAnalsisRect.top + (analysisBitmapLeftTop.getHeight() / bmpScale);

                rectFlb.left = mAnalsisRect.left - offset;
                rectFlb.bottom = mAnalsisRect.bottom + offset;
                rectFlb.right = mAnalsisRect.left + (analysisBitmapLeftBottom.getWidth() / bmpScale);
                rectFlb.top = mAnalsisRect.bottom - (analysisBitmapLeftBottom.getHeight() / bmpScale);

                rectFrt.left = mAnalsisRect.right - (analysisBitmapLeftTop.getWidth() / bmpScale);
                rectFrt.top = mAnalsisRect.top - offset;
                rectFrt.right = mAnalsisRect.right + offset;
                rectFrt.bottom = mAnalsisRect.top + (analysisBitmapLeftTop.getHeight() / bmpScale);


                rectFrb.bottom = mAnalsisRect.bottom + offset;
                rectFrb.right = mAnalsisRect.right + offset;
                rectFrb.top = mAnalsisRect.bottom - (analysisBitmapLeftBottom.getHeight() / bmpScale);
                rectFrb.left = mAnalsisRect.right - (analysisBitmapLeftBottom.getWidth() / bmpScale);


                analysisPaint.setAlpha(analysis.alpha);
                analysisOutShowPaint.setAlpha(analysis.outShowAlpha);

                // In book state 8, analyses that are in the controller's collected list get a
                // translucent fill whose alpha never exceeds 76.
                if (controller.collectionAnalysisIds.contains(analysis.analysis_id)) {
                    if (controller.getBookState() == 8) {
                        collectionedPaint.setAlpha(Math.min(analysis.alpha, 76));
                        canvas.drawRoundRect(mAnalsisRect, analysisRadius, analysisRadius, collectionedPaint);
                    }
                }

                canvas.drawRoundRect(mAnalsisRect, analysisRadius, analysisRadius, analysisPaint);

                canvas.drawBitmap(analysisBitmapLeftTop, null, rectFlt, analysisPaint);

                canvas.drawBitmap(analysisBitmapLeftBottom, null, rectFlb, analysisPaint);

                canvas.drawBitmap(analysisBitmapRightTop, null, rectFrt, analysisPaint);

                canvas.drawBitmap(analysisBitmapRightBottom, null, rectFrb, analysisPaint);



                // After startAnalysisIconRoateAnima sets isAnalysisFinish, the icon is drawn
                // through a copy rotated by matrixRoate, built again for each analysis on each
                // frame.
                if (isAnalysisFinish) {
                    Bitmap scaled = Bitmap.createBitmap(analysisiconBitmap, 0, 0, analysisiconBitmap.getWidth(), analysisiconBitmap.getHeight(), matrixRoate, false);
                    canvas.drawBitmap(scaled, null, mAnalsisIconRect, analysisIconPaint);
                    if (analysis.is_collect) {
                        drawCollectionIcon(canvas,analysis.collectionRectf,analysis);
                    }
                } else {
                    analysisPaint.setAlpha(analysis.alpha);
                    analysisOutShowPaint.setAlpha(analysis.outShowAlpha);
                    canvas.drawBitmap(analysisiconBitmap, null, mAnalsisIconRect, analysisPaint);
                    if (analysis.is_collect) {
                        drawCollectionIcon(canvas,analysis.collectionRectf,analysis);
                    }
                }
            }
        }

        // Hidden tracks are laid out but never drawn, so createEvaluationClipImages can still use
        // their rects.
        if (hasHiddenClickTrack()) {
            for (PagesDTO.TrackInfoBean track : bookPage.hidden_track_info) {
                setTrackRect(track);
            }
        }
        if (hasClickTrack()) {
            for (PagesDTO.TrackInfoBean track : bookPage.track_info) {
                setTrackRect(track);
                mRect.set(track.originalRect);
                // A tip icon, a tipsSize square centered on the top-right corner, is drawn unless
                // the track's related video lists exactly one related track; tips appear only in
                // book states 0 and 10.
                if (track.relatedVideoInfo == null || track.relatedVideoInfo.relatedTracks == null || track.relatedVideoInfo.relatedTracks.size() != 1) {
                    mRect.left = mRect.right - tipsSize / 2;
                    mRect.right += tipsSize / 2;
                    mRect.bottom = mRect.top + tipsSize / 2;
                    mRect.top -= tipsSize / 2;
                    if (showTips) {
                        rectPaint.setAlpha(255);
                    } else {
                        rectPaint.setAlpha(trackTipsAlpha);
                    }
                    if ((controller.getBookState() == 0 || controller.getBookState() == 10) && bitmap != null) {
                        canvas.drawBitmap(tipsBmp, null, mRect, rectPaint);
                    }
                    // A read-done mark of side readDoneSize is centered on the top-left corner of
                    // tracks already finished.
                    if ((controller.getBookState() == 0 || controller.getBookState() == 10) && track.isFinish) {
                        mRect.set(track.originalRect);
                        mRect.right = mRect.left + readDoneSize / 2;
                        mRect.left -= readDoneSize / 2;
                        mRect.bottom = mRect.top + readDoneSize / 2;
                        mRect.top -= readDoneSize / 2;
                        if (bitmap != null) {
                            canvas.drawBitmap(readDoneBmp, null, mRect, null);
                        }
                    }
                }
            }
        }
        if (hasVideoTrack()) {
            for (PagesDTO.VideoInfoBean video : bookPage.video_info) {
                setVideoRect(video);
                // The video tip is a tipsVideoSize square centered in the video area; on the
                // isShumeiEngine path, finished videos also get the read-done mark.
                mRect.set(video.originalRect);
                float cx = mRect.centerX();
                float cy = mRect.centerY();
                mRect.right = cx + tipsVideoSize / 2;
                mRect.left = cx - tipsVideoSize / 2;
                mRect.top = cy - tipsVideoSize / 2;
                mRect.bottom = cy + tipsVideoSize / 2;
                if (showTips) {
                    rectPaint.setAlpha(255);
                } else {
                    rectPaint.setAlpha(trackTipsAlpha);
                }
                canvas.drawBitmap(tipsVideoBmp, null, mRect, rectPaint);
                if (controller.isShumeiEngine() && video.isFinish) {
                    mRect.set(video.originalRect);
                    mRect.right = mRect.left + readDoneSize / 2;
                    mRect.left -= readDoneSize / 2;
                    mRect.bottom = mRect.top + readDoneSize / 2;
                    mRect.top -= readDoneSize / 2;
                    if (bitmap != null) {
                        canvas.drawBitmap(readDoneBmp, null, mRect, null);
                    }
                }
            }
        }
        if (hasControlTrack()) {
            for (PagesDTO.ControlInfoBean control : bookPage.control_info) {
                setControlRect(control);



                // Debug builds, or SDKController.DEBUG, fill each control area and print its type
                // at mid-height.
                if (Utils.isDebug(getContext()) || SDKController.DEBUG) {
                    rectPaint.setColor(0xa090ee90);
                    rectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    mRect.set(control.originalRect);
                    canvas.drawRoundRect(mRect, 1, 1, rectPaint);

                    rectPaint.setColor(0xff000000);
                    rectPaint.setTextSize(30);
                    rectPaint.setStrokeWidth(1);
                    rectPaint.setAlpha(128);
                    if (!TextUtils.isEmpty(control.control_type)) {
                        canvas.drawText(control.control_type, mRect.left, mRect.bottom - mRect.height() / 2, rectPaint);
                    }
                    rectPaint.setStyle(Paint.Style.STROKE);
                }

                // Only controls whose type avoids the listed substrings get an icon, a lock or a
                // video marker here.
                if (!TextUtils.isEmpty(control.getDetail("控制类型"))
                        && !control.getDetail("控制类型").contains("学分")
                        && !control.getDetail("控制类型").contains("练习评价")
                        && !control.getDetail("控制类型").contains("音频播放")
                        && !control.getDetail("控制类型").contains("练习评价")) {
                    if (TextUtils.equals("嵌入视频", control.getDetail("控制类型"))) {
                        mRect.set(control.originalRect);
                        float cx = mRect.centerX();
                        float cy = mRect.centerY();
                        mRect.right = cx + wkVideoSize / 2;
                        mRect.left = cx - wkVideoSize / 2;
                        mRect.top = cy - wkVideoSize / 2;
                        mRect.bottom = cy + wkVideoSize / 2;
                        if (bitmap != null) {
                            canvas.drawBitmap(wkVideoBmp, null, mRect, null);
                        }
                        if (controller.isShumeiEngine() && control.isFinish && !control.isPlaying) {
                            mRect.set(control.originalRect);
                            mRect.right = mRect.left + readVideoDoneSize / 2;
                            mRect.left -= readVideoDoneSize / 2;
                            mRect.bottom = mRect.top + readVideoDoneSize / 2;
                            mRect.top -= readVideoDoneSize / 2;
                            if (bitmap != null) {
                                canvas.drawBitmap(readVideoDoneBmp, null, mRect, null);
                            }
                        }
                    }
                    String pay = control.getDetail("付费");
                    if (TextUtils.equals("答案解析", control.getDetail("控制类型")) && TextUtils.equals(control.getDetail("样式"), "1")) {
                        mRect.set(control.originalRect);
                        // Answer and print controls with style "1" get their icon fitted into the
                        // control rect, except in book state 8.
                        RectF first = RectFitter.scaleRectToFit(controlAnswerBmp, mRect);
                        if (first != null && controller.getBookState() != 8) {
                            if (controlAnswerBmp != null) {
                                canvas.drawBitmap(controlAnswerBmp, null, first, null);
                            }
                        }
                    }
                    if (TextUtils.equals("打印", control.getDetail("控制类型")) && TextUtils.equals(control.getDetail("样式"), "1")) {
                        mRect.set(control.originalRect);
                        RectF first = RectFitter.scaleRectToFit(controlPrintBmp, mRect);
                        if (first != null && controller.getBookState() != 8) {
                            if (controlPrintBmp != null) {
                                canvas.drawBitmap(controlPrintBmp, null, first, null);
                            }
                        }
                    }
                    // The lock is drawn when one of the two pay values matches its paired
                    // buy-engine check: the first applies when the engine type is not pro, the
                    // second when it is exp.
                    if ((TextUtils.equals("会员付费", pay) && !DYBookBuyType.TYPE_DY_PRO.getValue().equals(controller.getDyBuyEngieType())) ||
                            (TextUtils.equals("跟随课本", pay) && DYBookBuyType.TYPE_DY_EXP.getValue().equals(controller.getDyBuyEngieType()))) {
                        mRect.set(control.originalRect);
                        float cx = mRect.centerX();
                        float cy = mRect.centerY();
                        mRect.right = cx + memberLockSize / 2;
                        mRect.left = cx - memberLockSize / 2;
                        mRect.top = cy - memberLockSize / 2;
                        mRect.bottom = cy + memberLockSize / 2;
                        canvas.drawBitmap(memberLock, null, mRect, null);
                    }
                }

            }
        }
        if (hasClickNoteTrack()) {
            for (PagesDTO.NoteInfoBean note : bookPage.note_info) {
                setNoteRect(note);
                if (Utils.isDebug(getContext()) || SDKController.DEBUG) {
                    rectPaint.setColor(0xa090ee90);
                    rectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    mRect.set(note.originalRect);
                    canvas.drawRoundRect(mRect, 1, 1, rectPaint);

                    rectPaint.setColor(0xff000000);
                    rectPaint.setTextSize(30);
                    rectPaint.setStrokeWidth(1);
                    rectPaint.setAlpha(128);
                    if (!TextUtils.isEmpty(note.control_type)) {
                        canvas.drawText(note.control_type, mRect.left, mRect.bottom - mRect.height() / 2, rectPaint);
                    }
                    rectPaint.setStyle(Paint.Style.STROKE);
                }
                // Comment-point notes get a noteSize icon in their top-right corner.
                if (Objects.equals("砥翼注释点", note.control_type)) {
                    mRect.set(note.originalRect);
                    mRect.left = mRect.right - noteSize;
                    mRect.bottom = mRect.top + noteSize;
                    canvas.drawBitmap(notesBmp, null, mRect, null);
                }
            }
        }
        if (hasAnswerTrank()) {
            for (PagesDTO.AnswerInfoBean answer : bookPage.answer_info) {
                setAnswerRect(answer);
                // Outside book state 8: hidden style-2 answers are handed to the drag helper,
                // hidden style-1 answers are covered while guaguakaHiddenShowMode is on, and
                // hidden style-0 answers are covered until finished. Visible kind 3 answers use
                // the drag UI, and visible kinds 1 and 2 get an option background.
                if (controller.getBookState() != 8) {
                    if (answer.localHidden) {
                        if (answer.style == 2) {
                            DyDragHelper.INSTANCE.handleUI(this, controller, canvas, practicePath, bmpScale, getScale(), answer);
                        } else if ((answer.style == 1 && guaguakaHiddenShowMode) || (answer.style == 0 && !answer.isFinish)) {
                            mAnswerRect.left = bitmap.getWidth() * answer.answer_left;
                            mAnswerRect.top = bitmap.getHeight() * answer.answer_top;
                            mAnswerRect.right = bitmap.getWidth() * answer.answer_right;
                            mAnswerRect.bottom = bitmap.getHeight() * answer.answer_bottom;
                            // answerPaint is set up fully on each use because createClipImage also
                            // reconfigures it; the cover alpha follows answerAlpha, which
                            // startAnswerAnswer animates.
                            answerPaint.setAlpha(answerAlpha);
                            answerPaint.setStyle(Paint.Style.FILL);
                            answerPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                            answerPaint.setColor(Color.rgb(255, 255, 255));
                            canvas.drawRect(mAnswerRect, answerPaint);
                        }
                    } else if (answer.kind == 3) {
                        DyDragHelper.INSTANCE.handleUI(this, controller, canvas, practicePath, bmpScale, getScale(), answer);
                    } else if (answer.kind == 1 || answer.kind == 2) {
                        DyPracticeHelper.drawOptionBackground(canvas, answerPaint, practicePath, answer, bmpScale, true);
                    }
                }
                // Only Utils.isDebug shows answer areas, labelled with kind, style and id.
                if (Utils.isDebug(getContext())) {
                    rectPaint.setColor(0xa090ee90);
                    rectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    mRect.set(answer.originalRect);
                    canvas.drawRoundRect(mRect, 1, 1, rectPaint);

                    rectPaint.setColor(0xff000000);
                    rectPaint.setTextSize(30);
                    rectPaint.setStrokeWidth(1);
                    rectPaint.setAlpha(128);
                    String kindStr = "";
                    switch (answer.kind) {
                        case 0:
                            kindStr = "0答案";
                            break;
                        case 1:
                            kindStr = "1正确";
                            break;
                        case 2:
                            kindStr = "2错误";
                            break;
                        case 3:
                            kindStr = "3可选";
                            break;
                        case 4:
                            kindStr = "4目标";
                            break;
                    }
                    String styleStr = "";
                    switch (answer.style) {
                        case 0:
                            styleStr = "0遮盖";
                            break;
                        case 1:
                            styleStr = "1刮卡";
                            break;
                        case 2:
                            styleStr = "2拖拽";
                            break;
                        case 11:
                            styleStr = "11透明";
                            break;
                        case 4:
                            styleStr = "4目标";
                            break;
                    }
                    canvas.drawText(" " + kindStr + " " + styleStr + " " + answer.answer_id, mRect.left, mRect.bottom - mRect.height() / 2, rectPaint);
                    rectPaint.setStyle(Paint.Style.STROKE);
                }
            }
        }
        canvas.restore();
        // After the restore, drawing is in view coordinates, matching the mapped trackRects that
        // make up shadowPath.
        if (isRepeatMode()) {
            getRepeatPath(canvas);
        }
        if (showReciteShadow || isRepeatPrepareMode()) { //复读镂空
            bmpPaint.setStyle(Paint.Style.FILL);
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), getHeight()); //将画布置为全区域的范围，之前可能会有裁剪
            // The DIFFERENCE clip leaves the track shapes as holes, so the dim fill darkens
            // everything except the tracks; the prepare state keeps the holes but skips the dim
            // fill.
            canvas.clipPath(shadowPath, Region.Op.DIFFERENCE);
            if (!isRepeatPrepareMode()) {
                bmpPaint.setColor(FOLLOW_READER_COLOR);
                canvas.drawRect(0, 0, getWidth(), getHeight(), bmpPaint);
            }
            bmpPaint.setColor(Color.TRANSPARENT);
            canvas.drawPath(shadowPath, bmpPaint);
            // bmpPaint is also the enlarged-track border paint, so its color and stroke style are
            // put back before the second pass.
            bmpPaint.setColor(BORDER_PRO_COLOR);
            bmpPaint.setStyle(Paint.Style.STROKE);
            canvas.restore();
        }

        // Second pass, again in bitmap pixels: the enlarged crop of the open track, its rounded
        // border and the power badge.
        canvas.save();
        canvas.concat(getImageMatrix());
        if (currentClickTrack != null) {
            if (currentClickTrack.scaleBitmap != null) {
                canvas.drawBitmap(currentClickTrack.scaleBitmap, null, mBmpDstRect, null);
            }
            canvas.drawRoundRect(mBmpDstRect, trackRadius, trackRadius, bmpPaint);
            canvas.drawBitmap(powerBgBmp, null, mPowerBgRect, null);
            bmpPaint.setAlpha(powerAlpha);
            canvas.drawBitmap(powerBmps[powerIndex], null, mPowerRect, bmpPaint);
            bmpPaint.setAlpha(powerAlpha2);
            bmpPaint.setAlpha(255);
        }
        // The host is told the image matrix on the first draw after a new bitmap and whenever the
        // matrix differs from the stored copy; the copy keeps the next frame's comparison
        // independent of PhotoView's own matrix object.
        if (matrix == null) {
            matrix = new Matrix(getImageMatrix());
            if (callback != null) {
                callback.update(matrix);
            }
        } else if (!matrix.equals(getImageMatrix())) {
            matrix.set(getImageMatrix());
            if (callback != null) {
                callback.update(matrix);
            }
        }
        controller.getOCRStatusHelper().onDrawRect(canvas, notePaint);
        canvas.restore();
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
        invalidate();
    }

    public void showTrackFinish() {
        invalidate();
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        RectF displayRect = getDisplayRect();
        x = x * displayRect.width() + displayRect.left;
        y = y * displayRect.height() + displayRect.top;
        LOG.d("onPhotoTap  " + x + "," + y);
        AbsTrack track = findTrackInfo(x, y);
        // A tap on nothing reaches onEmptyClicked except in book states 1 and 2, flashes the tip
        // icons unless follow-read is on, and is always passed to the controller's note handling.
        if (track == null) {
            if (callback != null && controller.getBookState() != 2 && controller.getBookState() != 1) {
                callback.onEmptyClicked(x, y);
            }
            if (!showFollowRead) {
                startRectTipsAnim();
            }
            controller.onNoteClicked(x, y);
            return;
        }
        // handleOverClick may open a note popup and decides whether the track itself is still
        // reported.
        boolean tap = handleOverClick(track, x, y);
        if (tap) {
           onTrackTap(track);
        }
    }

    /**
     * Cancels running open/close animations and notifies the callback.
     */
    public void onTrackTap(AbsTrack track) {

        // Canceling showAnim fires onTrackOpenCanceled and pins powerIndex to 2 before the
        // callback receives the new track.
        if (isHideAnimating()) {
            hideAnim.cancel();
        }
        if (isShowAnimating()) {
            showAnim.cancel();
        }

        if (callback != null) {
            callback.onTrackClicked(track);
        }
    }

    /**
     * Builds the popup model for the hit: a track tap also collects the comment note and the mark
     * notes at the point (kind 1 before kind 0), shows the popup when any exist, and still returns
     * true. A comment-note tap shows the popup and returns false only when mark notes exist. Every
     * other track type returns true without a popup.
     */
    private boolean handleOverClick(AbsTrack track, float x, float y) {
        ClickNoteCommentOverInfo clickNoteCommentOverInfo = new ClickNoteCommentOverInfo(); //点击响应对象
        clickNoteCommentOverInfo.setRectF(track.trackRect);
        boolean chooseTrack = true;
        boolean handlerClick = false;
        if (track instanceof PagesDTO.TrackInfoBean) {
            clickNoteCommentOverInfo.setTrackInfo(true);
            AbsTrack absTrack = findNoteCommentInfo(x, y);
            if (absTrack != null) //评论对象
            {
                clickNoteCommentOverInfo.setCommentInfo((PagesDTO.NoteInfoBean) absTrack);
                handlerClick = true;
            }
            ArrayList<MarkNoteBean> markNoteBeans = controller.getNotesByKind(x, y, 1);
            ArrayList<MarkNoteBean> markBeans = controller.getNotesByKind(x, y, 0);
            if (markNoteBeans.size() > 0) {
                clickNoteCommentOverInfo.setNoteList(markNoteBeans);
                handlerClick = true;
            } else if (markBeans.size() > 0) {
                clickNoteCommentOverInfo.setMarkList(markBeans);
                handlerClick = true;
            }
        } else if (track instanceof PagesDTO.NoteInfoBean) {
            ArrayList<MarkNoteBean> markNoteBeans = controller.getNotesByKind(x, y, 1);
            ArrayList<MarkNoteBean> markBeans = controller.getNotesByKind(x, y, 0);
            clickNoteCommentOverInfo.setCommentInfo((PagesDTO.NoteInfoBean) track);
            if (markNoteBeans.size() > 0) {
                clickNoteCommentOverInfo.setNoteList(markNoteBeans);
                handlerClick = true;
                chooseTrack = false;
            } else if (markBeans.size() > 0) {
                clickNoteCommentOverInfo.setMarkList(markBeans);
                handlerClick = true;
                chooseTrack = false;
            }
        }

        if (handlerClick) {
            controller.showNoteCommentOver(clickNoteCommentOverInfo);
        }
        return chooseTrack;
    }

    public void vibrator(long time) {
        // Does nothing on devices without a vibration service or motor; time is in milliseconds.
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            if (vibrator.hasVibrator()) {
                vibrator.vibrate(time);
            }
        }
    }

    private void startRectAnim() {
        // Raises trackAlpha from 0 to 200 and back to 0 over one second.
        ValueAnimator animator = ValueAnimator.ofInt(0, 200, 0);
        animator.setInterpolator(interpolator2);
        animator.setDuration(DURATION3);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                trackAlpha = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void hideRectTipsAnim() {
        trackTipsAlpha = 0;
        invalidate();
        if (trackTipsAnim != null && trackTipsAnim.isStarted()) {
            trackTipsAnim.cancel();
        }
    }

    /**
     * While tips are shown permanently this does nothing. Otherwise the tips appear at full alpha
     * at once and fade out over 300 ms after a 3-second delay; a new call cancels the pending
     * fade, so repeated empty taps push it back.
     */
    public void startRectTipsAnim() {
        if (showTips) {
            return;
        }
        trackTipsAlpha = 255;
        invalidate();
        if (trackTipsAnim != null && trackTipsAnim.isStarted()) {
            trackTipsAnim.cancel();
        }
        trackTipsAnim = ValueAnimator.ofInt(255, 0);
        trackTipsAnim.setInterpolator(interpolator2);
        trackTipsAnim.setDuration(300);
        trackTipsAnim.setStartDelay(3000);
        trackTipsAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                trackTipsAlpha = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        trackTipsAnim.start();
    }

    private boolean isShowAnimating() {
        return showAnim != null && showAnim.isStarted();
    }

    private boolean isHideAnimating() {
        return hideAnim != null && hideAnim.isStarted();
    }


    public void setController(DyMagicClickReadController controller) {
        this.controller = controller;
    }

    private DyMagicClickReadController controller;

    /**
     * Replaces the controller and page without clearing cached rects or running animations.
     */
    public void setBookPage(DyMagicClickReadController controller, PagesDTO bookPage) {
        this.controller = controller;
        this.bookPage = bookPage;
    }

    public PagesDTO getBookPage() {
        return bookPage;
    }

    /**
     * Static, so the show flag is shared by every instance and also read by handler H.
     */
    static boolean isshow;

    /**
     * Index of the next analysis to reveal; startAnswerAnswer resets it to 0 and each reveal step
     * advances it.
     */
    int annimapos = 0;
    boolean isAnalysisFinish = false;

    /**
     * With isShow false, it resets covers to full alpha and analysis alphas to 255 in book state 8
     * or 0 otherwise, then redraws without animating. With isShow true and no answers, it goes
     * straight to the analysis reveal; otherwise the answer covers fade from 255 to 0 over 500 ms
     * before the reveal starts.
     */
    public void startAnswerAnswer(boolean isShow) {
        annimapos = 0;
        isAnalysisFinish = false;
        analysisIconPaint.setAlpha(0);
        if (!isShow) {
            answerAlpha = 255;
            if (hasAnalysisInfo()) {
                for (PagesDTO.AnalysisInfoBean analysis : bookPage.analysis_info) {
                    analysis.outShowAlpha = 0;
                    if (controller.getBookState() == 8) {
                        analysis.alpha = 255;
                    } else {
                        analysis.alpha = 0;
                    }
                    analysis.isanimated = false;
                }
            }
            invalidate();
            return;
        }
        if (!hasAnswerTrank()) {
            if (controller.getBookState() == 8) {
                for (PagesDTO.AnalysisInfoBean analysis : bookPage.analysis_info) {
                    if (controller.getBookState() == 8) {
                        analysis.alpha = 255;
                    }
                }
            }
            DyComponentClickReadView.isshow = isShow;
            startAnalysisAnma(isShow);
            return;
        }
        DyComponentClickReadView.isshow = isShow;
        ValueAnimator valueInt = ValueAnimator.ofFloat(0f, 1f);
        valueInt.setInterpolator(new LinearInterpolator());
        valueInt.setDuration(500);
        valueInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                if (isShow) {
                    answerAlpha = ((int) ((1f - fraction) * 255f));
                } else {
                    answerAlpha = ((int) (fraction * 255f));
                }
                invalidate();
            }
        });
        valueInt.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startAnalysisAnma(isShow);
            }
        });
        valueInt.start();
    }


    /**
     * Slides the label strip out over 300 ms while wobbling the analysis icon. The strip width is
     * split into quarters and roateValue is a tenth of a quarter, so the angle goes 0 → 10 → 0 →
     * -10 → 0 degrees; for a 200-pixel strip, a width of 75 gives 10 - 25 / 5 = 5 degrees. On end,
     * the rotation resets and the chain moves on to the pause step.
     */
    public void startAnalysisIconRoateAnima() {
        isAnalysisFinish = true;
        collectionState = 1;
        float divideWidth = collectionScaleBitmap.getWidth()/4;
        float roateValue = divideWidth / 10f;
        ValueAnimator valueInt = ValueAnimator.ofInt(0, collectionScaleBitmap.getWidth());
        valueInt.setInterpolator(new LinearInterpolator());
        valueInt.setDuration(300);
        valueInt.addUpdateListener(animation -> {
            int curIntWidth = (int) animation.getAnimatedValue();
            collectionScaleWidth = curIntWidth;
            int degress = 0;
            if (curIntWidth <= divideWidth) {
                degress = (int) ((float)curIntWidth / roateValue);
            }else if (curIntWidth <= (divideWidth*2)) {
                degress = (int)(10 - (float)((float)(curIntWidth-divideWidth) / roateValue));
            }else if (curIntWidth <= (divideWidth*3)) {
                degress = (int)(-((float)((float)curIntWidth-(divideWidth*2)) / roateValue));
            }else if (curIntWidth <= (collectionScaleBitmap.getWidth())) {
                degress = (int) ((float)((float)collectionScaleWidth - (divideWidth*3))/roateValue - 10);
            }
            matrixRoate.setRotate(degress,analysisiconBitmap.getHeight()/2f,analysisiconBitmap.getWidth()/2f);
            analysisIconPaint.setAlpha(255);
            invalidate();
        });
        valueInt.addListener(new AnimationEndListener(){
            @Override
            public void onAnimationEnd(Animator animator) {
                matrixRoate.setRotate(0f,analysisiconBitmap.getWidth()/2f,analysisiconBitmap.getHeight()/2f);
                analysisIconPaint.setAlpha(255);
                startCollectionMatriAinima();
            }
        });
        animatorList.add(valueInt);
        valueInt.start();
    }

   /**
    * Its update listener is empty, so this step only waits one second between the strip growing
    * and the strip shrinking.
    */
   public void  startCollectionMatriAinima() {
       ValueAnimator valueInt = ValueAnimator.ofFloat(1f, 1.3f, 1f);
       valueInt.setInterpolator(new BounceInterpolator());
       valueInt.setDuration(1000);
       valueInt.addUpdateListener(animation -> { });
       valueInt.addListener(new AnimationEndListener() {
           @Override
           public void onAnimationEnd(Animator animator) {
               widthResetAnima();
           }
       });
       animatorList.add(valueInt);
       valueInt.start();
   }

   /**
    * Shrinks the strip over 300 ms in state 3 and ends in resting state 4.
    */
   public void widthResetAnima() {
       collectionState = 3;
       ValueAnimator valueInt = ValueAnimator.ofInt(collectionScaleBitmap.getWidth(), 0);
       valueInt.setInterpolator(new LinearInterpolator());
       valueInt.setDuration(300);
       valueInt.addUpdateListener(animation -> {
           collectionScaleWidthReset = (int) animation.getAnimatedValue();
           invalidate();
       });
       valueInt.addListener(new AnimationEndListener(){
           @Override
           public void onAnimationEnd(Animator animator) {
               super.onAnimationEnd(animator);
               collectionState = 4;
               invalidate();
           }
       });
       animatorList.add(valueInt);
       valueInt.start();
   }

   /**
    * Stops any running collection chain before starting the collected animation for collectionId.
    * Listeners are removed before cancel because cancel also fires onAnimationEnd, which would
    * otherwise start each chain's next step.
    */
   public void collectionedStep1(long collectionId) {
       if (animatorList.size() != 0) {
           for (ValueAnimator anima : animatorList) {
               if (anima != null) {
                   anima.removeAllListeners();
                   anima.cancel();
               }
           }
       }
       animatorList.clear();
       collectionIding = collectionId;
       collectionedStep2();
   }

    public void collectionedStep2() {
        // invalidate only schedules a draw, so the next frame already sees state 6 rather than 5.
        collectionState = 5;
        invalidate();

        collectionState = 6;
        float height = collectionSmallStartEd.getWidth()/bmpScale;
        int width = collectionScaleBitmaped.getWidth();
        // minus is the ratio of strip width to star side, so the star grows in step with the
        // strip: with a 120-pixel strip and a star side of 80, minus is 1.5, and a strip width of
        // 60 gives a 40-unit star.
        float minus = width/height;
        ValueAnimator valueInt = ValueAnimator.ofInt(0, collectionScaleBitmaped.getWidth());
        valueInt.setInterpolator(new LinearInterpolator());
        valueInt.setDuration(300);
        valueInt.addUpdateListener(animation -> {
             collectionScaleWidth = (int) animation.getAnimatedValue();
             colledwidth = collectionScaleWidth / minus;
            invalidate();
        });
        valueInt.addListener(new AnimationEndListener(){
            @Override
            public void onAnimationEnd(Animator animator) {
                collectionedStep3();
            }
        });
        animatorList.add(valueInt);
        valueInt.start();
    }

    /**
     * A one-second pause between the strip growing and the strip shrinking, like
     * startCollectionMatriAinima.
     */
    public void collectionedStep3() {
        ValueAnimator valueInt = ValueAnimator.ofFloat(1f, 1.3f, 1f);
        valueInt.setInterpolator(new BounceInterpolator());
        valueInt.setDuration(1000);
        valueInt.addUpdateListener(animation -> { });
        valueInt.addListener(new AnimationEndListener(){
            @Override
            public void onAnimationEnd(Animator animator) {
                collectionedStep4();
            }
        });
        animatorList.add(valueInt);
        valueInt.start();
    }

    public void collectionedStep4() {
        // Shrinks the collected strip over 300 ms, then returns to resting state 4.
        collectionState = 8;
        ValueAnimator valueInt = ValueAnimator.ofInt(collectionScaleBitmaped.getWidth(),0);
        valueInt.setInterpolator(new LinearInterpolator());
        valueInt.setDuration(300);
        valueInt.addUpdateListener(animation -> {
            collectionScaleWidthReset = (int) animation.getAnimatedValue();
            invalidate();
        });
        valueInt.addListener(new AnimationEndListener(){
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                collectionState = 4;
                invalidate();
            }
        });
        animatorList.add(valueInt);
        valueInt.start();
    }

    /**
     * Reveals analyses one at a time: each 80 ms step makes the analysis at annimapos fully
     * visible, then message 1 on handler H calls this method again with the static isshow. Past
     * the last item, the page id is recorded with the controller, pending steps are dropped, the
     * exit tab is enabled again and the icon animation starts. A page without analyses only
     * enables the exit tab.
     */
    public void startAnalysisAnma(boolean isShow) {
        if (!hasAnalysisInfo()) {
            controller.setAnswerComponentExitTabEnable(true);
            return;
        }
        if (annimapos > bookPage.analysis_info.size() - 1) {
            controller.getAnanilySisIds().add(bookPage.id);
            handler.removeMessages(1);
            controller.setAnswerComponentExitTabEnable(true);
            //答案解析完毕后执行图标滚动动画
            startAnalysisIconRoateAnima();
            return;
        }
        PagesDTO.AnalysisInfoBean analyInfoBean = bookPage.analysis_info.get(annimapos);
        // The sound plays for each revealed analysis, but only while focus mode is off and the
        // page id is not yet in the controller's list, which first happens at the end of a full
        // reveal.
        if (!AppPrefs.getBoolean2(getContext(), "FOCUS_MODE", false) && !controller.getAnanilySisIds().contains(bookPage.id)) {
            SoundPlayer.getInstance().play("跟读框出现.mp3");
        }
        ValueAnimator valueInt = ValueAnimator.ofFloat(0f, 1f);
        valueInt.setInterpolator(new LinearInterpolator());
        valueInt.setDuration(80);
        valueInt.addUpdateListener(animation -> {
            if (isShow) {
                analyInfoBean.alpha = 255;
                analyInfoBean.outShowAlpha = 255;
            }
            invalidate();
        });
        valueInt.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                annimapos++;
                handler.sendEmptyMessage(1);
            }
        });
        valueInt.start();
    }


    /**
     * Stores the track even when it is null, so passing null just clears the enlarged view. The
     * scale animator grows the crop from 1 to maxScale over 500 ms and reports onTrackOpened when
     * it ends; it runs together with an endlessly repeating badge animator, so showAnim stays
     * started until stopClickAnim or onTrackTap cancels it.
     */
    public void startClickAnim(PagesDTO.TrackInfoBean track) {
        currentClickTrack = track;
        if (track == null) return;
        showAnim = new AnimatorSet();
        ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(1.f, track.maxScale);
        valueAnimator1.setInterpolator(interpolator);
        valueAnimator1.setDuration(DURATION);
        valueAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onTrackOpened(track);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (callback != null) {
                    callback.onTrackOpenCanceled(track);
                }
            }
        });
        valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setRectScale(track, value);
            }
        });
        // Over each one-second cycle the integer frames give index 0 for about the first quarter,
        // 1 for the second and 2 for the remaining half.
        ValueAnimator valueAnimator2 = ValueAnimator.ofInt(0, 1, 2, 2, 2);
        valueAnimator2.setDuration(DURATION3);
        valueAnimator2.setInterpolator(interpolator2);
        valueAnimator2.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                powerIndex = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        showAnim.playTogether(valueAnimator1, valueAnimator2);
        showAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                powerIndex = 2;
            }
        });
        showAnim.start();
    }

    /**
     * Cancels the open animation, which reports onTrackOpenCanceled, and ignores the call while a
     * close is already running. An immediate close clears the track right away. Otherwise the crop
     * shrinks from maxScale to 1; the badge first slides up and fades only for clicked tracks,
     * with focus mode off, off the isShumeiEngine path and in book state 0. When the shrink ends,
     * the badge position and alphas are restored for the next open.
     */
    public void stopClickAnim(boolean immediately) {
        PagesDTO.TrackInfoBean track = currentClickTrack;
        if (isShowAnimating()) {
            showAnim.cancel();
        }
        if (isHideAnimating()) {
            return;
        }
        if (track != null) {

            if (callback != null) {
                callback.onTrackClose(track, immediately);
            }
            if (immediately) {
                cleanCurrentTrack();
                return;
            }

            // mPowerRect2 starts half a badge lower, so that during the slide both rects rise by
            // one badge height while their alphas cross-fade.
            mPowerRect2.offset(0, mPowerRect.height() / 2);
            float bh2 = mPowerRect.height();
            float top = mPowerRect.top;
            float top3 = mPowerRect2.top;

            hideAnim = new AnimatorSet();
            ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(0f, 1f);
            valueAnimator1.setInterpolator(interpolator2);
            valueAnimator1.setDuration(DURATION4);
            valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    float dy = bh2 * value;
                    mPowerRect.offsetTo(mPowerRect.left, top - dy);
                    mPowerRect2.offsetTo(mPowerRect2.left, top3 - dy);
                    powerAlpha = (int) ((1 - value) * 255);
                    powerAlpha2 = (int) (value * 255);
                    invalidate();
                }
            });
            ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(track.maxScale, 1f);
            valueAnimator2.setInterpolator(interpolator2);
            valueAnimator2.setDuration(DURATION5);
            valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    setRectScale(track, value);
                }
            });
            valueAnimator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (callback != null) {
                        callback.onTrackClosed(track);
                    }
                    cleanCurrentTrack();
                    mPowerRect.left = locationRectX - powerSize / 2;
                    mPowerRect.top = mBmpDstRect.top - powerSize / 2;
                    mPowerRect.right = locationRectX + powerSize / 2;
                    mPowerRect.bottom = mBmpDstRect.top + powerSize / 2;
                    powerAlpha = 255;
                    powerAlpha2 = 0;
                }
            });
            if (track.isClick) {
                if (!AppPrefs.getBoolean2(getContext(), "FOCUS_MODE", false) && !controller.isShumeiEngine()) {
                    if (controller.getBookState() == 0) {
                        hideAnim.play(valueAnimator1).before(valueAnimator2);
                    } else {
                        hideAnim.play(valueAnimator2);
                    }
                } else {
                    hideAnim.play(valueAnimator2);
                }
            } else {
                hideAnim.play(valueAnimator2);
            }
            hideAnim.start();
        }
    }

    public void cleanCurrentTrack() {
        currentClickTrack = null;
        invalidate();
    }

    /**
     * Grows originalRect around its center by scale: a 200-wide track from 100 to 300 at 1.2
     * becomes 80 to 320. It then shifts the result back inside the page without resizing it: off
     * the left edge it moves to the stroke width, above powerSize / 2 it moves down so the badge
     * fits, and past the right edge less stroke and half a badge it moves left. The bottom is not
     * clamped.
     */
    private void setRectScale(PagesDTO.TrackInfoBean track, float scale) {
        if (track == null || track.originalRect == null) {
            return;
        }
        mBmpDstRect.set(track.originalRect);
        float width = mBmpDstRect.width();
        float height = mBmpDstRect.height();
        float dx = width * (scale - 1) / 2;
        float dy = height * (scale - 1) / 2;
        mBmpDstRect.left -= dx;
        mBmpDstRect.top -= dy;
        mBmpDstRect.right += dx;
        mBmpDstRect.bottom += dy;
        width = mBmpDstRect.width();
        height = mBmpDstRect.height();
        if (mBmpDstRect.left < 0) {
            mBmpDstRect.left = bmpPaint.getStrokeWidth();
            mBmpDstRect.right = mBmpDstRect.left + width;
        }
        if (mBmpDstRect.top < powerSize / 2) {
            mBmpDstRect.top = powerSize / 2 + bmpPaint.getStrokeWidth();
            mBmpDstRect.bottom = mBmpDstRect.top + height;
        }
        if (mBmpDstRect.right > bmpW - bmpPaint.getStrokeWidth() - powerSize / 2) {
            mBmpDstRect.right = bmpW - bmpPaint.getStrokeWidth() - powerSize / 2;
            mBmpDstRect.left = mBmpDstRect.right - width;
        }
        // The crop is made once per track and reused on later frames.
        if (track.scaleBitmap == null) {
            track.scaleBitmap = createClipImage(track);
        }
        locationRectX = mBmpDstRect.left;
        mPowerBgRect.left = mBmpDstRect.left - powerSize / 2;
        mPowerBgRect.top = mBmpDstRect.top - powerSize / 2;
        mPowerBgRect.right = mBmpDstRect.left + powerSize / 2;
        mPowerBgRect.bottom = mBmpDstRect.top + powerSize / 2;
        mPowerRect.left = mBmpDstRect.left - powerSize / 2;
        mPowerRect.top = mBmpDstRect.top - powerSize / 2;
        mPowerRect.right = mBmpDstRect.left + powerSize / 2;
        mPowerRect.bottom = mBmpDstRect.top + powerSize / 2;
        mPowerRect2.set(mPowerRect);
        invalidate();
    }


    /**
     * White is the no-tint default; createClipImage only calls drawColor for other colors.
     */
    private Bitmap createClipImage(AbsTrack track) {
        return createClipImage(track, 0xffffffff);
    }

    /**
     * Returns a rounded-corner crop of the track area, or null when the area, the bitmap, the page
     * or the source region is missing or empty. The corners come from drawing a rounded rect and
     * then the image with SRC_IN, so only pixels inside the mask survive. With a decoder, the
     * region is fraction × original size × sampleSize. Any track type other than track or answer
     * keeps an all-zero rect and is rejected by the outside-image check.
     */
    private Bitmap createClipImage(AbsTrack track, int bgColor) {
        Rect trackRect = new Rect();
        track.originalRect.round(trackRect);
        trackRect.offset(2, 2);
        LOG.d(TAG, "createClipImage rect : " + trackRect.toString() + "--originalRect: " + track.originalRect.toString());
        if (trackRect.width() == 0 || trackRect.height() == 0) {
            LOG.e(TAG, "Failed to createClipImage, rect size is zero!");
            return null;
        }
        if (bitmap == null) {
            LOG.e(TAG, "Failed to createClipImage, bitmap is null!");
            return null;
        }
        if (bookPage == null) {
            LOG.e(TAG, "Failed to createClipImage, bookPage is null!");
            return null;
        }
        Bitmap bmp = null;
        if (decoder != null) {
            Rect rect = new Rect();
            if (track instanceof PagesDTO.TrackInfoBean) {
                PagesDTO.TrackInfoBean trackInfoBean = (PagesDTO.TrackInfoBean) track;
                rect.left = (int) (trackInfoBean.track_left * bookPage.oriWidth * bookPage.sampleSize);
                rect.top = (int) (trackInfoBean.track_top * bookPage.oriHeight * bookPage.sampleSize);
                rect.right = (int) (trackInfoBean.track_right * bookPage.oriWidth * bookPage.sampleSize);
                rect.bottom = (int) (trackInfoBean.track_bottom * bookPage.oriHeight * bookPage.sampleSize);
            } else if (track instanceof PagesDTO.AnswerInfoBean) {
                PagesDTO.AnswerInfoBean answerInfoBean = (PagesDTO.AnswerInfoBean) track;
                rect.left = (int) (answerInfoBean.answer_left * bookPage.oriWidth * bookPage.sampleSize);
                rect.top = (int) (answerInfoBean.answer_top * bookPage.oriHeight * bookPage.sampleSize);
                rect.right = (int) (answerInfoBean.answer_right * bookPage.oriWidth * bookPage.sampleSize);
                rect.bottom = (int) (answerInfoBean.answer_bottom * bookPage.oriHeight * bookPage.sampleSize);
            }
            // A region entirely outside the decoder's image is refused before any bitmap is
            // allocated.
            if (rect.right <= 0 || rect.bottom <= 0 || rect.left >= decoder.getWidth() || rect.top >= decoder.getHeight()) {
                LOG.e(TAG, "rectangle is outside the image,rect:" + rect.toString() + "--decoder width:" + decoder.getWidth() + "--decoder height:" + decoder.getHeight());
                return null;
            }
            mPathRect.set(0, 0, rect.width(), rect.height());
            int width = (int) mPathRect.width();
            int height = (int) mPathRect.height();
            if (width == 0 || height == 0) {
                LOG.e(TAG, "Failed to create TargetBitmap, mPathRect width or height is 0!");
                return null;
            }
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(bmp);
            bmpPaint2.setXfermode(null);
            canvas2.drawRoundRect(mPathRect, trackRadius, trackRadius, bmpPaint2);
            bmpPaint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;


            // Decodes the whole page into a full-resolution ARGB bitmap on each call, so that
            // kind-0 answer covers can be painted at the current answerAlpha before the crop is
            // copied.
            Bitmap bitmap1 = Bitmap.createBitmap(decoder.getWidth(), decoder.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas3 = new Canvas(bitmap1);
            Rect bitmap1Rect = new Rect(0, 0, decoder.getWidth(), decoder.getHeight());
            Bitmap bitmap = decoder.decodeRegion(bitmap1Rect, options);
            canvas3.drawBitmap(bitmap, null, bitmap1Rect, dyScanPaint);

            if (bookPage.hasAnswerTrank()) {
                for (PagesDTO.AnswerInfoBean item : bookPage.answer_info) {
                    if (item.kind == 0) {
                        mAnswerRect.left = bookPage.oriWidth * item.answer_left;
                        mAnswerRect.top = bookPage.oriHeight * item.answer_top;
                        mAnswerRect.right = bookPage.oriWidth * item.answer_right;
                        mAnswerRect.bottom = bookPage.oriHeight * item.answer_bottom;
                        answerPaint.setAlpha(answerAlpha);
                        answerPaint.setStyle(Paint.Style.FILL);
                        answerPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                        answerPaint.setColor(Color.rgb(255, 255, 255));
                        canvas3.drawRect(mAnswerRect, answerPaint);
                    }
                }
            }
            canvas2.drawBitmap(bitmap1, rect, mPathRect, bmpPaint2);
            // A non-white color fills the whole crop, including the transparent corners.
            if (bgColor != 0xffffffff) {
                canvas2.drawColor(bgColor);
            }
        } else {
            // Without a decoder, the crop comes from the displayed bitmap using originalRect
            // rounded and moved 2 pixels right and down.
            mPathRect.set(0, 0, trackRect.width(), trackRect.height());
            int width = (int) mPathRect.width();
            int height = (int) mPathRect.height();
            if (width == 0 || height == 0) {
                LOG.e(TAG, "2 Failed to create TargetBitmap, mPathRect width o height irs 0!");
                return null;
            }
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(bmp);
            bmpPaint2.setXfermode(null);
            canvas2.drawRoundRect(mPathRect, trackRadius, trackRadius, bmpPaint2);
            bmpPaint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas2.drawBitmap(bitmap, trackRect, mPathRect, bmpPaint2);
            if (bgColor != 0xffffffff) {
                canvas2.drawColor(bgColor);
            }
        }
        return bmp;
    }

    /**
     * Builds a follow-read entry for every non-null visible track, making a fresh crop and copying
     * its rects so that later layout passes do not move them. Tracks must already have trackRect
     * and originalRect, which onDraw sets.
     */
    private List<DyFollowReadTrackInfo> createEvaluationClipImages() {
        List<DyFollowReadTrackInfo> result = new ArrayList<>();

        if (bookPage == null) {
            return result;
        }

        List<PagesDTO.TrackInfoBean> trackInfoBeanList = new ArrayList<>();
        if (bookPage.track_info != null) {
            trackInfoBeanList.addAll(bookPage.track_info);
        }

        for (PagesDTO.TrackInfoBean track : trackInfoBeanList) {
            if (track != null) {
                RectF bmpDstRect = new RectF();
                bmpDstRect.set(track.trackRect);
                RectF originalRect = new RectF();
                RectF trackRect = new RectF();
                track.scaleBitmap = createClipImage(track);
                DyFollowReadTrackInfo followReadTrackInfo = new DyFollowReadTrackInfo();
                followReadTrackInfo.trackInfoBean = track;
                followReadTrackInfo.bmpDstRect = bmpDstRect;
                originalRect.set(track.originalRect);
                followReadTrackInfo.originalRect = originalRect;
                trackRect.set(track.trackRect);
                followReadTrackInfo.trackRect = trackRect;
                result.add(followReadTrackInfo);
            }
        }
        return result;
    }

    /**
     * Collects the tracks a control names, hidden tracks first and then visible ones; a track
     * named twice in the id list yields two entries.
     */
    private List<DyFollowReadTrackInfo> createEvaluationClipImages(PagesDTO.ControlInfoBean item) {
        List<DyFollowReadTrackInfo> result = new ArrayList<>();
        if (bookPage != null) {
            List<PagesDTO.TrackInfoBean> hiddenTrackInfo = bookPage.hidden_track_info;
            if (hiddenTrackInfo != null) {
                findTrackInfoByEvaluation(hiddenTrackInfo, item, result);
            }
            List<PagesDTO.TrackInfoBean> trackInfo = bookPage.track_info;
            if (trackInfo != null) {
                findTrackInfoByEvaluation(trackInfo, item, result);
            }
        }

        return result;
    }

    private void findTrackInfoByEvaluation(List<PagesDTO.TrackInfoBean> infoList, PagesDTO.ControlInfoBean item, List<DyFollowReadTrackInfo> result) {
        // The id list is comma-separated and compared exactly with each track's string id, so
        // surrounding spaces prevent a match; an empty value yields no entries.
        String objId = item.control_detail.get("对象ID");
        if (TextUtils.isEmpty(objId)) {
            return;
        }
        String[] objIds = objId.split(",");
        for (PagesDTO.TrackInfoBean trackInfo : infoList) {
            for (String s : objIds) {
                if (trackInfo != null && s.equals(trackInfo.getStringTrackId())) {
                    DyFollowReadTrackInfo followReadTrackInfo = new DyFollowReadTrackInfo();
                    trackInfo.scaleBitmap = createClipImage(trackInfo);
                    followReadTrackInfo.trackInfoBean = trackInfo;
                    RectF bmp = new RectF();
                    bmp.set(trackInfo.trackRect);
                    followReadTrackInfo.bmpDstRect = bmp;
                    RectF ori = new RectF();
                    ori.set(trackInfo.originalRect);
                    followReadTrackInfo.originalRect = ori;
                    RectF track = new RectF();
                    track.set(trackInfo.trackRect);
                    followReadTrackInfo.trackRect = track;
                    result.add(followReadTrackInfo);
                }
            }
        }
    }

    /**
     * Same flow as setShowFollowRead, but the list holds only tracks with evaluation text and is
     * posted as a recite event; it shares currentPagePosition with follow-read.
     */
    public void setShowRecite(boolean showRecite, boolean canEvent, int currentPagePosition, boolean forceRefresh) {
        if (showRecite) {
            if (currentPagePosition != this.currentPagePosition || forceRefresh) {
                reciteTrackInfoList.clear();
                reciteTrackInfoList = createReciteEvaluationClipImages();
                this.currentPagePosition = currentPagePosition;
            }
        }
        this.showRecite = showRecite && reciteTrackInfoList.size() > 0;
        if (this.showRecite && canEvent) {
            DyReciteReadEvent event = new DyReciteReadEvent(currentPagePosition, getWidth(), getHeight());
            event.setRecite(reciteTrackInfoList, true, bmpPaint.getStrokeWidth(), powerSize);
            EventBus.getDefault().post(event);
        }
        needInvalidate = false;
        invalidate();
    }

    private List<DyReciteTrackInfo> createReciteEvaluationClipImages() {
        List<DyReciteTrackInfo> result = new ArrayList<>();

        if (bookPage == null) {
            return result;
        }

        List<PagesDTO.TrackInfoBean> trackInfoBeanList = new ArrayList<>();
        if (bookPage.track_info != null) {
            trackInfoBeanList.addAll(bookPage.track_info);
        }

        for (PagesDTO.TrackInfoBean track : trackInfoBeanList) {
            // Tracks without evaluation text are left out, so a page without any turns recite mode
            // off.
            if (track != null && !TextUtils.isEmpty(track.track_evaluation)) {
                RectF bmpDstRect = new RectF();
                bmpDstRect.set(track.trackRect);
                RectF originalRect = new RectF();
                RectF trackRect = new RectF();
                track.scaleBitmap = createClipImage(track);
                DyReciteTrackInfo reciteTrackInfo = new DyReciteTrackInfo();
                reciteTrackInfo.trackInfoBean = track;
                reciteTrackInfo.bmpDstRect = bmpDstRect;
                originalRect.set(track.originalRect);
                reciteTrackInfo.originalRect = originalRect;
                trackRect.set(track.trackRect);
                reciteTrackInfo.trackRect = trackRect;
                result.add(reciteTrackInfo);
            }
        }
        return result;
    }

    /**
     * Rounds to the nearest pixel: 10dp at density 2.75 is 27.5 + 0.5, giving 28.
     */
    private static int dp2px(Context ctx, float dp) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Returns the shared mGlobalRect, so every holder sees each later update.
     */
    public Rect getGlobalRect() {
        getGlobalVisibleRect(mGlobalRect);
        return mGlobalRect;
    }

    /**
     * Truncates rather than rounds: 21dp at density 2.75 is 57.75 and yields 57.
     */
    public int dp2pxTextSize(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static Rect getTextRect(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    @Override
    public void onViewTap(View view, float x, float y) {

    }

    /**
     * Host hooks: tap results from onPhotoTap, the open and close phases of the enlarged track,
     * and each new image matrix from onDraw.
     */
    public interface Callback {

        void onEmptyClicked(float x, float y);

        void onTrackClicked(AbsTrack track);

        void onVideoEnded(AbsTrack track);

        void onTrackOpened(AbsTrack track);

        void onTrackOpenCanceled(AbsTrack track);

        void onTrackClose(AbsTrack track, boolean immediately);

        void onTrackClosed(AbsTrack track);

        void update(Matrix matrix);

    }

    /**
     * Replaces the library's scale/drag detector. Pinch events reach the ScaleGestureDetector only
     * while zoom is enabled and the page has no control tracks; every event still goes to the base
     * class for dragging, except the multi-touch moves and the state 9 and 10 single-finger moves
     * consumed below.
     */
    class MyGestureDetector extends EclairGestureDetector {

        protected final ScaleGestureDetector mDetector;

        public MyGestureDetector(Context context) {
            super(context);
            ScaleGestureDetector.OnScaleGestureListener listener = new ScaleGestureDetector.OnScaleGestureListener() {

                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float scaleFactor = detector.getScaleFactor();

                    // A NaN or infinite factor is dropped rather than passed to the attacher's
                    // onScale.
                    if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                        return false;

                    mListener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                    return true;
                }

                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    return true;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector detector) {
                }
            };
            mDetector = new ScaleGestureDetector(context, listener);
        }

        @Override

        public boolean isScaling() {
            return mDetector.isInProgress();
        }

        @Override

        public boolean onTouchEvent(MotionEvent event) {
            if (DyComponentClickReadView.this.enableZoom && !hasControlTrack()) {
                mDetector.onTouchEvent(event);
            }
            int pointerIndex = event.getAction() & event.getActionMasked();
            switch (pointerIndex) {
                case MotionEvent.ACTION_DOWN:
                    // The touch is converted to bitmap pixels: (x - display left) / display width
                    // × bitmap width; with the display at 0, 1080 wide, a 2160-pixel bitmap and x
                    // = 540, that gives 1080.
                    float clickX = (event.getX() - getDisplayRect().left) / getDisplayRect().width() * bitmap.getWidth();
                    float clickY = (event.getY() - getDisplayRect().top) / getDisplayRect().height() * bitmap.getHeight();
                    // Every new touch first closes note popups and leaves OCR select mode before
                    // the OCR helper and the drag helper see the down point.
                    controller.removeMarkNoteOver(null);
                    controller.removeStudyNotes(null);
                    controller.getOCRStatusHelper().setSelectModel(false);

                    if (controller.getOCRStatusHelper() != null) {
                        controller.getOCRStatusHelper().setWdith(bitmap.getWidth());
                        if (controller.getOCRStatusHelper().downTouch(clickX, clickY)) {
                            postInvalidate();
                        }
                    }

                    if (hasAnswerTrank()) {
                        DyDragHelper.INSTANCE.handleDown(controller, bitmap, clickX, clickY, bookPage.answer_info);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A second finger ends a drag in book state 10 and is consumed, so the base
                    // detector does not drag while pinching.
                    if (event.getPointerCount() >= 2) {
                        if (controller.getBookState() == 10) {
                            DyDragHelper.INSTANCE.handleUp(DyComponentClickReadView.this, controller);
                        }
                        return true;
                    } else if (controller.getBookState() == 9 && event.getPointerCount() == 1) {
                        float moveX = (event.getX() - getDisplayRect().left) / getDisplayRect().width() * bitmap.getWidth();
                        float moveY = (event.getY() - getDisplayRect().top) / getDisplayRect().height() * bitmap.getHeight();
                        controller.getOCRStatusHelper().changeActionMovePoint(moveX, moveY);
                        postInvalidate();
                        return true;
                    } else if (controller.getBookState() == 10 && event.getPointerCount() == 1) {
                        float moveX = (event.getX() - getDisplayRect().left) / getDisplayRect().width() * bitmap.getWidth();
                        float moveY = (event.getY() - getDisplayRect().top) / getDisplayRect().height() * bitmap.getHeight();
                        DyDragHelper.INSTANCE.handleMove(DyComponentClickReadView.this, controller, bmpScale, moveX, moveY, bookPage.answer_info);
                        return true;
                    }
                    return super.onTouchEvent(event);
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    controller.getOCRStatusHelper().actionTouchUp();
                    // Releasing in book state 9 turns the selected lines into a new study note:
                    // each line's location is recomputed from its origin rect and the bitmap size,
                    // and a clone is stored. In book state 10 the drag ends.
                    if (controller.getBookState() == 9) {
                        List<ImageOCRInfo> info = new ArrayList<>();
                        for (ImageOCRInfo ocrInfo : controller.getOCRStatusHelper().getSelectLine()) {
                            ocrInfo.setLocation(ImageOCRHelper.INSTANCE.calculateImageTextFrame(bmpW, bmpH, ocrInfo.getOriginLineRect()));
                            info.add(ocrInfo.cloneItem());
                        }
                        StudyNoteBean noteDTO = new StudyNoteBean();
                        noteDTO.setEdit(false);
                        MarkNoteBean markNoteDTO = new MarkNoteBean();
                        markNoteDTO.area_info = info;
                        noteDTO.setMarkNoteBean(markNoteDTO);
                        controller.showStudyNotes(noteDTO);
                    } else if (controller.getBookState() == 10) {
                        DyDragHelper.INSTANCE.handleUp(DyComponentClickReadView.this, controller);
                    }
                    break;
            }
            return super.onTouchEvent(event);
        }
    }

    class DoubleTapListener extends DefaultOnDoubleTapListener {

        public DoubleTapListener(PhotoViewAttacher photoViewAttacher) {
            super(photoViewAttacher);
        }

        /**
         * A double tap ends any drag in book state 10 first. It zooms only when zoom is enabled
         * and the page has no control tracks; otherwise it is consumed so PhotoView does not zoom.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (controller.getBookState() == 10) {
                DyDragHelper.INSTANCE.handleUp(DyComponentClickReadView.this, controller);
            }
            if (enableZoom && !hasControlTrack()) {
                return super.onDoubleTap(e);
            } else {
                return true;
            }
        }
    }

    class MyOnLongClickListener implements View.OnLongClickListener {

        private MyOnLongClickListener() {
        }

        /**
         * Enters book state 9 (text selection) only from book state 0 while the OCR helper is in
         * select mode, disabling the activity's scrolling and vibrating for 100 ms. Otherwise it
         * returns false so that the long click goes on to other handlers.
         */
        @Override
        public boolean onLongClick(View v) {
            if (controller.getOCRStatusHelper().getSelectModel() && controller.getBookState() == 0) {
                controller.setBookState(9);
                controller.getActivity().setScrollEnabled(false);
                postInvalidate();
                vibrator(100);
                return true;
            }
            return false;
        }
    }
}
