/*
 * Shows a campaign progress bar with a moving index marker and a text label, and slides its
 * container vertically in or out. progressUpdate maps current/total onto a 0 to 1000 scale and
 * animates the bar and marker from the bar's present value. It also sets the label to a completion
 * message or a count. Two flags set from outside control visibility: showStatus, set through
 * currentShow, decides whether showBookResComponent restores alpha, and initHide delays the first
 * such restore by 600 ms. notifyTitleHeight pushes the content below a title area, which starts at
 * 71dp.
 */
package diyi.book.componnet

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brirafen.tools.extension.dpToPx
import com.brirafen.tools.extension.screenHeight
import com.brirafen.tools.extension.screenWidth
import com.jalrorix.util.Utils
import diyi.book.R
import diyi.book.bean.Progress
import kotlin.math.min

class DyCampProgressComponent(val context: Context, val progress: Progress?) : DyBaseComponent(context) {

    private var progressBar: ProgressBar? = null
    private var progressIndexView: View? = null
    private var progressInfoView: TextView? = null
    private var clLayout: ConstraintLayout? = null
    private var topSpace: View? = null
    /**
     * Set by initHide() and cleared by the first show that finds showStatus true.
     */
    private var initHide: Boolean = false

    //逻辑层当前是否是可以显示状态
    var showStatus = false
    /**
     * This default of 71dp is applied by initView until a caller passes a real title height.
     */
    private var topHeight = dpToPx(context, 71f).toInt()


    override fun getLayoutId(): Int {
        return R.layout.dy_camp_progress_component_layout
    }

    override fun initView(view: View?) {
        clLayout = view?.findViewById(R.id.clLayout)
        progressBar = view?.findViewById(R.id.progressBar)
        progressIndexView = view?.findViewById(R.id.progressIndexView)
        progressInfoView = view?.findViewById(R.id.progressInfoView)
        topSpace = view?.findViewById(R.id.topSpace)

        // With a null progress the bar stays at its layout default until progressUpdate is called
        // from outside.
        progress?.run {
            progressUpdate(progress.current, progress.total, progress.unit)
        }

        notifyTitleHeight(topHeight)

    }

    fun progressUpdate(
        current: Int,
        total: Int,
        unit: String?
    ) {
        // Returning early when total is zero or negative avoids dividing by zero on the next line.
        if (total <= 0) return
        // This is integer per-mille arithmetic. For example, 3 of 8 gives 3*1000/8 = 375, and a
        // current above total gives more than 1000.
        val progress = current * 1000 / total
        progressAnimation(progressBar?.progress ?: 0, progress)

        // At 1000 or more the label shows a completion text for the units g and 次 only. Any other
        // unit leaves it empty.
        if (progress >= 1000) {
            when {
                unit == "g" -> {
                    progressInfoView?.text = "获得${current}g"
                }
                unit == "次" -> {
                    progressInfoView?.text = "完成${current}次"
                }
                else -> {
                    progressInfoView?.text = ""
                }
            }
        } else {
            // Below completion the label reads, for example, "3/8g", or "3/8" when unit is null.
            progressInfoView?.text = current.toString() + "/" + total + (unit ?: "")

        }

    }

    private fun progressAnimation(progressStart: Int, progressEnd: Int) {

        // The marker travels across the smaller screen dimension, so the path is the same in
        // portrait and landscape.
        val maxSize = min(screenWidth(context), screenHeight(context))

        val valueAnimator = ValueAnimator.ofInt(progressStart, progressEnd).setDuration(300)
        valueAnimator.addUpdateListener {
            val value = it.animatedValue as Int
            progressBar?.progress = value
            // The point is shifted back by half of 39dp and then clamped to the range 0 to maxSize
            // minus 39dp. With maxSize 1080 px, density 3 and value 500, that gives 540 - 58.5 =
            // 481.5 px.
            var move = value / 1000f * maxSize - dpToPx(context, 39f / 2f)
            if (move < 0f) {
                move = 0f
            } else if (move > maxSize - dpToPx(context, 39f)) {
                move = maxSize - dpToPx(context, 39f)
            }

            val layoutParams = progressIndexView!!.layoutParams as (ConstraintLayout.LayoutParams)
            layoutParams.marginStart = move.toInt()
            progressIndexView?.layoutParams = layoutParams
        }
        valueAnimator.start()
    }

    fun showBookResComponent(show: Boolean) {
        val endY = dpToPx(context, 156f).toInt()
        // offsetY is 156dp minus the status bar height. It is how far above its resting Y the
        // layout starts when it slides in.
        val oldY = Utils.getStatusBarHeight(mContext)
        val offsetY = endY - oldY

        // The 500 ms budget is split by the ratio of endY to the second element of getScreenSize.
        // For example, 468/2340 = 0.2 gives a 100 ms duration and a 400 ms delay.
        val value = endY * 1.0f / Utils.getScreenSize(mContext)[1]
        val duration = (500 * value).toInt()
        val startDelay = (500 * (1 - value)).toInt()

        var animator: ObjectAnimator? = null
        if (show) {
            // When initHide was requested and showing is allowed, alpha comes back once after 600
            // ms and the flag is cleared. Otherwise alpha comes back at once, but only while
            // showStatus is true.
            if (initHide && showStatus) {
                initHide = false
                clLayout?.postDelayed(
                    {
                        viewVisible()
                    }, 600)
            } else if (showStatus) {
                viewVisible()
            }

            // Showing slides in after startDelay. Hiding, in the else branch, runs the reverse
            // slide with no delay.
            animator = ObjectAnimator.ofFloat(clLayout, View.Y, -offsetY.toFloat(), 0f)
            animator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                }
            })
            animator.startDelay = startDelay.toLong()
            animator.duration = duration.toLong()
        } else {
            animator = ObjectAnimator.ofFloat(clLayout, View.Y, 0f, -offsetY.toFloat())
            animator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                }
            })
            animator.startDelay = 0
            animator.duration = duration.toLong()
        }
        animator.start()
    }

    fun notifyTitleHeight(height: Int) {
        topHeight = height
        // Before initView topSpace is null, so only the height is stored, and initView later
        // applies it.
        topSpace?.let {
            val params = it.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = topHeight
            topSpace?.layoutParams = params
        }
    }

    /**
     * Only alpha changes here, so the layout keeps its space and can still receive touches.
     */
    fun viewInVisible() {
        clLayout?.alpha = 0f
    }

    fun viewVisible(){
        clLayout?.alpha = 1f
    }

    fun initHide(){
        initHide = true
    }

    /**
     * The argument is stored in showStatus unchanged, and showBookResComponent reads it when
     * deciding whether to restore alpha.
     */
    fun currentShow(hide: Boolean){
        showStatus = hide
    }
}
