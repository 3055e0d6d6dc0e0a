/*
 * Full-screen scratch-paper drawing screen. It builds a canvas bitmap, hosts a GraffitiView on it,
 * and on exit writes the drawing as a PNG, reporting the path through the activity result and a
 * static ScratchListener. The canvas is a given image, a previously saved scratch file, or a blank
 * translucent-black page 1.5 screens tall. onCreate reads the GraffitiParams from the launch
 * intent, creates the view wrapper with an IGraffitListener whose onReady applies pen size, pen,
 * shape and colour, then wires a gesture listener and touch detector. Toolbar buttons clear, undo
 * and shift the canvas by quarter screens, and clearing rebuilds the whole view through
 * setNewImgBg. The exit button and Back share one path that counts strokes for the listener before
 * saving.
 */
package com.sybelio.library.graffiti;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.library.graffiti.core.IDoodle;
import com.sybelio.library.graffiti.core.IDoodleColor;
import com.sybelio.library.graffiti.core.IDoodlePen;
import com.sybelio.library.graffiti.core.IDoodleSelectableItem;
import com.sybelio.library.graffiti.core.IDoodleShape;
import com.sybelio.library.graffiti.core.IDoodleTouchDetector;
import com.sybelio.library.graffiti.dialog.DialogController;
import com.sybelio.library.graffiti.imagepicker.ImageSelectorView;
import com.sybelio.library.graffiti.util.ImageUtils;
import com.sybelio.library.graffiti.util.ScreenInfoUtils;
import com.sybelio.library.graffiti.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScratchPaperActivity extends Activity{
    /**
     * Multiplier applied to the doodle's unit size to get the default sticker (BITMAP pen) size
     * stored in mPenSizeMap; the next three constants do the same for the COPY, MOSAIC and TEXT
     * pens.
     */
    public static final int DEFAULT_BITMAP_SIZE = 80;
    public static final int DEFAULT_COPY_SIZE = 20;
    public static final int DEFAULT_MOSAIC_SIZE = 20;
    public static final int DEFAULT_TEXT_SIZE = 18;
    public static final String TAG = "Doodle";
    // 结果代码:错误
    public static final int RESULT_ERROR = -111;
    // 传递给本Activity的参数
    public static final String KEY_PARAMS = "key_doodle_params";
    /**
     * Extra key under which the absolute path of the written PNG is put in the RESULT_OK intent.
     */
    public static final String KEY_IMAGE_PATH = "key_image_path";
    // 存储各种笔的默认粗细
    private Map<IDoodlePen, Float> mPenSizeMap = new HashMap<IDoodlePen, Float>();
    // 配置参数
    private GraffitiParams mGraffitiParams;
    private String mImagePath;
    private int mMosaicLevel = -1;

    // 缩放控件包裹的涂鸦控件
    private GraffitiView mGraffitiView;
    private FrameLayout mFrameLayout;
    // 涂鸦控件
    private IDoodle mDoodle;
    // Demo的涂鸦触摸处理
    private GraffitiOnTouchGestureListener mTouchGestureListener;
    private Runnable mHideDelayRunnable;
    private Runnable mShowDelayRunnable;
    private StatusBarUtil statusBarUtil;
    /**
     * Canvas bitmap handed to the current GraffitiView; the clear-all button replaces it with a
     * fresh blank one when it rebuilds the view.
     */
    private Bitmap bitmap = null;
    /**
     * Once set it stays true for the activity's life, and the exit button then reports success
     * with the configured save path even when nothing is drawn.
     */
    private boolean isCleanBtnTag = false; //是否点击了一键清除按钮
    /**
     * Vertical translation in pixels, kept between 0 and minus half of ScreenHeight in
     * quarter-screen steps by the up and next buttons, and reset to 0 on clear-all.
     */
    private float downSlide = 0f; //一开始向下滑动至
    /**
     * Real display height from ScreenInfoUtils, read in onCreate; it sets the step size for the up
     * and next scrolling.
     */
    private float ScreenHeight = 0f;

    private ImageView undo_img,clean_img;//清空、撤销按钮图片
    private TextView clean_tv,undo_tv;
    private View upTv,nextTv;
    private View mBtnClean,mOutBtn;
    /**
     * Static so they can be set before the activity is launched; onDestroy nulls both, so a caller
     * has to set them again before each launch.
     */
    private static ScratchListener mScratchListener;
    private static ScratchBtnListener mScratchBtnListener;
    /**
     * Builds minimal params from an image path, a save location and whether that location is a
     * directory, then delegates to the params-based launcher.
     */
    @Deprecated
    public static void startActivityForResult(Activity activity, String path, String savePath,boolean savePathIsDir, int requestCode) {
        GraffitiParams params = new GraffitiParams();
        params.mImagePath = path;
        params.mSavePath = savePath;
        params.mSavePathIsDir = savePathIsDir;
        startActivityForResult(activity, params, requestCode);
    }
    public static void startActivityForResult(Activity activity,GraffitiParams params, int requestCode) {
        // Does nothing when there is no host or it is finishing, so the caller gets neither a
        // result nor an error.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, ScratchPaperActivity.class);
        intent.putExtra(KEY_PARAMS, params);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Launches through the fragment so the result returns to the fragment; skipped silently when
     * the fragment has no activity.
     */
    public static void startActivityForResult(Fragment fragment, GraffitiParams params, int requestCode) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), ScratchPaperActivity.class);
        intent.putExtra(KEY_PARAMS, params);
        fragment.startActivityForResult(intent, requestCode);
    }
    /**
     * Launches without requesting a result, so the outcome reaches the caller only through the
     * static ScratchListener.
     */
    public static void startActivity(Activity activity,GraffitiParams params) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, ScratchPaperActivity.class);
        intent.putExtra(KEY_PARAMS, params);
        activity.startActivity(intent);
    }
    /**
     * 使用ScratchPaperActivity启动涂鸦
     */
    @Deprecated
    public static void startActivityForResult(Activity activity,String path, int requestCode) {
        GraffitiParams params = new GraffitiParams();
        params.mImagePath = path;
        startActivityForResult(activity, params, requestCode);
    }

    public static void setScratchListener(ScratchListener Listener){
        mScratchListener = Listener;
    }

    public static void setScratchBtnListener(ScratchBtnListener BtnListener) {
        mScratchBtnListener = BtnListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a new instance the field is still null here, so the params come from the launch
        // intent's extras under KEY_PARAMS.
        if (mGraffitiParams == null) {
            Intent intent = getIntent();
            mGraffitiParams = intent.getExtras().getParcelable(KEY_PARAMS);
        }
        if (mGraffitiParams == null) {
            Log.e("TAG", "mGraffitParams is null!");
            finish();
            return;
        }
        mImagePath = mGraffitiParams.mImagePath;
        // Canvas source order: an explicit image path wins; otherwise the PNG previously saved at
        // savePath/saveName.png is reopened so earlier scratch work continues; if neither yields a
        // bitmap, a blank canvas is created.
        if (mImagePath == null) {
            if (mGraffitiParams.mSavePath != null && mGraffitiParams.mSaveName != null) {
                Log.i("cloud","==="+mGraffitiParams.mSavePath + "/" + mGraffitiParams.mSaveName + ".png");
                bitmap = ImageUtils.createBitmapFromPath(mGraffitiParams.mSavePath + "/" + mGraffitiParams.mSaveName + ".png", this);
            }
            if (bitmap == null) {
                bitmap = createBitmap();
            }
        } else {
            bitmap = ImageUtils.createBitmapFromPath(mImagePath, this);
        }
        // The status bar helper is set up before the bitmap check, so even a launch that fails
        // next initialises it; onDestroy releases it.
        if(mGraffitiParams.mIsFullScreen){
            statusBarUtil = StatusBarUtil.with(this);
            statusBarUtil.statusBarColor(R.color.colorScratchPaper);
            statusBarUtil.init();
        }
        // Reached with null only when an explicit image path fails to decode, because the no-path
        // branch always falls back to a blank canvas.
        if (bitmap == null) {
            Log.e("TAG", "bitmap is null!");
            finish();
            return;
        }
        setContentView(R.layout.scratch_layout);
        initView();
        ScreenHeight = ScreenInfoUtils.getRealHeight(this);
        // The wrapper gets the listener that configures the doodle when ready and writes the PNG
        // on save; the touch detector is passed as null and attached after the gesture listener
        // exists.
        mGraffitiView = new GraffitiViewWrapper(this, bitmap,mGraffitiParams.mOptimizeDrawing, new IGraffitListener() {
            @Override
            public void onReady(IDoodle doodle) {
                // Pen size resolution: when isDP is false the unit size is used as given;
                // otherwise it is scaled by the doodle's unit size, falling back to
                // mPaintPixelSize and then to the doodle's current size. Example: isDP true,
                // mPaintUnitSize 4 and getUnitSize 2.5 give 10; mPaintUnitSize 0 with
                // mPaintPixelSize 12 gives 12.
                float size = mGraffitiParams.mPaintUnitSize;
                if (!mGraffitiParams.isDP) {
                    size = mGraffitiParams.mPaintUnitSize;
                } else {
                    if (mGraffitiParams.mPaintUnitSize > 0) {
                        size = mGraffitiParams.mPaintUnitSize * mDoodle.getUnitSize();
                    } else {
                        size = 0;
                    }
                    if (size <= 0) {
                        if (mGraffitiParams.mPaintPixelSize > 0) {
                            size = mGraffitiParams.mPaintPixelSize;
                        } else {
                            size = mDoodle.getSize();
                        }
                    }
                }
                mDoodle.setSize(size);
                // Each session starts with the freehand brush in the configured colour.
                mDoodle.setPen(GraffitiPen.BRUSH);
                mDoodle.setShape(GraffitiShape.HAND_WRITE);
                mDoodle.setColor(new GraffitiColor(mGraffitiParams.mPaintColor));
                float scale = mGraffitiParams.mZoomerScale;
                mDoodle.setZoomerScale(mGraffitiParams.mZoomerScale);
                // mTouchGestureListener is assigned only after the wrapper is constructed, so it
                // must be set by the time onReady runs.
                mTouchGestureListener.setSupportScaleItem(mGraffitiParams.mSupportScaleItem);
                mTouchGestureListener.setEntiretyZoom(mGraffitiParams.mEntiretyZoom);
                // Per-pen defaults: brush and eraser share the size just set, the others are
                // multiples of the unit size. Example: unit size 2 gives mosaic and copy 40, text
                // 36 and sticker 160.
                mPenSizeMap.put(GraffitiPen.BRUSH, mDoodle.getSize()); // 顺便把默认值存一下
                mPenSizeMap.put(GraffitiPen.MOSAIC, mDoodle.getUnitSize() * DEFAULT_MOSAIC_SIZE); // 顺便把默认值存一下
                mPenSizeMap.put(GraffitiPen.COPY, mDoodle.getUnitSize() * DEFAULT_COPY_SIZE); // 顺便把默认值存一下
                mPenSizeMap.put(GraffitiPen.ERASER, mDoodle.getSize()); // 顺便把默认值存一下
                mPenSizeMap.put(GraffitiPen.TEXT, mDoodle.getUnitSize() * DEFAULT_TEXT_SIZE); // 顺便把默认值存一下
                mPenSizeMap.put(GraffitiPen.BITMAP, mDoodle.getUnitSize() * DEFAULT_BITMAP_SIZE); // 顺便把默认值存一下
            }

            @Override
            public void onSaved(IDoodle doodle, Bitmap bitmap, Runnable callback) {
                // Destination: an empty save path means DCIM/Doodle under external storage; a
                // directory save path gets a file inside it; otherwise the save path is the file
                // itself. Files are named saveName.png, or the current milliseconds plus .png when
                // no name is set.
                FileOutputStream outputStream = null;
                try {
                    File file;
                    String savePath = mGraffitiParams.mSavePath;
                    boolean savePathIsDir = mGraffitiParams.mSavePathIsDir;
                    if (TextUtils.isEmpty(savePath)) {
                        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
                        File dir = new File(dcim, "Doodle");
                        if(mGraffitiParams.mSaveName != null){
                            file = new File(dir, mGraffitiParams.mSaveName + ".png");
                        }else{
                            file = new File(dir, System.currentTimeMillis() + ".png");
                        }
                    } else {
                        if (savePathIsDir) {
                            if(mGraffitiParams.mSaveName != null){
                                file = new File(savePath, mGraffitiParams.mSaveName + ".png");
                            }else{
                                file = new File(savePath, System.currentTimeMillis() + ".png");
                            }
                        } else {
                            file = new File(savePath);
                        }
                    }
                    // Creates missing parent folders; a bare file name has no parent, so
                    // getParentFile returns null and the failure lands in the catch below.
                    file.getParentFile().mkdirs();
                    outputStream = new FileOutputStream(file);
                    // The quality value has no effect for PNG, which is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    // Passes the written file to ImageUtils.addImage with the content resolver
                    // before the outcome is reported.
                    ImageUtils.addImage(getContentResolver(), file.getAbsolutePath());
                    Intent intent = new Intent();
                    intent.putExtra(KEY_IMAGE_PATH, file.getAbsolutePath());
                    // In this listener the ScratchListener hears of success before the activity
                    // result is set and the screen closes.
                    if (mScratchListener != null){
                        mScratchListener.succeed(file.getAbsolutePath());
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    // Any failure while resolving, opening or writing the file is reported as code
                    // -2 through onError.
                    e.printStackTrace();
                    onError(-2, e.getMessage());
                } finally {
                    // Runs on success and failure alike; the stream is still null if opening the
                    // file failed.
                    Util.closeQuietly(outputStream);
                }
            }

            // Notifies the static listener, returns RESULT_ERROR to the caller and closes the
            // screen, so a failed save ends the session.
            public void onError(int i, String msg) {
                if (mScratchListener != null){
                    mScratchListener.error(i, msg);
                }
                setResult(ScratchPaperActivity.RESULT_ERROR);
                finish();
            }
        }, null);
        mDoodle = mGraffitiView;
        // The gesture listener drives selection and scrolling for the doodle; its selection
        // callback creates a sticker through the image picker when the current pen is BITMAP.
        mTouchGestureListener = new GraffitiOnTouchGestureListener(mGraffitiView,
                new GraffitiOnTouchGestureListener.ISelectionListener() {
                    @Override
                    public void onCreateSelectableItem(final IDoodle doodle, float x, float y) {
                        if (mDoodle.getPen() == GraffitiPen.TEXT) { // 文本
                            createDoodleText(null, x, y);
                        } else if (mDoodle.getPen() == GraffitiPen.BITMAP) { // 贴图
                            createDoodleBitmap(null, x, y);
                        }
                    }

                    @Override
                    public void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected) {
                    }
                }) {

            // After each drag ends with at least one item on the canvas, clear and undo switch to
            // their active icons and white labels.
            @Override
            public void onScrollEnd(MotionEvent event) {
                if (mGraffitiView != null && mGraffitiView.getItemCount() > 0) {
                    clean_img.setImageResource(R.drawable.graffit_empty_on);
                    undo_img.setImageResource(R.drawable.graffit_go_back_on);
                    clean_tv.setTextColor(Color.parseColor("#FFFFFF"));
                    undo_tv.setTextColor(Color.parseColor("#FFFFFF"));
                }
                super.onScrollEnd(event);
            }

            @Override
            public void setSupportScaleItem(boolean supportScaleItem) {
                super.setSupportScaleItem(supportScaleItem);
            }
        };
        // Built on the application context and installed as the view's default detector, taking
        // the place of the null passed to the constructor.
        GraffitiTouchDetector detector = new GraffitiTouchDetector(getApplicationContext(), mTouchGestureListener);
        mGraffitiView.setDefaultTouchDetector(detector);
        mDoodle.setIsDrawableOutside(mGraffitiParams.mIsDrawableOutside);
        // Added filling the container, since -1 is MATCH_PARENT for both width and height; the
        // remaining params bound zooming, and sliding for long screens is turned off.
        mFrameLayout.addView(mGraffitiView, -1, -1);
        mDoodle.setDoodleMinScale(mGraffitiParams.mMinScale);
        mDoodle.setDoodleMaxScale(mGraffitiParams.mMaxScale);
        mDoodle.setNoSlideForLongScreen(true);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        // Reads back the params that onSaveInstanceState stored under KEY_PARAMS.
        mGraffitiParams = savedInstanceState.getParcelable(KEY_PARAMS);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the launch params across recreation under the same key used in the launch intent.
        outState.putParcelable(KEY_PARAMS, mGraffitiParams);
    }

    @Override
    protected void onDestroy() {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap = null;
        // Drops view and listener references and clears the static listeners so they do not
        // outlive this screen.
        mGraffitiView = null;
        mScratchListener = null;
        mScratchBtnListener = null;
        mTouchGestureListener = null;
        if(statusBarUtil != null){
            statusBarUtil.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back goes through the exit button's handler, so it counts strokes and saves or finishes
     * exactly as a tap on that button would.
     */
    @Override
    public void onBackPressed() {
        // 直接调用保存图片
        findViewById(R.id.out_img).performClick();
    }

    /**
     * Blank canvas size: the display's full size including system bars on API 17 and later, or the
     * older width and height calls before that, with the height times 1.5 to leave room for
     * scrolling. Example: 1080x2340 gives 1080x3510 with integer arithmetic.
     */
    public Bitmap createBitmap() {
        Point out = new Point();
        int width, height;
        if (Build.VERSION.SDK_INT >= 17) {
            getWindowManager().getDefaultDisplay().getRealSize(out);
            width = out.x;
            height = out.y;
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();
        }
        Bitmap mBitmap = Bitmap.createBitmap(width, height * 3 / 2, Bitmap.Config.ARGB_8888);
        // Fills the page with black at alpha 0xB3, roughly 70 percent opaque.
        mBitmap.eraseColor(Color.parseColor("#B3000000"));
        return mBitmap;
    }

    public void onClick(View v) {
    }

    /**
     * Finds the toolbar and guidance views and installs every click handler; it runs after
     * setContentView and before the GraffitiView exists, so handlers read mDoodle only when
     * clicked.
     */
    private void initView() {
        mFrameLayout = (FrameLayout) this.findViewById(R.id.doodle_container);
        upTv = findViewById(R.id.up_tv);
        nextTv = findViewById(R.id.next_tv);
        clean_img = (ImageView) findViewById(R.id.clean_img);
        undo_img = (ImageView) findViewById(R.id.undo_img);
        clean_tv = (TextView) findViewById(R.id.clean_tv);
        undo_tv  = (TextView) findViewById(R.id.undo_tv);
        mOutBtn  = findViewById(R.id.out_img);
        mBtnClean  = findViewById(R.id.clean_all);
        mBtnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button listener is told first, and strokeCount(0) is sent only when a button
                // listener is also set.
                if (mScratchBtnListener != null){
                    mScratchBtnListener.btnCleanAll();
                    if (mScratchListener != null) {
                        mScratchListener.strokeCount(0);
                    }
                }
                // Resets the scroll offset and empties the doodle, then greys out clear and undo
                // since nothing is left to act on.
                isCleanBtnTag = true;
                downSlide = 0;
                mDoodle.clear();
                clean_img.setImageResource(R.drawable.graffit_empty_off);
                undo_img.setImageResource(R.drawable.graffit_go_back_off);
                clean_tv.setTextColor(Color.parseColor("#999999"));
                undo_tv.setTextColor(Color.parseColor("#999999"));

                // Deletes the saved scratch file and rebuilds the view on a new blank bitmap, so a
                // later launch with the same save path finds no file and starts blank.
                deleteImg(mGraffitiParams.mSavePath, mGraffitiParams.mSaveName);
                setNewImgBg();
            }
        });
        findViewById(R.id.undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mScratchBtnListener != null){
                    mScratchBtnListener.btnUndo();
                }
                // undo returns whether something was undone; the buttons are greyed only once the
                // last item is gone.
                if(mDoodle.undo()) {
                    if (mDoodle.getItemCount() == 0){
                        clean_img.setImageResource(R.drawable.graffit_empty_off);
                        undo_img.setImageResource(R.drawable.graffit_go_back_off);
                        clean_tv.setTextColor(Color.parseColor("#999999"));
                        undo_tv.setTextColor(Color.parseColor("#999999"));
                    }
                }
            }
        });
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the canvas up a quarter of ScreenHeight while the offset is above minus
                // half. Example: ScreenHeight 2000 steps 0, -500, -1000; at -1000 the test fails,
                // so further taps do nothing.
                if(downSlide > -ScreenHeight*1.0f/2){
                    nextTv.setBackgroundResource(R.drawable.graffit_down_on);
                    upTv.setBackgroundResource(R.drawable.graffit_up_off);
                    downSlide = downSlide - (ScreenHeight*1.0f/4);
                    mDoodle.setDoodleTranslationY(downSlide);
                    // The icons show the reachable directions: at the lowest step only up is on,
                    // at the middle step both are on.
                    if(downSlide == -ScreenHeight*1.0f/2){
                        upTv.setBackgroundResource(R.drawable.graffit_up_on);
                        nextTv.setBackgroundResource(R.drawable.graffit_down_off);

                    }
                    else if(downSlide == -ScreenHeight*1.0f/4){
                        upTv.setBackgroundResource(R.drawable.graffit_up_on);
                        nextTv.setBackgroundResource(R.drawable.graffit_down_on);
                    }
                }
            }
        });
        findViewById(R.id.up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the next button: adds a quarter screen back until the offset reaches
                // 0, where only the down arrow stays on.
                if(downSlide < 0){
                    nextTv.setBackgroundResource(R.drawable.graffit_down_off);
                    upTv.setBackgroundResource(R.drawable.graffit_up_on);
                    downSlide = downSlide + (ScreenHeight*1.0f/4);
                    mDoodle.setDoodleTranslationY(downSlide);

                    if(downSlide == 0){
                        nextTv.setBackgroundResource(R.drawable.graffit_down_on);
                        upTv.setBackgroundResource(R.drawable.graffit_up_off);
                    }
                    else if(downSlide == -ScreenHeight*1.0f/4){
                        nextTv.setBackgroundResource(R.drawable.graffit_down_on);
                        upTv.setBackgroundResource(R.drawable.graffit_up_on);
                    }
                }
            }
        });

        mOutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no items the listener gets -1 and the code falls through to finish without
                // saving; after a clear-all it first reports success with the save path, whose
                // file that clear deleted.
                if(mDoodle.getAllItem() == null || mDoodle.getItemCount() == 0){
                    if (mScratchListener != null){
                        mScratchListener.strokeCount(-1);
                    }
                }else {
                    // One to three items report -1, four or more report the real count; the
                    // drawing is saved in both cases and the outcome is then reported from onSaved
                    // or onError.
                    if (mDoodle.getItemCount() < 4) {
                        if (mScratchListener != null) {
                            mScratchListener.strokeCount(-1);
                        }
                    }else {
                        if (mScratchListener != null) {
                            mScratchListener.strokeCount(mDoodle.getItemCount());
                        }
                    }
                    mDoodle.save();
                    return;
                }

                if (isCleanBtnTag && mScratchListener != null) {
                    mScratchListener.succeed(mGraffitiParams.mSavePath + "/" + mGraffitiParams.mSaveName + ".png");
                }
                finish();
            }
        });
        // Guidance overlay of four tap-through steps; each tap hides its own frame and arrow and
        // shows the next, while toolbar icons are toggled to highlight the control being
        // explained.
        View mScratchGuidanceView = findViewById(R.id.scratch_guidance_view);
        final View scratch_guidance_fl = mScratchGuidanceView.findViewById(R.id.scratch_guidance_fl);
        final View scratch_guidance_inclined_up_img = mScratchGuidanceView.findViewById(R.id.scratch_guidance_inclined_up_img);
        final View scratch_guidance_fl2 = mScratchGuidanceView.findViewById(R.id.scratch_guidance_fl2);
        final View scratch_guidance_inclined_left_down_img = mScratchGuidanceView.findViewById(R.id.scratch_guidance_inclined_left_down_img);
        final View scratch_guidance_fl3 = mScratchGuidanceView.findViewById(R.id.scratch_guidance_fl3);
        final View scratch_guidance_inclined_right_down_img = mScratchGuidanceView.findViewById(R.id.scratch_guidance_inclined_right_down_img);
        final View scratch_guidance_fl4 = mScratchGuidanceView.findViewById(R.id.scratch_guidance_fl4);
        final View scratch_guidance_inclined_right_down_img4 = mScratchGuidanceView.findViewById(R.id.scratch_guidance_inclined_left_down_img4);

        final View scratch_guidance_123_img = mScratchGuidanceView.findViewById(R.id.scratch_guidance_123_img);
        final View scratch_guidance_12_img = mScratchGuidanceView.findViewById(R.id.scratch_guidance_12_img);
        final View scratch_guidance_12_top_img = mScratchGuidanceView.findViewById(R.id.scratch_guidance_12_top_img);

        // When shown, both scroll arrows start greyed; otherwise the overlay is hidden for the
        // whole session.
        if(mGraffitiParams.isShowGuidance){
            mScratchGuidanceView.setVisibility(View.VISIBLE);
            nextTv.setBackgroundResource(R.drawable.graffit_down_off);
            upTv.setBackgroundResource(R.drawable.graffit_up_off);
        }else{
            mScratchGuidanceView.setVisibility(View.GONE);
        }
        // Step one to two: swaps the number image and lights the undo control.
        scratch_guidance_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scratch_guidance_123_img.setVisibility(View.GONE);
                scratch_guidance_12_img.setVisibility(View.VISIBLE);

                scratch_guidance_fl.setVisibility(View.GONE);
                scratch_guidance_inclined_up_img.setVisibility(View.GONE);
                scratch_guidance_fl2.setVisibility(View.VISIBLE);
                scratch_guidance_inclined_left_down_img.setVisibility(View.VISIBLE);
                undo_img.setImageResource(R.drawable.graffit_go_back_on);
                undo_tv.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        // Step two to three: greys undo again and lights both scroll arrows.
        scratch_guidance_fl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scratch_guidance_12_img.setVisibility(View.GONE);
                scratch_guidance_12_top_img.setVisibility(View.VISIBLE);

                scratch_guidance_fl2.setVisibility(View.GONE);
                scratch_guidance_inclined_left_down_img.setVisibility(View.GONE);
                scratch_guidance_fl3.setVisibility(View.VISIBLE);
                scratch_guidance_inclined_right_down_img.setVisibility(View.VISIBLE);
                undo_img.setImageResource(R.drawable.graffit_go_back_off);
                undo_tv.setTextColor(Color.parseColor("#999999"));

                nextTv.setBackgroundResource(R.drawable.graffit_down_on);
                upTv.setBackgroundResource(R.drawable.graffit_up_on);
            }
        });
        // Step three to four: hides the number images, greys the arrows and lights the clear
        // control.
        scratch_guidance_fl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scratch_guidance_fl3.setVisibility(View.GONE);
                scratch_guidance_inclined_right_down_img.setVisibility(View.GONE);
                scratch_guidance_fl4.setVisibility(View.VISIBLE);
                scratch_guidance_inclined_right_down_img4.setVisibility(View.VISIBLE);

                scratch_guidance_12_top_img.setVisibility(View.GONE);
                undo_img.setImageResource(R.drawable.graffit_go_back_off);
                undo_tv.setTextColor(Color.parseColor("#999999"));

                nextTv.setBackgroundResource(R.drawable.graffit_down_off);
                upTv.setBackgroundResource(R.drawable.graffit_up_off);

                clean_img.setImageResource(R.drawable.graffit_empty_on);
                clean_tv.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        // Last step hides the whole overlay and restores the idle toolbar, matching an offset of 0
        // where only down is available.
        scratch_guidance_fl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScratchGuidanceView.setVisibility(View.GONE);
                clean_img.setImageResource(R.drawable.graffit_empty_off);
                clean_tv.setTextColor(Color.parseColor("#999999"));
                nextTv.setBackgroundResource(R.drawable.graffit_down_on);
                upTv.setBackgroundResource(R.drawable.graffit_up_off);
            }
        });
    }

    private void createDoodleText(final GraffitiText graffitiText, final float localX, final float localY) {
        if (isFinishing()) {
            return;
        }
    }

    /**
     * 创建贴图
     */
    private void createDoodleBitmap(final GraffitiBitmap graffitiBitmap, final float localX, final float localY) {
        // Opens the image picker dialog; cancelling leaves the canvas unchanged.
        DialogController.showSelectImageDialog(this, new ImageSelectorView.ImageSelectorListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onEnter(List<String> result) {
                // Only the first chosen path is used, so the list must hold at least one entry;
                // the image is decoded with a quarter of the view's width and height as the target
                // size.
                String path = result.get(0);
                Bitmap bitmap = ImageUtils.createBitmapFromPath(path, mGraffitiView.getWidth() / 4, mGraffitiView.getHeight() / 4);
                // With no sticker given, a new one is placed at the tapped point at the current
                // pen size and made the selected item; otherwise the given sticker's image is
                // replaced in place.
                if (graffitiBitmap == null) {
                    GraffitiBitmap graffitiBitmap = new GraffitiBitmap(mDoodle, bitmap, mDoodle.getSize(), localX, localY);
                    mDoodle.addItem(graffitiBitmap);
                    mTouchGestureListener.setSelectedItem(graffitiBitmap);
                } else {
                    graffitiBitmap.setBitmap(bitmap);
                }
                // Redraws the doodle so the new or changed sticker shows.
                mDoodle.refresh();
            }
        });
    }

    /**
     * Builds path/name.png the same way onCreate and the exit handler do; a missing file is
     * skipped and the result of delete is not checked.
     */
    public static void deleteImg(String path, String name){
        File file = new File(path + "/" + name + ".png");
        if(file.exists()){
            file.delete();
        }
    }

    /**
     * Replaces the canvas after clear-all: makes a new blank bitmap, removes the old view and
     * builds a new wrapper, gesture listener and detector with the same settings as onCreate.
     */
    private void setNewImgBg(){
        if (bitmap != null && !bitmap.isRecycled())
            bitmap = null;
        bitmap = createBitmap();


        // The old view has to leave the container before the new one is added, or both would be
        // stacked in the FrameLayout.
        mFrameLayout.removeView(mGraffitiView);
        mFrameLayout.invalidate();
        mGraffitiView = null;
        mTouchGestureListener = null;
        mGraffitiView = new GraffitiViewWrapper(this, bitmap,mGraffitiParams.mOptimizeDrawing, new IGraffitListener() {
            @Override
            public void onReady(IDoodle doodle) {
                // Same size resolution as in onCreate, applied to the rebuilt view.
                float size = mGraffitiParams.mPaintUnitSize;
                if (!mGraffitiParams.isDP) {
                    size = mGraffitiParams.mPaintUnitSize;
                } else {
                    if (mGraffitiParams.mPaintUnitSize > 0) {
                        size = mGraffitiParams.mPaintUnitSize * mDoodle.getUnitSize();
                    } else {
                        size = 0;
                    }
                    if (size <= 0) {
                        if (mGraffitiParams.mPaintPixelSize > 0) {
                            size = mGraffitiParams.mPaintPixelSize;
                        } else {
                            size = mDoodle.getSize();
                        }
                    }
                }
                mDoodle.setSize(size);
                mDoodle.setPen(GraffitiPen.BRUSH);
                mDoodle.setShape(GraffitiShape.HAND_WRITE);
                mDoodle.setColor(new GraffitiColor(mGraffitiParams.mPaintColor));
                float scale = mGraffitiParams.mZoomerScale;
                mDoodle.setZoomerScale(mGraffitiParams.mZoomerScale);
                mTouchGestureListener.setSupportScaleItem(mGraffitiParams.mSupportScaleItem);
                mTouchGestureListener.setEntiretyZoom(mGraffitiParams.mEntiretyZoom);
                mPenSizeMap.put(GraffitiPen.BRUSH, mDoodle.getSize()); // 顺便把默认值存一下
                mPenSizeMap.put(GraffitiPen.MOSAIC, mDoodle.getUnitSize() * DEFAULT_MOSAIC_SIZE); // 顺便把默认值存一下
                mPenSizeMap.put(GraffitiPen.COPY, mDoodle.getUnitSize() * DEFAULT_COPY_SIZE); // 顺便把默认值存一下
                mPenSizeMap.put(GraffitiPen.ERASER, mDoodle.getSize()); // 顺便把默认值存一下
                mPenSizeMap.put(GraffitiPen.TEXT, mDoodle.getUnitSize() * DEFAULT_TEXT_SIZE); // 顺便把默认值存一下
                mPenSizeMap.put(GraffitiPen.BITMAP, mDoodle.getUnitSize() * DEFAULT_BITMAP_SIZE); // 顺便把默认值存一下
            }

            @Override
            public void onSaved(IDoodle doodle, Bitmap bitmap, Runnable callback) {
                // Same destination rules and file writing as onCreate's listener, except that here
                // the activity result is set before the listener hears of success.
                FileOutputStream outputStream = null;
                try {
                    File file;
                    String savePath = mGraffitiParams.mSavePath;
                    boolean savePathIsDir = mGraffitiParams.mSavePathIsDir;
                    if (TextUtils.isEmpty(savePath)) {
                        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
                        File dir = new File(dcim, "Doodle");
                        if(mGraffitiParams.mSaveName != null){
                            file = new File(dir, mGraffitiParams.mSaveName + ".png");
                        }else{
                            file = new File(dir, System.currentTimeMillis() + ".png");
                        }
                    } else {
                        if (savePathIsDir) {
                            if(mGraffitiParams.mSaveName != null){
                                file = new File(savePath, mGraffitiParams.mSaveName + ".png");
                            }else{
                                file = new File(savePath, System.currentTimeMillis() + ".png");
                            }
                        } else {
                            file = new File(savePath);
                        }
                    }
                    file.getParentFile().mkdirs();
                    outputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    ImageUtils.addImage(getContentResolver(), file.getAbsolutePath());
                    Intent intent = new Intent();
                    intent.putExtra(KEY_IMAGE_PATH, file.getAbsolutePath());
                    setResult(RESULT_OK, intent);
                    if (mScratchListener != null){
                        mScratchListener.succeed(file.getAbsolutePath());
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(-2, e.getMessage());
                } finally {
                    Util.closeQuietly(outputStream);
                }
            }

            // Sets RESULT_ERROR before notifying the listener, the reverse of onCreate's version,
            // then finishes.
            public void onError(int i, String msg) {
                setResult(ScratchPaperActivity.RESULT_ERROR);
                if (mScratchListener != null){
                    mScratchListener.error(i, msg);
                }
                finish();
            }
        }, null);
        // mDoodle now points at the new view, so the toolbar handlers act on it from here on.
        mDoodle = mGraffitiView;
        mTouchGestureListener = new GraffitiOnTouchGestureListener(mGraffitiView,
                new GraffitiOnTouchGestureListener.ISelectionListener() {
                    @Override
                    public void onCreateSelectableItem(final IDoodle doodle, float x, float y) {
                        if (mDoodle.getPen() == GraffitiPen.TEXT) { // 文本
                            createDoodleText(null, x, y);
                        } else if (mDoodle.getPen() == GraffitiPen.BITMAP) { // 贴图
                            createDoodleBitmap(null, x, y);
                        }
                    }

                    @Override
                    public void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected) {
                    }
                }) {

            @Override
            public void onScrollEnd(MotionEvent event) {
                if (mGraffitiView != null && mGraffitiView.getItemCount() > 0) {
                    clean_img.setImageResource(R.drawable.graffit_empty_on);
                    undo_img.setImageResource(R.drawable.graffit_go_back_on);
                    clean_tv.setTextColor(Color.parseColor("#FFFFFF"));
                    undo_tv.setTextColor(Color.parseColor("#FFFFFF"));
                }
                super.onScrollEnd(event);
            }

            @Override
            public void setSupportScaleItem(boolean supportScaleItem) {
                super.setSupportScaleItem(supportScaleItem);
            }
        };
        GraffitiTouchDetector detector = new GraffitiTouchDetector(getApplicationContext(), mTouchGestureListener);
        mGraffitiView.setDefaultTouchDetector(detector);
        mDoodle.setIsDrawableOutside(mGraffitiParams.mIsDrawableOutside);
        mFrameLayout.addView(mGraffitiView, -1, -1);
        mDoodle.setDoodleMinScale(mGraffitiParams.mMinScale);
        mDoodle.setDoodleMaxScale(mGraffitiParams.mMaxScale);
        mDoodle.setNoSlideForLongScreen(true);
    }

    /**
     * View subclass that keeps the gesture listener's selection consistent with edits and maps
     * pens and shapes to toolbar button ids.
     */
    private class GraffitiViewWrapper extends GraffitiView {

        /**
         * Pen and shape to button id; the constructor fills them with six pens and seven shapes.
         */
        private Map<IDoodlePen, Integer> mBtnPenIds = new HashMap<IDoodlePen, Integer>();
        private Map<IDoodleShape, Integer> mBtnShapeIds = new HashMap<IDoodleShape, Integer>();

        public GraffitiViewWrapper(Context context, Bitmap bitmap, boolean optimizeDrawing,IGraffitListener graffitiListener, IDoodleTouchDetector touchDetector) {
            super(context, bitmap,optimizeDrawing, graffitiListener, touchDetector);
            mBtnPenIds.put(GraffitiPen.BRUSH, R.id.btn_pen_hand);
            mBtnPenIds.put(GraffitiPen.MOSAIC, R.id.btn_pen_mosaic);
            mBtnPenIds.put(GraffitiPen.COPY, R.id.btn_pen_copy);
            mBtnPenIds.put(GraffitiPen.ERASER, R.id.btn_pen_eraser);
            mBtnPenIds.put(GraffitiPen.TEXT, R.id.btn_pen_text);
            mBtnPenIds.put(GraffitiPen.BITMAP, R.id.btn_pen_bitmap);
            mBtnShapeIds.put(GraffitiShape.HAND_WRITE, R.id.btn_hand_write);
            mBtnShapeIds.put(GraffitiShape.ARROW, R.id.btn_arrow);
            mBtnShapeIds.put(GraffitiShape.LINE, R.id.btn_line);
            mBtnShapeIds.put(GraffitiShape.HOLLOW_CIRCLE, R.id.btn_holl_circle);
            mBtnShapeIds.put(GraffitiShape.FILL_CIRCLE, R.id.btn_fill_circle);
            mBtnShapeIds.put(GraffitiShape.HOLLOW_RECT, R.id.btn_holl_rect);
            mBtnShapeIds.put(GraffitiShape.FILL_RECT, R.id.btn_fill_rect);
        }

        /**
         * Selection is dropped after clearing so the gesture listener no longer holds an item that
         * has left the canvas.
         */
        @Override
        public void clear() {
            super.clear();
            mTouchGestureListener.setSelectedItem(null); // 设置已选区域为null 清除之前的选区保留
        }
        /**
         * Selection is dropped before undoing, since the undone item may be the selected one.
         */
        @Override
        public boolean undo() {
            mTouchGestureListener.setSelectedItem(null); // 设置已选区域为null 清除之前的选区保留
            return super.undo();
        }

        @Override
        public void setColor(IDoodleColor color) {
            super.setColor(color);
        }

        @Override
        public void setPen(IDoodlePen pen) {
            getPen();
            super.setPen(pen);
        }

        /**
         * The shape must be one of the seven mapped shapes; any other gives null from the map,
         * which cannot unbox to the int parameter.
         */
        @Override
        public void setShape(IDoodleShape shape) {
            super.setShape(shape);
            setSingleSelected(mBtnShapeIds.values(), mBtnShapeIds.get(shape));
        }

        /**
         * The selected item takes getSize() after super runs, so it follows the value the doodle
         * stored.
         */
        @Override
        public void setSize(float size) {
            super.setSize(size);
            if (mTouchGestureListener.getSelectedItem() != null) {
                mTouchGestureListener.getSelectedItem().setSize(getSize());
            }
        }

        @Override
        public void enableZoomer(boolean enable) {
            super.enableZoomer(enable);
        }

        /**
         * Returns early when the mode is unchanged, so the superclass only sees real switches.
         */
        @Override
        public void setEditMode(boolean editMode) {
            if (editMode == isEditMode()) {
                return;
            }
            super.setEditMode(editMode);
        }


        private void setSingleSelected(Collection<Integer> ids, int selectedId) {
        }
    }
}
