/*
 * Pools ReadingBookWebView instances on the application context: initWebView fills the pool, and
 * setContent loads one HTML page into every pooled view. getCacheWebView hands views out by
 * position, and destroyWebView destroys them and empties the pool.
 */
package com.sybelio.library.readingbook.utils

import android.util.Log
import android.view.ViewGroup

import com.sybelio.library.readingbook.view.ReadingBookWebView
import com.sybelio.utils.ContextProvider

object RBWebViewManager {
    private val rdWebViewList = ArrayList<ReadingBookWebView>()
    var mPageContent = ""
    private var COUNT = 3
    fun initWebView() {
        if (rdWebViewList.size > 0) {
            rdWebViewList.clear()
        }
        for (index in 0 until COUNT) {
            val webView = ReadingBookWebView(ContextProvider.getApplicationContext())
            rdWebViewList.add(webView)
        }

    }

    fun setContent(content: String) {
        mPageContent = content
        Log.d("Stemon", "WebSize===" + rdWebViewList.size)
        // Only views already pooled get the page; views created later by getCacheWebView start
        // blank.
        for (item in rdWebViewList) {
            item.setBackgroundColor(0)
            item.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
        }

    }

    fun getCacheWebView(pos: Int): ReadingBookWebView {
        // Positions cycle through the pool, e.g. pos 4 with COUNT 3 picks index 1.
        var index = pos % COUNT
        if (rdWebViewList.size > 0) {
            if (index < rdWebViewList.size) {
                val view = rdWebViewList[index]
                val parent = view.parent
                // A view takes only one parent, so it is detached before the caller adds it
                // elsewhere.
                if (parent != null) {
                    val vp = parent as ViewGroup
                    vp.removeView(view)
                }
                return view
            }
        }
        // With an empty pool or an index past its end, a new view is appended to the end of the
        // list and returned.
        val webView = ReadingBookWebView(ContextProvider.getApplicationContext())
        rdWebViewList.add(webView)
        return webView

    }

    fun destroyWebView() {
        for (item in rdWebViewList) {
            if (item != null) {
                val parent = item.parent
                if (parent != null) {
                    val vp = parent as ViewGroup
                    vp.removeView(item)
                }
                item.stopLoading()
                item.clearHistory()
                item.removeAllViews()
                item.destroy()
            }
        }
        rdWebViewList.clear()
    }
}
