package com.ixvonor.yzypmj.forfans.domian;

/**
 * 我的关注商品
 */
public class GuanZhuGoodInfo {
}
