/*
 * Builds JavaScript source text that creates a CustomEvent, and a JSON payload for
 * handwriting-panel uploads. Each constructor adds the "_17m." prefix to the event type, so
 * callers pass the bare names from the TYPE_ constants. buildTriggerEvent packs arbitrary values
 * into the event's detail array. toString then renders the text "new CustomEvent(type, {detail:
 * ...})" from the stored type and array.
 */
package com.Vellavio.mobile.homework.library.bean;

import com.sybelio.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsCustomEventMessage {
    //格式   _17m.[type]
    // detail.[属性名] -> detail.[data]
    public static final String TYPE_PREFIX = "_17m.";

    //事件调用相关
    public static final String TYPE_EVENT_LOAD = "load";
    public static final String TYPE_EVENT_UNLOAD = "unload";


    //视频播放器
    //playVideo NSArray={url:视频地址,state:视频状态，time：视频位置}
    public static final String TYPE_VIDEO_PLAY_CALLBACK = "playVideoProgress";

    //视频播放暂停
    public static final String TYPE_PAUSE_VIDEO = "pauseVideo";

    //结束所有播放
    public static final String TYPE_PAUSEHTML = "pauseHTML";


    //给HTML设置头像
    //NSArray={src:图片本地地址}
    public static final String TYPE_SETIMAGETOHTML = "setImageToHtml";


    //设置方位
    //NSArray={latitude:80, longitude=50 }
    public static final String TYPE_SETLOCATION = "setLocation";

    public static final String TYPE_LOADAUDIOPROGRESS = "loadAudioProgress";               // 预加载音频文件
    public static final String TYPE_PLAYAUDIOPROGRESS = "playAudioProgress";               // 播放音频文件
    public static final String TYPE_DUBBING_VIDEO_PROGRESS_CALLBACK = "dubbingVideoProgress";       // 通知web，读取录音配音状态变化信息

    // 播放audio2时长
    public static final String TYPE_AUDIO_PLAY2_PROGRESS = "audio_playProgress";
    // 缓存audio2时长
    public static final String TYPE_AUDIO_BUFFER_PROGRESS = "audio_bufferProgress";
    // 加载audio2时长
    public static final String TYPE_LOAD_AUDIO2_PROGRESS = "audio_loadProgress";

    // 配音秀二进制流评测进度
    public static final String TYPE_SCORE_RECORD_PROGRESS_CALLBACK = "onScoreRecordProgress";

    //配音秀二进制流评测 通知结果
    public static final String TYPE_ONSCORECOMPLETE = "onScoreComplete";

    //配音秀二进制流音频播放 回调
    public static final String TYPE_ONPLAYBACKCOMPLETE = "onPlaybackComplete";

    //顶部导航信息回调
    //callback参数名 {valueList:[title,rightbtnName],objectList:[rightbtnCmd,closeBtnCmd]}
    public static final String TYPE_SETTOPBARINFOCALLBACK = "setTopBarInfoCallBack";

    //显示课程列表回调
    //callback参数名 {itemUrl:课程的url}
    public static final String TYPE_VIDEOLISTCALLBACK = "videoListCallBack";


    //课程页面头部分享按钮回调
    //callback参数名 {}
    public static final String TYPE_VIDEOHEADERBTNCALLBACK = "videoHeaderBtnCallBack";

    // 课堂上图片上传完成回调
    public static final String TYPE_UPLOADPHOTOCALLBACK = "uploadPhotoCallback";
    // 课堂上录音上传完成回调
    public static final String TYPE_UPLOADVOICECALLBACK = "uploadVoiceCallback";
    // 上传文件至运营中台回调
    public static final String TYPE_UPLOADFILECLOUDCALLBACK = "uploadFileCloudCallBack";
    // 摩尔老师我要提问点击下一步回调
    public static final String TYPE_MORAL_EDUCATION_DONEXT = "moralEducationDoNext";
    //手写板图片上传回调
    public static final String TYPE_HANDWRITINGPANELCALLBACK = "handWritingPanelCallBack";

    //课后古诗背诵回调
    public static final String TYPE_POETRY_RECITAL_CALLBACK = "poetryRecitalCallBack";

    /**
     * Holds the prefixed name once a constructor has run, for example "_17m.load" for
     * TYPE_EVENT_LOAD.
     */
    private String type = "";
    /**
     * Becomes the "detail" value in toString; the one-argument constructor starts it empty, and
     * the two-argument one keeps the caller's array as given.
     */
    private JSONArray array = null;

    public JsCustomEventMessage(String type) {
        this.type = TYPE_PREFIX + type;
        array = new JSONArray();
    }

    public JsCustomEventMessage(String type, JSONArray array) {
        this.type = TYPE_PREFIX + type;
        this.array = array;
    }

    @Override
    public String toString() {
        // Assembles the expression piece by piece. For type "load" and an empty array, the result
        // is new CustomEvent(, then the quoted "_17m.load", a comma, {"detail":[]} and the closing
        // parenthesis.
        StringBuffer stringBuffer = new StringBuffer("new CustomEvent");
        stringBuffer.append("(");
        stringBuffer.append(Utils.quote(type));
        stringBuffer.append(",");
        try {
            JSONObject jsonObject = new JSONObject();
            // A null array still yields a detail key.
            if (array != null) {
                jsonObject.put("detail", array);
            } else {
                jsonObject.put("detail", new Object());
            }
            stringBuffer.append("");
            stringBuffer.append(jsonObject);
            stringBuffer.append(")");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     * Null and zero-length inputs both give an event with an empty detail array; otherwise each
     * object is appended in order, so {"a", 1} becomes ["a",1].
     */
    public static JsCustomEventMessage buildTriggerEvent(String type, Object[] objects) {
        try {
            if (objects != null && objects.length != 0) {
                JSONArray jsonArray = new JSONArray();
                for (Object object : objects) {
                    jsonArray.put(object);
                }
                return new JsCustomEventMessage(type, jsonArray);
            } else {
                JSONArray jsonArray = new JSONArray();
                return new JsCustomEventMessage(type, jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If building the array throws, a pause-HTML event with an empty detail is returned
            // instead, so callers always get a non-null message.
            return new JsCustomEventMessage(TYPE_PAUSEHTML, new JSONArray());
        }
    }

    /**
     * Returns an object with errorCode, errorMsg and result keys; a failing put is only logged,
     * and the partly filled object is still returned.
     */
    public static JSONObject buildHandWritingPanelCallBack(int state, String message, String objectsId) {
        JSONObject jsonObject = new JSONObject();
        try {
            //成功 为 0
            //失败 为其他
            jsonObject.put("errorCode", state);
            jsonObject.put("errorMsg", message);
            jsonObject.put("result", objectsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
