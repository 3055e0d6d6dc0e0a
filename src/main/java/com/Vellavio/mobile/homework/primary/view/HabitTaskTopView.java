/*
 * Renders a habit task's header: title, progress in days, task words, picture and video grids, a
 * voice list, link rows, option rows and a collapsible hint area. setData, reached directly or
 * through the two JSON helpers, rebuilds every section from the bean. It then calls setOptions,
 * which uses the overridable getOptionLayout and bindOptionView, and finally collapseHint. The
 * hint area's full height is measured on the first collapse and reused by animateHint whenever the
 * toggle is clicked, with animating blocking overlapping runs. The view is its own click listener:
 * onClick either animates the hint area or starts and stops audioUrl through AudioPlayManager.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.adapter.GridAutofitLayoutManager;
import com.Vellavio.mobile.homework.primary.adapter.HabitCommitVoiceListAdapter;
import com.Vellavio.mobile.homework.primary.adapter.ReportPicVideoListAdapter;
import com.Vellavio.mobile.homework.primary.bean.HabitTaskDetailBean;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.audioplayer1.AudioPlayStatus;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The child views are bound in onFinishInflate, so this view must be inflated from a layout that
 * contains every id looked up there before setData is called.
 */
public class HabitTaskTopView extends LinearLayout implements View.OnClickListener {
    public TextView titleView;

    public TextView timeView;

    public LinearLayout linkContent;

    public TextView linkTitleView;

    public LinearLayout optionsContent;
    public View optionsLine;
    public TextView optionsTitleView;

    public RecyclerView imgList;

    public RecyclerView audioList;

    public RecyclerView videoList;

    public TextView contentView;

    public LinearLayout hintContent;

    public TextView showHintView;
    /**
     * Passed to each picture and video adapter. It stays 0 unless setDataWithFlags sets it.
     */
    private int status;
    /**
     * Also passed to the picture and video adapters. It stays false unless setDataWithFlags sets
     * it.
     */
    private boolean editable;
    /**
     * Full height of the hint area in pixels. 0 means it has not been measured yet.
     */
    public int hintContentHeight;
    /**
     * True from animation start to animation end; animateHint ignores requests while it is true.
     */
    public boolean animating;

    public TextView makeUpTagView;

    /**
     * When true, a click on the audio item shows a warning toast instead of playing.
     */
    public boolean audioRisky = false;

    public HabitTaskTopView(Context context) {
        super(context);
    }

    public HabitTaskTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HabitTaskTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.headTitle);
        timeView = findViewById(R.id.headTime);

        optionsContent = findViewById(R.id.headOptionsContent);
        optionsTitleView = findViewById(R.id.headOptionsTitle);

        showHintView = findViewById(R.id.headShowHint);
        optionsLine = findViewById(R.id.hadOptionsLine);
        linkContent = findViewById(R.id.headLinkContent);
        linkTitleView = findViewById(R.id.headLinkTitle);
        imgList = findViewById(R.id.headImgList);
        contentView = findViewById(R.id.headContent);
        hintContent = findViewById(R.id.headHintContent);
        makeUpTagView = findViewById(R.id.headMakeUpTag);
        videoList = findViewById(R.id.headVideoList);
        audioList = findViewById(R.id.headAudioList);
        // Only the expand toggle is registered here. onClick also handles the audio item id.
        showHintView.setOnClickListener(this);
    }

    public void setDataByJson(String js) {
        HabitTaskDetailBean.TaskDataBean taskDataBean = GsonUtils.getGsson().fromJson(js, HabitTaskDetailBean.TaskDataBean.class);
        setData(taskDataBean);
    }

    /**
     * The flags are stored before setData because the adapters created there read them.
     */
    public void setDataWithFlags(String js, boolean editable, int lookStatus) {
        this.editable = editable;
        this.status = lookStatus;
        HabitTaskDetailBean.TaskDataBean taskDataBean = GsonUtils.getGsson().fromJson(js, HabitTaskDetailBean.TaskDataBean.class);
        setData(taskDataBean);
    }

    public void setData(HabitTaskDetailBean.TaskDataBean taskData) {
        if (!Utils.isStringEmpty(taskData.taskName)) {
            titleView.setText(taskData.taskName);
        }
        // The prefix is three characters, so the red span starts at index 3. For finishDays 12 and
        // totalDays 30 the text is "已进行12/30天", and indices 3 to 5 colour "12".
        SpannableString spannableString = new SpannableString("已进行" + taskData.finishDays + "/" + taskData.totalDays + "天");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6C4F")), 3, 3 + String.valueOf(taskData.finishDays).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);    //数字标红
        timeView.setText(spannableString);

        if (!Utils.isStringEmpty(taskData.taskWords)) {
            contentView.setVisibility(VISIBLE);
            contentView.setText(taskData.taskWords);
        } else {
            contentView.setVisibility(GONE);
        }

        // Cleared first so that repeated setData calls do not stack up old files.
        picItems.clear();
        videoItems.clear();
        // 图片和视频
        if (taskData.picVideoFiles != null && taskData.picVideoFiles.size() > 0) {
            for (HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean file : taskData.picVideoFiles) {
                // Type 0 is a picture. Every other type goes to the video grid.
                if (file.type == 0) {
                    picItems.add(file);
                } else {
                    videoItems.add(file);
                }
            }
        }

        if (picItems.size() > 0) {
            imgList.setVisibility(VISIBLE);
            // A new adapter and grid manager are built on every call. 74dp is converted to pixels
            // for the grid manager.
            ReportPicVideoListAdapter reportPicVideoListAdapter = new ReportPicVideoListAdapter(getContext(), editable, status);
            GridAutofitLayoutManager gridLayoutManager = new GridAutofitLayoutManager(getContext(), Utils.dip2px(getContext(), 74));
            imgList.setLayoutManager(gridLayoutManager);
            imgList.setAdapter(reportPicVideoListAdapter);
            imgList.setNestedScrollingEnabled(false);
            imgList.setHasFixedSize(true);
            imgList.setFocusable(false);
            reportPicVideoListAdapter.setPicVideoFiles(picItems);
        } else {
            imgList.setVisibility(GONE);
        }

        if (videoItems.size() > 0) {
            videoList.setVisibility(VISIBLE);
            ReportPicVideoListAdapter reportPicVideoListAdapter = new ReportPicVideoListAdapter(getContext(), editable, status);
            GridAutofitLayoutManager gridLayoutManager = new GridAutofitLayoutManager(getContext(), Utils.dip2px(getContext(), 74));
            videoList.setLayoutManager(gridLayoutManager);
            videoList.setAdapter(reportPicVideoListAdapter);
            videoList.setNestedScrollingEnabled(false);
            videoList.setHasFixedSize(true);
            videoList.setFocusable(false);
            reportPicVideoListAdapter.setPicVideoFiles(videoItems);
        } else {
            videoList.setVisibility(GONE);
        }

        // Set from the bean here. The commit subclass overrides this visibility after calling
        // setData.
        if (taskData.isMakeUp) {
            makeUpTagView.setVisibility(VISIBLE);
        } else {
            makeUpTagView.setVisibility(GONE);
        }

        if (taskData.voiceFiles != null && taskData.voiceFiles.size() > 0) {
            audioList.setVisibility(VISIBLE);
            HabitCommitVoiceListAdapter habitCommitVoiceListAdapter = new HabitCommitVoiceListAdapter(getContext(), false);
            audioList.setLayoutManager(new LinearLayoutManager(getContext()));
            audioList.setAdapter(habitCommitVoiceListAdapter);
            videoList.setNestedScrollingEnabled(false);
            videoList.setHasFixedSize(true);
            videoList.setFocusable(false);
            // The voice files are serialized back to JSON because the adapter loads from a JSON
            // string.
            habitCommitVoiceListAdapter.loadVoiceFilesFromJson(GsonUtils.getGsson().toJson(taskData.voiceFiles));
        } else {
            audioList.setVisibility(GONE);
        }
        if (taskData.links != null && taskData.links.size() > 0) {
            linkTitleView.setVisibility(VISIBLE);
            linkContent.setVisibility(VISIBLE);
            if (linkContent != null) {
                // Old link rows are removed so a second setData does not duplicate them.
                linkContent.removeAllViews();
            }
            for (final HabitTaskDetailBean.TaskDataBean.LinksBean link : taskData.links) {
                final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_links_item, null, false);
                ImageView img = itemView.findViewById(R.id.headLinkContentImg);
                TextView detailView = itemView.findViewById(R.id.headLinkContentTv);
                if (!Utils.isStringEmpty(link.texts)) {
                    detailView.setText(link.texts);
                }
                // Each row opens the web view activity with the link's URL under "load_url".
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), PrimaryCommonWebViewActivity.class);
                        intent.putExtra("load_url", link.linkUrl);
                        getContext().startActivity(intent);
                    }
                });
                // The share icon is used both while loading and on failure, so a missing icon URL
                // still shows an image.
                ImageLoader.with(getContext())
                        .placeHolder(R.drawable.habit_report_share_url_icon)
                        .error(R.drawable.habit_report_share_url_icon)
                        .rectRoundCorner(8)
                        .url(link.icon)
                        .into(img);
                linkContent.addView(itemView);
            }
        } else {
            linkTitleView.setVisibility(GONE);
            linkContent.setVisibility(GONE);
        }
        // Resets the toggle to the collapsed label and down arrow. onClick compares against this
        // label to choose the direction.
        showHintView.setText("展开");
        showHintView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.habit_down_icon, 0);

        // setOptions goes through the overridable getOptionLayout and bindOptionView, so subclass
        // state must be ready before setData.
        setOptions(taskData);

        // Runs last so the hint area starts collapsed after all content is set.
        collapseHint();
    }

    public void reset() {
    }


    /**
     * 收起提示内容区域
     */
    public void collapseHint() {
        showHintView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.habit_down_icon, 0);
        // Posted 100ms later so the hint area has been laid out. The first run records its height;
        // later runs keep that first value even if the content changes. The height is then set to
        // 0.
        imgList.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hintContentHeight == 0) {
                    hintContentHeight = hintContent.getHeight();
                }
                ViewGroup.LayoutParams layoutParams = hintContent.getLayoutParams();
                layoutParams.height = 0;
                hintContent.setLayoutParams(layoutParams);
            }
        }, 100);
    }

    /**
     * 设置选项
     *
     * @param taskData 任务数据
     */
    private void setOptions(HabitTaskDetailBean.TaskDataBean taskData) {
        // Rebuilds the option rows from scratch, or hides the divider, title and container when
        // there are no options.
        if (taskData.options != null && taskData.options.size() > 0) {
            optionsLine.setVisibility(VISIBLE);
            optionsContent.setVisibility(VISIBLE);
            if (optionsContent != null) {
                optionsContent.removeAllViews();
            }
            optionsTitleView.setVisibility(VISIBLE);
            for (final HabitTaskDetailBean.TaskDataBean.OptionsBean option : taskData.options) {
                // Inflated without a parent, so the row's root layout params come from addView's
                // defaults.
                final View itemView = LayoutInflater.from(getContext()).inflate(getOptionLayout(), null, false);
                TextView title = itemView.findViewById(R.id.title);
                if (!Utils.isStringEmpty(option.question)) {
                    // Numbers rows from 1 by list position, for example "1、" followed by the
                    // question. A row with an empty question keeps the layout's title text.
                    title.setText(taskData.options.indexOf(option) + 1 + "、" + option.question);
                }
                bindOptionView(option, itemView);
                optionsContent.addView(itemView);
            }
        } else {
            optionsLine.setVisibility(GONE);
            optionsTitleView.setVisibility(GONE);
            optionsContent.setVisibility(GONE);
        }
    }

    public int getOptionLayout() {
        return R.layout.item_report_form_type;
    }

    public void bindOptionView(HabitTaskDetailBean.TaskDataBean.OptionsBean optionsBean, View view) {
        // Base rows show only a placeholder line, chosen by whether the option is numeric (type 0)
        // or free text.
        TextView contentText = (TextView) view.findViewById(R.id.content);
        if (optionsBean.type == 0) {
            contentText.setText("____________（学生需填写数字）");
        } else {
            contentText.setText("____________（学生需填写回答）");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.headShowHint) {
            // Expands when the toggle currently reads 展开, and collapses otherwise. The label is
            // only updated when an animation ends.
            animateHint(150, Utils.isStringEquals(showHintView.getText().toString(), "展开"));
        } else if (id == R.id.audioItemLayout) {
            if (audioRisky) {
                YQZYToast.getCustomToast("该录音可能存在风险，暂时无法播放").show();
            } else {
                toggleAudio();
            }
        }
    }


    private void animateHint(int duration, final boolean expand) {
        // Requests that arrive while an animation runs are dropped, not queued.
        if (animating) {
            return;
        }
        // Animates a fraction from 0 to 1 or from 1 to 0 and scales hintContentHeight by it. For a
        // height of 300 at fraction 0.5, the area is 150px tall.
        ValueAnimator animator = null;
        if (expand) {
            animator = ValueAnimator.ofFloat(new float[]{0, 1});
        } else {
            animator = ValueAnimator.ofFloat(new float[]{1, 0});
        }
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = hintContent.getLayoutParams();
                layoutParams.height = (int) ((Float) animation.getAnimatedValue() * hintContentHeight);
                hintContent.setLayoutParams(layoutParams);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clears the guard, then swaps the arrow and label so the next click goes the
                // other way.
                animating = false;
                if (expand) {
                    showHintView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.habit_up_icon, 0);
                } else {
                    showHintView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.habit_down_icon, 0);
                }
                showHintView.setText(expand ? "收起" : "展开");
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The guard is set when the animation actually starts.
                animating = true;
            }
        });
        animator.start();
    }

    /**
     * Reused across setData calls and handed to the picture and video adapters.
     */
    private List<HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean> picItems = new ArrayList<>();
    private List<HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean> videoItems = new ArrayList<>();


    /**
     * The URL toggled by the audio item. playingUrl mirrors it while playing and is empty after a
     * stop.
     */
    public String audioUrl;
    public String playingUrl;
    public long duration;

    /**
     * 切换播放或停止状态
     */
    private void toggleAudio() {
        // If this URL is playing or buffering, it is stopped. Otherwise whatever is playing is
        // stopped first and this URL starts, so only one clip plays at a time.
        if (AudioPlayManager.getInstance().getStatus(audioUrl) == AudioPlayStatus.Play ||
                AudioPlayManager.getInstance().getStatus(audioUrl) == AudioPlayStatus.Buffer) {
            playingUrl = "";
            AudioPlayManager.getInstance().stop(audioUrl);
        } else {
            AudioPlayManager.getInstance().stopCurrent();
            AudioPlayManager.getInstance().play(audioUrl);
            playingUrl = audioUrl;
        }
    }
}
