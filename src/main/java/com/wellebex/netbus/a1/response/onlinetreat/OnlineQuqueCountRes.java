/*
 * Carries a single queue-position count; because the field is a boxed Integer it may be null, so
 * callers must check it before unboxing.
 */
package com.wellebex.netbus.a1.response.onlinetreat;

import java.io.Serializable;

/**
 * 在线诊疗排队：前面还有几人，小于 0 表示不再排队
 */
public class OnlineQuqueCountRes implements Serializable {
    private Integer rangeCount;

    public Integer getRangeCount() {
        return rangeCount;
    }

    public void setRangeCount(Integer rangeCount) {
        this.rangeCount = rangeCount;
    }

}
