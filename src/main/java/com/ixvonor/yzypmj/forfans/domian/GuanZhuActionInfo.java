package com.ixvonor.yzypmj.forfans.domian;

/**
 * 我的关注活动
 */
public class GuanZhuActionInfo {
}
