/*
 * Turns JSON-string commands into calls on the AudioPlay2Manager singleton, and turns its events
 * back into JSON. Download events from CacheResource are turned back into JSON the same way, and
 * all of it is delivered to an IAudioPlayerBridgeCallBack. Load events produce
 * url/state/errorCode/progress objects sent to the load or buffer callback. Playback events
 * produce id/url/state/errorCode/currentTime/duration objects, with times in seconds, sent to the
 * play callback. The constructor registers this object with the manager, so release must be called
 * to unregister it. Every command swallows parse errors, so malformed JSON makes the call do
 * nothing apart from printing a stack trace.
 */
package com.sybelio.library.audioplayer2;

import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.audioplayer1.constant.AudioConstant;
import com.sybelio.statuscode.StatusMessage;

import org.json.JSONObject;

/**
 * 桥接音频播放对象
 */
public class AudioPlayerBridge implements GetResourcesObserver, IPlayer2Interface, OnAudioPlayListener {

    /**
     * State strings written under the "state" key of outgoing JSON; the last four are produced
     * only from playback events.
     */
    protected static final String BASE_KEY_INIT = "init";
    protected static final String BASE_KEY_LOADING = "loading";
    protected static final String BASE_KEY_LOADED = "loaded";
    protected static final String BASE_KEY_ERROR = "error";
    protected static final String BASE_KEY_PLAYING = "playing";
    protected static final String BASE_KEY_PAUSED = "paused";
    protected static final String BASE_KEY_STOP = "stopped";
    protected static final String BASE_KEY_ENDED = "ended";

    /**
     * JSON keys read from incoming command strings and written to outgoing callback objects;
     * "time" is a seek position in seconds.
     */
    protected static final String BASE_PARSE_KEY_ID = "id";
    protected static final String BASE_PARSE_KEY_URL = "url";
    protected static final String BASE_PARSE_KEY_ONLINE = "online";
    protected static final String BASE_PARSE_KEY_SEEKTO = "time";
    protected static final String BASE_PARSE_KEY_VOLUME = "volume";
    protected static final String BASE_PARSE_KEY_STATE = "state";
    protected static final String BASE_PARSE_KEY_ERROR_CODE = "errorCode";
    protected static final String BASE_PARSE_KEY_PROGRESS = "progress";
    protected static final String BASE_PARSE_KEY_CURRENT_TIME = "currentTime";
    protected static final String BASE_PARSE_KEY_TOTAL_TIME = "duration";

    /**
     * May be null; every callBack* helper checks it, so events are then built and dropped.
     */
    private IAudioPlayerBridgeCallBack mCallBack;
    /**
     * When set, it can take over loading of URLs it reports as locally prepared, instead of the
     * cache download.
     */
    private OnPerpareLoadedListener mPerpareLoadedListener;

    /**
     * Registering here means the manager starts routing play events to this object immediately;
     * pair every instance with a release call.
     */
    public AudioPlayerBridge(IAudioPlayerBridgeCallBack callBack) {
        mCallBack = callBack;
        AudioPlay2Manager.getInstance().registerListener(this);
    }
    
    /**
     * The same listener is stored here for audio_load and also handed to the manager, so both
     * sides use one instance.
     */
    public void setOnPerpareLoadedListener(OnPerpareLoadedListener listener){
        mPerpareLoadedListener = listener;
        AudioPlay2Manager.getInstance().setOnPerpareLoadedListener(mPerpareLoadedListener);
    }

    @Override
    public void audio_load(String jsonStrParams) {
        try {
            JSONObject paramsJson = new JSONObject(jsonStrParams);
            String url = paramsJson.optString(BASE_PARSE_KEY_URL, "");
            // A missing url becomes "". The local copy path is used only when a listener exists
            // and accepts the URL; otherwise the cache download runs. Either way this object is
            // passed as the observer, so progress returns through
            // onProgress/onResourcesCompleted/onResourcesError.
            if (mPerpareLoadedListener != null && mPerpareLoadedListener.perparedLocalSource(url)) {
                mPerpareLoadedListener.copySourceToCache(this, url);
            } else {
                CacheResource.getInstance().getCacheResource(this, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void audio_init(String jsonStrParams) {
        try {
            JSONObject paramsJson = new JSONObject(jsonStrParams);
            String id = paramsJson.optString(BASE_PARSE_KEY_ID);
            String url = paramsJson.optString(BASE_PARSE_KEY_URL, "");
            // A missing id becomes "" through optString. The false and 1 arguments are passed to
            // init2 without change.
            AudioPlay2Manager.getInstance().init2(id, url, false, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void audio_setVolume(String jsonStrParams) {
        try {
            JSONObject paramsJson = new JSONObject(jsonStrParams);
            String id = paramsJson.optString(BASE_PARSE_KEY_ID);
            // Volume defaults to 1.0 when the key is absent.
            float value = (float) paramsJson.optDouble(BASE_PARSE_KEY_VOLUME, 1.0);
            AudioPlay2Manager.getInstance().setVolume2(id, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void audio_play(String jsonStrParams) {
        try {
            JSONObject paramsJson = new JSONObject(jsonStrParams);
            String id = paramsJson.optString(BASE_PARSE_KEY_ID);
            // optBoolean yields false when "online" is absent.
            boolean readAbleOnlineCache = paramsJson.optBoolean(BASE_PARSE_KEY_ONLINE);
            AudioPlay2Manager.getInstance().play2(id, readAbleOnlineCache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void audio_pause(String jsonStrParams) {
        try {
            JSONObject paramsJson = new JSONObject(jsonStrParams);
            String id = paramsJson.optString(BASE_PARSE_KEY_ID);
            AudioPlay2Manager.getInstance().pause2(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void audio_resume(String jsonStrParams) {
        try {
            JSONObject paramsJson = new JSONObject(jsonStrParams);
            String id = paramsJson.optString(BASE_PARSE_KEY_ID);
            AudioPlay2Manager.getInstance().resume2(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void audio_seek(String jsonStrParams) {
        try {
            JSONObject paramsJson = new JSONObject(jsonStrParams);
            String id = paramsJson.optString(BASE_PARSE_KEY_ID);
            // A missing "time" gives NaN; the cast below turns NaN into 0.
            float value = (float) paramsJson.optDouble(BASE_PARSE_KEY_SEEKTO);
            // Seconds are converted to whole milliseconds, truncating: 1.5 becomes 1500, and
            // 1.2345 becomes 1234.
            AudioPlay2Manager.getInstance().seekTo2(id, (int) (value * 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void audio_stop(String jsonStrParams) {
        try {
            JSONObject paramsJson = new JSONObject(jsonStrParams);
            String id = paramsJson.optString(BASE_PARSE_KEY_ID);
            AudioPlay2Manager.getInstance().stop2(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResourcesCompleted(String url, CompletedResource resource) {
        // Completion is reported as a "loaded" state with progress fixed at 100.
        callBackLoadProgress2(url, BASE_KEY_LOADED, 0, 100);
    }

    @Override
    public void onResourcesError(String url, StatusMessage message) {
        // The download library's status code is translated into one of the AudioConstant download
        // codes.
        callBackLoadProgress2(url, BASE_KEY_ERROR, buildloadErrorCode(message), 0);
    }

    @Override
    public void onProgress(int progress, String url) {
        callBackLoadProgress2(url, BASE_KEY_LOADING, 0, progress);
    }

    @Override
    public void onPlayState(String playId, String url, AudioPlayStatus status, int time) {
        // Download-related statuses go out as load-shaped JSON without an id; the others go out as
        // play-shaped JSON. Statuses not listed fall to default and produce no callback.
        switch (status) {
        case Pause:
            callBackPlayProgress2(playId, url, BASE_KEY_PAUSED, 0, 0, 0);
            break;
        case Complete:
            // On completion both currentTime and duration are set to the same time, so a 3000 ms
            // track reports 3.0 for each.
            callBackPlayProgress2(playId, url, BASE_KEY_ENDED, 0, time, time);
            break;
        case Stop:
            callBackPlayProgress2(playId, url, BASE_KEY_STOP, 0, 0, 0);
            break;
        case Play:
            // The Play status is reported with the "init" state, not "playing"; "playing" comes
            // only from onPlayProgress.
            callBackPlayProgress2(playId, url, BASE_KEY_INIT, 0, 0, 0);
            break;
        case DownloadComplete:
            // Unlike onResourcesCompleted, this loaded event carries progress 0.
            callBackLoadProgress2(url, BASE_KEY_LOADED, 0, 0);
            break;
        case DownloadError:
            callBackLoadProgress2(url, BASE_KEY_ERROR, AudioConstant.ERROR_DOWN_LOAD_OTHER, 0);
            break;
        case PlayError:
            callBackPlayProgress2(playId, url, BASE_KEY_ERROR, AudioConstant.ERROR_PLAY_OTHER, 0, 0);
            break;
        case DownloadErrorLockFile:
            callBackLoadProgress2(url, BASE_KEY_ERROR, AudioConstant.ERROR_DOWN_LOCK_FILE, 0);
            break;
        case DownloadErrorInStream:
            callBackLoadProgress2(url, BASE_KEY_ERROR, AudioConstant.ERROR_DOWN_LOAD_IO_EXCEPTION, 0);
            break;
        case DownloadErrorFileNoFind:
            callBackLoadProgress2(url, BASE_KEY_ERROR, AudioConstant.ERROR_DOWN_LOAD_NO_FILE, 0);
            break;
        case DownloadErrorSaveError:
            callBackLoadProgress2(url, BASE_KEY_ERROR, AudioConstant.ERROR_DOWN_LOAD_SAVE, 0);
            break;
        case DownloadErrorSpaceNoEnough:
            callBackLoadProgress2(url, BASE_KEY_ERROR, AudioConstant.ERROR_DOWN_LOAD_NO_ENOUGH, 0);
            break;
        case PlayErrorNoFile:
            callBackPlayProgress2(playId, url, BASE_KEY_ERROR, AudioConstant.ERROR_PLAY_NO_FILE, 0, 0);
            break;
        case PlayErrorNoInit:
            callBackPlayProgress2(playId, url, BASE_KEY_ERROR, AudioConstant.ERROR_PLAY_NO_INIT, 0, 0);
            break;
        default:
            break;
        }
    }

    @Override
    public void onPlayProgress(String playId, String url, int currentTime, int totalTime) {
        callBackPlayProgress2(playId, url, BASE_KEY_PLAYING, 0, currentTime, totalTime);
    }

    @Override
    public void onBufferProgress(String playId, String url, AudioPlayStatus status, int progress) {
        // Both branches send the "loading" state. Only the Buffer status goes to the buffer
        // callback, while other statuses go to the load callback.
        if (status == AudioPlayStatus.Buffer) {
            callBackBufferProgress2(url, BASE_KEY_LOADING, 0, progress);
        } else {
            callBackLoadProgress2(url, BASE_KEY_LOADING, 0, progress);
        }
    }

    public void release() {
        // Without this call the manager keeps a reference to this bridge and keeps delivering
        // events to it.
        AudioPlay2Manager.getInstance().unregisterListener(this);
    }

    /**
     * 回调资源下载状态
     */
    private void callBackLoadProgress2(String url, String state, int errorCode, int progress) {
        JSONObject json = buildLoad2CallBackParams(url, state, errorCode, progress);
        if (mCallBack != null) {
            mCallBack.onLoadProgressCallBack(json);
        }
    }

    /**
     * 回调play事件 播放状态
     */
    private void callBackPlayProgress2(String playId, String url, String state, int errorCode, int currentTime,
            int total) {
        // Times arrive in milliseconds and are divided by 1000f, so 2500 becomes 2.5 seconds in
        // the JSON.
        JSONObject json = buildPlay2CallBackParams(playId, url, state, errorCode, currentTime / 1000f, total / 1000f);
        if (mCallBack != null) {
            mCallBack.onPlayProgressCallBack(json);
        }
    }

    private void callBackBufferProgress2(String url, String state, int errorCode, int progress) {
        JSONObject json = buildLoad2CallBackParams(url, state, errorCode, progress);
        if (mCallBack != null) {
            mCallBack.onBufferProgressCallBack(json);
        }
    }

    /**
     * 构建load回调
     */
    private JSONObject buildLoad2CallBackParams(String url, String state, int errorCode, int precent) {
        // A put that throws leaves the keys already added, so a partial object is still returned
        // and never null.
        JSONObject json = new JSONObject();
        try {
            json.put(BASE_PARSE_KEY_URL, url);
            json.put(BASE_PARSE_KEY_STATE, state);
            json.put(BASE_PARSE_KEY_ERROR_CODE, errorCode);
            json.put(BASE_PARSE_KEY_PROGRESS, precent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 构建play回调
     */
    private JSONObject buildPlay2CallBackParams(String playId, String url, String state, int errorCode, double second,
            double total) {
        // The same partial-object behavior applies here; the id key is present only in play-shaped
        // JSON.
        JSONObject json = new JSONObject();
        try {
            json.put(BASE_PARSE_KEY_ID, playId);
            json.put(BASE_PARSE_KEY_URL, url);
            json.put(BASE_PARSE_KEY_STATE, state);
            json.put(BASE_PARSE_KEY_ERROR_CODE, errorCode);
            json.put(BASE_PARSE_KEY_CURRENT_TIME, second);
            json.put(BASE_PARSE_KEY_TOTAL_TIME, total);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 获取下载资源异常代码
     */
    private int buildloadErrorCode(StatusMessage resourcesError) {
        // Maps status codes 2005, 2004, 2002, 2008 and 2011 to the IO, no-file, no-space, save and
        // lock-file download codes. Any other code falls to the default download code, so 2004
        // yields 30101 and 9999 yields 30103.
        int code = AudioConstant.ERROR_DOWN_LOAD_OTHER;
        switch (resourcesError.getStatusCode()) {
        case 2005:
            code = AudioConstant.ERROR_DOWN_LOAD_IO_EXCEPTION;
            break;
        case 2004:
            code = AudioConstant.ERROR_DOWN_LOAD_NO_FILE;
            break;
        case 2002:
            code = AudioConstant.ERROR_DOWN_LOAD_NO_ENOUGH;
            break;
        case 2008:
            code = AudioConstant.ERROR_DOWN_LOAD_SAVE;
            break;
        case 2011:
            code = AudioConstant.ERROR_DOWN_LOCK_FILE;
            break;
        default:
            code = AudioConstant.ERROR_DOWN_LOAD_OTHER;
            break;
        }
        return code;
    }
}
