/*
 * Keeps one process-wide connection to ListenBookService over AIDL and passes playback commands
 * (play, pause, seek, speed, play mode, timed close) to the remote proxy, while holding local
 * copies of index, speed, mode and timed close so they can be read without a binder call.
 * setListenBookDataList stores the chapter list. When the service connects, onServiceConnected
 * pushes that stored list and the single mCallback to it, then runs any queued bind listeners. The
 * service reports back through mCallback, which updates mCurrentIndex, posts mIsPlayingLiveData
 * and passes each event on to every registered ListenBookCallback. mCallback also drives the
 * listen-time counter and the report helpers. Commands use safe calls on the proxy, so before
 * binding or after release they change only local state.
 */
package com.melvonix.listenbook

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.MutableLiveData
import com.brirafen.common.bean.BookInitializeInfo
import com.brirafen.tools.utils.CommonLogger
import com.melvonix.listenbook.daily.BookListenDailySelectionHelper
import com.melvonix.listenbook.dialog.ListenBookDialog
import com.melvonix.listenbook.floatView.ListenBookFloatViewController
import com.melvonix.listenbook.utils.ListenBookReportHelper
import com.melvonix.listenbook.utils.ListenRangTimeReportHelper
import com.jalrorix.tools.AppContextHolder
import com.jalrorix.tools.EventTracker
import diyi.book.bean.ListenBookInfo
import diyi.book.bean.ListenBookInfoList
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit

@SuppressLint("StaticFieldLeak")
object ListenBookController {
    const val SMART_EXERCISE_PAGE_NAME = "diyi.book.views.DyComponentClickReadActivity"
    const val LISTEN_DETAIL_PAGE_NAME = "com.melvonix.listenbook.DyListenBookDetailActivity"
    /**
     * Each state is the previous one plus 1, so READY is 0 and RELEASE is 6.
     */
    const val PLAY_STATE_READY = 0
    const val PLAY_STATE_PLAY = PLAY_STATE_READY + 1
    const val PLAY_STATE_RESUME = PLAY_STATE_PLAY + 1
    const val PLAY_STATE_PAUSE = PLAY_STATE_RESUME + 1
    const val PLAY_STATE_FINISH = PLAY_STATE_PAUSE + 1
    const val PLAY_STATE_STOP = PLAY_STATE_FINISH + 1
    const val PLAY_STATE_RELEASE = PLAY_STATE_STOP + 1

    const val PLAY_MODE_ORDER = 0
    const val PLAY_MODE_LOOP = PLAY_MODE_ORDER + 1
    const val PLAY_MODE_SHUFFLE = PLAY_MODE_LOOP + 1

    /**
     * Values run from 0 to 4; NOT_OPEN (0) is the starting value of mTimedClose and the value
     * reset() restores.
     */
    const val TIMED_CLOSE_NOT_OPEN = 0
    const val TIMED_CLOSE_PLAY_COMPLETED = TIMED_CLOSE_NOT_OPEN + 1
    const val TIMED_CLOSE_15_MIN = TIMED_CLOSE_PLAY_COMPLETED + 1
    const val TIMED_CLOSE_30_MIN = TIMED_CLOSE_15_MIN + 1
    const val TIMED_CLOSE_60_MIN = TIMED_CLOSE_30_MIN + 1

    val SEEK_BAR_MAX = 1000
    /**
     * 15 * 1000 = 15000; the two values below are the seekMode codes that seekTime documents (0
     * forward, 1 backward).
     */
    const val FAST_FORWARD_BACKWARD_15 = 15 * 1000
    const val FAST_FORWARD_15 = 0
    const val FAST_BACKWARD_15 = 1
    /**
     * 是否是大方的套读次魔盒
     */
    var isCubeCamp = false
    private var bookInitInfo: BookInitializeInfo? = null

    /**
     * Null until onServiceConnected and again after release(); every command calls it through ?.
     * so calls made without a binding do nothing remotely.
     */
    private var mListenBookProxy: IListenBookAidlInterface? = null

    /**
     * -1 means nothing selected. At -1, updateMenuDataState returns early, and the index lookups
     * find no match, so they return null or -1.
     */
    private var mCurrentIndex = -1
    private var mPlayMode = PLAY_MODE_ORDER
    private var mTimedClose = TIMED_CLOSE_NOT_OPEN
    var mListenBookDataList: ListenBookInfoList? = null
    /**
     * Increments on the main thread while the interval timer runs; reportReadTimeListenBook sends
     * it and sets it back to 0.
     */
    private var readTime = 0//用于听书时间上报，每秒加一
    var timerSubscribe: Disposable? = null//上报时间的定时器，因为只要没退出听书页面，就一直上报播放时间
    private var listenBookServiceConnection: ListenBookServiceConnection? = null
    /**
     * Set true only in onServiceConnected and false only in reset(); setBindSuccessListener uses
     * it to choose between running a listener now and queueing it.
     */
    var mServiceConnected = false
    /**
     * Listeners queued before the connection; onServiceConnected runs them once, in insertion
     * order, then clears the list.
     */
    private val bindSuccessListenerList = arrayListOf<() -> Unit>()
    /**
     * Subscribers that mCallback passes events to. add does not check for duplicates, so a
     * callback registered twice gets each event twice; reset() empties the list.
     */
    private val mCallBackList = arrayListOf<ListenBookCallback>()
    val mIsPlayingLiveData = MutableLiveData<Boolean>()//播放状态livedata
    private var mCurrentSpeed = 1.0f
    private var mCurrentSpeedStr = "1.0X"
    /**当前是否是听书点读 OR 单句跟读*/
    var isListenBookSection = true

    /** isListenBookSection in call form, as some callers read it. */
    @JvmName("listenBookSection")
    fun isListenBookSection(): Boolean = isListenBookSection
    //短句数据，不能初始化，不可为null，因为当MenuItem点击时，可能为null
    private var pagePositionMap: HashMap<Int, Boolean>? = null

    var isShowNewGuide = false//是否显示智能练习新手引导
    var isShowVIPGuide = false//是否显示听书会员引导

    /**
     * If already connected the listener runs at once on the caller's thread; otherwise it waits
     * for onServiceConnected.
     */
    fun setBindSuccessListener(bindSuccessListener: () -> Unit) {
        if (mServiceConnected) {
            bindSuccessListener()
        } else {
            bindSuccessListenerList.add(bindSuccessListener)
        }
    }

    /**
     * Binds only when there is no proxy, for example on first use or after release() has nulled
     * it.
     */
    fun initBindService() {
        CommonLogger.commonLogger("===bindListenBookService===")
        if (mListenBookProxy == null) {
            bindListenBookService()//绑听书service
        }
    }

    /**绑定听书服务*/
    private fun bindListenBookService() {
        // An explicit intent for ListenBookService; BIND_AUTO_CREATE creates the service if it is
        // not running. The connection is kept so unBindListenBookService can pass the same
        // instance.
        val intent = Intent()
        intent.setClass(AppContextHolder.getContext(), ListenBookService::class.java)
        val connection = ListenBookServiceConnection()
        listenBookServiceConnection = connection
        AppContextHolder.getContext().bindService(
            intent,
            connection,
            Context.BIND_AUTO_CREATE
        )
    }

    /**
     * Maps the top activity's class name to the page label sent by trackEvent; if getting the top
     * activity throws, the smart-exercise label is returned.
     */
    fun getTopActivityPageName(): String {
        return try {
            val name = AppContextHolder.getTopActivity().javaClass.name
            if (name == SMART_EXERCISE_PAGE_NAME) {
                "智能练习"
            } else if (name == LISTEN_DETAIL_PAGE_NAME) {
                "智能听书"
            } else {
                "顶级页面"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "智能练习"
        }
    }

    private class ListenBookServiceConnection : ServiceConnection {
        /**
         * The data list and mCallback are set on the proxy before the queued listeners run, so
         * commands those listeners send reach a service that already holds the data.
         */
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            CommonLogger.commonLogger("onServiceConnected")
            mServiceConnected = true
            mListenBookProxy = IListenBookAidlInterface.Stub.asInterface(service);
            if (mListenBookProxy != null) {
                mListenBookProxy!!.setDataList(mListenBookDataList)
                mListenBookProxy!!.setListenBookCallback(mCallback)
                bindSuccessListenerList.forEach { it.invoke() }
                bindSuccessListenerList.clear()
            }
        }

        /**
         * Only logs; mServiceConnected and mListenBookProxy keep their values.
         */
        override fun onServiceDisconnected(name: ComponentName?) {
            CommonLogger.commonLogger("onServiceDisconnected")
        }
    }

    private fun unBindListenBookService() {
        listenBookServiceConnection?.let { AppContextHolder.getContext().unbindService(it) }
    }

    /**
     * The local index is stored before the binder call, so it stays updated even if that call
     * throws.
     */
    fun setCurrentIndex(index: Int) {
        CommonLogger.functionEnter("setCurrentIndex", mCurrentIndex.toString())
        mCurrentIndex = index
        try {
            mListenBookProxy?.setCurrentIndex(mCurrentIndex)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 当点击了智能练习列表的Item项时，手动设置GroupAdapter的Item状态
     */
    fun updateMenuDataState(index: Int) {
        if (index == -1) {
            //说明还未开始播放，点击Menu不改变AdapterItem状态
            return
        }
        val chapterList = getBookChapterList()
        // A locked chapter leaves every state unchanged. Otherwise all flags are cleared and only
        // the one at index is set; for example, index 2 in a five-item list leaves only item 2
        // true.
        if (chapterList != null && chapterList[index].isLock) return
        chapterList?.forEach { it.state = false }
        chapterList?.forEachIndexed { position, listenBookInfo ->
            if (index == position) {
                listenBookInfo.state = true
            }
        }
    }

    fun getCurrentIndex(): Int {
        CommonLogger.functionEnter("getCurrentIndex", mCurrentIndex.toString())
        return mCurrentIndex
    }

    fun getBookChapterList(): List<ListenBookInfo>? = mListenBookDataList?.bookList

    @JvmStatic
    fun updateChapterUnLock(listenBookInfoList: ListenBookInfoList?) {
        CommonLogger.functionEnter("updateChapterUnLock")
        if (listenBookInfoList == null) return
        listenBookInfoList.bookList?.forEach { it.isLock = false }
    }


    /**
     * A linear scan for the position equal to mCurrentIndex; returns null when there is no list or
     * the index is outside it, including -1.
     */
    fun getCurrentPlayListenBookInfoList(): ListenBookInfo? {
        if (mListenBookDataList == null) return null
        mListenBookDataList!!.bookList?.forEachIndexed { index, listenBookInfo ->
            if (mCurrentIndex == index) {
                return listenBookInfo
            }
        }
        return null
    }

    /**
     * Same scan as above, returning the matching sectionId, or -1 when there is no list or no
     * match.
     */
    fun getPlayChapterId(): Int {
        if (mListenBookDataList == null) return -1
        mListenBookDataList!!.bookList?.forEachIndexed { index, listenBookInfo ->
            if (mCurrentIndex == index) {
                return listenBookInfo.sectionId
            }
        }
        return -1
    }

    fun getPlayChapterName(): String? {
        mListenBookDataList?.bookList?.forEachIndexed { index, listenBookInfo ->
            if (mCurrentIndex == index) {
                // In listen-book reading mode the chapter name is shown; in single-sentence mode
                // the audio name is used.
                return if (isListenBookSection) listenBookInfo.chapterName else listenBookInfo.audioName
            }
        }
        return null
    }

    fun getBookId(): String? = mListenBookDataList?.bookId
    fun getBookName(): String? = mListenBookDataList?.bookName
    fun getBookCover(): String? = mListenBookDataList?.bookCover
    fun getContentId(): String? = mListenBookDataList?.contentId

    // The same values in property form, as most Kotlin callers read them.
    @get:JvmName("bookIdValue") val bookId: String? get() = getBookId()
    @get:JvmName("bookNameValue") val bookName: String? get() = getBookName()
    @get:JvmName("bookCoverValue") val bookCover: String? get() = getBookCover()
    @get:JvmName("contentIdValue") val contentId: String? get() = getContentId()
    @get:JvmName("playChapterIdValue") val playChapterId: Int get() = getPlayChapterId()
    @get:JvmName("bookChapterListValue") val bookChapterList: List<ListenBookInfo>? get() = getBookChapterList()
    /**
     * Reading or assigning this property goes through getCurrentIndex/setCurrentIndex, so an
     * assignment also reaches the service. The JVM names differ from those methods to avoid
     * clashing signatures.
     */
    @get:JvmName("currentIndexValue") @set:JvmName("updateCurrentIndex")
    var currentIndex: Int
        get() = getCurrentIndex()
        set(value) = setCurrentIndex(value)

    fun setBookInitInfo(info: BookInitializeInfo) {
        bookInitInfo = info
    }

    fun getBookInitInfo(): BookInitializeInfo? = bookInitInfo

    /**
     * 引擎类型是否包含base
     */
    fun isBaseVersionBook() = getBookInitInfo()?.engineType?.contains("base") ?: false

    fun getPagePositionMap(): HashMap<Int, Boolean>? = pagePositionMap

    fun setPagePositionMap(map: HashMap<Int, Boolean>) {
        pagePositionMap = map
    }

    /**
     * The index is set on the proxy before play() so the service starts the chapter just chosen
     * rather than the previous one.
     */
    fun play(index: Int) {
        try {
            CommonLogger.functionEnter("play", index.toString())
            mCurrentIndex = index
            mListenBookProxy?.setCurrentIndex(mCurrentIndex)
            mListenBookProxy?.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun play() {
        try {
            mListenBookProxy?.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 暂停和播放
     * @param pause
     */
    fun resumeAndPause(pause: Boolean, fromUser: Boolean) {
        CommonLogger.functionEnter("resumeAndPause", pause.toString())
        try {
            mListenBookProxy?.resumeAndPause(pause, fromUser)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun next() {
        CommonLogger.functionEnter("next")
        try {
            mListenBookProxy?.next()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun prev() {
        CommonLogger.functionEnter("prev")
        try {
            mListenBookProxy?.prev()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 快进快退
     * @param seekMode 快进0快退1
     */
    fun seekTime(seekMode: Int) {
        CommonLogger.functionEnter("seekTime", seekMode.toString())
        try {
            mListenBookProxy?.seekTime(seekMode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 根据进度条，拖动进度，彻底播放
     */
    fun dragTime(dragTime: Long) {
        CommonLogger.functionEnter("dragTime", dragTime.toString())
        try {
            mListenBookProxy?.dragTime(dragTime)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 定时关闭
     */
    fun timedClose(timedClose: Int) {
        // An unchanged value returns before logging, the dialog update and the binder call, so
        // reset() costs nothing when timed close is already off.
        if (mTimedClose == timedClose) return
        CommonLogger.functionEnter("timedClose", timedClose.toString())
        try {
            mTimedClose = timedClose
            ListenBookDialog.updateTimedClose(timedClose)
            mListenBookProxy?.timedClose(timedClose)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 播放速度
     */
    fun speed(speed: Float, speedStr: String) {
        CommonLogger.functionEnter("speed", speed.toString(), speedStr)
        // Float values are compared exactly; mCurrentSpeedStr changes only when the number
        // changes, so a new label with the same speed is ignored.
        if (mCurrentSpeed == speed) return
        try {
            mCurrentSpeed = speed
            mCurrentSpeedStr = speedStr
            mListenBookProxy?.speed(speed)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val currentSpeed: Float
        get() = mCurrentSpeed

    val currentSpeedStr: String
        get() = mCurrentSpeedStr

    val timeClose: Int
        get() = mTimedClose

    fun playMode(playMode: Int) {
        CommonLogger.functionEnter("playMode", playMode.toString())
        // Same early return as speed: the proxy only hears about a mode that differs from the
        // stored one.
        if (mPlayMode == playMode) return
        try {
            mPlayMode = playMode
            mListenBookProxy?.playMode(mPlayMode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val playMode: Int
        get() = mPlayMode

    fun getCurrentPosition(): Long {
        CommonLogger.functionEnter("getCurrentPosition")
        return try {
            // 0 when unbound or when the binder call throws.
            mListenBookProxy?.currentPosition() ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun removeListenBookCallback(callback: ListenBookCallback) {
        try {
            mCallBackList.remove(callback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun containListenBookCallback(callback: ListenBookCallback): Boolean {
        return try {
            mCallBackList.contains(callback)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The service only ever holds mCallback; each registration adds the subscriber locally and
     * sets mCallback on the proxy again.
     */
    fun setListenBookCallBack(callback: ListenBookCallback) {
        try {
            mCallBackList.add(callback)
            mListenBookProxy?.setListenBookCallback(mCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setListenBookDataList(dataList: ListenBookInfoList) {
        setListenBookDataList(dataList, true)
    }

    /**
     * @param isListenBookSection 是否是听书点读
     */
    fun setListenBookDataList(dataList: ListenBookInfoList?, isListenBookSection: Boolean) {
        CommonLogger.functionEnter("setListenBookDataList", "size=${dataList?.bookList?.size}")
        // Stored even when unbound; onServiceConnected pushes this value once the binding
        // completes.
        mListenBookDataList = dataList
        this.isListenBookSection = isListenBookSection
        try {
            mListenBookProxy?.setDataList(dataList)
            if (isListenBookSection && BookListenDailySelectionHelper.isCurrentBookInList(null)) {
                // 听书点读不清除日精选数据，其他情况清除日精选数据，停止日精选
            } else {
                BookListenDailySelectionHelper.dailySelectionInfoRawData = ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 当前是否处于播放状态
     */
    /** isPlaying in call form, as some callers read it. */
    @JvmName("playingNow")
    fun isPlaying(): Boolean = isPlaying

    /**
     * Each read is a binder call and logs; false when unbound or when the call throws.
     */
    val isPlaying: Boolean
        get() {
            CommonLogger.functionEnter("isPlaying")
            return try {
                mListenBookProxy?.isPlaying ?: false
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }


    /**
     * The one callback handed to the service; it updates local state and relays each event to
     * mCallBackList.
     */
    private val mCallback: ListenBookCallback = object : ListenBookCallback() {
        override fun onError() {}
        override fun currentPlayIndex(currentPlayIndex: Int) {
            CommonLogger.functionEnter(
                "currentPlayIndex",
                mCurrentIndex.toString()
            )
            // The index reported by the service overwrites the local one, keeping getCurrentIndex
            // in step with automatic chapter changes.
            mCurrentIndex = currentPlayIndex
            mCallBackList.forEach {
                it.currentPlayIndex(currentPlayIndex)
            }
        }

        override fun onPause(paused: Boolean) {
            // Tracks a pause or play event under the current page label before notifying
            // subscribers.
            trackEvent(getTopActivityPageName(), if (paused) "暂停" else "播放")
            mCallBackList.forEach {
                it.onPause(paused)
            }
        }

        override fun onCompleted(index: Int) {}
        override fun playUpdate(currentTime: Long, bufferTime: Long, totalTime: Long) {
            mCallBackList.forEach {
                it.playUpdate(currentTime, bufferTime, totalTime)
            }
        }

        override fun timedClose(timeLeft: Long) {
            mCallBackList.forEach {
                it.timedClose(timeLeft)
            }
        }

        //用于控制底部播放控件状态
        override fun isPlaying(isPlay: Boolean) {
            // postValue can be called from a non-main thread; observers receive the latest value
            // on the main thread.
            mIsPlayingLiveData.postValue(isPlay)
            mCallBackList.forEach {
                it.isPlaying(isPlay)
            }
        }

        override fun playStateChange(playWhenReady: Boolean, playbackState: Int) {
            super.playStateChange(playWhenReady, playbackState)
            mCallBackList.forEach {
                it.playStateChange(playWhenReady, playbackState)
            }
        }

        override fun startReportTimer() {
            startReportTimerListenBook()
        }

        override fun reportReadTime(
            needTime: Boolean,
            sectionId: Int,
            sectionName: String,
            isLock: Boolean
        ) {
            reportReadTimeListenBook(needTime, sectionId, sectionName, isLock)
        }

        override fun reportUserListenTime(sectionId: Int, sectionName: String) {
            // User listen-time detail is reported only in listen-book reading mode.
            if (isListenBookSection) reportUserListenTimeDetail(sectionId, sectionName)
        }

        override fun reportRateTimeFinish(finishType: Int, sectionId: Int, sectionsCount: Int) {
            // Events from the service always report with isHaveAudio = true.
            reportRateTimeFinishListenBook(finishType, sectionId, sectionsCount, true)
        }

        override fun stopReportTimer() {
            stopReportTimerListenBook()
        }
    }

    /**
     * The setters below go through their early-return checks, so the proxy is told only about
     * values that differ from the stored ones. Subscribers are dropped and the timer stopped, but
     * the proxy itself is kept.
     */
    fun reset() {
        mServiceConnected = false
        playMode(PLAY_MODE_ORDER)
        speed(1.0f, "1.0X")
        ListenBookDialog.updateSpeedData(2)
        timedClose(TIMED_CLOSE_NOT_OPEN)
        mCallBackList.clear()
        stopReportTimerListenBook()
    }

    /**
     * Order matters: the service is released first, then reset() still reaches it with the default
     * mode, speed and timed close, and only then is the callback detached.
     */
    fun release(fromMenu: Boolean) {
        CommonLogger.functionEnter("release")
        trackEvent(getTopActivityPageName(), "关闭")
        try {
            mListenBookProxy?.release()
            reset()
            mListenBookProxy?.setListenBookCallback(null)
            //只有退出听书的时候需要释放小窗
            if (fromMenu) ListenBookFloatViewController.getInstance().releaseFloatView()
            ListenRangTimeReportHelper.releaseRang()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs even if a step above threw, so the binding is removed and the proxy nulled,
            // letting the next initBindService bind again.
            if (mListenBookProxy != null) {
                unBindListenBookService()
            }
            mListenBookProxy = null
        }
    }

    /**
     * 页面栈中是否存在智能练习页面
     */
    fun hasDyComponentClickReadActivity() =
        AppContextHolder.getActivityStack()?.let {
            // Matches by class name; a cleared weak reference gives a null name, which compares
            // unequal, and a null stack gives false.
            it.any { activityWeakReference ->
                activityWeakReference?.get()?.javaClass?.name.equals(SMART_EXERCISE_PAGE_NAME)
            }
        } ?: false

    fun reportRateTimeFinishListenBook(
        finishType: Int,
        sectionId: Int,
        sectionsCount: Int,
        isHaveAudio: Boolean
    ) {
        CommonLogger.functionEnter("reportRateTimeFinish")
        // A null book id is sent as an empty string.
        ListenBookReportHelper.reportFinish(
            getBookId().orEmpty(),
            sectionsCount,
            sectionId.toString(),
            finishType,
            isHaveAudio
        )
    }

    fun reportReadTimeListenBook(
        needTime: Boolean,
        sectionId: Int,
        sectionName: String,
        isLock: Boolean
    ) {
        // Stops the timer, sends the seconds counted so far and restarts the count; for example,
        // 42 ticks are reported as 42, and readTime starts again from 0. Counting resumes only if
        // needTime is set and the service reports playing. The lock flag is sent inverted.
        stopReportTimerListenBook()
        ListenBookReportHelper.reportDuration(
            getBookId().orEmpty(),
            sectionId,
            !isLock,
            readTime
        )
        readTime = 0
        if (needTime && isPlaying) startReportTimerListenBook()
    }

    fun reportUserListenTimeDetail(sectionId: Int?, sectionName: String) {
        ListenRangTimeReportHelper.reportRangData(
            getBookId().orEmpty(),
            sectionId.toString(),
            sectionName
        )
    }

    fun startReportTimerListenBook() {
        CommonLogger.functionEnter("startReportTimer")
        // Any earlier timer is stopped first so that only one interval increments readTime. Ticks
        // arrive every 1000 ms and are handled on the main thread.
        stopReportTimerListenBook()
        timerSubscribe = Observable
            .interval(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { readTime++ }
    }

    fun stopReportTimerListenBook() {
        CommonLogger.functionEnter("stopReportTimer")
        // The timer is disposed and cleared only while it is still active.
        timerSubscribe?.let {
            if (!it.isDisposed) {
                it.dispose()
                timerSubscribe = null
            }
        }
    }

    private fun trackEvent(page: String, btnName: String) {
        // Sends one event with the page label under "page" and the action label under "button".
        val properties = HashMap<String, String>()
        properties["page"] = page
        properties["button"] = btnName
        EventTracker.report(properties)
    }

}
