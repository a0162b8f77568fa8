/*
 * Renders each order as a card whose status text and two action buttons depend on the numeric
 * order_status, with the order's goods shown in a nested list. Cancel, confirm-receipt and delete
 * actions open a confirmation dialog, remember the tapped order in _OrderInfo, show the activity's
 * loading dialog and send a request through Order with this adapter as the callback. The HTTP
 * callbacks then hide the loading views and, on success, either change the remembered order's
 * status or remove it from mDatas before redrawing. The host context must be a BaseActivity, since
 * the constructor casts it.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.peldevan.android.frame.http.HttpHelper;
import com.peldevan.android.frame.view.dialog.NiftyDialogBuilder;
import com.peldevan.android.frame.view.listview.ListViewForScrollView;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.cart.ThreedPayActivity;
import com.ixvonor.yzypmj.forfans.domian.OrderInfo;
import com.ixvonor.yzypmj.forfans.domian.OrderXiangQingInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Order;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;
import com.ixvonor.yzypmj.forfans.my.MyOrderPinJiaActivity;
import com.ixvonor.yzypmj.forfans.my.MyOrderWuNiuActivity;
import com.ixvonor.yzypmj.forfans.my.MyOrderXiangQingActivity;

import java.util.List;

public class OrderStateListViewAdapter extends CommonAdapter<OrderInfo> implements HttpHelper.HttpHelperCallBack{
	/**
	 * Order targeted by the latest confirmed request; onHttpSuccessResponse updates or removes
	 * this one object, so only the most recently confirmed order is affected when a response
	 * arrives.
	 */
	private OrderInfo _OrderInfo;
	private Order order;
	private BaseActivity activity;
	public OrderStateListViewAdapter(Context context, List<OrderInfo> mDatas,
			int itemLayoutId, AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
		order = new Order(context);
		// Throws ClassCastException if the context is not a BaseActivity; the loading-dialog and
		// toast calls below all go through this reference.
		activity = (BaseActivity) context;
	}

	private String[] status = {"待付款","待发货","待收货","待评价","已完成","已取消"};
	@Override
	public void convert(ViewHolder holder, final OrderInfo item, int positon) {
		// order_status must be an integer string, otherwise Integer.valueOf throws
		// NumberFormatException; the value picks the switch branch below.
		final int order_status = Integer.valueOf(item.getOrder_status());
		ListViewForScrollView lv = holder.getView(R.id.lv_order_first);
		// Tapping any goods row inside an order opens the detail screen for the whole order, keyed
		// by order_id.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("order_id", item.getOrder_id());
				startActivity(MyOrderXiangQingActivity.class, bundle);
			}
		});
		List<OrderXiangQingInfo> mList = item.getGoods_list();
		// Each card builds a fresh OrderStateAdapter over that order's goods_list.
		OrderStateAdapter adapter = new OrderStateAdapter(mContext, mList, R.layout.my_order_item);
		lv.setAdapter(adapter);
		TextView tv_state = holder.getView(R.id.tv_order_state);
		Button btn_left = holder.getView(R.id.btn_order_left);
		Button btn_right = holder.getView(R.id.btn_order_right);
		// Each branch sets the label and the text, colours, background, visibility and listener of
		// the buttons it shows; a status outside 0 to 5 matches no case, so this call leaves those
		// views unchanged. For example "2" shows a red confirm-receipt button on the left and a
		// grey logistics button on the right.
		switch (order_status) {
		case 0:
			tv_state.setText("待付款");
			btn_left.setTextColor(mContext.getResources().getColor(R.color.shenhei_color));
			btn_left.setText("取消订单");
			btn_left.setVisibility(View.VISIBLE);
			btn_left.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.huise_btn_biankuang_bg));
			btn_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final NiftyDialogBuilder dialogBuilder =new NiftyDialogBuilder(mContext);
		 			dialogBuilder.setND_Message("您确定要取消订单么?").setND_Title(null);
					dialogBuilder.show();
					// The confirm listener is attached after show(); no request starts until the
					// user confirms.
					dialogBuilder.setND_ConfirmBtnClick(new NiftyDialogBuilder.DialogBtnCallBack() {
						@Override
						public void dialogBtnOnClick() {
							_OrderInfo = item;
							activity.showLoadingDialog();
							// The 1 passed here matches the what code that onHttpSuccessResponse
							// turns into status "5".
							order.cancelOrder(item.getOrder_id(), UserInfoManger.getM_id(), 1, OrderStateListViewAdapter.this);
						}
					});
				}
			});
			btn_right.setText("去付款");
			btn_right.setVisibility(View.VISIBLE);
			btn_right.setTextColor(mContext.getResources().getColor(R.color.red_qian_color));
			btn_right.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.hongse_btn_biankuang_bg));
			btn_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("order_id", item.getOrder_id());
					// order_price must be a whole-number string: "128" passes 128, while "12.50"
					// makes Integer.valueOf throw.
					bundle.putInt("payPrice", Integer.valueOf(item.getOrder_price()));
					startActivity(ThreedPayActivity.class, bundle);
				}
			});
			break;
		case 1:
			tv_state.setText("待发货");
			btn_left.setVisibility(View.GONE);
			btn_right.setText("取消订单");
			btn_right.setVisibility(View.VISIBLE);
			btn_right.setTextColor(mContext.getResources().getColor(R.color.shenhei_color));
			btn_right.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.huise_btn_biankuang_bg));
			btn_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final NiftyDialogBuilder dialogBuilder =new NiftyDialogBuilder(mContext);
		 			dialogBuilder.setND_Message("您确定要取消订单么?").setND_Title(null);
					dialogBuilder.show();
					dialogBuilder.setND_ConfirmBtnClick(new NiftyDialogBuilder.DialogBtnCallBack() {
						@Override
						public void dialogBtnOnClick() {
							_OrderInfo = item;
							activity.showLoadingDialog();
							order.cancelOrder(item.getOrder_id(), UserInfoManger.getM_id(), 1 , OrderStateListViewAdapter.this);
						}
					});
				}
			});
			break;
		case 2:
			tv_state.setText("待收货");
			btn_left.setVisibility(View.VISIBLE);
			btn_left.setTextColor(mContext.getResources().getColor(R.color.red_qian_color));
			btn_left.setText("确认收货");
			btn_left.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.hongse_btn_biankuang_bg));
			btn_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final NiftyDialogBuilder dialogBuilder =new NiftyDialogBuilder(mContext);
		 			dialogBuilder.setND_Message("您确定要收货么?").setND_Title(null);
					dialogBuilder.show();
					dialogBuilder.setND_ConfirmBtnClick(new NiftyDialogBuilder.DialogBtnCallBack() {
						@Override
						public void dialogBtnOnClick() {
							_OrderInfo = item;
							activity.showLoadingDialog();
							// Code 2 makes a successful response move this order to status "3", so
							// the card redraws with the delete and evaluate buttons.
							order.acceptOrder(item.getOrder_id(), UserInfoManger.getM_id(), 2, OrderStateListViewAdapter.this);
						}
					});
				}
			});
			btn_right.setVisibility(View.VISIBLE);
			btn_right.setText("查看物流");
			btn_right.setTextColor(mContext.getResources().getColor(R.color.shenhei_color));
			btn_right.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.huise_btn_biankuang_bg));
			btn_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// Passes the tracking number, carrier code and carrier name straight from the
					// order to the logistics screen.
					bundle.putString("wl_number", item.getWl_number());
					bundle.putString("delivery_code", item.getDelivery_code());
					bundle.putString("company_name", item.getCompany_name());
					startActivity(MyOrderWuNiuActivity.class, bundle);
				}
			});
			break;
		case 3:
			tv_state.setText("待评价");
			btn_left.setVisibility(View.VISIBLE);
			btn_left.setText("删除订单");
			btn_left.setTextColor(mContext.getResources().getColor(R.color.shenhei_color));
			btn_left.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.huise_btn_biankuang_bg));
			btn_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final NiftyDialogBuilder dialogBuilder =new NiftyDialogBuilder(mContext);
		 			dialogBuilder.setND_Message("您确定要删除么?").setND_Title(null);
					dialogBuilder.show();
					dialogBuilder.setND_ConfirmBtnClick(new NiftyDialogBuilder.DialogBtnCallBack() {
						@Override
						public void dialogBtnOnClick() {
							_OrderInfo = item;
							activity.showLoadingDialog();
							// Code 3 makes a successful response remove this order from mDatas.
							order.deleteOrder(item.getOrder_id(), UserInfoManger.getM_id(), 3, OrderStateListViewAdapter.this);
						}
					});
				}
			});
			btn_right.setVisibility(View.VISIBLE);
			btn_right.setText("评价");
			btn_right.setTextColor(mContext.getResources().getColor(R.color.shenhei_color));
			btn_right.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.huise_btn_biankuang_bg));
			btn_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// The whole order travels as a Serializable extra, and the launch goes through
					// adapterCallback rather than this adapter's startActivity.
					bundle.putSerializable("orderInfo", item);
					adapterCallback.adapterstartActivity(MyOrderPinJiaActivity.class, bundle);
				}
			});
			break;
		case 4:
			tv_state.setText("完成");
			btn_left.setVisibility(View.GONE);
			btn_right.setText("删除订单");
			btn_right.setVisibility(View.VISIBLE);
			btn_right.setTextColor(mContext.getResources().getColor(R.color.shenhei_color));
			btn_right.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.huise_btn_biankuang_bg));
			btn_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final NiftyDialogBuilder dialogBuilder =new NiftyDialogBuilder(mContext);
		 			dialogBuilder.setND_Message("您确定要删除么?").setND_Title(null);
					dialogBuilder.show();
					dialogBuilder.setND_ConfirmBtnClick(new NiftyDialogBuilder.DialogBtnCallBack() {
						@Override
						public void dialogBtnOnClick() {
							_OrderInfo = item;
							activity.showLoadingDialog();
							order.deleteOrder(item.getOrder_id(), UserInfoManger.getM_id(), 3 , OrderStateListViewAdapter.this);
						}
					});
				}
			});
			break;
		// Cancelled orders show no buttons; this is also where a successful cancel with code 1
		// leaves the card.
		case 5:
			tv_state.setText("已取消");
			btn_left.setVisibility(View.GONE);
			btn_right.setVisibility(View.GONE);
			break;
		}
	}
	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		activity.dismissLoadingContent();
		activity.dismissLoadingDialog();
		if(what == 1){
			_OrderInfo.setOrder_status("5");
			notifyDataSetChanged();
		}else if(what == 2){ 
			_OrderInfo.setOrder_status("3");
			notifyDataSetChanged();
		}else if(what == 3){
			mDatas.remove(_OrderInfo);
			// Only the delete response is read as a ResultMessage here, and its message is shown
			// as a toast.
			ResultMessage message = (ResultMessage) info;
			activity.showToast(message.getMessage());
			notifyDataSetChanged();
		}
	}

	@Override
	public void onHttpSuccessHaveExceptionResponse(String result, int what) {
		activity.dismissLoadingContent();
		activity.dismissLoadingDialog();
	}

	@Override
	public void onHttpFailResponse(Object info, int what) {
		activity.dismissLoadingContent();
		activity.dismissLoadingDialog();
		// info is cast to the class returned by setJsonFailClass, so the two must stay in step.
		ResultMessage message = (ResultMessage) info;
		activity.showToast(message.getMessage());
	}

	@Override
	public void onHttpErrorResponse(VolleyError error, int what) {
		activity.dismissLoadingContent();
		activity.dismissLoadingDialog();
	}

	@Override
	public boolean setIsJsonObjectFail(String response) {
		return response.startsWith("{") 
				&& response.endsWith("}") 
				&& response.contains("\"flag\":\"error\"");
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> Class<T> setJsonFailClass() {
		return (Class<T>) ResultMessage.class;
	}
}
