/*
 * Shows a report's student pictures and videos as a RecyclerView list of covers, and opens a
 * full-screen viewer when an item is tapped. setPicVideoFiles replaces the shown list and rebuilds
 * imageUrls, the ordered URLs of the picture items (type 0). Every picture tap passes imageUrls to
 * the preview screen together with the tapped picture's index among them. A tap on any other type
 * goes to the media player, carrying the download flag and page given to the constructor. getItems
 * hands out the same list the adapter displays.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.audio.StudentMediaPlayerActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.PrimaryMediaPlayerActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryPreviewImgActivity;
import com.Vellavio.mobile.homework.primary.bean.PersonReportDetailBean;
import com.Vellavio.mobile.homework.primary.util.TimeFormatUtils;
import com.bumptech.glide.Glide;
import com.sybelio.library.audioplayer1.AudioPlayManager;

import java.util.ArrayList;
import java.util.List;

public class DayPicVideoListAdapter extends RecyclerView.Adapter<DayPicVideoListAdapter.MyViewHolder> implements DataListProvider {

    private Context context;
    private List<PersonReportDetailBean.DataBean.StudentPicVideoFilesBean> picVideoFiles;

    /**
     * Passed unchanged to the media player as its download page; the preview screen only receives
     * needDownload.
     */
    private int needDownloadPage;
    /**
     * Sent to both the preview screen and the media player to tell them whether to offer
     * downloading.
     */
    private boolean needDownload;

    public DayPicVideoListAdapter(Context context, boolean needDownload, int needDownloadPage) {
        this.context = context;
        this.needDownload = needDownload;
        this.needDownloadPage = needDownloadPage;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so getItems and later binds see
     * any change the caller makes to it. imageUrls is rebuilt in list order with only the type-0
     * URLs: types [0,1,0] with urls a, b, c give [a, c].
     */
    public void setPicVideoFiles(List<PersonReportDetailBean.DataBean.StudentPicVideoFilesBean> picVideoFiles) {
        this.picVideoFiles = picVideoFiles;
        notifyDataSetChanged();
        if (imageUrls != null) {
            imageUrls.clear();
            for (PersonReportDetailBean.DataBean.StudentPicVideoFilesBean imgUrl : picVideoFiles) {
                if (imgUrl.type == 0) {
                    imageUrls.add(imgUrl.url);
                }
            }
        }
    }

    /**
     * Declared below the setter but created along with the adapter, so it already exists on the
     * first setPicVideoFiles call; this one instance is handed to every preview intent.
     */
    private List<String> imageUrls = new ArrayList<>();

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return picVideoFiles == null ? 0 : picVideoFiles.size();
    }

    public MyViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_report_list, parent, false);
        return new MyViewHolder(view);
    }

    public void bindItemViewHolder(MyViewHolder holder, final int position) {
        if (picVideoFiles != null) {
            // Type 0 is drawn as a plain picture, and any other type gets the dark cover, the play
            // icon and a formatted duration. Cover and icon visibility are set in both branches so
            // a recycled holder does not keep the other kind's look.
            if (picVideoFiles.get(position).type == 0) {
                holder.coverBackground.setVisibility(View.GONE);
                holder.videoIcon.setVisibility(View.GONE);
                Glide.with(context).load(picVideoFiles.get(position).url)
                        .placeholder(R.drawable.primary_image_btn)
                        .error(R.drawable.primary_image_btn).into(holder.coverImage);
            } else {
                holder.coverBackground.setVisibility(View.VISIBLE);
                holder.videoIcon.setVisibility(View.VISIBLE);
                holder.videoTime.setText(TimeFormatUtils.formatDuration(picVideoFiles.get(position).duration));
                Glide.with(context).load(picVideoFiles.get(position).url)
                        .placeholder(R.drawable.primary_image_btn)
                        .error(R.drawable.primary_image_btn).into(holder.coverImage);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any audio that is playing is stopped before a viewer is opened.
                    AudioPlayManager.getInstance().stopAllAudio();
                    if (picVideoFiles.get(position).type == 0) {
                        Intent previewImgIntent = new Intent(context, PrimaryPreviewImgActivity.class);
                        // The cast holds because imageUrls is only ever the ArrayList created at
                        // its declaration.
                        previewImgIntent.putStringArrayListExtra(PrimaryPreviewImgActivity.KEY_IMG_URL, (ArrayList) imageUrls);
                        // Index of the tapped picture within imageUrls, found by counting the
                        // pictures before it: types [1,0,1,0] tapped at position 3 give 1, which
                        // points at the second URL.
                        int imgIndex = 0;
                        for (int i = 0; i < position; i++) {
                            if (picVideoFiles.get(i).type == 0) {
                                imgIndex++;
                            }
                        }
                        previewImgIntent.putExtra(PrimaryPreviewImgActivity.KEY_IMG_INDEX, imgIndex);
                        previewImgIntent.putExtra(PrimaryPreviewImgActivity.KEY_SHOW_DOWNLOAD, needDownload);
                        context.startActivity(previewImgIntent);
                    } else {
                        // The player takes its URLs as a JSON-style array, so the single URL is
                        // wrapped: a.mp4 becomes ["a.mp4"].
                        String mediaUrl = "[\"" + picVideoFiles.get(position).url + "\"]";
                        Intent intent = new Intent(context, PrimaryMediaPlayerActivity.class);
                        intent.putExtra(StudentMediaPlayerActivity.KEY_SHOW_FULL_SCREEN, true);
                        intent.putExtra(StudentMediaPlayerActivity.KEY_PLAT_SEEK_BAR, true);
                        intent.putExtra(StudentMediaPlayerActivity.KEY_PLAY_URL, mediaUrl);
                        intent.putExtra(StudentMediaPlayerActivity.KEY_PLAY_ORIENTATION, 1);
                        intent.putExtra(StudentMediaPlayerActivity.KEY_NEED_DOWNLOAD, needDownload);
                        intent.putExtra(StudentMediaPlayerActivity.KEY_NEED_DOWNLOAD_PAGE, needDownloadPage);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage;
        public View coverBackground;
        public View videoIcon;
        public TextView videoTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.coverImg);
            coverBackground = itemView.findViewById(R.id.coverBg);
            videoIcon = itemView.findViewById(R.id.coverVideo);
            videoTime = itemView.findViewById(R.id.coverVideoTime);
        }
    }

    /**
     * Returns the live list given to setPicVideoFiles, or null before the first call.
     */
    @Override
    public List getItems() {
        return picVideoFiles;
    }
}
