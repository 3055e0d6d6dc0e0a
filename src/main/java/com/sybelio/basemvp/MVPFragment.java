/*
 * Fragment counterpart of MVPActivity: the presenter is created and bound in onCreate and unbound
 * in onDestroy. createView() here returns the MvpView and is an overload separate from the
 * inflating createView.
 */
package com.sybelio.basemvp;

import android.os.Bundle;

public abstract class MVPFragment<P extends MvpPresenter,V extends MvpView> extends BaseMVPFragment {
    protected P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化Presenter
        presenter = createPresenter();
        //将View接口传递给Presenter用于回调
        presenter.attachView(createView());
        // Runs before onCreateView, so findView would throw if called here.
        initData();
    }

    protected abstract V createView();

    protected abstract P createPresenter();

    protected void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //移除View绑定
        presenter.detachView();
    }


}
