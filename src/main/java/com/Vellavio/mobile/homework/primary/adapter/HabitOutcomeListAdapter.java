/*
 * RecyclerView adapter that shows a list of students' habit check-in records: avatar, name, days
 * kept up, time, text answers, picture and video grids, voice clips, and a like-and-comment area.
 * The two flags fixed at construction (actionMode and showMyRecords) decide in bindItem which of
 * these parts a row shows. A like tap sends a request, and on success it only posts event 6002
 * carrying the old like state. applyLikeEvent then toggles the stored row and notifies it with a
 * payload, so only bindLikeState runs again and plays the animation. The constructor registers the
 * adapter with the audio manager, and release() is its counterpart.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.HabitCommitTaskActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryHabitMiddleActivity;
import com.Vellavio.mobile.homework.primary.api.ProcessTypeParameter;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.bean.HabitOutcomeListBean;
import com.Vellavio.mobile.homework.primary.bean.HabitTaskDetailBean;
import com.Vellavio.mobile.homework.primary.util.TimeFormatUtils;
import com.Vellavio.mobile.homework.primary.view.PrimaryStudentCustomAudioPlayer;
import com.airbnb.lottie.LottieAnimationView;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.audioplayer1.AudioPlayStatus;
import com.sybelio.library.audioplayer1.OnAudioPlayListener;
import com.bumptech.glide.Glide;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;

public class HabitOutcomeListAdapter extends RecyclerView.Adapter implements OnAudioPlayListener {

    private Context context;
    /**
     * setItems and appendItems copy the given elements into this list instead of keeping the
     * caller's list, but the elements are shared objects, and applyLikeEvent changes them in
     * place.
     */
    private List<HabitOutcomeListBean.HabitOutcomeItemBean> items = new ArrayList<>();
    /**
     * Read only when the edit button is clicked; set through setTaskEnded.
     */
    private boolean taskEnded;
    //动作模式还是结果模式
    private boolean actionMode;
    /**
     * Consulted only while actionMode is true: it chooses the full content with an edit button
     * over the words-only view.
     */
    private boolean showMyRecords;

    /**
     * Passed to the edit screen as an extra; null until setTaskId is called.
     */
    private String taskId;
    /**
     * Reset to the idle audio drawable when the audio manager reports Stop or resetAnimations
     * runs; null means there is nothing to reset.
     */
    private CustomAnimationList stopAnimation;
    /**
     * Set to an empty string when playback completes, and resumeAudio restarts completeAnimation
     * only while this is non-empty.
     */
    private String currentAudioUrl;
    private CustomAnimationList completeAnimation;

    public HabitOutcomeListAdapter(Context context, boolean action, boolean isShowMyRecords) {
        this.context = context;
        this.actionMode = action;
        this.showMyRecords = isShowMyRecords;
        // The adapter now receives playback callbacks until release() unregisters it.
        AudioPlayManager.getInstance().registerListener(this);
    }

    public void setItems(List<HabitOutcomeListBean.HabitOutcomeItemBean> data) {
        items.clear();
        // data must be non-null: addAll would throw after the old rows were already cleared.
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void appendItems(List<HabitOutcomeListBean.HabitOutcomeItemBean> data) {
        items.addAll(data);
        // Example: 10 rows plus 5 appended gives a size of 15, so rows 10 to 14 are reported
        // inserted and row 9, the old last row, is reported changed below.
        notifyItemRangeInserted(getItemCount() - data.size(), data.size());
        // The row that was last is bound again, so it shows its bottom divider now.
        notifyItemRangeChanged(getItemCount() - data.size() - 1, 1);
    }

    /**
     * Replaces the entry with the same processId by the given one (for example after it was
     * liked or commented elsewhere) and redraws that row.
     */
    public void updateItem(HabitOutcomeListBean.HabitOutcomeItemBean item) {
        if (item == null || item.processId == null) {
            return;
        }
        // Only the first row with an equal processId is replaced; when no row matches, nothing
        // changes and no row is redrawn.
        for (int i = 0; i < items.size(); i++) {
            if (item.processId.equals(items.get(i).processId)) {
                items.set(i, item);
                notifyItemChanged(i);
                return;
            }
        }
    }

    /** Stops loading the rows' pictures while the list is flung or dragged. */
    public void pause() {
        Glide.with(context).pauseRequests();
    }

    /** Loads the rows' pictures again once the list rests. */
    public void resume() {
        Glide.with(context).resumeRequests();
    }


    @NonNull
    @Override
    public HabitOutcomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this single layout; attachToRoot is false because RecyclerView attaches
        // the view itself.
        return new HabitOutcomeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_habit_outcome, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // The payload's contents are never read: any non-empty payload, such as the 1 sent by
        // applyLikeEvent, redraws only the like area and lets a liked row play its animation. An
        // empty payload list goes to super, which ends in the two-argument bind and so in
        // bindItem.
        if (payloads.size() > 0) {
            bindLikeState((HabitOutcomeViewHolder) holder, items.get(position), true);
            return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // A row that scrolls off while its like animation runs is snapped to the liked end frame
        // before it is recycled.
        releaseLikeAnimation((HabitOutcomeViewHolder) holder);
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Acts only when likeIconView.isAnimating() is true. It then reloads the like asset and pins progress at
     * 1.0, the same end frame bindLikeState uses for a liked row.
     */
    private void releaseLikeAnimation(HabitOutcomeViewHolder viewHolder) {
        if (viewHolder.likeIconView.isAnimating()) {
            viewHolder.likeIconView.setImageAssetsFolder("habit_like_lottie");
            viewHolder.likeIconView.setAnimation("habit_like_lottie.json");
            viewHolder.likeIconView.setProgress(1.0f);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((HabitOutcomeViewHolder) holder, position);
    }

    /**
     * Shows the full content part of a row: make-up tag, joined words, picture and video grids,
     * and voice players. bindItem calls it in result mode and in action mode with my records, and
     * afterwards sets the edit button visibility again.
     */
    public void bindContent(HabitOutcomeViewHolder viewHolder, HabitOutcomeListBean.HabitOutcomeItemBean bean) {
        viewHolder.mutuallyVisibleView.setVisibility(View.GONE);
        if (bean.isMakeUp) {
            viewHolder.headMakeUpTagView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.headMakeUpTagView.setVisibility(View.GONE);
        }


        viewHolder.editView.setVisibility(View.VISIBLE);
        //结果模式时，显示文字 语音等
        StringBuffer fillWords = new StringBuffer();
        if (bean.questionAnswers != null && bean.questionAnswers.size() != 0) {
            for (String word : bean.questionAnswers) {
                fillWords.append(word);
                fillWords.append("\n");
            }
        }
        if (!Utils.isStringEmpty(bean.studentWords)) {
            fillWords.append(bean.studentWords);
            fillWords.append("\n");
        }
        if (fillWords.length() == 0) {
            viewHolder.wordsView.setVisibility(View.GONE);
        } else {
            viewHolder.wordsView.setVisibility(View.VISIBLE);
            viewHolder.wordsView.setText(fillWords.substring(0, fillWords.length() - 1));
        }

        List<HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean> pics = new ArrayList<>();
        List<HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean> videos = new ArrayList<>();
        if (bean.studentPicVideoFiles != null && bean.studentPicVideoFiles.size() != 0) {
            pics.clear();
            videos.clear();
            // Type 0 goes to the picture grid; every other type value goes to the video grid.
            for (HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean pics_video : bean.studentPicVideoFiles) {
                //视频、图片分别赋值到不同的 RecyclerView内
                if (pics_video.type == 0) {
                    pics.add(pics_video);
                } else {
                    videos.add(pics_video);
                }
            }
        }
        if (pics.size() != 0) {
            viewHolder.picRecyclerView.setVisibility(View.VISIBLE);

            // A new adapter and GridLayoutManager are created on each bind, so a recycled holder
            // never keeps the previous row's files.
            ReportPicVideoListAdapter adapter;
            if (actionMode) {
                // The third argument is always 3; in result mode the second argument is true for
                // every row.
                adapter = new ReportPicVideoListAdapter(context, bean.isMe, 3);
            } else {
                adapter = new ReportPicVideoListAdapter(context, true, 3);
            }
            int space = Utils.dip2px(71);
            int itemPadding = Utils.dip2px(74);
            // Example: with a 1080-pixel screen and dip2px returning 213 and 222, spanCount is 867
            // / 222 = 3 after integer division. The screen must be at least space + itemPadding
            // wide, since GridLayoutManager rejects a span count below 1.
            int spanCount = (DeviceInfo.getScreenWidth() - space) / itemPadding;
            GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
            viewHolder.picRecyclerView.setLayoutManager(layoutManager);
            viewHolder.picRecyclerView.setAdapter(adapter);
            // Nested scrolling is turned off so the grid scrolls together with the outer list.
            viewHolder.picRecyclerView.setNestedScrollingEnabled(false);
            viewHolder.picRecyclerView.setHasFixedSize(true);
            viewHolder.picRecyclerView.setFocusable(false);

            adapter.setPicVideoFiles(pics);
        } else {
            viewHolder.picRecyclerView.setVisibility(View.GONE);
        }

        // The video grid repeats the picture grid setup, with its own adapter and span count.
        if (videos.size() != 0) {
            viewHolder.videoRecyclerView.setVisibility(View.VISIBLE);

            ReportPicVideoListAdapter adapter;
            if (actionMode) {
                adapter = new ReportPicVideoListAdapter(context, bean.isMe, 3);
            } else {
                adapter = new ReportPicVideoListAdapter(context, true, 3);
            }
            int space = Utils.dip2px(71);
            int itemPadding = Utils.dip2px(74);
            int spanCount = (DeviceInfo.getScreenWidth() - space) / itemPadding;
            GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
            viewHolder.videoRecyclerView.setLayoutManager(layoutManager);
            viewHolder.videoRecyclerView.setAdapter(adapter);
            viewHolder.videoRecyclerView.setNestedScrollingEnabled(false);
            viewHolder.videoRecyclerView.setHasFixedSize(true);
            viewHolder.videoRecyclerView.setFocusable(false);

            adapter.setPicVideoFiles(videos);
        } else {
            viewHolder.videoRecyclerView.setVisibility(View.GONE);
        }

        //语音处理
        if (bean.studentVoiceFiles != null && bean.studentVoiceFiles.size() > 0) {
            viewHolder.voiceContainer.setVisibility(View.VISIBLE);
            // The holder may be recycled from another row, so any old voice players are removed
            // before new ones are added.
            viewHolder.voiceContainer.removeAllViews();
            for (HabitTaskDetailBean.TaskDataBean.VoiceFileBean itemBean : bean.studentVoiceFiles) {
                // Each voice file gets its own inflated player. With a null parent, the root's
                // layout_ attributes from XML are not applied.
                View voiceView = LayoutInflater.from(context).inflate(R.layout.view_habit_commit_voice_layout, null);
                PrimaryStudentCustomAudioPlayer voice = voiceView.findViewById(R.id.audioPlayer);
                voice.setBackGround(PrimaryStudentCustomAudioPlayer.BgTag.EAF6FE);
                voice.setInfoAll(itemBean.url, TimeFormatUtils.formatDuration(itemBean.duration), false, itemBean.confirmReject);
                viewHolder.voiceContainer.addView(voiceView);
            }
        } else {
            viewHolder.voiceContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Performs the full bind of a row. Action mode with my records shows everything and an edit
     * button only on the user's own rows. Action mode alone shows just the student's note and a
     * template link on the user's own STUDY_PLAN rows. Result mode shows everything, with the
     * template link replacing the edit button on STUDY_PLAN rows.
     */
    public void bindItem(HabitOutcomeViewHolder holder, int position) {
        HabitOutcomeListBean.HabitOutcomeItemBean item = items.get(position);
        ImageLoader.with(context)
                .url(item.studentPic)
                .asCircle()
                .placeHolder(R.drawable.primary_main_user_icon_default)
                .error(R.drawable.primary_main_user_icon_default)
                .into(holder.avatarView);

        holder.nameView.setText(item.studentName);
        // The label embeds checkPointDays as it is, with no bounds check.
        holder.durationView.setText("已坚持" + item.checkPointDays + "天");
        holder.timeView.setText(TimeFormatUtils.formatRelativeTime(item.finishDate));
        bindLikeState(holder, item, false);

        if (actionMode) {
            if (showMyRecords) {
                holder.newTemplateClickView.setVisibility(View.GONE);
                holder.mutuallyVisibleView.setVisibility(View.GONE);
                //动作模式，我的记录才有的编辑按钮
                bindContent(holder, item);
                if (item.isMe == false) {
                    // INVISIBLE keeps the button's space in the layout, unlike GONE.
                    holder.editView.setVisibility(View.INVISIBLE);
                } else {
                    holder.editView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.editView.setVisibility(View.GONE);
                // The words view is shown even when studentWords is empty or null; TextView then
                // displays empty text.
                holder.wordsView.setVisibility(View.VISIBLE);
                if(Utils.isStringEquals(item.templateType, "STUDY_PLAN") && item.isMe) {
                    holder.newTemplateClickView.setVisibility(View.VISIBLE);
                }else {
                    holder.newTemplateClickView.setVisibility(View.GONE);
                }

                //打卡画面只显示学生备注
                holder.wordsView.setText(item.studentWords);
                holder.picRecyclerView.setVisibility(View.GONE);
                holder.videoRecyclerView.setVisibility(View.GONE);
                holder.voiceContainer.setVisibility(View.GONE);
            }
        } else {
            //结果页面包含动作模式的所有内容
            bindContent(holder, item);

            if(Utils.isStringEquals(item.templateType, "STUDY_PLAN")) {
                holder.editView.setVisibility(View.GONE);
                holder.newTemplateClickView.setVisibility(View.VISIBLE);
            }else {
                holder.editView.setVisibility(View.VISIBLE);
                holder.newTemplateClickView.setVisibility(View.GONE);
            }
        }

        //如果是结果模式，或者动作模式点的是我的打卡记录，显示
        holder.newTemplateClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v", "habitformation_stushowgain_viewdetail_click");
                Intent intent = new Intent(context, PrimaryHabitMiddleActivity.class);
                intent.putExtra("habit_middle_result_task_id", item.taskId);
                intent.putExtra("habit_middle_result_check_day", item.dayStr);
                intent.putExtra("habit_middle_result_day_id", item.dayId);
                context.startActivity(intent);
            }
        });

        // Only the row at the current last position hides its divider; appendItems rebinds the
        // former last row so that it shows its divider again.
        if (position == getItemCount() - 1) {
            //最后一项不显示分割线
            holder.bottomLineView.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLineView.setVisibility(View.VISIBLE);
        }

        holder.likeIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 埋点，按钮防重复点击
                Log.i("cloud", "OnClickListener");
                // The icon stays disabled until bindLikeState runs again for this row or the
                // request fails.
                v.setEnabled(false);
                // The statistics label is "me" when the logged-in user's real name equals the
                // row's student name, and "classmate" otherwise.
                if (Utils.isStringEquals(UserInfoData.getInstance().getUserInfoItem().getReal_name(), item.studentName)) {
                    StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v", "habitformation_stushowgain_like_click", "me", actionMode ? "action" : "gain");
                } else {
                    StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v", "habitformation_stushowgain_like_click", "classmate", actionMode ? "action" : "gain");
                }
                // The row's like state from before the click is passed; submitLike asks the server
                // for its opposite.
                submitLike(item.processId, position, item.isLike, v);
            }
        });

        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskEnded) {
                    YQZYToast.getCustomToast("任务已结束，不支持再编辑").show();
                    return;
                }

                Intent intent = new Intent(context, HabitCommitTaskActivity.class);
                intent.putExtra("HABIT_EDIT_TASK_DATA", GsonUtils.getGsson().toJson(item));
                intent.putExtra("HABIT_EDIT_TASK_TASKID", taskId);
                intent.putExtra("HABIT_COMMIT_OPEN_SOURCE", "2");//"2":编辑
                intent.putExtra("HABIT_EDIT_TASK_STRING_CHECK_DAY", item.dayStr);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Sets the count, color and icon frame from item.isLike. Both states load the same Lottie
     * asset: progress 1.0 (the end frame) for liked and 0.0 for not liked. The animation plays
     * only on a payload rebind, right after a like toggle, never on a full bind. The icon is
     * re-enabled here, which ends the click guard.
     */
    private void bindLikeState(HabitOutcomeViewHolder holder, HabitOutcomeListBean.HabitOutcomeItemBean item, boolean isPayloadChange) {
        holder.likeCountView.setText("" + item.totalLikeNums);
        // Stops any running animation before the frame is set, so a recycled holder does not keep
        // animating another row's icon.
        holder.likeIconView.cancelAnimation();
        if (item.isLike) {
            holder.likeCountView.setTextColor(Color.parseColor("#FA6400"));
            holder.likeIconView.setImageAssetsFolder("habit_like_lottie");
            holder.likeIconView.setAnimation("habit_like_lottie.json");
            holder.likeIconView.setProgress(1.0f);
            if (isPayloadChange) {
                holder.likeIconView.playAnimation();
            }
        } else {
            holder.likeCountView.setTextColor(Color.parseColor("#ABB5BC"));
            holder.likeIconView.setImageAssetsFolder("habit_like_lottie");
            holder.likeIconView.setAnimation("habit_like_lottie.json");
            holder.likeIconView.setProgress(0.0f);
        }
        holder.likeIconView.setEnabled(true);

        // The whole like-and-comment box is hidden when there is no comment and no liker.
        if (item.comment == null && (item.likeList == null || item.likeList.size() == 0)) {
            holder.likeContainer.setVisibility(View.GONE);
        } else {
            holder.likeContainer.setVisibility(View.VISIBLE);
            boolean hasLikeList = false;
            boolean commentView = false;

            if (item.likeList != null && item.likeList.size() != 0) {
                holder.likeListView.setVisibility(View.VISIBLE);
                //点赞列表
                StringBuffer ss = new StringBuffer();
                ss.append("  ");
                for (String name : item.likeList) {
                    ss.append(name);
                    ss.append(",");
                }
                SpannableString spanString = new SpannableString(ss.substring(0, ss.length() - 1));
                spanString.setSpan(new ImageSpan(context, R.drawable.ic_unlike_small), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.likeListView.setText(spanString);
                hasLikeList = true;
            } else {
                holder.likeListView.setVisibility(View.GONE);
            }

            if (item.comment != null) {
                commentView = true;
                holder.commentView.setVisibility(View.VISIBLE);
                SpannableString spanString = new SpannableString(item.comment.name + "：" + item.comment.comment);
                // The bold span covers the name and the one-character colon that follows it; for a
                // name of length 3 it spans 0 to 4. comment.name must be non-null, since its
                // length is read.
                spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, item.comment.name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.commentView.setText(spanString);
            } else {
                holder.commentView.setVisibility(View.GONE);
            }

            // 点赞列表和评论都有时才显示分割线
            if (commentView && hasLikeList) {
                holder.likeDividerView.setVisibility(View.VISIBLE);
            } else {
                holder.likeDividerView.setVisibility(View.GONE);
            }
        }
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * 点赞或取消点赞
     */
    private void submitLike(String processId, final int position, final boolean isLike, final View view) {
        // The request carries the target state (!isLike). Success does not change the row here;
        // the update comes back through postLikeEvent and applyLikeEvent.
        RequestDispatcher.dispatchRequest(new ProcessTypeParameter(processId, !isLike), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData data) {
                postLikeEvent(position, isLike);
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                // Re-enables the icon disabled by the click, so the user can try again.
                view.setEnabled(true);
                YQZYToast.getCustomToast("点赞失败了~").show();
            }
        });
    }

    /**
     * Sends a bean with only processId and the old isLike, synchronously, as event 6002.
     * applyLikeEvent reads isLike as the state before the toggle. The processId is looked up by
     * the position captured when the row was bound.
     */
    private void postLikeEvent(int position, boolean isLike) {
        HabitOutcomeListBean.HabitOutcomeItemBean item = new HabitOutcomeListBean.HabitOutcomeItemBean();
        item.isLike = isLike;
        item.processId = items.get(position).processId;
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(6002, item));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setTaskEnded(boolean ended) {
        this.taskEnded = ended;
    }

    /**
     * Looks up each child view once per inflated row. Each id must exist in item_habit_outcome, or
     * the matching field is null and binding it fails.
     */
    public static class HabitOutcomeViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public TextView editView;
        public TextView durationView;
        public TextView timeView;
        public RecyclerView picRecyclerView;
        public TextView wordsView;
        public RecyclerView videoRecyclerView;

        public LottieAnimationView likeIconView;
        public TextView likeCountView;

        public LinearLayout likeContainer;
        public TextView likeListView;
        public TextView commentView;
        public View likeDividerView;

        public View bottomLineView;
        public LinearLayout voiceContainer;
        public View headMakeUpTagView;
        public TextView mutuallyVisibleView;
        public View newTemplateClickView;

        public HabitOutcomeViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_head);
            headMakeUpTagView = itemView.findViewById(R.id.headMakeUpTag);
            nameView = itemView.findViewById(R.id.tv_name);
            editView = itemView.findViewById(R.id.tv_edit);
            durationView = itemView.findViewById(R.id.tv_doing_time);
            timeView = itemView.findViewById(R.id.tv_time);
            picRecyclerView = itemView.findViewById(R.id.recy_pic_list);
            wordsView = itemView.findViewById(R.id.tv_words);
            videoRecyclerView = itemView.findViewById(R.id.recy_video_list);
            likeCountView = itemView.findViewById(R.id.tv_like_num);
            likeIconView = itemView.findViewById(R.id.iv_like);
            likeContainer = itemView.findViewById(R.id.ll_like_content);
            likeListView = itemView.findViewById(R.id.tv_like_list);
            commentView = itemView.findViewById(R.id.tv_comment);
            likeDividerView = itemView.findViewById(R.id.v_like_divider);
            bottomLineView = itemView.findViewById(R.id.v_bottom_line);
            voiceContainer = itemView.findViewById(R.id.allVoiceView);
            mutuallyVisibleView = itemView.findViewById(R.id.mutuallyVisibleTv);
            newTemplateClickView = itemView.findViewById(R.id.tvNewTemplateClick);
        }
    }

    //收到点赞事件通知
    public void applyLikeEvent(HabitOutcomeListBean.HabitOutcomeItemBean item) {
        int targetPosition = -1;
        for (int i = 0; i < items.size(); i++) {
            // Matching uses Utils.isStringEquals on processId; the first match wins, and an
            // unknown id is ignored below.
            if (Utils.isStringEquals(items.get(i).processId, item.processId)) {
                targetPosition = i;
                break;
            }
        }

        if (targetPosition < 0) {
            return;
        }

        if (item.isLike) {//取消点赞
            // Removes the first liker entry equal to the user's real name; the list must be
            // non-null on this path.
            items.get(targetPosition).likeList.remove(UserInfoData.getInstance().getUserInfoItem().getReal_name());
            items.get(targetPosition).totalLikeNums = items.get(targetPosition).totalLikeNums - 1;
        } else {//点赞
            if (items.get(targetPosition).likeList == null) {
                items.get(targetPosition).likeList = new ArrayList<>();
            }
            items.get(targetPosition).likeList.add(UserInfoData.getInstance().getUserInfoItem().getReal_name());
            items.get(targetPosition).totalLikeNums = items.get(targetPosition).totalLikeNums + 1;
        }
        items.get(targetPosition).isLike = !item.isLike;
        // The payload 1 routes the redraw through the payload bind, so only the like area changes
        // and the liked animation plays.
        notifyItemRangeChanged(targetPosition, 1, 1);
    }

    @Override
    public void onPlayProgress(String url, int progress, int duration) {

    }

    @Override
    public void onBufferProgress(String url, int progress) {

    }

    @Override
    public void onPlayState(String url, AudioPlayStatus status) {
        if (status.equals(AudioPlayStatus.Stop)) {
            if (stopAnimation != null) {
                stopAnimation.stopAnimation();
                stopAnimation.setImageResource(R.drawable.comment_audio_playing_custom);
            }
        } else if (status.equals(AudioPlayStatus.Complete)) {
            if (completeAnimation != null) {
                completeAnimation.stopAnimation();
                completeAnimation.setImageResource(R.drawable.comment_audio_playing_custom);
            }
            // Clearing the URL stops resumeAudio from restarting the completed animation.
            currentAudioUrl = "";
        }
    }

    public void release() {
        // Undoes the registration made in the constructor; afterwards onPlayState no longer
        // receives playback changes.
        AudioPlayManager.getInstance().unregisterListener(this);
    }

    /**
     * Applies the same reset as onPlayState to both animations but leaves currentAudioUrl
     * unchanged.
     */
    public void resetAnimations() {
        if (completeAnimation != null) {
            completeAnimation.stopAnimation();
            completeAnimation.setImageResource(R.drawable.comment_audio_playing_custom);
        }

        if (stopAnimation != null) {
            stopAnimation.stopAnimation();
            stopAnimation.setImageResource(R.drawable.comment_audio_playing_custom);
        }
    }

    public void resumeAudio() {
        // Plays only when completeAnimation is set and currentAudioUrl is non-empty; after a
        // Complete event this does nothing.
        if (completeAnimation != null) {
            if (!Utils.isStringEmpty(currentAudioUrl)) {
                completeAnimation.playAnimation();
            }
        }
    }
}
