/*
 * Wraps the Cart endpoints. Each method builds a fresh HashMap from its arguments and sends it to
 * Config.BASE_URL + module + "/name". cartList is the only GET and parses into CartInfo. The add,
 * edit and delete calls are POSTs with ResultMessage replies. m_id is sent on every request here.
 */
package com.ixvonor.yzypmj.forfans.https;

import android.content.Context;

import com.peldevan.android.frame.http.HttpHelper;
import com.peldevan.android.frame.http.HttpHelper.HttpHelperCallBack;
import com.ixvonor.yzypmj.forfans.Config;
import com.ixvonor.yzypmj.forfans.domian.CartInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;

import java.util.HashMap;
import java.util.Map;

public class Cart {

	HttpHelper helper;
	String module = this.getClass().getSimpleName();

	public Cart(Context context) {
		helper = new HttpHelper(context);
	}

	/**
	 * 加入购物车
	 */
	public void addCart(String m_id, String goods_id, String number,
			String product_id, int what, HttpHelperCallBack callBack) {
		// The caller supplies number as a string, and this method does not check or convert it.
		Map<String, String> param = new HashMap<String, String>();
		param.put("m_id", m_id);
		param.put("goods_id", goods_id);
		param.put("number", number);
		param.put("product_id", product_id);
		helper.doPostAsyn(Config.BASE_URL + module + "/addCart", param,
				ResultMessage.class, callBack, what);
	}

	/**
	 * 购物车商品列表
	 */
	public void cartList(String m_id,String p, int what, HttpHelperCallBack callBack) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("m_id", m_id);
		// p is forwarded unchanged, so paging is entirely the caller's choice.
		param.put("p", p);
		helper.doGetAsyn(Config.BASE_URL + module + "/cartList", param,
				CartInfo.class, callBack, what);
	}

	/**
	 * 更改商品数量
	 * 
	 * @param m_id
	 * @param cart_json
	 * @param what
	 * @param callBack
	 */
	public void editCart(String m_id, String cart_json, int what,
			HttpHelperCallBack callBack) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("m_id", m_id);
		// cart_json is passed through as one opaque string value. This class neither builds nor
		// validates it, so the caller must serialize the cart changes beforehand.
		param.put("cart_json", cart_json);
		helper.doPostAsyn(Config.BASE_URL + module + "/editCart", param,
				ResultMessage.class, callBack, what);
	}

	/**
	 * 删除购物车商品
	 */
	public void deleteCart(String m_id, String cart_id, int what,
			HttpHelperCallBack callBack) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("m_id", m_id);
		// Sends a single cart_id alongside m_id.
		param.put("cart_id", cart_id);
		helper.doPostAsyn(Config.BASE_URL + module + "/deleteCart", param,
				ResultMessage.class, callBack, what);
	}

}
