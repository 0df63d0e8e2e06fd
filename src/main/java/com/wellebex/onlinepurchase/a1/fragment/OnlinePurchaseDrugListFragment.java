/*
 * Shows the drugs of one online purchase match in a list, with a footer that sums the goods total,
 * delivery fee, health-insurance share, coupon and the amount left to pay. initLayout reads the
 * arguments first, then builds the adapter and footer, fills the fee texts, attaches a coupon
 * child fragment and finally registers click listeners. The arguments decide the mode: a saved
 * record (detailRes set) or a purchase still being made, and most branches check detailRes to pick
 * between them. setDatas can later swap in new match and delivery data, and the coupon callbacks
 * redraw the self-pay amount from the selfFee that setFeeInfo stored.
 */
package com.wellebex.onlinepurchase.a1.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.bridge.contants.PrescriptionActionContants;
import com.wellebex.bridge.dialog.ProvideAndInsuredDialog;
import com.wellebex.bridge.enums.CouponBizType;
import com.wellebex.bridge.enums.DrugItemViewType;
import com.wellebex.bridge.enums.PurchaseBizType;
import com.wellebex.bridge.listener.IDialogSelectListener;
import com.wellebex.bridge.util.AlertDialogUtil;
import com.wellebex.bridge.util.CouponUtil;
import com.wellebex.bridge.util.ImageUtils;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_System;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.coupon.a1.listener.ICouponOperationListener;
import com.wellebex.netbus.a1.response.coupon.CouponVoRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseMatchResultRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseOltDrugMatchRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseProviderRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseRecordDetailRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseShopDrugDeliveryRes;
import com.wellebex.onlinepurchase.a1.adapter.DrugListAdapter;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;
import com.wellebex.ui.switchbtn.ToggleButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 在线购药->药品列表界面
 */

public class OnlinePurchaseDrugListFragment extends WellebexBaseFragment implements ICouponOperationListener, View.OnClickListener {

    /**
     * Holds one row per drug plus the single footer view added by addTotalFooterView.
     */
    @InjectView
    private ListView shopListLv;
    /**
     * Match result that supplies the drug rows, fee totals, provider, hospital id and patient id;
     * set by getBundleData or setDatas and may be null.
     */
    private OnlinePurchaseOltDrugMatchRes druggist;
    /**
     * Created only once in initListView; that null check also keeps the footer from being added
     * twice.
     */
    private DrugListAdapter<OnlinePurchaseMatchResultRes> adapter;

    /**
     * 第一个总费用布局的TextView
     */
    @InjectView
    private TextView firstSumTxt;
    /**
     * 运费 TextView
     */
    @InjectView
    private TextView freightTxt;
    /**
     * 医疗保障费用
     */
    @InjectView
    private TextView healthTV;
    /**
     * 自费部分
     */
    @InjectView
    private TextView selfpayTV;
    /**
     * 优惠劵金额
     */
    @InjectView
    private TextView couponTV;
    /**
     * 实付款
     */
    private TextView realPayTV;
    /**
     * 实付款的金额
     */
    private TextView realPayCountTV;
    /**
     * 实付款的LinearLayout
     */
    private LinearLayout realPayLL;
    /**
     * 总费用布局的TextView1
     */
    @InjectView
    private TextView sumTxtHintTV;

    /**
     * Only found in the purchase footer, so loadCouponFragment attaches no coupon picker when the
     * prescription footer is used.
     */
    private View couponFramelayout;
    /**
     * Base amount for selectedCoupon; written by setFeeInfo only when selfpayTV exists, otherwise
     * it stays 0.
     */
    private double selfFee;
    private ToggleButton mInsuredToggleButton;
    /**
     * -1 marks "no coupon data": setFeeInfo then leaves couponTV alone, and every subtraction
     * ignores values of 0 or below. Only a saved record sets a real value.
     */
    private double couponFee = -1.0F;

    private OnlinePurchaseShopDrugDeliveryRes deliveryRes;
    private OnlinePurchaseProviderRes desProvider;
    /**
     * Coupon row of the prescription footer; hidden when the coupon is 0 or when payMode is 2.
     */
    private LinearLayout couponLL;

    private TextView consultingBtn;
    private TextView contractServiceTV;
    private TextView mOnLinePurchseTV;
    private RelativeLayout insuredRL;
    /**
     * Reused across clicks unless doInsuredIntroEvent's condition forces a new instance.
     */
    private ProvideAndInsuredDialog mProvideAndInsuredDialog;
    private LinearLayout insuredLL;
    @InjectView
    private TextView insuredTxt;
    @InjectView
    private TextView createTimeTV;
    @InjectView
    private TextView mMedicalTV;
    private LinearLayout mFreightLL;
    private LinearLayout mHealthLL;
    private LinearLayout mBottomContractLL;
    @InjectView
    private TextView freightHintTV;
    private TextView mConsultTV;
    private TextView mContractServiceTV;
    private TextView mInsuredTV;
    /**
     * Picks which footer layout is inflated; getBundleData defaults it to None when the arguments
     * carry none.
     */
    private DrugItemViewType drugItemViewType;
    /**
     * Saved record passed in the arguments; when non-null the screen shows that record instead of
     * a purchase in progress.
     */
    private OnlinePurchaseRecordDetailRes detailRes;
    /**
     * When this is zero or less, setFeeInfo rebuilds it from the drug self-pay fee; setDatas
     * clears it so new match data gets its own total.
     */
    private double totalFee;
    /**
     * Derived from the match's biz type code, or code 0 with no match, and handed to the adapter.
     */
    private PurchaseBizType bizType;
    /**
     * hotLine, qq and wx are filled by showServiceDialog and kept between calls; the dialog's item
     * callback reads hotLine later.
     */
    private String hotLine;
    private String qq;
    private String wx;
    /**
     * Only filled from a saved record; when empty the create-time row of the footer is hidden.
     */
    private String createTime;


    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_fragment_onlinepurchase_shop_med_list_a1;
    }

    /**
     * Order matters: getBundleData sets the view type, record and create time that the footer and
     * adapter need. initListView must run before setFeeInfo, which writes to footer views such as
     * firstSumTxt without null checks. loadCouponFragment comes after setFeeInfo so it receives
     * the computed totalFee, and initListener runs last because the views it wires up are found in
     * the footer.
     */
    @Override
    protected void initLayout() {
        getBundleData();
        initListView();
        setFeeInfo(deliveryRes);
        loadCouponFragment();
        initListener();
    }

    /**
     * Each footer layout supplies only some of these views, so every listener is guarded by a null
     * check.
     */
    private void initListener() {
        if (mInsuredToggleButton != null)
            mInsuredToggleButton.setOnClickListener(this);
        if (mOnLinePurchseTV != null)
            mOnLinePurchseTV.setOnClickListener(this);
        if (mInsuredTV != null)
            mInsuredTV.setOnClickListener(this);
        if (consultingBtn != null)
            consultingBtn.setOnClickListener(this);
        if (contractServiceTV != null)
            contractServiceTV.setOnClickListener(this);
        if (mContractServiceTV != null)
            mContractServiceTV.setOnClickListener(this);
        if (mConsultTV != null)
            mConsultTV.setOnClickListener(this);
    }

    /**
     * Clearing totalFee makes setFeeInfo rebuild it from the new match's drug self fee. It has to
     * be called after initLayout, because setFeeInfo writes to footer views. The adapter is not
     * rebuilt, so the rows keep the drug ids from the first match, and the coupon fragment keeps
     * the allCost it was first given.
     */
    public void setDatas(OnlinePurchaseOltDrugMatchRes druggist, OnlinePurchaseShopDrugDeliveryRes deliveryRes) {
        this.druggist = druggist;
        this.deliveryRes = deliveryRes;
        this.totalFee = 0.0D;
        setFeeInfo(deliveryRes);
    }

    /**
     * Reads one of two argument shapes. A record stored under the record class name supplies
     * match, delivery, total, coupon fee, create time and provider. Otherwise separate "druggist",
     * "delivery", "totalFee" (default 0) and provider entries are read. With no bundle every field
     * keeps its default: druggist null, totalFee 0, couponFee -1, view type null.
     */
    private void getBundleData() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            detailRes = bundle.getParcelable(OnlinePurchaseRecordDetailRes.class.getName());
            if (detailRes != null) {
                this.druggist = detailRes.getMatch();
                deliveryRes = detailRes.getDelivery();
                totalFee = detailRes.getTotalFee();
                couponFee = detailRes.getCouponFee();
                createTime = detailRes.getCreateTime();
                desProvider = detailRes.getProvider();
            } else {
                this.druggist = bundle.getParcelable("druggist");
                deliveryRes = bundle.getParcelable("delivery");
                this.totalFee = bundle.getDouble("totalFee", 0.0D);
                desProvider = bundle.getParcelable(OnlinePurchaseProviderRes.class.getName());
            }
            drugItemViewType = (DrugItemViewType) bundle.getSerializable(DrugItemViewType.class.getName());
            if (null == drugItemViewType) {
                drugItemViewType = DrugItemViewType.None;
            }
            // Without a match, code 0 is looked up.
            bizType = PurchaseBizType.getPurchaseBizTypeByCode(druggist == null ? 0 : druggist.getBizType());

        }
    }


    private void initListView() {
        if (adapter == null) {
            // The footer is added before setAdapter because older ListView versions accept footers
            // only before an adapter is set.
            addTotalFooterView();
            DisplayImageOptions options = ImageUtils.createDisplayImageOptions(
                    R.drawable.wellebex_app_small_image_loading,
                    R.drawable.wellebex_onlinepurchase_default_drug,
                    R.drawable.wellebex_onlinepurchase_default_drug);

            // A null list is passed when there is no match.
            ArrayList list = (this.druggist == null ? null : this.druggist.getPsIds());
            this.adapter = new DrugListAdapter(options, list, this.drugItemViewType, bizType);
            // The clicked view's tag is expected to hold that row's OnlinePurchaseMatchResultRes.
            this.adapter.setOnPscriptNoBtnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    startToPrescriptionDetail((OnlinePurchaseMatchResultRes) v.getTag());
                }
            });
            this.shopListLv.setAdapter(adapter);

        }
    }


    /**
     * Opens the prescription detail screen through an action intent. It does nothing unless both
     * the match and the row are present. "accessPrescriptId" carries a list holding the row's
     * accBizId, or an empty list when that id is null.
     */
    private void startToPrescriptionDetail(OnlinePurchaseMatchResultRes res) {
        if ((null != druggist) && (null != res)) {
            Intent intentJson = new Intent(PrescriptionActionContants.ACTION_PRESCRIPTION_ITEM_DETAIL_A1.val());

            intentJson.putExtra("pscriptId", res.getPscriptId());
            intentJson.putExtra("hosId", druggist.getHosId());
            String accBizId = res.getAccBizId();
            ArrayList<String> accessprescriptIds = new ArrayList<String>();
            if (null != accBizId) {
                accessprescriptIds.add(accBizId);
            }

            intentJson.putStringArrayListExtra("accessPrescriptId", accessprescriptIds);
            intentJson.putExtra("patId", druggist.getPatId());
            intentJson.putExtra("accessPatId", res.getAccessPatId());
            // A missing handler for the action, or any other failure, is printed instead of
            // crashing the fragment.
            try {
                mParent.startActivity(intentJson);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inflates one of two footers. The Prescription type gets the record layout, whose bottom
     * contact area is sized by pay mode: showPayInStoreView sets 80dp when payMode > 0, otherwise
     * 110dp. Every other type, including None, gets the purchase layout with the insurance toggle
     * and coupon frame. Both layouts supply firstSumTxt and freightTxt, which setFeeInfo always
     * writes.
     */
    private void addTotalFooterView() {
        View footerView;
        if (DrugItemViewType.Prescription == drugItemViewType) {
            footerView = LayoutInflater.from(mParent).inflate(R.layout.wellebex_include_onlinepurchase_shop_delivery_a1, null);
            footerView.findViewById(R.id.createTimeLayout).setVisibility(TextUtils.isEmpty(createTime) ? View.GONE : View.VISIBLE);
            createTimeTV = (TextView) footerView.findViewById(R.id.createTimeTV);
            sumTxtHintTV = (TextView) footerView.findViewById(R.id.sumTxtHintTV);
            couponTV = (TextView) footerView.findViewById(R.id.couponTV);
            createTimeTV.setText(createTime);
            couponLL = (LinearLayout) footerView.findViewById(R.id.couponLL);

            realPayTV = (TextView) footerView.findViewById(R.id.realPayTV);
            realPayCountTV = (TextView) footerView.findViewById(R.id.realPayCountTV);
            realPayLL = (LinearLayout) footerView.findViewById(R.id.realPayLL);
            insuredLL = (LinearLayout) footerView.findViewById(R.id.hadInsuredLL);
            mInsuredTV = (TextView) footerView.findViewById(R.id.insuredTV);

            mMedicalTV = (TextView) footerView.findViewById(R.id.healthTxt);
            insuredTxt = (TextView) footerView.findViewById(R.id.insuredTxt);
            mContractServiceTV = (TextView) footerView.findViewById(R.id.contractServiceTV);
            mConsultTV = (TextView) footerView.findViewById(R.id.consultingTV);
            mHealthLL = (LinearLayout) footerView.findViewById(R.id.healthLL);
            mFreightLL = (LinearLayout) footerView.findViewById(R.id.freightLL);
            mBottomContractLL = (LinearLayout) footerView.findViewById(R.id.bottomContractViewLL);
            // mBottomContractLL, insuredLL and mConsultTV must already be found here, because both
            // branches use them without null checks.
            if (detailRes != null && detailRes.getPayMode() != null && detailRes.getPayMode() > 0) {
                showPayInStoreView();
                setContractView(mContractServiceTV, mConsultTV);
            } else {
                requestInvalidata(110);
            }

        } else {
            footerView = LayoutInflater.from(mParent).inflate(R.layout.wellebex_include_onlinepurchase_shop_buy_delivery_a1, null);
            mOnLinePurchseTV = (TextView) footerView.findViewById(R.id.onLinePurchaseInsuredTV);
            mInsuredToggleButton = (ToggleButton) footerView.findViewById(R.id.onLinePurchaseInsuredToggleButton);
            freightHintTV = (TextView) footerView.findViewById(R.id.freightHintTV);
            healthTV = (TextView) footerView.findViewById(R.id.healthTV);
            contractServiceTV = (TextView) footerView.findViewById(R.id.contactServiceTV);
            selfpayTV = (TextView) footerView.findViewById(R.id.selfpayTV);
            couponFramelayout = footerView.findViewById(R.id.couponFramelayout);

            // The toggle starts on; initInsuredView may switch it off. When its conditions fail,
            // for example with no provider, the toggle stays on.
            mInsuredToggleButton.setToggleOn();

            insuredRL = (RelativeLayout) footerView.findViewById(R.id.insuredRL);
            initInsuredView(insuredRL);
        }

        firstSumTxt = (TextView) footerView.findViewById(R.id.firstSumTxt);
        freightTxt = (TextView) footerView.findViewById(R.id.freightTxt);
        shopListLv.addFooterView(footerView);
    }

    /**
     * Works on the views passed in, not on the fields of the same name.
     */
    private void setContractView(TextView mContractServiceTV, TextView mConsultTV) {
        mContractServiceTV.setBackgroundResource(R.color.wellebex_app_color_100_white);
        mConsultTV.setBackgroundResource(R.color.wellebex_app_color_100_white);
    }

    /**
     * 线下支付视图
     */
    private void showPayInStoreView() {
        // Repeats the caller's payMode check. It hides the insured row and the consult label and
        // shrinks the contact area to 80dp. payMode 2 also hides the freight, health and coupon
        // rows, but only if all three views were found.
        if (detailRes != null && detailRes.getPayMode() != null && detailRes.getPayMode() > 0) {
            // 药店配送 隐藏有医保的情况
            insuredLL.setVisibility(View.GONE);
            mConsultTV.setVisibility(View.GONE);
            requestInvalidata(80);
            int payModel = detailRes.getPayMode();
            //关键参数,用来区分两种情况,门店自取和药店配送
            if (mFreightLL != null && mHealthLL != null && couponLL != null && 2 == payModel) {
                //去掉运费条目
                mFreightLL.setVisibility(View.GONE);
                //去掉医保条目
                mHealthLL.setVisibility(View.GONE);
                //去掉优惠券
                couponLL.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Converts the dp value with Handler_System.dip2px and sets it as the height of the bottom
     * contact area. The cast requires the parent to give LinearLayout.LayoutParams.
     */
    private void requestInvalidata(int value) {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) this.mBottomContractLL.getLayoutParams();
        param.height = Handler_System.dip2px(value);
        this.mBottomContractLL.setLayoutParams(param);
        this.mBottomContractLL.invalidate();
    }

    /**
     * Only applies while purchasing (no saved record) with a provider. needInsurance 1 shows the
     * row and turns the toggle on; any other value hides the row and turns it off. A null
     * needInsurance would fail when it is unboxed.
     */
    private void initInsuredView(RelativeLayout insuredRL) {
        if ((detailRes == null) && (druggist != null) && (druggist.getProvider() != null) && insuredRL != null && mInsuredToggleButton != null) {
            Integer needInsurance = druggist.getProvider().getNeedInsurance();
            insuredRL.setVisibility(needInsurance == 1 ? View.VISIBLE : View.GONE);
            if (needInsurance == 1) {
                mInsuredToggleButton.setToggleOn();
            } else {
                mInsuredToggleButton.setToggleOff();
            }
        }
    }

    /**
     * Creates the coupon fragment by reflection from a class name held in a string resource, so
     * this screen does not reference that class directly. It passes the biz type, totalFee as
     * allCost and the hospital id when a match exists. Any failure, such as a missing class or a
     * failed cast, is logged and the screen carries on without coupons.
     */
    private void loadCouponFragment() {
        if (this.couponFramelayout != null) {
            try {
                FragmentManager manager = getChildFragmentManager();
                String fragmentCls = getString(R.string.wellebex_coupon_fragment);
                Fragment fragment = (Fragment) Class.forName(fragmentCls).newInstance();
                Bundle param = new Bundle();
                param.putInt("payBizType", CouponBizType.ON_PURCHASE.getCode());
                param.putDouble("allCost", totalFee);
                if (null != druggist) {
                    param.putLong("hosId", druggist.getHosId());
                }
                fragment.setArguments(param);
                FragmentTransaction transaction = manager.beginTransaction();
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(R.id.couponFramelayout, fragment);
                }
                // commitAllowingStateLoss lets the add go through even after the host has saved
                // its state; the transaction can then be lost when the state is restored.
                transaction.commitAllowingStateLoss();
            } catch (Exception ex) {
                Ioc.getIoc().getLogger().e(ex);
            }
        }
    }

    /**
     * Fills every fee text from the current fields. The delivery fee string becomes 0 when empty;
     * when unparsable, the exception is printed and the fee stays null, which later counts as 0
     * and shows the free text.
     */
    private void setFeeInfo(OnlinePurchaseShopDrugDeliveryRes deliveryRes) {
        // 运费数值
        Double deliveryFee = null;
        String moneyUnit = getResources().getString(R.string.wellebex_money_unit_hint);
        if (deliveryRes != null) {
            String deliveryFeeStr = deliveryRes.getDeliveryFee();
            try {
                deliveryFee = TextUtils.isEmpty(deliveryFeeStr) ? 0d : Double.valueOf(deliveryFeeStr);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // The goods total is the drugs' total, e.g. "12.50"; the delivery fee is added to the self-pay below.
        if (this.totalFee <= 0.0D) {

            String drugTotalSelfFee = druggist == null ? "0" : druggist.getDrugTotalSelfFee();

            this.totalFee = Handler_String.isBlank(drugTotalSelfFee) ? 0.0 : Double.parseDouble(drugTotalSelfFee);
        }

        // Math.abs makes a negative total show without its sign, e.g. -12.5 is shown as 12.5 kept
        // to 2 decimals.
        this.firstSumTxt.setText(moneyUnit + Handler_String.keepDecimal(Math.abs(totalFee), 2));

        if (null != freightHintTV) {
            freightHintTV.setText(getString(R.string.wellebex_onlinepurchase_delivery_fee_hint));
        }
        boolean isExpressType;
        // expressType 1 shows the delivery-type text whatever the fee; otherwise a null or
        // non-positive fee shows the free text and a positive fee shows the amount.
        isExpressType = druggist != null && druggist.getExpressType() == 1;
        if (isExpressType) {
            freightTxt.setText(R.string.wellebex_onlinepurchase_delivery_type_hint);
        } else if (null == deliveryFee || deliveryFee <= 0.0) {
            freightTxt.setText(getResources().getString(R.string.wellebex_onlinepurchase_fre_count));
        } else {
            StringBuilder sb = (new StringBuilder()).append(moneyUnit).append(Handler_String.keepDecimal(deliveryFee, 2));
            this.freightTxt.setText(sb);
        }

        if (this.sumTxtHintTV != null) {
            this.sumTxtHintTV.setText(getResources().getString(R.string.wellebex_onlinepurchase_goods_total_hint));
        }
        Double healFee = null;
        String drugTotalHealFee = druggist == null ? null : druggist.getDrugTotalHealFee();
        try {
            // Double.parseDouble throws NullPointerException on a null string and
            // NumberFormatException on bad text; both are caught and logged, leaving healFee null.
            healFee = Double.parseDouble(drugTotalHealFee);
        } catch (Throwable e) {
            Ioc.getIoc().getLogger().e(e);
        }

        if (healthTV != null) {
            if (null == healFee) {
                healthTV.setText("-");
            } else {
                StringBuilder healthFeeStr = new StringBuilder().append("-").append(moneyUnit).append(Handler_String.keepDecimal(healFee, 2));
                healthTV.setText(healthFeeStr);
            }

            // A zero or negative insurance share is shown as "-" plus the free text.
            if (healFee != null && healFee <= 0.0) {
                healthTV.setText("-" + getResources().getString(R.string.wellebex_onlinepurchase_fre_count));
            }
        }

        if (this.selfpayTV != null) {
            // Example: total 100, insurance 30, delivery 10, coupon 5 gives 100 - 30 + 10 - 5 =
            // 75. A coupon of -1 or 0 subtracts nothing, and a null insurance or delivery fee
            // counts as 0.
            selfFee = totalFee - (healFee == null ? 0D : healFee) + (deliveryFee == null ? 0D : deliveryFee) - (couponFee <= 0D ? 0D : couponFee);
            this.selfpayTV.setText(moneyUnit + Handler_String.keepDecimal(selfFee, 2));
            // A non-positive result is shown as a bare "0" without the money unit, though selfFee
            // keeps the negative value.
            if (selfFee <= 0.0) {
                selfpayTV.setText("0");
            }
        }

        // Skipped while couponFee holds -1; a coupon of exactly 0 also hides the coupon row.
        if ((this.couponTV != null) && (this.couponFee != -1)) {
            StringBuilder sb = new StringBuilder().append("-").append(moneyUnit).append(Handler_String.keepDecimal(couponFee, 2));
            this.couponTV.setText(sb);
            if (couponFee == 0d && couponLL != null) {
                couponLL.setVisibility(View.GONE);
            }
        }

        // Purchase mode only: the insurance row shows for needInsurance 1 and is hidden for 0 and
        // for any other value.
        if ((insuredRL != null) && (this.detailRes == null) && (druggist != null) && (druggist.getProvider() != null)) {
            if (druggist.getProvider().getNeedInsurance() == 1) {
                this.insuredRL.setVisibility(View.VISIBLE);
            } else if (druggist.getProvider().getNeedInsurance() == 0) {
                this.insuredRL.setVisibility(View.GONE);
            } else {
                this.insuredRL.setVisibility(View.GONE);
            }
        }

        // Record mode: the row and its text follow the record's needInsurance, but any payMode
        // above 0 hides the row afterwards.
        if ((this.insuredLL != null) && (this.detailRes != null) && (this.insuredTxt != null)) {
            Integer needInsurance = this.detailRes.getNeedInsurance();
            this.insuredLL.setVisibility(needInsurance == 1 ? View.VISIBLE : View.GONE);
            insuredTxt.setText((needInsurance == 1) ? mParent.getResources().getString(R.string.wellebex_online_had_insured) : mParent.getResources().getString(R.string.wellebex_online_un_insured));
            if (this.detailRes.getPayMode() != null && this.detailRes.getPayMode() > 0) {
                insuredLL.setVisibility(View.GONE);
            }
        }
        if ((null != this.detailRes) && (null != realPayCountTV)) {
            //实付款的值
            double finalRealPay = this.totalFee - (healFee == null ? 0D : healFee) + (deliveryFee == null ? 0D : deliveryFee) - (couponFee <= 0D ? 0D : couponFee);
            if (finalRealPay <= 0.0D) {
                finalRealPay = 0.0D;
            }
            StringBuilder sb = (new StringBuilder()).append(moneyUnit).append(Handler_String.keepDecimal(finalRealPay, 2));
            this.realPayCountTV.setText(sb);
            //门店自取
            if (null != this.detailRes && detailRes.getPayMode() != null && detailRes.getPayMode() == 2) {
                realPayCountTV.setText(getResources().getString(R.string.wellebex_online_pay_in_store));
            }
        }
        // Runs after the earlier healthTV block and overwrites its text, so the final text is "-"
        // when healFee is null, and otherwise "-" plus unit plus amount, zero and negative amounts
        // included.
        if ((null == healFee) && (null != this.healthTV)) {
            this.healthTV.setText("-");

        } else if (null != this.healthTV) {
            StringBuilder sb = new StringBuilder().append("-").append(moneyUnit).append(Handler_String.keepDecimal(healFee, 2));

            this.healthTV.setText(sb);
        }
        // Record mode compares the raw insurance string with the no-count resource; on a match it
        // shows "-" plus the free text, otherwise it appends the string as received, with no
        // parsing or rounding.
        if ((null != mMedicalTV) && (this.detailRes != null) && (detailRes.getMatch() != null)) {
            String totalHealFee = detailRes.getMatch().getDrugTotalHealFee();
            if (getResources().getString(R.string.wellebex_onlinepurchase_no_count).equals(totalHealFee)) {
                StringBuilder mSb = new StringBuilder().append("-").append(getResources().getString(R.string.wellebex_onlinepurchase_fre_count));
                mMedicalTV.setText(mSb);
            } else {
                StringBuilder healthFeeSB = new StringBuilder().append("-").append(moneyUnit).append(totalHealFee);
                mMedicalTV.setText(healthFeeSB);
            }
        }
        // Two leading spaces are added and the first one is replaced by an ImageSpan icon over
        // index 0 to 1. setBounds gives the drawable its intrinsic size, because ImageSpan draws
        // with the drawable's bounds.
        if (contractServiceTV != null) {
            StringBuilder mStringBuilder = new StringBuilder();
            mStringBuilder.append("  ").append(getResources().getString(R.string.wellebex_prescription_contract_service));
            SpannableString mSpannableString = new SpannableString(mStringBuilder.toString());
            Drawable drawableService = this.getResources().getDrawable(R.drawable.wellebex_online_purchase_contact_service);//定义一个Drawable
            drawableService.setBounds(0, 0, drawableService.getIntrinsicWidth(), drawableService.getIntrinsicHeight());
            ImageSpan imgspan = new ImageSpan(drawableService, ImageSpan.ALIGN_BASELINE);
            mSpannableString.setSpan(imgspan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contractServiceTV.setText(mSpannableString);

        }

        // Same icon-label build as the contact label, with the consult icon; only the record
        // footer has this view.
        if (null != mConsultTV) {
            StringBuilder mConsultSb = new StringBuilder();
            String consultInfo = getResources().getString(R.string.wellebex_prescription_consult_drug);
            mConsultSb.append("  ").append(consultInfo);
            SpannableString mSpnConsultStr = new SpannableString(mConsultSb.toString());
            Drawable drawableConsult = this.getResources().getDrawable(R.drawable.wellebex_online_purchase_contact_business);//定义一个Drawable
            drawableConsult.setBounds(0, 0, drawableConsult.getIntrinsicWidth(), drawableConsult.getIntrinsicHeight());
            ImageSpan imgspanConsult = new ImageSpan(drawableConsult, ImageSpan.ALIGN_BASELINE);
            mSpnConsultStr.setSpan(imgspanConsult, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mConsultTV.setText(mSpnConsultStr);
        }

        // Record footer's own contact label, built exactly like contractServiceTV in the purchase
        // footer.
        if (mContractServiceTV != null) {
            StringBuilder mStringBuilder = new StringBuilder();
            mStringBuilder.append("  ").append(getResources().getString(R.string.wellebex_prescription_contract_service));
            SpannableString mSpannableString = new SpannableString(mStringBuilder.toString());
            Drawable drawableService = this.getResources().getDrawable(R.drawable.wellebex_online_purchase_contact_service);//定义一个Drawable
            drawableService.setBounds(0, 0, drawableService.getIntrinsicWidth(), drawableService.getIntrinsicHeight());
            ImageSpan imgspan = new ImageSpan(drawableService, ImageSpan.ALIGN_BASELINE);
            mSpannableString.setSpan(imgspan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mContractServiceTV.setText(mSpannableString);
        }

    }

    /**
     * 选择优惠劵回调方法
     */
    public void selectedCoupon(CouponVoRes couponSelected) {
        // Subtracts the chosen coupon's cost from selfFee and floors the result at 0: selfFee 75
        // with a coupon cost of 10 shows 65. selfFee itself is not changed, so picking another
        // coupon starts again from the same base instead of stacking, and only selfpayTV is
        // updated.
        double couponCost = CouponUtil.getCouponCost(selfFee, couponSelected);
        double cost = selfFee - couponCost;
        if (cost < 0.0D) {
            cost = 0.0D;
        }
        String moneyUnit = this.mParent.getResources().getString(R.string.wellebex_money_unit_hint);
        if (this.selfpayTV != null)
            this.selfpayTV.setText(moneyUnit + Handler_String.keepDecimal(cost, 2));
    }

    /**
     * 优惠劵取消回调方法
     */
    @Override
    public void onCouponCancel() {
        // Cancel is handled as a selection of null, leaving CouponUtil to decide the cost for no
        // coupon.
        selectedCoupon(null);
    }

    /**
     * 优惠劵选中回调方法
     */
    @Override
    public void onCouponSelected(CouponVoRes couponSelected) {
        selectedCoupon(couponSelected);
    }

    /**
     * 是否可以选择优惠劵
     */
    @Override
    public boolean isCouponSelectAble() {
        // Coupon selection is allowed at all times on this screen.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity. Both insurance entry points open the same intro, both
        // contact labels open the service dialog, and the consult label dials the record's hotline
        // only in record mode.
        if (v == mOnLinePurchseTV) {
            doInsuredIntroEvent();
        } else if (v == mInsuredToggleButton) {
            doInsuredToggleButtonEvent();
        } else if (v == mInsuredTV) {
            doInsuredIntroEvent();
        } else if (v == contractServiceTV) {
            showServiceDialog();
        } else if (v == mContractServiceTV) {
            showServiceDialog();
        } else if (v == mConsultTV) {
            if (null != detailRes) {
                goToCallPhoneActivity(detailRes.getHotline());
            }
        }
    }

    /**
     * 弹出服务联系的弹窗
     */
    private void showServiceDialog() {
        //第一处情况数据来源,非详情页面
        if (null == detailRes && null != druggist && null != druggist.getProvider()) {
            // Purchase mode takes the contacts from the match's provider; record mode takes them
            // from the provider in the arguments. When neither applies, values left from an
            // earlier call are reused.
            hotLine = druggist.getProvider().getHotline();
            qq = druggist.getProvider().getQq();
            wx = druggist.getProvider().getWx();
        }
        //第二处情况数据来源,详情页面
        if (null != detailRes && null != desProvider) {
            hotLine = desProvider.getHotline();
            qq = desProvider.getQq();
            wx = desProvider.getWx();
        }


        // The resource array must hold at least three prefixes, in the order phone, QQ, WeChat,
        // matching indexes 0, 1 and 2.
        String[] customServiceArray = getResources().getStringArray(R.array.wellebex_custom_service_photo);
        List<String> mList = new ArrayList<String>();
        if (!Handler_String.isEmpty(hotLine)) {
            mList.add(customServiceArray[0] + hotLine);
        }
        if (!Handler_String.isEmpty(qq)) {
            mList.add(customServiceArray[1] + qq);
        }
        if (!Handler_String.isEmpty(wx)) {
            mList.add(customServiceArray[2] + wx);
        }
        // No dialog is shown when there is no contact at all.
        if (!Handler_Verify.isListTNull(mList)) {
            String[] mServiceArray = new String[mList.size()];
            for (int i = 0; i < mList.size(); i++) {
                mServiceArray[i] = mList.get(i);
            }
            AlertDialogUtil.showSettingAlert(mParent, mServiceArray, 0, new IDialogSelectListener() {
                @Override
                public void onItemSelect(final String selectStr, int position) {
                    // Only the first entry dials. When hotLine is empty that entry is QQ, and the
                    // call does nothing because goToCallPhoneActivity ignores empty numbers.
                    if (position == 0) {
                        goToCallPhoneActivity(hotLine);
                    }

                }
            }, true);
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call, so it needs
     * no call permission. Empty numbers are ignored.
     */
    private void goToCallPhoneActivity(String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * 做医保介绍提示
     */
    private void doInsuredIntroEvent() {
        // Takes the insurance text from the record's provider, or in purchase mode from the
        // match's provider.
        String insuredInfo = null;
        if (detailRes != null && detailRes.getProvider() != null) {
            insuredInfo = detailRes.getProvider().getInsuranceInfo();
        } else if (detailRes == null && druggist != null && druggist.getProvider() != null) {
            insuredInfo = druggist.getProvider().getInsuranceInfo();
        }
        // A new dialog is built when none exists, when a provider came with the arguments, or when
        // the match's provider has dpInfo; otherwise the earlier dialog is shown again. Empty info
        // shows the fixed placeholder text, and "<br/>" tags become line breaks.
        if (mProvideAndInsuredDialog == null || desProvider != null || (druggist != null && druggist.getProvider() != null && druggist.getProvider().getDpInfo() != null))
            mProvideAndInsuredDialog = new ProvideAndInsuredDialog(mParent, mParent.getString(R.string.wellebex_onlinepurchase_insured_intro),
                    Handler_String.isEmpty(insuredInfo) ? "暂无" : insuredInfo.replaceAll("<br/>", "\n"), mParent.getString(R.string.wellebex_dialog_cancle_iknow), 0.65D);
        if (!mProvideAndInsuredDialog.isShowing())
            mProvideAndInsuredDialog.show();
    }

    /**
     * 切换医保开关
     */
    private void doInsuredToggleButtonEvent() {
        // Switching insurance off asks for confirmation first, and the toggle only goes off on the
        // positive button. Switching it on happens at once.
        String warnOfCancle = mParent.getResources().getString(R.string.wellebex_online_purchase_express_line0);
        if (mInsuredToggleButton != null && mInsuredToggleButton.isToggleOn()) {
            new MaterialDialog.Builder(mParent)
                    .theme(Theme.LIGHT)
                    .content(warnOfCancle)
                    .positiveText(R.string.wellebex_dialog_sure_hint)
                    .negativeText(R.string.wellebex_dialog_cancel_hint)
                    .positiveColor(getResources().getColor(R.color.wellebex_app_color_text))
                    .negativeColor(getResources().getColor(R.color.wellebex_app_color_text))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            mInsuredToggleButton.setToggleOff();
                        }
                    })
                    .show();
        } else {
            mInsuredToggleButton.setToggleOn();
        }
    }


    /**
     * Reports the toggle state; false when the prescription footer is used, because that footer
     * has no toggle.
     */
    public boolean isInsured() {
        if (mInsuredToggleButton != null && mInsuredToggleButton.isToggleOn())
            return true;
        return false;
    }

}
