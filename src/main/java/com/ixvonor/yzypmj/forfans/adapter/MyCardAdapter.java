/*
 * Lists bank cards with the tail of the number, the holder name and the bank name, plus a delete
 * button guarded by a confirmation dialog. Confirming stores the card in a field, shows a loading
 * dialog and calls Bank.deleteBank with request code 1 and this adapter as the callback. On a
 * success reply for code 1 the stored card is removed and the list redraws, and the other response
 * paths dismiss the loading dialog. The context must be a BaseActivity for the casts.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.volley.VolleyError;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.peldevan.android.frame.http.HttpHelper;
import com.peldevan.android.frame.view.dialog.NiftyDialogBuilder;
import com.peldevan.android.frame.view.dialog.NiftyDialogBuilder.DialogBtnCallBack;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.MyCardInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Bank;

import java.util.List;

public class MyCardAdapter extends CommonAdapter<MyCardInfo> implements
		HttpHelper.HttpHelperCallBack {

	private Bank bank;
	public MyCardAdapter(Context context, List<MyCardInfo> mList,
			int itemLayoutId) {
		super(context, mList, itemLayoutId);
		bank = new Bank(context);
	}

	@Override
	public void convert(ViewHolder holder, final MyCardInfo item, int positon) {
		String weihao;
		// Only the last four characters are shown when the number is longer than four. For
		// example, "6222020012345678" becomes "5678", while a number of four or fewer characters
		// is shown whole.
		if (item.getBank_number().length()>4) {
			weihao = item.getBank_number().substring(
					item.getBank_number().length() - 4,
					item.getBank_number().length());
		}else{
			weihao = item.getBank_number();
		}
		holder.setText(R.id.tv_card_weihao, "账户尾号" + weihao);
		holder.setText(R.id.tv_user_name, item.getName());
		holder.setText(R.id.tv_card_name, item.getBank_name()).setOnClick(
				R.id.btn_card_delete, new OnClickListener() {

					@Override
					public void onClick(View v) {
						NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(
								mContext);
						dialogBuilder.setND_Message("您确定要删除么?").setND_Title(null);
						dialogBuilder.show();
						dialogBuilder
								.setND_ConfirmBtnClick(new DialogBtnCallBack() {

									@Override
									public void dialogBtnOnClick() {
										// The card is stored only on confirmation, so the success
										// handler removes the card whose deletion was asked for. A
										// second confirmation before the reply replaces the stored
										// card.
										card = item;
										((BaseActivity)mContext).showLoadingDialog();
										bank.deleteBank(item.getBank_id(), 1,MyCardAdapter.this);
									}
								});
					}
				});
	}

	/**
	 * A null list is ignored and the current data kept; otherwise the adapter switches to the
	 * passed list itself and redraws.
	 */
	public void setdata(List<MyCardInfo> list) {
		if (list != null) {
			mDatas = list;
			notifyDataSetChanged();
		}
	}

	/**
	 * This is the single pending-delete slot shared by all rows; it is written in the confirm
	 * handler and read in onHttpSuccessResponse.
	 */
	private MyCardInfo card;
	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		switch (what) {
		case 1:
			ResultMessage message = (ResultMessage) info;
			((BaseActivity) mContext).showToast(message.getMessage());
			// List.remove(Object) matches by equals, which is identity unless MyCardInfo overrides
			// it.
			mDatas.remove(card);
			notifyDataSetChanged();
			((BaseActivity)mContext).dismissLoadingDialog();
			break;

		default:
			break;
		}
	}

	@Override
	public void onHttpSuccessHaveExceptionResponse(String result, int what) {
		((BaseActivity) mContext).dismissLoadingDialog();
	}

	@Override
	public void onHttpFailResponse(Object info, int what) {
		ResultMessage message = (ResultMessage) info;
		((BaseActivity) mContext).showToast(message.getMessage());
		((BaseActivity) mContext).dismissLoadingDialog();
	}

	@Override
	public void onHttpErrorResponse(VolleyError error, int what) {
		((BaseActivity) mContext).dismissLoadingDialog();
		((BaseActivity) mContext).showToast("网络连接失败，请稍后重试");
	}

	@Override
	public boolean setIsJsonObjectFail(String response) {
		// A reply counts as a failure only if it is wrapped in braces and contains the exact text
		// "flag":"error". For example, {"flag":"error","message":"x"} matches, but "flag": "error"
		// with a space does not. setJsonFailClass names ResultMessage, which onHttpFailResponse
		// casts to.
		if (response.startsWith("{") && response.endsWith("}")
				&& response.contains("\"flag\":\"error\"")) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public <T> Class<T> setJsonFailClass() {
		return (Class<T>) ResultMessage.class;
	}

}
