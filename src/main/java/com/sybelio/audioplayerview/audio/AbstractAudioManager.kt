/*
 * Keeps a playlist, the current item, its index and a play mode as shared state, and moves through
 * the list for subclasses that do the actual playback. The navigation methods change mAudioIndex
 * and then call play, which subclasses override to start the player after calling this base
 * version. The base play records the URL through setCurrentAudioUrl, which scans the list again to
 * keep mCurrentAudio and mAudioIndex in step with currentUrl. The list must be set before a URL
 * for that lookup to find anything.
 */
package com.sybelio.audioplayerview.audio

import com.sybelio.manager.EventCenterManager
import com.sybelio.utils.Utils

/**
 * 音频播放基类
 */

abstract class AbstractAudioManager<T : AudioPlayerItemInfo> : AudioPlayerApi<T> {

    /**
     * Seek position kept when a seek is asked for before the track is loaded; the Exo subclass
     * writes it in seekTo.
     */
    var mSeekToCache = 0

    //播放列表
    var mAudioList: ArrayList<T>? = null

    //当前音频
    var mCurrentAudio: T? = null

    //当前音频的index
    var mAudioIndex = -1

    //播放模式
    var AUDIO_PLAY_MODE = AUDIO_PLAY_MODE_ORDER

    //播放进度回调Listener
    var listener: AudioProgressListener? = null

    // 当前音频地址
    var currentUrl: String = ""

    /**
     * Mode ids 1 to 4, read through the getters and compared with AUDIO_PLAY_MODE in
     * audioPlayNext.
     */
    companion object PlayModes {
        //1 顺序播放
        private var AUDIO_PLAY_MODE_ORDER = 1
        //2 随机播放
        private var AUDIO_PLAY_MODE_RANDOM = 2
        //3 单曲循环
        private var AUDIO_PLAY_MODE_SINGLE = 3
        //4 顺序单曲
        private var AUDIO_PLAY_MODE_ORDER_SINGLE = 4

        fun getOrderMode(): Int {
            return AUDIO_PLAY_MODE_ORDER
        }

        fun getRandomMode(): Int {
            return AUDIO_PLAY_MODE_RANDOM
        }

        fun getSingleMode(): Int {
            return AUDIO_PLAY_MODE_SINGLE
        }

        fun getOrderSingleMode(): Int {
            return AUDIO_PLAY_MODE_ORDER_SINGLE
        }
    }

    abstract fun init()

    /**
     * Only records the URL and resyncs the current item and index; starting the player is left to
     * overrides.
     */
    override fun play(url: String) {
        setCurrentAudioUrl(url)
    }

    abstract fun seekTo(currentPosition: Int)

    abstract fun getTotalTime(url: String = ""): Int

    abstract fun destory()

    abstract fun resume(url: String)

    open fun setCallBack(callBack: AudioProgressListener) {
        this.listener = callBack
    }

    abstract fun getCurrentState(): AudioPlayStates
    abstract fun getCurrentState(url: String): AudioPlayStates

    override fun playNext() {
        if (mAudioList == null || mAudioList!!.size == 0) {
            return
        }
        // Wraps forward: with 3 items, index 2 becomes 0, and index -1 (nothing selected) becomes
        // 0.
        mAudioIndex = if (mAudioIndex ===
            mAudioList!!.size - 1
        ) 0 else mAudioIndex +
                1
        mCurrentAudio = mAudioList!![mAudioIndex]
        // Plays only when the item has a non-null URL.
        mCurrentAudio?.audioUrl?.also {
            play(it)
        }
    }

    override fun playLast() {
        if (mAudioList == null || mAudioList!!.size === 0) {
            return
        }
        // Wraps backward: index 0 or -1 becomes the last index, so 2 for a 3-item list.
        mAudioIndex = if (mAudioIndex <=
            0
        ) mAudioList!!.size - 1 else mAudioIndex - 1
        mCurrentAudio = mAudioList!![mAudioIndex]
        mCurrentAudio?.audioUrl?.also {
            play(it)
        }
    }

    override fun audioPlayNext() {
        if (mAudioList == null || mAudioList!!.size === 0) {
            return
        }
        when (AUDIO_PLAY_MODE) {
            AUDIO_PLAY_MODE_ORDER -> //列表循环
                mAudioIndex = if (mAudioIndex ===
                    mAudioList!!.size - 1
                ) 0 else mAudioIndex + 1
            // Single loop keeps the index, so the same track is restarted below.
            AUDIO_PLAY_MODE_SINGLE -> {
            }
            AUDIO_PLAY_MODE_RANDOM -> {
            }
            AUDIO_PLAY_MODE_ORDER_SINGLE -> {
                // In order-single mode the last track ends the run: it returns without playing or
                // posting the event.
                if (mAudioIndex ===
                    mAudioList!!.size - 1
                ) {
                    return
                }
                mAudioIndex = mAudioIndex + 1
            }
            else -> {
            }
        }
        // Plays whatever index the mode left, then posts the switch event asynchronously.
        play(mAudioList!![mAudioIndex].audioUrl)
        //通知音频已切换
        EventCenterManager.asynSendEvent(EventCenterManager.EventMessage(1011631))
    }

    override var audioList: ArrayList<T>?
        get() = this.mAudioList
        set(audioList) {
            mAudioList = audioList
        }

    /**
     * Replaces the list without touching currentUrl or mAudioIndex, so the index may still point
     * into the old list.
     */
    fun setAudioList2(audioList: ArrayList<T>?) {
        mAudioList = audioList
    }

    /**
     * The list is stored first so the URL lookup searches the new list.
     */
    fun setAudioList(audioList: ArrayList<T>?, url: String) {
        this.mAudioList = audioList
        setCurrentAudioUrl(url)
    }

    /**设置当前音频url*/
    fun setCurrentAudioUrl(url: String) {
        currentUrl = url
        getCurrentAudioInfo()
    }

    /** 获取当前音频信息(未播放先调用[setCurrentAudioUrl])*/
    override fun getCurrentAudioInfo(): T? {
        // Returns null for an empty URL or a null list. If no item matches, mCurrentAudio and
        // mAudioIndex keep their earlier values and that earlier item is returned.
        if (!Utils.isStringEmpty(currentUrl)) {
            if (mAudioList != null) {
                for ((index, audioPlayerItemInfo) in mAudioList!!.withIndex()) {
                    // The first item with an equal URL wins when URLs repeat.
                    if (Utils.isStringEquals(audioPlayerItemInfo.audioUrl, currentUrl)) {
                        mCurrentAudio = audioPlayerItemInfo
                        mAudioIndex = index
                        break
                    }
                }
                return mCurrentAudio
            }
        }
        return null
    }

    fun getAudioIndex(): Int {
        return mAudioIndex
    }

}
