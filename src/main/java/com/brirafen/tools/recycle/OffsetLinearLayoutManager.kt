/*
 * Computes a vertical scroll offset from item heights measured as children attach. On attach, a
 * child whose position has no cached height gets a one-shot global layout listener, kept in
 * listeners by position, that stores the view's height and removes itself. Detaching a child
 * removes its pending listener. computeVerticalScrollOffset sums the cached heights above the
 * first visible item and subtracts that item's top, and exceptions from layout or offset are
 * printed instead of thrown.
 */
package com.brirafen.tools.recycle

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brirafen.tools.utils.Logger

class OffsetLinearLayoutManager : LinearLayoutManager, RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Measured item heights by adapter position; each position is written once.
     */
    private var heightMap: MutableMap<Int, Int> = mutableMapOf()
    /**
     * Pending layout listeners by adapter position, so attach and detach can find the same
     * listener.
     */
    private var listeners = mutableMapOf<Int, ViewTreeObserver.OnGlobalLayoutListener>()
    /**
     * When true, heights and offset steps are logged.
     */
    private var debug = true

     constructor(context: Context?) : super(context)
    constructor(context: Context?, debug: Boolean) : super(context) {
        this.debug = debug
    }

    /**
     * Default child params fill the width and wrap the height.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    override fun onChildViewAttachedToWindow(view: View) {
        // 获取当前item的position，作为heightMap的键值
        val position: Int = getPosition(view)
        // A position already measured is skipped, so a later height change at that position is not
        // recorded.
        if (heightMap.containsKey(position))
            return
        // 使用OnGlobalLayoutListener来获取该item的高度信息
        val listener: ViewTreeObserver.OnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { //这个方法仅仅在布局结束的时候会被调用一次
            // 注销监听器
            view.viewTreeObserver.removeOnGlobalLayoutListener(listeners.remove(position))
            // 保存该item的高度值
            heightMap[position] = view.height
            if (debug)
                Logger.d("-----" + position + "----height=" + view.height)
        }
        listeners[position] = listener //保存到列表中便于删除
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    /**
     * Drops a listener that has not fired yet, so a detached view stores no height under this
     * position.
     */
    override fun onChildViewDetachedFromWindow(view: View) {
        val position: Int = getPosition(view)
        // 移除
        view.viewTreeObserver
            .removeOnGlobalLayoutListener(listeners.remove(position))
    }


    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Layout exceptions are printed and swallowed.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) return 0
        var scrollY = 0
        try {
            val firstVisiablePosition = findFirstVisibleItemPosition()
            val firstVisiableView = findViewByPosition(firstVisiablePosition)
            if (debug) Logger.d("firstVisiablePosition = $firstVisiablePosition")
            var totalHeight = 0
            if (firstVisiablePosition > 0) {
                for (index in 0 until firstVisiablePosition) {
                    totalHeight += heightMap[index] ?: 0
                    if (debug) Logger.d("+ item[$index] height: ${heightMap[index]}")
                }
            }
            // For example, with heights 80 and 120 cached for positions 0 and 1 and item 2 first
            // visible at top -25, this gives 200+25=225.
            scrollY = totalHeight - (firstVisiableView?.top ?: 0) // 第一个item显示不完
        }catch (e: Exception) {
            if (debug) {
                e.printStackTrace()
            }
        }
        return scrollY
    }
}
