/*
 * A popup view that shows the result of a follow-read evaluation. It shows either an error layout
 * whose three metric scores are all zero, or a result layout with a star score and a list of
 * evaluated sentences. The caller first supplies a callback, fly-out target coordinates and a
 * ScoreGroup through initConfigs, then calls inflateView, then setFollowDataAndShowResult. When
 * the score is high enough, a delayed runnable adds star images to the ScoreGroup. After the next
 * layout pass, doEvaluationScoreAnimator flies each star to the target in a staggered chain while
 * the handler repeats a message. release and closeDialog hide the view and drop all pending
 * runnables, messages and stars.
 */
package core.book.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brirafen.tools.extension.isPad
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible
import com.brirafen.tools.utils.CommonLogger
import com.brirafen.tools.utils.LOG
import com.brirafen.view.view.MaxHeightRecyclerView
import com.brirafen.common.dialog.DialogUtil
import com.jalrorix.commonlib.view.RecordScoreTextView
import com.jalrorix.greendao.entity.EvaluationInfo
import com.jalrorix.tools.AppContextHolder
import com.jalrorix.tools.EventTracker
import com.jalrorix.util.Utils
import com.jalrorix.util.model.TrackEntry

import core.book.adapter.DyFollowResultViewAdapter

import diyi.book.R

import java.lang.ref.WeakReference

import jalrorix.booksdk.SoundEffectPlayer
import jalrorix.booksdk.view.ClickReadTabView
import jalrorix.booksdk.view.ScoreGroup
import jalrorix.sdk.SDKController

/**
 * 跟读结果弹框
 */
class DyFollowResultView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), DyFollowResultViewAdapter.OnItemPlayListener {

    private var mFollowParent: ConstraintLayout? = null//整个弹框父布局
    private var mFollowScore: DyStarScoreView? = null//弹框中的星级评分
    private var mFollowRecycleView: MaxHeightRecyclerView? = null//评测句子RecycleView
    private var mResultAdapter: DyFollowResultViewAdapter? = null//评测句子RecycleViewAdapter
    private var mFollowClose: ClickReadTabView? = null//关闭按钮
    /**
     * Tapping this background closes the dialog through closeDialog.
     */
    private var mBgView: View? = null
    /**
     * Set only by initConfigs, and every use goes through a safe call, so nothing is reported
     * before configuration.
     */
    private var callback: ResultCallback? = null
    /**
     * External container that holds the star images. It is supplied by initConfigs; while it is
     * null, no star animation runs.
     */
    private var scoreGroup: ScoreGroup? = null
    /**
     * Target in screen coordinates, because doEvaluationScoreAnimator measures the star with
     * getLocationOnScreen and moves the star's center onto this point.
     */
    private var targetX: Float = 0f
    private var targetY: Float = 0f
    /**
     * When true, the error layout is inflated and show and hide do nothing.
     */
    private var mShowError: Boolean = false
    private var mFollowTip: ImageView? = null
    /**
     * Set by calculateGapDuration to min(5, star count). The handler counts it down once per
     * MSG_SCORE_AUDIO message.
     */
    private var audioPlayCount: Int = 0
    /**
     * Index of the ScoreGroup child whose animation starts next. The chain wraps it back to 0, and
     * it becomes -1 once the end of the animation has been reported.
     */
    var animatorIndex: Int = 0
    /**
     * Cached stagger between stars. A value of 0 makes calculateGapDuration compute it again, and
     * the runnable resets it at the start of each run.
     */
    private var gapDuration: Long = 0
    /**
     * Subtracted from window y coordinates so that stars are placed relative to the ScoreGroup.
     */
    private var pagerMarginTOp: Int = 0

    /**
     * Set in setFollowDataAndShowResult and cleared by the runnable on first use, so stars are
     * added once per shown result.
     */
    private var needShowEnergyAnimation = false

    /**
     * Bound to the main looper, so its messages run on the UI thread.
     */
    private val handler: EvaluationResultHandler = EvaluationResultHandler(this, Looper.getMainLooper())

    /**
     * Runs 500 ms after the result is shown. It creates one star per threshold reached over the
     * score view's position, then starts the fly-out once those stars are laid out.
     */
    private val evaluationScoreAnimatorRunnable: Runnable = Runnable {
        LOG.i(TAG, "开始跟读评分飞出动画")
        if (mFollowScore == null) return@Runnable
        animatorIndex = 0
        gapDuration = 0
        // Thresholds are 34, 60 and 80. For example, realScore 70 passes 34 and 60, so two stars
        // are added.
        var score = mFollowScore!!.realScore
        //根据 score 做处理逻辑
        if (score >= 34) {
            if (needShowEnergyAnimation) {
                needShowEnergyAnimation = false
                scoreGroup?.visibility = VISIBLE
                // Window coordinates of the score view. w is one third of its width, so stars sit
                // at offsets 0, w and 2w across it.
                val location = IntArray(2)
                mFollowScore!!.getLocationInWindow(location)
                val dy = location[1]
                val dx = location[0]
                val w = mFollowScore!!.width / 3

                val imageView = ImageView(context)
                LOG.w(TAG, "evaluationScoreAnimatorRunnable:$dx--$dy")
                imageView.setImageResource(R.drawable.img_score_full)
                scoreGroup?.addView(imageView)

                // Stars are 30 dp square on a pad and 20 dp elsewhere.
                val width = Utils.dp2px(context, (if (isPad(context)) 30 else 20).toFloat())
                val height = Utils.dp2px(context, (if (isPad(context)) 30 else 20).toFloat())
                // The cast relies on ScoreGroup giving its children margin-capable layout params;
                // any other type would throw ClassCastException here.
                val layoutParams = imageView.layoutParams as MarginLayoutParams
                layoutParams.leftMargin = dx
                // With dy 400 and pagerMarginTOp 100, the star's top margin is 300 within the
                // group.
                layoutParams.topMargin = dy - pagerMarginTOp
                layoutParams.width = width
                layoutParams.height = height
                imageView.layoutParams = layoutParams


                if (score >= 60) {
                    //第二个
                    val secondStar = ImageView(context)
                    LOG.w(TAG, "evaluationScoreAnimatorRunnable:$dx--$dy")
                    secondStar.setImageResource(R.drawable.img_score_full)
                    scoreGroup!!.addView(secondStar)

                    val secondStarParams = secondStar.layoutParams as MarginLayoutParams
                    secondStarParams.leftMargin = dx + w
                    secondStarParams.topMargin = dy - pagerMarginTOp
                    secondStarParams.width = width
                    secondStarParams.height = height
                    secondStar.layoutParams = secondStarParams
                }

                if (score >= 80) {
                    val thirdStar = ImageView(context)
                    LOG.w(TAG, "evaluationScoreAnimatorRunnable:$dx--$dy")
                    thirdStar.setImageResource(R.drawable.img_score_full)
                    scoreGroup?.addView(thirdStar)
                    val thirdStarParams = thirdStar.layoutParams as MarginLayoutParams
                    thirdStarParams.leftMargin = dx + 2 * w
                    thirdStarParams.topMargin = dy - pagerMarginTOp
                    thirdStarParams.width = width
                    thirdStarParams.height = height
                    thirdStar.layoutParams = thirdStarParams
                }

                // The new stars have no screen position until laid out. Waiting for a global
                // layout makes getLocationOnScreen in doEvaluationScoreAnimator return their real
                // start points.
                mFollowScore!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The animation chain starts before the audio repeats begin. The listener
                        // then removes itself so this block runs only once.
                        doEvaluationScoreAnimator()
                        //音频播放多次

                        handler.sendEmptyMessage(MSG_SCORE_AUDIO)
                        mFollowScore!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
            }
        } else {
            // Below 34, no stars are made, and the flag is cleared so a later run does nothing.
            needShowEnergyAnimation = false
        }

    }

    /**
     * Holds the view only weakly, so pending messages do not keep it alive. While audioPlayCount
     * is above zero, each message reports showing(true), decrements the count and resends itself
     * 100 ms later. A count of 3 therefore fires three times, and the fourth message stops the
     * loop.
     */
    class EvaluationResultHandler(resultView: DyFollowResultView, looper: Looper) : Handler(looper) {
        private val weakReference: WeakReference<DyFollowResultView> = WeakReference(resultView)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val resultView = weakReference.get()
            if (msg.what == MSG_SCORE_AUDIO && resultView != null && resultView.audioPlayCount > 0) {
                //设置评分动画状态
                resultView.callback?.evaluationScoreAnimatorShowing(true)
                resultView.audioPlayCount = resultView.audioPlayCount - 1
                sendEmptyMessageDelayed(MSG_SCORE_AUDIO, 100)
            }
        }

    }

    /**
     * 初始化弹框
     */
    fun inflateView(showError: Boolean = false) {
        // Inflates into this view itself, so it must run before show or setFollowDataAndShowResult
        // can find any child views.
        this.mShowError = showError;
        if (showError) { // 初始化错误视图
            initErrorView(LayoutInflater.from(context).inflate(R.layout.dy_follow_read_evaluation_error, this, true))
        } else { // 初始化跟读结果视图
            val resultView = LayoutInflater.from(context).inflate(R.layout.dy_new_follow_result_view_layout, this, true)
            initResultView(resultView)
        }
    }

    /**
     * 初始化跟读结果视图
     */
    private fun initResultView(followResultView: View?) {
        mFollowParent = followResultView?.findViewById(R.id.followParent)
        mFollowScore = followResultView?.findViewById(R.id.followScore)
        mFollowRecycleView = followResultView?.findViewById(R.id.followRecycleView)
        mFollowClose = followResultView?.findViewById(R.id.followClose)
        mBgView = followResultView?.findViewById(R.id.bgView)
        mFollowTip = followResultView?.findViewById(R.id.followTip)
        initListener()
        initRecycleViewHeight()
    }

    /**
     * 初始化错误视图
     */
    private fun initErrorView(followResultView: View?) {
        // Builds the error layout. Its close button hides this view and reports close(true)
        // instead of close(false).
        val followReadResultIcClose: ClickReadTabView? = followResultView?.findViewById(R.id.follow_read_result_ic_close)
        val followReadTvFluency: RecordScoreTextView? = followResultView?.findViewById(R.id.follow_read_tv_fluency)
        val followReadTvIntegrity: RecordScoreTextView? = followResultView?.findViewById(R.id.follow_read_tv_integrity)
        val followReadTvAccuracy: RecordScoreTextView? = followResultView?.findViewById(R.id.follow_read_tv_accuracy)
        // 设置评测关闭按钮侦听器
        followReadResultIcClose?.setOnTouchListener(object : ClickReadTabView.OnTouchSimpleListener() {
            override fun onClick() {
                SoundEffectPlayer.getInstance().play("1_按钮点击、开关音效.mp3")
                DyFollowResultView@ letGone(this@DyFollowResultView)
                callback?.close(true)
                // TA埋点 点击：跟读分数弹窗关闭
                TrackEntry("button", "跟读分数弹窗关闭")
                EventTracker.report()
            }
        })
        // 初始化评测指标分数,暂定填充默认分数0
        followReadTvFluency?.setRecordScore(0f, FLUENCY_UNIT, resources.getString(R.string.record_score_type_fluency))
        followReadTvIntegrity?.setRecordScore(0f, FLUENCY_UNIT, resources.getString(R.string.record_score_type_integrity))
        followReadTvAccuracy?.setRecordScore(0f, FLUENCY_UNIT, resources.getString(R.string.record_score_type_pron))
        // The error layout becomes visible immediately, with no slide-in animation.
        DyFollowResultView@ letVisible(this@DyFollowResultView)
    }

    /**
     * Starts the slide-out animation, then release hides the view and cancels pending work, then
     * the callback is told close(false).
     */
    fun closeDialog() {
        hide()
        release()
        callback?.close(false)
    }

    /**
     * 初始化监听
     */
    private fun initListener() {
        mBgView?.setOnClickListener {
            closeDialog()
        }
        // Swaps the tip image for the device type and opens a tip dialog with no background
        // dimming.
        mFollowTip?.setOnClickListener {
            mFollowTip?.setImageResource(if (Utils.isTablet(context)) R.drawable.recite_result_tip_pad else R.drawable.recite_result_tip)
            DialogUtil.showTrackFollowEvalTipDialog(this.context as? AppCompatActivity?, null)
                    .setDimAmount(0f)
        }
        // Unlike closeDialog, this close button skips the slide-out animation and calls release
        // directly.
        mFollowClose?.setOnTouchListener(object : ClickReadTabView.OnTouchSimpleListener() {
            override fun onClick() {
                SoundEffectPlayer.getInstance().play("1_按钮点击、开关音效.mp3")
                DyFollowResultView@ release()
                callback?.close(false)
                // TA埋点 点击：跟读分数弹窗关闭
                TrackEntry("button", "跟读分数弹窗关闭")
                EventTracker.report()
            }
        })
    }

    /**
     * Does anything only while the view is not GONE, so repeated calls are no-ops. It drops the
     * pending star runnable, every handler message and any stars still in ScoreGroup.
     */
    private fun release() {
        if (visibility != GONE) {
            letGone(this)
            removeCallbacks(evaluationScoreAnimatorRunnable)
            handler.removeCallbacksAndMessages(null)
            if (scoreGroup?.visibility == VISIBLE) {
                scoreGroup?.removeAllViews()
                scoreGroup?.visibility = GONE
            }
        }
    }

    /**
     * 为跟读弹框设置数据并显示跟读结果界面
     *
     * @param evaluationInfo 跟读得分对象
     * @param isEnglishLesson 是否英文课程
     */
    fun setFollowDataAndShowResult(evaluationInfo: EvaluationInfo, isEnglishLesson: Boolean, showScoreAnim: Boolean, showPunchBtn: Boolean = false) {
        CommonLogger.functionEnter("setFollowDataAndShowResult", "showPunchBtn:$showPunchBtn")
        // A result that arrives while the dialog is already visible is ignored, so the list is not
        // rebound while shown.
        if (visibility == VISIBLE) return
        bindRecycleViewData(evaluationInfo, isEnglishLesson)
        letVisible(this)
        show()
        // Stars fly only when the caller asks for them and the total score reaches the shared
        // threshold. The runnable waits 500 ms after the slide-in begins.
        if (showScoreAnim && evaluationInfo.getTotal_score() >= Utils.getStarScoreThreshold()) {
            needShowEnergyAnimation = true
            callback?.starAnimation()
            postDelayed(evaluationScoreAnimatorRunnable, 500)
        }
    }

    /**
     * 界面数据展示
     */
    private fun bindRecycleViewData(evaluationInfo: EvaluationInfo, isEnglishLesson: Boolean) {
        mFollowScore?.setScore(evaluationInfo.getTotal_score())
        // If there is no sentence list, the previous adapter stays in place.
        evaluationInfo.getEval_info()?.let {
            for (item in it) {
                // Clears any playing flags left over from an earlier display, so the list starts
                // with nothing marked as playing.
                item.isPlaying = false
            }
            mResultAdapter = DyFollowResultViewAdapter(it, isEnglishLesson, this)
            mFollowRecycleView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            mFollowRecycleView?.adapter = mResultAdapter
        }
    }

    /**
     * 高度自适应
     */
    private fun initRecycleViewHeight() {
        // Caps the list at 300/667 of the screen height. For example, a 1334 px screen gives a 600
        // px maximum.
        val screenHeiPx = Utils.getScreenSize(AppContextHolder.getApplication())[1]
        mFollowRecycleView?.setMaxHeight((screenHeiPx * 300 / 667.toFloat()).toInt())
    }

    /**
     * Called by the adapter. The item's current isPlaying flag picks between playRecord and
     * pauseRecord.
     */
    override fun onItemPlay(trackInfo: EvaluationInfo.EvalInfo) {
        if (trackInfo.isPlaying) callback?.playRecord(trackInfo) else callback?.pauseRecord(trackInfo)
    }

    /**
     * 显示
     */
    fun show() {
        if (mShowError) return
        mFollowParent?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.menu_bottombar_in))
    }

    /**
     * 关闭
     */
    fun hide() {
        if (mShowError) return
        mFollowParent?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.menu_bottombar_out))
    }

    /**
     * 启动书籍跟读评分飞出动画
     */

    fun doEvaluationScoreAnimator() {
        // Animates the child at animatorIndex. It rises 10 dp and grows to 1.2 times its size over
        // 500 ms, then moves to the target over 500 ms, then hides. The next child starts from
        // this child's first animation, so the stars overlap in a stagger.
        if (scoreGroup == null) return
        val l = scoreGroup!!.childCount
        // Past the last child, the index is reset to 0 and the recursion stops.
        if (animatorIndex > l - 1) {
            animatorIndex = 0
            return
        }
        if (scoreGroup!!.visibility == VISIBLE && scoreGroup!!.childCount != 0) {

            //根据要播放的个数，选择不同的间隔时间
            val d = calculateGapDuration(l)

            val v = scoreGroup!!.getChildAt(animatorIndex) ?: return

            //计算动画路径，把view 从原位置飞出，飞到目标点
            val location = IntArray(2)
            v.getLocationOnScreen(location)
            val fromY = location[1]
            val fromX = location[0]

            val animatorSet1 = AnimatorSet()
            val animatorSet2 = AnimatorSet()
            //第一个动画是上移,放大
            val alphaAnimator = ObjectAnimator.ofFloat(v, "translationY", -Utils.dp2px(context, 10f).toFloat())
            val scaleXAnimator = ObjectAnimator.ofFloat(v, "scaleX", 1.2f)
            val scaleYAnimator = ObjectAnimator.ofFloat(v, "scaleY", 1.2f)
            animatorSet1.duration = 500
            animatorSet1.interpolator = LinearInterpolator()
            animatorSet1.play(alphaAnimator).with(scaleXAnimator).with(scaleYAnimator)
            animatorSet1.start()
            //放大之后，换一种动画，平移飞到目标点
            val targetMiddleX = targetX - (fromX + v.width / 2f)
            val targetMiddleY = -(fromY - (targetY - v.height / 2f))
            if (SDKController.DEBUG) {
                LOG.d(TAG, "doEvaluationScoreAnimator moveX : $targetMiddleX--$targetMiddleY")
            }
            val propertyX = ObjectAnimator.ofFloat(v, "translationX", targetMiddleX)
            val propertyY = ObjectAnimator.ofFloat(v, "translationY", targetMiddleY)
            animatorSet2.play(propertyX).with(propertyY)
            animatorSet2.interpolator = LinearInterpolator()
            animatorSet2.duration = 500
            //第一个动画结束之后开始第二个动画
            animatorSet1.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animatorSet2.start()
                }
            })
            //第二个动画(平移)结束之后隐藏view
            animatorSet2.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    v.visibility = View.GONE
                    // Each star lands 1000 ms after it starts. With gaps of 100 ms, the chain has
                    // already wrapped the index to 0 by the first landing. That landing reports
                    // showing(false), and -1 stops the later stars from reporting again.
                    if (animatorIndex == 0) {
                        //更新评测动画状态
                        LOG.i(TAG, "评测得分飞出动画结束")
                        callback?.evaluationScoreAnimatorShowing(false)
                        animatorIndex = -1
                    }

                }
            })

            //=======================控制动画播放=============================
            //防止监听器多次回调doEvaluationScoreAnimator方法，
            //我们自己控制下一个动画的开始时机
            alphaAnimator.addUpdateListener { animation ->
                if (animation.animatedFraction >= d.toFloat() / 500){
                    // Fires once the rise reaches gap/500 of its run. With a 100 ms gap that is
                    // fraction 0.2, so each star starts 100 ms after the previous one. The
                    // listener then removes itself, so each star triggers only one successor.
                    animatorIndex ++//动画执行索引+1
                    doEvaluationScoreAnimator()//并且开始动画
                    alphaAnimator.removeAllUpdateListeners()
                }
            }
        }
    }

    /**
     * 计算动画间隔时长及气泡音播放次数
     */
    fun calculateGapDuration(size: Int): Long {
        // Runs once per animation run because the result is cached. Sizes 1 to 5 all give 100 ms
        // (100/1, 200/2, … 500/5), while larger groups shrink it, such as 500/10 = 50 ms. It is
        // only reached with at least one child, so size is never 0.
        if (gapDuration > 0) return gapDuration
        //根据要播放的个数，选择不同的间隔时间
        audioPlayCount = Math.min(5, size)
        val maxTime = when (size) {
            1 -> 100
            2 -> 200
            3 -> 300
            4 -> 400
            else -> 500
        }
        gapDuration = (maxTime / size).toLong()
        return gapDuration
    }

    /**
     * 初始化配置跟读结果弹框的回调、飞出动画目标点X,Y轴坐标、
     *
     * @param targetX 目标点X轴坐标
     * @param targetY 目标点Y轴坐标
     */
    fun initConfigs(callback: ResultCallback, targetX: Float, targetY: Float, scoreGroup: ScoreGroup, pagerMarginTOp: Int) {
        // Must run before a result is shown, or the star animation has no ScoreGroup, target or
        // callback.
        this.callback = callback
        this.targetX = targetX
        this.targetY = targetY
        this.scoreGroup = scoreGroup
        this.pagerMarginTOp = pagerMarginTOp
    }

    /**
     * 更新句子播放状态
     */
    fun updatePlayStatus() {
        // Asks the adapter to refresh its sentence play indicators.
        mResultAdapter?.notifyPlayerStatus()
    }

    /**
     * 跟读弹框回调接口
     */
    interface ResultCallback {
        //评测分数动画是否展示中
        fun evaluationScoreAnimatorShowing(showing: Boolean)

        /*开始跟读评分星星动画*/
        fun starAnimation()

        /**
         * Receives true when closed from the error layout and false from the result layout.
         */
        fun close(showError: Boolean)
        /*点击句子播放录音*/
        fun playRecord(trackInfo: EvaluationInfo.EvalInfo)

        /*点击句子暂停录音*/
        fun pauseRecord(trackInfo: EvaluationInfo.EvalInfo)

        fun cartoonPunch(studyTopic: Boolean)

        fun evaluationAgain()

    }

    companion object {
        const val TAG = "DyFollowResultView"

        //得分自定义单位
        private const val FLUENCY_UNIT = "%"
        /**
         * Message code for the repeating score-audio loop in EvaluationResultHandler.
         */
        private const val MSG_SCORE_AUDIO = 1
    }

}
