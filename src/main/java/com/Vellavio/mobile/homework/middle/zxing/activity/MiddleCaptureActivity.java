/*
 * Runs a camera scan screen and handles the text of each decoded code. Once the preview surface
 * exists, the camera driver is opened and a CaptureHandler is created; handleDecode then receives
 * each Result. handleDecode beeps and vibrates, then takes one of two paths: it opens a matching
 * short-link or school-app URL in the in-app web view and finishes, or it stops scanning and asks
 * before handing the text to an outside viewer. hasSurface, handler and the static CameraManager
 * are shared state. onPause and stopScanning tear down the handler and the driver, and onResume,
 * surfaceCreated and resumeScanning reopen them through initCamera.
 */
package com.Vellavio.mobile.homework.middle.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.Vellavio.mobile.homework.library.camera.CameraManager;
import com.Vellavio.mobile.homework.library.view.MessageToast;
import com.Vellavio.mobile.homework.middle.ApiConfig;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.MiddleCommonWebViewActivity;
import com.Vellavio.mobile.homework.middle.view.CommonDialogs;
import com.Vellavio.mobile.homework.middle.view.ConfirmDialog;
import com.Vellavio.mobile.homework.middle.zxing.decoding.CaptureHandler;
import com.Vellavio.mobile.homework.middle.zxing.decoding.InactivityTimer;
import com.Vellavio.mobile.homework.middle.zxing.view.MiddleViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.sybelio.library.dialog.DialogHelper;
import com.sybelio.network.NetworkUtil;
import com.sybelio.utils.StringUtils;

import java.io.IOException;
import java.util.Vector;

/**
 * Scan screen: opens the camera and handles the decoded code.
 * 
 * 扫一扫界面
 */
public class MiddleCaptureActivity extends Activity implements SurfaceHolder.Callback {

	/** Volume of the beep played after a successful scan. */
	private static final float BEEP_VOLUME = 0.10f;

	/** The duration of the vibration when a qcode is scanned. */
	private static final long VIBRATE_DURATION = 200L;

	/** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.middle_capture);

		initViews();

		// Views are bound first, and CameraManager.init runs here so the static manager exists
		// before onResume or surfaceCreated calls initCamera.
		initCaptureState();
	}

	/**
	 * 初始化扫描相关的参数
	 */
	private void initCaptureState() {
		// hasSurface starts false, so the first onResume registers the surface callback instead of
		// opening the camera on a surface that does not exist yet.
		hasSurface = false;
		CameraManager.init(this);

		inactivityTimer = new InactivityTimer(this);
	}

	private void initViews() {
		// The viewfinder must be found here, because clearViewfinder, getViewfinderView and
		// resumeScanning all use this field.
		viewfinderView = (MiddleViewfinderView) findViewById(R.id.middle_viewfinder_view);

		findViewById(R.id.middle_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Created by initCamera only after the driver opens. onPause and stopScanning set it back to
	 * null so the next initCamera builds a fresh one, which means getHandler can return null.
	 */
	private CaptureHandler handler;
	private MiddleViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed. It decides in onResume whether to open the
	 * camera at once or wait for the callback.
	 */
	private boolean hasSurface;
	/**
	 * Both are reset to null on every resume and passed as they are to each new CaptureHandler.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	/**
	 * Built once by initBeepSound and then reused. It stays null if the beep resource fails to
	 * load, which silences the beep.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * playBeep is recomputed on each resume from the ringer mode. vibrate is set true on each
	 * resume and is never cleared in this class.
	 */
	private boolean playBeep;
	private boolean vibrate;
	/**
	 * Kept as a field so the two button listeners, created before the assignment, can dismiss the
	 * same dialog they belong to.
	 */
	private ConfirmDialog dialog;

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.middle_preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			// Push-buffer type is needed for camera preview on older platform versions; newer ones
			// set it automatically and ignore this call.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate-only ringer modes both turn the beep off; only RINGER_MODE_NORMAL
		// keeps it on.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// Must run after playBeep is set, since the player is only created when playBeep is true.
		initBeepSound();
		vibrate = true;

		inactivityTimer.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dropping the handler matters because initCamera only builds a handler when none exists,
		// so the next resume gets a new one.
		if (handler != null) {
			handler.quit();
			handler = null;
		}
		inactivityTimer.onPause();
		// The driver is closed on every pause so the camera is released while the screen is
		// hidden; onResume reopens it.
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		// The timer is shut down only here, because onPause merely pauses it and onResume restarts
		// it.
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Feedback comes first, so the user hears and feels the scan even when the result is then
	 * rejected. Empty text, or no network, shows a toast and closes the screen.
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		String rawResult = result.getText();
		if (StringUtils.isEmpty(rawResult)) {
			Toast.makeText(this, "扫描失败!", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			if (!NetworkUtil.isNetworkAvailable()) {
				Toast.makeText(this, "网络异常，请检查设置后重试！", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			// Only the prefix checks see the lowercased text. The school-app check and the
			// launched URL use rawResult, so the opened address keeps its original case.
			String lowerResult = rawResult.toLowerCase();
			if (hasUrlPrefix(lowerResult, "http://dwz.cn")
				|| hasUrlPrefix(lowerResult, "http://dwz.cn".replace("http", "https"))
				|| hasUrlPrefix(lowerResult, "http://url.cn")
				|| hasUrlPrefix(lowerResult, "http://url.cn".replace("http", "https"))
				|| hasUrlPrefix(lowerResult, "http://t.cn")
				|| hasUrlPrefix(lowerResult, "http://t.cn".replace("http", "https"))
				|| hasUrlPrefix(lowerResult, "http://163.am")
				|| hasUrlPrefix(lowerResult, "http://163.am".replace("http", "https"))
				|| hasUrlPrefix(lowerResult, ApiConfig.URL_SHORT_ADS_SOHU_DOMAIN)
				|| hasUrlPrefix(lowerResult, ApiConfig.URL_SHORT_ADS_SOHU_DOMAIN.replace("http", "https"))
				|| hasUrlPrefix(lowerResult, ApiConfig.URL_SHORT_ADS_QQ_DOMAIN)
				|| hasUrlPrefix(lowerResult, ApiConfig.URL_SHORT_ADS_QQ_DOMAIN.replace("http", "https"))
				|| isSchoolAppUrl(rawResult)) {
				Intent intent = new Intent(this, MiddleCommonWebViewActivity.class);
				// The web view reads these two extras. finish removes the scanner, so leaving the
				// web view does not return to it.
				intent.putExtra("load_url", rawResult);
				intent.putExtra("key_is_o2o", true);
				startActivity(intent);
				finish();
			} else {
				// Any other text, including text that is not a URL at all, goes to the confirm
				// dialog.
				showOpenLinkDialog(rawResult);
			}

		}
	}

	private static boolean hasUrlPrefix(String url, String prefix) {
		if (url.indexOf('\\') >= 0 || !url.startsWith(prefix)) {
			return false;
		}
		if (url.length() == prefix.length() || prefix.endsWith("/")) {
			return true;
		}
		char next = url.charAt(prefix.length());
		return next == '/' || next == '?' || next == '#' || next == ':';
	}

	private static boolean isSchoolAppUrl(String url) {
		if (url.indexOf('\\') >= 0) {
			return false;
		}
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		if (scheme == null || host == null) {
			return false;
		}
		scheme = scheme.toLowerCase();
		if (!"http".equals(scheme) && !"https".equals(scheme)) {
			return false;
		}
		return host.toLowerCase().endsWith(".schoolapp.example");
	}

	/**
	 * Same teardown as onPause, used while the confirm dialog is up; resumeScanning undoes it.
	 */
	public void stopScanning() {
		if (handler != null) {
			handler.quit();
			handler = null;
		}
		inactivityTimer.onPause();
		CameraManager.get().closeDriver();
	}

	private void showOpenLinkDialog(final String url) {
		// Camera and handler are shut down before the dialog shows, so the preview stays stopped
		// until a button is pressed.
		stopScanning();

		// The message is the no-relation string followed by the URL on a new line; the title
		// argument is empty.
		dialog = CommonDialogs.createConfirmDialog(MiddleCaptureActivity.this, getString(R.string.middle_sacnn_url_no_relate) + "\n" + url, "", new DialogHelper.DialogButtonListener() {

			@Override
			public void onClick() {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				// startActivity throws when no activity can handle the VIEW intent; the toast
				// reports it and scanning restarts. On success, scanning stays stopped here, and
				// this screen's onResume reopens the camera on return.
				try {
					startActivity(intent);
				} catch (Exception e) {
					MessageToast.makeText("打开失败！无法找到浏览器").show();
					resumeScanning();
				}
			}
		}, new DialogHelper.DialogButtonListener() {

			@Override
			public void onClick() {
				dialog.dismiss();
				// Cancel restarts the camera on the existing surface without recreating the
				// activity.
				resumeScanning();
			}
		}, false, "打开链接", "取消");
		dialog.show();
	}

	/**
	 * Reopens the driver on the current preview holder and restarts the timer directly, without
	 * waiting for surfaceCreated.
	 */
	void resumeScanning() {
		viewfinderView.setVisibility(View.VISIBLE);
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.middle_preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		initCamera(surfaceHolder);
		inactivityTimer.onResume();
	}

	/**
	 * On IOException the method returns quietly. On RuntimeException a toast asks for camera
	 * permission. In both cases no handler is created, so nothing is decoded until a later
	 * initCamera succeeds.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			MessageToast.makeText(R.string.middle_please_open_camera_permission, 1000, true).show();
			return;
		}
		// A handler left over from an earlier open is kept rather than replaced.
		if (handler == null) {
			handler = new CaptureHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard stops a repeated callback for the same surface from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next onResume registers the callback and waits again, instead of opening
		// on a surface that is gone.
		hasSurface = false;
	}

	public MiddleViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Returns null while the camera is closed or failed to open.
	 */
	public Handler getHandler() {
		return handler;
	}

	public void clearViewfinder() {
		viewfinderView.drawViewfinder();
	}

	private void initBeepSound() {
		// Created once per activity; later resumes reuse the prepared player.
		// setVolumeControlStream makes the hardware volume keys adjust the music stream on this
		// screen.
		if (playBeep && mediaPlayer == null) {
			// Play the beep on the music stream.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// On failure the player is dropped, and playBeepAndVibrate then skips the sound.
				mediaPlayer = null;
			}
		}
	}

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		// Vibration does not depend on the ringer mode, only on the vibrate flag.
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinding leaves the prepared player ready, so the next start plays the beep from
			// its beginning without preparing again.
			mediaPlayer.seekTo(0);
		}
	};

}
