/*
 * Sends one user suggestion as a POST to Config.BASE_URL + "Suggest/addSuggest", mapping the reply
 * to ResultMessage.
 */
package com.ixvonor.yzypmj.forfans.https;

import android.content.Context;

import com.peldevan.android.frame.http.HttpHelper;
import com.peldevan.android.frame.http.HttpHelper.HttpHelperCallBack;
import com.ixvonor.yzypmj.forfans.Config;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户建议
 * 
 */
public class Suggest {

	String module = getClass().getSimpleName();
	HttpHelper helper;

	public Suggest(Context context) {
		helper = new HttpHelper(context);
	}

	/**
	 * 添加建议
	 * 
	 * @param content
	 * @param phone
	 * @param what
	 * @param callBack
	 */
	public void addSuggest(String content, String phone, int what,
			HttpHelperCallBack callBack) {

		// Both content and phone are put as given; nothing here checks that either is non-empty.
		Map<String, String> map = new HashMap<String, String>();
		map.put("content", content);
		map.put("phone", phone);
		helper.doPostAsyn(Config.BASE_URL + module + "/addSuggest", map,
				ResultMessage.class, callBack, what);
	}
}
