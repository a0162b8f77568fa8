/*
 * Builds the order confirmation screen from the cart goods passed in, and asks the server (request
 * 1) for delivery fees, points and a default address. getAllPrice recomputes the totals after
 * every change of address, pay type or points box. Online payment sends request 2 and opens
 * ThreedPayActivity. Cash on delivery sends request 3, then a pay-status request 5, and opens
 * OrderPaySuccessActivity. The address picker and the remark screen report back through
 * onActivityResult under request codes 100 and 200.
 */
package com.ixvonor.yzypmj.forfans.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zero.android.common.util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldevan.android.frame.utils.FormatTool;
import com.peldevan.android.frame.utils.LogUtils;
import com.peldevan.android.frame.view.listview.ListViewForScrollView;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.ConfirmOrderAdapter;
import com.ixvonor.yzypmj.forfans.domian.CartInfo;
import com.ixvonor.yzypmj.forfans.domian.DownOrder;
import com.ixvonor.yzypmj.forfans.domian.DownOrderNoAddress;
import com.ixvonor.yzypmj.forfans.domian.PayResultInfo;
import com.ixvonor.yzypmj.forfans.domian.UserAddressInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Order;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;
import com.ixvonor.yzypmj.forfans.my.MyAddressActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单
 */
public class ConfirmOrderActivity extends BaseActivity {

	/**
	 * Holds the delivery fees and points from request type 1. The pay-type listener, the address
	 * result and order submission all read it. If that request failed it is null: the pay-type
	 * listener then leaves the fee alone, and the address result makes it with the fees of the
	 * picked address.
	 */
	private DownOrder downOrder;
	private TextView tvName;
	private TextView tvPhone;
	private TextView tvAddress;
	private TextView tvYunfei;
	private TextView tvAllPrice;
	private TextView tvRemark;
	private CheckBox cbox_jifen;
	private TextView tvPayPrice;

	private ListViewForScrollView listview;
	private TextView tvNum;
	/**
	 * Cart goods decoded from the "goodsList" extra; getAllPrice sums them and getCartJson sends
	 * their cart ids.
	 */
	private ArrayList<CartInfo> goodlist;
	private ConfirmOrderAdapter orderAdapter;
	/**
	 * Seeded from the "allPrice" extra, but getAllPrice overwrites it with the sum over goodlist
	 * as soon as fees arrive.
	 */
	private int allPrice;
	private int allNum;
	private RelativeLayout relatlyNoaddress;// 未添加地址
	private RelativeLayout relatlyHaveaddress;// 已添加地址
	/**
	 * Delivery fee in whole yuan, parsed with Integer.valueOf, so the server's fee strings must be
	 * integers or a NumberFormatException is thrown.
	 */
	private int yunfei;
	private String remark = "";
	private RadioGroup rg_pay;
	/**
	 * Points to spend and the yuan they cover (next fields), both set by getAllPrice; sent with
	 * the order only for online payment with the points box checked.
	 */
	private int userScore = 0;
	/**
	 * The user's points balance, taken from request 1.
	 */
	private int score;
	private int excheange_money = 0;

	private int pay_type = 0;// 0、 在线支付 3、 货到付款

	private String address_id;

	private Order order;
	/**
	 * Payable total set by getAllPrice and handed on as "payPrice" to the next screen.
	 */
	private int payPrice;
	/**
	 * Set true by getAllPrice when any goods has is_cash "0", and never set back; _nohdfkGood then
	 * holds the name of the last such goods in the list.
	 */
	private boolean haveNohdfk = false;
	/**
	 * Kept from request 3 so the request 5 handler can pass it on.
	 */
	private String order_id;
	private String _nohdfkGood = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.cart_confirm_order_layout;
	}

	@Override
	protected void initViews() {
		tvName = getView(R.id.order_tv_address_name);
		tvPhone = getView(R.id.order_tv_address_phone);
		tvAddress = getView(R.id.order_tv_address_info);
		tvYunfei = getView(R.id.order_tv_yunfei);
		tvAllPrice = getView(R.id.order_tv_all_price);
		tvRemark = getView(R.id.order_tv_remark);
		cbox_jifen = getView(R.id.order_cbox_jifen);
		tvPayPrice = getView(R.id.order_tv_pay_price);
		rg_pay = getView(R.id.radio_pay_rg);
		tvNum = getView(R.id.order_tv_number);
		listview = getView(R.id.order_listview);
		relatlyNoaddress = getView(R.id.order_nochoose_address);
		relatlyHaveaddress = getView(R.id.order_choose_address);
	}

	@Override
	protected void initData() {
		order = new Order(this);
		Gson gson = new Gson();
		// Needs the starting intent to carry extras with a "goodsList" JSON array of CartInfo.
		goodlist = gson.fromJson(
				getIntent().getExtras().getString("goodsList"),
				new TypeToken<List<CartInfo>>() {
				}.getType());
		allPrice = getIntent().getExtras().getInt("allPrice");

		orderAdapter = new ConfirmOrderAdapter(this, goodlist,
				R.layout.confrim_order_listitem, this);
		listview.setAdapter(orderAdapter);

	}

	@Override
	protected boolean setIsInitRequestData() {
		return true;
	}

	@Override
	protected void requestData() {
		showLoadingContent();
		// Request type 1; the answer arrives in onHttpSuccessResponse,
		// onHttpSuccessHaveExceptionResponse or onHttpFailResponse.
		order.modifyAddress(UserInfoManger.getM_id(), 1, this);
	}

	@Override
	protected void initListener() {
		rg_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Switching pay type swaps the shown fee between delivery_fee (online) and
				// delivery_price_cash (cash on delivery) and recomputes the totals; before any
				// fees are known, only pay_type changes.
				switch (checkedId) {
				case R.id.radiobtn_pay_online:
					pay_type = 0;
					if (downOrder == null) {
						break;
					}
					tvYunfei.setText(downOrder.getDelivery_fee() + "元");
					yunfei = Integer.valueOf(downOrder.getDelivery_fee());
					getAllPrice();
					break;
				case R.id.radiobtn_pay_huodao:
					pay_type = 3;
					if (downOrder == null) {
						break;
					}
					tvYunfei.setText(downOrder.getDelivery_price_cash() + "元");
					yunfei = Integer.valueOf(downOrder.getDelivery_price_cash());
					getAllPrice();
					break;
				}
			}
		});

		cbox_jifen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				getAllPrice();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 100 is the address picker and 200 the remark screen, both started from btnClick.
		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {

				tvName.setText(data.getStringExtra("name"));
				tvPhone.setText(data.getStringExtra("phone"));
				tvAddress.setText(data.getStringExtra("address"));
				address_id = data.getStringExtra("address_id");

				if (downOrder == null) {
					downOrder = new DownOrder();
				}
				// The picked address brings its own fees, which replace those from request 1 and
				// are then applied for the current pay type.
				downOrder.setDelivery_fee(data.getStringExtra("delivery_fee"));
				downOrder.setDelivery_price_cash(data
						.getStringExtra("delivery_price_cash"));

				if (pay_type == 0) {
					tvYunfei.setText(downOrder.getDelivery_fee() + "元");
					yunfei = Integer.valueOf(downOrder.getDelivery_fee());
					getAllPrice();
				} else {

					tvYunfei.setText(downOrder.getDelivery_price_cash() + "元");
					yunfei = Integer.valueOf(downOrder.getDelivery_price_cash());
					getAllPrice();

				}

				relatlyHaveaddress.setVisibility(View.VISIBLE);
				relatlyNoaddress.setVisibility(View.GONE);
			}
		} else if (requestCode == 200) {
			if (resultCode == RESULT_OK) {
				remark = data.getStringExtra("remark");
				tvRemark.setText(remark);
			}
		}

	}

	@Override
	public void btnClick(View v) {
		super.btnClick(v);
		switch (v.getId()) {
		case R.id.iv_return:
			finish();
			break;

		case R.id.confirm_order:

			// address_id comes either from request 1's default address or from the picker; without
			// it no order is sent.
			if (StringUtils.isEmpty(address_id)) {
				showToast("请先选择地址");
				return;
			}

			if (pay_type == 0) {

				showLoadingDialog();

				if (cbox_jifen.isChecked()) {
					// Request type 2; with the box checked, the points and yuan worked out by
					// getAllPrice go along, otherwise zeros.
					order.addOrder(UserInfoManger.getM_id(),
							downOrder.getDelivery_fee(), getCartJson(), pay_type
									+ "", remark, address_id, userScore + "",
							excheange_money + "", 2, this);
				} else {
					order.addOrder(UserInfoManger.getM_id(),
							downOrder.getDelivery_fee(), getCartJson(), pay_type
									+ "", remark, address_id, "0", "0", 2, this);
				}

			} else {
				// 仅所有商品都支持货到付款的订单才允许
				if (haveNohdfk) {
					// Blocks the whole order and sends nothing.
					showDialog(_nohdfkGood + "不支持货到付款，请您分别下单");
				} else {
					showLoadingDialog();
					// Request type 3 uses the cash delivery fee and never sends points.
					order.addOrder(UserInfoManger.getM_id(),
							downOrder.getDelivery_price_cash(), getCartJson(),
							pay_type + "", remark, address_id, "0", "0", 3,
							this);
				}
			}
			break;
		case R.id.order_nochoose_address:
			startActivityForResult(MyAddressActivity.class, null, 100);
			break;
		case R.id.order_choose_address:
			startActivityForResult(MyAddressActivity.class, null, 100);
			break;
		case R.id.cart_btn_remark:
			startActivityForResult(OrderRemarkAty.class, null, 200);
			break;
		}
	}

	/**
	 * Builds the cart id array by hand: ids 5 and 9 give [{"cart_id":"5"},{"cart_id":"9"}], and an
	 * empty list gives []; every item after the first gets a leading comma.
	 */
	public String getCartJson() {
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		for (int i = 0; i < goodlist.size(); i++) {
			if (i == 0) {
				sb.append("{\"cart_id\":\"");
				sb.append(goodlist.get(i).getCart_id() + "\"");
				sb.append("}");
			} else {
				sb.append(",{\"cart_id\":\"");
				sb.append(goodlist.get(i).getCart_id() + "\"");
				sb.append("}");
			}
		}
		sb.append("]");
		return sb.toString();
	}

	@Override
	public void onHttpSuccessHaveExceptionResponse(String response,
			int requestType) {
		// A request 1 answer that lands here is parsed as DownOrderNoAddress, which carries fees
		// and points but no address; copying them into a fresh DownOrder lets the rest of the
		// screen read one field, and the no-address panel is shown.
		if (requestType == 1) {
			Gson gson = new Gson();
			DownOrderNoAddress downOrderNoAddress = gson.fromJson(response,
					DownOrderNoAddress.class);

			downOrder = new DownOrder();
			downOrder.setDelivery_fee(downOrderNoAddress.getDelivery_fee());
			downOrder.setDelivery_price_cash(downOrderNoAddress
					.getDelivery_price_cash());
			downOrder.setScore(downOrderNoAddress.getScore());

			relatlyHaveaddress.setVisibility(View.GONE);
			relatlyNoaddress.setVisibility(View.VISIBLE);
			tvYunfei.setText(downOrder.getDelivery_fee() + "元");
			yunfei = Integer.valueOf(downOrder.getDelivery_fee());
			score = Integer.valueOf(downOrder.getScore());
			getAllPrice();

		}
		super.onHttpSuccessHaveExceptionResponse(response, requestType);
	}

	@Override
	public void onHttpSuccessResponse(Object bean, int requestType) {
		if (requestType == 1) {

			// A normal request 1 answer; when it has an address, that address fills the panel and
			// address_id, so the user can order without the picker.
			downOrder = (DownOrder) bean;

			UserAddressInfo addressInfo = downOrder.getAddress();
			if (addressInfo != null) {
				tvName.setText(addressInfo.getConsignee());
				tvPhone.setText(addressInfo.getMobile());
				tvAddress.setText(addressInfo.getProvince()
						+ addressInfo.getCity() + addressInfo.getCounty()
						+ addressInfo.getAddress());
				address_id = addressInfo.getAddress_id();
				relatlyHaveaddress.setVisibility(View.VISIBLE);
				relatlyNoaddress.setVisibility(View.GONE);
			} else {
				relatlyHaveaddress.setVisibility(View.GONE);
				relatlyNoaddress.setVisibility(View.VISIBLE);
			}

			// Shows the online fee whatever pay_type is at this moment.
			tvYunfei.setText(downOrder.getDelivery_fee() + "元");
			yunfei = Integer.valueOf(downOrder.getDelivery_fee());

			score = Integer.valueOf(downOrder.getScore());

			getAllPrice();
		} else if (requestType == 2) {
			// Online order created: its id (held in a local, so the field is untouched) and
			// payPrice go to ThreedPayActivity, and this screen closes.
			ResultMessage messageInfo = (ResultMessage) bean;
			String order_id = messageInfo.getOrder_id();

			Bundle bundle = new Bundle();
			bundle.putString("order_id", order_id);
			bundle.putInt("payPrice", payPrice);
			startActivity(ThreedPayActivity.class, bundle);
			finish();

		} else if (requestType == 3) {
			// Cash order created: the id is kept in the field, and a pay-status request 5 follows,
			// passing "1" and pay_type.
			ResultMessage messageInfo = (ResultMessage) bean;
			order_id = messageInfo.getOrder_id();

			order.payStatus(order_id, UserInfoManger.getM_id(), "1", pay_type
					+ "", 5, this);
			// Returns before the super call, so the base success handling is skipped until request
			// 5 answers.
			return;

		} else if (requestType == 5) {
			// Travels as a Serializable extra that OrderPaySuccessActivity reads.
			PayResultInfo payResultInfo = (PayResultInfo) bean;

			Bundle bundle = new Bundle();
			bundle.putString("order_id", order_id);
			bundle.putSerializable("payResult", payResultInfo);
			bundle.putInt("payPrice", payPrice);
			startActivity(OrderPaySuccessActivity.class, bundle);
			finish();
		}
		super.onHttpSuccessResponse(bean, requestType);
	}

	@Override
	public void onHttpFailResponse(Object bean, int requestType) {
		if (requestType == 1) {
			relatlyHaveaddress.setVisibility(View.GONE);
			relatlyNoaddress.setVisibility(View.VISIBLE);
		}
		// Every failure, of any request type, is cast to ResultMessage for its message.
		ResultMessage messageInfo = (ResultMessage) bean;
		showToast(messageInfo.getMessage());
		super.onHttpFailResponse(bean, requestType);
	}

	/**
	 * Recomputes goods count, goods total, points offer and payable total from goodlist, yunfei,
	 * score and the checkbox; every path that changes one of these calls it.
	 */
	public void getAllPrice() {
		allPrice = 0;
		allNum = 0;
		for (int i = 0; i < goodlist.size(); i++) {
			allPrice += goodlist.get(i).getAllPrice();

			if (goodlist.get(i).getIs_cash().equals("0")) {
				haveNohdfk = true;
				_nohdfkGood = goodlist.get(i).getGoods_name();
			}

			// goods_number is parsed with Integer.valueOf, so it must be an integer string.
			allNum += Integer.valueOf(goodlist.get(i).getGoods_number());
		}

		tvNum.setText("共" + allNum + "件商品");

		LogUtils.i("1" + allPrice);
		tvAllPrice.setText("合计:¥" + FormatTool.getFormatMoney(allPrice + ""));

		// 如果订单小于70，可以使用300积分抵扣3块钱
		if (allPrice < 70) {
			if (score >= 300) {
				userScore = 300;
				excheange_money = 3;
			} else {
				userScore = (score / 100) * 100;
				excheange_money = userScore / 100;
			}
		}

		else if (70 <= allPrice && allPrice < 100) {

			if (score >= 400) {
				userScore = 400;
				excheange_money = 4;
			} else {
				userScore = (score / 100) * 100;
				excheange_money = userScore / 100;
			}
		}

		else if (100 <= allPrice && allPrice < 300) {

			if (score >= 500) {
				userScore = 500;
				excheange_money = 5;
			} else {
				userScore = (score / 100) * 100;
				excheange_money = userScore / 100;
			}
		}

		else if (300 <= allPrice && allPrice < 500) {
			if (score >= 600) {
				userScore = 600;
				excheange_money = 6;
			} else {
				userScore = (score / 100) * 100;
				excheange_money = userScore / 100;
			}
		} else if (allPrice >= 500) {

			if (score >= 800) {
				userScore = 800;
				excheange_money = 8;
			} else {
				userScore = (score / 100) * 100;
				excheange_money = userScore / 100;
			}
		}

		// With no points to offer the box is hidden, but its checked state is left as it was.
		if (userScore == 0) {
			cbox_jifen.setVisibility(View.GONE);
		} else {
			cbox_jifen.setVisibility(View.VISIBLE);
			cbox_jifen.setText("您可以使用" + userScore + "积分抵扣" + excheange_money + "元");
		}

		// Points are deducted only for online payment, the only order that sends them.
		if (cbox_jifen.isChecked() && pay_type == 0) {
			// E.g. goods 85, fee 10 and 3 yuan off give 92.
			payPrice = allPrice + yunfei - excheange_money;
		} else {
			payPrice = allPrice + yunfei;
		}
		tvPayPrice.setText("合计:¥"
				+ FormatTool.getFormatMoney(payPrice + ""));

	}
}
