package com.ixvonor.yzypmj.forfans.domian;

/**
 * 售后处理图片
 */
public class OrderShouHouChuLiPicInfo {

}
