package com.wellebex.user.a1.activity;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.core.adapter.PagedListViewDataAdapter;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterRes;
import com.wellebex.stub.server.StubServer;
import com.wellebex.ui.loadmore.listview.LoadMoreListView;
import com.wellebex.user.a1.view.UserOrderSelectSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserOrderCenterActivityTest {
    private StubServer server;
    private ActivityController<UserOrderCenterActivity> controller;
    private UserOrderCenterActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open(String usId) {
        TestSupport.login(server, usId);
        controller = Robolectric.buildActivity(UserOrderCenterActivity.class).setup();
        activity = controller.get();
        TestSupport.waitUntil(() -> !adapter().isEmpty() || activity.findViewById(R.id.emptyViewLL).getVisibility() == View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    private PagedListViewDataAdapter<OrderCenterRes> adapter() {
        ListView lv = activity.findViewById(R.id.orderCenterLV);
        return (PagedListViewDataAdapter<OrderCenterRes>) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    private void selectType(int position) {
        UserOrderSelectSpinner spinner = activity.findViewById(R.id.orderListSpinner);
        spinner.performClick();
        ListView types = spinner.getListView();
        types.performItemClick(null, position, position);
    }

    @Test
    public void listLoadsPagesOnScrollAndFiltersByType() {
        open("10001");
        assertEquals(10, adapter().getCount());
        LoadMoreListView lv = activity.findViewById(R.id.orderCenterLV);
        lv.onScroll(lv, 0, lv.getCount(), lv.getCount());
        TestSupport.waitUntil(() -> adapter().getCount() == 16);
        selectType(1);
        TestSupport.waitUntil(() -> adapter().getCount() == 5);
        for (int i = 0; i < adapter().getCount(); i++) {
            assertEquals("REG", adapter().getItem(i).getBizType());
        }
        assertEquals("挂号订单", ((TextView) activity.findViewById(R.id.orderListSpinner)).getText().toString());
    }

    @Test
    public void emptyTypeShowsItsHint() {
        open("10002");
        selectType(5);
        TestSupport.waitUntil(() -> activity.findViewById(R.id.emptyViewLL).getVisibility() == View.VISIBLE);
        assertEquals("您还没有复诊卡订单", ((TextView) activity.findViewById(R.id.wellebexTvHint)).getText().toString());
        assertTrue(adapter().isEmpty());
        assertFalse(activity.findViewById(R.id.orderCenterListView).getVisibility() == View.VISIBLE);
    }
}
