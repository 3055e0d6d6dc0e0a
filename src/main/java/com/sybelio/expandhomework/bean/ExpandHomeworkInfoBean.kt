/*
 * Carries result, message, nullable content, and page and element sizes.
 */
package com.sybelio.expandhomework.bean

data class ExpandHomeworkInfoBean(val result: String, val message: String, val content: String?, val pageSize: Int, val elementSize: Int) {
}
