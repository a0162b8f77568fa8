/*
 * Sends the add-praise and cancel-praise requests. Neither method takes field arguments; both post
 * whatever map the inherited getMapByStringParameters returns to BASE_URL + "Praise/...".
 */
package com.ixvonor.yzypmj.forfans.https;

import android.content.Context;

import com.peldevan.android.frame.http.HttpHelper;
import com.peldevan.android.frame.http.HttpHelper.HttpHelperCallBack;
import com.peldevan.android.frame.http.HttpParameterHelper;
import com.ixvonor.yzypmj.forfans.Config;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;

/**
 * 点赞相关接口
 * 
 *
 */
public class Praise extends HttpParameterHelper {

	String module = getClass().getSimpleName();
	HttpHelper httpHelper;

	public Praise(Context context) {
		httpHelper = new HttpHelper(context);
	}
	
	/**
	 * Posts to the addPraise endpoint with the inherited parameter map and reads the reply as
	 * ResultMessage, the same way editPraise does.
	 */
	public void addPraise(HttpHelperCallBack callBack, int what){
		httpHelper.doPostAsyn(Config.BASE_URL + module + "/addPraise", this.getMapByStringParameters(), ResultMessage.class, callBack, what);
	}
	
	/**
	 * 取消点赞
	 * @param callBack
	 * @param what
	 */
	public void editPraise(HttpHelperCallBack callBack, int what){
		httpHelper.doPostAsyn(Config.BASE_URL + module + "/editPraise", this.getMapByStringParameters(), ResultMessage.class, callBack, what);
	}
	
}
