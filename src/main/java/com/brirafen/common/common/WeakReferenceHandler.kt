/*
 * Handler that holds its target through a WeakReference; subclasses read it with
 * getReferencedObject, which returns null once the target is collected.
 */
package com.brirafen.common.common

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

open class WeakReferenceHandler<T> : Handler {
    private val mReference: WeakReference<T?>

    constructor(looper: Looper?, referencedObject: T) : super(looper!!) {
        mReference = WeakReference(referencedObject)
    }

    protected fun getReferencedObject(): T? {
        return mReference.get()
    }
}
