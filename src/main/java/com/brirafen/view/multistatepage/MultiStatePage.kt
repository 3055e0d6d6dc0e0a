/*
 * Creates a StatePageContainer and adds it as the last child of the given layout, sized to fill
 * it, then returns it so the caller can switch page states. Added last, it draws over the layout's
 * earlier children.
 */
package com.brirafen.view.multistatepage

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Puts a state layer (StatePageContainer) over a page's root view.
 */
object MultiStatePage {

    @JvmStatic
    fun bindFrameState(view: FrameLayout): StatePageContainer {
        val container = StatePageContainer(view.context)
        view.addView(
            container,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        return container
    }

    @JvmStatic
    fun bindConstrainState(view: ConstraintLayout): StatePageContainer {
        val container = StatePageContainer(view.context)
        // A size of 0 with all four edges tied to the parent lets the constraints set the size, so
        // the container fills the whole ConstraintLayout.
        val params = ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }
        view.addView(container, params)
        return container
    }
}
