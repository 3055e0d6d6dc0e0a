/*
 * A playback screen for a list of audio items passed in the launching Intent. onCreate must run
 * its steps in a fixed order: it gets the manager, registers this activity as its callback,
 * creates the EventHandler, then calls initView, initPlayer, playCurrent and initListener.
 * initView already reads mAudioManager, and initPlayer uses views found by initView. Manager
 * callbacks (onPlayProgress, onPlayState) drive the seek bar, time labels, play/pause icon and
 * lyric position. Lyric parsing goes through LrcAnalysisUtils and comes back as handler messages
 * to drawLrcView, while the isLoading, refreshSeek and mInitPauseType flags gate clicks, seek
 * updates and the automatic start.
 */
package com.sybelio.audioplayerview.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.sybelio.audioplayerview.R
import com.sybelio.audioplayerview.audio.AbstractAudioManager
import com.sybelio.audioplayerview.audio.AudioPlayStates
import com.sybelio.audioplayerview.audio.AudioPlayerItemInfo
import com.sybelio.audioplayerview.audio.AudioProgressListener
import com.sybelio.audioplayerview.audio.ExoAudioPlayerManager
import com.sybelio.audioplayerview.logdata.AudioLogManger
import com.sybelio.audioplayerview.lrc.LrcAnalysisUtils
import com.sybelio.audioplayerview.lrc.LrcBean
import com.sybelio.audioplayerview.lrc.LrcView
import com.sybelio.audioplayerview.lrc.YQLrcView
import com.sybelio.audioplayerview.utils.TimeUtils
import com.sybelio.manager.EventCenterManager
import com.sybelio.utils.Utils
import com.sybelio.view.toast.YQZYToast
import java.lang.ref.WeakReference

/**
 * Generic over the item type so subclasses can pass their own AudioPlayerItemInfo subtype through
 * the Intent list and the manager.
 */
open class ActivityAudioPlayerCommonNew<T : AudioPlayerItemInfo> : FragmentActivity(), View.OnClickListener, AudioProgressListener, EventCenterManager.OnHandleEventListener {



    /*---播放UI--*/
    var mTotalTime: Long = 0
    /**
     * Its progress is treated as a percentage (0–100) of mTotalTime, both when reading a drag and
     * when writing playback position.
     */
    var mSeekBar: SeekBar? = null
    /**
     * 为 false 时 seekBar 正在被拖动，不刷新进度
     */
    var refreshSeek = true
    var mCurrentTimeText: TextView? = null
    var mTotalTimeText: TextView? = null
    var iv_back: ImageView? = null
    var mAudioPlayView: ImageView? = null
    var mLrcViewLayout: YQLrcView? = null
    var mImageContent: ViewGroup? = null
    var mLrcView: LrcView? = null
    var mTimeIconText: TextView? = null
    var mPayImageView: ImageView? = null
    var mTitleText: TextView? = null
    /**
     * Assigned once in onCreate from the audioManager getter, before initView runs; later code
     * often dereferences it with !!.
     */
    var mAudioManager: AbstractAudioManager<T>? = null

    /**
     * Assigned in onCreate before initView, so analysisLrc (reached through playCurrent) can post
     * lyric results to it.
     */
    lateinit var handler: Handler

    /**
     * Subclasses may override to inflate another layout, but it must still provide the view ids
     * looked up in initView.
     */
    open val layout: Int
        get() = R.layout.activity_audio_player_common_new

    //加载中时忽略播放按钮点击
    var isLoading = false

    /**
     * Shows the error as a toast and resets the button to the play icon; overridable for extra
     * handling.
     */
    open fun playError(error: String) {
        showErrorToast(error)
        showPlayView()
    }

    private fun showErrorToast(error: String) {
        YQZYToast.getCustomToast(error).show()
    }

    /**
     * 获取 mAudioManager 子类可重写
     *
     * @return 默认 ExoAudioPlayerManager 实现。
     */
    open val audioManager: AbstractAudioManager<T>
        get() = ExoAudioPlayerManager.getInstance() as AbstractAudioManager<T>

    /**
     * If intent is null, the activity finishes before any manager or view setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout)
        if (intent == null) {
            YQZYToast.getCustomToast("缺少必要参数").show()
            finish()
            return
        }
        // Read once through the overridable getter, so every later call in this class uses the
        // same manager instance.
        mAudioManager = audioManager
        mAudioManager?.init()
        mAudioManager?.setCallBack(this)
        // Created before initView and initPlayer because playCurrent → switchCurrentUI →
        // analysisLrc passes it to LrcAnalysisUtils.
        handler = EventHandler(this)
        initView()
        initPlayer()
        playCurrent()
        initListener()
    }

    /**
     * Only a bean with at least one lyric row is drawn; a null bean, null rows or an empty row
     * list all clear the lyric view with setLrc(null).
     */
    open fun drawLrcView(data: LrcBean?) {
        if (data?.lrcRow != null && data.lrcRow!!.size != 0) {
            if (mLrcView != null) {
                mLrcView!!.setLrc(data)
            }
            return
        }
        if (mLrcView != null) {
            mLrcView!!.setLrc(null)
        }
    }

    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a
     * destroyed activity in memory.
     */
    class EventHandler(activity: ActivityAudioPlayerCommonNew<*>) : Handler() {
        private val activitys: WeakReference<ActivityAudioPlayerCommonNew<*>>

        init {
            activitys = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activitys.get()
            // Messages that arrive after the activity is collected or finishing are dropped
            // without touching any views.
            if (activity == null || activity.isFinishing) {
                return
            }
            when (msg.what) {
                // This what value carries a parcelable LrcBean under the key
                // AUDIO_ANALYSIS_LRC_DATA; a missing bean is ignored instead of clearing the view.
                6704 -> {
                    val bean = msg.data.getParcelable<LrcBean>("AUDIO_ANALYSIS_LRC_DATA")
                    if (bean != null) {
                        activity.drawLrcView(bean)
                    }
                }
                // This what value always clears the lyric view.
                6703 -> activity.drawLrcView(null)
            }
        }
    }

    /**
     * Finds every view and wires the listeners; each view is nullable, so a layout may omit any of
     * them except where !! is used later.
     */
    open fun initView() {
        mSeekBar = findViewById<View>(R.id.audio_player_progress) as SeekBar?
        mCurrentTimeText = findViewById<View>(R.id.audio_player_time) as TextView?
        mTotalTimeText = findViewById<View>(R.id.audio_player_total_time) as TextView?
        mAudioPlayView = findViewById<View>(R.id.audio_player_play) as ImageView?
        mImageContent = findViewById<View>(R.id.rl_audio_img_content) as ViewGroup?
        mTimeIconText = findViewById<View>(R.id.audio_ic_time_text) as TextView?
        mTitleText = findViewById<View>(R.id.tv_audio_player_title) as TextView?
        mLrcViewLayout = findViewById<View>(R.id.lv_lrc_view) as YQLrcView?
        mPayImageView = findViewById<View>(R.id.iv_audio_player_img) as ImageView?
        audio_ic_time_layout = findViewById<View>(R.id.audio_ic_time_layout) as LinearLayout?
        audio_ic_text_text = findViewById<View>(R.id.audio_ic_text_text) as TextView?
        audio_player_play = findViewById(R.id.audio_player_play)
        // mAudioPlayView and audio_player_play both resolve R.id.audio_player_play: the first is
        // used for icon changes, the second gets the click listener.
        iv_back = findViewById(R.id.iv_back)
        // The same view object serves as both the YQLrcView layout and the LrcView used for lyric
        // calls.
        mLrcView = mLrcViewLayout as LrcView?
        if (mSeekBar != null) {
            // While the thumb is dragged, refreshSeek is false, so playback callbacks stop moving
            // it under the finger.
            mSeekBar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    refreshSeek = false
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    val progress = seekBar?.progress
                    refreshSeek = true
                    if (progress != null) {
                        // Example: progress 50 with mTotalTime 180000 seeks to 90000 and shows
                        // 90000 as the current time, in the same units as mTotalTime.
                        mAudioManager?.seekTo((progress * 1.0 / 100 * mTotalTime).toInt())
                        refreshCurrentTime((progress * 1.0 / 100 * mTotalTime).toLong())
                    }
                }

                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            })
        }
        if (audio_player_play != null) {
            audio_player_play!!.setOnClickListener(this)
        }
        if (mImageContent != null) {
            mImageContent!!.setOnClickListener(this)
        }
        if (iv_back != null) {
            iv_back!!.setOnClickListener(this)
        }
        // Found after the play-button wiring; initPlayer later disables these arrows when the list
        // has one item.
        audio_play_next_right = findViewById<View>(R.id.audio_play_next_right) as ImageView?
        audio_play_next_left = findViewById<View>(R.id.audio_play_next_left) as ImageView?
        audio_play_next_left?.setOnClickListener(this)
        audio_play_next_right?.setOnClickListener(this)
        audio_ic_text_view = findViewById<View>(R.id.audio_ic_text_view) as LinearLayout?
        audio_play_list = findViewById<View>(R.id.audio_play_list) as ImageView?
        audio_ic_time = findViewById<View>(R.id.audio_ic_time) as ImageView?
        audio_play_mode = findViewById<View>(R.id.audio_play_mode) as ImageView?
        audio_ic_text_view?.setOnClickListener(this)

        // Tapping the lyric view switches back to the image view.
        mLrcView?.setOnClick { switchLrcUI(false) }

        // Dragging inside the lyric view seeks the player directly, through the overridable
        // onLrcSeekChange.
        mLrcView?.setSeekChangeListener({ seekTo -> onLrcSeekChange(seekTo.toInt()) })
        mLrcView?.setOnScrollListener { onLrcScroll() }
        if (audio_play_list != null) {
            audio_play_list!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(this@ActivityAudioPlayerCommonNew, AudioListActivity::class.java)
                    startActivity(intent)
                    AudioLogManger.instance?.audioplayer_playpage_buttonClick("播放列表")
                }
            })
        }
        if (audio_ic_time != null) {
            audio_ic_time!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(this@ActivityAudioPlayerCommonNew, AudioTimerActivity::class.java)
                    startActivity(intent)
                    AudioLogManger.instance?.audioplayer_playpage_buttonClick("定时播放")
                }
            })
        }
        // The starting icon reflects whatever mode the manager already holds, so the mode survives
        // reopening the screen.
        if (mAudioManager!!.AUDIO_PLAY_MODE == AbstractAudioManager.getSingleMode()) {
            audio_play_mode?.setImageResource(R.drawable.audio_ic_single_circle)
        } else {
            audio_play_mode?.setImageResource(R.drawable.audio_mode_ic_order)
        }
        // Each tap flips between single and order mode, storing the new mode on the manager and
        // updating icon, toast and log together.
        audio_play_mode?.setOnClickListener {
            if (mAudioManager!!.AUDIO_PLAY_MODE == AbstractAudioManager.getSingleMode()) {
                audio_play_mode?.setImageResource(R.drawable.audio_mode_ic_order)
                mAudioManager!!.AUDIO_PLAY_MODE = AbstractAudioManager.getOrderMode()
                YQZYToast.getCustomToast("列表循环", true).show()
                AudioLogManger.instance?.audioplayer_playType("列表循环")
            } else {
                audio_play_mode?.setImageResource(R.drawable.audio_ic_single_circle)
                mAudioManager!!.AUDIO_PLAY_MODE = AbstractAudioManager.getSingleMode()
                YQZYToast.getCustomToast("单曲循环", true).show()
                AudioLogManger.instance?.audioplayer_playType("单曲循环")
            }
        }
    }

    open fun onLrcSeekChange(seekTo: Int) {
        mAudioManager?.seekTo(seekTo)
    }

    /**
     * true shows lyrics and hides the image area; false does the reverse. The shown-type log is
     * "lrc" when lrcData exists, otherwise "text" when textData exists, and nothing when both are
     * null.
     */
    open fun switchLrcUI(switchLrc: Boolean) {
        if (switchLrc) {
            mImageContent?.visibility = View.GONE
            mLrcView?.setVisible(View.VISIBLE)
            if (mAudioManager?.mCurrentAudio?.lrcData != null) {
                AudioLogManger.instance?.audioplayer_showType("lrc")
            } else if (mAudioManager?.mCurrentAudio?.textData != null) {
                AudioLogManger.instance?.audioplayer_showType("text")
            }
        } else {
            mImageContent?.visibility = View.VISIBLE
            mLrcView?.setVisible(View.INVISIBLE)
            AudioLogManger.instance?.audioplayer_showType("img")
        }
    }

    /**
     * Only valid after initView has found the lyric view; otherwise the !! throws.
     */
    open val lrcView: LrcView
        get() = mLrcView!!

    /**
     * Dispatches on view id; ids not listed here are ignored.
     */
    override fun onClick(v: View?) {
        val integer = v?.id
        if (integer != null && integer == R.id.audio_player_play) {
            // Presses during loading are dropped, so repeated taps cannot start play again before
            // the first progress or ready callback.
            if (isLoading) {
                return
            }
            // A manual press overrides the start-paused request from the Intent, so playAudio will
            // actually play.
            mInitPauseType = false
            // Complete, Null, Stop and the three error states restart the current URL, Pause
            // resumes it, and Play pauses it; any other state does nothing.
            when (mAudioManager?.getCurrentState()) {
                AudioPlayStates.Complete -> {
                    showPauseView()
                    playAudio()
                }
                AudioPlayStates.Null -> {
                    showPauseView()
                    playAudio()
                }
                AudioPlayStates.Pause -> {
                    showPauseView()
                    AudioLogManger.instance?.audioplayer_playpage_buttonClick("播放")
                    mAudioManager?.resume(mAudioManager!!.currentUrl)

                }
                AudioPlayStates.Play -> {
                    AudioLogManger.instance?.audioplayer_playpage_buttonClick("暂停")
                    mAudioManager?.pause(mAudioManager!!.currentUrl)
                    showPlayView()
                }
                AudioPlayStates.Stop -> {
                    showPauseView()
                    playAudio()
                }
                AudioPlayStates.DownError -> {
                    showPauseView()
                    playAudio()
                }
                AudioPlayStates.PlayError -> {
                    showPauseView()
                    playAudio()
                }
                AudioPlayStates.BufferError -> {
                    showPauseView()
                    playAudio()
                }
                else -> {}
            }
        } else if (integer != null && integer == R.id.iv_back) {
            finish()
        } else if (integer != null && integer == R.id.rl_audio_img_content) {
            switchLrcUI(true)
        } else if (integer != null && integer == R.id.audio_play_next_left) {
            mAudioManager?.playLast()
            switchCurrentUI()
            AudioLogManger.instance?.audioplayer_playpage_buttonClick("上一个")
        } else if (integer != null && integer == R.id.audio_play_next_right) {
            mAudioManager?.playNext()
            switchCurrentUI()
            AudioLogManger.instance?.audioplayer_playpage_buttonClick("下一个")
        }
    }

    /**
     * Shows the pause icon, meaning audio is playing or about to play.
     */
    open fun showPauseView() {
        mAudioPlayView?.setImageResource(R.drawable.audio_icon_pause)
    }

    /**
     * Set from the Intent extra AUDIO_PLAY_TYPE_PAUSE; while true, playAudio does nothing.
     */
    var mInitPauseType = false
    /**
     * Reads the list, start index and display options from the Intent and loads them into the
     * manager before the first play.
     */
    open fun initPlayer() {
        val mAudioList = intent.getParcelableArrayListExtra<T>("AUDIO_LIST")
        var audioSource = intent.getStringExtra("AUDIO_SOURCE")
        audioSource = audioSource ?: ""
        AudioLogManger.instance?.audioplayer_playpageLoading(audioSource)
        mInitPauseType = intent.getBooleanExtra("AUDIO_PLAY_TYPE_PAUSE", false)
        // A null or empty list shows a toast and finishes the activity.
        if (mAudioList == null || mAudioList.size == 0) {
            YQZYToast.getCustomToast("缺少必要参数").show()
            finish()
            return
        }
        // With a single item, both arrows get their disabled images and stop taking clicks.
        if (mAudioList.size == 1) {
            audio_play_next_left?.setImageResource(R.drawable.audio_next_ic_left_disable)
            audio_play_next_left?.setEnabled(false)
            audio_play_next_right?.setImageResource(R.drawable.audio_next_ic_right_disable)
            audio_play_next_right?.setEnabled(false)
        }
        val isShowTimer = intent.getBooleanExtra("audio_timer_enable", false)
        if (isShowTimer) {
            audio_ic_time_layout?.visibility = View.VISIBLE
        } else {
            audio_ic_time_layout?.visibility = View.GONE
        }
        //external incoming data
        mAudioManager!!.mAudioIndex = intent.getIntExtra("AUDIO_FIRST_PLAY_POI", 0)
        // A start index past the end falls back to the first item; for example
        // AUDIO_FIRST_PLAY_POI 5 with 3 items starts at index 0.
        if (mAudioManager!!.mAudioIndex >= mAudioList.size) {
            if (mAudioManager != null) {
                mAudioManager!!.mAudioIndex = 0
            }
        }
        if (mAudioManager != null) {
            mAudioManager!!.mCurrentAudio = mAudioList[mAudioManager!!.mAudioIndex]
        }
        if (mAudioManager != null) {
            // The list and the chosen item's URL are handed to the manager together, so currentUrl
            // points at the start item.
            mAudioManager!!.setAudioList(mAudioList, mAudioList[mAudioManager!!.mAudioIndex].audioUrl)
        }
        // The local value shadows the field of the same name, which is why the TextView is reached
        // through this.
        val audio_ic_text_text = intent.getStringExtra("page_button_title")
        if (Utils.isStringEmpty(audio_ic_text_text)) {
            audio_ic_text_view?.visibility = View.GONE
        } else {
            audio_ic_text_view?.visibility = View.VISIBLE
            this.audio_ic_text_text?.setText(audio_ic_text_text)
        }
    }

    /**
     * Called last in onCreate's setup chain, after the manager has its list.
     */
    open fun playCurrent() {
        playAudio()
        // From onCreate this already runs on the main thread, and runOnUiThread then executes the
        // block at once.
        runOnUiThread { switchCurrentUI() }
    }

    fun playAudio() {
        // While mInitPauseType is true, playAudio starts nothing and the loading state is never
        // set. This applies to the automatic start in onCreate; a play-button press clears the
        // flag before reaching playAudio.
        if (!mInitPauseType) {
            showLoading()
            if (mAudioManager != null) {
                val currentUrl = mAudioManager!!.currentUrl
                if (currentUrl != null) {
                    mAudioManager?.play(currentUrl)
                }
            }
        }
    }

    /**
     * Only sets the flag; onPlayProgress and the state-5 branch of onPlayState clear it through
     * stopLoading.
     */
    open fun showLoading() {
        isLoading = true
    }

    /**
     * Both branches call analysisLrc; the only difference is whether the web_url button row is
     * shown.
     */
    open fun switchCurrentUI() {
        if (mTitleText != null) {
            mTitleText!!.text = mAudioManager?.getCurrentAudioInfo()?.audioTitle
        }
        if (mAudioManager?.mCurrentAudio != null && !Utils.isStringEmpty(mAudioManager?.mCurrentAudio?.web_url)) {
            audio_ic_text_view?.visibility = View.VISIBLE
            analysisLrc()
        } else {
            audio_ic_text_view?.visibility = View.GONE
            analysisLrc()
        }
    }

    /**
     * Lyric source text for analysisLrc; subclasses override to supply real content.
     */
    open val lrcContent: String?
        get() = ""

    /**
     * Parsing results come back asynchronously to handler, which calls drawLrcView.
     */
    open fun analysisLrc() {
        LrcAnalysisUtils.analysisLrc(lrcContent, handler)
    }

    /**
     * Moves every indicator to the end: both time labels show the total, the seek bar goes to 100,
     * and lyrics scroll to the last position.
     */
    open fun onComplete() {
        showPlayView()
        refreshCurrentTime(mTotalTime)
        // If mTotalTime is still 0, 0.0/0 gives NaN, which toInt turns into 0, so the bar stays at
        // the start.
        refreshSeek(mTotalTime.toInt(), mTotalTime.toInt())
        if (mLrcView != null) {
            mLrcView!!.setSeek(mTotalTime)
        }
    }

    open fun stopLoading() {
        isLoading = false
    }

    /**
     * Shows the play icon, meaning audio is stopped or paused.
     */
    private fun showPlayView() {
        mAudioPlayView?.setImageResource(R.drawable.audio_icon_play)
    }

    /**
     * A null total is ignored and the previous mTotalTime is kept; otherwise it becomes the value
     * used by drag-seek math.
     */
    private fun refreshTotalTime(totalTime: Long?) {
        if (totalTime != null) {
            mTotalTimeText?.text = TimeUtils.timeToMinute(totalTime)
            mTotalTime = totalTime
        }
    }

    private fun refreshCurrentTime(currentTime: Long) {
        mCurrentTimeText?.text = TimeUtils.timeToMinute(currentTime)
    }

    /**
     * Example: currentTime 30000 and totalTime 120000 give 30000/120000*100 = 25.
     */
    private fun refreshSeek(currentTime: Int, totalTime: Int) {
        if (refreshSeek) {
            mSeekBar?.progress = (currentTime.toDouble() / totalTime * 100).toInt()
        }
    }

    /**
     * Each progress tick also ends loading and forces the pause icon, so the first tick settles
     * the button state.
     */
    override fun onPlayProgress(url: String?, currentTime: Int, totalTime: Int) {
        refreshCurrentTime(currentTime.toLong())
        refreshSeek(currentTime, totalTime)
        refreshTotalTime(totalTime.toLong())
        showPauseView()
        stopLoading()
        if (mLrcView != null) {
            mLrcView!!.setSeek(currentTime.toLong())
        }
    }

    /**
     * Buffer progress is not shown on this screen.
     */
    override fun onBufferProgress(url: String?, percent: Int) {
    }

    /**
     * Callbacks are applied only when the URL is non-empty and equals the manager's currentUrl, so
     * events for other tracks are ignored.
     */
    override fun onPlayState(url: String?, states: AudioPlayStates) {
        if (!Utils.isStringEmpty(url) && Utils.isStringEquals(url, mAudioManager!!.currentUrl) && states != null) {
            // 按 AudioPlayStates 的序号分支
            when (states.ordinal) {
                // Because the branches use ordinal positions, reordering AudioPlayStates changes
                // which handler runs for each state.
                8 -> onComplete()
                12 -> playError("获取资源错误")
                3 -> playError("播放错误")
                4 -> showPlayView()
                // Besides clearing loading and showing the pause icon, this branch asks the
                // manager for the total time instead of waiting for a progress tick.
                5 -> {
                    stopLoading()
                    showPauseView()
                    refreshTotalTime(mAudioManager?.getTotalTime()?.toLong())
                }
                6 -> playError("播放错误")
                7 -> showPlayView()
                9 -> showPlayView()
                10 -> showPlayView()
            }
        }
    }

    /**
     * Resets the lyric view and removes the event-center listeners added in initListener.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mLrcView != null) {
            mLrcView!!.reset()
        }
        destoryListener()
    }



    /**
     * Optional views assigned in initView; each one may stay null if the layout lacks it.
     */
    var audio_ic_text_view: LinearLayout? = null
    var audio_ic_time_layout: LinearLayout? = null
    var audio_ic_text_text: TextView? = null
    var audio_play_list: ImageView? = null
    var audio_ic_time: ImageView? = null
    var audio_play_mode: ImageView? = null
    var audio_play_next_right: ImageView? = null
    var audio_play_next_left: ImageView? = null
    var audio_player_play: ImageView? = null
    /**
     * Called by EventCenterManager for the two event ids registered in initListener; a null event
     * is ignored.
     */
    override fun onHandleEvent(event: EventCenterManager.EventMessage?) {
        if (event != null) {
            when (event.mEvent) {
                // This event only refreshes the timer label text.
                101431 -> {
                    rereshTimeUI()
                }
                // This event reloads the title and lyrics for whatever item is now current.
                1011631 -> switchCurrentUI()
            }
        }
    }

    /**
     * Requires the layout to contain audio_ic_time_text, because the view is dereferenced with !!.
     */
    fun rereshTimeUI() {
        mTimeIconText!!.text = getTimeText()
    }

    /**
     * Reads the text from the ExoAudioPlayerManager singleton directly, not through the
     * audioManager getter.
     */
    fun getTimeText(): String {
        return ExoAudioPlayerManager.getInstance().getTimeText()
    }

    /**
     * Registers this activity for both event ids; destoryListener must remove the same pair.
     */
    fun initListener() {
        EventCenterManager.addEventListener(1011631, this)
        EventCenterManager.addEventListener(101431, this)
    }

    /**
     * Called from onDestroy, mirroring initListener id for id.
     */
    fun destoryListener() {
        EventCenterManager.deleteEventListener(1011631, this)
        EventCenterManager.deleteEventListener(101431, this)
    }

    /**
     * Hook run when the lyric view scrolls; the base version does nothing.
     */
    open fun onLrcScroll() {}


    /**
     * Intent key names and UI type codes exposed as constants for other classes.
     */
    companion object {

        const val AUDIO_ID = "AUDIO_ID"
        const val AUDIO_REL = "AUDIO_REL"
        const val AUDIO_REL_INDEX_REC = "indexrec"
        const val AUDIO_RES_TYPE = "AUDIO_RES_TYPE"
        const val UI_TYPE_LRC_IMG = 0
        const val UI_TYPE_IMG_ONLY = 1
        const val UI_TYPE_LRC_ONLY = 2
        const val UI_TYPE_NO_CONTENT = 3
        const val UI_TYPE_TEXT_IMG = 20
        const val UI_TYPE_TEXT_ONLY = 21
    }
}
