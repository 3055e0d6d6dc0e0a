/*
 * Shows a multiple-choice question as a horizontal list and grades the picks against a
 * comma-separated answer once the number of picks equals the number of answers. showView builds
 * the adapter, and its click callback runs handleChoice. A wrong answer goes straight to
 * showDialog(false). A right answer launches one rocket animation per picked option toward the
 * screen centre, and the last rocket to finish calls showDialog(true). The dialog's close callback
 * hides the view and reports the answer. mChild holds the current question so later callbacks can
 * reach it, and the spacing choice (dp25 or dp75) must match between showView and
 * rocketLaunchAnim.
 */
package diyi.book.videoQuestion.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.brirafen.common.listener.AnimationEndListener
import com.brirafen.common.listener.AnimationStateListener
import com.brirafen.tools.extension.getScreenHeight
import com.brirafen.tools.extension.getScreenWidth
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.utils.CommonLogger
import diyi.book.R
import diyi.book.bean.Content
import diyi.book.bean.InteractChild
import diyi.book.bean.UserChoiceBean
import diyi.book.databinding.VideoQuestionChoiceQuestionViewLayoutBinding
import diyi.book.databinding.VideoQuestionChoiceRocketLaunchLayoutBinding
import diyi.book.databinding.VideoQuestionChoiceRocketLaunchSmokeLayoutBinding
import diyi.book.videoQuestion.adapter.VideoChoiceAdapter
import diyi.book.videoQuestion.decoration.VideoLRItemDecoration
import diyi.book.videoQuestion.helper.VideoQuestionHelper
import kotlin.math.atan2

/**
 * ChoiceQuestionView.kt
 * 描述：选择题题型
 */
class ChoiceQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseQuestionView(context, attrs, defStyleAttr) {
    /**
     * Kept so handleChoice can lock clicks and hideRecycleViewItemAnim can reattach it to replay
     * the item layout.
     */
    private var adapter: VideoChoiceAdapter? = null
    /**
     * Set in showView. energyReport and the last rocket's end callback read it, so before showView
     * energyReport sends a null videoId and no success dialog appears.
     */
    var mChild: InteractChild? = null
    private var _binding: VideoQuestionChoiceQuestionViewLayoutBinding? = null
    /**
     * Throws if used before init has inflated the layout; _binding is never cleared in this class.
     */
    private val binding get() = _binding!!

    init {
        // Inflated with attachToParent true, so the layout becomes a child of this view.
        _binding = VideoQuestionChoiceQuestionViewLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        setBottomImageViewBackground(binding.bottomBackground)
    }
    /**
     * Returns before building any list when interact_content_list is null, so the question shows
     * no options and nothing can be chosen.
     */
    override fun showView(child: InteractChild) {
        CommonLogger.functionEnter("showView", "child：$child", "ChoiceQuestionView")
        mChild = child
        val contentList = child.interact_content_list ?: return
        val answer = child.interact_answer
        // More than two options use the narrow dp25 spacing, otherwise dp75; rocketLaunchAnim
        // repeats the same size > 2 test so each rocket starts under its item.
        val decoration = if (contentList.size > 2) {
            VideoLRItemDecoration(dp25.toInt())
        } else {
            VideoLRItemDecoration(dp75.toInt())
        }
        binding.choiceRecycleView.addItemDecoration(decoration)
        val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.choiceRecycleView.layoutManager = manager
        // The callback ignores its arguments and regrades the whole list on every click, so
        // grading happens as soon as enough options are picked.
        adapter = VideoChoiceAdapter(
            contentList, child.interact_type
        ) { _, _ ->
            handleChoice(child, contentList, answer)
        }
        binding.choiceRecycleView.adapter = adapter
    }

    override fun hideView() {
        CommonLogger.functionEnter("hideView", "ChoiceQuestionView")
        VideoQuestionHelper.hideVideoQuestionView(mParentView)
    }

    override fun energyReport() {
        CommonLogger.functionEnter("energyReport", "ChoiceQuestionView")
        mBlock?.interactEnergyReport(mChild?.videoId, 1)
    }

    override fun userAnswerReport(child: InteractChild) {
        CommonLogger.functionEnter("userAnswerReport", "InteractChild：$child", "ChoiceQuestionView")
        mBlock?.postRequestVideoInteractReport(child, null)
    }

    private fun handleChoice(child: InteractChild, contentList: MutableList<Content>, answer: String?) {
        if (answer == null) return
        // "A,C" splits into ["A","C"]; no whitespace is trimmed, so each entry must equal an
        // option's content exactly.
        val splitList = answer.split(Regex(","))  // 正确答案
        val userChoiceList = findUserChoice(contentList) // 用户选择
        // 选择个数与答案个数不一致时不做判断
        if (splitList.size != userChoiceList.size)   return
        if (choiceIsCorrect(splitList,userChoiceList)) {
            CommonLogger.ifExecute("回答正确", "size:${userChoiceList.size}", "ChoiceQuestionView")
            // 将用户选择的正确答案立即隐藏
            contentList.forEach {
                it.needHide = it.status
            }
            adapter?.let {
                // Blocks further picks while the rockets fly.
                it.canClick = false
            }
            adapter?.notifyDataSetChanged()
            // All rockets start together, and only the one flagged last shows the dialog when it
            // ends.
            userChoiceList.forEachIndexed { index, userChoiceBean ->
                val lastOne = index == userChoiceList.size - 1
                rocketLaunchAnim(contentList.size > 2, userChoiceBean, lastOne)
            }
        }else {
            CommonLogger.elseExecute("回答错误", "ChoiceQuestionView")
            showDialog(false, child)
        }
    }

    /**
     * 发射火箭动画
     */
    private fun rocketLaunchAnim(than2: Boolean, userChoice: UserChoiceBean, isLast: Boolean) {
        val dp92 = resources.getDimension(R.dimen.dp_92)
        // 火箭起始点 x 坐标
        val left = binding.choiceRecycleView.left.toFloat()
        val margin = if (than2) {
            dp25
        } else {
            dp75
        }
        // 火箭前进之前在选择题列表的位置
        val x = dp92 * userChoice.index + userChoice.index * margin + margin / 2 + left
        // 动态生成火箭烟雾lottie
        val smokeBinding = VideoQuestionChoiceRocketLaunchSmokeLayoutBinding
            .inflate(LayoutInflater.from(context))
        // Each choice adds a smoke view and a rocket view to rocketLaunch; they are only removed
        // when the last rocket finishes.
        binding.rocketLaunch.addView(smokeBinding.root)
        val layoutParams = smokeBinding.smokeLottie.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.leftMargin = x.toInt()
        smokeBinding.smokeLottie.layoutParams = layoutParams
        smokeBinding.smokeLottie.setAnimation("video_question/rocket_lanuch/smoke/data.json")
        smokeBinding.smokeLottie.imageAssetsFolder = "video_question/rocket_lanuch/smoke/images"


        // 动态生成火箭lottie
        val rocketBinding = VideoQuestionChoiceRocketLaunchLayoutBinding.inflate(LayoutInflater.from(context))
        binding.rocketLaunch.addView(rocketBinding.root)
        rocketBinding.choiceTxt.text = userChoice.content
        val rocketLayoutParams = rocketBinding.rocketParent.layoutParams as ConstraintLayout.LayoutParams
        rocketLayoutParams.leftMargin = x.toInt()
        rocketBinding.rocketParent.layoutParams = rocketLayoutParams
        rocketBinding.fireLottie.setAnimation("video_question/rocket_lanuch/fire/data.json")
        // 火箭发射终点坐标
        val width = getScreenWidth(context)
        val height = getScreenHeight(context)
        // The flight target is the screen centre.
        val center = Point(width / 2, height / 2)
        val rocketTop = Point(
            (x + rocketBinding.rocketParent.width / 2).toInt(),
            height - rocketBinding.rocketParent.height / 2)
        val deltaX = center.x - rocketTop.x
        val deltaY = center.y - rocketTop.y
        // atan2 gives the direction from rocket to centre measured from the +x axis, and adding
        // PI/2 turns it into a rotation from upright. Directly below the centre (deltaX 0, deltaY
        // < 0) this gives 0°; with deltaX 1 and deltaY -1 it gives -45° + 90° = 45° clockwise.
        val targetAngle: Float = Math.toDegrees(atan2(deltaY.toDouble(), deltaX.toDouble()) + Math.PI / 2).toFloat()
        // Posted so the rocket has been measured before its width and height are used as the
        // pivot.
        rocketBinding.rocketParent.post {
            // 起飞前压缩火箭
            val scaleAnim = ScaleAnimation(
                1f, 1f, 1f, 0.92f,
                rocketBinding.rocketParent.width.toFloat(),
                rocketBinding.rocketParent.height.toFloat()
            )
            scaleAnim.duration = 300
            // Smoke and flame start with the squash, not with the flight.
            scaleAnim.setAnimationListener(object : AnimationStateListener() {
                override fun onAnimationStart(animation: Animation) {
                    smokeBinding.smokeLottie.playAnimation()
                    rocketBinding.fireLottie.playAnimation()
                }

                override fun onAnimationEnd(animation: Animation) {
                    // 起飞动画
                    val translationX = ObjectAnimator.ofFloat(
                        rocketBinding.root, View.TRANSLATION_X, 0f,
                        width / 2f - x - rocketBinding.rocketParent.width / 2
                    )
                    val translationY = ObjectAnimator.ofFloat(
                        rocketBinding.root, View.TRANSLATION_Y,
                        0f, -(height / 2f) + rocketBinding.rocketParent.height / 2
                    )
                    val translationAlpha = ObjectAnimator.ofFloat(
                        rocketBinding.rocketParent, View.ALPHA,
                        1f, 0f
                    )
                    val translationAngle = ObjectAnimator.ofFloat(
                        rocketBinding.rocketParent, View.ROTATION,
                        0f, targetAngle
                    )
                    // Move, tilt and fade-out all run together over 500 ms after the 300 ms
                    // squash.
                    val animatorSet = AnimatorSet()
                    animatorSet.playTogether(
                        translationX,
                        translationY,
                        translationAngle,
                        translationAlpha)
                    animatorSet.duration = 500
                    animatorSet.addListener(object : AnimationEndListener() {
                        override fun onAnimationEnd(animation: Animator) {
                            // Only the last rocket clears the launch layer and opens the success
                            // dialog, and only when mChild is set.
                            if (isLast) {
                                CommonLogger.ifExecute("最后一个动画结束", "ChoiceQuestionView")
                                binding.rocketLaunch.removeAllViews()
                                binding.rocketLaunch.letGone()
                                val child = mChild
                                if (child != null) {
                                    CommonLogger.commonLogger("显示结果弹框","ChoiceQuestionView")
                                    showDialog(true, child)
                                }
                            } else {
                                CommonLogger.elseExecute("动画结束", "ChoiceQuestionView")
                            }
                        }
                    })
                    animatorSet.start()
                }
            })
            rocketBinding.rocketParent.startAnimation(scaleAnim)
        }
    }

    // 显示结果弹框
    fun showDialog(correct: Boolean, child: InteractChild) {
        hideBackgroundAlpha(binding.bottomBackground)
        hideRecycleViewItemAnim()
        if (correct) {
            // Energy is reported only when mBlock says the maximum is not reached and support
            // exists; a null mBlock skips it.
            if (mBlock?.checkEnergyReachedMax(1) == false &&
                    mBlock?.hasEnergyVideoIdEnergySupport() == true) {
                energyReport()
            }
        }
        // When the dialog closes: hide the view, record the picked contents and 1 or 0 for
        // correctness, then report the answer.
        binding.resultDialog.showChoiceResultDialog(correct, child, mBlock) {
            CommonLogger.commonLogger("隐藏选择结果弹框","ChoiceQuestionView")
            hideView()
            child.userContent = findUserChoiceContent(child.interact_content_list)
            child.isCorrect = if (correct) 1 else 0
            userAnswerReport(child)
        }
    }

    // 判断用户选择是否正确
    private fun choiceIsCorrect(splitList: List<String>, userChoiceList: MutableList<UserChoiceBean>): Boolean {
        var correct = true
        userChoiceList.forEach {
            if (!splitList.contains(it.content)) {
                correct = false
            }
        }
        return correct
    }

    // 获取用户选择的答案
    private fun findUserChoice(contentList: MutableList<Content>): MutableList<UserChoiceBean> {
        val result: MutableList<UserChoiceBean> = mutableListOf()
        contentList.forEachIndexed { index, content ->
            if (content.status) {
                result.add(UserChoiceBean(content.content, index))
            }
        }
        return result
    }

    /**
     * Joins the picked contents with commas, so picks A and C give "A,C"; with no picks, or a null
     * list, the result is an empty string.
     */
    private fun findUserChoiceContent(contentList: MutableList<Content>?): String {
        val input = StringBuilder()
        contentList?.forEach {
            if (it.status) {
                input.append(it.content).append(",")
            }
        }
        // Removes the trailing separator left by the loop.
        if (input.endsWith(",")) input.deleteAt(input.length - 1)
        return input.toString()
    }

    /**
     * Plays the exit layout animation on the items, then hides the list when it ends.
     */
    private fun hideRecycleViewItemAnim() {
        val layoutAnimation = AnimationUtils.loadLayoutAnimation(
            context,
            R.anim.recycle_view_item_anim_exit_comb
        )
        binding.choiceRecycleView.layoutAnimation = layoutAnimation
        binding.choiceRecycleView.setLayoutAnimationListener(object :
            AnimationStateListener() {
            override fun onAnimationStart(animation: Animation) {
                // Fades the background again as the exit animation starts, after showDialog has
                // already requested it.
                hideBackgroundAlpha(binding.bottomBackground)
            }

            override fun onAnimationEnd(animation: Animation) {
                binding.choiceRecycleView.letGone()
            }

        })
        // Reassigning the adapter forces a fresh layout pass, which the scheduled layout animation
        // needs to run on the items.
        binding.choiceRecycleView.adapter = adapter
        binding.choiceRecycleView.scheduleLayoutAnimation()
    }
}
