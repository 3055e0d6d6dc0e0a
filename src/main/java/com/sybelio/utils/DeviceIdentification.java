/*
 * Produces a device ID that stays the same across calls by keeping copies in three places: a
 * system setting, a dot-named file on external storage and shared preferences. getDeviceUniqueID
 * takes the first non-empty value it finds and copies it into the other stores. When none is found
 * it saves a random UUID to all of them. getUniqueRandomUUID keeps a separate UUID under its own
 * preferences key.
 */
package com.sybelio.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.sybelio.logger.YrLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

public final class DeviceIdentification {

	private static final String FILE_NAME = "so";
	private static final String DIRC_NAME = ".systemconfig/global";
	private static final String SETTING_NAME = "android_17zuoye_setting";
	public static final String DEVICE_ID = "device_id";
	public static final String RANDOM_UUID = "uuid";
	public static final String DEVICE_INFO = "device_info";


	
	public static String getDeviceUniqueID() {
				
		// Any exception during the lookup makes the method return an empty string.
		try {
			String globalId = "";
			if (!Utils.isStringEmpty(globalId)) {				
				saveFileValue(globalId);
				saveShareValue(globalId);
				return globalId;			
			}
			
			// The file is checked before shared preferences, so a file value wins over a different
			// preferences value and is written back over it.
			String secondID = getFileValue();
			if (!Utils.isStringEmpty(secondID)) {
				saveGlobalValue(secondID);
				saveShareValue(secondID);
				return secondID;
			}
			
			String thirdId = getShareValue();
			if (!Utils.isStringEmpty(thirdId)) {
				saveGlobalValue(thirdId);
				saveFileValue(thirdId);
				return thirdId;
			}
			
			String uniqueID = getDeviceID();
			if (!Utils.isStringEmpty(uniqueID)) {
				saveAllValue(uniqueID);
				return uniqueID;
			}		
			
			// Reached only when every store is empty; the new UUID is written to all three so
			// later calls find it in the file or preferences.
			uniqueID = UUID.randomUUID().toString();				
			saveAllValue(uniqueID);
		
			return uniqueID;	
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return "";
	}
	

	
	private static void saveAllValue(String value) {
		 saveGlobalValue(value);		 
		 saveFileValue(value);
		 saveShareValue(value);
	}
	
	private static void saveGlobalValue(String value) {	
		// Without WRITE_SETTINGS the setting is not written, and any error is logged and
		// swallowed.
		int grant = ContextProvider.getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.WRITE_SETTINGS);
		try {			
			YrLogger.e("UUID", "grant------->" + grant);
			YrLogger.e("UUID", "value------->" + value);
			if (grant == PackageManager.PERMISSION_GRANTED) {
				Settings.System.putString(ContextProvider.getApplicationContext().getContentResolver(), SETTING_NAME, value);
			}
		} catch (Throwable ex) {
			YrLogger.e("UUID", "saveGlobalValue error------->" + ex.getMessage());
		}		
	}
	
	private static void saveFileValue(String value) {
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				
				String dirr = Environment.getExternalStorageDirectory().getPath() + File.separator + DIRC_NAME;
				
				File destDir = new File(dirr);				
				// If the directory cannot be created, the value is not saved to a file.
				if (!destDir.exists()) {
					if (!destDir.mkdirs()) {
						return;
					}
				}
				
				
				String filep = dirr + File.separator + "." + FILE_NAME;
				
				File file = new File(filep);
				// An existing file is never overwritten, so the first value written there keeps
				// winning on later reads.
				if (!file.exists()) {
					file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);
					byte[] bytes = value.getBytes("UTF-8");
					fos.write(bytes);
					fos.close();
				}
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}		
	}
	
	private static String getFileValue() {
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String filep = Environment.getExternalStorageDirectory().getPath() + File.separator + DIRC_NAME + File.separator + "." + FILE_NAME;
				
				File file = new File(filep);
				if (file.exists()) {
					FileInputStream fis = new FileInputStream(file);
					// The buffer is sized from available() and filled by one read, then decoded as
					// UTF-8; a missing file, unmounted storage or an error gives an empty string.
					int size = fis.available();
					byte[] buffer = new byte[size];
					fis.read(buffer);
					
					
					String value =  new String(buffer, 0, size, "UTF-8");
					return value;
				}
			}
		} catch (Exception ex) {			
			Log.e("UUID", "getFileValue error ------->" + ex.getMessage());
		}
		
		return "";		
		
	}
	
	private static String getShareValue() {
		String value = SharedPreferencesManager.getString(DEVICE_INFO, DEVICE_ID, "");
		if (!Utils.isStringEmpty(value)) {
			return value;
		}else {
			return "";
		}
	}
	
	private static void saveShareValue(String value) {
		SharedPreferencesManager.putString(DEVICE_INFO, DEVICE_ID, value);
	}
	
	public static String getUniqueRandomUUID(){
		// Independent of getDeviceUniqueID: generated on the first call, then returned unchanged
		// from preferences afterwards.
		String value = SharedPreferencesManager.getString(DEVICE_INFO, RANDOM_UUID, "");
		if (Utils.isStringEmpty(value)) {
			value = UUID.randomUUID().toString();
			SharedPreferencesManager.putString(DEVICE_INFO, RANDOM_UUID, value);
		}
		return value;
	}

	public static String getDeviceID() {
		return "";
	}

	public static String getMacAddress() {
		return "";
	}

}
