/*
 * Casts the value to String and strips every double quote, so a quoted "a.png" becomes a.png, then
 * loads it as the cover bitmap.
 */
package com.valletix.jalrorix.web

import android.webkit.ValueCallback

import com.jalrorix.tools.GlideUtil

class CoverValueCallback(val activity: SimpleWebViewActivity) : ValueCallback<Any> {
    override fun onReceiveValue(value: Any) {
        val shareImageUrl = value as String
        val url = shareImageUrl.replace("\"", "")
        GlideUtil.loadBitmap(activity, url, CoverBitmapCallback(this))
    }
}
