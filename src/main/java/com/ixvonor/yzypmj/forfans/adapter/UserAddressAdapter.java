/*
 * Lists a member's saved addresses, and the adapter itself is the HTTP callback for the requests
 * its buttons start. Tapping a row returns the address to the calling activity, unless type is 1.
 * The edit button opens MyAddressUpdateActivity. The delete button asks for confirmation and then
 * sends request code 1, and the radio button sets the default with request code 2. _addressinfo
 * records which item the latest delete or default action targeted, so the success callback for
 * code 1 knows what to remove.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.peldevan.android.frame.http.HttpHelper;
import com.peldevan.android.frame.view.dialog.NiftyDialogBuilder;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.UserAddressInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Address;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;
import com.ixvonor.yzypmj.forfans.my.MyAddressUpdateActivity;

import java.util.List;

public class UserAddressAdapter extends CommonAdapter<UserAddressInfo> implements HttpHelper.HttpHelperCallBack {
	private int type;

	private Address address;
	private BaseActivity activity;
	/**
	 * Holds only one item, so a second delete or default tap before the first response arrives
	 * replaces it, and the removal then uses the newer item.
	 */
	private UserAddressInfo _addressinfo;
	public UserAddressAdapter(Context context, int type,
			List<UserAddressInfo> mDatas, int itemLayoutId,
			AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
		address = new Address(context);
		// The context must be a BaseActivity, otherwise this cast throws ClassCastException. The
		// activity is used for loading dialogs, toasts and returning a result.
		activity = (BaseActivity) context;
		this.type = type;
	}

	@Override
	public void convert(ViewHolder holder, final UserAddressInfo item,
			int positon) {
		holder.setText(R.id.tv_name, item.getConsignee());
		holder.setText(R.id.tv_phone, item.getMobile());
		holder.setText(R.id.tv_address, item.getProvince()+item.getCity()+item.getCounty()+item.getAddress());
		// Only the exact text "1" checks the radio button, and a null is_default throws here.
		if (item.getIs_default().equals("1")) {
			holder.setRadioBtnChecked(R.id.rb_address, true);
		}else {
			holder.setRadioBtnChecked(R.id.rb_address, false);
		}
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
			// With type 1 a row tap does nothing. For any other type the list acts as a picker:
			// the chosen address's fields go back with RESULT_OK and the activity closes.
			if (type != 1 ) {
				Intent data = new Intent();
				data.putExtra("name", item.getConsignee());
				data.putExtra("phone", item.getMobile());
				// Joins province, city, county and street with no separator, the same way the row
				// text is built.
				data.putExtra("address", item.getProvince()+item.getCity()+item.getCounty()+item.getAddress());
				data.putExtra("address_id", item.getAddress_id());
				data.putExtra("delivery_fee", item.getDelivery_fee());
				data.putExtra("delivery_price_cash", item.getDelivery_price_cash());
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
			}
			
			}
		});
		holder.setOnClick(R.id.btn_addres_edit, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("address_id", item.getAddress_id());
				startActivity(MyAddressUpdateActivity.class, bundle);
			}
		});
		holder.setOnClick(R.id.btn_addres_delete, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				_addressinfo = item;
				NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(mContext);
				dialogBuilder.setND_Message("您确定要删除么?").setND_Title(null).setND_ConfirmBtnClick(new NiftyDialogBuilder.DialogBtnCallBack() {
					
					@Override
					public void dialogBtnOnClick() {
						activity.showLoadingDialog();
						// Request code 1 routes the response to the removal branch in
						// onHttpSuccessResponse.
						address.deleteAddress(item.getAddress_id(),1, UserAddressAdapter.this);
					}
				});
				dialogBuilder.show();
			}
		});
		holder.setOnClick(R.id.rb_address, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				_addressinfo = item;
				activity.showLoadingDialog();
				// Request code 2 only shows a toast on success.
				address.setDefault(item.getAddress_id(),UserInfoManger.getM_id(), 2, UserAddressAdapter.this);
				// The local default flags change right away, without waiting for the server. The
				// failure callbacks only dismiss the dialog and toast.
				item.setIs_default("1");
				for (int i = 0; i < mDatas.size(); i++) {
					if (mDatas.get(i) != item) {
						mDatas.get(i).setIs_default("0");
						notifyDataSetChanged();
					}
				}
			}
		});
		
	}

	@Override
	public <T> Class<T> setJsonFailClass() {
		// Failure bodies are parsed as ResultMessage, which is why onHttpFailResponse can cast
		// info to that type.
		return (Class<T>) ResultMessage.class;
	}

	@Override
	public boolean setIsJsonObjectFail(String response) {
		// A body counts as a failure only if it is a brace-wrapped object containing the exact
		// text "flag":"error". For example, {"flag":"error","message":"x"} matches, but {"flag":
		// "error"} with a space does not.
		return response.startsWith("{") && response.endsWith("}") && response.contains("\"flag\":\"error\"");
	}

	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		activity.dismissLoadingDialog();
		if (what == 1) {
			ResultMessage message = (ResultMessage) info;
			activity.showToast(message.getMessage());
			// Removes the item stored when delete was tapped, then redraws.
			mDatas.remove(_addressinfo);
			notifyDataSetChanged();
		}else if (what == 2) {
			ResultMessage message = (ResultMessage) info;
			activity.showToast(message.getMessage());
		}
	}

	@Override
	public void onHttpSuccessHaveExceptionResponse(String result, int what) {
		// Dismisses the loading dialog only, with no message to the user.
		activity.dismissLoadingDialog();
	}

	@Override
	public void onHttpFailResponse(Object info, int what) {
		activity.dismissLoadingDialog();
		ResultMessage message = (ResultMessage) info;
		activity.showToast(message.getMessage());
	}

	@Override
	public void onHttpErrorResponse(VolleyError error, int what) {
		activity.dismissLoadingDialog();
		activity.showToast("网络连接失败，请稍后重试");
	}
	

}
