/*
 * Opens the image named in the GraffitiParams extra over a GraffitiView drawing surface, where the
 * user can draw with a brush, place text or pictures, review JSON-supplied right/wrong marks,
 * rotate the image and save the result to a file. onCreate first settles the storage permission,
 * then permissionsNext builds everything in a fixed order: params, bitmap, layout, the view
 * wrapper, the gesture listener and touch detector, then initView and initListener, and finally
 * the smart marks after the first layout. The isCanGraffiti flag and stopItemCount are shared by
 * the gesture callbacks and onClick to switch between locked smart-mark review and free drawing.
 * The static listeners must be set before launch, because onDestroy clears them.
 */
package com.sybelio.library.graffiti;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.transition.Fade;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.library.graffiti.animation.ViewSizeChangeAnimation;
import com.sybelio.library.graffiti.core.IDoodle;
import com.sybelio.library.graffiti.core.IDoodleColor;
import com.sybelio.library.graffiti.core.IDoodlePen;
import com.sybelio.library.graffiti.core.IDoodleSelectableItem;
import com.sybelio.library.graffiti.core.IDoodleShape;
import com.sybelio.library.graffiti.core.IDoodleTouchDetector;
import com.sybelio.library.graffiti.dialog.DialogController;
import com.sybelio.library.graffiti.imagepicker.ImageSelectorView;
import com.sybelio.library.graffiti.util.BitmapAndRgbByteUtil;
import com.sybelio.library.graffiti.util.ImageUtils;
import com.sybelio.library.graffiti.util.ScreenInfoUtils;
import com.sybelio.library.graffiti.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener, so every toolbar, rotate-panel and guidance button registered
 * in initListener ends up in the single onClick dispatch, which tells them apart by view id.
 */
public class CorrectActivity extends Activity implements View.OnClickListener {

    public static final String TAG = "Doodle";


    public static final int RESULT_ERROR = -111;

    // 涂鸦默认画笔大小
    public static final int DEFAULT_BITMAP_SIZE = 80;
    /**
     * These sizes are multiples of the doodle unit size, not pixels: onReady multiplies each by
     * mDoodle.getUnitSize(), so a unit size of 3 starts the COPY pen at 60 and the BITMAP pen at
     * 240.
     */
    public static final int DEFAULT_COPY_SIZE = 20;
    public static final int DEFAULT_MOSAIC_SIZE = 20;
    public static final int DEFAULT_TEXT_SIZE = 30;

    /**
     * KEY_PARAMS keys the params both in the launching intent and in the saved instance state;
     * KEY_IMAGE_PATH keys the absolute path of the written file in the RESULT_OK intent that
     * onSaved returns.
     */
    public static final String KEY_PARAMS = "key_doodle_params";
    public static final String KEY_IMAGE_PATH = "key_image_path";

    /**
     * onActivityResult only acts on a result that matches both of these codes, and then reads
     * "ROTATE_ANGLE" from it; the fields are static and not final, so other code can reassign
     * them.
     */
    public static int REQUEST_CODE = 10001;
    public static int RESULT_CODE = 10002;

    /**
     * Shared static bitmap slot; in this class the only use is in onDestroy, which drops the
     * reference.
     */
    public static Bitmap doodleBitmap;

    private IDoodle mDoodle; // 涂鸦功能的入口
    /**
     * mGraffitiView and mDoodle both point to the same GraffitiViewWrapper instance, one typed as
     * the view and one as the IDoodle interface, and they are assigned together right after the
     * wrapper is built.
     */
    private GraffitiView mGraffitiView;
    /**
     * The touch detector is kept so the rotate panel can switch drawing off while it is open and
     * back on when it closes.
     */
    private GraffitiTouchDetector graffitiTouchDetector;
    private FrameLayout mFrameLayout;

    /**
     * Remembers the last size used with each pen. onReady seeds it, and the wrapper's setPen
     * stores the outgoing pen's size and loads the incoming one's, so each tool comes back at its
     * own size.
     */
    private Map<IDoodlePen, Float> mPenSizeMap = new HashMap<>();

    /**
     * Comes from the intent extra or from saved state. permissionsNext finishes the activity when
     * it is null, so every later read assumes it is set.
     */
    private GraffitiParams mGraffitParams;
    private GraffitiOnTouchGestureListener mTouchGestureListener;
    /**
     * Kept after startup so the sharpen toggle can reload the untouched image from disk when
     * sharpening is switched off.
     */
    private String mImagePath;

    private StatusBarUtil statusBarUtil;

    private View btn_out;
    private View btn_clean;
    private ImageView btn_revocation;
    private ImageView btn_text;
    private ImageView btn_graffiti;
    private TextView btn_complete;

    private View img_redact;
    private View text_redact;

    private View redact;
    private View delete;
    private View accomplish;
    private View btn_rotate;

    private ImageView btn_sharpen;
    /**
     * The current background image. Sharpening replaces it, and its width and height are used to
     * place the verdict popup and to scale the GraffitiSmart marks.
     */
    private Bitmap bitmap = null;
    /**
     * The medium pen size worked out in onReady; the radio2 handler reuses it when the medium size
     * is picked again.
     */
    private float textSize = 0;

    private RadioGroup radio_group;

    private RadioButton radio2;
    private View textTool;

    /**
     * The preferences file stores the index of the checked size and color buttons under
     * "GraffitiTextSize" and "GraffitiColor"; onReady reads them back and checks those children.
     */
    private SharedPreferences share;
    private SharedPreferences.Editor editor;
    private RadioGroup color_group;
    private RadioButton color1;

    /**
     * Set only in onReady, to the same starting size as textSize.
     */
    public float mAddTextSize;

    private View linear_layout;

    private ViewGroup ry_rotate;
    private View btn_hide;
    private View btn_rotate_left;
    private View btn_rotate_right;
    private View btn_restore;
    private View btn_save;

    private ViewGroup head_title_view;
    private ViewGroup group_ly;

    /**
     * mRotateAnimator steps the rotation from its current value to a target over 250 ms.
     * mExcessiveAnimator runs 0 to 1000 over 300 ms only so that each frame re-applies the current
     * rotation while the container is being resized.
     */
    private ValueAnimator mRotateAnimator;
    private ValueAnimator mExcessiveAnimator;

    /**
     * INITIAL_ROTATE_ANGLE is the step for each left or right press. NOW_ROTATE_ANGLE is the last
     * rotation confirmed with btn_save, and closing the panel any other way goes back to it.
     */
    private int INITIAL_ROTATE_ANGLE = 90; // 旋转角度为90°
    private int NOW_ROTATE_ANGLE = 0;

    private FrameLayout guidanceLayout;
    /**
     * The chosen pen size before any division by the zoom factor; it is static and is written by
     * onReady and by the size radio handler.
     */
    public static float mTextSize;
    private View guidance1;
    private View guidance2;
    private View guidance3;
    private TextView guidance1_btn;
    private TextView guidance2_btn;
    private TextView guidance3_btn;
    private View guidance4;
    private TextView guidance4_btn;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The params go under the same key as the intent extra; permissionsNext only reads the
        // intent when mGraffitParams is still null.
        outState.putParcelable(KEY_PARAMS, mGraffitParams);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        // Reads the parameters stored by onSaveInstanceState back into mGraffitParams.
        mGraffitParams = savedInstanceState.getParcelable(KEY_PARAMS);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1111 is the request code passed in onCreate. Both branches call permissionsNext, so the
        // editor opens whether or not permission was granted; a denial only adds a toast.
        switch (requestCode) {
            case 1111: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 用户同意使用write
                    permissionsNext();
                } else {
                    permissionsNext();
                    // 用户不同意，提示申请失败
                    Toast.makeText(this, "权限申请失败", Toast.LENGTH_SHORT).show();

                }
                break;
            }
        }
    }

    //Activity动画
    private void setupWindowAnimations() {
        // Fade and Window.setEnterTransition need API 21, so older devices get no enter
        // transition; newer ones fade in over 500 ms.
        if (Build.VERSION.SDK_INT >= 21) {
            Fade fade = new Fade();
            fade.setDuration(500);
            getWindow().setEnterTransition(fade);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The real screen height is stored for createDoodleText, which uses it to keep new text
        // clear of the bottom of the screen.
        ScreenHeight = ScreenInfoUtils.getRealHeight(this);
        // Before API 23 the storage permission is granted at install time, so setup runs at once.
        // From API 23 on, setup waits for onRequestPermissionsResult when the permission is
        // missing.
        if (Build.VERSION.SDK_INT >= 23) {
            //判断该App是否有写外部存储空间的权限
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 帮用户申请权限、弹窗提示框
                ActivityCompat.requestPermissions(CorrectActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1111);
            } else {
                permissionsNext();
            }
        } else {
            permissionsNext();
        }

    }

    /**
     * Builds the whole editor. It checks params, image path and bitmap before setContentView, so a
     * failure finishes the activity before any layout is inflated. After that the order matters:
     * the wrapper must exist before the gesture listener that wraps it, the detector needs that
     * listener, and initView must run before initListener and before onReady reads the radio
     * groups.
     */
    public void permissionsNext() {
        if (null == mGraffitParams) {
            // Falls back to the extra that startActivity or startActivityForResult put under
            // KEY_PARAMS.
            mGraffitParams = getIntent().getExtras().getParcelable(KEY_PARAMS); // 还原涂鸦参数
        }
        if (mGraffitParams == null) {
            Log.e("TAG", "mGraffitParams is null!");
            finish();
            return;
        }

        // The status bar helper is only created in full-screen mode; onDestroy checks for null
        // before destroying it.
        if (mGraffitParams.mIsFullScreen) {
            statusBarUtil = StatusBarUtil.with(this);
            statusBarUtil.init();
        }

        mImagePath = mGraffitParams.mImagePath;
        if (mImagePath == null) {
            Log.e("TAG", "mImagePath is null!");
            finish();
            return;
        }

        // A null result means the image could not be loaded, and the editor cannot run without a
        // background.
        bitmap = ImageUtils.createBitmapFromPath(mImagePath, this);
        if (bitmap == null) {
            Log.e("TAG", "bitmap is null!");
            finish();
            return;
        }


        setContentView(R.layout.correct_layout);


        setupWindowAnimations();

        mFrameLayout = (FrameLayout) findViewById(R.id.doodle_container);

        // The preferences are opened once here and written through the shared editor by both radio
        // group listeners and by the text dialog's color picker.
        share = getSharedPreferences("GraffitiShare",
                Activity.MODE_PRIVATE);
        editor = share.edit();
        // 涂鸦View
        GraffitiViewWrapper graffiti = new GraffitiViewWrapper(this, bitmap, mGraffitParams.mOptimizeDrawing, new IGraffitListener() {
            @Override
            public void onSaved(IDoodle doodle, Bitmap bitmap, Runnable callback) {
                String path = mGraffitParams.mSavePath;
                String name = mGraffitParams.mSaveName;
                boolean isDir = mGraffitParams.mSavePathIsDir;
                File dstFile = null, dstDir;
                // Math.random() lies in [0,1), so random*9+1 lies in [1,10), and times 100000 it
                // lies in [100000,1000000); the cast gives a six-digit number, e.g. 0.5 gives
                // 5.5*100000 = 550000.
                int intValue = (int) ((Math.random() * 9 + 1) * 100000);//6位随机数
                long time = System.currentTimeMillis();
                if (TextUtils.isEmpty(path)) {
                    File sd = Environment.getExternalStorageDirectory();
                    File dcim = new File(sd, "DCIM");
                    dstDir = new File(dcim, "Doodle");
                    dstFile = new File(dstDir, time + "_" + intValue + ".png");
                } else if (isDir) {
                    dstDir = new File(path);
                    if (!TextUtils.isEmpty(name)) {
                        dstFile = new File(dstDir, time + "_" + intValue + "_" + name + ".png");
                    } else {
                        dstFile = new File(dstDir, time + "_" + intValue + ".png");
                    }
                } else {
                    dstFile = new File(path);
                    dstDir = dstFile.getParentFile();
                }
                // mkdirs creates any missing directories. Its boolean result is not checked, so a
                // directory that cannot be created shows up as an exception from FileOutputStream,
                // which onError(-2) handles.
                dstDir.mkdirs();

                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(dstFile);
                    // The bitmap is compressed at quality 80. Only after that does the scratch
                    // listener get the path, the result intent carry it under KEY_IMAGE_PATH, and
                    // the activity finish.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                    if (mScratchListener != null) {
                        mScratchListener.succeed(dstFile.getAbsolutePath());
                    }
                    Intent intent = new Intent();
                    intent.putExtra(KEY_IMAGE_PATH, dstFile.getAbsolutePath());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(-2, e.getMessage());
                } finally {
                    // Runs on success and on failure alike, so the stream is closed on both paths.
                    Util.closeQuietly(outputStream);
                }
            }


            // Reports the message to the scratch listener with code 0, while the activity result
            // code is the i passed in; it then drops the bitmap reference and finishes.
            public void onError(int i, String msg) {
                if (mScratchListener != null) {
                    mScratchListener.error(0, msg);
                }
                setResult(i);
                if (bitmap != null) {
                    bitmap = null;
                }
                finish();
            }

            @Override
            public void onReady(IDoodle doodle) {
                // 如果设置了单位大小，就以它为主，否则使用像素大小
                textSize = mGraffitParams.mPaintUnitSize > 0 ? mDoodle.getUnitSize() * mGraffitParams.mPaintUnitSize : 0;
                if (textSize <= 0) {
                    textSize = mGraffitParams.mPaintPixelSize > 0 ? mGraffitParams.mPaintPixelSize : mDoodle.getSize();
                }
                mDoodle.setSize(textSize);
                mTextSize = textSize;
                mAddTextSize = textSize;

                // setPen runs before mPenSizeMap is seeded, so the wrapper finds no stored BRUSH
                // size and keeps the textSize just set.
                mDoodle.setPen(GraffitiPen.BRUSH);
                mDoodle.setShape(GraffitiShape.HAND_WRITE);
                mDoodle.setColor(new GraffitiColor(mGraffitParams.mPaintColor));
                mTouchGestureListener.setSupportScaleItem(mGraffitParams.mSupportScaleItem);
                mTouchGestureListener.setEntiretyZoom(mGraffitParams.mEntiretyZoom);

                // BRUSH and ERASER start at the size just chosen. The other pens start at the
                // unit-size multiples of the DEFAULT_* constants.
                mPenSizeMap.put(GraffitiPen.BRUSH, mDoodle.getSize());
                mPenSizeMap.put(GraffitiPen.MOSAIC, mDoodle.getUnitSize() * DEFAULT_MOSAIC_SIZE);
                mPenSizeMap.put(GraffitiPen.COPY, mDoodle.getUnitSize() * DEFAULT_COPY_SIZE);
                mPenSizeMap.put(GraffitiPen.ERASER, mDoodle.getSize());
                mPenSizeMap.put(GraffitiPen.TEXT, mDoodle.getUnitSize() * DEFAULT_TEXT_SIZE);
                mPenSizeMap.put(GraffitiPen.BITMAP, mDoodle.getUnitSize() * DEFAULT_BITMAP_SIZE);

                // -1 means nothing has been stored yet. Otherwise the stored index picks the child
                // button to check, and the group's change listener then reapplies that size or
                // color.
                if (share != null) {
                    int data = share.getInt("GraffitiTextSize", -1);
                    if (data != -1)
                        ((RadioButton) radio_group.getChildAt(data)).setChecked(true);
                    data = share.getInt("GraffitiColor", -1);
                    if (data != -1)
                        ((RadioButton) color_group.getChildAt(data)).setChecked(true);
                }
            }
        }, null);
        mGraffitiView = graffiti;
        mDoodle = graffiti;

        // 初始化手势监听（缩放、旋转、平移）
        mTouchGestureListener = new GraffitiOnTouchGestureListener(graffiti, new GraffitiOnTouchGestureListener.ISelectionListener() {
            IDoodlePen mLastPen = null;
            IDoodleColor mLastColor = null;
            Float mSize = null;

            @Override
            public void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected) {
                if (selected) {
                    if (mLastPen == null) {
                        mLastPen = mDoodle.getPen();
                    }
                    if (mLastColor == null) {
                        mLastColor = mDoodle.getColor();
                    }
                    if (mSize == null) {
                        mSize = mDoodle.getSize();
                    }
                    mGraffitiView.setEditMode(true);

                    mDoodle.setPen(selectableItem.getPen());
                    mDoodle.setColor(selectableItem.getColor());
                    mDoodle.setSize(selectableItem.getSize());
                    if (GraffitiShape.SMART_LINE.equals(mDoodle.getShape())) {
                        if (mCorrectListener != null)
                            mCorrectListener.autoCheckVxClick();
                        setPopWin(selectableItem);
                    } else {
                        text_redact.setVisibility(View.VISIBLE);
                        img_redact.setVisibility(View.GONE);
                    }
                } else {
                    // The saved tool is restored only when no other item is selected and the shape
                    // is not SMART_LINE. In smart mode with nothing selected the saved values are
                    // just forgotten, because the shape stays SMART_LINE and there is no drawing
                    // tool to return to.
                    if (mTouchGestureListener.getSelectedItem() == null
                            && !GraffitiShape.SMART_LINE.equals(mDoodle.getShape())) {
                        if (mLastPen != null) {
                            mDoodle.setPen(mLastPen);
                            mLastPen = null;
                        }
                        if (mLastColor != null) {
                            mDoodle.setColor(mLastColor);
                            mLastColor = null;
                        }
                        if (mSize != null) {
                            mDoodle.setSize(mSize);
                            mSize = null;
                        }
                        text_redact.setVisibility(View.GONE);
                        img_redact.setVisibility(View.VISIBLE);
                        mGraffitiView.setEditMode(false);
                    } else if (mTouchGestureListener.getSelectedItem() == null) {
                        mLastPen = null;
                        mLastColor = null;
                        mSize = null;
                    }
                }
            }

            @Override
            public void onCreateSelectableItem(IDoodle doodle, float x, float y) {
                if (mDoodle.getPen() == GraffitiPen.TEXT) {
                    createDoodleText(null, x, y);
                } else if (mDoodle.getPen() == GraffitiPen.BITMAP) {
                    createDoodleBitmap(null, x, y);
                }
            }
        }) {
            @Override
            public void onScrollEnd(MotionEvent event) {
                if (CorrectActivity.this.mGraffitiView != null) {
                    if (CorrectActivity.this.mGraffitiView.getItemCount() > 0) {
                        btn_revocation.setImageResource(R.drawable.correct_revocation);
                        btn_complete.setBackgroundResource(R.drawable.correct_btn_shape_bg);
                    }

                }

                super.onScrollEnd(event);
            }

            @Override
            public void setSupportScaleItem(boolean supportScaleItem) {
                super.setSupportScaleItem(supportScaleItem);
            }
        };

        // Drawing is switched on here; the rotate panel turns it off and its hide, save and back
        // paths turn it on again.
        graffitiTouchDetector = new GraffitiTouchDetector(getApplicationContext(), mTouchGestureListener);
        graffitiTouchDetector.setCanGraffiti(true);
        mGraffitiView.setDefaultTouchDetector(graffitiTouchDetector);

        // This is the normal drawable-outside setting; the wrapper's setEditMode forces it to true
        // while editing and restores this value afterwards.
        mDoodle.setIsDrawableOutside(mGraffitParams.mIsDrawableOutside);

        mFrameLayout.addView(mGraffitiView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mDoodle.setDoodleMinScale(mGraffitParams.mMinScale);
        mDoodle.setDoodleMaxScale(mGraffitParams.mMaxScale);
        mDoodle.isTextScale(mGraffitParams.isTextScale);
        // initView must come first, because initListener registers listeners on the views that
        // initView looks up.
        initView();
        initListener();
        // The smart marks are added only after the first global layout, and the listener then
        // removes itself, so the marks are added exactly once, after the view has been measured.
        mGraffitiView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (!TextUtils.isEmpty(mGraffitParams.smartData)) {
                            if (mCorrectListener != null)
                                mCorrectListener.autoCheckShow();
                            setSmartImg(mGraffitParams.smartData);
                        }
                        mGraffitiView.getViewTreeObserver().removeOnGlobalLayoutListener(
                                this);
                    }
                });
    }

    /**
     * Expects a JSON array of objects, each with an "answers" array, and each answer with a
     * "coordinate" array of {x,y} objects and an optional "judge". getJSONArray throws instead of
     * returning null, so one missing "answers" or "coordinate" key sends the whole parse to the
     * catch block and no marks are added.
     */
    public void setSmartImg(String str) {
        try {
            JSONArray jsArray = new JSONArray(str);
            List<ArrayList<CoordinateBean>> contentList = new ArrayList<>();
            for (int i = 0; i < jsArray.length(); i++) {
                JSONObject jsonObject = jsArray.getJSONObject(i);
                if (jsonObject != null) {
                    JSONArray answers = jsonObject.getJSONArray("answers");
                    if (answers != null) {
                        for (int j = 0; j < answers.length(); j++) {
                            JSONObject jsItem = answers.getJSONObject(j);
                            if (jsItem != null) {
                                JSONArray coordinate = jsItem.getJSONArray("coordinate");
                                // optInt returns 0 when "judge" is missing, so such an answer
                                // counts as wrong.
                                int judge = jsItem.optInt("judge");
                                // 只处理四个坐标点且判定为对(1)或错(0)的答案
                                if (coordinate != null && coordinate.length() == 4 && judge < 2) {
                                    ArrayList<CoordinateBean> data = new ArrayList<>();
                                    for (int k = 0; k < coordinate.length(); k++) {
                                        JSONObject item = coordinate.getJSONObject(k);
                                        if (item != null) {
                                            CoordinateBean coordinateBean = new CoordinateBean();
                                            coordinateBean.x = item.optInt("x");
                                            coordinateBean.y = item.optInt("y");
                                            // Each of the four points carries the answer's judge,
                                            // but setSmartState only reads the judge of the first
                                            // point.
                                            coordinateBean.judge = judge;
                                            data.add(coordinateBean);
                                        }
                                    }
                                    contentList.add(data);
                                }

                            }
                        }
                    }
                }

            }

            // Smart mode is entered only when at least one answer passed the filter, so empty or
            // fully filtered data leaves the editor in drawing mode.
            if (contentList.size() > 0) {
                setSmartState(contentList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Toggles the verdict popup for a selected smart mark. The PopupWindow is created once, at 165
     * by 37 dp, and then reused. A call while it is showing only dismisses it; otherwise the
     * buttons are rebound to the current item and the popup is placed next to it.
     */
    public void setPopWin(final IDoodleSelectableItem selectableItem) {
        // 自定义的显示view的布局
        if (popupBigPhoto == null) {
            final View pictureView = getLayoutInflater().inflate(
                    R.layout.smart_popwin, null);
            // 创建固定宽高的PopupWindow
            popupBigPhoto = new PopupWindow(pictureView, Util.dp2px(this, 165), Util.dp2px(this, 37), true);
            // 设置透明背景
            popupBigPhoto.setBackgroundDrawable(new ColorDrawable(0));

            popupBigPhoto.setOutsideTouchable(true);// 设置点击popwindow外让其消失
            popupBigPhoto.setTouchable(true);
            // Dismissing by any route, whether a button or a touch outside, deselects the item and
            // clears the gesture listener's selection.
            popupBigPhoto.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    selectableItem.setSelected(false);
                    mTouchGestureListener.setSelectedItem(null);
                }
            });
        }

        if (popupBigPhoto.isShowing()) {
            popupBigPhoto.dismiss();
        } else {
            //当前选中项的区域
            Rect bounds = selectableItem.getBounds();
            final View pictureView = popupBigPhoto.getContentView();
            if (pictureView == null) {
                return;
            }

            View right_img = pictureView.findViewById(R.id.right_img);
            View wrong_img = pictureView.findViewById(R.id.wrong_img);
            View delete_img = pictureView.findViewById(R.id.delete_img);
            View item_view = pictureView.findViewById(R.id.item_view);

            int right = bounds.right;
            int left = bounds.left;
            int top = bounds.top;
            int bottom = bounds.bottom;
            boolean isCorrect = selectableItem.getCorrect();
            // The button for the item's current verdict gets one background and the other button
            // gets the selector background.
            if (isCorrect) {
                right_img.setBackgroundResource(R.drawable.correct_btn_shape_smart_img_bg);
                wrong_img.setBackgroundResource(R.drawable.correct_btn_selector_bg);
            } else {
                right_img.setBackgroundResource(R.drawable.correct_btn_selector_bg);
                wrong_img.setBackgroundResource(R.drawable.correct_btn_shape_smart_img_bg);
            }
            // Marking right reports 1 to the correct listener and gives the selected GraffitiSmart
            // the right icon with flag true; the wrong button does the same with 2, the wrong icon
            // and false.
            right_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTouchGestureListener.getSelectedItem() instanceof GraffitiSmart) {
                        if (mCorrectListener != null)
                            mCorrectListener.autoCheckVxReplace(1);
                        ((GraffitiSmart) mTouchGestureListener.getSelectedItem()).setBitmap(BitmapFactory.decodeResource(
                                getResources(), R.drawable.smart_right_icon), true);
                        popupBigPhoto.dismiss();
                    }

                }
            });

            wrong_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTouchGestureListener.getSelectedItem() instanceof GraffitiSmart) {
                        if (mCorrectListener != null)
                            mCorrectListener.autoCheckVxReplace(2);
                        ((GraffitiSmart) mTouchGestureListener.getSelectedItem()).setBitmap(BitmapFactory.decodeResource(
                                getResources(), R.drawable.smart_wrong_icon), false);
                        popupBigPhoto.dismiss();
                    }
                }
            });

            // Deleting reports 0 and removes the gesture listener's current selection from the
            // doodle before the popup closes.
            delete_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectableItem instanceof GraffitiSmart) {
                        if (mCorrectListener != null)
                            mCorrectListener.autoCheckVxReplace(0);
                        mDoodle.removeItem(mTouchGestureListener.getSelectedItem());
                        popupBigPhoto.dismiss();
                    }
                }
            });
            PointF location = selectableItem.getLocation();
            float allTranX = mGraffitiView.getAllTranX();
            float allTranY = mGraffitiView.getAllTranY();


            // x is the item's pivot moved 15 units to the right, in doodle coordinates; it is the
            // center used when the popup is centered on the item.
            float x = selectableItem.getPivotX() + 15;
            float y = selectableItem.getPivotY();

            int PopWinWidth = Util.dp2px(this, 165);
            float PopWinHeight = Util.dp2px(this, 37);

            int bitmapHeight = bitmap.getHeight();

            // BitMapY is the bottom of the image on screen, capped at the screen height, so the
            // popup never goes below whichever of the two is higher up.
            float BitMapY = mGraffitiView.toTouchY(bitmapHeight) > ScreenInfoUtils.getRealHeight(this) ? ScreenInfoUtils.getRealHeight(this) : mGraffitiView.toTouchY(bitmapHeight);

            // The popup goes below the item unless its bottom would pass BitMapY, in which case it
            // goes above. At density 3 the popup is 111 px tall, so a below-position of 1850
            // against a limit of 1920 gives 1961 > 1920, and it is placed above.
            float showY = mGraffitiView.toTouchY(y + bottom / 2) + PopWinHeight > BitMapY ? mGraffitiView.toTouchY(y - bottom / 2) - PopWinHeight :
                    mGraffitiView.toTouchY(y + bottom / 2);

            int bitmapWidth = bitmap.getWidth();

            float BitMapX = mGraffitiView.toTouchX(bitmapWidth) > ScreenInfoUtils.getRealWidth(this) ? ScreenInfoUtils.getRealWidth(this) : mGraffitiView.toTouchX(bitmapWidth);

            float showX = 0;
            // The item's on-screen width is the distance between its left edge and its left edge
            // plus bounds.right, both converted to touch coordinates.
            int itemWidth = (int) (mGraffitiView.toTouchX(location.x + right) - mGraffitiView.toTouchX(location.x));
            if (itemWidth < PopWinWidth) {
                // Integer division: half of how far the popup is wider than the item. A 495 px
                // popup over a 195 px item gives leftSpace 150.
                float leftSpace = (PopWinWidth - itemWidth) / 2;
                // When centering would push the popup past the left edge, it lines up with the
                // item's left edge instead; if the item itself starts off-screen, at 0. With
                // leftSpace 150 and an item left at 100, showX is 100.
                if (leftSpace > mGraffitiView.toTouchX(location.x)) {
                    if (mGraffitiView.toTouchX(location.x) >= 0) {
                        showX = mGraffitiView.toTouchX(location.x);
                    } else {
                        showX = 0;
                    }
                } else {
                    // rightSpace is how far a centered popup would pass the image's right edge on
                    // screen. A positive value pins the popup's right edge to BitMapX; otherwise
                    // it is centered on x.
                    float rightSpace = leftSpace - (BitMapX - mGraffitiView.toTouchX(location.x + right));
                    if (rightSpace > 0) {
                        showX = BitMapX - PopWinWidth;
                    } else {
                        showX = mGraffitiView.toTouchX(x) - PopWinWidth / 2;
                    }
                }
            } else {
                showX = mGraffitiView.toTouchX(x) - PopWinWidth / 2;
            }

            // 显示PopupWindow
            popupBigPhoto.showAtLocation(mFrameLayout, Gravity.TOP | Gravity.LEFT, (int) showX, (int) showY);
        }
    }

    private PopupWindow popupBigPhoto;

    /**
     * Routes all buttons to onClick and installs the size and color group listeners. The color
     * listener writes child indices 0 to 5 and the size listener 0 to 2, and onReady reads these
     * back as child positions.
     */
    private void initListener() {
        btn_clean.setOnClickListener(this);
        btn_revocation.setOnClickListener(this);
        btn_out.setOnClickListener(this);
        btn_text.setOnClickListener(this);
        btn_graffiti.setOnClickListener(this);
        redact.setOnClickListener(this);
        delete.setOnClickListener(this);
        accomplish.setOnClickListener(this);
        btn_complete.setOnClickListener(this);
        btn_rotate.setOnClickListener(this);
        btn_sharpen.setOnClickListener(this);
        btn_hide.setOnClickListener(this);
        btn_rotate_right.setOnClickListener(this);
        btn_rotate_left.setOnClickListener(this);
        btn_restore.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        guidance1_btn.setOnClickListener(this);
        guidance2_btn.setOnClickListener(this);
        guidance3_btn.setOnClickListener(this);
        guidance4_btn.setOnClickListener(this);

        color_group.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Each color button sets a fixed color and stores its index, so the next
                        // launch checks the same button in onReady.
                        if (R.id.color1 == checkedId) {
                            mDoodle.setColor(new GraffitiColor(Color.parseColor("#FF493E")));
                            if (share != null && editor != null) {
                                editor.putInt("GraffitiColor", 0);
                                editor.commit();
                            }

                        } else if (R.id.color2 == checkedId) {
                            mDoodle.setColor(new GraffitiColor(Color.parseColor("#FFFFFF")));
                            if (share != null && editor != null) {
                                editor.putInt("GraffitiColor", 1);
                                editor.commit();
                            }
                        } else if (R.id.color3 == checkedId) {
                            mDoodle.setColor(new GraffitiColor(Color.parseColor("#2384FF")));
                            if (share != null && editor != null) {
                                editor.putInt("GraffitiColor", 2);
                                editor.commit();
                            }
                        } else if (R.id.color4 == checkedId) {
                            mDoodle.setColor(new GraffitiColor(Color.parseColor("#FFEB00")));
                            if (share != null && editor != null) {
                                editor.putInt("GraffitiColor", 3);
                                editor.commit();
                            }
                        } else if (R.id.color5 == checkedId) {
                            mDoodle.setColor(new GraffitiColor(Color.parseColor("#7DD321")));
                            if (share != null && editor != null) {
                                editor.putInt("GraffitiColor", 4);
                                editor.commit();
                            }
                        } else if (R.id.color6 == checkedId) {
                            mDoodle.setColor(new GraffitiColor(Color.parseColor("#FFAD24")));
                            if (share != null && editor != null) {
                                editor.putInt("GraffitiColor", 5);
                                editor.commit();
                            }
                        }
                    }
                }
        );

        radio_group.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Thin is unit size × 2.5, medium is the onReady textSize, and thick is
                        // unit size × 7.5. When text scaling is off, the size is divided by the
                        // shared textScale, which is first raised to 1 if it is at or below 1.
                        // With unit 4 and textScale 2 the thick pen is stored as 30 / 2 = 15; with
                        // textScale 0.5 it stays 30.
                        if (R.id.radio1 == checkedId) {
                            // 细笔  2.5
                            if (mScratchListener != null) {
                                mScratchListener.brushClick(0);
                            }
                            mTextSize = (float) (mDoodle.getUnitSize() * 2.5);
                            if (!mDoodle.getIsTextScale()) {
                                // The clamp writes 1.0 back into the static
                                // GraffitiOnTouchGestureListener.textScale, so it changes the
                                // value for every later reader too, not only for this division.
                                if (GraffitiOnTouchGestureListener.textScale <= 1.0f) {
                                    GraffitiOnTouchGestureListener.textScale = 1.0f;
                                }
                                mDoodle.setSize(mTextSize / GraffitiOnTouchGestureListener.textScale);
                            } else
                                mDoodle.setSize(mTextSize);


                            if (share != null && editor != null) {
                                editor.putInt("GraffitiTextSize", 0);
                                editor.commit();
                            }

                        } else if (R.id.radio2 == checkedId) {
                            // 中笔
                            if (mScratchListener != null) {
                                mScratchListener.brushClick(1);
                            }
                            mTextSize = textSize;
                            if (!mDoodle.getIsTextScale()) {
                                if (GraffitiOnTouchGestureListener.textScale <= 1.0f) {
                                    GraffitiOnTouchGestureListener.textScale = 1.0f;
                                }
                                mDoodle.setSize(mTextSize / GraffitiOnTouchGestureListener.textScale);
                            } else
                                mDoodle.setSize(textSize);
                            if (share != null && editor != null) {
                                editor.putInt("GraffitiTextSize", 1);
                                editor.commit();
                            }
                        } else if (R.id.radio3 == checkedId) {
                            // 粗笔 7.5
                            if (mScratchListener != null) {
                                mScratchListener.brushClick(2);
                            }
                            mTextSize = (float) (mDoodle.getUnitSize() * 7.5);
                            if (!mDoodle.getIsTextScale()) {
                                if (GraffitiOnTouchGestureListener.textScale <= 1.0f) {
                                    GraffitiOnTouchGestureListener.textScale = 1.0f;
                                }
                                mDoodle.setSize(mTextSize / GraffitiOnTouchGestureListener.textScale);
                            } else
                                mDoodle.setSize(mTextSize);

                            if (share != null && editor != null) {
                                editor.putInt("GraffitiTextSize", 2);
                                editor.commit();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Looks up all views, then sets the guidance step labels and default selections. It runs
     * before initListener, so checking radio2 and color1 here fires no group listener and does not
     * overwrite the stored preferences.
     */
    private void initView() {

        btn_out = findViewById(R.id.btn_out);
        btn_clean = findViewById(R.id.btn_clean);
        btn_revocation = (ImageView) findViewById(R.id.btn_revocation);
        btn_text = (ImageView) findViewById(R.id.btn_text);
        btn_graffiti = (ImageView) findViewById(R.id.btn_graffiti);
        btn_complete = (TextView) findViewById(R.id.btn_complete);

        img_redact = findViewById(R.id.img_redact);
        text_redact = findViewById(R.id.text_redact);

        redact = findViewById(R.id.redact);
        delete = findViewById(R.id.delete);
        accomplish = findViewById(R.id.accomplish);
        btn_rotate = findViewById(R.id.btn_rotate);

        btn_sharpen = (ImageView) findViewById(R.id.btn_sharpen);

        radio_group = (RadioGroup) findViewById(R.id.radio_group);

        textTool = findViewById(R.id.text_tool);
        linear_layout = findViewById(R.id.linear_layout);

        radio2 = (RadioButton) findViewById(R.id.radio2);
        ry_rotate = (ViewGroup) findViewById(R.id.ry_rotate);
        btn_hide = findViewById(R.id.btn_hide);
        btn_rotate_left = findViewById(R.id.btn_rotate_left);
        btn_rotate_right = findViewById(R.id.btn_rotate_right);
        btn_restore = findViewById(R.id.btn_restore);
        btn_save = findViewById(R.id.btn_save);

        head_title_view = (ViewGroup) findViewById(R.id.head_title_view);
        group_ly = (ViewGroup) findViewById(R.id.group_ly);
        color_group = (RadioGroup) findViewById(R.id.color_group);
        color1 = (RadioButton) findViewById(R.id.color1);
        guidanceLayout = (FrameLayout) findViewById(R.id.guidance_layout);

        guidance1 = findViewById(R.id.guidance1);
        guidance2 = findViewById(R.id.guidance2);
        guidance3 = findViewById(R.id.guidance3);
        guidance4 = findViewById(R.id.guidance4);
        guidance1_btn = (TextView) findViewById(R.id.guidance1_btn);
        guidance2_btn = (TextView) findViewById(R.id.guidance2_btn);
        guidance3_btn = (TextView) findViewById(R.id.guidance3_btn);
        guidance4_btn = (TextView) findViewById(R.id.guidance4_btn);
        // When aiMarkGray is set the button labels from the layout are kept, because step three
        // then leads on to a fourth guidance page instead of closing.
        if (mGraffitParams.isShowGuidance) {
            if (!mGraffitParams.aiMarkGray) {
                guidance1_btn.setText("我知道了（1/3)");
                guidance2_btn.setText("我知道了（2/3)");
                guidance3_btn.setText("我知道了（3/3)");
            }

            guidanceLayout.setVisibility(View.VISIBLE);
        } else {
            guidanceLayout.setVisibility(View.GONE);
        }
        // 设置初始默认选择大小
        radio2.setChecked(true);
        // 设置初始默认颜色
        color1.setChecked(true);

        // Both fades last 150 ms; showView and hideView reuse these two instances for the tool
        // panel.
        mViewShowAnimation = new AlphaAnimation(0.f, 1.f);
        mViewShowAnimation.setDuration(150);
        mViewHideAnimation = new AlphaAnimation(1.f, 0.f);
        mViewHideAnimation.setDuration(150);

        mHideDelayRunnable = new Runnable() {

            @Override
            public void run() {
                hideView(linear_layout);
            }
        };
        mShowDelayRunnable = new Runnable() {

            @Override
            public void run() {
                showView(linear_layout);
            }
        };

        // Only active when mChangePanelVisibilityDelay > 0. A touch down schedules the panel to
        // hide, and lifting or cancelling schedules it to show, each after that delay. Pending
        // runnables are removed first, so only the latest one runs. With an 800 ms delay, a tap
        // shorter than that cancels the hide, and the panel never disappears.
        mGraffitiView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mGraffitParams.mChangePanelVisibilityDelay > 0) {
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            linear_layout.removeCallbacks(mHideDelayRunnable);
                            linear_layout.removeCallbacks(mShowDelayRunnable);
                            linear_layout.postDelayed(mHideDelayRunnable, mGraffitParams.mChangePanelVisibilityDelay);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            linear_layout.removeCallbacks(mHideDelayRunnable);
                            linear_layout.removeCallbacks(mShowDelayRunnable);
                            linear_layout.postDelayed(mShowDelayRunnable, mGraffitParams.mChangePanelVisibilityDelay);
                            break;
                    }
                }
                // Returning false leaves the event unconsumed, so the GraffitiView still gets
                // every touch for drawing and gestures.
                return false;
            }
        });
    }

    private Runnable mShowDelayRunnable;
    private Runnable mHideDelayRunnable;
    private AlphaAnimation mViewHideAnimation;
    private AlphaAnimation mViewShowAnimation;

    /**
     * Does nothing if the view is already visible. clearAnimation cuts off a fade-out still
     * running from hideView before the fade-in starts.
     */
    private void showView(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.clearAnimation();
        view.startAnimation(mViewShowAnimation);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The view is set to GONE right away while the fade-out animation plays on it; it does nothing
     * unless the view is VISIBLE.
     */
    private void hideView(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.clearAnimation();
        view.startAnimation(mViewHideAnimation);
        view.setVisibility(View.GONE);
    }


    /**
     * 通过外部传入监听类
     */
    private static ScratchListener mScratchListener;

    public static void setScratchListener(ScratchListener scratchListener) {
        mScratchListener = scratchListener;
    }

    private static CorrectListener mCorrectListener;

    public static void setCorrectListener(CorrectListener correctListener) {
        mCorrectListener = correctListener;
    }

    @Override
    protected void onDestroy() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
        }
        if (doodleBitmap != null && !doodleBitmap.isRecycled()) {
            doodleBitmap = null;
        }
        GraffitiOnTouchGestureListener.textScale = 1.0f;
        mGraffitiView = null;
        mScratchListener = null;
        mCorrectListener = null;
        mTouchGestureListener = null;
        if (statusBarUtil != null) {
            statusBarUtil.destroy();
        }
        super.onDestroy();
    }

    /**
     * Does nothing when the context is null or already finishing; the params travel under
     * KEY_PARAMS, which permissionsNext reads.
     */
    public static void startActivity(Activity context, GraffitiParams params) {
        if (context != null && !context.isFinishing()) {
            Intent intent = new Intent(context, CorrectActivity.class);
            intent.putExtra(KEY_PARAMS, params);
            context.startActivity(intent);
        }
    }

    /**
     * On success the result is RESULT_OK with the saved path under KEY_IMAGE_PATH; onError sets
     * the code it was given instead.
     */
    public static void startActivityForResult(Activity context, GraffitiParams params, int requestCode) {
        if (context != null && !context.isFinishing()) {
            Intent intent = new Intent(context, CorrectActivity.class);
            intent.putExtra(KEY_PARAMS, params);
            context.startActivityForResult(intent, requestCode);
        }
    }


    /**
     * With a null graffitiText the dialog creates a new text item at x, y; otherwise it edits that
     * item's text and color, and the position is not used, which is why redact passes -1.
     */
    private void createDoodleText(final GraffitiText graffitiText, final float x, final float y) {
        if (isFinishing()) {
            return;
        }
        DialogController.showInputTextDialog(this, graffitiText == null ? null : graffitiText.getText(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDoodle.refresh();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {// cancel
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {// enter
                        // The entered text arrives as the view's tag. It is trimmed, and empty
                        // input adds or changes nothing.
                        String text = "" + v.getTag();
                        text = text.trim();
                        if (TextUtils.isEmpty(text)) return;
                        int offsetY = Util.dp2px(CorrectActivity.this, 300);
                        // Keeps new text at least 300 dp above the bottom of the screen. With
                        // ScreenHeight 2340 and 300 dp = 900 px, a tap at y 2000 is moved to 1440.
                        float showY = y > ScreenHeight - offsetY ? ScreenHeight - offsetY : y;
                        if (graffitiText == null) {
                            // A new item starts at 20 dp with a copy() of the current color, and
                            // is then selected so it can be moved or edited right away.
                            GraffitiText text1 = new GraffitiText(mDoodle, text, Util.dp2px(CorrectActivity.this, 20), mDoodle.getColor().copy(), x, showY);
                            mDoodle.addItem(text1);
                            mTouchGestureListener.setSelectedItem(text1);
                        } else {
                            graffitiText.setColor(mDoodle.getColor().copy());
                            graffitiText.setText(text);
                        }
                        mDoodle.refresh();
                    }
                },
                new DialogController.ColorClick() {
                    @Override
                    public void onClick(int color, int tag) {
                        // Choosing a color inside the dialog also stores its index and checks the
                        // same child of color_group, keeping the toolbar and preferences in step
                        // with the dialog.
                        mDoodle.setColor(new GraffitiColor(color));
                        if (share != null && editor != null) {
                            editor.putInt("GraffitiColor", tag);
                            editor.commit();
                        }
                        if (color_group != null) {
                            RadioButton button = (RadioButton) color_group.getChildAt(tag);
                            if (button != null) {
                                button.setChecked(true);
                            }
                        }
                    }
                });


    }

    private void createHintDialog() {
    }


    /**
     * The first picked image is loaded at a quarter of the view's width and height. A null
     * graffitiBitmap adds a new selected item at the doodle's current size at x, y; otherwise only
     * that item's bitmap is replaced.
     */
    private void createDoodleBitmap(final GraffitiBitmap graffitiBitmap, final float x, final float y) {
        DialogController.showSelectImageDialog(this, new ImageSelectorView.ImageSelectorListener() {
            @Override
            public void onEnter(List<String> path) {
                Bitmap b = ImageUtils.createBitmapFromPath(path.get(0),
                        mGraffitiView.getWidth() / 4, mGraffitiView.getHeight() / 4);
                if (graffitiBitmap == null) {
                    GraffitiBitmap bitmap = new GraffitiBitmap(mDoodle,
                            b, mDoodle.getSize(), x, y);
                    mDoodle.addItem(bitmap);
                    mTouchGestureListener.setSelectedItem(bitmap);
                } else {
                    graffitiBitmap.setBitmap(b);
                }
                mDoodle.refresh();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Switches to smart-mark review: drawing and moving are disabled, the size tool and undo
     * button are hidden, and the shape becomes SMART_LINE. Each four-point list becomes a
     * GraffitiSmart with a right or wrong icon based on the first point's judge, sized against the
     * bitmap's dimensions.
     */
    public void setSmartState(List<ArrayList<CoordinateBean>> contentList) {
        isCanGraffiti = false;
        textTool.setVisibility(View.GONE);
        btn_revocation.setVisibility(View.INVISIBLE);
        btn_graffiti.setImageResource(R.drawable.un_correct_graffiti);
        Resources res = getResources();

        mTouchGestureListener.setEntiretyZoom(mGraffitParams.mEntiretyZoom);

        mTouchGestureListener.setCanMove(false);
        btn_complete.setBackgroundResource(R.drawable.correct_btn_shape_bg);

        mDoodle.setShape(GraffitiShape.SMART_LINE);

        mTouchGestureListener.setCanGraffiti(isCanGraffiti);


        for (ArrayList<CoordinateBean> dataItem : contentList) {
            Bitmap b = dataItem.get(0).judge == 1 ? BitmapFactory.decodeResource(
                    res, R.drawable.smart_right_icon) : BitmapFactory.decodeResource(
                    res, R.drawable.smart_wrong_icon);
            GraffitiSmart smartData = GraffitiSmart.toShape(mDoodle,
                    dataItem.get(0).x, dataItem.get(0).y, dataItem.get(1).x, dataItem.get(1).y,
                    dataItem.get(2).x, dataItem.get(2).y, dataItem.get(3).x, dataItem.get(3).y,
                    b, bitmap.getWidth(), bitmap.getHeight(), dataItem.get(0).judge == 1);
            mDoodle.addItem(smartData);
        }

        // The item count after the marks are added becomes the undo floor, so undo can never
        // remove the smart marks. With 5 marks and 2 later strokes, undo works from 7 down to 5.
        stopItemCount = mDoodle.getItemCount();
        // Flips edit mode from whatever state it is in now.
        mGraffitiView.setEditMode(!mGraffitiView.isEditMode());

        Toast toast = Toast.makeText(getApplicationContext(), "已为您智能批改", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0); // 居中显示
        toast.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            // -1 is the fallback when the result carries no "ROTATE_ANGLE"; any other value is
            // applied to the doodle directly.
            int angle = data.getIntExtra("ROTATE_ANGLE", -1);
            if (angle != -1) {
                mDoodle.setDoodleRotation(angle);
            }
        }
    }

    private int stopItemCount;
    /**
     * False while in smart-mark review. Tool buttons then show a hint dialog first, and confirming
     * it switches back to drawing before the tool runs.
     */
    private boolean isCanGraffiti = true;
    private float ScreenHeight = 0;

    @Override
    public void onClick(View v) {
        // Clear removes every item, resets the undo floor to 0 and turns the undo and complete
        // buttons inactive. In smart mode it also returns straight to brush drawing without a
        // dialog, because nothing is left to review.
        if (v.getId() == R.id.btn_clean) {
            if (mDoodle != null) {
                mDoodle.clear();
                mGraffitiView.setEditMode(false);
                btn_revocation.setImageResource(R.drawable.un_correct_revocation);
                btn_complete.setBackgroundResource(R.drawable.correct_btn_shape_bg2);
                stopItemCount = 0;
                if (!isCanGraffiti) {
                    if (mCorrectListener != null)
                        mCorrectListener.autoCheckClearClick();
                    isCanGraffiti = true;
                    mGraffitiView.setEditMode(false);
                    btn_revocation.setVisibility(View.VISIBLE);
                    mTouchGestureListener.setCanGraffiti(isCanGraffiti);
                    mTouchGestureListener.setCanMove(true);
                    mDoodle.setShape(GraffitiShape.HAND_WRITE);
                    mDoodle.setPen(GraffitiPen.BRUSH);
                    btn_text.setImageResource(R.drawable.un_correct_text);
                    btn_graffiti.setImageResource(R.drawable.correct_graffiti);
                    textTool.setVisibility(View.VISIBLE);
                }
            }

        } else if (v.getId() == R.id.btn_revocation) {
            // Undo is only tried above the floor. When a successful undo brings the count down to
            // the floor, both buttons go inactive; with floor 5, undoing from 6 to 5 turns them
            // off.
            if (mDoodle != null && mDoodle.getItemCount() > stopItemCount) {
                if (mDoodle.undo() && (mDoodle.getItemCount() <= stopItemCount)) {
                    btn_revocation.setImageResource(R.drawable.un_correct_revocation);
                    btn_complete.setBackgroundResource(R.drawable.correct_btn_shape_bg2);
                }
            }


        } else if (v.getId() == R.id.btn_text) {
            if (mDoodle != null) {

                // The TEXT pen makes the next tap open the text dialog through
                // onCreateSelectableItem; the size tool is hidden because text does not use it.
                if (isCanGraffiti) {
                    mTouchGestureListener.setCanMove(true);
                    mDoodle.setShape(GraffitiShape.HAND_WRITE);
                    mDoodle.setPen(GraffitiPen.TEXT);
                    btn_text.setImageResource(R.drawable.correct_text);
                    btn_graffiti.setImageResource(R.drawable.un_correct_graffiti);
                    textTool.setVisibility(View.GONE);
                } else {
                    if (mCorrectListener != null)
                        mCorrectListener.autoCheckSaveShow();
                    // The confirming click leaves smart mode in the same steps as the clean button
                    // and then switches to the text pen.
                    DialogController.showHintDialog(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mCorrectListener != null)
                                mCorrectListener.autoCheckSaveClick();
                            isCanGraffiti = true;
                            mGraffitiView.setEditMode(false);
                            btn_revocation.setVisibility(View.VISIBLE);
                            mTouchGestureListener.setCanGraffiti(isCanGraffiti);
                            mTouchGestureListener.setCanMove(true);
                            mDoodle.setShape(GraffitiShape.HAND_WRITE);
                            mDoodle.setPen(GraffitiPen.TEXT);
                            btn_text.setImageResource(R.drawable.correct_text);
                            btn_graffiti.setImageResource(R.drawable.un_correct_graffiti);
                            textTool.setVisibility(View.GONE);
                        }
                    });
                }
            }
        } else if (v.getId() == R.id.doodle_btn_brush_edit) {

        } else if (v.getId() == R.id.btn_graffiti) {
            // Same choice as the text button, but selecting the brush pen and showing the size
            // tool.
            if (isCanGraffiti) {
                mTouchGestureListener.setCanMove(true);
                mDoodle.setShape(GraffitiShape.HAND_WRITE);
                mDoodle.setPen(GraffitiPen.BRUSH);
                btn_text.setImageResource(R.drawable.un_correct_text);
                btn_graffiti.setImageResource(R.drawable.correct_graffiti);
                textTool.setVisibility(View.VISIBLE);
            } else {
                if (mCorrectListener != null)
                    mCorrectListener.autoCheckSaveShow();
                DialogController.showHintDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCorrectListener != null)
                            mCorrectListener.autoCheckSaveClick();
                        isCanGraffiti = true;
                        mGraffitiView.setEditMode(false);
                        btn_revocation.setVisibility(View.VISIBLE);
                        mTouchGestureListener.setCanGraffiti(isCanGraffiti);
                        mTouchGestureListener.setCanMove(true);
                        mDoodle.setShape(GraffitiShape.HAND_WRITE);
                        mDoodle.setPen(GraffitiPen.BRUSH);
                        btn_text.setImageResource(R.drawable.un_correct_text);
                        btn_graffiti.setImageResource(R.drawable.correct_graffiti);
                        textTool.setVisibility(View.VISIBLE);
                    }
                });
            }

        } else if (v.getId() == R.id.redact) {

            // Opens the editor for the selected text or picture. Coordinates -1 are passed because
            // a position is only used when creating an item.
            if (isCanGraffiti) {
                if (mTouchGestureListener.getSelectedItem() instanceof GraffitiText) {
                    createDoodleText((GraffitiText) mTouchGestureListener.getSelectedItem(), -1, -1);
                } else if (mTouchGestureListener.getSelectedItem() instanceof GraffitiBitmap) {
                    createDoodleBitmap((GraffitiBitmap) mTouchGestureListener.getSelectedItem(), -1, -1);
                }
            } else {
                DialogController.showHintDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isCanGraffiti = true;
                        mGraffitiView.setEditMode(false);
                        btn_revocation.setVisibility(View.VISIBLE);
                        mTouchGestureListener.setCanGraffiti(isCanGraffiti);
                        if (mTouchGestureListener.getSelectedItem() instanceof GraffitiText) {
                            createDoodleText((GraffitiText) mTouchGestureListener.getSelectedItem(), -1, -1);
                        } else if (mTouchGestureListener.getSelectedItem() instanceof GraffitiBitmap) {
                            createDoodleBitmap((GraffitiBitmap) mTouchGestureListener.getSelectedItem(), -1, -1);
                        }
                    }
                });
            }
        } else if (v.getId() == R.id.delete) {
            // Removes the selected item and clears the selection before leaving edit mode, so the
            // wrapper's setEditMode finds nothing selected and puts the pen back.
            mDoodle.removeItem(mTouchGestureListener.getSelectedItem());
            mTouchGestureListener.setSelectedItem(null);
            mGraffitiView.setEditMode(false);
            text_redact.setVisibility(View.GONE);

        } else if (v.getId() == R.id.accomplish) {
            // Ends editing and turns the undo and complete buttons active, because the edited item
            // counts as content.
            mGraffitiView.setEditMode(false);
            text_redact.setVisibility(View.GONE);
            btn_revocation.setImageResource(R.drawable.correct_revocation);
            btn_complete.setBackgroundResource(R.drawable.correct_btn_shape_bg);

        } else if (v.getId() == R.id.btn_out) {
            // No result is set here, so a caller using startActivityForResult receives
            // RESULT_CANCELED.
            finish();
            mGraffitiView.setEditMode(!mGraffitiView.isEditMode());

        } else if (v.getId() == R.id.btn_complete) {
            // Save is only asked for when at least one item exists; writing the file happens in
            // the onSaved callback given to the wrapper.
            if (mDoodle.getItemCount() > 0) {
                mDoodle.save();
            }

        } else if (v.getId() == R.id.btn_sharpen) {
            if (isCanGraffiti) {
                // The button's tag stores the toggle state and must be one of the two strings
                // below; it is set in the layout and rewritten on each toggle.
                String tag = (String) btn_sharpen.getTag();
                if (tag.equals("un_correct_sharpen")) {
                    if (mCorrectListener != null)
                        mCorrectListener.sharpClick(1);
                    btn_sharpen.setImageResource(R.drawable.correct_sharpen);
                    btn_sharpen.setTag("correct_sharpen");
                    // Sharpening turns the current bitmap into RGB bytes, passes them with an
                    // output buffer of the same length, the width, the height and 3 to
                    // NativeSDK.ZY_HVS_Enhancement, and rebuilds a bitmap of the same size from
                    // the returned bytes.
                    byte[] data = BitmapAndRgbByteUtil.bitmap2RGBData(bitmap);
                    byte[] result = NativeSDK.ZY_HVS_Enhancement(data, new byte[data.length], bitmap.getWidth(), bitmap.getHeight(), 3);
                    bitmap = BitmapAndRgbByteUtil.rgb2BitmapFor323(result, bitmap.getWidth(), bitmap.getHeight());
                    mGraffitiView.setBitmap(bitmap);
                } else if (tag.equals("correct_sharpen")) {
                    if (mCorrectListener != null)
                        mCorrectListener.sharpClick(0);
                    btn_sharpen.setImageResource(R.drawable.un_correct_sharpen);
                    btn_sharpen.setTag("un_correct_sharpen");
                    // Switching off reloads the original file instead of reversing the filter, so
                    // the result is always the untouched image.
                    bitmap = ImageUtils.createBitmapFromPath(mImagePath, this);
                    mGraffitiView.setBitmap(bitmap);
                }
            } else {
                if (mCorrectListener != null)
                    mCorrectListener.autoCheckSaveShow();
                // In smart mode the dialog leaves review first, then does the same toggle and also
                // resets the tool to brush hand-writing.
                DialogController.showHintDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCorrectListener != null)
                            mCorrectListener.autoCheckSaveClick();
                        isCanGraffiti = true;
                        mGraffitiView.setEditMode(false);
                        btn_revocation.setVisibility(View.VISIBLE);
                        mTouchGestureListener.setCanGraffiti(isCanGraffiti);
                        String tag = (String) btn_sharpen.getTag();
                        if (tag.equals("un_correct_sharpen")) {
                            if (mCorrectListener != null)
                                mCorrectListener.sharpClick(1);
                            btn_sharpen.setImageResource(R.drawable.correct_sharpen);
                            btn_sharpen.setTag("correct_sharpen");
                            byte[] data = BitmapAndRgbByteUtil.bitmap2RGBData(bitmap);
                            byte[] result = NativeSDK.ZY_HVS_Enhancement(data, new byte[data.length], bitmap.getWidth(), bitmap.getHeight(), 3);
                            bitmap = BitmapAndRgbByteUtil.rgb2BitmapFor323(result, bitmap.getWidth(), bitmap.getHeight());
                            mGraffitiView.setBitmap(bitmap);
                            mDoodle.setShape(GraffitiShape.HAND_WRITE);
                            mDoodle.setPen(GraffitiPen.BRUSH);
                            btn_text.setImageResource(R.drawable.un_correct_text);
                            btn_graffiti.setImageResource(R.drawable.correct_graffiti);
                            textTool.setVisibility(View.VISIBLE);
                        } else if (tag.equals("correct_sharpen")) {
                            if (mCorrectListener != null)
                                mCorrectListener.sharpClick(0);
                            btn_sharpen.setImageResource(R.drawable.un_correct_sharpen);
                            btn_sharpen.setTag("un_correct_sharpen");
                            bitmap = ImageUtils.createBitmapFromPath(mImagePath, CorrectActivity.this);
                            mGraffitiView.setBitmap(bitmap);
                            mDoodle.setShape(GraffitiShape.HAND_WRITE);
                            mDoodle.setPen(GraffitiPen.BRUSH);
                            btn_text.setImageResource(R.drawable.un_correct_text);
                            btn_graffiti.setImageResource(R.drawable.correct_graffiti);
                            textTool.setVisibility(View.VISIBLE);
                        }

                    }
                });
            }

        } else if (v.getId() == R.id.btn_rotate) {
            // Opening the rotate panel turns off whole-image zoom and drawing, fades the panel in,
            // and shrinks the container by 170 dp while mExcessiveAnimator re-applies the rotation
            // each frame.
            if (isCanGraffiti) {
                /**------------------旋转相关----------------------**/
                mTouchGestureListener.setEntiretyZoom(false);
                // The work is posted so it reads the container's measured size after any pending
                // layout pass.
                mFrameLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        int viewWidth = mFrameLayout.getMeasuredWidth();
                        int viewHeight = mFrameLayout.getMeasuredHeight();


                        ry_rotate.setVisibility(View.VISIBLE);
                        head_title_view.setVisibility(View.GONE);

                        graffitiTouchDetector.setCanGraffiti(false);

                        Animation AlphaAnim = new AlphaAnimation(0.1f, 1.0f);
                        AlphaAnim.setDuration(300);
                        ry_rotate.startAnimation(AlphaAnim);

                        group_ly.setBackgroundColor(Color.parseColor("#272727"));

                        // The new height is the current height minus 170 dp; at density 3 a 1800
                        // px container goes to 1800 − 510 = 1290 px.
                        ViewSizeChangeAnimation anim =
                                new ViewSizeChangeAnimation(mFrameLayout, viewHeight - Util.dp2px(CorrectActivity.this, 170), viewWidth);
                        anim.setDuration(300);

                        if (mExcessiveAnimator == null) {
                            mExcessiveAnimator = new ValueAnimator();
                            mExcessiveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    mDoodle.setDoodleRotation(mDoodle.getDoodleRotation());
                                }
                            });
                            mExcessiveAnimator.setDuration(300);
                            mExcessiveAnimator.setIntValues(0, 1000);
                        }

                        mFrameLayout.startAnimation(anim);
                        // A resize animation already running is not restarted, but the size
                        // animation still starts on every call.
                        if (mExcessiveAnimator.isRunning()) return;
                        mExcessiveAnimator.start();
                    }
                });
            } else {
                if (mCorrectListener != null)
                    mCorrectListener.autoCheckSaveShow();
                DialogController.showHintDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCorrectListener != null)
                            mCorrectListener.autoCheckSaveClick();
                        isCanGraffiti = true;
                        mGraffitiView.setEditMode(false);
                        btn_revocation.setVisibility(View.VISIBLE);
                        mTouchGestureListener.setCanGraffiti(isCanGraffiti);
                        mDoodle.setShape(GraffitiShape.HAND_WRITE);
                        mDoodle.setPen(GraffitiPen.BRUSH);
                        btn_text.setImageResource(R.drawable.un_correct_text);
                        btn_graffiti.setImageResource(R.drawable.correct_graffiti);
                        textTool.setVisibility(View.VISIBLE);

                        /**------------------旋转相关----------------------**/
                        mTouchGestureListener.setEntiretyZoom(false);
                        mFrameLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                int viewWidth = mFrameLayout.getMeasuredWidth();
                                int viewHeight = mFrameLayout.getMeasuredHeight();


                                ry_rotate.setVisibility(View.VISIBLE);
                                head_title_view.setVisibility(View.GONE);

                                graffitiTouchDetector.setCanGraffiti(false);

                                Animation AlphaAnim = new AlphaAnimation(0.1f, 1.0f);
                                AlphaAnim.setDuration(300);
                                ry_rotate.startAnimation(AlphaAnim);

                                group_ly.setBackgroundColor(Color.parseColor("#272727"));

                                ViewSizeChangeAnimation anim =
                                        new ViewSizeChangeAnimation(mFrameLayout, viewHeight - Util.dp2px(CorrectActivity.this, 170), viewWidth);
                                anim.setDuration(300);

                                if (mExcessiveAnimator == null) {
                                    mExcessiveAnimator = new ValueAnimator();
                                    mExcessiveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            mDoodle.setDoodleRotation(mDoodle.getDoodleRotation());
                                        }
                                    });
                                    mExcessiveAnimator.setDuration(300);
                                    mExcessiveAnimator.setIntValues(0, 1000);
                                }

                                mFrameLayout.startAnimation(anim);
                                if (mExcessiveAnimator.isRunning()) return;
                                mExcessiveAnimator.start();
                            }
                        });
                    }
                });
            }

        } else if (v.getId() == R.id.btn_hide) {
            /**------------------旋转相关----------------------**/
            mTouchGestureListener.setEntiretyZoom(mGraffitParams.mEntiretyZoom);
            // Closing the panel without saving goes back to the last confirmed angle, turns
            // drawing and zoom back on, and grows the container by the same 170 dp it lost.
            mDoodle.setDoodleRotation(NOW_ROTATE_ANGLE);
            mFrameLayout.post(new Runnable() {
                @Override
                public void run() {
                    graffitiTouchDetector.setCanGraffiti(true);
                    int viewWidth = mFrameLayout.getMeasuredWidth();
                    int viewHeight = mFrameLayout.getMeasuredHeight();
                    ry_rotate.setVisibility(View.GONE);
                    head_title_view.setVisibility(View.VISIBLE);

                    group_ly.setBackgroundColor(Color.parseColor("#333333"));

                    ViewSizeChangeAnimation anim =
                            new ViewSizeChangeAnimation(mFrameLayout, viewHeight + Util.dp2px(CorrectActivity.this, 170), viewWidth);
                    anim.setDuration(300);

                    if (mExcessiveAnimator == null) {
                        mExcessiveAnimator = new ValueAnimator();
                        mExcessiveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                mDoodle.setDoodleRotation(mDoodle.getDoodleRotation());
                            }
                        });
                        mExcessiveAnimator.setDuration(300);
                        mExcessiveAnimator.setIntValues(0, 1000);
                    }
                    mFrameLayout.startAnimation(anim);
                    if (mExcessiveAnimator.isRunning()) return;
                    mExcessiveAnimator.start();
                }
            });
        } else if (v.getId() == R.id.btn_rotate_right) {

            // The rotation animator is created on first use by whichever rotate button comes first
            // and then shared. Presses while it runs are ignored, so quick taps cannot stack.
            if (mRotateAnimator == null) {
                mRotateAnimator = new ValueAnimator();
                mRotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int p = (Integer) animation.getAnimatedValue();
                        mDoodle.setDoodleRotation(p);
                    }
                });
                mRotateAnimator.setDuration(250);
            }

            if (mRotateAnimator.isRunning()) return;
            // Animates from the current angle to 90 more, e.g. 90 to 180; the value is not wrapped
            // here, so repeated presses keep counting up.
            mRotateAnimator.setIntValues(mDoodle.getDoodleRotation(), mDoodle.getDoodleRotation() + INITIAL_ROTATE_ANGLE);
            mRotateAnimator.start();

        } else if (v.getId() == R.id.btn_rotate_left) {

            if (mRotateAnimator == null) {
                mRotateAnimator = new ValueAnimator();
                mRotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int p = (Integer) animation.getAnimatedValue();
                        mDoodle.setDoodleRotation(p);
                    }
                });
                mRotateAnimator.setDuration(250);
            }

            if (mRotateAnimator.isRunning()) return;
            // Same as rotating right, but 90 less, e.g. 90 to 0.
            mRotateAnimator.setIntValues(mDoodle.getDoodleRotation(), mDoodle.getDoodleRotation() - INITIAL_ROTATE_ANGLE);
            mRotateAnimator.start();
        } else if (v.getId() == R.id.btn_restore) {
            if (mRotateAnimator == null) {
                mRotateAnimator = new ValueAnimator();
                mRotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int p = (Integer) animation.getAnimatedValue();
                        mDoodle.setDoodleRotation(p);
                    }
                });
                mRotateAnimator.setDuration(250);
            }

            if (mRotateAnimator.isRunning()) return;
            // From 270 the image goes forward to 360 instead of back through 180, a single 90°
            // turn; from any other angle it animates to 0, e.g. 90 back to 0.
            if (mDoodle.getDoodleRotation() == 270) {
                mRotateAnimator.setIntValues(mDoodle.getDoodleRotation(), mDoodle.getDoodleRotation() + INITIAL_ROTATE_ANGLE);
            } else {
                mRotateAnimator.setIntValues(mDoodle.getDoodleRotation(), 0);
            }

            mRotateAnimator.start();

        } else if (v.getId() == R.id.btn_save) {
            /**------------------旋转相关----------------------**/
            mTouchGestureListener.setEntiretyZoom(mGraffitParams.mEntiretyZoom);
            // Confirms the rotation: NOW_ROTATE_ANGLE takes the current angle, so later cancels
            // and back presses return to it. The panel then closes as with btn_hide.
            mFrameLayout.post(new Runnable() {
                @Override
                public void run() {
                    graffitiTouchDetector.setCanGraffiti(true);
                    int viewWidth = mFrameLayout.getMeasuredWidth();
                    int viewHeight = mFrameLayout.getMeasuredHeight();
                    ry_rotate.setVisibility(View.GONE);
                    head_title_view.setVisibility(View.VISIBLE);

                    NOW_ROTATE_ANGLE = mDoodle.getDoodleRotation();

                    group_ly.setBackgroundColor(Color.parseColor("#333333"));

                    ViewSizeChangeAnimation anim =
                            new ViewSizeChangeAnimation(mFrameLayout, viewHeight + Util.dp2px(CorrectActivity.this, 170), viewWidth);
                    anim.setDuration(300);

                    if (mExcessiveAnimator == null) {
                        mExcessiveAnimator = new ValueAnimator();
                        mExcessiveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                mDoodle.setDoodleRotation(mDoodle.getDoodleRotation());
                            }
                        });
                        mExcessiveAnimator.setDuration(300);
                        mExcessiveAnimator.setIntValues(0, 1000);
                    }
                    mFrameLayout.startAnimation(anim);
                    if (mExcessiveAnimator.isRunning()) return;
                    mExcessiveAnimator.start();
                }
            });
        } else if (v.getId() == R.id.guidance1_btn) {
            // The guidance pages are shown one at a time: 1 leads to 2, 2 to 3, 3 to 4 only when
            // aiMarkGray is set, and the last page closes the overlay.
            guidance1.setVisibility(View.GONE);
            guidance2.setVisibility(View.VISIBLE);
            guidance3.setVisibility(View.GONE);
            guidance4.setVisibility(View.GONE);
        } else if (v.getId() == R.id.guidance2_btn) {
            guidance1.setVisibility(View.GONE);
            guidance2.setVisibility(View.GONE);
            guidance3.setVisibility(View.VISIBLE);
            guidance4.setVisibility(View.GONE);
        } else if (v.getId() == R.id.guidance3_btn) {
            guidance1.setVisibility(View.GONE);
            guidance2.setVisibility(View.GONE);
            guidance3.setVisibility(View.GONE);
            if (mGraffitParams.aiMarkGray) {
                guidance4.setVisibility(View.VISIBLE);
            } else {
                guidanceLayout.setVisibility(View.GONE);
                guidance1.setVisibility(View.GONE);
                guidance2.setVisibility(View.GONE);
                guidance3.setVisibility(View.GONE);
                guidance4.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.guidance4_btn) {
            guidanceLayout.setVisibility(View.GONE);
            guidance1.setVisibility(View.GONE);
            guidance2.setVisibility(View.GONE);
            guidance3.setVisibility(View.GONE);
            guidance4.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        if (ry_rotate != null) {
            if (ry_rotate.getVisibility() == View.VISIBLE) {
                /**------------------旋转相关----------------------**/
                mTouchGestureListener.setEntiretyZoom(mGraffitParams.mEntiretyZoom);
                mDoodle.setDoodleRotation(NOW_ROTATE_ANGLE);
                mFrameLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        graffitiTouchDetector.setCanGraffiti(true);
                        int viewWidth = mFrameLayout.getMeasuredWidth();
                        int viewHeight = mFrameLayout.getMeasuredHeight();
                        ry_rotate.setVisibility(View.GONE);
                        head_title_view.setVisibility(View.VISIBLE);

                        group_ly.setBackgroundColor(Color.parseColor("#333333"));

                        ViewSizeChangeAnimation anim =
                                new ViewSizeChangeAnimation(mFrameLayout, viewHeight + Util.dp2px(CorrectActivity.this, 170), viewWidth);
                        anim.setDuration(300);

                        if (mExcessiveAnimator == null) {
                            mExcessiveAnimator = new ValueAnimator();
                            mExcessiveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    mDoodle.setDoodleRotation(mDoodle.getDoodleRotation());
                                }
                            });
                            mExcessiveAnimator.setDuration(300);
                            mExcessiveAnimator.setIntValues(0, 1000);
                        }
                        mFrameLayout.startAnimation(anim);
                        if (mExcessiveAnimator.isRunning()) return;
                        mExcessiveAnimator.start();
                    }
                });
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mGraffitiView.isEditMode()) {
            mGraffitiView.setEditMode(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Extends GraffitiView so pen changes, undo, clear and edit-mode changes also update this
     * activity's buttons, selection and per-pen sizes.
     */
    private class GraffitiViewWrapper extends GraffitiView {

        /**
         * Looked up when the wrapper is built, so the wrapper has to be created after
         * setContentView, as permissionsNext does. Its selected state follows edit mode.
         */
        View mBtnEditMode = CorrectActivity.this.findViewById(R.id.doodle_btn_brush_edit);
        /**
         * Null until edit mode is first entered, so leaving edit mode before that does not touch
         * the drawable-outside setting.
         */
        Boolean mLastIsDrawableOutside = null;

        public GraffitiViewWrapper(Context context, Bitmap bitmap, boolean optimizeDrawing, IGraffitListener graffitListener,
                                   IDoodleTouchDetector touchDetector) {
            super(context, bitmap, optimizeDrawing, graffitListener, touchDetector);
        }

        @Override
        public void setPen(IDoodlePen pen) {
            IDoodlePen lastPen = getPen();
            super.setPen(pen);

            redact.setVisibility(View.GONE);
            if (pen == GraffitiPen.BITMAP) {
                redact.setVisibility(View.VISIBLE);
            } else if (pen == GraffitiPen.TEXT) {
                redact.setVisibility(View.VISIBLE);
            }
            // save last pen size.
            if (mTouchGestureListener.getSelectedItem() == null) {
                mPenSizeMap.put(lastPen, getSize());
                Float size = mPenSizeMap.get(pen);
                if (size != null) {
                    mDoodle.setSize(size);
                }
            }
            // The eraser always gets a transparent color, whatever color was active before.
            if (pen == GraffitiPen.ERASER) {
                mDoodle.setColor(new GraffitiColor(Color.TRANSPARENT));
            }
        }

        @Override
        public void setShape(IDoodleShape shape) {
            super.setShape(shape);
        }

        @Override
        public void setSize(float size) {
            super.setSize(size);

        }

        @Override
        public void setColor(IDoodleColor color) {
            IDoodlePen pen = getPen();
            super.setColor(color);
        }

        @Override
        public void enableZoomer(boolean enable) {
            super.enableZoomer(enable);
        }

        @Override
        public boolean undo() {
            mTouchGestureListener.setSelectedItem(null);
            return super.undo();
        }

        @Override
        public void clear() {
            super.clear();
            mTouchGestureListener.setSelectedItem(null);
        }

        @Override
        public void setEditMode(boolean editMode) {
            // Repeated calls with the same state return early, so entering edit mode twice cannot
            // overwrite the saved drawable-outside value with the forced true.
            if (editMode == isEditMode()) return;
            super.setEditMode(editMode);
            mBtnEditMode.setSelected(editMode);
            // Entering edit mode saves the drawable-outside setting and forces it on. Outside
            // smart mode it also hides the image and size toolbars.
            if (editMode) {
                mLastIsDrawableOutside = mDoodle.isDrawableOutside();
                mDoodle.setIsDrawableOutside(true);
                if (!GraffitiShape.SMART_LINE.equals(mDoodle.getShape())) {
                    img_redact.setVisibility(View.GONE);
                    textTool.setVisibility(View.GONE);
                }
            } else {
                // Leaving edit mode restores the setting and recenters. With nothing selected it
                // reapplies the current pen so its stored size is restored; it then clears the
                // selection and shows the image toolbar again.
                if (mLastIsDrawableOutside != null) {
                    mDoodle.setIsDrawableOutside(mLastIsDrawableOutside);
                }
                mTouchGestureListener.center();
                if (mTouchGestureListener.getSelectedItem() == null) {
                    setPen(getPen());
                }
                mTouchGestureListener.setSelectedItem(null);
                img_redact.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Looks up each id in the activity and marks only the view whose id equals id as selected,
         * clearing every other one.
         */
        private void setSingleSelected(Collection<Integer> ids, int id) {
            for (int i : ids) {
                if (i == id) {
                    CorrectActivity.this.findViewById(i).setSelected(true);
                } else {
                    CorrectActivity.this.findViewById(i).setSelected(false);
                }
            }
        }


    }


}
