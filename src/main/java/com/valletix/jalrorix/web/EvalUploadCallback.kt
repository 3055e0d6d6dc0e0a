/*
 * Reports an evaluation upload back to the page. On success, the uploaded audio path replaces
 * result.audiopath before the whole result is posted as JSON. On failure, the error is logged and
 * the result is posted unchanged, so the page gets the result in both cases.
 */
package com.valletix.jalrorix.web

import com.brirafen.core_evaluation.bean.EvalResult
import com.google.gson.Gson
import com.jalrorix.util.LogHelper

class EvalUploadCallback(val outer: AudioRecordCallback, val result: EvalResult) : FileUploadHelper.UploadCallback {

    override fun onUploadSuccess(audiopath: String) {
        LogHelper.logMessage("SimpleWebViewActivity", 2, "uploadEvalResult onUploadSuccess")
        result.audiopath = audiopath
        result?.let {
            val json = Gson().toJson(result)
            outer.fragment.postToJs(json)
        } ?: let {
            LogHelper.logMessage("SimpleWebViewActivity", null, "Failed to appJS,result is null!!!")
        }
    }

    override fun onUploadFailure(error: String) {
        LogHelper.logMessage("SimpleWebViewActivity", 2, "uploadEvalResult onUploadFail,error : " + error)
        result?.let {
            val json = Gson().toJson(result)
            outer.fragment.postToJs(json)
        } ?: let {
            LogHelper.logMessage("SimpleWebViewActivity", null, "Failed to appJS,result is null!!!")
        }
    }
}
