/*
 * Base screen for data-bound activities. onCreate hides the title and action bar, keeps the screen
 * on, inflates the subclass layout through DataBinding and registers with EventBus, then runs the
 * subclass hooks in a fixed order. It also serves as the UI side of the ViewModel action events,
 * answering loading, toast and finish requests with one loading-dialog field and toast calls.
 */
package com.quavatec.os.app.baselib.base

import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.quavatec.os.app.baselib.http.viewmodel.IUIActionEventObserver
import com.quavatec.os.app.baselib.http.viewmodel.IViewModelActionEvent
import com.quavatec.os.app.baselib.utils.KtUtils
import com.quavatec.os.app.baselib.utils.ToastUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity<T : ViewDataBinding>: AppCompatActivity(), IUIActionEventObserver {
    /**
     * Null until onCreate inflates the layout, so subclasses should read it only from the hooks
     * onCreate calls or later.
     */
    var mDatabinding: T? = null
    /**
     * At most one dialog is kept, and dismissLoading clears this field so the next show builds a
     * new one.
     */
    private var mLoadingDialog: BaseLoadingDialog? = null

    /**
     * Captures VM's class through the reified type and hands it to the Class-based getViewModel,
     * so callers write getViewModel<MyVM>() with no class argument. The result is lazy, so nothing
     * is created until first access.
     */
    protected inline fun <reified VM> getViewModel(
        factory: ViewModelProvider.Factory? = null,
        noinline initializer: ((VM, LifecycleOwner) -> Unit)? = null,
    ): kotlin.Lazy<VM> where VM : ViewModel, VM : IViewModelActionEvent =
        getViewModel(VM::class.java, factory, initializer)

    override val lContext: Context
        get() {
            return this
        }

    override val lLifecycleOwner: LifecycleOwner
        get() {
            return this
        }

    override val lifecycleSupportedScope: CoroutineScope
        get() {
            return this.lifecycleScope
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before DataBindingUtil.setContentView below, because Android rejects window
        // features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        supportActionBar?.hide()
        mDatabinding = DataBindingUtil.setContentView(this, injectLayoutId())
        // Lets LiveData bound in the layout update with this activity's lifecycle.
        mDatabinding?.lifecycleOwner = this
        // Paired with unregister in onDestroy; without that the default bus keeps a reference to
        // this activity.
        EventBus.getDefault().register(this)
        // bindingViewModel runs before initView, initData and getData, so those hooks can use both
        // the ViewModel and the inflated binding.
        bindingViewModel()
        KtUtils.transparentStatusBar(this)
        initView()
        initData()
        getData()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun showLoading(job: Job) {
        // Closes and drops any dialog already up, so repeated calls never stack dialogs. With the
        // field cleared, a fresh dialog is created each time.
        dismissLoading()
        if (mLoadingDialog == null) {
            mLoadingDialog = BaseLoadingDialog.create(this)
        }
        mLoadingDialog?.show()
    }

    fun showLoading() {
        dismissLoading()
        if (mLoadingDialog == null) {
            mLoadingDialog = BaseLoadingDialog.create(this)
        }
        mLoadingDialog?.show()
    }

    override fun dismissLoading() {
        mLoadingDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
        mLoadingDialog = null
    }

    override fun showToast(msg: String) {
        // Blank or whitespace-only messages show nothing.
        if (msg.isNotBlank()) {
            ToastUtils.toastNormal(this, msg, 0)
        }
    }

    override fun finishView() {
        finish()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // Dismissed before the window goes away, because a dialog still showing after destroy
        // leaks its window.
        dismissLoading()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleActionsFun(event: String) {
    }

    /**
     * Layout resource inflated in onCreate; it must produce a binding of type T.
     */
    protected abstract fun injectLayoutId(): Int

    protected abstract fun bindingViewModel()

    protected abstract fun initView()

    protected abstract fun initData()

    protected abstract fun getData()
}
