/*
 * Supplies a Fragment base that inflates a subclass-chosen data-binding layout and ties the
 * binding to this fragment's lifecycle. When the view is created, it registers the fragment with
 * ActivityFragmentManager and then runs four subclass hooks in a fixed order. It implements
 * IUIActionEventObserver by exposing lifecycleScope, the host activity and itself, which the
 * reified getViewModel passes to the class-based overload. finishView removes the fragment through
 * its parent manager. onDestroy unregisters the fragment and clears loading before the super call.
 */
package com.quavatec.os.app.baselib.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.quavatec.os.app.baselib.app.ActivityFragmentManager
import com.quavatec.os.app.baselib.http.viewmodel.IUIActionEventObserver
import com.quavatec.os.app.baselib.http.viewmodel.IViewModelActionEvent
import com.quavatec.os.app.baselib.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Fragment基类
 */
abstract class BaseFragment<B : ViewDataBinding> : Fragment(), IUIActionEventObserver {
    /**ViewDataBinding*/
    var mDatabinding: B? = null

    /**获取布局*/
    protected abstract fun injectLayoutId(): Int

    /**初始化布局*/
    protected abstract fun initView()

    /**初始化数据*/
    protected abstract fun initData()

    /**获取数据*/
    protected abstract fun getData()

    /**绑定[ViewModel]*/
    protected abstract fun bindingViewModel()


    /** 初始化ViewModel */
    protected inline fun <reified VM> getViewModel(
        factory: ViewModelProvider.Factory? = null,
        noinline initializer: (VM.(LifecycleOwner) -> Unit)? = null
    ) where VM : ViewModel, VM : IViewModelActionEvent = getViewModel(VM::class.java, factory, initializer)

    /**
     * lifecycleScope is cancelled when the fragment itself is destroyed, not when only its view is
     * destroyed.
     */
    override val lifecycleSupportedScope: CoroutineScope
        get() = lifecycleScope

    override val lContext: Context?
        get() = activity

    override val lLifecycleOwner: LifecycleOwner
        get() = this

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 生成ViewDataBinding并设置其LifecycleOwner，可通过 mDatabinding 进行setVM的操作
        mDatabinding = DataBindingUtil.inflate<B>(inflater, injectLayoutId(), container, false)
        // Binding to the fragment rather than its view lifecycle means bound LiveData follows the
        // fragment's start and stop states.
        mDatabinding?.lifecycleOwner = this
        return mDatabinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration happens on every view creation, while removal in onDestroy happens once
        // when the fragment instance is destroyed.
        ActivityFragmentManager.instance.addFragment(this)
        initView()
        initData()
        getData()
        bindingViewModel()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun showToast(msg: String) {
        // Blank messages are skipped; requireActivity throws if the fragment is not attached.
        if (msg.isNotBlank()) ToastUtils.toastNormal(requireActivity(), msg, 0)
    }

    override fun showLoading(job: Job) {
    }

    override fun finishView() {
        // The isAdded check avoids touching parentFragmentManager, which throws when the fragment
        // is not attached. commitAllowingStateLoss still commits after the host's state is saved,
        // but that removal may be lost if the state is restored.
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    override fun onDestroy() {
        // Unregistering here pairs with the addFragment call in onViewCreated.
        ActivityFragmentManager.instance.removeFragment(this)
        dismissLoading()
        super.onDestroy()
    }
}
