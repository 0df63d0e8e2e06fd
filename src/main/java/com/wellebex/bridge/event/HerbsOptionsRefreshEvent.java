/*
 * Stores the fee list by reference in a final field and returns it unchanged through getResult, so
 * receivers must check for null.
 */
package com.wellebex.bridge.event;

import com.wellebex.netbus.a1.response.selfpay.HerbsOptionsRes;
import com.wellebex.netbus.a1.response.selfpay.UnpaidFeeVoRes;

import java.util.List;

/**
 * 中药寄送选项已提交：result 为更新后的待缴费单；提交失败时两者都为 null
 */
public class HerbsOptionsRefreshEvent {

    private final List<UnpaidFeeVoRes> result;

    public HerbsOptionsRefreshEvent(List<UnpaidFeeVoRes> result, HerbsOptionsRes optionsRes) {
        this.result = result;
    }

    public List<UnpaidFeeVoRes> getResult() {
        return result;
    }
}
