/*
 * Builds one shared OkHttpClient on first use from NetworkConfig.newClientBuilder, limited to
 * HTTP/1.1 and with a CacheInterceptor added. VideoView uses it for playback when isEncryption is
 * set.
 */
package jalrorix.booksdk.view;

import com.jalrorix.util.network.NetworkConfig;

import java.util.Collections;

import jalrorix.booksdk.CacheInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * 专门用戴锁使用的
 */
public class VideoViewHttpClientHelper {

    private static OkHttpClient instance;
    private static OkHttpClient instance2;

    public static OkHttpClient getInstance() {
        if (instance == null) {
            synchronized (VideoViewHttpClientHelper.class) {
                // Checked again inside the lock so that a thread that waited on the lock does not
                // build a second client.
                if (instance == null) {
                    instance = NetworkConfig.newClientBuilder()
                            .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                            .addInterceptor(new CacheInterceptor()).build();
                }
            }
        }
        return instance;
    }

}
