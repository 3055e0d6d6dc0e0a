package com.sybelio.library.extplugin.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown when a newer version of a plugin was installed while an older one is loaded: tells the
 * user that the app must restart and runs the given listener on the restart button.
 */
public class ExtForceUpdateDialog extends Dialog {

    private final Button mRestartButton;

    public ExtForceUpdateDialog(Context context) {
        super(context);
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText("模块已更新，需要重启应用完成更新");
        layout.addView(messageView);
        mRestartButton = new Button(context);
        mRestartButton.setText("马上重启");
        layout.addView(mRestartButton);
        setContentView(layout);
    }

    public void setOnClickLinsenter(View.OnClickListener listener) {
        mRestartButton.setOnClickListener(listener);
    }
}
