/*
 * Collects a student's answer to a custom homework task (typed text, pictures, videos and audio
 * recordings) and submits it as one JSON payload. onCreate builds the views and adapters, then
 * initHomework parses the intent extra into homeworkBean, which sets the count and duration
 * limits, decides which add controls are shown and restores media that was saved before. Pictures
 * are compressed locally and tracked in pictureMediaList, while picturePathMap maps each local
 * path to its uploaded URL, or to an empty string until it is uploaded. Videos come back already
 * uploaded through TakeVideoBridge, and audio URLs arrive through event 5001. Submitting runs
 * validateSubmit, a confirm dialog, an optional server check of the text, and then one picture
 * upload at a time, before finishSubmit broadcasts the built JSON and closes the screen.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.takeimage.CompressImageUtil;
import com.Vellavio.mobile.homework.library.takeimage.UploadSuccessMessageData;
import com.Vellavio.mobile.homework.library.takeimage.YQPictureClipManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.my.composition.bean.AudioFile;
import com.Vellavio.mobile.homework.primary.adapter.MyItemTouchHelperCallback;
import com.Vellavio.mobile.homework.primary.adapter.PrimaryCustomHwAdapter;
import com.Vellavio.mobile.homework.primary.adapter.PrimaryCustomHwAudioAdapter;
import com.Vellavio.mobile.homework.primary.api.ContentParameter;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.bean.CustomMediaBean;
import com.Vellavio.mobile.homework.primary.bean.PrimaryCustomHwBean;
import com.Vellavio.mobile.homework.primary.fragment.PrimaryHomeWorkRecordingFragment;
import com.Vellavio.mobile.homework.primary.fragment.PrimaryOperationDialogFragment;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cloud.permission.library.Action;
import com.cloud.permission.library.MixPermission;
import com.sybelio.aliupload.CommonAliUploadNewManager;
import com.sybelio.imageselect.Matisse;
import com.sybelio.imageselect.MimeType;
import com.sybelio.imageselect.engine.impl.GlideEngine;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.audioplayer1.AudioPlayStatus;
import com.sybelio.library.audioplayer1.OnAudioPlayListener;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.takevideo.bean.VideoLocalCallBackBean;
import com.sybelio.library.takevideo.bean.VideoUploadCallBackBean;
import com.sybelio.library.takevideo.bridge.TakeVideoBridge;
import com.sybelio.library.takevideo.bridge.TakeVideoCallback;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for view clicks, image compression, adapter item actions,
 * header clicks, picture upload callbacks, audio play state and the video bridge, so all of those
 * callbacks share the fields below.
 */
public class PrimaryCommitCustomHwActivity extends MyBaseFragmentActivity implements View.OnClickListener, CompressImageUtil.CompressListener, PrimaryCustomHwAdapter.ItemActionListener, CommonHeaderView.OnHeaderClickListener, CommonAliUploadNewManager.AliCallbackListener, OnAudioPlayListener, TakeVideoCallback {
    /**
     * Intent extra key whose value must be a JSON string that Gson can map onto
     * PrimaryCustomHwBean; initHomework reads the bean's fields without a null check.
     */
    public static final String EXTRA_PARAMS = "params";
    CommonHeaderView commonHeader;
    CustomTextView titleText;
    RecyclerView picturesRecycler;
    RecyclerView videosRecycler;
    RecyclerView audiosRecycler;
    CustomTextView commitButton;
    View stateLayout;
    View uploadProgressLayout;
    CustomTextView uploadProgressText;
    View uploadFailLayout;
    View uploadCompleteLayout;
    CustomTextView uploadCompleteText;
    EditText contentEditText;
    TextView textNumberText;
    View contentLayout;
    View audioItemLayout;
    CustomAnimationList audioAnimation;
    TextView audioDurationText;
    ImageView audioDeleteButton;
    View addPictureLayout;
    ImageView addPicsIcon;
    View addVideoLayout;
    ImageView addVideoIcon;
    View addAudioLayout;
    ImageView addAudioIcon;
    View recordContainer;
    View homeworkDurationLayout;
    TextView homeworkDurationTime;
    TextView hintText;
    TakeVideoBridge takeVideoBridge;
    PrimaryCustomHwAdapter picturesAdapter;
    PrimaryCustomHwAdapter videosAdapter;
    PrimaryCustomHwAudioAdapter audiosAdapter;
    CompressImageUtil imageCompressor;
    /**
     * These four values are the states of showUploadState: hide, progress, failure and complete.
     * TYPE_TWO also serves as the video-delete action code in onItemAction.
     */
    private final int TYPE_ZERO = 0;
    private final int TYPE_ONE = 1;
    private final int TYPE_TWO = 2;
    private final int TYPE_THREE = 3;
    /**
     * Request code for the Matisse picker. It must stay distinct from 10100, 10101 and 3001, which
     * onActivityResult routes to the camera, the gallery and the video bridge.
     */
    private static final int IMAGE_SELECT_REQUEST_CODE = 1;
    private OptionsPickerView<String> timePicker;
    private FragmentManager.OnBackStackChangedListener backStackListener;
    protected PrimaryCustomHwBean homeworkBean;
    /**
     * The default is replaced by homeworkBean.photoNum. It disables the add-picture control once
     * reached, and openImageSelector caps a selection at maxPhotoCount minus the pictures already
     * present.
     */
    protected int maxPhotoCount = 9;
    private String bucket = "";
    private String catalog = "";
    private String photoId = "";
    /**
     * Minutes, parsed from homeworkBean.fileDuration. Video requests send it as seconds in
     * maxTime. It is only assigned when supportAllAnswerTypes is set and stays 0 otherwise.
     */
    private int maxVideoMinutes;
    /**
     * Parsed from homeworkBean.fileSize and passed unchanged as maxSize in every video request.
     * Like the minutes limit, it is only set inside the supportAllAnswerTypes block.
     */
    private int maxVideoSize;
    private int maxVideoCount = 9;
    private int maxVoiceCount = 9;
    /**
     * Lifetime caps on how often the picture and video reminder dialogs can appear. The counts are
     * stored in shared preferences and checked by addPicDialog and addVideoDialog.
     */
    private int pictureTipLimit = 3;
    private int videoTipLimit = 3;
    /**
     * -1 means the brightness has not been read yet. The first help click reads it from the
     * system, and event 1039 overwrites it. The cached fraction is passed to the help screen.
     */
    private float screenBrightness = -1;
    /**
     * Recomputed on every uploadNextFile call as the number of picturePathMap entries that already
     * hold a URL. It is shown in the progress text and in the failure statistics.
     */
    private int uploadedCount;
    /**
     * Local path of the picture currently being uploaded. requestSuccess stores the returned URL
     * under this key, so it must not change while an upload is in flight.
     */
    private String uploadingPath = "";
    /**
     * The key is a local picture path, or for restored pictures the stored value mapped to itself.
     * An empty value means the picture is still pending. Upload order follows ArrayMap iteration,
     * which goes by key hash rather than insertion order.
     */
    Map<String, String> picturePathMap = new ArrayMap<>();
    /**
     * Only entries whose type is 1 are counted against the photo limit, uploaded and written to
     * the submit JSON.
     */
    List<CustomMediaBean> pictureMediaList = new ArrayList<>();
    /**
     * Field initializers run in declaration order, so this capacity uses the default 9 before
     * initHomework replaces maxVideoCount. The capacity is only a sizing hint and does not limit
     * the list.
     */
    List<CustomMediaBean> videoMediaList = new ArrayList<>(maxVideoCount);
    /**
     * Cleared on each commit click and refilled by startUpload with every type-1 picture path. Its
     * size is the total shown in the progress text and compared with uploadedCount.
     */
    List<String> pendingUploadPaths = new ArrayList<>();
    /**
     * Kept equal to the edit text by the TextWatcher. An empty value skips the server-side content
     * check in checkAndSubmit.
     */
    String contentText = "";
    /**
     * Set in onCreate. buildSubmitJson reports the time elapsed since then as systemDuration.
     */
    private long startTimeMillis;
    /**
     * Self-reported answer time in seconds, chosen in the picker. A value of 0 blocks submission
     * when showAnswerDuration is set, and it is sent multiplied by 1000 as milliseconds.
     */
    private Long durationSeconds = 0L;
    /**
     * These four lists run in parallel: index i of a label list and index i of the matching
     * seconds list describe the same wheel position.
     */
    private List<String> hourLabels;
    private List<String> minuteLabels;
    private List<Long> hourSeconds;
    private List<Long> minuteSeconds;
    /**
     * Only created when supportAllAnswerTypes is set. The add-audio click and the back-stack
     * listener both dereference it, and they are only reachable when that flag is set.
     */
    private PrimaryHomeWorkRecordingFragment recordingFragment;
    private long recordTimeMillis;
    /**
     * Sent to the recording fragment as "audio_size_max". It comes from
     * homeworkBean.audioDuration.
     */
    private long audioDurationLimit;
    private String draftTitle;
    private String draftNote;
    /**
     * When false, initHomework forces maxVoiceCount to 1, so one recording disables the add-audio
     * control.
     */
    private boolean supportMultipleVoices;
    private String draftAudioTag;
    /**
     * Both values come from the most recent 5001 event. audioUrl is also the target of the play
     * toggle on audioItemLayout and feeds a flag in the success statistics.
     */
    private long recordTime;
    private String audioUrl;
    private List<AudioFile> audioMediaList = new ArrayList<>();
    /**
     * Relative upload path handed to the recording fragment as "upload_request_url".
     */
    private final String uploadUrl = "v1/user/file/upload.vpage";
    /**
     * Message of the confirm dialog. initHomework extends it with a line about the fixed answer
     * time when the duration picker is shown.
     */
    protected String submitTipText = "点击确认后，作业将提交给老师";
    /**
     * When true, leaving through the header asks for confirmation before discarding the added
     * content.
     */
    boolean showDiscardConfirm = true;
    /**
     * Set by initHomework for each answer type marked LIMITED. buildLimitMessage checks the media
     * list of every flagged type before allowing submission.
     */
    public boolean imageLimited = false;
    public boolean videoLimited = false;
    public boolean audioLimited = false;
    /**
     * Each answerTypeLimit entry overwrites it with "LIMITED" or "UN_LIMITED", so it ends up with
     * the value for the last entry. It is attached to the submit statistics events.
     */
    private String submitTypeLimit = "";
    /**
     * validateSubmit uses these two flags to choose between its two checking orders. Only the
     * branch taken when needsAnswer is false or submitLocked is true rejects an empty answer.
     */
    public boolean needsAnswer = false;
    public boolean pendingPictureTip = false;
    public boolean submitLocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resetting both page flags lets each reminder dialog appear at most once per opening of
        // this screen, within the lifetime caps.
        SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_custom_pic_page", false);
        SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_custom_video_page", false);
        setContentView(R.layout.primary_commit_custom_hw_activity);
        startTimeMillis = System.currentTimeMillis();
        imageCompressor = new CompressImageUtil(1080, 1920, 80);
        StudentStatisticsManager.onEventInfo("m_cm7nIMez", "custom_confirm_show");
        // The order matters: initViews must find the views and build the adapters before
        // initHomework changes visibility and fills the adapters. The events are then registered
        // so that 1039 and 5001 reach onHandleEvent.
        initViews();
        initHomework();
        registerEvents();
        initTimePicker();
        // The bridge reports selected or recorded videos back through videoBridgeCallback, and
        // onActivityResult forwards request code 3001 to it.
        takeVideoBridge = new TakeVideoBridge(this, null, this);
        // Registered for the activity's lifetime so onPlayState can animate the audio item.
        // onDestroy removes the registration.
        AudioPlayManager.getInstance().registerListener(this);
    }

    /**
     * Builds a two-wheel hours/minutes picker. Wheel index i maps to i*3600 seconds on the hour
     * wheel and i*60 seconds on the minute wheel, for example hour index 2 gives 7200 and minute
     * index 15 gives 900.
     */
    private void initTimePicker() {
        hourLabels = new ArrayList<>();
        minuteLabels = new ArrayList<>();
        hourSeconds = new ArrayList<>();
        minuteSeconds = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourLabels.add(i + "小时");
            hourSeconds.add((long) i * 60 * 60);
        }
        for (int i = 0; i < 60; i++) {
            minuteLabels.add(i + "分钟");
            minuteSeconds.add((long) i * 60);
        }
        timePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                // The label leaves out a zero part: hour 0 with minute 30 shows only the minutes,
                // and hour 2 with minute 0 shows only the hours. Hour 1 with minute 30 shows both
                // labels joined and stores 3600 + 1800 = 5400 seconds. Hour 0 with minute 0 stores
                // 0, which validateSubmit treats as not filled in.
                if (options1 == 0) {
                    tx = minuteLabels.get(options2);
                } else if (options2 == 0) {
                    tx = hourLabels.get(options1);
                } else {
                    tx = hourLabels.get(options1) + minuteLabels.get(options2);
                }
                homeworkDurationTime.setText(tx);
                durationSeconds = hourSeconds.get(options1) + minuteSeconds.get(options2);
            }
        }).setLayoutRes(R.layout.view_custom_commit_picker_view_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView finish = (TextView) v.findViewById(R.id.tv_finish);
                TextView submit = (TextView) v.findViewById(R.id.tv_submit);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData delivers the current wheel positions to onOptionsSelect
                        // above; dismiss alone would drop the choice.
                        timePicker.returnData();
                        timePicker.dismiss();
                    }
                });
                finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePicker.dismiss();
                    }
                });
            }
        }).setCyclic(false, false, false)
                .build();

        // The two lists are independent (non-linked) wheels, and the third level is unused.
        timePicker.setNPicker(hourLabels, minuteLabels, null);
    }

    @Override
    protected void initStatusBar() {
        // Dark status-bar icons, with SOFT_INPUT_ADJUST_PAN so the keyboard pans the window
        // instead of resizing it.
        statusBar = StatusBarUtil.with(this);
        statusBar.statusBarDarkFont(true).keyboardEnable(false).navigationBarEnable(false).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN).init();
    }

    protected void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void initHomework() {
        String params = getIntent().getStringExtra(EXTRA_PARAMS);
        // Every later access to homeworkBean assumes this parse succeeded, so the extra is
        // effectively required.
        homeworkBean = GsonUtils.getGsson().fromJson(params, PrimaryCustomHwBean.class);
        maxPhotoCount = homeworkBean.photoNum;
        bucket = homeworkBean.bucket;
        catalog = homeworkBean.catalog;
        photoId = homeworkBean.photoId;
        supportMultipleVoices = homeworkBean.isSupportMultipleVoices;
        audioDurationLimit = homeworkBean.audioDuration;
        maxVoiceCount = homeworkBean.maxVoicesNums;
        maxVideoCount = homeworkBean.videoMaxCount;
        if (!supportMultipleVoices) {
            maxVoiceCount = 1;
        }
        // Applies the new maxVideoCount to the add-video control before any restored videos are
        // added.
        updateVideoControls();

        if (homeworkBean.showAnswerDuration) {
            submitTipText = "点击确认后，作业将提交给老师\n作答用时不可更改";
            homeworkDurationLayout.setVisibility(View.VISIBLE);
        } else {
            homeworkDurationLayout.setVisibility(View.GONE);
        }
        // Everything inside this block (the type limits, the content area, the video limits, the
        // recording fragment and the restored media) depends on supportAllAnswerTypes. Without it,
        // only the titles below are set.
        if (homeworkBean.supportAllAnswerTypes) {
            if (homeworkBean.answerTypeLimit != null && homeworkBean.answerTypeLimit.size() > 0) {
                String mSubmitTitle = "";
                int imageLimitNum = 1;
                // Each LIMITED entry reveals its add control, sets its flag and appends its type
                // word followed by "和". Any LIMITED entry sets imageLimitNum to 0, which switches
                // from showing all controls to showing the hint.
                for (PrimaryCustomHwBean.AnswerTypeLimitBean mSubmitTypeBean : homeworkBean.answerTypeLimit) {
                    if (Utils.isStringEquals(mSubmitTypeBean.submitType, "LIMITED")) {
                        submitTypeLimit = "LIMITED";
                        if (Utils.isStringEquals(mSubmitTypeBean.type, "IMAGE")) {
                            imageLimited = true;
                            mSubmitTitle = mSubmitTitle + "图片和";
                            addPictureLayout.setVisibility(View.VISIBLE);
                        }
                        if (Utils.isStringEquals(mSubmitTypeBean.type, "VIDEO")) {
                            videoLimited = true;
                            mSubmitTitle = mSubmitTitle + "视频和";
                            addVideoLayout.setVisibility(View.VISIBLE);
                        }
                        if (Utils.isStringEquals(mSubmitTypeBean.type, "AUDIO")) {
                            audioLimited = true;
                            mSubmitTitle = mSubmitTitle + "音频和";
                            addAudioLayout.setVisibility(View.VISIBLE);
                        }
                        imageLimitNum = 0;
                    } else {
                        submitTypeLimit = "UN_LIMITED";
                    }
                }
                // With no LIMITED entry, all three add controls are shown and the hint stays
                // hidden.
                if (imageLimitNum != 0) {
                    addPictureLayout.setVisibility(View.VISIBLE);
                    addVideoLayout.setVisibility(View.VISIBLE);
                    addAudioLayout.setVisibility(View.VISIBLE);

                } else {
                    hintText.setVisibility(View.VISIBLE);
                    // Each appended piece is three characters. For image, video and audio the text
                    // is "图片和视频和音频和" (length 9), so the character at index 2 becomes "、" and the
                    // trailing "和" is cut off, giving "图片、视频和音频". Two types give length 6 and only
                    // lose the trailing character.
                    if (mSubmitTitle.length() > 6) {
                        StringBuilder sb = new StringBuilder(mSubmitTitle);
                        sb.replace(2, 3, "、");
                        mSubmitTitle = sb.toString();
                        hintText.setText("该作业必须提交" + mSubmitTitle.substring(0, mSubmitTitle.length() - 1));
                    } else {
                        hintText.setText("该作业必须提交" + mSubmitTitle.substring(0, mSubmitTitle.length() - 1));
                    }
                }
            }
            contentLayout.setVisibility(View.VISIBLE);
            // fileDuration and fileSize must be integer strings, otherwise Integer.parseInt throws
            // NumberFormatException during onCreate.
            maxVideoMinutes = Integer.parseInt(homeworkBean.fileDuration);
            maxVideoSize = Integer.parseInt(homeworkBean.fileSize);
            recordingFragment = new PrimaryHomeWorkRecordingFragment();

            // Hides the recorder container once the recording fragment is no longer visible, for
            // example after back pops the "record" transaction.
            backStackListener = new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    if (!recordingFragment.isVisible()) {
                        recordContainer.setVisibility(View.GONE);
                    }
                }
            };
            getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
            // Restored pictures map their stored value to itself. A non-empty value makes
            // uploadNextFile count them as already uploaded, and buildSubmitJson writes that same
            // value.
            if (homeworkBean.pictures != null && homeworkBean.pictures.size() != 0) {
                for (String key : homeworkBean.pictures) {
                    pictureMediaList.add(CustomMediaBean.createPicMediaBean(key));
                    picturePathMap.put(key, key);
                }
                updatePictureControls();
                refreshSubmitState();
            }
            if (homeworkBean.videoFiles != null && homeworkBean.videoFiles.size() > 0) {
                for (PrimaryCustomHwBean.VideoFileBean item : homeworkBean.videoFiles) {
                    if (item != null && !Utils.isStringEmpty(item.url)) {
                        // The stored URL fills every string argument, and duration must be a
                        // numeric string for Long.parseLong.
                        CustomMediaBean video = CustomMediaBean.createVideoMediaBean(item.url, item.url, Long.parseLong(item.duration), item.url);
                        videoMediaList.add(video);
                    }
                }
                videosAdapter.setMediaList(videoMediaList);
                videosAdapter.notifyDataSetChanged();
                updateVideoControls();
                refreshSubmitState();
            }
            // Refreshes the picture grid so restored pictures appear. videosAdapter was refreshed
            // just above when videos were restored.
            picturesAdapter.notifyDataSetChanged();
            if (homeworkBean.audioFiles != null && homeworkBean.audioFiles.size() > 0) {
                // Restored audio entries keep their stored url and duration strings and are
                // emitted unchanged by buildSubmitJson.
                audioMediaList.addAll(homeworkBean.audioFiles);
                refreshAudioList();
                refreshSubmitState();
            }
            if (!Utils.isStringEmpty(homeworkBean.content)) {
                // setText fires the TextWatcher, so contentText and the counter are filled without
                // extra code.
                contentEditText.setText(homeworkBean.content);
            }
        }
        titleText.setText("我的作答");
        String editTitle = homeworkBean.title;
        commonHeader.setCenterText(editTitle);


    }

    private void initViews() {
        commonHeader = findViewById(R.id.commonHeaderView);
        titleText = findViewById(R.id.tvTitle);
        picturesRecycler = findViewById(R.id.rvPics);
        videosRecycler = findViewById(R.id.rvVideos);
        audiosRecycler = findViewById(R.id.rvAudios);
        commitButton = findViewById(R.id.tvCommit);
        stateLayout = findViewById(R.id.stateLayout);
        uploadProgressLayout = findViewById(R.id.uploadProgressLayout);
        uploadProgressText = findViewById(R.id.tvUploadProgress);
        uploadFailLayout = findViewById(R.id.uploadFailLayout);
        uploadCompleteLayout = findViewById(R.id.uploadCompleteLayout);
        uploadCompleteText = findViewById(R.id.tvUploadComplete);
        contentEditText = findViewById(R.id.etContent);
        textNumberText = findViewById(R.id.tvTextNumber);
        contentLayout = findViewById(R.id.contentLayout);
        audioItemLayout = findViewById(R.id.audioItemLayout);
        audioAnimation = findViewById(R.id.audioAnim);
        audioDurationText = findViewById(R.id.tvAudioDuration);
        audioDeleteButton = findViewById(R.id.ivAudioDelete);
        addPictureLayout = findViewById(R.id.addPictureLayout);
        addPicsIcon = findViewById(R.id.ivAddPics);
        addVideoLayout = findViewById(R.id.addVideoLayout);
        addVideoIcon = findViewById(R.id.ivAddVideo);
        addAudioLayout = findViewById(R.id.addAudioLayout);
        addAudioIcon = findViewById(R.id.ivAddAudio);
        recordContainer = findViewById(R.id.recordContainer);
        homeworkDurationLayout = findViewById(R.id.homeworkDurationLayout);
        homeworkDurationTime = findViewById(R.id.homeworkDurationTime);
        hintText = findViewById(R.id.tvHint);
        // Starts with the animation idle until onPlayState reports playback.
        audioAnimation.stop();
        // Both media grids report delete actions back to onItemAction through this activity.
        picturesAdapter = new PrimaryCustomHwAdapter(this);
        picturesAdapter.setItemListener(this);
        picturesAdapter.setMediaList(pictureMediaList);
        videosAdapter = new PrimaryCustomHwAdapter(this);
        videosAdapter.setItemListener(this);
        videosAdapter.setMediaList(videoMediaList);
        audiosAdapter = new PrimaryCustomHwAudioAdapter(this);
        audiosAdapter.setItems(audioMediaList);
        // Columns are the screen width minus 22 dp, divided by 77 dp per cell. On a 1080 px screen
        // at density 3 this is (1080 - 66) / 231 = 4. The fallback of 4 applies when the width
        // leaves room for less than one cell.
        int spanCount = (DeviceInfo.getScreenWidth() - Utils.dip2px(22)) / Utils.dip2px(77);
        if (spanCount <= 0) {
            spanCount = 4;
        }
        picturesRecycler.setLayoutManager(new GridLayoutManager(this, spanCount));
        picturesRecycler.setNestedScrollingEnabled(false);
        picturesRecycler.setAdapter(picturesAdapter);
        videosRecycler.setLayoutManager(new GridLayoutManager(this, spanCount));
        videosRecycler.setNestedScrollingEnabled(false);
        videosRecycler.setFocusable(false);
        // Each grid gets its own ItemTouchHelper, because a helper attaches to a single
        // RecyclerView at a time.
        ItemTouchHelper.Callback callback1 = new MyItemTouchHelperCallback();
        ItemTouchHelper itemTouchHelper1 = new ItemTouchHelper(callback1);
        itemTouchHelper1.attachToRecyclerView(videosRecycler);
        videosRecycler.setAdapter(videosAdapter);
        audiosRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        audiosRecycler.setNestedScrollingEnabled(false);
        audiosRecycler.setFocusable(false);
        audiosRecycler.setAdapter(audiosAdapter);

        ItemTouchHelper.Callback callback = new MyItemTouchHelperCallback();
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(picturesRecycler);
        // The header's right icon opens help. Header clicks come back through onHeaderClick, and
        // the other views listed below go to onClick.
        commonHeader.setRightImageResource(R.drawable.primary_dark_help_icon);
        commonHeader.setLeftRightVisibility(View.VISIBLE, View.VISIBLE);
        commonHeader.setOnClickBackListener(this);
        commitButton.setOnClickListener(this);
        uploadCompleteText.setOnClickListener(this);
        audioItemLayout.setOnClickListener(this);
        audioDeleteButton.setOnClickListener(this);
        addPictureLayout.setOnClickListener(this);
        addVideoLayout.setOnClickListener(this);
        addAudioLayout.setOnClickListener(this);
        homeworkDurationLayout.setOnClickListener(this);
        // Deleting an audio item removes it by position after a bounds check, then re-enables the
        // add-audio control if the count drops below maxVoiceCount.
        audiosAdapter.setListener(new PrimaryCustomHwAudioAdapter.AudioItemListener() {
            @Override
            public void onAudioAction(View view, String mediaId, int position) {
                if (audioMediaList != null && audioMediaList.size() > position) {
                    audioMediaList.remove(position);
                    updateAudioControls();
                    audiosAdapter.notifyDataSetChanged();
                    refreshSubmitState();
                }
            }
        });
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                contentText = s.toString();
                textNumberText.setText(s.length() + "/100");
                refreshSubmitState();
            }
        });
    }

    @Override
    public void onHeaderClick(int statusCode) {
        // Status 0 leaves the screen, after confirmation when showDiscardConfirm is set, and
        // status 1 opens the help screen.
        switch (statusCode) {
            case 0:
                if (showDiscardConfirm) {
                    // Only the confirm button finishes the activity, and cancel leaves everything
                    // in place.
                    PrimaryDialogFactory.createNormalAlertDialogWithTexts(this, "", "确认放弃已添加的内容吗？", new DialogFactory.ConfirmListener() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    }, new DialogFactory.ConfirmListener() {
                        @Override
                        public void onClick() {
                        }
                    }, false, "确认", "取消").show();
                } else {
                    finish();
                }
                break;
            case 1:
                Intent helpIntent = new Intent(PrimaryCommitCustomHwActivity.this, PrimaryHelpGatherActivity.class);
                // The system brightness is read only once and divided by 255 into a fraction, so a
                // reading of 204 becomes 0.8. The screen mode is switched to 1 around the read and
                // then back to 0.
                if (screenBrightness == -1) {
                    ToolUtil.setScreenMode(this, 1);
                    screenBrightness = ToolUtil.getScreenBrightness(this) / 255.0f;
                    ToolUtil.setScreenMode(this, 0);
                }
                helpIntent.putExtra("BRIGHTNESS", screenBrightness);
                startActivity(helpIntent);
                // Disables the transition animation so the help screen appears without a slide.
                overridePendingTransition(0, 0);
                break;
        }
    }

    private void registerEvents() {
        // 1039: screen brightness changed, 5001: upload finished
        EventCenterManager.addEventListener(1039, this);
        EventCenterManager.addEventListener(5001, this);
    }

    /**
     * Called both from finishSubmit and from onDestroy.
     */
    private void unregisterEvents() {
        EventCenterManager.deleteEventListener(1039, this);
        EventCenterManager.deleteEventListener(5001, this);
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {
        if (message == null) {
            return;
        }
        if (message.mEvent == 1039) {
            // The 1039 payload must be a Float, otherwise the cast throws ClassCastException. The
            // value is cached and also applied to this window.
            screenBrightness = (float) message.mObject;
            ToolUtil.setScreenBrightness(this, screenBrightness);
        } else if (message.mEvent == 5001) {
            if (message.mObject instanceof UploadSuccessMessageData) {
                // Takes the first element of the "AUDIO" array inside "files" as a new recording
                // with recordTime as its duration. For example, {"files":{"AUDIO":["u"]}} adds one
                // entry whose url is "u". Other elements of the array are ignored.
                UploadSuccessMessageData model = (UploadSuccessMessageData) message.mObject;
                try {
                    recordTime = model.getRecordTime();
                    JSONObject jsonObject = new JSONObject(model.getJsonData());

                    JSONObject files = jsonObject.optJSONObject("files");
                    if (files != null) {
                        JSONArray audio = files.optJSONArray("AUDIO");
                        if (audio != null && audio.length() > 0) {

                            audioUrl = audio.get(0).toString();
                            AudioFile audioFile = new AudioFile();
                            audioFile.duration = String.valueOf(recordTime);
                            audioFile.url = audioUrl;
                            audioMediaList.add(audioFile);
                            refreshAudioList();

                        }
                    }
                } catch (Exception e) {
                    // A malformed payload is only logged and no audio is added. The 5000 reply
                    // below is still sent.
                    e.printStackTrace();
                }
            }
            // Every 5001 event that reaches this handler gets a 5000 reply, whether or not it
            // carried usable audio.
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(5000));
        }
    }

    public void addPicDialog(final View v) {
        // The reminder appears only while the page flag is false and the stored count is under
        // pictureTipLimit. With a count of 2, the dialog shows and stores 3, and after that the
        // picker opens directly.
        boolean isFirstTipShow = SharedPreferencesManager.getBoolean("shared_preferences_set", "shared_preferences_custom_pic_page", false);
        int imgSpNum = SharedPreferencesManager.getInt("shared_preferences_set", "shared_preferences_custom_img", 0);
        if (isFirstTipShow || imgSpNum >= pictureTipLimit) {
            hideKeyboard(v);
            // Counts only type-1 entries so the picker offers the free slots. With a maximum of 9
            // and 4 pictures, 5 more can be chosen.
            int imageNum = pictureMediaList.size();
            int realNum = 0;
            for (int idx = 0; idx < imageNum; idx++) {
                if (pictureMediaList.get(idx).type == 1) {
                    realNum++;
                }
            }
            pendingPictureTip = false;
            showPictureSourceDialog(realNum);
        } else {
            SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_custom_pic_page", true);
            SharedPreferencesManager.putInt("shared_preferences_set", "shared_preferences_custom_img", imgSpNum + 1);
            // The dialog's single button runs the same counting and opens the source dialog, so
            // the picker still follows the reminder.
            PrimaryDialogFactory.createNormalAlertDialogWithTexts(this, null, "老师提示：请添加与作业相关的图片", new DialogFactory.ConfirmListener() {
                @Override
                public void onClick() {
                    hideKeyboard(v);
                    int imageNum = pictureMediaList.size();
                    int realNum = 0;
                    for (int idx = 0; idx < imageNum; idx++) {
                        if (pictureMediaList.get(idx).type == 1) {
                            realNum++;
                        }
                    }
                    pendingPictureTip = false;
                    showPictureSourceDialog(realNum);
                }
            }, null, true, "我知道了", "").show();
        }
    }

    public void addVideoDialog(final View view) {
        boolean videoShow = SharedPreferencesManager.getBoolean("shared_preferences_set", "shared_preferences_custom_video_page", false);
        int dialogShowNum = SharedPreferencesManager.getInt("shared_preferences_set", "shared_preferences_custom_video", 0);
        // Same rule as the picture reminder, using the video flag and counter with videoTipLimit.
        // Either path ends in addVideo.
        if (!videoShow && dialogShowNum < videoTipLimit) {
            SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_custom_video_page", true);
            SharedPreferencesManager.putInt("shared_preferences_set", "shared_preferences_custom_video", dialogShowNum + 1);
            PrimaryDialogFactory.createNormalAlertDialogWithTexts(this, null, "老师提示：拍摄时请保持衣冠整齐", new DialogFactory.ConfirmListener() {
                @Override
                public void onClick() {
                    addVideo(view);
                }
            }, null, true, "我知道了", "").show();
        } else {
            addVideo(view);
        }

    }

    public void addVideo(View view) {
        hideKeyboard(view);
        // The left button picks a video from the gallery and the right button records one. Both
        // build a request for takeVideoBridge.
        PrimaryOperationDialogFragment videoDialog = new PrimaryOperationDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_left_content", "相册");
        bundle.putString("key_right_content", "拍视频");
        bundle.putString("key_hint_content", "拍摄时请保持衣冠整齐");
        videoDialog.setArguments(bundle);
        videoDialog.setClickListener(new PrimaryOperationDialogFragment.ButtonClickListener() {
            @Override
            public void onLeftClick() {
                try {
                    // Storage permission is checked first. Without it, an explanation dialog asks
                    // for it at runtime, and only a grant sends the request.
                    if (MixPermission.with(PrimaryCommitCustomHwActivity.this).checker().hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // SELECT request with the bucket, the catalog path and the limits.
                            // maxTime is in seconds, so 5 minutes becomes 300. The result returns
                            // through videoBridgeCallback.
                            jsonObject.put("type", "SELECT");
                            jsonObject.put("needUpload", true);
                            jsonObject.put("bucket", bucket);
                            jsonObject.put("bucketPath", catalog);
                            jsonObject.put("maxTime", maxVideoMinutes * 60);
                            jsonObject.put("maxSize", maxVideoSize);
                            takeVideoBridge.takeVideo(jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        PrimaryDialogFactory.createNormalAlertDialogWithTexts(PrimaryCommitCustomHwActivity.this, "", "我们需要获取相册读取权限，用于提交作业相册视频选择功能。", new DialogFactory.ConfirmListener() {
                            @Override
                            public void onClick() {
                                MixPermission.with(PrimaryCommitCustomHwActivity.this)
                                        .runtime()
                                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .onGranted(new Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> data) {
                                                JSONObject jsonObject = new JSONObject();
                                                try {
                                                    jsonObject.put("type", "SELECT");
                                                    jsonObject.put("needUpload", true);
                                                    jsonObject.put("bucket", bucket);
                                                    jsonObject.put("bucketPath", catalog);
                                                    jsonObject.put("maxTime", maxVideoMinutes * 60);
                                                    jsonObject.put("maxSize", maxVideoSize);
                                                    takeVideoBridge.takeVideo(jsonObject.toString());
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        })
                                        .onDenied(new Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> data) {
                                                YQZYToast.getCustomToast("请检查存储权限或存储卡是否正确").show();
                                            }
                                        })
                                        .start();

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
                // The max-length notice is counted per login user id and shown for that user's
                // first three recordings. Afterwards recordVideo runs directly.
                String userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
                String key_tips_duration = "custom_video_duration_tips" + userId;
                int tipCount = SharedPreferencesManager.getInt("shared_preferences_set", key_tips_duration, 0);
                if (tipCount < 3) {
                    tipCount += 1;
                    SharedPreferencesManager.putInt("shared_preferences_set", key_tips_duration, tipCount);
                    PrimaryDialogFactory.createNormalAlertDialogWithTexts(PrimaryCommitCustomHwActivity.this, "视频最长可录制" + maxVideoMinutes + "分钟", "", new DialogFactory.ConfirmListener() {
                        @Override
                        public void onClick() {
                            recordVideo();
                        }
                    }, null, false, "我知道了", "").show();
                } else {
                    recordVideo();
                }

            }
        });
        // This dialog goes through the platform fragment manager, while the recorder uses the
        // support manager, whose back stack the listener in initHomework watches.
        videoDialog.show(getFragmentManager(), "");
    }


    @Override
    public void onClick(View v) {
        if (v == addPictureLayout) {
            addPicDialog(v);
        } else if (v == commitButton) {
            // validateSubmit returns true when it has already shown a toast and submission must
            // stop.
            if (validateSubmit()) {
                return;
            }
            // Clearing first keeps a retry from counting pictures twice, because startUpload
            // appends every picture path again.
            pendingUploadPaths.clear();
            confirmSubmit();
        } else if (v == uploadCompleteText) {
            // The complete state is hidden before finishing.
            showUploadState(0);
            finish();
        } else if (v == addVideoLayout) {
            addVideoDialog(v);
        } else if (v == addAudioLayout) {
            hideKeyboard(v);
            contentEditText.clearFocus();
            // The isAdded guard keeps repeated taps from adding the fragment again while it is
            // shown. After the back stack pops it, a tap can add it again with fresh arguments.
            if (!recordingFragment.isAdded()) {
                recordContainer.setVisibility(View.VISIBLE);
                Bundle bundle = new Bundle();
                bundle.putInt("skip_from", 1);
                // 拍摄界面传上传地址
                bundle.putString("upload_request_url", uploadUrl);
                // 拍摄界面传单个音频的最大值
                bundle.putLong("audio_size_max", audioDurationLimit);
                recordingFragment.setArguments(bundle);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.recordContainer, recordingFragment, "record").show(recordingFragment);
                transaction.addToBackStack("record");
                // commitAllowingStateLoss avoids an exception if the activity state is already
                // saved, at the cost of the transaction being lost if the activity is restored.
                transaction.commitAllowingStateLoss();
            }
        } else if (v == audioDeleteButton) {
            // the delete button has no action of its own
        } else if (v == audioItemLayout) {
            // Buffer counts as playing, so a tap while loading stops the audio instead of starting
            // it twice.
            if (AudioPlayManager.getInstance().getStatus(audioUrl) == AudioPlayStatus.Play || AudioPlayManager.getInstance().getStatus(audioUrl) == AudioPlayStatus.Buffer) {
                AudioPlayManager.getInstance().stop(audioUrl);
            } else {
                AudioPlayManager.getInstance().play(audioUrl);
            }
        } else if (v == homeworkDurationLayout) {
            // Converts the saved seconds back to wheel positions, so 5400 seconds preselects hour
            // 1 and minute 30.
            int hourSp = (int) (durationSeconds / 60 / 60);
            int minSp = (int) (durationSeconds / 60 % 60);
            timePicker.setSelectOptions(hourSp, minSp);
            timePicker.show();
        }
    }

    protected void confirmSubmit() {
        // Records the first submit click with the limit mode. Only the confirm button proceeds to
        // checkAndSubmit.
        StudentStatisticsManager.onEventInfo("m_cm7nIMez", "custom_confirm_firstsubmit_click", submitTypeLimit);
        PrimaryDialogFactory.createNormalAlertDialogWithTexts(this, "", submitTipText, new DialogFactory.ConfirmListener() {
            @Override
            public void onClick() {
                checkAndSubmit();
            }
        }, new DialogFactory.ConfirmListener() {
            @Override
            public void onClick() {
            }
        }, true, "确认提交", "取消").show();
    }

    private void checkAndSubmit() {

        // Text is checked by the server through ContentParameter before any upload. Empty text
        // skips the check, and an error shows the server message and leaves the user on this
        // screen.
        if (Utils.isStringEmpty(contentText)) {
            startUpload();
        } else {
            RequestDispatcher.dispatchRequest(new ContentParameter(contentText), new ApiRequestListener() {
                @Override
                public void onSuccess(ApiResponseData response) {

                    // The response can arrive after the user has left, so a finishing activity
                    // neither uploads nor shows a toast.
                    if (isFinishing()) {
                        return;
                    }
                    startUpload();
                }

                @Override
                public void onError(int errorCode, String msg) {
                    if (isFinishing()) {
                        return;
                    }
                    YQZYToast.getCustomToast(msg).show();

                }
            });
        }
    }

    protected void onAllImagesCompressed() {
    }

    /**
     * Registers for upload callbacks only now, queues every type-1 picture path, and lets
     * uploadNextFile decide whether to upload or to finish at once.
     */
    private void startUpload() {
        CommonAliUploadNewManager.getInstance().setAliCallBackListener(this);
        List<String> keys = new ArrayList<>();
        for (CustomMediaBean item : pictureMediaList) {
            if (item.type == 1) {
                keys.add(item.path);
            }
        }
        pendingUploadPaths.addAll(keys);
        uploadNextFile();
    }

    /**
     * The left button picks from the gallery after a storage permission check, and the right
     * button opens the camera after a camera permission check. Their results return to
     * onActivityResult under IMAGE_SELECT_REQUEST_CODE or 10100.
     */
    protected void showPictureSourceDialog(int picNum) {
        PrimaryOperationDialogFragment operationDialog = new PrimaryOperationDialogFragment();
        Bundle data = new Bundle();
        data.putString("key_left_content", "相册");
        data.putString("key_right_content", "拍照");
        data.putString("key_hint_content", "请添加与作业相关的图片");
        operationDialog.setArguments(data);
        operationDialog.setClickListener(new PrimaryOperationDialogFragment.ButtonClickListener() {
            @Override
            public void onLeftClick() {
                try {
                    if (MixPermission.with(PrimaryCommitCustomHwActivity.this).checker().hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openImageSelector(picNum);
                    } else {
                        PrimaryDialogFactory.createNormalAlertDialogWithTexts(PrimaryCommitCustomHwActivity.this, "", "我们需要获取相册读取权限，用于提交作业相册图片选择功能。", new DialogFactory.ConfirmListener() {
                            @Override
                            public void onClick() {
                                MixPermission.with(PrimaryCommitCustomHwActivity.this)
                                        .runtime()
                                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .onGranted(new Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> data) {
                                                openImageSelector(picNum);
                                            }
                                        })
                                        .onDenied(new Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> data) {
                                                YQZYToast.getCustomToast("请检查存储权限或存储卡是否正确").show();
                                            }
                                        })
                                        .start();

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
                if (MixPermission.with(PrimaryCommitCustomHwActivity.this).checker().hasPermissions(Manifest.permission.CAMERA)) {
                    // The camera result returns as request code 10100, where the picture is copied
                    // from getCameraUri into an output file and compressed.
                    YQPictureClipManager.getInstance().openCamera(PrimaryCommitCustomHwActivity.this);
                } else {
                    PrimaryDialogFactory.createNormalAlertDialogWithTexts(PrimaryCommitCustomHwActivity.this, "", "我们需要获取相机权限，用于提交作业图片拍摄功能。", new DialogFactory.ConfirmListener() {
                        @Override
                        public void onClick() {
                            MixPermission.with(PrimaryCommitCustomHwActivity.this)
                                    .runtime()
                                    .permission(Manifest.permission.CAMERA)
                                    .onGranted(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> data) {
                                            YQPictureClipManager.getInstance().openCamera(PrimaryCommitCustomHwActivity.this);
                                        }
                                    })
                                    .onDenied(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> data) {
                                            YQZYToast.getCustomToast("没有相机权限").show();
                                        }
                                    })
                                    .start();

                        }
                    }, new DialogFactory.ConfirmListener() {
                        @Override
                        public void onClick() {

                        }
                    }, false, "去开启", "本次忽略").show();
                }

            }
        });
        operationDialog.show(getFragmentManager(), "");
    }

    private void openImageSelector(int picNum) {

        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .maxSelectable(maxPhotoCount - picNum)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.thumb_pic_size))
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .showSingleMediaType(true)
                .originalEnable(false)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .forResult(IMAGE_SELECT_REQUEST_CODE);
    }

    /**
     * Builds the same request as gallery selection but with type RECORD. Without camera
     * permission, the confirm button of the explanation dialog sends the request.
     */
    private void recordVideo() {
        if (MixPermission.with(this).checker().hasPermissions(Manifest.permission.CAMERA)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", "RECORD");
                jsonObject.put("needUpload", true);
                jsonObject.put("bucket", bucket);
                jsonObject.put("bucketPath", catalog);
                jsonObject.put("maxTime", maxVideoMinutes * 60);
                jsonObject.put("maxSize", maxVideoSize);
                takeVideoBridge.takeVideo(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            PrimaryDialogFactory.createNormalAlertDialogWithTexts(this, "", "我们需要获取相机权限，用于提交作业视频拍摄功能。", new DialogFactory.ConfirmListener() {
                @Override
                public void onClick() {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("type", "RECORD");
                        jsonObject.put("needUpload", true);
                        jsonObject.put("bucket", bucket);
                        jsonObject.put("bucketPath", catalog);
                        jsonObject.put("maxTime", maxVideoMinutes * 60);
                        jsonObject.put("maxSize", maxVideoSize);
                        takeVideoBridge.takeVideo(jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new DialogFactory.ConfirmListener() {
                @Override
                public void onClick() {

                }
            }, false, "去开启", "本次忽略").show();
        }
    }

    /**
     * Merges the answer into the given object, or into a new one when null. The images keep the
     * grid order and use each picture's uploaded URL from picturePathMap. The audio and video
     * arrays are added only when non-empty, and "result" is always "success".
     */
    protected String buildSubmitJson(JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        JSONObject fileType = new JSONObject();
        JSONArray imgFiles = new JSONArray();

        try {
            for (int idx = 0; idx < pictureMediaList.size(); idx++) {
                CustomMediaBean item = pictureMediaList.get(idx);
                if (item.type == 1) {
                    imgFiles.put(picturePathMap.get(item.path));
                }
            }
            if (homeworkBean.showAnswerDuration) {
                long endTime = System.currentTimeMillis();
                // Elapsed time since onCreate, or 0 if the clock moved backwards. The picker value
                // is converted to milliseconds, so 5400 seconds becomes 5400000.
                long systemDuration = startTimeMillis != 0 && endTime > startTimeMillis ? endTime - startTimeMillis : 0;
                json.put("systemDuration", systemDuration);
                json.put("duration", durationSeconds * 1000);
            }
            fileType.put("IMAGE", imgFiles);
            json.put("files", fileType);
            json.put("content", contentText);
            if (audioMediaList.size() > 0) {
                JSONArray audioJson = new JSONArray();
                for (int i = 0; i < audioMediaList.size(); i++) {
                    AudioFile audioFile = audioMediaList.get(i);
                    JSONObject object = new JSONObject();
                    object.put("url", audioFile.url);
                    object.put("duration", audioFile.duration);
                    audioJson.put(object);
                }
                json.put("audioFiles", audioJson);
            }
            if (videoMediaList.size() > 0) {
                JSONArray videoJson = new JSONArray();
                for (int i = 0; i < videoMediaList.size(); i++) {
                    CustomMediaBean item = videoMediaList.get(i);
                    JSONObject object = new JSONObject();
                    // Each video is written with its playUrl and duration.
                    object.put("url", item.playUrl);
                    object.put("duration", item.duration);
                    videoJson.put(object);
                }
                json.put("videoFiles", videoJson);
            }
            json.put("result", "success");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("cloud", "jsonObject" + json.toString());
        return json.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive while finishing, or that are not RESULT_OK, are ignored.
        if (this.isFinishing()) {
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_SELECT_REQUEST_CODE:
                    if (data == null) {
                        return;
                    }
                    ArrayList<String> pathList = data.getStringArrayListExtra("extra_result_selection_path");
                    // Compresses the selected images one after another, starting at index 0.
                    compressPictures(pathList, 0);
                    break;
                case 10100:
                    // photo taken with the camera
                    Uri uriCamera = YQPictureClipManager.getInstance().getCameraUri();
                    if (uriCamera != null && !Utils.isStringEmpty(uriCamera.getPath())) {
                        try {
                            File file = YQPictureClipManager.getInstance().getOutputMediaFile();
                            if (file != null) {
                                // Copies the camera content into a new output file before
                                // compressing. A successful copy returns early, so the generic
                                // failure toast below is not shown.
                                YQPictureClipManager.getInstance().write2Local(file.getAbsolutePath(), this.getContentResolver().openInputStream(uriCamera));
                                String filePath = file.getPath();
                                imageCompressor.compress(filePath, this);
                                return;
                            }
                        } catch (Exception e) {
                            // After an exception both the detailed toast and the generic one below
                            // appear.
                            e.printStackTrace();
                            String errorMessage = "拍照图片保存失败" + e.getMessage();
                            YQZYToast.getCustomToast(errorMessage).show();
                        }
                    }
                    YQZYToast.getCustomToast("拍照图片保存失败").show();
                    break;
                case 10101:
                    // picture picked from the gallery
                    if (data == null || data.getData() == null || YQPictureClipManager.getInstance().getOutputMediaFile() == null) {
                        YQZYToast.getCustomToast("相册图片读取失败").show();
                        return;
                    }
                    // Resolves the gallery URI to a file path and compresses it. The result
                    // reaches onCompressSuccess or onCompressFailed.
                    String imagePath = YQPictureClipManager.getInstance().getFilePathByUri(this, data.getData());
                    imageCompressor.compress(imagePath, this);
                    break;
                case 3001:
                    // video result handled by the video bridge
                    takeVideoBridge.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Compresses one image at a time. Each callback adds its result and then moves to the next
     * index, so pictures are added in selection order. For three paths this runs indexes 0, 1 and
     * 2, then index 3 ends the chain. A null list ends it at once.
     */
    private void compressPictures(final ArrayList<String> pathList, final int index) {
        if (pathList == null || index >= pathList.size()) {
            onAllImagesCompressed();
            return;
        }
        final String path = pathList.get(index);
        imageCompressor.compress(path, new CompressImageUtil.CompressListener() {
            @Override
            public void onCompressSuccess(String compressedFilePath) {
                addPicture(compressedFilePath);
                compressPictures(pathList, index + 1);
            }

            @Override
            public void onCompressFailed(String filePath, String errorMessage) {
                // A failed compression still adds the original file, so no selected image is lost.
                addPicture(filePath);
                compressPictures(pathList, index + 1);
            }
        });
    }

    protected void addPicture(String path) {

        // An empty path adds nothing. The empty value put into the map marks the picture as
        // pending upload, and the add control is re-evaluated against maxPhotoCount.
        if (!Utils.isStringEmpty(path)) {
            pictureMediaList.add(CustomMediaBean.createPicMediaBean(path));
            // The drag tip appears when the grid first reaches two pictures, since reordering only
            // makes sense from then on.
            if (pictureMediaList.size() == 2) {
                showDragTips();
            }
            picturePathMap.put(path, "");
            updatePictureControls();
            picturesAdapter.notifyItemInserted(pictureMediaList.size() - 1);
        }
        refreshSubmitState();
    }

    private void showDragTips() {

        UserInfoItem userInfoItem = UserInfoData.getInstance().getUserInfoItem();
        long userID = 0;
        if (userInfoItem != null) {
            userID = userInfoItem.getUser_id();
        }
        // Shown once per user id, using 0 when no user info is available. The hint image sits 45
        // dp to the right of and 40 dp above the grid's on-screen position.
        boolean showDetail = SharedPreferencesManager.getBoolean("shared_preferences_set", "shared_preferences_custom_drag_tips" + userID, true);
        if (showDetail) {
            SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_custom_drag_tips" + userID, false);
            int[] listLocation = new int[2];
            picturesRecycler.getLocationOnScreen(listLocation);
            ImageView image = new ImageView(this);
            image.setImageResource(R.drawable.custom_drag_tips);
            image.setX(listLocation[0] + Utils.dip2px(45));
            image.setY(listLocation[1] - Utils.dip2px(40));
            ViewGroup.LayoutParams imageParam = new ViewGroup.LayoutParams(Utils.dip2px(170), Utils.dip2px(55));
            FrameLayout frame = new FrameLayout(this);
            frame.addView(image, imageParam);
            final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            // A full-screen frame on the decor view holds the image. It is clickable, so it takes
            // touches until it is tapped, and the tap removes it.
            decorView.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decorView.removeView(frame);
                }
            });
        }

    }

    private void updatePictureControls() {
        int sum = 0;
        for (int i = 0; i < pictureMediaList.size(); i++) {
            if (pictureMediaList.get(i).type == 1) {
                sum++;
            }
        }
        // Counts only type-1 entries. With a maximum of 9, the ninth picture disables both the
        // layout and the icon, and a maximum of 0 keeps them disabled.
        if (sum >= maxPhotoCount) {
            addPictureLayout.setEnabled(false);
            addPicsIcon.setEnabled(false);
        } else {
            addPictureLayout.setEnabled(true);
            addPicsIcon.setEnabled(true);
        }
    }


    private void updateVideoControls() {
        // Disables adding once the list reaches maxVideoCount. Deleting a video in onItemAction
        // enables it again.
        if (videoMediaList.size() >= maxVideoCount) {
            addVideoLayout.setEnabled(false);
            addVideoIcon.setEnabled(false);
        } else {
            addVideoLayout.setEnabled(true);
            addVideoIcon.setEnabled(true);
        }
    }

    public void uploadNextFile() {

        // Each call rescans picturePathMap: entries that have a URL are counted, and the last
        // empty entry in iteration order becomes the next upload. With one restored and three new
        // pictures, pendingUploadPaths has 4 entries, and the counts 1, 2 and 3 start uploads
        // while 4 finishes. With no pictures, 0 < 0 fails and the submit finishes at once.
        uploadedCount = 0;
        for (String key : picturePathMap.keySet()) {
            String value = picturePathMap.get(key);
            if (Utils.isStringEmpty(value)) {
                uploadingPath = key;
            } else {
                uploadedCount++;
            }
        }
        if (uploadedCount < pendingUploadPaths.size()) {
            showUploadState(TYPE_ONE);
            requestUploadParams();
        } else {
            finishSubmit(null);

        }
    }

    protected void finishSubmit(JSONObject submitJson) {

        // Unregistering before the broadcast keeps this activity from receiving its own 5001
        // event.
        unregisterEvents();
        UploadSuccessMessageData data = new UploadSuccessMessageData();
        // The payload carries the built JSON, photoId as the id, the image type and the
        // custom-homework flag. It is sent asynchronously before the activity finishes.
        data.setJsonData(buildSubmitJson(submitJson));
        data.setId(photoId);
        data.setType(UploadSuccessMessageData.IMAGE_TYPE);
        data.setCustomHw(true);
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(5001, data));
        StudentStatisticsManager.onEventInfo("m_cm7nIMez", "custom_confirm_submit_click", "sendsuccess", "", "", submitTypeLimit);
        StudentStatisticsManager.onEventInfo("m_cm7nIMez", "custom_confirm_submit_success",
                pictureMediaList.size() + "", videoMediaList.size() > 0 ? "0" : "1",
                Utils.isStringEmpty(audioUrl) ? "0" : "1", !Utils.isStringEmpty(contentText) ? "1" : "0");
        finish();
    }

    private void requestUploadParams() {
        // The extension is the text after the last dot, so "IMG_1.jpg" uploads as
        // "<millis>_<userId>.jpg". A name without a dot gives lastIndexOf -1, and the whole name
        // becomes the extension.
        String target = new File(uploadingPath).getName();
        int dotIdx = target.lastIndexOf(".");
        String extension = target.substring(dotIdx + 1);
        UserInfoItem userInfoItem = UserInfoData.getInstance().getUserInfoItem();
        long userID = 0;
        if (userInfoItem != null) {
            userID = userInfoItem.getUser_id();
        }
        String finalName = System.currentTimeMillis() + "_" + userID + "." + extension;
        // The upload manager is configured with the path, catalog, name and an id based on the
        // current time, in that order. requestAliUploadParams then starts the upload, and the
        // outcome returns through requestSuccess or requestError.
        CommonAliUploadNewManager.getInstance().initUploadParams(uploadingPath, catalog);
        CommonAliUploadNewManager.getInstance().setUploadFileName(finalName);
        CommonAliUploadNewManager.getInstance().setCurrentId(System.currentTimeMillis() + "");
        CommonAliUploadNewManager.getInstance().requestAliUploadParams(bucket);
    }

    private void showUploadState(int state) {
        switch (state) {
            case TYPE_ZERO:
                stateLayout.setVisibility(View.GONE);
                break;
            case TYPE_ONE:
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout.setBackgroundColor(0);
                uploadProgressLayout.setVisibility(View.VISIBLE);
                uploadFailLayout.setVisibility(View.GONE);
                uploadCompleteLayout.setVisibility(View.GONE);
                // Shows "uploaded/total" with the first character colored, so "2/5" colors the
                // "2".
                SpannableString text = new SpannableString(uploadedCount + "/" + pendingUploadPaths.size());
                text.setSpan(new ForegroundColorSpan(0xffffb431), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                uploadProgressText.setText(text);
                break;
            case TYPE_TWO:
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout.setBackgroundColor(0);
                uploadProgressLayout.setVisibility(View.GONE);
                uploadFailLayout.setVisibility(View.VISIBLE);
                uploadCompleteLayout.setVisibility(View.GONE);
                // The failure panel hides itself after 2000 ms. The grid view is only used to post
                // the delayed task.
                picturesRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showUploadState(TYPE_ZERO);
                    }
                }, 2000);
                break;
            case TYPE_THREE:
                stateLayout.setVisibility(View.VISIBLE);
                // The complete panel is drawn over a translucent black background with alpha 0x99,
                // about 60 percent.
                stateLayout.setBackgroundColor(0x99000000);
                uploadProgressLayout.setVisibility(View.GONE);
                uploadFailLayout.setVisibility(View.GONE);
                uploadCompleteLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Used for single images from the camera and the gallery. Multi-selection uses its own
     * listener in compressPictures.
     */
    @Override
    public void onCompressSuccess(String file) {
        addPicture(file);
    }

    @Override
    public void onCompressFailed(String filePath, String errorMessage) {

        addPicture(filePath);
    }

    @Override
    protected void onPause() {
        // Stops all playback when leaving the foreground so no audio continues in the background.
        AudioPlayManager.getInstance().stopAllAudio();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterEvents();
        // Clearing the upload listener keeps late upload callbacks from reaching this destroyed
        // activity.
        CommonAliUploadNewManager.getInstance().setAliCallBackListener(null);
        AudioPlayManager.getInstance().unregisterListener(this);
        // The back-stack listener is null when supportAllAnswerTypes was false, hence the check.
        if (backStackListener != null) {
            getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        }
        super.onDestroy();
    }

    @Override
    public void onItemAction(int index, int action) {
        // Action -1 is ignored. Action TYPE_TWO removes a video, and any other action removes a
        // picture. Both paths check the index first.
        if (action == -1) {
            return;
        }
        if (action == TYPE_TWO) {
            if (index >= 0 && index < videoMediaList.size()) {
                videoMediaList.remove(index);
                videosAdapter.notifyDataSetChanged();
                updateVideoControls();
            }
        } else {
            if (index >= 0 && index < pictureMediaList.size()) {
                // Removing the map entry as well keeps a deleted picture out of the upload count
                // and out of the submit JSON.
                picturePathMap.remove(pictureMediaList.get(index).path);
                pictureMediaList.remove(index);
                picturesAdapter.notifyItemRemoved(index);
                updatePictureControls();
            }
        }
        refreshSubmitState();
    }

    private void updateAudioControls() {
        // With maxVoiceCount 1, one recording disables the control and deleting it enables the
        // control again.
        if (audioMediaList.size() < maxVoiceCount) {
            addAudioIcon.setEnabled(true);
            addAudioLayout.setEnabled(true);
        } else {
            addAudioIcon.setEnabled(false);
            addAudioLayout.setEnabled(false);
        }
    }

    /**
     * Returns true to block submission after showing a toast. When needsAnswer is false or
     * submitLocked is true, the answer must contain some text or media, then the duration, then
     * the type limits. Otherwise only the limits and then the duration are checked. For example,
     * with showAnswerDuration set, text present and 0 seconds, the duration toast blocks
     * submission.
     */
    private boolean validateSubmit() {
        String limitTip = "";
        if (imageLimited || videoLimited || audioLimited) {
            limitTip = buildLimitMessage();
        }
        if (!needsAnswer || submitLocked) {
            if (!(Utils.isStringEmpty(contentText) && pictureMediaList.size() == 0 && (videoMediaList == null || videoMediaList.size() == 0) && audioMediaList.size() == 0)) {
                if (homeworkBean.showAnswerDuration && durationSeconds == 0) {
                    YQZYToast.getCustomToast("请填写完成作业的用时~").show();
                    return true;
                } else {
                    if (!Utils.isStringEmpty(limitTip)) {
                        YQZYToast.getCustomToast(limitTip).show();
                        return true;
                    }
                }
            } else {
                YQZYToast.getCustomToast("请先添加作业内容再提交~").show();
                return true;
            }
        } else {
            if (!Utils.isStringEmpty(limitTip)) {
                YQZYToast.getCustomToast(limitTip).show();
                return true;

            } else if (homeworkBean.showAnswerDuration && durationSeconds == 0) {
                YQZYToast.getCustomToast("请填写完成作业的用时~").show();
                return true;
            }
        }
        return false;
    }

    /**
     * The combined checks come first, so each set of flags matches exactly one branch. The message
     * names the whole required set when any member is missing, and "" means the limits are met.
     * With image and audio limited and only pictures added, the message ends in "图片和音频".
     */
    private String buildLimitMessage() {
        StringBuffer mediaType = new StringBuffer("老师已限制必须提交");
        if (imageLimited && videoLimited && audioLimited) {
            if (pictureMediaList.size() > 0 && videoMediaList.size() > 0 && audioMediaList.size() > 0) {
            } else {
                mediaType.append("图片、视频和音频");
                return mediaType.toString();
            }
        } else if (videoLimited && audioLimited) {
            if ((videoMediaList.size() > 0 && audioMediaList.size() > 0)) {
            } else {
                mediaType.append("视频和音频");
                return mediaType.toString();
            }
        } else if (videoLimited && imageLimited) {
            if ((pictureMediaList.size() > 0 && videoMediaList.size() > 0)) {
            } else {
                mediaType.append("图片和视频");
                return mediaType.toString();
            }
        } else if (imageLimited && audioLimited) {
            if ((pictureMediaList.size() > 0 && audioMediaList.size() > 0)) {
            } else {
                mediaType.append("图片和音频");
                return mediaType.toString();
            }
        } else if (audioLimited) {
            if (audioMediaList.size() > 0) {
            } else {
                mediaType.append("音频");
                return mediaType.toString();
            }
        } else if (videoLimited) {
            if (videoMediaList.size() > 0) {
            } else {
                mediaType.append("视频");
                return mediaType.toString();
            }
        } else if (imageLimited) {
            if (pictureMediaList.size() > 0) {
            } else {
                mediaType.append("图片");
                return mediaType.toString();
            }
        }
        return "";
    }

    public void refreshSubmitState() {
    }

    @Override
    public void requestOnProgress(int progress) {
    }

    @Override
    public void requestSuccess(String key, final String url) {
        // runOnUiThread keeps the map and view updates on the main thread whichever thread the
        // manager calls back on. Storing the URL under uploadingPath marks that picture as done
        // before the next scan.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                picturePathMap.put(uploadingPath, url);
                uploadNextFile();
            }
        });
    }

    @Override
    public void requestError(int errorCode, final String errorMessage) {
        // No retry happens automatically. A new commit tap runs validation and the text check
        // again, re-queues the pictures and skips those whose map value already holds a URL.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StudentStatisticsManager.onEventInfo("m_cm7nIMez",
                        "custom_confirm_submit_click", "sendfailed", "第" + ((uploadedCount + 1) + "/" + pictureMediaList.size()) + "张失败", errorMessage, submitTypeLimit);
                showUploadState(TYPE_TWO);
            }
        });
    }

    @Override
    public void videoBridgeCallback(VideoLocalCallBackBean callBackBean, VideoUploadCallBackBean uploadCallBackBean) {
        if (callBackBean == null || uploadCallBackBean == null) {
            YQZYToast.getCustomToast("上传视频失败").show();
            return;
        }

        // code 2 means the upload succeeded
        if (2 == uploadCallBackBean.getCode()) {
            // The new entry keeps the cover, local path, duration and uploaded URL.
            // buildSubmitJson later writes its playUrl and duration.
            videoMediaList.add(CustomMediaBean.createVideoMediaBean(callBackBean.getConver(), callBackBean.getPath(), callBackBean.getDuration(), uploadCallBackBean.getUrl()));
            videosAdapter.notifyDataSetChanged();
            updateVideoControls();
            refreshSubmitState();
            StudentStatisticsManager.onEventInfo("m_cm7nIMez", "custom_studentvideoupload_confirm", "success");
        } else {
            StudentStatisticsManager.onEventInfo("m_cm7nIMez", "custom_studentvideoupload_confirm", "fail", uploadCallBackBean.getMessage());
            // Any other code shows the bridge's message and logs the failure with it.
            YQZYToast.getCustomToast(uploadCallBackBean.getMessage()).show();
        }
    }

    private void refreshAudioList() {
        // Pushes the current list to the adapter and re-evaluates the add-audio control against
        // maxVoiceCount.
        audiosAdapter.updateItems(audioMediaList);
        updateAudioControls();
        refreshSubmitState();
    }

    @Override
    public void onPlayProgress(String url, int currentPosition, int totalDuration) {
    }

    @Override
    public void onBufferProgress(String url, int percent) {
    }

    @Override
    public void onPlayState(String url, AudioPlayStatus status) {
        // Any status other than Play, for any URL, stops the animation and restores the static
        // drawable.
        if (status.equals(AudioPlayStatus.Play)) {
            audioAnimation.start();
        } else {
            audioAnimation.stop();
            audioAnimation.setImageResource(R.drawable.comment_audio_playing_custom);
        }
    }
}
