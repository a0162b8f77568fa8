/*
 * Sends user feedback. On commit, the content must be non-empty and the phone number must pass
 * MatchString.isMobile; the first check that fails shows a toast and nothing is sent. Otherwise
 * both values go through Suggest with request code 1. A success shows the server's message and
 * closes the screen, while a failure shows the message and keeps the input so the user can try
 * again.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.view.View;
import android.widget.EditText;

import cn.zero.android.common.util.StringUtils;

import com.peldevan.android.frame.utils.MatchString;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Suggest;

public class MyYiJianActivity extends BaseActivity {
	private EditText et_content ,et_phone;
	
	private Suggest suggest;

	@Override
	protected int getLayoutId() {
		return R.layout.my_setting_fankui_layout;
	}

	@Override
	protected void initViews() {
		et_content = getView(R.id.fankui_edit_content);
		et_phone = getView(R.id.fankui_edit_phone);
	}

	@Override
	protected void initData() {
		suggest = new Suggest(this);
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
		case R.id.iv_return:
			finish();
			break;
		case R.id.btn_commit:
			// Only the phone is trimmed before checking; the content is checked and sent exactly
			// as typed.
			String content = et_content.getText().toString();
			String phone = et_phone.getText().toString().trim();
			if(StringUtils.isEmpty(content)){
				showToast("请先输入反馈内容");
			}else if(!MatchString.isMobile(phone)){
				showToast("请输入正确的手机号");
			}else{
				showLoadingDialog();
				// A loading dialog is shown first so the user sees the request is in progress
				// until a response arrives.
				suggest.addSuggest(content, phone, 1, this);
			}
			
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onHttpSuccessResponse(Object info, int requestCode) {
		ResultMessage message = (ResultMessage) info;
		showToast(message.getMessage());
		// The screen closes only on success, after the returned message has been shown.
		finish();
		super.onHttpSuccessResponse(info, requestCode);
	}
	@Override
	public void onHttpFailResponse(Object info, int requestCode) {
		ResultMessage message = (ResultMessage) info;
		showToast(message.getMessage());
		super.onHttpFailResponse(info, requestCode);
	}
}
