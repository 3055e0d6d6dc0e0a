/*
 * Full-screen camera screen: a CustomCameraView preview with a thirds grid, shutter, flash toggle,
 * album pick and cancel. Camera setup is deferred to the first onResume, and a message 111 from
 * the camera view clears mIsResume so the next resume sets it up again. A captured photo or an
 * album pick goes to CropImageActivity under request 111, whose result is handed back to this
 * activity's caller before finishing. An orientation listener buckets device rotation into 0, 90
 * or 270 and sends that value to the cropper with a captured photo.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.Vellavio.mobile.homework.library.R;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

public class TakePhotosActivity extends BaseActivity {
    private static final String TAG = "TakePhotosActivity";
    protected StatusBarUtil statusBarUtil;

    private CustomCameraView cameraView = null;
    private ImageView btnCancelPhoto;
    private ImageView btnTakePhoto;
    private ImageView btnPicPhoto;
    private ImageView mImgFlash;
    private ImageView mImgTip;
    /**
     * Lets only one takePicture call through; it is set back to true only in init.
     */
    private boolean cameraClickFlag = true;
    private String path = null;

    private boolean mIsActive = false;
    private boolean mNeedAlbum = true;
    private MyOrientationDetector mOrientationListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e(TAG, "TakePhotosActivity onCreate");
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.student_activity_take_photo);
        statusBarUtil = StatusBarUtil.with(this);
        statusBarUtil.statusBarDarkFont(true).navigationBarEnable(false).init();
        // tack_photo_is_active defaults to false and need_album to true when the caller omits
        // them.
        mIsActive = getIntent().getBooleanExtra("tack_photo_is_active",false);
        mNeedAlbum = getIntent().getBooleanExtra("need_album",true);
        // False here makes the first onResume run init.
        mIsResume = false;
        mOrientationListener = new MyOrientationDetector(this);
    }

    @Override
    protected void onResume() {
        // Enabled on every resume but disabled only in onDestroy, so it keeps reporting while the
        // screen is paused.
        if (mOrientationListener != null) {
            mOrientationListener.enable();
        }
        Log.e(TAG, "TakePhotosActivity onResume");
        super.onResume();
        // init runs once per activity unless the handler clears mIsResume, which makes the next
        // resume set up the camera and views again.
        if (!mIsResume) {
            Log.e(TAG, "TakePhotosActivity onResume setContentView");
            init();
            mIsResume = true;
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "TakePhotosActivity onDestroy");
        // Releases the camera held by the preview view when the screen is destroyed.
        if (cameraView != null) {
            cameraView.cameraRelease();
        }

        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        if (statusBarUtil != null)
            statusBarUtil.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private boolean isFlashOn;

    private void init() {
        // Places the thirds grid: on a 1080 by 1920 screen the horizontal lines land at y 640 and
        // 1280 and the vertical ones at x 360 and 720, using integer division.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHigh = dm.heightPixels;

        findViewById(R.id.student_line1).setX(0);
        findViewById(R.id.student_line1).setY(screenHigh / 3);
        findViewById(R.id.student_line2).setX(0);
        findViewById(R.id.student_line2).setY(screenHigh / 3 * 2);
        findViewById(R.id.student_line3).setX(screenWidth / 3);
        findViewById(R.id.student_line3).setY(0);
        findViewById(R.id.student_line4).setX(screenWidth / 3 * 2);
        findViewById(R.id.student_line4).setY(0);

        cameraClickFlag = true;
        cameraView = (CustomCameraView) findViewById(R.id.student_SurfaceView_ShowPhoto);
        // A null maximum zoom is taken as no usable camera: a toast is shown and the screen
        // finishes before any button is wired.
        cameraView.initCameraView();
        cameraView.setHandler(mHandler);
        if( cameraView.getMaxZoom() == null) {
            YQZYToast.getCustomToast(getResources().getString(R.string.student_camera_permission_limit)).show();
            Log.e("TakePhotosActivity","finish");
            finish();
            return;
        }
        btnTakePhoto = (ImageView) this.findViewById(R.id.student_Button_TakePhoto);
        btnCancelPhoto = (ImageView) this.findViewById(R.id.student_ImageButton_CameraCancel);
        btnPicPhoto = (ImageView) this.findViewById(R.id.student_ImageButton_pic);
        mImgFlash = (ImageView) this.findViewById(R.id.student_img_flash) ;
        mImgTip = (ImageView) this.findViewById(R.id.student_img_tip);

        btnTakePhoto.setOnClickListener(new btnTakePhotoOnClickListener());
        btnCancelPhoto.setOnClickListener(new btnCancelPhotoOnClickListener());
        btnPicPhoto.setOnClickListener(new btnPicPhotoOnClickListener());
        mImgFlash.setOnClickListener(new btnFlashOnClickListener());
        // Flash always starts off on each init, and the icon is set to match.
        isFlashOn = false;
        mImgFlash.setImageResource(R.drawable.student_flash_off_btn_selector);
        if (!mNeedAlbum) {
            btnPicPhoto.setVisibility(View.GONE);
        } else {
            btnPicPhoto.setVisibility(View.VISIBLE);
        }
        // An active launch hides both the text tip and the image tip.
        if (mIsActive) {
            findViewById(R.id.student_rel_txt_tip).setVisibility(View.GONE);
        }
        // The image tip shows until tapped once; the tap stores a preference so later launches
        // skip it.
        if (SharedPreferencesManager.getBoolean("shared_preferences_set",
                                                "shared_preferences_show_homework_photo_tip", false) || mIsActive) {
            mImgTip.setVisibility(View.GONE);
        } else {
            mImgTip.setVisibility(View.VISIBLE);
            mImgTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mImgTip.setVisibility(View.GONE);
                    SharedPreferencesManager.putBoolean("shared_preferences_set",
                                                        "shared_preferences_show_homework_photo_tip", true);
                }
            });
        }
    }

    private boolean mIsResume = false;
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private class btnTakePhotoOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the first tap takes a picture; every tap, including later ones, registers the
            // result callback again after the takePicture call.
            if (cameraClickFlag) {
                cameraView.takePicture();
                cameraClickFlag = false;
            }

            cameraView.setOnTakePictureInfo(new CustomCameraView.OnTakePictureInfo() {
                @Override
                public void onTakePictureInofo(boolean isTakePictureSuc) {
                    if (isTakePictureSuc) {
                        // 裁切
                        Intent intent = new Intent(TakePhotosActivity.this,CropImageActivity.class);
                        if (mOrientationListener != null) {
                            // The last bucketed orientation at the moment capture succeeds is what
                            // the cropper receives.
                            intent.putExtra("orientation", mOrientationListener.getOrientation());
                        }
                        // Shares request code 111 with the album path, so both crops end in the
                        // same branch of onActivityResult.
                        startActivityForResult(intent, 111);
                    }
                }
            });

        }
    }

    private class btnCancelPhotoOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }

    }

    private class btnPicPhotoOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The album pick returns under 10101 and is handled in onActivityResult.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, 10101);
        }

    }


    public class MyOrientationDetector extends OrientationEventListener{
        int mOrientation = 0;
        public MyOrientationDetector(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int i) {
            // For example 100 gives 90, 250 gives 270, and 10, 150, 330 or the unknown value -1
            // all give 0.
            if (i >= 45 && i < 135){
                mOrientation = 90;
            }else if (i >= 225 && i < 315){
                mOrientation = 270;
            }else{
                mOrientation = 0;
            }
        }

        public int getOrientation(){
            return mOrientation;
        }
    }

    private class btnFlashOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Guards against a tap before init has assigned the camera view.
            if (cameraView == null) {
                return;
            }
            if (!isFlashOn) {
                cameraView.setFlash(true);
                mImgFlash.setImageResource(R.drawable.student_flash_on);
                isFlashOn = true;
            } else {
                cameraView.setFlash(false);
                mImgFlash.setImageResource(R.drawable.student_flash_off_btn_selector);
                isFlashOn = false;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 10101) { //从相册选图
                if (data==null)
                    return;
                Uri originalUri = data.getData();
                if (originalUri==null)
                    return;
                // The file path is read from the DATA column of the first row.
                Cursor cursor = managedQuery(originalUri, null, null, null, null);
                if (cursor==null)
                    return ;
                cursor.moveToFirst();
                try {
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                if (Utils.isStringEmpty(path))
                    return;
                // A bounds-only decode first lets the sample size be computed before decoding
                // pixels; the decoded bitmap is used only to check that the file decodes.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, opts);
                opts.inSampleSize = ToolUtil.computeSampleSize(opts, -1,
                        1000000);
                opts.inJustDecodeBounds = false;
                opts.inPurgeable = true;
                opts.inInputShareable = true;
                Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
                // A file that fails to decode gives a toast and is not sent to cropping.
                if (bitmap == null) {
                    YQZYToast.getCustomToast("图片大小不符合要求，请重新选择图片").show();
                    return;
                }
                // 选择图片返回
                // 打开裁切Activity
                Intent intent = new Intent(this,CropImageActivity.class);
                intent.putExtra("image_path",path);
                startActivityForResult(intent,111);
            } else if (requestCode == 111) {
                // 裁切图片返回
                Intent resultData = new Intent();
                resultData.putExtra("image_path", data.getStringExtra("image_path"));
                // The cropper's own result intent is passed on to this screen's caller, so all the
                // extras it carries reach that caller.
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * Created with the activity on the main thread and handed to the camera view in init, so its
     * messages are handled on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 111: the camera view asks for a fresh init on the next resume
            if (msg.what == 111) {
                mIsResume = false;
            }
            super.handleMessage(msg);
        }
    };

}
