/*
 * Data-binding variant of the ListAdapter base. Items come from the diffed list through getItem.
 * After the base bind step, each item is stored in variable varId and pending bindings run
 * immediately.
 */
package com.brirafen.common.base.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil

open class BaseDataBindingListAdapter<T, VB : ViewDataBinding>(
    callback: DiffUtil.ItemCallback<T>,
    private val varId: Int,
) : BaseViewBindingListAdapter<T, VB>(callback) {

    override fun onBindViewHolder(holder: BaseBindingViewHolder<VB>, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.binding.setVariable(varId, getItem(position))
        holder.binding.executePendingBindings()
    }

    override fun VB.onBindingViewHolder(item: T, position: Int) {

    }
}
