/*
 * Lets the user take a photo, choose one, or quit, delegating the first two to the
 * PhotoPickerManager singleton. The returned image becomes the result Intent's data Uri, with
 * keyType holding 100 or 101 to mark which picker produced it. Touches that no button handles
 * close the screen.
 */
package com.Vellavio.mobile.homework.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.manager.PhotoPickerManager;
import com.umeng.analytics.MobclickAgent;

public class HomeworkImgUploadActivity extends MyBaseActivity implements OnClickListener {

    /**
     * Extra key for the request code, 100 or 101, of the picker that produced the image.
     */
    public static final String keyType = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("AAAAA", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homework_img_upload_activity);
        bindClicks();
    }

    private void bindClicks() {
        findViewById(R.id.btn_take_photo).setOnClickListener(this);
        findViewById(R.id.btn_choose_photo).setOnClickListener(this);
        findViewById(R.id.btn_quit).setOnClickListener(this);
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
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Log.i("AAAAA", "onClick");
        switch (v.getId()) {
            case R.id.btn_take_photo:{
                PhotoPickerManager.getInstance().takePhoto(this);
                break;
            }
            case R.id.btn_choose_photo:{
                PhotoPickerManager.getInstance().choosePhoto(this);
                break;
            }
            case R.id.btn_quit:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * intent data中用uri存放图片引用
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            // For 100, the Uri comes from PhotoPickerManager, not the returned intent. If it is
            // null, no result is set and the caller sees RESULT_CANCELED.
            if (requestCode == 100) {
                Uri uri = PhotoPickerManager.getInstance().getPhotoUri();
                if (uri != null) {
                    Intent imageUri = new Intent();
                    imageUri.setData(uri);
                    imageUri.putExtra(keyType, 100);
                    setResult(RESULT_OK, imageUri);
                }
                finish();
            } else if (requestCode == 101) {
                // For 101, the Uri comes from the returned intent's data. Without it, no result is
                // set.
                if(intent!=null&&intent.getData()!=null){
                    Intent imageUri = new Intent();
                    imageUri.setData(intent.getData());
                    imageUri.putExtra(keyType, 101);
                    setResult(RESULT_OK, imageUri);
                }
                finish();
            }
        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

}
