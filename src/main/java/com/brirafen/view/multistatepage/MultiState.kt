/*
 * Models the alternative page states (blank, empty, error, loading, refresh, skeleton) that each
 * build their own view for a container. Every call to getOrCreateMultiStateView builds a fresh
 * view. All states except Blank record it in stateView, which multiStateView exposes read-only.
 * onMultiStateViewCreated then adds per-state behaviour to that view: a retry click, a GIF
 * animation, or stretching it to the screen bottom.
 */
package com.brirafen.view.multistatepage

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import com.brirafen.tools.image.loadGif
import com.brirafen.tools.utils.getScreenHeight
import diyi.book.R

/**
 * A page state (empty, loading, error, ...) that supplies its own view.
 */
sealed class MultiState {
    /**
     * Holds the most recently created view. Blank never assigns it, so it stays null for that
     * state.
     */
    protected var stateView: View? = null
    val multiStateView: View?
        get() = stateView

    internal abstract fun getOrCreateMultiStateView(context: Context, container: ViewGroup): View

    internal abstract fun onFinished(view: View)

    protected fun onCreateMultiStateView(
        context: Context,
        @LayoutRes resId: Int,
        container: ViewGroup
    ): View {
        // attachToRoot is false, so the container only supplies layout params. Adding the view to
        // the container is left to the caller.
        return LayoutInflater.from(context).inflate(resId, container, false)
            .also { stateView = it }
    }

    /** Stretches the view from its parent's top down to the bottom of the screen. */
    protected fun setContentVisibleHeight(view: View) {
        // Posting defers the work until the view has been laid out, so the parent's window
        // position is known.
        view.post {
            val contentLoc = (view.parent as? ViewGroup)?.let {
                return@let intArrayOf(0, 0).also(it::getLocationInWindow)
            } ?: return@post
            // last() is the parent's y coordinate. If there is no ViewGroup parent, or the parent
            // is at or above the window top, the height is left unchanged.
            if (contentLoc.last() <= 0) return@post

            view.apply {
                layoutParams = layoutParams.apply {
                    // With a screen height of 2000 and the parent's top at y=300, the height
                    // becomes 1700.
                    height = context.getScreenHeight() - contentLoc.last()
                }
            }
        }
    }

    internal abstract fun onMultiStateViewCreated(view: View)

    class Blank : MultiState() {
        override fun getOrCreateMultiStateView(context: Context, container: ViewGroup): View {
            // Builds a bare View that is never stored, so multiStateView stays null while Blank is
            // shown.
            return View(context)
        }

        override fun onFinished(view: View) = Unit
        override fun onMultiStateViewCreated(view: View) = Unit
    }

    class Empty(@LayoutRes val layoutId: Int = R.layout.layout_state_empty) :
        MultiState() {
        override fun getOrCreateMultiStateView(context: Context, container: ViewGroup): View {
            return onCreateMultiStateView(context, layoutId, container)
        }

        override fun onFinished(view: View) = Unit

        override fun onMultiStateViewCreated(view: View) {
            setContentVisibleHeight(view)
        }
    }

    class Error(@LayoutRes val layoutId: Int = R.layout.layout_state_server_error) :
        MultiState() {
        /**
         * Invoked on each tap of the refresh button. While it is null, taps do nothing.
         */
        var retry: (() -> Unit)? = null

        override fun getOrCreateMultiStateView(context: Context, container: ViewGroup): View {
            return onCreateMultiStateView(context, layoutId, container)
        }

        override fun onFinished(view: View) = Unit

        override fun onMultiStateViewCreated(view: View) {
            // The inflated layout has to contain a Button with id btn_refresh for this lookup to
            // succeed.
            view.findViewById<Button>(R.id.btn_refresh).setOnClickListener {
                retry?.invoke()
            }
            setContentVisibleHeight(view)
        }
    }

    class Loading(@LayoutRes val layoutId: Int = R.layout.layout_state_loading) :
        MultiState() {
        override fun getOrCreateMultiStateView(context: Context, container: ViewGroup): View {
            return onCreateMultiStateView(context, layoutId, container)
        }

        override fun onFinished(view: View) = Unit

        override fun onMultiStateViewCreated(view: View) {
            setContentVisibleHeight(view)
        }
    }

    class Refresh(@LayoutRes val layoutId: Int = R.layout.layout_state_refresh) :
        MultiState() {
        override fun getOrCreateMultiStateView(context: Context, container: ViewGroup): View {
            return onCreateMultiStateView(context, layoutId, container)
        }

        override fun onFinished(view: View) = Unit

        override fun onMultiStateViewCreated(view: View) {
            // Starts the loading animation in the layout's image_loading ImageView.
            view.findViewById<ImageView>(R.id.image_loading)
                .loadGif(R.drawable.loading_anim)
            setContentVisibleHeight(view)
        }
    }

    class Skeleton(@LayoutRes private val layoutId: Int) : MultiState() {

        /**
         * Sets how many copies of the skeleton layout are stacked. Read on each view creation, so
         * it must be set beforehand.
         */
        var itemSize: Int = 1

        override fun onFinished(view: View) = Unit

        override fun getOrCreateMultiStateView(context: Context, container: ViewGroup): View {
            return FrameLayout(context).apply {
                setBackgroundColor(Color.parseColor("#F7F7F7"))

                // For itemSize 3, three copies stack in a vertical LinearLayout. A value of 0 or
                // less leaves that LinearLayout empty.
                if (itemSize != 1) {
                    val rootV = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
                    repeat(itemSize) {
                        LayoutInflater.from(context).inflate(layoutId, rootV)
                    }
                    addView(rootV)
                } else {
                    // With exactly one item, the layout is inflated straight into the FrameLayout
                    // without a wrapper.
                    LayoutInflater.from(context).inflate(layoutId, this)
                }
            }.also { stateView = it }
        }

        override fun onMultiStateViewCreated(view: View) = Unit
    }
}
