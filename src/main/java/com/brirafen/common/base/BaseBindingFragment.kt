/*
 * Fragment counterpart of the binding base. onCreateView inflates the binding through its
 * delegate. BaseFragment.onViewCreated then calls initView, which creates the view model. After
 * that, showLoading is observed to toggle the loading UI. binding is available from onCreateView
 * onward, and viewModel only after initView.
 */
package com.brirafen.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

import com.brirafen.common.delegate.FragmentBindingDelegate
import com.brirafen.common.delegate.ViewModelFragmentDelegate
import com.brirafen.common.vm.BaseViewModel

/**
 * 支持ViewBinding的Fragment基础类
 */
abstract class BaseBindingFragment<VB : ViewBinding, VM :BaseViewModel> : BaseFragment() {

    private val bindingDelegate = FragmentBindingDelegate<VB>()
    private val viewModelDelegate = ViewModelFragmentDelegate<VM>()

    /**
     * 获取ViewModel实例
     */
    open val viewModel: VM
        get() = viewModelDelegate.viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewLifecycleOwner ties the observer to the current view, so it is dropped in
        // onDestroyView and not stacked again when the view is recreated from the back stack.
        viewModel.showLoading.observe(viewLifecycleOwner) { show ->
            if (show) showLoading() else hideLoading()
        }
    }

    /**
     * Called from BaseFragment.onViewCreated before the observer above is added, so the view model
     * exists by then.
     */
    override fun initView() {
        super.initView()
        // 设置ViewModel
        setContentViewModel(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns the binding root as the fragment's view, so subclasses never inflate layouts
        // themselves.
        return createViewWithBinding(this, inflater, container)
    }

    /**
     * 获取ViewBinding实例
     */
    open val binding: VB get() = bindingDelegate.getBinding()

    open fun setContentViewModel(fragment: Fragment): ViewModel {
        return with(viewModelDelegate) { fragment.setContentViewModel() }
    }

    /**
     * 创建并返回ViewBinding的根View
     */
    open fun createViewWithBinding(
        fragment: Fragment,
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        return with(bindingDelegate) { fragment.createViewWithBinding(inflater, container) }
    }
}
