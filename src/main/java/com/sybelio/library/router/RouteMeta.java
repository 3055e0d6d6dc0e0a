/*
 * Describes one registered route: the target class or its name, the declared ParamsItem list, a
 * RouteType, plugin and flutter markers, and a free-form params map. The static build overloads
 * create instances with different subsets of these fields. Postcard extends this class and fills
 * its own gaps from such an instance. The plugin and flutter flags are boxed so null can mean
 * unset, and their getters report false for null.
 */
package com.sybelio.library.router;

import java.io.Serializable;
import java.util.Map;

public class RouteMeta implements Serializable {
    //类
    protected Class<?> targetClazz;

    protected String targetName;
    /**
     * Caller-supplied values that Postcard.setRouteMeta copies into the Bundle according to each
     * value's runtime type.
     */
    protected Map<String, Object> paramsMap;
    //参数详情
    protected ParamsItem[] params;
    //路由类型方法
    protected RouteType routeType;

    /**
     * Null means not decided; Postcard.setRouteMeta checks for null before taking the registered
     * value.
     */
    protected Boolean isPlugin;

    protected Boolean isFlutter;

    /**
     * Null is ignored, so once set, the type can only be replaced by another non-null value.
     */
    public void setRouteType(RouteType routeType) {
        if(null != routeType){
            this.routeType = routeType;
        }
    }

    public RouteType getRouteType() {
        return routeType;
    }


    public boolean isPlugin() {
        return null == isPlugin ? false : isPlugin;
    }

    public Boolean isFlutter() {
        return null == isFlutter ? false : isFlutter;
    }

    public void setFlutter(Boolean flutter) {
        isFlutter = flutter;
    }

    public void setPlugin(boolean isPlugin) {
        this.isPlugin = isPlugin;
    }

    public Class<?> getTargetClazz() {
        return targetClazz;
    }

    public ParamsItem[] getParams() {
        return params;
    }

    public void setParams(ParamsItem[] params) {
        this.params = params;
    }

    public void setTargetClazz(Class<?> targetClazz) {
        this.targetClazz = targetClazz;
    }


    public void setParamsMap(Map<String, Object> paramsMap) {
        this.paramsMap = paramsMap;
    }


    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName(){
        return this.targetName;
    }

    RouteMeta() {

    }

    /**
     * Needs a non-null class, since its name is read to fill targetName.
     */
    RouteMeta(Class<?> targetClass, ParamsItem[] params) {
        this.targetClazz = targetClass;
        this.params = params;
        this.targetName = targetClass.getName();
    }

    /**
     * Name-only routes leave targetClazz null. It is loaded with Class.forName during the merge or
     * during navigation.
     */
    RouteMeta(String targetName, ParamsItem[] params) {
        this.targetName = targetName;
        this.params = params;
    }


    RouteMeta(String targetName, ParamsItem[] params, boolean isPlugin) {
        this.params = params;
        this.targetName = targetName;
        this.isPlugin = isPlugin;
    }

    RouteMeta(String targetName, ParamsItem[] params, RouteType routeType) {
        this.params = params;
        this.targetName = targetName;
        this.routeType = routeType;
    }

    RouteMeta(Class<?> targetClass, ParamsItem[] paramsItems,  RouteType routeType) {
        this.params = paramsItems;
        this.targetClazz = targetClass;
        this.targetName = targetClass.getName();
        this.routeType = routeType;
    }


    public static RouteMeta build(Class<?> targetClass, ParamsItem... paramsItems) {
        return new RouteMeta(targetClass, paramsItems);
    }

    public static RouteMeta build(String targetName, ParamsItem... paramsItems) {
        return new RouteMeta(targetName, paramsItems);
    }

    public static RouteMeta build(String targetName, boolean isPlugin,  ParamsItem... paramsItems) {
        return new RouteMeta(targetName,  paramsItems, isPlugin);
    }

    /**
     * Flutter routes are marked here at registration, so Postcard.setRouteMeta copies the flag to
     * any card that did not set it.
     */
    public static RouteMeta buildFlutter(String targetName,  ParamsItem... paramsItems) {
        RouteMeta routeMeta = new RouteMeta(targetName,  paramsItems);
        routeMeta.setFlutter(true);
        return routeMeta;
    }

    /**
     * Same as the plugin overload but with a type; setRouteType skips a null type, which leaves
     * routeType null.
     */
    public static RouteMeta build(String targetName, boolean isPlugin,  RouteType routeType, ParamsItem... paramsItems) {
        RouteMeta routeMeta = new RouteMeta(targetName,  paramsItems, isPlugin);
        routeMeta.setRouteType(routeType);
        return routeMeta;
    }

    public static RouteMeta build(String targetName,  RouteType routeType, ParamsItem... paramsItems) {
        return new RouteMeta(targetName,  paramsItems, routeType);
    }

    public static RouteMeta build(Class<?> targetClass, RouteType routeType, ParamsItem... paramsItems) {
        return new RouteMeta(targetClass, paramsItems , routeType);
    }
}
