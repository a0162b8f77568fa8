/*
 * The short activity list item. ActionInfo extends it with the full details, and it is
 * serializable so it can be passed between screens.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.io.Serializable;

/**
 * 首页活动列表项; 完整的活动 ActionInfo 在此之上
 */
public class ForAction implements Serializable {
	private String act_id;// 活动id
	private String act_title;// 活动标题
	private String pic;// 活动封面
	/**
	 * Seconds since the epoch, as a string.
	 */
	private String end_time;// 报名结束时间(秒)

	public String getAct_id() {
		return act_id;
	}

	public String getAct_title() {
		return act_title;
	}

	public void setAct_title(String act_title) {
		this.act_title = act_title;
	}

	public String getPic() {
		return pic;
	}

	public String getEnd_time() {
		return end_time;
	}

}
