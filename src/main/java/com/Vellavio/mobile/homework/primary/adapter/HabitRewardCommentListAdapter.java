/*
 * Shows a teacher's reward comments in a RecyclerView, each row holding either a text comment or a
 * tappable audio clip, and drives the audio through the shared AudioPlayManager singleton. The
 * adapter registers itself as a play-state listener when it is constructed, so releaseAudio must
 * be called when the list is discarded; that stops playback and unregisters it. A tap moves the
 * previously tapped row's CustomAnimationList into lastAudioAnim and stores the tapped row's one
 * in currentAudioAnim. onPlayState then updates those two views as the manager reports Play,
 * Complete or an error. setComments replaces the whole list and redraws every row.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.RewardCommentBean;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.audioplayer1.AudioPlayStatus;
import com.sybelio.library.audioplayer1.OnAudioPlayListener;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HabitRewardCommentListAdapter extends RecyclerView.Adapter<HabitRewardCommentListAdapter.MyViewHolder> implements OnAudioPlayListener {

    /**
     * Used for inflating rows and for loading avatars.
     */
    private Context context;

    /**
     * Null until setComments is called, which getItemCount reports as zero rows.
     */
    private List<RewardCommentBean.CommentListBean> comments;

    /**
     * Shared by all rows rather than held per holder, so play-state updates reach only the most
     * recently tapped clip's view and the one tapped before it.
     */
    private CustomAnimationList lastAudioAnim = null, currentAudioAnim = null; //上一个和当前的语音播放动画

    /**
     * Registration happens immediately, so this adapter keeps receiving callbacks until
     * releaseAudio unregisters it.
     */
    public HabitRewardCommentListAdapter(Context c) {
        super();
        AudioPlayManager.getInstance().registerListener(this);
        this.context = c;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up on the next bind.
     */
    public void setComments(List<RewardCommentBean.CommentListBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * Calls stopAllAudio on the shared manager before unregistering, so no further onPlayState
     * calls reach this adapter afterwards.
     */
    public void releaseAudio() {
        AudioPlayManager.getInstance().stopAllAudio();
        AudioPlayManager.getInstance().unregisterListener(this);
    }

    @Override
    public HabitRewardCommentListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(HabitRewardCommentListAdapter.MyViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Inflates with attachToRoot false so RecyclerView can attach the row itself.
     */
    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_habit_reward_comment, parent, false));
    }

    public void bindHolder(final MyViewHolder holder, final int position) {
        // Binding happens only when the list exists and the entry at this position is non-null.
        if (comments != null && comments.get(position) != null) {
            final RewardCommentBean.CommentListBean comment = comments.get(position);
            //评语
            if (!Utils.isStringEmpty(comment.wordComment)) {
                // Text takes priority: when wordComment is non-empty the audio layout is hidden
                // even if audioComment is also set.
                holder.audioLayout.setVisibility(View.GONE);
                holder.contentText.setVisibility(View.VISIBLE);
                holder.contentText.setText(comment.wordComment);
            } else if (!Utils.isStringEmpty(comment.audioComment)) {
                // The audio row is shown only when there is no text comment, and b() is called on
                // its animation view, the same call onPlayState makes after a clip completes.
                holder.audioLayout.setVisibility(View.VISIBLE);
                holder.contentText.setVisibility(View.GONE);
                holder.audioAnim.b();
            }
            if (!Utils.isStringEmpty(comment.teacherName)) {
                holder.nameText.setText(comment.teacherName);
            }
            if (!Utils.isStringEmpty(comment.teacherPic)) {
                ImageLoader.with(context).asCircle().url(comment.teacherPic).into(holder.headImage);
            }
            // createAt is read as epoch milliseconds, and a new formatter using the default locale
            // and time zone is built on each bind.
            holder.timeText.setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(comment.createAt)));

            // The listener captures this holder and comment and is set again on every bind, so a
            // recycled row acts on its current item's clip.
            holder.audioLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view tapped before this one gets b() and the idle drawable before this
                    // row's view becomes current.
                    lastAudioAnim = currentAudioAnim;
                    if (lastAudioAnim != null) {
                        lastAudioAnim.b();
                        lastAudioAnim.setImageResource(R.drawable.habit_audio_playing_custom);
                    }
                    currentAudioAnim = holder.audioAnim;
                    // Tapping a clip whose status is Play stops it; any other status starts it
                    // through playAndStopPre, whose callbacks then update currentAudioAnim via
                    // onPlayState.
                    if (AudioPlayManager.getInstance().getStatus(comment.audioComment).equals(AudioPlayStatus.Play)) {
                        holder.audioAnim.b();
                        holder.audioAnim.setImageResource(R.drawable.habit_audio_playing_custom);
                        AudioPlayManager.getInstance().stop(comment.audioComment);
                    } else {
                        AudioPlayManager.getInstance().playAndStopPre(comment.audioComment);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView timeText;
        TextView contentText;
        ImageView headImage;
        FrameLayout audioLayout;
        CustomAnimationList audioAnim;

        MyViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.headName);
            timeText = view.findViewById(R.id.headTime);
            headImage = view.findViewById(R.id.headImg);
            audioLayout = view.findViewById(R.id.teacherContentAudio);
            audioAnim = view.findViewById(R.id.teacherAudioAnim);
            contentText = view.findViewById(R.id.textContent);
        }

    }

    /**
     * playKey is ignored: every status update is applied to the last tapped row's view, whichever
     * clip it concerns.
     */
    @Override
    public void onPlayState(String playKey, AudioPlayStatus status) {
        // Play calls a() on the current view; Complete calls b() on it and restores the idle
        // drawable.
        if (status.equals(AudioPlayStatus.Play)) {//播放中
            if (currentAudioAnim != null) {
                currentAudioAnim.a();
            }
        } else if (status.equals(AudioPlayStatus.Complete)) {//播放完成
            if (currentAudioAnim != null) {
                currentAudioAnim.b();
                currentAudioAnim.setImageResource(R.drawable.habit_audio_playing_custom);
            }
        } else if (status.equals(AudioPlayStatus.BufferError) || status.equals(AudioPlayStatus.PlayError)) {//播放失败
            // On BufferError or PlayError both the previous and the current view are reset with
            // b() and the idle drawable.
            if (lastAudioAnim != null) {
                lastAudioAnim.b();
                lastAudioAnim.setImageResource(R.drawable.habit_audio_playing_custom);
            }
            if (currentAudioAnim != null) {
                currentAudioAnim.b();
                currentAudioAnim.setImageResource(R.drawable.habit_audio_playing_custom);
            }
        }
    }

    /**
     * Progress callbacks are not used by this list.
     */
    @Override
    public void onPlayProgress(String audioPath, int totalduration, int playduration) {
    }

    @Override
    public void onBufferProgress(String playKey, int progress) {

    }
}
