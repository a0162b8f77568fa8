/*
 * A bank card entry. The card fields are read-only. isSelect is UI state that starts false and is
 * the only value callers change.
 */
package com.ixvonor.yzypmj.forfans.domian;

/**
 * 银行卡
 */
public class MyCardInfo {
	private String bank_id;
	private String bank_name;// 银行名
	private String bank_number;// 卡号
	private String name;// 持卡人
	private boolean isSelect = false;

	public String getBank_id() {
		return bank_id;
	}

	public String getBank_name() {
		return bank_name;
	}

	public String getBank_number() {
		return bank_number;
	}

	public String getName() {
		return name;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

}
