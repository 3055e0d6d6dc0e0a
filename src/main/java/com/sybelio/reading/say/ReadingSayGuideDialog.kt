package com.sybelio.reading.say

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.sybelio.view.dialogs.BaseDialog
import com.sybelio.view.dialogs.DialogPriority

/**
 * Guide over the say-video page: the reading guide when isRead is true, the recite guide
 * otherwise. A tap anywhere closes it and tells the other side that the guide is hidden.
 */
class ReadingSayGuideDialog(context: Context, private val isRead: Boolean) :
    BaseDialog(context, R.style.reading_say_dialog_style_bg, DialogPriority.MEDIUM) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.reading_say_result_guide, null, false)
        setContentView(view)
        setCancelable(false)
        view.findViewById<ImageView>(R.id.reading_say_guide_img)
            .setImageResource(if (isRead) R.drawable.reading_read_guide else R.drawable.reading_recite_guide)
        view.findViewById<View>(R.id.reading_say_normal_layout_root).setOnClickListener {
            dismiss()
            ReadingSayVideoBridgeImpl.onGuideClickHide()
        }
    }
}
