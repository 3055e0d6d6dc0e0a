/*
 * A WebView set up for reading content, with zoom and long-press text selection turned off. After
 * each page finishes loading, it measures itself and reports its height to a callback. The
 * callback must be registered before a load finishes, or that height report is dropped.
 */
package com.sybelio.library.readingbook.view

import android.content.Context
import android.net.http.SslError
import android.util.AttributeSet
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

class ReadingBookWebView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(webview: WebView?, url: String?) {
            super.onPageFinished(webview, url)
            // Posting defers measuring until queued layout work has run. measure(0, 0) passes
            // UNSPECIFIED specs, so measuredHeight is the content's natural height rather than a
            // constrained one.
            post {
                this@ReadingBookWebView.measure(0, 0)
                onPageLoadCallBack?.onPageFinish(measuredHeight)
            }
        }


        override fun onReceivedSslError(
            webView: WebView?,
            handler: SslErrorHandler?,
            sslError: SslError?
        ) {
            // Cancelling refuses to load any page whose certificate fails validation.
            handler?.cancel()
        }
    }

    init {
        settings.apply {
            javaScriptEnabled = true
            setBuiltInZoomControls(false)
            setSupportZoom(false)
            setDisplayZoomControls(false)
            setLoadWithOverviewMode(true)
            setUseWideViewPort(true)
            // 设置优先级
            setRenderPriority(WebSettings.RenderPriority.HIGH)
            setDomStorageEnabled(true)
            setAppCacheEnabled(true)
            setAllowFileAccess(true)
            // 文本的缩放百分比
            setTextZoom(100)
            // 启用webview 中的 Content URL 也就是内容的访问
            setAllowContentAccess(true)
        }

        // 拦截长按，屏蔽系统的文本选择
        setOnLongClickListener {
            // Returning true consumes the long press, so the system text selection never starts.
            true
        }

        setWebViewClient(webViewClient)

    }

    interface OnPageLoadCallBack {
        fun onPageFinish(contentHeight: Int)
    }

    private var onPageLoadCallBack: OnPageLoadCallBack? = null

    fun setOnPageLoadCallBack(callBack: OnPageLoadCallBack) {
        this.onPageLoadCallBack = callBack
    }
}
