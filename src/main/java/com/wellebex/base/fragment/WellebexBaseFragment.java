/*
 * Base for the app's fragments, following WellebexBaseActivity. onCreateView inflates getLayoutId
 * without attaching it, binds @InjectView fields and calls initLayout. The WholeView overlays are
 * built on the first setViewByStatus or startProgress call and are dropped whenever the view is
 * recreated.
 */
package com.wellebex.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectViews;
import com.wellebex.base.view.WholeView;

/**
 * 页面片段基类：onCreateView 加载 getLayoutId()、绑定 @InjectView 字段后调用 initLayout()。
 * 整页状态视图叠加在 id 为 wellebexWholeView 的视图上（没有时叠加在整个片段上）。
 */
public abstract class WellebexBaseFragment extends Fragment {
    protected static final int SUCCESS_VIEW = WholeView.SUCCESS_VIEW;
    protected static final int FAIL_VIEW = WholeView.FAIL_VIEW;
    protected static final int EMPTY_VIEW = WholeView.EMPTY_VIEW;

    /** 所在页面 */
    protected WellebexBaseActivity mParent;

    private View rootView;
    private WholeView wholeView;

    protected abstract int getLayoutId();

    protected abstract void initLayout();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a WellebexBaseActivity; any other activity makes this cast throw
        // ClassCastException.
        mParent = (WellebexBaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // A new view hierarchy means overlays built for the previous one no longer apply, so they
        // are rebuilt lazily on first use.
        wholeView = null;
        InjectViews.inject(this, rootView);
        initLayout();
        return rootView;
    }

    protected void initWholeView() {
        View content = rootView.findViewById(R.id.wellebexWholeView);
        wholeView = new WholeView(content == null ? rootView : content, null, 0, null, 0, -1);
        // Without wellebexWholeView the inflated root has no parent yet, so WholeView wraps it in
        // a new FrameLayout (unless the root already is a FrameLayout or RelativeLayout). rootView
        // then points at that container, and onCreateView returns it when this runs inside
        // initLayout.
        if (content == null) {
            rootView = wholeView.getContainer();
        }
    }

    /** 切换整页状态，返回状态视图（FAIL_VIEW 时为可点击重试的失败视图） */
    protected View setViewByStatus(int status) {
        if (wholeView == null) {
            initWholeView();
        }
        return wholeView.setStatus(status);
    }

    protected void startProgress() {
        if (wholeView == null) {
            initWholeView();
        }
        wholeView.startProgress();
    }

    protected void endProgress() {
        if (wholeView != null) {
            wholeView.endProgress();
        }
    }
}
