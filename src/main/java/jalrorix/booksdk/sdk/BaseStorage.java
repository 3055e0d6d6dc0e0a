/*
 * Chooses the main storage directory by trying the user-selected location, then app external
 * files, then internal files.
 */
package jalrorix.booksdk.sdk;

import android.content.Context;

import com.jalrorix.util.AppPrefs;

import java.io.File;

public abstract class BaseStorage {

	public static File getMainDir(Context context) {
		File dir;
		String select = AppPrefs.getStorageSelect(context);
		dir = new File(select, "diyi/main");
		// Each fallback is used only when the directory is missing and cannot be created; the
		// internal-storage path is returned without checking that mkdirs worked.
		if (!dir.exists() && !dir.mkdirs()) {
			dir = new File(context.getExternalFilesDir(null), "diyi/main");
			if (!dir.exists() && !dir.mkdirs()) {
				dir = new File(context.getFilesDir(), "diyi/main");
			}
		}
		return dir;
	}
}
