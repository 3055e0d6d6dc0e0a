/*
 * Base activity on top of SimpleWebViewActivity that fixes the startup order in onCreate: EventBus
 * registration, the optional no-title window feature, initView, loading and state-page
 * registration, immersive bars, then initData, initListener and initObserver. All loading and
 * state-page calls forward to one IUiViewDelegate per activity. EventBus registration in onCreate
 * is paired with unregistration in onDestroy, and both steps are guarded by isRegistered.
 */
package com.brirafen.common.base

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window

import androidx.lifecycle.LifecycleOwner

import com.brirafen.common.delegate.IUiViewDelegate
import com.brirafen.tools.extension.immerseBar
import com.brirafen.tools.extension.immersionNavigationBarAddPadding
import com.brirafen.tools.extension.immersionStatusBarAddPadding
import com.brirafen.tools.preferences.AppPreferences
import com.brirafen.tools.utils.LOG
import com.brirafen.view.multistatepage.StatePageContainer
import com.valletix.jalrorix.web.SimpleWebViewActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : SimpleWebViewActivity() {

    /**
     * Defaults to the runtime subclass's simple name, so logs name the concrete screen; only
     * subclasses can reassign it.
     */
    var TAG: String = this.javaClass.simpleName
        protected set

    private var featureNoTitle = false
    private val supportImmerseBar = true
    private val uiDelegate = IUiViewDelegate()

    /**
     * While true, onBackPressed returns early without calling super, so the back press is dropped
     * entirely.
     */
    var needBanClick = false

    /**
     * Set before any init hook runs, so initView or initData can tell a recreation with saved
     * state apart from a fresh start.
     */
    var savedInstanceStateBoolean = false

    protected open val isSupportImmerseBar: Boolean
        get() = supportImmerseBar

    protected open fun isFeatureNoTitle(): Boolean {
        return featureNoTitle
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceStateBoolean = savedInstanceState!=null
        // EventBus refuses to register the same subscriber twice, hence the check; registration
        // also needs at least one @Subscribe method, which handleActions supplies.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // This must come before any setContentView, and subclasses set their content inside
        // initView, which runs just after.
        if (isFeatureNoTitle()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        // Runs before registerStatePage and initImmersionBar, so statePageRootView and
        // immersionBarView can return views that initView created.
        initView()
        registerLoading(this)
        registerStatePage(statePageRootView())
        initImmersionBar()
        initData(savedInstanceState)
        initListener()
        initObserver()
    }

    override fun finish() {
        super.finish()
        // The close animation is applied only when isHasSlideAnim is set and the device
        // manufacturer matches case-insensitively; it is called right after super.finish so it
        // applies to this exit transition.
        if (isHasSlideAnim
            && Build.MANUFACTURER.equals(
                "HUAWEI",
                ignoreCase = true
            )
        ) {
            overridePendingTransition(
                diyi.book.R.anim.activity_close_enter,
                diyi.book.R.anim.activity_close_exit
            )
        }
    }

    override fun onBackPressed() {
        if (needBanClick){
            LOG.e("abc webview 对话框已正常加载  禁掉onBackPressed事件 ")
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        AppPreferences.isPrivacyAgree
    }

    override fun onPause() {
        super.onPause()
        AppPreferences.isPrivacyAgree
    }

    /**
     * 初始化沉浸式
     */
    protected open fun initImmersionBar() {
        //设置共同沉浸式样式
        if (isSupportImmerseBar) {
            // Sets the immersive style first; then padding is added so content under the status
            // bar (the immersionBarView target) and the navigation bar is not covered.
            immerseBar()
            immersionStatusBarAddPadding(immersionBarView())
            immersionNavigationBarAddPadding()
        }
    }

    /**
     * 如果某个布局是嵌套在 activity 内容区域并且还想用沉浸式，则可以设置
     */
    protected open fun immersionBarView(): View? = null

    /**
     * 初始化数据
     */
    protected abstract fun initData(savedInstanceState: Bundle?)

    protected open fun initView() {}

    protected open fun initListener() {}

    protected open fun initObserver() {}

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LOG.i(TAG, "onActivityResult $requestCode")
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleActions(event: String) {

    }

    /**
     * Binds the delegate's loading UI to the given lifecycle owner; onCreate passes the activity
     * itself.
     */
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
        // Non-null assertion: this throws while neither registerStatePage nor setStatePage has
        // left a container in the delegate.
        return uiDelegate.statePage!!
    }

    /**
     * The default of null is what onCreate passes to registerStatePage unless a subclass overrides
     * it.
     */
    protected open fun statePageRootView(): View? = null
}
