package com.ixvonor.yzypmj.forfans.domian;

/**
 * 订单信息实体类
 */
public class OrderStateInfo {
}
