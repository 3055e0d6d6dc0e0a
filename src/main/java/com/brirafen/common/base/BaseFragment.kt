/*
 * Base fragment that runs its setup hooks from onViewCreated and forwards loading and state-page
 * calls to one IUiViewDelegate. Lazy loading calls lazyLoadData on the first onResume after each
 * view creation. The flag is reset in onDestroyView, so a recreated view loads again. Here
 * initObserver runs before initListener, which is the reverse of the activity base.
 */
package com.brirafen.common.base

import android.os.Bundle
import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.brirafen.common.delegate.IUiViewDelegate
import com.brirafen.tools.extension.immersionStatusBarAddPadding
import com.brirafen.tools.utils.KeyboardUtil
import com.brirafen.view.multistatepage.StatePageContainer

abstract class BaseFragment : BaseGeneralFragment() {

    protected var TAG = this.javaClass.simpleName

    /**
     * 数据是否已加载
     */
    private var dataLoadedFlag = false

    private val uiDelegate = IUiViewDelegate()


    /**
     * Lets subclasses check whether lazyLoadData has already fired for the current view.
     */
    protected fun getDataLoaded(): Boolean {
        return dataLoadedFlag
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerLoading(this)
        registerStatePage(statePageRootView())
        initImmersionBar()
        // 初始化视图
        initView()
        // 设置数据
        initData(view, savedInstanceState)
        initObserver()
        // 初始化监听器
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // 自动进行数据懒加载
        lazyLoad()
    }

    open fun initView() {}

    open fun initListener() {}

    /**
     * 初始化数据
     */
    abstract fun initData(view: View, savedInstanceState: Bundle?)

    open fun initObserver() {}

    /**
     * 数据懒加载，视图创建后首次onResume时调用
     */
    open fun lazyLoadData() {}

    /**
     * 自动触发懒加载
     */
    private fun lazyLoad() {
        // Example: the view is created and the first onResume calls lazyLoadData; later resumes
        // skip it. After onDestroyView clears the flag, the next view's first resume calls it
        // again.
        if (!dataLoadedFlag) {
            dataLoadedFlag = true
            lazyLoadData()
        }
    }

    /**
     * 初始化沉浸式
     */
    protected open fun initImmersionBar() {
        // The padding is applied through the host activity, so this requires the fragment to be
        // attached.
        requireActivity().immersionStatusBarAddPadding(immersionBarView())
    }

    /**
     * 如果某个布局是嵌套在 activity 内容区域并且还想用沉浸式，则可以设置
     */
    protected open fun immersionBarView(): View? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the flag here ties lazy loading to the view lifecycle rather than the fragment
        // instance.
        dataLoadedFlag = false
        activity?.let {
            // activity may already be null here, so the soft keyboard is hidden only while a host
            // still exists.
            KeyboardUtil.hideSoftKeyBoard(it)
        }
    }

    open fun registerLoading(owner: LifecycleOwner) {
        with(uiDelegate) { owner.registerLoading() }
    }

    open fun showLoading() {
        uiDelegate.showLoading()
    }

    open fun showBlockLoading(loadingText: String, showClose: Boolean) {
        uiDelegate.showBlockLoading(loadingText, showClose)
    }

    open fun hideBlockLoading() {
        uiDelegate.hideBlockLoading()
    }

    open fun hideLoading() {
        uiDelegate.hideLoading()
    }

    open fun registerStatePage(rootView: View?) {
        uiDelegate.registerStatePage(rootView)
    }

    open fun setStatePage(container: StatePageContainer?) {
        uiDelegate.statePage = container
    }

    open fun getStatePage(): StatePageContainer {
        // Non-null assertion: this throws while no container has been registered or set.
        return uiDelegate.statePage!!
    }

    open fun statePageRootView(): View? = null
}
