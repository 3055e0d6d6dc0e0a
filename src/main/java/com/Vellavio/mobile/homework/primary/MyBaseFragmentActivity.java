/*
 * Base fragment activity with the lifecycle work of MyBaseActivity plus a login check. onCreate
 * logs the user out and releases HuJiaoPointReadHelper when no user info is loaded or the stored
 * school stage is JUNIOR_SCHOOL or SENIOR_SCHOOL. Unlike MyBaseActivity, it records screen info on
 * every create and passes keyboardEnable(false) to the status bar. It also prints and drops errors
 * from status bar setup and from super.onDestroy.
 */
package com.Vellavio.mobile.homework.primary;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.util.BugTagsUtils;
import com.Vellavio.mobile.homework.primary.manager.EyeProtectManager;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.sybelio.activity.BaseFragmentActivity;
import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.download.update.request.UpdateStateConfigureListener;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.Utils;

public class MyBaseFragmentActivity extends BaseFragmentActivity implements EventCenterManager.OnHandleEventListener {
	
	/**
	 * Read in every onResume; call setUpdateCheckEnabled(false) before resume to skip the update
	 * check.
	 */
	private boolean updateCheckEnabled = true;
	private UpdateStateConfigureListener updateListener;
    protected StatusBarUtil statusBar;

    public void setUpdateCheckEnabled(boolean enabled) {
		updateCheckEnabled = enabled;
	}
	
	@Override
	public void onHandleEvent(EventCenterManager.EventMessage eventMessage) {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DeviceInfo.setScreenInfo(this);
		// 未登录或初高中用户则登出
		UserInfoItem userInfo = UserInfoData.getInstance().getUserInfoItem();
		// Example: a null userInfo or a ktwelve of SENIOR_SCHOOL logs the user out, while a user
		// with any other stage stays signed in. An override of shouldLogoutOnCreate that returns
		// false skips the logout whatever the user info.
		if (shouldLogoutOnCreate() &&  (userInfo==null || Utils.isStringEquals(userInfo.getKtwelve(),"JUNIOR_SCHOOL")||Utils.isStringEquals(userInfo.getKtwelve(),"SENIOR_SCHOOL"))) {
			LoginStateManager.logout(this);
            HuJiaoPointReadHelper.release();
		}
        if(shouldInitStatusBar()){
            try{
                // Any Throwable here is printed and ignored so that onCreate completes. statusBar
                // may then be assigned but not initialised, or still null.
                initStatusBar();
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		YrLogger.e("force MyBaseFragmentActivity","onResume"+updateCheckEnabled);
		if (updateCheckEnabled) checkForUpdate();
		BugTagsUtils.onResume(this);
        EyeProtectManager.onResumed();
	}

    protected void initStatusBar() {
        statusBar = StatusBarUtil.with(this);
        statusBar.statusBarDarkFont(true).navigationBarEnable(false).keyboardEnable(false).init();
    }

	@Override
	protected void onPause() {
		// Hides the soft keyboard before super.onPause; when peekDecorView returns null there is
		// no window view and nothing to hide.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = getWindow().peekDecorView();
		if (null != v) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		super.onPause();

		BugTagsUtils.onPause(this);
        EyeProtectManager.onPaused();
	}
	
	/**
	 * 应用更新
	 */
	public void checkForUpdate() {
        // The singleton holds one listener, so this replaces any earlier one. The dialog is shown
        // at once, and again whenever update data arrives.
        updateListener = new UpdateStateConfigureListener() {
            @Override
            public void onDataReceived(int state, Object data) {
                AppBaseUpdateManager.getInstance().showUpdateDialog(MyBaseFragmentActivity.this);
            }
        };
        AppBaseUpdateManager.getInstance().setConfigureListener(updateListener);
        AppBaseUpdateManager.getInstance().showUpdateDialog(this);
    }

	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		BugTagsUtils.dispatchTouchEvent(this, ev);
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
        // Clears the listener only if no later activity has replaced it, so the singleton stops
        // referencing this destroyed activity.
        if (updateListener != null && AppBaseUpdateManager.getInstance().getConfigureListener() == updateListener) {
            AppBaseUpdateManager.getInstance().setConfigureListener(null);
        }
		if (statusBar != null) {
            statusBar.destroy();
        }
		// An Exception (not an Error) thrown by the superclass's onDestroy is printed and not
		// rethrown.
		try{
			super.onDestroy();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	protected boolean shouldLogoutOnCreate() {
		return true;
	}

    protected boolean shouldInitStatusBar(){
        return true;
    }
}
