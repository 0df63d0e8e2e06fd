/*
 * Pays for a hospital self-operated drug order. initLayout registers with EventBus and the user
 * manager, then reads the order inputs from the intent. If no payBizId came with the intent, it
 * creates the order on the server first; otherwise it loads the pay fragment directly, whose class
 * name is taken from a string resource. onPayResult builds a JSON payload and opens the result
 * page. On success it also posts a SelfPayEvent, which this activity receives in onEventMainThread
 * and uses to finish; a user logout finishes it too. Both registrations are undone in onDestroy.
 */
package com.wellebex.onlinepurchase.a1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.OnlinePurchaseActionContants;
import com.wellebex.bridge.enums.PurchaseBizType;
import com.wellebex.bridge.event.SelfPayEvent;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.request.OnlinepurchaseRequestManager;
import com.wellebex.netbus.a1.response.coupon.CouponVoRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseDurgOpmOrderRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseOltDrugMatchRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseShopDrugDeliveryRes;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.bridge.util.OnlinePurchaseUtil;
import com.wellebex.pay.a1.activity.PayBaseActivity;
import com.wellebex.pay.entity.PayResultData;
import com.wellebex.pay.enums.PayBizType;

import de.greenrobot.event.EventBus;

import java.util.List;

/** 
 * @ClassName OnlinePurchaseDrugPayActivity 
 * @Description 医院自营药品支付页面
 */
public class OnlinePurchaseDrugPayActivity extends PayBaseActivity implements IUserStatusListener {
	
	/**
	 * 实体药品详情
	 */
	private OnlinePurchaseOltDrugMatchRes drugMatchRes;
	
	/**
	 * 实体药品类型
	 */
	private PurchaseBizType bizType;
	
	/**
	 * 医院自营相关信息
	 */
	private OnlinePurchaseShopDrugDeliveryRes delivery;
	
	/**
	 * 就诊人ID与就诊卡ID
	 */
	private long patId, pcId;
	
	/**
	 * 使用的优惠券信息
	 */
	private CouponVoRes selectCoupon;
	
	/**
	 * 医保总费用
	 */
	private double healthFee;
	
	/**
	 * 自费总费用
	 */
	private double selfFee;
	
	/**
	 * 总费用
	 */
	private double totalFee;
	
	/**
	 * 订单号
	 */
	private long orderNo;
	
	@InjectView
	private Toolbar wellebexToolBar;
	
	/**
	 * Defaults to -1 when absent, and createBuyMedOrder sends -1 as null.
	 */
	private long dmsId;
	
	/**
	 * 0表示快递 ,1表示自提
	 */
	private int payMode;
	
	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_onlinepurchase_shop_pay_a1;
	}

	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		// Registration happens before any loading and is matched by the unregister calls in
		// onDestroy.
		EventBus.getDefault().register(this);
		WellebexUserManager.getInstance().register(this);
		// Without a match record nothing is loaded, because both later steps dereference
		// drugMatchRes.
		if(getBundleData()){
			// -1 means the caller had no order yet. createBuyMedOrder obtains an order number and
			// then loads the pay fragment itself.
			if(orderNo == -1){
				createBuyMedOrder();
			}else{
				loadPayFragment();
			}
		}
	}

	/**
	 * 获取上级页面传递来的对象
	 * @return
	 */
	private boolean getBundleData() {
		Intent intent = getIntent();
		if(intent != null){
			patId = intent.getLongExtra("patId", -1);
			delivery = intent.getParcelableExtra("delivery");
			
			totalFee = intent.getDoubleExtra("totalFee", 0);
			selfFee = intent.getDoubleExtra("selfSumFee", 0);
			healthFee = intent.getDoubleExtra("healthSumFee", 0);
			
			pcId = intent.getLongExtra("pcId", -1);
			
			selectCoupon = intent.getParcelableExtra(CouponVoRes.class.getName());
			orderNo = intent.getLongExtra("payBizId", -1);
			
			drugMatchRes = intent.getParcelableExtra(OnlinePurchaseOltDrugMatchRes.class.getName());
			
			dmsId = intent.getLongExtra("dmsId", -1);
			
			if(drugMatchRes != null) {
				// bizType stays null when there is no match record; onPayResult then uses the
				// non-GOODS pay-type text.
				bizType = PurchaseBizType.getPurchaseBizTypeByCode(drugMatchRes.getBizType());
			}
			payMode = intent.getIntExtra("payMode", -1);
			
		}
		return drugMatchRes != null;
	}
	
	/**
	 * 创建自营药品订单
	 */
	private void createBuyMedOrder(){
		String deliveryId = delivery != null ? delivery.getDeliveryId() : null;
		
		showProgressDialog(this);
		
		// Values that were not provided are sent as null: payMode -1 becomes null while payMode 1
		// stays 1, and dmsId -1 becomes null.
		OnlinepurchaseRequestManager.createBuyMedOrder(this, drugMatchRes.getDpId(), drugMatchRes.getMatchId(), deliveryId, 
				null, payMode >= 0 ? payMode : null, dmsId == -1 ? null : dmsId, new IHttpRequestListener<OnlinePurchaseDurgOpmOrderRes>() {

			@Override
			public void onSuccess(OnlinePurchaseDurgOpmOrderRes data, List<OnlinePurchaseDurgOpmOrderRes> dataList, String html) {
				
				cancelProgressDialog();
				// A reply without an order number closes the progress dialog and loads no
				// fragment, so the pay area stays empty.
				if(data != null && data.getOrderNo() != null){
					orderNo = data.getOrderNo();
					loadPayFragment();
				}
			}

			@Override
			public void onFail(String kind, String errMsg) {
				
				cancelProgressDialog();
				// The server's error message is shown as a toast.
				showMessage(errMsg);
			}
		});
	}
	
	/**
	 * 信息提示框
	 * @param message
	 */
	private void showMessage(String message) {
		ToastUtil.showCustomToast(this, message);
	}
	
	/**
	 * 加载支付fragment
	 */
	private void loadPayFragment(){
		try {
			FragmentManager fragmentManager = getSupportFragmentManager();
			// The fragment class is named by a resource and created by reflection. Any failure in
			// doing so is caught and logged, leaving payFramelayout empty.
			String fragmentClass = getString(R.string.wellebex_onlinepurchase_shop_pay_fragment);
			if(fragmentManager == null) {
				fragmentManager = getSupportFragmentManager();
			}
			Fragment fragment = (Fragment)(Class.forName(fragmentClass).newInstance());
			Bundle param = new Bundle();
			param.putInt("payBizType", PayBizType.DrugFromOnline.getCode());
			param.putLong("payBizId", orderNo);
			param.putLong("hosId", drugMatchRes.getHosId());
			
			param.putLong("patientId", patId);
			param.putLong("patientCardId", pcId);
			// The amount handed to the pay fragment is the self-pay share, not the overall total.
			// For example, total 100 with 70 covered by health insurance passes 30.
			param.putDouble("totalFee", selfFee);
			param.putBoolean("hasMedCardChannel", false);
			
			param.putString("payName", getString(R.string.wellebex_onlinepurchase_shop_pay_name));
			param.putParcelable(CouponVoRes.class.getName(), selectCoupon);
			param.putBoolean("isNeedCoupon", false);
			
			fragment.setArguments(param);
			
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			if (fragment.isAdded()) {
				fragmentTransaction.show(fragment);
			} else {
				fragmentTransaction.add(R.id.payFramelayout, fragment);
			}
			// commitAllowingStateLoss lets this run from a network callback after the activity's
			// state has been saved, without throwing.
			fragmentTransaction.commitAllowingStateLoss();
		} catch (Exception ex) {
			Ioc.getIoc().getLogger().e(ex);
		}
	}
	
	@Override
	public void onPayResult(boolean isSuccess, PayResultData payResultData) {
		// The base class handles the result first. A payment the user cancelled opens no result
		// page.
		super.onPayResult(isSuccess, payResultData);
		if(!payResultData.isUserCancel()){
			BaseJSONObject jsonIntent = new BaseJSONObject();
			jsonIntent.put("isFromOnlineCons", drugMatchRes.isFromChat());
			
			if(isSuccess){
				jsonIntent.put("payBizId", orderNo);
				jsonIntent.put("payCost", selfFee);
				jsonIntent.put("allCost", totalFee);
				jsonIntent.put("healthCost", healthFee);
				jsonIntent.put("selfpayNo", payResultData.getOrderId());
				jsonIntent.put("payBy", OnlinePurchaseUtil.getPayChannelName(this, payResultData.getPayChannel()));
				jsonIntent.put("payTime", payResultData.getTradeTime());
				jsonIntent.put("hosId", drugMatchRes.getHosId());
				
				jsonIntent.put("isSuccess", true);
				if(bizType == PurchaseBizType.GOODS) {
					jsonIntent.put("payType", getResources().getString(R.string.wellebex_onlinepurchase_goods_pay_type));
				}else {
					jsonIntent.put("payType", getResources().getString(R.string.wellebex_onlinepurchase_pay_type));
				}
				jsonIntent.put(CouponVoRes.class.getName(), selectCoupon);
				jsonIntent.put(PurchaseBizType.class.getName(), bizType);
				// For express type 1 the delivery line shows a fixed hint text instead of a fee.
				boolean isExpressType = drugMatchRes != null && drugMatchRes.getExpressType() == 1;
				
				
				String deliveryFeeStr = delivery == null ? null : delivery.getDeliveryFee();
				
				String deliveryCostHint = "";
				
				if(isExpressType) {
					deliveryCostHint = getString(R.string.wellebex_onlinepurchase_delivery_type_hint);
				}else {
					// A missing delivery or fee shows "--". A fee that cannot be parsed falls back
					// to 0, and a value such as "8.5" is passed to keepDecimal with 2 places and
					// prefixed with ¥.
					if(deliveryFeeStr == null) {
						deliveryCostHint = "--";
					}else {
						double deliveryFee = 0;
						try {
							deliveryFee = Double.valueOf(deliveryFeeStr);
						}catch (Throwable e) {}
						deliveryCostHint = String.format("¥%s", Handler_String.keepDecimal(deliveryFee, 2));
					}
				}
				
				jsonIntent.put("delivery", deliveryCostHint);
				
				openNewActivity(OnlinePurchaseActionContants.ACTION_ONLINEPURCHASE_PAY_RESULT_A1.val(), jsonIntent);
				
				// Posted after the result page opens. This activity is itself registered for the
				// event and finishes in onEventMainThread.
				EventBus.getDefault().post(new SelfPayEvent());
			}else{
				// A failed payment sends only the success flag, the chat-origin flag and bizType
				// to the result page.
				jsonIntent.put("isSuccess", false);
				jsonIntent.put(PurchaseBizType.class.getName(), bizType);
				openNewActivity(OnlinePurchaseActionContants.ACTION_ONLINEPURCHASE_PAY_RESULT_A1.val(), jsonIntent);
			}
		}
	}
	
	@Override
	protected void initBundle(Bundle savedInstanceState) {
		// Restores the values written by onSaveInstanceState under the same keys, before the base
		// class restores its own state.
		pcId = savedInstanceState.getLong("pcId", -1);
		patId = savedInstanceState.getLong("patId", -1);
		delivery = savedInstanceState.getParcelable("delivery");
		totalFee = savedInstanceState.getDouble("totalFee");
		selfFee = savedInstanceState.getDouble("selfSumFee");
		healthFee = savedInstanceState.getDouble("healthSumFee");
		
		drugMatchRes = savedInstanceState.getParcelable(OnlinePurchaseOltDrugMatchRes.class.getName());
		
		super.initBundle(savedInstanceState);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The fee keys use the same names as the intent extras read in getBundleData, and
		// initBundle reads them back under those names.
		outState.putLong("pcId", pcId);
		outState.putLong("patId", patId);
		outState.putParcelable("delivery", delivery);
		outState.putDouble("totalFee", totalFee);
		outState.putDouble("selfSumFee", selfFee);
		outState.putDouble("healthSumFee", healthFee);
		
		outState.putParcelable(OnlinePurchaseOltDrugMatchRes.class.getName(), drugMatchRes);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onUserLogout() {
		// Logging out closes the payment page.
		finish();
	}
	
	@Override
	public void onUserLogin() {
	
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		WellebexUserManager.getInstance().unRegister(this);
	
		super.onDestroy();
	}
	
	/**
	 * Any SelfPayEvent posted on the default bus closes this page, including the one this activity
	 * posts after a successful payment.
	 */
	public void onEventMainThread(SelfPayEvent event){
		finish();
	}
}
