/*
 * Connects record-view events to the web page and to the host activity's scoring engine. Start,
 * stop and cancel each post a dy_eval_status JSON message to the page through the fragment and
 * then drive the activity; stop and cancel also show a progress message. uploadEvalResult fetches
 * an upload token and uploads the recorded file through the activity's FileUploadHelper. It then
 * reports the outcome to the page through EvalUploadCallback.
 */
package com.valletix.jalrorix.web

import android.net.Uri

import com.brirafen.core_evaluation.bean.EvalResult
import com.google.gson.Gson
import com.jalrorix.commonlib.fragment.AbsFragment
import com.jalrorix.commonlib.model.CmdAudioScore
import com.jalrorix.commonlib.view.RecordViewContainer
import com.jalrorix.util.LogHelper
import com.valletix.jalrorix.web.FileUploadHelper.UploadCompleteAction
import com.valletix.jalrorix.web.FileUploadHelper.UploadFlatMapper
import com.valletix.jalrorix.web.FileUploadHelper.UploadMapper
import com.valletix.jalrorix.web.FileUploadHelper.UploadSuccessConsumer
import jalrorix.repository.OssTokenRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

class AudioRecordCallback(val activity: SimpleWebViewActivity, val fragment: AbsFragment, val score: CmdAudioScore) : RecordViewContainer.RecordCallback {
    override fun start() {
        val map = HashMap<String, String>()
        map["command"] = "dy_eval_status"
        map["status"] = "start"
        fragment.postToJs(Gson().toJson(map))
        // Resets the flag that cancel() may have set during an earlier recording.
        activity.userCanceled = false
        activity.onStartAudioScore(score)
    }

    override fun stop() {
        fragment.showProgress("正在处理...")
        val map = HashMap<String, String>()
        map["command"] = "dy_eval_status"
        map["status"] = "stop"
        fragment.postToJs(Gson().toJson(map))
        activity.onStopAudioScore()
    }

    override fun cancel(userCanceled: Boolean) {
        // Recorded on the activity before cancelEngine runs; start() sets it back to false.
        activity.userCanceled = userCanceled
        fragment.showProgress("正在处理...")
        val map = HashMap<String, String>()
        map["command"] = "dy_eval_status"
        map["status"] = "stop"
        fragment.postToJs(Gson().toJson(map))
        activity.cancelEngine()
    }

    override fun uploadEvalResult(result: EvalResult?, score: Int) {
        // Nothing happens when the activity has no upload helper; result must be non-null here or
        // the !! throws.
        activity.audioFileUploadHelper?.let { fileUploadHelper ->
            val audiopath = result!!.localpath
            val callback = EvalUploadCallback(this, result)
            val dataMap = HashMap<String, String>()
            dataMap["objectKey"] = "sdk/question_bank_eval"
            val audioFilePath: String?
            try {
                audioFilePath = Uri.parse(audiopath).path
            } catch (e: Exception) {
                LogHelper.logMessage("FileUploadHelper", null, "Failed to upload,e:" + e.toString())
                return
            }
            val audioFile = File(audioFilePath)
            // A missing file ends the call without any message to the page.
            if (audioFile.exists()) {
                // cancel a still running upload before starting a new one
                val disposable = fileUploadHelper.disposable
                if (disposable != null && !disposable.isDisposed) {
                    disposable.dispose()
                    fileUploadHelper.disposable = null
                }
                // The token request and upload run on the io scheduler and results arrive on the
                // main thread. The disposable is kept in the helper so the next call can cancel
                // it.
                fileUploadHelper.disposable = OssTokenRepository.getInstance().fetchToken(dataMap)
                        .subscribeOn(Schedulers.io())
                        .map(UploadMapper(fileUploadHelper, audioFile))
                        .flatMap(UploadFlatMapper(fileUploadHelper, activity))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                UploadSuccessConsumer(fileUploadHelper),
                                UploadErrorConsumer(fileUploadHelper, dataMap, callback, audiopath),
                                UploadCompleteAction(fileUploadHelper, callback)
                        )
            }
        }
    }

    override fun onSizeChanged(height: Int) {
        val map = HashMap<String, Any>()
        // The page receives the widget's new height as a JSON number, since the map holds Any
        // rather than String.
        map["command"] = "postwidgetheight"
        map["height"] = height
        fragment.postToJs(Gson().toJson(map))
    }

}
