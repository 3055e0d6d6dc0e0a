/*
 * Gives ViewModels the four UI event LiveData channels that IViewModelActionEvent requires (show
 * loading, dismiss loading, toast, finish) plus a coroutine scope for requests. Views observe
 * these channels to react before and after a data request.
 */
package com.quavatec.os.app.baselib.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavatec.os.app.baselib.http.viewmodel.DismissLoadingEvent
import com.quavatec.os.app.baselib.http.viewmodel.FinishViewEvent
import com.quavatec.os.app.baselib.http.viewmodel.IViewModelActionEvent
import com.quavatec.os.app.baselib.http.viewmodel.ShowLoadingEvent
import com.quavatec.os.app.baselib.http.viewmodel.ShowToastEvent
import kotlinx.coroutines.CoroutineScope

/**
 * ViewModel基类
 * 实现IViewModelActionEvent接口，处理ViewModel数据请求前后UI控制回调事件
 */
open class BaseViewModel : ViewModel(), IViewModelActionEvent {

    override val showLoadingEventLD: MutableLiveData<ShowLoadingEvent> = MutableLiveData<ShowLoadingEvent>()

    override val dismissLoadingEventLD: MutableLiveData<DismissLoadingEvent> = MutableLiveData<DismissLoadingEvent>()

    override val showToastEventLD: MutableLiveData<ShowToastEvent> = MutableLiveData<ShowToastEvent>()

    override val finishViewEventLD: MutableLiveData<FinishViewEvent> = MutableLiveData<FinishViewEvent>()

    /**
     * Returns viewModelScope, so any coroutine launched through this scope is cancelled when the
     * ViewModel is cleared.
     */
    override fun getLifecycleSupportedScope(): CoroutineScope {
        return viewModelScope
    }
}
