/*
 * Formats second counts as minutes:seconds and converts date strings between SimpleDateFormat
 * patterns in Locale.US. parseTimeString passes parseTimeDate's result to a second formatter.
 * Every helper catches exceptions, prints the stack trace and returns a fallback ("", null or 0)
 * instead of throwing.
 */
package com.jalrorix.tools

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object SimpleTimeUtils {

    fun videoDuration(duration: Long): String {
        var time = ""
        // Minutes are not wrapped into hours: 125 gives "02:05" and 3725 gives "62:05".
        val minute = duration / 60
        time += if (minute < 10) {
            "0$minute"
        } else {
            "$minute"
        }
        val second = duration % 60
        time += ":"
        time += if (second < 10) {
            "0$second"
        } else {
            "$second"
        }
        return time
    }

    /**
     * 得到固定格式的日期
     */
    fun parseTimeString(time: String?, pattern: String = "yyyy-MM-dd HH:mm:ss",
                        targetPattern: String = "MM月dd日") : String {
        try {
            // Empty, unparsable or pattern-mismatched input leaves parseTimeDate at null, and
            // formatting that null ends in the empty-string fallback.
            val sdf = SimpleDateFormat(targetPattern, Locale.US)
            return sdf.format(parseTimeDate(pattern, time))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun parseTimeDate(pattern: String?, time: String?) : Date? {
        try {
            if (!TextUtils.isEmpty(time)) {
                val sdf = SimpleDateFormat(pattern, Locale.US)
                return sdf.parse(time)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 解析为毫秒时间戳
     */
    fun parseTimeLong(pattern: String?, time: String?) : Long {
        try {
            if (!TextUtils.isEmpty(time)) {
                val sdf = SimpleDateFormat(pattern, Locale.US)
                // 0 doubles as the failure value, so a failure cannot be told apart from an input
                // that parses to the epoch.
                return sdf.parse(time).time
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    fun currentTimeString(pattern: String? = "yyyy-MM-dd HH:mm:ss") : String {
        try {
            val sdf = SimpleDateFormat(pattern, Locale.US)
            return sdf.format(Date())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

}
