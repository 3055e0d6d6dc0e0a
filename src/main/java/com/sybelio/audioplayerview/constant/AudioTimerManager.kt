/*
 * Runs a sleep timer for the audio player. The timer type and the countdown start time are kept in
 * the "shared_preferences_set" preferences and read back on every check. startTimeTask() records
 * the start and posts runTimer to a Handler, which calls checkTimeModel() about once a second
 * until the elapsed whole minutes reach the type value; it then notifies updateTimeListener with
 * true. The values 15, 30 and 60 also serve as the countdown length in minutes.
 */
package com.sybelio.audioplayerview.constant

import android.os.Handler

import com.sybelio.audioplayerview.utils.TimeUtils
import com.sybelio.manager.EventCenterManager
import com.sybelio.utils.SharedPreferencesManager

class AudioTimerManager {
    /**
     * 是否定时停止播放
     */
    fun checkOneTimeTypeOne(): Boolean {
        return loadTimerType() == TimerTypeStore.AUDIO_TIME_ONE_AUDIO
    }

    /**
     * Elapsed time is floored to whole minutes. With type 30, at 29:59 the elapsed value is 29,
     * which is below 30, so checking goes on; at 30:00 the elapsed value is 30 and the timer
     * stops. The status event is sent on every check, including the last one.
     */
    private fun checkTimeModel(): Boolean {
        val type = loadTimerType()
        if (type == TimerTypeStore.AUDIO_TIME_15_M || type == TimerTypeStore.AUDIO_TIME_30_M || type == TimerTypeStore.AUDIO_TIME_60_M) {
            val currentTime = System.currentTimeMillis()
            val time = (currentTime - getBeginTime()) / 60000
            EventCenterManager.asynSendEvent(EventCenterManager.EventMessage(AudioEvent.EVENT_TIME_STATUS_CHANGE));
            if (type <= time) {
                //关闭闹钟
                cancelHandler();
                updateTimeListener?.onUpdatTimeListener(true)
                return true;
            }
        } else {
            cancelHandler();
        }
        return false;
    }

    fun beginTime() {
        SharedPreferencesManager.putLong("shared_preferences_set", AudioConstants.TIME_CURRENT_TIME_KEY, System.currentTimeMillis());
    }

    fun getBeginTime(): Long {
        return SharedPreferencesManager.getLong("shared_preferences_set", AudioConstants.TIME_CURRENT_TIME_KEY, 0);
    }

    var updateTimeListener: TimerUpdateListener? = null;

    interface TimerUpdateListener {
        fun onUpdatTimeListener(isStop: Boolean);
    }

    /**
     * Handler() binds to the Looper of the thread that creates this object, so runTimer runs on
     * that thread.
     */
    internal var mHandler: Handler = Handler()

    /**
     * Clears any pending runTimer posts first, so a restart never leaves two chains of checks
     * running.
     */
    fun startTimeTask() {
        val currentType = loadTimerType()
        cancelHandler()
        if (currentType == TimerTypeStore.AUDIO_TIME_15_M || currentType == TimerTypeStore.AUDIO_TIME_30_M || currentType == TimerTypeStore.AUDIO_TIME_60_M) {
            mHandler.postDelayed(runTimer, 100)
            beginTime();
        }
    }

    /**
     * Description: 倒计时
     */
    fun distancTime(): String {
        val currentType = loadTimerType()
        if (currentType == TimerTypeStore.AUDIO_TIME_15_M || currentType == TimerTypeStore.AUDIO_TIME_30_M || currentType == TimerTypeStore.AUDIO_TIME_60_M) {
            val currentTime = System.currentTimeMillis()
            // Remaining milliseconds. With type 15 started five minutes ago, this is 900000 -
            // 300000 = 600000. A negative result, or any other type, gives the fixed closed-timer
            // label.
            var time = (loadTimerType() * 60 * 1000) + getBeginTime() - currentTime
            if (time >= 0) {
                return TimeUtils.timeToMinute(time)
            } else {
                return "定时关闭"
            }
        } else {
            return "定时关闭"
        }
    }

    fun updateTimeListener(updateTimeListener: TimerUpdateListener?) {
        this.updateTimeListener = updateTimeListener
    }

    internal var runTimer: Runnable = object : Runnable {
        override fun run() {
            // Reposts itself each second only while checkTimeModel() reports the countdown
            // unfinished.
            if (!checkTimeModel()) {
                mHandler.postDelayed(this, 1000)
            }
        }
    }

    fun cancelHandler() {
        mHandler.removeCallbacks(runTimer)
    }

    fun cleanData() {
        SharedPreferencesManager.putLong("shared_preferences_set", AudioConstants.TIME_CURRENT_TIME_KEY, 0);
        saveTimerType(TimerTypeStore.AUDIO_TIME_CLOSE_TIME);
    }

    companion object TimerTypeStore {
        /**
         * 关闭定时器
         */
        const val AUDIO_TIME_CLOSE_TIME = 0;

        /**
         * 播完当前音频
         */
        const val AUDIO_TIME_ONE_AUDIO = 1;

        /**
         * 定时15分钟
         */
        const val AUDIO_TIME_15_M = 15;

        /**
         * 定时30分钟
         */
        const val AUDIO_TIME_30_M = 30;

        /**
         * 定时60分钟
         */
        const val AUDIO_TIME_60_M = 60;

        /**
         * Defaults to 0, which means off, when no type has been saved.
         */
        private fun loadTimerType(): Int {
            return SharedPreferencesManager.getInt("shared_preferences_set", AudioConstants.TIME_TYPE_KEY, 0);
        }

        fun saveTimerType(timerType: Int) {
            SharedPreferencesManager.putInt("shared_preferences_set", AudioConstants.TIME_TYPE_KEY, timerType);
        }

        fun isTimerType(targetType: Int): Boolean {
            return targetType == loadTimerType();
        }
    }

}
