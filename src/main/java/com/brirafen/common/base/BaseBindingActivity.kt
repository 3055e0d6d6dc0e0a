/*
 * Adds ViewBinding and ViewModel support through two delegates. BaseActivity.onCreate calls
 * initView, which first inflates the binding and sets it as content, then creates the view model.
 * Once super.onCreate returns, the view model's showLoading LiveData drives showLoading and
 * hideLoading. binding and viewModel are only usable after initView has run.
 */
package com.brirafen.common.base

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

import com.brirafen.common.delegate.ActivityBindingDelegate
import com.brirafen.common.delegate.ViewModelDelegate
import com.brirafen.common.vm.BaseViewModel

/**
 * 支持ViewBinding的Activity基础类
 */
abstract class BaseBindingActivity<VB : ViewBinding, VM :BaseViewModel> : BaseActivity() {

     private val bindingDelegate = ActivityBindingDelegate<VB>()

     private val viewModelDelegate = ViewModelDelegate<VM>()


    /**
     * 获取ViewModel实例
     */
    open val viewModel: VM get() = viewModelDelegate.viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is placed after super.onCreate because only then has initView created the view
        // model through the delegate.
        viewModel.showLoading.observe(this) { show ->
            if (show) showLoading() else hideLoading()
        }
    }

    override fun initView() {
        super.initView()
        // 设置ViewBinding
        setContentViewWithBinding(this)
        // 设置ViewModel
        setContentViewModel(this)
    }

    /**
     * 获取ViewBinding实例
     */
    open val binding: VB
        get() = bindingDelegate.binding

    open fun setContentViewModel(activity: FragmentActivity): ViewModel {
        return with(viewModelDelegate) { activity.setContentViewModel() }
    }

    /**
     * 设置ViewBinding并设置为ContentView
     */
    open fun setContentViewWithBinding(activity: FragmentActivity): View {
        return with(bindingDelegate) { activity.setContentViewWithBinding() }
    }
}
