/*
 * Holds one keypad cell's text view and delete icon, looking them up once when the holder is
 * created so every bind can reuse them.
 */
package diyi.book.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import diyi.book.R

class DyKeyBoardViewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var tv: TextView? = null
    var del: ImageView? = null

    init {
        tv = itemView.findViewById(R.id.keyboard_tv)
        del = itemView.findViewById(R.id.key_del)
    }

}
