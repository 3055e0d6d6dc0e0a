package com.sybelio.audioplayerview.lrc

/**
 * Display contract for an LrcBean. setSeek and the seek-change callback use the same time scale as
 * LrcRow.time.
 */
interface LrcView {

    //重置(切换音频时使用，之前的缓存都不用了)
    fun reset()

    //设置歌词 并解析歌词
    fun setLrc(data:LrcBean?)

    //调整到指定播放时间
    fun setSeek(time:Long)

    //暂无歌词
    fun setEmpty(empty : String = "")

    //设置点击回调
    fun setOnClick(callback: ()-> Unit)

    //设置手指滑动回调
    fun setOnScrollListener(callback: ()-> Unit)

    //手动拖动歌词,返回预期要滑动到的播放时间 Seekto
    fun setSeekChangeListener(callback: ( time: Long)-> Unit)

    //字幕是否可以显示(界面模式切换到纯音频后，歌词不可显示)
    fun setVisible(visibility: Int)
}
