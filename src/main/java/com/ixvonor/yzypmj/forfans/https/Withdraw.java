/*
 * Sends the withdrawal requests: a paged history list by GET and a new withdrawal application by
 * POST. Both go to Config.BASE_URL + "Withdraw/...", with m_id always in the map.
 */
package com.ixvonor.yzypmj.forfans.https;

import android.content.Context;

import com.peldevan.android.frame.http.HttpHelper;
import com.peldevan.android.frame.http.HttpHelper.HttpHelperCallBack;
import com.ixvonor.yzypmj.forfans.Config;
import com.ixvonor.yzypmj.forfans.domian.TiXianJiLuInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;

import java.util.HashMap;
import java.util.Map;

public class Withdraw {

	String module = getClass().getSimpleName();
	HttpHelper helper;

	public Withdraw(Context context) {
		helper = new HttpHelper(context);
	}

	/**
	 * 提现记录列表
	 * 
	 * @param m_id
	 *            用户id
	 * @param p
	 *            展示页
	 * @param what
	 * @param callBack
	 */
	public void withdrawList(String m_id, String p, int what,
			HttpHelperCallBack callBack) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("m_id", m_id);
		map.put("p", p);
		// The history list is read with GET, p being the page shown, and parsed into
		// TiXianJiLuInfo.
		helper.doGetAsyn(Config.BASE_URL + module + "/withdrawList", map,
				TiXianJiLuInfo.class, callBack, what);
	}

	/***
	 * 申请提现
	 * 
	 * @param m_id
	 * @param bank_id
	 * @param value
	 * @param what
	 * @param callBack
	 */
	public void addWithdraw(String m_id, String bank_id, String value, int what,
			HttpHelperCallBack callBack) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("m_id", m_id);
		map.put("bank_id", bank_id);
		map.put("value", value);
		// The amount goes as the string value with no numeric check here, alongside the chosen
		// bank_id.
		helper.doPostAsyn(Config.BASE_URL + module + "/addWithdraw", map,
				ResultMessage.class, callBack, what);
	}
}
