/*
 * Shows one student's result for one day of a habit task: fetches the day's report, fills the
 * header, text, voice, picture and video sections, and handles likes, editing and a single audio
 * clip. onCreate reads the task id and day, registers for audio callbacks and event 6001, binds
 * views, shows the loading state and calls loadData. A successful response is stored in
 * reportDetail and passed to renderData, which draws everything and wires the click handlers;
 * renderLikes rebuilds the like and comment area from that same object. toggleLike changes
 * reportDetail and the like count in place after the server accepts a change, and then re-renders
 * only the like area.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.DayPicVideoListAdapter;
import com.Vellavio.mobile.homework.primary.adapter.GridAutofitLayoutManager;
import com.Vellavio.mobile.homework.primary.api.TaskCheckDayParameter;
import com.Vellavio.mobile.homework.primary.api.PersonReportDetailResponse;
import com.Vellavio.mobile.homework.primary.api.ProcessTypeParameter;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.bean.PersonReportDetailBean;
import com.Vellavio.mobile.homework.primary.util.CenteredImageSpan;
import com.Vellavio.mobile.homework.primary.util.TimeFormatUtils;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.HabitTaskTopView;
import com.Vellavio.mobile.homework.primary.view.PrimaryStudentCustomAudioPlayer;
import com.airbnb.lottie.LottieAnimationView;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.audioplayer1.AudioPlayStatus;
import com.sybelio.library.audioplayer1.OnAudioPlayListener;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.DateUtil;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrimaryHabitDayResultActivity extends MyBaseFragmentActivity implements OnAudioPlayListener {
    /**
     * Intent extra holding the task id when no "params" JSON extra is given.
     */
    public static final String TAG_EXTRA_KEY = "habit_day_result_tag";//标识key
    /**
     * Intent extra holding the day, expected in yyyyMMdd form, when no "params" JSON extra is
     * given.
     */
    public static final String CHECK_DAY_EXTRA_KEY = "habit_day_result_check_day";//标识日期key

    private CommonHeaderView headerView;
    private CustomErrorInfoView errorInfoView;

    private HabitTaskTopView taskTopView;
    private ImageView studentHeadImage;
    private TextView studentNameText;
    private TextView checkDaysText;
    private TextView editButton;
    private TextView contentText;

    private RecyclerView picListView;
    private RecyclerView videoListView;

    private RelativeLayout audioLayout;
    private CustomAnimationList audioAnim;
    private TextView audioDurationText;

    private TextView timeText;
    private LottieAnimationView likeIcon;
    private TextView likeCountText;
    private LinearLayout likeCommentLayout;
    private TextView likeNamesText;
    private TextView commentText;
    private LinearLayout extraLayout;

    private LinearLayout voiceListLayout;

    /**
     * Both the report request and the edit screen use these ids; they stay empty if the JSON extra
     * lacks them.
     */
    private String taskId = "";
    private String checkDay = "";
    private String dayTitle = "";
    /**
     * Built up by renderLikes through appending, so it must be reset to "" before each call or
     * names repeat.
     */
    private String likeNames = "";//已点赞的学生姓名

    /**
     * Compared with the URL in each onPlayState callback; when empty, no audio state change moves
     * the animation.
     */
    private String currentAudioUrl;//当前音频播放的url

    /**
     * Latest report from the server; renderData, renderLikes, the click handlers and toggleLike
     * all read and change this one object.
     */
    private PersonReportDetailBean reportDetail;

    /**
     * Kept as fields and cleared on each render, so a reload replaces the lists rather than adding
     * to them.
     */
    private List<PersonReportDetailBean.DataBean.StudentPicVideoFilesBean> picItems = new ArrayList<>();
    private List<PersonReportDetailBean.DataBean.StudentPicVideoFilesBean> videoItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A "params" JSON extra takes precedence; the two separate extras are used only when it is
        // missing or empty.
        String ext = getIntent().getStringExtra("params");

        StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v", "habitformation_rank_show");
        if (!Utils.isStringEmpty(ext)) {
            try {
                JSONObject jsonObject = new JSONObject(ext);
                taskId = jsonObject.optString("taskId");
                // The JSON key is "dayStr", and dayTitle turns its yyyyMMdd value into a month-day
                // title for the header.
                checkDay = jsonObject.optString("dayStr");
                dayTitle = DateUtil.getStringDateFormat(checkDay, "yyyyMMdd", "MM月dd日");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            taskId = getIntent().getStringExtra(TAG_EXTRA_KEY);
            checkDay = getIntent().getStringExtra(CHECK_DAY_EXTRA_KEY);
            dayTitle = DateUtil.getStringDateFormat(checkDay, "yyyyMMdd", "MM月dd日");
        }
        // Layout must be set before initViews, because initViews looks up every view and initViews
        // must run before the loading state is set on errorInfoView.
        setContentView(R.layout.activity_habit_day_result_layout);
        // Audio listener and event 6001 listener are both removed in onDestroy, so registration
        // here and removal there must stay paired.
        AudioPlayManager.getInstance().registerListener(this);
        EventCenterManager.addEventListener(6001, this);
        initViews();
        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        loadData();
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {
        super.onHandleEvent(message);
        // Event 6001 triggers a full reload; likeNames is cleared first because renderLikes
        // appends to it.
        if (message.mEvent == 6001) {
            // Skipping the reload while finishing avoids a request whose callback would update a
            // closing screen.
            if (!isFinishing()) {
                likeNames = "";
                loadData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventCenterManager.deleteEventListener(6001, this);
        // Audio is stopped before the listener is removed, so the stop callback can still reach
        // this activity.
        AudioPlayManager.getInstance().stopAllAudio();
        AudioPlayManager.getInstance().unregisterListener(this);
        super.onDestroy();
    }

    private void initViews() {
        headerView = findViewById(R.id.header);
        // Title is the formatted day plus a fixed suffix; it is set once here and does not change
        // on reload.
        headerView.setCenterText(dayTitle + "成果");
        errorInfoView = findViewById(R.id.primary_student_study_fragment_error_info_layout);
        errorInfoView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the error view repeats the same request with the same taskId and
                // checkDay.
                loadData();
            }
        });
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int resId) {
                // Id 0 is treated as the back action; other ids from the header are ignored here.
                if (resId == 0) {
                    //点击了退出按钮
                    finish();
                }
            }
        });
        taskTopView = findViewById(R.id.habitTopView);

        studentHeadImage = findViewById(R.id.stuHeadImg);
        studentNameText = findViewById(R.id.stuHeadName);
        checkDaysText = findViewById(R.id.stuHeadTime);
        editButton = findViewById(R.id.stuCompile);
        contentText = findViewById(R.id.stuHeadContent);

        picListView = findViewById(R.id.stuImgList);
        videoListView = findViewById(R.id.stuVideoList);

        audioLayout = findViewById(R.id.stuAudioItemLayout);
        audioAnim = findViewById(R.id.stuAudioAnim);
        // Starts with the animation stopped; it only runs after onPlayState reports Play for
        // currentAudioUrl.
        audioAnim.stopAnim();
        audioDurationText = findViewById(R.id.stuTvAudioDuration);

        timeText = findViewById(R.id.stuTime);
        likeIcon = findViewById(R.id.likeIcon);
        likeCountText = findViewById(R.id.likeNum);
        likeCommentLayout = findViewById(R.id.likeCommentLayout);
        likeNamesText = findViewById(R.id.likeContent);
        commentText = findViewById(R.id.stuComment);
        voiceListLayout = findViewById(R.id.allVoiceView);
        // Enables the appearing animation so the like and comment rows animate in when renderLikes
        // makes them visible.
        likeCommentLayout.getLayoutTransition().enableTransitionType(LayoutTransition.APPEARING);
    }

    /**
     * Returns early without hiding the loading view when there is no report or no data, so the
     * loading state stays on screen.
     */
    private void renderData() {
        if (reportDetail == null || reportDetail.data == null) {
            return;
        }
        PersonReportDetailBean.DataBean dataBean = reportDetail.data;
        // Top view receives the whole data object as JSON rather than the bean itself.
        String dataJson = GsonUtils.getGsson().toJson(reportDetail.data);
        taskTopView.setDataByJson(dataJson);
        //学生头像
        if (!Utils.isStringEmpty(dataBean.studentPic)) {
            ImageLoader.with(this).asCircle().url(dataBean.studentPic).into(studentHeadImage);
        }
        //学生姓名
        if (!Utils.isStringEmpty(reportDetail.data.studentName)) {
            studentNameText.setText(reportDetail.data.studentName);
        }
        //学生坚持天数
        checkDaysText.setText("已坚持" + reportDetail.data.checkPointDays + "天");
        //回答文字+学生文字
        String str = "";
        //文字
        if (!reportDetail.data.questionAnswers.isEmpty()) {
            for (String tmp : reportDetail.data.questionAnswers) {
                str += (tmp + "\n");
            }
        }
        if (!Utils.isStringEmpty(reportDetail.data.studentWords)) {
            str += reportDetail.data.studentWords;
        }

        //内容不为空
        if (!str.isEmpty()) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(str);
        } else {
            contentText.setVisibility(View.GONE);
        }

        //语音评论
        if (reportDetail.data.studentVoiceFiles != null && reportDetail.data.studentVoiceFiles.size() > 0) {
            voiceListLayout.setVisibility(View.VISIBLE);
            // Old rows are removed first so a reload does not stack a second copy of each voice
            // clip.
            voiceListLayout.removeAllViews();
            for (PersonReportDetailBean.DataBean.StudentVoiceFilesBean item : reportDetail.data.studentVoiceFiles) {
                // One inflated row per voice file; the duration is formatted for display and the
                // reject flag is passed through per item.
                View view = LayoutInflater.from(this).inflate(R.layout.view_habit_commit_voice_layout, null);
                PrimaryStudentCustomAudioPlayer audioPlayer = view.findViewById(R.id.audioPlayer);
                audioPlayer.setBackGround(PrimaryStudentCustomAudioPlayer.BgTag.EAF6FE);
                audioPlayer.setInfoAll(item.url, TimeFormatUtils.formatDuration(item.duration), false, item.confirmReject);
                voiceListLayout.addView(view);
            }
        } else {
            voiceListLayout.setVisibility(View.GONE);
        }
        // New adapters and layout managers are built on every render, so each reload replaces the
        // previous ones on both lists.
        DayPicVideoListAdapter picAdapter = new DayPicVideoListAdapter(this, true, 4);
        DayPicVideoListAdapter videoAdapter = new DayPicVideoListAdapter(this, true, 4);
        // Column count is derived from the list width divided by 85 dp converted to pixels for
        // this screen.
        GridAutofitLayoutManager picGridLayoutManager = new GridAutofitLayoutManager(this, Utils.dip2px(this, 85.0f));
        GridAutofitLayoutManager videoGridLayoutManager = new GridAutofitLayoutManager(this, Utils.dip2px(this, 85.0f));
        picListView.setLayoutManager(picGridLayoutManager);
        picListView.setAdapter(picAdapter);
        // Nested scrolling and focus are turned off, and the grid sizes are treated as fixed.
        picListView.setNestedScrollingEnabled(false);
        picListView.setHasFixedSize(true);
        picListView.setFocusable(false);
        videoListView.setLayoutManager(videoGridLayoutManager);
        videoListView.setAdapter(videoAdapter);
        videoListView.setNestedScrollingEnabled(false);
        videoListView.setHasFixedSize(true);
        videoListView.setFocusable(false);
        //图片视频
        picItems.clear();
        videoItems.clear();
        if (reportDetail.data.studentPicVideoFiles != null && reportDetail.data.studentPicVideoFiles.size() > 0) {
            for (PersonReportDetailBean.DataBean.StudentPicVideoFilesBean item : reportDetail.data.studentPicVideoFiles) {
                // Type 0 means a picture; every other type value goes to the video list.
                if (item.type == 0) {//图片
                    picItems.add(item);
                } else {
                    videoItems.add(item);
                }
            }
        }
        if (picItems != null && picItems.size() > 0) {
            picListView.setVisibility(View.VISIBLE);
            picAdapter.setPicVideoFiles(picItems);
        } else {
            picListView.setVisibility(View.GONE);
        }
        if (videoItems != null && videoItems.size() > 0) {
            videoListView.setVisibility(View.VISIBLE);
            videoAdapter.setPicVideoFiles(videoItems);
        } else {
            videoListView.setVisibility(View.GONE);
        }
        // finishDate is read as milliseconds since the epoch and shown with a year-month-day
        // pattern; an empty value leaves the previous text.
        if (!Utils.isStringEmpty(dataBean.finishDate)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            String date = simpleDateFormat.format(new Date(Long.parseLong(dataBean.finishDate)));
            timeText.setText(date);
        }
        // Liked state shows the Lottie animation at its last frame with orange count text; not
        // liked shows the first frame with grey text, and no animation plays here.
        if (reportDetail.data.isLike) {
            likeCountText.setTextColor(Color.parseColor("#FA6400"));
            likeIcon.setImageAssetsFolder("habit_like_lottie");
            likeIcon.setAnimation("habit_like_lottie.json");
            likeIcon.setProgress(1.0f);
        } else {
            likeCountText.setTextColor(Color.parseColor("#ABB5BC"));
            likeIcon.setImageAssetsFolder("habit_like_lottie");
            likeIcon.setAnimation("habit_like_lottie.json");
            likeIcon.setProgress(0.0f);
        }
        //点赞数
        likeCountText.setText(reportDetail.data.totalLikeNums + "");
        renderLikes();

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A FINISHED status blocks editing with a toast; any other status opens the commit
                // screen with the current data as JSON and source "3".
                if (Utils.isStringEquals("FINISHED", reportDetail.data.status)) {
                    YQZYToast.getCustomToast("任务已结束，不支持再编辑").show();
                    return;
                }
                Intent intent = new Intent(PrimaryHabitDayResultActivity.this, HabitCommitTaskActivity.class);
                intent.putExtra("HABIT_EDIT_TASK_DATA", GsonUtils.getGsson().toJson(reportDetail.data));
                intent.putExtra("HABIT_EDIT_TASK_TASKID", taskId);
                intent.putExtra("HABIT_EDIT_TASK_STRING_CHECK_DAY", checkDay);
                intent.putExtra("HABIT_COMMIT_OPEN_SOURCE", "3");
                startActivity(intent);

            }
        });

        likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Icon is disabled until toggleLike's callback re-enables it, so a second tap
                // cannot send another request while one is pending.
                likeIcon.setEnabled(false);
                // Passes the current state; the request asks for the opposite value.
                toggleLike(reportDetail.data.processId, reportDetail.data.isLike);
            }
        });

        audioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleAudio();
            }
        });

        // Loading view is hidden 500 ms after rendering, and the finishing check skips that when
        // the screen is closing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                errorInfoView.setVisibility(View.GONE);
            }
        }, 500);
    }

    private void toggleAudio() {
        // Playing or buffering counts as active: the clip is stopped and the animation reset right
        // away, since no Play callback will come to do it.
        if (AudioPlayManager.getInstance().getStatus(currentAudioUrl) == AudioPlayStatus.Play || AudioPlayManager.getInstance().getStatus(currentAudioUrl) == AudioPlayStatus.Buffer) {
            AudioPlayManager.getInstance().stop(currentAudioUrl);
            if (audioAnim != null) {
                audioAnim.stopAnim();
                audioAnim.setImageResource(R.drawable.comment_audio_playing_custom);
            }
        } else {
            // Otherwise any other clip is stopped first, and the animation starts later when
            // onPlayState reports Play for this URL.
            AudioPlayManager.getInstance().stopCurrent();
            AudioPlayManager.getInstance().play(currentAudioUrl);
        }
    }

    public void loadData() {
        RequestDispatcher.dispatchRequest(new TaskCheckDayParameter(taskId, checkDay), new ApiRequestListener() {

            @Override
            public void onSuccess(ApiResponseData responseData) {
                // Only this response type is handled; any other type leaves the view in its
                // loading state.
                if (responseData instanceof PersonReportDetailResponse) {
                    PersonReportDetailBean report = ((PersonReportDetailResponse) responseData).getReportDetail();
                    // A missing report shows an empty-data message with the custom button
                    // disabled, and reportDetail keeps its old value.
                    if (report == null) {
                        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
                        errorInfoView.setCustomBtnEnabled(false, "");
                        errorInfoView.setErrorInfoText("暂无数据");
                    } else {
                        reportDetail = report;
                        renderData();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
                // Network or server errors show a retry message, and the error view click handler
                // calls loadData again.
                errorInfoView.setErrorInfoText("请求失败，请重试");
            }
        });
    }

    @Override
    public void onPlayState(String audioUrl, AudioPlayStatus status) {
        // Each branch acts only when the callback's URL equals currentAudioUrl, so other clips on
        // the page never move this animation.
        if (status.equals(AudioPlayStatus.Play)) {
            if (!Utils.isStringEmpty(currentAudioUrl)
                    && Utils.isStringEquals(audioUrl, currentAudioUrl)) {
                if (audioAnim != null) {
                    audioAnim.startAnim();
                }
            }
        } else if (status.equals(AudioPlayStatus.Complete)) {
            if (!Utils.isStringEmpty(currentAudioUrl)
                    && Utils.isStringEquals(audioUrl, currentAudioUrl)) {
                if (audioAnim != null) {
                    audioAnim.stopAnim();
                    audioAnim.setImageResource(R.drawable.comment_audio_playing_custom);
                }
            }
        } else if (status.equals(AudioPlayStatus.BufferError)
                || status.equals(AudioPlayStatus.PlayError)
                || status.equals(AudioPlayStatus.Stop)) {
            if (!Utils.isStringEmpty(currentAudioUrl)
                    && Utils.isStringEquals(audioUrl, currentAudioUrl)) {
                if (audioAnim != null) {
                    audioAnim.stopAnim();
                    audioAnim.setImageResource(R.drawable.comment_audio_playing_custom);
                }
            }
        }
    }

    @Override
    public void onBufferProgress(String audioUrl, int progress) {
    }

    @Override
    public void onPlayProgress(String audioUrl, int currentPosition, int duration) {
    }

    public void renderLikes() {
        // Section is shown when there is at least one like or any comment object, even if that
        // comment turns out empty.
        if ((reportDetail.data.likeList != null && reportDetail.data.likeList.size() > 0) || (reportDetail.data.comment != null)) {
            likeCommentLayout.setVisibility(View.VISIBLE);
            if (reportDetail.data.likeList != null && reportDetail.data.likeList.size() > 0) {//点赞姓名
                likeNamesText.setVisibility(View.VISIBLE);
                for (String item : reportDetail.data.likeList) {
                    // First name is preceded by ",  " and later names by ",", so ["A","B"] yields
                    // ",  A,B" and index 0 holds a comma for the icon span.
                    if (likeNames.isEmpty()) {
                        likeNames = likeNames + ",  " + item;
                    } else {
                        likeNames = likeNames + "," + item;
                    }
                }
                SpannableString span = new SpannableString(likeNames);
                Drawable d = getResources().getDrawable(R.drawable.habit_day_result_like);
                // Drawable bounds come from its minimum size, which the image span needs to
                // measure and draw it.
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                CenteredImageSpan centeredImageSpan = new CenteredImageSpan(d);
                // the leading "," is covered by the like icon
                span.setSpan(centeredImageSpan, 0, 1, 1);
                likeNamesText.setText(span);
            } else {
                likeNamesText.setVisibility(View.GONE);
            }

            if (reportDetail.data.comment != null) {
                String name = "";
                String words = "";
                if (!Utils.isStringEmpty(reportDetail.data.comment.name)) {
                    // Name is followed by ":  " and the bold span covers exactly that prefix, so
                    // name "T" with comment "ok" shows "T:  ok" with characters 0 to 4 bold.
                    name = reportDetail.data.comment.name + ":  ";
                }
                if (!Utils.isStringEmpty(reportDetail.data.comment.comment)) {
                    words = reportDetail.data.comment.comment;
                }
                // When both name and comment are empty the comment row is hidden, while the
                // surrounding layout stays visible.
                if (!Utils.isStringEmpty(name + words)) {
                    commentText.setVisibility(View.VISIBLE);
                    SpannableString spannableString = new SpannableString(name + words);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    commentText.setText(spannableString);
                } else {
                    commentText.setVisibility(View.GONE);
                }
            } else {
                commentText.setVisibility(View.GONE);
            }
        } else {
            likeCommentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Server is asked first; local state, count and list change only in the success callback,
     * using the isLike captured at tap time.
     */
    private void toggleLike(String processId, final boolean isLike) {
        RequestDispatcher.dispatchRequest(new ProcessTypeParameter(processId, !isLike), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData data) {
                // Icon is re-enabled before the finishing check, so a closing screen still leaves
                // it usable.
                likeIcon.setEnabled(true);
                if (isFinishing()) {
                    return;
                }
                reportDetail.data.isLike = !isLike;
                if (!isLike) {
                    // New count comes from the displayed text rather than the data, so "5" becomes
                    // "6" here and "4" in the unlike branch.
                    int likeNums = Integer.parseInt(likeCountText.getText().toString());
                    likeCountText.setText((++likeNums) + "");
                    likeCountText.setTextColor(Color.parseColor("#FA6400"));
                    likeIcon.setImageAssetsFolder("habit_like_lottie");
                    likeIcon.setAnimation("habit_like_lottie.json");
                    // Only the like path plays the full animation; unliking jumps back to the
                    // first frame.
                    likeIcon.playAnimation();

                    // Student's own name is added to the like list, creating the list if absent,
                    // then the names are rebuilt from scratch.
                    if (reportDetail.data.likeList != null) {
                        reportDetail.data.likeList.add(reportDetail.data.studentName);
                        likeNames = "";
                        renderLikes();
                    } else {
                        reportDetail.data.likeList = new ArrayList<>();
                        reportDetail.data.likeList.add(reportDetail.data.studentName);
                        likeNames = "";
                        renderLikes();
                    }
                } else {
                    int likeNums = Integer.parseInt(likeCountText.getText().toString());
                    likeCountText.setText((--likeNums) + "");
                    likeCountText.setTextColor(Color.parseColor("#ABB5BC"));
                    likeIcon.setImageAssetsFolder("habit_like_lottie");
                    likeIcon.setAnimation("habit_like_lottie.json");
                    likeIcon.setProgress(0.0f);
                    if (reportDetail.data.likeList != null) {
                        // Removes the first entry equal to the student's name; with no list
                        // present nothing is removed or re-rendered.
                        reportDetail.data.likeList.remove(reportDetail.data.studentName);
                        likeNames = "";
                        renderLikes();
                    }
                }
            }

            @Override
            public void onError(int ecode, String emsg) {
                likeIcon.setEnabled(true);
                // On failure the state and count are unchanged, and only a toast is shown.
                YQZYToast.getCustomToast("点赞失败了~").show();
            }
        });
    }

    @Override
    protected void onPause() {
        // Leaving the screen stops every clip, and the Stop callback resets the animation for the
        // current URL.
        AudioPlayManager.getInstance().stopAllAudio();
        super.onPause();
    }
}
