/*
 * Formats a millisecond span as mm:ss by treating it as a UTC instant, so whole hours drop out.
 */
package com.melvonix.listenbook.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object ListenBookUtils {

    /**
     * 转成指定时间格式
     */
    fun timedCloseFormat(timeLeft: Long): String {
        val date = Date()
        val sdf = SimpleDateFormat("mm:ss")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        date.time = timeLeft
        return sdf.format(date)
    }
}
