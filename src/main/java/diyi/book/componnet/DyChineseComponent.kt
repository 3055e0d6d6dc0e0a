/*
 * Shows a popup for the Chinese characters in a ChineseBean. It slides in from the left below the
 * energy view or the pager and shows the first character. A WebView plays a stroke animation for
 * that character, and the popup stays hidden until that page has loaded. Tapping the background
 * closes other popups and reports analytics. It then asks the controller to open a dictionary or
 * word-list popup for the joined characters and removes itself. When the bean's duration is
 * positive, dismiss queues a close message on InnerHandler, and release cancels it.
 */
package diyi.book.componnet

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.brirafen.tools.extension.letInvisible
import com.brirafen.tools.extension.letVisible
import com.google.gson.JsonObject
import com.jalrorix.tools.AppContextHolder
import com.jalrorix.tools.EventTracker
import com.jalrorix.util.Utils
import diyi.book.R
import java.lang.ref.WeakReference
import jalrorix.booksdk.ClickTracker
import jalrorix.booksdk.bean.ChineseBean
import jalrorix.sdk.SDKController

class DyChineseComponent( context: Context?, private val bean: ChineseBean) : DyBaseComponent(context) {
    private lateinit var gifImg: WebView
    private var tv: TextView? = null

    companion object {
        const val MSG_CLOSE = 1
    }

    private val handler = InnerHandler(this)

    /**
     * Overwrites the bean's duration and calls dismiss again. With the default 0 no new timer
     * starts, but a close message that is already queued stays pending.
     */
    fun updateChineseBean(duration: Float = 0F) {
        bean.duration = duration
        dismiss()
    }

    override fun getLayoutId(): Int {
        // The same isSingle check later picks the popup path and the ismore analytics value.
        if (bean.isSingle()) {
            return R.layout.dy_chinese_comp_layout
        } else {
            return R.layout.dy_chinese_more_comp_layout
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(view: View) {
        initLocation(view)
        view.findViewById<View>(R.id.v_bg).setOnClickListener {
            mController.closeAllPopups()
            uploadData()
            // Characters are joined with no separator, so a list of two characters becomes one
            // two-character keyword.
            val sb = StringBuilder()
            for (chinese in bean.chineseList) {
                sb.append(chinese)
            }
            val zhuyin = sb.toString()
            val jsonObject = JsonObject()
            jsonObject.addProperty("command", "flutter_open_popup")
            jsonObject.addProperty("needloginalert", true)
            if (bean.isSingle()) {
                jsonObject.addProperty("path", "chineseDictionaryResultPopup")
            } else {
                jsonObject.addProperty("path", "chineseWordListPopup")
            }
            val params = JsonObject()
            params.addProperty("keyword", zhuyin)
            params.addProperty("bookid", mController.getBookId())
            jsonObject.add("params", params)
            mController.handleAction(jsonObject)
            hideComponent()
        }
        tv = view.findViewById(R.id.tv)
        // chineseList must not be empty here, because index 0 is read directly.
        tv?.text = bean.chineseList[0]
        gifImg = view.findViewById(R.id.gif_web)
        // dismiss runs here and again in onPageFinished, so with a positive duration two close
        // messages may be queued. Whichever fires first removes the component.
        dismiss()
        loadGif(tv?.text.toString())
    }


    private fun loadGif(word: String) {
        // The view is made visible only in onPageFinished, so the empty WebView is not shown while
        // the page loads.
        getView().letInvisible()
        var urlHost = "https://front.reader.example"
        // The host is switched only when SDKController.DEBUG is set, and then only for the pre or
        // test environment.
        if (SDKController.DEBUG) {
            if (Utils.isPreEnvironment(AppContextHolder.get())) {
                urlHost = "https://front-pre.reader.example"
            } else if (Utils.isTestEnvironment(AppContextHolder.get())) {
                urlHost = "https://front-test.reader.example"
            }
        }
        // The character is placed in the query string as is, without encoding.
        val url = "$urlHost/cn_character?char=$word&stroke_color=FF704C&stroke_animation_speed=3"
        gifImg.loadUrl(url)
        // web view
        val webSettings = gifImg.settings
        webSettings.javaScriptEnabled = true
        webSettings.loadsImagesAutomatically = true
        webSettings.domStorageEnabled = true
        webSettings.setAppCacheEnabled(true)
        webSettings.allowFileAccess = false
        webSettings.setJavaScriptEnabled(true)
        webSettings.setGeolocationEnabled(true)
        webSettings.setAllowUniversalAccessFromFileURLs(false)
        webSettings.savePassword = false
        webSettings.textZoom = 100

        gifImg.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                getView().letVisible()
                dismiss()
            }
        })
    }

    /**
     * 初始化弹窗位置
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun initLocation(view: View) {
        val readActivity = mController.getActivity()
        var offsetY = 0
        // The top offset is the energy view height when it is positive, otherwise the top of the
        // reader's pager.
        if (mController.energyViewHeight > 0) {
            offsetY = mController.energyViewHeight
        } else {
            offsetY = readActivity.viewPager2.top
        }
        val lp =
            view.layoutParams as ViewGroup.MarginLayoutParams
        val leftOffset: Int
        // Tablets use 18dp for both the top gap and the left offset; phones use 13dp on top and
        // 11dp on the left.
        if (Utils.isTablet(mContext)) {
            lp.topMargin = offsetY + Utils.dp2px(mContext, 18f)
            leftOffset = Utils.dp2px(mContext, 18f)
        } else {
            lp.topMargin = offsetY + Utils.dp2px(
                mContext,
                13f
            )
            leftOffset = Utils.dp2px(mContext, 11f)
        }
        view.layoutParams = lp
        // Animates translationX from minus the single-popup width to leftOffset over 300 ms, so
        // the popup slides in from off the left edge.
        val animator = ObjectAnimator.ofFloat(
            view,
            "translationX", -mContext.resources.getDimensionPixelSize(R.dimen.chinese_comp_single_width).toFloat(), leftOffset.toFloat()
        ).setDuration(300)
        animator.start()
    }

    private var endTime : Long = 0

    /**
     * 自动关闭
     */
    private fun dismiss() {
        //语音时长，大于0则开启关闭计时
        if (bean.duration > 0) {
            // Example: a duration of 2.3 rounds up to 3 and gives 3000 ms, so the close message
            // fires after 6000 ms.
            val second = Math.ceil(bean.duration.toDouble()).toInt() * (1000)
            endTime = System.currentTimeMillis() + second + 3000
            handler.sendEmptyMessageDelayed(MSG_CLOSE, second + 3000L)
        }
    }

    fun hideComponent(){
        mController.removeComponent(this)
    }

    /**
     * Failures while reporting are caught and printed, so the tap handler still goes on to open
     * the popup.
     */
    private fun uploadData() {
        try {
            //语文生字按钮点击
            ClickTracker.getInstance().trackClick(mContext, mController.getBookId(), "语文生字按钮")
            val analytics =
                ChineseBean.ChineseAnalytics()
            analytics.page = "魔法课本"
            analytics.book_id = mController.getBookId()
            analytics.track_id = bean.trackId.toString()
            // An orderState of "0" counts as not ordered; any other value, including null, counts
            // as ordered.
            if ("0" == bean.orderState) {
                analytics.order_state = "未订购"
            } else {
                analytics.order_state = "已订购"
            }
            analytics.book_version = bean.bookVersion
            analytics.ismore = if (bean.isSingle()) "否" else "是"
            analytics.button = "课本汉字左上方入口"
            EventTracker.report(analytics)
            EventTracker.flush()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 到时后关闭组件
     */
    class InnerHandler(component: DyChineseComponent) : Handler() {
        private val reference: WeakReference<DyChineseComponent>

        init {
            reference = WeakReference(component)
        }

        override fun handleMessage(msg: Message) {
            val component = reference.get()
            // If the component has been collected or its controller is null, the message is
            // ignored.
            if (component?.mController != null) {
                when (msg.what) {
                    MSG_CLOSE -> component.mController.removeComponent(component)
                }
            }
        }
    }

    /**
     * Cancels the pending auto-close, so a released component is not removed again later.
     */
    override fun release() {
        handler.removeMessages(MSG_CLOSE)
    }
}
