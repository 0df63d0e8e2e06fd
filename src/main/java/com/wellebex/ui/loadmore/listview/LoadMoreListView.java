/*
 * mLoading lets onScroll fire onLoadMore only once per page. It is set when the last row is
 * reached and cleared by loadMoreFinish, which the host must call after every load. mHasMore
 * starts false, so no load happens until loadMoreFinish has reported hasMore true.
 */
package com.wellebex.ui.loadmore.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 滑到底部自动加载更多的 ListView：底部显示“加载中/没有更多”
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private final TextView mFooterView;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mHasMore;
    private boolean mLoading;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mFooterView.setPadding(0, padding, 0, padding);
        // The footer is not selectable and is counted in totalItemCount, so scrolling it into view
        // is what triggers a load.
        addFooterView(mFooterView, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /** 一次加载结束：是否为空、是否还有下一页 */
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mLoading = false;
        mHasMore = hasMore;
        mFooterView.setText(emptyResult ? "" : hasMore ? "上拉加载更多" : "没有更多了");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mHasMore && !mLoading && mOnLoadMoreListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mLoading = true;
            mFooterView.setText("加载中…");
            mOnLoadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
