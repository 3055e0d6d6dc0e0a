/*
 * Exposes log methods to page JavaScript through @JavascriptInterface. log_v through log_e each
 * pack their two arguments into a list and forward it to the matching JsCallFunction method with
 * an empty callback id. They do nothing when no JsCallFunction was supplied. log_b bypasses
 * JsCallFunction and writes only the message, to the Android log and to LogWriter.
 */
package com.Vellavio.mobile.homework.library.webkit;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.Vellavio.mobile.homework.library.log.LogWriter;
import com.sybelio.logging.DebugLogger;

import java.util.ArrayList;
import java.util.List;

public class JsCallNativeInterface {
  private DebugLogger mLogger = new DebugLogger("JsCallNativeInterface");
  private JsCallFunction mLocalJsCallFunction = null;
  
  public JsCallNativeInterface(JsCallFunction local) {
    mLocalJsCallFunction = local;
  }
  
  @JavascriptInterface
  public void log_v(String lever, String msg) {
    if (null != mLocalJsCallFunction) {
      // Order matters: receivers read lever at index 0 and msg at index 1.
      List<String> params = new ArrayList<String>();
      params.add(lever);
      params.add(msg);
      mLocalJsCallFunction.verbose(params, "");
    }
  }
  
  @JavascriptInterface
  public void log_d(String lever, String msg) {
    if (null != mLocalJsCallFunction) {
      List<String> params = new ArrayList<String>();
      params.add(lever);
      params.add(msg);
      mLocalJsCallFunction.debug(params, "");
    }
  }
  
  @JavascriptInterface
  public void log_i(String lever, String msg) {
    if (null != mLocalJsCallFunction) {
      List<String> params = new ArrayList<String>();
      params.add(lever);
      params.add(msg);
      mLocalJsCallFunction.info(params, "");
    }
  }
  
  @JavascriptInterface
  public void log_w(String lever, String msg) {
    if (null != mLocalJsCallFunction) {
      List<String> params = new ArrayList<String>();
      params.add(lever);
      params.add(msg);
      mLocalJsCallFunction.warn(params, "");
    }
  }
  
  @JavascriptInterface
  public void log_e(String lever, String msg) {
    if (null != mLocalJsCallFunction) {
      List<String> params = new ArrayList<String>();
      params.add(lever);
      params.add(msg);
      mLocalJsCallFunction.error(params, "");
    }
  }
  
  @JavascriptInterface
  public void log_b(String lever, String msg) {
    // Unlike the other methods, this ignores lever and does not require mLocalJsCallFunction.
    Log.i("QQQ",msg + "//");
    LogWriter.write(msg);
  }
}
