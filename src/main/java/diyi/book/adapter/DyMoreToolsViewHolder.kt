/*
 * Binds one menu tool cell. The icon view gets a default and a pressed image URL, the title and
 * corner badge are filled from the bean, and a tap hands the bean to the menu listener.
 */
package diyi.book.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brirafen.tools.image.loadUrl
import com.brirafen.view.image.ImageStateView

import diyi.book.R
import diyi.book.callback.MenuSelectListener

import jalrorix.booksdk.bean.BookMagicInfo

class DyMoreToolsViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var moreIcon: ImageStateView? = null
    private var moreName: TextView? = null
    private var cornerIcon: ImageView? = null

    init {
        moreIcon = itemView.findViewById(R.id.moreIcon)
        moreName = itemView.findViewById(R.id.moreName)
        cornerIcon = itemView.findViewById(R.id.cornerIcon)
    }

    fun bind(position: Int, bean: BookMagicInfo.MenuListBean, listener: MenuSelectListener) {

        val sb = StringBuilder()
        sb.append(bean.press_icon).append(":::").append(bean.normal_icon)

        moreIcon?.let {
            // The pressed URL is set on whatever setDefaultUrl returns, and loadImage runs only
            // after both URLs are set; a null return skips the rest of the chain.
            it.setDefaultUrl(bean.icon)?.setPressedUrl(bean.highlighticon)?.loadImage()
        }

        moreName?.text = bean.title

        cornerIcon?.let {
            it.loadUrl(bean.corner_img2)
        }

        // Throttled click: the icon stays unclickable for 800 ms after each tap
        moreIcon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                moreIcon!!.isClickable = false
                // The re-enable runnable is posted on the view, so it runs on the UI thread once
                // the delay passes.
                moreIcon!!.postDelayed({ moreIcon!!.isClickable = true }, 800)
                listener.onMenuSelected(bean)
            }
        })
    }

}
