/*
 * Sends the member-center requests: the profile summary, the basic-data page and its edit,
 * password change, account rebinding, the wallet, the three kinds of identity approval, and the
 * approval-conditions check. Text-only calls put strings in a Map<String, String> and use
 * doPostAsyn. Calls that carry image files build a Map<String, Object> holding File values and use
 * doPostUrl. Every method sends m_id unconditionally and returns nothing. The result goes to the
 * callback, tagged with what and mapped to the class each method names.
 */
package com.ixvonor.yzypmj.forfans.https;

import android.content.Context;

import com.peldevan.android.frame.http.HttpHelper;
import com.peldevan.android.frame.http.HttpHelper.HttpHelperCallBack;
import com.ixvonor.yzypmj.forfans.Config;
import com.ixvonor.yzypmj.forfans.db.UserInfo;
import com.ixvonor.yzypmj.forfans.domian.BaseDataPage;
import com.ixvonor.yzypmj.forfans.domian.WalletInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/***
 * 会员中心界面
 * 
 * 
 */
public class MemberCenter {

	/**
	 * The endpoint prefix comes from the class's simple name, so URLs take the form
	 * Config.BASE_URL + "MemberCenter/..."; a rename would change them all.
	 */
	String module = getClass().getSimpleName();
	HttpHelper helper;

	public MemberCenter(Context context) {
		helper = new HttpHelper(context);
	}

	/**
	 * 会员中心
	 * 
	 * @param m_id
	 * @param callBack
	 */
	public void memberCenter(String m_id, int what, HttpHelperCallBack callBack) {
		Map<String, String> params = new HashMap<String, String>();
		// Unlike Goods, this class never checks m_id; an empty or null id is put in the map as is.
		params.put("m_id", m_id);
		helper.doPostAsyn(Config.BASE_URL + module + "/memberCenter", params,
				UserInfo.class, callBack, what);
	}

	/***
	 * 基础信息页
	 * 
	 * @param m_id
	 *            用户id
	 * @param callBack
	 */
	public void baseDataPage(String m_id, int what, HttpHelperCallBack callBack) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("m_id", m_id);
		helper.doPostAsyn(Config.BASE_URL + module + "/baseDataPage", map,
				BaseDataPage.class, callBack, what);

	}

	/**
	 * 基础信息编辑
	 * 
	 * @param m_id
	 *            会员id
	 * @param callBack
	 */
	public void editBaseData(String m_id, String nickname, String sex,
			String email, File head_pic, String phone, int what,
			HttpHelperCallBack callBack) {

		// The map is typed Object because it may hold a File alongside the text fields, and
		// doPostUrl takes such a mixed map.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("m_id", m_id);
		params.put("nickname", nickname);
		params.put("sex", sex);
		params.put("email", email);
		// The avatar is the only optional field here. With no new picture the key is absent, while
		// nickname, sex, email and phone are always put, even if null.
		if (head_pic != null) {
			params.put("head_pic", head_pic);
		}
		params.put("phone", phone);
		// doPostUrl rather than doPostAsyn, because this request may carry a File; every method
		// here that sends File values does the same.
		helper.doPostUrl(Config.BASE_URL + module + "/editBaseData", params,
				ResultMessage.class, callBack, what);
	}

	/***
	 * 修改密码
	 * 
	 * @param m_id
	 *            用户id
	 * @param password
	 *            旧密码
	 * @param new_password
	 *            新密码
	 * @param re_password
	 *            重复密码
	 */
	public void modifyPass(String m_id, String password, String new_password,
			String re_password, int what, HttpHelperCallBack callBack) {

		// All three passwords are sent as given. Nothing here checks that new_password equals
		// re_password, so any such check must happen in the caller or on the server.
		Map<String, String> params = new HashMap<String, String>();
		params.put("m_id", m_id);
		params.put("password", password);
		params.put("new_password", new_password);
		params.put("re_password", re_password);
		helper.doPostAsyn(Config.BASE_URL + module + "/modifyPass", params,
				ResultMessage.class, callBack, what);
	}

	/**
	 * 重新绑定账户
	 * 
	 * @param m_id
	 * @param account
	 * @param verify
	 * @param new_account
	 * @param account_type
	 * @param what
	 * @param callBack
	 */
	public void resetAccount(String m_id, String account, String verify,
			String new_account, String account_type, int what,
			HttpHelperCallBack callBack) {

		// The old account, the verify code and the new account travel together in one request,
		// with account_type saying which kind of account is meant.
		Map<String, String> params = new HashMap<String, String>();
		params.put("m_id", m_id);
		params.put("account", account);
		params.put("verify", verify);
		params.put("new_account", new_account);
		params.put("account_type", account_type);
		helper.doPostAsyn(Config.BASE_URL + module + "/resetAccount", params,
				ResultMessage.class, callBack, what);
	}

	/***
	 * 钱包首页
	 * 
	 * @param m_id
	 *            用户id
	 * @param callBack
	 */
	public void myWallet(String m_id, int what, HttpHelperCallBack callBack) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("m_id", m_id);
		helper.doPostAsyn(Config.BASE_URL + module + "/myWallet", params,
				WalletInfo.class, callBack, what);
	}

	/**
	 * 个人认证
	 * 
	 * @param m_id
	 * @param people_name
	 * @param people_id_card
	 * @param people_picture1
	 * @param people_picture2
	 * @param what
	 * @param callBack
	 */
	public void peopleApprove(String m_id, String people_name,
			String people_id_card, File people_picture1, File people_picture2,
			int what, HttpHelperCallBack callBack) {
		// Both pictures are put even when null; unlike head_pic in editBaseData, there is no null
		// check.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("m_id", m_id);
		params.put("people_name", people_name);
		params.put("people_id_card", people_id_card);
		// Keys are numbered from zero while the parameters are numbered from one, so
		// people_picture1 goes out as "people_picture0" and people_picture2 as "people_picture1".
		params.put("people_picture0", people_picture1);
		params.put("people_picture1", people_picture2);
		helper.doPostUrl(Config.BASE_URL + module + "/peopleApprove", params,
				ResultMessage.class, callBack, what);
	}

	/**
	 * 企业认证
	 * 
	 * @param m_id
	 * @param company_name
	 * @param company_address
	 * @param company_organ
	 * @param company_business
	 * @param company_picture1
	 * @param company_picture2
	 * @param what
	 * @param callBack
	 */
	public void companyApprove(String m_id, String company_name,
			String company_address, String company_organ,
			String company_business, File company_picture1,
			File company_picture2, int what, HttpHelperCallBack callBack) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("m_id", m_id);
		params.put("company_name", company_name);
		params.put("company_address", company_address);
		params.put("company_organ", company_organ);
		params.put("company_business", company_business);
		// Same zero-based key rule as peopleApprove: company_picture1 is sent under
		// "company_picture0".
		params.put("company_picture0", company_picture1);
		params.put("company_picture1", company_picture2);
		helper.doPostUrl(Config.BASE_URL + module + "/companyApprove", params,
				ResultMessage.class, callBack, what);

	}

	/**
	 * 粉丝认证
	 * 
	 * @param m_id
	 * @param fans_id_card
	 * @param fans_name
	 * @param fans_bank_num
	 * @param fans_picture1
	 * @param fans_picture2
	 * @param fans_picture3
	 * @param what
	 * @param callBack
	 */
	public void fansApprove(String m_id, String fans_id_card,
			String fans_name, String fans_bank_num, File fans_picture1,
			File fans_picture2, File fans_picture3, int what,
			HttpHelperCallBack callBack) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("m_id", m_id);
		params.put("fans_id_card", fans_id_card);
		params.put("fans_name", fans_name);
		params.put("fans_bank_num", fans_bank_num);
		// Three pictures map to keys fans_picture0 through fans_picture2, each one lower than its
		// parameter name, and all are sent even when null.
		params.put("fans_picture0", fans_picture1);
		params.put("fans_picture1", fans_picture2);
		params.put("fans_picture2", fans_picture3);
		helper.doPostUrl(Config.BASE_URL + module + "/fansApprove", params,
				ResultMessage.class, callBack, what);
	}

	/***
	 * 查看认证审核条件
	 * 
	 * @param m_id
	 *            用户id
	 * @param callBack
	 */
	public void check(String m_id, int what, HttpHelperCallBack callBack) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("m_id", m_id);
		// A text-only POST that returns a plain ResultMessage rather than a dedicated data class.
		helper.doPostAsyn(Config.BASE_URL + module + "/check", params,
				ResultMessage.class, callBack, what);
	}

}
