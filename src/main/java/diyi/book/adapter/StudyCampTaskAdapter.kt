/*
 * Shows a study-camp task list that mixes chapter title rows with task cards, and each entity's
 * item type picks the row layout. Card rows fill in progress, description and three remotely
 * loaded images. Their operate button passes the entity and its current position to a listener
 * registered through onItemClick.
 */
package diyi.book.adapter

import android.text.Html
import android.widget.ImageView

import com.brirafen.common.base.adapter.listener.OnItemClickListener
import com.brirafen.tools.image.loadUrl

import diyi.book.R
import diyi.book.bean.StudyCampTaskItemEntity

import extra.com.chad.library.adapter.base.base.BaseMultiItemQuickAdapter
import extra.com.chad.library.adapter.base.base.BaseViewHolder

class StudyCampTaskAdapter(data: MutableList<StudyCampTaskItemEntity>) : BaseMultiItemQuickAdapter<StudyCampTaskItemEntity, BaseViewHolder>(data) {

    /**
     * Type 0 maps to the title layout and type 1 to the card layout; convert binds nothing for any
     * other type.
     */
    init {
        addItemType(0, R.layout.study_camp_task_item_title_layout)
        addItemType(1, R.layout.study_camp_task_item_card_layout)
    }


    override fun convert(holder: BaseViewHolder, itemBean: StudyCampTaskItemEntity) {
        when (holder.itemViewType) {
            0 -> {
                holder.setText(R.id.chapterName, itemBean.title)
            }

            1 -> {
                holder.setText(R.id.cardTitle, itemBean.title)
                // Current and total progress each get the unit appended and fill the template.
                // With 3, 10 and the unit min, the text reads 3min/10min inside full-width
                // parentheses, with the first part in green.
                holder.setText(R.id.cardSubTitle, Html.fromHtml(String.format(subTitle, "${itemBean.current_progress}${itemBean.unit}", "${itemBean.total_progress}${itemBean.unit}")))
                holder.setText(R.id.cardDesc, itemBean.desc)
                holder.setText(R.id.cardDescSub, "${itemBean.desc_count}${itemBean.desc_unit}")

                val energyIcon = holder.getView<ImageView>(R.id.energyIcon)
                energyIcon.loadUrl(itemBean.energy_img)
                val taskIcon = holder.getView<ImageView>(R.id.taskIcon)
                taskIcon.loadUrl(itemBean.icon)
                val taskOperate = holder.getView<ImageView>(R.id.taskOperate)
                taskOperate.loadUrl(itemBean.button_img)
                // The position is read when the button is tapped, not at bind time, so it stays
                // correct after later inserts or moves.
                taskOperate.setOnClickListener { mItemClickListener?.onItemClick(itemBean, holder.bindingAdapterPosition) }
            }
        }
    }

    /**
     * Stays null until onItemClick is called, and the safe call ignores any taps before that.
     */
    private var mItemClickListener: com.brirafen.common.base.adapter.listener.OnItemClickListener<StudyCampTaskItemEntity>? = null
    fun onItemClick(listener: com.brirafen.common.base.adapter.listener.OnItemClickListener<StudyCampTaskItemEntity>) {
        mItemClickListener = listener
    }

    // HTML template: current progress highlighted in green, then the total.
    private val subTitle = "（<font color='#33cc66'>%s</font>/%s）"
}
