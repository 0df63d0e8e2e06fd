/*
 * Binds one order-center list row. createView inflates the row layout and caches its views in
 * fields, and showData, which depends on those fields, fills them for one OrderCenterRes. showData
 * first rebuilds the bottom quick-entry bar from the order's button list. It then branches on
 * bizType, parsing the order's JSON content string into a type-specific response object and
 * choosing which rows show and what each label says. Parsing failures are caught and printed,
 * leaving the branch with an empty object or null. onClick forwards taps on the two quick-entry
 * buttons, with the current order, to the hosting UserOrderCenterActivity.
 */
package com.wellebex.user.a1.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.enums.OnlineChatEnums;
import com.wellebex.bridge.enums.OrderCenterButtonCodeType;
import com.wellebex.bridge.enums.OrderCenterOrderType;
import com.wellebex.bridge.util.StringUtil;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Time;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterBtnListRes;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterConsultationRes;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterCreateTimeRes;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterOnlineRes;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterPurchaseRes;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterRegRes;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterRes;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterRevisitCardRes;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterSelfPayRes;
import com.wellebex.user.a1.activity.UserOrderCenterActivity;
import com.wellebex.user.a1.util.OrderCenterUtil;

import org.json.JSONException;

/**
 * 订单中心子项
 */
public class OrderCenterOrderViewHolder extends ViewHolderBase<OrderCenterRes> implements View.OnClickListener{

	/**
	 * Used for strings, colors and drawables, and as the target of button taps. onClick forwards
	 * only when this is a UserOrderCenterActivity, so any other context makes the buttons do
	 * nothing.
	 */
	private Context mContext;
	/**
	 * Public, unlike the other view fields. Like every view field here, it is assigned in
	 * createView.
	 */
	public LinearLayout orderViewItem; //订单项item
	private TextView orderNameTV; //根据订单类型不同，显示不同的订单名称
	private TextView orderFeeTV; //根据订单类型不同，显示不同的订单价格
	private TextView orderFeeTypeTV; //当订单类型为"缴费"时，需要显示自费类型
	private TextView orderHosNameTV; //订单医院信息
	private TextView orderStatusTV; //订单状态
	private TextView orderDepNameTV;
	private TextView orderDocNameTV;
	private TextView orderPatNameTV; //当订单类型为"复诊卡"时，没有该数据项
	private TextView orderCreatTimeTV; //创建时间或缴费时间
	private TextView orderPatTV; //患者、卡类型或预约日期标题
	private TextView regTimeTV; //挂号时间
	private TextView buyMedStatusTV; //购药的状态
	private LinearLayout regTimeLL; //挂号时间布局
	private RelativeLayout hosNameRL;
	/**
	 * Hidden entirely when the order has no buttons; otherwise setQuickEntranceView makes it
	 * visible.
	 */
	private RelativeLayout bottomQuickEntryRL; //底部快速入口
	private TextView orderQuickCenterLeft; //快速入口左按钮
	private TextView orderQuickCenterRight; //快速入口右按钮
	private View orderCenterDivider;
	@InjectView
	private ViewStub orderCenterViewStub;
	/**
	 * The order last bound by showData. onClick passes it to the activity, so it must be replaced
	 * on every bind, or a recycled row would report the previous order.
	 */
	private OrderCenterRes mOrderCenterRes;
	
	/**
	 * Starts at -1 and is overwritten with the adapter position on each showData.
	 */
	private int mClickPosition = -1;
	
	/**
	 * The context is kept as given and not checked here; onClick checks it before use.
	 */
	public OrderCenterOrderViewHolder(Context context){
		mContext = context;
	}
	/**
	 * Must run before showData, which dereferences every field assigned here. Inflating with a
	 * null parent means the layout's root layout_* attributes are not turned into LayoutParams at
	 * this point.
	 */
	@Override
	public View createView(LayoutInflater layoutInflater) {
		View view = layoutInflater.inflate(R.layout.wellebex_item_order_center_order_a1, null);
		orderViewItem = (LinearLayout) view.findViewById(R.id.orderCenterItemLL);
		orderNameTV = (TextView) view.findViewById(R.id.orderNameTV);
		orderFeeTV = (TextView) view.findViewById(R.id.orderFeeTV);
		orderFeeTypeTV = (TextView) view.findViewById(R.id.orderFeeTypeTV);
		orderHosNameTV = (TextView) view.findViewById(R.id.orderHosNameTV);
		orderStatusTV = (TextView) view.findViewById(R.id.orderStatusTV);
	    orderDepNameTV = (TextView) view.findViewById(R.id.orderDepNameTV);
		orderDocNameTV = (TextView) view.findViewById(R.id.orderDocNameTV);
		regTimeTV = (TextView) view.findViewById(R.id.regTimeTV);
		orderPatTV = (TextView) view.findViewById(R.id.orderPatTV);
		orderPatNameTV = (TextView) view.findViewById(R.id.orderPatNameTV);
		orderCreatTimeTV = (TextView) view.findViewById(R.id.orderCreatTimeTV);
		regTimeLL = (LinearLayout) view.findViewById(R.id.regTimeLL);
		buyMedStatusTV = (TextView) view.findViewById(R.id.buyMedStatusTV);
		hosNameRL = (RelativeLayout)view.findViewById(R.id.hosNameRL);
		bottomQuickEntryRL = (RelativeLayout)view.findViewById(R.id.bottomQuickEntryRL);
		orderQuickCenterLeft = (TextView)view.findViewById(R.id.orderQuickCenterLeft);
		orderQuickCenterRight = (TextView)view.findViewById(R.id.orderQuickCenterRight);
		orderCenterDivider = view.findViewById(R.id.orderCenterDivider);
		orderCenterViewStub = (ViewStub) view.findViewById(R.id.orderCenterViewStub);
		return view;
	}
	
	/**
	 * Views are reused across rows, so each branch sets the visibility of the views it depends on
	 * instead of relying on layout defaults. When bizType is null or empty, only the quick-entry
	 * bar and the patient-name visibility change, and the other views keep what an earlier binding
	 * left.
	 */
	@Override
	public void showData(final int position, final OrderCenterRes orderCenterRes, View view) {
		// Both buttons start hidden so that setQuickEntranceVisible alone decides which one
		// appears. With an empty button list, the whole bar is hidden instead.
		orderQuickCenterLeft.setVisibility(View.GONE);
		orderQuickCenterRight.setVisibility(View.GONE);
		// A status-"1" reminder replaces the bar's buttons with a label, so a reused holder puts
		// them back first.
		if(orderQuickCenterRight.getParent()==null){
			bottomQuickEntryRL.removeAllViews();
			bottomQuickEntryRL.addView(orderQuickCenterRight);
			bottomQuickEntryRL.addView(orderQuickCenterLeft);
		}
		// Position and order are stored before the buttons are configured, so a tap after this
		// bind reports this row's order.
		mClickPosition = position;
		mOrderCenterRes = orderCenterRes;
		// Runs before the type branches, so the reminder branch below can still replace the
		// buttons after they have been configured.
		setQuickEntranceView(orderCenterRes);
		String bizType = orderCenterRes.getBizType();
		// Reset here because the revisit-card branch hides this row.
		orderPatNameTV.setVisibility(View.VISIBLE);
		if(!Handler_String.isEmpty(bizType)){
			// The doctor, department, hospital and status views are re-shown here because the
			// consultation branches may hide them for a recycled row.
			orderDocNameTV.setVisibility(View.VISIBLE);
			orderDepNameTV.setVisibility(View.VISIBLE);
			hosNameRL.setVisibility(View.VISIBLE);
			orderStatusTV.setVisibility(View.VISIBLE);
			buyMedStatusTV.setVisibility(View.GONE);
			orderNameTV.setText(orderCenterRes.getBizName());
			// Default title for the patient row. The revisit-card, agent-registration and reminder
			// branches overwrite it.
			orderPatTV.setText(mContext.getResources().getString(R.string.wellebex_ordercenter_pat_hint));
			//"缴费"类型
			if(bizType.equals(OrderCenterOrderType.orderType.PAYMENT.status)){
				regTimeLL.setVisibility(View.GONE);
				orderStatusTV.setVisibility(View.VISIBLE);
				String content = orderCenterRes.getContent();
				orderFeeTypeTV.setVisibility(View.VISIBLE);
				orderFeeTypeTV.setText(mContext.getString(R.string.wellebex_order_center_selffee_type_hint));
				// Starts as an empty object rather than null, so the getters below have an object
				// to call when content is empty or parsing throws.
				OrderCenterSelfPayRes orderCenterSelfPayRes=new OrderCenterSelfPayRes();
				//是否是非空字符串
				if(!Handler_String.isEmpty(content)){
	                try {
	                	BaseJSONObject jsonContent = new BaseJSONObject(content);
						orderCenterSelfPayRes = OrderCenterUtil.json2Object(jsonContent, OrderCenterSelfPayRes.class);
	        			} catch (JSONException e) {
	        				e.printStackTrace();
	                } catch (Exception e) {
	                	e.printStackTrace();
	                }
				}
				// Payment rows show selfFee from the parsed content, not the order's top-level
				// fee. The null test comes first, so a missing value never reaches the unboxing
				// comparison with 0.0; both null and 0.0 leave the label empty.
				if(orderCenterSelfPayRes.getSelfFee()==null||orderCenterSelfPayRes.getSelfFee()==0.0){
					orderFeeTV.setText("");
				}else{
					// A non-zero fee becomes a ¥ sign followed by the text
					// Handler_String.keepDecimal returns for the value with 2 as its digit count.
					StringBuffer sb = new StringBuffer();
					sb.append("¥");
					sb.append(Handler_String.keepDecimal(orderCenterSelfPayRes.getSelfFee(), 2));
					orderFeeTV.setText(sb);
				}
				// -1 marks a missing pay status and is passed on to getSelfFeeStatusText as is.
				Integer payStatus=-1;
				if(orderCenterSelfPayRes.getPayStatus()!=null){
					payStatus = orderCenterSelfPayRes.getPayStatus();
				}
				OrderCenterUtil.getSelfFeeStatusText(payStatus, orderStatusTV);
				// Payment rows are dated by pay time; every other branch uses the creation time.
				orderCreatTimeTV.setText(Handler_Time.getInstance(orderCenterRes.getPayTime()).getYYYYMMDD());
				orderHosNameTV.setText(orderCenterRes.getHosName());
				orderDepNameTV.setText(orderCenterRes.getDeptName());
				orderDocNameTV.setText(orderCenterRes.getDocName());
				orderPatNameTV.setText(orderCenterRes.getPatName());
			}else if(bizType.equals(OrderCenterOrderType.orderType.REG.status)){
				orderFeeTypeTV.setVisibility(View.GONE);
				//"挂号"类型
				String content = orderCenterRes.getContent();
				regTimeLL.setVisibility(View.VISIBLE);
				orderStatusTV.setVisibility(View.VISIBLE);
				if(orderCenterRes.getOrderFee()==null||orderCenterRes.getOrderFee()==0.0){
					orderFeeTV.setText("");
				}else{
					StringBuffer sb = new StringBuffer();
					sb.append("¥");
					sb.append(Handler_String.keepDecimal(orderCenterRes.getOrderFee(), 2));
					orderFeeTV.setText(sb);
				}
				// Stays null when content is empty or parsing fails. The status call and the time
				// parts below are then skipped, so this bind leaves the status text unchanged and
				// sets the time row to an empty string.
				OrderCenterRegRes orderCenterRegRes = null;
				//是否是非空字符串
				if(!Handler_String.isEmpty(content)){
	                try {
	                	BaseJSONObject jsonContent = new BaseJSONObject(content);
	                	orderCenterRegRes = OrderCenterUtil.json2Object(jsonContent, OrderCenterRegRes.class);
	                } catch (JSONException e) {
	                	e.printStackTrace();
	                } catch (Exception e) {
	                	e.printStackTrace();
	                }
				}
				if(orderCenterRegRes!=null){
					Integer payStatus = orderCenterRegRes.getPayStatus();
					OrderCenterUtil.processRegStatus(mContext,orderStatusTV, orderCenterRegRes.getExpiredStatus(), orderCenterRegRes.getRegStatus(),payStatus , orderCenterRegRes.getOlPayFlag(), orderCenterRegRes.getPayCountDown());
				}
				orderHosNameTV.setText(orderCenterRes.getHosName());
				orderDepNameTV.setText(orderCenterRes.getDeptName());
				orderDocNameTV.setText(orderCenterRes.getDocName());
				orderPatNameTV.setText(orderCenterRes.getPatName());
				orderCreatTimeTV.setText(Handler_Time.getInstance(orderCenterRes.getCreateTime()).getYYYYMMDD());
				// Builds the appointment line from optional parts, each followed by two spaces:
				// the expected date, the day type from StringUtil.getDayType, then the start time.
				// A start S and end E give S, the wave hint string and E. If the end is empty or
				// equals the start ignoring case, only S appears, and with no start the end stands
				// alone. A take index N comes last, followed by the number hint string and no
				// trailing spaces.
				StringBuffer timeSb = new StringBuffer();
				if(orderCenterRegRes!=null){
					if(!Handler_String.isEmpty(orderCenterRegRes.getExpectDate())){
						timeSb.append(orderCenterRegRes.getExpectDate()).append("  ");
					} 
					String dayType = StringUtil.getDayType(orderCenterRegRes.getDayType());
					if(!Handler_String.isEmpty(dayType)){
						timeSb.append(dayType).append("  ");
					}
					if(!Handler_String.isEmpty(orderCenterRegRes.getExpectStime())){
						timeSb.append(orderCenterRegRes.getExpectStime());
						if(!Handler_String.isEmpty(orderCenterRegRes.getExpectEtime())&&(!orderCenterRegRes.getExpectStime().equalsIgnoreCase(orderCenterRegRes.getExpectEtime()))){
							timeSb.append(mContext.getString(R.string.wellebex_common_wave_hint)).append(orderCenterRegRes.getExpectEtime());
						}
						timeSb.append("  ");
					}else{
						if(!Handler_String.isEmpty(orderCenterRegRes.getExpectEtime())){
							timeSb.append(orderCenterRegRes.getExpectEtime()).append("  ");
						}					
					}
					if(!Handler_String.isEmpty(orderCenterRegRes.getTakeIndex())){
						timeSb.append(orderCenterRegRes.getTakeIndex()).append(mContext.getString(R.string.wellebex_common_number_hint));
					}
				}
				regTimeTV.setText(timeSb);
			}else if(bizType.equals(OrderCenterOrderType.orderType.OLT.status)){
				regTimeLL.setVisibility(View.GONE);
				orderFeeTypeTV.setVisibility(View.GONE);
				String content = orderCenterRes.getContent();
				if(orderCenterRes.getOrderFee()==null||orderCenterRes.getOrderFee()==0.0){
					orderFeeTV.setText("");
				}else{
					StringBuffer sb = new StringBuffer();
					sb.append("¥");
					sb.append(Handler_String.keepDecimal(orderCenterRes.getOrderFee(), 2));
					orderFeeTV.setText(sb);
				}
				OrderCenterOnlineRes orderCenterOnlineRes = null;
				//是否是非空字符串
				if(!Handler_String.isEmpty(content)){
	                try {
	                	BaseJSONObject jsonContent = new BaseJSONObject(content);
	                	orderCenterOnlineRes = OrderCenterUtil.json2Object(jsonContent, OrderCenterOnlineRes.class);
	                } catch (JSONException e) {
	                	e.printStackTrace();
	                } catch (Exception e) {
	                	e.printStackTrace();
	                }
				}
				orderStatusTV.setVisibility(View.VISIBLE);
				// Online-consultation rows reuse the hospital row for the patient's words from the
				// parsed content, or an empty string when nothing was parsed.
				orderHosNameTV.setText(orderCenterOnlineRes!=null ? orderCenterOnlineRes.getPatWords() : "");
				if(orderCenterOnlineRes!=null){
                    Integer payStatus = orderCenterOnlineRes.getPayStatus();
                    // -1 is used when the countdown is absent, because the value goes on as a
                    // primitive long and a null could not be unboxed.
                    long payCountDown=-1;
                    if(orderCenterOnlineRes.getPayCountDown()!=null){
                    	payCountDown = orderCenterOnlineRes.getPayCountDown();
                    }
                    OrderCenterUtil.getRegStatus(orderStatusTV,orderCenterOnlineRes.getRegStatus(),payStatus , orderCenterOnlineRes.getOltStatus(),payCountDown);
				}
				orderDepNameTV.setText(orderCenterRes.getDeptName());
				orderDocNameTV.setText(orderCenterRes.getDocName());
				orderPatNameTV.setText(orderCenterRes.getPatName());
				orderCreatTimeTV.setText(Handler_Time.getInstance(orderCenterRes.getCreateTime()).getYYYYMMDD());
			}else if(bizType.equals(OrderCenterOrderType.orderType.DRUG.status)||bizType.equals(OrderCenterOrderType.orderType.COMMODITY.status)){
				regTimeLL.setVisibility(View.GONE);
				orderFeeTypeTV.setVisibility(View.GONE);
				String content = orderCenterRes.getContent();
				if(orderCenterRes.getOrderFee()==null||orderCenterRes.getOrderFee()==0.0){
					orderFeeTV.setText("");
				}else{
					StringBuffer sb = new StringBuffer();
					sb.append("¥");
					sb.append(Handler_String.keepDecimal(orderCenterRes.getOrderFee(), 2));
					orderFeeTV.setText(sb);
				}
				OrderCenterPurchaseRes orderCenterPurchaseRes = new OrderCenterPurchaseRes();
				//是否是非空字符串
				if(!Handler_String.isEmpty(content)) {
	                try {
	                	BaseJSONObject jsonContent = new BaseJSONObject(content);
	                	orderCenterPurchaseRes = OrderCenterUtil.json2Object(jsonContent, OrderCenterPurchaseRes.class);
	                } catch (JSONException e) {
	                	e.printStackTrace();
	                } catch (Exception e) {
	                	e.printStackTrace();
	                }
				}
                orderHosNameTV.setText(orderCenterPurchaseRes.getDpName());
				orderDepNameTV.setText(orderCenterRes.getDeptName());
				orderDocNameTV.setText(orderCenterRes.getDocName());
				orderPatNameTV.setText(orderCenterRes.getPatName());
				orderCreatTimeTV.setText(Handler_Time.getInstance(orderCenterRes.getCreateTime()).getYYYYMMDD());
				orderStatusTV.setVisibility(View.VISIBLE);
				// The delivery description wins when it is non-empty; otherwise the order's status
				// name is shown. The color, though, is always chosen from the status name.
				orderStatusTV.setText(Handler_String.isEmpty(orderCenterPurchaseRes.getDeliveryStatusDesc()) ? orderCenterRes.getOrderStatusName() : orderCenterPurchaseRes.getDeliveryStatusDesc());
                OrderCenterUtil.setPurchaseStatusColor(orderStatusTV,orderCenterRes.getOrderStatusName());
			}else if(bizType.equals(OrderCenterOrderType.orderType.REVISIT_CARD.status)){
				// Revisit-card orders have no patient row. The patient-name label is hidden, and
				// when content parses, the title beside it shows the card type instead of the
				// patient hint.
				orderFeeTypeTV.setVisibility(View.GONE);
				regTimeLL.setVisibility(View.GONE);
				orderPatNameTV.setVisibility(View.GONE);
				orderHosNameTV.setText(orderCenterRes.getHosName());
				orderDepNameTV.setText(orderCenterRes.getDeptName());
				orderDocNameTV.setText(orderCenterRes.getDocName());
				orderCreatTimeTV.setText(Handler_Time.getInstance(orderCenterRes.getCreateTime()).getYYYYMMDD());
				if(orderCenterRes.getOrderFee()==null||orderCenterRes.getOrderFee()==0.0){
					orderFeeTV.setText("");
				}else{
					StringBuffer sb = new StringBuffer();
					sb.append("¥");
					sb.append(Handler_String.keepDecimal(orderCenterRes.getOrderFee(), 2));
					orderFeeTV.setText(sb);
				}
				orderStatusTV.setVisibility(View.VISIBLE);
				String content=orderCenterRes.getContent();
				OrderCenterRevisitCardRes orderCenterRevisitCardRes=null;
				if(!Handler_String.isEmpty(content)){
	                try {
	                	BaseJSONObject jsonContent = new BaseJSONObject(content);
	                	orderCenterRevisitCardRes = OrderCenterUtil.json2Object(jsonContent, OrderCenterRevisitCardRes.class);
	                } catch (JSONException e) {
	                	e.printStackTrace();
	                } catch (Exception e) {
	                	e.printStackTrace();
	                }
				}
				if(orderCenterRevisitCardRes!=null){
					orderPatTV.setText(orderCenterRevisitCardRes.getCardType());
					OrderCenterUtil.getRevisitCardStatus(mContext,orderStatusTV, orderCenterRevisitCardRes);
				}
			}else if(bizType.equals(OrderCenterOrderType.orderType.AGENT_REG.status)){
				//代挂号
				if(orderCenterRes!=null){
					// Agent registrations read the order's fields directly and parse content only
					// for the creation time shown under the expected-date title.
					orderFeeTypeTV.setVisibility(View.GONE);
					regTimeLL.setVisibility(View.GONE);
					String bizName = orderCenterRes.getBizName();
					orderNameTV.setText(bizName);
					orderHosNameTV.setText(orderCenterRes.getHosName());
					// The status text is the server's name as is. Its color is chosen further down
					// from orderStatus parsed as an Integer, or from null when orderStatus is
					// empty.
					orderStatusTV.setText(orderCenterRes.getOrderStatusName());
					orderDepNameTV.setText(orderCenterRes.getDeptName());
					orderDocNameTV.setText(orderCenterRes.getDocName());

					//补充字段
					orderPatTV.setText(mContext.getResources().getString(R.string.wellebex_ordercenter_expect_date));
					try {
						OrderCenterCreateTimeRes orderRes;
						// If building or converting the JSON throws, the catch shows the order's
						// top-level creation time instead. An empty createTime inside parsed
						// content gives an empty label, not the fallback.
						BaseJSONObject jsonObject = new BaseJSONObject(orderCenterRes.getContent());
						orderRes = OrderCenterUtil.json2Object(jsonObject, OrderCenterCreateTimeRes.class);
										orderPatNameTV.setText(Handler_String.isEmpty(orderRes.getCreateTime())?"":orderRes.getCreateTime());
						} catch (Exception e) {
								orderPatNameTV.setText(orderCenterRes.getCreateTime());
					}
					//设置订单状态颜色
					OrderCenterUtil.setRegAroStatusColor(orderStatusTV,Handler_String.isEmpty(orderCenterRes.getOrderStatus())?null:Integer.valueOf(orderCenterRes.getOrderStatus()));
					// Same fee rule as the other branches, in one expression: null or 0.0 gives an
					// empty label, else ¥ plus the keepDecimal text.
					orderFeeTV.setText(orderCenterRes.getOrderFee()==null||orderCenterRes.getOrderFee()==0.0 ? "" : "¥"+Handler_String.keepDecimal(orderCenterRes.getOrderFee(), 2));
					orderCreatTimeTV.setText(Handler_Time.getInstance(orderCenterRes.getCreateTime()).getYYYYMMDD());
					return;
				}
			}else if(bizType.equals(OrderCenterOrderType.orderType.REG_NOTIFY.status)){
				//院内订单——挂号提醒
				if(orderCenterRes!=null){
					// Same field mapping as agent registration, but the color comes from
					// setRegNotifyStatusColor, and status 1 also changes the bottom bar.
					orderFeeTypeTV.setVisibility(View.GONE);
					regTimeLL.setVisibility(View.GONE);
					String bizName = orderCenterRes.getBizName();
					orderNameTV.setText(bizName);
					orderHosNameTV.setText(orderCenterRes.getHosName());
					orderStatusTV.setText(orderCenterRes.getOrderStatusName());
					orderDepNameTV.setText(orderCenterRes.getDeptName());
					orderDocNameTV.setText(orderCenterRes.getDocName());

					//补充字段
					orderPatTV.setText(mContext.getResources().getString(R.string.wellebex_ordercenter_expect_date));
					try {
						OrderCenterCreateTimeRes orderRes;
						BaseJSONObject jsonObject = new BaseJSONObject(orderCenterRes.getContent());
						orderRes = OrderCenterUtil.json2Object(jsonObject, OrderCenterCreateTimeRes.class);
										orderPatNameTV.setText(Handler_String.isEmpty(orderRes.getCreateTime())?"":orderRes.getCreateTime());
						} catch (Exception e) {
								orderPatNameTV.setText(orderCenterRes.getCreateTime());
					}
					//设置订单状态颜色
					OrderCenterUtil.setRegNotifyStatusColor(orderStatusTV,Handler_String.isEmpty(orderCenterRes.getOrderStatus())?null:Integer.valueOf(orderCenterRes.getOrderStatus()));
					orderFeeTV.setText(orderCenterRes.getOrderFee()==null||orderCenterRes.getOrderFee()==0.0 ? "" : "¥"+Handler_String.keepDecimal(orderCenterRes.getOrderFee(), 2));
					orderCreatTimeTV.setText(Handler_Time.getInstance(orderCenterRes.getCreateTime()).getYYYYMMDD());
					String status = orderCenterRes.getOrderStatus();
					if(!Handler_String.isEmpty(status) && "1".equals(status)){
						// For reminder status "1", every child of the bottom bar, including the
						// two quick-entry buttons, is removed and replaced by a single label.
						// showData puts the buttons back when the holder is reused.
						bottomQuickEntryRL.removeAllViews();
						bottomQuickEntryRL.setBackgroundColor(Color.TRANSPARENT);
						// A new label is created on each such bind. When the holder is next bound,
						// removeAllViews discards it as the buttons are restored, because the
						// right button then has no parent.
						TextView noSignalSourceTV = new TextView(mContext);
						noSignalSourceTV.setText(mContext.getString(R.string.wellebex_user_no_signal_source));
						noSignalSourceTV.setTextColor(Color.GREEN);
						noSignalSourceTV.setGravity(Gravity.CENTER);
						noSignalSourceTV.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
						// setCompoundDrawables draws a drawable using its own bounds, so the
						// bounds are set explicitly to the drawable's minimum width and height
						// before it is attached on the right.
						Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.wellebex_online_purchase_insured);
						rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
						noSignalSourceTV.setCompoundDrawables(null, null,rightDrawable, null);
						bottomQuickEntryRL.addView(noSignalSourceTV);
					}
					return;
				}
			}else{
				// Every other bizType is handled as a consultation-style order. Content parses
				// into OrderCenterConsultationRes, which starts as an empty object so its getters
				// can be called after an empty or failed parse.
				orderFeeTypeTV.setVisibility(View.GONE);
				regTimeLL.setVisibility(View.GONE);
				String content = orderCenterRes.getContent();
				OrderCenterConsultationRes orderCenterConsultationRes = new OrderCenterConsultationRes();
				//是否是非空字符串
				if(!Handler_String.isEmpty(content)){
	                try {
	                	BaseJSONObject jsonContent = new BaseJSONObject(content);
	                	orderCenterConsultationRes = OrderCenterUtil.json2Object(jsonContent, OrderCenterConsultationRes.class);
	    			} catch (JSONException e) {
	    				e.printStackTrace();
	                } catch (Exception e) {
	                	e.printStackTrace();
	                }
				}
				// As with online consultations, the hospital row carries the patient's words
				// rather than a hospital name.
				orderHosNameTV.setText(orderCenterConsultationRes.getPatWords());
				if(orderCenterRes.getOrderFee()==null||orderCenterRes.getOrderFee()==0.0){
					orderFeeTV.setText("");
				}else{
					StringBuffer sb = new StringBuffer();
					sb.append("¥");
					sb.append(Handler_String.keepDecimal(orderCenterRes.getOrderFee(), 2));
					orderFeeTV.setText(sb);
				}
				orderDepNameTV.setText(orderCenterRes.getDeptName());
				orderDocNameTV.setText(orderCenterRes.getDocName());
				orderPatNameTV.setText(orderCenterRes.getPatName());
				orderCreatTimeTV.setText(Handler_Time.getInstance(orderCenterRes.getCreateTime()).getYYYYMMDD());
				orderStatusTV.setVisibility(View.VISIBLE);
				// buyMedStatusTV is hidden here and given the status name; only the medicine
				// branch below shows it.
				buyMedStatusTV.setVisibility(View.GONE);
				buyMedStatusTV.setText(orderCenterRes.getOrderStatusName());
				// getConsType gets the status label first. Then, when the order carries a
				// non-empty status name, that name is written over the label's text.
				OrderCenterUtil.getConsType(orderStatusTV, orderCenterConsultationRes.getConsStatus(),orderCenterConsultationRes.getEndType(),bizType);
				if(!TextUtils.isEmpty(orderCenterRes.getOrderStatusName())){
					orderStatusTV.setText(orderCenterRes.getOrderStatusName());
				}
				// For triage and expert consultations that are still NEW, or that closed
				// abnormally with an INVALID end type, the department row carries an explanation
				// and the doctor row is hidden. The next showData shows the doctor row again
				// before branching.
				if(OrderCenterOrderType.orderType.TRIAGE_CONSULT.status.equals(bizType)||OrderCenterOrderType.orderType.GREAT_PAT.status.equals(bizType)){
					//问诊会诊和专家会诊
					if(OnlineChatEnums.OnlineChatConsStatus.NEW.status.equals(orderCenterConsultationRes.getConsStatus())){
						orderDepNameTV.setText(mContext.getResources().getString(R.string.wellebex_order_nodoc_hint));
						orderDocNameTV.setVisibility(View.GONE);
					}else if(OnlineChatEnums.OnlineChatConsStatus.EXC_CLOSE.status.equals(orderCenterConsultationRes.getConsStatus())&&
							OnlineChatEnums.ConsEndType.INVALID.toString().equals(orderCenterConsultationRes.getEndType())){
						orderDepNameTV.setText(mContext.getResources().getString(R.string.wellebex_order_not_except));
						orderDocNameTV.setVisibility(View.GONE);
					}
				}
				// Medicine orders move the status into buyMedStatusTV and hide the hospital row
				// and orderStatusTV. They use medicine-specific hint strings for the same two
				// consultation states checked above.
				if(OrderCenterOrderType.orderType.MEDICINE.status.equals(bizType)){
					//购药订单
					hosNameRL.setVisibility(View.GONE);
					orderStatusTV.setVisibility(View.GONE);
					buyMedStatusTV.setVisibility(View.VISIBLE);
						OrderCenterUtil.getConsType(buyMedStatusTV,orderCenterConsultationRes.getConsStatus(),orderCenterConsultationRes.getEndType(),bizType);
						if(OnlineChatEnums.OnlineChatConsStatus.NEW.status.equals(orderCenterConsultationRes.getConsStatus())){
							orderDepNameTV.setText(mContext.getResources().getString(R.string.wellebex_order_nodocmed_hint));
							orderDocNameTV.setVisibility(View.GONE);
						}else if(OnlineChatEnums.OnlineChatConsStatus.EXC_CLOSE.status.equals(orderCenterConsultationRes.getConsStatus())&&
								OnlineChatEnums.ConsEndType.INVALID.toString().equals(orderCenterConsultationRes.getEndType())){
							orderDepNameTV.setText(mContext.getResources().getString(R.string.wellebex_order_notmed_except));
							orderDocNameTV.setVisibility(View.GONE);
						}
				}
			}
		}
	}
	
	/**
	 * 设置快速入口view
	 * @param orderCenterRes
	 */
	private void setQuickEntranceView(OrderCenterRes orderCenterRes){
		// The first button's code decides the color scheme, and the list size decides the layout.
		// One button fills the right slot; two put button 0 on the left and button 1 on the right.
		// Only sizes 1 and 2 write button names.
		if(!Handler_Verify.isListTNull(orderCenterRes.getButtons())){
			bottomQuickEntryRL.setVisibility(View.VISIBLE);
			int itemButtonSize = orderCenterRes.getButtons().size();
			// Passed in as false; setQuickEntranceColor recomputes it from the code it receives.
			boolean isToPay = false;
			String toPay=OrderCenterButtonCodeType.TOPAY.getCode();
			setQuickEntranceVisible(itemButtonSize);
			// Colors depend only on the first button's code; a TOPAY code in the second position
			// does not change them.
			setQuickEntranceColor(orderQuickCenterRight,orderQuickCenterLeft,isToPay,orderCenterRes.getButtons().get(0).getCode(),orderCenterRes.getButtons().size());
			int btnSize = orderCenterRes.getButtons().size();
			if(btnSize==1){
				setQucikEntranceInfo(orderQuickCenterRight,orderQuickCenterLeft,orderCenterRes.getButtons().get(0).getName(),null);
				// When there is one button, its code is TOPAY and the order is not named "挂号",
				// this returns before initListener, and the button drops the listener an earlier
				// row may have given it, so a tap goes to the row.
				if(!"挂号".equals(orderCenterRes.getBizName())&&orderCenterRes.getButtons().get(0).getCode().equals(toPay)){
					orderQuickCenterRight.setOnClickListener(null);
					orderQuickCenterRight.setClickable(false);
					return;	
				}		
			}else if(btnSize==2){
				setQucikEntranceInfo(orderQuickCenterRight,orderQuickCenterLeft,orderCenterRes.getButtons().get(1).getName(),orderCenterRes.getButtons().get(0).getName());
			}
			// Listeners are attached on every bind that reaches this point, so a button cleared by
			// the single-TOPAY case is wired again when the holder shows another order.
			initListener();
		}else{
			// With no buttons the bar takes no space at all, not just empty space.
			bottomQuickEntryRL.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Both buttons share this holder as their listener, and onClick tells them apart by view id.
	 */
	private void initListener() {
		orderQuickCenterLeft.setOnClickListener(this);
		orderQuickCenterRight.setOnClickListener(this);
	}

	/**
	 * 设置快速入口按钮显示
	 * @param itemButtonSize
	 */
	private void setQuickEntranceVisible(int itemButtonSize){
		// A single-button order always uses the right button; the left one appears only for
		// exactly two buttons.
		orderQuickCenterRight.setVisibility(View.VISIBLE);
		orderQuickCenterLeft.setVisibility(itemButtonSize == 2?View.VISIBLE:View.GONE);
	}
	
	/**
	 * 设置快速入口详细信息
	 * @param orderQuickCenterRight 右边按钮
	 * @param orderQuickCenterLeft 左边按钮
	 * @param rightName 右边按钮名字
	 * @param leftName 左边按钮名字
	 */
	private void setQucikEntranceInfo(TextView orderQuickCenterRight,TextView orderQuickCenterLeft,String rightName,String leftName){
		// An empty left name means only the right text is written and the left keeps its earlier
		// text; this is the single-button call, where the left button is hidden. For example,
		// ("Pay", null) sets the right button to "Pay" and touches nothing else.
		if(Handler_String.isEmpty(leftName)){
			orderQuickCenterRight.setText(Handler_String.isEmpty(rightName) ? "" : rightName);
		}else{
			orderQuickCenterLeft.setText(Handler_String.isEmpty(leftName) ? "" : leftName);
			orderQuickCenterRight.setText(Handler_String.isEmpty(rightName) ? "" : rightName);
		}
	}
	
	/**
	 * isToPay becomes true only when code equals the TOPAY code. With one button, TOPAY paints the
	 * right button red on the left-entry background. With two, TOPAY marks the left button red and
	 * gives the right the 87-black style; otherwise each shown button gets the 87-black style. Any
	 * other size changes nothing.
	 */
	private void setQuickEntranceColor(TextView orderQuickCenterRight,TextView orderQuickCenterLeft,boolean isToPay,String code,int buttonSize){
		if(code.equals(OrderCenterButtonCodeType.TOPAY.getCode())){
			isToPay = true;
		}
		if(buttonSize==1){
			if(isToPay){
				orderQuickCenterRight.setTextColor(mContext.getResources().getColor(R.color.wellebex_app_color_red));
				orderQuickCenterRight.setBackgroundResource(R.drawable.wellebex_shape_order_center_quick_entry_left);
			}else{
				orderQuickCenterRight.setTextColor(mContext.getResources().getColor(R.color.wellebex_app_color_87_black));
				orderQuickCenterRight.setBackgroundResource(R.drawable.wellebex_shape_order_center_quick_entry_other);
			}		
		}else if(buttonSize==2){
			if(isToPay){
				orderQuickCenterLeft.setTextColor(mContext.getResources().getColor(R.color.wellebex_app_color_red));
				orderQuickCenterLeft.setBackgroundResource(R.drawable.wellebex_shape_order_center_quick_entry_left);
				orderQuickCenterRight.setTextColor(mContext.getResources().getColor(R.color.wellebex_app_color_87_black));
				orderQuickCenterRight.setBackgroundResource(R.drawable.wellebex_shape_order_center_quick_entry_other);
			}else{
				orderQuickCenterLeft.setTextColor(mContext.getResources().getColor(R.color.wellebex_app_color_87_black));
				orderQuickCenterLeft.setBackgroundResource(R.drawable.wellebex_shape_order_center_quick_entry_other);
				orderQuickCenterRight.setTextColor(mContext.getResources().getColor(R.color.wellebex_app_color_87_black));
				orderQuickCenterRight.setBackgroundResource(R.drawable.wellebex_shape_order_center_quick_entry_other);
			}			
		}
	}

	/**
	 * Left and right are told apart by view id. Both forward the bar, both buttons and the order
	 * from the latest showData to the activity, and nothing happens when the context is not a
	 * UserOrderCenterActivity.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == orderQuickCenterLeft.getId()){
			if(mContext != null && mContext instanceof UserOrderCenterActivity){
				((UserOrderCenterActivity)mContext).onChildItemLeftClick(bottomQuickEntryRL,orderQuickCenterLeft,orderQuickCenterRight,mOrderCenterRes);
			}						
		}else if(v.getId() == orderQuickCenterRight.getId()){
			if(mContext != null && mContext instanceof UserOrderCenterActivity){
				((UserOrderCenterActivity)mContext).onChildItemRightClick(bottomQuickEntryRL,orderQuickCenterLeft,orderQuickCenterRight,mOrderCenterRes);
			}	
		}
	}	
	
	/**
	 * A pair of callbacks with the same names and arguments as the two calls onClick makes. Each
	 * receives the quick-entry bar, both buttons and the bound order.
	 */
	public interface InitChildListener {
		void onChildItemLeftClick(RelativeLayout rl, TextView left, TextView right,OrderCenterRes orderCenterRes);
		void onChildItemRightClick(RelativeLayout rl, TextView left, TextView right,OrderCenterRes orderCenterRes);
	}
}
