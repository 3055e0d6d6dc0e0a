/*
 * Runs a step-by-step walkthrough of the follow-read feature on the current page by laying Lottie
 * animations, a highlighted focus view and recorded voice prompts over DyFollowReadComponent.
 * showGuide picks the first usable track and enters step 1. showGuide2, showGuide3 and showGuide4
 * each act only when guideStepCount holds the step they expect, so callers must invoke them in
 * order. trackInfoBean, set in showGuide, is shared by the later steps. The delayed second voice
 * prompt is a posted Runnable that the step-1 tap and release both cancel, and handleGuideEnd
 * records the guide as shown before handing control back to the follow-read component.
 */
package diyi.book.componnet

import android.animation.Animator
import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieDrawable
import com.jalrorix.util.AppPrefs
import com.jalrorix.util.LogHelper
import com.jalrorix.util.Utils
import diyi.book.bean.PagesDTO.TrackInfoBean
import diyi.book.controller.DyBaseClickReadController
import jalrorix.booksdk.ClickTracker

class DyGuideFollowComponent(context: Context, private val component: DyFollowReadComponent) : GuideBaseComponent(context) {
    /**
     * Current guide step: 0 until showGuide1, then 1, 2 or 3 as showGuide1, showGuide2 and
     * showGuide3 run; the step methods compare against it to refuse out-of-order calls.
     */
    private var guideStepCount = 0
    /**
     * Track the guide highlights, chosen in showGuide; showGuide2 dereferences it with !!, so a
     * successful showGuide must have set it first.
     */
    var trackInfoBean: TrackInfoBean? = null

    override fun attach(controller: DyBaseClickReadController) {
        super.attach(controller)
        LogHelper.logMessage(TAG, Log.VERBOSE, "attach")
        ClickTracker.getInstance().trackEvent(mContext, controller.bookItem.bookid, "点击跟读引导", controller.currentPage.id.toString())
    }

    override fun release() {
        super.release()
        LogHelper.logMessage(TAG, Log.VERBOSE, "release")
        // Cancels a pending second voice prompt so it cannot play after the component is released.
        focusView.removeCallbacks(showVoice2Runnable)
    }

    override fun initView(view: View) {
        super.initView(view)
        // The overlay stays hidden until showGuide1 makes it visible.
        view.visibility = View.GONE
    }

    override fun showGuide() {
        trackInfoBean = correctFollowReadBean
        // With no usable track on the page, the guide removes itself instead of showing.
        if (!trackCanUse(trackInfoBean)) {
            mController.removeComponent(this)
            LogHelper.logMessage(TAG, Log.INFO, "trackCanUse is not,we will quit")
            return
        }
        component.onGuideStart()
        mediaPlayer.play("file:///android_asset/guid_follow_read_voice/guid_follow_read_voice1.mp3")
        // Tapping the highlighted track in step 1 cancels the pending second prompt, forwards the
        // tap to the follow-read component and hides the focus view.
        showGuide1(trackInfoBean) { v: View? ->
            focusView.removeCallbacks(showVoice2Runnable)
            component.onTrackClicked(trackInfoBean)
            focusView.visibility = View.GONE
            component.setBgShowing(true)
        }
    }

    override fun handleGuideEnd() {
        super.handleGuideEnd()
        // The shown flag is written only once.
        if (!AppPrefs.isDyFollowReadGuideShown(mContext)) {
            AppPrefs.setDyFollowReadGuideShown(mContext)
        }
        component.onGuideEnd()
    }

    fun guideStep(): Int {
        return guideStepCount
    }

    private fun showGuide1(trackInfoBean: TrackInfoBean?, onClickListener: View.OnClickListener) {
        component.setTabShowing(false)
        component.bgView!!.setSingleClicking(component.findEvaluationTrackInfo(trackInfoBean!!.track_id))
        focusView.visibility = View.GONE
        LogHelper.logMessage(TAG, Log.VERBOSE, "showGuide1")
        guideStepCount = 1
        view.visibility = View.VISIBLE
        guideLottieTextView.visibility = View.GONE
        focusView.canBeClickTwice(true)
        cl_btn.visibility = View.GONE
        val pandding = Utils.dp2px(mContext, 4f)
        var x: Float = trackInfoBean.trackRect.left.toFloat()
        // Adding globalRect.top shifts the track's top and bottom into the vertical coordinates
        // used to place the overlay views below.
        var y: Float = trackInfoBean.trackRect.top + trackInfoBean.globalRect.top
        var width: Float = trackInfoBean.trackRect.right.toFloat()
        val height: Float = trackInfoBean.trackRect.bottom + trackInfoBean.globalRect.top
        guideLottieTextView.visibility = View.VISIBLE
        guideLottieTextView.setAnimation("follow_read_lottie/data.json")
        guideLottieTextView.imageAssetsFolder = "follow_read_lottie/images"
        guideLottieTextView.repeatCount = LottieDrawable.INFINITE
        guideLottieTextView.repeatMode = LottieDrawable.RESTART
        guideLottieTextView.playAnimation()
        calculateGuidLottieTextViewLocation(guideLottieTextView, y, height)
        val visibleRect = Rect()
        guideLottieTextView.getGlobalVisibleRect(visibleRect)
        showVisibleAnimation(guideLottieTextView, visibleRect, null)
        guideLottieTapView.visibility = View.VISIBLE
        var layoutParams = guideLottieTapView.layoutParams as ConstraintLayout.LayoutParams
        // Offsets the tap animation from the track's bottom-right corner, e.g. track bottom 300
        // with globalRect.top 100 gives height 400, and with tapHalfH 50 the top margin is 350.
        layoutParams.topMargin = (height - tapHalfH).toInt()
        layoutParams.leftMargin = (trackInfoBean.trackRect.right - tapHalfW).toInt()
        guideLottieYanHuaView.visibility = View.GONE
        tvGuideSkip.visibility = View.VISIBLE
        // The second prompt follows once the first, started by showGuide, has had time to play.
        focusView.postDelayed(showVoice2Runnable, 3000L)
        focusView.setOnClickListener(onClickListener)
        focusView.setOnLongClickListener(null)
    }

    fun hideGuide() {
        guideLottieTextView.visibility = View.GONE
        guideLottieTapView.visibility = View.GONE
    }

    fun showGuide2(): Boolean {
        LogHelper.logMessage(TAG, Log.VERBOSE, "showGuide2")
        // Only valid straight after step 1; returns false otherwise so the caller knows nothing
        // changed.
        if (guideStepCount != 1) return false
        guideStepCount = 2
        guideLottieTextView.visibility = View.GONE
        focusView.canBeClickTwice(true)
        cl_btn.visibility = View.GONE
        val pandding = Utils.dp2px(mContext, 4f)
        var x: Float = trackInfoBean!!.trackRect.left.toFloat()
        var y: Float = trackInfoBean!!.trackRect.top + trackInfoBean!!.globalRect.top
        var width: Float = trackInfoBean!!.trackRect.right.toFloat()
        val height: Float = trackInfoBean!!.trackRect.bottom + trackInfoBean!!.globalRect.top
        guideLottieTextView.visibility = View.VISIBLE
        guideLottieTextView.setAnimation("follow_read_lottie2/data.json")
        guideLottieTextView.imageAssetsFolder = "follow_read_lottie2/images"
        guideLottieTextView.repeatCount = LottieDrawable.INFINITE
        guideLottieTextView.repeatMode = LottieDrawable.RESTART
        guideLottieTextView.playAnimation()
        calculateGuidLottieTextViewLocation(guideLottieTextView, y, height)
        val visibleRect = Rect()
        guideLottieTextView.getGlobalVisibleRect(visibleRect)
        showVisibleAnimation(guideLottieTextView, visibleRect, null)
        guideLottieTapView.visibility = View.GONE
        guideLottieYanHuaView.visibility = View.GONE
        // Clearing both listeners makes taps on the focus view do nothing during step 2.
        focusView.setOnClickListener(null)
        focusView.setOnLongClickListener(null)
        mediaPlayer.play("file:///android_asset/guid_follow_read_voice/guid_follow_read_voice3.mp3")
        tvGuideSkip.visibility = View.VISIBLE
        return true
    }

    fun showGuide3(chooseViewRect: RectF) {
        // Runs before the step check, so the single-click target is cleared even when the call is
        // refused.
        component.bgView!!.setSingleClicking(null)
        LogHelper.logMessage(TAG, Log.VERBOSE, "showGuide3")
        if (guideStepCount != 2) return
        guideStepCount = 3
        resetFocusView()
        focusView.visibility = View.VISIBLE
        focusView.canBeClickTwice(true)
        cl_btn.visibility = View.GONE
        // Both posted blocks run later on the focus view's queue in posting order, so the
        // component is prepared and the overlay shown before the circle and animations are laid
        // out.
        focusView.post {
            component.onGuidePrepare()
            view.visibility = View.VISIBLE
        }
        focusView.post {
            // Circle radius is half the chosen view's width plus 15, e.g. a 100-wide view gives
            // 65.
            focusView.addCircle(chooseViewRect, chooseViewRect.width() / 2 + 15)
            guideLottieTextView.visibility = View.VISIBLE
            guideLottieTextView.setAnimation("follow_read_lottie3/data.json")
            guideLottieTextView.imageAssetsFolder = "follow_read_lottie3/images"
            guideLottieTextView.repeatCount = LottieDrawable.INFINITE
            guideLottieTextView.repeatMode = LottieDrawable.RESTART
            guideLottieTextView.playAnimation()
            calculateGuidLottieTextViewLocation(guideLottieTextView, chooseViewRect.top, chooseViewRect.bottom)
            var layoutParams = guideLottieTextView.layoutParams as ConstraintLayout.LayoutParams
            // Top margin is half of the screen height minus 140dp, e.g. 2000 px and 140dp = 420 px
            // give 790.
            layoutParams.topMargin = (screenHeight - Utils.dp2px(mContext, 140f)) / 2
            val visibleRect = Rect()
            guideLottieTextView.getGlobalVisibleRect(visibleRect)
            showVisibleAnimation(guideLottieTextView, visibleRect, null)
            guideLottieTapView.visibility = View.VISIBLE
            layoutParams = guideLottieTapView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = chooseViewRect.top.toInt()
            layoutParams.leftMargin = chooseViewRect.left.toInt()

            guideLottieYanHuaView.visibility = View.GONE
            tvGuideSkip.visibility = View.VISIBLE
        }
        mediaPlayer.play("file:///android_asset/guid_follow_read_voice/guid_follow_read_voice4_2.mp3")
        // Tapping the focus view calls showGuide4, which proceeds only when guideStepCount is 2.
        focusView.setOnClickListener { showGuide4() }
        focusView.setOnLongClickListener(null)
    }

    fun hideGuide2() {

    }

    fun showGuide4() {
        // Proceeds only from step 2 and leaves guideStepCount unchanged.
        if (guideStepCount != 2) {
            return
        }
        LogHelper.logMessage(TAG, Log.VERBOSE, "showGuide4")
        // Stops the prompt still playing before the final one starts.
        mediaPlayer.stop()
        resetFocusView()
        guideLottieYanHuaView.visibility = View.GONE
        guideLottieTextView.visibility = View.VISIBLE
        guideLottieTextView.setAnimation("follow_read_lottie4/data.json")
        guideLottieTextView.imageAssetsFolder = "follow_read_lottie4/images"
        guideLottieTextView.repeatCount = LottieDrawable.INFINITE
        guideLottieTextView.repeatMode = LottieDrawable.RESTART
        guideLottieTextView.playAnimation()
        var layoutParams = guideLottieTextView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = (screenHeight - Utils.dp2px(mContext, 140f)) / 2
        focusView.setOnClickListener(null)
        // The end button finishes the guide through handleGuideEnd.
        ivEnd.setOnClickListener { handleGuideEnd() }
        val visibleRect = Rect()
        guideLottieTextView.getGlobalVisibleRect(visibleRect)
        showVisibleAnimation(guideLottieTextView, visibleRect, object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // The end button is revealed only after the text animation's entrance has finished.
            override fun onAnimationEnd(animation: Animator) {
                ivEnd.visibility = View.VISIBLE
                val rect = Rect()
                ivEnd.getGlobalVisibleRect(rect)
                showVisibleAnimation(ivEnd, rect, null)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        mediaPlayer.play("file:///android_asset/guid_follow_read_voice/guid_follow_read_voice5.mp3")
        tvGuideSkip.visibility = View.VISIBLE
    }

    /**
     * Returns the first track on the current page with both rects set and is_evaluation not equal
     * to "1"; TextUtils.equals treats a null is_evaluation as unequal, so such tracks qualify.
     * Yields null when the list is null, empty or has no match.
     */
    private val correctFollowReadBean: TrackInfoBean?
        get() {
            val dyPageBean = mController.currentPage
            if (dyPageBean.track_info != null && dyPageBean.track_info.size > 0) {
                for (trackInfoBean in dyPageBean.track_info) {
                    if (trackInfoBean != null
                            && trackInfoBean.trackRect != null && trackInfoBean.globalRect != null
                            && !TextUtils.equals(trackInfoBean.is_evaluation, "1")) {
                        return trackInfoBean
                    }
                }
            }
            return null
        }

    private val showVoice2Runnable: Runnable = Runnable { mediaPlayer.play("file:///android_asset/guid_follow_read_voice/guid_follow_read_voice2.mp3") }

    companion object {
        private const val TAG = "DyGuideFollowComponent"
    }
}
