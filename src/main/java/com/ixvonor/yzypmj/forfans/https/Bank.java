/*
 * Wraps the Bank endpoints. Each method puts its arguments into a new HashMap and posts it with
 * doPostAsyn to Config.BASE_URL + module + "/name". Nothing but the HttpHelper is shared between
 * calls. bankList parses its reply into MyCardInfo; delete and add parse into ResultMessage.
 */
package com.ixvonor.yzypmj.forfans.https;

import android.content.Context;

import com.peldevan.android.frame.http.HttpHelper;
import com.peldevan.android.frame.http.HttpHelper.HttpHelperCallBack;
import com.ixvonor.yzypmj.forfans.Config;
import com.ixvonor.yzypmj.forfans.domian.MyCardInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;

import java.util.HashMap;
import java.util.Map;

public class Bank {

	HttpHelper helper;
	String module = this.getClass().getSimpleName();

	public Bank(Context context) {
		helper = new HttpHelper(context);
	}

	/**
	 * 银行卡列表
	 * 
	 * @param m_id
	 * @param callBack
	 * @param what
	 */
	public void bankList(String m_id, int what, HttpHelperCallBack callBack) {
		Map<String, String> param = new HashMap<String, String>();
		// Selects the user's cards only by m_id; no paging key is sent.
		param.put("m_id", m_id);
		helper.doPostAsyn(Config.BASE_URL + module + "/bankList", param,
				MyCardInfo.class, callBack, what);

	}

	/**
	 * 删除银行卡
	 * 
	 * @param bank_id
	 * @param what
	 * @param callBack
	 */
	public void deleteBank(String bank_id, int what, HttpHelperCallBack callBack) {
		Map<String, String> param = new HashMap<String, String>();
		// Removes by bank_id alone, without m_id, so the id has to identify the card by itself.
		param.put("bank_id", bank_id);
		helper.doPostAsyn(Config.BASE_URL + module + "/deleteBank", param,
				ResultMessage.class, callBack, what);
	}

	/**
	 * 新增收款银行接口
	 * 
	 * @param m_id
	 * @param bank_name
	 * @param name
	 * @param bank_number
	 * @param what
	 * @param callBack
	 */
	public void addBank(String m_id, String bank_name, String name,
			String bank_number, int what, HttpHelperCallBack callBack) {
		Map<String, String> param = new HashMap<String, String>();
		// Sends four keys, one per argument, under names that match the parameter names.
		param.put("m_id", m_id);
		param.put("bank_name", bank_name);
		param.put("name", name);
		param.put("bank_number", bank_number);
		helper.doPostAsyn(Config.BASE_URL + module + "/addBank", param,
				ResultMessage.class, callBack, what);
	}

}
