/*
 * A FrameLayout that shows one MultiState at a time. show builds the state object for the
 * requested class, tells the previous state it finished, swaps in the new state's view and passes
 * the new state to onComplete. It starts hidden, so the page content stays visible until a state
 * other than Blank is shown.
 */
package com.brirafen.view.multistatepage

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * A layer over a page's content that shows one page state (loading, empty, error, ...). In the
 * Blank state the layer is hidden and the content shows through.
 */
@SuppressLint("ViewConstructor")
class StatePageContainer(context: Context) : FrameLayout(context), MultiStateHost {

    private var currentState: MultiState? = null

    init {
        visibility = View.GONE
    }

    override fun <T : MultiState> show(
        clazz: Class<T>,
        layoutId: Int?,
        itemSize: Int?,
        retry: (() -> Unit)?,
        onComplete: ((MultiState) -> Unit)?
    ) {
        // A given layoutId replaces the state's default layout. Only Error takes the retry
        // callback, and only Skeleton requires a layout, with itemSize defaulting to 1. An unknown
        // class throws before the current state is touched.
        val state: MultiState = when (clazz) {
            MultiState.Blank::class.java -> MultiState.Blank()
            MultiState.Empty::class.java -> if (layoutId != null) MultiState.Empty(layoutId) else MultiState.Empty()
            MultiState.Error::class.java -> (if (layoutId != null) MultiState.Error(layoutId) else MultiState.Error())
                .also { it.retry = retry }
            MultiState.Loading::class.java -> if (layoutId != null) MultiState.Loading(layoutId) else MultiState.Loading()
            MultiState.Refresh::class.java -> if (layoutId != null) MultiState.Refresh(layoutId) else MultiState.Refresh()
            MultiState.Skeleton::class.java -> MultiState.Skeleton(
                layoutId ?: throw IllegalArgumentException("Skeleton needs a layout")
            ).also { it.itemSize = itemSize ?: 1 }
            else -> throw IllegalArgumentException("Unknown state $clazz")
        }
        // The old state is told it finished only if it had created a view.
        currentState?.let { old -> old.multiStateView?.let { old.onFinished(it) } }
        removeAllViews()
        currentState = state
        if (state is MultiState.Blank) {
            visibility = View.GONE
        } else {
            val view = state.getOrCreateMultiStateView(context, this)
            addView(view)
            state.onMultiStateViewCreated(view)
            visibility = View.VISIBLE
            // Moves this layer to the end of the parent's children, so it stays above children
            // added after binding.
            bringToFront()
        }
        onComplete?.invoke(state)
    }
}
