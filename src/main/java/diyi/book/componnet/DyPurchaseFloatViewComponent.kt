/*
 * Shows a floating paper-book promotion with a folded tab and an expanded cover image, placed
 * above either the buy bar or the menu. Its bottom margins are computed in initView from whether
 * hasBuyButton is set. Closing slides the expanded view right by dp_96 and then swaps it for the
 * tab; tapping the tab reverses this. Tapping the cover sends paperBook.buy_action to mController.
 * Each tap is reported with its page and button label.
 */
package diyi.book.componnet

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brirafen.lib_tga.TgaHelper
import com.brirafen.tools.extension.dpToPx
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letInvisible
import com.brirafen.tools.extension.letVisible
import com.jalrorix.tools.GlideUtil
import com.jalrorix.util.Utils
import diyi.book.R
import diyi.book.views.BookCoverView
import jalrorix.booksdk.bean.BookMagicInfo
import jalrorix.booksdk.util.ScreenUtils

class DyPurchaseFloatViewComponent(val context: Context, val hasBuyButton: Boolean, val paperBook: BookMagicInfo.PaperBook) : DyBaseComponent(context) {

    override fun getLayoutId(): Int {
        return R.layout.dy_purchase_float_view
    }

    override fun initView(view: View?) {
        val bookCover = view?.findViewById<BookCoverView>(R.id.bookCover)
        bookCover?.scaleType = ImageView.ScaleType.FIT_XY
        GlideUtil.loadWithResources(context, paperBook.icon, R.drawable.book_default_bg, R.drawable.book_default_bg, false, 1, bookCover!!)
        val foldView = view?.findViewById<View>(R.id.foldView)
        val expandView = view?.findViewById<View>(R.id.expandView)
        // With a buy bar, the offset is a fixed 222 on pads or 148 otherwise, plus
        // tv_member_open_margin_bottom; the tab gets an extra 21 dp and the expanded view 10 dp,
        // so the tab sits 11 dp higher.
        if (hasBuyButton) {
            val height = if (Utils.isPad(mContext)) {
                222
            } else {
                148
            }
            val dp = dpToPx(context, R.dimen.tv_member_open_margin_bottom)
            val params1 = foldView!!.layoutParams as ConstraintLayout.LayoutParams
            params1.bottomMargin = height + dp + dpToPx(context, 21F).toInt()
            foldView.layoutParams = params1

            val params2 = expandView!!.layoutParams as ConstraintLayout.LayoutParams
            params2.bottomMargin = height + dp + dpToPx(context, 10F).toInt()
            expandView.layoutParams = params2
        } else {
            // Without a buy bar, both views clear the menu instead: its full-screen or normal
            // bottom margin plus book_menu_width, with the same 21 dp and 10 dp extras.
            val dp = if (ScreenUtils.isFullScreen(mContext)) {
                dpToPx(context, R.dimen.book_menu_margin_full_bottom)
            } else {
                dpToPx(context, R.dimen.book_menu_margin_bottom)
            }
            val params1 = foldView!!.layoutParams as ConstraintLayout.LayoutParams
            params1.bottomMargin = dp + dpToPx(context, R.dimen.book_menu_width) + dpToPx(context, 21F).toInt()
            foldView.layoutParams = params1

            val params2 = expandView!!.layoutParams as ConstraintLayout.LayoutParams
            params2.bottomMargin = dp + dpToPx(context, R.dimen.book_menu_width) + dpToPx(context, 10F).toInt()
            expandView.layoutParams = params2
        }

        view!!.findViewById<View>(R.id.closeView).setOnClickListener {
            // fillAfter keeps the view at its shifted position once the 300 ms slide ends. The
            // listener then shows the tab and makes the expanded view gone and unclickable, so it
            // cannot be tapped while off screen.
            val animation = TranslateAnimation(0F, context.getResources().getDimensionPixelOffset(R.dimen.dp_96).toFloat(), 0F, 0F)
            animation.duration = 300
            animation.fillAfter = true
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    foldView.letVisible()
                    expandView.letGone()
                    expandView.isClickable = false
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })
            expandView.startAnimation(animation)
        }
        expandView.setOnClickListener {
            mController.handleAction(paperBook.buy_action)
            clickEventTrack(mController.enginTypeName, "纸质配套大图")
        }
        foldView.setOnClickListener {
            foldView.letGone()
            expandView.letVisible()
            expandView.isClickable = true
            // Shows the expanded view first, then slides it from dp_96 back to 0, mirroring the
            // close animation.
            val animation = TranslateAnimation(context.getResources().getDimensionPixelOffset(R.dimen.dp_96).toFloat(), 0F, 0F, 0F)
            animation.duration = 300
            animation.fillAfter = true
            expandView.startAnimation(animation)
            clickEventTrack(mController.enginTypeName, "纸质配套文字")
        }
    }

    fun visible() {
        view.letVisible()
    }

    fun invisible() {
        view.letInvisible()
    }

    /**
     * Returning true consumes the back press after finishing the book.
     */
    override fun onBackPressed(): Boolean {
        mController.finishBook()
        return true
    }

    private fun clickEventTrack(page: String, button: String) {
        // LinkedHashMap keeps "page" before "button" in the map sent with the "nb_app_click"
        // event.
        val eventMap = LinkedHashMap<String, String>()
        eventMap["page"] = page
        eventMap["button"] = button
        TgaHelper.trackEvent("nb_app_click", eventMap)
    }
}
