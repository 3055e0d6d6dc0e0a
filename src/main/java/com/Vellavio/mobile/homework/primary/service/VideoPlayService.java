/*
 * Turns a PostMan request into a launch of StudentMediaPlayerActivity. It reads the orientation, a
 * single play URL and the center_indicate flag from the bundle. The URL is wrapped in a
 * one-element JSON array string, and fullscreen is always requested. revokeMethod does nothing.
 */
package com.Vellavio.mobile.homework.primary.service;

import android.content.Context;
import android.content.Intent;

import com.Vellavio.mobile.homework.library.audio.StudentMediaPlayerActivity;
import com.sybelio.service.IService;
import com.sybelio.service.PostMan;
import com.sybelio.service.PostMethodParams;

import org.json.JSONArray;

public class VideoPlayService implements IService {

    public static final String SERVICE_NAME = "playVideo";
    private static VideoPlayService instance = new VideoPlayService();

    public static VideoPlayService getInstance() {
        return instance;
    }

    @Override
    public void openActivity(Context fromActivity, PostMan post) {
        if (post != null && post.bundle != null) {
            // Missing keys default to 0 for the orientation and false for the flag, as Bundle
            // getters do.
            int mediaPlayerOrientation = post.bundle.getInt("key_play_orientation");
            String mediaPlayerPlayUrl = post.bundle.getString("key_play_url");
            Boolean mediaPlayerForFullscreen = post.bundle.getBoolean("center_indicate");

            JSONArray urls = new JSONArray();
            // The activity takes its URL list as a JSON array string, so a single URL u is sent as
            // ["u"].
            urls.put(mediaPlayerPlayUrl);

            Intent intent = new Intent(fromActivity, StudentMediaPlayerActivity.class);
            intent.putExtra("key_play_orientation", mediaPlayerOrientation);
            intent.putExtra("key_play_url", urls.toString());
            intent.putExtra("center_indicate", mediaPlayerForFullscreen);
            // Fixed to true, so every launch through this service asks for fullscreen, whatever
            // the caller sent.
            intent.putExtra("key_show_fullscreen", true);
            fromActivity.startActivity(intent);
        }
    }

    @Override
    public void revokeMethod(PostMethodParams method) {

    }
}
