/*
 * Hosts a web page inside a fragment and serves as the native side of its JavaScript bridge: page
 * calls arrive through the NativeHandler and JsBridge callbacks, and results go back through both
 * the subclass's callJsMethod and jsBridge.callJs. Recording, audio playback, downloads, location,
 * sharing and image uploads all report back to the page through the private notify and dispatch
 * helpers. Most of those helpers send nothing unless the fragment is attached and pageVisible is
 * true, and they post their work to the UI thread. Recording and playback state is shared through
 * RecordIdManager's open and current ids, the recordPathsById map and currentAudioId. Listeners
 * are registered in onCreate and removed in onDestroy, so the two must stay paired.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.Vellavio.mobile.homework.library.audio.AudioPlayListener;
import com.Vellavio.mobile.homework.library.audio.AudioPlayState;
import com.Vellavio.mobile.homework.library.audio.AudioPlayer;
import com.Vellavio.mobile.homework.library.audio.RecordEvent;
import com.Vellavio.mobile.homework.library.audio.RecordIdManager;
import com.Vellavio.mobile.homework.library.audio.StudentMediaPlayerActivity;
import com.Vellavio.mobile.homework.library.bridge.BridgeDialog;
import com.Vellavio.mobile.homework.library.bridge.JsBridge;
import com.Vellavio.mobile.homework.library.checknetwork.NetworkChecker;
import com.Vellavio.mobile.homework.library.common.LibraryInitializer;
import com.Vellavio.mobile.homework.library.config.ServiceUrls;
import com.Vellavio.mobile.homework.library.datacollect.DataCollectConfig;
import com.Vellavio.mobile.homework.library.datacollect.DataCollector;
import com.Vellavio.mobile.homework.library.datacollect.LocationCollector;
import com.Vellavio.mobile.homework.library.datacollect.LocationInfo;
import com.Vellavio.mobile.homework.library.params.ExitInfoStore;
import com.Vellavio.mobile.homework.library.params.UrlBuilder;
import com.Vellavio.mobile.homework.library.share.ShareManager;
import com.Vellavio.mobile.homework.library.speech.SpeechEngine;
import com.Vellavio.mobile.homework.library.speech.SpeechEngineFactory;
import com.Vellavio.mobile.homework.library.speech.SpeechEngineListener;
import com.Vellavio.mobile.homework.library.speech.SpeechEngineManager;
import com.Vellavio.mobile.homework.library.speech.SpeechRecordConfig;
import com.Vellavio.mobile.homework.library.stat.EventTracker;
import com.Vellavio.mobile.homework.library.takeimage.ImageActivity;
import com.Vellavio.mobile.homework.library.takeimage.ImageUploadEvent;
import com.Vellavio.mobile.homework.library.urls.ApiPaths;
import com.Vellavio.mobile.homework.library.view.LoadingDialog;
import com.Vellavio.mobile.homework.library.view.ToastMessage;
import com.Vellavio.mobile.homework.library.webkit.JsCallRequest;
import com.Vellavio.mobile.homework.library.webrequest.WebApiResponse;
import com.Vellavio.mobile.homework.library.webrequest.WebRequestHelper;
import com.Vellavio.mobile.homework.library.webrequest.WebRequestInfo;
import com.Vellavio.mobile.homework.middle.MiddleUrlConfig;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.MiddleCommonWebViewActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleHomeworkActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleWebViewForServiceActivity;
import com.Vellavio.mobile.homework.middle.activity.takeimage.MiddleGetImageByHtmlActivity;
import com.Vellavio.mobile.homework.middle.activity.takeimage.MiddleHomeWorkTakeImageActivity;
import com.Vellavio.mobile.homework.middle.bean.MiddleCallBackJSItem;
import com.Vellavio.mobile.homework.middle.bean.MiddleFromJSPicItem;
import com.Vellavio.mobile.homework.middle.bean.MiddleH5Data;
import com.Vellavio.mobile.homework.middle.bean.MiddleJSPicture;
import com.Vellavio.mobile.homework.middle.bean.MiddleUploadPicReturnData;
import com.Vellavio.mobile.homework.middle.bean.PreviewPicsFromJS;
import com.Vellavio.mobile.homework.middle.helper.MiddleDataHelper;
import com.Vellavio.mobile.homework.middle.helper.RecordErrorDialog;
import com.Vellavio.mobile.homework.middle.js.MiddleJsMethods;
import com.Vellavio.mobile.homework.middle.storage.MiddleStorage;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleConfirmDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleDialogFactory;
import com.Vellavio.mobile.homework.middle.view.MiddleShareItem;
import com.Vellavio.mobile.homework.middle.webkit.CommonJsCallNativeInterface;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.DownloadListener;
import com.sybelio.download.DownloadManager;
import com.sybelio.error.ErrorInfo;
import com.sybelio.event.EventCenter;
import com.sybelio.library.dialog.listener.ConfirmListener;
import com.sybelio.log.Logger;
import com.sybelio.network.NetworkStatus;
import com.sybelio.network.api.ApiListener;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.network.request.HttpMethod;
import com.sybelio.zalrerex.library.activity.LiveNativeActivity;
import com.sybelio.zalrerex.library.activity.PlaybackNativeActivity;
import com.sybelio.utils.Base64Utils;
import com.sybelio.utils.ContextHolder;
import com.sybelio.utils.JsonParser;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MiddleAbstractWebViewFragment extends Fragment implements AudioPlayListener,
		LocationCollector.LocationListener, JsBridge.Callback, SpeechEngineListener,
		ShareManager.ShareListener, CommonJsCallNativeInterface.NativeHandler, DownloadListener,
		EventCenter.EventListener {

	/**
	 * Bundle keys for the instance state; onSaveInstanceState writes only the photo id, voice id
	 * and params keys, and only when their values are non-empty.
	 */
	private static final String saveIndexKey = "save_index";
	private static final String savePhotoIdKey = "save_photo_id";
	private static final String voiceIdKey = "save_voice_id";
	private static final String paramsKey = "save_current_params";
	private static final String urlKey = "save_current_url";

	/**
	 * State strings sent to the page as the second playcallBack argument; loading, loaded,
	 * playing, paused and ended are the ones the dispatch helpers send for normal playback.
	 */
	private static final String networkDisconnectState = "NETWORK_DISCONNECT";
	private static final String loadingState = "loading";
	
	private static final String loadedState = "loaded";
	private static final String playingState = "playing";
	private static final String pausedState = "paused";
	private static final String endedState = "ended";

	/**
	 * JSON field names read from page arguments, mostly in backToPage.
	 */
	protected static final String urlParam = "url";
	protected static final String nameParam = "name";
	protected static final String stepParam = "step";
	protected static final String indexParam = "index";
	protected static final String initParamsParam = "initParams";
	protected static final String isReadParam = "isRead";
	protected static final String orientationParam = "orientation";
	protected static final String useNewCoreParam = "useNewCore";
	protected static final String headersParam = "headers";
	protected static final String workNoticeAudioUrl = "file:///android_asset/play_audio_work_notice.mp3";

	protected MiddleCommonHeaderView headerView;
	/**
	 * Action text stored by setNavigationBar, and only when the right header button is actually
	 * shown.
	 */
	protected String nextAction;

	/**
	 * Speech engine used for recording and for playing back recordings; it can be replaced in
	 * onRecordError when the engine manager asks for a rebuild.
	 */
	protected SpeechEngine audioPlayer;
	/**
	 * Id of the audio the page last asked to play; audio callbacks for any other id are ignored.
	 */
	private String currentAudioId = "";
	/**
	 * True between onStop and onStart, and also set by handleBack; while it is true, playRecord
	 * stops instead of playing and playAudio reports the ended state.
	 */
	private boolean inBackground = false;

	/**
	 * Id of the photo request in progress; upload events count only when their photo id equals
	 * this one.
	 */
	private String photoId = "";
	private String voiceId = "";
	
	/**
	 * Maps a record id to the audio id returned with its RecordStop result, so playRecord can find
	 * what to play.
	 */
	private Map<String,String> recordPathsById = new HashMap<String, String>();

	private MiddleDialog activeDialog;
	private Dialog alertDialog;
	protected MiddleConfirmDialog exitConfirmDialog;

	protected String quitMessage = "";
	/**
	 * Set from setQuitConfirm; when true, handleBack finishes the whole activity without checking
	 * confirmOnQuit.
	 */
	private boolean quitAllPages = false;
	protected boolean confirmOnQuit = false;
	/**
	 * This class only reads this flag; while it is false, every notify and dispatch helper returns
	 * without calling the page.
	 */
	protected boolean pageVisible = false;

	private JsBridge jsBridge;
	protected String currentParams = "";
	protected Handler handler = new Handler();

	protected long pageStartTime = 0;
	protected String homeworkExitInfo = "";

	/**
	 * Guards startRecord against a second start; onRecordError and onRecordResult reset it.
	 */
	private boolean recordStarted = false;
	
	private ShareManager resultDispatcher;
	/**
	 * Playback rate from the arguments, passed to the engine as a string in every startRecord
	 * config.
	 */
	private float voiceRate = 1f;
	
	protected boolean needSelfPlayer = false;
	
	protected String loadUrlHeader = "";

	
	/**
	 * Reads the launch arguments, restores saved ids and params, and registers as a listener
	 * before building the speech engine. getArguments() must not be null or the first read throws.
	 * The engine is chosen in this order: the "Self" engine when key_need_self is true, otherwise
	 * the named factory engine if the manager selects it, otherwise the manager's default engine.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LibraryInitializer.init();

		currentParams = getArguments().getString("key_params","");
		voiceRate = getArguments().getFloat("key_voice_rate", 1.0f);	
		needSelfPlayer = getArguments().getBoolean("key_need_self",false);
		loadUrlHeader = getArguments().getString("load_url_header");
		
		// Saved values win over the arguments; each saved key falls back to the value already
		// read, so a key left out by onSaveInstanceState keeps that value.
		if (savedInstanceState != null) {
			photoId = savedInstanceState.getString(savePhotoIdKey, photoId);
			currentParams = savedInstanceState.getString(paramsKey,
					currentParams);
			voiceId = savedInstanceState.getString(voiceIdKey, voiceId);
		}

		// Registering here and unregistering in onDestroy keeps each listener tied to one fragment
		// lifetime; removing either side leaves a stale listener or misses callbacks.
		AudioPlayer.getInstance().addListener(this);
		// 注册事件监听
		EventCenter.register(5001, this);
		// Event ids handled in onEvent; any id added there must also be registered here and
		// unregistered in onDestroy.
		EventCenter.register(3003, this);
		EventCenter.register(5003, this);

		resultDispatcher = new ShareManager(getActivity());
		resultDispatcher.setShareListener(this);
		
		if (needSelfPlayer) {
			audioPlayer = SpeechEngineFactory.create(getActivity(), "Self", this);
		} else {
			if (SpeechEngineManager.getInstance().useUnisound()) {
				audioPlayer = SpeechEngineFactory.create(getActivity(), "Unisound", this);
			} else {
				audioPlayer = SpeechEngineManager.getInstance().createEngine(getActivity(), this);
			}
		}

		jsBridge = new JsBridge();
		
	    MiddleDataHelper.getInstance().init();
	}
	
	/**
	 * Marks the fragment as in the background and stops both the shared player and the speech
	 * engine, so no audio keeps playing once the page is not visible.
	 */
	@Override
	public void onStop() {
		super.onStop();

		inBackground = true;
		AudioPlayer.getInstance().stopAll();
		audioPlayer.stop(false);
	}

	@Override
	public void onStart() {
		super.onStart();

		inBackground = false;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Tells the page it is paused with the value true; onResume sends false. notifyPauseState
		// sends nothing while pageVisible is false.
		notifyPauseState(true);

		MobclickAgent.onPause(getActivity());

	}

	@Override
	public void onResume() {
		super.onResume();

		notifyPauseState(false);

		MobclickAgent.onResume(getActivity());
	}

	/**
	 * Releases the engine and bridge and removes every registration made in onCreate, using the
	 * same event ids.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		audioPlayer.release();
		this.jsBridge.release();
		// 解除注册事件监听
		AudioPlayer.getInstance().removeListener(this);
		EventCenter.unregister(5001, this);
		EventCenter.unregister(3003, this);
		EventCenter.unregister(5003, this);
	}

	/**
	 * Stops playback and any recording when the view goes away, then records any exit info saved
	 * by the page through saveHomeworkExitInfo.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		AudioPlayer.getInstance().stopAll();
		audioPlayer.stopRecord();
		if (!StringUtils.isEmpty(homeworkExitInfo))
			EventTracker.trackEvent("homework",
					"homework_exit_save_info", "" + homeworkExitInfo);

		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Activity results go to the ShareManager first, so share results come back through
		// onShareResult.
		resultDispatcher.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only non-empty values are saved; onCreate then keeps its argument values for anything
		// left out.
		if (!StringUtils.isEmpty(photoId))
			outState.putString(savePhotoIdKey, photoId);
		if (!StringUtils.isEmpty(voiceId))
			outState.putString(voiceIdKey, voiceId);
		if (!StringUtils.isEmpty(currentParams))
			outState.putString(paramsKey, currentParams);

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onShareResult(final boolean success, final String channel) {
		if (isAdded()) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					JSONObject obj = new JSONObject();
					try {
						obj.put("result", success);
						obj.put("channel", channel);
						jsBridge.callJs("shareResultCallBack", new Object[] { obj },
								MiddleAbstractWebViewFragment.this);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * When the fragment becomes shown and the network is connected, the page is asked to refresh;
	 * the page is then told the hidden state as its pause state.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && NetworkStatus.isConnected())
			refreshData();
		notifyPauseState(hidden);
	}

	/**
	 * 播放事件监听回调，发送对应的消息通知JS *
	 */

	@Override
	public void onAudioStateChanged(final String audioId, final AudioPlayState audioState) {
		if (!StringUtils.isEmpty(audioId)
				&& StringUtils.isEqual(audioId, currentAudioId)) {
			switch (audioState) {
			case Play:
				dispatchPlayEvent(audioId, loadedState, 0, 0);
				// Hook for subclasses, called after the loaded event and before the playing state
				// is sent.
				onPlayStarted();
				Logger.debug("PlayState", "-----AUDIO_PLAY_ING");
				sendPlayState(audioId, playingState);
				break;
			case Pause:
				Logger.debug("PlayState", "-----AUDIO_PLAY_PAUSE");
				sendPlayState(audioId, pausedState);
				break;
			case Stop:
			case Complete:
				Logger.debug("PlayState", "-----AUDIO_PLAY_ENDED");
				sendPlayState(audioId, endedState);
				break;
			case BufferError:
				sendPlayError(audioId, 2006);
				break;
			case BufferErrorFileNoFind:
				sendPlayError(audioId, 2004);
				break;
			case BufferErrorInStream:
				sendPlayError(audioId, 2005);
				break;
			case BufferErrorLockFile:
				sendPlayError(audioId, 2011);
				break;
			case BufferErrorSaveError:
				sendPlayError(audioId, 2008);
				break;
			case BufferErrorSpaceNoEnough:
				sendPlayError(audioId, 2002);
				break;
			case PlayError:
				sendPlayState(audioId, "30301");
				break;
			case PlayErrorNoFile:
				sendPlayState(audioId, "30302");
				break;
			case Buffer:
				dispatchPlayEvent(audioId, loadingState,0 ,0);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onAudioProgress(String audioId, int currentSec, int totalSec) {
		if (!StringUtils.isEmpty(audioId) && StringUtils.isEqual(audioId, currentAudioId)) {
			this.dispatchPlayProgress(audioId, playingState, currentSec, totalSec);
		}
	}

	@Override
	public void onAudioBufferProgress(String audioId, int percent) {
	}

	@Override
	public void onRecordStart(String recordId){
		try {
			jsBridge.callJs("onRecordStart", new Object[] {}, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRecordError(String audioId, RecordEvent event, int resultCode) {
		recordStarted = false;
		
		String currentRecordId = RecordIdManager.getInstance()
				.getCurrentId();
		if (resultCode == -1001 || resultCode == -1003 || (needSelfPlayer && resultCode == 30403))
			showNetworkDialog();
		this.notifyScoreComplete(buildResultJson(currentRecordId, false, ""
				+ resultCode, audioId, ""));
		
		this.reportRecordError("" + resultCode);

		if (SpeechEngineManager.getInstance().needRecreate()) {
			this.audioPlayer = SpeechEngineManager.getInstance().createEngine(getActivity(), this);
			SpeechEngineManager.getInstance().setNeedRecreate(false);
		}

	}

	@Override
	public void onRecordResult(String audioId, String mp3Path, String result,
			RecordEvent event) {

		recordStarted = false;
		
		final String openId = RecordIdManager.getInstance()
				.getOpenId();
		String currentRecordId = RecordIdManager.getInstance()
				.getCurrentId();

		if (!StringUtils.isEqual(openId, currentRecordId)) {
			this.notifyScoreComplete(buildResultJson(currentRecordId, false, String.valueOf(-105), "", ""));
		} else {
			switch (event) {
			case RecordStop:
				recordPathsById.put(RecordIdManager.getInstance()
						.getCurrentId(), audioId);
				try {
					// The engine result must be a JSON object string; if it is not, the exception
					// is printed and no score message is sent, though success is still tracked
					// below.
					JSONObject obj = new JSONObject(result);
					obj.put("url", mp3Path);
					this.notifyScoreComplete(buildResultJsonWithObject(
							currentRecordId, true, "", "", obj));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
			
			this.reportRecordSuccess();
		}
	
	}

	@Override
	public void onVolumeChanged(int percent) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("volume", percent);
			this.jsBridge.callJs("onVolume", new Object[] { obj }, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPlaybackComplete(String audioId) {

		if (StringUtils.isEmpty(audioId)) {
			notifyRecordResult(buildResultJson(RecordIdManager.getInstance()
					.getCurrentId(), true, "", "", ""));
		} else {
			notifyRecordResult(buildResultJson(RecordIdManager.getInstance()
					.getCurrentId(), false, "" + audioId, "", ""));
		}
	}

	@Override
	public void onDownloadComplete(String url, CompletedResource resource) {
		dispatchPlayEvent(url, loadedState, 0, 0);
	}

	@Override
	public void onDownloadError(String url, ErrorInfo error) {
		sendPlayError(url, error.getErrorCode());
	}

	/**
	 * 其他事件
	 */
	@Override
	public void onEngineMessage(int code, String message) {
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		if (event != null) {
			switch (event.eventId) {
			case 3003:
				if (isAdded() && NetworkStatus.isConnected()) {
					refreshData();
				}
				break;
			case 5001:
				if (event.data instanceof ImageUploadEvent) {
					ImageUploadEvent uploadEvent = (ImageUploadEvent) event.data;
					if (StringUtils.isEqual(uploadEvent.getType(), ImageUploadEvent.TYPE_SUCCESS)
							&& StringUtils.isEqual(photoId, uploadEvent.getPhotoId())) {
						handleUploadResult(uploadEvent.getData());
					}
				}
				break;
			case 5003:
				if (event.data instanceof ImageUploadEvent) {
					ImageUploadEvent uploadEvent = (ImageUploadEvent) event.data;
					if (StringUtils.isEqual(uploadEvent.getType(), ImageUploadEvent.TYPE_SUCCESS)) {
						notifyImageSelected(uploadEvent.getData());
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onPageRefresh() {

	}

	@Override
	public void doTest() {
		Logger.error("CommomWebView", "doTest");
		getActivity().finish();
	}

	@Override
	public void onPageHide(String json) {
		if (!isAdded()) {
			return;
		}
	}

	@Override
	public void backToPage(final String args) {
		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject params = new JSONObject(args);

					String url = params.optString(urlParam);
					String name = params.optString(nameParam);
					String initParams = params.optString(initParamsParam);
					// Merged before popping, so the new params are built from this fragment's
					// currentParams and not from the target's.
					final String finalParams = mergeParams(initParams);

					int index = -1;
					try {
						// getInt throws when index is missing or not a number, so index stays -1
						// and the step branch is used.
						index = params.getInt(indexParam);
					} catch (Exception e) {
					}

					int step = params.optInt(stepParam);

					int count = getFragmentManager().getBackStackEntryCount();

					if (!StringUtils.isEmpty(name)) {
						getFragmentManager().popBackStack(name, 0);
					} else if (index >= 0) {
						getFragmentManager().popBackStack(index, 0);
					} else if (step >= 0) {
						index = count - step - 1;
						getFragmentManager().popBackStack(index, 0);
					}

					if (count > 0) {
						if (index < count - 1) {
							Fragment fragment = getFragmentManager()
									.findFragmentByTag(getFragmentManager().getBackStackEntryAt(index).getName());
							if (fragment instanceof MiddleAbstractWebViewFragment) {
								((MiddleAbstractWebViewFragment) fragment).updatePage(
										url, finalParams);
							}
						} else if (index == count - 1) {
							openPage(url);
							currentParams = finalParams;
						}
					}

				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Opens the URL and replaces the params, each only when non-empty, so the page can update one
	 * without clearing the other.
	 */
	protected void updatePage(String url, String params) {
		if (!StringUtils.isEmpty(url))
			openPage(url);
		if (!StringUtils.isEmpty(params))
			currentParams = params;
	}

	@Override
	public void previewImages(final String args) {
		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					PreviewPicsFromJS jsPreviewPics = JsonParser.getGson()
							.fromJson(args, PreviewPicsFromJS.class);
					ArrayList<ImageActivity.ImagePagerItem> picItems = new ArrayList<ImageActivity.ImagePagerItem>();

					for (PreviewPicsFromJS.PreviewPic previewPic : jsPreviewPics.getPics()) {
						ImageActivity.ImagePagerItem picItem = new ImageActivity.ImagePagerItem();
						picItem.thumbnailUrl = previewPic.getUrl();
						picItem.previewUrl = previewPic.getUrl();
						picItem.url = previewPic.getUrl();
						picItem.title = previewPic.getTitle();
						picItem.description = previewPic.getDesc();
						picItems.add(picItem);
					}

					Intent intent = new Intent(MiddleAbstractWebViewFragment.this.getActivity(),
							ImageActivity.class);
					intent.putExtra("key_intent_data",
							picItems);
					intent.putExtra("smblog.extra.begin_postion",
							jsPreviewPics.getIndex());
					MiddleAbstractWebViewFragment.this.getActivity()
							.startActivity(intent);
				} catch (Exception e) {

				}
			}
		});

	}

	@Override
	public void finishWithResult() {
		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			}
		});
	}

	@Override
	public void setQuitConfirm(final String args) {
		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject obj = new JSONObject(args);
					confirmOnQuit = obj.optBoolean("confirmOnQuit");
					quitMessage = obj.optString("confirmOnQuitMsg");
					quitAllPages = obj.optBoolean("quitAllPage");
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public void startRecord(final String args) {
		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!recordStarted) {
					SpeechRecordConfig config = JsonParser.getGson()
							.fromJson(args, SpeechRecordConfig.class);
					RecordIdManager.getInstance().setOpenId(
							config.recordId);
					config.rate = String.valueOf(voiceRate);
					recordStarted = true;
					audioPlayer.startRecord(config);
				}
			}
		});
	}

	@Override
	public void stopRecordPlay(final String audioId) {
		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject json = new JSONObject(audioId);
					String id = json.optString("id");
					RecordIdManager.getInstance().setOpenId(id);
					audioPlayer.stop(true);
				} catch (Exception e) {
				}
			}

		});
	}

	@Override
	public void stopRecord(final String audioId) {
		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject json = new JSONObject(audioId);
					String id = json.optString("id");
					RecordIdManager.getInstance().setCurrentId(id);
					audioPlayer.stopRecord();
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public void playRecord(final String audioId) {
		if (!isAdded()) {
			return;
		}

		if (inBackground) {
			stopRecordPlay(audioId);
			return;
		}

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {

				try {
					JSONObject json = new JSONObject(audioId);
					String id = json.optString("id");
					
					String localPath = recordPathsById.get(id);
					
					if(!StringUtils.isEmpty(localPath)){
						RecordIdManager.getInstance().setOpenId(id);
						audioPlayer.playRecord(localPath);
					}else{
						ToastMessage.makeText("播放录音不存在！").show();
						stopRecordPlay(audioId);
					}

				} catch (Exception e) {
					stopRecordPlay(audioId);
				}

			}
		});
	}

	@Override
	public void showMessage(final String args) {
		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ToastMessage.makeText(args).show();
			}
		});
	}

	@Override
	public void share(final String args) {
		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {									
					JSONObject obj = new JSONObject(args);
					String title = obj.optString("title");
					String content = obj.optString("content");
					String url = obj.optString("url");

					String icon = obj.optString("icon");
					MiddleShareItem data = new MiddleShareItem(getActivity(),title, content, icon, url, true);  
					resultDispatcher.share(data, true);
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public void trackPageLog(final String args) {
		try {
			JSONObject obj = new JSONObject(args);
			String type = obj.optString("type");
			String pageId = obj.optString("pageId");
			String productId = obj.optString("productId");
			String etc = obj.optString("etc");

			if (StringUtils.isEqual(type, "0")) {
				EventTracker.trackPageShow(productId, pageId,
						etc);
			} else if (StringUtils.isEqual(type, "1")) {
				EventTracker.trackPageClick(productId, pageId,
						etc);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setCurrentParams(String params) {
		this.currentParams = params;
	}

	@Override
	public String checkAppInstalled(String jsonArray) {
		try {
			if (getActivity() != null && !StringUtils.isEmpty(jsonArray)) {
				return "" + StringUtils.isAppInstalled(ContextHolder.getContext(), jsonArray);
			}
		} catch (Exception e) {

		}
		return "false";
	}

	@Override
	public void playVideo(final String json) {
		if (!isAdded()) {
			return;
		}

		if (StringUtils.isEmpty(json)) {
			return;
		}
		try {
			JSONObject videoObj = new JSONObject(json);
			JSONArray videoUrlArray = new JSONArray(videoObj.optString("urlList"));
			// 只取第一个视频
			String videoUrl = "";
			if (videoUrlArray != null && videoUrlArray.length() != 0) {
				videoUrl = videoUrlArray.get(0).toString();
			}
			String title = videoObj.optString("title");
			videoObj.optString("placeholderImageUrl");
			videoObj.optBoolean("isFullScreen");
			videoObj.optInt("width");
			videoObj.optInt("height");
			videoObj.optInt("position_x");
			videoObj.optInt("position_y");

			Intent intent = new Intent(getActivity(), StudentMediaPlayerActivity.class);
			intent.putExtra(StudentMediaPlayerActivity.EXTRA_TITLE, title);
			intent.putExtra(StudentMediaPlayerActivity.EXTRA_URL, videoUrl);
			intent.putExtra(StudentMediaPlayerActivity.EXTRA_IMAGE_URL, "");
			startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 回调通知JS *
	 */
	private void sendLocationResult(final String message) {
		if (!isAdded())
			return;
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				callJsMethod(MiddleJsMethods.LOCATION_CALLBACK, new String[] { message });
			}
		});
	}

	/**
	 * Sends a refresh request through both channels, only while attached and pageVisible.
	 */
	protected void refreshData() {
		if (!isAdded()) {
			return;
		}

		if (pageVisible) {
			callJsMethod(MiddleJsMethods.REFRESH_DATA, new String[] { "" });
			this.jsBridge.callJs("refreshData", new String[] { "" }, this);
		}
	}

	protected void onPlayStarted() {

	}

	protected void onLeavePage() {

	}

	private void notifyImageSelected(final String message) {
		if (!isAdded())
			return;
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				callJsMethod(MiddleJsMethods.IMAGE_CALLBACK, new String[] { message });
			}
		});
	}

	/**
	 * Each notify helper checks attachment and visibility on the calling thread and then posts to
	 * the UI thread, so callbacks from engine or player threads reach the page on the UI thread.
	 */
	private void notifyRecordResult(final String result) {
		if (!isAdded() || !pageVisible) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				callJsMethod(MiddleJsMethods.PLAYBACK_COMPLETE, new String[] { "" + result });
				jsBridge.callJs("onPlaybackComplete", new String[] { result }, MiddleAbstractWebViewFragment.this);
			}

		});
	}
	
	private void notifyScoreComplete(final String result) {
		if (!isAdded() || !pageVisible) {
			return;
		}
		
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				callJsMethod(MiddleJsMethods.SCORE_COMPLETE, new String[] { "" + result });
				jsBridge.callJs("onScoreComplete", new String[] { result }, MiddleAbstractWebViewFragment.this);
			}

		});
	}
	
	private void notifyPlaybackComplete(final String result) {
		if (!isAdded() || !pageVisible) {
			return;
		}
		
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				callJsMethod(MiddleJsMethods.RECORD_COMPLETE, new String[] { "" + result });
			}

		});
	}

	/**
	 * Maps a buffer or download error code to the state string sent to the page. For example, 2004
	 * becomes "30101", 2005 and 2011 both become "30102", and any code not listed becomes "30103".
	 */
	private void sendPlayError(String audioId, int error) {
		if (error == 2002) {
			dispatchPlayEvent(audioId, "30100", 0, 0);
		} else if (error == 2004) {
			dispatchPlayEvent(audioId, "30101", 0, 0);
		} else if (error == 2005) {
			dispatchPlayEvent(audioId, "30102", 0, 0);
		} else if (error == 2011) {
			dispatchPlayEvent(audioId, "30102", 0, 0);
		} else if (error == 2008) {
			dispatchPlayEvent(audioId, "30104", 0, 0);
		} else {
			dispatchPlayEvent(audioId, "30103", 0, 0);
		}
	}

	/**
	 * States go through the progress path with zero times, so the page gets them under the
	 * play-state method.
	 */
	private void sendPlayState(String audioId, String state) {
		dispatchPlayProgress(audioId, state, 0, 0);
	}

	/**
	 * Progress and state messages use AUDIO_PLAY_STATE, while dispatchPlayEvent uses
	 * AUDIO_LOAD_STATE. Both send the same four strings, id, state, current and total divided by
	 * 1000, to playcallBack on the bridge.
	 */
	private void dispatchPlayProgress(final String audioId, final String state, final int currentSec, final int totalSec) {
		if (!isAdded() || !pageVisible) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.debug("PlayState",( currentSec/1000.0f) + "========" + (totalSec / 1000.0f));
				String [] params = new String[] { audioId, state , "" + currentSec / 1000.0f, "" + totalSec / 1000.0f };
			    MiddleAbstractWebViewFragment.this.callJsMethod(MiddleJsMethods.AUDIO_PLAY_STATE, params);
				jsBridge.callJs("playcallBack", params, MiddleAbstractWebViewFragment.this);
			}
		});
	}
	
	private void dispatchPlayEvent(final String audioId, final String state, final int currentSec, final int totalSec) {
		if (!isAdded() || !pageVisible) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.debug("PlayState",( currentSec/1000.0f) + "========" + (totalSec / 1000.0f));
				String [] params = new String[] { audioId, state, "" + currentSec / 1000.0f, "" + totalSec / 1000.0f };
				MiddleAbstractWebViewFragment.this.callJsMethod(MiddleJsMethods.AUDIO_LOAD_STATE, params);
				jsBridge.callJs("playcallBack", params, MiddleAbstractWebViewFragment.this);
			}
		});
	}

	private void notifyUploadPhoto(final String result) {
		if (!isAdded() || !pageVisible) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				callJsMethod(MiddleJsMethods.UPLOAD_PHOTO_CALLBACK, new String[] { result });
				jsBridge.callJs("uploadPhotoCallback", new String[] { result }, MiddleAbstractWebViewFragment.this);
			}

		});
	}

	/**
	 * The argument is sent as the string "true" or "false" through both channels.
	 */
	private void notifyPauseState(final boolean screenStatus) {
		if (!isAdded() || !pageVisible) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				callJsMethod(MiddleJsMethods.PAUSE_ACTIVITY,new String[] { "" + screenStatus });
				jsBridge.callJs("pauseActivity", new Object[] { "" + screenStatus },MiddleAbstractWebViewFragment.this);
			}
		});
	}

	/**
	 * Adds each key of initParams to a copy of currentParams, replacing keys that are already
	 * there, and returns the merged JSON text. The values are converted with
	 * StringUtils.objectToString. If currentParams is empty or either string is not valid JSON,
	 * the result is an empty string.
	 */
	protected String mergeParams(String initParams) {
		String result = "";

		try {
			Map<String, Object> p = JsonParser.getGson()
					.fromJson(initParams, Map.class);
			JSONObject params = new JSONObject(currentParams);

			if (p != null) {
				for (String key : (Set<String>) p.keySet()) {
					params.put(key, StringUtils.objectToString(p.get(key)));
				}
			}

			result = params.toString();
		} catch (Exception e) {
		}

		return result;
	}


	/**
	 * Subclasses load the given URL into their web view.
	 */
	protected abstract void openPage(final String url);

	/**
	 * Subclasses deliver a JavaScript call to their page; every page callback in this class goes
	 * through it.
	 */
	protected abstract void callJsMethod(JsCallRequest request, Object[] args);

	/**
	 * Shows the location permission dialog, tracking it first; its confirm button only dismisses
	 * it.
	 */
	protected void showLocationDialog() {
		EventTracker.trackSimpleEvent("positioning_authority", "no_authority_popup");
		activeDialog = MiddleDialogFactory.createDialog(getActivity(),
				getString(R.string.student_location_dialog_title),
				getString(R.string.student_location_dialog_text),
				new ConfirmListener() {
					@Override
					public void onClick() {
						if (activeDialog != null && activeDialog.isShowing()) {
							activeDialog.dismiss();
						}
					}

				}, null, false);
		activeDialog.show();
	}

	/**
	 * Shows the record error dialog. Its help button opens the network help page in a new web
	 * activity. Closing it dismisses the dialog and sends the page a failure with errCode -105 for
	 * the current record id.
	 */
	private void showNetworkDialog() {
		activeDialog = RecordErrorDialog.create(getActivity(),
				new RecordErrorDialog.Listener() {
					@Override
					public void onViewHelp() {
						Intent intent = new Intent(
								getActivity(), MiddleCommonWebViewActivity.class);
						intent.putExtra("load_url",
								MiddleUrlConfig.BASE_URL
										+ ApiPaths.NETWORK_HELP_PATH);
						getActivity().startActivity(intent);
					}

					@Override
					public void onClose() {
						if (activeDialog != null && activeDialog.isShowing()) {
							activeDialog.dismiss();
						}
						String currentRecordId = RecordIdManager.getInstance()
								.getCurrentId();
						notifyScoreComplete(buildResultJsonWithObject(currentRecordId, false,
								String.valueOf(-105), "", new JSONObject()));
					}
				});
		activeDialog.show();
	}

	
	private void reportRecordSuccess(){
		try{
			JSONObject obj = new JSONObject();
			obj.put("sdk_version", "3.6.28");
			obj.put("record_id", RecordIdManager.getInstance().getCurrentId());
			EventTracker.trackEvent("record", "success", obj.toString());
			
		}catch(Exception e){
		}
	}
	
	private void reportRecordError(String errorCode){
		try{
			JSONObject obj = new JSONObject();
			obj.put("ResultCode", errorCode);
			obj.put("sdk_version", "3.6.28");
			EventTracker.trackError("voice", "record_error",
					obj.toString());
			
		}catch(Exception e){
		}
	}
	
	/**
	 * Builds the exit dialog once and reuses it. The page's quit message replaces the default text
	 * when set. Confirming clears confirmOnQuit before calling handleBack, so the second pass
	 * leaves instead of showing the dialog again.
	 */
	protected void showExitConfirm() {
		if (exitConfirmDialog == null) {
			exitConfirmDialog = MiddleDialogFactory.createConfirmDialog(getActivity(),
					getActivity().getString(R.string.middle_exit_title),
					getActivity().getString(R.string.middle_exit_homework_content),
					new ConfirmListener() {
						@Override
						public void onClick() {
							confirmOnQuit = false;
							handleBack();
						}
					}, new ConfirmListener() {

						@Override
						public void onClick() {

						}
					}, false, "确定", "取消");
		}
		if (!StringUtils
				.isEmpty(quitMessage)) {
			exitConfirmDialog
					.setMessage(quitMessage);
		}
		exitConfirmDialog.setCancelOutside(true);

		if (!exitConfirmDialog.isShowing()) {
			exitConfirmDialog.show();
		}
	}

	/**
	 * Turns an upload response into the page's photo callback. Each uploaded image becomes an id,
	 * URL and thumbnail entry under the pending photoId. Event 5000 is posted afterwards. A
	 * response without a file object sends nothing.
	 */
	private void handleUploadResult(String file) {
		MiddleUploadPicReturnData.LoadFile loadFile = JsonParser.getGson().fromJson(file,
				MiddleUploadPicReturnData.class).getFile();
		if (loadFile != null) {
			List<MiddleJSPicture> list = new ArrayList<MiddleJSPicture>();
			for (MiddleUploadPicReturnData.LoadPicture picture : loadFile.getImageList()) {
				list.add(new MiddleJSPicture(picture.getId(), picture.getUrl(),
						picture.getThumbUrl()));
			}
			MiddleCallBackJSItem item = new MiddleCallBackJSItem(photoId, list);
			notifyUploadPhoto(JsonParser.getGson().toJson(item));
			EventCenter.post(new EventCenter.Event(5000));
		}
	}

	/**
	 * Decides what the back action does. quitAllPages finishes the activity. Without a confirm
	 * request, an in-page back goes to onLeavePage; otherwise a single back stack entry finishes
	 * the activity and more entries pop one. With confirmOnQuit set, the exit dialog is shown
	 * instead.
	 */
	public void handleBack() {
		try {
			if (quitAllPages) {
				getActivity().finish();
			} else if (!confirmOnQuit) {
				inBackground = true;

				if (this.canGoBackInPage()) 
				{
					onLeavePage();
				}
				else if (this.getFragmentManager().getBackStackEntryCount() == 1) 
				{
					getActivity().finish();
				} 
				else 
				{
					this.getFragmentManager().popBackStackImmediate();
				}
			} else {
				showExitConfirm();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void onViewReady() {

	}
	
	/**
	 * Subclasses return true when their page can go back by itself; handleBack then calls
	 * onLeavePage instead of leaving.
	 */
	protected boolean canGoBackInPage(){
		return false;
	}

	/**
	 * Builds the JSON result string sent to the page. The value goes under both "value" and
	 * "result", and "id" is added only when non-empty. For example, id "r1" with failure code
	 * "-105" gives success false, errCode "-105", empty errMsg, value and result, and id "r1".
	 */
	protected String buildResultJson(String id, boolean success,
			String errorCode, String errorMessage, String value) {

		JSONObject obj = new JSONObject();
		try {
			obj.put("success", success);
			obj.put("errCode", errorCode);
			obj.put("errMsg", errorMessage);
			obj.put("value", value);
			obj.put("result", value);

			if (!StringUtils.isEmpty(id)) {
				obj.put("id", id);
			}
		} catch (Exception e) {
		}

		return obj.toString();
	}

	/**
	 * Same shape as buildResultJson, but the result is a JSON object and there is no "value" key.
	 */
	private String buildResultJsonWithObject(String id, boolean success,
			String errorCode, String errorMessage, JSONObject value) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("success", success);
			obj.put("errCode", errorCode);
			obj.put("errMsg", errorMessage);
			obj.put("result", value);

			if (!StringUtils.isEmpty(id)) {
				obj.put("id", id);
			}
		} catch (Exception e) {
		}

		return obj.toString();
	}
	
	/**
	 * Calls the right button callback only when the last setNavigationBar call set needCallBack.
	 */
	public void notifyCallBackIfNeeded() {
		if(needCallBack){
			callJsMethod(MiddleJsMethods.RIGHT_BUTTON_CALLBACK, new String[] { "" });
		}
	}	

	protected boolean needCallBack = false;
	
	// ----------------------------------------->以下为JS调用接口
	protected JSONObject uploadParams() {
		return new JSONObject();
	}

	@Override
	public void notifyPageShow(String json) {
		if (!isAdded()) {
			return;
		}
		
	}

	@Override
	public void finishPage() {
		if (!isAdded()) {
			return;
		}
		
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				getActivity().finish();
			}

		});
	}

	@Override
	public String saveData(String json) {
		String resultVal = "";
		if (!isAdded()) {
			return resultVal;
		}
		
		String errCode = "";
		String errMsg = "";
		boolean success = false;

		MiddleH5Data h5Data = JsonParser.getGson().fromJson(json, MiddleH5Data.class);
		if (h5Data != null) {
			String set_key = h5Data.getCategory() + "_" + h5Data.getKey();
			success = MiddleStorage.getInstance(1).put(set_key, h5Data.getValue());
		}

		if (!success) {
			errCode = "30400";
			errMsg = "保存数据失败";
		}

		return buildResultJson("",success, errCode, errMsg,"");
	}

	@Override
	public String loadData(String json) {
		String resultVal = "";
		if (!isAdded()) {
			return resultVal;
		}
		
		String errCode = "";
		String errMsg = "";
		boolean success = true;

		MiddleH5Data h5Data = JsonParser.getGson().fromJson(json, MiddleH5Data.class);
		if (h5Data != null) {
			String get_key = h5Data.getCategory() + "_" + h5Data.getKey();
			resultVal = MiddleStorage.getInstance(1).get(get_key);
		}
		if (StringUtils.isEqual(resultVal, "null")) {
			resultVal = "";
			success = false;
			errCode = "30400";
			errMsg = "读取数据失败";
		}
		return buildResultJson("",success, errCode, errMsg,resultVal);
	}

	@Override
	public String deleteData(String json) {
		String resultVal = "";
		if (!isAdded()) {
			return resultVal;
		}
		
		String errCode = "";
		String errMsg = "";
		boolean success = false;

		MiddleH5Data h5Data = JsonParser.getGson().fromJson(json, MiddleH5Data.class);
		if (h5Data != null) {
			String delete_key = h5Data.getCategory() + "_" + h5Data.getKey();
			success = MiddleStorage.getInstance(1).remove(delete_key);
		}

		if (!success) {
			errCode = "30400";
			errMsg = "删除数据失败";
		}
		return buildResultJson("",success, errCode, errMsg,resultVal);
	}

	@Override
	public String clearData(String json) {
		String resultVal = "";
		if (!isAdded()) {
			return resultVal;
		}
		
		String errCode = "";
		String errMsg = "";
		boolean success = false;

		MiddleH5Data h5Data = JsonParser.getGson().fromJson(json, MiddleH5Data.class);
		if (h5Data != null) {
			String category = h5Data.getCategory();
			success = MiddleStorage.getInstance(1).clear(category);
		}

		if (!success) {
			errCode = "30400";
			errMsg = "清除数据失败";
		}
		return buildResultJson("",success, errCode, errMsg,resultVal);
	}

	@Override
	public void trackPageOpen() {
		if (!isAdded()) {
			return;
		}
		
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				DataCollector.getInstance().collect(getActivity(),
						DataCollectConfig.getInstance().openEvent);
			}
		});

	}

	@Override
	public void trackPageClose() {
		if (!isAdded()) {
			return;
		}
		
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DataCollector.getInstance().collect(getActivity(),
						DataCollectConfig.getInstance().closeEvent);
			}
		});
	}

	@Override
	public void setNavigationBar(final String json) {
		if (!isAdded() || StringUtils.isEmpty(json)) 
		{
			return;
		}
		
		try {
			JSONObject obj = new JSONObject(json);
			final boolean show = obj.has("show") ? obj.optBoolean("show"): true;
			final String rightText = obj.optString("rightText");
			final String rightTextColor = obj.optString("rightTextColor");
			final String action = obj.optString("nextAction");
			final String rightImage = obj.optString("rightImage");
			needCallBack = obj.optBoolean("needCallBack");
			final boolean visible = show;

			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (headerView != null) 
					{
						headerView.setVisibility(visible ? View.VISIBLE: View.GONE);
					}

					if (visible && !StringUtils.isEmpty(rightText)&& (!StringUtils.isEmpty(action) || !StringUtils.isEmpty(rightImage))) 
					{
						if (!StringUtils.isEmpty(rightImage)) 
						{
							headerView.setRightImage(rightImage);
							headerView.setRightVisibility(View.VISIBLE);
						}
						else 
						{
							headerView.setRightText(rightText);
							headerView.setRightVisibility(View.VISIBLE);
							if (!StringUtils.isEmpty(rightTextColor) && !StringUtils.isEqual(rightTextColor, "undefine")) 
							{
								// Six or fewer hex digits get full opacity: "#3366CC" becomes
								// 0xFF3366CC. Eight digits keep their own alpha, so "80FF0000"
								// stays 0x80FF0000. Text that is not hex is printed and the color
								// is left unchanged.
								String hex = rightTextColor.startsWith("#") ? rightTextColor.substring(1) : rightTextColor;
								try {
									int color = (int) Long.parseLong(hex, 16);
									if (hex.length() <= 6)
										color |= 0xFF000000;
									headerView.setRightTextColor(color);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
						}
						nextAction = action;
					}
				}
			});

		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	

	@Override
	public void openLive(final String commandId) {
		if (getActivity() == null || StringUtils.isEmpty(commandId))
			return;

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject json = new JSONObject(commandId);
					final String type = json.optString("type");
					json.optString("protocol");
					int playMode = json.optInt("play_mode");
					String accessKey = json.optString("access_key");
					String courseID = json.optString("course_id");
					String className = json.optString("class_name");
					String classPayUrl = json.optString("class_pay_url");

					if (StringUtils.isEqual(type, "live_zalrerex")
							&& (playMode == 1 || playMode == 2)
							&& !StringUtils.isEmpty(accessKey)) {
						Intent intent = new Intent();
						intent.putExtra("live_zalrerex_access_key", accessKey);
						intent.putExtra("live_zalrerex_class_name", className);
						intent.putExtra("live_zalrerex_class_pay_url",classPayUrl);
						intent.putExtra("live_zalrerex_course_id", courseID);

						if (playMode == 1) {
							intent.setClass(getActivity(),LiveNativeActivity.class);
						} else if (playMode == 2) {
							intent.setClass(getActivity(),
									PlaybackNativeActivity.class);
						}
						getActivity().startActivity(intent);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void prepareRecord(String from, String openId, boolean showSignal) {
	}

	@Override
	public void onPageFinish(boolean isFinish, boolean needRefresh) {
	}

	@Override
	public void onRecordProgress(String result, int currentSec, int totalSec) {
	}

	@Override
	public void onRecordBuffer(String audioId, int percent) {
	}

	@Override
	public void shareTo(String json, String shareFrom) {
	}

	@Override
	public void openFile(String fileUrl) {
		if (!isAdded()) {
			return;
		}
	}

	@Override
	public void getImageByHtml(final String file) {
		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!StringUtils.isEmpty(file)) 
				{
					try {
						JSONObject obj = new JSONObject(file);
						String uploadUrl = obj.optString("uploadUrlPath");
						boolean isPhoto = obj.optBoolean("NeedAlbum");
						boolean isTake = obj.optBoolean("NeedCamera");
						JSONObject param = obj.optJSONObject("uploadPara");

						Intent intent = new Intent(getActivity(),MiddleGetImageByHtmlActivity.class);
						intent.putExtra("upload_request_url",
								uploadUrl);
						intent.putExtra("need_album",
								isPhoto);
						intent.putExtra("need_camera",
								isTake);
						intent.putExtra("upload_request_parameter",
								param != null ? param.toString() : "{}");
						startActivity(intent);
					} catch (Exception e) {
						// 参数解析错误
					}
				}
			}
		});
	}

	@Override
	public void openNewPage(final String url) {
		if (getActivity().isFinishing()) {
			return;
		}
		
		if (!isAdded()) {
			return;
		}
		MiddleAbstractWebViewFragment.openWebPage(getActivity(), url);
	}

	@Override
	public void exitPage() {
		if (getActivity().isFinishing()) {
			return;
		}

		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				getActivity().finish();
			}
		});
	}

	/**
	 * Opens a URL from the JSON in the common web activity, passing its headers along. The context
	 * must be an Activity because of the cast. With page_close set, the current activity finishes
	 * with no animation before the new one starts. An empty URL does nothing.
	 */
	public static void openWebPage(final Context context, final String json) {
		if (context == null) {
			return;
		}

		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!StringUtils.isEmpty(json)) {
					try {
						JSONObject obj = new JSONObject(json);
						String url = obj.optString("url");
						boolean pageClose = obj.optBoolean("page_close", false);
						if (!StringUtils.isEmpty(url)) {
							String headers = obj.optString("headers");
							Intent intent = new Intent(context, MiddleCommonWebViewActivity.class);
							intent.putExtra("load_url", url);
							intent.putExtra("load_url_header", headers);
							if (pageClose) {
								((Activity) context).finish();
								((Activity) context).overridePendingTransition(0, 0);
							}
							context.startActivity(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	public void checkNetwork() {
		if (!isAdded()) {
			return;
		}
		
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 开启检测网络
				new NetworkChecker(getActivity()).start();
			}
		});
	}

	@Override
	public void requestLocation() {
		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				LocationCollector.request(getActivity(), MiddleAbstractWebViewFragment.this);
			}
		});
	}

	@Override
	public void openHomework(final String args) {
		if (!isAdded()) {
			return;
		}
		
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject json = new JSONObject(args);
					String id = json.optString("homework_id");
					boolean visible = true;
					try {
						visible = json.getBoolean("page_viewable");
					} catch (Exception e) {
					}

					String whichApi = json.optString("hw_card_variety");
					String headers = json.optString("headers");

					Intent intent = new Intent(getActivity(),MiddleHomeworkActivity.class);
					intent.putExtra(
							"key_homework_id", id);
					intent.putExtra(
							"which_go_api", whichApi);
					intent.putExtra(
							"support_flag", 1);
					intent.putExtra(
							"load_url_header", headers);

					getActivity().overridePendingTransition(0, 0);
					if (!visible) {
						getActivity().finish();
						getActivity().overridePendingTransition(0, 0);
					}
					getActivity().startActivity(intent);
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public void updateShareInfo(String json) {
		if (!isAdded()) {
			return;
		}
	
	}

	@Override
	public void callPhone(final String phoneNums) {
	}

	@Override
	public void reportLog(String tag, String content) {
		EventTracker.trackRaw(content);
	}

	@Override
	public void takePhoto(final String jsonPicItem) {
		if (!isAdded()) {
			return;
		}
		
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				MiddleFromJSPicItem jsItem = JsonParser.getGson()
						.fromJson(jsonPicItem, MiddleFromJSPicItem.class);

				boolean isShow = jsItem.isShow();
				try {
					if (isShow) 
					{
						photoId = jsItem.getPhotoId();
						// 设置可拍摄照片的最大张数
						Intent intent = new Intent(getActivity(),
								MiddleHomeWorkTakeImageActivity.class);
						intent.putExtra(
								"image_max_count",
								jsItem.getPhotoNum());
						// 设置作业上传地址
						if (StringUtils.isEmpty(jsItem.getUploadUrl())) 
						{
							intent.putExtra(
											"upload_request_url",
									"zx/mstudent/homework/upload");
						}
						else 
						{
							intent.putExtra("upload_request_url",jsItem.getUploadUrl());
						}
						// 设置PhotoId
						intent.putExtra("photo_id", photoId);
						intent.putExtra("upload_request_parameter",uploadParams().toString());
						// The upload result comes back as event 5001 and is matched to photoId
						// there, not through onActivityResult.
						getActivity().startActivityFromFragment(MiddleAbstractWebViewFragment.this,intent,303);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public void closePage() {
		if (isAdded()) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					getActivity().finish();
				}

			});
		}
	}

	@Override
	public void hideLoadingDialog(String json) {
		if (isAdded()) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (alertDialog != null && alertDialog.isShowing()) {
						alertDialog.dismiss();
					}
				}
			});
		}

	}

	@Override
	public void openServicePage(final String json) {
		if (!isAdded())
			return;
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					Intent intent = new Intent(getActivity(),MiddleWebViewForServiceActivity.class);
					intent.putExtra("key_post_params", json);
					intent.putExtra("load_url",ServiceUrls.getServiceUrl());
					startActivity(intent);

				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public void showLoadingDialog(final String json) {
		if (!isAdded()) {
			return;
		}
		
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject obj = new JSONObject(json);
					boolean show = obj.optBoolean("show", false);

					if (show) {
						String message = obj.optString("content");

						if (alertDialog != null && alertDialog.isShowing()) {
							alertDialog.dismiss();
						}

						alertDialog = LoadingDialog.create(getActivity(),message);
						alertDialog.show();

					} else {
						if (alertDialog != null && alertDialog.isShowing()) {
							alertDialog.dismiss();
						}
					}
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public void showBridgeDialog(final String content) 
	{
		if (!isAdded()) 
		{
			return;
		}
		
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BridgeDialog.show(getActivity());
			}
		});
	}

	@Override
	public void setShareFrom(String from) 
	{
		
	}

	@Override
	public void showToast(final String message) {
		if (isAdded()) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					ToastMessage.makeText(message).show();
				}
			});
		}
	}

	@Override
	public String getInitParams() {
		return UrlBuilder.appendCommonParams(currentParams);
	}

	@Override
	public void onPageLoaded() {
	}

	@Override
	public void saveHomeworkExitInfo(String info) {
		this.homeworkExitInfo = info;
		ExitInfoStore.save(info);
	}

	@Override
	public void onPageReady() {
	}

	@Override
	public void updateTitle(String title, String content) {
	}

	@Override
	public void sendHttpRequest(final String json) {
		final WebRequestInfo webRequest = WebRequestHelper.parse(json);
		final String callbackId = webRequest.callbackId;
		WebRequestHelper.request(webRequest.url, webRequest.params, new ApiListener() {
			
			@Override
			public void onApiError(int errorCode) {
				sendErrorCallback(webRequest.errorCallback, callbackId, ""+errorCode,
						WebRequestHelper.getErrorMessage(errorCode));
			}
			
			@Override
			public void onApiResponse(ApiResponse networkResponse) {
				if (networkResponse instanceof WebApiResponse) {
					sendBase64Callback(webRequest.successCallback, callbackId, ((WebApiResponse) networkResponse).getData(),
							""+networkResponse.getStatusCode());
				}
			}
		}, StringUtils.isEqual(webRequest.method, "GET") ? HttpMethod.HTTP_METHOD_GET
				: HttpMethod.HTTP_METHOD_POST, StringUtils.isEqual(
				webRequest.contentType, "application/x-www-form-urlencoded"));
	}
	
	/**
	 * Sends the response body Base64-encoded from its UTF-8 bytes with flags 0, together with the
	 * callback id and the HTTP status as a string. Any failure drops the callback without notice.
	 */
	private void sendBase64Callback(String jsMethod, String callbackId, String data, String status) {
		try {
			JsCallRequest callRequest = new JsCallRequest(jsMethod, "");
			JSONObject params = new JSONObject();
			params.put("callbackId", callbackId);
			params.put("data", Base64Utils.encode(data.getBytes("utf-8"), 0));
			params.put("status", status);
			callJsMethod(callRequest, new Object[] { params });
		} catch (Exception e) {
			return;
		}
	}
	
	private void sendErrorCallback(String jsMethod, String callbackId, String errorCode, String errorMsg) {
		try {
			JsCallRequest callRequest = new JsCallRequest(jsMethod, "");
			JSONObject params = new JSONObject();
			params.put("callbackId", callbackId);
			params.put("errorMsg", errorMsg);
			params.put("status", errorCode);
			callJsMethod(callRequest, new Object[] { params });
		} catch (Exception e) {
			return;
		}
	}

	@Override
	public void openMedia(String url, String headers, String thumbnailUrl, String playUrl) 
	{

	}

	@Override
	public void showNotice(String tile, String content, String action) {

	}

	@Override
	public void playAudio(final String audioId) {
		if (isAdded()) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (inBackground && pageVisible) {
						sendPlayState(audioId, endedState);
					} else {
						audioPlayer.stop(false);
						currentAudioId = audioId;
						if (!AudioPlayer.getInstance().play(currentAudioId)) {
							sendPlayState(audioId, "30303");
						}
					}
				}
			});
		}
	}

	@Override
	public void pauseAudio(final String audioId) {
		if (isAdded()) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					AudioPlayer.getInstance().pause(audioId);
				}
			});
		}
	}

	@Override
	public void stopAudio(final String audioId) {
		if (isAdded()) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					AudioPlayer.getInstance().stop(audioId);
				}
			});
		}
	}

	@Override
	public void seekAudio(final String audioId, final int seconds) {
		if (isAdded()) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The page gives seconds and the player takes milliseconds, so 3 becomes 3000.
					AudioPlayer.getInstance().seekTo(audioId, seconds * 1000);
				}
			});
		}
	}

	@Override
	public void registerJsEvent(final String json) {
		if (isAdded()) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					JsBridge.EventRequest request = JsonParser.getGson().fromJson(json, JsBridge.EventRequest.class);
					jsBridge.register(request.event, request.callback);
				}
			});
		}
	}

	@Override
	public void unregisterJsEvent(final String json) {
		if (isAdded()) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					JsBridge.EventRequest request = JsonParser.getGson().fromJson(json, JsBridge.EventRequest.class);
					jsBridge.unregister(request.event, request.callback);
				}
			});
		}
	}

	@Override
	public void setAudioRate(String messageId, float voiceRate) {
		if (isAdded()) {
			AudioPlayer.getInstance().setRate(messageId, voiceRate);
		}		
	}

	@Override
	public void playMessageAudio(String messageId, boolean isRead, boolean isNeedCall, float voiceRate) {
		if(isAdded()){
			currentAudioId = messageId;
			if (isRead) {
				AudioPlayer.getInstance().playRead(messageId, isNeedCall, voiceRate);
			} else {
				AudioPlayer.getInstance().playUnread(messageId, isNeedCall, voiceRate);
			}
		}
	}

	@Override
	public void preloadAudio(final String audioId) {
		if (!isAdded()) {
			return;
		}
				
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				MiddleAbstractWebViewFragment.this.dispatchPlayEvent(audioId, loadingState,0,0);
				// 下载音频
				DownloadManager.getInstance().download(MiddleAbstractWebViewFragment.this, audioId);
			}
		});
		
	}
	
	@Override
	public void onLocationResult(final LocationInfo dataLog) 
	{
		sendLocationResult(new Gson().toJson(dataLog));
	}
	
	@Override
	public void onLocationError(final int state) 
	{
		try 
		{
			JSONObject obj = new JSONObject();
			if (state == 12) 
			{
				obj.put("errorCode", 1);
				showLocationDialog();
			} 
			else 
			{
				obj.put("errorCode", 2);
			}
			sendLocationResult(obj.toString());
		} 
		catch (JSONException e) {
		}
	}

	@Override
	public void onCallJs(String from, String method, Object[] args) {
		callJsMethod(new JsCallRequest(method, ""), args);
	}
}
