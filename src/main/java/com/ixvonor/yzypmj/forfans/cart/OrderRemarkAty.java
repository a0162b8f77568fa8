/*
 * Takes a remark typed by the user and hands it back as the "remark" result extra with RESULT_OK;
 * ConfirmOrderActivity reads it under request code 200.
 */
package com.ixvonor.yzypmj.forfans.cart;

import android.content.Intent;
import android.view.View;

import cn.zero.android.common.util.StringUtils;

import com.peldevan.android.frame.view.edittext.ClearEditText;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;

/**
 * 订单备注
 * 
 * @Description: 1、 写备注 2、 备注不为空确定提交
 */
public class OrderRemarkAty extends BaseActivity {

	private ClearEditText et_content;

	@Override
	protected int getLayoutId() {
		return R.layout.cart_order_remark_layout;
	}

	@Override
	protected void initViews() {
		et_content = getView(R.id.remark_clearedit_content);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void requestData() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	public void btnClick(View v) {
		super.btnClick(v);
		switch (v.getId()) {
		// Going back sets no result, so the caller keeps its old remark.
		case R.id.iv_return:
			finish();
			break;
		case R.id.btn_confirm:
			String remark = et_content.getText().toString();
			// An empty remark only shows a toast and keeps the screen open, so the caller gets no
			// result.
			if(StringUtils.isEmpty(remark)){
				showToast("请先输入备注");
			}else{
				Intent data = new Intent();
				data.putExtra("remark", remark);
				setResult(RESULT_OK, data);
				finish();
			}
			break;
		}
	}
}
