package diyi.book

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.brirafen.common.bean.StudyCampDialogDetail
import com.brirafen.lib_tga.TgaHelper
import com.google.gson.JsonObject
import com.jalrorix.commonlib.dialog.JalrorixNiceDialog
import com.jalrorix.commonlib.event.ActionEvent
import com.jalrorix.tools.GlideUtil
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import jalrorix.booksdk.ClickTracker
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference
import java.util.IdentityHashMap

/**
 * Queue of the study camp's reward dialogs (task, medal, graduation, punch): dialogs are added as
 * the server hands them out and shown one at a time, the next after the previous is dismissed.
 */
object DialogTaskManager {

    /** Dialogs waiting or showing, oldest first. */
    val dialogWrapperList = ArrayList<DialogWrapper>()

    /** Screen each queued dialog was added from. */
    private val owners = IdentityHashMap<DialogWrapper, WeakReference<FragmentActivity>>()

    /** Removes queued dialogs whose screen is gone or going away. */
    private fun dropDeadScreens() {
        dialogWrapperList.removeAll { wrapper ->
            val owner = owners[wrapper] ?: return@removeAll false
            val a = owner.get()
            (a == null || a.isFinishing || a.isDestroyed).also { if (it) owners.remove(wrapper) }
        }
    }

    interface OnDismissListener {
        fun onDismiss(dialogType: Int?)
    }

    /** Queues the dialog for one reward entry and shows it when no other dialog is open. */
    @JvmStatic
    fun addDialog(activity: FragmentActivity, detail: StudyCampDialogDetail, bookId: String, listener: OnDismissListener?) {
        val dialog = JalrorixNiceDialog.newInstance()
        when (detail.alert_type) {
            StudyCampDialogDetail.DIALOG_GRADUATION -> dialog.setLayoutId(R.layout.dy_dialog_camp_ended)
                .setConvertListener(CampEndedDialogConvertListener(activity, detail, dialog, bookId))
            StudyCampDialogDetail.DIALOG_PUNCH -> dialog.setLayoutId(R.layout.dy_dialog_punch_success)
                .setConvertListener(CampPunchDialogConvertListener(activity, dialog, bookId, detail))
            else -> dialog.setLayoutId(R.layout.dy_dialog_medal)
                .setConvertListener(RewardConvertListener(activity, dialog, bookId, detail))
        }
        val wrapper = DialogWrapper().apply {
            dialogType = detail.alert_type
            behavior = detail.behavior
            this.bookId = bookId
            this.dialog = dialog
        }
        dialog.setDismissListener {
            wrapper.isShowing = false
            dialogWrapperList.remove(wrapper)
            owners.remove(wrapper)
            listener?.onDismiss(detail.alert_type)
            show(activity)
        }
        dialogWrapperList.add(wrapper)
        owners[wrapper] = WeakReference(activity)
        show(activity)
    }

    /** Shows the oldest queued dialog, unless one is open or the screen is going away. */
    fun show(activity: FragmentActivity) {
        dropDeadScreens()
        if (activity.isFinishing || activity.isDestroyed) return
        if (dialogWrapperList.any { it.isShowing }) return
        val next = dialogWrapperList.firstOrNull() ?: return
        val dialog = next.dialog ?: run {
            dialogWrapperList.remove(next)
            return
        }
        next.isShowing = true
        dialog.show(activity.supportFragmentManager)
    }

    @JvmStatic
    fun campEndedDialogDismiss(activity: FragmentActivity, dialog: JalrorixNiceDialog) {
        dismiss(activity, dialog)
    }

    @JvmStatic
    fun congratulateDialogDismiss(activity: FragmentActivity, dialog: JalrorixNiceDialog) {
        dismiss(activity, dialog)
    }

    private fun dismiss(activity: FragmentActivity, dialog: JalrorixNiceDialog) {
        if (activity.isFinishing || activity.isDestroyed) return
        dialog.dismissAllowingStateLoss()
    }

    /** Reports the tracking event an action carries ({"event_name", "properties"}). */
    @JvmStatic
    fun clickEventTrack(tgaEvent: JsonObject) {
        ClickTracker.reportEvent(tgaEvent)
    }

    /** Reports a click on one of the dialogs. */
    @JvmStatic
    fun clickEventTrack(page: String, bookId: String?, button: String) {
        val eventMap = LinkedHashMap<String, String>()
        eventMap["page"] = page
        eventMap["book_id"] = bookId ?: ""
        eventMap["button"] = button
        TgaHelper.trackEvent("nb_app_click", eventMap)
    }

    /** Task and medal rewards: title, text, reward image; tapping the reward follows its action. */
    private class RewardConvertListener(
        private val activity: FragmentActivity,
        private val rewardDialog: JalrorixNiceDialog,
        private val bookId: String,
        private val data: StudyCampDialogDetail,
    ) : ViewConvertListener() {
        override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
            val page = if (data.alert_type == StudyCampDialogDetail.DIALOG_MEDAL) "勋章弹窗" else "任务弹窗"
            holder.getView<TextView>(R.id.title).text = data.title ?: ""
            holder.getView<TextView>(R.id.subTitle).text = data.task_text ?: data.power_text ?: ""
            if (!data.image_url.isNullOrEmpty()) {
                GlideUtil.load2(activity, data.image_url, holder.getView<ImageView>(R.id.medal))
            }
            holder.getView<View>(R.id.close).setOnClickListener {
                dismiss(activity, rewardDialog)
                clickEventTrack(page, bookId, "关闭弹窗")
            }
            val share = holder.getView<View>(R.id.share)
            share.visibility = if (data.share_action != null) View.VISIBLE else View.GONE
            share.setOnClickListener {
                data.share_action?.let { EventBus.getDefault().post(ActionEvent(it.toString())) }
                clickEventTrack(page, bookId, "分享")
            }
            holder.getView<View>(R.id.content).setOnClickListener {
                dismiss(activity, rewardDialog)
                data.action?.let { EventBus.getDefault().post(ActionEvent(it.toString())) }
            }
        }
    }
}
