/*
 * Puts a pull-to-refresh list, an error view and an optional load-more footer in one frame, and
 * reports user-triggered loads to a single ItemStateListener as pairs of integer codes. The
 * children are found by id in onFinishInflate, so the other methods assume inflation has finished.
 * A pull from the top, a tap on a shown error view, a tap on the footer and reaching the last item
 * each notify the listener; the last three also set their view to loading. The remaining methods
 * pass list setup, scrolling and error styling to the wrapped views, and pixel scrolling goes
 * through reflection on the UI thread.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.library.pulltorefresh.PullToRefreshAdapterViewBase;
import com.sybelio.library.pulltorefresh.PullToRefreshListView;
import com.sybelio.library.pulltorefresh.internal.Mode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

/**
 * 下拉刷新 + 错误页/网络视图 + footer更多
 */
public class PullToRefrushFrameLayout extends FrameLayout implements PullToRefreshListView.OnListRefreshListener {

    /**
     * Assigned in onFinishInflate; the methods that use it dereference it without a null check.
     */
    private PullToRefreshListView listView = null;
    private CustomErrorInfoView errorView = null;
    private ItemStateListener listener = null;
    /**
     * Stays null until initFooterLoadMore runs; setFooterState is the only method that checks for
     * this.
     */
    private CustomFooterLoadMoreView footerView = null;
    /**
     * Only disableLastUpdateTime changes this, and nothing sets it back to true.
     */
    private boolean showLastUpdateTime = true;

    public PullToRefrushFrameLayout(Context context) {
        super(context);
    }

    public PullToRefrushFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain children with these ids and types, or the casts and the
        // listener setup below fail.
        listView = (PullToRefreshListView) findViewById(R.id.primary_pull_to_refresh_listview);
        errorView = (CustomErrorInfoView) findViewById(R.id.primary_pull_to_refresh_error_view);

        listView.setRefreshListener(this);
        errorView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps are ignored unless the error view reports it is shown. A retry sends the
                // same (1, 1) code as a pull from the top, so the listener cannot tell them apart.
                if (isErrorViewShown()) {
                    errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                    if(listener != null) {
                        listener.onItemStateChanged(1, 1);
                    }
                }
            }
        });
    }

    public void setState(CustomErrorInfoView.ErrorViewState state) {
        errorView.setState(state);
    }

    public void setErrorState(CustomErrorInfoView.ErrorViewState state, String info) {
        errorView.applyState(state, info);
    }

    public void showErrorView(boolean isServerError, String errorInfo) {
        errorView.showErrorView(isServerError, errorInfo);
    }

    public void setErrorInfo(String text, int textColor) {
        errorView.setErrorInfoText(text);
        // Zero means keep the current text colour, so fully transparent black cannot be set
        // through this method.
        if (textColor != 0) {
            errorView.setErrorInfoTextColor(textColor);
        }
    }

    public void setErrorBackBackGroudColor(int resId) {
        // The argument is passed straight to setBackgroundColor as a colour value; it is not
        // resolved as a resource.
        errorView.setBackgroundColor(resId);
    }

    public void setErrorIcon(int resId) {
        errorView.setErrorImageView(resId);
    }

    public boolean isErrorViewShown() {
        return errorView.isErrorViewShown();
    }

    public void onRefreshComplete() {
        listView.onRefreshComplete();
    }

    public void setFooterState(CustomFooterLoadMoreView.LoadMoreStatus state) {
        if(footerView != null) {
            footerView.setState(state);
        }
    }

    public void setRefreshing(Mode mode) {
        listView.setRefreshing(mode);
        // A refresh from the top also jumps the list to its first row.
        if (mode == Mode.PULL_FROM_START) {
            ((ListView) listView.getRefreshableView()).setSelection(0);
        }
    }

    public void scrollToBottom() {
        // Stack-from-bottom is switched on only around the selection and is always switched off
        // afterwards, so any earlier stack setting is lost.
        int lastLine = ((ListView) listView.getRefreshableView()).getBottom();
        ((ListView) listView.getRefreshableView()).setStackFromBottom(true);
        ((ListView) listView.getRefreshableView()).setSelection(lastLine);
        ((ListView) listView.getRefreshableView()).setStackFromBottom(false);
    }

    public void scrollToPositionFromTop(int position, int y) {
        ((ListView) listView.getRefreshableView()).setSelectionFromTop(position, y);
    }

    public void setPullToRefreshListener(ItemStateListener listener) {
        this.listener = listener;
    }

    public void setListViewBackGround(int resId) {
        ((ListView) listView.getRefreshableView()).setBackgroundResource(resId);
    }

    public void initFooterLoadMore() {
        // Each call inflates and adds a new footer and points footerView at it, so this should run
        // only once, after onFinishInflate.
        footerView = (CustomFooterLoadMoreView) LayoutInflater.from(getContext()).inflate(R.layout.primary_custom_footer_load_more_layout,
                null);
        ((ListView) listView.getRefreshableView()).addFooterView(footerView);
        footerView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                footerView.setState(CustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusLoading);
                if(listener != null) {
                    listener.onItemStateChanged(2, 1);
                }
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshAdapterViewBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Load-more from scrolling is skipped while the list reports it is ready to pull
                // from the start. Otherwise it sends (2, 3), which differs from the (2, 1) sent by
                // a footer tap.
                if (!listView.isReadyToPullFromStart()) {
                    footerView.setState(CustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusLoading);
                    if(listener != null) {
                        listener.onItemStateChanged(2, 3);
                    }
                }
            }
        });
        // The footer starts hidden; callers reveal it through setFooterState.
        footerView.setState(CustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
    }

    public void addFooterView2(View view) {
        ((ListView) listView.getRefreshableView()).addFooterView(view);
    }

    public void addHeaderView2(View view) {
        ((ListView) listView.getRefreshableView()).addHeaderView(view);
    }

    public void addSelectableHeaderView(View view, boolean isSelectable) {
        ((ListView) listView.getRefreshableView()).addHeaderView(view, null, isSelectable);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        listView.setOnItemLongClickListener(listener);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void disableLastUpdateTime() {
        showLastUpdateTime = false;
    }

    @Override
    public void onRefresh(ListView listView, Mode mode) {
        // A pull from the end is not handled here; only a pull from the top updates the label and
        // notifies the listener.
        if (mode == Mode.PULL_FROM_START) {
            if (showLastUpdateTime) {
                // The label is the resource prefix followed by the current time in the default
                // locale's format.
                this.listView.setLastUpdatedLabel(getResources().getString(R.string.primary_refresh_last_refresh)
                        + new Date().toLocaleString());
            }
            if (listener != null) {
                listener.onItemStateChanged(1, 1);
            }
        }
    }

    public void scrollListBy(Activity activity, final int offset) {
        scrollListOnUiThread((ListView) listView.getRefreshableView(), activity, offset);
    }

    public void scrollListOnUiThread(final ListView listView, Activity activity, final int offset) {
        // A null list is ignored. Otherwise the scroll is posted to the UI thread, because it
        // changes view state.
        if (listView == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both arguments get the negated offset, so an offset of 100 passes (-100, -100).
                // If no trackMotionScroll(int, int) is found on the list's class chain, the call
                // does nothing.
                invokeMethod(listView, "trackMotionScroll", new Object[] { -offset, -offset }, new Class[] { int.class,
                        int.class });
            }
        });
    }

    /**
     * 执行方法
     *
     * @param obj
     *            执行的对象
     * @param methodName
     *            方法体名称
     * @param objs
     *            方法体参数值
     * @param clses
     *            方法体参数类型
     * @return 方法返回值，找不到方法或调用失败时为 null
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public Object invokeMethod(Object obj, String methodName, Object[] objs, Class[] clses) {
        if (obj == null) {
            return null;
        }

        Method method = null;
        // The search starts at the runtime class, so the most derived declaration wins. The loop
        // stops before Object, so methods declared only on Object are never found.
        Class cls = obj.getClass();
        // 逐级向父类查找声明的方法
        while (cls != Object.class) {
            // getDeclaredMethod sees non-public methods but only those declared on that exact
            // class, which is why each superclass is tried in turn. Lookup exceptions are
            // swallowed, and the search moves on.
            try {
                method = cls.getDeclaredMethod(methodName, clses);
            } catch (NoSuchMethodException e) {
            } catch (SecurityException e) {
            }

            if (method != null) {
                break;
            }
            cls = cls.getSuperclass();
        }

        if (method != null) {
            // Needed to call the non-public methods that the walk can find.
            method.setAccessible(true);
            try {
                // A void method also yields null, the same as a failed lookup or a failed call, so
                // callers cannot tell these cases apart. Call exceptions are only printed, and
                // control falls through to the final return.
                return method.invoke(obj, objs);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
