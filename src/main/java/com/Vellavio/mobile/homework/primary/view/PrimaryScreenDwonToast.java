/*
 * Shows a toast built from the primary_screen_dwon_view layout, anchored at the top right. show
 * lazily creates one shared instance on the application context and reuses it. Each call only
 * updates gravity and duration, and the caller still has to call show() on the returned Toast.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.view.toast.BaseToast;

public class PrimaryScreenDwonToast extends BaseToast {


    public PrimaryScreenDwonToast(Context context) {
        super(context);
        // initView must run before setView because it is what assigns toastLayout.
        initView();
        setView(toastLayout);
    }

    @Override
    public void initView() {
        toastLayout = LayoutInflater.from(mContext).inflate(R.layout.primary_screen_dwon_view, null, false);
    }

    private static PrimaryScreenDwonToast instance;

    public static synchronized Toast show(Context context, int duration) {
        if (instance == null) {
            // The application context is used because the static instance outlives any single
            // Activity.
            instance = new PrimaryScreenDwonToast(context.getApplicationContext());
        }
        // Offsets are 15 px from the right edge and 0 px from the top.
        instance.setGravity(Gravity.TOP | Gravity.RIGHT, 15, 0);
        instance.setDuration(duration);
        return instance;
    }
}
