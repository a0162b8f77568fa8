/*
 * One place name in the province, city or county picker lists.
 */
package com.ixvonor.yzypmj.forfans.domian;

/**
 * 省/市/区选择列表的一项
 */
public class AddressInfo {
	private String addressName;

	public AddressInfo(String addressName) {
		this.addressName = addressName;
	}

	public String getAddressName() {
		return addressName;
	}

}
