/*
 * Stand-in for SmartRefreshLayout (this version is not served): a small working pull-to-refresh
 * layout. Its first child is the content; pulling it down at its top past the trigger distance
 * starts a refresh, pulling it up at its end starts a load-more (once a load-more listener is set,
 * until there is no more data). finishRefresh/finishLoadMore put the content back.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * Drags the first child itself with setTranslationY at half the finger's travel and reports each
 * step through setState; no header or footer view is drawn, unlike the library.
 * onInterceptTouchEvent takes the gesture once it passes the touch slop, onTouchEvent moves and
 * releases the content, and finishRefresh or finishLoadMore animates it back to rest.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_MS = 250;

    private final int touchSlop;
    private final int triggerDistance;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private SimpleMultiPurposeListener multiPurposeListener;
    private boolean enableLoadMore;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean noMoreData;
    private RefreshState state = RefreshState.None;
    private float downY;
    private boolean dragging;
    private int direction;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (70 * context.getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || listener != null;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    public SmartRefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) {
            settle();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) {
            settle();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore(true);
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPullDown(View content) {
        return !content.canScrollVertically(-1);
    }

    private boolean canPullUp(View content) {
        // Load-more starts only from a drag here, while the library, with auto load-more on by
        // default, also starts it when the content is scrolled to its end.
        if (!enableLoadMore || noMoreData || content.canScrollVertically(1)) {
            return false;
        }
        boolean notFull = !content.canScrollVertically(-1);
        return !notFull || enableLoadMoreWhenContentNotFull;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || state == RefreshState.Refreshing || state == RefreshState.Loading) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canPullDown(content)) {
                    dragging = true;
                    direction = 1;
                } else if (dy < -touchSlop && canPullUp(content)) {
                    dragging = true;
                    direction = -1;
                }
                break;
            default:
                break;
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (!dragging || content == null) {
            return super.onTouchEvent(ev);
        }
        float offset = (ev.getY() - downY) * DRAG_RATE;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                offset = direction > 0 ? Math.max(0, offset) : Math.min(0, offset);
                move(content, offset, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                release(content);
                return true;
            default:
                return true;
        }
    }

    private void move(View content, float offset, boolean isDragging) {
        content.setTranslationY(offset);
        boolean past = Math.abs(offset) >= triggerDistance;
        if (direction > 0) {
            setState(past ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            if (multiPurposeListener != null) {
                // The header argument is always null here, unlike the library, which hands over
                // its header. The percent is offset divided by the trigger distance: at density 2
                // the trigger is 140 px, so a 300 px pull gives an offset of 150 and a percent of
                // about 1.07.
                multiPurposeListener.onHeaderMoving(null, isDragging, offset / triggerDistance, (int) offset,
                        triggerDistance, triggerDistance * 2);
            }
        } else {
            setState(past ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void release(View content) {
        if (state == RefreshState.ReleaseToRefresh) {
            content.animate().translationY(triggerDistance).setDuration(ANIM_MS).start();
            setState(RefreshState.Refreshing);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
            if (multiPurposeListener != null) {
                multiPurposeListener.onRefresh(this);
            }
        } else if (state == RefreshState.ReleaseToLoad) {
            content.animate().translationY(-triggerDistance).setDuration(ANIM_MS).start();
            setState(RefreshState.Loading);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
            if (multiPurposeListener != null) {
                multiPurposeListener.onLoadMore(this);
            }
        } else {
            settle();
        }
    }

    private void settle() {
        View content = content();
        if (content != null) {
            content.animate().translationY(0).setDuration(ANIM_MS).start();
            if (multiPurposeListener != null && direction > 0) {
                multiPurposeListener.onHeaderMoving(null, false, 0f, 0, triggerDistance, triggerDistance * 2);
            }
        }
        setState(RefreshState.None);
    }

    private void setState(RefreshState newState) {
        if (newState == state) {
            return;
        }
        RefreshState old = state;
        state = newState;
        if (multiPurposeListener != null) {
            multiPurposeListener.onStateChanged(this, old, newState);
        }
    }
}
