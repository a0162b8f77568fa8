/*
 * One activity sign-up record with id, avatar, nickname and time. It is Serializable so it can
 * travel in an Intent or Bundle, and Sign extends it without changes.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.io.Serializable;

/**
 * 活动报名记录(报名列表); 活动参与人 Sign 同形
 */
public class MyActionBaoMingInfo implements Serializable {
	private String s_u_id;// 报名id
	private String head_pic;// 头像
	private String nickname;// 昵称
	private String ctime;// 报名时间

	public String getS_u_id() {
		return s_u_id;
	}

	public String getHead_pic() {
		return head_pic;
	}

	public String getNickname() {
		return nickname;
	}

	public String getCtime() {
		return ctime;
	}

}
