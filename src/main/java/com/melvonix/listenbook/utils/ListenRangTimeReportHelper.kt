/*
 * Tracks which one-second slots of the current audio have been heard and reports the heard count
 * to the server. initRang sizes or restores a list of ListenRangInfo slots, updateListenState
 * marks slots as playback moves, and reportRangData counts marked slots and either sends them or,
 * for guests, stores them locally. Slots and the last reported count live in preferences keyed by
 * the MD5 of mAudioUrl, so that URL must be set before any load or save.
 */
package com.melvonix.listenbook.utils

import android.text.TextUtils
import com.brirafen.tools.preferences.ListenPreferences
import com.brirafen.tools.preferences.NotLoginSaveDataPreferences
import com.brirafen.tools.utils.CommonLogger.commonLogger
import com.brirafen.tools.utils.CommonLogger.functionEnter
import com.brirafen.tools.utils.Md5Util
import com.brirafen.tools.utils.UserUtils
import com.melvonix.listenbook.ListenBookController
import com.melvonix.listenbook.model.ListenRangInfo
import com.melvonix.listenbook.vm.ListenBookControlVm
import com.google.gson.Gson
import com.jalrorix.tools.AppContextHolder
import com.jalrorix.util.AppPrefs
import com.jalrorix.util.Utils
import jalrorix.sdk.SDKController

/**
 * 听读本，区间计算上传监听时长
 * 1、计算播放的总时长
 * 2、总时长切割为 1000毫秒 的区间时间段，由这些区间时间段拼装成的监听时长 进行上传服务器操作
 * 3、区间时间段的监听状态由播放位置更新，被播放到的区间算为被收听的时间段
 * 4、上传的时候判断监听时长是否为全部播放完成，如果播放完成，本地记录这段上传任务已完成
 */
object ListenRangTimeReportHelper {

    //区间时间毫秒
    const val TIME_SPACE = 1000

    //区分时长当前音频地址
    var mAudioUrl: String? = null

    //区分时长当前音频播放总时长(毫秒)
    internal var mTotalDuration: Long = 0
    //当前播放总时间被 SPACE 毫秒分为时长段的数量
    private var playRangNum = 0
    //分段 排序列表,标记监听状态
    private var playRangList = mutableListOf<ListenRangInfo>()

    /**
     * Index of the slot last marked; -1 before any marking or after releaseRang.
     */
    private var mCurrentIndex = -1

    private lateinit var SP_RANG_KEY: String
    private lateinit var SP_REPORT_KEY: String

    /**
     * Both templates take a prefix from Utils.f() and keep a %s slot for the URL's MD5; the
     * context given to let is not used.
     */
    init {
        SP_RANG_KEY = AppContextHolder.getContext().let {
            Utils.f() + "_rang_%s"
        }

        SP_REPORT_KEY = AppContextHolder.getContext().let {
            Utils.f() + "_report_%s"
        }

    }


    /**
     * 初始化 区间监听 信息
     */
    fun initRang(url: String, duration: Long) {

        // Measured on the list left from the previous URL; an empty list gives 0/0, which is NaN
        // for Float, so the < 80 check fails and setup continues.
        var progress = getPlayCompleteness()

        functionEnter("initRang", "url：$url duration：$duration getPlayCompleteness() $progress")

        if (TextUtils.isEmpty(url) || duration <= 0) {
            return
        }

        if (mAudioUrl == url &&
            progress < 80
        ) {
            return
        }

        // Saves the old slots under the old URL's key before they are cleared.
        releaseRang()

        // With TIME_SPACE at 1000 this equals duration, and one slot is added when duration is not
        // a multiple of 1000, so 2500 gives 2501 slots.
        playRangNum = (duration * 1000 / TIME_SPACE).toInt()

        if (duration % TIME_SPACE != 0L) {
            //求余有剩余部分时长累加一个区间段
            playRangNum += 1
        }

        // Must precede getRangSP, since the preference file and key are derived from mAudioUrl.
        mAudioUrl = url
        mTotalDuration = duration

        getRangSP()?.let {
            //有本地数据 使用本地数据
            if (it.size > 0) {
                playRangList = it
            }
        }

        progress = getPlayCompleteness()

        // && binds tighter than ||, so this resets when no slots exist, or when 80% or more is
        // heard and isListenBookSection is false; otherwise a restored list is kept even if its
        // size differs from playRangNum.
        if (playRangList.size == 0 ||
            progress >= 80 && !ListenBookController.isListenBookSection
        ) {
            //音频地址、音频总时长改变 或进度大于标准（切章节是否重置？）
            functionEnter("initRang", " 重置 ")

            playRangList.clear()

            // The range is exclusive, so the list holds playRangNum entries.
            for (i in 0 until playRangNum) {
                playRangList.add(ListenRangInfo())
            }
        }

    }


    /**
     * 更新当前播放
     * @param index 播放分区段
     */
    fun updateListenState(index: Int) {
        // Only a new index below the list size is handled, and marking only sets isListen to true,
        // never back.
        if (mCurrentIndex != index && playRangList.size > 0 && index < playRangList.size) {
            mCurrentIndex = index

            val rang = playRangList[mCurrentIndex]

            if (!rang.isListen) {
                rang.isListen = true
            }
        }
    }

    /**
     * 获取播放情况
     * @return 分段列表
     */
    fun getPlayRangList() = playRangList

    /**
     * 获取播放完成度 百分比 80%以上为实际播放完成
     * @return _playCompleteness
     */
    fun getPlayCompleteness(): Float {
        // Percentage of heard slots, e.g. 8 of 10 gives 80.0; an empty list gives NaN.
        val num = playRangList.count { it.isListen }.toFloat()

        return (num * 100) / playRangList.size
    }

    private fun debugPrint() {
        if (SDKController.DEBUG) {
            playRangList.forEach {
                if (it.isListen) {
                    commonLogger("isListen:" + true)
                }
            }
        }
    }

    /**
     * 切换下一段数据的时候或者关闭播放页面要进行数据的记录
     */
    fun saveLocalSP() {
        if (mAudioUrl != null) {
            setRangSP(playRangList)
        }
    }

    /**
     *获取 播放时长上传
     */
    fun getNeedReportRang(): MutableList<ListenRangInfo>? {
        // Null when there are no slots, but an empty list when slots exist and none was heard.
        if (playRangList.size > 0) {
            val list = mutableListOf<ListenRangInfo>()
            playRangList.forEach {
                if (it.isListen) {
                    list.add(it)
                }
            }
            commonLogger("needSecond:${list.size}")
            return list
        }
        return null
    }

    /**
     *后台提交数据 更新发送后的状态 --------------------------------
     * @param bookId id
     * @param sectionId id
     * @param sectionName id
     */
    fun reportRangData(bookId: String, sectionId: String, sectionName: String?) {
        // Key in the set of sections whose full duration was already reported; whitespace around
        // the ids is dropped.
        val bookSectionKey = "${bookId.trim()}_${sectionId.trim()}"

        if(ListenPreferences.userAudioDurationReportFinishStringSetMMKV.contains(bookSectionKey)){
            //已经完成上传不在记录
            return
        }

        // Its size is compared with getReportSP, which is -1 until a count is saved, so an
        // unchanged or zero count sends nothing.
        val needReportRang = getNeedReportRang()

        //有区间数据时才进行监听时长的上传
        if (needReportRang != null) {
            //监听时长
            val duration = needReportRang.size

            //已经上报数据
            val localReportDuration = getReportSP()

            //如果时长和本地已经上传的时长相同，不需要要再次上传
            if (duration != localReportDuration && duration > 0) {

                //本地保存的监听时长不超过区间段总数量
                var saveLocalDuration = duration

                // When the listened count reaches playRangNum, the full duration is reported and
                // the stored count is capped.
                val reportDuration = if (duration >= playRangNum) {
                    //全部区间时间段都监听完毕默认为全部时长
                    saveLocalDuration = playRangNum
                    // Example: with 300 slots all heard, the report carries mTotalDuration instead
                    // of 300, while 300 is what gets stored locally.
                    mTotalDuration.toInt()
                } else {
                    duration
                }

                val params = mutableMapOf<String, Any?>()
                params["bookid"] = bookId
                params["section_id"] = sectionId
                params["section_name"] = sectionName
                params["duration"] = reportDuration
                params["total_duration"] = mTotalDuration

                functionEnter(
                    "reportRangData",
                    "bookSectionKey：$bookSectionKey  duration：$duration playRangNum：$playRangNum mAudioUrl $mAudioUrl localReportDuration $localReportDuration"
                )

                //登录用户
                if (UserUtils.isRealLogin()) {
                    // Follow-up work is in the lambda passed here; it uses reportDuration,
                    // saveLocalDuration and localReportDuration as captured in this call.
                    ListenBookControlVm().reportListenTimeVm(params) {
                        if (reportDuration == mTotalDuration.toInt()){
                            // Once added, later reportRangData calls for this book and section
                            // return at the check above.
                            ListenPreferences.userAudioDurationReportFinishStringSetMMKV = ListenPreferences.userAudioDurationReportFinishStringSetMMKV + bookSectionKey
                        }

                        //如果是当前音频，必需实际时长大于保存的时长
                        if (saveLocalDuration > localReportDuration) {
                            //保存实际监听时长
                            setReportSP(saveLocalDuration)
                        }
                    }

                } else {
                    //游客植入音频URL标识
                    params["_mAudioUrl"] = mAudioUrl

                    //未登录时本地保存
                    NotLoginSaveDataPreferences.saveUserAudioDurationReport(params)
                }

            }


        }
    }

    /**
     * 设置区间进度缓存
     */
    private fun setRangSP(data: MutableList<ListenRangInfo>) {
        // The slots are stored as JSON, using the same URL-derived string as both preference file
        // name and key.
        val gson = Gson()
        val json = gson.toJson(data)

        AppPrefs.getInstance(AppContextHolder.getContext()).getPrefs(getRangSPKey()).edit()
            .putString(getRangSPKey(), json).apply()
    }

    /**
     * 获取区间进度缓存
     */
    private fun getRangSP(): MutableList<ListenRangInfo>? {
        // RangInfoListToken gives Gson the generic list type needed to rebuild the slots.
        val string = AppPrefs.getInstance(AppContextHolder.getContext()).getPrefs(getRangSPKey())
            .getString(getRangSPKey(), null)
        if (string != null){
            val gson = Gson()
            val listenTime = gson.fromJson<MutableList<ListenRangInfo>>(
                string,
                RangInfoListToken().type
            )
            return listenTime
        }
        return null
    }

    /**
     * 设置区间进度缓存
     */
    fun setReportSP(report: Int) {
        // The report count sits in the same preference file as the slot list, under the separate
        // report key.
        AppPrefs.getInstance(AppContextHolder.getContext()).getPrefs(getRangSPKey()).edit()
            .putInt(getReportSPKey(), report).apply()
    }

    /**
     * 设置区间进度缓存
     */
    fun setReportSP(sp:String, report: Int) {
        AppPrefs.getInstance(AppContextHolder.getContext()).getPrefs(sp).edit()
            .putInt(getReportSPKey(), report).apply()
    }

    fun setReportSPClear(sp: String) {
        // Removes every entry in the named preference file, not only the report key.
        AppPrefs.getInstance(AppContextHolder.getContext()).getPrefs(sp).edit()
            .clear().apply()
    }

    /**
     * 获取区间进度缓存
     */
    private fun getReportSP(): Int {
        return AppPrefs.getInstance(AppContextHolder.getContext()).getPrefs(getRangSPKey())
            .getInt(getReportSPKey(), -1)
    }

    /**
     * 获取根据音频地址组装的缓存key
     */
    private fun getRangSPKey(): String {
        // Without a URL, all callers share one key built from the template alone.
        if (mAudioUrl != null && mAudioUrl!!.isNotEmpty()) {
            val md5Url = Md5Util.md5(mAudioUrl)
            return String.format(SP_RANG_KEY, md5Url)
        }

        return String.format(SP_RANG_KEY, "")
    }

    /**
     * 获取根据音频地址组装的缓存key
     */
    private fun getReportSPKey(): String {
        val md5Url = Md5Util.md5(mAudioUrl)
        return String.format(SP_REPORT_KEY, md5Url)
    }


    /**
     * 释放区间监听数据
     */
    fun releaseRang() {

        functionEnter("releaseRang")

        // Must run while mAudioUrl still names the old audio; mTotalDuration and playRangNum are
        // left unchanged.
        saveLocalSP()
        playRangList.clear()
        mAudioUrl = null
        mCurrentIndex = -1
    }
}
