/*
 * Runs the camera preview for QR scanning and decides what to do with each decoded text. The
 * camera is opened from either onResume or surfaceCreated, whichever comes last, and the
 * hasSurface flag records which case applies. While the camera is open a CaptureActivityHandler
 * exists, and onPause or stopScanning tears it down and closes the driver. A decode comes back
 * through handleDecode, which resets the inactivity timer, beeps and vibrates, then checks the
 * text and network. Text that starts with one of a fixed list of URL prefixes opens OtoActiivty,
 * and any other text is shown in a confirmation dialog.
 */
package com.Vellavio.mobile.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.Vellavio.mobile.homework.AppConfig;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.activity.my.OtoActiivty;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.DialogUtil;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.Vellavio.mobile.zxing.camera.CameraManager;
import com.Vellavio.mobile.zxing.decoding.CaptureActivityHandler;
import com.Vellavio.mobile.zxing.decoding.InactivityTimer;
import com.Vellavio.mobile.zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.sybelio.network.NetworkUtil;
import com.sybelio.utils.DisplayUtil;
import com.sybelio.widget.dialog.CustomDialog;

import java.io.IOException;
import java.util.Vector;

/**
 * 启动相机活动，并开始扫描。对二维码图象进行解析。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * Vibration length in milliseconds, passed to Vibrator.vibrate in playBeepAndVibrate.
     */
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Volume scale from 0 to 1, applied to both the left and right channels of the beep player.
     */
    private static final float BEEP_VOLUME = 0.10f;
    CustomDialog dialog;
    /**
     * Set only while the camera is open: openCamera creates it, and onPause and stopScanning null
     * it, so getHandler can return null.
     */
    private CaptureActivityHandler handler;

    /**
     * True from surfaceCreated until surfaceDestroyed; onResume reads it to decide whether it must
     * open the camera itself.
     */
    private boolean hasSurface;
    /**
     * Both fields are reset to null on each resume and passed as they are to each new
     * CaptureActivityHandler.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer beepPlayer;
    /**
     * Recomputed on every resume from the ringer mode, so a silent or vibrate-only phone gets no
     * beep.
     */
    private boolean playBeep;
    private boolean vibrate;
    private ViewfinderView viewfinderView;
    private CommonHeaderView headerView;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.capture);

        initHeaderView();
        // Must run before the first onResume, which calls inactivityTimer and depends on
        // CameraManager having been initialised here.
        initManagers();
        StatisticsManager.onEvent("main", "button_qr_code");
    }

    private void initManagers() {
        // hasSurface标志用来指示onResume()和surfcaeCreated()的调用顺序不同所以要作相应的处理。
        hasSurface = false;
        // 初始化 CameraManager
        CameraManager.init(this);
        // inactivityTimer 超时相关类
        inactivityTimer = new InactivityTimer(this);
    }

    private void initHeaderView() {
        headerView = (CommonHeaderView) findViewById(R.id.user_info_header_title);
        headerView.setImageVisibility(0, 8);
        headerView.setLeftImage(R.drawable.back_login_tran);
        headerView.setCenterText("");
        headerView.setCenterImage(R.drawable.sacn_title);
        headerView.setOnHeaderClickListener(new HeaderClickListener(this));
        headerView.setHeaderBackground(android.R.color.transparent);
        headerView.setTransparentMode(true);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // activity在paused时但不会stopped,因此surface仍旧存在；
            // surfaceCreated()不会调用，因此在这里初始化camera
            openCamera(surfaceHolder);
        } else {
            // 重置callback,等待surfaceCreated()来初始化camera
            surfaceHolder.addCallback(this);
            // This surface type is needed for camera preview on older Android versions; newer
            // versions ignore it and set the type automatically.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        decodeFormats = null;
        characterSet = null;

        // 非正常铃声模式时不播放提示音
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Builds the player only once; if beeps are off at this resume, an existing player is kept
        // but playBeep stops it from playing.
        initBeepSound();
        vibrate = true;
        // 更新超时相关
        inactivityTimer.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped before the driver closes, and nulling it lets openCamera build a
        // fresh one on the next resume.
        if (handler != null) {
            handler.stop();
            handler = null;
        }
        inactivityTimer.onPause();
        // Releases the camera while paused so that other apps can use it.
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // The timer is shut down for good here; only onDestroy does this, while onPause only
        // pauses it.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * 处理解码结果
     */
    public void handleDecode(Result obj, Bitmap barcode) {
        // Counts the decode as activity, so the inactivity timeout starts again.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String result = obj.getText();
        // An empty decode closes the scanner at once with a failure toast.
        if (DisplayUtil.isEmpty(result)) {
            Toast.makeText(this, "扫描失败!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        
        // Both branches below go on to load the text as a URL, so without a network the scanner
        // simply closes.
        if (!NetworkUtil.isNetworkAvailable()) {
            Toast.makeText(this, "网络异常，请检查设置后重试！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (hasHostPrefix(result, "http://dwz.cn") || hasHostPrefix(result, "http://url.cn") || hasHostPrefix(result, "http://t.cn")
                || hasHostPrefix(result, "http://163.am") || hasHostPrefix(result, AppConfig.WEB_HOST_URL)
                || hasHostPrefix(result, AppConfig.BASE_HOST_URL)) {
            Intent intent = new Intent(this, OtoActiivty.class);
            intent.putExtra("load_url", result);
            startActivity(intent);
            finish();
        } else {
            showUrlDialog(result);
        }

    }

    /**
     * Returns true only if url starts with prefix and the prefix ends at a boundary; a null prefix
     * (an unset AppConfig value) gives false, and url must be non-null.
     */
    private static boolean hasHostPrefix(String url, String prefix) {
        if (prefix == null || !url.startsWith(prefix)) {
            return false;
        }
        // A prefix that already ends in "/" is its own boundary, and an exact match counts as
        // well.
        if (prefix.endsWith("/") || url.length() == prefix.length()) {
            return true;
        }
        return "/?#".indexOf(url.charAt(prefix.length())) >= 0;
    }

    /**
     * Does the same teardown as onPause but keeps the activity open, so the URL dialog can sit
     * over a stopped preview.
     */
    public void stopScanning() {
        if (handler != null) {
            handler.stop();
            handler = null;
        }
        inactivityTimer.onPause();
        CameraManager.get().closeDriver();
    }

    /**
     * 弹出框
     */
    private void showUrlDialog(String url) {
        // Stops the preview first, so no further decodes arrive while the dialog is showing.
        stopScanning();
        dialog = DialogUtil.createDialog(
                this,
                getString(R.string.sacnn_url_no_relate) + "\n" + url,
                "",
                new OpenUrlListener(this,url), new DialogCancelListener(this), false, "打开链接");
        dialog.show();
    }

    /**
     * 重启解析
     */
    void restartPreview() {
        // Reopens the camera on the current preview holder, so the surface must still exist; if it
        // does not, openDriver fails and the handler stays null.
        viewfinderView.setVisibility(View.VISIBLE);
        openCamera(((SurfaceView) findViewById(R.id.preview_view)).getHolder());
        inactivityTimer.onResume();
    }

    /**
     * An IOException returns silently and a RuntimeException (which the camera throws when access
     * is refused or the camera is busy) shows a permission toast; either way the handler stays
     * null and no decoding runs.
     */
    private void openCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            ToastUtil.makeText(R.string.please_open_camera_permission, 1000, true).show();
            return;
        }
        // The null check keeps a second open call, for example surfaceCreated after onResume, from
        // making a second handler.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against repeated surfaceCreated calls opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume register this callback again and wait for a
        // new surface.
        hasSurface = false;
    }

    /**
     * Returns the viewfinder view.
     */
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns the handler for the barcode scanner.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Clears the result bitmap of the viewfinder.
     */
    public void drawViewfinder() {
        viewfinderView.clearResultBitmap();
    }

    /**
     * Creates the beep MediaPlayer in advance.
     */
    private void initBeepSound() {
        // Builds the player only once, and only when beeps are allowed.
        if (playBeep && beepPlayer == null) {
            // Volume keys then adjust the music stream, which is the stream the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor can be closed once setDataSource has read from it.
                file.close();
                beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                beepPlayer.prepare();
            } catch (IOException e) {
                // After a failure the player stays null, so playBeepAndVibrate plays no sound.
                beepPlayer = null;
            }
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds after each play so that the next start() plays the beep from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    private void playBeepAndVibrate() {
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        // vibrate is set to true on every resume, so each decode vibrates.
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

}
