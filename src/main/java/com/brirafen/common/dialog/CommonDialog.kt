/*
 * Shows a confirmation dialog with a title, body text, two buttons and an optional close icon. The
 * caller supplies actions through a block run against a CommonListenerBuilder before the dialog is
 * built. Each click first dismisses the dialog and then runs its matching action. Outside taps do
 * not cancel the dialog. The width comes from an integer resource, and an enter and exit animation
 * style is applied.
 */
package com.brirafen.common.dialog

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.brirafen.tools.app.ActivityUtil
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import diyi.book.R

object CommonDialog {

    /**
     * 显示选择取消|确认dialog（默认有关闭按钮）
     */
    fun showLRButtonDialog(
        activity: AppCompatActivity?,
        title: String?,
        content: String,
        leftBtnTxt: String,
        rightBtnTxt: String,
        showCloseIcon: Boolean = true,
        listener: (CommonListenerBuilder.() -> Unit)?
    ) {
        // The builder is filled once, before the dialog exists; with a null listener every action
        // stays a no-op.
        val commonListenerBuilder = CommonListenerBuilder()
        listener?.invoke(commonListenerBuilder)

        DYNiceDialog.createDialog()
            .setLayoutId(R.layout.common_show_lr_dialog_layout)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                    val dialogTitle = holder.getView<TextView>(R.id.title)
                    val dialogContent = holder.getView<TextView>(R.id.content)
                    val dialogLeftBtn = holder.getView<TextView>(R.id.leftBtn)
                    val dialogRightBtn = holder.getView<TextView>(R.id.rightBtn)
                    val dialogCloseIcon = holder.getView<ImageView>(R.id.dialogCloseIcon)
                    if (showCloseIcon) {
                        dialogCloseIcon?.letVisible()
                        dialogCloseIcon.setOnClickListener {
                            // Dismissing with state loss allowed avoids an exception when the
                            // click lands after the activity saved its state; the action then runs
                            // with the dialog already closing.
                            dialog.dismissAllowingStateLoss()
                            // Closing through the icon runs otherAction, separate from either
                            // button's action.
                            commonListenerBuilder.otherAction()
                        }
                    } else {
                        dialogCloseIcon?.letGone()
                    }

                    // A null title simply leaves the title view empty.
                    dialogTitle.text = title
                    dialogContent.text = content
                    dialogLeftBtn.text = leftBtnTxt
                    dialogRightBtn.text = rightBtnTxt
                    dialogLeftBtn.setOnClickListener {
                        dialog.dismissAllowingStateLoss()
                        commonListenerBuilder.leftBtnAction()
                    }
                    dialogRightBtn.setOnClickListener {
                        dialog.dismissAllowingStateLoss()
                        commonListenerBuilder.rightBtnAction()
                    }
                }
            })
            .setOutCancel(false)
            .setWidth(
                ActivityUtil.getApplication().resources.getInteger(R.integer.common_dialog_width)
            )
            .setAnimStyle(R.style.DialogEnterExitAnimation)
            .show(activity?.supportFragmentManager)
    }
}
