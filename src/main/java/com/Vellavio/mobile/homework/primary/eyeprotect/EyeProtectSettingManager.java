/*
 * Keeps one process-wide copy of the current user's eye-protection setting, cached as JSON in
 * shared preferences under a key that ends with the logged-in user id. The constructor loads the
 * cached copy, so getSetting can return null until a fetch succeeds. fetchSetting asks the server
 * for the setting and, on success, saves the JSON through saveSetting, which rereads it into
 * memory. It then copies each timing into EyeProtectManager and picks one music track, pre-caches
 * it and stores its URL. getMusicUrl later returns that stored URL.
 */
package com.Vellavio.mobile.homework.primary.eyeprotect;

import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.eyeprotect.api.EyeProtectSettingRequest;
import com.Vellavio.mobile.homework.primary.eyeprotect.api.EyeProtectSettingResponse;
import com.sybelio.download.CacheResource;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;

public class EyeProtectSettingManager {


    /**
     * Volatile so that a thread which sees a non-null instance also sees it fully built.
     */
    private volatile static EyeProtectSettingManager instance;

    private EyeProtectSetting setting;


    /**
     * The whole method is synchronized as well as the inner block, so only one instance is ever
     * created.
     */
    public static synchronized EyeProtectSettingManager getInstance() {
        if (instance == null) {
            synchronized (EyeProtectSettingManager.class) {
                if (instance == null) {
                    instance = new EyeProtectSettingManager();
                }
            }
        }
        return instance;
    }

    private EyeProtectSettingManager() {
        setting = loadSetting();
    }

    /**
     * Builds the per-user key from the login user id stored at call time. Any exception while
     * reading or parsing gives null, so callers of getSetting must handle null.
     */
    private EyeProtectSetting loadSetting() {
        try {
            String spKey = "shared_preferences_eye_protect_setting_"
                    + SharedPreferencesManager.getString("shared_preferences_set",
                    "login_user_id", "");
            String result = SharedPreferencesManager.getString("shared_preferences_set", spKey, "");
            return GsonUtils.getGsson().fromJson(result, EyeProtectSetting.class);
        } catch (Exception e) {
            return null;
        }

    }


    public EyeProtectSetting getSetting() {
        return setting;
    }

    public String getMusicUrl() {
        return SharedPreferencesManager.getString("shared_preferences_set",
                "shared_preferences_eye_protect_music_url", "");
    }


    /**
     * Stores the raw JSON under the same per-user key and then reparses it, so the in-memory
     * setting always matches what was stored.
     */
    public void saveSetting(String result) {
        String spKey = "shared_preferences_eye_protect_setting_" + SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        SharedPreferencesManager.putString("shared_preferences_set", spKey, result);
        setting = loadSetting();
    }

    /**
     * Errors are ignored, so a failed fetch keeps whatever setting was already loaded.
     */
    public void fetchSetting() {
        RequestDispatcher.dispatchRequest(new EyeProtectSettingRequest(), new ApiRequestListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(ApiResponseData data) {
                // The instanceof check guards the cast below; other response types are dropped
                // without effect.
                if (data != null && data instanceof EyeProtectSettingResponse) {
                    EyeProtectSettingResponse response = (EyeProtectSettingResponse) data;
                    if (response.getSetting() != null) {
                        EyeProtectSetting setting = response.getSetting();
                        saveSetting(GsonUtils.getGsson().toJson(setting));
                        // Pushes each value into EyeProtectManager under its own name there:
                        // restShortTimeNumber becomes forceWaitTimes, intervalTime becomes
                        // interval minutes, restShortTime and restLongTime become the short and
                        // long wait seconds, and maxTime becomes the parent limit minutes.
                        com.Vellavio.mobile.homework.primary.manager.EyeProtectManager.getInstance().setForceWaitTimes(setting.getRestShortTimeNumber());
                        com.Vellavio.mobile.homework.primary.manager.EyeProtectManager.getInstance().setIntervalMinutes(setting.getIntervalTime());
                        com.Vellavio.mobile.homework.primary.manager.EyeProtectManager.getInstance().setShortWaitSeconds(setting.getRestShortTime());
                        com.Vellavio.mobile.homework.primary.manager.EyeProtectManager.getInstance().setLongWaitSeconds(setting.getRestLongTime());
                        com.Vellavio.mobile.homework.primary.manager.EyeProtectManager.getInstance().setParentLimitMinutes(setting.getMaxTime());
                        com.Vellavio.mobile.homework.primary.manager.EyeProtectManager.getInstance().setSkipList(setting.getSkipTimes());
                        if (setting.getMusicList() != null && setting.getMusicList().size() != 0) {

                            // Pick a track from the list based on the current time and pre-cache it.
                            int index = (int) (System.currentTimeMillis() % setting.getMusicList().size());
                            // The modulo keeps the index below the list size before the cast. For
                            // example, with 3 tracks and a time ending in 1000 ms, 1000 % 3 = 1
                            // picks the second track.
                            String url = setting.getMusicList().get(index).getUrl();
                            CacheResource.getInstance().getCacheResource(null, url);
                            // This stored URL is what getMusicUrl returns later; it is replaced
                            // only when a new fetch has a non-empty music list.
                            SharedPreferencesManager.putString("shared_preferences_set", "shared_preferences_eye_protect_music_url", url);
                        }
                    }
                }

            }
        });
    }
}
