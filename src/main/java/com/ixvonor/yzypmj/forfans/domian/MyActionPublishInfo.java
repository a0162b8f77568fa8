package com.ixvonor.yzypmj.forfans.domian;

/**
 * 我发起的活动
 */
public class MyActionPublishInfo {
}
