/*
 * Collects everything one navigation needs: a target parsed from a path or Uri, a Bundle of
 * extras, Intent flags, an optional source object and the route fields it inherits from RouteMeta.
 * The with* methods write into the Bundle and return the same instance, so calls chain, and
 * navigation() then hands the card to YQRouter. YQRouter looks up the registered RouteMeta for
 * getPath() and calls setRouteMeta. setRouteMeta fills only route fields that are still unset,
 * then copies Uri query values and the params map into the Bundle, typed by the route's ParamsItem
 * list. A target, type or plugin/flutter flag chosen on the card before navigation therefore wins
 * over the registered route.
 */
package com.sybelio.library.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sybelio.utils.GsonUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 存放路由的一些元数据
 */
public final class Postcard extends RouteMeta {

    //设置属性
    private int mFlag = -1;
    //目标路由地址
    private String mPath;
    /**
     * Kept whole so that setFlutterModule can use the full Uri text as the target name and
     * setRouteMeta can read its query parameters.
     */
    private Uri uri;
    /**
     * Maps a query key to its declared ParamsItem. setRouteMeta fills it under the item's name, or
     * under its key when the name is empty. The item's own key is then the Bundle key that gets
     * written.
     */
    private Map<String, ParamsItem> mItemMap = new HashMap<>();
    // 要传递的参数
    private Bundle mBundle;

    /**
     * Object that starts a for-result navigation. YQRouter uses it when it is an android.app or
     * androidx Fragment, and otherwise falls back to the Activity context.
     */
    private Object mSource = null;

    /**
     * mBundle is never left null, so the with* setters can always write into it. The path is
     * parsed only after the bundle exists.
     */
    public Postcard(String path, Bundle bundle) {
        this.mBundle = (null == bundle ? new Bundle() : bundle);
        withPath(path);
    }

    /**
     * Empty card with a fresh Bundle and no path; it delegates through the Bundle constructor.
     */
    public Postcard() {
        this(null);
    }

    public Postcard(Bundle bd) {
        this(null, bd);
    }


    public Postcard withPath(String path) {
        if (null != path && !TextUtils.isEmpty(path)) {
            return withUri(Uri.parse(path));
        }
        return this;
    }

    /**
     * The leading slash is dropped, so "/home" becomes "home". mPath is the key YQRouter looks up
     * in its config and, for METHOD routes, the name of the method it invokes. A scheme starting
     * with "flutter" marks the card as a flutter route. A null Uri changes nothing.
     */
    public Postcard withUri(Uri uri) {
        if (null != uri) {
            this.uri = uri;
            String path = uri.getPath();
            String scheme = uri.getScheme();
            if (null != path && path.startsWith("/")) {
                mPath = path.substring(1);
            } else {
                mPath = path;
            }
            if (!TextUtils.isEmpty(scheme) && scheme.startsWith("flutter")) {
                setFlutterModule(true);
            }
        }
        return this;
    }

    public Postcard withClazz(Class clazz) {
        setTargetClazz(clazz);
        return this;
    }

    public Postcard withMap(Map<String, Object> map) {
        setParamsMap(map);
        return this;
    }

    /**
     * Stores the name in the inherited targetName. setRouteMeta only fills an empty targetName, so
     * this value is kept over the registered one.
     */
    public Postcard setTargetActivityName(String targetActivityName) {
        setTargetName(targetActivityName);
        return this;
    }

    public Postcard setSource(Object object) {
        mSource = object;
        return this;
    }


    public Object getSource() {
        return mSource;
    }

    public Postcard setPluginModule(boolean plugin) {
        setPlugin(plugin);
        return this;
    }

    /**
     * Only when enabling, and only if the Uri text contains "flutter", the whole Uri string
     * becomes the target name. YQRouter later uses that name as the component class name or passes
     * the card to the flutter interceptor.
     */
    public Postcard setFlutterModule(boolean flutter) {
        setFlutter(flutter);
        // flutter 路由直接以完整 uri 作为目标名
        if (flutter && uri != null && uri.toString().contains("flutter")) {
            setTargetName(uri.toString());
        }
        return this;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return mPath;
    }

    /**
     * Merges the registered route into this card, then turns request data into Bundle extras. A
     * missing class is loaded by the route's name; a failed load only prints the stack trace and
     * leaves it null. Set the Uri and the params map before calling, since both are read here.
     */
    public void setRouteMeta(RouteMeta routeMeta) {
        if (null != routeMeta) {
            Class clazz = routeMeta.getTargetClazz();
            if(null == clazz && !TextUtils.isEmpty(routeMeta.getTargetName())){
                try {
                    clazz = Class.forName(routeMeta.getTargetName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // isPlugin and isFlutter are Boolean so that null means the caller never chose; only
            // then does the route decide.
            if(null == isPlugin){
                setPlugin( routeMeta.isPlugin());
            }
            if(null == isFlutter){
                setFlutter(routeMeta.isFlutter);
            }
            if (null == this.targetClazz) {
                setTargetClazz( clazz);
            }
            if (null == targetName || targetName.isEmpty()) {
                setTargetName( routeMeta.getTargetName());
            }

            if (null == routeType) {
                setRouteType( routeMeta.getRouteType());
            }

            if (null == params) {
                setParams( routeMeta.getParams());
            }

            // Items are indexed by name, so a query can use a public name while the Bundle gets
            // the item's key. For example, an item named "uid" with key "userId" turns ?uid=7 into
            // the extra userId.
            for (ParamsItem paramsItem : routeMeta.getParams()) {
                String key = (!TextUtils.isEmpty(paramsItem.name) ? paramsItem.name : paramsItem.key);
                mItemMap.put(key, paramsItem);
            }
        }

        // Each query value is stored as a plain string unless its key matches a declared item,
        // which converts it to that item's type, or one of the reserved RouterKeyWord keys. An
        // empty value for a declared item is skipped, so any existing Bundle entry stays.
        if (null != uri) {
            for (String key : uri.getQueryParameterNames()) {
                ParamsItem paramsItem = mItemMap.get(key);
                String value = uri.getQueryParameter(key);
                if (null != paramsItem) {
                    if (!TextUtils.isEmpty(value)) {
                        setValue(paramsItem.key, value, paramsItem.type);
                    }
                } else if(RouterKeyWord.ANIMATE.equals(key)){
                    setValue(key,value,Type.BOOLEAN);
                }else if(RouterKeyWord.CLOSE_PAGE.equals(key)){
                    setValue(key,value,Type.INT);
                }else if(RouterKeyWord.TARGET_ACTIVITY_NAME.equals(key)){
                    setTargetActivityName(value);
                }else if(RouterKeyWord.IS_PLUGIN.equals(key)){
                    try{
                        setPluginModule(Boolean.valueOf(value));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    withString(key, value);
                }
            }
        }

        // Entries from withMap go in last, so they overwrite query values with the same key. Boxed
        // numbers and booleans keep their type, maps and lists are written as JSON strings, and a
        // value of any other type is not copied.
        if(null != paramsMap){
            for(String key : paramsMap.keySet()){
                Object valuesObject  = paramsMap.get(key);
                if(valuesObject instanceof String){
                    withString(key, valuesObject.toString());
                }else if(valuesObject instanceof Integer){
                    withInt(key, (Integer)valuesObject);
                }else if(valuesObject instanceof Long){
                    withLong(key, (Long) valuesObject);
                }else if(valuesObject instanceof Float){
                    withFloat(key, (Float) valuesObject);
                }else if(valuesObject instanceof Short){
                    withShort(key, (short) valuesObject);
                }else if(valuesObject instanceof Double){
                    withDouble(key, (Double) valuesObject);
                }else if(valuesObject instanceof Boolean){
                    withBoolean(key, (Boolean) valuesObject);
                }else if(valuesObject instanceof Map){
                    withString(key, GsonUtils.getGsson().toJson(valuesObject));
                }else if(valuesObject instanceof List){
                    withString(key, GsonUtils.getGsson().toJson(valuesObject));
                }
            }
        }
    }

    /**
     * 根据发送方的数据类型进行转换
     *
     * @param key
     * @param value
     * @param type
     */
    public void setValue(String key, String value, Type type) {
        // Parses the text into the declared type. If parsing throws, for example "abc" as INT, or
        // if type is null, the raw text is stored as a string under the same key instead. STRING
        // and any unlisted type take the default branch.
        try{
            switch (type) {
                case INT:
                    withInt(key, Integer.valueOf(value));
                    break;
                case LONG:
                    withLong(key, Long.valueOf(value));
                    break;
                case FLOAT:
                    withFloat(key, Float.valueOf(value));
                    break;
                case SHORT:
                    withShort(key, Short.valueOf(value));
                    break;
                case DOUBLE:
                    withDouble(key,Double.valueOf(value));
                    break;
                case BOOLEAN:
                    withBoolean(key, Boolean.valueOf(value));
                    break;
                default:
                    withString(key, value);
                    break;
            }
        }catch (Exception e){
            withString(key, value);
        }
    }

    /**
     * setRouteType ignores null, so passing null leaves the current type in place.
     */
    public Postcard setTargetRouteType(RouteType routeType) {
        setRouteType(routeType);
        return this;
    }

    /**
     * 跳转页面间传递参数
     *
     * @param key   key
     * @param value String
     * @return this
     */
    public Postcard withString(String key, String value) {
        // A Bundle put replaces any earlier value under the same key, whatever its type.
        mBundle.putString(key, value);
        return this;
    }


    public Postcard withInt(String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }


    public Postcard withChar(String key, char value) {
        mBundle.putChar(key, value);
        return this;
    }


    public Postcard withLong(String key, long value) {
        mBundle.putLong(key, value);
        return this;
    }


    public Postcard withBoolean(String key, boolean value) {
        mBundle.putBoolean(key, value);
        return this;
    }

    public Postcard withFloat(String key, float value) {
        mBundle.putFloat(key, value);
        return this;
    }

    public Postcard withShort(String key, short value) {
        mBundle.putShort(key, value);
        return this;
    }

    public Postcard withDouble(String key, double value) {
        mBundle.putDouble(key, value);
        return this;
    }


    /**
     * Use Bundle to pass data
     *
     * @param bundle data
     * @return this
     */
    public Postcard withBundle(Bundle bundle) {
        // Replaces the whole Bundle, dropping everything added before; a null argument keeps the
        // current one.
        if (null != bundle) {
            this.mBundle = bundle;
        }
        return this;
    }

    /**
     * 设置 Intent flags
     *
     * @param flag
     * @return this
     */
    public Postcard withFlags(int flag) {
        // Any value other than -1 replaces the Intent flags outright in YQRouter, including the
        // FLAG_ACTIVITY_NEW_TASK it would otherwise add for a non-Activity context.
        this.mFlag = flag;
        return this;
    }

    /**
     * 获取Intent flags
     *
     * @return int
     */
    public int getFlag() {
        return mFlag;
    }

    public Bundle getBundle() {
        return this.mBundle;
    }

    /**
     * With a null context, YQRouter falls back to the Context given to init.
     */
    public Object navigation() {
        return navigation(null, (NavigationCallback) null);
    }

    public Object navigation(Context context) {
        return navigation(context, (NavigationCallback) null);
    }

    public Object navigation(Context context, NavigationCallback callback) {
        return YQRouter.getIntance().navigation(context, this, callback);
    }

    /**
     * A requestCode above zero makes YQRouter start the Activity for a result. It starts from the
     * source Fragment if one is set, otherwise from this Activity.
     */
    public Object navigation(Activity context, int requestCode, NavigationCallback callback) {
        return YQRouter.getIntance().navigation(context, this, requestCode, callback);
    }

    public Object navigation(Activity context, int requestCode) {
        return YQRouter.getIntance().navigation(context, this, requestCode, null);
    }

    /**
     * Source-retention marker with no members, so it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FlagInt {
    }

}
