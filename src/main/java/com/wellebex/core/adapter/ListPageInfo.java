/*
 * Holds the loaded list and the paging counters for PagedListDataModel. addPage is
 * package-private, so only classes in this package can update it.
 */
package com.wellebex.core.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页信息：已加载的数据、当前页（从 1 开始）、每页条数与总条数
 */
public class ListPageInfo<T> {
    private final List<T> mDataList = new ArrayList<>();
    private final int mNumPerPage;
    private int mPageOff;
    private int mTotal;

    public ListPageInfo(int numPerPage) {
        mNumPerPage = numPerPage;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public int getNumPerPage() {
        return mNumPerPage;
    }

    public int getPageOff() {
        return mPageOff;
    }

    /** 一页结果：刷新时替换已有数据，否则追加 */
    void addPage(List<T> list, int total, boolean isRefresh) {
        if (isRefresh) {
            mDataList.clear();
            // Reset so that the increment below makes page 1 current.
            mPageOff = 0;
        }
        if (list != null) {
            mDataList.addAll(list);
        }
        mTotal = total;
        // Counts every result as a page, even a null or empty one.
        mPageOff++;
    }

    public boolean hasMore() {
        // With 20 loaded of 45 total there is more to load; a reported total of 0 gives false even
        // when data is present.
        return mDataList.size() < mTotal;
    }
}
