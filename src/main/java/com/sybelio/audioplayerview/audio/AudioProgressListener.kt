package com.sybelio.audioplayerview.audio

/**
 * Description: 播放器进度回调
 */
interface AudioProgressListener {
    /**
     * Description: 音频播放状态改变
     */
    fun onPlayState(url: String?, state: AudioPlayStates)

    /**
     * Description: 音频播放进度改变
     */
    fun onPlayProgress(url: String?, currentPosition: Int, duration: Int)

    /**
     * Description: 缓冲进度改变
     */
    fun onBufferProgress(url: String?, progress: Int)
}
