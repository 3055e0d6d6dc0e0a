/*
 * Starts the system camera, gallery picker and crop screen for a picture, and keeps the file URIs
 * they write to. A shared singleton holds two values. The camera output URI is set on each camera
 * launch, and the crop output URI is set on each crop request. Callers read getCameraUri or
 * getPictureClipPath after the matching launch, and each new launch overwrites the previous value.
 * Each public Activity or Fragment entry delegates to one private launcher that builds the Intent,
 * starts it with a fixed request code (camera 10100, gallery 10101, crop 10102) and reports the
 * outcome as a PictureClipStatus. Results arrive in the caller's onActivityResult, not here.
 */
package com.Vellavio.mobile.homework.library.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sybelio.download.CacheManager;
import com.sybelio.logger.YrLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 头像设置管理
 */
public class PictureClipManager {

    private YrLogger mLogger = new YrLogger("HeadPortraitManager");
    private static PictureClipManager sInstance;

    /**
     * Null until the first camera launch, then set before the intent is started, so it keeps the
     * new URI even if the start fails.
     */
    private Uri mCameraUri = null;
    /**
     * Set inside initCropIntent, so it holds the target of the most recent crop request, including
     * one whose activity failed to start.
     */
    private Uri mCropedImageUri = null;

    /**
     * Edge length in pixels of the square crop output requested when scaleType is nonzero.
     */
    private static final int MIN_CLIP_SIZE = 200;

    private static final int MIN_CLIP_SIZE_WIDTH = 400;
    private static final int MIN_CLIP_SIZE_HEIGHT = 300;

    /**
     * Synchronized lazy creation keeps a single shared instance, so both stored URIs are shared by
     * every caller.
     */
    public static synchronized PictureClipManager getInstance() {
        if (sInstance == null) {
            sInstance = new PictureClipManager();
        }
        return sInstance;
    }

    private PictureClipManager() {

    }

    public enum PictureClipStatus {
        enPictureClipStatus_Open_Success,
        enPictureClipStatus_Open_Failed,
        enPictureClipStatus_SdCard_Not_Exist,
        enPictureClipStatus_SdCard_No_Memory,
        enPictureClipStatus_Params_Error,
    }

    /**
     * 获取照相图片
     */
    public Uri getCameraUri() {
        return mCameraUri;
    }

    /**
     * 获取裁剪后的路径
     */
    public String getPictureClipPath() {
        // Null until a crop has been requested; afterwards the local path of the file the crop
        // screen was asked to write.
        if (mCropedImageUri == null) {
            return null;
        }
        return mCropedImageUri.getPath();
    }

    /**
     * 从Fragment打开相机
     */
    public PictureClipStatus openCameraFromFragment(final Fragment fragment) {
        if (fragment != null) {
            // getActivity() returns null for a detached fragment, and the private overload then
            // answers Params_Error.
            return openCamera(fragment.getActivity(), fragment);
        }
        return PictureClipStatus.enPictureClipStatus_Params_Error;
    }

    /**
     * 从Activity打开相机
     */
    public PictureClipStatus openCamera(final Activity activity) {
        if (activity != null) {
            return openCamera(activity, null);
        }
        return PictureClipStatus.enPictureClipStatus_Params_Error;
    }

    /**
     * 打开相机
     */
    private PictureClipStatus openCamera(final Activity activity, final Fragment fragment) {
        if (activity != null) {
            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app is told through EXTRA_OUTPUT to write the full-size photo to this
            // file, and the URI is kept so the caller can read it back with getCameraUri when the
            // result comes in.
            mCameraUri = getOutputMediaFileUri();
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            try {
                // Starting through the FragmentActivity delivers the result to the fragment's own
                // onActivityResult; otherwise it goes to the Activity.
                if (fragment != null && activity instanceof FragmentActivity) {
                    ((FragmentActivity)activity).startActivityFromFragment(fragment, cameraIntent, 10100);
                } else {
                    activity.startActivityForResult(cameraIntent, 10100);
                }
                return PictureClipStatus.enPictureClipStatus_Open_Success;

            } catch (Exception e) {
                // Any launch failure, such as no installed app handling the action, is reported as
                // Open_Failed instead of being thrown.
                e.printStackTrace();
                return PictureClipStatus.enPictureClipStatus_Open_Failed;
            }

        }
        return PictureClipStatus.enPictureClipStatus_Params_Error;
    }


    /**
     * 打开裁剪照片从Fragment
     */
    public PictureClipStatus cropImageFromFragment(final Fragment fragment, Uri uriPath, int scaleType) {
        if (fragment != null) {
            return cropImage(fragment.getActivity(), fragment, uriPath, scaleType);
        }
        return PictureClipStatus.enPictureClipStatus_Params_Error;
    }

    /**
     * 打开裁剪照片从Activity
     */
    public PictureClipStatus cropImage(final Activity activity, Uri uriPath, int scaleType) {
        if (activity != null) {
            return cropImage(activity, null, uriPath, scaleType);
        }
        return PictureClipStatus.enPictureClipStatus_Params_Error;
    }

    /**
     * 打开裁剪照片
     */
    private PictureClipStatus cropImage(Activity activity, final Fragment fragment, Uri uriPath, int scaleType) {
        // A null source URI is rejected as Params_Error before any state changes.
        if (activity != null && uriPath != null) {
            // This crop action is not a public SDK constant, so it only starts where some
            // installed app handles it; otherwise the start throws and Open_Failed is returned.
            Intent intent = new Intent("com.android.camera.action.CROP");
            initCropIntent(intent, uriPath, scaleType);
            try {
                if (activity instanceof FragmentActivity && fragment != null) {
                    ((FragmentActivity)activity).startActivityFromFragment(fragment, intent, 10102);
                } else {
                    activity.startActivityForResult(intent, 10102);
                }
                return PictureClipStatus.enPictureClipStatus_Open_Success;

            } catch (Exception e) {
                e.printStackTrace();
                return PictureClipStatus.enPictureClipStatus_Open_Failed;
            }
        }
        return PictureClipStatus.enPictureClipStatus_Params_Error;
    }

    /**
     * 从Fragment上打开系统相册
     */
    public PictureClipStatus openCategoryFromFragment(final Fragment fragment) {
        if (fragment != null) {
            return openCategory(fragment.getActivity(), fragment);
        }
        return PictureClipStatus.enPictureClipStatus_Params_Error;
    }

    /**
     * 从Activity打开系统相册
     */
    public PictureClipStatus openCategory(final Activity activity) {
        if (activity != null) {
            return openCategory(activity, null);
        }
        return PictureClipStatus.enPictureClipStatus_Params_Error;
    }

    /**
     * 打开系统相册
     */
    private PictureClipStatus openCategory(final Activity activity, final Fragment fragment) {
        if (activity != null) {
            // Same launch pattern as the camera: result code 10101, fragment routing when a
            // fragment is given, and failures mapped to Open_Failed.
            Intent openCategoryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            openCategoryIntent.setType("image/*");
            try {
                if (activity instanceof FragmentActivity && fragment != null) {
                    ((FragmentActivity)activity).startActivityFromFragment(fragment, openCategoryIntent, 10101);
                } else {
                    activity.startActivityForResult(openCategoryIntent, 10101);
                }
                return PictureClipStatus.enPictureClipStatus_Open_Success;
            } catch (Exception e) {
                e.printStackTrace();
                return PictureClipStatus.enPictureClipStatus_Open_Failed;
            }
        }
        return PictureClipStatus.enPictureClipStatus_Params_Error;
    }

    /**
     * 初始化crop信息
     */
    private void initCropIntent(Intent intent, final Uri uri, int scaleType) {
        if (intent != null) {
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // A scaleType of 0 leaves the aspect ratio and size free; any other value asks for a
            // 1:1 crop scaled to 200 x 200 pixels.
            if (scaleType != 0) {
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", MIN_CLIP_SIZE);
                intent.putExtra("outputY", MIN_CLIP_SIZE);
            }
            // A fresh temp file is chosen for every crop request, replacing the previous crop URI.
            mCropedImageUri = getOutputClipPictureUri();

            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropedImageUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
            intent.putExtra("noFaceDetection", true);
            // With return-data false, the crop app writes to the EXTRA_OUTPUT file instead of
            // putting a Bitmap into the result Intent.
            intent.putExtra("return-data", false);
        }

    }

    /**
     * 获取电子照相的照片埋存的地址
     */
    private Uri getOutputMediaFileUri(){
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            // Null is returned when the public Pictures directory is missing and cannot be
            // created.
            if (! mediaStorageDir.mkdirs()){
                mLogger.e("failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Names use the pattern yyyyMMdd_HHmmss, which has one-second resolution, so two captures
        // in the same second map to the same file.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                "IMG_"+ timeStamp + ".jpg");

        return Uri.fromFile(mediaFile);
    }

    /**
     * 生成临时的裁剪文件
     */
    private Uri getOutputClipPictureUri() {
        // The file name is the current time in milliseconds plus .jpg, inside the cache manager's
        // temp directory.
        File tmpFile = new File(CacheManager.getInstance().getTmpDirectory() + File.separator
                + (new Date()).getTime() + ".jpg");
        return Uri.fromFile(tmpFile);
    }
}
