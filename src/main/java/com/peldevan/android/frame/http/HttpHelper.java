/*
 * Sends GET, form POST and multipart POST requests through one Volley queue shared by all
 * instances, and turns each string reply into Java objects with Gson. Every request gets the same
 * kind of success listener and error listener. Both carry the caller's what code back, so one
 * callback can tell its requests apart. The callback itself decides whether a body is a failure
 * and which class failures parse into.
 */
package com.peldevan.android.frame.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求 (Volley + Gson). The whole reply body is parsed: a JSON object with "flag":"error"
 * (as the callback judges it) goes to onHttpFailResponse as the callback's fail class, a JSON
 * array becomes an ArrayList of the given class, an object that class. A body that does not
 * parse goes as it is to onHttpSuccessHaveExceptionResponse, a network error to
 * onHttpErrorResponse. Callbacks run on the main thread.
 */
public class HttpHelper {

	/**
	 * Static, so all HttpHelper instances queue on one RequestQueue. The first constructor creates
	 * it, and it lives for the rest of the process.
	 */
	private static RequestQueue requestQueue;
	private static final Gson gson = new Gson();

	public HttpHelper(Context context) {
		if (requestQueue == null) {
			// The application context is used so the queue does not keep alive the activity that
			// created the first helper.
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
	}

	/**
	 * GET; the values are appended to the url as given (null as empty).
	 */
	public <T> void doGetAsyn(String url, Map<String, String> params, Class<T> clazz,
			HttpHelperCallBack callBack, int what) {
		StringBuilder sb = new StringBuilder(url);
		if (params != null) {
			// Keeps an existing query string. For url a?x=1 and k=v the result is a?x=1&k=v; for
			// url a it is a?k=v. Keys and values are not URL-encoded here.
			char sep = url.contains("?") ? '&' : '?';
			for (Map.Entry<String, String> entry : params.entrySet()) {
				sb.append(sep).append(entry.getKey()).append('=')
						.append(entry.getValue() == null ? "" : entry.getValue());
				// Only the first pair uses the separator chosen above; every later pair uses '&'.
				sep = '&';
			}
		}
		requestQueue.add(new StringRequest(Request.Method.GET, sb.toString(),
				listener(clazz, callBack, what), errorListener(callBack, what)));
	}

	/**
	 * POST form-encoded (null values sent as empty).
	 */
	public <T> void doPostAsyn(String url, Map<String, String> params, Class<T> clazz,
			HttpHelperCallBack callBack, int what) {
		// The copy is taken at call time, so later changes to params do not reach the queued
		// request.
		final Map<String, String> form = new HashMap<String, String>();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				form.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
			}
		}
		requestQueue.add(new StringRequest(Request.Method.POST, url,
				listener(clazz, callBack, what), errorListener(callBack, what)) {
			@Override
			protected Map<String, String> getParams() {
				return form;
			}
		});
	}

	/**
	 * POST multipart: File values as file parts, others as text (null as empty).
	 */
	public <T> void doPostUrl(String url, Map<String, Object> params, Class<T> clazz,
			HttpHelperCallBack callBack, int what) {
		MultiPartStringRequest request = new MultiPartStringRequest(url,
				listener(clazz, callBack, what), errorListener(callBack, what));
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				Object value = entry.getValue();
				// Only File values become file parts. Anything else, numbers included, is sent as
				// its toString text.
				if (value instanceof File) {
					request.addFileUpload(entry.getKey(), (File) value);
				} else {
					request.addStringUpload(entry.getKey(), value == null ? "" : value.toString());
				}
			}
		}
		requestQueue.add(request);
	}

	private <T> Response.Listener<String> listener(final Class<T> clazz,
			final HttpHelperCallBack callBack, final int what) {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// The callback sees the raw body first, so a failure reply is parsed into the fail
				// class even when it would also fit clazz.
				boolean fail = callBack.setIsJsonObjectFail(response);
				Object info;
				try {
					if (fail) {
						info = gson.fromJson(response, callBack.setJsonFailClass());
					} else if (response.trim().startsWith("[")) {
						info = gson.fromJson(response,
								TypeToken.getParameterized(ArrayList.class, clazz).getType());
					} else {
						info = gson.fromJson(response, clazz);
					}
				} catch (JsonParseException e) {
					callBack.onHttpSuccessHaveExceptionResponse(response, what);
					return;
				}
				// For each reply exactly one of the fail, success or exception callbacks runs.
				if (fail) {
					callBack.onHttpFailResponse(info, what);
				} else {
					callBack.onHttpSuccessResponse(info, what);
				}
			}
		};
	}

	private Response.ErrorListener errorListener(final HttpHelperCallBack callBack, final int what) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callBack.onHttpErrorResponse(error, what);
			}
		};
	}

	/**
	 * 请求结果回调
	 */
	public interface HttpHelperCallBack {

		void onHttpSuccessResponse(Object info, int what);

		void onHttpFailResponse(Object info, int what);

		void onHttpErrorResponse(VolleyError error, int what);

		void onHttpSuccessHaveExceptionResponse(String response, int what);

		/**
		 * Receives the raw body before parsing; returning true sends the reply to setJsonFailClass
		 * and onHttpFailResponse.
		 */
		boolean setIsJsonObjectFail(String response);

		<T> Class<T> setJsonFailClass();
	}
}
