/*
 * Builds three bottom-anchored dialogs for a listen-book player: a playback speed picker, a
 * timed-close picker and a chapter menu. Each is shown through JalrorixNiceDialog on the caller's
 * support fragment manager. The speed and timed-close pickers keep their selection in shared
 * mutable lists held by this singleton, so a choice stays marked the next time a dialog opens. A
 * row tap clears every state flag, sets one, reports the choice through a callback and redraws the
 * list. Every dialog casts the given context to AppCompatActivity, so callers must pass an
 * activity of that type.
 */
package com.melvonix.listenbook.dialog

import android.content.Context
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melvonix.listenbook.adapter.BookMenuAdapter
import com.melvonix.listenbook.adapter.SpeedAdapter
import com.melvonix.listenbook.adapter.TimedCloseAdapter
import com.melvonix.listenbook.daily.BookListenDailySelectionHelper
import com.melvonix.listenbook.model.SpeedInfo
import com.jalrorix.commonlib.dialog.JalrorixNiceDialog
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.ViewHolder

import diyi.book.R

object ListenBookDialog {

    /**
     * All flags are cleared first, then only the row at position is set. For example, position 3
     * leaves just "1.25X" marked, while a position outside 0..7 leaves no row marked.
     */
    fun updateSpeedData(position: Int) {
        for (speed in SPEED_LIST) {
            speed.state = false
        }
        for (index in SPEED_LIST.indices) {
            val speed = SPEED_LIST[index]
            if (index == position) {
                speed.state = true
            }
        }
    }

    /**
     * The row shown as selected comes from the state flags already in SPEED_LIST; the body never
     * reads currentSpeed.
     */
    fun speedDialog(context: Context, currentSpeed: Float, listener: (speed: Float, speedStr: String) -> Unit) {
        JalrorixNiceDialog.newInstance().setLayoutId(R.layout.listen_book_speed_layout)
                .setConvertListener(object : com.othershe.nicedialog.ViewConvertListener() {
                    override fun convertView(holder: ViewHolder?,
                                             dialog: BaseNiceDialog?) {
                        // If the holder is null, both views are null and the safe calls skip the
                        // whole setup.
                        var recyclerView = holder?.getView(R.id.recyclerView) as RecyclerView?
                        var ivClose = holder?.getView(R.id.closeSpeedDialog) as ImageView?
                        ivClose?.setOnClickListener {
                            dialog?.dismissAllowingStateLoss()
                        }
                        recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        // The adapter wraps the shared SPEED_LIST itself, so flag changes made by
                        // updateSpeedData appear on the next notifyDataSetChanged.
                        val adapter = SpeedAdapter(SPEED_LIST)
                        adapter.setOnItemClickListener { _adapter, _, _position ->
                            updateSpeedData(_position)
                            val speedInfo = SPEED_LIST[_position]
                            speedInfo.state = true
                            // SPEED and SPEED_LIST are matched by index, so position 4 reports
                            // 1.5f with "1.5X". The dialog stays open after a choice and closes
                            // only through the close icon or a tap outside it.
                            listener(SPEED[_position], speedInfo.speed)
                            _adapter.notifyDataSetChanged()
                        }
                        recyclerView?.adapter = adapter
                    }

                })
                .setOutCancel(true)
                .setShowBottom(true)
                .setAnimStyle(R.style.SystemDialogEnterExitAnimation)
                .show((context as AppCompatActivity).supportFragmentManager)
    }

    /**
     * This works like updateSpeedData but on TIMED_CLOSE_LIST, so exactly one of the five entries
     * is marked when index is in 0..4.
     */
    fun updateTimedClose(index: Int) {
        for (speed in TIMED_CLOSE_LIST) {
            speed.state = false
        }
        for (partIndex in TIMED_CLOSE_LIST.indices) {
            val speed = TIMED_CLOSE_LIST[partIndex]
            if (index == partIndex) {
                speed.state = true
            }
        }
    }

    /**
     * An index outside 0..4 throws IndexOutOfBoundsException.
     */
    fun getTimeCloseStr(index: Int): String {
        return TIMED_CLOSE_LIST[index].speed
    }

    fun timedCloseDialog(context: Context, listener: (position: Int) -> Unit) {
        JalrorixNiceDialog.newInstance().setLayoutId(R.layout.listen_book_timed_close_layout)
                .setConvertListener(object : com.othershe.nicedialog.ViewConvertListener() {
                    override fun convertView(holder: ViewHolder?,
                                             dialog: BaseNiceDialog?) {
                        var recyclerView = holder?.getView(R.id.timedCloseRecycleView) as RecyclerView?
                        var ivClose = holder?.getView(R.id.closeTimedDialog) as ImageView?
                        ivClose?.setOnClickListener {
                            dialog?.dismissAllowingStateLoss()
                        }
                        recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        val adapter = TimedCloseAdapter(TIMED_CLOSE_LIST)
                        adapter.setOnItemClickListener { _adapter, _, _position ->
                            updateTimedClose(_position)
                            val speedInfo = TIMED_CLOSE_LIST[_position]
                            speedInfo.state = true
                            // The callback gets only the row index, which getTimeCloseStr can turn
                            // back into its label.
                            listener(_position)
                            _adapter.notifyDataSetChanged()
                        }
                        recyclerView?.adapter = adapter
                    }

                })
                .setOutCancel(true)
                .setShowBottom(true)
                .setAnimStyle(R.style.SystemDialogEnterExitAnimation)
                .show((context as AppCompatActivity).supportFragmentManager)
    }

    /**
     * The chapter rows come from the helper. If getBookChapterList returns null, no adapter is
     * built and the list stays empty.
     */
    fun bookMenuDialog(context: Context, dailySelectionHelper: BookListenDailySelectionHelper,
                       listener: (position: Int) -> Unit) {
        JalrorixNiceDialog.newInstance().setLayoutId(R.layout.listen_book_menu_layout)
                .setConvertListener(object : com.othershe.nicedialog.ViewConvertListener() {
                    override fun convertView(holder: ViewHolder?,
                                             dialog: BaseNiceDialog?) {
                        var recyclerView = holder?.getView(R.id.menuRecycleView) as RecyclerView?
                        var ivClose = holder?.getView(R.id.closeMenu) as ImageView?
                        ivClose?.setOnClickListener {
                            dialog?.dismissAllowingStateLoss()
                        }
                        recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        val adapter = dailySelectionHelper.getBookChapterList()?.let { BookMenuAdapter(it) { _adapter, _, _position ->
                            if(_position >= 0){
                                listener(_position)
                                dailySelectionHelper.updateMenuDataState(dailySelectionHelper.getCurrentIndex())
                                _adapter.notifyDataSetChanged()
                                dialog?.dismissAllowingStateLoss()
                            }
                        } }

                        recyclerView?.adapter = adapter
                        // Scroll to the last chapter marked as selected once the list is laid out
                        ivClose?.postDelayed(Runnable {
                            var foundIndex = -1
                            // The loop keeps overwriting foundIndex, so the last chapter with
                            // state true wins; -1 means no chapter is marked.
                            dailySelectionHelper.getBookChapterList()?.forEachIndexed { index, bookMenu ->
                                if (bookMenu.state){
                                    foundIndex = index
                                }

                            }

                            if (foundIndex != -1){
                                recyclerView?.smoothScrollToPosition(foundIndex)
                                // scrollToPosition runs right after the smooth scroll starts and
                                // jumps straight to the row.
                                recyclerView?.scrollToPosition(foundIndex)
                            }

                        },500)

                    }

                })
                .setOutCancel(true)
                .setShowBottom(true)
                .setAnimStyle(R.style.SystemDialogEnterExitAnimation)
                .show((context as AppCompatActivity).supportFragmentManager)
    }

    /**
     * This is an HTML-formatted title whose %s takes the speed label.
     */
    private const val SPEED_TITLE = "<font color='#333333'> <b>倍速播放</b> </font> <font color='#33CC66'>%s</font>"

    /**
     * "1.0X" at index 2 starts selected, matching SPEED[2] = 1.0f.
     */
    val SPEED_LIST = mutableListOf(SpeedInfo("0.5X", false), SpeedInfo("0.75X", false), SpeedInfo("1.0X", true),
            SpeedInfo("1.25X", false), SpeedInfo("1.5X", false), SpeedInfo("1.75X", false),
            SpeedInfo("2.0X", false), SpeedInfo("3.0X", false))

    /**
     * The first entry starts selected, so timed close begins at that option.
     */
    val TIMED_CLOSE_LIST = mutableListOf(SpeedInfo("不开启", true), SpeedInfo("播完当前音频后停止", false), SpeedInfo("15分钟后停止", false),
            SpeedInfo("30分钟后停止", false), SpeedInfo("60分钟后停止", false))

    /**
     * These values line up with SPEED_LIST by index, so both lists must keep the same length and
     * order.
     */
    val SPEED = mutableListOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2f, 3f)
}
