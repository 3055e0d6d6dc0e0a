/*
 * Backs a book-reading screen whose catalog is split into missions, chapters and sections.
 * loadData reads launch parameters from an Intent, restores the saved reading position and fetches
 * the catalog. The catalog is flattened into one ordered list of BookViewItem rows, and the
 * current position is picked from it. The chosen chapter is then fetched, turned into HTML and
 * published through pageState, while bottomState and keywordState carry the navigation buttons and
 * keyword popups. Reading progress and finished missions are kept as JSON strings in two
 * SPDelegate properties, and loadData must run first because it initializes the lateinit position
 * fields.
 */
package com.sybelio.library.readingbook.model

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.sybelio.library.mvvm.base.BaseViewModel
import com.sybelio.library.network.YQResult
import com.sybelio.library.readingbook.api.SPDelegate
import com.sybelio.library.readingbook.bean.BookChapterInfoBean
import com.sybelio.library.readingbook.bean.BookInfoBean
import com.sybelio.library.readingbook.bean.BookKeywordBean
import com.sybelio.library.readingbook.bean.BookTitleItem
import com.sybelio.library.readingbook.bean.BookViewItem
import com.sybelio.library.readingbook.repository.ReadingBookInfoRepository
import com.sybelio.library.readingbook.utils.Number2ChnUtils
import com.sybelio.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ReadingBookModel constructor(val repository: ReadingBookInfoRepository) :
    BaseViewModel() {
    /**
     * Set only after a successful loadBookInfo response whose result is "success"; analysisData
     * reads it, so analysisData must not run before that.
     */
    private lateinit var bookInfo: BookInfoBean
    /**
     * These three lateinit fields are assigned only inside loadData when the outside reading id is
     * non-empty; any other method that reads them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mCurrentChapter: String
    private lateinit var mCurrentSection: String
    private lateinit var mCurrentMission: String
    /**
     * JSON object string read and written through SPDelegate; each key is
     * "userId_outsideReadingId" and maps to an object with missionId, chapterId, sectionId and
     * page_index, so several books and users share one string.
     */
    private var mCurrentProgress by SPDelegate("READING_PROGRESS", "")
    /**
     * JSON object string whose keys are "userId_outsideReadingId_missionId" with value true once
     * that mission has been finished; keys are only ever added, never removed.
     */
    private var mHadFinishedMission by SPDelegate("MISSION_STATE", "")
    /**
     * Refreshed by currentMissionState, which leaves it unchanged when either stored string is
     * empty.
     */
    var mHadFinished = false
    /**
     * Set by updateBottomBtn when the selected row is the last of its run of same-type rows;
     * updateEndInfo requires it before recording a finished mission.
     */
    var mIsLastChapter = false
    private var mCurrentUserId = ""
    /**
     * Stored as page_index in the progress JSON; updateChapter resets it to 0 on a chapter change
     * unless called with resetChapterIndex false.
     */
    var mCurrentScroll = 0
    private var mCanGoBefore = false
    var mCanGoNext = false

    var mPageIndex = 0
    var mIndexTitle = ""
    /**
     * Read only by updateEndInfo; nothing in this class sets it to true.
     */
    var mPagerReachEnd = false
    /**
     * Keywords of every paragraph on the page now shown, rebuilt by showCurrentChapter and
     * searched by loadKeyWord.
     */
    private val mCurrentKeyWords = arrayListOf<BookKeywordBean>()
    /**
     * Unit label sent with the bottom state: the section unit when the page is a section, the
     * chapter unit when it is a whole chapter.
     */
    private var mCurrentPageUnit = "章"
    val pageState = MutableLiveData<BookPageModel>()
    val bottomState = MutableLiveData<BottomModel>()
    val keywordState = MutableLiveData<KeywordModel>()
    /**
     * Key component for both stored JSON strings; preview mode without one falls back to
     * "userId_bookId".
     */
    private var mOutsideReadingId: String? = ""
    var mQuestionUrl: String? = ""
    private var mMissionId: String? = ""
    private var mBookId: String? = ""
    var mBookTitle = BookTitleItem()
    /**
     * Flat catalog in book order: a mission row (itemType 2), then each chapter row (3) followed
     * by its section rows (4). Example: mission M with chapter A of two sections and chapter B of
     * none gives [M, A, A-0, A-1, B]. The row with isSelect true is the current position that
     * navigation moves from.
     */
    private val mBookInfoDetal = arrayListOf<BookViewItem>()
    //数据类型，正常为空，预览为preview
    var mFromType: String? = ""
    /**
     * Raw JSON text of the "params" extra, kept as received.
     */
    var mLoadParams: String? = ""
    var mMissionTitle: String? = ""

    /**
     * Name of the section or chapter now shown, sent as the page title.
     */
    var mCurrentIndexName: String? = ""
    var mCurrentPageImgUrl: String? = ""

    /**
     * Expects data[0] to be an Intent carrying a "params" string extra; a missing extra or a
     * different argument type throws at the cast or the !!.
     */
    override fun loadData(vararg data: Any?) {
        mLoadParams = (data[0] as Intent).extras!!.getString("params")
        val jsonObject = JSONObject(mLoadParams!!)
        mCurrentUserId = jsonObject.optString("userId")
        mOutsideReadingId = jsonObject.optString("outsideReadingId")
        mQuestionUrl = jsonObject.optString("questionUrl")
        mMissionId = jsonObject.optString("missionId")
        mBookId = jsonObject.optString("bookId")
        mFromType = jsonObject.optString("type")
        // A preview launched without a reading id gets a synthetic one, e.g. userId "7" and bookId
        // "42" give "7_42", so progress keys still work.
        if (Utils.isStringEmpty(mOutsideReadingId)) {
            if (Utils.isStringEquals(mFromType, "preview")) {
                mOutsideReadingId = "${mCurrentUserId}_${mBookId}"
            }
        }
        var missionId = ""
        var chapterId = ""
        var sectionId = ""
        var scrollIndex = 0
        // Only the entry for this user and reading id is read; with no stored entry the four
        // locals stay empty and 0.
        if (!Utils.isStringEmpty(mCurrentProgress)) {
            val progressJson =
                JSONObject(mCurrentProgress).optJSONObject("${mCurrentUserId}_$mOutsideReadingId")
            progressJson?.let {
                missionId = progressJson.optString("missionId")
                chapterId = progressJson.optString("chapterId")
                sectionId = progressJson.optString("sectionId")
                scrollIndex = progressJson.optInt("page_index", 0)
            }
        }
        //更新进度
        if (!Utils.isStringEmpty(mOutsideReadingId)) {
            if (!Utils.isStringEmpty(mMissionId)) {
                mCurrentMission = mMissionId as String
                // The saved chapter, section and scroll are reused only when they belong to the
                // requested mission; if the saved missionId is "m1" and the request is for "m2",
                // the position starts empty so analysisData picks defaults.
                if (Utils.isStringEquals(mMissionId, missionId)) {
                    mCurrentChapter = chapterId
                    mCurrentSection = sectionId
                    mCurrentScroll = scrollIndex
                } else {
                    mCurrentChapter = ""
                    mCurrentSection = ""
                    mCurrentScroll = 0
                }
            } else {
                mCurrentMission = ""
                mCurrentChapter = ""
                mCurrentSection = ""
                mCurrentScroll = 0
            }
            // The mission flag is read first, then the progress entry is written so it exists
            // before the asynchronous catalog load begins.
            currentMissionState()
            saveCurrentProgress()
            loadBookInfo()
        }

    }

    /**
     * Looks up the finished flag under the same composite key that saveMissionState writes.
     */
    fun currentMissionState() {
        if (!Utils.isStringEmpty(mHadFinishedMission) && !Utils.isStringEmpty(mCurrentMission)) {
            val jsonObject = JSONObject(mHadFinishedMission)
            mHadFinished = jsonObject.optBoolean(
                "${mCurrentUserId}_${mOutsideReadingId}_${mCurrentMission}",
                false
            )
        }
    }

    /**
     * Merges into the existing JSON instead of replacing it, so flags for other users, books and
     * missions are kept.
     */
    fun saveMissionState() {
        var jsonObject = JSONObject()
        if (!Utils.isStringEmpty(mHadFinishedMission)) {
            jsonObject = JSONObject(mHadFinishedMission)
        }
        jsonObject.put("${mCurrentUserId}_${mOutsideReadingId}_${mCurrentMission}", true)
        mHadFinishedMission = jsonObject.toString()
    }

    /**
     * Rewrites only the entry for this user and reading id; the rest of the stored object is
     * parsed and written back intact.
     */
    fun saveCurrentProgress() {
        val jsonObject = JSONObject()
        jsonObject.put("missionId", mCurrentMission)
        jsonObject.put("chapterId", mCurrentChapter)
        jsonObject.put("sectionId", mCurrentSection)
        jsonObject.put("page_index", mCurrentScroll)
        val oldJson = if (Utils.isStringEmpty(mCurrentProgress)) {
            JSONObject()
        } else {
            JSONObject(mCurrentProgress)
        }
        oldJson.put("${mCurrentUserId}_${mOutsideReadingId}", jsonObject)
        mCurrentProgress = oldJson.toString()
    }

    /**
     * An empty mFromType means a normal load by reading id; any other value loads the preview
     * catalog by book id with the "e_book" type.
     */
    fun loadBookInfo() {
        viewModelScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                if (Utils.isStringEmpty(mFromType)) {
                    repository.loadBookInfo(mOutsideReadingId!!)
                } else {
                    repository.loadPreviewBookInfo(mBookId!!, "e_book")
                }
            }
            when (result) {
                is YQResult.Success -> {
                    val data = result.data as BookInfoBean
                    if (Utils.isStringEquals(data.result, "success")) {
                        bookInfo = data
                        analysisData()
                        // Passing false keeps the scroll index restored by loadData instead of
                        // resetting it to the chapter top.
                        updateChapter(null, false)
                        emitPullState(true)
                    } else {
                        emitPullState(
                            success = false,
                            errorMsg = data.result
                        )
                    }
                }
                is YQResult.Error -> {
                    emitPullState(
                        false, result.errorCode,
                        result.errorMsg
                    )
                }
            }
        }
    }

    /**
     * Rebuilds mBookInfoDetal from bookInfo and fills in any missing current mission, chapter or
     * section with defaults, selecting the matching rows as it goes.
     */
    fun analysisData() {
        val bookId = bookInfo.bookCatalog.bookId
        val bookName = bookInfo.bookCatalog.bookName
        val author = bookInfo.bookCatalog.author
        val coverUrl = bookInfo.bookCatalog.coverPic
        val totalWord = bookInfo.bookCatalog.totalWords
        mBookTitle = BookTitleItem(bookId, bookName, author, coverUrl, totalWord)
        mBookInfoDetal.clear()
        var index = 0
        var chapterOrder = 0
        var sectionOrder = 0
        bookInfo.bookCatalog.missions.forEach { mission ->
            var missionIsLock = Utils.isStringEquals(mission.status, "LOCK")
            // A missing mission (empty or the literal string "null") defaults only to the first
            // mission, and only if that mission is unlocked.
            if ((Utils.isStringEmpty(mCurrentMission) || Utils.isStringEquals(
                    mCurrentMission,
                    "null"
                )) && !missionIsLock && index == 0
            ) {
                mCurrentMission = mission.missionId
                mMissionTitle = mission.missionName
            }
            mBookInfoDetal.add(
                BookViewItem(
                    name = "关卡 ${mission.missionName}",
                    id = mission.missionId,
                    isLock = missionIsLock,
                    itemType = 2
                )
            )
            //章
            var chapterInnerOrder = 0
            // chapterOrder is never reset, so chapter numbers continue across missions; two
            // missions of three chapters label their chapters one to six.
            mission.chapters.forEach { chapter ->
                chapterOrder++
                val chapterInfoBean =
                    BookViewItem(
                        name = "第${Number2ChnUtils.int2Chinese(chapterOrder)}章 ${chapter.chapterName}",
                        nameIndex = "第${Number2ChnUtils.int2Chinese(chapterOrder)}章",
                        id = chapter.chapterId,
                        parentId = mission.missionId,
                        isSelect = false,
                        isLock = missionIsLock,
                        itemType = 3,
                        missionId = mission.missionId
                    )
                mBookInfoDetal.add(chapterInfoBean)
                // The default chapter is the first chapter of the current mission, taken only when
                // that mission is unlocked.
                if ((Utils.isStringEmpty(mCurrentChapter) || Utils.isStringEquals(
                        mCurrentChapter,
                        "null"
                    )) && !missionIsLock && chapterInnerOrder == 0 && Utils.isStringEquals(
                        mCurrentMission,
                        mission.missionId
                    )
                ) {
                    mCurrentChapter = chapterInfoBean.id
                }
                //节
                if (chapter.sections.isNullOrEmpty()) {
                    chapterInfoBean.isSelect =
                        Utils.isStringEquals(chapter.chapterId, mCurrentChapter)
                    if (chapterInfoBean.isSelect) {
                        mIndexTitle = chapterInfoBean.nameIndex
                        mMissionTitle = mission.missionName
                        mCurrentMission = mission.missionId
                    }
                } else {
                    var sectionInnerOrder = 0
                    // sectionOrder is also never reset, so section labels count through the whole
                    // book, while the row id is the zero-based position within its chapter ("0",
                    // "1", ...), which matches the index showCurrentChapter uses.
                    chapter.sections.forEach { section ->
                        sectionOrder++
                        val sectionBookBean = BookViewItem(
                            name = "第${sectionOrder}节 ${section.sectionName}",
                            nameIndex = "${chapterInfoBean.nameIndex} 第${sectionOrder}节",
                            id = sectionInnerOrder.toString(),
                            parentId = chapter.chapterId,
                            isLock = missionIsLock,
                            itemType = 4,
                            isSelect = Utils.isStringEquals(
                                sectionInnerOrder.toString(),
                                mCurrentSection
                            ) && Utils.isStringEquals(chapter.chapterId, mCurrentChapter),
                            missionId = mission.missionId
                        )
                        mBookInfoDetal.add(sectionBookBean)
                        // The default section is the first section of the current chapter in an
                        // unlocked mission, and it is marked selected at once.
                        if ((Utils.isStringEmpty(mCurrentSection) || Utils.isStringEquals(
                                mCurrentSection,
                                "null"
                            )) && !missionIsLock && sectionInnerOrder == 0 && Utils.isStringEquals(
                                mCurrentChapter,
                                chapter.chapterId
                            )
                        ) {
                            mCurrentSection = sectionBookBean.id
                            sectionBookBean.isSelect = true
                        }
                        sectionInnerOrder++
                        if (sectionBookBean.isSelect) {
                            mIndexTitle = sectionBookBean.nameIndex
                            mMissionTitle = mission.missionName
                            mCurrentMission = mission.missionId
                        }
                    }
                    chapterInfoBean.clickAble = false
                }
                chapterInnerOrder++
            }
            index++
        }
    }

    /**
     * data may carry chapterId, sectionId and name_index; any key it lacks keeps the current
     * value, and a null data only reloads the current chapter.
     */
    fun updateChapter(data: JSONObject? = null, resetChapterIndex: Boolean = true) {
        data?.let {
            mCurrentChapter = it.optString("chapterId", mCurrentChapter)
            mCurrentSection = it.optString("sectionId", mCurrentSection)
            // The first row whose id equals the chapter id is that chapter's row, whose parentId
            // is its mission id.
            for (item in mBookInfoDetal) {
                if (Utils.isStringEquals(item.id, mCurrentChapter)) {
                    mCurrentMission = item.parentId
                    break
                }
            }
            mIndexTitle = it.optString("name_index", mIndexTitle)
        }
        viewModelScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                if (Utils.isStringEmpty(mFromType)) {
                    repository.loadChapterInfo(mCurrentChapter)
                } else {
                    repository.loadPreviewChapterInfo(mCurrentChapter)
                }
            }
            when (result) {
                is YQResult.Success -> {
                    val chapterData = result.data as BookChapterInfoBean
                    if (Utils.isStringEquals(chapterData.result, "success")) {
                        // Navigation calls use the default true, so moving to another chapter or
                        // section starts at the top.
                        if (resetChapterIndex) {
                            mCurrentScroll = 0
                        }
                        showCurrentChapter(chapterData)
                        updateBottomBtn()
                    } else {
                        emitPageState(false, "获取信息失败，请稍后重试")
                    }
                }
                is YQResult.Error -> {
                    emitPageState(false, result.errorMsg)
                }
            }
        }
    }

    /**
     * Progress is saved before the HTML is built, so the stored position already names this
     * chapter and section.
     */
    fun showCurrentChapter(chapterInfo: BookChapterInfoBean) {
        saveCurrentProgress()
        val htmlStr = StringBuffer()
        mCurrentKeyWords.clear()
        if (!chapterInfo.chapter.sections.isNullOrEmpty()) {
            // mCurrentSection must hold a number that is a valid section index here; a negative
            // value is clamped to 0, while a non-numeric string or an index past the list throws.
            var index = mCurrentSection.toInt()
            if (index < 0) {
                index = 0
            }
            val sectionInfo = chapterInfo.chapter.sections[index]
            mCurrentIndexName = sectionInfo.sectionName
            // Each paragraph's contentPinyin is wrapped in paragraph and ruby tags, and each of
            // its images follows as a centered block with a pixel height.
            sectionInfo.paragraphs.forEach {
                htmlStr.append("<p><ruby>")
                htmlStr.append(it.contentPinyin)
                htmlStr.append("</p></ruby>")
                if (!it.images.isNullOrEmpty()) {
                    it.images.forEach { itImage ->
                        htmlStr.append("<div><img src=\"")
                            .append(itImage.url)
                            .append("\" height=\"")
                            .append(itImage.height)
                            .append("px\" width=auto; ")
                            .append("style=\"display:block;margin:0 auto;\" ")
                            .append("text-align=\"center\"")
                            .append("/></div>")
                    }
                }
                mCurrentKeyWords.addAll(it.keywords)
            }
            // Marks the section row of this chapter at the displayed index as selected, so
            // updateBottomBtn can find it.
            for (item in mBookInfoDetal) {
                if (item.itemType == 4) {
                    if (Utils.isStringEquals(item.parentId, chapterInfo.chapter.chapterId)) {
                        if (item.id.toInt() == index) {
                            item.isSelect = true
                            break
                        }
                    }
                }
            }
            mCurrentPageUnit = "节"
        } else if (chapterInfo.chapter.paragraphs.size > 0) {
            chapterInfo.chapter.paragraphs.forEach {
                htmlStr.append("<p><ruby>")
                htmlStr.append(it.contentPinyin)
                htmlStr.append("</p></ruby>")
                if (!it.images.isNullOrEmpty()) {
                    it.images.forEach { itImage ->
                        htmlStr.append("<div><img src=\"")
                            .append(itImage.url)
                            .append("\" height=\"")
                            .append(itImage.height)
                            .append("px\" ")
                            .append("style=\"display:block;margin:0 auto;\" ")
                            .append("text-align=\"center\"")
                            .append("/></div>")
                    }
                }
                mCurrentKeyWords.addAll(it.keywords)
            }
            mCurrentIndexName = chapterInfo.chapter.chapterName
            // Without sections the whole chapter is the page, so the chapter row is marked
            // selected.
            for (item in mBookInfoDetal) {
                if (item.itemType == 3 && Utils.isStringEquals(
                        item.id,
                        chapterInfo.chapter.chapterId
                    )
                ) {
                    item.isSelect = true
                    break
                }
            }
            mCurrentPageUnit = "章"
        }
        mCurrentPageImgUrl = chapterInfo.chapter.coverUrl
        emitPageState(
            true,
            "",
            htmlStr.toString(),
            mIndexTitle,
            mCurrentIndexName,
            mCurrentPageImgUrl
        )
    }

    /**
     * Finds the first selected row and compares it with its neighbors. A neighbor of the same type
     * allows a move, and a neighbor of another type allows one only when it is unlocked. Example:
     * in [M, A, B] with B selected at the last index, the previous row A is also a chapter, so
     * back is enabled and mIsLastChapter is set.
     */
    fun updateBottomBtn() {
        var index = 0
        mCanGoBefore = false
        mCanGoNext = false
        mIsLastChapter = false
        var breakFlag = false
        for (item in mBookInfoDetal) {
            if (item.isSelect) {//当前项目
                if (index > 0 && index < mBookInfoDetal.size - 1) {
                    val beforeItem = mBookInfoDetal[index - 1]
                    if (item.itemType == beforeItem.itemType) {
                        mCanGoBefore = true
                    } else {
                        if (!beforeItem.isLock) {
                            // Back stays off at the start of the book: when the previous row is
                            // the first chapter header at position 1, or the first mission header
                            // at position 0.
                            if ((beforeItem.itemType != 3 || (index - 1) != 1) && (beforeItem.itemType != 2 || index != 1)) {
                                mCanGoBefore = true
                            }
                        }
                    }
                    val nextItem = mBookInfoDetal[index + 1]
                    if (item.itemType == nextItem.itemType) {
                        mCanGoNext = true
                    } else {
                        // A next row of another type means this row ends its run in the current
                        // chapter or mission.
                        mIsLastChapter = true
                        if (!nextItem.isLock) {
                            mCanGoNext = true
                        }
                    }
                    breakFlag = true
                } else if (index == 0 && index < mBookInfoDetal.size - 1) {
                    val nextItem = mBookInfoDetal[index + 1]
                    if (item.itemType == nextItem.itemType) {
                        mCanGoNext = true
                    }
                    breakFlag = true
                } else if (index > 0 && index == mBookInfoDetal.size - 1) {
                    val beforeItem = mBookInfoDetal[index - 1]
                    if (item.itemType == beforeItem.itemType) {
                        mCanGoBefore = true
                    } else {
                        if (!beforeItem.isLock) {
                            if ((beforeItem.itemType != 3 || (index - 1) != 1) && (beforeItem.itemType != 2 || index != 1)) {
                                mCanGoBefore = true
                            }
                        }
                    }
                    mIsLastChapter = true
                    breakFlag = true
                }
            }
            if (breakFlag) {
                break
            }
            index++
        }
        // The finished flag is refreshed before the button state is emitted, so observers see both
        // together.
        currentMissionState()
        emitBottomState(mCanGoBefore, mCanGoNext, mCurrentPageUnit)
    }

    /**
     * Moves the selection to the previous row of the same type and reloads the chapter; if the
     * neighbor differs in type and is unlocked, it jumps to the nearest same-type row before that
     * neighbor instead.
     */
    fun goBeforeChapter() {
        var beforeItem: BookViewItem
        var index = 0
        for (item in mBookInfoDetal) {
            if (item.isSelect) {//当前项目
                if (index > 0) {
                    beforeItem = mBookInfoDetal[index - 1]
                    if (item.itemType == beforeItem.itemType) {
                        if (item.itemType == 4) {
                            mCurrentChapter = beforeItem.parentId
                            mCurrentSection = beforeItem.id
                        } else if (item.itemType == 3) {
                            mCurrentChapter = beforeItem.id
                        }
                        mCurrentMission = beforeItem.missionId
                        beforeItem.isSelect = true
                        item.isSelect = false
                        mIndexTitle = beforeItem.nameIndex
                        updateChapter()
                        return
                    } else {
                        if (beforeItem.isLock) {
                            return
                        } else {
                            // The scan walks down from the end but only rows below index - 1
                            // qualify, so the first match is the closest earlier one. Example: in
                            // [M1, A, a0, M2, B, b0] with b0 selected, it lands on a0. Row 0 is
                            // never checked.
                            var innerIndex = mBookInfoDetal.size//从后往前找
                            while (innerIndex >= 1) {
                                if (innerIndex < index - 1) {
                                    val item2 = mBookInfoDetal[innerIndex]
                                    if (item2.itemType == item.itemType) {
                                        if (item2.itemType == 4) {
                                            mCurrentChapter = item2.parentId
                                            mCurrentSection = item2.id
                                        } else if (item2.itemType == 3) {
                                            mCurrentChapter = item2.id
                                            mCurrentSection = "0"
                                        }
                                        mCurrentMission = item2.missionId
                                        item2.isSelect = true
                                        item.isSelect = false
                                        mIndexTitle = item2.nameIndex
                                        updateChapter()
                                        return
                                    }
                                }
                                innerIndex--
                            }
                        }
                    }
                }
            }
            index++
        }
    }

    /**
     * Clears only the first selected row; the return inside the inline forEach leaves the whole
     * method.
     */
    fun resetChapter() {
        mBookInfoDetal.forEach {
            if (it.isSelect) {
                it.isSelect = false
                return
            }
        }
    }

    /**
     * Moves the selection to the next row of the same type and reloads the chapter; if the
     * neighbor differs in type and is unlocked, it scans for the first same-type row past that
     * neighbor.
     */
    fun goNextChapter() {
        var nextItem: BookViewItem
        var index = 0
        for (item in mBookInfoDetal) {
            if (item.isSelect) {//当前项目
                if (index < mBookInfoDetal.size - 1) {
                    nextItem = mBookInfoDetal[index + 1]
                    if (item.itemType == nextItem.itemType) {
                        if (item.itemType == 4) {
                            mCurrentChapter = nextItem.parentId
                            mCurrentSection = nextItem.id
                        } else if (item.itemType == 3) {
                            mCurrentChapter = nextItem.id
                            mCurrentSection = "0"
                        }
                        mCurrentMission = nextItem.missionId
                        nextItem.isSelect = true
                        item.isSelect = false
                        mIndexTitle = nextItem.nameIndex
                        updateChapter()
                        return
                    } else {
                        if (nextItem.isLock) {
                            return
                        } else {
                            // The scan runs from the head of the list and ends without moving on
                            // the first locked row it meets. Example: in [M1, A, a0, M2, B, b0]
                            // with a0 selected, it skips B and selects b0.
                            var innerIndex = 0
                            for (item2 in mBookInfoDetal) {
                                if (item2.isLock) {
                                    return
                                }
                                if (innerIndex > index + 1) {
                                    if (item2.itemType == item.itemType) {
                                        if (item2.itemType == 4) {
                                            mCurrentChapter = item2.parentId
                                            mCurrentSection = item2.id
                                        } else if (item2.itemType == 3) {
                                            mCurrentChapter = item2.id
                                            mCurrentSection = "0"
                                        }
                                        mCurrentMission = item2.missionId
                                        item2.isSelect = true
                                        item.isSelect = false
                                        mIndexTitle = item2.nameIndex
                                        updateChapter()
                                        return
                                    }
                                }
                                innerIndex++
                            }
                        }
                    }
                }
            }
            index++
        }
    }

    /**
     * A mission is recorded as finished only when the current row ends its run and the pager has
     * reached the end; the flag is then read back.
     */
    fun updateEndInfo() {
        if (mIsLastChapter && mPagerReachEnd) {
            saveMissionState()
        }
        currentMissionState()
    }

    /**
     * Emits HTML for the first keyword on the current page whose plain text equals the argument;
     * if none matches, nothing is emitted.
     */
    fun loadKeyWord(keyword: String) {
        val htmlStr = StringBuffer()
        mCurrentKeyWords.forEach {
            if (Utils.isStringEquals(keyword, it.content_no_pinyin)) {
                htmlStr.append("<p style=\"font-family:Helvetica\"; ")
                    .append("letter-spacing:10px><center><strong><ruby>")
                    .append(it.content_pinyin)
                    .append("</ruby></strong></center></p>")
                    .append("<p></p>")
                    .append("<p align=\"left\"><ruby>")
                    .append(it.explain_pinyin)
                    .append("</ruby></center></p>")
                emitKeywordState(htmlStr.toString())
                return
            }
        }
    }

    /**
     * LiveData.setValue must run on the main thread; the coroutine callers in this class switch
     * back to Dispatchers.Main before calling it.
     */
    private fun emitPageState(
        success: Boolean? = false,
        message: String? = null,
        content: String? = null,
        index: String? = null,
        title: String? = null,
        picUrl: String? = null
    ) {
        val pageModel = BookPageModel(success, message, content, index, title, picUrl)
        pageState.value = pageModel
    }

    private fun emitBottomState(
        canBack: Boolean? = false,
        canNext: Boolean? = false,
        unit: String? = null
    ) {
        val bottomModel = BottomModel(canBack, canNext, unit)
        bottomState.value = bottomModel
    }

    private fun emitKeywordState(
        content: String? = null
    ) {
        val contentModel = KeywordModel(content)
        keywordState.value = contentModel
    }

    /**
     * content holds the page HTML, index the position label such as a chapter or section number,
     * and title the section or chapter name.
     */
    data class BookPageModel(
        val success: Boolean?,
        val message: String?,
        val content: String?,
        val index: String?,
        val title: String? = null,
        val picUrl: String? = null
    )

    /**
     * unit names what the back and next buttons step through.
     */
    data class BottomModel(
        var canGoBefore: Boolean? = false,
        var canGoNext: Boolean? = false,
        var unit: String? = null
    )

    /**
     * keyword carries the HTML built by loadKeyWord, not the keyword text itself.
     */
    data class KeywordModel(
        var keyword: String? = null
    )

    fun getBookTitle() = mBookTitle

    /**
     * Returns the same list the navigation methods read and change, not a copy.
     */
    fun getBookInfo() = mBookInfoDetal
}
