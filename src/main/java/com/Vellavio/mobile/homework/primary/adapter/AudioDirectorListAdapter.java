/*
 * ListView adapter for an audio directory of reading items. Each row shows a chapter or section
 * name, an optional level heading, and a play animation. The animation runs only for an unlocked
 * item whose audio id equals playingAudioId. Callers supply the list through setItems and the
 * playing id through setPlayingAudioId. Neither setter refreshes the list, so the caller must call
 * notifyDataSetChanged to redraw.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.ReadingBookItemInfo;
import com.Vellavio.mobile.homework.primary.util.HomeworkPrimaryUtil;
import com.airbnb.lottie.LottieAnimationView;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AudioDirectorListAdapter extends BaseAdapter {

    private Context context = null;
    private List<ReadingBookItemInfo> items = new ArrayList<ReadingBookItemInfo>();
    /**
     * Audio id of the row to animate. It is compared with each item's getAudio_id while binding.
     */
    private String playingAudioId = "";

    public AudioDirectorListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list set through setItems counts as zero rows.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no items, the given convertView is returned unchanged.
        if (getItems() == null || getItems().size() == 0) {
            return convertView;
        }

        ItemHolder holder = null;
        // Inflates and caches the three views only on first use. Recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.audio_directory_list_view_item, null);
            holder.playStatusView = (LottieAnimationView) convertView.findViewById(R.id.audio_item_play_status);
            holder.titleView = (TextView) convertView.findViewById(R.id.audio_item_title);
            holder.playNameView = (TextView) convertView.findViewById(R.id.audio_item_play_name);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        ReadingBookItemInfo item = getItems().get(position);
        if (item != null) {
            String itemId = item.getAudio_id();

            String itemStatus = item.status;
            // There are three display states: unlocked and playing, unlocked and idle, and locked.
            // Any status other than "UNLOCK" counts as locked.
            if(Utils.isStringEquals(itemStatus, "UNLOCK")){
                //解锁
                if(Utils.isStringEquals(playingAudioId, itemId)){
                    // Loops the animation without end until the row is rebound as not playing.
                    holder.playStatusView.setAnimation("audio_reading_anim.json");
                    holder.playStatusView.setRepeatCount(ValueAnimator.INFINITE);
                    holder.playStatusView.playAnimation();
                    holder.playStatusView.setVisibility(View.VISIBLE);
                    holder.playNameView.setTextColor(Color.parseColor("#FFCA00"));
                }else {
                    // A recycled row may still be animating from another item, so the animation is
                    // paused before the view is hidden.
                    if(holder.playStatusView.isAnimating()) {
                        holder.playStatusView.pauseAnimation();
                    }
                    holder.playStatusView.setVisibility(View.GONE);
                    holder.playNameView.setTextColor(Color.parseColor("#414D54"));
                }
            }else {
                if(holder.playStatusView.isAnimating()) {
                    holder.playStatusView.pauseAnimation();
                }
                holder.playStatusView.setVisibility(View.GONE);
                holder.playNameView.setTextColor(Color.parseColor("#ACABA1"));
            }

            // Chapter rows show the chapter number converted by toChineseNumber, three spaces,
            // then getAudio_title. Section rows format the chapter number with sectionId and
            // append getAudioTitle.
            if(item.isChapter) {
                holder.playNameView.setText(context.getString(R.string.audio_chapter_name, HomeworkPrimaryUtil.toChineseNumber(item.chapterIndex)) + "   " + item.getAudio_title());
            } else {
                holder.playNameView.setText(context.getString(R.string.audio_chapter_session_name,
                        HomeworkPrimaryUtil.toChineseNumber(item.chapterIndex), item.sectionId) + item.getAudioTitle());
            }

            // The heading shows only on an item marked isMissionFirst, with a fixed prefix before
            // missionTitle.
            if (item.isMissionFirst) {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText("关卡" + item.missionTitle);
            } else {
                holder.titleView.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public List<ReadingBookItemInfo> getItems() {
        return items;
    }

    public void setItems(List<ReadingBookItemInfo> items) {
        this.items = items;
    }

    public class ItemHolder {
        LottieAnimationView playStatusView;
        TextView titleView;
        TextView playNameView;
    }

    /**
     * Only stores the id. The caller must call notifyDataSetChanged for the animation to move.
     */
    public void setPlayingAudioId(String playingAudioId) {
        this.playingAudioId = playingAudioId;
    }
}
