/*
 * Stateless string helpers: phone masking, CJK detection, hex and date formatting, query building,
 * URL tags from MD5 and CRC32, keyword highlighting and lenient number parsing. No state is kept
 * between calls, so the methods can be used in any order, and the @JvmStatic ones appear as static
 * methods to Java.
 */
package com.brirafen.tools.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import java.io.File
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import java.util.zip.CRC32
import kotlin.jvm.JvmStatic

object StringUtil {


    /**
     * Masks indices from 3 up to the last four, so "12345678901" becomes "123****8901"; strings of
     * seven or fewer characters come back unchanged.
     */
    @JvmStatic
    fun hidePhoneNo(phoneNo: String): String {
        val pLength = phoneNo.length
        val buffer = StringBuffer()
        if (pLength > 0) {
            for (i in 0 until pLength) {
                if (i >= 3 && i < pLength - 4) {
                    buffer.append("*")
                } else {
                    buffer.append(phoneNo[i])
                }
            }
        }
        return buffer.toString()
    }


    

    

    /**
     * Punctuation blocks are included in the check, so a lone fullwidth comma or em dash also
     * returns true; null or empty input gives false.
     */
    @JvmStatic
    fun containsChineseCharacters(str: String?): Boolean {
        if (str == null) {
            return false
        }
        for (char in str.toCharArray()) {
            // 按 Unicode 区块判断字符是否为中文字符
            if (isChineseCharacter(char)) {
                return true
            }
        }

        return false
    }

    private fun isChineseCharacter(char: Char): Boolean {
        val unicodeBlock = Character.UnicodeBlock.of(char)

        return unicodeBlock === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                unicodeBlock === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                unicodeBlock === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                unicodeBlock === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                unicodeBlock === Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                unicodeBlock === Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS ||
                unicodeBlock === Character.UnicodeBlock.GENERAL_PUNCTUATION
    }

    /**
     * Masking to 0..255 stops negative bytes from sign-extending: -1 gives "FF" and 10 gives "0A",
     * so the output is twice the array length.
     */
    @JvmStatic
    fun byteArrayToHexString(bytes: ByteArray): String {
        val result = StringBuilder(2 * bytes.size)
        for (b in bytes) {
            val unsignedB = b.toInt() and 0xFF
            // 如果一个字节的值小于 16，转换结果可能只有一个字符，所以需要填充
            if (unsignedB < 0x10) {
                result.append("0")
            }
            // 将字节转换为 16 进制字符串
            result.append(Integer.toHexString(unsignedB))
        }
        return result.toString().uppercase()
    }

    // 格式化时间
    @JvmStatic
    fun timeFormat(timeMillis: Long, pattern: String?): String {
        // A new formatter is built per call, so no instance is shared between callers;
        // Locale.CHINA sets localized month and am/pm names.
        return SimpleDateFormat(pattern, Locale.CHINA).format(Date(timeMillis))
    }

    // 对原来的手机号码进行处理，将其中的第4位到第7位替换为*，并进行返回。
    fun getPhoneWithSymbol(phone: String?): String {
        val builder = StringBuilder()
        // Null input or input of up to six characters gives ""; "1234567" gives "123****".
        if (!phone.isNullOrEmpty() && phone.length > 6) {
            phone.indices.forEach { index ->
                val char = phone[index]
                if (index in 3..6) {
                    builder.append('*')
                } else {
                    builder.append(char)
                }
            }
        }
        return builder.toString()
    }

    //请求拼加参数
    fun requestAddParams(url: String?, params: Map<String, String>): String? {
        if (url.isNullOrEmpty()) {
            return null
        }
        val requestUrl = StringBuilder(url)
        // '?' is added only when the URL has none; each pair is then preceded by '&' unless the
        // builder already ends with one, and key and value are appended as given.
        if (!url.contains("?")) {
            requestUrl.append("?")
        }
        params.forEach {
            val key = it.key
            val value = it.value
            val lastChar = requestUrl.last()
            if (lastChar != '&') {
                requestUrl.append("&")
            }
            requestUrl.append("$key=$value")
        }

        return requestUrl.toString()

    }

    /**
     * Declared inside the object, so StringUtil must be in scope to call this as an extension; a
     * null receiver or a parse failure gives null, and failures are logged.
     */
    fun String?.toLocalDate(dateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE): LocalDate? {
        if (this == null) return null
        var date: LocalDate? = null
        try {
            date = LocalDate.parse(this, dateTimeFormatter)
        } catch (e: Exception) {
            LOG.e("toLocalDate exception", e)
        }
        return date
    }

    private fun crc32(url: String): Long {
        // Kotlin's toByteArray encodes as UTF-8; the unsigned 32-bit checksum is held in a Long
        // and has at most ten decimal digits.
        val byteArray = url.toByteArray()
        val crc32 = CRC32()
        crc32.reset()
        crc32.update(byteArray, 0, byteArray.size)
        return crc32.value
    }

    fun getUniqueTag(url: String): String {
        // Blank input gives "". Otherwise the tag is the first seven decimal digits of the CRC32,
        // then "-", then the second half of the MD5 string; a CRC of 4012345678 gives the prefix
        // "4012345-".
        if (url.isBlank()) return ""

        val md5Str = Md5Util.md5(url)
        var crc32Str = crc32(url).toString()
        val start = md5Str.length / 2
        val fixMD5Str = md5Str.substring(start, md5Str.length)
        if (crc32Str.length > 7) {
            crc32Str = crc32Str.substring(0, 7)
        }
        return "$crc32Str-$fixMD5Str"
    }

    /**
     * Locale.US keeps '.' as the decimal separator on any device; a null pattern throws
     * NullPointerException at the !! check.
     */
    @JvmStatic
    fun format(pattern: String?, vararg args: Any?): String {
        return String.format(Locale.US, pattern!!, *args)
    }

    @JvmStatic
    fun stringIsNotEmpty(s: String?): Boolean {
        return !TextUtils.isEmpty(s)
    }

     /**
      * The keyword is compiled as a regex, so characters such as '.' or '(' are special. Each
      * match gets its own span object, because setting the same object again only moves it. Any
      * exception returns an unstyled copy of the text.
      */
     fun matcherSearchText(color: Int, text: String?, keyword: String?): SpannableString {
        var spannableString = SpannableString(text)
        try {
            val pattern = Pattern.compile(keyword)
            val matcher = pattern.matcher(spannableString)
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                spannableString.setSpan(
                    ForegroundColorSpan(color),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } catch (e: Exception) {
            spannableString = SpannableString(text)
            Logger.e("zkx 匹配异常 不做变色处理")
        }
        return spannableString
    }

    @JvmStatic
    fun fileExists(filePath: String?): Boolean {
        // A null or empty path gives false without a file-system check.
        return if (stringIsNotEmpty(filePath)) {
            val file: File = File(filePath)
            file.exists()
        } else {
            false
        }
    }

    @JvmStatic
    fun controlBeanInt(filePath: String?): Int {
        // Signed, decimal, null or empty input gives 0; a digit string past Int range makes toInt
        // throw NumberFormatException.
        if (stringIsNotEmpty(filePath)) {
            if (TextUtils.isDigitsOnly(filePath!!)) {
                return filePath.toInt()
            }
        }
        return 0
    }


}
