/*
 * Acts as a pass-through screen. It parses a JSON string from the "params" extra, chooses a player
 * activity, copies the playback options into that activity's intent, starts it and finishes
 * itself, all in the same onCreate. A "type" of "moralEdu" routes to the moral-education player,
 * with content and image URL taken from a nested JSON object under "params". Any other type goes
 * to PrimaryMediaPlayerActivity with a full-screen flag. The lifecycle hooks switch
 * EyeProtectManager off while this screen is resumed and back on when it is destroyed.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.Vellavio.mobile.homework.library.audio.StudentMediaPlayerActivity;
import com.Vellavio.mobile.homework.primary.manager.EyeProtectManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PrimaryMediaPlayerRouterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            String params = getIntent().getStringExtra("params");
            // A missing extra becomes empty text, and any text that does not parse as a JSON
            // object throws into the catch below, so no player starts but the activity still
            // finishes.
            JSONObject paramJson = new JSONObject(params == null ? "" : params);
            String showTitle = paramJson.optString("title");
            int voiceDubbingType = paramJson.optInt("voiceDubbingType");
            // The defaults given to optBoolean and optString apply only when a key is absent or
            // cannot be converted, so seeking, progress saving, full screen and the Wi-Fi alert
            // stay on unless the caller turns them off.
            boolean isDraggable = paramJson.optBoolean("isDraggable", true);
            String unDraggableToast = paramJson.optString("unDraggableToast", "");
            boolean isSavePlayProgress = paramJson.optBoolean("isSavePlayProgress", true);
            boolean isFullScreen = paramJson.optBoolean("isFullScreen", true);
            String moduleName = paramJson.optString("type", "");
            boolean needWiFiAlert = paramJson.optBoolean("needNoWiFiAlert", true);
            int orientation = paramJson.optInt("orientation");
            Intent intent = null;
            if ("moralEdu".equals(moduleName)) {
                intent = new Intent(this, StudentMoralEducationVideoPlayerActivity.class);
                String extendParams = paramJson.optString("params");
                // The nested "params" must itself be JSON object text; when it is absent,
                // optString yields empty text and parsing throws, which skips the launch.
                JSONObject extendParamsJson = new JSONObject(extendParams);
                String content = extendParamsJson.optString("content");
                String imageUrl = extendParamsJson.optString("imageUrl");
                intent.putExtra(StudentMoralEducationVideoPlayerActivity.contentKey, content);
                intent.putExtra(StudentMoralEducationVideoPlayerActivity.imageUrlKey, imageUrl);
            } else {
                intent = new Intent(this, PrimaryMediaPlayerActivity.class);
                intent.putExtra(StudentMediaPlayerActivity.KEY_SHOW_FULL_SCREEN, isFullScreen);
            }
            intent.putExtra(StudentMediaPlayerActivity.KEY_PLAY_NAME, showTitle);
            intent.putExtra(StudentMediaPlayerActivity.KEY_PLAT_SEEK_BAR, isDraggable);
            // httpUrl
            String urlListStr = paramJson.optString("urlList");
            intent.putExtra(StudentMediaPlayerActivity.KEY_PLAY_URL, urlListStr);
            int multipleInt = paramJson.optInt("multiplePartVideo");
            // Only the value 1 marks a multi-part video; 0, a missing key or any other number
            // gives false.
            intent.putExtra(StudentMediaPlayerActivity.KEY_MULTIPLE_PART, multipleInt == 1 ? true : false);

            intent.putExtra(StudentMediaPlayerActivity.KEY_PLAY_TRACK_ID, "");
            intent.putExtra(StudentMediaPlayerActivity.KEY_PLAY_SAVE_PROGRESS, isSavePlayProgress);

            intent.putExtra(StudentMediaPlayerActivity.KEY_PLAY_ORIENTATION, paramJson.optInt("orientation", 0));
            intent.putExtra(StudentMediaPlayerActivity.KEY_UNDRAGGABLE_TOAST, unDraggableToast);
            // Mask and replay options are read straight from the JSON here and default to true
            // when the keys are absent.
            intent.putExtra(StudentMediaPlayerActivity.KEY_SHOW_MASK, paramJson.optBoolean("showMask", true));
            intent.putExtra(StudentMediaPlayerActivity.KEY_NEED_REPLAY, paramJson.optBoolean("needReplay", true));
            intent.putExtra(StudentMediaPlayerActivity.KEY_NEED_WIFI_ALERT, needWiFiAlert);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // super.onCreate runs after the launch attempt, and finish() follows on both the success
        // and the JSON-failure paths, so this activity never shows its own UI.
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    protected void onDestroy() {
        EyeProtectManager.setEnabled(true);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Eye protection is disabled before onResumed is reported, and onDestroy re-enables it, so
        // it stays off only for this screen's short lifetime.
        EyeProtectManager.setEnabled(false);
        EyeProtectManager.onResumed();
        super.onResume();
    }

    @Override
    protected void onPause() {
        EyeProtectManager.onPaused();
        super.onPause();
    }

}
