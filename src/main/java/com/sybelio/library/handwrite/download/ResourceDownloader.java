/*
 * Keeps the handwriting resource on disk up to date. fetchResources asks the server for the
 * current CDN URL and MD5; downloadResources then either re-extracts a zip it already holds or, on
 * Wi-Fi only, downloads the new zip, checks its MD5, copies it into the files/server directory and
 * extracts it. State is shared through three shared-preference entries: the MD5 and URL are
 * written after a verified download, and the extracted folder path is written by the unzip task
 * when it succeeds. An empty CDN URL from the server resets all three entries.
 */
package com.sybelio.library.handwrite.download;

import android.os.AsyncTask;

import com.sybelio.download.CacheManager;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.handwrite.HandWriteConfig;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ResourceDownloader {
	/**
	 * Folder under the app files directory where zips are kept, each named by its MD5.
	 */
	private static final String SERVER_DIR = "server";


	public static void fetchResources() {
		ResponseListener responseListener = new ResponseListener() {
			@Override
			public void onApiCompleted(NetworkResponse response) {
				ResourceResponse resourceResponse = (ResourceResponse) response.getApiResponseData();
				String cdnUrl = resourceResponse.getCdnUrl();
				String md5 = resourceResponse.getMd5();
				if (!Utils.isStringEmpty(cdnUrl)) {
					downloadResources(cdnUrl, md5);
				} else {
					// Without a CDN URL all three records are reset to empty; files already on
					// disk are left in place.
					SharedPreferencesManager.putString("shared_preferences_set", HandWriteConfig.SOURCE_MD5_KEY, "");
					SharedPreferencesManager.putString("shared_preferences_set", HandWriteConfig.SOURCE_URL_KEY, "");
					SharedPreferencesManager.putString("shared_preferences_set", HandWriteConfig.SOURCE_PATH_KEY, "");
				}
			}

			// Network errors are ignored, so the stored records stay as they were.
			@Override
			public void onApiError(NetworkError error) {

			}
		};
		ConfigRequest<EmptyParameter, ResourceResponse> request = new ConfigRequest<EmptyParameter, ResourceResponse>(responseListener);
		request.request(new EmptyParameter());
	}

	public static void downloadResources(final String sourceUrl, final String md5) {
		String currentNetworkType = NetworkUtils.getCurrentNetType(ContextProvider.getApplicationContext());
		final String oldUrl = SharedPreferencesManager.getString("shared_preferences_set", HandWriteConfig.SOURCE_URL_KEY, "");
		final String oldMd5 = SharedPreferencesManager.getString("shared_preferences_set", HandWriteConfig.SOURCE_MD5_KEY, "");
		try {
			// Builds <cache dir>/../files/server, a files folder beside the cache directory.
			File serverDir = new File(CacheManager.getInstance().getCacheDirectory().getAbsolutePath() + File.separator + ".." + File.separator + "files" + File.separator + SERVER_DIR);
			String localPath = serverDir.getAbsolutePath() + File.separator + md5;
			final File unzipLocalFile = new File(localPath);
			// Rejects any MD5 value that resolves outside the server directory, for example one
			// containing ../ segments; the method then returns without doing anything.
			if (!unzipLocalFile.getCanonicalPath().startsWith(serverDir.getCanonicalPath() + File.separator)) {
				return;
			}
			String localFolder = SharedPreferencesManager.getString("shared_preferences_set", HandWriteConfig.SOURCE_PATH_KEY, "");
			// Reuse branch: same MD5 as the last verified download, a recorded folder, and the zip
			// copy present under server.
			if (Utils.isStringEquals(md5, oldMd5) && !Utils.isStringEmpty(localFolder) && unzipLocalFile.exists()) {
				// zip already present: unzip again only if the extracted folder is gone
				File file = new File(localFolder);
				if (!file.exists() || !file.isDirectory()) {
					// Re-extracts from the saved copy under server, not from the download cache,
					// only when the recorded folder is gone.
					unzipResources(sourceUrl, localPath);
				}
			} else if (!Utils.isStringEmpty(sourceUrl) && Utils.isStringEquals(currentNetworkType, "wifi")) {
				CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {
					@Override
					public void onResourcesCompleted(String url, CompletedResource completedResource) {
						File zipLocalFile = completedResource.getCompleteFile();
						String zipLocalPath = zipLocalFile.getAbsolutePath();
						// The downloaded file must match the server's MD5; a mismatch only logs an
						// event and leaves the stored records untouched.
						if (Utils.isSameMD5(zipLocalPath, md5)) {
							try {
								// When the MD5 changed, the previous URL's completed and partial
								// cache files are deleted before the new zip is kept.
								if (!Utils.isStringEquals(md5, oldMd5) && !Utils.isStringEmpty(oldUrl)) {
									File oldCacheFile = CacheResource.getInstance().getCacheFile(oldUrl);
									if (oldCacheFile != null && oldCacheFile.exists()) {
										oldCacheFile.delete();
									}
									File oldPartialFile = CacheManager.getInstance().getCacheFile(oldUrl, true);
									if (oldPartialFile != null && oldPartialFile.exists()) {
										oldPartialFile.delete();
									}
								}
								// Copies the zip to server/<md5> so the reuse branch can find it
								// on a later call.
								FileUtils.copyFile(completedResource.getCompleteFile(), unzipLocalFile);
								// Extraction starts from the cache file, not the copy, and runs
								// asynchronously, so the MD5 and URL below are stored before the
								// folder path is.
								unzipResources(url, zipLocalPath);
								SharedPreferencesManager.putString("shared_preferences_set", HandWriteConfig.SOURCE_MD5_KEY, md5);
								SharedPreferencesManager.putString("shared_preferences_set", HandWriteConfig.SOURCE_URL_KEY, url);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							LogHandlerManager.onEvent(HandWriteConfig.GLOBAL_EVENT_TYPE, HandWriteConfig.ZIP_MD5_ERROR_EVENT);
						}
					}

					@Override
					public void onResourcesError(String url, StatusMessage statusMessage) {

					}

					@Override
					public void onProgress(int progress, String url) {

					}
				}, sourceUrl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts SourceUnZipTask with the URL and zip path as its two arguments; on success the
	 * extracted folder path is stored, on failure the status code and message are logged.
	 */
	public static void unzipResources(String sourceUrl, String localZipPath) {
		SourceUnZipTask sourceUnZipTask = new SourceUnZipTask(new GetResourcesObserver() {
			@Override
			public void onResourcesCompleted(String url, CompletedResource completedResource) {
				SharedPreferencesManager.putString("shared_preferences_set", HandWriteConfig.SOURCE_PATH_KEY, completedResource.getCompleteFile().getAbsolutePath());
			}

			@Override
			public void onResourcesError(String url, StatusMessage statusMessage) {
				try {
					JSONObject jsonObject = new JSONObject();
					// Error detail is sent as {"s0": "<code>_<message>"} nested under an etc key.
					jsonObject.put("s0", statusMessage.getStatusCode() + "_" + statusMessage.getStatusMessage());
					Map<String, Object> etc = new HashMap<String, Object>();
					etc.put("etc", jsonObject);
					LogHandlerManager.onEventByInfo(HandWriteConfig.GLOBAL_EVENT_TYPE, HandWriteConfig.UNZIP_ERROR_EVENT, etc);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onProgress(int progress, String url) {

			}
		});
		// The thread-pool executor lets extraction run alongside other AsyncTasks instead of
		// queuing on the serial default executor.
		sourceUnZipTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sourceUrl, localZipPath);
	}
}
