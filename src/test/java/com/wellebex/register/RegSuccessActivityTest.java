/*
 * Robolectric tests of the registration result page, built either from a plain intent or from the
 * bundle the record detail page puts in its pay intent, against a stub server started for each
 * test. Helpers wait for a given result title, read the description and toolbar title, find the
 * latest showing coupon list and follow-up dialog by scanning Robolectric's shown dialogs, and
 * read a coupon batch's remaining count. Tests cover the pay hand-off with its coupons, follow-up
 * dialog and buttons, which coupons are offered to which user, the texts of each confirm status
 * with logout closing open pages, and a recreated page keeping a single result fragment.
 */
package com.wellebex.register;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.bridge.activity.a1.WellebexFragmentHostActivity;
import com.wellebex.bridge.contants.MainActionContants;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.bridge.contants.SelfPayActionContants;
import com.wellebex.netbus.a1.response.patient.PatientCardRes;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.pay.a1.util.PayUtil;
import com.wellebex.register.a1.activity.RegSuccessActivity;
import com.wellebex.register.a1.fragment.RegSuccessFragment;
import com.wellebex.stub.server.StubServer;
import com.wellebex.ui.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.wellebex.register.RegRecordDetailFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs on Robolectric, so dialogs, started activities and fragments can be inspected through
 * shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class RegSuccessActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // No login here: each test logs in itself, and one starts logged out.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The result page once its fragment shows a result other than "confirming" (or any, when confirming is awaited). */
    private static RegSuccessActivity open(Intent intent, final String awaitedTitle) {
        final RegSuccessActivity a = Robolectric.buildActivity(RegSuccessActivity.class, intent).setup().get();
        // The title view is null until the result fragment's view is attached, so existence is
        // checked before its text.
        TestSupport.waitUntil(() -> a.findViewById(R.id.regResultTitleText) != null
                && awaitedTitle.equals(((TextView) a.findViewById(R.id.regResultTitleText)).getText().toString()));
        return a;
    }

    private static String desc(RegSuccessActivity a) {
        return ((TextView) a.findViewById(R.id.regResultDescText)).getText().toString();
    }

    private static String toolbarTitle(RegSuccessActivity a) {
        // String.valueOf turns a missing toolbar title into "null" rather than throwing.
        return String.valueOf(((Toolbar) a.findViewById(R.id.wellebexToolBar)).getTitle());
    }

    /** The latest coupon dialog's list, or null when no coupon was offered. */
    private static ViewGroup couponList() {
        ViewGroup list = null;
        // Keeps the last showing dialog in the list that holds a coupon list, so a closed earlier
        // dialog is skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            list = d.isShowing() && d.findViewById(R.id.couponListLayout) != null
                    ? (ViewGroup) d.findViewById(R.id.couponListLayout) : list;
        }
        return list;
    }

    private int remaining(long cpBatchId) {
        // Reads the batch's remaining stock from the server's couponBatches data.
        return server.data().find("couponBatches", "cpBatchId", cpBatchId).getIntValue("remaining");
    }

    @Test
    public void payHandOffLeadsToTheConfirmedResultItsDialogsAndButtons() {
        RegTestSupport.login(server, "10001");
        WellebexFragmentHostActivity detail = RegRecordDetailFragmentTest.open(5204);
        // The pay button of an unpaid record hands off to the pay action with the record id as
        // payBizId and the fee as totalFee.
        detail.findViewById(R.id.footerRegPayText).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(RegisterActionContants.ACTION_REG_PAY_A1.val(), pay.getAction());
        assertEquals(5204L, pay.getLongExtra("payBizId", 0));
        assertEquals(25.0, pay.getDoubleExtra("totalFee", 0), 0);
        synchronized (server) {
            // Marks the record paid on the server, under its monitor, before the result page asks
            // for it.
            server.data().find("registrations", "regId", 5204).put("payStatus", 2);
        }

        // The result page gets only the extras of the bundle the detail page stored under
        // PAY_RESULT_DATA in its pay intent.
        RegSuccessActivity a = open(new Intent().putExtras(pay.getBundleExtra(PayUtil.PAY_RESULT_DATA)), "信用就医预约成功");
        assertEquals("就诊后48小时内自动扣款，就诊提醒将以短信发送至13800000001", desc(a));
        assertEquals("挂号结果", toolbarTitle(a));
        // By the time the result shows, the detail page opened earlier already shows the paid
        // state.
        assertEquals("预约成功", text(detail, R.id.regTvState));

        TestSupport.waitUntil(() -> couponList() != null);
        ViewGroup coupons = couponList();
        // Two batches are offered to user "10001" here.
        assertEquals(2, coupons.getChildCount());
        // The claim button is found by view id 1 inside the coupon list.
        TextView claim = (TextView) coupons.findViewById(1);
        claim.performClick();
        // A claimed button is disabled; the wait ends once the claim has been answered.
        TestSupport.waitUntil(() -> !claim.isEnabled());
        assertEquals("已领取", claim.getText().toString());
        // Claiming takes one from batch 5002, leaving none, and the server records a coupon for
        // user "10001".
        assertEquals(0, remaining(5002));
        assertTrue(server.data().where("userCoupons", "cpBatchId", 5002).stream().anyMatch(c -> "10001".equals(c.getString("usId"))));

        // the follow-up-cost dialog comes after the card is fetched
        TestSupport.waitUntil(() -> followUpDialog() != null && a.getString(R.string.wellebex_register_goto_pay_follow_up_cost)
                .equals(String.valueOf(shadowOf(followUpDialog()).getMessage())));
        // The positive button of this dialog opens the self-pay list for the patient's card.
        AlertDialog followUp = followUpDialog();
        assertEquals(a.getString(R.string.wellebex_register_goto_pay_follow_up_cost), shadowOf(followUp).getMessage().toString());
        followUp.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent selfPay = shadowOf(a).getNextStartedActivity();
        assertEquals(SelfPayActionContants.ACTION_SELFPAY_LIST_A1.val(), selfPay.getAction());
        assertEquals(2001L, selfPay.getLongExtra("patId", 0));
        // The card passed on is the one fetched for this record, with pcId 3001.
        assertEquals(Long.valueOf(3001), ((PatientCardRes) selfPay.getParcelableExtra("patientCardParcel")).getPcId());

        a.findViewById(R.id.regResultFirstBtn).performClick();
        // The first button leads to the main screen; the second opens this record's detail and
        // finishes the page.
        assertEquals(MainActionContants.ACTION_MAIN_MAIN_A1.val(), shadowOf(a).getNextStartedActivity().getAction());
        a.findViewById(R.id.regResultSecondBtn).performClick();
        Intent record = shadowOf(a).getNextStartedActivity();
        assertEquals(RegisterActionContants.ACTION_REG_RECORD_DETAIL_A1.val(), record.getAction());
        assertEquals(5204L, record.getLongExtra("regId", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void couponsAreOfferedToALoggedInUserForBatchesLeftAndNotYetClaimed() {
        Intent intent = new Intent().putExtra("regId", 5201L).putExtra("regSuccessTitle", "预约成功");
        // While logged out the page stays on its unknown-result title and offers no coupons.
        open(intent, "挂号结果未知");
        assertNull(couponList());

        RegTestSupport.login(server, "10002");
        open(intent, "挂号结果未知");
        TestSupport.waitUntil(() -> couponList() != null);
        // User "10002" is offered one batch; claiming it empties batch 5002.
        assertEquals(1, couponList().getChildCount());
        couponList().findViewById(0).performClick();
        TestSupport.waitUntil(() -> remaining(5002) == 0);

        RegTestSupport.login(server, "10001");
        // Clears the shown-dialog list so the previous user's coupon dialog is not found again.
        ShadowDialog.reset();
        open(intent, "预约成功");
        TestSupport.waitUntil(() -> couponList() != null);
        // With batch 5002 empty, user "10001" is offered only one batch; claiming it brings batch
        // 5001 to 99.
        assertEquals(1, couponList().getChildCount());
        couponList().findViewById(0).performClick();
        TestSupport.waitUntil(() -> remaining(5001) == 99);
        ShadowDialog.reset();
        open(intent, "预约成功");
        // Both batches are now ruled out for this user, one claimed and one empty, so no coupon
        // dialog is shown.
        assertNull(couponList());
    }

    @Test
    public void eachConfirmStatusHasItsTextsAndLogoutClosesThePage() {
        RegTestSupport.login(server, "10001");
        RegSuccessActivity confirming = open(new Intent().putExtra("regId", 5205L).putExtra("phoneNo", "13800000001"), "挂号确认中");
        // The confirming text carries the phone number passed as phoneNo, and the toolbar repeats
        // the title.
        assertEquals("医院正在确认您的挂号，结果将以短信通知13800000001", desc(confirming));
        assertEquals("挂号确认中", toolbarTitle(confirming));

        RegSuccessActivity failed = open(new Intent().putExtra("regId", 5203L), "挂号失败");
        // A failed record's text names its hospital's hotline, while the toolbar keeps the general
        // result title.
        assertEquals("已支付的费用将原路退回，如有疑问请拨打客服热线020-88881001", desc(failed));
        assertEquals("挂号结果", toolbarTitle(failed));

        // With isSuccess false the page shows the pay-failure text and hides its first button.
        RegSuccessActivity unpaid = open(new Intent().putExtra("regId", 5205L).putExtra("isSuccess", false), "挂号失败");
        assertEquals(unpaid.getString(R.string.wellebex_register_pay_fail_desc_hint), desc(unpaid));
        assertEquals(View.GONE, unpaid.findViewById(R.id.regResultFirstBtn).getVisibility());

        assertFalse(confirming.isFinishing());
        // Logging out is expected to finish each open result page, not only the latest.
        WellebexUserManager.getInstance().logout();
        assertTrue(confirming.isFinishing());
        assertTrue(failed.isFinishing());
    }

    @Test
    public void aRecreatedPageShowsItsResultOnce() throws Exception {
        ActivityController<RegSuccessActivity> page = Robolectric.buildActivity(RegSuccessActivity.class,
                new Intent().putExtra("regId", 5203L)).setup();
        TestSupport.waitUntil(() -> page.get().findViewById(R.id.regResultTitleText) != null);
        // Recreation rebuilds the activity, so any fragment it adds again would sit beside the
        // restored one.
        page.recreate();
        java.lang.reflect.Field hotline = RegSuccessActivity.class.getDeclaredField("hotlineNumber");
        hotline.setAccessible(true);
        // The hotline is read from a private field by reflection, and the wait ends once the
        // recreated page has loaded it.
        TestSupport.waitUntil(() -> "020-88881001".equals(get(hotline, page.get())));
        // The pause and the trivial wait come before the count so that a result fragment added
        // late would still be counted.
        Thread.sleep(200);
        TestSupport.waitUntil(() -> true);
        int results = 0;
        for (Object f : page.get().getSupportFragmentManager().getFragments()) {
            results += f instanceof RegSuccessFragment ? 1 : 0;
        }
        // Exactly one result fragment must survive recreation.
        assertEquals(1, results);
    }

    private static Object get(java.lang.reflect.Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            // Turns the checked exception into an assertion failure so the method can be called
            // inside a lambda.
            throw new AssertionError(e);
        }
    }

    private static AlertDialog followUpDialog() {
        AlertDialog followUp = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Keeps the last showing MaterialDialog; the cast relies on MaterialDialog being an
            // AlertDialog.
            followUp = d instanceof MaterialDialog && d.isShowing() ? (AlertDialog) d : followUp;
        }
        return followUp;
    }
}
