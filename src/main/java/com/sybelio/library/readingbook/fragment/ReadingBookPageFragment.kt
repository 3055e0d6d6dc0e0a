/*
 * Shows one page of a reading book as a slice of a shared HTML document rendered in a WebView. The
 * fragment arguments PosY and Height choose the slice: the WebView is sized to Height and, once
 * loading finishes, scrolled to PosY. Pages built from the same content therefore differ only by
 * offset. Taps on the page send the same event as the cover page, and link loads become keyword
 * lookups on the shared ReadingBookModel.
 */
package com.sybelio.library.readingbook.fragment

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.sybelio.library.readingbook.R
import com.sybelio.library.readingbook.model.ReadingBookModel
import com.sybelio.library.readingbook.utils.RBWebViewManager
import com.sybelio.manager.EventCenterManager
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ReadingBookPageFragment:Fragment() {

    internal var web: WebView? = null

    internal val mViewModel: ReadingBookModel by sharedViewModel()

    private val mIndex:Int by lazy {
        arguments!!.getInt("Index",0)
    }

    private val mPosY:Int by lazy {
        arguments!!.getInt("PosY",0)
    }

    /**
     * The default of -1 equals LayoutParams.MATCH_PARENT, so a missing Height makes the WebView
     * fill its parent's height.
     */
    private val mHeight:Int by lazy {
        arguments!!.getInt("Height",-1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.fragment_webview_layout,null,false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        web = WebView(activity)
        // The HTML is read from RBWebViewManager.mPageContent when the view is created, so it must
        // be set before this fragment is shown.
        web?.loadDataWithBaseURL(null,RBWebViewManager.mPageContent,"text/html","UTF-8",null)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight)
        requireView().findViewById<LinearLayout>(R.id.viewViewGroup).addView(web, 0, layoutParams)
        web?.isVerticalScrollBarEnabled = false
        web?.isHorizontalScrollBarEnabled = false
        web?.setBackgroundColor(Color.TRANSPARENT)
        web?.setOnTouchListener { v, event ->
            // only a move far from the origin is consumed; everything else reaches the WebView
            var handledHere = false
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val x = event.rawX.toInt() - 0
                    val y = event.rawY.toInt() - 0
                }
                MotionEvent.ACTION_MOVE -> {
                    val x = event.rawX.toInt() - 0
                    val y = event.rawY.toInt() - 0
                    if (Math.abs(x) > 15 || Math.abs(y) > 15) {
                        handledHere = true
                    }
                }
            }
            // Every release sends the event whatever the move check decided, so a tap on the text
            // counts the same as a tap on the surrounding layout.
            if (event.action == MotionEvent.ACTION_UP) {
                EventCenterManager.synSendEvent(EventCenterManager.EventMessage(20200714))
            }
            handledHere
        }
        requireView().findViewById<LinearLayout>(R.id.viewViewGroup).setOnClickListener {
            EventCenterManager.synSendEvent(EventCenterManager.EventMessage(20200714))

        }
        // Returning true consumes long presses, so the WebView's own long-press handling does not
        // start.
        web?.setOnLongClickListener { true }
        web?.webViewClient=object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Links never navigate: the text between the first and second colon is URL-decoded
                // and looked up, so kw:a%20b gives "a b", and returning true keeps the current
                // page loaded.
                val word = Uri.decode(url.split(":")[1])
                mViewModel.loadKeyWord(word)
                return true
            }
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The scroll waits 100 ms after the load finishes so the rendered content has
                // height to scroll through before moving to mPosY.
                web?.postDelayed({
                    web?.scrollTo(0, mPosY)
                    Log.d("Stemon", "onViewCreated===$web==$mPosY==$mHeight==$mIndex" )
                }, 100)
            }
        }
    }
}
