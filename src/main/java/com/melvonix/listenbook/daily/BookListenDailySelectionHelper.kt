/*
 * Coordinates listen-book playback between a "daily selection" list of books, parsed from JSON,
 * and the single book held by ListenBookController. The JSON is kept in a companion field shared
 * by every instance, so a later helper built without parameters reuses the last list. The usual
 * order is construction, then initOpenListenBook to pick and load an item, and then topRecycleShow
 * to show the tabs. After that, the getters and the playback calls route through
 * currentDailySelectionInfo. When the selected item's book is not the one ListenBookController
 * holds, the getters answer from the item's cached data. In that same case, the playback actions
 * first load the item into the controller with playingBookCallback and then act in its callback.
 */
package com.melvonix.listenbook.daily

import android.content.Context
import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.common.router.listenbook.ListenBookWisdomBookProviderWrap
import com.brirafen.tools.app.AppUtil
import com.brirafen.tools.utils.LOG
import com.brirafen.tools.utils.StringUtil
import com.melvonix.listenbook.ListenBookController
import com.melvonix.listenbook.model.DailySelectionInfo
import com.melvonix.listenbook.model.DailySelectionItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalrorix.commonlib.activity.AbsFunctionActivity
import com.jalrorix.tools.CenterLayoutManager
import com.jalrorix.util.AppPrefs
import diyi.book.R
import diyi.book.bean.ListenBookInfo
import diyi.book.bean.ListenBookInfoList

class BookListenDailySelectionHelper(rawParamsData: String?, val context: Context) {

    companion object {
        // 精彩导读信息
        var dailySelectionInfoRawData: String? = null
        /**
         * Returns true only when the controller is in listen-book-section mode and its bookId
         * equals some item's bookid. It uses the given info or, when that is null, parses the
         * shared raw JSON. A parse failure or missing list yields false.
         */
        fun isCurrentBookInList(info: DailySelectionInfo?): Boolean {
            if (ListenBookController.isListenBookSection) {
                val dailySelectionInfo: DailySelectionInfo? = if (info != null) {
                    info
                } else if (StringUtil.stringIsNotEmpty(dailySelectionInfoRawData)) {
                    try {
                        val dailySelectionInfoType = object : TypeToken<DailySelectionInfo>() {
                        }.type
                        Gson().fromJson(dailySelectionInfoRawData,dailySelectionInfoType)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LOG.e("解析异常:" + e.localizedMessage)
                        null
                    }
                } else {
                    null
                }
                if (dailySelectionInfo?.list != null) {
                    val bookId = ListenBookController.bookId
                    for (item in dailySelectionInfo.list!!) {
                        if (bookId == item.bookid) {
                            return true
                        }
                    }
                }
            }
            return false
        }
    }

    /**
     * Set to true by gotoAutoPlay and by the initOpenListenBook callback once the first load
     * finishes, whether or not chapters were found.
     */
    var initData = false
    // 精彩导读信息
    private var dailySelectionInfo: DailySelectionInfo? = null
    // 是否是精彩导读
    var isDailySelection = false
    /**
     * Invoked after a different book has been loaded into the controller by play, dragTime or
     * resumeAndPause.
     */
    var switchBookUpdateUI: () -> Unit = {}
    // 精彩导读当前播放的listenerInfoInfo
    private var currentDailySelectionInfo: DailySelectionItem? = null

    // The getters below in property form, as the pages read them.
    @get:JvmName("bookIdValue") val bookId: String? get() = getBookId()
    /**
     * The JvmName annotations give these property getters JVM names that do not clash with the
     * getX() functions they delegate to.
     */
    @get:JvmName("bookChapterListValue") val bookChapterList: List<ListenBookInfo>? get() = getBookChapterList()
    @get:JvmName("currentPlayValue") val currentPlayListenBookInfoList: ListenBookInfo? get() = getCurrentPlayListenBookInfoList()
    @get:JvmName("currentIndexValue") val currentIndex: Int get() = getCurrentIndex()
    @get:JvmName("playChapterIdValue") val playChapterId: Int get() = getPlayChapterId()
    @get:JvmName("playingValue") val isPlaying: Boolean get() = isPlaying()

    /**
     * An empty or null rawParamsData falls back to the shared companion JSON. The result is
     * written back so later helpers see it. If parsing throws, isDailySelection stays true but
     * dailySelectionInfo is null, so list-based calls see no items.
     */
    init {
        var dailySelectionInfoData = rawParamsData
        if (!StringUtil.stringIsNotEmpty(dailySelectionInfoData)) {
            dailySelectionInfoData = dailySelectionInfoRawData
        }
        if (dailySelectionInfoData != null) {
            // A non-null but empty string leaves daily mode off, so every getter delegates to
            // ListenBookController.
            isDailySelection = StringUtil.stringIsNotEmpty(dailySelectionInfoData)
            if (isDailySelection) {
                try {
                    dailySelectionInfo = Gson().fromJson(
                        dailySelectionInfoData,
                        DailySelectionInfoTypeToken().type
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    LOG.e("解析异常:" + e.localizedMessage)
                }
            }
            dailySelectionInfoRawData = dailySelectionInfoData
        }
    }

    fun switchBookUpdateUI(function: () -> Unit) {
        this.switchBookUpdateUI = function
    }

    // 初始化精彩导读相关基础数据
    fun initOpenListenBook(
        context: AbsFunctionActivity,
        playFun: (index: Int) -> Unit
    ) {
        // indexOf matches the chosen item, which playBookData stored in currentDailySelectionInfo,
        // against the live daily list to give the tab index.
        val function: () -> Unit = {
            initData = true
            playFun(listenerPageData().indexOf(currentDailySelectionInfo))
        }
        // The first list item is the default. An empty or missing list leaves data null, so
        // nothing is loaded and playFun is never called.
        var data: DailySelectionItem? = null
        val openPlayBookId = ListenBookController.bookId
        if (dailySelectionInfo?.list?.isNotEmpty() == true) {
            data = dailySelectionInfo!!.list!![0]
        }
        // 本人播放的书最近播放记录优先
        if (StringUtil.stringIsNotEmpty(openPlayBookId)) {
            if (dailySelectionInfo?.list != null) {
                // No break, so if several items share the controller's bookId, the last one wins.
                dailySelectionInfo!!.list!!.forEach { item ->
                    if (openPlayBookId == item.bookid) {
                        data = item
                    }
                }
            }
        }
        data?.apply {
            this.select = true
            // Autoplay is requested only when the controller is not already playing, so an active
            // session is not restarted.
            playBookData(context, this, !ListenBookController.isPlaying, function)
        }
    }

    // 播放书籍特定的数据
    fun playBookData(
        activity: AbsFunctionActivity,
        item: DailySelectionItem,
        isAutoPlay: Boolean = false,
        playFun: (() -> Unit)? = null
    ) {
        // The item becomes the current one before any loading, so getters switch to it at once
        // even while a fetch is pending.
        this.currentDailySelectionInfo = item
        val bookId = item.bookid
        // The persisted id is the one initListenBookListener saved when the last book was bound.
        val nowPlayingBookId = AppPrefs.getListenBookId(activity)
        // 批量播放模式下点击当前播放的书，则取ListenBookController当下的数据
        if (TextUtils.equals(
                bookId,
                nowPlayingBookId
            ) && ListenBookController.isListenBookSection && !ListenBookController.bookChapterList.isNullOrEmpty()
        ) {
            // The selected book is already loaded, so the controller's own list is reused instead
            // of fetched.
            item.listenBookInfoList = ListenBookController.mListenBookDataList
            gotoAutoPlay(isAutoPlay, item, playFun)
            return
        }
        // A list cached on the item by an earlier fetch skips the network call.
        if (item.listenBookInfoList != null) {
            gotoAutoPlay(isAutoPlay, item, playFun)
            return
        }
        // The result is cached on the item only when non-empty. The chapter whose sectionId equals
        // section_id sets playIndex and currentListenBookInfo. gotoAutoPlay runs even on failure;
        // with no list, playingBookCallback then does nothing.
        ListenBookWisdomBookProviderWrap.bookIdSectionList(activity, bookId) { code, msg, result ->
            if (result is ListenBookInfoList && result.bookList?.isNotEmpty() == true) {
                item.listenBookInfoList = result
                val chapterId = item.section_id
                item.listenBookInfoList?.bookList?.forEach { info ->
                    if (info.sectionId == chapterId) {
                        item.playIndex =
                            item.listenBookInfoList?.bookList?.indexOf(
                                info
                            )
                        item.currentListenBookInfo = info
                    }
                }
            }
            gotoAutoPlay(isAutoPlay, item, playFun)
        }
    }

    private fun gotoAutoPlay(
        autoPlay: Boolean,
        dailySelectionItem: DailySelectionItem,
        playFun: (() -> Unit)?
    ) {
        // When autoplay is on, playFun is called only if playingBookCallback finds chapters.
        // Otherwise it is called directly.
        if (autoPlay) {
            playingBookCallback(dailySelectionItem, playFun)
        } else {
            if (playFun != null) {
                playFun()
            }
        }
        initData = true
    }

    // 切换书籍后的回调
    fun playingBookCallback(
        item: DailySelectionItem,
        playFun: (() -> Unit)?
    ) {
        // Does nothing, including not calling playFun, unless the item holds a non-empty chapter
        // list.
        val dataList = item.listenBookInfoList
        val chapterId = item.section_id
        if (dataList?.bookList != null && dataList.bookList?.isNotEmpty() == true) {
            // The controller is released before the new list is set, so the old book's session
            // does not carry over.
            ListenBookController.release(true)
            ListenBookController.setListenBookDataList(dataList)
            if (!isCurrentBookInList(dailySelectionInfo)) {
                // Stays -1 if no chapter's sectionId equals section_id. The last match wins.
                var currentIndex = -1
                ListenBookController.bookChapterList?.forEach { info ->
                    if (info.sectionId == chapterId) {
                        currentIndex =
                            ListenBookController.bookChapterList!!
                                .indexOf(info)
                    }
                }
                if (currentIndex != ListenBookController.currentIndex) {
                    ListenBookController.play(currentIndex)
                }
            }

            // Runs whether or not the index branch above played anything.
            initListenBookListener()
            if (playFun != null) playFun()
        }
    }

    private fun initListenBookListener() {
        // The listener is registered before initBindService so that a successful bind plays the
        // controller's currentIndex.
        ListenBookController.setBindSuccessListener {
            ListenBookController.play(ListenBookController.currentIndex)
        }
        ListenBookController.initBindService()
        // Saves the bookId that playBookData later compares against to decide whether to reuse the
        // controller's list.
        AppPrefs.setListenBookId(AppUtil.getApp(), ListenBookController.bookId)
    }

    fun topRecycleShow(
        dailyRc: RecyclerView,
        selectListener: (DailySelectionItem) -> Unit
    ) {
        if (dailySelectionInfo?.list != null) {
            // A tab click marks that position as selected and passes the item to selectListener.
            bookTabAdapter = BookDailySelectionAdapter(dailySelectionInfo!!.list!!,
                { adapter, view, position ->
                    dailySelectionItem(dailySelectionInfo?.list!!, position)?.let { selectListener(it) }
                })
            dailyRc.adapter = bookTabAdapter
            dailyRc.layoutManager = CenterLayoutManager(context, RecyclerView.HORIZONTAL)
            // More than two tabs add a dp_80 left margin. The cast requires dailyRc to sit in a
            // ConstraintLayout.
            if (dailySelectionInfo!!.list!!.size > 2) {
                val layoutParams = dailyRc.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.leftMargin = dailyRc.resources.getDimension(R.dimen.dp_80).toInt()
                dailyRc.layoutParams = layoutParams
            }
        }
    }

    private var bookTabAdapter: BookDailySelectionAdapter? = null
    /**
     * Sets select only on the item at position and clears the rest. For example, three items and
     * position 1 give false, true, false. An out-of-range position clears all and returns null.
     */
    fun dailySelectionItem(
        list: List<DailySelectionItem>,
        position: Int
    ): DailySelectionItem? {
        var select: DailySelectionItem? = null
        list.forEachIndexed { index, item ->
            item.select = index == position
            if (index == position) {
                select = item
            }
        }
        bookTabAdapter?.notifyDataSetChanged()
        return select
    }

    /**
     * 获取当前播放书籍的bookId
     *
     * @return bookId
     */
    fun getBookId(): String? {
        // In daily mode this is null until playBookData has set a current item.
        return if (isDailySelection) {
            val bookId = currentDailySelectionInfo?.bookid ?: return null
            bookId
        } else {
            ListenBookController.bookId
        }
    }

    /**
     * 获取当前播放书籍信息列表
     */
    fun getBookChapterList(): List<ListenBookInfo>? {
        return if (isDailySelection) {
            val bookChapterList = currentDailySelectionInfo?.listenBookInfoList ?: return null
            val bookChapterLists = bookChapterList.bookList ?: return null
            bookChapterLists
        } else {
            ListenBookController.bookChapterList
        }
    }

    /**
     * 判断当前书籍是否是播放态
     */
    fun isPlaying(): Boolean {
        // A selected book that differs from the controller's book is reported as not playing, even
        // if the controller is playing another book.
        if (isDailySelection) {
            if (ListenBookController.bookId != currentDailySelectionInfo?.bookid) {
                return false
            }
        }
        return ListenBookController.isPlaying
    }


    /**
     * 获取当前播放的书籍信息
     */
    fun getCurrentPlayListenBookInfoList(): ListenBookInfo? {
        return if (isDailySelection) {
            if (ListenBookController.bookId != currentDailySelectionInfo?.bookid) {
                // currentListenBookInfo is set only by a successful fetch in playBookData, so it
                // is null for items whose list came from the controller.
                currentDailySelectionInfo?.currentListenBookInfo ?: return null
            } else {
                ListenBookController.getCurrentPlayListenBookInfoList()
            }
        } else {
            ListenBookController.getCurrentPlayListenBookInfoList()
        }
    }

    /**
     * 获取当前播放章节下标
     */
    fun getCurrentIndex(): Int {
        return if (isDailySelection) {
            if (ListenBookController.bookId != currentDailySelectionInfo?.bookid) {
                // Falls back to 0 when the item has no playIndex.
                currentDailySelectionInfo?.playIndex ?: return 0
            } else {
                ListenBookController.currentIndex
            }
        } else {
            ListenBookController.currentIndex
        }
    }

    /**
     * When the book differs, index is not used. playingBookCallback starts at the item's
     * section_id chapter, and the callback only refreshes the UI.
     */
    fun play(index: Int) {
        if (isDailySelection) {
            if (ListenBookController.bookId != currentDailySelectionInfo?.bookid) {
                currentDailySelectionInfo?.apply {
                    playingBookCallback(
                        this
                    ) { switchBookUpdateUI() }
                }
            } else {
                ListenBookController.play(index)
            }
        } else {
            ListenBookController.play(index)
        }
    }

    /**
     * For a different book, the seek runs inside the callback, after the book is loaded and the UI
     * is refreshed.
     */
    fun dragTime(time: Long) {
        if (isDailySelection) {
            if (ListenBookController.bookId != currentDailySelectionInfo?.bookid) {
                currentDailySelectionInfo?.apply {
                    playingBookCallback(
                        this
                    ) {
                        switchBookUpdateUI()
                        ListenBookController.dragTime(time)
                    }
                }
            } else {
                ListenBookController.dragTime(time)
            }
        } else {
            ListenBookController.dragTime(time)
        }
    }

    /**
     * For a book that is not loaded, only the cached chapters' state flags change and the
     * controller is left alone.
     */
    fun updateMenuDataState(position: Int) {
        if (isDailySelection) {
            // 已经是播放的书籍则不需要转数据了
            if (ListenBookController.bookId != currentDailySelectionInfo?.bookid) {
                if (position == -1) {
                    return
                }
                // position must be -1 or a valid index into the chapter list. A locked chapter
                // leaves the flags unchanged.
                if (getBookChapterList() != null && getBookChapterList()!![position].isLock) {
                    return
                }
                getBookChapterList()?.apply {
                    forEach { item ->
                        item.state = false
                    }
                }

                getBookChapterList()?.apply {
                    // The return inside the inline forEachIndexed leaves updateMenuDataState
                    // itself, ending the loop after the match.
                    forEachIndexed { index, item ->
                        if (position == index) {
                            item.state = true
                            return
                        }
                    }
                }
            } else {
                ListenBookController.updateMenuDataState(position)
            }
        } else {
            ListenBookController.updateMenuDataState(position)
        }
    }

    /**
     * For a different book, the resume or pause is applied only after playingBookCallback has
     * loaded it into the controller.
     */
    fun resumeAndPause(pause: Boolean, fromUser: Boolean) {
        if (isDailySelection) {
            // 已经是播放的书籍则不需要转数据了
            if (ListenBookController.bookId != currentDailySelectionInfo?.bookid) {
                currentDailySelectionInfo?.apply {
                    playingBookCallback(
                        this
                    ) {
                        switchBookUpdateUI()
                        ListenBookController.resumeAndPause(
                            pause,
                            fromUser
                        )
                    }
                }
            } else {
                ListenBookController.resumeAndPause(pause, fromUser)
            }
        } else {
            ListenBookController.resumeAndPause(pause, fromUser)
        }
    }

    /**
     * In daily mode this returns the live list, so indexOf and select changes act on the stored
     * items. A missing list gives a new empty list that is not kept. Otherwise it builds one item
     * from the controller, with empty strings in place of nulls.
     */
    fun listenerPageData(): MutableList<DailySelectionItem> {
        return if (isDailySelection) {
            dailySelectionInfo?.list ?: ArrayList()
        } else {
            mutableListOf(
                DailySelectionItem(
                    ListenBookController.bookId ?: "",
                    "",
                    ListenBookController.bookName ?: "",
                    ListenBookController.playChapterId
                )
            )
        }
    }

    /**
     * Returns the item's section_id for a book that is not loaded, -1 if there is no current item,
     * and otherwise the controller's chapter id.
     */
    fun getPlayChapterId(): Int {
        return if (isDailySelection) {
            if (ListenBookController.bookId != currentDailySelectionInfo?.bookid) {
                currentDailySelectionInfo?.section_id ?: return -1
            } else {
                ListenBookController.playChapterId
            }
        } else {
            ListenBookController.playChapterId
        }
    }
}
