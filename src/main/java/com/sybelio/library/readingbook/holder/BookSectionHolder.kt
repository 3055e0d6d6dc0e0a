/*
 * Binds one section row in a catalog list, coloring it by selection and lock state. A click sends
 * the same event id as a chapter row, with the section's parent as chapterId and its own id as
 * sectionId.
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

class BookSectionHolder(view: View) : RecyclerView.ViewHolder(view) {

    val section_title: TextView = view.findViewById(R.id.section_title)

    fun setSectionTitle(item: BookViewItem) {
        section_title.text = item.name
        section_title.setTextColor(Color.parseColor("#FF5F5A47"))
        if (item.isSelect) {
            section_title.setTextColor(Color.parseColor("#FF2EAAF7"))
        }
        if (item.isLock) {
            section_title.setTextColor(Color.parseColor("#FFACABA1"))
        }
        // The listener is cleared before the check so a recycled row never keeps an earlier item's
        // handler; unlike chapter rows, clickAble is not consulted here.
        section_title.setOnClickListener(null)
        if (!item.isLock && !item.isSelect) {
            section_title.setOnClickListener {
                try {
                    val mJson = JSONObject()
                    // The parent id is sent as chapterId, so the receiver gets both the chapter
                    // and the section that was chosen.
                    mJson.put("chapterId", item.parentId)
                    mJson.put("sectionId", item.id)
                    mJson.put("name_index", item.nameIndex)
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
        }
    }
}
