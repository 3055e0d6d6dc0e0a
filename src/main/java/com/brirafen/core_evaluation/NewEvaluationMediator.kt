/*
 * Drives one speech-evaluation engine session. initEvaluation builds and initialises an
 * EvaluationCallbacks engine. startEvaluation picks the evaluation and server types for the text,
 * arms a main-thread timeout and starts the engine with a fresh cache .wav path.
 * calculateTimeoutMillis stores the timeout length in timeOutMillis, resetTimeoutMessage uses it
 * as the delay, and when the delayed message fires the handler calls stopEngine. initEvaluation
 * must run first, since every engine call is skipped while voiceEngineContext is null.
 */
package com.brirafen.core_evaluation

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import com.brirafen.core_evaluation.api.EvaluationCallbacks
import com.brirafen.core_evaluation.chivox.EvaluationUtil
import com.brirafen.tools.app.ActivityUtil
import com.brirafen.tools.net.NetworkUtil
import com.brirafen.tools.utils.CommonLogger
import com.brirafen.tools.utils.FileUtil
import com.brirafen.tools.utils.LOG
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import jalrorix.sdk.SDKController

class NewEvaluationMediator constructor(
    private val evaluationCallback: EvaluationCallbacks.EvaluationCallback?,
    private val evaluationUtil: EvaluationUtil?,
    private val isEnglishLesson: Boolean
) {
    private val TAG = "NewEvaluationMediator"
    /**
     * Set only by calculateTimeoutMillis, and read as the handler delay and by
     * getMaxEvaluationDuration.
     */
    private var timeOutMillis: Long = 0
    private var voiceEngineContext: EvaluationCallbacks? = null
    private var engineStopped = false
    private var engineCanceled = false
    /**
     * Set by initEvaluation and read only by calculateTimeoutMillis; setEvalType forwards to the
     * engine without changing it.
     */
    private var eval_type: String = ""

    private val MSG_EVAL_TIMEOUT = 1

    /**
     * Runs on the main looper, and returns false so that any message other than the timeout is
     * left unhandled.
     */
    private val messageCallback = Handler.Callback { msg ->
        if (msg.what == MSG_EVAL_TIMEOUT) {
            stopEngine()
            true
        } else false
    }

    private val handler = Handler(Looper.getMainLooper(), messageCallback)

    /**
     * 语音评测引擎初始化
     *
     * @param evalType   评测类型
     * @param engineType 引擎类型，为空时使用离线引擎
     */
    fun initEvaluation(evalType: String, engineType: String) {
        // An empty evalType keeps the previous value, so the timeout calculation still uses the
        // old type.
        if (!TextUtils.isEmpty(evalType)) {
            this.eval_type = evalType
        }
        //根据所选择的模式初始化引擎
        val animModel = if (TextUtils.isEmpty(engineType)) "offline_xs" else engineType
        // A failure is logged and swallowed, which can leave voiceEngineContext null or only
        // partly set up.
        try {
            voiceEngineContext = EvaluationCallbacks(animModel)
            voiceEngineContext?.setup(ActivityUtil.getApplication())

            voiceEngineContext?.initEngine(
                ActivityUtil.getApplication(), animModel, this.eval_type, true, "12",
                evaluationCallback
            )
        } catch (e: Exception) {
            e.printStackTrace()
            LOG.e(e, "init engine failed")
        }

    }

    /**
     * 开始评测
     *
     * @param evaluationContent 评测的文稿
     * @param duration          音频文件时长，用于计算超时
     * @param timeNeedDouble    超时时间是否加倍
     * @param outputPhones      true：返回详细评测，false：简单评测
     * @param coreType          core类型
     * @param mixedType          混合引擎启动情况
     */
    fun startEvaluation(
        evaluationContent: String, duration: Long,timeNeedDouble: Boolean=false, outputPhones: Boolean, coreType: String, mixedType: Int
    ) {
        var evaluationContent = evaluationContent
        // Stopping first also clears any pending timeout from a previous run, and it happens even
        // when the new text is empty.
        stopEvaluation()
        if (TextUtils.isEmpty(evaluationContent)) {
            LOG.w(TAG, "startEvaluation evaluationContent is empty")
            return
        }
        // The timeout is computed from the eval_type set at init time, before the per-text
        // setEvalType calls below.
        calculateTimeoutMillis(evaluationContent, duration,timeNeedDouble)
        resetTimeoutMessage()

        var alpha = false
        if (isEnglishLesson) {
            //判断文稿是否为字母评测
            if (evaluationUtil != null) {
                alpha = EvaluationUtil.isAlpha(evaluationContent)
                // replaceAlpha and convertAlpha rewrite letter text; if that yields nothing, the
                // original text is scored as ordinary phrases instead.
                if (alpha) {
                    EvaluationUtil.updateSourceMap(evaluationContent)
                    val tempStr = evaluationUtil.replaceAlpha(evaluationContent)
                    val convertAlpha = evaluationUtil.convertAlpha(tempStr)
                    if (TextUtils.isEmpty(convertAlpha)) {
                        alpha = false
                    } else {
                        evaluationContent = convertAlpha
                    }
                }
            }
            if (alpha) {
                this.setEvalType("word_alpha")
                this.setServerType("online_xs")
            } else {
                this.setEvalType("phrases")
                //没有网络时使用离线引擎
                if (!NetworkUtil.isNetworkConnected()) {
                    this.setServerType("offline_xs")
                    CommonLogger.commonLogger(TAG, "设置离线")
                } else {
                    CommonLogger.commonLogger(TAG, "设置混合")
                }
            }
        } else {
            this.setServerType("online_xs")
            if (EvaluationUtil.isRaw(evaluationContent)) {
                this.setEvalType("raw_cn")
            } else {
                this.setEvalType("phrases_cn")
            }
        }
        LOG.i(
            TAG, "startEvaluation evaluationContent :" + evaluationContent + ",timeOutMillis : " +
                    timeOutMillis + ",alpha : " + alpha
        )
        // The engine receives 0 as its timeout, and the stop after timeOutMillis comes from the
        // handler message armed above.
        startEngine(evaluationContent, 0, createAudioPath(), outputPhones, coreType, mixedType)
    }

    /**
     * 启动评测引擎
     *
     * @param text 原始文稿内容
     * @param timeOutMillis 超时时间毫秒
     * @param wavFilePath  音频文件名路径
     * @param outputPhones 是否输出详细的音素信息
     */
    fun startEngine(text: String?, timeOutMillis: Long, wavFilePath: String?, outputPhones: Boolean, coreType: String, mixedType: Int) {
        startEngine(text, timeOutMillis, wavFilePath, false, false, 0, outputPhones, coreType, mixedType)
    }

    /**
     * 启动评测引擎
     *
     * @param text 原始文稿内容
     * @param timeOutMillis 超时时间毫秒
     * @param wavFilePath  音频文件名路径
     * @param useCustomEngine 是否使用自定义引擎
     * @param customAnalysis　是否使用自定义分析
     * @param customRecordTimeout 录音超时停止时间毫秒
     * @param outputPhones 是否输出详细的音素信息
     */
    fun startEngine(
        text: String?, timeOutMillis: Long,
        wavFilePath: String?, useCustomEngine: Boolean,
        customAnalysis: Boolean, customRecordTimeout: Long,
        outputPhones: Boolean,
        coreType: String,
        mixedType: Int
    ) {
        voiceEngineContext?.start(
            text,
            wavFilePath,
            timeOutMillis,
            useCustomEngine,
            customAnalysis,
            customRecordTimeout,
            outputPhones, coreType, mixedType
        )
        // The flags are cleared after start, so the stopEngine call made by stopEvaluation at the
        // beginning of each run does not leave engineStopped true.
        engineStopped = false
        engineCanceled = false
    }

    fun getMaxEvaluationDuration(): Long {
        return timeOutMillis
    }

    private fun createAudioPath(): String {
        SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(Date())
        val audioName = "_" + UUID.randomUUID() + ".wav"
        val audioGoalFile =
            File(FileUtil.getFileCacheDir(ActivityUtil.getApplication()), audioName)
        audioGoalFile.absolutePath
        return audioGoalFile.absolutePath
    }

    /**
     * 设置评测类型
     *
     * @param evalType
     */
    fun setEvalType(evalType: String?) {
        voiceEngineContext?.setEvalType(evalType)
    }

    /**
     * 设置服务器模式：在线为0，混合为2，其他为1
     *
     * @param engineType
     */
    fun setServerType(engineType: String) {
        // Example: "mix_xs" gives 2, while "offline_xs" or any other string gives 1.
        val mode: Int
        mode = when {
            "online_xs" == engineType -> {
                0
            }
            "mix_xs" == engineType -> {
                2
            }
            else -> {
                1
            }
        }
        voiceEngineContext?.setServerMode(mode)

    }

    fun resetTimeoutMessage() {
        // Removing first keeps only one pending timeout, so calling this again restarts the
        // countdown rather than adding a second stop.
        handler.removeMessages(MSG_EVAL_TIMEOUT)
        handler.sendEmptyMessageDelayed(MSG_EVAL_TIMEOUT, timeOutMillis)
    }

    fun calculateTimeoutMillis(evaluationContent: String, defaultDuration: Long, timeNeedDouble: Boolean): Long {
        //计算超时毫秒数
        val maxSentenceMillis: Long
        val minSentenceMillis: Int
        val contentNew = evaluationContent.replace("\n", " ")
        if ("phrases_cn" == eval_type) {//评测中文句子
            maxSentenceMillis = 5 * 60 * 1000L //5分钟
            minSentenceMillis = 2000 + 500 * contentNew.length //2000ms + contentNew中文汉字个数 *500ms
        } else {
            maxSentenceMillis = 2 * 60 * 1000L //2分钟
            minSentenceMillis =
                2500 + 1000 * contentNew.split(" ").toTypedArray().size
        }
        // The content-based estimate is raised to at least the audio duration plus 2 ms, then
        // capped. Example: eval_type "phrases_cn", text "你好吗" and duration 1000 give min(300000,
        // max(3500, 1002)) = 3500 ms. Another type with "hello world" and duration 6000 gives
        // min(120000, max(4500, 6002)) = 6002. Doubling comes after the cap, so the result can
        // reach twice the cap.
        timeOutMillis = maxSentenceMillis.coerceAtMost(minSentenceMillis.toLong().coerceAtLeast(defaultDuration + 2))
        if (timeNeedDouble){
            timeOutMillis *= 2
        }
        if (SDKController.DEBUG) {
            Toast.makeText(
                ActivityUtil.getApplication(),
                "评测时长：" + timeOutMillis.toDouble() / 1000,
                Toast.LENGTH_SHORT
            ).show()
        }
        return timeOutMillis
    }

    /**
     * 停止评测
     */
    fun stopEngine() {
        engineStopped = true
        voiceEngineContext?.stop()
    }


    /**
     * 停止评测，同时停止超时定时器
     */
    fun stopEvaluation() {
        stopEngine()
        // Clears every message and callback on this handler, not just the timeout.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 释放评测器
     */
    fun releaseEngine() {
        voiceEngineContext?.release()
    }

    /**
     * 取消评测超时检测
     */
    fun cancelEvaluationTimeOut() {
        // Only asks the engine to cancel its own timeout, so the handler's pending
        // MSG_EVAL_TIMEOUT stays armed.
        voiceEngineContext?.cancelTimeout()
    }

}
