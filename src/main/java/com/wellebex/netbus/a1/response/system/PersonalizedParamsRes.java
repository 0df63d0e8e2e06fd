/*
 * Wraps one personalized parameter as a raw string, returned unchanged by its getter.
 */
package com.wellebex.netbus.a1.response.system;

/**
 * 个性化参数
 */
public class PersonalizedParamsRes {
    private String paramValue;

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
