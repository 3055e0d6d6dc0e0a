/*
 * Hosts the listen-book detail screen, a full-screen pager in which each page is a
 * DyListenBookDetailFragment built from BookListenDailySelectionHelper's page data. initData reads
 * the intent extras first, and only then creates the helper, which depends on dailySelection. In
 * daily-selection mode, views and listeners are set up inside the helper's open callback, and
 * selecting a pager page or a top-list item starts playback through the helper. A GestureDetector
 * fed from dispatchTouchEvent closes the screen on a fast downward swipe. openBook posts an
 * ActionEvent JSON command for the book and then closes the screen.
 */
package com.melvonix.listenbook

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.brirafen.common.base.BaseBindingActivity
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible
import com.melvonix.listenbook.daily.BookListenDailySelectionHelper
import com.melvonix.listenbook.event.DailySelectionChangeBookEvent
import com.melvonix.listenbook.vm.ListenBookViewModel
import com.google.gson.JsonObject
import com.jalrorix.commonlib.event.ActionEvent
import com.jalrorix.tools.EventTracker
import diyi.book.R
import diyi.book.databinding.ActivityListenBookDetailBinding
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

/**
 * 听书详情页，承载 DyListenBookDetailFragment 的父 Activity
 */
class DyListenBookDetailActivity : BaseBindingActivity<ActivityListenBookDetailBinding, ListenBookViewModel>(), View.OnClickListener {

    var isCubeCamp = false
        /**
         * Guard that lets showTopVipMark run its show and hide animation at most once per activity
         * instance.
         */
        var onceShowVip = false
        /**
         * Read by the lazy helper on its first access, so it must be assigned from the extras
         * before the helper is first touched.
         */
        var dailySelection = ""
        var pureListenBook = false;
        companion object {
            const val EXTRA_PURE_LISTEN_BOOK = "pure_listen_book"
            //按钮快速点击时间间隔变量
            private val lastClickTime = 0L
        }
    /**
     * The lazy block captures dailySelection when the helper is first used. That first use is the
     * isDailySelection check after the extras are read; any earlier access would capture "".
     */
    private val bookListenDailySelectionHelper by lazy {
        BookListenDailySelectionHelper(dailySelection, this)
    }

    /**
     * 初始化数据
     */
    override fun initData(savedInstanceState: Bundle?) {
        // If there are no extras, every field keeps its default of false or "".
        intent.extras?.let {
            isCubeCamp = it.getBoolean("ACTIVITY_LISTEN_BOOK_DETAIL_IS_CAMP")
            pureListenBook = it.getBoolean(EXTRA_PURE_LISTEN_BOOK)
            dailySelection = it.getString("ACTIVITY_LISTEN_BOOK_DETAIL_DAILY_SELECTION", "")
        }
        // The callback receives the index of the item to play. The pager and listeners must exist
        // before dailySelectionItem runs and the pager scrolls to that index.
        if (bookListenDailySelectionHelper.isDailySelection) {
            bookListenDailySelectionHelper.initOpenListenBook(this) {
                initView()
                initListener()
                bookListenDailySelectionHelper.dailySelectionItem(bookListenDailySelectionHelper.listenerPageData(), it)
                // 滚动到播放Item
                binding.ContentVP2.setCurrentItem(it)
            }
            // The helper is given a callback that posts DailySelectionChangeBookEvent, so EventBus
            // subscribers learn that the book changed.
            bookListenDailySelectionHelper.switchBookUpdateUI {
                EventBus.getDefault().post(DailySelectionChangeBookEvent())
            }
        }

        // Daily-selection mode swaps the title bar for the selection list. Otherwise the title
        // shows ListenBookController.bookName.
        if (bookListenDailySelectionHelper.isDailySelection) {
            binding.llTitle.letGone()
            binding.rvDailySelectionList.letVisible()
        } else {
            binding.llTitle.letVisible()
            binding.title.text = ListenBookController.bookName.toString()
        }
        mGestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {

            override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // Slow flings are ignored. For example, a velocityY of 80 is below 100, so nothing
                // happens. The returned value does not block touches, because dispatchTouchEvent
                // ignores it.
                if (abs(velocityY) < 100) {
                    return true
                }

                // Raw screen coordinates are used. A fling from y=300 to y=550 moves 250 px down,
                // which exceeds 200, so the screen closes.
                if (e2.rawY - e1.rawY > 200) {
                    finishActivity()
                    return true
                }

                // An upward fling of more than 200 px is consumed without any action.
                if (e1.rawY - e2.rawY > 200) {
                    return true
                }

                return super.onFling(e1, e2, velocityX, velocityY)
            }
        })

        // 埋点 进入事件
        trackEnterEvent()
        // Reapplies the controller's current speed on entry, through setSpeedConfig.
        setSpeedConfig(ListenBookController.currentSpeed, ListenBookController.currentSpeedStr)
    }

    fun topShowVip(): ConstraintLayout = binding.topShowVip

    /**
     * Both delays count from this call, so the banner slides in after 500 ms and slides out at
     * 4000 ms, staying visible for about 3.5 s.
     */
    fun showTopVipMark(vipTips: String?) {
        if (onceShowVip) return
        onceShowVip = true
        binding.topVipTxt.text = vipTips
        binding.topShowVip.postDelayed({
            val alphaAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in)
            binding.topShowVip.animation = alphaAnim
            binding.topShowVip.letVisible()
        }, 500)
        binding.topShowVip.postDelayed({
            val alphaOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out)
            binding.topShowVip.animation = alphaOutAnim
            binding.topShowVip.letGone()
        }, 4000)
    }

    /**
     * The transition override follows finish() so that it applies to this activity's exit.
     */
    fun finishActivity() {
        trackEvent("返回")
        finish()
        overridePendingTransition(R.anim.listen_book_detail_fake_anim, R.anim.listen_book_detail_gesture_out)
    }

    /**
     * Stays null until initData creates it, so touch handling uses safe calls.
     */
    private var mGestureDetector: GestureDetector? = null

    /**
     * Feeding the detector at dispatch level lets it see swipes even when child views such as the
     * pager consume them. super still delivers every event normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        mGestureDetector?.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        mGestureDetector?.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    override fun initView() {
        super.initView()
        bookListenDailySelectionHelper.run {
            if (isDailySelection) { //是否是每日精选模式
                // Tapping a top-list item plays that book, refreshes the UI, then moves the pager
                // to the item's index in the page data.
                topRecycleShow(binding.rvDailySelectionList) { item ->
                    playBookData(this@DyListenBookDetailActivity, item) {
                        switchBookUpdateUI()
                        binding.ContentVP2.apply {
                            this.currentItem = listenerPageData().indexOf(item)
                        }
                    }
                }
            }
        }

        val adapter = BookListenDetailsAdapter(this, bookListenDailySelectionHelper)
        binding.ContentVP2.adapter = adapter
        binding.ContentVP2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // dailySelectionItem may return null for a position. Playback starts only once the
                // helper's initData flag is true.
                bookListenDailySelectionHelper.dailySelectionItem(bookListenDailySelectionHelper.listenerPageData(), position)?.let {
                    if (bookListenDailySelectionHelper.initData) bookListenDailySelectionHelper.playBookData(this@DyListenBookDetailActivity, it) { bookListenDailySelectionHelper.switchBookUpdateUI() }
                }
            }
        })
    }

    /**
     * The page count comes from the helper's listenerPageData. Each page is a new fragment that
     * gets the activity and the helper, with its index in the "position" argument.
     */
    class BookListenDetailsAdapter(val fragmentActivity: DyListenBookDetailActivity, var bookListenDailySelectionHelper: BookListenDailySelectionHelper) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int {
            return bookListenDailySelectionHelper.listenerPageData().size
        }

        override fun createFragment(position: Int): Fragment {
            return DyListenBookDetailFragment(fragmentActivity, bookListenDailySelectionHelper).also {
                it.arguments = Bundle().apply { putInt("position", position) }
            }
        }
    }

    override fun initListener() {
        binding.closeDetail.setOnClickListener(this)
        binding.llTitle.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.closeDetail -> finishActivity()
            R.id.llTitle -> openBook()
        }
    }

    /**
     * Builds an "openbook" command for the current book. page_id comes from startPageId in section
     * mode and from pageId otherwise. It is sent as text and only when greater than 0, so a
     * missing info object or a 0 omits the key; for example, startPageId 12 adds "page_id":"12".
     */
    private fun openBook() {
        trackEvent("原文")
        var json = JsonObject().apply {
            addProperty("bookid", bookListenDailySelectionHelper.bookId)
            addProperty("command", "openbook")
            addProperty("show_answer", false)
            addProperty("from_listen_book_detail", true)
        }
        if (ListenBookController.isListenBookSection) {
            val pageId = bookListenDailySelectionHelper.currentPlayListenBookInfoList?.startPageId ?: 0
            if (pageId > 0) {
                json.apply {
                    addProperty("page_id", pageId.toString())
                }
            }
        } else {
            val pageId = bookListenDailySelectionHelper.currentPlayListenBookInfoList?.pageId ?: 0
            if (pageId > 0) {
                json.apply {
                    addProperty("page_id", pageId.toString())
                }
            }
        }
        // The command is posted before the screen closes.
        EventBus.getDefault().post(ActionEvent(json.toString()))
        finishActivity()
    }

    /**
     * 设置语速
     */
    fun setSpeedConfig(speed: Float, speedStr: String) {
        // Only forwards to ListenBookController.speed, which holds the speed state.
        ListenBookController.speed(speed, speedStr)
    }

    /**
     * 埋点 进入页面
     * */
    private fun trackEnterEvent() {
        val map = hashMapOf<String, String?>()
        map["page"] = "智能听书"
        map["chapter_id"] = bookListenDailySelectionHelper.playChapterId.toString()
        map["book_id"] = bookListenDailySelectionHelper.bookId
        EventTracker.track()
    }

    /**
     * 埋点 按钮点击
     * */
    fun trackEvent(btnName: String) {
        val map = hashMapOf<String, String>()
        map["page"] = "智能听书"
        map["button"] = btnName
        EventTracker.track()
    }
}
