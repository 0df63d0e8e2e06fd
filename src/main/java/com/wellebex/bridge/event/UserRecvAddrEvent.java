/*
 * Carries the changed address through a getter and setter; it stays null until setRecvAddrRes is
 * called.
 */
package com.wellebex.bridge.event;

import com.wellebex.netbus.a1.response.user.RecvAddrRes;

/**
 * 收货地址已改变
 */
public class UserRecvAddrEvent {
	private RecvAddrRes recvAddrRes;

	public RecvAddrRes getRecvAddrRes() {
		return recvAddrRes;
	}

	public void setRecvAddrRes(RecvAddrRes recvAddrRes) {
		this.recvAddrRes = recvAddrRes;
	}
}
