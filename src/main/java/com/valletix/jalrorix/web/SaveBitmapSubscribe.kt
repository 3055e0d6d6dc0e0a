/*
 * Emits one Boolean from the activity's saveBitmap on subscription, on whatever scheduler
 * subscribes; it never calls onComplete.
 */
package com.valletix.jalrorix.web

import android.graphics.Bitmap

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class SaveBitmapSubscribe(val activity: SimpleWebViewActivity, val bitmap: Bitmap):ObservableOnSubscribe<Boolean> {
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        emitter.onNext(activity.saveBitmap(bitmap))
    }

}
