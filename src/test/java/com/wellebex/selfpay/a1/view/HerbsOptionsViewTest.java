/*
 * Tests the herbs options view, which sends a delivery or pickup choice for a set of unpaid fees
 * to the stub server and keeps that choice in the options object it was given. The view is placed
 * in a PlainHostActivity, and this test class registers on the default EventBus so that each
 * HerbsOptionsRefreshEvent lands in events; the count of events is how a test knows a server round
 * trip finished. bind or a direct setDatas call supplies the data. After UI clicks or posted
 * address and contact events, the tests read the server's unpaidFees rows to see what was sent for
 * each costId, and the options object to see what was stored.
 */
package com.wellebex.selfpay.a1.view;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.bridge.contants.SelfPayActionContants;
import com.wellebex.bridge.contants.UserCenterActionContants;
import com.wellebex.bridge.event.AddressEvent;
import com.wellebex.bridge.event.HerbsOptionsRefreshEvent;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.response.selfpay.HerbsOptionsRes;
import com.wellebex.netbus.a1.response.selfpay.UnpaidFeeVoRes;
import com.wellebex.netbus.a1.response.selfpay.UnpaidGroupRes;
import com.wellebex.netbus.a1.response.user.RecvAddrRes;
import com.wellebex.selfpay.a1.contants.ChangeTakeMedicineEvent;
import com.wellebex.stub.server.StubServer;
import com.wellebex.ui.switchbtn.ToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HerbsOptionsViewTest {
    private StubServer server;
    /**
     * The activity hosts the view, so intents the view starts are recorded on this activity's
     * shadow.
     */
    private PlainHostActivity activity;
    private HerbsOptionsView view;
    /**
     * Refresh events are collected in arrival order and never cleared within a test, so waitEvents
     * counts are cumulative.
     */
    private final List<HerbsOptionsRefreshEvent> events = new ArrayList<>();

    /**
     * greenrobot EventBus finds this subscriber method by its onEventMainThread name and calls it
     * on the main thread.
     */
    public void onEventMainThread(HerbsOptionsRefreshEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.login(server, "10001");
        // The activity's own layout is replaced by a LinearLayout holding only the view under
        // test.
        activity = Robolectric.setupActivity(PlainHostActivity.class);
        LinearLayout layout = new LinearLayout(activity);
        view = new HerbsOptionsView(activity);
        layout.addView(view);
        activity.setContentView(layout);
        // Registering here and unregistering in tearDown keeps events from one test out of the
        // next test's list.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * Each fee gets an id derived from its cost id, for example 5001 becomes "UF5001", and all
     * fees share one visit number.
     */
    private static UnpaidFeeVoRes order(long costId) {
        UnpaidFeeVoRes order = new UnpaidFeeVoRes();
        order.setCostId(costId);
        order.setAccUnpaidFeeId("UF" + costId);
        order.setAccessVisitNo("MZ20261212001");
        return order;
    }

    /**
     * Fixes the pickup point, tip, bill keyword, hospital, contact name and phone, passes no group
     * list, and returns the options so a test can check what the view wrote back into them.
     */
    private HerbsOptionsRes bind(String dispatch, long patId, Long... costIds) {
        HerbsOptionsRes options = new HerbsOptionsRes();
        options.setDispatch(dispatch);
        options.setDispatchPoint("门诊楼一楼中药房");
        options.setDispatchTip("满100元包邮");
        List<UnpaidFeeVoRes> orders = new ArrayList<>();
        for (Long costId : costIds) {
            orders.add(order(costId));
        }
        view.setDatas("bill1", 1001, patId, "张三", "13800000001", "0", options, null, orders);
        return options;
    }

    /**
     * Returns the stub server's stored record for the cost id, which reflects what the view sent.
     */
    private JSONObject row(long costId) {
        return server.data().find("unpaidFees", "costId", costId);
    }

    private void click(int id) {
        view.findViewById(id).performClick();
    }

    /**
     * Waits for at least count events in total since the test began, not count new ones.
     */
    private void waitEvents(int count) {
        TestSupport.waitUntil(() -> events.size() >= count);
    }

    @Test
    public void choicesAreSentForEveryOrderAndStored() {
        // With dispatch "Y" both hospital pickup and herbs delivery start checked. The contact
        // line joins name and phone with two spaces.
        HerbsOptionsRes options = bind("Y", 2001, 5001L, 5002L);
        assertTrue(((RadioButton) view.findViewById(R.id.hosPickupRB)).isChecked());
        assertTrue(((RadioButton) view.findViewById(R.id.herbsDeliveryRB)).isChecked());
        assertEquals("张三  13800000001", ((TextView) view.findViewById(R.id.nameTV)).getText().toString());
        assertEquals("门诊楼一楼中药房", ((TextView) view.findViewById(R.id.addressTV)).getText().toString());
        assertEquals("满100元包邮", ((TextView) view.findViewById(R.id.promptTV)).getText().toString());

        // A single tap sends the choice for both fees: each server row gets dispatchType 2,
        // catchType 1 and the contact name. The event's result holds two entries, one per fee.
        click(R.id.decDeliveryRB);
        waitEvents(1);
        for (long costId : new long[]{5001, 5002}) {
            assertEquals(2, row(costId).getIntValue("dispatchType"));
            assertEquals(1, row(costId).getIntValue("catchType"));
            assertEquals("张三", row(costId).getString("catchPName"));
        }
        assertEquals(Integer.valueOf(2), options.getDispatchType());
        assertEquals(2, events.get(0).getResult().size());

        // Switching the toggle off sends dispatch "N", stores it in the options and hides the
        // container two levels above the delivery radio group.
        view.findViewById(R.id.toggleButton).performClick();
        waitEvents(2);
        assertEquals("N", row(5001).getString("dispatch"));
        assertEquals("N", options.getDispatch());
        assertEquals(View.GONE, ((View) view.findViewById(R.id.deliveryRadioGroup).getParent().getParent()).getVisibility());
    }

    @Test
    public void addressAndContactComeFromTheirEvents() {
        HerbsOptionsRes options = bind("Y", 2001, 5001L);
        // Choosing express delivery shows the add-address row but sends nothing yet, so the row
        // still has no catchType.
        click(R.id.expDeliveryRB);
        assertEquals(View.VISIBLE, view.findViewById(R.id.addAddressLayout).getVisibility());
        assertNull(row(5001).get("catchType"));

        click(R.id.addAddressBtn);
        Intent select = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCenterActionContants.ACTION_USER_RECV_ADDR_SELECT_A1.val(), select.getAction());
        // The address picker is opened limited to the area "广东".
        assertEquals("广东", select.getStringExtra("limitedArea"));
        AddressEvent address = new AddressEvent();
        address.recvAddrRes = new RecvAddrRes();
        address.recvAddrRes.setProvinceName("广东省");
        address.recvAddrRes.setCityName("广州市");
        address.recvAddrRes.setAreaName("天河区");
        address.recvAddrRes.setDetail("体育西路1号");
        address.recvAddrRes.setName("李四");
        address.recvAddrRes.setPhone("13800000002");
        // Posting an AddressEvent stands in for the picker's reply. The sent address is province,
        // city, area and detail joined with no separator, the stub returns a total of 98.5, and
        // the contact line switches to the address's name and phone.
        EventBus.getDefault().post(address);
        waitEvents(1);
        assertEquals("广东省广州市天河区体育西路1号", row(5001).getString("dispatchAddress"));
        assertEquals(98.5, row(5001).getDoubleValue("totalCost"), 0.001);
        assertEquals("李四  13800000002", ((TextView) view.findViewById(R.id.nameTV)).getText().toString());

        // Back on hospital pickup, the contact picker's reply arrives as a
        // ChangeTakeMedicineEvent. The new name is sent, stored in the options, and the stub's
        // total becomes 86.5.
        click(R.id.hosPickupRB);
        waitEvents(2);
        click(R.id.selectAddressBtn);
        assertEquals(SelfPayActionContants.ACTION_CHANGE_TAKE_MEDIC_PEOPLE_A1.val(), shadowOf(activity).getNextStartedActivity().getAction());
        ChangeTakeMedicineEvent contact = new ChangeTakeMedicineEvent();
        contact.name = "王五";
        contact.phone = "13900000003";
        EventBus.getDefault().post(contact);
        waitEvents(3);
        assertEquals("王五", row(5001).getString("catchPName"));
        assertEquals(86.5, row(5001).getDoubleValue("totalCost"), 0.001);
        assertEquals("王五", options.getCatchPName());
    }

    @Test
    public void aGroupWithoutKeywordIsPassedOver() {
        // The group list begins with a group that has no keyword, and the choice still reaches the
        // group keyed "bill1". An address with only a detail sends just that detail.
        UnpaidGroupRes group = new UnpaidGroupRes();
        group.setGroupKeyword("bill1");
        view.setDatas("bill1", 1001, 2001, "张三", "13800000001", "0", group, Arrays.asList(new UnpaidGroupRes(), group), Arrays.asList(order(5001)));
        click(R.id.expDeliveryRB);
        click(R.id.addAddressBtn);
        AddressEvent address = new AddressEvent();
        address.recvAddrRes = new RecvAddrRes();
        address.recvAddrRes.setDetail("体育西路1号");
        EventBus.getDefault().post(address);
        waitEvents(1);
        assertEquals("体育西路1号", group.getDispatchAddress());
        assertEquals("体育西路1号", row(5001).getString("dispatchAddress"));
    }

    @Test
    public void refusedChoiceRevertsTheToggle() {
        // The stub refuses cost 5004. The event carries a null result, the options keep "Y", the
        // toggle switches back on with the delivery section visible, and the server's message is
        // shown as a toast.
        HerbsOptionsRes options = bind("Y", 2001, 5004L);
        view.findViewById(R.id.toggleButton).performClick();
        waitEvents(1);
        assertNull(events.get(0).getResult());
        assertEquals("Y", options.getDispatch());
        assertEquals(View.VISIBLE, ((View) view.findViewById(R.id.deliveryRadioGroup).getParent().getParent()).getVisibility());
        assertTrue(((ToggleButton) view.findViewById(R.id.toggleButton)).isToggleOn());
        assertEquals("缴费单不存在或已缴费", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkForRefreshAlwaysCallsBack() {
        // Records each callback: "none" for a success with no list, the list itself for a success
        // with data, or the message for a failure.
        final List<Object> answers = new ArrayList<>();
        IHttpRequestListener<UnpaidFeeVoRes> callback = new IHttpRequestListener<UnpaidFeeVoRes>() {
            @Override
            public void onSuccess(UnpaidFeeVoRes data, List<UnpaidFeeVoRes> dataList, String msg) {
                answers.add(dataList == null ? "none" : dataList);
            }

            @Override
            public void onFail(String kind, String msg) {
                answers.add(msg);
            }
        };
        // forced dispatch, mail saved but no address, pending choices cleared as a refused send does
        HerbsOptionsRes options = new HerbsOptionsRes();
        // With forced dispatch "DY" and both types set, and the pending choices cleared
        // afterwards, checkForRefresh answers "none" at once. The assertion runs without waiting,
        // so this answer comes before checkForRefresh returns.
        options.setDispatch("DY");
        options.setCatchType(2);
        options.setDispatchType(2);
        view.setDatas("bill1", 1001, 2002, "张小三", "13800000001", "0", options, null, Arrays.asList(order(5003)));
        options.resetTempData();
        view.checkForRefresh(callback, false);
        assertEquals(Arrays.asList((Object) "none"), answers);

        // forced dispatch with the pickup contact missing: the choice is sent first
        options.setCatchType(null);
        view.setDatas("bill1", 1001, 2002, "张小三", "13800000001", "0", options, null, Arrays.asList(order(5003)));
        view.checkForRefresh(callback, false);
        TestSupport.waitUntil(() -> answers.size() == 2);
        assertFalse("none".equals(answers.get(1)));
        assertEquals(2, row(5003).getIntValue("dispatchType"));
        assertEquals("DY", row(5003).getString("dispatch"));
    }

    @Test
    public void forcedDispatchWithoutTypeShowsTheTypeItStores() {
        HerbsOptionsRes options = new HerbsOptionsRes();
        // A forced dispatch with no type checks and shows herbs delivery and hides decoction
        // delivery. A later checkForRefresh, even with a null callback, sends dispatchType 1.
        options.setDispatch("DY");
        view.setDatas("bill1", 1001, 2002, "张小三", "13800000001", "0", options, null, Arrays.asList(order(5003)));
        RadioButton herbs = (RadioButton) view.findViewById(R.id.herbsDeliveryRB);
        assertTrue(herbs.isChecked());
        assertEquals(View.VISIBLE, herbs.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.decDeliveryRB).getVisibility());
        view.checkForRefresh(null, false);
        waitEvents(1);
        assertEquals(1, row(5003).getIntValue("dispatchType"));
    }
}
