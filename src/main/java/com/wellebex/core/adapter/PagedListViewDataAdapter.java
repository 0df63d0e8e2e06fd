/*
 * Reads rows straight from the model's ListPageInfo, so adding a page changes the adapter's data
 * without copying; notifyDataSetChanged is still needed to redraw. With no ListPageInfo set, the
 * adapter falls back to its own list.
 */
package com.wellebex.core.adapter;

import java.util.List;

/**
 * 分页列表适配器：数据来自 PagedListDataModel 的 ListPageInfo
 */
public class PagedListViewDataAdapter<T> extends ListViewDataAdapter<T> {
    private ListPageInfo<T> mListPageInfo;

    public void setListPageInfo(ListPageInfo<T> listPageInfo) {
        mListPageInfo = listPageInfo;
    }

    @Override
    public List<T> getDataList() {
        return mListPageInfo == null ? super.getDataList() : mListPageInfo.getDataList();
    }
}
