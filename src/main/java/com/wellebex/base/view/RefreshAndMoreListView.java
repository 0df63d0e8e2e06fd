/*
 * Pairs a SwipeRefreshLayout with the LoadMoreListView child declared inside it in XML. Pulling
 * down asks the PagedListDataModel for its first page, and reaching the end of the list asks for
 * the next one. loadMoreFinish is the only call here that stops the refresh spinner, and it also
 * tells the list how the load ended.
 */
package com.wellebex.base.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.wellebex.core.adapter.PagedListDataModel;
import com.wellebex.ui.loadmore.listview.LoadMoreListView;

/**
 * 下拉刷新 + 滑到底部加载更多的分页列表：包住布局中的 LoadMoreListView，按 PagedListDataModel 请求数据
 */
public class RefreshAndMoreListView extends SwipeRefreshLayout {
    private LoadMoreListView mListView;
    private PagedListDataModel<?> mPagedListDataModel;

    public RefreshAndMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                autoLoadData();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain a LoadMoreListView child. If several do, the last one is used;
        // without one, the listener setup below fails with a NullPointerException.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof LoadMoreListView) {
                mListView = (LoadMoreListView) getChildAt(i);
            }
        }
        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Until setPagedListDataModel is called, reaching the list end and pulling down
                // both do nothing.
                if (mPagedListDataModel != null) {
                    mPagedListDataModel.queryNextPage();
                }
            }
        });
    }

    public void setPagedListDataModel(PagedListDataModel<?> pagedListDataModel) {
        mPagedListDataModel = pagedListDataModel;
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    /** 加载第一页；数据模型还未设置时不做任何事 */
    public void autoLoadData() {
        if (mPagedListDataModel != null) {
            mPagedListDataModel.queryFirstPage();
        }
    }

    /** 显示刷新中并加载第一页 */
    public void startRefreshing() {
        // The spinner is shown only when a model exists, because without one no load starts and
        // nothing would ever hide it.
        setRefreshing(mPagedListDataModel != null);
        autoLoadData();
    }

    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        setRefreshing(false);
        mListView.loadMoreFinish(emptyResult, hasMore);
    }
}
