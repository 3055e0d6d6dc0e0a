/*
 * Shows three buttons for taking a photo, picking one from the gallery or quitting, and hands each
 * picture action to PictureClipManager. Taking a photo needs the camera permission first: either
 * it is already held and the camera opens at once, or the camera opens later from
 * onRequestPermissionsResult under request code 105. When the camera or gallery screen returns,
 * onActivityResult passes the picture's Uri back to the caller in a result intent, tagged in
 * EXTRA_TYPE with the request code that produced it, and then closes this screen.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.cloud.permission.library.PermissionUtils;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.manager.PictureClipManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

public class HomeworkImgUploadActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Holds the request code of the branch that produced the result, 10100 or 10101, so the caller
     * can tell a camera picture from a gallery pick.
     */
    public static final String EXTRA_TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("AAAAA","onCreate" );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_homework_img_upload_activity);
        bindClickListeners();
    }

    private void bindClickListeners() {
        findViewById(R.id.primary_btn_take_photo).setOnClickListener(this);
        findViewById(R.id.primary_btn_choose_photo).setOnClickListener(this);
        findViewById(R.id.primary_btn_quit).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics needs the onResume and onPause calls as a pair to measure how long this
        // screen is visible.
        MobclickAgent.onResume(HomeworkImgUploadActivity.this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(HomeworkImgUploadActivity.this);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no child view such as the buttons consumes closes the screen without
        // setting a result.
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Log.i("AAAAA","onClick" );
        int id = v.getId();
        if (id == R.id.primary_btn_quit) {
            finish();
        } else if (id == R.id.primary_btn_take_photo) {
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            // When the helper returns false, opening the camera is left to
            // onRequestPermissionsResult, which checks for the same code 105.
            if (PermissionUtils.checkAndApplyfPermissionActivity(this, permissions, 105)) {
                PictureClipManager.getInstance().openCamera(this);
            }
            return;
        } else if (id == R.id.primary_btn_choose_photo) {
            PictureClipManager.getInstance().openCategory(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry is checked. A different request code, an empty result from a
        // cancelled dialog, or a denial all end in the toast.
        if (requestCode == 105
                && permissions.length > 0 && grantResults.length > 0
                && Utils.isStringEquals(permissions[0], Manifest.permission.CAMERA)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            PictureClipManager.getInstance().openCamera(this);
        } else {
            YQZYToast.getCustomToast("请先给示例客户端相机权限！")
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes other than RESULT_OK and RESULT_CANCELED leave this screen open.
        if (resultCode == Activity.RESULT_OK) {
            // 拍照
            if (requestCode == 10100) {
                Uri uri = PictureClipManager.getInstance().getCameraUri();
                // With no camera Uri the screen still finishes, and the caller receives the
                // activity's default cancelled result.
                if (uri != null) {
                    Intent mIntent = new Intent();
                    mIntent.setData(uri);
                    mIntent.putExtra(EXTRA_TYPE, 10100);
                    setResult(Activity.RESULT_OK, mIntent);
                }
                finish();
                // 从图库选取
            } else if (requestCode == 10101) {
                // A gallery result without a Uri finishes without setting a result, just like the
                // null camera Uri case.
                if (data != null && data.getData() != null) {
                    Intent mIntent = new Intent();
                    Uri uri = Utils.getData(this, data.getData());
                    mIntent.setData(uri);
                    mIntent.putExtra(EXTRA_TYPE, 10101);
                    setResult(Activity.RESULT_OK, mIntent);
                }
                finish();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            finish();
        }
    }

    /**
     * Because super is not called, neither view state nor fragment state goes into the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is intentionally not saved.
    }

}
