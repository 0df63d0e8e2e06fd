/*
 * Runs the checkout screen for an online pharmacy order. It reads the matched drug set (druggist)
 * from the intent, asks the server for the receiving address and delivery option, places the
 * address or self-pickup fragment and the drug list fragment, and shows the amount to pay. Fees
 * computed by setSumInfo, the selected coupon and the delivery are shared state that
 * createBuyMedOrder and gotoPayActivity read later. Address changes arrive as EventBus events and
 * trigger a fresh delivery request. The settlement button creates the order, then either prompts
 * to pay in store or opens the pay screen.
 */
package com.wellebex.onlinepurchase.a1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.activity.a1.WellebexBridgeActivity;
import com.wellebex.bridge.contants.BundleDataContants;
import com.wellebex.bridge.contants.OnlinePurchaseActionContants;
import com.wellebex.bridge.dialog.ProvideAndInsuredDialog;
import com.wellebex.bridge.enums.DrugItemViewType;
import com.wellebex.bridge.event.SelfPayEvent;
import com.wellebex.bridge.event.UserRecvAddrEvent;
import com.wellebex.bridge.util.CouponUtil;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.coupon.a1.listener.ICouponOperationListener;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.request.OnlinepurchaseRequestManager;
import com.wellebex.netbus.a1.response.coupon.CouponVoRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseDrugStore;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseDurgOpmOrderRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseOltDrugMatchRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseProviderVoRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseShopDrugDeliveryRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseShopDrugMatchRes;
import com.wellebex.netbus.a1.response.user.RecvAddrRes;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.onlinepurchase.a1.fragment.OnlinePurchaseAddressFragment;
import com.wellebex.onlinepurchase.a1.fragment.OnlinePurchaseDrugListFragment;
import com.wellebex.onlinepurchase.a1.fragment.OnlinePurchaseGetDrugBySelfFragment;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

import de.greenrobot.event.EventBus;

import java.util.List;

/***
 *  网上药店，订单结算
 */

public class OnlinePurchaseShopSettlementActivity extends WellebexBridgeActivity implements ICouponOperationListener{

    /**
     * Format for the per-user preference key that records the "don't warn again" choice; the
     * current user id fills %s, so each account keeps its own setting.
     */
    private final String noWarnKey = "noWarnKey_usId%s";
    @InjectView
    private Toolbar wellebexToolBar;

    @InjectView
    private TextView providerTV;

    @InjectView
    private TextView selfCostSumTxt;

    @InjectView
    private TextView settlementBtn;

    @InjectView
    private View wholeViewLayout;

    private OnlinePurchaseDrugListFragment drugListFragment;

    private OnlinePurchaseAddressFragment addressFragment;


    private OnlinePurchaseGetDrugBySelfFragment olpBySelfFragment;

    /**
     * 是否无法配送
     */
    private boolean isCannotDelivery;

    /**
     * Matched drug set and pharmacy; its fee totals, ids, store list and provider feed every
     * request, both fragments and the sums shown.
     */
    private OnlinePurchaseOltDrugMatchRes druggist;


    /**
     * Provider passed separately in the intent; when present, getInitData copies it onto druggist.
     */
    private OnlinePurchaseProviderVoRes provider;

    /**
     * healFee, totalFee and selfFee are always set together by setSumInfo; selfFee is totalFee
     * minus healFee and is the base the coupon is applied against.
     */
    private double healFee;

    private double totalFee;
    private double selfFee;

    /**
     * pcId and patId default to -1 when absent, survive recreation through the saved bundle, and
     * are forwarded to the pay screen.
     */
    private long pcId;

    /**
     * hosId is only used to fill druggist's hosId when that value is 0.
     */
    private long hosId;
    private long patId;

    /**
     * Delivery option from the last server reply; null when no address is known or the address
     * cannot be served, and settlement is refused while it is null.
     */
    private OnlinePurchaseShopDrugDeliveryRes delivery;

    private RecvAddrRes address;

    /**
     * Address id of the last delivery request, kept so the retry click resends it; -1 is used when
     * no address id has been chosen.
     */
    private long uaId;

    /**
     * Coupon currently applied; reapplied after each delivery reload and handed to the pay screen.
     */
    private CouponVoRes selectedCoupon;
    /**
     * Set to the drug list fragment when it is created; receives every coupon select or cancel
     * that this activity gets.
     */
    private ICouponOperationListener couponListener;


    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_onlinepurchase_shop_settlement_a1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        // Paired with the unregister in onDestroy; the onEventMainThread methods receive address
        // and self-pay events only while registered.
        EventBus.getDefault().register(this);
        wholeViewLayout.setVisibility(View.VISIBLE);
        initWholeView(0,null,0,true);
        // The first request runs only when there is an intent, and uses -1 because no address id
        // has been chosen yet.
        if (getInitData()){
            requestDrugDeliveryInfo(-1l);
        }
        settlementBtn.setOnClickListener(clickListener);
        providerTV.setOnClickListener(clickListener);
        showHintDialog();
    }


    /**
     * Returns false only when there is no intent, which skips the first delivery request. A
     * provider from the intent replaces druggist's own, and that provider later picks the fragment
     * and the order's take mode.
     */
    private boolean getInitData() {
        boolean hasIntent =false;
        Intent intent = getIntent();
        if (intent != null){
            druggist = intent.getParcelableExtra("druggist");
            pcId = intent.getLongExtra("pcId", -1);
            patId = intent.getLongExtra("patId", -1);
            hosId = intent.getLongExtra("hosId", -1);

            provider = intent.getParcelableExtra("drugListProvider");
            if (provider != null){
                druggist.setProvider(provider);
            }
            hasIntent = true;
        }
        return hasIntent;
    }

    /**
     * The id is stored before the request so that a retry after failure reuses it; a successful
     * reply rebuilds both fragments and the sums.
     */
    private void requestDrugDeliveryInfo(long uaId){
        this.uaId = uaId;
        startProgress();
        wholeViewLayout.setVisibility(View.VISIBLE);
        OnlinepurchaseRequestManager.requestDrugDeliveryInfo(this, druggist.getDpId(), druggist.getMatchId(), uaId, new IHttpRequestListener<OnlinePurchaseShopDrugMatchRes>() {
            @Override
            public void onSuccess(OnlinePurchaseShopDrugMatchRes data, List<OnlinePurchaseShopDrugMatchRes> dataList, String html) {
                endProgress();
                if (data != null){
                    isCannotDelivery = false;
                    setViewByStatus(SUCCESS_VIEW);
                    wholeViewLayout.setVisibility(View.GONE);
                    address = data.getAddress();
                    delivery = data.getDelivery();
                    initAddrAddFragment();
                    initDrugListFragment();
                    // With no address, the delivery and its fee are cleared. With an address but
                    // no delivery, the place cannot be served: isCannotDelivery blocks settlement
                    // and the delivery fee counts as 0.
                    if (address == null){
                           setDeliveryInfo(null);
                    }else{
                        if (delivery == null){
                            isCannotDelivery = true;
                        }
                        setDeliveryInfo(delivery);
                    }
                    // Reapplies the current coupon (null on first load) to the recomputed selfFee
                    // and forwards it to the drug list fragment.
                    onCouponSelected(selectedCoupon);

                }else{
                    setViewByStatus(EMPTY_VIEW);
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {
                // The fail view gets the shared listener, whose commonEmptyView branch retries
                // with the stored uaId.
                setViewByStatus(FAIL_VIEW).setOnClickListener(clickListener);
                endProgress();

                showMessage(errMsg);
            }
        });
    }

    View.OnClickListener clickListener = new OnClickEffectiveListener(){
        @Override
        public void onClickEffective(View v) {
            // Settlement checks in order: an address that cannot be served, then a missing address
            // or delivery; only when both are present is the order created.
            if (v.getId() == R.id.settlementBtn){
                if (isCannotDelivery){
                    ToastUtil.showCustomToast(OnlinePurchaseShopSettlementActivity.this, R.string.wellebex_onlinepurchase_cannot_distribution_hint);
                }else if (address == null || delivery == null){
                    ToastUtil.showCustomToast(OnlinePurchaseShopSettlementActivity.this, R.string.wellebex_onlinepurchase_select_address);
                } else{
                    createBuyMedOrder();
                }
            }else if (v.getId() == R.id.commonEmptyView){
                requestDrugDeliveryInfo(uaId);
            }else if (v == providerTV){
                showProviderDialog();
            }
        }
    };


    /**
     * Stores the delivery, or clears it on null, and recomputes the sums with its fee; a cleared
     * delivery adds no fee.
     */
    private void setDeliveryInfo(OnlinePurchaseShopDrugDeliveryRes delivery) {
        boolean isClear = delivery == null;
        this.delivery = delivery;
        setSumInfo(isClear? null:delivery.getDeliveryFee());
    }


    /**
     * Blank fee strings count as 0. Example: delivery fee "5", drug self fee "100" and heal fee
     * "30" give totalFee 105, healFee 30 and selfFee 75, which is shown before any coupon. This
     * method also sets the provider line from druggist's pharmacy name.
     */
    private void setSumInfo(String deliveryFee) {
        double  deliveryFeeValue = Handler_String.isBlank(deliveryFee) ? 0.0 : Double.parseDouble(deliveryFee);
        String drugTotalSelfFee = druggist.getDrugTotalSelfFee();
        double drugSelfFeeValue = Handler_String.isBlank(drugTotalSelfFee) ? 0.0 : Double.parseDouble(drugTotalSelfFee) ;
        totalFee = deliveryFeeValue + drugSelfFeeValue;
        String drugTotalHealFee = druggist.getDrugTotalHealFee();
        healFee = Handler_String.isBlank(drugTotalHealFee) ? 0.0 : Double.parseDouble(drugTotalHealFee);
        selfFee = totalFee -  healFee;
        setSelfPayCost(selfFee);
        String dpName = druggist == null ? "" : druggist.getDpName();
        String hint = getString(R.string.wellebex_onlinepurchase_goods_provider_format);
        String result = String.format(hint,  Handler_String.isEmpty(dpName)?"":dpName);
        providerTV.setText(result);

    }


    /**
     * Shows the title, "：", the money unit, then the absolute amount to two decimals, so a
     * negative selfFee appears without its sign. The red span starts right after the title. The
     * size span starts one character later, so the first character after the title keeps its
     * normal size.
     */
    private void setSelfPayCost(double selfFee) {
        String selfCostTitle = getString(R.string.wellebex_onlinepurchase_true_fee_hint) + "：";
        String result = new StringBuilder()
                .append(selfCostTitle)
                .append(getString(R.string.wellebex_money_unit_hint))
                .append(Handler_String.keepDecimal(Math.abs(selfFee), 2)).toString();
        SpannableString spannableString = new SpannableString(result);
        int startIndex = selfCostTitle.length();
        int endIndex = result.length();
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.wellebex_color_text_red_common)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan((int)getResources().getDimension(R.dimen.wellebex_dimen_middle_text)), startIndex + 1, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        selfCostSumTxt.setText(spannableString);
    }


    private void showMessage(String msg){
        ToastUtil.showCustomToast(this, msg);
    }

    /**
     * 添加地址选则页面
     */
    private void initAddrAddFragment() {
        // An existing address fragment is updated in place. Otherwise the provider's take mode
        // decides: 1 or 2 shows self-pickup, and 0 or any other value shows the address fragment.
        // Nothing is placed when druggist has no provider. Only addressFragment is reused, so each
        // reload under take mode 1 or 2 builds a new self-pickup fragment that replaces the old
        // one.
        if (addressFragment != null) {
            addressFragment.setDatas(delivery, address, druggist, druggist.getDpId(), true, druggist.getReminder());
        } else {
            FragmentManager fm = getSupportFragmentManager();
            if (druggist != null && druggist.getProvider() != null){

                Integer takeMode = druggist.getProvider().getTakeMode();
                switch (takeMode){
                    case 0:
                        showOnlinePayFragment(fm);
                        break;
                    case 1:
                    case 2:
                        showOlpSelfFragment(fm);
                        break;
                    default:
                        showOnlinePayFragment(fm);
                        break;
                }

            }
        }
    }


    /**
     * The self-pickup fragment gets delivery, address and druggist as arguments and replaces
     * whatever occupies addAddrFrameLayout.
     */
    private void showOlpSelfFragment(FragmentManager fm) {
        olpBySelfFragment = new OnlinePurchaseGetDrugBySelfFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(OnlinePurchaseShopDrugDeliveryRes.class.getName(), delivery);
        bundle.putParcelable("recvAddrParcel", address);
        bundle.putParcelable(OnlinePurchaseOltDrugMatchRes.class.getName(), druggist);
        olpBySelfFragment.setArguments(bundle);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.addAddrFrameLayout, olpBySelfFragment);
        transaction.commit();
    }

    private void showOnlinePayFragment(FragmentManager fm ) {
        // Kept in addressFragment so later reloads call setDatas instead of replacing it; besides
        // delivery, address and druggist, it also gets the pharmacy id and reminder.
        addressFragment = new OnlinePurchaseAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("dpId", druggist.getDpId());
        bundle.putParcelable(OnlinePurchaseShopDrugDeliveryRes.class.getName(), delivery);
        bundle.putParcelable("recvAddrParcel", address);
        bundle.putString("reminder", druggist.getReminder());
        bundle.putParcelable(OnlinePurchaseOltDrugMatchRes.class.getName(), druggist);
        addressFragment.setArguments(bundle);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.addAddrFrameLayout, addressFragment);
        transaction.commit();
    }

    private void initDrugListFragment() {
        // An existing list fragment just receives the new druggist and delivery.
        if (drugListFragment != null) {
            drugListFragment.setDatas(druggist, delivery);
        } else {
            FragmentManager fm = getSupportFragmentManager();
            try {
                drugListFragment = new OnlinePurchaseDrugListFragment();
                // Registered as the coupon listener before it is placed, so coupon forwarding
                // reaches it.
                couponListener = drugListFragment;
                Bundle bundle = new Bundle();
                // A hosId of 0 on druggist is replaced by the one from the intent.
                if (druggist != null && druggist.getHosId() == 0) {
                    druggist.setHosId(hosId);
                }
                bundle.putParcelable("druggist", druggist);
                bundle.putParcelable("delivery", delivery);
                drugListFragment.setArguments(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.drugListFrameLayout, drugListFragment);
            transaction.commit();
            // Running the transaction at once attaches the fragment before this method returns,
            // ahead of the coupon forwarding in onSuccess.
            fm.executePendingTransactions();
        }
    }


    private void showProviderDialog() {
        if (druggist != null){
            OnlinePurchaseProviderVoRes provider = druggist.getProvider();
            // Shows the pharmacy name and info, with placeholder text when the info is empty;
            // nothing is shown without druggist.
            ProvideAndInsuredDialog provideAndInsuredDialog = new ProvideAndInsuredDialog(this,
                    provider.getDpName(), Handler_String.isEmpty(provider.getDpInfo()) ? "暂无" : provider.getDpInfo(), getString(R.string.hundsunn_insured_ikonw),
                    0.5d);
            provideAndInsuredDialog.show();
        }
    }

    private void createBuyMedOrder() {

        String addrId = null;
        // The delivery's id is sent as the address id; it is null when there is no delivery.
        if (delivery != null) {
            addrId = delivery.getDeliveryId();
        }

        showProgressDialog(this);
        boolean isInsured = false;
        // The insurance flag is read only from a drug list fragment attached to this activity;
        // otherwise the order is sent as not insured (0).
        if (drugListFragment != null && drugListFragment.isAdded() && drugListFragment.getActivity() instanceof OnlinePurchaseShopSettlementActivity) {
            isInsured = drugListFragment.isInsured();
        }
        final List<OnlinePurchaseDrugStore> drugStoreList = druggist.getDrugStores();
        // The take mode comes from druggist's provider, which the intent's separate provider has
        // replaced when it was given.
        final Integer takeMode = druggist.getProvider().getTakeMode();

        // The store id sent is the first of druggist's stores, or null when the list is empty.
        OnlinepurchaseRequestManager.createBuyMedOrder(this, druggist.getDpId(),
                druggist.getMatchId(), addrId, isInsured ? 1 : 0, takeMode,
                Handler_Verify.isListTNull(drugStoreList) ? null : drugStoreList.get(0).getStoreId(),
                new IHttpRequestListener<OnlinePurchaseDurgOpmOrderRes>() {
            @Override
            public void onSuccess(OnlinePurchaseDurgOpmOrderRes data, List<OnlinePurchaseDurgOpmOrderRes> dataList, String html) {
                cancelProgressDialog();

                final Long orderNo = data == null ? null : data.getOrderNo();
                // Take mode 2 with an order number leads to the pay-in-store prompt. Every other
                // case, including a missing order number, opens the pay screen with the first
                // store id or -1.
                if (takeMode == 2 && orderNo != null) {
                    goPayInStoreActivity(orderNo);
                } else {
                    gotoPayActivity(orderNo, Handler_Verify.isListTNull(drugStoreList) ? -1 : drugStoreList.get(0).getStoreId(), takeMode);
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {
                cancelProgressDialog();
                showMessage(errMsg);
            }
        });
    }

    /**
     * 提示用户去门店付款
     */
    private void goPayInStoreActivity(final Long orderNo) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.theme(Theme.LIGHT);
        // The dialog cannot be cancelled, so a button must be chosen: the positive one opens the
        // order detail for orderNo as a prescription item, and the negative one only dismisses.
        builder.cancelable(false);
        builder.negativeText(getResources().getString(R.string.wellebex_dialog_confirm_hint));
        builder.positiveText(R.string.wellebex_dialog_sure_hint);
        builder.content(R.string.wellebex_prescription_buy_drug_pay_instore_dialog);
        builder.positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive));
        builder.negativeColor(getResources().getColor(R.color.wellebex_app_color_dialog_negative));
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                BaseJSONObject param = new BaseJSONObject();
                param.put(BundleDataContants.BUNDLE_DATA_ORDER_FEE_FLAG, orderNo);
                param.put(DrugItemViewType.class.getName(), DrugItemViewType.Prescription);
                openNewActivity(OnlinePurchaseActionContants.ACTION_ONLINEPURCHASE_DETAIL_A1.val(), param);
            }
        });
        builder.show();
    }



    private void gotoPayActivity(Long orderNo, long dmsId, Integer payMode) {
        // The fee extras are the values last computed by setSumInfo. The take mode goes as
        // payMode, the store id as dmsId and the order number as payBizId, and drugGetType is
        // fixed at "1".
        Intent intent = new Intent(OnlinePurchaseActionContants.ACTION_ONLINEPURCHASE_DRUG_PAY_A1.val());
        intent.putExtra("drugGetType", "1");
        intent.putExtra("delivery", delivery);
        intent.putExtra("totalFee", totalFee);
        intent.putExtra("selfSumFee", selfFee);
        intent.putExtra("healthSumFee", healFee);
        intent.putExtra("patId", patId);
        intent.putExtra("pcId", pcId);
        intent.putExtra(CouponVoRes.class.getName(), selectedCoupon);
        intent.putExtra("payBizId", orderNo);
        intent.putExtra(OnlinePurchaseOltDrugMatchRes.class.getName(), druggist);
        intent.putExtra("dmsId", dmsId);
        intent.putExtra("payMode", payMode);
        startActivity(intent);
    }



    @Override
    protected void initBundle(Bundle savedInstanceState) {
        // Only druggist, pcId and patId come back after recreation, and they are restored before
        // the superclass handles the bundle; hosId, provider and the fees are not restored here.
        druggist = savedInstanceState.getParcelable("druggist");
        pcId = savedInstanceState.getLong("pcId", -1);
        patId = savedInstanceState.getLong("patId", -1);
        super.initBundle(savedInstanceState);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the same three keys that initBundle reads back.
        outState.putParcelable("druggist", druggist);
        outState.putLong("pcId", pcId);
        outState.putLong("patId", patId);
        super.onSaveInstanceState(outState);
    }



    public void onEventMainThread(UserRecvAddrEvent event) {
        // Reloads delivery for the address chosen elsewhere, or uses -1 when the event carries
        // none.
        if (event != null && event.getRecvAddrRes() != null){
            requestDrugDeliveryInfo(event.getRecvAddrRes().getUaId());
        }else{
            requestDrugDeliveryInfo(-1l);
        }
    }

    public void onEventMainThread(SelfPayEvent event) {
        // A self-pay event closes this checkout screen.
        finish();
    }




    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private void showHintDialog() {
        final String sharedPreKey = String.format(noWarnKey, WellebexUserManager.getInstance().getUsId());
        boolean isNoWarn = SharedPreferencesUtil.getXmlBooleanData(sharedPreKey);
        if (!isNoWarn) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.theme(Theme.LIGHT);
            builder.cancelable(false);
            builder.negativeText(R.string.wellebex_prescription_buy_drug_no_warn);
            builder.positiveText(R.string.wellebex_dialog_iknow_hint);
            builder.content(R.string.wellebex_prescription_buy_drug_warn);
            builder.title(R.string.wellebex_prescription_buy_drug_warn_title);
            builder.positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive));
            builder.negativeColor(getResources().getColor(R.color.wellebex_app_color_dialog_negative));
            builder.callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onNegative(MaterialDialog dialog) {
                    dialog.dismiss();
                    SharedPreferencesUtil.setData(sharedPreKey, true);
                }

                @Override
                public void onPositive(MaterialDialog dialog) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    @Override
    public void onCouponCancel() {
        // Forwards the cancel to the drug list fragment and shows the full selfFee again.
        selectedCoupon = null;
        if (couponListener != null){
            couponListener.onCouponCancel();
        }
        setSelfPayCost(selfFee);
    }

    @Override
    public void onCouponSelected(CouponVoRes couponVoRes) {
        // Stored first so gotoPayActivity sends this coupon to the pay screen.
        selectedCoupon = couponVoRes;
        if (couponListener != null){
            couponListener.onCouponSelected(couponVoRes);
        }
        // The coupon is computed against selfFee, as the drug list, the pay screen and the result
        // do, and the displayed amount is clamped at zero. For example, selfFee 20 with a coupon
        // worth 30 shows 0.00. The stored selfFee is not reduced, so the pay screen still receives
        // the pre-coupon value.
        double couponCost = CouponUtil.getCouponCost(selfFee, selectedCoupon);
        double fee = selfFee - couponCost;
        if (fee < 0){
            fee =0.0;
        }
        setSelfPayCost(fee);
    }

    @Override
    public boolean isCouponSelectAble() {
        // A coupon can always be chosen on this screen.
        return true;
    }

    //非正常做法：手动把结果分发给对应的 Fragment 及其子 Fragment
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentManager fm = getSupportFragmentManager();
        // For a request started by a fragment, the support library puts the fragment's position
        // plus one in the upper 16 bits. Example: 0x20005 gives index 2, which becomes 1 after the
        // decrement, so the fragment at position 1 receives request code 5. Codes whose upper bits
        // are zero are left unhandled here.
        int index = requestCode >> 16;
        if (index != 0) {
            index--;
            // With no fragments, or a position out of range, nothing is delivered.
            if (fm.getFragments() == null || index < 0
                    || index >= fm.getFragments().size()) {
                return;
            }
            Fragment frag = fm.getFragments().get(index);
            if (frag == null) {
            } else {
                handleResult(frag, requestCode, resultCode, data);
            }
            return;
        }
    }
    private void handleResult(Fragment frag, int requestCode, int resultCode, Intent data) {
        // Delivers to frag with the lower 16 bits as the request code, then recurses into each
        // non-null child fragment, so the whole subtree sees the result.
        frag.onActivityResult(requestCode&0xffff, resultCode, data);
        List<Fragment> frags = frag.getChildFragmentManager().getFragments();
        if (frags != null) {
            for (Fragment f : frags) {
                if (f != null)
                    handleResult(f, requestCode, resultCode, data);
            }
        }
    }
}
