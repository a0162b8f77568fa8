/*
 * Collects payment for either a goods order or an activity sign-up order, letting the user pick
 * WeChat Pay or Alipay, with Alipay preselected. initData reads the order from the launching
 * Intent and fixes payPrice, and the confirm button starts the chosen SDK. The result comes back
 * through the AliPay callbacks or an ACTION_WX_PAY broadcast. Either path reports it to the server
 * with a request code: 1 or 2 for goods orders, 3 or 4 for activity orders. onHttpSuccessResponse
 * then switches on that code.
 */
package com.ixvonor.yzypmj.forfans.cart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevan.android.frame.utils.AppManager;
import com.peldevan.android.frame.utils.LogUtils;
import com.peldevan.frame.alipay.AliPay;
import com.toocms.frame.wxpay.WeChatPay;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.Config;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.action.ActionBaoMingActivity;
import com.ixvonor.yzypmj.forfans.action.ActionDetailsActivity;
import com.ixvonor.yzypmj.forfans.action.ActionOrderConfirmActivity;
import com.ixvonor.yzypmj.forfans.domian.ActionOrderInfo;
import com.ixvonor.yzypmj.forfans.domian.PayResultInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Activity;
import com.ixvonor.yzypmj.forfans.https.Order;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

public class ThreedPayActivity extends BaseActivity implements AliPay.AliPayCallBack {
	/**
	 * Defaults to 0 when the extra is absent; every branch below only tests whether it equals 2.
	 */
	private int order_type;// 2为活动订单，其它为商品订单
	private Order order;
	private Activity activity;
	private String order_id;
	/**
	 * Whole-number amount, shown in both price labels and sent as text to either payment SDK.
	 */
	private int payPrice;
	/**
	 * onCreate overwrites this with 2, so Alipay starts selected; btnClick changes it and the
	 * confirm handler dispatches on it.
	 */
	private int pay_type = 1;// 1微信，2支付宝
	private ImageView imgv_weixin, imgv_zhifubao;
	/**
	 * Set only when order_type is 2; activity-order paths dereference it for every field sent with
	 * joinActivity.
	 */
	private ActionOrderInfo info;// 活动订单用

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 默认选中支付宝
		pay_type = 2;
		// The image views are assigned in initViews and must already be bound here, or
		// setVisibility throws.
		imgv_weixin.setVisibility(View.INVISIBLE);
		imgv_zhifubao.setVisibility(View.VISIBLE);

		myReceiver = new WxPayReceiver();
		IntentFilter filter = new IntentFilter("ACTION_WX_PAY");
		// Only senders holding Config.BROADCAST_PERMISSION can deliver a WeChat result here;
		// paired with the unregister in onDestroy.
		registerReceiver(myReceiver, filter, Config.BROADCAST_PERMISSION, null);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.three_pay_layout;
	}

	@Override
	protected void initViews() {
		imgv_weixin = getView(R.id.pay_imgv_weixin);
		imgv_zhifubao = getView(R.id.pay_imgv_zfb);
		tvPriceOne = getView(R.id.tv_price_one);
		tvPriceTwo = getView(R.id.tv_price_two);
	}

	@Override
	protected void initData() {
		order = new Order(this);
		activity = new Activity(this);
		// The launching Intent must carry extras, since getExtras() is dereferenced directly.
		order_type = getIntent().getExtras().getInt("order_type", 0);

		if (order_type != 2) {
			payPrice = getIntent().getExtras().getInt("payPrice");
			order_id = getIntent().getExtras().getString("order_id");
			tvPriceOne.setText("\u00a5" + payPrice);
			tvPriceTwo.setText("\u00a5" + payPrice);
		} else {
			info = (ActionOrderInfo) getIntent().getExtras().getSerializable("info");
			// Both strings must parse as integers or Integer.valueOf throws; for example number
			// "2" and price "50" give payPrice 100, shown as ¥100.
			payPrice = Integer.valueOf(info.getNumber()) * Integer.valueOf(info.getPrice());
			tvPriceOne.setText("\u00a5" + payPrice);
			tvPriceTwo.setText("\u00a5" + payPrice);
		}
	}

	@Override
	protected void requestData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 微信支付未回调时，返回页面关闭加载框
		if (pay_type == 1&&isNoWchathuidiao) {
			dismissLoadingDialog();
		
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myReceiver);
	}

	@Override
	protected void initListener() {

	}

	@Override
	public void btnClick(View view) {
		super.btnClick(view);
		switch (view.getId()) {
		case R.id.iv_return:
			finish();
			break;
		case R.id.relative_weixin:// 微信
			pay_type = 1;
			imgv_weixin.setVisibility(View.VISIBLE);
			imgv_zhifubao.setVisibility(View.INVISIBLE);
			break;
		case R.id.relative_zifubao:// 支付宝
			pay_type = 2;
			imgv_weixin.setVisibility(View.INVISIBLE);
			imgv_zhifubao.setVisibility(View.VISIBLE);
			break;
		case R.id.confirm_pay:// 确认支付
			LogUtils.i("付款价格是" + payPrice);
			switch (pay_type) {

			case 1:// 点击了微信支付
				showLoadingDialog();
				WeChatPay chatPay = new WeChatPay(this, Config.APP_ID, Config.MCH_ID, Config.API_KEY);
				if (order_type != 2) {
					// The result is not reported to this object; it arrives later as the
					// ACTION_WX_PAY broadcast.
					chatPay.pay("ForFans", payPrice + "", null);
				} else {

					chatPay.pay("ForFans", payPrice + "", null);
				}

				break;
			case 2:// 点击了支付宝支付
				showLoadingDialog();
				if (order_type != 2) {
					// This activity is the AliPayCallBack, so onComplete or onFailure reports the
					// outcome.
					AliPay aliPay = new AliPay("ForFans商品", "商品付款", payPrice + "", null, this);
					aliPay.pay();
				} else {
					AliPay aliPay = new AliPay("ForFans活动", "商品付款", payPrice + "", null, this);
					aliPay.pay();
				}

				break;
			}
			break;

		}

	}

	@Override
	public void onComplete() {
		// Goods orders report status "1" with request code 1; activity orders resubmit the sign-up
		// with pay_status "1" under code 3.
		if (order_type != 2)
			order.payStatus(order_id, UserInfoManger.getM_id(), "1", pay_type + "", 1, this);
		else {
			// Clearing first keeps parameters from an earlier request on this shared object out of
			// the new call.
			activity.clearParameters();
			activity.addParameter("act_id", info.getAct_id()).addParameter("m_id", UserInfoManger.getM_id())
					.addParameter("pay_status", "1").addParameter("price", info.getPrice()).addParameter("number", info.getNumber()).addParameter("all_price", info.getAll_price()).addParameter("cost_name", info.getCost_name()).addParameter("info", info.getInfo());
			showLoadingDialog();
			activity.joinActivity(this, 3);
		}
	}

	@Override
	public void onFailure() {
		// Mirrors onComplete with status "2" and code 2 for goods orders, or pay_status "0" and
		// code 4 for activity orders.
		if (order_type != 2)
			order.payStatus(order_id, UserInfoManger.getM_id(), "2", pay_type + "", 2, this);
		else {
			activity.clearParameters();
			activity.addParameter("act_id", info.getAct_id()).addParameter("m_id", UserInfoManger.getM_id()).addParameter("pay_status", "0").addParameter("price", info.getPrice()).addParameter("number", info.getNumber()).addParameter("all_price", info.getAll_price()).addParameter("cost_name", info.getCost_name()).addParameter("info", info.getInfo());
			showLoadingDialog();
			activity.joinActivity(this, 4);
		}
	}

	@Override
	public void onProcessing() {

	}

	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		// The request code passed to payStatus or joinActivity picks the branch: 1 and 3 are
		// success paths, 2 and 4 failure paths.
		if (what == 1) {
			PayResultInfo payResult = (PayResultInfo) info;
			Bundle bundle = new Bundle();
			bundle.putString("order_id", order_id);
			bundle.putSerializable("payResult", payResult);
			bundle.putInt("payPrice", payPrice);
			startActivity(OrderPaySuccessActivity.class, bundle);
			finish();
		} else if (what == 2) {
			showDialog("支付失败");
		} else if (what == 3) {
			ResultMessage message = (ResultMessage) info;
			showToast(message.getMessage());
			// Closes the earlier sign-up screens so that finishing does not return the user to
			// them.
			AppManager.getInstance().killActivity(ActionOrderConfirmActivity.class);
			AppManager.getInstance().killActivity(ActionBaoMingActivity.class);
			AppManager.getInstance().killActivity(ActionDetailsActivity.class);
			finish();
		} else if (what == 4) {
			showDialog("支付失败");
		}
		super.onHttpSuccessResponse(info, what);
	}

	@Override
	public void onHttpFailResponse(Object info, int what) {
		// Every failure payload must be a ResultMessage, or this cast throws.
		ResultMessage message = (ResultMessage) info;
		showToast(message.getMessage());
		super.onHttpFailResponse(info, what);
	}
	/**
	 * Created in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private WxPayReceiver myReceiver;
	private class WxPayReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("ACTION_WX_PAY")) {
				// The log defaults to 1 and the check below to -5; either way a missing extra
				// counts as failure, because only 0 is success.
				LogUtils.i("微信支付回调" + intent.getIntExtra("errorCode", 1)); // =0表示成功，其它表示失败
				isNoWchathuidiao=false;
				 // Repeats the onComplete and onFailure paths, passing the outer activity as
				 // listener because this here is the receiver.
				 if (intent.getIntExtra("errorCode",-5)==0) {
					/** 支付成功 */
					 if (order_type != 2)
							order.payStatus(order_id, UserInfoManger.getM_id(), "1", pay_type + "", 1, ThreedPayActivity.this);
						else {
							activity.clearParameters();
							activity.addParameter("act_id", info.getAct_id()).addParameter("m_id", UserInfoManger.getM_id())
									.addParameter("pay_status", "1").addParameter("price", info.getPrice()).addParameter("number", info.getNumber()).addParameter("all_price", info.getAll_price()).addParameter("cost_name", info.getCost_name()).addParameter("info", info.getInfo());
							showLoadingDialog();
							activity.joinActivity(ThreedPayActivity.this, 3);
						}
				} else {
					/** 支付失败 */
					 if (order_type != 2)
							order.payStatus(order_id, UserInfoManger.getM_id(), "2", pay_type + "", 2, ThreedPayActivity.this);
						else {
							activity.clearParameters();
							activity.addParameter("act_id", info.getAct_id()).addParameter("m_id", UserInfoManger.getM_id())
									.addParameter("pay_status", "0").addParameter("price", info.getPrice()).addParameter("number", info.getNumber()).addParameter("all_price", info.getAll_price()).addParameter("cost_name", info.getCost_name()).addParameter("info", info.getInfo());
							showLoadingDialog();
							activity.joinActivity(ThreedPayActivity.this, 4);
						}
				}
			}
		}
	}
	
	private TextView tvPriceOne,tvPriceTwo;
	/**
	 * True until the first WeChat result broadcast; onResume reads it.
	 */
	private boolean isNoWchathuidiao=true;
}
