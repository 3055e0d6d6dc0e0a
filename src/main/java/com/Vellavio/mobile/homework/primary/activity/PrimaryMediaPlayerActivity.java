/*
 * Video player screen built on StudentMediaPlayerActivity. onCreate turns a JSON "params" extra
 * into the parent's intent extras before super.onCreate, then reads the submit settings and wires
 * up the download button. A tap shows a loading dialog and, after 300 ms, starts downloading the
 * first video URL through CommonDownVideoManager. The download listener saves the cached file to
 * the media store with MediaUtil, and shows toasts or closes the dialog on the UI thread. onResume
 * and onPause switch eye protection, and when needSubmit is set, onPause submits the play duration
 * merged into submitParams.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.Vellavio.mobile.homework.library.audio.StudentMediaPlayerActivity;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.manager.EyeProtectManager;
import com.Vellavio.mobile.homework.primary.selfstudy.api.SelfStudyApiManager;
import com.Vellavio.mobile.homework.primary.util.CommonDownVideoManager;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.sybelio.download.CacheResource;
import com.sybelio.utils.MediaUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PrimaryMediaPlayerActivity extends StudentMediaPlayerActivity {

    CommonDownVideoManager downVideoManager;

    private Dialog progressDialog;

    String submitPath = "", submitParams = "";
    /**
     * Boxed Boolean, but it is always set from getBooleanExtra with a false default, so it is
     * never null after onCreate.
     */
    Boolean needSubmit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            String params = getIntent().getStringExtra("params");
            // The params are mapped only when they are non-empty and contain urlList; otherwise
            // the intent's existing extras are used unchanged. Missing keys fall back to:
            // draggable true, save progress true, full screen true, orientation 0, mask true,
            // replay true.
            if (!Utils.isStringEmpty(params)) {
                JSONObject paramsObj = new JSONObject(params);
                if (!Utils.isStringEmpty(paramsObj.optString("urlList"))) {
                    String title = paramsObj.optString("title");
                    boolean isDraggable = paramsObj.optBoolean("isDraggable", true);
                    String unDraggableToast = paramsObj.optString("unDraggableToast", "");
                    boolean isSavePlayProgress = paramsObj.optBoolean("isSavePlayProgress", true);
                    boolean isFullScreen = paramsObj.optBoolean("isFullScreen",true);
                    getIntent().putExtra(KEY_SHOW_FULL_SCREEN,isFullScreen);
                    getIntent().putExtra(KEY_PLAY_NAME, title);
                    getIntent().putExtra(KEY_PLAT_SEEK_BAR, isDraggable);
                    getIntent().putExtra(KEY_PLAY_URL, paramsObj.optString("urlList"));
                    // Only the value 1 enables multi-part playback; 0, any other number or a
                    // missing key gives false.
                    getIntent().putExtra(KEY_MULTIPLE_PART, paramsObj.optInt("multiplePartVideo") == 1);
                    getIntent().putExtra(KEY_PLAY_TRACK_ID, "");
                    getIntent().putExtra(KEY_PLAY_SAVE_PROGRESS, isSavePlayProgress);
                    getIntent().putExtra(KEY_PLAY_ORIENTATION, paramsObj.optInt("orientation", 0));
                    getIntent().putExtra(KEY_UNDRAGGABLE_TOAST, unDraggableToast);
                    getIntent().putExtra(KEY_SHOW_MASK, paramsObj.optBoolean("showMask", true));
                    getIntent().putExtra(KEY_NEED_REPLAY, paramsObj.optBoolean("needReplay", true));
                }
            }
        } catch (Exception e) {
            // A malformed params string is logged, and the player starts with whatever extras the
            // intent already has.
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);

        // Read after super.onCreate. needSubmit defaults to false, so onPause sends nothing unless
        // the caller asks for it.
        submitPath = getIntent().getStringExtra("submitPath");
        needSubmit = getIntent().getBooleanExtra("needSubmit",false);
        submitParams = getIntent().getStringExtra("submitParams");

        // Created once with empty text; shown by the download button and dismissed by every result
        // path of the listener.
        progressDialog = PrimaryDialogFactory.createLoadingDialog(this, "");

        downVideoManager = new CommonDownVideoManager();
        downVideoManager.init(this, null, new CommonDownVideoManager.VideoDownloadListener() {
            @Override
            public void onResult(boolean isSuccessful, String resourceUrl, String absolutePath) {
                // Results that arrive after the activity starts finishing are dropped. Every later
                // toast and dismiss goes through runOnUiThread, so it runs on the UI thread
                // whichever thread delivers the callback.
                if (isFinishing()) {
                    return;
                }
                if (isSuccessful) {
                    // The file is found through CacheResource by resourceUrl; the absolutePath
                    // argument is not used.
                    String path = CacheResource.getInstance().getCacheFile(resourceUrl).getAbsolutePath();

                    try {
                        File file = new File(path);
                        // Saves the file as MP4 media; a false return is handled like a failed
                        // download, with a retry toast and the dialog closed.
                        boolean copySuccess = MediaUtil.save(getApplicationContext(), file, "", MediaUtil.TYPE_MP4);
                        if (!copySuccess) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    YQZYToast.getCustomToast("视频下载失败，请重新下载~").show();
                                }
                            });
                            if (progressDialog != null && progressDialog.isShowing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            // Records a successful download together with the parent's
                            // needDownloadPage value; on success only the dialog is closed and no
                            // toast is shown here.
                            StudentStatisticsManager.onEventInfo("", "custom_downloadvideo_click", "success", "", "" + needDownloadPage);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                YQZYToast.getCustomToast("视频下载失败，请重新下载~").show();
                            }
                        });
                        if (progressDialog != null && progressDialog.isShowing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                }
                            });
                        }
                        e.printStackTrace();
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            YQZYToast.getCustomToast("视频下载失败，请重新下载~").show();
                        }
                    });
                    if (progressDialog != null && progressDialog.isShowing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                    }
                }
            }

            @Override
            public void onCompleted(String url, String error) {
                StudentStatisticsManager.onEventInfo("", "custom_downloadvideo_click", "fail", error, "" + needDownloadPage);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YQZYToast.getCustomToast("视频下载失败，请重新下载~").show();
                    }
                });
                if (progressDialog != null && progressDialog.isShowing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onProgress2(int currentLen, String absolutePath) {

            }
        });

        // mDownVideo and mVideoList come from the parent player.
        mDownVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
                // The Handler is bound to the main looper because onClick runs there. After 300 ms
                // only the first entry of mVideoList is downloaded; a JSONException from
                // mVideoList.get is logged.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            String downloadUrl = (String) mVideoList.get(0);
                            // The download is skipped when the URL is empty or the activity is
                            // finishing.
                            if (downVideoManager != null && !Utils.isStringEmpty(downloadUrl) && !isFinishing()) {
                                downVideoManager.startDownload(downloadUrl);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, 300);
            }
        });
    }

    @Override
    protected void onDestroy() {
        EyeProtectManager.setEnabled(true);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Eye protection stays off while the video is visible; onDestroy switches it back on.
        EyeProtectManager.setEnabled(false);
        EyeProtectManager.onResumed();
        super.onResume();
    }

    @Override
    protected void onPause() {
        EyeProtectManager.onPaused();
        try {
            // The "duration" key takes the parent's playTotalTime and overwrites any duration
            // already in submitParams. Any failure, such as submitParams not being valid JSON, is
            // logged and the pause goes on.
            if (needSubmit) {
                JSONObject params = new JSONObject(submitParams);
                params.put("duration", playTotalTime);
                SelfStudyApiManager.INSTANCE.submitPlayerMediaData(submitPath, params.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Copies oldFile to newFile in 1024-byte chunks until read returns -1 at end of file. It then
     * closes the dialog, shows a toast and asks the media scanner to index newFile. The streams
     * are closed in finally whether or not the copy succeeded.
     */
    public void copyFile(File oldFile, File newFile) {
        FileInputStream in = null;
        FileOutputStream out = null;

        try {
            int bytesize = 0;
            byte[] buffer = new byte[1024];
            in = new FileInputStream(oldFile);
            out = new FileOutputStream(newFile);
            while ((bytesize = in.read(buffer)) > 0) {
                out.write(buffer, 0, bytesize);
            }

            if (progressDialog != null && progressDialog.isShowing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    YQZYToast.getCustomToast("").show();
                }
            });

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(newFile);
            intent.setData(uri);
            sendBroadcast(intent);
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    YQZYToast.getCustomToast("").show();
                }
            });
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
