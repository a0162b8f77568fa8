package com.ixvonor.yzypmj.forfans.domian;

/**
 * 图片+描述
 */
public class OrderGoodsPinJiaOneInfo {

}
