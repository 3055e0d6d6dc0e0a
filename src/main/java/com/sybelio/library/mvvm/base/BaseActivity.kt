/*
 * A base screen that inflates its layout, then sets up views and then loads data, in that order.
 * It is a coroutine scope on the main thread, and every coroutine started in it is cancelled when
 * the activity is destroyed.
 */
package com.sybelio.library.mvvm.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseActivity : AppCompatActivity(), CoroutineScope by MainScope() {
    /**
     * 设置布局id
     * @return 布局id
     */
    @LayoutRes
    abstract fun getLayoutResId(): Int

    /**
     * load data
     */
    abstract fun initData()

    /**
     * init View
     */
    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before initView so that view lookups in subclasses find the inflated
        // views, and initData runs last so it can fill views that already exist.
        setContentView(getLayoutResId())
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This cancels the MainScope job, which stops every coroutine launched on this activity,
        // so none of them touches the screen after it is gone.
        cancel()
    }
}
