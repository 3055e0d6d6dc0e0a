/*
 * Base screen for pages shown in a CommonWebView: it answers the page's native calls and sends
 * results back through WebJsInvoker calls on named JS functions. onCreate first lets the subclass
 * build its views in initViews, then attaches the JS bridge and web callbacks to this activity and
 * registers for audio-player and event-center notifications, which onDestroy removes. Many
 * handlers check isFinishing and post their work through runOnUiThread. Audio states from the
 * shared player become state strings for the page. File-chooser requests run through an
 * image-source dialog, onActivityResult and the pending filePathCallback, and location results
 * return through CollectHelper callbacks.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import com.Vellavio.mobile.homework.library.audio.AudioPlayListener;
import com.Vellavio.mobile.homework.library.audio.PlayState;
import com.Vellavio.mobile.homework.library.audio.AudioPlayManager;
import com.Vellavio.mobile.homework.library.data.ParamsHelper;
import com.Vellavio.mobile.homework.library.share.ShareHelper;
import com.Vellavio.mobile.homework.library.statistics.EventLogger;
import com.Vellavio.mobile.homework.library.takeimage.UploadSuccessMessageData;
import com.Vellavio.mobile.homework.library.common.ImagePicker;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.view.LoadingDialog;
import com.Vellavio.mobile.homework.library.view.ToastHelper;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.library.webkit.WebJsInvoker;
import com.Vellavio.mobile.homework.library.webkit.WebViewCallback;
import com.Vellavio.mobile.homework.middle.view.ShareInfo;
import com.Vellavio.mobile.homework.primary.AppConfig;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.clazz.TeachingJobListActivity;
import com.Vellavio.mobile.homework.primary.activity.my.PrimaryCustomerServiceActivity;
import com.Vellavio.mobile.homework.primary.bean.HomeWorkFormJS;
import com.Vellavio.mobile.homework.primary.activity.takeimage.PrimaryGetImageActivity;
import com.Vellavio.mobile.homework.primary.down.MyDownOperateDialog;
import com.Vellavio.mobile.homework.primary.util.AlertDialogs;
import com.Vellavio.mobile.homework.primary.util.JsCallFunctionNames;
import com.Vellavio.mobile.homework.primary.view.PrimaryNormalAlertDialog;
import com.Vellavio.mobile.homework.primary.webkit.CommonJsCallNativeInterface;
import com.google.gson.Gson;
import com.sybelio.download.DownloadManager;
import com.sybelio.download.AppGuide.Config.ParamsConfig;
import com.sybelio.download.AppGuide.manage.AutoDownLoadApkManager;
import com.sybelio.library.datecollect.CollectHelper;
import com.sybelio.library.datecollect.bean.LocationDeatilData;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.log.YiqiLogger;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.StringUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWebViewActivity extends MyBaseActivity implements AudioPlayListener, CollectHelper.LocationCallback,
		ShareHelper.ShareListener, WebViewCallback,
		CommonJsCallNativeInterface.CommonJsCallNativeFunction {


	/**
	 * Keys read from the JSON that openFairylandPage2 receives.
	 */
	private static final String URL_KEY = "url";
	private static final String NAME_KEY = "name";
	private static final String INIT_PARAMS_KEY = "initParams";
	private static final String ORIENTATION_KEY = "orientation";

	private static final String HIDE_TITLE_KEY = "hideTitle";

	/**
	 * Must be assigned by the subclass inside initViews, because onCreate reads it right after
	 * that call; assigning it later leaves the bridge and web callbacks unset.
	 */
	protected CommonWebView webView;

	/**
	 * Runs in onCreate before the bridge is attached; implementations build the layout here and
	 * assign webView.
	 */
	protected abstract void initViews(Bundle savedInstanceState);

	/**
	 * Set by subclasses; picks which analytics event openparent2 and launchOrDownloadApp log, and
	 * when null the download prompt for a missing app is skipped.
	 */
	protected String sourceType;

	private static final String ERROR_KEY = "error";
	/**
	 * Second argument sent with playAudioStateFunction, so the page sees one of error, loading,
	 * playing, paused or ended.
	 */
	private static final String ERROR_STATE = "error";
	private static final String LOADING_STATE = "loading";
	private static final String PLAYING_STATE = "playing";
	private static final String PAUSED_STATE = "paused";
	private static final String ENDED_STATE = "ended";

	/**
	 * Id of the audio last started by playAudio2; stopAudio2 falls back to it for an empty id, and
	 * onPlayProgress forwards progress only for this id.
	 */
	private String currentAudioId = "";

	/**
	 * Pending answer for the web view's file chooser; each path that answers it also sets it back
	 * to null, so openFileChooser accepts the next request.
	 */
	private ValueCallback<Uri> filePathCallback;

	/**
	 * Created in onCreate; it also sees every activity result before this class handles it.
	 */
	private ShareHelper shareDialog;

	/**
	 * Once set, the low-volume toast is not shown again by this activity.
	 */
	private boolean volumeWarned = false;

	/**
	 * True between onStop and onResume; during that time playAudio2 reports ended instead of
	 * starting playback.
	 */
	private boolean stopped = false;

	/**
	 * Kept in a field so the dialog's own confirm callback can dismiss it.
	 */
	PrimaryNormalAlertDialog authorityDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		YiqiLogger.e("CommomWebView", "onCreate");

		// Must come before the null check so the subclass has had its chance to assign webView.
		initViews(savedInstanceState);
		// 在基类中统一设置
		if (webView != null) {
			webView.setJsCallNativeInterface(new CommonJsCallNativeInterface(this));
			webView.setWebViewCallback(this);
		} else {
			YiqiLogger.e("CommomWebView", "WebView not init");
		}
		
		// The share helper lives for the whole activity; shareInfo2 and onActivityResult both use
		// it.
		shareDialog = new ShareHelper(this);
		shareDialog.setShareListener(this);
		
		// Undone in onDestroy. Event 5003 is the one onHandleEvent turns into an image callback
		// for the page.
		AudioPlayManager.getInstance().registerListener(this);
		EventCenterManager.addEventListener(5003, this);
	}

	/**
	 * Empty hook for subclasses.
	 */
	public void onInit() {

	}
	
	@Override
	public void playAudio2(final String audioId) {
		// While closing or stopped, the page gets the ended state at once, and no playback starts.
		if (isFinishing() || stopped) {
			notifyPlayState(audioId, ENDED_STATE);
		} else {
			this.runOnUiThread(new Runnable() {
				public void run() {
					synchronized (currentAudioId) {
						currentAudioId = audioId;
						// A false return is sent to the page as the error state; successful starts
						// reach the page later through onPlayStateChanged.
						if (!AudioPlayManager.getInstance().play(currentAudioId)) {
							notifyPlayState(audioId, ERROR_STATE);
						}
					}
				}
			});
		}
	}
	
	@Override
	public void stopAudio2(final String audioId) {
		if (isFinishing()) {
		} else {
			this.runOnUiThread(new Runnable() {
				public void run() {
					String playId = audioId;
					// An empty id from the page stops the audio last started by playAudio2.
					if (StringUtils.isEmpty(playId)) {
						playId = currentAudioId;
					}

					AudioPlayManager.getInstance().stopPlay(playId);
				}
			});
		}
	}
	
	@Override
	public void log(String type, String value) {
		// Only the value is logged; the type argument does not take part.
		EventLogger.logValue(value);
	}


	/**
	 * Empty hooks; subclasses override the ones their pages use.
	 */
	public void scrollToPosition(String position) {
	}

	public void showLoading(String msg) {
		if (!isFinishing()) {
			// Posted to the UI thread, where Android requires dialogs to be created and shown.
			runOnUiThread(new Runnable() {
				public void run() {
					LoadingDialog.create(BaseWebViewActivity.this, msg).show();
				}
			});
		}
	}


	@Override
	public void pauseAudio2(final String audioId) {
		if (isFinishing()) {
		} else {
			this.runOnUiThread(new Runnable() {
				public void run() {
					YiqiLogger.debug("PlayState", "Pause from JS");
					AudioPlayManager.getInstance().pause(audioId);
				}
			});
		}
	}

	@Override
	public void seekAudio2(final String audioId, final int seekTime) {
		if (isFinishing()) {
		} else {
			this.runOnUiThread(new Runnable() {
				public void run() {
					// The page passes seconds and the player takes milliseconds, so a seekTime of
					// 12 becomes 12000.
					AudioPlayManager.getInstance().seekTo(audioId, seekTime * 1000);
				}
			});
		}
	}

	@Override
	public void loadAudio2(final String url) {
		if(isFinishing()){
			
		}else{
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Starts a download of the URL with a null first argument; nothing is reported
					// back to the page from this method.
					DownloadManager.getInstance().download(null, url);
				}
			});
		}
	}

	/**
	 * Converts the player's millisecond values to seconds as float strings: a position of 1500 and
	 * a total of 60000 are sent as "1.5" and "60.0".
	 */
	private void notifyPlayProgress(final String audioId, final int curTime, final int totalTime) {
		if (isFinishing()) {
		} else {
			this.runOnUiThread(new Runnable() {
				public void run() {
					if (webView != null) {
						WebJsInvoker.invoke(webView, JsCallFunctionNames.playAudioProgressFunction, new String[] { audioId,
								(curTime / 1000.0f) + "", (totalTime / 1000.0f) + "" });
					}
				}
			});
		}
	}

	/**
	 * Pushes one state string for one audio id to the page on the UI thread; skipped while
	 * finishing or before webView exists.
	 */
	private void notifyPlayState(final String audioId, final String state) {
		if (isFinishing()) {
		} else {
			this.runOnUiThread(new Runnable() {
				public void run() {
					YiqiLogger.debug("PlayState", "========" + state);
					if (webView != null) {
						WebJsInvoker.invoke(webView, JsCallFunctionNames.playAudioStateFunction, new String[] { audioId, state });
					}
				}
			});
		}
	}


	@Override
	public void reDoHomework2(final String id, final String type) {
		if (isFinishing()) {
		} else {
			this.runOnUiThread(new Runnable() {
				public void run() {
					// Reopens the homework in makeup mode; this screen stays on the back stack.
					Intent intent = new Intent(BaseWebViewActivity.this, PrimaryHomeWorkActivity.class);
					intent.putExtra("homework_id", id);
					intent.putExtra("homework_type", type);
					intent.putExtra("work_type", "makeup");
					BaseWebViewActivity.this.startActivity(intent);
				}
			});
		}
	}

	public void openWapPage(String type, String wapType) {

	}

	public void openDeepLink(String host, String params, String deepLinkOriginParams) {

	}

	public void refreshPage() {
	}

	@Override
	public void doTest2(final String id, final String type) {
		if (isFinishing()) {
		} else {
			this.runOnUiThread(new Runnable() {
				public void run() {
					YiqiLogger.e("CommomWebView", "doTest");

					Intent mIntent = new Intent(BaseWebViewActivity.this, PrimaryHomeWorkActivity.class);
					mIntent.putExtra("homework_id", id);
					mIntent.putExtra("homework_type", type);
					// which_go_api comes from the type prefix; unlike reDoHomework2, this screen
					// finishes once the next one is started.
					mIntent.putExtra("which_go_api", resolveWhichGoApi(type));
					BaseWebViewActivity.this.startActivity(mIntent);
					BaseWebViewActivity.this.finish();
				}


			});
		}
		
	
	}


	@Override
	public void goHome2() {
		// Finishes directly, with no UI-thread hop or finishing check.
		YiqiLogger.e("CommomWebView", "doTest");
		finish();
	}

	@Override
	public void jumpToCustomService2(final String serviceParam) {

		if (isFinishing()) {
		} else {

			this.runOnUiThread(new Runnable() {
				public void run() {
					Intent mIntent = new Intent(BaseWebViewActivity.this, PrimaryCustomerServiceActivity.class);
					// The page's parameter string is passed through as-is;
					// questionNotSolveForHelp2 sends an empty one.
					mIntent.putExtra("service_params", serviceParam);
					BaseWebViewActivity.this.startActivity(mIntent);
				}
			});
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Set before stopAll so a playAudio2 arriving from now on is answered with ended.
		stopped = true;
		AudioPlayManager.getInstance().stopAll();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Playback requests are accepted again once the screen is back in front.
		stopped = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Mirrors the registrations in onCreate so the shared player and event center no longer
		// call this finished activity.
		AudioPlayManager.getInstance().unregisterListener(this);
		EventCenterManager.deleteEventListener(5003, this);
	}
	
	@Override
	public void onPlayStateChanged(String audioId, PlayState playState) {
		// Events with an empty id are dropped, as are all events once the screen is finishing.
		if (isFinishing() || StringUtils.isEmpty(audioId)) {
		} else {
			switch (playState) {
			case Play:
				// Checked on each Play event until the warning fires: with a maximum of 15 and a
				// current level of 2, 2/15 is about 0.13, below 0.2, so the toast shows and
				// volumeWarned stops later checks. A passing check leaves the flag unset.
				if (!volumeWarned) {
					AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
					float streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					float streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					float currentPercent = streamVolume / streamMaxVolume;
					if (currentPercent < 0.2) {
						volumeWarned = true;
						ToastHelper.makeText("音量过小，请调整音量大小。", Toast.LENGTH_SHORT, true).show();
					}
				}

				YiqiLogger.debug("PlayState", "-----AUDIO_PLAY_ING");
				notifyPlayState(audioId, PLAYING_STATE);
				break;
			case Pause:
				YiqiLogger.debug("PlayState", "-----AUDIO_PLAY_PAUSE");
				notifyPlayState(audioId, PAUSED_STATE);
				break;
			// Stop and Complete both reach the page as ended.
			case Stop:
			case Complete:
				YiqiLogger.debug("PlayState", "-----AUDIO_PLAY_ENDED");
				notifyPlayState(audioId, ENDED_STATE);
				break;
			// All buffer and play error states collapse into the single error string.
			case BufferErrorFileNoFind:
			case BufferErrorInStream:
			case BufferErrorLockFile:
			case BufferErrorSaveError:
			case BufferErrorSpaceNoEnough:
			case BufferError:
				notifyPlayState(audioId, ERROR_STATE);
				break;
			case PlayErrorNoFile:
			case PlayError:
				notifyPlayState(audioId, ERROR_STATE);
				break;
			// Buffering is shown to the page as loading.
			case Buffer:
				YiqiLogger.debug("PlayState", "-----AUDIO_DOWN_ING");
				notifyPlayState(audioId, LOADING_STATE);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onPlayProgress(String audioId, int pos, int total) {
		if (isFinishing() || StringUtils.isEmpty(audioId)) {
		} else {
			// Progress for any other id is ignored, so only the audio last started through
			// playAudio2 moves the page's progress display.
			if (StringUtils.isEqual(audioId, currentAudioId)) {
				notifyPlayProgress(audioId, pos, total);
			}
		}
	
	}

	/**
	 * Buffer progress is not forwarded to the page.
	 */
	@Override
	public void onCacheProgress(String audioId, int bufferProgress) {

	}

	@Override
	public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
		// A request that arrives while one is pending is neither stored nor answered here.
		if (this.filePathCallback == null) {
			this.filePathCallback = filePathCallback;
			showImageSourceDialog();
		}
	}

	@Override
	public void onHandleEvent(EventCenterManager.EventMessage msg) {
		// The base class handles the event first; this class then looks only at event 5003.
		super.onHandleEvent(msg);
		if (msg != null) {
			switch (msg.mEvent) {
			case 5003:
				// Only image uploads reach the page; the message's JSON data is what
				// setImageToHtmlFunction receives.
				if(msg.mObject instanceof UploadSuccessMessageData){
					UploadSuccessMessageData result = (UploadSuccessMessageData) msg.mObject;
					if(StringUtils.isEqual(result.getType(),UploadSuccessMessageData.IMAGE_TYPE)){
						notifyImagePicked(result.getJsonData());
					}
				}
				break;
			default:
				break;
			}
		}
		
	}
	
	private void notifyImagePicked(final String imagePath) {
		if (isFinishing()) {
		} else {

			this.runOnUiThread(new Runnable() {
				public void run() {
					WebJsInvoker.invoke(webView, JsCallFunctionNames.setImageToHtmlFunction, new String[] { imagePath });
				}
			});
		}
	}
	
	private void showImageSourceDialog() {
		// When external storage is not mounted, isSdCardMounted shows a toast and no source dialog
		// appears.
		if (isSdCardMounted()) {
			String camera = "拍照";
			String album = "上传图片";
			AlertDialog picDialog = new AlertDialog.Builder(BaseWebViewActivity.this)
					.setItems(new String[] {camera, album }, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Indexes follow the item array: 0 is the camera entry, 1 the album
							// entry.
							switch (which) {
							case 0:
								openCamera();
								break;
							case 1:
								openAlbum();
								break;
							default:
								break;
							}
						}
					}).create();

			// Closing the dialog without a choice answers the chooser with null and clears it, so
			// a later request is accepted.
			picDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					filePathCallback.onReceiveValue(null);
					filePathCallback = null;
				}
			});

			picDialog.show();
		}
	}

	public boolean isSdCardMounted() {
		// Shows the no-storage toast as a side effect, so callers need not report it themselves.
		boolean mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (!mounted) {
			ToastHelper.makeTextRes(R.string.no_sd_card).show();
		}
		return mounted;
	}

	private void openCamera() {
			// The camera result comes back through onActivityResult.
			ImagePicker.getInstance().openCamera(this);
	}

	private void openAlbum() {
			ImagePicker.getInstance().openGallery(this);
	}

	/**
	 * Empty share hooks; onShareResult routes to the success and failure ones.
	 */
	public void onShareCancel() {

	}

	public void onShareStart() {

	}

	public void setShareInfo(String title, String content, String imgUrl, String link) {
	}

	@Override
	public void getShareData2(String shareContent, String shareTitle, String imgUrl, String friendContent) {
		// The page's order differs from setShareInfo's: shareTitle goes first, shareContent
		// second, and friendContent is passed as the link.
		setShareInfo(shareTitle, shareContent, imgUrl, friendContent);
	}

	@Override
	public void severityError2(final String errorInfo) {
		if (!isFinishing()) {
			runOnUiThread(new Runnable() {
				public void run() {
					ToastHelper.makeText(errorInfo).show();
				}
			});
		}
	}

	@Override
	public void redirectLogin2(String data) {
		if (!isFinishing()) {
			runOnUiThread(new Runnable() {
				public void run() {
					// Logout is run on the UI thread because it is started from this activity.
					LoginStateManager.logout(BaseWebViewActivity.this);
				}
			});
		}
	}

	@Override
	public void questionSolveForHelp2() {
		if (!isFinishing()) {
			runOnUiThread(new Runnable() {
				public void run() {
					// Marks the caller's request as done before closing.
					setResult(RESULT_OK);
					finish();
				}
			});
		}
	}

	@Override
	public void questionNotSolveForHelp2() {
		// Treated as a request for customer service with no extra parameters.
		jumpToCustomService2("");
	}

	/** Only the customer service screen keeps the service parameters. */
	@Override
	public void getParameterFromCustomService2(String webId, String webAccess, String location) {
	}

	/** Only the customer service screen shows the rating dialog. */
	@Override
	public void isCanShowDialog2() {
	}

	/** Screens with a header show the title there. */
	@Override
	public void updateTitle2(final String title) {
		// Sets the activity title on the UI thread; skipped once finishing.
		if (!isFinishing()) {
			runOnUiThread(new Runnable() {
				public void run() {
					setTitle(title);
				}
			});
		}
	}

	/** Screens whose page calls back with the sub title keep it. */
	@Override
	public void getSubTitle2(String chapter, String subTitle) {
	}

	/** Only paged screens turn pages. */
	@Override
	public void nextPage2() {
	}

	/** Only paged screens turn pages. */
	@Override
	public void prevPage2() {
	}

	/** Screens with an error view show the loaded page there. */
	@Override
	public void openPageUrl(String url) {
	}

	/** Screens with an error view show the failure there. */
	@Override
	public void loadPageUrl(String url) {
	}

	@Override
	public void openUrl(String url, boolean needRefresh) {
		// Loads the URL into the current web view when one exists; needRefresh does not change
		// this path.
		if (webView != null) {
			webView.loadUrl(url);
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result reaches the share helper first, whatever its request code.
        this.shareDialog.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            //拍照
            if(requestCode == 100){
                // When handleImage accepts the camera file, the method calls itself with code 102
                // and no intent, reaching the branch that hands the output file to the page.
                if (ImagePicker.getInstance().handleImage(this, ImagePicker.getInstance().getCameraPath())) {
                    onActivityResult(102, RESULT_OK, null);
                }
            }
            //从相册
            else if(requestCode == 101){
                if(data != null){
                    // The album entry arrives as a content URI and is turned into a file path
                    // before handleImage.
                    String filePath = StringUtils.getPathFromUri(BaseWebViewActivity.this,data.getData());
                    if (ImagePicker.getInstance().handleImage(this, filePath)) {
                        onActivityResult(102, RESULT_OK, null);
                    }
                }else{
                    // An OK result without data answers the chooser with null so the page is not
                    // left waiting.
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            }
            //剪切回来
            else if(requestCode == 102){
                Uri uri = Uri.fromFile(new File(ImagePicker.getInstance().getOutputPath()));
                // The output file is sent only when a chooser answer is pending, and then cleared.
                if(uri != null && filePathCallback != null){
                    filePathCallback.onReceiveValue(uri);
                    filePathCallback = null;
                }
            }else if(requestCode == 212) {
                // An OK result for request 212 closes this screen with OK as well.
                setResult(RESULT_OK);
                finish();
            }
        }else if(resultCode == RESULT_CANCELED){
            // Any cancelled result answers a pending chooser with null and clears it.
            if(filePathCallback != null){
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = null;
        }
        // The base class sees the result after the local handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void doHomework2(final String info) {
		if (isFinishing()) {
		} else {

            this.runOnUiThread(new Runnable() {
                public void run() {
                    // The page's JSON is parsed into HomeWorkFormJS; a null result opens nothing.
                    HomeWorkFormJS homeworkJs = JsonUtils.getGson().fromJson(info,
                            HomeWorkFormJS.class);

                    // 判断前往哪个作业
					if (homeworkJs != null) {
						Intent mintent = null;
						// Cards marked "h5" open PrimaryHomeWorkActivity with their card variety
						// as which_go_api. Other cards are routed by type: "WORKBOOK_ENGLISH"
						// opens TeachingJobListActivity, and "SUBJECTIVE_MATH" opens
						// SubjectiveHomeWorkActivityNew.
						if (StringUtils.isEqual(homeworkJs.getHw_card_source(), "h5")) {
							mintent = new Intent(
									BaseWebViewActivity.this,
									PrimaryHomeWorkActivity.class);
							mintent.putExtra("which_go_api", homeworkJs.getHw_card_variety());
						} else {
							String type = homeworkJs.getHomework_type();

							if (type.equals("WORKBOOK_ENGLISH")) {
								mintent = new Intent(BaseWebViewActivity.this,
										TeachingJobListActivity.class);
							} else if (type.equals("SUBJECTIVE_ENGLISH")
									|| type.equals("SUBJECTIVE_MATH")
									|| type.equals("SUBJECTIVE_CHINESE")) {
								mintent = new Intent(BaseWebViewActivity.this,
										SubjectiveHomeWorkActivityNew.class);
							}

						}

						// A type outside these lists leaves mintent null, and nothing opens.
						if (mintent != null) {
							if (homeworkJs.isIs_makeup()) {
								mintent.putExtra("work_type", "makeup");
							}

							// Both routes get the card description, id and type, plus makeup mode
							// when the card asks for it.
							mintent.putExtra("homework_card_desc",
									homeworkJs.getHw_card_desc());
							mintent.putExtra("homework_id",
									homeworkJs.getHomework_id());
							mintent.putExtra("homework_type",
									homeworkJs.getHomework_type());

							BaseWebViewActivity.this.startActivity(mintent);

						}
					}

				}
			});



		}
	}

	/**
	 * Routes the helper's result to the overridable success or failure hook.
	 */
	public void onShareResult(boolean result, String shareType) {
		if (result) {
			onShareSuccess();
		} else {
			onShareFailed();
		}
	}

	public void onShareSuccess() {

	}

	/**
	 * Maps a type by prefix: "QUIZ_MATH" gives "quiz", "VACATION_CHINESE" gives "vh_homework",
	 * anything else gives "homework"; type must not be null.
	 */
	private String resolveWhichGoApi(String type) {

		if (type.startsWith("QUIZ_")) {
			return "quiz";
		} else if (type.startsWith("VACATION_")) {
			return "vh_homework";
		} else {
			return "homework";
		}

	}

	@Override
	public void openparent2(String packageName) {

		if (isFinishing()) {
		} else {

			// Logs an event chosen by sourceType; other values, or null, log nothing.
			if (sourceType != null) {
				if (sourceType.equals("class")) {
					EventLogger.logEvent("class", "class_integral_draw");
				} else if (sourceType.equals("homework_parent")) {
					EventLogger.logEvent("homework_parent", "homeworkdone_parent_lookout");
				} else if (sourceType.equals("user")) {
					EventLogger.logEvent("user", "homework_report_parent_lookout");
				}
			}
			// Passes a fixed package name rather than the packageName argument.
			launchOrDownloadApp("com.sybelio.jzt");
		}

	}

	private void launchOrDownloadApp(String packageName) {

		// An installed app is launched; otherwise the download flow below may start.
		if (StringUtils.isAppInstalled(AppContextHolder.getContext(), packageName)) {

			// 启动应用
			try {
				// Any failure while launching is caught and only printed.
				PackageManager packageManager = getPackageManager();
				Intent intent = new Intent();
				intent = packageManager.getLaunchIntentForPackage(packageName);
				startActivity(intent);

				if(sourceType != null){
					if (sourceType.equals("class")) {
						EventLogger.logEvent("class", "integral_parent_pull");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// With no sourceType, nothing happens when the app is missing. ParamsConfig is filled
			// only while it has no package name, using the app key, the stored session key and the
			// download info URL.
			if (sourceType != null) {
				if (StringUtils.isEmpty(ParamsConfig.getPackageName())) {
					ParamsConfig.initAppParams("com.sybelio.jzt", AppConfig.APP_KEY, "家长端",
							"领取你的学豆奖励", SharedPreferencesManager.getString("shared_preferences_set",
									"login_session_key", ""), "200",
							AppConfig.API_BASE_URL + "v1/download/info.vpage");
				}
				// The install check takes sourceType and a dialog that this activity owns.
				AutoDownLoadApkManager.getInstance().installCheck(BaseWebViewActivity.this, sourceType,
						new MyDownOperateDialog(BaseWebViewActivity.this));
			}
		}
	}

    @Override
    public String getInitParams2() {
        // Formats the init parameters from an empty string for the page.
        return ParamsHelper.format("");
    }

	public void onShareFailed() {
	}

	@Override
	public void exitFromService2() {
		// Leaving the service page closes this screen.
		finish();
	}

	@Override
	public void shareInfo2(final String json) {
		if (isFinishing()) {
		} else {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {

						// Missing keys become empty strings through optString; bad JSON is
						// swallowed and nothing is shared.
						JSONObject jsonObject = new JSONObject(json);

						final String title = jsonObject.optString("title");

						final String content = jsonObject
								.optString("content");

						final String url = jsonObject.optString("url");

						final String icon = jsonObject.optString("icon");
						// ShareInfo takes the icon before the url, the reverse of the order the
						// keys are read in.
						shareDialog.share(new ShareInfo(BaseWebViewActivity.this, title,
								content, icon, url, true), true);

					} catch (Exception e) {
					}
				}
			});
		}
	}

	@Override
	public void showToast2(final String msg) {
		if (isFinishing()) {
		} else {

			this.runOnUiThread(new Runnable() {
				public void run() {
					// Shown on the UI thread; skipped while finishing.
					ToastHelper.makeText(msg).show();
				}
			});
		}
	}

	@Override
	public void openFairylandPage2(final String json) {
		if (isFinishing()) {
		} else {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject jsonObject = new JSONObject(json);
						final String url = jsonObject.optString(URL_KEY);
						final String name = jsonObject.optString(NAME_KEY);
						final String params = jsonObject.optString(INIT_PARAMS_KEY);
						final String orientation = jsonObject.optString(ORIENTATION_KEY);

						// Nothing opens without a url. Names starting with "fairyland_app" also
						// get a close button, and orientation and init params pass through as
						// strings.
						if (!StringUtils.isEmpty(url)) {
							Intent intent = new Intent(BaseWebViewActivity.this, PrimaryOutClazzActivity.class);
							if (!StringUtils.isEmpty(name) && name.startsWith("fairyland_app")) {
								intent.putExtra("show_close_bt", true);
							}
							intent.putExtra("orientation", orientation);
							intent.putExtra("load_params", params);
							intent.putExtra("load_url", url);

							BaseWebViewActivity.this.startActivity(intent);
						}
					} catch (Exception ex) {
					}
				}
			});
		
		
		}
	}

	@Override
	public void getLocation2() {
		if (isFinishing()) {
		} else {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Results arrive later in onLocationData or onLocationError.
					CollectHelper.requestLocation(BaseWebViewActivity.this, BaseWebViewActivity.this);
				}
			});
		}
	}

	@Override
	public void getImageByHtml2(final String params) {
		if (isFinishing()) {
		} else {

			this.runOnUiThread(new Runnable() {
				public void run() {

					// Empty params open nothing.
					if (StringUtils.isEmpty(params)) {
						return;
					}
					try {
						JSONObject jsonObject = new JSONObject(params);
						final String uploadUrl = jsonObject.optString("uploadUrlPath");
						// Absent flags read as false through optBoolean.
						final boolean need_album = jsonObject.optBoolean("NeedAlbum");
						final boolean need_camera = jsonObject.optBoolean("NeedCamera");
						final JSONObject upload_param = jsonObject.optJSONObject("uploadPara");

						Intent mIntent = new Intent(BaseWebViewActivity.this, PrimaryGetImageActivity.class);

						mIntent.putExtra("upload_request_url", uploadUrl);
						mIntent.putExtra("need_album", need_album);
						mIntent.putExtra("need_camera", need_camera);
						// The upload parameters travel as JSON text, "{}" when absent or not an
						// object.
						mIntent.putExtra("upload_request_parameter", upload_param != null ? upload_param.toString() : "{}");
						// Layout and view ids are passed so the picker screen uses this app's
						// dialog, network-check page and header views.
						mIntent.putExtra("cancel_dialog_layout_id", R.layout.primary_normal_alert_dialog);
						mIntent.putExtra("check_network_layout_id", R.layout.primary_check_network_activity);
						mIntent.putExtra("check_network_back_btn_id", R.id.common_header_left_button);
						mIntent.putExtra("check_network_title_id", R.id.common_header_center_title);

						BaseWebViewActivity.this.startActivity(mIntent);
					} catch (Exception ex) {
					}

				}
			});
		}
	}

	// 将采集到的数据回传给页面
	@Override
	public void onLocationData(LocationDeatilData info) {
		// The location data is serialized with Gson and sent in the same way as errors.
		String resultJsonString = new Gson().toJson(info);
		callJsWithResult(resultJsonString);
	}

	@Override
	public void onLocationError(int errorCode) {
		try {
			JSONObject mJsonObject = new JSONObject();
			// Code 12 is sent as errorCode 1 and also shows the location authority dialog; any
			// other code is sent as errorCode 2.
			if(errorCode == 12){
				mJsonObject.put("errorCode", 1);
				showLocationAuthorityPopup();
			}else{
				mJsonObject.put("errorCode", 2);
			}
			// A JSONException from building the object is swallowed, and then nothing reaches the
			// page.
			callJsWithResult(mJsonObject.toString());
		} catch (JSONException e) {
		}
	}

	/*
	 * 统一的数据回传
	 */
    private void callJsWithResult(final String resultObject) {
        if (isFinishing()) {
        } else {
			final String json = resultObject;
            this.runOnUiThread(new Runnable() {
				@Override
                public void run() {
					// Location data and location errors both go to setLocationFunction, so the
					// page tells them apart by content.
					WebJsInvoker.invoke(webView, JsCallFunctionNames.setLocationFunction, new String[] { json });
                }
            });
        }
    }

    /**
     * Empty hooks for subclasses.
     */
    public void onPageMessage(String json) {

    }

	@Override
	public void onPageFinished(WebView view, String url) {

	}

	private void showLocationAuthorityPopup(){
		// Logs that the authority dialog was shown before showing it.
		EventLogger.logEvent("positioning_authority", "no_authority_popup");//定位权限弹窗展示埋点
		authorityDialog = AlertDialogs.showLocationDialog(this, new AlertDialogs.DialogCallback() {

			@Override
			public void onConfirmClick() {
				// Confirm only dismisses the dialog; the action button does nothing here.
				if (authorityDialog != null && authorityDialog.isShowing()) {
					authorityDialog.dismiss();
				}
			}

			@Override
			public void onActionClick() {

			}
		});
	}
}
