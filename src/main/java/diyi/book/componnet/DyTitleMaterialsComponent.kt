/*
 * Builds the title header for the materials book page. It inflates a full-screen or regular
 * layout, fills in the book name and the top background, and reports the header height to
 * mController once layout gives a non-zero value. The first book-magic response may schedule a
 * frame animation that, a second later, is replaced by the VIP group. Tapping the experience book
 * slides it down, fades its line, hides the group and asks mController to show the experience
 * component. initAnimation fades the root in, and release swaps the top image to its answer
 * variant and fades the root out.
 */
package diyi.book.componnet

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.brirafen.common.listener.AnimationEndListener
import com.brirafen.tools.extension.isPad
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible
import com.brirafen.tools.image.loadUrl
import com.brirafen.tools.utils.HandlerUtils
import com.jalrorix.tools.StringUtils
import com.jalrorix.util.Utils
import app.book.helper.DyTitleOutShadowView
import diyi.book.R
import jalrorix.booksdk.bean.BookMagicInfo
import jalrorix.booksdk.util.ScreenUtils
import jalrorix.booksdk.view.ClickReadTabView

class DyTitleMaterialsComponent(val context: Context) : DyTitleBaseComponentSimple(context),
    View.OnClickListener {
    /**
     * Lets onRequestBookMagicSuccess set the theme and VIP state on the first response only.
     */
    private var isFirstEnter = true
    private var vipGroup: Group? = null
    private var vipParent: ConstraintLayout? = null
    private var cl_root: ConstraintLayout? = null
    private var materialsTitle: TextView? = null
    private var ivExperienceBook: ImageView? = null
    private var ivExperienceLine: ImageView? = null
    private var experienceOutAnimSet: AnimatorSet? = null
    /**
     * Frame animation of the temporary ImageView built by initExperienceAnim;
     * removeImageExperience clears the view that holds it.
     */
    private var vipFrameAnimationDrawable: AnimationDrawable? = null
    private var vipFrameImageView: ImageView? = null
    /**
     * Copied from proguide_info.guide_is_show; playVipAnimation returns at once while it is false.
     */
    private var mGuideIsShow = false
    private var topScrollView: ImageView? = null
    private var back: ClickReadTabView? = null
    private var bgShadow: DyTitleOutShadowView? = null
    override fun getLayoutId(): Int {
        // initTopBgImage makes the same full-screen check when it picks images, so the layout and
        // its top image stay in the same variant.
        return if (ScreenUtils.isFullScreen(mContext)) {
         R.layout.dy_title_materials_all_layout
        } else {
         R.layout.dy_title_materials_layout
        }
    }

    override fun initView(view: View?) {
        cl_root = view?.findViewById(R.id.cl_root)
        bgShadow = view?.findViewById(R.id.ball_group_bg_view)
        topScrollView = view?.findViewById(R.id.top_scroll)
        vipParent = view?.findViewById(R.id.vipParent)
        ivExperienceBook = view?.findViewById(R.id.iv_experience_book)
        ivExperienceLine = view?.findViewById(R.id.iv_experience_line)
        materialsTitle = view?.findViewById(R.id.materialsTitle)
        vipGroup = view?.findViewById(R.id.vipGroup)
        back = view?.findViewById(R.id.back)
        notifyTitleHeight()
        initTopBgImage();
        setTitle()
        initListener()
    }

    private fun setTitle() {
        materialsTitle?.let {
            // If the activity, its init bean or the book item is null, the title is set to null,
            // which leaves the TextView empty.
            val activity = mController.activity
            val bookname = activity?.bookInitializeBean?.update_bookitem?.bookname
            it.text = bookname
        }
    }

    override fun setBgShadowShowing(showing: Boolean) {
        bgShadow?.setVisibility(if (showing) View.VISIBLE else View.GONE)
    }

    private fun notifyTitleHeight() {
        // Layout can run first with zero height, so the listener stays attached until a non-zero
        // height arrives, reports it once through onPageSelected and then removes itself; for
        // example, a 0 pass is ignored and a later 120 px pass is sent.
        topScrollView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val height = topScrollView?.height
                if (height != null && height != 0) {
                    mController.onPageSelected(height)
                    topScrollView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    /**
     * isAnswer picks the drawable variant; otherwise the mipmap default is used, in full-screen,
     * regular or pad form.
     */
    private fun initTopBgImage(isAnswer: Boolean = false) {
        if (ScreenUtils.isFullScreen(mContext)) {
            topScrollView?.setImageResource(
                if (isAnswer){
                    R.drawable.click_new_top_day_new_all
                }else {
                    R.mipmap.component_materials_top_bg_all
                }
            )
        } else {
            topScrollView?.setImageResource(
                if (isAnswer){
                    R.drawable.click_new_top_day_new
                }else {
                    R.mipmap.component_materials_top_bg
                }
            )
        }
        // This runs after the full-screen branch, so on a pad the pad image replaces whatever that
        // branch set.
        if (com.brirafen.tools.extension.isPad(mContext)) {
            topScrollView?.setImageResource(
                if (isAnswer){
                    R.drawable.click_new_top_day_new_pad
                }else {
                    R.mipmap.component_materials_top_bg_pad
                }
            )
        }
    }

    private fun initListener() {
        ivExperienceBook?.setOnClickListener(this)
        back?.setOnTouchListener(object :
            ClickReadTabView.OnTouchSimpleListener() {
            override fun onClick() {
                mController.exitBook()
            }
        })
    }

    override fun onRequestBookMagicSuccess(bookMagicInfo: BookMagicInfo?) {
        // Only the first response sets up the header
        if (!isFirstEnter) return
        isFirstEnter = false
        setTopThemeBg()
        // Without proguide_info, mGuideIsShow stays false and vipGroup keeps the visibility it has
        // in the layout.
        if (bookMagicInfo?.proguide_info != null) {
            mGuideIsShow = bookMagicInfo.proguide_info.guide_is_show
            if (mGuideIsShow) {
                // playVipAnimation waits another second before showing the group, so the group
                // appears about two seconds after this response.
                HandlerUtils.postDelayed({
                    playVipAnimation()
                }, 1000)
            } else {
                vipGroup?.letGone()
            }
        }
    }

    private fun setTopThemeBg() {
        val bookBgStyle = mController.newBook?.data?.bookBgStyle
        if (bookBgStyle != null) {
            // Pad devices use the ipad URL; an empty URL leaves the local image from
            // initTopBgImage in place.
            val bookTopImage = if (isPad(mContext)) {
                bookBgStyle.book_top_image_ipad
            } else {
                bookBgStyle.book_top_image
            }
            if (!StringUtils.isEmpty(
                    bookTopImage
                )
            ) {
                topScrollView?.loadUrl(bookTopImage)
            }
        }
    }

    fun playVipAnimation() {
        if (!mGuideIsShow) return
        // Skipped when the group is already visible, so a repeat call does not add a second frame
        // overlay.
        if (vipGroup?.getVisibility() != View.VISIBLE) {
            // The overlay is added to vipParent with the experience book's layout params, so the
            // frames play where the book will show.
            vipFrameImageView = initExperienceAnim()
            vipFrameAnimationDrawable = vipFrameImageView?.drawable as? AnimationDrawable
            vipFrameImageView?.post { vipFrameAnimationDrawable?.start() }
            // After one second the real group is shown and the overlay removed, so the static VIP
            // views take over from the frame animation.
            HandlerUtils.postDelayed({
                vipGroup?.letVisible()
                removeImageExperience()
            }, 1000)
        }
    }

    private fun removeImageExperience() {
        vipFrameImageView?.setImageDrawable(null)
        vipParent?.removeView(vipFrameImageView)
        HandlerUtils.cancelAll()
        // Clearing the reference lets the next playVipAnimation build a fresh overlay.
        vipFrameImageView = null
    }

    private fun initExperienceAnim(): ImageView? {
        val iv = ImageView(mContext)
        iv.setImageResource(R.drawable.experience_anim_list)
        vipParent?.addView(iv, ivExperienceBook?.layoutParams)
        return iv
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_experience_book) {
            playVipClickAnimation()
        }
    }

    private fun playVipClickAnimation() {
        // Both animators run together for 500 ms: the line fades from alpha 1 to 0 while the book
        // moves down 55 dp, converted to pixels.
        val outLineAnim = ObjectAnimator.ofFloat(ivExperienceLine, "alpha", 1f, 0f)
        val outBookAnim =
            ObjectAnimator.ofFloat(ivExperienceBook, "translationY", Utils.dp2px(mContext, 55f).toFloat())
        experienceOutAnimSet = AnimatorSet()
        experienceOutAnimSet?.play(outLineAnim)?.with(outBookAnim)
        experienceOutAnimSet?.duration = 500
        experienceOutAnimSet?.start()
        experienceOutAnimSet?.addListener(object : AnimationEndListener() {
            override fun onAnimationEnd(animation: Animator) {
                // Resets translation and alpha so both views are back at their start state if the
                // group is shown again.
                ivExperienceBook?.translationY = 0f
                ivExperienceLine?.alpha = 1f
                vipGroup?.letGone()
                // Hands this component to mController only after the exit animation has ended.
                mController.showExperienceComponent(this@DyTitleMaterialsComponent)
            }
        })
    }

    override fun initAnimation(isstartanimation: Boolean) {
        cl_root?.startAnimation(mController.fadeInAnimation)
        cl_root?.letVisible()
        // Restores the default top image, undoing the answer variant that release sets.
        initTopBgImage()
    }

    override fun experienceOut() {
        // Runs the same slide, fade and hand-off as a tap on the experience book.
        playVipClickAnimation()
    }

    override fun release() {
        HandlerUtils.cancelAll()
        // The top image switches to its answer variant before the root fades out and is hidden.
        initTopBgImage(true)
        cl_root?.startAnimation(mController.fadeOutAnimation)
        cl_root?.letGone()
    }


}
