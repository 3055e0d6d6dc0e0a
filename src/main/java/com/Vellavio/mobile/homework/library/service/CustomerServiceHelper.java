/*
 * back() builds a dialog in code with a five-star bar and two answer buttons, and keeps it in the
 * dialog field. Either button passes the chosen stars and the yes/no answer to evaluate, which
 * reports them to OnEvaluateListener. Closing the dialog without pressing a button gives the
 * listener nothing.
 */
package com.Vellavio.mobile.homework.library.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Asks the user to rate the customer service when leaving it: a star rating and whether the
 * question was solved; the listener gets the answer.
 */
public class CustomerServiceHelper {

    public interface OnEvaluateListener {
        void onEvaluate(int type, int starLevel1, int starLevel2, int starLevel3, int starLevel4,
                        int starLevel5, boolean resolved);
    }

    public static final int TYPE_RATED = 1;

    private final Activity activity;
    private final OnEvaluateListener listener;
    private AlertDialog dialog;

    public CustomerServiceHelper(Activity activity, OnEvaluateListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void back() {
        // A missing or finishing activity cannot host a dialog, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A dialog already on screen is left as it is, so repeated back presses do not stack a
        // second one.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setText("请为本次服务评分");
        final RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        // The bar starts full at 5 stars, and with a step of 1 the (int) casts below lose no
        // fraction.
        ratingBar.setRating(5f);
        layout.addView(text);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog = new AlertDialog.Builder(activity)
                .setTitle("问题是否已解决？")
                .setView(layout)
                .setPositiveButton("已解决", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        evaluate((int) ratingBar.getRating(), true);
                    }
                })
                .setNegativeButton("未解决", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        evaluate((int) ratingBar.getRating(), false);
                    }
                })
                .create();
        dialog.show();
    }

    private void evaluate(int stars, boolean resolved) {
        if (listener != null) {
            // The one star value fills all five star levels, always with TYPE_RATED. For example,
            // 3 stars with 未解决 give (1, 3, 3, 3, 3, 3, false).
            listener.onEvaluate(TYPE_RATED, stars, stars, stars, stars, stars, resolved);
        }
    }
}
