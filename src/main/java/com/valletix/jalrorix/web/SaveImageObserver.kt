/*
 * Passes the Boolean from the save stream to the activity's reply to the JS callback, and reports
 * false on any error; completion adds nothing.
 */
package com.valletix.jalrorix.web

import com.jalrorix.commonlib.jsbridge.JSCallback

import io.reactivex.observers.DefaultObserver

class SaveImageObserver(val activity: SimpleWebViewActivity, val callback: JSCallback):DefaultObserver<Any>() {

    override fun onNext(t: Any) {
        val result=t as Boolean
        activity.sendImgSaveResult(callback,result)
    }

    override fun onError(e: Throwable) {
        activity.sendImgSaveResult(callback,false)
    }

    override fun onComplete() {

    }
}
