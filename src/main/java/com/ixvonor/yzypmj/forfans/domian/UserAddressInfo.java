/*
 * A shipping address with its region parts, detail line and contact, plus the delivery fee and the
 * order amount above which delivery is free. is_default is the only field that can be set, so a
 * list can move the default mark locally.
 */
package com.ixvonor.yzypmj.forfans.domian;

/**
 * 收货地址
 */
public class UserAddressInfo {
	private String address_id;
	private String consignee;// 收货人
	private String mobile;
	private String province;
	private String city;
	private String county;
	private String address;// 详细地址
	private String is_default;// 1默认地址
	private String delivery_fee;// 配送费
	private String delivery_price_cash;// 免配送费最低金额

	public String getAddress_id() {
		return address_id;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getMobile() {
		return mobile;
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

	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}

	public String getDelivery_fee() {
		return delivery_fee;
	}

	public String getDelivery_price_cash() {
		return delivery_price_cash;
	}

}
