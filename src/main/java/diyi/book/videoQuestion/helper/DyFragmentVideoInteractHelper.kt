/*
 * Runs timed interactive questions and speech evaluations inside the embedded videos of a book
 * page, and reports the answers and energy rewards. First, page controls are resolved to video ids
 * and interaction flags through one batch request, whose results fill the shared lookup maps. Each
 * video's interaction list is then fetched once and cached per instance. Once
 * playVideoProgressChangeListener is attached, a coroutine polls the play position while the video
 * plays and finds the interaction whose time window covers it. It shows that interaction in the
 * fragment's interaction layout and pauses at the window's end until an answer is reported. Speech
 * interactions use a Chinese and an English evaluation engine, each built on first use, and the
 * video is muted while recording.
 */
package diyi.book.videoQuestion.helper

import android.Manifest
import android.app.Activity
import android.graphics.RectF
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.brirafen.common.nonView.NetJavaListenerAdapter
import com.brirafen.core_evaluation.InitEvaluationHelper
import com.brirafen.core_evaluation.NewEvaluationMediator
import com.brirafen.core_evaluation.bean.EvalResult
import com.brirafen.core_evaluation.chivox.EvaluationUpdateMonitor
import com.brirafen.lib_net.model.CommonBaseModel
import com.brirafen.tools.utils.CommonLogger
import com.brirafen.tools.utils.GsonUtil
import com.brirafen.tools.utils.LOG
import com.brirafen.tools.utils.PermissionUtil
import com.brirafen.tools.utils.StringUtil
import com.example.exoaudioplayer.video.base.VideoView
import com.example.exoaudioplayer.video.component.PlayerInteractView
import com.example.exoaudioplayer.video.fragment.VideoFragment
import core.book.bean.ControlInfoEnergyCombinationBean
import core.book.energy.DyEnergyHelper
import diyi.book.bean.InteractChild
import diyi.book.bean.InteractValidChild
import diyi.book.bean.PagesDTO
import diyi.book.bean.VideoInteractRes
import diyi.book.bean.VideoInteractValidRes
import app.book.helper.DyComponentClickReadWkHelper
import diyi.book.videoQuestion.callback.VideoInteractView
import diyi.book.vm.WisdomComponentVm
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import jalrorix.booksdk.view.PlayerWKClickReadView
import org.greenrobot.eventbus.EventBus

/**
 * Holds the per-page state: the current interaction, the evaluation engines, energy support per
 * video and the fragment being polled, while video-id lookups live in the companion.
 */
class DyFragmentVideoInteractHelper(
    private val wisdomComponentVm: WisdomComponentVm,
    val mContext: Activity
) {

    /**
     * The companion maps and playVideoId are shared by every instance of this helper, so a lookup
     * filled from one page stays visible to later pages for as long as the process lives.
     */
    companion object {
        private val TAG = "DyFragmentVideoInteractHelper"

        /**
         * 内容id 反查 视频id
         */
        private val queryContentIDToVideoIdMap = mutableMapOf<String?, Int?>()

        /**
         * 视频id 反查 是否有互动 词条
         */
        private val queryVideoInteractValidMap = mutableMapOf<Int?, Boolean>()
        /**
         * Records whether a video has text nodes (has_text); a video counts as having interactions
         * when this or the interact map above is true.
         */
        private val queryVideoNodeValidMap = mutableMapOf<Int?, Boolean>()

        /**
         * Id of the video whose progress was last matched. Switching to another id resets that
         * video's correct-answer count, and energy support and energy display read this id.
         */
        private var playVideoId: Int? = -1

        // 评测异常处理
        private val RESULT_ERROR: Int = -1
        /**
         * Passed to EvaluationCallback.onEvalErr when the engine returns a result whose type is
         * not "success"; -1 above is used for timeouts.
         */
        private val RESULT_ERROR_RESULT: Int = -2
    }

    /**
     * Engine helpers and mediators are created at most once per language by initEvaluationEngin;
     * the mediator is what startEvaluation and stopEvaluation drive.
     */
    private var cnEvaluationHelper: InitEvaluationHelper? = null
    private var enEvaluationHelper: InitEvaluationHelper? = null
    /**
     * Caller-supplied listener for the evaluation in progress; replaced on every startEvaluation,
     * and all engine events are forwarded to it.
     */
    private var customEvaluationUpdateMonitorCallback: EvaluationCallback? = null
    private var cnEvaluationMediator: NewEvaluationMediator? = null
    private var enEvaluationMediator: NewEvaluationMediator? = null

    // 记录 当前视频是否支持点读本能量互动点
    private val videoSupportEnergyMap = mutableMapOf<Int?, ControlInfoEnergyCombinationBean>()

    /**
     * Fragment adapter saved by playVideoProgressChangeListener. Evaluation uses it for muting and
     * restoring volume, and answer reporting uses it to resume playback.
     */
    private var mVideoFragment: VideoFragmentCallback? = null
    /**
     * Compared with a VideoFragment's hashCode to decide whether the stored videoFragmentCallback
     * can be reused.
     */
    var videoFragmentHashCode: Int = 0
    private var videoFragmentCallback: VideoFragmentCallback? = null

    /* ====================================视频组件==================================================*/
    // 查询页面内嵌入视频是否有互动数据
    fun validControlInfoToInteractBoolean(
        mControlBeans: List<PagesDTO.ControlInfoBean>?,
        onSucceed: (() -> Unit)? = null
    ) {
        // Collects the video material ids of the embedded-video controls and asks the server which
        // of them have interactions; onSucceed fires once per content id the server resolves to a
        // video id.
        CommonLogger.commonLogger(TAG, "validControlInfoToInteractBoolean" + mControlBeans?.size)

        // 请求结果回调 不做处理
        val block: (Boolean) -> Unit = {}

        // A set, so a video embedded by several controls is requested only once.
        val set1 = mutableSetOf<String>()

        mControlBeans?.forEach {
            // 取出嵌入视频的素材id
            val validControlIdToInteract = getControlInfoVideoId(it)
            // Controls that are not embedded videos give an empty id from getControlInfoVideoId
            // and are skipped here.
            if (StringUtil.stringIsNotEmpty(validControlIdToInteract)) {
                set1.add(validControlIdToInteract!!)
            }
        }

        // 有视频素材id 才请求数据
        if (set1.isNotEmpty()) {
            requestValidVideoInteractVideoId(controlIds = set1, requestBlock = block, onSucceed = onSucceed)
        } else {
            // Nothing to query; the no-op block is still invoked so both branches end the same
            // way.
            block(true)
        }
    }

    // 点读组件传递 ClickReadWkHelper
    private var dyComponentClickReadWkHelper: DyComponentClickReadWkHelper? = null

    /**
     * With a click-read helper present, energy limits, energy display and energy reporting go
     * through it instead of the EventBus path.
     */
    fun receiveDyComponentClickReadWkHelper(dyComponentClickReadWkHelper: DyComponentClickReadWkHelper) {
        this.dyComponentClickReadWkHelper = dyComponentClickReadWkHelper
    }

    private var dyComponentEnergyHelper: DyEnergyHelper? = null
    /**
     * Second energy source; in hasObtainEnergyReport its remaining-energy check overrides the
     * click-read helper's result whenever it is not already at maximum.
     */
    fun receiveDyComponentEnergyHelper(dyComponentEnergyHelper: DyEnergyHelper) {
        this.dyComponentEnergyHelper = dyComponentEnergyHelper
    }

    /**
     * 加载页面后 判断视频组件处理
     */
    fun initWkFragmentLoadData(
        mControlInfo: PagesDTO.ControlInfoBean,
        mXueFenControlInfo: PagesDTO.ControlInfoBean?,
        isShowEnergyBall: Boolean,
        block: (VideoInteractRes?) -> Unit
    ) {
        // Resolves the control's video id, records whether that video may award energy, and hands
        // its interaction data to block. When the video has neither interactions nor text, block
        // is never called.
        CommonLogger.commonLogger(TAG, "initWkFragmentLoadData" + mControlInfo.controlId)
        CommonLogger.commonLogger(TAG, "initWkFragmentLoadData" + mXueFenControlInfo?.controlId)

        // 记录视频是否支持能量
        fun functionData(videoInteractRes: VideoInteractRes?) {
            if (videoInteractRes != null) {
                // supportEnergy is true only when a scoring control accompanies the video and the
                // energy ball is shown; the bean is stored per video id for the later energy
                // checks and reports.
                videoSupportEnergyMap[videoInteractRes.video_id] =
                    ControlInfoEnergyCombinationBean(
                        mXueFenControlInfo != null && isShowEnergyBall,
                        mControlInfo,
                        mXueFenControlInfo
                    )
            }
            block(videoInteractRes)
            CommonLogger.commonLogger(TAG, "initWkFragmentLoadData " + videoInteractRes?.video_id)
        }

        // 视频id
        val videoId = getControlInfoToVideoId(mControlInfo)
        // 此视频是否有互动是否需要查询
        if ((queryVideoInteractValidMap[videoId] != true && queryVideoNodeValidMap[videoId] != true)) {
            // Unknown or interaction-free videos return here without invoking block, so callers
            // must not wait on it.
            return
        }

        // The cache only ever holds non-null responses (requestDataVideoInteract skips null), so a
        // hit always hands block real data.
        if (queryVideoDataInteractMap.containsKey(videoId)) {
            functionData(queryVideoDataInteractMap[videoId])
            return
        }

        requestDataVideoInteract(videoId = videoId, block = { videoInteractRes ->
            functionData(videoInteractRes)
        })
    }

    /**
     * 加载视频时
     */
    fun initWkLoadData(
        mControlInfo: PagesDTO.ControlInfoBean,
        block: (VideoInteractRes?) -> Unit
    ) {
        // Same lookup as initWkFragmentLoadData but without recording energy support; block runs
        // only when the video has interactions or text and the data is cached or fetched
        // successfully.
        CommonLogger.commonLogger(TAG, "initWkLoadData" + mControlInfo.controlId)

        fun functionData(videoInteractRes: VideoInteractRes?) {
            block(videoInteractRes)
            CommonLogger.commonLogger(TAG, "initWkLoadData " + videoInteractRes?.video_id)
        }

        // 视频id
        val videoId = getControlInfoToVideoId(mControlInfo = mControlInfo)
        // 此视频是否有互动是否需要查询
        if ((queryVideoInteractValidMap[videoId] != true && queryVideoNodeValidMap[videoId] != true)) {
            return
        }

        if (queryVideoDataInteractMap.containsKey(videoId)) {
            functionData(queryVideoDataInteractMap[videoId])
            return
        }
        requestDataVideoInteract(videoId = videoId, block = { videoInteractRes ->
            functionData(videoInteractRes)
        })
    }

    /**
     * Guards the polling loop: set when playback starts so a repeated playing state does not
     * launch a second loop, and cleared on any other state so the running loop ends after its
     * current delay.
     */
    private var doWhilePlay = false // 循环查询视频播放至什么时间回调

    // 视频播放进度变化时 监听
    fun playVideoProgressChangeListener(
        mVideoFragment: VideoFragmentCallback?,
        videoId: Int?,
        wkClickReadView: PlayerWKClickReadView? = null
    ) {
        // Every call adds another state listener to the video view, and each listener can drive
        // the shared polling flag.
        CommonLogger.commonLogger(
            TAG,
            "playVideoProgressChangeListener $videoId ${wkClickReadView != null}"
        )

        this.mVideoFragment = mVideoFragment
        this.wkClickReadView = wkClickReadView

        mVideoFragment?.let {
            it.videoView().addOnStateChangeListener(object :
                VideoView.SimpleOnStateChangeListener() {
                override fun onPlayStateChanged(playState: Int) {
                    super.onPlayStateChanged(playState)

                    when (playState) {
                        // 正在播放
                        3 -> {
                            if (doWhilePlay) {
                                return
                            }
                            doWhilePlay = true
                            it.lifecycleScope().launch {
                                while (doWhilePlay) {
                                    val currentTimeMillis = it.videoView().currentPosition

                                    // Matching runs only when the position has moved into a new
                                    // 100 ms tick, so a paused or stalled position does not
                                    // re-trigger interactions.
                                    if (validCurrentTimeValid(currentTimeMillis)) {
                                        playVideoProgressTimeToInteract(it, videoId)
                                    }

                                    // 与视频播放实际播放速度相关
                                    val delay = currentTimeIntervalSpeed(
                                        (it.videoView().player.speed)
                                    ).toLong()
                                    // Wall-clock delay is 100 ms divided by playback speed, which
                                    // keeps about one check per 100 ms of video: at 2.0x it waits
                                    // 50 ms, at 0.5x it waits 200 ms.
                                    delay(delay)
                                }
                            }
                        }

                        // 其他状态 停止轮询
                        else -> {
                            doWhilePlay = false
                        }
                    }
                }

                override fun onPlayerStateChanged(playerState: Int) {
                    super.onPlayerStateChanged(playerState)
                    when (playerState) {
                        // 全屏时记录能量球区域
                        11 -> {
                            wkClickReadView?.energyProgressRectF()?.let { rectF ->
                                videoEnergyProgress = rectF
                            }
                        }

                        // 关闭互动组件
                        else -> {
                            // Any other player state, such as leaving full screen, hides the
                            // question view and clears the current interaction's shown flag.
                            exitLogicVideoInteractMode(it)
                        }
                    }
                }
            })
        }
    }

    // 记录当前时间 每N毫秒查询一次数据
    private val CURRENT_TIME_INTERVAL = 100

    private fun currentTimeIntervalSpeed(playSpeed: Float): Int {
        // Truncates to an Int, so 100 / 3.0f gives 33.
        return (CURRENT_TIME_INTERVAL / playSpeed).toInt()
    }

    /**
     * 视频能量球区域
     */
    private var videoEnergyProgress = RectF()

    // 按播放进度匹配并显示互动
    private fun playVideoProgressTimeToInteract(videoFragment: VideoFragmentCallback?, videoId: Int?) {

        // Receives the interaction matched for the current tick (or null) and keeps
        // currentInteractChild, the visible question and the pause point in step with it.
        fun functionData(interactChild: InteractChild?) {
            if (interactChild != currentInteractChild || interactChild == null) {
                // 互动变化时 退出上一个互动
                if (currentInteractChild != interactChild) {
                    LOG.e(TAG, "适配到，答题逻辑 id" + interactChild?.interact_id)
                    // The previous interaction is exited with resetResult = true, so its answered
                    // flag and option states are cleared and it shows fresh if that part of the
                    // video is replayed.
                    exitLogicVideoInteractMode(videoFragment, true)
                }

                currentInteractChild = interactChild

                interactChild?.let {
                    // 当前数据未显示
                    if (!it.hasShow) {
                        LOG.e(TAG, "显示答题逻辑 id" + it.interact_id)

                        it.hasShow = true

                        showInteractVideo(videoFragment, it)
                    }
                }
            }

            interactChild?.let {
                if (it.hasShow) {
                    if (!it.hasResult) {
                        // Pauses exactly on the interaction's end tick while it is unanswered;
                        // postRequestVideoInteractReport later sets hasResult and resumes
                        // playback. For end_location 8.0 the pause happens at tick 80, a position
                        // of 8000 to 8099 ms.
                        if (timeRule(it.end_location) == currentTimeSecond) {
                            videoFragment?.videoView()?.pause()
                        }
                    }
                }
            }
        }

        // 是否有互动
        if (queryVideoInteractValidMap[videoId] != true) {
            // Only has_interact is checked here, so a video flagged only for text nodes is never
            // matched against play time.
            return
        }

        if (queryVideoDataInteractMap.containsKey(videoId)) {
            // 如果点击的为不同视频 初始化选择清空
            if (playVideoId != videoId) {
                // Switching to a different video restarts that video's correct-answer count from
                // zero.
                queryVideoDataInteractMap[videoId]?.greatCountSelect = 0
                playVideoId = videoId
            }
            playCurrentTimeToInteractChild(
                queryVideoDataInteractMap[videoId],
                videoFragment,
                ::functionData
            )
            return
        }

        // On a cache miss the data is fetched and matched once it arrives; later ticks find it in
        // the cache.
        requestDataVideoInteract(videoId = videoId, block = { videoInteractRes ->
            playCurrentTimeToInteractChild(videoInteractRes, videoFragment, ::functionData)
        })
    }

    /**
     * True while no evaluation is running. startEvaluation clears it and stopEvaluation sets it,
     * so a second stop in a row returns early.
     */
    private var evaluationStopping: Boolean = true
    /**
     * Volume saved just before muting for an evaluation and restored by stopEvaluation.
     */
    private var currentVolume: Float? = null

    // 评测回调
    private fun evaluationUpdateMonitorCallback(): EvaluationUpdateMonitor.EvaluationUpdateMonitorCallback {
        // Adapts engine events to the caller's EvaluationCallback: successful results store the
        // recording path on the current interaction, failed results map to -2, and timeouts map to
        // -1.
        return object : EvaluationUpdateMonitor.EvaluationUpdateMonitorCallback() {
            override fun onResult(result: Any?) {
                super.onResult(result)
                CommonLogger.commonLogger("onResult")
                if (result is EvalResult) {
                    if ("success" == result.result_type) {
                        val filePath = result.localpath

                        // Saved on the current interaction so it is tied to that question; the
                        // report later sends netfile, evalInfo and totalScore from the same
                        // object.
                        currentInteractChild?.localfile = filePath

                        customEvaluationUpdateMonitorCallback?.onResult(result)
                    } else {
                        customEvaluationUpdateMonitorCallback?.onEvalErr(
                            RESULT_ERROR_RESULT,
                            "onResult"
                        )
                    }
                }
            }

            override fun onResultEngine(result: Any?) {
                super.onResultEngine(result)
                CommonLogger.commonLogger("onResultEngine")
            }

            override fun onCanceled() {
                super.onCanceled()
                CommonLogger.commonLogger("onCanceled")
            }

            override fun onRecordStop() {
                super.onRecordStop()
                CommonLogger.commonLogger("onRecordStop")
                customEvaluationUpdateMonitorCallback?.onRecordStop()
            }

            override fun onEvalTimeout() {
                super.onEvalTimeout()
                CommonLogger.commonLogger("onEvalTimeout")
                customEvaluationUpdateMonitorCallback?.onEvalErr(
                    RESULT_ERROR,
                    "onEvalTimeout"
                )
            }

            override fun onEvalErr(errCode: Int, errMsg: String) {
                super.onEvalErr(errCode, errMsg)
                CommonLogger.commonLogger(
                    "onEvalErr",
                    "errCode:$errCode",
                    "errMsg:$errMsg"
                )
                customEvaluationUpdateMonitorCallback?.onEvalErr(errCode, errMsg)
                // An engine error also ends the session, which unmutes the video through
                // stopEvaluation.
                stopEvaluation()
            }
        }
    }

    /**
     * The engine is chosen by the current interaction: type 3 uses the Chinese engine, and
     * anything else, including no current interaction, uses the English one.
     */
    fun startEvaluation(customEvaluationUpdateMonitorCallback: EvaluationCallback?) {
        CommonLogger.commonLogger(TAG, "startEvaluation")

        // 是否中文
        val chinese: Boolean =
            !(currentInteractChild == null || currentInteractChild?.interact_type != 3)

        val newEvaluationMediator = if (chinese) {
            if (cnEvaluationMediator == null) {
                // initEvaluationEngin takes an English flag, so false here builds the Chinese
                // engine.
                initEvaluationEngin(false)
            }
            cnEvaluationMediator!!
        } else {
            if (enEvaluationMediator == null) {
                initEvaluationEngin(true)
            }
            enEvaluationMediator!!
        }

        // A running evaluation is stopped first; that also restores the saved volume before it is
        // read again below.
        if (!evaluationStopping) stopEvaluation()

        evaluationStopping = false

        this.customEvaluationUpdateMonitorCallback = customEvaluationUpdateMonitorCallback

        // 文本
        val content = currentInteractChild?.interact_content ?: ""

        // 评测耗时
        val costTime: Long = newEvaluationMediator.calculateTimeoutMillis(
            content, 0, false
        )

        customEvaluationUpdateMonitorCallback?.onEvalDuration(costTime)

        // 评测时静音
        currentVolume = mVideoFragment?.videoView()?.volume
        mVideoFragment?.videoView()?.setVolume(0f, 0f)

        // 开启评测
        newEvaluationMediator.startEvaluation(
            content,
            0,
            false,
            false,
            "",
            -1
        )

    }

    /**
     * Only the first call after startEvaluation does anything. It picks the engine by the same
     * interaction-type rule as startEvaluation, so the current interaction should not change
     * between start and stop.
     */
    fun stopEvaluation() {
        CommonLogger.commonLogger(TAG, "stopEvaluation")

        if (!evaluationStopping) {
            this.evaluationStopping = true
        } else {
            LOG.i(TAG, "video interact evaluationStopping,please waiting!")
            return
        }

        // 是否为中文
        val chinese: Boolean =
            !(currentInteractChild == null || currentInteractChild?.interact_type != 3)

        if (chinese) {
            cnEvaluationMediator?.stopEvaluation()
        } else {
            enEvaluationMediator?.stopEvaluation()
        }

        // 恢复声音
        currentVolume?.let {
            mVideoFragment?.videoView()?.setVolume(it, it)
        }
    }

    /**
     * Creates each language's helper and mediator at most once; each mediator gets its own monitor
     * built by evaluationUpdateMonitorCallback, which forwards to whatever callback is current.
     */
    private fun initEvaluationEngin(english: Boolean) {
        if (english) {
            if (enEvaluationHelper == null) {
                enEvaluationHelper = InitEvaluationHelper(true)
                enEvaluationMediator =
                    enEvaluationHelper?.lazyEvaluationMediator(evaluationUpdateMonitorCallback())
            }
        } else {
            if (cnEvaluationHelper == null) {
                cnEvaluationHelper = InitEvaluationHelper(false)
                cnEvaluationMediator =
                    cnEvaluationHelper?.lazyEvaluationMediator(evaluationUpdateMonitorCallback())
            }
        }
    }

    /*==================================展示视频互动==============================================*/

    private fun showInteractVideo(
        videoFragment: VideoFragmentCallback?,
        interactChild: InteractChild
    ) {
        // 初始化 评测、 是否为英文评测、英文则更新英文评测引擎、中文更新中文评测
        if (interactChild.interact_type == 4 && enEvaluationHelper == null) {
            initEvaluationEngin(true)
        }

        // 是否为中文
        if (interactChild.interact_type == 3 && cnEvaluationHelper == null) {
            initEvaluationEngin(false)
        }

        // The question view gets a VideoInteractView adapter that routes its energy, report and
        // evaluation requests back to this helper.
        videoFragment?.videoInteractLayout()?.let {
            VideoQuestionHelper.showVideoQuestionView(it as ViewGroup,
                interactChild,
                object : VideoInteractView {
                    override fun selectCorrectQuestionsNum(videoId: Int?): Int {
                        return this@DyFragmentVideoInteractHelper.selectCorrectQuestionsNum(videoId)
                    }

                    // 判断能量是否达到上限
                    override fun checkEnergyReachedMax(addEnergy: Int): Boolean {
                        return this@DyFragmentVideoInteractHelper.hasObtainEnergyReport(addEnergy)
                    }

                    // 当前视频是否支持能量
                    override fun hasEnergyVideoIdEnergySupport(): Boolean {
                        return this@DyFragmentVideoInteractHelper.hasEnergyVideoIdEnergySupport()
                    }

                    // 能量球起始坐标
                    override fun energyEnergyViewRectF(): RectF {
                        return this@DyFragmentVideoInteractHelper.energyEnergyViewRectF()
                    }

                    // 能量球动画结束
                    override fun energyAnimCompleted(addEnergy: Int) {
                        this@DyFragmentVideoInteractHelper.showInteractEnergy()
                    }

                    // 添加能量
                    override fun interactEnergyReport(videoId: Int?, addEnergy: Int) {
                        LOG.e(TAG, "interactEnergyReport $videoId videoId $addEnergy addEnergy")
                        // Only question types 1 and 2 add to the video's correct-answer count;
                        // this view method is the one place the count grows.
                        if (interactChild.interact_type == 1 || interactChild.interact_type == 2) {
                            this@DyFragmentVideoInteractHelper.accumulateCorrectQuestions(interactChild.videoId)
                        }
                        this@DyFragmentVideoInteractHelper.interactEnergyReport(videoId, addEnergy)
                    }

                    // 上报答案
                    override fun postRequestVideoInteractReport(
                        interactChild: InteractChild?,
                        function: ((Boolean) -> Unit)?
                    ) {
                        this@DyFragmentVideoInteractHelper.postRequestVideoInteractReport(
                            interactChild,
                            function
                        )
                    }

                    // 开启评测
                    override fun startEvaluation(callback: EvaluationCallback?) {
                        // Evaluation starts only once the RECORD_AUDIO permission action runs; if
                        // permission is refused, startEvaluation is never called.
                        PermissionUtil.requestPermission(mContext, object :
                            PermissionUtil.ActionCallback {
                            override fun action() {
                                this@DyFragmentVideoInteractHelper.startEvaluation(callback)
                            }
                        }, Manifest.permission.RECORD_AUDIO)
                    }

                    override fun stopEvaluation() {
                        this@DyFragmentVideoInteractHelper.stopEvaluation()
                    }
                })
        }
    }

    // 释放
    fun release() {
        // Stops both engines and detaches their callbacks; the cached lookup maps are kept.
        CommonLogger.commonLogger(TAG, "release")
        cnEvaluationMediator?.stopEvaluation()
        enEvaluationMediator?.stopEvaluation()

        enEvaluationHelper?.removeCallback()
        cnEvaluationHelper?.removeCallback()
    }

    // 仅在全屏、竖屏且正在播放时匹配互动
    private fun playCurrentTimeToInteractChild(
        videoInteractRes: VideoInteractRes?,
        videoFragment: VideoFragmentCallback?,
        function: (InteractChild?) -> Unit
    ) {
        // Interactions are matched only while the video is full screen, vertical and playing; in
        // any other mode the tick passes with no change.
        if (videoFragment?.videoView() != null
            && videoFragment.videoView().isFullScreen
            && videoFragment.videoView().isPlaying
            && videoFragment.videoView().isOrientationVertical
        ) {
            getVideoIdCurrentTimeInteractChild(videoInteractRes, function)
        }
    }

    /* ====================================后台交互==================================================*/

    private var currentTimeSecond: Int = 0

    /**
     * true 时间在变化， false 时间未变化
     */
    private fun validCurrentTimeValid(currentTimeLong: Long): Boolean {
        // Converts the position to ticks: 2350 ms becomes tick 23. Returns true only for a
        // positive position whose tick differs from the last one stored, and stores it.
        val currentTime = currentTimeLong.toInt()
        val currentTimeSecond = currentTime / CURRENT_TIME_INTERVAL
        val valid = (currentTime > 0 && this.currentTimeSecond != currentTimeSecond)
        if (valid) {
            this.currentTimeSecond = currentTimeSecond
        }
        "currentTimeSecond ${this.currentTimeSecond}    currentTimeLong $currentTimeLong"
        return valid
    }

    /**
     * 视频id 反查 互动数据
     */
    private val queryVideoDataInteractMap = mutableMapOf<Int?, VideoInteractRes?>()

    private var currentInteractChild: InteractChild? = null
    private fun getVideoIdCurrentTimeInteractChild(
        currentVideoInteractRes: VideoInteractRes?,
        function: (InteractChild?) -> Unit
    ) {
        // Sticky match: while the current tick is still inside the current interaction's window it
        // is kept, even if another window in the list also covers the tick.
        if (matchInteractChildDetails(currentInteractChild)) {
            function(currentInteractChild)
        } else {
            currentVideoInteractRes ?: return
            // Otherwise the list is scanned afresh, and null is passed when no window covers the
            // tick, which makes functionData exit the previous interaction.
            function(matchVideoInteractDataToInteractChild(currentVideoInteractRes))
        }
    }

    private fun getControlInfoVideoId(mControlInfo: PagesDTO.ControlInfoBean? = null): String? {
        // Only controls whose control type detail marks an embedded video give a material id; all
        // others give an empty string.
        if (mControlInfo?.getDetail("控制类型") == "嵌入视频") {
            return mControlInfo.getDetail("视频素材ID")
        }
        return ""
    }


    fun getControlInfoToVideoId(mControlInfo: PagesDTO.ControlInfoBean? = null): Int? {
        // Returns null until requestValidVideoInteractVideoId has mapped this control's content id
        // to a video id.
        return queryContentIDToVideoIdMap.get(getControlInfoVideoId(mControlInfo))
    }

    private fun getControlInfoIdToVideoId(controlInfoId: String? = null): Int? {
        return queryContentIDToVideoIdMap.get(controlInfoId)
    }

    /**
     * Returns the first interaction in list order whose window covers the current tick and gives
     * it a random raise word.
     */
    private fun matchVideoInteractDataToInteractChild(currentVideoInteractRes: VideoInteractRes): InteractChild? {
        var matchInteractChild: InteractChild? = null
        val mutableList = currentVideoInteractRes.interact_list
        mutableList?.forEach { interactChild ->
            if (matchInteractChildDetails(interactChild)) {
                matchInteractChild = interactChild

                // 随机选取一条 raise_words
                val raiseWordsList = currentVideoInteractRes.raise_words
                if (!raiseWordsList.isNullOrEmpty()) {
                    // The upper bound is exclusive, so the index is always between 0 and size - 1.
                    val result = Random.nextInt(0, raiseWordsList.size)
                    matchInteractChild?.raiseWordsResult = raiseWordsList.get(result)
                }
                return matchInteractChild
            }
        }
        return matchInteractChild
    }

    /**
     * 时间是否为当前时间
     */
    private fun matchInteractChildDetails(interactChild: InteractChild?): Boolean {
        // 时间转换
        // start_location  end_location
        val valid = interactChild?.let {
            // Both ends are inclusive. With start_location 5.0 and end_location 8.0, the window is
            // ticks 50 to 80, so a position of 6400 ms (tick 64) matches.
            timeRule(it.start_location) <= currentTimeSecond && timeRule(it.end_location) >= currentTimeSecond
        } ?: false
        return valid
    }

    /**
     * Converts seconds to ticks: 2.35f becomes 2350 / 100 = 23. A missing time counts as tick 0.
     */
    private fun timeRule(time: Float?): Int {
        return if (time != null) {
            ((time * 1000) / CURRENT_TIME_INTERVAL).toInt()
        } else {
            0
        }
    }
    /*====================================互动请求与上传数据==============================================*/

    // 查询 视频互动 数据请求 controlIds 点读本内容id
    private fun requestValidVideoInteractVideoId(
        controlIds: MutableSet<String>,
        requestBlock: (Boolean) -> Unit,
        onSucceed: (() -> Unit)? = null
    ) {
        // Only content ids whose video id has no has_interact entry yet are sent. Those entries
        // are only ever written for non-null video ids, so an unresolved id is always sent again.
        val matchRequestControlIds = mutableListOf<String>()

        val hashMap = mutableMapOf<String, Any?>()
        val sb = StringBuffer()

        controlIds.forEach {
            // 通过contentID 筛选 当前视频是否有互动
            val videoId: Int? = getControlInfoIdToVideoId(it)
            if (!queryVideoInteractValidMap.containsKey(videoId)) {
                sb.append(it).append(",")
                matchRequestControlIds.add(it)
            }
        }

        if (sb.isNotEmpty()) {
            // 删除最后一个逗号
            sb.deleteCharAt(sb.length - 1)
            hashMap["content_ids"] = sb.toString()

            wisdomComponentVm.interactValidVM(
                hashMap,
                object : NetJavaListenerAdapter<VideoInteractValidRes>() {
                    override fun onSuccess(obj: VideoInteractValidRes?) {
                        super.onSuccess(obj)
                        obj ?: return

                        // Each returned entry maps a content id to its video id and stores the
                        // has_interact and has_text flags in the shared maps. A missing or
                        // unparsable entry is skipped.
                        obj.content_video?.let { contentVideo ->
                            matchRequestControlIds.forEach { controlId ->
                                if (contentVideo.has(controlId)) {
                                    // 获取视频id 是否有互动
                                    val addDyInteractValidChild = GsonUtil.changeGsonToBean(
                                        contentVideo.get(controlId).asJsonObject,
                                        InteractValidChild::class.java
                                    )
                                        ?: return@forEach

                                    addDyInteractValidChild.video_id?.let { videoId ->
                                        queryContentIDToVideoIdMap[controlId] = videoId
                                        queryVideoInteractValidMap[videoId] =
                                            addDyInteractValidChild.has_interact
                                        queryVideoNodeValidMap[videoId] =
                                            addDyInteractValidChild.has_text
                                        onSucceed?.invoke()
                                    }
                                }
                            }
                            // Reached only when content_video is present; a null response body
                            // invokes neither requestBlock nor onSucceed.
                            requestBlock.invoke(true)
                        }
                    }

                    override fun onError(throwable: Throwable?) {
                        super.onError(throwable)
                        requestBlock.invoke(false)
                    }
                })
        } else {
            requestBlock.invoke(true)
        }
    }

    /**
     * 添加可执行互动视频
     */
    fun addValidInteractNodeAndAnalysis(
        videoId: Int?,
        isValid: Boolean = true,
        isNode: Boolean = true,
        // Any? rather than Unit: the Java callers pass a Function1 returning Object.
        block: (VideoInteractRes?) -> Any?
    ) {
        // Lets callers register a video's flags directly; existing flags are overwritten, and data
        // is fetched only when at least one flag is true.
        CommonLogger.commonLogger(
            TAG,
            "addValidInteractNodeAndAnalysis  videoId" + videoId + " isValid" + isValid + " isNode" + isNode
        )
        videoId ?: return

        queryVideoInteractValidMap[videoId] = isValid
        queryVideoNodeValidMap[videoId] = isNode

        if (isValid || isNode) {
            requestDataVideoInteract(videoId) { block(it) }
        }

    }

    // 查询 视频互动 数据请求 block:返回值不可空
    private fun requestDataVideoInteract(videoId: Int?, block: (VideoInteractRes) -> Unit) {
        // Cached data is returned without a network call. On error or a null response block is
        // never invoked and nothing is cached, so the next call retries.
        videoId ?: return
        // 优先返回缓存
        if (queryVideoDataInteractMap.containsKey(videoId) && queryVideoDataInteractMap[videoId] != null) {
            block(queryVideoDataInteractMap[videoId]!!)
            return
        }

        // 请求模式：优先返回 本地单个视频互动 数据
        // 如果本地没有互动id  则通过请求 + 本地缓存
        val hashMap = mutableMapOf<String, Any?>()
        hashMap["video_id"] = videoId

        wisdomComponentVm.interactGetVideoVM(
            hashMap,
            object : NetJavaListenerAdapter<VideoInteractRes>() {
                override fun onSuccess(obj: VideoInteractRes?) {
                    super.onSuccess(obj)
                    obj ?: return

                    // 视频互动数据缓存
                    queryVideoDataInteractMap[videoId] = obj

                    // 回调
                    block(obj)
                }
            })
    }

    /**
     * Increments the count only on cached data, so answers given before the data is cached are not
     * counted.
     */
    private fun accumulateCorrectQuestions(videoId: Int?) {
        videoId ?: return
        if (queryVideoDataInteractMap.containsKey(videoId)) {
            queryVideoDataInteractMap[videoId]?.apply {
                greatCountSelect += 1
            }
        }
    }

    /**
     * Returns -1 when the video id is null or its data is not cached, and 0 when the cached entry
     * has no count.
     */
    fun selectCorrectQuestionsNum(videoId: Int?): Int {
        CommonLogger.commonLogger(TAG, "selectCorrectQuestionsNum $videoId")
        val selectCountTemp = if (videoId != null && queryVideoDataInteractMap.containsKey(videoId)) {
            queryVideoDataInteractMap[videoId]?.greatCountSelect ?: 0
        } else {
            -1
        }
        CommonLogger.commonLogger(TAG, "selectCorrectQuestionsNum $videoId $selectCountTemp")
        return selectCountTemp
    }


    /**
     * 答题上报
     */
    fun postRequestVideoInteractReport(
        interactChild: InteractChild?,
        function: ((Boolean) -> Unit)?,

        ) {
        CommonLogger.commonLogger(TAG, "上报 id" + interactChild?.interact_id)
        CommonLogger.commonLogger(
            TAG, "是否支持能量上报 " + energyVideoIdSupportEnergy(
                interactChild?.videoId
            )
        )
        // These energy checks only log; the energy itself is added through interactEnergyReport.
        if (energyVideoIdSupportEnergy(interactChild?.videoId)) {

            CommonLogger.commonLogger(TAG, "energyEnergyViewRectF 能量区域上报 " + energyEnergyViewRectF())
            CommonLogger.commonLogger(
                TAG,
                "isObtainEnergyReport 1 互动能量区域支持 " + hasObtainEnergyReport(1)
            )


            // 是否有能量增加
            if (hasObtainEnergyReport(1)) {
                CommonLogger.commonLogger(
                    TAG,
                    "viewVideoEnergyReport 1 互动能量区域支持 " + hasObtainEnergyReport(1)
                )

            }
        }


        // Builds the report by interaction type: types 1 and 2 send the answer and correctness,
        // types 3 and 4 send the uploaded recording, evaluation details and score, and type 5
        // sends the chosen text with its position.
        interactChild?.let {
            val hashMap = mutableMapOf<String, Any?>()

            hashMap["video_id"] = interactChild.videoId
            hashMap["interact_id"] = interactChild.interact_id
            hashMap["interact_type"] = interactChild.interact_type

            // 添加答案
            when (interactChild.interact_type) {
                // 答题
                1, 2 -> {
                    hashMap["user_content"] = interactChild.userContent
                    hashMap["is_correct"] = interactChild.isCorrect
                }


                // 中文评测/英文评测
                3, 4 -> {
                    hashMap["user_content"] = interactChild.netfile
                    hashMap["eval_info"] = interactChild.evalInfo
                    hashMap["total_score"] = interactChild.totalScore
                    // Timestamp in whole seconds since the epoch.
                    hashMap["eval_timestamp"] =
                        System.currentTimeMillis() / 1000
                }

                // 选择内容
                5 -> {
                    hashMap["user_content"] = interactChild.userContent

                    val interactContentList = interactChild.interact_content_list
                    // The position of the option whose text equals the user's answer. It is 0 when
                    // the list is missing or nothing matches, so a missing match looks like the
                    // first option.
                    val indexOf =
                        if (interactContentList != null) {
                            var indexTemp = 0

                            interactContentList.forEach {
                                if (it.content == interactChild.userContent) {
                                    indexTemp =
                                        interactContentList.indexOf(it)
                                }
                            }
                            indexTemp
                        } else {
                            0
                        }
                    hashMap["user_content_index"] = indexOf
                }
            }

            // 标记已作答
            interactChild.hasResult = true
            // 退出互动模式 保留互动视图
            exitLogicVideoInteractMode(mVideoFragment, hideQuestionView = false)
            // 继续播放
            if (mVideoFragment != null && !mVideoFragment!!.videoView().isPlaying) {
                mVideoFragment?.videoView()?.resume()
            }
            wisdomComponentVm.interactReportVM(
                hashMap,
                object : NetJavaListenerAdapter<CommonBaseModel<Any>>() {
                    override fun onSuccess(obj: CommonBaseModel<Any>?) {
                        super.onSuccess(obj)
                        // The caller learns whether the server accepted the report; a null
                        // response counts as failure.
                        function?.invoke(obj?.isSuccess ?: false)
                        LOG.e(TAG, "上报成功 结果成功" + GsonUtil.createGsonString(obj))
                    }

                    override fun onError(throwable: Throwable?) {
                        super.onError(throwable)
                        function?.invoke(false)
                        LOG.e(TAG, "上报成功 失败" + GsonUtil.createGsonString(throwable))
                    }
                })
        }
    }

    /**
     * 退出互动模式
     */

    fun exitLogicVideoInteractMode(
        videoFragment: VideoFragmentCallback?,
        resetResult: Boolean = false,
        hideQuestionView: Boolean = true
    ) {
        // Hides the question view unless told not to and clears the current interaction's shown
        // flag. resetResult also clears its answered state and each option's status and hide
        // flags.
        CommonLogger.commonLogger(TAG, "exitLogicVideoInteractMode $resetResult")
        if (hideQuestionView) {
            // 隐藏互动视图
            VideoQuestionHelper.hideVideoQuestionView(videoFragment?.videoInteractLayout() as ViewGroup?)
        }

        currentInteractChild?.hasShow = false
        if (resetResult) {
            currentInteractChild?.hasResult = false

            currentInteractChild?.interact_content_list?.forEach {
                it.status = false
                it.needHide = false
            }
        }
    }

    /**
     * 当前播放视频是否支持能量
     */

    fun hasEnergyVideoIdEnergySupport(): Boolean {
        // Reads energy support for the last matched video, which is recorded only through
        // initWkFragmentLoadData.
        return energyVideoIdSupportEnergy(playVideoId)
    }


    private var wkClickReadView: PlayerWKClickReadView? = null

    /**
     * Videos never passed through initWkFragmentLoadData have no entry and report false.
     */
    private fun energyVideoIdSupportEnergy(videoId: Int?): Boolean {
        val controlInfoEnergyCombinationBean: ControlInfoEnergyCombinationBean =
            videoSupportEnergyMap[videoId] ?: return false
        return controlInfoEnergyCombinationBean.supportEnergy
    }

    /**
     * Prefers the click-read view's current energy area and caches it; otherwise returns the last
     * cached area, which starts empty.
     */
    fun energyEnergyViewRectF(): RectF {
        wkClickReadView?.let {
            it.energyProgressRectF()?.let { rect ->
                this.videoEnergyProgress = rect
            }
        }
        return videoEnergyProgress
    }

    // 能量是否满额 true -> 能量满额
    fun hasObtainEnergyReport(addEnergy: Int): Boolean {
        // Starts as full, so with no energy helper at all no energy is offered.
        var energyReport = true

        // 是否有 点读组件上报权限
        dyComponentClickReadWkHelper?.let {
            val energyHelper = it.controller?.energyHelper

            // 检验 功能 + 判断是否满能量
            energyReport = when {
                // 互动能量已满
                energyHelper != null && energyHelper.isgetMaxEnergy("magic_class_interact") -> {
                    true
                }

                else -> {
                    val shengyuEnergy = energyHelper?.getShengyuEnergy("magic_class_interact") ?: 0
                    // Not full only when energy remains and it covers the amount: with 3 remaining
                    // and addEnergy 1, 3 > 0 && 3 >= 1 holds, so this gives false; with 0
                    // remaining it gives true.
                    !(shengyuEnergy > 0 && shengyuEnergy >= addEnergy)
                }
            }
        }

        // 能量组件 未满时按剩余能量判断
        dyComponentEnergyHelper?.let {
            // When the energy component is already at maximum its check is skipped, and the
            // click-read helper's result (or true) stands.
            if (!it.isgetMaxEnergy("magic_class_interact")) {
                val shengyuEnergy = it.getShengyuEnergy("magic_class_interact")
                energyReport = !(shengyuEnergy > 0 && shengyuEnergy >= addEnergy)
            }
        }

        return energyReport
    }

    // 显示能量增加
    fun showInteractEnergy() {
        // 动画完成开始计算能量
        dyComponentClickReadWkHelper?.let {
            // Uses the last matched video's control info to refresh the click-read view after the
            // energy animation.
            val controlInfoEnergyCombinationBean: ControlInfoEnergyCombinationBean? =
                videoSupportEnergyMap[playVideoId]

            // 显示能量添加
            it.showEnergyInvalidateView(controlInfoEnergyCombinationBean?.controlInfo)
        }
    }

    fun interactEnergyReport(videoId: Int?, addEnergy: Int) {
        LOG.e(TAG, "$videoId videoId $addEnergy addEnergy")

        // Without a click-read helper, the energy amount is stored on the video's bean and the
        // bean is posted on the default EventBus for other components to apply.
        if (dyComponentClickReadWkHelper == null) {
            val controlInfoEnergyCombinationBean: ControlInfoEnergyCombinationBean? =
                videoSupportEnergyMap[videoId]

            controlInfoEnergyCombinationBean?.apply {
                energy = addEnergy
            }

            EventBus.getDefault().post(controlInfoEnergyCombinationBean)
        } else {
            dyComponentClickReadWkHelper?.addEnergyMagicClassChild(
                videoSupportEnergyMap[videoId],
                addEnergy
            )
        }
    }


    // 视频组件回调
    fun videoFragmentCallback(videoFragment: VideoFragment): VideoFragmentCallback {
        // The stored adapter is reused only when the fragment's hash code matches and an adapter
        // is stored; otherwise a new adapter wrapping this fragment is returned.
        if (videoFragmentHashCode == videoFragment.hashCode()) {
            videoFragmentCallback?.let {
                return it
            }
        }

        return object : VideoFragmentCallback {
            override fun videoView(): VideoView<*> {
                return videoFragment.videoView
            }

            override fun videoInteractLayout(): PlayerInteractView? {
                return videoFragment.videoInteractLayout
            }

            override fun lifecycleScope(): CoroutineScope {
                return videoFragment.lifecycleScope
            }
        }
    }

    fun videoFragmentCallback(
        videoView: VideoView<*>,
        videoInteractLayout: PlayerInteractView?,
        lifecycleScope: CoroutineScope
    ): VideoFragmentCallback {
        // Returns the stored adapter whenever there is one, ignoring the given views.
        videoFragmentCallback?.let {
            return it
        }

        return object : VideoFragmentCallback {
            override fun videoView(): VideoView<*> {
                return videoView
            }

            override fun videoInteractLayout(): PlayerInteractView? {
                return videoInteractLayout
            }

            override fun lifecycleScope(): CoroutineScope {
                return lifecycleScope
            }
        }
    }

    /**
     * Gives this helper the player view, the interaction overlay and a coroutine scope, whether
     * they come from a VideoFragment or from separate views.
     */
    interface VideoFragmentCallback {
        fun videoView(): VideoView<*>

        /**
         * @return 1 视频内部的互动视图 2 主页面落点的互动视图
         */
        fun videoInteractLayout(): PlayerInteractView?

        fun lifecycleScope(): CoroutineScope


    }

    /**
     * Receives the events of one evaluation session: the expected duration before recording
     * starts, the recording stop, the result, or an error code (-1 timeout, -2 failed result,
     * otherwise the engine's code).
     */
    interface EvaluationCallback {
        fun onEvalDuration(duration: Long)
        fun onRecordStop()
        fun onResult(result: Any?)
        fun onEvalErr(errCode: Int, errMsg: String)
    }


}
