/*
 * Robolectric tests of the registration record detail page, opened through its intent action in
 * the fragment host activity against a stub server that each test starts and logs into as user
 * "10001". Helpers open the page and wait for its rows, read row texts and visibilities, and edit
 * server records under the server's monitor before posting a RegEvent that makes the open page
 * reload. Tests cover rows and footer buttons per record status, a pay countdown ending in
 * time-out on both page and server, a reload stopping an old countdown, cancel through its confirm
 * dialog, and the survey and comment flow of a finished visit.
 */
package com.wellebex.register;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.bridge.activity.a1.WellebexFragmentHostActivity;
import com.wellebex.bridge.contants.CommentActionContants;
import com.wellebex.bridge.contants.DoctorActionContants;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.bridge.enums.DocBizType;
import com.wellebex.bridge.event.RegEvent;
import com.wellebex.comment.a1.activity.CommentSubmitActivity;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.request.UserOrderCenterRequestManager;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterListRes;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterRes;
import com.wellebex.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs on the JVM with Robolectric's Android framework, so activities, dialogs and the main looper
 * are simulated and the looper clock can be advanced by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class RegRecordDetailFragmentTest {
    /**
     * A fresh stub server per test, so record edits made by one test never reach another.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Login needs the running server, so it can only follow startServer.
        RegTestSupport.login(server, "10001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The record detail as its action opens it, once its rows are shown. */
    static WellebexFragmentHostActivity open(long regId) {
        Intent intent = new Intent(RegisterActionContants.ACTION_REG_RECORD_DETAIL_A1.val())
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("regId", regId);
        // Fails early if no activity answers the action inside this app's package, so the tests go
        // through the same routing the app uses rather than naming the host class alone.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        final WellebexFragmentHostActivity a = Robolectric.buildActivity(WellebexFragmentHostActivity.class, intent).setup().get();
        // Rows arrive asynchronously from the stub server; a non-empty state text is taken as the
        // sign the detail has loaded.
        TestSupport.waitUntil(() -> !text(a, R.id.regTvState).isEmpty());
        return a;
    }

    /** A TextView's text, or a detail row's content. */
    static String text(WellebexFragmentHostActivity a, int id) {
        View v = a.findViewById(id);
        // A detail row is a ViewGroup whose content TextView sits at child index 1; any other id
        // must name a TextView, or the cast fails.
        TextView t = (TextView) (v instanceof TextView ? v : ((ViewGroup) v).getChildAt(1));
        return t.getText().toString();
    }

    /**
     * Returns View.VISIBLE, View.INVISIBLE or View.GONE for comparison with those constants.
     */
    static int shown(WellebexFragmentHostActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private JSONObject reg(long regId) {
        // Looks up the server's registration whose regId field matches, the same data the page's
        // requests read.
        return server.data().find("registrations", "regId", regId);
    }

    /** Shortens the record's pay time on the server to a few seconds and has the open page reload it. */
    private void payTimeLeft(WellebexFragmentHostActivity a, long regId, int seconds) {
        // Both edits are made while holding the server's monitor, as the other record edits in
        // these tests are.
        synchronized (server) {
            reg(regId).put("payCountDown", seconds);
            // Dropping payDeadline leaves payCountDown as the only pay-time field for the page to
            // use.
            reg(regId).remove("payDeadline");
        }
        reload();
        // With seconds set to 6 the footer is expected to read "00:06", which starts with "00:0";
        // the wait ends once the reloaded countdown is shown.
        TestSupport.waitUntil(() -> text(a, R.id.footerTimeLeftText).startsWith("00:0"));
    }

    private static void reload() {
        RegEvent event = new RegEvent();
        // A RegEvent with regSuccess set is what the open page answers by reloading; no other
        // field is set.
        event.setRegSuccess(true);
        EventBus.getDefault().post(event);
    }

    @Test
    public void showsEveryRowTheReminderAndTheButtonsOfAPaidRecord() {
        WellebexFragmentHostActivity a = open(5201);
        assertEquals("惠民第一医院-总院", text(a, R.id.regTvHosName));
        assertEquals("心内科", text(a, R.id.regDetailDepText));
        assertEquals("08:00-08:30  上午6号", text(a, R.id.regDetailVisitIndexText));
        assertEquals("MZ0003001", text(a, R.id.regDetailPatAccountText));
        assertEquals("-￥5.00", text(a, R.id.regDetailCouponText));
        assertEquals("￥20.00", text(a, R.id.regDetailSelfCostText));
        assertEquals("预约成功", text(a, R.id.regTvState));
        assertEquals(View.VISIBLE, shown(a, R.id.footerRegCancelText));
        assertEquals(View.VISIBLE, shown(a, R.id.footerConsText));
        assertEquals(View.GONE, shown(a, R.id.footerRegPayText));
        assertEquals(View.GONE, shown(a, R.id.footerTimeLeftLayout));
        // The reminder appears after the rows, so it is waited for rather than asserted at once.
        TestSupport.waitUntil(() -> shown(a, R.id.regWarningLayout) == View.VISIBLE);
        assertEquals("请于就诊当天提前30分钟到院取号。", text(a, R.id.regWarningText));

        // The consult button opens the doctor detail for doctor 801 in the CONS business type.
        a.findViewById(R.id.footerConsText).performClick();
        Intent doctor = shadowOf(a).getNextStartedActivity();
        assertEquals(DoctorActionContants.ACTION_DOCTOR_DETAIL_A1.val(), doctor.getAction());
        assertEquals(801L, doctor.getLongExtra("doctorId", 0));
        assertEquals(DocBizType.CONS, doctor.getSerializableExtra(DocBizType.class.getName()));
        // Moves the main looper clock on by a second before the doctor home row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(R.id.regDetailDocHomeText).performClick();
        // Unlike the consult button, the doctor home row starts its activity with no DocBizType
        // extra.
        assertNull(shadowOf(a).getNextStartedActivity().getSerializableExtra(DocBizType.class.getName()));
    }

    @Test
    public void aReturnedAndRefundedRecordShowsNoCostAndTheOfflineChannel() {
        WellebexFragmentHostActivity a = open(5203);
        assertEquals("已退号", text(a, R.id.regTvState));
        // A returned and refunded record shows "--" in place of a cost, and its whole footer is
        // hidden, so no action is offered.
        assertEquals("--", text(a, R.id.regDetailCostText));
        assertEquals(a.getString(R.string.wellebex_register_pay_offline), text(a, R.id.regDetailPayChannelText));
        assertEquals(View.GONE, shown(a, R.id.regDetailFooterLayout));
    }

    @Test
    public void payCountdownEndsInTimeOutAndTheServerAgrees() throws Exception {
        WellebexFragmentHostActivity a = open(5205);
        assertEquals("待支付", text(a, R.id.regTvState));
        assertEquals(View.VISIBLE, shown(a, R.id.footerRegPayText));
        // Cuts the server's pay time to six seconds so the test need not wait out the real
        // deadline.
        payTimeLeft(a, 5205, 6);
        // Polls the server record in real time until its own countdown reaches zero, so the server
        // has ended the payment window before the page is checked.
        while (reg(5205).getIntValue("payCountDown") > 0) {
            Thread.sleep(100);
        }
        // Advances the page's clock by seven seconds, one past the six set above, so the page's
        // timer runs out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("已超时", text(a, R.id.regTvState));
        assertEquals(View.GONE, shown(a, R.id.footerRegPayText));
        // Both the hidden footer and the server's zero count must hold together before the final
        // checks.
        TestSupport.waitUntil(() -> shown(a, R.id.regDetailFooterLayout) == View.GONE && reg(5205).getIntValue("payCountDown") == 0);
        assertEquals("已超时", text(a, R.id.regTvState));
        // After the time-out the server record keeps payStatus 0.
        assertEquals(0, reg(5205).getIntValue("payStatus"));
    }

    @Test
    public void aReloadAfterPayingStopsTheOldCountdown() {
        WellebexFragmentHostActivity a = open(5205);
        payTimeLeft(a, 5205, 6);
        synchronized (server) {
            // payStatus 2 is the value the page shows as paid, as the wait below confirms.
            reg(5205).put("payStatus", 2);
        }
        reload();
        TestSupport.waitUntil(() -> "预约成功".equals(text(a, R.id.regTvState)));
        Events events = new Events();
        // The listener is registered only around the seven-second idle, so it counts only notices
        // a still-running old countdown would send after the reload.
        EventBus.getDefault().register(events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        EventBus.getDefault().unregister(events);
        // Zero counted notices shows the countdown started before the reload was stopped.
        assertEquals(0, events.timeOuts);
        assertEquals("预约成功", text(a, R.id.regTvState));
        assertEquals(View.VISIBLE, shown(a, R.id.footerRegCancelText));
    }

    /** Counts the time-out/cancel notices the page sends to other screens. */
    public static class Events {
        /**
         * Only events with cancelSuccess set are counted; other RegEvents add zero.
         */
        int timeOuts;

        public void onEventMainThread(RegEvent event) {
            timeOuts += event.isCancelSuccess() ? 1 : 0;
        }
    }

    @Test
    public void cancelGoesThroughTheConfirmDialogAndChangesTheRecord() {
        WellebexFragmentHostActivity a = open(5205);
        a.findViewById(R.id.footerRegCancelText).performClick();
        // The confirm dialog is the latest one shown after the click.
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.wellebex_reg_dialog_back_money_hint), shadowOf(confirm).getMessage().toString());
        // For this unpaid record the negative button is the one that goes on with the cancel.
        confirm.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        // Success needs both the server record's regStatus 2 and the page's returned state.
        TestSupport.waitUntil(() -> reg(5205).getIntValue("regStatus") == 2 && "已退号".equals(text(a, R.id.regTvState)));
        assertEquals(View.GONE, shown(a, R.id.regDetailFooterLayout));
        final List<OrderCenterRes> orders = new ArrayList<>();
        // Reads the user's "REG" orders straight from the order center, to check the cancel is
        // seen there too.
        UserOrderCenterRequestManager.getOrderCenterList(a, null, 50, 1, "REG", new IHttpRequestListener<OrderCenterListRes>() {
            @Override
            public void onSuccess(OrderCenterListRes data, List<OrderCenterListRes> dataList, String msg) {
                orders.addAll(data.getList());
            }

            @Override
            public void onFail(String kind, String msg) {
            }
        });
        TestSupport.waitUntil(() -> !orders.isEmpty());
        // get() throws if no order has bizId 5205, failing the test.
        OrderCenterRes cancelled = orders.stream().filter(o -> o.getBizId() == 5205L).findFirst().get();
        assertEquals("2", cancelled.getOrderStatus());

        WellebexFragmentHostActivity b = open(5201);
        b.findViewById(R.id.footerRegCancelText).performClick();
        confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // A paid record shows a different confirm message, and there the positive button confirms.
        assertEquals(b.getString(R.string.wellebex_reg_return_follow_up_cost_hint), shadowOf(confirm).getMessage().toString());
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> reg(5201).getIntValue("regStatus") == 2 && "已退号".equals(text(b, R.id.regTvState)));
    }

    @Test
    public void aFinishedVisitOffersTheSurveyAndTheCommentAndMarksItCommented() {
        WellebexFragmentHostActivity a = open(5202);
        assertEquals("已结束", text(a, R.id.regTvState));
        assertEquals(a.getString(R.string.wellebex_reg_doc_comment), text(a, R.id.footerRegPraiseText));
        // The survey button shows only after the page has loaded what it needs, so it is waited
        // for.
        TestSupport.waitUntil(() -> shown(a, R.id.footerRegEvaluateText) == View.VISIBLE);
        // The click is retried on every check until it starts an activity; peeking leaves that
        // intent to be taken on the next line.
        TestSupport.waitUntil(() -> {
            a.findViewById(R.id.footerRegEvaluateText).performClick();
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentActionContants.ACTION_WEB_A1.val(), web.getAction());
        // The survey link is the server's base URL plus the page path, with hospital, patient,
        // card and record ids as query parameters; the extra key is spelled as the page writes it.
        assertEquals(server.getBaseUrl() + "page/survey/1001?hosId=1001&patId=2001&pcId=3001&regId=5202",
                web.getStringExtra("articlelUrl"));

        a.findViewById(R.id.footerRegPraiseText).performClick();
        // Confirming the comment dialog starts the submit screen; its intent is taken from the
        // application's shadow rather than the page's.
        ShadowDialog.getLatestDialog().findViewById(R.id.commentPositiveTV).performClick();
        Intent submit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The submit screen is built from the intent the dialog started, so it carries what the
        // detail page passed on.
        CommentSubmitActivity comment = Robolectric.buildActivity(CommentSubmitActivity.class, submit).setup().get();
        ((TextView) comment.findViewById(R.id.commentContentET)).setText("耐心细致");
        comment.findViewById(R.id.commentSubmitBtn).performClick();
        // After the submit the open detail page shows the commented text, the server has cmtFlag 1
        // and the button is disabled so no second comment can be sent.
        TestSupport.waitUntil(() -> "已评价".equals(text(a, R.id.footerRegPraiseText)));
        assertEquals(1, reg(5202).getIntValue("cmtFlag"));
        assertFalse(a.findViewById(R.id.footerRegPraiseText).isEnabled());
    }
}
