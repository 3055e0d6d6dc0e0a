/*
 * Shows a list of student voice recordings, with one custom audio player per row. The list arrives
 * either as beans through setVoiceFiles or as a JSON array that Gson parses in
 * loadVoiceFilesFromJson, and both refresh every row. Each bind gives the player the recording's
 * url, its formatted duration, the autoPlay flag and a reject flag. It also sends the player's
 * delete callback to the registered listener along with the row position.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.PersonReportDetailBean;
import com.Vellavio.mobile.homework.primary.util.TimeFormatUtils;
import com.Vellavio.mobile.homework.primary.view.PrimaryStudentCustomAudioPlayer;
import com.google.gson.reflect.TypeToken;
import com.sybelio.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class HabitCommitVoiceListAdapter extends RecyclerView.Adapter {

    private List<PersonReportDetailBean.DataBean.StudentVoiceFilesBean> voiceFiles;
    private Context context;
    private OnVoiceItemClickListener listener;
    private boolean autoPlay = true;
    /**
     * When false, every row is bound with a reject flag of false whatever the bean holds. The
     * setter does not refresh the list, so a change only shows on rows bound after it.
     */
    private boolean showConfirmReject = true;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVoiceItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void setShowConfirmReject(boolean showConfirmReject) {
        this.showConfirmReject = showConfirmReject;
    }

    public HabitCommitVoiceListAdapter(Context context) {
        this.context = context;
    }

    public HabitCommitVoiceListAdapter(Context context, boolean autoPlay) {
        this.context = context;
        this.autoPlay = autoPlay;
    }

    /**
     * Optional row background. When null, each row keeps the EAF6FE background set in the
     * ViewHolder constructor.
     */
    private PrimaryStudentCustomAudioPlayer.BgTag bgTag;

    public HabitCommitVoiceListAdapter(Context context, boolean autoPlay, PrimaryStudentCustomAudioPlayer.BgTag bgTag) {
        this.context = context;
        this.autoPlay = autoPlay;
        this.bgTag = bgTag;
    }

    public void setVoiceFiles(List<PersonReportDetailBean.DataBean.StudentVoiceFilesBean> voiceFiles) {
        this.voiceFiles = voiceFiles;
        notifyDataSetChanged();
    }

    public void loadVoiceFilesFromJson(String json) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // StudentVoiceFilesBean objects rather than untyped maps.
        Type type = new TypeToken<List<PersonReportDetailBean.DataBean.StudentVoiceFilesBean>>() {}.getType();
        this.voiceFiles = GsonUtils.getGsson().fromJson(json, type);
        notifyDataSetChanged();
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_habit_commit_voice_recycle, parent, false);
        return new ViewHolder(view);
    }

    public void setListener(OnVoiceItemClickListener listener) {
        this.listener = listener;
    }

    public void bindVoiceItem(ViewHolder holder, int position) {
        // A missing or empty list leaves the holder untouched. getItemCount already reports 0 rows
        // in that case.
        if (voiceFiles == null || voiceFiles.size() <= 0) return;
        PersonReportDetailBean.DataBean.StudentVoiceFilesBean voiceFile = voiceFiles.get(position);
        // TimeFormatUtils turns the duration into display text. The reject flag is the bean's own
        // value only while showConfirmReject is on.
        holder.audioPlayer.setInfoAll(voiceFile.url, TimeFormatUtils.formatDuration(voiceFile.duration), autoPlay,
                showConfirmReject ? voiceFile.confirmReject : false);
        // This runs after the constructor's default, so a non-null bgTag replaces EAF6FE for this
        // row.
        if (bgTag != null) {
            holder.audioPlayer.setBackGround(bgTag);
        }
        // Only the delete callback is forwarded. Play and pause are ignored by this adapter.
        holder.audioPlayer.setAudioClick2(new PrimaryStudentCustomAudioPlayer.AudioClickListener() {
            @Override
            public void onDelete(View view, String url) {
                if (listener != null) {
                    // position is the value captured when the row was bound, not looked up again
                    // when delete fires.
                    listener.onVoiceClick(view, url, position);
                }
            }

            @Override
            public void onPlay(View view, String url) {
            }

            @Override
            public void onPause(View view, String url) {
            }
        }, false);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private PrimaryStudentCustomAudioPlayer audioPlayer;

        public ViewHolder(View itemView) {
            super(itemView);
            audioPlayer = itemView.findViewById(R.id.audioPlayer);
            audioPlayer.setBackGround(PrimaryStudentCustomAudioPlayer.BgTag.EAF6FE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return voiceFiles == null ? 0 : voiceFiles.size();
    }

    public interface OnVoiceItemClickListener {
        void onVoiceClick(View v, String url, int position);
    }
}
