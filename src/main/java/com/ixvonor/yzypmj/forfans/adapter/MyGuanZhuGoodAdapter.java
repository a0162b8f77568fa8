/*
 * Lists followed goods with their image, name and price. When iszhuji is false, each row shows a
 * cancel label that sends an editAttention request with m_id, type "2" and the goods id as
 * be_att_id, using code 1 and this adapter as the callback. The clicked item is kept in the info
 * field and removed through removeInfo on success. The context must be a MyGuanZhuGoodsActivity
 * for the casts.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.volley.VolleyError;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.peldevan.android.frame.http.HttpHelper;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.GoodInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Attention;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;
import com.ixvonor.yzypmj.forfans.my.MyGuanZhuGoodsActivity;

import java.util.List;

public class MyGuanZhuGoodAdapter extends CommonAdapter<GoodInfo> implements
		HttpHelper.HttpHelperCallBack {

	public MyGuanZhuGoodAdapter(Context context, List<GoodInfo> mList,
			int itemLayoutId, boolean isZhuji) {
		super(context, mList, itemLayoutId);
		iszhuji = isZhuji;
	}

	/**
	 * Set once in the constructor. When it is true, the cancel label is hidden on every row.
	 */
	boolean iszhuji;

	@Override
	public void convert(ViewHolder holder, final GoodInfo item, int positon) {
		holder.setImageByUrl(R.id.iv_guanzhu_good, item.getGoods_img())
				.setText(R.id.tv_good_name, item.getGoods_name())
				.setText(R.id.tv_price, "¥:" + item.getGoods_price());
		if (iszhuji) {
			// GONE views take no space and get no clicks, so no listener is set in this branch.
			holder.setViewVisibility(R.id.tv_quxiao, View.GONE);
		} else {
			holder.setViewVisibility(R.id.tv_quxiao, View.VISIBLE);
			holder.setOnClick(R.id.tv_quxiao, new OnClickListener() {

				@Override
				public void onClick(View v) {
					// remember the clicked item so it can be removed on success
					MyGuanZhuGoodAdapter.this.info = item;
					Attention attention = new Attention(mContext);
					attention
							.addParameter("m_id", UserInfoManger.getM_id())
							.addParameter("type", "2")
							.addParameter("be_att_id", item.getGoods_id());
					((MyGuanZhuGoodsActivity) mContext).showLoadingDialog();
					attention.editAttention(MyGuanZhuGoodAdapter.this, 1);
				}
			});
		}
	}

	/**
	 * This single field is shared by all rows and holds whichever item was clicked last, so a
	 * later click replaces it before an earlier reply arrives.
	 */
	GoodInfo info;

	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		ResultMessage message = (ResultMessage) info;
		((MyGuanZhuGoodsActivity) mContext).showToast(message.getMessage());
		// "this." is needed because the parameter named info hides the field of the same name.
		removeInfo(this.info);
		((MyGuanZhuGoodsActivity) mContext).dismissLoadingDialog();
	}

	@Override
	public void onHttpSuccessHaveExceptionResponse(String result, int what) {
		((MyGuanZhuGoodsActivity) mContext).dismissLoadingDialog();
	}

	@Override
	public void onHttpFailResponse(Object info, int what) {
		((MyGuanZhuGoodsActivity) mContext).dismissLoadingDialog();
		ResultMessage message = (ResultMessage) info;
		((MyGuanZhuGoodsActivity) mContext).showToast(message.getMessage());
	}

	@Override
	public void onHttpErrorResponse(VolleyError error, int what) {
		((MyGuanZhuGoodsActivity) mContext).dismissLoadingDialog();
		((MyGuanZhuGoodsActivity) mContext).showToast("网络连接错误");
	}

	@Override
	public boolean setIsJsonObjectFail(String response) {
		// A reply counts as an error only when it is wrapped in braces and contains exactly
		// "flag":"error", with no spaces. setJsonFailClass supplies ResultMessage, which
		// onHttpFailResponse casts to.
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
