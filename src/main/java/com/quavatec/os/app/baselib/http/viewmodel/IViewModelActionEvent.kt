package com.quavatec.os.app.baselib.http.viewmodel

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * A view model that drives its page's loading dialog, toasts and closing through these LiveData;
 * the page (an IUIActionEventObserver) observes them.
 */
interface IViewModelActionEvent {

    val showLoadingEventLD: MutableLiveData<ShowLoadingEvent>

    val dismissLoadingEventLD: MutableLiveData<DismissLoadingEvent>

    val showToastEventLD: MutableLiveData<ShowToastEvent>

    val finishViewEventLD: MutableLiveData<FinishViewEvent>

    /** The scope of the view model's requests. */
    fun getLifecycleSupportedScope(): CoroutineScope

    fun showLoading(job: Job) {
        showLoadingEventLD.postValue(ShowLoadingEvent(job))
    }

    fun dismissLoading() {
        dismissLoadingEventLD.postValue(DismissLoadingEvent)
    }

    fun showToast(msg: String) {
        showToastEventLD.postValue(ShowToastEvent(msg))
    }

    fun finishView() {
        finishViewEventLD.postValue(FinishViewEvent)
    }
}
