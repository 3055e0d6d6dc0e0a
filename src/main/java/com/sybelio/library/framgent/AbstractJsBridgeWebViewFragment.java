/*
 * Runs one H5 page and carries calls both ways between it and the app. onCreate turns the
 * arguments into fields and builds the audio, record and ajax bridges; onViewCreated attaches the
 * web view and posts the first loadFinalUrl. Page calls mostly parse a bare value or a small JSON
 * text and move UI work to the main thread through runOnUi, which drops it once the fragment is
 * detached. Answers return through callBackJsFunction as a javascript: address posted to sHandler,
 * either to a named function or to the functions registered for a type in JsCallBackManager.
 * takeVideo and uploadImageCloud keep their pending request in a field until onActivityResult.
 */
package com.sybelio.library.framgent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.Vellavio.mobile.homework.library.bean.JsCustomEventMessage;
import com.Vellavio.mobile.homework.library.manager.JsCallBackManager;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.takeimage.UploadFileCloudManager;
import com.Vellavio.mobile.homework.primary.database.H5DataStore;
import com.google.gson.Gson;
import com.sybelio.aliupload.CommonAliUploadNewManager;
import com.sybelio.library.ajax.bridge.JsAjaxBridge;
import com.sybelio.library.ajax.bridge.JsCallback;
import com.sybelio.library.audioplayer1.bridge.AudioPlay1Bridge;
import com.sybelio.library.framgent.canvas.CanvasHelper;
import com.sybelio.library.framgent.webview.RequestCodes;
import com.sybelio.library.framgent.webview.WebParamKeys;
import com.sybelio.library.recordengine.bridge.AudioRecordBridge;
import com.sybelio.library.recordengine.bridge.IAudioRecordBridgeCallBack;
import com.sybelio.library.recordengine.bridge.IAudioRecordBridgeExtraCallBack;
import com.sybelio.library.router.YQRouter;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.NativeCallJsFunctionName;
import com.sybelio.webkit.OnLocalJsCallBack;
import com.sybelio.webkit.OnWebViewCallBack;
import com.sybelio.webkit.hydra.ICustomViewCallback;
import com.sybelio.webkit.hydra.IHydraWebView;
import com.sybelio.webkit.hydra.IValueCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A fragment that shows one H5 page in an IHydraWebView and answers the page's bridge calls that
 * every screen shares: the page queue (pages opened as child fragments of the same activity, see
 * pageQueueNew), init params, callbacks the page registers, audio (AudioPlay1Bridge), recording
 * (AudioRecordBridge), ajax through the native network (JsAjaxBridge), the H5 key/value store
 * (H5DataStore), the shared memory map, routes, file picking, video capture and cloud upload.
 * Subclasses give the web view (getWebView), where it and the child pages go (getWebViewGroupId,
 * getBindFragmentId), the child page class (choiceFragment) and the screen's own bridge calls.
 */
public abstract class AbstractJsBridgeWebViewFragment extends Fragment implements IBaseJsCallNativeFuntion,
        OnWebViewCallBack, OnLocalJsCallBack, IAudioRecordBridgeCallBack, IAudioRecordBridgeExtraCallBack,
        JsCallback, JsCallBackManager.onCallBackFunctionListener {

    private static final String TAG = "JsBridgeWebView";
    /**
     * This is the errCode of every failed storage call; successful calls return an empty errCode.
     */
    private static final String STORAGE_ERROR = "30400";

    /** Main-thread handler shared by all pages (load timeouts and the like). */
    protected static final Handler sHandler = new Handler(Looper.getMainLooper());

    /** Values the page's process shares between pages (memorySet / memoryGet). */
    private static final Map<String, Object> sMemory = new HashMap<String, Object>();

    /**
     * Null until onViewCreated builds it through getWebView, which is why most callers check it
     * first.
     */
    protected IHydraWebView mHydrawWebView;
    /**
     * Holds the address after withWebHost but without the appended app parameters. It is the key
     * into mTitleStack and the default address for pageQueueRefresh.
     */
    protected String mCurrentUrl;
    /**
     * Raw JSON text from the arguments, setInitParams or pageQueueRefresh. getInitParams adds the
     * screen's values on each read, so this text never holds them.
     */
    protected String mInitParams;
    /**
     * Engine name handed to getWebView; null when the arguments give none.
     */
    protected String mNewCore;
    protected String mOrientation;
    /**
     * JSON object of extra request headers, parsed again by parseHeaders on every load.
     */
    protected String mUrlHeaders;
    protected boolean mIsFullScreen;
    /** Whether loadFinalUrl adds the app's parameters to the address. */
    protected boolean mAppendUrlParams = true;
    /**
     * True between onStop and the next onResume.
     */
    protected boolean mStoped = false;
    /**
     * False while the fragment is hidden, for example under a page that pageQueueNew opened on
     * top.
     */
    protected boolean mIsVisibleForUser = true;
    /** Page title by address, so a page coming back shows its title again. */
    protected Map<String, String> mTitleStack = new HashMap<String, String>();
    /**
     * Epoch milliseconds at which the latest loadFinalUrl started.
     */
    protected long mWebViewLoadStartTime;
    /** The full screen view a page is showing (a video), or null. */
    protected View mView;
    protected ICustomViewCallback mCustomViewCallback;
    protected JsCallBackManager mJsCallBackManager;
    protected AudioPlay1Bridge mAudioPlay1Bridge;
    protected AudioRecordBridge mRecordBridge;
    protected JsAjaxBridge mAjaxBridge;
    protected IValueCallback<Uri> mUploadMessage;
    protected IValueCallback<Uri[]> mValueCallback;
    /** Long-link settings the page handed over; no long-link client is built into this app. */
    protected String mLongLinkParams;
    /**
     * Page callback name waiting for the takeVideo result. It is cleared once answered, so a later
     * result with this request code finds no name and is dropped.
     */
    private String mVideoCallback;
    /**
     * The uploadImageCloud JSON waiting for the picked picture; onActivityResult clears it on
     * every outcome.
     */
    private String mImageUploadParams;

    /** The page fragment that pageQueueNew opens for childUrl. */
    protected abstract AbstractJsBridgeWebViewFragment choiceFragment(String childUrl);

    /** The activity container the pages of the queue are put into. */
    protected abstract int getBindFragmentId();

    /** The web view for the engine the page asks for ("crosswalk" or the system one). */
    protected abstract IHydraWebView getWebView(String core);

    /** The container in this fragment's layout that holds the web view. */
    protected abstract int getWebViewGroupId();

    /** Adds the screen's values (domain, cdn, user) to the init params the page reads. */
    protected abstract void appendInitParams(JSONObject initParams);

    /** Header title and colours a page sets. */
    public abstract void updateTitle(String title, int titleColor, int bgColor);

    /** Tells the user how to allow recording; scoreId is the result to hand on afterwards. */
    protected abstract void showRecordDeviceDialog(String scoreId);

    /** The media volume is too low to hear the page's sound. */
    public abstract void onVolumeTooSmall();

    /** Whether a sound file the page names can be served from the local package. */
    public abstract boolean perparedLocalSource(String sourcePath);

    public abstract void copySourceToCache(com.sybelio.download.GetResourcesObserver observer, String sourcePath);

    /**
     * Each argument replaces a field only when present: an empty url, params or core keeps the
     * current value, and loadParams falls back to keyParams. The bridges are built here, before
     * any view exists, so page calls after view creation find them in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            String url = args.getString(WebParamKeys.loadUrl);
            if (!Utils.isStringEmpty(url)) {
                mCurrentUrl = url;
            }
            String params = args.getString(WebParamKeys.loadParams);
            if (Utils.isStringEmpty(params)) {
                params = args.getString(WebParamKeys.keyParams);
            }
            if (!Utils.isStringEmpty(params)) {
                mInitParams = params;
            }
            String core = args.getString(WebParamKeys.newWebCore);
            if (!Utils.isStringEmpty(core)) {
                mNewCore = core;
            }
            // The field's current value is the default, so a missing key keeps it.
            mIsFullScreen = args.getBoolean(WebParamKeys.fullScreen, mIsFullScreen);
            mOrientation = args.getString(WebParamKeys.orientation);
            mUrlHeaders = args.getString(WebParamKeys.loadUrlHeader);
            mAppendUrlParams = args.getBoolean(WebParamKeys.appendParams, mAppendUrlParams);
        }
        mJsCallBackManager = new JsCallBackManager();
        mAudioPlay1Bridge = new AudioPlay1Bridge(this);
        mRecordBridge = new AudioRecordBridge(this, this, this);
        mAjaxBridge = new JsAjaxBridge(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The engine is chosen once per view. getWebView must not return null, because the calls
        // below use the result directly.
        mHydrawWebView = getWebView(mNewCore);
        mHydrawWebView.attachActivity(getActivity());
        mHydrawWebView.setOnWebViewCallBackListener(this);
        mHydrawWebView.setOnLocalJsCallBackListener(this);
        // Without that container in the layout, the web view is created but never added to the
        // screen.
        ViewGroup group = (ViewGroup) view.findViewById(getWebViewGroupId());
        if (group != null) {
            mHydrawWebView.addParentView(group);
        }
        if (mIsFullScreen) {
            mHydrawWebView.setFullScreen();
        }
        // Applies the orientation from the arguments; values other than landscape and portrait are
        // ignored.
        applyOrientation(mOrientation);
        // The first load waits until the subclass has found its own views in onViewCreated.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because by the time the posted task runs, the fragment may have
                // been removed or its view destroyed.
                if (isAdded() && getView() != null && !Utils.isStringEmpty(mCurrentUrl)) {
                    loadFinalUrl(mCurrentUrl);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mStoped = false;
        if (mHydrawWebView != null) {
            mHydrawWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mHydrawWebView != null) {
            mHydrawWebView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mStoped = true;
    }

    /**
     * pageQueueNew hides this fragment when it opens a page on top; the web view is told through
     * onHide and onShow.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsVisibleForUser = !hidden;
        if (mHydrawWebView != null) {
            if (hidden) {
                mHydrawWebView.onHide();
            } else {
                mHydrawWebView.onShow();
            }
        }
    }

    /**
     * The web view leaves its container and is destroyed before the fragment's own view teardown
     * runs.
     */
    @Override
    public void onDestroyView() {
        if (mHydrawWebView != null) {
            View parent = getView() == null ? null : getView().findViewById(getWebViewGroupId());
            if (parent instanceof ViewGroup) {
                mHydrawWebView.removeParentView((ViewGroup) parent);
            }
            mHydrawWebView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * The player, the recorder and the registered page callbacks live as long as the fragment, not
     * its view, so they are released here rather than in onDestroyView.
     */
    @Override
    public void onDestroy() {
        if (mAudioPlay1Bridge != null) {
            mAudioPlay1Bridge.release();
        }
        if (mRecordBridge != null) {
            mRecordBridge.release();
        }
        if (mJsCallBackManager != null) {
            mJsCallBackManager.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The record bridge gets every permission result, whatever the request code.
        if (mRecordBridge != null) {
            mRecordBridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // firstRequestCode answers takeVideo and secondRequestCode answers uploadImageCloud; other
        // codes are left to super.
        if (requestCode == RequestCodes.firstRequestCode) {
            // takeVideo: the recorded video's address goes to the page's callback.
            if (!Utils.isStringEmpty(mVideoCallback)) {
                JSONObject result = new JSONObject();
                try {
                    // A cancelled or empty result gives {"success":false,"path":""}; a recorded
                    // video gives its content address as path.
                    boolean ok = resultCode == Activity.RESULT_OK && data != null && data.getData() != null;
                    result.put("success", ok);
                    result.put("path", ok ? data.getData().toString() : "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callJsFunction(mVideoCallback, new Object[] { result });
                mVideoCallback = null;
            }
        } else if (requestCode == RequestCodes.secondRequestCode) {
            // uploadImageCloud: the picked picture is uploaded.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                // The picked content is copied to a cache file first, because uploadToCloud needs
                // a file path that exists.
                String path = copyToCache(data.getData());
                if (path != null) {
                    uploadToCloud(path, mImageUploadParams);
                } else {
                    failImageUpload(mImageUploadParams, "读取图片失败");
                }
            } else {
                failImageUpload(mImageUploadParams, "未选择图片");
            }
            // Cleared on every outcome so a later result cannot reuse old params.
            mImageUploadParams = null;
        }
    }

    /**
     * Loads the page; an address without a scheme (a path such as "/view/...") goes on the web
     * host, and the app's parameters go onto the address unless mAppendUrlParams is off.
     */
    protected void loadFinalUrl(String finalUrl) {
        if (mHydrawWebView == null || Utils.isStringEmpty(finalUrl)) {
            return;
        }
        // For example, "/view/a?x=1" becomes YR_HOST + "view/a?x=1" and then gains app_version and
        // client_type=android.
        finalUrl = withWebHost(finalUrl);
        // The stored address keeps the host but not the app parameters. A refresh appends them
        // again, and appendAppParams skips keys already present, so none are doubled.
        mCurrentUrl = finalUrl;
        mWebViewLoadStartTime = System.currentTimeMillis();
        String url = finalUrl;
        // Only http and https addresses get the parameters; file or javascript addresses load as
        // given.
        if (mAppendUrlParams && (url.startsWith("http://") || url.startsWith("https://"))) {
            url = appendAppParams(url);
        }
        Map<String, String> headers = parseHeaders(mUrlHeaders);
        // An empty map, whether from no headers or from JSON that does not parse, uses the plain
        // loadUrl.
        if (headers.isEmpty()) {
            mHydrawWebView.loadUrl(url);
        } else {
            mHydrawWebView.loadUrl(url, headers);
        }
    }

    /** The web host before an address that has no scheme, joined with one slash. */
    public static String withWebHost(String url) {
        // Any scheme, including file: or javascript:, leaves the address untouched; Uri.parse
        // finds no scheme in a bare path.
        if (Utils.isStringEmpty(url) || Uri.parse(url).getScheme() != null) {
            return url;
        }
        // "/view/a" and "view/a" both give YR_HOST + "view/a", because one leading slash is
        // dropped.
        return StudentConfig.YR_HOST + (url.startsWith("/") ? url.substring(1) : url);
    }

    private String appendAppParams(String url) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        // Parameters already in the address are kept, not replaced. app_version is skipped when
        // there is no activity or the package lookup fails.
        if (uri.getQueryParameter("app_version") == null && getActivity() != null) {
            try {
                PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                builder.appendQueryParameter("app_version", info.versionName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (uri.getQueryParameter("client_type") == null) {
            builder.appendQueryParameter("client_type", "android");
        }
        return builder.build().toString();
    }

    /**
     * Each key of the JSON object becomes a header, and optString turns non-string values into
     * their text. JSON that does not parse gives an empty map.
     */
    private static Map<String, String> parseHeaders(String headers) {
        Map<String, String> map = new HashMap<String, String>();
        if (Utils.isStringEmpty(headers)) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(headers);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /** Calls the page's function with the arguments: text as a string, numbers, booleans, JSON and
     *  custom events as they are written, and any other object as its Gson JSON. */
    public void callBackJsFunction(NativeCallJsFunctionName function, Object[] args) {
        // The script is built on the calling thread and loaded on the main thread; a null web view
        // at either point drops the call.
        if (function == null || mHydrawWebView == null) {
            return;
        }
        // For example, function "cb" with the arguments "ok", 2 and true gives
        // javascript:cb("ok",2,true).
        StringBuilder js = new StringBuilder("javascript:").append(function.getFunctionName()).append('(');
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    js.append(',');
                }
                js.append(toJsValue(args[i]));
            }
        }
        js.append(')');
        final String script = js.toString();
        // Posted even when already on the main thread, so the script runs after the current task
        // finishes.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mHydrawWebView != null) {
                    mHydrawWebView.loadUrl(script);
                }
            }
        });
    }

    /**
     * JSONObject.quote escapes and quotes strings. JSONObject, JSONArray and JsCustomEventMessage
     * are written through toString, so their text must be valid JavaScript. Anything else goes
     * through a new Gson.
     */
    private static String toJsValue(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof JSONObject || value instanceof JSONArray
                || value instanceof JsCustomEventMessage) {
            return value.toString();
        }
        return new Gson().toJson(value);
    }

    @Override
    public void callJsFunction(String functionName, Object[] jsonObjects) {
        // Empty names are dropped here, before any script is built.
        if (Utils.isStringEmpty(functionName)) {
            return;
        }
        callBackJsFunction(new NativeCallJsFunctionName(functionName, ""), jsonObjects);
    }

    @Override
    public void onCallBack(String type, String functionName, Object[] args) {
        // JsCallBackManager.notifyCallBack delivers here with a registered function name; the type
        // plays no further part.
        callJsFunction(functionName, args);
    }

    /** A message the long link pushed: the page's "onPush" callbacks get module and data. */
    protected void onPush(String module, String data) {
        mJsCallBackManager.notifyCallBack("onPush", new Object[] { module, data }, this);
    }

    protected void finishActivity() {
        Activity activity = getActivity();
        // Skipped when the activity is already finishing, so several close calls finish it only
        // once.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    protected void setCurrentWebViewBgColor(int color) {
        if (mHydrawWebView != null) {
            mHydrawWebView.setBackgroundColor(color);
        }
    }

    protected void setCurrentWebViewBgAlpha(int alpha) {
        // Works only when the web view is itself an Android View; alpha runs from 0 to 255.
        if (mHydrawWebView instanceof View) {
            Drawable background = ((View) mHydrawWebView).getBackground();
            // Without a background, a black colour with that alpha is set: alpha << 24 puts it in
            // the top byte, so 128 gives 0x80000000.
            if (background != null) {
                background.setAlpha(alpha);
            } else {
                ((View) mHydrawWebView).setBackground(new ColorDrawable(alpha << 24));
            }
        }
    }

    /** Whether the web view has history to go back to. */
    protected boolean webcanGoBack() {
        return mHydrawWebView != null && mHydrawWebView.canGoBack();
    }

    /** Back key: back in the page's history, else back in the page queue. */
    public void onBackPressed() {
        if (webcanGoBack()) {
            mHydrawWebView.goBack();
        } else {
            backFragment();
        }
    }

    /** Leaves this page of the queue; the first page closes the activity. */
    protected void backFragment() {
        // Pops the top entry of the manager that added this page. An empty back stack means this
        // is the first page, and the activity closes.
        FragmentManager manager = getFragmentManager();
        if (manager != null && manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            finishActivity();
        }
    }

    /** The arguments of the page pageQueueNew opens, from the page's JSON. */
    protected void appendPageQueueNewBundle(Bundle bundle, JSONObject jsonObject) {
        // Missing keys become empty strings through optString, which onCreate treats as not given.
        bundle.putString(WebParamKeys.loadUrl, jsonObject.optString("url"));
        bundle.putString(WebParamKeys.loadParams, jsonObject.optString("initParams"));
        bundle.putString(WebParamKeys.orientation, jsonObject.optString("orientation"));
        bundle.putString(WebParamKeys.newWebCore, jsonObject.optString("useNewCore"));
        // Landscape pages always open full screen: {"orientation":"landscape"} sets fullScreen
        // even when "fullScreen" is false.
        bundle.putBoolean(WebParamKeys.fullScreen, jsonObject.optBoolean("fullScreen")
                || Utils.isStringEquals(jsonObject.optString("orientation"), "landscape"));
        bundle.putString(WebParamKeys.loadUrlHeader, jsonObject.optString("headers"));
        bundle.putString("load_title", jsonObject.optString("name"));
    }

    @Override
    public void pageQueueNew(final String data) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(data);
                    String url = json.optString("url");
                    FragmentManager manager = getFragmentManager();
                    // Nothing opens without a url or a fragment manager; JSON that does not parse
                    // is only logged.
                    if (Utils.isStringEmpty(url) || manager == null) {
                        return;
                    }
                    // A page from choiceFragment gets its arguments before it is added, so its
                    // onCreate reads them.
                    AbstractJsBridgeWebViewFragment page = choiceFragment(url);
                    Bundle bundle = new Bundle();
                    appendPageQueueNewBundle(bundle, json);
                    page.setArguments(bundle);
                    // The new page is tagged and back-stacked under its url, which pageQueueBack
                    // uses to return to it. This page is hidden, not removed, so its web view and
                    // state stay alive. commitAllowingStateLoss lets the page open even after the
                    // activity has saved its state.
                    manager.beginTransaction()
                            .hide(AbstractJsBridgeWebViewFragment.this)
                            .add(getBindFragmentId(), page, url)
                            .addToBackStack(url)
                            .commitAllowingStateLoss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Goes back to the queue page of the given address, or one page back. */
    @Override
    public void pageQueueBack(final String data) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                String url = data;
                try {
                    // Accepts JSON {"url"} or the bare address; text that does not parse as JSON
                    // is taken as the address.
                    url = new JSONObject(data).optString("url", data);
                } catch (Exception e) {
                    // the address itself
                }
                FragmentManager manager = getFragmentManager();
                // popBackStack with flag 0 keeps the named entry and removes the entries above it.
                // For example, with pages B then C opened from the first page, pageQueueBack("B")
                // on C pops C, and B shows again.
                if (manager != null && !Utils.isStringEmpty(url) && manager.findFragmentByTag(url) != null
                        && manager.findFragmentByTag(url) != AbstractJsBridgeWebViewFragment.this) {
                    manager.popBackStack(url, 0);
                } else {
                    // An unknown address, or this page's own, falls back to one step back.
                    backFragment();
                }
            }
        });
    }

    @Override
    public void pageQueueQuit() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Closes the whole activity, and every queue page with it.
                finishActivity();
            }
        });
    }

    /** Loads the page again, or the address and init params the JSON gives. */
    @Override
    public void pageQueueRefresh(final String data) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // With no data, mCurrentUrl is reloaded. "initParams" is replaced only when the
                // key is present, even if its value is empty.
                String url = mCurrentUrl;
                if (!Utils.isStringEmpty(data)) {
                    try {
                        JSONObject json = new JSONObject(data);
                        url = json.optString("url", url);
                        if (json.has("initParams")) {
                            mInitParams = json.optString("initParams");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // JSON that does not parse is logged, and the current address still reloads.
                loadFinalUrl(url);
            }
        });
    }

    @Override
    public void setInitParams(String data) {
        mInitParams = data;
    }

    /** The init params with the screen's values added (appendInitParams). */
    public String getInitParams() {
        JSONObject json;
        try {
            // Stored text that does not parse becomes {}, so the page always gets an object with
            // the screen's values.
            json = Utils.isStringEmpty(mInitParams) ? new JSONObject() : new JSONObject(mInitParams);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        appendInitParams(json);
        return json.toString();
    }

    /** Back in the page's own history when it has one, else back in the queue. */
    @Override
    public void setWebViewGoBack(String data) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Makes the same choice as onBackPressed, but on the UI thread through runOnUi.
                if (mHydrawWebView != null && mHydrawWebView.canGoBack()) {
                    mHydrawWebView.goBack();
                } else {
                    backFragment();
                }
            }
        });
    }

    @Override
    public void setLongLinkConnection(String data) {
        mLongLinkParams = data;
        Log.i(TAG, "long link settings kept, no long-link client: " + data);
    }

    /** JSON {"method", "params"}: calls the bridge method of that name with the params. */
    @Override
    public void commonJs(String data) {
        try {
            JSONObject json = new JSONObject(data);
            String name = json.optString("method");
            Object params = json.opt("params");
            // For example, {"method":"showToast","params":{"msg":"hi"}} calls showToast with the
            // text {"msg":"hi"}. Missing params pass "", and a method that is not found or that
            // throws is only logged.
            Method method = getClass().getMethod(name, String.class);
            method.invoke(this, params == null ? "" : params.toString());
        } catch (Exception e) {
            Log.w(TAG, "commonJs: " + data, e);
        }
    }

    /** The page's text as a toast: plain text or JSON {"msg"}. */
    @Override
    public void showToast(final String data) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                String text = data;
                try {
                    // Text that does not parse as JSON is shown as given; JSON without "msg" shows
                    // the whole JSON text.
                    text = new JSONObject(data).optString("msg", data);
                } catch (Exception e) {
                    // plain text
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Updates the title of the page shown now. */
    @Override
    public void updateTitle(final String title, String rightImageSrc, String actionJs) {
        if (!Utils.isStringEmpty(mCurrentUrl)) {
            // Stored here even when empty, so an empty title replaces the one remembered for this
            // address.
            mTitleStack.put(mCurrentUrl, title);
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                onReceivedTitle(title);
            }
        });
    }

    /** JSON {"callback"}: records a video with the camera app; the callback gets its address. */
    @Override
    public void takeVideo(String data) {
        String callback = data;
        try {
            callback = new JSONObject(data).optString("callback", data);
        } catch (Exception e) {
            // the callback name itself
        }
        // Kept until onActivityResult answers with firstRequestCode.
        mVideoCallback = callback;
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        try {
            startActivityForResult(intent, RequestCodes.firstRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
            // Without a camera app the page is answered at once. The result is passed as a string,
            // so it arrives quoted rather than as an object.
            callJsFunction(mVideoCallback, new Object[] { "{\"success\":false}" });
            mVideoCallback = null;
        }
    }

    /**
     * Opens the drawing board (route "showCanvas") with the page's JSON params; the picture saved
     * there reaches the page as a takeCanvasCallBack event.
     */
    @Override
    public void takeCanvasPanel(final String data) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Empty data becomes "{}". The method reference hands callBackJsFunction to
                // CanvasHelper as its way back to the page.
                CanvasHelper.showCanvas(getActivity(), Utils.isStringEmpty(data) ? "{}" : data,
                        AbstractJsBridgeWebViewFragment.this::callBackJsFunction);
            }
        });
    }

    /** JSON {"path", "bucket", "bucketPath", "callback"}: uploads the local file. */
    @Override
    public void uploadFileCloud(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // The same JSON goes on to uploadToCloud, which reads bucket, bucketPath and callback
            // from it.
            uploadToCloud(json.optString("path"), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** JSON {"bucket", "bucketPath", "callback"}: the user picks a picture, which is uploaded. */
    @Override
    public void uploadImageCloud(String data) {
        mImageUploadParams = data;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, RequestCodes.secondRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
            failImageUpload(mImageUploadParams, "无法选择图片");
            mImageUploadParams = null;
        }
    }

    private void failImageUpload(String data, String message) {
        // A JSON text gives its "callback", or an empty name that callJsFunction drops. Any other
        // text is taken as the callback name itself.
        String callback = data;
        try {
            callback = new JSONObject(data).optString("callback");
        } catch (Exception e) {
            // only a callback name
        }
        // The page gets {"success":false,"url":"","errMsg":message}.
        callJsFunction(callback, new Object[] { uploadResult(false, "", message) });
    }

    private void uploadToCloud(String path, String data) {
        String bucket = "";
        String bucketPath = "";
        String callback = data;
        try {
            JSONObject json = new JSONObject(data);
            bucket = json.optString("bucket");
            bucketPath = json.optString("bucketPath");
            callback = json.optString("callback");
        } catch (Exception e) {
            // only a callback name
        }
        final String callbackName = callback;
        File file = new File(path);
        // A missing file is reported to the page at once, without starting an upload.
        if (!file.exists()) {
            callJsFunction(callbackName, new Object[] { uploadResult(false, "", "文件不存在") });
            return;
        }
        // The page hears only the final outcome: success with the uploaded file's address, or the
        // error message. Progress goes nowhere.
        UploadFileCloudManager.uploadFileToOSS(bucket, bucketPath, file, new CommonAliUploadNewManager.AliCallbackListener() {
            @Override
            public void requestSuccess(String key, String url) {
                callJsFunction(callbackName, new Object[] { uploadResult(true, url, "") });
            }

            @Override
            public void requestOnProgress(int progress) {
            }

            @Override
            public void requestError(int errorCode, String errorMessage) {
                callJsFunction(callbackName, new Object[] { uploadResult(false, "", errorMessage) });
            }
        });
    }

    /**
     * For example, uploadResult(true, "u", "") gives {"success":true,"url":"u","errMsg":""}.
     */
    private static JSONObject uploadResult(boolean success, String url, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("success", success);
            json.put("url", url);
            json.put("errMsg", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private String copyToCache(Uri uri) {
        if (getActivity() == null) {
            return null;
        }
        // Each pick gets a new file named by the current time, with a .jpg ending whatever the
        // picked type.
        File out = new File(getActivity().getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (java.io.InputStream in = getActivity().getContentResolver().openInputStream(uri);
             java.io.OutputStream os = new java.io.FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1; any read or write error returns null,
            // so the caller reports the failure.
            while (in != null && (n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** "1" when the app of that package is installed, else "0". */
    @Override
    public String isExistApp(String data) {
        String pkg = data;
        try {
            // Accepts JSON {"package"} or a bare package name.
            pkg = new JSONObject(data).optString("package", data);
        } catch (Exception e) {
            // the package name itself
        }
        // getPackageInfo throws for a package that is not installed, which becomes "0". A detached
        // fragment also ends here, through its null activity.
        try {
            getActivity().getPackageManager().getPackageInfo(pkg, 0);
            return "1";
        } catch (Exception e) {
            return "0";
        }
    }

    /** JSON {"path"} or a route path: opens it through the app router. */
    @Override
    public void openRoute(String data) {
        String path = data;
        try {
            path = new JSONObject(data).optString("path", data);
        } catch (Exception e) {
            // the path itself
        }
        // The path is parsed as a Uri and built into a route; nothing happens without an activity
        // or a path.
        if (getActivity() != null && !Utils.isStringEmpty(path)) {
            YQRouter.getIntance().navigation(getActivity(), YQRouter.getIntance().build(Uri.parse(path)), null);
        }
    }

    @Override
    public String getAppIsLogin() {
        return LoginStateManager.isLogin() ? "1" : "0";
    }

    /** Opens the address in the device's browser. */
    @Override
    public void openBrowser(String url) {
        if (getActivity() == null || Utils.isStringEmpty(url)) {
            return;
        }
        // When no app can open the address, the exception is logged and nothing else happens.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** "landscape", "portrait" or JSON {"orientation"}. */
    @Override
    public void setScreenOrientation(final String type) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                String orientation = type;
                try {
                    // Accepts a bare value or JSON.
                    orientation = new JSONObject(type).optString("orientation", type);
                } catch (Exception e) {
                    // the value itself
                }
                applyOrientation(orientation);
            }
        });
    }

    private void applyOrientation(String orientation) {
        if (getActivity() == null || Utils.isStringEmpty(orientation)) {
            return;
        }
        if (Utils.isStringEquals(orientation, "landscape")) {
            // Landscape follows the sensor, so both landscape sides are allowed; portrait is fixed
            // to one side.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (Utils.isStringEquals(orientation, "portrait")) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void log_b(String tag, String msg) {
        // An empty tag falls back to TAG, and "" + msg turns a null message into "null".
        Log.i(Utils.isStringEmpty(tag) ? TAG : tag, "" + msg);
    }

    /** Leaves the H5 page (its full screen view first). */
    @Override
    public void disMissView() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // The full-screen view goes first, so a video is not left over the activity after
                // the page leaves.
                onHideCustomView();
                backFragment();
            }
        });
    }

    /** The app's home page. */
    public abstract void goHome();

    @Override
    public void goHome(String msg) {
        goHome();
    }

    /** JSON {"event", "data"}: posts the page's message to the app as that event. */
    @Override
    public void send2Native(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            // A missing "event" gives 0; "data" may be any JSON value, or null when absent.
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(json.optInt("event"), json.opt("data")));
        } catch (JSONException e) {
            Log.w(TAG, "send2Native: " + msg, e);
        }
    }

    /** JSON {"type", "name"}: the page's function name for that callback type. */
    @Override
    public void registerCallBackFunction(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            // The page then hears events of that type, such as the RECORD_START that
            // onCallBackRecordStart sends.
            mJsCallBackManager.registerFunction(json.optString("type"), json.optString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unregisterCallBackFunction(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            mJsCallBackManager.unregisterFunction(json.optString("type"), json.optString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** A request for the server, sent through the native network like the page's ajax. */
    @Override
    public void send2Server(String msg) {
        requestProxy(msg);
    }

    @Override
    public void requestProxy(String request) {
        mAjaxBridge.requestProxy(request);
    }

    // Audio the page plays.

    public void playAudio(String url) {
        // The volume check only warns through onVolumeTooSmall; playback starts either way.
        checkMediaVolume();
        mAudioPlay1Bridge.playAudio(url);
    }

    public void pauseAudio(String url) {
        mAudioPlay1Bridge.pauseAudio(url);
    }

    public void stopAudio(String url) {
        mAudioPlay1Bridge.stopAudio(url);
    }

    public void seekAudio(String url, float playPoint) {
        mAudioPlay1Bridge.seekAudio(url, playPoint);
    }

    public void loadAudio(String url) {
        mAudioPlay1Bridge.loadAudio(url);
    }

    public void playAudioControl(String json) {
        checkMediaVolume();
        mAudioPlay1Bridge.playAudioControl(json);
    }

    public void setAudioVolume(String url, float volume) {
        mAudioPlay1Bridge.setAudioVolume(url, volume);
    }

    private void checkMediaVolume() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // For example, with max 15, volume 2 gives 10 < 15 and warns, while volume 3 gives 15,
            // which is not below, so it does not warn.
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Below a fifth of the range the sound is hard to hear.
            if (max > 0 && volume * 5 < max) {
                onVolumeTooSmall();
            }
        }
    }

    // Recording the page asks for (AudioRecordBridge) and its results.

    @Override
    public void oralStartRecord(String json) {
        // Page sounds stop before the recorder starts, so this bridge never plays and records at
        // once.
        mAudioPlay1Bridge.stopAllAudios();
        mRecordBridge.oralStartRecord(json);
    }

    @Override
    public void oralStartPlayback(String json) {
        mRecordBridge.oralStartPlayback(json);
    }

    @Override
    public void oralStopRecord(String json) {
        mRecordBridge.oralStopRecord(json);
    }

    @Override
    public void oralStopPlayback(String json) {
        mRecordBridge.oralStopPlayback(json);
    }

    @Override
    public void oralCancelRecord(String json) {
        mRecordBridge.oralCancelRecord(json);
    }

    @Override
    public String oralGetLocalRecord(String json) {
        return mRecordBridge.oralGetLocalRecord(json);
    }

    /** The page gave up waiting for a score: the recording stops and is dropped. */
    public void oralScoreTimeout() {
        mRecordBridge.oralCancelRecord("");
    }

    @Override
    public void onCallBackRecordStart(String json) {
        mJsCallBackManager.notifyCallBack(JsCallBackManager.RECORD_START, new Object[] { json }, this);
    }

    @Override
    public void onCallBackRecordEnd() {
        // This event's type is written out as "onRecordEnd"; the others use JsCallBackManager's
        // constants.
        mJsCallBackManager.notifyCallBack("onRecordEnd", new Object[0], this);
    }

    @Override
    public void onCallBackAudioVolum(int volum) {
        mJsCallBackManager.notifyCallBack(JsCallBackManager.RECORD_VOLUME_CALLBACK, new Object[] { volum }, this);
    }

    @Override
    public void onCallBackScoreComplete(String json) {
        mJsCallBackManager.notifyCallBack(JsCallBackManager.SCORE_COMPLETE, new Object[] { json }, this);
    }

    @Override
    public void onCallBackNoRecordPermission(final String json) {
        // Shown on the UI thread, and only while the fragment is added, since runOnUi drops the
        // task otherwise.
        runOnUi(new Runnable() {
            @Override
            public void run() {
                showRecordDeviceDialog(json);
            }
        });
    }

    @Override
    public void onCallBackPlaybackComplete(String json) {
        mJsCallBackManager.notifyCallBack(JsCallBackManager.PLAY_RECORD_COMPLETE, new Object[] { json }, this);
    }

    // H5 key/value store: the key is category + "_" + key, as the page names them.

    @Override
    public String localStorageSet(String jsonObj) {
        try {
            JSONObject json = new JSONObject(jsonObj);
            // For example, {"category":"hw","key":"k","value":"v"} stores "v" under "hw_k". The
            // store is always opened with the argument 1.
            boolean ok = H5DataStore.getInstance(1).insertData(storageKey(json), json.optString("value"));
            // Success gives {"success":true,"errCode":"","errMsg":"","value":""}; a failure also
            // carries STORAGE_ERROR and a message.
            return storageResult(ok, ok ? "" : "保存数据失败", "");
        } catch (Exception e) {
            return storageResult(false, "保存数据失败", "");
        }
    }

    @Override
    public String localStorageGet(String jsonObj) {
        try {
            JSONObject json = new JSONObject(jsonObj);
            String value = H5DataStore.getInstance(1).queryData(storageKey(json));
            // A NULL_STRING answer is reported as a failed read with an empty value.
            if (Utils.isStringEquals(value, H5DataStore.NULL_STRING)) {
                return storageResult(false, "读取数据失败", "");
            }
            return storageResult(true, "", value);
        } catch (Exception e) {
            return storageResult(false, "读取数据失败", "");
        }
    }

    @Override
    public String localStorageRemove(String jsonObj) {
        try {
            JSONObject json = new JSONObject(jsonObj);
            boolean ok = H5DataStore.getInstance(1).deleteData(storageKey(json));
            return storageResult(ok, ok ? "" : "删除数据失败", "");
        } catch (Exception e) {
            return storageResult(false, "删除数据失败", "");
        }
    }

    /** Removes every key of the category. */
    @Override
    public String localStorageClear(String jsonObj) {
        try {
            JSONObject json = new JSONObject(jsonObj);
            // Clearing category "hw" deletes every key that starts with "hw_".
            boolean ok = H5DataStore.getInstance(1).deleteByPrefix(json.optString("category") + "_");
            return storageResult(ok, ok ? "" : "清除数据失败", "");
        } catch (Exception e) {
            return storageResult(false, "清除数据失败", "");
        }
    }

    private static String storageKey(JSONObject json) {
        // A missing category or key becomes empty, so {"key":"k"} maps to "_k".
        return json.optString("category") + "_" + json.optString("key");
    }

    private static String storageResult(boolean success, String errorMessage, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("success", success);
            json.put("errCode", success ? "" : STORAGE_ERROR);
            json.put("errMsg", errorMessage);
            json.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    // Values shared between the pages of the process.

    /** JSON object: each of its keys is kept. */
    public void memorySet(String param) {
        try {
            // Values keep their JSON types, nested objects included, and a key set again is
            // overwritten. JSON that does not parse stores nothing.
            JSONObject json = new JSONObject(param);
            Iterator<String> keys = json.keys();
            // sMemory is static and shared by every page fragment in the process; the lock keeps
            // calls from different threads consistent.
            synchronized (sMemory) {
                while (keys.hasNext()) {
                    String key = keys.next();
                    sMemory.put(key, json.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** {key: value} for the key, {} when it was never set. */
    public String memoryGet(String param) {
        // param is the key itself, not JSON: after memorySet({"a":1}), memoryGet("a") gives
        // {"a":1}. A null value makes JSONObject.put drop the key.
        JSONObject json = new JSONObject();
        try {
            synchronized (sMemory) {
                json.put(param, sMemory.get(param));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    // The web view's callbacks.

    @Override
    public void onPageLoadSuccess(String url) {
    }

    @Override
    public void onPageLoadError(String url) {
    }

    @Override
    public void onReceivedTitle(String title) {
        // Empty titles are not stored, so an address keeps the title set for it earlier.
        if (!Utils.isStringEmpty(mCurrentUrl) && !Utils.isStringEmpty(title)) {
            mTitleStack.put(mCurrentUrl, title);
        }
    }

    @Override
    public void onFullscreenToggled(boolean enterFullscreen) {
        mIsFullScreen = enterFullscreen;
    }

    /** Shows the page's full screen view (a video) over the activity. */
    @Override
    public void onShowCustomView(View view, ICustomViewCallback callback) {
        if (getActivity() == null) {
            return;
        }
        // A second full-screen view while one is showing is refused at once through its callback.
        if (mView != null) {
            callback.onCustomViewHidden();
            return;
        }
        mView = view;
        mCustomViewCallback = callback;
        ViewGroup decor = (ViewGroup) getActivity().getWindow().getDecorView();
        // Added to the decor view, so it covers the whole window.
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        if (mView == null) {
            return;
        }
        // The view is removed from whichever parent holds it. mView is cleared before the callback
        // runs, so a call back into this method from the callback returns at once.
        if (mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
        if (mCustomViewCallback != null) {
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }
    }

    @Override
    public void openFileChooser(IValueCallback<Uri> uploadFile, String acceptType) {
        mUploadMessage = uploadFile;
    }

    @Override
    public void openFileChooser(IValueCallback<Uri[]> filePathCallback) {
        mValueCallback = filePathCallback;
    }

    protected void runOnUi(Runnable runnable) {
        // Drops the task when the fragment is detached. runOnUiThread runs it at once on the UI
        // thread and posts it from any other thread.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(runnable);
    }
}
