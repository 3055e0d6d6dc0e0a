/*
 * Builds a single row that shows a fixed label for one permission name. The constructor stores the
 * permission string and then calls initView, which picks a label and inflates the item layout into
 * this LinearLayout. The four storage and media-read permissions share one label that
 * StorageAdapterUtil supplies. Three non-Manifest keys have their own labels, and any other string
 * gets the default one.
 */
package com.jalrorix.commonlib.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrorix.tools.StorageAdapterUtil;

import diyi.book.R;

/**
 * Lint is silenced because the only constructor takes (Context, String), so this view has to be
 * created in code rather than inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class PermissionItemView extends LinearLayout {
    private String permission;

    public PermissionItemView(Context context, String permission) {
        super(context);
        // The field must be set before initView runs, because the switch reads it; a null
        // permission makes the String switch throw NullPointerException.
        this.permission = permission;
        initView(context);
    }

    private void initView(Context context) {
        String permissionString = "";
        switch (permission) {
            case Manifest.permission.CAMERA:
                permissionString = "相机";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.READ_MEDIA_IMAGES:
            case Manifest.permission.READ_MEDIA_VIDEO:
                // These four permissions take their text at runtime from StorageAdapterUtil rather
                // than from a fixed literal.
                permissionString = StorageAdapterUtil.INSTANCE.getTipName();
            break;
            case Manifest.permission.RECORD_AUDIO:
                permissionString = "录音/麦克风";
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                permissionString = "位置信息";
                break;
            case Manifest.permission.READ_PHONE_STATE:
                permissionString = "手机/电话";
                break;
            case "NOTIFICATION_PERMISSION":
                permissionString = "通知";
                break;
            case "xuanfukuang":
                permissionString = "悬浮框";
                break;
            case "suoping":
                permissionString = "锁屏显示";
                break;
            default:
                permissionString = "其他";
                break;
        }

        // Inflating with this as the root attaches the layout as a child and returns this, so
        // findViewById searches inside this row.
        View view = LayoutInflater.from(context).inflate(R.layout.permission_tip_item, this);
        TextView textview = view.findViewById(R.id.permissionTip);
        textview.setText(permissionString);
    }
}
