/*
 * Taps each quick button of an order row through OrderCenterScreen, a helper bound to the
 * StubServer and user "10001", then checks the intent started, the dialog shown, or the row and
 * server data after a reload. Most tests call all() first so any bizId resolves to a row; the
 * delete test instead selects one order type and waits for its page. nextStarted waits for an
 * intent and consumes it. In tapButton and buttonText, true picks the left button and false the
 * right.
 */
package com.wellebex.user.a1.util;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.bridge.contants.CommentActionContants;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.comment.a1.activity.CommentSubmitActivity;
import com.wellebex.comment.a1.emuns.CommentLevelType;
import com.wellebex.comment.a1.entity.CommentEntity;
import com.wellebex.pay.a1.util.PayUtil;
import com.wellebex.stub.server.StubServer;
import com.wellebex.user.a1.OrderCenterScreen;
import com.wellebex.user.a1.activity.UserOrderUnReceiverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each quick button of an order row, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderQuickEntranceUtilsTest {
    private StubServer server;
    private OrderCenterScreen screen;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        screen = new OrderCenterScreen(server, "10001");
    }

    /** Every order loaded, so any row can be tapped. */
    private OrderCenterScreen all() {
        // Returns the same screen after loading every order, so calls can chain as in
        // all().tapButton(...).
        return screen.loadAll();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String buttonText(long bizId, boolean left) {
        return ((TextView) screen.row(bizId).findViewById(left ? R.id.orderQuickCenterLeft : R.id.orderQuickCenterRight)).getText().toString();
    }

    private Intent nextStarted() {
        // peek does not consume the intent, so polling cannot lose it; the get below then removes
        // it so a later call sees the next one.
        TestSupport.waitUntil(() -> shadowOf(screen.activity).peekNextStartedActivity() != null);
        return shadowOf(screen.activity).getNextStartedActivity();
    }

    @Test
    public void payHandsTheRegistrationToThePayScreen() {
        all();
        screen.tapButton(5001, true);
        Intent intent = nextStarted();
        assertEquals(RegisterActionContants.ACTION_REG_PAY_A1.val(), intent.getAction());
        // Registration 5001's pay button hands over its id, a fee of 25.0 and a result bundle
        // carrying its regId and regNo.
        assertEquals(5001L, intent.getLongExtra("payBizId", -1));
        assertEquals(25.0, intent.getDoubleExtra("totalFee", 0), 0.001);
        Bundle result = intent.getBundleExtra(PayUtil.PAY_RESULT_DATA);
        assertEquals(5001L, result.getLong("regId"));
        assertEquals("A1001", result.getString("regNo"));
    }

    @Test
    public void hospitalSurveyHandsOffTheSurveyPage() {
        all();
        screen.tapButton(5003, true);
        Intent intent = nextStarted();
        assertEquals(CommentActionContants.ACTION_WEB_A1.val(), intent.getAction());
        // The survey URL is the server's base URL plus a path and query built from the hospital,
        // patient, pc and registration ids of 5003.
        assertEquals(server.getBaseUrl() + "page/survey/1001?hosId=1001&patId=2001&pcId=3001&regId=5003",
                intent.getStringExtra("articlelUrl"));
    }

    @Test
    public void cancelAppointmentAfterConfirmShowsTheNewState() {
        all();
        assertEquals("取消预约", buttonText(5001, false));
        screen.tapButton(5001, false);
        screen.confirm(false); // the confirm dialog's "是" is its negative button
        screen.reloaded();
        // Cancelling sets the order's status to "2", after which the right button becomes delete.
        TestSupport.waitUntil(() -> "2".equals(screen.order(5001).getOrderStatus()));
        assertEquals("删除订单", buttonText(5001, false));
    }

    @Test
    public void deleteAfterConfirmReloadsTheCurrentPage() {
        // Type 1 loads one order type in pages rather than every order, so the row must be waited
        // for.
        screen.selectType(1);
        TestSupport.waitUntil(() -> screen.indexOf(5004) >= 0);
        int regs = screen.adapter().getCount();
        screen.tapButton(5004, false);
        screen.confirm(true);
        TestSupport.waitUntil(() -> screen.indexOf(5004) < 0);
        // the reload after deleting asks for page 1 of 10 rows again, not page 10 of 1 row
        assertNotEquals(0, screen.adapter().getCount());
        // The list must settle at exactly one row fewer than before the delete.
        TestSupport.waitUntil(() -> screen.adapter().getCount() == regs - 1);
    }

    @Test
    public void stopClinicNoticeIsAcknowledged() {
        all();
        assertEquals("停诊通知", buttonText(5005, false));
        screen.tapButton(5005, false);
        // Here confirm(true) is the positive button, unlike the cancel dialog above, whose "是" is
        // its negative button.
        screen.confirm(true);
        screen.reloaded();
        TestSupport.waitUntil(() -> "删除订单".equals(buttonText(5005, false)));
    }

    @Test
    public void heldNumberIsCancelled() {
        all();
        screen.tapButton(6006, false);
        screen.confirm(true);
        screen.reloaded();
        TestSupport.waitUntil(() -> "已取消".equals(screen.order(6006).getOrderStatusName()));
        // A cancelled held number offers delete on its right button, like the other cancelled
        // orders.
        assertEquals("删除订单", buttonText(6006, false));
    }

    @Test
    public void rateDoctorSubmitsTheCommentAndPostsIt() {
        CommentSubscriber subscriber = new CommentSubscriber();
        // Registered before the flow so it catches the CommentEntity that the submit screen posts
        // on success.
        EventBus.getDefault().register(subscriber);
        all().tapButton(5003, false);
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The positive choice in the rating dialog yields CommentLevelType.POSITIVE on the posted
        // comment.
        ShadowDialog.getLatestDialog().findViewById(R.id.commentPositiveTV).performClick();
        Intent intent = nextStarted();
        // The started intent is fed to a real CommentSubmitActivity so the comment is sent through
        // its own submit path.
        CommentSubmitActivity submit = Robolectric.buildActivity(CommentSubmitActivity.class, intent).setup().get();
        ((TextView) submit.findViewById(R.id.commentContentET)).setText("医生很耐心");
        submit.findViewById(R.id.commentSubmitBtn).performClick();
        TestSupport.waitUntil(() -> subscriber.posted != null);
        EventBus.getDefault().unregister(subscriber);
        assertEquals(5003L, subscriber.posted.getId().longValue());
        assertEquals(CommentLevelType.POSITIVE, subscriber.posted.getLevelType());
        assertTrue(submit.isFinishing());
        // The server records the comment by setting cmtFlag to 1 on registration 5003.
        assertEquals(1, server.data().find("registrations", "regId", 5003).getIntValue("cmtFlag"));
    }

    @Test
    public void surveyAndRatingOfARegistrationWithoutDetailSayThereIsNoData() throws Exception {
        // With the detail route answering null, both the rating (right) and survey (left) buttons
        // show the no-data toast instead of opening anything.
        TestSupport.reroute(server, "reg/getRegDetailRes", call -> null);
        all().tapButton(5003, false);
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() == 1);
        screen.tapButton(5003, true);
        // The second toast must be shown and the latest dialog closed before the final checks.
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen.activity).getNextStartedActivity());
    }

    /**
     * Public, as is its method, so EventBus can find and invoke onEventMainThread by reflection.
     */
    public static class CommentSubscriber {
        CommentEntity posted;

        public void onEventMainThread(CommentEntity event) {
            posted = event;
        }
    }

    @Test
    public void noSignalSourceOpensTheNoticeNotReceivedPage() {
        all();
        assertEquals("暂无号源", buttonText(6007, false));
        screen.tapButton(6007, false);
        Intent intent = nextStarted();
        assertEquals(UserOrderUnReceiverActivity.class.getName(), intent.getComponent().getClassName());
        // The no-signal button opens the notice page with key "unReceiverNotify", which loads the
        // intro page checked below.
        assertEquals("unReceiverNotify", intent.getStringExtra("regAroCommon"));
        UserOrderUnReceiverActivity page = Robolectric.buildActivity(UserOrderUnReceiverActivity.class, intent).setup().get();
        WebView web = ((CustomWebView) page.findViewById(R.id.webView)).getWebView();
        TestSupport.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(server.getBaseUrl() + "page/intro/yun_unnotify_declaration", shadowOf(web).getLastLoadedUrl());
    }
}
