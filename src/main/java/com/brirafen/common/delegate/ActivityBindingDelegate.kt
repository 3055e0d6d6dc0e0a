/*
 * Holds an activity's view binding: setContentViewWithBinding inflates it through ViewBindingUtil,
 * keeps it in _binding and makes its root the content view.
 */
package com.brirafen.common.delegate

import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.brirafen.tools.utils.ViewBindingUtil

internal class ActivityBindingDelegate<VB : ViewBinding> {
    val binding get() = _binding

    private lateinit var _binding: VB

    fun FragmentActivity.setContentViewWithBinding() =
        ViewBindingUtil.inflateWithGeneric<VB>(this, layoutInflater).apply {
            // 这里可以优化泛型化
            _binding = this
            setContentView(this.root)
        }.root
}
