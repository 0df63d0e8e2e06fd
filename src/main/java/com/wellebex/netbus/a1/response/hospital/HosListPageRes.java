/*
 * Carries one page of hospitals as a list of HosListRes; the list is null until set.
 */
package com.wellebex.netbus.a1.response.hospital;

import java.util.List;

/**
 * 医院列表（一页）
 */
public class HosListPageRes {
    private List<HosListRes> list;

    public List<HosListRes> getList() {
        return list;
    }

    public void setList(List<HosListRes> list) {
        this.list = list;
    }
}
