/*
 * Lists the phases a DataState moves through during a request.
 */
package com.brirafen.lib_net.model

/**
 * 请求状态监听 *
 */
enum class DataStatus {
  CREATED, SUCCESS, ERROR, LOADING, COMPLETE

}
