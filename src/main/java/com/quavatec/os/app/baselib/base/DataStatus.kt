package com.quavatec.os.app.baselib.base

/**
 * An enum to handle State of API request
 */

enum class DataStatus {
    /**
     * CREATED is the status of a new DataState before any transition.
     */
    CREATED, SUCCESS, ERROR, LOADING, COMPLETE
}
