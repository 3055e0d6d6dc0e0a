/*
 * Drives a RecyclerView catalogue in which position 0 is always a title row bound from mBookTitle
 * and each later position p shows mBookInfos[p - 1]. getItemViewType picks each row's type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder checks the holder's class
 * before binding. mBookTitle must be assigned before position 0 is first bound, or the lateinit
 * access throws.
 */
package com.sybelio.library.readingbook.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sybelio.library.readingbook.R
import com.sybelio.library.readingbook.bean.BookTitleItem
import com.sybelio.library.readingbook.bean.BookViewItem
import com.sybelio.library.readingbook.holder.BookChapterHolder
import com.sybelio.library.readingbook.holder.BookMissionHolder
import com.sybelio.library.readingbook.holder.BookSectionHolder
import com.sybelio.library.readingbook.holder.BookTitleHolder
import com.sybelio.library.readingbook.holder.EndHolder

class BookInfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    var mBookInfos = ArrayList<BookViewItem>()
    private var mContext: Context
    lateinit var mBookTitle: BookTitleItem

    companion object {
        const val TITLE_TYPE = 1
        const val MISSION_TYPE = 2
        const val CHAPTER_TYPE = 3
        const val SECTION_TYPE = 4
        /**
         * MISSION_TYPE, CHAPTER_TYPE and SECTION_TYPE are the values expected in
         * BookViewItem.itemType; END_TYPE is returned for positions past the list.
         */
        const val END_TYPE = -1
    }

    constructor(context: Context) {
        mContext = context
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TITLE_TYPE) {
            val headrView = LayoutInflater.from(mContext).inflate(R.layout.layout_book_header, null, false)
            return BookTitleHolder(headrView)
        } else if (viewType == MISSION_TYPE) {
            val headrView = LayoutInflater.from(mContext).inflate(R.layout.layout_book_mission, null, false)
            return BookMissionHolder(headrView)
        } else if (viewType == CHAPTER_TYPE) {
            val headrView = LayoutInflater.from(mContext).inflate(R.layout.layout_book_chapter, null, false)
            return BookChapterHolder(headrView)
        } else if (viewType == SECTION_TYPE) {
            val headrView = LayoutInflater.from(mContext).inflate(R.layout.layout_book_section, null, false)
            return BookSectionHolder(headrView)
        } else {
            val headrView = LayoutInflater.from(mContext).inflate(R.layout.layout_book_end, null, false)
            return EndHolder(headrView)
        }
    }

    override fun getItemCount(): Int {
        // The extra one is only for the title row: with items [a, b] the count is 3, and positions
        // 1 and 2 show a and b.
        return mBookInfos.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            if (holder is BookTitleHolder) {
                holder.setTitleInfo(mBookTitle)
            }
        } else if (position > 0 && (mBookInfos.size > (position - 1))) {
            val viewItem = mBookInfos[position - 1]
            if (holder is BookMissionHolder) {
                // Mission rows only need the item's name, while chapter and section holders
                // receive the whole item.
                holder.setMissionTitle(viewItem.name)
            } else if (holder is BookChapterHolder) {
                holder.setChapterTitle(viewItem)
            } else if (holder is BookSectionHolder) {
                holder.setSectionTitle(viewItem)
            } else if (holder is EndHolder) {

            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return TITLE_TYPE
        } else if (position > 0 && (mBookInfos.size > (position - 1))) {
            // An item's own itemType chooses its layout, so a value other than the four known
            // types gets the end layout.
            return mBookInfos[position - 1].itemType
        } else {
            return END_TYPE
        }
    }

    override fun getItemId(position: Int): Long {
        // Ids are just positions, so they shift whenever rows are inserted or removed.
        return position.toLong()
    }

}
