/*
 * Renders one prescription card. The constructor inflates the layout and caches its views.
 * showHeaderFooterInfo fills the prescription number, department, doctor and fee, and
 * showPrescriptionContent rebuilds one row per drug. Each show method overwrites everything it
 * sets, so a recycled view can be rebound in any order. Clicks on the prescription number go to
 * the listener given to setOnPscriptNoBtnClickListener, and that listener can read the bound
 * record from the button's tag.
 */
package com.wellebex.onlinepurchase.a1.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wellebex.R;
import com.wellebex.bridge.enums.DrugItemViewType;
import com.wellebex.bridge.enums.PurchaseBizType;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseDrugDtlRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseDrugOrderBaseRes;

import java.util.List;

/**
 * 药品列表的一行：一张处方（处方号、科室医生、金额）及其药品
 */
public class DrugItemView extends LinearLayout {
	private final LayoutInflater inflater;
	private final DisplayImageOptions options;
	private final View headerLL;
	private final TextView pscriptNoBtn;
	private final TextView deptDocTV;
	private final LinearLayout drugsLL;
	private final TextView pscriptFeeTV;

	public DrugItemView(Context context, LayoutInflater inflater, DisplayImageOptions options, DrugItemViewType viewType) {
		super(context);
		this.inflater = inflater;
		this.options = options;
		setOrientation(VERTICAL);
		// attachToRoot is true, so the inflated layout becomes children of this LinearLayout, and
		// the findViewById calls below search within it.
		inflater.inflate(R.layout.wellebex_item_onlinepurchase_drug, this, true);
		headerLL = findViewById(R.id.pscriptHeaderLL);
		pscriptNoBtn = (TextView) findViewById(R.id.pscriptNoBtn);
		deptDocTV = (TextView) findViewById(R.id.deptDocTV);
		drugsLL = (LinearLayout) findViewById(R.id.drugsLL);
		pscriptFeeTV = (TextView) findViewById(R.id.pscriptFeeTV);
	}

	/**
	 * 药品明细
	 */
	public void showPrescriptionContent(List<OnlinePurchaseDrugDtlRes> dtls, PurchaseBizType bizType) {
		// Clears old rows first so a rebound view never shows drugs from a previous record. A null
		// list leaves the drug area empty.
		drugsLL.removeAllViews();
		if (dtls == null) {
			return;
		}
		for (OnlinePurchaseDrugDtlRes dtl : dtls) {
			// Inflates against drugsLL so the row gets that parent's layout params, but with
			// attachToRoot false, because the row is added explicitly once filled.
			View row = inflater.inflate(R.layout.wellebex_item_onlinepurchase_drug_dtl, drugsLL, false);
			((TextView) row.findViewById(R.id.drugNameTV)).setText(dtl.getDrugName());
			((TextView) row.findViewById(R.id.drugSpecTV)).setText(dtl.getSpec());
			((TextView) row.findViewById(R.id.drugPriceTV)).setText(getContext().getString(R.string.wellebex_money_unit_hint) + dtl.getPrice());
			((TextView) row.findViewById(R.id.drugAmountTV)).setText(getContext().getString(R.string.wellebex_onlinepurchase_drug_amount_format, dtl.getAmount(), dtl.getUnit() == null ? "" : dtl.getUnit()));
			// Universal Image Loader loads asynchronously into the row's image view, using the
			// display options passed to the constructor.
			ImageLoader.getInstance().displayImage(dtl.getImgUrl(), (ImageView) row.findViewById(R.id.drugImg), options);
			drugsLL.addView(row);
		}
	}

	/**
	 * 处方的头（处方号、科室医生）与脚（处方金额）；订单类（药品/商品订单）没有处方，不显示
	 */
	public void showHeaderFooterInfo(OnlinePurchaseDrugOrderBaseRes record, boolean isOrderType) {
		// Only visibility depends on isOrderType. The texts below are still set, so the same view
		// can later switch back to showing a prescription.
		headerLL.setVisibility(isOrderType ? View.GONE : View.VISIBLE);
		pscriptFeeTV.setVisibility(isOrderType ? View.GONE : View.VISIBLE);
		pscriptNoBtn.setText(getContext().getString(R.string.wellebex_onlinepurchase_pscript_no_format, record.getPscriptNo()));
		// The record goes on the button's tag so a shared click listener can tell which
		// prescription was tapped.
		pscriptNoBtn.setTag(record);
		// Null names become empty, and two spaces separate them: a department "Internal" with a
		// null doctor shows as "Internal" followed by two spaces.
		deptDocTV.setText((record.getDeptName() == null ? "" : record.getDeptName()) + "  " + (record.getDocName() == null ? "" : record.getDocName()));
		pscriptFeeTV.setText(getContext().getString(R.string.wellebex_onlinepurchase_pscript_fee_format, record.getPscriptFee()));
	}

	public void setOnPscriptNoBtnClickListener(View.OnClickListener listener) {
		pscriptNoBtn.setOnClickListener(listener);
	}
}
