/*
 * One goods comment with its author, text, time, spec and pictures.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.util.List;

/**
 * 商品评论
 */
public class CommentInfo {
	private String head_pic;
	private String nickname;
	private String content;
	private String ctime;// 评论时间
	private String goods_attr;// 商品规格
	/**
	 * Fed to CommentPicAdapter for the picture grid.
	 */
	private List<CommentpPic> picture;// 评论图片

	public String getHead_pic() {
		return head_pic;
	}

	public String getNickname() {
		return nickname;
	}

	public String getContent() {
		return content;
	}

	public String getCtime() {
		return ctime;
	}

	public String getGoods_attr() {
		return goods_attr;
	}

	public List<CommentpPic> getPicture() {
		return picture;
	}

}
