/*
 * Shows a book chapter as HTML in a WebView inside a custom scroll view, with chapter navigation,
 * a catalog drawer, an eye-protection colour theme, keyword pop-ups and a quiz dialog. initData
 * registers for two EventCenterManager event ids and asks the view model to load from the intent.
 * The view model answers through four LiveData states that startObserver binds to views. Scroll
 * callbacks write the scroll offset and an end-reached flag back into the view model, which
 * showCurrentPage later reads to restore position. The book-info adapter is created only on a
 * successful pull, and the page observer uses it afterwards; finish saves progress and unregisters
 * the event listeners.
 */
package com.sybelio.library.readingbook

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.sybelio.immersivebar.StatusBarUtil
import com.sybelio.library.mvvm.base.BaseVMActivity
import com.sybelio.library.readingbook.adapter.BookInfoAdapter
import com.sybelio.library.readingbook.model.ReadingBookModel
import com.sybelio.library.readingbook.utils.AILessonEventManager
import com.sybelio.library.readingbook.utils.RoundedCornersTransform
import com.sybelio.library.readingbook.view.KeywordDialog
import com.sybelio.library.readingbook.view.ReadingCompleteDialog
import com.sybelio.library.readingbook.view.ReadingScrollView
import com.sybelio.library.readingbook.view.ScrollViewChangeListener
import com.sybelio.manager.EventCenterManager
import com.sybelio.service.PostMan
import com.sybelio.service.ServiceCenterManager
import com.sybelio.utils.ContextProvider
import com.sybelio.utils.DeviceInfo
import com.sybelio.utils.Utils
import com.sybelio.view.toast.YQZYToast

import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.getViewModel

import kotlin.math.abs

/**
 * One instance serves as the click listener for every button, the scroll listener of page_scroll
 * and the handler for both event ids, so each callback branches on view id or event id.
 */
class ReadingBookActivity : BaseVMActivity<ReadingBookModel>(), View.OnClickListener,
    ScrollViewChangeListener, EventCenterManager.OnHandleEventListener {

    /**
     * Created in initView and released in finish.
     */
    private lateinit var mStatusBarUtils: StatusBarUtil
    private lateinit var mBookInfoAdapter: BookInfoAdapter
    /**
     * A new dialog is built on each goPractice call; the field only keeps the latest one so its
     * listener can dismiss it.
     */
    private lateinit var mCompleteDialog: ReadingCompleteDialog
    /**
     * Replaced by a fresh dialog every time keywordState emits a keyword.
     */
    internal lateinit var mKeywordDialog: KeywordDialog

    private var mKoinHadInit: Boolean = false
    /**
     * Starts true, so the first setTheme call in initView applies the eye-protection palette.
     */
    private var isProtectEye: Boolean = true  //护眼模式
    /**
     * The default is overwritten in initView from the screen width. The value is used as the CSS
     * px size of the page, as the base of the paging step, and as the keyword dialog's text size.
     */
    internal var mCurrentFontSize: Int = 20    //当前字体大小,默认的字体为20px
    /**
     * Stays empty until the first successful pageState, so setTheme re-renders the page only after
     * content has arrived.
     */
    private var mCurrentContent: String = ""   //当前的文章内容

    override fun getLayoutResId(): Int = R.layout.activity_readingbook

    override fun onTouch() {
    }

    /**
     * Listeners are registered before loading starts. Load results come back only through the
     * observers set up in startObserver.
     */
    override fun initData() {
        addListener()

        mViewModel.loadData(intent)
    }

    override fun initView() {
        DeviceInfo.setScreenInfo(this)
        mStatusBarUtils = StatusBarUtil.with(this)
        mStatusBarUtils.init()

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.book_info_layout).layoutManager = linearLayoutManager

        //隐藏webView横纵向滚动识别
        findViewById<WebView>(R.id.page_view).isHorizontalScrollBarEnabled = false
        findViewById<WebView>(R.id.page_view).isVerticalScrollBarEnabled = false

        //根据屏幕宽度返回默认字体大小
        mCurrentFontSize = (Utils.px2dip(DeviceInfo.getScreenWidth().toFloat()) / 18.5).toInt()

        findViewById<TextView>(R.id.page_book_title).setOnClickListener(this)
        findViewById<View>(R.id.bottom_view).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.web_parent).setOnClickListener(this)
        findViewById<View>(R.id.btn_before).setOnClickListener(this)
        findViewById<TextView>(R.id.next_chapter).setOnClickListener(this)
        findViewById<TextView>(R.id.before_chapter).setOnClickListener(this)
        findViewById<View>(R.id.btn_next).setOnClickListener(this)

        // The scroll view reports to scrolledToTop, scrolledToBottom and scrolledChanged below.
        findViewById<ReadingScrollView>(R.id.page_scroll).mScrollListener = this

        findViewById<ImageView>(R.id.back_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.catalog_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.start_answer).setOnClickListener(this)
        findViewById<TextView>(R.id.protect_eye).setOnClickListener(this)

        //整个页面监听
        findViewById<WebView>(R.id.page_view).setOnTouchListener { _, event ->
            val action = event.action
            when(action) {
                MotionEvent.ACTION_UP -> {
                    showEndInfo()
                }
            }
            return@setOnTouchListener false
        }

        //设置主题
        setTheme()
    }

    /**
     * Recolours the bars, the catalog list and the main frame, and swaps the eye-mode icon,
     * according to isProtectEye.
     */
    private fun setTheme() {
        val drawable: Drawable
        if (isProtectEye) {
            //护眼模式
            findViewById<RelativeLayout>(R.id.top_action_bar).setBackgroundColor(Color.parseColor("#FFF0E1C2"))
            findViewById<LinearLayout>(R.id.bottom_layout).setBackgroundColor(Color.parseColor("#FFF0E1C2"))
            findViewById<RecyclerView>(R.id.book_info_layout).setBackgroundColor(Color.parseColor("#FFF0E1C2"))
            findViewById<FrameLayout>(R.id.book_main_layout).setBackgroundColor(Color.parseColor("#FFE0C69E"))

            drawable = resources.getDrawable(R.drawable.reading_protect_eye_img)
            findViewById<TextView>(R.id.page_book_title).setTextColor(Color.parseColor("#FFA39168"))
        } else {
            findViewById<RelativeLayout>(R.id.top_action_bar).setBackgroundColor(Color.parseColor("#FFFEFCEF"))
            findViewById<LinearLayout>(R.id.bottom_layout).setBackgroundColor(Color.parseColor("#FFFEFCEF"))
            findViewById<RecyclerView>(R.id.book_info_layout).setBackgroundColor(Color.parseColor("#FFFEFCEF"))
            findViewById<FrameLayout>(R.id.book_main_layout).setBackgroundColor(Color.parseColor("#FFFAF3DC"))


            drawable = resources.getDrawable(R.drawable.reading_unprotect_eye_img)
            findViewById<TextView>(R.id.page_book_title).setTextColor(Color.parseColor("#FFACABA1"))
        }
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        findViewById<TextView>(R.id.protect_eye).setCompoundDrawables(null, drawable, null, null)

        // The page is re-rendered with needScroll false, so changing the theme does not jump to
        // the saved scroll offset.
        if(!Utils.isStringEmpty(mCurrentContent)) {
            showCurrentPage(false)
        }
    }

    /**
     * At the top the action bar is toggled and the end flag is cleared.
     */
    override fun scrolledToTop() {
        showEndInfo()
        mViewModel.mPagerReachEnd = false
    }

    /**
     * The flag is set before updateEndInfo, so the view model already sees the end state when it
     * updates.
     */
    override fun scrolledToBottom() {
        mViewModel.mPagerReachEnd = true
        mViewModel.updateEndInfo()
        showEndInfo()
    }

    /**
     * A change of more than 10 in either direction hides the action bar, while smaller moves only
     * record the offset. For example, -4 keeps the bar but still stores -4 as mCurrentScroll. That
     * value is the offset showCurrentPage scrolls back to.
     */
    override fun scrolledChanged(dis: Int) {
        if (abs(dis) > 10) {
            findViewById<RelativeLayout>(R.id.action_bar).visibility = View.GONE
        }
        mViewModel.mCurrentScroll = dis
        mViewModel.mPagerReachEnd = false
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // The title, the bottom spacer and the WebView parent all toggle the action bar and
        // nothing else.
        if(id == findViewById<TextView>(R.id.page_book_title).id
            || id == findViewById<View>(R.id.bottom_view).id
            || id == findViewById<LinearLayout>(R.id.web_parent).id) {
            showEndInfo()
            return
        } else if (id == findViewById<View>(R.id.btn_before).id) {
            // One page step is ten times the font size in dp. With size 19 that is 190dp converted
            // to px, and it is negative here to scroll up.
            findViewById<ReadingScrollView>(R.id.page_scroll).smoothScrollBy(
                0,
                -Utils.dip2px((mCurrentFontSize * 10).toFloat())
            )
        } else if (id == findViewById<View>(R.id.btn_next).id) {
            findViewById<ReadingScrollView>(R.id.page_scroll).smoothScrollBy(
                0,
                Utils.dip2px((mCurrentFontSize * 10).toFloat())
            )
        } else if (id == findViewById<ImageView>(R.id.back_btn).id) {
            this.finish()
            return
        } else if (id == findViewById<TextView>(R.id.catalog_btn).id) {
            // Opens the catalog drawer from the left and logs an analytics event.
            findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.LEFT)
            AILessonEventManager.onEventInfo("m_iYnKzVWf4l", "o_VzaBgrVTA6")
            return
        } else if (id == findViewById<TextView>(R.id.before_chapter).id) {
            // The view model changes the chapter, and the new page and button states arrive
            // through pageState and bottomState.
            mViewModel.goBeforeChapter()
            AILessonEventManager.onEventInfo("m_iYnKzVWf4l", "o_n0Hjqq4dSJ", "last_sec")
            return
        } else if (id == findViewById<TextView>(R.id.next_chapter).id) {
            mViewModel.goNextChapter()
            AILessonEventManager.onEventInfo("m_iYnKzVWf4l", "o_n0Hjqq4dSJ", "next_sec")
            return
        } else if (id == findViewById<TextView>(R.id.start_answer).id) { // 点击去做测验
            goPractice()
        } else if (id == findViewById<TextView>(R.id.protect_eye).id) { // 护眼模式
            // Flips the theme flag, logs open or close, and re-applies the colours.
            isProtectEye = !isProtectEye
            AILessonEventManager.onEventInfo(
                "m_iYnKzVWf4l",
                "o_r0Gh5o83Lp",
                if(isProtectEye) "open" else "close")
            setTheme()
        }
    }

    /**
     * Shows a completion dialog with cover, book name and mission title. Yes dismisses it, opens
     * the web view service with the question URL and parameters, and then finishes this activity,
     * which saves progress. No only dismisses it.
     */
    fun goPractice() {
        AILessonEventManager.onEventInfo(
            "m_iYnKzVWf4l",
            "o_mDrl4FyOK4"
        )
        mCompleteDialog =
            ReadingCompleteDialog(
                this
            )
        mCompleteDialog.refreshUI(
            mViewModel.mBookTitle.coverPic,
            mViewModel.mBookTitle.bookName,
            "关卡" + mViewModel.mMissionTitle,
            object : ReadingCompleteDialog.DialogListener {
                override fun yesListener() {
                    mCompleteDialog.dismiss()
                    //打开web页
                    val bundle = Bundle()
                    bundle.putString("load_url", mViewModel.mQuestionUrl)
                    bundle.putString("load_params", mViewModel.mLoadParams)
                    val post = PostMan("openWebView", bundle)
                    // The web page is skipped if this activity is already finishing, but finish is
                    // called either way.
                    if (!this@ReadingBookActivity.isFinishing) {
                        ServiceCenterManager.getService("webview")
                            .openActivity(this@ReadingBookActivity, post)
                    }
                    finish()
                }

                override fun noListener() {
                    mCompleteDialog.dismiss()
                }
            })
        mCompleteDialog.show()
    }


    /**
     * Toggles the action bar. When the bar is shown, && binds tighter than ||, so the quiz button
     * appears only when the question URL is non-empty and the reading is either finished or opened
     * as "preview". For example, unfinished with fromType "preview" and a URL present gives
     * visible.
     */
    fun showEndInfo() {
        if (findViewById<RelativeLayout>(R.id.action_bar).visibility == View.GONE) {
            findViewById<RelativeLayout>(R.id.action_bar).visibility = View.VISIBLE
            if (!mViewModel.mHadFinished &&
                !Utils.isStringEquals(mViewModel.mFromType, "preview") ||
                Utils.isStringEmpty(mViewModel.mQuestionUrl)
            ) {
                findViewById<TextView>(R.id.start_answer).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.start_answer).visibility = View.VISIBLE
            }
        } else {
            findViewById<RelativeLayout>(R.id.action_bar).visibility = View.GONE
        }
    }

    /**
     * Binds the four view-model states: book info, page content, chapter buttons and keyword
     * look-ups.
     */
    override fun startObserver() {
        super.startObserver()
        mViewModel.pullState.observe(this, Observer {
            it.success?.let { success ->
                if (success) {
                    // A new adapter is attached on every successful pull. The pageState observer
                    // calls notifyDataSetChanged on this field, so a successful pull must come
                    // first.
                    mBookInfoAdapter = BookInfoAdapter(this)
                    val title = mViewModel.getBookTitle().bookName
                    mBookInfoAdapter.mBookTitle = mViewModel.getBookTitle()
                    mBookInfoAdapter.mBookInfos = mViewModel.getBookInfo()
                    this.findViewById<RecyclerView>(R.id.book_info_layout).adapter =
                        mBookInfoAdapter
                    this.findViewById<TextView>(R.id.page_book_title).text = title
                    mBookInfoAdapter.notifyDataSetChanged()
                } else {
                    // A failed pull shows the view model's error message as a short toast.
                    YQZYToast.getCustomToast(it.errorMsg, Toast.LENGTH_SHORT).show()
                }
            }
        })
        // A null or false success is ignored. Each non-null field then updates only its own views,
        // and new content re-renders the page with the scroll restored.
        mViewModel.pageState.observe(this, Observer {
            it.success?.let { success ->
                if (!success) {
                    return@Observer
                }

                it.content?.let { content ->
                    mCurrentContent = content
                    showCurrentPage()
                }
                it.index?.let { index ->
                    this.findViewById<TextView>(R.id.current_title).text = index
                    findViewById<TextView>(R.id.first_page_chapter_index).text = index
                }
                // An empty picUrl loads the bundled default cover. Otherwise the URL is loaded
                // with an error cover as placeholder, and both are rounded by 12dp on all four
                // corners.
                if (Utils.isStringEmpty(it.picUrl)) {
                    Glide.with(ContextProvider.getApplicationContext()).load(R.drawable.reading_cover_default)
                        .transform(
                            RoundedCornersTransform(
                                Utils.dip2px(12F) * 1.0f, true,
                                true,
                                true,
                                true
                            )
                        ).into(findViewById<ImageView>(R.id.center_book_img))
                } else {
                    Glide.with(ContextProvider.getApplicationContext()).load(it.picUrl).placeholder(R.drawable.reading_cover_error)
                        .transform(
                            RoundedCornersTransform(
                                Utils.dip2px(12F) * 1.0f, true,
                                true,
                                true,
                                true
                            )
                        ).into(findViewById<ImageView>(R.id.center_book_img))
                }
                it.title?.let { title ->
                    findViewById<TextView>(R.id.first_page_chapter_name).text = title
                }
                mBookInfoAdapter.notifyDataSetChanged()
            }
        })
        // Each field is optional, and a null leaves its view as it is. The unit text becomes the
        // suffix of both button labels.
        mViewModel.bottomState.observe(this, Observer {
            it.canGoBefore?.let { canGoBefore -> findViewById<TextView>(R.id.before_chapter).isEnabled = canGoBefore }
            it.canGoNext?.let { canGoNext -> findViewById<TextView>(R.id.next_chapter).isEnabled = canGoNext }
            it.unit?.let { unit ->
                findViewById<TextView>(R.id.before_chapter).text = "上一$unit"
                findViewById<TextView>(R.id.next_chapter).text = "下一$unit"
            }
        })
        // Every keyword emission opens a new dialog on the UI thread, sized with the current font
        // size.
        mViewModel.keywordState.observe(this, Observer {
            it.keyword?.let { keyword ->
                runOnUiThread(object : Runnable {
                    override fun run() {
                        AILessonEventManager.onEventInfo("m_iYnKzVWf4l", "o_x1V1vfKrc0")
                        mKeywordDialog =
                            KeywordDialog(
                                this@ReadingBookActivity
                            )
                        mKeywordDialog.setContent(keyword, mCurrentFontSize)
                        mKeywordDialog.show()
                    }
                })
            }
        })
    }

    /**
     * 显示当前页
     */
    fun showCurrentPage(needScroll: Boolean = true) {
        // Wraps mCurrentContent in a full HTML page. The html and body font size is
        // mCurrentFontSize px, so rem units scale with it: at size 19, ruby lines are 2.6rem,
        // about 49.4px, and rt annotations are 0.6rem, about 11.4px. An end-of-content line is
        // appended after the text.
        val html =
            StringBuffer("<html><head><style>html,body{ margin: 0; padding: 0; font-family:Droidsansfallback,Helvetica,TrebuchetMS,Rotobo,sans-serif,\"Times New Roman\",Georgia,Serif; color:#5F5A47; font-size:" + mCurrentFontSize + "px; }")
                .append(".text{font-size:1rem; text-indent:2em;}ruby{line-height: 2.60rem;}")
                .append("p{margin:0 auto; letter-spacing:10px}")
                .append("rt{padding:0; margin:0 4px; text-align:center;font-size:0.6rem;letter-spacing:0px}")
                .append("a{color:2eaaf7;text-decoration: none;}")
                .append("p.endline{color:#ACABA1;letter-spacing:4px}")
                .append("</style><meta name=\"viewport\" content=\"initial-scale=1,maximum-scale=1,user-scalable=no\">")
                .append("</head>")
                .append("<body class=\"text\" bgColor:transparent>")
                .append(mCurrentContent)
                .append("<center><p class=\"endline\">-----内容到底啦-----</p></center>")
                .append("</body></html>")
        // A transparent WebView lets the themed background of the layout behind it show through.
        findViewById<WebView>(R.id.page_view).setBackgroundColor(0)
        findViewById<WebView>(R.id.page_view).loadDataWithBaseURL(
            null,
            html.toString(),
            "text/html",
            "UTF-8",
            null
        )
        // The client is set again on every render, so the captured needScroll matches the latest
        // call.
        findViewById<WebView>(R.id.page_view)
            .setWebViewClient(object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    // Link taps do not navigate. The text after the first colon is URL-decoded and
                    // sent to the view model as a keyword, so "kw:abc%20d" becomes "abc d".
                    // Returning true keeps the WebView on the current page.
                    val word = Uri.decode(url.split(":")[1])
                    mViewModel.loadKeyWord(word)
                    return true
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // The saved offset is scrolled to 200 ms after loading finishes, and only when
                    // needScroll is true.
                    findViewById<WebView>(R.id.page_view).postDelayed(object : Runnable {
                        override fun run() {
                            if (needScroll) {
                                findViewById<ReadingScrollView>(R.id.page_scroll).smoothScrollTo(
                                    0,
                                    mViewModel.mCurrentScroll
                                )
                            }
                        }
                    }, 200)
                }
            })
    }

    /**
     * Back goes straight to finish, so progress saving and unregistering also happen on back.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Saves reading progress, removes the event listeners and releases the status bar helper.
     */
    override fun finish() {
        super.finish()
        mViewModel.saveCurrentProgress()

        deleteListener()

        mStatusBarUtils.destroy()
        mKoinHadInit = false
    }

    override fun onDestroy() {
        // Also unregisters here, for the case where the activity is destroyed without finish being
        // called.
        deleteListener()
        super.onDestroy()
    }

    override fun onHandleEvent(event: EventCenterManager.EventMessage?) {
        // Events that arrive while the activity is finishing are dropped.
        if (isFinishing) {
            return
        }
        if (event!!.mEvent == 202005071) {
            // The event object is taken as a JSONObject. The chapter is reset before the view
            // model is updated from it, and then the drawer closes.
            mViewModel.resetChapter()
            mViewModel.updateChapter(event.mObject as JSONObject)
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
        } else if (event.mEvent == 20200122) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
        }
    }

    /**
     * Called from initData, and must stay paired with deleteListener in finish and onDestroy so this
     * activity is not left registered.
     */
    fun addListener() {
        EventCenterManager.addEventListener(202005071, this)
        EventCenterManager.addEventListener(20200122, this)
    }

    /**
     * Uses the same two ids as addListener, so the two lists must be changed together.
     */
    fun deleteListener() {
        EventCenterManager.deleteEventListener(202005071, this)
        EventCenterManager.deleteEventListener(20200122, this)
    }

    /**
     * The view model is obtained through Koin's getViewModel.
     */
    override fun initViewModel(): ReadingBookModel {
        return getViewModel()
    }
}
