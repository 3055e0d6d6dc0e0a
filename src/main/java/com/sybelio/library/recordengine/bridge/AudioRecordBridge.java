/*
 * Adapts JSON-string requests from a page onto an AudioRecordEngine, covering start, stop, cancel,
 * playback and local lookup. It also turns the engine's callbacks back into uniform JSON result
 * strings for IAudioRecordBridgeCallBack. Each constructor creates the engine through
 * AudioRecordManager with an empty type name, and a start request may swap it for another
 * implementation. mIsRecording rejects a second start: it is set when a start is dispatched and
 * cleared by oralCancelRecord or by the engine's error, stop and cancel callbacks. Every result
 * the page sees is built by buildReturnJsResult.
 */
package com.sybelio.library.recordengine.bridge;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.sybelio.library.engine.log.LogErrorResult;
import com.sybelio.library.engine.socket.VoiceSocketManager;
import com.sybelio.library.recordengine.AudioRecordEngine;
import com.sybelio.library.recordengine.AudioRecordManager;
import com.sybelio.library.recordengine.AudioRecordSelf;
import com.sybelio.library.recordengine.IEngineCallBack;
import com.sybelio.library.recordengine.IEngineExtraCallBack;
import com.sybelio.library.recordengine.IRealTimeResultCallBack;
import com.sybelio.library.recordengine.OralRecordBean;
import com.sybelio.library.recordengine.constant.AudioRecordStatus;
import com.sybelio.library.recordengine.constant.RecordEngineStaticsManager;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself twice to the engine factory, so the engine reports back through this instance.
 */
public class AudioRecordBridge implements IEngineCallBack, IEngineExtraCallBack, IRealTimeResultCallBack, IAudioRecordBrigeInterface{

    /**
     * Created in each constructor and replaced in oralStartRecord when the requested engine type
     * needs a different implementation.
     */
    private AudioRecordEngine mEngine;

    private IAudioRecordBridgeCallBack mCallBack;

    /**
     * Set by the three-argument constructors only; onCallBackRecordEnd skips forwarding while it
     * is null.
     */
    private IAudioRecordBridgeExtraCallBack mExtraCallBack;

    private Activity mActivity;

    /**
     * Non-null only when the bridge is built from a Fragment; oralStartRecord uses it to pick the
     * factory overload when recreating the engine.
     */
    private Fragment mFragment;

    /**
     * True from a dispatched start until an error, stop or cancel arrives; a start that comes in
     * while it is true is rejected with code 33010.
     */
    private boolean mIsRecording = false;

    public AudioRecordBridge(Activity activity, IAudioRecordBridgeCallBack callBack){
        mActivity = activity;
        mCallBack = callBack;
        mEngine = AudioRecordManager.createAudioRecordEngine(mActivity, this, this, "");
    }

    public AudioRecordBridge(Activity activity, IAudioRecordBridgeCallBack callBack,IAudioRecordBridgeExtraCallBack extraCallBack){
        mActivity = activity;
        mCallBack = callBack;
        mExtraCallBack = extraCallBack;
        mEngine = AudioRecordManager.createAudioRecordEngine(mActivity, this, this, "");
    }

    public AudioRecordBridge(Fragment fragment, IAudioRecordBridgeCallBack callBack){
        // getActivity() returns null while the fragment is detached, so build the bridge after the
        // fragment is attached.
        mActivity = fragment.getActivity();
        mFragment = fragment;
        mCallBack = callBack;
        mEngine = AudioRecordManager.createAudioRecordEngine(mActivity, mFragment, this, this, "");
    }

    public AudioRecordBridge(Fragment fragment, IAudioRecordBridgeCallBack callBack,IAudioRecordBridgeExtraCallBack extraCallBack){
        mActivity = fragment.getActivity();
        mFragment = fragment;
        mCallBack = callBack;
        mExtraCallBack = extraCallBack;
        mEngine = AudioRecordManager.createAudioRecordEngine(mActivity, mFragment, this, this, "");
    }

    /**
     * Returns "{}" when serialization throws.
     */
    private String toRecordtring(OralRecordBean recordBean) {
        try {
            return GsonUtils.getGsson().toJson(recordBean);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "{}";
    }

    @Override
    public void oralStartRecord(String json) {
        // Logged before the busy check, so rejected starts are logged too, together with the busy
        // flag as it stood.
        startRecordLog(json);
        if (!mIsRecording) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                // errorMap is forced to false for every bridge request, whatever the caller sent.
                jsonObj.put("errorMap", false);
                String recordEngineName = jsonObj.optString("voiceEngine");
                // Chooses the engine type from voiceEngine: "server" gives Self, "simple" gives
                // Simple and "yiqi" gives Self_YQ, while empty or "normal" keeps
                // AudioRecordManager.mRecordTypeSettings.
                String newEngine = AudioRecordManager.mRecordTypeSettings;
                if (Utils.isStringEquals(recordEngineName, OralRecordBean.RECORD_SERVER)){
                    newEngine = "Self";
                }else if (Utils.isStringEquals(recordEngineName, OralRecordBean.RECORD_SIMPLE)){
                    newEngine = "Simple";
                }else if (!Utils.isStringEmpty(recordEngineName) && !Utils.isStringEquals(recordEngineName, OralRecordBean.RECORD_NORMAL)){
                    newEngine = "Self_YQ";
                }

                // Recreates the engine only when none exists or the current one reports that
                // newEngine needs an update.
                if (mEngine == null || mEngine.isNeedUpdateEngie(newEngine)){
                    if (mFragment != null) {
                        mEngine = AudioRecordManager.createAudioRecordEngine(mActivity, mFragment, this, this, newEngine);
                    }else {
                        mEngine = AudioRecordManager.createAudioRecordEngine(mActivity, this, this, newEngine);
                    }
                }
                // Set before the engine call, so an error callback fired synchronously from
                // onClickRecordStart can still clear it.
                mIsRecording = true;
                mEngine.onClickRecordStart(jsonObj.toString());
                // Attached after every start, because the engine may just have been replaced.
                mEngine.setRealTimeResultCallBack(this);
            } catch (Exception e) {
                // Any exception here, including malformed JSON, leaves the bridge idle.
                mIsRecording = false;
                e.printStackTrace();
            } 
        } else {
            try {
                // A start while busy is not passed to the engine; a failure log with code 33010
                // and the request id is written instead.
                OralRecordBean bean = GsonUtils.getGsson().fromJson(json, OralRecordBean.class);
                JSONObject json_log = new JSONObject();
                JSONObject json_param = new JSONObject();
                json_param.put("audio_id", bean.id);
                json_log.put("TcpRequestParam", json_param);
                json_log.put("TcpIsSuccess", false);
                json_log.put("TcpErrorResult", new LogErrorResult(33010, "正在录音中").buildJson());
                json_log.put("TcpIsLocalIp", !VoiceSocketManager.INSTANCE.isFromServer());
                RecordEngineStaticsManager.recordLog("evaluating_failure", bean.voiceEngine, bean.voiceType, "33010", 0L, json_log, null, 0, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // onCallBackRecordError clears mIsRecording, so it is set again because the running
            // recording continues.
            onCallBackRecordError("正在打分中...", AudioRecordStatus.RecordError, 33010);
            mIsRecording = true;
        }
    }

    @Override
    public void oralStartPlayback(String json) {
        if (mEngine != null){
            // The whole JSON string is passed as the id argument.
            mEngine.onClickStartPlayRecord(json);
        }
    }

    @Override
    public void oralStopRecord(String json) {
        // The json argument is ignored; the busy flag is cleared later by the engine's stop or
        // error callback.
        if (mEngine != null){
            mEngine.onClickRecordStop();
        }
    }

    @Override
    public void oralStopPlayback(String json) {
        if (mEngine != null){
            // Any non-empty json marks the stop as an interrupt; empty json stops without one.
            if (Utils.isStringEmpty(json)){
                mEngine.onClickStopPlayback(false);
            }else {
                mEngine.onClickStopPlayback(true);
            }
        }
    }

    @Override
    public void oralCancelRecord(String json) {
        // Cleared at once rather than waiting for onCallBackRecordCancel.
        mIsRecording = false;
        if (mEngine != null){
            mEngine.onClickRecordCancel();
        }
    }

    @Override
    public String oralGetLocalRecord(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            // A missing id is looked up as ""; JSON that is not an object returns "".
            return getLocalPath(jsonObj.optString("id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onCallBackRecordStart(String json) {
        mCallBack.onCallBackRecordStart(json);
    }

    @Override
    public void onCallBackRecordEnd() {
        if (mExtraCallBack != null) {
            mExtraCallBack.onCallBackRecordEnd();
        }
    }

    @Override
    public void onCallBackRecordError(String hit, AudioRecordStatus status, int code) {
        // Cleared before the null check, so the flag resets even when there is no engine.
        mIsRecording = false;
        if (mEngine == null){
            return;
        }
        // For codes -1001, -1003, 30403 and 33001 the page first gets a permission callback with
        // errCode "-105"; every code then yields a failed score result with errCode set to code
        // and errMsg set to hit.
        if (code == -1001 || code == -1003 || code == 30403 || code == 33001){
            mCallBack.onCallBackNoRecordPermission(buildReturnJsResult(mEngine.getRecordId(), false, String.valueOf(-105), "", mEngine.getVoiceEngine(), null));
        }
        mCallBack.onCallBackScoreComplete(buildReturnJsResult(mEngine.getRecordId(), false, "" + code, hit, mEngine.getVoiceEngine(), null));
    }

    @Override
    public void onCallBackRecordStop(String urlLocal, String urlHttp, String paramaterJson, AudioRecordStatus status) {
        mIsRecording = false;
        if (mEngine == null){
            return;
        }
        // Only RecordStop produces a result: the engine's parameter JSON gains url and localUrl
        // and is sent as a successful score. Other statuses only clear the busy flag, and a
        // paramaterJson that fails to parse sends nothing.
        switch (status) {
            case RecordStop: {
                try {
                    JSONObject bridgeParamterJson = new JSONObject(paramaterJson);
                    bridgeParamterJson.put("url", urlHttp);
                    bridgeParamterJson.put("localUrl", urlLocal);
                    mCallBack.onCallBackScoreComplete(buildReturnJsResult(mEngine.getRecordId(), true, "", "", mEngine.getVoiceEngine(), bridgeParamterJson));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCallBackAudioVolum(int volum) {
        mCallBack.onCallBackAudioVolum(volum);
    }

    @Override
    public void onCallBackPalyRecordStop(String code) {
        if (mEngine == null){
            return;
        }
        // An empty code reports successful playback; otherwise the code becomes errCode with
        // success false.
        if (Utils.isStringEmpty(code)){
            mCallBack.onCallBackPlaybackComplete(buildReturnJsResult(mEngine.getRecordId(), true, "", "", mEngine.getVoiceEngine(), null));
        }else {
            mCallBack.onCallBackPlaybackComplete(buildReturnJsResult(mEngine.getRecordId(), false, "" + code, "", mEngine.getVoiceEngine(), null));
        }
    }

    @Override
    public void onCallBackRecordCancel() {
        mIsRecording = false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        if (mEngine != null){
            // Relays the host's permission results to the engine.
            mEngine.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void release(){
        if (mEngine != null){
            // Stops any recording first, then releases the engine's resources.
            mEngine.onClickRecordStop();
            mEngine.onClickRecordRelease();
        }
    }

    /**
     * Builds the page-facing JSON, where errCode is a string, result is the given object or ""
     * when null, and id is added only for a non-empty record id. Example: ("r1", false, "33010",
     * hit, engine, null) gives success false, errCode "33010", result "" and id "r1". Put errors
     * are swallowed, so the object may be partial.
     */
    private static String buildReturnJsResult(String paramger, boolean success, String errorMessagege, String message, String engine, JSONObject bridgeParamterObj) {
        JSONObject returnJson = new JSONObject();
        try {
            returnJson.put("success", success);
            returnJson.put("errCode", errorMessagege);
            returnJson.put("errMsg", message);
            returnJson.put("voiceEngine", engine);
            if (bridgeParamterObj != null){
                returnJson.put("result", bridgeParamterObj);
            }else {
                returnJson.put("result", "");
            }
            if (!Utils.isStringEmpty(paramger)){
                returnJson.put("id", paramger);
            }
        } catch (Exception e) {
        }
        return returnJson.toString();
    }

    @Override
    public void onRealTimeResult(String json) {
        try {
            // Each interim result goes through onCallBackScoreComplete just as a final one does.
            // Empty input and non-JSON input both give errCode 30405, each with its own message.
            if (!TextUtils.isEmpty(json)) {
                JSONObject bridgeParamterJson = new JSONObject(json);
                mCallBack.onCallBackScoreComplete(buildReturnJsResult(mEngine.getRecordId(), true, "", "", mEngine.getVoiceEngine(), bridgeParamterJson));
            } else {
                mCallBack.onCallBackScoreComplete(buildReturnJsResult(mEngine.getRecordId(), false, String.valueOf(30405), "中间结果为空", mEngine.getVoiceEngine(), null));
            }
        } catch (Exception e) {
            mCallBack.onCallBackScoreComplete(buildReturnJsResult(mEngine.getRecordId(), false, String.valueOf(30405), "中间结果为非JSON", mEngine.getVoiceEngine(), null));
        }
    }

    private void startRecordLog(String json){
        try {
            JSONObject jsonObj = new JSONObject(json);
            // Records the current busy flag; parse failures are ignored.
            RecordEngineStaticsManager.onEventInfo("record", "start_record", mIsRecording + "", jsonObj.optString("id"));
        } catch (Exception e) {
        }
    }

    private void startSpeechLog(String json){
        try {
            JSONObject jsonObj = new JSONObject(json);
            // Same event as startRecordLog, but named start_speech.
            RecordEngineStaticsManager.onEventInfo("record", "start_speech", mIsRecording + "", jsonObj.optString("id"));
        } catch (Exception e) {
        }
    }

    public void setOutSidePcmBuffer(byte[] buffer){
        // Externally captured PCM reaches the engine only when it is an AudioRecordSelf; otherwise
        // the buffer is dropped.
        if (mEngine != null && mEngine instanceof AudioRecordSelf){
            ((AudioRecordSelf) mEngine).onBufferData(buffer);
        }
    }


    public String getLocalPath(String recordId) {
        // Returns "" when there is no engine.
        if (mEngine == null){
            return "";
        }
        return mEngine.getLocalPath(recordId);
    }

    public byte[] getBufferByHttpUrl(String httpUrl) {
        // Returns null when there is no engine.
        if (mEngine == null) {
            return null;
        }
        return mEngine.getBufferByHttpUrl(httpUrl);
    }
}
