/*
 * Shows the detail screen of one habit task. It reads a task id from the launching intent,
 * requests the task detail from the server and fills the screen from the returned bean.
 * renderDetail picks one of two layouts: a study-plan layout that can be collapsed, or an ordinary
 * layout with text, pictures, videos, voice clips, links and question forms. It then sets the
 * reward area, the commit button (which depends on task status) and today's completion count. The
 * bean stored in taskDetail is shared by the click handlers, which open follow-up screens, while
 * event 6001 triggers a reload and all audio stops on pause and destroy.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.GridAutofitLayoutManager;
import com.Vellavio.mobile.homework.primary.adapter.HabitCommitVoiceListAdapter;
import com.Vellavio.mobile.homework.primary.adapter.ReportPicVideoListAdapter;
import com.Vellavio.mobile.homework.primary.api.TaskIdOnlyParameter;
import com.Vellavio.mobile.homework.primary.api.HabitTaskDetailResponse;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.constants.PrimaryConstants;
import com.Vellavio.mobile.homework.primary.bean.HabitTaskDetailBean;
import com.Vellavio.mobile.homework.primary.util.CenteredImageSpan;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.PrimaryHabitDetailShareDialog;
import com.Vellavio.mobile.homework.primary.view.PrimaryStudentCustomAudioPlayer;
import com.Vellavio.mobile.homework.primary.view.PunchTheClockDataView;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.DialogPriority;
import com.sybelio.view.toast.YQZYToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the views registered at the end of initViews and for the
 * commit button; onClick tells them apart by view id.
 */
public class PrimaryHabitTaskDetailActivity extends MyBaseFragmentActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in onCreate only when no "params" JSON extra is present; otherwise
     * the JSON supplies the task id.
     */
    public static String EXTRA_TASK_ID = "habit_task_detail_task_id";
    /**
     * The value under this key ends up in source, which is passed as a statistics argument; the
     * JSON launch path ignores it and uses "3" instead.
     */
    public static String EXTRA_SOURCE = "habit_task_detail_source";
    private TextView durationText;
    private TextView makeUpText;
    private TextView finishDateText;
    private TextView completeNumText;
    private View resultsShowButton;
    private TextView commitButton;
    private TextView finishDaysText;
    private View linkLine;
    private TextView rewardsText;
    private View bottomBackground;
    private LinearLayout allAwardLayout;
    private LinearLayout taskAwardLayout;
    private View dateLayout;
    private TextView taskAwardNumText;
    private TextView taskAwardDetailText;
    private TextView teacherAwardNumText;
    private LinearLayout teacherAwardLayout;
    private LinearLayout teacherContentLayout;
    private FrameLayout teacherAudioLayout;
    private CustomAnimationList teacherAudioAnim;
    private TextView teacherContentText;
    private TextView teacherContentDetailText;
    private TextView mutuallyVisibleText;
    private LinearLayout newTemplateLayout;
    private LinearLayout oldTemplateLayout;
    private TextView teachingGoalsText;
    private LinearLayout studyPlanContainer;
    private View hideViewLayout;
    private View hideContentLayout;
    private LinearLayout newTemplateTargetLayout;
    private NestedScrollView scrollView;
    private TextView packUpButton;
    private CommonHeaderView headerView;
    private PunchTheClockDataView punchTheClockView;
    /**
     * Latest detail bean from the server, null until the first successful load and replaced on
     * every reload. The share handler in initViews returns early while it is null; renderDetail
     * also checks it first.
     */
    private HabitTaskDetailBean taskDetail;
    private CustomErrorInfoView errorInfoView;
    private ReportPicVideoListAdapter imageAdapter;
    private HabitCommitVoiceListAdapter voiceAdapter;
    private ReportPicVideoListAdapter videoAdapter;
    private GridAutofitLayoutManager imageLayoutManager;
    private GridAutofitLayoutManager videoLayoutManager;
    private TextView titleText;
    private TextView contentText;
    private RecyclerView imageRecycler;
    private RecyclerView videoRecycler;
    private RecyclerView audioRecycler;
    private TextView linkTitleText;
    private LinearLayout linkContentLayout;
    private TextView optionsTitleText;
    private LinearLayout optionsContentLayout;
    private View studentScheduleView;
    private TextView publishTeacherText;
    private TextView repeatText;
    /**
     * Stays empty if the params JSON cannot be parsed or lacks "taskId", because optString returns
     * an empty string for a missing key; the request is then sent with that empty id.
     */
    private String taskId = "";
    /**
     * Passed as an argument to the task-show statistics events in renderDetail.
     */
    private String source = "";
    /**
     * The studentDetail entry flagged isToday, found only in the GOING branch of renderDetail. The
     * commit button handler reads its dayStr and dayId, and renderDetail attaches that handler
     * only when this entry exists and is unfinished.
     */
    private HabitTaskDetailBean.StudentDetailBean todayDetail = null;
    /**
     * Full pixel heights of the two collapsible sections, first measured by the posts at the end
     * of initViews and used as the 100% size in collapse and expand; hideViewHeight is measured
     * again just before the automatic collapse.
     */
    private int hideViewHeight = 0;
    private int hideContentHeight = 0;
    /**
     * Current state of the pack-up button; onClick flips it before starting the matching
     * animation, and the automatic collapse sets it to false.
     */
    private boolean expanded = true;
    /**
     * Checked by collapse and expand, which return false and start nothing while it is set; each
     * animation's end listener clears it.
     */
    private boolean animating = false;
    /**
     * Set to true when renderDetail builds the study plan for the first time; the delayed runnable
     * in renderDetail then collapses the section once. Later renders leave the plan in place and
     * set it to false.
     */
    private boolean needsCollapse = false;
    /**
     * Pictures and videos split out of picVideoFiles by type. These lists are cleared and refilled
     * only when the server list has entries, and they are then handed to the two adapters.
     */
    private List<HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean> picList = new ArrayList<>();
    private List<HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean> videoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_habit_task_detail_layout);
        // Registers for event 6001, which onHandleEvent answers with a reload; onDestroy removes
        // the same registration.
        EventCenterManager.addEventListener(6001, this);
        // A "params" JSON string takes priority over the plain extras. When it is present, the
        // task id comes from its "taskId" field and source is fixed to "3". On malformed JSON the
        // stack trace is printed and taskId keeps its empty default.
        String paramsStr = getIntent().getStringExtra("params");
        if (!Utils.isStringEmpty(paramsStr)) {
            try {
                JSONObject paramObj = new JSONObject(paramsStr);
                taskId = paramObj.optString("taskId");
                this.source = "3";
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else {
            // getStringExtra gives null when the extra is absent, so taskId and source can be null
            // on this path.
            taskId = getIntent().getStringExtra(EXTRA_TASK_ID);
            this.source = getIntent().getStringExtra(EXTRA_SOURCE);
        }
        // initViews assigns errorInfoView, so it must run before the loading state is set on the
        // next line.
        initViews();
        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        // The loading overlay stays visible until renderDetail's delayed runnable hides it, or
        // until the request fails.
        loadTaskDetail();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the teacher voice comment and any voice clip started from the voice adapter, so
        // playback does not continue while the screen is in the background.
        AudioPlayManager.getInstance().stopAllAudio();
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {
        super.onHandleEvent(message);
        // A reload calls renderDetail again. The study plan is not rebuilt because its container
        // already has children, while the link and question rows are cleared before being
        // re-added.
        if (message.mEvent == 6001 && !isFinishing()) {
            loadTaskDetail();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class tears down, matching the registration in onCreate.
        EventCenterManager.deleteEventListener(6001, this);
        AudioPlayManager.getInstance().stopAllAudio();
        super.onDestroy();
    }

    private void loadTaskDetail() {
        // The dispatcher chooses the request from the parameter type; a successful reply arrives
        // as an ApiResponseData that must be checked for the detail response type.
        RequestDispatcher.dispatchRequest(new TaskIdOnlyParameter(taskId), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData response) {
                // A reply of any other type is ignored, so the overlay keeps showing its loading
                // state.
                if (response instanceof HabitTaskDetailResponse) {
                    HabitTaskDetailResponse detailResponse = (HabitTaskDetailResponse) response;
                    taskDetail = detailResponse.getTaskDetail();
                    // A reply without a detail bean shows an error with the custom button disabled
                    // and a fixed no-data text, so the user is not offered a retry.
                    if (taskDetail != null) {
                        renderDetail();
                    } else {
                        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
                        errorInfoView.setCustomBtnEnabled(false, "");
                        errorInfoView.setErrorInfoText("暂无数据");
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorStr) {
                // The server's error text is shown; the retry click set in initViews switches back
                // to loading and calls this method again.
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
                errorInfoView.setErrorInfoText(errorStr);
            }
        });
    }

    /**
     * Fills every section from taskDetail and can run more than once, after each successful load.
     * Order matters at the end: the commit button state depends on studentDetail and statusDesc,
     * and the delayed runnable must come last so that it measures the study plan after its views
     * were added.
     */
    public void renderDetail() {
        if (taskDetail == null) {
            return;
        }
        if (taskDetail.taskRewardsDetail != null && taskDetail.taskRewardsDetail.size() > 0) {
            int count = 0;
            for (HabitTaskDetailBean.taskRewardsDetailBean item : taskDetail.taskRewardsDetail) {
                count += item.rewardNum;
            }
        }
        // taskRewardNumInfo is shown as given, with a plus sign in front.
        rewardsText.setText("+" + taskDetail.taskRewardNumInfo);
        // A non-zero finishDate is read as epoch milliseconds and means the task ended early. The
        // date is formatted with the device's default locale and time zone as a two-digit month
        // and day inside the ended-early sentence. Zero hides the line.
        if (taskDetail.taskData.finishDate != 0) {
            finishDateText.setVisibility(View.VISIBLE);
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
            Date d = new Date(taskDetail.taskData.finishDate);
            String dateStr = format.format(d);
            finishDateText.setText("任务已于" + dateStr + "提前结束");
        } else {
            finishDateText.setVisibility(View.GONE);
        }

        if (taskDetail.studentDetail != null && taskDetail.studentDetail.size() > 0) {
            dateLayout.setVisibility(View.VISIBLE);
            // The punch-clock calendar gets the full day list and the make-up flag; the day click
            // listener installed in initViews later uses each clicked view's tag to index into the
            // same list.
            punchTheClockView.setData(this, taskDetail.studentDetail, taskDetail.taskData.allowMakeUp);
        } else {
            dateLayout.setVisibility(View.GONE);
        }

        // Builds the progress text from a three-character prefix, then finishDays, then
        // "/totalDays天". The colour span runs from index 3 over exactly the digits of finishDays.
        // Example: finishDays 12 and totalDays 21 give "已进行12/21天", and the span from 3 to 5
        // colours "12".
        String pro1 = taskDetail.taskData.finishDays + "";
        String pro2 = "/" + taskDetail.taskData.totalDays + "天";
        SpannableString styledText2 = new SpannableString("已进行" + pro1 + pro2);
        styledText2.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6C4F")), 3, 3 + pro1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        finishDaysText.setText(styledText2);

        if (!Utils.isStringEmpty(taskDetail.taskData.taskName)) {
            titleText.setText(taskDetail.taskData.taskName);
        }
        // STUDY_PLAN tasks use the new template, and every other template type uses the ordinary
        // layout in the else branch.
        if (Utils.isStringEquals(taskDetail.taskData.templateType, "STUDY_PLAN")) {
            StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v","habitformation_task_show",source, "学习方案");
            // The plan is built only while the container is empty, so a reload does not add a
            // second copy and does not trigger a second automatic collapse.
            if (studyPlanContainer.getChildCount() <= 0) {
                needsCollapse = true;
                // Resets the collapsible section to wrap-content. An earlier collapse or expand
                // leaves it at a fixed pixel height, and the delayed runnable needs its natural
                // height after the plans are added.
                LinearLayout.LayoutParams hideViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                hideViewLayout.setLayoutParams(hideViewParams);

                LinearLayout.LayoutParams studyPlanParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                studyPlanContainer.setLayoutParams(studyPlanParams);

                oldTemplateLayout.setVisibility(View.GONE);
                newTemplateLayout.setVisibility(View.VISIBLE);
                newTemplateTargetLayout.setVisibility(View.VISIBLE);
                if (!Utils.isStringEmpty(taskDetail.taskData.teachingGoals)) {
                    teachingGoalsText.setVisibility(View.VISIBLE);
                    teachingGoalsText.setText(taskDetail.taskData.teachingGoals);
                } else {
                    teachingGoalsText.setVisibility(View.GONE);
                }

                // Each study plan becomes one inflated card. Its title and stage name are hidden
                // when empty, and its title list is expanded into rows below.
                if (taskDetail.taskData.studyPlans != null && taskDetail.taskData.studyPlans.size() > 0) {
                    for (HabitTaskDetailBean.TaskDataBean.StudyPlansBean studyPlansBean : taskDetail.taskData.studyPlans) {
                        View temVie = LayoutInflater.from(this).inflate(R.layout.view_report_detail_new_template_layout, null, false);
                        TextView st1 = (TextView) temVie.findViewById(R.id.titleTv);
                        TextView st2 = (TextView) temVie.findViewById(R.id.titleDes);
                        LinearLayout st3 = (LinearLayout) temVie.findViewById(R.id.titleListLayout);

                        if (!Utils.isStringEmpty(studyPlansBean.title)) {
                            st1.setVisibility(View.VISIBLE);
                            st1.setText(studyPlansBean.title);
                        } else {
                            st1.setVisibility(View.GONE);
                        }
                        if (!Utils.isStringEmpty(studyPlansBean.stageName)) {
                            st2.setVisibility(View.VISIBLE);
                            st2.setText(studyPlansBean.stageName);
                        } else {
                            st2.setVisibility(View.GONE);
                        }

                        if (studyPlansBean.titleList != null && studyPlansBean.titleList.size() > 0) {
                            // Each title becomes a padded 14sp grey TextView followed by a 2-pixel
                            // divider inset 15dp on both sides. The last-item test uses indexOf,
                            // which finds the first equal string, so a repeated title is judged by
                            // the position of its first copy.
                            for (String s : studyPlansBean.titleList) {
                                LinearLayout.LayoutParams li1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                TextView tv1 = new TextView(PrimaryHabitTaskDetailActivity.this);
                                tv1.setPadding(Utils.dip2px(15), Utils.dip2px(18), Utils.dip2px(15), Utils.dip2px(18));
                                tv1.setTextSize(14);
                                tv1.setTextColor(Color.parseColor("#666666"));
                                tv1.setText(s);
                                tv1.setLayoutParams(li1);
                                LinearLayout.LayoutParams mli = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                                View V1 = new View(PrimaryHabitTaskDetailActivity.this);
                                V1.setBackgroundColor(Color.parseColor("#F3F3F3"));
                                mli.setMargins(Utils.dip2px(15), 0, Utils.dip2px(15), 0);
                                V1.setLayoutParams(mli);
                                st3.addView(tv1);
                                // no divider after the last item
                                if (!(studyPlansBean.titleList.indexOf(s) == (studyPlansBean.titleList.size()) - 1)) {
                                    st3.addView(V1);
                                }
                            }
                        }

                        // Cards are added in server order below the teaching goals.
                        studyPlanContainer.addView(temVie);
                    }
                }

            } else {
                // Reached on reloads, where the plan already exists; this keeps the delayed
                // runnable from collapsing the section again.
                needsCollapse = false;
            }
        } else {
            StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v","habitformation_task_show",source, "普通");
            oldTemplateLayout.setVisibility(View.VISIBLE);
            newTemplateLayout.setVisibility(View.GONE);
            newTemplateTargetLayout.setVisibility(View.GONE);
            if (!Utils.isStringEmpty(taskDetail.taskData.taskWords)) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(taskDetail.taskData.taskWords);
            } else {
                contentText.setVisibility(View.GONE);
            }

            // Type 0 marks a picture, and every other type is treated as a video.
            if (taskDetail.taskData.picVideoFiles != null && taskDetail.taskData.picVideoFiles.size() > 0) {
                picList.clear();
                videoList.clear();
                for (HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean item : taskDetail.taskData.picVideoFiles) {
                    if (item.type == 0) {
                        picList.add(item);
                    } else {
                        videoList.add(item);
                    }
                }
            }

            if (picList != null && picList.size() > 0) {
                // The adapters are updated only when there is something to show, so an empty list
                // leaves the adapter's earlier contents in place.
                imageAdapter.setPicVideoFiles(picList);
            }
            if (videoList != null && videoList.size() > 0) {
                videoAdapter.setPicVideoFiles(videoList);
            }
            if (taskDetail.taskData.voiceFiles != null && taskDetail.taskData.voiceFiles.size() > 0) {
                // The voice adapter loads from a JSON string, so the bean list is serialised with
                // Gson first.
                voiceAdapter.loadVoiceFilesFromJson(GsonUtils.getGsson().toJson(taskDetail.taskData.voiceFiles));
            }

            // Link rows are rebuilt on every render: the container is cleared, then one inflated
            // row per link is added with its text, its icon and a click that opens the web view.
            if (taskDetail.taskData.links != null && taskDetail.taskData.links.size() > 0) {
                linkTitleText.setVisibility(View.VISIBLE);
                linkContentLayout.setVisibility(View.VISIBLE);
                linkLine.setVisibility(View.VISIBLE);
                if (linkContentLayout != null) {
                    linkContentLayout.removeAllViews();
                }
                for (HabitTaskDetailBean.TaskDataBean.LinksBean item : taskDetail.taskData.links) {
                    View linkView = LayoutInflater.from(this).inflate(R.layout.view_links_item, null, false);
                    ImageView linkIcon = linkView.findViewById(R.id.headLinkContentImg);
                    TextView linkText = linkView.findViewById(R.id.headLinkContentTv);
                    if (!Utils.isStringEmpty(item.texts)) {
                        linkText.setText(item.texts);
                    }
                    // Each row's listener captures its own loop item, so a click opens the URL of
                    // the row that was tapped.
                    linkView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PrimaryHabitTaskDetailActivity.this, PrimaryCommonWebViewActivity.class);
                            intent.putExtra("load_url", item.linkUrl);
                            startActivity(intent);
                        }
                    });
                    // The icon loads from item.icon with an 8-pixel rounded rectangle; the same
                    // link drawable serves as placeholder and error image.
                    ImageLoader.with(PrimaryHabitTaskDetailActivity.this).placeHolder(R.drawable.habit_report_share_url_icon).error(R.drawable.habit_report_share_url_icon).rectRoundCorner(8).url(item.icon).into(linkIcon);
                    linkContentLayout.addView(linkView);
                }
            } else {
                linkLine.setVisibility(View.GONE);
                linkTitleText.setVisibility(View.GONE);
                linkContentLayout.setVisibility(View.GONE);
            }

            // Question rows are rebuilt on every render, like the link rows, with one inflated
            // form row per option.
            if (taskDetail.taskData.options != null && taskDetail.taskData.options.size() > 0) {
                optionsTitleText.setVisibility(View.VISIBLE);
                optionsContentLayout.setVisibility(View.VISIBLE);
                if (optionsContentLayout != null) {
                    optionsContentLayout.removeAllViews();
                }
                for (HabitTaskDetailBean.TaskDataBean.OptionsBean item : taskDetail.taskData.options) {
                    View formView1 = LayoutInflater.from(this).inflate(R.layout.item_report_form_type, null, false);
                    TextView titleText1 = (TextView) formView1.findViewById(R.id.title);
                    TextView contentText1 = (TextView) formView1.findViewById(R.id.content);
                    if (!Utils.isStringEmpty(item.question)) {
                        // Numbers are one-based from the option's list position. Example: the
                        // second option with question "Q" is titled "2.Q".
                        String title11 = taskDetail.taskData.options.indexOf(item) + 1 + "." + item.question;
                        titleText1.setText(title11);
                    }
                    // Type 0 is a numeric answer and any other type a free-text answer; the
                    // content line shows a blank line followed by the matching hint.
                    if (item.type == 0) {
                        String contentText11 = "___________" + "（学生需填写数字）" + "（学生需填写数字）";
                        SpannableString sst = new SpannableString(contentText11);
                        sst.setSpan(new UnderlineSpan(), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        contentText1.setText("___________（学生需填写数字）");

                    } else {
                        String contentText11 = "___________" + "（学生需填写回答）" + "（学生需填写回答）";
                        SpannableString sst = new SpannableString(contentText11);
                        sst.setSpan(new UnderlineSpan(), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        contentText1.setText("___________（学生需填写回答）");
                    }
                    optionsContentLayout.addView(formView1);
                }
            } else {
                optionsTitleText.setVisibility(View.GONE);
                optionsContentLayout.setVisibility(View.GONE);
            }
        }

        // These three fields are overwritten only when the server sends text, so the layout's
        // defaults remain otherwise.
        if (!Utils.isStringEmpty(taskDetail.taskData.publishTeacher)) {
            publishTeacherText.setText(taskDetail.taskData.publishTeacher);
        }
        if (!Utils.isStringEmpty(taskDetail.taskData.repeatStr)) {
            repeatText.setText(taskDetail.taskData.repeatStr);
        }
        if (!Utils.isStringEmpty(taskDetail.taskData.taskDuration)) {
            durationText.setText(taskDetail.taskData.taskDuration);
        }

        if (taskDetail.taskData.allowMakeUp) {
            makeUpText.setText("允许补做");
        } else {
            makeUpText.setText("不允许补做");
        }

        if (taskDetail.taskData.resultsMutuallyVisible) {
            mutuallyVisibleText.setText("学生可互看成果");
        } else {
            mutuallyVisibleText.setText("学生不可互看成果");
        }

        // The award block is shown when there is a task reward, a teacher reward or a teacher
        // comment reward; inside it, each part is shown or hidden on its own.
        if (taskDetail.taskRewards > 0 || taskDetail.teacherRewards > 0 || taskDetail.hasTeacherCommentReward) {
            allAwardLayout.setVisibility(View.VISIBLE);
            if (taskDetail.taskRewards > 0) {
                taskAwardLayout.setVisibility(View.VISIBLE);
                taskAwardNumText.setText("+" + taskDetail.taskRewards);
            } else {
                taskAwardLayout.setVisibility(View.GONE);
            }
            if (taskDetail.teacherRewards > 0) {
                teacherAwardLayout.setVisibility(View.VISIBLE);
                teacherAwardNumText.setText("+" + taskDetail.teacherRewards);
            } else {
                teacherAwardLayout.setVisibility(View.GONE);
            }

            // Playback toggle for the teacher's voice comment. If the player reports anything
            // playing, not only this clip, the animation is reset and this URL is stopped;
            // otherwise this URL starts and any previous clip stops.
            teacherAudioLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AudioPlayManager.getInstance().isPlaying().size() > 0) {
                        teacherAudioAnim.stopAnimation();
                        teacherAudioAnim.setImageResource(R.drawable.habit_audio_playing_custom);
                        AudioPlayManager.getInstance().stop(taskDetail.teacherNewestComments.teacherVoiceCommentUrl);
                    } else {
                        AudioPlayManager.getInstance().playAndStopPre(taskDetail.teacherNewestComments.teacherVoiceCommentUrl);
                    }
                }
            });
            // Text comments take priority over voice. A voice URL shows the audio button in its
            // idle state, and with neither present the whole comment block is hidden. If
            // teacherNewestComments is null, the block stays visible with whatever it already
            // shows.
            if (taskDetail.hasTeacherCommentReward) {
                teacherContentLayout.setVisibility(View.VISIBLE);
                if (taskDetail.teacherNewestComments != null) {
                    if (!Utils.isStringEmpty(taskDetail.teacherNewestComments.teacherWordComment)) {
                        teacherAudioLayout.setVisibility(View.GONE);
                        teacherContentText.setVisibility(View.VISIBLE);
                        teacherContentText.setText(taskDetail.teacherNewestComments.teacherWordComment);
                    } else if (!Utils.isStringEmpty(taskDetail.teacherNewestComments.teacherVoiceCommentUrl)) {
                        teacherAudioLayout.setVisibility(View.VISIBLE);
                        teacherContentText.setVisibility(View.GONE);
                        teacherAudioAnim.stopAnimation();
                        teacherAudioAnim.setImageResource(R.drawable.habit_audio_playing_custom);
                    } else {
                        teacherContentLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                teacherContentLayout.setVisibility(View.GONE);
            }
        } else {
            allAwardLayout.setVisibility(View.GONE);
        }

        // The commit button follows statusDesc. FINISHED and WAITING give a grey button with no
        // click, and GOING depends on today's calendar entry. Any other value leaves the button as
        // it was.
        if (Utils.isStringEquals("FINISHED", taskDetail.taskData.statusDesc)) {
            commitButton.setBackgroundResource(R.drawable.primary_shape_22dp_corner_d4d7d9);
            commitButton.setTextColor(Color.parseColor("#ffffff"));
            commitButton.setText("任务已结束");
            commitButton.setOnClickListener(null);
        } else if (Utils.isStringEquals("WAITING", taskDetail.taskData.statusDesc)) {
            commitButton.setBackgroundResource(R.drawable.primary_shape_22dp_corner_d4d7d9);
            commitButton.setTextColor(Color.parseColor("#ffffff"));
            commitButton.setText("任务未开始");
            commitButton.setOnClickListener(null);
        } else if (Utils.isStringEquals("GOING", taskDetail.taskData.statusDesc)) {
            todayDetail = null;
            // A null studentDetail is treated as an empty list, which leads to the no-task-today
            // state.
            for (HabitTaskDetailBean.StudentDetailBean item1 : taskDetail.studentDetail != null ? taskDetail.studentDetail : new ArrayList<HabitTaskDetailBean.StudentDetailBean>()) {
                if (item1.isToday) {
                    todayDetail = item1;
                    break;
                }
            }

            // Without an entry for today there is nothing to submit, so the button is grey and has
            // no click.
            if (todayDetail == null) {
                commitButton.setBackgroundResource(R.drawable.primary_shape_22dp_corner_d4d7d9);
                commitButton.setText("今日无任务");
                commitButton.setOnClickListener(null);
            } else {
                if (todayDetail.finished) {
                    commitButton.setBackgroundResource(R.drawable.primary_shape_22dp_corner_d4d7d9);
                    commitButton.setText("今日已完成");
                    commitButton.setOnClickListener(null);
                } else {
                    // Only an unfinished entry for today makes the button blue and clickable.
                    // onClick then uses todayDetail to open the study screen or the submit screen,
                    // and the label follows the template.
                    commitButton.setBackgroundResource(R.drawable.primary_shape_22dp_corner_2eaaf7);
                    commitButton.setOnClickListener(this);
                    if (Utils.isStringEquals(taskDetail.taskData.templateType, "STUDY_PLAN")) {
                        commitButton.setText("去学习");
                    } else {
                        commitButton.setText("马上提交");
                    }
                }
            }
        }

        // The count is put into a sentence with a four-character prefix, and the span colours only
        // the digits. Example: 8 gives "今日已有8人完成" with the span from 4 to 5. The bottom background
        // changes with whether the count line is shown.
        if (taskDetail.taskData.curDayFinishNums > 0) {
            completeNumText.setVisibility(View.VISIBLE);
            bottomBackground.setBackgroundResource(R.drawable.habit_task_detail_bottom_bg);
            String finishNum = taskDetail.taskData.curDayFinishNums + "";
            SpannableString finishNumText = new SpannableString("今日已有" + finishNum + "人完成");
            finishNumText.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6C4F")), 4, 4 + finishNum.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            completeNumText.setText(finishNumText);
        } else {
            completeNumText.setVisibility(View.GONE);
            bottomBackground.setBackgroundResource(R.drawable.habit_task_detail_bottom_bg2);
        }

        // The 500 ms delay followed by a post on the section waits until the newly added
        // study-plan views have been laid out, so getHeight returns their full height.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the layout work if the screen is already closing.
                if (isFinishing()) {
                    return;
                }
                hideViewLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // Collapses only on the first study-plan render. The height is measured
                        // again first, because the plans now fill the section. A duration of 0
                        // moves straight to the collapsed heights while the loading overlay still
                        // covers the screen.
                        if (needsCollapse && Utils.isStringEquals(taskDetail.taskData.templateType, "STUDY_PLAN")) {
                            hideViewHeight = hideViewLayout.getHeight();
                            StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v", "habitformation_task_open_show", "收起");
                            packUpButton.setVisibility(View.VISIBLE);
                            expanded = false;
                            collapse(0);
                        }

                        // The overlay is dismissed after any collapse, whichever template was
                        // rendered.
                        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                        errorInfoView.setVisibility(View.GONE);
                    }
                });
            }
        }, 500);
    }

    /**
     * Shrinks both collapsible sections from their stored heights to zero over the given duration
     * and returns false, doing nothing, while an animation is marked as running. Each frame sets
     * height to the stored height times the animated fraction, cut to an int. Example:
     * hideViewHeight 600 at fraction 0.5 gives 300.
     */
    private boolean collapse(long duration) {
        if (animating) {
            return false;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = hideViewLayout.getLayoutParams();
                params.height = (int) (hideViewHeight * value);

                ViewGroup.LayoutParams params2 = hideContentLayout.getLayoutParams();
                params2.height = (int) (hideContentHeight * value);

                hideViewLayout.setLayoutParams(params);
                hideContentLayout.setLayoutParams(params2);
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Scrolls to the top as the sections shrink, so the view does not stay scrolled
                // into content that is about to disappear.
                scrollView.fullScroll(View.FOCUS_UP);

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the guard, then switches the button label and icon to the expand state.
                animating = false;

                packUpButton.setText("展开");
                packUpButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.habit_report_head_down_icon, 0);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        valueAnimator.start();
        return true;
    }

    /**
     * Mirror of collapse: it grows both sections from zero to their stored heights. The final
     * heights are the measured pixel values rather than wrap-content.
     */
    private boolean expand(long duration) {
        if (animating) {
            return false;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = hideViewLayout.getLayoutParams();
                params.height = (int) (hideViewHeight * value);

                ViewGroup.LayoutParams params2 = hideContentLayout.getLayoutParams();
                params2.height = (int) (hideContentHeight * value);

                hideViewLayout.setLayoutParams(params);
                hideContentLayout.setLayoutParams(params2);

            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                scrollView.fullScroll(View.FOCUS_UP);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the guard, then switches the button label and icon back to the collapse
                // state.
                animating = false;

                packUpButton.setText("收起");
                packUpButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.habit_report_head_up_icon, 0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        valueAnimator.start();
        return true;
    }

    /**
     * Dispatches by view id. Every branch reads taskDetail, which the click targets use only after
     * a load has filled it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.taskAwardDetail) {
            StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v", "habitformation_task_viewdetail_click");
            // With no reward entries the click only records the statistics event.
            if (taskDetail.taskRewardsDetail == null || taskDetail.taskRewardsDetail.isEmpty()) {
                return;
            }
            String content = "";
            // Each entry becomes "message:&+rewardNum", with a newline between entries and none
            // after the last. Example: entries A/5 and B/3 give "A:&+5\nB:&+3".
            for (HabitTaskDetailBean.taskRewardsDetailBean item : taskDetail.taskRewardsDetail) {
                if (taskDetail.taskRewardsDetail.indexOf(item) == (taskDetail.taskRewardsDetail.size()) - 1) {
                    content += item.message + ":&+" + item.rewardNum;
                } else {
                    content += item.message + ":&+" + item.rewardNum + "\n";
                }
            }

            // each "&" separator is replaced by the bean icon
            String arr[] = content.split("&");
            Drawable drawable = getResources().getDrawable(R.drawable.habit_studay_beans);
            SpannableString spannable2 = new SpannableString(content);

            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // len moves past each piece plus its "&", so the span covers exactly the "&". For
            // "A:&+5\nB:&+3" the pieces are "A:", "+5\nB:" and "+3": len 3 marks index 2, len 9
            // marks index 8, and len 12 exceeds the length 11 and stops the loop. An "&" inside a
            // message would also be replaced.
            int len = 0;
            for (String str : arr) {
                len += str.length();
                Log.i("cloud", "split   " + str);
                len += 1;
                if (len > content.length()) {
                    break;
                }
                spannable2.setSpan(new CenteredImageSpan(drawable), len - 1, len, ImageSpan.ALIGN_BASELINE);
            }
            // The whole text is bold, including the icon positions.
            StyleSpan blackSpan = new StyleSpan(android.graphics.Typeface.BOLD);
            spannable2.setSpan(blackSpan, 0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Opens the reward-detail dialog with an empty confirm callback. The last two texts
            // are a note on make-up days and a total that repeats taskRewardNumInfo.
            PrimaryDialogFactory.createHabitAlertDialogWithTexts(this, "奖励明细", spannable2, new DialogFactory.ConfirmListener() {
                @Override
                public void onClick() {

                }
            }, null, false, "我知道了", "", "补做不发奖励,累计完成仅计算按时完成天数", "按时完成全部任务，可累计获得" + taskDetail.taskRewardNumInfo + "个学豆").show();
        } else if (id == R.id.teacherContentDetail) {
            // Opens the teacher comment screen for this task id.
            Intent intent = new Intent(PrimaryHabitTaskDetailActivity.this, PrimaryHabitRewardCommentActivity.class);
            intent.putExtra("habit_reward_comment_tag", taskDetail.taskData.taskId);
            startActivity(intent);
        } else if (id == R.id.resultsShowBtn) {
            StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v", "habitformation_task_showgain_click");
            // The outcome screen gets whether the task has ended, whether results are mutually
            // visible, and a template label matching the one used in the statistics events.
            Intent intentResult = new Intent(PrimaryHabitTaskDetailActivity.this, HabitOutcomeActivity.class);
            intentResult.putExtra(HabitOutcomeActivity.TASK_ID_EXTRA, taskDetail.taskData.taskId);
            intentResult.putExtra(HabitOutcomeActivity.IS_END_EXTRA, Utils.isStringEquals("FINISHED", taskDetail.taskData.statusDesc));
            intentResult.putExtra(HabitOutcomeActivity.MUTUALLY_VISIBLE_EXTRA, taskDetail.taskData.resultsMutuallyVisible);
            if (Utils.isStringEquals(taskDetail.taskData.templateType, "STUDY_PLAN")) {
                intentResult.putExtra(HabitOutcomeActivity.TEMPLATE_TYPE_EXTRA,"学习方案");
            }else {
                intentResult.putExtra(HabitOutcomeActivity.TEMPLATE_TYPE_EXTRA,"普通");
            }
            startActivity(intentResult);
        } else if (id == R.id.studentSchedule) {
            Intent intentSchedule = new Intent(PrimaryHabitTaskDetailActivity.this, PrimaryHabitStudentScheduleActivity.class);
            intentSchedule.putExtra("habit_student_schedule_tag", taskDetail.taskData.taskId);
            startActivity(intentSchedule);
        } else if (id == R.id.commitBtn) {
            // Uses todayDetail, which renderDetail sets before attaching this listener. Study
            // plans open the study screen with the day string and id; ordinary tasks open the
            // submit screen for today with open source "1".
            if (Utils.isStringEquals(taskDetail.taskData.templateType, "STUDY_PLAN")) {
                Intent middleIntent = new Intent(PrimaryHabitTaskDetailActivity.this, PrimaryHabitMiddleActivity.class);
                middleIntent.putExtra("habit_middle_result_task_id", taskDetail.taskData.taskId);
                middleIntent.putExtra("habit_middle_result_check_day", todayDetail.dayStr);
                middleIntent.putExtra("habit_middle_result_day_id",todayDetail.dayId);
                startActivity(middleIntent);

            }else {
                Intent intentCommit = new Intent(PrimaryHabitTaskDetailActivity.this, HabitCommitTaskActivity.class);
                intentCommit.putExtra("HABIT_EDIT_TASK_TASKID", taskDetail.taskData.taskId);
                intentCommit.putExtra("HABIT_COMMIT_OPEN_SOURCE", "1");
                intentCommit.putExtra("HABIT_EDIT_TASK_STRING_CHECK_DAY", todayDetail.dayStr);
                startActivity(intentCommit);
            }
        } else if (id == R.id.pack_up_btn) {
            // Flips expanded first and then animates over 300 ms; the statistics event records
            // which direction was chosen.
            if (expanded) {
                StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v", "habitformation_task_open_click", "收起");
                expanded = false;
                collapse(300);
            } else {
                StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v", "habitformation_task_open_click", "展开");
                expanded = true;
                expand(300);
            }
        }
    }

    private void initViews() {
        // Sets up the header with a share icon on the right and both side buttons visible.
        headerView = (CommonHeaderView) findViewById(R.id.header);
        headerView.setCenterText(PrimaryConstants.TITLE_PREFIX + "任务详情");
        headerView.setRightImageResource(R.drawable.habit_task_detail_share_icon);
        headerView.setLeftRightVisibility(View.VISIBLE, View.VISIBLE);
        headerView.setRightTextColor(Color.parseColor("#434D53"));

        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int btnId) {
                // Button id 0 is back and 1 is share; the share dialog needs the loaded detail, so
                // it is skipped while taskDetail is null.
                if (btnId == 0) {
                    finish();
                } else if (btnId == 1) {
                    if (taskDetail == null) {
                        return;
                    }
                    StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v", "habitformation_task_share_click");
                    // stuCheckDays is turned into a string for the dialog; the other values are
                    // passed straight from the bean.
                    PrimaryHabitDetailShareDialog shareDialog = new PrimaryHabitDetailShareDialog(PrimaryHabitTaskDetailActivity.this, taskDetail.taskData.taskName, taskDetail.studentName, taskDetail.studentPic, taskDetail.comeOnWords, taskDetail.backGroundImg, taskDetail.stuCheckDays + "", DialogPriority.LOW, null);
                    shareDialog.show();
                }

            }
        });

        punchTheClockView = (PunchTheClockDataView) findViewById(R.id.punch_the_clock);
        errorInfoView = (CustomErrorInfoView) findViewById(R.id.primary_student_study_fragment_error_info_layout);
        // Retry from the error view restarts the loading state and the request.
        errorInfoView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                loadTaskDetail();
            }
        });

        titleText = (TextView) findViewById(R.id.headTitle);
        contentText = (TextView) findViewById(R.id.headContent);
        imageRecycler = (RecyclerView) findViewById(R.id.headImgList);
        videoRecycler = (RecyclerView) findViewById(R.id.headVideoList);
        audioRecycler = (RecyclerView) findViewById(R.id.headAudioList);
        linkTitleText = (TextView) findViewById(R.id.headLinkTitle);
        linkContentLayout = (LinearLayout) findViewById(R.id.headLinkContent);
        optionsTitleText = (TextView) findViewById(R.id.headOptionsTitle);
        optionsContentLayout = (LinearLayout) findViewById(R.id.headOptionsContent);
        studentScheduleView = findViewById(R.id.studentSchedule);
        publishTeacherText = (TextView) findViewById(R.id.report_head_clazz_content);
        repeatText = (TextView) findViewById(R.id.report_head_day_content);
        durationText = (TextView) findViewById(R.id.report_head_repetition_content);
        makeUpText = (TextView) findViewById(R.id.report_head_bz_content);
        dateLayout = findViewById(R.id.date_layout);
        finishDateText = (TextView) findViewById(R.id.finishDateTv);
        completeNumText = (TextView) findViewById(R.id.completeNum);
        resultsShowButton = findViewById(R.id.resultsShowBtn);
        commitButton = (TextView) findViewById(R.id.commitBtn);
        linkLine = findViewById(R.id.headLinkLine);
        finishDaysText = (TextView) findViewById(R.id.finishDaysTV);
        bottomBackground = findViewById(R.id.bottomBg);
        allAwardLayout = (LinearLayout) findViewById(R.id.allAwardLayout);
        taskAwardLayout = (LinearLayout) findViewById(R.id.taskAward);
        taskAwardNumText = (TextView) findViewById(R.id.taskAwardNum);
        taskAwardDetailText = (TextView) findViewById(R.id.taskAwardDetail);
        teacherAwardLayout = (LinearLayout) findViewById(R.id.teacherAward);
        teacherAwardNumText = (TextView) findViewById(R.id.teacherAwardNum);
        teacherContentLayout = (LinearLayout) findViewById(R.id.teacherContentLayout);
        teacherAudioLayout = (FrameLayout) findViewById(R.id.teacherContentAudio);
        teacherAudioAnim = (CustomAnimationList) findViewById(R.id.teacherAudioAnim);
        teacherContentText = (TextView) findViewById(R.id.teacherContent);
        teacherContentDetailText = (TextView) findViewById(R.id.teacherContentDetail);
        rewardsText = (TextView) findViewById(R.id.headRewardsTv);
        newTemplateLayout = (LinearLayout) findViewById(R.id.new_template_view_layout);
        oldTemplateLayout = (LinearLayout) findViewById(R.id.old_template_view_layout);
        teachingGoalsText = (TextView) findViewById(R.id.newTemplateDes);
        studyPlanContainer = (LinearLayout) findViewById(R.id.newTemplateLin);
        hideViewLayout = findViewById(R.id.hide_view_layout);
        hideContentLayout = findViewById(R.id.hide_content_layout);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        packUpButton = (TextView) findViewById(R.id.pack_up_btn);
        newTemplateTargetLayout = (LinearLayout) findViewById(R.id.newTemplateTarget);
        mutuallyVisibleText = (TextView) findViewById(R.id.report_mutually_content);

        // These views go to onClick; the commit button gets its listener later in renderDetail,
        // depending on task status.
        taskAwardDetailText.setOnClickListener(this);
        teacherContentDetailText.setOnClickListener(this);
        resultsShowButton.setOnClickListener(this);
        studentScheduleView.setOnClickListener(this);
        packUpButton.setOnClickListener(this);


        // Pictures and videos use an auto-fit grid with 85dp cells, and voice clips a vertical
        // list. The voice adapter is created with false and a light-blue background tag.
        imageAdapter = new ReportPicVideoListAdapter(this);
        imageLayoutManager = new GridAutofitLayoutManager(this, Utils.dip2px(this, 85));
        voiceAdapter =new HabitCommitVoiceListAdapter(this, false, PrimaryStudentCustomAudioPlayer.BgTag.EAF6FE);
        videoAdapter = new ReportPicVideoListAdapter(this);
        videoLayoutManager = new GridAutofitLayoutManager(this, Utils.dip2px(this, 85));

        imageRecycler.setLayoutManager(imageLayoutManager);
        imageRecycler.setAdapter(imageAdapter);
        videoRecycler.setLayoutManager(videoLayoutManager);
        videoRecycler.setAdapter(videoAdapter);
        audioRecycler.setLayoutManager(new LinearLayoutManager(this));
        audioRecycler.setAdapter(voiceAdapter);

        // Turns off nested scrolling for the video grid, so the video grid scrolls with the outer
        // scroll view.
        videoRecycler.setNestedScrollingEnabled(false);
        videoRecycler.setHasFixedSize(true);
        videoRecycler.setFocusable(false);

        // Calendar day click; the tag holds the index of the day in studentDetail. A day that has
        // not begun shows a not-started toast. A finished day opens its result: the study screen
        // for study plans, the day-result screen otherwise. An unfinished day shows an ended toast
        // if the task is FINISHED, or opens study or submission. Past days differ from today only
        // in the make-up flag sent to the submit screen.
        punchTheClockView.setItemOnClick(new PunchTheClockDataView.ItemClickListener() {
            @Override
            public void onItemClick(View v) {
                int pos = (int) v.getTag();
                StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v","habitformation_task_calendar_click");
                HabitTaskDetailBean.StudentDetailBean studentDetail = taskDetail.studentDetail.get(pos);
                if (studentDetail.isBegin) {
                    if (studentDetail.isToday) {
                        if (studentDetail.finished) {
                            if (Utils.isStringEquals(taskDetail.taskData.templateType, "STUDY_PLAN")) {
                                Intent middleIntent = new Intent(PrimaryHabitTaskDetailActivity.this, PrimaryHabitMiddleActivity.class);
                                middleIntent.putExtra("habit_middle_result_task_id", taskDetail.taskData.taskId);
                                middleIntent.putExtra("habit_middle_result_check_day", studentDetail.dayStr);
                                middleIntent.putExtra("habit_middle_result_day_id",studentDetail.dayId);
                                startActivity(middleIntent);
                            }else {
                                Intent intent = new Intent(PrimaryHabitTaskDetailActivity.this, PrimaryHabitDayResultActivity.class);
                                intent.putExtra("habit_day_result_tag", taskDetail.taskData.taskId);
                                intent.putExtra("habit_day_result_check_day", studentDetail.dayStr);
                                startActivity(intent);
                            }

                        } else {
                            if (Utils.isStringEquals("FINISHED", taskDetail.taskData.statusDesc)) {
                                YQZYToast.getCustomToast("任务已结束~").show();
                            } else {
                                if (Utils.isStringEquals(taskDetail.taskData.templateType, "STUDY_PLAN")) {
                                    Intent middleIntent = new Intent(PrimaryHabitTaskDetailActivity.this, PrimaryHabitMiddleActivity.class);
                                    middleIntent.putExtra("habit_middle_result_task_id", taskDetail.taskData.taskId);
                                    middleIntent.putExtra("habit_middle_result_check_day", studentDetail.dayStr);
                                    middleIntent.putExtra("habit_middle_result_day_id",studentDetail.dayId);
                                    startActivity(middleIntent);
                                }else {
                                    Intent intent = new Intent(PrimaryHabitTaskDetailActivity.this, HabitCommitTaskActivity.class);
                                    intent.putExtra("HABIT_EDIT_TASK_TASKID", taskDetail.taskData.taskId);
                                    intent.putExtra("HABIT_COMMIT_OPEN_SOURCE", "1");
                                    intent.putExtra("HABIT_EDIT_TASK_STRING_CHECK_DAY", studentDetail.dayStr);
                                    startActivity(intent);
                                }

                            }
                        }
                    } else {
                        if (studentDetail.finished) {
                            if (Utils.isStringEquals(taskDetail.taskData.templateType, "STUDY_PLAN")) {
                                Intent middleIntent = new Intent(PrimaryHabitTaskDetailActivity.this, PrimaryHabitMiddleActivity.class);
                                middleIntent.putExtra("habit_middle_result_task_id", taskDetail.taskData.taskId);
                                middleIntent.putExtra("habit_middle_result_check_day", studentDetail.dayStr);
                                middleIntent.putExtra("habit_middle_result_day_id",studentDetail.dayId);
                                startActivity(middleIntent);
                            }else {
                                Intent intent = new Intent(PrimaryHabitTaskDetailActivity.this, PrimaryHabitDayResultActivity.class);
                                intent.putExtra("habit_day_result_tag", taskDetail.taskData.taskId);
                                intent.putExtra("habit_day_result_check_day", studentDetail.dayStr);
                                startActivity(intent);
                            }

                        } else {
                            if (Utils.isStringEquals("FINISHED", taskDetail.taskData.statusDesc)) {
                                YQZYToast.getCustomToast("任务已结束~").show();
                            } else {
                                if (Utils.isStringEquals(taskDetail.taskData.templateType, "STUDY_PLAN")) {
                                    Intent middleIntent = new Intent(PrimaryHabitTaskDetailActivity.this, PrimaryHabitMiddleActivity.class);
                                    middleIntent.putExtra("habit_middle_result_task_id", taskDetail.taskData.taskId);
                                    middleIntent.putExtra("habit_middle_result_check_day", studentDetail.dayStr);
                                    middleIntent.putExtra("habit_middle_result_day_id",studentDetail.dayId);
                                    startActivity(middleIntent);
                                }else {
                                    Intent intent = new Intent(PrimaryHabitTaskDetailActivity.this, HabitCommitTaskActivity.class);
                                    intent.putExtra("HABIT_EDIT_TASK_TASKID", taskDetail.taskData.taskId);
                                    // Only past, unfinished days of ordinary tasks are opened as
                                    // make-up submissions.
                                    intent.putExtra("HABIT_EDIT_TASK_MAKE_UP", true);
                                    intent.putExtra("HABIT_COMMIT_OPEN_SOURCE", "1");
                                    intent.putExtra("HABIT_EDIT_TASK_STRING_CHECK_DAY", studentDetail.dayStr);
                                    startActivity(intent);
                                }

                            }
                        }
                    }

                } else {
                    YQZYToast.getCustomToast("任务暂未开始").show();
                }
            }
        });


        // Posting waits for the first layout pass, so getHeight returns real sizes. These heights
        // are measured before any data is shown and serve as the starting full heights for
        // collapse and expand.
        hideViewLayout.post(new Runnable() {
            @Override
            public void run() {
                hideViewHeight = hideViewLayout.getHeight();
            }
        });


        // hideContentHeight is measured only here, so later animations always use this
        // first-layout height for the content section.
        hideContentLayout.post(new Runnable() {
            @Override
            public void run() {
                hideContentHeight = hideContentLayout.getHeight();
            }
        });
    }
}
