/*
 * Extends the binding activity so DataBinding layouts can observe LiveData when a subclass opts
 * in. The activity becomes the binding's lifecycleOwner only when isMutableLiveData returns true.
 */
package com.brirafen.common.base

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner

import com.brirafen.common.vm.BaseViewModel

/**
 * 支持DataBinding的Activity基础类
 * 继承自BaseBindingActivity
 */
abstract class BaseDataBindingActivity<VB : ViewDataBinding, VM :BaseViewModel> : BaseBindingActivity<VB, VM>() {

    /**
     * 是否为DataBinding设置LifecycleOwner以观察LiveData
     */
    protected open fun isMutableLiveData(): Boolean = false

    override fun initView() {
        super.initView()
        // This runs after super.initView, because the binding only exists once the delegate has
        // inflated it there.
        if (isMutableLiveData() && binding is ViewDataBinding) {
            (binding as ViewDataBinding).apply {
                lifecycleOwner = this@BaseDataBindingActivity as LifecycleOwner
            }
        }
    }
}
