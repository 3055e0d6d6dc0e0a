/*
 * Adds a view model that is built lazily by the subclass, and an observer hook that runs once
 * after the view and data setup in BaseActivity.onCreate.
 */
package com.sybelio.library.mvvm.base

import android.os.Bundle

abstract class BaseVMActivity<VM : BaseViewModel> : BaseActivity() {
    val mViewModel by lazy {
        initViewModel()
    }

    abstract fun initViewModel(): VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startObserver()
    }

    protected open fun startObserver(){

    }
}
