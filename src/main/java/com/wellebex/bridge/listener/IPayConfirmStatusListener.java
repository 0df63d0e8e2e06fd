/*
 * One implementation supplies every text the payment result page shows. That means three button
 * labels and a title-and-description pair for each of the four confirmation states plus payment
 * failure. The page hands results back through the two setters and reports taps through
 * onButtonClick, which passes the button's index.
 */
package com.wellebex.bridge.listener;

import android.view.View;

import com.wellebex.bridge.enums.PayEnums;
import com.wellebex.netbus.a1.response.pay.PayConfirmStatusListRes;

/**
 * 支付结果页的宿主：提供每种确认状态的文字与按钮，并接收确认状态与按钮点击
 */
public interface IPayConfirmStatusListener {
    String getFirstButtonText();

    String getSecondButtonText();

    String getThirdButtonText();

    /** [标题, 说明] */
    String[] getConfirmingTextArray();

    String[] getConfirmSuccessTextArray();

    String[] getUncertainTextArray();

    String[] getConfirmFailTextArray();

    String[] getPayFailTextArray();

    void setConfirmStatusData(PayConfirmStatusListRes confirmStatusRes);

    void setPayConfirmStatus(PayEnums.PayConfirmStatus confirmStatus);

    /** 第一个按钮在支付失败时是否也显示 */
    boolean isShowFirstButtonAnyway();

    void onButtonClick(View buttonView, int buttonIndex);
}
