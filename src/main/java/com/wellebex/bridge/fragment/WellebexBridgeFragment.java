package com.wellebex.bridge.fragment;

import com.wellebex.base.fragment.WellebexBaseFragment;

/**
 * 由 WellebexBridgeActivity 承载的片段，参数为所在页面交给它的 Bundle
 */
public abstract class WellebexBridgeFragment extends WellebexBaseFragment {
}
