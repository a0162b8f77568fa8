/*
 * Sends the address-book requests. Each method copies its arguments into a new HashMap under fixed
 * keys and posts it with doPostAsyn to Config.BASE_URL + module + "/name". This class does not
 * extend HttpParameterHelper, so the only thing shared between calls is the HttpHelper, and no
 * request depends on earlier calls. List and detail replies parse into UserAddressInfo; the write
 * calls parse into ResultMessage.
 */
package com.ixvonor.yzypmj.forfans.https;

import android.content.Context;

import com.peldevan.android.frame.http.HttpHelper;
import com.peldevan.android.frame.http.HttpHelper.HttpHelperCallBack;
import com.ixvonor.yzypmj.forfans.Config;
import com.ixvonor.yzypmj.forfans.domian.UserAddressInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;

import java.util.HashMap;
import java.util.Map;

public class Address {

	HttpHelper helper;
	String module = this.getClass().getSimpleName();

	public Address(Context context) {
		helper = new HttpHelper(context);
	}

	/**
	 * 收货人地址簿列表
	 * 
	 * @param m_id
	 * @param what
	 * @param callBack
	 */
	public void addressList(String m_id, int what, HttpHelperCallBack callBack) {
		// A null m_id is stored as a null value, since HashMap accepts nulls; how it is then sent
		// is left to HttpHelper.
		Map<String, String> param = new HashMap<String, String>();
		param.put("m_id", m_id);
		helper.doPostAsyn(Config.BASE_URL + module + "/addressList", param,
				UserAddressInfo.class, callBack, what);
	}

	/**
	 * 添加收货人地址接口
	 */
	public void addAddress(String m_id, String consignee,
			String mobile, String province, String city, String county, String address,
			 HttpHelperCallBack callBack, int what) {
		// Puts seven keys, one per argument. This method takes callBack before what, the reverse
		// of the other methods here, so argument order matters when calling it.
		Map<String, String> param = new HashMap<String, String>();
		param.put("m_id", m_id);
		param.put("consignee", consignee);
		param.put("mobile", mobile);
		param.put("province", province);
		param.put("city", city);
		param.put("county", county);
		param.put("address", address);
		helper.doPostAsyn(Config.BASE_URL + module + "/addAddress", param,
				ResultMessage.class, callBack, what);
	}

	/**
	 * 地址详情
	 */
	public void addressInfo(String address_id, int what,
			HttpHelperCallBack callBack) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("address_id", address_id);
		helper.doPostAsyn(Config.BASE_URL + module + "/addressInfo", param,
				UserAddressInfo.class, callBack, what);
	}

	/**
	 * 编辑地址
	 */
	public void editAddress(String address_id, String consignee,
			String mobile, String province, String city, String county, String address,
			int what, HttpHelperCallBack callBack) {
		Map<String, String> param = new HashMap<String, String>();
		// Uses the same key set as addAddress except that address_id replaces m_id, so the record
		// to change is picked by address_id alone.
		param.put("address_id", address_id);
		param.put("consignee", consignee);
		param.put("mobile", mobile);
		param.put("province", province);
		param.put("city", city);
		param.put("county", county);
		param.put("address", address);
		helper.doPostAsyn(Config.BASE_URL + module + "/editAddress", param,
				ResultMessage.class, callBack, what);
	}

	/**
	 * 删除地址
	 */
	public void deleteAddress(String address_id, int what,
			HttpHelperCallBack callBack) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("address_id", address_id);
		helper.doPostAsyn(Config.BASE_URL + module + "/deleteAddress", param,
				ResultMessage.class, callBack, what);
	}

	/**
	 * 设置默认
	 */
	public void setDefault(String address_id, String m_id, int what,
			HttpHelperCallBack callBack) {
		// Sends both address_id and m_id, whereas deleteAddress and addressInfo send only
		// address_id.
		Map<String, String> param = new HashMap<String, String>();
		param.put("address_id", address_id);
		param.put("m_id", m_id);
		helper.doPostAsyn(Config.BASE_URL + module + "/setDefault", param,
				ResultMessage.class, callBack, what);

	}
}
