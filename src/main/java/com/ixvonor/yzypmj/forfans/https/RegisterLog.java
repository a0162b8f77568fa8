/*
 * Sends the account requests: sending a verify code, registering, logging in, resetting a
 * forgotten password, third-party login by openid, and binding an account. Each method puts its
 * arguments into a string map and POSTs it to Config.BASE_URL + "RegisterLog/...". Register, login
 * and threeLogin map their replies to UserInfo; the others use ResultMessage. No value is checked
 * or skipped before sending.
 */
package com.ixvonor.yzypmj.forfans.https;

import android.content.Context;

import com.peldevan.android.frame.http.HttpHelper;
import com.peldevan.android.frame.http.HttpHelper.HttpHelperCallBack;
import com.peldevan.android.frame.utils.LogUtils;
import com.ixvonor.yzypmj.forfans.Config;
import com.ixvonor.yzypmj.forfans.db.UserInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册登陆
 * 
 * 
 */
public class RegisterLog {

	String module = getClass().getSimpleName();
	private HttpHelper helper;

	public RegisterLog(Context context) {
		helper = new HttpHelper(context);
	}

	/**
	 * 发送验证码
	 * 
	 * @param account
	 * @param callBack
	 */
	public void sendVerify(String account, String type, String account_type, int what,
			HttpHelperCallBack callBack) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("account", account);
		map.put("type", type);
		map.put("account_type", account_type);
		helper.doPostAsyn(Config.BASE_URL + module + "/sendVerify", map,
				ResultMessage.class, callBack, what);
	}
	
	/**
	 * Three shared public string values: "retrieve", "activate" and "bind". They are static but
	 * not final, so any code can reassign them.
	 */
	public static String RETRIEVE = "retrieve";
	public static String ACTIVATE = "activate";
	public static String BIND = "bind";

	/**
	 * 注册
	 * 
	 * @param account
	 * @param verify
	 * @param password
	 * @param re_password
	 * @param callBack
	 */
	public void register(String account, String verify, String password,
			String re_password, String account_type, int what,
			HttpHelperCallBack callBack) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("account", account);
		map.put("verify", verify);
		map.put("password", password);
		map.put("re_password", re_password);
		map.put("account_type", account_type);
		// Registration returns a UserInfo rather than a ResultMessage, the same type as login and
		// threeLogin.
		helper.doPostAsyn(Config.BASE_URL + module + "/register", map, UserInfo.class,
				callBack, what);
	}

	/**
	 * 账号登陆
	 * 
	 * @param callBack
	 */
	public void login(String account, String password, int what,
			HttpHelperCallBack callBack) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("account", account);
		// The account string is written to the log before the request is sent; the password is
		// not.
		LogUtils.i(account);
		map.put("password", password);
		helper.doPostAsyn(Config.BASE_URL + module + "/login", map, UserInfo.class,
				callBack, what);
	}

	/**
	 * 忘记密码
	 * 
	 * @param account
	 * @param verify
	 * @param password
	 * @param callBack
	 */
	public void forgetPass(String account, String verify, String password,
			int what, HttpHelperCallBack callBack) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("account", account);
		map.put("password", password);
		map.put("verify", verify);
		helper.doPostAsyn(Config.BASE_URL + module + "/forgetPass", map,
				ResultMessage.class, callBack, what);
	}

	/**
	 * @param openid
	 * @param what
	 * @param callBack
	 */
	public void threeLogin(String openid, int what, HttpHelperCallBack callBack) {

		// Only the openid is sent. No account type or m_id goes with it, and the reply is mapped
		// to UserInfo like a normal login.
		Map<String, String> map = new HashMap<String, String>();
		map.put("openid", openid);
		helper.doPostAsyn(Config.BASE_URL + module + "/threeLogin", map,
				UserInfo.class, callBack, what);
	}

	/**
	 * 绑定
	 * 
	 * @param m_id
	 * @param verify
	 * @param account
	 * @param what
	 * @param callBack
	 */
	public void bindAccount(String m_id, String verify, String account, String account_type, int what,
			HttpHelperCallBack callBack) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("m_id", m_id);
		map.put("verify", verify);
		map.put("account", account);
		map.put("account_type", account_type);
		// Unlike register and sendVerify, this call identifies the member by m_id as well as the
		// new account.
		helper.doPostAsyn(Config.BASE_URL + module + "/bindAccount", map,
				ResultMessage.class, callBack, what);
	}

}
