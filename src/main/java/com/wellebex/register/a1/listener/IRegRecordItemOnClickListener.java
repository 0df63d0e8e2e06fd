/*
 * Callback for a tapped registration record row, told the record, its position and which part of
 * the row was tapped.
 */
package com.wellebex.register.a1.listener;

import com.wellebex.netbus.a1.response.register.RegRecordItemRes;
import com.wellebex.register.a1.contants.RegContants;

/**
 * 挂号记录列表一行的点击
 */
public interface IRegRecordItemOnClickListener {
    void onClickItem(RegRecordItemRes data, int position, RegContants.RegRecordOnClickType type);
}
