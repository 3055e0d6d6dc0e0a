/*
 * Runs a page's follow-read mode. The user taps a track region and the component plays the book
 * audio while animating a highlight, then counts down three seconds, records the user through the
 * evaluation mediator, and shows the score in a result popup. The track list comes from a
 * DyFollowReadEvent on the EventBus, and dataReq merges earlier server results into the same list.
 * Each new sentence result is stored per sentence and reported back to the server. The flow is
 * tied together by shared fields: evaluationTrackInfo, currentEvaluationContentIndex,
 * showingTrackInfo, guideMode and the main-thread handler. attach must run before initView, and
 * release undoes the bus registration and frees the recording player.
 */
package diyi.book.componnet

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Space

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.core_evaluation.InitEvaluationHelper
import com.brirafen.core_evaluation.NewEvaluationMediator
import com.brirafen.core_evaluation.bean.EvalResult
import com.brirafen.core_evaluation.chivox.EvaluationUpdateMonitor
import com.brirafen.core_evaluation.chivox.EvaluationUtil
import com.brirafen.tools.extension.dpToPx
import com.brirafen.tools.extension.isNotNullAndNotEmpty
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalrorix.greendao.entity.EvaluationInfo
import com.jalrorix.greendao.entity.EvaluationInfo.DyWordBean
import com.jalrorix.greendao.entity.EvaluationInfo.EvalInfo
import com.jalrorix.util.AppPrefs
import com.jalrorix.util.LogHelper
import com.jalrorix.util.Utils

import core.book.adapter.DyFollowResultAdapter
import core.book.bean.DyFollowReadTrackInfo
import core.book.event.DyFollowReadEvent
import core.book.view.DyFollowReadEvaluationView
import core.book.view.DyFollowReadNewEvaluationResultView
import core.book.view.DyFollowReadViewBg
import core.book.view.DyFollowResultListView

import diyi.book.R
import diyi.book.bean.PagesDTO
import diyi.book.controller.DyBaseClickReadController
import diyi.book.controller.DyMagicClickReadController

import jalrorix.booksdk.DyWisdomBookServiceImp
import jalrorix.booksdk.SoundEffectPlayer
import jalrorix.booksdk.ClickTracker
import jalrorix.booksdk.event.NewClickRefreshEvent
import jalrorix.booksdk.helper.MagicMediaPlayHelper
import jalrorix.booksdk.media.BookMediaPlayer
import jalrorix.booksdk.util.ScreenUtils
import jalrorix.booksdk.view.ClickReadTabView
import jalrorix.booksdk.view.ScoreGroup
import jalrorix.booksdk.view.SpringScaleInterpolator
import jalrorix.sdk.ActionHandlerHelper

import com.example.exoaudioplayer.aduio.base.AudioPlayer
import com.example.exoaudioplayer.aduio.base.AudioPlayerFactory
import com.example.exoaudioplayer.aduio.base.SimplePlayerCallback

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Registers itself as bgView's Callback in initView. onTrackClicked is where every evaluation
 * starts, and the evaluation and playback monitors below drive each step after it.
 */
class DyFollowReadComponent(context: Context) : DyBaseComponent(context), DyFollowReadViewBg.Callback {
    private lateinit var tabGuide: ClickReadTabView
    private lateinit var tabScore: ClickReadTabView
    private lateinit var tabPunch: ClickReadTabView
    private lateinit var tabQuit: ClickReadTabView
    private lateinit var tabBg: View
    var bgView: DyFollowReadViewBg? = null
    lateinit var evaluationView: DyFollowReadEvaluationView
    private lateinit var evaluationResultView: DyFollowReadNewEvaluationResultView
    private lateinit var evaluationResultListView: DyFollowResultListView
    private lateinit var scoreGroup: ScoreGroup
    /**
     * Set by recordPause and cleared when the recording player reaches its end state. While it is
     * true, recordPlay toggles playPause instead of reloading the audio.
     */
    private var isPause = false
    private var exoAudioPlayer: AudioPlayer? = null
    /**
     * The track currently being evaluated, looked up in onTrackClicked. Later steps dereference it
     * with !!, so recording, result handling and quitting all assume a track was found first.
     */
    private var evaluationTrackInfo: DyFollowReadTrackInfo? = null
    /**
     * The track whose result popup is open. playRecord and evaluationAgain act on it, so it must
     * be set before those popup buttons are usable.
     */
    private var showingTrackInfo: DyFollowReadTrackInfo? = null
    /**
     * Zero-based index into track_contents. It is the key into evaluationInfoMap, the index+1
     * suffix of the content key, and the 1-based sort sent in the report.
     */
    private var currentEvaluationContentIndex = 0
    /**
     * Set by quitEvaluation and cleared by startEvaluation. While it is set, engine results are
     * dropped, so a late result after quitting opens no popup.
     */
    private var quitFlag = false
    var mediaPlayer: BookMediaPlayer? = null
    private var clickAnimSet: AnimatorSet? = null
    private var shadowPulseAnim: ValueAnimator? = null
    /**
     * Stroke width from the last event. setRectScale uses it to keep a scaled rect off the screen
     * edges.
     */
    private var paintWidth: Float = 0f
    /**
     * Half of the event's powerSize. setRectScale halves it again for offsets, so an event value
     * of 80 gives 40 here and 20-pixel offsets.
     */
    private var powerSize: Float = 0f;
    private var bgWidth: Int = 0;
    private var screenWidth: Int = 0;
    /**
     * Filled once, from the first event that carries a list. Its order defines what previous and
     * next mean and which buttons preAndNext disables.
     */
    private val followReadTrackInfoList = CopyOnWriteArrayList<DyFollowReadTrackInfo>()
    /**
     * Snapshot copies holding only the track id and the two rects of each track. It is built once
     * by initOriginalRectF and read by resetOriginalRectF to undo in-place scaling.
     */
    private val followReadOriginalRectMap = CopyOnWriteArrayList<DyFollowReadTrackInfo>()
    /**
     * Three frames decoded in attach. powerAnim indexes them 0 to 2 to animate the power badge on
     * the clicked track.
     */
    private val powerBitmaps = arrayOfNulls<Bitmap>(3)

    // 底部tab点击
    private val touchListener = object : ClickReadTabView.OnTouchSimpleListener() {
        // The click sound plays before the controller check. The score tab opens the list only
        // while it is enabled, the punch tab has no action, and quit also logs a click with the
        // page id.
        override fun onClick(id: Int, enable: Boolean) {
            super.onClick(id, enable)
            LogHelper.logMessage(TAG, Log.DEBUG, "touchListener,id:$id")
            // 按钮点击音效
            SoundEffectPlayer.getInstance().play(ACTIVE_SOUND_NAME)
            if (null == mController) {
                LogHelper.logError(TAG, null, "跟读点击时mController为空")
                return
            }
            if (id == R.id.tab_guide) {
                mController.showGuide(this@DyFollowReadComponent)
            } else if (id == R.id.tab_score) {
                if (tabScore.canEnabled()) {
                    showResultListView(followReadTrackInfoList)
                }
            } else if (id == R.id.tab_punch) {
            } else if (id == R.id.tab_quit) {
                mController.exitFollowRead()
                ClickTracker.getInstance().trackClick(
                    mContext,
                    mController.bookId,
                    "点击停止跟读",
                    mController.currentPage.id.toString()
                )
            }
        }
    }

    // 录音倒计时
    internal val handler = Handler(Looper.getMainLooper())
    /**
     * Seconds left before recording. startEvaluationCountDown resets it to 3 before each
     * countdown.
     */
    private var countdown = 3
    private val countdownRunnable: Runnable = object : Runnable {
        // Starting from 3, the runs at 1 s, 2 s and 3 s show 2, then 1, then clear the text. The
        // last run does not repost, so the display ends before startEvaluation fires at 4.2 s.
        override fun run() {
            LogHelper.logMessage(TAG, Log.DEBUG, "countdownRunnable")
            countdown--
            if (countdown > 0) {
                evaluationView.countdownText!!.text = countdown.toString()
                handler.postDelayed(this, 1000)
            } else {
                evaluationView.countdownText!!.text = ""
            }
        }
    }

    // 音频播放回调
    private val mediaPlayUpdateMonitorCallback = object : MagicMediaPlayHelper.PlayListener() {
        // End and error take the same path, so if the book audio fails the flow still moves on to
        // the recording countdown.
        override fun onPlayEnd() {
            LogHelper.logMessage(TAG, Log.DEBUG, "mediaPlayUpdateMonitorCallback onPlayEnd")
            onPlayEndOrError()
        }

        override fun onPlayError() {
            LogHelper.logMessage(TAG, Log.DEBUG, "mediaPlayUpdateMonitorCallback onPlayError")
            onPlayEndOrError()
        }
    }

    // 评测回调
    private val evaluationUpdateMonitorCallback =
        object : EvaluationUpdateMonitor.EvaluationUpdateMonitorCallback() {
            // Init, engine and record-stop notices are ignored. Only results and failures move the
            // flow on.
            override fun onInitResult(initResult: Boolean, code: Int, result: String?) {}

            override fun onResultEngine(engineType: Any?) {}
            override fun onResult(result: Any?) {
                // Results are dropped once quitEvaluation has run and until startEvaluation runs
                // again.
                if (quitFlag) return
                handleEvaluationResult(result)
            }

            override fun onRecordStop() {}
            override fun onEvalErr(code: Int, msg: String?) {
                // Error, timeout and cancel all go to showEvaluationError. That method does
                // nothing once the evaluation panel is hidden, so duplicate failures are harmless.
                showEvaluationError()
            }

            override fun onEvalTimeout() {
                showEvaluationError()
            }

            override fun onCanceled() {
                showEvaluationError()
            }
        }

    // 评测显示
    private val evaluationViewShowRunnable: Runnable = object : Runnable {
        // Posted by showEvaluationView. Resets the panel to its idle state before recording.
        // Outside guide mode the sentence bubble is shown right away only for later sentences of a
        // split track; otherwise it stays hidden until evaluationViewBubble runs after playback.
        // The click listeners are rebuilt on every show.
        override fun run() {
            LogHelper.logMessage(TAG, Log.DEBUG, "evaluationViewShowRunnable")
            if (!guideMode) {
                evaluationTrackInfo!!.run {
                    if (trackInfoBean.is_split == 1 && currentEvaluationContentIndex != 0) {
                        evaluationViewBubble()
                    }else{
                        evaluationView.contentGroup!!.visibility = View.INVISIBLE
                    }
                }
            }
            evaluationView.ivProgress!!.visibility = View.VISIBLE
            evaluationView.countdownText!!.text = ""
            evaluationView.tvTitle!!.visibility = View.VISIBLE
            evaluationView.tvTitle!!.text = "点击开始录音"
            evaluationView.lottieView!!.visibility = View.VISIBLE // 显示动画
            evaluationView.lottieViewRight!!.visibility = View.VISIBLE // 显示动画
            // 显示进度条圆圈
            evaluationView.recordingView!!.showCountDown()
            // 暂停闪烁
            evaluationView.recordingView!!.bgCircleHighLight(false)
            // 进度条点击事件
            evaluationView
                .setOnEvaluationProgressIconClickListener(EvaluationIconClickListener(this@DyFollowReadComponent))
            evaluationView.quitImg!!.setOnClickListener(EvaluationCloseClickListener(this@DyFollowReadComponent))
            evaluationView.quitTxt!!.setOnClickListener(EvaluationQuitClickListener(this@DyFollowReadComponent))

            // 显示评测视图
            evaluationView.visibility = View.VISIBLE
        }
    }

    /**
     * The sentence text chosen in onTrackClicked. It is passed to the engine, shown in the bubble,
     * and sent as track_text in the report.
     */
    private var currentEvaluationContent = ""
    /**
     * Cleared when an evaluation starts and set by stopEvaluation.
     */
    internal var evaluationStopping = false
    private var isGuideEnd = false
    /**
     * Becomes true in startEvaluation and is cleared by evaluation() before each new round.
     */
    var isEvaluating = false // 是否在评测中
    /**
     * Lets guide mode accept its target track only once. onGuideStart resets it.
     */
    private var guideTrackClicked = false
    var guideMode = false
    /**
     * Built lazily in attach, bound to evaluationUpdateMonitorCallback.
     */
    private var evaluationMediator: NewEvaluationMediator? = null
    /**
     * Supplies sourceMap, which handleEvaluationResult uses to map English result words to display
     * text.
     */
    private var evaluationUtil: EvaluationUtil? = null
    /**
     * Created by createGuideComponent. Guide-mode branches dereference it with !!, so guide mode
     * needs it set first.
     */
    var guideFollowComponent: DyGuideFollowComponent? = null

    override fun getLayoutId() = R.layout.dy_click_component_follow

    override fun attach(controller: DyBaseClickReadController) {
        // The steps run in this order: register on the bus so track events are received, decode
        // the power frames, and create the recording player. Then hook the book audio player so
        // onPlayEndOrError fires after each playback.
        super.attach(controller)

        EventBus.getDefault().register(this)
        screenWidth = Utils.getScreenSize(mContext)[0];

        powerBitmaps[0] = BitmapFactory.decodeResource(mContext.resources, R.drawable.click_new_power1)
        powerBitmaps[1] = BitmapFactory.decodeResource(mContext.resources, R.drawable.click_new_power2)
        powerBitmaps[2] = BitmapFactory.decodeResource(mContext.resources, R.drawable.click_new_power3)

        initAudioPlayer()
        mediaPlayer = mController.mediaPlayer
        mediaPlayer?.addCallback(mediaPlayUpdateMonitorCallback)

        // The mediator is configured by whether the lesson is English, which also decides how
        // result words are read later.
        evaluationMediator = InitEvaluationHelper(mController.isEnglishLesson())
            .lazyEvaluationMediator(evaluationUpdateMonitorCallback)
        // The cast requires the controller to be a DyMagicClickReadController. Any other type
        // throws a ClassCastException here.
        evaluationUtil = (mController as DyMagicClickReadController).getEvaluationUtil()
    }

    /**
     * Binds the tab bar and overlay views, sizes them for pad, full-screen or plain phones, and
     * configures both result popups around the energy ball. It then announces the follow mode on
     * the bus, defers start, and requests past results.
     */
    override fun initView(view: View) {
        tabBg = view.findViewById(R.id.tab_bg)
        bgView = view.findViewById(R.id.follow_read_evaluation_bg)
        tabGuide = view.findViewById(R.id.tab_guide)
        tabScore = view.findViewById(R.id.tab_score)
        tabPunch = view.findViewById(R.id.tab_punch)
        tabQuit = view.findViewById(R.id.tab_quit)
        tabGuide.setOnTouchListener(touchListener)
        tabScore.setOnTouchListener(touchListener)
        tabPunch.setOnTouchListener(touchListener)
        tabQuit.setOnTouchListener(touchListener)
        evaluationView = view.findViewById(R.id.follow_read_evaluation)

        //是否是全面屏
        var isFull = ScreenUtils.isFullScreen(mContext)
        val isNightMode = Utils.isNightMode()
        val isIpad = Utils.isPad(mContext)
        val layoutParams = tabBg.layoutParams;
        // Only full-screen phones get a fixed 59dp tab bar. Pads and other phones keep the height
        // from the layout.
        if (!isIpad && isFull) {
            layoutParams.height = dpToPx(mContext, 59f).toInt();
            tabBg.layoutParams = layoutParams;
        }
        if (isIpad) {
            tabBg.background = ContextCompat.getDrawable(
                mContext,
                if (isNightMode) R.drawable.click_new_tab_bg_night_v2_pad else R.drawable.click_new_tab_bg_v2_pad
            );
        } else if (isFull) {
            tabBg.background = ContextCompat.getDrawable(
                mContext,
                if (isNightMode) R.drawable.click_new_tab_bg_night_v2_full else R.drawable.click_new_tab_bg_v2_full
            );
        }

        val topClickSpace: Space = view.findViewById(R.id.top_space)
        val topSpaceParams = topClickSpace.layoutParams as ConstraintLayout.LayoutParams
        val energyViewHeight: Int = mController.energyViewHeight
        // A zero height leaves the margin alone. Otherwise the space sits 18dp above the energy
        // view's bottom; for example, a height of 120px at density 2 gives 120 − 36 = 84px.
        if (energyViewHeight != 0) {
            topSpaceParams.topMargin = energyViewHeight - dpToPx(mContext, 18f).toInt()
            topClickSpace.layoutParams = topSpaceParams
        }

        val footMarginFull =
            mContext.resources.getDimensionPixelSize(R.dimen.book_menu_margin_full_bottom)
        val footMargin =
            mContext.resources.getDimensionPixelSize(R.dimen.book_menu_margin_bottom)

        val footParam = tabGuide.layoutParams as ViewGroup.MarginLayoutParams
        // Only tabGuide gets the margin. The other tabs follow it through the layout's
        // constraints.
        footParam.bottomMargin = if (!isFull) footMargin else footMarginFull
        tabGuide.layoutParams = footParam

        // bgView must have its callback and appear animation before it draws tracks or reports
        // taps.
        bgView!!.setCallback(this)
        bgView!!.init(AppearAnimationAdapter())
        scoreGroup = view.findViewById(R.id.result_score_group)
        evaluationResultView = view.findViewById(R.id.follow_read_evaluation_result)
        evaluationResultListView = view.findViewById(R.id.follow_read_evaluation_result_list)
        // The list popup formats scores by lesson language, so this flag is set before it is first
        // shown.
        evaluationResultListView.isEnglishLesson = mController.isEnglishLesson()
        val energyRectF = mController.energyRectF
        // Both popups are configured only when the controller has an energy rect. They fly scores
        // toward its centre; for example, left 100 and width 40 give x = 120.
        energyRectF?.run {
            // 提交试题成绩弹窗
            evaluationResultView
                .initConfigs(object : DyFollowReadNewEvaluationResultView.ResultCallback {

                    override fun playRecord() {
                        // Plays the recording of the track in the open popup, resuming it if it
                        // was paused.
                        recordPlay(showingTrackInfo!!)
                    }

                    override fun pauseRecord() {
                        recordPause()
                    }

                    override fun close(showError: Boolean) {
                        // Closing the popup brings the tabs back. In guide mode it also moves the
                        // guide to its fourth step.
                        evaluationResultShowing(false)
                        if (guideMode) {
                            guideFollowComponent!!.showGuide4()
                        }
                    }

                    override fun evaluationAgain() {
                        this@DyFollowReadComponent.evaluationAgain()
                        showingTrackInfo?.run {
                            ClickTracker.getInstance().trackClick(
                                mContext,
                                mController.bookId,
                                "跟读再次评测",
                                trackInfoBean.track_id.toString()
                            )
                        }
                    }

                    override fun starAnimation() {}
                    // At sentence 0 this moves to the last sentence of the previous track in the
                    // list. For example, with previous track A holding 2 contents, the index
                    // becomes 1 on A. The flag stops onTrackClicked from resetting that index.
                    // preAndNext disables this button at the first sentence of the first track.
                    override fun preEvaluation() {
                        preAndNextClicked = true
                        if (currentEvaluationContentIndex == 0) {
                            val preTrackInfoBean = followReadTrackInfoList[followReadTrackInfoList.indexOf(
                                evaluationTrackInfo
                            ) - 1].trackInfoBean
                            currentEvaluationContentIndex = preTrackInfoBean.track_contents.size - 1
                            onTrackClicked(preTrackInfoBean)
                        } else {
                            currentEvaluationContentIndex--
                            onTrackClicked(evaluationTrackInfo!!.trackInfoBean)
                        }
                    }

                    // At the last sentence this moves to sentence 0 of the next track; otherwise
                    // it steps forward within the same track. For example, index 2 of a 3-sentence
                    // track goes to index 0 of the following track.
                    override fun nextEvaluation() {
                        preAndNextClicked = true
                        if (currentEvaluationContentIndex == evaluationTrackInfo!!.trackInfoBean.track_contents.size - 1) {
                            currentEvaluationContentIndex = 0
                            onTrackClicked(followReadTrackInfoList[followReadTrackInfoList.indexOf(
                                evaluationTrackInfo
                            ) + 1].trackInfoBean)
                        } else {
                            currentEvaluationContentIndex++
                            onTrackClicked(evaluationTrackInfo!!.trackInfoBean)
                        }
                    }

                    override fun score() {
                        showResultListView(followReadTrackInfoList)
                    }

                    override fun evaluationScoreAnimatorShowing(isShowing: Boolean) {
                        // The fly sound plays only when the score animation starts, not when it
                        // ends.
                        if (isShowing) {
                            SoundEffectPlayer.getInstance().play(FLY_SOUND_NAME)
                        }

                    }

                }, energyRectF.left + energyRectF.width() / 2f,
                    energyRectF.top + energyRectF.height() / 2f, scoreGroup, 0)
            // 成绩列表弹窗
            evaluationResultListView.initConfigs(object : DyFollowResultListView.ResultCallback {
                override fun close() {
                    // Closing the list also stops any recording it was playing.
                    evaluationResultListView.cancel()
                    exoAudioPlayer?.stop()
                }

                override fun evaluationScoreAnimatorShowing(isShowing: Boolean) {
                    if (isShowing) {
                        SoundEffectPlayer.getInstance().play(FLY_SOUND_NAME)
                    }
                }
            }, energyRectF.left + energyRectF.width() / 2f,
                energyRectF.top + energyRectF.height() / 2f, scoreGroup, 0)
        }

        // 通知显示
        EventBus.getDefault().post(
            NewClickRefreshEvent(
                mController.currentPosition, "show_follow",
                DyFollowReadEvent.FollowEventStatus(true, true, true)
            )
        )
        // start is posted so it runs after the view is attached. dataReq fires at once, so its
        // merge only reaches tracks already received from a DyFollowReadEvent.
        view.post { this.start() }
        dataReq()
    }

    private fun start() {
        // Shows the tab bar and, if the follow-read guide was never shown, opens it after 500 ms.
        // Score and punch stay disabled until results exist.
        LogHelper.logMessage(TAG, Log.DEBUG, "start")
        tabBg.visibility = View.VISIBLE
        if (!AppPrefs.isDyFollowReadGuideShown(mContext)) {
            getView().postDelayed({ mController.showGuide(this) }, 500)
        }
        scoreAndPunchTabEnabled(false)
        setTabShowing(true)
    }

    private fun dataReq() {
        // The body holds book id, page id and section id. Only a reply whose retcode is SUCC is
        // used; a failure changes nothing.
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["bookid"] = mController.bookId
        map["page_id"] = mController.currentPage.id
        map["section_id"] = mController.currentPage.sectionIdDefault0
        mController.wisdomComponentVm
            .followEvalGetResultVM(map, object : NetJavaListener<JsonObject> {
                override fun onSuccess(jsonObject: JsonObject) {
                    val retcode = if (jsonObject.has("retcode")) jsonObject["retcode"].asString else null
                    if (!(retcode == "SUCC")) {
                        return
                    }
                    if (jsonObject.has("data")) {
                        val list: ArrayList<EvaluationInfo> = Gson().fromJson(
                            jsonObject["data"].asJsonArray,
                            EvaluationListTypeToken().type
                        )
                        // Any non-empty history enables the score and punch tabs, even when none
                        // of its entries match a track on this page.
                        if (list != null && !list.isEmpty()) {
                            scoreAndPunchTabEnabled(true)
                        }
                        for (item in list) {
                            // Only kind-1 entries are merged, matched to tracks by comparing the
                            // track id as a string. Each one reads only the first eval_info
                            // element.
                            if (item.eval_kind == 1) {
                                for (info in followReadTrackInfoList) {
                                    if (java.lang.String.valueOf(info.trackInfoBean.track_id) == item.track_id) {
                                        val evaluationInfo = DyFollowReadTrackInfo.EvaluationInfo()
                                        evaluationInfo.score = item.total_score
                                        evaluationInfo.scoreDetail = app.book.helper.DyReciteHelper.joinDyScores(
                                            item.eval_info[0].detail
                                        )
                                        evaluationInfo.wordDetail = app.book.helper.DyReciteHelper.joinDyWords(
                                            item.eval_info[0].detail
                                        )
                                        evaluationInfo.words = item.eval_info[0].detail
                                        evaluationInfo.integrity = item.eval_info[0].integrity.toFloat()
                                        evaluationInfo.fluencyOverall = item.eval_info[0].fluency.toFloat()
                                        evaluationInfo.accuracy = item.eval_info[0].pron.toFloat()
                                        evaluationInfo.audioPath = item.eval_info[0].audio_url
                                        evaluationInfo.evaluationEd = true
                                        if (info.evaluationInfoMap == null) {
                                            info.evaluationInfoMap = HashMap()
                                        }
                                        // sort is the 1-based sentence number, and 0 or less maps
                                        // to sentence 0. For example, sort 2 is stored under key
                                        // 1, so it lines up with currentEvaluationContentIndex.
                                        if (item.sort > 0) {
                                            info.evaluationInfoMap[item.sort - 1] = evaluationInfo
                                        } else {
                                            info.evaluationInfoMap[0] = evaluationInfo
                                        }
                                    }
                                }
                            }
                        }
                        for (info in followReadTrackInfoList) {
                            val evaluationInfoMap = info.evaluationInfoMap
                            if (null == evaluationInfoMap || evaluationInfoMap!!.isEmpty()) {
                                continue
                            }
                            info.evaluationEd = true
                            var score = 0
                            for ((_, value) in info.evaluationInfoMap) {
                                score += value.score
                            }
                            // Integer average over all contents, so sentences with no result count
                            // as zero. For example, 3 contents with stored scores 80 and 90 give
                            // 170 / 3 = 56.
                            info.scoreAverage = score / info.trackInfoBean.track_contents.size
                        }
                        // Redraws the overlay so tracks now marked as evaluated are drawn with
                        // their state.
                        bgView!!.invalidate()
                    }
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    /**
     * Creates the player for the user's own recordings, separate from mediaPlayer, which plays the
     * book audio.
     */
    private fun initAudioPlayer() {
        val audioPlayerFactory = AudioPlayerFactory();
        exoAudioPlayer = audioPlayerFactory.create(mContext);
        exoAudioPlayer?.setPlayerCallBack(object : SimplePlayerCallback() {
            override fun playStateChange(playWhenReady: Boolean, playWbackState: Int) {
                super.playStateChange(playWhenReady, playWbackState)
                // 4: 播放结束
                if (playWbackState == 4) {
                    isPause = false;
                    // The player is created in attach, before initView assigns the popups, so both
                    // are checked before use. At the end state, pause is cleared and both popups
                    // show stopped.
                    if (this@DyFollowReadComponent::evaluationResultView.isInitialized) {
                        evaluationResultView.updatePlayStatus(false)
                    }
                    if (this@DyFollowReadComponent::evaluationResultListView.isInitialized) {
                        evaluationResultListView.notifyPlayerStatus()
                    }
                }
            }
        })
    }

    /**
     * The local recording wins over the remote audioPath. The return inside run exits the whole
     * method, so a paused player is resumed rather than restarted.
     */
    private fun recordPlay(trackInfo: DyFollowReadTrackInfo) {
        LogHelper.logMessage(TAG, Log.DEBUG, "recordPlay: $trackInfo")
        val audioPath =
            if (TextUtils.isEmpty(trackInfo.localPath)) trackInfo.audioPath else trackInfo.localPath
        if (isPause) {
            exoAudioPlayer?.run {
                playPause();
                return
            }
        }
        exoAudioPlayer?.run {
            play(Uri.parse(audioPath));
        }

    }

    /**
     * Called from a list item. When its isPlaying flag is true, any current playback is stopped
     * and this item's audio starts; otherwise playPause toggles the player.
     */
    private fun recordPlay(evaluationInfo: DyFollowReadTrackInfo.EvaluationInfo) {
        LogHelper.logMessage(TAG, Log.DEBUG, "recordPlay: $evaluationInfo")
        if (evaluationInfo.isPlaying) exoAudioPlayer?.stop()
        val audioPath =
            if (TextUtils.isEmpty(evaluationInfo.localPath)) evaluationInfo.audioPath else evaluationInfo.localPath
        if (evaluationInfo.isPlaying) {
            exoAudioPlayer?.run { play(Uri.parse(audioPath)) }
        } else {
            exoAudioPlayer?.run { playPause() }
        }

    }

    private fun recordPause() {
        LogHelper.logMessage(TAG, Log.DEBUG, "recordPause")
        // Marks the pause so the next playRecord resumes instead of reloading.
        isPause = true;
        exoAudioPlayer?.run { playPause() }

    }

    private fun evaluationAgain() {
        LogHelper.logMessage(TAG, Log.DEBUG, "evaluationAgain : $showingTrackInfo")
        // Records again for the open track at the same sentence index, since the index is left
        // unchanged.
        showingTrackInfo?.run {
            val url = trackInfoBean.track_url
            evaluation(url)
        }
    }

    fun setTabShowing(showing: Boolean) {
        // beginDelayedTransition makes the visibility changes below animate as slides inside
        // controlView. The punch tab is not part of this, so its visibility is never changed here.
        val transitionSet = TransitionSet()
        transitionSet.addTransition(Slide().addTarget(tabGuide as View))
        transitionSet.addTransition(Slide().addTarget(tabScore as View))
        transitionSet.addTransition(Slide().addTarget(tabQuit as View))
        transitionSet.addTransition(Slide().addTarget(tabBg))
        TransitionManager.beginDelayedTransition(
            mController.controlView, transitionSet
        )
        tabGuide.visibility = if (showing) View.VISIBLE else View.GONE
        tabScore.visibility = if (showing) View.VISIBLE else View.GONE
        tabQuit.visibility = if (showing) View.VISIBLE else View.GONE
        tabBg.visibility = if (!showing) View.GONE else View.VISIBLE
    }

    private fun scoreAndPunchTabEnabled(enabled: Boolean) {
        // Score and punch are enabled together. They start disabled and become enabled after
        // history arrives or after a successful evaluation.
        tabScore.enabled(enabled)
        tabPunch.enabled(enabled)
    }


    override fun onTrackClicked(trackInfoBean: PagesDTO.TrackInfoBean?) {
        LogHelper.logMessage(TAG, Log.VERBOSE, "onTrackClicked")
        // Taps are ignored while the evaluation panel is up, so a recording in progress cannot be
        // replaced.
        if (evaluationView.visibility == View.VISIBLE) return
        if (trackInfoBean == null) return
        // Only a pre/next step keeps the index; a plain tap always starts at sentence 0.
        if (!preAndNextClicked) {
            currentEvaluationContentIndex = 0
        }
        // Reads the key track_id_index+1 from the JSON object at that index. For example, track 57
        // at index 1 reads track_contents[1]["57_2"].
        currentEvaluationContent =
            trackInfoBean.track_contents[currentEvaluationContentIndex]["${trackInfoBean.track_id}_${currentEvaluationContentIndex + 1}"].asString
        preAndNextClicked = false
        // In guide mode only the track named by the guide responds, and only once. Elsewhere, a
        // sentence with a stored result opens its popup instead of recording again.
        if (guideMode) {
            // 新手引导情况下，只响应引导指定的track，且只评测一次
            val trackId = trackInfoBean.track_id
            if (trackId == guideFollowComponent!!.trackInfoBean?.track_id
                && !guideTrackClicked
            ) {
                evaluationTrackInfo = findEvaluationTrackInfo(trackInfoBean.track_id)
                if (null == evaluationTrackInfo) {
                    LogHelper.logMessage(TAG, Log.DEBUG, "onTrackClick evaluationTrackInfo is null")
                    return
                }
                guideTrackClicked = true
                guideFollowComponent!!.hideGuide()
                evaluation(trackInfoBean.track_url)
            }
        } else {
            // 是否点击评测完成的
            evaluationTrackInfo = findEvaluationTrackInfo(trackInfoBean.track_id)
            if (evaluationTrackInfo == null) {
                LogHelper.logMessage(TAG, Log.DEBUG, "onTrackClick evaluationTrackInfo is null")
                return
            }
            val evaluationInfo = getEvaluationInfo(trackInfoBean.track_id)
            if (evaluationInfo != null) {
                // 已经评测过的track，点击只显示成绩弹框，不再评测
                LogHelper.logMessage(TAG, Log.DEBUG, "已经评测过的track，点击只显示成绩弹框。")
                showEvaluationResult(evaluationInfo)
                return
            }
            evaluation(trackInfoBean.track_url)
        }
    }

    /**
     * One-shot flag set by the popup's pre/next handlers and consumed by the next onTrackClicked.
     */
    private var preAndNextClicked = false

    private fun evaluation(url: String?) {
        // Each round clears the flags, closes any open result popup and hides the overlay widgets
        // and tabs before anything plays.
        isEvaluating = false
        evaluationStopping = false

        stopResultShowing()
        bgView!!.hideEvaluationWidgets()
        setTabShowing(false)

        // In guide mode only the track audio and highlight start; onPlayEndOrError drives the
        // guide steps from there.
        if (guideMode) {
            mediaPlayer?.run { play(url) }
            trackHighLightAnim()
            return
        } else {
            // 分句评测且不是第一句时，直接开始评测倒计时
            if (evaluationTrackInfo!!.trackInfoBean.is_split == 1 && currentEvaluationContentIndex != 0) {
                // 显示评测气泡
                showEvaluationView()
                // A later sentence of a split track skips the book audio, and the countdown starts
                // as soon as the panel is posted.
                evaluationView.post { this.startEvaluationCountDown() }
                return
            }
        }
        // 播放原音并显示评测视图，播放结束后开始录音倒计时
        mediaPlayer?.run { play(url) }
        trackHighLightAnim()
        showEvaluationView()
    }


    /**
     * 触发评测时的高亮动画
     */
    private fun trackHighLightAnim() {
        // The rect scales from 1 to maxScale over 500 ms through setRectScale. If this animation
        // ends without being cancelled, a shadow pulse loops every 1200 ms.
        LogHelper.logMessage(TAG, Log.DEBUG, "trackHighLightAnim")
        val anim = ValueAnimator.ofFloat(1f, evaluationTrackInfo!!.trackInfoBean.maxScale)
        anim.interpolator = SpringScaleInterpolator(0.6f)
        anim.duration = 500
        anim.addUpdateListener { animation: ValueAnimator ->
            setRectScale(
                evaluationTrackInfo!!,
                animation.animatedValue as Float
            )
        }
        anim.addListener(object : AnimatorListenerAdapter() {
            // Android also calls onAnimationEnd after a cancel, so this flag stops the pulse from
            // starting once the highlight was cancelled.
            private var canceled = false
            override fun onAnimationCancel(animation: Animator) {
                canceled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                if (canceled) return
                shadowPulseAnim?.cancel()
                val animator = ValueAnimator.ofFloat(1f, 0f)
                shadowPulseAnim = animator
                animator.repeatMode = ValueAnimator.REVERSE
                animator.repeatCount = ValueAnimator.INFINITE
                animator.duration = 1200
                // The alpha comes from the fraction, not from the 1-to-0 values, and the reverse
                // repeat makes it rise 0 → 255 and fall back.
                animator.addUpdateListener { animationUpdate: ValueAnimator ->
                    bgView!!.setShadowRectF(
                        evaluationTrackInfo!!.bmpDstRect,
                        (255 * animationUpdate.animatedFraction).toInt()
                    )
                }
                animator.start()
            }
        })
        // Five values give four 250 ms segments. Truncation shows frame 0 for the first 250 ms,
        // frame 1 for the next 250 ms, and frame 2 for the last 500 ms of each second.
        val powerAnim = ValueAnimator.ofInt(0, 1, 2, 2, 2)
        powerAnim.duration = 1000
        powerAnim.interpolator = LinearInterpolator()
        powerAnim.repeatMode = ValueAnimator.RESTART
        powerAnim.repeatCount = ValueAnimator.INFINITE
        powerAnim.addUpdateListener { animation: ValueAnimator ->
            evaluationTrackInfo!!.powerBitmap = powerBitmaps[animation.animatedValue as Int]
            bgView!!.setSingleClicking(evaluationTrackInfo)
        }
        // Kept so that both cancel methods can stop the scale and the frame loop together.
        clickAnimSet = AnimatorSet()
        clickAnimSet!!.playTogether(anim, powerAnim)
        clickAnimSet!!.start()
    }

    private fun trackHighLightAnimCancel() {
        // Stops the animations and clears the power frame, but still passes the track to bgView so
        // it stays drawn as the clicked track.
        if (clickAnimSet?.isRunning == true) {
            clickAnimSet!!.cancel()
            clickAnimSet = null
        }
        shadowPulseAnim?.cancel()
        shadowPulseAnim = null
        evaluationTrackInfo?.powerBitmap = null
        bgView?.setSingleClicking(evaluationTrackInfo)
    }

    private fun trackHighLightAnimCancel2() {
        // The same as the method above, except bgView gets null, so no track stays marked. Split
        // tracks use this variant.
        if (clickAnimSet?.isRunning == true) {
            clickAnimSet!!.cancel()
            clickAnimSet = null
        }
        shadowPulseAnim?.cancel()
        shadowPulseAnim = null
        evaluationTrackInfo?.powerBitmap = null
        bgView?.setSingleClicking(null)
    }

    // 音频播放结束或出错
    private fun onPlayEndOrError() {
        // In guide mode the URL that just played picks the next guide step. Voice 2 does nothing.
        // Voice 3 opens the panel and falls through to the countdown, and any other asset does
        // nothing. The track's own audio moves to guide step 2 without a countdown.
        if (guideMode) {
            if ("file:///android_asset/guid_follow_read_voice/guid_follow_read_voice2.mp3" == mController.mediaPlayer.playingUrl) {
                return
            }
            if ("file:///android_asset/guid_follow_read_voice/guid_follow_read_voice3.mp3" == mController.mediaPlayer.playingUrl) {
                guideFollowComponent!!.hideGuide()
                showEvaluationView()
            } else if (mController.mediaPlayer.playingUrl.startsWith("file:///android_asset")) {
                return
            }
            if (!mController.mediaPlayer.playingUrl.startsWith("file:///android_asset")) {
                guideFollowComponent!!.showGuide2()
                trackHighLightAnimCancel()
                return
            }
        }
        // Outside guide mode, and after guide voice 3, the highlight stops and the bubble and
        // recording countdown follow.
        val isSplit = evaluationTrackInfo?.trackInfoBean?.is_split == 1
        if (!isSplit) {
            trackHighLightAnimCancel()
        } else {
            trackHighLightAnimCancel2()
        }

        evaluationViewBubble()
        evaluationView.post { this.startEvaluationCountDown() }
    }

    fun quitEvaluation() {
        // Blocks late results, restores the overlay, the rect scale and the tabs, and stops all
        // audio. Clearing the handler cancels any pending countdown tick and the delayed
        // startEvaluation. evaluationTrackInfo must be set.
        quitFlag = true
        evaluationView.hide()
        bgView!!.showEvaluationWidgets(true, false)
        trackHighLightAnimCancel()
        setRectScale(evaluationTrackInfo!!, 1f)
        bgView!!.setSingleClicking(null)
        bgView!!.setShadowRectF(null, 0)
        setTabShowing(true)
        mediaPlayer?.stop()
        SoundEffectPlayer.getInstance().stop()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 分句评测时显示当前评测内容气泡，否则隐藏
     */
    fun evaluationViewBubble() {
        val isSplit = evaluationTrackInfo?.trackInfoBean?.is_split == 1
        if (isSplit) {
            evaluationView.contentGroup!!.visibility = View.VISIBLE // 显示评测内容
            // Shows the sentence chosen in onTrackClicked.
            evaluationView.tvContent!!.text = currentEvaluationContent
        }else{
            evaluationView.contentGroup!!.visibility = View.INVISIBLE // 隐藏评测内容
        }
    }

    private fun showEvaluationView() {
        // The show is posted, so the panel setup runs on a later main-thread turn, after the
        // current click handling.
        evaluationView.setEvaluationLoadingShowing(false)
        evaluationView.post(evaluationViewShowRunnable)
    }

    private fun startEvaluationCountDown() {
        // The timeline runs as follows. At 0 s it shows 3 and plays the start sound, ticks fire at
        // 1, 2 and 3 s, and recording starts at 4.2 s. Clearing the handler first drops any
        // earlier countdown or pending start, so repeated calls never overlap.
        countdown = 3 // 重置倒计时为3秒
        evaluationView.countdownText!!.text = countdown.toString()
        SoundEffectPlayer.getInstance().play("start_evalution.mp3")
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(countdownRunnable, 1000)
        handler.postDelayed({ this.startEvaluation() }, 4200) // 开始录音
    }

    // 开始评测
    fun startEvaluation() {
        // Clearing quitFlag lets this round's results through again.
        quitFlag = false
        isEvaluating = true // 已经在评测中
        evaluationStopping = false

        // Any highlight still running stops when recording begins.
        val isSplit = evaluationTrackInfo?.trackInfoBean?.is_split == 1
        if (!isSplit) {
            trackHighLightAnimCancel()
        } else {
            trackHighLightAnimCancel2()
        }

        // 显示进度圈
        evaluationView.recordingView!!.bgCircleHighLight(true)
        evaluationView.showCountDownView()
        evaluationView.tvTitle!!.text = "点击结束录音"
        // The engine gets the selected sentence text; the other arguments are fixed values.
        evaluationMediator!!.startEvaluation(currentEvaluationContent, 0, false, false, "", -1)
        // 开始录音倒计时
        evaluationView.startCountDown(evaluationMediator!!.getMaxEvaluationDuration())
    }


    fun stopEvaluation() {
        LogHelper.logMessage(TAG, Log.DEBUG, "stopEvaluation")
        // Marks the stop before asking the engine to finish. The result then arrives through
        // onResult, and the engine's own timeout is cancelled.
        evaluationStopping = true
        evaluationMediator?.run {
            this@run.stopEvaluation()
            // 取消评测超时计时
            this@run.cancelEvaluationTimeOut()
        }
    }

    private fun handleEvaluationResult(result: Any?) {
        LogHelper.logMessage(TAG, Log.DEBUG, "handleEvaluationResult")
        // A null result, or result_type "exception", goes to the error popup. Any other type
        // except "success" also ends there.
        if (result == null) {
            LogHelper.logMessage(TAG, Log.INFO, "onResult result is null")
            showEvaluationError()
            return
        }
        val evalResult = result as EvalResult
        LogHelper.logMessage(TAG, Log.DEBUG, "onResult : $evalResult")
        // The action callback runs for every non-null result, before its type is checked.
        ActionHandlerHelper.actionCallbackFollow(
            mController,
            evalResult, currentEvaluationContent
        )
        if (TextUtils.equals(evalResult.result_type, "exception")) {
            LogHelper.logMessage(TAG, Log.INFO, "onResult result_type is exception")
            showEvaluationError()
            return
        }
        if ("success" == evalResult.result_type) {
            evaluationView.hide()
            val infos: MutableList<DyWordBean> = ArrayList()
            // Chinese lessons use chWord. English lessons use word, replaced by the sourceMap
            // value whose key equals it. Scores go through parseInt, so a non-integer score
            // throws.
            if (evalResult.detail.isNotNullAndNotEmpty()) {
                for (item in evalResult.detail) {
                    var itemString = item.word
                    if (!mController.isEnglishLesson()) {
                        itemString = item.chWord
                    } else {
                        evaluationUtil?.run {
                            for (method in sourceMap.keys) {
                                if (TextUtils.equals(method, item.word)) {
                                    itemString = sourceMap.get(method)
                                }
                            }
                        }
                    }
                    infos.add(
                        DyWordBean(
                            itemString, Integer.parseInt(item.score)
                        )
                    )
                }
            }
            // Only non-guide results are stored and reported. Guide results are shown and then
            // dropped.
            if (!guideMode) {
                if (evaluationTrackInfo != null && evaluationTrackInfo!!.trackInfoBean != null) {
                    val evaluationInfo = DyFollowReadTrackInfo.EvaluationInfo()
                    // The score is truncated to an int, so 85.7 is stored as 85.
                    evaluationInfo.score = evalResult.score.toInt()
                    evaluationInfo.scoreDetail = app.book.helper.DyReciteHelper
                        .joinDyScores(infos)
                    evaluationInfo.wordDetail = app.book.helper.DyReciteHelper
                        .joinDyWords(infos)
                    evaluationInfo.words = infos
                    evaluationInfo.integrity = evalResult.integrity
                    evaluationInfo.fluencyOverall = evalResult.fluency
                    evaluationInfo.accuracy = evalResult.pron
                    evaluationInfo.localPath = evalResult.localpath
                    evaluationInfo.evaluationEd = true
                    if (evaluationTrackInfo!!.evaluationInfoMap == null) {
                        evaluationTrackInfo!!.evaluationInfoMap = HashMap()
                    }
                    // Keyed by sentence, so a re-evaluation replaces that sentence's entry.
                    evaluationTrackInfo!!.evaluationInfoMap[currentEvaluationContentIndex] = evaluationInfo
                    evaluationTrackInfo!!.evalResult = evalResult
                    var score = 0
                    // The average divides by all contents. For example, 2 sentences with 70 stored
                    // and 90 just scored give 160 / 2 = 80.
                    for ((_, value) in evaluationTrackInfo!!.evaluationInfoMap) {
                        score += value.score
                    }
                    // The track-level fields mirror only this latest sentence, and the popup and
                    // the report read them from here.
                    evaluationTrackInfo!!.score = evalResult.score.toInt()
                    evaluationTrackInfo!!.scoreAverage =
                        score / evaluationTrackInfo!!.trackInfoBean.track_contents.size
                    evaluationTrackInfo!!.scoreDetail = app.book.helper.DyReciteHelper
                        .joinDyScores(infos)
                    evaluationTrackInfo!!.wordDetail = app.book.helper.DyReciteHelper
                        .joinDyWords(infos)
                    evaluationTrackInfo!!.integrity = evalResult.integrity
                    evaluationTrackInfo!!.fluencyOverall = evalResult.fluency
                    evaluationTrackInfo!!.accuracy = evalResult.pron
                    evaluationTrackInfo!!.localPath = evalResult.localpath
                    // audioPath is set to the new local recording too, so the report and playback
                    // use this attempt.
                    evaluationTrackInfo!!.audioPath = evalResult.localpath
                    evaluationTrackInfo!!.evaluationEd = true
                }

                showingTrackInfo = evaluationTrackInfo
                // The sort is 1-based, and the report applies it only to split tracks.
                evaluationResultReport(evaluationTrackInfo!!, currentEvaluationContentIndex + 1)
            }
            // Order matters: inflate the normal (non-error) layout, then show the popup for
            // showingTrackInfo, then fill in scores and words.
            bgView!!.showEvaluationWidgets(true, false)
            evaluationResultView.inflate(false)
            showEvaluationResult()
            showEvaluationResult(infos, evalResult)
            if (!guideMode) {
                // Previous and next are updated only outside guide mode, where those buttons are
                // visible.
                preAndNext()
                scoreAndPunchTabEnabled(true)
            }
        } else {
            showEvaluationError()
        }
    }

    private fun showEvaluationResult() {
        // Guide mode hides navigation, playback, all-scores and retry, leaving only the score.
        LogHelper.logMessage(TAG, Log.DEBUG, "showEvaluationResult")
        evaluationResultView.setTrackInfo(showingTrackInfo)
        evaluationResultView.show(true)
        if (guideMode) {
            evaluationResultView.preEvaluation?.letGone()
            evaluationResultView.nextEvaluation?.letGone()
            evaluationResultView.evaluationRecordLayout?.letGone()
            evaluationResultView.evaluationScoreAllLayout?.letGone()
            evaluationResultView.evaluationAgainLayout?.letGone()
        } else {
            evaluationResultView.preEvaluation?.letVisible()
            evaluationResultView.nextEvaluation?.letVisible()
            evaluationResultView.evaluationRecordLayout?.letVisible()
            evaluationResultView.evaluationScoreAllLayout?.letVisible()
            evaluationResultView.evaluationAgainLayout?.letVisible()
        }
    }

    private fun showEvaluationResult(words: List<DyWordBean?>?, evalResult: EvalResult?) {
        LogHelper.logMessage(TAG, Log.DEBUG, "showEvaluationResult")
        // Guide mode gets no sound, no energy and no power animation.
        if (guideMode) {
            evaluationResultView.setData(words, evalResult, false, mController.isEnglishLesson())
            return
        }
        SoundEffectPlayer.getInstance().play(ACTIVE_SOUND_NAME)
        // The power animation plays only when the energy helper reports that the full animation
        // for the follow type is not already shown.
        val powerAnim = !mController.energyHelper.isshowAllAnimation(DyWisdomBookServiceImp.dyWisdomBookServiceImp.STUDY_FOLLOW_TYPE())
        evaluationResultView.setData(words, evalResult, powerAnim, mController.isEnglishLesson())
        // Energy is added only for a score of 60 or more; see tryPostEnergy.
        tryPostEnergy(evalResult!!)
        trackHighLightAnimCancel()
        bgView!!.setSingleClicking(null)
        bgView!!.setShadowRectF(null, 0)
        showingTrackInfo = evaluationTrackInfo
    }

    private fun evaluationResultShowing(isShowing: Boolean) {
        LogHelper.logMessage(TAG, Log.DEBUG, "evaluationResultShowing showing: $isShowing")
        // Only closing matters here: it brings the tabs back.
        if (!isShowing) {
            setTabShowing(true)
        }
    }

    /**
     * Re-shows a stored result without recording. getEvaluationInfo has already copied the
     * sentence's fields onto info, and the score comes from the map entry at the current index, or
     * 0 when it is missing.
     */
    private fun showEvaluationResult(info: DyFollowReadTrackInfo) {
        LogHelper.logMessage(TAG, Log.DEBUG, "showEvaluationResult")
        showingTrackInfo = info
        val evaluationInfo = info.evaluationInfoMap[currentEvaluationContentIndex]
        info.score = evaluationInfo?.score ?: 0
        evaluationResultView.inflate(false)
        showEvaluationResult()
        evaluationView.hide()
        val evalResult = EvalResult()
        evalResult.score = info.score.toFloat()
        evalResult.integrity = info.integrity
        evalResult.fluency = info.fluencyOverall
        evalResult.pron = info.accuracy
        // 非英语课本时根据评测类型设置isRaw
        if (mController != null && !mController.isEnglishLesson()) {
            evalResult.isRaw =
                EvaluationUtil.isRaw(info.trackInfoBean.track_evaluation)
        }
        val infos: MutableList<DyWordBean> = ArrayList()
        // Rebuilds the word list by splitting both strings on underscores and pairing the i-th
        // word with the i-th score; trailing empty pieces are dropped. For example, "80_90" and
        // "a_b" give (a, 80) and (b, 90). The word string needs at least as many pieces as the
        // score string.
        val scoreDetailArr =
            info.scoreDetail.split("_".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        val wordDetailArr =
            info.wordDetail.split("_".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        for (i in scoreDetailArr.indices) {
            infos.add(i, DyWordBean(wordDetailArr[i], Integer.parseInt(scoreDetailArr[i])))
        }
        evaluationResultView.setData(infos, evalResult, false, mController.isEnglishLesson())
        // The previous/next state is refreshed for the sentence now shown.
        preAndNext()
    }

    fun findEvaluationTrackInfo(trackId: Int): DyFollowReadTrackInfo? {
        // Linear search that returns the first track with this id, or null if none matches.
        LogHelper.logMessage(TAG, Log.DEBUG, "findEvaluationTrackInfo:$trackId")
        for (item in followReadTrackInfoList) {
            if (item.trackInfoBean.track_id == trackId) {
                return item
            }
        }
        return null
    }

    private fun getEvaluationInfo(trackId: Int): DyFollowReadTrackInfo? {
        // Returns a track only when its current sentence has a stored entry, after copying that
        // entry onto the track-level fields the popup reads. The search stops at the first track
        // with a matching id.
        LogHelper.logMessage(TAG, Log.DEBUG, "getEvaluationInfo:$trackId")
        if (followReadTrackInfoList.size > 0) {
            for (item in followReadTrackInfoList) {
                if (trackId == item.trackInfoBean.track_id) {
                    if (item.evaluationInfoMap != null && item.evaluationInfoMap[currentEvaluationContentIndex] != null) {
                        val evaluationInfo =
                            item.evaluationInfoMap[currentEvaluationContentIndex]
                        item.evalResult = evaluationInfo!!.evalResult
                        item.scoreDetail =
                            app.book.helper.DyReciteHelper.joinDyScores(evaluationInfo.words)
                        item.wordDetail =
                            app.book.helper.DyReciteHelper.joinDyWords(evaluationInfo.words)
                        item.integrity = evaluationInfo.integrity
                        item.fluencyOverall = evaluationInfo.fluencyOverall
                        item.accuracy = evaluationInfo.accuracy
                        item.localPath = evaluationInfo.localPath
                        item.audioPath = evaluationInfo.audioPath
                        return item
                    }
                    break
                }
            }
        }
        return null
    }

    private fun showEvaluationError() {
        LogHelper.logMessage(TAG, Log.DEBUG, "showEvaluationError")
        // Acts only while the panel is visible, so repeated or post-quit failures do nothing.
        // inflate(true) selects the error layout, and the rect and shadow are reset as on quit.
        if (evaluationView.visibility == View.VISIBLE) {
            evaluationView.hide()
            bgView!!.showEvaluationWidgets(true, false)
            evaluationResultView.inflate(true)
            showEvaluationResult()
            trackHighLightAnimCancel()
            setRectScale(evaluationTrackInfo!!, 1f)
            bgView!!.setSingleClicking(null)
            bgView!!.setShadowRectF(null, 0)
        }
    }

    private fun showResultListView(resultList: CopyOnWriteArrayList<DyFollowReadTrackInfo>) {
        LogHelper.logMessage(TAG, Log.DEBUG, "showResultListView")
        // The full track list is shown, and each row's play button routes to recordPlay for that
        // item.
        evaluationResultListView.inflate(
            object : DyFollowResultAdapter.OnItemPlayListener {
                override fun onItemPlay(evaluationInfo: DyFollowReadTrackInfo.EvaluationInfo) {
                    recordPlay(evaluationInfo)
                }
            })
        evaluationResultListView.show()
        evaluationResultListView.setData(resultList, true)
    }

    /**
     * Reads the first and last list entries, so the list must not be empty. Previous is disabled
     * only on sentence 0 of the first track, and next only on the last sentence of the last track.
     * For example, if the last track has 2 contents, index 1 on it disables next.
     */
    private fun preAndNext() {
        val firstTrackId = followReadTrackInfoList[0].trackInfoBean.track_id
        val preCurrentTrackId = evaluationTrackInfo?.trackInfoBean?.track_id
        if (firstTrackId == preCurrentTrackId && currentEvaluationContentIndex == 0) {
            evaluationResultView.preEvaluation!!.run {
                isEnabled = false
                setTextColor(Color.parseColor("#D7D7D7"))
                setCompoundDrawablesWithIntrinsicBounds(
                    mContext.getDrawable(R.drawable.icon_follow_read_evaluation_pre_grey),
                    null,
                    null,
                    null
                )
            }

            //禁用状态：#D7D7D7
            //激活状态：#FCAF49
        } else {
            evaluationResultView.preEvaluation!!.run {
                isEnabled = true
                setTextColor(Color.parseColor("#FCAF49"))
                setCompoundDrawablesWithIntrinsicBounds(
                    mContext.getDrawable(R.drawable.icon_follow_read_evaluation_pre),
                    null,
                    null,
                    null
                )
            }
        }

        val lastTrackId =
            followReadTrackInfoList[followReadTrackInfoList.size - 1].trackInfoBean.track_id
        val nextCurrentTrackId = evaluationTrackInfo?.trackInfoBean?.track_id

        if (lastTrackId == nextCurrentTrackId
            && currentEvaluationContentIndex == followReadTrackInfoList[followReadTrackInfoList.size - 1].trackInfoBean.track_contents.size - 1
        ) {
            evaluationResultView.nextEvaluation!!.run {
                isEnabled = false
                setTextColor(Color.parseColor("#D7D7D7"))
                setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    mContext.getDrawable(R.drawable.icon_follow_read_evaluation_next_grey),
                    null
                )
            }
        } else {
            evaluationResultView.nextEvaluation!!.run {
                isEnabled = true
                setTextColor(Color.parseColor("#FCAF49"))
                setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    mContext.getDrawable(R.drawable.icon_follow_read_evaluation_next),
                    null
                )
            }
        }
    }

    private fun stopResultShowing() {
        // Closes any open result popup so a new round starts clean.
        LogHelper.logMessage(TAG, Log.DEBUG, "stopResultShowing")
        evaluationResultView.cancel()
    }

    private fun evaluationResultReport(info: DyFollowReadTrackInfo, sort: Int) {
        // Builds one EvalInfo from the track-level fields; pron, fluency and integrity are
        // truncated to ints. Words come straight from evalResult.detail, without the sourceMap
        // mapping used on screen.
        val evalInfo = EvalInfo()
        evalInfo.audio_url = info.audioPath
        evalInfo.track_text = currentEvaluationContent
        evalInfo.track_id = info.trackInfoBean.track_id.toString()
        evalInfo.score = info.score.toFloat()
        evalInfo.pron = info.accuracy.toInt()
        evalInfo.fluency = info.fluencyOverall.toInt()
        evalInfo.integrity = info.integrity.toInt()
        evalInfo.is_split = info.trackInfoBean.is_split
        val dyWordBeans: MutableList<DyWordBean> = ArrayList()
        for (word in info.evalResult.detail) {
            val dyWordBean = DyWordBean()
            dyWordBean.setScore(Integer.parseInt(word.score))
            dyWordBean.setWord(if (mController.isEnglishLesson()) word.word else word.chWord)
            dyWordBeans.add(dyWordBean)
        }
        evalInfo.detail = dyWordBeans
        val evalInfos: MutableList<EvalInfo> = ArrayList()
        evalInfos.add(evalInfo)
        val evaluationInfo = EvaluationInfo()
        evaluationInfo.setBookid(mController.bookId)
        evaluationInfo.setPage_id(mController.currentPage.id)
        evaluationInfo.setTrack_id(info.trackInfoBean.track_id.toString())
        evaluationInfo.setTotal_score(info.score)
        evaluationInfo.setEval_info(evalInfos)
        // sort is sent only for split tracks, matching how dataReq reads it back.
        if (info.trackInfoBean.is_split == 1) {
            evaluationInfo.sort = sort
        }
        evaluationInfo.eval_kind = 1 //普通跟读评测
        // The timestamp is in seconds.
        evaluationInfo.setEval_timestamp(System.currentTimeMillis() / 1000)
        val evaluationInfos: MutableList<EvaluationInfo> = ArrayList()
        evaluationInfos.add(evaluationInfo)
        val bodyParams: MutableMap<String, Any> = LinkedHashMap()
        bodyParams["bookid"] = mController.bookId
        bodyParams["section_id"] = mController.currentPage.sectionIdDefault0
        bodyParams["data"] = evaluationInfos
        // The report is sent without reading its reply here.
        mController.wisdomComponentVm
            .followEvalReportVM(bodyParams, NetCallbackAdapter())
    }

    /**
     * Delivered on the main thread. The first event with a list fills the tracks and takes the
     * rect snapshot. Every event then restores the rects from that snapshot before passing the
     * widget sizes and list to bgView or hiding the widgets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleFollowReadEvent(event: DyFollowReadEvent) {
        LogHelper.logMessage(TAG, Log.DEBUG, "handleFollowReadEvent")
        if (event.followReadTrackInfoList != null && followReadTrackInfoList.size == 0) {
            followReadTrackInfoList.addAll(event.followReadTrackInfoList)
            initOriginalRectF()
        }
        resetOriginalRectF()
        if (event.showEvaluationWidgets && followReadTrackInfoList.size > 0) {
            // Halved here and again in setRectScale, so an event value of 80 sets the badge
            // offsets to 20.
            powerSize = event.powerSize / 2f
            paintWidth = event.paintWidth
            bgView!!.setTrackInfoList(followReadTrackInfoList)
        } else {
            bgView!!.hideEvaluationWidgets()
        }
        bgWidth = event.width
        updateBgLayout()
    }

    override fun onBackPressed(): Boolean {
        // Always exits follow read. In guide mode it also ends the guide.
        mController.exitFollowRead()
        if (guideMode) {
            guideFollowComponent!!.handleGuideEnd()
        }
        return false
    }

    override fun release() {
        LogHelper.logMessage(TAG, Log.DEBUG, "release")
        // Hides the component first, then unregisters so no further events arrive. It announces
        // that the follow mode is off, unhooks the book audio callback, and frees the recording
        // player.
        onVisibilityChanged(false, null)
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().post(
            NewClickRefreshEvent(
                mController.currentPosition, "show_follow",
                DyFollowReadEvent.FollowEventStatus(false, false)
            )
        )
        mediaPlayer?.run {
            removeCallback(mediaPlayUpdateMonitorCallback)
        }
        exoAudioPlayer?.releasePlayer()
    }

    private fun updateBgLayout() {
        LogHelper.logMessage(TAG, Log.DEBUG, "updateBgLayout")
        // The overlay takes the width from the last event and the pager's left and top offsets. A
        // height of −1 is MATCH_PARENT. Without a pager rect the layout is left unchanged.
        var viewPagerLayoutParams = mController.pagerRectF // 根据viewpager的布局确定背景
        val bgLayoutParams: ConstraintLayout.LayoutParams =
            bgView!!.layoutParams as ConstraintLayout.LayoutParams
        if (null != viewPagerLayoutParams) {
            bgLayoutParams.width = bgWidth
            bgLayoutParams.height = -1
            bgLayoutParams.leftMargin = viewPagerLayoutParams.left.toInt()
            bgLayoutParams.topMargin = viewPagerLayoutParams.top.toInt()
            bgView!!.layoutParams = bgLayoutParams
        } else {
            LogHelper.logMessage(TAG, Log.INFO, "获取viewPager2布局参数失败")
        }
    }

    private fun initOriginalRectF() {
        // Builds the snapshot only once, copying into new RectF objects so that later in-place
        // scaling does not change it.
        if (followReadOriginalRectMap.size == 0) {
            for (info in followReadTrackInfoList) {
                val trackRectF = RectF()
                trackRectF.set(info.trackRect)

                val bmpDstRectF = RectF()
                bmpDstRectF.set(info.bmpDstRect)
                val originalInfo = DyFollowReadTrackInfo()
                originalInfo.trackRect = trackRectF
                originalInfo.bmpDstRect = bmpDstRectF
                val trackInfoBean: PagesDTO.TrackInfoBean = PagesDTO.TrackInfoBean()
                trackInfoBean.track_id = info.trackInfoBean.track_id
                originalInfo.trackInfoBean = trackInfoBean
                followReadOriginalRectMap.add(originalInfo)
            }
        }
    }

    private fun resetOriginalRectF() {
        for (info in followReadTrackInfoList) {
            // Rects are restored in place with set(), so objects already handed to bgView see the
            // restored bounds.
            val trackRectNow = info.trackRect
            val bmpDstRectNow = info.bmpDstRect
            val trackId = info.trackInfoBean.track_id
            if (followReadOriginalRectMap.size > 0) {
                for (index in 0 until followReadOriginalRectMap.size) {
                    if (followReadOriginalRectMap[index].trackInfoBean.track_id == trackId) {
                        trackRectNow.set(followReadOriginalRectMap[index].trackRect)
                        bmpDstRectNow.set(followReadOriginalRectMap[index].bmpDstRect)
                        break
                    }
                }
            }
        }
    }

    /**
     * 设置线型框放大缩小效果
     */
    private fun setRectScale(clickTrackInfo: DyFollowReadTrackInfo, scale: Float) {
        LogHelper.logMessage(TAG, Log.DEBUG, "setRectScale")
        // Does nothing when the bean has no originalRect. Scaling starts from
        // trackInfoBean.trackRect each time, so it never builds up across frames.
        val originalRect = clickTrackInfo.trackInfoBean?.originalRect ?: return
        val bmpDstRect = clickTrackInfo.bmpDstRect
        bmpDstRect.set(clickTrackInfo.trackInfoBean.trackRect)
        // The rect grows evenly around its centre. For example, a 100×40 rect at scale 1.2 gains
        // 10 on each side horizontally and 4 vertically, giving 120×48.
        val marginX = bmpDstRect.width() * (scale - 1) / 2
        val marginY = bmpDstRect.height() * (scale - 1) / 2
        bmpDstRect.left -= marginX
        bmpDstRect.top -= marginY
        bmpDstRect.right += marginX
        bmpDstRect.bottom += marginY
        val width = bmpDstRect.width()
        val height = bmpDstRect.height()
        // Clamps shift the rect without resizing it: off the left edge to paintWidth, below the
        // badge half-height at the top, and past the right limit. For example, screen 1080, paint
        // 4 and powerSize 40 give a right limit of 1056.
        if (bmpDstRect.left < 0f) {
            bmpDstRect.left = paintWidth
            bmpDstRect.right = bmpDstRect.left + width
        }
        if (bmpDstRect.top < powerSize / 2) {
            bmpDstRect.top = powerSize / 2 + paintWidth
            bmpDstRect.bottom = bmpDstRect.top + height
        }
        if (bmpDstRect.right > screenWidth - paintWidth - powerSize / 2) {
            bmpDstRect.right = screenWidth - paintWidth - powerSize / 2
            bmpDstRect.left = bmpDstRect.right - width
        }

        // The badge is a powerSize square centred on the rect's top-right corner.
        val powerRect = clickTrackInfo.powerRect
        powerRect.left = bmpDstRect.right - powerSize / 2
        powerRect.top = bmpDstRect.top - powerSize / 2
        powerRect.right = bmpDstRect.right + powerSize / 2
        powerRect.bottom = bmpDstRect.top + powerSize / 2
        clickTrackInfo.powerRect = powerRect

        bgView!!.setSingleClicking(clickTrackInfo)
    }


    override fun createGuideComponent(): GuideBaseComponent {
        // The guide component gets this component, and the instance is kept so that guide-mode
        // branches can drive it.
        guideFollowComponent = DyGuideFollowComponent(mContext, this)
        return guideFollowComponent!!
    }

    fun onGuideStart() {
        // Enters guide mode and allows the guide track to be evaluated once.
        guideMode = true
        isGuideEnd = false
        guideTrackClicked = false
    }

    fun onGuidePrepare() {
        // Clears the dim background and hides the track widgets while the guide prepares.
        setBgShowing(false)
        bgView!!.hideEvaluationWidgets()
    }

    fun setBgShowing(isShowing: Boolean) {
        // Switches the overlay between the shadow color and a transparent one.
        bgView!!.setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                if (isShowing) R.color.click_read_shadow_color else R.color.transparent
            )
        )
    }

    fun onGuideEnd() {
        // Leaves guide mode and undoes its state the way quitEvaluation does. It also closes any
        // open result popup and restores the dim background. The rect is reset only if a track was
        // evaluated.
        guideMode = false
        isGuideEnd = true
        evaluationView.hide()
        if (::evaluationResultView.isInitialized) {
            evaluationResultView.cancel()
        }
        bgView!!.showEvaluationWidgets(true, false)
        trackHighLightAnimCancel()
        evaluationTrackInfo?.run {
            setRectScale(evaluationTrackInfo!!, 1f)
        }
        bgView!!.setSingleClicking(null)
        bgView!!.setShadowRectF(null, 0)
        setBgShowing(true)
        setTabShowing(true)
        mediaPlayer?.stop()
        SoundEffectPlayer.getInstance().stop()
        handler.removeCallbacksAndMessages(null)
    }

    private fun tryPostEnergy(evalResult: EvalResult) {
        LogHelper.logMessage(TAG, Log.DEBUG, "tryPostEnergy")
        val score = evalResult.score
        Utils.isDebug(mContext)
        // A score of 60 or more adds one unit of "follow" energy; lower scores add nothing.
        if (score >= 60f) {
            mController.energyHelper.addEnergy("follow", 1)
        }
    }

    private fun getChooseViewRect(view: View): RectF {
        // Returns the view's bounds in its parent's coordinates.
        return RectF(
            view.left.toFloat(), view.top.toFloat(),
            view.right.toFloat(), view.bottom.toFloat()
        )
    }

    companion object {
        /**
         * The sound constants are asset file names passed to SoundEffectPlayer.
         */
        private const val TAG = "DyFollowReadComponent"
        private const val ACTIVE_SOUND_NAME = "1_按钮点击、开关音效.mp3"
        private const val FLY_SOUND_NAME = "飞到能量球音效.mp3"
    }
}
