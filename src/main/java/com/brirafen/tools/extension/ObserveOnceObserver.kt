/*
 * Forwards the first change to the wrapped observer, then removes itself from liveData.
 */
package com.brirafen.tools.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class ObserveOnceObserver(
        private val observer: Observer<Any?>,
        private val liveData: LiveData<Any?>
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        observer.onChanged(t)
        liveData.removeObserver(this)
    }
}
