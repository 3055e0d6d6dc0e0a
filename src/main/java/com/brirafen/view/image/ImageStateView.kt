/*
 * An image view that shows press state by swapping between two remote images: one URL while a
 * finger is down, the other otherwise. Both setters store a URL and return the view for chaining.
 * Each touch event updates the pressed flag, reloads the matching URL through loadImage, and then
 * hands the event to normal ImageView handling.
 */
package com.brirafen.view.image

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.brirafen.tools.image.loadUrl
import com.brirafen.tools.utils.CommonLogger

class ImageStateView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : AppCompatImageView(context, attributeSet) {

    //是否已经被点击
    private var isClicked: Boolean = false

    //默认状态下
    private var mDefaultUrl: String? = null

    //点击后的状态
    private var mPressedUrl: String? = null

    /**
     * 默认的图片地址
     */
    fun setDefaultUrl(defaultUrl: String): ImageStateView {
        this.mDefaultUrl = defaultUrl
        CommonLogger.functionEnter("setDefaultUrl", "defaultUrl:$defaultUrl")
        return this
    }

    /**
     * 点击后的图片地址
     */
    fun setPressedUrl(pressedUrl: String): ImageStateView {
        this.mPressedUrl = pressedUrl
        CommonLogger.functionEnter("setPressedUrl", "pressedUrl:${pressedUrl}")
        return this
    }

    /**
     * 加载图片
     */
    fun loadImage() {
        // Before any touch, isClicked is false, so the default URL is shown. If a setter was never
        // called, its URL is still null and is passed on as null.
        if (isClicked) {
            loadUrl(mPressedUrl)
            return
        }
        loadUrl(mDefaultUrl)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event or any other action, such as ACTION_MOVE, leaves the flag unchanged but
        // still triggers a reload below.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                isClicked = true
                CommonLogger.commonLogger("ACTION_DOWN")
            }
            MotionEvent.ACTION_UP -> {
                isClicked = false
                CommonLogger.commonLogger("ACTION_UP")
            }
            MotionEvent.ACTION_CANCEL -> {
                isClicked = false
                CommonLogger.commonLogger("ACTION_CANCEL")
            }
        }
        // The reload runs on every touch event, including each move, not only when the pressed
        // state changes.
        loadImage()
        return super.onTouchEvent(event)
    }
}
