/*
 * Fills the camp completion certificate dialog from a StudyCampDialogDetail when the dialog
 * library calls convertView. It sizes and starts a Lottie animation and slides the banner and
 * title in horizontally. It passes the certificate background bitmap to CampEndedCertTarget and
 * writes the number, user name, dates and a sentence with the book and camp names highlighted.
 * Taps on the root close the campEndedDialog through DialogTaskManager, while the content area
 * keeps its own taps. Up to two image buttons come from button_list, and each one either posts its
 * action on EventBus or closes the dialog and records a close click.
 */
package diyi.book

import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.brirafen.common.bean.StudyCampDialogDetail
import com.brirafen.tools.extension.getScreenHeightPx
import com.brirafen.tools.extension.getScreenWidthPx
import com.brirafen.tools.extension.getStatusBarHeight
import com.brirafen.tools.extension.letVisible
import com.brirafen.tools.image.loadUrl
import com.google.gson.JsonObject
import com.jalrorix.commonlib.dialog.JalrorixNiceDialog
import com.jalrorix.commonlib.event.ActionEvent
import com.jalrorix.tools.GlideUtil
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import org.greenrobot.eventbus.EventBus

/**
 * 训练营结业证书弹窗
 * @param activity 当前Activity
 * @param data 训练营弹窗详情
 */
class CampEndedDialogConvertListener(private val activity: FragmentActivity,
                                     private val data: StudyCampDialogDetail,
                                     private val campEndedDialog: JalrorixNiceDialog,
                                     private val bookId: String) : ViewConvertListener() {
    /**
     * Called by the dialog library with the inflated layout. Every view is looked up through
     * holder, so each id used below is expected in that layout.
     */
    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        val width = activity.getScreenWidthPx()
        holder.getView<LottieAnimationView>(R.id.lottieView).apply {
            // Sets the Lottie view's height to the screen width, making a square area across the
            // full width. The cast assumes the view's layout params are ConstraintLayout params.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply { height = width }
            setAnimation("camp_ended_lottie/camp_ended.json")
            setImageAssetsFolder("camp_ended_lottie/images")
            playAnimation()
        }
        holder.getView<View>(R.id.banner).startAnimation(
                TranslateAnimation(-width.toFloat(), 0f, 0f, 0f).apply {
                    duration = 500L
                    fillAfter = true
                })
        // Loads the certificate background as a bitmap and hands it, with the holder, to
        // CampEndedCertTarget.
        Glide.with(activity).asBitmap().load(data.cer_bg)
                .into(CampEndedCertTarget(holder, activity))
        holder.getView<TextView>(R.id.title).text = "${data.book_name ?: ""}${data.camp_name ?: ""}"
        holder.getView<View>(R.id.titleLayout).apply {
            // Posted so the title layout has been measured and this.width is its real width rather
            // than zero.
            post {
                // slide in from the right edge of the screen to the centered position
                val startX = width - (width - this.width) / 2
                // With a 1080 px screen and a 600 px title, startX is 1080 - 240 = 840. That puts
                // the centered title's left edge at the screen's right edge before it slides back.
                startAnimation(TranslateAnimation(startX.toFloat(), 0f, 0f, 0f).apply {
                    duration = 500L
                    fillAfter = true
                })
            }
        }
        holder.getView<TextView>(R.id.num).text = data.cer_number ?: ""
        holder.getView<TextView>(R.id.name).apply {
            text = data.user_name ?: ""
            // Assigning flags replaces all paint flags with underline only, so anti-aliasing has
            // to be turned on again on the next line.
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
            paint.isAntiAlias = true
        }
        holder.getView<TextView>(R.id.text1).apply {
            StringBuilder().apply {
                append("      于").append(data.start_date ?: "")
                append("至").append(data.end_date ?: "")
                append("，参加了")
                // start and end bracket only the book and camp names, so only that part of the
                // sentence gets the color span below.
                val start = length
                append(data.book_name ?: "").append(data.camp_name ?: "")
                val end = length
                append("，已完成学习营全部打卡任务。")
                val spanStr = SpannableString(this)
                spanStr.setSpan(ForegroundColorSpan(Color.parseColor("#DC9420")), start, end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                text = spanStr
            }
        }
        holder.getView<TextView>(R.id.finishDate).text = data.finish_date ?: ""
        holder.getView<ImageView>(R.id.qrCode).loadUrl(data.qrcode_image)
        holder.getView<TextView>(R.id.company).text = data.company_name
        holder.getView<View>(R.id.content).apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                // The margin splits the leftover height evenly above and below. For example, 2260
                // px usable height and 1677 px content gives a 291 px top margin, centering the
                // content vertically.
                val height = activity.getScreenHeightPx() - activity.getStatusBarHeight()
                val contentHeight = activity.resources.getDimensionPixelOffset(R.dimen.dp_559)
                topMargin = (height - contentHeight) / 2
            }
            // consume clicks so that tapping the content does not dismiss the dialog
            setOnClickListener { }
        }
        holder.getView<View>(R.id.root).setOnClickListener {
            DialogTaskManager.campEndedDialogDismiss(activity, campEndedDialog)
        }
        val leftBtn = holder.getView<ImageView>(R.id.leftBtn)
        val rightBtn = holder.getView<ImageView>(R.id.rightBtn)
        // With one entry, only the left button is shown. With two or more, the first two fill left
        // and right and later entries are not shown. A null or empty list leaves both buttons as
        // the layout defines them.
        if (!data.button_list.isNullOrEmpty()) {
            if (data.button_list!!.size == 1) {
                leftBtn.letVisible()
                GlideUtil.load2(activity, data.button_list!![0].title_image, leftBtn)
                leftBtn.setOnClickListener {
                    val action: JsonObject? = data.button_list!![0].action
                    // A non-empty action is posted on EventBus as its JSON string, and a tga_event
                    // object inside it also goes to click tracking. A null or empty action instead
                    // closes the dialog and logs a close click with bookId.
                    if (action != null && action.size() != 0) {
                        EventBus.getDefault().post(ActionEvent(action.toString()))
                        if (action.has("tga_event")) {
                            val tgaEvent = action["tga_event"].asJsonObject
                            DialogTaskManager.clickEventTrack(tgaEvent)
                        }
                    } else {
                        DialogTaskManager.campEndedDialogDismiss(activity, campEndedDialog)
                        DialogTaskManager.clickEventTrack("结业证书弹窗", bookId, "关闭弹窗")
                    }
                }
            } else if (data.button_list!!.size > 1) {
                leftBtn.letVisible()
                GlideUtil.load2(activity, data.button_list!![0].title_image, leftBtn)
                leftBtn.setOnClickListener {
                    val action: JsonObject? = data.button_list!![0].action
                    if (action != null && action.size() != 0) {
                        EventBus.getDefault().post(ActionEvent(action.toString()))
                        if (action.has("tga_event")) {
                            val tgaEvent = action["tga_event"].asJsonObject
                            DialogTaskManager.clickEventTrack(tgaEvent)
                        }
                    } else {
                        DialogTaskManager.campEndedDialogDismiss(activity, campEndedDialog)
                        DialogTaskManager.clickEventTrack("结业证书弹窗", bookId, "关闭弹窗")
                    }
                }
                rightBtn.letVisible()
                GlideUtil.load2(activity, data.button_list!![1].title_image, rightBtn)
                rightBtn.setOnClickListener {
                    val action: JsonObject? = data.button_list!![1].action
                    if (action != null && action.size() != 0) {
                        EventBus.getDefault().post(ActionEvent(action.toString()))
                        if (action.has("tga_event")) {
                            val tgaEvent = action["tga_event"].asJsonObject
                            DialogTaskManager.clickEventTrack(tgaEvent)
                        }
                    } else {
                        DialogTaskManager.campEndedDialogDismiss(activity, campEndedDialog)
                        DialogTaskManager.clickEventTrack("结业证书弹窗", bookId, "关闭弹窗")
                    }
                }
            }
        }
    }
}
