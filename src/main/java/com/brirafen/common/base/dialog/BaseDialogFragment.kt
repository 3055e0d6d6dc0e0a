/*
 * Base dialog fragment that inflates its VB binding through a delegate, lays the window out edge
 * to edge, and sets size, gravity and animation from a WindowsParams block that subclasses supply.
 * Loading indicators and an optional state page are forwarded to a UI delegate registered in
 * onViewCreated. The show and dismiss calls skip or swallow failures when the fragment manager is
 * destroyed or has saved state. Cancel, dismiss and show callbacks are stored lambdas called from
 * the matching hooks. Window animations are switched off in onPause and restored shortly after
 * onResume.
 */
package com.brirafen.common.base.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.brirafen.common.base.dialog.action.AnimAction
import com.brirafen.common.base.dialog.action.WindowsParams
import com.brirafen.common.delegate.FragmentBindingDelegate
import com.brirafen.common.delegate.IUiViewDelegate
import com.brirafen.tools.extension.immersionStatusBarAddPadding
import com.brirafen.view.multistatepage.StatePageContainer
import diyi.book.R

abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment(), WindowAction {

    /**
     * Holds the VB binding created in onCreateView.
     */
    private val bindingDelegate = FragmentBindingDelegate<VB>()

    private val uiDelegate = IUiViewDelegate()

    private var cancelListener: ((DialogInterface?) -> Unit)? = null
    private var dismissListener: ((DialogInterface) -> Unit)? = null
    private var showListener: ((DialogInterface?) -> Unit)? = null

    /**
     * Built once, on first use, by applying the subclass block from initWindowParams to fresh
     * defaults.
     */
    private val windowsParams: WindowsParams by lazy {
        WindowsParams().apply {
            initWindowParams()(this)
        }
    }

    open fun initWindowParams(): WindowsParams.() -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is created, for the theme to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.BaseDialogTheme)
    }

    private fun initImmersionBar() {
        getWindow()?.let {
            // Lets content draw behind the system bars; immersionStatusBarAddPadding then gets the
            // view from immersionBarView, which is null by default.
            WindowCompat.setDecorFitsSystemWindows(it, false)
            it.statusBarColor = Color.TRANSPARENT
        }
        requireActivity().immersionStatusBarAddPadding(immersionBarView())
    }

    protected open fun immersionBarView(): View? = null

    private fun setWindowParams() {
        windowsParams.also {
            // This overwrites any animStyle set in initWindowParams. Only the five exact gravities
            // shown match; combined values such as TOP with LEFT, or START and END, fall to -1.
            it.animStyle = when (it.gravity) {
                Gravity.LEFT -> AnimAction.ANIM_LEFT
                Gravity.RIGHT -> AnimAction.ANIM_RIGHT
                Gravity.TOP -> AnimAction.ANIM_TOP
                Gravity.BOTTOM -> AnimAction.ANIM_BOTTOM
                Gravity.CENTER -> AnimAction.NB_ANIM_DEFAULT
                else -> -1
            }
            setWidth(it.width)
            setHeight(it.height)
            setGravity(it.gravity)
            setWindowAnimations(it.animStyle)
        }
    }

    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
    }

    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean) {
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
    }

    /**
     * 返回一个Window对象，默认返回当前Dialog的Window
     */
    override fun getWindow(): Window? = dialog?.window


    /**
     * Window parameters are applied here because the dialog and its window already exist by this
     * point.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setWindowParams()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createViewWithBinding(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initImmersionBar()
        registerLoading()
        registerStatePage(statePageRootView())
    }

    open fun statePageRootView(): View? = null

    override fun onResume() {
        super.onResume()
        // Skips when a dialog exists but is hidden. The posted check repeats this test because the
        // dialog may be hidden during the 100 ms delay.
        if (dialog != null && dialog?.isShowing == false) return
        binding.root.postDelayed({
            if (dialog != null && dialog?.isShowing == false) return@postDelayed
            getWindow()?.setWindowAnimations(windowsParams.animStyle)
        }, 100L)
    }

    override fun onPause() {
        super.onPause()
        if (dialog != null && dialog?.isShowing == false) return
        // Zero clears the window animations while paused; onResume puts windowsParams.animStyle
        // back.
        getWindow()?.setWindowAnimations(0)
    }

    open fun show(fragment: Fragment) = show(fragment.childFragmentManager)

    open fun show(activity: FragmentActivity) = show(activity.supportFragmentManager)

    open fun show(fragmentManager: FragmentManager) = show(fragmentManager, fragmentTag)

    override fun show(manager: FragmentManager, tag: String?) {
        // Ignored when already added or when the manager is destroyed or has saved state, since a
        // commit after state is saved throws.
        if (isAdded) return
        if (manager.isDestroyed || manager.isStateSaved) return
        try {
            super.show(manager, tag)
            // showListener receives dialog, which may still be null because show only commits a
            // fragment transaction.
            showListener?.invoke(dialog)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        // Unlike show, there is no isAdded check, and showListener is not called.
        if (manager.isDestroyed || manager.isStateSaved) return
        try {
            super.showNow(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Default tag used by the show overloads, so all instances of one class share the same tag.
     */
    val fragmentTag: String get() = javaClass.name

    fun setOnCancelListener(f: (DialogInterface?) -> Unit) {
        cancelListener = f
    }

    fun setOnDismissListener(f: (DialogInterface) -> Unit) {
        dismissListener = f
    }

    fun setOnShowListener(f: (DialogInterface?) -> Unit) {
        showListener = f
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.invoke(dialog)
    }

    override fun dismiss() {
        try {
            // Exceptions from dismissing, such as after state is saved, are printed and dropped.
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke(dialog)
    }

    /**
     * Runs the delegate's Fragment extension with this fragment as receiver; the view it returns
     * becomes the fragment's view.
     */
    open fun Fragment.createViewWithBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View = with(bindingDelegate) {
        this@createViewWithBinding.createViewWithBinding(inflater, container)
    }

    /**
     * Served by the binding delegate that inflated it in onCreateView.
     */
    open val binding: VB get() = bindingDelegate.binding

    open var statePage: StatePageContainer?
        get() = uiDelegate.statePage
        set(value) {
            uiDelegate.statePage = value
        }

    open fun hideBlockLoading() = uiDelegate.hideBlockLoading()

    open fun hideLoading() = uiDelegate.hideLoading()

    /**
     * Called from onViewCreated with this fragment as the LifecycleOwner.
     */
    open fun LifecycleOwner.registerLoading() = with(uiDelegate) {
        this@registerLoading.registerLoading()
    }

    open fun registerStatePage(view: View?) =
        uiDelegate.registerStatePage(view)

    open fun showBlockLoading(loadingText: String, showClose: Boolean) =
        uiDelegate.showBlockLoading(loadingText, showClose)

    open fun showLoading() = uiDelegate.showLoading()
}
