/*
 * Binds lyric lines in a list and highlights each line whose state flag is set. It handles partial
 * refreshes sent with an Int payload, such as UPDATE_STATE, by rebinding just that row.
 */
package com.melvonix.listenbook.lyric

import android.graphics.Typeface
import android.widget.TextView
import com.melvonix.listenbook.model.LyricDataInfo
import diyi.book.R
import extra.com.chad.library.adapter.base.base.BaseQuickAdapter
import extra.com.chad.library.adapter.base.base.BaseViewHolder

class BookListenLyricAdapter(var list: MutableList<LyricDataInfo>) :
    BaseQuickAdapter<LyricDataInfo, BaseViewHolder>(R.layout.dialog_listen_book_lyric_item_layout, list) {

    override fun convert(holder: BaseViewHolder, data: LyricDataInfo) {
        val tvContent = holder.getView<TextView>(R.id.tvContent)
        tvContent.text = data.line
        tvContent.isSelected = data.state
        // The selected line is bold at 20 sp, and every other line goes back to the default face
        // at 16 sp; both branches set every property because rows are recycled.
        if (data.state) {
            tvContent.typeface = Typeface.DEFAULT_BOLD
            tvContent.textSize = 20f
        } else {
            tvContent.typeface = Typeface.DEFAULT
            tvContent.textSize = 16f
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Only the first payload is checked, and any Int triggers the rebind, not only
            // UPDATE_STATE.
            if (payloads[0] is Int) {
                val adapterPosition = holder.adapterPosition
                val dataInfo = list[adapterPosition]
                convert(holder, dataInfo)
            }
        }
    }

    companion object {
        const val UPDATE_STATE = 101//局刷更新某一项
    }
}
