/*
 * Event extending BaseEvent that carries either a list of SelectMingXingInfo or an s_id string,
 * depending on which constructor built it.
 */
package com.ixvonor.yzypmj.forfans.event;

import com.peldevan.android.frame.event.BaseEvent;
import com.ixvonor.yzypmj.forfans.domian.SelectMingXingInfo;

import java.util.List;

public class ActionEvent extends BaseEvent {
	private String s_id;
	private List<SelectMingXingInfo> mingXingInfos;

	public List<SelectMingXingInfo> getMingXingInfos() {
		return mingXingInfos;
	}

	public void setMingXingInfos(List<SelectMingXingInfo> mingXingInfos) {
		this.mingXingInfos = mingXingInfos;
	}

	public ActionEvent(List<SelectMingXingInfo> mingXingInfos) {
		super();
		this.mingXingInfos = mingXingInfos;
	}

	/**
	 * Leaves both fields null, so receivers must not assume either payload is present.
	 */
	public ActionEvent() {

	}

	public String getS_id() {
		return s_id;
	}

	public void setS_id(String s_id) {
		this.s_id = s_id;
	}

	/**
	 * Sets only s_id, so mingXingInfos stays null on events built this way.
	 */
	public ActionEvent(String s_id) {
		this.s_id = s_id;
	}

}
