/*
 * Configures OkHttp clients through a singleton that holds the application context and user agent.
 * init must run before getOkHttpBuilder, which reads context and ua with non-null assertions. The
 * API builder adds a disk cache, a caching rule driven by a Cache-Time request header, URL and
 * error interceptors, optional Stetho and platform TLS, logging and a host name check. The image
 * builder keeps only the timeouts, Stetho, TLS and the host check.
 */
package com.brirafen.lib_net.net

import android.content.Context
import android.text.TextUtils
import com.brirafen.lib_net.interceptor.ErrorUpdateDataInterceptor
import com.brirafen.lib_net.interceptor.HttpActionsInterceptor
import com.brirafen.lib_net.interceptor.HttpLoggingInterceptor
import com.brirafen.lib_net.interceptor.UrlMelvonixInterceptor
import com.brirafen.lib_net.interceptor.UrlJalrorixInterceptor
import com.brirafen.tools.net.NetworkUtil
import com.brirafen.tools.preferences.AppPreferences
import com.brirafen.tools.utils.LOG
import com.brirafen.tools.utils.PreferenceUtil
import java.io.File
import java.security.GeneralSecurityException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import java.security.KeyStore
import jalrorix.sdk.SDKController
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class OkHttpClientHelper private constructor() {
    /**
     * A host is accepted only if it contains one of these strings as a substring, e.g.
     * api.learning-portal.example matches.
     */
    private val VERIFY_HOST_NAME_ARRAY = mutableListOf("learning-portal.example", "study-books.example")

    companion object {
        private var instance: OkHttpClientHelper? = null
            // Creates the helper on first read under a class lock, re-checking inside the lock so
            // two threads cannot both construct one.
            @JvmName("lazyInstance") get() {
                if (field == null) {
                    synchronized(OkHttpClientHelper::class.java) {
                        if (field == null) {
                            field = OkHttpClientHelper()
                        }
                    }
                }
                return field
            }

        // The getter above never returns null, so this assertion does not fail.
        @JvmStatic
        fun getInstance(): OkHttpClientHelper = instance!!

        private val OKHTTP_CACHE_DIR = "okhttp_cache"
        // 150 × 1024 × 1024 = 157,286,400 bytes of disk cache per API builder.
        private val OKHTTP_CACHE_SIZE = 150 * 1024 * 1024

        //如果有facebook stetho相关依赖
        fun createStethoInterceptor(): Interceptor? {
            try {
                // Loads Stetho by reflection so the library is optional; any failure, including a
                // missing class, yields null and nothing is added.
                return Class.forName("com.facebook.stetho.okhttp3.StethoInterceptor").newInstance() as Interceptor
            } catch (e: Exception) {
            }
            return null
        }
    }


    var ua: String? = null
        private set

    var context: Context? = null


    fun init(context: Context) {
        ua = NetworkUtil.userAgent
        this.context = context.applicationContext
        // In debug builds on the test environment, the stored request_list preferences are wiped
        // on every init.
        if (SDKController.DEBUG) {
            if (AppPreferences.testEnv) {
                val sp = PreferenceUtil.getSP("request_list")
                sp!!.edit().clear().apply()
            }
        }
    }

    @Throws(GeneralSecurityException::class)
    private fun platformTrustManager(): X509TrustManager {
        // A null KeyStore selects the platform's default trust store; first() throws if no X509
        // manager comes back.
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }


    fun getOkHttpBuilder(ssl: Boolean, retry: Boolean): OkHttpClient.Builder =
        getOkHttpBuilder(ssl, retry, File(context!!.cacheDir, OKHTTP_CACHE_DIR))

    /**
     * Same client as above, but the cache sits under the given context's external cache directory.
     */
    fun getOkHttpBuilder(context: Context, ssl: Boolean, retry: Boolean): OkHttpClient.Builder =
        getOkHttpBuilder(ssl, retry, File(context.externalCacheDir, OKHTTP_CACHE_DIR))

    private fun getOkHttpBuilder(ssl: Boolean, retry: Boolean, cacheDir: File): OkHttpClient.Builder {
        val cache = Cache(cacheDir, OKHTTP_CACHE_SIZE.toLong())

        val httpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .readTimeout(15000, TimeUnit.MILLISECONDS)
            .writeTimeout(15000, TimeUnit.MILLISECONDS)
            .cache(cache)
            .addNetworkInterceptor(Interceptor { chain: Interceptor.Chain ->
                val request = chain.request()
                var response = chain.proceed(request)

                val cacheTime = request.header("Cache-Time")
                if (!TextUtils.isEmpty(cacheTime)) {
                    val newBuilder = response.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", "max-age=$cacheTime")
                        .build()
                    response = newBuilder
                }
                response
            })
            .addInterceptor(UrlMelvonixInterceptor(context!!))
            .addInterceptor(
                UrlJalrorixInterceptor(context!!, ssl, ua!!)
            )
            .addInterceptor(ErrorUpdateDataInterceptor(context!!))
        // Stetho goes in as a network interceptor, so it sees the actual wire request and
        // response.
        if (PreferenceUtil.isStethoEnable()!!) {
            val stethoInterceptor = createStethoInterceptor()
            stethoInterceptor?.let {
                httpClientBuilder.addNetworkInterceptor(it)
            }
        }

        // TLS then uses the platform trust manager; a security exception is rethrown unchecked, so
        // building the client fails outright.
        if (PreferenceUtil.isSSLEnable()!!) {
            try {
                val trustManager = platformTrustManager()
                val sc = SSLContext.getInstance("TLS")
                sc.init(null, arrayOf<TrustManager>(trustManager), null)
                httpClientBuilder.sslSocketFactory(sc.socketFactory, trustManager)
            } catch (e: GeneralSecurityException) {
                throw RuntimeException(e)
            }
        }
        val logging = HttpLoggingInterceptor("NETLOG", context!!)
        // Bodies are logged only in debug builds; release builds log nothing.
        logging.setPrintLevel(if (SDKController.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
        httpClientBuilder.addInterceptor(logging)
        // Application interceptors run in the order added, so logging and this one see the request
        // after the URL and error interceptors have handled it.
        httpClientBuilder.addInterceptor(HttpActionsInterceptor())
        httpClientBuilder
            .hostnameVerifier { hostname: String?, session: SSLSession? ->
                if (TextUtils.isEmpty(hostname)) {
                    return@hostnameVerifier false
                } else {
                    // A host passes only if it contains a listed string and the default verifier
                    // also accepts the session certificate for it.
                    var verify = false
                    for (item in VERIFY_HOST_NAME_ARRAY) {
                        if (hostname!!.contains(item)) verify = true
                    }
                    // the certificate must also match the host name
                    return@hostnameVerifier verify &&
                        HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
                }
            }
        return httpClientBuilder
    }

    /**
     * image loading
     */
    fun loadImageOkHttpBuilder(): OkHttpClient.Builder {
        // Image client: same timeouts, but no disk cache, Cache-Time rule, URL, error or logging
        // interceptors.
        val builder = OkHttpClient.Builder()
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .readTimeout(15000, TimeUnit.MILLISECONDS)
            .writeTimeout(15000, TimeUnit.MILLISECONDS)
        if (PreferenceUtil.isStethoEnable()!!) {
            val stethoInterceptor = createStethoInterceptor()
            stethoInterceptor?.let {
                builder.addNetworkInterceptor(it)
            }
        }
        if (PreferenceUtil.isSSLEnable()!!) {
            try {
                val trustManager = platformTrustManager()
                val sc = SSLContext.getInstance("TLS")
                sc.init(null, arrayOf<TrustManager>(trustManager), null)
                builder.sslSocketFactory(sc.socketFactory, trustManager)
            } catch (e: GeneralSecurityException) {
                throw RuntimeException(e)
            }
        }

        // Same two-step host check as the API builder.
        builder.hostnameVerifier { hostname, session ->
            if (TextUtils.isEmpty(hostname)) {
                return@hostnameVerifier false
            } else {
                var verify = false
                for (item in VERIFY_HOST_NAME_ARRAY) {
                    if (hostname.contains(item)) verify = true
                }
                // the certificate must also match the host name
                return@hostnameVerifier verify &&
                    HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
            }
        }
        return builder
    }
}
