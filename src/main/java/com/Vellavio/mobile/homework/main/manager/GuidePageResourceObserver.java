/*
 * Preloads guide-page images through CacheResource and, when the last request answers, may save
 * the result for later display. preload resets the shared state and fires one request per
 * comma-separated URL, passing itself as the observer. Successes and errors both land in
 * onResourcesCompleted, because errors are forwarded with a null resource. The write on the last
 * answer happens only when the stored guide_version differs from the version given to preload, and
 * it also sets guide_show to true.
 */
package com.Vellavio.mobile.homework.main.manager;

import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared instance that downloads the guide images and, once every one has answered, stores
 * the paths of those that came with the background and version in shared preferences.
 */
public class GuidePageResourceObserver implements GetResourcesObserver {

    private String[] resourceUrls;
    private String backgroundUrl = "";
    private int completedCount = 0;
    private String guideVersion = "";
    private StringBuilder imagesBuilder = new StringBuilder();
    private static GuidePageResourceObserver instance = new GuidePageResourceObserver();

    public static GuidePageResourceObserver getInstance() {
        return instance;
    }

    private GuidePageResourceObserver() {
    }

    public void preload(String str, String background, String version) {
        // The "\\," regex matches a literal comma, and limit -1 keeps trailing empty entries, so
        // "a,b," yields three entries and three requests.
        resourceUrls = str.split("\\,", -1);
        backgroundUrl = background;
        guideVersion = version;
        // Resetting the count and the buffer lets a later preload start fresh instead of adding to
        // the previous run's paths.
        completedCount = 0;
        imagesBuilder.setLength(0);
        if (resourceUrls != null) {
            for (int i = 0; i < resourceUrls.length; i++) {
                CacheResource.getInstance().getCacheResource(this, resourceUrls[i]);
            }
        }
    }

    @Override
    public void onProgress(int progress, String resourceUrl) {
    }

    @Override
    public void onResourcesCompleted(String resourceUrl, CompletedResource resource) {
        // Completions are counted, not matched by url, so paths are joined in completion order.
        // A failed download comes here with a null resource: it is counted but adds no path.
        completedCount++;
        if (completedCount == resourceUrls.length) {
            if (resource != null) {
                imagesBuilder.append(resource.getCompleteFile().getAbsolutePath());
            } else if (imagesBuilder.length() > 0) {
                imagesBuilder.setLength(imagesBuilder.length() - 1);
            }
            try {
                JSONObject guideJson = new JSONObject();
                // The key is spelled "backgroud", so code that reads guide_page must use that
                // exact spelling.
                guideJson.put("backgroud", backgroundUrl);
                guideJson.put("images", imagesBuilder.toString());
                String localVersion = SharedPreferencesManager.getString("shared_preferences_set", "guide_version", "");
                // When the same version is already stored nothing is written, so guide_show is not
                // set again.
                if (!Utils.isStringEquals(localVersion, guideVersion)) {
                    SharedPreferencesManager.putString("shared_preferences_set", "guide_version", guideVersion);
                    SharedPreferencesManager.putString("shared_preferences_set", "guide_page", guideJson.toString());
                    SharedPreferencesManager.putBoolean("shared_preferences_set", "guide_show", true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (resource != null) {
            imagesBuilder.append(resource.getCompleteFile().getAbsolutePath()).append(",");
        }
    }

    @Override
    public void onResourcesError(String resourceUrl, StatusMessage statusMessage) {
        onResourcesCompleted(resourceUrl, null);
    }

}
