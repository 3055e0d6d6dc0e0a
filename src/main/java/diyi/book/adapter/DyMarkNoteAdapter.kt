/*
 * Lists note entries from the supplied list. It inflates one item layout per row and hands each
 * bean, its position and the shared action listener to the view holder to bind.
 */
package diyi.book.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import diyi.book.R
import diyi.book.bean.MarkNoteBean
import diyi.book.callback.MarkNoteActionListener

import java.util.ArrayList

class DyMarkNoteAdapter(
    val list: ArrayList<MarkNoteBean>,
    val listener: MarkNoteActionListener
) :
    RecyclerView.Adapter<DyMarkNoteViewHolder>() {
    override fun onBindViewHolder(holder: DyMarkNoteViewHolder, position: Int) {
        holder.bind(position, list[position],listener)
    }

    /**
     * The count reads list.size on every call, so the list and the adapter's change notifications
     * must stay in step.
     */
    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DyMarkNoteViewHolder =
        DyMarkNoteViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.dy_marknote_item_layout,
                parent,
                false
            )
        )
}
