/*
 * A floating listen-book widget that shows the current chapter and book, a spinning cover disc, a
 * play/pause button and a progress ring, and follows playback run by ListenBookController.
 * Construction inflates the layout, wires the click listeners, registers a bind-success hook and
 * builds the rotation animator. Expanding the view asks the controller to bind its service. Once
 * the service is bound, the hook installs a playback callback and plays the current index. That
 * callback sets mPlaying, pauses or resumes the disc, and slides the disc and cover. Closing
 * releases the controller and hides the panel in a task posted to the view queue.
 */
package com.melvonix.listenbook.floatView

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brirafen.common.event.ListenBookGuideEvent
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible
import com.brirafen.tools.image.loadDrawable
import com.brirafen.tools.utils.CommonLogger
import com.brirafen.tools.utils.UserUtils
import com.brirafen.view.viewpager.CircularProgressView
import com.melvonix.listenbook.DyListenBookDetailActivity
import com.melvonix.listenbook.ListenBookController
import com.melvonix.listenbook.ListenBookPlayCallback
import com.jalrorix.tools.AppContextHolder
import com.jalrorix.tools.EventTracker
import com.jalrorix.util.ScreenUtils
import diyi.book.R
import org.greenrobot.eventbus.EventBus

class ListenBookFloatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var mScreenWidth = 0
    private var mScreenHeight = 0

    /**
     * Set from the playback callback as the inverse of isPause; onClick reads it to decide whether
     * the play icon pauses or resumes.
     */
    internal var mPlaying: Boolean = false

    private var mWidth: Float = 0.toFloat()
    private var mHeight: Float = 0.toFloat()

    private val offset = this.resources.getDimensionPixelOffset(R.dimen.dp_52)
    private val defaultWidth = this.resources.getDimensionPixelOffset(R.dimen.dp_142)
    private val defaultHeight = this.resources.getDimensionPixelOffset(R.dimen.dp_52)
    /**
     * The distance the disc and cover travel when playback toggles; see
     * defaultPlayIconTranslationX.
     */
    private val cdAnimationInstance = this.resources.getDimensionPixelOffset(R.dimen.listen_book_float_view_offset_cd)

    private var playStyle: ConstraintLayout? = null
    private var playCover: ImageView? = null
    private var playCoverCd: ImageView? = null
    internal var playIcon: ImageView? = null
    private var closeFloatView: ImageView? = null
    /**
     * Built once in playCoverRotation; it stays null if the layout has no playCoverCd.
     */
    internal var mRotateAnim: ObjectAnimator? = null
    internal var playProgress: CircularProgressView? = null
    private var vClick: View? = null

    internal var tvTitle: TextView? = null
    private var tvSubtitle: TextView? = null
    var floatDragView: ListenBookDragView? = null
        private set
    /**
     * True from expandFloatView until closeFloatView, so outside code can read whether the panel
     * is open.
     */
    var viewExpand = false
    /**
     * Set when expandFloatView(true) runs before the service is connected, so the bind-success
     * hook starts playback instead.
     */
    private var autoConnectionPlay = false

    private var mLastPlayIndex = -1

    /**
     * Order matters: views must be found before the listeners and the animator are attached to
     * them.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.listen_book_float_view_layout, this)

        initWindow()
        initView(view)
        initListener()
        playCoverRotation()
    }

    private fun initWindow() {
        mScreenWidth = ScreenUtils.getScreenWidth(context)
        mScreenHeight = ScreenUtils.getScreenHeight(context)
    }

    private fun initView(view: View) {
        playStyle = view.findViewById(R.id.playStyle)
        closeFloatView = view.findViewById(R.id.closeFloatView)
        playCover = view.findViewById(R.id.playCover)
        playCoverCd = view.findViewById(R.id.playCoverCd)
        playIcon = view.findViewById(R.id.playIcon)
        playProgress = view.findViewById(R.id.playProgress)
        floatDragView = view.findViewById(R.id.floatDragView)

        tvTitle = view.findViewById(R.id.tvTitle)
        tvSubtitle = view.findViewById(R.id.tvSubtitle)
        vClick = view.findViewById(R.id.vClick)
    }

    fun updateCover(coverUrl: String) {
        playCover?.run { loadDrawable(coverUrl) }
    }

    private fun initListener() {
        vClick?.setOnClickListener(this)
        closeFloatView?.setOnClickListener(this)
        playIcon?.setOnClickListener(this)

        //service 绑定成功后设置监听
        ListenBookController.setBindSuccessListener {
            CommonLogger.commonLogger("ListenBookFloatView initListener setBindSuccessListener ")
            // Covers a play request made while binding was still in progress; when already
            // connected, expandFloatView resumes directly instead.
            if (autoConnectionPlay) {
                ListenBookController.resumeAndPause(false, false)
            }
            // The callback is installed only after binding succeeds, so no pause or progress
            // updates reach the view before that.
            ListenBookController.setListenBookCallBack(object : ListenBookPlayCallback() {
                override fun onPause(isPause: Boolean) {
                    CommonLogger.commonLogger("ListenBookFloatView onPause $isPause")
                    mPlaying = !isPause
                    if (isPause) {
                        mRotateAnim?.pause()
                        playIcon?.setImageResource(R.mipmap.listen_book_float_window_btn_play)
                        // On pause the disc slides from cdAnimationInstance back to 0 while the
                        // cover moves from 0 to cdAnimationInstance, the reverse of the play
                        // branch.
                        defaultPlayIconTranslationX(cdAnimationInstance.toFloat(), 0f)

                        tvTitle?.setMarqueeRepeatLimit(0)
                        tvTitle?.ellipsize = TextUtils.TruncateAt.END
                    } else {
                        mRotateAnim?.resume()
                        playIcon?.setImageResource(R.mipmap.listen_book_float_window_btn_pause)
                        // Resuming also refreshes the title texts and makes the panel visible,
                        // even if it was opened without play.
                        expandFloatView(false)
                        defaultPlayIconTranslationX(0f, cdAnimationInstance.toFloat())

                        // -1 lets the title marquee repeat without limit while playing; on pause
                        // the limit is 0 and the title falls back to an end ellipsis.
                        tvTitle?.setMarqueeRepeatLimit(-1)
                        tvTitle?.ellipsize = TextUtils.TruncateAt.MARQUEE
                    }
                }

                override fun playUpdate(playTime: Long, pTime: Long, totalTime: Long) {
                    // Percent of the track played, computed in float, for example 30000 of 120000
                    // gives 0.25 * 100 = 25. When totalTime is 0 the division yields Infinity or
                    // NaN, which toInt turns into Int.MAX_VALUE or 0.
                    val progress: Int = (playTime * 1.0f / totalTime * 100.0f).toInt()
                    playProgress?.setProgress(progress)
                }
            })

            // The index is read before play so it matches what is actually started.
            mLastPlayIndex = ListenBookController.getCurrentIndex()
            ListenBookController.play(ListenBookController.getCurrentIndex())
            trackEvent()
        }
    }

    /**
     * Runs once per successful bind, after play has been requested, so the chapter fields come
     * from the controller's current state.
     */
    private fun trackEvent() {
        val params = EventTracker.newParams()
        params["page"] = "智能练习"
        params["button"] = "听书"
        params["chapter_id"] = ListenBookController.getPlayChapterId().toString()
        params["chapter_name"] = ListenBookController.getPlayChapterName()
        params["book_id"] = ListenBookController.getBookId()
        EventTracker.track()
    }

    /**
     * Only the click area, close button and play icon are registered, so the else branch is never
     * reached for them.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.vClick -> {
                if (UserUtils.isRealLogin()) {
                    gotoListenDetails()
                } else {
                    gotoListenDetails()
                }
            }
            R.id.closeFloatView -> {
                closeFloatView()
                EventBus.getDefault().post(ListenBookGuideEvent(2))
            }
            R.id.playIcon -> {
                // The first argument is true when currently playing, which asks the controller to
                // pause; otherwise it resumes.
                if (mPlaying) {
                    ListenBookController.resumeAndPause(true, true)
                } else {
                    ListenBookController.resumeAndPause(false, true)
                }
            }
            else -> {
            }
        }
    }

    /**
     * 听书详情调用
     */
    private fun gotoListenDetails() {
        // The detail screen is not opened while the controller reports its VIP guide is showing.
        if (!ListenBookController.isShowVIPGuide) {
            val intent: Intent = Intent(context, DyListenBookDetailActivity::class.java)
            intent.putExtra("ACTIVITY_LISTEN_BOOK_DETAIL_IS_CAMP", ListenBookController.isCubeCamp)
            AppContextHolder.currentActivity().startActivity(intent)
            // Both the start and the transition use the current foreground activity, not this
            // view's context.
            AppContextHolder.currentActivity().overridePendingTransition(R.anim.listen_book_detail_gesture_in, R.anim.listen_book_detail_fake_anim)
            CommonLogger.commonLogger("ListenBookFloatView onClick  isCubeCamp=${ListenBookController.isCubeCamp}")
        }
    }

    /**
     * 扩展听书浮窗
     */
    fun expandFloatView(play: Boolean) {
        // Texts are refreshed on every expand, so they follow the controller's current chapter.
        tvTitle?.text = ListenBookController.getPlayChapterName()
        tvSubtitle?.text = "《" + ListenBookController.getBookName() + "》"
        CommonLogger.functionEnter("expandFloatView")
        playStyle?.letVisible()
        viewExpand = true
        // start() restarts the rotation from 0 degrees; the playback callback later pauses or
        // resumes this same animator.
        mRotateAnim?.start()
        CommonLogger.commonLogger("浮窗开启动画结束")
        // Binding is requested on each expand; playback begins from the bind-success hook
        // registered in initListener.
        ListenBookController.initBindService()
        if (play) {
            if (ListenBookController.mServiceConnected) {
                ListenBookController.resumeAndPause(false, false)
            } else {
                autoConnectionPlay = true
            }
        }

    }

    /**
     * 关闭听书浮窗
     */
    fun closeFloatView() {
        CommonLogger.functionEnter("closeFloatView")
        viewExpand = false
        // viewExpand turns false at once, but release, cancelling the rotation and hiding run in a
        // later message-loop pass.
        playStyle?.post {
            CommonLogger.commonLogger("浮窗关闭动画结束")
            ListenBookController.release(true)
            mRotateAnim?.cancel()
            playStyle?.letGone()
        }
    }

    /**
     * 点击播放按钮动画
     */
    internal fun defaultPlayIconTranslationX(startX: Float, endX: Float) {
        // The disc and cover animate in opposite directions over the same 400 ms: the disc goes
        // startX→endX and the cover goes endX→startX.
        playCoverCd?.run {
            ObjectAnimator.ofFloat(this, View.TRANSLATION_X, startX, endX).apply {
                duration = 400
                start()
            }
        }
        playCover?.run {
            ObjectAnimator.ofFloat(this, View.TRANSLATION_X, endX, startX).apply {
                duration = 400
                start()
            }
        }
    }

    /**
     * 窗口展开或者缩放动画
     */
    fun defaultPlayIconAlpha(startAlpha: Float, endAlpha: Float) {
        // This fades the whole panel; it is not called within this class and is left for outside
        // callers.
        playStyle?.run {
            ObjectAnimator.ofFloat(this, View.ALPHA, startAlpha, endAlpha).apply {
                duration = 400
                start()
            }
        }
    }

    /**
     * 听书封面转圈
     */
    private fun playCoverRotation() {
        // The animator is configured here but not started; expandFloatView starts it.
        playCoverCd?.run {
            mRotateAnim = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f).apply {
                duration = 8000
                interpolator = LinearInterpolator()
                // One turn takes 8000 ms at a constant speed and repeats until cancel() is called
                // in closeFloatView or release.
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
            }
        }
    }

    /**
     * 延迟展开浮窗并自动播放
     */
    fun setAutoPlay(autoPlay: Boolean) {
        if (autoPlay) {
            // The 200 ms delay lets the view settle before it expands with play requested.
            playCover?.postDelayed({ expandFloatView(true) }, 200)
        }
    }

    /**
     * This only stops the rotation; unlike closeFloatView it neither releases the controller nor
     * hides the panel.
     */
    fun release() {
        mRotateAnim?.cancel()
    }
}
