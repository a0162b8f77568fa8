/*
 * Event extending BaseEvent that carries three address strings: address_shen, address_shi and
 * address_qu.
 */
package com.ixvonor.yzypmj.forfans.event;

import com.peldevan.android.frame.event.BaseEvent;

public class AddAddressEvent extends BaseEvent{

	/**
	 * All three fields start null because no constructor sets them, so a sender has to call the
	 * setters before the event is used.
	 */
	private String address_shen;
	private String address_shi;
	private String address_qu;
	public String getAddress_shen() {
		return address_shen;
	}
	public void setAddress_shen(String address_shen) {
		this.address_shen = address_shen;
	}
	public String getAddress_shi() {
		return address_shi;
	}
	public void setAddress_shi(String address_shi) {
		this.address_shi = address_shi;
	}
	public String getAddress_qu() {
		return address_qu;
	}
	public void setAddress_qu(String address_qu) {
		this.address_qu = address_qu;
	}
	
	
}
