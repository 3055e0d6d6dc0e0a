/*
 * Builds and shows three kinds of dialog through DYNiceDialog: a message dialog with up to three
 * labelled buttons and an optional close icon, a text-entry dialog with two buttons, and tip
 * dialogs that have only a close view. Each show method sets a layout and fills its views in a
 * ViewConvertListener. It then shows the dialog on the activity's supportFragmentManager. Action
 * carries one button's label, listener and colours, and traversalButton binds a list of Actions to
 * the child buttons of a LinearLayout. In the button and tip dialogs a click dismisses the dialog
 * before calling its listener, while DismissCheck lets the text dialog's caller keep it open.
 */
package com.brirafen.common.dialog

import android.text.TextUtils
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import com.brirafen.tools.utils.KeyboardUtil

import diyi.book.R

object DialogUtil {

    /**
     * Holds one button's label, click listener and styling. A value of 0 in bgColor, textColor or
     * bgResId means the layout's own styling is kept, and bgResId can only be set through the
     * property.
     */
    class Action {
        var action: String? = null
        var listener: View.OnClickListener? = null
        var bgColor = 0
        var textColor = 0
        var bgResId = 0

        constructor()

        constructor(action: String?, listener: View.OnClickListener?) {
            this.action = action
            this.listener = listener
        }

        constructor(
            action: String?,
            listener: View.OnClickListener?,
            backgroundColor: Int,
            textColor: Int
        ) {
            this.action = action
            this.listener = listener
            bgColor = backgroundColor
            this.textColor = textColor
        }
    }

    /**
     * Returns the given listener, or a listener that does nothing when it is null, so the caller
     * always gets a non-null listener to attach.
     */
    fun convertCancelListener(srcListener: View.OnClickListener?): View.OnClickListener {
        var cancelListener : View.OnClickListener = View.OnClickListener { }
        if (srcListener != null) {
            cancelListener = srcListener
        }
        return cancelListener
    }

    /**
     * Two-button shortcut: both labels and listeners become Actions, the title and content keep
     * the layout's colours (0), there is no third action and the gravity is Gravity.CENTER.
     */
    @JvmStatic
    fun showButtonDialog(
        activity: AppCompatActivity,
        title: String?,
        content: CharSequence?,
        action1: String?,
        listener1: View.OnClickListener?,
        action2: String?,
        listener2: View.OnClickListener?,
        cancelListener: View.OnClickListener?
    ): BaseNiceDialog? {
        return showButtonDialog(
            activity,
            title,
            0,
            content,
            0,
            Action(action1, listener1),
            Action(action2, listener2),
            null,
            cancelListener,
            Gravity.CENTER
        )
    }

    /**
     * Actions whose label is null or empty are dropped, so passing fewer labels gives fewer
     * buttons; the result is whatever show returns.
     */
    fun showButtonDialog(
        activity: AppCompatActivity,
        title: String?,
        titleTextColor: Int,
        content: CharSequence?,
        contentTextColor: Int,
        action1: Action,
        action2: Action?,
        action3: Action?,
        cancelListener: View.OnClickListener?,
        contentGravity: Int
    ): BaseNiceDialog? {
        return DYNiceDialog.createDialog()
            .setLayoutId(R.layout.common_dialog_with_button).setConvertListener(object :
                ViewConvertListener() {

                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                    val titleTv = holder.getView(R.id.title) as TextView
                    val contentTv = holder.getView(R.id.content) as TextView

                    // Clickable spans in content get their taps through LinkMovementMethod, and
                    // the transparent highlight stops the tapped span from being tinted.
                    contentTv.highlightColor = Color.TRANSPARENT
                    contentTv.movementMethod = LinkMovementMethod.getInstance()
                    val horizontalBtnLayout = holder.getView(R.id.horizontalBtnLayout) as LinearLayout
                    val verticalBtnLayout = holder.getView(R.id.verticalBtnLayout) as LinearLayout
                    // The close icon is read as nullable, so a layout without it skips the close
                    // handling below.
                    val closeImg = holder.getView(R.id.dialog_close) as ImageView?
                    val actions: MutableList<Action> = ArrayList()
                    // Becomes true as soon as any kept action has no listener and then stays true.
                    // For example, OK with a listener plus Cancel without one gives true.
                    var defaulNoAct = false
                    if (action1 != null && !TextUtils.isEmpty(action1.action)) {
                        actions.add(action1)
                        defaulNoAct = !(action1.listener != null)
                    }
                    if (action2 != null && !TextUtils.isEmpty(action2.action)) {
                        actions.add(action2)
                        if (!defaulNoAct) {
                            defaulNoAct = !(action2.listener != null)
                        }
                    }
                    if (action3 != null && !TextUtils.isEmpty(action3.action)) {
                        actions.add(action3)
                        if (!defaulNoAct) {
                            defaulNoAct = action3.listener == null
                        }
                    }
                    // A local copy, so a default can be filled in without changing the parameter.
                    var cancelListener = cancelListener
                    if (closeImg != null) {
                        // With two or more buttons and no cancel listener, the close icon gets a
                        // default. It is the first action's listener when every action has one,
                        // and otherwise a no-op from convertCancelListener. Example: OK with a
                        // listener, Cancel without one and no cancelListener gives the no-op, so
                        // the icon only dismisses.
                        if ((cancelListener == null) && (actions.size >= 2)) {
                            cancelListener = if (!defaulNoAct) {
                                actions[0].listener
                            } else {
                                convertCancelListener(null)
                            }
                        }
                        // The icon is hidden only when every kept action has a listener and no
                        // cancel listener was found, for example a single OK button with a
                        // listener and no cancelListener.
                        if (!defaulNoAct && (cancelListener == null)) {
                            closeImg.visibility = View.GONE
                        } else {
                            closeImg.visibility = View.VISIBLE
                            // Fixes the listener chosen above for the click lambda.
                            val tempListener = cancelListener
                            closeImg.setOnClickListener { v ->
                                dialog.dismissAllowingStateLoss()
                                tempListener?.onClick(v)
                            }
                        }
                    }
                    // Exactly two buttons go in the horizontal row; zero, one or three use the
                    // vertical column.
                    if (actions.size == 2) {
                        horizontalBtnLayout.visibility = View.VISIBLE
                        verticalBtnLayout.visibility = View.GONE
                        traversalButton(dialog, horizontalBtnLayout, actions)
                    } else {
                        horizontalBtnLayout.visibility = View.GONE
                        verticalBtnLayout.visibility = View.VISIBLE
                        traversalButton(dialog, verticalBtnLayout, actions)
                    }
                    titleTv.text = title
                    contentTv.text = content
                    // Zero means no colour was given, so the layout's colour stays.
                    if (contentTextColor != 0) {
                        contentTv.setTextColor(contentTextColor)
                    }
                    if (titleTextColor != 0) {
                        titleTv.setTextColor(titleTextColor)
                    }
                }
            }).setOutCancel(false).setWidth(
                activity.resources.getInteger(
                    R.integer.dialog_width
                )
            ).setAnimStyle(R.style.DialogEnterExitAnimation)
            .show(activity.supportFragmentManager)
    }

    /**
     * Binds action i to child i of the layout. The layout needs at least actions.size children and
     * each must be a Button, or the cast fails. Children past actions.size are not touched and
     * keep the visibility set in the layout. Despite its name, the parameter also receives the
     * horizontal row.
     */
    fun traversalButton(
        dialog: BaseNiceDialog,
        verticalBtnLayout: LinearLayout,
        actions: List<Action>
    ) {
        var i = 0
        val actionCount = actions.size
        while (i < actionCount) {
            val button = verticalBtnLayout.getChildAt(i) as Button
            button.text = actions[i].action
            button.visibility = View.VISIBLE
            if (actions[i].bgColor != 0) {
                // bgColor needs the button's background to be a GradientDrawable; the colour is
                // set on that drawable itself.
                val bgDrawable = button.background as GradientDrawable
                bgDrawable.setColor(actions[i].bgColor)
            }
            if (actions[i].textColor != 0) {
                button.setTextColor(actions[i].textColor)
            }
            // Applied after bgColor, so a bgResId replaces the background and any bgColor set just
            // before no longer shows.
            if (actions[i].bgResId != 0) {
                button.background = ContextCompat.getDrawable(
                    button.context,
                    actions[i].bgResId
                )
            }
            if (i == 0) {
                button.requestFocus()
            }
            // Captures this index for the click lambda; the listener runs only after the dialog is
            // dismissed.
            val tempIndex = i
            button.setOnClickListener { v ->
                dialog.dismissAllowingStateLoss()
                if (actions[tempIndex].listener != null) {
                    actions[tempIndex].listener?.onClick(v)
                }
            }
            i++
        }
    }

    /**
     * Text-entry dialog with two buttons; the typed text is not handed to the listeners. Each
     * button closes the dialog only when its DismissCheck allows it. listener1 may be null, in
     * which case the first button always closes the dialog. Returns nothing.
     */
    fun showEdit33cc66Dialog(
        activity: AppCompatActivity,
        title: String?,
        hint: String?,
        editText: String,
        ems: Int,
        action1: String?,
        listener1: DismissCheck?,
        action2: String?,
        listener2: DismissCheck
    ) {
        DYNiceDialog.createDialog()
            .setLayoutId(R.layout.dialog_with_edit_33cc66).setConvertListener(object :
                ViewConvertListener() {
                override fun convertView(viewHolder: ViewHolder, dialog: BaseNiceDialog) {
                    val titleTv = viewHolder.getView(R.id.title) as TextView
                    val editTv = viewHolder.getView(R.id.content) as EditText
                    val btn1Tv = viewHolder.getView(R.id.btn1) as TextView
                    val btn2Tv = viewHolder.getView(R.id.btn2) as TextView
                    titleTv.text = title
                    // ems sets both the width and the maximum length in characters. For example,
                    // ems 10 gives a field ten ems wide that accepts at most 10 characters.
                    editTv.maxEms = ems
                    editTv.setEms(ems)
                    editTv.filters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(ems))
                    if (!TextUtils.isEmpty(hint)) {
                        editTv.hint = hint
                    }
                    // Non-empty starting text is filled in, and the cursor is put after its last
                    // character.
                    if (!TextUtils.isEmpty(editText)) {
                        editTv.setText(editText)
                        editTv.setSelection(editTv.text.length)
                    }
                    // The keyboard is requested 150 ms later rather than at once, while the view
                    // is still being converted.
                    editTv.postDelayed(
                        {
                            KeyboardUtil.showSoftKeyBoard(
                                dialog.activity,
                                editTv
                            )
                        },
                        150
                    )
                    btn1Tv.text = action1
                    btn2Tv.text = action2
                    btn1Tv.setOnClickListener {
                        if (listener1 != null) {
                            // A false result keeps the dialog open, for example so the caller can
                            // reject the input.
                            if (!listener1.canDismiss()) {
                                return@setOnClickListener
                            }
                        }
                        dialog.dismissAllowingStateLoss()
                    }
                    btn2Tv.setOnClickListener {
                        if (!listener2.canDismiss()) {
                            return@setOnClickListener
                        }
                        dialog.dismissAllowingStateLoss()
                    }
                }
            }).setOutCancel(false).setWidth(
                activity.resources.getInteger(
                    R.integer.dialog_width
                )
            ).setAnimStyle(R.style.DialogEnterExitAnimation)
            .show(activity.supportFragmentManager)
    }

    /** Explains the follow-read scores. */
    @JvmStatic
    fun showFollowTipDialog(activity: AppCompatActivity?, action: Action?): BaseNiceDialog =
        showTipDialog(activity, R.layout.dialog_with_follow_tip, action)

    /** Explains the scores of one followed sentence. */
    @JvmStatic
    fun showTrackFollowEvalTipDialog(activity: AppCompatActivity?, action: Action?): BaseNiceDialog =
        showTipDialog(activity, R.layout.dialog_with_track_follow_eval_tip, action)

    /** Explains the recite scores. */
    @JvmStatic
    fun showReciteTipDialog(activity: AppCompatActivity?, action: Action?): BaseNiceDialog =
        showTipDialog(activity, R.layout.dialog_with_recite_tip, action)

    /**
     * A tip dialog that the close view dismisses, then calling the action's listener if one is
     * given. Without an activity the dialog is built but not shown.
     */
    private fun showTipDialog(activity: AppCompatActivity?, layoutId: Int, action: Action?): BaseNiceDialog {
        val tipDialog = DYNiceDialog.createDialog()
            .setLayoutId(layoutId).setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                    // The close view is looked up with a safe call, so a tip layout without
                    // dialog_close simply gets no handler.
                    holder.getView<View>(R.id.dialog_close)?.setOnClickListener { v ->
                        dialog.dismissAllowingStateLoss()
                        action?.listener?.onClick(v)
                    }
                }
            }).setOutCancel(true)
        // Without an activity, the width and animation are left unset as well.
        if (activity == null) {
            return tipDialog
        }
        return tipDialog.setWidth(activity.resources.getInteger(R.integer.dialog_width))
            .setAnimStyle(R.style.DialogEnterExitAnimation)
            .show(activity.supportFragmentManager)
    }

    /**
     * Asked on a button click in the text-entry dialog: false keeps the dialog open and true lets
     * it be dismissed.
     */
    interface DismissCheck {
        fun canDismiss(): Boolean
    }
}
