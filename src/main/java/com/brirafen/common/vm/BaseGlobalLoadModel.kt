/*
 * Runs work on IO coroutines and reports results on the main thread through LiveData for a loading
 * flag and error messages. load starts an async task in a scope backed by a SupervisorJob, and
 * result or resultOf awaits it, toggles loading and routes failures to an error callback that
 * defaults to posting netError. onCleared and onClearedDelay cancel running children but keep the
 * scope usable.
 */
package com.brirafen.common.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brirafen.lib_net.exception.DealException
import com.brirafen.lib_net.exception.ResultException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class BaseGlobalLoadModel {
    companion object {
        const val TAG: String = "BaseViewModel"
    }

    /**
     * 加载提示的LiveData
     */
    protected val _loading by lazy { MutableLiveData<Boolean>() }
    val showLoading: LiveData<Boolean> get() = _loading

    /**
     * 网络异常的LiveData
     */
    protected val _netError by lazy { MutableLiveData<String>() }
    val netError: LiveData<String> get() = _netError


    /**
     * ViewModel Job
     */
    private val viewModelJob = SupervisorJob()

    /**
     * UI 协程作用域
     * 协程异常处理器，统一处理，包括主动抛出的异常
     */
    private val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob + CoroutineExceptionHandler { _, exception ->
        val e = DealException.handlerException(exception)
        // Runs on the main dispatcher, so setting value directly is allowed; it receives
        // exceptions escaping a launch, such as ones thrown by the error or complete callbacks.
        _netError.value = e.message
    })

    fun onCleared() {
        // Only children are cancelled, not viewModelJob, so later load or result calls still
        // start.
        uiScope.coroutineContext.cancelChildren()
    }

    fun onClearedDelay() {
        uiScope.launch {
            delay(1000L)
            // Cancels every child present after the one-second wait, including this coroutine.
            uiScope.coroutineContext.cancelChildren()
        }
    }

    /**
     * 在UI作用域中启动一个新协程并返回
     * @param loader 代码块
     * @param E 返回类型
     * @return Deferred 返回值对象
     */
    fun <E> load(loader: suspend () -> E) = uiScope.async(Dispatchers.IO) { loader() }

    /**
     * The same as [Deferred.result], with the Deferred handed in as the first argument.
     */
    @JvmName("resultOf")
    fun <T> result(
            deferred: Deferred<T>,
            success: (T) -> Unit,
            error: (ResultException) -> Unit = { _netError.value = it.message },
            complete: () -> Unit = {},
            showLoading: Boolean = true
    ) {
        // @JvmName is needed because this and the extension below share the same JVM signature.
        deferred.result(success, error, complete, showLoading)
    }

    /**
     * Deferred 的快捷方法
     * @param success 成功的回调
     * @param error 异常的回调
     * @param complete 完成的回调（成功或异常）
     * @param showLoading 是否显示 loading
     */
    fun <T> Deferred<T>.result(
            success: (T) -> Unit,
            error: (ResultException) -> Unit = { _netError.value = it.message },
            complete: () -> Unit = {},
            showLoading: Boolean = true
    ) {
        uiScope.launch {
            try {
                if (showLoading) {
                    _loading.value = true
                }

                // await rethrows any failure from the loader, so it lands in the catches below.
                val result = await()
                success(result)
            } catch (e: ResultException) {
                error(e)
            } catch (e: Exception) {
                // Other exceptions are wrapped with code "1000" and their message, or an empty
                // string when that is null.
                error(ResultException("1000", e.message ?: ""))
            } finally {
                if (showLoading) {
                    _loading.value = false
                }
                // Runs after success or error, once loading is reset.
                complete()
            }
        }
    }
}
