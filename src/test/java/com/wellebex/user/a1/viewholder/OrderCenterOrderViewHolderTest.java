/*
 * Checks how OrderCenterScreen's adapter draws order rows: which quick buttons appear and on which
 * side, their colour, whether a tap on them acts, and the texts each order type shows. It also
 * draws rows into a reused convertView taken from another order type, and draws orders after
 * fields are removed from the server's data. Each test starts its own StubServer in setUp and
 * builds its screen only after any data edits, because rows reflect the data at load time.
 */
package com.wellebex.user.a1.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.stub.server.StubServer;
import com.wellebex.user.a1.OrderCenterScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Which quick buttons a row shows, where, and which of them act on a tap. */
@RunWith(RobolectricTestRunner.class)
public class OrderCenterOrderViewHolderTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void buttonsGoLeftThenRightAndALonePayButtonLeavesPayingToTheRowTap() {
        OrderCenterScreen screen = new OrderCenterScreen(server, "10001").loadAll();
        // Order 5001 has two buttons: pay on the left in red, and cancel on the right, both with
        // click listeners.
        View two = screen.row(5001);
        TextView left = two.findViewById(R.id.orderQuickCenterLeft);
        TextView right = two.findViewById(R.id.orderQuickCenterRight);
        assertEquals("去支付", left.getText().toString());
        assertEquals(screen.activity.getResources().getColor(R.color.wellebex_app_color_red), left.getCurrentTextColor());
        assertEquals("取消预约", right.getText().toString());
        assertTrue(left.hasOnClickListeners() && right.hasOnClickListeners());
        assertEquals("待支付", ((TextView) two.findViewById(R.id.orderStatusTV)).getText().toString());

        // With a single button it goes on the right and the left one is GONE.
        View one = screen.row(5002);
        assertEquals(View.GONE, one.findViewById(R.id.orderQuickCenterLeft).getVisibility());
        assertEquals("取消预约", ((TextView) one.findViewById(R.id.orderQuickCenterRight)).getText().toString());

        View selfPay = screen.row(6001);
        // 6001's lone pay button has no listener, so paying goes through a tap on the row itself.
        TextView pay = selfPay.findViewById(R.id.orderQuickCenterRight);
        assertEquals("去支付", pay.getText().toString());
        assertFalse(pay.hasOnClickListeners());

        View none = screen.row(6003);
        // An order with no buttons hides the whole bottom area, not just the two buttons.
        assertEquals(View.GONE, none.findViewById(R.id.bottomQuickEntryRL).getVisibility());
    }

    @Test
    public void eachOrderTypeDrawsItsRow() {
        OrderCenterScreen screen = new OrderCenterScreen(server, "10001").loadAll();
        for (int i = 0; i < screen.adapter().getCount(); i++) {
            // Each position is drawn with a null convertView so every order type's fresh-inflate
            // path runs at least once.
            screen.adapter().getView(i, null, screen.listView());
        }
        assertEquals("2026-12-20  上午  08:00~09:00  5号", text(screen.row(5001), R.id.regTimeTV));
        assertEquals("¥128.50", text(screen.row(6001), R.id.orderFeeTV));
        assertEquals("配送中", text(screen.row(6003), R.id.orderStatusTV));
        assertEquals("惠民大药房", text(screen.row(6003), R.id.orderHosNameTV));
        assertEquals("月卡", text(screen.row(6005), R.id.orderPatTV));
        assertEquals("2026-12-22", text(screen.row(6006), R.id.orderPatNameTV));
        assertEquals("等待医生接诊", text(screen.row(6009), R.id.orderDepNameTV));
        ViewGroup notice = screen.row(6008).findViewById(R.id.bottomQuickEntryRL);
        // For 6008 the notice sits as the first child of the bottom area rather than in either
        // quick button.
        assertEquals("暂无号源", ((TextView) notice.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, screen.row(6011).findViewById(R.id.buyMedStatusTV).getVisibility());
    }

    @Test
    public void aReusedViewDrawsEachOrderWithItsOwnButtonsFeeAndDate() {
        OrderCenterScreen screen = new OrderCenterScreen(server, "10001").loadAll();
        View view = screen.adapter().getView(screen.indexOf(6001), null, screen.listView());
        // Reusing 6001's view for 6008 requires stale values to be reset: the fee becomes empty
        // and the notice replaces the pay button.
        view = screen.adapter().getView(screen.indexOf(6008), view, screen.listView());
        assertEquals("暂无号源", ((TextView) ((ViewGroup) view.findViewById(R.id.bottomQuickEntryRL)).getChildAt(0)).getText().toString());
        assertEquals("", text(view, R.id.orderFeeTV));
        assertEquals("2026-12-02", text(view, R.id.orderCreatTimeTV));
        // 6011 shows the medicine status; drawing 5001 next into the same view must restore the
        // hospital row and status and hide that field again.
        view = screen.adapter().getView(screen.indexOf(6011), view, screen.listView());
        view = screen.adapter().getView(screen.indexOf(5001), view, screen.listView());
        assertEquals("去支付", text(view, R.id.orderQuickCenterLeft));
        assertEquals("取消预约", text(view, R.id.orderQuickCenterRight));
        assertHospitalAndStatus(view, "待支付");
        view = screen.adapter().getView(screen.indexOf(6011), view, screen.listView());
        view = screen.adapter().getView(screen.indexOf(6006), view, screen.listView());
        assertHospitalAndStatus(view, "抢号中");
    }

    @Test
    public void ordersWithoutContentOrStatusStillDraw() {
        for (long bizId : new long[]{6001, 6003, 6009, 6011}) {
            // Removing "content" from these orders empties their fee, hospital and medicine-status
            // texts rather than breaking the draw.
            server.data().find("orders", "bizId", bizId).remove("content");
        }
        // Without an orderStatus, 6006 and 6008 still get status texts, as the assertions at the
        // end show.
        server.data().find("orders", "bizId", 6006).remove("orderStatus");
        server.data().find("orders", "bizId", 6008).remove("orderStatus");
        OrderCenterScreen screen = new OrderCenterScreen(server, "10001").loadAll();
        assertEquals("", text(screen.row(6001), R.id.orderFeeTV));
        assertEquals("待收货", text(screen.row(6003), R.id.orderStatusTV));
        assertEquals("", text(screen.row(6009), R.id.orderHosNameTV));
        assertEquals("", text(screen.row(6011), R.id.buyMedStatusTV));
        assertEquals("抢号中", text(screen.row(6006), R.id.orderStatusTV));
        assertEquals("无号源", text(screen.row(6008), R.id.orderStatusTV));
    }

    /**
     * The layout of a hospital-style row: hospital name and status visible, medicine status
     * hidden.
     */
    private static void assertHospitalAndStatus(View view, String status) {
        assertEquals(View.VISIBLE, view.findViewById(R.id.hosNameRL).getVisibility());
        assertEquals("惠民第一医院", text(view, R.id.orderHosNameTV));
        assertEquals(View.VISIBLE, view.findViewById(R.id.orderStatusTV).getVisibility());
        assertEquals(status, text(view, R.id.orderStatusTV));
        assertEquals(View.GONE, view.findViewById(R.id.buyMedStatusTV).getVisibility());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
