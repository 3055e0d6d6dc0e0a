/*
 * Creates an activity-scoped ViewModel: ViewBindingUtil supplies the generic class, and
 * ViewModelProvider, keyed on the activity, returns the existing instance or creates one, which is
 * cached in _viewModel.
 */
package com.brirafen.common.delegate

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brirafen.tools.utils.ViewBindingUtil

internal class ViewModelDelegate<VM : ViewModel> {
    val viewModel get() = _viewModel

    private lateinit var _viewModel: VM

    fun FragmentActivity.setContentViewModel(): VM {
        ViewBindingUtil.withGenericViewModelClass<VM>(this)
        {
            _viewModel = ViewModelProvider(this)[it]
            _viewModel
        }
        return _viewModel
    }
}
