/*
 * Shows the app's icon and name from an inflated header layout, all done once in the constructor.
 * If Utils returns no icon, a bundled drawable is shown instead. If it returns a null or empty
 * name, a fixed placeholder string is shown instead. There are no setters, so showing other
 * content means building a new instance.
 */
package com.jalrorix.commonlib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrorix.util.Utils;

import diyi.book.R;

/**
 * Only the Context constructor exists, so this view is built in code and not from XML.
 */
@SuppressLint("ViewConstructor")
public class PermissionMainItemView extends LinearLayout {

    public PermissionMainItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.permission_main_icon_item, this);
        ImageView iv_app_icon = view.findViewById(R.id.iv_app_icon);
        TextView tv_app_name = view.findViewById(R.id.tv_app_name);
        Drawable appIcon = Utils.getAppIcon(context);
        if (appIcon != null) {
            iv_app_icon.setImageDrawable(appIcon);
        } else {
            iv_app_icon.setImageResource(R.drawable.native_page_wk_screen_logo);
        }
        String appName = Utils.getAppName(context);
        if (!TextUtils.isEmpty(appName)) {
            tv_app_name.setText(appName);
        } else {
            tv_app_name.setText("示例应用");
        }
    }
}
