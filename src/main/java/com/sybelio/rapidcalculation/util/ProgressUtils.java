package com.sybelio.rapidcalculation.util;

import android.widget.ProgressBar;

/**
 * The PK score bar: player one's share of both scores, in percent.
 */
public class ProgressUtils {

    public static void updateProgress(int percent, ProgressBar progressBar) {
        if (progressBar == null) {
            return;
        }
        progressBar.setMax(100);
        progressBar.setProgress(Math.max(0, Math.min(100, percent)));
    }
}
