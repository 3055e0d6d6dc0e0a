/*
 * Shows a voice-evaluation question over a video. The record panel slides up and may play a guide
 * animation, and pressing record starts an evaluation through the inherited mBlock. The evaluation
 * callback starts the timed recording and the wave animations. When a result arrives it may report
 * energy and opens a score dialog. Closing that dialog hides the question, writes the score and
 * the serialized result onto the child, and reports the answer. showView must run first, because
 * initListener stores the child in mChild and energyReport reads its video id from there.
 */
package diyi.book.videoQuestion.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.brirafen.common.listener.AnimationEndListener
import com.brirafen.core_evaluation.bean.EvalResult
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible
import com.brirafen.tools.preferences.BookPreferences
import com.brirafen.tools.utils.CommonLogger
import com.brirafen.tools.utils.GsonUtil
import diyi.book.R
import diyi.book.bean.InteractChild
import diyi.book.databinding.VideoQuestionEvaluationQuestionViewLayoutBinding
import diyi.book.videoQuestion.callback.VideoStateListener
import diyi.book.videoQuestion.helper.DyFragmentVideoInteractHelper
import diyi.book.videoQuestion.helper.VideoQuestionHelper

class EvaluationQuestionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseQuestionView(context, attrs, defStyleAttr) {

    /**
     * Set once in init; the binding getter throws if it is read while this is still null.
     */
    private var _binding: VideoQuestionEvaluationQuestionViewLayoutBinding? = null
    /**
     * Assigned in initListener; until then energyReport passes a null video id.
     */
    private var mChild: InteractChild? = null

    internal val binding: VideoQuestionEvaluationQuestionViewLayoutBinding
        get() = _binding!!

    init {
        _binding = VideoQuestionEvaluationQuestionViewLayoutBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        setBottomImageViewBackground(binding.bottomBackground)
    }

    override fun showView(child: InteractChild) {
        CommonLogger.functionEnter("showView", "child：${child}", "EvaluationQuestionView")
        // Posting waits until layout has given the record view a height, so the panel starts
        // exactly one panel height below its resting place and slides up to zero; the guide plays
        // only after that slide ends.
        binding.voiceRecordView.post {
            binding.voiceRecordView.letVisible()

            val oa = ObjectAnimator.ofFloat(
                binding.voiceRecordView, View.TRANSLATION_Y,
                binding.voiceRecordView.height.toFloat(), 0f
            )
            oa.addListener(object : AnimationEndListener() {
                override fun onAnimationEnd(animation: Animator) {
                    playClickGuide()
                }
            })
            oa.duration = 300
            oa.start()
        }
        // Runs right away, before the posted animation, so the record listener and mChild are in
        // place by the time the panel appears.
        initListener(child)
    }

    override fun hideView() {
        CommonLogger.functionEnter("hideView", "EvaluationQuestionView")
        VideoQuestionHelper.hideVideoQuestionView(mParentView)
    }

    override fun energyReport() {
        CommonLogger.functionEnter("energyReport", "EvaluationQuestionView")
        // The amount 1 matches the checkEnergyReachedMax(1) check made before onResult calls this.
        mBlock?.interactEnergyReport(mChild?.videoId, 1)
    }

    override fun userAnswerReport(child: InteractChild) {
        CommonLogger.functionEnter("userAnswerReport", "InteractChild：${child}", "EvaluationQuestionView")
        mBlock?.postRequestVideoInteractReport(child, null)
    }

    private fun initListener(child: InteractChild) {
        mChild = child
        binding.voiceRecordView.setOnRecordListener(object : VideoStateListener {
            override fun onStart() {
            }

            fun progress(angle: Float) {
            }

            // Hides the guide as soon as recording is requested; the recorder itself starts only
            // once the evaluation reports its allowed duration in onEvalDuration.
            override fun onPreStart() {
                hideGuideLottieView()
                mBlock?.startEvaluation(object : DyFragmentVideoInteractHelper.EvaluationCallback {
                    override fun onEvalDuration(duration: Long) {
                        CommonLogger.functionEnter("onEvalDuration", "duration===$duration")
                        showWaveLottieAndTips()
                        binding.voiceRecordView.setMaxDurationAndStartRecord(duration)
                    }

                    override fun onEvalErr(errCode: Int, errMsg: String) {
                        CommonLogger.functionEnter(
                            "onEvalErr", "errCode:${errCode},errMsg:${errMsg}"
                        )
                        Toast.makeText(context, "评测出现异常", Toast.LENGTH_SHORT).show()
                        // The recording is stopped on an error so it does not keep running without
                        // an evaluation behind it.
                        binding.voiceRecordView.stopRecord()
                    }

                    override fun onResult(result: Any?) {
                        CommonLogger.functionEnter("onResult", "===onResult==$result")
                        // Any result that is not an EvalResult ends here, with no dialog and no
                        // report.
                        val evalResult = result as? EvalResult ?: return
                        // toInt truncates, so a score of 59.9 becomes 59 and fails the 60
                        // threshold below; a null mBlock makes both checks fail, so no energy is
                        // reported.
                        val score = evalResult.score.toInt()
                        // A passing score earns energy unless today's maximum is already reached
                        if (score >= 60 && mBlock?.checkEnergyReachedMax(1) == false
                            && mBlock?.hasEnergyVideoIdEnergySupport() == true
                        ) {
                            energyReport()
                        }
                        // The lambda runs when the result dialog is closed; the score and
                        // evaluation JSON are written onto the child after hideView and just
                        // before userAnswerReport, so the report carries them.
                        binding.resultView.showEvaluationResultDialog(
                            score, child, mBlock
                        ) {
                            CommonLogger.commonLogger("隐藏评测结果弹框", "EvaluationQuestionView")
                            hideView()
                            child.totalScore = score
                            child.evalInfo = GsonUtil.createGsonString(evalResult)
                            userAnswerReport(child)
                        }
                    }

                    override fun onRecordStop() {
                        CommonLogger.functionEnter("onRecordStop")
                    }
                })
            }

            // Stops the evaluation, pauses the looping waves started in showWaveLottieAndTips and
            // fades out the panel.
            override fun onFinish() {
                mBlock?.stopEvaluation()
                hideGuideLottieView()
                binding.leftWaveLottie.pauseAnimation()
                binding.rightWaveLottie.pauseAnimation()
                hideVoiceRecordView()
            }

        })
    }

    private fun hideVoiceRecordView() {
        // Only alpha is animated here, so the panel's visibility is left as it was.
        hideBackgroundAlpha(binding.bottomBackground)
        val bottomAnim = ObjectAnimator.ofFloat(
            binding.voiceRecordViewParent, View.ALPHA, 1f, 0f
        )
        bottomAnim.duration = 400
        bottomAnim.start()
    }


    internal fun showWaveLottieAndTips() {
        binding.bottomTips.letVisible()
        // The tips slide up by dp_20 into place while the two wave animations start; a repeat
        // count of Int.MAX_VALUE keeps the waves looping until onFinish pauses them.
        val bottomTipsAnim = ObjectAnimator.ofFloat(
            binding.bottomTips, View.TRANSLATION_Y, resources.getDimension(R.dimen.dp_20), 0f
        )
        bottomTipsAnim.duration = 200
        bottomTipsAnim.start()
        binding.leftWaveLottie.letVisible()
        binding.leftWaveLottie.setAnimation("video_question/wave/data.json")
        binding.leftWaveLottie.repeatCount = Int.MAX_VALUE
        binding.leftWaveLottie.repeatMode = ValueAnimator.RESTART
        binding.leftWaveLottie.playAnimation()

        binding.rightWaveLottie.letVisible()
        binding.rightWaveLottie.setAnimation("video_question/wave/data.json")
        binding.rightWaveLottie.repeatCount = Int.MAX_VALUE
        binding.rightWaveLottie.repeatMode = ValueAnimator.RESTART
        binding.rightWaveLottie.playAnimation()
    }

    private fun hideGuideLottieView() {
        // Pausing before hiding stops the guide even if it is still mid-play when recording
        // begins.
        binding.guideLottie.pauseAnimation()
        binding.guideLottie.letGone()
    }

    internal fun playClickGuide() {
        // The guide animation is shown at most three times
        val count = BookPreferences.video_question_evaluation_guide
        if (count >=3){
            return
        }
        // The counter is saved before the animation plays, so a stored 2 becomes 3 and this
        // becomes the last showing; the next call returns early.
        BookPreferences.video_question_evaluation_guide = count+1
        binding.guideLottie.letVisible()
        binding.guideLottie.setAnimation("video_question/evaluation/guide/data.json")
        binding.guideLottie.setImageAssetsFolder("video_question/evaluation/guide/images")
        // One repeat means the guide plays twice before the end listener hides it.
        binding.guideLottie.repeatCount = 1
        binding.guideLottie.repeatMode = ValueAnimator.RESTART
        binding.guideLottie.addAnimatorListener(object : AnimationEndListener() {
            override fun onAnimationEnd(animation: Animator) {
                binding.guideLottie.letGone()
            }
        })
        binding.guideLottie.playAnimation()
    }

}
