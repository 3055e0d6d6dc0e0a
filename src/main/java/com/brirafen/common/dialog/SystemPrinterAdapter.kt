/*
 * Binds a list of recommended printers to rows. Each row shows a rounded image, a title, a
 * struck-through list price, a real price split into whole and decimal parts, and tip text, with a
 * divider hidden on the last row. The list given to BaseQuickAdapter is also kept in mListData for
 * the last-row check.
 */
package com.brirafen.common.dialog

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.brirafen.common.bean.SystemPrinterInfo
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible
import com.jalrorix.tools.GlideUtil

import diyi.book.R

import extra.com.chad.library.adapter.base.base.BaseQuickAdapter
import extra.com.chad.library.adapter.base.base.BaseViewHolder

class SystemPrinterAdapter(val listData: MutableList<SystemPrinterInfo>) :
    BaseQuickAdapter<SystemPrinterInfo, BaseViewHolder>(
        R.layout.system_printer_recommend_layout, listData
    ) {

    private var mListData: MutableList<SystemPrinterInfo>? = null

    init {
        this.mListData = listData
    }

    override fun convert(holder: BaseViewHolder, printerInfo: SystemPrinterInfo) {
        GlideUtil.loadRounded(mContext, holder.getView<ImageView>(R.id.printerImg), printerInfo.image, 10)
        holder.setText(R.id.printerTitle, printerInfo.title)
        holder.setText(R.id.fakePrice, "￥" + printerInfo.fake_price)
        // The price is split at '.', so "12.50" shows "12" with ".50" beside it, while "12" shows
        // "12" and an empty decimal part.
        if (printerInfo.price.split(".").size > 1) {
            holder.setText(R.id.realPrice, printerInfo.price.split(".")[0])
            holder.setText(R.id.realPricePoint, "." + printerInfo.price.split(".")[1])
        } else {
            holder.setText(R.id.realPrice, printerInfo.price)
            holder.setText(R.id.realPricePoint, "")
        }

        holder.setText(R.id.buyTxt, printerInfo.tips)


        var txt = holder.getView(R.id.fakePrice) as TextView
        // Assigning flags replaces all of the paint's flags with strike-through and anti-aliasing.
        txt.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        val mListData = this.mListData
        if (mListData != null) {
            // Only the last row hides its divider; rows are reused, so every other row must set it
            // visible again.
            if (holder.bindingAdapterPosition == mListData.size - 1) {
                holder.getView<View>(R.id.line).letGone()
            } else {
                holder.getView<View>(R.id.line).letVisible()
            }
        }
    }

}
