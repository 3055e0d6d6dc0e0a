/*
 * Shows a menu grid from a fixed list of menu beans. Each row is inflated from one layout and
 * bound by the view holder, which forwards selections to the shared menu listener.
 */
package diyi.book.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import diyi.book.R
import diyi.book.callback.MenuSelectListener

import jalrorix.booksdk.bean.BookMagicInfo

class DyMoreToolsAdapter(val list: List<BookMagicInfo.MenuListBean>, val listener: MenuSelectListener) :
    RecyclerView.Adapter<DyMoreToolsViewHolder>() {
    override fun onBindViewHolder(holder: DyMoreToolsViewHolder, position: Int) {
        // The listener later receives the bean itself, not the position.
        holder.bind(position, list[position], listener)
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DyMoreToolsViewHolder =
        DyMoreToolsViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.dy_motools_item_layout,
                parent,
                false
            )
        )
}
