/*
 * Formats the current time and parses time strings with SimpleDateFormat. It also turns durations
 * into clock-style or Chinese-unit strings, counts the days in a month, and decides the semester
 * from today's date. Most current-time helpers build a fresh formatter on each call with the US
 * locale. The two-argument parse returns 0 when the input is empty or cannot be parsed. The
 * duration helpers use integer division, so any fraction of the smallest unit is dropped.
 */
package com.brirafen.tools.utils

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Formatter
import java.util.Locale

object DateUtil {
    private const val yearMonthDayFormatter = "yyyy年MM月dd日"
    private const val yearMonthDayShortFormatter = "yyyy年M月d日"
    private const val yearMonthDayWithWeekFormatter = "yyyy年MM月dd日 EEEE"
    private const val yearMonthFormatter = "yyyy年MM月"
    private const val yearMonthShortFormatter = "yyyy年M月"

    /**
     * 获取系统当前时间
     *
     * @return 时间的字符串表示，格式为yyyyMMddHHmmss
     */
    @JvmStatic
    fun formatCurrentTime(): String {
        // 时间格式 yyyyMMddHHmmss
        return formatCurrentTime("yyyyMMddHHmmss")
    }

    /**
     * 获取系统当前时间
     *
     * @return 时间的字符串表示，格式为yyyyMMdd
     */
    @JvmStatic
    fun formatCurrentTimeYMD(): String {
        // 时间格式 yyyyMMdd
        return formatCurrentTime("yyyyMMdd")
    }

    /**
     * 获取系统当前时间
     *
     * @param pattern 设置时间字符串的格式
     * @return 时间的字符串表示
     */
    @JvmStatic
    fun formatCurrentTime(pattern: String): String {
        val sdf = SimpleDateFormat(pattern, Locale.US)
        val date = Date()
        return sdf.format(date)
    }

    /**
     * 将Time字符串转化为long
     *
     * @param time 时间字符串
     * @return 返回long类型的时间 ,失败返回0
     */
    fun parseTimeString(time: String?): Long {
        // Uses the same 14-digit pattern that formatCurrentTime() produces, so the two round-trip
        // at second precision.
        return parseTimeString("yyyyMMddHHmmss", time)
    }

    fun parseTimeString(pattern: String?, time: String?): Long {
        try {
            // A null or empty time skips parsing and returns 0; a null pattern or text that cannot
            // be parsed throws inside the try and also ends at 0.
            if (!TextUtils.isEmpty(time)) {
                val sdf = SimpleDateFormat(pattern, Locale.US)
                val date = sdf.parse(time)
                return date.time
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    fun msFormatToString(ms: Long): String {
        var ms = ms
        val mFormatBuilder = StringBuilder()
        val mFormatter = Formatter(mFormatBuilder, Locale.getDefault())
        mFormatBuilder.setLength(0)
        // Converts to whole seconds first. Example: 3,725,000 ms becomes 3725 s, which is at least
        // 3600, giving 1:02:05; 65,000 ms gives 1:05.
        ms /= 1000
        //不到一个小时
        return if (ms < 3600) {
            val minutes = ms / 60
            val seconds = ms % 60
            val presentTime = mFormatter.format("%1\$d:%2\$02d", minutes, seconds).toString()
            presentTime
        } else {
            val hours = ms / 3600
            val minutes = (ms / 60) % 60
            val seconds = ms % 60
            val presentTime = mFormatter.format("%1\$d:%2\$02d:%3\$02d", hours, minutes, seconds)
                .toString()
            presentTime
        }
    }

    /**
     * Same layout as msFormatToString, but the input is already in seconds; for example, 59 gives
     * 0:59.
     */
    fun msFormatToStringSecond(sceond: Long): String {
        var ms = sceond
        val mFormatBuilder = StringBuilder()
        val mFormatter = Formatter(mFormatBuilder, Locale.getDefault())
        mFormatBuilder.setLength(0)
        //不到一个小时
        return if (ms < 3600) {
            val minutes = ms / 60
            val seconds = ms % 60
            val presentTime = mFormatter.format("%1\$d:%2\$02d", minutes, seconds).toString()
            presentTime
        } else {
            val hours = ms / 3600
            val minutes = (ms / 60) % 60
            val seconds = ms % 60
            val presentTime = mFormatter.format("%1\$d:%2\$02d:%3\$02d", hours, minutes, seconds)
                .toString()
            presentTime
        }
    }


    /**
     * 判断当前是不是下学期
     */
    val isNextSemester: Boolean
        get() {
            try {
                val nowDate = Calendar.getInstance().time
                // Both bounds keep the current year and change only the month and day. Calendar
                // months are 0-based, so month 0 is January 10 and month 6 is July 10, each at
                // midnight.
                val instanceStart: Calendar = Calendar.getInstance()
                instanceStart.set(Calendar.MONTH, 0)
                instanceStart.set(Calendar.DAY_OF_MONTH, 10)
                instanceStart[Calendar.HOUR_OF_DAY] = 0
                instanceStart[Calendar.MINUTE] = 0
                instanceStart[Calendar.SECOND] = 0
                instanceStart[Calendar.MILLISECOND] = 0
                val startDate = instanceStart.getTime()
                val instanceEnd: Calendar = Calendar.getInstance()
                instanceEnd.set(Calendar.MONTH, 6)
                instanceEnd.set(Calendar.DAY_OF_MONTH, 10)
                instanceEnd[Calendar.HOUR_OF_DAY] = 0
                instanceEnd[Calendar.MINUTE] = 0
                instanceEnd[Calendar.SECOND] = 0
                instanceEnd[Calendar.MILLISECOND] = 0
                val endDate = instanceEnd.getTime()
                // Both comparisons are strict, so the exact midnight of either bound counts as
                // first semester; any exception also leads to false.
                if (endDate.after(nowDate) && nowDate.after(startDate)) {
                    LOG.d("isNextSemester:根据时间判断学期:下学期")
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            LOG.d("isNextSemester:根据时间判断学期:上学期")
            return false
        }

    /**
     * 获取时间字符串
     *
     * @param timeMillis 时间
     * @param preTips 天数前的提示文字
     */
    fun getFormatTimeHMS(timeMillis: Long, preTips: String): String {
        // Counts whole days; for example, 3 days 5 hours gives 3 and returns preTips followed by
        // 3天, while anything under 3 days falls back to the h:m:s form.
        val allDate = (timeMillis / 1000 / 60 / 60 / 24).toInt()
        return if (allDate >= 3) {
            String.format("$preTips%d天", allDate)
        } else getFormatTimeHMS(timeMillis)
    }


    /**
     * 获取时间显示
     *
     * @param timeMillis 时间
     * @return 格式化时间
     */
    fun getFormatTimeHMS(timeMillis: Long): String {
        val allDate = timeMillis / 1000
        // Hours do not wrap at 24, so 90,061,000 ms (25 h 1 min 1 s) gives 25:01:01.
        val hour = (allDate / 3600).toInt()
        val minDate = (allDate % 3600).toInt()
        val min = minDate / 60
        val sec = minDate % 60
        return addZeroPrefix(hour) + ":" + addZeroPrefix(min) + ":" + addZeroPrefix(sec)
    }


    private fun addZeroPrefix(time: Int): String? {
        // Pads single digits only, so 5 becomes 05 and 12 stays 12.
        return if (time < 10) "0$time" else time.toString()
    }

    @JvmStatic
    fun monthDayCount(year: Int, month: Int): Int {
        var monthDay = 0
        monthDay = when (month) {
            1, 3, 5, 7, 8, 10, 12 -> 31
            4, 6, 9, 11 -> 30
            // The month is 1-based here, unlike Calendar. February follows the Gregorian leap
            // rule: 2000 gives 29 and 1900 gives 28. Any month outside 1 to 12 gives 0.
            2 -> if (year % 400 == 0 || year % 4 == 0 && year % 100 != 0) 29 else 28
            else -> 0
        }
        return monthDay
    }

    fun formatDateHMS(longDate: Long): String {
        // The input is in seconds; for example, 3725 gives 1小时2分5秒.
        val hour_ = longDate / 60 / 60
        val min_ = longDate % 3600
        return hour_.toString() + "小时" + min_ / 60 + "分" + min_ % 60 + "秒"
    }

    fun formatDateDH(longDate: Long): String {
        // Also takes seconds and drops any leftover minutes; for example, 93600 gives 1天2小时.
        val hour_ = longDate / 60 / 60
        val d = hour_ / 24
        val h = hour_ % 24
        return d.toString() + "天" + h + "小时"
    }

    // 获取当前时间的yyyyMMddHHmmssSSS格式的字符串
    fun formatCurrentDate(): String {
        // Uses the China locale, unlike the US locale of the other current-time helpers.
        return SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(Date())
    }

}
