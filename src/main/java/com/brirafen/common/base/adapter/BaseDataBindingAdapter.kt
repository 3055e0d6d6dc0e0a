/*
 * Adds data binding to the view-binding adapter: on each bind, the row's item is stored in
 * variable varId and pending bindings run at once, so the layout shows it immediately.
 */
package com.brirafen.common.base.adapter

import androidx.databinding.ViewDataBinding

open class BaseDataBindingAdapter<T, VB : ViewDataBinding>(
    private val varId: Int,
    dataList: List<T>,
) : BaseViewBindingAdapter<T, VB>(dataList) {

    override fun onBindViewHolder(holder: BaseBindingViewHolder<VB>, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.binding.setVariable(varId, dataList[position])
        holder.binding.executePendingBindings()
    }

    override fun VB.onBindingViewHolder(item: T, position: Int) {

    }

}
