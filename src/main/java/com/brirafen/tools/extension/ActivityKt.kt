/*
 * Extension functions and properties on Activity, Fragment, Context and LifecycleOwner that read
 * typed intent extras or fragment arguments lazily, show toasts from any thread, and query or
 * change the system bars and soft keyboard. The window functions go through controller() to show,
 * hide or restyle bars, and through windowInsets() to read visibility and sizes, so those only
 * report real values once the decor view is attached. The functions ending in Immediate read
 * platform dimension resources instead and need no view tree. The top-level toast field is state
 * shared by showOnceToast calls, so a new message replaces the last one.
 */
package com.brirafen.tools.extension

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.brirafen.tools.utils.LOG

/**
 * Last toast shown by showOnceShortToast; it is only read and replaced on the main thread, because
 * showOnceToast posts there first.
 */
var toast: Toast? = null

val statusBars: Int = WindowInsetsCompat.Type.statusBars()

val navigationBars: Int = WindowInsetsCompat.Type.navigationBars()

val systemBars: Int = WindowInsetsCompat.Type.systemBars()

val ime: Int = WindowInsetsCompat.Type.ime()

/**
 * account activity extras by T type
 * */
inline fun <reified T> Activity.getValue(
    label: String,
    defaultValue: T? = null
): Lazy<T?> = lazy {
    // Runs on first read of the Lazy, not at declaration; a missing intent, missing extras or
    // absent key all give defaultValue.
    val value = intent?.extras?.get(label)
    // The reified type check sends a value of another type, such as an Int where T is String, to
    // defaultValue instead of a failed cast.
    if (value is T) {
        return@lazy value
    } else {
        return@lazy defaultValue
    }
}

/**
 * account activity extras by T type
 * */
inline fun <reified T> Activity.getValueNonNull(
    label: String,
    defaultValue: T? = null
): Lazy<T> = lazy {
    // When neither a value of type T nor defaultValue exists, the first read throws
    // IllegalArgumentException carrying the key.
    val value = intent?.extras?.get(label)
    val result = if (value is T) value else defaultValue
    result
        ?: throw IllegalArgumentException(label)
}

/**
 * account fragment arguments by T type
 * */
inline fun <reified T> Fragment.getValue(
    label: String,
    defaultValue: T? = null
): Lazy<T?> = lazy<T?> {
    // A fragment without an arguments Bundle yields defaultValue.
    val value = arguments?.get(label)
    if (value is T) {
        return@lazy value
    } else {
        return@lazy defaultValue
    }
}

/**
 * account fragment arguments by T type
 * */
inline fun <reified T> Fragment.getValueNonNull(
    label: String,
    defaultValue: T? = null
): Lazy<T> = lazy {
    // Throws IllegalArgumentException with the key on first read when neither the typed argument
    // nor defaultValue is present.
    val value = arguments?.get(label)
    val result = if (value is T) value else defaultValue
    result
        ?: throw IllegalArgumentException(label)
}

/**
 * 更方便的显示 Toast 消息
 * */
fun Context.showShotToast(message: String) {
    // On the main thread the toast is shown at once; otherwise it is created and shown there
    // later.
    if (Thread.currentThread() === Looper.getMainLooper().thread) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    } else {
        // The toast is posted to the main thread, so the caller continues right away.
        Handler(Looper.getMainLooper()).post { Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }
    }
}

/**
 * 更方便的显示 Toast 消息
 * */
fun Context.showLongToast(message: String) {
    if (Thread.currentThread() === Looper.getMainLooper().thread) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    } else {
        // Each off-thread call builds a new Handler on the main looper, so the toast appears after
        // this function returns.
        Handler(Looper.getMainLooper()).post { Toast.makeText(this, message, Toast.LENGTH_LONG).show() }
    }
}

/**
 * 防止重复显示 Toast
 * */
fun Context.showOnceToast(message: String) {
    // Both branches end in showOnceShortToast on the main thread, keeping the shared toast field
    // on one thread.
    if (Thread.currentThread() === Looper.getMainLooper().thread) {
        showOnceShortToast(this, message)
    } else {
        Handler(Looper.getMainLooper()).post { showOnceShortToast(this, message) }
    }
}

private fun showOnceShortToast(context: Context, message: String) {
    try {
        // Cancelling the previous toast makes rapid calls replace the message instead of queueing;
        // three quick calls show only the third.
        if (toast != null) {
            toast?.cancel()
        }

        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        toast?.show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 沉浸式状态栏，增加 View 布局间距
 * */
fun Activity.immersionStatusBarAddPadding(targetView: View?) {
    if (targetView != null) {
        val statusBarHeight = targetView.context.getStatusBarHeightImmediate()
        val layoutParams = targetView.layoutParams

        // Only a fixed positive height grows, such as 56px becoming 56 + 72 = 128px; MATCH_PARENT
        // (-1), WRAP_CONTENT (-2) and 0 are left alone.
        if (layoutParams != null && layoutParams.height > 0) {
            layoutParams.height = layoutParams.height + statusBarHeight
            targetView.layoutParams = layoutParams
        }

        // The top padding is replaced, not added to, so repeat calls do not stack it, but any top
        // padding from the layout is lost.
        targetView.setPadding(targetView.paddingLeft, statusBarHeight, targetView.paddingRight, targetView.paddingBottom)
    }
}

/**
 * 沉浸式状态栏，增加 FrameLayout(content) 布局底部间距
 * */
fun Activity.immersionNavigationBarAddPadding() {
    val contentView = findViewById<FrameLayout>(android.R.id.content)

    // Posting defers the check until the content view has run a layout pass; with no insets yet,
    // navigationBarIsVisible() returns true.
    contentView?.post {
        if (navigationBarIsVisible()) {
            // Falls back to the platform dimension when the insets report 0.
            val bottomPadding = if (getNavigationBarHeight() == 0) {
                getNavigationBarHeightImmediate()
            } else {
                getNavigationBarHeight()
            }
            
            contentView.setPadding(contentView.paddingLeft, contentView.paddingTop, contentView.paddingRight, bottomPadding)
        }
    }
}

/**
 * 获取状态栏高度
 * */
fun Activity.getStatusBarHeight(): Int {
    // Returns 0 while the decor view has no root insets.
    val windowInsets = windowInsets() ?: return 0
    return windowInsets.getInsets(statusBars)?.top ?: 0
}

/**
 * 获取导航条高度
 * */
fun Activity.getNavigationBarHeight(): Int {
    // Only the bottom inset is read, so a navigation bar on a side edge reports 0.
    val windowInsets = windowInsets() ?: return 0
    return windowInsets.getInsets(navigationBars)?.bottom ?: 0
}

/**
 * 获取状态栏高度，不依赖 ViewTree
 * */
fun Context.getStatusBarHeightImmediate(): Int {
    var result = 0
    
    try {
        // Looked up by name in the platform package; if it is not found, the result stays 0.
        val resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
        
        if (resourceId > 0) {
            val heightPx1 = resources.getDimensionPixelSize(resourceId)
            val heightPx2 = Resources.getSystem().getDimensionPixelSize(resourceId)
            
            // On Q and later, or when app resources give more pixels than system ones, heightPx1
            // is rescaled from app to system density; 72 at app density 3.0 and system density
            // 2.75 gives 72 * 2.75 / 3.0 = 66.
            if (heightPx2 < heightPx1 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val df = resources.displayMetrics.density
                val dm = Resources.getSystem().displayMetrics
                val px2dp = heightPx1 * dm.density / df
                // 四舍五入 2.56->3 2.45->2
                val flag = if (px2dp >= 0) 0.5f else -0.5f
                result = (px2dp + flag).toInt()
            } else {
                result = heightPx2
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        LOG.d("getStatusBarHeight Exception = $e")
    }
    
    LOG.d("getStatusBarHeight = $result")
    return result
}

/**
 * 获取导航条高度，不依赖 ViewTree
 * */
fun Context.getNavigationBarHeightImmediate(): Int {
    // The value is converted with the app's own resources, with no density rescaling as done for
    // the status bar.
    val resourceId = Resources.getSystem().getIdentifier("navigation_bar_height", "dimen", "android")
    return resources.getDimensionPixelSize(resourceId)
}

/**
 * 判断状态栏是否可见
 * */
fun Activity.statusBarIsVisible(): Boolean {
    // With no insets yet, the bar is reported visible.
    val windowInsets = windowInsets() ?: return true
    return windowInsets.isVisible(statusBars)
}

/**
 * 判断导航栏是否可见
 * */
fun Activity.navigationBarIsVisible(): Boolean {
    val windowInsets = windowInsets() ?: return true
    return windowInsets.isVisible(navigationBars)
}

/**
 * 设置浅色状态栏
 * */
fun Activity.setLightStatusBars(isLight: Boolean) {
    // Light appearance means dark icons for a light background; nothing happens when no controller
    // is returned.
    controller()?.isAppearanceLightStatusBars = isLight
}

/**
 * 设置浅色导航栏
 * */
fun Activity.setLightNavigationBars(isLight: Boolean) {
    controller()?.isAppearanceLightNavigationBars = isLight
}

/**
 * 显示状态栏
 * */
fun Activity.showStatusBar() {
    controller()?.show(statusBars)
}

/**
 * 隐藏状态栏
 * */
fun Activity.hideStatusBar() {
    controller()?.hide(statusBars)
}

/**
 * 显示导航栏
 * */
fun Activity.showNavigationBar() {
    controller()?.show(navigationBars)
}

/**
 * 隐藏导航栏
 * */
fun Activity.hideNavigationBar() {
    controller()?.hide(navigationBars)
}

/**
 * 显示系统 UI
 * */
fun Activity.showSystemUI() {
    // Restores decor fitting so content is laid out inside the system bars again.
    WindowCompat.setDecorFitsSystemWindows(window, true)
    controller()?.show(systemBars)
}

/**
 * 隐藏系统 UI
 *  视图交互性，显示系统 UI 的用户手势（滑动系统栏显示系统UI）
 * */
fun Activity.hideSystemUI() {
    // Content draws behind the bars, and a swipe from the edge shows them temporarily without
    // leaving this mode.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    controller()?.apply {
        hide(systemBars)
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

/**
 * 判断软键盘是否开启
 * */
fun Activity.softKeyboardIsVisible(): Boolean {
    // Without insets the keyboard is reported hidden, while the bar checks default to visible.
    val windowInsets = windowInsets() ?: return false
    return windowInsets.isVisible(ime)
}

/**
 * 显示软键盘
 * @param view 焦点视图
 * */
fun Activity.showSoftKeyboard(view: View?) {
    // Focus is requested first because the keyboard attaches to the focused view.
    view?.requestFocus()
    controller()?.show(ime)
}

/**
 * 隐藏软键盘
 * */
fun Activity.hideSoftKeyboard() {
    controller()?.hide(ime)
}

/**
 * 获取软键盘高度
 * */
fun Activity.getSoftKeyboardHeight(): Int {
    // Gives 0 when the keyboard is hidden or insets are not yet available.
    val windowInsets = windowInsets() ?: return 0
    return windowInsets.getInsets(ime)?.bottom ?: 0
}

/**
 * 获取 WindowInsetsController Compat
 * */
fun Activity.controller(): WindowInsetsControllerCompat? {
    // Not cached; each call asks WindowCompat for the controller of this window's decor view.
    return WindowCompat.getInsetsController(window, window.decorView)
}

/**
 * 获取根窗口 Insets
 * */
fun Activity.windowInsets(): WindowInsetsCompat? {
    val rootWindowInsets = ViewCompat.getRootWindowInsets(window.decorView) ?: return null
    return rootWindowInsets
}

/**
 * 沉浸模式
 * 内容延伸到状态栏下方，状态栏透明并使用浅色样式
 * */
fun Activity.immerseBar() {
    // Content then draws under the transparent status bar, so top views may need padding such as
    // from immersionStatusBarAddPadding.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT

    // Dark status bar icons, suited to a light background behind the transparent bar.
    setLightStatusBars(true)
}

/**
 * 当前是否是黑夜主题
 * */
val Context.isDarkMode: Boolean
    get() = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

/**
 * 判断 Activity 是否可用
 * */
val Context.isAvailable: Boolean
    get() {
        // Only FragmentActivity is checked; any other Context, including an Application or a plain
        // Activity, counts as available.
        if (this is FragmentActivity) {
           return !(this.isDestroyed || this.isFinishing)
        }

        return true
    }

/**
 * 获取 LifecycleOwner 对应的 Context（Fragment 使用 requireContext()）
 * */
val LifecycleOwner.context: Context
    get() {
        // requireContext throws when the fragment is not attached, and any owner other than a
        // Fragment is cast to FragmentActivity, so other types throw ClassCastException.
        return when {
            this is Fragment -> requireContext()
            else -> this as FragmentActivity
        }
    }

/**
 * 获取 Context 的 Lifecycle，非 ComponentActivity 时为 null
 * */
val Context.lifecycle: Lifecycle?
    get() = if (this is ComponentActivity) this.lifecycle else null
