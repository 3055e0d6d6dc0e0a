/*
 * Loads the native face-analysis libraries, prepares model files on local storage and wraps the
 * native detector in two public calls. initialize must succeed before detectFaces returns
 * anything. It extracts the bundled model archive when the model folder is absent, passes the
 * three model paths to native init, and only then sets the shared initialized flag. detectFaces
 * hands a frame and its format ordinal to native detect and turns the parallel per-face arrays it
 * returns into one ByteStreamReader per face.
 */
package com.sybelio.facedetection;

import android.content.Context;
import android.util.Log;

import com.sybelio.facedetection.bean.ByteStreamReader;
import com.sybelio.utils.ContextProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.io.FileUtils;

/**
 * 人脸检测
 */

public final class FaceDetectionUtil {
    private static final String LOG_TAG = "FaceDetection";
    private static final String MODEL_DIR_NAME = "model";
    private static final String MODEL_ZIP_NAME = "face_model.zip";
    private static final String BLAZE_FACE_MODEL_NAME = "blazeFace.mnn";
    private static final String PFLD_MODEL_NAME = "pfldQuantilize.mnn";
    private static final String EMOTION_MODEL_NAME = "emotionMobileQuantilize.mnn";
    /**
     * Set only after native init reports 0 and never cleared, so later initialize calls skip all
     * file and native work.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    static {
        // Library load failures are swallowed here; a missing library then shows up as an error
        // from the first native call, which initialize catches and reports as false.
        try {
            System.loadLibrary("MNN");
            System.loadLibrary("faceEngine");
            System.loadLibrary("FaceDetection");
        } catch (Throwable e) {

        }
    }

    /**
     * 版本
     */
    public static native String getVersion();

    /**
     * 返回native层提供的key
     */
    public static native String getKey(int type);

    /**
     * 初始化
     *
     * @param blazeFaceModelPath blazeFace模型文件路径
     * @param pfldModelPath      pfld模型文件路径
     * @param emotionModelPath   emotion模型文件路径
     * @param forwardType        后端类型
     * @param threadCount        线程数量
     * @return 0:success  -1 : create net failed  -2:create session failed  -100:can not find java class
     */
    private static native int init(String blazeFaceModelPath, String pfldModelPath, String emotionModelPath, int forwardType, int threadCount);

    private static native Object[] detect(byte[] frameByteArray, int frameFormat, int width, int height);


    /**
     * 初始化模型，成功或已初始化时返回true
     */
    public static boolean initialize(Context context) {
        if (initialized.get()) {
            return true;
        }

        try {
            // 内部做一次ContextProvider 初始化
            ContextProvider.init(context.getApplicationContext());

            // Model files are read from a model folder inside the app files directory, while the
            // zip is unpacked into the files directory itself, so the archive must hold that model
            // folder at its root.
            final File modelDir = new File(context.getFilesDir(), MODEL_DIR_NAME);

            final File modelZip = new File(context.getFilesDir(), MODEL_ZIP_NAME);
            // The archive is copied and unpacked only when the model folder is missing, so an
            // existing folder is reused as it is.
            if (!modelDir.exists()) {
                try {
                    // 从assets拷贝模型zip包并解压到files目录
                    FileUtils.copyInputStreamToFile(context.getAssets().open(MODEL_ZIP_NAME), modelZip);
                    ZipUtil.unzip(modelZip.getAbsolutePath(), context.getFilesDir().getAbsolutePath());
                } catch (Throwable e) {
                    try {
                        // Removing a partly extracted folder makes the check below fail now and
                        // lets the next initialize call try the extraction again.
                        FileUtils.deleteDirectory(modelDir);
                    } catch (Throwable ignore) {
                    }
                    Log.e(LOG_TAG, e.getMessage(), e);
                }
            }

            if (!modelDir.exists()) {
                Log.e(LOG_TAG, "FaceDetectionUtil: init fail [model dir not exists]");
                return false;
            }

            final File blazeFaceModel = new File(modelDir, BLAZE_FACE_MODEL_NAME);
            final File pfldModel = new File(modelDir, PFLD_MODEL_NAME);
            final File emotionModel = new File(modelDir, EMOTION_MODEL_NAME);

            // Every nonzero code returns false with the flag left unset, so a later call starts
            // again from the top.
            int initModelsResult = initModels(blazeFaceModel.getAbsolutePath(),
                    pfldModel.getAbsolutePath(),
                    emotionModel.getAbsolutePath());
            if (initModelsResult == -1) {
                Log.e(LOG_TAG, "FaceDetectionUtil: init fail [create net failed]");
                return false;
            } else if (initModelsResult == -2) {
                Log.e(LOG_TAG, "FaceDetectionUtil: init fail [create session failed]");
                return false;
            } else if (initModelsResult == -100) {
                Log.e(LOG_TAG, "FaceDetectionUtil: init fail [can not find java class]");
                return false;
            } else if (initModelsResult != 0) {
                Log.e(LOG_TAG, "FaceDetectionUtil: init fail [unknown failed]");
                return false;
            }
        } catch (Throwable t) {
            Log.e(LOG_TAG, "init failed");
            return false;
        }

        initialized.compareAndSet(false, true);
        return true;
    }

    private static int initModels(String blazeFaceModelPath, String pfldModelPath, String emotionModelPath) {
        // Fixes the backend type to 0 and the thread count to 4 for every initialization.
        return init(blazeFaceModelPath, pfldModelPath, emotionModelPath, 0, 4);
    }

    /**
     * @param frame       yuv二进制
     * @param frameFormat 格式
     * @param width       w
     * @param height      h
     * @return 检测到的人脸列表，未初始化或出错时为空列表
     */
    public static List<ByteStreamReader> detectFaces(byte[] frame, YuvFormat frameFormat, int width, int height) {
        List<ByteStreamReader> results = new ArrayList<>();
        // Callers get an empty list rather than null, both here and on native errors.
        if (!initialized.get()) {
            Log.e(LOG_TAG, "FaceDetectionUtil: have not init!");
            return results;
        }

        try {
            // result: {facesBox, scores, eulerAngles, landmarks, emotionProb, maxEmotionNames}

            Object[] result = detect(frame, frameFormat.ordinal(), width, height);
            if (result.length == 1 && result[0] instanceof String) {
                // native层出错时只返回错误信息
                Log.e(LOG_TAG, (String) result[0]);
                return results;
            }

            // Each element is cast by its position in the layout above; a type mismatch throws and
            // is caught below.
            Object[] facesBox = (Object[]) result[0];
            float[] scores = (float[]) result[1];
            float[] eulerAngles = (float[]) result[2];

            Object[] pts = (Object[]) result[3];
            Object[] emotionProb = (Object[]) result[4];
            int[] maxEmotionNames = (int[]) result[5];


            // The face count comes from facesBox and the other arrays are read at the same index,
            // so with two faces entries 0 and 1 of scores, eulerAngles, pts, emotionProb and
            // maxEmotionNames are used. If a shorter array throws partway, faces already added are
            // still returned.
            for (int i = 0; i < facesBox.length; i++) {
                int[] facesBoxItem = (int[]) facesBox[i];
                float score = scores[i];
                float angle = eulerAngles[i];

                int[] ptsinfo = (int[]) pts[i];
                float[] emotionItem = (float[]) emotionProb[i];
                int emotionName = maxEmotionNames[i];

                ByteStreamReader streamReader = new ByteStreamReader(facesBoxItem, score, angle, ptsinfo, emotionItem, emotionName);
                results.add(streamReader);
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

        return results;
    }

    /**
     * 帧数据格式，按ordinal传给native层
     */
    public enum YuvFormat {
        /**
         * Native code receives the ordinal, so YUV_NONE_RGB is 0 and YUV_422_YUY2 is 6; inserting
         * or reordering constants changes the value sent for every later one.
         */
        YUV_NONE_RGB,
        YUV_NONE_RGBA,
        YUV_420p_YU12,
        YUV_420p_YV12,
        YUV_420sp_NV12,
        YUV_420sp_NV21,
        YUV_422_YUY2

    }
}
