/*
 * Binds one timed-close option per row, reusing SpeedInfo. The speed field supplies the label, and
 * state drives both the text's selected look and the radio button.
 */
package com.melvonix.listenbook.adapter

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible
import com.melvonix.listenbook.model.SpeedInfo
import diyi.book.R
import extra.com.chad.library.adapter.base.base.BaseQuickAdapter
import extra.com.chad.library.adapter.base.base.BaseViewHolder

class TimedCloseAdapter(val list: List<SpeedInfo>) : BaseQuickAdapter<SpeedInfo, BaseViewHolder>(R.layout.dialog_listen_book_timed_close_item_layout,list) {
    override fun convert(holder: BaseViewHolder, data: SpeedInfo) {
        val timedCloseText=holder.getView<TextView>(R.id.timedCloseText)
        timedCloseText.text=data.speed
        timedCloseText.isSelected=data.state
        val timedCloseSelect=holder.getView<RadioButton>(R.id.timedCloseSelect)
        timedCloseSelect.isChecked=data.state

        // The divider is hidden only on the row at list.size - 1.
        if (holder.position==list.size-1){
            holder.getView<View>(R.id.line).letGone()
        }else{
            holder.getView<View>(R.id.line).letVisible()
        }
    }

}
