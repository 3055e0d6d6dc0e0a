/*
 * Wraps a native handwriting classifier built from two model sets, num and sym, each with a param,
 * bin and labels file, as one shared instance. The static block loads the native library once and
 * records the outcome, and each native call is skipped when loading failed. init resolves all six
 * files, preferring a folder path stored in shared preferences. It falls back file by file to a
 * model folder in app storage that is filled from the assets, then passes the six paths to _init.
 * recognize flattens track points for _recognize, and release frees the native state so init can
 * run again.
 */
package com.sybelio.library.handwrite.ncnn;

import android.content.Context;
import android.util.Log;

import com.sybelio.library.handwrite.model.TrackPoint;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class NcnnImageClassifier {

	private static final String TAG = "NcnnImageClassifier";

	private static final String NUM_PARAM_FILE_NAME = "hw_num.param";

	private static final String NUM_BIN_FILE_NAME = "hw_num.bin";

	private static final String NUM_LABELS_FILE_NAME = "hw_num.txt";

	private static final String SYM_PARAM_FILE_NAME = "sym.param";

	private static final String SYM_BIN_FILE_NAME = "sym.bin";

	private static final String SYM_LABELS_FILE_NAME = "sym.txt";

	/**
	 * Written only by the static block; checked before each native call, so without the library
	 * recognize returns an empty string.
	 */
	static private boolean libraryLoaded = false;

	private static final NcnnImageClassifier INSTANCE = new NcnnImageClassifier();

	/**
	 * Set to false only when the num param file is found in the preference folder; the sym files
	 * do not affect it, and nothing here sets it back.
	 */
	private static boolean usingAssetModel = true;

	static {
		try {
			System.loadLibrary("NcnnImageClassifier");
			libraryLoaded = true;
		} catch (java.lang.Throwable e) {
			e.printStackTrace();
			libraryLoaded = false;
		}
	}

	private native void _init(String numParamPath, String numBinPath,
			String numLabelsPath, String symParamPath, String symbinPath,
			String symLabelsPath);

	private native String _recognize(int[] points_int, int stepNum);

	private native void _release();

	private NcnnImageClassifier() {

	}

	public static boolean isLibraryLoaded() {
		return libraryLoaded;
	}

	public static final NcnnImageClassifier getInstance() {
		return INSTANCE;
	}

	public static final int CATEGORY_0 = 0;

	public static final int CATEGORY_1 = 1;

	public static final int CATEGORY_2 = 2;

	public static final int CATEGORY_3 = 3;

	public static final int CATEGORY_4 = 4;

	/**
	 * Recognizes the given track points with the native classifier.
	 * 
	 * @param points
	 *            track points
	 * @param category
	 *            value passed to the native recognizer
	 * @return recognition result, empty if the native library is not loaded
	 */
	public String recognize(List<TrackPoint> points, int category) {
		if (!libraryLoaded) {
			return "";
		}
		// Four ints per point; three points give 12 values: status, x, y, time of the first point,
		// then the second, and so on.
		int[] points_int = new int[points.size() * 4];
		for (int i = 0, len = points.size(); i < len; i++) {
			TrackPoint trackPoint = points.get(i);
			points_int[i * 4 + 0] = trackPoint.status;
			points_int[i * 4 + 1] = trackPoint.posX;
			points_int[i * 4 + 2] = trackPoint.posY;
			points_int[i * 4 + 3] = trackPoint.time;
		}
		// category goes to the native stepNum argument; its value is not checked here.
		return _recognize(points_int, category);
	}

	/**
	 * Release the classifier
	 */
	public void release() {
		// Native release runs only after init has been called and the library loaded; initialized
		// is cleared either way.
		if (initialized && libraryLoaded) {
			_release();
		}
		this.initialized = false;
	}

	private boolean initialized = false;

	public void init(Context ctx) {
		if (initialized) { // avoid re-initialize
			return;
		}
		// Set before the files are resolved, so later calls return early whether or not _init ran;
		// only release() clears it.
		initialized = true;
		String sourcePath = SharedPreferencesManager.getString("shared_preferences_set", "handwrite_source_path_value", "");
		
		File numParamFile = null; 
		File numBinFile = null;
		File numLablesFile = null;
		File symParamFile = null; 
		File symBinFile = null;
		File symLablesFile = null;
		if (!Utils.isStringEmpty(sourcePath)) {
			numParamFile = new File(sourcePath, NUM_PARAM_FILE_NAME);
			numBinFile = new File(sourcePath, NUM_BIN_FILE_NAME);
			numLablesFile = new File(sourcePath, NUM_LABELS_FILE_NAME);
			
			symParamFile = new File(sourcePath, SYM_PARAM_FILE_NAME);
			symBinFile = new File(sourcePath, SYM_BIN_FILE_NAME);
			symLablesFile = new File(sourcePath, SYM_LABELS_FILE_NAME);
			
			// Each of the six files falls back separately, so a folder holding only the num files
			// still takes the sym files from app storage.
			if (numParamFile.exists()) {
				usingAssetModel = false;
			}
		}

		File extDir = new File(ctx.getFilesDir(), "model");
		if (numParamFile == null || !numParamFile.exists()) {
			numParamFile = new File(extDir, NUM_PARAM_FILE_NAME);
		}

		if (numBinFile == null || !numBinFile.exists()) {
			numBinFile = new File(extDir, NUM_BIN_FILE_NAME);
		}

		if (numLablesFile == null || !numLablesFile.exists()) {
			numLablesFile = new File(extDir, NUM_LABELS_FILE_NAME);
		}
		
		if (symParamFile == null || !symParamFile.exists()) {
			symParamFile = new File(extDir, SYM_PARAM_FILE_NAME);
		}

		if (symBinFile == null || !symBinFile.exists()) {
			symBinFile = new File(extDir, SYM_BIN_FILE_NAME);
		}

		if (symLablesFile == null || !symLablesFile.exists()) {
			symLablesFile = new File(extDir, SYM_LABELS_FILE_NAME);
		}

		// The folder has to exist before copyAssetToFile opens a FileOutputStream inside it,
		// otherwise that copy fails.
		if (!extDir.exists()) {
			extDir.mkdirs();
		}

		// The copy results are not checked, so _init gets the six paths whenever the library
		// loaded, including a path whose copy failed and was deleted.
		if (!numParamFile.exists()) {
			this.copyAssetToFile(ctx, NUM_PARAM_FILE_NAME, numParamFile);
		}
		if (!numBinFile.exists()) {
			this.copyAssetToFile(ctx, NUM_BIN_FILE_NAME, numBinFile);
		}
		if (!numLablesFile.exists()) {
			this.copyAssetToFile(ctx, NUM_LABELS_FILE_NAME, numLablesFile);
		}
		if (!symParamFile.exists()) {
			this.copyAssetToFile(ctx, SYM_PARAM_FILE_NAME, symParamFile);
		}
		if (!symBinFile.exists()) {
			this.copyAssetToFile(ctx, SYM_BIN_FILE_NAME, symBinFile);
		}
		if (!symLablesFile.exists()) {
			this.copyAssetToFile(ctx, SYM_LABELS_FILE_NAME, symLablesFile);
		}
		if (NcnnImageClassifier.libraryLoaded) {
			_init(numParamFile.getAbsolutePath(), numBinFile.getAbsolutePath(),
					numLablesFile.getAbsolutePath(), symParamFile.getAbsolutePath(),
					symBinFile.getAbsolutePath(), symLablesFile.getAbsolutePath());
		}
	}

	/**
	 * Returns 0 after a full copy and 1 on any exception, which is logged with TAG.
	 */
	private int copyAssetToFile(Context ctx, String assetPath,
			File extDirFile) {
		boolean isSuccess = true;
		InputStream in = null;
		OutputStream out = null;
		try {
			in = ctx.getAssets().open(assetPath);
			out = new FileOutputStream(extDirFile);
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} catch (Exception e) {
			isSuccess = false;
			Log.e(TAG, e.getMessage(), e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			// The delete runs in finally after both streams are closed, so a partly written file
			// is removed.
			if (!isSuccess) {
				extDirFile.delete();
			}
		}
		return isSuccess ? 0 : 1;
	}

	public static boolean isUsingAssetModel() {
		return usingAssetModel;
	}

}
