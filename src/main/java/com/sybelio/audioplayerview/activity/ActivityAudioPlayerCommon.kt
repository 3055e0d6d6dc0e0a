/*
 * Hosts an audio player screen that plays one URL at a time from the Parcelable list passed in the
 * intent, through an AbstractAudioManager whose callbacks come back to this activity. onCreate
 * wires the manager, the weakly held EventHandler and the views before initPlayer chooses the
 * first playable item and starts it. Progress and state callbacks are matched against
 * currentPlayUrl and drive the time labels, the seek bar, the play/pause icon and the lyric
 * position. Lyrics are parsed from getLrcContent() and delivered through the handler, and
 * subclasses override the open hooks to change layout, manager, lyric source or UI.
 */
package com.sybelio.audioplayerview.activity

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.sybelio.activity.BaseFragmentActivity
import com.sybelio.audioplayerview.R
import com.sybelio.audioplayerview.audio.AbstractAudioManager
import com.sybelio.audioplayerview.audio.AudioItemBean
import com.sybelio.audioplayerview.audio.AudioPlayStates
import com.sybelio.audioplayerview.audio.AudioPlayerItemInfo
import com.sybelio.audioplayerview.audio.AudioProgressListener
import com.sybelio.audioplayerview.audio.ExoAudioPlayerManager
import com.sybelio.audioplayerview.lrc.LrcAnalysisUtils
import com.sybelio.audioplayerview.lrc.LrcBean
import com.sybelio.audioplayerview.lrc.LrcView
import com.sybelio.audioplayerview.lrc.YQLrcView
import com.sybelio.audioplayerview.utils.TimeUtils
import com.sybelio.library.views.AlwaysMarqueeTextView
import com.sybelio.utils.Utils
import com.sybelio.view.toast.YQZYToast
import java.lang.ref.WeakReference

open class ActivityAudioPlayerCommon : BaseFragmentActivity(), View.OnClickListener, AudioProgressListener {

    /**
     * Created in onCreate before initPlayer runs, because analysisLrc reads it and a lateinit
     * access before assignment would throw.
     */
    lateinit var handler: Handler

    var mSeekBar: SeekBar? = null

    var mCurrentTimeText: TextView? = null
    var mTotalTimeText: TextView? = null

    var mAudioPlayView: ImageView? = null

    var mImageContent: ViewGroup? = null

    var mLrcView: LrcView? = null

    /**
     * Duration last reported by the manager, in its own units; seeking from the bar and onComplete
     * both scale against it, so it stays 0 until the first progress or ready callback.
     */
    var mTotalTime: Long = 0
    /**
     * While true, taps on the play button are ignored; it is set by showLoading and cleared only
     * by stopLoading.
     */
    var isLoading: Boolean = false
    var mAudioManager: AbstractAudioManager<AudioPlayerItemInfo>? = null

    /**
     * 当前播放的音频
     */
    var currentPlayAudio: AudioItemBean? = null
    /**
     * 当前正在播放音频url，作为唯一标识
     */
    var currentPlayUrl = ""
    /**
     * Index into audioList of the item being played.
     */
    var currentPlayPoi = 0
    var audioList: ArrayList<AudioItemBean>? = java.util.ArrayList()

    open fun getLayout(): Int {
        return R.layout.activity_audio_player_common
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayout())
        if (intent == null) {
            YQZYToast.getCustomToast("缺少必要参数").show()
            finish()
            return
        }
        mAudioManager = getAudioManager()
        mAudioManager?.init()
        mAudioManager?.setCallBack(this)
        handler = EventHandler(this)
        initView()
        initPlayer()
    }

    /**
     * Subclasses may supply another manager; the default casts the shared Exo singleton to the
     * generic type without a check.
     */
    open fun getAudioManager(): AbstractAudioManager<AudioPlayerItemInfo>? {
        return ExoAudioPlayerManager.getInstance() as AbstractAudioManager<AudioPlayerItemInfo>?
    }

    /**
     * Holds the activity weakly so queued messages do not keep a finished activity alive, and
     * drops messages once it is finishing.
     */
    class EventHandler constructor(activity: ActivityAudioPlayerCommon) : Handler() {

        private val activitys: WeakReference<ActivityAudioPlayerCommon> = WeakReference(activity)

        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            val e = activitys.get()
            if (null != e && !e.isFinishing) {
                when (msg?.what) {
                    // Message 6703 clears the lyrics.
                    6703 -> {
                        e.drawLrcView(null)
                    }
                    // Message 6704 draws the LrcBean under this key; a message without it changes
                    // nothing.
                    6704 -> {
                        msg!!.data.getParcelable<LrcBean>("AUDIO_ANALYSIS_LRC_DATA")
                                ?.let {
                                    e.drawLrcView(it)
                                }

                    }
                }
            }
        }
    }

    open fun drawLrcView(lrcBean: LrcBean?) {
        // A missing bean or one with no rows clears the view through setLrc(null).
        if (null == lrcBean?.lrcRow || lrcBean.lrcRow?.size == 0) {
            mLrcView?.setLrc(null)
            return
        }
        mLrcView?.setLrc(lrcBean)
    }

    /**
     * The default of an empty string is what analysisLrc hands to the parser; subclasses return
     * real lyric text.
     */
    open fun getLrcContent(): String {
        return ""
    }

    open fun initView() {
        mSeekBar = findViewById(R.id.audio_player_progress)
        mCurrentTimeText = findViewById(R.id.audio_player_time)
        mTotalTimeText = findViewById(R.id.audio_player_total_time)
        mAudioPlayView = findViewById(R.id.audio_player_play)

        mImageContent = findViewById(R.id.rl_audio_img_content)


        mSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Stops playback progress from moving the thumb while the user drags it.
                refreshSeek = false
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val progress = seekBar?.getProgress()
                refreshSeek = true
                progress?.let {
                    // Progress is a percentage of mTotalTime, e.g. 25 with a total of 200000 seeks
                    // to 50000.
                    mAudioManager?.seekTo((it.toDouble() / 100 * mTotalTime).toInt())
                }
            }
        })

        findViewById<View>(R.id.audio_player_play).setOnClickListener(this)
        findViewById<ViewGroup>(R.id.rl_audio_img_content).setOnClickListener(this)
        findViewById<View>(R.id.iv_back).setOnClickListener(this)

        mLrcView = getLrcView()
        // Tapping the lyrics returns to the image, and tapping the image (onClick) shows the
        // lyrics.
        mLrcView?.setOnClick {
            switchLrcUI(false)
        }


        mLrcView?.setSeekChangeListener {
            // The lyric view's seek value is truncated to Int before it reaches the manager.
            onLrcSeekChange(it.toInt())
        }

        mLrcView?.setOnScrollListener {
            onLrcScroll()
        }
    }

    open fun onLrcScroll() {

    }

    open fun onLrcSeekChange(seekTime: Int) {
        mAudioManager?.seekTo(seekTime)
    }

    /**
     * The image is removed from layout with GONE while the lyric view is only made INVISIBLE, so
     * it keeps its space.
     */
    open fun switchLrcUI(showLrc: Boolean) {
        if (showLrc) {
            //展示歌词
            mImageContent?.visibility = View.GONE
            mLrcView?.setVisible(View.VISIBLE)
        } else {
            //隐藏歌词
            findViewById<RelativeLayout>(R.id.rl_audio_img_content).visibility = View.VISIBLE
            mLrcView?.setVisible(View.INVISIBLE)
        }

    }

    open fun getLrcView(): LrcView? {
        return findViewById<YQLrcView>(R.id.lv_lrc_view)
    }


    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.rl_audio_img_content -> {
                switchLrcUI(true)
            }
            R.id.audio_player_play -> {
                if (isLoading) {
                    return
                }
                // The icon shows the action a tap will take: pausing switches to the play icon,
                // and resuming or restarting switches to the pause icon.
                val currentState = mAudioManager?.getCurrentState(currentPlayUrl)
                when (currentState) {
                    AudioPlayStates.Play -> {
                        mAudioManager?.pause(currentPlayUrl)
                        showPlayView()
                    }
                    AudioPlayStates.Pause -> {
                        showPauseView()
                        mAudioManager?.resume(currentPlayUrl)
                    }
                    // Finished, stopped, unknown and error states all restart the current URL from
                    // the manager's play call.
                    AudioPlayStates.Complete, AudioPlayStates.Stop, AudioPlayStates.Null -> {
                        showPauseView()
                        playAudio()
                    }
                    AudioPlayStates.BufferError, AudioPlayStates.PlayError, AudioPlayStates.DownError -> {
                        showPauseView()
                        playAudio()
                    }
                    else -> {

                    }
                }

            }
            R.id.iv_back -> finish()
        }
    }

    open fun showPauseView() {
        mAudioPlayView?.setImageResource(R.drawable.adp_icon_pause)
    }

    open fun initPlayer() {
        // Without a non-empty list the activity shows a toast and closes.
        audioList = intent.getParcelableArrayListExtra("AUDIO_LIST")
        if (audioList == null || audioList?.size == 0) {
            YQZYToast.getCustomToast("缺少必要参数").show()
            finish()
            return
        }
        currentPlayPoi = intent.getIntExtra("AUDIO_FIRST_PLAY_POI", 0)
        // An index past the end falls back to the first item, e.g. 5 in a list of 3 becomes 0.
        if (currentPlayPoi >= audioList!!.size) {
            currentPlayPoi = 0
        }
        currentPlayAudio = audioList!!.get(currentPlayPoi)
        // Skips forward over items with an empty url, e.g. an empty url at index 0 moves playback
        // to index 1; it stops at the last item.
        while (Utils.isStringEmpty(currentPlayAudio?.url) && currentPlayPoi < audioList!!.size - 1) {
            currentPlayPoi++
            currentPlayAudio = audioList!!.get(currentPlayPoi)
        }
        // If even the last item has no url, the screen stays open and nothing is played.
        if (Utils.isStringEmpty(currentPlayAudio?.url)) {
            YQZYToast.getCustomToast("播放错误").show()
            return
        }
        currentPlayUrl = currentPlayAudio!!.url

        playCurrent()
    }


    /**
     * Order: the loading flag blocks the play button, the title and lyric parse follow, and then
     * playback is requested.
     */
    open fun playCurrent() {
        showLoading()
        switchCurrentUI()
        playAudio()
    }

    fun playAudio() {
        mAudioManager?.play(currentPlayUrl)
    }

    open fun showLoading() {
        isLoading = true
    }

    open fun switchCurrentUI() {
        findViewById<AlwaysMarqueeTextView>(R.id.tv_audio_player_title).text = currentPlayAudio?.name
        analysisLrc()
    }

    open fun analysisLrc() {
        // Hands over the handler whose EventHandler turns messages 6703 and 6704 into drawLrcView
        // calls.
        LrcAnalysisUtils.analysisLrc(getLrcContent(), handler)
    }

    override fun onBufferProgress(url: String?, progress: Int) {
    }

    /**
     * Moves the time label, seek bar (total over total gives 100) and lyrics to the end, and shows
     * the play icon so a tap restarts.
     */
    open fun onComplete() {
        showPlayView()
        refreshCurrentTime(mTotalTime)
        refreshSeek(mTotalTime.toInt(), mTotalTime.toInt())
        mLrcView?.setSeek(mTotalTime)
    }

    open fun stopLoading() {
        isLoading = false
    }

    private fun showPlayView() {
        mAudioPlayView?.setImageResource(R.drawable.adp_icon_play)
    }

    /**
     * A null total leaves both the label and mTotalTime unchanged.
     */
    private fun refreshTotalTime(totalTime: Long?) {
        totalTime?.let {
            mTotalTimeText?.text = TimeUtils.timeToMinute(it)
            mTotalTime = totalTime
        }
    }

    private fun refreshCurrentTime(currentTime: Long) {
        mCurrentTimeText?.text = TimeUtils.timeToMinute(currentTime)
    }

    /**
     * Cleared while the user drags the seek bar, and set again when the drag ends.
     */
    var refreshSeek = true

    private fun refreshSeek(currentTime: Int, totalTime: Int) {
        if (refreshSeek) {
            // Position as a percentage of duration, e.g. 30000 of 120000 gives 25.
            mSeekBar?.progress = (currentTime.toDouble() / totalTime * 100).toInt()
        }
    }


    /**
     * Each tick re-shows the pause icon, so the button reflects that audio is playing.
     */
    override fun onPlayProgress(url: String?, currentPosition: Int, duration: Int) {
        refreshCurrentTime(currentPosition.toLong())
        refreshSeek(currentPosition, duration)
        refreshTotalTime(duration.toLong())
        showPauseView()
        mLrcView?.setSeek(currentPosition.toLong())
    }

    override fun onPlayState(url: String?, state: AudioPlayStates) {
        // Ignores callbacks for any URL other than the current one.
        if (Utils.isStringEmpty(url) || !Utils.isStringEquals(url, currentPlayUrl) || state == null) {
            return
        }
        if (state == AudioPlayStates.BufferError || state == AudioPlayStates.PlayError || state == AudioPlayStates.DownError) {
            stopLoading()
        }
        // branches are keyed by the state's declaration position in AudioPlayStates
        when (state.ordinal) {
            3 -> {
                showPlayView()
                showErrorToast("播放错误")
            }
            4 -> {
                showPlayView()
            }
            // This branch takes the total time from the manager rather than from a progress
            // callback.
            5 -> {
                // This branch and the error states clear isLoading, so the play button stays ignored
                // until one of them arrives for the current URL.
                stopLoading()
                showPauseView()
                refreshTotalTime(mAudioManager?.getTotalTime(currentPlayUrl)?.toLong())

            }
            6 -> {
                showPlayView()
                showErrorToast("播放错误")
            }
            7 -> {
                showPlayView()
            }
            8 -> {
                // Hands off to onComplete, which subclasses may override.
                onComplete()
            }
            9 -> {
                showPlayView()
            }
            10 -> {
                showPlayView()
            }
            12 -> {
                showErrorToast("获取资源错误")
                showPlayView()
            }
        }

    }

    private fun showErrorToast(msg: String) {
        YQZYToast.getCustomToast(msg).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the manager and resets the lyric view when the screen goes away.
        mAudioManager?.destory()
        mLrcView?.reset()
    }
}
