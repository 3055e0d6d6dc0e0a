/*
 * WebViewClient that answers some web requests from local storage instead of the network. Both
 * shouldInterceptRequest overloads pass the URL to localFontResponse. URLs containing
 * "jalrorix_font" go to the font assets, and URLs under the slide CDN prefix go to files below
 * pptDirectory. Returning null lets the WebView load the request normally. Slide files must
 * resolve canonically inside pptDirectory, and media files honour Range headers so audio and video
 * can seek. isReplaceRes is static, so toggling slide replacement affects every instance.
 */
package com.jalrorix.commonlib.view;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrorix.tools.AppContextHolder;
import com.jalrorix.util.AssetChecker;
import com.jalrorix.util.LogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import jalrorix.sdk.SDKController;

/**
 * 本地字体，资源替换的WebViewClient
 * 主要用于：
 * ①替换字体
 * ②替换Ppt资源
 */
public class LocalFontAndResouceReplaceResponse extends WebViewClient {
    public static String TAG = "LocalFontReplaceResponse";

    public static final String FONT_PREFIX = "http://jalrorix_font/";//字体前缀


    private final String PPT_RESOUCE_PREFIX = "https://convertcdn.netless.link";//ppt资源前缀

    private Context context;
    public static boolean isReplaceRes = true;
    private String pptDirectory;


    public LocalFontAndResouceReplaceResponse(Context context) {
        this.context = context;
        // A null context falls back to the application context so asset lookups still work.
        if (this.context == null) {
            this.context = AppContextHolder.getAppContext();
        }
    }

    /**
     * 设置ppt资源路径
     */
    public void setPptDirectory(String pptDirectory) {
        this.pptDirectory = pptDirectory;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // This overload has no request headers, so it passes an empty map, and a media request
        // gets no Range handling.
        WebResourceResponse replaceResponse = localFontResponse(url, new HashMap<String, String>());
        if (replaceResponse != null) {
            return replaceResponse;
        }
        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse replaceResponse = localFontResponse(request.getUrl().toString(), request.getRequestHeaders());
        if (replaceResponse != null) {
            return replaceResponse;
        }
        return super.shouldInterceptRequest(view, request);
    }

    public WebResourceResponse localFontResponse(String url, Map<String, String> requestHeaders) {
        // The marker is matched anywhere in the URL, not only as FONT_PREFIX, and it is tested
        // before the slide prefix. A slide URL that contains it is therefore treated as a font.
        if (url.contains("jalrorix_font")) {
            return replaceFontResponse(url);
        } else if (url.startsWith(PPT_RESOUCE_PREFIX) && isReplaceRes) {
            return replacePptResouceResponse(url, requestHeaders);
        }
        return null;
    }


    /**
     * 替换字体response
     */
    private WebResourceResponse replaceFontResponse(String url) {
        String path = Uri.parse(url).getPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String[] pathArr = path.split("/");
        if (pathArr.length <= 0) {
            return null;
        }
        // Only the last path segment names the asset, so a path /a/b.ttf looks up b.ttf at the
        // root of the assets.
        String filename = pathArr[pathArr.length - 1];
        //如果存在该字体，则替换
        if (AssetChecker.hasAsset(filename, context.getAssets())) {
            try {
                WebResourceResponse replaceResponse;
                // The open stream is handed to the WebView, which reads it after this method
                // returns.
                InputStream inputStream = context.getAssets().open(filename);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
                // API level 21 added the constructor with status and headers; older levels get a
                // plain response.
                if (Build.VERSION.SDK_INT >= 21) {
                    Map<String, String> headers = new HashMap<>();
                    // Permissive CORS headers let pages from other origins use the font.
                    headers.put("Access-Control-Allow-Origin", "*");
                    headers.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS");
                    headers.put("Access-Control-Allow-Headers", "X-PINGOTHER, Content-Type");
                    replaceResponse = new WebResourceResponse(mimeType, "UTF-8", 200, "ok", headers, inputStream);
                } else {
                    replaceResponse = new WebResourceResponse(mimeType, "UTF-8", inputStream);
                }
                if (SDKController.DEBUG) {
                    LogHelper.logMessage(TAG, android.util.Log.VERBOSE, "font replace: hit " + url);

                }
                return replaceResponse;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 替换ppt资源，如图片、视频、音频等
     *
     * @param url            当前请求的链接
     * @param requestHeaders 请求头
     */
    private WebResourceResponse replacePptResouceResponse(String url, Map<String, String> requestHeaders) {
        String relativePath = "";
        // The prefix is stripped only for these two path kinds. Otherwise relativePath stays empty
        // and the lookup targets pptDirectory itself.
        if (url.contains("/dynamicConvert")) {
            relativePath = url.replace(PPT_RESOUCE_PREFIX, "");
        } else if (url.contains("/publicFiles")) {
            relativePath = url.replace(PPT_RESOUCE_PREFIX, "");
        }
        File baseDir = new File(String.valueOf(pptDirectory));
        File file = new File(pptDirectory + relativePath);
        boolean isMedia = url.endsWith("mp4") || url.endsWith("mp3");
        WebResourceResponse replaceResponse = null;
        try {
            // The canonical check rejects paths that climb out of the directory through ..
            // segments or symlinks.
            if (file.exists() && isInsideDirectory(baseDir, file)) {
                FileInputStream fileInputStream = new FileInputStream(file);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
                if (Build.VERSION.SDK_INT >= 21) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Access-Control-Allow-Origin", "*");
                    headers.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS");
                    headers.put("Access-Control-Allow-Headers", "X-PINGOTHER, Content-Type");

                    if (isMedia) {//有视频和音频文档播放时走此处
                        Map<String, String> mMapHeaders = new HashMap<>();
                        // On a freshly opened file stream, available() gives the whole file
                        // length. It is read before the channel is moved.
                        int mFileLen = fileInputStream.available();
                        String range = requestHeaders.get("Range");
                        // Without a Range header, no response is built and the request falls
                        // through to the WebView.
                        if (!TextUtils.isEmpty(range)) {
                            // For "bytes=100-199" this gives ["100","199"]: reading starts at byte
                            // 100, Content-Range is "bytes 100-199/N" and the status is 206. For
                            // "bytes=0-" the split yields only ["0"], so lastPos is N − 1 and the
                            // status is 200.
                            String[] ranges = range.split("=")[1].split("-");
                            String fromPos = ranges[0];
                            if (!TextUtils.isEmpty(fromPos)) {
                                fileInputStream.getChannel().position(Long.parseLong(fromPos));
                            }
                            int lastPos = ranges.length > 1 && !TextUtils.isEmpty(ranges[1])
                                    ? Integer.parseInt(ranges[1]) : mFileLen - 1;
                            mMapHeaders.put("Accept-Ranges", "bytes");
                            mMapHeaders.put("Content-Range", "bytes " + fromPos + "-" + lastPos + "/" + mFileLen + "");

                            int code = "0".equals(fromPos) ? 200 : 206;
                            // Media responses carry only the range headers, not the CORS set built
                            // above.
                            replaceResponse = new WebResourceResponse(mimeType, "UTF-8",
                                    code, "ok", mMapHeaders, fileInputStream);
                        }
                    } else {
                        replaceResponse = new WebResourceResponse(mimeType, "UTF-8", 200, "ok", headers, fileInputStream);
                    }
                } else {
                    replaceResponse = new WebResourceResponse(mimeType, "UTF-8", fileInputStream);
                }
                LogHelper.logMessage(TAG, android.util.Log.VERBOSE, "Ppt replace: hit " + url + "--file:" + file.getAbsolutePath());
            } else {
                LogHelper.logMessage(TAG, android.util.Log.VERBOSE, "本地资源不存在：" + file.getAbsolutePath());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return replaceResponse;
    }

    private static boolean isInsideDirectory(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // A separator is appended so that /data/ppt2 does not count as inside /data/ppt.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }


}
