/*
 * Opens a native drawing canvas for a web page and reports the result back to JavaScript.
 * showCanvas parses the page's JSON parameters and adds a temporary save directory and a first-use
 * guide flag. It then routes to the "showCanvas" screen, falling back to a download screen if that
 * route is lost. It also registers a listener on CorrectActivity whose success and error callbacks
 * both send a "takeCanvasCallBack" event through the caller's JsCallback. The guide flag is
 * cleared only after all of this finishes without throwing.
 */
package com.sybelio.library.framgent.canvas;

import android.app.Activity;

import com.sybelio.download.CacheManager;
import com.sybelio.library.framgent.BaseNativeCallJsFunctionName;
import com.Vellavio.mobile.homework.library.bean.JsCustomEventMessage;
import com.sybelio.library.graffiti.CorrectActivity;
import com.sybelio.library.graffiti.CorrectDownloadActivity;
import com.sybelio.library.graffiti.ScratchListener;
import com.sybelio.library.router.NavigationCallback;
import com.sybelio.library.router.Postcard;
import com.sybelio.library.router.YQRouter;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.NativeCallJsFunctionName;

import org.json.JSONObject;

public class CanvasHelper {

    public static void showCanvas(final Activity activity, String params, final JsCallback callback) {
        try {
            // The default is true, so the guide shows until the last step stores false; a failure
            // before then leaves the guide on for the next call.
            boolean showGuide = SharedPreferencesManager.getBoolean("shared_preferences_set", "show_canvas_guide_h5", true);
            // Invalid JSON throws here and is caught at the end, so no screen opens and no
            // listener is registered.
            JSONObject json = new JSONObject(params);

            // These puts overwrite any keys of the same name that the page sent.
            json.put("savePath", CacheManager.getTmpCacheDirectory(activity));
            json.put("isDir", true);
            json.put("showGuide",showGuide);
            YQRouter.getIntance().build("showCanvas")
                    .withString("params", json.toString())
                    .navigation(activity,new NavigationCallback() {
                        @Override
                        public void onFound(Postcard postcard) {

                        }

                        // Fall back to the download screen when the canvas route is not available
                        @Override
                        public void onLost(Postcard postcard) {
                            // The lost postcard's bundle is forwarded, so the download screen gets
                            // the same params string.
                            YQRouter.getIntance().build(CorrectDownloadActivity.class).withBundle(postcard.getBundle()).navigation(activity);
                        }

                        @Override
                        public void onArrival(Postcard postcard) {

                        }
                    });

            // The listener is registered after navigation starts; with a null callback, both
            // results are dropped.
            CorrectActivity.setScratchListener(new ScratchListener() {
                @Override
                public void succeed(String path) {
                    if (callback != null) {
                        JSONObject json = new JSONObject();
                        // If the success payload can't be built, it is reported as code 1 with the
                        // exception's message, and the event is still sent.
                        try {
                            json.put("code", 0);
                            json.put("msg", "");
                            json.put("path", path);
                        } catch (Exception ex) {
                            try {
                                json.put("code", 1);
                                json.put("msg", Utils.getMessageInfoFromThrowable(ex));
                            } catch (Exception ex2) {
                                ex2.printStackTrace();
                            }
                        }
                        JsCustomEventMessage e = JsCustomEventMessage.buildTriggerEvent("takeCanvasCallBack", new Object[]{json});
                        callback.callJs(BaseNativeCallJsFunctionName.dispatchEvent, new Object[]{e});
                    }
                }

                @Override
                public void error(int code, String msg) {
                    if (callback != null) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("code", 1);
                            // The code is appended in parentheses, e.g. msg "timeout" with code 3
                            // gives "timeout(3)"; any exception here drops the event silently.
                            json.put("msg", msg + "(" + code + ")");
                            JsCustomEventMessage e = JsCustomEventMessage.buildTriggerEvent("takeCanvasCallBack", new Object[]{json});
                            callback.callJs(BaseNativeCallJsFunctionName.dispatchEvent, new Object[]{e});
                        } catch (Exception ex) {
                        }
                    }
                }

                @Override
                public void rotateClick() {

                }

                @Override
                public void brushClick(int brush) {
                }

                @Override
                public void strokeCount(int strokeCount) {
                }
            });
            SharedPreferencesManager.putBoolean("shared_preferences_set", "show_canvas_guide_h5", false);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * Here only dispatchEvent is called, with a single JsCustomEventMessage as its argument.
     */
    public interface JsCallback {
        void callJs(NativeCallJsFunctionName functionName, Object[] args);
    }
}
