/*
 * Creates a fragment-scoped ViewModel: ViewBindingUtil supplies the generic class, and
 * ViewModelProvider, keyed on the fragment, returns the existing instance or creates one, which is
 * cached in _viewModel.
 */
package com.brirafen.common.delegate

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brirafen.tools.utils.ViewBindingUtil

internal class ViewModelFragmentDelegate<VM : ViewModel> {
    val viewModel get() = _viewModel

    private lateinit var _viewModel: VM

    fun Fragment.setContentViewModel(): VM {
        ViewBindingUtil.withGenericViewModelClass<VM>(this)
        {
            _viewModel = ViewModelProvider(this)[it]
            _viewModel
        }
        return _viewModel
    }
}
