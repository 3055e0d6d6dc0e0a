/*
 * Shows one audio control on a book page in one of four layouts picked by the control's style, and
 * keeps that layout in step with the shared ListenBookController player. The secondary constructor
 * inflates the layout and calls initView, which wires clicks, registers simpleListenBookCallBack
 * and sets up the style-specific play button, title and progress bar. Player callbacks then flow
 * back through playUpdate into setSeekBarUpdateTime and through playStateChange into setStylePlay.
 * Style three also runs a needle-and-disc animation pair driven by needleAnimatorStatus. A click
 * either opens the lock handling, stops at the version check, or pauses the current audio and
 * starts this control through listenBookHelper.
 */
package diyi.book.listenBook

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.brirafen.common.listener.AnimationEndListener
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible
import com.brirafen.tools.image.loadCircle
import com.brirafen.tools.image.loadUrl
import com.brirafen.tools.utils.DateUtil
import com.melvonix.listenbook.ListenBookController
import com.melvonix.listenbook.SimpleListenBookCallBack
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.jalrorix.tools.EventTracker

import diyi.book.R
import diyi.book.bean.DYBookBuyType
import diyi.book.bean.PagesDTO
import diyi.book.controller.DyMagicClickReadController

/**
 * The two-argument form made by JvmOverloads only builds an empty FrameLayout, because layout
 * inflation and all setup happen in the secondary constructor; context must be non-null or the
 * superclass call throws.
 */
class DyComponentListenBookView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int = 0)
    : FrameLayout(context!!, attrs, defStyleAttr), View.OnClickListener {


    companion object {
        private const val TAG = "DyComponentListenBookView"

        /**
         * Style values read from controlInfoBean.style; TYPE_FOUR is never compared directly,
         * because every style other than the first three falls into the default branches.
         */
        const val TYPE_ONE = 71

        const val TYPE_TWO = 72

        const val TYPE_THREE = 73

        const val TYPE_FOUR = 74

        /**
         * 唱片机指针动画时长
         */
        const val DURATION_NEEDLE_ANIAMTOR = 500

        /**
         * 唱片机唱针旋转的角度
         */
        const val ROTATION_INIT_NEEDLE = 28f
    }

    /**
     * The controller is dereferenced with !! in initView and onClick, so a view built with a null
     * controller fails on construction or on click.
     */
    var mController: DyMagicClickReadController? = null
    var controlInfoBean: PagesDTO.ControlInfoBean? = null
    /**
     * Set once in the secondary constructor and read by every style branch afterwards.
     */
    private var type = 0
    /**
     * Holds the detail value under the key "付费"; initView compares it with two fixed strings to
     * decide whether the lock icon shows.
     */
    private var canfree: String? = null
    /**
     * The inflated layout root; every findViewById in this class goes through it, so it must be
     * set before initView runs.
     */
    private var view: View? = null
    var isInit = false
    /**
     * Assigned in initView; onClick reads its visibility first, so it must exist in every layout
     * used by the four styles.
     */
    lateinit var locakIv:ImageView


    /**
     * Order matters here: the fields must be filled before initView, since initView reads canfree,
     * mController and type.
     */
    constructor(context: Context?,mController: DyMagicClickReadController?, controlInfoBean: PagesDTO.ControlInfoBean) : this(context, null) {
        this.mController = mController
        this.type = controlInfoBean.style
        this.canfree = controlInfoBean.getDetail("付费")
        this.controlInfoBean = controlInfoBean
        // For example style 72 inflates the style 2 layout, while 74 or any unknown value such as
        // 0 inflates the style 4 layout.
        val id = when (type) {
            TYPE_ONE -> {
                R.layout.dy_book_audio_style_1_view
            }

            TYPE_TWO -> {
                R.layout.dy_book_audio_style_2_view
            }

            TYPE_THREE -> {
                R.layout.dy_book_audio_style_3_view
            }

            else -> {
                R.layout.dy_book_audio_style_4_view
            }
        }
        // Inflated with attachToRoot true, so the layout becomes a child of this FrameLayout and
        // the returned view is this view itself.
        val infalteView = LayoutInflater.from(context).inflate(id, this, true)
        infalteView.setBackgroundColor(Color.TRANSPARENT)
        view = infalteView
        initView(infalteView)
        isInit = true
        // Style three is skipped here because its play state depends on the needle animator, which
        // initView only builds in a posted task after layout; for style four setStylePlay has no
        // branch and does nothing.
        if (type != TYPE_THREE) {
            setStylePlay(ListenBookController.isPlaying())
        }
    }

    private fun initView(infalteView: View) {
        // The lock shows when canfree is "会员付费" and the buy type is not TYPE_DY_PRO, or when
        // canfree is "跟随课本" and the buy type is TYPE_DY_EXP; any other value, including null,
        // hides it.
        locakIv = infalteView.findViewById<ImageView>(R.id.locakIv)
        if (TextUtils.equals("会员付费", canfree) && DYBookBuyType.TYPE_DY_PRO.value != mController!!.dyBuyEngieType){
            locakIv.visibility = View.VISIBLE
        }else if (TextUtils.equals("跟随课本", canfree) && DYBookBuyType.TYPE_DY_EXP.value == mController!!.dyBuyEngieType){
            locakIv.visibility = View.VISIBLE
        }else{
            locakIv.visibility = View.GONE
        }
        infalteView.setOnClickListener(this)
        locakIv.setOnClickListener(this)
        // Registers this view's callback with the player so playUpdate and playStateChange reach
        // this view.
        ListenBookController.setListenBookCallBack(simpleListenBookCallBack)
        when (type) {
            TYPE_ONE -> {
                initStylePlay1()
            }

            TYPE_TWO -> {
                initStylePlay2()
            }

            TYPE_THREE -> {
                initStylePlay3()
                // Deferred with post because initObjectAnimatorNeedle reads the needle's measured
                // width, which is zero before the first layout pass.
                post {
                    initObjectAnimatorNeedle()
                    setStylePlay(ListenBookController.isPlaying())
                }
            }

            else -> {
                setStylePlayDefault()
            }
        }
        initTitleMarqueeView()
        initProgress()
    }

    /**
     * Only styles one, two and three change anything; style four has a static image and no play
     * state.
     */
    private fun setStylePlay(isPlay: Boolean) {
        when (type) {
            TYPE_ONE -> {
                setStylePlay12(isPlay)
            }

            TYPE_TWO -> {
                setStylePlay12(isPlay)
            }

            TYPE_THREE -> {
                setStylePlay3(isPlay)
            }

        }
    }


    private var pagesDTO: PagesDTO? = null
    private var bookid: String? = null
    /**
     * Stores the page and book id for this view; the assignments sit inside a try that prints any
     * exception instead of throwing.
     */
    fun showDakaStatus(pagesDTO: PagesDTO?, bookid: String?) {
        try {
            this.pagesDTO = pagesDTO
            this.bookid = bookid
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Only style two has a title here; setting isSelected to true is what lets a marquee TextView
     * scroll.
     */
    private fun initTitleMarqueeView() {
        if (type == TYPE_TWO) {
            val string = controlInfoBean?.getDetail("audio_name")
            view!!.findViewById<TextView>(R.id.tvTitle).let {
                it.isSelected = true
                it.text = string
            }
        }
    }

    /**
     * Restores the saved listening position for styles two and three from listenBookHelper before
     * any playback callback arrives.
     */
    private fun initProgress() {
        if (type == TYPE_TWO || type == TYPE_THREE) {
            val rangeSeekBar = view!!.findViewById<RangeSeekBar>(R.id.sb_number)
            val listenBookInfo =
                mController?.listenBookHelper?.getControlIdToListenBookInfo(controlInfoBean?.control_id)
            val progressPrecent = listenBookInfo?.calculateCurrentStudyProgress() ?: 0.0f

            // A saved value of 45.5 gives (455).toInt() as 455f; any value above 80 or below 0
            // resets the bar to 0.
            rangeSeekBar.setProgress(if (progressPrecent > 80  || progressPrecent < 0) 0.0f else (progressPrecent * 10).toInt().toFloat())

            val startText = view!!.findViewById<TextView>(R.id.startText)

            // The start label resets to "00:00" by the same above-80 rule; otherwise it shows the
            // saved seekTime, or 0 when no info exists.
            if (progressPrecent > 80) {
                startText.text = "00:00"
            } else {
                val seekTime = listenBookInfo?.seekTime ?: 0L
                startText.text = DateUtil.msFormatToString(seekTime)
            }

            val endText = view!!.findViewById<TextView>(R.id.endText)
            val listenBookTrackInfoBean =mController?.currentPage?.listenBookTrackInfoBeanRelateMap?.get(controlInfoBean?.control_id)
            // The total comes from the current page's track info for this control id and falls
            // back to 0 when any link in the chain is null.
            var totalTrackDuration = listenBookTrackInfoBean?.track_duration?.toFloat() ?: 0.0f
            endText.text = DateUtil.msFormatToStringSecond(totalTrackDuration.toLong())

            rangeSeekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeChanged(
                    view: RangeSeekBar?,
                    leftValue: Float,
                    rightValue: Float,
                    isFromUser: Boolean
                ) {
                    // Only user drags update the label, as the proportion of seekBarTotalTime
                    // given by the left thumb's F() value over SEEK_BAR_MAX; seekBarTotalTime
                    // stays 0 until the first playUpdate, so the label reads zero until then.
                    if (isFromUser && view != null) {
                        val countSeconds = seekBarTotalTime * view.leftSeekBar!!.F() / ListenBookController.SEEK_BAR_MAX * 1.0f
                        startText.text = DateUtil.msFormatToString(countSeconds.toLong())
                    }
                }

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                    // Blocks playUpdate from moving the bar while the finger is down, and cancels
                    // any pending reset from an earlier drag so it cannot clear the flag in the
                    // middle of this one.
                    seekBarFromUser = true
                    removeCallbacks(runnableSeekBarStop)
                }

                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                    // A drag seeks the player only when this control is the one currently loaded;
                    // otherwise the thumb moves but playback is untouched.
                    if (ListenBookController.getCurrentPlayListenBookInfoList() != null
                        && ListenBookController.getCurrentPlayListenBookInfoList()?.controlId == controlInfoBean?.control_id
                    ) {

                        val progress = view?.leftSeekBar?.F()
                        val countSeconds = (seekBarTotalTime * progress!! / ListenBookController.SEEK_BAR_MAX * 1.0f).toLong()
                        ListenBookController.dragTime(countSeconds)
                        ListenBookController.getCurrentPlayListenBookInfoList()?.seekTime = countSeconds
                    }
                    // The flag is cleared 500 ms after release, so playUpdate ticks in that window
                    // do not snap the thumb back before the seek takes effect.
                    postDelayed(runnableSeekBarStop, 500)
                }

            })
        }
    }

    /**
     * Last playback time bucket (currentTime / 100) drawn, used by playUpdate to skip redraws
     * within the same bucket.
     */
    var currentSeekBarTime = 0L
    var seekBarFromUser = false
    /**
     * Last total duration reported by the player; the drag handlers scale thumb positions against
     * it.
     */
    var seekBarTotalTime = 0L
    private fun setSeekBarUpdateTime(currentTime: Long, totalTime: Long) {

        if (type == TYPE_TWO || type == TYPE_THREE) {
            // Updates go only to the view whose control id matches the player's current item, so
            // other audio views on the page keep their own saved progress.
            if (currentPlayControlInfoBean()) {
                val rangeSeekBar = view!!.findViewById<RangeSeekBar>(R.id.sb_number)
                // The multiplication runs before the division so whole-number math keeps
                // precision; for example 30000 of 120000 ms puts the bar at a quarter of
                // SEEK_BAR_MAX.
                rangeSeekBar.setProgress(
                    (ListenBookController.SEEK_BAR_MAX * currentTime / totalTime).toInt().toFloat()
                )
                seekBarTotalTime = totalTime
                val startText = view!!.findViewById<TextView>(R.id.startText)
                val endText = view!!.findViewById<TextView>(R.id.endText)


                startText.text = DateUtil.msFormatToString(currentTime)
                endText.text = DateUtil.msFormatToString(totalTime)
            }
        }
    }

    /**
     * Style four only loads a background image from the detail key "视频播放地址"; controlInfoBean must
     * be non-null here.
     */
    private fun setStylePlayDefault() {
        val imageView = view!!.findViewById<ImageView>(R.id.bg_view)

        imageView.loadUrl(controlInfoBean!!.getDetail("视频播放地址"))
    }







    /**
     * True only when the player has a current item and its controlId equals this view's
     * control_id; a null controlInfoBean throws.
     */
    private fun currentPlayControlInfoBean(): Boolean {
        return ListenBookController.getCurrentPlayListenBookInfoList() != null && ListenBookController.getCurrentPlayListenBookInfoList()!!
            .controlId == controlInfoBean!!.control_id
    }

    private fun initStylePlay1() {
        setStylePlay12(ListenBookController.isPlaying())
        val playView = view!!.findViewById<ImageView>(R.id.playView)
        val playViewLottie = view!!.findViewById<LottieAnimationView>(R.id.playViewLottie)
        playView.setOnClickListener(this)
        playViewLottie.setOnClickListener(this)
    }

    /**
     * The Lottie view is sized to match playView after layout, because measured sizes are only
     * known once the posted task runs.
     */
    private fun initStylePlay2() {
        val playView = view!!.findViewById<ImageView>(R.id.playView)
        val playViewLottie = view!!.findViewById<LottieAnimationView>(R.id.playViewLottie)
        playView.setOnClickListener(this)
        playViewLottie.setOnClickListener(this)

        playViewLottie?.apply {
            post {
                layoutParams.width = playView.measuredWidth
                layoutParams.height = playView.measuredHeight
            }
        }
        // Style two always starts in the stopped look; the constructor then applies the real
        // player state right after initView.
        setStylePlay12(false)
    }

    private fun setStylePlay12(isPlay: Boolean) {
        "setStylePlay12 $isPlay ${controlInfoBean?.control_id}"
        val playView = view!!.findViewById<ImageView>(R.id.playView)
        val playViewLottie = view!!.findViewById<LottieAnimationView>(R.id.playViewLottie)
        // The playing look (visible Lottie, pause icon) shows only when the player is playing and
        // this control is the current item; every other case shows the play icon and hides and
        // pauses the Lottie.
        if (isPlay) {
            if (currentPlayControlInfoBean()) {
                playViewLottie.letVisible()
                // Resuming a running Lottie keeps its frame position; playAnimation restarts it
                // from the beginning.
                if (playViewLottie.isAnimating()) {
                    playViewLottie.resumeAnimation()
                } else {
                    playViewLottie.playAnimation()
                }
                if (type == TYPE_ONE) {
                    playView.setImageResource(R.drawable.dy_book_audio_style_1_pause)
                } else {
                    playView.setImageResource(R.drawable.dy_book_audio_style_2_pause)
                }
            } else {
                playViewLottie.letGone()
                playViewLottie.pauseAnimation()
                playView.setImageResource(R.drawable.dy_book_audio_style_12_play)
            }
        } else {
            playViewLottie.letGone()
            playViewLottie.pauseAnimation()
            playView.setImageResource(R.drawable.dy_book_audio_style_12_play)
        }
    }

    private fun initStylePlay3() {
        val infalteView = view!!
        val ivFloatBg = infalteView.findViewById<ConstraintLayout>(R.id.ivFloatBg)
        if (ivFloatBg != null) {
            // One full turn of the cover every 8000 ms, repeated forever from 0 degrees; it is
            // built once and only started once the needle reaches the near end.
            if (mRotateAnim == null) {
                mRotateAnim = ObjectAnimator.ofFloat(
                    ivFloatBg,
                    ROTATION,
                    0f,
                    360f
                ).apply {
                    duration = 8000
                    interpolator = LinearInterpolator()
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.RESTART
                }
            }
        }
        val playCoverBook = infalteView.findViewById<ImageView>(R.id.playCoverBook)
        if (playCoverBook != null) {
            val controlInfoCover = mController?.listenBookHelper?.controlInfoCover(controlInfoBean)
            playCoverBook.loadCircle(controlInfoCover)
        }
        // The subtitle shows the player's current book name in 《》 marks, not a value from this
        // control.
        infalteView.findViewById<TextView>(R.id.tvSubtitle).text =
            "《${ListenBookController.getBookName()}》"
        val playView = infalteView.findViewById<ImageView>(R.id.ivPlay)
        playView.setOnClickListener(this)
        ivFloatBg.setOnClickListener(this)

        val title = controlInfoBean?.getDetail("audio_name")
        infalteView.findViewById<TextView>(R.id.tvTitle).text = title
    }


    /**
     * While this control plays, the play button hides and the needle moves onto the disc; in any
     * other case the button shows and the animations wind back.
     */
    private fun setStylePlay3(isPlay: Boolean) {
        "setStylePlay3 $isPlay  currentPlayControlInfoBean() ${currentPlayControlInfoBean()} needleAnimatorStatus $needleAnimatorStatus"
        val infalteView = view!!

        val playView = infalteView.findViewById<ImageView>(R.id.ivPlay)
        if (isPlay) {
            if (currentPlayControlInfoBean()) {
                playView.letGone()
                playAnimator()
            } else {
                playView.letVisible()
                pauseAnimator()
            }
        } else {
            playView.letVisible()
            pauseAnimator()
        }
    }

    //--------------- 播放动画的相关代码 Start-----------------
    /**
     * 唱针动画的状态
     */
    private var needleAnimatorStatus = NeedleAnimatorStatus.IN_FAR_END

    /**
     * 唱片机唱针（播放）的动画对象
     */
    private var mNeedleAnimator: ObjectAnimator? = null

    /**
     * 唱片旋转的动画对象
     */
    private var mRotateAnim: ObjectAnimator? = null

    private fun initObjectAnimatorNeedle() {
        val infalteView = view!!
        val clNeedle = infalteView.findViewById<ConstraintLayout>(R.id.clNeedle)
        // The pivot sits at the right edge and top of the needle container, so the rotation swings
        // it around that corner by ROTATION_INIT_NEEDLE degrees.
        val pivotX = clNeedle.measuredWidth
        val pivotY = clNeedle.measuredHeight
        clNeedle.pivotX = pivotX.toFloat()
        clNeedle.pivotY = 0f
        mNeedleAnimator = ObjectAnimator.ofFloat(clNeedle, ROTATION, 0f, ROTATION_INIT_NEEDLE).apply {
            duration = DURATION_NEEDLE_ANIAMTOR.toLong()
            interpolator = AccelerateInterpolator()
            // The listener moves needleAnimatorStatus through its transitions: a forward start
            // from IN_FAR_END goes to TO_NEAR_END and its end goes to IN_NEAR_END, which starts
            // the disc; an end in TO_FAR_END settles at IN_FAR_END.
            addListener(object : AnimationEndListener() {
                override fun onAnimationStart(animation: Animator) {
                    "onAnimationStart needleAnimatorStatus $needleAnimatorStatus  "
                    if (needleAnimatorStatus == NeedleAnimatorStatus.IN_FAR_END) {
                        needleAnimatorStatus = NeedleAnimatorStatus.TO_NEAR_END
                    } else if (needleAnimatorStatus == NeedleAnimatorStatus.IN_NEAR_END) {
                        needleAnimatorStatus = NeedleAnimatorStatus.TO_FAR_END
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    "onAnimationEnd needleAnimatorStatus $needleAnimatorStatus  "
                    if (needleAnimatorStatus == NeedleAnimatorStatus.TO_NEAR_END) {
                        needleAnimatorStatus = NeedleAnimatorStatus.IN_NEAR_END
                        playDiscAnimator()
                    } else if (needleAnimatorStatus == NeedleAnimatorStatus.TO_FAR_END) {
                        needleAnimatorStatus = NeedleAnimatorStatus.IN_FAR_END
                    }
                }
            })
        }
    }

    private fun playAnimator() {
        "playAnimator needleAnimatorStatus $needleAnimatorStatus mIsNeed2StartPlayAnimator "
        // The needle starts only from rest at the far end; calls while it is already moving or on
        // the disc leave it alone.
        if (needleAnimatorStatus == NeedleAnimatorStatus.IN_FAR_END) {
            mNeedleAnimator?.apply {
                start()
            }
        } else if (needleAnimatorStatus == NeedleAnimatorStatus.TO_FAR_END) {

        }

    }

    private fun pauseAnimator() {
        "pauseAnimator needleAnimatorStatus $needleAnimatorStatus mIsNeed2StartPlayAnimator "
        // On the disc the disc pauses first, which then winds the needle back; if the needle is
        // still moving inward the animator reverses at once and the state is marked TO_FAR_END.
        if (needleAnimatorStatus == NeedleAnimatorStatus.IN_NEAR_END) {
            pauseDiscAnimatior()
        } else if (needleAnimatorStatus == NeedleAnimatorStatus.TO_NEAR_END) {
            mNeedleAnimator?.reverse()
            needleAnimatorStatus = NeedleAnimatorStatus.TO_FAR_END
        }
    }


    private fun playDiscAnimator() {
        "playDiscAnimator needleAnimatorStatus $needleAnimatorStatus  "
        playCoverRotation(true)
    }


    private fun pauseDiscAnimatior() {
        "pauseDiscAnimatior needleAnimatorStatus $needleAnimatorStatus  "
        playCoverRotation(false)
    }

    /**
     * Resume keeps the disc's current angle after a pause instead of jumping back to 0 degrees.
     */
    private fun playCoverRotation(play: Boolean) {
        "playCoverRotation play $play"
        mRotateAnim?.apply {
            if (play) {
                if (isPaused) {
                    resume()
                } else {
                    start()
                }
            } else {
                if (isRunning) {
                    pause()
                }
                // Forcing TO_NEAR_END makes the following pauseAnimator call take its reverse
                // branch, so pausing the disc always sends the needle back; the reverse then ends
                // in TO_FAR_END and settles at IN_FAR_END.
                needleAnimatorStatus = NeedleAnimatorStatus.TO_NEAR_END
                pauseAnimator()
            }
        }
    }

    //--------------- 播放动画的相关代码 End-----------------


    private var runnableSeekBarStop = Runnable {
        // Runs 500 ms after a drag ends so playUpdate can drive the bar again.
        seekBarFromUser = false
    }

    /**
     * Most overrides only forward to the superclass; the view reacts through playUpdate for
     * progress and playStateChange for the play look.
     */
    private var simpleListenBookCallBack: SimpleListenBookCallBack = object : SimpleListenBookCallBack() {
        override fun onCompleted(index: Int) {
            super.onCompleted(index)
        }

        override fun onError() {
            super.onError()
        }

        override fun currentPlayIndex(currentPlayIndex: Int) {
            super.currentPlayIndex(currentPlayIndex)
        }

        override fun onPause(paused: Boolean) {
            super.onPause(paused)
            "onPause $paused ${controlInfoBean?.control_id}"
        }

        override fun playUpdate(currentTime: Long, bufferTime: Long, totalTime: Long) {
            super.playUpdate(currentTime, bufferTime, totalTime)
            // Ticks are ignored during a drag, for negative times and for zero totals, which also
            // keeps setSeekBarUpdateTime from dividing by zero.
            if (!seekBarFromUser && currentTime >= 0 && totalTime > 0){
                // Groups times into 100 ms buckets; 1234 and 1299 both give 12, so the second tick
                // is skipped and the bar redraws at most once per bucket.
                val position = currentTime / 100
                if (currentSeekBarTime != position){
                    setSeekBarUpdateTime(currentTime, totalTime)
                }
                currentSeekBarTime = position
            }
        }

        override fun timedClose(timeLeft: Long) {
            super.timedClose(timeLeft)
        }

        override fun startReportTimer() {
            super.startReportTimer()
        }

        override fun reportReadTime(
            needTime: Boolean,
            sectionId: Int,
            sectionName: String,
            isLock: Boolean

        ) {
            super.reportReadTime(needTime,sectionId,sectionName,isLock)
        }

        override fun reportUserListenTime(sectionId: Int, sectionName: String) {
            super.reportUserListenTime(sectionId,sectionName)
        }

        override fun reportRateTimeFinish(finishType: Int, sectionId: Int, sectionsCount: Int) {
            super.reportRateTimeFinish(finishType, sectionId, sectionsCount)
        }

        override fun stopReportTimer() {
            super.stopReportTimer()
        }


        override fun isPlaying(isPlay: Boolean) {
            super.isPlaying(isPlay)
            "isPlay $isPlay ${controlInfoBean?.control_id}"
        }

        override fun playStateChange(playWhenReady: Boolean, playbackState: Int) {
            super.playStateChange(playWhenReady, playbackState)
            // States 1 and 2 show the playing look and states 3 to 6 the stopped look; any other
            // state leaves the view as it is.
            when (playbackState) {
                1,
                2 -> {
                    setStylePlay(true)
                }

                3,
                4,
                5,
                6 -> {
                    setStylePlay(false)
                }
            }
        }


    }


    /**
     * Fills the map from EventTracker.getEventMap before sendEvent, so the fields must be set
     * first to be part of the sent event; null controller values go in as nulls.
     */
    private fun trackEvent() {
        val map = EventTracker.getEventMap()
        map["button"] = "音频播放"
        map["page"] = mController?.getEnginTypeName()
        map["control_type"] = controlInfoBean?.getDetail("控制类型")
        map["chapter_name"] = mController?.currentPage?.unitSecond
        map["book_id"] = mController?.bookId
        EventTracker.sendEvent()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rotation resumes only when the needle is on the disc, so a view reattached while stopped
        // stays still.
        if (needleAnimatorStatus == NeedleAnimatorStatus.IN_NEAR_END) {
            mRotateAnim?.apply {
                if (isPaused) {
                    resume()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Pauses rather than cancels so the angle is kept for onAttachedToWindow.
        mRotateAnim?.apply {
            if (isRunning) {
                pause()
            }
        }
        super.onDetachedFromWindow()
    }

    override fun onClick(v: View?) {
        // A visible lock takes over every click, including the play buttons, and hands the control
        // to bookLoadHelper without touching playback.
        if (locakIv.visibility == View.VISIBLE && controlInfoBean != null){
            mController!!.bookLoadHelper.handleControlInfo(mController!!.titleProComponent, controlInfoBean)
            return
        }

        // When checkVersionLimit returns true, the click stops before pausePlay and before
        // playback.
        if (mController!!.bookLoadHelper.checkVersionLimit(controlInfoBean)) return
        // Pauses whatever is playing before any branch runs, so a click on a style one, two or
        // three view outside its play controls still stops playback.
        mController!!.pausePlay()

        when (type) {
            TYPE_ONE,
            TYPE_TWO -> {
                // For styles 1 and 2, only the play controls start playback. A click on the root
                // view reaches pausePlay and nothing more.
                if (v?.id == R.id.playView || v?.id == R.id.playViewLottie) {
                    mController?.listenBookHelper?.playListenBookControl(
                        controlInfoBean!!, simpleListenBookCallBack
                    )
                    trackEvent()
                }
            }

            TYPE_THREE -> {
                // On style three the play button and the spinning disc both start playback.
                if (v?.id == R.id.ivPlay || v?.id == R.id.ivFloatBg) {
                    mController?.listenBookHelper?.playListenBookControl(
                        controlInfoBean!!, simpleListenBookCallBack
                    )
                    trackEvent()
                }
            }

            else -> {
                // Style four plays on any click that passes the checks above, since its whole
                // layout acts as the button.
                mController?.listenBookHelper?.playListenBookControl(
                    controlInfoBean!!, simpleListenBookCallBack
                )
                trackEvent()
            }
        }
    }
}
