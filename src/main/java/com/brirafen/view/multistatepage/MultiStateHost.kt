/*
 * Contract for a view that switches between MultiState pages, chosen by class.
 */
package com.brirafen.view.multistatepage

interface MultiStateHost {
    fun <T : MultiState> show(
        clazz: Class<T>,
        layoutId: Int? = null,
        itemSize: Int? = null,
        retry: (() -> Unit)? = null,
        onComplete: ((MultiState) -> Unit)? = null
    )
}
