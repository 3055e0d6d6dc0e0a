/*
 * Gathers device and build details into a DeviceInfo and exports them either as a JSON object with
 * single-letter keys or as readable text. Each constructor runs initInfo on the application
 * context. That fills the instance fields from Build properties, and also the Android ID and a
 * device unique ID when a logged-in user id is stored in shared preferences. Screen width, height
 * and density are static, so every instance shares them, and they are measured once through an
 * Activity. The getters can also fill the device and Android IDs lazily, but only while
 * BaseAppInfoConfig.isAuthLicence returns true.
 */
package com.sybelio.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.sybelio.config.BaseAppInfoConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
	private String mPhoneNum;
	private String mDeviceID = "";
	private String mIMSI;
	private String mAndroidVersion;
	private String mDeviceName;
	private String mMacAddres;
	private String mOperatorName;
	private String mIP;
	private String mPhoneBrand;
	private String mSDKVersion;
	/**
	 * Static, so one value serves all instances; zero means the screen has not been measured yet,
	 * which lets initScreenInfo measure it.
	 */
	private static int sScreenHeight;
	private static int sScreenWidth;
	private static float sScreenDensity;
	private String mApplicationUniqueID;

	/**
	 * With a null activity every field keeps its default, so most getters return null and
	 * mDeviceID stays empty.
	 */
	public DeviceInfo(Activity activity) {
		super();
		if (activity == null) {
			return;
		}
		initInfo(activity.getApplicationContext());
		initScreenInfo(activity);

	}

	/**
	 * Unlike the Activity constructor, this one never measures the screen, so the static sizes
	 * keep whatever an earlier call set.
	 */
	public DeviceInfo(Context context) {
		super();
		if (context == null) {
			return;
		}
		initInfo(context.getApplicationContext());
	}

	/**
	 * Setting both sizes to nonzero values stops initScreenInfo from overwriting them later.
	 */
	public static void setScreenSize(int width, int height) {
		sScreenHeight = height;
		sScreenWidth = width;
	}

	public static void setScreenInfo(Activity activity) {
		initScreenInfo(activity);
	}

	/**
	 * The device's information, read from the application context.
	 */
	public static DeviceInfo getInstance() {
		// Each call builds a new instance, so initInfo runs again and getUniqueRandomUUID is
		// called again.
		return new DeviceInfo(ContextProvider.getApplicationContext());
	}

	public String getModel() {
		return Build.MODEL == null ? "" : Build.MODEL;
	}

	public String getOsVersion() {
		return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
	}

	public String getOperatorName() {
		return mOperatorName;
	}

	public String getPhoneBrand() {
		return mPhoneBrand;
	}

	public String getSDKVersion() {
		return mSDKVersion;
	}

	public String getPhoneNum() {
		return mPhoneNum;
	}

	public String getMacAddress() {

		return mMacAddres;
	}

	/**
	 * @return the mDeviceName
	 */
	public String getDeviceName() {
		return mDeviceName;
	}

	/**
	 * @return the mAndroidVersion
	 */
	public String getAndroidVersion() {
		return mAndroidVersion;
	}

	public static int getScreenHeight() {
		return sScreenHeight;
	}

	public static int getScreenWidth() {
		return sScreenWidth;
	}

	public static float getScreenDensity() {
		return sScreenDensity;
	}

	/**
	 * The unique device ID is fetched only when licence auth is on and no ID is held yet; newlines
	 * and tabs are stripped and the result is cached in the field. Otherwise the stored value is
	 * returned, which may be empty.
	 */
	public String getDeviceId() {
		if (BaseAppInfoConfig.isAuthLicence()) {
			if (Utils.isStringEmpty(mDeviceID)) {
				mDeviceID = Utils.isStringEmpty(mDeviceID) ? DeviceIdentification
						.getDeviceUniqueID().replace("\n", "")
						.replace("\t", "") : mDeviceID;
			}
		}
		return mDeviceID;
	}

	private String mAndroidID = "";
	
	/**
	 * Set once this getter has done a lookup, so later calls return the cached value even if the
	 * lookup gave null.
	 */
	private boolean hasGetAndroidID = false;

	public String getAndroidID() {
		if(hasGetAndroidID) {
			return mAndroidID;
		}
		// Without licence auth the field is returned as it is, which may be an ID that initInfo
		// set earlier.
		if (BaseAppInfoConfig.isAuthLicence()) {
			if (Utils.isStringEmpty(mAndroidID)) {
				mAndroidID = Utils.isStringEmpty(mAndroidID) ? (Settings.System.getString(ContextProvider.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID)) 
						: mAndroidID;
				hasGetAndroidID = true;
			}
		}
		return mAndroidID;
	}

	public String getDeviceIMSI() {
		return mIMSI;
	}

	/**
	 * 应用的唯一标识符
	 * 
	 * @return
	 */
	public String getApplicationUniqueID() {
		return mApplicationUniqueID;
	}

	/**
	 * @return IP地址
	 */
	public String getIP() {
		return mIP;
	}

	/**
	 * 输出JSON格式的设备信息
	 */
	public JSONObject toJsonObject() {
		try {
			JSONObject json = new JSONObject();

			// Only keys a to k are written, with c and i skipped; org.json's put with a null value
			// removes the key, so unset fields are left out.
			json.put("a", this.mDeviceID);

			json.put("b", this.mOperatorName);

			json.put("d", this.mAndroidVersion);

			json.put("e", this.mDeviceName);

			json.put("f", this.mMacAddres);

			json.put("g", this.mIMSI);

			// The resolution is written as width X height, for example 1080X1920, and only when
			// both sizes are positive.
			if (sScreenHeight > 0 && sScreenWidth > 0) {
				json.put("h", sScreenWidth + "X" + sScreenHeight);
			}
			json.put("j", this.mIP);

			json.put("k", this.mApplicationUniqueID);

			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	private static String getIP(Context cx) {
		String ip = "127.0.0.1";
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& inetAddress instanceof Inet4Address) {
						ip = inetAddress.getHostAddress().toString();
						return ip;
					}
				}
			}
		} catch (Exception e) {
		}
		return ip;
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();

		sb.append("Android Version=");
		sb.append(this.mAndroidVersion);
		sb.append('\n');

		sb.append("operator=");
		sb.append(this.mOperatorName);
		sb.append('\n');

		sb.append("network=");
		sb.append('\n');

		sb.append("device name=");
		sb.append(mDeviceName);
		sb.append('\n');

		sb.append("MAC Address=");
		sb.append(mMacAddres);
		sb.append('\n');

		sb.append("IMSI=");
		sb.append(mIMSI);
		sb.append('\n');

		sb.append("IMEI=");
		sb.append(mDeviceID);
		// In this text form the height comes first, so a 1080-wide, 1920-high screen prints as
		// resolution = 1920X1080.
		if (sScreenHeight > 0 && sScreenWidth > 0) {
			sb.append("\nresolution = " + sScreenHeight + "X"
					+ sScreenWidth);

		}

		sb.append("\nip=" + mIP);

		sb.append("\nappuid=" + mApplicationUniqueID);

		return sb.toString();
	}

	private void initInfo(final Context context) {

		// Each assignment keeps an existing value and reads Build only when the field is empty.
		mAndroidVersion = Utils.isStringEmpty(mAndroidVersion) ? android.os.Build.VERSION.RELEASE
				: mAndroidVersion;

		// Newlines and tabs are stripped from the model only when it is non-empty, so an empty or
		// null model passes through unchanged.
		mDeviceName = Utils.isStringEmpty(mDeviceName) ? (!Utils
				.isStringEmpty(Build.MODEL) ? Build.MODEL.replace("\n", "")
				.replace("\t", "") : Build.MODEL) : mDeviceName;

		mPhoneBrand = Utils.isStringEmpty(mPhoneBrand) ? (android.os.Build.MANUFACTURER)
				: mPhoneBrand;

		mSDKVersion = Utils.isStringEmpty(mSDKVersion) ? (android.os.Build.VERSION.SDK)
				: mSDKVersion;

		try {
			// The Android ID, an empty operator name and the device unique ID are set only when a
			// login user id is stored; otherwise mDeviceID stays empty and the operator name stays
			// null.
			final String mUserID = SharedPreferencesManager.getString(
					"shared_preferences_set", "login_user_id", "");
			if (!Utils.isStringEmpty(mUserID)) {
				mAndroidID = Utils.isStringEmpty(mAndroidID) ? (Settings.System
						.getString(context.getContentResolver(),
								Settings.Secure.ANDROID_ID)) : mAndroidID;

				mOperatorName = "";

				mDeviceID = Utils.isStringEmpty(mDeviceID) ? DeviceIdentification
						.getDeviceUniqueID().replace("\n", "")
						.replace("\t", "") : mDeviceID;
			}
			// If anything earlier in the try throws, these two assignments are skipped and the
			// IMSI and phone number stay null.
			mIMSI = "";

			mPhoneNum = "";
		} catch (Exception e) {

		}

		// This runs even when the try failed, so the MAC address and IP always read as empty.
		mMacAddres = "";

		mIP = "";

		mApplicationUniqueID = DeviceIdentification.getUniqueRandomUUID();
	}

	private static void initScreenInfo(Activity activity) {
		DisplayMetrics dm = null;
		// The screen is measured only while either size is zero, so the first call that succeeds
		// fixes the values for every instance. Width and height come from the display and density
		// from its metrics, and the activity must not be null.
		if (sScreenWidth == 0 || sScreenHeight == 0) {
			WindowManager windowManager = activity.getWindowManager();
			Display display = windowManager.getDefaultDisplay();

			dm = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(dm);

			sScreenWidth = display.getWidth();
			sScreenHeight = display.getHeight();
			sScreenDensity = dm.density;
		}
	}
}
