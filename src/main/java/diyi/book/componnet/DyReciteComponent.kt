/*
 * Runs a timed recitation drill over the tracks linked to one control: it shows a block per track
 * and records the child reciting each one, one at a time. After attach and initView, start()
 * builds the track list and calls startRecite. That leads to recite(), which starts a speech
 * evaluation through the mediator. Its callbacks go to handleEvaluationResult, which takes
 * reciteSuccess (move to the next track or finish) or reciteFail (retry or give up after three
 * misses). State such as currentTrackPosition, leftTimes, scores and results is shared across
 * these steps and is reset only in attach. release() sets isRelease so that delayed work and late
 * callbacks stop acting.
 */
package diyi.book.componnet

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import com.brirafen.core_evaluation.InitEvaluationHelper
import com.brirafen.core_evaluation.NewEvaluationMediator
import com.brirafen.core_evaluation.bean.EvalResult
import com.brirafen.core_evaluation.chivox.EvaluationUpdateMonitor
import com.brirafen.tools.extension.toSafeInt
import com.brirafen.tools.utils.HandlerUtils
import com.jalrorix.greendao.entity.ReciteInfo
import com.jalrorix.util.CommonLogger
import com.jalrorix.util.LogHelper
import com.jalrorix.util.Utils

import core.book.event.DyFollowReadEvent

import diyi.book.R
import diyi.book.bean.PagesDTO
import diyi.book.controller.DyBaseClickReadController
import diyi.book.controller.DyMagicClickReadController
import app.book.helper.OverlayStartListener
import app.book.helper.FailCloseConsumer
import app.book.helper.LottieOverlay
import app.book.helper.ReciteSuccessHelper
import app.book.helper.ReciteAnimEndListener
import app.book.helper.TopSpaceMarginRunnable
import diyi.book.views.DyBlockDigitalView
import diyi.book.views.DyHollowOutShadowView
import diyi.book.views.DyLabelView
import diyi.book.views.DyReciteDigitalEvaluationWidgets

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import jalrorix.booksdk.SoundPlayer
import jalrorix.booksdk.ViewAnimations
import jalrorix.booksdk.event.NewClickRefreshEvent

import org.greenrobot.eventbus.EventBus

/**
 * The control bean supplies the comma-separated track IDs for the drill, receives the final
 * average score, and is sent with the refresh event after a full success.
 */
class DyReciteComponent(context: Context, private val mControlInfoBean: PagesDTO.ControlInfoBean) : DyBaseComponent(context) {

    /**
     * One block per entry of allReciteTracks, in the same order, so currentTrackPosition indexes
     * both lists; showBlocks rebuilds it on every call.
     */
    private var blockViews: MutableList<DyBlockDigitalView.DyBlock>? = null
    private var allReciteTracks: List<PagesDTO.TrackInfoBean>? = null
    private var currentTrack: PagesDTO.TrackInfoBean? = null
    /**
     * Set when a stop has been requested from the progress icon, so repeated taps issue only one
     * stopEvaluation; recite() clears it for each new attempt.
     */
    private var evaluationStopping = false
    /**
     * Index of the track being recited; it only moves forward, in reciteSuccess.
     */
    private var currentTrackPosition = 0
    private var evaluationWidgets: DyReciteDigitalEvaluationWidgets? = null
    private var evaluationMediator: NewEvaluationMediator? = null
    /**
     * Set by release() and cleared by attach; delayed runnables and evaluation callbacks check it
     * and do nothing once the component is torn down.
     */
    private var isRelease = false
    /**
     * Only index 1 is read or written outside resetReciteSuccess: it counts successes and is
     * cleared to 0 on any failure.
     */
    private var reciteSuccess = IntArray(2) //1 成功次数
    private var disposable: Disposable? = null
    private var reciteContainer: ViewGroup? = null
    /**
     * True only for the first startRecite after start(), so the blocks fade in one by one once and
     * later rebuilds appear at once.
     */
    private var needAnimation = false
    /**
     * Position of the next block that showBlock will add during the staggered reveal.
     */
    private var reciteTrackAnimatorIndex = 0
    /**
     * Delay in ms before the countdown or recording starts in startRecite; it is set beforehand by
     * the reveal length or by reciteFail, and reset to 0 once used.
     */
    private var delayTime = 0L
    private var mEvaluationHelper: InitEvaluationHelper? = null
    /**
     * Runs on the main looper and drives showBlock through MSG_SHOW_TRACK messages.
     */
    private val handler = ReciteHandler(this, Looper.getMainLooper())
    /**
     * Top of the pager area in pixels, taken in updateReciteContainerLayout and used for the
     * shadow, block layout and failure overlay.
     */
    private var topMargin = 0
    private var shadowView: DyHollowOutShadowView? = null
    private var reciteRootView: ViewGroup? = null
    private var reciteSuccessTimes: DyLabelView? = null
    /**
     * Score of each passed track, in the order passed; its size is the number of successes, which
     * gives the average and the energy amount.
     */
    private var scores: MutableList<Int>? = null
    /**
     * One EvalInfo per passed track; it is uploaded as track_info when the whole drill succeeds.
     */
    private val results: ArrayList<ReciteInfo.EvalInfo> = ArrayList()
    /**
     * Attempts left for the current track; reciteFail decrements it and reciteSuccess restores it
     * to 3, so each track gets three tries.
     */
    private var leftTimes = 3//剩余可背诵次数
    private var quitImg: ImageView? = null
    private var quitTxt: TextView? = null
    private var newReciteExit: ImageView? = null
    private var englishLesson = false
    private var failureAnimHelper: LottieOverlay? = null
    private var successAnimHelper: ReciteSuccessHelper? = null
    private var errorLeft: View? = null
    private var errorRight: View? = null
    private var recitePop: View? = null
    /**
     * Set only when every track has been passed; release() then posts the score-refresh event.
     */
    private var isSuccess = false
    private var recitePopText: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.dy_click_new_component_recite_digital
    }


    /**
     * Prepares a fresh session: it clears results and scores, locks scrolling and zoom, puts the
     * book in state 7, and builds the evaluation mediator wired to the callback below. It must run
     * before initView/start, because recite() depends on evaluationMediator.
     */
    override fun attach(controller: DyBaseClickReadController) {
        super.attach(controller)
        LogHelper.logMessage(TAG, Log.VERBOSE, "attach")
        isRelease = false
        results.clear()
        scores = ArrayList()
        // release() sets this back to 0.
        mController.setBookState(7)
        mController.enableScroll(false)
        mController.refreshZoom(false)
        englishLesson = mController.isEnglishLesson
        mEvaluationHelper = InitEvaluationHelper(englishLesson)
        evaluationMediator = mEvaluationHelper?.lazyEvaluationMediator(evaluationUpdateMonitorCallback)
        resetReciteSuccess()
    }

    /**
     * Turns evaluation events into drill steps: results go to handleEvaluationResult, and errors
     * count as a failed attempt unless the component has been released.
     */
    private val evaluationUpdateMonitorCallback: EvaluationUpdateMonitor.EvaluationUpdateMonitorCallback =
        object : EvaluationUpdateMonitor.EvaluationUpdateMonitorCallback() {

            override fun onResult(result: Any) {
                super.onResult(result)
                handleEvaluationResult(result)
            }

            /**
             * 评测出错回调
             * @param errCode
             * @param errMsg
             */
            override fun onEvalErr(errCode: Int, errMsg: String) {
                super.onEvalErr(errCode, errMsg)
                if (!isRelease) {
                    mController.showToast("网络不佳，评测失败请重试")
                    // A network or engine error uses up one of the three attempts, just like a low
                    // score.
                    reciteFail()
                }
            }

            /**
             * 评测音量回调 录音音量
             * @param volume
             */
            override fun onVolume(volume: Int) {
                super.onVolume(volume)

                // The hint text changes only once the recording volume reaches 30; quieter input
                // leaves it as it is.
                if (volume < 30) {

                } else {
                    recitePopText?.setText("松开结束背诵")
                }
            }
        }

    /**
     * Changes visibility only when the state really differs, so the given animation plays only on
     * an actual show or hide; calling it with false, null just hides the view.
     */
    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
        super.onVisibilityChanged(isVisible, anim)
        if (isVisible) {
            if (view.visibility == View.GONE) {
                view.visibility = View.VISIBLE
                if (anim != null) {
                    view.startAnimation(anim)
                }
            }
        } else {
            if (view.visibility == View.VISIBLE) {
                view.visibility = View.GONE
                if (anim != null) {
                    view.startAnimation(anim)
                }
            }
        }
    }

    /**
     * Inflates the hint bubble once into the controller's root view and leaves it invisible; later
     * calls reuse the same view, and showPop positions it over a block.
     */
    private fun inflateRecitePop() {
        val container = mController.rootView
        if (recitePop == null) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.recite_pop_tip, container, false)
            recitePop = view.findViewById(R.id.recite_pop)
            recitePopText = view.findViewById(R.id.recite_pop_txt)
            recitePop?.visibility = View.INVISIBLE
            container.addView(recitePop)
        }
    }

    /**
     * Looks up the views and wires the three exit controls and the progress icon, which stops
     * recording early. It then aligns the shadow to the pager and posts start() so that it runs
     * after the first layout pass, when positions are known.
     */
    override fun initView(view: View?) {
        reciteRootView = if (view is ViewGroup) view else null
        reciteContainer = view?.findViewById(R.id.recite_read_evaluation_container)

        reciteSuccessTimes = view?.findViewById(R.id.recite_success_times)
        errorLeft = view?.findViewById(R.id.error_blink_left)
        errorRight = view?.findViewById(R.id.error_blink_right)
        shadowView = view?.findViewById(R.id.shadow_view)
        quitImg = view?.findViewById(R.id.quit_img)
        quitTxt = view?.findViewById(R.id.quit_txt)
        newReciteExit = view?.findViewById(R.id.newReciteExit)
        quitTxt?.setOnClickListener(onClickListener)
        quitImg?.setOnClickListener(onClickListener)
        newReciteExit?.setOnClickListener(onClickListener)
        evaluationWidgets = view?.findViewById(R.id.recite_evaluation)
        evaluationWidgets?.setOnEvaluationProgressIconClickListener { stopEvaluation() }

        shadowView?.setMarginTop(mController.isSwipeEnabled && mController.hasLoaded, mController.pendingPageIndex)
        updateReciteContainerLayout()
        view?.post {
            start()
        }
    }

    /**
     * 开始背诵
     */
    private fun start() {
        CommonLogger.functionEnter("start")
        val rect = mController.energyRectF
        SoundPlayer.getInstance()
        failureAnimHelper = LottieOverlay(mContext, rect, reciteAnimCallback)
        failureAnimHelper?.container = reciteRootView
        failureAnimHelper?.anchor = null
        successAnimHelper = ReciteSuccessHelper(mContext, reciteRootView, shareAnimCallback)
        resetTracks()
        successAnimHelper?.trackInfoList = allReciteTracks
        needAnimation = true
        currentTrackPosition = 0
        if (allReciteTracks == null) return
        if (allReciteTracks?.isNotEmpty() == true) {
            startRecite(allReciteTracks?.get(currentTrackPosition), true, false)
        } else {
            Utils.showToast(mContext, "没有背诵数据！")
        }
    }

    /**
     * 开始背诵
     * @param trackInfoBean
     * @param needCountDown 是否需要倒数
     * @param isFail 是否需要展示失败提示弹窗
     */
    private fun startRecite(trackInfoBean: PagesDTO.TrackInfoBean?, needCountDown: Boolean, isFail: Boolean) {
        CommonLogger.functionEnter("startRecite", "trackInfoBean:$trackInfoBean",
                "needCountDown:$needCountDown", "isFail:$isFail")
        currentTrack = trackInfoBean
        trackInfoBean?.reciteStatus = 2
        allReciteTracks?.let { showBlocks(it, needAnimation) }
        if (needAnimation) {
            delayTime = (blockViews?.size ?: 0).times(200).toLong()
        } else {

        }
        // Cleared here so that every later call for a retry or the next track rebuilds the blocks
        // without the staggered animation.
        needAnimation = false

        inflateRecitePop()
        // If release() happened during the wait, the runnable returns at once so no countdown or
        // recording starts on a torn-down component.
        Handler().postDelayed(Runnable {
            if (isRelease) {
                return@Runnable
            }
            delayTime = 0
            if (needCountDown) {
                evaluationWidgets?.showReciteCountDown(isFail) {
                    currentTrack?.let { recite(it) }
                }
            } else {
                recite(currentTrack)
            }

        }, delayTime)
    }

    /**
     * 开始录音评测
     * @param trackInfoBean
     */
    private fun recite(trackInfoBean: PagesDTO.TrackInfoBean?) {
        CommonLogger.functionEnter("recite", "trackInfoBean:" + trackInfoBean?.toString())
        if (trackInfoBean != null) {
            evaluationStopping = false
            evaluationMediator?.startEvaluation(trackInfoBean.track_evaluation,
                    (trackInfoBean.track_duration * 1000f).toLong(), true, false, "", -1)
            evaluationWidgets?.visibility = View.VISIBLE
            evaluationWidgets?.startCountDown(evaluationMediator?.getMaxEvaluationDuration() ?: 0L)
        }
    }

    private fun resetTracks() {
        allReciteTracks = getReciteTracks(mControlInfoBean)
    }

    /**
     * 获取背诵题 的数据
     * @return
     */
    private fun getReciteTracks(controlInfoBean: PagesDTO.ControlInfoBean?): List<PagesDTO.TrackInfoBean> {
        return getTrackInfoBeansForRecite(mController.currentPage, controlInfoBean)
    }

    /**
     * Builds the drill's track list from the detail "对象ID", read as comma-separated IDs with empty
     * pieces dropped (so "12,,7" gives 12 and 7). Each ID is matched against the page's visible
     * and hidden tracks, and the first match is taken. The list keeps the ID order, skips IDs with
     * no match, and adds a bean twice if its ID appears twice. Each entry is then numbered from 1
     * with status 0. A null page gives an empty list.
     */
    private fun getTrackInfoBeansForRecite(pagesDTO: PagesDTO?, controlInfoBean: PagesDTO.ControlInfoBean?): List<PagesDTO.TrackInfoBean> {
        val tracks: MutableList<PagesDTO.TrackInfoBean> = ArrayList()
        if (pagesDTO == null) {
            return tracks
        }
        val trackIds = controlInfoBean?.getDetail("对象ID")?.split(",")?.filter { it.isNotEmpty() }//关联背诵数据
        val trackInfoList: MutableList<PagesDTO.TrackInfoBean> = ArrayList()
        pagesDTO.track_info?.let { trackInfoList.addAll(it) }
        pagesDTO.hidden_track_info?.let { trackInfoList.addAll(it) }

        if (trackIds != null) {
            for (trackId in trackIds) {
                for (trackInfoBean in trackInfoList) {
                    if (TextUtils.equals(trackId, trackInfoBean.track_id.toString())) {
                        tracks.add(trackInfoBean)
                        break
                    }
                }
            }
        }

        for (index in tracks.indices) {
            tracks[index].reciteIndex = index + 1
            tracks[index].reciteStatus = 0
        }
        return tracks
    }

    /**
     * Moves the shadow view down to the pager's top edge and stores that offset in topMargin for
     * later layout.
     */
    private fun updateReciteContainerLayout() {
        LogHelper.logMessage(TAG, Log.DEBUG, "updateReciteContainerLayout")
        topMargin = mController.pagerRectF.top.toInt()
        LogHelper.logMessage(TAG, Log.DEBUG, "topMargin===" + topMargin)
        val lp = shadowView?.getLayoutParams()
        var params: ConstraintLayout.LayoutParams? = null
        if (lp is ConstraintLayout.LayoutParams) {
            params = lp
        }
        params?.topMargin = topMargin
        shadowView?.setLayoutParams(params)
    }

    /**
     * 跟读失败
     */
    private fun reciteFail() {
        CommonLogger.functionEnter("reciteFail")
        setReciteSuccess(0)
        evaluationWidgets?.stopCountDown()
        mController.vibrate(50)
        updateLeftTimes(leftTimes - 1)
        failureAnimHelper?.run {
            val viewLeft = errorLeft
            val viewRight = errorRight
            SoundPlayer.getInstance().play("单句背诵失败音效.mp3")
            ViewAnimations.shake(container)
            ViewAnimations.flashAndHide(viewLeft)
            ViewAnimations.flashAndHide(viewRight)
        }
        // Any other remaining count matches no branch here.
        when (leftTimes) {
            // Third miss on a track: the component is hidden, a full-screen failure overlay is
            // added under the page top, and after 3 s the FailCloseConsumer closes it.
            0 -> {
                onVisibilityChanged(false, null)
                failureAnimHelper?.run {
                    val parent = mController.rootView
                    // The overlay is placed at the pending page offset while swiping is enabled
                    // and loaded, and at the pager top otherwise.
                    val marginTop = if (mController.isSwipeEnabled && mController.hasLoaded) {
                        mController.pendingPageIndex
                    } else {
                        topMargin
                    }
                    SoundPlayer.getInstance().play("背诵整轮挑战失败音效.mp3")
                    val view = LayoutInflater.from(context).inflate(R.layout.dy_layout_new_click_recite_digital_fail, parent, false)
                    overlayView = view
                    parent.addView(overlayView)
                    val topSpace = overlayView?.findViewById<View>(R.id.topSpace)
                    val params = topSpace?.layoutParams as ConstraintLayout.LayoutParams
                    params.topMargin = marginTop
                    topSpace?.layoutParams = params

                    val failAnimView = overlayView?.findViewById<LottieAnimationView>(R.id.recite_fail_anim)
                    val failAnimView2 = overlayView?.findViewById<LottieAnimationView>(R.id.recite_fail_anim2)
                    failAnimView?.setAnimation("dy_recite_fail/data.json")
                    failAnimView?.setRenderMode(RenderMode.HARDWARE)
                    failAnimView?.loop(true)
                    failAnimView?.setImageAssetsFolder("dy_recite_fail/images")

                    failAnimView2?.setAnimation("recite_fail/level2/data.json")
                    failAnimView2?.setRenderMode(RenderMode.HARDWARE)
                    failAnimView2?.loop(true)
                    failAnimView2?.setImageAssetsFolder("recite_fail/level2/images")
                    // 1 is ValueAnimator.RESTART, and a repeat count of -1 means infinite.
                    failAnimView2?.setRepeatMode(1)
                    failAnimView2?.setRepeatCount(-1)
                    val l2 = OverlayStartListener(this, failAnimView2)
                    // The second animation grows from scale 0 to 1 over 300 ms, starting 1 s after
                    // the first.
                    val animator = ObjectAnimator.ofPropertyValuesHolder(failAnimView2, PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f))
                    animator.interpolator = LinearInterpolator()
                    animator.duration = 300
                    animator.startDelay = 1000
                    animator.addListener(l2)
                    animator.start()

                    failAnimView?.visibility = View.VISIBLE
                    failAnimView?.playAnimation()
                    disposable = Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(FailCloseConsumer(this))
                }
            }
            // Second miss: the block is hidden and a hint bubble is shown where it was (after 200
            // ms, once the pop is laid out). After 2 s the block comes back, the bubble is hidden,
            // and the same track restarts with a countdown and the failure hint.
            1 -> {
                mController.showToast("背诵错误，再试一次")
                Handler().postDelayed({
                    showPop(blockViews?.get(currentTrackPosition)?.blockView)
                }, 200)
                blockViews?.get(currentTrackPosition)?.blockView?.visibility = View.INVISIBLE
                disposable = Observable.timer(2000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                    blockViews?.get(currentTrackPosition)?.blockView?.visibility = View.VISIBLE
                    hidePopAnim()
                    allReciteTracks?.get(currentTrackPosition)?.let { startRecite(it, true, true) }
                }
            }
            // First miss: the same track restarts 500 ms later with a countdown and the failure
            // hint. The delay applies because needAnimation is already false, so startRecite
            // leaves delayTime as set here.
            2 -> {
                delayTime = 500
                allReciteTracks?.get(currentTrackPosition)?.let { startRecite(it, true, true) }
                mController.showToast("背诵错误，再试一次")
            }
        }
    }

    private fun getReciteSuccess(): Int {
        return reciteSuccess[1]
    }

    private fun setReciteSuccess(success: Int) {
        reciteSuccess[1] = success
    }

    private fun showPop(blockView: View?) {
        if (blockView != null) {
            updatePopLayout(blockView)
            recitePop?.visibility = View.VISIBLE
            recitePopText?.setText("提示一下哦^_^")
        }
    }

    /**
     * Centres the bubble horizontally over the block's on-screen rectangle and places it just
     * above it. For a block at left 100 with width 300 and a bubble 120 wide, leftMargin = 100 +
     * (300 − 120) / 2 = 190. The margins apply only if the bubble's layout params support margins.
     */
    private fun updatePopLayout(reciteTrackView: View) {
        val rect = Rect()
        reciteTrackView.getGlobalVisibleRect(rect)
        val layoutParam = recitePop?.layoutParams
        var params: ViewGroup.MarginLayoutParams? = null
        if (layoutParam is ViewGroup.MarginLayoutParams) {
            params = layoutParam
        } else {

        }
        params?.leftMargin = rect.left + ((rect.width() - (recitePop?.width ?: 0)) / 2)
        params?.topMargin = rect.top - (recitePop?.height ?: 0)
        recitePop?.requestLayout()
    }

    private fun hidePopAnim() {
        recitePop?.visibility = View.GONE
    }

    private var postTrackId : Int? = 0

    /**
     * 评测结果响应
     * @param result
     */
    private fun handleEvaluationResult(result: Any) {
        if (isRelease) {
            return
        }
        // The evaluation callback is expected to deliver an EvalResult; any other type makes this
        // cast throw.
        var evalResult = result as EvalResult
        CommonLogger.functionEnter("handleEvaluationResult", "evalResult:$evalResult")
        postTrackId = currentTrack?.track_id
        if (evalResult.score >= 60f) {
            //大于60分
            CommonLogger.functionEnter("handleEvaluationResult", "大于60分")
            // Raises the success count, which reciteFail clears back to 0.
            reciteSuccess[1] = reciteSuccess[1] + 1
            scores?.add(evalResult.score.toInt())
            SoundPlayer.getInstance().play("read_right.mp3")
            val info = ReciteInfo.EvalInfo()
            info.pron = evalResult.pron.toInt()
            info.fluency = evalResult.fluency.toInt()
            info.integrity = evalResult.integrity.toInt()
            info.score = evalResult.score.toInt()
            info.audio_url = evalResult.localpath
            info.track_id = currentTrack?.track_id ?: 0
            info.track_text = currentTrack?.track_evaluation
            info.isPlaying = false
            val detail: ArrayList<ReciteInfo.DyWordBean> = java.util.ArrayList()
            for (element in evalResult.detail) {
                val dyWordBean = ReciteInfo.DyWordBean()
                dyWordBean.score = element.score.toInt()
                dyWordBean.word = if (englishLesson) element.word else element.chWord
                detail.add(dyWordBean)
            }
            info.detail = detail
            results.add(info)
            reciteSuccess()
        } else {
            //小于60分
            CommonLogger.functionEnter("handleEvaluationResult", "小于60分")
            reciteFail()
        }
    }

    /**
     * 背诵成功
     */
    private fun reciteSuccess() {
        CommonLogger.functionEnter("reciteSuccess")
        updateLeftTimes(3)
        val trackInfoList = allReciteTracks
        currentTrack?.reciteStatus = 1
        trackInfoList?.let {
            if (currentTrackPosition < it.size - 1) {//还有背诵题目
                CommonLogger.functionEnter("reciteSuccess", "继续背诵")
                startRecite(it[++currentTrackPosition], false, false)
            } else if (currentTrackPosition == it.size - 1) {//背诵全部成功
                CommonLogger.functionEnter("reciteSuccess", "背诵结束")
                onVisibilityChanged(false, null)
                var scoreTotal = 0f
                // If scores is null the let block ends here, so no popup or upload happens.
                val scoreList = scores ?: return@let
                scoreList.forEach {
                    scoreTotal += it
                }
                val scoreTotalInt = scoreTotal.toInt()
                val score = (scoreTotalInt / scoreList.size).toString()
                tryPostEnergy(scoreList.size)

                successAnimHelper?.run {
                    val container = mController.rootView
                    val readController = mController
                    val size = scoreList.size
                    // The popup is placed at the pending page offset once the controller has
                    // loaded, and at the pager top otherwise.
                    val marginTop = if (mController.hasLoaded) mController.pendingPageIndex else topMargin
                    com.brirafen.tools.utils.CommonLogger.functionEnter("背诵 showDigitalSuccess")
                    clickController = readController
                    energyLevel = size
                    scoreText = score
                    successText = "恭喜您，背诵成功"
                    (clickController as DyMagicClickReadController).setBgShadowShowing(true)
                    SoundPlayer.getInstance().play("背诵整轮挑战成功音效.mp3")
                    popupView = LayoutInflater.from(context).inflate(R.layout.dy_layout_new_click_recite_digital_success, container, false)
                    container.addView(popupView, -1, -1)
                    firstAnimView = popupView.findViewById(R.id.recite_success_flower_anim)
                    secondAnimView = popupView.findViewById(R.id.recite_success_flower_anim_top)
                    // The top-space margin is applied at once when the controller has not loaded
                    // or swiping is enabled, and 500 ms later otherwise.
                    val delay = if (!clickController.hasLoaded || clickController.isSwipeEnabled) 0 else 500
                    clickController.onReciteSuccessShow()
                    animHandler.postDelayed(TopSpaceMarginRunnable(this, marginTop), delay.toLong())
                    transitionRoot = popupView.findViewById(R.id.recite_success_root)
                    starBoomView = popupView.findViewById(R.id.recite_success_boom)
                    firstAnimView.setAnimation("recite_success/flower/data2.json")
                    firstAnimView.setRenderMode(RenderMode.HARDWARE)
                    firstAnimView.loop(false)
                    firstAnimView.setImageAssetsFolder("recite_success/flower/images")
                    scoreGroup = container.findViewById(R.id.result_score_group)
                    secondAnimView.setAnimation("recite_success/flower/data.json")
                    secondAnimView.setRenderMode(RenderMode.HARDWARE)
                    secondAnimView.loop(true)
                    secondAnimView.setImageAssetsFolder("recite_success/flower/images")
                    starBoomView.setAnimation("recite_success/star/data.json")
                    starBoomView.setRenderMode(RenderMode.HARDWARE)
                    starBoomView.loop(true)
                    starBoomView.setImageAssetsFolder("recite_success/star/images")
                    starBoomView.visibility = View.VISIBLE
                    transitionRoot.visibility = View.VISIBLE
                    firstAnimView.visibility = View.VISIBLE
                    showStarBoomAnim()
                    firstAnimView.playAnimation()
                    firstAnimView.removeAllAnimatorListeners()
                    // Any earlier listeners are removed first so the flower animation's end is
                    // reported to ReciteAnimEndListener only once.
                    firstAnimView.addAnimatorListener(ReciteAnimEndListener(this, clickController))
                }
                // The same integer average is stored on the control bean, which goes out in the
                // refresh event from release().
                mControlInfoBean.digitalScore = scoreTotalInt / scoreList.size
                isSuccess = true
                val reciteInfo = ReciteInfo()
                reciteInfo.score = scoreTotalInt / scoreList.size
                reciteInfo.bookid = mController.bookId
                reciteInfo.page_id = mController.currentPage.id
                val sectionId = mController.currentPage.sectionId
                reciteInfo.section_id = if (sectionId != null) sectionId.toInt() else 0
                reciteInfo.interaction_id = mControlInfoBean.control_id
                val relateAnalyInteraId = mControlInfoBean.getDetail("关联交互点id")
                // The related interaction ID is set only when the detail exists; a non-numeric
                // value makes toInt throw.
                if (relateAnalyInteraId != null) reciteInfo.interaction_eval_id = relateAnalyInteraId.toInt()
                reciteInfo.track_info = results
                reciteInfo.status = 2
                reciteInfo.user_id = Utils.getUserId()
                // The evaluation timestamp is in whole seconds.
                reciteInfo.eval_timestamp = System.currentTimeMillis() / 1000
                mController.reciteStatusHelper.uploadRecite2Oss(reciteInfo)
            }
        }
    }

    private fun tryPostEnergy(reciteRightItem: Int) {
        mController.energyHelper.addEnergy("track_recite", reciteRightItem)
    }

    /**
     * 手动停止评测
     */
    private fun stopEvaluation() {
        LogHelper.logMessage(TAG, Log.DEBUG, "stopEvaluation")
        evaluationMediator?.let { it ->
            if (!evaluationStopping) {
                it.stopEvaluation()
                evaluationStopping = true
            } else {
                LogHelper.logMessage(TAG, Log.DEBUG, "evaluationStopping,please waiting!")
            }
        }
    }

    private fun resetReciteSuccess() {
        reciteSuccess[0] = 0
        reciteSuccess[1] = 0
    }

    /**
     * The block callbacks only pass on the permission check; the start, stop and show-all events
     * are ignored.
     */
    private val blockCallback: DyBlockDigitalView.DyBlock.Callback = object : DyBlockDigitalView.DyBlock.Callback {
        override fun onStart(block: DyBlockDigitalView.DyBlock) {}
        override fun onStop(block: DyBlockDigitalView.DyBlock) {}
        override fun onShowAllBlock(blockViews: List<DyBlockDigitalView.DyBlock>) {}
        override fun checkPermission(): Boolean {
            return this@DyReciteComponent.checkPermission()
        }
    }

    /**
     * The controller must be a DyMagicClickReadController, or this cast throws.
     */
    fun checkPermission(): Boolean {
        return (mController as DyMagicClickReadController).hasRecordPermission()
    }


    /**
     * 显示背诵块
     * @param nodes
     * @param needAnimation
     */
    private fun showBlocks(nodes: List<PagesDTO.TrackInfoBean>, needAnimation: Boolean) {
        LogHelper.logMessage(TAG, Log.DEBUG, "showBlocks")
        reciteContainer?.removeAllViews()
        reciteContainer?.visibility = View.VISIBLE
        blockViews = ArrayList()
        for (node in nodes) {
            val blockView = DyBlockDigitalView(mContext, node)
            val block = DyBlockDigitalView.DyBlock(node, blockView)
            block.setCallback(blockCallback)
            block.updateLayout(topMargin)
            blockViews?.add(block)
        }
        if (!needAnimation) {
            reciteContainer?.layoutTransition = null
            blockViews?.let { it ->
                for (i in it.indices.reversed()) {
                    it[i]?.add(reciteContainer)
                }
                reciteContainer?.requestLayout()
            }
        } else {
            val layoutTransition = LayoutTransition()
            layoutTransition.setAnimator(LayoutTransition.APPEARING, getAppearingAnimation())
            layoutTransition.setDuration(LayoutTransition.APPEARING, 200)
            layoutTransition.setStartDelay(LayoutTransition.APPEARING, 0)
            layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, getDisappearingAnimation())
            layoutTransition.setDuration(LayoutTransition.DISAPPEARING, 200)
            layoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
            layoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0)
            layoutTransition.addTransitionListener(ShowTransitionListener())
            reciteContainer?.setLayoutTransition(layoutTransition)
            reciteTrackAnimatorIndex = 0
            showBlock()
        }
    }

    /**
     * Adds one block per call and schedules the next after 800 / blockCount ms (4 blocks give 200
     * ms each). Once every block is in, it stops the messages and cuts a rounded 6dp hole in the
     * shadow for each track's rectangle, widened by 2 px on the right and bottom.
     */
    fun showBlock() {
        blockViews?.let { blockViews ->
            val blockSize = blockViews.size
            if (reciteTrackAnimatorIndex > blockSize - 1) {
                handler.removeMessages(MSG_SHOW_TRACK)
                allReciteTracks!!.forEach {
                    shadowView?.addRect(it.trackRect.left, it.trackRect.top.toFloat(), it.trackRect.right.toFloat() + 2, it.trackRect.bottom.toFloat() + 2, Utils.dp2px(mContext, 6f).toFloat(), Utils.dp2px(mContext, 6f).toFloat())
                }
                return
            }
            blockViews[reciteTrackAnimatorIndex].add(reciteContainer)
            SoundPlayer.getInstance().play("跟读框出现.mp3")
            reciteTrackAnimatorIndex++
            handler.sendEmptyMessageDelayed(MSG_SHOW_TRACK, (800f / blockSize).toInt().toLong())
        }
    }

    /**
     * Passing a null target works because LayoutTransition sets the target to the view that is
     * appearing or disappearing.
     */
    private fun getAppearingAnimation(): Animator {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(ObjectAnimator.ofFloat(null, "Alpha", *floatArrayOf(0.0f, 1.0f)))
        return animatorSet
    }

    private fun getDisappearingAnimation(): Animator {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(ObjectAnimator.ofFloat(null, "Alpha", *floatArrayOf(1.0f, 0.0f)))
        return animatorSet
    }

    private fun updateLeftTimes(i: Int) {
        leftTimes = i
    }

    /**
     * Closes the drill on back by unregistering this component, and returns false.
     */
    override fun onBackPressed(): Boolean {
        SoundPlayer.getInstance().stop()
        mController.unregisterComponent(this)
        return false
    }

    /**
     * Only acts while the container is visible, so repeated calls are harmless.
     */
    private fun hideBlocks() {
        LogHelper.logMessage(TAG, Log.DEBUG, "hideBlocks")
        if (reciteContainer != null && reciteContainer?.visibility == View.VISIBLE) {
            reciteContainer?.removeAllViews()
            reciteContainer?.visibility = View.GONE
        }
    }

    /**
     * 释放资源
     */
    override fun release() {
        LogHelper.logMessage(TAG, Log.VERBOSE, "release")
        isRelease = true
        disposable?.dispose()
        disposable = null
        handler.removeMessages(MSG_SHOW_TRACK)
        handler.removeCallbacksAndMessages(null)
        onVisibilityChanged(false, null)
        mController.enableScroll(true)
        mController.refreshZoom(true)
        mEvaluationHelper?.removeCallback()
        handleOnStop()
        mController.setBookState(0)
        if (isSuccess) {
            EventBus.getDefault().post(NewClickRefreshEvent(mController.currentPosition, "refresh_digital_score",
                    DyFollowReadEvent.DigitalEventStatus(mControlInfoBean)))
        }
    }

    private fun handleOnStop() {
        evaluationMediator?.stopEvaluation()
        evaluationWidgets?.release()
        hidePopAnim()
    }


    override fun onPagerLayoutParamsChanged() {
        super.onPagerLayoutParamsChanged()
        updateReciteContainerLayout()
    }

    override fun refreshBookEngineData(): Boolean {
        return false
    }

    /**
     * All three exit controls stop any playing sound, play a click and close the drill by
     * unregistering the component.
     */
    private val onClickListener = View.OnClickListener { v: View ->
        SoundPlayer.getInstance().stop()
        SoundPlayer.getInstance().play("1_按钮点击、开关音效.mp3")
        when (v.id) {
            R.id.quit_img, R.id.quit_txt, R.id.newReciteExit -> mController.unregisterComponent(this)
            else -> {
            }
        }
    }

    companion object {
        private const val TAG = "DyReciteComponent"
        private const val MSG_SHOW_TRACK = 0
    }

    private val shareAnimCallback = object : ReciteSuccessHelper.EvaluationListener {
        fun cartoonPunch() {


        }

        override fun evaluationScoreAnimatorShowing(showing: Boolean) {
            if (showing) {
                SoundPlayer.getInstance().play("飞到能量球音效.mp3")
            }
        }

        // Closing the success popup closes the drill. In cube-camp mode only, it also reports
        // energy 1 s later, using the interaction-point ID and the number of passed tracks, or 1
        // if scores is null.
        override fun onSuccessClose() {
            mController.unregisterComponent(this@DyReciteComponent)
            CommonLogger.functionExecute("onSuccessClose","背诵成功弹框消失")
            if (!mController.isCubeCamp){
                return
            }
            CommonLogger.functionExecute("onSuccessClose","准备更新任务数据")
            HandlerUtils.postDelayed({
                val id = mControlInfoBean.getDetail("交互点id")
                mController.energyHelper
                        ?.handlePostEnergyBehind(mController.currentPage.chaperId, mController.currentPage.id, "track_recite", id.toSafeInt(), scores?.size ?: 1)
            }, 1000L)
        }

    }

    /**
     * Closing the failure overlay clears the blocks and closes the drill. After the start
     * animation ends, the hint bubble is inflated on the container's next frame.
     */
    private val reciteAnimCallback = object : LottieOverlay.OnFailCloseListener {
        override fun onFailClose() {
            hideBlocks()
            mController.unregisterComponent(this@DyReciteComponent)
        }

        override fun onStartAnimEnd() {
            reciteContainer?.post { inflateRecitePop() }
        }

        override fun onSuccessAnimEnd() {
        }
    }

    private class ShowTransitionListener : LayoutTransition.TransitionListener {
        override fun startTransition(transition: LayoutTransition?, container: ViewGroup?, view: View?, transitionType: Int) {
        }

        override fun endTransition(transition: LayoutTransition?, container: ViewGroup?, view: View?, transitionType: Int) {
        }
    }

    /**
     * Keeps only a weak reference to the component, so queued MSG_SHOW_TRACK messages do not keep
     * it alive; if it has been collected, the message is dropped.
     */
    internal class ReciteHandler(target: DyReciteComponent, looper: Looper) : Handler(looper) {
        private val weakReference: WeakReference<DyReciteComponent?>
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val component = weakReference.get()
            if (msg.what == MSG_SHOW_TRACK && component != null) {
                component.showBlock()
            }
        }

        init {
            weakReference = WeakReference(target)
        }
    }
}
