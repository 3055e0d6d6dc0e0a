/*
 * Launches the system camera, image picker and crop activities for an Activity or a Fragment, and
 * resolves the returned URIs to file paths. The single shared instance keeps the camera output URI
 * and path and the crop output URI in fields. A caller opens the camera, reads getCameraUri or
 * getmCameraPath after the result, passes a URI to cropImage, and then reads getPictureClipPath.
 * Launchers return a PictureClipStatus and do not throw; results arrive in onActivityResult with
 * request code 10100 for the camera, 10101 for the picker and 10102 for the crop.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sybelio.download.CacheManager;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 本类实现调用相机拍照，以及从相册选取图片，剪裁图片通用方法
 */
public class YQPictureClipManager {
    private static YQPictureClipManager sInstance;
    private YrLogger mLogger = new YrLogger("HeadPortraitManager");

    /**
     * The output URI handed to the camera; on API 24 and above it becomes a FileProvider content
     * URI when a camera app resolves the intent, and otherwise it stays a file URI.
     */
    private Uri mCameraUri = null;
    /**
     * The filesystem path of the camera output, taken from the file URI before any FileProvider
     * replacement, so it is a plain path on every API level.
     */
    private String mCameraPath = null;
    /**
     * Set anew by every crop launch to a fresh cache file, and read back through
     * getPictureClipPath.
     */
    private Uri mCropedImageUri = null;

    /**
     * Width and height in pixels of the crop output when a fixed ratio is requested.
     */
    private static final int MIN_CLIP_SIZE = 200;
    private static final int MIN_CLIP_SIZE_WIDTH = 400;
    private static final int MIN_CLIP_SIZE_HEIGHT = 300;

    /**
     * Outcome of a launch: Params_Error for a null activity, fragment or URI; Open_Failed when no
     * output file could be made or starting the activity threw; Open_Success otherwise.
     */
    public enum PictureClipStatus {
        enPictureClipStatus_Open_Success,
        enPictureClipStatus_Open_Failed,
        enPictureClipStatus_SdCard_Not_Exist,
        enPictureClipStatus_SdCard_No_Memory,
        enPictureClipStatus_Params_Error,
    }

    private YQPictureClipManager() {

    }

    public synchronized static YQPictureClipManager getInstance() {
        if (sInstance == null) {
            sInstance = new YQPictureClipManager();
        }
        return sInstance;
    }

    public Uri getCameraUri() {
        return mCameraUri;
    }

    public String getmCameraPath() {
        return mCameraPath;
    }

    public String getPictureClipPath() {
        if (mCropedImageUri == null) {
            return null;
        }
        return mCropedImageUri.getPath();
    }

    public PictureClipStatus openCameraFromFragment(Fragment fragment) {
        if (fragment != null) {
            // A fragment that is not attached has no activity, and the private overload reports
            // that as Params_Error.
            return openCamera(fragment.getActivity(), fragment);
        }
        return PictureClipStatus.enPictureClipStatus_Params_Error;
    }

    public PictureClipStatus openCamera(Activity activity) {
        if (activity != null) {
            return openCamera(activity, null);
        }
        return PictureClipStatus.enPictureClipStatus_Params_Error;
    }

    private PictureClipStatus openCamera(Activity activity, Fragment fragment) {
        if (activity != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Builds a timestamped file in the app's external pictures folder; null means the
            // folder could not be created.
            mCameraUri = getOutputMediaFileUri();
            if (mCameraUri == null) {
                return PictureClipStatus.enPictureClipStatus_Open_Failed;
            }
            mCameraPath = mCameraUri.getPath();
            if (Build.VERSION.SDK_INT >= 24) {
                // The content URI is used only when some app can handle the capture intent;
                // otherwise the file URI is kept, and a failure to start the activity is caught
                // below.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    mCameraUri = getOutputMediaUriAbove24(activity, new File(mCameraPath));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            try {
                // Starting through the FragmentActivity delivers the result to the fragment's
                // onActivityResult instead of the activity's.
                if (fragment != null && activity instanceof FragmentActivity) {
                    ((FragmentActivity)activity).startActivityFromFragment(fragment, intent,
                            10100);
                } else {
                    activity.startActivityForResult(intent,
                            10100);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return PictureClipStatus.enPictureClipStatus_Open_Failed;
            }
            return PictureClipStatus.enPictureClipStatus_Open_Success;
        }
        return PictureClipStatus.enPictureClipStatus_Params_Error;
    }

    public PictureClipStatus cropImageFromFragment(Fragment fragment, Uri uri, int ratio) {
        if (fragment != null) {
            return cropImage(fragment.getActivity(), fragment, uri, ratio);
        }
        return PictureClipStatus.enPictureClipStatus_Params_Error;
    }

    public PictureClipStatus cropImage(Activity activity, Uri uri, int ratio) {
        if (activity != null) {
            return cropImage(activity, null, uri, ratio);
        }
        return PictureClipStatus.enPictureClipStatus_Params_Error;
    }

    private PictureClipStatus cropImage(Activity activity, Fragment fragment, Uri uri, int ratio) {
        // A null URI is reported as Params_Error before any output file is chosen.
        if (activity != null && uri != null) {
            // This action needs an installed app that handles it; if none does, the start call
            // throws and Open_Failed is returned.
            Intent intent = new Intent("com.android.camera.action.CROP");
            initCropIntent(intent, uri, ratio);
            try {
                if (activity instanceof FragmentActivity && fragment != null) {
                    ((FragmentActivity)activity).startActivityFromFragment(fragment, intent,
                            10102);
                } else {
                    activity.startActivityForResult(intent, 10102);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return PictureClipStatus.enPictureClipStatus_Open_Failed;
            }
            return PictureClipStatus.enPictureClipStatus_Open_Success;
        }
        return PictureClipStatus.enPictureClipStatus_Params_Error;
    }

    public PictureClipStatus openCategoryFromFragment(Fragment fragment) {
        if (fragment != null) {
            return openCategory(fragment.getActivity(), fragment);
        }
        return PictureClipStatus.enPictureClipStatus_Params_Error;
    }

    public PictureClipStatus openCategory(Activity activity) {
        if (activity != null) {
            return openCategory(activity, null);
        }
        return PictureClipStatus.enPictureClipStatus_Params_Error;
    }

    private PictureClipStatus openCategory(Activity activity, Fragment fragment) {
        if (activity != null) {
            // Picks from external image media; the chosen item comes back as the result intent's
            // data URI, which getFilePathByUri can resolve.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            try {
                if (activity instanceof FragmentActivity && fragment != null) {
                    ((FragmentActivity)activity).startActivityFromFragment(fragment, intent,
                            10101);
                } else {
                    activity.startActivityForResult(intent, 10101);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return PictureClipStatus.enPictureClipStatus_Open_Failed;
            }
            return PictureClipStatus.enPictureClipStatus_Open_Success;
        }
        return PictureClipStatus.enPictureClipStatus_Params_Error;
    }

    private void initCropIntent(Intent intent, Uri uri, int ratio) {
        if (intent != null) {
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // Only zero versus nonzero matters here: any nonzero ratio gives a square 200 by 200
            // output, while zero leaves the aspect and size free.
            if (ratio != 0) {
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", MIN_CLIP_SIZE);
                intent.putExtra("outputY", MIN_CLIP_SIZE);
            }
            // Each crop gets a new cache file, which replaces the crop URI stored before it.
            mCropedImageUri = getOutputClipPictureUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropedImageUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
            intent.putExtra("noFaceDetection", true);
            // With return-data false, the cropped image is written to the EXTRA_OUTPUT file and is
            // not returned inside the result intent.
            intent.putExtra("return-data", false);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Grant flags apply to URIs carried in the intent's data and clip data, so on
                // newer platforms the source URI is also put in clip data.
                intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uri));
            }
        }
    }

    private Uri getOutputMediaUriAbove24(Context context, File file) {
        // The authority is the package name plus ".fileProvider" and must match a declared
        // FileProvider; otherwise getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", file);
    }

    private File getOutputMediaFileAbove24(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return new File(dir + "/" + createImgFileName());

    }

    private Uri getOutputMediaFileUri() {
        File file = getOutputMediaFile();
        if (file == null) {
            return null;
        }
        return Uri.fromFile(file);
    }

    public File getOutputMediaFile() {
        // Files live in the app-specific external pictures directory, under a fixed subfolder that
        // is created on first use.
        File dir = ContextProvider.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File mediaStorageDir = new File(dir + "/17zuoye/");

        if (!mediaStorageDir.exists()) {
            // A mkdirs failure yields null, which openCamera turns into Open_Failed.
            if (!mediaStorageDir.mkdirs()) {
                mLogger.e("failed to create directory");
                return null;
            }
        }
        String path = mediaStorageDir.getPath();
        return new File(path + File.separator + createImgFileName());
    }

    private String createImgFileName() {
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Names have one-second resolution in the form IMG_yyyyMMdd_HHmmss.jpg, so two captures
        // within the same second map to the same file.
        String mediaFileName = "IMG_" + timeStamp + ".jpg";
        return mediaFileName;
    }

    private Uri getOutputClipPictureUri() {
        // Crop output goes to the shared cache directory as the current millisecond count plus
        // ".jpg".
        return Uri.fromFile(new File(CacheManager.getInstance().getCacheDirectory() + File.separator + System.currentTimeMillis() + ".jpg"));
    }

    public String getFilePathByUri(Context context, Uri uri) {
        // Content URIs are looked up through the platform providers, file URIs give their path
        // directly, and any other scheme yields null; the URI must not be null.
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            //如果是content类型的Uri
            String realPath;
            if (Build.VERSION.SDK_INT >= 19) {
                realPath = getRealPathFromUriAboveApi19(context, uri);
            } else {
                realPath = getRealPathFromUriBelowAPI19(context, uri);
            }
            return realPath;
        } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            //如果是file类型的Uri，直接获取图片对应的路径
            return uri.getPath();//文件的物理路径
        }
        return null;
    }

    private String getRealPathFromUriAboveApi19(Context context, Uri uri) {
        String filePath = null;
        // Document URIs are routed by provider authority; other URIs fall back to a direct _data
        // query or to the file path.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的 uri, 则通过document id来进行处理
            String documentId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {
                // 使用':'分割
                String id = documentId.split(":")[1];

                // A media document id has the form type:rowId; e.g. image:42 gives type image and
                // the selection _id=? with argument 42.
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {id};
                Uri tempUri;
                String type = documentId.split(":")[0];
                if ("image".equals(type)) {
                    tempUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    tempUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    tempUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    // An unknown type passes a null table URI to getDataColumn, whose catch or
                    // null-cursor check leaves the path null.
                    tempUri = null;
                }
                filePath = getDataColumn(context, tempUri, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) {
                try {
                    // Download document ids are parsed as numeric row ids; a non-numeric id throws
                    // NumberFormatException, which is caught and leaves the path null.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(documentId));

                    filePath = getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (isExternalStorageDocument(uri)) {

                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                // Only the primary volume is mapped, e.g. primary:DCIM/a.jpg becomes the external
                // storage root plus /DCIM/a.jpg; ids on other volumes yield null.
                if ("primary".equalsIgnoreCase(split[0])) {

                    try {
                        filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            //如果是content类型的Uri 直接查询数据库 根据预想的栏目查询
            filePath = getDataColumn(context, uri, null, null);
        } else if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            //如果是file类型的Uri，直接获取图片对应的路径
            filePath = uri.getPath();
        }
        return filePath;
    }

    private String getRealPathFromUriBelowAPI19(Context context, Uri uri) {
        // Platforms older than API 19 have no document URIs, so the _data column is queried
        // directly.
        return getDataColumn(context, uri, null, null);
    }


    private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column_name = "_data";
        String[] projection = {column_name};
        String path = null;
        try {
            // Reads only the _data column of the first matching row.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider has no _data column; the catch
                // below turns that, like any other query failure, into a null result.
                int column_index = cursor.getColumnIndexOrThrow(projection[0]);
                path = cursor.getString(column_index);
            }
        } catch (Exception e) {
            // 查询失败时返回null
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Copies the stream to the file path given as url, replacing its contents, in 1024-byte chunks
     * until read returns -1.
     */
    public void write2Local(String url, InputStream input) {
        try {
            byte[] buffer = new byte[1024];
            FileOutputStream fileOutputStream = new FileOutputStream(url);
            int len = 0;
            while (true) {
                len = input.read(buffer);
                if (len == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, len);
                fileOutputStream.flush();
            }
            input.close();
            fileOutputStream.close();
        } catch (IOException e) {
            // The IOException is only printed, so callers get no signal that the copy failed.
            e.printStackTrace();
        }
    }

    private boolean isExternalStorageDocument(Uri uri) {
        // These authority checks, for external storage, media and downloads, decide which branch
        // getRealPathFromUriAboveApi19 takes.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }


    private boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

}
