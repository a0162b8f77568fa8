/*
 * Sends the order requests: the address-change page, placing an order, reporting payment status,
 * order details, the paged order list, cancelling, confirming receipt, deleting, and a courier
 * lookup. The first eight build a string map from their arguments and call BASE_URL + "Order/...".
 * The courier lookup instead uses Config.KUAIDI100_URL, with parameters from the inherited
 * HttpParameterHelper. Every field is put unconditionally, with no emptiness checks. Each reply
 * reaches the caller through the callback, tagged with what.
 */
package com.ixvonor.yzypmj.forfans.https;

import android.content.Context;

import com.peldevan.android.frame.http.HttpHelper;
import com.peldevan.android.frame.http.HttpHelper.HttpHelperCallBack;
import com.peldevan.android.frame.http.HttpParameterHelper;
import com.ixvonor.yzypmj.forfans.Config;
import com.ixvonor.yzypmj.forfans.domian.DownOrder;
import com.ixvonor.yzypmj.forfans.domian.KuaiDiInfo;
import com.ixvonor.yzypmj.forfans.domian.OrderInfo;
import com.ixvonor.yzypmj.forfans.domian.PayResultInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;

import java.util.HashMap;
import java.util.Map;

public class Order extends HttpParameterHelper {

	/**
	 * Set from the runtime class name, so endpoints read Config.BASE_URL + "Order/...". kuaidi100
	 * is the one method that does not use it.
	 */
	String module = getClass().getSimpleName();
	HttpHelper helper;

	public Order(Context context) {
		helper = new HttpHelper(context);
	}

	/**
	 * 修改地址
	 * 
	 * @param m_id
	 * @param callBack
	 */
	public void modifyAddress(String m_id, int what, HttpHelperCallBack callBack) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("m_id", m_id);
		// Although named for an address change, the response is parsed into DownOrder.
		helper.doPostAsyn(Config.BASE_URL + module + "/modifyAddress", map,
				DownOrder.class, callBack, what);
	}

	/**
	 * 添加订单
	 * 
	 */
	public void addOrder(String m_id, String delivery_price,
			String goods_json, String pay_type, String remark,
			String address_id, String use_score, String exchange_money,
			int what, HttpHelperCallBack callBack) {

		// Every order field is sent even if null or empty; goods_json is passed through as a
		// prebuilt string, and nothing here builds or checks it.
		Map<String, String> map = new HashMap<String, String>();
		map.put("m_id", m_id);
		map.put("delivery_price", delivery_price);
		map.put("goods_json", goods_json);
		map.put("pay_type", pay_type);
		map.put("remark", remark);
		map.put("address_id", address_id);
		map.put("use_score", use_score);
		map.put("exchange_money", exchange_money);

		helper.doPostAsyn(Config.BASE_URL + module + "/addOrder", map,
				ResultMessage.class, callBack, what);
	}

	/**
	 * 支付状态
	 * 
	 * @param m_id
	 * @param callBack
	 * @param pay_status
	 * @param order_id
	 */
	public void payStatus(String order_id, String m_id, String pay_status,
			String pay_type, int what, HttpHelperCallBack callBack) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("order_id", order_id);
		map.put("m_id", m_id);
		map.put("pay_status", pay_status);
		map.put("pay_type", pay_type);
		// The reply maps to PayResultInfo, not the generic ResultMessage used by the cancel,
		// accept and delete calls.
		helper.doPostAsyn(Config.BASE_URL + module + "/payStatus", map,
				PayResultInfo.class, callBack, what);
	}

	/**
	 * 订单详情
	 * 
	 * @param order_id
	 * @param what
	 * @param callBack
	 */
	public void orderInfo(String order_id, String m_id, int what, HttpHelperCallBack callBack) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("order_id", order_id);
		map.put("m_id", m_id);
		helper.doPostAsyn(Config.BASE_URL + module + "/orderInfo", map,
				OrderInfo.class, callBack, what);
	}

	/**
	 * 我的订单列表
	 * 
	 * @param m_id
	 * @param p
	 * @param order_status
	 * @param callBack
	 */
	public void myOrder(String m_id, String p, String order_status, int what,
			HttpHelperCallBack callBack) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("m_id", m_id);
		map.put("p", p);
		map.put("order_status", order_status);
		// The paged list is the only BASE_URL call here sent with GET. It maps to OrderInfo, the
		// same class as the single-order details.
		helper.doGetAsyn(Config.BASE_URL + module + "/myOrder", map, OrderInfo.class,
				callBack, what);
	}

	/**
	 * 取消订单
	 * 
	 * @param order_id
	 * @param what
	 * @param callBack
	 */
	public void cancelOrder(String order_id, String m_id, int what, HttpHelperCallBack callBack) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("order_id", order_id);
		map.put("m_id", m_id);
		helper.doPostAsyn(Config.BASE_URL + module + "/cancelOrder", map,
				ResultMessage.class, callBack, what);
	}
	
	/**
	 * 确认收货
	 * @param order_id
	 * @param m_id
	 * @param what
	 * @param callBack
	 */
	public void acceptOrder(String order_id, String m_id, int what, HttpHelperCallBack callBack){
		Map<String, String> map = new HashMap<String, String>();
		map.put("order_id", order_id);
		map.put("m_id", m_id);
		
		// The same order_id and m_id pair as cancelOrder and deleteOrder; only the endpoint
		// differs.
		helper.doPostAsyn(Config.BASE_URL + module + "/acceptOrder", map,
				ResultMessage.class, callBack, what);
	}
	
	/**
	 * 删除订单
	 * @param order_id
	 * @param m_id
	 * @param what
	 * @param callBack
	 */
	public void deleteOrder(String order_id, String m_id, int what, HttpHelperCallBack callBack){
		Map<String, String> map = new HashMap<String, String>();
		map.put("order_id", order_id);
		map.put("m_id", m_id);
		
		helper.doPostAsyn(Config.BASE_URL + module + "/deleteOrder", map,
				ResultMessage.class, callBack, what);
	}

	/**
	 * 快递100
	 * 
	 * @param what
	 * @param callBack
	 */
	public void kuaidi100(HttpHelperCallBack callBack, int what) {
		// No map is built from arguments here: the parameters come from the inherited
		// getMapByStringParameters, and the URL is Config.KUAIDI100_URL rather than a BASE_URL
		// path. Note that callBack comes before what in this signature, the reverse of the other
		// methods.
		helper.doGetAsyn(Config.KUAIDI100_URL, this.getMapByStringParameters(),
				KuaiDiInfo.class, callBack, what);

	}
}
