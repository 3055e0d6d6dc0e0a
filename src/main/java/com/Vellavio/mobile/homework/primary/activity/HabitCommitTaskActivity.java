/*
 * Lets a student submit one day's habit task: text, answers to the teacher's questions, voice
 * clips, pictures and videos. On create it sends two requests, one for media limits and one for
 * the task detail, and fills the page when the detail arrives; editing an earlier submission
 * pre-fills everything from JSON in the intent. Pictures are gathered in picList and videos in
 * videoList. On submit both lists are copied into mediaList, which is compressed and then uploaded
 * one item at a time through index cursors and async callbacks before the form is posted. The
 * recording fragment reports finished voice uploads through event 5001, and the video bridge
 * returns videos that are already uploaded.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.takeimage.CompressImageUtil;
import com.Vellavio.mobile.homework.library.takeimage.UploadSuccessMessageData;
import com.Vellavio.mobile.homework.library.takeimage.YQPictureClipManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.view.StudentDialog;
import com.Vellavio.mobile.homework.primary.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.GridAutofitLayoutManager;
import com.Vellavio.mobile.homework.primary.adapter.HabitCommitPicVideoListAdapter;
import com.Vellavio.mobile.homework.primary.adapter.HabitCommitVoiceListAdapter;
import com.Vellavio.mobile.homework.primary.adapter.MyItemTouchHelperCallback;
import com.Vellavio.mobile.homework.primary.api.DataParameter;
import com.Vellavio.mobile.homework.primary.api.HabitCommitApiResponse;
import com.Vellavio.mobile.homework.primary.api.TaskIdOnlyParameter;
import com.Vellavio.mobile.homework.primary.api.HabitTaskDetailResponse;
import com.Vellavio.mobile.homework.primary.api.HabitCommitVideoConfigParam;
import com.Vellavio.mobile.homework.primary.api.HabitVideoConfigResponse;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.constants.PrimaryConstants;
import com.Vellavio.mobile.homework.primary.bean.HabitCommitResponse;
import com.Vellavio.mobile.homework.primary.bean.HabitCommitTaskData;
import com.Vellavio.mobile.homework.primary.bean.HabitCommitVideoConfig;
import com.Vellavio.mobile.homework.primary.bean.HabitTaskDetailBean;
import com.Vellavio.mobile.homework.primary.bean.PersonReportDetailBean;
import com.Vellavio.mobile.homework.primary.fragment.PrimaryHomeWorkRecordingFragment;
import com.Vellavio.mobile.homework.primary.fragment.PrimaryOperationDialogFragment;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.HabitCommitSuccessDialog;
import com.Vellavio.mobile.homework.primary.view.HabitTaskCommitTopView;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.cloud.permission.library.Action;
import com.cloud.permission.library.MixPermission;
import com.sybelio.aliupload.CommonAliUploadNewManager;
import com.sybelio.imageselect.MimeType;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.audioplayer1.AudioPlayStatus;
import com.sybelio.library.audioplayer1.OnAudioPlayListener;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.takevideo.bean.VideoLocalCallBackBean;
import com.sybelio.library.takevideo.bean.VideoUploadCallBackBean;
import com.sybelio.library.takevideo.bridge.TakeVideoBridge;
import com.sybelio.library.takevideo.bridge.TakeVideoCallback;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.DateUtil;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务提交
 */
public class HabitCommitTaskActivity extends MyBaseFragmentActivity implements View.OnClickListener, HabitCommitPicVideoListAdapter.ItemActionListener, CommonAliUploadNewManager.AliCallbackListener, OnAudioPlayListener, TakeVideoCallback {

    /**
     * Intent extra keys. EXTRA_TASK_DATA holds JSON of an earlier submission and turns on edit
     * mode. EXTRA_CHECK_DAY is a yyyyMMdd day used in the title and the payload. EXTRA_OPEN_SOURCE
     * is only passed on to statistics.
     */
    public static final String EXTRA_TASK_DATA = "HABIT_EDIT_TASK_DATA";
    public static final String EXTRA_CHECK_DAY = "HABIT_EDIT_TASK_STRING_CHECK_DAY";
    public static final String EXTRA_OPEN_SOURCE = "HABIT_COMMIT_OPEN_SOURCE";
    public static final String EXTRA_TASK_ID = "HABIT_EDIT_TASK_TASKID";
    public static final String EXTRA_MAKE_UP = "HABIT_EDIT_TASK_MAKE_UP";
    /**
     * Request code for the album picker; onActivityResult matches it together with the literal
     * codes 10100 (camera) and 3001 (video bridge).
     */
    private static final int REQUEST_ALBUM = 1;
    /**
     * Passed to the recording fragment as its upload request URL, so voice clips are uploaded by
     * that fragment and not by this activity's upload chain.
     */
    private final String uploadApiPath = "v1/user/file/upload.vpage";
    /**
     * 头部组件区
     */
    private CommonHeaderView headerView;
    /**
     * Overlay that shows LOADING, ERROR or SUCCESS; tapping it in the error state reruns
     * loadTaskData.
     */
    private CustomErrorInfoView errorInfoView;
    private TextView commitButton;

    /**
     * 底部添加按钮区
     */
    private LinearLayout addPicLayout;
    /**
     * Icon and text are enabled together with their layout so the whole add button looks disabled
     * once a limit is reached.
     */
    private ImageView addPicIcon;
    private TextView addPicText;

    private LinearLayout addVideoLayout;
    private ImageView addVideoIcon;
    private TextView addVideoText;

    private LinearLayout addAudioLayout;
    private ImageView addAudioIcon;
    private TextView addAudioText;
    /**
     * Holds the recording fragment; while it is shown the header back button does nothing.
     */
    private View recordContainer;
    private ImageView audioDeleteIcon;

    /**
     * 头部视图
     */
    private HabitTaskCommitTopView topView;
    /**
     * Hidden when a make-up is requested but the task does not allow make-ups.
     */
    private LinearLayout commitContentLayout;
    private EditText contentEditText;
    private TextView textNumberView;

    /**
     * 选择列表区块
     */
    //选择图片后，图片显示的视图组件；
    private RecyclerView picListView;
    private RecyclerView videoListView;

    /**
     * Voice clips are shown in their own list, backed by voiceFiles rather than by the picture or
     * video lists.
     */
    private RecyclerView voiceListView;

    /**
     * 上传的类型：图片，视频
     */
    private HabitCommitPicVideoListAdapter picAdapter;
    /**
     * Pictures and videos use the same adapter class; onItemAction tells them apart only by the
     * action code the adapter reports (0 for a picture).
     */
    private HabitCommitPicVideoListAdapter videoAdapter;
    private HabitCommitVoiceListAdapter voiceAdapter;

    //选中的图片数量
    private int picCount = 0;
    //选中的视频数量
    private int videoCount = 0;

    /**
     * 录音时长
     */
    private long recordTime;

    /**
     * 最多上传图片数
     */
    private int maxPicCount = 9;
    /**
     * 最多上传视频数
     */
    private int maxVideoCount = 5;
    /**
     * 最多上传音频数
     */
    private int maxAudioCount = 5;

    //选中的图片列表
    private List<HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean> picList = new ArrayList<>();
    //选中的视频列表
    private List<HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean> videoList = new ArrayList<>();
    /**
     * Cursor into mediaList for the upload stage; it advances in uploadCurrent and in
     * requestSuccess.
     */
    private int uploadIndex;
    /**
     * Cursor into mediaList for the compression stage. Each callback reads it at the moment it
     * fires, which is correct only because a single compression is in flight at any time.
     */
    private int compressIndex;
    /**
     * Working list for one submit: all pictures followed by all videos. It is rebuilt on each
     * startUpload and then read by submitTaskData.
     */
    private List<HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean> mediaList = new ArrayList<>();
    /**
     * Filled from the top view only when the task has options; otherwise it stays empty and is
     * sent empty.
     */
    List<String> optionAnswers = new ArrayList<>();
    private NestedScrollView scrollView;

    /**
     * Null until the detail request succeeds; confirmExit finishes at once while it is null.
     */
    private HabitTaskDetailBean.TaskDataBean taskDetail;
    private String comeOnWords;
    private String backgroundImage;
    private int studentCheckDays;
    private String studentPic;
    private String studentName;

    /**
     * Day string from the intent, parsed as yyyyMMdd for the title and sent unchanged as the
     * payload's day.
     */
    private String checkDay;

    /*----------  视频相关         ----------*/
    //上传的阿里云的bucket参数
    private String bucket = "";
    /**
     * Both values come from the video config and go into each video request; requestUploadParams
     * falls back to fixed values when the bucket is empty.
     */
    private String bucketPath = "";
    /**
     * Duration is in minutes and is multiplied by 60 into the seconds passed as maxTime; size is
     * passed through unchanged as maxSize.
     */
    private int maxVideoDuration;
    private int maxVideoSize;
    //图片、视频提示框的最多显示次数
    private int picTipLimit = 3;
    /**
     * Lifetime cap on how often each add-media tip is shown; the shown count is kept in shared
     * preferences.
     */
    private int videoTipLimit = 3;
    /*----------  视频相关         ----------*/

    private PrimaryHomeWorkRecordingFragment recordingFragment;
    /**
     * Kept so onDestroy can remove the exact listener it added.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener;

    /**
     * Set by fillEditedData; a successful submit in this mode shows a toast and finishes instead
     * of opening the outcome page.
     */
    private boolean editMode = false;
    /**
     * Voice clips to submit. fillEditedData may replace this list with the one parsed from the
     * intent, which the adapter then shares.
     */
    private List<PersonReportDetailBean.DataBean.StudentVoiceFilesBean> voiceFiles = new ArrayList<>();
    private String lastUploadUrl;

    /**
     * Local path of the picture being uploaded; requestUploadParams builds the remote file name
     * from it.
     */
    private String currentFileUrl = "";
    /**
     * 压缩
     */
    CompressImageUtil compressImageUtil;
    /**
     * 拍摄或选择视频
     */
    TakeVideoBridge takeVideoBridge;
    /**
     * 提交时的加载对话框
     */
    Dialog loadingDialog;

    /**
     * Only read for statistics and for the exit prompt.
     */
    private String pendingSource;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The per-page tip flags are reset below so each picture or video tip can show again once
        // on this page, as long as the lifetime cap allows it.
        super.onCreate(savedInstanceState);
        //使得页面不会息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_habit_task_commit_layout);

        SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_habit_pic_page", false);
        SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_habit_video_page", false);

        checkDay = getIntent().getStringExtra(EXTRA_CHECK_DAY);
        // initViews must run before loadTaskData, because the request callbacks write to the views
        // it looks up.
        initViews();
        // The compressor is built with 1080, 1920 and 80; compressCurrent uses it for every local
        // picture.
        compressImageUtil = new CompressImageUtil(1080, 1920, 80);
        loadingDialog = StudentDialog.getLoadingDialog(HabitCommitTaskActivity.this, "");
        AudioPlayManager.getInstance().registerListener(this);
        // The loading state is set before the requests go out so the page stays covered until
        // bindTaskData or an error changes it.
        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        loadTaskData();
        registerEvents();
    }

    private void registerEvents() {
        // Event 5001 carries the result of a finished voice upload from the recording fragment;
        // onHandleEvent processes it.
        EventCenterManager.addEventListener(5001, this);
    }

    private void unregisterEvents() {
        EventCenterManager.deleteEventListener(5001, this);
    }

    private void initViews() {
        headerView = this.findViewById(R.id.header);

        // Turns the yyyyMMdd day into a month and day label for the title.
        String ftime = DateUtil.getStringDateFormat(checkDay, "yyyyMMdd", "MM月dd日");
        headerView.setCenterText(ftime + PrimaryConstants.TITLE_DATE_SUFFIX + "任务");
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int which) {
                // Button 0 is back. It is ignored while the recorder is open so that closing goes
                // through the fragment back stack.
                if (which == 0) {
                    if (HabitCommitTaskActivity.this.recordContainer.isShown())
                        return;
                    confirmExit();
                }
            }
        });

        errorInfoView = (CustomErrorInfoView) findViewById(R.id.primary_student_study_fragment_error_info_layout);

        // Retry shows LOADING again and resends both requests.
        errorInfoView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                loadTaskData();
            }
        });

        commitButton = (TextView) this.findViewById(R.id.commitBtn);
        //添加图片区节点
        addPicLayout = this.findViewById(R.id.addPictureLayout);
        addPicIcon = this.findViewById(R.id.ivAddPics);
        addPicText = this.findViewById(R.id.tvAddPics);

        //添加视频区节点
        addVideoLayout = this.findViewById(R.id.addVideoLayout);
        addVideoIcon = this.findViewById(R.id.ivAddVideo);
        addVideoText = this.findViewById(R.id.tvAddVideo);
        //添加音频区节点
        addAudioLayout = this.findViewById(R.id.addAudioLayout);
        addAudioIcon = this.findViewById(R.id.ivAddAudio);
        addAudioText = this.findViewById(R.id.tvAddAudio);

        topView = (HabitTaskCommitTopView) this.findViewById(R.id.habitTopView);

        audioDeleteIcon = this.findViewById(R.id.selectAudioDel);
        picListView = this.findViewById(R.id.mSelectPriceListView);
        videoListView = this.findViewById(R.id.mSelectVideoListView);

        textNumberView = this.findViewById(R.id.tvTextNumber);
        recordContainer = findViewById(R.id.recordContainer);
        voiceListView = this.findViewById(R.id.mVoiceListView);
        // Voice clips are listed vertically; the adapter is told not to show a confirm/reject
        // mark.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        voiceListView.setLayoutManager(linearLayoutManager);
        voiceAdapter = new HabitCommitVoiceListAdapter(this);
        voiceAdapter.setShowConfirmReject(false);
        voiceListView.setAdapter(voiceAdapter);
        voiceListView.setNestedScrollingEnabled(false);
        voiceListView.setFocusable(false);

        voiceAdapter.setListener(new HabitCommitVoiceListAdapter.OnVoiceItemClickListener() {
            @Override
            public void onVoiceClick(View view, String url, int position) {
                //删除子项
                if (voiceFiles == null || voiceFiles.size() <= position)
                    return;
                voiceFiles.remove(position);
                updateAddAudioEnabled();
                voiceAdapter.notifyDataSetChanged();
                updateCommitButton();
            }
        });

        contentEditText = this.findViewById(R.id.mContentView);
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the length over 100, e.g. 37 characters gives "37/100".
                if (s == null) {
                    textNumberView.setText("0/100");
                } else {
                    textNumberView.setText(s.length() + "/100");
                }
                updateCommitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        commitContentLayout = findViewById(R.id.mCommitContent);
        scrollView = findViewById(R.id.scrollView);

        picAdapter = new HabitCommitPicVideoListAdapter(this);
        // Both grids size their columns from a 74 dp item width converted to pixels.
        GridAutofitLayoutManager autofitLayoutManager = new GridAutofitLayoutManager(this, Utils.dip2px(this, 74));

        videoAdapter = new HabitCommitPicVideoListAdapter(this);
        GridAutofitLayoutManager autofitLayoutManagerForVideo = new GridAutofitLayoutManager(this, Utils.dip2px(this, 74));

        picListView.setLayoutManager(autofitLayoutManager);
        picListView.setAdapter(picAdapter);
        // The adapter gets picList itself, so adding to or removing from picList followed by
        // notifyDataSetChanged is enough to refresh it.
        picAdapter.setPicVideoFiles(picList);
        picAdapter.setActionListener(this);
        refreshListVisibility();

        // A touch helper is attached to each grid using MyItemTouchHelperCallback.
        ItemTouchHelper.Callback callback = new MyItemTouchHelperCallback();
        ItemTouchHelper item1 = new ItemTouchHelper(callback);
        item1.attachToRecyclerView(picListView);
        picListView.setNestedScrollingEnabled(false);
        picListView.setFocusable(false);

        videoListView.setLayoutManager(autofitLayoutManagerForVideo);
        videoListView.setAdapter(videoAdapter);
        videoAdapter.setPicVideoFiles(videoList);
        videoAdapter.setActionListener(this);
        refreshListVisibility();

        ItemTouchHelper.Callback callback1 = new MyItemTouchHelperCallback();
        ItemTouchHelper item2 = new ItemTouchHelper(callback1);
        item2.attachToRecyclerView(videoListView);
        videoListView.setNestedScrollingEnabled(false);
        videoListView.setFocusable(false);
        // The bridge calls back into videoBridgeCallback with the local file and its finished
        // upload.
        takeVideoBridge = new TakeVideoBridge(this, null, this);
        recordingFragment = new PrimaryHomeWorkRecordingFragment();
        // Popping the record entry off the back stack hides the fragment's container again, so the
        // header back button works once more.
        backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (!recordingFragment.isVisible()) {
                    recordContainer.setVisibility(View.GONE);
                }
            }
        };
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
        addPicLayout.setOnClickListener(this);
        addVideoLayout.setOnClickListener(this);
        addAudioLayout.setOnClickListener(this);
        audioDeleteIcon.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    /**
     * 1. 向网络请求数据
     * 2. 设置监听
     */
    private void loadTaskData() {
        // Two requests run in parallel and may finish in either order, which is why the
        // single-voice limit is applied both here and in bindTaskData.
        String taskId = getIntent().getStringExtra(EXTRA_TASK_ID);
        RequestDispatcher.dispatchRequest(new HabitCommitVideoConfigParam(taskId), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData data) {
                if (data != null) {
                    HabitVideoConfigResponse response = (HabitVideoConfigResponse) data;
                    HabitCommitVideoConfig baseBean = response.getData();
                    if (baseBean != null) {
                        bucket = baseBean.bucket;
                        bucketPath = baseBean.bucket;
                        // fileDuration and fileSize must be decimal integer strings;
                        // Integer.valueOf throws NumberFormatException otherwise.
                        maxVideoDuration = Integer.valueOf(baseBean.fileDuration);
                        maxVideoSize = Integer.valueOf(baseBean.fileSize);
                        maxVideoCount = baseBean.videoMaxCount;
                        maxAudioCount = baseBean.audioMaxCount;
                        // Covers the case where the detail arrived first. If the task does not
                        // support multiple voices and the config gives 5, the limit becomes 1. If
                        // the detail is still pending, bindTaskData applies the same limit when it
                        // arrives.
                        if (taskDetail != null) {
                            if (!taskDetail.isSupportMultipleVoices && maxAudioCount > 0) {
                                maxAudioCount = 1;
                            }
                            updateAddAudioEnabled();
                        }
                    }

                }
            }

            @Override
            public void onError(int code, String err) {
            }
        });

        RequestDispatcher.dispatchRequest(new TaskIdOnlyParameter(taskId), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData data) {
                // Anything other than a detail response is ignored and leaves the page loading. A
                // detail without taskData shows "no data" with the custom button disabled.
                if (data instanceof HabitTaskDetailResponse) {
                    HabitTaskDetailResponse detailResponse = (HabitTaskDetailResponse) data;
                    if (detailResponse.getTaskDetail() == null || detailResponse.getTaskDetail().taskData == null) {
                        //请求错误
                        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
                        errorInfoView.setCustomBtnEnabled(false, "");
                        errorInfoView.setErrorInfoText("暂无数据");
                        trackPageShow("失败");
                        return;
                    }
                    taskDetail = detailResponse.getTaskDetail().taskData;
                    comeOnWords = detailResponse.getTaskDetail().comeOnWords;
                    backgroundImage = detailResponse.getTaskDetail().backGroundImg;
                    studentPic = detailResponse.getTaskDetail().studentPic;
                    studentName = detailResponse.getTaskDetail().studentName;
                    studentCheckDays = detailResponse.getTaskDetail().stuCheckDays;
                    // 获取任务内容
                    bindTaskData();
                }
            }

            @Override
            public void onError(int code, String err) {
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
                errorInfoView.setErrorInfoText("请求失败，请重试");
                trackPageShow("失败");
            }
        });
    }

    private void bindTaskData() {
        if (taskDetail == null) {
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
            trackPageShow("失败");
            return;
        }

        // A make-up request on a task that does not allow make-ups hides the form, disables the
        // button and relabels it "make-up not supported".
        boolean makeUp = getIntent().getBooleanExtra(EXTRA_MAKE_UP, false);
        boolean canCommit = true;
        if (!taskDetail.allowMakeUp && makeUp) {
            commitContentLayout.setVisibility(View.GONE);
            commitButton.setEnabled(false);
            commitButton.setText("不支持补做");
            canCommit = false;
        } else {
            commitContentLayout.setVisibility(View.VISIBLE);
            commitButton.setEnabled(true);
            commitButton.setText("确认提交");
        }

        //更新头部
        topView.setCommitData(taskDetail, makeUp, canCommit);
        topView.setOptionsTextChangeListener(new HabitTaskCommitTopView.OptionsTextChangeListener() {
            @Override
            public void onOptionsChanged() {
                updateCommitButton();
            }
        });

        // Needed when the config response arrived first or has not arrived: the default 5 or the
        // configured value is capped to 1 for single-voice tasks.
        if (!taskDetail.isSupportMultipleVoices && maxAudioCount > 0) {
            maxAudioCount = 1;
        }
        // A non-empty JSON extra means an earlier submission is being edited, and its data
        // pre-fills the form; otherwise only the audio button state is refreshed.
        String json = getIntent().getStringExtra(EXTRA_TASK_DATA);
        if (!Utils.isStringEmpty(json)) {
            PersonReportDetailBean.DataBean data = GsonUtils.getGsson().fromJson(json, PersonReportDetailBean.DataBean.class);
            fillEditedData(data);
        } else {
            updateAddAudioEnabled();
        }
        // When the top view has content, the SUCCESS state is delayed by 100 ms after the top view
        // is filled instead of being set at once.
        if (!canCommit || !topView.hasContent) {
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
        } else {
            topView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                }
            }, 100);
        }
        // The page-show label is "edit" when pre-filled, "make-up not allowed" when blocked, and
        // otherwise "to do"; editing takes priority.
        String eventName = "待完成";
        if (!Utils.isStringEmpty(json)) {
            eventName = "修改";
        } else if (!canCommit) {
            eventName = "不可补做";
        }
        trackPageShow(eventName);
    }

    public void trackPageShow(String type) {
        StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v", "habitformation_tasksubmit_show", type, "普通");
    }

    private void fillEditedData(PersonReportDetailBean.DataBean data) {
        // Every pre-filled picture or video gets its remote url copied into url, coverUrl, zipUrl
        // and uploadUrl. This lets compressCurrent and uploadCurrent see an http address and pass
        // the file through without compressing or uploading it again.
        editMode = true;
        //填充文字
        if (!Utils.isStringEmpty(data.studentWords)) {
            contentEditText.setText(data.studentWords);
            textNumberView.setText(data.studentWords.length() + "/100");
        }
        //填充选项答案
        if (data.answers != null && data.answers.size() != 0) {
            topView.setOptionsAnswers(data.answers);
        }
        if (data.isMakeUp) {
            topView.setMakeUpTagVisible();
        }

        //填充语音
        if (data.studentVoiceFiles != null) {
            // The parsed list replaces voiceFiles outright, so the voice adapter and later submits
            // use it.
            voiceFiles = data.studentVoiceFiles;
            refreshVoiceList();
        }
        //填充图片，视频
        if (data.studentPicVideoFiles != null && data.studentPicVideoFiles.size() != 0) {
            for (PersonReportDetailBean.DataBean.StudentPicVideoFilesBean picLocalBean : data.studentPicVideoFiles) {
                HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean bean = new HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean();
                // Type 0 goes to pictures and type 1 to videos; items of any other type are
                // dropped. The counters are raised so the add limits take pre-filled items into
                // account.
                if (picLocalBean.type == 0) {
                    picCount++;
                    bean.url = picLocalBean.url;
                    bean.type = picLocalBean.type;
                    bean.duration = picLocalBean.duration;
                    bean.coverUrl = picLocalBean.url;
                    bean.zipUrl = picLocalBean.url;
                    bean.uploadUrl = picLocalBean.url;
                    picList.add(bean);
                } else if (picLocalBean.type == 1) {
                    videoCount++;
                    bean.url = picLocalBean.url;
                    bean.type = picLocalBean.type;
                    bean.duration = picLocalBean.duration;
                    bean.coverUrl = picLocalBean.url;
                    bean.zipUrl = picLocalBean.url;
                    bean.uploadUrl = picLocalBean.url;
                    videoList.add(bean);
                }
            }

            // refreshPicList also runs refreshListVisibility, so the video grid is shown here as
            // well when videoList is non-empty.
            updateAddVideoEnabled();
            refreshPicList();
        }

        commitButton.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // selectAudioDel is wired up but its branch does nothing; voice deletion goes through the
        // adapter's item click.
        if (id == R.id.addAudioLayout) {
            openAudioRecorder();
        } else if (id == R.id.addVideoLayout) {
            addVideoDialog(view);
        } else if (id == R.id.addPictureLayout) {
            addPicDialog(view);
        } else if (id == R.id.selectAudioDel) {

        } else if (id == R.id.commitBtn) {
            confirmSubmit();
        }
    }

    /**
     * 校验是否有可提交的内容，确认后开始上传并提交。
     * 图片压缩时，多张，一张一张压缩，压缩完成后，执行一张一张上传。
     */
    private void confirmSubmit() {
        //这双重判断，可以继续优化成一次逻辑判断
        boolean isValid = false;
        // A task with options requires answers first. Once any answer is given, isValid is already
        // true, so no text or media is needed; for example, 2 answers and nothing else still
        // passes to the confirm dialog.
        if (taskDetail != null) {
            if (taskDetail.options != null && taskDetail.options.size() != 0) {
                optionAnswers = topView.getOptionAnswers();
                isValid |= optionAnswers.size() != 0;
                if (!isValid) {
                    YQZYToast.getCustomToast("请先回答老师设置的问题").show();
                    trackSubmit("failed", "缺少填表项");
                    return;
                }
            }
        }
        // Without options, any one of voice, picture, video or non-empty text is enough to submit.
        isValid |= voiceFiles != null && voiceFiles.size() != 0;
        isValid |= picList.size() != 0;
        isValid |= videoList.size() != 0;
        isValid |= (contentEditText.getText() != null && !Utils.isStringEmpty(contentEditText.getText().toString()));

        if (!isValid) {
            YQZYToast.getCustomToast("请先添加作业内容再提交~").show();
            trackSubmit("failed", "内容为空");
            return;
        }
        PrimaryDialogFactory.createNormalAlertDialogWithTexts(HabitCommitTaskActivity.this,
                "",
                "点击确认后，作业将提交给老师",
                new DialogFactory.ConfirmListener() {
                    @Override
                    public void onClick() {
                        // This activity is registered as the upload callback only after the user
                        // confirms, just before the chain starts, so requestSuccess and
                        // requestError answer for this submit.
                        CommonAliUploadNewManager.getInstance().setAliCallBackListener(HabitCommitTaskActivity.this);
                        startUpload();
                    }
                }, new DialogFactory.ConfirmListener() {
                    @Override
                    public void onClick() {
                    }
                }, true, "确认提交", "取消").show();
    }

    private void startUpload() {
        loadingDialog.show();
        // The order matters: pictures come first and videos after, and both stages walk this list
        // by index.
        mediaList.clear();
        if (picList.size() > 0) {
            mediaList.addAll(picList);
        }
        if (videoList.size() > 0) {
            mediaList.addAll(videoList);
        }

        if (mediaList.size() == 0) {
            submitTaskData();
            return;
        }
        // A single video needs neither compression nor upload, since the video bridge already
        // uploaded it, so the form is posted at once. Larger lists still go through both stages,
        // which skip the videos.
        if (mediaList.size() == 1 && mediaList.get(0).type == 1) {
            submitTaskData();
            return;
        }
        compressIndex = 0;
        compressCurrent();
    }

    private void compressCurrent() {
        // Precondition is compressIndex < mediaList.size(); startUpload guarantees a non-empty
        // list and advanceCompress stops at the size.
        HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean mediaBean = mediaList.get(compressIndex);
        if (mediaBean.type == 1) {
            compressIndex++;
            advanceCompress();
        } else {
            final String oldPath = mediaBean.url;
            // A remote picture, such as one pre-filled when editing, is not compressed; its own
            // url becomes zipUrl.
            if (oldPath.startsWith("http")) {
                //如果压缩的文件是网络资源，就保存为源url即可
                mediaList.get(compressIndex).zipUrl = oldPath;
                compressIndex++;
                advanceCompress();
            } else {
                compressImageUtil.compress(oldPath, new CompressImageUtil.CompressListener() {
                    @Override
                    public void onCompressSuccess(String newPath) {
                        mediaList.get(compressIndex).zipUrl = newPath;
                        compressIndex++;
                        advanceCompress();
                    }

                    @Override
                    public void onCompressFailed(String imgPath, String msg) {
                        // When compression fails the original path is kept as zipUrl, so the
                        // upload still goes ahead with the uncompressed file.
                        mediaList.get(compressIndex).zipUrl = oldPath;
                        compressIndex++;
                        advanceCompress();
                    }
                });
            }
        }
    }

    private void advanceCompress() {
        // Equality is the end test because compressIndex grows by exactly one per item. With three
        // items the upload stage starts after the third callback raises it to 3.
        boolean completed = compressIndex == mediaList.size();
        if (completed) {
            uploadIndex = 0;
            uploadCurrent();
        } else {
            compressCurrent();
        }
    }

    /**
     * Picks up the next item that needs uploading. For example, with [local picture A, remote
     * picture B, video C], A waits for requestSuccess, B copies its url at once, C is skipped, and
     * index 3 leads to submitTaskData.
     */
    private void uploadCurrent() {
        if (uploadIndex < mediaList.size()) {
            HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean mediaBean = mediaList.get(uploadIndex);
            if (mediaBean.type == 1) {
                uploadIndex++;
                uploadCurrent();
            } else {
                currentFileUrl = mediaBean.zipUrl;
                // zipUrl is either the compressed path, the original path, or a remote url; only
                // the remote case skips the network call.
                if (currentFileUrl.startsWith("http")) {
                    //网络资源
                    mediaList.get(uploadIndex).uploadUrl = currentFileUrl;
                    uploadIndex++;
                    uploadCurrent();
                } else {
                    // The chain goes on asynchronously from requestSuccess, or stops in
                    // requestError.
                    requestUploadParams();
                }
            }
        } else {
            //全部上传结束
            submitTaskData();
        }
    }

    private void requestUploadParams() {
        // The extension is whatever follows the last dot. A name without a dot yields the whole
        // name, because lastIndexOf gives -1 and substring starts at 0.
        String fileName = (new File(currentFileUrl)).getName();
        String typeExtention = fileName.substring(fileName.lastIndexOf(".") + 1);
        String bucketToUpload = "";
        String bucketPath = "";
        // The bucket and path from the video config are used when present, otherwise the fixed
        // "homework" and "video/prod". The local bucketPath shadows the field.
        if (!Utils.isStringEmpty(this.bucket)) {
            bucketToUpload = this.bucket;
            bucketPath = this.bucketPath;
        } else {
            bucketToUpload = "homework";
            bucketPath = "video/prod";
        }
        UserInfoItem info = UserInfoData.getInstance().getUserInfoItem();
        long userid = 0L;
        if (info != null)
            userid = info.getUser_id();
        // The remote name is the current millisecond time, an underscore, the user id and the
        // extension, e.g. T_42.jpg for user 42; the id is 0 when no user info is stored.
        fileName = System.currentTimeMillis() + "_" + userid + "." + typeExtention;
        // Order of calls: set the source path and bucket path, then the file name and an id, and
        // request upload parameters last, which starts the upload.
        CommonAliUploadNewManager.getInstance().initUploadParams(currentFileUrl, bucketPath);
        CommonAliUploadNewManager.getInstance().setUploadFileName(fileName);
        CommonAliUploadNewManager.getInstance().setCurrentId("" + System.currentTimeMillis());
        CommonAliUploadNewManager.getInstance().requestAliUploadParams(bucketToUpload);
    }

    private void submitTaskData() {
        HabitCommitTaskData data = new HabitCommitTaskData();
        data.optionAnswers = optionAnswers;
        data.taskId = taskDetail.taskId;
        data.day = checkDay;
        data.voiceFiles = voiceFiles;
        // Each media item is sent with its uploaded url, duration and type; the local path and
        // cover are not sent.
        data.picVideoFiles = new ArrayList<>();
        if (mediaList.size() != 0) {
            for (HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean temp : mediaList) {
                HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean detailBean = new HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean();
                detailBean.url = temp.uploadUrl;
                detailBean.duration = temp.duration;
                detailBean.type = temp.type;
                data.picVideoFiles.add(detailBean);
            }
        }
        // Text is trimmed and sent only if something remains, so all-whitespace text is left out
        // of the payload.
        if (contentEditText.getText() != null && !Utils.isStringEmpty(contentEditText.getText().toString().trim())) {
            data.studentWords = contentEditText.getText().toString().trim();
        }

        RequestDispatcher.dispatchRequest(new DataParameter(GsonUtils.getGsson().toJson(data)), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData data) {
                // The loading dialog is dismissed on every outcome of the post, so the user can
                // retry after a failure.
                loadingDialog.dismiss();
                if (data != null) {
                    HabitCommitApiResponse response = (HabitCommitApiResponse) data;
                    HabitCommitResponse baseBean = response.getCommitResponse();
                    if (baseBean != null) {
                        StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v", "habitformation_tasksubmit_sendsuccess",
                                picCount + "", mediaList.size() == picCount ? "0" : "1",  //是否有视频
                                Utils.isStringEmpty(pendingSource) ? "0" : "1",
                                contentEditText.getText() == null || Utils.isStringEmpty(contentEditText.getText().toString()) ? "0" : "1", //是否有文字
                                optionAnswers.size() == 0 ? "0" : "1");
                        onSubmitSuccess(baseBean);
                        trackSubmit("success", "");
                        return;
                    }
                }
                // A null response or missing commit data counts as a failure and is reported like
                // a network error.
                YQZYToast.getCustomToast("提交失败了，请稍后再试~").show();
                trackSubmit("failed", "网络错误");
            }

            @Override
            public void onError(int code, String err) {
                if (Utils.isStringEmpty(err)) {
                    YQZYToast.getCustomToast("提交失败了，请稍后再试~").show();
                } else {
                    YQZYToast.getCustomToast(err).show();
                }
                trackSubmit("failed", "网络错误");
                loadingDialog.dismiss();
            }
        });
    }

    private void onSubmitSuccess(HabitCommitResponse response) {
        // Event 6001 is sent synchronously before leaving, so listeners run before this page
        // finishes.
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(6001));
        if (editMode) {
            YQZYToast.getCustomToast("修改成功").show();
            finish();
        } else if (response == null) {
            openOutcomePage(response);
        } else {
            // The reward dialog cannot be cancelled, so the outcome page opens only through its
            // confirm button.
            HabitCommitSuccessDialog dialog = new HabitCommitSuccessDialog(HabitCommitTaskActivity.this);
            dialog.setRewardNum(response.rewardNum);
            dialog.setListener(new HabitCommitSuccessDialog.OnCommitListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    openOutcomePage(response);
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private void openOutcomePage(HabitCommitResponse response) {
        Intent intent = new Intent(HabitCommitTaskActivity.this, HabitOutcomeActivity.class);
        intent.putExtra(HabitOutcomeActivity.TASK_ID_EXTRA, getIntent().getStringExtra(EXTRA_TASK_ID));
        // Opens the outcome page on tab 1; the commit response goes along as JSON when present.
        intent.putExtra(HabitOutcomeActivity.CURRENT_TAB_EXTRA, 1);
        if (response != null) {
            intent.putExtra(HabitOutcomeActivity.POSTER_BEAN_EXTRA, GsonUtils.getGsson().toJson(response));
        }
        if (taskDetail != null) {
            intent.putExtra(HabitOutcomeActivity.MUTUALLY_VISIBLE_EXTRA, taskDetail.resultsMutuallyVisible);
        }
        intent.putExtra(HabitOutcomeActivity.MUTUALLY_VISIBLE_EXTRA, taskDetail.resultsMutuallyVisible);
        HabitCommitTaskActivity.this.startActivity(intent);
        finish();
    }

    //动态添加录音Fragment；
    private void openAudioRecorder() {
        // Guards against adding the same fragment instance twice when the audio button is tapped
        // again.
        if (recordingFragment.isAdded())
            return;
        recordContainer.setVisibility(View.VISIBLE);
        Bundle data = new Bundle();
        // Arguments for the recorder: skip_from 1, the upload URL, and a maximum clip length only
        // when the task sets a positive one.
        data.putInt("skip_from", 1);
        data.putString("upload_request_url", uploadApiPath);
        if (taskDetail.maxVoicesTimes > 0)
            data.putLong("audio_size_max", taskDetail.maxVoicesTimes);
        recordingFragment.setArguments(data);

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.recordContainer, recordingFragment, "record").show(recordingFragment);
        transaction.addToBackStack("record");
        // commitAllowingStateLoss lets the transaction run even after the activity state was
        // saved; the back stack entry lets back or a pop close the recorder.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 调用图片选择框；
     * 调用自定义引导Dialog；
     */
    public void addPicDialog(View view) {
        // The tip is skipped if it was already shown on this page or has been shown picTipLimit
        // times. For example, a stored count of 2 shows it once more and stores 3, after which it
        // never shows again.
        boolean show = SharedPreferencesManager.getBoolean("shared_preferences_set", "shared_preferences_habit_pic_page", false);
        int hasShown = SharedPreferencesManager.getInt("shared_preferences_set", "shared_preferences_habit_pic", 0);
        if (show || hasShown >= picTipLimit) {
            showPicPicker();
        } else {
            // Flag and count are written before the dialog is shown, so dismissing it still counts
            // as shown.
            SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_habit_pic_page", true);
            SharedPreferencesManager.putInt("shared_preferences_set", "shared_preferences_habit_pic", hasShown + 1);
            PrimaryDialogFactory.createNormalAlertDialogWithTexts(HabitCommitTaskActivity.this,
                    null,
                    "老师提示：请添加与作业相关的图片",
                    new DialogFactory.ConfirmListener() {
                        @Override
                        public void onClick() {
                            showPicPicker();
                        }
                    },
                    null,
                    true,
                    "我知道了", "").show();
        }
    }

    public void addVideoDialog(View view) {
        // Same gating as addPicDialog, using the video flag, the video counter and videoTipLimit.
        boolean show = SharedPreferencesManager.getBoolean("shared_preferences_set", "shared_preferences_habit_video_page", false);
        int hasShown = SharedPreferencesManager.getInt("shared_preferences_set", "shared_preferences_habit_video", 0);
        if (show || hasShown >= videoTipLimit) {
            showVideoPicker();
        } else {
            SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_habit_video_page", true);
            SharedPreferencesManager.putInt("shared_preferences_set", "shared_preferences_habit_video", hasShown + 1);
            PrimaryDialogFactory.createNormalAlertDialogWithTexts(HabitCommitTaskActivity.this,
                    null,
                    "老师提示：拍摄时请保持衣冠整齐",
                    new DialogFactory.ConfirmListener() {
                        @Override
                        public void onClick() {
                            showVideoPicker();
                        }
                    },
                    null,
                    true,
                    "我知道了", "").show();
        }
    }

    private void showVideoPicker() {
        /**
         *  根据自定义的Fragment的Bundle 实现拍视频，或去相册选择视频；
         */
        PrimaryOperationDialogFragment dialog = new PrimaryOperationDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_left_content", "相册");
        bundle.putString("key_right_content", "拍视频");
        bundle.putString("key_hint_content", "拍摄时请保持衣冠整齐");
        dialog.setArguments(bundle);
        dialog.setClickListener(new PrimaryOperationDialogFragment.ButtonClickListener() {
            @Override
            public void onLeftClick() {
                try {
                    // The album path needs storage permission; without it an explanation dialog
                    // asks for it, and a grant sends the same SELECT request.
                    if (MixPermission.with(HabitCommitTaskActivity.this).checker().hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        JSONObject takeVideoRequest = new JSONObject();
                        try {
                            takeVideoRequest.put("type", "SELECT");
                            takeVideoRequest.put("needUpload", true);
                            takeVideoRequest.put("bucket", bucket);
                            takeVideoRequest.put("bucketPath", bucketPath);
                            // maxVideoDuration is in minutes; for example 5 becomes a maxTime of
                            // 300 seconds.
                            takeVideoRequest.put("maxTime", maxVideoDuration * 60);// 秒为单位
                            takeVideoRequest.put("maxSize", maxVideoSize);
                            takeVideoBridge.takeVideo(takeVideoRequest.toString());
                        } catch (JSONException ignore) {
                            ignore.printStackTrace();
                        }
                    } else {
                        PrimaryDialogFactory.createNormalAlertDialogWithTexts(HabitCommitTaskActivity.this,
                                "",
                                "我们需要获取相册读取权限，用于提交作业相册视频选择功能。",
                                new DialogFactory.ConfirmListener() {
                                    @Override
                                    public void onClick() {
                                        MixPermission.with(HabitCommitTaskActivity.this)
                                                .runtime()
                                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                .onGranted(new Action<List<String>>() {
                                                    @Override
                                                    public void onAction(List<String> permissions) {
                                                        JSONObject takeVideoRequest = new JSONObject();
                                                        try {
                                                            takeVideoRequest.put("type", "SELECT");
                                                            takeVideoRequest.put("needUpload", true);
                                                            takeVideoRequest.put("bucket", bucket);
                                                            takeVideoRequest.put("bucketPath", bucketPath);
                                                            takeVideoRequest.put("maxTime", maxVideoDuration * 60);// 秒为单位
                                                            takeVideoRequest.put("maxSize", maxVideoSize);
                                                            takeVideoBridge.takeVideo(takeVideoRequest.toString());
                                                        } catch (JSONException ignore) {
                                                            ignore.printStackTrace();
                                                        }
                                                    }
                                                }).onDenied(new Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> permissions) {
                                                YQZYToast.getCustomToast("请检查存储权限或存储卡是否正确").show();
                                            }
                                        }).start();
                                    }
                                }, new DialogFactory.ConfirmListener() {
                                    @Override
                                    public void onClick() {

                                    }
                                }, false, "去开启", "本次忽略").show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRightClick() {
                // The maximum-length hint before recording is counted per user id key and shown at
                // most three times per user.
                final String userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
                int number = SharedPreferencesManager.getInt("shared_preferences_set", "custom_video_duration_tips" + userId, 0);
                if (number < 3) {
                    number++;
                    SharedPreferencesManager.putInt("shared_preferences_set", "custom_video_duration_tips" + userId, number);
                    PrimaryDialogFactory.createNormalAlertDialogWithTexts(HabitCommitTaskActivity.this,
                            "视频最长可录制" + maxVideoDuration + "分钟", "",
                            new DialogFactory.ConfirmListener() {
                                @Override
                                public void onClick() {
                                    recordVideo();
                                }
                            }, null, false,
                            "我知道了", "").show();
                } else {
                    recordVideo();
                }
            }
        });
        dialog.show(getFragmentManager(), "");
    }

    //录制视频，没有相机权限时先弹出提示；
    private void recordVideo() {
        // Sends a RECORD request with the same bucket and limits as the album path.
        if (MixPermission.with(this).checker().hasPermissions(Manifest.permission.CAMERA)) {
            JSONObject takeVideoRequest = new JSONObject();
            try {
                takeVideoRequest.put("type", "RECORD");
                takeVideoRequest.put("needUpload", true);
                takeVideoRequest.put("bucket", bucket);
                takeVideoRequest.put("bucketPath", bucketPath);
                takeVideoRequest.put("maxTime", maxVideoDuration * 60);// 分钟为单位换算成秒
                takeVideoRequest.put("maxSize", maxVideoSize);
                takeVideoBridge.takeVideo(takeVideoRequest.toString());
            } catch (JSONException ignore) {
                ignore.printStackTrace();
            }
        } else {
            // Without camera permission an explanation dialog is shown, and its confirm button
            // builds the same RECORD request as the granted branch.
            PrimaryDialogFactory.createNormalAlertDialogWithTexts(HabitCommitTaskActivity.this,
                    "",
                    "我们需要获取相机权限，用于提交作业视频拍摄功能。",
                    new DialogFactory.ConfirmListener() {
                        @Override
                        public void onClick() {
                            JSONObject takeVideoRequest = new JSONObject();
                            try {
                                takeVideoRequest.put("type", "RECORD");
                                takeVideoRequest.put("needUpload", true);
                                takeVideoRequest.put("bucket", bucket);
                                takeVideoRequest.put("bucketPath", bucketPath);
                                takeVideoRequest.put("maxTime", maxVideoDuration * 60);// 秒为单位
                                takeVideoRequest.put("maxSize", maxVideoSize);
                                takeVideoBridge.takeVideo(takeVideoRequest.toString());
                            } catch (JSONException ignore) {
                                ignore.printStackTrace();
                            }
                        }
                    }, new DialogFactory.ConfirmListener() {
                        @Override
                        public void onClick() {

                        }
                    }, false, "去开启", "本次忽略").show();
        }
    }


    //自定义的Fragment，因为其中有调用拍照等功能；
    private void showPicPicker() {
        /**
         *  根据自定义的Fragment的Bundle 实现拍照，或去相册进行选择图片；
         */
        PrimaryOperationDialogFragment dialog = new PrimaryOperationDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_left_content", "相册");
        bundle.putString("key_right_content", "拍照");
        bundle.putString("key_hint_content", "请添加与作业相关的图片");
        dialog.setArguments(bundle);
        dialog.setClickListener(new PrimaryOperationDialogFragment.ButtonClickListener() {
            @Override
            public void onLeftClick() {
                try {
                    // Storage permission gates the album; once it is granted, openAlbumSelector
                    // opens the picker.
                    if (MixPermission.with(HabitCommitTaskActivity.this).checker().hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openAlbumSelector();
                    } else {
                        PrimaryDialogFactory.createNormalAlertDialogWithTexts(HabitCommitTaskActivity.this,
                                "",
                                "我们需要获取相册读取权限，用于提交作业相册图片选择功能。",
                                new DialogFactory.ConfirmListener() {
                                    @Override
                                    public void onClick() {
                                        MixPermission.with(HabitCommitTaskActivity.this)
                                                .runtime()
                                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                .onGranted(new Action<List<String>>() {
                                                    @Override
                                                    public void onAction(List<String> permissions) {
                                                        openAlbumSelector();
                                                    }
                                                }).onDenied(new Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> permissions) {
                                                YQZYToast.getCustomToast("请检查存储权限或存储卡是否正确").show();
                                            }
                                        }).start();
                                    }
                                }, new DialogFactory.ConfirmListener() {
                                    @Override
                                    public void onClick() {

                                    }
                                }, false, "去开启", "本次忽略").show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRightClick() {
                // The camera path reports back through onActivityResult with code 10100, where the
                // captured file is copied and added.
                if (MixPermission.with(HabitCommitTaskActivity.this).checker().hasPermissions(Manifest.permission.CAMERA)) {
                    YQPictureClipManager.getInstance().openCamera(HabitCommitTaskActivity.this);
                } else {
                    PrimaryDialogFactory.createNormalAlertDialogWithTexts(HabitCommitTaskActivity.this,
                            "",
                            "我们需要获取相机权限，用于提交作业图片拍摄功能。",
                            new DialogFactory.ConfirmListener() {
                                @Override
                                public void onClick() {
                                    MixPermission.with(HabitCommitTaskActivity.this)
                                            .runtime()
                                            .permission(Manifest.permission.CAMERA)
                                            .onGranted(new Action<List<String>>() {
                                                @Override
                                                public void onAction(List<String> permissions) {
                                                    YQPictureClipManager.getInstance().openCamera(HabitCommitTaskActivity.this);
                                                }
                                            })
                                            .onDenied(new Action<List<String>>() {
                                                @Override
                                                public void onAction(List<String> permissions) {
                                                    YQZYToast.getCustomToast("没有相机权限").show();
                                                }
                                            }).start();
                                }
                            }, new DialogFactory.ConfirmListener() {
                                @Override
                                public void onClick() {

                                }
                            }, false, "去开启", "本次忽略").show();
                }
            }
        });
        dialog.show(getFragmentManager(), "");
    }


    /**
     * 打开相册选择图片，最多可选剩余可添加的图片数量。
     */
    private void openAlbumSelector() {
        // Only the remaining room can be picked: maxPicCount minus picCount, e.g. 9 - 4 = 5 more
        // pictures. Results come back under REQUEST_ALBUM.
        com.sybelio.imageselect.ImageSelector.from(this).choose(MimeType.ofImage(), false).countable(true)
                .maxSelectable(maxPicCount - picCount).gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.thumb_pic_size)).restrictOrientation(1).thumbnailScale(0.85f)
                .imageEngine(new com.sybelio.imageselect.engine.impl.DefaultImageEngine()).showSingleMediaType(true).originalEnable(false).maxOriginalSize(10).autoHideToolbarOnSingleTap(true).forResult(REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are dropped when the activity is finishing, and any code other than RESULT_OK is
        // ignored.
        if (isFinishing()) return;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10100: {
                    // The camera result is read from the manager's stored URI, copied into a new
                    // output file, and that file's path is added as a picture. This branch returns
                    // early, so super.onActivityResult is not called on success.
                    Uri uri = YQPictureClipManager.getInstance().getCameraUri();
                    if (uri != null && !Utils.isStringEmpty(uri.getPath())) {
                        try {
                            File file = YQPictureClipManager.getInstance().getOutputMediaFile();
                            if (file != null) {
                                YQPictureClipManager.getInstance().write2Local(file.getAbsolutePath(), this.getContentResolver().openInputStream(uri));
                                addPicUrl(file.getAbsolutePath());
                                refreshPicList();
                                updateCommitButton();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            YQZYToast.getCustomToast("拍照图片保存失败" + e.getMessage()).show();
                        }
                    } else {
                        YQZYToast.getCustomToast("拍照图片保存失败").show();
                    }
                }
                break;
                case REQUEST_ALBUM: {
                    if (data != null) {
                        // Each path from the picker is added in order; the list and commit button
                        // are refreshed once after the loop.
                        ArrayList<String> urls = data.getStringArrayListExtra("extra_result_selection_path");
                        if (urls != null) {
                            for (String url : urls) {
                                addPicUrl(url);
                            }
                            refreshPicList();
                            updateCommitButton();
                        }
                    } else {
                        YQZYToast.getCustomToast("相册图片读取失败").show();
                    }
                    break;
                }
                case 3001: {
                    // Video results are handed to the bridge, which finishes the upload and calls
                    // videoBridgeCallback.
                    takeVideoBridge.onActivityResult(requestCode, resultCode, data);
                }
                break;

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    //更新已经选择的图片的列表；
    private void refreshPicList() {
        updateAddPicEnabled();
        picListView.setVisibility(View.VISIBLE);
        picAdapter.notifyDataSetChanged();
        refreshListVisibility();
    }

    //将选择的图片插入到图片列表中；
    private void addPicUrl(String url) {
        // Type 0 marks a picture. picCount must move with the list because the add limit and the
        // picker's remaining count both read it.
        HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean bean = new HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean();
        bean.url = url;
        bean.type = 0;
        picList.add(bean);
        picCount++;
    }

    private void updateAddPicEnabled(){
        // For example, with 9 pictures against a limit of 9 the button turns off; removing one
        // turns it back on.
        addPicLayout.setEnabled(picCount < maxPicCount);
        addPicIcon.setEnabled(picCount < maxPicCount);
        addPicText.setEnabled(picCount < maxPicCount);
    }
    @Override
    public void videoBridgeCallback(VideoLocalCallBackBean localData, VideoUploadCallBackBean remoteData) {
        if (localData != null && remoteData != null) {
            // A code of 2 is handled as a completed upload; any other code shows the bridge's
            // message. The video is stored with uploadUrl already set, which is why the submit
            // chain skips videos.
            if (2 == remoteData.getCode()) {
                HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean bean = new HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean();
                bean.url = localData.getPath();
                bean.uploadUrl = remoteData.getUrl();
                bean.coverUrl = localData.getConver();
                bean.type = 1;
                bean.duration = localData.getDuration();
                videoCount++;
                videoList.add(bean);
                videoListView.setVisibility(View.VISIBLE);
                videoAdapter.notifyDataSetChanged();
                refreshListVisibility();
                updateCommitButton();
                updateAddVideoEnabled();
            } else {
                YQZYToast.getCustomToast(remoteData.getMessage()).show();
            }
        } else {
            YQZYToast.getCustomToast("上传视频失败").show();
        }
    }

    @Override
    public void onItemAction(int position, int action) {
        // Action 0 removes a picture and any other action removes a video. Both adapters are
        // refreshed since the event does not say which grid it came from.
        if (action == 0) {
            //移除图片
            picCount--;
            updateAddPicEnabled();
            picList.remove(position);
        } else {
            videoCount--;
            updateAddVideoEnabled();
            videoList.remove(position);
        }
        picAdapter.notifyDataSetChanged();
        videoAdapter.notifyDataSetChanged();
        refreshListVisibility();
        updateCommitButton();
    }

    private void updateAddVideoEnabled() {
        addVideoLayout.setEnabled(videoCount < maxVideoCount);
        addVideoIcon.setEnabled(videoCount < maxVideoCount);
        addVideoText.setEnabled(videoCount < maxVideoCount);
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage msg) {
        super.onHandleEvent(msg);
        if (msg == null)
            return;
        switch (msg.mEvent) {
            case 5001:
                // The upload result JSON is read at files.AUDIO[0] for the clip url, with the
                // recorded time as its duration and type 2. A parse failure is only logged,
                // leaving the voice list unchanged.
                if (msg.mObject instanceof UploadSuccessMessageData) {
                    UploadSuccessMessageData uploadSuccessMessageData = (UploadSuccessMessageData) msg.mObject;
                    try {
                        recordTime = uploadSuccessMessageData.getRecordTime();
                        JSONObject sourceObj = new JSONObject(uploadSuccessMessageData.getJsonData());
                        String returnUrl = sourceObj.optJSONObject("files").optJSONArray("AUDIO").get(0).toString();
                        PersonReportDetailBean.DataBean.StudentVoiceFilesBean bean = new PersonReportDetailBean.DataBean.StudentVoiceFilesBean();
                        bean.url = returnUrl;
                        bean.duration = recordTime;
                        bean.confirmReject = false;
                        bean.type = 2;
                        voiceFiles.add(bean);
                        refreshVoiceList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Event 5000 is always sent once 5001 is handled, whether or not a clip was added.
                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(5000));
                break;
        }
    }

    private void refreshVoiceList() {
        voiceAdapter.setVoiceFiles(voiceFiles);
        updateAddAudioEnabled();
        updateCommitButton();
    }

    private void updateCommitButton() {
        // Only ever enables the button; whether there is content to send is checked in
        // confirmSubmit.
        commitButton.setEnabled(true);
    }

    private void updateAddAudioEnabled() {
        // For example, a single-voice task with maxAudioCount 1 and one clip disables the audio
        // button; deleting the clip enables it again.
        if (voiceFiles.size() >= maxAudioCount) {
            addAudioLayout.setEnabled(false);
            addAudioIcon.setEnabled(false);
            addAudioText.setEnabled(false);
        } else {
            addAudioLayout.setEnabled(true);
            addAudioIcon.setEnabled(true);
            addAudioText.setEnabled(true);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped whenever the page leaves the foreground.
        AudioPlayManager.getInstance().stopAllAudio();
    }

    @Override
    protected void onDestroy() {
        unregisterEvents();
        // Unregisters everything registered in onCreate and initViews, then resets the top view.
        topView.reset();
        AudioPlayManager.getInstance().unregisterListener(this);
        if (backStackListener != null)
            this.getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        super.onDestroy();
    }

    @Override
    public void requestSuccess(String realPath, String returnUrl) {
        // Upload callbacks are moved onto the main thread, where the list and cursor are used. The
        // stored url goes to the item at uploadIndex, the one that started this upload.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mediaList != null && mediaList.size() > uploadIndex) {
                    mediaList.get(uploadIndex).uploadUrl = returnUrl;
                }
                uploadIndex++;
                uploadCurrent();
            }
        });
    }

    @Override
    public void requestOnProgress(int progress) {
    }

    @Override
    public void requestError(int errNo, String errInfo) {
        // A failed upload stops the chain and closes the loading dialog. Submitting again rebuilds
        // mediaList and restarts both stages from index 0.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                if (Utils.isStringEmpty(errInfo)) {
                    YQZYToast.getCustomToast("上传图片失败").show();
                } else {
                    YQZYToast.getCustomToast(errInfo).show();
                }
                trackSubmit("failed", "图片提交失败");
            }
        });
    }

    @Override
    public void onBufferProgress(String key, int progress) {

    }

    @Override
    public void onPlayProgress(String key, int currentPlayTime, int duration) {

    }

    @Override
    public void onPlayState(String key, AudioPlayStatus status) {

    }

    private void trackSubmit(String result, String reason) {
        // The submit event records result, reason and the open source from the intent.
        StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v", "habitformation_tasksubmit_submit_click", result, reason, getIntent().getStringExtra(EXTRA_OPEN_SOURCE));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to confirmExit and super is skipped, so the page only closes through
        // confirmExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void confirmExit() {
        // Without loaded task data there is nothing to lose, so the page closes straight away.
        if (taskDetail == null) {
            finish();
            return;
        }
        boolean needInterop = false;
        // The discard prompt appears for any answered option, any picture or video, a
        // pendingSource, or non-empty text; voice clips alone do not trigger it.
        if (taskDetail != null && taskDetail.options != null && taskDetail.options.size() != 0 && topView.hasAnyAnswer()) {
            needInterop = true;
        } else if (picList.size() != 0 || videoList.size() != 0) {
            needInterop = true;
        } else if (!Utils.isStringEmpty(pendingSource)) {
            needInterop = true;
        } else if (contentEditText.getText() != null && !Utils.isStringEmpty(contentEditText.getText().toString())) {
            needInterop = true;
        }
        if (!needInterop) {
            finish();
            return;
        }
        PrimaryDialogFactory.createNormalAlertDialogWithTexts(HabitCommitTaskActivity.this,
                "",
                "确认放弃正在编辑的内容吗？",
                new DialogFactory.ConfirmListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }, new DialogFactory.ConfirmListener() {
                    @Override
                    public void onClick() {

                    }
                }, true, "确认", "取消").show();
    }

    /**
     * 当添加视频或者图片时，更新布局，调用如下函数；
     */
    public void refreshListVisibility() {
        // Each grid is hidden when its list is empty so the layout takes no space.
        if (picList != null && picList.size() > 0) {
            picListView.setVisibility(View.VISIBLE);
        } else {
            picListView.setVisibility(View.GONE);
        }
        if (videoList != null && videoList.size() > 0) {
            videoListView.setVisibility(View.VISIBLE);
        } else {
            videoListView.setVisibility(View.GONE);
        }
    }

}
