/*
 * Creates and shows a new full-width dialog anchored to the bottom of the window, with a title and
 * description and an optional second section. Its next and close buttons each call the matching
 * DialogActionListener method, if one was given, and then dismiss the dialog. Nothing is kept
 * between calls.
 */
package com.sybelio.expandhomework.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.expandhomework.R;
import com.sybelio.utils.Utils;

public class BottomDialogHelper {

    /**
     * Each callback runs before the dialog is dismissed.
     */
    public interface DialogActionListener {

        void nextBtnClick();

        void closeBtnClick();

    }

    /**
     * Convenience form that passes empty strings for the second title and description.
     */
    public static void showDialog(Context context, String title, String desc, DialogActionListener listener) {
        showDialog(context, title, desc, "", "", listener);
    }

    public static void showDialog(Context context, String title, String desc, String title1, String desc1, DialogActionListener listener) {
        final Dialog dialog = new Dialog(context, R.style.EP_BottomDialogTheme);
        View view = View.inflate(context, R.layout.ep_activty_permission_bottom_dialog_layout, null);
        // Touching outside does not close it. A back-key cancel still can, and that path calls
        // neither callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置窗口动画
        dialogWindow.setWindowAnimations(R.style.EPBottomDialogAnimation);
        // 宽度铺满，高度自适应
        dialogWindow.setLayout(-1, -2);

        // These lookups work only after setContentView has installed the inflated layout.
        TextView dialog_content_title = dialog.findViewById(R.id.dialog_content_title);
        TextView dialog_content_desc = dialog.findViewById(R.id.dialog_content_desc);

        // 第二部分
        TextView dialog_content_title1 = dialog.findViewById(R.id.dialog_content_title1);
        TextView dialog_content_desc1 = dialog.findViewById(R.id.dialog_content_desc1);
        RelativeLayout dialog_content_layout1 = dialog.findViewById(R.id.dialog_content_layout1);

        dialog_content_title.setText(title);
        dialog_content_desc.setText(desc);

        // The second section is made visible only for a non-empty title1, and its description is
        // set even when desc1 is empty. Otherwise the layout's own visibility is left unchanged.
        if(!Utils.isStringEmpty(title1)) {
            dialog_content_layout1.setVisibility(View.VISIBLE);
            dialog_content_title1.setText(title1);
            dialog_content_desc1.setText(desc1);
        }

        dialog.show();
        // The listener is optional, and the dialog is dismissed whether or not one was given.
        dialog.findViewById(R.id.dialog_next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.nextBtnClick();
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.closeBtnClick();
                }
                dialog.dismiss();
            }
        });

    }

}
