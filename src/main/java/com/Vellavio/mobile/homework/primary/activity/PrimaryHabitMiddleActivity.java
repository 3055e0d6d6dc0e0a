/*
 * Shows one day of a habit task. It reads the task id, day id and day string either from a JSON
 * "params" extra or from three separate extras, then requests that day's data on every resume and
 * renders the header, the progress, the stage and one row per learning item. loadData stores the
 * response in taskBean and calls bindData, which first runs updateStudyButton and then rebuilds
 * the rows. The rows and the study button open a web page with a preview URL. dataLoaded and
 * allContentFinished keep the completion flag from the first successful load, so a later load that
 * reports everything finished shows the success dialog, whose confirm opens the outcome screen and
 * closes this one.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.TaskDayCheckParameter;
import com.Vellavio.mobile.homework.primary.api.HabitTaskLearnResponse;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.constants.PrimaryConstants;
import com.Vellavio.mobile.homework.primary.bean.HabitTaskLearnBean;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.HabitCommitSuccessDialog;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.DateUtil;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import org.json.JSONException;
import org.json.JSONObject;

public class PrimaryHabitMiddleActivity extends MyBaseFragmentActivity {

    /**
     * Extra keys read only when the intent has no non-empty "params" extra.
     */
    public static final String EXTRA_TASK_ID = "habit_middle_result_task_id";
    public static final String EXTRA_CHECK_DAY = "habit_middle_result_check_day";
    public static final String EXTRA_DAY_ID = "habit_middle_result_day_id";

    private CustomErrorInfoView errorInfoView;
    private LinearLayout templateLayout;
    private TextView scheduleView;
    private TextView titleView;
    private LinearLayout studyLayout;
    private TextView studyButton;
    private TextView dayTitleView;
    private TextView stageNameView;
    private CommonHeaderView headerView;
    private View bzTagView;
    /**
     * These start as "" but become null if the matching extra is absent, because getStringExtra
     * returns null for a missing key; they are sent unchanged in every request.
     */
    private String taskId = "";
    private String dayStr = "";
    private String dayId = "";
    /**
     * Stays null until loadData succeeds with non-null data; updateStudyButton and bindData
     * dereference it without checks, so they must only run from that success path.
     */
    private HabitTaskLearnBean taskBean;
    /**
     * Set by bindData to the preview URL of each item that is neither locked nor done, so the last
     * such item in list order wins; the study button opens whatever value it holds at click time,
     * and that value is "" before any pending item is bound.
     */
    private String previewUrl = "";
    /**
     * Assigned only on the first successful load, so every later load is compared against the
     * completion state seen at that first load.
     */
    private boolean allContentFinished = false;
    private boolean dataLoaded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habit_middle_layout);
        // A non-empty "params" JSON takes precedence over the separate extras; optString yields ""
        // for missing keys, and if parsing throws, all three fields keep their earlier values.
        String params = getIntent().getStringExtra("params");
        if (Utils.isStringEmpty(params)) {
            taskId = getIntent().getStringExtra(EXTRA_TASK_ID);
            dayId = getIntent().getStringExtra(EXTRA_DAY_ID);
            dayStr = getIntent().getStringExtra(EXTRA_CHECK_DAY);
        } else {
            try {
                JSONObject obj = new JSONObject(params);
                taskId = obj.optString("taskId");
                dayId = obj.optString("dayId");
                dayStr = obj.optString("dayStr");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Must run after the ids are read, because initViews builds the header title from dayStr.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate refreshes the day each time the screen returns to
        // the foreground, for example after the web page closes; that reload is what lets a newly
        // finished day trigger the success dialog.
        loadData();
    }

    private void initViews() {

        errorInfoView = (CustomErrorInfoView) findViewById(
                R.id.primary_student_study_fragment_error_info_layout);
        templateLayout = (LinearLayout) findViewById(R.id.newTemplateLin);
        scheduleView = (TextView) findViewById(R.id.headSchedule);
        titleView = (TextView) findViewById(R.id.headTitle);
        studyLayout = (LinearLayout) findViewById(R.id.studyLayout);
        studyButton = (TextView) findViewById(R.id.studyBtn);
        dayTitleView = (TextView) findViewById(R.id.dayTitle);
        stageNameView = (TextView) findViewById(R.id.stageName);
        headerView = (CommonHeaderView) findViewById(R.id.header);
        bzTagView = findViewById(R.id.headBzTag);
        // Reformats the "yyyyMMdd" day string into a month/day label for the header title.
        String headTitle = DateUtil.getStringDateFormat(dayStr,
                "yyyyMMdd", "MM月dd日");
        headerView.setCenterText(headTitle + PrimaryConstants.DATE_TASK_SEPARATOR + "任务");
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int i) {
                // Index 0 is the back action; other header clicks are ignored.
                if (i == 0) {
                    PrimaryHabitMiddleActivity.this.finish();
                }
            }
        });
        errorInfoView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        studyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the button's current label, so the event records which label the user saw.
                StudentStatisticsManager.onEventInfo(
                        "m_9BJpFcmA4v",
                        "habitformation_tasksubmit_startlearn_click",
                        studyButton.getText().toString());
                Intent intent = new Intent(PrimaryHabitMiddleActivity.this,
                        PrimaryCommonWebViewActivity.class);
                intent.putExtra("load_url", previewUrl);
                startActivity(intent);
            }
        });

    }

    /**
     * Sets the study button's visibility and label from statusDesc and the day flags, then reports
     * a show event whose value is "查看结果" for FINISHED and WAITING, "待完成" when learning is still
     * pending, "不可补做" for a past day without make-up, and "" for any other status.
     */
    public void updateStudyButton() {
        String typeValue = "查看结果";
        if (Utils.isStringEquals("FINISHED", taskBean.data.statusDesc)) {
            studyLayout.setVisibility(View.GONE);
        } else if (Utils.isStringEquals("WAITING", taskBean.data.statusDesc)) {
            studyLayout.setVisibility(View.GONE);
        } else if (Utils.isStringEquals("GOING", taskBean.data.statusDesc)) {
            studyLayout.setVisibility(View.VISIBLE);
            if (taskBean.data.isTodayCheckDay) {
                // When today's items are all submitted, the button is hidden even though the GOING
                // branch made it visible just before.
                if (taskBean.data.isTodayFinishAllContent) {
                    //今天全部提交完成
                    studyLayout.setVisibility(View.GONE);
                } else {
                    // With exactly one item the label is "开始学习"; with several items and the first
                    // done it is "继续学习"; otherwise it is "开始学习" with no show event. learns is
                    // expected to be non-null in this branch.
                    if (taskBean.data.learns.size() == 1) {
                        studyButton.setText("开始学习");
                        StudentStatisticsManager.onEventInfo(
                                "m_9BJpFcmA4v",
                                "habitformation_tasksubmit_startlearn_show",
                                "开始学习");
                    } else if (taskBean.data.learns.size() > 1 && taskBean.data.learns.get(0).done) {
                        studyButton.setText("继续学习");
                        StudentStatisticsManager.onEventInfo(
                                "m_9BJpFcmA4v",
                                "habitformation_tasksubmit_startlearn_show",
                                "继续学习");
                    } else {
                        studyButton.setText("开始学习");
                    }
                    studyLayout.setVisibility(View.VISIBLE);
                    typeValue = "待完成";
                }
            } else {
                // This branch covers a day that is not today's check day; the layout stays visible
                // from the earlier GOING step.
                if (!taskBean.data.isMakeUp) {
                    //不支持补做
                    studyButton.setBackgroundResource(R.drawable.primary_shape_22dp_corner_c9c9c9);
                    studyButton.setText("不支持补做");
                    // Only initViews attaches the click listener, so once it is removed here the
                    // button stays unclickable for the life of this activity, even if a later load
                    // allows make-up.
                    studyButton.setOnClickListener(null);
                    typeValue = "不可补做";
                } else {
                    // 支持补做
                    if (taskBean.data.learns.size() == 1) {
                        studyButton.setText("开始学习");
                        StudentStatisticsManager.onEventInfo(
                                "m_9BJpFcmA4v",
                                "habitformation_tasksubmit_startlearn_show",
                                "开始学习");
                    } else if (taskBean.data.learns.size() > 1 && taskBean.data.learns.get(0).done) {
                        studyButton.setText("继续学习");
                        StudentStatisticsManager.onEventInfo(
                                "m_9BJpFcmA4v",
                                "habitformation_tasksubmit_startlearn_show",
                                "继续学习");
                    } else {
                        studyButton.setText("开始学习");
                    }
                    typeValue = "待完成";
                }
            }
        } else {
            // Any unrecognised status leaves the button's visibility unchanged and reports an
            // empty type.
            typeValue = "";
        }
        StudentStatisticsManager.onEventInfo(
                "m_9BJpFcmA4v",
                "habitformation_tasksubmit_show",
                typeValue,
                "学习方案");
    }

    /**
     * Fills the header fields and rebuilds the item rows from taskBean. It is called again after
     * every successful load.
     */
    public void bindData() {

        updateStudyButton();

        if (!Utils.isStringEmpty(taskBean.data.taskName)) {
            titleView.setText(taskBean.data.taskName);
        }
        // For example, overDay 3 and sumDay 21 give "已进行3/21天"; the span runs from index 3 (just
        // after the three-character prefix) to 4, which colours only the "3".
        String overDay = taskBean.data.overDay + "";
        String sumDay = "/" + taskBean.data.sumDay + "天";
        SpannableString spannableString = new SpannableString(
                "已进行" + overDay + sumDay);
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#FE6C4F")),
                3, overDay.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        scheduleView.setText(spannableString);
        if (!Utils.isStringEmpty(taskBean.data.dayTitle)) {
            dayTitleView.setText(taskBean.data.dayTitle);
        }
        if (!Utils.isStringEmpty(taskBean.data.stageName)) {
            stageNameView.setText(taskBean.data.stageName);
        }
        // Returns before the rows are cleared, so with no items the rows and badge from a previous
        // load stay on screen.
        if (taskBean.data.learns == null || taskBean.data.learns.size() == 0) {
            return;
        }
        if (templateLayout != null) {
            // Clearing is required because every reload inflates a fresh set of rows; without it
            // the rows would be duplicated.
            templateLayout.removeAllViews();
        }
        // finishContentInfo must be non-null here. The make-up badge shows when the student has
        // already made up the day, or when make-up is allowed, the day is not today and not all
        // content is finished.
        if (taskBean.data.finishContentInfo.studentMadeUp) {
            bzTagView.setVisibility(View.VISIBLE);
        } else {
            if (taskBean.data.isMakeUp && !taskBean.data.isToday && !taskBean.data.isTodayFinishAllContent) {
                bzTagView.setVisibility(View.VISIBLE);
            } else {
                bzTagView.setVisibility(View.GONE);
            }
        }

        // Each item becomes a row in one of three states: locked (tapping shows a toast), done
        // (tapping opens its result page) or pending (tapping opens its learning page when
        // allowed).
        for (final HabitTaskLearnBean.DataBean.LearnsBean learn : taskBean.data.learns) {
            View templateView = LayoutInflater.from(this).inflate(R.layout.view_middle_new_template_layout, null, false);
            TextView titleView = (TextView) templateView.findViewById(R.id.title);
            TextView stateView = (TextView) templateView.findViewById(R.id.iconTv);
            View line = templateView.findViewById(R.id.line);
            if (!Utils.isStringEmpty(learn.title)) {
                titleView.setText(learn.title);
            }

            if (learn.lock) {
                titleView.setTextColor(Color.parseColor("#666666"));
                stateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tv_new_template_lock, 0);
                templateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YQZYToast.getCustomToast("完成前面的任务后，才能解锁").show();
                    }
                });
            } else if (learn.done) {
                titleView.setTextColor(Color.parseColor("#666666"));
                stateView.setText("已完成");
                stateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tv_new_template_click, 0);
                templateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StudentStatisticsManager.onEventInfo(
                                "m_9BJpFcmA4v",
                                "habitformation_tasksubmit_startpart_click",
                                "查看结果");
                        Intent intent = new Intent(PrimaryHabitMiddleActivity.this, PrimaryCommonWebViewActivity.class);
                        intent.putExtra("load_url", learn.previewUrl);
                        startActivity(intent);
                    }
                });
            } else {
                previewUrl = learn.previewUrl;
                titleView.setTextColor(Color.parseColor("#0589F5"));
                // Pending rows show the arrow and respond to taps only on today's check day or
                // when make-up is allowed; otherwise the tap listener does nothing.
                if (taskBean.data.isTodayCheckDay || taskBean.data.isMakeUp) {
                    stateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tv_new_template_click, 0);
                } else {
                    stateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                templateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (taskBean.data.isTodayCheckDay || taskBean.data.isMakeUp) {
                            StudentStatisticsManager.onEventInfo(
                                    "m_9BJpFcmA4v",
                                    "habitformation_tasksubmit_startpart_click",
                                    "待完成");
                            Intent intent = new Intent(PrimaryHabitMiddleActivity.this, PrimaryCommonWebViewActivity.class);
                            intent.putExtra("load_url", learn.previewUrl);
                            startActivity(intent);
                        }

                    }
                });
            }
            // Hides the divider below the last row.
            if (taskBean.data.learns.indexOf(learn) == taskBean.data.learns.size() - 1) {
                line.setVisibility(View.GONE);
            }
            templateLayout.addView(templateView);
        }
    }

    /**
     * 显示提交成功 dialog
     */
    private void showCommitSuccess(final HabitTaskLearnBean.DataBean data) {
        // Sends the event message synchronously before the dialog is built.
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(6001));
        final HabitCommitSuccessDialog dialog = new HabitCommitSuccessDialog(this);
        dialog.setRewardNum(data.finishContentInfo.rewardNum);
        dialog.setHaveStar(data.finishContentInfo.haveStar);
        dialog.setStar(data.finishContentInfo.star);
        dialog.setListener(new HabitCommitSuccessDialog.OnCommitListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                openOutcome(data.finishContentInfo);
            }
        });
        // The dialog cannot be dismissed by back or by touching outside, so confirm is the only
        // way out, and it always leads to the outcome screen.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Opens the outcome screen on tab 1 for this task and adds the serialized finish info and its
     * visibility flag when bean is non-null. It then finishes this activity, so back does not
     * return to a day that is already complete.
     */
    private void openOutcome(HabitTaskLearnBean.DataBean.FinishContentInfoBean bean) {
        Intent intent = new Intent(this, HabitOutcomeActivity.class);
        intent.putExtra(HabitOutcomeActivity.TASK_ID_EXTRA, taskId);
        intent.putExtra(HabitOutcomeActivity.CURRENT_TAB_EXTRA, 1);
        if (bean != null) {
            intent.putExtra(HabitOutcomeActivity.POSTER_BEAN_EXTRA, GsonUtils.getGsson().toJson(bean));
        }
        if (bean != null) {
            intent.putExtra(HabitOutcomeActivity.MUTUALLY_VISIBLE_EXTRA, bean.resultsMutuallyVisible);
        }
        intent.putExtra(HabitOutcomeActivity.TEMPLATE_TYPE_EXTRA, "普通");
        startActivity(intent);
        finish();
    }

    /**
     * Shows the loading state and requests the day by taskId, dayId and dayStr. On success with
     * data it hides the error view and binds; with a null bean or null data it shows "暂无数据"; on
     * failure it shows "请求失败". A response of any other type changes nothing. The error view's
     * retry calls this method again.
     */
    public void loadData() {
        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        TaskDayCheckParameter request = new TaskDayCheckParameter(taskId, dayId, dayStr);
        RequestDispatcher.dispatchRequest(request, new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData data) {
                if (data instanceof HabitTaskLearnResponse) {
                    HabitTaskLearnResponse response = (HabitTaskLearnResponse) data;
                    taskBean = response.getHabitTaskLearnBean();
                    if (taskBean != null && taskBean.data != null) {
                        errorInfoView.setVisibility(View.GONE);
                        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                        // The first load only records the flag; a later load shows the success
                        // dialog when the flag moves from false at the first load to true now.
                        if (!dataLoaded) {
                            dataLoaded = true;
                            allContentFinished = taskBean.data.isTodayFinishAllContent;
                        } else {
                            if (!allContentFinished && taskBean.data.isTodayFinishAllContent) {
                                //增加弹窗
                                showCommitSuccess(taskBean.data);
                            }
                        }
                        // Runs after the dialog is shown, so the screen behind it is rebound with
                        // the finished state.
                        bindData();
                    } else {
                        errorInfoView.setVisibility(View.VISIBLE);
                        errorInfoView.setErrorInfoText("暂无数据");
                        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                errorInfoView.setVisibility(View.VISIBLE);
                errorInfoView.setErrorInfoText("请求失败");
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
            }
        });
    }

}
