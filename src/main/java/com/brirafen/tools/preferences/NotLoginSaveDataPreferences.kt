/*
 * Keeps three lists of report records collected while not logged in, each persisted as one JSON
 * array string in the not_login_save_data MMKV store. A list is loaded from its stored string on
 * the first save or get call for it, guarded by its own init flag. From then on the in-memory list
 * is the working copy, and each save appends and rewrites the whole string. Get methods return the
 * live list itself. Clear methods blank the string and empty the list.
 */
package com.brirafen.tools.preferences

import com.brirafen.tools.utils.GsonUtil
import com.brirafen.tools.utils.StringUtil
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV

/**
 * 未登录保存数据
 */
object NotLoginSaveDataPreferences : BasePreference() {
    override val kv: MMKV = MMKV.mmkvWithID("not_login_save_data")

    private var userAudioDurationReport by mmkvString()

    private var readRateReport by mmkvString()

    private var readDurationReport by mmkvString()

    /**
     * Stays true until the first save or get, so the stored string is parsed at most once per
     * process. Clearing never sets it back, so later calls work only from the in-memory list.
     */
    private var initReadDurationReport: Boolean = true
    private var readDurationReportList: MutableList<JsonObject> = ArrayList()

    fun saveReadDurationReport(jsonObject: JsonObject) {
        if (initReadDurationReport) {
            initReadDurationReport = false
            // If nothing has been stored yet, parsing is skipped and the list starts empty.
            if (StringUtil.stringIsNotEmpty(readDurationReport)) {
                readDurationReportList.addAll(GsonUtil.toList(readDurationReport, JsonObject::class.java))
            }
        }
        readDurationReportList.add(jsonObject)
        // The full list is serialized each time, so after n saves the stored string holds all n
        // records.
        readDurationReport = GsonUtil.createGsonString(readDurationReportList)
    }

    fun getReadDurationReportList(): List<JsonObject> {
        if (initReadDurationReport) {
            initReadDurationReport = false
            if (StringUtil.stringIsNotEmpty(readDurationReport)) {
                readDurationReportList.addAll(GsonUtil.toList(readDurationReport, JsonObject::class.java))
            }
        }
        return readDurationReportList
    }

    private var initReadRateReport: Boolean = true
    private var readRateReportList: MutableList<JsonObject> = ArrayList()

    fun saveReadRateReport(jsonObject: JsonObject) {
        if (initReadRateReport) {
            initReadRateReport = false
            if (StringUtil.stringIsNotEmpty(readRateReport)) {
                readRateReportList.addAll(GsonUtil.toList(readRateReport, JsonObject::class.java))
            }
        }
        // Writes the current epoch milliseconds into the caller's object in place. A
        // reportstarttime already present is replaced.
        jsonObject.addProperty("reportstarttime", System.currentTimeMillis())
        readRateReportList.add(jsonObject)
        readRateReport = GsonUtil.createGsonString(readRateReportList)
    }

    fun getReadRateReport_2(): List<JsonObject> {
        if (initReadRateReport) {
            initReadRateReport = false
            if (StringUtil.stringIsNotEmpty(readRateReport)) {
                readRateReportList.addAll(GsonUtil.toList(readRateReport, JsonObject::class.java))
            }
        }
        return readRateReportList
    }


    private var initUserAudioDurationReport = true
    private var userAudioDurationReportList: MutableList<JsonObject> = ArrayList()

    fun saveUserAudioDurationReport(jsonObject: Map<String, Any?>) {
        if (initUserAudioDurationReport) {
            initUserAudioDurationReport = false
            if (StringUtil.stringIsNotEmpty(userAudioDurationReport)) {
                userAudioDurationReportList.addAll(
                    GsonUtil.toList(userAudioDurationReport, JsonObject::class.java)
                )
            }
        }
        // The map is turned into JSON text and parsed back into a JsonObject, so it can share one
        // list type with the stored records.
        userAudioDurationReportList.add(
            GsonUtil.changeGsonToBean(
                GsonUtil.createGsonString(jsonObject),
                JsonObject::class.java
            )
        )
        userAudioDurationReport = GsonUtil.createGsonString(userAudioDurationReportList)
    }

    fun getUserAudioDurationReport_2(): List<JsonObject> {
        if (initUserAudioDurationReport) {
            initUserAudioDurationReport = false
            if (StringUtil.stringIsNotEmpty(userAudioDurationReport)) {
                userAudioDurationReportList.addAll(
                    GsonUtil.toList(userAudioDurationReport, JsonObject::class.java)
                )
            }
        }
        return userAudioDurationReportList
    }

    /**
     * 清除 未登录 听课上报
     */
    fun clearNotLoginUserAudioDurationReport() {
        // Blanking the string and clearing the list together keeps them matched, because the init
        // flag is already false and the store is not read again.
        userAudioDurationReport = ""
        userAudioDurationReportList.clear()
    }

    /**
     * 清除 未登录 阅读率上报
     */
    fun clearNotLoginReadRateReport() {
        readRateReport = ""
        readRateReportList.clear()
    }

    /**
     * 清除 未登录 阅读时长上报
     */
    fun clearNotLoginReadDurationReport() {
        readDurationReport = ""
        readDurationReportList.clear()
    }
}
