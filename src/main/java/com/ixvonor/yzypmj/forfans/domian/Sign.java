package com.ixvonor.yzypmj.forfans.domian;

/**
 * 活动参与人(sign_list 的一项); 是一条报名记录, 与 MyActionBaoMingInfo 同形
 */
public class Sign extends MyActionBaoMingInfo {
}
