/*
 * Shows up to three star icons for a score. showStar maps the score to a star-level string and
 * sets each of the left, center and right icons to a full or empty image. It then hides all three
 * and reveals them in turn with a short pop animation. Each star's animator is created only when
 * the previous one ends, so the stars appear strictly left, then center, then right.
 */
package diyi.book.videoQuestion.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brirafen.common.listener.AnimationEndListener
import com.jalrorix.util.Utils
import diyi.book.R
import diyi.book.databinding.VideoQuestionScoreViewLayoutBinding

class EvaluationScoreView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    private var _binding: VideoQuestionScoreViewLayoutBinding? = null
    private val binding get() = _binding!!

    init {
        _binding = VideoQuestionScoreViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * For example, "2星" makes the left and center stars full and the right star empty.
     */
    fun showStar(score: Int) {
        val starLevel = Utils.getScoreStarLevel(score)
        // Alpha is reset to 0 so every star stays hidden until its turn. An unmatched level keeps
        // the previous images but still plays the reveal.
        binding.leftStar.alpha = 0f
        binding.centerStar.alpha = 0f
        binding.rightStar.alpha = 0f
        when (starLevel) {
            "0星" -> {
                binding.leftStar.setImageResource(R.drawable.img_score_empty)
                binding.centerStar.setImageResource(R.drawable.img_score_empty)
                binding.rightStar.setImageResource(R.drawable.img_score_empty)
            }

            "1星" -> {
                binding.leftStar.setImageResource(R.drawable.img_score_full)
                binding.centerStar.setImageResource(R.drawable.img_score_empty)
                binding.rightStar.setImageResource(R.drawable.img_score_empty)
            }

            "2星" -> {
                binding.leftStar.setImageResource(R.drawable.img_score_full)
                binding.centerStar.setImageResource(R.drawable.img_score_full)
                binding.rightStar.setImageResource(R.drawable.img_score_empty)
            }

            "3星" -> {
                binding.leftStar.setImageResource(R.drawable.img_score_full)
                binding.centerStar.setImageResource(R.drawable.img_score_full)
                binding.rightStar.setImageResource(R.drawable.img_score_full)
            }
        }

        handleAnimator(binding.leftStar, binding.centerStar, binding.rightStar)
    }

    /**
     * 依次播放左、中、右星星动画
     */
    private fun handleAnimator(left: ImageView, center: ImageView, right: ImageView) {
        // Because of the chaining, the three 200 ms animations run back to back, about 600 ms in
        // total.
        getAnimator(left)
            .addListener(object : AnimationEndListener() {
                override fun onAnimationEnd(animation: Animator) {
                    getAnimator(center)
                        .addListener(object : AnimationEndListener() {
                            override fun onAnimationEnd(animation: Animator) {
                                getAnimator(right)
                            }
                        })
                }
            })
    }

    private fun getAnimator(view: ImageView): ValueAnimator {
        // The value runs 0 → 1.3 → 1 linearly over 200 ms, giving an overshoot pop. The same value
        // drives alpha and both scales.
        val animator = ValueAnimator.ofFloat(0f, 1.3f, 1f)
            .setDuration(200)
            .apply {
                interpolator = LinearInterpolator()
            }
        // The animator is started here before any caller adds a listener, so getAnimator returns
        // an animator that is already running.
        animator.start()
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            view.alpha = value
            view.scaleX = value
            view.scaleY = value
        }
        return animator
    }

}
