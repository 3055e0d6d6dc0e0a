/*
 * Builds the call script from a JsInvokeHandler, posts it to the view's thread and loads it as a
 * javascript: URL; a null view, null handler or empty function name does nothing.
 */
package com.Vellavio.mobile.homework.library.webkit;

import org.xwalk.core.XWalkView;

/**
 * Calls a page function in a Crosswalk view on its thread.
 */
public final class JsCallDispatcher {
    private JsCallDispatcher() {
    }

    public static void dispatch(final XWalkView view, final JsInvokeHandler handler, final Object[] params) {
        if (view == null || handler == null || handler.getFunction().length() == 0) {
            return;
        }
        final String script = handler.buildScript(params);
        view.post(new Runnable() {
            @Override
            public void run() {
                view.loadUrl("javascript:" + script);
            }
        });
    }
}
