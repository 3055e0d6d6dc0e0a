/*
 * Three launchers each start a coroutine in a lifecycle, view-model or given scope and return its
 * Job. Each runs the block inside runCatching, prints any failure's stack trace, and passes
 * non-cancellation failures to the optional error callback.
 */
package com.Vellavio.mobile.homework.primary.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 协程扩展方法
 */

fun LifecycleOwner.launchInLifecycle(
    block: suspend () -> Unit,
    error: (suspend (Throwable) -> Unit)? = null
) =
    this.lifecycleScope.launch {
        // Failures thrown by block, including cancellation, are caught here instead of reaching
        // the scope's exception handling.
        runCatching {
            block()
        }.onFailure { e ->
            e.printStackTrace()
            // Cancellation is only printed, while every other failure reaches the error callback
            // if one was given.
            if (e !is CancellationException) {
                (error)?.invoke(e)
            }
        }
    }

fun ViewModel.launchInViewModel(
    block: suspend () -> Unit,
    error: (suspend (Throwable) -> Unit)? = null
) =
    this.viewModelScope.launch {
        runCatching {
            block()
        }.onFailure { e ->
            e.printStackTrace()
            // The same cancellation filter applies as in the lifecycle launcher.
            if (e !is CancellationException) {
                error?.invoke(e)
            }
        }
    }

fun CoroutineScope.launchInScope(
    block: suspend () -> Unit,
    error: (suspend (Throwable) -> Unit)? = null
) =
    this.launch {
        runCatching {
            block()
        }.onFailure { e ->
            e.printStackTrace()
            if (e !is CancellationException) {
                error?.invoke(e)
            }
        }
    }
