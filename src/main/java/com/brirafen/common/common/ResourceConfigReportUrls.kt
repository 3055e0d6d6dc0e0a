/*
 * Extracts the page-duration report URL from a Gson config object and keeps it in a process-wide
 * mutable property. Callers must run parsePageDurationReportUrl before reading
 * pageDurationReportUrl, which stays empty until a URL is found.
 */
package com.brirafen.common.common

import com.google.gson.JsonObject

/**
 * 从 config 的 report_urls 中解析上报地址。
 */
object ResourceConfigReportUrls {
    /** config 中上报地址的字段名 */
    private const val REPORT_URLS = "report_urls"
    private const val PAGE_DURATION_REPORT_URL = "page_duration_report_url"

    /**
     * 从 config 中解析 report_urls.page_duration_report_url。
     * @param resourceConfig 配置对象，可为 null
     */
    fun parsePageDurationReportUrl(resourceConfig: JsonObject?) {
        try {
            // A null config, missing keys or a non-object report_urls leave the stored URL as it
            // was.
            if (resourceConfig != null && resourceConfig.has(REPORT_URLS) && resourceConfig.get(REPORT_URLS).isJsonObject) {
                val reportUrls = resourceConfig.get(REPORT_URLS).asJsonObject
                if (reportUrls.has(PAGE_DURATION_REPORT_URL)) {
                    pageDurationReportUrl = reportUrls.get(PAGE_DURATION_REPORT_URL).asString
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 当前页面时长上报地址 */
    var pageDurationReportUrl: String = ""
}
