package com.wellebex.netbus.a1.response.pay;

import java.io.Serializable;

/**
 * 支付确认状态数据，交给 IPayConfirmStatusListener.setConfirmStatusData；
 * 挂号结果页的确认状态由挂号记录本身得出，不带额外数据。
 */
public class PayConfirmStatusListRes implements Serializable {
}
