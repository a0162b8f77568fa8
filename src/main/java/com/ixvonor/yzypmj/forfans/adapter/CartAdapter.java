/*
 * Binds shopping-cart rows and switches every row between a checkout layout (selection checkbox
 * and quantity) and an edit layout (add, reduce, delete, move to attention) whenever setChangeEdit
 * flips one shared flag. A single click listener per row handles every button. Selection and
 * quantity changes update the CartInfo in place and are reported to the host through
 * adapterCallback with codes 3 and 4. Delete and add-to-attention go out as HTTP requests with
 * this adapter as the callback, tagged 2 and 1 so onHttpSuccessResponse can tell them apart. A
 * finished delete drops the row and reports it with code 5.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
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
import com.ixvonor.yzypmj.forfans.domian.CartInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Attention;
import com.ixvonor.yzypmj.forfans.https.Cart;
import com.ixvonor.yzypmj.forfans.index.GoodDetailsLActivity;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;
import com.ixvonor.yzypmj.forfans.util.FormatTool;

import java.util.List;

/**
 * 购物车适配器
 */
public class CartAdapter extends CommonAdapter<CartInfo> implements
		HttpHelper.HttpHelperCallBack {

	/**
	 * Shared by all rows: true shows the edit controls and false shows the checkout controls; only
	 * setChangeEdit changes it.
	 */
	private boolean isEdit = false;
	/**
	 * The constructor's context cast to BaseActivity, so any other context type fails at
	 * construction; used for loading dialogs and toasts.
	 */
	private BaseActivity activity;
	/**
	 * Row picked for deletion, remembered so the code-2 success callback knows which item to
	 * remove from mDatas.
	 */
	private CartInfo _cartInfo;
	private Cart cart;
	private Attention attention;
	
	public CartAdapter(Context context, List<CartInfo> mDatas,
			int itemLayoutId, AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
		activity = (BaseActivity) context;
		cart=new Cart(context);
		attention=new Attention(context);
	}

	@Override
	public void convert(final ViewHolder holder, final CartInfo item, int positon) {
		// 设置编辑界面跟结算界面的显示隐藏
		if (isEdit) {
			holder.setViewVisibility(R.id.cart_ischoose, View.INVISIBLE);
			holder.setViewVisibility(R.id.linerly_edit, View.VISIBLE);
			holder.setViewVisibility(R.id.linerly_showcart, View.GONE);
		} else {
			holder.setViewVisibility(R.id.cart_ischoose, View.VISIBLE);
			holder.setViewVisibility(R.id.linerly_edit, View.GONE);
			holder.setViewVisibility(R.id.linerly_showcart, View.VISIBLE);
		}

		// 设置显示数据
		holder.setImageByUrl(R.id.cart_good_imgv, item.getGoods_img());
		holder.setText(R.id.cart_tv_good_name, item.getGoods_name());
		holder.setText(R.id.cart_tv_good_price,
				"¥" + FormatTool.getFormatMoney(item.getGoods_price()));
		holder.setText(R.id.cart_tv_good_number, "x" + item.getGoods_number());

		// 默认是否选中产品
		holder.setCheckBoxChecked(R.id.cart_ischoose, item.isSelect());

		// 设置页面跟操作公用
		holder.setText(R.id.cart_tv_buyNum, item.getGoods_number());

		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.cart_ischoose:
					// The selection flag lives on the item itself, so it survives rebinding; code
					// 3 reports the toggle to the host.
					item.setSelect(item.isSelect() ? false : true);
					adapterCallback.adapterInfotoActiity(item, 3);
					break;
				case R.id.cart_good_imgv:
					Bundle bundle = new Bundle();
					// The detail screen receives only the goods id under the key "goods_id".
					bundle.putString("goods_id", item.getGoods_id());
					startActivity(GoodDetailsLActivity.class,
							bundle);
					break;
				case R.id.cart_btn_toguanzhu:
					activity.showLoadingDialog();
					attention.addAttention(UserInfoManger.getM_id(), "2", item.getGoods_id(), 1, CartAdapter.this);
					break;

				case R.id.cart_btn_delete:
					CartAdapter.this._cartInfo=item;
					showDialog("确认删除", "确认", new NiftyDialogBuilder.DialogBtnCallBack() {
						@Override
						public void dialogBtnOnClick() {
							activity.showLoadingDialog();
							// The request starts only after the user confirms; request code 2
							// routes the response to the removal branch.
							cart.deleteCart(UserInfoManger.getM_id(), item.getCart_id(), 2, CartAdapter.this);
						}
					});
					
				
					break;

				case R.id.cart_btn_add:
					item.changeNum(1);
					// Redraws before reporting, so the new count is already on screen when the
					// host gets code 4 with the changed item.
					notifyDataSetChanged();
					adapterCallback.adapterInfotoActiity(item, 4);
					break;

				case R.id.cart_btn_reduce:
					// Quantity is a string, so the floor is checked by text: at "2" one press
					// lowers it, and at "1" further presses do nothing.
					if (!item.getGoods_number().equals("1")) {
						item.changeNum(-1);
						notifyDataSetChanged();
						adapterCallback.adapterInfotoActiity(item, 4);
					}
					break;
				default:
					break;
				}
			}
		};

		// 设置监听方法
		holder.setOnClick(R.id.cart_ischoose, listener);
		holder.setOnClick(R.id.cart_btn_toguanzhu, listener);
		holder.setOnClick(R.id.cart_good_imgv, listener);
		holder.setOnClick(R.id.cart_btn_delete, listener);
		holder.setOnClick(R.id.cart_btn_add, listener);
		holder.setOnClick(R.id.cart_btn_reduce, listener);
	}

	/**
	 * Flips every row between the two layouts at once by redrawing the whole list.
	 */
	public void setChangeEdit() {
		isEdit = !isEdit;
		notifyDataSetChanged();
	}

	/**
	 * Single-button notice, used to show the result message of the attention request.
	 */
	public void showDialog(String content) {
		NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(mContext);
		dialogBuilder.setND_Title(null);
		dialogBuilder.setND_Title(content);
		dialogBuilder.setND_IsOneBtn(true);
		dialogBuilder.show();
	}
	/**
	 * Two-button confirmation; dialogOnClick runs only when the confirm button is pressed.
	 */
	public void showDialog(String content, String comfirmText,
			NiftyDialogBuilder.DialogBtnCallBack dialogOnClick) {
		NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(mContext);
		dialogBuilder.setND_Title(null);
		dialogBuilder.setND_Title(content);
		dialogBuilder.setND_BtnComfirmText(comfirmText);
		dialogBuilder.setND_ConfirmBtnClick(dialogOnClick);
		dialogBuilder.show();
	}

	/**
	 * 网络请求成功的UI回调
	 */
	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		// The loading dialog is closed first, pairing with the showLoadingDialog call made before
		// each request.
		activity.dismissLoadingDialog();
		if(what==2){
			ResultMessage message=(ResultMessage)info;
			activity.showToast(message.getMessage());
			// Removes the remembered row from the backing list, redraws, then hands the same row
			// to the host with code 5.
			mDatas.remove(_cartInfo);
			notifyDataSetChanged();
			adapterCallback.adapterInfotoActiity(_cartInfo, 5);
		}else if (what == 1) {
			ResultMessage message = (ResultMessage) info;
			showDialog(message.getMessage());
			
		}
	}

	@Override
	public void onHttpErrorResponse(VolleyError error, int what) {
		activity.dismissLoadingDialog();
		activity.showToast("网络连接失败，请稍后重试");
	}

	@Override
	public void onHttpSuccessHaveExceptionResponse(String result, int what) {
		activity.dismissLoadingDialog();
	}

	/**
	 * 网络请求错误的回调
	 */
	@Override
	public void onHttpFailResponse(Object info, int what) {
		activity.dismissLoadingDialog();
		ResultMessage message = (ResultMessage) info;
		activity.showToast(message.getMessage());
	}

	@Override
	public boolean setIsJsonObjectFail(String response) {
		// A body counts as a failure object only if it starts with a brace, ends with one and
		// contains "flag":"error" with no spaces; {"flag":"error","message":"x"} matches, while
		// {"flag": "error"} or a body with trailing whitespace does not.
		return response.startsWith("{") && response.endsWith("}") && response.contains("\"flag\":\"error\"");
	}

	@Override
	public <T> Class<T> setJsonFailClass() {
		// Failure bodies are parsed as ResultMessage, which onHttpFailResponse then casts back.
		return (Class<T>) ResultMessage.class;
	}

}
