/*
 * Wraps the Aftermarket endpoints on one HttpHelper, with URLs built as Config.BASE_URL + module +
 * "/name". aftermarketService builds its own map from its arguments. The other calls take no data
 * arguments and send the inherited HttpParameterHelper maps as they stand when the call is made.
 * applicationSale alone posts the object-valued map through doPostUrl. The two progressEnquiry
 * calls hit separate endpoints and parse into different reply types.
 */
package com.ixvonor.yzypmj.forfans.https;

import android.content.Context;

import com.peldevan.android.frame.http.HttpHelper;
import com.peldevan.android.frame.http.HttpHelper.HttpHelperCallBack;
import com.peldevan.android.frame.http.HttpParameterHelper;
import com.ixvonor.yzypmj.forfans.Config;
import com.ixvonor.yzypmj.forfans.domian.OrderShouHouJinDuInfo;
import com.ixvonor.yzypmj.forfans.domian.OrderShouHouListInfo;
import com.ixvonor.yzypmj.forfans.domian.ProgressEnquiry;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;

import java.util.HashMap;
import java.util.Map;

public class Aftermarket extends HttpParameterHelper {

	HttpHelper helper;
	String module = this.getClass().getSimpleName();

	public Aftermarket(Context context) {
		helper = new HttpHelper(context);
	}

	/**
	 * 售后服务列表
	 */
	public void aftermarketService(String m_id,String p, int what, HttpHelperCallBack callBack) {
		// Both values go in as given, so a null p is sent as null rather than defaulting to a
		// first page.
		Map<String, String> param = new HashMap<String, String>();
		param.put("m_id", m_id);
		param.put("p", p);
		helper.doGetAsyn(Config.BASE_URL + module + "/aftermarketService", param,
				OrderShouHouListInfo.class, callBack, what);
	}

	/**
	 * 申请售后
	 */
	public void applicationSale( HttpHelperCallBack callBack, int what) {
		// The object-valued map is used so parameters are not limited to strings.
		helper.doPostUrl(Config.BASE_URL + module + "/applicationSale",
				getMapByObjectParameters(), ResultMessage.class, callBack, what);
	}

	/**
	 * 审核售后申请
	 * 
	 * @param callBack
	 * @param what
	 */
	public void progressEnquiry_1( HttpHelperCallBack callBack, int what) {
		// POST with the string map; the reply parses into OrderShouHouJinDuInfo.
		helper.doPostAsyn(Config.BASE_URL + module + "/progressEnquiry_1",
				getMapByStringParameters(), OrderShouHouJinDuInfo.class, callBack, what);
	}

	/**
	 * 售后申请详情
	 */
	public void progressEnquiry_2(HttpHelperCallBack callBack, int what) {
		// Same request shape as progressEnquiry_1, but the reply parses into ProgressEnquiry
		// instead.
		helper.doPostAsyn(Config.BASE_URL + module + "/progressEnquiry_2",
				getMapByStringParameters(), ProgressEnquiry.class, callBack, what);
	}

	/**
	 * 售后寄回物品填写运单号
	 */
	public void addDeliveryNumber( HttpHelperCallBack callBack, int what) {
		helper.doPostAsyn(Config.BASE_URL + module + "/addDeliveryNumber",
				getMapByStringParameters(), ResultMessage.class, callBack, what);
	}
}
