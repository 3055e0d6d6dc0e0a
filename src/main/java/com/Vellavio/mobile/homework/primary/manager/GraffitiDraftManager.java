/*
 * Runs a scratch-paper drawing screen for one question and uploads the saved drawing when enough
 * strokes were drawn. startGraffiti configures and launches the screen and registers this object
 * as its listener. The screen then reports the saved image path through succeed, which records it
 * in a name-to-path map, and the stroke count through strokeCount. uploadImage later looks up the
 * path by question type, drops drawings with fewer than four strokes, logs a statistics event and
 * sends the file. The map and the stroke counter are shared state, so uploadImage sees whatever
 * count the last drawing reported.
 */
package com.Vellavio.mobile.homework.primary.manager;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.api.UploadFileApiParameter;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.graffiti.GraffitiParams;
import com.sybelio.library.graffiti.ScratchBtnListener;
import com.sybelio.library.graffiti.ScratchListener;
import com.sybelio.library.graffiti.ScratchPaperActivity;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GraffitiDraftManager implements ScratchBtnListener, ScratchListener {
    // 草稿提示占位key
    private final static String PREF_DRAFT_GUIDANCE_KEY = "shared_preferences_draft_guidance";

    /**
     * Lazily created singleton; succeed stores paths in this singleton's map through
     * getInstance().
     */
    private static GraffitiDraftManager instance = null;

    /**
     * Keys are the saved file name up to its first dot and values are full paths; saving again
     * under the same key replaces the earlier path.
     */
    private HashMap<String, String> imagePaths;

    // 笔画数量
    private int strokeCount = 0;

    public static GraffitiDraftManager getInstance() {
        if (instance == null) {
            instance = new GraffitiDraftManager();
        }
        return instance;
    }

    public GraffitiDraftManager() {
        imagePaths = new HashMap<String, String>();
    }

    /**
     * 草稿启动涂鸦
     *
     * @param questionType         涂鸦图片保存名称
     * @param fragment             依赖的页面对象
     */
    public void startGraffiti(final Fragment fragment, String questionType) {
        // Returns silently when the fragment cannot supply an activity, because both the save path
        // and the launch need one.
        if (fragment == null || fragment.isDetached() || fragment.getActivity() == null) {
            return;
        }
        GraffitiParams graffitiParams = new GraffitiParams();
        graffitiParams.mIsFullScreen = true;
        graffitiParams.mImagePath = null;
        //画笔宽度
        graffitiParams.mPaintUnitSize = 3 * 2f;
        // 画笔颜色
        graffitiParams.mPaintColor = Color.WHITE;
        graffitiParams.mSupportScaleItem = false;
        //缩放功能
        graffitiParams.mEntiretyZoom =false;
        // 画板存储路径
        graffitiParams.mSavePath = fragment.getActivity().getExternalCacheDir().getPath();
        graffitiParams.mSaveName = questionType;
        graffitiParams.mSavePathIsDir = true;
        // 第一次点击草稿有引导图
        if (SharedPreferencesManager.getBoolean("shared_preferences_set",
                PREF_DRAFT_GUIDANCE_KEY, true)) {
            // The guidance flag defaults to true and is set to false before launch, so the guide
            // shows only on the first draft, even across app restarts.
            SharedPreferencesManager.putBoolean("shared_preferences_set",
                    PREF_DRAFT_GUIDANCE_KEY, false);
            graffitiParams.isShowGuidance = true;
        }
        // Registers this manager to receive save results, stroke counts and button clicks from the
        // screen it just started.
        ScratchPaperActivity.startActivity(fragment.getActivity(), graffitiParams);
        ScratchPaperActivity.setScratchListener(this);
        ScratchPaperActivity.setScratchBtnListener(this);
    }

    // 本地缓存数据
    public void cacheImage(String path){
        File file = new File(path);
        if (file != null && file.exists()) {
            // Splits the file name on dots and keeps the first piece, e.g. "q1.png" gives key
            // "q1"; a name starting with a dot gives an empty key.
            String[] name = file.getName().split("\\.");
            if (name != null && name.length > 0) {
                imagePaths.put(name[0], path);
            }
        }
    }

    // 删除图片
    public void deleteImage(final String url, final String questionType) {
        Log.i("cloud", "删除了");
        ScratchPaperActivity.deleteImg(url, questionType);
        // Resets the counter so that the next drawing starts from zero strokes.
        strokeCount = 0;
    }

    // 上传图片
    public void uploadImage(final String url, final String questionType, final String params) {
        // Each early return uploads nothing; a file that no longer exists also drops its stale map
        // entry.
        if (imagePaths == null || Utils.isStringEmpty(questionType)) {
            return;
        }
        String filePath = imagePaths.get(questionType);
        if (Utils.isStringEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file != null && !file.exists()) {
            imagePaths.remove(questionType);
            return;
        }

        // 笔画少于4个不上传
        if (strokeCount < 4) {
            imagePaths.remove(questionType);
            deleteImage(url, questionType);
            strokeCount = 0;
            return;
        }

        // 统计打草稿事件
        if (!Utils.isStringEmpty(params)) {
            try {
                // params is expected as a JSON object with homework, question and config type
                // fields; malformed params only skip the statistics event, and the upload still
                // sends the raw string.
                JSONObject jsonObject = new JSONObject(params);
                String imgType = jsonObject.optString("objective_config_type");
                String homeworkId = jsonObject.optString("homework_id");
                String questionId = jsonObject.optString("question_id");
                StudentStatisticsManager.onEventInfo("m_cm7nIMez",
                        "o_V5TC6P3R4r", homeworkId, imgType, questionId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Log.i("cloud", "上传中");
        // The upload result is only logged, and the map entry and stroke count are kept after both
        // success and failure.
        RequestDispatcher.uploadResource(new UploadFileApiParameter(filePath, params), new GetResourcesObserver() {
            @Override

            public void onResourcesCompleted(String resourcesId, CompletedResource completedResources) {
                Log.i("cloud", "上传了成功");

            }

            @Override
            public void onResourcesError(String resourcesId, StatusMessage error) {
                Log.i("cloud", "上传失败");
            }

            @Override
            public void onProgress(int progress, String resourcesId) {

            }
        });
    }

    /**
     * 图片存储成功后回调
     *
     * @param path   图片保存路径
     */
    @Override
    public void succeed(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        getInstance().cacheImage(path);
    }

    /**
     * 图片存储失败后回调
     *
     * @param errorCode 错误代码
     * @param errorInfo 错误信息
     */
    @Override
    public void error(int errorCode, String errorInfo) {

    }

    /**
     * 笔画数量回调
     *
     * @param onDraw 笔画数量，-1 时忽略
     */
    @Override
    public void strokeCount(int onDraw) {
        // A value of -1 leaves the previous count in place.
        if (onDraw != -1)
            strokeCount = onDraw;
    }

    /**
     * 清除所有涂鸦按钮点击
     */
    @Override
    public void btnCleanAll() {
        // Clearing all strokes only reports an event; the stroke count changes only through
        // strokeCount.
        StudentStatisticsManager.onEventInfo("m_cm7nIMez",
                "o_u3Kyxa1OLa");
    }

    /**
     * 撤销涂鸦按钮点击
     */
    @Override
    public void btnUndo() {
        StudentStatisticsManager.onEventInfo("m_cm7nIMez",
                "o_4KAjXQ5yCI");
    }

    @Override
    public void brushClick(int method) {

    }

    @Override
    public void rotateClick() {

    }
}
