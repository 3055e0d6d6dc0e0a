/*
 * A book screen's title bar, built on DyTitleBaseComponent, that picks its layout by full-screen
 * mode, binds a back button, a task Lottie view, a shadow view and a top image, and sends their
 * clicks to mController. initView must run first, because it binds the lateinit views that later
 * methods read; it also reports the top image height to the controller once that image is laid
 * out. When a book magic request succeeds, the top image is replaced from the book's bgStyle, and
 * on the first success only the component registers with energyHelper and fades in. Task Lottie
 * visibility is gated by isTaskLottieShow, which changeStudyCampLottie sets.
 */
package diyi.book.componnet

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.RectF
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.brirafen.common.listener.AnimationEndListener
import com.brirafen.tools.extension.isPad
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible
import com.brirafen.tools.utils.CommonLogger
import com.brirafen.tools.utils.Logger
import com.jalrorix.tools.GlideUtil
import com.jalrorix.tools.StringUtils
import com.jalrorix.util.Utils
import diyi.book.R
import app.book.helper.DyTitleOutShadowView
import jalrorix.booksdk.bean.BookMagicInfo
import jalrorix.booksdk.util.ScreenUtils
import jalrorix.booksdk.view.ClickReadTabView

class DyTitleCampProComponent(val context: Context)
    : DyTitleBaseComponent(context) {
    private val TAG = "DyTitleCampProComponent"
    private lateinit var topScrollView: ImageView
    private lateinit var back: ClickReadTabView
    private lateinit var cl_root: ConstraintLayout
    private var taskLottie: LottieAnimationView? = null
    /**
     * Gate for showTaskLottie and hideTaskLottie. It stays false until changeStudyCampLottie
     * receives two non-empty strings, and while it is false both calls do nothing.
     */
    private var isTaskLottieShow = false
    private lateinit var bgShadow: DyTitleOutShadowView
    private lateinit var titlebarlayout: ConstraintLayout
    /**
     * Lets onRequestBookMagicSuccess register with energyHelper and run initAnimation only once;
     * later successes only refresh the top image and run the base handling.
     */
    private var isFirstEnter = true

    override fun getLayoutId(): Int {
        "${ScreenUtils.isFullScreen(mContext)}AAAAAAAAAAA"
        // The same isFullScreen check picks the top drawable in initTopBgImage, so the _all layout
        // is paired with the _all drawables.
        return if (ScreenUtils.isFullScreen(mContext)) {
            R.layout.dy_click_new_component_title_camp_all
        } else {
            R.layout.dy_click_new_component_title_camp
        }
    }

    override fun initView(view: View?) {
        // view is force-unwrapped, so initView needs a non-null view; a null one throws here
        // before any field is bound.
        bgShadow = view!!.findViewById<DyTitleOutShadowView>(R.id.ball_group_bg_view)
        topScrollView = view.findViewById<ImageView>(R.id.top_scroll)
        titlebarlayout = view.findViewById<ConstraintLayout>(R.id.titlebarlayout)
        back = view.findViewById<ClickReadTabView>(R.id.back)
        cl_root = view.findViewById<ConstraintLayout>(R.id.cl_root)
        taskLottie = view.findViewById(R.id.taskLottie)
        back.setOnTouchListener(object : ClickReadTabView.OnTouchSimpleListener() {
            override fun onClick() {
                // When bookState is 8, tapping back opens the answer panel; in any other state it
                // exits the book.
                if (mController.bookState == 8) {
                    mController.showAnswerPanel()
                } else {
                    mController.exitBook()
                }
            }
        })
        taskLottie?.setOnClickListener {
            // A tap opens the study camp task only while the Lottie view is VISIBLE.
            if (taskLottie?.visibility == View.VISIBLE) {
                mController.showStudyCampTask()
            }
        }

        initTopBgImage()
    }

    private fun initTopBgImage() {
        // Report the top image height to the controller once it has been laid out
        topScrollView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val height = topScrollView.height
                // A height of 0 means the image is not laid out yet, so the listener stays
                // registered. The first non-zero height is sent to onPageSelected, and then the
                // listener removes itself so it reports only once.
                if (height != 0) {
                    Logger.d(TAG, "energy bg height:$height")
                    mController.onPageSelected(topScrollView.height)
                    topScrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
        if (ScreenUtils.isFullScreen(mContext)) {
            Logger.d(TAG, "${mController.originEngineType.name}")
            topScrollView.setImageResource(if (mController.isCubeCampOrRead()) R.drawable.click_new_top_day_new_all_read else R.drawable.click_new_top_day_new_all)
        } else {
            topScrollView.setImageResource(if (mController.isCubeCampOrRead()) R.drawable.click_new_top_day_new_read else R.drawable.click_new_top_day_new)
        }

        // The pad check runs after the full-screen choice and overwrites it, so on a pad the pad
        // drawable wins. In each branch the _read variant is used when isCubeCampOrRead is true.
        if (mContext.isPad()) {
            topScrollView.setImageResource(if (mController.isCubeCampOrRead()) R.drawable.click_new_top_day_new_pad_read else R.drawable.click_new_top_day_new_pad)
        }
    }

    override fun hideEnergyStudy() {
        checkrootview.letGone()
    }

    override fun showEnergyStudy() {
        checkrootview.letVisible()
    }

    override fun setBgShadowShowing(showing: Boolean) {
        // Hands checkrootview to componentStateManager as its container layout before
        // getContainerRect is queried.
        checkrootview?.apply { mController.componentStateManager.containerLayout = this }
        bgShadow.visibility = if (showing) View.VISIBLE else View.GONE
        Utils.dp2px(mContext, 31f)
        mController.componentStateManager.getContainerRect()
        // Uses the uncheck background while the shadow shows; otherwise it picks the night or day
        // background by Utils.isNightMode.
        checkrootview.setBackgroundResource(
            if (showing) R.drawable.bg_magic_title_bg_uncheck else (if (Utils.isNightMode()) R.drawable.bg_magic_title_bg_night else R.drawable.bg_magic_title_bg)
        )
        // The check-in circle colour switches between two fixed values, following the shadow
        // state.
        mCheckInView.normalCircleColor = if (showing) -2147467377 else -2142280830
    }

    override fun onRequestBookMagicSuccess(bookMagicInfo: BookMagicInfo?) {
        // The top image is refreshed on every success, before the base class handles the result.
        setTopThemeBg()
        super.onRequestBookMagicSuccess(bookMagicInfo)
        "${bookMagicInfo == null}"
        if (!isFirstEnter) return
        isFirstEnter = false
        mController.energyHelper.setComponent(this)
        initAnimation(true)
    }

    override fun showTaskLottie() {
        if (!isTaskLottieShow) {
            return
        }
        taskLottie?.letVisible()
    }

    override fun hideTaskLottie() {
        if (!isTaskLottieShow) {
            return
        }
        taskLottie?.letGone()
    }

    /**
     * Loads the animation from url and plays it. At the end it pauses, clears every animator
     * listener on taskLottie (not only this one), and then runs callback. It does not consult
     * isTaskLottieShow.
     */
    override fun playUrgeLottie(url: String, callback: () -> Unit) {
        taskLottie?.setAnimationFromUrl(url)
        taskLottie?.playAnimation()
        taskLottie?.addAnimatorListener(object : AnimationEndListener() {
            override fun onAnimationEnd(animation: Animator?) {
                taskLottie?.pauseAnimation()
                taskLottie?.removeAllAnimatorListeners()
                callback()
            }
        })
    }

    /**
     * first is passed to setAnimation and second to setImageAssetsFolder. If either is empty, the
     * method returns with the flag and visibility unchanged. If both are set, the view is enabled,
     * shown, played once and paused at the end.
     */
    override fun changeStudyCampLottie(lottieResource: Pair<String, String>) {
        if (lottieResource == null) {
            isTaskLottieShow = false
            hideTaskLottie()
            CommonLogger.functionEnter(
                "changeStudyCampLottie",
                "lottieResource为null"
            )
            return
        }
        if (TextUtils.isEmpty(lottieResource.first) || TextUtils.isEmpty(lottieResource.second)) {
            return
        }
        isTaskLottieShow = true
        showTaskLottie()
        taskLottie?.setAnimation(lottieResource.first)
        taskLottie?.setImageAssetsFolder(lottieResource.second)
        taskLottie?.playAnimation()

        taskLottie?.addAnimatorListener(object : AnimationEndListener() {
            override fun onAnimationEnd(animation: Animator?) {
                taskLottie?.pauseAnimation()
                taskLottie?.removeAllAnimatorListeners()

            }
        })
    }

    private fun setTopThemeBg() {
        val imageView = topScrollView
        // Returns without touching the image if any link from mController down to bookBgStyle is
        // null, so the drawable from initTopBgImage stays.
        if (mController == null || mController.newBook == null || mController.newBook.data == null || mController.newBook.data.bookBgStyle == null){
            return
        }
           val bgStyle = mController.newBook.data.bookBgStyle
           // A pad uses book_top_image_ipad, and other devices use book_top_image. An empty value
           // leaves the current drawable in place.
           val book_top_image_ipad: String = if (mContext.isPad()) bgStyle.book_top_image_ipad else bgStyle.book_top_image;
           if (!StringUtils.isEmpty(book_top_image_ipad)) {
               GlideUtil.load2(mContext,book_top_image_ipad,imageView);
           }
    }

    class TitleShowListener : AnimatorListenerAdapter() {

        override fun onAnimationStart(animation: Animator) {

        }
    }

    class TitleHideListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
        }
    }

    /**
     * Slides titlebarlayout along Y over 500 ms, using the height read at call time. For example,
     * with a height of 120 px, show moves Y from -120 to 0 and hide moves it from 0 to -120. With
     * a height of 0 the bar does not move.
     */
    override fun showTitleComponent(show: Boolean) {
        val animator: ObjectAnimator
        if (show) {
            animator = ObjectAnimator.ofFloat(
                titlebarlayout,
                View.Y,
                -titlebarlayout.getHeight().toFloat(),
                0f
            )
            animator.addListener(TitleShowListener())
        } else {
            animator = ObjectAnimator.ofFloat(
                titlebarlayout,
                View.Y,
                0f,
                -titlebarlayout.getHeight().toFloat()
            )

            animator.addListener(TitleHideListener())
        }
        animator.setDuration(500)
        animator.start()

    }

    override fun initAnimation(isstartanimation: Boolean) {
        // Resets cl_root to fully opaque. When isstartanimation is true, checkrootview also fades
        // to alpha 1 over 1000 ms.
        cl_root.alpha = 1f
        if (isstartanimation) {
            showEnergyView()
        }
        back.visibility = View.VISIBLE
        // The alpha of 1 set here lasts until the animator starts; the first update drops it to 0,
        // and the button then fades back to 1 over 300 ms.
        back.alpha = 1f
        val alphaAnim = ValueAnimator.ofFloat(0f, 1f)
        alphaAnim.duration = 300
        alphaAnim.addUpdateListener { animation ->
            val alpha = animation.animatedValue as Float
            back.alpha = alpha
        }
        alphaAnim.start()
    }

    private fun showEnergyView() {
        if (checkrootview != null) {
            checkrootview.animate().alpha(1f).setDuration(1000).start()
        }
    }

    /**
     * Returns an all-zero rect. The experience methods below do nothing in this component.
     */
    override fun getExperienceIconRect(): RectF {
        return RectF(0f, 0f, 0f, 0f)
    }

    override fun showExperienceIcon() {
    }

    override fun hideExperience() {
    }

    override fun dismissExperience() {
    }

    override fun experienceHiding() {
    }

    override fun showExperience(initExperienceComponent: Boolean) {
    }

    override fun setShowAnswer(showAnswer: Boolean) {
    }

    override fun startBookAnimation() {
    }

    override fun experienceOut() {
    }

    override fun release() {
        super.release()
        // After the base release, back is hidden with INVISIBLE; initAnimation makes it visible
        // again.
        back.visibility = View.INVISIBLE
    }
}
