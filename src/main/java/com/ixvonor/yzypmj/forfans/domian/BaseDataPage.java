/*
 * Basic account profile shown on the profile page.
 */
package com.ixvonor.yzypmj.forfans.domian;

/**
 * 账户基本资料
 */
public class BaseDataPage {
	private String head_pic;
	private String email;
	private String nickname;
	private String phone;
	/**
	 * A string code, read as female when it is "2".
	 */
	private String sex;// 2女

	public String getHead_pic() {
		return head_pic;
	}

	public String getEmail() {
		return email;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhone() {
		return phone;
	}

	public String getSex() {
		return sex;
	}

}
