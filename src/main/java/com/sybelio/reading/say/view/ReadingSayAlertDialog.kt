/*
 * Builds a non-cancelable confirm dialog whose title, message, button texts and listeners are kept
 * by setters and applied to the views only in onCreate. Setters must therefore run before the
 * dialog is first created, because later calls change the fields but not the shown views.
 * setLeftVisible is the exception, since it acts on the inflated view directly.
 */
package com.sybelio.reading.say.view

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.sybelio.reading.say.R
import com.sybelio.utils.ContextProvider
import com.sybelio.view.dialogs.BaseDialog
import com.sybelio.view.dialogs.DialogPriority

class ReadingSayAlertDialog(context: Context) :
    BaseDialog(context, R.style.reading_say_dialog_style, DialogPriority.MEDIUM) {
    /**
     * 弹框内容
     */
    private var mAlertDialogMsg: String? = null

    /**
     * 标题内容
     */
    private var mTitle: String? = null

    /**
     * 右边内容
     */
    private var mRightText: String? = "确定"

    /**
     * 左边内容
     */
    private var mLeftText: String? = "取消"

    /**
     * 左点击事件
     */
    private var mLeftListener: View.OnClickListener? = null

    /**
     * 右点击事件
     */
    private var mRightListener: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with the application context, so the layout's attributes resolve against the
        // application theme rather than the dialog style.
        val messageView = LayoutInflater.from(ContextProvider.getApplicationContext())
            .inflate(R.layout.reading_say_alert_dialog, null, false)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The back key and outside touches cannot cancel the dialog, so closing it depends on code
        // calling dismiss.
        setCancelable(false)
        params.gravity = Gravity.CENTER
        setContentView(messageView, params)
        // A null or empty title leaves the title view with the layout's own text and visibility.
        if (!TextUtils.isEmpty(mTitle)) {
            val titleView = findViewById<TextView>(R.id.readingSayTitle)
            titleView.text = mTitle
            titleView.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(mAlertDialogMsg)) {
            val textView = findViewById<TextView>(R.id.readingSayMsg)
            textView.text = mAlertDialogMsg
        }
        // Button texts are always applied, so passing null to setLeftText or setRightText replaces
        // the 确定/取消 defaults with empty text.
        val leftBtn = findViewById<TextView>(R.id.readingSayLeftBtn)
        leftBtn.text = mLeftText
        val rightBtn = findViewById<TextView>(R.id.readingSayRightBtn)
        rightBtn.text = mRightText
        // A listener that was never set stays null, leaving that button with no click action.
        findViewById<TextView>(R.id.readingSayLeftBtn).setOnClickListener(mLeftListener)
        findViewById<TextView>(R.id.readingSayRightBtn).setOnClickListener(mRightListener)
    }

    fun setTitle(title: String?) {
        this.mTitle = title
    }

    fun setMessage(message: String?) {
        mAlertDialogMsg = message
    }

    fun setRightText(rightText: String?) {
        mRightText = rightText
    }

    fun setLeftText(leftText: String?) {
        mLeftText = leftText
    }

    fun setLeftListener(listener: View.OnClickListener) {
        mLeftListener = listener
    }

    fun setRightListener(listener: View.OnClickListener) {
        mRightListener = listener
    }

    /**
     * Looks the button up in the current content, so it only has an effect after onCreate, and the
     * safe call skips it when the button isn't found.
     */
    fun setLeftVisible(visible: Int) {
        val leftBtn = findViewById<TextView>(R.id.readingSayLeftBtn)
        leftBtn?.visibility = visible
    }

}
