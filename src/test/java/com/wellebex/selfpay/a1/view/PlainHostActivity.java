package com.wellebex.selfpay.a1.view;

import com.wellebex.base.activity.WellebexBaseActivity;

/** A plain screen of the app, as the self-pay and credit screens that host these parts would be. */
public class PlainHostActivity extends WellebexBaseActivity {
    /**
     * Any layout will do here, because each test replaces the content with its own view.
     */
    @Override
    protected int getLayoutId() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    protected void initLayout() {
    }
}
