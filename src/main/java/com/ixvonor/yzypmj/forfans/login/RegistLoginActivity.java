/*
 * Drives sign-up by phone number or email address. It validates the form, asks RegisterLog for a
 * verification code or an account, and handles both replies in onHttpSuccessResponse, which
 * switches on the what code passed with each request (1 for the code, 2 for registration). A
 * successful code request starts a 60-second countdown on the send button so it cannot be pressed
 * again until the countdown ends. A successful registration stores the returned user, sets the
 * login flag and opens the tab host. Two flags track whether each password field is currently
 * masked.
 */
package com.ixvonor.yzypmj.forfans.login;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.zero.android.common.util.StringUtils;

import com.peldevan.android.frame.utils.AnimCommon;
import com.peldevan.android.frame.utils.MatchString;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.TabHostActivity;
import com.ixvonor.yzypmj.forfans.db.UserInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.RegisterLog;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;
import com.ixvonor.yzypmj.forfans.my.MyShowFuWuTiaoKuanActivity;

public class RegistLoginActivity extends BaseActivity
{

	private EditText		et_pwd;
	private Button			btn_send;
	private EditText		et_pwd_r;
	private EditText		et_account;
	private EditText		et_verify;
	/**
	 * True while the password is masked, so the next tap on the eye icon reveals it; isShowPwdR
	 * does the same for the confirmation field.
	 */
	private boolean			isShowPwd = true;
	private boolean			isShowPwdR = true;
	private String			account = "";
	private String			verify = "";
	private String			password;
	private String			re_password;
	/**
	 * Set just before each request: "1" for a mobile number, "2" for an email address.
	 */
	private String			account_type = "";
	private RegisterLog		registerLog;
	/**
	 * Replaced on each successful code request and cancelled in onDestroy.
	 */
	private MyCount count;

	@Override
	protected int getLayoutId()
	{
		return R.layout.login_regist_layout;
	}

	@Override
	protected void initViews()
	{
		btn_send = getView(R.id.btn_send);
		et_pwd = getView(R.id.et_pwd);
		et_pwd_r = getView(R.id.et_pwd_r);
		et_account = getView(R.id.regist_edit_accout);
		et_verify = getView(R.id.regist_edit_verify);
	}

	@Override
	protected void initData()
	{
		// Both requests pass this activity as the listener, so replies arrive in
		// onHttpSuccessResponse or onHttpFailResponse.
		registerLog = new RegisterLog(this);
	}

	@Override
	protected void requestData()
	{
	}

	@Override
	protected void initListener()
	{
	}

	@Override
	public void btnClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_return:
				finish();
				break;
			case R.id.btn_commit:
				// 点击完成，判断如果都不为空，并校验成功的话就调用网络请求接口
				account = et_account.getText().toString();
				verify = et_verify.getText().toString();
				password = et_pwd.getText().toString();
				re_password = et_pwd_r.getText().toString();
				if (StringUtils.isEmpty(account))
				{
					showToast("请先填写用户名");
					return;
				}
				if (!MatchString.isEmail(account) && !MatchString.isMobile(account))
				{
					showToast("请输入正确的手机号或邮箱号");
					return;
				}
				if (StringUtils.isEmpty(verify))
				{
					showToast("请输入验证码");
					return;
				}
				if (StringUtils.isEmpty(password))
				{
					showToast("请先填写密码");
					return;
				}
				if (StringUtils.isEmpty(re_password))
				{
					showToast("请输入确认密码");
					return;
				}
				if (!StringUtils.isEquals(password, re_password))
				{
					showToast("两次密码输入不一致,请确认");
					return;
				}
				
				// Email is tested first, so an account that matches both patterns is sent as type
				// "2".
				if (MatchString.isEmail(account))
				{
					account_type = "2";
				}
				else if (MatchString.isMobile(account))
				{
					account_type = "1";
				}
				showLoadingDialog();
				// What code 2 sends the reply to the login branch of onHttpSuccessResponse.
				registerLog.register(account, verify, password, re_password, account_type, 2, this);
				break;
			case R.id.tv_xieyi:
				// 查看用户协议
				startActivity(MyShowFuWuTiaoKuanActivity.class, null);
				break;
			case R.id.iv_show_pwd:
				// 切换密码可见
				if (isShowPwd)
				{
					et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					isShowPwd = false;
				}
				else
				{
					et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					isShowPwd = true;
				}
				// Puts the cursor back at the end of the text after the input type changes.
				Editable etable = et_pwd.getText();
				Selection.setSelection(etable, etable.length());
				break;
			case R.id.btn_send:
				account = et_account.getText().toString();
				// Sending a code needs only a well-formed account; the other fields are not
				// checked.
				if (!MatchString.isEmail(account) && !MatchString.isMobile(account))
				{
					showToast("请输入正确的手机号或邮箱号");
					return;
				}
				if (MatchString.isEmail(account))
				{
					account_type = "2";
				}
				else if (MatchString.isMobile(account))
				{
					account_type = "1";
				}
				showLoadingDialog();
				// What code 1 sends the reply to the countdown branch of onHttpSuccessResponse.
				registerLog.sendVerify(account, RegisterLog.ACTIVATE, account_type, 1, this);
				break;
			case R.id.iv_show_pwd_r:
				// 切换密码可见
				if (isShowPwdR)
				{
					et_pwd_r.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					isShowPwdR = false;
				}
				else
				{
					et_pwd_r.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					isShowPwdR = true;
				}
				Editable etabler = et_pwd_r.getText();
				Selection.setSelection(etabler, etabler.length());
				break;
			default:
				break;
		}
	}

	@Override
	public void onHttpSuccessResponse(Object info, int what)
	{
		switch (what)
		{
			case 2:
				// The saved user replaces any stored one, the login flag is set, and this screen
				// closes once the tab host starts.
				UserInfo user = (UserInfo) info;
				UserInfoManger.updateUesrInfo(user);
				AnimCommon.set(R.anim.slide_right_in, R.anim.slide_left_out);
				UserInfoManger.setIsLogin(this, true);
				startActivity(TabHostActivity.class, null);
				finish();
				break;
			case 1:
				ResultMessage message = (ResultMessage) info;
				showToast(message.getMessage());
				// 60,000 ms in total with a tick every 1,000 ms, so about 60 ticks relabel the
				// button.
				count = new MyCount(60*1000, 1000);
				count.start();
				break;
			default:
				break;
		}
		super.onHttpSuccessResponse(info, what);
	}

	@Override
	public void onHttpFailResponse(Object info, int what)
	{
		// Every failure, whichever request caused it, is read as a ResultMessage and its text is
		// shown.
		ResultMessage message = (ResultMessage) info;
		showToast(message.getMessage());
		super.onHttpFailResponse(info, what);
	}
	
	
	@Override
	protected void onDestroy() {
		// Stops the countdown so its callbacks do not update the button after the activity is
		// gone.
		if (count != null) {
			count.cancel();
		}
		super.onDestroy();
	}
	private class MyCount extends CountDownTimer {

	     /**
	      * 第一个参数指每次倒计时的总时间 第二个参数指倒计时的间隔
	      * @param millisInFuture
	      * @param countDownInterval
	      */
	     public MyCount(long millisInFuture, long countDownInterval) {
	      super(millisInFuture, countDownInterval);
	     }

	     /**
	      * Integer division drops the fraction: 37,800 ms left gives 37, shown as "重新获取(37s)".
	      * Each tick also keeps the button disabled.
	      */
	     @Override
	     public void onTick(long millisUntilFinished) {
	      // 每隔 countDownInterval 毫秒会回调一次onTick方法
	      // 将毫秒转换为秒
	      btn_send.setText("重新获取("+ millisUntilFinished / 1000 +"s)");
	     btn_send.setEnabled(false);
	     }

	     @Override
	     public void onFinish() {
	      // Relabels the button and enables it again so a new code can be requested.
	      btn_send.setText("获取验证码");
	      btn_send.setEnabled(true);
	     }
	  }

}
