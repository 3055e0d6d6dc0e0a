/*
 * Shows one subjective homework task, lets the student attach photos, voice recordings or both
 * depending on the homework type, and uploads the attachments together with a JSON list of their
 * types and sizes. onCreate either restores state from the saved bundle and calls refreshViews, or
 * calls loadHomework, whose success path applyHomeworkData sets the type, limits and analytics
 * model. The add buttons start child activities, and onActivityResult appends to imgPaths or
 * records, which the list adapter displays and updateSubmitButtonState watches. submitHomework
 * checks the lists against the type, uploads, and handleSubmitResult parses the JSON reply.
 * Playback state is shared across the adapter callbacks, the audio listener and the lifecycle
 * methods through playingPath, isPlaying and isPlayingNotice.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.RequestAndLoadUrlLogUtil;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.SubjectiveHomeWorkListAdapter;
import com.Vellavio.mobile.homework.primary.api.SubjectiveHomeWorkParameter;
import com.Vellavio.mobile.homework.primary.api.SubjectiveHomeWorkResponse;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.HomeWorkUploadParameter;
import com.Vellavio.mobile.homework.primary.bean.FileInfo;
import com.Vellavio.mobile.homework.primary.bean.RecordInfo;
import com.Vellavio.mobile.homework.primary.manager.RecordManager;
import com.Vellavio.mobile.homework.primary.util.AlertDialogs;
import com.Vellavio.mobile.homework.primary.util.NetworkErrorDialogManager;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.audioplayer1.AudioPlayStatus;
import com.sybelio.library.audioplayer1.OnAudioPlayListener;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.recordengine.record.RecordResource;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.manager.PictureClipManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.BitmapUtils;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 主观题作业提交页面
 */
public class SubjectiveHomeWorkActivityNew extends MyBaseActivity implements View.OnClickListener, SubjectiveHomeWorkListAdapter.ItemActionListener, OnAudioPlayListener {

    /**
     * Matched against the file type from the server; refreshViews, applyHomeworkData and the
     * report helpers send any value other than IMAGE or AUDIO down their mixed branch, while
     * submitHomework tests for AUDIOIMAGE by name.
     */
    private static final String TYPE_IMAGE = "IMAGE";

    private static final String TYPE_AUDIO = "AUDIO";

    private static final String TYPE_AUDIO_IMAGE = "AUDIOIMAGE";

    /**
     * Compared in pixels against the raw display height in applyHomeworkData; at 800 or fewer
     * pixels the record and picture area is fixed to 220dp.
     */
    private static final int SCREEN_HEIGHT_LIMIT = 800;

    /**
     * Bundle keys from here down are written in onSaveInstanceState and read back in onCreate, so
     * each key must stay the same in both places.
     */
    private static final String KEY_IMG_SIZE_LIMIT = "img_size_limit";

    private static final String KEY_RECORD_SHORT_TIME = "record_short_time";

    private static final String KEY_RECORD_LONG_TIME = "record_long_time";

    private static final String KEY_RECORD_MAX_COUNT = "record_max_count";

    private static final String KEY_IMG_MAX_COUNT = "img_max_count";

    private static final String KEY_IMG_URL_LIST = "img_url_list";

    private static final String KEY_RECORD_FILE_LIST = "record_file_list";

    private static final String KEY_IMG_PATH = "img_path";

    /**
     * Also used as the intent extra name that carries the homework id into onCreate.
     */
    private static final String KEY_HOMEWORK_ID = "homework_id";

    private static final String KEY_HOMEWORK_CONTENT = "homework_content";

    private static final String KEY_HOMEWORK_SUBJECT = "homework_subject";

    private static final String KEY_HOMEWORK_TYPE = "homework_type";

    /* 控件 */
    private CommonHeaderView headerView;

    private CustomErrorInfoView errorView;

    private RelativeLayout workLayout;

    private RelativeLayout bottomLayout;

    private RelativeLayout doWorkLayout;

    private TextView descriptionText;

    private CustomTextView integralText;

    private CustomTextView tipsText;

    private CustomTextView submitButton;

    private CustomTextView completeButton;

    private LinearLayout submitLayout;

    private ImageView bottomLine;

    private LinearLayout addRecordLayout;

    private LinearLayout addPicLayout;

    private Button addRecordButton;

    private Button addPicButton;

    private ListView listView;

    private SubjectiveHomeWorkListAdapter listAdapter;

    /* Dialog */
    private Dialog submitDialog;

    private AlertDialog alertDialog;

    /**
     * Instance logger used in onActivityResult; onPlayState logs through the static YrLogger.e
     * instead.
     */
    YrLogger logger = new YrLogger("SubjectiveHomeWorkActivity");

    private String homeworkContent = "";

    /**
     * Path of the recording the student last tapped; onPlayRecord compares against it to decide
     * between toggle and switch, it is saved under KEY_IMG_PATH, and releaseResources cleans up
     * only when it is non-empty.
     */
    private String playingPath = "";

    /**
     * True while a student recording is playing; cleared by stop calls here and by the error and
     * Complete callbacks in onPlayState.
     */
    private boolean isPlaying = false;

    /* 作业id */
    private String homeworkId = "";

    /* 作业类型，TYPE_IMAGE:照片，TYPE_AUDIO:录音，TYPE_AUDIO_IMAGE:混合 */
    private String homeworkType = TYPE_IMAGE;

    /* 录音长度限制相关 */
    private int recordLongTime = 0;

    /**
     * Minimum recording length from getAudioMinSize, passed to the recorder as audio_size_min;
     * recordLongTime comes from getAudioSize and goes out as audio_size_max.
     */
    private int recordShortTime = 0;

    /* 照片大小限制相关 */
    private int imgSizeLimit = 0;

    /**
     * Analytics module name picked from the subject text in applyHomeworkData; it stays empty when
     * no subject string matches, and it is not in the saved bundle, so after a restore events
     * carry an empty model.
     */
    private String statisticsModel = "";

    /* 录音数量上限 */
    private int recordMaxCount = 0;

    /* 图片数量上限 */
    private int imgMaxCount = 0;

    /* 已经存储的图片地址列表 */
    private ArrayList<String> imgPaths = new ArrayList<String>();

    /* 录音列表 */
    private List<RecordInfo> records = new ArrayList<RecordInfo>();

    /* 提交数据信息 */
    private List<FileInfo> fileInfos = new ArrayList<FileInfo>();

    /* 是否已经提交 */
    private boolean alreadySubmitted = false;

    /**
     * Header title, first read from the homework_card_desc extra; applyHomeworkData replaces an
     * empty value with a default title.
     */
    private String homeworkSubject = "";

    /**
     * True from the start of the permission notice audio until its callback or the dialog action
     * clears it; onResume replays and onStop stops the notice while it is set.
     */
    private boolean isPlayingNotice = false;

    /**
     * initViews must run before either branch, because refreshViews and loadHomework both touch
     * the view fields it assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_subjective_homework_activity_new);
        /* 获取作业id */
        homeworkId = getIntent().getStringExtra(KEY_HOMEWORK_ID);
        homeworkSubject = getIntent().getStringExtra("homework_card_desc");
        initViews();

        // Restored branch: the homework is rebuilt from saved fields with no network request, and
        // the saved lists are appended to the empty field lists.
        if (savedInstanceState != null) {
            imgSizeLimit = savedInstanceState.getInt(KEY_IMG_SIZE_LIMIT, 0);
            playingPath = savedInstanceState.getString(KEY_IMG_PATH);
            homeworkId = savedInstanceState.getString(KEY_HOMEWORK_ID);
            homeworkContent = savedInstanceState.getString(KEY_HOMEWORK_CONTENT);
            homeworkType = savedInstanceState.getString(KEY_HOMEWORK_TYPE);
            homeworkSubject = savedInstanceState.getString(KEY_HOMEWORK_SUBJECT);
            recordShortTime = savedInstanceState.getInt(KEY_RECORD_SHORT_TIME);
            recordLongTime = savedInstanceState.getInt(KEY_RECORD_LONG_TIME);
            recordMaxCount = savedInstanceState.getInt(KEY_RECORD_MAX_COUNT);
            imgMaxCount = savedInstanceState.getInt(KEY_IMG_MAX_COUNT);

            List<String> list = savedInstanceState.getStringArrayList(KEY_IMG_URL_LIST);
            if (list != null && list.size() > 0) {
                imgPaths.addAll(list);
            }
            // Unchecked cast of the list that onSaveInstanceState stored as a Serializable.
            List<RecordInfo> reclist = (List<RecordInfo>) savedInstanceState.getSerializable(KEY_RECORD_FILE_LIST);
            if (reclist != null && reclist.size() > 0) {
                records.addAll(reclist);
            }
            refreshViews();
        } else {
            loadHomework(homeworkId);
        }
        // Runs on every creation, restored or fresh.
        RecordManager.getInstance().sendRecord();

    }

    /**
     * Rebuilds the layout of applyHomeworkData from restored fields, but it neither registers the
     * audio listener nor shows the permission notice nor sends the page event.
     */
    private void refreshViews() {
        errorView.setVisibility(View.GONE);
        workLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        headerView.setCenterText(homeworkSubject);

        descriptionText.setText(homeworkContent);
        if (TYPE_IMAGE.equals(homeworkType)) {
            addRecordLayout.setVisibility(View.GONE);
            addPicLayout.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
            tipsText.setText(getString(R.string.primary_subject_homework_pic_tip));

        } else if (TYPE_AUDIO.equals(homeworkType)) {
            addRecordLayout.setVisibility(View.VISIBLE);
            addPicLayout.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
            tipsText.setText(getString(R.string.primary_subject_homework_record_tip));

        } else {
            addRecordLayout.setVisibility(View.VISIBLE);
            addPicLayout.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            tipsText.setText(getString(R.string.primary_subject_homework_tip));
        }
        // Restored lists may already hold items, so the adapter and submit button are refreshed
        // straight away.
        listAdapter.setData(imgPaths, records);
        updateSubmitButtonState();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.primary_header_view);
        headerView.setTitleBackgroundResourceLayout(android.R.color.transparent);
        headerView.setLeftRightVisibility(View.VISIBLE, View.GONE);
        // Position 0 of the header is the back button, the only visible one after
        // setLeftRightVisibility; it finishes the page through releaseResources.
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {

            @Override
            public void onHeaderClick(int buttonPosition) {
                if (buttonPosition == 0) {
                    releaseResources();
                }
            }
        });

        errorView = (CustomErrorInfoView) findViewById(R.id.primary_error_view);
        workLayout = (RelativeLayout) findViewById(R.id.primary_work_layout);
        doWorkLayout = (RelativeLayout) findViewById(R.id.primary_do_work_layout);
        bottomLayout = (RelativeLayout) findViewById(R.id.primary_bottom_layout);

        descriptionText = (TextView) findViewById(R.id.primary_text_description);

        integralText = (CustomTextView) findViewById(R.id.primary_integral_reward);
        submitButton = (CustomTextView) findViewById(R.id.primary_submit_homework_btn);
        completeButton = (CustomTextView) findViewById(R.id.primary_complete_btn);
        submitLayout = (LinearLayout) findViewById(R.id.primary_submit_layout);
        addPicButton = (Button) findViewById(R.id.primary_add_pic_btn);
        addRecordButton = (Button) findViewById(R.id.primary_add_record_btn);

        bottomLine = (ImageView) findViewById(R.id.primary_homework_bottom_line);
        listView = (ListView) findViewById(R.id.primary_subjective_homework_listview);
        tipsText = (CustomTextView) findViewById(R.id.primary_homework_tips);
        addPicLayout = (LinearLayout) findViewById(R.id.primary_add_pic_layout);
        addRecordLayout = (LinearLayout) findViewById(R.id.primary_add_record_layout);

        addPicButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        errorView.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        addRecordButton.setOnClickListener(this);

        headerView.setCenterText(homeworkSubject);
        // Submit stays disabled until updateSubmitButtonState finds at least one attachment.
        submitButton.setClickable(false);
        // The adapter reports deletes, image failures and playback taps back here through
        // ItemActionListener (onDeleteItem, onParseFailed, onPlayRecord).
        listAdapter = new SubjectiveHomeWorkListAdapter(this);
        listAdapter.setItemActionListener(this);
        listView.setAdapter(listAdapter);

    }

    @Override
    public void onClick(View v) {
        // One listener serves the submit, error, complete, add-record and add-picture views, told
        // apart by view id.
        int id = v.getId();
        if (id == R.id.primary_submit_homework_btn) {
            // 提交作业
            submitHomework();

        } else if (id == R.id.primary_error_view) {
            // 单击错误区域：已提交则退出，否则重新加载
            if (alreadySubmitted) {
                // After a result of 300 from loadHomework the error view acts as a close button;
                // in every other error state it retries the load.
                releaseResources();

            } else {
                loadHomework(homeworkId);
            }

        } else if (id == R.id.primary_complete_btn) {
            // 完成
            releaseResources();

        } else if (id == R.id.primary_add_record_btn) {
            // Count gate, e.g. recordMaxCount 3 with 3 records shows the limit toast with "3";
            // before the homework loads the limit is 0, so any tap is refused.
            if (records.size() >= recordMaxCount) {
                YQZYToast.getCustomToast(getString(R.string.primary_record_count_tip_text, recordMaxCount + "")).show();
                StudentStatisticsManager.onEvent(statisticsModel, "record_add_exceed");

            } else {
                // 开始录音
                Intent intent = new Intent(SubjectiveHomeWorkActivityNew.this, HomeWorkRecordActivity.class);
                intent.putExtra("audio_size_max", recordLongTime);
                intent.putExtra("audio_size_min", recordShortTime);
                intent.putExtra("staistics_model", statisticsModel);
                startActivityForResult(intent, 211);
                StudentStatisticsManager.onEvent(statisticsModel, "record_add_begin");
            }

        } else if (id == R.id.primary_add_pic_btn) {

            // Same gate for pictures; request code 210 is handled in onActivityResult.
            if (imgPaths.size() >= imgMaxCount) {
                YQZYToast.getCustomToast(getString(R.string.primary_camera_count_tip_text, imgMaxCount + "")).show();
                StudentStatisticsManager.onEvent(statisticsModel, "pic_add_exceed");

            } else {
                // 开始拍照
                Intent intent = new Intent(SubjectiveHomeWorkActivityNew.this, HomeworkImgUploadActivity.class);
                startActivityForResult(intent, 210);
                StudentStatisticsManager.onEvent(statisticsModel, "pic_add_begin");
            }

        }

    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitButtonState() {
        // Either list being non-empty enables submit regardless of type, e.g. a mixed homework
        // with one photo and no recording enables it, and submitHomework then rejects the missing
        // recording.
        if (imgPaths != null && imgPaths.size() != 0) {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.primary_wood_btn2_selector);
            tipsText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            return;
        }
        if (records != null && records.size() != 0) {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.primary_wood_btn2_selector);
            tipsText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            return;
        }
        tipsText.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        submitButton.setClickable(false);
        submitButton.setBackgroundResource(R.drawable.primary_woodbutton_disable);
    }

    /**
     * 删除确认
     * 
     * @param isImage 是否图片
     * @param position 位置
     */
    private void showDeleteConfirm(final boolean isImage, final int position) {

        // The alertDialog field is reassigned on each call, and both listeners dismiss through
        // that field, so they act on the newest dialog; only the first listener deletes the item.
        alertDialog = PrimaryDialogFactory.createNormalAlertDialog(SubjectiveHomeWorkActivityNew.this, isImage ? getString(R.string.primary_delete_pic_tip)
                : getString(R.string.primary_delete_record_tip),
                "",
                new DialogFactory.ConfirmListener() {

                    @Override
                    public void onClick() {
                        alertDialog.dismiss();
                        deleteItem(isImage, position);

                    }
                },
                new DialogFactory.ConfirmListener() {

                    @Override
                    public void onClick() {
                        alertDialog.dismiss();

                    }
                },
                true);
        // Shown only if the factory did not already show it.
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }

    }

    /**
     * 上传一张图片到listview进行展示
     * 
     * @param path 图片存储路径
     */
    protected void addPicture(String path) {
        // Null guard kept because imgPaths is reassigned only here; the path is appended at the
        // end, so the adapter shows the newest image last.
        if (imgPaths == null) {
            imgPaths = new ArrayList<String>();
        }
        StudentStatisticsManager.onEvent(statisticsModel, "pic_add_sucess");

        imgPaths.add(path);
        listAdapter.setData(imgPaths, records);
        // The list height helper is called after every change to either list in this class.
        BitmapUtils.setListViewHeightBasedOnChildren(listView, 0);
        updateSubmitButtonState();

    }

    /**
     * 显示提交对话框
     * 
     */
    private void showSubmitDialog() {
        // An earlier progress dialog is dismissed first so only one is ever showing; it cannot be
        // cancelled, so it stays up until a validation error or an upload callback dismisses it.
        if (submitDialog != null && submitDialog.isShowing()) {
            submitDialog.dismiss();
        }
        submitDialog = PrimaryDialogFactory.createProgressDialog(SubjectiveHomeWorkActivityNew.this, getString(R.string.primary_submit_homework_tips));
        submitDialog.setCancelable(false);
        submitDialog.show();

    }

    /**
     * 显示错误并消失提交对话框
     * 
     * @param errorStr 显示的内容
     */
    private void showErrorAndDismiss(final String errorStr) {
        // Used for validation failures in submitHomework, which run after the progress dialog is
        // already showing.
        YQZYToast.getCustomToast(errorStr).show();
        if (submitDialog != null && submitDialog.isShowing()) {
            submitDialog.dismiss();
        }

    }

    /**
     * 从接口加载作业
     * 
     * @param homeworkId
     */
    private void loadHomework(String homeworkId) {
        // Shows the loading state; both callbacks end by either hiding the error view or switching
        // it to the error state.
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        errorView.setVisibility(View.VISIBLE);
        RequestDispatcher.dispatchRequest(new SubjectiveHomeWorkParameter(homeworkId), new ApiRequestListener() {

            @Override
            public void onError(int errorNo, String errorMsg) {
                // Error 300 is treated as already submitted: the error button text changes and
                // alreadySubmitted makes a later tap on the error view close the page.
                if (300 == errorNo) {
                    // 已经提交过
                    EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(1002));
                    errorView.setCustomErrorBtnText(getString(R.string.primary_i_know_btn_text));
                    alreadySubmitted = true;
                }
                errorView.setVisibility(View.VISIBLE);
                errorView.setErrorInfoText(errorMsg);
                workLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR);

            }

            @Override
            public void onSuccess(ApiResponseData data) {
                // A null response is shown with the same error layout as onError, without changing
                // alreadySubmitted.
                SubjectiveHomeWorkResponse response = (SubjectiveHomeWorkResponse) data;
                if (response != null) {
                    // 解析数据
                    applyHomeworkData(response);

                } else {
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setErrorInfoText("作业加载失败");
                    workLayout.setVisibility(View.GONE);
                    errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 解析请求数据并加载到页面中
     * 
     * @param response
     */
    private void applyHomeworkData(SubjectiveHomeWorkResponse response) {

        // getHeight is in pixels and the 220 dip height is converted with Utils.dip2px for this
        // display.
        if (getWindowManager().getDefaultDisplay().getHeight() <= SCREEN_HEIGHT_LIMIT) {
            RelativeLayout recordpiclayout = (RelativeLayout) findViewById(R.id.primary_record_pic_layout);
            RelativeLayout.LayoutParams paramlayout = (RelativeLayout.LayoutParams) recordpiclayout.getLayoutParams();
            paramlayout.height = Utils.dip2px(SubjectiveHomeWorkActivityNew.this, 220.0F);
        }
        errorView.setVisibility(View.GONE);
        workLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        descriptionText.setText(response.getContent());
        // These limits and the type are the values onSaveInstanceState stores, so a restored page
        // keeps them without reloading.
        homeworkContent = response.getContent();
        homeworkType = response.getFileType();
        recordLongTime = response.getAudioSize();
        recordShortTime = response.getAudioMinSize();
        recordMaxCount = response.getAudioCount();
        imgMaxCount = response.getImageCount();
        imgSizeLimit = response.getImageSize();

        // Null subject becomes empty; Chinese is tested before English and math, so a subject
        // containing two of these strings gets the first match.
        String subject = TextUtils.isEmpty(response.getSubject()) ? "" : response.getSubject();
        if (subject.contains(getString(R.string.primary_subject_chinese))) {
            statisticsModel = "chinese_subjective_homework";

        } else if (subject.contains(getString(R.string.primary_subject_english))) {
            statisticsModel = "english_subjective_homework";

        } else if (subject.contains(getString(R.string.primary_subject_math))) {
            statisticsModel = "math_subjective_homework";
        }

        if (TextUtils.isEmpty(homeworkSubject)) {
            homeworkSubject = getString(R.string.primary_subject_work_title);
        }

        headerView.setCenterText(homeworkSubject);

        String pageEventID = "";
        // Only the image branch disables submit here; the audio and mixed branches leave its state
        // as set in initViews or by updateSubmitButtonState.
        if (TYPE_IMAGE.equals(homeworkType)) {

            addRecordLayout.setVisibility(View.GONE);
            addPicLayout.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
            tipsText.setText(getString(R.string.primary_subject_homework_pic_tip));
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.primary_woodbutton_disable);
            pageEventID = "page_subjective_homework_pic_begin";

        } else if (TYPE_AUDIO.equals(homeworkType)) {

            // The preference defaults to true, so the notice plays on every load until the student
            // confirms the dialog, whose onConfirmClick stores false.
            boolean isAlertPlayed = SharedPreferencesManager.getBoolean("shared_preferences_set", "record_permission_tip", true);
            // Registers this activity for the playback callbacks of onPlayState; the image branch
            // skips it, since that layout offers no recordings.
            AudioPlayManager.getInstance().registerListener(this);
            tipsText.setText(getString(R.string.primary_subject_homework_record_tip));
            if (isAlertPlayed) {
                playPermissionNotice();
            }

            addRecordLayout.setVisibility(View.VISIBLE);
            addPicLayout.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
            pageEventID = "page_subjective_homework_record_begin";

        } else {
            boolean isAlertPlayed = SharedPreferencesManager.getBoolean("shared_preferences_set", "record_permission_tip", true);
            AudioPlayManager.getInstance().registerListener(this);
            tipsText.setText(getString(R.string.primary_subject_homework_tip));
            if (isAlertPlayed) {
                playPermissionNotice();
            }

            addRecordLayout.setVisibility(View.VISIBLE);
            addPicLayout.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            pageEventID = "page_subjective_homework_mix_begin";
        }

        // The page event is sent with statisticsModel, which may still be empty if no subject
        // matched.
        StudentStatisticsManager.onEvent(statisticsModel, pageEventID);

    }

    /**
     * Called only when the tapped path equals playingPath: a playing clip is stopped and its row
     * highlight cleared, otherwise the same clip starts again through playAndPausePre.
     */
    private void toggleAudioPlayback() {
        if (isPlaying) {
            AudioPlayManager.getInstance().stop(playingPath);
            isPlaying = false;
            listAdapter.setPlayingPosition(-1);
        } else {
            isPlaying = true;
            AudioPlayManager.getInstance().playAndPausePre(playingPath);
        }
    }

    @Override
    public void onBufferProgress(String path, int progress) {

    }

    @Override
    public void onPlayProgress(String path, int progress, int length) {

    }

    /**
     * The notice and student recordings share the player, so the path tells them apart: notice
     * events only clear isPlayingNotice, recording events clear isPlaying and the highlighted row.
     */
    @Override
    public void onPlayState(String path, AudioPlayStatus status) {

        YrLogger.e("subject", status + "");
        switch (status) {
            case PlayErrorNoFile:
            case PlayError:
                if (!NOTICE_AUDIO_PATH.equals(path)) {
                    isPlaying = false;
                    listAdapter.setPlayingPosition(-1);
                } else {
                    isPlayingNotice = false;
                }

                break;
            case Complete:
                if (!NOTICE_AUDIO_PATH.equals(path)) {
                    isPlaying = false;
                    listAdapter.setPlayingPosition(-1);
                    // Only a recording that plays to the end counts as a play for analytics;
                    // errors reset state without an event.
                    StudentStatisticsManager.onEvent(statisticsModel, "record_add_play");
                } else {
                    isPlayingNotice = false;
                }

                break;
            default:
                break;
        }
    }

    /**
     * The listener is removed on every destroy, including image homework where it was never
     * registered; event 1018 is sent each time.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioPlayManager.getInstance().unregisterListener(this);
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(1018));
    }

    /**
     * 准备提交作业
     * 
     */
    private void submitHomework() {
        // The dialog is shown before validation, which is why each early return below goes through
        // showErrorAndDismiss.
        showSubmitDialog();
        if (isPlaying) {
            AudioPlayManager.getInstance().stop(playingPath);
            isPlaying = false;
        }
        // Aliases of the field lists, not copies.
        List<RecordInfo> resultList = records;
        List<String> urlList = imgPaths;
        if (TYPE_AUDIO.equals(homeworkType) && resultList.size() <= 0) {
            showErrorAndDismiss(getString(R.string.primary_no_record_tips));
            return;
        }
        if (TYPE_IMAGE.equals(homeworkType) && urlList.size() <= 0) {
            showErrorAndDismiss(getString(R.string.primary_no_pic_tips));
            return;
        }

        // Mixed homework needs both kinds, and recordings are checked first, e.g. 0 recordings and
        // 2 images gives tips2, while 1 recording and 0 images gives tips1.
        if (TYPE_AUDIO_IMAGE.equals(homeworkType)) {

            String errorStr = "";
            if (resultList.size() <= 0) {
                errorStr = getString(R.string.primary_no_record_pic_tips2);

            } else if (urlList.size() <= 0) {
                errorStr = getString(R.string.primary_no_record_pic_tips1);

            }
            if (!TextUtils.isEmpty(errorStr)) {
                showErrorAndDismiss(errorStr);
                return;
            }

        }

        // Cleared so that submitting again after a failed upload does not repeat entries from the
        // earlier attempt.
        fileInfos.clear();

        HomeWorkUploadParameter params = new HomeWorkUploadParameter();
        // Recordings are added before images, and each FileInfo is added in step with
        // params.addFile, so entry n of the JSON describes the nth file; if sizeOf throws
        // IllegalArgumentException the size stays 0, the failure is logged and the file is still
        // sent.
        for (RecordInfo info : resultList) {
            long fileSize = 0;
            try {
                fileSize = FileUtils.sizeOf(new File(info.getRecordUrl()));
            } catch (IllegalArgumentException e) {
                StudentStatisticsManager.onEvent(statisticsModel, "get_file_size_failed", "error_message =" + e.getMessage());
            }
            FileInfo fileInfo = new FileInfo();
            fileInfo.setType(TYPE_AUDIO);
            fileInfo.setSize(fileSize);
            fileInfos.add(fileInfo);
            params.addFile(info.getRecordUrl());
        }

        for (String url : urlList) {
            long fileSize = 0;
            try {
                fileSize = FileUtils.sizeOf(new File(url));
            } catch (IllegalArgumentException e) {
                StudentStatisticsManager.onEvent(statisticsModel, "get_file_size_failed", "error_message =" + e.getMessage());
            }
            FileInfo fileInfo = new FileInfo();
            fileInfo.setType(TYPE_IMAGE);
            fileInfo.setSize(fileSize);
            fileInfos.add(fileInfo);
            params.addFile(url);
        }

        // E.g. one recording and one image give a two-element JSON array, AUDIO first and IMAGE
        // second, each with its byte size.
        params.setFileInfo(new Gson().toJson(fileInfos));
        params.setHomeworkId(homeworkId);
        String reportKey = "";
        if (TYPE_AUDIO.equals(homeworkType)) {
            reportKey = "record_submit_begin";
        } else if (TYPE_IMAGE.equals(homeworkType)) {
            reportKey = "pic_submit_begin";
        } else {
            reportKey = "mix_submit_begin";
        }
        StudentStatisticsManager.onEvent(statisticsModel, reportKey);
        // Both result callbacks dismiss the progress dialog before handling the result; onProgress
        // does nothing.
        RequestDispatcher.uploadResource(params, new GetResourcesObserver() {

            @Override
            public void onResourcesError(String identifier, StatusMessage error) {
                if (submitDialog != null && submitDialog.isShowing()) {
                    submitDialog.dismiss();
                }
                // 处理错误
                String errorStr = getSubmitErrorMessage(error.getStatusCode(), identifier);
                YQZYToast.getCustomToast(errorStr).show();
                reportSubmitFailure("error_message=" + error.getStatusCode() + "_" + errorStr);

                // 上传日志记录请求失败
                RequestAndLoadUrlLogUtil.uploadRequestUploadInfo(identifier, error.getStatusMessage(), false);

            }

            @Override
            public void onResourcesCompleted(String identifier, CompletedResource resource) {
                if (submitDialog != null && submitDialog.isShowing()) {
                    submitDialog.dismiss();
                }
                // 处理成功
                handleSubmitResult(resource);
                // 上传日志记录请求成功
                RequestAndLoadUrlLogUtil.uploadRequestUploadInfo(identifier, "", true);
                // A completed upload resets the shared network failure count, whatever the
                // server's result value.
                NetworkErrorDialogManager.getInstance().resetFailureCount();
            }

            @Override
            public void onProgress(int percent, String identifier) {

            }

        });

    }

    /**
     * 处理提交作业结果
     * 
     * @param resource
     */
    private void handleSubmitResult(CompletedResource resource) {
        // Playback was already stopped in submitHomework, so this runs only if playback restarted
        // during the upload; a null resource does nothing beyond that.
        if (isPlaying) {
            AudioPlayManager.getInstance().stop(playingPath);
            isPlaying = false;
        }

        if (resource != null) {
            try {
                org.json.JSONObject json = new org.json.JSONObject(resource.getData());
                /* 300 多次提交判断 */
                if (String.valueOf(300).equals(json.getString("result"))) {
                    // 已经提交过
                    EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(1002));
                    YQZYToast.getCustomToast(R.string.primary_subject_homework_submit_already).show();

                } else if ("success".equals(json.getString("result"))) {
                    // On success only the local image files are deleted here; recordings are
                    // deleted in releaseResources.
                    for (String path : imgPaths) {
                        FileUtils.delFile(path);
                    }
                    // getInt throws if integral is missing, which lands in the catch after the
                    // image files are already gone.
                    int integral = json.getInt("integral");

                    integralText.setText(integral + "");

                    showSubmittedState();
                    String subEventID = "";
                    String pageEventID = "";
                    if (TYPE_IMAGE.equals(homeworkType)) {
                        subEventID = "pic_submit_success";
                        pageEventID = "finish_subjective_homework_pic_finish";

                    } else if (TYPE_AUDIO.equals(homeworkType)) {
                        subEventID = "record_submit_success";
                        pageEventID = "page_subjective_homework_record_finish";

                    } else {
                        subEventID = "mix_submit_success";
                        pageEventID = "page_subjective_homework_mix_finish";
                    }
                    StudentStatisticsManager.onEvent(statisticsModel, subEventID);
                    StudentStatisticsManager.onEvent(statisticsModel, pageEventID);

                } else {
                    // 请求失败
                    String detailMsg = json.optString("message");
                    if (!Utils.isStringEmpty(detailMsg)) {
                        YQZYToast.getCustomToast(detailMsg).show();
                    }

                    reportSubmitFailure("error_message=" + resource.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
                YQZYToast.getCustomToast(getString(R.string.primary_work_submit_failed)).show();
                reportSubmitFailure("error_message=" + e.getMessage());

            }
        }
    }

    /**
     * 统计提交失败
     * 
     * @param errorString
     */
    private void reportSubmitFailure(final String errorString) {
        // Failure event key follows the same three-way type split as the begin and success events,
        // with errorString as extra detail.
        String reportKey = "";
        if (TYPE_AUDIO.equals(homeworkType)) {
            reportKey = "record_submit_fail";

        } else if (TYPE_IMAGE.equals(homeworkType)) {
            reportKey = "pic_submit_fail";

        } else {
            reportKey = "mix_submit_fail";

        }
        StudentStatisticsManager.onEvent(statisticsModel, reportKey, errorString);
    }

    /**
     * 显示已提交状态
     */
    private void showSubmittedState() {
        // Swaps the work area and submit bar for the reward text and the complete button, which
        // finishes through releaseResources.
        doWorkLayout.setVisibility(View.GONE);
        integralText.setVisibility(View.VISIBLE);
        submitLayout.setVisibility(View.GONE);
        completeButton.setVisibility(View.VISIBLE);
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(1002));

    }

    /**
     * finish() only queues the close, so the cleanup below still runs; it applies only to audio or
     * mixed homework where playingPath was set, i.e. a recording was tapped or restored, and then
     * deletes every recording file.
     */
    private void releaseResources() {
        finish();
        if (!TYPE_IMAGE.equals(homeworkType) && !TextUtils.isEmpty(playingPath)) {
            AudioPlayManager.getInstance().stop(playingPath);
            AudioPlayManager.getInstance().unregisterListener(this);

            isPlaying = false;
            RecordResource.getInstance().reset();

            if (records != null && records.size() > 0) {
                for (RecordInfo recordInfo : records) {
                    if (!TextUtils.isEmpty(recordInfo.getRecordUrl())) {
                        FileUtils.delFile(recordInfo.getRecordUrl());
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // releaseResources already calls finish(); the default back handling then runs as well.
        releaseResources();
        super.onBackPressed();
    }

    /**
     * Only RESULT_OK results are handled; requestCode 210 is the picture picker and 211 the
     * recorder, as started in onClick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        logger.i("__________onActivityResult");
        if (resultCode == Activity.RESULT_OK) {
            if (210 == requestCode) {
                // 成功拍照或者选择了照片
                String cameraPath = PictureClipManager.getInstance().getmCameraPath();
                int fromWhere = data.getIntExtra("type", 0);
                if (fromWhere != 0 && !Utils.isStringEmpty(cameraPath)) {
                    logger.i("__________onActivityResult path=" + cameraPath);
                    if (fromWhere == 10100) {
                        String allImagePath = BitmapUtils.uploadImgPre(this, cameraPath, statisticsModel);
                        // When imgSizeLimit returns true the processed file is deleted and nothing
                        // is added, e.g. a result larger than the limit from the response.
                        if (BitmapUtils.imgSizeLimit(allImagePath, imgSizeLimit)) {
                            // 大图给提示
                            StudentStatisticsManager.onEvent(statisticsModel, "pic_submit_sizebig");
                            YQZYToast.getCustomToast(R.string.primary_upload_photo_size).show();
                            FileUtils.delFile(allImagePath);
                            return;

                        } else {
                            addPicture(allImagePath);

                        }
                    } else if (fromWhere == 10101) {
                        Uri uri = data.getData();

                        String abPath = Utils.getImageAbsolutePath(this, uri);

                        if (Utils.isStringEmpty(abPath)) {
                            YQZYToast.getCustomToast(R.string.primary_get_category_fail).show();
                            return;

                        } else if (abPath.length() > 4 && abPath.substring(abPath.length() - 4, abPath.length()).equalsIgnoreCase(".gif")) {
                            YQZYToast.getCustomToast(R.string.primary_not_support_gif).show();
                            return;

                        } else {
                            String allImagePath = BitmapUtils.uploadImgPre(this, abPath, statisticsModel);
                            if (BitmapUtils.imgSizeLimit(allImagePath, imgSizeLimit)) {
                                // 大图给提示
                                StudentStatisticsManager.onEvent(statisticsModel, "pic_submit_sizebig");
                                YQZYToast.getCustomToast(R.string.primary_upload_photo_size).show();
                                FileUtils.delFile(allImagePath);
                                return;

                            } else {
                                addPicture(allImagePath);

                            }
                        }
                    }
                } else {
                    YQZYToast.getCustomToast(R.string.student_upload_photo_false).show();
                    return;
                }

            } else if (211 == requestCode) {

                // An empty resource_url adds nothing, yet the success event is still sent and the
                // list refreshed.
                if (records == null) {
                    records = new ArrayList<RecordInfo>();
                }
                String resourceUrl = data.getStringExtra("resource_url");
                int resourceTime = data.getIntExtra("resource_time", 0);
                if (!TextUtils.isEmpty(resourceUrl)) {
                    RecordInfo info = new RecordInfo();
                    info.setRecordUrl(resourceUrl);
                    info.setRecordTime(resourceTime);
                    records.add(info);
                }

                StudentStatisticsManager.onEvent(statisticsModel, "record_add_success");
                listAdapter.setData(imgPaths, records);
                BitmapUtils.setListViewHeightBasedOnChildren(listView, 0);
                updateSubmitButtonState();
            }
        }

        // Called for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts from the generic failure text; 5004 chooses a text by homework type, 5007 and 1003
     * set their own text and also call NetworkErrorDialogManager, 4002 only sets text, and any
     * other code keeps the generic text but calls NetworkErrorDialogManager.
     */
    private String getSubmitErrorMessage(int status, String identifier) {
        String errorStr = getString(R.string.primary_work_submit_failed);
        switch (status) {

            case 5004:
                if (TYPE_AUDIO.equals(homeworkType)) {
                    errorStr = getString(R.string.primary_error_file_not_found_record);
                } else if (TYPE_IMAGE.equals(homeworkType)) {
                    errorStr = getString(R.string.student_error_file_not_found_pic);
                } else {
                    errorStr = getString(R.string.primary_error_file_not_found_mix);
                }
                break;
            case 5007:
                errorStr = getString(R.string.student_error_network_connect);
                NetworkErrorDialogManager.getInstance().handleRequestError(SubjectiveHomeWorkActivityNew.this, identifier, status);
                break;
            case 1003:
                errorStr = getString(R.string.student_error_no_network);
                NetworkErrorDialogManager.getInstance().handleRequestError(SubjectiveHomeWorkActivityNew.this, identifier, status);
                break;
            case 4002:
                errorStr = getString(R.string.student_error_no_sdcard);
                break;
            default:
                NetworkErrorDialogManager.getInstance().handleRequestError(SubjectiveHomeWorkActivityNew.this, identifier, status);
                break;
        }
        return errorStr;
    }

    /**
     * 弹出录音权限提示并播放提示音
     */
    private void playPermissionNotice() {
        // The dialog action stops whatever is playing and clears the flag, and confirming stores
        // false so later loads skip the notice.
        AlertDialogs.showRecordPermissionAlert(SubjectiveHomeWorkActivityNew.this, new AlertDialogs.DialogCallback() {

            @Override
            public void onActionClick() {
                AudioPlayManager.getInstance().stopCurrent();
                isPlayingNotice = false;
            }

            @Override
            public void onConfirmClick() {
                SharedPreferencesManager.putBoolean("shared_preferences_set", "record_permission_tip", false);

            }
        });

        // Playback starts as soon as the dialog is up; isPlayingNotice stays true until
        // onPlayState or the dialog action clears it.
        AudioPlayManager.getInstance().play(NOTICE_AUDIO_PATH);// 播放音频
        isPlayingNotice = true;
    }

    /**
     * Also serves as the key that onPlayState compares paths against to recognise notice events.
     */
    private static final String NOTICE_AUDIO_PATH = "file:///android_asset/play_audio_work_notice.mp3";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Mirrors the reads in onCreate; statisticsModel, alreadySubmitted and isPlaying are not
        // saved, so they start from their defaults after recreation.
        outState.putInt(KEY_IMG_SIZE_LIMIT, imgSizeLimit);
        outState.putString(KEY_IMG_PATH, playingPath);
        outState.putString(KEY_HOMEWORK_ID, homeworkId);
        outState.putString(KEY_HOMEWORK_CONTENT, homeworkContent);
        outState.putString(KEY_HOMEWORK_TYPE, homeworkType);
        outState.putString(KEY_HOMEWORK_SUBJECT, homeworkSubject);
        outState.putInt(KEY_RECORD_SHORT_TIME, recordShortTime);
        outState.putInt(KEY_RECORD_LONG_TIME, recordLongTime);
        outState.putInt(KEY_RECORD_MAX_COUNT, recordMaxCount);
        outState.putInt(KEY_IMG_MAX_COUNT, imgMaxCount);
        outState.putStringArrayList(KEY_IMG_URL_LIST, imgPaths);
        outState.putSerializable(KEY_RECORD_FILE_LIST, (Serializable) records);
        super.onSaveInstanceState(outState);
    }

    /**
     * 删除
     * 
     * @param isImage
     * @param position
     */
    private void deleteItem(final boolean isImage, final int position) {
        // The bounds check skips an out-of-range position, but the confirm event is still sent; an
        // in-range item has its file deleted from storage before the entry is removed.
        if (isImage) {
            if (imgPaths.size() > position) {
                FileUtils.delFile(imgPaths.get(position));
                imgPaths.remove(position);
            }
            StudentStatisticsManager.onEvent(statisticsModel, "pic_del_confirm");

        } else {
            StudentStatisticsManager.onEvent(statisticsModel, "record_del_confirm");
            // Deleting any recording stops the current clip, even when a different one is playing.
            AudioPlayManager.getInstance().stop(playingPath);
            isPlaying = false;
            if (records.size() > position) {
                FileUtils.delFile(records.get(position).getRecordUrl());
                records.remove(position);
            }
        }

        // Clearing the highlight is needed because removing an entry shifts the rows after it.
        listAdapter.setData(imgPaths, records);
        listAdapter.setPlayingPosition(-1);
        BitmapUtils.setListViewHeightBasedOnChildren(listView, 0);
        updateSubmitButtonState();
    }

    /**
     * Sends the begin event now; the delete itself waits for the confirm dialog.
     */
    @Override
    public void onDeleteItem(boolean isImage, int position) {
        if (isImage) {
            StudentStatisticsManager.onEvent(statisticsModel, "pic_del_begin");

        } else {
            StudentStatisticsManager.onEvent(statisticsModel, "record_del_begin");
        }
        showDeleteConfirm(isImage, position);

    }

    @Override
    public void onParseFailed(String str) {
        // remove(Object) drops the first entry equal to str, not an index; the file on disk is
        // left in place.
        imgPaths.remove(str);
        listAdapter.setData(imgPaths, records);
        BitmapUtils.setListViewHeightBasedOnChildren(listView, 0);
        updateSubmitButtonState();

    }

    @Override
    public void onPlayRecord(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (path.equals(playingPath)) {
                playingPath = path;
                toggleAudioPlayback();
            } else {
                playingPath = path;
                AudioPlayManager.getInstance().playAndStopPre(playingPath);
                isPlaying = true;
            }
        }
    }

    @Override
    protected void onResume() {
        // MobclickAgent onResume and onPause are paired for Umeng session tracking.
        super.onResume();
        MobclickAgent.onResume(this);
        // onStop stops the notice but leaves the flag set, so returning to the page calls play on
        // it again.
        if (isPlayingNotice) {
            AudioPlayManager.getInstance().play(NOTICE_AUDIO_PATH);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the notice is stopped here; a student recording keeps its state.
        if (isPlayingNotice) {
            AudioPlayManager.getInstance().stopCurrent();
        }
    }

    @Override
    protected void onPause() {
        // Pairs with MobclickAgent.onResume in onResume.
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
