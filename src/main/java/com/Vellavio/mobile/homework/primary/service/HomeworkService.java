/*
 * Turns a PostMan request into a launch of PrimaryHomeWorkActivity. The URL and parameter strings
 * are copied from the post's bundle into the Intent, and the activity is started from the caller's
 * context. Calls through revokeMethod do nothing.
 */
package com.Vellavio.mobile.homework.primary.service;

import android.content.Context;
import android.content.Intent;

import com.Vellavio.mobile.homework.primary.activity.PrimaryHomeWorkActivity;
import com.sybelio.service.IService;
import com.sybelio.service.PostMan;
import com.sybelio.service.PostMethodParams;

public class HomeworkService implements IService {
    public static final String SERVICE_NAME = "homework";
    private static HomeworkService instance = new HomeworkService();

    public static HomeworkService getInstance() {
        return instance;
    }

    @Override
    public void openActivity(Context fromActivity, PostMan post) {
        // Nothing starts when the post or its bundle is null. When keys are missing, the screen
        // still launches, with null extras.
        if (post != null) {
            if (post.bundle != null) {
                // The bundle keys carry a "key_" prefix, but the Intent extras drop it, so the
                // activity reads "load_url" and "load_params".
                String loadUrl = post.bundle.getString("key_load_url");
                String loadParams = post.bundle.getString("key_load_params");
                Intent intent = new Intent(fromActivity, PrimaryHomeWorkActivity.class);
                intent.putExtra("load_url", loadUrl);
                intent.putExtra("load_params", loadParams);
                fromActivity.startActivity(intent);
            }
        }

    }

    @Override
    public void revokeMethod(PostMethodParams method) {

    }
}
