package com.sybelio.reading.say

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import com.sybelio.view.dialogs.BaseDialog
import com.sybelio.view.dialogs.DialogPriority

/**
 * Loading dialog of the say-video page: an animation over a text line. The back key and an outside
 * touch do not close it; the caller dismisses it.
 */
class ReadingSayLoadingDialog(context: Context, private val mLoadingText: String?) :
    BaseDialog(context, R.style.reading_say_dialog_style, DialogPriority.HIGH) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.reading_say_loading_progress_dialog, null, false)
        setContentView(view)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        view.findViewById<TextView>(R.id.mLoadingText).text = mLoadingText
    }
}
