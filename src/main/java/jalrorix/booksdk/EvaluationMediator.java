/*
 * Drives one speech evaluation at a time on top of a JsCallNativeFunction. initEvaluation hands
 * the type, mode, shared params and callback to that object. Each startEvaluation stops the
 * previous run and computes a timeout from the text length. It then posts a delayed main-thread
 * message that stops the evaluator when it fires, picks type and mode from the language flag and
 * the content, and starts recording to a new timestamped wav file. stopEvaluation and
 * releaseEvaluation both drop every pending message, so a stopped run can't be stopped again by a
 * late timeout.
 */
package jalrorix.booksdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.brirafen.core_evaluation.api.EvaluationCallbacks;
import com.brirafen.core_evaluation.chivox.EvaluationUtil;
import com.brirafen.tools.app.ActivityUtil;
import com.jalrorix.util.AssetChecker;
import com.jalrorix.util.Utils;
import com.jalrorix.util.LogHelper;

import core.book.JsCallNativeFunction;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class EvaluationMediator {
    private static final String TAG="EvaluationMediator";
    /**
     * The same id is used to post, remove and recognise the timeout message, so the three sites
     * must agree.
     */
    private final int MSG_EVAL_TIMEOUT = 1;
    private final long DEFAULT_ERROR_TIME = 500;


    private  JsCallNativeFunction functionActivity=new JsCallNativeFunction();
    private EvaluationUtil evaluationUtil;
    private String evalType;
    /**
     * Written only by calculateTimeoutMillis; it is both the handler delay and the value
     * getMaxEvaluationDuration returns.
     */
    private long timeOutMillis;// 超时时间
    private EvaluationCallbacks.EvaluationCallback evaluationCallback;
    private final Handler handler;
    private boolean isEnglishLesson;


    private Context context;

    /**
     * Handles only the timeout id; returning false for other ids lets the Handler fall through to
     * its own handleMessage.
     */
    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_EVAL_TIMEOUT) {
                if (functionActivity != null){
                    functionActivity.stop();
                }
                return true;
            }
            return false;
        }
    };
    private String bookId;

    /**
     * Without the flag, isEnglishLesson stays false, so startEvaluation always takes the Chinese
     * branch; the handler is bound to the main looper, so the timeout fires on the UI thread
     * whatever thread posts it.
     */
    public EvaluationMediator(String bookId,EvaluationCallbacks.EvaluationCallback evaluationCallback,EvaluationUtil evaluationUtil){
       this.context = ActivityUtil.application;
       this.bookId = bookId;
       this.evaluationCallback = evaluationCallback;
       handler = new Handler(Looper.getMainLooper(), messageCallback);
       this.evaluationUtil = evaluationUtil;
    }

    public EvaluationMediator(String bookId, EvaluationCallbacks.EvaluationCallback evaluationCallback,EvaluationUtil evaluationUtil,boolean isEnglishLesson){
        this.context = ActivityUtil.application;
        this.bookId = bookId;
        this.evaluationCallback = evaluationCallback;
        handler = new Handler(Looper.getMainLooper(), messageCallback);
        this.evaluationUtil = evaluationUtil;
        this.isEnglishLesson = isEnglishLesson;
    }
    /**
     * 初始化评测
     */
    public void initEvaluation(String evalType,String ip){
        if (functionActivity == null){
            throw  new IllegalArgumentException("You must make functionActivity not null!!!");
        }
        this.evalType = evalType;
        // The caller's evalType is kept so calculateTimeoutMillis can see it later.
        functionActivity.init(evalType,ip, Utils.getEvalParams(),evaluationCallback);
    }

    /**
     * 初始化评测
     */
    public void initEvaluation(){
        if (functionActivity == null){
            throw  new IllegalArgumentException("You must make functionActivity not null!!!");
        }
        //init 评测
        this.evalType = "phrases";
        // The no-argument form fixes the type to "phrases" and the mode to "offline_xs".
        functionActivity.init(evalType,"offline_xs", Utils.getEvalParams(),evaluationCallback);
    }

    /**
     * 生成评测录音文件路径
     */
    private String createAudioPath() {
        // 语音评测
        String now =
                new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new java.util.Date());
        // The name is <bookId>_<yyyyMMddHHmmss>.wav, so two starts within the same second produce
        // the same path.
        File file = new File(AssetChecker.getAudioDir(context), bookId + "_" + now + ".wav");
        file.getAbsolutePath();
        return file.getAbsolutePath();
    }
    /**
     * 获取允许给评测录音时长
     */
    public long getMaxEvaluationDuration() {
        // Stays 0 until a startEvaluation call with non-empty content has run.
        return timeOutMillis;
    }

    public void startEvaluation(String evaluationContent, long duration,Boolean isEnglishLesson){
        // Runs before the empty check, so even an empty request ends the current run and clears
        // its timeout.
        stopEvaluation();
        if (TextUtils.isEmpty(evaluationContent)) {
            LogHelper.logMessage(TAG,Log.INFO,"startEvaluation evaluationContent is empty");
            return;
        }
        // The timeout must be computed before resetTimeoutMessage, which uses it as the delay.
        calculateTimeoutMillis(evaluationContent, duration, isEnglishLesson);
        resetTimeoutMessage();
        boolean isEngAlpha = false;
        // The branch reads the field set by the constructor.
        if (this.isEnglishLesson) {
            if (evaluationUtil != null) {
                isEngAlpha = EvaluationUtil.isAlpha(evaluationContent);
                if (isEngAlpha) {
                    // 英文字母
                    EvaluationUtil.updateSourceMap(evaluationContent);
                    // If the letter conversion yields nothing, the original text is kept and the
                    // phrases/offline pair is chosen instead of word_alpha.
                    String words = evaluationUtil.replaceAlpha(evaluationContent);
                    String replacedContent = evaluationUtil.convertAlpha(words);
                    if (!TextUtils.isEmpty(replacedContent)) {
                        evaluationContent = replacedContent;
                    } else {
                        isEngAlpha = false;
                    }
                }
            }
            if (isEngAlpha) {
                functionActivity.setEvalType("word_alpha");
                functionActivity.setEvalMode("online_xs");
            } else {
                functionActivity.setEvalType("phrases");
                functionActivity.setEvalMode("offline_xs");
            }
        } else {
            functionActivity.setEvalMode("online_xs");
            // Chinese content always uses online_xs, and isRaw decides between raw_cn and
            // phrases_cn.
            if (EvaluationUtil.isRaw(evaluationContent)) {
                functionActivity.setEvalType("raw_cn");
            } else {
                functionActivity.setEvalType("phrases_cn");
            }
        }
        LogHelper.logMessage(TAG,Log.DEBUG, "startEvaluation evaluationContent :" + evaluationContent + ",timeOutMillis : " + timeOutMillis +",alpha : "+isEngAlpha);
        //开始评测
        functionActivity.evaluator.start(evaluationContent,createAudioPath(),0,false,false,0,false,"",-1);
        // The flags are cleared only after start has been called.
        functionActivity.stopped = false;
        functionActivity.released = false;
    }

    /**
     * 重置评测超时消息
     */
    public void resetTimeoutMessage() {
        // Removing first keeps at most one timeout pending, so each call restarts the countdown.
        handler.removeMessages(MSG_EVAL_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_EVAL_TIMEOUT, timeOutMillis);
    }

    /**
     * 计算超时时长，中文和英文有区别
     * @param evaluationContent 评测文本
     * @param duration 音频时长
     */
    private void calculateTimeoutMillis(String evaluationContent, long duration,Boolean isEnglishLesson) {
        // Newlines become spaces, so in the English formula each line break separates words.
        String voiceDataText = evaluationContent.replace("\n", " ");
        long maxVoiceLength = 120000;
        int evaluateMillis;//评测时长
        // This reads the type stored by initEvaluation and the constructor flag that sends
        // startEvaluation down the Chinese branch, so Chinese content uses the Chinese formula.
        if ("phrases_cn".equals(evalType) || !this.isEnglishLesson) {
            // 中文评测
            maxVoiceLength = 300000;
            // Example: 4 Chinese characters give 4*500+2000 = 4000 ms; with duration 3000 the
            // result is max(4000, 3002) = 4000, under the 300000 cap.
            evaluateMillis = voiceDataText.length() * 500 + 2000;
        } else {
            // 英文评测
            evaluateMillis = 2500 + voiceDataText.split(" ").length * 1000;
        }
        // The estimate is raised to at least duration+2, then limited to the language cap.
        timeOutMillis = Math.min(maxVoiceLength, Math.max(evaluateMillis, duration + 2));
    }

    /**
     * 停止评测
     */
    public void stopEvaluation() {
        functionActivity.stop();
        // A null token removes every message and runnable on this handler, including the pending
        // timeout.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 释放音频
     */
    public void releaseEvaluation() {
        if (functionActivity.evaluator != null){
            // Releases without calling stop; only the handler queue is cleared besides.
            functionActivity.evaluator.release();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 取消超时
     */
    public void cancelEvaluationTimeOut() {
        if (functionActivity.evaluator != null){
            // Cancels only the evaluator's own timeout; the MSG_EVAL_TIMEOUT posted here stays
            // pending.
            functionActivity.evaluator.cancelTimeout();
        }
    }


}
