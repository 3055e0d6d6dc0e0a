/*
 * Shared keys and codes for the upload screens: intent extra names read by
 * GetImageWayChoseActivity.initData, permission request codes, error codes with their extra names,
 * and compression defaults.
 */
package com.sybelio.upload.constants;

public class UploadConstants {

    public static final String CUSTOM_UPLOAD_ACTIVITY_PATH = "/upload/custom_upload_activity";
    public static final String CUSTOM_UPLOAD_FILE_PATH = "/upload/custom_upload_file";

    /**
     * Passed to PermissionUtils in onClick and matched again in onRequestPermissionsResult, so the
     * two request codes must stay distinct.
     */
    public static final int REQUEST_CODE_CAMERA = 1001;          //自定义上传 - 申请相机权限
    public static final int REQUEST_CODE_STORAGE = 1002;         //自定义上传 - 申请存储权限

    public static final int ERROR_CODE_UPLOAD_FAILED = 25101;
    public static final int ERROR_CODE_UPLOAD_TIMEOUT = 25102;
    public static final int ERROR_CODE_IMAGE_ERROR = 25103;
    public static final String ERROR_CODE_EXTRA = "OSS_UPLOAD_ERROR_CODE";
    public static final String MSG_EXTRA = "OSS_UPLOAD_MSG";

    public static final String BUCKET_CONFIG_NAME_EXTRA = "bucketConfigName";
    public static final String DIRECTORY_EXTRA = "directory";

    /**
     * Carries a float fraction; the activity multiplies it by 100 to get the JPEG quality.
     */
    public static final String COMPRESS_RATIO_EXTRA = "compressRatio";
    public static final String SHOW_LOADING_EXTRA = "isShowLoading";
    public static final String IMAGE_SIZE_KEY = "IMAGE_SIZE";
    public static final String UPLOAD_PARAMS_EXTRA = "upload_params";
    public static final String CROP_IMAGE_EXTRA = "cropImage";
    public static final String LONG_SITE_MAX_EXTRA = "longSiteMax";
    public static final String SHORT_SITE_MAX_EXTRA = "shortSiteMax";
    /**
     * Read as an int; any nonzero value makes the crop width equal the screen width.
     */
    public static final String CROP_IMAGE_TYPE_EXTRA = "cropImageType";
    public static final String MAX_IMAGE_SIZE_EXTRA = "maxImageSize";

    public static final int MAX_COMPRESS_RATIO = 100;        //默认是100压缩比
    public static final int DEFAULT_SHORT_SITE_MAX = 1080;   //图片短边可压缩的最大值
    public static final int DEFAULT_LONG_SITE_MAX = 1920;    //图片长边可压缩的最大值
}
