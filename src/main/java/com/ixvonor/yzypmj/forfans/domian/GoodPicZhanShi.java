package com.ixvonor.yzypmj.forfans.domian;

/**
 * 图片详情展示
 */
public class GoodPicZhanShi {
}
