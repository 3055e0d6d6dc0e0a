package com.brirafen.lib_net.exception

/**
 * 功能 ：处理服务器请求错误返回统一对象
 */
class ResultException(var errCode: String?, var msg: String?) : Throwable(msg)
