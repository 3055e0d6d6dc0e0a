/*
 * Tracks one request's status with its data or error; each transition changes this same instance
 * and returns it, so calls can be chained.
 */
package com.brirafen.lib_net.model

/**
 * 请求状态监听
 */
class DataState<T : Any?> {
    var status = DataStatus.CREATED
        private set
    var data: T? = null
        private set
    var error: Throwable? = null
        private set

    fun loading(): DataState<T> {
        status = DataStatus.LOADING
        data = null
        error = null
        return this
    }

    fun success(data: T?): DataState<T> {
        status = DataStatus.SUCCESS
        this.data = data
        error = null
        return this
    }

    fun error(error: Throwable): DataState<T> {
        status = DataStatus.ERROR
        data = null
        this.error = error
        return this
    }

    /**
     * Unlike the other transitions, this keeps whatever data or error the previous call left.
     */
    fun complete(): DataState<T> {
        status = DataStatus.COMPLETE
        return this
    }
}
