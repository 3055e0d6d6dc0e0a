/*
 * Reads a whole asset file, found by its path under the app's assets, into one string using the
 * application context from ActivityUtil; an IOException is printed and the text read up to that
 * point is returned.
 */
package com.brirafen.tools.utils

import android.content.Context
import com.brirafen.tools.app.ActivityUtil
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object AssetsManger {
    @JvmStatic
    fun loadAssetsJson2String(assetsNamePath: String): String {
        val context: Context = ActivityUtil.getApplication()
        val builder = StringBuilder()
        try {
            val assetManger = context.assets
            val bf = BufferedReader(InputStreamReader(assetManger.open(assetsNamePath)))
            var line: String?
            while ((bf.readLine().also { line = it }) != null) {
                // readLine strips line terminators, so the lines are joined with no separator
                // between them.
                builder.append(line)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return builder.toString()
    }
}
