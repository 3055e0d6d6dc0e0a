/*
 * Turns a millisecond duration into zero-padded minutes and seconds text.
 */
package com.sybelio.expandhomework.helper;

import com.sybelio.utils.DateUtil;

public class DurationFormatter extends DateUtil {

    /**
     * 时间戳转换为00:00
     */
    public static String formatDuration(long duration) {
        StringBuilder sb = new StringBuilder();

        // Example: 125000 ms gives minute 2 and second 125 - 120 = 5, so "02:05". Minutes are not
        // capped at 59, so 3725000 ms gives "62:05". Leftover milliseconds are dropped by integer
        // division.
        long minute = duration / (60 * 1000);
        long second = duration / 1000 - minute * 60;

        if (minute < 10) {
            sb.append("").append("0").append(String.valueOf(minute));
        } else {
            sb.append("").append(String.valueOf(minute));
        }

        sb.append(":");
        if (second < 10) {
            sb.append("0").append(String.valueOf(second));
        } else {
            sb.append(String.valueOf(second));
        }

        return sb.toString();
    }

}
