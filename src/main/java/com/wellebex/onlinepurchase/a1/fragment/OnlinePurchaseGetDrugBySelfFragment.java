/*
 * Shows the pharmacy where the user collects an online drug order in person. initLayout reads the
 * parcelled delivery, address, drug-match and order-detail objects from the arguments first,
 * because initViewData, the click handler and the code task all read the fields it fills. The
 * pickup store is taken from the order detail when present, otherwise from the match result. The
 * call and map buttons get leading icons. Clicks then open a phone dialog, map navigation or a
 * provider info dialog. When order detail exists, its order number is rendered as a bar code in
 * the background and shown in the image view.
 */
package com.wellebex.onlinepurchase.a1.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.bridge.contants.HosNaviActionContants;
import com.wellebex.bridge.dialog.ProvideAndInsuredDialog;
import com.wellebex.bridge.listener.IDialogSelectListener;
import com.wellebex.bridge.util.AlertDialogUtil;
import com.wellebex.bridge.util.ImageUtils;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseDrugStore;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseOltDrugMatchRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseRecordDetailRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseShopDrugDeliveryRes;
import com.wellebex.netbus.a1.response.user.RecvAddrRes;
import com.wellebex.onlinepurchase.a1.util.OnlinePurchaseQrTaskListener;
import com.wellebex.zxing.enums.QrCodeTypeEnum;
import com.wellebex.zxing.task.CreateQrCodeTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 自提界面
 */
public class OnlinePurchaseGetDrugBySelfFragment extends WellebexBaseFragment implements OnClickListener {

	@InjectView
	private ImageView olpQRCodeIV;
	@InjectView
	private TextView bySelfBranchTV;// 自提网点
	@InjectView
	private TextView addressDetailTV;// 详情
	@InjectView
	private TextView bySelfAddressTV;
	@InjectView
	private TextView bySelfCallTV;// 拨打电话
	@InjectView
	private TextView bySelfMapTV;// 地图导航
	@InjectView
	private TextView remindTV;// 提醒
	private OnlinePurchaseShopDrugDeliveryRes delivery;
	private RecvAddrRes address;
	private OnlinePurchaseOltDrugMatchRes druggist ;
	private OnlinePurchaseRecordDetailRes detailRes;
	private List<OnlinePurchaseDrugStore> drugStoreList ;
	private List<OnlinePurchaseDrugStore> mDrugStoreList;
	private OnlinePurchaseDrugStore drugStore;
	private CreateQrCodeTask mQrCodeTask;
	private DisplayImageOptions options;
	@InjectView
	private TextView titleDrugStoreTV;
	private ProvideAndInsuredDialog mProvideAndInsuredDialog;
	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_onlinepurchase_get_drug_by_self;
	}

	@Override
	protected void initLayout() {
		getBundData();
		initIcon();
		initViewData();
		initListener();
		// The code type is CODE_BAR, and the encoded content is the order number turned into a
		// string.
		String type = QrCodeTypeEnum.CODE_BAR.getCodeType();
		if (detailRes != null) {
			// The task is created only when order detail exists, so without it the image view
			// keeps its layout default. Any exception while setting the bitmap in the callback is
			// logged and not rethrown.
			mQrCodeTask = new CreateQrCodeTask(mParent, new OnlinePurchaseQrTaskListener() {
				@Override
				protected void executeQrTaskSuccess(Bitmap bitmap) {
					try {
						olpQRCodeIV.setImageBitmap(bitmap);
					} catch (Exception e) {
						Ioc.getIoc().getLogger().e(e);
					}
				}
			}, String.valueOf(detailRes.getOrderNo()), type, 0, 0, 0);
			mQrCodeTask.execute(0);
		}
	}

	/**
	 * Three objects are keyed by their class names and the address by a fixed string. The result
	 * is true only when the match result is present.
	 */
	private boolean getBundData() {
		Bundle bundle = getArguments();
		delivery = bundle.getParcelable(OnlinePurchaseShopDrugDeliveryRes.class.getName());
		address = bundle.getParcelable("recvAddrParcel");
		druggist = bundle.getParcelable(OnlinePurchaseOltDrugMatchRes.class.getName());
		detailRes = bundle.getParcelable(OnlinePurchaseRecordDetailRes.class.getName());
		return druggist != null;
	}

	/**
	 * 赋值 处方详情 显示自提药店
	 */
	private void initViewData() {
		options = ImageUtils.createDisplayImageOptions(
				R.drawable.wellebex_app_small_image_loading, R.drawable.wellebex_onlinepurchase_default_drug,
				R.drawable.wellebex_onlinepurchase_default_drug);
		String format = getString(R.string.wellebex_onlinepurchase_goods_provider_format);
		// A null match result or an empty provider name both give an empty string, so the format
		// always receives one argument.
		String providerHint = String.format(format, druggist == null || Handler_String.isEmpty(druggist.getDpName()) ? "" : druggist.getDpName());
		titleDrugStoreTV.setText(providerHint);
		
		//是否获得自提目录
		drugStore = detailRes != null ? detailRes.getDrugStore() : druggist == null || Handler_Verify.isListTNull(druggist.getDrugStores()) ? null : druggist.getDrugStores().get(0);
		
		// With no store the three text views keep whatever the layout set, and later clicks that
		// need drugStore do nothing.
		if(drugStore != null){
			bySelfBranchTV.setText(Handler_String.isEmpty(drugStore.getStoreName()) ? "" : drugStore.getStoreName());
			addressDetailTV.setText(Handler_String.isEmpty(drugStore.getLocation())?"":drugStore.getLocation());
			remindTV.setText(Handler_String.isEmpty(drugStore.getReminder())?"":drugStore.getReminder());
		}
	}

	/**
	 * 为控件添加监听
	 */
	private void initListener() {
		bySelfCallTV.setOnClickListener(this);

		bySelfMapTV.setOnClickListener(this);
		
		titleDrugStoreTV.setOnClickListener(this);
	}

	/**
	 * 设置图片格式
	 */
	private void initIcon() {
		if (bySelfCallTV != null) {
			// Two spaces are prefixed because the span over index 0 to 1 replaces the first space
			// with the icon, and the second space leaves a gap before the label.
			StringBuilder mConsultSb = new StringBuilder();
			mConsultSb.append("  ").append(getResources().getString(R.string.wellebex_onlinepurchase_contract_drugprovider));
			SpannableString mSpnConsultStr = new SpannableString(mConsultSb.toString());
			// 设置图片到相应的布局
			Drawable drawableConsult = getResources().getDrawable(R.drawable.wellebex_online_purchase_getmedicine_call);
			// An ImageSpan draws its drawable within the drawable's bounds, so without this the
			// bounds would be empty and no icon would show.
			drawableConsult.setBounds(0, 0, drawableConsult.getIntrinsicWidth(), drawableConsult.getIntrinsicHeight());
			mSpnConsultStr.setSpan(new ImageSpan(drawableConsult, ImageSpan.ALIGN_BASELINE), 0,
					1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 设置样式字符
			bySelfCallTV.setText(mSpnConsultStr);
		}
		if (bySelfMapTV != null) {
			StringBuilder mStringBuilder = new StringBuilder();
			mStringBuilder.append("  ").append(getResources().getString(R.string.wellebex_onlinepurchase_check_map));
			SpannableString mSpannableString = new SpannableString(mStringBuilder.toString());
			// 设置图片到相应的布局
			Drawable drawableMap = getResources().getDrawable(R.drawable.wellebex_online_purchase_address);
			drawableMap.setBounds(0, 0, drawableMap.getIntrinsicWidth(),
					drawableMap.getIntrinsicHeight());
			mSpannableString.setSpan(new ImageSpan(drawableMap, ImageSpan.ALIGN_BASELINE), 0, 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 设置样式字符
			bySelfMapTV.setText(mSpannableString);
		}
	}

	@Override
	public void onClick(View v) {
		// The phone dialog needs a store; its only entry is the store phone, which may be null or
		// empty here.
		if (bySelfCallTV == v && drugStore != null) {
			final String[] phoneArray = {drugStore.getStorePhone()};
			AlertDialogUtil.showSettingAlert(mParent, phoneArray, 0, new IDialogSelectListener() {

				@Override
				public void onItemSelect(String content, int position) {
					// Only index 0 exists, but the position is still checked before dialing.
					if(position == 0){
						goCallPhone();
					}
				}
			});
		}else if(bySelfMapTV == v){
			// Both detail and store are required, so a store taken only from the match result does
			// not open the map.
			if(detailRes != null && drugStore != null){
				startMapGuide();
			}
		}else if(titleDrugStoreTV == v){
			showProviderDialog();
		}
	}
	
	private void showProviderDialog(){
		// The provider dialog uses only the order detail's provider; the match result's provider
		// name in the title is not used here.
		if(detailRes != null && detailRes.getProvider() != null){
			mProvideAndInsuredDialog = new ProvideAndInsuredDialog(mParent, detailRes.getProvider().getDpName(), detailRes.getProvider().getDpInfo(), 
					getResources().getString(R.string.hundsunn_insured_ikonw), 0.5);
			if(!mProvideAndInsuredDialog.isShowing()){
				mProvideAndInsuredDialog.show();
			}
		}
	} 
	
	/**
	 * 拨打电话
	 */
	private void goCallPhone() {
		// An empty phone does nothing. ACTION_DIAL only opens the dialer with the number filled
		// in; it does not place the call.
		if(!TextUtils.isEmpty(drugStore.getStorePhone())){
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + drugStore.getStorePhone()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	/**
	 * 启动地图导航
	 */
	private void startMapGuide() {
		// The navigation screen receives the store id, name and address under these three keys.
		BaseJSONObject jsonBundle = new BaseJSONObject();
		jsonBundle.put("dpId",drugStore.getStoreId());
		jsonBundle.put("showName",drugStore.getStoreName());
		jsonBundle.put("shopAddress", drugStore.getLocation());
		mParent.openNewActivity(HosNaviActionContants.ACTION_HOSNAVI_HOSMAP_A1.val(), jsonBundle);
	}
}
