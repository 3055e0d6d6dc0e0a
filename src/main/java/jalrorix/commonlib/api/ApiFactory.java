/*
 * Creates OssApi Retrofit services that all share one lazily built OkHttpClient, created under
 * double-checked locking. Each createService call builds a new Retrofit with Gson conversion and
 * RxJava2 call adapters. NetworkConfig.init runs before the base URL is read, so each service uses
 * the URL current at that call.
 */
package jalrorix.commonlib.api;

import okhttp3.OkHttpClient;

import com.jalrorix.util.network.NetworkConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {
    /**
     * volatile so that other threads see a fully built client after the unlocked null check.
     */
    private static volatile OkHttpClient client;

    private static OkHttpClient getClient() {
        if (client == null) {
            synchronized (ApiFactory.class) {
                // Checked again under the lock, so two threads racing past the first check still
                // build only one client.
                if (client == null) {
                    client = NetworkConfig.buildClient();
                }
            }
        }
        return client;
    }

    public static OssApi createService() {
        OkHttpClient client = getClient();
        Retrofit.Builder builder = new Retrofit.Builder();
        // Must run before getBaseUrl, which supplies the base URL below.
        NetworkConfig.init();
        Retrofit retrofit = builder.baseUrl(NetworkConfig.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client).build();
        return retrofit.create(OssApi.class);
    }
}
