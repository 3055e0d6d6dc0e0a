/*
 * Acts as a single shared controller that reacts to AudioPlayerManager's state and progress
 * callbacks. It resumes from a cached seek position and moves to the next item on completion
 * unless the timer's check blocks it. It broadcasts each state and a percent progress through
 * EventCenterManager, and forwards states to listener. A companion-held AudioTimerManager is
 * created together with the instance; it drives a countdown that pauses playback when the
 * countdown stops.
 */
package com.sybelio.audioplayerview.audio

import android.util.Log
import com.sybelio.audioplayerview.constant.AudioTimerManager
import com.sybelio.exoaudiomanager.AudioPlayStatus
import com.sybelio.exoaudiomanager.AudioPlayerManager
import com.sybelio.exoaudiomanager.ExoPlayListener
import com.sybelio.manager.EventCenterManager

/**
 * 播放管理类
 */
class ExoAudioPlayerManager : AbstractExoAudioPlayerManager<AudioPlayerItemInfo>(), ExoPlayListener {


    override fun onExoPlayState(url: String?, state: AudioPlayStatus?) {
        // The first Play state with a non-zero mSeekToCache seeks there once and clears it. In
        // that branch no Complete handling runs.
        if (mSeekToCache != 0 && state == AudioPlayStatus.Play) {    //支持断点续传
            AudioPlayerManager.getInstance().seekWithinDuration(mSeekToCache, false)
            mSeekToCache = 0
        } else if (state == AudioPlayStatus.Complete) {       //播放完成
            // With a timer manager, audioPlayNext runs only when checkOneTimeTypeOne returns
            // false; without one it always runs. mSeekToCache is cleared either way.
            if (mTimeManager != null) {
                if (!mTimeManager!!.checkOneTimeTypeOne()) {
                    audioPlayNext()
                }
            }else{
                audioPlayNext()
            }
            mSeekToCache = 0
        }
        // Every state change, including both cases above, is broadcast and then passed to listener
        // after getNewState converts it.
        EventCenterManager.asynSendEvent(EventCenterManager.EventMessage(1031531))
        listener?.onPlayState(url, getNewState(state))
    }

    override fun onExoPlayProgress(url: String?, currentPosition: Int, duration: Int) {
        super.onExoPlayProgress(url, currentPosition, duration)
        // Percent played, for example 30000 of 120000 gives 25. With duration 0 the double
        // division gives NaN, which becomes 0 when position is 0, or Infinity, which becomes
        // Int.MAX_VALUE when position is positive.
        val currProgress: Int = (currentPosition.toDouble() / duration * 100).toInt()
        EventCenterManager.asynSendEvent(EventCenterManager.EventMessage(1031532, currProgress))
    }

    /**
     * Asks AudioPlayerManager for the duration of the URL the singleton is currently playing.
     */
    fun getTotalTime(): Int {
        val instance = getInstance().currentUrl
        return AudioPlayerManager.getInstance().getDuration(instance)
    }

    override fun destory() {
        super.destory()
        // Exceptions from timer cleanup are swallowed, so destory finishes after the base
        // teardown.
        try {
            mTimeManager?.cleanData()
        } catch (e: Exception) {

        }
    }

    fun startTimeTask() {
        mTimeManager?.startTimeTask()
        // When the timer reports isStop, playback of the current URL pauses and the saved timer
        // type resets to 0.
        mTimeManager?.updateTimeListener(object : AudioTimerManager.TimerUpdateListener {
            override fun onUpdatTimeListener(isStop: Boolean) {
                if (isStop) {
                    pause(currentUrl)
                    AudioTimerManager.saveTimerType(0)
                }
            }
        })
    }

    fun getTimeText(): String {
       // Returns the text from the timer's distancTime, or an empty string when no timer manager
       // exists.
       return  mTimeManager?.distancTime()?:""
    }

    companion object {
        private var mInstance: ExoAudioPlayerManager? = null
        private var mTimeManager: AudioTimerManager? = null

        /**
         * Double-checked locking creates the instance and the timer manager together, so
         * mTimeManager stays null until the first call.
         */
        fun getInstance(): ExoAudioPlayerManager {//单列模式
            if (mInstance == null) {
                synchronized(ExoAudioPlayerManager::class.java) {
                    if (mInstance == null) {
                        mInstance = ExoAudioPlayerManager()
                        mTimeManager = AudioTimerManager()
                    }
                }
            }
            return mInstance!!
        }

        fun reportEvent(title: String, info: String) {
        }

        /** Debug trace of the player's progress. */
        fun log(tag: String, message: String) {
            Log.d(tag, message)
        }
    }
}
