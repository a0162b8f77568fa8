/*
 * Wallet balances: the withdrawable part and the total, as strings.
 */
package com.ixvonor.yzypmj.forfans.domian;

/**
 * 钱包
 */
public class WalletInfo {
	private String withdraw_money;// 可提现金额
	private String total_money;// 总金额

	public String getWithdraw_money() {
		return withdraw_money;
	}

	public String getTotal_money() {
		return total_money;
	}

}
