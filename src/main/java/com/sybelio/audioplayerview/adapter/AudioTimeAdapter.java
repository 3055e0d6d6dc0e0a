/*
 * Binds timer choices to rows whose title colour and status icon turn on for the types that
 * AudioTimerManager.TimerTypeStore reports as current. The highlight depends only on that shared
 * store, so after the timer changes the owner must call notifyDataSetChanged for rows to update.
 * setItems likewise swaps the list without refreshing.
 */
package com.sybelio.audioplayerview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.audioplayerview.R;
import com.sybelio.audioplayerview.audio.AudioTimeInfo;
import com.sybelio.audioplayerview.constant.AudioTimerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists timer choices. A row is highlighted when AudioTimerManager.TimerTypeStore.isTimerType returns true for
 * its type. getItem and getItemId return nothing useful, so callers read getItems() by position.
 */
public class AudioTimeAdapter extends BaseAdapter {
    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private Context context = null;
    private List<AudioTimeInfo> items = new ArrayList<AudioTimeInfo>(); //数据源
    private int selectedPosition = -1;

    public AudioTimeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null or empty list gives a count of 0, so this path is normally not reached; it
        // returns the recycled view unchanged.
        if ((getItems() == null) || (getItems().size() == 0)) {
            return convertView;
        }
        ViewHolder holder;
        // Recycled rows keep their holder in the tag. Both branches below set icon visibility and
        // colour, so a reused row never keeps an old highlight.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.audio_list_time_item, null);
            holder.titleText = convertView.findViewById(R.id.audio_item_time_name);
            holder.statusIcon = convertView.findViewById(R.id.audio_item_time_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AudioTimeInfo itemInfo = getItems().get(position);
        if (itemInfo != null) {

            // The result depends only on the row's type, not on its position in the list.
            if (AudioTimerManager.TimerTypeStore.isTimerType(itemInfo.getType())) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.titleText.setTextColor(Color.parseColor("#fff95540"));
            } else {
                holder.statusIcon.setVisibility(View.GONE);
                holder.titleText.setTextColor(Color.parseColor("#ff4a4a4a"));
            }

            holder.titleText.setText(itemInfo.getTitle());
        }

        return convertView;
    }

    public class ViewHolder {
        TextView titleText;
        ImageView statusIcon;
    }

    public List<AudioTimeInfo> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it appear on the next redraw.
     */
    public void setItems(List<AudioTimeInfo> items) {
        this.items = items;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
