/*
 * Drives a fixed twelve-key numeric keypad in a RecyclerView. Each bind first resets a cell to the
 * plain white style and then restyles it by position. Every tap passes only the position to the
 * listener, which must map it back to a key.
 */
package diyi.book.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible

import diyi.book.R
import diyi.book.callback.ItemClickListener

class DyKeyBooardAdapter(val listener: ItemClickListener?) :
    RecyclerView.Adapter<DyKeyBoardViewholder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DyKeyBoardViewholder {
        return DyKeyBoardViewholder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.key_board_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: DyKeyBoardViewholder, position: Int) {

        holder.tv?.setBackgroundResource(R.mipmap.keyboardwhite)
        holder.tv?.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.black))
        holder.tv?.setAlpha(1f)
        // The reset comes first because a recycled holder may still carry the delete icon, hidden
        // text or blue background from another position.
        holder.del?.letGone()
        // Positions 0..8 show the digits 1..9, so position 4 shows "5", and position 10 shows "0".
        when (position) {
            in 0..8 -> holder.tv?.setText((position + 1).toString())
            9 -> {
                // Position 9 keeps its cell but hides the text, so the delete icon is the only
                // thing shown.
                holder.tv?.setAlpha(0f)
                holder.del?.letVisible()
            }
            10 -> holder.tv?.setText("0")
            11 -> {
                holder.tv?.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.white
                    )
                )
                holder.tv?.setText("完成")
                holder.tv?.setBackgroundResource(R.mipmap.keyboardblue)
            }
        }

        holder.itemView.setOnClickListener {
            listener?.onItemClick(position)
        }


    }

    override fun getItemCount(): Int = 12
}
