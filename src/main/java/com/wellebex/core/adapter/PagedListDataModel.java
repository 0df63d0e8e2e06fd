/*
 * Drives page loading: a query asks the handler to load a page, and whoever handles it must report
 * back through addRequestResult or loadFail to clear the loading flag. Until that report arrives,
 * queryNextPage ignores calls. Results land in the ListPageInfo, which a PagedListViewDataAdapter
 * can read directly.
 */
package com.wellebex.core.adapter;

import java.util.List;

/**
 * 分页数据模型：向 PagedListDataHandler 请求第一页/下一页，收集结果到 ListPageInfo
 */
public class PagedListDataModel<T> {
    private final ListPageInfo<T> mListPageInfo;
    private PagedListDataHandler mPagedListDataHandler;
    private boolean mLoading;

    public PagedListDataModel(int pageSize) {
        mListPageInfo = new ListPageInfo<>(pageSize);
    }

    public void setPageListDataHandler(PagedListDataHandler handler) {
        mPagedListDataHandler = handler;
    }

    public ListPageInfo<T> getListPageInfo() {
        return mListPageInfo;
    }

    /** 重新加载第一页 */
    public void queryFirstPage() {
        // A refresh ignores the loading flag and requests page 1 even while another load is
        // running.
        query(1, true);
    }

    /** 加载下一页（正在加载或没有更多时忽略） */
    public void queryNextPage() {
        if (!mLoading && hasMore()) {
            // After two pages, pageOff is 2, so page 3 is requested.
            query(mListPageInfo.getPageOff() + 1, false);
        }
    }

    private void query(int pageOff, boolean isRefresh) {
        // Without a handler nothing is requested and the loading flag stays clear.
        if (mPagedListDataHandler != null) {
            mLoading = true;
            mPagedListDataHandler.loadData(mListPageInfo.getNumPerPage(), pageOff, isRefresh);
        }
    }

    public void addRequestResult(List<T> list, int total, boolean isRefresh) {
        mLoading = false;
        mListPageInfo.addPage(list, total, isRefresh);
    }

    public void loadFail() {
        mLoading = false;
    }

    public boolean isEmpty() {
        return mListPageInfo.getDataList().isEmpty();
    }

    public boolean hasMore() {
        return mListPageInfo.hasMore();
    }

    public interface PagedListDataHandler {
        /**
         * Page numbers start at 1; isRefresh should be passed back unchanged to addRequestResult.
         */
        void loadData(int numPerPage, int pageOff, boolean isRefresh);
    }
}
