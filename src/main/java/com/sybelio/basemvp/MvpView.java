package com.sybelio.basemvp;

/**
 * Desc:基类接口，它里面什么接口都木有
 */
public interface MvpView {
}
