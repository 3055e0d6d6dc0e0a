/*
 * Runs an OkHttp call asynchronously and turns its outcome into at most one HttpCallback call.
 * enqueue hands the response to onResponse, which reads the body, converts it with getObject
 * according to the requested Type and passes the result to onSuccess. Transport errors, non-2xx
 * responses and any exception while reading or parsing go to onFailure with code "-100". Both
 * dispatchers either post the callback through CourseMainHandler or call it directly on OkHttp's
 * callback thread, and they catch whatever the callback throws.
 */
package com.sybelio.library.liveroom.http.call;

import com.sybelio.library.liveroom.common.utils.system.handler.CourseMainHandler;
import com.sybelio.library.liveroom.http.HttpCallback;
import com.sybelio.utils.GsonUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpCallUtil {

	/**
	 * Defaults callbackMainThread to true, so the callback is posted through CourseMainHandler.
	 */
	public static void execute(Call okCall, final HttpCallback iCallback,
			final Type dataType) {
		execute(okCall, iCallback, dataType, true);
	}

	/**
	 * 发起调用
	 * 
	 * @param okCall
	 *            吊用请求
	 * @param iCallback
	 *            回掉函数
	 * @param callbackMainThread
	 *            回调函数是否在主线程
	 */
	public static void execute(Call okCall, final HttpCallback iCallback,
			final Type dataType, final boolean callbackMainThread) {
		// A null call is ignored and the callback never fires.
		if (okCall == null) {
			return;
		}

		okCall.enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				HttpCallUtil.onFailure(iCallback, new HttpException("-100", e.getMessage()),
						callbackMainThread);
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				try {
					// A cancelled call gets no callback at all, neither success nor failure.
					if (call.isCanceled()) {
						return;
					}
					// isSuccessful means a 2xx code. string() reads the whole body and closes it,
					// so the response needs no separate close on this path.
					if (response != null && response.isSuccessful()) {
						String json = response.body().string();
						Object result = getObject(dataType, json);
						onSuccess(iCallback, result, callbackMainThread);
						return;
					}
					// Non-2xx responses are closed here because their body is never read.
					if (response != null) {
						response.close();
					}
					HttpCallUtil.onFailure(iCallback, new HttpException("-100", "网络请求失败"),
							callbackMainThread);

				} catch (Throwable tr) {
					// Throwable covers body read errors and parse errors from getObject, so a bad
					// payload becomes a failure callback instead of escaping onResponse.
					tr.printStackTrace();
					HttpCallUtil.onFailure(iCallback, new HttpException("-100",
							tr.getMessage()), callbackMainThread);
				}
			}
		});

	}

	/**
	 * The outer try guards the post or the direct call. The inner try guards the callback's own
	 * code once it runs from the posted Runnable.
	 */
	private static void onFailure(final HttpCallback iCallback,
			final HttpException e, boolean callbackMainThread) {
		if (iCallback != null) {
			try {
				if (callbackMainThread) {
					CourseMainHandler.getDefault().post(new Runnable() {
						@Override
						public void run() {
							try {
								iCallback.onFailure(e);
							} catch (Throwable tr) {
								tr.printStackTrace();
							}
						}
					});
				} else {
					iCallback.onFailure(e);
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	private static void onSuccess(final HttpCallback iCallback,
			final Object result, boolean callbackMainThread) {
		if (iCallback != null) {
			try {
				if (callbackMainThread) {
					CourseMainHandler.getDefault().post(new Runnable() {
						@Override
						public void run() {
							try {
								iCallback.onSuccess(result);
							} catch (Throwable tr) {
								tr.printStackTrace();
							}
						}
					});
				} else {
					iCallback.onSuccess(result);
				}
			} catch (Throwable tr) {
				tr.printStackTrace();
			}
		}
	}

	/**
	 * Picks the conversion by exact Type equality. String returns the raw text, JSONObject and
	 * JSONArray parse with org.json, and anything else, including generic types, goes through
	 * Gson. Example: JSONArray.class with "[1,2]" yields a two-element JSONArray. A subclass of
	 * JSONObject does not match and falls through to Gson.
	 */
	public static Object getObject(Type dataType, String jsonStr)
			throws Exception {
		if (String.class.equals(dataType)) {
			return jsonStr;
		}
		if (JSONObject.class.equals(dataType)) {
			return new JSONObject(jsonStr);
		}
		if (JSONArray.class.equals(dataType)) {
			return new JSONArray(jsonStr);
		}
		return GsonUtils.getGsson().fromJson(jsonStr, dataType);
	}
}
