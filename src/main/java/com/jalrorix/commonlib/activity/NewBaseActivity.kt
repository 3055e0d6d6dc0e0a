/*
 * Base screen that wires a data-bound layout, a ViewModel created by reflection and a loading
 * dialog, then hands setup to subclasses. onCreate styles the window and inflates getLayoutId()
 * into mViewBinding. It builds mViewModel from the first type argument, then calls initView,
 * initData, initListener and initObserver in that order. Last, it observes mViewModel.loading, so
 * true shows the dialog and false dismisses it. Both mViewBinding and mViewModel are set before
 * any hook runs.
 */
package com.jalrorix.commonlib.activity

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.quavatec.os.app.baselib.base.NewBaseLoadingDialog
import com.quavatec.os.app.baselib.base.NewBaseViewModel

import diyi.book.R

import java.lang.reflect.ParameterizedType

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 基类Activity
 */
abstract class NewBaseActivity<T : NewBaseViewModel, M : ViewDataBinding> : AbsFunctionActivity() {

    /*加载框*/
    private var mLoadingDialog: NewBaseLoadingDialog? = null

    /*自动初始化布局通过viewDataBinding*/
    lateinit var mViewBinding: M

    /*自动初始化ViewModel*/
    lateinit var mViewModel: T
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //透明状态栏
        fitSystemBar(this)

        //初始化数据绑定
        mViewBinding =
            DataBindingUtil.setContentView<ViewDataBinding>(this, getLayoutId()) as M
        initViewModel()
        initView()
        initData()
        initListener()
        initObserver()
        liveDataObserve()
    }

    open fun initObserver() {}


    override fun onDestroy() {
        super.onDestroy()
        "====onDestroy====" + javaClass.simpleName
    }

    /*加载基类数据*/
    private fun liveDataObserve() {
        mViewModel.loading.observe(this) {
            when (it) {
                true -> {
                    showLoading()
                }
                false -> {
                    dismissLoading()
                }
            }
        }
    }


    /**
     * 通过反射初始化ViewModel
     */
    private fun initViewModel() {
        // Reads the type arguments of the direct superclass, so the concrete activity must extend
        // NewBaseActivity directly with concrete types. For example, for a subclass of
        // NewBaseActivity<LoginViewModel, ActivityLoginBinding>, index 0 gives LoginViewModel,
        // which ViewModelProvider then creates or reuses for this activity.
        val superClass = javaClass.genericSuperclass as ParameterizedType
        mViewModel = ViewModelProvider(this)[superClass.actualTypeArguments[0] as Class<T>]
    }

    /**
     * 沉浸状态栏
     *
     * @param activity
     */
    fun fitSystemBar(activity: Activity) {
        // The light status bar flag only exists from API 23, so older versions keep the default
        // bars.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        val window = activity.window
        // Also keeps the screen on while this window is visible.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        val decorView = window.decorView
        // Lets content draw behind a transparent status bar with dark status icons; layouts must
        // leave room for the bar themselves.
        val option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decorView.systemUiVisibility = option
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Shows a short message over this screen. */
    fun toast(message: CharSequence) {
        com.quavatec.os.app.baselib.utils.ToastUtils.toastNormal(this, message)
    }

    fun showLoading() {
        // Dismissing first clears mLoadingDialog, so each call builds a new dialog with the GIF
        // loading image instead of showing an old one again.
        dismissLoading()
        if (mLoadingDialog == null) {
            mLoadingDialog = NewBaseLoadingDialog(this)
            mLoadingDialog!!.setContentView(R.layout.base_loading_dialog)
            // The dialog cannot be cancelled by touch or back, so it stays until loading turns
            // false or dismissLoading is called.
            mLoadingDialog!!.setCanceledOnTouchOutside(false)
            mLoadingDialog!!.setCancelable(false)
            Glide.with(this)
                .asGif()
                .load(R.mipmap.loading_anim)
                .into(mLoadingDialog!!.findViewById<ImageView>(R.id.iv_loading)!!)
        }
        if (mLoadingDialog != null) mLoadingDialog?.show()
    }

    fun dismissLoading() {
        var dialog: NewBaseLoadingDialog? = mLoadingDialog
        // Only a dialog that is showing is dismissed; the field is cleared either way.
        dialog?.let {
            if (!it.isShowing) {
                dialog = null
            }
        }
        dialog?.dismiss()
        mLoadingDialog = null
    }

    /*布局ID*/
    abstract fun getLayoutId(): Int

    /*初始化View*/
    abstract fun initView()

    /*初始化数据*/
    abstract fun initData()

    /*初始化监听*/
    abstract fun initListener()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleActions(event: String) {
    }
    companion object {
        private val mActivityList: MutableList<AppCompatActivity> =
            ArrayList()
    }
}
