/*
 * Shows answer options as selectable rows, with the icon and stroke colour chosen by each
 * Content's status, and hides rows flagged needHide. interact_type picks the tap behaviour: value
 * 1 keeps at most one option selected across the whole list, and any other value toggles items
 * independently. State lives on the Content objects in data, which this adapter changes in place
 * before notifying RecyclerView and then calling itemClickListener.
 */
package diyi.book.videoQuestion.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.common.listener.ItemClickListener
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible
import com.brirafen.tools.image.loadResId
import diyi.book.R
import diyi.book.bean.Content
import diyi.book.databinding.VideoQuestionChoiceItemLayoutBinding

class VideoChoiceAdapter(
    val data: List<Content>, private val interact_type: Int, val itemClickListener: ItemClickListener<Content>
) : RecyclerView.Adapter<VideoChoiceAdapter.VH>() {

    /**
     * Checked on each tap after the throttle is armed; false blocks selection changes and listener
     * calls.
     */
    var canClick = true

    class VH(val binding: VideoQuestionChoiceItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(VideoQuestionChoiceItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val content = data[position]
        holder.binding.choiceTxt.text = content.content
        if (content.needHide) {
            holder.binding.choiceRoot.letGone()
        } else {
            holder.binding.choiceRoot.letVisible()
            if (content.status) {
                holder.binding.choiceIcon.loadResId(R.drawable.video_question_choice_icon_selected)
                holder.binding.choiceTxt.setStrokeColor(Color.parseColor("#0473E5"))
            } else {
                holder.binding.choiceIcon.loadResId(R.drawable.video_question_choice_icon)
                holder.binding.choiceTxt.setStrokeColor(Color.parseColor("#EE7400"))
            }
        }
        // Throttled click: the view is disabled for 800 ms after each click
        holder.binding.choiceRoot.setOnClickListener {
            holder.binding.choiceRoot.isClickable = false
            holder.binding.choiceRoot.postDelayed({
                holder.binding.choiceRoot.isClickable = true
            }, 800L)
            if (canClick) {
                // Single choice: clear all other selections first
                if (interact_type == 1) {
                    data.forEach {
                        it.status = false
                    }
                    // Because every status was just cleared, this always ends true: tapping an
                    // option that is already selected keeps it selected rather than deselecting
                    // it.
                    content.status = !content.status
                    // The whole list is redrawn because any other row may have lost its selection.
                    notifyDataSetChanged()
                } else {
                    content.status = !content.status
                    notifyItemChanged(position)
                }
                itemClickListener.onItemClick(content, position)
            }
        }
    }

    override fun getItemCount() = data.size
}
