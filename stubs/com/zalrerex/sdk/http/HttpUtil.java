/*
 * Stand-in for the live class SDK's HTTP helper (live engine, not part of this project): one GET
 * request on a worker thread; its answer (the body as text) or failure arrives on the main thread.
 */
package com.zalrerex.sdk.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

    public interface RequestListener {
        void onRequestComplete(String result);

        void onRequestFail(String error);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void request(final String url, final RequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        deliverFail(listener, "HTTP " + code);
                        return;
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    final String body = out.toString("UTF-8");
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onRequestComplete(body);
                            }
                        }
                    });
                } catch (Exception e) {
                    deliverFail(listener, e.toString());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "HttpUtil").start();
    }

    private static void deliverFail(final RequestListener listener, final String error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRequestFail(error);
                }
            }
        });
    }
}
