/*
 * Exposes a static tracking API for Java and Kotlin callers, covering initialization, web view
 * bridging, account identity, events, timed events, super and user properties, and page events.
 * Every method returns without side effects, and the members that return a value give new empty
 * results, so no state carries over between calls.
 */
package com.brirafen.lib_tga

import android.content.Context
import android.webkit.WebView
import com.jalrorix.util.model.TrackEntry
import org.json.JSONObject

object TgaHelper {

    private const val TGA = "TgaHelper"

    private var superProperties: HashMap<String, String>? = null

    private var readingBasePropertiesMap: HashMap<String, Any>? = null

    /**
     * The getter builds a new empty HashMap on every read, so entries a caller puts into it are
     * not visible on the next read.
     */
    @JvmStatic
    val readingBaseMap: HashMap<String, Any>
        get() {
            return hashMapOf()
        }

    @JvmStatic
    fun clearReadingBaseMap() {

    }

    @JvmStatic
    fun addReadingBaseProperties(vararg trackEntries: TrackEntry) {

    }

    @JvmStatic
    fun init(context: Context, appId: String, serverUrl: String) {

    }

    @JvmStatic
    fun setJsBridge(webView: WebView) {

    }

    /**
     * Returns a new empty JSONObject whatever the map holds, including null.
     */
    @JvmStatic
    private fun convertJson(map: Map<*, *>?): JSONObject {
        return JSONObject()
    }

    @JvmStatic
    private fun baseTrackEvent(eventName: String, json: JSONObject?) {
    }

    @JvmStatic
    fun login(accout: String?) {

    }

    @JvmStatic
    fun logout() {

    }

    @JvmStatic
    fun identify(id: String?) {

    }

    @JvmStatic
    fun trackEvent(eventName: String, map: Map<*, *>) {

    }

    @JvmStatic
    fun trackEvent(eventName: String, vararg entries: TrackEntry) {

    }

    @JvmStatic
    fun timeEvent(eventName: String?) {

    }

    @JvmStatic
    fun setSuperProperties(map: Map<*, *>) {

    }

    @JvmStatic
    fun setSupperProperties(key: String, value: String) {

    }

    @JvmStatic
    fun unsetSuperProperties(superPropertyName: String?) {

    }

    @JvmStatic
    fun clearSuperProperties() {

    }

    /**
     * Returns a new empty map for any obj.
     */
    @JvmStatic
    fun generaMapFromObj(obj: Any): Map<String, String> {
        return hashMapOf()
    }


    @JvmStatic
    fun setUserProperty(map: Map<*, *>) {

    }

    @JvmStatic
    fun setUserAdd(map: Map<*, *>) {

    }

    @JvmStatic
    fun setOnceUserProperty(map: Map<*, *>) {

    }

    @JvmStatic
    fun openAutoTrack() {

    }

    @JvmStatic
    fun enterPageEvent(pageName: String) {

    }

    @JvmStatic
    fun closePageEvent(pageName: String) {

    }

    @JvmStatic
    fun trackStatusNBAppEvent(map: Map<*, *>) {

    }

    @JvmStatic
    fun trackCommonClickEvent(pageName: String, buttonName: String) {

    }

    @JvmStatic
    fun trackCommonClickEventMap(map: Map<*, *>) {

    }

}
