/*
 * Lets a student take or choose a single homework photo, preview it, delete it and upload it,
 * reporting each submit outcome to a host listener as JSON. handleResult checks an incoming image
 * against the size limit (and, on the category path, rejects gifs), then calls showImage, which
 * stores imagePath and swaps the take-photo button for the thumbnail; deleteImage reverses that.
 * submit uploads imagePath through RequestDispatcher and caches the returned URLs against
 * lastUploadedPath so an unchanged image is not sent twice; outcomes reach the host through
 * notifyResult. The whole view can also be dragged vertically within screen margins, and it
 * swallows all touches while locked.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.library.statistics.RequestAndLoadUrlLogUtil;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.takeimage.HomeworkUploadInfo;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.ImageActivity;
import com.Vellavio.mobile.homework.primary.api.FileUploadParameter;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.bean.FileInfo;
import com.Vellavio.mobile.homework.primary.bean.PhotoSubmitInfo;
import com.Vellavio.mobile.homework.primary.util.NetworkErrorDialogManager;
import com.google.gson.Gson;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.BitmapUtils;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeWorkPictureView extends RelativeLayout implements OnClickListener, AutoDownloadImgView.DownLoadListener {

    /**
     * Kept for string lookups, dialogs and starting ImageActivity; the constructors store the
     * context they are given.
     */
    private Context context;

    private CustomTextView takePhotoButton; // 拍照按钮

    private RelativeLayout imageLayout; // 显示图片的布局

    private AutoDownloadImgView photoImage; // 显示图片的view

    private ImageButton deleteButton; // 删除图片的按钮

    private TakePhotoListener takePhotoListener; // 开始拍照的监听器

    /**
     * Passed to BitmapUtils.imgSizeLimit and formatted into the size error message; reset()
     * replaces it only with a positive value.
     */
    private int maxImageSize = 5; // 超过这个大小的图片为非法图片

    /**
     * Converted to pixels in onFinishInflate to size the square thumbnail area.
     */
    private int imageSizeDp = 83; // 显示图片的大小

    /**
     * An empty string means no image is selected; onClick, submit and deleteImage all test it with
     * that meaning.
     */
    private String imagePath = ""; // 显示图片的路径

    /**
     * Together with uploadedUrls this forms a one-entry cache: submit skips the upload when
     * imagePath still equals this path and URLs are stored.
     */
    private String lastUploadedPath = ""; // 上次完成上传所选取的图片路径

    private List<String> uploadedUrls = new ArrayList<String>(); // 已上传url列表

    /**
     * Cleared at the start of each upload, so the JSON sent with the file always describes exactly
     * one image.
     */
    private List<FileInfo> fileInfos = new ArrayList<FileInfo>(); // 文件信息列表

    private static final String imageType = "IMAGE"; // 提交数据类型

    private static final int pictureErrorCode = 30101; // 图片错误编码

    private static final int sizeLimitCode = 30205; // 图片尺寸限制

    private static final int categoryFailCode = 30012; // 图片分类失败

    /**
     * Set by the failure branches in handleResult and cleared by showImage; submit reports it when
     * no image is selected, so the host learns why the selection failed.
     */
    private String errorMessage = ""; // 选择图片错误信息

    private String errorCode = ""; // 选择图片错误码

    private GestureDetector gestureDetector;

    /**
     * Raw screen coordinates of the last drag point that was applied; a move is measured from
     * here.
     */
    private int lastTouchX;

    private int lastTouchY;

    /**
     * While true, dispatchTouchEvent consumes every touch and the child views are also made
     * unclickable.
     */
    private boolean locked = false; // 是否被锁住不允许点击和提交

    /**
     * Held in a field so the confirm and cancel listeners created with it can dismiss it.
     */
    private AlertDialog dialog;

    public HomeWorkPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HomeWorkPictureView(Context context) {
        super(context);
        this.context = context;
    }

    public HomeWorkPictureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Child views exist only after inflation, so all lookups and listener wiring happen here; the
     * view must be inflated from a layout containing these ids, or the later calls will hit null
     * fields.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        takePhotoButton = (CustomTextView) findViewById(R.id.primary_take_photo_btn);
        imageLayout = (RelativeLayout) findViewById(R.id.primary_image_layout);
        photoImage = (AutoDownloadImgView) findViewById(R.id.primary_photo_img);
        deleteButton = (ImageButton) findViewById(R.id.primary_delete);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageLayout.getLayoutParams();
        params.width = (int) ((float) imageSizeDp * DeviceInfo.getScreenDensity());
        params.height = params.width;
        imageLayout.setLayoutParams(params); // 根据当前手机分辨率设置图片显示的区域大小
        takePhotoButton.setOnClickListener(this);
        photoImage.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        photoImage.setOnDownLoadListener(this);
        // The detector feeds dispatchTouchEvent, which uses it to tell a tap from the end of a
        // drag.
        gestureDetector = new GestureDetector(getContext(), new TapGestureListener());
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.primary_take_photo_btn) {
            // The statistics event is recorded only when a listener exists to start the camera.
            if (takePhotoListener != null) {
                takePhotoListener.onTakePhoto();
                StudentStatisticsManager.onEvent("photograph", "click_to_take_photos");
            }
        } else if (viewId == R.id.primary_photo_img) { // 大图预览
            // Opens the full-screen preview only when an image is shown, passing a one-element
            // path list under the extra key.
            if (!Utils.isStringEmpty(imagePath)) {
                Intent intent = new Intent(context, ImageActivity.class);
                ArrayList<String> paths = new ArrayList<String>();
                paths.add(imagePath);
                intent.putExtra("smblog.extra.url", paths);
                context.startActivity(intent);
            }
        } else if (viewId == R.id.primary_delete) { // 删除照片
            confirmDelete();
        }
    }

    /**
     * reset view
     * 
     * @param maxSize
     *            取值范围大于0
     */
    public void reset(int maxSize) {
        // A zero or negative size keeps the previous limit instead of resetting it.
        if (maxSize > 0) {
            maxImageSize = maxSize;
        }
        imagePath = "";
        lastUploadedPath = "";
        // Clearing the cached URLs forces the next submit to upload again, even if the same path
        // is shown later.
        uploadedUrls.clear();
        takePhotoButton.setVisibility(View.VISIBLE);
        imageLayout.setVisibility(View.GONE);
    }

    /**
     * 处理拍照结果
     * 
     * @param uri
     *            生成的图片uri
     */
    public void handleResult(Uri uri, int requestCode) {
        // A null uri, request code 0 or an empty path only shows a toast; errorCode and
        // errorMessage are left unchanged.
        if (uri == null || requestCode == 0 || Utils.isStringEmpty(uri.getPath())) {
            YQZYToast.getCustomToast(R.string.student_upload_photo_false).show();
        } else if (requestCode == 10100) {
            // For request code 10100 the uri's own path is prepared for upload; the prepared path,
            // not the original, is what gets checked and shown.
            String path = BitmapUtils.uploadImgPre(context, uri.getPath(), "photograph");
            // An oversize image records the error for a later submit, deletes the prepared file
            // and returns, so any image already shown stays selected.
            if (BitmapUtils.imgSizeLimit(path, maxImageSize)) {
                errorCode = String.valueOf(sizeLimitCode);
                errorMessage = context.getString(R.string.primary_upload_photo_size_math, maxImageSize);
                YQZYToast.getCustomToast(errorMessage).show();
                FileUtils.delFile(path);
                return;
            }
            showImage(path);
        } else if (requestCode == 10101) {

            String category = "";
            // For request code 10101 the listener must resolve the uri to a path; with no
            // listener, the category stays empty and the category-failure branch runs.
            if (takePhotoListener != null) {
                category = takePhotoListener.recognizeCategory(uri);
            }

            if (Utils.isStringEmpty(category)) {
                errorCode = String.valueOf(categoryFailCode);
                errorMessage = context.getString(R.string.primary_get_category_fail);
                YQZYToast.getCustomToast(R.string.primary_get_category_fail).show();
            } else {
                // Compares the last four characters, case-insensitively; for example, "photo.GIF"
                // ends in ".GIF" and is rejected. Strings of four characters or fewer skip the
                // check, and a rejected gif sets no error code.
                if (category.length() > 4) { // 不支持gif格式图片
                    String tail = category.substring(category.length() - 4, category.length());
                    if (tail.equalsIgnoreCase(".gif")) {
                        YQZYToast.getCustomToast(R.string.primary_not_support_gif).show();
                        return;
                    }
                }
                String path = BitmapUtils.uploadImgPre(context, category, "photograph");
                if (BitmapUtils.imgSizeLimit(path, maxImageSize)) {
                    errorCode = String.valueOf(sizeLimitCode);
                    errorMessage = context.getString(R.string.primary_upload_photo_size_math, maxImageSize);
                    YQZYToast.getCustomToast(errorMessage).show();
                    FileUtils.delFile(path);
                    return;
                }
                showImage(path);
            }
        }
    }

    /**
     * 显示图片
     */
    public void showImage(String imagePath) {
        // Any earlier selection error is cleared because a valid image now exists.
        // lastUploadedPath is left alone, so a different path makes the cache check in submit fail
        // and forces an upload.
        this.imagePath = imagePath;
        takePhotoButton.setVisibility(View.GONE);
        imageLayout.setVisibility(View.VISIBLE);
        photoImage.setUrl(imagePath);
        errorCode = "";
        errorMessage = "";
    }

    /**
     * 删除图片
     */
    private void deleteImage() {
        // Removes the local file and returns to the take-photo state; with imagePath empty, a
        // later submit reports "no image" rather than the cached URLs.
        FileUtils.delFile(imagePath);
        imagePath = "";
        photoImage.setUrl("");
        takePhotoButton.setVisibility(View.VISIBLE);
        imageLayout.setVisibility(View.GONE);
    }

    /**
     * 确认是否删除已拍照的图片？
     */
    private void confirmDelete() {
        String msg = context.getString(R.string.primary_delete_pic_tip);
        // dialog is assigned before either listener can run, so both callbacks can dismiss it
        // through the field.
        dialog = PrimaryDialogFactory.createNormalAlertDialog(context, msg, "", new DialogFactory.ConfirmListener() {

            @Override
            public void onClick() {
                dialog.dismiss();
                deleteImage();
            }
        }, new DialogFactory.ConfirmListener() {

            @Override
            public void onClick() {
                dialog.dismiss();
            }
        }, true);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 提交图片，IMAGE格式
     * 
     * @param statisticId
     *            统计所需
     */
    public void submit(final String statisticId) {
        // The login state is read from shared preferences; when not logged in, the listener's
        // onNotLoggedIn is called instead of any result JSON.
        if (SharedPreferencesManager.getBoolean("shared_preferences_set",
                "login_islogin", false)) {

            // With no image, the result is reported as success with no URLs but with any selection
            // error stored by handleResult, so the host can still see why nothing was attached.
            if (Utils.isStringEmpty(imagePath)) { // 用户未选择图片
                notifyResult(statisticId, true, errorCode, errorMessage, null);
                setLocked(false);
                return;
            }

            // The same path with stored URLs means this image was already uploaded, so the cached
            // URLs are returned without a request.
            if (!Utils.isStringEmpty(lastUploadedPath) && lastUploadedPath.equals(imagePath) && uploadedUrls.size() > 0) { // 用户未更改图片
                notifyResult(statisticId, true, "", "", uploadedUrls);
                setLocked(false);
                return;
            }
            fileInfos.clear();// 先清空，保证每次只有一张图片的数据
            long fileSize = 0;
            // If the size cannot be read, the failure is logged, fileSize stays 0 and the upload
            // still goes ahead with that size.
            try {
                fileSize = FileUtils.sizeOf(new File(imagePath));
            } catch (IllegalArgumentException ex) {
                setLocked(false);
                StudentStatisticsManager.onEvent("photograph", "get_file_size_failed",
                        "error_message =" + ex.getMessage());
            }
            FileInfo fileInfo = new FileInfo();
            fileInfo.setType(imageType);
            fileInfo.setSize(fileSize);
            fileInfos.add(fileInfo);

            FileUploadParameter parameter = new FileUploadParameter();
            parameter.setFilePath(imagePath);
            Gson gson = new Gson();
            String info = gson.toJson(fileInfos);
            parameter.setFileInfo(info);
            // The observer callbacks below unlock the view and report the outcome through
            // notifyResult.
            RequestDispatcher.uploadResource(parameter, new GetResourcesObserver() {

                @Override
                public void onProgress(int i, String requestID) {
                }

                @Override
                public void onResourcesError(String requestId, StatusMessage statusMessage) {
                    setLocked(false);
                    // handleSubmitError already sends the failure JSON to the listener; its
                    // returned message is only used for the statistics event.
                    String errMsg = handleSubmitError(statusMessage.getStatusCode(), statisticId, requestId);
                    reportError("error_message=" + statusMessage.getStatusCode() + "_" + errMsg);
                    RequestAndLoadUrlLogUtil.uploadRequestUploadInfo(requestId, statusMessage.getStatusMessage(), false);
                }

                @Override
                public void onResourcesCompleted(String requestId, CompletedResource completedResource) {
                    setLocked(false);
                    if (completedResource != null) {
                        try {
                            Gson gson = new Gson();
                            String data = completedResource.getData();
                            HomeworkUploadInfo info = gson.fromJson(data, HomeworkUploadInfo.class);
                            String result = info.getResult();
                            // Success needs result "success" and a non-empty URL list under the
                            // "IMAGE" key of the files map; otherwise code 30001 is reported.
                            if ("success".equals(result)) {
                                List<String> urls = null;
                                if (info.getFiles() != null) {
                                    urls = info.getFiles().get(imageType);
                                }
                                if (urls == null || urls.size() == 0) {
                                    notifyResult(statisticId, false, String.valueOf(30001), "", null);
                                } else {
                                    // The path is recorded before the file is deleted; the cache
                                    // compares only the path string, so it still matches after
                                    // deletion.
                                    lastUploadedPath = imagePath; // 保存已上传的图片
                                    FileUtils.delFile(imagePath); // 删除已上传的图片
                                    uploadedUrls.clear();
                                    uploadedUrls.addAll(urls);
                                    notifyResult(statisticId, true, "", "", urls);
                                }
                            } else {
                                // On a non-success result, the server's result string is itself
                                // used as the error code, along with its message.
                                String message = info.getMessage();
                                String code = info.getResult();
                                notifyResult(statisticId, false, code, message, null);
                                reportError("error_message=" + completedResource.getData());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            notifyResult(statisticId, false, String.valueOf(30001), context.getString(R.string.primary_error_data_parse), null);
                            reportError("error_message=" + e.getMessage());
                        }
                    }
                    RequestAndLoadUrlLogUtil.uploadRequestUploadInfo(requestId, "", true);
                    NetworkErrorDialogManager.getInstance().resetFailureCount();
                }
            });
        } else {
            if (takePhotoListener != null) {
                takePhotoListener.onNotLoggedIn();
            }
            setLocked(false);
        }
    }

    private void reportError(String msg) {
        StudentStatisticsManager.onEvent("photograph", "pic_submit_fail", msg);
    }

    /**
     * 处理图片提交错误
     * 
     * @param statusCode
     *            返回码
     * @param statisticId
     *            统计id
     */
    private String handleSubmitError(int statusCode, String statisticId, String requestId) {
        // Starts from code 30001 and the generic failure message; each case overrides only what it
        // needs. For example, 4002 gives code 30002 with the SD-card message and no network
        // dialog, while 5007 keeps code 30001.
        int errorCode = 30001;
        String errorMsg = context.getString(R.string.primary_work_submit_failed);
        
        switch (statusCode) {
            case 1003: // 无网络
                errorMsg = context.getString(R.string.student_error_no_network);
                errorCode = 30002;
                NetworkErrorDialogManager.getInstance().handleRequestError(context, requestId, statusCode);
                break;
               
            case 4002: // 无sd卡
                errorMsg = context.getString(R.string.student_error_no_sdcard);
                errorCode = 30002;
                break;
               
            case 5004: // 图片文件未找到
                errorCode = pictureErrorCode;
                errorMsg = context.getString(R.string.student_error_file_not_found_pic);
                break;
                
            // These four codes keep the generic message, switch to code 30002 and let
            // NetworkErrorDialogManager handle the error.
            case 3001: 
            case 3002:
            case 3003:
            case 3004:
                NetworkErrorDialogManager.getInstance().handleRequestError(context, requestId, statusCode);
                errorCode = 30002;
                break;
          
            case 5007: // 网络连接异常
                errorMsg = context.getString(R.string.student_error_network_connect);
                NetworkErrorDialogManager.getInstance().handleRequestError(context, requestId, statusCode);
                break;
             
            default:
                NetworkErrorDialogManager.getInstance().handleRequestError(context, requestId, statusCode);
                break;
        }
        // Every status code reaches the listener here, so the upload error callback itself does
        // not call notifyResult.
        notifyResult(statisticId, false, String.valueOf(errorCode), errorMsg, null);
        return errorMsg;
    }

    /**
     * 处理提交结果：图片与其他同时提交
     * 
     * @param statisticId
     *            统计id
     * @param success
     *            是否提交成功
     * @param errorCode
     *            错误码
     * @param errorMessage
     *            错误消息
     * @param urls
     *            服务器返回url
     */
    private void notifyResult(String statisticId, boolean success, String errorCode, String errorMessage, List<String> urls) {
        // Builds the JSON payload the host receives; a null URL list becomes an empty list so the
        // photo URL field is an array rather than null.
        PhotoSubmitInfo info = new PhotoSubmitInfo();
        info.setId(statisticId);
        info.setErrCode(errorCode);
        info.setErrMsg(errorMessage);
        info.setSuccess(success);
        info.setPhotoURL(urls == null ? new ArrayList<String>() : urls);
        Gson gson = new Gson();
        String json = gson.toJson(info);
        // Without a listener, the result is dropped.
        if (takePhotoListener != null) {
            takePhotoListener.onSubmit(json);
        }
    }

    /**
     * 锁住不允许点击和提交
     * 
     * @param lock
     *            TRUE为锁住；FALSE为解锁
     */
    public void setLocked(boolean lock) {
        // Clickability is toggled on all three children; dispatchTouchEvent separately blocks
        // touches using the locked flag.
        this.locked = lock;
        if (lock) {
            takePhotoButton.setClickable(false);
            deleteButton.setClickable(false);
            photoImage.setClickable(false);
        } else {
            takePhotoButton.setClickable(true);
            deleteButton.setClickable(true);
            photoImage.setClickable(true);
        }
    }

    /**
     * 设置拍照监听
     */
    public void setTakePhotoListener(TakePhotoListener listener) {
        this.takePhotoListener = listener;
    }

    /**
     * 开始拍照的监听接口
     */
    public interface TakePhotoListener {

        // 开始拍照
        public void onTakePhoto();

        // 识别图片属于哪一类
        public String recognizeCategory(Uri uri);
        
        // 未登录
        public void onNotLoggedIn();

        // 提交完图片通知结果
        public void onSubmit(String json);
    }

    /**
     * A non-empty url with a null drawable means the image could not be decoded, so it is removed
     * and its local file deleted.
     */
    @Override
    public void onDownLoaded(String url, Drawable drawable) {
        if (!TextUtils.isEmpty(url) && drawable == null) {
            YQZYToast.getCustomToast(R.string.primary_pic_parse_fail).show();
            deleteImage();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * onSingleTapUp returning true makes GestureDetector.onTouchEvent return true on the ACTION_UP
     * of a tap; dispatchTouchEvent uses this to tell a click from the end of a drag.
     */
    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While locked, every event is consumed here and never reaches the child views.
        if (locked) {
            return true;
        }
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                int dx = x - lastTouchX;
                int dy = y - lastTouchY;
                int left = getLeft();
                int right = getRight();
                int top = getTop();
                int bottom = getBottom();
                int newTop = top + dy;
                int newBottom = bottom + dy;
                int newLeft = left + dx;
                int newRight = right + dx;
                // Moves only if the new top stays at least 35 dp below the screen top and the
                // bottom at least 10 dp above the screen bottom; at density 2.0 on a 1920 px
                // screen that means top ≥ 70 px and bottom ≤ 1900 px. A rejected move keeps the
                // old touch point, so the offset builds up until a position is valid.
                if (newTop >= Utils.dip2px(context, 35) && newBottom <= DeviceInfo.getScreenHeight() - Utils.dip2px(context, 10)) {
                    layout(newLeft, newTop, newRight, newBottom);
                    lastTouchX = (int) event.getRawX();
                    lastTouchY = (int) event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (gestureDetector.onTouchEvent(event)) {
                    return super.dispatchTouchEvent(event);
                }
                // An ACTION_UP that is not a tap (the end of a drag) is consumed, so the children
                // do not treat the drag as a click.
                return true;
        }
        return super.dispatchTouchEvent(event);
    }

}
