/*
 * Holds comment counts by rating, plus the count with pictures, together with the comment list
 * itself. The counts are strings, so callers must parse them before doing arithmetic. Extending
 * BaseEvent lets the object be passed wherever that type is expected.
 */
package com.ixvonor.yzypmj.forfans.domian;

import com.peldevan.android.frame.event.BaseEvent;

import java.util.List;

public class CommentAllInfo extends BaseEvent {
	/**
	 * Package-private and null until set; no setter checks the values.
	 */
	String all_comment,// 全部评论数
	good_comment,// 好评数
	middle_comment,// 中评数
	bad_comment,// 差评数
	have_picture;// 带图评论数

	/**
	 * Set independently of all_comment, so its size need not match that count.
	 */
	List<CommentInfo> comment_list;// 评论列表

	public String getAll_comment() {
		return all_comment;
	}

	public void setAll_comment(String all_comment) {
		this.all_comment = all_comment;
	}

	public String getGood_comment() {
		return good_comment;
	}

	public void setGood_comment(String good_comment) {
		this.good_comment = good_comment;
	}

	public String getMiddle_comment() {
		return middle_comment;
	}

	public void setMiddle_comment(String middle_comment) {
		this.middle_comment = middle_comment;
	}

	public String getBad_comment() {
		return bad_comment;
	}

	public void setBad_comment(String bad_comment) {
		this.bad_comment = bad_comment;
	}

	public String getHave_picture() {
		return have_picture;
	}

	public void setHave_picture(String have_picture) {
		this.have_picture = have_picture;
	}

	public List<CommentInfo> getComment_list() {
		return comment_list;
	}

	public void setComment_list(List<CommentInfo> comment_list) {
		this.comment_list = comment_list;
	}

}
