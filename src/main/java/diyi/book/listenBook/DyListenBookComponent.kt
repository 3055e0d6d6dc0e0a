/*
 * Manages the listen-book floating control shown over a book reader page. initView adds a
 * ListenBookFloatComponentView to the inflated layout. initView, page changes, book initialization
 * and onResume then call addListenFloatView. That method releases the player when another book
 * owns it and sets the component's visibility, cover and current section. It then runs a runnable
 * that picks the section path or the control path, depending on
 * ListenBookController.isListenBookSection(). Both paths drive the shared float view through
 * ListenBookFloatViewController. The init flag lets them add that view only on the first pass
 * started from initView.
 */
package diyi.book.listenBook

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letInvisible
import com.brirafen.tools.extension.letVisible
import com.melvonix.listenbook.ListenBookController
import com.melvonix.listenbook.floatView.ListenBookFloatComponentView
import com.melvonix.listenbook.floatView.ListenBookFloatViewController
import com.jalrorix.util.AppPrefs
import diyi.book.R
import diyi.book.bean.DyNewBook
import diyi.book.componnet.DyBaseComponent
import jalrorix.booksdk.BookListManager

class DyListenBookComponent(context: Context) : DyBaseComponent(context) {
    /**
     * 是否正在调用添加倾听悬浮按钮
     */
    private var callAddFloatViewFlag = false
    /**
     * Stays true until initView's own addListenFloatView(false) returns. Because that call runs
     * the runnable synchronously, only that first pass sees it true.
     */
    private var init = true
    /**
     * Assigned only in initView, and only when the inflated root is a ViewGroup. Later calls use
     * it without a check, so they need that assignment to have happened.
     */
    lateinit var listenBookFloatComponentView: ListenBookFloatComponentView
        private set
    /**
     * Root of the inflated layout, which holds the float component. setAlpha shows or hides it as
     * a whole.
     */
    private lateinit var clearRecordAnswerLayout: View
    override fun getLayoutId(): Int {
        return R.layout.dy_component_audio_layout
    }

    override fun initView(view: View) {
        clearRecordAnswerLayout = view
        if (view is ViewGroup) {
            listenBookFloatComponentView = ListenBookFloatComponentView(mContext)
            view.addView(listenBookFloatComponentView)
            // When the helper has a list, it becomes the component's section list before the first
            // addListenFloatView.
            val listenBookInfoList = mController?.listenBookHelper?.getListenBookInfoList()
            if (listenBookInfoList != null) {
                val listenBookInfoList1 = mController?.listenBookHelper?.getListenBookInfoList()
                listenBookFloatComponentView.sectionsListenBookInfoList = listenBookInfoList1!!
            }
        }
        // No delay, so the runnable runs while init is still true.
        addListenFloatView(false)
        init = false
    }

    override fun onPageChanged(position: Int, isManualControl: Boolean) {
        super.onPageChanged(position, isManualControl)
        // Page changes take the delayed path. Because addListenFloatView removes any pending
        // runnable first, quick page flips lead to one run 300 ms after the last flip.
        val listenBookInfoList = mController?.listenBookHelper?.getListenBookInfoList()
        if (listenBookInfoList != null) {
            addListenFloatView(true)
        }
    }

    override fun onBookInitSuccess(book: DyNewBook?) {
        super.onBookInitSuccess(book)
        val listenBookInfoList = mController?.listenBookHelper?.getListenBookInfoList()
        if (listenBookInfoList != null) {
            addListenFloatView(false)
        }
    }


    fun onResume() {
        val listenBookInfoList = mController?.listenBookHelper?.getListenBookInfoList()
        if (listenBookInfoList != null) {
            // In section mode the player gets the full info list. Otherwise it gets the control
            // list, together with the mode flag read again.
            if (ListenBookController.isListenBookSection()) {
                val listenBookInfoList1 = mController?.listenBookHelper?.getListenBookInfoList()
                ListenBookController.setListenBookDataList(listenBookInfoList1!!)
            } else {
                val listenBookInfoList1 =
                    mController?.listenBookHelper?.getControlListenBookInfoList()
                ListenBookController.setListenBookDataList(
                    listenBookInfoList1!!, ListenBookController.isListenBookSection()
                )
            }
            addListenFloatView(false)
        }
    }

    /**
     * 添加倾听悬浮控件
     */
    fun addListenFloatView(delay: Boolean) {
        // Re-entrancy guard: a call made while another is running returns at once, and the flag is
        // cleared only at the end of this method.
        if (callAddFloatViewFlag) {
            return
        }
        callAddFloatViewFlag = true
        val listenBookId = AppPrefs.getListenBookId(
            mController!!.activity
        )
        val currentBookId = mController!!.bookId
        // Whenever the stored listen-book id differs from this book's id, the player is released,
        // even if the checks below stop the rest.
        if (currentBookId != listenBookId) {
            ListenBookController.release(true)
        }
        // The UI steps below run only with the pro engine and a bookState of 0, 5 or 2. In any
        // other case this call only performs the release above.
        if (mController!!.isProEngine && (mController!!.bookState == 0 || mController!!.bookState == 5 || mController!!.bookState == 2)) {
            val baseCurrentPage = mController!!.baseCurrentPage
            val book = BookListManager.getInstance().getBookListItem(mController!!.bookId)
            val cover = book?.icon
            // The current page's showListenBookIcon flag decides whether the component is
            // refreshed and shown or set to gone.
            if (baseCurrentPage.showListenBookIcon) {
                val listenBookInfoList1 = mController?.listenBookHelper?.getListenBookInfoList()
                if (listenBookInfoList1 != null) {
                    listenBookFloatComponentView.sectionsListenBookInfoList = listenBookInfoList1
                }
                updateCover(cover)
                listenBookFloatComponentViewLetVisible()
                val pagesDTOList =
                    mController!!.newBook.dyListenBookSectionsList
                // Linear search for the first section whose sectionId equals the page's chaperId.
                // Example: section ids [a, b, c] with chaperId b gives setCurrentSectionIdIndex(b,
                // 1). With no match, no index is set.
                if (pagesDTOList.isNotEmpty()) {
                    run {
                        var index = 0
                        val size = pagesDTOList.size - 1
                        if (size >= 0) {
                            do {
                                val i = index++
                                if (baseCurrentPage.chaperId == pagesDTOList[i].sectionId) {
                                    listenBookFloatComponentView.setCurrentSectionIdIndex(
                                        baseCurrentPage.chaperId, i
                                    )
                                    break
                                }
                            } while (index <= size)
                        }
                    }
                }
            } else {
                listenBookFloatComponentView.letGone()
            }
            // With a delay, any pending run is removed before a new one is posted on the component
            // view. Without a delay, the runnable runs at once on this thread.
            if (delay) {
                listenBookFloatComponentView.removeCallbacks(runnable)
                listenBookFloatComponentView.postDelayed(runnable, 300)
            } else {
                runnable.run()
            }
        }
        callAddFloatViewFlag = false
    }

    private val runnable = Runnable {
        if (ListenBookController.isListenBookSection()) {
            sectionListenBook()
        } else {
            controlListenBook()
        }
    }

    /**
     * Control mode: while this book owns the player, it keeps the float view; otherwise it pauses,
     * closes and releases the player.
     */
    private fun controlListenBook() {
        val listenBookId = AppPrefs.getListenBookId(mController!!.activity)
        val currentBookId = mController!!.bookId
        if (currentBookId == listenBookId) {
            if (ListenBookFloatViewController.getInstance().getFloatView() != null && ListenBookFloatViewController.getInstance().getFloatView()!!.floatDragView != null) {
                // Only on the first pass, and only if a float view with a drag view already
                // exists: it is added again for this activity with the new cover and expanded, and
                // play() is called if audio is playing.
                if (init) {
                    // 新开打开的绘本 老的播放器还在存活的状况 在启动音频播放
                    val book = BookListManager.getInstance().getBookListItem(mController!!.bookId)
                    val cover = book?.icon
                    ListenBookFloatViewController.getInstance()
                        .addFloatView(mController!!.activity, false, cover)
                    ListenBookFloatViewController.getInstance().expandFloatView()
                    if (ListenBookController.isPlaying()) {
                        ListenBookController.play()
                    }
                }
            }
            // The hide checks come after the expand, so either condition leaves the float view
            // gone.
            if (mController!!.shouldHideFloatView()) {
                ListenBookFloatViewController.getInstance().goneFloatView(mController!!.activity)
            }
            if (mController!!.bookState == 5 || mController!!.bookState == 2) {
                ListenBookFloatViewController.getInstance().goneFloatView(mController!!.activity)
            }
        } else {
            // Another book owns the player: it is paused if playing, then the float view is closed
            // and the player released.
            if (ListenBookController.isPlaying()) {
                ListenBookController.resumeAndPause(true, false)
            }
            ListenBookFloatViewController.getInstance().closeFloatView()
            ListenBookController.release(true)
        }
    }

    private fun sectionListenBook() {
        val baseCurrentPage = mController!!.baseCurrentPage
        val book = BookListManager.getInstance().getBookListItem(mController!!.bookId)
        val cover = book?.icon
        // Does nothing unless the current page shows the listen icon. Every step below also needs
        // audio to be playing, except the hide checks.
        if (baseCurrentPage.showListenBookIcon) {

            // The first pass adds the float view with the cover before expanding it. Later passes
            // only turn on auto play and expand the view that already exists.
            if (init) {
                if (ListenBookController.isPlaying()) {
                    ListenBookFloatViewController.getInstance()
                        .addFloatView(mController!!.activity, false, cover)
                    listenBookFloatComponentView.setAutoPlay(true)
                    ListenBookFloatViewController.getInstance().expandFloatView()
                }
            } else {
                if (ListenBookController.isPlaying()) {
                    listenBookFloatComponentView.setAutoPlay(true)
                    ListenBookFloatViewController.getInstance().expandFloatView()
                }
            }
            if (mController!!.shouldHideFloatView()) {
                ListenBookFloatViewController.getInstance().goneFloatView(mController!!.activity)
            }
            if (mController!!.bookState == 5 || mController!!.bookState == 2) {
                ListenBookFloatViewController.getInstance().goneFloatView(mController!!.activity)
            }
        }

    }

    /**
     * A null cover leaves the component's current cover unchanged.
     */
    private fun updateCover(cover: String?) {
        if (cover != null) {
            listenBookFloatComponentView.updateCover(cover)
        }
    }

    /**
     * Only exactly 1.0f shows the layout. Any other value, even 0.99f, sets it to gone.
     */
    fun setAlpha(alpha: Float) {
        if (alpha == 1.0f) {
            clearRecordAnswerLayout.letVisible()
        } else {
            clearRecordAnswerLayout.letGone()
        }
    }

    /**
     * The component is visible only when bookInitializeBean and its engine_info are non-null and
     * isIs_show_play_button is true. In every other case it is invisible and keeps its layout
     * space.
     */
    private fun listenBookFloatComponentViewLetVisible() {
        val bookInitializeBean = mController!!.bookInitializeBean
        if (bookInitializeBean != null && bookInitializeBean.engine_info != null && bookInitializeBean.engine_info.isIs_show_play_button) {
            listenBookFloatComponentView.letVisible()
            return
        }
        listenBookFloatComponentView.letInvisible()
    }
}
