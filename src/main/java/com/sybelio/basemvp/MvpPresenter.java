/*
 * Contract for presenters that bind and release one MvpView.
 */
package com.sybelio.basemvp;

public interface MvpPresenter<V extends MvpView> {

    /**
     * 绑定View，一般在初始化中调用该方法
     */
    void attachView(V mvpView);

    /**
     * 解除绑定View，一般在onDestroy中调用
     */
    void detachView();
}
