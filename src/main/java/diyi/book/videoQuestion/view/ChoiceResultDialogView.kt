/*
 * Shows the overlay that follows a video quiz choice. showChoiceResultDialog stores the answer
 * flag, the child item and the callback, then cuts a hole over the energy view's rect. On success
 * it plays the flower Lottie and then the score animation; on failure it goes straight to the
 * score animation. It also starts a countdown that runs the caller's callback and then release.
 * The score animation slides the background and balloon in, and when the balloon slide ends it
 * calls showStarAndEnergy to fill in the result text and possibly fly a star to the energy view.
 */
package diyi.book.videoQuestion.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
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
import diyi.book.bean.InteractChild
import diyi.book.databinding.VideoQuestionChoiceResultDialogViewLayoutBinding
import diyi.book.videoQuestion.callback.VideoInteractView

class ChoiceResultDialogView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : BaseQuestionResultDialogView(context, attrs, defStyleAttr) {

    /**
     * Read later by showStarAndEnergy for the video id and the wrong-answer text, so it must be
     * set before the score animation's transition ends.
     */
    private var mChild: InteractChild? = null
    private var mCorrect: Boolean = false

    /**
     * Supplies the energy rect, the energy checks and the correct count, and receives
     * energyAnimCompleted; every use is null-safe, so a null block skips the energy work.
     */
    internal var mBlock: VideoInteractView? = null
    /**
     * Set once in init with the view attached to this; the binding getter throws if it is read
     * while null.
     */
    private var _binding: VideoQuestionChoiceResultDialogViewLayoutBinding?
    private val binding get() = _binding!!

    init {
        _binding = VideoQuestionChoiceResultDialogViewLayoutBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    private fun isCorrect() = mCorrect

    fun showChoiceResultDialog(
        correct: Boolean, child: InteractChild, block: VideoInteractView?,
        countDown: () -> Unit
    ) {
        CommonLogger.functionEnter(
            "显示选择结果弹框",
            "ChoiceResultDialogView"
        )
        this.letVisible()
        mChild = child
        mBlock = block
        hollowedOutRectF(block?.energyEnergyViewRectF(), binding.hollowedOutView)
        // Must be assigned before the branch below and before the posted callbacks in
        // showScoreAnimator, because they all read it through isCorrect().
        mCorrect = correct
        if (isCorrect()) {
            playFlowerLottie()
            playSuccessSound()
        } else {
            showScoreAnimator()
            playFailureSound()
        }
        // The caller's countDown runs before release inside the completion block.
        startCountDown(binding.dialogRoot) {
            countDown()
            release()
        }
    }

    /**
     * Both sides use the same looping flower asset; showScoreAnimator is called at the end, so
     * each path reaches the score animation exactly once.
     */
    private fun playFlowerLottie() {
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
        // Clears earlier listeners so repeated shows keep only the one added below; the right
        // flower gets no listener and is hidden by the left one's.
        binding.leftFlowerLottie.removeAllAnimatorListeners()
        binding.leftFlowerLottie.playAnimation()
        binding.leftFlowerLottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding.rightFlowerLottie.letGone()
                binding.leftFlowerLottie.letGone()
            }
        })
        showScoreAnimator()
    }

    private fun showScoreAnimator() {
        // Posted so the work runs on a later main-thread pass, after the visibility change made in
        // showChoiceResultDialog.
        binding.dialogRoot.post {
            // The balloon Lottie only plays on a correct answer, but the balloon view is still
            // made visible and slid in on both paths.
            if (isCorrect()) {
                binding.balloonLottie.setAnimation("video_question/ball/data.json")
                binding.balloonLottie.setRenderMode(RenderMode.HARDWARE)
                binding.balloonLottie.loop(true)
                binding.balloonLottie.playAnimation()
            }
            // The background slides in after 500 ms and the balloon after 800 ms, so the balloon
            // follows 300 ms later; the end of the balloon slide triggers showStarAndEnergy.
            val transitionSet = TransitionSet()
            transitionSet.addTransition(
                Slide().setStartDelay(500).addTarget(binding.dialogBg)
            )
            transitionSet.addTransition(
                Slide().setStartDelay(800).addTarget(binding.balloonLottie).addListener(
                    object : TransitionListenerAdapter() {
                        override fun onTransitionEnd(transition: Transition) {
                            showStarAndEnergy()
                        }
                    }
                ))
            // Has to come before the visibility changes below so that TransitionManager captures
            // and animates them.
            TransitionManager.beginDelayedTransition(binding.dialogRoot, transitionSet)
            binding.dialogBg.letVisible()
            binding.balloonLottie.letVisible()
            // The two branches differ only in the success or error asset paths.
            if (isCorrect()) {
                binding.greatLottie.letVisible()
                binding.greatLottie.setAnimation("video_question/choice/success/data.json")
                binding.greatLottie.setImageAssetsFolder("video_question/choice/success/images")
                binding.greatLottie.visibility = View.VISIBLE
                binding.greatLottie.playAnimation()
            } else {
                binding.greatLottie.letVisible()
                binding.greatLottie.setAnimation("video_question/choice/error/data.json")
                binding.greatLottie.setImageAssetsFolder("video_question/choice/error/images")
                binding.greatLottie.visibility = View.VISIBLE
                binding.greatLottie.playAnimation()
            }
        }
    }

    internal fun showStarAndEnergy() {
        if (isCorrect()) {
            var correctCount = 0
            binding.correctParent.letVisible()
            binding.correctTxt.letVisible()
            binding.wrongTxt.letGone()


            // The energy label shows only when the video supports energy; it reads "+1g" or the
            // at-max text, and handEnergyAnim runs in both cases.
            if (mBlock?.hasEnergyVideoIdEnergySupport() == true) {
                binding.energyCount.letVisible()
                if (mBlock?.checkEnergyReachedMax(1) == true) {
                    binding.energyCount.text = "能量已达上限啦"
                } else {
                    binding.energyCount.text = "+1g"
                }
                handEnergyAnim()
            } else {
                binding.energyCount.letInvisible()
            }

            // correctCount stays 0 when mBlock is null, so the count text is hidden; a result of 3
            // shows "已答对3题".
            mBlock?.run {
                correctCount = selectCorrectQuestionsNum(mChild?.videoId)
            }

            if (correctCount > 0) {
                binding.correctTxt.letVisible()
                binding.correctTxt.text = "已答对${correctCount}题"
            } else {
                binding.correctTxt.letGone()
            }
            handleStarTxtAnim(binding.correctParent)
        } else {
            binding.wrongTxt.letVisible()
            // A null raiseWordsResult sets null text, so the label shows empty.
            binding.wrongTxt.text = mChild?.raiseWordsResult
            binding.correctParent.letGone()
            binding.correctTxt.letGone()
            handleStarTxtAnim(binding.wrongTxt)
        }
    }

    /**
     * Passes the star's laid-out left/top and the energy rect's centre to energyStarAnim. For
     * example, rect (100,200,140,240) gives (120,220). On completion it hides the star and reports
     * 1 to the block.
     */
    private fun handEnergyAnim() {
        val energyRectF = mBlock?.energyEnergyViewRectF() ?: return
        // A zero-size rect, for example when the energy view is not yet laid out, skips the
        // animation and the energyAnimCompleted call.
        if (energyRectF.width() <= 0 || energyRectF.height() <= 0) return
        binding.energyAnimStarIcon.letVisible()
        // Posted after letVisible so left and top hold laid-out values.
        binding.energyAnimStarIcon.post {
            val startX = energyRectF.centerX()
            val startY = energyRectF.centerY()
            energyStarAnim(
                binding.energyAnimStarIcon,
                binding.energyAnimStarIcon.left.toFloat(),
                binding.energyAnimStarIcon.top.toFloat(),
                startX, startY
            ) {
                binding.energyAnimStarIcon.letGone()
                mBlock?.energyAnimCompleted(1)
            }
        }
    }

    /**
     * A 200 ms pop from half alpha and 0.8 scale to full; the set's duration applies to all three
     * animators.
     */
    private fun handleStarTxtAnim(starTxtParentLL: View) {
        val alphaAnimator =
            ObjectAnimator.ofFloat(starTxtParentLL, View.ALPHA, 0.5F, 1.0F)
        val scaleXAnimator =
            ObjectAnimator.ofFloat(starTxtParentLL, View.SCALE_X, 0.8F, 1.0F)
        val scaleYAnimator =
            ObjectAnimator.ofFloat(starTxtParentLL, View.SCALE_Y, 0.8F, 1.0F)

        val animationSet = AnimatorSet()
        animationSet.duration = 200
        animationSet.playTogether(
            alphaAnimator, scaleXAnimator, scaleYAnimator
        )
        animationSet.start()
    }
}
