package com.wellebex.bridge.activity.a1;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.app.Ioc;

/**
 * 通用片段宿主：显示启动它的 action 对应的片段，intent 的 extras 作为片段参数。
 *
 * 为一个 action 加片段（例如 "com.wellebex.ACTION_REG_RECORD_DETAIL_A1"，取最后一个点之后的部分、转小写）：
 * 1. 在自己模块的 values/<area>.xml 中写片段类名：
 *    {@code <string name="wellebex_host_action_reg_record_detail_a1" translatable="false">com.wellebex.register.a1.fragment.RegRecordDetailFragment</string>}
 *    可选标题（写了才显示标题栏）：{@code <string name="wellebex_host_title_action_reg_record_detail_a1">挂号详情</string>}
 * 2. 在 AndroidManifest.xml 中本 activity 下加 intent-filter（该 action，category DEFAULT）。
 * 启动页的 action android.intent.action.MAIN 对应 wellebex_host_main。
 */
public class WellebexFragmentHostActivity extends WellebexBridgeActivity {
    @InjectView
    private Toolbar wellebexToolBar;

    private boolean restored;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_fragment_host;
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {
        restored = true;
    }

    @Override
    protected void initLayout() {
        String action = getIntent().getAction();
        String suffix = action == null ? "" : action.substring(action.lastIndexOf('.') + 1).toLowerCase();
        int titleRes = stringRes("wellebex_host_title_" + suffix);
        if (titleRes == 0) {
            wellebexToolBar.setVisibility(View.GONE);
        } else {
            setToolBar(wellebexToolBar);
            setTitle(titleRes);
        }
        int fragmentRes = stringRes("wellebex_host_" + suffix);
        if (fragmentRes == 0) {
            Ioc.getIoc().getLogger().d("no fragment for action " + action);
            finish();
        } else if (!restored) {
            initFragment(R.id.wellebexFragmentContainer, fragmentRes);
        }
    }

    /** R.string.name，没有时为 0 */
    private static int stringRes(String name) {
        try {
            return R.string.class.getField(name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }
}
