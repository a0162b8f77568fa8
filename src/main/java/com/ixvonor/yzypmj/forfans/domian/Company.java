/*
 * A delivery company; the code, not the name, identifies it in tracking queries.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.io.Serializable;

/**
 * 快递公司
 */
public class Company implements Serializable {
	private String company_name;// 公司名
	private String delivery_code;// 公司编码

	public String getCompany_name() {
		return company_name;
	}

	public String getDelivery_code() {
		return delivery_code;
	}

}
