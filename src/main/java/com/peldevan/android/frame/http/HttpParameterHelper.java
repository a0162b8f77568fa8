/*
 * Collects request parameters with chained add calls. String values for doGetAsyn and doPostAsyn
 * are kept apart from object values for the multipart doPostUrl. A repeated key replaces the
 * earlier value, but only within its own map. The getters return copies, so a request built from
 * them is not changed by later adds or clearParameters.
 */
package com.peldevan.android.frame.http;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数: two separate stores, string values for form requests and object values (String or
 * File) for multipart requests. They persist until clearParameters.
 */
public class HttpParameterHelper {

	private final Map<String, String> stringParameters = new HashMap<String, String>();
	private final Map<String, Object> objectParameters = new HashMap<String, Object>();

	public HttpParameterHelper addParameter(String key, String value) {
		stringParameters.put(key, value);
		return this;
	}

	public HttpParameterHelper addObjectParameter(String key, Object value) {
		objectParameters.put(key, value);
		return this;
	}

	public void clearParameters() {
		stringParameters.clear();
		objectParameters.clear();
	}

	/**
	 * A copy of the addParameter entries.
	 */
	public Map<String, String> getMapByStringParameters() {
		return new HashMap<String, String>(stringParameters);
	}

	/**
	 * A copy of the addObjectParameter entries.
	 */
	public Map<String, Object> getMapByObjectParameters() {
		return new HashMap<String, Object>(objectParameters);
	}
}
