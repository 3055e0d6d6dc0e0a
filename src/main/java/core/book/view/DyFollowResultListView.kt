/*
 * Shows a follow-read result panel: a list of tracks with an average score, which slides up from
 * the bottom and can then fly star icons from the score view to a target point. Call inflate
 * first, then initConfigs, then setData. setData may post a delayed runnable that adds one to
 * three stars to scoreGroup, waits for a layout pass, and then chains doEvaluationScoreAnimator
 * across the stars. The handler meanwhile fires the callback's showing event every 100 ms,
 * audioPlayCount times. cancel hides the panel, drops pending runnables and messages, and empties
 * scoreGroup.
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
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.brirafen.common.dialog.DialogUtil
import com.jalrorix.commonlib.view.MaxHeightRecyclerView
import com.jalrorix.commonlib.view.ScoreTextView
import com.jalrorix.commonlib.view.StarScoreView
import com.jalrorix.tools.AppContextHolder
import com.jalrorix.util.LogHelper
import com.jalrorix.util.Utils

import core.book.adapter.DyFollowResultAdapter
import core.book.bean.DyFollowReadTrackInfo

import diyi.book.R

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

import jalrorix.booksdk.view.ClickReadTabView
import jalrorix.booksdk.view.ScoreGroup
import jalrorix.sdk.SDKController

/**
 * Every constructor delegates to the three-argument ConstraintLayout constructor; the content
 * comes only from inflate.
 */
class DyFollowResultListView : ConstraintLayout {

    private var resultAdapter: DyFollowResultAdapter? = null
    private var recyclerView: MaxHeightRecyclerView? = null
    private var onItemClickLitener: DyFollowResultAdapter.OnItemPlayListener? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private var bgView: View? = null
    var tvEvaluationScore: StarScoreView? = null
    /**
     * Per-star stagger in ms, cached by calculateGapDuration. Only inflate resets it to 0, which
     * forces a recompute.
     */
    private var gapDuration = 0L
    /**
     * How many showing callbacks the handler still has to fire; set by calculateGapDuration and
     * decremented by the handler.
     */
    private var audioPlayCount = 0
    private var callback: ResultCallback? = null

    /**
     * Fly-out destination for each star's centre, in the screen coordinates returned by
     * getLocationOnScreen.
     */
    private var targetX = 0F
    private var targetY = 0F
    private var scoreGroup: ScoreGroup? = null

    private val scoreViewList: MutableList<ScoreTextView> = ArrayList()
    @JvmField
    val handler = EvaluationResultHandler(this, Looper.getMainLooper())
    private var recite_tip: ImageView? = null
    var isEnglishLesson:Boolean = true

    /**
     * Removes any earlier content, so calling this again rebuilds the panel. It also clears the
     * cached stagger for the next animation run.
     */
    fun inflate(listener: DyFollowResultAdapter.OnItemPlayListener?) {
        onItemClickLitener = listener
        removeAllViews()
        initView(View.inflate(context, R.layout.dy_follow_result, this))
        gapDuration = 0L
    }

    private var pagerMarginTOp: Int = 0
    private fun initView(itemView: View) {
        recyclerView = itemView.findViewById(R.id.recite_result_rv)
        bgView = itemView.findViewById(R.id.bgView)
        tvEvaluationScore = itemView.findViewById(R.id.recite_tv_score)
        val close = itemView.findViewById<ClickReadTabView>(R.id.recite_result_ic_close)
        recite_tip = itemView.findViewById(R.id.recite_tip)

        // The list is capped at 300/667 of the screen height; for example, a 1334 px tall screen
        // gives a 600 px maximum.
        if (recyclerView != null) {
            val screenHeight = Utils.getScreenSize(context)[1]
            recyclerView!!.setMaxHeight((screenHeight * 300f / 667f).toInt())
        }
        // The close icon and the background both close the panel only while it is visible. This
        // keeps taps during or after hiding from firing close twice.
        close?.setOnTouchListener(object : ClickReadTabView.OnTouchSimpleListener() {
            override fun onClick() {
                super.onClick()
                if (visibility == VISIBLE) {
                    callback?.close()
                }
            }
        })
        bgView?.setOnClickListener {
            if (visibility == VISIBLE) {
                callback?.close()
            }
        }
        // The tip image picks its pad or phone drawable. A tap opens the tip dialog with a no-op
        // action and no dimming, but only when the current activity is an AppCompatActivity.
        recite_tip?.let {
            it.setImageResource(if (Utils.isPad(context)) R.drawable.recite_result_tip_pad else R.drawable.recite_result_tip)
            it.setOnClickListener {
                val ctx = AppContextHolder.currentActivity()
                if (ctx is AppCompatActivity) {
                    val action = DialogUtil.Action()
                    action.listener = View.OnClickListener { }
                    DialogUtil.showFollowTipDialog(ctx, action).setDimAmount(0f)
                }
            }
        }
    }

    /**
     * While the panel is visible, the parent is asked not to steal touch events, so scrolling the
     * list is not taken over by an outer scroller.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        parent?.requestDisallowInterceptTouchEvent(visibility == View.VISIBLE)
    }

    fun notifyPlayerStatus() {
        resultAdapter?.notifyPlayStatus()
    }


    /**
     * The panel starts one full height below its resting place and slides up over 200 ms. If it
     * has not been laid out yet, height is 0 and it just appears.
     */
    fun show() {
        translationY = height.toFloat()
        visibility = View.VISIBLE
        animate().translationY(0f).setInterpolator(LinearInterpolator()).setDuration(200).start()
    }


    fun initConfigs(
        callback: ResultCallback?,
        targetX: Float,
        targetY: Float,
        scoreGroup: ScoreGroup?,
        pagerMarginTOp: Int
    ) {
        this.callback = callback
        this.targetX = targetX
        this.targetY = targetY
        this.scoreGroup = scoreGroup
        this.pagerMarginTOp = pagerMarginTOp
    }

    /**
     * This is a one-shot flag: the animation runnable clears it, so the stars fly at most once for
     * each call that sets it to true.
     */
    private var needShowEnergyAnimation = false
    fun needEnergyAnimation(isNeed: Boolean) {
        this.needShowEnergyAnimation = isNeed
    }


    /**
     * This needs inflate to have run, because recyclerView is dereferenced with !!. The score
     * shown is the sum of every evaluation score divided by the total sentence count, using
     * integer division. For example, entries adding to 170 over 2 sentences show 85. The list must
     * hold at least one sentence, or the division has no divisor. When isMaxOrFocus is true, no
     * star animation is scheduled.
     */
    fun setData(reciteTrackInfoList: CopyOnWriteArrayList<DyFollowReadTrackInfo>, isMaxOrFocus: Boolean) {
        resultAdapter = DyFollowResultAdapter(reciteTrackInfoList, onItemClickLitener, isEnglishLesson)
        linearLayoutManager = LinearLayoutManager(context)
        scoreViewList.clear()
        recyclerView!!.layoutManager = linearLayoutManager
        recyclerView!!.adapter = resultAdapter
        var score = 0
        var sentencesSize = 0
        reciteTrackInfoList.map {
            val evaluationInfoMap = it.evaluationInfoMap
            if (evaluationInfoMap != null && !evaluationInfoMap.isEmpty()) {
                for ((_, value) in evaluationInfoMap.entries) {
                    score += value.score
                }
            }
            sentencesSize += it.trackInfoBean.track_contents.size
        }
        tvEvaluationScore!!.setScore(score / sentencesSize)
        if (!isMaxOrFocus) {
            postDelayed(evaluationScoreAnimatorRunnable, 500L)
        }
    }


    /**
     * Does nothing if the panel is already GONE. Otherwise it removes the pending star runnable
     * and every handler message, so no further showing callbacks fire. It also clears scoreGroup
     * if that is visible.
     */
    fun cancel() {
        if (visibility != View.GONE) {
            visibility = View.GONE
            removeCallbacks(evaluationScoreAnimatorRunnable)
            handler.removeCallbacksAndMessages(null)
            scoreGroup?.let {
                if (it.getVisibility() == View.VISIBLE) {
                    it.removeAllViews()
                    it.visibility = View.GONE
                }
            }
        }
    }


    /**
     * Index of the star to animate next. It wraps to 0 when it runs past the last star, and is set
     * to -1 by a fly-out end that sees 0.
     */
    var animatorIndex = 0

    /**
     * Scores below 34 give no stars at all and also consume the flag. Otherwise star one is always
     * added, and stars two and three are added at the two-star and three-star thresholds. The
     * stars are spaced a third of the score view's width apart; for example, a width of 300 places
     * them at x, x+100 and x+200.
     */
    private val evaluationScoreAnimatorRunnable = Runnable {
        LogHelper.logMessage(TAG, Log.DEBUG, "背诵能量动画")
        animatorIndex = 0
        if (tvEvaluationScore!!.realScore < 34) {
            needShowEnergyAnimation = false
            return@Runnable
        }
        if (!needShowEnergyAnimation) {
            return@Runnable
        }
        needShowEnergyAnimation = false
        val findLastCompletelyVisibleItemPosition = linearLayoutManager?.findLastCompletelyVisibleItemPosition()
        scoreGroup?.visibility = VISIBLE
        val location = IntArray(2)
        tvEvaluationScore!!.getLocationInWindow(location)
        val yPosition = location[1]
        val xPosition = location[0]
        val itemWidth = tvEvaluationScore!!.width / 3
        //第一个星
        val imageView = ImageView(context)
        LogHelper.logMessage(TAG, Log.INFO, "evaluationScoreAnimatorRunnable:$xPosition--$yPosition")
        imageView.setImageResource(R.drawable.img_score_full)

        // The cast below requires scoreGroup to hand back MarginLayoutParams for a child added
        // without params.
        scoreGroup!!.addView(imageView)
        val currentPadding = Utils.dp2px(context, (if (Utils.isPad(context)) 30 else 20).toFloat())
        val currentPadding1 = Utils.dp2px(context, (if (Utils.isPad(context)) 30 else 20).toFloat())
        var layoutParams: ViewGroup.MarginLayoutParams = imageView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = xPosition
        // The window y is shifted up by the pagerMarginTOp passed to initConfigs, so the star
        // lines up with the score view inside scoreGroup.
        layoutParams.topMargin = yPosition - pagerMarginTOp
        layoutParams.width = currentPadding
        layoutParams.height = currentPadding1
        imageView.layoutParams = layoutParams

        //第二个星
        if (tvEvaluationScore!!.realScore >= Utils.getTwoStarScore()) {
            val imageView = ImageView(context)
            LogHelper.logMessage(TAG, Log.INFO, "evaluationScoreAnimatorRunnable:$xPosition--$yPosition")
            imageView.setImageResource(R.drawable.img_score_full)

            scoreGroup!!.addView(imageView)
            val layoutParams: ViewGroup.MarginLayoutParams = imageView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.leftMargin = xPosition + itemWidth
            layoutParams.topMargin = yPosition - pagerMarginTOp
            layoutParams.width = currentPadding
            layoutParams.height = currentPadding1
            imageView.layoutParams = layoutParams
        }
        //第三个星
        if (tvEvaluationScore!!.realScore >= Utils.getThreeStarScore()) {
            val imageView = ImageView(context)
            LogHelper.logMessage(TAG, Log.INFO, "evaluationScoreAnimatorRunnable:$xPosition--$yPosition")
            imageView.setImageResource(R.drawable.img_score_full)
            scoreGroup!!.addView(imageView)
            val layoutParams: ViewGroup.MarginLayoutParams = imageView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.leftMargin = xPosition + itemWidth * 2
            layoutParams.topMargin = yPosition - pagerMarginTOp
            layoutParams.width = currentPadding
            layoutParams.height = currentPadding1
            imageView.layoutParams = layoutParams
        }
        // The animation waits for the next layout pass, so the new stars have real screen
        // positions before they are measured. The listener removes itself, so the chain and the
        // audio messages start only once.
        tvEvaluationScore!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                doEvaluationScoreAnimator()
                handler.sendEmptyMessage(MSG_SCORE_AUDIO)
                tvEvaluationScore!!.getViewTreeObserver().removeOnGlobalLayoutListener(this)
            }


        })
    }

    /**
     * For each star: rise 10 dp and grow to 1.2x over 500 ms, then fly so that its centre lands on
     * (targetX, targetY), then hide. The next star starts when the rise reaches gap/500 of its
     * progress. With 3 stars the gap is 100 ms, so each star starts at fraction 0.2, 100 ms after
     * the previous one. With no children, lastIndex is -1 and the first check returns before the
     * gap is computed.
     */
    fun doEvaluationScoreAnimator() {
        val childCount = scoreGroup!!.childCount
        val lastIndex = childCount - 1
        if (animatorIndex > lastIndex) {
            animatorIndex = 0
            return
        }
        if (scoreGroup!!.visibility != View.VISIBLE) {
            return
        }

        if (scoreGroup!!.childCount == 0) {
            return
        }
        val singleDuration = calculateGapDuration(childCount)
        // The position is read before any translation is applied, so the offsets below are
        // measured from the star's laid-out place.
        val currentView = scoreGroup!!.getChildAt(animatorIndex) ?: return
        var location = IntArray(2)
        currentView.getLocationOnScreen(location)
        val yPosition = location[1]
        val xPosition = location[0]
        val animatorTime = 500L
        val animatorSetMoveY = AnimatorSet()
        val animatorSetMoveX = AnimatorSet()
        val translationAnimator = ObjectAnimator.ofFloat(
            currentView,
            "translationY", -Utils.dp2px(context, 10f).toFloat()
        )
        val scaleAnimatorX = ObjectAnimator.ofFloat(currentView, "scaleX", 1.2f)
        val scaleAnimatorY = ObjectAnimator.ofFloat(currentView, "scaleY", 1.2f)
        animatorSetMoveY.duration = animatorTime
        animatorSetMoveY.interpolator = LinearInterpolator()
        animatorSetMoveY.play(translationAnimator).with(scaleAnimatorX).with(scaleAnimatorY)
        animatorSetMoveY.start()

        // The horizontal offset moves the centre onto targetX. For example, targetX 500, x 100 and
        // width 60 give 370. The vertical offset works out to targetY - height/2 - y, which puts
        // the centre on targetY. Translation values are absolute, so this replaces the earlier -10
        // dp rise.
        val targetOffsetX =
            targetX - (xPosition + currentView.width / 2f)
        val targetOffsetY =
            -(yPosition - (targetY - currentView.height / 2f))
        if (SDKController.DEBUG) {
            LogHelper.logMessage(TAG, Log.VERBOSE, "doEvaluationScoreAnimator moveX : $targetOffsetX--$targetOffsetY")
        }

        val translationXAnimator = ObjectAnimator.ofFloat(currentView, "translationX", targetOffsetX)
        val translationYAnimator = ObjectAnimator.ofFloat(currentView, "translationY", targetOffsetY)
        animatorSetMoveX.play(translationXAnimator).with(translationYAnimator)
        animatorSetMoveX.interpolator = LinearInterpolator()
        animatorSetMoveX.duration = animatorTime
        animatorSetMoveY.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animatorSetMoveX.start()
            }
        })
        animatorSetMoveX.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                currentView.visibility = View.INVISIBLE
                //如果最后一次动画在这里执行、
                if (animatorIndex == 0) {
                    LogHelper.logMessage(TAG, Log.DEBUG, "评测得分飞出动画结束")
                    animatorIndex = -1
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
            }
        })
        // The listener is removed after it advances once, so each star triggers exactly one next
        // step.
        translationAnimator.addUpdateListener {
            val currentF = singleDuration.toFloat() / animatorTime.toFloat()
            if (it.animatedFraction >= currentF) {
                animatorIndex++
                doEvaluationScoreAnimator()
                translationAnimator.removeAllUpdateListeners()
            }
        }
    }

    /**
     * The value is cached after the first call, so audioPlayCount is assigned only on that
     * computing call, capped at 5. The total time is 100 ms per star up to 500 ms, which gives 100
     * ms per star for 1 to 5 stars. Six stars give 500/6 = 83 ms.
     */
    fun calculateGapDuration(childCount: Int): Long {
        if (gapDuration > 0) {
            return gapDuration
        }
        val correctCount = if (childCount <= 5) childCount else 5
        this.audioPlayCount = correctCount

        val totalDurationTime = when (childCount) {
            1 -> 100L
            2 -> 200L
            3 -> 300L
            4 -> 400L
            else -> 500L
        }
        gapDuration = totalDurationTime / childCount
        return gapDuration
    }


    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Holds the view weakly, so queued messages do not keep a removed panel alive. Each
     * MSG_SCORE_AUDIO fires evaluationScoreAnimatorShowing(true) and reposts after 100 ms until
     * audioPlayCount reaches 0. For example, 3 stars fire at 0, 100 and 200 ms, matching the
     * per-star gap.
     */
    class EvaluationResultHandler(resultView: DyFollowResultListView, looper: Looper?) : Handler(looper!!) {
        private val weakReference: WeakReference<DyFollowResultListView> = WeakReference(resultView)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val resultView = weakReference.get()
            if (msg.what == MSG_SCORE_AUDIO && resultView != null && resultView.audioPlayCount > 0) {
                resultView.callback?.evaluationScoreAnimatorShowing(true)
                resultView.audioPlayCount--
                sendEmptyMessageDelayed(MSG_SCORE_AUDIO, 100L)
            }
        }
    }

    /**
     * close is invoked from the close icon or the background tap. evaluationScoreAnimatorShowing
     * is invoked once for each star-audio tick.
     */
    interface ResultCallback {
        fun close()
        fun evaluationScoreAnimatorShowing(isShow: Boolean)
    }

    companion object {
        private const val TAG = "ReciteResultListView"

        private const val SCORE_UNIT = "分"
        private const val FLUENCY_UNIT = "%"

        private const val SCORE_COLOR_EXL = -0xff2e5c
        private const val SCORE_COLOR_FINE = -0x150a1
        private const val SCORE_COLOR_FAIL = -0x1aaa4
        private const val MSG_SCORE_AUDIO = 1
    }
}
