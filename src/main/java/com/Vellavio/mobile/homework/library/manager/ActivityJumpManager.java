/*
 * Starts app screens either by building deep-link intents from SCHEME + HOST + a path, or by
 * routing named modules through YQRouter. The login, guide and welcome jumps start a fresh task
 * that clears the back stack, and they swallow launch failures. jumpMainActivity only marks the
 * user logged in and returns its intent for the caller to start. The arithmetic and
 * oral-communication jumps give the router a "params" string and a target activity class name.
 */
package com.Vellavio.mobile.homework.library.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.Vellavio.mobile.homework.library.router.BaseRouterConfig;
import com.sybelio.library.router.YQRouter;

public class ActivityJumpManager {

	public static final String SCHEME = "vellavio://";
	public static final String HOST = "platform.open.api";
	public static final String WELCOME_PATH = "/student/welcome/";
	public static final String LOGIN_PATH = "/student/login/";
	public static final String GUIDE_PATH = "/student/guide/";
	/**
	 * Each path begins and ends with a slash, so it appends straight after HOST.
	 */
	public static final String PRIMARY_MAIN_PATH = "/student/primary/main/";
    public static final String PRIMARY_WEBVIEW_PATH = "/student/primary/webview/";
    public static final String MIDDLE_WEBVIEW_PATH = "/student/middle/webview/";
    public static final String PRIMARY_AUTHENTICATION_PATH = "/student/primary/authentication/";
    public static final String MAIN_AUTHENTICATION_PATH = "/student/main/authentication/";
	
	public static final String PRIMARY_HELP_CENTER_PATH = "/student/primary/help/";

	public  static final String PRIMARY_HELP_CENTER_URI = SCHEME + HOST + PRIMARY_HELP_CENTER_PATH;
	
	public static final String ARITHMETIC_PATH = "/student/arithmetic/guide/";
	public static final String RAPIDCALCULATION_PATH = "/student/rapidcalculation/guide/";

	
	/**
	 * CLEAR_TASK together with NEW_TASK replaces the existing task, so Back does not return to
	 * earlier screens. NEW_TASK also lets a non-activity context launch it. Any exception, such as
	 * no activity matching the URI, is printed and dropped.
	 */
	public static void jumpLoginActivity(Context mContext) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri data = Uri.parse(SCHEME + HOST + LOGIN_PATH);
			intent.setData(data);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same launch pattern and failure handling as jumpLoginActivity, using the guide path.
	 */
	public static void jumpGuideActivity(Context mContext) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri data = Uri.parse(SCHEME + HOST + GUIDE_PATH);
			intent.setData(data);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Same pattern again with the welcome path; the back stack is cleared here too.
	 */
	public static void jumpWelActivity(Context mContext) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri data = Uri.parse(SCHEME + HOST + WELCOME_PATH);
			intent.setData(data);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same value as IntentKey.MAIN_FRAGMENT_OPEN_TYPE.
	 */
	public static final String FRAGMENT_OPEN_TYPE = "fragment_open_type";
	public static final String PARAMS = "params";
	
	/**
	 * Sets the login state to true before building the intent, so the flag holds even if the
	 * intent is never started. The intent has no flags and must be started by the caller.
	 */
	public static final Intent jumpMainActivity(String mainFragmentOpenType) {
		LoginStateManager.setLoginStatus(true);
		Uri mMainUri = null;
		Intent interMen = new Intent(Intent.ACTION_VIEW);
		mMainUri = Uri.parse(SCHEME + HOST + PRIMARY_MAIN_PATH);
		interMen.setData(mMainUri);		
		return interMen;
	}
	
	/**
	 * Unlike the jumps above, there is no try/catch and no task flags, so a launch failure reaches
	 * the caller.
	 */
	public static void jumpRapidCalculation(Context context ){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri data = Uri.parse(SCHEME + HOST + RAPIDCALCULATION_PATH);
		intent.setData(data);
		context.startActivity(intent);
	}
	
	public static void jumpArithmetic(Context context) {
	    // Delegates with a null params value.
	    jumpArithmetic(context, null);
	}
	public static void jumpArithmetic(Context context, String params) {
	    // The target activity is given as a string, so it is resolved at run time and must match
	    // that class's full name.
	    YQRouter.getIntance().build("arithmetic")
                .withString("params", params)
                .setTargetActivityName("com.sybelio.arithmetic.activity.ArithGuideActivity")
                .setPluginModule(BaseRouterConfig.IS_PLUGIN)
                .navigation(context);
	}
	
	public static void jumpOralCommunicationActivity(Context context, String params) {
	    // Same router chain as jumpArithmetic, keyed "oralcomm" with its own target class.
	    YQRouter.getIntance().build("oralcomm")
	    .withString("params", params)
	    .setTargetActivityName("com.sybelio.library.oralcommunication.ui.OralWelcomeActivity")
	    .setPluginModule(BaseRouterConfig.IS_PLUGIN)
	    .navigation(context);
	}
}
