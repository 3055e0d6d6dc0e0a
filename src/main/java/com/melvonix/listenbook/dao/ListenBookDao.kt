/*
 * Keeps listening progress in greenDAO, one row per book, selection, mp3 URL, control id and
 * logged-in user. Saving progress is throttled through the shared mLastTime, so a save is written
 * only if more than a second has passed since the last accepted save. Updating the finished state
 * is never throttled and creates the row if it is missing. The query returns every row of a book
 * for the current user.
 */
package com.melvonix.listenbook.dao

import com.jalrorix.greendao.DaoManager
import com.jalrorix.greendao.entity.ListenBookProgressInfo
import com.jalrorix.tools.AppContextHolder
import com.jalrorix.util.Utils
import diyi.book.greendao.gen.ListenBookProgressInfoDao
import diyi.book.greendao.gen.ListenBookProgressInfoDao.Properties

/***
 * 功能：听书操作数据库类
 */
object ListenBookDao {
    /**
     * Time in milliseconds of the last accepted save, shared by all books, so a save for another
     * book within the same second is also dropped.
     */
    private var mLastTime: Long = 0

    private fun listenBookDao(): ListenBookProgressInfoDao =
            DaoManager.getInstance().getDao(ListenBookProgressInfoDao::class.java) as ListenBookProgressInfoDao

    /***
     * 保存听书进度
     * @param bookId bookId
     * @param selectionId selectionId
     * @param position position
     * @param progress progress
     * @param mp3Url mp3Url
     * @param controlId controlId -1 没有
     */
    fun saveListenBookProgress(bookId: String, selectionId: Int, position: Long, progress: Int, mp3Url: String, controlId: Int = -1) {
        // If the last save was at 10000 ms, a call at 10800 ms (difference 800) is skipped, and a
        // call at 11001 ms (difference 1001) is written. A skipped position is lost, not queued.
        if (System.currentTimeMillis() - mLastTime > 1000) {
            mLastTime = System.currentTimeMillis()
            val builder = listenBookDao().queryBuilder()
            AppContextHolder.getApp()
            // controlId is part of the match, so rows saved with the default -1 stay separate from
            // rows saved with a real control id. greenDAO's unique() throws if more than one row
            // matches.
            var info = builder.where(Properties.BookId.eq(bookId), Properties.SelectionId.eq(selectionId), Properties.Mp3Url.eq(mp3Url), Properties.ControlId.eq(controlId), Properties.User_id.eq(Utils.getLoginUserId())).build().unique()
            // The existing entity is changed in place, and insertOrReplace below writes it back
            // over the same row.
            if (info != null) {
                info.bookId = bookId
                info.progress = progress
                info.position = position
                info.selectionId = selectionId
                info.mp3Url = mp3Url
                AppContextHolder.getApp()
                info.user_id = Utils.getLoginUserId()
                info.controlId = controlId
            } else {
                info = ListenBookProgressInfo()
                info.bookId = bookId
                info.selectionId = selectionId
                info.position = position
                info.progress = progress
                info.mp3Url = mp3Url
                AppContextHolder.getApp()
                info.user_id = Utils.getLoginUserId()
                info.controlId = controlId
            }
            listenBookDao().insertOrReplace(info)
        }
    }

    /***
     * 更新听书是否完成
     * @param bookId bookId
     * @param selectionId selectionId
     * @param mp3Url mp3Url
     * @param controlId controlId -1 没有
     * @param finish finish 是否听完成默认为true
     */
    fun updateListenBookState(bookId: String, selectionId: Int, mp3Url: String, controlId: Int, position: Long, progress: Int, finish: Boolean = true) {
        val builder = listenBookDao().queryBuilder()
        AppContextHolder.getApp()
        val info = builder.where(Properties.BookId.eq(bookId), Properties.SelectionId.eq(selectionId), Properties.Mp3Url.eq(mp3Url), Properties.User_id.eq(Utils.getLoginUserId()), Properties.ControlId.eq(controlId)).build().unique()
        // For an existing row, only the finished flag changes, and the position and progress
        // arguments are ignored.
        if (info != null) {
            info.setIsListenFinish(finish)
            listenBookDao().update(info)
        } else {
            // With no matching row, a new one is created from the given position and progress, so
            // the finished state is still recorded.
            val tmpInfo = ListenBookProgressInfo()
            tmpInfo.bookId = bookId
            tmpInfo.selectionId = selectionId
            tmpInfo.position = position
            tmpInfo.progress = progress
            tmpInfo.mp3Url = mp3Url
            AppContextHolder.getApp()
            tmpInfo.user_id = Utils.getLoginUserId()
            tmpInfo.controlId = controlId
            tmpInfo.setIsListenFinish(finish)
            listenBookDao().insertOrReplace(tmpInfo)
        }
    }

    /**
     * Returns the rows for every selection, URL and control id of the book for the current user,
     * or an empty list when none exist.
     */
    fun queryListenBookProgress(bookId: String): List<ListenBookProgressInfo> {
        val builder = listenBookDao().queryBuilder()
        AppContextHolder.getApp()
        return builder.where(Properties.BookId.eq(bookId), Properties.User_id.eq(Utils.getLoginUserId())).build().list()
    }

}
