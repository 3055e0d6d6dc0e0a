/*
 * Defines private success and failed status strings in a companion object, so only this class can
 * read them.
 */
package com.sybelio.expandhomework

/**
 * 操作状态
 */
class OperationStatus {
    companion object {
        /**
         * 操作状态成功
         */
        private const  val SUCCESS = "success"
        /**
         * 操作状态失败
         */
        private const  val FAILED = "failed"
    }
}
