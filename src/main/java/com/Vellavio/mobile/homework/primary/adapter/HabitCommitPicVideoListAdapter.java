/*
 * Lists a habit task's submitted pictures and videos, each with a delete button, and shows their
 * covers and opens a viewer on tap. The adapter does no deleting itself: the delete button reports
 * the item's position and type to the ItemActionListener set by the caller, and any change to the
 * list is left to that listener's code. Picture taps gather every type-0 URL for the preview
 * screen. Type-1 taps play the item's upload URL in the media player.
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
import com.Vellavio.mobile.homework.primary.bean.HabitTaskDetailBean;
import com.Vellavio.mobile.homework.primary.util.TimeFormatUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class HabitCommitPicVideoListAdapter extends RecyclerView.Adapter<HabitCommitPicVideoListAdapter.MyViewHolder> implements DataListProvider {

    private Context context;
    private List<HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean> picVideoFiles;
    /**
     * May stay null, and then delete taps do nothing.
     */
    private ItemActionListener actionListener;

    public void setActionListener(ItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public HabitCommitPicVideoListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, which is also what getItems returns.
     */
    public void setPicVideoFiles(List<HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean> picVideoFiles) {
        this.picVideoFiles = picVideoFiles;
        notifyDataSetChanged();
    }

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
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_habit_commit_list, parent, false);
        return new MyViewHolder(view);
    }

    public void bindItemViewHolder(MyViewHolder holder, final int position) {
        if (picVideoFiles != null) {
            // Pictures load their own url as the cover, while other types load coverUrl and show
            // their duration. All three overlay views are set in both branches because holders are
            // recycled between the two kinds.
            if (picVideoFiles.get(position).type == 0) {
                holder.coverBackground.setVisibility(View.GONE);
                holder.videoIcon.setVisibility(View.GONE);
                holder.videoTime.setVisibility(View.GONE);
                Glide.with(context).load(picVideoFiles.get(position).url).into(holder.coverImage);
            } else {
                holder.coverBackground.setVisibility(View.VISIBLE);
                holder.videoIcon.setVisibility(View.VISIBLE);
                holder.videoTime.setVisibility(View.VISIBLE);
                holder.videoTime.setText(TimeFormatUtils.formatDuration(picVideoFiles.get(position).duration));
                Glide.with(context).load(picVideoFiles.get(position).coverUrl).into(holder.coverImage);
            }

            /**
             * 删除按钮
             */
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        // Passes the bound position and the item's type; the adapter itself
                        // removes nothing.
                        actionListener.onItemAction(position, picVideoFiles.get(position).type);
                    }
                }
            });

            /**
             * 图片预览或视频播放
             */
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (picVideoFiles.get(position).type == 0) {
                        // Rebuilt from the current list on every tap, so it reflects items added
                        // or removed since binding.
                        ArrayList<String> localPaths = new ArrayList<>();
                        for (HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean picVideoFilesBean : picVideoFiles) {
                            if (picVideoFilesBean.type == 0) {
                                localPaths.add(picVideoFilesBean.url);
                            }
                        }
                        Intent previewImgIntent = new Intent(context, PrimaryPreviewImgActivity.class);
                        previewImgIntent.putStringArrayListExtra(PrimaryPreviewImgActivity.KEY_IMG_URL, localPaths);
                        // indexOf finds the first equal URL, so when one picture URL appears
                        // twice, both taps open at its first place: urls [a,b,a] tapped at the
                        // third item give index 0.
                        int index = localPaths.indexOf(picVideoFiles.get(position).url);
                        previewImgIntent.putExtra(PrimaryPreviewImgActivity.KEY_IMG_INDEX, index);
                        context.startActivity(previewImgIntent);
                    } else if (picVideoFiles.get(position).type == 1) {
                        // Playback uses uploadUrl, not the url or coverUrl used for covers,
                        // wrapped as a one-element array such as ["v.mp4"].
                        String mediaUrl = "[\"" + picVideoFiles.get(position).uploadUrl + "\"]";
                        Intent intent = new Intent(context, PrimaryMediaPlayerActivity.class);
                        intent.putExtra(StudentMediaPlayerActivity.KEY_SHOW_FULL_SCREEN, true);
                        intent.putExtra(StudentMediaPlayerActivity.KEY_PLAT_SEEK_BAR, true);
                        intent.putExtra(StudentMediaPlayerActivity.KEY_PLAY_URL, mediaUrl);
                        intent.putExtra(StudentMediaPlayerActivity.KEY_PLAY_ORIENTATION, 1);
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
        public View deleteButton;

        public MyViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.coverImg);
            coverBackground = itemView.findViewById(R.id.coverBg);
            videoIcon = itemView.findViewById(R.id.coverVideo);
            videoTime = itemView.findViewById(R.id.coverVideoTime);
            deleteButton = itemView.findViewById(R.id.del);
        }
    }

    @Override
    public List getItems() {
        return picVideoFiles;
    }

    /**
     * Receives delete taps with the item's position and its type value, where 0 marks a picture.
     */
    public interface ItemActionListener {
        void onItemAction(int position, int type);
    }
}
