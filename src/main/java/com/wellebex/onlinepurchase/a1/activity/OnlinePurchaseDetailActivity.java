/*
 * Loads and shows the details of one online purchase record. The prescription id, order number and
 * view type come from the launching intent, and the server request starts from initLayout. On
 * success, onSuccess fills in the express-number line and the provider label. It then adds a
 * drug-list fragment plus either a self-pickup fragment or a delivery-address fragment, chosen by
 * pay mode. The response is kept in detailRes, which getFragmentBundle, the click handlers and
 * both dialogs read, so those actions only do something after a successful load. A failed load
 * makes the fail view clickable, and a tap on it re-sends the request through onClick's fallback
 * branch.
 */
package com.wellebex.onlinepurchase.a1.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.activity.a1.WellebexBridgeActivity;
import com.wellebex.bridge.contants.BundleDataContants;
import com.wellebex.bridge.dialog.ProvideAndInsuredDialog;
import com.wellebex.bridge.enums.DrugItemViewType;
import com.wellebex.bridge.listener.IDialogSelectListener;
import com.wellebex.bridge.util.AlertDialogUtil;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.request.OnlinepurchaseRequestManager;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseOltDrugMatchRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseProviderRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseRecordDetailRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseShopDrugDeliveryRes;
import com.wellebex.netbus.a1.response.user.RecvAddrRes;
import com.wellebex.onlinepurchase.a1.fragment.OnlinePurchaseAddressFragment;
import com.wellebex.onlinepurchase.a1.fragment.OnlinePurchaseGetDrugBySelfFragment;

import java.util.ArrayList;
import java.util.List;

/** 
 * @ClassName OnlinePurchaseDetailActivity 
 * @Description 商品信息详情页  
 */
public class OnlinePurchaseDetailActivity extends WellebexBridgeActivity implements IHttpRequestListener<OnlinePurchaseRecordDetailRes>, View.OnClickListener{

	/**
	 * Read from the intent and passed on unchanged to fragments through getFragmentBundle.
	 */
	private DrugItemViewType drugItemViewType;
	
	private String hotline;
	
	/**
	 * 传递过来的处方ID
	 */
	private long pscriptId;
	
	/**
	 * Holds -1 when the intent has no order number; getOnlinePurchaseDetail then sends null in its
	 * place.
	 */
	private long orderNo;
	
	@InjectView
	private Toolbar wellebexToolBar;
	
	@InjectView
	private RelativeLayout bottomViewRL;
	
	@InjectView
	private TextView contractServiceTV, consultingTV, providerTV, ordernoTV;

	private ProvideAndInsuredDialog mProvideAndInsuredDialog;
	
	private OnlinePurchaseRecordDetailRes detailRes;
	
	@Override
	protected void getIntentData(Intent intent) {
		// Both ids default to -1 so that getOnlinePurchaseDetail can tell an absent value from a
		// real one.
		pscriptId = intent.getLongExtra("pscriptId", -1);
		orderNo = intent.getLongExtra(BundleDataContants.BUNDLE_DATA_ORDER_FEE_FLAG, -1);
		drugItemViewType = (DrugItemViewType) intent.getSerializableExtra(DrugItemViewType.class.getName());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_prescription_detail_a1;
	}
	
	@Override
	protected void initLayout() {
		
		setTitle(R.string.wellebex_prescription_goods_detail_label);
		setToolBar(wellebexToolBar);
		initWholeView();
		// The request is sent only after initWholeView, because onSuccess writes into the injected
		// text views.
		getOnlinePurchaseDetail();
	}
	
	@Override
	protected Bundle getFragmentBundle(int layoutId, int fragmentClassResId) {
		// detailRes can still be null when this runs, so the provider entry is added only when it
		// exists; the view type is always included.
		Bundle bundle = new  Bundle();
		
		bundle.putParcelable(OnlinePurchaseRecordDetailRes.class.getName(), detailRes);
		bundle.putSerializable(DrugItemViewType.class.getName(), drugItemViewType);
		if(detailRes != null) {
			bundle.putParcelable(OnlinePurchaseProviderRes.class.getName(), detailRes.getProvider());
		}
		return bundle;
	}
	
	@Override
	protected void setListener() {
		providerTV.setOnClickListener(this);
		consultingTV.setOnClickListener(this);
		contractServiceTV.setOnClickListener(this);
	}
	
	/**
	 * 请求获取当前处方详情
	 */
	private void getOnlinePurchaseDetail() {
		
		startProgress();
		// A boxed Long lets the request leave the id out: pscriptId 42 is sent as 42, and -1 is
		// sent as null.
		Long prescriptionId = null;
		if(pscriptId != -1) {
			prescriptionId = pscriptId;
		}
		// The order number uses the same -1 to null rule, and this activity is the listener, so
		// the reply arrives in onSuccess or onFail.
		OnlinepurchaseRequestManager.getOnlinePurchaseDetail(this, prescriptionId, orderNo == -1 ? null : orderNo, this); 
	}
	
	@Override
	public void onSuccess(OnlinePurchaseRecordDetailRes data, List<OnlinePurchaseRecordDetailRes> dataList, String html) {
		endProgress();
		
		// A null body shows the empty view and leaves detailRes as it was.
		if(data != null){
			detailRes = data;
			setViewByStatus(SUCCESS_VIEW);
			
			hotline = data.getHotline();
			OnlinePurchaseOltDrugMatchRes druggist = data.getMatch();
			
			// 快递
			StringBuilder sbExpress = new StringBuilder(getString(R.string.wellebex_prescription_expressrno));
			// start records where the number begins, so the size span covers only expressNo and
			// not the label or the carrier name.
			int start = sbExpress.length();
			// A null or empty express number is replaced with a placeholder string, and the span
			// length is measured on that replacement. For example, label "L", number "SF123" and
			// carrier "Co" give "LSF123Co", with the span running from 1 to 6.
			String expressNo = detailRes.getExpressNo() == null || Handler_String.isEmpty(detailRes.getExpressNo()) ? getString(R.string.wellebex_online_purchase_null) : detailRes.getExpressNo();
			String expressName = detailRes.getExpressName() == null || Handler_String.isEmpty(detailRes.getExpressName()) ? "" : detailRes.getExpressName();
			
			if(!TextUtils.isEmpty(expressNo)) {
				sbExpress.append(expressNo);
			}
			if(!TextUtils.isEmpty(expressName)) {
				sbExpress.append(expressName);
			}
			Spannable sp = new SpannableString(sbExpress);
			sp.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.wellebex_dimen_middle_text)),
					start, start + expressNo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ordernoTV.setText(sp);
			/**
			 * 获取药店名称与提醒信息
			 */
			String dpName = "", reminder = null;
			// A response with no match record leaves the name empty and the reminder unset.
			if(druggist != null){
				dpName = druggist.getDpName();
				reminder = druggist.getReminder();
			}
			
			String format = getString(R.string.wellebex_onlinepurchase_goods_provider_format);
			// A null or empty store name is formatted as an empty string, so the label never shows
			// the word null.
			String providerFormatHint = String.format(format, dpName == null || Handler_String.isEmpty(dpName) ? "" : dpName);
			providerTV.setText(providerFormatHint);
			
			// The drug list is added on every successful load; only the content of addrFrameLayout
			// depends on the pay mode.
			initFragment(R.id.drugListFrameLayout, R.string.wellebex_app_drug_list_fragment);
			// A positive pay mode shows the self-pickup fragment. A null, zero or negative pay
			// mode falls through to the delivery-address fragment.
			if(detailRes != null && detailRes.getPayMode() != null && detailRes.getPayMode() > 0){
				FragmentManager fragmentManager = getSupportFragmentManager();
				Fragment fragment = new OnlinePurchaseGetDrugBySelfFragment();
				
				Bundle bundle = new Bundle();
				bundle.putParcelable(OnlinePurchaseOltDrugMatchRes.class.getName(), druggist);
				bundle.putString("reminder", reminder);
				bundle.putParcelable(OnlinePurchaseRecordDetailRes.class.getName(), detailRes);
				fragment.setArguments(bundle);

				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				// replace removes whatever fragment already sits in addrFrameLayout instead of
				// stacking a second one on top.
				fragmentTransaction.replace(R.id.addrFrameLayout, fragment);
				fragmentTransaction.commit();
				
			}else {
			
				initAddressFragment(data.getDelivery(), druggist, data.getAddress(), reminder, expressNo, expressName, dpName);
			}
		}else{
			setViewByStatus(EMPTY_VIEW);
		}
	}
	
	/**
	 * Builds the address fragment in display mode: isAddAddressType is false and paySuccess is
	 * true. It carries the delivery, the address, the store, the reminder and the express fields
	 * that onSuccess already resolved.
	 */
	private void initAddressFragment(OnlinePurchaseShopDrugDeliveryRes delivery, OnlinePurchaseOltDrugMatchRes druggist, 
			RecvAddrRes addr, String reminder, String expressNo, String expressName, String dpName) {
		//加入收货地址Fragment
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment fragment = new OnlinePurchaseAddressFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isAddAddressType", false);
		bundle.putParcelable(OnlinePurchaseShopDrugDeliveryRes.class.getName(), delivery);
		bundle.putParcelable("recvAddrParcel", addr);
		bundle.putParcelable(OnlinePurchaseOltDrugMatchRes.class.getName(), druggist);
		bundle.putString("reminder", reminder);
		bundle.putString("expressNo", expressNo);
		bundle.putString("expressName", expressName);
		bundle.putBoolean("paySuccess", true);
		bundle.putString("providerName", dpName);
		fragment.setArguments(bundle);

		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.addrFrameLayout, fragment);
		fragmentTransaction.commit();
	}
	
	@Override
	public void onFail(String kind, String errMsg) {
		endProgress();
		
		// setViewByStatus returns the fail view. Because that view is none of the three text
		// views, a tap on it reaches the reload branch of onClick.
		View view = setViewByStatus(FAIL_VIEW);
		if(view != null) {
			view.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Each button checks detailRes first, so a tap before a successful load does nothing.
		if(v == consultingTV){
			if(detailRes != null && detailRes.getProvider() != null) {
				// Dials the provider's hotline, not the hotline field that onSuccess stored.
				String hotline = detailRes.getProvider().getHotline();
				goToCallPhoneActivity(hotline);
			}
		}else if(v == contractServiceTV){
			showHelpDialog();
		}else if(providerTV == v){
			showProviderDialog();
		}else{
			// Any other view that routes here, in practice the fail view, sends the detail request
			// again.
			getOnlinePurchaseDetail();
		}
	}
	
	public void showProviderDialog() {
		if(detailRes != null && detailRes.getProvider() != null) {
			// A new dialog is built on every tap from the provider's name and info.
			mProvideAndInsuredDialog = new ProvideAndInsuredDialog(this, detailRes.getProvider().getDpName(), 
					detailRes.getProvider().getDpInfo(), getResources().getString(R.string.hundsunn_insured_ikonw), 0.5D);
			if (!mProvideAndInsuredDialog.isShowing()) {
				mProvideAndInsuredDialog.show();
			}
		}
	}
	
	/**
	 *拨打电话 
	 * @param phoneNum
	 */
	private void goToCallPhoneActivity(String phoneNum) {
		
		// A null or empty number is ignored. ACTION_DIAL opens the dialer with the number filled
		// in but does not place the call.
		if(!TextUtils.isEmpty(phoneNum)){
			Intent callIntent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + phoneNum));
			callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(callIntent);
		}
	}
	
	/**
	 * 帮助弹出框
	 */
	private void showHelpDialog() {
		
		if(detailRes != null && detailRes.getProvider() != null) {
			final OnlinePurchaseProviderRes mProvider = detailRes.getProvider();
			// The array's first three entries are used as prefixes for the hotline, QQ and WeChat
			// lines, so it needs at least three items.
			String[] customServiceArray = getResources().getStringArray(R.array.wellebex_custom_service_photo);
			
			String hotLine = mProvider.getHotline() == null ? "" : mProvider.getHotline();
			String qq = mProvider.getQq() == null ? "" : mProvider.getQq();
			String wx = mProvider.getWx() == null ? "" : mProvider.getWx();
			
			List<String> mList = new ArrayList<String>();
			// Only non-empty contacts are listed, so each item's position depends on which
			// contacts exist.
			if(!Handler_String.isEmpty(hotLine)){
				mList.add(customServiceArray[0] + hotLine);
			}
			if(!Handler_String.isEmpty(qq)){
				mList.add(customServiceArray[1] + qq);
			}
			if(!Handler_String.isEmpty(wx)){
				mList.add(customServiceArray[2] + wx);
			}
			
			String[] mServiceArray = null;
			// The dialog appears only when at least one contact line was built.
			if(!Handler_Verify.isListTNull(mList)){
				mServiceArray = new String[mList.size()];
				for(int idx=0;idx<mList.size();idx++){
					mServiceArray[idx] = mList.get(idx);
				}
				
				AlertDialogUtil.showSettingAlert(this, mServiceArray, 0, new IDialogSelectListener() {
					
					@Override
					public void onItemSelect(String content, int position) {
						// Selecting the first entry dials the provider's hotline; the other
						// entries have no action here.
						if((position == 0)){
							goToCallPhoneActivity(mProvider.getHotline());
						}
					}
				}, true);
			}
		}
	}
}
