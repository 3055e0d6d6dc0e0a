package com.example.exoaudioplayer.video.sfor;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.Locale;

/**
 * Text for the player views and the listen-book pages: play times ("03:07", "1:02:03"), video
 * sizes ("12.5MB"), and the activity behind a view's context.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /** A time in milliseconds as minutes and seconds, with hours in front from one hour on. */
    public static String format(int timeMs) {
        int totalSeconds = Math.max(0, timeMs) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /** The play time of the listen-book pages, as {@link #format(int)}. */
    public static String formatTime(int timeMs) {
        return format(timeMs);
    }

    /** A video's length, as {@link #format(int)}. */
    public static String formatDuration(int timeMs) {
        return format(timeMs);
    }

    /** A size in bytes with the largest fitting unit, e.g. "850KB" or "12.5MB". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024L * 1024) {
            return String.format(Locale.getDefault(), "%.0fKB", bytes / 1024f);
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1fMB", bytes / (1024f * 1024));
        }
        return String.format(Locale.getDefault(), "%.2fGB", bytes / (1024f * 1024 * 1024));
    }

    /** The activity that the context is or wraps, or null. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
