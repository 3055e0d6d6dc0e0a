/*
 * Loading and state-page helper driven by an activity or fragment. registerLoading must run first
 * to set the owner, which the loading methods use to find the hosting activity. Blocking and
 * non-blocking loading share one dialog field, so each show replaces the current dialog and either
 * hide acts on whichever is showing. An observer on the owner's lifecycle hides any loading on
 * destroy, while registerStatePage separately binds a multi-state container to a layout.
 */
package com.brirafen.common.delegate

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.brirafen.common.dialog.LoadingGifDialog
import com.brirafen.view.multistatepage.MultiStatePage
import com.brirafen.view.multistatepage.StatePageContainer

class IUiViewDelegate {
    /**
     * 状态视图
     */
    var statePage: StatePageContainer? = null

    /**
     * Read by the loading methods, so calling them before registerLoading throws because this
     * lateinit is unset.
     */
    private lateinit var owner: LifecycleOwner
    /**
     * 内置Handler，可以当做主线程Handler来使用
     */
    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    fun LifecycleOwner.registerLoading() {
        owner = this
        // An owner that is already destroyed gets no observer. A fragment is observed through its
        // view lifecycle, so this must run once its view exists, and loading is cleared when the
        // view is destroyed.
        val lifecycle = if (this.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            null
        } else if (this is Fragment) {
            this.viewLifecycleOwner.lifecycle
        } else {
            this.lifecycle
        }
        lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Posting to the main looper runs both hides on the main thread after the destroy
                // callback returns.
                handler.post {
                    hideBlockLoading()
                    hideLoading()
                }
            }
        })
    }

    /**
     * 注册对象view，目前只支持 FrameLayout 和 ConstraintLayout
     */
    fun registerStatePage(view: View?) {
        if (view == null) return
        // Only FrameLayout and ConstraintLayout are accepted and any other view throws, while a
        // null view leaves statePage unchanged.
        statePage = when (view) {
            is FrameLayout -> {
                MultiStatePage.bindFrameState(view)
            }

            is ConstraintLayout -> {
                MultiStatePage.bindConstrainState(view)
            }

            else -> {
                throw IllegalStateException("不支持的View类型 $this,请修改；")
            }
        }
    }

    private fun getContext(): Context {
        return if (owner is Fragment) {
            (owner as Fragment).requireContext()
        } else {
            owner as FragmentActivity
        }
    }

    private var loadingDialog: LoadingGifDialog.LoadingDialog? = null

    /**
     * 展示阻塞 loading
     * @param loadingText loading提示文字
     * @param showClose 是否显示关闭
     */
    fun showBlockLoading(loadingText: String, showClose: Boolean) {
        val activity = when (owner) {
            is FragmentActivity -> owner as FragmentActivity
            is Fragment -> (owner as Fragment).requireActivity()
            else -> null
        }
        // Dismisses any dialog still showing before the reference is replaced; if no activity is
        // found, the field becomes null.
        loadingDialog?.dismiss()
        loadingDialog = activity?.let {
            LoadingGifDialog.showLoadingGifDialog(
                it,
                text = loadingText,
                showCancel = showClose
            ) {}
        }

    }

    /**
     * 隐藏阻塞 loading
     */
    fun hideBlockLoading() {
        loadingDialog?.dismissAllowingStateLoss()
    }


    /**
     * 展示非阻塞 loading
     */
    fun showLoading() {
        val activity = when (owner) {
            is FragmentActivity -> owner as FragmentActivity
            is Fragment -> (owner as Fragment).requireActivity()
            else -> null
        }
        loadingDialog?.dismiss()
        loadingDialog = activity?.let {
            LoadingGifDialog.showLoadingGifDialog(
                it,
                text = "",
                showCancel = true
            ) {}
        }
    }

    /**
     * 隐藏非阻塞 loading
     */
    fun hideLoading() {
        // This also dismisses a blocking dialog, because both kinds share loadingDialog.
        loadingDialog?.dismiss()
    }

}
