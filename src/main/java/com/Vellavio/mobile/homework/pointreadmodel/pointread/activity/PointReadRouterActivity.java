package com.Vellavio.mobile.homework.pointreadmodel.pointread.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Screen of route "pointread": opens the point-read screen of this package that its "path" extra
 * names, with the extras it was handed, then closes itself. A path that names no screen opens
 * nothing.
 */
public class PointReadRouterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Class<?> screen = Class.forName(getClass().getPackage().getName() + "." + getIntent().getStringExtra("path"));
            startActivity(new Intent(this, screen).putExtras(getIntent()));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        finish();
    }
}
