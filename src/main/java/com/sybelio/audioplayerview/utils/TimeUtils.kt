/*
 * Converts between millisecond durations and clock-style strings, zero-padding the fields one way
 * and parsing colon- or dot-separated fields the other way.
 */
package com.sybelio.audioplayerview.utils

object TimeUtils {

    // 转换为 分和秒
    fun timeToMinute(time: Long): String {
        val seconds = time / 1000 // 62000 62 转换成分钟
        // Minutes are not wrapped at 60, so 3725000 ms gives 62:05.
        var minute = (seconds / 60).toString()
        minute = if (minute.length < 2) {
            "0$minute"
        } else {
            minute
        }
        var second = (seconds % 60).toString()
        second = if (second.length < 2) {
            "0$second"
        } else {
            second
        }
        return "$minute:$second"
    }

    // 转换为时间对应的long类型
    fun string2TimeLong(timeStr: String) = if (timeStr.contains(".")) {
        // Dotted input is read as minutes:seconds.hundredths, so 01:02.50 gives 60000 + 2000 + 500
        // = 62500 ms.
        val split = timeStr.replace(":", ".").split(".")
        (split[0].toLong() * 60) * 1000 + split[1].toLong() * 1000 + split[2].toLong() * 10
    } else {
        // Other input is read as hours:minutes:seconds, so 1:02:03 gives 3723000 ms.
        val split = timeStr.split(":")
        (split[0].toLong() * 60 * 60) * 1000 + split[1].toLong() * 60 * 1000 + split[2].toLong() * 1000
    }
}
