package com.sybelio.library.xwalk;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The JS bridge of the XWalk web views: holds the native objects that the views expose to page
 * scripts (XWalkBaseWebView.addJavascriptInterface), so that they can be released together.
 */
public class JsCallNativeFunction {

    private static JsCallNativeFunction sInstance;

    private final List<Object> mBridges = new ArrayList<Object>();

    private JsCallNativeFunction() {
    }

    public static synchronized JsCallNativeFunction getInstance() {
        if (sInstance == null) {
            sInstance = new JsCallNativeFunction();
        }
        return sInstance;
    }

    synchronized void add(Object bridge) {
        if (bridge != null && !mBridges.contains(bridge)) {
            mBridges.add(bridge);
        }
    }

    /** Lets each exposed object free what it holds, through its own release() where it has one. */
    public synchronized void release() {
        for (Object bridge : mBridges) {
            try {
                Method method = bridge.getClass().getMethod("release");
                method.invoke(bridge);
            } catch (NoSuchMethodException e) {
                // nothing to release on this object
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Forgets the exposed objects. */
    public synchronized void clear() {
        mBridges.clear();
    }
}
