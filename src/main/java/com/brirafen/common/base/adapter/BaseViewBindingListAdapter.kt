/*
 * ListAdapter counterpart of the view-binding adapter. VB is inflated from the generic type, and
 * each bind passes the current item and its absolute position to the abstract onBindingViewHolder.
 * refreshList submits new data for DiffUtil to compare.
 */
package com.brirafen.common.base.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBinding
import com.brirafen.tools.utils.ViewBindingUtil

abstract class BaseViewBindingListAdapter<T, VB : ViewBinding>(
    callback: DiffUtil.ItemCallback<T>
) :
    ListAdapter<T, BaseBindingViewHolder<VB>>(callback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseBindingViewHolder<VB> {
        val viewHolder = ViewBindingUtil.inflateWithGeneric<VB>(this, parent)
        return BaseBindingViewHolder(viewHolder)
    }

    override fun onBindViewHolder(holder: BaseBindingViewHolder<VB>, position: Int) {
        holder.binding.onBindingViewHolder(getItem(position), holder.absoluteAdapterPosition)
    }

    abstract fun VB.onBindingViewHolder(item: T, position: Int)

    fun refreshList(list: List<T>) {
        // Copying yields a new instance; ListAdapter ignores a submit of the list it already
        // holds, so passing the same list back would skip the diff.
        submitList(list.toMutableList())
    }
}
