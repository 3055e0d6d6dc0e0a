/*
 * Lets the student add homework images by camera or gallery, then submit them or cancel. onCreate
 * picks a landscape or portrait layout from the display size and binds the views in initView
 * before the base initView runs. onClick sends each button to quit, submit, or adding a photo, and
 * a photo can only be added while the list is below mImageMaxCount. The camera waits for the
 * runtime camera permission and is opened from onRequestPermissionsResult once it is granted. The
 * cancel confirmation uses a primary-style dialog, and network failures go to the shared
 * NetworkErrorDialogManager.
 */
package com.Vellavio.mobile.homework.primary.activity.takeimage;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.takeimage.HomeWorkTakeImageActivity;
import com.Vellavio.mobile.homework.library.takeimage.YQPictureClipManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.util.NetworkErrorDialogManager;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.Vellavio.mobile.homework.primary.view.PrimaryNormalAlertDialog;
import com.cloud.permission.library.PermissionUtils;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

public class PrimaryHomeWorkTakeImageActivity extends HomeWorkTakeImageActivity {

    /**
     * Set once in onCreate. It is true when the display is wider than it is tall, and it then
     * selects the landscape layout.
     */
    private boolean isLandscape = false;//判断屏幕方向

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The display is measured before super.onCreate, so the fullscreen flag is already on the
        // window when the base setup runs. For example, a 1920x1080 display gives landscape.
        if(getResources().getDisplayMetrics().widthPixels > getResources().getDisplayMetrics().heightPixels){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isLandscape = true;
        }
        super.onCreate(savedInstanceState);
        // Both layouts must contain every id that initView looks up, or findViewById returns null
        // there.
        if (isLandscape) {
            setContentView(R.layout.primary_activity_homework_take_image_landscape);
        } else {
            setContentView(R.layout.primary_activity_homework_take_image);
        }
        // This call must come after setContentView, because the lookups in initView need the
        // inflated layout.
        initView();
    }

    @Override
    protected void initView() {
        // The inherited fields are filled before super.initView is called at the end, so they are
        // set by the time the base method runs.
        mgvImageList = (GridView) findViewById(R.id.primary_takeimage_hlv_image_list);
        mbtnSubmit = (TextView) findViewById(R.id.primary_takeimage_btn_ok);
        findViewById(R.id.primary_takeimage_btn_take_photo).setOnClickListener(this);
        findViewById(R.id.primary_takeimage_btn_choose_photo).setOnClickListener(this);
        findViewById(R.id.primary_takeimage_btn_quit).setOnClickListener(this);
        mbtnSubmit.setOnClickListener(this);

        // mAdapter is used here, so it must already exist when onCreate calls initView.
        mAdapter.setDelDrawableId(R.drawable.take_img_delete_btn);

        super.initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity as the listener for event 5000 after the base teardown has run.
        EventCenterManager.deleteEventListener(5000, this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.primary_takeimage_btn_quit) {
            cancelUpload();
        } else if (id == R.id.primary_takeimage_btn_ok) {
            uploadImage();
        } else {
            // Both add-photo buttons are gated by the current count. For example, with
            // mImageMaxCount 3 and 3 images already listed, only the count toast appears and no
            // event is logged.
            if (mImageUrlList.size() < mImageMaxCount) {
                StudentStatisticsManager.onEvent("camera_component", "pic_add_begin");
                if (id == R.id.primary_takeimage_btn_take_photo) {
                    // If the check returns true, the camera opens now. If it returns false, the
                    // camera is opened later from onRequestPermissionsResult, which matches on the
                    // same request code 105.
                    if (PermissionUtils.checkAndApplyfPermissionActivity(this,new String[]{Manifest.permission.CAMERA},105)) {
                        YQPictureClipManager.getInstance().openCamera(this);
                    }
                } else if (id == R.id.primary_takeimage_btn_choose_photo) {
                    YQPictureClipManager.getInstance().openCategory(this);
                }
            } else {
                // The limit is passed to the string resource as text.
                YQZYToast.getCustomToast(getString(R.string.student_camera_count_tip_text, ""+mImageMaxCount)).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera opens only when the result is for request code 105, the first permission is
        // CAMERA and it was granted. Every other outcome shows the camera-permission toast.
        if(grantResults != null && grantResults.length > 0 && requestCode == 105
                && Utils.isStringEquals(permissions[0], Manifest.permission.CAMERA)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            YQPictureClipManager.getInstance().openCamera(this);
        }else{
            YQZYToast.getCustomToast("请先给示例应用客户端相机权限！").show();
        }
    }

    /**
     * Kept in a field so the cancel listener below can dismiss the dialog it belongs to.
     */
    private PrimaryNormalAlertDialog cancelDialog;

    @Override
    protected void showCancelDialog() {
        // Confirm finishes the activity and cancel only dismisses the dialog. A new dialog is
        // built on every call.
        cancelDialog = PrimaryDialogFactory.createNormalAlertDialogWithTexts(this, "", getString(R.string.student_cancle_dialog_text), new DialogFactory.ConfirmListener() {
            @Override
            public void onClick() {
                PrimaryHomeWorkTakeImageActivity.this.finish();
            }
        }, new DialogFactory.ConfirmListener() {
            @Override
            public void onClick() {
                cancelDialog.dismiss();
            }
        }, false, getString(R.string.student_ok_btn_text), getString(R.string.student_cancel_btn_text));

        // Dims the screen behind the dialog to half strength, but only when the dialog has a
        // window.
        Window m_Window = cancelDialog.getWindow();
        if (m_Window != null) {
            m_Window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            m_Window.setDimAmount(0.5f);
        }
        if (!cancelDialog.isShowing()) {
            cancelDialog.show();
        }
    }

    @Override
    protected void showFailedDailog(String alertTitle, int errorType) {
        // Same delegation as in PrimaryGetImageActivity: the request-error dialog comes from the
        // shared manager.
        NetworkErrorDialogManager.getInstance().handleRequestError(this, alertTitle, errorType);
    }

    @Override
    protected void reSetCurrentFailNum() {
        // Resets the shared manager's failure count.
        NetworkErrorDialogManager.getInstance().resetFailureCount();
    }


}
