package com.sybelio.network.retrofit;

import com.sybelio.network.HttpManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClientFactory {
    private static Map<String,Retrofit> map =new HashMap<>();

    /**
     * 创建Retrofit
     * @param service 请求接口service
     * @param baseUrl 请求服务器地址
     */
    public static <T> T createRetrofitClient( Class<T> service, String baseUrl,
                                                     retrofit2.CallAdapter.Factory adapter) {
        return RetrofitClientFactory.createRetrofitClient(service,baseUrl,adapter,null);
    }

    /**
     * 创建Retrofit
     *
     * @param service 请求接口service
     * @param baseUrl 请求服务器地址
     */
    public static <T> T createRetrofitClient(Class<T> service, String baseUrl,
                                             retrofit2.CallAdapter.Factory adapter, Set<Interceptor> interceptorSet) {
            // A new Retrofit instance is built on every call. Retrofit tries converter factories
            // in the order added, so Scalars is asked before Gson.
            Retrofit.Builder builder = new Retrofit.Builder()
                    .client(HttpManager.initOkClient(interceptorSet))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create());
            // With no adapter, Retrofit's built-in default applies and service methods return
            // Call.
            if(adapter != null){
                builder.addCallAdapterFactory(adapter);
            }
            // Retrofit rejects a base URL whose path does not end in a slash.
            builder.baseUrl(baseUrl);
            Retrofit retrofit = builder.build();
        return retrofit.create(service);
    }

    public static <T> T createRetrofitClient(Class<T> service, String baseUrl){
        return createRetrofitClient(service,baseUrl,null);
    }
}
