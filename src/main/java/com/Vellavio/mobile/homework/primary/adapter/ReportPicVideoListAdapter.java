/*
 * Shows the pictures and videos attached to a habit task report as a RecyclerView list and opens
 * the matching viewer when an item is tapped. setPicVideoFiles must be called before anything is
 * bound, because it stores the item list and also rebuilds picUrls, a list of picture URLs only.
 * The click handler uses picUrls to locate the tapped item. Tapping first stops all audio through
 * AudioPlayManager. A picture opens the image preview with every picture URL and the right start
 * index. A video opens the media player with only its own URL. needDownload is passed to both
 * screens, but needDownloadPage only reaches the player.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.audio.StudentMediaPlayerActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.PrimaryMediaPlayerActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryPreviewImgActivity;
import com.Vellavio.mobile.homework.primary.bean.HabitTaskDetailBean;
import com.Vellavio.mobile.homework.primary.util.TimeFormatUtils;
import com.bumptech.glide.Glide;
import com.sybelio.library.audioplayer1.AudioPlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * getItems, from DataListProvider, exposes the same list that getItemCount counts.
 */
public class ReportPicVideoListAdapter extends RecyclerView.Adapter implements DataListProvider {
    private Context context;
    private List<HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean> picVideoFiles;
    /**
     * Holds the type 0 entries of picVideoFiles, in list order, as the image preview's page list.
     * It is created here as an ArrayList, which the click handler relies on when it casts it for
     * putStringArrayListExtra.
     */
    private List<String> picUrls = new ArrayList<>();
    private int selectedPosition = -1;
    private boolean needDownload;
    /**
     * Sent only to the video player, under KEY_NEED_DOWNLOAD_PAGE.
     */
    private int needDownloadPage;

    /**
     * The adapter keeps a reference to the caller's list, so later changes to it show up without a
     * call here. Click handlers read picUrls when tapped, so rebuilding it after
     * notifyDataSetChanged still gives them the new list.
     */
    public void setPicVideoFiles(List<HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean> videoFiles) {
        picVideoFiles = videoFiles;
        notifyDataSetChanged();
        if (picUrls != null) {
            picUrls.clear();
            for (HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean pf :
                    videoFiles) {
                if (pf.type == 0) {
                    picUrls.add(pf.url);
                }
            }
        }
    }

    public ReportPicVideoListAdapter(Context context) {
        this.context = context;
    }

    /**
     * needDownload controls whether both viewers offer a download. position is stored as
     * needDownloadPage for the player only.
     */
    public ReportPicVideoListAdapter(Context context, boolean needDownload, int position) {
        this.context = context;
        this.needDownload = needDownload;
        this.needDownloadPage = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed in the position slot and ignored, because every row uses the same
        // layout.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return picVideoFiles == null ? 0 : picVideoFiles.size();
    }

    @Override
    public List getItems() {
        return picVideoFiles;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        View coverBackground;
        View videoIcon;
        TextView videoTimeText;

        public MyViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.coverImg);
            coverBackground = itemView.findViewById(R.id.coverBg);
            videoIcon = itemView.findViewById(R.id.coverVideo);
            videoTimeText = itemView.findViewById(R.id.coverVideoTime);
        }
    }

    /**
     * Inflates with the parent for layout params but does not attach, as RecyclerView requires.
     */
    public MyViewHolder createItemViewHolder(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_item_report_list, parent, false);
        return new MyViewHolder(itemView);
    }

    public void bindItem(MyViewHolder holder, final int position) {
        if (picVideoFiles != null) {
            // type 0 is a picture, anything else is a video
            if (picVideoFiles.get(position).type == 0) {
                holder.coverBackground.setVisibility(View.GONE);
                holder.videoIcon.setVisibility(View.GONE);
                holder.videoTimeText.setVisibility(View.GONE);
                Glide.with(context).load(picVideoFiles.get(position).url)
                        .placeholder(R.drawable.primary_image_btn).error(R.drawable.primary_image_btn)
                        .into(holder.coverImage);
            } else {
                // Videos show a dark cover, a play icon and a formatted duration on top of the
                // thumbnail. The picture branch hides these because holders are reused.
                holder.coverBackground.setVisibility(View.VISIBLE);
                holder.videoIcon.setVisibility(View.VISIBLE);
                holder.videoTimeText.setVisibility(View.VISIBLE);
                holder.videoTimeText.setText(TimeFormatUtils.formatDuration(picVideoFiles.get(position).duration));
                Glide.with(context)
                        .load(picVideoFiles.get(position).url)
                        .placeholder(R.drawable.primary_image_btn)
                        .error(R.drawable.primary_image_btn)
                        .into(holder.coverImage);
            }
            // The listener captures this bind's position. A rebind after the data changes installs
            // a new listener, so each click sees the current index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioPlayManager.getInstance().stopAllAudio();
                    if (picVideoFiles.get(position).type == 0) {
                        Intent previewImgIntent = new Intent(context, PrimaryPreviewImgActivity.class);
                        previewImgIntent.putStringArrayListExtra(PrimaryPreviewImgActivity.KEY_IMG_URL, (ArrayList<String>) picUrls);
                        // picUrls holds only pictures, so count the pictures before this item.
                        int imgIndex = 0;
                        // Example: types [0, 1, 0, 0] give picUrls [u0, u2, u3]. A tap at position
                        // 3 counts positions 0 and 2, so imgIndex is 2 and the preview opens on
                        // u3.
                        for (int i = 0; i < position; i++) {
                            if (picVideoFiles.get(i).type == 0) {
                                imgIndex++;
                            }
                        }
                        previewImgIntent.putExtra(PrimaryPreviewImgActivity.KEY_IMG_INDEX, imgIndex);
                        previewImgIntent.putExtra(PrimaryPreviewImgActivity.KEY_SHOW_DOWNLOAD, needDownload);
                        context.startActivity(previewImgIntent);
                    } else {
                        String url = "[";
                        url = url + "\"" + picVideoFiles.get(position).url + "\"]";
                        Intent videoIntent = new Intent(context, PrimaryMediaPlayerActivity.class);
                        videoIntent.putExtra(StudentMediaPlayerActivity.KEY_SHOW_FULL_SCREEN, true);
                        videoIntent.putExtra(StudentMediaPlayerActivity.KEY_PLAT_SEEK_BAR, true);
                        videoIntent.putExtra(StudentMediaPlayerActivity.KEY_PLAY_URL, url);
                        // Opens the player fixed to portrait with a seek bar and a full-screen
                        // control.
                        videoIntent.putExtra(StudentMediaPlayerActivity.KEY_PLAY_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        videoIntent.putExtra(StudentMediaPlayerActivity.KEY_NEED_DOWNLOAD, needDownload);
                        videoIntent.putExtra(StudentMediaPlayerActivity.KEY_NEED_DOWNLOAD_PAGE, needDownloadPage);
                        context.startActivity(videoIntent);
                    }
                }
            });
        }
    }
}
