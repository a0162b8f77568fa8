/*
 * Fetches the star list with GET from Config.BASE_URL + "Star/starList", using the inherited
 * getMapByStringParameters map as the parameters and MingXingNameInfo as the response class.
 */
package com.ixvonor.yzypmj.forfans.https;

import android.content.Context;

import com.peldevan.android.frame.http.HttpHelper;
import com.peldevan.android.frame.http.HttpHelper.HttpHelperCallBack;
import com.peldevan.android.frame.http.HttpParameterHelper;
import com.ixvonor.yzypmj.forfans.Config;
import com.ixvonor.yzypmj.forfans.domian.MingXingNameInfo;

public class Star extends HttpParameterHelper {

	String module = getClass().getSimpleName();
	HttpHelper httpHelper;

	public Star(Context context) {
		httpHelper = new HttpHelper(context);
	}
	
	public void starList(HttpHelperCallBack callBack, int what){
		httpHelper.doGetAsyn(Config.BASE_URL + module + "/starList", this.getMapByStringParameters(), MingXingNameInfo.class, callBack, what);
	}
	
}
