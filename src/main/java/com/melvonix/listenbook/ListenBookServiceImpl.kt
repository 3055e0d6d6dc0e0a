/*
 * Plays a list of book sections as audio behind a binder interface: a client hands over the list
 * with setDataList, picks a position with setCurrentIndex, then calls play, resumeAndPause, next,
 * prev, seek or timer methods. Each player access goes through a lazily built player whose
 * callback writes position and progress into the current section, saves it through ListenBookDao,
 * and on the ready and ended states shows notifications or picks what plays next. The private
 * pause, stop and resume helpers update the player, notification and callback together.
 * ListenBookController flags steer the section mode, cube camp and VIP guide branches.
 */
package com.melvonix.listenbook

import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import com.brirafen.common.event.ListenBookGuideEvent
import com.brirafen.common.event.ListenBookPlayAndResumeEvent
import com.brirafen.common.event.ListenStatus
import com.brirafen.common.event.StopAllMediaPlayEvent
import com.brirafen.tools.utils.CommonLogger
import com.brirafen.tools.utils.StringUtil
import com.brirafen.tools.utils.UserUtils
import com.melvonix.listenbook.dao.ListenBookDao
import com.melvonix.listenbook.notification.ListenNotificationManager
import com.melvonix.listenbook.utils.ListenBookReportHelper
import com.melvonix.listenbook.utils.ListenRangTimeReportHelper
import com.example.exoaudioplayer.aduio.callback.JsCallNativeFunction
import com.example.exoaudioplayer.aduio.base.AudioPlayer
import com.example.exoaudioplayer.aduio.base.AudioPlayerFactory
import com.quavatec.os.app.baselib.utils.ToastUtils
import com.jalrorix.tools.AppContextHolder
import com.jalrorix.util.AppPrefs
import diyi.book.bean.ListenBookInfo
import diyi.book.bean.ListenBookInfoList
import diyi.book.event.ListenBookChangePageEvent
import extra.com.google.android.exoplayer2.exoplayer2.ExoPlaybackException
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

/**
 * Both constructor values are used directly: notificationManager may be null, so every
 * notification step is guarded, while listenBookService supplies foreground control and the energy
 * record helper.
 */
class ListenBookServiceImpl(
        val notificationManager: ListenNotificationManager?,
        val listenBookService: ListenBookService
) : IListenBookAidlInterface.Stub() {

    /**
     * exoAudioPlayer：在线播放器
     */
    private var mExoAudioPlayer: AudioPlayer? = null

    /**
     * 接口回调
     */
    private var mCallback: IListenBookCallbackAidlInterface? = null
    /**
     * Sections in play order, replaced wholesale by setDataList; next, controlPlayMode and
     * shufflerNext assert it is non-null.
     */
    private var mBookList: List<ListenBookInfo>? = null
    /**
     * Position in mBookList; -1 means nothing selected, which makes play do nothing and
     * currentListenBook return null.
     */
    private var mCurrentIndex: Int = -1
    /**
     * Last computed percent for the current section, clamped to 100 once it passes 95 in
     * playUpdate.
     */
    private var mProgress: Int = 0
    /**
     * Millisecond values from the latest playUpdate, kept so a re-registered callback can be
     * brought up to date.
     */
    private var mCurrentTime: Long = 0
    private var mBufferTime: Long = 0
    private var mTotalTime: Long = 0
    /**
     * Last mode given to timedClose; value 1 makes the ended branch stop after the current section
     * instead of advancing.
     */
    private var mTimeClose: Int = 0
    /**
     * 0 plays sections in order and 1 repeats the current one, as the log lines in controlPlayMode
     * show; other values only trigger the listen time report there.
     */
    private var mPlayMode: Int = 0
    /**
     * True after setCurrentIndex moved to a different index and until play runs; resumeAndPause
     * then starts the new section instead of resuming the old media.
     */
    private var changeChapter: Boolean = false
    /**
     * Countdown subscription from timedCloseCountDown, disposed when a new timer mode is set or on
     * release.
     */
    private var mTimedCloseDisposable: Disposable? = null
    /**
     * Cleared on the first play that reaches the player, so the service is promoted to the
     * foreground once.
     */
    private var isFirstPlay = true

    /**
     * Built on first access and kept afterwards; the callback is attached only at creation, so any
     * getter use, even from isPlaying or currentPosition, may be the one that creates the player.
     */
    private val exoAudioPlayer: AudioPlayer?
        get() {
            if (mExoAudioPlayer == null) {
                mExoAudioPlayer = AudioPlayerFactory().create(AppContextHolder.getContext())
                if (mExoAudioPlayer != null) {
                    mExoAudioPlayer?.setPlayerCallBack(object : JsCallNativeFunction {
                        // Called with millisecond times while playing; it forwards the values,
                        // then updates and persists the current section's progress.
                        override fun playUpdate(currentTime: Long, bufferTime: Long, totalTime: Long) {
                            mCurrentTime = currentTime
                            mBufferTime = bufferTime
                            mTotalTime = totalTime

                            /**播放时长上报 **/
                            ListenRangTimeReportHelper.updateListenState((mCurrentTime / 1000).toInt())

                            mCallback?.playUpdate(currentTime, bufferTime, totalTime)

                            val currentVoice = this@ListenBookServiceImpl.currentListenBook

                            if (currentVoice != null) {
                                // Percent of the section played. Example: 57600 of 60000 ms gives
                                // 96, which is above 95, so progress becomes 100 and a finish
                                // report with code 2 is sent, only while the stored progress was
                                // not already 100.
                                mProgress = (currentTime * 1.0f / totalTime * 100).toInt()
                                if (mProgress > 95) {
                                    if (currentVoice.studyProgress != 100) {
                                        mCallback?.reportRateTimeFinish(2, currentVoice.sectionId, currentVoice.sectionsCount)
                                    }
                                    mProgress = 100
                                }
                                currentVoice.studyProgress = mProgress
                                currentVoice.seekTime = currentTime
                                // In section mode the stored control id is -1; otherwise the
                                // section's own id, defaulting to -1.
                                val controlId = if (!ListenBookController.isListenBookSection) {
                                    currentListenBook?.controlId ?: -1
                                } else {
                                    -1
                                }
                                /**
                                 * 保存播放进度 更新数据库
                                 */

                                ListenBookDao.saveListenBookProgress(
                                        ListenBookController.bookId
                                                ?: "", currentVoice.sectionId, currentTime, mProgress, currentVoice.url, controlId)
                            }
                        }

                        // playbackState uses the player's numeric states; only the ready and ended
                        // states with playWhenReady set do work here.
                        override fun playStateChange(playWhenReady: Boolean, playbackState: Int) {
                            CommonLogger.functionEnter("playStateChange", "duration:" + (currentListenBook?.duration
                                    ?: 0L),
                                    "getDuration():" + duration, "playWhenReady:" + playWhenReady, "playbackState:" + playbackState)
                            // 3：播放器就绪
                            if (playWhenReady && playbackState == 3) {
                                mCallback?.playStateChange(playWhenReady, 0)
                                mCallback?.startReportTimer()
                                // The listening range report is sized in seconds from the player
                                // duration.
                                ListenRangTimeReportHelper.initRang(currentListenBook?.url
                                        ?: "", duration / 1000)

                                //初始化记录能量信息
                                if (!ListenBookController.isListenBookSection && currentListenBook != null) {
                                    listenBookService.listenStudyEnergyRecordHelper.initEnergyRecord(currentListenBook!!)
                                }
                                if (notificationManager != null) {
                                    val variableListenBook = currentListenBook
                                    val bookName = ListenBookController.bookName
                                    val bookCover = ListenBookController.bookCover
                                    // A locked section that reaches the ready state is paused
                                    // through the controller rather than shown in the
                                    // notification.
                                    if (variableListenBook!!.isLock) {
                                        ListenBookController.resumeAndPause(true, false)
                                    } else {
                                        notificationManager.showNotification(variableListenBook, true, bookName, bookCover)
                                        // showNotification rebuilds the notification object, then
                                        // notify pushes it under the same id the foreground
                                        // service uses.
                                        notificationManager.systemNotificationManager.notify(ListenBookService.notificationId, notificationManager.notification)
                                    }
                                }
                            }
                            // 4：播放结束
                            if (playWhenReady && playbackState == 4) {
                                mCallback?.playStateChange(playWhenReady, 4)
                                mCallback?.stopReportTimer()
                                // With the VIP guide flag set, the guide event is posted and the
                                // method returns, so the section is not marked finished and
                                // nothing further is chosen.
                                if (ListenBookController.isShowVIPGuide) {
                                    EventBus.getDefault().post(ListenBookGuideEvent(2))
                                    return
                                }
                                // Marks the section finished in memory and in the database, which
                                // play later reads to restart it from the beginning.
                                currentListenBook?.let {
                                    it.isListenFinish = true
                                    ListenBookDao.updateListenBookState(ListenBookController.bookId
                                            ?: "", currentListenBook?.sectionId
                                            ?: 0, currentListenBook?.url
                                            ?: "", it.controlId, it.seekTime, it.studyProgress)
                                }

                                // Mode 1 means stop after this section: the controller resets the
                                // timer to mode 0 before stopping.
                                if (mTimeClose == 1) {
                                    ListenBookController.timedClose(0)
                                    stop()
                                } else {
                                    controlPlayMode()
                                }
                            }
                        }


                        override fun onFocusChange(hasFocus: Boolean) {

                        }

                        fun onPrepared() {
                            CommonLogger.functionEnter("onPrepared")
                        }

                        fun onCompletion() {
                            CommonLogger.functionEnter("onCompletion")
                        }

                        fun onError(what: Int, extra: Int) {
                            CommonLogger.functionEnter("onError", what.toString() + "", extra.toString() + "")
                        }

                        fun onInfo(what: Int, extra: Int) {
                            CommonLogger.functionEnter("onInfo", what.toString() + "", extra.toString() + "")
                        }

                        fun onSeekComplete() {
                            CommonLogger.functionEnter("onSeekComplete")
                        }

                        // Any player error only pauses; the index and stored progress stay as they
                        // are.
                        override fun playError(error: ExoPlaybackException?) {
                            CommonLogger.functionEnter("playError",error?.message.toString())
                            pause()
                        }

                        override fun speedChanged(speed: Float) {
                            CommonLogger.functionEnter("speedChanged",speed.toString())
                        }

                    })
                }
            }
            return mExoAudioPlayer
        }

    /**
     * Decides what follows a finished section. fromAuto is true from the ended state and false
     * when a user resumes a section already finished; only the automatic call reports listen time.
     */
    fun controlPlayMode(fromAuto:Boolean=true) {
        when (mPlayMode) {
            1 -> {
                CommonLogger.commonLogger("===单曲循环==")
                play()
            }
            0 ->  {
                CommonLogger.commonLogger("===顺序播放==")
                // At the last section, or at any index while isCubeCamp is set, an automatic end
                // stops and a user resume replays the current section. Example: with 5 sections
                // and index 4, fromAuto true stops, false plays index 4 again.
                if (mCurrentIndex == (mBookList?.size!! - 1)) {
                    if(fromAuto){
                        stop()
                    }else {
                        play()
                    }
                } else {
                    if(ListenBookController.isCubeCamp){
                        if(fromAuto){
                            stop()
                        }else{
                            play()
                        }
                    }else{
                        // next reports times for the outgoing section, moves the index by one and
                        // plays.
                        next()
                    }
                }
            }
        }
        if (fromAuto){
            mCallback?.reportUserListenTime(currentListenBook?.sectionId?:0, currentListenBook?.chapterName?:"")
        }
    }

    /**
     * Section at mCurrentIndex, or null when the index is -1 or not below the list size, a null
     * list counting as size 0. Example: size 3 with index 3 returns null.
     */
    val currentListenBook: ListenBookInfo?
        get() {
            if (mBookList?.size ?: 0 > mCurrentIndex && mCurrentIndex >= 0) {
                return mBookList?.get(mCurrentIndex)
            }
            return null
        }

    /**
     * Picks a random valid index other than the current one by redrawing, stores it in
     * mCurrentIndex and returns it.
     */
    private fun shufflerNext(): Int {
        val size = mBookList!!.indices
        var index: Int
        do {
            index = size.random()
        } while (mCurrentIndex == index)
        mCurrentIndex = index
        return index
    }

    /**
     * Re-registering the same callback while a section is selected first pushes playing state,
     * last times and index to it; a different callback is stored without that push.
     */
    override fun setListenBookCallback(callback: IListenBookCallbackAidlInterface?) {
        if (this.mCallback == callback && mCurrentIndex != -1) {
            this.mCallback?.isPlaying(exoAudioPlayer?.isPlaying
                    ?: false)
            this.mCallback?.playUpdate(mCurrentTime, mBufferTime, mTotalTime)
            this.mCallback?.currentPlayIndex(mCurrentIndex)
        }
        this.mCallback = callback
    }

    override fun setDataList(bookList: ListenBookInfoList?) {
        mBookList = bookList?.bookList
    }

    /**
     * Only records the index and whether it changed; starting playback is left to play or
     * resumeAndPause.
     */
    override fun setCurrentIndex(index: Int) {
        CommonLogger.functionEnter("___setCurrentIndex",mCurrentIndex.toString())
        changeChapter = mCurrentIndex != index
        mCurrentIndex = index
    }
    /**
     * Posts an event so other media in the app stop before this player starts.
     */
    private fun stopAllMediaPlay(){
        EventBus.getDefault().post(StopAllMediaPlayEvent())
    }

    /**
     * Plays mCurrentIndex from its saved seekTime. Locked sections are refused and the index steps
     * back by one; in section mode the last read section is also saved and reported.
     */
    override fun play() {
        CommonLogger.functionEnter("service-play",mCurrentIndex.toString())
        if (mCurrentIndex != -1) {
            changeChapter = false
            stopAllMediaPlay()
            val currentListenBook = currentListenBook
            if (currentListenBook != null) {
                val isLock = currentListenBook.isLock
                // Stop, step back one index, tell the callback and open pages, then show the
                // trial-ended toast; a user not really logged in also gets a pause event for the
                // book.
                if (isLock) {
                    stop()
                    val index = mCurrentIndex - 1
                    mCurrentIndex = index
                    mCallback?.currentPlayIndex(index)

                    // This change page event is posted only when one of the two detail screens is
                    // open.
                    if (hasClickReadOrListenDetailActivity()) {
                        EventBus.getDefault().post(ListenBookChangePageEvent(currentListenBook))
                    }
                    ToastUtils.toastNormal(AppContextHolder.getContext(), "体验结束")

                    if (!UserUtils.isRealLogin()) {
                        val bookId = ListenBookController.bookId ?: ""
                        EventBus.getDefault().post(ListenBookPlayAndResumeEvent(ListenStatus.PAUSE, bookId, currentListenBook.sectionId))
                    }
                }
                if (isLock) {
                    return
                }

                // In section mode the start page is stored only when neither detail screen is
                // open, while the last read section id is always stored and reported when book and
                // content ids are present.
                if (ListenBookController.isListenBookSection) {
                    if (!hasClickReadOrListenDetailActivity()) {
                        AppPrefs.setWebConfig(AppContextHolder.getContext(), ListenBookController.bookId, currentListenBook.startPageId.toString())
                    }


                    AppPrefs.setBookLastReadSectionId(AppContextHolder.getContext(), ListenBookController.bookId, currentListenBook.sectionId)
                    if (StringUtil.stringIsNotEmpty(ListenBookController.bookId)
                            && StringUtil.stringIsNotEmpty(ListenBookController.contentId)) {
                        ListenBookReportHelper.reportReadSectionSuspendVM(ListenBookController.bookId!!, currentListenBook.sectionId, ListenBookController.contentId!!)
                    }

                }

                EventBus.getDefault().post(ListenBookChangePageEvent(currentListenBook))
                mCallback?.currentPlayIndex(mCurrentIndex)

                // A finished section, or outside section mode one whose calculated progress is
                // above 80, restarts at 0 and is marked unfinished in the database. Example:
                // progress 85 outside section mode seeks to 0.
                if (if (ListenBookController.isListenBookSection) {
                            currentListenBook.isListenFinish
                        } else {
                            currentListenBook.isListenFinish || currentListenBook.calculateCurrentStudyProgress() > 80
                        }
                ) {
                    currentListenBook.seekTime = 0
                    currentListenBook.isListenFinish = false
                    ListenBookDao.updateListenBookState(ListenBookController.bookId
                            ?: "", currentListenBook?.sectionId
                            ?: 0, currentListenBook?.url ?: "", currentListenBook?.controlId
                            ?: -1, currentListenBook?.seekTime ?: 0, currentListenBook?.studyProgress
                            ?: 0, false)
                }
                CommonLogger.functionExecute("mp3_url:" + currentListenBook.url)
                val parse = Uri.parse(currentListenBook.url)
                // resume runs before the uri is handed to the player, and the seek afterwards
                // applies the saved or reset position.
                resume()
                exoAudioPlayer?.play(parse)
                exoAudioPlayer?.seekTo(currentListenBook.seekTime)

                EventBus.getDefault().post(ListenBookPlayAndResumeEvent(ListenStatus.PLAY, ListenBookController.bookId
                        ?: "", currentListenBook.sectionId))

                if (isFirstPlay) {
                    isFirstPlay = false
                    setForeGround()
                }
            }
            // Sent after any attempt with a set index, even when currentListenBook was null; a
            // locked section returns before this line.
            mCallback?.playStateChange(true, 1)
        }

    }

    /**
     * Scans the held activity references, whose get() may return null, for either detail screen
     * class name.
     */
    private fun hasClickReadOrListenDetailActivity(): Boolean {
        val activities = AppContextHolder.getActivities()
        if (activities != null && activities.size > 0) {
            for (activity in activities) {
                if (TextUtils.equals(activity.get()?.javaClass?.name, "diyi.book.views.DyComponentClickReadActivity")) {
                    return true
                }
                if (TextUtils.equals(activity.get()?.javaClass?.name, "com.melvonix.listenbook.DyListenBookDetailActivity")) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Shows the notification in its not-playing form and starts the service in the foreground with
     * it.
     */
    private fun setForeGround() {
        notificationManager?.showNotification(currentListenBook, false,
                ListenBookController.bookName, ListenBookController.bookCover)
        listenBookService.startForeground(ListenBookService.notificationId, notificationManager?.notification)
    }

    /**
     * pause true pauses and posts a pause event, reporting listen time only for user actions.
     * pause false resumes in place unless the player is ended or idle or the chapter changed, in
     * which case it starts again through play or controlPlayMode.
     */
    override fun resumeAndPause(pause: Boolean, fromUser: Boolean) {
        CommonLogger.commonLogger("ListenBookService resumeAndPause pause $pause fromUser $fromUser")
        if (pause) {
            EventBus.getDefault().post(ListenBookPlayAndResumeEvent(ListenStatus.PAUSE,
                    ListenBookController.bookId ?: "", currentListenBook?.sectionId ?: 0))
            pause()
            if (fromUser) {
                mCallback?.reportUserListenTime(currentListenBook?.sectionId ?: 0, currentListenBook?.let {
                    it.chapterName
                            ?: ""
                } ?: "")
            }
        } else {
            val currentListenBook = currentListenBook ?: return
            if (currentListenBook.isLock) return
            // 4：播放结束，1：空闲
            if (exoAudioPlayer?.player?.playbackState == 4
                    || exoAudioPlayer?.player?.playbackState == 1
                    || changeChapter) {
                // An already finished section on the same chapter advances as a user action; a
                // changed chapter or unfinished section goes through play.
                if (currentListenBook.isListenFinish && !changeChapter) {
                    controlPlayMode(false)
                } else {
                    play()
                }
            } else {
                EventBus.getDefault().post(ListenBookPlayAndResumeEvent(ListenStatus.PLAY, ListenBookController.bookId
                        ?: "", currentListenBook.sectionId))
                resume()
            }

        }
    }

    /**
     * Blocked while isCubeCamp is set. Times for the outgoing section are reported before the
     * index moves; past the end the index stays at the last section, a toast shows, and that
     * section plays again.
     */
    override fun next() {
        if(ListenBookController.isCubeCamp){
            CommonLogger.commonLogger("ListenBookService next()  isCubeCamp=${ListenBookController.isCubeCamp}")
            return
        }
        mCallback?.reportReadTime(false, currentListenBook?.sectionId
                ?: 0, currentListenBook?.chapterName ?: "", currentListenBook?.isLock
                ?: false)
        mCallback?.reportUserListenTime(currentListenBook?.sectionId ?: 0, currentListenBook?.let {
            it.chapterName
                    ?: ""
        } ?: "")
        val index = mCurrentIndex + 1
        val listenBookInfos = mBookList!!
        if (index < listenBookInfos.size) {
            setCurrentIndex(index)
        } else {
            val size = listenBookInfos.size
            setCurrentIndex(size - 1)
            Toast.makeText(AppContextHolder.getContext(), "已是最后章节", Toast.LENGTH_SHORT).show()
        }
        play()
    }

    /**
     * Mirror of next: below 0 the index is held at 0, a toast shows, and the first section plays
     * again.
     */
    override fun prev() {
        if(ListenBookController.isCubeCamp){
            CommonLogger.commonLogger("ListenBookService prev()  isCubeCamp=${ListenBookController.isCubeCamp}")
            return
        }
        mCallback?.reportReadTime(false, currentListenBook?.sectionId ?: 0, currentListenBook?.chapterName
                ?: "", currentListenBook?.isLock ?: false)
        mCallback?.reportUserListenTime(currentListenBook?.sectionId ?: 0, currentListenBook?.let {
            it.chapterName
                    ?: ""
        } ?: "")
        val index = mCurrentIndex - 1
        if (index >= 0) {
            setCurrentIndex(index)
        } else {
            setCurrentIndex(0)
            Toast.makeText(AppContextHolder.getContext(), "已是第一章节", Toast.LENGTH_SHORT).show()
        }
        play()
    }

    private val currentPosition: Long
        get() = exoAudioPlayer?.currentPosition ?: 0

    private val duration: Long
        get() = exoAudioPlayer?.duration ?: 0

    /**
     * Mode 0 skips ahead 15 s, clamped to one second before the end; mode 1 goes back 15 s,
     * floored at 0. Example: at 50000 of 60000 ms, forward gives 65000, clamped to 59000. A player
     * not playing is resumed afterwards.
     */
    override fun seekTime(seekMode: Int) {
        when (seekMode) {
            // 快进
            0 -> {
                var time = currentPosition + 15000
                if (time > duration) {
                    time = duration - 1000
                }

                CommonLogger.functionExecute("快进：$time")
                exoAudioPlayer?.seekTo(time)
            }
            // 快退
            1 -> {
                var time1 = currentPosition - 15000
                if (time1 < 0) {
                    time1 = 0
                }
                CommonLogger.functionExecute("快退：$time1")
                exoAudioPlayer?.seekTo(time1)
            }
        }
        if (exoAudioPlayer?.isPlaying != true) {
            resume()
        }
    }

    /**
     * Seeks to the given millisecond position without changing play state.
     */
    override fun dragTime(time: Long) {
        exoAudioPlayer?.seekTo(time)
    }

    override fun speed(speed: Float) {
        exoAudioPlayer?.speed = speed
    }

    override fun playMode(playMode: Int) {
        mPlayMode = playMode
    }

    override fun currentPosition(): Long {
        return currentPosition
    }

    /**
     * Tears down in order: callback told, playback paused and time reported while the section is
     * still known, player released, countdown disposed, notification cancelled, foreground dropped
     * and a release event posted.
     */
    override fun release() {
        mCallback?.playStateChange(true, 6)
        CommonLogger.functionEnter("service-release")
        pause()
        mCallback?.reportUserListenTime(currentListenBook?.sectionId ?: 0, currentListenBook?.chapterName
                ?: "")
        exoAudioPlayer?.releasePlayer()
        if (mTimedCloseDisposable?.isDisposed?.not() == true) {
            mTimedCloseDisposable?.dispose()
        }
        if (notificationManager != null && notificationManager.systemNotificationManager != null) {
            notificationManager.systemNotificationManager.cancel(ListenBookService.notificationId)
        }
        listenBookService.stopForeground(true)
        EventBus.getDefault().post(ListenBookPlayAndResumeEvent(ListenStatus.RELEASE, ListenBookController.bookId
                ?: "", currentListenBook?.sectionId ?: 0))
    }

    override fun isPlaying(): Boolean {
        return exoAudioPlayer?.isPlaying ?: false
    }

    /**
     * Each call first disposes any running countdown, so at most one is active. Modes 0 and 1 only
     * send -1 or -2 to the callback; 2, 3 and 4 start countdowns of 15, 30 and 60 minutes.
     */
    override fun timedClose(closeMode: Int) {
        mTimeClose = closeMode
        if (mTimedCloseDisposable != null) {
            mTimedCloseDisposable?.dispose()
        }
        when (closeMode) {
            0 -> mCallback?.timedClose(-1)
            1 -> mCallback?.timedClose(-2)
            2 -> timedCloseCountDown((60 * 15).toLong())
            3 -> timedCloseCountDown((60 * 30).toLong())
            4 -> timedCloseCountDown((60 * 60).toLong())
        }
    }

    /**
     * intervalRange emits 0 to timeDown-1 once a second starting at once, so every tick subtracts
     * a second. Example: 900 s starts at 900000 ms, the first tick reports 899000 and the last 0.
     * Completion resets the controller timer, pauses and sends -1.
     */
    private fun timedCloseCountDown(timeDown: Long) {
        val interval: Long = 1// 每隔1秒
        var newTimeDown = timeDown * 1000
        mTimedCloseDisposable = Flowable.intervalRange(0, timeDown, 0, interval, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { aLong ->
                    if (aLong == null || aLong != timeDown) {
                        newTimeDown -= 1000
                        mCallback?.timedClose(newTimeDown)
                    }
                }
                .doOnComplete {
                    CommonLogger.commonLogger("倒计时完成")
                    ListenBookController.timedClose(0)
                    pause()
                    mCallback?.timedClose(-1)
                    mTimedCloseDisposable?.dispose()
                }
                .subscribe()

    }

    /**
     * Clears playWhenReady so the loaded media and position stay, then updates notification and
     * callback and reports read time.
     */
    private fun pause() {
        mCallback?.playStateChange(true, 3)
        exoAudioPlayer?.playWhenReady = false
        notificationManager?.updatePlaying(false)
        mCallback?.onPause(true)
        mCallback?.isPlaying(false)
        mCallback?.reportReadTime(false, currentListenBook?.sectionId
                ?: 0, currentListenBook?.chapterName ?: "", currentListenBook?.isLock
                ?: false)
    }

    /**
     * Unlike pause, calls stop on the player itself and also posts a stop event for the current
     * section.
     */
    private fun stop() {
        mCallback?.playStateChange(true, 5)
        exoAudioPlayer?.stop()
        notificationManager?.updatePlaying(false)
        mCallback?.onPause(true)
        mCallback?.isPlaying(false)
        mCallback?.reportReadTime(false, currentListenBook?.sectionId
                ?: 0, currentListenBook?.chapterName ?: "", currentListenBook?.isLock
                ?: false)
        EventBus.getDefault().post(ListenBookPlayAndResumeEvent(ListenStatus.STOP, ListenBookController.bookId
                ?: "", currentListenBook?.sectionId ?: 0))
    }

    /**
     * Other app media is stopped via event before playWhenReady is set, and the callback's report
     * timer is restarted.
     */
    private fun resume() {
        mCallback?.playStateChange(true, 2)
        stopAllMediaPlay()
        exoAudioPlayer?.playWhenReady = true
        notificationManager?.updatePlaying(true)
        mCallback?.onPause(false)
        mCallback?.isPlaying(true)
        mCallback?.startReportTimer()
    }

}
