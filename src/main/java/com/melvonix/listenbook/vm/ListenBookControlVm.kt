/*
 * Sends listening and reading progress reports to the server through ListenReportApi endpoints.
 * Each method wraps one endpoint call in the inherited load block and routes the outcome through
 * result. Depending on the method, the outcome goes to a caller callback, to a NetJavaListener, or
 * only to the log. The class holds no fields of its own.
 */
package com.melvonix.listenbook.vm

import com.brirafen.common.api.ApiHandler
import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.common.vm.BaseGlobalLoadModel
import com.brirafen.tools.utils.CommonLogger
import com.melvonix.listenbook.api.ListenReportApi
import com.google.gson.JsonObject
import com.jalrorix.commonlib.model.ReadDurationReportInfo
import com.jalrorix.commonlib.model.ReadRateReportInfo

class ListenBookControlVm : BaseGlobalLoadModel() {

    /**
     * Only a success handler is given to result, so onSuccess runs after the audio duration report
     * completes, and nothing here reacts to a failed call.
     */
    fun reportListenTimeVm(map: MutableMap<String, Any?>, onSuccess: () -> Unit) {
        load { ApiHandler.getBaseApi(ListenReportApi::class.java).reportAudioDuration(map) }.result(
            {
                CommonLogger.commonLogger("上报完成")
                onSuccess.invoke() })
    }

    fun readRateReportVm(
        map: ReadRateReportInfo,
        netJavaListener: NetJavaListener<Any>
    ) {
        // The listener receives System.currentTimeMillis() at completion, not the response body,
        // so callers learn when the rate report finished. Failures pass the error straight to
        // onError.
        load { ApiHandler.getBaseApi(ListenReportApi::class.java).reportReadRate(map) }.result(
            { netJavaListener.onSuccess(System.currentTimeMillis()) },
            {
                netJavaListener.onError(it)
            })
    }

    /**
     * The success lambda only reads it?.data and drops it, and errors are only logged, so the
     * caller gets no callback either way.
     */
    fun readDurationReportVm(map: ReadDurationReportInfo) {
        load { ApiHandler.getBaseApi(ListenReportApi::class.java).reportReadDuration(map) }.result(
            { it?.data },
            {
                CommonLogger.ifExecute(it.message.toString())
            })
    }

    fun readDurationReportMassVm(
        map: JsonObject,
        param: NetJavaListener<Any>
    ) {
        // The whole nullable response goes to param.onSuccess. On error only a log line is written
        // and param.onError is not called, unlike the two mass report methods below.
        load { ApiHandler.getBaseApi(ListenReportApi::class.java).reportReadDurationRaw(map) }.result(
            {
                it?.data
                param.onSuccess(it)
            },
            {
                CommonLogger.ifExecute(it.message.toString())
            })
    }

    fun readRateMassReportVm(
        map: JsonObject,
        param: NetJavaListener<Any>
    ) {
        load { ApiHandler.getBaseApi(ListenReportApi::class.java).reportReadRateMass(map) }.result(
            {
                it?.data
                param.onSuccess(it)
            },
            {
                CommonLogger.ifExecute(it.message.toString())
                param.onError(it)
            })
    }

    fun userAudioDurationMassReportVm(
        map: JsonObject,
        param: NetJavaListener<Any>
    ) {
        // Uses the same routing as readRateMassReportVm: the response goes to onSuccess, and
        // errors are logged and then forwarded to onError.
        load { ApiHandler.getBaseApi(ListenReportApi::class.java).reportAudioDurationMass(map) }.result(
            {
                it?.data
                param.onSuccess(it)
            },
            {
                CommonLogger.ifExecute(it.message.toString())
                param.onError(it)

            })
    }

    fun reportReadSectionSuspendVM(
        map: HashMap<String, Any>,
        netJavaListener: NetJavaListener<JsonObject>
    ) {
        // On success the result value goes directly to the JsonObject-typed listener, and errors
        // go to onError unchanged.
        load { ApiHandler.getBaseApi(ListenReportApi::class.java).reportReadSection(map) }.result(
            { netJavaListener.onSuccess(it) },
            {
                netJavaListener.onError(it)
            })
    }
}
