/*
 * Drives the download and unzip of a cached resource package and tracks its state. startDownload
 * sends the request to CacheCheckSpaceResource. When the downloaded file completes,
 * onResourcesCompleted marks unpacking and hands the same URL to UnZipPackageResource, whose
 * completion as a directory ends the cycle. Callbacks are forwarded to the observer given at
 * construction. getDownloadStatus combines the in-memory downloading and unpacking flags with what
 * CacheManager reports on disk: a plain file means downloaded but not unpacked, and a directory
 * means ready to run.
 */
package com.Vellavio.mobile.homework.primary.down;

import com.sybelio.download.CacheCheckSpaceResource;
import com.sybelio.download.CacheManager;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.download.UnZipPackageResource;
import com.sybelio.logger.YrLogger;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.IniReader;

import java.io.File;

/**
 * @功能:通用下载接口实现
 * 
 */
public class PackageResouseDownload implements GetResourcesObserver {

	public enum PackageResouseDownloadStatus {
		enPackageResouseDownloadStatus_No_SD_Card,
		enPackageResouseDownloadStatus_Download,
		enPackageResouseDownloadStatus_Downloading,
		enPackageResouseDownloadStatus_UnPackage,
		enPackageResouseDownloadStatus_UnPackaging,
		enPackageResouseDownloadStatus_Run
	};

	private YrLogger logger = new YrLogger("PackageResouseDownload");

	private GetResourcesObserver observer = null;
	/**
	 * These flags track only requests made through this object and take priority over disk state
	 * in getDownloadStatus.
	 */
	private boolean downloading;
	private boolean unpacking;
	private String cachedPath = "";

	public PackageResouseDownload(GetResourcesObserver observer) {
		downloading = false;
		unpacking = false;
		this.observer = observer;
	}

	/**
	 * 获取缓存的路径。
	 * 
	 * @param resourceId
	 *            资源 id。
	 * @return 路径。
	 */
	public String getCachePath(String resourceId) {
		// Returns "" when there is no cache file or when it is still an archive file; only an
		// unpacked directory yields a path.
		File file = CacheManager.getInstance().getCacheFile(resourceId);
		if (file == null || !file.isDirectory()) {
			return "";
		}
		return file.getPath();
	}

	/**
	 * 返回下载状态。
	 * 
	 * @param resourceId
	 *            资源 id。
	 */
	public PackageResouseDownloadStatus getDownloadStatus(String resourceId) {
		File file = CacheManager.getInstance().getCacheFile(resourceId);
		File file2 = CacheManager.getInstance().getCacheFile(resourceId);

		if (file == null) {
			return PackageResouseDownloadStatus.enPackageResouseDownloadStatus_No_SD_Card;
		}

		// The in-progress flags win over disk state. For example, during unzipping the archive is
		// still a file, yet Unpackaging is reported instead of UnPackage.
		if (downloading) {
			return PackageResouseDownloadStatus.enPackageResouseDownloadStatus_Downloading;
		} else if (unpacking) {
			return PackageResouseDownloadStatus.enPackageResouseDownloadStatus_UnPackaging;
		}

		// The checks run in a set order: a file gives UnPackage, a missing entry gives Download,
		// and a directory gives Run. Anything that exists but is neither falls through to
		// No_SD_Card.
		if (file.isFile()) {
			return PackageResouseDownloadStatus.enPackageResouseDownloadStatus_UnPackage;
		} else if (!file2.exists() || !file.exists()) {
			return PackageResouseDownloadStatus.enPackageResouseDownloadStatus_Download;
		} else if (file.isDirectory()) {
			return PackageResouseDownloadStatus.enPackageResouseDownloadStatus_Run;
		}

		return PackageResouseDownloadStatus.enPackageResouseDownloadStatus_No_SD_Card;
	}

	/**
	 * 开始下载。
	 * 
	 * @param resourceId
	 *            资源 id。
	 * @return 成功，失败。
	 */
	public boolean startDownload(String resourceId) {
		// The flags are set before the request so that getDownloadStatus reports Downloading at
		// once. The method returns true in every case.
		downloading = true;
		unpacking = false;
		CacheCheckSpaceResource.getInstance().clearResourcesObserver(this);
		CacheCheckSpaceResource.getInstance().getCacheResource(this, resourceId);
		return true;
	}

	/**
	 * 注销下载对象。
	 */
	public void unregisterObserver() {
		CacheCheckSpaceResource.getInstance().clearResourcesObserver(this);
	}

	/**
	 * 解压缩。
	 * 
	 * @param resourceId
	 *            资源 id。
	 * @return true，false
	 */
	public boolean unpackResource(String resourceId) {
		File file = CacheManager.getInstance().getCacheFile(resourceId);
		if (file != null) {
			// Unzipping requested here does not set the unpacking flag, so getDownloadStatus does
			// not report Unpackaging for this path.
			UnZipPackageResource.getInstance().getCacheResource(this, resourceId);
			return true;
		}
		return false;
	}

	/**
	 * 判断任务版本是否是同一版本。
	 * 
	 */
	public static boolean isTaskVersionCurrent(String resourceId, String taskVersion) {
		// Starts as true, so a missing task.ini or an exception while reading it keeps the result
		// true. Only a cache that is not a directory, or a taskVersion other than "1.0.1" compared
		// case-insensitively, gives false; for example, "1.0.0" returns false.
		boolean currentVersion = true;
		File file = CacheManager.getInstance().getCacheFile(resourceId);
		if (file != null && file.isDirectory()) { // 下载完成
			File iniFile = new File(file.getPath() + File.separator + "task.ini");
			if (iniFile.isFile()) {
				try {
					IniReader iniReader = new IniReader(iniFile.getPath());
					String version = iniReader.getValue("setting", "taskVersion");
					if (!"1.0.1".equalsIgnoreCase(version)) {
						currentVersion = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			currentVersion = false;
		}

		return currentVersion;
	}

	@Override
	public void onResourcesCompleted(String fileUrl, CompletedResource file) {
		File resourceFile = file.getCompleteFile();
		// The same callback serves both stages: a file is the download result and a directory is
		// the unzip result. Anything else is ignored.
		if (resourceFile.isFile()) { // 下载完成
			downloading = false;
			unpacking = true;
			if (observer != null) {
				observer.onResourcesCompleted(fileUrl, file);
			}
			// The observer is told first, then the unzip is requested with fileUrl used as the
			// resource id.
			UnZipPackageResource.getInstance().getCacheResource(this, fileUrl);
		} else if (resourceFile.isDirectory()) { // 解压完成
			unpacking = false;
			if (observer != null) {
				observer.onResourcesCompleted(fileUrl, file);
			}
		}
	}

	@Override
	public void onProgress(int rate, String fileUrl) {
		if (observer != null) {
			observer.onProgress(rate, fileUrl);
		}
	}

	@Override
	public void onResourcesError(String fileUrl, StatusMessage message) {
		// With no observer set, both flags keep their values and the error goes nowhere.
		if (observer != null) {
			downloading = false;
			unpacking = false;
			observer.onResourcesError(fileUrl, message);
		}
	}
}
