/*
 * Builds one recited-audio file from several recorded clips plus a background track, previews the
 * result, and returns the uploaded file's URL to the calling web page. loadParams reads a JSON
 * "params" extra and checks which clips have no local PCM file. Missing clips are downloaded and
 * converted one at a time before all clips are joined, while the background file downloads in
 * parallel. The volatile flags pcmReady and mp3Ready hold back preview playback until both the
 * joined PCM and the background file exist. The merge button then converts, mixes, encodes to MP3,
 * uploads to OSS and reports back. After any failure the button instead reports an empty result
 * and closes the screen.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.bean.JsCustomEventMessage;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.takeimage.UploadFileCloudManager;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.RecordAudioUrlListBean;
import com.Vellavio.mobile.homework.primary.util.AudioTranscoder;
import com.Vellavio.mobile.homework.primary.util.FileSizeUtils;
import com.Vellavio.mobile.homework.primary.util.FileUtil;
import com.Vellavio.mobile.homework.primary.view.AncientPoetryAudioPlayer;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.google.gson.reflect.TypeToken;
import com.sybelio.aliupload.CommonAliUploadNewManager;
import com.sybelio.download.CacheManager;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.mix.library.video.CommonAudioCodecMp3ToPcm;
import com.sybelio.mix.library.video.CommonAudioCodecPcmMixer;
import com.sybelio.mix.library.video.ComposeAudioMixInterface;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 音频合成类
 */
public class AudioMergeActivity extends MyBaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private ImageView backImg;
    private TextView titleTv;
    private SeekBar pcmSeekBar;
    private SeekBar mp3SeekBar;
    private TextView mergeButton;
    private Dialog loadingDialog;
    private AncientPoetryAudioPlayer audioPlayer;
    private List<RecordAudioUrlListBean> recordAudioUrlList;
    /**
     * Shared prefix for every intermediate file in cacheDirectory; fixed names such as pcm_join
     * and result.mp3 are deleted or overwritten on each run.
     */
    private final String filePrefix = "poetry_recite_";
    /**
     * Set by mergeRecordAudios; used both as the preview's PCM source and as the main track when
     * mixing.
     */
    private String pcmJoinPath;
    /**
     * Stays null until the background download completes; convertAndMix and the preview read it.
     */
    private String mp3DownLoadPath;
    private File cacheDirectory;
    private String backgroundAudioUrl = "";
    /**
     * Default; loadParams overwrites it with optString, which gives an empty string when the key
     * is absent.
     */
    private String bucketName = "homework";//oss桶名
    private String rootPath = "student/homework/customize/";//上传的路径
    private CustomErrorInfoView errorInfoView;
    /**
     * Positions in recordAudioUrlList whose localUrl file does not exist, rebuilt by checkPcmFiles
     * and walked by currentIndex during downloads.
     */
    private List<Integer> pendingIndexes;
    /**
     * Starts at zero in the constructor and is advanced after each clip's download and conversion
     * succeed.
     */
    private int currentIndex;
    private String extraText = "";
    /**
     * True until any download, merge, mix, encode or upload failure. Once false, the merge button
     * sends an empty result instead of mixing.
     */
    private boolean mergeEnabled = true;
    private static final int DEFAULT_FLAG = 1;
    /**
     * Volatile because the two flags are written from download and transcoder callbacks and read
     * in tryStartPlayback, so each thread must see the other's writes.
     */
    private volatile boolean pcmReady = false;
    private volatile boolean mp3Ready = false;


    public AudioMergeActivity() {
        // The cache directory is resolved before onCreate, so every helper below can build file
        // paths from it.
        cacheDirectory = CacheManager.getInstance().getCacheDirectory();
        currentIndex = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because findViewById searches it.
        setContentView(R.layout.activity_merged_audio_layout);

        bindViews();
        setListeners();

        // Runs after listeners are attached, so the error view's retry click already works if
        // loading fails.
        loadParams();
    }

    private void bindViews() {
        loadingDialog = PrimaryDialogFactory.createLoadingDialog(this, "");
        backImg = findViewById(R.id.backImg);
        titleTv = findViewById(R.id.titleTv);
        audioPlayer = findViewById(R.id.audioView);
        pcmSeekBar = findViewById(R.id.seek_bar1);
        mp3SeekBar = findViewById(R.id.seek_bar2);
        mergeButton = findViewById(R.id.mergedBtn);
        errorInfoView = findViewById(R.id.primary_error_info_layout);
    }

    private void setListeners() {
        backImg.setOnClickListener(this);
        mergeButton.setOnClickListener(this);
        pcmSeekBar.setOnSeekBarChangeListener(this);
        mp3SeekBar.setOnSeekBarChangeListener(this);
        // Retry shows the loading state again and re-reads the same intent extra from scratch.
        errorInfoView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorInfoView.setVisibility(View.VISIBLE);
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                loadParams();
            }
        });
    }

    /**
     * 加载录音参数
     *
     * backgroundAudioUrl 录音背景音地址
     * bucketName         OSS文件上传的bucketName
     * rootPath           OSS文件上传的rootPath
     * recordAudioUrlList 需要合成的音频集合数组
     */
    private void loadParams() {
        errorInfoView.setVisibility(View.VISIBLE);
        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        String params = getIntent().getStringExtra("params");
        Log.e("cloud", "===params===" + params);
        // With no params the screen stays in the error state and recordAudioUrlList stays unset,
        // so nothing further runs.
        if (Utils.isStringEmpty(params)) {
            errorInfoView.setVisibility(View.VISIBLE);
            errorInfoView.setErrorInfoText("");
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            //录音背景音地址
            backgroundAudioUrl = jsonObject.optString("backgroundAudioUrl");
            Log.i("cloud", "===mBackgroundAudioUrl===" + backgroundAudioUrl);
            bucketName = jsonObject.optString("bucketName");
            Log.i("cloud", "===bucketName===" + bucketName);
            rootPath = jsonObject.optString("rootPath");
            Log.i("cloud", "===rootPath===" + rootPath);
            JSONArray recordAudioArray = jsonObject.optJSONArray("recordAudioUrlList");
            // Gson turns the array's JSON text into beans, each holding a serverUrl to download
            // from and a localUrl to a PCM file.
            recordAudioUrlList = GsonUtils.getGsson().fromJson(recordAudioArray.toString(),
                    new TypeToken<List<RecordAudioUrlListBean>>() {
                    }.getType());
            Log.i("cloud", "===mRecordAudioUrlList===" + recordAudioUrlList.size());
        } catch (JSONException e) {
            Log.i("cloud", "===JSONException===" + e.toString());
            e.printStackTrace();
        }
        //校验录音文件的合法性
        boolean verifyRecord = checkPcmFiles();
        Log.i("cloud", "===verifyPcm===" + verifyRecord);
        if (verifyRecord) {
            //录音文件校验成功，开始合成pcm文件
            mergeRecordAudios(recordAudioUrlList);
            //开始下载背景音频文件
            downloadBackgroundAudio(backgroundAudioUrl);
        } else {
            //录音文件校验失败，开始下载录音文件
            downloadRecordAudios();
        }
    }

    /**
     * 开始下载录音文件
     */
    public void downloadRecordAudios() {
        // Handles one pending clip per call. The next call comes from the conversion success
        // callback, so clips download strictly one after another. For example, with pendingIndexes
        // [1, 3], item 1 is fetched first, then currentIndex becomes 1 and item 3 is fetched, then
        // the merge starts.
        String serverUrl = recordAudioUrlList.get(pendingIndexes.get(currentIndex)).serverUrl;
        Log.i("cloud", "=downLoadServerUrl开始=" + serverUrl);
        // An empty serverUrl stops the chain and switches to the failure state.
        if (!Utils.isStringEmpty(serverUrl)) {
            CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {
                @Override
                public void onResourcesCompleted(String uniqueID, CompletedResource resource) {
                    String dowPath = resource.getCompleteFile().getAbsolutePath();
                    try {
                        //下载的文件copy到外部缓存文件夹
                        String dowNamePath = System.currentTimeMillis() + "down_load_server_url";
                        File dowFile = new File(getExternalCacheDir().getPath(), dowNamePath);
                        new File(dowPath).renameTo(dowFile);
                        String downLoadServerUrl = dowFile.getAbsolutePath();
                        //创建指定的mp3路径
                        String mp3ToPcm = filePrefix + System.currentTimeMillis() + "mp3_to_pcm";
                        File mp3ToPcmFile = new File(cacheDirectory, mp3ToPcm);
                        Log.i("cloud", "=downLoadServerUrl下载成功=" + downLoadServerUrl);
                        convertMp3ToPcm(downLoadServerUrl, mp3ToPcmFile.getAbsolutePath(), new CommonAudioCodecMp3ToPcm.OnCompleteListener() {
                            @Override
                            public void composeSuccess() {
                                // Moved to the UI thread because it touches views and the shared
                                // currentIndex and pendingIndexes.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("cloud", "=downLoadServerUrl转换成功=" + mp3ToPcmFile.getAbsolutePath());
                                        // Storing the PCM path as localUrl makes mergeRecordAudios
                                        // read the converted file, and it lets a later
                                        // checkPcmFiles treat the clip as present.
                                        recordAudioUrlList.get(pendingIndexes.get(currentIndex)).localUrl = mp3ToPcmFile.getAbsolutePath();
                                        currentIndex++;
                                        // If more pending clips remain, the chain continues.
                                        // Otherwise all clips are local, and joining and the
                                        // background download begin.
                                        if (pendingIndexes.size() > currentIndex) {
                                            //还有未合成完的录音文件，继续下载
                                            downloadRecordAudios();
                                        } else {
                                            Log.i("cloud", "=downLoadServerUrl全部成功=" + mp3ToPcmFile.getAbsolutePath());
                                            //下载完成 去合成pcm文件
                                            mergeRecordAudios(recordAudioUrlList);
                                            //开始下载背景音频文件
                                            downloadBackgroundAudio(backgroundAudioUrl);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void composeFail(String error) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Failure state: merging is disabled and the button text
                                        // is cleared. The error overlay is hidden and set to
                                        // SUCCESS so the screen itself stays visible, and a toast
                                        // reports the download failure.
                                        mergeEnabled = false;
                                        mergeButton.setText("");
                                        errorInfoView.setVisibility(View.GONE);
                                        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                                        errorInfoView.setErrorInfoText("音频下载失败");
                                        YQZYToast.getCustomToast("音频下载失败").show();
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                        // Same failure state when moving the file or starting conversion throws.
                        mergeEnabled = false;
                        mergeButton.setText("");
                        errorInfoView.setVisibility(View.GONE);
                        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                        errorInfoView.setErrorInfoText("音频下载失败");
                        YQZYToast.getCustomToast("音频下载失败").show();
                    }
                }

                @Override
                public void onProgress(int i, String s) {

                }

                @Override
                public void onResourcesError(String s, StatusMessage statusMessage) {
                    // Same failure state when the download itself reports an error.
                    mergeEnabled = false;
                    mergeButton.setText("");
                    errorInfoView.setVisibility(View.GONE);
                    errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                    errorInfoView.setErrorInfoText("音频下载失败");
                    YQZYToast.getCustomToast("音频下载失败").show();
                }
            }, serverUrl);
        } else {
            // Same failure state, with a message that the download link is empty.
            mergeEnabled = false;
            mergeButton.setText("");
            errorInfoView.setVisibility(View.GONE);
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            errorInfoView.setErrorInfoText("音频下载链接为空");
            YQZYToast.getCustomToast("音频下载链接为空").show();
        }
    }

    /**
     * 检查pcm文件是否下载成功
     */
    public boolean checkPcmFiles() {
        // A fresh list on each call, so a retry does not keep stale positions.
        pendingIndexes = new ArrayList<>();
        for (RecordAudioUrlListBean item : recordAudioUrlList) {
            boolean isExist = FileUtil.isFileExists(item.localUrl);
            if (!isExist) {
                Log.i("cloud", "===fileIsExists===" + item.localUrl);
                // Records the clip's position through indexOf, so downloadRecordAudios can write
                // localUrl back into the same bean.
                pendingIndexes.add(recordAudioUrlList.indexOf(item));
            }
        }
        // True only when every clip's file exists. An empty clip list also yields true and goes
        // straight to merging.
        return pendingIndexes == null || pendingIndexes.size() <= 0;
    }

    @Override
    protected void onPause() {
        // Stops both the PCM preview and any other playing audio whenever the screen leaves the
        // foreground.
        AudioPlayManager.getInstance().stopPcm();
        AudioPlayManager.getInstance().stopAllAudio();
        super.onPause();
    }

    /**
     * 合并数据文件
     */
    public void mergeRecordAudios(List<RecordAudioUrlListBean> recordAudioList) {
        //创建数据
        List<String> listPath = new ArrayList<>();
        // Paths are passed to mergeFiles in the same order as the clip list.
        for (RecordAudioUrlListBean item : recordAudioList) {
            listPath.add(item.localUrl);
        }
        //创建合成后的文件夹
        pcmJoinPath = cacheDirectory.getAbsolutePath() + File.separator + filePrefix + "pcm_join";
        //如果join文件存在，删除这个文件
        if (FileUtil.isFileExists(pcmJoinPath)) {
            FileUtil.deleteFile(pcmJoinPath);
        }
        AudioTranscoder.getInstance().mergeFiles(listPath, pcmJoinPath, new AudioTranscoder.AudioCallback() {
            @Override
            public void onSuccess(String outputPath, String message) {
                // Whichever of the joined PCM and the background download finishes second makes
                // tryStartPlayback start the preview.
                pcmReady = true;
                tryStartPlayback();
            }

            @Override
            public void onError(String error) {
                // The join failure uses the same failure state as a download error, shown on the
                // UI thread.
                pcmReady = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mergeEnabled = false;
                        mergeButton.setText("");
                        errorInfoView.setVisibility(View.GONE);
                        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                        errorInfoView.setErrorInfoText("音频下载失败");
                        YQZYToast.getCustomToast("音频下载失败").show();
                    }
                });
            }
        });
    }

    /**
     * 下载背景音频
     */
    public void downloadBackgroundAudio(String downloadUrl) {
        // With an empty URL only a toast appears. mp3Ready stays false, so the preview never
        // starts.
        if (Utils.isStringEmpty(downloadUrl)) {
            YQZYToast.getCustomToast("下载链接不能为空").show();
            return;
        }
        CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {
            @Override
            public void onResourcesCompleted(String uniqueID, CompletedResource resource) {
                mp3DownLoadPath = resource.getCompleteFile().getAbsolutePath();
                // new Handler() binds to the looper of the thread running this callback. mp3Ready
                // is set one second after the download completes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mp3Ready = true;
                        tryStartPlayback();
                    }
                },1000);
            }

            @Override
            public void onResourcesError(String uniqueID, StatusMessage errorMessage) {
                // Background download failure: the flag is cleared and the same failure state is
                // shown.
                mp3Ready = false;
                mergeEnabled = false;
                mergeButton.setText("");
                errorInfoView.setVisibility(View.GONE);
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                errorInfoView.setErrorInfoText("音频下载失败");
                YQZYToast.getCustomToast("音频下载失败").show();
            }

            @Override
            public void onProgress(int i, String s) {

            }
        }, downloadUrl);
    }

    /**
     * Synchronized so both callbacks read the two flags one at a time. Playback is posted to the
     * UI thread because callers may be on other threads.
     */
    public synchronized void tryStartPlayback() {
        Log.i("cloud", "initTwoAudio===" + pcmReady + "===" + mp3Ready);
        if (pcmReady && mp3Ready) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    errorInfoView.setVisibility(View.GONE);
                    errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                    Log.i("cloud", "=pcmJoinPath=" + pcmJoinPath + "     =mp3DownLoadPath=" + mp3DownLoadPath);
                    // Both sources must be set before playPcm2 starts the combined preview.
                    audioPlayer.setAudioSource(pcmJoinPath, mp3DownLoadPath);
                    audioPlayer.playPcm2();
                }
            });
        }
    }

    /**
     * 上传文件至OSS
     *
     * @param filePath
     */
    public void uploadMergedAudio(String filePath, int duration) {
        // Uploads to the bucket and root path taken from params, or to the field defaults if
        // loadParams never assigned them.
        UploadFileCloudManager.uploadFileToOSS(bucketName, rootPath,
                new File(filePath), new CommonAliUploadNewManager.AliCallbackListener() {
                    @Override
                    public void requestSuccess(String fileName, String url) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // loadingDialog is created in bindViews, so this branch runs once
                                // views are bound. Success hands the URL and duration back, and
                                // notifyPoetryResult then finishes the screen.
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    YQZYToast.getCustomToast("上传音频成功..").show();
                                    notifyPoetryResult(url, duration);
                                }
                            }
                        });
                    }

                    @Override
                    public void requestError(int errorCode, String des) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    // After an upload failure mergeEnabled is false, so the next
                                    // button press returns an empty result instead of retrying.
                                    mergeEnabled = false;
                                    mergeButton.setText("");
                                    YQZYToast.getCustomToast("上传音频失败").show();
                                }
                            }
                        });
                    }

                    @Override
                    public void requestOnProgress(int percent) {
                    }
                });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backImg) {
            StudentStatisticsManager.onEventInfo("", "");
            onBackPressed();
        } else if (id == R.id.mergedBtn) {
            // The full pipeline runs while mergeEnabled is true. Otherwise an empty URL with
            // duration 0 is reported and the screen closes.
            if (mergeEnabled) {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                // A fixed name for the background track's PCM, reused on every merge.
                File mp3ToPcmFile = new File(cacheDirectory, filePrefix + "mp3_to_pcm");
                // 将 mp3 转成 pcm，然后再混音
                convertAndMix(mp3DownLoadPath, mp3ToPcmFile.getPath());
                String s1 = "50%";
                String s2 = "50%";
                if (pcmSeekBar != null && mp3SeekBar != null) {
                    // Progress divided by 100 gives a fraction, and "%" is appended to it. For
                    // example, progress 75 becomes 0.75 and is logged as "0.75%".
                    float s3 = (float) (pcmSeekBar.getProgress() / 100.0);
                    float s4 = (float) (mp3SeekBar.getProgress() / 100.0);
                    s1 = s3 + "%";
                    s2 = s4 + "%";
                }
                StudentStatisticsManager.onEventInfo("", "", s1, s2);
            } else {
                notifyPoetryResult("", 0);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Volume changes apply to the preview immediately. Progress is divided by 100, so 40 sets
        // a volume of 0.4.
        if (seekBar == pcmSeekBar) {
            StudentStatisticsManager.onEventInfo("", "");
            audioPlayer.setPcmVolume((float) (progress / 100.0));
        } else if (seekBar == mp3SeekBar) {
            StudentStatisticsManager.onEventInfo("", "");
            audioPlayer.setMp3Volume((float) (progress / 100.0));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * 将mp3 转成 pcm
     *
     * @param mp3DownLoadPath
     * @param mp3ToPcmPath
     */
    public void convertMp3ToPcm(String mp3DownLoadPath, String mp3ToPcmPath, CommonAudioCodecMp3ToPcm.OnCompleteListener listener) {
        //如果文件存在，删除这个文件
        if (FileUtil.isFileExists(mp3ToPcmPath)) {
            // Removes earlier output so the converter writes a fresh file.
            FileUtil.deleteFile(mp3ToPcmPath);
        }
        // All four calls go to one shared converter instance, in this order: paths, listener,
        // prapare, startAsync.
        CommonAudioCodecMp3ToPcm.getInstance().setIOFilePath(mp3DownLoadPath, mp3ToPcmPath);
        // Forwards the converter's result to the caller's listener.
        CommonAudioCodecMp3ToPcm.getInstance().setOnCompleteListener(new CommonAudioCodecMp3ToPcm.OnCompleteListener() {
            @Override
            public void composeSuccess() {
                listener.composeSuccess();
            }

            @Override
            public void composeFail(String error) {
                listener.composeFail(error);
            }
        });
        CommonAudioCodecMp3ToPcm.getInstance().prapare();
        CommonAudioCodecMp3ToPcm.getInstance().startAsync();
    }

    public void convertAndMix(String mp3DownLoadPath, String mp3ToPcmPath) {

        convertMp3ToPcm(mp3DownLoadPath, mp3ToPcmPath, new CommonAudioCodecMp3ToPcm.OnCompleteListener() {
            @Override
            public void composeSuccess() {
                // The shared converter is released before mixing starts.
                CommonAudioCodecMp3ToPcm.getInstance().release();
                // Only the ratio of these two sizes is used, so the unit does not matter.
                double pcmJoinTime = FileSizeUtils.getFileSizeInUnit(mp3ToPcmPath, 1);
                double pcmJoinTime2 = FileSizeUtils.getFileSizeInUnit(pcmJoinPath, 1);

                List<Integer> audioOffSetsMs = new ArrayList<>();
                List<Integer> initDataTimeMs = new ArrayList<>();
                //背景音频的播放时长
                int time = AudioPlayManager.getInstance().getAudioPlayDuration(backgroundAudioUrl);
                List<String> path = new ArrayList<>();
                int re = 1;
                // The background is repeated enough times to cover the joined recording. For
                // example, a joined size of 10 against a background size of 4 gives ceil(2.5) = 3
                // copies, and with time = 30000 the offsets are 0, 30000 and 60000, each 30000
                // long.
                if (pcmJoinTime < pcmJoinTime2) {
                    re = (int) Math.ceil(pcmJoinTime2 / pcmJoinTime);
                }
                for (int i = 0; i < re; i++) {
                    path.add(mp3ToPcmPath);
                    audioOffSetsMs.add(time * i);
                    initDataTimeMs.add(time);
                }
                // Offsets and lengths must be set on the shared mixer before setAudioFilePath and
                // composeMixAudio.
                CommonAudioCodecPcmMixer.getInstance().setAudioOffSetsMs(audioOffSetsMs);
                CommonAudioCodecPcmMixer.getInstance().setInitDataTimeMs(initDataTimeMs);
                //合成的时候重新获取进度条的比例
                float pcmPercentage = (float) (pcmSeekBar.getProgress() / 100.0);
                float backgroundPercentage = (float) (mp3SeekBar.getProgress() / 100.0);
                //混合pcm音轨
                CommonAudioCodecPcmMixer.getInstance().setAuidoParamInfo(pcmPercentage, backgroundPercentage);
                File mixAudioPath = new File(cacheDirectory, filePrefix + "all_merged_pcm");
                CommonAudioCodecPcmMixer.getInstance().setAudioInChannel(1);
                // The joined recording is the main input, the repeated background copies are the
                // second input, and the mixed PCM goes to all_merged_pcm.
                CommonAudioCodecPcmMixer.getInstance().setAudioFilePath(pcmJoinPath, path, mixAudioPath.getAbsolutePath());
                CommonAudioCodecPcmMixer.getInstance().composeMixAudio(false, new ComposeAudioMixInterface() {
                    @Override
                    public void composeFail(String error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    mergeEnabled = false;
                                    mergeButton.setText("");
                                    YQZYToast.getCustomToast("合成失败，请重试...").show();
                                }
                            }
                        });
                    }

                    /**
                     * 合成进度回调
                     *
                     * @param progress 进度
                     */
                    @Override
                    public void updateComposeProgress(int progress) {
                    }

                    /**
                     * 合成完成回调
                     */
                    @Override
                    public void composeSuccess() {
                        // The mixed PCM is encoded to a fixed result.mp3 path, which is
                        // overwritten on each merge.
                        File mMixAudioPath2 = new File(cacheDirectory, filePrefix + "result.mp3");
                        encodePcmToMp3(mixAudioPath.getAbsolutePath(), mMixAudioPath2.getAbsolutePath());
                    }

                });
            }

            @Override
            public void composeFail(String error) {
                // Conversion failure disables merging, so the next button press returns an empty
                // result.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            mergeEnabled = false;
                            mergeButton.setText("");
                            YQZYToast.getCustomToast("合成失败，请重试...").show();
                        }
                    }
                });
            }
        });
    }

    public void encodePcmToMp3(String inPcmPath, String mp3ToPcmPath) {
        // The transcoder's handler is initialized before encodeToMp3 is called.
        AudioTranscoder.getInstance().initHandler();
        AudioTranscoder.getInstance().encodeToMp3(inPcmPath, mp3ToPcmPath, new AudioTranscoder.AudioCallback() {
            @Override
            public void onSuccess(String outputPath, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            // Even after a success callback, a missing output file is treated as a
                            // failed merge.
                            if (!FileUtil.isFileExists(mp3ToPcmPath)) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    mergeEnabled = false;
                                    mergeButton.setText("");
                                    YQZYToast.getCustomToast("合成失败，请重试...").show();
                                }
                                return;
                            }
                            YQZYToast.getCustomToast("").show();
                            //合成文件的播放时长
                            int audioDuration = AudioPlayManager.getInstance().getPcmDuration(inPcmPath, 4);
                            //上传文件
                            uploadMergedAudio(outputPath, audioDuration);
                        }
                    }
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            mergeEnabled = false;
                            mergeButton.setText("");
                            YQZYToast.getCustomToast("合成失败，请重试...").show();
                        }
                    }
                });
            }
        });
    }

    /**
     * 将录音文件状态反馈给h5
     *
     * @param mp3DownLoadUrl
     */
    public void notifyPoetryResult(String mp3DownLoadUrl, int audioDurations) {
        // The payload is {"url": ..., "duration": ...}. An empty url with duration 0 signals that
        // no merged audio was produced.
        JSONObject poetryRecitalCallBack = new JSONObject();
        try {
            poetryRecitalCallBack.put("url", mp3DownLoadUrl);
            poetryRecitalCallBack.put("duration", audioDurations);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is the only argument of the "poetryRecitalCallBack" trigger event, which
        // is sent through EventCenterManager before the screen closes.
        JsCustomEventMessage eventMessage = JsCustomEventMessage.buildTriggerEvent("poetryRecitalCallBack", new Object[]{poetryRecitalCallBack.toString()});
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(55012, eventMessage));
        // Skips finish if the screen is already closing.
        if (!isFinishing()) {
            finish();
        }
    }

}
