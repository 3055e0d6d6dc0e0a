/*
 * Shows each daily selection entry as a title with an underline icon. The selected entry gets a
 * larger size, a highlight colour and a visible icon, and every other entry is smaller, grey and
 * has its icon gone. A tap on a title goes to the supplied listener with that entry's position in
 * the list.
 */
package com.melvonix.listenbook.daily

import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import com.brirafen.tools.extension.gone
import com.brirafen.tools.extension.visible
import com.melvonix.listenbook.model.DailySelectionItem
import diyi.book.R
import extra.com.chad.library.adapter.base.base.BaseQuickAdapter
import extra.com.chad.library.adapter.base.base.BaseViewHolder

class BookDailySelectionAdapter(val list: List<DailySelectionItem>, val itemClickListener: BaseQuickAdapter.OnItemClickListener) :
        BaseQuickAdapter<DailySelectionItem, BaseViewHolder>(R.layout.dialog_listen_book_daily_selection_item_layout, list) {
    override fun convert(holder: BaseViewHolder, data: DailySelectionItem) {
        val titleView = holder.getView<TextView>(R.id.title)
        val underIcon = holder.getView<ImageView>(R.id.underIcon)
        titleView.text = data.name
        // Both branches set size, colour and icon visibility, because a recycled holder would
        // otherwise keep the style of the entry it showed before.
        if (data.select) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.resources.getDimension(R.dimen.sp_18))
            titleView.setTextColor(titleView.resources.getColor(R.color.color_e09031))
            underIcon.visible()
        } else {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.resources.getDimension(R.dimen.sp_14))
            titleView.setTextColor(titleView.resources.getColor(R.color.color_666666))
            underIcon.gone()
        }
        titleView.setOnClickListener {
            // indexOf returns the first equal entry, so if two entries compare equal, a tap on
            // either one reports the first position.
            itemClickListener.onItemClick(this@BookDailySelectionAdapter, it, list.indexOf(data))
        }

    }


}
