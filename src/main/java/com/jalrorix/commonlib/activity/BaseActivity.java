/*
 * Base for the app's activities. It colors the status bar and, when a support action bar exists,
 * replaces the bar's content with a custom layout of back button, title, subtitle, segment control
 * and menu item, colored from the protected fields. Subclasses must assign statusBarColor,
 * backgroundColor, textColor and darkStatusIcon before this onCreate reads them. They supply
 * handleMessage for the Handler created at the end of onCreate.
 */
package com.jalrorix.commonlib.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.sevenheaven.segmentcontrol.SegmentControl;

import diyi.book.R;

public abstract class BaseActivity extends AbsFunctionActivity implements Handler.Callback {

    protected int statusBarColor;
    protected int backgroundColor;
    protected int textColor;
    protected boolean darkStatusIcon = true;
    protected SegmentControl segmentControl;
    protected Handler handler;
    private boolean initialized = true;

    private ImageView backButton;
    private TextView titleView;
    private TextView subtitleView;
    private TextView menuTextView;
    private ImageView menuImageView;
    private View menuView;
    private View titleLayout;
    private View divider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat only, the status bar is made translucent. From Lollipop on, it takes
        // statusBarColor. Older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(statusBarColor);
        }
        setDarkStatusIcon(darkStatusIcon);
        // Without a support action bar the title views stay null, so setTitle falls back to the
        // default title handling.
        if (getSupportActionBar() != null) {
            // Of the three flags in the mask, only DISPLAY_SHOW_CUSTOM is set. The default up
            // arrow and title are therefore hidden and the custom view is shown.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            // Inflated without a parent. The match-parent layout params are given when the view is
            // set on the action bar.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_custom_actionbar, null);
            backButton = (ImageView) view.findViewById(R.id.back);
            titleView = (TextView) view.findViewById(R.id.title);
            subtitleView = (TextView) view.findViewById(R.id.subtitle);
            divider = view.findViewById(R.id.divider);
            titleLayout = view.findViewById(R.id.titleLayout);
            segmentControl = (SegmentControl) view.findViewById(R.id.segment_control);
            titleView.setTextColor(textColor);
            subtitleView.setTextColor(textColor);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    onBackPressed();
                }
            });
            // When darkStatusIcon is set, the bar shows the black arrow and a visible divider.
            // Otherwise it shows the white arrow and the divider is gone.
            backButton.setImageResource(darkStatusIcon ? R.drawable.ic_arrow_back_black : R.drawable.ic_arrow_back_white);
            menuView = view.findViewById(R.id.menu1);
            menuTextView = (TextView) view.findViewById(R.id.menu_text1);
            menuImageView = (ImageView) view.findViewById(R.id.menu_img1);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            getSupportActionBar().setCustomView(view, layoutParams);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(backgroundColor));
            menuTextView.setTextColor(textColor);
            divider.setVisibility(darkStatusIcon ? View.VISIBLE : View.GONE);
        }
        // Bound to the calling thread's looper. Messages are delivered to this activity's
        // handleMessage.
        handler = new Handler(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false from both menu callbacks keeps the standard options menu from being
        // shown.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView == null) {
            super.setTitle(title);
            return;
        }
        titleView.setText(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token matches every pending callback and message, so none of them run after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
