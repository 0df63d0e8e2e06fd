/*
 * Drives the online-pharmacy screens on Robolectric against the server TestSupport starts, logged
 * in as user 10001. Robolectric only records the intents a screen starts, so each helper takes the
 * next started intent from the screen's shadow, checks its action, sets an explicit class and
 * builds that activity. This chains openDrugList, settlementIntent, openSettlement,
 * submitAndOpenPay, openResult and openDetail in the order a user would go. Loading is
 * asynchronous, so helpers wait for a sign that data has arrived, such as wholeViewLayout going
 * GONE or a fragment being attached. Several tests edit rows in server.data() before opening a
 * screen to reach rare cases.
 */
package com.wellebex.onlinepurchase;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.bridge.activity.a1.WellebexFragmentHostActivity;
import com.wellebex.bridge.contants.BundleDataContants;
import com.wellebex.bridge.contants.MainActionContants;
import com.wellebex.bridge.contants.OnlinePurchaseActionContants;
import com.wellebex.bridge.contants.UserCenterActionContants;
import com.wellebex.bridge.enums.DrugItemViewType;
import com.wellebex.bridge.util.OnlinePurchaseUtil;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseOltDrugMatchRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseProviderVoRes;
import com.wellebex.netbus.a1.response.user.RecvAddrRes;
import com.wellebex.onlinepurchase.a1.activity.OnlinePurchaseDetailActivity;
import com.wellebex.onlinepurchase.a1.activity.OnlinePurchaseDrugPayActivity;
import com.wellebex.onlinepurchase.a1.activity.OnlinePurchaseShopSettlementActivity;
import com.wellebex.onlinepurchase.a1.fragment.OnlinePurchaseAddressFragment;
import com.wellebex.onlinepurchase.a1.fragment.OnlinePurchaseDrugListFragment;
import com.wellebex.onlinepurchase.a1.fragment.OnlinePurchaseGetDrugBySelfFragment;
import com.wellebex.stub.pay.StubPayFragment;
import com.wellebex.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The online pharmacy's jobs on the stand-in server: drug list, settlement, drug pay, pay result, order detail. */
@RunWith(RobolectricTestRunner.class)
public class OnlinePurchaseJobsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Every test starts as user 10001; settlementRetriesFromTheFailView switches users to make
        // one load fail.
        TestSupport.login(server, "10001");
    }

    @After
    public void tearDown() {
        // The paid answer is static, so it is reset here, or a test that set it to true would make
        // payments in later tests succeed.
        StubPayFragment.setAnswerPaidForTest(false);
        server.stop();
    }

    /** The next screen an activity opened, waiting for the server's answer first. */
    private static Intent next(Activity activity) {
        final Intent[] out = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is kept in out[0]
        // inside the wait instead of being read a second time afterwards.
        TestSupport.waitUntil(() -> (out[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return out[0];
    }

    private static String text(Activity activity, int id) {
        // Casts to TextView, so id must name a TextView or one of its subclasses.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The drug list of a prescription, opened the app's way (OnlinePurchaseUtil), in its host. */
    private static FragmentActivity openDrugList(long pscriptId) {
        // A plain activity acts as the caller that the utility starts the drug list from.
        Activity from = Robolectric.setupActivity(Activity.class);
        // The third argument, 3001L, comes back as the pcId extra that settlement receives, as
        // drugListShowsTheMatchAndBuyNowOpensSettlement checks.
        OnlinePurchaseUtil.getDrugMatchResult(from, 1001, 2001, 3001L, null, Collections.singletonList(pscriptId), null, false);
        Intent intent = next(from);
        assertEquals(OnlinePurchaseActionContants.ACTION_ONLINEPURCHASE_SHOP_MED_LIST_A1.val(), intent.getAction());
        // The started intent only names an action; setting the host class lets Robolectric build
        // the activity that shows the drug list fragment.
        intent.setClass(from, WellebexFragmentHostActivity.class);
        return Robolectric.buildActivity(WellebexFragmentHostActivity.class, intent).setup().get();
    }

    /** Settlement, reached by "buy now" on the drug list, with its delivery loaded. */
    private static OnlinePurchaseShopSettlementActivity openSettlement(long pscriptId) {
        return openSettlement(settlementIntent(pscriptId));
    }

    /** The intent "buy now" on the drug list opens settlement with. */
    private static Intent settlementIntent(long pscriptId) {
        FragmentActivity list = openDrugList(pscriptId);
        // Clicks buy now; the started intent is read straight after the click, without next().
        list.findViewById(R.id.roundCornerBtnGreen).performClick();
        return shadowOf(list).getNextStartedActivity().setClass(list, OnlinePurchaseShopSettlementActivity.class);
    }

    private static OnlinePurchaseShopSettlementActivity openSettlement(Intent intent) {
        final OnlinePurchaseShopSettlementActivity settlement =
                Robolectric.buildActivity(OnlinePurchaseShopSettlementActivity.class, intent).setup().get();
        // wholeViewLayout going GONE is the sign that settlement's delivery data has loaded.
        TestSupport.waitUntil(() -> settlement.findViewById(R.id.wholeViewLayout).getVisibility() == View.GONE);
        return settlement;
    }

    private static OnlinePurchaseDrugPayActivity submitAndOpenPay(OnlinePurchaseShopSettlementActivity settlement) {
        settlement.findViewById(R.id.settlementBtn).performClick();
        Intent intent = next(settlement);
        assertEquals(OnlinePurchaseActionContants.ACTION_ONLINEPURCHASE_DRUG_PAY_A1.val(), intent.getAction());
        intent.setClass(settlement, OnlinePurchaseDrugPayActivity.class);
        OnlinePurchaseDrugPayActivity pay = Robolectric.buildActivity(OnlinePurchaseDrugPayActivity.class, intent).setup().get();
        // Runs the pay screen's queued main-thread work so its views are filled before the test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return pay;
    }

    /** The fees footer of the drug list fragment. */
    private static View listFooter(FragmentActivity activity) {
        ListView list = (ListView) fragmentIn(activity, R.id.drugListFrameLayout).getView().findViewById(R.id.shopListLv);
        // The last adapter position holds the fees footer; passing a null convertView makes the
        // adapter build a new view on each call.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    private static Fragment fragmentIn(FragmentActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    @Test
    public void drugListShowsTheMatchAndBuyNowOpensSettlement() {
        FragmentActivity list = openDrugList(6001);
        assertTrue(text(list, R.id.providerTxt).contains("康民大药房"));
        ListView listView = (ListView) list.findViewById(R.id.shopListLv);
        View row = listView.getAdapter().getView(1, null, listView);
        // Row 1 carries the prescription number.
        assertTrue(text(row, R.id.pscriptNoBtn).contains("CF20261201001"));
        list.findViewById(R.id.roundCornerBtnGreen).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(OnlinePurchaseActionContants.ACTION_ONLINEPURCHASE_SHOP_SETTLEMENT_A1.val(), intent.getAction());
        // The provider sent to settlement has takeMode 0, and pcId is the 3001 given to
        // getDrugMatchResult.
        OnlinePurchaseProviderVoRes provider = intent.getParcelableExtra("drugListProvider");
        assertEquals(0, provider.getTakeMode().intValue());
        assertEquals(3001, intent.getLongExtra("pcId", -1));
    }

    @Test
    public void settlementRetriesFromTheFailView() {
        // The intent is built as user 10001, and then the login is switched so that settlement
        // loads as 10002 and the server answers with a not-found toast.
        Intent intent = settlementIntent(6001);
        TestSupport.login(server, "10002");
        final OnlinePurchaseShopSettlementActivity settlement =
                Robolectric.buildActivity(OnlinePurchaseShopSettlementActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> "购药信息不存在".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.login(server, "10001");
        // Clicking the empty view retries the load, now as 10001, and the fees appear.
        settlement.findViewById(R.id.commonEmptyView).performClick();
        TestSupport.waitUntil(() -> settlement.findViewById(R.id.wholeViewLayout).getVisibility() == View.GONE);
        assertTrue(text(settlement, R.id.selfCostSumTxt).endsWith("¥49.50"));
    }

    @Test
    public void settlementDeliveryComputesFeesAndSubmitOpensPay() {
        OnlinePurchaseShopSettlementActivity settlement = openSettlement(6001);
        // Prescription 6001 is settled by delivery, so the address fragment is shown.
        assertTrue(fragmentIn(settlement, R.id.addAddrFrameLayout) instanceof OnlinePurchaseAddressFragment);
        assertTrue(text(settlement, R.id.addrTxt).contains("天河路100号"));
        // drugs 60.00 + delivery 8.00 - insured 18.50
        assertTrue(text(settlement, R.id.selfCostSumTxt).endsWith("¥49.50"));
        assertEquals("¥60.00", text(settlement, R.id.firstSumTxt));
        assertEquals("¥8.00", text(settlement, R.id.freightTxt));
        assertEquals("¥49.50", text(settlement, R.id.selfpayTV));
        ListView drugs = (ListView) fragmentIn(settlement, R.id.drugListFrameLayout).getView().findViewById(R.id.shopListLv);
        // The prescription-number button on the first drug row opens that prescription by its id.
        drugs.getAdapter().getView(0, null, drugs).findViewById(R.id.pscriptNoBtn).performClick();
        Intent prescription = shadowOf(settlement).getNextStartedActivity();
        assertEquals(6001, prescription.getLongExtra("pscriptId", -1));
        OnlinePurchaseDrugPayActivity pay = submitAndOpenPay(settlement);
        // The pay screen charges the same self-pay amount that settlement showed.
        assertEquals("¥49.50", text(pay, R.id.stubPayAmountTV));
    }

    @Test
    public void aReturnedAddressReloadsDelivery() {
        // Clearing isDefault on address 4001 leaves the user with no default, so settlement opens
        // with no address and the add-address row visible.
        server.data().find("recvAddrs", "uaId", 4001).put("isDefault", 0);
        OnlinePurchaseShopSettlementActivity settlement = openSettlement(6001);
        assertEquals(View.VISIBLE, settlement.findViewById(R.id.addAddrLl).getVisibility());
        settlement.findViewById(R.id.settlementBtn).performClick();
        // Submitting without an address only shows a toast; no screen opens.
        assertEquals(settlement.getString(R.string.wellebex_onlinepurchase_select_address), ShadowToast.getTextOfLatestToast());
        settlement.findViewById(R.id.addAddrTV).performClick();
        assertEquals(UserCenterActionContants.ACTION_USER_RECV_ADDR_MODIFY_A1.val(), shadowOf(settlement).getNextStartedActivity().getAction());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // clicks closer together count once
        settlement.findViewById(R.id.showAddrLl).performClick();
        Intent select = shadowOf(settlement).getNextStartedActivity();
        // The address picker is given the provider id.
        assertEquals(7001, select.getLongExtra("dpId", -1));
        RecvAddrRes hunan = new RecvAddrRes();
        hunan.setUaId(4002);
        hunan.setName("张三");
        hunan.setPhone("13800000001");
        hunan.setProvinceName("湖南省");
        hunan.setDetail("麓山南路2号");
        // This address lies outside delivery, so no delivery fee is added: 60.00 minus the insured
        // 18.50 gives 41.50. The same request code is used for both picks.
        shadowOf(settlement).receiveResult(select, 0x29, new Intent().putExtra("recvAddrParcel", hunan));
        // the fee without an address is ¥41.50 too, so wait for the reload to end first
        TestSupport.waitUntil(() -> settlement.findViewById(R.id.wholeViewLayout).getVisibility() == View.GONE
                && text(settlement, R.id.selfCostSumTxt).endsWith("¥41.50"));
        // Submitting with an undeliverable address shows the cannot-distribution toast instead of
        // opening pay.
        settlement.findViewById(R.id.settlementBtn).performClick();
        assertEquals(settlement.getString(R.string.wellebex_onlinepurchase_cannot_distribution_hint), ShadowToast.getTextOfLatestToast());
        // a second pick on the same screen, inside the delivery area
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        settlement.findViewById(R.id.showAddrLl).performClick();
        select = shadowOf(settlement).getNextStartedActivity();
        // The same RecvAddrRes object is reused with the default address's id, province and
        // street, which is inside delivery.
        hunan.setUaId(4001);
        hunan.setProvinceName("广东省");
        hunan.setDetail("天河路100号");
        shadowOf(settlement).receiveResult(select, 0x29, new Intent().putExtra("recvAddrParcel", hunan));
        TestSupport.waitUntil(() -> settlement.findViewById(R.id.wholeViewLayout).getVisibility() == View.GONE
                && text(settlement, R.id.selfCostSumTxt).endsWith("¥49.50"));
        assertTrue(text(settlement, R.id.addrTxt).contains("天河路100号"));
        assertEquals("¥8.00", text(settlement, R.id.freightTxt));
        // With a deliverable address, submitting reaches the pay screen.
        submitAndOpenPay(settlement);
    }

    @Test
    public void selfPickupShowsTheStoreAndPaysOnline() {
        OnlinePurchaseShopSettlementActivity settlement = openSettlement(6002);
        // Prescription 6002 is a self-pickup match, so the store fragment takes the address slot.
        assertTrue(fragmentIn(settlement, R.id.addAddrFrameLayout) instanceof OnlinePurchaseGetDrugBySelfFragment);
        assertEquals("仁心药房天河店", text(settlement, R.id.bySelfBranchTV));
        settlement.findViewById(R.id.settlementBtn).performClick();
        Intent intent = next(settlement);
        // For self-pickup, the started intent carries the store id and payMode 1.
        assertEquals(7101, intent.getLongExtra("dmsId", -1));
        assertEquals(1, intent.getIntExtra("payMode", -1));
    }

    @Test
    public void payInStoreLeadsToTheOrderDetail() {
        OnlinePurchaseShopSettlementActivity settlement = openSettlement(6003);
        settlement.findViewById(R.id.settlementBtn).performClick();
        // Pay in store asks for confirmation in a dialog before anything opens.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.wellebex.ui.materialdialogs.MaterialDialog);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button opens the order detail directly, with no pay screen in between.
        Intent detail = shadowOf(settlement).getNextStartedActivity();
        assertEquals(OnlinePurchaseActionContants.ACTION_ONLINEPURCHASE_DETAIL_A1.val(), detail.getAction());
        detail.setClass(settlement, OnlinePurchaseDetailActivity.class);
        final OnlinePurchaseDetailActivity activity = Robolectric.buildActivity(OnlinePurchaseDetailActivity.class, detail).setup().get();
        // An attached drug-list fragment marks the detail as loaded.
        TestSupport.waitUntil(() -> fragmentIn(activity, R.id.drugListFrameLayout) != null);
        assertTrue(fragmentIn(activity, R.id.addrFrameLayout) instanceof OnlinePurchaseGetDrugBySelfFragment);
        // The footer shows the pay-in-store text in place of an amount.
        assertEquals(activity.getString(R.string.wellebex_online_pay_in_store), text(listFooter(activity), R.id.realPayCountTV));
        // The pickup QR code image loads on its own, so the test waits for its drawable.
        TestSupport.waitUntil(() -> ((ImageView) activity.findViewById(R.id.olpQRCodeIV)).getDrawable() != null);
        activity.findViewById(R.id.bySelfMapTV).performClick();
        // The map opens with the store's provider id.
        assertEquals(7301, shadowOf(activity).getNextStartedActivity().getLongExtra("dpId", -1));
        activity.findViewById(R.id.bySelfCallTV).performClick();
        // Calling shows a list dialog; clicking item 0 dials.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        assertEquals("tel:020-87001301", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void settlementWarnsOnceAndSendsTheInsuranceChoice() {
        OnlinePurchaseShopSettlementActivity settlement = openSettlement(6001);
        // Opening settlement shows a warning dialog, the first dialog shown in this test, which is
        // dismissed with its negative button.
        android.app.AlertDialog warning = (android.app.AlertDialog) ShadowDialog.getShownDialogs().get(0);
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        int shown = ShadowDialog.getShownDialogs().size();
        settlement = openSettlement(6001);
        // Opening settlement a second time adds no dialog, so the warning is shown only once.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // The provider row opens the provider-and-insurance dialog.
        settlement.findViewById(R.id.providerTV).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.wellebex.bridge.dialog.ProvideAndInsuredDialog);
        // Toggling insurance and then confirming makes the order created on submit carry
        // needInsurance 0 on the server.
        settlement.findViewById(R.id.onLinePurchaseInsuredToggleButton).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // clicks closer together count once
        // payBizId holds the order number as a serializable Long.
        long orderNo = (Long) submitAndOpenPay(settlement).getIntent().getSerializableExtra("payBizId");
        assertEquals(0, server.data().find("drugOrders", "orderNo", orderNo).getIntValue("needInsurance"));
    }

    /** The text of a CustomDetailInfoView's content (its second text). */
    private static String content(Activity activity, int id) {
        // Child 1 of the CustomDetailInfoView holds its content text.
        return ((TextView) ((ViewGroup) activity.findViewById(id)).getChildAt(1)).getText().toString();
    }

    private static FragmentActivity openResult(Activity pay, Intent result) {
        assertEquals(OnlinePurchaseActionContants.ACTION_ONLINEPURCHASE_PAY_RESULT_A1.val(), result.getAction());
        // The pay result is shown inside the fragment host activity.
        result.setClass(pay, WellebexFragmentHostActivity.class);
        return Robolectric.buildActivity(WellebexFragmentHostActivity.class, result).setup().get();
    }

    private static OnlinePurchaseDetailActivity openDetail(Activity from, Intent detail) {
        assertEquals(OnlinePurchaseActionContants.ACTION_ONLINEPURCHASE_DETAIL_A1.val(), detail.getAction());
        detail.setClass(from, OnlinePurchaseDetailActivity.class);
        final OnlinePurchaseDetailActivity activity = Robolectric.buildActivity(OnlinePurchaseDetailActivity.class, detail).setup().get();
        TestSupport.waitUntil(() -> fragmentIn(activity, R.id.drugListFrameLayout) != null);
        return activity;
    }

    @Test
    public void drugPayCreatesTheOrderWhenItHasNone() {
        OnlinePurchaseShopSettlementActivity settlement = openSettlement(6001);
        settlement.findViewById(R.id.settlementBtn).performClick();
        Intent intent = next(settlement);
        // With payBizId removed, the pay screen has no order and must create one.
        intent.removeExtra("payBizId");
        // Orders are counted before the pay screen opens, so exactly one more is expected
        // afterwards.
        int orders = server.data().table("drugOrders").size();
        intent.setClass(settlement, OnlinePurchaseDrugPayActivity.class);
        final OnlinePurchaseDrugPayActivity pay = Robolectric.buildActivity(OnlinePurchaseDrugPayActivity.class, intent).setup().get();
        // Waits for the pay fragment's amount view before counting the orders again.
        TestSupport.waitUntil(() -> pay.findViewById(R.id.stubPayAmountTV) != null);
        assertEquals(orders + 1, server.data().table("drugOrders").size());
        assertEquals("¥49.50", text(pay, R.id.stubPayAmountTV));
    }

    @Test
    public void unpaidDrugPayOpensTheFailureResult() {
        OnlinePurchaseDrugPayActivity pay = submitAndOpenPay(openSettlement(6001));
        // By default the stub payment answers unpaid.
        pay.findViewById(R.id.stubPayBtn).performClick();
        Intent result = shadowOf(pay).getNextStartedActivity();
        // A failed payment keeps the pay screen open, shows the fail toast and starts the result
        // screen with isSuccess false.
        assertFalse(result.getBooleanExtra("isSuccess", true));
        assertFalse(pay.isFinishing());
        assertEquals(pay.getString(R.string.wellebex_pay_fail_hint), ShadowToast.getTextOfLatestToast());
        FragmentActivity host = openResult(pay, result);
        assertEquals(pay.getString(R.string.wellebex_pay_fail_desc_hint), content(host, R.id.payFailLayout));
        // The result host shows the failure layout and hides the success one.
        assertEquals(View.GONE, host.findViewById(R.id.paySuccessLayout).getVisibility());
    }

    @Test
    public void paidDrugPayShowsTheReceiptAndLeadsToTheOrderDetail() {
        OnlinePurchaseShopSettlementActivity settlement = openSettlement(6001);
        OnlinePurchaseDrugPayActivity pay = submitAndOpenPay(settlement);
        // From here on the stub payment answers paid; tearDown sets it back.
        StubPayFragment.setAnswerPaidForTest(true);
        pay.findViewById(R.id.stubPayBtn).performClick();
        Intent result = next(pay);
        assertTrue(result.getBooleanExtra("isSuccess", false));
        // A successful payment finishes both the pay screen and settlement.
        assertTrue(pay.isFinishing());
        assertTrue(settlement.isFinishing());
        final FragmentActivity host = openResult(pay, result);
        long orderNo = result.getLongExtra("payBizId", -1);
        // The receipt number is the order number with a T prefix.
        assertEquals("T" + orderNo, content(host, R.id.selfpayNoText));
        assertEquals("¥49.50", content(host, R.id.selfpayMoneyText));
        assertEquals("微信支付", content(host, R.id.selfpayChannelText));
        // The total of 68.00 is drugs 60.00 plus delivery 8.00; less the insured 18.50, that gives
        // the 49.50 paid.
        assertEquals("总计:¥68.00  运费:¥8.00  \n医保:-¥18.50", text(host, R.id.selfpayHealthCostText));
        // The reminder text is filled in later than the rest of the receipt, so the test waits for
        // it.
        TestSupport.waitUntil(() -> text(host, R.id.selfpayTvReminder).equals("支付成功，药师审核后将尽快为您配药。"));
        host.findViewById(R.id.homeBtn).performClick();
        assertEquals(MainActionContants.ACTION_MAIN_MAIN_A1.val(), shadowOf(host).getNextStartedActivity().getAction());
        host.findViewById(R.id.orderBtn).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        // The order button passes the order number under the order-fee key.
        assertEquals(orderNo, detail.getLongExtra(BundleDataContants.BUNDLE_DATA_ORDER_FEE_FLAG, -1));
        OnlinePurchaseDetailActivity activity = openDetail(host, detail);
        // This order was delivered, so the detail shows the address fragment and the same 49.50.
        assertTrue(fragmentIn(activity, R.id.addrFrameLayout) instanceof OnlinePurchaseAddressFragment);
        assertEquals("¥49.50", text(listFooter(activity), R.id.realPayCountTV));
    }

    /** The detail of the seeded order 880001, as the order list opens it. */
    private static OnlinePurchaseDetailActivity openOrder880001() {
        // The intent is built the way the order list opens a detail: order number plus the
        // Prescription item type.
        Intent intent = new Intent(OnlinePurchaseActionContants.ACTION_ONLINEPURCHASE_DETAIL_A1.val())
                .putExtra(BundleDataContants.BUNDLE_DATA_ORDER_FEE_FLAG, 880001L)
                .putExtra(DrugItemViewType.class.getName(), DrugItemViewType.Prescription);
        return openDetail(Robolectric.setupActivity(Activity.class), intent);
    }

    @Test
    public void orderDetailShowsExpressAndProviderAndReachesTheProvider() {
        OnlinePurchaseDetailActivity activity = openOrder880001();
        // The express number and the carrier are joined in one text.
        assertEquals("快递单号：SF1234567890顺丰速运", text(activity, R.id.ordernoTV));
        assertTrue(text(activity, R.id.providerTV).contains("康民大药房"));
        // goods 32.00 - insured 16.00 + delivery 8.00
        assertEquals("¥24.00", text(listFooter(activity), R.id.realPayCountTV));
        activity.findViewById(R.id.consultingTV).performClick();
        assertEquals("tel:020-88880001", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.contractServiceTV).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The contact-service dialog lists three entries; item 0 dials the same provider number as
        // the consulting button.
        assertEquals(3, items.getCount());
        shadowOf(items).performItemClick(0);
        assertEquals("tel:020-88880001", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aDiscountCouponGivesTheSameTrueFeeOnSettlementAndPay() {
        OnlinePurchaseShopSettlementActivity settlement = openSettlement(6001);
        // The coupon label changes only after the coupons load, so the test waits for the count of
        // usable coupons.
        TestSupport.waitUntil(() -> text(settlement, R.id.couponSelectTV).equals("2张可用"));
        settlement.findViewById(R.id.couponSelectTV).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // List item 2 is the 10%-off coupon chosen below.
        assertEquals("购药9折券", items.getAdapter().getItem(2));
        shadowOf(items).performItemClick(2);
        // self-pay 49.50 less 10%
        assertTrue(text(settlement, R.id.selfCostSumTxt).endsWith("¥44.55"));
        assertEquals("¥44.55", text(settlement, R.id.selfpayTV));
        // The pay screen charges the same discounted 44.55 as settlement.
        assertEquals("¥44.55", text(submitAndOpenPay(settlement), R.id.stubPayAmountTV));
    }

    @Test
    public void aPickupOrderWithNoMatchOrStoreShowsItsDetailAndCallAndMapDoNothing() {
        JSONObject order = server.data().find("drugOrders", "orderNo", 880001);
        // Giving the seeded order an unmatched matchId and payMode 1 makes it a pickup order with
        // no store to show.
        order.put("matchId", "M0000");
        order.put("payMode", 1);
        OnlinePurchaseDetailActivity activity = openOrder880001();
        // The goods total of 32.00 is still shown.
        assertEquals("¥32.00", text(listFooter(activity), R.id.firstSumTxt));
        assertTrue(fragmentIn(activity, R.id.addrFrameLayout) instanceof OnlinePurchaseGetDrugBySelfFragment);
        activity.findViewById(R.id.bySelfCallTV).performClick();
        activity.findViewById(R.id.bySelfMapTV).performClick();
        // Neither the call button nor the map button started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anOrderWithNoPayModeOrProviderShowsItsDetailAndContactsNobody() {
        JSONObject order = server.data().find("drugOrders", "orderNo", 880001);
        // The order loses its pay mode and gets a different dpId; the detail still opens with the
        // address fragment and the 24.00 fee.
        order.put("payMode", null);
        order.put("dpId", 7009);
        OnlinePurchaseDetailActivity activity = openOrder880001();
        assertTrue(fragmentIn(activity, R.id.addrFrameLayout) instanceof OnlinePurchaseAddressFragment);
        View footer = listFooter(activity);
        assertEquals("¥24.00", text(footer, R.id.realPayCountTV));
        // The dialog count is taken before the clicks; none of the footer or bottom-bar contact
        // buttons may add a dialog or start an activity.
        int shown = ShadowDialog.getShownDialogs().size();
        footer.findViewById(R.id.contractServiceTV).performClick();
        activity.findViewById(R.id.bottomViewRL).findViewById(R.id.contractServiceTV).performClick();
        activity.findViewById(R.id.bottomViewRL).findViewById(R.id.consultingTV).performClick();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void settlementWithoutTheSeparateProviderSettlesAndAMatchWithNoProviderContactsNobody() {
        // The settlement intent is built as buy now builds it, minus the separate provider extra;
        // settlement still computes 49.50.
        Intent intent = settlementIntent(6001);
        intent.removeExtra("drugListProvider");
        assertEquals("¥49.50", text(submitAndOpenPay(openSettlement(intent)), R.id.stubPayAmountTV));
        // The same intent is reused with the match's provider cleared, and a second settlement
        // opens from it.
        OnlinePurchaseOltDrugMatchRes match = intent.getParcelableExtra("druggist");
        match.setProvider(null);
        View footer = listFooter(openSettlement(intent.putExtra("druggist", match)));
        int shown = ShadowDialog.getShownDialogs().size();
        footer.findViewById(R.id.contactServiceTV).performClick();
        // With no provider on the match, contact service shows no dialog.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // The insured button is clicked twice, and the latest dialog is dismissed after each
        // click.
        for (int i = 0; i < 2; i++) {
            footer.findViewById(R.id.onLinePurchaseInsuredTV).performClick();
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void newMatchDataGiveTheDrugListANewTotal() {
        OnlinePurchaseShopSettlementActivity settlement = openSettlement(6001);
        OnlinePurchaseDrugListFragment list = (OnlinePurchaseDrugListFragment) fragmentIn(settlement, R.id.drugListFrameLayout);
        // The match is read back from the fragment's arguments and edited in place.
        OnlinePurchaseOltDrugMatchRes match = list.getArguments().getParcelable("druggist");
        match.setDrugTotalSelfFee("30.00");
        // setDatas with the edited match changes the total that settlement shows from the drug
        // list.
        list.setDatas(match, list.getArguments().getParcelable("delivery"));
        assertEquals("¥30.00", text(settlement, R.id.firstSumTxt));
    }
}
