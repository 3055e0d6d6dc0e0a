/*
 * Buffers reading actions reported by a book SDK, keeps them in shared preferences per user and
 * book, and uploads them in batches. openBook sets the current book, calls init to register the
 * action listener, and reloads that book's cached records. Each action is appended to its list,
 * and the whole list is rewritten to its cache key. A batch is sent when either list reaches
 * mMaxSubmitLength or the book exits. On success, SubmitCallback removes the sent entries, and
 * mIsSubmiting allows one request at a time.
 */
package com.Vellavio.mobile.homework.primary.util

import android.app.Application
import android.content.Context
import android.util.Log
import com.Vellavio.mobile.homework.primary.PreferenceKeys
import com.Vellavio.mobile.homework.primary.api.HjReadReportParam
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.sybelio.network.api.ApiResponseData
import com.sybelio.utils.SharedPreferencesManager
import com.sybelio.view.toast.YQZYToast
import jalrorix.sdk.ActionHandlerListener
import jalrorix.sdk.DySdkManager
import jalrorix.sdk.OpenBookListener

object HuJiaoPointReadHelper {
    private val mAppId: String = "YOUR_APP_ID"
    private val mAppKey: String = "YOUR_APP_KEY"
    /**
     * Becomes true only when a non-empty user id lets init start the SDK. release resets it so the
     * next init starts again.
     */
    private var mHasInit = false
    /**
     * Set by submitRecord when a request goes out, and cleared by SubmitCallback on both error and
     * success.
     */
    var mIsSubmiting = false
    /**
     * Set when a book opens successfully. After each successful upload it moves to mEndTime, so
     * consecutive batches cover adjacent time windows.
     */
    var mStartTime: Long = 0 //点读开始时间
    var mEndTime: Long = 0   //点读结束时间
    var SP_KEY_HJ_POINTREAD_RECORD = "SP_KEY_HJ_POINTREAD_RECORD"
    var SP_KEY_HJ_FOLLOWREAD_RECORD = "SP_KEY_HJ_FOLLOWREAD_RECORD"
    /**
     * Kept in arrival order and cached under prefix_userId_bookId. For example, user "42" and book
     * "b1" give SP_KEY_HJ_POINTREAD_RECORD_42_b1.
     */
    var mPointReadingRecords = arrayListOf<MutableMap<String, Any?>>() //点读记录
    var mFollowReadingRecords = arrayListOf<MutableMap<String, Any?>>() //跟读记录
    /**
     * The book that is open now. The listener ignores every action while this is empty.
     */
    var mSdkBookId = ""
    /**
     * Book id and list sizes are captured when a request is sent. The callback then removes
     * exactly those entries, even if more records arrive or another book opens first.
     */
    private var mSubmitBookId = ""
    private var mSubmitPointCount = 0
    private var mSubmitFollowCount = 0

    //点读、跟读记录缓存的条数达到上限时提交
    private var mMaxSubmitLength = 20

    @JvmStatic
    fun init(context: Context) {
        try {
            if (!mHasInit) {
                // The listener closure captures this id, so its cache keys use the user id read at
                // init time.
                val mUserId =
                    SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "")
                DySdkManager.getInstance()
                    .registerActionHandlerListener(object : ActionHandlerListener {
                        override fun onRegisterActionHandler(
                            actionName: String?,
                            args: Map<String, Any?>?
                        ) {
                            if (mSdkBookId.isNotEmpty()){
                                // Works on a new map, or an empty one when args is null, so
                                // book_id is added without writing into the SDK's map.
                                val _args = args?.toMutableMap() ?: hashMapOf()
                                _args["book_id"] = mSdkBookId
                                // Actions with any other name are neither stored nor cached, but
                                // they still reach the batch check and the debug toast below.
                                if (actionName == "点读") {
                                    mPointReadingRecords.add(_args)
                                    if (mSdkBookId.isNotEmpty()){
                                        // The whole list is serialized on every action, so the
                                        // cache always matches the in-memory list for this book.
                                        SharedPreferencesManager.putString(
                                            "shared_preferences_set",
                                            SP_KEY_HJ_POINTREAD_RECORD + "_" + mUserId.toString() + "_" + mSdkBookId,
                                            GsonBuilder().disableHtmlEscaping().create().toJson(mPointReadingRecords)
                                        )
                                    }
                                } else if (actionName == "跟读") {
                                    mFollowReadingRecords.add(_args)
                                    if (mSdkBookId.isNotEmpty()) {
                                        SharedPreferencesManager.putString(
                                            "shared_preferences_set",
                                            SP_KEY_HJ_FOLLOWREAD_RECORD + "_" + mUserId.toString() + "_" + mSdkBookId,
                                            GsonBuilder().disableHtmlEscaping().create().toJson(mFollowReadingRecords)
                                        )
                                    }
                                }

                                // For example, with a limit of 20, the 20th point record sends a
                                // batch even if only 3 follow records exist. Both lists always go
                                // together.
                                if (mPointReadingRecords.size >= mMaxSubmitLength
                                    || mFollowReadingRecords.size >= mMaxSubmitLength
                                ) {
                                    submitRecord(mSdkBookId)
                                }
                                //debug提醒
                                if (PreferenceKeys.isDebugMode()) {
                                    YQZYToast.getCustomToast(
                                        "actionName:" + actionName
                                                + " bookId:" + mSdkBookId
                                                + " args:"
                                                + GsonBuilder().disableHtmlEscaping().create()
                                            .toJson(_args)
                                    ).show()
                                }
                            }
                        }
                    })
                Log.d("hujiaosdk", "init" + Thread.currentThread().name)
                // With no user id, mHasInit stays false, so a later call tries to start the SDK
                // again.
                if (mUserId.isNotEmpty()) {
                    mHasInit = true
                    DySdkManager.getInstance().init(
                        context as Application,
                        mAppId,
                        mAppKey,
                        mUserId
                    )
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            YQZYToast.getCustomToast("初始化沪教,异常").show()
        }
    }

    @JvmStatic
    fun openBook(
        context: Context,
        sdkBookId: String,
        onOpenBookSuccess: (() -> Unit)?,
        onOpenBookFailure: (() -> Unit)?,
        onPurchase: (() -> Unit)?,
        onBookExit: ((exitCode: Int) -> Unit)?
    ) {
        try {
            // Set before init and before the cache reads, so the listener and the cache keys both
            // use the new book.
            mSdkBookId = sdkBookId
            init(context.applicationContext)
            //打开时读取本地缓存的点读、跟读数据，在之前的基础上添加
            val mUserId =
                SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "")
            //获取本地点读数据
            val localPointReadingRecordsJson =
                SharedPreferencesManager.getString("shared_preferences_set", SP_KEY_HJ_POINTREAD_RECORD+"_"+mUserId +"_"+mSdkBookId, "")
            // Gson returns null for an empty string, so a missing cache gives an empty list. This
            // replaces the previous book's in-memory records, which remain in their own cache.
            mPointReadingRecords = GsonBuilder().disableHtmlEscaping().create()
                .fromJson(
                    localPointReadingRecordsJson,
                    object : TypeToken<ArrayList<MutableMap<String, Any?>>>() {}.type
                ) ?: arrayListOf()
            //获取本地跟读数据
            val localFollowReadingRecordsJson =
                SharedPreferencesManager.getString("shared_preferences_set", SP_KEY_HJ_FOLLOWREAD_RECORD+"_"+mUserId +"_"+mSdkBookId, "")
            mFollowReadingRecords = GsonBuilder().disableHtmlEscaping().create().fromJson(
                localFollowReadingRecordsJson,
                object : TypeToken<ArrayList<MutableMap<String, Any?>>>() {}.type
            ) ?: arrayListOf()

            Log.d("hujiaosdk", "openBook " + Thread.currentThread().name)
            DySdkManager.getInstance().openBook(mSdkBookId, object : OpenBookListener {
                override fun onOpenBookSuccess() {
                    // The start time is recorded only when the book opens successfully.
                    mStartTime = System.currentTimeMillis()
                    onOpenBookSuccess?.invoke()
                }

                override fun onOpenBookFailure(code: Int, message: String?) {
                    onOpenBookFailure?.invoke()
                    YQZYToast.getCustomToast("打开书本失败,$message($code)").show()
                }

                override fun onPurchase(bookId: String?) {
                    onPurchase?.invoke()
                }

                override fun onBookExit(exitCode: Int) {
                    // Exiting sends whatever is pending. If a request is already in flight, this
                    // call returns without sending, and the records stay cached.
                    submitRecord(sdkBookId)
                    onBookExit?.invoke(exitCode)
                }
            })
        } catch (e: Throwable) {
            e.printStackTrace()
            YQZYToast.getCustomToast("打开书本失败,异常").show()
        }
    }

    /**
     * 提交沪教点读、跟读数据至己方服务器
     */
    fun submitRecord(sdkBookId: String) {
        // A call made while a request is pending is ignored. Its records stay in the lists and the
        // cache for the next batch.
        if (mIsSubmiting) return
        mIsSubmiting = true
        // Snapshot taken from the current book id, so dropSubmitted can tell whether that book is
        // still open when the response arrives.
        mSubmitBookId = mSdkBookId
        mSubmitPointCount = mPointReadingRecords.size
        mSubmitFollowCount = mFollowReadingRecords.size
        mEndTime = System.currentTimeMillis()
        RequestDispatcher.dispatchRequest(
            HjReadReportParam(mStartTime, mEndTime, mPointReadingRecords, mFollowReadingRecords),
            SubmitCallback()
        )
    }

    /**
     * If the submitted book is still open, drops the first count entries from the live list, which
     * may have grown since sending, then rewrites the cache. Otherwise it trims that book's cache
     * and returns the lists unchanged. For example, 20 records are sent and 3 more arrive, so 23
     * become 3.
     */
    private fun dropSubmitted(
        key: String,
        count: Int,
        records: ArrayList<MutableMap<String, Any?>>
    ): ArrayList<MutableMap<String, Any?>> {
        val gson = GsonBuilder().disableHtmlEscaping().create()
        val sameBook = mSubmitBookId == mSdkBookId
        val source: List<MutableMap<String, Any?>> = if (sameBook) records else
            gson.fromJson<ArrayList<MutableMap<String, Any?>>>(
                SharedPreferencesManager.getString("shared_preferences_set", key, ""),
                object : TypeToken<ArrayList<MutableMap<String, Any?>>>() {}.type
            ) ?: arrayListOf()
        val rest = ArrayList(source.drop(count))
        // An empty remainder is stored as an empty string, which openBook reads back as an empty
        // list.
        SharedPreferencesManager.putString("shared_preferences_set", key, if (rest.isEmpty()) "" else gson.toJson(rest))
        return if (sameBook) rest else records
    }

    @JvmStatic
    fun release() {
        // Only the flag is cleared. The listener registered by init is not removed here.
        mHasInit = false
    }

    /**
     * Handles the upload response. On success it applies the snapshot taken in submitRecord and
     * advances the time window.
     */
    class SubmitCallback : ApiRequestListener {
        override fun onError(code: Int, message: String?) {
            // Nothing is removed on error, so the same records are sent again in the next batch.
            YQZYToast.getCustomToast(message).show()
            mIsSubmiting = false
        }

        override fun onSuccess(data: ApiResponseData?) {
            if (PreferenceKeys.isDebugMode()) {
                YQZYToast.getCustomToast(
                    "已提交"
                            + " mStartTime:" + mStartTime
                            + " mEndTime:" + mEndTime
                            + " mPointReadingRecords:" + mPointReadingRecords.size
                            + " mFollowReadingRecords:" + mFollowReadingRecords.size
                ).show()
            }
            val mUserId =
                SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "")
            // Removes the submitted records from the cache of the submitted book, and from the
            // lists when that book is still open, so later records stay for the next batch.
            mPointReadingRecords = dropSubmitted(SP_KEY_HJ_POINTREAD_RECORD+"_"+mUserId +"_"+mSubmitBookId, mSubmitPointCount, mPointReadingRecords)
            mFollowReadingRecords = dropSubmitted(SP_KEY_HJ_FOLLOWREAD_RECORD+"_"+mUserId +"_"+mSubmitBookId, mSubmitFollowCount, mFollowReadingRecords)
            // The next batch's window starts where this one ended.
            mStartTime = mEndTime
            mIsSubmiting = false
        }
    }
}
