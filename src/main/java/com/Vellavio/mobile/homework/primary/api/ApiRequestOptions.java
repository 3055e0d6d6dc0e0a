package com.Vellavio.mobile.homework.primary.api;

/**
 * 请求可以配置的一些参数。
 *
 */
public class ApiRequestOptions {

    /**
     * 显示的label。
     */
    public String label;

    /**
     * 是否可取消。
     */
    public boolean cancelable = false;

    /**
     * 是否显示。
     */
    public boolean visible = true;
}
