package com.sybelio.facedetection.bean;

/**
 * One face found by FaceDetectionUtil.detectFaces: its box, score, Euler angle, landmark points,
 * emotion probabilities and the index of the most likely emotion, as the native detector gives them.
 */
public class ByteStreamReader {

    public final int[] facesBox;
    public final float score;
    public final float eulerAngle;
    public final int[] landmarks;
    public final float[] emotionProb;
    public final int maxEmotionName;

    public ByteStreamReader(int[] facesBox, float score, float eulerAngle, int[] landmarks,
                            float[] emotionProb, int maxEmotionName) {
        this.facesBox = facesBox;
        this.score = score;
        this.eulerAngle = eulerAngle;
        this.landmarks = landmarks;
        this.emotionProb = emotionProb;
        this.maxEmotionName = maxEmotionName;
    }
}
