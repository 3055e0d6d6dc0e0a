package com.quavatec.os.app.baselib.base

import androidx.lifecycle.LiveData

open class StateLiveData<T> : LiveData<DataState<T>>() {

    fun postSuccess(data: T) {
        // postValue may be called from any thread; if values are posted faster than they are
        // delivered, only the latest reaches observers.
        postValue(DataState<T>().success(data))
    }

    /**
     * Delivers data at once as a success; for the main thread, where a click or a drag sends it.
     */
    fun send(data: T) {
        value = DataState<T>().success(data)
    }
}
