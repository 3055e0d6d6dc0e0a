/*
 * Turns JavaScript prompt() calls into reflective calls on a WebChromeCallback, and forwards page
 * titles, file choosers and full-screen custom views to that same callback. onJsPrompt parses the
 * prompt text as JSON with method, params and optional callback fields. It maps the method name
 * through JsMethod, invokes the matching method with a two-slot argument array, and confirms the
 * prompt with the result's string form. Console errors are reported and, when native logging is
 * enabled, shown as a toast. Alerts are cancelled for a CommonWebView whose alertDisabled flag is
 * set.
 */
package com.Vellavio.mobile.homework.library.webkit;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.Vellavio.mobile.homework.library.NativeLogger;
import com.Vellavio.mobile.homework.library.view.MessageToast;
import com.sybelio.logging.DebugLogger;
import com.sybelio.utils.ReflectionUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.webkit.BaseWebChromeClient;
import com.sybelio.webkit.JsCallProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InternalWebChromeClient extends BaseWebChromeClient {

  // js结果回调索引
  private static final int INDEX_PARAM = 0;
  /**
   * Slot holding the callback id in the reflective argument array; slot INDEX_PARAM holds the
   * parameter list.
   */
  private static final int INDEX_CALLBACK = 1;
  /**
   * Length of the argument array, so every method reached through onJsPrompt must take exactly two
   * parameters: the List<String> and the callback id.
   */
  private static final int INDEX_MAXSIZE = 2;

  private DebugLogger mLogger = new DebugLogger("InternalWebChromeClient");
  private final WebChromeCallback mCallBackObject;
  private ValueCallback<Uri> mUploadMessage;
  private Context mContext;
  private View mView = null;
  private WebChromeClient.CustomViewCallback mCallback = null;

  /**
   * blinkWebSettings goes straight to the base class and is null when the three-argument
   * constructor is used.
   */
  public InternalWebChromeClient(Context context,
      final WebChromeCallback callBackObject, BaseWebChromeClient.ClientConfig blinkWebSettings, WebView webView) {
    super(context, blinkWebSettings);
    mCallBackObject = callBackObject;
    mLogger.e("init");
    mContext = context;
  }

  public InternalWebChromeClient(Context context,
      final WebChromeCallback callBackObject, WebView webView) {
    this(context, callBackObject, null, webView);
  }

  @Override
  public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
    if (consoleMessage != null) {

      // Fallback label keeps the full source id; it is replaced below by the last path segment
      // when one exists.
      String sourceId = consoleMessage.sourceId()
          + ":" + consoleMessage.lineNumber();

      if (!StringUtils.isEmpty(consoleMessage.sourceId())) {
        
        int index = 0;
        
        int tmp = consoleMessage.sourceId().lastIndexOf("/");
        
        if (tmp != -1 && consoleMessage.sourceId().length() > (tmp + 1)) {
          index = tmp + 1;
        }
        
        sourceId = consoleMessage.sourceId().substring(index) + ":"
          + consoleMessage.lineNumber();
      
      }

      String msg = consoleMessage.message();

      // Only ERROR messages get extra handling; every message still reaches the base class below.
      switch (consoleMessage.messageLevel()) {
        case ERROR:
          DebugLogger.reportError(msg + " : " + consoleMessage.sourceId());
          if (NativeLogger.isEnabled()) {
            MessageToast.make("js_error:" + msg).show();
          }
          break;
        default:
          break;
      }
    }
    return super.onConsoleMessage(consoleMessage);
  }

  public interface WebChromeCallback {

    void onTitleReceived(WebView webView, String title);

    void openFileChooser2(ValueCallback<Uri> uploadMsg,
        String acceptType);

    void showFileChooser(ValueCallback<Uri[]> uploadMsg);

    void showCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void hideCustomView();

    void onCallbackDone();

    void onError(String msg);
  }

  /**
   * Matching ignores case; an unknown name yields "onCallError", so the callback class needs that
   * method or the lookup throws NoSuchMethodException.
   */
  private String getFunctionNameByMsg(String messageName) {
    for (JsMethod funName : JsMethod.values()) {
      if (funName.getMessageName().equalsIgnoreCase(messageName)) {
        return funName.getFunctionName();
      }
    }
    return "onCallError";
  }

  /**
   * Confirming releases the JavaScript side blocked in prompt(); null jsrst is skipped and a null
   * str confirms with no value.
   */
  private void onPromptResultConfirm(final JsPromptResult jsrst, String str) {
    if (jsrst == null) {
      return;
    }
    mLogger.d("onPromptResultConfirm = "+str);
    jsrst.confirm(str);
  }

  @Override
  public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue,
      JsPromptResult jsrst) {
    mLogger.d("onJsPrompt");
    boolean handled = false;
    // Returning false here lets WebView apply its default prompt handling when there is no
    // callback or no message.
    if (mCallBackObject == null || TextUtils.isEmpty(message)) {
      return handled;
    }
    handled = true;
    mLogger.e(message);
    Object result = null;
    try {
      JSONObject args = new JSONObject(message);
      // Missing method or params fields throw JSONException, which is reported through onError;
      // the callback field is optional and defaults to the text "null".
      String methodName = args.getString(JsCallProtocol.Field.METHOD.getKey());
      Method m;
      JSONArray paramJArray = args.getJSONArray(JsCallProtocol.Field.PARAMS.getKey());
      String callbackId = args.optString(JsCallProtocol.Field.CALLBACK.getKey(), "null");

      // Reflect method.
      int jsonSize = paramJArray.length();
      Object[] params = new Object[INDEX_MAXSIZE];
      List<String> paramsList = new ArrayList<String>();
      // Each element is stored as its toString form, so numbers, nested objects and arrays arrive
      // as text. For example, params [1,"a"] become ["1","a"].
      for (int i = 0; i < jsonSize; ++i) {
        Object val = paramJArray.opt(i);
        if (val != null) {
          paramsList.add(val.toString());
        } else {
          paramsList.add(null);
        }
      }
      params[INDEX_PARAM] = paramsList;
      if (callbackId != "null") {
        params[INDEX_CALLBACK] = callbackId;
      } else {
        params[INDEX_CALLBACK] = null;
      }

      // The lookup uses the callback object's runtime class and the name mapped from JsMethod.
      m = ReflectionUtils.getMethod(mCallBackObject.getClass(), getFunctionNameByMsg(methodName));
      if (params.length == 0) {
        result = m.invoke(this.mCallBackObject);
      } else {
        // For {"method":m,"params":[1],"callback":"cb7"}, the mapped method receives (["1"],
        // "cb7").
        result = m.invoke(this.mCallBackObject, params);
      }

    } catch (JSONException e) {
      mCallBackObject.onError("Couldn't parse rpc call: " + message);
    } catch (NoSuchMethodException e) {
      mCallBackObject.onError("Can not find method: " + e.getMessage() + " on data " + message);
    } catch (InvocationTargetException e) {
      mCallBackObject.onError("Can not invoke method: " + e.getMessage() + " on data " + message);
    } catch (IllegalAccessException e) {
      mCallBackObject.onError("Can not access method: " + e.getMessage() + " on data " + message);
    } catch (IllegalArgumentException e) {
      mCallBackObject.onError("Method invoke error: " + e.getMessage() + " on data " + message);
    } catch (NullPointerException e) {
      mCallBackObject.onError("On call error: " + e.getMessage() + " on data " + message);
    } finally {
      // Runs on every path, including caught failures where result stays null, so the page is
      // never left waiting on the prompt.
      onPromptResultConfirm(jsrst, null == result ? null : result.toString());
    }
    return handled;
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    boolean ret = false;
    // Alerts are cancelled only for a CommonWebView with alertDisabled; cancelling completes the
    // JsResult so alert() returns, and true tells WebView the alert was handled.
    if (view instanceof CommonWebView) {
      if (((CommonWebView) view).alertDisabled) {
        result.cancel();
        ret = true;
      }
    }
    if (!ret) {
      ret = super.onJsAlert(view, url, message, result);
    }
    return ret;
  }

  @Override
  public void onReceivedTitle(WebView webView, String title) {
    if (mCallBackObject != null) {
      
      mLogger.e("openFileChooser openFileChooser");
      mCallBackObject.onTitleReceived(webView, title);
    }
    super.onReceivedTitle(webView, title);
  }

  /**
   * All three openFileChooser overloads end here; the chosen file is delivered by whoever calls
   * uploadMsg, which is handed to openFileChooser2.
   */
  public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
    mUploadMessage = uploadMsg;
    Log.e("FileChooser", "acceptType--->" + acceptType + "uploadMsg--->" + uploadMsg.toString());

    mLogger.e("openFileChooser openFileChooser");
    if (mCallBackObject != null) {
      mLogger.e("openFileChooser openFileChooser");
      mCallBackObject.openFileChooser2(uploadMsg, acceptType);
    }
  }

  /**
   * Single-argument form passes an empty accept type.
   */
  public void openFileChooser(ValueCallback<Uri> uploadMsg) {
    mLogger.e("openFileChooser For Android < 3.0");
    openFileChooser(uploadMsg, "");
  }

  // For Android > 4.1.1
  @Override
  public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    mLogger.e("openFileChooser  For Android > 4.1.1");
    openFileChooser(uploadMsg, acceptType);
  }

  /**
   * Returns true in every case, which tells WebView this client has taken over filePathCallback.
   */
  @Override
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
      WebChromeClient.FileChooserParams fileChooserParams) {
    if (mCallBackObject != null) {
      mCallBackObject.showFileChooser(filePathCallback);
    }
    return true;
  }

  /**
   * The view is only shown if a callback exists; otherwise the request is dropped.
   */
  @Override
  public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    if (mCallBackObject != null) {
      mCallBackObject.showCustomView(view, callback);
    }
  }

  @Override
  public void onHideCustomView() {
    if (mCallBackObject != null) {
      mCallBackObject.hideCustomView();
    }
  }
}
