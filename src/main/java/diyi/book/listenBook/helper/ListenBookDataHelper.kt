/*
 * Loads a listen (audio) book's data for a detail screen and reports the outcome through one
 * stored callback. bookIdSectionList stores the callback and builds an open-book JSON. openDyBook
 * turns that JSON into a BookEngineParam and asks BookOpenController to open the book, whose
 * result feeds dyOpenListenBookOnlyGetBookData to fetch and prepare the DyNewBook off the main
 * thread. If that load fails with the specific message checked there, dyInitNewBookNoJiaMi fetches
 * the plain JSON instead. Both routes end in dyOpenListenBook, which picks the start section in
 * ListenBookController, sets the init info and calls onSuccess.
 */
package diyi.book.listenBook.helper

import android.app.Activity
import android.text.TextUtils
import app.book.helper.BookJsonLoader
import com.brirafen.common.bean.BookInitializeInfo
import com.brirafen.common.bean.OpenBookAction
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalrorix.commonlib.activity.AbsFoundationActivity
import com.jalrorix.commonlib.common.ApiHandler
import com.jalrorix.greendao.entity.BookListItem
import com.jalrorix.tools.GsonUtils
import com.jalrorix.util.AppPrefs
import com.jalrorix.util.CommonLogger
import com.jalrorix.util.LogHelper
import diyi.book.bean.DYBookBuyType
import diyi.book.bean.DyNewBook
import diyi.book.bean.ListenBookInfoList
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DefaultObserver
import io.reactivex.schedulers.Schedulers
import jalrorix.booksdk.BookDataStore
import jalrorix.booksdk.bean.BookEngineParam
import jalrorix.booksdk.bean.BookInitializeBean
import jalrorix.booksdk.bean.BookOpenEngineBean
import jalrorix.booksdk.bean.BookOpenResult
import jalrorix.booksdk.sdk.BookOpenController

class ListenBookDataHelper {
    /**
     * Set by bookIdSectionList and read by every later asynchronous step; it stays null until the
     * first call, so the safe calls on it report nothing before then.
     */
    private var loadListenBookResultDataCallback: ListenBookResultCallback? = null

    fun bookIdSectionList(activity: AbsFoundationActivity, bookId: String,
                          result: (BookOpenResult?, DyNewBook?, ListenBookInfoList?) -> Unit) {
        // Each call replaces this shared callback. If a second call starts before the first
        // finishes, the first call's results go to the second caller's lambda. Failures are
        // logged, and result is invoked with nulls for them.
        loadListenBookResultDataCallback = object : ListenBookResultCallback {
            override fun onSuccess(bookResult: BookOpenResult?, book: DyNewBook?,
                                   listenBookInfoList: ListenBookInfoList?) {
                result.invoke(bookResult, book, listenBookInfoList)
            }

            override fun onError(exception: Throwable) {
                com.brirafen.tools.utils.CommonLogger.exceptionCatch("bookIdSectionList", exception.message.orEmpty())
                result.invoke(null, null, null)
            }
        }
        // The JSON is shaped like an open-book action so openDyBook can parse it the usual way;
        // both flags are fixed to true for this caller, and no "from" key is added, so the QR-code
        // flag comes out false.
        val jsonObject = JsonObject()
        jsonObject.addProperty("bookid", bookId)
        jsonObject.addProperty("is_pure_audio_book", true)
        jsonObject.addProperty("from_listen_book_detail", true)
        this.openDyBook(activity, jsonObject)
    }

    private fun openDyBook(activity: AbsFoundationActivity, jsonObject: JsonObject?) {
        // A null or JSON-null object is ignored without invoking the callback.
        if (jsonObject != null && !jsonObject.isJsonNull) {
            try {
                // The TypeToken subclass supplies the generic type Gson needs to bind the JSON to
                // OpenBookAction.
                var openBook = Gson().fromJson<OpenBookAction>(jsonObject, OpenBookActionTypeToken().type)
                // With an empty bookid nothing is opened and the callback is never invoked, so the
                // caller's lambda does not run.
                if (!TextUtils.isEmpty(openBook.bookid)) {
                    val bookOpenParam = BookEngineParam(openBook.bookid)
                    bookOpenParam.isPureAudioBook = openBook.is_pure_audio_book
                    // Marked as a QR-code open only when the JSON has "from" equal to "scan".
                    bookOpenParam.setQrcode(jsonObject.has("from") && "scan" == jsonObject.get("from").asString)
                    bookOpenParam.setPageId(openBook.page_id)
                    bookOpenParam.setShowAnswer(openBook.show_answer)
                    bookOpenParam.camp_product_id = openBook.camp_product_id
                    bookOpenParam.from_listen_book_detail = openBook.from_listen_book_detail
                    bookOpenParam.modeType = openBook.mode_type
                    bookOpenParam.fromVideoPageExp = openBook.from_video_page_exp
                    bookOpenParam.sectionId = openBook.section_id
                    // No loading indicator is shown while opening, and pure audio books are also
                    // flagged for download.
                    bookOpenParam.showLoadingOpenBook = false
                    if (bookOpenParam.isPureAudioBook) {
                        bookOpenParam.setDownloadBook(true)
                    }
                    // The controller calls back with its BookOpenResult, which continues the
                    // chain; only exceptions thrown synchronously up to here reach the catch
                    // below.
                    BookOpenController.getInstance().openOrJumpBook(activity, bookOpenParam) {
                        dyOpenListenBookOnlyGetBookData(activity, bookOpenParam, it)
                    }
                }
            } catch (e: Exception) {
                LogHelper.logError("openDyBook", null, e.toString())
                // Routes parse or setup failures to the stored callback, which logs them and hands
                // nulls to the caller.
                loadListenBookResultDataCallback?.onError(e)
            }
        }
    }

    /**
     * 只是获取bookData
     */
    private fun dyOpenListenBookOnlyGetBookData(activity: Activity, engineParam: BookEngineParam, result: BookOpenResult?) {
        // Without an engineBean in the open result there are no URLs to load, so the chain stops
        // here without invoking the callback.
        val engineBean = result?.engineBean
        if (engineBean != null) {
            // The list item carries the id, name and URLs that BookJsonLoader uses to fetch the
            // book JSON; its bookid is later copied onto the loaded book.
            val item = BookListItem()
            item.bookid = engineParam.bookId
            item.bookname = engineParam.bookName
            item.cube_json_url = engineBean.jsonurl
            item.cube_info_url = engineBean.cube_info_url
            item.jsonurl = engineBean.jsonurl
            val single = BookJsonLoader.getInstance().getNewBook(item, engineBean.jsonurl)
            // Loading runs on the IO scheduler and results arrive on the main thread, so
            // dyOpenListenBook and the callback run on the UI thread.
            single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<DyNewBook> {
                override fun onSubscribe(d: Disposable) {}

                override fun onSuccess(book: DyNewBook) {
                    book.bookid = item.bookid
                    // Listen support comes from the engine type, and experience mode is set when
                    // dyBuyEngin equals TYPE_DY_EXP's value; both go into prepareData before
                    // section selection.
                    val supportListen = BookOpenEngineBean.isSupportListen(engineBean.engineType)
                    book.prepareData(null, true, DYBookBuyType.TYPE_DY_EXP.value == engineBean.dyBuyEngin, supportListen)
                    dyOpenListenBook(activity, book, result, engineParam.sectionId)
                }

                override fun onError(e: Throwable) {
                    LogHelper.logError(null, e, e.message)
                    // Only the one error message matched here triggers the plain JSON refetch; any
                    // other load error is just logged and the callback is not called.
                    if (!TextUtils.isEmpty(e.message) && e.message == "解密失败") {
                        // Cube lesson, read or camp engines give true as prepareData's last
                        // argument on this path, in place of the listen-support check used on
                        // success.
                        val isCubeLesson = BookOpenEngineBean.isCubeLessonVersion(engineBean.engineType) ||
                                BookOpenEngineBean.isCubeReadVersion(engineBean.engineType)
                                || BookOpenEngineBean.isCubeCampVersion(engineBean.engineType)
                        dyInitNewBookNoJiaMi(activity, engineBean.jsonurl,
                            DYBookBuyType.TYPE_DY_EXP.value == engineBean.dyBuyEngin,
                            item, isCubeLesson, result, engineParam.sectionId)
                    }
                }
            })
        }
    }

    /**
     * Chooses the playback start index in ListenBookController, then builds the ListenBookInfoList
     * and reports success. Selection order: the sectionId argument in the listen list, then the
     * last read section saved in AppPrefs, then a search of all book sections for the next one
     * with audio, and index 0 otherwise. A null or empty listen list leaves the index unchanged.
     */
    internal fun dyOpenListenBook(activity: Activity, book: DyNewBook, result: BookOpenResult?, sectionId: Int) {
        // The store is initialized before the lookup; the stored item supplies the name and icon,
        // and testId falls back to an empty string when content_id is missing.
        BookDataStore.init()
        val item = BookDataStore.getBookListItem(book.bookid)
        var testId = book.data?.content_id?.toString().orEmpty()
        val lastReadSectionId = AppPrefs.getBookLastReadSectionId(activity, book.bookid)
        val sectionList = book.dyListenBookSectionsList
        //找到最后阅读的章节id或者参数传过来的章节id对应的列表章节（下标为列表的index下标）
        if (sectionList != null && sectionList.size > 0) {
            var isFindSectionIndex = false
            for (index in sectionList.indices) {
                if (sectionId == sectionList[index].sectionId) {
                    com.melvonix.listenbook.ListenBookController.setCurrentIndex(index)
                    isFindSectionIndex = true
                    break
                }
            }
            //在listenBookList列表里面找到最后阅读章节id对应的下标
            if (!isFindSectionIndex) {
                for (index in sectionList.indices) {
                    if (lastReadSectionId == sectionList[index].sectionId) {
                        com.melvonix.listenbook.ListenBookController.setCurrentIndex(index)
                        isFindSectionIndex = true
                        break
                    }
                }
            }
            //如果没有在listenBookList列表里面找到最后阅读对应的下标，需要到总的章节里面找到最后阅读章节id对应的章节，再根据找到的总的章节
            //判断有无mp3（是否包含在列表里面），对应的列表章节，否则默认为0，从头开始播放
            if (!isFindSectionIndex) {
                val bookSections = book.dyBookSections
                // Here too the explicit sectionId is tried before the last read id, but against
                // the full section list rather than the listen list.
                var foundSingleBook = bookSections.indexOfFirst { it.id == sectionId }
                if (foundSingleBook == -1) {
                    foundSingleBook = bookSections.indexOfFirst { it.id == lastReadSectionId }
                }
                if (foundSingleBook == -1) {
                    com.melvonix.listenbook.ListenBookController.setCurrentIndex(0)
                } else {
                    // Walks forward from the found section to the first one with an mp3 URL and
                    // maps its id back to a listen-list index. Example: listen list ids [12, 15,
                    // 20], all sections 10 to 20, sectionId 13 not listed; if 13 and 14 have no
                    // mp3 but 15 does, the index becomes 1.
                    for (index in foundSingleBook until bookSections.size) {
                        val singSection = bookSections[index]
                        if (!TextUtils.isEmpty(singSection.mp3Url)) {//有播放路径
                            val singleSectionId = singSection.id
                            for (kk in sectionList.indices) {
                                if (singleSectionId == sectionList[kk].sectionId) {
                                    com.melvonix.listenbook.ListenBookController.setCurrentIndex(kk)
                                    isFindSectionIndex = true
                                    break
                                }
                            }
                            // Only the first section with audio is considered; if its id is not in
                            // the listen list the search ends and index 0 is set below.
                            break
                        }
                    }
                }
                if (!isFindSectionIndex) {
                    com.melvonix.listenbook.ListenBookController.setCurrentIndex(0) //如果所有章节都没有播放路径，就直接从新开始
                }
            }
        }

        // Init info is set only when getBookInitializeInfo returns a value, which happens for cube
        // lesson, read or camp engines.
        val bookInitializeBean = result?.initBean
        val bookInitializeInfo = getBookInitializeInfo(bookInitializeBean)
        bookInitializeInfo?.let { com.melvonix.listenbook.ListenBookController.setBookInitInfo(it) }
        // Without a stored list item, name and icon become empty strings.
        val listenBookInfoList = if (item != null) ListenBookInfoList(book.bookid, item.bookname, item.icon, testId, null) else ListenBookInfoList(book.bookid, "", "", testId, null)
        val dySections = book.dyListenBookSectionsList
        // bookList is set only for a non-empty listen list.
        if (dySections != null && dySections.size > 0) {
            listenBookInfoList.bookList = dySections
        }
        // Hands the open result, prepared book and info list to the lambda stored by
        // bookIdSectionList.
        loadListenBookResultDataCallback?.onSuccess(result, book, listenBookInfoList)
    }

    /**
     * 获取书籍初始化信息
     */
    private fun getBookInitializeInfo(bookInitializeBean: BookInitializeBean?): BookInitializeInfo? {
        try {
            // Any exception in this block, including one from reading engine_info, is logged and
            // sent to onError, and null is returned; dyOpenListenBook then still continues on to
            // onSuccess.
            if (bookInitializeBean != null && (bookInitializeBean.engine_info.engineType == BookOpenEngineBean.EngineType.ENGINE_CUBE_LESSON || BookOpenEngineBean.isCubeReadVersion(bookInitializeBean.engine_info.engineType)
                        || BookOpenEngineBean.isCubeCampVersion(bookInitializeBean.engine_info.engineType))
            ) {
                val bookInitializeInfo = BookInitializeInfo()

                // dyBuyAction is the buy action serialized to a JSON string, or an empty string
                // when the init info, order info or action is null.
                if (bookInitializeBean.current_init_info != null && bookInitializeBean.current_init_info.order_info != null && bookInitializeBean.current_init_info.order_info.dy_buy_action != null) {
                    bookInitializeInfo.dyBuyAction = GsonUtils.createGsonString(bookInitializeBean.current_init_info.order_info.dy_buy_action)
                } else {
                    bookInitializeInfo.dyBuyAction = ""
                }
                if (bookInitializeBean.engine_info != null) {
                    bookInitializeInfo.engineType = bookInitializeBean.engine_info.engineType.value
                    bookInitializeInfo.dyBuyEngine = bookInitializeBean.engine_info.dyBuyEngin
                }
                if (bookInitializeBean.user_info != null) {
                    bookInitializeInfo.is_vip = bookInitializeBean.user_info.is_vip
                }
                return bookInitializeInfo
            }
        } catch (e: Exception) {
            CommonLogger.commonLogger(e.toString())
            loadListenBookResultDataCallback?.onError(e)
        }
        return null
    }

    /**
     * parse 解密失败的才走这儿
     */
    internal fun dyInitNewBookNoJiaMi(activity: Activity, jsonUrl: String, isExpModel: Boolean,
                                      bookListItem: BookListItem, isCubeLesson: Boolean,
                                      result: BookOpenResult?, sectionId: Int) {
        // Fetches the book JSON directly from jsonUrl; request errors reach the callback's
        // onError.
        ApiHandler.getBaseApi(activity).commonJsonGet(jsonUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DefaultObserver<JsonObject>() {
                override fun onError(e: Throwable) {
                    loadListenBookResultDataCallback?.onError(e)
                }

                override fun onNext(jsonObject: JsonObject) {
                    // The book is parsed only when retcode is "SUCC"; a missing or different
                    // retcode, or a null parse result, ends the chain without invoking the
                    // callback.
                    if (jsonObject.has("retcode")) {
                        val retcode = jsonObject["retcode"].asString
                        if (TextUtils.equals(retcode, "SUCC")) {
                            val book = Gson().fromJson<DyNewBook>(jsonObject, DyNewBook::class.java)
                            if (book != null) {
                                book.bookid = bookListItem.bookid
                                // Unlike the normal load path, the last prepareData argument here
                                // is the cube-engine flag computed by the caller.
                                book.prepareData(null, true, isExpModel, isCubeLesson)
                                dyOpenListenBook(activity, book, result, sectionId)
                            }
                        }
                    }
                }

                override fun onComplete() {

                }

            })
    }

    companion object {
        const val ERROR_OPEN_BOOK = "ERROR_OPEN_BOOK"
    }
}
