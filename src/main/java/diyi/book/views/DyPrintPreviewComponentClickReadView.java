/*
 * A zoomable book-page view, built on PhotoView, that shows one page bitmap and matches taps
 * against clickable regions which the page data gives as fractions of the bitmap size. It also
 * draws overlays through the image matrix: hidden answer areas and practice-statistics badges.
 * setBookPage must run before setImageBitmap, because setImageBitmap recomputes sizes in bitmap
 * pixels (initScale) and reads bookPage to build the QR and statistics beans (setQrCode). Taps
 * arrive in onPhotoTap as fractions of the display rect, are turned into view coordinates, and are
 * tested by findTrackInfo against rects that the set*Rect helpers mapped into view space. onDraw
 * reports each change of the image matrix through Callback.update.
 */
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
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Vibrator;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.brirafen.tools.extension.DensityKt;
import com.brirafen.tools.utils.LOG;
import com.jalrorix.tools.RectFitter;

import core.book.helper.DyBoxHelper;
import core.book.helper.DyDragHelper;

import diyi.book.R;
import diyi.book.bean.AbsTrack;
import diyi.book.bean.BookPreViewBean;
import diyi.book.bean.PagesDTO;
import diyi.book.bean.QrBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jalrorix.booksdk.view.SpringScaleInterpolator;

import org.joor.Reflect;

import uk.co.senab.photoview.DefaultOnDoubleTapListener;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import uk.co.senab.photoview.gestures.EclairGestureDetector;

/**
 * PhotoView subclass that registers itself, in onAttachedToWindow, as both the photo-tap and
 * view-tap listener. Only onPhotoTap does any work. Zoom is gated twice: by enableZoom and by
 * whether the page has control regions (hasControlTrack).
 */
public class DyPrintPreviewComponentClickReadView extends PhotoView implements PhotoViewAttacher.OnPhotoTapListener, PhotoViewAttacher.OnViewTapListener {
    /**
     * The border colour of the opened-track paint; setConfigs picks BORDER_COLOR when isNeedAnim
     * is true and this one otherwise, and the constructor starts with this one.
     */
    public static final int BORDER_PRO_COLOR = 0xFFF1CF9E;
    public static final int BORDER_COLOR = 0xFF8EE0FF;
    private static final String TAG = "NewClickReadView";
    public final static int paintSize = 150;     //画笔的粗细
    /**
     * Length of the track open (rect scale) animation and of the answer fade in startAnswerAnswer.
     */
    private static final long DURATION = 500;
    /**
     * Length of the power-icon slide and cross-fade built in stopClickAnim.
     */
    private static final long DURATION2 = 200;
    /**
     * Period of the rect alpha pulse and of one power-icon frame cycle in startClickAnim.
     */
    private static final long DURATION3 = 1000;
    private static final long DURATION4 = 200;      //呼吸灯消失时长
    private static final long DURATION5 = 200;      //点赞获取成功后消失时长
    private static final float MAX_SCALE = 1.4f;
    private final static int TRACK_COLOR = 0xFFFF0000;

    /**
     * A spring curve for the rect growth in startClickAnim, so the opened region can overshoot
     * before it settles. A linear curve drives the alpha and frame animators.
     */
    private static final Interpolator interpolator = new SpringScaleInterpolator(0.6f);
    private static final Interpolator interpolator2 = new LinearInterpolator();
    private static final int FOLLOW_READER_COLOR = 0x99000000;

    /**
     * Scratch path that DyBoxHelper.drawBox reuses for every subjective-answer box, so no Path is
     * allocated per frame.
     */
    private final Path practicePath = new Path();

    private final RectF mRect = new RectF();

    /**
     * Reused for every answer area in onDraw. Its values are bitmap pixels, which
     * canvas.concat(getImageMatrix()) then carries to the screen.
     */
    private final RectF mAnswerRect = new RectF();

    /**
     * Bounds of the opened track in bitmap pixels, after setRectScale has grown and clamped it.
     */
    private final RectF mBmpDstRect = new RectF();

    /**
     * Bounds of the clip bitmap being built in createClipImage, always anchored at (0,0).
     */
    private final RectF mPathRect = new RectF();

    /**
     * Square of side powerSize centred on the top-right corner of mBmpDstRect, where the power
     * (breathing-light) icon sits.
     */
    private final RectF mPowerBgRect = new RectF();

    private final RectF mPowerRect = new RectF();

    /**
     * Copy of mPowerRect that stopClickAnim first pushes down half a height and then slides up, as
     * the incoming icon of the cross-fade.
     */
    private final RectF mPowerRect2 = new RectF();

    // 保存 View的 全局可见矩形
    private final Rect mGlobalRect = new Rect();

    /**
     * The page bitmap as last passed to setImageBitmap. Every fractional coordinate in setQrCode
     * and onDraw is multiplied by its width or height.
     */
    private Bitmap bitmap;

    private PagesDTO bookPage;

    //上一个跟踪的矩阵，如果现在的矩阵和它不一样了，就代表我们移动了图片
    private Matrix matrix;

    private Callback callback;

    private float dianzanHeightSize;

    /**
     * When non-null, createClipImage crops from this full-resolution source instead of from the
     * displayed bitmap.
     */
    private BitmapRegionDecoder decoder;

    /**
     * Read on every touch event and double tap, so a change takes effect with the next gesture.
     */
    private boolean enableZoom = true;

    /**
     * Union of rounded rects for the recite records, rebuilt from scratch on each showReciteShadow
     * call.
     */
    private Path shadowPath = new Path();
    /**
     * All the sizes below are in bitmap pixels. initScale computes each one as a dp size divided
     * by bmpScale, so it shows at its dp size when the page is at its fitted zoom.
     */
    private float radius;
    private float repeatTrackRadius;
    private float repeatTrackBolderWidth;

    private float readScoreSize;
    private float readDoneSize;
    private float readVideoDoneSize;
    private float highReadSizeWidth;
    private float highReadSizeHeight;
    private float readStatusSize;
    private float finishSize;
    private float tipsSize;
    private float tipsVideoSize;
    private float wkVideoSize;
    private float powerSize;//呼吸灯显示的半径
    private float clickOffset;//点击热点是在trackRect的基础上扩上的偏移量
    private float trackRadius;
    private float memberLockSize;
    private Bitmap cornerQrCodeBitmap;
    private Bitmap cornerTargetBitmap;

    /**
     * Icon bitmaps decoded once in the constructor. The two statistics backgrounds are the ones
     * onDraw draws, chosen per bean by style 1 or 2.
     */
    private Bitmap heartBmp;
    private Bitmap tipsBmp;
    private Bitmap tipsVideoBmp;
    private Bitmap wkVideoBmp;
    private Bitmap readDoneBmp;
    private Bitmap readVideoDoneBmp;
    private Bitmap memberLock;
    private Bitmap unfinishBmp;
    private Bitmap finishBmp;
    private Bitmap logoBmp;

    private Bitmap tongjiBmp;
    private Bitmap tongjiBmp2;

    public void setCornerQrCodeBitmap(Bitmap cornerQrCodeBitmap) {
        this.cornerQrCodeBitmap = cornerQrCodeBitmap;

    }


    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Setting the bitmap density to the display density keeps Android from rescaling it when
        // it is wrapped in a drawable, so the image's intrinsic size stays equal to its pixel
        // size. That is what bmpW and bmpH assume.
        if (bitmap != null){

            LOG.d("setDensity "+getResources().getDisplayMetrics().densityDpi);
            bitmap.setDensity(getResources().getDisplayMetrics().densityDpi);
        }


        // Clearing the last tracked matrix makes the next onDraw treat the image matrix as new and
        // call callback.update, even if the matrix values did not change.
        matrix =null;

        super.setImageBitmap(bitmap);   //此时的bitmap需要保持不变
        this.bitmap = bitmap;
        if (bitmap != null) {
            bmpW = bitmap.getWidth();
            bmpH = bitmap.getHeight();
            LOG.d("bmp=" + bmpW + "x" + bmpH+"  getByteCount="+bitmap.getByteCount());
        } else {
            LOG.d("bitmap is null!!!");
        }
        // Called with the current view size. If the view is not laid out yet (0x0), bmpScale keeps
        // its old value here, and onSizeChanged computes it again later.
        initScale(getWidth(), getHeight());
        // Drops any opened track left over from the previous page.
        cleanCurrentTrack();
        // Builds QR and statistics beans from bookPage, so the page data must already be set. The
        // beans are appended to the lists, which are not cleared first.
        setQrCode();
    }

    /**
     * Null bytes remove the decoder. If creation throws IOException, the previous decoder stays in
     * place.
     */
    public void setDecoder(byte[] bytes) {
        if (bytes == null) {
            decoder = null;
            return;
        }
        try {
            decoder = BitmapRegionDecoder.newInstance(bytes, 0, bytes.length, true);
        } catch (IOException e) {
            e.printStackTrace();
            LOG.e(TAG, e, "setDecoder decoder创建失败");
        }
    }

    /**
     * bookPage must be non-null. These original page dimensions, multiplied by sampleSize, map
     * track fractions into the decoder's pixel space in createClipImage.
     */
    public void setOri(int oriWidth, int oriHeight) {
        bookPage.oriWidth = oriWidth;
        bookPage.oriHeight = oriHeight;
    }

    /**
     * Runs while PhotoView is being constructed. The attacher's private mScaleDragDetector field
     * is replaced by reflection, by field name, with a MyGestureDetector. The attacher is then set
     * as that detector's listener, so drag and scale still reach it, with multi-finger moves
     * filtered out.
     */
    @Override
    protected void init() {
        super.init();
        PhotoViewAttacher attacher = (PhotoViewAttacher) getIPhotoViewImplementation();
        //替换PhotoViewAttacher的mScaleDragDetector，以拦截多点触摸
        MyGestureDetector gestureDetector = new MyGestureDetector(getContext());
        Reflect.on(attacher).set("mScaleDragDetector", gestureDetector);
        gestureDetector.setOnGestureListener(attacher);
        setOnDoubleTapListener(new DoubleTapListener(attacher));
    }

    /**
     * Picks one of two icon sets and border colours: the _v2 resources when isNeedAnim is true. It
     * decodes new bitmaps on every call, then redraws.
     */
    public void setConfigs(boolean isNeedAnim) {
        int powerBgBmpId = isNeedAnim ? R.drawable.click_new_power_bg_v2 : R.drawable.click_new_power_bg;
        int power0Id = isNeedAnim ? R.drawable.click_new_power1_base_v2 : R.drawable.click_new_power1;
        int power1Id = isNeedAnim ? R.drawable.click_new_power2_base_v2 : R.drawable.click_new_power2;
        int power2Id = isNeedAnim ? R.drawable.click_new_power3_base_v2 : R.drawable.click_new_power3;
        int bmpPaintColor = isNeedAnim ? BORDER_COLOR : BORDER_PRO_COLOR;
        powerBgBmp = BitmapFactory.decodeResource(getContext().getResources(), powerBgBmpId);
        powerBmps[0] = BitmapFactory.decodeResource(getContext().getResources(), power0Id);
        powerBmps[1] = BitmapFactory.decodeResource(getContext().getResources(), power1Id);
        powerBmps[2] = BitmapFactory.decodeResource(getContext().getResources(), power2Id);
        bmpPaint.setColor(bmpPaintColor);
        invalidate();

    }

    public void setEnableZoom(boolean enableZoom) {
        this.enableZoom = enableZoom;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setOnPhotoTapListener(this);
        setOnViewTapListener(this);
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
        invalidate();
    }

    public void showTrackFinish() {
        invalidate();
    }

    /**
     * Needed while follow-read mode is on, because onDraw skips all overlay drawing unless
     * needInvalidate is set.
     */
    public void forceInvalidate() {
        needInvalidate = true;
        invalidate();
    }

    /**
     * x and y arrive as fractions (0..1) of the display rect. For example, a rect with left 20 and
     * width 400 and x = 0.5 gives mX = 220. The result is in view coordinates, the same space as
     * the mapped trackRect and clickRect that findTrackInfo tests.
     */
    @Override
    public void onPhotoTap(View view, float x, float y) {
        RectF displayRect = getDisplayRect();
        float mX = x * displayRect.width() + displayRect.left;     //这里的mX mY 是手点击的位置在图片上的位置
        float mY = y * displayRect.height() + displayRect.top;
        LOG.d("onPhotoTap  " + mX + "," + mY);
        AbsTrack trackInfo = findTrackInfo(mX, mY);
        //没有点中任何track
        if (trackInfo == null) {
            if (callback != null) {
                callback.onEmptyClicked(mX, mY);
            }
            if (!showFollowRead)
                startRectTipsAnim(); //只有在非跟读模式下才提示
        }

    }

    @Override
    public void onViewTap(View view, float x, float y) {

    }

    /**
     * isStarted stays true from start() until the animation ends or is cancelled.
     */
    private boolean isShowAnimating() {
        return showAnim != null && showAnim.isStarted();
    }

    private boolean isHideAnimating() {
        return hideAnim != null && hideAnim.isStarted();
    }

    /**
     * Does nothing when the service is missing or the device has no vibrator.
     */
    public void vibrator(long milliseconds){
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()){
            vibrator.vibrate(milliseconds);
        }
    }

    private final Paint rectPaint = new Paint();
    private int bmpW;
    private int bmpH;
    private int currentPagePosition = -1;
    /**
     * answerPaint fills the plain answer covers and also draws the statistics badges. answerPaint2
     * fills the subjective answer boxes.
     */
    private final Paint answerPaint, answerPaint2;
    private boolean showTips;
    private final Paint bmpPaint;

    /**
     * Fit-to-view scale of the bitmap, from initScale. It starts at 1 until both the bitmap and
     * the view have non-zero sizes.
     */
    private float bmpScale = 1; //页面的缩放比例
    /**
     * Alpha of the plain answer covers (styles other than 2), driven by startAnswerAnswer.
     */
    private int answerAlpha = 255; //设置drawRect的透明度
    private boolean needInvalidate;
    /**
     * Frames of the power icon, indexed by powerIndex (0..2) from the frame animator in
     * startClickAnim.
     */
    private Bitmap[] powerBmps = new Bitmap[3];
    private int powerIndex;
    float locationRectX;
    /**
     * Fades the tap hint. Each startRectTipsAnim cancels the previous one before replacing it.
     */
    private ValueAnimator trackTipsAnim;
    private int trackTipsAlpha;
    private AnimatorSet hideAnim;
    private AnimatorSet showAnim;

    /**
     * Filled by setQrCode with one bean per QR-type control entry.
     */
    public final List<QrBean> qrBeansList=new ArrayList<>();

    public final List<QrBean> tongJiList=new ArrayList<>();//统计类型二维码

    /**
     * 将二维码文案绘制成bitmap，并按二维码大小缩放
     */
    public static Bitmap sizegetBitmap(Context context,QrBean bean){
        // The row height in layout units is 36 when the QR area spans less than half the page
        // width (whx < 0.5), and 60 otherwise.
        int useWH;
        if(bean.whx<0.5){
            useWH=36;
        }else {
            useWH=60;
        }
        float wb=bean.qrDescWidth*1.0f/bean.qrsize;

        new StringBuilder().append(bean.qrDescWidth).append(":::").append(bean.qrsize).append("::").append(bean.whx);
        // Example: qrDescWidth 200, qrsize 100, whx 0.6. That gives useWH 60, wb 2, realWidth2
        // 120, and a working canvas three times that size: 360x180.
        float realWidth2=wb*useWH;
        new StringBuilder().append(wb).append("::").append(realWidth2);

        // Used further down as the matrix scale, not as a text size. With the numbers above it is
        // 100/60/3 ≈ 0.556, so the 360x180 canvas shrinks to about 200x100, matching qrDescWidth
        // by qrsize.
        float textSize=bean.qrsize*1.0f/useWH/3;
        TextPaint textPaint;
        textPaint = new TextPaint();
        textPaint.setColor(Color.argb(255, 51, 51, 51));
        textPaint.setAntiAlias(true);

        // A fixed text size on the 3x canvas. The final matrix scale is what makes the text
        // proportional to the QR size.
        textPaint.setTextSize(22.5f);
        Bitmap bitmap = Bitmap.createBitmap((int)realWidth2*3, useWH*3, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        StaticLayout sl=new StaticLayout(bean.qrDesc, textPaint, (int)realWidth2*3, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0.0f, false);
        canvas.save();
        //文字居中
        int hstext = sl.getHeight();
        // Centres the text vertically. The offset uses integer division. If the text is taller
        // than the bitmap, hsw is negative and the whole overflow is shifted up, not half of it.
        int hsw = bitmap.getHeight() - hstext;
        float hso = hsw > 0 ? hsw / 2 : hsw;
        canvas.translate(0.0f, hso);
        sl.draw(canvas);

        Matrix matrix=new Matrix();

        matrix.setScale(textSize, textSize);
        // Copies the canvas bitmap through the scale matrix, producing the final scaled bitmap.
        Bitmap fBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),matrix, false);
        new StringBuilder().append(bitmap.getWidth()).append("::").append(bitmap.getHeight());
        canvas.restore();
        return fBitmap;
    }

    /**
     * Needs this.bitmap set. The text size scales with the page width against a 375 base: a 750 px
     * wide page gives 7.5 * 2 = 15. Text placed right of the QR gets the width between the QR
     * rect's right edge and the page edge, left-aligned. Otherwise it spans the full page width,
     * centred. The result is sized to the laid-out text.
     */
    public Bitmap drawLeftRightStyle(Context context,QrBean bean,boolean isLeftRightText){
        Bitmap bitmap;
        TextPaint textPaint=new TextPaint();

        float size=7.5f;
        size=this.bitmap.getWidth()*1.0f/375*size;

        textPaint.setColor(Color.argb(255, 51, 51, 51));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(size);
        StaticLayout sl=new StaticLayout(bean.qrDesc, textPaint, isLeftRightText?(int)(this.bitmap.getWidth()-bean.mQrRect.right):this.bitmap.getWidth(), isLeftRightText?Layout.Alignment.ALIGN_NORMAL:Layout.Alignment.ALIGN_CENTER, 1.2f, 0.0f, false);
        bitmap = Bitmap.createBitmap(sl.getWidth(),sl.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        sl.draw(canvas);
        return bitmap;
    }
    /**
     * Converts each preViewControllInfo entry into a QrBean. Every rect comes from fractions of
     * the current bitmap size.
     */
    public void setQrCode(){
        if(!hasQrCode() || bitmap == null){
            return;
        }
        for (BookPreViewBean.BookPreViewControllInfo bookPreViewControllInfo : bookPage.preViewControllInfo) {
            QrBean bean=new QrBean();
            bean.type=bookPreViewControllInfo.control_detail.get("控制类型");



            // A missing type returns at once, so no later entry in the list is read.
            if (bean.type==null){
                return;
            }

            // Example: a 1000x1500 bitmap with top 0.1, bottom 0.2, left 0.1, right 0.5 gives a QR
            // square from (100,150) to (250,300) with qrsize 150. The text rect runs from x 250 to
            // 500, so qrDescWidth is 250 and whx is 0.4.
            if(bean.type.contains("二维码")){
                if(bookPreViewControllInfo.control_detail.get("二维码样式")!=null){
                    // Integer.parseInt throws NumberFormatException if the style value is not a
                    // plain integer.
                    bean.style=Integer.parseInt(bookPreViewControllInfo.control_detail.get("二维码样式"));
                }
                bean.qrUrl=bookPreViewControllInfo.control_detail.get("二维码内容");
                //二维码文案
                bean.qrDesc=bookPreViewControllInfo.control_detail.get("二维码文案");

                bean.whx = bookPreViewControllInfo.control_right-bookPreViewControllInfo.control_left;
                new StringBuilder().append(bookPreViewControllInfo.control_right-bookPreViewControllInfo.control_left);
                bean.mQrRect.top = (bitmap.getHeight()*bookPreViewControllInfo.control_top);
                bean.mQrRect.bottom = (bitmap.getHeight()*bookPreViewControllInfo.control_bottom);

                bean.qrsize=(int)(bean.mQrRect.bottom - bean.mQrRect.top);

                bean.mQrRect.left = (bitmap.getWidth()*bookPreViewControllInfo.control_left);
                bean.mQrRect.right = (bean.mQrRect.left +  bean.qrsize);

                bean.mOtherRect.top = bean.mQrRect.top;
                bean.mOtherRect.left = bean.mQrRect.left +  bean.qrsize;
                bean.mOtherRect.right = (bitmap.getWidth()*bookPreViewControllInfo.control_right);
                bean.mOtherRect.bottom = bean.mQrRect.bottom;


                bean.qrDescWidth=(int)((bitmap.getWidth()*bookPreViewControllInfo.control_right)-bean.mQrRect.left-bean.qrsize);
                bean.qrCodeBitmap=null;

                qrBeansList.add(bean);
                new StringBuilder().append(qrBeansList.size());
            }else if(bean.type.contains("练习统计")){
                String style=bookPreViewControllInfo.control_detail.get("样式");
                if (!TextUtils.isEmpty(style) && TextUtils.equals(String.valueOf(style),"1")){
                    bean.style=bookPreViewControllInfo.control_detail.get("内容类型").equals("统计正确率")?1:2;
                    bean.mQrRect.top = (bitmap.getHeight()*bookPreViewControllInfo.control_top);
                    bean.mQrRect.bottom = (bitmap.getHeight()*bookPreViewControllInfo.control_bottom);

                    bean.mQrRect.left = (bitmap.getWidth()*bookPreViewControllInfo.control_left);
                    bean.mQrRect.right = (bitmap.getWidth()*bookPreViewControllInfo.control_right);

                    new StringBuilder().append(bean.mQrRect.toString()).append("：：").append(tongjiBmp2.getHeight()*1.0f/2f).append("：：").append(tongjiBmp2.getWidth()*1.0f/2f);

                    Bitmap itmap=bean.style==1?tongjiBmp:tongjiBmp2;
                    // The rect is replaced by the one RectFitter.scaleRectToFit returns for the
                    // chosen badge bitmap. onDraw draws into that rect.
                    bean.mQrRect=RectFitter.scaleRectToFit(itmap,bean.mQrRect);

                    tongJiList.add(bean);

                }


            }
        }
    }

    /**
     * Rounds to the nearest pixel. At density 3, 10 dp gives 30.5, which is cast to 30.
     */
    private static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Always returns the same mGlobalRect instance, refreshed in place. Every bean whose
     * globalRect came from here shares that one object and sees later updates.
     */
    public Rect getGlobalRect() {
        getGlobalVisibleRect(mGlobalRect);
        return mGlobalRect;
    }

    public static Rect getTextRect(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    /**
     * Double-tap zoom is swallowed (returns true without zooming) when zoom is disabled or the
     * page has control regions.
     */
    class DoubleTapListener extends DefaultOnDoubleTapListener {

        public DoubleTapListener(PhotoViewAttacher photoViewAttacher) {
            super(photoViewAttacher);
        }

        @Override
        public boolean onDoubleTap(MotionEvent ev) {
            if (!enableZoom || hasControlTrack()) {
                return true;
            } else {
                return super.onDoubleTap(ev);
            }
        }
    }

    /**
     * Cancelling a running show animation fires its cancel listeners, which report
     * onTrackOpenCanceled and reset powerIndex to 2, before the new click is forwarded.
     */
    public void onTrackTap(AbsTrack trackInfo) {
        if (showAnim != null) {
            if (isShowAnimating()) {
                showAnim.cancel();
            }
        }
        if (hideAnim != null) {
            if (isHideAnimating()) {
                hideAnim.cancel();
            }
        }
        if (callback != null) {
            callback.onTrackClicked(trackInfo);
        }
    }

    public PagesDTO getBookPage() {
        return bookPage;
    }

    public void setBookPage(PagesDTO bookPage) {
        this.bookPage = bookPage;
    }

    /**
     * Fit scale: for a 1000x1500 bitmap in a 1080x1920 view, the bitmap aspect (0.667) is greater
     * than the view's (0.5625), so width limits and bmpScale = 1.08. At density 3, radius is then
     * 30 / 1.08 ≈ 27.8 bitmap pixels, which shows as about 30 screen pixels.
     */
    private void initScale(int w, int h) {
        if (bmpW > 0 && bmpH > 0 && w > 0 && h > 0) {
            float widthScale = 1f * w / bmpW;  //计算需要伸缩的比例
            float heightScale = 1f * h / bmpH;
            if ((1f * bmpW / bmpH) > (1f * w / h)) {
                bmpScale = widthScale;
            } else {
                bmpScale = heightScale;
            }
            LOG.d("scale=" + bmpScale);
        }

        radius = dp2px(getContext(), 10) / bmpScale;
        tipsSize = dp2px(getContext(), 22) / bmpScale;
        powerSize = dp2px(getContext(), 24) / bmpScale;//呼吸灯显示的半径
        clickOffset = dp2px(getContext(), 30) / bmpScale;
        tipsVideoSize = dp2px(getContext(), 28) / bmpScale;
        trackRadius = dp2px(getContext(), 10) / bmpScale;
        bmpPaint.setStrokeWidth(dp2px(getContext(), 3) / bmpScale);

        repeatTrackRadius = dp2px(getContext(), 4) / bmpScale;
        wkVideoSize = dp2px(getContext(), 48) / bmpScale;
        readStatusSize = dp2px(getContext(), 45) / bmpScale;
        readDoneSize = dp2px(getContext(), 22) / bmpScale;
        readVideoDoneSize = dp2px(getContext(), 44) / bmpScale;
        rectPaint.setStrokeWidth(dp2px(getContext(), 1) / bmpScale);

        repeatTrackBolderWidth = dp2px(getContext(), 1) / bmpScale;
        repeatShadowPaint.setStrokeWidth(repeatTrackBolderWidth);
        // Not divided by bmpScale, so it stays in screen pixels.
        readScoreSize = dp2pxTextSize(getContext(), 21f);
        finishSize = dp2px(getContext(), DensityKt.isPhone(getContext()) ? 56 : 40) / bmpScale;
        memberLockSize = dp2px(getContext(), 44) / bmpScale;
        answerPaint.setStrokeWidth(dp2px(getContext(), 1) / bmpScale);
    }


    /**
     * Unlike dp2px, this truncates instead of rounding.
     */
    public int dp2pxTextSize(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initScale(w, h);
    }

    /**
     * Pulses trackAlpha linearly from 0 up to 200 and back to 0 over DURATION3, redrawing on every
     * step.
     */
    private void startRectAnim() {
        ValueAnimator trackAlphaAnim = ValueAnimator.ofInt(0, 200, 0);
        trackAlphaAnim.setInterpolator(interpolator2);
        trackAlphaAnim.setDuration(DURATION3);
        trackAlphaAnim.addUpdateListener(animation -> {
            trackAlpha = (int) animation.getAnimatedValue();
            invalidate();
        });
        trackAlphaAnim.start();
    }


    public void hideRectTipsAnim() {

        // The alpha is zeroed before cancelling. A cancelled animator sends no further updates, so
        // the hint stays hidden.
        trackTipsAlpha = 0;
        invalidate();
        if (trackTipsAnim != null && trackTipsAnim.isStarted())
            trackTipsAnim.cancel();
    }

    /**
     * Shows the hint at full alpha at once, holds it for 2000 ms, then fades it out over 300 ms.
     * Calling again restarts the hold.
     */
    public void startRectTipsAnim() {
        trackTipsAlpha = 255;
        invalidate();
        if (trackTipsAnim != null && trackTipsAnim.isStarted())
            trackTipsAnim.cancel();
        trackTipsAnim = ValueAnimator.ofInt(255, 0);
        trackTipsAnim.setInterpolator(interpolator2);
        trackTipsAnim.setDuration(300);
        trackTipsAnim.setStartDelay(2000);
        trackTipsAnim.addUpdateListener(animation -> {
            trackTipsAlpha = (int) animation.getAnimatedValue();
            invalidate();
        });
        trackTipsAnim.start();
    }

    /**
     * With isShow true, answerAlpha fades from 255 to 0, uncovering the answers; with false it
     * goes from 0 back to 255. Each call starts an independent animator, so overlapping calls both
     * write answerAlpha.
     */
    public void startAnswerAnswer(final boolean isShow) {
        ValueAnimator tipAnim = ValueAnimator.ofFloat(0, 1);
        tipAnim.setInterpolator(new LinearInterpolator());
        tipAnim.setDuration(DURATION);
        tipAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float scale = (float) animator.getAnimatedValue();
                if (isShow) {
                    answerAlpha = (int) (255 * (1 - scale));
                } else {
                    answerAlpha = (int) (255 * scale);
                }
                invalidate();
            }
        });
        tipAnim.start();
    }

    /**
     * Mask paint for createClipImage. The mask is drawn with no xfermode and the image with
     * SRC_IN, so the image shows only inside the rounded rect.
     */
    private final Paint bmpPaint2;

    /**
     * currentClickTrack is assigned before the null check, so passing null also clears any opened
     * track.
     */
    public void startClickAnim(final PagesDTO.TrackInfoBean trackInfoBean) {
        currentClickTrack = trackInfoBean;
        if (currentClickTrack == null) {
            return;
        }
        new StringBuilder().append(currentClickTrack.maxScale);
        showAnim = new AnimatorSet();
        // Grows the opened rect from its original size to the bean's maxScale. The end listener
        // reports onTrackOpened and the cancel listener reports onTrackOpenCanceled.
        ValueAnimator rectAnim = ValueAnimator.ofFloat(1, currentClickTrack.maxScale);
        rectAnim.setInterpolator(interpolator);
        rectAnim.setDuration(DURATION);
        rectAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onTrackOpened(trackInfoBean);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (callback != null) {
                    callback.onTrackOpenCanceled(trackInfoBean);
                }
            }
        });
        rectAnim.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            setRectScale(trackInfoBean, scale);
        });

        // With linear timing and integer evaluation, one 1000 ms cycle shows frame 0 for about 250
        // ms, frame 1 for 250 ms and frame 2 for the last 500 ms.
        ValueAnimator pwAnim = ValueAnimator.ofInt(0, 1, 2, 2, 2);
        pwAnim.setDuration(DURATION3);
        pwAnim.setInterpolator(interpolator2);
        pwAnim.setRepeatMode(ValueAnimator.RESTART);
        // Infinite repeat means the set never ends on its own. Only cancel stops it, and the set's
        // cancel listener then leaves powerIndex at frame 2.
        pwAnim.setRepeatCount(ValueAnimator.INFINITE);
        pwAnim.addUpdateListener(animation -> {
            powerIndex = (int) animation.getAnimatedValue();
            invalidate();
        });
        showAnim.playTogether(rectAnim, pwAnim);
        showAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                powerIndex = 2;
            }
        });
        showAnim.start();
    }

    /**
     * Records must already carry a mapped trackRect. Each becomes a rounded rect with a fixed 6 px
     * corner radius.
     */
    public void showReciteShadow(boolean isShow, ArrayList<PagesDTO.TrackInfoBean> thinkRecords) {
        showReciteShadow = isShow;

        shadowPath.reset();
        for (PagesDTO.TrackInfoBean trackInfoBean : thinkRecords) {
            shadowPath.addRoundRect(trackInfoBean.trackRect, 6, 6, Path.Direction.CW);
        }
        invalidate();
    }

    //isFinish为true时直接清除当前track
    public void stopClickAnim(boolean isFinish) {
        // Always cancels the open animation first. It then returns without notifying when a hide
        // is already running or no track is open. With isFinish true, the track is cleared
        // immediately.
        PagesDTO.TrackInfoBean trackInfoBean = currentClickTrack;
        if (isShowAnimating()) {
            showAnim.cancel();
        }
        if (isHideAnimating() || trackInfoBean == null) {
            return;
        }
        if (callback != null) {
            callback.onTrackClose(trackInfoBean, isFinish);
        }
        if (isFinish) {
            cleanCurrentTrack();
            return;
        }
        // mPowerRect2 starts half an icon lower. The update listener lifts both rects by cbH *
        // scale and cross-fades: powerAlpha goes from 255 to 0 while powerAlpha2 goes from 0 to
        // 255.
        mPowerRect2.offset(0, mPowerRect.height() / 2);
        float bgW = mPowerBgRect.width();
        float bgH = mPowerBgRect.height();
        float cbW = mPowerRect.width();
        float cbH = mPowerRect.height();
        float crW = mPowerRect2.width();
        float crH = mPowerRect2.height();
        float coH = mPowerRect.top;
        float crH2 = mPowerRect2.top;
        hideAnim = new AnimatorSet();
        ValueAnimator pwAnim = ValueAnimator.ofFloat(0, 1);
        pwAnim.setInterpolator(interpolator2);
        pwAnim.setDuration(DURATION2);
        pwAnim.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            float dy = cbH * scale;
            mPowerRect.offsetTo(mPowerRect.left, coH - dy);
            mPowerRect2.offsetTo(mPowerRect2.left, crH2 - dy);
            powerAlpha = (int) (255 * (1 - scale));
            powerAlpha2 = (int) (255 * scale);
            invalidate();
        });
    }

    public void cleanCurrentTrack() {
        currentClickTrack = null;
        invalidate();
    }

    private PagesDTO.TrackInfoBean currentClickTrack;

    /**
     * Grows originalRect about its centre. At scale 1.2, a 100 px wide rect gains 10 px on each
     * side. It is then shifted, keeping its size, to stay inside the bitmap and leave room for the
     * half-icon above its top and right of it. The clamps run left before right, so a rect wider
     * than the room ends up pinned to the right limit.
     */
    private void setRectScale(PagesDTO.TrackInfoBean currentClickTrack, float scale) {
        if (currentClickTrack == null || currentClickTrack.originalRect == null) {
            return;
        }
        mBmpDstRect.set(currentClickTrack.originalRect);

        float widthScale = mBmpDstRect.width() * (scale - 1) / 2;
        float heightScale = mBmpDstRect.height() * (scale - 1) / 2;
        mBmpDstRect.left -= widthScale;
        mBmpDstRect.top -= heightScale;
        mBmpDstRect.right += widthScale;
        mBmpDstRect.bottom += heightScale;

        float w = mBmpDstRect.width();
        float h = mBmpDstRect.height();
        if (mBmpDstRect.left < 0) {
            mBmpDstRect.left = 0 + bmpPaint.getStrokeWidth();
            mBmpDstRect.right = mBmpDstRect.left + w;
        }
        if (mBmpDstRect.top < (powerSize / 2)) {
            mBmpDstRect.top = powerSize / 2 + bmpPaint.getStrokeWidth();
            mBmpDstRect.bottom = mBmpDstRect.top + h;
        }
        if (mBmpDstRect.right > bmpW - bmpPaint.getStrokeWidth() - (powerSize / 2)) {
            mBmpDstRect.right = bmpW - bmpPaint.getStrokeWidth() - (powerSize / 2);
            mBmpDstRect.left = mBmpDstRect.right - w;
        }

        // The clipped image is built once per bean and then reused on later scale steps.
        if (currentClickTrack.scaleBitmap == null) {
            currentClickTrack.scaleBitmap = createClipImage(currentClickTrack);
        }
        locationRectX = mBmpDstRect.right;
        // The power background and icon squares share one centre: the clamped top-right corner.
        mPowerBgRect.left = locationRectX - powerSize / 2;
        mPowerBgRect.top = mBmpDstRect.top - powerSize / 2;
        mPowerBgRect.right = locationRectX + powerSize / 2;
        mPowerBgRect.bottom = mBmpDstRect.top + powerSize / 2;
        mPowerRect.left = locationRectX - powerSize / 2;
        mPowerRect.top = mBmpDstRect.top - powerSize / 2;
        mPowerRect.right = locationRectX + powerSize / 2;
        mPowerRect.bottom = mBmpDstRect.top + powerSize / 2;
        mPowerRect2.set(mPowerRect);
        invalidate();
    }

    /**
     * Passing -1 means no tint colour is drawn over the clip.
     */
    private Bitmap createClipImage(PagesDTO.TrackInfoBean trackInfo) {
        return createClipImage(trackInfo, -1);
    }

    public Bitmap getBBitmap() {
        return backBitmap;
    }

    private Bitmap backBitmap;

    /**
     * 创建点读区域的圆角裁剪图
     */
    private Bitmap createClipImage(PagesDTO.TrackInfoBean trackInfo, int bgColor) {
        // Rounds the track rect to whole pixels and shifts it 2 px right and down. Returns null
        // when it is empty, or when no bitmap or page is set.
        Rect rect = new Rect();
        trackInfo.originalRect.round(rect);
        rect.offset(2, 2);
        LOG.d(TAG, "createClipImage rect : " + rect.toString() + "--originalRect: " + trackInfo.originalRect.toString());
        if (rect.width() == 0 || rect.height() == 0) {
            LOG.e(TAG, "Failed to createClipImage, rect size is zero!");
            return null;
        }
        if (this.bitmap == null) {
            LOG.e(TAG, "Failed to createClipImage, bitmap is null!");
            return null;
        }
        if (bookPage == null) {
            LOG.e(TAG, "Failed to createClipImage, bookPage is null!");
            return null;
        }
        Bitmap targetBitmap = null;
        if (decoder != null) {//通过byte导入的图走这个代码块
            Rect rect2 = new Rect();
            // Maps fractions into decoder pixels: track_left 0.1 with oriWidth 1000 and sampleSize
            // 2 gives 200.
            rect2.left = (int) (trackInfo.track_left * bookPage.oriWidth * bookPage.sampleSize);
            rect2.top = (int) (trackInfo.track_top * bookPage.oriHeight * bookPage.sampleSize);
            rect2.right = (int) (trackInfo.track_right * bookPage.oriWidth * bookPage.sampleSize);
            rect2.bottom = (int) (trackInfo.track_bottom * bookPage.oriHeight * bookPage.sampleSize);
            // Only a rect fully outside the decoder bounds is rejected. A rect that partly
            // overlaps is still passed to decodeRegion.
            if (rect2.right <= 0
                    || rect2.bottom <= 0
                    || rect2.left >= decoder.getWidth()
                    || rect2.top >= decoder.getHeight()) {
                LOG.e(TAG, "rectangle is outside the image," + "rect:" + rect2.toString() + "--decoder width:" + decoder.getWidth() + "--decoder height:" + decoder.getHeight());
                return null;     //越界了
            }
            mPathRect.set(0, 0, rect2.width(), rect2.height());

            //重新创建Bitmap
            int width = (int) mPathRect.width();
            int height = (int) mPathRect.height();
            if (width == 0 || height == 0) {
                LOG.e(TAG, "Failed to create TargetBitmap, mPathRect width or height is 0!");
                return null;
            }
            targetBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(targetBitmap);
            // The xfermode is reset first because a previous call leaves bmpPaint2 in SRC_IN mode.
            // Without the reset, the mask itself would be drawn with SRC_IN onto an empty canvas
            // and nothing would show.
            bmpPaint2.setXfermode(null);
            canvas.drawRoundRect(mPathRect, trackRadius, trackRadius, bmpPaint2);
            bmpPaint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            Bitmap src = decoder.decodeRegion(rect2, options);
            // The decoded region is drawn into a rect of the same size, so it lands 1:1 and is
            // clipped to the rounded mask.
            canvas.drawBitmap(src, null, mPathRect, bmpPaint2);
            // The tint uses drawColor's default SRC_OVER over the whole canvas, corners included.
            if (bgColor != -1) {
                canvas.drawColor(bgColor);
            }
        } else {
            //将bitmap重新绘制到targetBitmap上,
            mPathRect.set(0, 0, rect.width(), rect.height());
            int width = (int) mPathRect.width();
            int height = (int) mPathRect.height();
            if (width == 0 || height == 0) {
                LOG.e(TAG, "2 Failed to create TargetBitmap, mPathRect width o height irs 0!");
                return null;
            }
            targetBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(targetBitmap);
            bmpPaint2.setXfermode(null);
            canvas.drawRoundRect(mPathRect, trackRadius, trackRadius, bmpPaint2);
            bmpPaint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(this.bitmap, rect, mPathRect, bmpPaint2);
            if (bgColor != -1) {
                canvas.drawColor(bgColor);
            }
        }
        return targetBitmap;
    }

    /**
     * Alphas of the outgoing and incoming power icons in the stopClickAnim cross-fade.
     */
    private int powerAlpha = 255;
    private int powerAlpha2 = 0;
    private final Paint repeatShadowPaint;
    private final static int REPEAT_SHADOW_COLOR = 0x4DF6C344;

    private int trackAlpha;
    private boolean showReciteShadow;
    private boolean showFollowRead;
    private Bitmap powerBgBmp;

    /**
     * Overlays are drawn in bitmap pixels under the image matrix, so they pan and zoom with the
     * page.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap == null || bmpW == 0 || bmpH == 0) {
            return;
        }

        //跟读模式下仅在强制刷新时绘制
        if (showFollowRead && !needInvalidate) return;


        canvas.save();
        //应用Matrix
        canvas.concat(getImageMatrix());

        //画答案区
        if (hasAnswerTrank()) {
            // Only answers with localHidden set are drawn, as covers over the printed answer.
            for (PagesDTO.AnswerInfoBean answerInfoBean : bookPage.answer_info) {
                if (!answerInfoBean.localHidden) {
                    continue;
                }
                mAnswerRect.left = bitmap.getWidth() * (answerInfoBean.answer_left);
                mAnswerRect.top = bitmap.getHeight() * (answerInfoBean.answer_top);
                mAnswerRect.right = bitmap.getWidth() * (answerInfoBean.answer_right);
                mAnswerRect.bottom = bitmap.getHeight() * (answerInfoBean.answer_bottom);

                // A pill shape by default. When DyDragHelper.limitMaximumHigh reports the rect too
                // tall for the current scale, the radius is capped at 12 dp in bitmap pixels.
                float anRadius = mAnswerRect.height() / 2;

                if (answerInfoBean.style == 2) { //题库样式：主观题边框
                    //圆角
                    if (DyDragHelper.INSTANCE.limitMaximumHigh(mAnswerRect, bmpScale)) {  //最大半径不能超过12dp
                        anRadius = dp2px(getContext(), 12) / bmpScale;
                    }
                    answerPaint2.setStyle(Paint.Style.FILL);
                    answerPaint2.setColor(android.graphics.Color.parseColor("#FFFFFF"));
                    canvas.drawRoundRect(mAnswerRect, anRadius, anRadius, answerPaint2);
                    DyBoxHelper.INSTANCE.drawBox(canvas, mAnswerRect, DyDragHelper.INSTANCE.getColors().get(0), answerPaint2, practicePath, bmpScale);
                } else {
                    // Setting the alpha here also affects the statistics badges drawn later with
                    // the same paint.
                    answerPaint.setAlpha(answerAlpha);
                    canvas.drawRect(mAnswerRect, answerPaint);
                }
            }
        }
        if(qrBeansList!=null&&!qrBeansList.isEmpty()){
            for (QrBean qrBean:qrBeansList){
            }
        }
        //画统计二维码
        if(tongJiList!=null&&!tongJiList.isEmpty())
        for (QrBean qrBean:tongJiList){
            // Style 1 (accuracy) and style 2 use different backgrounds, each stretched into the
            // fitted rect built in setQrCode.
            if(qrBean.style==1){
                canvas.drawBitmap(tongjiBmp, null,qrBean.mQrRect, answerPaint);

            }else {
                canvas.drawBitmap(tongjiBmp2, null,qrBean.mQrRect, answerPaint);


            }
        }
        canvas.restore();

        canvas.save();
        canvas.concat(getImageMatrix());
        //通知drag getImageMatrix 已经更新了，去做同步
        if (this.matrix == null) {
            this.matrix = new Matrix(getImageMatrix());
            if (callback != null)
                callback.update(this.matrix);
        } else if (!this.matrix.equals(getImageMatrix())) {
            this.matrix.set(getImageMatrix());
            if (callback != null)
                callback.update(this.matrix);
        }
        canvas.restore();

    }

    /**
     * x and y are view coordinates. Regions are checked in a fixed order: read tracks, then
     * videos, then controls; the first hit wins. The mapped rects are only valid if the set*Rect
     * helpers ran after the last matrix change.
     */
    private AbsTrack findTrackInfo(float x, float y) {
        if (hasClickTrack()) {
            PagesDTO.TrackInfoBean trackInfo = null;
            for (PagesDTO.TrackInfoBean item : bookPage.track_info) {
                // Tracks whose rect has never been mapped are skipped.
                if(item.trackRect!=null&&item.realContains(x, y)) {
                    trackInfo = item;
                    break;
                }
            }
            if (trackInfo != null) {
                return trackInfo;
            }
        }

        if (hasVideoTrack()) {
            AbsTrack absTrackInfo;
            for (PagesDTO.VideoInfoBean item : bookPage.video_info) {
                absTrackInfo = item;
                //只要找到就返回
                if (absTrackInfo.contains(x, y)) {
                    return item;
                }
            }

        }

        //控制组件中也有可点矩形
        if (hasControlTrack()) {
            for (PagesDTO.ControlInfoBean item : bookPage.control_info) {
                // Control types listed in noNeedBlurredClickControlInfo are tested with
                // realContains; every other control is tested with contains.
                if (noNeedBlurredClickControlInfo(item)
                        && item.realContains(x, y)) {
                    return item;
                }else if (!noNeedBlurredClickControlInfo(item)  && item.contains(x, y)) { //其余控制组件按扩大后的边框判断
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * 返回true的控制组件只按精确边框判断点击
     *
     * @param item
     * @return
     */
    private boolean noNeedBlurredClickControlInfo(PagesDTO.ControlInfoBean item) {
        // 任务学分 matches as a substring anywhere in the type. The other six names must match
        // exactly. A missing or empty type gives false.
        return !TextUtils.isEmpty(item.getDetail("控制类型"))
                && (item.getDetail("控制类型").contains("任务学分") ||
                TextUtils.equals("嵌入视频", item.getDetail("控制类型")) ||
                TextUtils.equals("嵌入页面展示", item.getDetail("控制类型")) ||
                TextUtils.equals("朗读评测", item.getDetail("控制类型")) ||
                TextUtils.equals("朗读评测评价", item.getDetail("控制类型")) ||
                TextUtils.equals("遮罩背诵", item.getDetail("控制类型")) ||
                TextUtils.equals("遮罩背诵评价", item.getDetail("控制类型")));
    }

    private void setTrackRect(PagesDTO.TrackInfoBean trackInfo) {
        // originalRect is computed once per bean from the bitmap size at that time and then
        // cached. A later bitmap of a different size does not refresh it.
        if (trackInfo.originalRect == null) {
            trackInfo.originalRect = new RectF();
            trackInfo.originalRect.left = (trackInfo.track_left * bmpW);            //未经缩放的数据
            trackInfo.originalRect.top = (trackInfo.track_top * bmpH);
            trackInfo.originalRect.right = (trackInfo.track_right * bmpW);
            trackInfo.originalRect.bottom = (trackInfo.track_bottom * bmpH);

            float scaleW = Math.min(MAX_SCALE, (bmpW - powerSize) / trackInfo.originalRect.width());
            float scaleH = Math.min(MAX_SCALE, (bmpH - powerSize) / trackInfo.originalRect.height());
            // maxScale is forced to 1, so scaleRect ends up equal to trackRect and the open
            // animation keeps the rect's size.
            trackInfo.maxScale = 1;          //点读区域最大比例为1
        }

        if (trackInfo.trackRect == null) {
            trackInfo.trackRect = new RectF();                          //此处的trackInfo.trackRect经过缩放
        }
        if (trackInfo.scaleRect == null) {
            trackInfo.scaleRect = new RectF();
        }
        if (trackInfo.clickRect == null) {
            trackInfo.clickRect = new RectF();
        }
        trackInfo.trackRect.set(trackInfo.originalRect);
        trackInfo.scaleRect.set(trackInfo.originalRect);
        float w = trackInfo.trackRect.width() * (trackInfo.maxScale - 1) / 2;
        float h = trackInfo.trackRect.height() * (trackInfo.maxScale - 1) / 2;
        trackInfo.scaleRect.left -= w;
        trackInfo.scaleRect.top -= h;
        trackInfo.scaleRect.right += w;
        trackInfo.scaleRect.bottom += h;
        //热点扩大
        trackInfo.clickRect.set(trackInfo.trackRect);
        // A negative inset grows each side, before mapping. With clickOffset 30, the hot area is
        // 60 bitmap px wider and taller, and zooms along with the page.
        trackInfo.clickRect.inset(-clickOffset, -clickOffset);
        // The mapped rects reflect the image matrix at this moment. They must be recomputed after
        // any pan or zoom before taps are tested again.
        getImageMatrix().mapRect(trackInfo.trackRect);
        getImageMatrix().mapRect(trackInfo.scaleRect);

        getImageMatrix().mapRect(trackInfo.clickRect);
        trackInfo.globalRect = getGlobalRect();
    }

    /**
     * Same scheme as setTrackRect for a video region, without a scaled rect.
     */
    private void setVideoRect(PagesDTO.VideoInfoBean trackInfo) {
        if (trackInfo.originalRect == null) {
            trackInfo.originalRect = new RectF();
            trackInfo.originalRect.left = (trackInfo.video_left * bmpW);            //未经缩放的数据
            trackInfo.originalRect.top = (trackInfo.video_top * bmpH);
            trackInfo.originalRect.right = (trackInfo.video_right * bmpW);
            trackInfo.originalRect.bottom = (trackInfo.video_bottom * bmpH);
        }

        if (trackInfo.trackRect == null) {
            trackInfo.trackRect = new RectF();                          //此处的trackInfo.trackRect经过缩放
        }
        if (trackInfo.clickRect == null) {
            trackInfo.clickRect = new RectF();
        }
        trackInfo.trackRect.set(trackInfo.originalRect);
        //热点扩大
        trackInfo.clickRect.set(trackInfo.trackRect);
        trackInfo.clickRect.inset(-clickOffset, -clickOffset);

        getImageMatrix().mapRect(trackInfo.trackRect);
        getImageMatrix().mapRect(trackInfo.clickRect);
        trackInfo.globalRect = getGlobalRect();
    }

    /**
     * Same scheme as setVideoRect for a control region. Its clickRect is the grown rect that
     * contains may use.
     */
    private void setControlRect(PagesDTO.ControlInfoBean trackInfo) {
        if (trackInfo.originalRect == null) {
            trackInfo.originalRect = new RectF();
            trackInfo.originalRect.left = (trackInfo.control_left * bmpW);            //未经缩放的数据
            trackInfo.originalRect.top = (trackInfo.control_top * bmpH);
            trackInfo.originalRect.right = (trackInfo.control_right * bmpW);
            trackInfo.originalRect.bottom = (trackInfo.control_bottom * bmpH);
        }

        if (trackInfo.trackRect == null) {
            trackInfo.trackRect = new RectF();                          //此处的trackInfo.trackRect经过缩放
        }
        if (trackInfo.clickRect == null) {
            trackInfo.clickRect = new RectF();
        }
        trackInfo.trackRect.set(trackInfo.originalRect);
        //热点扩大
        trackInfo.clickRect.set(trackInfo.trackRect);
        trackInfo.clickRect.inset(-clickOffset, -clickOffset);

        getImageMatrix().mapRect(trackInfo.trackRect);
        getImageMatrix().mapRect(trackInfo.clickRect);
        trackInfo.globalRect = getGlobalRect();
    }

    //按需禁用缩放，多指移动时消费事件
    class MyGestureDetector extends EclairGestureDetector {
        /**
         * A separate pinch detector whose scale steps go straight to the attacher, and which this
         * class can bypass on each event.
         */
        protected final ScaleGestureDetector mDetector;
        private float downx;

        public MyGestureDetector(Context context) {
            super(context);

            ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float scaleFactor = detector.getScaleFactor();

                    // A NaN or infinite factor is dropped, so it never reaches the attacher's
                    // scale matrix.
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

            mDetector = new ScaleGestureDetector(context, mScaleListener);
        }

        @Override
        public boolean isScaling() {
            return mDetector.isInProgress();
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Pinch input is only fed in when zoom is enabled and the page has no control regions.
            if (enableZoom && !hasControlTrack()) {
                //当有控制矩形时，禁用缩放功能
                mDetector.onTouchEvent(ev);
            }
            int action = ev.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    downx = ev.getX();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_UP:
                    downx = 0;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    downx = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move with two or more pointers is consumed here and never reaches the base
                    // detector, so the attacher does not drag during multi-finger moves.
                    if (ev.getPointerCount() >= 2)
                        return true;
                    break;
            }
            return super.onTouchEvent(ev);
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public interface Callback {
        /**
         * Receives this view's reused matrix instance whenever onDraw sees the image matrix
         * change.
         */
        void update(Matrix matrix);

        void onTrackClicked(AbsTrack track);

        void onTrackOpened(AbsTrack track);

        void onTrackClosed(AbsTrack track);

        void onTrackClose(AbsTrack track, boolean isFinish);

        void onTrackOpenCanceled(AbsTrack track);

        void onVideoEnded(AbsTrack track);

        void onEmptyClicked(float x, float y);
    }

    public DyPrintPreviewComponentClickReadView(Context context) {
        this(context, null);
    }

    public DyPrintPreviewComponentClickReadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets up the paints and decodes all icon bitmaps up front, on the constructing thread.
     */
    public DyPrintPreviewComponentClickReadView(Context context, AttributeSet attrs,
                                                int defStyle) {
        super(context, attrs, defStyle);

        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        //答案条 画笔
        answerPaint = new Paint();
        answerPaint.setStyle(Paint.Style.FILL);
        answerPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        answerPaint.setColor(Color.rgb(255, 255, 255));

        answerPaint2 = new Paint();
        answerPaint2.setFlags(Paint.ANTI_ALIAS_FLAG);

        //边缘框框的画笔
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
        heartBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.click_new_heart2);
        tipsBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.click_new_diandutishi);
        tipsVideoBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.click_new_shipintishi);
        wkVideoBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.clickread_wk_play);
        readDoneBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.digital_read_done);
        readVideoDoneBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.digital_read_done_video);
        memberLock = BitmapFactory.decodeResource(context.getResources(), R.drawable.clickread_member_lock);
        unfinishBmp = BitmapFactory.decodeResource(context.getResources(), DensityKt.isPhone(context) ? R.drawable.digital_page_unfinish : R.drawable.digital_page_unfinish_pad);
        finishBmp = BitmapFactory.decodeResource(context.getResources(), DensityKt.isPhone(context) ? R.drawable.digital_page_finish : R.drawable.digital_page_finish_pad);
        logoBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.dy_logo);
        tongjiBmp=BitmapFactory.decodeResource(context.getResources(), R.mipmap.print_tongji_bg);
        tongjiBmp2=BitmapFactory.decodeResource(context.getResources(), R.mipmap.print_jishi_nengliang_bg);
        // PhotoView checks minimum < medium < maximum on every set. Lowering the medium scale to
        // 1.2 before bringing the maximum down to 1.75 keeps each step valid.
        setMediumScale(1.2f);        //设置图片中等缩放倍数
        setMaximumScale(1.75f);      //最大缩放倍数
    }


    /**
     * Each has* check is true only when bookPage, the list it names, and at least one entry are
     * all present.
     */
    private boolean hasClickTrack() {
        return (bookPage != null && bookPage.track_info != null && !bookPage.track_info.isEmpty());
    }

    private boolean hasAnswerTrank() {
        return (bookPage != null && bookPage.answer_info != null && !bookPage.answer_info.isEmpty());
    }

    private boolean hasCornerMaskInfo() {
        return (bookPage != null && bookPage.cornerMark_info != null && !bookPage.cornerMark_info.isEmpty());
    }

    private boolean hasQrCode() {
        return (bookPage != null && bookPage.preViewControllInfo != null && !bookPage.preViewControllInfo.isEmpty());
    }

    private boolean hasVideoTrack() {
        return (bookPage != null && bookPage.video_info != null && !bookPage.video_info.isEmpty());
    }

    /**
     * Besides hit testing, this also turns off pinch and double-tap zoom for the page.
     */
    private boolean hasControlTrack() {
        return (bookPage != null && bookPage.control_info != null && !bookPage.control_info.isEmpty());
    }
}
