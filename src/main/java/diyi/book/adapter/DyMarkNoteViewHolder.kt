/*
 * Binds one note row. It joins the words of every area entry into a quote line and shows the
 * user's note text. Delete, edit and whole-row taps go to the listener with the row position and
 * bean.
 */
package diyi.book.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import diyi.book.R
import diyi.book.bean.MarkNoteBean
import diyi.book.callback.MarkNoteActionListener

class DyMarkNoteViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var yinYong: TextView? = null
    private var contentTv: TextView? = null
    private var delTv: TextView? = null
    private var editTv: TextView? = null

    init {
        yinYong = itemView.findViewById(R.id.yinyong)
        contentTv = itemView.findViewById(R.id.contentTv)
        delTv = itemView.findViewById(R.id.delTv)
        editTv = itemView.findViewById(R.id.editTv)
    }

    fun bind(position: Int, bean: MarkNoteBean, listener: MarkNoteActionListener) {
        val sb = StringBuilder()
        // Entries with empty words are skipped, and a null area list leaves the line as just the
        // prefix.
        yinYong?.let {
            if (bean.area_info != null) {
                for (c in bean.area_info) {
                    if (!TextUtils.isEmpty(c.words))
                        sb.append(c.words)
                }
            }
            it.text = "引用: $sb"
        }
        contentTv?.text = bean.user_note

        delTv?.setOnClickListener {
            // The position is the one captured at bind time, so it goes stale if rows move without
            // a rebind.
            listener.del(position, bean)
        }

        editTv?.setOnClickListener {
            // Edit also receives the joined quote text, taken from the same builder used for the
            // label.
            listener.edit(position, bean, sb.toString())
        }

        itemView.setOnClickListener {
            listener.onItemClick(position, bean)
        }
    }
}
