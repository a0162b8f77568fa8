/*
 * The signed-in user's profile, in the form the server sends it, saved as a local database row and
 * Serializable so it can travel in an Intent. The state fields are strings compared against codes.
 */
package com.ixvonor.yzypmj.forfans.db;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * 用户信息, as the server sends it and as it is stored locally.
 */
public class UserInfo extends DataSupport implements Serializable {

	/**
	 * Kept fixed so serialized copies still read back after field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Server id of the user, separate from the local row id.
	 */
	private String m_id;
	private String account;
	private String nickname;
	private String head_pic;
	private String score;
	/** 今日签到: "0" not yet */
	private String registration;
	/** 认证状态: "1" not approved, "2" approved, "3" pending */
	private String is_approve;
	/** 认证类型 */
	private String approve_type;

	public String getM_id() {
		return m_id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHead_pic() {
		return head_pic;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getRegistration() {
		return registration;
	}

	public String getIs_approve() {
		return is_approve;
	}

	public String getApprove_type() {
		return approve_type;
	}
}
