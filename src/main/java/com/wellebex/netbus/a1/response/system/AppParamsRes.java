package com.wellebex.netbus.a1.response.system;

/**
 * 应用参数
 */
public class AppParamsRes {
    private String paramCode;
    private String value;

    public String getParamCode() {
        return paramCode;
    }

    public void setParamCode(String paramCode) {
        this.paramCode = paramCode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
