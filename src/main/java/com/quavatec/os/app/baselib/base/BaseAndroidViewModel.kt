/*
 * Base ViewModel with an Application that implements the action-event contract. It exposes one
 * LiveData per UI request (show or dismiss loading, toast, finish) for an observer to act on, plus
 * an integer channel for screen-state switches, and uses viewModelScope as its coroutine scope.
 */
package com.quavatec.os.app.baselib.base

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.quavatec.os.app.baselib.http.viewmodel.DismissLoadingEvent
import com.quavatec.os.app.baselib.http.viewmodel.FinishViewEvent
import com.quavatec.os.app.baselib.http.viewmodel.IViewModelActionEvent
import com.quavatec.os.app.baselib.http.viewmodel.ShowLoadingEvent
import com.quavatec.os.app.baselib.http.viewmodel.ShowToastEvent

import kotlinx.coroutines.CoroutineScope

open class BaseAndroidViewModel(application: Application) : AndroidViewModel(application), IViewModelActionEvent {
    val eventUI = MutableLiveData<Int>()

    /**
     * Uses setValue, so it must be called on the main thread. Observers are notified even when the
     * same number is set again.
     */
    fun switchUI(evenType: Int) {
        eventUI.value = evenType
    }

    override val showLoadingEventLD: MutableLiveData<ShowLoadingEvent> = MutableLiveData<ShowLoadingEvent>()
    override val dismissLoadingEventLD: MutableLiveData<DismissLoadingEvent> = MutableLiveData<DismissLoadingEvent>()
    override val showToastEventLD: MutableLiveData<ShowToastEvent> = MutableLiveData<ShowToastEvent>()
    override val finishViewEventLD: MutableLiveData<FinishViewEvent> = MutableLiveData<FinishViewEvent>()

    /**
     * Coroutines started here are cancelled when the ViewModel is cleared.
     */
    override fun getLifecycleSupportedScope(): CoroutineScope {
        return this.viewModelScope
    }
}
