/*
 * Lists the drugs offered by one matched provider for a prescription and leads to checkout. The
 * match result comes from the fragment arguments, and the prescription and patient IDs come from
 * the host activity's intent. If either source is missing, initLayout builds nothing. Otherwise it
 * adds a header with the provider name and a thin bar, then a footer buy button, and only then
 * sets the adapter over the match's drug entries. Header and footer are added before setAdapter,
 * which ListView required on older platform versions. Tapping buy forwards the same match result,
 * IDs and provider to the settlement screen.
 */
package com.wellebex.onlinepurchase.a1.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.view.RoundCornerButton;
import com.wellebex.bridge.contants.OnlinePurchaseActionContants;
import com.wellebex.bridge.enums.DrugItemViewType;
import com.wellebex.bridge.enums.PurchaseBizType;
import com.wellebex.bridge.util.ImageUtils;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseMatchResultRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseOltDrugMatchRes;
import com.wellebex.onlinepurchase.a1.adapter.DrugListAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * 处方详情药品列表展示fragment
 *
 */
public class OnlinePurchaseShopMedListFragment extends WellebexBaseFragment implements OnClickListener{

	@InjectView
	private ListView shopListLv;
	private OnlinePurchaseOltDrugMatchRes druggist;
	// 患者ID
	private long patId;
	// 处方ID
	private long pcId;
	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_onlinepurchase_shop_med_list_a1;
	}

	@Override
	protected void initLayout() {
		if(getInitData()){
			addHeaderViewToListView();
			addBuyButtonToListView();
			initShopListView();
		}
	}
	
	/**
	 * Returns true whenever both the intent and the arguments exist, even if the "druggist" entry
	 * is absent. The later steps call druggist methods directly.
	 */
	private boolean getInitData(){
		boolean hasData = false;
		Intent intent = mParent.getIntent();
		if(intent != null){
			Bundle bundle = getArguments();
			if(bundle != null){
				druggist = bundle.getParcelable("druggist");
				// Missing IDs default to -1 and are passed on unchanged to settlement.
				pcId = intent.getLongExtra("pcId", -1);
				patId = intent.getLongExtra("patId", -1);
				hasData = true;
			}
		}
		return hasData;
	}
	
	private void initShopListView(){
		DisplayImageOptions options = ImageUtils.createDisplayImageOptions(
				R.drawable.wellebex_app_small_image_loading, R.drawable.wellebex_onlinepurchase_default_drug,
				R.drawable.wellebex_onlinepurchase_default_drug);
		ArrayList<OnlinePurchaseMatchResultRes> psIds = druggist.getPsIds();
		// The adapter gets view type None and the business type looked up from the match's code.
		DrugListAdapter<OnlinePurchaseMatchResultRes> adapter = new DrugListAdapter<OnlinePurchaseMatchResultRes>(options, psIds ,DrugItemViewType.None, PurchaseBizType.getPurchaseBizTypeByCode(druggist.getBizType()));
		shopListLv.setAdapter(adapter);
	}
	
	private void addHeaderViewToListView(){
		View headerView = LayoutInflater.from(mParent).inflate(R.layout.wellebex_headerview_onlinepurchase_shop_med_list_a1, null);
		shopListLv.addHeaderView(headerView);
		TextView providerTxt =  (TextView)headerView.findViewById(R.id.providerTxt);
		View greenLineView = headerView.findViewById(R.id.greenLineView);
		String dpName = druggist.getDpName();
		String providerHint = String.format(getString(R.string.wellebex_onlinepurchase_goods_provider_format), Handler_String.isEmpty(dpName) ? "" : dpName);
		providerTxt.setText(providerHint);
		
		// The bar width is one percent of the screen width, so a 1080-pixel-wide screen gives a
		// 10-pixel bar. Its height equals the provider text's measured height.
		DisplayMetrics metric = new DisplayMetrics();
		mParent.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		
		// The text is measured here because it has not been laid out yet, and getHeight would
		// still be 0.
		providerTxt.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);  
		int height = providerTxt.getMeasuredHeight();  
		greenLineView.setLayoutParams(new LinearLayout.LayoutParams(width / 100, height));
	}

	private void addBuyButtonToListView(){
		View footerView = LayoutInflater.from(mParent).inflate(R.layout.wellebex_footerview_onlinepurchase_buy_button_a1, null);
		shopListLv.addFooterView(footerView);
		RoundCornerButton buyNowBtn = (RoundCornerButton) footerView.findViewById(R.id.roundCornerBtnGreen);
		buyNowBtn.setButtonText(getString(R.string.wellebex_onlinepurchase_buy_now_hint));
		buyNowBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// This fragment registers itself only on the buy button, so every click here means
		// checkout.
		Intent intent = new Intent(OnlinePurchaseActionContants.ACTION_ONLINEPURCHASE_SHOP_SETTLEMENT_A1.val());
		intent.putExtra("druggist", druggist);
		intent.putExtra("patId", patId);
		intent.putExtra("pcId", pcId);
		intent.putExtra("drugListProvider", druggist.getProvider());
		startActivity(intent);
	}
	
}
