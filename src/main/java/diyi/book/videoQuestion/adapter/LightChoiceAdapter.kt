/*
 * Shows a list of Content options as toggle rows, each with an icon and stroked text whose look
 * follows the item's status flag, and hides rows marked needHide. A tap flips status on the shared
 * Content object, rebinds that row and then reports the item and its position to
 * itemClickListener, so the listener sees the new value. canClick is read at tap time, so the
 * owner can freeze toggling without rebuilding the adapter.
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
import diyi.book.databinding.VideoQuestionLightItemLayoutBinding

class LightChoiceAdapter(val data: List<Content>, val itemClickListener: ItemClickListener<Content>) :
    RecyclerView.Adapter<LightChoiceAdapter.VH>() {

    /**
     * When false, taps still disable the view for 800 ms but leave status unchanged and do not
     * call the listener.
     */
    var canClick = true

    class VH(val binding: VideoQuestionLightItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(VideoQuestionLightItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val content = data[position]
        holder.binding.lightTxt.text = content.content
        // Hidden rows skip the icon and stroke colour update; the text is still set above.
        if (content.needHide) {
            holder.binding.lightRoot.letGone()
        } else {
            holder.binding.lightRoot.letVisible()
            if (content.status) {
                holder.binding.lightIcon.loadResId(R.drawable.video_question_light_icon_selected)
                holder.binding.lightTxt.setStrokeColor(Color.parseColor("#EE7400"))
            } else {
                holder.binding.lightIcon.loadResId(R.drawable.video_question_light_icon)
                holder.binding.lightTxt.setStrokeColor(Color.parseColor("#1E5CCA"))
            }
        }
        // Throttled click: the view is disabled for 800 ms after each click
        holder.binding.lightRoot.setOnClickListener {
            holder.binding.lightRoot.isClickable = false
            holder.binding.lightRoot.postDelayed({
                holder.binding.lightRoot.isClickable = true
            }, 800L)

            if (canClick) {
                content.status = !content.status
                notifyItemChanged(position)
                itemClickListener.onItemClick(content, position)

            }
        }
    }

    override fun getItemCount() = data.size
}
