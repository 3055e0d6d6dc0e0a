/*
 * Keeps one floating listen-book view and moves it between activities by attaching it to each
 * activity's content FrameLayout. Callers reach the shared controller through getInstance().
 * addFloatView posts a pause event, detaches any current view, reuses or creates the view, then
 * attaches and shows it. removeFloatView only detaches the view and sets the removed flag, so the
 * instance is kept for the next add. releaseFloatView and closeFloatView also drop the reference,
 * so the next add builds a fresh view.
 */
package com.melvonix.listenbook.floatView

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.brirafen.tools.app.ActivityUtil
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible
import com.brirafen.tools.utils.CommonLogger
import com.melvonix.listenbook.ListenBookController
import com.jalrorix.commonlib.event.PauseAudioBookEvent
import diyi.book.R
import jalrorix.booksdk.DyWisdomBookServiceImp
import org.greenrobot.eventbus.EventBus

class ListenBookFloatViewController {
    private var mFloatView: ListenBookFloatView? = null
    /**
     * Set true by removeFloatView and back to false by addFloatView; releaseFloatView and
     * closeFloatView leave it unchanged.
     */
    private var mFloatViewRemove = false

    fun getFloatView(): ListenBookFloatView? {
        return mFloatView
    }

    fun viewExpand(): Boolean {
        // False when no view exists, because the null-safe call yields null and null == true is
        // false.
        return mFloatView?.viewExpand == true
    }

    fun floatViewRemove(): Boolean {
        return mFloatViewRemove
    }

    /*添加视图*/
    fun addFloatView(activity: Activity, autoPlay: Boolean = false, cover: String? = null) {
        // Posted on every add, including when the same view is only being moved to another
        // activity.
        EventBus.getDefault().post(PauseAudioBookEvent())
        // Detaches the view from its previous parent without clearing mFloatView, so the null
        // check below reuses the same instance.
        removeFloatView()
        CommonLogger.functionEnter("addFloatView", "autoPlay:$autoPlay", "cover:${cover}")
        ListenBookController.isCubeCamp = DyWisdomBookServiceImp.dyWisdomBookServiceImp.isCubeCampVersion(activity)
        CommonLogger.commonLogger("addFloatView  isCubeCamp=${ListenBookController.isCubeCamp} 设置参数")
        if (mFloatView == null) {
            // Built with the application context rather than the activity, so one instance can be
            // attached to one activity after another; the !! throws if ActivityUtil.application is
            // unset.
            mFloatView = ListenBookFloatView(ActivityUtil.application!!)
        }
        updateCover(cover)
        // If the content root is not a FrameLayout, getActivityRoot returns null and the view is
        // not attached, yet the removed flag below is still cleared.
        getActivityRoot(activity)?.addView(mFloatView)
        mFloatViewRemove = false
        // A view hidden earlier by goneFloatView stays GONE after being re-attached, so it is made
        // visible here.
        if (isGone()) {//已经添加了
            mFloatView?.letVisible()
        }
        setAutoPlay(autoPlay)
    }

    /*设置自动播放*/
    fun setAutoPlay(autoPlay: Boolean) {
        mFloatView?.setAutoPlay(autoPlay)
    }

    /*关闭视图*/
    fun closeFloatView() {
        // The view runs its own close handling first; releaseFloatView then detaches it and drops
        // the reference.
        mFloatView?.closeFloatView()
        releaseFloatView()
    }

    /*更新封面*/
    fun updateCover(cover: String?) {
        // A null cover keeps whatever cover the view already shows.
        if (cover != null) {
            mFloatView?.updateCover(cover)
        }
    }

    /*是否已经添加*/
    fun isAdd(activity: Activity): Boolean {
        // Searches this activity's content root for a view with id floatDragView, so the result
        // reflects this activity's hierarchy rather than whether mFloatView exists.
        val view = getActivityRoot(activity)?.findViewById<ListenBookDragView>(R.id.floatDragView)
        CommonLogger.functionExecute("isAdd", "isAdd:${view != null}")
        return view != null
    }

    /*设置显示*/
    fun visibleFloatView(context: Context) {
        // Non-activity contexts are ignored because the content root is only reachable through an
        // Activity.
        if (context !is Activity) return
        CommonLogger.functionEnter("visibleFloatView")
        if (isAdd(context)) {
            mFloatView?.letVisible()
        }
    }

    /*是否隐藏*/
    fun isGone(): Boolean {
        // Returns false, not true, when there is no view at all.
        return mFloatView != null && mFloatView?.visibility == View.GONE
    }

    /*设置隐藏*/
    fun goneFloatView(context: Context) {
        if (context !is Activity) return
        CommonLogger.functionEnter("goneFloatView")
        // Hides only when the drag view is found in this activity, so a call for another activity
        // leaves the view as it is.
        if (isAdd(context)) {
            mFloatView?.letGone()
        }
    }

    /*移除视图*/
    fun removeFloatView() {
        CommonLogger.functionEnter("removeFloatView")
        if (mFloatView != null) {
            val view = mFloatView?.parent
            // Only a FrameLayout parent is handled, which matches the content root that
            // addFloatView attaches to; any other parent leaves the view attached.
            val viewGroup = if (view is FrameLayout) {
                view
            } else {
                null
            }
            // release() is called before removeView, and it is called even when no FrameLayout
            // parent was found.
            mFloatView?.release()
            viewGroup?.removeView(mFloatView)
            // The instance is kept, so a later addFloatView attaches this same view again.
            mFloatViewRemove = true
        }
    }

    /*释放视图*/
    fun releaseFloatView() {
        // Progress above 80 marks the current book as finished. For example, 81 sets
        // isListenFinish, exactly 80 does not, and a null progress counts as 0.
        if (ListenBookController.getCurrentPlayListenBookInfoList() != null && (ListenBookController.getCurrentPlayListenBookInfoList()?.studyProgress
                ?: 0) > 80
        ) {
            ListenBookController.getCurrentPlayListenBookInfoList()?.isListenFinish = true
        }
        CommonLogger.functionEnter("releaseFloatView")
        if (mFloatView != null) {

            val view = mFloatView?.parent
            val viewGroup = if (view is FrameLayout) {
                view
            } else {
                null
            }
            viewGroup?.removeView(mFloatView)
            // Clearing the reference makes the next addFloatView create a new view; unlike
            // removeFloatView, this path never calls release() on the view.
            mFloatView = null
        }
    }

    /*获得activty's rootView*/
    fun getActivityRoot(activity: Activity?): FrameLayout? {
        return if (activity == null) null
        else {
            try {
                // If the content view is not a FrameLayout, this throws ClassCastException, which
                // is caught and turned into null.
                activity.window.decorView.findViewById<View>(android.R.id.content) as FrameLayout
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /*展开*/
    fun expandFloatView() {
        mFloatView?.expandFloatView(false)
    }

    companion object {

        /**
         * Exposed as a static method so Java callers can reach the shared instance.
         */
        @JvmStatic
        fun getInstance() = InstanceHelper.instance

        //听书厢管白名单
        @JvmField
        val LISTEN_BOOK_WHITE_LIST = mutableListOf(
            "com.valletix.jalrorix.ui.MainActivity",//首页
            "diyi.book.views.DyComponentClickReadActivity",//听书
            "com.melvonix.listenbook.DyListenBookDetailActivity",//听书播放详情页面
            "com.valletix.jalrorix.book.bclist.DYBookClassNewListActivity",//绘本分级
            "com.valletix.jalrorix.book.bclist.readlist.DYBookReadListActivity",//阅读列表
            "com.valletix.jalrorix.book.DYAllBookClassifyListActivity",//全部绘本分类列表
            "com.valletix.jalrorix.web.PopWebViewActivity",//h5
            "com.jalrorix.lib.share_pay_login_lib.share.activity.ShareDialogActivity",//分享
            "com.valletix.jalrorix.nativepage.GradeTermDialogActivity",//更设置学段学年
            "diyi.book.EnergyRuleActivity",//获取能量跳转
            "diyi.allbook.ui.AllBookActivity",//全部绘本
            "com.valletix.jalrorix.ui.preReview.ui.PreReviewActivity"//导读搜索
        )

        /**
         * Every class name here also appears in LISTEN_BOOK_WHITE_LIST. Both are mutable lists of
         * fully qualified activity class names, so entries can be changed at runtime.
         */
        @JvmField
        val LISTEN_BOOK_ADD_VIEW_LIST = mutableListOf(
            "com.valletix.jalrorix.ui.MainActivity",//首页
            "diyi.allbook.ui.AllBookActivity",//全部绘本
            "com.valletix.jalrorix.book.bclist.readlist.DYBookReadListActivity",//阅读列表
            "com.valletix.jalrorix.book.DYAllBookClassifyListActivity",//全部绘本分类列表
            "com.valletix.jalrorix.ui.preReview.ui.PreReviewActivity"//导读搜索
        )
    }

    /**
     * The object is initialized on first access, and JVM class initialization ensures the single
     * controller is created only once.
     */
    object InstanceHelper {
        val instance = ListenBookFloatViewController()
    }
}
