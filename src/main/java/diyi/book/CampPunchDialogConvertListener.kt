/*
 * Fills the check-in success dialog: it plays a bundled Lottie animation and grows the content
 * card into place from a transparent point. The close button and the content card both dismiss
 * through DialogTaskManager and record a close click for bookId. The content card also posts
 * data.action on EventBus when that action is set.
 */
package diyi.book

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.brirafen.common.bean.StudyCampDialogDetail
import com.brirafen.tools.extension.dp2px
import com.brirafen.tools.extension.getScreenHeightPx
import com.brirafen.tools.extension.getScreenWidthPx
import com.brirafen.tools.extension.visible
import com.brirafen.tools.utils.GsonUtil
import com.jalrorix.commonlib.dialog.JalrorixNiceDialog
import com.jalrorix.commonlib.event.ActionEvent
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import org.greenrobot.eventbus.EventBus

/**
 * 打卡成功弹窗
 */
class CampPunchDialogConvertListener(private val activity: FragmentActivity,
                                     private val campPunchDialog: JalrorixNiceDialog,
                                     private val bookId: String,
                                     private val data: StudyCampDialogDetail) : ViewConvertListener() {
    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        holder.getView<LottieAnimationView>(R.id.lottieView).apply {
            setAnimation("camp_punch_success_lottie/data.json")
            setImageAssetsFolder("camp_punch_success_lottie/images")
            playAnimation()
        }
        val content = holder.getView<View>(R.id.content)
        // All five animators run together for 500 ms, from alpha 0, scale 0 and an offset back to
        // the view's normal state. The offset is half the screen width minus 55 dp to the right
        // and half the screen height minus 62.5 dp upward. On a 1080 x 2340 px screen at density
        // 3, that is 375 px right and 982.5 px up.
        val alpha = ObjectAnimator.ofFloat(content, View.ALPHA, 0f, 1f)
        val scaleX = ObjectAnimator.ofFloat(content, View.SCALE_X, 0f, 1f)
        val scaleY = ObjectAnimator.ofFloat(content, View.SCALE_Y, 0f, 1f)
        val translationX = ObjectAnimator.ofFloat(content, View.TRANSLATION_X, activity.getScreenWidthPx() / 2f - activity.dp2px(55f), 0f)
        val translationY = ObjectAnimator.ofFloat(content, View.TRANSLATION_Y, -activity.getScreenHeightPx() / 2f + activity.dp2px(62.5f), 0f)
        AnimatorSet().apply {
            playTogether(alpha, scaleX, scaleY, translationX, translationY)
            duration = 500L
            start()
        }
        holder.getView<ImageView>(R.id.close).apply {
            visible()
            setOnClickListener {
                DialogTaskManager.congratulateDialogDismiss(activity, campPunchDialog)
                DialogTaskManager.clickEventTrack("打卡成功弹窗", bookId, "关闭弹窗")
            }
        }
        holder.getView<View>(R.id.content).setOnClickListener {
            DialogTaskManager.congratulateDialogDismiss(activity, campPunchDialog)
            DialogTaskManager.clickEventTrack("打卡成功弹窗", bookId, "关闭弹窗")
            // GsonUtil turns the action back into a JSON string for the event. With no action, the
            // tap only dismisses and tracks.
            if (data.action != null)
                EventBus.getDefault().post(ActionEvent(GsonUtil.createGsonString(data.action)))
        }
        // The empty handler means taps on the root outside the content and close button do
        // nothing.
        holder.getView<View>(R.id.root).setOnClickListener { }
    }
}
