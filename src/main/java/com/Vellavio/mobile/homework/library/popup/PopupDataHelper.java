package com.Vellavio.mobile.homework.library.popup;

import android.content.Context;

import com.Vellavio.mobile.homework.library.popup.PopupApiResponseData.PopupMessage;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Keeps track of which popups the current user has already seen, and holds the one message chosen
 * for display. Shown records are loaded once from the private file popup.json when the instance is
 * created, and records whose end time has passed are dropped. Each new show is added to the
 * in-memory list and the whole list is written back to the file. Record ids have the form
 * "<userId>_<showId>", so the same message counts as unseen for a different logged-in user.
 */
class PopupDataHelper {

	private static final String FILE_NAME = "popup.json";

	private static PopupDataHelper sHelper;

	private PopupDataHelper() {
		init();
	}

	private List<PopupMessage> mMessages = new ArrayList<>();

	private PopupMessage mWaitShowMessage;

	/**
	 * Lazy creation without synchronization. The first call reads the file through init.
	 */
	public static PopupDataHelper getInstance() {
		if (sHelper == null) {
			sHelper = new PopupDataHelper();
		}
		return sHelper;
	}

	/**
	 * Returns true when a stored record matches "<current uid>_<showId>". Special records older
	 * than three days are skipped, so a special popup can be shown again after that time. For
	 * example, with uid "42", any special message matches "42_special_popup_dialog_id" only while
	 * that record is younger than three days.
	 */
	public boolean isShow(PopupMessage message) {
		String uid = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
		for (PopupMessage temp : mMessages) {
			if (temp.isSpecial()) {
				if (temp.showTimeOverflow()) {
					continue;
				}
			}
			if (Utils.isStringEquals(temp.getId(), uid + "_" + message.getShowId())) {
				return true;
			}
		}
		return false;
	}

	private void init() {
		mMessages.clear();
		String json = read();
		JSONArray array;
		try {
			if (!Utils.isStringEmpty(json)) {
				array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					String string = array.optString(i);
					PopupMessage message = GsonUtils.getGsson().fromJson(string, PopupMessage.class);
					// Only records still inside their end time are kept. Expired ones disappear
					// from the file at the next save, because save writes only mMessages.
					if (System.currentTimeMillis() < message.getEnd()) {
						mMessages.add(message);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void setWaitShowMessage(PopupMessage message){
		mWaitShowMessage = message;
	}

	public PopupMessage getWaitShowMessage(){
		return mWaitShowMessage;
	}


	/**
	 * Needs a non-null waiting message. It changes that same object: it sets status to true,
	 * prefixes the id with the uid and records the show time. Because of this, getWaitShowMessage
	 * afterwards returns the changed message, which is then stored and the full list is rewritten.
	 */
	public void saveShowPopupMessage() {
		String uid = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
		mWaitShowMessage.setStatus(true);
		mWaitShowMessage.setId(uid + "_" + mWaitShowMessage.getShowId());
		mWaitShowMessage.setLocalShowTime(System.currentTimeMillis());
		mMessages.add(mWaitShowMessage);
		save(GsonUtils.getGsson().toJson(mMessages));
	}

	/**
	 * MODE_PRIVATE replaces the file with the new contents. Write errors are ignored, so a failed
	 * write only loses the shown records on disk.
	 */
	private void save(String str) {
		FileOutputStream outStream = null;
		try {
			outStream = ContextProvider.getApplicationContext().openFileOutput(FILE_NAME,Context.MODE_PRIVATE);
			outStream.write(str.getBytes());
			outStream.flush();
		} catch (Exception e) {
		} finally {
			try {
				if (outStream != null) {
					outStream.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns "" when the file is missing or cannot be read, and init treats that as having no
	 * shown records.
	 */
	private String read() {
		String json = "";
		try {
			FileInputStream inStream = ContextProvider.getApplicationContext().openFileInput(FILE_NAME);
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = inStream.read(buffer)) != -1) {
				byteOut.write(buffer, 0, len);
			}
			byte[] data = byteOut.toByteArray();
			json = new String(data);
			inStream.close();
			byteOut.close();
		} catch (Exception e) {
		}
		return json;
	}


	
}
