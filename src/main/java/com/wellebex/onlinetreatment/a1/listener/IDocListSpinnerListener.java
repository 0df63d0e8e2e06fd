package com.wellebex.onlinetreatment.a1.listener;

import com.wellebex.netbus.a1.response.hospital.HosListRes;
import com.wellebex.netbus.a1.response.onlinetreat.OnlineSectRes;
import com.wellebex.netbus.a1.response.onlinetreat.OnlineYunsectListRes;

/**
 * 医生列表头部选择框的选择监听
 */
public interface IDocListSpinnerListener {

    /** 选择了医院（position 0 为全部医院） */
    void onHospitalSpinner(int position, HosListRes hos);

    /** 选择了项目，null 为全部项目 */
    void onSectSpinner(OnlineYunsectListRes sect, boolean isNeedLoadData);

    /** 选择了二级筛选，null 为全部医生 */
    void onScreenSpinner(OnlineYunsectListRes screen);

    /** 选择了咨询科室 */
    void onConsOfficeSpinner(OnlineSectRes parentSect, OnlineSectRes sect);

    /** 点击了某个选择框，弹出之前 */
    void onSpinnerClick();
}
