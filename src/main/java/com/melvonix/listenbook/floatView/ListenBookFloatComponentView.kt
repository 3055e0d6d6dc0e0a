/*
 * Shows a compact play control for one section's listen-book entry (rotating background, play
 * icon, circular progress) inside a draggable container and keeps it in step with
 * ListenBookController. setCurrentSectionIdIndex picks the section and entry; currentSectionPlay
 * compares that section id with the controller's playing list, and only a match lets the view
 * mirror live playback. A cover or icon click either toggles the controller or loads
 * sectionsListenBookInfoList and plays the chosen entry; simpleListenBookCallBack then drives the
 * progress ring, while resume and pause switch rotation and icon together.
 */
package com.melvonix.listenbook.floatView

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.brirafen.common.event.ListenBookGuideEvent
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible
import com.brirafen.tools.image.loadCircle
import com.brirafen.tools.utils.CommonLogger
import com.brirafen.view.viewpager.CircularProgressView
import com.melvonix.listenbook.ListenBookController
import com.melvonix.listenbook.SimpleListenBookCallBack
import com.jalrorix.tools.AppContextHolder
import com.jalrorix.tools.EventTracker
import com.jalrorix.util.AppPrefs
import com.jalrorix.util.ScreenUtil

import diyi.book.R
import diyi.book.bean.ListenBookInfoList

import org.greenrobot.eventbus.EventBus

class ListenBookFloatComponentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr), View.OnClickListener {
    private var floatDragView: ListenBookDragView? = null
    fun getFloatDragView(): ListenBookDragView? {
        return floatDragView
    }

    /**
     * Entries of the section this view stands for; handed to the controller on a click when this
     * section is not the one playing.
     */
    var sectionsListenBookInfoList: ListenBookInfoList? = null

    private var ivFloatBg: ConstraintLayout? = null

    private var playStyle: ConstraintLayout? = null

    private var playCover: ImageView? = null

    private var playIcon: ImageView? = null

    private var playProgress: CircularProgressView? = null

    private var mScreenWidth = 0

    private var mScreenHeight = 0

    // 播放时的动画
    private var mRotateAnim: ObjectAnimator? = null

    private var mLastPlayIndex = -1

    private val offset = resources.getDimensionPixelOffset(R.dimen.dp_52)

    private val defaultWidth = resources.getDimensionPixelOffset(R.dimen.dp_142)

    private val defaultHeight = resources.getDimensionPixelOffset(R.dimen.dp_52)

    private var mWidth = 0f

    private var mHeight = 0f

    /**
     * Set together by setCurrentSectionIdIndex: sectionId is matched against the controller's
     * playing list, and currentIndex picks the entry shown and played.
     */
    private var sectionId = -1

    private var currentIndex = -1

    /**
     * UI playing state, changed only by resume and pause; onPause reads it to switch off a view
     * still showing playback after another section took over.
     */
    private var mPlaying: Boolean = false

    fun setCurrentSectionIdIndex(sectionId: Int, currentIndex: Int) {
        this.sectionId = sectionId
        this.currentIndex = currentIndex
        // When this section is already playing, the live callback supplies progress, so only the
        // playing look is restored.
        if (currentSectionPlay() && ListenBookController.isPlaying()) {
            resume()
            return
        }
        pause()
        // True only when the list, its bookList and the entry all exist and the entry is marked
        // finished; a finished entry shows an empty ring.
        val flag =
            (sectionsListenBookInfoList != null
                    && sectionsListenBookInfoList!!.bookList != null
                    && sectionsListenBookInfoList!!.bookList!![currentIndex] != null && sectionsListenBookInfoList!!.bookList!![currentIndex]!!.isListenFinish)
        if (flag) playProgress?.setProgress(0) else {
            // seekTime is divided by duration times 1000: seekTime 45000 with duration 90 gives
            // 45000 / 90000 * 100 = 50.
            val progress = (
                    (sectionsListenBookInfoList?.bookList?.get(currentIndex)?.seekTime ?: 0)
                            * 1.0f / (((sectionsListenBookInfoList?.bookList?.get(currentIndex)?.duration ?: 0)*1000L))
                            * 100.0f).toInt()
            playProgress?.setProgress(progress)
        }
    }

    private fun initWindow() {
        mScreenWidth = ScreenUtil.getScreenWidth(context)
        mScreenHeight = ScreenUtil.getScreenHeight(context)

    }

    private fun initView(view: View) {
        ivFloatBg = view.findViewById(R.id.ivFloatBg)
        playStyle = view.findViewById(R.id.playStyle)
        playCover = view.findViewById(R.id.playCover)
        playIcon = view.findViewById(R.id.playIcon)
        playProgress = view.findViewById(R.id.playProgress)
        floatDragView = view.findViewById(R.id.floatDragView)
        playStyle?.run {
            // Posted so playStyle has been measured; its real height is kept and its width then
            // collapsed to offset by minLP.
            post {
                mWidth = playStyle?.width?.toFloat() ?: defaultWidth.toFloat()
                mHeight = playStyle?.height?.toFloat() ?: defaultHeight.toFloat()
                CommonLogger.commonLogger("post", "maxLP", "mWidth.toInt()==${mWidth.toInt()}", " mHeight.toInt()==${mHeight.toInt()}")
                minLP()
            }
        }
        if (currentSectionPlay() && ListenBookController.isPlaying()) {
            mRotateAnim?.resume()
            playIcon?.letGone()
            mPlaying = true
        }
    }

    fun updateCover(coverUrl: String?) {
        playCover?.run {
            playCover!!.loadCircle(coverUrl)
        }

    }


    private fun initListener() {
        playStyle?.setOnClickListener(this)
        // playStyle gets the listener too, but onClick acts only on the icon and cover ids.
        playIcon?.setOnClickListener(this)
        playCover?.setOnClickListener(this)
        listenBookBindListener()
    }

    private fun listenBookBindListener() {
        // Once the service is bound, the callback is registered, the controller's current index
        // remembered and the event tracked.
        ListenBookController.setBindSuccessListener {
            ListenBookController.setListenBookCallBack(simpleListenBookCallBack)
            mLastPlayIndex = ListenBookController.getCurrentIndex()
            trackEvent()
        }
    }

    private fun trackEvent() {
        // Parameters come from the controller's playing chapter and book, not from this view's
        // section.
        val trackParams = EventTracker.newParams()
        trackParams["page"] = "智能练习"
        trackParams["button"] = "听书"
        trackParams["chapter_id"] = ListenBookController.getPlayChapterId().toString()
        trackParams["chapter_name"] = ListenBookController.getPlayChapterName()
        trackParams["book_id"] = ListenBookController.getBookId()
        EventTracker.track()
    }

    private fun currentSectionPlay(): Boolean {
        return (ListenBookController.isListenBookSection()
                && ListenBookController.getCurrentPlayListenBookInfoList() != null
                && ListenBookController.getCurrentPlayListenBookInfoList()!!.sectionId == sectionId)
    }

    private fun minLP() {
        val layoutParams = playStyle?.layoutParams
        layoutParams?.width = offset
        layoutParams?.height = mHeight.toInt()
        playStyle?.layoutParams = layoutParams
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.playIcon || v?.id == R.id.playCover) {
            // The controller's book id is stored on every icon or cover click, before toggling or
            // starting playback.
            AppPrefs.setListenBookId(context, ListenBookController.getBookId())
            if (currentSectionPlay() && ListenBookController.isPlaying()) {
                ListenBookController.resumeAndPause(true, true)
            } else {
                sectionsListenBookInfoList?.let { ListenBookController.setListenBookDataList(it) }
                playIndex()
            }
        }
    }

    private fun playIndex() {
        playFloatView()
        // When the controller reports that activity, a floating window with the controller's cover
        // is also added over the top activity.
        if (ListenBookController.hasDyComponentClickReadActivity()) {
            ListenBookFloatViewController.getInstance().addFloatView(AppContextHolder.getTopActivity(), false,ListenBookController.getBookCover())
        }
        mLastPlayIndex = currentIndex
        // An index of -1, as before setCurrentSectionIdIndex runs, skips playback.
        if (mLastPlayIndex >= 0) {
            ListenBookController.setCurrentIndex(currentIndex)
            ListenBookController.play(currentIndex)
        }
    }

    private fun playFloatView() {
        // The check keeps repeated calls from registering the same callback twice.
        if (!ListenBookController.containListenBookCallback(simpleListenBookCallBack)) {
            ListenBookController.setListenBookCallBack(simpleListenBookCallBack)
        }
        EventBus.getDefault().post(ListenBookGuideEvent(1))
        // The animator is started once and then paused or resumed to match playback, so it stays
        // still until this section plays.
        if (mRotateAnim?.isStarted==false){
            mRotateAnim?.start()
        }
        if (currentSectionPlay() && ListenBookController.isPlaying()) {
            mRotateAnim?.resume()
        } else{
            mRotateAnim?.pause()
        }
        CommonLogger.functionEnter("expandFloatView")
        ListenBookController.initBindService()
    }

    private fun playCoverRotation() {
        ivFloatBg?.run {
            // One full turn of the background every 8 s, linear and repeating forever; without
            // ivFloatBg no animator exists and every mRotateAnim call does nothing.
            mRotateAnim = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f)
                .setDuration(8000)
                .apply {
                    interpolator = LinearInterpolator()
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.RESTART
                }

        }
        }

    fun setAutoPlay(play: Boolean) {
        if (play) {
            // Runs through playCover's handler after 200 ms; it prepares callback, animation and
            // service but starts no entry itself.
            playCover?.postDelayed({
                playFloatView()
            }, 200)
        }
    }

    /**
     * ilistenBook 控制事件
     */
    var simpleListenBookCallBack: SimpleListenBookCallBack = object : SimpleListenBookCallBack() {
        override fun playUpdate(currentTime: Long, bufferTime: Long, totalTime: Long) {
            // Updates while another section plays are ignored. Example: 30000 of 120000 gives 25.
            if (!currentSectionPlay()) return
            // 听书进度同步
            val progress = (currentTime
                    * 1.0f / totalTime
                    * 100.0f).toInt() //进度
            playProgress?.setProgress(progress)
        }

        override fun onPause(pause: Boolean) {
            // For this section, pause true shows the paused look and false the playing look; for
            // another section, a view still showing playback is switched to paused.
            if (currentSectionPlay()) {
                if (pause) {
                    pause()
                } else {
                    resume()
                }
            } else {
                if (mPlaying) pause()
            }
        }
    }

    // After simpleListenBookCallBack: with the listen service already bound, initListener hands the
    // callback on at once, so it must be set by then.
    init {
        // Inflating with this as root attaches the layout to this FrameLayout and returns it, so
        // initView's lookups search its children.
        val viewRoot: View =
            LayoutInflater.from(context).inflate(R.layout.listen_book_float_view_layout_componet, this)
        initWindow()
        initView(viewRoot)
        initListener()
        playCoverRotation()
    }

    private fun resume() {
        mPlaying = true
        // 动画恢复
        mRotateAnim?.resume()
        playIcon?.letGone()
    }

    private fun pause() {
        mPlaying = false
        // 动画暂停
        mRotateAnim?.pause()
        playIcon?.letVisible()
    }
}
