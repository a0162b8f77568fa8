/*
 * Wraps the server's Activity endpoints by building URLs as Config.BASE_URL + module + "/name" and
 * handing them to one shared HttpHelper. The caller's callback and what tag pass through
 * unchanged. Request parameters are not method arguments here; they come from whatever the
 * inherited getMapByStringParameters or getMapByObjectParameters return at call time. The add and
 * edit calls use doPostUrl with the object-valued map. The other calls use doGetAsyn or doPostAsyn
 * with the string map. Each request names the class its reply is parsed into.
 */
package com.ixvonor.yzypmj.forfans.https;

import android.content.Context;

import com.peldevan.android.frame.http.HttpHelper;
import com.peldevan.android.frame.http.HttpHelper.HttpHelperCallBack;
import com.peldevan.android.frame.http.HttpParameterHelper;
import com.ixvonor.yzypmj.forfans.Config;
import com.ixvonor.yzypmj.forfans.domian.ActionInfo;
import com.ixvonor.yzypmj.forfans.domian.ActionOrderInfo;
import com.ixvonor.yzypmj.forfans.domian.AllActionInfoList;
import com.ixvonor.yzypmj.forfans.domian.BaoMingXiaingQiInfo;
import com.ixvonor.yzypmj.forfans.domian.MyActionBaoMingInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;

import java.util.HashMap;
import java.util.Map;

public class Activity extends HttpParameterHelper {

	/**
	 * Created once per instance from the constructor's Context and reused by every request below.
	 */
	HttpHelper httpHelper;
	/**
	 * Resolved from the runtime class by the field initializer, which runs before the constructor
	 * body. It is "Activity" here, but a subclass would change every URL path.
	 */
	String module = this.getClass().getSimpleName();

	public Activity(Context context) {
		httpHelper = new HttpHelper(context);
	}
	/**************************************************************************************************************
	 *                                                          场景活动方面的接口
	 **************************************************************************************************************/

	/**
	 * 添加场景
	 */
	public void addActivity(HttpHelperCallBack callback, int what) {
		// Uses the object-valued parameter map with doPostUrl, unlike the read calls below, so the
		// map type allows non-string values. The reply parses into ResultMessage.
		httpHelper.doPostUrl(Config.BASE_URL + module + "/addActivity",
				getMapByObjectParameters(), ResultMessage.class, callback, what);
	}

	/**
	 * 场景活动列表
	 */
	public void activityList(HttpHelperCallBack callback, int what) {
		// GET with the string map; the reply parses as AllActionInfoList rather than a single
		// ActionInfo.
		httpHelper.doGetAsyn(Config.BASE_URL + module + "/activityList",
				getMapByStringParameters(), AllActionInfoList.class, callback, what);
	}

	/**
	 * 我发布的活动
	 */
	public void myActivity(HttpHelperCallBack callback, int what) {
		// Parses into the same ActionInfo type as activityInfo; only the endpoint differs.
		httpHelper.doGetAsyn(Config.BASE_URL + module + "/myActivity",
				getMapByStringParameters(), ActionInfo.class, callback, what);
	}
	
	/**
	 * 获取场景活动信息
	 */
	public void activityInfo(HttpHelperCallBack callback, int what) {
		httpHelper.doGetAsyn(Config.BASE_URL + module + "/activityInfo",
				getMapByStringParameters(), ActionInfo.class, callback, what);
	}

	/**
	 * 编辑活动
	 */
	public void editActivity(HttpHelperCallBack callback, int what) {
		// Same request shape as addActivity: object map, doPostUrl and a ResultMessage reply, with
		// only the endpoint changed.
		httpHelper.doPostUrl(Config.BASE_URL + module + "/editActivity",
				getMapByObjectParameters(), ResultMessage.class, callback, what);
	}

	/**
	 * 生成预约码
	 */
	public void signOrderInfo(HttpHelperCallBack callback, int what) {
		// POST with the string map whose reply parses as ActionOrderInfo, not a plain
		// ResultMessage.
		httpHelper.doPostAsyn(Config.BASE_URL + module + "/signOrderInfo",
				getMapByStringParameters(), ActionOrderInfo.class, callback, what);
	}
	
	public void signOrderInfo(String m_id, String s_u_id,int what,HttpHelperCallBack callback) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("m_id", m_id);
		param.put("s_u_id", s_u_id);
	}
	
	
	/**
	 * 我的预约列表
	 */
	public void signList(HttpHelperCallBack callback, int what) {
		// GET with the string map; the reply parses into MyActionBaoMingInfo.
		httpHelper.doGetAsyn(Config.BASE_URL + module + "/signList",
				getMapByStringParameters(), MyActionBaoMingInfo.class, callback, what);
	}
	
	/**
	 * 获取报名下期信息，创建预约码
	 */
	public void signInfo(HttpHelperCallBack callback, int what) {
		// Sent as a POST with the string map; the reply parses as BaoMingXiaingQiInfo.
		httpHelper.doPostAsyn(Config.BASE_URL + module + "/signInfo",
				getMapByStringParameters(), BaoMingXiaingQiInfo.class, callback, what);
	}
	
	/**
	* 活动报名
	*/
	public void joinActivity(HttpHelperCallBack callback, int what) {
		// joinActivity, isJoin and exportSign all use the same shape: a string-map POST with a
		// ResultMessage reply. Only the endpoint name tells them apart.
		httpHelper.doPostAsyn(Config.BASE_URL + module + "/joinActivity",
				getMapByStringParameters(), ResultMessage.class, callback, what);
	}
	
	/**
	* 报名信息
	*/
	public void isJoin(HttpHelperCallBack callback, int what) {
		httpHelper.doPostAsyn(Config.BASE_URL + module + "/isJoin",
				getMapByStringParameters(), ResultMessage.class, callback, what);
	}
	
	/**
	* 报名信息
	*/
	public void exportSign(HttpHelperCallBack callback, int what) {
		httpHelper.doPostAsyn(Config.BASE_URL + module + "/exportSign",
				getMapByStringParameters(), ResultMessage.class, callback, what);
	}
	
}
