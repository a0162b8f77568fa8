/*
 * A full activity, used by the list, detail and publish-preview screens. It adds the publisher,
 * place, contact details, counts and nested lists to the ForAction fields. Counts and flags are
 * strings as sent. picFile holds local files only for preview before publishing, and the server
 * lists are filled from the reply.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.io.File;
import java.util.List;

/**
 * 活动实体类(活动列表、详情、发布预览); act_id, act_title, pic, end_time 在 ForAction
 */
public class ActionInfo extends ForAction {
	private String head_pic;// 发布者头像
	private String nickname;// 发布者昵称
	private String is_approve;// 发布者认证状态
	private String approve_type;// 认证类型
	private String province;// 省
	private String city;// 市
	private String county;// 区
	private String address;// 详细地址
	private String phone;// 联系电话
	private String content;// 活动内容
	private String star_name;// 明星名
	private String s_id;// 明星id
	private String s_u_id;// 报名id
	/**
	 * Stored as a string code, so callers compare it against "1".
	 */
	private String type;// 1付费活动
	/**
	 * Seconds, not milliseconds, so it must be multiplied by 1000 before use as a Java time.
	 */
	private String start_time;// 报名开始时间(秒)
	private String release_time;// 活动时间
	private String act_people_num;// 活动人数
	/**
	 * Compared with act_people_num to show how many places remain; both are strings as sent.
	 */
	private String sign_up_num;// 已报名人数
	private String praise_num;// 点赞数
	private String is_attention;// 是否关注
	private String is_praise;// 是否点赞
	private List<Pic> act_picture;// 活动图片
	/**
	 * Shown by ActionCanYuAdapter as the participant grid.
	 */
	private List<Sign> sign_list;// 参与人
	/**
	 * Edited in place by ActionFeiYongCanSuAdapter when publishing.
	 */
	private List<ActionFeiYongCanSuInfo> cost_parameters;// 费用参数
	private List<ActionCiJiXinXiInfo> acq_parameters;// 采集参数
	/**
	 * Local files for preview only; not part of server replies.
	 */
	private List<File> picFile;// 本地图片(预览用)

	public String getHead_pic() {
		return head_pic;
	}

	public String getNickname() {
		return nickname;
	}

	public String getIs_approve() {
		return is_approve;
	}

	public String getApprove_type() {
		return approve_type;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getCounty() {
		return county;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStar_name() {
		return star_name;
	}

	public void setStar_name(String star_name) {
		this.star_name = star_name;
	}

	public String getS_id() {
		return s_id;
	}

	public String getS_u_id() {
		return s_u_id;
	}

	public String getType() {
		return type;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getRelease_time() {
		return release_time;
	}

	public void setRelease_time(String release_time) {
		this.release_time = release_time;
	}

	public String getAct_people_num() {
		return act_people_num;
	}

	public void setAct_people_num(String act_people_num) {
		this.act_people_num = act_people_num;
	}

	public String getSign_up_num() {
		return sign_up_num;
	}

	public String getPraise_num() {
		return praise_num;
	}

	public String getIs_attention() {
		return is_attention;
	}

	public String getIs_praise() {
		return is_praise;
	}

	public List<Pic> getAct_picture() {
		return act_picture;
	}

	public List<Sign> getSign_list() {
		return sign_list;
	}

	public List<ActionFeiYongCanSuInfo> getCost_parameters() {
		return cost_parameters;
	}

	public void setCost_parameters(List<ActionFeiYongCanSuInfo> cost_parameters) {
		this.cost_parameters = cost_parameters;
	}

	public List<ActionCiJiXinXiInfo> getAcq_parameters() {
		return acq_parameters;
	}

	public void setAcq_parameters(List<ActionCiJiXinXiInfo> acq_parameters) {
		this.acq_parameters = acq_parameters;
	}

	public List<File> getPicFile() {
		return picFile;
	}

	public void setPicFile(List<File> picFile) {
		this.picFile = picFile;
	}

}
