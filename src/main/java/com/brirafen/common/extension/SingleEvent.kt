/*
 * Wraps a value so getContentIfNotHandled returns it once and null on every later call, while
 * peekContent always returns it.
 */
package com.brirafen.common.extension

/**
 * 只能被消费一次的event，此种情况多见于数据共享变量，在丰富的使用场景下需要恰当的将数据显示在界面上，比如 SnakeBar、showLoading 等
 * */
class SingleEvent<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    /**
     * 未处理时返回内容并标记为已处理，已处理过则返回null
     * */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        }else{
            hasBeenHandled = true
            content
        }
    }

    /**
     * 即使已经被处理也会返回，防遗漏
     * */
    fun peekContent() = content

}
