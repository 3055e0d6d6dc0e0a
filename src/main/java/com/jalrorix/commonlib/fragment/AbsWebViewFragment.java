package com.jalrorix.commonlib.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrorix.commonlib.event.HideLoading;
import com.jalrorix.commonlib.jsbridge.JSCommand;
import com.jalrorix.commonlib.jsbridge.JSMessage;
import com.jalrorix.commonlib.view.LocalFontAndResouceReplaceResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A web page of the book library in a fragment. The page sends commands as JSON text
 * ({"command": name, ...}) through window.JSBridge.postMessage(json); each one goes, on the main
 * thread, to the method of this fragment's class marked {@code @JSCommand(command = name)}, with the
 * message as a JsonObject or as text where the parameter is marked {@code @JSMessage}. Native code
 * sends JSON to the page through window.appJS(json); messages sent before the page has loaded wait
 * for it.
 */
public class AbsWebViewFragment extends Fragment {

    /** System UI flags that the host window takes while this page is shown. */
    public int templateFlags;
    /** This page's name; pages close each other by name. */
    public String viewName = "";
    /** Keeps the loading indicator after the page has loaded, until a HideLoading event. */
    public boolean keepLoadingShow;
    /** 0 shows the page on a white background; any other mode lays it over its host, transparent. */
    public int mode;

    private String url;
    private String parentViewName = "";
    private String referer;
    private boolean needCapture;
    private boolean useFont;

    private WebView webView;
    private ProgressBar loadingView;
    private boolean pageLoaded;
    private final List<String> pendingMessages = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Starts over for a new page: queued messages are dropped and the page loads again. */
    public void prepare() {
        pendingMessages.clear();
        pageLoaded = false;
    }

    /** The page to show; it loads as soon as the view exists. */
    public void setPageUrl(String url) {
        this.url = url;
        if (webView != null) {
            load();
        }
    }

    public void setUrl(String url) {
        setPageUrl(url);
    }

    public void setParentViewName(String parentViewName) {
        this.parentViewName = parentViewName == null ? "" : parentViewName;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    /** Lets the whole page, not only its visible part, be drawn into a capture. */
    public void setNeedCapture(boolean needCapture) {
        this.needCapture = needCapture;
    }

    /** Serves the page's fonts and converted resources from local files. */
    public void setUseFont(boolean useFont) {
        this.useFont = useFont;
    }

    /** Dark status-bar icons go with a page whose template asks for a light status bar. */
    public boolean isDarkStatusIcon() {
        return (templateFlags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (needCapture) {
            WebView.enableSlowWholeDocumentDraw();
        }
        FrameLayout root = new FrameLayout(inflater.getContext());
        webView = new WebView(inflater.getContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setBackgroundColor(mode == 0 ? Color.WHITE : Color.TRANSPARENT);
        webView.addJavascriptInterface(new Bridge(), "JSBridge");
        webView.setWebViewClient(useFont ? new LocalFontAndResouceReplaceResponse(inflater.getContext()) : new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 100) {
                    onPageLoaded();
                }
            }
        });
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(inflater.getContext());
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        load();
    }

    private void load() {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        pageLoaded = false;
        loadingView.setVisibility(View.VISIBLE);
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(referer)) {
            headers.put("Referer", referer);
        }
        webView.loadUrl(url, headers);
    }

    private void onPageLoaded() {
        if (pageLoaded) {
            return;
        }
        pageLoaded = true;
        if (!keepLoadingShow && loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        JsonObject info = new JsonObject();
        info.addProperty("view_name", viewName);
        info.addProperty("parent_view_name", parentViewName);
        webView.evaluateJavascript("window.dyViewInfo = " + info + ";", null);
        List<String> messages = new ArrayList<>(pendingMessages);
        pendingMessages.clear();
        for (String message : messages) {
            postToJs(message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideLoading(HideLoading event) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /** Hands JSON text to the page's window.appJS. */
    public void postToJs(String json) {
        if (webView == null || !pageLoaded) {
            pendingMessages.add(json);
            return;
        }
        String quoted = new Gson().toJson(json);
        webView.evaluateJavascript("window.appJS && window.appJS(" + quoted + ");", null);
    }

    /** A message for the page, as JSON text. */
    public void sendMessage(String json) {
        postToJs(json);
    }

    /** Tells the page that it was paused or resumed ("pause", "resume"); the web view follows. */
    public void dispatchPageEvent(String event) {
        if (webView != null) {
            if ("pause".equals(event)) {
                webView.onPause();
            } else if ("resume".equals(event)) {
                webView.onResume();
                if (templateFlags != 0 && getActivity() != null) {
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(templateFlags);
                }
            }
        }
        JsonObject message = new JsonObject();
        message.addProperty("command", "page_event");
        message.addProperty("event", event);
        postToJs(message.toString());
    }

    /** Hands an action of the app to the page. */
    public void handleAppAction(String action) {
        JsonObject message = new JsonObject();
        message.addProperty("command", "app_action");
        message.addProperty("action", action);
        postToJs(message.toString());
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            webView.removeJavascriptInterface("JSBridge");
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    /** Runs the @JSCommand method named by the message's "command". */
    void dispatchCommand(String json) {
        JsonObject message;
        try {
            message = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        if (!message.has("command")) {
            return;
        }
        String command = message.get("command").getAsString();
        for (Method method : getClass().getMethods()) {
            JSCommand mark = method.getAnnotation(JSCommand.class);
            if (mark == null || !command.equals(mark.command())) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Annotation[][] marks = method.getParameterAnnotations();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                boolean isMessage = false;
                for (Annotation a : marks[i]) {
                    isMessage |= a instanceof JSMessage;
                }
                if (isMessage && types[i] == String.class) {
                    args[i] = json;
                } else if (isMessage && types[i].isAssignableFrom(JsonObject.class)) {
                    args[i] = message;
                }
            }
            try {
                method.invoke(this, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
    }

    /** What the page calls; commands are handed to the main thread. */
    private final class Bridge {
        @JavascriptInterface
        public void postMessage(String json) {
            mainHandler.post(() -> {
                if (isAdded()) {
                    dispatchCommand(json);
                }
            });
        }
    }
}
