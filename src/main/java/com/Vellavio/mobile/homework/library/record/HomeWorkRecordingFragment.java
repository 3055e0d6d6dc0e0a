/*
 * Records one audio answer, plays it back and uploads it, leaving subclasses to supply the views
 * and the abstract hooks. onCreate reads the fragment arguments and registers for playback
 * callbacks and event 5000. recordPlayBtnClick then drives everything from the status of the
 * shared RecordResource singleton: Null asks for permission and starts recording, Start stops it,
 * and Stop toggles playback. The recording callbacks store the finished file path in
 * mCurrentResourseUrl and enforce the minimum and maximum lengths. uploadRecord posts that file
 * and broadcasts event 5001 carrying mRecordId on success, while onBackPress broadcasts an empty
 * 5001 when no upload has succeeded.
 */
package com.Vellavio.mobile.homework.library.record;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Vellavio.mobile.homework.library.R;
import com.Vellavio.mobile.homework.library.statistics.RequestAndLoadUrlLogUtil;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.takeimage.StudentFileInfo;
import com.Vellavio.mobile.homework.library.takeimage.StudentUploadPicReturnData;
import com.Vellavio.mobile.homework.library.takeimage.UploadPicApiParameter;
import com.Vellavio.mobile.homework.library.takeimage.UploadRequestManager;
import com.Vellavio.mobile.homework.library.takeimage.UploadSuccessMessageData;
import com.Vellavio.mobile.homework.library.util.DateUtil;
import com.Vellavio.mobile.homework.library.view.StudentDialog;
import com.cloud.permission.library.Action;
import com.cloud.permission.library.MixPermission;
import com.google.gson.Gson;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.audioplayer1.AudioPlayStatus;
import com.sybelio.library.audioplayer1.OnAudioPlayListener;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.recordengine.record.RecordAsyncTask;
import com.sybelio.library.recordengine.record.RecordResource;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HomeWorkRecordingFragment extends Fragment implements View.OnClickListener, OnAudioPlayListener,
        EventCenterManager.OnHandleEventListener {
    /**
     * Minimum length in milliseconds. It is the default for mAudioMinSize, which keeps
     * milliseconds and is compared directly with mCurrentAudioDuration.
     */
    public static final long MIN_AUDIO = 2 * 1000; // 最小时间

    /**
     * Maximum length in milliseconds. initData divides it by 1000, so the default limit becomes
     * 300 seconds in mAudioSize.
     */
    public static final long MAX_AUDIO = 300 * 1000; // 最大时间

    /**
     * Accepted value of the "skip_from" argument. It is stored in mSkipFrom and sent with the
     * upload parameters.
     */
    public static final int SKIP_FROM_PRIMARY = 1; // 小学

    /**
     * Default scene when the arguments carry no "skip_from".
     */
    public static final int SKIP_FROM_MIDDLE = 2; // 初中

    /**
     * Button states handed to updateRecordBtn. RECORD_START is the idle state set by
     * updateUIRestartRecord, and RECORD_STOP is shown while recording.
     */
    protected static final int RECORD_START = 1;  //录制开始

    protected static final int PLAY_START = 2;   //播放状态

    /**
     * PLAY_START follows a finished recording, and PLAY_STOP is shown while the recording plays
     * back.
     */
    protected static final int RECORD_STOP = 3;

    protected static final int PLAY_STOP = 4;

    protected BaseDialog mPermissionDialog;

    protected AlertDialog mConfirmDialog;

    // 整体布局

    protected TextView mibtnClose; // 关闭录音

    protected TextView mtvRecordTips; // 录制提示

    protected TextView mtvRecordTime; // 录制时间

    /**
     * The sound-wave layout and mTryAgingTextView are null-checked before use, so a subclass may
     * leave them out. The other views are dereferenced without checks and must be set before any
     * UI update runs.
     */
    protected LinearLayout mllTimeSonicLayout; // 声波布局

    protected ImageView mivTimeLeftImg; // 左侧声波

    protected CustomAnimationList mivTimeLeftGif; // 左侧声波动画

    protected CustomAnimationList mivTimeRightGif; // 右侧声波动画

    protected ImageView mivTimeRightImg; // 右侧声波

    protected TextView mtvRecordStateTips; // 录制状态提示

    protected CustomAnimationList mBtnRecord; // 开始播放录音(动画版)

    protected ImageView mBtnRestart; // 重新录音

    protected TextView mBtnOk; // ok

    protected TextView mTryAgingTextView; // 重新录音的提示

    /**
     * Maximum recording length in seconds, taken from "audio_size_max" divided by 1000. For
     * example, 90000 becomes 90.
     */
    protected int mAudioSize = 0; // 音频大小 默认5分钟

    /**
     * Minimum length in milliseconds, not seconds, because initData does not divide it.
     * onResourcesCompleted compares it with mCurrentAudioDuration.
     */
    private int mAudioMinSize = 0; // 音频最短时间设定 用于判断是否需要提示

    /**
     * Only a RECORD_AUDIO denial that arrives with this request code opens the device dialog in
     * onRequestPermissionsResult.
     */
    private static final int RECORD_PANEL_CODE = 10002;

    /**
     * Endpoint that uploadRecord passes to UploadRequestManager.request.
     */
    private String mUploadRequestUrl;

    /**
     * Opaque request parameter wrapped into UploadPicApiParameter together with the file list.
     */
    private String mUploadRequestParameter;

    /**
     * Sent back in every 5001 event, both on success and on cancel.
     */
    private String mRecordId;

    /**
     * Data URI for the ACTION_VIEW intent built in skipToHelp.
     */
    private String mHelpIntentUri;    // 跳转到帮助页面的地址

    public String mHelpLoadUrl;

    /**
     * Set when onProgress reaches the maximum length and cleared by the next updateUIStopRecord.
     * Both branches there hide the tips the same way.
     */
    private boolean mRecordTimeOut = false; // 录音是否超时

    /**
     * Path of the finished .mp3 file, or empty when nothing is recorded. uploadRecord refuses an
     * empty path, and the playback callbacks ignore every other URL.
     */
    private String mCurrentResourseUrl = ""; // 当前资源路径

    /**
     * Local playback flag that playOrPause uses to choose between stop and play. onStop,
     * onBackPress and the completion and error callbacks clear it.
     */
    private boolean mCurrentIsPlay = false; // 是否正在播放

    // 上传文件列表
    private List<StudentFileInfo> resourceFileInfos = new ArrayList<StudentFileInfo>();

    /**
     * Elapsed recording time in milliseconds, updated by onProgress and reset to 0 by a restart.
     */
    private int mCurrentAudioDuration; // 当前音频录制长度

    private int mSkipFrom = SKIP_FROM_MIDDLE; // 场景 1:小学 2:初中

    private Dialog mCustomLoadingProgressDialog;

    /**
     * Becomes true only when the server answers "success". onBackPress reads it to decide whether
     * to broadcast the cancel event.
     */
    protected boolean mLoadSuccess = false;

    /**
     * When true, the host activity is finished both in onDestroyView and in onBackPress.
     */
    protected boolean needFinishActivity = false;

    /**
     * Called after every upload response that reaches onResourcesCompleted, whether it succeeded
     * or not.
     */
    public abstract void reSetCurrentFailNum();

    /**
     * initData runs first so the fields are filled before any callback arrives. The playback
     * listener is removed only in onBackPress, while event 5000 is removed in onDestroyView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        AudioPlayManager.getInstance().registerListener(this);
        EventCenterManager.addEventListener(5000, this);
        StudentStatisticsManager.onEvent("recording_component", "record_add_begin");

    }

    /**
     * 初始化配置。
     */
    private void initData() {
        // Assumes arguments were set. String keys have no defaults and stay null when absent.
        Bundle bundle = getArguments();
        mUploadRequestUrl = bundle.getString("upload_request_url");
        mUploadRequestParameter = bundle.getString("upload_request_parameter");
        mRecordId = bundle.getString("record_id");
        // Milliseconds are converted to seconds here. For example, 120000 becomes 120, which the
        // tips show as two minutes.
        mAudioSize = (int) (bundle.getLong("audio_size_max", MAX_AUDIO) / 1000);
        // Kept in milliseconds. For example, 1500 means recordings shorter than 1.5 s are
        // discarded.
        mAudioMinSize = (int) (bundle.getLong("audio_size_min", MIN_AUDIO));
        mSkipFrom = bundle.getInt("skip_from", SKIP_FROM_MIDDLE); // 场景
        mHelpIntentUri = bundle.getString("help_intent_uri"); // 帮助intent uri 数据
        mHelpLoadUrl = bundle.getString("help_load_url"); // 帮助 h5
        // A missing key yields false, which keeps the host activity open.
        needFinishActivity = bundle.getBoolean("needFinishActivity");
    }

    @Override
    public void onDestroyView() {
        // Finishes the host activity when this view goes away, so closing the recorder also closes
        // its screen.
        if (needFinishActivity) {
            getActivity().finish();
        }
        EventCenterManager.deleteEventListener(5000, this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Receives RECORD_START, RECORD_STOP, PLAY_START or PLAY_STOP so the subclass can redraw its
     * record button.
     */
    protected abstract void updateRecordBtn(int startOrStop);

    /***
     * 录音按钮点击
     */
    protected void recordPlayBtnClick() {
        // The status belongs to the RecordResource singleton, so it reflects any recording started
        // or reset elsewhere through it.
        switch (RecordResource.getInstance().getRecordStatus()) {
            case Start:
                // 正在录制，停止录制
                RecordResource.getInstance().stopRecord();
                break;
            case Null:
                // If the permission is already granted, recording starts at once. Otherwise a
                // rationale dialog appears first.
                if (MixPermission.with(this).checker().hasPermissions("android.permission.RECORD_AUDIO")) {
                    StudentStatisticsManager.onEvent("recording_component", "record_add_start");
                    // 处于未录制状态，开始录制
                    startRecord();
                } else {
                    // "去开启" starts the runtime permission request, which records on grant and
                    // shows a toast on denial. "本次忽略" only logs the refusal.
                    StudentDialog.getAlertDialog(getActivity(), "我们需要获取录音权限，用于提交音频功能。", new DialogFactory.ConfirmListener() {
                        @Override
                        public void onClick() {
                            MixPermission.with(HomeWorkRecordingFragment.this).runtime().permission("android.permission.RECORD_AUDIO")
                                    .onGranted(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            StudentStatisticsManager.onEvent("recording_component", "record_add_start");
                                            startRecord();
                                        }
                                    }).onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    StudentStatisticsManager.onEvent("recording_component", "no_record_right");

                                    YQZYToast.getCustomToast("没有录音权限").show();

                                }
                            }).start();
                        }
                    }, new DialogFactory.ConfirmListener() {
                        @Override
                        public void onClick() {
                            StudentStatisticsManager.onEvent("recording_component", "no_record_right");
                        }
                    }, false, "去开启", "本次忽略").show();

                }
                break;
            case Stop:
                // 暂停状态，播放录音
                playOrPause();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the foreground stops an active recording and any playback.
        if (RecordResource.getInstance().getRecordStatus() == RecordAsyncTask.RecordStatus.Start) {
            RecordResource.getInstance().stopRecord();
        }
        // Stopping playback returns the screen to the finished-recording state without the failure
        // toast.
        if (mCurrentIsPlay) {
            AudioPlayManager.getInstance().stop(mCurrentResourseUrl);
            mCurrentIsPlay = false;
            mBtnRecord.stopAnimation();
            updateUIStopRecord(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a denial with RECORD_PANEL_CODE for RECORD_AUDIO opens the device dialog. Every
        // other result, including other request codes, falls through to startRecord.
        if (requestCode == RECORD_PANEL_CODE && permissions.length > 0
                && Utils.isStringEquals(permissions[0], "android.permission.RECORD_AUDIO")
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // 没有麦克风权限
            showRecordDeviceDialog();
        } else {
            startRecord();
        }
    }

    /**
     * 告诉用户还有录音正在进行，询问用户是否结束录音
     */
    protected abstract void callAlertDialog(boolean print);

    /**
     * 结束本页前，要提示该页面。
     */
    protected void tipPreFinish() {
        // Start and Stop both mean audio exists or is being captured, so the subclass asks for
        // confirmation. Null leaves at once.
        StudentStatisticsManager.onEvent("recording_component", "record_add_concel");
        switch (RecordResource.getInstance().getRecordStatus()) {
            case Start:
            case Stop:
                callAlertDialog(true);
                break;
            case Null:
                // 直接返回就可以了
                onBackPress();
                break;
        }
    }

    /**
     * 重置为开始录制前的界面
     */
    private void updateUIRestartRecord() {
        // Also called from async recorder callbacks, so it returns early when the fragment is no
        // longer attached.
        if (!isAdded()) {
            return;
        }
        // Restart is hidden and its click listener removed, so the button cannot fire while
        // nothing is recorded.
        mBtnRestart.setVisibility(View.INVISIBLE);
        mBtnRestart.setOnClickListener(null);
        mtvRecordTips.setVisibility(View.VISIBLE);
        mtvRecordTime.setVisibility(View.GONE);

        if (mllTimeSonicLayout != null) {
            mllTimeSonicLayout.setVisibility(View.GONE);
            mivTimeLeftImg.setVisibility(View.GONE);
            mivTimeRightImg.setVisibility(View.GONE);
            mivTimeLeftGif.setVisibility(View.GONE);
            mivTimeRightGif.setVisibility(View.GONE);

            mivTimeLeftGif.stopAnimation();
            mivTimeRightGif.stopAnimation();
        }
        if (mTryAgingTextView != null) {
            mTryAgingTextView.setVisibility(View.INVISIBLE);
        }
        // Puts the record button back to its idle state. OK stays disabled until a recording
        // exists.
        updateRecordBtn(RECORD_START);
        mBtnOk.setTextColor(getResources().getColor(R.color.student_record_upload_btn_enable_color));
        mibtnClose.setTextColor(getResources().getColor(R.color.student_record_upload_btn_color));
        mBtnOk.setEnabled(false);
        mibtnClose.setEnabled(true);
        // Shows the zero time formatted by DateUtil.showRecordTime.
        mtvRecordTime.setText(DateUtil.showRecordTime(0));
        mtvRecordStateTips.setText(getString(R.string.student_start_record_tips));
    }

    /**
     * 改变录音和播放时的 界面状态---> 录音成功后的状态
     *
     * 录制结束后---后期   处理
     *
     */
    protected void updateUIStopRecord(boolean isTipsOfPlayFailed) {
        // Post-recording state, also used after playback stops. OK and restart are enabled and the
        // wave images become static.
        if (!isAdded()) {
            return;
        }
        // Both branches hide the tips. The timeout flag is reset here so the next recording starts
        // clean.
        if (mRecordTimeOut) {
            mtvRecordTips.setVisibility(View.GONE);
            mRecordTimeOut = false;
        } else {
            mtvRecordTips.setVisibility(View.GONE);
        }
        mBtnRestart.setVisibility(View.VISIBLE);
        mBtnRestart.setOnClickListener(this);
        if (mTryAgingTextView != null) {
            mTryAgingTextView.setVisibility(View.VISIBLE);
        }
        if (mivTimeLeftGif != null) {
            mivTimeLeftImg.setVisibility(View.VISIBLE);
            mivTimeRightImg.setVisibility(View.VISIBLE);
            mivTimeLeftGif.setVisibility(View.GONE);
            mivTimeRightGif.setVisibility(View.GONE);
            mivTimeLeftGif.stopAnimation();
            mivTimeRightGif.stopAnimation();
        }
        mBtnOk.setTextColor(getResources().getColor(R.color.student_record_upload_btn_color));
        mibtnClose.setTextColor(getResources().getColor(R.color.student_record_upload_btn_color));
        mBtnOk.setEnabled(true);
        mibtnClose.setEnabled(true);
        updateRecordBtn(PLAY_START);
        // Duration in milliseconds is shown in whole seconds. For example, 45300 is shown as 45.
        mtvRecordTime.setText(DateUtil.showRecordTime(mCurrentAudioDuration / 1000));
        mtvRecordStateTips.setText(getString(R.string.student_start_play_tip));
        if (isTipsOfPlayFailed) {
            YQZYToast.getCustomToast(getString(R.string.student_play_failed_tips)).show();
        }
    }

    /**
     * 改变录音和播放时的 界面状态
     *
     * 开始录制
     *
     */
    protected void updateUIStartRecord() {
        // While recording, OK and close are disabled, so the user must stop before submitting or
        // leaving through those buttons.
        if (!isAdded()) {
            return;
        }
        mBtnRestart.setVisibility(View.INVISIBLE);
        mBtnRestart.setOnClickListener(null);
        mtvRecordTime.setVisibility(View.VISIBLE);
        if (mTryAgingTextView != null) {
            mTryAgingTextView.setVisibility(View.INVISIBLE);
        }
        if (mllTimeSonicLayout != null) {
            mllTimeSonicLayout.setVisibility(View.VISIBLE);
            mivTimeLeftImg.setVisibility(View.GONE);
            mivTimeRightImg.setVisibility(View.GONE);
            mivTimeLeftGif.setVisibility(View.VISIBLE);
            mivTimeRightGif.setVisibility(View.VISIBLE);
            mivTimeLeftGif.startAnimation();
            mivTimeRightGif.startAnimation();
        }
        // The tips view is hidden here, but its text is still updated. updateUIRestartRecord shows
        // it again later.
        mtvRecordTips.setVisibility(View.GONE);
        // 增加提示

        if (mAudioSize > 60) {
            if (mAudioSize % 60 == 0) {
                mtvRecordTips.setText(getString(R.string.student_record_tip11_text, mAudioSize / 60));
            } else {
                mtvRecordTips.setText(getString(R.string.student_record_tip1_text, mAudioSize / 60, mAudioSize % 60));
            }
        } else {
            mtvRecordTips.setText(getString(R.string.student_record_tip111_text, mAudioSize));
        }
        mtvRecordTips.setTextColor(getResources().getColor(R.color.student_record_size_tip_color));

        mBtnOk.setTextColor(getResources().getColor(R.color.student_record_upload_btn_enable_color));
        mibtnClose.setTextColor(getResources().getColor(R.color.student_record_upload_btn_enable_color));
        mBtnOk.setEnabled(false);
        mibtnClose.setEnabled(false);
        updateRecordBtn(RECORD_STOP);
        mtvRecordTime.setText(DateUtil.showRecordTime(0));
        mtvRecordStateTips.setText(getString(R.string.student_stop_record_tip));
    }


    /**
     * 改变录音和播放时的 界面状态---> 开始播放
     */
    protected void updateUIStartPlay() {
        // The counter starts at 0 and onPlayProgress advances it while the current file plays.
        if (!isAdded()) {
            return;
        }
        mtvRecordTips.setVisibility(View.GONE);
        mtvRecordTime.setVisibility(View.VISIBLE);
        if (mllTimeSonicLayout != null) {
            mllTimeSonicLayout.setVisibility(View.VISIBLE);
            mivTimeLeftImg.setVisibility(View.GONE);
            mivTimeRightImg.setVisibility(View.GONE);
            mivTimeLeftGif.setVisibility(View.VISIBLE);
            mivTimeRightGif.setVisibility(View.VISIBLE);
            mivTimeLeftGif.startAnimation();
            mivTimeRightGif.startAnimation();
        }
        // PLAY_STOP shows a stop control, and the record button animates until playback ends.
        updateRecordBtn(PLAY_STOP);
        mBtnRecord.startAnimation();
        mtvRecordTime.setText(DateUtil.showRecordTime(0));
        mtvRecordStateTips.setText(getString(R.string.student_stop_play_tip));
    }

    /**
     * 开始录制
     */
    private void startRecord() {
        // The UI switches first, then the shared recorder starts. Its observer callbacks may
        // arrive after the fragment is detached, hence the guards inside them.
        updateUIStartRecord();

        RecordResource.getInstance().startRecord(new GetResourcesObserver() {

            @Override
            public void onResourcesCompleted(final String resourcesId, final CompletedResource completedResource) {
                // Results are dropped unless the fragment is attached and has an activity.
                if (isAdded() && !isDetached() && getActivity() != null) {
                    YrLogger.e("ljfth", "onResourcesCompleted : " + resourcesId);
                    File completeFile = completedResource.getCompleteFile();
                    // ".mp3" is appended to the finished file's name. The result of renameTo is
                    // ignored, so the stored path always points at the new name.
                    File file = new File(completeFile.getAbsolutePath() + ".mp3");
                    completeFile.renameTo(file);
                    mCurrentResourseUrl = file.getAbsolutePath();

                    // The finished state is shown first and then replaced by the idle state if the
                    // clip is too short.
                    updateUIStopRecord(false);
                    // Both values are milliseconds. For example, 1500 < 2000 shows the toast,
                    // resets the recorder and deletes the file.
                    if (mCurrentAudioDuration < mAudioMinSize) {
                        // 录制时间过小
                        YQZYToast.getCustomToast(getString(R.string.student_record_time_short_tip)).show();
                        // 重置录制状态
                        RecordResource.getInstance().reset();
                        // 更新界面
                        updateUIRestartRecord();
                        // 删除录制文件
                        FileUtils.delFile(mCurrentResourseUrl);
                        StudentStatisticsManager.onEvent("recording_component", "record_time_short");
                    } else {
                        StudentStatisticsManager.onEvent("recording_component", "record_add_stop");
                    }
                    if (!isAdded()) {
                        FileUtils.delFile(mCurrentResourseUrl);
                    }
                }
            }

            @Override
            public void onProgress(final int resourcesTotal, final String resourcesId) {
                if (isAdded() && !isDetached() && getActivity() != null) {
                    // resourcesTotal is treated as elapsed milliseconds, and the time label is
                    // updated from it on every tick.
                    mCurrentAudioDuration = resourcesTotal;
                    mtvRecordTime.setText(DateUtil.showRecordTime(mCurrentAudioDuration / 1000));
                    // Recording stops once the whole seconds reach the limit. For example, with a
                    // limit of 300, a duration of 300400 gives 300 and triggers the stop and the
                    // toast.
                    if (mAudioSize <= (mCurrentAudioDuration / 1000)) {
                        mRecordTimeOut = true;
                        String recordTip = "";
                        // Uses the same minute and second split as the start tip, but with the
                        // "limit reached" strings.
                        if (mAudioSize > 60) { // 大于 60 秒的逻辑
                            if (mAudioSize % 60 == 0) {
                                recordTip = getString(R.string.student_record_tip22_text, mAudioSize / 60);
                            } else {
                                recordTip = String.format(getString(R.string.student_record_tip2_text),
                                        mAudioSize / 60, mAudioSize % 60);
                            }
                        } else { //小于 60的 逻辑
                            recordTip = getString(R.string.student_record_tip222_text, mAudioSize);
                        }
                        YQZYToast.getCustomToast(recordTip).show();
                        // 停止录制
                        RecordResource.getInstance().stopRecord();
                        StudentStatisticsManager.onEvent("recording_component", "record_time_long");
                    }
                }
            }

            @Override
            public void onResourcesError(String resourcesId, StatusMessage errorMessage) {
                if (isAdded() && !isDetached() && getActivity() != null) {
                    // The status code and message go into the statistics event as "code_message".
                    // A JSON error is only printed.
                    try {
                        YrLogger.e("ljfth", "onResourcesError : " + resourcesId);
                        YrLogger.e("ljfth", "errorMessage : " + errorMessage.getStatusCode());
                        JSONObject eventJsonObject = new JSONObject();
                        eventJsonObject.put("error_message", errorMessage.getStatusCode() + "_"
                                + errorMessage.getStatusMessage());
                        StudentStatisticsManager.onEvent("recording_component", "subjective_record_error",
                                eventJsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Code 14 opens the device dialog and code 15 shows a microphone toast. Every
                    // other code shows a generic retry toast.
                    if (errorMessage.getStatusCode() == 14) {
                        showRecordDeviceDialog();
                    } else if (errorMessage.getStatusCode() == 15) {
                        YQZYToast.getCustomToast("录音失败，请检查麦克风后重试").show();
                    } else {
                        YQZYToast.getCustomToast("录音失败，请重试").show();
                    }
                    // 结束录制
                    RecordResource.getInstance().reset();
                    updateUIRestartRecord();
                }
            }
        });
    }

    /**
     * 播放或停止播放
     */
    private void playOrPause() {
        // Toggles playback on the current file, using mCurrentIsPlay rather than the player's own
        // state.
        if (!isAdded()) {
            return;
        }
        if (mCurrentIsPlay) {
            AudioPlayManager.getInstance().stop(mCurrentResourseUrl);
            mCurrentIsPlay = false;
            mBtnRecord.stopAnimation();
            updateUIStopRecord(false);
        } else {
            mCurrentIsPlay = true;
            updateUIStartPlay();
            // The UI is switched before playAndPausePre, so the play state is visible even if the
            // player reports an error right away.
            AudioPlayManager.getInstance().playAndPausePre(mCurrentResourseUrl);
        }
    }

    @Override
    public void onPlayState(String url, AudioPlayStatus status) {
        YrLogger.e("subject", status + "");
        // AudioPlayManager is a shared singleton, so callbacks for other URLs are ignored.
        if (!Utils.isStringEquals(url, mCurrentResourseUrl)) {
            return;
        }
        switch (status) {
            case Complete:
                mCurrentIsPlay = false;
                updateUIStopRecord(false);
                mBtnRecord.stopAnimation();
                StudentStatisticsManager.onEvent("recording_component", "record_add_play");
                break;
            // Both play errors restore the finished state and show the play-failed toast through
            // the true argument.
            case PlayError:
            case PlayErrorNoFile:
                mCurrentIsPlay = false;
                updateUIStopRecord(true);
                mBtnRecord.stopAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayProgress(String url, int currentPosition, int totalDuration) {
        // Converts the playback position from milliseconds to seconds for the time label.
        if (mtvRecordTime != null && Utils.isStringEquals(url, mCurrentResourseUrl)) {
            mtvRecordTime.setText(DateUtil.showRecordTime(currentPosition / 1000));
        }
    }

    @Override
    public void onBufferProgress(String url, int progress) {

    }

    /**
     * 发送取消消息
     */
    private void sendMsgCancel() {
        // Uses the same event 5001 as a successful upload, but with empty JSON and a recordTime of
        // 0.
        StudentStatisticsManager.onEvent("recording_component", "cancel_record");
        UploadSuccessMessageData data = new UploadSuccessMessageData();
        data.setJsonData("");
        data.setId(mRecordId);
        data.setRecordTime(0);
        data.setType(UploadSuccessMessageData.AUDIO_TYPE);
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(5001, data));
    }

    /**
     * 结束或重新开始录制
     */
    public void finishOrRestartRecord(boolean btnFinish) {
        // true leaves the page. false discards the recording and returns to the idle screen.
        if (btnFinish) {
            onBackPress();
        } else {
            StudentStatisticsManager.onEvent("recording_component", "record_add_restart");
            // Playback is stopped before the file it reads is deleted.
            if (mCurrentIsPlay) {
                AudioPlayManager.getInstance().stop(mCurrentResourseUrl);
                mCurrentIsPlay = false;
            }
            FileUtils.delFile(mCurrentResourseUrl);
            // The path is cleared so uploadRecord and the playback callbacks treat the screen as
            // having no recording.
            mCurrentResourseUrl = "";
            mCurrentAudioDuration = 0;
            RecordResource.getInstance().reset();
            updateUIRestartRecord();
        }
    }

    public void onBackPress() {
        // Teardown order: the cancel event when no upload succeeded, then stopping playback,
        // removing the listener, resetting the recorder, popping the back stack and finishing the
        // activity if asked. Any exception is printed and swallowed.
        try {
            if (!mLoadSuccess) {
                sendMsgCancel();
            }
            AudioPlayManager.getInstance().stop(mCurrentResourseUrl);
            mCurrentIsPlay = false;
            AudioPlayManager.getInstance().unregisterListener(this);
            RecordResource.getInstance().reset();
            // Pops only when an entry exists. It runs immediately, so the fragment is gone before
            // the activity is finished.
            if ((getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0)) {
                getFragmentManager().popBackStackImmediate();
            }

            if (needFinishActivity) {
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoadingDialog() {
        // Any dialog already showing is dismissed first, so only one loading dialog is tracked at
        // a time.
        if (mCustomLoadingProgressDialog != null && mCustomLoadingProgressDialog.isShowing()) {
            mCustomLoadingProgressDialog.dismiss();
        }
        mCustomLoadingProgressDialog = StudentDialog.getLoadingDialog(getActivity(),
                getString(R.string.student_upload_record_loading));
        // Not cancelable, so the back key cannot dismiss it during an upload.
        mCustomLoadingProgressDialog.setCancelable(false);
        mCustomLoadingProgressDialog.show();
    }

    private void dismissLoadingDialog(String tips) {
        // An empty tip dismisses the dialog without a toast.
        if (!Utils.isStringEmpty(tips)) {
            YQZYToast.getCustomToast(tips).show();
        }
        if (mCustomLoadingProgressDialog != null && mCustomLoadingProgressDialog.isShowing()) {
            mCustomLoadingProgressDialog.dismiss();
        }
    }

    protected void uploadRecord() {
        // Without a recorded path, only a toast is shown and nothing is sent.
        if (Utils.isStringEmpty(mCurrentResourseUrl)) {
            YQZYToast.getCustomToast(R.string.student_no_record_tips).show();
            return;
        }

        showLoadingDialog();
        resourceFileInfos.clear();
        long fileSize = 0;
        // If sizeOf throws IllegalArgumentException, the size sent is 0.
        try {
            fileSize = FileUtils.sizeOf(new File(mCurrentResourseUrl));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        StudentFileInfo info = new StudentFileInfo();
        info.setType(UploadSuccessMessageData.AUDIO_TYPE);
        info.setSize(fileSize);
        resourceFileInfos.add(info);
        List<String> files = new ArrayList<String>();
        files.add(mCurrentResourseUrl);
        // The file info list, with exactly one audio entry, is sent as JSON next to the single
        // file path.
        UploadPicApiParameter parameter = new UploadPicApiParameter(mUploadRequestParameter, files,
                new Gson().toJson(resourceFileInfos), mSkipFrom);
        // 开始上传 插入事件
        StudentStatisticsManager.onEvent("recording_component", "record_submit_begin");
        UploadRequestManager.request(parameter, new GetResourcesObserver() {

            @Override
            public void onResourcesCompleted(String resourceId, CompletedResource completedResource) {
                // On success the loading dialog is left showing. The event 5000 handler dismisses
                // it and leaves the page.
                if (completedResource != null) {
                    try {
                        StudentUploadPicReturnData returnData = new Gson().fromJson(completedResource.getData(),
                                StudentUploadPicReturnData.class);
                        if ("success".equals(returnData.getResult())) {
                            // 上传成功 发送事件
                            UploadSuccessMessageData data = new UploadSuccessMessageData();
                            data.setJsonData(completedResource.getData());
                            data.setId(mRecordId);
                            // Recordings under one second are reported as 1000 ms. For example,
                            // 800 becomes 1000.
                            if (mCurrentAudioDuration < 1000) {
                                data.setRecordTime(1000);// 不足1秒按1秒计
                            } else {
                                data.setRecordTime(mCurrentAudioDuration);
                            }
                            data.setType(UploadSuccessMessageData.AUDIO_TYPE);
                            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(
                                    5001, data));
                            mLoadSuccess = true;

                            RequestAndLoadUrlLogUtil.uploadRequestUploadInfo(resourceId, completedResource.getData(),true);
                        } else {
                            // On a server-side failure, the server's message becomes the toast and
                            // the raw response is logged.
                            String topToast = returnData.getMessage();
                            returnData.getResult();
                            uploadFailStatistics("server_returns_exception", "error_message="
                                    + completedResource.getData());
                            dismissLoadingDialog(topToast);

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                        uploadFailStatistics("server_returns_exception", "error_message="
                                + e.getMessage());
                        dismissLoadingDialog(getString(R.string.student_upload_record_failed));
                    }
                } else {
                    uploadFailStatistics("server_returns_exception", "error_message=completedResource为空");
                    dismissLoadingDialog(getString(R.string.student_upload_record_failed));

                }
                // Runs after every completed response, so a success is logged twice: once with its
                // data and once with empty data.
                RequestAndLoadUrlLogUtil.uploadRequestUploadInfo(resourceId, "",true);
                reSetCurrentFailNum();
            }

            @Override
            public void onResourcesError(String resourceId, StatusMessage errorMessage) {
                // Picks the toast text, logs statistics and possibly opens the subclass failure
                // dialog before the loading dialog closes.
                String errorStr = getErrorMsgFormErrorCode(errorMessage.getStatusCode(), resourceId);
                dismissLoadingDialog(errorStr);
                RequestAndLoadUrlLogUtil.uploadRequestUploadInfo(resourceId, errorMessage.getStatusMessage(),false);

            }

            @Override
            public void onProgress(int resourceSize, String resourceId) {
            }
        }, mUploadRequestUrl);

    }

    /**
     * getErrorMsgFormErrorCode passes the resource id as the first argument, not a message.
     */
    public abstract void showFailedDailog(String errorStr, int errorCode);

    /**
     * 统计上传错误的信息
     */
    private void uploadFailStatistics(String name, String detail) {
        StudentStatisticsManager.onEvent("recording_component", name, detail);
    }

    /**
     * 根据错误码统计并返回提示文字
     */
    private String getErrorMsgFormErrorCode(int errorCode, String resourceId) {
        // Codes 3001–3004 keep the default text. 4002 and 5004 change the text but open no failure
        // dialog, while 5007, 1003 and unknown codes do open it.
        String errorStr = getString(R.string.student_upload_record_failed);
        switch (errorCode) {
            case 3001:
            case 3002:
            case 3003:
            case 3004:
                uploadFailStatistics("record_submit_fail", "error_message=" + errorCode + "_"
                        + errorStr);
                showFailedDailog(resourceId, errorCode);
                break;
            case 5007:
                errorStr = getString(R.string.student_error_network_connect);
                uploadFailStatistics("network_anomaly", "error_message=" + errorCode + "_"
                        + errorStr);
                showFailedDailog(resourceId, errorCode);
                break;
            case 4002:
                // 没有sd卡
                errorStr = getString(R.string.student_error_no_sdcard);
                uploadFailStatistics("record_submit_fail", "error_message=" + errorCode + "_"
                        + errorStr);
                break;
            case 5004:
                errorStr = getString(R.string.student_error_file_not_found_record);
                uploadFailStatistics("file_missing", "error_message=" + errorCode + "_"
                        + errorStr);
                break;
            case 1003:
                errorStr = getString(R.string.student_error_no_network);
                uploadFailStatistics("network_not_connected", "error_message=" + errorCode + "_"
                        + errorStr);
                showFailedDailog(resourceId, errorCode);
                break;
            default:
                showFailedDailog(resourceId, errorCode);
                uploadFailStatistics("record_submit_fail", "error_message=" + errorCode + "_"
                        + errorStr);
                break;

        }
        return errorStr;
    }

    private static final int FILE_NOT_FOUND = 30101;

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage event) {
        // Events are ignored once the fragment is detached.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        switch (event.mEvent) {
            // Closes the loading dialog and runs the full teardown in onBackPress.
            case 5000:
                dismissLoadingDialog("");
                onBackPress();
                break;
        }
    }

    /**
     * The base version only logs the missing permission, and subclasses may override it.
     */
    protected void showRecordDeviceDialog() {
        StudentStatisticsManager.onEvent("recording_component", "no_record_right");
    }

    /** 实现此方法用于跳转到帮助页面 */
    public void skipToHelp() {
        // Builds an implicit ACTION_VIEW intent from mHelpIntentUri and adds the help page address
        // as "load_url".
        Intent iHelp = new Intent(Intent.ACTION_VIEW);
        iHelp.setData(Uri.parse(mHelpIntentUri));
        iHelp.putExtra("load_url", mHelpLoadUrl);
        startActivity(iHelp);
    }

}
