/*
 * Uploads listening duration, reading progress and section-completion reports. When the user is
 * not really logged in, duration and progress reports are not sent. They are saved in
 * NotLoginSaveDataPreferences as JSON wrappers that hold the payload under "request". When the
 * user is logged in, they go straight to a new ListenBookControlVm. The requestNotLogin methods
 * later gather the saved wrappers into one batch body. On success they clear the saved entries and
 * move local database or preference records onto the current user. READ_RATE_REPORT_TIME is shared
 * across calls and listener callbacks to throttle progress reports.
 */
package com.melvonix.listenbook.utils

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.tools.preferences.ListenPreferences
import com.brirafen.tools.preferences.NotLoginSaveDataPreferences
import com.brirafen.tools.utils.CommonLogger
import com.brirafen.tools.utils.GsonUtil
import com.brirafen.tools.utils.Md5Util
import com.brirafen.tools.utils.UserUtils
import com.melvonix.listenbook.vm.ListenBookControlVm
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalrorix.commonlib.model.ReadDurationReportDetail
import com.jalrorix.commonlib.model.ReadDurationReportInfo
import com.jalrorix.commonlib.model.ReadRateReportInfo
import com.jalrorix.greendao.DaoManager
import com.jalrorix.greendao.entity.ReadRecodeEntity
import com.jalrorix.greendao.entity.ReadTimeEntity
import com.jalrorix.tools.AppContextHolder
import com.jalrorix.util.Utils
import diyi.book.greendao.gen.ReadRecodeEntityDao
import diyi.book.greendao.gen.ReadTimeEntityDao
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ListenBookReportHelper {

    // 用于读书上报判断 READ_RATE_REPORT_TIME
    internal var READ_RATE_REPORT_TIME = 0L

    /**
     * 完成百分比上传
     */
    const val LISTEN_FINISH_TYPE = 2

    /**
     * 阅读完成上传
     */
    const val BOOK_FINISH_TYPE = 1

    /**
     * 时长上传
     *
     * @param book_id    书籍 id
     * @param chapter_id 章节 id
     * @param is_free    是否免费
     * @param times      时长
     */
    fun reportDuration(book_id: String, chapter_id: Int, is_free: Boolean, times: Int) {
        // Durations of 3 or less are dropped. For example, times = 3 sends and saves nothing,
        // while 4 is reported.
        if (times > 3) {
            val timeDetail = ReadDurationReportDetail(book_id, chapter_id, is_free, times)
            // The mass-report model takes a list, so the single detail is wrapped in a one-element
            // list.
            val readDurationReportInfo = ReadDurationReportInfo(mutableListOf(timeDetail))

            // Offline, only the bare detail is stored under "request", and
            // requestNotLoginReadDurationReport later rebuilds a batch from it.
            if (!UserUtils.isRealLogin()) {
                val readDurationReport = JsonObject()
                readDurationReport.add(
                    "request",
                    GsonUtil.parseJsonString(GsonUtil.createGsonString(timeDetail), JsonObject::class.java)
                )
                readDurationReport.addProperty("requestTrigger", "reportDuration")
                NotLoginSaveDataPreferences.saveReadDurationReport(readDurationReport)
            } else {
                // A fresh view model is created for each report, and no state is kept between
                // calls.
                val vm = ListenBookControlVm()
                vm.readDurationReportVm(readDurationReportInfo)
            }
        }
    }

    /**
     * 阅读进度上传
     *
     * @param book_id              需要上传的书籍id
     * @param section_count        书籍章节总数
     * @param complete_section_ids 当前书籍阅读过的章节（id）
     * @param finish_type          上传类型（BOOK_FINISH_TYPE / LISTEN_FINISH_TYPE）
     */
    fun reportFinish(book_id: String, section_count: Int, complete_section_ids: String, finish_type: Int, is_have_audio: Boolean) {
        // 5 秒内不重复上传，阅读完成类型除外
        if (System.currentTimeMillis() - READ_RATE_REPORT_TIME > 5 * 1000 || finish_type == BOOK_FINISH_TYPE) {
            // Reached only when more than 5000 ms have passed since the last stamp, or for
            // BOOK_FINISH_TYPE. For example, a stamp at 10000 ms and a LISTEN_FINISH_TYPE call at
            // 14000 ms is skipped.
            val readRateReportInfo = ReadRateReportInfo(
                book_id,
                section_count,
                complete_section_ids,
                finish_type,
                is_have_audio
            )

            if (!UserUtils.isRealLogin()) {
                val readReadRateReport = JsonObject()
                readReadRateReport.add(
                    "request",
                    GsonUtil.parseJsonString(GsonUtil.createGsonString(readRateReportInfo), JsonObject::class.java)
                )
                readReadRateReport.addProperty("requestTrigger", "reportFinish")
                // The book id is also kept beside the payload in the saved wrapper.
                readReadRateReport.addProperty("bookid", book_id)
                NotLoginSaveDataPreferences.saveReadRateReport(readReadRateReport)

                // Offline, the throttle stamp is set as soon as the report is saved.
                READ_RATE_REPORT_TIME = System.currentTimeMillis()
            } else {
                val vm = ListenBookControlVm()
                // Online, the stamp changes only when the listener fires. Until then it keeps its
                // old value, so calls in that window are not throttled by it.
                vm.readRateReportVm(readRateReportInfo, ReadRateReportListener())
            }
        }
    }

    /**
     * Stamps the time on both success and error, so the 5-second window counts from when the
     * request finishes.
     */
    class ReadRateReportListener : NetJavaListener<Any> {
        override fun onSuccess(obj: Any?) {
            READ_RATE_REPORT_TIME = System.currentTimeMillis()
        }

        override fun onError(throwable: Throwable?) {
            READ_RATE_REPORT_TIME = System.currentTimeMillis()
            CommonLogger.ifExecute(throwable?.message.toString())
        }
    }

    fun requestNotLoginReadDurationReport() {
        val readNotLoginReadDurationReport = NotLoginSaveDataPreferences.getReadDurationReportList()
        // With nothing saved, no network request is made.
        if (readNotLoginReadDurationReport.size == 0) {
            return
        }
        val saveDataJsonObj = JsonObject()
        val bookItemsJsonArray: JsonArray = JsonArray()
        // The array is attached before it is filled. The object holds the same array instance, so
        // items added below end up in the body.
        saveDataJsonObj.add("book_items", bookItemsJsonArray)
        for (noReportJsonObj in readNotLoginReadDurationReport) {
            // Wrappers without a "request" key, or whose request is not a JSON object, are
            // skipped.
            if (noReportJsonObj.has("request") && noReportJsonObj["request"] is JsonObject) {
                val itemJsonObj = noReportJsonObj["request"].asJsonObject
                // A saved request that carries its own book_items array is flattened into the
                // batch, and otherwise the request itself becomes one item. For example, saved
                // entries {book_items:[a,b]} and c give book_items [a,b,c].
                if (itemJsonObj.has("book_items") && itemJsonObj["book_items"] is JsonArray) {
                    val bookItemsJsonArrayNo: JsonArray = itemJsonObj["book_items"].asJsonArray
                    bookItemsJsonArray.addAll(bookItemsJsonArrayNo)
                } else {
                    bookItemsJsonArray.add(itemJsonObj)
                }
            }
        }

        val listenBookControlVm = ListenBookControlVm()
        // The saved entries are cleared only by the listener's success path.
        listenBookControlVm.readDurationReportMassVm(saveDataJsonObj, NotLoginReadDurationListener())
    }

    /**
     * On error, only a log line is written and the saved entries stay for a later retry.
     */
    class NotLoginReadDurationListener : NetJavaListener<Any> {
        override fun onSuccess(obj: Any?) {
            CommonLogger.ifExecute(obj.toString())
            NotLoginSaveDataPreferences.clearNotLoginReadDurationReport()
        }

        override fun onError(throwable: Throwable?) {
            CommonLogger.ifExecute(throwable?.message.toString())
        }
    }

    fun requestNotLoginReadRateReport() {
        val readNotLoginRateReport = NotLoginSaveDataPreferences.getReadRateReport_2()
        if (readNotLoginRateReport.size == 0) {
            return
        }
        val saveDataJsonObj = JsonObject()
        val dataJsonArray: JsonArray = JsonArray()
        // Each saved request object becomes one element of the "data" array.
        saveDataJsonObj.add("data", dataJsonArray)
        for (noReportJsonArr in readNotLoginRateReport) {
            if (noReportJsonArr.has("request")) {
                val itemJsonObj = noReportJsonArr["request"].asJsonObject
                dataJsonArray.add(itemJsonObj)
            }
        }

        val listenBookControlVm = ListenBookControlVm()
        listenBookControlVm.readRateMassReportVm(saveDataJsonObj, object : NetJavaListener<Any> {
            override fun onSuccess(obj: Any) {
                val readTimeEntityDao = DaoManager.getInstance().getDao(ReadTimeEntityDao::class.java)
                val readRecodeEntityDao = DaoManager.getInstance().getDao(ReadRecodeEntityDao::class.java)
                // A fixed Locale.US keeps the day string in ASCII digits whatever the device
                // locale is.
                val format = SimpleDateFormat("yyyyMMdd", Locale.US)
                // Walks the same array that was sent, so every local record matches an item the
                // server accepted.
                for (noReportJsonArr in dataJsonArray) {
                    if (noReportJsonArr is JsonObject) {
                        // Missing keys fall back to an empty book id, an empty audio id and a
                        // start time of 0.
                        val bookId: String = if (noReportJsonArr.has("bookId")) noReportJsonArr["bookId"].asString else ""
                        val mAudioId: String = if (noReportJsonArr.has("_audioid")) noReportJsonArr["_audioid"].asString else ""
                        val reportStartTime: Long = if (noReportJsonArr.has("reportstarttime")) noReportJsonArr["reportstarttime"].asLong else 0
                        val dateString = format.format(Date(reportStartTime))

                        AppContextHolder.getContext()
                        // Records a 1000 ms reading span starting at the report's start time,
                        // under the current user id.
                        val readTimeEntity = ReadTimeEntity(
                            Utils.getUserId(),
                            bookId,
                            reportStartTime,
                            reportStartTime + 1000,
                            dateString,
                        )
                        // insertOrReplace overwrites any existing row with the same key rather
                        // than failing.
                        readTimeEntityDao.insertOrReplace(readTimeEntity)

                        AppContextHolder.getContext()
                        // Stores a reading record that links the book and audio id to the current
                        // user.
                        val readRecodeEntity = ReadRecodeEntity(
                            Utils.getUserId(),
                            bookId,
                            mAudioId,
                        )
                        readRecodeEntityDao.insertOrReplace(readRecodeEntity)

                        // 清除未登录用户（userid 为 "0"）的阅读时间记录
                        val timeEntityMinList = readTimeEntityDao.queryBuilder()
                            .where(ReadTimeEntityDao.Properties.Userid.eq("0"))
                            .build()
                            .list()
                        // Removes every row with userid "0". Only the first item's pass finds
                        // rows, unless more rows appear in between.
                        for (readTimeEntityMin in timeEntityMinList) {
                            readTimeEntityDao.delete(readTimeEntityMin)
                        }
                    }
                }

                // The saved entries are cleared only after all items have been written locally.
                NotLoginSaveDataPreferences.clearNotLoginReadRateReport()
            }

            override fun onError(throwable: Throwable?) {
                CommonLogger.ifExecute(throwable?.message.toString())
            }
        })
    }

    fun requestNotLoginUserAudioDurationReport() {
        val notLoginUserAudioDurationReport = NotLoginSaveDataPreferences.getUserAudioDurationReport_2()
        if (notLoginUserAudioDurationReport.size == 0) {
            return
        }
        val saveDataJsonObj = JsonObject()
        val dataJsonArray: JsonArray = JsonArray()
        saveDataJsonObj.add("data", dataJsonArray)
        // The batch body always carries is_test = 0.
        saveDataJsonObj.addProperty("is_test", 0)
        for (reportArr in notLoginUserAudioDurationReport) {
            // Saved entries are sent as they are, with no "request" unwrapping.
            dataJsonArray.add(reportArr)
        }

        val listenBookControlVm = ListenBookControlVm()
        listenBookControlVm.userAudioDurationMassReportVm(saveDataJsonObj, object : NetJavaListener<Any> {
            override fun onSuccess(obj: Any) {
                AppContextHolder.getContext()
                // A key template of the form "<userId>_rang_%s", filled in per item with an MD5 of
                // the audio URL.
                val mmKey = Utils.getUserId() + "_rang_%s"
                for (reportArr in dataJsonArray) {
                    if (reportArr is JsonObject) {
                        // A missing duration becomes -1, and a missing URL is hashed as an empty
                        // string.
                        val duration = if (reportArr.has("duration")) reportArr["duration"].asInt else -1
                        val mAudioUrl = if (reportArr.has("_mAudioUrl")) reportArr["_mAudioUrl"].asString else ""
                        val mmChapterKey = String.format(mmKey, Md5Util.md5(mAudioUrl))
                        // Stores the uploaded duration under the current user's key for that audio
                        // URL.
                        ListenRangTimeReportHelper.setReportSP(mmChapterKey, duration)

                        // Clears the matching key for userid "0", so the same audio is no longer
                        // tracked under the logged-out prefix.
                        val notLoginMmChapterKey = String.format("0_rang_%s", Md5Util.md5(mAudioUrl))
                        ListenRangTimeReportHelper.setReportSPClear(notLoginMmChapterKey)
                    }

                    NotLoginSaveDataPreferences.clearNotLoginUserAudioDurationReport()
                }
            }

            override fun onError(throwable: Throwable?) {
                CommonLogger.ifExecute(throwable?.message.toString())
            }
        })
    }

    /**
     * Reports a section as finished at most once per book and section, and skips keys already
     * stored in preferences.
     */
    fun reportReadSectionSuspendVM(bookId: String, sectionId: Int, contentId: String, netJavaListener: NetJavaListener<JsonObject>? = null) {
        // Trims the book id and joins it with the section, so " 12 " and 5 give "12_5".
        val mmKey = bookId.trim() + "_" + sectionId
        // A key that is already recorded returns at once, without calling the listener.
        if (ListenPreferences.reportReadSectionFinishStringSetMMKV.contains(mmKey)) {
            return
        }

        val params = HashMap<String, Any>()
        params["content_id"] = contentId
        params["section_id"] = sectionId.toString()
        val listenBookControlVm = ListenBookControlVm()
        listenBookControlVm.reportReadSectionSuspendVM(params, object : NetJavaListener<JsonObject> {
            override fun onSuccess(obj: JsonObject?) {
                // The caller's listener runs before the key is recorded.
                netJavaListener?.onSuccess(obj)

                val stream = ListenPreferences.reportReadSectionFinishStringSetMMKV
                // Adds the key to the stored collection and assigns the result back to the
                // preference property.
                ListenPreferences.reportReadSectionFinishStringSetMMKV = stream + mmKey
            }

            override fun onError(throwable: Throwable?) {
                // On error, no key is stored, so a later call with the same book and section tries
                // again.
                netJavaListener?.onError(throwable)
            }
        })
    }
}
