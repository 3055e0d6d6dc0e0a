/*
 * Base ViewModel that holds an RxJava CompositeDisposable, two StateLiveData channels and a
 * loading flag exposed read-only. showLoading and hideLoading use setValue, so they must run on
 * the main thread. onCleared disposes the subscriptions added to the container.
 */
package com.quavatec.os.app.baselib.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Description: <Base View Model><br>
 */
open class NewBaseViewModel : ViewModel() {
    val mCompositeDisposable = CompositeDisposable()
    val eventLiveData: StateLiveData<Int> = StateLiveData<Int>()
    val netWorkRequestStatus: StateLiveData<Boolean> = StateLiveData()
    /**
     * Created lazily, on first access through loading or the show and hide methods.
     */
    private val _loading: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val loading: LiveData<Boolean>
        get() = _loading

    fun showLoading() {
        _loading.value = true
    }

    fun hideLoading() {
        _loading.value = false
    }


    override fun onCleared() {
        try {
            mCompositeDisposable.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
