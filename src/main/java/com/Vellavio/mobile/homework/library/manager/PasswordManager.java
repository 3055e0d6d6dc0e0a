/*
 * Encrypts and decrypts stored passwords with the AES helper. The hex key is generated once and
 * kept under "shared_preferences_student", and constructing the manager applies that key to the
 * helper before any encode or decode. modifyPasswordKey moves a plain password from an old key
 * into the encrypted key.
 */
package com.Vellavio.mobile.homework.library.manager;

import android.content.Context;

import com.sybelio.utils.AES;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

public class PasswordManager {
	private static PasswordManager sPasswordManager;

	public static PasswordManager getInstance() {
		if (null == sPasswordManager) {
			// Construction reads the saved key, or creates one, and sets it on AES.
			return new PasswordManager(ContextProvider.getApplicationContext());
		}
		return sPasswordManager;
	}

	private String mKey = "";

	private PasswordManager(Context mContext) {
		mKey = SharedPreferencesManager.getString("shared_preferences_set",
				"shared_preferences_student", "");
		// On first use a random key is generated and stored as hex, so later runs reuse the same
		// key and can decrypt earlier values.
		if (Utils.isStringEmpty(mKey)) {
			mKey = AES.parseByte2HexStr(AES.genKey());
			SharedPreferencesManager.putString("shared_preferences_set",
					"shared_preferences_student", mKey);
		}

		AES.setPassword(mKey);
	}

	public String getEncrypt(String password) {
		String result = password;
		try {
			// Empty or null input gives an empty string rather than an encoded value.
			if (Utils.isStringEmpty(password)) {
				result = "";
			} else {
				result = AES.encode(password);
			}
		} catch (Exception e) {
		}

		return result;
	}

	public String getDecrypt(String encrypt) {
		String result = encrypt;
		try {
			if (Utils.isStringEmpty(encrypt)) {
				result = "";
			} else {
				result = AES.decode(encrypt);
			}
		} catch (Exception e) {
		}

		return result;
	}

	private static final String DIR = "student";
	private static final String SUFFIX = ".abc";

	/**
	 * 将旧键中保存的密码加密后迁移到新键
	 */
	public static void modifyPasswordKey() {
		// Migrates only when the old key exists and holds a non-empty value; an empty old value is
		// left in place.
		if (SharedPreferencesManager.hasKey("shared_preferences_set",
				"shared_preferences_login_pwd")) {
			String pas = SharedPreferencesManager.getString("shared_preferences_set",
					"shared_preferences_login_pwd", "");
			if (!Utils.isStringEmpty(pas)) {
				pas = getInstance().getEncrypt(pas);
				SharedPreferencesManager.putString("shared_preferences_set",
						"shared_preferences_login_pwd_encrypt", pas);
				SharedPreferencesManager.remove("shared_preferences_set",
						"shared_preferences_login_pwd");
			}
		}
	}
}
