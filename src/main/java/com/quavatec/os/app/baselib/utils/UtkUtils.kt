/*
 * Derives a utk token from a user id using a fixed multiply, add and xor, returned either as a
 * query-string pair or bare. It also reads a bundled JSON asset into a single string.
 */
package com.quavatec.os.app.baselib.utils

import android.content.Context
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object UtkUtils {

    @JvmStatic
    fun getUtk(userid: Long): String {
        var utk: Long = 0
        // Ids 0 and -1 produce an empty value instead of a token.
        if (userid != 0L && userid != -1L) {
            val key = 0x1343cb4L
            val a = 7L
            val b = 12345689L
            // Infix xor binds looser than + and *, so this computes (userid * 7 + 12345689) xor
            // key. For example, userid 1 gives 12345696 before the xor; very large ids wrap in
            // Long.
            utk = userid * a + b xor key
            return "utk=$utk"
        } else {
            return "utk="
        }
    }

    @JvmStatic
    fun getUtkPost(userid: Long): String {
        var utk: Long = 0
        val utkString: String
        if (userid != 0L && userid != -1L) {
            val key = 0x1343cb4L
            val a = 7L
            val b = 12345689L
            utk = userid * a + b xor key
            utkString = "$utk"
            return utkString
        } else {
            return ""
        }
    }

    /**
     * Lines are appended without separators, so newlines are dropped. An IOException is printed
     * and whatever was read so far is returned, which is empty if the asset cannot be opened.
     */
    fun getJson(context: Context): String{
        val sb = StringBuilder()
        try {
            val isr = InputStreamReader(
                context.assets.open("test.json")
            )
            val br = BufferedReader(isr)
            var line: String?
            while (br.readLine().also { line = it } != null) {
                sb.append(line)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return sb.toString()
    }

}
