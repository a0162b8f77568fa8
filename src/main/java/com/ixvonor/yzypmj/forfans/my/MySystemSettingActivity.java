/*
 * Settings screen with two actions: open the feedback form or ask UpdateManager for an update
 * check. It keeps no state, so every hook is empty and all behaviour lives in btnClick.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.view.View;

import com.peldevan.android.frame.update.UpdateManager;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;

/**
 * 设置：意见反馈和检查更新
 */
public class MySystemSettingActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.my_system_setting_layout;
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
		super.btnClick(view);
		switch (view.getId()) {
		case R.id.iv_return:// 返回上一级
			finish();
			break;
		case R.id.tv_setting_fankui:// 意见反馈
			startActivity(MyYiJianActivity.class, null);
			break;
		case R.id.tv_setting_update:// 检查更新，结果由UpdateManager提示
			// A static call with no arguments and no return value, so this screen neither waits
			// for the check nor reacts to it.
			UpdateManager.update_hint();
			break;
		default:
			break;
		}
	}

}
