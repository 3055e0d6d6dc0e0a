/*
 * Adapter backed by one growing list: the shown methods only append pages, and each row loads the
 * cover file with Glide and shows the duration.
 */
package com.sybelio.library.takevideo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.sybelio.library.takevideo.R
import com.sybelio.library.takevideo.bean.VideoBean
import java.io.File
import java.util.Locale

/**
 * 本地视频列表：每项显示视频封面和时长（mm:ss）
 */
class VideoSelectAdapter(private val context: Context) : BaseAdapter() {

    private val mVideoList = ArrayList<VideoBean>()

    /**
     * 追加一页视频
     */
    fun addVideoList(videoList: List<VideoBean>) {
        mVideoList.addAll(videoList)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return mVideoList.size
    }

    override fun getItem(position: Int): VideoBean? {
        // Out-of-range positions give null here, while getItemId and getView index the list
        // directly and throw.
        return mVideoList.getOrNull(position)
    }

    override fun getItemId(position: Int): Long {
        return mVideoList[position].id
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Recycled rows are reused, and both the image and the text are set again for the new
        // position.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.select_video_item_layout, parent, false)
        val videoBean = mVideoList[position]
        val imageView = view.findViewById<ImageView>(R.id.videoSelectItemImage)
        Glide.with(context).load(File(videoBean.image)).centerCrop().into(imageView)
        // Duration is in milliseconds and truncated to whole seconds, then split into minutes and
        // seconds: 125,400 ms gives 125 s and shows 02:05.
        val seconds = videoBean.duration / 1000
        view.findViewById<TextView>(R.id.videoSelectItemDuration).text =
            String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60)
        return view
    }
}
