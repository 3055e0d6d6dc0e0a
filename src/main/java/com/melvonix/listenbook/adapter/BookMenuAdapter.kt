/*
 * Binds one row of the chapter menu from a ListenBookInfo. The row shows the chapter or audio name
 * depending on ListenBookController.isListenBookSection(), plus lock, unit title, play state,
 * duration, read count and study progress. Clicks are forwarded to the supplied listener, not to
 * the base adapter's own click handling.
 */
package com.melvonix.listenbook.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letInvisible
import com.brirafen.tools.extension.letVisible
import com.brirafen.tools.image.loadDrawable
import com.melvonix.listenbook.ListenBookController
import com.example.exoaudioplayer.video.sfor.TimeFormatter
import com.jalrorix.tools.StringUtils
import diyi.book.R
import diyi.book.bean.ListenBookInfo
import extra.com.chad.library.adapter.base.base.BaseQuickAdapter
import extra.com.chad.library.adapter.base.base.BaseViewHolder

class BookMenuAdapter(val list: List<ListenBookInfo>, val itemClickListener: BaseQuickAdapter.OnItemClickListener) :
    BaseQuickAdapter<ListenBookInfo, BaseViewHolder>(R.layout.dialog_listen_book_menu_item_layout,list) {

    override fun convert(holder: BaseViewHolder, data: ListenBookInfo) {
        val chapterName=holder.getView<TextView>(R.id.chapterName)
        val playIcon=holder.getView<ImageView>(R.id.playIcon)
        val chapterNum=holder.getView<TextView>(R.id.chapterNum)
        val lockIcon=holder.getView<ImageView>(R.id.lockIcon)
        val tvUnitTitle = holder.getView<TextView>(R.id.tv_unit_title)
        val clItem=holder.getView<ConstraintLayout>(R.id.clItem)
        clItem.setOnClickListener {
            // indexOf searches the list on every click, and if two entries compare equal it
            // reports the first one's position.
            itemClickListener.onItemClick(this,it,list.indexOf(data))
        }
        //设置章节名
        chapterName!!.text=if(ListenBookController.isListenBookSection()) data.chapterName else data.audioName
        //设置选中/未选中样式
        chapterName.isSelected = data.state
        //设置节次
        chapterNum!!.text = "${data.pageNo}"
        //设置是否上锁
        if(data.isLock){
            lockIcon.letVisible()
        }else{
            lockIcon.letGone()
        }
        //设置单元标题
        if(data.isShowSections && ListenBookController.isListenBookSection()){
            tvUnitTitle.text = data.section
            tvUnitTitle.letVisible()
        }else{
            tvUnitTitle.letGone()
        }
        //设置播放状态icon
        if (data.state){
            playIcon.loadDrawable(R.drawable.listen_book_menu)
            playIcon.letVisible()
            // While this row is the selected one, the play icon takes the chapter number's place.
            chapterNum?.letInvisible()
        }else{
            // Clearing the image keeps a recycled row from still showing the previous row's play
            // icon.
            playIcon!!.setImageBitmap(null)
            playIcon?.letGone()
            chapterNum.letVisible()
        }
        // duration is multiplied by 1000 before formatting, e.g. 90 becomes 90000.
        holder.setText(R.id.totalTimeTxt,TimeFormatter.format(data.duration.toInt() *1000))
        //阅读数据
        if(StringUtils.isNotEmpty(data.readCount)) {
            holder.setText(R.id.readTxt, data.readCount)
            holder.setVisible(R.id.readTxt, true)
            holder.setVisible(R.id.readIcon, true)
        }else{
            holder.setGone(R.id.readTxt,false)
            holder.setGone(R.id.readIcon,false)
        }
        // Shows the progress number after the "已学" prefix with a percent sign, e.g. 45 gives
        // "已学45%".
        holder.setText(R.id.studyTxt,"已学${data.studyProgress}%")

        // The divider is hidden only on the last row, found by comparing the holder position with
        // list.size - 1.
        if (holder.position==list.size-1){
            holder.getView<View>(R.id.line).letGone()
        }else{
            holder.getView<View>(R.id.line).letVisible()
        }
    }
}
