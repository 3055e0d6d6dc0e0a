package com.jalrorix.commonlib.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.brirafen.tools.image.ImageLoaderKt;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

import diyi.book.R;

/**
 * The book pages' dialogs: the tip and button dialogs of the common DialogUtil, a loading dialog
 * with a text, and a web page shown as a popup.
 */
public final class DialogUtil {

    private DialogUtil() {
    }

    /** A button: its label and what a tap does. */
    public static class Action {
        public String action;
        public View.OnClickListener listener;
    }

    /** Explains the recite scores; the action's listener runs after the tip is closed. */
    public static BaseNiceDialog showReciteTipDialog(AppCompatActivity activity, Action action) {
        return com.brirafen.common.dialog.DialogUtil.showReciteTipDialog(activity, toCommon(action));
    }

    /** A dialog with a title, a text and up to two buttons; nothing is shown without an activity. */
    public static BaseNiceDialog showButtonDialog(AppCompatActivity activity, String title, CharSequence content,
                                                  String action1, View.OnClickListener listener1,
                                                  String action2, View.OnClickListener listener2,
                                                  View.OnClickListener cancelListener) {
        if (activity == null) {
            return null;
        }
        return com.brirafen.common.dialog.DialogUtil.showButtonDialog(activity, title, content, action1, listener1,
                action2, listener2, cancelListener);
    }

    private static com.brirafen.common.dialog.DialogUtil.Action toCommon(Action action) {
        return action == null ? null : new com.brirafen.common.dialog.DialogUtil.Action(action.action, action.listener);
    }

    /** Shows the loading animation with the text; cancelable lets the back key close it. */
    public static LoadingDialog showLoadingDialog(FragmentActivity activity, String text, boolean cancelable,
                                                  DialogInterface.OnCancelListener listener) {
        LoadingDialog dialog = new LoadingDialog();
        dialog.text = text;
        dialog.cancelListener = listener;
        dialog.setCancelable(cancelable);
        dialog.setOutCancel(false).setDimAmount(0f).show(activity.getSupportFragmentManager());
        return dialog;
    }

    /** Shows the web page at url in a popup; a width or height of -1 fills the screen that way. */
    public static BaseNiceDialog showNewBookWebViewDialog(FragmentActivity activity, String url, int width, int height) {
        WebViewDialog dialog = new WebViewDialog();
        dialog.url = url;
        dialog.setWidth(width).setHeight(height).setOutCancel(true).show(activity.getSupportFragmentManager());
        return dialog;
    }

    /** The loading animation with a line of text under it. */
    public static class LoadingDialog extends BaseNiceDialog {
        String text;
        DialogInterface.OnCancelListener cancelListener;

        @Override
        public int intLayoutId() {
            return R.layout.core_common_dy_dialog_simple_gif_loading;
        }

        @Override
        public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
            ImageView image = holder.getView(R.id.loading_anim);
            ImageLoaderKt.loadGif(image, R.drawable.loading_anim);
            TextView textView = holder.getView(R.id.loading_text);
            textView.setText(text);
        }

        @Override
        public void onStart() {
            super.onStart();
            if (cancelListener != null && getDialog() != null) {
                getDialog().setOnCancelListener(cancelListener);
            }
        }
    }

    /** A web page with a close button. */
    public static class WebViewDialog extends BaseNiceDialog {
        String url;

        @Override
        public int intLayoutId() {
            return R.layout.dy_dialog_new_book_webview;
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
            WebView webView = holder.getView(R.id.webview);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            if (url != null) {
                webView.loadUrl(url);
            }
            holder.getView(R.id.ib_close).setOnClickListener(v -> dialog.dismissAllowingStateLoss());
        }
    }
}
