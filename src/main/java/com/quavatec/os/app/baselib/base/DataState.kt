/*
 * Holds the status, data and error of one request in a single mutable object. Each transition
 * method overwrites the fields and returns the same instance, so calls chain, as in
 * DataState<T>().success(data).
 */
package com.quavatec.os.app.baselib.base

class DataState<T> {

    private var _status: DataStatus
    private var _data: T?
    private var _error: Throwable?

    val status: DataStatus
        get() = _status

    val data: T?
        get() = _data

    val error: Throwable?
        get() = _error

    init {
        _status = DataStatus.CREATED
        _data = null
        _error = null
    }

    fun loading(): DataState<T> {
        _status = DataStatus.LOADING
        _data = null
        _error = null
        return this
    }

    fun success(data: T): DataState<T> {
        _status = DataStatus.SUCCESS
        _data = data
        _error = null
        return this
    }

    fun error(error: Throwable): DataState<T> {
        _status = DataStatus.ERROR
        _data = null
        _error = error
        return this
    }

    /**
     * Changes only the status and keeps whatever data or error the previous transition stored.
     */
    fun complete(): DataState<T> {
        _status = DataStatus.COMPLETE
        return this
    }
}
