/*
 * Binds a nullable list of voice-file beans to rows that each hold an EPCustomAudioPlayer. Each
 * row shows the bean's url, its formatted duration, a delete flag and a confirm/reject flag. The
 * list comes in through a constructor or refreshData. The two flags apply to the whole adapter and
 * are read at bind time, so a change reaches only rows bound afterwards. A row's delete tap is
 * forwarded to the registered OnAudioClickListener as a row position, and play and pause events
 * are ignored.
 */
package com.sybelio.expandhomework.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sybelio.expandhomework.R
import com.sybelio.expandhomework.bean.TaskDataBean
import com.sybelio.expandhomework.helper.DurationFormatter
import com.sybelio.expandhomework.view.EPCustomAudioPlayer
import com.sybelio.expandhomework.view.MaxLayout

class EPAudioListAdapter : RecyclerView.Adapter<EPAudioListAdapter.HabitAudioListHolder> {
    private var mContext: Context? = null
    private var mData: ArrayList<TaskDataBean.VoiceFileBean>? = null
    private var audioClick: OnAudioClickListener? = null
    /**
     * Passed to every row's player as its delete flag; only the three-argument constructor sets it
     * to anything but true.
     */
    private var mShowDelete = true
    /**
     * When false, every row gets false as the fourth setInfoFull argument in place of the bean's
     * confirmReject value.
     */
    private var isShowConfirmReject = true

    constructor(content: Context, data: ArrayList<TaskDataBean.VoiceFileBean>?) {
        mContext = content
        mData = data
    }

    constructor(
        content: Context,
        data: ArrayList<TaskDataBean.VoiceFileBean>?,
        showDelete: Boolean,
    ) : this(content, data) {
        mShowDelete = showDelete
    }

    fun setShowConfirmReject(isShow: Boolean) {
        isShowConfirmReject = isShow
    }

    /**
     * Keeps the given list reference and rebinds every row; passing null makes the adapter show
     * zero rows.
     */
    fun refreshData(data: ArrayList<TaskDataBean.VoiceFileBean>?) {
        mData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HabitAudioListHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.ep_view_voice_item_layout, parent, false)
        return HabitAudioListHolder(view)
    }

    override fun getItemCount(): Int {
        return if (mData != null) mData!!.size else 0
    }

    fun setAudioClickListener(audioClick: OnAudioClickListener) {
        this.audioClick = audioClick
    }

    override fun onBindViewHolder(holder: HabitAudioListHolder, position: Int) {
        val bean = mData!![position]
        if (bean != null) {
            // Both branches pass the same url, duration and delete flag; they differ only in the
            // confirm/reject argument.
            if (isShowConfirmReject) {
                holder.mAudioItem.setInfoFull(
                    bean.url,
                    DurationFormatter.formatDuration(bean.duration.toLong()),
                    mShowDelete,
                    bean.confirmReject
                )
            } else {
                holder.mAudioItem.setInfoFull(
                    bean.url,
                    DurationFormatter.formatDuration(bean.duration.toLong()),
                    mShowDelete,
                    false
                )
            }
            // The player's key argument is ignored; the listener gets the position this row had
            // when it was bound, and nothing happens if no listener is set.
            holder.mAudioItem.setAudioClickWithDelete(object : EPCustomAudioPlayer.AudioActionListener {
                override fun onDeleteClick(view: View, mKey: String) {
                    if (audioClick != null) {
                        audioClick!!.onDeleteClick(position)
                    }
                }

                override fun onPlay(view: View, mKey: String) {}
                override fun onPause(view: View, mKey: String) {}
            }, false)
        }
    }

    inner class HabitAudioListHolder(val view: View) : RecyclerView.ViewHolder(
        view
    ) {
        var maxLayout: MaxLayout = view.findViewById(R.id.voiceLayout)
        var mAudioItem: EPCustomAudioPlayer = view.findViewById(R.id.answer_voice)

    }

    /**
     * Implemented by the owner to remove the voice file at the given row position.
     */
    interface OnAudioClickListener {
        fun onDeleteClick(position: Int)
    }
}
