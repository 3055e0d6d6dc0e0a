/*
 * Displays the signed-in user's profile rows (avatar, name, school, class and fill number) and
 * routes taps to screens that change the avatar, the class or the fill number. onCreate reads the
 * cached UserInfoItem from UserInfoManager, renders it through showUserInfo, and registers for
 * event type 3000. When that event arrives, refreshUserInfo requests fresh data and renders it if
 * the screen is still open. The avatar is downloaded through DownloadManager, decoded and masked
 * with base and cover drawables. The event listener is removed in onDestroy.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoManager;
import com.Vellavio.mobile.homework.library.view.MessageToast;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.MiddleClassInfoActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleGetImageActivity;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleUserInfoItemView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.download.DownloadListener;
import com.sybelio.download.DownloadManager;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.DownloadError;
import com.sybelio.event.EventCenter;
import com.sybelio.utils.BitmapUtils;
import com.sybelio.utils.StringUtils;

import java.io.File;

/**
 * 功能:个人信息
 */
public class MiddleUserInfoActivity extends MyBaseActivity implements View.OnClickListener, MiddleCommonHeaderView.HeaderClickListener, EventCenter.EventListener {

    private MiddleCommonHeaderView header;

    private MiddleUserInfoItemView avatarItem;
    private MiddleUserInfoItemView nameItem;
    private MiddleUserInfoItemView schoolItem;
    private MiddleUserInfoItemView classItem;
    private MiddleUserInfoItemView fillNumItem;

    /**
     * Snapshot taken in onCreate; refreshes render their own item without replacing this field,
     * and the fill-number tap reads its value from here.
     */
    private UserInfoItem userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_user_info_layout);

        initView();
        userInfo = UserInfoManager.getInstance().getUserInfo();
        showUserInfo(userInfo);
        addEventListener();
    }

    private void initView() {
        header = (MiddleCommonHeaderView) findViewById(R.id.middle_user_info_header);
        header.setLeftImage(R.drawable.middle_class_back_selector);
        header.setOnHeaderClickListener(this);
        header.setCenterText(getString(R.string.middle_settings_user_info_text));

        avatarItem = (MiddleUserInfoItemView) findViewById(R.id.middle_user_change_header_image);
        avatarItem.setOnClickListener(this);
        nameItem = (MiddleUserInfoItemView) findViewById(R.id.middle_user_name);
        schoolItem = (MiddleUserInfoItemView) findViewById(R.id.middle_user_school);
        classItem = (MiddleUserInfoItemView) findViewById(R.id.middle_user_class);
        classItem.setOnClickListener(this);

        fillNumItem = (MiddleUserInfoItemView) findViewById(R.id.middle_user_fill_num);
        fillNumItem.setOnClickListener(this);
    }

    @Override
    public void onHeaderClick(int id) {
        // Only index 0, the back image, closes the screen; every other index is ignored.
        switch (id) {
            case 0:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Avatar, class and fill-number rows are the only ones given this listener; name and
        // school are display-only.
        if (v.getId() == R.id.middle_user_change_header_image) {
            startActivity(new Intent(this, MiddleGetImageActivity.class));
        } else if (v.getId() == R.id.middle_user_class) {
            startActivity(new Intent(this, MiddleClassInfoActivity.class));
        } else if (v.getId() == R.id.middle_user_fill_num) {
            Intent intent = new Intent(this, MiddleFillNumActivity.class);
            // Passes the fill number under "key_fill_num", taken from the onCreate snapshot rather
            // than from a later refresh.
            intent.putExtra("key_fill_num", userInfo.getKlx_num());
            startActivity(intent);
        }
    }

    /**
     * These setters change a single row's text without touching the stored userInfo.
     */
    public void setUserName(String name) {
        nameItem.setInfoText(name);
    }

    public void setSchoolName(String school) {
        schoolItem.setInfoText(school);
    }

    public void setClassName(String classInfo) {
        classItem.setInfoText(classInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result with request code 102 is handled; a non-empty "icon_url" extra
        // is then downloaded as the new avatar.
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            String picPath = data.getStringExtra("icon_url");
            if (!StringUtils.isEmpty(picPath)) {
                loadAvatar(picPath);
            }
        }
    }


    private void showUserInfo(UserInfoItem userInfo) {
        // A null item leaves every row as set in the layout.
        if (userInfo != null) {
            // Missing name and school are shown as empty text; the class name is passed through
            // unchanged.
            nameItem.setInfoText(userInfo.getReal_name() == null ? "" : userInfo.getReal_name());
            schoolItem.setInfoText(userInfo.getSchool_name() == null ? "" : userInfo.getSchool_name());
            classItem.setInfoText(userInfo.getClazz_name());

            String userIconUrl = userInfo.getAvatar_url();
            // An empty URL shows the big default avatar, while download failures further down fall
            // back to the small default.
            if (StringUtils.isEmpty(userIconUrl)) {
                avatarItem.setIconResource(R.drawable.middle_avatar_big_default);
            } else {
                loadAvatar(userIconUrl);
            }
            fillNumItem.setVisibility(View.VISIBLE);
            // An empty fill number shows the unbound label instead of the value.
            if (StringUtils.isEmpty(userInfo.getKlx_num())) {
                fillNumItem.setInfoText("未绑定");
            } else {
                fillNumItem.setInfoText("" + userInfo.getKlx_num());
            }
        }
    }

    /**
     * Downloads the image at url and sets the avatar only after the file arrives; until then the
     * row keeps whatever icon it already had.
     */
    private void loadAvatar(String url) {
        DownloadManager.getInstance().download(new DownloadListener() {
            @Override
            public void onDownloadError(String requestId, DownloadError downloadError) {
                // Any download error replaces the avatar with the small default icon.
                avatarItem.setIconResource(R.drawable.middle_avatar_small_default);
            }

            @Override
            public void onDownloadComplete(String requestId, DownloadResult downloadResult) {
                final File file = downloadResult.getFile();
                if (file.exists()) {
                    // Decoding and setIconBitmap run through a Handler created on the thread
                    // delivering this callback, so they execute from that thread's message queue
                    // after the callback returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = null;
                            // createFromPath yields a BitmapDrawable for a decodable image file,
                            // and its bitmap is used; if it returns null, BitmapFactory tries the
                            // same path, and a null there leaves the current icon unchanged.
                            Drawable drawable = Drawable.createFromPath(file.getAbsolutePath());
                            if (drawable != null) {
                                bitmap = ((BitmapDrawable) drawable).getBitmap();
                            } else {
                                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            }

                            if (bitmap != null) {
                                // The downloaded picture is combined with the base and cover
                                // drawables before display.
                                bitmap = BitmapUtils.createMaskedBitmap(MiddleUserInfoActivity.this, bitmap, R.drawable.middle_avatar_small_base, R.drawable.middle_avatar_small_cover);
                                avatarItem.setIconBitmap(bitmap);
                            }
                        }
                    });
                } else {
                    avatarItem.setIconResource(R.drawable.middle_avatar_small_default);
                }
            }

            @Override
            public void onDownloadProgress(int progress, String requestId) {

            }
        }, url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate, so EventCenter stops holding this activity
        // once it is destroyed.
        removeEventListener();
    }

    /**
     * EventCenter传回来的消息
     */
    @Override
    public void onHandleEvent(EventCenter.Event event) {
        // Type 3000 is the only event this screen registers for; it triggers a fresh fetch of the
        // profile.
        switch (event.type) {
            case 3000:
                refreshUserInfo();
                break;

            default:
                break;
        }
    }

    /**
     * 添加EventCenter监听
     */
    private void addEventListener() {
        EventCenter.registerListener(3000, this);
    }

    /**
     * 移除EventCenter监听
     */
    private void removeEventListener() {
        EventCenter.unregisterListener(3000, this);
    }

    private void refreshUserInfo() {
        // Asks UserInfoManager for the latest profile; both callbacks check isFinishing so they do
        // not update or toast a screen that is closing.
        UserInfoManager.getInstance().request(this, new UserInfoManager.onFreshUserInfoFinishLinstener() {
            @Override
            public void onFreshUserInfo(UserInfoItem userInfo) {
                if (!isFinishing()) {
                    showUserInfo(userInfo);
                }
            }

            @Override
            public void onFreshUserError(int errorCode, String errorMsg) {
                // Errors are shown only when a message is present; an empty message fails
                // silently.
                if (!isFinishing() && !StringUtils.isEmpty(errorMsg)) {
                    MessageToast.makeText(errorMsg).show();
                }
            }
        });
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
}
