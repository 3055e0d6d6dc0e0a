/*
 * Generic RecyclerView adapter over a plain list that inflates VB from the class's generic
 * argument for every holder. onBindViewHolder looks up the item and calls the abstract VB
 * extension onBindingViewHolder. Binds that carry payloads go to an optional overload instead.
 * setNewData swaps the whole list and redraws every row.
 */
package com.brirafen.common.base.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.brirafen.tools.utils.ViewBindingUtil

abstract class BaseViewBindingAdapter<T, VB : ViewBinding>(
    var dataList: List<T> = mutableListOf()
) : RecyclerView.Adapter<BaseBindingViewHolder<VB>>() {

    lateinit var context: Context

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseBindingViewHolder<VB> {
        // context is taken from the first parent only; because it is lateinit, reading it before
        // any holder is created throws.
        if (!this::context.isInitialized) {
            context = parent.context
        }
        val binding = ViewBindingUtil.inflateWithGeneric<VB>(this, parent)
        return BaseBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseBindingViewHolder<VB>, position: Int) {
        val data = dataList[position]
        val binding = holder.binding
        // Passes absoluteAdapterPosition, which can differ from position while updates are
        // pending.
        binding.onBindingViewHolder(data, holder.absoluteAdapterPosition)
    }

    override fun onBindViewHolder(
        holder: BaseBindingViewHolder<VB>,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // With no payloads, the base class falls back to the two-argument onBindViewHolder for a
        // full rebind; otherwise only the payload overload runs, and it does nothing unless
        // overridden.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val data = dataList[position]
            val binding = holder.binding
            binding.onBindingViewHolder(data, holder.absoluteAdapterPosition, payloads)
        }
    }

    override fun getItemCount() = dataList.size

    /**
     * UI渲染回调
     */
    abstract fun VB.onBindingViewHolder(item: T, position: Int)

    open fun VB.onBindingViewHolder(
        item: T,
        position: Int,
        payloads: MutableList<Any>,
    ) {
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setNewData(newList: List<T>) {
        // Lists compare by content, so an equal list, or the current instance mutated in place,
        // triggers no refresh.
        if (newList != dataList) {
            dataList = newList
            notifyDataSetChanged()
        }
    }
}
