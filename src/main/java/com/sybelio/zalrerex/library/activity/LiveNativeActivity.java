package com.sybelio.zalrerex.library.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the live class SDK's live room screen (the live video engine is not part of this
 * project): shows the class the page asked to open and that live classes are not available here.
 * Extras: live_zalrerex_access_key, live_zalrerex_class_name, live_zalrerex_course_id,
 * live_zalrerex_class_pay_url.
 */
public class LiveNativeActivity extends Activity {

    protected String accessKey;
    protected String className;
    protected String courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accessKey = getIntent().getStringExtra("live_zalrerex_access_key");
        className = getIntent().getStringExtra("live_zalrerex_class_name");
        courseId = getIntent().getStringExtra("live_zalrerex_course_id");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText((className == null ? "" : className + "\n") + getMessage());
        setContentView(text);
    }

    protected String getMessage() {
        return "直播课堂暂不可用";
    }
}
