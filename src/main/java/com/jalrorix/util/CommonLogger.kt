/*
 * Formats tagged debug messages for entering or leaving classes, running functions, branches,
 * clicks, network calls and caught exceptions. Every method builds one string and passes it to
 * LogHelper.logError under the CommonLogger tag with a null second argument, so all of them go
 * through the same call whatever they describe. Vararg arguments are rendered with
 * contentToString, so calling with "a" and "b" prints [a, b], and calling with no arguments prints
 * [].
 */
package com.jalrorix.util

import java.text.SimpleDateFormat
import java.util.Date

object CommonLogger {

    const val TAG = "CommonLogger"

    /**
     * 进入类
     */
    fun classEnter(className: String) {
        LogHelper.logError(TAG, null, "进入类-->$className")
    }

    /**
     * 进入类并携带参数
     */
    fun classEnterArgs(className: String, vararg arg: String) {
        LogHelper.logError(TAG, null, "进入类-->$className,参数-->${arg.contentToString()}")
    }

    /**
     * 退出类
     */
    fun classExit(className: String) {
        LogHelper.logError(TAG, null, "退出类-->$className")
    }

    /**
     * 执行方法并携带参数
     */
    fun functionEnter(functionName: String, vararg arg: String) {
        LogHelper.logError(TAG, null, "执行方法-->$functionName,参数-->${arg.contentToString()}")
    }

    /**
     * 记录函数的执行过程
     */
    fun functionExecute(vararg arg: String) {
        LogHelper.logError(TAG, null, "函数执行过程-->${arg.contentToString()}")
    }

    /**
     * if 执行类型
     */
    fun ifExecute(vararg arg: String) {
        LogHelper.logError(TAG, null, "if执行-->${arg.contentToString()}")
    }

    /**
     * else 执行类型
     */
    fun elseExecute(vararg arg: String) {
        LogHelper.logError(TAG, null, "else执行-->${arg.contentToString()}")
    }

    /**
     * when语句执行类型
     */
    fun whenExecute(name: String, vararg arg: String) {
        LogHelper.logError(TAG, null, "when语句 $name 执行，数据-->${arg.contentToString()}")
    }

    /**
     * 点击事件
     */
    fun userClick(clickName: String, vararg arg: String) {
        LogHelper.logError(TAG, null, "点击事件 $clickName ，参数-->${arg.contentToString()}")
    }

    /**
     * 网络请求
     */
    fun netRequest(path: String, vararg arg: String) {
        LogHelper.logError(TAG, null, "Request请求地址--> $path，网络请求入参-->${arg.contentToString()}")
    }

    /**
     * 网络请求响应
     */
    fun netResponse(path: String, vararg arg: String) {
        LogHelper.logError(TAG, null, "Response请求地址--> $path，网络请求响应-->${arg.contentToString()}")
    }

    /**
     * 异常捕获
     */
    fun exceptionCatch(vararg arg: String) {
        LogHelper.logError(TAG, null, "异常捕获-->${arg.contentToString()}")
    }

    fun commonLogger(vararg arg: String) {
        LogHelper.logError(TAG, null, "---->${arg.contentToString()}")
    }

    /**
     * 打印参数、当前日期以及当前线程的调用栈
     */
    fun stackTraceElement(vararg arg: String) {
        // The message is the argument list, then the date appended with no separator, then one
        // stack frame per line; the frames include this method itself above its caller.
        val message = StringBuilder().apply {
            append(arg.contentToString())
            append(dateCurrentFormat())
            append("\n")
            Thread.currentThread().stackTrace.forEach {
                append(it.toString())
                append("\n")
            }
        }
        LogHelper.logError(TAG, null, "---->$message")
    }

    /**
     * Builds a new SimpleDateFormat on each call and gives eight digits (year, month, day) in the
     * device's default time zone.
     */
    fun dateCurrentFormat(): String = SimpleDateFormat("yyyyMMdd").format(Date(System.currentTimeMillis()))

}
