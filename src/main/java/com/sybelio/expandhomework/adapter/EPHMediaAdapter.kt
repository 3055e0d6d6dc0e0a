/*
 * Shows picture and video thumbnails as 77dp square cells, where mediaType 0 means picture and any
 * other value means video. Tapping a picture opens a router-based image viewer over all the
 * pictures in the list, starting at the tapped one. Tapping a video opens a video viewer for its
 * uploaded URL. Remove taps only notify the OnMediaActionListener with the bound position, and the
 * list changes only through setDataList, which refills the same ArrayList the caller passed in.
 */
package com.sybelio.expandhomework.adapter

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sybelio.expandhomework.R
import com.sybelio.expandhomework.bean.MediaItem
import com.sybelio.expandhomework.helper.DurationFormatter
import com.sybelio.library.router.YQRouter
import com.sybelio.utils.GsonUtils
import com.sybelio.utils.Utils

class EPHMediaAdapter(
    val context: Context,
    val listData: ArrayList<MediaItem>,
) : RecyclerView.Adapter<EPHMediaAdapter.RecyMediaViewHolder>() {
    /**
     * Optional; when null, remove taps do nothing. The adapter never calls onItemClick.
     */
    var listener: OnMediaActionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyMediaViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.ep_item_custom_hw_pic_recy, parent, false)
        return RecyMediaViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(viewHolder: RecyMediaViewHolder, position: Int) {
        val mediaItem = listData[position]
        if (mediaItem.mediaType == 0) {
            //图片
            viewHolder.mPicLayout.visibility = View.VISIBLE
            viewHolder.mVideoLayout.visibility = View.GONE
            // A failed load shows a plain fill drawable instead of the picture.
            Glide.with(context)
                .load(mediaItem.localPath)
                .error(R.drawable.ep_rect_eeeeee_fill_drawable)
                .into(viewHolder.mMedia)
        } else {
            //视频
            viewHolder.mPicLayout.visibility = View.GONE
            viewHolder.mVideoLayout.visibility = View.VISIBLE
            // The video cover comes from coverImg, while a picture is loaded from its local path.
            viewHolder.mVideoDuration.text = DurationFormatter.formatDuration(mediaItem.timeLength)
            Glide.with(context)
                .load(mediaItem.coverImg)
                .error(R.drawable.habit_video_default_cover)
                .into(viewHolder.mVideoCover)
        }
        viewHolder.mPicLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Only picture paths are collected, so the index counts pictures, not items. For
                // example, with items [video, picA, picB], tapping picB gives the list [picA,
                // picB] and index 1; if two pictures share a path, indexOf returns the first.
                val list: ArrayList<String> = ArrayList<String>()
                for (media in listData) {
                    if (media.mediaType == 0) {
                        list.add(media.localPath)
                    }
                }
                //自定义大图查看
                YQRouter.getIntance()
                    .build(
                        "custom/custom_check_img?urls=" + GsonUtils.getGsson()
                            .toJson(list) + "&index=" + list.indexOf(mediaItem.localPath) + "&supportDownload=false"
                    )
                    .navigation(context)
            }
        })
        viewHolder.mVideoLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Log.i("EP_TAG", "点击预览视频 " + GsonUtils.getGsson().toJson(mediaItem))
                // The uploaded URL, not the local path, is Uri-encoded so that its own ? and &
                // characters stay inside the url parameter of the route.
                YQRouter.getIntance().build(
                    "custom/custom_check_video?url=" + Uri.encode(
                        mediaItem.upLoadUrl
                    ) + "&supportDownload=false&orientation=1"
                ).navigation(context)
            }
        })
        viewHolder.mDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener?.onPictureRemove(position)
            }
        })
        viewHolder.mVideoDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener?.onVideoRemove(position)
            }
        })
        // Every cell is forced to 77dp by 77dp; when params already exist, the width is copied
        // from the newly set height.
        var layoutParams = viewHolder.rootView.layoutParams
        // A view without layout params gets fresh ones of the same size.
        if (layoutParams == null) {
            layoutParams = ViewGroup.LayoutParams(
                Utils.dip2px(77f),
                Utils.dip2px(77f)
            )
        } else {
            layoutParams.height = Utils.dip2px(77f)
            layoutParams.width = layoutParams.height
        }
        viewHolder.rootView.layoutParams = layoutParams
    }

    /**
     * Clears and refills the list object that came from the constructor, so the caller's list
     * changes too; passing listData itself would leave it empty, because clear runs before addAll.
     */
    fun setDataList(mMediaList: ArrayList<MediaItem>) {
        listData.clear()
        listData.addAll(mMediaList)
        notifyDataSetChanged()
    }


    inner class RecyMediaViewHolder(val view: View) : RecyclerView.ViewHolder(
        view
    ) {
        var mMedia: ImageView = view.findViewById(R.id.mMediaImg)
        var mDelete: ImageView = view.findViewById(R.id.mDeleteImg)
        var rootView: View = view.findViewById(R.id.rootView)
        var mVideoLayout: View = view.findViewById(R.id.mVideoLayout)
        var mPicLayout: View = view.findViewById(R.id.mImgLayout)
        var mVideoCover: ImageView = view.findViewById(R.id.mVideoCover)
        var mVideoDelete: ImageView = view.findViewById(R.id.mVideoDelete)
        var mVideoDuration: TextView = view.findViewById(R.id.mVideoDuration)

    }

    /**
     * Positions are the ones each row had when it was bound.
     */
    interface OnMediaActionListener {
        fun onItemClick(position: Int)
        fun onPictureRemove(position: Int)
        fun onVideoRemove(position: Int)
    }
}
