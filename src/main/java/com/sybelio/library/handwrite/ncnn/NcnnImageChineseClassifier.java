/*
 * Wraps a native handwriting classifier as one shared instance that turns stroke track points into
 * a result string. The static block loads the native library once and records whether that worked,
 * and every native call is skipped when it did not. init resolves the param, bin and labels files,
 * preferring a source folder stored in shared preferences. For any file missing there, it falls
 * back to a model folder in app storage that is filled from the assets, then hands the three paths
 * to _init. recognize flattens points for _recognize, and release frees the native state and lets
 * init run again.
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

public class NcnnImageChineseClassifier {

	private static final String TAG = "ChineseClassifier";

	private static final String PARAM_FILE_NAME = "handwriting_chinese_V0.5.1.param";

	private static final String BIN_FILE_NAME = "handwriting_chinese_V0.5.1.bin";

	private static final String LABELS_FILE_NAME = "chineselabels.txt";

	/**
	 * Written only by the static block and checked before each native call, so without the library
	 * recognize returns an empty string and init and release do nothing native.
	 */
	static private boolean libraryLoaded = false;

	private static final NcnnImageChineseClassifier INSTANCE = new NcnnImageChineseClassifier();

	/**
	 * Becomes false once init finds the param file in the preference source folder; nothing here
	 * sets it back to true.
	 */
	private static boolean usingAssetModel = true;

	static {
		try {
			System.loadLibrary("NcnnImageChineseClassifier");
			libraryLoaded = true;
		} catch (java.lang.Throwable e) {
			e.printStackTrace();
			libraryLoaded = false;
		}
	}

	private native void _init(String modelPaths, String weightPaths, String label_paths);

	private native String _recognize(int[] points_int, int stepNum);

	private native void _release();

	private NcnnImageChineseClassifier() {

	}

	public static boolean isLibraryLoaded() {
		return libraryLoaded;
	}

	public static final NcnnImageChineseClassifier getInstance() {
		return INSTANCE;
	}

	/**
	 * Recognizes the given track points with the native classifier.
	 * 
	 * @param points
	 *            track points
	 * @param topN
	 *            value passed to the native recognizer
	 * @return recognition result, empty if the native library is not loaded
	 */
	public String recognize(List<TrackPoint> points, int topN) {
		if (!libraryLoaded) {
			return "";
		}
		// Four ints per point in the order status, x, y, time; two points give an array of 8
		// values.
		int[] points_int = new int[points.size() * 4];
		for (int i = 0, len = points.size(); i < len; i++) {
			TrackPoint trackPoint = points.get(i);
			points_int[i * 4 + 0] = trackPoint.status;
			points_int[i * 4 + 1] = trackPoint.posX;
			points_int[i * 4 + 2] = trackPoint.posY;
			points_int[i * 4 + 3] = trackPoint.time;
		}

		// topN goes to the native stepNum argument unchanged.
		return _recognize(points_int, topN);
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

	public static final int TOP_N = 5;

	private boolean initialized = false;

	public void init(Context ctx) {
		if (initialized) { // avoid re-initialize
			return;
		}
		// Set before the files are resolved, so later calls return early whether or not _init ran;
		// only release() clears it.
		initialized = true;
		String sourcePath = SharedPreferencesManager.getString("shared_preferences_set", "handwrite_source_path_value", "");
		File paramFile = null;
		File binFile = null;
		File lablesFile = null;
		if (!Utils.isStringEmpty(sourcePath)) {
			paramFile = new File(sourcePath, PARAM_FILE_NAME);
			binFile = new File(sourcePath, BIN_FILE_NAME);
			lablesFile = new File(sourcePath, LABELS_FILE_NAME);
			// Only the param file decides usingAssetModel. Bin and labels fall back one by one
			// below, so the three files can come from different folders.
			if (paramFile.exists()) {
				usingAssetModel = false;
			}
		}

		File extDir = new File(ctx.getFilesDir(), "model");
		if (paramFile == null || !paramFile.exists()) {
			paramFile = new File(extDir, PARAM_FILE_NAME);
		}

		if (binFile == null || !binFile.exists()) {
			binFile = new File(extDir, BIN_FILE_NAME);
		}

		if (lablesFile == null || !lablesFile.exists()) {
			lablesFile = new File(extDir, LABELS_FILE_NAME);
		}

		if (!extDir.exists()) {
			extDir.mkdirs();
		}

		// Each copy returns 0 on success, so copied stays true only if every needed copy worked; a
		// single failed copy skips _init.
		boolean copied = true;
		if (!paramFile.exists()) {
			copied &= this.copyAssetToFile(ctx, PARAM_FILE_NAME, paramFile) == 0;
		}
		if (!binFile.exists()) {
			copied &= this.copyAssetToFile(ctx, BIN_FILE_NAME, binFile) == 0;
		}
		if (!lablesFile.exists()) {
			copied &= this.copyAssetToFile(ctx, LABELS_FILE_NAME, lablesFile) == 0;
		}
		if (NcnnImageChineseClassifier.libraryLoaded && copied) {
			_init(paramFile.getAbsolutePath(), binFile.getAbsolutePath(),
					lablesFile.getAbsolutePath());
		}
	}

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
		}
		if (!isSuccess) {
			// Removes a partly written file so a later init sees it as missing instead of reading
			// a truncated copy.
			extDirFile.delete();
		}
		return isSuccess ? 0 : 1;
	}

	public static boolean isUsingAssetModel() {
		return usingAssetModel;
	}

}
