/*
 * Shows each recorded audio file as a player row with its URL and a formatted duration, and passes
 * delete taps on a row to the AudioItemListener with the file path and row position. The editable
 * flag, fixed at construction, is passed to every row's player. setItems only stores the list,
 * while updateItems also redraws every row.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.my.composition.bean.AudioFile;
import com.Vellavio.mobile.homework.primary.util.TimeFormatUtils;
import com.Vellavio.mobile.homework.primary.view.PrimaryStudentCustomAudioPlayer;

import java.util.List;

public class PrimaryCustomHwAudioAdapter extends RecyclerView.Adapter<PrimaryCustomHwAudioAdapter.MyViewHolder> implements DataListProvider {

    private Context context;
    private List<com.Vellavio.mobile.homework.primary.activity.my.composition.bean.AudioFile> items;
    private int maxCount = 9;

    private boolean editable = true;

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }


    public PrimaryCustomHwAudioAdapter(Context context) {
        this.context = context;
    }

    public PrimaryCustomHwAudioAdapter(Context context, boolean editable) {
        this.context = context;
        this.editable = editable;
    }

    @Override
    public List<com.Vellavio.mobile.homework.primary.activity.my.composition.bean.AudioFile> getItems() {
        return this.items;
    }

    /**
     * Does not notify; use updateItems when the adapter is already showing rows.
     */
    public void setItems(List<com.Vellavio.mobile.homework.primary.activity.my.composition.bean.AudioFile> list) {
        this.items = list;
    }

    public void updateItems(List<com.Vellavio.mobile.homework.primary.activity.my.composition.bean.AudioFile> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    private AudioItemListener listener;

    public void setListener(AudioItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PrimaryCustomHwAudioAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.primary_custom_hw_audio_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // items is non-null here because getItemCount returns 0 for a null list.
        if (position < 0 || position >= items.size()) return;
        com.Vellavio.mobile.homework.primary.activity.my.composition.bean.AudioFile bean = items.get(position);
        // bean.duration is a string parsed as a long before formatting; a non-numeric value makes
        // Long.parseLong throw NumberFormatException during binding.
        holder.audioPlayer.setInfoDeletable(bean.url, TimeFormatUtils.formatDuration(Long.parseLong(bean.duration)), editable);
        holder.audioPlayer.setAudioClick2(new PrimaryStudentCustomAudioPlayer.AudioClickListener() {
            @Override
            public void onDelete(View view, String path) {
                if (listener != null) {
                    // position is the one captured at bind time, so it stays right only while rows
                    // are rebound after each change, as updateItems does. The path goes in the
                    // listener's action argument.
                    listener.onAudioAction(view, path, position);
                }
            }

            @Override
            public void onPlay(View view, String path) {
            }

            @Override
            public void onPause(View view, String path) {

            }
        }, false);

    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        PrimaryStudentCustomAudioPlayer audioPlayer;

        MyViewHolder(View itemView) {
            super(itemView);
            audioPlayer = itemView.findViewById(R.id.primary_hw_audio_item);
            // The background style is set once when the holder is created, not on each bind.
            audioPlayer.setBackGround(PrimaryStudentCustomAudioPlayer.BgTag.EAF6FE);
        }
    }

    public interface AudioItemListener {
        /**
         * action carries the audio path from the player's delete callback.
         */
        void onAudioAction(View view, String action, int position);
    }
}
