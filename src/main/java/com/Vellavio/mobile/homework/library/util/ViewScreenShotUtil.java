/*
 * Detects a white screen after a web view has loaded. Three seconds after the call, a background
 * thread posts a check to the main thread. The check snapshots the view's drawing cache and tests
 * whether every pixel matches the top-left one. Only when the whole snapshot is one colour is a
 * statistics event sent with the page URL.
 */
package com.Vellavio.mobile.homework.library.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewScreenShotUtil {
    
    /**
     * Milliseconds the worker thread sleeps before posting the check, which gives the page time to
     * render.
     */
    private static final long DELAY_TIME = 3000;

    /**
     *  @Description 判断是否是白屏
     *  @param view 传入的view对象
     */
    private static boolean isPureColorView(View view){
        // A null view counts as not pure colour, so no event is logged.
        if (view == null) {
            return false;
        }
        Bitmap bitmap = null;
        try {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            // The drawing cache is copied into a new bitmap before caching is turned off, and the
            // pixel scan reads that copy.
            bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
    
            if (null == bitmap) {
                return false;
            }
    
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // A zero-sized snapshot, such as from a view not yet laid out, is reported as not pure
            // colour.
            if (width > 0 && height > 0) {
                int pixel = bitmap.getPixel(0, 0);
                
                // Scans row by row and stops at the first pixel that differs from pixel (0,0), so
                // a 100x50 view takes up to 5000 reads before returning true.
                for (int i = 0; i < height; i++) {  
                    for (int j = 0; j < width; j++) {
                        if (pixel != bitmap.getPixel(j, i)) {  
                            return false;  
                        }  
                    }
                }
    
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // This runs on every return path, so the copied bitmap is recycled whether the scan
            // passed, failed or threw.
            if(bitmap != null && ! bitmap.isRecycled()){
                bitmap.recycle(); //释放资源
            }
        }
    }

    /**
     *  @Description webview加载成功后调用此方法统计白屏
     *  @param v
     *  @param url
     */
    public static void webViewLoadSuccessLog(final WebView v, final String url){
        // Each call starts its own thread, which only sleeps and then posts, so the caller is
        // never blocked.
        Thread th=new Thread(){
            @Override
            public void run() {
                super.run();
                
                try {
                    sleep(DELAY_TIME);
                    // The web view is captured on the UI thread, where it draws.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if(isPureColorView(v)){
                                statisticsInfo(url);
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        th.start();
    }
    
    /**
     * 
     *  @Description 统计白屏信息
     *  @param url
     */
    private static void statisticsInfo(String url){
        // Sends a payload of the form {"url": ...} under event id "white_screen" with label
        // "white_screen_info".
        JSONObject obj = new JSONObject();
        try {
            obj.put("url", url);
            StudentStatisticsManager.onEvent("white_screen", "white_screen_info", obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
