/*
 * Opens a book in the reading SDK. It first asks sdk_initialize for engine data. If that request
 * fails, it falls back to a cached copy on disk, which is used only while a stored valid time has
 * not passed. It then writes the book's details to BookDataStore and either hands the parsed
 * result to a callback or starts DyComponentClickReadActivity. getNetObservable writes the cache
 * file and the valid-time preference that getCacheObservable later reads, so the network path must
 * have succeeded once before the cache can serve anything. A separate flow records a
 * PageLifeListener per book and page type, refreshes the access token and then asks /sdk/map_url
 * for a URL that MapUrlHelper stores.
 */
package jalrorix.booksdk.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.brirafen.common.api.ApiHandler
import com.brirafen.lib_net.model.CommonBaseModel
import com.brirafen.tools.app.AppUtil
import com.brirafen.tools.utils.GsonUtil
import com.brirafen.tools.utils.LOG
import com.brirafen.tools.utils.StringUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalrorix.greendao.entity.BookListItem
import com.jalrorix.tools.AppContextHolder
import com.jalrorix.tools.EventTracker
import com.jalrorix.tools.MapUrlHelper
import com.jalrorix.tools.StringUtils
import com.jalrorix.tools.TimeUtil
import com.jalrorix.util.AppPrefs
import com.jalrorix.util.AssetChecker
import com.jalrorix.util.LogHelper
import com.jalrorix.util.NetworkUtils
import com.jalrorix.util.Utils
import com.jalrorix.util.network.NetworkConfig
import core.book.api.ApiBookCore
import diyi.book.bean.MapUrlInfo
import diyi.book.views.DyComponentClickReadActivity
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.FileReader
import java.io.FileWriter
import java.lang.ref.WeakReference
import java.util.Locale
import jalrorix.booksdk.BookDataStore
import jalrorix.booksdk.BookSdkManager
import jalrorix.booksdk.ClickTracker
import jalrorix.booksdk.bean.BookEngineParam
import jalrorix.booksdk.bean.BookInitializeBean
import jalrorix.booksdk.bean.BookOpenEngineBean
import jalrorix.booksdk.bean.BookOpenResult
import jalrorix.booksdk.event.DyJumpBookPageEvent
import jalrorix.booksdk.sdk.token.SDKTokenUtil
import jalrorix.sdk.PageLifeListener
import jalrorix.sdk.ReportHelper
import jalrorix.sdk.SDKController
import org.greenrobot.eventbus.EventBus

object SdkBookOpenController {
    const val TAG = "SdkBookOpenController"
    /**
     * 奖章页
     */
    const val PAGE_TYPE_MEDAL_PAGE_TYPE = 1
    /**
     * 学习报告页
     */
    const val PAGE_TYPE_LEARNING_REPORT_PAGE_TYPE = 2


    /**
     * 如果已经在对应的书本，则直接跳转到当前页
     */
    fun openExistBook(bookId: String, pageId: Int): Boolean {
        // Only the last entry of openedBookIds is compared. For example, with ["a","b"] open,
        // bookId "b" reuses the reader and "a" returns false.
        if (BookOpenController.getInstance().openedBookIds.isNotEmpty()) {
            if (BookOpenController.getInstance().openedBookIds[BookOpenController.getInstance().openedBookIds.size - 1] == bookId) {
                val list = ArrayList<WeakReference<Activity>>()
                // Walks the activity stack from the top down and collects every live activity
                // above the nearest reader, matched by simple class name. The reader itself and
                // everything below it are left alone, and null or cleared references are skipped.
                for (i in AppContextHolder.activityStack.size - 1 downTo 0) {
                    val reference = AppContextHolder.activityStack[i]
                    if (reference != null) {
                        val o = reference.get()
                        if (o != null) {
                            if (o::class.java.simpleName == "DyComponentClickReadActivity") {
                                break;
                            }
                            list.add(reference)
                        }
                    }
                }
                // Finishing the collected activities brings the existing reader back to the top,
                // without creating a new one.
                list.forEach {
                    it.get()?.finish()
                }
                // The requested page is delivered to EventBus subscribers instead of through an
                // Intent. Returning true tells the caller that no new open is needed.
                val event = DyJumpBookPageEvent()
                event.bookid = bookId
                event.page_id = pageId
                EventBus.getDefault().post(event)
                return true
            }
        }
        // False means nothing was opened or the last opened book differs, so the caller must open
        // the book normally.
        return false
    }

    /**
     * 获取引擎数据并打开书本，只获取数据时通过回调返回结果
     */
    fun onlyOpenBook(activity: Context, param: BookEngineParam, callback: BookOpenController.OpenBookListener?) {

        // Set on every call, including the retry that SDKTokenUtil can trigger below.
        param.isOnlyOpenBook = true

        // Being offline blocks the open only when a download is required. Otherwise the request
        // proceeds, and a network failure can still be answered from the cache.
        if (!NetworkUtils.isConnected(activity) && param.isDownloadBook == true) {
            //没有网络，而且需要下载
            LogHelper.logMessage(TAG, 2, "当前没有网络，无法下载")
            ReportHelper.getInstance().reportError("当前没有网络，无法下载")
            trackOpenFail(activity, param.bookId, "", "", "网络未连接", param.isDownloadBook, "")
            return
        }
        getBookEngineData(activity, param)
                .flatMap { t ->
                    if (t.errorCode == 0) {
                        // Both branches wrap the bean in a BookOpenResult. handleEngineData
                        // additionally fills engineType and engineBean. Whether an activity is
                        // started is decided later in subscribe by isOnlyGetData, not here.
                        val clickbook_remainings = AppPrefs.getInt2(activity, "clickbook_remainings")
                        if (param.isOnlyGetData || (param.currentEngineType != null && clickbook_remainings == 0)) {
                            LogHelper.logMessage(TAG, 2, "只获取数据哈哈哈")
                            param.isOnlyOpenBook = true
                            return@flatMap Observable.just(BookOpenResult(t))
                        } else {
                            LogHelper.logMessage(TAG, 2, "跳转页面")
                            return@flatMap handleEngineData(activity, t, param)
                        }
                    }
                    // A non-zero errorCode is passed through wrapped so that the subscriber can
                    // route it to SDKTokenUtil.
                    return@flatMap Observable.just(BookOpenResult(t))
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Runs on subscription, before any request. onFinally runs after success,
                    // error or disposal.
                    callback?.onPreEvent()
                }
                .doFinally {
                    callback?.onFinally()
                }
                .subscribe({
                    if (param.isOnlyGetData) {
                        LogHelper.logMessage(TAG, 2, "只获取引擎数据，直接将数据返回")
                    }
                    // A server error code goes to SDKTokenUtil.errorMsg. If its callback reports
                    // errCode 0, the whole open is repeated with the same param and callback.
                    // Otherwise the failure goes to the callback in data-only mode, or to
                    // SDKController in open mode.
                    if (it is BookOpenResult && it.initBean != null && it.initBean.errorCode != 0) {


                        SDKTokenUtil.errorMsg(it.initBean.errorCode, true) { errorBean ->
                            if (errorBean.errCode == 0) {
                                onlyOpenBook(activity, param, callback)
                            } else {
                                if (param.isOnlyGetData) {
                                    callback?.onFail(it)
                                } else {
                                    SDKController.getInstance().notifyOpenBookFailure(errorBean.errCode, errorBean.message)
                                }
                            }
                        }


                    } else {
                        // Success: in data-only mode the result goes to the callback, otherwise
                        // the reader is launched.
                        if (it is BookOpenResult && it.initBean != null && it.initBean.errorCode == 0) {
                            if (param.isOnlyGetData) {
                                callback?.onSuccess(it)
                            } else {
                                val bean = it.initBean?.engine_info
                                // A missing jsonurl in engine_info is reported as 50003, and no
                                // activity is started.
                                if (TextUtils.isEmpty(bean?.jsonurl)) {
                                    SDKController.getInstance().notifyOpenBookFailure(50003, "书本打开失败_数据异常")
                                    return@subscribe
                                }
                                // The Intent is built on the application context, so Android
                                // requires FLAG_ACTIVITY_NEW_TASK. checkBook is true when the
                                // caller supplied its own jsonurl, is_buy is sent as 1 or 0, and
                                // dy_buy_engine defaults to "engine_v2_pro".
                                var intent = Intent(AppContextHolder.app, DyComponentClickReadActivity::class.java).apply {
                                    putExtra("book_id", it.initBean?.update_bookitem?.bookid)
                                    putExtra("checkBook", !TextUtils.isEmpty(param.jsonurl))
                                    putExtra("engine_type", bean?.engineType)
                                    putExtra("init_info", Gson().toJson(it.initBean))
                                    putExtra("is_buy", if (bean?.isBuy == true) 1 else 0)
                                    putExtra("jsonurl", bean?.jsonurl)
                                    putExtra("page_id", param.pageId)
                                    putExtra("ARG_CAMP_BAN_PAGEID", bean?.openCampBanPageId)
                                    putExtra("section_id", param.sectionId)
                                    putExtra("parameters", param.parameters?.toString()
                                            ?: "")
                                    putExtra("scan_qrcode", param.isQrcode)
                                    putExtra("dy_buy_engine", bean?.dyBuyEngin ?: "engine_v2_pro")
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }
                                AppContextHolder.app.startActivity(intent)
                            }
                        }
                    }
                }, {
                    // Any stream error, including a failed cache fallback, is logged, reported and
                    // tracked. Both callback.onFail and SDKController with code 50002 are then
                    // called, whatever the mode.
                    LogHelper.logError(TAG, null, it.message)
                    ReportHelper.getInstance().reportError("接口报错:" + it.message)
                    trackOpenFail(activity, param.bookId, "", "", "接口报错:" + it.message, param.isDownloadBook, "")
                    LogHelper.logError(TAG, it, "fail")
                    callback?.onFail(BookOpenResult(it))
                    SDKController.getInstance().notifyOpenBookFailure(50002, "书本打开失败，" + it.message)
                })
                .isDisposed
    }

    /**
     * 处理服务拿到的，进行进一步处理
     * initializeBean 服务数据
     */
    private fun handleEngineData(context: Context, initializeBean: BookInitializeBean?,
                                 param: BookEngineParam): Observable<BookOpenResult> {
        // A null bean is only logged. The result is still emitted with null engineType, initBean
        // and engineBean.
        if (initializeBean == null) {
            LogHelper.logMessage(TAG, 2, "handleEngineData data is null！！")
        }
        val engine_info = initializeBean?.engine_info
        return Observable.just(BookOpenResult(engine_info?.engineType).apply {
            this.initBean = initializeBean
            this.engineBean = engine_info
        })
    }

    private fun getNetObservable(activity: Context, param: BookEngineParam): Observable<JsonObject> {
        // init runs before getBaseUrl is read. The url is not what the API call uses. It serves
        // only as the cache-file key and in logs, so each bookId and engineType pair gets its own
        // file, also keyed by app version code.
        NetworkConfig.init()
        val url = "${NetworkConfig.getBaseUrl()}/sdk/sdk_initialize?bookid=${param.bookId}&engine_type=${param.engineType}"
        return ApiHandler.getBaseApi(ApiBookCore::class.java)
                .sdkInitialize(param.bookId, param.engineType, AppPrefs.getDeviceId2(SDKController.getInstance().context))
                .map {
                    // Any exception while caching is logged. The response then passes on
                    // unchanged, so a caching failure never fails the open.
                    try {
                        GsonUtil.createGsonString(it)
                        // The response is cached only when data.engine_info.validtime exists. The
                        // valid time is stored per bookId in preferences, and the whole response
                        // JSON is written to the versioned file.
                        if (it.has("data") && it["data"].isJsonObject) {
                            it["data"].asJsonObject?.let { jsonObject ->
                                if (jsonObject.has("engine_info") && jsonObject.get("engine_info").isJsonObject) {
                                    val engineObj = jsonObject.get("engine_info").asJsonObject
                                    if (engineObj.has("validtime")) {
                                        val validtime = engineObj.get("validtime").asString
                                        AppPrefs.putString2(activity, "book_open_valid_time_${param.bookId}", validtime)
                                        AssetChecker.getVersionCachedFile(activity, url, Utils.getVersionCode(activity)).also { file ->
                                            FileWriter(file).apply {
                                                write(Gson().toJson(it))
                                                close()
                                            }
                                        }
                                    } else {
                                        LogHelper.logError(TAG, null, "没有有效时间则不保存缓存")
                                    }
                                } else {
                                    LogHelper.logError(TAG, null, "没有有效时间则不保存缓存")
                                }
                            }
                        } else {
                            LogHelper.logError(TAG, null, "没有有效时间则不保存缓存")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LogHelper.logError(TAG, e, "保存缓存数据报错：$url")
                    }
                    it
                }
                .doOnError {
                    LogHelper.logError(TAG, it, "获取打开书本引擎数据报错")
                }
                .onErrorResumeNext(getCacheObservable(activity, url, param))
    }

    private fun getCacheObservable(activity: Context, url: String, param: BookEngineParam): Observable<JsonObject> {
        // Emits one cached JsonObject, or an error when no usable cache exists.
        return Observable.create<JsonObject> { emitter ->
            var cacheObj: JsonObject? = null
            AssetChecker.getVersionCachedFile(activity, url, Utils.getVersionCode(activity)).also { file ->
                if (file.exists()) {
                    try {
                        val validtime = AppPrefs.getString3(activity, "book_open_valid_time_${param.bookId}", "")
                        if (!TextUtils.isEmpty(validtime)) {
                            val parseTime = TimeUtil.parseTime(validtime)
                            if (System.currentTimeMillis() <= parseTime) {
                                LogHelper.logMessage(TAG, 2, "读取缓存数据: $url")
                                cacheObj = JsonParser.parseReader(FileReader(file)).asJsonObject
                            } else {
                                LogHelper.logMessage(TAG, 2, "缓存数据过期不可用: $url")
                                file.delete()
                            }
                        } else {
                            // An empty validtime keeps the file but yields no data.
                            LogHelper.logMessage(TAG, 2, "validtime 为空")
                        }

                    } catch (e: Exception) {
                        // A read or parse failure deletes the file, so a corrupt cache is not
                        // retried.
                        LogHelper.logError(TAG, e, "读取缓存数据报错")
                        if (file.exists()) {
                            LogHelper.logError(TAG, null, "清除缓存...$url")
                            file.delete()
                        }
                    }
                } else {
                    LogHelper.logMessage(TAG, 2, "无缓存数据: $url")
                }
            }
            if (cacheObj != null) {
                emitter.onNext(cacheObj!!)
            } else {
                // This error ends in onlyOpenBook's error handler as failure 50002.
                emitter.onError(Throwable("缓存数据获取失败"))
            }
            emitter.onComplete()
        }
    }

    /**
     * Converts the raw response, live or cached, into a BookInitializeBean and saves the book's
     * details locally as a side effect.
     */
    fun getBookEngineData(activity: Context, param: BookEngineParam): Observable<BookInitializeBean> {
        return getNetObservable(activity, param)
                .flatMap {
                    LogHelper.logMessage(TAG, 2, "openBookEngine请求成功：$it")
                    var errorCode = 0
                    // A missing err_code is treated as success.
                    errorCode = if (it.has("err_code")) {
                        it["err_code"].asInt
                    } else {
                        0
                    }
                    LogHelper.logMessage(TAG, 2, "openBookEngine请求成功：111111111")
                    var bookOpenEntity: BookInitializeBean? = BookInitializeBean()
                    // A server error is surfaced directly only when the caller gave no jsonurl.
                    // With a jsonurl, a bean is synthesized from param instead.
                    return@flatMap if (errorCode != 0 && param.jsonurl == null) {
                        LogHelper.logMessage(TAG, 2, "openBookEngine数据报错：$it")
                        var message = ""
                        if (it.has("message") && !it["message"].isJsonNull) {
                            message = it["message"].asString
                        }
                        ReportHelper.getInstance().reportError("sdk_initialize接口 errorCode:" + errorCode + " message:" + message)
                        bookOpenEntity?.message = message
                        bookOpenEntity?.errorCode = errorCode
                        Observable.just(bookOpenEntity)
                    } else {
                        if (errorCode == 0 && it.has("data") && !it["data"].isJsonNull) {
                            // Parsed with getGson so that engine_type strings map to the
                            // EngineType enum.
                            bookOpenEntity = getGson()?.fromJson(it["data"].asJsonObject, BookInitializeBean::class.java)
                        }else if (param.jsonurl != null){
                            val bookOpenEngineBean = BookOpenEngineBean().apply {
                                this.bookId = param.bookId
                                this.isClickread = true
                                this.engineType = BookOpenEngineBean.EngineType.valueOf(param.engineType.uppercase(Locale.getDefault()))
                            }
                            bookOpenEntity?.engine_info  = bookOpenEngineBean
                        }
                        // Updates the stored book, or creates one holding only the bookid, and
                        // overwrites its fields from engine_info. charge is the inverse of
                        // is_free. icon and bookname change only when the server sends non-empty
                        // values. A save failure is logged and reported but does not fail the
                        // stream.
                        if (bookOpenEntity != null && bookOpenEntity.engine_info != null) {
                            try {
                                BookDataStore.init()
                                var book = BookDataStore.getBookListItem(bookOpenEntity.engine_info.bookId)
                                if (book == null) {
                                    book = BookListItem()
                                    book.bookid = bookOpenEntity.engine_info.bookId
                                    LogHelper.logMessage(TAG, 2, "获取引擎数据完成后，保存书本数据时，书本为空")
                                }
                                book.jsonurl = bookOpenEntity.engine_info.jsonurl
                                book.downloadurl = bookOpenEntity.engine_info.downloadurl
                                book.item_title = bookOpenEntity.engine_info.item_title
                                if (bookOpenEntity.engine_info.engineType != null) {
                                    book.book_version = bookOpenEntity.engine_info.engineType.getName()
                                }
                                book.publish_bookid = bookOpenEntity.engine_info.publishBookid
                                book.order_state = bookOpenEntity.engine_info.order_state.toString()
                                book.charge = !bookOpenEntity.engine_info.isIs_free
                                if (bookOpenEntity.update_bookitem != null
                                        && StringUtils.isNotEmpty(bookOpenEntity.update_bookitem.icon)) {
                                    book.icon = bookOpenEntity.update_bookitem.icon
                                }
                                if (bookOpenEntity.engine_info != null
                                        && StringUtils.isNotEmpty(bookOpenEntity.engine_info.item_title)) {
                                    book.bookname = bookOpenEntity.engine_info.item_title
                                }
                                BookDataStore.init()
                                BookDataStore.saveBookListItem(book, bookOpenEntity.engine_info.isBuy)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                LogHelper.logError(TAG, e, "请求引擎数据时，保存书本报错")
                                ReportHelper.getInstance().reportError("sdk_initialize接口 请求引擎数据时，保存书本报错")
                            }
                        }
                        // The errorCode is copied even onto a synthesized bean. A jsonurl-backed
                        // open with a server error therefore still reaches the error path in
                        // onlyOpenBook.
                        bookOpenEntity?.errorCode = errorCode
                        Observable.just(bookOpenEntity)
                    }
                }
    }

    /**
     * Builds a new Gson on each call, with the EngineType adapter registered.
     */
    private fun getGson(): Gson? {
        val builder = GsonBuilder()
        builder.registerTypeAdapter(BookOpenEngineBean.EngineType::class.java, BookOpenController.EngineTypeAdapter())
        return builder.create()
    }


    /**
     * Download failures are tracked with errcode -1234 plus a ClickTracker error report. Other
     * failures use errcode 1, and tracking is committed and flushed right away.
     */
    private fun trackOpenFail(context: Context, bookId: String,
                              bookVersion: String?, publisher: String?,
                              msg: String?, isDownLoad: Boolean,
                              jsonUrl: String) {
        val map = EventTracker.newParams()
        if (isDownLoad) {
            map["status_name"] = "魔法课本下载失败"
            map["errcode"] = -1234
            map["errorulr"] = jsonUrl
            ClickTracker.getInstance().reportError(context, bookId, "下载书本失败")
        } else {
            map["status_name"] = "魔法课本打开失败"
            map["errcode"] = 1
        }
        map["book_id"] = bookId
        map["book_version"] = bookVersion
        map["publisher"] = publisher
        map["desc"] = msg
        EventTracker.commit()
        EventTracker.flush()
    }

    private fun testData(json: JsonObject): JsonObject? {
        val asJsonObject = json["data"].asJsonObject["engine_info"].asJsonObject
        asJsonObject.addProperty("engine_type", "engine_cube_reading")
        asJsonObject.addProperty("current_version", 1)
        return json
    }


    /**
     * Listeners keyed as bookId_pageType. For example, bookId "b1" with pageType 2 gives "b1_2",
     * and a null bookId gives "null_2". A later call with the same key replaces the listener, and
     * nothing here removes entries.
     */
    var map = mutableMapOf<String, PageLifeListener?>()
    var currentOpenWebKey = ""  //用于记录当前打开的是哪一个，目前考虑到连续打开的话，之前的会被覆盖，所以只记录最后一次

    /**
     * 打开对应的页面
     * pageType 1=魔法勋章，2=学习报告
     */
    fun openWebMapUrlPage(bookId: String?, pageType: Int, pageLifeListener: PageLifeListener?) {
        map[bookId + "_" + pageType] = pageLifeListener
        currentOpenWebKey = bookId + "_" + pageType
        // The map URL is requested only after a token refresh reports errCode 0. Otherwise the
        // listener receives false with the code and message.
        SDKTokenUtil.updateAccessToken(AppUtil.getApp()) {
            if (it.errCode == 0) {
                openWebMapUrlPageReal(bookId, pageType, pageLifeListener)
            } else {
                pageLifeListener?.onCompleteBlock(false, "errCode ${it.errCode} message ${it.message}")
            }
        }
    }

    /**
     * The local map shadows the object's listener map and carries only the request parameters. The
     * subscription's Disposable is not kept.
     */
    internal fun openWebMapUrlPageReal(bookId: String?, pageType: Int, pageLifeListener: PageLifeListener?) {
        val map = mutableMapOf<String, Any?>()
        map["bookid"] = bookId
        map["page_type"] = pageType

        // The cast is needed because values such as a null bookId are typed Any?, while sdkMapUrl
        // takes Map<String, Any>.
        @Suppress("UNCHECKED_CAST")
        ApiHandler.getBaseApi(ApiBookCore::class.java).sdkMapUrl(map as Map<String, Any>)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CommonBaseModel<MapUrlInfo>> {
                    override fun onComplete() {}

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(guideInfo: CommonBaseModel<MapUrlInfo>) {
                        try {
                            // Success requires non-null data, err_code 0 and a non-empty url. The
                            // url is saved before the listener hears true.
                            if (guideInfo.data != null && guideInfo.err_code == 0) {
                                val data = guideInfo.data
                                if (StringUtil.stringIsNotEmpty(data?.url)) {
                                    MapUrlHelper.save(data!!.url)
                                    pageLifeListener?.onCompleteBlock(true, "")
                                } else {
                                    LOG.d("/sdk/map_url " + GsonUtil.createGsonString(guideInfo))
                                    pageLifeListener?.onCompleteBlock(false, GsonUtil.createGsonString(guideInfo).toString())
                                }
                            } else {
                                val msg = guideInfo.message
                                val errorCode = guideInfo.err_code
                                // A server error passes the server message, which may be null, to
                                // the listener.
                                pageLifeListener?.onCompleteBlock(false, msg?.toString())
                                LOG.d("retCode $errorCode message$msg onNext /sdk/map_url")
                            }
                        } catch (e: Exception) {
                            LOG.e(e, "onNext /sdk/map_url")
                            e.printStackTrace()
                            // Exceptions while handling the response are turned into a false
                            // completion instead of reaching onError.
                            pageLifeListener?.onCompleteBlock(false, e.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        LOG.e(e, "onError /sdk/map_url")
                        // Transport or parsing errors also end in a false completion with the
                        // exception message.
                        pageLifeListener?.onCompleteBlock(false, e.message)
                    }
                })
    }

}
