/*
 * Keeps the context given at construction and the view passed to attachView; detachView clears
 * both.
 */
package com.sybelio.basemvp;

import android.content.Context;

/**
 * Desc:抽象的基类Presenter，它持有一个接口的引用，放在这里是让Persenter持有局部变量，方便，然后依赖一个抽象的接口
 *
 * @param <V>：所有的接口
 */
public abstract class SimpleBaseMVPPresenter<V extends MvpView> implements MvpPresenter<V> {
    protected V view;
    protected Context context;

    public SimpleBaseMVPPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // After detachView both fields are null, so code that runs later cannot assume either is
        // set.
        this.context = null;
        this.view = null;
    }
}
