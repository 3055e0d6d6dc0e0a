/*
 * Lets the user take a photo or choose one from the album, crops it, Base64-encodes it and uploads
 * it as the user's avatar. onClick starts the picker through PhotoPickHelper. onActivityResult
 * then chains the results: camera result code 100 or album result code 101 leads to a crop, and
 * crop result code 102 leads to the upload. The activity is its own RequestCallback. On success it
 * stores the returned URL in preferences, returns it as "icon_url", closes and posts event 3000. A
 * touch that no button consumes closes the screen.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.helper.PhotoPickHelper;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoManager;
import com.Vellavio.mobile.homework.library.view.MessageToast;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.RequestCallback;
import com.Vellavio.mobile.homework.middle.api.RequestManager;
import com.Vellavio.mobile.homework.middle.api.UploadImageRequest;
import com.Vellavio.mobile.homework.middle.api.UploadImageResponse;
import com.Vellavio.mobile.homework.middle.view.CommonDialogs;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.debug.DebugLogger;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.PreferenceHelper;
import com.sybelio.utils.Base64Utils;
import com.sybelio.event.EventCenter;

/**
 * 展示头像设置的 Activity
 */
public class MiddleGetImageActivity extends MyBaseActivity implements View.OnClickListener, RequestCallback {
    /**
     * Set to 1 after starting the camera and 2 after starting the album.
     */
    private int pickSource;
    private DebugLogger logger3 = new DebugLogger("MyHeadIconSettingActivity");
    /**
     * Passed to cropPhoto as its size argument for both the camera and the album paths.
     */
    private int screenWidth;
    /**
     * Holds the cropped file path until upload, then is overwritten with the icon URL returned by
     * the server.
     */
    private String imagePath;
    /**
     * Created lazily on the first upload and reused for later ones.
     */
    private Dialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_head_image_setting_activity);
        initViews();
    }

    private void initViews() {
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        findViewById(R.id.middle_taking_picture_btn).setOnClickListener(this);
        findViewById(R.id.middle_select_from_album_btn).setOnClickListener(this);
        findViewById(R.id.middle_quit_btn).setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity instead of a button closes it, for example a tap
        // outside the three buttons.
        this.finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.middle_taking_picture_btn) {
            PhotoPickHelper.getInstance().takePhoto(this);
            pickSource = 1;
        } else if (viewId == R.id.middle_select_from_album_btn) {
            PhotoPickHelper.getInstance().pickFromAlbum(this);
            pickSource = 2;
        } else if (viewId == R.id.middle_quit_btn) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and the screen stays open.
        if (resultCode == RESULT_OK) {
            // The camera result carries no path of its own, so the path is read back from
            // PhotoPickHelper, which kept it when takePhoto started.
            if (requestCode == 100) {
                String photoPath = PhotoPickHelper.getInstance().getPhotoPath();
                PhotoPickHelper.getInstance().cropPhoto(this, photoPath, screenWidth);

            } else if (requestCode == 101) {
                // The album result's URI is resolved to a file path before cropping; a null intent
                // is skipped.
                if (data != null) {
                    String photoPath = StringUtils.getPathFromUri(this, data.getData());
                    PhotoPickHelper.getInstance().cropPhoto(this, photoPath, screenWidth);
                }
            } else if (requestCode == 102) {
                imagePath = PhotoPickHelper.getInstance().getCropPath();
                // If encoding throws, the trace is printed and no request or loading dialog is
                // started.
                try {
                    String base64CodedImage = Base64Utils.encodeFile(imagePath);
                    uploadImage(base64CodedImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void uploadImage(String base64CodedImage) {
        // The Base64 string is the fourth constructor argument and the other three are empty. The
        // request is sent only when UserInfoManager returns an instance with user info.
        showLoading();
        UserInfoManager userinfo = UserInfoManager.getInstance();
        if (userinfo != null && userinfo.getUserInfo() != null) {
            UploadImageRequest request = new UploadImageRequest("", "", "", base64CodedImage);
            RequestManager.send(request, this);
        }
    }

    private void showLoading(){
        if(loadingDialog == null){
            loadingDialog = CommonDialogs.createLoadingDialog((Context) this, getString(R.string.middle_submit_loading_text));
        }
        // Checking isShowing keeps repeated uploads from calling show on a dialog that is already
        // visible.
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    public static final String PIC_SOURCE_TAG = "get_pic";

    @Override
    public void onRequestSuccess(ApiResponse response) {
        // The dialog is closed for any success response, before its type is checked.
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        if(response instanceof UploadImageResponse){
            imagePath = ((UploadImageResponse) response).getIconUrl();
            String sharedPreferenceName = "shared_preferences_set";
            String suffix = "_avatar_url";
            // The key is the stored login user id followed by "_avatar_url" in the
            // "shared_preferences_set" file. For example, id "42" gives key "42_avatar_url", and
            // no stored id gives "_avatar_url".
            PreferenceHelper.putString(sharedPreferenceName, 
            		            PreferenceHelper.getString(sharedPreferenceName, "login_user_id", "") + suffix, 
            		            imagePath);
            Intent data = new Intent();
            data.putExtra("icon_url", imagePath);
            // The result is set before finish so the caller receives "icon_url"; event 3000 is
            // posted after finish has been requested.
            setResult(RESULT_OK, data);
            finish();
            EventCenter.post(new EventCenter.Event(3000));
        }
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMessage) {
        // On failure the dialog is closed and the server's message is shown, while the screen
        // stays open for another attempt.
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        MessageToast.makeText(errorMessage).show();
    }
}
