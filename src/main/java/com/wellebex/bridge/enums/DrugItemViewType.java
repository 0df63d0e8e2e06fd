package com.wellebex.bridge.enums;

/**
 * 药品列表的显示方式：None 购药（结算），Prescription 订单记录（详情）
 */
public enum DrugItemViewType {
	None, Prescription
}
