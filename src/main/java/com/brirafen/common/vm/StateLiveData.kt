/*
 * LiveData of DataState wrappers whose helpers post an error or success state from any thread.
 */
package com.brirafen.common.vm

import androidx.lifecycle.LiveData
import com.brirafen.lib_net.model.DataState

open class StateLiveData<T> : LiveData<DataState<T>>() {

    fun postError(throwable: Throwable) {
        postValue(DataState<T>().error(throwable))
    }

    fun postSuccess(o: T) {
        postValue(DataState<T>().success(o))
    }


}
