/*
 * Builds OkHttp Call objects from a URL, an HTTP method, parameters and headers, without executing
 * them. Each convenience builder fixes the method and content type and delegates to buildCall,
 * which encodes parameters as a form body, a JSON body or a query string and then adds shared
 * headers. Every call is created from the client builder obtained through HttpManager, so the
 * static log switch and user agent set here apply to all calls built afterwards. The logging
 * helpers add or remove an HttpLoggingInterceptor on that same builder.
 */
package com.sybelio.library.liveroom.http.call;

import com.sybelio.network.HttpManager;
import com.sybelio.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

public class OkHttpClientContainer {

	/**
	 * Sent as the Content-Type header, and compared in buildCall to choose between a form body and
	 * Gson-serialised parameters.
	 */
	public final static MediaType CONTENT_TYPE_JSON = MediaType
			.parse("application/json; charset=utf-8");
	public final static MediaType CONTENT_TYPE_FORM = MediaType
			.parse("application/x-www-form-urlencoded");

	public static final String GET = "GET";
	public static final String POST = "POST";
	public static final String DELETE = "DELETE";
	public static final String PUT = "PUT";

	/**
	 * Read on every getOkHttpBuilder call. Setting it back to false does not remove an interceptor
	 * already added; clearHttpLoggingInterceptor does that.
	 */
	private static boolean isLog = false;
	/**
	 * Applied to each request only when non-null and non-empty.
	 */
	public static String userAgent = null;

	public static void setDebugLog(boolean debugLog) {
		isLog = debugLog;
	}

	public static void setUserAgent(String userAgent1) {
		userAgent = userAgent1;
	}

	/**
	 * For GET, params become query-string entries appended to the URL.
	 */
	public Call buildGetCall(String url, Map<String, Object> params,
			Map<String, String> headers) {
		return buildCall(url, GET, CONTENT_TYPE_FORM, params, null, headers);
	}

	/**
	 * DELETE sends params as a form-encoded body, not as a query string, and sends no body when
	 * params is null.
	 */
	public Call buildDeleteCall(String url, Map<String, Object> params,
			Map<String, String> headers) {
		return buildCall(url, DELETE, CONTENT_TYPE_FORM, params, null, headers);
	}

	/**
	 * The body is built from the JSONObject's text, so buildCall gets null params and uses this
	 * body as is.
	 */
	public Call buildPostJsonCall(String url, JSONObject params,
			Map<String, String> headers) {
		RequestBody requestBody = FormBody.create(CONTENT_TYPE_JSON,
				params.toString());
		return buildCall(url, POST, CONTENT_TYPE_JSON, null, requestBody,
				headers);
	}

	public Call buildPostJsonCall(String url, String json,
			Map<String, String> headers) {
		RequestBody requestBody = FormBody.create(CONTENT_TYPE_JSON, json);
		return buildCall(url, POST, CONTENT_TYPE_JSON, null, requestBody,
				headers);
	}

	public Call buildPutJsonCall(String url, JSONObject params,
			Map<String, String> headers) {
		RequestBody requestBody = FormBody.create(CONTENT_TYPE_JSON,
				params.toString());
		return buildCall(url, PUT, CONTENT_TYPE_JSON, null, requestBody,
				headers);
	}

	public Call buildPutJsonCall(String url, String json,
			Map<String, String> headers) {
		RequestBody requestBody = FormBody.create(CONTENT_TYPE_JSON, json);
		return buildCall(url, PUT, CONTENT_TYPE_JSON, null, requestBody,
				headers);
	}

	/**
	 * Each param value is converted with String.valueOf into a form field.
	 */
	public Call buildPostFormCall(String url, Map<String, Object> params,
			Map<String, String> headers) {
		return buildCall(url, POST, CONTENT_TYPE_FORM, params, null, headers);
	}

	public Call buildPutFormCall(String url, Map<String, Object> params,
			Map<String, String> headers) {
		return buildCall(url, PUT, CONTENT_TYPE_FORM, params, null, headers);
	}

	/**
	 * Returns the shared builder, creating it with initClient when getHttpClient gives null. While
	 * isLog is set, the logging interceptor is requested on every call, and the duplicate check
	 * keeps it from stacking.
	 */
	private static OkHttpClient.Builder getOkHttpBuilder() {
		OkHttpClient.Builder okHttpBuilder = HttpManager.getHttpClient();
		 if(okHttpBuilder ==null){
			okHttpBuilder = HttpManager.initClient();
		 }
		if (isLog) {
			addHttpLoggingInterceptor(okHttpBuilder);
		}
		return okHttpBuilder;
	}

	/**
	 * 如果没有增加日志格式化工具，就增加一个
	 */
	public static void addHttpLoggingInterceptor() {
		addHttpLoggingInterceptor(getOkHttpBuilder());
	}

	/**
	 * 如果没有增加日志格式化工具，就增加一个
	 */
	public static void addHttpLoggingInterceptor(OkHttpClient.Builder builder) {
		boolean isNeedAdd = true;
		for (Interceptor interceptor : builder.networkInterceptors()) {
			if (interceptor instanceof HttpLoggingInterceptor) {
				isNeedAdd = false;
				break;
			}
		}
		if (isNeedAdd) {
			HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
			logging.setLevel(HttpLoggingInterceptor.Level.BODY);
			builder.addNetworkInterceptor(logging);
		}
		builder.networkInterceptors().removeAll(Collections.singleton(null));
	}

	/**
	 * 清除已增加的日志格式化工具
	 */
	public static void clearHttpLoggingInterceptor() {
		clearHttpLoggingInterceptor(getOkHttpBuilder());
	}

	/**
	 * 清除已增加的日志格式化工具
	 */
	public static void clearHttpLoggingInterceptor(OkHttpClient.Builder builder) {
		try {
			ArrayList<Interceptor> clearList = new ArrayList<Interceptor>();
			List<Interceptor> list = builder.networkInterceptors();
			for (Interceptor interceptor : list) {
				if (interceptor instanceof HttpLoggingInterceptor) {
					clearList.add(interceptor);
				}
			}
			list.removeAll(clearList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Headers from the map are added first, then the body or query string is chosen by method.
	 * After that, Connection, Content-Type and User-Agent are set with header(), which replaces
	 * any same-named header from the map, while addHeader appends. Returns null when HttpUrl
	 * cannot parse the final URL.
	 */
	public Call buildCall(String url, String method, MediaType contentType,
			Map<String, Object> params, RequestBody requestBody,
			Map<String, String> headers) {
		Request.Builder requestBuilder = new Request.Builder();

		if (headers != null) {
			Set<String> headerKeys = headers.keySet();
			for (String headerKey : headerKeys) {
				requestBuilder
						.addHeader(headerKey, String.valueOf(headers.get(headerKey)));
			}
		}
		HttpUrl parsedUrl = null;
		if (POST.equals(method) || PUT.equals(method)
				|| DELETE.equals(method)) {
			// An explicit requestBody takes precedence over params. With the form type, each entry
			// becomes a form field. Any other type serialises the whole map with Gson, so a map of
			// id to 1 gives {"id":1}.
			if (requestBody == null && params != null) {
				if (contentType.equals(CONTENT_TYPE_FORM)){
					FormBody.Builder bodyBuilder = new FormBody.Builder();
					Set<String> paramKeys = params.keySet();
					for (String paramKey : paramKeys) {
						bodyBuilder.add(paramKey,
								String.valueOf(params.get(paramKey)));
					}
					requestBody = bodyBuilder.build();
				}else{
					// contentType不是form类型时，参数以JSON形式放入请求体
					requestBody = FormBody.create(contentType,
							GsonUtils.getGsson().toJson(params));
				}
			}
			if (POST.equals(method)) {
				requestBuilder.post(requestBody);
			} else if(DELETE.equals(method)){
				if(requestBody !=null){
					requestBuilder.delete(requestBody);
				}else{
					requestBuilder.delete();
				}
			}else{
				requestBuilder.put(requestBody);
			}
			parsedUrl = HttpUrl.parse(url);
			if (parsedUrl == null) {
				return null;
			}
			requestBuilder.url(parsedUrl);
		} else {
			// Examples: "a?x=1" with {y=2} becomes "a?x=1&y=2", "a?" becomes "a?y=2", and "a"
			// becomes "a?y=2". An empty or null params map leaves the URL unchanged.
			if (params != null && params.size() > 0) {
				if(url.indexOf("?")!=-1){
					// 已有查询参数时用&连接
					String separator = (url.endsWith("?") || url.endsWith("&")) ? "" : "&";
					url = url+separator+getUrlParamsByMap(params);
				}else{
					url = url+"?"+getUrlParamsByMap(params);
				}
			}
			parsedUrl = HttpUrl.parse(url);
			if (parsedUrl == null) {
				return null;
			}
			requestBuilder.url(parsedUrl);
			requestBuilder.get();
		}

		requestBuilder.header("Connection", "close");
		requestBuilder.header("Content-Type",
				contentType.toString());
		if (userAgent != null && userAgent.length() > 0) {
			requestBuilder.header("User-Agent", userAgent);
		}
		Request request = requestBuilder.build();
		// A new OkHttpClient is built from the shared builder for every call, so builder changes
		// such as logging apply from the next call on.
		return getOkHttpBuilder().build().newCall(request);
	}
	
	/**
	 * 把MAP中的参数转为URL参数
	 */
	public static String getUrlParamsByMap(Map<String, Object> map){
		// Joins entries as key=value pairs in the map's iteration order and strips the trailing
		// "&". For an ordered map {a=1, b=2} this gives "a=1&b=2". An empty map gives "", and null
		// values become the text "null".
		if(map == null){
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			sb.append(entry.getKey() + "=" + entry.getValue());
			sb.append("&");
		}
		String s = sb.toString();
		if(s.endsWith("&")){
			s =s.substring(0, s.length()-1);
		}
		return s;
	}
	
}
