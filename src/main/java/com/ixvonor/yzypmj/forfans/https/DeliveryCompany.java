/*
 * Fetches the delivery company list with one GET to Config.BASE_URL +
 * "DeliveryCompany/delCompanyList", sending whatever the inherited getMapByStringParameters
 * returns and parsing the reply into Company.
 */
package com.ixvonor.yzypmj.forfans.https;

import android.content.Context;

import com.peldevan.android.frame.http.HttpHelper;
import com.peldevan.android.frame.http.HttpHelper.HttpHelperCallBack;
import com.peldevan.android.frame.http.HttpParameterHelper;
import com.ixvonor.yzypmj.forfans.Config;
import com.ixvonor.yzypmj.forfans.domian.Company;

public class DeliveryCompany extends HttpParameterHelper {

	HttpHelper httpHelper;
	/**
	 * Taken from the runtime class name, so a subclass would change the URL path.
	 */
	String module = this.getClass().getSimpleName();

	public DeliveryCompany(Context context) {
		httpHelper = new HttpHelper(context);
	}

	/**
	 * 物流公司列表接口
	 */
	public void delCompanyList(HttpHelperCallBack callback, int what) {
		httpHelper.doGetAsyn(Config.BASE_URL + module + "/delCompanyList",
				getMapByStringParameters(), Company.class, callback, what);
	}

}
