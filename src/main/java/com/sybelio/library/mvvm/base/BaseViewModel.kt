/*
 * A view model base that exposes two LiveData channels of loading status, one for pull and one for
 * push. The emit methods wrap a success flag, an error code and a message into a new
 * LoadingUIModel and post it to observers.
 */
package com.sybelio.library.mvvm.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel: ViewModel() {

    /**
     * 拉取数据状态的LiveData
     */
    val pushState = MutableLiveData<LoadingUIModel>()

    /**
     * 请求数据状态的LiveData
     */
    val pullState = MutableLiveData<LoadingUIModel>()

    /**
     * 加载数据
     */
    abstract fun loadData(vararg data: Any?)

    /**
     * This is a generic result holder: errorCode is required, while errorMsg and success default
     * to null.
     */
    open class BaseUiModel<T>(var errorCode: Int?,
                         var errorMsg: String? = null,
                         var success: T? = null)

    /**
     * 拉取状态
     * @param success:数据是否成功
     * @param errorCode:错误码
     * @param errorMsg:错误信息
     */
    fun emitPullState(success: Boolean? = null, errorCode: Int? = null, errorMsg: String? = null){
        // Because this assigns value, it must be called on the main thread, and each call pushes a
        // new object even when the fields are equal.
        pullState.value = LoadingUIModel(success,errorCode,errorMsg)
    }

    /**
     * 发送LiveData的更新。
     */
    fun emitPushState(success: Boolean? = null, errorCode: Int? = null, errorMsg: String? = null){
        // This follows the same rule as emitPullState; called with no arguments, it sends a model
        // whose three fields are all null.
        pushState.value = LoadingUIModel(success,errorCode,errorMsg)
    }


    /**
     * kotlin 的data class
     */
    data class LoadingUIModel(var success: Boolean?,
                              var errorCode: Int?,
                              var errorMsg: String?)
}
