package com.brirafen.tools.extension

import android.graphics.Outline
import android.graphics.Rect
import android.graphics.RectF
import android.view.TouchDelegate
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun View?.letGone() {
    this?.let {
        if (it.visibility != View.GONE) it.visibility = View.GONE
    }
}

fun View?.letVisible() {
    this?.let {
        if (it.visibility != View.VISIBLE) it.visibility = View.VISIBLE
    }
}

fun View?.letInvisible() {
    this?.visibility = View.INVISIBLE
}

/** [letGone] with the view handed in as the argument. */
@JvmName("letGoneView")
fun letGone(view: View?) = view.letGone()

/** [letVisible] with the view handed in as the argument. */
@JvmName("letVisibleView")
fun letVisible(view: View?) = view.letVisible()


/**
 * Pads single digits to two characters, e.g. 7 -> "07"; values from 10 up are returned unchanged.
 */
fun Int.addZero(): String {
    return if (this < 10) {
        "0$this"
    } else {
        this.toString()
    }
}

fun List<String>.getItemIndex(item: String): Int {
    var index = 0
    for (character in this) {
        if (character == item) return index
        index++
    }
    // An item that is not found also yields 0, the same result as a match at the first position.
    return 0
}

fun Int.convert(): String {
    return if (this > 0) {
        if (this > 9999) {
            // Truncates to at most two decimals without rounding and appends "w", e.g. 123456 ->
            // "12.3456" -> "12.34w", and 20000 -> "2.0w".
            val parts = ((this * 1.0f) / 10000).toString().split(".")
            val pre = parts[0]
            var end = parts[1]
            if (end.length > 2) end = end.substring(0, 2)
            "$pre.${end}w"
        } else {
            this.toString()
        }
    } else "0"
}

/**
 * Keeps at most four digits in total and drops trailing zeros, e.g. 123456 -> "12.34w", 20000 ->
 * "2w", 12345678 -> "1234w".
 */
fun Int.convertDisplay(): String {
    return if (this > 0) {
        if (this > 9999) {
            val parts = ((this * 1.0f) / 10000).toString().split(".")
            val pre = parts[0]
            val endP = parts[1]
            if (pre.length >= 4) {
                "${pre.substring(0, 4)}w"
            } else {
                val end = StringBuilder()
                var count = 4 - pre.length
                // Never reads past the fraction digits the float string actually has.
                if (count > endP.length) count = endP.length
                if (count > 0) {
                    for (index in 0 until count) {
                        end.append(endP[index])
                    }
                    for (index in end.length - 1 downTo 0) {
                        if (end[index].toString() == "0") {
                            end.deleteCharAt(index)
                        } else {
                            break
                        }
                    }
                }
                if (end.isNotEmpty()) {
                    "$pre.${end}w"
                } else {
                    "${pre}w"
                }
            }
        } else {
            this.toString()
        }
    } else "0"
}

/**
 * String 转 Int，不会 Crash
 */
fun String?.toSafeInt(): Int {
    return try {
        this?.toInt() ?: 0
    } catch (ex: Exception) {
        ex.printStackTrace()
        0
    }
}



/**
 * 判断集合是否为空
 */
fun <T> List<T>?.isNotNullAndNotEmpty(): Boolean {
    return if (this == null) {
        false
    } else !this.isEmpty()
}



/*
 * View 的扩展方法。
 *
 * 主要封装了一些对视图的常用显示状态进行了一些封装。
 *
 */

/**
 * 设置View 显示或者是不显示，如果不显示那么View 的宽和高将不会被测量
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 * 设置View 不可见，但仍占据布局空间
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * 设置View 显示或者是不显示，如果不显示那么View 的宽和高将不会被测量
 */
fun View.show(show: Boolean): Boolean {
    // Returns the argument so the call can be used inside a condition.
    if (show) visible() else gone()
    return show
}

/**
 * 设置View 可见或者不可见，不可见时仍占据布局空间
 */
fun View.visible(visible: Boolean): Boolean {
    if (visible) visible() else invisible()
    return visible
}

/**
 * 避免快速点击某一个按钮
 */
private var lastHashCode = 0
fun View.throttleFirst(delayTime: Long = 500, listener: (View) -> Unit) {
    // Each throttleFirst call captures its own click time, so views do not share a time window.
    var lastClickTime: Long = 0
    setOnClickListener { v: View ->
        val currentTimeMillis = System.currentTimeMillis()
        val currentHashCode = v.hashCode()
        // lastHashCode is file-level and shared by every view, so the first click on a different
        // view always passes the throttle.
        if (currentTimeMillis - lastClickTime >= delayTime || currentHashCode != lastHashCode) {
            listener.invoke(v)
        }
        lastHashCode = currentHashCode
        lastClickTime = currentTimeMillis
    }
}

/**
 * 设置View 圆角
 */
fun View.setRoundRect(radius: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        // Override the getOutline method to return the outline Rect.
        override fun getOutline(view: View?, outline: Outline?) {
            // A null view gives a 0x0 outline.
            outline?.setRoundRect(0, 0, view?.width ?: 0, view?.height ?: 0, radius)
        }
    }
    // Invoke the setClipToOutline method argument to enable clipping.
    clipToOutline = true
}

/**
 * 设置多个 点击的处理
 */
fun multiViewOnClickListener(vararg viewArray: View, action: (View) -> Unit) {
    viewArray.forEach {
        // Every view goes through throttleFirst with the default 500 ms window.
        it.throttleFirst { action(it) }
    }
}

/**
 * Fitting window insets with some view
 */
fun View.doOnApplyWindowInsets(
        f: (View, WindowInsetsCompat, InitialHeightAndPadding) -> Unit
) {
    // Create a snapshot of the view's padding state
    val initialHeightAndPadding = recordInitialHeightAndPaddingForView(this)
    // Set an actual OnApplyWindowInsetsListener which proxies to the given
    // lambda, also passing in the original padding state
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        f(v, insets, initialHeightAndPadding)
        // Always return the insets, so that children can also use them
        insets
    }
    // request some insets
    requestApplyInsetsWhenAttached()
}

/**
 * Call [View.requestApplyInsets] in a safe away. If we're attached it calls requestApplyInsets
 * on the view, otherwise it will add an OnAttachStateChangeListener and call requestApplyInsets
 * when it is next attached.
 */
fun View.requestApplyInsetsWhenAttached() {
    if (ViewCompat.isAttachedToWindow(this)) {
        // We're already attached, just request as normal
        ViewCompat.requestApplyInsets(this)
    } else {
        // We're not attached to the hierarchy, add a listener to
        // request when we are
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removes itself first so the insets request fires only on the first attach.
                v.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets((v))
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}

/**
 * Reads layoutParams.height at call time, so the view needs layout params already set.
 */
private fun recordInitialHeightAndPaddingForView(view: View) = InitialHeightAndPadding(
        view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom, view.layoutParams.height
)

/**
 * 扩大视图的点击区域
 * @param size 大小
 */
fun View.expandTouchArea(size: Int) {
    // Requires a View parent. The post waits for the parent to be laid out so getHitRect returns
    // real bounds.
    val parentView = parent as View
    parentView.post {
        val rect = Rect()
        getHitRect(rect)
        rect.top -= size
        rect.bottom += size
        rect.left -= size
        rect.right += size
        // A parent holds one TouchDelegate, so expanding a second child replaces the first.
        parentView.touchDelegate = TouchDelegate(rect, this)
    }
}

/**
 *  获取View 在当前窗口中的位置
 */
fun View.getViewRectF(): RectF {
    // Uses measured size, which is 0 before the view has been measured.
    val viewWidth = measuredWidth
    val viewHeight = measuredHeight
    val viewPositionArray = IntArray(2)
    //获取在整个窗口内的坐标
    getLocationInWindow(viewPositionArray)
    return RectF(
            viewPositionArray[0].toFloat(),
            viewPositionArray[1].toFloat(),
            (viewWidth + viewPositionArray[0]).toFloat(),
            (viewHeight + viewPositionArray[1]).toFloat()
    )
}
