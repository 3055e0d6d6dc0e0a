/*
 * Runs a counting-up study timer and publishes its display text and state through LiveData.
 * setDefaultData seeds the elapsed seconds, start or goOn launch a one-second tick coroutine, and
 * setPause, close and setPauseByAppStatu cancel it. comolete fires when the daily budget in
 * limiTime runs out. Elapsed seconds live in defaultTime, seconds since the last report live in
 * singleCount, and postTime reports the total through jishiReqBean. Status values used here are 0
 * after reset, 1 while running and 2 while paused.
 */
package diyi.book.vm

import com.brirafen.common.api.ApiHandler
import com.brirafen.common.bean.TimerComponentModel
import com.brirafen.common.vm.BaseViewModel
import com.brirafen.common.vm.StateLiveData
import com.jalrorix.tools.EventTracker
import diyi.book.api.BookApi
import diyi.book.bean.JishiReqBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import jalrorix.sdk.SDKController

class TimerComponentVm : BaseViewModel() {

    /**
     * Handle to the running tick coroutine, cancelled by stopTimer.
     */
    private var job: Job? = null

    var defaultTime: Int = 0
    /**
     * Seconds ticked since the last postTime call; close sends a report only when this is
     * non-zero.
     */
    var singleCount: Int = 0
    var jishiReqBean: JishiReqBean? = null
    val pauseClickCountLiveData = StateLiveData<Int>()
    /** 当天剩余总时长 秒 */
    var limiTime = if (SDKController.DEBUG) 5 * 60 + 1 else 4 * 60 * 60 + 1 //调试模式下 当天限制暂停5分钟
    var pauseClickCount: Int = 0 //当天暂停点击次数

    val dataLiveData = StateLiveData<TimerComponentModel>()
    /**
     * Every assignment, including the one in setDefaultData, pushes the new model to dataLiveData.
     */
    var mData: TimerComponentModel? = null
        set(value) {
            field = value
            value?.setStatus(dataLiveData)
        }

    fun setShowStyle(mShowStyle: String) {
        mData?.style = mShowStyle
        mData?.setStatus(dataLiveData)
    }


    fun setDefaultData(time: Int) {
        defaultTime = time
        mData = TimerComponentModel().apply {
            if (time > 0) {
                val minute = time / 60
                // Pads to two digits: time 65 gives minute 1 and second 5, so timestr becomes
                // "01:05" and the model starts paused.
                val ms = if (minute < 10) ("0" + minute) else minute
                val second = time % 60
                val ss = if (second < 10) ("0" + second) else second
                timestr = ("$ms:$ss")
                status = 2
            } else {
                timestr = ("00:00")
            }
        }
    }


    fun setDataStatus(status: Int) {
        if (mData == null) {
            mData = TimerComponentModel()
        }
        if (status == 1) {
            // Each time the timer enters the running state, the observer is told how many user
            // pauses are already used.
            pauseClickCountLiveData.postSuccess(pauseClickCount)
        }
        mData!!.setStatus(status, dataLiveData)
    }


    fun start() {
        setDataStatus(1)
        startTimer()
        trackEvent("开始计时")
    }

    fun setPause(isUser: Boolean) {
//        当日暂停次数统计   自动暂停不计入次数
        if (isUser && pauseClickCount >= 3) {
            return
        }
        trackEvent("暂停", defaultTime)
        if (isUser) {
            pauseClickCount++
        }
        stopTimer()
        setDataStatus(2)
    }

    fun comolete() {
        stopTimer()
        postTime()
        eventLiveData.postSuccess(0)
        trackEvent("完成计时", defaultTime)
    }

    fun reset() {
//        重置默认暂停次数0次
        pauseClickCount = 0
        pauseClickCountLiveData.postSuccess(0)
        mData?.timestr = "00:00"
        limiTime = if (SDKController.DEBUG) 5 * 60 + 1 else 4 * 60 * 60 + 1 //调试模式下 当天限制暂停5分钟
        setDataStatus(0)
        defaultTime = 0
        stopTimer()
        postTime()
        trackEvent("重新开始")
    }

    fun goOn() {
        startTimer()
        setDataStatus(1)
        trackEvent("继续计时")
    }

    fun close() {
        if (mData != null) {
            // Reports only when the timer has ticked at least once since the last report; either
            // way the observer receives event 1.
            if (defaultTime != 0) {
                stopTimer()
                if (singleCount != 0) {
                    postTime()
                }
                eventLiveData.postSuccess(1)
            } else {
                stopTimer()
                eventLiveData.postSuccess(1)
            }
        }
    }


    fun setPauseByAppStatu() {
        if (mData != null) {
            // An app-driven pause passes false, so it does not use up the user's pauses.
            if (mData!!.status == 1) {
                setPause(false)
            }
            if (defaultTime != 0) {
                stopTimer()
                postTime()
            }
        }
    }

    fun postTime() {
        val request = jishiReqBean
        if (request != null) {
            load {
                singleCount = 0
                // Duration is taken from defaultTime inside the load block, and singleCount
                // restarts from zero there.
                jishiReqBean!!.duration = defaultTime
                ApiHandler.getBaseApi(BookApi::class.java).reportUserTimer(request)
            }.result({}, showLoading = false)
        }
    }


    fun startTimer() {
        // GlobalScope is not tied to this ViewModel, so onCleared must cancel the job or ticks
        // would continue after the ViewModel is cleared.
        job = GlobalScope.launch(Dispatchers.Main) {
            while (isActive) {
                // When the daily budget is spent, the elapsed time is pinned to the cap and
                // comolete cancels this job, so continue ends the loop through isActive.
                if (limiTime <= 0) {
                    defaultTime = if (SDKController.DEBUG) 5 * 60 else  4 * 60 * 60 //调试模式下 当天限制暂停5分钟
                    comolete()
                    continue
                }
                // Minutes are not wrapped at an hour: 3725 seconds show as "62:05".
                val ms = if (defaultTime / 60 < 10) ("0" + defaultTime / 60) else defaultTime / 60
                val ss = if (defaultTime % 60 < 10) ("0" + defaultTime % 60) else defaultTime % 60
                mData?.timestr = ("$ms:$ss")
                mData?.setStatus(dataLiveData)
                delay(1000)
                defaultTime++
                defaultTime.toString()
                // The budget drops by one second per tick, in step with defaultTime.
                limiTime--
                singleCount++
            }
        }
    }

    fun stopTimer() {
        job?.cancel()
    }

    override fun onCleared() {
        stopTimer()
        super.onCleared()
    }

    private fun trackEvent(btnName: String, lastTime: Int = -1) {
        val map = hashMapOf<String, String>().apply {
            put("page", "智能练习-计时器")
            put("button", btnName)
            // -1 marks "no duration", so the lasttime key is left out.
            if (lastTime != -1) put("lasttime", lastTime.toString())
        }
        EventTracker.report(map)
    }
}
