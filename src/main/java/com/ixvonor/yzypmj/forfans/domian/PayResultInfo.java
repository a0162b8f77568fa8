/*
 * Payment result carrying recommended goods. It is Serializable, so it can be passed in an Intent.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.io.Serializable;
import java.util.List;

/**
 * 支付结果
 */
public class PayResultInfo implements Serializable {
	private List<GoodTuiJian> list;// 推荐商品

	public List<GoodTuiJian> getList() {
		return list;
	}

}
