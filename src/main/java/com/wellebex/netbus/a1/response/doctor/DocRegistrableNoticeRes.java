package com.wellebex.netbus.a1.response.doctor;

/**
 * 停诊通知状态
 */
public class DocRegistrableNoticeRes {
}
