/*
 * Base fragment that builds its root view once through createView and keeps it after the view is
 * destroyed. In onDestroyView it detaches that view from its old parent, so onCreateView can
 * return the same view again. removeFromParent does the detaching, findView looks up children of
 * the current fragment view, and activity caches the host context on first use.
 */
package com.sybelio.basemvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

public abstract class BaseMVPFragment extends Fragment {

    /**
     * Cached root: once set, createView is not called again for this fragment instance.
     */
    private View rootView;
    protected Context activity;

    /**
     * 移除view从父view中
     * @param view 移除的view
     * @return 是否移除成功
     */
    public static boolean removeFromParent(View view) {
        if (view == null) {
            return false;
        }

        ViewParent parent = view.getParent();
        // A null parent recurses with null and ends at false; any other non-ViewGroup parent is
        // removed from its own parent instead.
        if (parent == null || !(parent instanceof ViewGroup)) {
            // 看父view的父view能移除不
            return removeFromParent((View) parent);
        }
        ((ViewGroup) parent).removeView(view);
        return true;
    }

    //创建rootView
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == activity) {
            activity = getActivity();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == activity) {
            activity = getActivity();
        }
        if (rootView == null) {
            rootView = createView(inflater, container, savedInstanceState);
        }

        return rootView;
    }


    public <V extends View> V findView(int resId) {
        // getView is null before onCreateView returns and after the view is destroyed, so lookups
        // only work between those points.
        if (getView() == null) {
            throw new IllegalStateException("Must implement onCreateView & createNewView before.");
        }

        return (V) getView().findViewById(resId);
    }


    public <V extends View> V findChildView(View parentView, int resId) {
        return (V) parentView.findViewById(resId);
    }

    public void setClickListener(View clickView, View.OnClickListener listener) {
        clickView.setOnClickListener(listener);
    }

    public void setClickListener(int resId, View.OnClickListener listener) {
        View clickView = findView(resId);
        clickView.setOnClickListener(listener);
    }

    @Override
    public void onDestroyView() {
        // 先从父view移除自己
        removeFromParent(rootView);
        // Without the removal above, the cached rootView would keep the old container as parent,
        // and adding it again on the next onCreateView would throw IllegalStateException.
        super.onDestroyView();
    }

}
