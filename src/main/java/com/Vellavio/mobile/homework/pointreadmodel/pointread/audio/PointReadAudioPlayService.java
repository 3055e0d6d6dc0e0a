/*
 * Runs the point-reading audio session as an Android service. It loads a unit's pages and sound
 * data, downloads the files it needs, plays the voice clips of a chosen point, and when each clip
 * completes it decides what plays next from the repeat mode. Session state lives in static fields
 * of PointReadAudioConfig, which this service, its binder clients and its notification intents all
 * read and write. Changes reach the UI as synchronous local broadcasts on ACTION_BROADCAST.
 * Loading runs loadData, then a request callback, then buildDownloadList and downloadFrom(0).
 * onDownloadSuccess chains one URL after another, transcodes the voice files on a background task,
 * and ends in onAllDownloaded.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.audio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.RemoteException;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RemoteViews;

import com.Vellavio.mobile.homework.library.audio.AudioPlayListener;
import com.Vellavio.mobile.homework.library.audio.PlayState;
import com.Vellavio.mobile.homework.library.utils.TimeUtils;
import com.Vellavio.mobile.homework.pointreadmodel.R;
import com.Vellavio.mobile.homework.pointreadmodel.aidl.PointReadServiceStub;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.activity.ParentPointReadActivity;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.request.BookUnitRequest;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.request.StudyRecordRequest;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.request.TaskSentenceRequest;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.request.TaskSentenceResponse;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.request.UnitDetailResponse;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.request.UnitInfoResponse;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.request.UnitRequest;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadBlockDataInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadPageDetailInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadUnitResourceInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadVoiceInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.net.RequestCallback;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.net.RequestSender;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.net.SaveRecordResponse;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.cache.ResourceCacheManager;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.statistics.EventTracker;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.toast.ErrorToastDialog;
import com.sybelio.audio.transcode.TranscodeUtil;
import com.sybelio.download.DownloadListener;
import com.sybelio.download.DownloadManager;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.DownloadError;
import com.sybelio.network.NetworkUtil;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.NumberUtils;
import com.sybelio.utils.PreferenceHelper;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AudioPlayListener so the shared AudioPlayer singleton reports each clip's state to
 * onPlayStateChanged once onCreate registers it. Implements DownloadListener because every
 * DownloadManager.download call passes this service as the listener. Only one download is in
 * flight at a time, and downloadIndex tracks which one.
 */
public class PointReadAudioPlayService extends Service implements AudioPlayListener, DownloadListener {
    /**
     * 指定操作
     */
    public static final String EXTRA_OP_TYPE = "op_type";
    public static final int OP_NONE = -1;
    public static final int OP_LOAD = 1;
    public static final int OP_STOP = 2;
    public static final int OP_TOGGLE_PLAY = 3;
    
    /**
     * SharedPreferences键值
     */
    public static final String SP_KEY_TIMER = "share_preference_point_read_timer";
    public static final String SP_KEY_COUNTER = "share_preference_point_read_counter";
    /**
     * Holds entries of the form studentId,unitId,millis, each ending in a semicolon, for
     * study-record sends that failed. reloadData resends the list. It is emptied when that resend
     * succeeds or when the timer expires.
     */
    private static final String SP_KEY_HISTORY_ERROR_LIST = "share_preference_point_read_history_error_list";
    
    /**
     * 广播标识及字段
     */
    public static final String ACTION_BROADCAST = "com.sybelio.jzt.audio.service.broadcast";
    public static final String EXTRA_REQUEST_STATE = "request_state_change";
    public static final String EXTRA_DOWNLOAD_PROGRESS = "download_progress";
    public static final String EXTRA_PLAY_STATE = "play_state_change";
    public static final String EXTRA_PAGE_INDEX = "page_index";
    public static final String EXTRA_POINT_INDEX = "point_index";

    /**
     * 通知栏相关
     */
    private static final int NOTIFICATION_ID = 1717;
    private static final int REQUEST_CODE_ACTIVITY = 171717;
    /**
     * Null means no notification is shown. While it is null, updateNotification returns at once.
     * Only showNotification creates it, and stopNotification nulls it again.
     */
    private Notification notification;
    private NotificationManager notificationManager;

    /**
     * 记忆数据
     */
    private boolean hasRecorded = false;
    /**
     * Whether the current unit is known to be cached. loadData and handleLoadResult set it to
     * false, and handleLoadUnitResult reads it from ResourceCacheManager. The only use in this
     * class is to suppress the no-Wi-Fi toast.
     */
    private boolean isCached = false;
    /**
     * Index into downloadUrls of the download in flight, and also into downloadTypes.
     * onDownloadSuccess advances it, and reaching downloadUrls.size() ends the chain.
     */
    private int downloadIndex = 0;
    /**
     * Retries spent since the chain last started at index 0 or since retryDownload. It is not
     * reset between URLs, so MAX_RETRY_COUNT limits retries across the whole chain.
     */
    private int retryCount = 0;
    /**
     * Filled in step with downloadTypes by buildDownloadList and cleared at the start of each
     * build.
     */
    private List<String> downloadUrls = new ArrayList<String>();
    /**
     * Entry i is 0 when downloadUrls entry i is a page picture and 1 when it is a voice clip.
     */
    private List<Integer> downloadTypes = new ArrayList<Integer>();
    /**
     * Results of voice-clip downloads (type 1), keyed by the path the download callback reports.
     * The transcoding task takes them over and clears the map once the last URL finishes.
     */
    private Map<String, DownloadResult> downloadedFiles = new HashMap<String, DownloadResult>();
    /**
     * With a fresh budget, a URL that keeps failing is attempted four times in all, the first try
     * plus three retries, before DownloadDataFailed is broadcast.
     */
    private static final int MAX_RETRY_COUNT = 3;

    /**
     * 向外提供的接口
     */
    private PointReadServiceStub binder = new PointReadServiceStub() {

        @Override
        public boolean playPoint(int page, int point) throws RemoteException {
            // Returns selectPoint's result. It is false when the page or point is out of range,
            // the block has no clips, or its first clip fails to prepare.
            return PointReadAudioPlayService.this.selectPoint(page, point);
        }

        @Override
        public boolean stopAudioFile(String path) throws RemoteException {
            return PointReadAudioPlayService.this.stopPlayback(path);
        }

        @Override
        public boolean togglePlay(boolean playStarted) throws RemoteException {
            // playStarted is passed straight through as startPlayback's playContinue. true calls
            // resume on the current clip; false prepares the clip and plays it from the start.
            return PointReadAudioPlayService.this.startPlayback(playStarted);
        }

        @Override
        public boolean stopAudio() throws RemoteException {
            return PointReadAudioPlayService.this.stopPlayback(null);
        }

        @Override
        public boolean pauseAudio() throws RemoteException {
            boolean result = PointReadAudioPlayService.this.pausePlayback();
            // Refreshes the notification after pausing so its control button shows the icon that
            // matches isPlaying.
            updateNotification(false);
            return result;
        }

        @Override
        public void reloadData() throws RemoteException {
            PointReadAudioPlayService.this.loadData();
            // Passing true resends only the stored list of failed reports, and only when that list
            // is non-empty and no normal record has succeeded yet.
            PointReadAudioPlayService.this.reportStudyRecord(true);
        }

        @Override
        public void retryDownload() throws RemoteException {
            // Gives a user-triggered retry the full MAX_RETRY_COUNT budget again. The chain then
            // resumes at the URL that failed rather than at the start, so files already downloaded
            // are not fetched again.
            retryCount = 0;
            // Does nothing when the chain has already passed the end of the list or no list was
            // built.
            if (downloadIndex >= 0 && downloadIndex < downloadUrls.size()) {
                downloadFrom(downloadIndex);
            }
        }

        @Override
        public void showPlayNotification() throws RemoteException {
            showNotification();
        }

        @Override
        public void hidePlayNotification() throws RemoteException {
            stopNotification();
        }

        @Override
        public void switchUnit(int position, int page, int point, int who) throws RemoteException {
            // position is a unit offset relative to unitIndex, not an absolute unit index. who
            // ends up in shouldCheckUnfinished.
            advancePosition(position, page, point, who);
        }

        @Override
        public void finishTaskSentences() throws RemoteException {
            clearTaskSentences();
        }

        @Override
        public void startRepeat(int pointIndex) throws RemoteException {
            // Sets one bound of the repeat range at pointIndex on the current unit and page, then
            // moves playback to the range's end bound.
            startRepeatRead(pointIndex);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Handles intents from startService and from the notification's PendingIntents. OP_LOAD starts
     * a load, OP_STOP ends the session, and OP_TOGGLE_PLAY flips playback and broadcasts the
     * resulting state.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // With no intent there is no operation to run, so the notification is removed and the
        // service stops itself without asking to be restarted.
        if (intent == null) {
            stopNotification();
            stopSelf();
            return START_NOT_STICKY;
        } else {
            int oType = intent.getIntExtra(EXTRA_OP_TYPE, OP_NONE);
            if (oType == OP_LOAD) {
                loadData();
            } else if (oType == OP_STOP) { // 停止播放
                // Used by the notification's stop button. It removes the notification, pauses the
                // current clip and broadcasts AllComplete; notifyAllComplete also resets
                // repeatMode to 1.
                stopNotification();
                pausePlayback();
                notifyAllComplete();
            } else if (oType == OP_TOGGLE_PLAY) { // toggle播放状态
                boolean sucess = true;
                // When isPlaying is true, startPlayback(true) calls AudioPlayer.resume and clears
                // isPlaying on success. Otherwise startPlayback(false) prepares and plays the
                // current clip and sets isPlaying.
                if (PointReadAudioConfig.isPlaying) {
                    sucess = startPlayback(true);
                } else {
                    sucess = startPlayback(false);
                }
                // The broadcast is chosen from isPlaying after startPlayback has changed it, so it
                // reports the new value: Play when isPlaying is now set, Pause when it is now
                // cleared. Nothing is broadcast if startPlayback returned false.
                if (sucess) {
                    updateNotification(false);
                    if (PointReadAudioConfig.isPlaying) {
                        Intent pointIntent = new Intent(ACTION_BROADCAST);
                        pointIntent.putExtra(EXTRA_PLAY_STATE, PointReadAudioConfig.PlayState.Play);
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(pointIntent);
                    } else {
                        Intent pointIntent = new Intent(ACTION_BROADCAST);
                        pointIntent.putExtra(EXTRA_PLAY_STATE, PointReadAudioConfig.PlayState.Pause);
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(pointIntent);
                    }
                }
            }
        }

        // START_REDELIVER_INTENT asks the system to recreate the service and deliver this intent
        // again if the process is killed before the command completes.
        return START_REDELIVER_INTENT;
    }
    

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the listener is registered, so no player callback can reach
        // onPlayStateChanged before the shared state is initialised.
        PointReadAudioConfig.init();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        AudioPlayer.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        // Pauses first, then unregisters from both singletons so neither keeps calling a destroyed
        // service.
        pausePlayback();
        AudioPlayer.getInstance().removeListener(this);
        DownloadManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Called by AudioPlayer for every state change. Complete is where playback advances, and what
     * follows depends on repeatMode. Mode 1 plays the rest of the point's clips, then stops. Mode
     * 2 continues through points, pages and units in order. Mode 3 loops over the range that
     * startRepeatRead set up.
     */
    @Override
    public void onPlayStateChanged(String path, PlayState state) {
        switch (state) {
        case Play:
            // Nothing in this class clears playStarted, so it stays true after the first Play
            // until other code resets the shared state.
            PointReadAudioConfig.playStarted = true;
            Intent playIntent = new Intent(ACTION_BROADCAST);
            playIntent.putExtra(EXTRA_PLAY_STATE, PointReadAudioConfig.PlayState.Play);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(playIntent);
            break;
        case PlayError:
        case PlayErrorNoFile:
            ErrorToastDialog.makeText("播放出现错误", 0).show();
            // On any play error the clip list is dropped. startPlayback and pausePlayback then see
            // no current clip until selectPoint loads a point again.
            PointReadAudioConfig.voiceIndex = 0;
            PointReadAudioConfig.voiceInfos = null;
            Intent voiceErrorIntent = new Intent(ACTION_BROADCAST);
            voiceErrorIntent.putExtra(EXTRA_PLAY_STATE, PointReadAudioConfig.PlayState.Error);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(voiceErrorIntent);
            break;
        case Complete:
            // Records a stats entry for the clip that just finished before deciding what plays
            // next. The bounds check is needed because getVoicePath(null) reads voiceInfos at
            // voiceIndex.
            if (PointReadAudioConfig.voiceInfos != null
                    && PointReadAudioConfig.voiceIndex < PointReadAudioConfig.voiceInfos.size()) {
                String targetPath = getVoicePath(null);
                String sentenceId = PointReadAudioConfig.voiceInfos.get(PointReadAudioConfig.voiceIndex).getSentence_id();
                // 完成的不是当前音频时忽略
                if (path != null && !path.equals(targetPath)) {
                    // This break leaves the whole switch, so a completion for another path skips
                    // both the stats record and all the repeat-mode advancing below. A null path
                    // is treated as the current clip.
                    break;
                }
                // The played time comes from the player for the current clip's path. It goes into
                // statsArray when that array exists, and always to EventTracker with the time
                // converted to a string.
                int time = AudioPlayer.getInstance().getPlayedTime(targetPath);
                JSONObject record = new JSONObject();
                try {
                    record.put("sentenceId", sentenceId);
                    record.put("time", time);
                    record.put("bookId", PointReadAudioConfig.bookId);
                    record.put("unitId", PointReadAudioConfig.currentUnitId);
                    if (PointReadAudioConfig.statsArray != null) {
                        PointReadAudioConfig.statsArray.put(record);
                    }
                    EventTracker.track("m_kwFidGWy", "o_5zyLaG9J", PointReadAudioConfig.bookId, PointReadAudioConfig.currentUnitId,
                            sentenceId, time + "");
                } catch (JSONException e) {
                	e.printStackTrace();
                }
            }
            // Mode 1 walks only the current point's clips. Example with three clips: the
            // completions at index 0 and 1 play index 1 and 2, and the completion at index 2 (size
            // - 1) clears the list and broadcasts Complete.
            if (PointReadAudioConfig.repeatMode == 1) {
                if (PointReadAudioConfig.voiceInfos == null
                        || PointReadAudioConfig.voiceIndex >= PointReadAudioConfig.voiceInfos.size() - 1) {
                    PointReadAudioConfig.voiceIndex = 0;
                    PointReadAudioConfig.voiceInfos = null;
                    Intent voiceCompleteIntent = new Intent(ACTION_BROADCAST);
                    voiceCompleteIntent.putExtra(EXTRA_PLAY_STATE, PointReadAudioConfig.PlayState.Complete);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(voiceCompleteIntent);
                } else {
                    // The next clip goes through prepareVoice before play, so task-sentence
                    // tracking and study reporting run for every clip, not only the first.
                    PointReadAudioConfig.voiceIndex++;
                    prepareVoice(PointReadAudioConfig.voiceInfos.get(PointReadAudioConfig.voiceIndex));
                    String voicePath = getVoicePath(PointReadAudioConfig.voiceInfos.get(PointReadAudioConfig.voiceIndex));
                    AudioPlayer.getInstance().play(voicePath, PointReadAudioConfig.playListener);
                }
            } else if (PointReadAudioConfig.repeatMode == 2) {
                // Once the point's clips are done, mode 2 moves to the next point on the page,
                // then to the next page that has points, then to the next unit.
                if (PointReadAudioConfig.voiceInfos == null
                        || PointReadAudioConfig.voiceIndex >= PointReadAudioConfig.voiceInfos.size() - 1) { // 切换到下一个图片
                    PointReadAudioConfig.voiceIndex = 0;
                    PointReadAudioConfig.voiceInfos = null;
                    List<ParentPointReadPageDetailInfo> unitBookList = PointReadAudioConfig.unitResource.getPic_listen_list();
                    // A negative pageIndex is clamped to 0 before it is used to index the page
                    // list.
                    if (PointReadAudioConfig.pageIndex < 0) {
                        PointReadAudioConfig.pageIndex = 0;
                    }
                    if (unitBookList == null || unitBookList.size() == 0 || PointReadAudioConfig.pageIndex < unitBookList.size()) {
                        ParentPointReadPageDetailInfo pageDetailInfo = null;
                        List<ParentPointReadBlockDataInfo> blockList = null;
                        int blockListSize = 0;
                        pageDetailInfo = unitBookList.get(PointReadAudioConfig.pageIndex);
                        blockList = pageDetailInfo.getBlocks_data();
                        blockListSize = blockList.size();
                        // Points are played in page order. Example with 4 blocks: pointIndex 1
                        // becomes 2, the UI receives the new page and point, and selectPoint
                        // starts the first clip of block 2.
                        if (PointReadAudioConfig.pointIndex >= 0 && PointReadAudioConfig.pointIndex < blockListSize - 1) {
                            PointReadAudioConfig.pointIndex++;
                            Intent continueIntent = new Intent(ACTION_BROADCAST);
                            continueIntent.putExtra(EXTRA_PLAY_STATE, PointReadAudioConfig.PlayState.CompleteUpdatePointPosition);
                            continueIntent.putExtra(EXTRA_PAGE_INDEX, PointReadAudioConfig.pageIndex);
                            continueIntent.putExtra(EXTRA_POINT_INDEX, PointReadAudioConfig.pointIndex);
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(continueIntent);
                            selectPoint(PointReadAudioConfig.pageIndex, PointReadAudioConfig.pointIndex);
                        } else if (PointReadAudioConfig.pointIndex >= 0 && PointReadAudioConfig.pointIndex == blockListSize - 1) { // 跳转到下一页
                            // At the last block of a page, scans forward for the next page whose
                            // block list is non-null and non-empty, so pages without points are
                            // skipped. Example: with pages 3 and 4 empty, leaving page 2 lands on
                            // page 5.
                            int nextIndex = PointReadAudioConfig.pageIndex + 1;
                            List<ParentPointReadBlockDataInfo> nextBlockList = null;
                            int totalSize = unitBookList.size();
                            while (nextIndex < totalSize) {
                                nextBlockList = unitBookList.get(nextIndex).getBlocks_data();
                                if (nextBlockList != null && nextBlockList.size() > 0) {
                                    break;
                                }
                                nextIndex++;
                            }
                            // No later page has points. If a later unit exists, advancePosition(1,
                            // 0, 0, 1) reloads data for it from page 0, point 0; otherwise the
                            // current page and AllComplete are broadcast. Either way this callback
                            // ends here.
                            if (nextIndex == totalSize) { // 跳转到下一课
                                if (PointReadAudioConfig.unitIndex < PointReadAudioConfig.unitIds.size() - 1) {
                                    advancePosition(1, 0, 0, 1);
                                } else {
                                    Intent nextIntent = new Intent(ACTION_BROADCAST);
                                    nextIntent.putExtra(EXTRA_PLAY_STATE, PointReadAudioConfig.PlayState.CompleteUpdatePagePosition);
                                    nextIntent.putExtra(EXTRA_PAGE_INDEX, PointReadAudioConfig.pageIndex);
                                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(nextIntent);
                                    notifyAllComplete();
                                }
                                return;
                            } else {
                                // In readMode 2, a unit flagged needPay stops at the page
                                // boundary. NeedPay is broadcast, and pageIndex and pointIndex
                                // stay where they were.
                                if (PointReadAudioConfig.readMode == 2) {
                                    if (PointReadAudioConfig.needPay) {
                                        Intent nextIntent = new Intent(ACTION_BROADCAST);
                                        nextIntent.putExtra(EXTRA_PLAY_STATE, PointReadAudioConfig.PlayState.NeedPay);
                                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(nextIntent);
                                        return;
                                    }
                                }
                                // previousPageIndex keeps the page being left. The new page is
                                // announced, then notifyPointPosition broadcasts a point position
                                // and calls selectPoint on the new page.
                                PointReadAudioConfig.previousPageIndex = PointReadAudioConfig.pageIndex;
                                PointReadAudioConfig.pageIndex = nextIndex;
                                Intent nextIntent = new Intent(ACTION_BROADCAST);
                                nextIntent.putExtra(EXTRA_PLAY_STATE, PointReadAudioConfig.PlayState.CompleteUpdatePagePosition);
                                nextIntent.putExtra(EXTRA_PAGE_INDEX, PointReadAudioConfig.pageIndex);
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(nextIntent);
                                notifyPointPosition();
                            }
                        }
                    }
                } else { // 切换到下一个点
                    // More clips remain for this point, so the next one plays without moving
                    // pointIndex or pageIndex.
                    PointReadAudioConfig.voiceIndex++;
                    prepareVoice(PointReadAudioConfig.voiceInfos.get(PointReadAudioConfig.voiceIndex));
                    String voicePath = getVoicePath(PointReadAudioConfig.voiceInfos.get(PointReadAudioConfig.voiceIndex));
                    AudioPlayer.getInstance().play(voicePath, PointReadAudioConfig.playListener);
                }
            } else if (PointReadAudioConfig.repeatMode == 3) {
                // Mode 3 plays a range whose earlier end is the repeatEnd indices and whose later
                // end is the repeatStart indices, both set by startRepeatRead. After the point's
                // last clip it steps point, page or unit toward the start bound, and on reaching
                // it jumps back to the end bound.
                if (PointReadAudioConfig.voiceInfos == null
                        || PointReadAudioConfig.voiceIndex >= PointReadAudioConfig.voiceInfos.size() - 1) { // 切换到下一个图片
                    PointReadAudioConfig.voiceIndex = 0;
                    PointReadAudioConfig.voiceInfos = null;
                    List<ParentPointReadPageDetailInfo> unitBookList = PointReadAudioConfig.unitResource.getPic_listen_list();
                    int totalSize = 0;
                    ParentPointReadPageDetailInfo pageDetailInfo = null;
                    List<ParentPointReadBlockDataInfo> blockList = null;
                    pageDetailInfo = unitBookList.get(PointReadAudioConfig.pageIndex);
                    blockList = pageDetailInfo.getBlocks_data();
                    totalSize = blockList.size();
                    // Java binds && before ||. So this holds when the unit and page have reached
                    // the start bound's, or when the point is the page's last block.
                    if (PointReadAudioConfig.unitIndex >= PointReadAudioConfig.repeatStartUnitIndex
                            && PointReadAudioConfig.pageIndex >= PointReadAudioConfig.repeatStartPageIndex
                            || PointReadAudioConfig.pointIndex >= totalSize - 1) {
                        // On the start bound's own page, points below repeatStartPointIndex are
                        // stepped one at a time. Once the start bound's point is reached,
                        // startRepeatRead is called with that same point; while the end bound lies
                        // at or before it, both bounds are kept and playback moves back to the end
                        // bound.
                        if (PointReadAudioConfig.unitIndex == PointReadAudioConfig.repeatStartUnitIndex
                                && PointReadAudioConfig.pageIndex == PointReadAudioConfig.repeatStartPageIndex) {
                            if (PointReadAudioConfig.pointIndex < PointReadAudioConfig.repeatStartPointIndex) {
                                PointReadAudioConfig.pointIndex++;
                                Intent repeatPointIntent = new Intent(ACTION_BROADCAST);
                                repeatPointIntent.putExtra(EXTRA_PLAY_STATE, PointReadAudioConfig.PlayState.CompleteUpdatePointPosition);
                                repeatPointIntent.putExtra(EXTRA_PAGE_INDEX, PointReadAudioConfig.pageIndex);
                                repeatPointIntent.putExtra(EXTRA_POINT_INDEX, PointReadAudioConfig.pointIndex);
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(repeatPointIntent);
                                selectPoint(PointReadAudioConfig.pageIndex, PointReadAudioConfig.pointIndex);
                            } else { // 复读区间结束，重新开始
                                startRepeatRead(PointReadAudioConfig.repeatStartPointIndex);
                            }
                            break;
                        }
                        // Searches for the next page with points. Before the start bound's unit,
                        // the search runs to the end of the unit's pages; inside that unit it
                        // stops at repeatStartPageIndex, so the range never passes its start
                        // bound.
                        if (PointReadAudioConfig.unitIndex <= PointReadAudioConfig.repeatStartUnitIndex) {
                            int nextIndex = PointReadAudioConfig.pageIndex + 1;
                            int endIndex;
                            if (PointReadAudioConfig.unitIndex < PointReadAudioConfig.repeatStartUnitIndex) {
                                endIndex = unitBookList.size();
                            } else {
                                endIndex = PointReadAudioConfig.repeatStartPageIndex + 1;
                            }
                            while (nextIndex < endIndex) {
                                List<ParentPointReadBlockDataInfo> nextBlockList = unitBookList.get(nextIndex).getBlocks_data();
                                if (nextBlockList != null && nextBlockList.size() > 0) {
                                    break;
                                }
                                nextIndex++;
                            }
                            // Found a page inside the range. pointIndex resets to 0, the page is
                            // announced, and notifyPointPosition then sends the real pointIndex in
                            // mode 3 and plays it.
                            if (nextIndex < endIndex) { // 跳转到下一页
                                PointReadAudioConfig.previousPageIndex = PointReadAudioConfig.pageIndex;
                                PointReadAudioConfig.pageIndex = nextIndex;
                                PointReadAudioConfig.pointIndex = 0;
                                Intent repeatPageIntent = new Intent(ACTION_BROADCAST);
                                repeatPageIntent.putExtra(EXTRA_PLAY_STATE, PointReadAudioConfig.PlayState.CompleteUpdatePagePosition);
                                repeatPageIntent.putExtra(EXTRA_PAGE_INDEX, PointReadAudioConfig.pageIndex);
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(repeatPageIntent);
                                notifyPointPosition();
                                break;
                            }
                        }
                        // No page with points is left in an earlier unit, so the next unit is
                        // loaded from page 0, point 0, and playback resumes after its downloads
                        // finish.
                        if (PointReadAudioConfig.unitIndex < PointReadAudioConfig.repeatStartUnitIndex) { // 跳转到下一课
                            advancePosition(1, 0, 0, 1);
                        }
                    } else {
                        // Not at the start bound and not at the page's last block, so the next
                        // point on the same page is played.
                        PointReadAudioConfig.pointIndex++;
                        Intent repeatNextIntent = new Intent(ACTION_BROADCAST);
                        repeatNextIntent.putExtra(EXTRA_PLAY_STATE, PointReadAudioConfig.PlayState.CompleteUpdatePointPosition);
                        repeatNextIntent.putExtra(EXTRA_PAGE_INDEX, PointReadAudioConfig.pageIndex);
                        repeatNextIntent.putExtra(EXTRA_POINT_INDEX, PointReadAudioConfig.pointIndex);
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(repeatNextIntent);
                        selectPoint(PointReadAudioConfig.pageIndex, PointReadAudioConfig.pointIndex);
                    }
                } else { // 切换到下一个点
                    // More clips remain for this point, so the next one plays in place.
                    PointReadAudioConfig.voiceIndex++;
                    prepareVoice(PointReadAudioConfig.voiceInfos.get(PointReadAudioConfig.voiceIndex));
                    String voicePath = getVoicePath(PointReadAudioConfig.voiceInfos.get(PointReadAudioConfig.voiceIndex));
                    AudioPlayer.getInstance().play(voicePath, PointReadAudioConfig.playListener);
                }
            }
            break;
        case Stop:
            Intent stopIntent = new Intent(ACTION_BROADCAST);
            stopIntent.putExtra(EXTRA_PLAY_STATE, PointReadAudioConfig.PlayState.Stop);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(stopIntent);
            break;
        case AudioFocusLoss:
            // Focus loss acts only while a notification exists and isPlaying is true. It then
            // calls startPlayback(true), refreshes the notification and broadcasts Pause when that
            // call succeeds.
            if (notification != null) {
                if (PointReadAudioConfig.isPlaying) {
                    boolean suc = startPlayback(true);
                    if (suc) {
                        updateNotification(false);
                        Intent stopIntentPause = new Intent(ACTION_BROADCAST);
                        stopIntentPause.putExtra(EXTRA_PLAY_STATE, PointReadAudioConfig.PlayState.Pause);
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(stopIntentPause);
                    }
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onPlayProgress(String path, int totalTime, int loadedSize) {

    }

    @Override
    public void onCacheProgress(String path, int cacheSize) {

    }

    /**
     * Acts on the clip at voiceIndex and returns false without touching the player when there is
     * no such clip; for example, voiceInfos of size 2 with voiceIndex 2. playContinue true calls
     * resume and clears isPlaying on success. false prepares through prepareVoice, plays with the
     * shared playListener and sets isPlaying.
     */
    private boolean startPlayback(boolean playContinue) {
        if (PointReadAudioConfig.voiceInfos == null || PointReadAudioConfig.voiceIndex >= PointReadAudioConfig.voiceInfos.size()) {
            return false;
        }
        ParentPointReadVoiceInfo voiceInfo = PointReadAudioConfig.voiceInfos.get(PointReadAudioConfig.voiceIndex);
        String voicePath = getVoicePath(voiceInfo);
        if (playContinue) {
            boolean success = AudioPlayer.getInstance().resume(voicePath);
            if (success) {
                PointReadAudioConfig.isPlaying = false; //设置暂停标识
                return true;
            }
        } else {
            boolean suc = prepareVoice(voiceInfo);
            if (suc) {
                AudioPlayer.getInstance().play(voicePath, PointReadAudioConfig.playListener);
                PointReadAudioConfig.isPlaying = true; //设置播放标识
                return true;
            }
        }
        return false;
    }

    /**
     * A null path stops whatever the player is playing; a non-null path stops only that file.
     * isPlaying is cleared only when the player reports success, and the method returns false
     * otherwise.
     */
    private boolean stopPlayback(String path) {
        if (path == null) {
            boolean success = AudioPlayer.getInstance().stop();
            if (success) {
                PointReadAudioConfig.isPlaying = false;
                return true;
            }
        } else {
            boolean stopSuc = AudioPlayer.getInstance().stopFile(path);
            if (stopSuc) {
                PointReadAudioConfig.isPlaying = false;
                return true;
            }
        }
        return false;
    }

    /**
     * With a current clip, stops just that clip's file and returns the player's result. With no
     * current clip, stops the player and returns true regardless. getVoicePath(null) reads the
     * clip at voiceIndex, so it is called only inside the bounds check.
     */
    private boolean pausePlayback() {
        if (PointReadAudioConfig.voiceInfos != null && PointReadAudioConfig.voiceIndex < PointReadAudioConfig.voiceInfos.size()) {
            String voicePath = getVoicePath(null);
            boolean success = AudioPlayer.getInstance().stopFile(voicePath);
            if (success) {
                PointReadAudioConfig.isPlaying = false; //设置暂停标识
                return true;
            }
        } else {
            AudioPlayer.getInstance().stop();
            PointReadAudioConfig.isPlaying = false; //设置暂停标识
            return true;
        }
        return false;
    }

    /**
     * loading true shows only the loading text. false shows the stop, control and info views,
     * picks the control icon from isPlaying, reattaches the toggle intent and sets the titles.
     * Every call reposts the notification and calls startForeground.
     */
    private void updateNotification(boolean loading) {
        if (notification == null) {
            return;
        }
        if (loading) {
            notification.contentView.setViewVisibility(R.id.tv_notification_audio_loading, View.VISIBLE);
            notification.contentView.setViewVisibility(R.id.iv_notification_audio_stop, View.GONE);
            notification.contentView.setViewVisibility(R.id.iv_notification_audio_control, View.GONE);
            notification.contentView.setViewVisibility(R.id.ll_notification_audio_info_container, View.GONE);
        } else {
            notification.contentView.setViewVisibility(R.id.tv_notification_audio_loading, View.GONE);
            notification.contentView.setViewVisibility(R.id.iv_notification_audio_stop, View.VISIBLE);
            notification.contentView.setViewVisibility(R.id.iv_notification_audio_control, View.VISIBLE);
            notification.contentView.setViewVisibility(R.id.ll_notification_audio_info_container, View.VISIBLE);
            if (PointReadAudioConfig.isPlaying) {
                notification.contentView.setImageViewResource(R.id.iv_notification_audio_control,
                        R.drawable.ic_notification_audio_control_pause);
            } else {
                notification.contentView.setImageViewResource(R.id.iv_notification_audio_control,
                        R.drawable.ic_notification_audio_control_play);
            }
            // Request code 171720 with FLAG_UPDATE_CURRENT keeps one toggle PendingIntent whose
            // extras are replaced on each refresh rather than adding new ones.
            Intent togglePlayIntent = new Intent(this, PointReadAudioPlayService.class);
            togglePlayIntent.putExtra(EXTRA_OP_TYPE, OP_TOGGLE_PLAY);
            notification.contentView.setOnClickPendingIntent(R.id.iv_notification_audio_control,
                    PendingIntent.getService(this, 171720, togglePlayIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            String unitTitle = null;
            // The name comes from unitTitles at unitIndex. When unitIndex is outside that list,
            // the name text is cleared instead of indexing it.
            if (PointReadAudioConfig.unitIndex >= 0 && PointReadAudioConfig.unitIndex < PointReadAudioConfig.unitTitles.size()) {
                unitTitle = PointReadAudioConfig.unitTitles.get(PointReadAudioConfig.unitIndex);
                notification.contentView.setTextViewText(R.id.tv_notification_audio_name, unitTitle);
            } else {
                notification.contentView.setTextViewText(R.id.tv_notification_audio_name, null);
            }
            notification.contentView.setTextViewText(R.id.tv_notification_audio_info, PointReadAudioConfig.currentUnitTitle);
        }
        notificationManager.notify(NOTIFICATION_ID, notification);
        startForeground(NOTIFICATION_ID, notification);
    }

    private void stopNotification() {
        if (notification != null) {
            // Leaves the foreground and removes the notification. cancelAll clears every
            // notification this app posted, not only NOTIFICATION_ID. Nulling the field turns
            // later updateNotification calls into no-ops until showNotification runs again.
            stopForeground(true);
            notificationManager.cancelAll();
            notification = null;
        }
    }

    private void notifyAllComplete() {
        // Resetting repeatMode to 1 means a later completion no longer advances across points or
        // pages. isPlaying is cleared before the broadcast so receivers read the stopped state.
        PointReadAudioConfig.repeatMode = 1;
        PointReadAudioConfig.isPlaying = false;
        Intent nextIntent = new Intent(ACTION_BROADCAST);
        nextIntent.putExtra(EXTRA_PLAY_STATE, PointReadAudioConfig.PlayState.AllComplete);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(nextIntent);
    }

    private void notifyPointPosition() {
        Intent pointIntent = new Intent(ACTION_BROADCAST);
        // Broadcasts the position, then starts it. Mode 3 sends the real pointIndex and other
        // modes send 0, while selectPoint is always called with the current pageIndex and
        // pointIndex.
        pointIntent.putExtra(EXTRA_PLAY_STATE, PointReadAudioConfig.PlayState.CompleteUpdatePointPosition);
        pointIntent.putExtra(EXTRA_PAGE_INDEX, PointReadAudioConfig.pageIndex);
        if (PointReadAudioConfig.repeatMode == 3) {
            pointIntent.putExtra(EXTRA_POINT_INDEX, PointReadAudioConfig.pointIndex);
        } else {
            pointIntent.putExtra(EXTRA_POINT_INDEX, 0);
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(pointIntent);
        selectPoint(PointReadAudioConfig.pageIndex, PointReadAudioConfig.pointIndex);
    }

    private void startRepeatRead(int pointIndex) {
        // Compares the current unit, page and the given point against the end bound, unit first,
        // then page, then point. An earlier position makes the old end the start and itself the
        // end; a later one becomes the new start. Example: end at 0/2/1 and current 0/4/3 sets the
        // start to 0/4/3. The end bound stays the earlier position.
        if (PointReadAudioConfig.unitIndex < PointReadAudioConfig.repeatEndUnitIndex) {
            PointReadAudioConfig.repeatStartUnitIndex = PointReadAudioConfig.repeatEndUnitIndex;
            PointReadAudioConfig.repeatEndUnitIndex = PointReadAudioConfig.unitIndex;
            PointReadAudioConfig.repeatStartPageIndex = PointReadAudioConfig.repeatEndPageIndex;
            PointReadAudioConfig.repeatEndPageIndex = PointReadAudioConfig.pageIndex;
            PointReadAudioConfig.repeatStartPointIndex = PointReadAudioConfig.repeatEndPointIndex;
            PointReadAudioConfig.repeatEndPointIndex = pointIndex;
        } else if (PointReadAudioConfig.unitIndex > PointReadAudioConfig.repeatEndUnitIndex) {
            PointReadAudioConfig.repeatStartUnitIndex = PointReadAudioConfig.unitIndex;
            PointReadAudioConfig.repeatStartPageIndex = PointReadAudioConfig.pageIndex;
            PointReadAudioConfig.repeatStartPointIndex = pointIndex;
        } else {
            // Same unit as the end bound, so repeatStartUnitIndex takes it in every sub-case and
            // the comparison moves on to the page, then the point.
            PointReadAudioConfig.repeatStartUnitIndex = PointReadAudioConfig.unitIndex;
            if (PointReadAudioConfig.pageIndex < PointReadAudioConfig.repeatEndPageIndex) {
                PointReadAudioConfig.repeatStartPageIndex = PointReadAudioConfig.repeatEndPageIndex;
                PointReadAudioConfig.repeatEndPageIndex = PointReadAudioConfig.pageIndex;
                PointReadAudioConfig.repeatStartPointIndex = PointReadAudioConfig.repeatEndPointIndex;
                PointReadAudioConfig.repeatEndPointIndex = pointIndex;
            } else if (PointReadAudioConfig.pageIndex > PointReadAudioConfig.repeatEndPageIndex) {
                PointReadAudioConfig.repeatStartPageIndex = PointReadAudioConfig.pageIndex;
                PointReadAudioConfig.repeatStartPointIndex = pointIndex;
            } else {
                PointReadAudioConfig.repeatStartPageIndex = PointReadAudioConfig.pageIndex;
                if (pointIndex < PointReadAudioConfig.repeatEndPointIndex) {
                    PointReadAudioConfig.repeatStartPointIndex = PointReadAudioConfig.repeatEndPointIndex;
                    PointReadAudioConfig.repeatEndPointIndex = pointIndex;
                } else {
                    PointReadAudioConfig.repeatStartPointIndex = pointIndex;
                }
            }
        }
        // StartRepeatRead is announced before playback jumps, so receivers see the new bounds
        // before the position updates that follow.
        Intent startRepeatIntent = new Intent(ACTION_BROADCAST);
        startRepeatIntent.putExtra(EXTRA_PLAY_STATE, PointReadAudioConfig.PlayState.StartRepeatRead);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(startRepeatIntent);
        int unitOffset = PointReadAudioConfig.repeatEndUnitIndex - PointReadAudioConfig.unitIndex;
        int pageOffset = PointReadAudioConfig.repeatEndPageIndex - PointReadAudioConfig.pageIndex;
        // Jumps to the end bound. The same unit and page plays the point directly. The same unit
        // on another page announces that page first. Another unit reloads through advancePosition
        // with the end bound's page and point, with who set to 3.
        if (unitOffset == 0 && pageOffset == 0) {
        	PointReadAudioConfig.pageIndex = PointReadAudioConfig.repeatEndPageIndex;
            PointReadAudioConfig.pointIndex = PointReadAudioConfig.repeatEndPointIndex;
            notifyPointPosition();
        } else if (unitOffset == 0 && pageOffset != 0) {
        	PointReadAudioConfig.pageIndex = PointReadAudioConfig.repeatEndPageIndex;
            PointReadAudioConfig.pointIndex = PointReadAudioConfig.repeatEndPointIndex;
            Intent nextIntent = new Intent(ACTION_BROADCAST);
            nextIntent.putExtra(EXTRA_PLAY_STATE, PointReadAudioConfig.PlayState.CompleteUpdatePagePosition);
            nextIntent.putExtra(EXTRA_PAGE_INDEX, PointReadAudioConfig.pageIndex);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(nextIntent);
            notifyPointPosition();
        } else {
            advancePosition(unitOffset, PointReadAudioConfig.repeatEndPageIndex, PointReadAudioConfig.repeatEndPointIndex, 3);
        }
    }

    /**
     * Sets pageIndex even when the point is rejected. It then loads the block's clip list, joins
     * all the clips' text into voiceText, and plays the first clip. Returns false for an
     * out-of-range page or point, a block with no clips, or a failed prepare; in the last two
     * cases voiceInfos and voiceIndex have already been replaced.
     */
    private boolean selectPoint(int pageIndex, int pointIndex) {
    	PointReadAudioConfig.pageIndex = pageIndex;
        List<ParentPointReadPageDetailInfo> unitBookList = PointReadAudioConfig.unitResource.getPic_listen_list();
        if (PointReadAudioConfig.pageIndex < unitBookList.size() && PointReadAudioConfig.pageIndex >= 0) {
            ParentPointReadPageDetailInfo pageDetailInfo = unitBookList.get(PointReadAudioConfig.pageIndex);
            List<ParentPointReadBlockDataInfo> blockList = pageDetailInfo.getBlocks_data();
            if (pointIndex >= 0 && pointIndex < blockList.size()) {
                ParentPointReadBlockDataInfo blockInfo = blockList.get(pointIndex);
                PointReadAudioConfig.voiceInfos = blockInfo.getVoice_urls();
                PointReadAudioConfig.voiceIndex = 0;
                PointReadAudioConfig.voiceText = "";
                if (PointReadAudioConfig.voiceInfos != null && PointReadAudioConfig.voiceInfos.size() > 0) {
                    for (ParentPointReadVoiceInfo voice : PointReadAudioConfig.voiceInfos) {
                    	// Empty or null texts add nothing. Example: texts "a", null and "b" give
                    	// "ab".
                    	PointReadAudioConfig.voiceText = PointReadAudioConfig.voiceText.concat(StringUtils.isEmpty(voice.getCntext()) ? ""
                                : voice.getCntext());
                    }
                    boolean prepareSuc = prepareVoice(PointReadAudioConfig.voiceInfos.get(PointReadAudioConfig.voiceIndex));
                    if (prepareSuc) {
                        String voicePath = getVoicePath(null);
                        AudioPlayer.getInstance().play(voicePath, PointReadAudioConfig.playListener);
                        PointReadAudioConfig.isPlaying = true; //设置播放标识
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A null argument means the clip at voiceIndex, which must exist. In readMode 2 the listen URL
     * is returned unchanged. Otherwise a file with the clip's filename in the book's download
     * directory replaces the URL when it exists, and any exception during that lookup returns an
     * empty string.
     */
    public static String getVoicePath(ParentPointReadVoiceInfo voiceInfo) {
        String voicePath = "";
        String fileName = "";
        if (voiceInfo != null) {
            voicePath = voiceInfo.getListen_url();
            fileName = voiceInfo.getFilename();
        } else {
            voicePath = PointReadAudioConfig.voiceInfos.get(PointReadAudioConfig.voiceIndex).getListen_url();
            fileName = PointReadAudioConfig.voiceInfos.get(PointReadAudioConfig.voiceIndex).getFilename();
        }
        if (PointReadAudioConfig.readMode == 2) {
            return voicePath;
        }
        try {
            String zipVoicePath = DownloadManager.getInstance().getDownloadDir(ParentPointReadActivity.bookZipPath) + File.separator + fileName;
            File voiceFile = new File(zipVoicePath);
            if (voiceFile != null && voiceFile.exists()) {
                voicePath = voiceFile.getAbsolutePath();
            }
        } catch (Exception e) {
        	e.printStackTrace();
            voicePath = "";
        }
        return voicePath;
    }

    private boolean prepareVoice(ParentPointReadVoiceInfo voiceInfo) {
        // While homework is unfinished, this clip's sentence id is removed from the outstanding
        // task sentences. When none remain, the server is asked to clear them, and that request
        // repeats on each later clip until its success nulls the list.
        if (PointReadAudioConfig.taskSentenceList != null && !PointReadAudioConfig.homeworkFinished) {
            PointReadAudioConfig.taskSentenceList.remove(voiceInfo.sentence_id);
            if (PointReadAudioConfig.taskSentenceList.size() == 0) {
                clearTaskSentences();
            }
        }
        // Called for every prepared clip, but after the first successful send it returns at once
        // because hasRecorded is set.
        reportStudyRecord(false);
        String voicePath = getVoicePath(voiceInfo);
        boolean success = AudioPlayer.getInstance().prepare(voicePath);
        return success;
    }

    /**
     * Starts or resumes the chain at index. DownloadDataStart is stored before the first request
     * because onDownloadSuccess ignores callbacks in any other load state. Outside readMode 2, an
     * empty list skips straight to onAllDownloaded; this happens, for example, when every page
     * picture is already on disk.
     */
    private void downloadFrom(int index) {
        if (PointReadAudioConfig.readMode == 2) {
            Intent downloadIntent = new Intent(ACTION_BROADCAST);
            downloadIntent.putExtra(EXTRA_REQUEST_STATE, PointReadAudioConfig.LoadState.DownloadDataStart);
            PointReadAudioConfig.loadState = PointReadAudioConfig.LoadState.DownloadDataStart;
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(downloadIntent);
            // Index 0 is a fresh chain, so the retry budget resets. Resuming at a later index
            // keeps the retries already spent.
            if (index == 0) {
                retryCount = 0;
            }
            downloadIndex = index;
            DownloadManager.getInstance().download(this, downloadUrls.get(downloadIndex));
        } else {
            if (downloadUrls == null || downloadUrls.size() <= 0) {
                onAllDownloaded();
                return;
            }
            Intent downloadIntent = new Intent(ACTION_BROADCAST);
            downloadIntent.putExtra(EXTRA_REQUEST_STATE, PointReadAudioConfig.LoadState.DownloadDataStart);
            PointReadAudioConfig.loadState = PointReadAudioConfig.LoadState.DownloadDataStart;
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(downloadIntent);
            if (index == 0) {
                retryCount = 0;
            }
            downloadIndex = index;
            DownloadManager.getInstance().download(this, downloadUrls.get(downloadIndex));
        }
    }

    /**
     * readMode 2 queues every page picture (type 0) and every voice URL (type 1), each page's
     * picture before its clips. Example: two pages, each with a picture and three clips, give
     * types 0,1,1,1,0,1,1,1. readMode 1 queues only pictures not already in the book's download
     * directory. Other modes leave both lists empty.
     */
    private void buildDownloadList(List<ParentPointReadPageDetailInfo> unitBookList) {
        downloadUrls.clear();
        downloadTypes.clear();
        if (PointReadAudioConfig.readMode == 2) {
            for (ParentPointReadPageDetailInfo pageDetailInfo : unitBookList) {
                if (!StringUtils.isEmpty(pageDetailInfo.getPic_url())) {
                    downloadUrls.add(pageDetailInfo.getPic_url());
                    downloadTypes.add(0);
                }
                List<ParentPointReadBlockDataInfo> blockList = pageDetailInfo.getBlocks_data();
                if (blockList != null && blockList.size() > 0) {
                    for (ParentPointReadBlockDataInfo blockInfo : blockList) {
                        List<ParentPointReadVoiceInfo> voiceList = blockInfo.getVoice_urls();
                        if (voiceList != null && voiceList.size() > 0) {
                            for (ParentPointReadVoiceInfo voiceInfo : voiceList) {
                                if (!StringUtils.isEmpty(voiceInfo.getListen_url())) {
                                    downloadUrls.add(voiceInfo.getListen_url());
                                    downloadTypes.add(1);
                                }
                            }
                        }
                    }
                }
            }
        } else if (PointReadAudioConfig.readMode == 1) {
            for (ParentPointReadPageDetailInfo pageDetailInfo : unitBookList) {
                if (!StringUtils.isEmpty(pageDetailInfo.getPic_url())) {
                    String zipVoicePath = DownloadManager.getInstance().getDownloadDir(ParentPointReadActivity.bookZipPath) + File.separator
                            + pageDetailInfo.getPic_filename();
                    File voiceFile = new File(zipVoicePath);
                    if (voiceFile != null && voiceFile.exists()) {
                        continue;
                    }
                    downloadUrls.add(pageDetailInfo.getPic_url());
                    downloadTypes.add(0);
                }
            }
        }
    }

    @Override
    public void onDownloadSuccess(String path, DownloadResult result) {
        // Callbacks that arrive when no chain is active are dropped, for example after
        // DownloadDataFailed has been stored.
        if (PointReadAudioConfig.loadState != PointReadAudioConfig.LoadState.DownloadDataStart) {
            return;
        }
        int totalSize = downloadUrls.size();
        // The download fraction is scaled by 0.8 so downloads fill progress 0 to 80, leaving 80 to
        // 100 for transcoding.
        int progress = (int) (NumberUtils.percent(downloadIndex + 1, totalSize) * 0.8);
        Intent progressIntent = new Intent(ACTION_BROADCAST);
        progressIntent.putExtra(EXTRA_REQUEST_STATE, PointReadAudioConfig.LoadState.DownloadDataProgress);
        progressIntent.putExtra(EXTRA_DOWNLOAD_PROGRESS, progress);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(progressIntent);
        // Only voice clips (type 1) are kept for transcoding. Pictures count toward progress but
        // are not stored.
        if (downloadIndex >= 0 && downloadIndex < downloadTypes.size() && downloadTypes.get(downloadIndex) == 1) {
            downloadedFiles.put(path, result);
        }
        downloadIndex++;
        if (downloadIndex == totalSize) { // 下载完成
            // After the last URL, transcoding runs on an AsyncTask. Its instance initialiser
            // copies and clears downloadedFiles on the calling thread, so the background loop
            // works on its own map.
            new AsyncTask<Void, Integer, Void>() {

                private Map<String, DownloadResult> files = new HashMap<String, DownloadResult>();
                private int total = 0;

                {
                    total = downloadedFiles.size();
                    files.putAll(downloadedFiles);
                    downloadedFiles.clear();
                }

                @Override
                protected Void doInBackground(Void... params) {
                    int index = 0;
                    for (Map.Entry<String, DownloadResult> ent : files.entrySet()) {
                        index++;
                        publishProgress(index);
                        String url = ent.getKey();
                        if (url == null) {
                            continue;
                        }
                        DownloadResult result = ent.getValue();

                        File original = result.getFile();
                        if (!original.exists()) {
                            continue;
                        }
                        try {
                            File temp = new File(original.getParentFile(), original.getName() + ".trans");
                            boolean ret = TranscodeUtil.transcode(original.getAbsolutePath(), temp.getAbsolutePath(), false, 10.0f);
                            if (ret && temp.exists()) {
                                temp.renameTo(original);
                            }
                        } catch (Exception e) {
                            EventTracker.track("m_kwFidGWy", "point_read_translate_failed", "Exception", url, e.getMessage());
                        } catch (Error e) {
                            EventTracker.track("m_kwFidGWy", "point_read_translate_failed", "Error", url, e.getMessage());
                        }
                    }

                    return null;
                }

                @Override
                protected void onProgressUpdate(Integer... values) {

                    Intent progressIntent = new Intent(ACTION_BROADCAST);
                    progressIntent.putExtra(EXTRA_REQUEST_STATE, PointReadAudioConfig.LoadState.DownloadDataProgress);
                    // Maps transcoding onto 80 to 100. Example: entry 2 of 4 gives 80 + 20.0 * 2 /
                    // 4 = 90. With no voice files the loop never publishes, so total is never
                    // divided by zero.
                    int progress = (int) (80 + 20.0 * values[0] / total);
                    progressIntent.putExtra(EXTRA_DOWNLOAD_PROGRESS, progress);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(progressIntent);

                }

                @Override
                protected void onPostExecute(Void result) {

                    // Runs on the main thread after the loop, so onAllDownloaded always follows
                    // the last transcode.
                    onAllDownloaded();

                }

            }.execute();

        } else if (downloadIndex <= totalSize) { // 继续下载
            // The next URL is requested. downloadIndex is below totalSize here because the equal
            // case was handled above.
            DownloadManager.getInstance().download(this, downloadUrls.get(downloadIndex));
        }
    }

    /**
     * Marks the data ready and broadcasts DownloadDataSuccess. In repeat modes 2 and 3,
     * notifyPointPosition then starts playback at the current page and point; mode 1 starts
     * nothing. The notification leaves its loading view. In readMode 1 the unit is marked cached,
     * so a later handleLoadUnitResult skips the no-Wi-Fi toast.
     */
    public void onAllDownloaded() {
        PointReadAudioConfig.downloadDone = true;
        Intent completeIntent = new Intent(ACTION_BROADCAST);
        completeIntent.putExtra(EXTRA_REQUEST_STATE, PointReadAudioConfig.LoadState.DownloadDataSuccess);
        PointReadAudioConfig.loadState = PointReadAudioConfig.LoadState.DownloadDataSuccess;
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(completeIntent);
        if (PointReadAudioConfig.repeatMode == 2 || PointReadAudioConfig.repeatMode == 3) {
            notifyPointPosition();
        }
        updateNotification(false);
        if (PointReadAudioConfig.readMode == 1) {
            ResourceCacheManager.getInstance(1).markCached(PointReadAudioConfig.currentUnitId, true);
        }
    }

    @Override
    public void onDownloadError(String path, DownloadError error) {
        // Retries the same URL while retryCount is below MAX_RETRY_COUNT. After that, error codes
        // 2002 and 3006 set needRelogin and any other code clears it. DownloadDataFailed is stored
        // and broadcast, which also makes onDownloadSuccess ignore later callbacks until a new
        // chain starts.
        if (retryCount < MAX_RETRY_COUNT) {
            retryCount++;
            if (downloadIndex >= 0 && downloadIndex < downloadUrls.size()) {
                DownloadManager.getInstance().download(this, downloadUrls.get(downloadIndex));
            }
        } else {
            PointReadAudioConfig.needRelogin = false;
            switch (error.getCode()) {
            case 2002:
            case 3006:
                PointReadAudioConfig.needRelogin = true;
                break;
            default:
                break;
            }
            Intent errorIntent = new Intent(ACTION_BROADCAST);
            errorIntent.putExtra(EXTRA_REQUEST_STATE, PointReadAudioConfig.LoadState.DownloadDataFailed);
            PointReadAudioConfig.loadState = PointReadAudioConfig.LoadState.DownloadDataFailed;
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(errorIntent);
        }
    }

    @Override
    public void onDownloadProgress(int percent, String path) {

    }

    /**
     * readMode 2 result. A null response or an empty page list broadcasts LoadDataFailedNoContains
     * and stops. Otherwise it builds a unit resource from the detail, copies its title, purchase,
     * task-sentence and needPay fields, builds the list and starts downloading from index 0.
     */
    private void handleLoadResult(UnitDetailResponse data) {
        if (data == null || data.detail == null || data.detail.pic_listen_list == null || data.detail.pic_listen_list.size() == 0) {
            Intent errorIntent = new Intent(ACTION_BROADCAST);
            errorIntent.putExtra(EXTRA_REQUEST_STATE, PointReadAudioConfig.LoadState.LoadDataFailedNoContains);
            PointReadAudioConfig.loadState = PointReadAudioConfig.LoadState.LoadDataFailedNoContains;
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(errorIntent);
            return;
        }
        Intent completeIntent = new Intent(ACTION_BROADCAST);
        completeIntent.putExtra(EXTRA_REQUEST_STATE, PointReadAudioConfig.LoadState.LoadDataSuccess);
        PointReadAudioConfig.loadState = PointReadAudioConfig.LoadState.LoadDataSuccess;
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(completeIntent);
        PointReadAudioConfig.unitResource = new ParentPointReadUnitResourceInfo();
        PointReadAudioConfig.unitResource.unit_id = PointReadAudioConfig.currentUnitId;
        PointReadAudioConfig.unitResource.unit_cname = data.detail.title;
        PointReadAudioConfig.unitResource.unit_ename = data.detail.title;
        PointReadAudioConfig.unitResource.total_index = data.detail.getTotal_index();
        PointReadAudioConfig.unitResource.pic_listen_list = data.detail.pic_listen_list;
        PointReadAudioConfig.unitDetail = null;
        PointReadAudioConfig.pageCount = data.detail.getTotal_index();
        PointReadAudioConfig.currentUnitTitle = data.detail.title;
        // Each successful load appends the title, so unitTitles gains one entry per load.
        PointReadAudioConfig.unitTitles.add(data.detail.title);
        PointReadAudioConfig.purchaseUrl = data.detail.purchase_url;
        PointReadAudioConfig.purchaseText = data.detail.purchase_text;
        PointReadAudioConfig.taskSentenceList = data.detail.task_sentence_list;
        PointReadAudioConfig.needPay = data.detail.need_pay;
        // isCached is false on this path, so the toast below depends only on the connection and
        // the user setting.
        isCached = false;

        buildDownloadList(PointReadAudioConfig.unitResource.getPic_listen_list());

        // The toast shows when the device is not on Wi-Fi, the unit is not cached, and
        // wifi_tip_enable (default true) is on. The download starts either way.
        boolean wifiTip = PreferenceHelper.getBoolean("shared_preferences_set", "wifi_tip_enable", true);
        if (!NetworkUtil.isWifiConnected(getApplicationContext()) && !isCached && wifiTip) {
            ErrorToastDialog.make(getString(R.string.no_wifi_toast)).show();
        }

        downloadFrom(0);
    }

    /**
     * Result for modes other than readMode 2, from the network or from the cached copy. It takes
     * the unit resource and detail directly from the response and reads the cached flag before
     * building the download list.
     */
    private void handleLoadUnitResult(UnitInfoResponse response) {
        if (response == null || response.getUnit() == null || response.getUnit().getPic_listen_list() == null
                || response.getUnit().getPic_listen_list().size() == 0) {
            Intent errorIntent = new Intent(ACTION_BROADCAST);
            errorIntent.putExtra(EXTRA_REQUEST_STATE, PointReadAudioConfig.LoadState.LoadDataFailedNoContains);
            PointReadAudioConfig.loadState = PointReadAudioConfig.LoadState.LoadDataFailedNoContains;
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(errorIntent);
            return;
        }
        Intent completeIntent = new Intent(ACTION_BROADCAST);
        completeIntent.putExtra(EXTRA_REQUEST_STATE, PointReadAudioConfig.LoadState.LoadDataSuccess);
        PointReadAudioConfig.loadState = PointReadAudioConfig.LoadState.LoadDataSuccess;
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(completeIntent);
        PointReadAudioConfig.unitResource = response.getUnit();
        PointReadAudioConfig.unitDetail = response.detail;
        PointReadAudioConfig.pageCount = PointReadAudioConfig.unitResource.getTotal_index();
        // A cached unit skips the no-Wi-Fi toast. readMode 1 builds its list only from pictures
        // missing on disk, so a cached unit usually downloads nothing.
        isCached = ResourceCacheManager.getInstance(1).isCached(PointReadAudioConfig.currentUnitId);

        buildDownloadList(PointReadAudioConfig.unitResource.getPic_listen_list());

        boolean wifiTip = PreferenceHelper.getBoolean("shared_preferences_set", "wifi_tip_enable", true);
        if (!NetworkUtil.isWifiConnected(getApplicationContext()) && !isCached && wifiTip) {
            ErrorToastDialog.make(getString(R.string.no_wifi_toast)).show();
        }

        downloadFrom(0);
    }

    /**
     * Broadcasts LoadDataStart, resets isCached and sends one request. Its callback continues into
     * handleLoadResult or handleLoadUnitResult. The notification switches to its loading view
     * right after the send, before any result arrives.
     */
    private void loadData() {
        Intent parentIntent = new Intent(ACTION_BROADCAST);
        parentIntent.putExtra(EXTRA_REQUEST_STATE, PointReadAudioConfig.LoadState.LoadDataStart);
        PointReadAudioConfig.loadState = PointReadAudioConfig.LoadState.LoadDataStart;
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(parentIntent);
        isCached = false;

        if (PointReadAudioConfig.readMode == 2) { // 在线课本
            RequestSender.send(new UnitRequest(PointReadAudioConfig.homeworkId), new RequestCallback() {
                @Override
                public void onSuccess(ApiResponse response) {
                    UnitDetailResponse data = (UnitDetailResponse) response;
                    handleLoadResult(data);
                }

                @Override
                public void onError(int errorCode, String message) {
                    // readMode 2 consults no cache, so a failed request ends the load until
                    // another load starts through reloadData, OP_LOAD or a unit switch.
                    Intent parentResultIntent = new Intent(ACTION_BROADCAST);
                    parentResultIntent.putExtra(EXTRA_REQUEST_STATE, PointReadAudioConfig.LoadState.LoadDataFailed);
                    PointReadAudioConfig.loadState = PointReadAudioConfig.LoadState.LoadDataFailed;
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(parentResultIntent);
                    if (!StringUtils.isEmpty(message)) {
                        ErrorToastDialog.make(message).show();
                    }

                }
            });
        } else { // 老师发布课文
            RequestSender.send(new BookUnitRequest(PointReadAudioConfig.bookId, PointReadAudioConfig.currentUnitId),
                    new RequestCallback() {

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            // On failure, the last saved response for this unit is used when one
                            // exists, so a unit loaded before can still open offline.
                            UnitInfoResponse data = ResourceCacheManager.getInstance(1).get(
                                    PointReadAudioConfig.currentUnitId);
                            if (data == null) {
                                Intent teacherIntent = new Intent(ACTION_BROADCAST);
                                teacherIntent.putExtra(EXTRA_REQUEST_STATE, PointReadAudioConfig.LoadState.LoadDataFailed);
                                PointReadAudioConfig.loadState = PointReadAudioConfig.LoadState.LoadDataFailed;
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(teacherIntent);
                                if (!StringUtils.isEmpty(errorMessage)) {
                                    ErrorToastDialog.make(errorMessage).show();
                                }
                            } else {
                                handleLoadUnitResult(data);
                            }
                        }

                        @Override
                        public void onSuccess(ApiResponse apiResponse) {
                            UnitInfoResponse data = (UnitInfoResponse) apiResponse;
                            handleLoadUnitResult(data);
                            // Saves the response after handling it. The cached flag is written
                            // back with isCached as handleLoadUnitResult left it, so it is kept
                            // rather than set; onAllDownloaded marks it true in readMode 1.
                            ResourceCacheManager.getInstance(1).save(PointReadAudioConfig.currentUnitId,
                                    data.getData());
                            ResourceCacheManager.getInstance(1).markCached(
                                    PointReadAudioConfig.currentUnitId, isCached);
                        }
                    });
        }
        updateNotification(true);
    }

    /**
     * Moves unitOffset units from unitIndex and reloads. If the target unit's tag is "pay",
     * NeedPay is broadcast and nothing changes. Example: unitIndex 2, offset 1 and five unitIds
     * load unitIds entry 3 at the given page and point. currentUnitId changes only when the new
     * index falls inside unitIds.
     */
    private void advancePosition(int unitOffset, int pageIndex, int pointIndex, int who) {
        if (PointReadAudioConfig.unitIndex + unitOffset >= 0 && PointReadAudioConfig.unitIndex + unitOffset < PointReadAudioConfig.unitTags.size()) {
            String unitTag = PointReadAudioConfig.unitTags.get(PointReadAudioConfig.unitIndex + unitOffset);
            if ("pay".equals(unitTag)) {
                Intent payIntent = new Intent(ACTION_BROADCAST);
                payIntent.putExtra(EXTRA_PLAY_STATE, PointReadAudioConfig.PlayState.NeedPay);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(payIntent);
                return;
            }
        }
        // who is only stored here. The rest of this method does not read it.
        PointReadAudioConfig.shouldCheckUnfinished = who;
        PointReadAudioConfig.unitIndex += unitOffset;
        if (PointReadAudioConfig.unitIndex < PointReadAudioConfig.unitIds.size() && PointReadAudioConfig.unitIndex >= 0) {
            PointReadAudioConfig.currentUnitId = PointReadAudioConfig.unitIds.get(PointReadAudioConfig.unitIndex);
        }
        PointReadAudioConfig.pageIndex = pageIndex;
        // pageCount stays 0 until a load result sets it from the unit's total_index. voiceIndex 0
        // makes the first clip current for the point that plays after the load.
        PointReadAudioConfig.previousPageIndex = -1;
        PointReadAudioConfig.pageCount = 0;
        PointReadAudioConfig.pointIndex = pointIndex;
        PointReadAudioConfig.voiceIndex = 0;
        loadData();
    }

    /**
     * Tells the server the task sentences are done. The local list is nulled only when the
     * response has an empty message and code -1. Errors are ignored, so the list stays and the
     * next prepareVoice with an empty list calls this again.
     */
    private void clearTaskSentences() {
        TaskSentenceRequest clearSentenceRequest = new TaskSentenceRequest(String.valueOf(PointReadAudioConfig.studentId),
                PointReadAudioConfig.homeworkId);
        RequestSender.send(clearSentenceRequest, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (apiResponse != null) {
                    TaskSentenceResponse response = (TaskSentenceResponse) apiResponse;
                    if (StringUtils.isEmpty(response.getMessage()) && response.getCode() == -1) {
                        PointReadAudioConfig.taskSentenceList = null;
                    }
                }
            }

            @Override
            public void onError(int errorCode, String message) {

            }
        });
    }

    /**
     * reportHistory false sends a new record once per service instance; true resends the stored
     * failures. If TimeUtils says the stored timer has expired, the timer restarts and the counter
     * and error list are zeroed first. A null or empty unit id sends nothing, and with
     * reportHistory true so does an empty stored list.
     */
    private void reportStudyRecord(final boolean reportHistory) {
        if (hasRecorded) {
            return;
        }
        long timer = PreferenceHelper.getLong("shared_preferences_self_study",
                SP_KEY_TIMER + String.valueOf(PointReadAudioConfig.studentId), 0L);
        if (TimeUtils.isExpired(timer)) {
            PreferenceHelper.putLong("shared_preferences_self_study",
                    SP_KEY_TIMER + String.valueOf(PointReadAudioConfig.studentId), System.currentTimeMillis());
            PreferenceHelper.putInt("shared_preferences_self_study", SP_KEY_COUNTER + String.valueOf(PointReadAudioConfig.studentId),
                    0);
            PreferenceHelper.putString("shared_preferences_self_study",
                    SP_KEY_HISTORY_ERROR_LIST + String.valueOf(PointReadAudioConfig.studentId), "");
        }
        final String studentId = String.valueOf(PointReadAudioConfig.studentId);
        final String unitId = PointReadAudioConfig.currentUnitId;
        String errorList = "";
        // The timer check above has already run, so an empty unit id can still reset the counter
        // and error list.
        if (unitId == null || "".equals(unitId)) {
            return;
        }
        if (reportHistory) {
            errorList = PreferenceHelper.getString("shared_preferences_self_study",
                    SP_KEY_HISTORY_ERROR_LIST + String.valueOf(PointReadAudioConfig.studentId), "");
            if (errorList.equals("")) {
                return;
            }
        }
        RequestSender.send(new StudyRecordRequest("PICLISTEN_ENGLISH", studentId, unitId, errorList),
                new RequestCallback() {
                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        if (apiResponse != null) {
                            SaveRecordResponse response = (SaveRecordResponse) apiResponse;
                            // Success means an empty message and code -1. A history resend then
                            // clears the stored list. A normal send sets hasRecorded and adds one
                            // to the counter.
                            if (StringUtils.isEmpty(response.getMessage()) && response.getCode() == -1) {
                                if (reportHistory) {
                                    PreferenceHelper.putString("shared_preferences_self_study",
                                            SP_KEY_HISTORY_ERROR_LIST + String.valueOf(PointReadAudioConfig.studentId), "");
                                } else {
                                    hasRecorded = true;
                                    int counter = PreferenceHelper.getInt("shared_preferences_self_study",
                                            SP_KEY_COUNTER + String.valueOf(PointReadAudioConfig.studentId), 0);
                                    PreferenceHelper.putInt("shared_preferences_self_study",
                                            SP_KEY_COUNTER + String.valueOf(PointReadAudioConfig.studentId), counter + 1);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if (!reportHistory) {
                            String currErrorList = PreferenceHelper.getString("shared_preferences_self_study", SP_KEY_HISTORY_ERROR_LIST
                                    + String.valueOf(PointReadAudioConfig.studentId), "");
                            // A failed normal send appends its entry. Splitting "" yields one
                            // empty element, so an empty list counts as 1. Appends stop once 19
                            // elements exist, which caps the list at 19 entries. History resends
                            // never append.
                            String[] errorArray = currErrorList.trim().split(";");
                            if (errorArray == null || errorArray.length < 19) {
                                PreferenceHelper.putString(
                                        "shared_preferences_self_study",
                                        SP_KEY_HISTORY_ERROR_LIST + String.valueOf(PointReadAudioConfig.studentId),
                                        String.format("%s%s,%s,%d;", currErrorList, studentId, unitId, System.currentTimeMillis()));
                            }
                        }
                    }
                });
    }

    /**
     * Builds the notification once, and only in repeat modes 2 and 3. Its body opens
     * ParentPointReadActivity and its stop button sends OP_STOP to this service. It shows the
     * loading view unless downloads have already succeeded, and updateNotification posts it and
     * puts the service in the foreground.
     */
    private void showNotification() {
        if (notification == null) {
            if (PointReadAudioConfig.repeatMode == 2 || PointReadAudioConfig.repeatMode == 3) {
                notification = new Notification();
                notification.flags = Notification.FLAG_NO_CLEAR;
                notification.icon = R.drawable.student_icon;
                notification.contentView = new RemoteViews(getPackageName(),
                        R.layout.service_audio_play_notification_remote);
                notification.contentIntent = PendingIntent.getActivity(this, REQUEST_CODE_ACTIVITY, new Intent(this,
                        ParentPointReadActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
                Intent closeIntent = new Intent(this, PointReadAudioPlayService.class);
                closeIntent.putExtra(EXTRA_OP_TYPE, OP_STOP);
                // FLAG_ONE_SHOT lets the stop PendingIntent be sent only once. The toggle intent
                // uses a different request code, so the two do not replace each other.
                notification.contentView.setOnClickPendingIntent(R.id.iv_notification_audio_stop,
                        PendingIntent.getService(this, 171719, closeIntent, PendingIntent.FLAG_ONE_SHOT));
                if (PointReadAudioConfig.loadState == PointReadAudioConfig.LoadState.DownloadDataSuccess) {
                    updateNotification(false);
                } else {
                    updateNotification(true);
                }
            }
        }
    }
}
