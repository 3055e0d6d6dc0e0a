/*
 * Keeps a JSON list of note beans and one pending edit note in WisdomBookPreferences, and opens
 * WriteNoteActivity to edit a note. saveEditNoteRouter moves the matching note out of the stored
 * list and into the edit slot before it launches the editor. saveNoteAdd appends a note and
 * empties that slot. getCurrentPageNoteList appends any leftover edit note back onto the list and
 * also empties the slot, so a note taken out for editing returns to the list by one of these two
 * paths.
 */
package diyi.book.activity

import com.brirafen.tools.utils.GsonUtil
import com.brirafen.tools.utils.GsonUtil.createGsonString

import diyi.book.bean.MarkNoteBean
import diyi.book.controller.DyMagicClickReadController
import diyi.book.preferences.WisdomBookPreferences

import java.util.ArrayList
import java.util.LinkedHashMap

object RouterWriteNoteSave {

    fun saveEditNoteRouter(markNoteBean: MarkNoteBean, mController: DyMagicClickReadController) {
        val reqMap: MutableMap<String, Any> = LinkedHashMap()
        // The rect list goes into the map only when its JSON string is non-null.
        val ocrInfoStr = createGsonString(markNoteBean.area_info)
        if (ocrInfoStr != null) {
            reqMap["note_area_rect"] = ocrInfoStr
        }
        // The quoted text is the words of every area rect joined in order with no separator, so
        // rects "ab" and "cd" give "abcd"; a null area_info leaves it empty, and the map gets the
        // StringBuilder itself.
        val yinyongText = StringBuilder()
        markNoteBean.area_info?.apply {
            for (rectInfo in this) {
                yinyongText.append(rectInfo.words)
            }
        }
        reqMap["yinyong_text"] = yinyongText
        reqMap["content_text"] = markNoteBean.user_note
        reqMap["book_id"] = mController.bookId
        reqMap["page_id"] = mController.currentPage.id
        reqMap["Thinking_page_name"] = mController.enginTypeName
        // A page with no section id is sent as "0", the same default getCurrentPageNoteList uses
        // when it filters.
        reqMap["section_id"] = mController.currentPage.sectionId ?: "0"
        // Runs before the editor opens, so the old copy is already out of the stored list and held
        // in the edit slot.
        saveNoteDel(markNoteBean)
        WriteNoteActivity.start(mController.context, reqMap)
    }


    private fun saveNoteDel(markNoteBean: MarkNoteBean) {
        val saveNote = WisdomBookPreferences.saveNoteList
        // With no stored list, nothing is removed and the edit slot is left as it was.
        if (saveNote.isNullOrEmpty()) {
            return
        }
        val noteList = GsonUtil.toList(saveNote, MarkNoteBean::class.java)
        var noteDel: MarkNoteBean? = null
        for (noteBean in noteList) {
            if (noteBean == null) {
                continue
            }

            // A note matches only when book, section, page, note text and kind all equal the given
            // bean's, and only the first match is removed.
            if (noteBean.bookid == markNoteBean.bookid && noteBean.section_id == markNoteBean.section_id && noteBean.page_id == markNoteBean.page_id && noteBean.user_note == markNoteBean.user_note && noteBean.kind == markNoteBean.kind) {
                noteDel = noteBean
                break
            }
        }
        if (noteDel != null) {
            noteList.remove(noteDel)
        }
        // The list is written back even when no note matched.
        val str = createGsonString(noteList)
        WisdomBookPreferences.saveNoteList = str
        val editStr = createGsonString(markNoteBean)
        WisdomBookPreferences.saveNoteEdit = editStr
    }


    fun saveNoteAdd(markNoteBean: MarkNoteBean) {
        val saveNote = WisdomBookPreferences.saveNoteList
        val str: String?
        str = if (saveNote.isNullOrEmpty()) {
            val list = ArrayList<MarkNoteBean>()
            list.add(markNoteBean)
            createGsonString(list)
        } else {
            val list = GsonUtil.toList(saveNote, MarkNoteBean::class.java)
            list.add(markNoteBean)
            createGsonString(list)
        }
        WisdomBookPreferences.saveNoteList = str
        // Emptying the slot stops getCurrentPageNoteList from adding the same note a second time.
        clearEditNote()
    }

    fun clearEditNote() {
        WisdomBookPreferences.saveNoteEdit = ""
    }

    fun getCurrentPageNoteList(mController: DyMagicClickReadController): List<MarkNoteBean> {
        val noteList = ArrayList<MarkNoteBean>()
        val bookId = mController.bookId
        // The section id is parsed with toInt, and a missing id counts as 0.
        val secId = (mController.currentPage.sectionId ?: "0").toInt()
        val layoutPageId = mController.currentPage.id
        val saveNote = WisdomBookPreferences.saveNoteList
        if (!(saveNote.isNullOrEmpty())) {
            val allNoteList = GsonUtil.toList(saveNote, MarkNoteBean::class.java)
            for (noteBean in allNoteList) {
                if (noteBean == null) {
                    continue
                }
                // Only notes of kind 1 on the current book, section and page are returned.
                if (noteBean.bookid == bookId && noteBean.section_id == secId && noteBean.page_id == layoutPageId && noteBean.kind == 1) {
                    noteList.add(noteBean)
                }
            }
        }
        val editNote = WisdomBookPreferences.saveNoteEdit
        // A leftover edit note is returned if it belongs to this page, and it is appended to the
        // stored list whatever page it is on, then the slot is emptied. If parsing throws, the
        // error is only printed and the slot stays set.
        if (!(editNote.isNullOrEmpty())) {
            try {
                val editNoteBean = GsonUtil.changeGsonToBean(editNote, MarkNoteBean::class.java)
                val allNoteList = GsonUtil.toList(WisdomBookPreferences.saveNoteList, MarkNoteBean::class.java)
                if (editNoteBean != null && editNoteBean.bookid == bookId && editNoteBean.section_id == secId && editNoteBean.page_id == layoutPageId && editNoteBean.kind == 1) {
                    noteList.add(editNoteBean)
                }
                allNoteList.add(editNoteBean)
                val str = createGsonString(allNoteList)
                WisdomBookPreferences.saveNoteList = str
                clearEditNote()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return noteList
    }

}
