package core.book.view

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import com.jalrorix.commonlib.view.WaveRecordingView

import diyi.book.R

/**
 * A follow-read evaluation panel that inflates its layout into itself and exposes its child views.
 * It also drives two looping voice animations and a WaveRecordingView countdown. showCountDownView
 * shows and slides in the animations, startCountDown runs the countdown, and hide stops both and
 * collapses the panel. Most methods dereference the children with !!, so every looked-up id has to
 * exist in the layout.
 */
class DyFollowReadEvaluationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var clickListener: OnEvaluationProgressIconClickListener? = null
    private var rootEvaluationView: View? = null
    var lottieView: LottieAnimationView? = null
    var lottieViewRight: LottieAnimationView? = null
    var recordingView: WaveRecordingView? = null
    var countdownText: TextView? = null
    var contentGroup: View? = null
    private var bgContentBottom: View? = null
    var tvContent: AppCompatTextView? = null
    var ivProgress: AppCompatImageView? = null
    private var tvLoading: TextView? = null
    var tvTitle: TextView? = null
    var quitImg: View? = null
    var quitTxt: View? = null

    init {
        // With this view as the root, the block works on this view itself, so the transparent
        // background applies to the whole panel.
        inflate(context, R.layout.dy_follow_read_evaluation_view, this).run {
            setBackgroundColor(Color.TRANSPARENT)
            initView(this)
        }
    }

    private fun initView(rootView: View) {
        rootEvaluationView = rootView.findViewById(R.id.root)
        lottieView = rootView.findViewById(R.id.follow_read_lottie_view)
        lottieViewRight = rootView.findViewById(R.id.follow_read_lottie_view_right)
        recordingView = rootView.findViewById(R.id.follow_read_evaluation_recording)
        tvContent = rootView.findViewById(R.id.follow_read_evaluation_tv_content)
        contentGroup = rootView.findViewById(R.id.follow_read_evaluation_content_group)
        bgContentBottom = rootView.findViewById(R.id.follow_read_bg_content_bottom)
        ivProgress = rootView.findViewById(R.id.follow_read_iv_evaluation_progress)
        countdownText = rootView.findViewById(R.id.follow_read_evaluation_countdown_text)
        tvTitle = rootView.findViewById(R.id.follow_read_evaluation_bottom_tv_title)
        tvLoading = rootView.findViewById(R.id.tv_follow_read_evaluation_loading)

        // Taps are forwarded only while a listener is set.
        ivProgress!!.setOnClickListener {
            clickListener?.onClick()
        }
        // Both animations share one asset and loop until cancelled in hide.
        lottieView!!.setAnimation("voice_lottie.json")
        lottieView!!.setRenderMode(RenderMode.HARDWARE)
        lottieView!!.loop(true)

        lottieViewRight!!.setAnimation("voice_lottie.json")
        lottieViewRight!!.setRenderMode(RenderMode.HARDWARE)
        lottieViewRight!!.loop(true)
        // Lets long evaluation text scroll inside tvContent once setMaxHeight limits its height.
        tvContent!!.movementMethod = ScrollingMovementMethod()

        quitImg = rootView.findViewById(R.id.quit_img)
        quitTxt = rootView.findViewById(R.id.quit_txt)
    }

    /**
     * Returns the progress icon's bounds in screen coordinates, or null if the icon was not found.
     * An icon at (100, 200) measuring 48x48 gives (100, 200, 148, 248). Before layout, the
     * measured size is 0.
     */
    fun getEvaluationRect(): RectF? {
        var rectF: RectF? = null
        ivProgress?.let {
            val width = it.measuredWidth
            val height = it.measuredHeight
            val location = IntArray(2)
            it.getLocationOnScreen(location)
            rectF = RectF(
                location[0].toFloat(),
                location[1].toFloat(),
                (width + location[0]).toFloat(),
                (height + location[1]).toFloat()
            )
        }
        return rectF
    }

    fun setMaxHeight(maxHeight: Int) {
        tvContent!!.maxHeight = maxHeight
    }

    fun showCountDownView() {
        lottieView!!.visibility = View.VISIBLE
        lottieView!!.playAnimation()
        lottieViewRight!!.visibility = View.VISIBLE
        lottieViewRight!!.playAnimation()
        // The left animation starts one width to the right and the right one starts one width to
        // the left. Both slide back to their place in 100ms.
        lottieView!!.translationX = lottieView!!.width.toFloat()
        lottieView!!.animate().translationX(0f).setDuration(100L).start()

        lottieViewRight!!.translationX = -lottieViewRight!!.width.toFloat()
        lottieViewRight!!.animate().translationX(0f).setDuration(100L).start()

        recordingView!!.showCountDown()
    }

    fun startCountDown(duration: Long) {
        recordingView!!.startCountDown(duration)
    }

    fun hide() {
        visibility = View.GONE
        // Stops the countdown and cancels both animations, not just hides them, so nothing keeps
        // running while the panel is gone.
        recordingView!!.stopCountDown()
        lottieView!!.visibility = View.GONE
        lottieViewRight!!.visibility = View.GONE
        lottieView!!.cancelAnimation()
        lottieViewRight!!.cancelAnimation()
    }

    fun setEvaluationContent(content: String?) {
        // Null or empty text hides the content view and keeps its previous text.
        if (TextUtils.isEmpty(content)) {
            tvContent!!.visibility = View.GONE
        } else {
            tvContent!!.text = content
            tvContent!!.visibility = View.VISIBLE
            // Resets the scroll so new text shows from its first line, not the old scroll
            // position.
            tvContent!!.scrollTo(0, 0)
        }
    }

    fun setEvaluationLoadingShowing(showing: Boolean) {
        tvLoading!!.visibility = if (showing) View.VISIBLE else View.GONE
    }

    /**
     * A new listener replaces the old one; null turns click forwarding off.
     */
    fun setOnEvaluationProgressIconClickListener(listener: OnEvaluationProgressIconClickListener?) {
        this.clickListener = listener
    }

    interface OnEvaluationProgressIconClickListener {
        fun onClick()
    }
}
