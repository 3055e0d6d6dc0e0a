/*
 * Lets the user take or pick one image, crop it, check its size and upload it, then reports the
 * outcome as an event and closes. Intent extras choose which buttons show and give the upload URL
 * and request parameter. Results arrive in onActivityResult as a chain: a capture or album pick
 * leads to cropping, and a finished crop leads to the size check and uploadImage. Every completion
 * or error of the upload ends in finish(), on success directly and on failure through
 * uploadFailedSendMessage. Subclasses supply the failure dialog and the reset of their failure
 * count.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.Vellavio.mobile.homework.library.R;
import com.Vellavio.mobile.homework.library.statistics.RequestAndLoadUrlLogUtil;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.StudentDialog;
import com.cloud.permission.library.PermissionUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.manager.PictureClipManager;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.BitmapUtils;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract: a concrete subclass must implement showFailedDailog, which the error mapping calls for
 * most error codes, and reSetCurrentFailNum, which runs after every completed upload response.
 */
public abstract class StudentGetImageActivity extends BaseActivity implements View.OnClickListener {

    private YrLogger mLogger = new YrLogger("StudentGetImageActivity");

    private Button mBtnCamera;

    private Button mBtnAlbum;

    private boolean mNeedCamera;

    private boolean mNeedAlbum;

    private String mUploadRequestParameter;

    private Dialog mCustomLoadingDialog;

    /**
     * Cleared and refilled with one entry on each upload, then serialized with Gson into the
     * request, so it always describes only the file being sent.
     */
    private List<StudentFileInfo> resourceFileInfos = new ArrayList<StudentFileInfo>();

    private String mUploadRequestUrl = "";

    /**
     * Passed as the limit to BitmapUtils.imgSizeLimit on every crop result; nothing in this class
     * assigns it after construction.
     */
    private int mImageSize = 5;

    private static final int IMAGE_SIZE_DEFAULT = 5;

    protected StatusBarUtil statusBarUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_image_setting_activity);

        statusBarUtil = StatusBarUtil.with(this);
        statusBarUtil.statusBarDarkFont(true).navigationBarEnable(false).init();
        // initData has to run before initView, because initView sets button visibility from the
        // flags that initData reads.
        initData();
        initView();
    }

    private void initData() {
        // Missing extras give null for the URL and parameter strings, while both booleans default
        // to true, so both buttons show.
        mUploadRequestUrl = getIntent().getStringExtra("upload_request_url");
        mNeedAlbum = getIntent().getBooleanExtra("need_album", true);
        mNeedCamera = getIntent().getBooleanExtra("need_camera", true);
        mUploadRequestParameter = getIntent().getStringExtra("upload_request_parameter");
    }

    private void initView() {
        mBtnCamera = (Button) findViewById(R.id.student_taking_picture_btn);
        mBtnAlbum = (Button) findViewById(R.id.student_select_from_album_btn);
        findViewById(R.id.student_quit_btn).setOnClickListener(this);
        mBtnCamera.setOnClickListener(this);
        mBtnAlbum.setOnClickListener(this);
        if (mNeedCamera) {
            mBtnCamera.setVisibility(View.VISIBLE);
        } else {
            mBtnCamera.setVisibility(View.GONE);
        }

        if (mNeedAlbum) {
            mBtnAlbum.setVisibility(View.VISIBLE);
        } else {
            mBtnAlbum.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Reached only for touches that no child view consumed, such as a tap outside the buttons, so
     * such a tap closes the screen without uploading.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        if (statusBarUtil != null)
            statusBarUtil.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // When the permission is already held the camera opens at once; otherwise the system
        // dialog is shown and the answer arrives in onRequestPermissionsResult.
        if (i == R.id.student_taking_picture_btn) {// 拍照
            // 105: camera permission request code
            if (PermissionUtils.checkAndApplyfPermissionActivity(
                    StudentGetImageActivity.this,
                    new String[] { "android.permission.CAMERA" }, 105)) {
                // 如果执行到这里，说明已经获得权限
                openCarema();
            }

        } else if (i == R.id.student_select_from_album_btn) {// 相册选择
            // The picked image comes back through onActivityResult under the album case and goes
            // on to cropping.
            PictureClipManager.getInstance().openCategory(
                    StudentGetImageActivity.this);

        } else if (i == R.id.student_quit_btn) {
            finish();
        }
    }

    private void openCarema() {
        PictureClipManager.getInstance().openCamera(StudentGetImageActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of the result is checked; a denial, an empty result or any other
        // request code falls to the toast instead of opening the camera.
        if (requestCode == 105
                && permissions.length > 0 && grantResults.length > 0
                && Utils.isStringEquals(permissions[0],
                "android.permission.CAMERA")
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 允许
            openCarema();
        } else {
            YQZYToast.getCustomToast("请先给一起作业客户端相机权限！")
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results, such as a cancelled capture, pick or crop, are ignored and leave this
        // screen open.
        if (resultCode == RESULT_OK) {
            // The three cases form the chain camera or album, then crop, then upload; both crop
            // calls pass the same trailing 0, and the crop result is read back from the same
            // PictureClipManager singleton.
            switch (requestCode) {
                // 拍照返回
                case 10100:
                    // 打开裁切Activity
                    PictureClipManager.getInstance().cropImage(StudentGetImageActivity.this, PictureClipManager.getInstance()
                            .getCameraUri(), 0);
                    break;
                // 选择图片返回
                case 10101:
                    // The content URI is turned into a usable source by Utils.getData before
                    // cropping; a null intent or URI gives the failure toast and no crop.
                    if (data != null && data.getData() != null) {
                        // 存在
                        PictureClipManager.getInstance().cropImage(StudentGetImageActivity.this, Utils.getData(this,
                                data.getData()), 0);
                    } else {
                        YQZYToast.getCustomToast(R.string.student_upload_photo_false).show();
                    }
                    break;
                // 裁切图片返回
                case 10102:
                    // The cropped file path is held by the manager singleton that launched the
                    // crop, not by the returned intent.
                    String pathStr = PictureClipManager.getInstance().getPictureClipPath();

                    // uploadImgPre prepares the image under the same tag used for statistics; an
                    // over-limit result is deleted and nothing is uploaded, so the screen stays
                    // open for another try.
                    String uploadImgPresult = BitmapUtils.uploadImgPre(StudentGetImageActivity.this, pathStr,
                                                                       "camera_component");
                    boolean isSizeOverLimit = BitmapUtils.imgSizeLimit(uploadImgPresult, mImageSize);
                    if (isSizeOverLimit) {
                        YQZYToast.getCustomToast(R.string.student_upload_photo_size).show();
                        FileUtils.delFile(uploadImgPresult);
                    } else {
                        uploadImage(uploadImgPresult);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示加载对话框
     */
    private void showLoadingDialog() {
        // A dialog still on screen is dismissed before the field is replaced, otherwise it would
        // stay visible with no reference left to close it.
        if (mCustomLoadingDialog != null && mCustomLoadingDialog.isShowing()) {
            mCustomLoadingDialog.dismiss();
        }
        mCustomLoadingDialog = StudentDialog.getLoadingDialog(StudentGetImageActivity.this,
                                                              getString(R.string.student_upload_image_loading));
        // Non-cancelable, so back cannot hide it during the upload; only dismissLoadingDialog
        // closes it.
        mCustomLoadingDialog.setCancelable(false);

        mCustomLoadingDialog.show();
    }

    /**
     * 隐藏加载对话框
     */
    private void dismissLoadingDialog(String message) {
        // A null or empty message only closes the dialog, with no toast.
        if (!Utils.isStringEmpty(message)) {
            YQZYToast.getCustomToast(message).show();
        }
        if (mCustomLoadingDialog != null && mCustomLoadingDialog.isShowing()) {
            mCustomLoadingDialog.dismiss();
        }
    }

    /**
     * 根据错误码text
     *
     * @param errorCode
     * @return
     */
    private String getErrorMsgFormErrorCode(int errorCode, String message) {
        // Each case records a statistics event with the code and chosen text; codes 5004 and 4002
        // skip showFailedDailog while all others call it. For example 1003 returns the no-network
        // text, logs network_not_connected and shows the dialog; codes 3001 to 3004 keep the
        // generic failure text.
        String errorMsg = getString(R.string.student_upload_photo_false);
        switch (errorCode) {
            case 5007:
                // 网络链接不上
                errorMsg = getString(R.string.student_error_network_connect);
                uploadFailStatistics("network_anomaly", "error_message=" + errorCode + "_"
                        + errorMsg);
                showFailedDailog(message, errorCode);
                break;
            case 1003:
                errorMsg = getString(R.string.student_error_no_network);
                uploadFailStatistics("network_not_connected", "error_message=" + errorCode + "_"
                        + errorMsg);
                showFailedDailog(message, errorCode);
                break;
            case 5004:
                errorMsg = getString(R.string.student_error_file_not_found_pic);
                uploadFailStatistics("file_missing", "error_message=" + errorCode + "_"
                        + errorMsg);
                break;
            case 4002:
                errorMsg = getString(R.string.student_error_no_sdcard);
                uploadFailStatistics("pic_submit_fail", "error_message=" + errorCode + "_"
                        + errorMsg);
                break;
            case 3001:
            case 3002:
            case 3003:
            case 3004:
                uploadFailStatistics("pic_submit_fail", "error_message=" + errorCode + "_"
                        + errorMsg);
                showFailedDailog(message, errorCode);
                break;
            default:
                errorMsg = getString(R.string.student_upload_photo_false);
                uploadFailStatistics("pic_submit_fail", "error_message=" + errorCode + "_"
                        + errorMsg);
                showFailedDailog(message, errorCode);
                break;
        }
        return errorMsg;
    }

    private void uploadImage(String imagePath) {
        // An empty path gives a toast and returns before the dialog is shown, so no event is sent
        // and the screen stays open.
        if (Utils.isStringEmpty(imagePath)) {
            YQZYToast.getCustomToast(getString(R.string.student_no_pic_tips)).show();
            return;
        }

        showLoadingDialog();

        // Cleared so the JSON sent with this request lists only this one file.
        resourceFileInfos.clear();
        long fSize = 0;

        // If sizeOf throws IllegalArgumentException, the size stays 0 and the upload still goes
        // ahead.
        try {
            File file = new File(imagePath);
            fSize = FileUtils.sizeOf(file);
        } catch (IllegalArgumentException e) {

        }

        StudentFileInfo fileInfo = new StudentFileInfo();
        fileInfo.setType(UploadSuccessMessageData.IMAGE_TYPE);
        fileInfo.setSize(fSize);
        resourceFileInfos.add(fileInfo);

        List<String> filePaths = new ArrayList<String>();
        filePaths.add(imagePath);

        // Carries the intent's request parameter, the single file path and the JSON list
        // describing that file.
        UploadPicApiParameter apiParameter = new UploadPicApiParameter(mUploadRequestParameter, filePaths,
                                                                       new Gson().toJson(resourceFileInfos), 1);

        // The request goes to mUploadRequestUrl; the completion callback handles both server
        // success and server-reported failure, and the error callback handles transport and file
        // errors.
        UploadRequestManager.request(apiParameter, new GetResourcesObserver() {

            @Override
            public void onResourcesCompleted(String url, CompletedResource completedResource) {
                if (completedResource != null)
                    try {
                        // The same response text is parsed twice: here only to read result and
                        // message, and on success again into HomeworkUploadInfo for the payload
                        // passed on. A null parse result throws here and goes through the catch
                        // branch.
                        StudentUploadPicReturnData resultData = new Gson().fromJson(completedResource.getData(),
                                StudentUploadPicReturnData.class);
                        if ("success".equals(resultData.getResult())) {
                            dismissLoadingDialog(getString(R.string.student_upload_photo_success));
                            HomeworkUploadInfo homeworkUploadInfo = GsonUtils.getGsson().fromJson(
                                    completedResource.getData(), HomeworkUploadInfo.class);

                            // Error code 0 marks success; the failure payload built by
                            // uploadFailedSendMessage carries 3 under the same event id, so this
                            // code is what tells the two outcomes apart.
                            homeworkUploadInfo.setErrorCode(0);
                            UploadSuccessMessageData messageData = new UploadSuccessMessageData();
                            messageData.setJsonData(new Gson().toJson(homeworkUploadInfo));
                            messageData.setType(UploadSuccessMessageData.IMAGE_TYPE);

                            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(
                                    5003, messageData));
                            finish();
                        } else {
                            // The server's own message becomes the toast; when it is null or empty
                            // no toast is shown.
                            String errorMsg = resultData.getMessage();
                            uploadFailStatistics("server_returns_exception", "error_message="
                                    + completedResource.getData());
                            dismissLoadingDialog(errorMsg);
                            uploadFailedSendMessage();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        uploadFailStatistics("server_returns_exception", "error_message="
                                + e.getMessage());
                        dismissLoadingDialog(getString(R.string.student_upload_photo_false));
                        uploadFailedSendMessage();
                    }
                else {
                    uploadFailStatistics("server_returns_exception",
                                         "error_message=completedResource为空");
                    dismissLoadingDialog(getString(R.string.student_upload_photo_false));
                    uploadFailedSendMessage();
                }

                // Runs after every completed response, including server-reported and parse
                // failures, so they are logged with true and the subclass failure count is reset
                // too.
                RequestAndLoadUrlLogUtil.uploadRequestUploadInfo(url, "", true);
                reSetCurrentFailNum();
            }

            @Override
            public void onResourcesError(String url, StatusMessage statusMessage) {
                // The request URL is passed as the message, so it is what showFailedDailog
                // receives.
                String errorMsg = getErrorMsgFormErrorCode(statusMessage.getStatusCode(), url);
                dismissLoadingDialog(errorMsg);
                uploadFailedSendMessage();
                RequestAndLoadUrlLogUtil.uploadRequestUploadInfo(url, statusMessage.getStatusMessage(), false);
            }

            @Override
            public void onProgress(int progress, String values) {

            }

        }, mUploadRequestUrl);
    }

    /**
     * 数据上传统计
     *
     * @param statisticsKey
     * @param eventCallback
     */
    private void uploadFailStatistics(String statisticsKey, String eventCallback) {
        // Every failure event is filed under camera_component, the same tag given to uploadImgPre.
        StudentStatisticsManager.onEvent("camera_component",
                                         statisticsKey, eventCallback);
    }

    /**
     * 失败提示，子类各自实现
     *
     * @param message
     */
    public abstract void showFailedDailog(String message, int errorCode);

    /**
     * 重置当前失败任务数量
     */
    public abstract void reSetCurrentFailNum();

    /**
     * Sends the failure event with error code 3 and closes the screen; every failed upload in this
     * class comes through here.
     */
    public void uploadFailedSendMessage() {
        HomeworkUploadInfo homeworkUploadInfo = new HomeworkUploadInfo();
        homeworkUploadInfo.setErrorCode(3);
        UploadSuccessMessageData messageData = new UploadSuccessMessageData();
        messageData.setJsonData(new Gson().toJson(homeworkUploadInfo));
        messageData.setType(UploadSuccessMessageData.IMAGE_TYPE);
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(
                5003, messageData));
        finish();
    }
}
