package com.Vellavio.mobile.homework.primary.manager;

import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads guide images. Once all have answered, the local paths of those that came are stored
 * in shared preferences for the guide page.
 */
public class GuideImageCacher implements GetResourcesObserver {

    private static GuideImageCacher instance = new GuideImageCacher();
    private String[] imageUrls;
    private String backgroundUrl = "";

    private GuideImageCacher() {
    }

    public static GuideImageCacher getInstance() {
        return instance;
    }

    private String guideVersion = "";

    public void cacheGuide(String imagesUrl, String backgroud, String version) {
        // Limit -1 keeps trailing empty entries, so "a,b," makes three requests, one for an empty
        // URL, and waits for three answers.
        imageUrls = imagesUrl.split("\\,", -1);
        backgroundUrl = backgroud;
        guideVersion = version;
        completedCount = 0;
        sb.setLength(0);
        if (imageUrls != null) {
            for (int i = 0; i < imageUrls.length; i++) {
                CacheResource.getInstance().getCacheResource(this, imageUrls[i]);
            }
        }

    }

    /**
     * Both are reset at the start of each cacheGuide call.
     */
    private int completedCount = 0;
    private StringBuilder sb = new StringBuilder();

    public void onProgress(int progress, String key) {
    }

    /**
     * A failed image is counted like a completed one but adds no path, so the others are still
     * written once every image has answered.
     */
    public void onResourcesError(String key, StatusMessage msg) {
        onResourcesCompleted(key, null);
    }

    public void onResourcesCompleted(String key, CompletedResource resource) {

        completedCount++;

        // Paths are joined in completion order, not URL order, with no comma after the last one.
        if (completedCount == imageUrls.length) {
            if (resource != null) {
                sb.append(resource.getCompleteFile().getAbsolutePath());
            } else if (sb.length() > 0) {
                sb.setLength(sb.length() - 1);
            }
            try {
                JSONObject jo = new JSONObject();
                jo.put("backgroud", backgroundUrl);
                jo.put("images", sb.toString());

                String gv = SharedPreferencesManager.getString("shared_preferences_set", "guide_version", "");
                // Written only when the version differs from the stored one, so the same version
                // never re-enables the guide.
                if (!Utils.isStringEquals(gv, guideVersion)) {
                    SharedPreferencesManager.putString("shared_preferences_set", "guide_version", guideVersion);
                    SharedPreferencesManager.putString("shared_preferences_set", "guide_page", jo.toString());
                    SharedPreferencesManager.putBoolean("shared_preferences_set", "guide_show", true);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (resource != null) {
            sb.append(resource.getCompleteFile().getAbsolutePath()).append(",");
        }

    }

}
