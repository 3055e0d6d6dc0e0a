package com.sybelio.audioplayerview.audio

/**
 * Description: 播放器接口
 */
interface AudioPlayerApi<T : AudioPlayerItemInfo> {
    /**
     * Description: 播放音频
     */
    fun play(url: String);


    /**
     * Description: 上一个音频
     */
    fun playLast();

    /**
     * Description: 下一个音频
     */
    fun playNext();

    /**
     * Description:手动切换
     */
    fun audioPlayNext();

    /**
     * Description: 停止播放
     */
    fun stop(url: String);

    /**
     * Description: 暂停播放
     */
    fun pause(url: String = "");

    /**
     * 音频列表
     */
    var audioList: ArrayList<T>?;

    /**
     * 获取当前播放音频信息
     */
    fun getCurrentAudioInfo(): T?;

    /**
     * 获取是否已经开始
     */
    fun isPlaying(): Boolean;
}
