/*
 * Static terms-of-service screen. The layout supplies the text, so every setup hook is empty and
 * the only action is the back arrow closing the screen.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.view.View;

import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;

/**
 * 服务条款。The text is the string resource fuwu_tiaokuan, set in the layout.
 */
public class MyShowFuWuTiaoKuanActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.my_show_fuwu_tiaokuan_layout;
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
		// Ids other than the back arrow fall through to default and do nothing here.
		switch (view.getId()) {
		case R.id.iv_return:// 返回上一级
			finish();
			break;
		default:
			break;
		}
	}

}
