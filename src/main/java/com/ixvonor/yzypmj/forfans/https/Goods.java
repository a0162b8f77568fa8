/*
 * Builds and sends the shop's product requests: the home page, special lists, category goods, one
 * product's details, hot searches, filtered search, the star list and the type list. Each method
 * fills a string map with only the filters it was given, then makes one helper call. That call
 * carries the URL, the map, the class the response maps to, the caller's callback and its what
 * tag. Only index uses doPostAsyn; the rest use doGetAsyn. The instance holds no request state, so
 * one Goods can serve any number of calls in any order.
 */
package com.ixvonor.yzypmj.forfans.https;

import android.content.Context;

import cn.zero.android.common.util.StringUtils;

import com.peldevan.android.frame.http.HttpHelper;
import com.peldevan.android.frame.http.HttpHelper.HttpHelperCallBack;
import com.peldevan.android.frame.utils.LogUtils;
import com.ixvonor.yzypmj.forfans.Config;
import com.ixvonor.yzypmj.forfans.domian.GoodAllnfo;
import com.ixvonor.yzypmj.forfans.domian.GoodIndexInfo;
import com.ixvonor.yzypmj.forfans.domian.GoodSpecial;
import com.ixvonor.yzypmj.forfans.domian.GoodType;
import com.ixvonor.yzypmj.forfans.domian.MingXingNameInfo;
import com.ixvonor.yzypmj.forfans.domian.SearchRemen;
import com.ixvonor.yzypmj.forfans.domian.ShopGoodInfo;
import com.ixvonor.yzypmj.forfans.domian.SortClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品模块
 * 
 */
public class Goods {

	/**
	 * The URL path segment is the runtime class's simple name, so every URL is Config.BASE_URL +
	 * "Goods" + "/action", for example Config.BASE_URL + "Goods/index". Renaming or subclassing
	 * the class changes every endpoint it calls.
	 */
	String module = getClass().getSimpleName();
	HttpHelper helper;

	public Goods(Context context) {
		helper = new HttpHelper(context);
	}

	/**
	 * 空间页
	 * 
	 * @param m_id
	 * @param what
	 * @param callBack
	 */
	public void index(String m_id, int what, HttpHelperCallBack callBack) {
		Map<String, String> params = new HashMap<String, String>();
		// m_id is optional here: when StringUtils.isEmpty reports it empty, the key is left out of
		// the map rather than sent blank.
		if (!StringUtils.isEmpty(m_id)) {
			params.put("m_id", m_id);
		}
		// The only POST in this class; every other Goods call goes through doGetAsyn.
		helper.doPostAsyn(Config.BASE_URL + module + "/index", params,
				GoodIndexInfo.class, callBack, what);
	}

	/**
	 * 专场列表
	 * 
	 * @param m_id
	 * @param what
	 * @param callBack
	 */
	public void specialList(String m_id, String p, int what,
			HttpHelperCallBack callBack) {
		Map<String, String> params = new HashMap<String, String>();
		if (!StringUtils.isEmpty(m_id)) {
			params.put("m_id", m_id);
		}
		// Unlike m_id, the page number p is always put, even if the caller passes it empty or
		// null.
		params.put("p", p);
		helper.doGetAsyn(Config.BASE_URL + module + "/specialList", params,
				GoodSpecial.class, callBack, what);
	}

	/**
	 * 特色分类商
	 * 
	 * @param m_id
	 * @param type_id
	 * @param what
	 * @param callBack
	 */
	public void goodType(String m_id, String type_id, String p, int what,
			HttpHelperCallBack callBack) {
		Map<String, String> params = new HashMap<String, String>();
		if (!StringUtils.isEmpty(m_id)) {
			params.put("m_id", m_id);
		}
		// type_id follows the same optional rule as m_id, so an empty value drops the filter
		// instead of sending an empty one.
		if (!StringUtils.isEmpty(type_id))
			params.put("type_id", type_id);
		params.put("p", p);
		helper.doGetAsyn(Config.BASE_URL + module + "/goodType", params,
				GoodType.class, callBack, what);
	}

	/**
	 * 商品详情
	 * 
	 * @param m_id
	 * @param what
	 * @param callBack
	 */
	public void goodsInfo(String m_id, String goods_id, int what,
			HttpHelperCallBack callBack) {
		Map<String, String> params = new HashMap<String, String>();
		if (!StringUtils.isEmpty(m_id)) {
			params.put("m_id", m_id);
		}
		params.put("goods_id", goods_id);
		helper.doGetAsyn(Config.BASE_URL + module + "/goodsInfo", params,
				GoodAllnfo.class, callBack, what);
	}

	/**
	 * 热门搜索
	 * 
	 * @param what
	 * @param callBack
	 */
	public void onSelect(int what, HttpHelperCallBack callBack) {
		// No filters apply here, so null goes in place of a parameter map; starList and typeList
		// do the same.
		helper.doGetAsyn(Config.BASE_URL + module + "/onSelect", null,
				SearchRemen.class, callBack, what);
	}

	/**
	 * 商品查询
	 * 
	 * @param m_id
	 * @param what
	 * @param callBack
	 */
	public void selectList(String m_id, String order, String type_id,
			String s_id, String type, String mix_price, String
			max_price, String p, String goods_name,
			int what, HttpHelperCallBack callBack) {
		// Only p is always sent. Every other filter is added only when non-empty, so a call with
		// just p and a goods_name sends two keys.
		Map<String, String> params = new HashMap<String, String>();
		params.put("p", p);
		if (!StringUtils.isEmpty(m_id)) {
			params.put("m_id", m_id);
		}
		if (!StringUtils.isEmpty(order)) {
			params.put("order", order);
		}
		if (!StringUtils.isEmpty(type_id))
			params.put("type_id", type_id);
		if (!StringUtils.isEmpty(s_id))
			params.put("s_id", s_id);
		if (!StringUtils.isEmpty(type))
			params.put("type", type);
		if (!StringUtils.isEmpty(mix_price))
			params.put("mix_price", mix_price);
		if (!StringUtils.isEmpty(max_price))
			params.put("max_price", max_price);
		if (!StringUtils.isEmpty(goods_name)) {
			try {
				// The map holds the already-encoded form: "a b" becomes "a+b", and non-ASCII text
				// becomes %XX bytes of its UTF-8 encoding.
				String goodsName = URLEncoder.encode(goods_name, "utf-8");
				params.put("goods_name", goodsName);
				LogUtils.i("请求的值是" + goodsName);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		helper.doGetAsyn(Config.BASE_URL + module + "/selectList", params,
				ShopGoodInfo.class, callBack, what);
	}

	/**
	 * 明星名单
	 * 
	 * @param what
	 * @param callBack
	 */
	public void starList(int what, HttpHelperCallBack callBack) {
		helper.doGetAsyn(Config.BASE_URL + module + "/starList", null,
				MingXingNameInfo.class, callBack, what);
	}

	/**
	 * 商品分类列表
	 * 
	 * @param what
	 * @param callBack
	 */
	public void typeList(int what, HttpHelperCallBack callBack) {
		helper.doGetAsyn(Config.BASE_URL + module + "/typeList", null,
				SortClass.class, callBack, what);
	}

}
