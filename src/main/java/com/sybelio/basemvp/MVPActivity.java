/*
 * Activity base that creates its presenter in onCreate and binds the MvpView from createView. It
 * then runs initData and initViews, so both can use the presenter; onDestroy unbinds it.
 */
package com.sybelio.basemvp;

import android.os.Bundle;

public abstract class MVPActivity<P extends MvpPresenter, V extends MvpView> extends BaseMVPActivity {

    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化Presenter
        presenter = createPresenter();
        //将View接口传递给Presenter用于回调
        presenter.attachView(createView());
        initData(savedInstanceState);
        initViews();
    }

    protected abstract V createView();

    protected abstract P createPresenter();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除View绑定
        presenter.detachView();
    }
}
