/*
 * Tests the order center list through OrderCenterScreen, which logs a user in, opens the activity
 * and waits for either the first page or the empty view. Each test gets a fresh stub server. List
 * contents are compared against the server's registrations and orders for the user, and server
 * rows are edited in place to check that pausing and resuming reloads them. The tests cover paging
 * on scroll, the type filter and its empty hint, the nursing entry that opens a web page while
 * keeping the previous filter, row taps, and how the filter list is built from resource arrays.
 */
package com.wellebex.user.a1.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.bridge.contants.ArticleActionContants;
import com.wellebex.bridge.contants.OnlinetreatActionContants;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterTitleListRes;
import com.wellebex.stub.server.StubServer;
import com.wellebex.ui.loadmore.listview.LoadMoreListView;
import com.wellebex.user.a1.OrderCenterScreen;
import com.wellebex.user.a1.view.UserOrderSelectSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserOrderCenterActivityTest {
    private StubServer server;
    private OrderCenterScreen screen;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits until some activity has been started, then consumes it, so each call returns the next
     * launch in order.
     */
    private Intent nextStarted() {
        TestSupport.waitUntil(() -> shadowOf(screen.activity).peekNextStartedActivity() != null);
        return shadowOf(screen.activity).getNextStartedActivity();
    }

    @Test
    public void listLoadsPagesOnScrollFiltersByTypeAndReloadsOnResume() {
        screen = new OrderCenterScreen(server, "10001");
        // The first page holds ten orders.
        assertEquals(10, screen.adapter().getCount());
        LoadMoreListView lv = (LoadMoreListView) screen.listView();
        // Reporting the last item as visible triggers the next page. After it, the count is
        // min(20, total); for example, a user with 14 orders shows all 14.
        lv.onScroll(lv, 0, lv.getCount(), lv.getCount());
        TestSupport.waitUntil(() -> screen.adapter().getCount() == Math.min(20, screen.total()));
        screen.loadAll();
        // Registrations are counted on the server before filtering. Filter position 1 must then
        // show exactly that many rows, all of type REG.
        int regs = server.data().where("registrations", "usId", "10001").size();
        screen.selectType(1);
        TestSupport.waitUntil(() -> screen.adapter().getCount() == regs);
        for (int i = 0; i < screen.adapter().getCount(); i++) {
            assertEquals("REG", screen.adapter().getItem(i).getBizType());
        }
        assertEquals("挂号订单", ((TextView) screen.activity.findViewById(R.id.orderListSpinner)).getText().toString());
        // The status is changed only on the server. A pause and resume must reload the list for
        // the new status "2" to appear.
        server.data().find("registrations", "regId", 5002).put("regStatus", 2);
        screen.controller.pause().resume();
        TestSupport.waitUntil(() -> "2".equals(screen.order(5002).getOrderStatus()));
    }

    @Test
    public void emptyTypeShowsItsHint() {
        screen = new OrderCenterScreen(server, "10002");
        // For user 10002, filter position 5 has no orders, so the empty view shows its own hint
        // and the list is not visible.
        screen.selectType(5);
        TestSupport.waitUntil(() -> screen.activity.findViewById(R.id.emptyViewLL).getVisibility() == View.VISIBLE);
        assertEquals("您还没有复诊卡订单", ((TextView) screen.activity.findViewById(R.id.wellebexTvHint)).getText().toString());
        assertNotEquals(View.VISIBLE, screen.activity.findViewById(R.id.orderCenterListView).getVisibility());
    }

    @Test
    public void nursingHandsOffToTheNurseOrderPageAndComesBackToTheFilterItHad() {
        screen = new OrderCenterScreen(server, "10001");
        int regs = server.data().where("registrations", "usId", "10001").size();
        screen.selectType(1);
        TestSupport.waitUntil(() -> screen.adapter().getCount() == regs);
        // Position 9 does not filter the list. It opens the nurse orders web page, whose URL is
        // built on the stub server's address.
        screen.selectType(9);
        Intent intent = nextStarted();
        assertEquals(ArticleActionContants.ACTION_ARTICLE_MODULE_A1.val(), intent.getAction());
        assertEquals("护士订单", intent.getStringExtra("articleTitle"));
        assertEquals(server.getBaseUrl() + "page/nurse/orders", intent.getStringExtra("articlelUrl"));
        server.data().find("registrations", "regId", 5002).put("regStatus", 2);
        // Coming back reloads the list under the registration filter chosen before, keeping both
        // the row count and the spinner text.
        screen.controller.pause().resume();
        TestSupport.waitUntil(() -> "2".equals(screen.order(5002).getOrderStatus()));
        assertEquals(regs, screen.adapter().getCount());
        assertEquals("挂号订单", ((TextView) screen.activity.findViewById(R.id.orderListSpinner)).getText().toString());
    }

    @Test
    public void tappingARowOpensItsScreenOrItsPayment() {
        screen = new OrderCenterScreen(server, "10001").loadAll();
        ListView lv = screen.listView();
        // Item-click positions count the list's header views, so the adapter index is offset by
        // them.
        int headers = lv.getHeaderViewsCount();
        // Row 5002 opens the registration detail, row 5001 opens payment, and row 6002 opens the
        // doctor chat with its regId as a string and class type "OLT".
        lv.performItemClick(screen.row(5002), headers + screen.indexOf(5002), 0);
        Intent detail = nextStarted();
        assertEquals(RegisterActionContants.ACTION_REG_RECORD_DETAIL_A1.val(), detail.getAction());
        assertEquals(5002L, detail.getLongExtra("regId", -1));
        lv.performItemClick(screen.row(5001), headers + screen.indexOf(5001), 0);
        Intent pay = nextStarted();
        assertEquals(RegisterActionContants.ACTION_REG_PAY_A1.val(), pay.getAction());
        assertEquals(5001L, pay.getLongExtra("payBizId", -1));
        lv.performItemClick(screen.row(6002), headers + screen.indexOf(6002), 0);
        Intent chat = nextStarted();
        assertEquals(OnlinetreatActionContants.ACTION_MUTIMEDIA_DOCTORCHAT_A1.val(), chat.getAction());
        assertEquals("6002", chat.getStringExtra("regId"));
        assertEquals("OLT", chat.getStringExtra("classType"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void typeListComesFromTheArraysWithoutTheLastEntryAndDrugsWhenSwitchedOff() throws Exception {
        screen = new OrderCenterScreen(server, "10001");
        // The filter offers every order_key entry except the last, with DRUG at index 4.
        String[] keys = screen.activity.getResources().getStringArray(R.array.order_key);
        ListAdapter types = ((UserOrderSelectSpinner) screen.activity.findViewById(R.id.orderListSpinner)).getListView().getAdapter();
        assertEquals(keys.length - 1, types.getCount());
        assertEquals("DRUG", ((OrderCenterTitleListRes) types.getItem(4)).getOrderSelectKey());
        // Reflection clears the private title list, turns on isCancelDrugOrder and rebuilds it.
        // The result has one entry fewer, no DRUG, and keys[5] moves up into index 4.
        Field list = UserOrderCenterActivity.class.getDeclaredField("orderCenterTitleList");
        Field cancelDrug = UserOrderCenterActivity.class.getDeclaredField("isCancelDrugOrder");
        Method build = UserOrderCenterActivity.class.getDeclaredMethod("setLableData");
        list.setAccessible(true);
        cancelDrug.setAccessible(true);
        build.setAccessible(true);
        ((List<OrderCenterTitleListRes>) list.get(screen.activity)).clear();
        cancelDrug.set(screen.activity, true);
        build.invoke(screen.activity);
        types = ((UserOrderSelectSpinner) screen.activity.findViewById(R.id.orderListSpinner)).getListView().getAdapter();
        assertEquals(keys.length - 2, types.getCount());
        for (int i = 0; i < types.getCount(); i++) {
            assertTrue(!"DRUG".equals(((OrderCenterTitleListRes) types.getItem(i)).getOrderSelectKey()));
        }
        assertEquals(keys[5], ((OrderCenterTitleListRes) types.getItem(4)).getOrderSelectKey());
    }
}
