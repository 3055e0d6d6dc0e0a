/*
 * Shows the result popup for an evaluation question and runs its animation sequence.
 * showEvaluationResultDialog stores the score, child and mBlock, makes the view visible, and cuts
 * a hollow around the energy rect reported by mBlock. It then plays fireworks and a sound chosen
 * by star level, and slides in the dialog background while scaling in the balloon. When the
 * balloon's scale transition ends, the energy panel appears. That panel may fly a star icon toward
 * the energy view and report the gain back to mBlock. A countdown on dialogRoot ends the sequence
 * by calling the caller's callback and then release().
 */
package diyi.book.videoQuestion.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.airbnb.lottie.RenderMode
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letInvisible
import com.brirafen.tools.extension.letVisible
import com.brirafen.tools.utils.CommonLogger
import com.jalrorix.util.Utils
import com.transitionseverywhere.extra.Scale
import diyi.book.R
import diyi.book.bean.InteractChild
import diyi.book.databinding.VideoQuestionResultDialogViewLayoutBinding
import diyi.book.videoQuestion.callback.VideoInteractView

class EvaluationResultDialogView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseQuestionResultDialogView(context, attrs, defStyleAttr) {

    /**
     * The binding is filled in init, so the non-null accessor below holds from construction on.
     */
    private var _binding: VideoQuestionResultDialogViewLayoutBinding? = null
    private val binding get() = _binding!!

    /**
     * Score of the dialog being shown. It decides the star level, the star images in scoreView and
     * the 60-point energy threshold.
     */
    private var mScore = 0
    private var mChild: InteractChild? = null

    /**
     * Supplies the energy view rect, the energy-support and energy-max checks, and receives
     * energyAnimCompleted. A null value turns all of these into no-ops or false branches.
     */
    internal var mBlock: VideoInteractView? = null

    init {
        _binding = VideoQuestionResultDialogViewLayoutBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    /**
     * 评测题弹框
     */
    fun showEvaluationResultDialog(
        mScore: Int, child: InteractChild, mBlock: VideoInteractView?, countDown: () -> Unit
    ) {
        CommonLogger.functionEnter("显示评测结果弹框", "EvaluationResultDialogView")
        // These fields must be set before the steps below, because starLevel(), initEnergyView and
        // handEnergyAnim read them rather than the parameters.
        this.mScore = mScore
        mChild = child
        this.mBlock = mBlock

        this.letVisible()

        //显示挖空的view
        val rectF = this.mBlock?.energyEnergyViewRectF()
        val hollowedOutView = binding.hollowedOutView
        // rectF is null when mBlock is null, and it is passed to the inherited helper unchanged.
        hollowedOutRectF(rectF, hollowedOutView)

        //根据分数星级，播放彩炮特效
        playFlowerLottie(starLevel())
        //显示分数弹框
        showScoreAnimator(starLevel())

        //倒计时，结束后释放
        startCountDown(binding.dialogRoot) {
            countDown.invoke()
            release()
        }
    }

    /**
     * 播放彩炮及音效
     */
    private fun playFlowerLottie(starLevel: String) {
        // Only "2星" and "3星" get fireworks and the success sound. "0星", "1星" or any other string
        // play the failure sound.
        if (TextUtils.equals(starLevel, "2星") || TextUtils.equals(starLevel, "3星")) {

            playSuccessSound()

            binding.rightFlowerLottie.letVisible()
            binding.rightFlowerLottie.setAnimation("video_question/flower/data.json")
            binding.rightFlowerLottie.setRenderMode(RenderMode.HARDWARE)
            binding.rightFlowerLottie.loop(true)
            binding.rightFlowerLottie.setImageAssetsFolder("video_question/flower/images")
            binding.rightFlowerLottie.playAnimation()

            binding.leftFlowerLottie.letVisible()
            binding.leftFlowerLottie.setAnimation("video_question/flower/data.json")
            binding.leftFlowerLottie.setRenderMode(RenderMode.HARDWARE)
            binding.leftFlowerLottie.loop(true)
            binding.leftFlowerLottie.setImageAssetsFolder("video_question/flower/images")
            // Old listeners on the left lottie are cleared before a new end listener is added, so
            // repeated shows do not stack listeners on it. That one listener hides both lotties.
            binding.leftFlowerLottie.removeAllAnimatorListeners()
            binding.leftFlowerLottie.playAnimation()
            binding.leftFlowerLottie.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.rightFlowerLottie.letGone()
                    binding.leftFlowerLottie.letGone()
                }
            })
        } else {
            playFailureSound()
        }
    }

    private fun starLevel(): String {
        return Utils.getScoreStarLevel(mScore)
    }

    private fun showScoreAnimator(starLevel: String) {
        // The work is posted to dialogRoot's message queue, so it runs after the current call
        // returns rather than inline.
        binding.dialogRoot.post {
            if (!TextUtils.equals(starLevel, "0星")) {
                binding.balloonLottie.setAnimation("video_question/ball/data.json")
                binding.balloonLottie.setRenderMode(RenderMode.HARDWARE)
                binding.balloonLottie.loop(true)
                binding.balloonLottie.playAnimation()
            }

            // addTransition returns the same set, so the reassignments keep adding to one
            // TransitionSet.
            var transitionSet = TransitionSet()
            val slide = Slide()
            // The background slides in after 500 ms and the balloon scales in after 800 ms. The
            // energy panel waits for the end of the balloon scale.
            slide.startDelay = 500
            slide.addTarget(binding.dialogBg)
            transitionSet = transitionSet.addTransition(slide)

            val scale = Scale()
            scale.startDelay = 800
            scale.addTarget(binding.balloonLottie)
            scale.addListener(object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    showEnergyView()
                }
            })
            transitionSet = transitionSet.addTransition(scale)
            // beginDelayedTransition must come before the visibility changes below, so those
            // changes are the ones that get animated.
            TransitionManager.beginDelayedTransition(binding.dialogRoot, transitionSet)

            binding.dialogBg.letVisible()
            binding.balloonLottie.letVisible()
            binding.greatLottie.letVisible()
            // There is no else branch. A level outside "0星"–"3星" leaves greatLottie with whatever
            // animation it had before.
            when (starLevel) {
                "0星" -> {
                    binding.greatLottie.setAnimation("video_question/evaluation/star0/data.json")
                    binding.greatLottie.setImageAssetsFolder("video_question/evaluation/star0/images")
                }

                "1星" -> {
                    binding.greatLottie.setAnimation("video_question/evaluation/star1/data.json")
                    binding.greatLottie.setImageAssetsFolder("video_question/evaluation/star1/images")
                }

                "2星" -> {
                    binding.greatLottie.setAnimation("video_question/evaluation/star2/data.json")
                    binding.greatLottie.setImageAssetsFolder("video_question/evaluation/star2/images")
                }

                "3星" -> {
                    binding.greatLottie.setAnimation("video_question/evaluation/star3/data.json")
                    binding.greatLottie.setImageAssetsFolder("video_question/evaluation/star3/images")
                }
            }

            binding.greatLottie.playAnimation()
        }
    }

    /**
     * 显示能量球动画
     */
    private fun showEnergyView() {
        initEnergyView()
        binding.energyParentParent.letVisible()

        // Over 200 ms the panel fades from 0.5 to 1 alpha and grows from 0.8 to 1 scale, both at
        // once.
        val alphaAnim = ObjectAnimator.ofFloat(binding.energyParent, View.ALPHA, 0.5f, 1f)
        val scaleXAnim = ObjectAnimator.ofFloat(binding.energyParent, View.SCALE_X, 0.8f, 1f)
        val scaleYAnim = ObjectAnimator.ofFloat(binding.energyParent, View.SCALE_Y, 0.8f, 1f)
        val animatorSet = AnimatorSet().apply {
            duration = 200
            playTogether(alphaAnim, scaleXAnim, scaleYAnim)
        }
        animatorSet.start()
    }

    private fun initEnergyView() {
        binding.scoreView.showStar(mScore)

        val layoutParams = binding.energyParent.layoutParams as ConstraintLayout.LayoutParams
        // For example, a score of 75 shows the heart star and takes the energy path. A score of 59
        // hides the heart and shows raiseWordsResult in the wide panel.
        if (mScore >= 60) {
            binding.heartStar.letVisible()

            // A null mBlock counts as no support. The panel then becomes invisible, so it still
            // keeps its layout space.
            if (mBlock?.hasEnergyVideoIdEnergySupport() != true) {
                binding.energyParent.letInvisible()
            } else {
                binding.energyParent.letVisible()
                binding.energyCount.setTextColor(Color.parseColor("#A52F22"))

                // The amount 1 here matches the "+1g" label and energyAnimCompleted(1). At the
                // limit the panel widens to dp_181 and no fly animation is played.
                if (mBlock?.checkEnergyReachedMax(1) == true) {
                    layoutParams.width = resources.getDimension(R.dimen.dp_181).toInt()
                    binding.energyCount.text = "能量已达上限啦"
                } else {
                    layoutParams.width = resources.getDimension(R.dimen.dp_119).toInt()
                    binding.energyCount.text = "+1g"
                    handEnergyAnim()
                }
            }
        } else {
            binding.heartStar.letGone()
            layoutParams.width = resources.getDimension(R.dimen.dp_181).toInt()
            binding.energyCount.setTextColor(Color.parseColor("#002C49"))
            binding.energyCount.text = mChild?.raiseWordsResult
        }

        // Setting layoutParams again applies the width chosen above.
        binding.energyParent.layoutParams = layoutParams
    }

    /**
     * 能量球收集动画
     */
    private fun handEnergyAnim() {
        // With no mBlock or an empty rect, nothing is animated and energyAnimCompleted is never
        // called.
        val rectF = mBlock?.energyEnergyViewRectF() ?: return
        if (rectF.width() <= 0 || rectF.height() <= 0) return

        binding.energyAnimStarIcon.letVisible()
        // Posting lets the icon be laid out after becoming visible, so left and top hold real
        // values.
        binding.energyAnimStarIcon.post {
            val endX = rectF.centerX()
            val endY = rectF.centerY()
            // The start point is the icon's own left/top, and the end point is the center of the
            // energy rect from mBlock.
            val startX = binding.energyAnimStarIcon.left.toFloat()
            val startY = binding.energyAnimStarIcon.top.toFloat()
            energyStarAnim(binding.energyAnimStarIcon, startX, startY, endX, endY) {
                binding.energyAnimStarIcon.letGone()
                // After the flight the icon is hidden and a gain of 1 is reported to mBlock.
                mBlock?.energyAnimCompleted(1)
            }
        }
    }
}
