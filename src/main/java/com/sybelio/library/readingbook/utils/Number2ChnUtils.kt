/*
 * Spells integers of up to four digits in Chinese numerals: int2Chinese writes the leading digit
 * with its unit and returns if nothing remains. Otherwise it spells the remainder by digit count,
 * adding 零 for skipped places and recursing for a three-digit remainder.
 */
package com.sybelio.library.readingbook.utils

import android.text.SpannableStringBuilder

import kotlin.math.pow

object Number2ChnUtils {

    fun int2Chinese(number: Int): String {
        var i = number
        val num = i.toString()
        val sb = SpannableStringBuilder()
        val length = num.length
        if (length > 1) {     //两位以上
            sb.append(getChinese(i / 10.0.pow((length - 1).toDouble()).toInt(), length)).append(getUnitChinese(length))
            i %= 10.0.pow((length - 1).toDouble()).toInt()
            // Exact multiples of the leading place stop here, e.g. 300 gives 三百.
            if (i == 0) return sb.toString()        //表示整数
        }
        if (length == 1) {      //处理1位数
            sb.append(getChinese(i, 1))
        }
        if (length == 2) {        //处理两位数
            // For 15 the head came from getChinese(1, 2), which is empty, so the result reads 十五.
            sb.append(getChinese(i % 10, 0))
        }
        if (length == 3) {        //处理三位数
            i %= 100
            // 105 leaves 5, giving 一百零五; 115 leaves 15, giving 一百一十五.
            if (i < 10) {           //[100, 109]
                sb.append("零").append(getChinese(i, 3))
            } else {
                //[110, 199]
                sb.append(getChinese(i / 10, 3)).append("十").append(getChinese(i % 10, 0))
            }
        }
        if (length == 4) {        //处理四位数
            i %= 1000
            if (i < 10) {         // [1000, 1009]
                sb.append("零").append(getChinese(i, 3))
            } else if (i < 100) {   // [1010  1099]
                sb.append("零").append(getChinese(i / 10, 3)).append("十").append(getChinese(i % 10, 0))
            } else {
                // [1100  9999]
                sb.append(int2Chinese(i))
            }
        }
        return sb.toString()
    }

    fun getChinese(key: Int, length: Int): String {
        return when (key) {
            // Zero is spoken only as a lone digit; in the ones place (length 0) it is dropped, so
            // 110 reads 一百一十.
            0 -> if (length == 1) "零" else ""
            1 -> if (length == 2) "" else "一"
            2 -> "二"
            3 -> "三"
            4 -> "四"
            5 -> "五"
            6 -> "六"
            7 -> "七"
            8 -> "八"
            9 -> "九"
            else -> ""
        }
    }

    /**
     * 单位是没有零的,只有十,百,千
     */
    fun getUnitChinese(length: Int): String {
        return when (length) {
            4 -> "千"
            3 -> "百"
            2 -> "十"
            else -> ""    //1个数单位为空（没有单位）--二代表十
        }
    }
}
