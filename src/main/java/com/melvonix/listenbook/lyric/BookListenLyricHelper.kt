/*
 * Loads timed lyrics for the book currently playing and keeps a RecyclerView highlighting and
 * scrolling to the line that matches playback time. showLyric must run first: it fetches the lyric
 * JSON from the track's lrc_url and, on a successful reply, builds the adapter. Until then,
 * updateLyricLayout does nothing. lyricPosition remembers the highlighted row, so each update
 * refreshes only the old and new rows.
 */
package com.melvonix.listenbook.lyric

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.common.api.CoreCommonVm
import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.tools.utils.GsonUtil
import com.melvonix.listenbook.ListenBookController
import com.melvonix.listenbook.model.LyricDataInfo
import com.melvonix.listenbook.model.LyricInfo
import com.google.gson.JsonObject
import com.jalrorix.tools.CenterLayoutManager
import com.jalrorix.tools.StringUtils

class BookListenLyricHelper(val context: Context) {

    private var lyricAdapter: BookListenLyricAdapter? = null
    /**
     * -1 means no row has been highlighted yet.
     */
    private var lyricPosition = -1

    private fun initLyricLayout(lyricRL: RecyclerView, lyricInfo: LyricInfo?) {
        // A null result, for example from a failed parse, leaves any previous adapter in place.
        if (lyricInfo == null) return
        lyricRL.layoutManager = CenterLayoutManager(context, RecyclerView.VERTICAL)
        // Inserts an empty entry at index 0, which shifts every lyric line down one position in
        // the adapter.
        lyricInfo.data.add(0, LyricDataInfo())
        lyricInfo.data.add(lyricInfo.data.lastIndex, LyricDataInfo())
        // Reset so the first match in the new list counts as a change.
        lyricPosition = -1
        lyricAdapter = BookListenLyricAdapter(lyricInfo.data)
        lyricRL.adapter = lyricAdapter
    }

    /*
     * 更新歌词信息
     * */
    fun updateLyricLayout(lyricRL: RecyclerView, currentTime: Long) {
        // Integer division drops the milliseconds, so 15,900 ms becomes 15 s.
        var interval = currentTime / 1000//转秒
        val adapter = lyricAdapter
        if (adapter != null) {
            val data = adapter.data
            if (data != null) {
                val size = data.size
                var index = -1
                if (size > 0) {
                    for (i in 0 until size) {
                        val dataInfo = data[i]
                        // A line covers the half-open range (begin, end]: with begin 10 and end
                        // 15, 15 s matches but 10 s does not. Every row's state is rewritten, and
                        // if ranges overlap, the last matching row wins.
                        if (interval.toFloat() > dataInfo.begin && interval.toFloat() <= dataInfo.end) {
                            index = i
                            dataInfo.state = true
                        } else {
                            dataInfo.state = false
                        }
                    }
                }
                // When no line matches, index stays -1 and nothing is refreshed or scrolled; a
                // match on the same line as before also causes no refresh.
                if (index >= 0 && lyricPosition != index) {
                    if (lyricPosition != -1) {
                        data[lyricPosition].state = false//状态改为默认
                    }
                    data[index].state = true//当前行状态改为选中
                    lyricAdapter?.notifyItemChanged(lyricPosition, BookListenLyricAdapter.UPDATE_STATE)//默认状态
                    // The scroll goes through the layout manager with a fresh RecyclerView.State
                    // and runs between the two partial refreshes.
                    lyricRL.layoutManager?.smoothScrollToPosition(lyricRL, RecyclerView.State(), index)
                    lyricAdapter?.notifyItemChanged(index, BookListenLyricAdapter.UPDATE_STATE)//选中状态
                    lyricPosition = index
                }
            }
        }
    }


    /*
     * 显示歌词信息
     * */
    fun showLyric(lyricRL: RecyclerView, lyricText: TextView, cdLayout: ((Boolean) -> Unit)) {
        // If any piece is missing (the current book, its track info or a non-empty lrc_url), the
        // lyric area is hidden through cdLayout(false).
        if (ListenBookController.getCurrentPlayListenBookInfoList() == null
            || ListenBookController.getCurrentPlayListenBookInfoList()?.trackInfoBean == null
            || !StringUtils.isNotEmpty(ListenBookController.getCurrentPlayListenBookInfoList()?.trackInfoBean?.lrc_url)
        ) {
            cdLayout(false)
        } else {
            // cdLayout(true) and the title are applied before the request finishes, and onError
            // does nothing, so a failed request leaves them as set.
            cdLayout(true)
            lyricText.text = ListenBookController.getCurrentPlayListenBookInfoList()?.audioName
            CoreCommonVm().commonJsonGetVM(ListenBookController.getCurrentPlayListenBookInfoList()?.trackInfoBean?.lrc_url!!, object : NetJavaListener<JsonObject> {
                override fun onSuccess(jsonObject: JsonObject) {
                    if (jsonObject.has("retcode")) {
                        val retcode = jsonObject.get("retcode").asString
                        // Only a retcode of SUCC leads to parsing; any other reply is ignored.
                        if (TextUtils.equals(retcode, "SUCC")) {
                            val lyricInfo = GsonUtil.parseJsonObject(jsonObject, LyricInfo::class.java)
                            initLyricLayout(lyricRL, lyricInfo)
                        }
                    }
                }

                override fun onError(throwable: Throwable) {
                }
            })
        }
    }
}
