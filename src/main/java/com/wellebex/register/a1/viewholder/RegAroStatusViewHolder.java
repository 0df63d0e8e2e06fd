/*
 * Binds one schedule entry into a reusable list row. createView inflates the row layout once and
 * caches its child views in fields, and showData later fills those cached views for each position.
 * The connector lines above and below the row are hidden at the two ends of the list, judged
 * against the list held by the shared ListPageInfo.
 */
package com.wellebex.register.a1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.adapter.ListPageInfo;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.a1.response.register.RegArItemVoRes;

import java.util.List;

public class RegAroStatusViewHolder extends ViewHolderBase<RegArItemVoRes>{
	
	/**
	 * Read at bind time rather than copied, so the last-row check always uses the list's current
	 * size.
	 */
	private ListPageInfo<RegArItemVoRes>	mListPageInfo;
	//基础信息
	private TextView regHoldSourceTV;
	private ImageView regHoldStatusIV;
	private View aroTopView;
	private View aroBottomView;
	//挂号号源的基础信息
	private LinearLayout regHoldInfoLL;
	//排班日期
	private TextView holdDateTV;
	private TextView dayOfWeekTV;
	private TextView noonOfDayTV;
	//是否有号源
	private TextView hadSouceTV;
	private TextView holdConsTV;
	private TextView priceOfConsTV;
	private TextView regHoldTipsTV;
	
	/**
	 * The footer layout argument is accepted but not kept; only the page info is stored.
	 */
	public RegAroStatusViewHolder(ListPageInfo<RegArItemVoRes> listPageInfo,LinearLayout regDetailFooterLayout){
		mListPageInfo = listPageInfo;
	}

	@Override
	public View createView(LayoutInflater layoutInflater) {
		// createView must run before showData, because showData writes through the fields assigned
		// below and would hit null fields otherwise.
		View convertView = layoutInflater.inflate(R.layout.wellebex_item_hold_schedule, null);
		aroTopView =  convertView.findViewById(R.id.aroTopView);
		aroBottomView =  convertView.findViewById(R.id.aroBottomView);
		regHoldStatusIV = (ImageView) convertView.findViewById(R.id.regHoldStatusIV);
		regHoldSourceTV = (TextView) convertView.findViewById(R.id.regHoldSourceTV);
		regHoldInfoLL = (LinearLayout) convertView.findViewById(R.id.regHoldInfoLL);
		holdDateTV = (TextView) convertView.findViewById(R.id.holdDateTV);
		dayOfWeekTV = (TextView) convertView.findViewById(R.id.dayOfWeekTV);
		noonOfDayTV = (TextView) convertView.findViewById(R.id.noonOfDayTV);
		hadSouceTV = (TextView) convertView.findViewById(R.id.hadSouceTV);
		holdConsTV = (TextView) convertView.findViewById(R.id.holdConsTV);
		priceOfConsTV = (TextView) convertView.findViewById(R.id.priceOfConsTV);
		regHoldTipsTV = (TextView) convertView.findViewById(R.id.regHoldTipsTV);
		return convertView;
	}

	@Override
	public void showData(int position, RegArItemVoRes itemData, View convertView) {
		// With three items, position 0 hides the top line, position 2 hides the bottom line, and
		// position 1 shows both; a one-item list hides both.
		aroTopView.setVisibility(position==0?View.INVISIBLE:View.VISIBLE);
		List<RegArItemVoRes> dataList = mListPageInfo.getDataList();
		aroBottomView.setVisibility(position == dataList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
		// Release time, fee, status and tip values are shown exactly as the response gives them,
		// with only the fixed prefixes added.
		regHoldSourceTV.setText(new StringBuilder("放号时间：")
				.append(itemData.getReleaseTime()));
		holdDateTV.setText(itemData.getSchDate());
		dayOfWeekTV.setText(itemData.getWeekTypeDesc());
		noonOfDayTV.setText(itemData.getDayTypeDesc());
		priceOfConsTV.setText(new StringBuilder("￥").append(itemData.getRegFee()));
		hadSouceTV.setText(itemData.getReleaseStatus());
		regHoldTipsTV.setText(itemData.getArItemStatus());
	}
}
