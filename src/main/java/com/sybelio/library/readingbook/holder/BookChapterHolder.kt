/*
 * Binds one chapter row in a catalog list by showing its name, coloring it by selection and lock
 * state, and attaching a click handler. A click posts a JSON payload through EventCenterManager.
 * The holder is reused across rows, so every bind resets the color and either installs or clears
 * the listener.
 */
package com.sybelio.library.readingbook.holder

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sybelio.library.readingbook.R
import com.sybelio.library.readingbook.bean.BookViewItem
import com.sybelio.manager.EventCenterManager

import org.json.JSONObject

class BookChapterHolder(view: View) : RecyclerView.ViewHolder(view) {

    val chapter_title: TextView = view.findViewById(R.id.chapter_title)
    /**
     * Set at the start of each bind and read when the row is clicked, so it always holds the id of
     * the last item bound.
     */
    lateinit var mChapterId: String

    fun setChapterTitle(item: BookViewItem) {
        mChapterId = item.id
        chapter_title.text = item.name
        // The default color is reapplied on every bind so a recycled row does not keep an earlier
        // color; lock is checked after select, so a locked item gets the lock color even when
        // selected.
        chapter_title.setTextColor(Color.parseColor("#FF5F5A47"))
        if (item.isSelect) {
            chapter_title.setTextColor(Color.parseColor("#FF2EAAF7"))
        }
        if (item.isLock) {
            chapter_title.setTextColor(Color.parseColor("#FFACABA1"))
        }
        // A row is clickable only when it is unlocked, has clickAble true and is not already
        // selected; any other case drops to the else branch.
        if (!item.isLock && item.clickAble && !item.isSelect) {
            chapter_title.setOnClickListener {
                try {
                    val mJson = JSONObject()
                    mJson.put("chapterId", mChapterId)
                    mJson.put("name_index", item.nameIndex)
                    mJson.put("sectionId", "")
                    EventCenterManager.synSendEvent(
                        EventCenterManager.EventMessage(
                            202005071,
                            mJson
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()

                }
            }
        } else {
            // Clears a listener that a recycled holder may still carry from an earlier clickable
            // row.
            chapter_title.setOnClickListener(null)
        }
    }
}
