/*
 * Binds one playback-speed option per row. A row's text and radio button both reflect
 * SpeedInfo.state, so the selected option is whichever entries carry state = true.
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

class SpeedAdapter(val list: List<SpeedInfo>) : BaseQuickAdapter<SpeedInfo, BaseViewHolder>(R.layout.dialog_listen_book_speed_item_layout,list) {

    override fun convert(holder: BaseViewHolder, data: SpeedInfo) {
        val speedText=holder.getView<TextView>(R.id.speedText)
        speedText.text=data.speed
        speedText.isSelected = data.state
        val speedSelect=holder.getView<RadioButton>(R.id.speedSelect)
        speedSelect.isChecked=data.state
        // Only the last row hides its divider line.
        if (holder.position==list.size-1){
            holder.getView<View>(R.id.line).letGone()
        }else{
            holder.getView<View>(R.id.line).letVisible()
        }
    }
}
