/*
 * Fills the catalog header with a book's name, author, word count and rounded cover image, and
 * wires its close button. Glide loads either a bundled default cover or the remote cover URL. The
 * close button sends an event without a payload.
 */
package com.sybelio.library.readingbook.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.sybelio.library.readingbook.R
import com.sybelio.library.readingbook.bean.BookTitleItem
import com.sybelio.library.readingbook.utils.RoundedCornersTransform
import com.sybelio.manager.EventCenterManager
import com.sybelio.utils.ContextProvider
import com.sybelio.utils.Utils

class BookTitleHolder(view: View) : RecyclerView.ViewHolder(view) {

    val book_cover: ImageView = view.findViewById(R.id.book_cover)
    val book_title: TextView = view.findViewById(R.id.book_title)
    val book_writer: TextView = view.findViewById(R.id.book_writer)
    val book_words_count: TextView = view.findViewById(R.id.book_words_count)
    /**
     * Declared var, unlike the other views, but it is assigned only here.
     */
    var closeBtn: ImageView = view.findViewById(R.id.close_catalog)

    fun setTitleInfo(bookTitle: BookTitleItem) {
        book_title.text = bookTitle.bookName
        // Author and word count are shown with fixed Chinese label prefixes before the values.
        book_writer.text = "作者：${bookTitle.author}"
        book_words_count.text = "字数：${bookTitle.totalWords}"

        // An empty cover URL uses the bundled default drawable with a 4dp corner radius. A remote
        // cover uses a 12dp radius.
        if (Utils.isStringEmpty(bookTitle.coverPic)) {
            // Uses the application context, so the load follows the application lifecycle rather
            // than an activity's.
            Glide.with(ContextProvider.getApplicationContext())
                .load(R.drawable.reading_cover_default)
                .transform(
                    //使用RoundedCornersTransform类来转为圆角矩形
                    RoundedCornersTransform(
                        Utils.dip2px(4F) * 1F,
                        true,
                        true,
                        true,
                        true
                    )
                )
                .into(book_cover)
        } else {
            // The placeholder is shown while the remote cover is loading.
            Glide.with(ContextProvider.getApplicationContext())
                .load(bookTitle.coverPic)
                .placeholder(R.drawable.reading_cover_error)
                .transform(
                    //使用RoundedCornersTransform类来转为圆角矩形
                    RoundedCornersTransform(
                        Utils.dip2px(12F) * 1F,
                        true,
                        true,
                        true,
                        true
                    )
                )
                .into(book_cover)
        }
        // The listener is set again on every bind, so a recycled header keeps exactly one handler.
        closeBtn.setOnClickListener {
            EventCenterManager.synSendEvent(
                EventCenterManager.EventMessage(
                    20200122

                )
            )
        }

    }


}
