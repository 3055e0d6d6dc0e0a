/*
 * Scrolls a RecyclerView smoothly to an adapter position plus a pixel offset. If the target is not
 * on screen, it starts smoothScrollToPosition and saves the target in mToPosition, mToOffset and
 * mShouldScroll. The listener added in init calls smoothMoveToPosition again when scrolling goes
 * idle, and that call scrolls by the child's top plus the offset if the target is now visible.
 */
package com.brirafen.tools.recycle

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView平滑滚动到指定位置
 *
 * recyclerView的滚动类型有三种：
 * 1.SCROLL_STATE_IDLE 停止
 * 2.SCROLL_STATE_DRAGGING 拖动
 * 3.SCROLL_STATE_SETTLING 滚动
 */
class SmoothScrollUtil(
    private val mRecyclerView: RecyclerView
) {
    private var mToPosition: Int = 0
    /**
     * True only while a follow-up move is pending.
     */
    private var mShouldScroll: Boolean = false
    private var mToOffset: Int = 0

    init {
        // 监听滚动状态
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Cleared before the retry, so each pending move is retried once.
                    mShouldScroll = false
                    smoothMoveToPosition(mToPosition, mToOffset)
                }
            }

        })

    }

    /**
     * 滚动到指定位置
     */
    fun smoothMoveToPosition(position: Int, offset: Int) {
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        val lastItem = mRecyclerView.getChildLayoutPosition(
            mRecyclerView.getChildAt(mRecyclerView.childCount - 1)
        )
        if (position < firstItem) {
            // 如果跳转位置在第一个可见位置之前，则直接利用RecyclerView的
            //  smoothScrollToPosition可以平滑滚动至指定位置
            mRecyclerView.smoothScrollToPosition(position)
            // 如果设置了偏移值再记录
            if (offset != 0) {
                mToPosition = position
                mToOffset = offset
                mShouldScroll = true
                return
            }
        } else if (position <= lastItem) {
            // 如果要跳转到的位置在可见位置之内，计算出需要滚动的距离，使用
            //  smoothScrollBy让其滚动到对应位置
            val movePosition = position - firstItem
            // movePosition indexes attached children. For example, firstItem 5 and position 7
            // select child 2, and its top plus offset is the distance to scroll.
            if (movePosition in 0 until mRecyclerView.childCount) {
                val top = mRecyclerView.getChildAt(movePosition).top
                // 设置手动偏移量
                mRecyclerView.smoothScrollBy(0, top + offset)
            }
        } else {
            // 如果要跳转的位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的
            // 位置滚动到可见位置
            // 再通过onScrollStateChanged控制再次调用当前方法，从而定位到指定位置
            mRecyclerView.smoothScrollToPosition(position)
            // Saves the target so the idle callback can finish the move once the item is laid out.
            mToPosition = position
            mToOffset = offset
            mShouldScroll = true
        }
    }
}
