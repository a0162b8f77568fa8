package com.ixvonor.yzypmj.forfans.domian;

/**
 * 售后处理
 */
public class OrderShouHouChuLiInfo {

}
