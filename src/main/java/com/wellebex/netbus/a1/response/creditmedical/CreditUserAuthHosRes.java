package com.wellebex.netbus.a1.response.creditmedical;

import java.io.Serializable;

/**
 * 用户开通信用就医的医院
 */
public class CreditUserAuthHosRes implements Serializable {
}
