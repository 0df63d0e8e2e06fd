package com.wellebex.bridge.event;

/**
 * 自费支付完成：收到后关闭支付与结算页面
 */
public class SelfPayEvent {
}
