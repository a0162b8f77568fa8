package com.ixvonor.yzypmj.forfans.domian;

/**
 * 活动参与人实体类
 */
public class ActionCanyuUser {
}
