/*
 * Shows one server-supplied popup at a time as a dialog that cannot be cancelled by the user,
 * choosing between a text-and-button layout and an image-only layout by message.isSpecial(). Both
 * builders share the static dialog, dialogView, bitmap and popupMessage fields. Each call
 * dismisses any dialog still on screen before creating the next one, and popupMessage keeps the
 * last message so refresh can rebuild it with a new Context. Every show and every button click is
 * reported through StudentStatisticsManager under "pop_up", with the message id in a JSON
 * parameter.
 */
package com.Vellavio.mobile.homework.primary.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.popup.PopupApiResponseData;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.view.NewGifImageView;
import com.sybelio.library.views.RoundedImageView;
import com.sybelio.utils.Utils;

import org.json.JSONObject;

public class PopupManager2 {

    /**
     * Image size in dp for the normal popup, converted with Utils.dip2px before being set on the
     * image's layout params. Both fields are public and mutable, so a change applies to the next
     * popup built.
     */
    public static int popupWidth = 290;
    public static int popupHeight = 164;

    /**
     * The dialog currently or last shown. Click listeners read this field when tapped, not when
     * they are built.
     */
    private static Dialog dialog;
    private static View dialogView;
    private static Bitmap bitmap;
    /**
     * Last message passed to show, replayed by refresh.
     */
    private static PopupApiResponseData.PopupMessage popupMessage;

    /**
     * Returns true only when a dialog and its inflated view both exist and the dialog is on
     * screen; before the first show it returns false.
     */
    public static boolean isShowing() {
        if (dialog != null && dialogView != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    public static void show(final Context context, PopupApiResponseData.PopupMessage message) {
        popupMessage = message;
        if (message.isSpecial()) {
            showSpecialPopup(context, message);
        } else {
            showNormalPopup(context, message);
        }
    }

    /**
     * Fills the text and button views from the message, decodes an optional local image file, and
     * wires the close and action buttons. An exception while building skips showing the dialog,
     * but the "pop_activities" event after the try block still fires.
     */
    private static void showNormalPopup(final Context context, PopupApiResponseData.PopupMessage message) {
        popupMessage = message;
        String id = message.getId();
        final JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("id", id);

            String textInfo = message.getContent();
            String btCinfo = message.getBtnContent();
            final String jumpURL = message.getLinkUrl();
            String imgPath = message.getLocalPath();

            dialogView = LayoutInflater.from(context).inflate(R.layout.primary_popup_window_dialog, null);

            // The previous popup is dismissed first so two dialogs never stack; the new view is
            // already inflated but not yet attached.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog = new Dialog(context, R.style.primary_guide_dialog);
            TextView alertTxt = (TextView) dialogView.findViewById(R.id.priamry_alert_text);
            alertTxt.setText(textInfo);

            CustomTextView btAlertTxt = (CustomTextView) dialogView.findViewById(R.id.priamry_btn_text);

            btAlertTxt.setText(btCinfo);
            final RoundedImageView imageView = (RoundedImageView) dialogView.findViewById(R.id.priamry_image_view);
            // The image is shown only for a non-empty local path. A decode or layout failure hides
            // it, and the text popup is still shown.
            if (!Utils.isStringEmpty(imgPath)) {
                try {
                    imageView.setVisibility(View.VISIBLE);
                    bitmap = BitmapFactory.decodeFile(imgPath);
                    imageView.setImageBitmap(bitmap);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    params.width = Utils.dip2px(popupWidth);
                    params.height = Utils.dip2px(popupHeight);
                    imageView.setLayoutParams(params);
                    // Redraws the image one second later, after the dialog has been laid out.
                    imageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imageView.invalidate();
                        }
                    }, 1000);
                } catch (Exception e) {
                    imageView.setVisibility(View.GONE);
                }
            }

            dialogView.findViewById(R.id.primary_btn_cancel_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    StudentStatisticsManager.onEvent("pop_up", "click_close", paramsJson.toString());
                }
            });

            // Tapping the action button always closes the popup. Only a non-empty link is opened
            // in the web view activity, and only then is the button click logged.
            btAlertTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (!Utils.isStringEmpty(jumpURL)) {
                        Intent i = new Intent(context, PrimaryCommonWebViewActivity.class);
                        i.putExtra("load_url",
                                jumpURL);
                        context.startActivity(i);
                        StudentStatisticsManager.onEvent("pop_up", "click_on_the_button", paramsJson.toString());
                    }
                }
            });

            // Neither the back key nor a touch outside closes the dialog, so the two buttons are
            // the only ways out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(dialogView);
            dialog.show();
        } catch (Exception e) {

        }
        StudentStatisticsManager.onEvent("pop_up", "pop_activities", paramsJson.toString());
    }


    /**
     * Builds the image-only variant, where the whole image is the action target and a separate
     * control closes it. A remote image URL ending in .gif, in any letter case, is played as an
     * animation from the local file; any other image is decoded as a bitmap. The tracking source
     * is added both to the statistics parameters and to the opened URL.
     */
    public static void showSpecialPopup(final Context context, PopupApiResponseData.PopupMessage message) {
        popupMessage = message;
        String id = message.getId();
        final JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("id", id);
            paramsJson.put("source", "jztxz-xsd-jiazhangjl-3");

            final String jumpURL = message.getLinkUrl();
            String imgPath = message.getLocalPath();

            dialogView = LayoutInflater.from(context).inflate(R.layout.primary_popup_window_special_dialog, null);

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog = new Dialog(context, R.style.primary_guide_dialog);


            final NewGifImageView imageView = dialogView.findViewById(R.id.priamry_image_view);
            if (!Utils.isStringEmpty(imgPath)) {

                // getImgUrl decides the format while getLocalPath supplies the file, so both must
                // describe the same image.
                if (message.getImgUrl().toLowerCase().endsWith(".gif")) {

                    imageView.playFile(imgPath, null);
                    imageView.start();
                } else {
                    bitmap = BitmapFactory.decodeFile(imgPath);
                    imageView.setImageBitmap(bitmap);
                }
            }

            dialogView.findViewById(R.id.priamry_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    StudentStatisticsManager.onEvent("pop_up", "click_close", paramsJson.toString());
                }
            });

            dialogView.findViewById(R.id.priamry_image_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (!Utils.isStringEmpty(jumpURL)) {
                        String source = "source=jztxz-xsd-jiazhangjl-3";

                        String realURL = jumpURL;

                        // The source parameter is appended at most once. A URL that already holds
                        // it is left unchanged; one with a query string gets "&" plus the
                        // parameter, and one without gets "?". For example, "page?a=1" becomes
                        // "page?a=1&source=...".
                        if (!jumpURL.contains(source)) {
                            if (jumpURL.contains("?")) {
                                realURL += "&" + source;
                            } else {
                                realURL += "?" + source;
                            }
                        }

                        Intent i = new Intent(context, PrimaryCommonWebViewActivity.class);
                        i.putExtra("load_url",
                                realURL);
                        context.startActivity(i);
                        StudentStatisticsManager.onEvent("pop_up", "click_on_the_button", paramsJson.toString());
                    }
                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(dialogView);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        StudentStatisticsManager.onEvent("pop_up", "pop_activities", paramsJson.toString());
    }


    /**
     * Rebuilds the visible popup with the given Context by dismissing it and calling show with the
     * saved message; when nothing is showing it does nothing.
     */
    public static void refresh(Context context) {
        try {
            if (dialog != null && dialog.isShowing() && dialogView != null) {
                dialog.dismiss();
                show(context, popupMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
