/*
 * Runs background loaders and delivers their results on the main thread, with loading and error
 * reporting. load starts the loader with async on the IO dispatcher inside uiScope and returns the
 * Deferred. result or resultToast then launches a main-thread coroutine that awaits it and calls
 * success or error, then complete. Loading state and error messages reach observers through
 * showLoading and netError.
 */
package com.brirafen.common.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brirafen.lib_net.exception.DealException
import com.brirafen.lib_net.exception.ResultException
import com.brirafen.tools.extension.showToast
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    companion object {
        const val TAG = "BaseViewModel"
    }

    /**
     * Event stream of DataState values; nothing in this class writes to it.
     */
    val eventLiveData = StateLiveData<Int>()


    private val _loading: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    private val _netError: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    /**
     * A SupervisorJob stops one failed child from cancelling its siblings, so later calls still
     * work after an error.
     */
    private val viewModelJob = SupervisorJob()

    private val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob + object :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            "caught original $exception"
            // Only exceptions from launched coroutines reach this handler; a failure inside load's
            // async stays in the Deferred until it is awaited.
            val handlerException = DealException.handlerException(exception)
            _netError.value = handlerException.message
        }
    })


    private val createCoroutineScopeLazy by lazy {
        CoroutineScope(Dispatchers.Main + viewModelJob + object :
            AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                "caught original $exception"
                val handlerException = DealException.handlerException(exception)
                _netError.value = handlerException.message
            }
        })
    }

    /**
     * Same dispatcher, job and handler as uiScope, created on first access.
     */
    val createCoroutineScope get() = createCoroutineScopeLazy


    fun showLoading() {
        _loading.value = true
    }

    fun hideLoading() {
        _loading.value = false
    }

    val showLoading: LiveData<Boolean> get() = _loading

    val netError: LiveData<String> get() = _netError

    override fun onCleared() {
        // Both scopes share viewModelJob, so this also cancels coroutines started through
        // createCoroutineScope.
        uiScope.coroutineContext.cancelChildren()
        super.onCleared()
    }

    /**
     * 请求数据
     * @param loader 请求体
     * @return Deferred<T>
     */
    fun <T : Any?> load(loader: suspend () -> T): Deferred<T> {
        // Runs as a child of uiScope, so onCleared cancels it; its value or exception waits in the
        // Deferred.
        return uiScope.async(Dispatchers.IO) {
            loader()

        }
    }


    /**
     * The same as [Deferred.result], with the Deferred handed in as the first argument.
     */
    @JvmName("resultOf")
    fun <T> result(
        deferred: Deferred<T>,
        success: (T) -> Unit,
        error: (ResultException) -> Unit = { _netError.value = it.message },
        complete: () -> Unit = {},
        showLoading: Boolean = false
    ) {
        deferred.result(success, error, complete, showLoading)
    }

    /**
     * Same flow as result, but the default error handler shows a toast instead of posting to
     * netError.
     */
    fun <T> Deferred<T>.resultToast(
        success: (T) -> Unit,
        error: (ResultException) -> Unit = { showToast(it.message) },
        complete: () -> Unit = {},
        showLoading: Boolean = false,
    ) {
        result(success, error, complete, showLoading)
    }

    /**
     * 取Deferred的值，并发请求的话有多个Deferred实例
     * @see load
     * @param success 成功回调
     * @param error 失败回调 可不传
     * @param complete 完成回调 可不传
     * @param showLoading 是否显示进度弹窗 默认不显示
     */
    fun <T> Deferred<T>.result(
        success: (T) -> Unit,
        error: (ResultException) -> Unit = { _netError.value = it.message },
        complete: () -> Unit = {},
        showLoading: Boolean = false
    ): Unit {
        // A Deferred that has not been started yet is skipped, so no callback runs.
        if (this.isActive || this.isCompleted) {
            // Runs on the Main dispatcher, so the callbacks and LiveData writes below happen on
            // the main thread.
            uiScope.launch {
                try {
                    if (showLoading) {
                        _loading.value = showLoading
                    }
                    val result = this@result.await()
                    "duration:${System.currentTimeMillis()} $result"
                    success(result)

                } catch (e: ResultException) {
                    error(e)
                } catch (e: Exception) {
                    // Other exceptions are wrapped with code 1000, and an empty message if the
                    // original has none, so error only sees ResultException.
                    error(ResultException("1000", e.message ?: ""))
                } finally {
                    // Loading is cleared only if this call turned it on; complete runs whether
                    // success or error ran.
                    if (showLoading) {
                        _loading.value = false
                    }
                    complete()
                }
            }
        }
    }

}
