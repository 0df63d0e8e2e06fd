/*
 * Carries the chosen address in a public mutable field that is null until assigned.
 */
package com.wellebex.bridge.event;

import com.wellebex.netbus.a1.response.user.RecvAddrRes;

/**
 * 收货地址选择页选定的地址
 */
public class AddressEvent {

    public RecvAddrRes recvAddrRes;
}
