/*
 * Wraps one page of item records as a list, which stays null until it is set, so callers should
 * check it.
 */
package com.wellebex.netbus.a1.response.onlinetreat;

import java.util.List;

/**
 * 在线诊疗项目列表（一页）
 */
public class OnlineYunsectPageRes {
    private List<OnlineYunsectListRes> list;

    public List<OnlineYunsectListRes> getList() {
        return list;
    }

    public void setList(List<OnlineYunsectListRes> list) {
        this.list = list;
    }
}
