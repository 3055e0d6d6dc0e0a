/*
 * Builds and shows three prompt dialogs through PrimaryDialogFactory: a recording-permission
 * notice, a location request and a missing-recording-permission guide. Every button and link
 * listener passes the tap to the caller's DialogCallback and checks the callback for null first,
 * so callers may pass none. The last two methods return the dialog they have already shown, so the
 * caller can dismiss it later. The missing-permission dialog also rewrites its message after
 * showing and appends a tappable help link that reports through onActionClick.
 */
package com.Vellavio.mobile.homework.primary.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.Vellavio.mobile.homework.primary.view.PrimaryNormalAlertDialog;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.manager.DeviceInfoManager;

/**
 * 常用提示弹窗
 */
public class AlertDialogs {

    /**
     * Which method fires depends on the dialog. The location and missing-permission buttons call
     * onConfirmClick. The recording notice button and the help link call onActionClick.
     */
    public interface DialogCallback {
        /**
         * 确认回调
         */
        void onConfirmClick();

        /**
         * 录音弹窗按钮或帮助链接的点击回调
         */
        void onActionClick();
    }

    /**
     * 录音权限提示弹窗
     * @param context
     * @param callback
     */
    public static void showRecordPermissionAlert(Context context, DialogCallback callback) {
        // Only this method accepts a null context. The other two call context.getString at once,
        // so they need a non-null context.
        if (context == null) {
            return;
        }

        PrimaryNormalAlertDialog dialog = PrimaryDialogFactory.createNormalAlertDialogWithTexts(context,
                context.getString(R.string.primary_alert_record_title),
                context.getString(R.string.primary_alert_record_text),
                new DialogFactory.ConfirmListener() {
                    @Override
                    public void onClick() {
                        if (callback != null) {
                            callback.onActionClick();
                        }
                    }
                },
                null, false,
                context.getString(R.string.primary_record_ok_btn),
                "");

        dialog.show();
    }

    /**
     * 获取地理位置提示弹窗
     */
    public static PrimaryNormalAlertDialog showLocationDialog(Context context, DialogCallback callback) {
        PrimaryNormalAlertDialog dialog = PrimaryDialogFactory.createNormalAlertDialogWithTexts(context,
                context.getString(R.string.student_location_dialog_title),
                context.getString(R.string.student_location_dialog_text),
                new DialogFactory.ConfirmListener() {
                    @Override
                    public void onClick() {
                        if (callback != null) {
                            callback.onConfirmClick();
                        }
                    }
                },
                null, false,
                context.getString(R.string.student_location_dialog_ok_btn),
                "");
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 没有录音权限提示弹窗
     */
    public static PrimaryNormalAlertDialog showNoRecordPermissionDialog(Context context, DialogCallback callback) {

        PrimaryNormalAlertDialog dialog = PrimaryDialogFactory.createNormalAlertDialogWithTexts(context,
                "没有录音权限",
                "没有录音权限",
                new DialogFactory.ConfirmListener() {
                    @Override
                    public void onClick() {
                        if (callback != null) {
                            callback.onConfirmClick();
                        }
                    }
                },
                null,
                false,
                "我知道了",
                "");
        if (!dialog.isShowing()) {
            dialog.show();
        }

        // The message is replaced after show(), so the factory's placeholder text stays visible
        // only if this view lookup returns null.
        TextView content = dialog.getAlertMessageTextView();
        if (content != null) {
            // The device brand is compared exactly, case included, against one literal. That brand
            // gets a single settings path; every other device gets the two-method text.
            if (DeviceInfoManager.getDeviceInfo().getPhoneBrand().equals("Xiaomi")) {
                content.setText("请在手机的【设置】-【应用】-【学习乐园】-【权限管理】中，点击允许录音权限,才能完成语音作业,");
            } else {
                content.setText("请尝试以下方法开启:" + "\n\n"
                        + "方法一：手机的【设置】-【应用管理】-【学习乐园】-【权限管理】中，点击允许录音权限\n\n"
                        + "方法二： 360卫士->软件管理->权限管理”中，允许学习乐园获取录音权限");
            }

            /* 添加可点击的帮助链接 */
            SpannableString check = new SpannableString("查看更多帮助");
            // The span range 0 to 6 covers all six characters of the link text, so the whole
            // phrase is orange, underlined and clickable.
            check.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#ff6600"));    //设置文本颜色
                    ds.setUnderlineText(true);      //设置下划线
                }

                @Override
                public void onClick(View widget) {
                    if (callback != null) {
                        callback.onActionClick();
                    }
                }
            }, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setHighlightColor(Color.TRANSPARENT);    //设置点击后的颜色为透明
            content.append(check);//添加到TextView
            content.append("\n");//添加到TextView
            // Without LinkMovementMethod the span is still drawn, but taps on it never reach
            // onClick.
            content.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        }
        return dialog;
    }
}
