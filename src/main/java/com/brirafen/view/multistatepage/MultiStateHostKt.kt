/*
 * Shortcut extensions that call MultiStateHost.show with a fixed MultiState subclass, passing only
 * the arguments each state uses.
 */
package com.brirafen.view.multistatepage

fun MultiStateHost.showContent(layoutId: Int?, onComplete: ((MultiState) -> Unit)?) {
    show(MultiState.Blank::class.java, layoutId = layoutId, onComplete = onComplete)
}
fun MultiStateHost.showEmpty(layoutId: Int?, onComplete: ((MultiState) -> Unit)?) {
    show(MultiState.Empty::class.java, layoutId = layoutId, onComplete = onComplete)
}

fun MultiStateHost.showLoading(layoutId: Int?, onComplete: ((MultiState) -> Unit)?) {
    show(MultiState.Loading::class.java, layoutId = layoutId, onComplete = onComplete)
}

fun MultiStateHost.showRefresh(layoutId: Int?, onComplete: ((MultiState) -> Unit)?) {
    show(MultiState.Refresh::class.java, layoutId = layoutId, onComplete = onComplete)
}

/**
 * Passes layoutId and itemSize positionally; no retry or completion callback is given, so show
 * receives its defaults.
 */
fun MultiStateHost.showSkeleton(layoutId: Int, itemSize: Int) {
    show(MultiState.Skeleton::class.java, layoutId, itemSize)
}

/**
 * Only this shortcut forwards a retry callback, and here it is required rather than nullable.
 */
fun MultiStateHost.showError(layoutId: Int?, onComplete: ((MultiState) -> Unit)?, retry: () -> Unit) {
    show(MultiState.Error::class.java, layoutId = layoutId, retry = retry, onComplete = onComplete)
}
