/*
 * Downloads the audio for one listening-homework item, shows download progress, and then lets the
 * user play, pause and seek it through TeachingJobPlayView. Play and Pause/Complete callbacks from
 * the shared AudioPlayer stamp start and stop times, and the gaps are summed into
 * listenTimeMillis. Progress and seek positions set the sticky timeShort flag once they pass a
 * threshold equal to homeWorkStandard percent of the track length. Submitting sends the clamped
 * listen time, that flag and the catalog ids. Leaving through finishAndRecord stops the audio,
 * unregisters the listener, cancels the download and records statistics.
 */
package com.Vellavio.mobile.homework.activity.clazz;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.api.SubmitHomeworkRequest;
import com.Vellavio.mobile.homework.audio.AudioPlayListener;
import com.Vellavio.mobile.homework.audio.AudioPlayer;
import com.Vellavio.mobile.homework.library.audio.PlayState;
import com.Vellavio.mobile.homework.bean.LastListenCatalog;
import com.Vellavio.mobile.homework.manager.EventManager;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.CustomTextView;
import com.Vellavio.mobile.homework.view.DialogUtil;
import com.Vellavio.mobile.homework.view.TeachingJobPlayView;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.download.DownloadListener;
import com.sybelio.download.DownloadManager;
import com.sybelio.download.DownloadResult;
import com.sybelio.log.Logger;
import com.sybelio.network.NetworkUtil;
import com.sybelio.result.CompressResult;
import com.sybelio.ui.dialog.Dialog2;
import com.sybelio.utils.PreferenceUtils;

public class TeachingJobDetailActivity extends MyBaseActivity implements View.OnClickListener, AudioPlayListener,
        TeachingJobPlayView.PlayListener, DownloadListener {
    private CommonHeaderView headerView;

    private LinearLayout listenDownView;
    private ImageView progressBar;
    private CustomTextView progressText;
    private CustomTextView downloadText;
    private CustomErrorInfoView errorView;

    private TeachingJobPlayView playLayout;
    private RelativeLayout completeRewardLayout;
    private CustomTextView integralRewardText;
    private RelativeLayout completeLayout;

    private Logger logger = new Logger("TeachingJobDetailActivity");
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Set once in initViews. contentWidth is the screen width minus 30dp on each side, so 1080px
     * at density 3 gives 1080 - 180 = 900px.
     */
    private int screenWidth;
    private float density;
    private int contentWidth;

    /**
     * Sizes in dp for the download bar; onDownloadProgress multiplies them by density to get
     * pixels.
     */
    private int minProgressWidthDp = 58;
    private int progressHeightDp = 45;

    /**
     * The wanted play state. togglePlay and onSeek set it; Complete and PlayError clear it. onStop
     * pauses without clearing it, so onStart resumes playback when it is still true.
     */
    private boolean playing = false;
    private boolean volumeTipShown = false;

    /**
     * Set only by showComplete. Once it is true, the header back button also posts events 1029 and
     * 1002, just as the complete button does.
     */
    private boolean completed = false;

    private String homeworkId = "";
    /**
     * listenTimeMillis is the total of closed play intervals. playStartTime is stamped on Play and
     * playPauseTime on Pause or Complete, and accumulatePlayTime folds each pair into the total.
     */
    private long listenTimeMillis = 0;
    private long playStartTime = 0;
    private long playPauseTime = 0;
    /**
     * Threshold in whole seconds, computed in onDownloadSuccess as durationSeconds *
     * homeWorkStandard / 100 in integer arithmetic.
     */
    private long shortestDuration = 0;
    private int durationSeconds = 0;

    boolean isLastWork = false;
    /**
     * Becomes true once a progress or seek position, in whole seconds, exceeds shortestDuration.
     * It is never reset, and it chooses the submit dialog text and is sent with the submission.
     */
    private boolean timeShort = false;

    private boolean downloading = false;
    private boolean playCompleted = false;
    private boolean hasPlayed = false;

    /**
     * Last position reported by onPlayProgress or requested by onSeek. It is divided by 1000
     * before being compared with the seconds threshold.
     */
    long currentPosition = 0;
    private int homeWorkStandard = 0;
    /**
     * Marks a seek that could not be applied yet. It is applied on the next Play callback when the
     * track had not played before or had completed.
     */
    private boolean pendingSeek = false;
    private String homeworkCardDesc = "";
    private String waveUri;
    LastListenCatalog catalog;

    /**
     * Intent extra keys. TeachingJobListActivity fills them, and onCreate reads them back.
     */
    public static final String extraListenDetailData = "work_listen_detail_data";
    public static final String extraSkipFrom = "skip_from";
    public static final String extraIsLastWork = "is_last_work";
    public static final String extraHomeWorkStandard = "home_work_standard";

    public static final int SKIP_FROM_WORKBOOK = 1;
    public static final int SKIP_FROM_TEXTBOOK = 2;

    int skipFrom;

    /**
     * Extras are read before initViews because initViews uses homeworkCardDesc for the title and
     * passes skipFrom to the play view. Without a catalog there is no audio uri, so no listener is
     * added and no download starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teaching_job_detail_activity);

        catalog = (LastListenCatalog) getIntent().getSerializableExtra(extraListenDetailData);
        skipFrom = getIntent().getIntExtra(extraSkipFrom, 0);
        isLastWork = getIntent().getBooleanExtra(extraIsLastWork, false);
        homeworkId = getIntent().getStringExtra("homework_id");
        homeworkCardDesc = getIntent().getStringExtra("homework_card_desc");
        initViews();
        if (catalog != null) {
            waveUri = catalog.getContent_wave_uri();
            homeWorkStandard = getIntent().getIntExtra(extraHomeWorkStandard, 0);
            // AudioPlayer is a singleton, so this listener receives callbacks for every uri.
            // finishAndRecord removes it again.
            AudioPlayer.getInstance().addListener(this);
            startDownload();
        }
    }

    private void initViews() {
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        density = displayMetrics.density;
        screenWidth = displayMetrics.widthPixels;
        contentWidth = screenWidth - (int) (30 * 2 * density);

        headerView = (CommonHeaderView) findViewById(R.id.header_view);
        headerView.setButtonVisibility(0, View.GONE);
        if (TextUtils.isEmpty(homeworkCardDesc)) {
            headerView.setCenterText(getString(R.string.listen_work_title));
        } else {
            headerView.setCenterText(homeworkCardDesc);
        }
        headerView.setOnButtonClickListener(new TeachingJobDetailHeaderListener(this));

        listenDownView = (LinearLayout) findViewById(R.id.listen_down_view);
        progressBar = (ImageView) listenDownView.findViewById(R.id.listendown_progressBar);
        progressBar.setEnabled(false);
        progressText = (CustomTextView) listenDownView.findViewById(R.id.listendown_progressText);
        downloadText = (CustomTextView) listenDownView.findViewById(R.id.download_text);
        errorView = (CustomErrorInfoView) findViewById(R.id.error_view);

        playLayout = (TeachingJobPlayView) findViewById(R.id.play_layout);
        completeRewardLayout = (RelativeLayout) findViewById(R.id.mrlcomplete);
        integralRewardText = (CustomTextView) findViewById(R.id.integral_reward);
        completeLayout = (RelativeLayout) findViewById(R.id.complete_layout);

        // The left header button also gets this activity as its click listener, in addition to the
        // header listener set above.
        findViewById(R.id.common_header_left_button).setOnClickListener(this);

        findViewById(R.id.complete_btn).setOnClickListener(this);
        errorView.setOnClickListener(this);
        playLayout.setPlayListener(this);
        playLayout.setSkipFrom(skipFrom);

        downloadText.setText(getString(R.string.home_work_loading));

        ViewGroup.LayoutParams params = completeLayout.getLayoutParams();
        params.width = screenWidth;
        // Keeps the complete banner at a 720:244 aspect ratio across the full width; a 1080px
        // screen gives a height of 1080 * 244 / 720 = 366px.
        params.height = screenWidth * 244 / 720;
        completeLayout.setLayoutParams(params);
    }

    /**
     * downloading stays true until a success or error callback arrives. finishAndRecord uses it to
     * tell whether a download was cancelled.
     */
    private void startDownload() {
        downloading = true;
        if (skipFrom == SKIP_FROM_WORKBOOK)
            StatisticsManager.record("workbook_homework",
                    "page_workbook_homework_download_begin");
        boolean wifiTipEnabled = PreferenceUtils.getBoolean("shared_preferences_set",
                "wifi_tip_enable", true);
        boolean cached = DownloadManager.getInstance().isCached(waveUri);
        // The Wi-Fi statistic is recorded in the else branch, which covers both Wi-Fi and having
        // no connection at all.
        if (!NetworkUtil.isWifi(this) && NetworkUtil.isNetworkConnected(this)) {
            if (!cached && wifiTipEnabled) {// 没有缓存，给出提示
                ToastUtil.makeText(getString(R.string.no_wifi_toast)).show();
            }
        } else if (skipFrom == SKIP_FROM_WORKBOOK) {
            StatisticsManager.record("workbook_homework",
                    "page_workbook_homework_download_wifi");
        }

        listenDownView.setVisibility(View.VISIBLE);
        headerView.setHeaderBackground(android.R.color.transparent);

        // Results come back to this activity through onDownloadProgress, onDownloadSuccess and
        // onDownloadError.
        DownloadManager.getInstance().download(this, waveUri);
    }

    /**
     * Pausing clears playing at once, but the listen time is only added when the Pause callback
     * arrives. When starting, playing is set before checkVolume because checkVolume only warns
     * while playing is true.
     */
    private void togglePlay() {
        if (playing) {
            AudioPlayer.getInstance().pause(waveUri);
            playing = false;
            if (skipFrom == SKIP_FROM_WORKBOOK)
                StatisticsManager.record("workbook_homework",
                        "workbook_homework_play_pause");
        } else {
            if (playCompleted) {
                if (skipFrom == SKIP_FROM_WORKBOOK)
                    StatisticsManager.record("workbook_homework",
                            "workbook_homework_replay");
            }
            AudioPlayer.getInstance().play(waveUri);
            playing = true;
            checkVolume();
        }
    }

    /**
     * Overridden with an empty body and no super call, so outState is left untouched.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_view:
                errorView.setVisibility(View.GONE);
                listenDownView.setVisibility(View.VISIBLE);
                startDownload();
                break;
            case R.id.common_header_left_button:
                if (completed) {
                    EventManager.post(new EventManager.Event(1029));
                    EventManager.post(new EventManager.Event(1002));
                }
                finishAndRecord();
                break;
            // Unlike the back button, the complete button posts both events unconditionally.
            // TeachingJobListActivity finishes itself on 1029.
            case R.id.complete_btn:
                EventManager.post(new EventManager.Event(1029));
                EventManager.post(new EventManager.Event(1002));
                finishAndRecord();
                break;
        }
    }

    @Override
    public void onDownloadSuccess(String url, DownloadResult result) {
        downloading = false;
        listenDownView.setVisibility(View.GONE);
        playLayout.setVisibility(View.VISIBLE);
        headerView.setHeaderBackground(android.R.color.white);

        // The duration is in milliseconds and is rounded to the nearest second, so 95,400 ms gives
        // rint(95.4) = 95.
        double duration = AudioPlayer.getInstance().getDuration(catalog.getContent_wave_uri());
        durationSeconds = (int) (Math.rint(duration / 1000));
        logger.debug("------------currentDuration = " + duration);
        logger.debug("------------mDurationTime = " + durationSeconds);

        // The multiplication comes before the division, so 95 s at a standard of 60 gives 5700 /
        // 100 = 57 s. A standard of 0 gives a threshold of 0, so any position of 1 s or more sets
        // timeShort.
        shortestDuration = durationSeconds * homeWorkStandard / 100;
        playLayout.bindData(catalog, screenWidth, density, duration);

        if (skipFrom == SKIP_FROM_WORKBOOK) {
            StatisticsManager.record("workbook_homework",
                    "page_workbook_homework_download_success");
            StatisticsManager.recordWithValue("workbook_homework", "workbook_homework_all_time",
                    catalog.getWorkbook_content_id() + "=" + durationSeconds);
        }
    }

    @Override
    public void onDownloadError(String url, CompressResult result) {
        downloading = false;
        int errorCode = result.getErrorCode();
        String tips = getString(R.string.work_download_failed);
        // Codes 2002 and 3006 also open the no-space dialog. The error view below is shown for
        // every error code with the same text.
        switch (errorCode) {
            case 2002:
            case 3006:
                showNoSpaceDialog();
                break;
        }
        errorView.setStateWithText(CustomErrorInfoView.ErrorState.ERROR, tips);
        errorView.setVisibility(View.VISIBLE);
        errorView.setRetryText(getString(R.string.click_to_load_again));
        listenDownView.setVisibility(View.GONE);
        if (skipFrom == SKIP_FROM_WORKBOOK) {
            StatisticsManager.record("workbook_homework",
                    "page_workbook_homework_download_error");
        }
    }

    @Override
    public void onDownloadProgress(int process, String url) {
        // process is a percentage of contentWidth, and the bar never gets narrower than 58dp. With
        // contentWidth 900 and density 3, 5% gives 45px, which is raised to 174px, while 50% gives
        // 450px.
        int width = contentWidth * process / 100;

        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
        params.height = (int) (progressHeightDp * density);
        width = width < (int) (minProgressWidthDp * density) ? (int) (minProgressWidthDp * density) : width;
        params.width = width;
        progressBar.setLayoutParams(params);

        progressText.setText(process + "%");
    }

    @Override
    public void onPlayStateChanged(String url, PlayState state) {
        // Ignores callbacks for other uris from the shared player, and all callbacks when waveUri
        // is empty.
        if (TextUtils.isEmpty(waveUri) || !waveUri.equals(url)) {
            return;
        }
        switch (state) {
            case Play:
                logger.info("Play---");
                playLayout.setPlayState(PlayState.Play);
                // A seek made before the first play, or after completion, could not be applied
                // directly in onSeek, so it is applied here once the player reports Play.
                if (pendingSeek && (!hasPlayed || playCompleted)) {
                    AudioPlayer.getInstance().seekTo(waveUri, (int) currentPosition);
                    pendingSeek = false;
                }
                // Starts a new listen interval; the next Pause or Complete closes it.
                playStartTime = System.currentTimeMillis();
                playCompleted = false;
                // The play-begin statistic is recorded only on the first Play of this activity.
                if (!hasPlayed) {
                    if (skipFrom == SKIP_FROM_WORKBOOK) {
                        StatisticsManager.record("workbook_homework",
                                "workbook_homework_play_begin");
                    } else if (skipFrom == SKIP_FROM_TEXTBOOK) {
                        StatisticsManager.record("workbook",
                                "page_workbook_play");
                    }
                    hasPlayed = true;
                }
                break;
            case Stop:
                logger.info("Stop---");
                break;
            case Pause:
                logger.info("Pause---");
                playLayout.setPlayState(PlayState.Pause);
                playPauseTime = System.currentTimeMillis();
                accumulatePlayTime();
                break;
            case Complete:
                // Clearing playing lets the next toggle or seek restart the track. playCompleted
                // makes those paths record a replay statistic and defer any seek until Play.
                playing = false;
                playCompleted = true;
                playLayout.setPlayState(PlayState.Complete);
                playPauseTime = System.currentTimeMillis();
                accumulatePlayTime();
                break;
            case PlayError:
                ToastUtil.makeText(getString(R.string.play_failed_tips));
                playing = false;
                break;
        }
    }

    @Override
    public void onPlayProgress(String url, int progress, int fileLength) {
        // Progress drives the threshold check as well as the view, so listening past the threshold
        // sets timeShort without any seek.
        currentPosition = progress;
        checkTimeShort(progress);
        playLayout.updateProgress(progress, fileLength);
    }

    @Override
    public void onPlayStatusChanged(String url, int playStatus) {
    }

    @Override
    public void onBackPressed() {
        // finishAndRecord runs before super so the listen statistics are recorded on back as well.
        finishAndRecord();
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (playing) {
            AudioPlayer.getInstance().play(waveUri);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        AudioPlayer.getInstance().pause(waveUri);
    }

    /**
     * finish is called first; the cleanup after it still runs in the same call. The recorded time
     * is listenTimeMillis in seconds, capped at the track length, so 130,000 ms against a 95 s
     * track records 95.
     */
    final void finishAndRecord() {
        finish();
        AudioPlayer.getInstance().stop(waveUri);
        AudioPlayer.getInstance().removeListener(this);
        DownloadManager.getInstance().cancel(this);
        // downloading is still true only if neither download callback has arrived, so this counts
        // as a cancelled download.
        if (downloading && skipFrom == SKIP_FROM_WORKBOOK) {
            StatisticsManager.record("workbook_homework",
                    "page_workbook_homework_download_cancel");
        }

        long pureListenTime = (listenTimeMillis / 1000);
        if (pureListenTime > durationSeconds) {
            pureListenTime = durationSeconds;
        }
        if (skipFrom == SKIP_FROM_WORKBOOK && catalog != null)
            StatisticsManager.recordWithValue("workbook_homework",
                "workbook_homework_play_time",
                catalog.getWorkbook_content_id() + "=" + pureListenTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPlayClick() {
        togglePlay();
    }

    @Override
    public void onSubmitClick() {
        logger.debug("------shortest = " + shortestDuration);
        // Pauses first so the dialog is shown over silent audio.
        if (playing)
        {
            AudioPlayer.getInstance().pause(waveUri);
            playing = false;
        }

        // When timeShort is true the dialog uses the work_submit_tips text; otherwise it uses the
        // work_time_short_text prompt. Both dialogs offer the same two buttons.
        if (timeShort) {
            showSubmitDialog(getString(R.string.work_submit_tips),
                    getString(R.string.submit_work), getString(R.string.not_submit_work));
        } else {
            showSubmitDialog(getString(R.string.work_time_short_text),
                    getString(R.string.submit_work), getString(R.string.not_submit_work));
        }
    }

    /**
     * Shared by both dialog builders and overwritten on each call. The click listeners read this
     * field, so they dismiss whichever dialog is stored when they run.
     */
    Dialog2 confirmDialog;

    private void showNoSpaceDialog() {
        confirmDialog = DialogUtil.createAlertDialog(this, getString(R.string.down_no_space_error),
                new View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        confirmDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        confirmDialog.dismiss();
                    }
                }, false);
        confirmDialog.setOutsideCancelable(true);
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    private void showSubmitDialog(String msg, String positiveText, String negetiveText) {
        confirmDialog = DialogUtil.createConfirmDialog(this, "", msg, new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Only the positive button leads to submitHomework, after the dialog is dismissed.
                confirmDialog.dismiss();
                submitHomework();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                confirmDialog.dismiss();
            }
        }, false, negetiveText, positiveText);
        confirmDialog.setOutsideCancelable(true);
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    Dialog submitDialog;

    /**
     * Adds the interval only when the stop stamp is later than the start stamp: start 10,000 and
     * pause 25,500 add 15,500 ms. Both stamps are then reset to zero.
     */
    private void accumulatePlayTime() {
        if (playPauseTime > playStartTime) {
            listenTimeMillis += (playPauseTime - playStartTime);
        }
        playPauseTime = 0;
        playStartTime = 0;
    }

    private void showSubmitLoading() {
        submitDialog = DialogUtil.createLoadingDialog(this, getString(R.string.submit_homework_tips));
        submitDialog.show();
    }

    /**
     * The loading dialog is shown before the request is sent. Listen time is capped at the track
     * length in the same way as in finishAndRecord. Every value is passed as a string, with the
     * response going to SubmitHomeworkListener.
     */
    final void submitHomework() {
        showSubmitLoading();
        long pureListenTime = (listenTimeMillis / 1000);
        if (pureListenTime > durationSeconds) {
            pureListenTime = durationSeconds;
        }
        RequestSender.send(new SubmitHomeworkRequest(homeworkId, String.valueOf(pureListenTime), String
                .valueOf(timeShort), String.valueOf(isLastWork),
                catalog.getWorkbook_id(), catalog.getWorkbook_catalog_id(),
                catalog.getWorkbook_content_id(),
                String.valueOf(durationSeconds)), new SubmitHomeworkListener(this));
    }

    /**
     * Seeking while stopped starts playback first. The seek is applied at once only when the track
     * has played and has not completed; otherwise pendingSeek defers it to the Play callback. For
     * example, a seek before the first play is held until playback starts.
     */
    @Override
    public void onSeek(int time) {
        if (!playing) {
            if (playCompleted) {
                if (skipFrom == SKIP_FROM_WORKBOOK)
                    StatisticsManager.record("workbook_homework",
                            "workbook_homework_replay");
            }
            playLayout.setPlayState(PlayState.Play);
            AudioPlayer.getInstance().play(waveUri);
            playing = true;
            checkVolume();
        }

        currentPosition = time;
        checkTimeShort(time);

        pendingSeek = true;
        if (hasPlayed && !playCompleted) {
            AudioPlayer.getInstance().seekTo(waveUri, (int) currentPosition);
            pendingSeek = false;
        }
    }

    /**
     * The zero-volume warning appears at most once per activity instance, and only when the music
     * stream is at volume 0 while playing is true.
     */
    private void checkVolume() {
        if (!volumeTipShown) {
            AudioManager audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (playing && currentVolume == 0) {
                ToastUtil.makeTextWithDuration(getString(R.string.voice_tips), Toast.LENGTH_SHORT, true).show();
                volumeTipShown = true;
            }
        }
    }

    /**
     * Sticky check with whole seconds. With a threshold of 57, a time of 58,000 ms gives 58 > 57
     * and sets the flag, while 57,999 ms gives 57 and does not.
     */
    private void checkTimeShort(int time) {
        if (!timeShort) {
            timeShort = ((time / 1000) > shortestDuration);
        }
    }

    /**
     * Setting completed makes the header back button post the completion events. The play view is
     * swapped for the reward layout showing the given points.
     */
    final void showComplete(int reward) {
        completed = true;
        headerView.setBackgroundColor(getResources().getColor(R.color.white));
        playLayout.setVisibility(View.GONE);
        completeRewardLayout.setVisibility(View.VISIBLE);
        integralRewardText.setText(String.valueOf(reward));
        headerView.setCenterText("");
    }

}
