/*
 * Single-method callback taking a clicked item and its position, usable as a lambda.
 */
package com.brirafen.common.base.adapter.listener

fun interface OnItemClickListener<T> {
    fun onItemClick(data: T, position: Int)
}
