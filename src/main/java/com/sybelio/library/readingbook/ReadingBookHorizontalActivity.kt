/*
 * Runs a paged reading screen that shows a book one chapter at a time. The view model loads data
 * from the launching intent and publishes four streams, and the observers in startObserver use
 * them to fill the catalog list, render chapter HTML, set chapter navigation and open keyword
 * dialogs. A chapter's HTML is loaded into a hidden WebView and its full height is measured. That
 * height is then cut into line-aligned slices, which the fragment pager shows as pages. The
 * toolbar, guide overlay, eye-care theme and practice dialog all hang off one onClick handler. Two
 * event-center ids are subscribed in initData and dropped again in finish and onDestroy.
 */
package com.sybelio.library.readingbook

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.sybelio.immersivebar.StatusBarUtil
import com.sybelio.library.mvvm.base.BaseVMActivity
import com.sybelio.library.mvvm.base.BaseViewModel
import com.sybelio.library.readingbook.adapter.BookContentFragmentAdapter
import com.sybelio.library.readingbook.adapter.BookInfoAdapter
import com.sybelio.library.readingbook.api.SPDelegate
import com.sybelio.library.readingbook.bean.BookPageInfoBean
import com.sybelio.library.readingbook.model.ReadingBookModel
import com.sybelio.library.readingbook.utils.AILessonEventManager
import com.sybelio.library.readingbook.utils.RBWebViewManager
import com.sybelio.library.readingbook.view.KeywordDialog
import com.sybelio.library.readingbook.view.ReadingCompleteDialog
import com.sybelio.manager.EventCenterManager
import com.sybelio.service.PostMan
import com.sybelio.service.ServiceCenterManager
import com.sybelio.utils.DeviceInfo
import com.sybelio.utils.Utils
import com.sybelio.view.toast.YQZYToast

import kotlinx.android.synthetic.main.activity_readingbook_horizontal.*

import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Acts as its own click, page-change and event-center listener, so the registrations in initView
 * and addListener pass this.
 */
class ReadingBookHorizontalActivity : BaseVMActivity<ReadingBookModel>(),
    View.OnClickListener,
    ViewPager.OnPageChangeListener,
    EventCenterManager.OnHandleEventListener {

    private lateinit var mFragmentAdapter: BookContentFragmentAdapter
    private lateinit var mStatusBarUtils: StatusBarUtil
    private lateinit var mKeywordDialog: KeywordDialog
    private lateinit var mCompleteDialog: ReadingCompleteDialog
    /**
     * Read and written through SPDelegate under the key GUIDE_LAYOUT, with false as the default;
     * it is set to true only when the second guide step is dismissed.
     */
    private var mHadShowGuideLayout : Boolean by SPDelegate("GUIDE_LAYOUT", false)
    /**
     * Starts true, so the first setTheme call applies the warmer eye-care palette.
     */
    private var isProtectEye = true

    private var mKoinHadInit = false
    private lateinit var mBookInfoAdapter: BookInfoAdapter

    /**
     * Drives both the CSS font size in showCurrentPage and the line height used by paging, and is
     * passed to each keyword dialog.
     */
    private var mCurrentFontSize: Int = 20//当前字体大小
    private var mCurrentContent: String = ""
    private var mChapterIndex: String = ""
    private var mChapterName: String = ""
    /**
     * Stays true until the first paging call, which gives that call's last partial page one extra
     * line of height.
     */
    private var mFirstIn: Boolean = true

    override fun getLayoutResId(): Int {
        return R.layout.activity_readingbook_horizontal
    }

    /**
     * Subscribes to the two event ids and prepares the shared WebView manager, then asks the view
     * model to load the book described by the intent; the results come back through the observers
     * in startObserver.
     */
    override fun initData() {
        addListener()
        RBWebViewManager.initWebView()
        mViewModel.loadData(intent)
    }

    override fun initView() {
        DeviceInfo.setScreenInfo(this)
        mStatusBarUtils = StatusBarUtil.with(this)
        mStatusBarUtils.init()
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        book_info_layout.layoutManager = layoutManager

        // On first run the guide is shown and the loading page is left as it is; setting a null
        // listener still makes the overlay clickable, so taps stop there, and only mKnowBtn
        // advances it. Once the guide has been seen, the loading page is shown instead until
        // pagination hides it.
        if(mHadShowGuideLayout == true){
            mGuideLayout.visibility = View.GONE
            mLodingPage.visibility = View.VISIBLE
        }else{
            mGuideLayout.visibility = View.VISIBLE
            mGuideLayout.setOnClickListener(null)
            mKnowBtn.setOnClickListener(this)
        }

        mFragmentAdapter = BookContentFragmentAdapter(supportFragmentManager)
        viewPager.adapter = mFragmentAdapter
        // Keeps one page on each side of the current one alive.
        viewPager.offscreenPageLimit = 1
        viewPager.addOnPageChangeListener(this)

        webPagerLayout.setOnClickListener(this)
        page_book_title.setOnClickListener(this)
        page_index.setOnClickListener(this)
        btn_before.setOnClickListener(this)
        next_chapter.setOnClickListener(this)
        before_chapter.setOnClickListener(this)
        btn_next.setOnClickListener(this)
        back_btn.setOnClickListener(this)
        catalog_btn.setOnClickListener(this)
        start_answer.setOnClickListener(this)
        protect_eye.setOnClickListener(this)
        setTheme()
    }

    private fun setTheme() {
        val drawable: Drawable
        if (isProtectEye) {
            top_action_bar.setBackgroundColor(Color.parseColor("#FFF0E1C2"))
            bottom_layout.setBackgroundColor(Color.parseColor("#FFF0E1C2"))
            book_info_layout.setBackgroundColor(Color.parseColor("#FFF0E1C2"))
            book_main_layout.setBackgroundColor(Color.parseColor("#FFE0C69E"))
            drawable = resources.getDrawable(R.drawable.reading_protect_eye_img)
            page_book_title.setTextColor(Color.parseColor("#FFA39168"))
        } else {
            top_action_bar.setBackgroundColor(Color.parseColor("#FFFEFCEF"))
            bottom_layout.setBackgroundColor(Color.parseColor("#FFFEFCEF"))
            book_info_layout.setBackgroundColor(Color.parseColor("#FFFEFCEF"))
            book_main_layout.setBackgroundColor(Color.parseColor("#FFFAF3DC"))
            drawable = resources.getDrawable(R.drawable.reading_unprotect_eye_img)
            page_book_title.setTextColor(Color.parseColor("#FFACABA1"))
        }
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // minimum size first; the icon sits above the label.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        protect_eye.setCompoundDrawables(null,drawable,null,null)
    }

    /**
     * All clickable views share this handler; the title, the page index and the page area each
     * toggle the toolbar.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            page_book_title.id,
            page_index.id,
            webPagerLayout.id -> {
                showEndInfo()
            }
            btn_before.id -> {
                if (viewPager.currentItem > 0){
                    // The prefix decrement already writes currentItem, and the same index is then
                    // set again with smooth scrolling; the guard keeps the index from going below
                    // 0.
                    viewPager.setCurrentItem(--viewPager.currentItem,true)
                }
            }
            btn_next.id -> {
                // Stops at the adapter's last item, so the index never passes count - 1.
                if ( viewPager.currentItem < mFragmentAdapter.count - 1){
                    viewPager.setCurrentItem(++viewPager.currentItem,true)
                }
            }
            back_btn.id -> {
                finish()
            }
            catalog_btn.id -> {
                drawer_layout.openDrawer(Gravity.LEFT)
                AILessonEventManager.onEventInfo("m_iYnKzVWf4l","o_VzaBgrVTA6")
            }
            before_chapter.id -> {
                mViewModel.goBeforeChapter()
                AILessonEventManager.onEventInfo("m_iYnKzVWf4l","o_n0Hjqq4dSJ","last_sec")
            }
            next_chapter.id -> {
                mViewModel.goNextChapter()
                AILessonEventManager.onEventInfo("m_iYnKzVWf4l","o_n0Hjqq4dSJ","next_sec")
            }
            start_answer.id -> {
                goPractice()
            }
            // The tracked value reflects the state after the toggle: "open" when eye care is now
            // on.
            protect_eye.id -> {
                isProtectEye = !isProtectEye
                AILessonEventManager.onEventInfo("m_iYnKzVWf4l","o_r0Gh5o83Lp", if(isProtectEye) "open" else "close")
                setTheme()
            }
            mKnowBtn.id -> {
                // The guide has two steps. The first click swaps in the second image and text and
                // tags the button "end". The next click hides the overlay and stores that the
                // guide was seen, so initView skips it on later launches.
                if(mKnowBtn.tag == "end"){
                    mGuideLayout.visibility = View.GONE
                    mHadShowGuideLayout = true
                }else{
                    mGuideImg.setImageResource(R.drawable.reading_guide_second)
                    mGuideText.text = "轻点唤醒工具栏"
                    mKnowBtn.tag = "end"
                    mKnowBtn.text = "知道了"
                }
            }
        }
    }

    /**
     * Builds a new completion dialog each time from the view model's cover, book name and mission
     * title. Confirming hands the question URL and its parameters to the "webview" service as an
     * openWebView request, then closes this screen. Declining only dismisses the dialog.
     */
    fun goPractice() {
        AILessonEventManager.onEventInfo("m_iYnKzVWf4l","o_mDrl4FyOK4")
        mCompleteDialog = ReadingCompleteDialog(this)
        mCompleteDialog.refreshUI(
            mViewModel.mBookTitle.coverPic,
            mViewModel.mBookTitle.bookName,
            "关卡" + mViewModel.mMissionTitle,
            object : ReadingCompleteDialog.DialogListener {
                override fun yesListener() {
                    mCompleteDialog.dismiss()
                    val bundle = Bundle()
                    bundle.putString(
                        "load_url",
                        mViewModel.mQuestionUrl
                    );
                    bundle.putString(
                        "load_params",
                        mViewModel.mLoadParams
                    )
                    val man = PostMan("openWebView", bundle)
                    // finish() runs whether or not the web view was opened, so progress is saved
                    // and listeners are removed on this path as well.
                    if (!isFinishing) {
                        ServiceCenterManager.getService("webview")
                            .openActivity(this@ReadingBookHorizontalActivity, man)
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
     * Toggles the toolbar; the practice button is re-evaluated only when the toolbar becomes
     * visible.
     */
    fun showEndInfo() {
        if (action_bar.visibility == View.GONE) {
            action_bar.visibility = View.VISIBLE
            updateGoPractice()
        } else {
            action_bar.visibility = View.GONE
        }
    }

    /**
     * The button shows only when a question URL exists and the chapter is either finished or
     * opened with mFromType "preview". For example, an unfinished chapter with mFromType "preview"
     * and a URL shows it, while a finished chapter with an empty URL hides it.
     */
    fun updateGoPractice() {
        if ((!mViewModel.mHadFinished && !Utils.isStringEquals(
                mViewModel.mFromType,
                "preview"
            )) || Utils.isStringEmpty(mViewModel.mQuestionUrl)
        ) {
            //非预览，非完成
            start_answer.visibility = View.GONE
        } else {
            start_answer.visibility = View.VISIBLE
        }
    }

    override fun initViewModel(): ReadingBookModel {
        return getViewModel()
    }

    /**
     * Each stream ignores models whose success is null, and a false success shows the model's
     * message as a toast.
     */
    override fun startObserver() {
        super.startObserver()
        mViewModel.pullState.observe(this, Observer<BaseViewModel.LoadingUIModel> { model ->
            if (model.success != null) {
                if (model.success == true) {
                    // A new adapter is built on every successful load and attached to the catalog
                    // list, and the book name goes into the page title.
                    mBookInfoAdapter = BookInfoAdapter(this)
                    val title = mViewModel.getBookTitle().bookName
                    mBookInfoAdapter.mBookTitle = mViewModel.getBookTitle()
                    mBookInfoAdapter.mBookInfos = mViewModel.getBookInfo()
                    book_info_layout.adapter = mBookInfoAdapter
                    page_book_title.text = title
                    mBookInfoAdapter.notifyDataSetChanged()
                } else {
                    YQZYToast.getCustomToast(model.errorMsg, 0).show()
                }
            }
        })
        // Relies on mBookInfoAdapter already being assigned by a successful pullState, since the
        // lateinit property throws if it is read first. Only non-null content triggers
        // re-rendering, which also sends the pager back to its first item.
        mViewModel.pageState.observe(this, Observer<ReadingBookModel.BookPageModel> { model ->
            if (model.success != null) {
                if (model.success == true) {
                    model.title?.let { title ->
                        mChapterName = title
                    }
                    model.index?.let { index ->
                        mChapterIndex = index
                        current_title.text = index
                    }
                    model.content?.let{content->
                        mCurrentContent = content
                        showCurrentPage()
                    }
                    mBookInfoAdapter.notifyDataSetChanged()
                } else {
                    YQZYToast.getCustomToast(model.message, 0).show()
                }
            }
        })
        // Null fields leave the matching view unchanged, and unit is appended to the fixed
        // prefixes for the previous and next labels. The practice button is refreshed on every
        // update.
        mViewModel.bottomState.observe(this, Observer<ReadingBookModel.BottomModel> {
            model->
            model.canGoBefore?.let {
                before_chapter.setEnabled(it)
            }
            model.canGoNext?.let {
                next_chapter.setEnabled(it)
            }
            model.unit?.let{
                before_chapter.text = "上一"+it
                next_chapter.text = "下一"+it
            }
            updateGoPractice()
        })
        mViewModel.keywordState.observe(this, Observer<ReadingBookModel.KeywordModel> {
            model->
            model.keyword?.let{
                // The dialog is created and shown on the UI thread with the current font size.
                runOnUiThread(Runnable {
                    AILessonEventManager.onEventInfo("m_iYnKzVWf4l","o_x1V1vfKrc0")
                    mKeywordDialog = KeywordDialog(this@ReadingBookHorizontalActivity)
                    mKeywordDialog.setContent(it,mCurrentFontSize)
                    mKeywordDialog.show()
                })
            }
        })
    }

    /**
     * Wraps mCurrentContent in an HTML page whose base font size is mCurrentFontSize px and loads
     * it into a fresh hidden WebView placed first in webPagerLayout. Once loading has settled, it
     * calls paging with the measured height. needScroll moves the pager to its first item right
     * away, before pagination finishes.
     */
    fun showCurrentPage(needScroll:Boolean = true) {
        val pageInfo = StringBuffer()
        pageInfo.apply {
            append("<html><head><style>")
            append("html,body{ margin: 0; padding: 0; font-family:Droidsansfallback,Helvetica,TrebuchetMS,Rotobo,sans-serif,\"Times New Roman\",Georgia,Serif; ")
            append("color:#5F5A47; font-size:")
            append(mCurrentFontSize)
            // A ruby line-height of 2.60rem equals 2.6 times the html font size, the same factor
            // paging uses for one line, so slice boundaries line up with text lines.
            append("px; }.text{font-size:1rem; text-indent:2em;}ruby{line-height: 2.60rem;}p{margin:0 auto; letter-spacing:10px}")
            append("rt{padding:0; margin:0 4px; text-align:center;font-size:0.6rem;letter-spacing:0px}")
            append("a{color:2eaaf7;text-decoration: none;}")
            append("</style><meta name=\"viewport\" content=\"initial-scale=1,maximum-scale=1,user-scalable=no\">")
            append("</head><body class=\"text\" bgColor:transparent>")
            append(mCurrentContent)
            append("</body></html>")
        }
        val measureWebview = WebView(this)
        // The get operator requires webPagerLayout to have a child at index 0. A WebView left
        // there by an earlier call is replaced, so only one measuring view is kept.
        if (webPagerLayout[0] is WebView) {
            webPagerLayout.removeViewAt(0)
        }
        webPagerLayout.addView(measureWebview,0)
        measureWebview.isHorizontalScrollBarEnabled = false
        measureWebview.isVerticalScrollBarEnabled = false
        // INVISIBLE rather than GONE keeps the view in layout, so the page renders and can be
        // measured.
        measureWebview.visibility = View.INVISIBLE
        measureWebview.setBackgroundColor(Color.TRANSPARENT)
        measureWebview.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        measureWebview.loadDataWithBaseURL(
            null,
            pageInfo.toString(),
            "text/html",
            "UTF-8",
            null
        )
        measureWebview.reload()
        // This counter is local to the call, so every render starts from zero. Each onPageFinished
        // posts a 500 ms delayed increment, and the load and the reload above can each fire it.
        // Measuring and paging happen only on the run that brings the counter to 2.
        var timeCounter = 0
        measureWebview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                measureWebview.postDelayed({
                    timeCounter ++
                    if(timeCounter == 2) {
                        // measure(0, 0) passes unspecified specs, so measuredHeight is the full
                        // content height rather than the visible area.
                        measureWebview.measure(0,0)
                        paging(pageInfo.toString(), measureWebview.measuredHeight)
                        measureWebview.visibility = View.GONE
                        mLodingPage.visibility = View.GONE
                    }
                }, 500)
            }
        }
        if(needScroll){
            viewPager.setCurrentItem(0,true)
        }
    }

    /**
     * Splits a content height into page slices for the pager adapter. lineHeight is dip2px of 2.6
     * times the font size, and webHeight rounds the layout height down to whole lines; the pager
     * is then resized to webHeight. Example: if dip2px returns 104 for font size 20 and
     * webPagerLayout is 1000 px tall, webHeight is 9 × 104 = 936.
     */
    fun paging(content: String, height: Int) {
        val lineHeight = Utils.dip2px((mCurrentFontSize * 2.6).toFloat())
        val webHeight = (webPagerLayout.height / lineHeight) * lineHeight
        viewPager.apply {
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                this.height = webHeight
            }
        }
        RBWebViewManager.setContent(content)
        val list = ArrayList<BookPageInfoBean>()
        // webHeight must be nonzero, meaning the layout is at least one line tall, or this integer
        // division throws. Continuing the example, a height of 2000 gives 2 full pages at offsets
        // 0 and 936 and a remainder of 128.
        val pageCount = height / webHeight
        val lastPage = height % webHeight
        for (i in 0 until pageCount) {
            list.add(BookPageInfoBean(webHeight * i, webHeight,1))
        }
        // The remainder page starts at webHeight × pageCount. On the first call its height is
        // lastPage + lineHeight (128 + 104 = 232 in the example), and afterwards just lastPage.
        // Nothing is added when the height divides evenly.
        if (lastPage > 0) {
            list.add(BookPageInfoBean(webHeight * pageCount, if(mFirstIn) lastPage + lineHeight else lastPage,1))
        }
        mFirstIn = false
        // A type-2 entry at offset 0 with zero height is placed first, so content slices start at
        // index 1; the example yields 4 items.
        list.add(0,BookPageInfoBean(0,0,2))
        mFragmentAdapter.setPosYList(list)
        // The counter shows the view model's mPageIndex, not the pager position, over the
        // adapter's count.
        page_index.text = "${mViewModel.mPageIndex + 1}/${mFragmentAdapter.count}"
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * Reaching the last item marks the end in the view model, updates its end info and toggles the
     * toolbar. The first item only toggles the toolbar, and any other item hides it and clears the
     * end flag. Because showEndInfo toggles, a toolbar that is already open on arrival at either
     * end gets closed.
     */
    override fun onPageSelected(position: Int) {
        page_index.text = "${position + 1}/${mFragmentAdapter.count}"
        if (position == mFragmentAdapter.count - 1) {
            mViewModel.mPagerReachEnd = true
            mViewModel.updateEndInfo()
            showEndInfo()
        } else {
            if (position == 0){
                showEndInfo()
            }else{
                action_bar.visibility = View.GONE
            }
            mViewModel.mPagerReachEnd = false
        }
    }

    /**
     * Routes Back through finish, so the same cleanup runs.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Saves reading progress and releases the listeners, the status bar helper and the shared
     * WebView before closing.
     */
    override fun finish() {
        mViewModel.saveCurrentProgress()
        deleteListener()
        mStatusBarUtils.destroy()
        RBWebViewManager.destroyWebView()
        mKoinHadInit = false
        super.finish()
    }

    /**
     * Removes the listeners again for destruction that does not pass through finish.
     */
    override fun onDestroy() {
        deleteListener()
        super.onDestroy()
    }

    /**
     * Both event and its mObject are force-unwrapped, and the catalog payload must be a
     * JSONObject. A catalog pick resets the current chapter before applying the new one, then
     * closes the drawer and toggles the toolbar. The menu event only toggles the toolbar.
     */
    override fun onHandleEvent(event: EventCenterManager.EventMessage?) {
        // 202005071: a chapter was picked in the catalog; 20200714: toggle the menu panel
        if(event!!.mEvent == 202005071){
            mViewModel.resetChapter()
            mViewModel.updateChapter(event.mObject!! as JSONObject)
            drawer_layout.closeDrawers()
            showEndInfo()
        }else if(event.mEvent == 20200714){
            showEndInfo()
        }
    }

    /**
     * Must stay paired with deleteListener: the same two ids are added here and removed there.
     */
    fun addListener() {
        EventCenterManager.addEventListener(202005071, this)
        EventCenterManager.addEventListener(20200714, this)
    }

    fun deleteListener() {
        EventCenterManager.deleteEventListener(202005071, this)
        EventCenterManager.deleteEventListener(20200714, this)
    }
}
