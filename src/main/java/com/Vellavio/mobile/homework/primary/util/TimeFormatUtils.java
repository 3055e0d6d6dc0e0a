/*
 * Formats times for display: the Chinese weekday name of a timestamp, a millisecond duration as
 * mm:ss, and how long ago a timestamp was.
 */
package com.Vellavio.mobile.homework.primary.util;

import com.sybelio.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class TimeFormatUtils {
    public static String getWeekdayName(long dateTime) {
        Calendar time = Calendar.getInstance();
        time.setTime(new Date(dateTime));
        int year = time.get(Calendar.YEAR);//获取年份
        int month = time.get(Calendar.MONTH);//获取月份
        int day = time.get(Calendar.DAY_OF_MONTH);//获取日
        int week = time.get(Calendar.DAY_OF_WEEK);//获取星期
        String result;
        // Calendar.DAY_OF_WEEK counts from 1 for Sunday to 7 for Saturday, which is the order of
        // the cases.
        switch (week) {
            case 1:
                result = "周日";
                break;
            case 2:
                result = "周一";
                break;
            case 3:
                result = "周二";
                break;
            case 4:
                result = "周三";
                break;
            case 5:
                result = "周四";
                break;
            case 6:
                result = "周五";
                break;
            case 7:
            default:
                result = "周六";
                break;
        }
        return result;
    }

    public static String formatDuration(long duration) {
        // Example: 125000 ms gives min 2 and second 5, shown as 02:05. Minutes are not capped, so
        // 3723000 ms shows as 62:03.
        long min = duration / (60 * 1000);
        long second = (duration / 1000) - min * 60;

        String timeShow = "";
        if (min < 10) {
            timeShow += "0" + min;
        } else {
            timeShow += min;
        }
        timeShow += ":";

        if (second < 10) {
            timeShow += "0" + second;
        } else {
            timeShow += second;
        }
        return timeShow;
    }

    public static String formatRelativeTime(long dateTime) {
        // A timestamp in the future gives a negative difference and falls into the just-now case.
        long timeDiff = System.currentTimeMillis() - dateTime;
        if (timeDiff < 1 * 60 * 1000) {
            return "刚刚";
        }
        if (timeDiff < 60 * 60 * 1000) {
            // Values are truncated: a timestamp 90 minutes old (5400000 ms) shows as 1 hour ago.
            return (int) (timeDiff / (60 * 1000)) + "分钟前";
        }
        if (timeDiff < 24 * 60 * 60 * 1000) {
            return (int) (timeDiff / (60 * 60 * 1000)) + "小时前";
        }

        Date date = new Date(dateTime);
        // Anything a day or older is shown as a date. getYear compares calendar years in the
        // default time zone, so only dates from other years include the year.
        if (date.getYear() == (new Date()).getYear()) {
            return DateUtil.longTimetoString(dateTime, "MM月dd日 HH:mm");
        } else {
            return DateUtil.longTimetoString(dateTime, "yyyy年MM月dd日 HH:mm");
        }
    }
}
