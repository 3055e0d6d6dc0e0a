/*
 * Binds a list of audio entries to rows showing a title, an optional duration and a marker when
 * the entry has no URL. The row at selectedPosition is highlighted with a looping Lottie animation
 * and an accent text colour. The owner passes the list with setItems and moves the highlight with
 * setSelectedPosition. Neither call refreshes the list, so the owner must call
 * notifyDataSetChanged afterwards for rows to redraw.
 */
package com.sybelio.audioplayerview.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.sybelio.audioplayerview.R;
import com.sybelio.audioplayerview.audio.AudioPlayerItemInfo;
import com.sybelio.audioplayerview.utils.TimeUtils;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AudioDetailAdapter extends BaseAdapter {
    private Context context = null;
    private List<AudioPlayerItemInfo> items = new ArrayList<AudioPlayerItemInfo>(); //数据源
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectedPosition = -1;//选中的position

    public AudioDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object getItem(int arg0) {
        // Callers read entries from getItems() by position instead.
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
        // A null or empty list makes getCount return 0, so the list normally never reaches this
        // guard.
        if ((getItems() == null) || (getItems().size() == 0)) {
            return convertView;
        }
        ViewHolder holder;
        // Rows are recycled through the view tag. Every branch below resets visibility and colour,
        // so a reused row never keeps the state of the row it last showed.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.audio_list_view_item, null);
            holder.playStatusView = convertView.findViewById(R.id.audio_item_play_status);
            holder.nameText = convertView.findViewById(R.id.audio_item_play_name);
            holder.timeText = convertView.findViewById(R.id.audio_item_play_time);
            holder.noAudioText = convertView.findViewById(R.id.audio_item_play_no_audio);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AudioPlayerItemInfo itemInfo = getItems().get(position);
        if (itemInfo != null) {
            if (selectedPosition == position) {
                holder.playStatusView.setAnimation("parent_study_plan_doing.json");
                holder.playStatusView.setRepeatCount(ValueAnimator.INFINITE);
                holder.playStatusView.playAnimation();
                holder.playStatusView.setVisibility(View.VISIBLE);
                holder.nameText.setTextColor(Color.parseColor("#fff95540"));
            } else {
                // A recycled view may come from the previously selected row, so its running
                // animation is paused before the icon is hidden.
                if (holder.playStatusView.isAnimating()) {
                    holder.playStatusView.pauseAnimation();
                }
                holder.playStatusView.setVisibility(View.GONE);
                holder.nameText.setTextColor(Color.parseColor("#ff4a4a4a"));
            }
            holder.nameText.setText(itemInfo.getAudioTitle());

            // A duration of zero hides the time line; otherwise TimeUtils formats it and the "时长："
            // prefix is added.
            if (itemInfo.getduration() == 0) {
                holder.timeText.setVisibility(View.GONE);
            } else {
                holder.timeText.setVisibility(View.VISIBLE);
                String time = TimeUtils.INSTANCE.timeToMinute(itemInfo.getduration());
                holder.timeText.setText("时长：" + time);
            }
            if (Utils.isStringEmpty(itemInfo.getAudioUrl())) {
                holder.noAudioText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
                // shift between entries.
                holder.noAudioText.setVisibility(View.INVISIBLE);
            }

        }

        return convertView;
    }

    public class ViewHolder {
        LottieAnimationView playStatusView;//播放状态图标
        TextView nameText; // 播放名称
        TextView timeText;//时长
        TextView noAudioText;
    }

    public List<AudioPlayerItemInfo> getItems() {
        return items;
    }

    public void setItems(List<AudioPlayerItemInfo> items) {
        this.items = items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
