/*
 * Lets a student hand in one subjective homework item as images, audio recordings or both. In
 * onCreate it either restores saved fields and calls refreshView, or fetches the details with
 * loadHomework, whose success handler renderHomework sets the type, count limits and time limits.
 * The add buttons open HomeworkImgUploadActivity (request 110) or HomeWorkRecordActivity (request
 * 111), and onActivityResult appends the returned paths to imageUrls or recordList, which the
 * adapter lists. submitHomework compresses the images, builds fileList and sends an
 * UpdateHomeworkRequest, and handleSubmitResult reads the JSON reply. Playback state lives in
 * audioPath, audioPlaying and noticePlaying, which the AudioPlayer callbacks and the lifecycle
 * methods update.
 */
package com.Vellavio.mobile.homework.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.adapter.SubjectiveHomeworkAdapter;
import com.Vellavio.mobile.homework.api.HomeworkDetail;
import com.Vellavio.mobile.homework.api.HomeworkRequest;
import com.Vellavio.mobile.homework.api.HomeworkRequestListener;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.api.UpdateHomeworkRequest;
import com.Vellavio.mobile.homework.audio.AudioPlayListener;
import com.Vellavio.mobile.homework.audio.AudioPlayer;
import com.Vellavio.mobile.homework.audio.AudioRecorder;
import com.Vellavio.mobile.homework.library.audio.PlayState;
import com.Vellavio.mobile.homework.bean.FileInfo;
import com.Vellavio.mobile.homework.bean.RecordInfo;
import com.Vellavio.mobile.homework.bean.WorkFileType;
import com.Vellavio.mobile.homework.manager.AppManager;
import com.Vellavio.mobile.homework.manager.EventManager;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.util.BackgroundUtil;
import com.Vellavio.mobile.homework.util.PermissionHelper;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView.ErrorState;
import com.Vellavio.mobile.homework.view.CustomTextView;
import com.Vellavio.mobile.homework.view.DialogUtil;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.log.Logger;
import com.sybelio.network.DownloadListener;
import com.sybelio.network.DownloadResult;
import com.sybelio.utils.DisplayUtil;
import com.sybelio.utils.FileHelper;
import com.sybelio.utils.NetWorkUtils;
import com.sybelio.utils.PreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 语音/图片/混合作业提交界面
 */
public class SubjectiveHomeWorkActivityNew extends MyBaseActivity implements View.OnClickListener,
        SubjectiveHomeworkAdapter.SubjectiveAdapterListener, AudioPlayListener {

    /**
     * 图片作业
     */
    private static final String TYPE_IMAGE = "IMAGE";

    /**
     * 语音提交作业
     */
    private static final String TYPE_AUDIO = "AUDIO";

    /**
     * 混合作业
     */
    private static final String TYPE_AUDIO_IMAGE = "AUDIOIMAGE";

    /**
     * 录音注意事项
     */
    private static final String PLAY_NOTICE_URL = "file:///android_asset/play_audio_work_notice.mp3";

    /**
     * 屏幕高度不超过此值时，缩小录音图片区域的高度
     */
    private static final int SCREEN_HEIGHT_LIMIT = 800;

    /**
     * 图片大小限制配置信息
     */
    private static final String IMG_SIZE_LIMIT_KEY = "img_size_limit";

    /**
     * Bundle keys that onSaveInstanceState writes and onCreate reads back; each key carries one
     * field, so adding a saved field needs a key, a put and a matching get.
     */
    private static final String RECORD_SHORT_TIME_KEY = "record_short_time";

    private static final String RECORD_LONG_TIME_KEY = "record_long_time";

    private static final String RECORD_MAX_COUNT_KEY = "record_max_count";

    private static final String IMG_MAX_COUNT_KEY = "img_max_count";

    private static final String IMG_URL_LIST_KEY = "img_url_list";

    private static final String RECORD_FILE_LIST_KEY = "record_file_list";

    private static final String IMG_PATH_KEY = "img_path";

    private static final String HOMEWORK_ID_KEY = "homework_id";

    private static final String HOMEWORK_CONTENT_KEY = "homework_content";

    private static final String HOMEWORK_SUBJECT_KEY = "homework_subject";

    private static final String HOMEWORK_TYPE_KEY = "homework_type";

    /**
     * Instance logger used for the debug traces around onActivityResult and image compression.
     */
    Logger logger = new Logger("SubjectiveHomeWorkActivity");

    /**
     * 标题
     */
    private CommonHeaderView headerView;

    /**
     * 错误提示view
     */
    CustomErrorInfoView errorView;

    /**
     * 提交时使用的对话框
     */
    Dialog submitDialog;

    /**
     * 主体区域
     */
    RelativeLayout workLayout;

    /**
     * 底部区域
     */
    RelativeLayout bottomLayout;

    /**
     * 输入作业内容区域
     */
    private RelativeLayout doWorkLayout;

    /**
     * 录音图片共用列表
     */
    private ListView listView;

    /**
     * 所有图片和语音文件的适配器
     */
    private SubjectiveHomeworkAdapter adapter;

    /**
     * 未添加图片或语音文件前的提示文字
     */
    private CustomTextView tipsText;

    /**
     * 作业内容文字
     */
    private TextView descriptionText;

    /**
     * 提交作业按钮
     */
    private CustomTextView submitBtn;
    /**
     * 添加图片按钮
     */
    private Button addPicBtn;
    /**
     * 添加语音
     */
    private Button addRecordBtn;

    /**
     * 添加图片区域
     */
    private LinearLayout addPicLayout;

    /**
     * 添加语音区域
     */
    private LinearLayout addRecordLayout;

    /**
     * 添加图片和填加语音功能区域的分割线
     */
    private ImageView bottomLine;

    /**
     * 提交成功后获得的积分
     */
    private CustomTextView integralText;

    /**
     * 提交成功后显示的按钮
     */
    private CustomTextView completeBtn;

    /**
     * 作业提交成功后隐藏的区域
     */
    private LinearLayout submitLayout;

    /**
     * 作业主要内容
     */
    private String content = "";

    /**
     * 某一个语音文件的存储路径
     */
    private String audioPath = "";

    /**
     * 语音是否正在播放
     */
    private boolean audioPlaying = false;

    /**
     * 作业id
     */
    String homeworkId = "";

    /**
     * 作业类型，图片，语音，混合
     */
    String homeworkType = TYPE_IMAGE;

    /**
     * 录音最大允许时长
     */
    private int recordLongTime = 0;

    /** 录音最小允许提交时长 */
    private int recordShortTime = 0;

    /**
     * 图片最大允许尺寸
     */
    private int imgSizeLimit = 0;

    /** 统计类别 */
    String statisticsModel = "";

    /**
     * 录音文件数量限制
     */
    private int recordMaxCount = 0;

    /**
     * 图片数量限制
     */
    private int imgMaxCount = 0;

    /**
     * 作业图片文件列表
     */
    ArrayList<String> imageUrls = new ArrayList<String>();

    /**
     * 作业语音文件列表
     */
    List<RecordInfo> recordList = new ArrayList<RecordInfo>();

    /**
     * 作业上传文件列表
     */
    List<FileInfo> fileList = new ArrayList<FileInfo>();

    /**
     * 作业上传文件，临时存储列表
     */
    List<String> tempFiles = new ArrayList<String>();

    /**
     * 点击错误提示时是否退出页面
     */
    boolean errorState = false;

    /**
     * 作业科目
     */
    private String subject = "";

    /**
     * Holds the most recent delete confirmation dialog; showDeleteDialog replaces it on each
     * request.
     */
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subjective_homework_activity_new);

        // Intent extras give the first values; when a saved Bundle exists they are overwritten
        // below, so the saved state wins after a restart.
        homeworkId = getIntent().getStringExtra("homework_id");
        subject = getIntent().getStringExtra("homework_card_desc");
        initViews();

        // A restore rebuilds the page from the Bundle without calling the server, so the limits
        // and lists must all have been saved; a fresh start fetches everything through
        // loadHomework.
        if (null != savedInstanceState) {
            imgSizeLimit = savedInstanceState.getInt(IMG_SIZE_LIMIT_KEY, 0);
            audioPath = savedInstanceState.getString(IMG_PATH_KEY);
            homeworkId = savedInstanceState.getString(HOMEWORK_ID_KEY);
            content = savedInstanceState.getString(HOMEWORK_CONTENT_KEY);
            homeworkType = savedInstanceState.getString(HOMEWORK_TYPE_KEY);
            subject = savedInstanceState.getString(HOMEWORK_SUBJECT_KEY);
            recordShortTime = savedInstanceState.getInt(RECORD_SHORT_TIME_KEY);
            recordLongTime = savedInstanceState.getInt(RECORD_LONG_TIME_KEY);
            recordMaxCount = savedInstanceState.getInt(RECORD_MAX_COUNT_KEY);
            imgMaxCount = savedInstanceState.getInt(IMG_MAX_COUNT_KEY);
            List<String> urlList = savedInstanceState.getStringArrayList(IMG_URL_LIST_KEY);
            // The lists are appended to rather than replaced, which is fine here because they are
            // empty fields at this point of onCreate.
            if(null != urlList && urlList.size() > 0) {
                imageUrls.addAll(urlList);
            }
            List<RecordInfo> rList = (List<RecordInfo>) savedInstanceState.getSerializable(RECORD_FILE_LIST_KEY);
            if(null != rList && rList.size() > 0) {
                recordList.addAll(rList);
            }
            refreshView();
        } else {
            loadHomework(homeworkId);
        }
        AppManager.getInstance().init();
    }

    /**
     * 意外结束重启后刷新 界面
     */
    private void refreshView() {
        // Shows the same type-based controls as renderHomework, but from restored fields; it does
        // not play the notice audio or shrink the layout for small screens.
        errorView.setVisibility(View.GONE);
        workLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        headerView.setTitle(subject);
        descriptionText.setText(content);

        // Only "IMAGE" and "AUDIO" are matched exactly; any other type string, including
        // "AUDIOIMAGE", gets both add areas and the divider line.
        if (TYPE_IMAGE.equals(homeworkType)) {
            addRecordLayout.setVisibility(View.GONE);
            addPicLayout.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
            tipsText.setText(getString(R.string.subject_homework_pic_tip));
        } else if (TYPE_AUDIO.equals(homeworkType)) {
            addRecordLayout.setVisibility(View.VISIBLE);
            addPicLayout.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
            tipsText.setText(getString(R.string.subject_homework_record_tip));
        } else {
            addRecordLayout.setVisibility(View.VISIBLE);
            addPicLayout.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            tipsText.setText(getString(R.string.subject_homework_tip));
        }
        // Hands the restored lists to the adapter and then sets the submit button from their
        // sizes.
        adapter.setData(imageUrls, recordList);
        updateSubmitState();
    }

    private void initViews() {

        // 初始化标题
        headerView = (CommonHeaderView) findViewById(R.id.header_view);
        // Header shows only the back button; the back tap goes through onBackPressed so exitPage's
        // cleanup runs.
        headerView.setHeaderBackground(android.R.color.transparent);
        headerView.setButtonVisibility(View.VISIBLE, View.GONE);
        headerView.setHeaderClickListener(new CommonHeaderView.OnHeaderClickListener() {

            @Override
            public void onClickMiddleText(View view, MotionEvent event) {
            }

            @Override
            public void onClickBackMargin(boolean isHoldDown) {
                // 点击返回按钮
                onBackPressed();
            }
        });

        errorView = (CustomErrorInfoView) findViewById(R.id.error_view);
        workLayout = (RelativeLayout) findViewById(R.id.work_layout);
        doWorkLayout = (RelativeLayout) findViewById(R.id.do_work_layout);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        descriptionText = (TextView) findViewById(R.id.text_description);
        integralText = (CustomTextView) findViewById(R.id.integral_reward);
        submitBtn = (CustomTextView) findViewById(R.id.submit_homework_btn);
        completeBtn = (CustomTextView) findViewById(R.id.complete_btn);
        submitLayout = (LinearLayout) findViewById(R.id.submit_layout);
        addPicBtn = (Button) findViewById(R.id.add_pic_btn);
        addRecordBtn = (Button) findViewById(R.id.add_record_btn);
        bottomLine = (ImageView) findViewById(R.id.homework_bottom_line);
        listView = (ListView) findViewById(R.id.subjective_homework_listview);
        tipsText = (CustomTextView) findViewById(R.id.homework_tips);
        addPicLayout = (LinearLayout) findViewById(R.id.add_pic_layout);
        addRecordLayout = (LinearLayout) findViewById(R.id.add_record_layout);

        addPicBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        errorView.setOnClickListener(this);
        completeBtn.setOnClickListener(this);
        addRecordBtn.setOnClickListener(this);

        headerView.setTitle(subject);

        // Submit starts disabled; updateSubmitState enables it once at least one image or
        // recording exists.
        submitBtn.setClickable(false);

        // The adapter reports delete requests, image removals and finished-recording taps back to
        // this activity through SubjectiveAdapterListener.
        adapter = new SubjectiveHomeworkAdapter(this);
        adapter.setListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The error view doubles as a button: with errorState false a tap reloads the
            // homework, as after a network failure, and with it true the tap leaves the page.
            case R.id.error_view:
                // 当做错误提示框用
                if (errorState) {
                    // 错误状态，当返回操作使用
                    exitPage();
                } else {
                    loadHomework(homeworkId);
                }
                break;

            case R.id.complete_btn:
                exitPage();
                break;

            case R.id.submit_homework_btn:
                // 提交作业
                submitHomework();
                break;

            case R.id.add_pic_btn:
                // 添加图片
                String statistics = "";
                // The limit check uses imgMaxCount from the server; while it is still 0 any tap
                // takes the exceed branch, because size() >= 0 is always true.
                if (imageUrls.size() >= imgMaxCount) {
                    ToastUtil.makeText(getString(R.string.camera_count_tip_text, imgMaxCount + "")).show();
                    statistics = "pic_add_exceed";
                } else {
                    Intent intent = new Intent(this, HomeworkImgUploadActivity.class);
                    // Request code 110 is matched in onActivityResult to treat the result as an
                    // image.
                    startActivityForResult(intent, 110);
                    statistics = "pic_add_begin";
                }
                StatisticsManager.onEvent(statisticsModel, statistics);
                break;
            case R.id.add_record_btn:
                statistics = "";
                // Same limit rule as for images, with recordMaxCount; a limit of 2 with two
                // recordings shows the count toast instead of opening the recorder.
                if (recordList.size() >= recordMaxCount) {
                    ToastUtil.makeText(getString(R.string.record_count_tip_text, recordMaxCount + "")).show();
                    statistics = "record_add_exceed";
                } else {
                    // 添加语音
                    Intent intent = new Intent(SubjectiveHomeWorkActivityNew.this, HomeWorkRecordActivity.class);
                    // Passes the server's longest and shortest recording times plus the statistics
                    // category to the recorder; request code 111 marks the result as a recording.
                    intent.putExtra("audio_size_max", recordLongTime);
                    intent.putExtra("audio_size_min", recordShortTime);
                    intent.putExtra("staistics_model", statisticsModel);
                    startActivityForResult(intent, 111);
                    statistics = "record_add_begin";
                }
                StatisticsManager.onEvent(statisticsModel, statistics);
                break;
            default:
                break;
        }
    }

    /**
     * 更新作业提交导入按钮的状态
     */
    private void updateSubmitState() {

        // Submit is enabled when either list is non-empty; type-specific rules such as the mixed
        // type needing both are checked later in submitHomework.
        if ((null == imageUrls || imageUrls.size() == 0) && (null == recordList || recordList.size() == 0)) {
            tipsText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            submitBtn.setClickable(false);
            submitBtn.setBackgroundResource(R.drawable.woodbutton_disable);
        } else {
            submitBtn.setClickable(true);
            submitBtn.setBackgroundResource(R.drawable.wood_btn2_selector);
            tipsText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示删除确认的对话框
     * @param isImage 是否是删除图片，false代表删除录音
     * @param position 删除图片或者录音的序号
     */
    private void showDeleteDialog(final boolean isImage, final int position) {
        // Builds a confirm dialog whose positive button calls deleteItem with the captured flag
        // and index; the negative button only closes it.
        String message = "";
        if (isImage) {
            message = getString(R.string.delete_pic_tip);
        } else {
            message = getString(R.string.delete_record_tip);
        }
        alertDialog = DialogUtil.createConfirmDialog(this, message, "",

        new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteItem(isImage, position);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, true);

        // Shows the dialog only if the new instance is not already visible.
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    /**
     * onActivityResult添加图片的处理函数
     */
    protected void addImagePath(String path) {
        // Recreates the list if it was set to null, then appends the path, refreshes the adapter,
        // scrolls to the top and re-evaluates the submit button.
        if (null == imageUrls) {
            imageUrls = new ArrayList<String>();
        }
        StatisticsManager.onEvent(statisticsModel, "pic_add_sucess");
        imageUrls.add(path);
        adapter.setData(imageUrls, recordList);

        // 让listview滚动到第一行
        BackgroundUtil.scrollToPosition(listView, 0);
        updateSubmitState();
    }

    /**
     * 显示提交中的提示框
     */
    private void showSubmitDialog() {
        String tips = getString(R.string.submit_homework_tips);
        // Closes any loading dialog still shown before creating a new one; the new dialog is not
        // cancelable, so each exit path of submitHomework must dismiss it.
        if (null != submitDialog && submitDialog.isShowing()) {
            submitDialog.dismiss();
        }
        submitDialog = DialogUtil.createLoadingDialog(this, tips);
        submitDialog.setCancelable(false);
        submitDialog.show();
    }

    /**
     * 提交错误时的提示
     * @param tips 提示内容
     */
    private void showToast(String tips) {
        // Every early exit of submitHomework goes through here, so the toast and the loading
        // dialog dismissal happen together.
        ToastUtil.makeText(tips).show();

        if (null != submitDialog && submitDialog.isShowing()) {
            submitDialog.dismiss();
        }
    }

    /**
     * 加载作业详情
     * @param homeworkId 作业id
     */
    private void loadHomework(String homeworkId) {
        // The error view covers the page in LOADING state until the reply arrives; renderHomework
        // hides it on success.
        errorView.setState(ErrorState.LOADING);
        errorView.setVisibility(View.VISIBLE);
        HomeworkRequest req = new HomeworkRequest(homeworkId);
        RequestSender.send(req, new HomeworkRequestListener() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Both failure messages use the CLICK state, so a tap on the view retries
                // loadHomework through onClick; the wording depends on whether any network is
                // available.
                if (NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
                    String errorInfo = getString(R.string.error_network_connect);
                    errorView.setErrorInfo(ErrorState.CLICK, errorInfo);
                } else {
                    String errorInfo = getString(R.string.error_no_network);
                    errorView.setErrorInfo(ErrorState.CLICK, errorInfo);
                }
            }

            @Override
            public void onSuccess(final HomeworkDetail detail) {
                renderHomework(detail);
            }
        });
    }

    /**
     * 在作业信息获取到之后的，界面加载
     */
    private void renderHomework(HomeworkDetail detail) {
        // On screens whose default display height is 800 pixels or less, the record/picture area
        // is set to 220 dp.
        if (this.getWindowManager().getDefaultDisplay().getHeight() <= SCREEN_HEIGHT_LIMIT) {

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((RelativeLayout) findViewById(
                    R.id.record_pic_layout)).getLayoutParams();
            params.height = DisplayUtil.dip2px(this, 220.0F);
        }

        errorView.setVisibility(View.GONE);
        workLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        // Keeps the text in content as well, so onSaveInstanceState can restore it without another
        // request.
        descriptionText.setText(detail.getContent());
        content = detail.getContent();

        String statistics = "";
        // 作业类型
        homeworkType = detail.getType();
        // 录音允许最大时长
        recordLongTime = detail.getRecordLongTime();
        recordShortTime = detail.getRecordShortTime();
        recordMaxCount = detail.getRecordMaxCount();
        imgMaxCount = detail.getImgMaxCount();
        imgSizeLimit = detail.getImgSizeLimit();
        // A null or empty subject becomes "", so contains() below cannot throw; if no subject
        // string matches, statisticsModel stays "".
        String detailSubject = (TextUtils.isEmpty(detail.getSubject())) ? "" : detail.getSubject();

        if (detailSubject.contains(getString(R.string.subject_chinese))) {
            statisticsModel = "chinese_subjective_homework";
        } else if (detailSubject.contains(getString(R.string.subject_english))) {
            statisticsModel = "english_subjective_homework";
        } else if (detailSubject.contains(getString(R.string.subject_math))) {
            statisticsModel = "math_subjective_homework";
        }

        // The intent's card description is the title; the generic homework title is used only when
        // it is empty.
        if (TextUtils.isEmpty(subject)) {
            subject = getString(R.string.subject_work_title);
        }

        headerView.setTitle(subject);

        if (TYPE_IMAGE.equals(homeworkType)) {
            addRecordLayout.setVisibility(View.GONE);
            addPicLayout.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
            tipsText.setText(getString(R.string.subject_homework_pic_tip));
            // Image homework starts with submit disabled and no audio listener, since nothing
            // plays for this type.
            submitBtn.setClickable(false);
            submitBtn.setBackgroundResource(R.drawable.woodbutton_disable);
            statistics = "page_subjective_homework_pic_begin";
        } else {
            // The preference defaults to true, so the notice plays on each load until
            // playNoticeAudio's permission callback stores false.
            boolean doNotRemind = PreferenceUtils.getBoolean("shared_preferences_set",
                    "record_permission_tip", true);
            // Registers for playback callbacks so onPlayStateChanged can clear audioPlaying and
            // noticePlaying; onDestroy and exitPage remove the listener.
            AudioPlayer.getInstance().addPlayListener(this);
            if (TYPE_AUDIO.equals(homeworkType)) {
                tipsText.setText(getString(R.string.subject_homework_record_tip));
                if(doNotRemind)
                playNoticeAudio();
                addRecordLayout.setVisibility(View.VISIBLE);
                addPicLayout.setVisibility(View.GONE);
                bottomLine.setVisibility(View.GONE);
                statistics = "page_subjective_homework_record_begin";
            } else {
                tipsText.setText(getString(R.string.subject_homework_tip));
                if (doNotRemind) {
                playNoticeAudio();
                }
                addRecordLayout.setVisibility(View.VISIBLE);
                addPicLayout.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
                statistics = "page_subjective_homework_mix_begin";
            }

        }
        // A single page-start event is sent per load, named by type and filed under the
        // subject-derived category.
        StatisticsManager.onEvent(statisticsModel, statistics);
    }

    /**
     * 播放或者暂停录音文件
     */
    private void toggleAudioPlay() {
        // 正在播放
        if (audioPlaying) {
            // Stopping also clears the adapter's playing row by passing -1; resuming sets the flag
            // first and resumes the same audioPath.
            AudioPlayer.getInstance().stop(audioPath);
            audioPlaying = false;
            // 通知adapter刷新
            adapter.setPlayingPosition(-1);
        } else {
            // 播放
            audioPlaying = true;
            AudioPlayer.getInstance().resume(audioPath);
        }
    }

    @Override
    public void onPlayProgress(String path, int currentPosition, int totalLenght) {

    }

    @Override
    public void onPlayStateChanged(String path, PlayState state) {
        // Callbacks are split by path: the asset notice path only clears noticePlaying, and any
        // other path is treated as a recording played from the list.
        Logger.e("subject", state + "");
        switch (state) {
            case PlayError:
                // On a recording error the playing flag and the highlighted row are reset, so the
                // next tap starts playback again instead of stopping.
                if (!PLAY_NOTICE_URL.equals(path)) {
                audioPlaying = false;
                adapter.setPlayingPosition(-1);
                } else {
                    noticePlaying = false;
                }
                break;

            case Complete:
                // Complete resets the same state as an error, and also records a playback
                // statistic for recordings only.
                if (!PLAY_NOTICE_URL.equals(path)) {
                audioPlaying = false;
                adapter.setPlayingPosition(-1);
                StatisticsManager.onEvent(statisticsModel, "record_add_play");
                } else {
                    noticePlaying = false;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onPlayPosition(String path, int position) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the play listener so AudioPlayer stops calling back into a destroyed activity,
        // then posts event 1018.
        AudioPlayer.getInstance().removePlayListener(this);
        EventManager.post(new EventManager.Event(1018));
    }

    /**
     * 提交作业
     */
    private void submitHomework() {
        // The loading dialog is shown first, so each branch below either calls showToast or
        // reaches the request listener, both of which dismiss it.
        showSubmitDialog();

        // 停止播放
        if (audioPlaying) {
            AudioPlayer.getInstance().stop(audioPath);
            audioPlaying = false;
        }
        // Audio-only work needs one recording and image-only work needs one image; for example,
        // AUDIO with an empty recordList ends here with the no-record toast.
        if (TYPE_AUDIO.equals(homeworkType) && recordList.size() <= 0) {
            showToast(getString(R.string.no_record_tips));
        } else if (TYPE_IMAGE.equals(homeworkType) && imageUrls.size() <= 0) {
            showToast(getString(R.string.no_pic_tips));
        } else {
            // Mixed work needs both kinds; a missing recording is reported before a missing image,
            // so with both missing the recording tip is shown.
            if(TYPE_AUDIO_IMAGE.equals(homeworkType)) {
                // 混合作业，语音或图片没有添加
                String tip = "";
                if(recordList.size() <=0 ) {
                    tip = getString(R.string.no_record_pic_tips2);
                } else if(imageUrls.size() <= 0){
                    tip = getString(R.string.no_record_pic_tips1);
                }
                if(!TextUtils.isEmpty(tip)) {
                    showToast(tip);
                    return;
                }
            }
            // The packaging runs 60 ms later through a Handler on the calling thread, after
            // showSubmitDialog has returned.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
            // success turns true once any file makes it into fileList; an image whose compression
            // returns an empty path is silently left out.
            boolean success = false;
            // Both lists are rebuilt from scratch on every attempt, so repeated submits do not
            // duplicate entries.
            fileList.clear();
            tempFiles.clear();
            if (imageUrls != null && imageUrls.size() > 0) {
                for (String url : imageUrls) {
                    // 压缩图片
                    String tempPicUrl = BackgroundUtil.compressImage(url,
                            DisplayUtil.getScreenWidth(SubjectiveHomeWorkActivityNew.this));
                    logger.e("_______tempPic URL=" + tempPicUrl);
                    if (!TextUtils.isEmpty(tempPicUrl)) {
                        success = true;
                        FileInfo fi = new FileInfo();
                        fi.setFileType(WorkFileType.WORK_IMAGE.getStringVaule());
                        fi.setFileUrl(tempPicUrl);
                        fileList.add(fi);
                        // Only the compressed image copies go into tempFiles; handleSubmitResult
                        // deletes them after the reply, while recording files stay in place.
                        tempFiles.add(tempPicUrl);
                    }
                }
            }
            if (recordList != null && recordList.size() > 0) {
                for (RecordInfo info : recordList) {
                    if (!TextUtils.isEmpty(info.getRecordUrl())) {
                        success = true;
                        FileInfo fi = new FileInfo();
                        fi.setFileType(WorkFileType.WORK_AUDIO.getStringVaule());
                        fi.setFileUrl(info.getRecordUrl());
                        fileList.add(fi);
                    }
                }
            }

            // Reached when every item failed to produce a path, for example all image compressions
            // returning empty; the tip is chosen by homework type.
            if(!success) {
                String tip = "";
                if (TYPE_AUDIO_IMAGE.equals(homeworkType)) {
                    tip = getString(R.string.no_record_pic_tips2);
                } else if (TYPE_AUDIO.equals(homeworkType)) {
                    tip = getString(R.string.no_record_tips);
                } else {
                    tip = getString(R.string.no_pic_tips);
                }
                    showToast(tip);
                return;
            }
                    // fileList is passed directly to the request, which is sent once the listener
                    // is set.
                    UpdateHomeworkRequest req = new UpdateHomeworkRequest(homeworkId, fileList);
                    req.setListener(new DownloadListener() {

                        @Override
                        public void onFailure(DownloadResult result) {
                            // Both outcomes close the loading dialog and go to handleSubmitResult;
                            // a failure also reports the raw reply content as a failure statistic.
                            if (null != submitDialog && submitDialog.isShowing()) {
                                submitDialog.dismiss();
                            }
                            handleSubmitResult(result);
                            reportSubmitFailure(result.getContent());
                        }

                        @Override
                        public void onSuccess(DownloadResult result) {
                            if (null != submitDialog && submitDialog.isShowing()) {
                                submitDialog.dismiss();
                            }
                            handleSubmitResult(result);
                        }

                    });
                    req.send();
                }
            }, 60L);
        }
    }

    /**
     * 处理服务器返回值，进行结果提示
     * @param result 服务器返回值
     */
    private void handleSubmitResult(DownloadResult result) {
        // Removes the compressed temporary images on every reply, success or failure, and stops
        // any recording still playing.
        for (String temp : tempFiles) {
            FileHelper.deleteFile(temp);
        }
        if (audioPlaying) {
            AudioPlayer.getInstance().stop(audioPath);
            audioPlaying = false;
        }
        if (null != result) {
            try {
                // The reply must be a JSON object with a "result" string; if it is missing or the
                // body is not JSON, the exception branch shows the generic failure toast.
                JSONObject object = new JSONObject(result.getContent());
                // A result equal to the string "300" posts event 1002 and shows the
                // subject_homework_submit_already toast rather than the success view.
                if (String.valueOf(300).equals(object.getString("result"))) {
                    EventManager.post(new EventManager.Event(1002));
                    ToastUtil.makeTextRes(R.string.subject_homework_submit_already).show();
                } else {
                    String resultState = object.getString("result");
                    // For a reply like {"result":"success","integral":5}, the reward text becomes
                    // "5", the success layout is shown and two statistics events fire for the
                    // type.
                    if ("success".equals(resultState)) {
                        int integral = object.getInt("integral");
                        integralText.setText(integral + "");
                        showSubmitSuccess();
                        String statistics = "";
                        String reportModel = "";
                        if(TYPE_IMAGE.equals(homeworkType)){
                            statistics = "pic_submit_success";
                            reportModel = "finish_subjective_homework_pic_finish";
                        } else if(TYPE_AUDIO.equals(homeworkType)){
                            statistics = "record_submit_success";
                            reportModel = "page_subjective_homework_record_finish";
                        } else {
                            statistics = "mix_submit_success";
                            reportModel = "page_subjective_homework_mix_finish";
                        }
                        StatisticsManager.onEvent(statisticsModel, statistics);
                        StatisticsManager.onEvent(statisticsModel, reportModel);
                    } else {
                        // Any other result shows the server's "message" when present and reports
                        // the whole reply as a failure.
                        String msg = object.optString("message");
                        if (!DisplayUtil.isEmpty(msg)) {
                            ToastUtil.makeText(msg).show();
                        }
                        reportSubmitFailure("error_message=" + result.getContent());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.makeText(getString(R.string.work_submit_failed)).show();
                reportSubmitFailure("error_message=" + e.getMessage());
            }
        }
    }

    /**
     * 统计作业提交失败
     */
    final void reportSubmitFailure(String message) {
        // The failure event name follows the type; any type other than AUDIO or IMAGE is counted
        // as mixed.
        String statistics = "";
        if (TYPE_AUDIO.equals(homeworkType)) {
            statistics = "record_submit_fail";
        } else if (TYPE_IMAGE.equals(homeworkType)) {
            statistics = "pic_submit_fail";
        } else {
            statistics = "mix_submit_fail";
        }
        StatisticsManager.onEventWithInfo(statisticsModel, statistics, message);
    }

    /**
     * 作业提交成功
     */
    private void showSubmitSuccess() {
        // Swaps the work area and submit bar for the reward text and the complete button; the
        // complete button then leaves via exitPage.
        doWorkLayout.setVisibility(View.GONE);
        integralText.setVisibility(View.VISIBLE);
        submitLayout.setVisibility(View.GONE);
        completeBtn.setVisibility(View.VISIBLE);
        EventManager.post(new EventManager.Event(1002));
    }

    /**
     * 退出当前页面
     */
    final void exitPage() {
        // finish() is called first; the audio cleanup below runs only for non-image work where
        // audioPath is set, which happens once a recording has been played from the list.
        this.finish();
        if (!TYPE_IMAGE.equals(homeworkType) && !TextUtils.isEmpty(audioPath)) {
            // 停止播放
            AudioPlayer.getInstance().stop(audioPath);
            AudioPlayer.getInstance().removePlayListener(this);
            audioPlaying = false;
            // 停止可能开启的录音
            AudioRecorder.getInstance().stopRecord();

            // 清理录音文件
            if (null != recordList && recordList.size() > 0) {
                for (RecordInfo info : recordList) {
                    if (!TextUtils.isEmpty(info.getRecordUrl())) {
                        FileHelper.deleteFile(info.getRecordUrl());
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // exitPage runs before the default back handling so playback and recording are stopped and
        // files cleaned when leaving by back.
        exitPage();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.e("__________onActivityResult");
        // Results other than RESULT_OK are ignored, and the superclass still receives every result
        // at the end.
        if (resultCode == Activity.RESULT_OK) {
            if (110 == requestCode) {

                Uri uri = data.getData();
                int type = data.getIntExtra("type", 0);
                // The upload screen must return a Uri with a non-empty path and a non-zero type;
                // anything else shows the upload-failed toast.
                if (uri == null || type == 0
                        || DisplayUtil.isEmpty(uri.getPath())) {
                    ToastUtil.makeTextRes(R.string.upload_photo_false).show();
                    return;
                } else {
                    logger.e("__________onActivityResult path=" + uri.getPath());
                    // 图片上传成功
                    String path = "";
                    // Type 100 uses the Uri path directly as a file path, checked against
                    // imgSizeLimit before being added.
                    if (type == 100) {
                        if (BackgroundUtil.isOverSize(uri.getPath(), imgSizeLimit)) {

                            // 选择过大的图片时，进行统计
                            StatisticsManager.onEvent(statisticsModel, "pic_submit_sizebig");
                            ToastUtil.makeTextRes(R.string.upload_photo_size)
                                    .show();
                            return;
                        }
                        path = uri.getPath();
                        addImagePath(path);
                    } else if (type == 101) {
                        // Type 101 resolves the Uri through MediaStore's DATA column, reading the
                        // first row only when the cursor has one.
                        Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null,
                                null);
                        if (cursor != null) {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                                path = cursor.getString(column_index);
                            }
                        }

                        if (DisplayUtil.isEmpty(path)) {
                            ToastUtil.makeTextRes(R.string.get_category_fail).show();
                            return;
                        }

                        // The extension test needs more than four characters: "a.gif" (length 5)
                        // is rejected, while a path of exactly ".gif" skips the check.
                        if (path.length() > 4
                                && path.substring(path.length() - 4, path.length()).equalsIgnoreCase(".gif")) {
                            ToastUtil.makeTextRes(R.string.not_support_gif).show();
                            return;
                        }

                        if (BackgroundUtil.isOverSize(path, imgSizeLimit)) {
                            StatisticsManager.onEvent(statisticsModel, "pic_submit_sizebig");
                            ToastUtil.makeTextRes(R.string.upload_photo_size)
                                    .show();
                            return;
                        }
                        addImagePath(path);
                    }
                }
            } else if (111 == requestCode) {
                if (null == recordList) {
                    recordList = new ArrayList<RecordInfo>();
                }
                // A recording is appended only when the returned path is non-empty, but the
                // success statistic and the list refresh run either way.
                String path = data.getStringExtra("resource_url");
                int recordTime = data.getIntExtra("resource_time", 0);
                if (!TextUtils.isEmpty(path)) {
                    RecordInfo info = new RecordInfo();
                    info.setRecordUrl(path);
                    info.setRecordTime(recordTime);
                    recordList.add(info);
                }

                StatisticsManager.onEvent(statisticsModel, "record_add_success");
                // 给ListView重新赋值
                adapter.setData(imageUrls, recordList);
                // 让listview滚动到第一行
                BackgroundUtil.scrollToPosition(listView, 0);
                updateSubmitState();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 依据错误码描述错误
     */
    private String getErrorMessage(int type) {

        // Starts from the generic failure text and replaces it only for the four codes listed; for
        // 5004 the text also depends on the homework type.
        String errorMessage =  getString(R.string.work_submit_failed);

        switch (type) {

            case 1003:
                errorMessage = getString(R.string.error_no_network);
                break;
            case 5007:
                errorMessage = getString(R.string.error_network_connect);
                break;
            case 5004:
                if (TYPE_AUDIO.equals(homeworkType)) {
                    errorMessage = getString(R.string.error_file_not_found_record);
                } else if (TYPE_IMAGE.equals(homeworkType)) {
                    errorMessage = getString(R.string.error_file_not_found_pic);
                } else {
                    errorMessage = getString(R.string.error_file_not_found_mix);
                }
                break;
            case 4002:
                errorMessage = getString(R.string.error_no_sdcard);
                break;
            default:
                break;
        }
        return errorMessage;
    }

    private void playNoticeAudio() {
        // Asks for record permission and, when it is granted, stores false so renderHomework stops
        // playing the notice on later loads; the notice starts right away without waiting for the
        // answer.
        PermissionHelper.requestRecordPermission(this, new PermissionHelper.OnPermissionAllowed() {

            @Override
            public void onAllowed(boolean isAllow) {
                if (isAllow) {
                    PreferenceUtils.putBoolean("shared_preferences_set",
                            "record_permission_tip", false);
                }
            }
        });
        AudioPlayer.getInstance().playAsset(PLAY_NOTICE_URL);
        noticePlaying = true;
    }

    /**
     * True while the notice asset is playing; onPlayStateChanged clears it on completion or error,
     * and onResume and onStop read it.
     */
    boolean noticePlaying = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the same fields that onCreate reads back, under the matching keys; recordList is
        // stored as a Serializable.
        outState.putInt(IMG_SIZE_LIMIT_KEY, imgSizeLimit);
        outState.putString(IMG_PATH_KEY, audioPath);
        outState.putString(HOMEWORK_ID_KEY, homeworkId);
        outState.putString(HOMEWORK_CONTENT_KEY, content);
        outState.putString(HOMEWORK_TYPE_KEY, homeworkType);
        outState.putString(HOMEWORK_SUBJECT_KEY, subject);
        outState.putInt(RECORD_SHORT_TIME_KEY, recordShortTime);
        outState.putInt(RECORD_LONG_TIME_KEY, recordLongTime);
        outState.putInt(RECORD_MAX_COUNT_KEY, recordMaxCount);
        outState.putInt(IMG_MAX_COUNT_KEY, imgMaxCount);
        outState.putStringArrayList(IMG_URL_LIST_KEY, imageUrls);
        outState.putSerializable(RECORD_FILE_LIST_KEY, (Serializable) recordList);
        super.onSaveInstanceState(outState);
    }

    /**
     * 删除作业内容
     * @param isImage 是否是删除图片 false 是删除录音
     * @param position 删除图片或者录音的序号
     */
    final void deleteItem(boolean isImage, int position) {
        if (isImage) {
            // Out-of-range positions are ignored, so a stale index deletes nothing, but the
            // confirm statistic is still sent.
            if (imageUrls.size() > position) {
                imageUrls.remove(position);
                }
            StatisticsManager.onEvent(statisticsModel, "pic_del_confirm");
        } else {
            StatisticsManager.onEvent(statisticsModel, "record_del_confirm");
            // 停止播放
            AudioPlayer.getInstance().stop(audioPath);
            audioPlaying = false;
            if (recordList.size() > position) {
                FileHelper.deleteFile(recordList.get(position).getRecordUrl());
                recordList.remove(position);
            }
        }

        // After either kind of delete the list is reloaded, the playing highlight cleared,
        // scrolled to the top and the submit button re-evaluated.
        adapter.setData(imageUrls, recordList);
        adapter.setPlayingPosition(-1);
        // 让listview滚动到第一行
        BackgroundUtil.scrollToPosition(listView, 0);
        updateSubmitState();
    }

    @Override
    public void onDeleteRequested(boolean isImage, int position) {
        // Sends the delete-begin statistic by kind, then asks for confirmation; the actual removal
        // happens in deleteItem.
        if (isImage) {
            StatisticsManager.onEvent(statisticsModel, "pic_del_begin");
        } else {
            StatisticsManager.onEvent(statisticsModel, "record_del_begin");
        }
        showDeleteDialog(isImage, position);
    }

    @Override
    public void removeImage(String imgPath) {
        // Removes by value, so only the first entry equal to imgPath is dropped when the same path
        // was added twice.
        imageUrls.remove(imgPath);
        adapter.setData(imageUrls, recordList);
        // 让listview滚动到第一行
        BackgroundUtil.scrollToPosition(listView, 0);
        updateSubmitState();
    }

    @Override
    public void onRecordFinished(String path) {
        if (!TextUtils.isEmpty(path)) {
            // Tapping the recording that was last played toggles it between stop and resume; a
            // different path starts fresh playback and becomes audioPath.
            if (path.equals(audioPath)) {
                audioPath = path;
                toggleAudioPlay();
            } else {
                audioPath = path;
            // 开始播放
            AudioPlayer.getInstance().play(path);
                audioPlaying = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the notice has not finished, it is started again when the page returns to the
        // front.
        if (noticePlaying) {
            AudioPlayer.getInstance().playAsset(PLAY_NOTICE_URL);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the foreground stops every player, but only while the notice is flagged as
        // playing; recordings playing alone are not stopped here.
        if (noticePlaying) {
            AudioPlayer.getInstance().stopAll();
        }
    }
}
