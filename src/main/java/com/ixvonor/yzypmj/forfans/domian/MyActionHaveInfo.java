package com.ixvonor.yzypmj.forfans.domian;

/**
 * 我参与的活动
 */
public class MyActionHaveInfo {
}
