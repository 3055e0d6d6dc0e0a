package com.quavatec.os.app.baselib.http.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * A page (activity, fragment or dialog) that shows what its view models ask for: the loading
 * dialog, toasts, and closing.
 */
interface IUIActionEventObserver {

    val lContext: Context?

    val lLifecycleOwner: LifecycleOwner

    val lifecycleSupportedScope: CoroutineScope

    fun showLoading(job: Job)

    fun dismissLoading()

    fun showToast(msg: String)

    fun finishView()

    /**
     * The page's view model of the class (created on first use), with its action events observed
     * by this page; initializer runs once after creation.
     */
    fun <VM> getViewModel(
        clazz: Class<VM>,
        factory: ViewModelProvider.Factory?,
        initializer: ((VM, LifecycleOwner) -> Unit)?
    ): Lazy<VM> where VM : ViewModel, VM : IViewModelActionEvent {
        return lazy {
            val owner = lLifecycleOwner
            val provider = if (factory != null) {
                ViewModelProvider(owner as ViewModelStoreOwner, factory)
            } else {
                ViewModelProvider(owner as ViewModelStoreOwner)
            }
            val viewModel = provider.get(clazz)
            viewModel.showLoadingEventLD.observe(owner) { showLoading(it.job) }
            viewModel.dismissLoadingEventLD.observe(owner) { dismissLoading() }
            viewModel.showToastEventLD.observe(owner) { showToast(it.message) }
            viewModel.finishViewEventLD.observe(owner) { finishView() }
            initializer?.invoke(viewModel, owner)
            viewModel
        }
    }
}
