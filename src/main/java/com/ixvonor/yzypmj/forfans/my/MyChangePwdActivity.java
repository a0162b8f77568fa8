/*
 * Changes the member's password. Submit checks that the old, new and repeat fields are filled and
 * that new and repeat match, then sends modifyPass with code 1. On success it shows the server
 * message and closes the screen. On failure it shows the message and keeps the form open.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.view.View;
import android.widget.EditText;

import cn.zero.android.common.util.StringUtils;

import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.MemberCenter;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

/**
 * 更改密码界面
 * 
 *
 */
public class MyChangePwdActivity extends BaseActivity {
	private EditText et_oldpwd;
	private EditText et_newpwd;
	private EditText et_repwd;
	private MemberCenter memberCenter;
	
	@Override
	protected int getLayoutId() {
		return R.layout.my_change_pwd_layout;
	}

	@Override
	protected void initViews() {
		et_oldpwd = getView(R.id.edit_old_pwd);
		et_newpwd = getView(R.id.edit_newpwd);
		et_repwd = getView(R.id.edit_repwd);
	}

	@Override
	protected void initData() {
		memberCenter = new MemberCenter(this);
	}

	@Override
	protected void requestData() {}

	@Override
	protected void initListener() {}

	@Override
	public void btnClick(View view) {
		super.btnClick(view);
		switch (view.getId()) {
		case R.id.iv_return:
			this.finish();
			break;
		case R.id.btn_commit:
			String password =  et_oldpwd.getText().toString();
			String new_password = et_newpwd.getText().toString();
			String re_password = et_repwd.getText().toString();
			// The checks run in order and stop at the first failure. No length or strength rule is
			// applied here.
			if(StringUtils.isEmpty(password)){
				this.showToast("旧密码不能为空");
				return;
			}else if(StringUtils.isEmpty(new_password)){
				this.showToast("新密码不能为空");
				return;
			}else if(StringUtils.isEmpty(re_password)){
				this.showToast("确认密码不能为空");
				return;
			}else if(!StringUtils.isEquals(new_password, re_password)){
				this.showToast("密码输入不一致，请确认");
				return;
			}
			this.showLoadingDialog();
			// Both the new and the repeat password are sent, even though they were already found
			// equal.
			memberCenter.modifyPass(UserInfoManger.getM_id(), password, new_password, re_password, 1, this);
			break;
		default:
			break;
		}
	}
	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		// This screen sends only one request, so what is not checked.
		ResultMessage msg=(ResultMessage) info;
		this.showToast(msg.getMessage());
		this.finish();
		super.onHttpSuccessResponse(info, what);
	}
	
	@Override
	public void onHttpFailResponse(Object info, int what) {
		// A failure payload that is not a ResultMessage is replaced with a new ResultMessage, so
		// the toast call does not fail on the cast.
		ResultMessage msg  = info instanceof ResultMessage ? (ResultMessage) info : new ResultMessage();
		this.showToast(msg.getMessage());
		super.onHttpFailResponse(info, what);
	}
}
