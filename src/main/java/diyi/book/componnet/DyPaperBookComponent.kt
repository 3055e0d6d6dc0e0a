/*
 * Shows a bottom purchase bar for a paper book linked to the current book. When magic info arrives
 * with a named paperBook, it reveals the bar, sets a themed background, and fills in the cover,
 * title, prices and a buy button that sends buy_action to mController. Visibility always goes
 * through hintRootView, which reads the stored bookMagicInfo, so that info has to be stored first.
 * showbottomComponent slides the bar in or out by its own height.
 */
package diyi.book.componnet

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible
import com.jalrorix.tools.GlideUtil
import com.jalrorix.tools.StringUtils
import com.jalrorix.util.Utils
import diyi.book.R
import jalrorix.booksdk.bean.BookMagicInfo
import jalrorix.booksdk.util.ScreenUtils
import jalrorix.booksdk.view.AspectRatioImageView

/**
 * 底部购买栏
 */
class DyPaperBookComponent(val context: Context) : DyBaseComponent(context) {
    private var bgView: ImageView? = null
    private var bookIv: AspectRatioImageView? = null
    private var bookName: TextView? = null
    private var priceTv: TextView? = null
    private var priceold: TextView? = null
    private var buyTv: TextView? = null
    private var bugIv: ImageView? = null
    private var vipIcon: View? = null


    /**
     * Last info passed to onRequestBookMagicSuccess; hintRootView decides visibility from this
     * field, not from its argument alone.
     */
    private var bookMagicInfo: BookMagicInfo? = null


    override fun getLayoutId(): Int {
        return R.layout.dy_paper_book_component_layout
    }

    override fun initView(view: View?) {
        bgView = view?.findViewById(R.id.bgiv)
        bookIv = view?.findViewById(R.id.book_iv)
        bookName = view?.findViewById(R.id.bookname)
        vipIcon = view?.findViewById(R.id.vipIcon)
        priceTv = view?.findViewById(R.id.pricetv)
        priceold = view?.findViewById(R.id.priceold)
        buyTv = view?.findViewById(R.id.buyTv)
        bugIv = view?.findViewById(R.id.bugIv)
    }

    override fun onRequestBookMagicSuccess(info: BookMagicInfo?) {
        super.onRequestBookMagicSuccess(info)
        // Must be stored before hintRootView is called below, or that call would still see the
        // previous info.
        bookMagicInfo = info
        // The bar is only filled and shown when paperBook exists and has a non-empty name;
        // anything else falls through to hintRootView(true), which hides it.
        if (info?.paperBook != null && !TextUtils.isEmpty(info?.paperBook!!.name)) {
            hintRootView(false)
            setBottomThemeBg()
            info?.paperBook?.apply {
                if (!StringUtils.isEmpty(cover)) {
                    bookIv?.apply {
                        GlideUtil.loadWithSize(this@DyPaperBookComponent.context, cover, this)
                    }
                }
                bookName?.text = name ?: ""

                // Without a member price, the plain price is shown and the member icon is hidden;
                // the "价值" line stays empty when price equals fake_price, e.g. price "39" and
                // fake_price "39".
                if (vip_price.isNullOrEmpty()) {
                    if (price == fake_price) {
                        priceold?.text = ""
                        priceTv?.text = price ?: ""
                    } else {
                        priceold?.text = "价值: ${fake_price ?: ""}"
                        priceTv?.text = price ?: ""
                    }
                    vipIcon?.letGone()
                    priceTv?.setPadding(0, 0, 0, 0)
                } else {
                    // With a member price, the old-price line compares fake_price against
                    // vip_price instead of price.
                    if (vip_price == fake_price) {
                        priceold?.text = ""
                    } else {
                        priceold?.text = "价值: ${fake_price ?: ""}"
                    }
                    vipIcon?.letVisible()
                    // The first 5 characters, "会员价: ", get 14 dip and the rest 16 dip; for
                    // vip_price "29.9" the text has length 9, so 0–5 is 14 dip and 5–9 is 16 dip.
                    val spStr = SpannableString("会员价: ${vip_price}")
                    spStr.setSpan(
                        AbsoluteSizeSpan(14, true),
                        0,
                        5,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    spStr.setSpan(
                        AbsoluteSizeSpan(16, true),
                        5,
                        spStr.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    priceTv?.text = spStr
                    // A dp_3 left padding is added only in the member case and reset to 0 in the
                    // other branch, because the same TextView is reused across calls.
                    priceTv?.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_3), 0, 0, 0)
                }

                buyTv?.setOnClickListener {
                    mController.handleAction(buy_action)
                }

                // This returns from onRequestBookMagicSuccess, not just from apply, so the hide
                // call below is skipped once the bar has been filled.
                return
            }
        }

        hintRootView(true)
    }

    /**
     * Sets a local drawable first, choosing pad, then full-screen, then small in that priority, so
     * the bar has a background even when no remote style exists.
     */
    private fun setBottomThemeBg() {
        val fullScreen = ScreenUtils.isFullScreen(mContext)
        if (Utils.isPad(mContext)) {
            bgView?.apply {
                background = ContextCompat.getDrawable(
                    mContext,
                    R.mipmap.dy_paper_bg_pad
                )
            }
        } else if (fullScreen) {
            bgView?.apply {
                background = ContextCompat.getDrawable(
                    mContext,
                    R.mipmap.dy_paper_bg
                )
            }
        } else {
            bgView?.apply {
                background = ContextCompat.getDrawable(
                    mContext,
                    R.mipmap.dy_paper_bg_small
                )
            }
        }
        if (bgView != null) {
            // The remote images are loaded only when the controller exposes
            // newBook.data.bookBgStyle.
            if (mController != null && mController.newBook != null && mController.newBook.data != null && mController.newBook.data.bookBgStyle != null) {
                // Uses the same pad, full-screen, small priority as the local drawable, so the
                // remote image matches the chosen variant.
                var ima: String? = null
                if (Utils.isPad(mContext)) {
                    ima =
                        mController.newBook.data.bookBgStyle.book_bottom_image_buy_bg_ipad
                } else if (fullScreen) {
                    ima =
                        mController.newBook.data.bookBgStyle.book_bottom_image_buy_bg_high
                } else {
                    ima = mController.newBook.data.bookBgStyle.book_bottom_image_buy_bg
                }
                // An empty URL keeps the local drawable set above.
                if (!StringUtils.isEmpty(ima)) {
                    bgView?.apply {
                        GlideUtil.loadBackground(mContext, ima, this)
                    }
                }


                // The button image is loaded for every device type, but only when it is non-empty
                // and bugIv was found.
                if (!StringUtils.isEmpty(mController.newBook.data.bookBgStyle.book_bottom_image_buy_btn) && bugIv != null) {
                    GlideUtil.loadBackground(
                        mContext,
                        mController.newBook.data.bookBgStyle.book_bottom_image_buy_btn,
                        bugIv!!
                    )
                }
            }
        }
    }

    /**
     * bottom: true 显示，false 隐藏
     */
    fun showbottomComponent(bottom: Boolean) {
        // A bar hidden by hintRootView stays hidden; neither animation runs on it.
        if (view.visibility == View.GONE) {
            return
        }
        if (bottom) {
            // Slides Y from the view's height up to 0 over 500 ms. Each call replaces the animator
            // field, so only the latest animator stays referenced.
            animator = ObjectAnimator.ofFloat(view, View.Y, view.height.toFloat(), 0f)
            animator?.addListener(ShowAnimationListener())

        } else {
            animator = ObjectAnimator.ofFloat(view, View.Y, 0f, view.height.toFloat())
            animator?.addListener(HideAnimationListener())
        }
        animator?.duration = 500
        animator?.start()
    }

    /**
     * Passing false shows the view only when bookMagicInfo has a named paperBook; passing true
     * always hides it, and a missing paperBook hides it whatever is passed.
     */
    fun hintRootView(isshow: Boolean) {
        var show: Boolean? = true
        if (bookMagicInfo?.paperBook != null && !TextUtils.isEmpty(bookMagicInfo?.paperBook?.name)) {
            show = !isshow
        } else {
            show = false
        }
        view.visibility = if (show == true) View.VISIBLE else View.GONE
    }

    private class ShowAnimationListener : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {}
    }

    private class HideAnimationListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {}
    }

    var animator: ObjectAnimator? = null


}
