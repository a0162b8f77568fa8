/*
 * Certification hub screen. It is a static layout whose three entries each open a separate form,
 * personal, group or enterprise, with no extras. Every setup hook is empty, and clicks arrive
 * through btnClick.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.view.View;

import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;

/**
 * 认证管理：选择个人、团体或企业认证
 */
public class MyRenZhenGuanLiActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.my_renzhen_guanli_layout;
	}

	@Override
	protected void initViews() {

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
	public void btnClick(View view) {
		// The base class handles the click first, then this screen handles the ids it owns.
		super.btnClick(view);
		switch (view.getId()) {
		case R.id.iv_return:// 返回上一级
			finish();
			break;
		case R.id.tv_renzhen_geren:// 个人认证
			startActivity(MyRenZhenGeRenActivity.class, null);
			break;
		case R.id.tv_renzhen_tuanti:// 团体认证
			startActivity(MyRenZhenTuanTiActivity.class, null);
			break;
		case R.id.tv_renzhen_qiye:// 企业认证
			startActivity(MyRenZhenQiYeActivity.class, null);
			break;
		default:
			break;
		}
	}

}
