/*
 * Shows the tip for one permission: the constructor inflates the permission_tip_item layout into
 * this LinearLayout and fills its permissionTip text view with the string PermissionUtil returns
 * for that permission.
 */
package com.brirafen.tools.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import diyi.book.R;

public class PermissionItemView extends LinearLayout {

    private String permission;//权限

    /**
     * 权限
     * @param context
     * @param permission 权限
     */
    public PermissionItemView(Context context, String permission) {
        super(context);
        this.permission = permission;
        String permissionStr = PermissionUtil.INSTANCE.permissionTip(this.permission);
        // With this as root the inflated views are attached as children and the returned view is
        // this item, so findViewById searches inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.permission_tip_item, this);
        TextView permissionTipTxt = view.findViewById(R.id.permissionTip);
        permissionTipTxt.setText(permissionStr);
    }
}
