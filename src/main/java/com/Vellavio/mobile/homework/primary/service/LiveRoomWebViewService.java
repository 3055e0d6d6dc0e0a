/*
 * Supplies the live-room library's callbacks for this app. A request to open a web page becomes a
 * launch of PrimaryCommonWebViewActivity carrying the URL. The exit-room and environment-check
 * callbacks do nothing.
 */
package com.Vellavio.mobile.homework.primary.service;

import android.content.Context;
import android.content.Intent;

import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.sybelio.library.liveroom.service.LiveRoomService;

public class LiveRoomWebViewService extends LiveRoomService {

    private static LiveRoomWebViewService instance = new LiveRoomWebViewService();

    public static LiveRoomWebViewService getInstance() {
        return instance;
    }

    @Override
    public void onOpenWebView(Context context, String urlStr) {
        // Any exception from building or starting the Intent is printed and swallowed, so a failed
        // launch does not reach the library caller.
        try {
            Intent intent = new Intent(context, PrimaryCommonWebViewActivity.class);
            intent.putExtra("load_url", urlStr);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onExitCourseRoom() {

    }

    @Override
    public void onCheckEnv() {

    }
}
