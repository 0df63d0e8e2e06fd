/*
 * Drives the drug purchase flow. It matches a prescription to pharmacies, fetches delivery info
 * for one pharmacy and creates the order. It then queries order details, pay state and usable
 * coupons. The matchId from the first step is carried into the delivery and order calls, and each
 * method builds one JSON body and posts it through WellebexHttp.
 */
package com.wellebex.netbus.a1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.WellebexHttp;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.response.coupon.CouponVoRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseDurgOpmOrderRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseOltDrugMatchRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchasePayStateRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseRecordDetailRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseShopDrugMatchRes;

import java.util.List;

/**
 * 在线购药的请求
 */
public class OnlinepurchaseRequestManager {

	/**
	 * 处方（或 matchId 指定）的药品匹配结果（药店、药品、费用）
	 */
	public static void getDrugMatchResult(Context context, Long hosId, Long patId, Long pcId, String matchId, List<Long> pscriptIds, IHttpRequestListener<OnlinePurchaseOltDrugMatchRes> listener) {
		// Both pscriptIds and matchId are sent as given; neither is required here.
		BaseJSONObject params = new BaseJSONObject();
		params.put("hosId", hosId);
		params.put("patId", patId);
		params.put("pcId", pcId);
		params.put("matchId", matchId);
		// The id list becomes a JSON array, for example [101, 102]; a null list stays null and
		// does not become an empty array.
		params.put("pscriptIds", pscriptIds == null ? null : new org.json.JSONArray(pscriptIds));
		WellebexHttp.post(context, "onlinepurchase/getDrugMatchResult", params, OnlinePurchaseOltDrugMatchRes.class, listener);
	}

	/**
	 * 药店对收货地址的配送信息；uaId 为 -1 时用默认地址
	 */
	public static void requestDrugDeliveryInfo(Context context, long dpId, String matchId, long uaId, IHttpRequestListener<OnlinePurchaseShopDrugMatchRes> listener) {
		BaseJSONObject params = new BaseJSONObject();
		params.put("dpId", dpId);
		params.put("matchId", matchId);
		// uaId is a primitive, so the default-address value -1 is sent as a plain number.
		params.put("uaId", uaId);
		WellebexHttp.post(context, "onlinepurchase/requestDrugDeliveryInfo", params, OnlinePurchaseShopDrugMatchRes.class, listener);
	}

	/**
	 * 下单，费用由服务器计算
	 */
	public static void createBuyMedOrder(Context context, long dpId, String matchId, String deliveryId, Integer insured, Integer payMode, Long dmsId, IHttpRequestListener<OnlinePurchaseDurgOpmOrderRes> listener) {
		BaseJSONObject params = new BaseJSONObject();
		params.put("dpId", dpId);
		params.put("matchId", matchId);
		params.put("deliveryId", deliveryId);
		// insured, payMode and dmsId are boxed, so each may be null and is forwarded unchanged.
		params.put("insured", insured);
		params.put("payMode", payMode);
		params.put("dmsId", dmsId);
		// The created order comes back as OnlinePurchaseDurgOpmOrderRes in data.
		WellebexHttp.post(context, "onlinepurchase/createBuyMedOrder", params, OnlinePurchaseDurgOpmOrderRes.class, listener);
	}

	/**
	 * 订单详情：按处方id或订单号
	 */
	public static void getOnlinePurchaseDetail(Context context, Long pscriptId, Long orderNo, IHttpRequestListener<OnlinePurchaseRecordDetailRes> listener) {
		BaseJSONObject params = new BaseJSONObject();
		// Both keys are always put, so passing one id and null for the other still sends both
		// fields.
		params.put("pscriptId", pscriptId);
		params.put("orderNo", orderNo);
		WellebexHttp.post(context, "onlinepurchase/getOnlinePurchaseDetail", params, OnlinePurchaseRecordDetailRes.class, listener);
	}

	/**
	 * 处方的购药支付状态
	 */
	public static void getDrugPayState(Context context, Long pscriptId, IHttpRequestListener<OnlinePurchasePayStateRes> listener) {
		// Only the prescription id is sent; the pay state bean is read from data.
		BaseJSONObject params = new BaseJSONObject();
		params.put("pscriptId", pscriptId);
		WellebexHttp.post(context, "onlinepurchase/getDrugPayState", params, OnlinePurchasePayStateRes.class, listener);
	}

	/**
	 * 本单可用的优惠券
	 */
	public static void getUsableCoupons(Context context, Long hosId, int payBizType, double allCost, IHttpRequestListener<CouponVoRes> listener) {
		BaseJSONObject params = new BaseJSONObject();
		params.put("hosId", hosId);
		params.put("payBizType", payBizType);
		// allCost is a double, so a total such as 12.5 is sent as a JSON number, not a string.
		params.put("allCost", allCost);
		WellebexHttp.post(context, "onlinepurchase/getUsableCoupons", params, CouponVoRes.class, listener);
	}
}
