/*
 * Renders one registration record row and routes its clicks. createView caches the row's views,
 * and showData rebinds them for each record in a fixed order. It first hides the footer and every
 * footer control, then tags each clickable view with the record, position and click type.
 * RegUtil.processRegStatus then decides which footer controls and what status text appear, and the
 * consultation flag is applied after it. A single shared listener reads the tags back and forwards
 * them to the IRegRecordItemOnClickListener given to the constructor.
 */
package com.wellebex.register.a1.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bridge.util.BridgeUtil;
import com.wellebex.bridge.util.StringUtil;
import com.wellebex.bridge.view.CustomDetailInfoView;
import com.wellebex.comment.a1.emuns.CommentStateType;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.a1.response.register.RegRecordItemRes;
import com.wellebex.register.a1.contants.RegContants;
import com.wellebex.register.a1.listener.IRegRecordItemOnClickListener;
import com.wellebex.register.a1.util.RegUtil;

/**
 * The row is inflated with a null parent in createView.
 */
@SuppressLint("InflateParams")
public class RegRecordViewHolder extends ViewHolderBase<RegRecordItemRes> {
	private Context mContext;
	//点击监听对象
	private IRegRecordItemOnClickListener itemOnClickListener;

	/*预约时段*/
	private CustomDetailInfoView regTimeText;
	/*院区*/
	private CustomDetailInfoView regHosText;
	/*科室*/
	private CustomDetailInfoView regSecText;
	/*医生*/
	private CustomDetailInfoView regDocText;
	/*挂号费*/
	private CustomDetailInfoView regCostText;

	//挂号状态
	private TextView itemTvRegState;
	//就诊人
	private TextView itemTvPatName;

	/*挂号订单内容*/
	private View itemContentLayout;
	/*挂号订单底部*/
	private View itemFooterLayout;
	/*号源剩余时间*/
	private TextView footerTimeLeftText;
	/*挂号订单取消按钮*/
	private TextView footerRegCancelText;
	/*挂号订单支付按钮*/
	private TextView footerRegPayText;
	/*挂号订单疾病咨询*/
	private TextView footerConsText;
	/*表扬挂号*/
	private TextView footerRegPraiseText;
	
	
	
	public RegRecordViewHolder(Context context,IRegRecordItemOnClickListener itemOnClickListener){
		this.mContext = context;
		this.itemOnClickListener = itemOnClickListener;
	}

	@Override
	public View createView(LayoutInflater layoutInflater) {
		View convertView = layoutInflater.inflate(R.layout.wellebex_item_reg_record_a1, null);
		itemContentLayout = convertView.findViewById(R.id.itemContentLayout);
		itemFooterLayout = convertView.findViewById(R.id.itemFooterLayout);
		regHosText = (CustomDetailInfoView) convertView.findViewById(R.id.regHosText);
		regSecText = (CustomDetailInfoView) convertView.findViewById(R.id.regSecText);
		regDocText = (CustomDetailInfoView) convertView.findViewById(R.id.regDocText);
		regTimeText = (CustomDetailInfoView) convertView.findViewById(R.id.regTimeText);
		regCostText = (CustomDetailInfoView) convertView.findViewById(R.id.regCostText);
		
		footerTimeLeftText = (TextView) convertView.findViewById(R.id.footerTimeLeftText);
		footerRegCancelText = (TextView) convertView.findViewById(R.id.footerRegCancelText);
		footerRegPayText = (TextView) convertView.findViewById(R.id.footerRegPayText);
		footerConsText = (TextView) convertView.findViewById(R.id.footerConsText);
		footerRegPraiseText = (TextView) convertView.findViewById(R.id.footerRegPraiseText);
		
		itemTvPatName = (TextView) convertView.findViewById(R.id.itemTvPatName);
		itemTvRegState = (TextView) convertView.findViewById(R.id.itemTvRegState);
		return convertView;
	}

	/**
	 * Rows are reused for other records, so everything starts hidden here; without the reset,
	 * buttons shown for a previous record would stay visible.
	 */
	@Override
	public void showData(int position, RegRecordItemRes itemData, View convertView) {
		
		//隐藏footer并初始化按钮信息
		itemFooterLayout.setVisibility(View.GONE);
		footerTimeLeftText.setVisibility(View.GONE);
		footerRegCancelText.setVisibility(View.GONE);
		footerRegPayText.setVisibility(View.GONE);
		footerConsText.setVisibility(View.GONE);
		footerRegPraiseText.setVisibility(View.GONE);
		
		/*底部订单重要信息*/
		//处理剩余时间
		StringBuffer bizTime = new StringBuffer();
		// With an expected date D and start time T the string becomes "D T"; with no date the
		// start time is ignored and the string stays empty.
		if(!Handler_String.isEmpty(itemData.getExpectDate())){
			bizTime.append(itemData.getExpectDate());
			if(!Handler_String.isEmpty(itemData.getExpectStime())){
				bizTime.append(" ").append(itemData.getExpectStime());
			}
		}
		//距离就诊日的天数不小于0时才设置剩余天数文字
		int duringDays = BridgeUtil.getDuringDay(bizTime.toString().trim(), RegContants.SERVER_TIME);
		// Only a non-negative day count writes text; whether the view is shown is left to the
		// reset above and to processRegStatus.
		if(duringDays >= 0){
			footerTimeLeftText.setText(mContext.getString(R.string.wellebex_reg_during_days_format, duringDays));
		}
		
		//订单各功能按钮
		setViewListener(itemContentLayout, itemData, position, RegContants.RegRecordOnClickType.ListItem);
		setViewListener(footerRegCancelText, itemData, position, RegContants.RegRecordOnClickType.Cancel);
		setViewListener(footerRegPayText, itemData, position, RegContants.RegRecordOnClickType.Pay);
		setViewListener(footerConsText, itemData, position, RegContants.RegRecordOnClickType.Consultation);
		setViewListener(footerRegPraiseText, itemData, position, RegContants.RegRecordOnClickType.Praise);
		
		//处理可以取消、支付、咨询、表扬、处理已过期、已取消的情况
		CommentStateType commentStateType = CommentStateType.getCommentStateTypeByCode(itemData.getCmtFlag());
		// The consultation button is not passed here, so its visibility is set only by the check
		// that follows.
		RegUtil.processRegStatus(mContext, itemFooterLayout, footerTimeLeftText, footerRegCancelText, 
				footerRegPayText, footerRegPraiseText, itemTvRegState, itemData.getExpiredStatus(), itemData.getRegStatus(), itemData.getOlPayFlag(),
				itemData.getPayStatus(), itemData.getPayCountDown(), commentStateType);
		//Y时显示咨询
		if("Y".equals(itemData.getCanConsFlag())){
			// Only the exact value "Y" shows consultation, and it also forces the footer visible
			// even if processRegStatus hid it.
			itemFooterLayout.setVisibility(View.VISIBLE);
			footerConsText.setVisibility(View.VISIBLE);
		}
		
		/*信息处理*/
		//就诊人
		itemTvPatName.setText(Handler_String.isEmpty(itemData.getPatName())?"":itemData.getPatName());
		//院区:医院名 院区名
		StringBuilder hosName = new StringBuilder(Handler_String.isEmpty(itemData.getHosName())?"":itemData.getHosName())
									.append(Handler_String.isEmpty(itemData.getHosDistName())?"":itemData.getHosDistName());
		// Hospital and district names are joined with no separator, and a missing part contributes
		// an empty string.
		regHosText.setContentText(hosName);
		//科室
		regSecText.setContentText(Handler_String.isEmpty(itemData.getDeptName())?"":itemData.getDeptName());
		//医生
		StringBuffer docSb = new StringBuffer();
		// Name N with level L gives "N  L"; name alone gives "N" plus two trailing spaces.
		if(!Handler_String.isEmpty(itemData.getDocName())){
			docSb.append(itemData.getDocName()).append("  ");
		}
		String mediLevelName = itemData.getMediLevelName();
		// The level is left out when it equals "医士", ignoring case.
		if(!Handler_String.isEmpty(mediLevelName) && !mediLevelName.equalsIgnoreCase("医士")){
			docSb.append(mediLevelName);
		}
		regDocText.setContentText(docSb.toString());
		//就诊时间
		StringBuffer timeSb = new StringBuffer();
		if(!Handler_String.isEmpty(itemData.getExpectDate())){
			timeSb.append(itemData.getExpectDate()).append("  ");
		}
		// StringUtil maps the day type code to display text, and an empty result is skipped.
		String dayType = StringUtil.getDayType(itemData.getDayType());
		if(!Handler_String.isEmpty(dayType)){
			timeSb.append(dayType).append("  ");
		}
		if(!Handler_String.isEmpty(itemData.getExpectStime())){
			timeSb.append(itemData.getExpectStime());
			// Start S with a different end E gives S, the wave hint string, then E; equal start
			// and end give only S; with no start, the end alone is used.
			if(!Handler_String.isEmpty(itemData.getExpectEtime()) && !itemData.getExpectStime().equalsIgnoreCase(itemData.getExpectEtime())){
				timeSb.append(mContext.getString(R.string.wellebex_common_wave_hint)).append(itemData.getExpectEtime());
			}
			timeSb.append("  ");
		}else if(!Handler_String.isEmpty(itemData.getExpectEtime())){
			timeSb.append(itemData.getExpectEtime()).append("  ");
		}
			//已取号，显示"###号"
		if(!Handler_String.isEmpty(itemData.getTakeIndex())){
			// The take index is followed by the number hint string, appended last.
			timeSb.append(itemData.getTakeIndex()).append(mContext.getString(R.string.wellebex_common_number_hint));
		}
		regTimeText.setContentText(timeSb.toString());
		//挂号费
		regCostText.setContentText(StringUtil.getRegFeeText(convertView.getContext(), itemData.getRegFee(), itemData.getServiceFee()));
	}
	
	/**
	 * 设置对应view的参数，包括tag和onClickListener
	 * @param clickView 对应的view
	 * @param data 数据
	 * @param position 所处位置
	 * @param onClickType 点击类型
	 */
	private void setViewListener(View clickView,RegRecordItemRes data,int position,RegContants.RegRecordOnClickType onClickType){
		// Three tags per view: the record as the plain tag, the position under positionTagId, and
		// the click type keyed by the view's own layout id, so each view carries a distinct key.
		clickView.setTag(data);
		clickView.setTag(R.id.positionTagId, position);
		clickView.setTag(clickView.getId(), onClickType);
		clickView.setOnClickListener(clickListener);
	}
	
	/**
	 * Created during construction, so it exists before any bind; the casts rely on setViewListener
	 * having set all three tags on the clicked view.
	 */
	OnClickEffectiveListener clickListener = new OnClickEffectiveListener() {
		@Override
		public void onClickEffective(View v) {
			itemOnClickListener.onClickItem((RegRecordItemRes) v.getTag(),(Integer)v.getTag(R.id.positionTagId), (RegContants.RegRecordOnClickType)v.getTag(v.getId()));
		}
	};

	
}
