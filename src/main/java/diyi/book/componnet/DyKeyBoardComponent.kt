/*
 * Shows a three-column numeric keypad and turns grid positions into InputListener calls for
 * digits, delete and completion. Dismissing, by the last key or by back, notifies the listener,
 * removes the component and resumes playback.
 */
package diyi.book.componnet

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import diyi.book.R
import diyi.book.adapter.DyKeyBooardAdapter
import diyi.book.callback.InputListener
import diyi.book.callback.ItemClickListener

class DyKeyBoardComponent(contexr: Context, var listener: InputListener?) : DyBaseComponent(contexr), ItemClickListener {
    private var mRecycleView: RecyclerView? = null
    override fun getLayoutId(): Int {
        return R.layout.dy_keyboard_layout
    }

    override fun initView(view: View) {
        val mAdapter = DyKeyBooardAdapter(this)
        mRecycleView = view.findViewById(R.id.mRecycleView)
        val mLayoutManager = GridLayoutManager(mRecycleView!!.context, 3)
        mRecycleView!!.layoutManager = mLayoutManager
        mRecycleView!!.adapter = mAdapter
    }

    override fun release() {
        super.release()
        // Dropping the listener makes later key presses and dismissals skip notification.
        listener = null
    }

    override fun onBackPressed(): Boolean {
        dismissConponent()
        return false
    }

    fun dismissConponent() {
        if (listener != null) {
            listener!!.inputComplete()
        }
        mController.dismissComponent(this)
        mController.resumePlayback()
    }

    override fun onItemClick(position: Int) {
        // Positions 0 to 8 map to digits 1 to 9, 9 deletes, 10 enters 0 and 11 closes the
        // keyboard; any other position is ignored.
        if (position >= 0 && position <= 8) {
            if (listener != null) {
                listener!!.onItemClick(position + 1)
            }
        } else if (position == 9) {
            if (listener != null) {
                listener!!.delect()
            }
        } else if (position == 10) {
            if (listener != null) {
                listener!!.onItemClick(0)
            }
        } else if (position == 11) {
            dismissConponent()
        }
    }
}
