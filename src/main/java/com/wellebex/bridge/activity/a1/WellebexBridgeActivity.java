package com.wellebex.bridge.activity.a1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.wellebex.base.activity.WellebexBaseActivity;

/**
 * 承载片段的页面：先 getIntentData(intent)，再按基类加载布局和 initLayout()，最后 setListener()。
 * initFragment(容器 id, R.string.片段类名) 用 getFragmentBundle 的 Bundle（默认为 intent 的 extras）作参数显示片段。
 */
public abstract class WellebexBridgeActivity extends WellebexBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so intent data is ready for initLayout; no views exist yet.
        getIntentData(getIntent());
        super.onCreate(savedInstanceState);
        setListener();
    }

    /** 读取 intent 数据（在布局之前） */
    protected void getIntentData(Intent intent) {
    }

    /** 设置监听（在 initLayout 之后） */
    protected void setListener() {
    }

    /** 片段参数，默认为 intent 的全部 extras */
    protected Bundle getFragmentBundle(int layoutId, int fragmentClassResId) {
        Bundle extras = getIntent().getExtras();
        // A copy, so the fragment gets its own Bundle. Missing extras give an empty Bundle, never
        // null.
        return extras == null ? new Bundle() : new Bundle(extras);
    }

    /** 在 containerId 中显示类名为 getString(fragmentClassResId) 的片段 */
    protected void initFragment(int containerId, int fragmentClassResId) {
        Fragment fragment = Fragment.instantiate(this, getString(fragmentClassResId),
                getFragmentBundle(containerId, fragmentClassResId));
        // Allowed after state is saved so async callbacks can call it. The transaction is then
        // lost if the page is recreated.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
