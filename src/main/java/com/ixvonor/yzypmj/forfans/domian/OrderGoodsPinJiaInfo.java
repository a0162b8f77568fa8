package com.ixvonor.yzypmj.forfans.domian;

/**
 * 所有商品图片+描述
 */
public class OrderGoodsPinJiaInfo {
}
