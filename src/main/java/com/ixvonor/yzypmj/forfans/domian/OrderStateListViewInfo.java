/*
 * Pairs a list of orders with one state code. The ORDERSATE constants run from 1 to 5, but neither
 * the constructor nor the setter checks the value against them.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.util.List;

public class OrderStateListViewInfo {
	/**
	 * The constructor and setter store the caller's list reference, so later changes to that list
	 * show here.
	 */
	private List<OrderStateInfo> mData;
	private int orderSate;
	public static final int ORDERSATE_DAIFUKUAN = 1;
	public static final int ORDERSATE_DAIFAHUO = 2;
	public static final int ORDERSATE_DAISHOUHUO = 3;
	public static final int ORDERSATE_DAIPINJIA = 4;
	public static final int ORDERSATE_FINISH = 5;

	public OrderStateListViewInfo(int orderSate, List<OrderStateInfo> datas) {
		this.orderSate = orderSate;
		mData = datas;
	}

	public List<OrderStateInfo> getmData() {
		return mData;
	}

	public void setmData(List<OrderStateInfo> mData) {
	
		this.mData = mData;
	}

	public int getOrderSate() {
		return orderSate;
	}

	public void setOrderSate(int orderSate) {
		this.orderSate = orderSate;
	}

}
