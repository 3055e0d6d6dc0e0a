/*
 * Base activity that inflates a layout chosen by subclasses and offers typed view lookup and
 * click-listener helpers. initData and initViews are empty hooks that MVPActivity calls after it
 * creates its presenter.
 */
package com.sybelio.basemvp;

import android.os.Bundle;
import android.view.View;

import com.sybelio.activity.BaseFragmentActivity;

public class BaseMVPActivity extends BaseFragmentActivity {
    //根布局id
    protected int getLayoutId() {
        // -1 means no layout: onCreate then skips setContentView and the subclass sets its content
        // itself.
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != -1) {
            setContentView(layoutId);
        }
    }

    protected void initViews() {
    }

    protected void initData(Bundle savedInstanceState) {
    }


    public <V extends View> V findView(int resId) {
        // The cast to V is unchecked, so a wrong type fails with ClassCastException where the
        // caller assigns the result.
        return (V) super.findViewById(resId);
    }

    public <V extends View> V findChildView(View parentView, int resId) {
        return (V) parentView.findViewById(resId);
    }

    public void setClickListener(View clickView, View.OnClickListener listener) {
        clickView.setOnClickListener(listener);
    }

    public void setClickListener(int resId, View.OnClickListener listener) {
        // findViewById returns null for an id not in the content view, and the next line then
        // throws NullPointerException.
        View clickView = findView(resId);
        clickView.setOnClickListener(listener);
    }
}
