/*
 * Routes a tapped order-center row to its screen by bizType. The singleton keeps state between
 * calls. toPay, called for the row first, remembers the order if that row shows a to-pay button
 * inside a visible bottom bar. goNewActivity then sends that same order to payment instead of its
 * detail page, for registration and revisit-card types. Consultation types decide payment from the
 * parsed content instead.
 */
package com.wellebex.user.a1.util;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.bridge.contants.BundleDataContants;
import com.wellebex.bridge.contants.OnlinePurchaseActionContants;
import com.wellebex.bridge.contants.OnlinetreatActionContants;
import com.wellebex.bridge.contants.PayActionContants;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.bridge.contants.RevisitActionContants;
import com.wellebex.bridge.contants.SelfPayActionContants;
import com.wellebex.bridge.enums.OrderCenterButtonCodeType;
import com.wellebex.bridge.enums.OrderCenterOrderType.orderType;
import com.wellebex.netbus.a1.response.doctor.DocDetailRes;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterBtnListRes;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterOnlineRes;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterPurchaseRes;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterRes;
import com.wellebex.onlinetreatment.a1.util.OnlineChatUtil;
import com.wellebex.pay.enums.PayBizType;

/**
 * 订单中心：点击订单时按类型打开订单页面，待支付的订单打开支付
 */
public class OrderCenterOpenAyUtils {
    /**
     * There is one shared instance, so mPayOrder and mPayBar carry over between screens until the
     * next toPay call.
     */
    private static final OrderCenterOpenAyUtils INSTANCE = new OrderCenterOpenAyUtils();
    /** 最近一次点击的、底部显示“去支付”按钮的订单 */
    private OrderCenterRes mPayOrder;
    /**
     * Bottom bar from the last toPay call; it is handed to OrderQuickEntranceUtils for
     * registration payment.
     */
    private RelativeLayout mPayBar;

    private OrderCenterOpenAyUtils() {
    }

    public static OrderCenterOpenAyUtils getInstance() {
        return INSTANCE;
    }

    /** 记下订单行是否显示“去支付”按钮：显示时点击订单即去支付 */
    public void toPay(OrderCenterRes order, RelativeLayout bottomQuickEntryRL) {
        // Cleared first, so a row without the to-pay button undoes the previous row's selection.
        mPayOrder = null;
        mPayBar = bottomQuickEntryRL;
        // A null or hidden bar, or a null button list, leaves mPayOrder null even if the order has
        // a to-pay button.
        if (bottomQuickEntryRL != null && bottomQuickEntryRL.getVisibility() == View.VISIBLE && order.getButtons() != null) {
            for (OrderCenterBtnListRes button : order.getButtons()) {
                if (OrderCenterButtonCodeType.TOPAY.getCode().equals(button.getCode())) {
                    mPayOrder = order;
                }
            }
        }
    }

    /** 按订单类型打开订单页面或支付 */
    public void goNewActivity(Context context, OrderCenterRes order) {
        // Context must be a WellebexBaseActivity; anything else throws ClassCastException here.
        WellebexBaseActivity activity = (WellebexBaseActivity) context;
        // Identity check: only the exact object last passed to toPay counts, not an equal copy.
        boolean toPay = order == mPayOrder;
        String type = order.getBizType();
        BaseJSONObject param = new BaseJSONObject();
        if (orderType.REG.status.equals(type)) {
            if (toPay) {
                OrderQuickEntranceUtils.getInstance().toPay(mPayBar, context, order, null);
                return;
            }
            param.put("regId", order.getBizId());
            param.put("hosName", order.getHosName());
            activity.openNewActivity(RegisterActionContants.ACTION_REG_RECORD_DETAIL_A1.val(), param);
        } else if (orderType.PAYMENT.status.equals(type)) {
            // Self-pay orders always open the patient's payment list, with or without the to-pay
            // button.
            param.put("patId", order.getPatId());
            param.put("patName", order.getPatName());
            param.put("hosId", order.getHosId());
            param.put("hosName", order.getHosName());
            activity.openNewActivity(SelfPayActionContants.ACTION_SELFPAY_LIST_A1.val(), param);
        } else if (orderType.DRUG.status.equals(type) || orderType.COMMODITY.status.equals(type)) {
            OrderCenterPurchaseRes content = content(order, OrderCenterPurchaseRes.class);
            // The order number comes from the parsed content; if parsing fails, null is passed.
            param.put(BundleDataContants.BUNDLE_DATA_ORDER_FEE_FLAG, content == null ? null : content.getOrderNo());
            activity.openNewActivity(OnlinePurchaseActionContants.ACTION_ONLINEPURCHASE_DETAIL_A1.val(), param);
        } else if (orderType.REVISIT_CARD.status.equals(type)) {
            // A doctor summary is built from order fields and passed with docId to both the
            // payment screen and the detail screen.
            DocDetailRes doctor = new DocDetailRes();
            doctor.setDocId(order.getDocId());
            doctor.setName(order.getDocName());
            doctor.setMediLevelName(order.getMediLevelName());
            doctor.setSectName(order.getDeptName());
            doctor.setHosName(order.getHosName());
            doctor.setHeadPhoto(order.getHeadPhoto());
            param.put("docId", order.getDocId());
            param.put(DocDetailRes.class.getName(), doctor);
            if (toPay) {
                param.put("hosId", order.getHosId());
                param.put("patId", order.getPatId());
                param.put("costId", order.getBizId());
                param.put("allCost", order.getOrderFee());
                // Payment goes through the common pay screen, tagged as the Referral business
                // type, with the order fee as the total.
                param.put(PayBizType.class.getName(), PayBizType.Referral);
                activity.openNewActivity(PayActionContants.ACTION_PAY_COMMON_A1.val(), param);
            } else {
                param.put("dcbId", order.getBizId());
                activity.openNewActivity(RevisitActionContants.ACTION_REVISIT_BUYCARD_DETAIL_V1.val(), param);
            }
        } else if (!orderType.AGENT_REG.status.equals(type) && !orderType.REG_NOTIFY.status.equals(type)) {
            openConsultation(activity, order);
        }
    }

    /** 问诊/咨询：待支付去支付，否则进入聊天 */
    private void openConsultation(WellebexBaseActivity activity, OrderCenterRes order) {
        OrderCenterOnlineRes content = content(order, OrderCenterOnlineRes.class);
        // Falls back to the order's bizType when the content is missing or has no consType.
        String consType = content != null && content.getConsType() != null ? content.getConsType() : order.getBizType();
        Integer payStatus = content == null ? null : content.getPayStatus();
        Long payCountDown = content == null ? null : content.getPayCountDown();
        BaseJSONObject param = new BaseJSONObject();
        param.put("classType", OnlineChatUtil.getClassType(consType));
        // Goes to the payment screen when payStatus is 1, or 0 with a countdown other than -1.
        // E.g. status 0 with countdown 300 pays; status 0 with -1 or a null countdown opens chat,
        // as does a null status.
        if (payStatus != null && (payStatus == 1 || (payStatus == 0 && payCountDown != null && payCountDown != -1L))) {
            param.put("isShowDialog", false);
            param.put("regId", order.getBizId());
            param.put("payCountDown", payCountDown);
            activity.openNewActivity(OnlinetreatActionContants.ACTION_ONLINETREAT_PAY_A1.val(), param);
        } else {
            // The chat screen receives regId as a String; the payment screen gets bizId in its own
            // type.
            param.put("regId", String.valueOf(order.getBizId()));
            activity.openNewActivity(OnlinetreatActionContants.ACTION_MUTIMEDIA_DOCTORCHAT_A1.val(), param);
        }
    }

    private static <T> T content(OrderCenterRes order, Class<T> clazz) {
        try {
            // Any exception from building or parsing the JSON is swallowed and null is returned,
            // so callers must handle null.
            return OrderCenterUtil.json2Object(new BaseJSONObject(order.getContent()), clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
