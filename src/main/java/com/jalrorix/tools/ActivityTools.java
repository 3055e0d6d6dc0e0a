package com.jalrorix.tools;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import diyi.book.R;

/**
 * Window set-up that the book library's pop-up pages do before their onCreate.
 */
public final class ActivityTools {

    private ActivityTools() {
    }

    /**
     * The page shows over a clear window background and fades in, the way it fades out when it
     * finishes.
     */
    public static void beforeCreate(Activity activity) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.overridePendingTransition(R.anim.fade_in, 0);
    }
}
