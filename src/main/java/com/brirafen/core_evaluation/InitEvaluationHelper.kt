/*
 * Builds and caches one speech-evaluation mediator per helper, using English or Chinese settings
 * from the constructor flag. lazyEvaluationMediator creates one shared update monitor and swaps in
 * the caller's callback. On first use it calls initMediator, which passes the monitor's callback,
 * and an EvaluationUtil for English only, into a NewEvaluationMediator and initialises its engine.
 * Later calls return the cached mediator, and removeCallback detaches the caller without
 * discarding it.
 */
package com.brirafen.core_evaluation

import com.brirafen.core_evaluation.chivox.EvaluationUpdateMonitor
import com.brirafen.core_evaluation.chivox.EvaluationUtil
import com.brirafen.tools.net.NetworkUtil
import com.brirafen.tools.utils.CommonLogger
import com.brirafen.tools.utils.LOG

class InitEvaluationHelper constructor(private val isEnglishLesson: Boolean) {

    private var evaluationUpdateMonitor: EvaluationUpdateMonitor? = null
    private var evaluationUtil: EvaluationUtil? = null

    private var evaluationMediator: NewEvaluationMediator? = null

    /**
     * Because isEnglishLesson never changes, a given helper only ever fills one of these two, and
     * the other stays null.
     */
    private var englishEvaluationMediator: NewEvaluationMediator? = null
    private var chineseEvaluationMediator: NewEvaluationMediator? = null

    fun isEnglishLesson(): Boolean {
        return isEnglishLesson
    }

    /**
     * Each call replaces the monitor's callback, even with null, but builds a mediator only once,
     * so the network check in initMediator runs only on that first call.
     */
    fun lazyEvaluationMediator(callback: EvaluationUpdateMonitor.EvaluationUpdateMonitorCallback?): NewEvaluationMediator? {
        if (evaluationUpdateMonitor == null) {
            evaluationUpdateMonitor = EvaluationUpdateMonitor()
        }
        evaluationUpdateMonitor?.apply {
            setUpdateMonitorCallback(callback)
        }
        if (isEnglishLesson) {
            if (englishEvaluationMediator == null) {
                LOG.e("english 评测引擎")
                englishEvaluationMediator = initMediator(evaluationUpdateMonitor)
            }
            LOG.e("english 评测引擎$englishEvaluationMediator")
            evaluationMediator = englishEvaluationMediator
        } else {
            if (chineseEvaluationMediator == null) {
                LOG.e("chinese 评测引擎")
                chineseEvaluationMediator = initMediator(evaluationUpdateMonitor)
            }
            LOG.e("chinese 评测引擎$chineseEvaluationMediator")
            evaluationMediator = chineseEvaluationMediator
        }
        return evaluationMediator
    }

    /**
     * 初始化对应的评测引擎
     * */
    private fun initMediator(monitor: EvaluationUpdateMonitor?): NewEvaluationMediator {
        // Chinese mediators get no EvaluationUtil, so startEvaluation skips its alphabet handling
        // for them.
        val evaluationUtil = if (isEnglishLesson) lazyEvaluationUtil() else null
        val evaluationMediator = NewEvaluationMediator(
            monitor?.initCallback(),
            evaluationUtil,
            isEnglishLesson
        )
        //英文有网络用在线，没有网络用混合
        val netWorkConnected = NetworkUtil.isNetworkConnected()
        // Example: English with no connection gets "mix_xs", while Chinese ignores this value and
        // always gets "online_xs".
        val englishEngine = if (!netWorkConnected) {
            "mix_xs"
        } else {
            "online_xs"
        }
        CommonLogger.commonLogger("InitEvaluationHelper", "initMediator", "englishEngine:$englishEngine")

        evaluationMediator.initEvaluation(
            if (isEnglishLesson) "phrases" else "phrases_cn",
            if (isEnglishLesson) englishEngine else "online_xs"
        )
        return evaluationMediator
    }

    private fun lazyEvaluationUtil(): EvaluationUtil {
        if (evaluationUtil == null) {
            evaluationUtil = EvaluationUtil()
        }
        return evaluationUtil as EvaluationUtil
    }

    /**
     * The cached mediator and monitor stay alive, so a later lazyEvaluationMediator call can
     * attach a new callback to the same engine.
     */
    fun removeCallback() {
        evaluationUpdateMonitor?.apply {
            setUpdateMonitorCallback(null)
        }
    }
}
