/*
 * Writes trace messages through Logger.e under the CommonLogger tag. Each method adds a fixed
 * Chinese prefix for one kind of event: entering or leaving a class, running a method, taking a
 * branch, a click, a network request or response, or a caught exception. The vararg strings are
 * rendered with Arrays.toString, so a and b print as [a, b] and no arguments print as [].
 * stackTraceElement also appends the current date and the stack of the calling thread, one frame
 * per line. Every method is independent and keeps no state.
 */
package com.brirafen.tools.utils

import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date

object CommonLogger {

    const val TAG = "CommonLogger"

    /**
     * 类进入
     */
    fun classEnter(className: String) {
        Logger.e(TAG, "进入类-->$className")
    }


    /**
     * 类进入 类名 参数
     */
    fun classEnterArgs(className: String, vararg arg: String) {
        Logger.e(TAG, "进入类-->$className,参数-->${Arrays.toString(arg)}")
    }


    /**
     * classExit 类名
     */
    fun classExit(className: String) {
        Logger.e(TAG, "退出类-->$className")
    }

    /**
     * 方法执行 进入方法 方法名  参数
     */
    fun functionEnter(functionName: String, vararg arg: String) {
        Logger.e(TAG, "执行方法-->$functionName,参数-->${Arrays.toString(arg)}")
    }


    /**
     * 函数执行 参数
     */
    fun functionExecute(vararg arg: String) {
        Logger.e(TAG, "函数执行过程-->${Arrays.toString(arg)}")
    }


    /**
     * if 执行  参数
     */
    fun ifExecute(vararg arg: String) {
        Logger.e(TAG, "if执行-->${Arrays.toString(arg)}")
    }

    /**
     * else 执行   参数
     */
    fun elseExecute(vararg arg: String) {
        Logger.e(TAG, "else执行-->${Arrays.toString(arg)}")
    }

    /**
     * when 语句 名称 参数
     */
    fun whenExecute(name: String, vararg arg: String) {
        Logger.e(TAG, "when语句 ${name} 执行，数据-->${Arrays.toString(arg)}")
    }


    /**
     * 点击事件  用户点击 点击名称 参数
     */
    fun userClick(clickName: String, vararg arg: String) {
        Logger.e(TAG, "点击事件 ${clickName} ，参数-->${Arrays.toString(arg)}")
    }


    /**
     * 网络请求 地址  参数
     */
    fun netRequest(path: String, vararg arg: String) {
        Logger.e(TAG, "Request请求地址--> ${path}，网络请求入参-->${Arrays.toString(arg)}")
    }

    /**
     * 网络请求 地址  返回参数
     */
    fun netResponse(path: String, vararg arg: String) {
        Logger.e(TAG, "Response请求地址--> ${path}，网络请求响应-->${Arrays.toString(arg)}")
    }

    /**
     * 捕获 打印参数 catch
     */
    fun exceptionCatch(vararg arg: String) {
        Logger.e(TAG, "异常捕获-->${Arrays.toString(arg)}")
    }

    /**
     * 通用打印 arg
     */
    fun commonLogger(vararg arg: String) {
        Logger.e(TAG, "---->${Arrays.toString(arg)}")
    }

    /**
     * StackTraceElement 通用打印
     */
    fun stackTraceElement(vararg arg: String) {
        val builder = StringBuilder()
        // The yyyyMMdd date follows the bracketed arguments directly, with no separator between
        // them.
        builder.append("${Arrays.toString(arg)}${dateCurrentFormat()}")
        builder.append("\n")
        // The first frames belong to getStackTrace and to this method, so the caller appears a few
        // lines down the output.
        val stackTrace = Thread.currentThread().stackTrace
        for (stackTraceElement in stackTrace) {
            builder.append(stackTraceElement.toString())
            builder.append("\n")
        }
        Logger.e(TAG, "---->${builder}")
    }


    /**
     * date 转换
     */
    fun dateCurrentFormat(): String? {
        val currentTimeMillis = System.currentTimeMillis()
        // A new formatter is built on each call and uses the default locale; the result has day
        // precision only.
        val format = SimpleDateFormat("yyyyMMdd")
        return format.format(Date(currentTimeMillis))

    }

}
