/*
 * Holds a url, an optional raw template, a web view name and an exit-animation flag, and is passed
 * between components as a Parcelable. The template is resolved on each read from the url's
 * fragment or query, falling back to the constructor value. Equality, hashing and the parcel
 * format all use the four raw fields.
 */
package com.brirafen.tools.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class WebIntentParams(
    val url: String?,
    private val rawAppTemplate: String? = null,
    val webViewName: String? = null,
    val noExitAnim: Boolean = false
) : Parcelable {
    /** url 内部 `_app_template` 优先于 `Intent#_app_template <br></br>` */
    val appTemplate: String?
        get() {
            // A null or empty url yields "" even when rawAppTemplate is set.
            if (url.isNullOrEmpty()) return ""
            val uri = Uri.parse(url)
            val newUri: Uri = if (!TextUtils.isEmpty(uri.fragment)) {
                Uri.parse(uri.scheme + "://" + uri.host + uri.path + uri.fragment)
            } else {
                uri
            }
            // The fragment's value wins, then the url's own query, then rawAppTemplate.
            return newUri.getQueryParameter("_app_template") ?: uri.getQueryParameter("_app_template") ?: rawAppTemplate
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebIntentParams) return false

        if (url != other.url) return false
        if (rawAppTemplate != other.rawAppTemplate) return false
        if (webViewName != other.webViewName) return false
        if (noExitAnim != other.noExitAnim) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url?.hashCode() ?: 0
        result = 31 * result + (rawAppTemplate?.hashCode() ?: 0)
        result = 31 * result + (webViewName?.hashCode() ?: 0)
        result = 31 * result + (if (noExitAnim) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "WebIntentParams(url=" + url + ", appTemplate=" + rawAppTemplate + ", webViewName=" + webViewName +
            ", noExitAnim=" + noExitAnim + ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in a fixed order, with the Boolean stored as 1 or 0; createFromParcel
     * must read them back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(rawAppTemplate)
        dest.writeString(webViewName)
        dest.writeInt(if (noExitAnim) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebIntentParams> =
            object : Parcelable.Creator<WebIntentParams> {
                // The three strings are read positionally as url, rawAppTemplate and webViewName;
                // any nonzero int reads back as true.
                override fun createFromParcel(source: Parcel): WebIntentParams {
                    return WebIntentParams(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<WebIntentParams?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
