/*
 * Wraps one application parameter as a raw string, with no parsing here.
 */
package com.wellebex.netbus.a1.response.system;

/**
 * 应用参数
 */
public class AppParamsRes {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
