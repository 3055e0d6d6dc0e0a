package com.brirafen.common.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.brirafen.tools.utils.ViewBindingUtil

/**
 * Inflates a fragment's view binding from the fragment's generic type argument and keeps it.
 * Reading binding before createViewWithBinding has run throws UninitializedPropertyAccessException.
 */
class FragmentBindingDelegate<VB : ViewBinding> {

    private lateinit var _binding: VB

    @get:JvmName("bindingValue")
    val binding: VB
        get() = _binding

    fun getBinding(): VB = _binding

    fun Fragment.createViewWithBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = ViewBindingUtil.inflateWithGeneric(this, inflater, container, false)
        return _binding.root
    }
}
