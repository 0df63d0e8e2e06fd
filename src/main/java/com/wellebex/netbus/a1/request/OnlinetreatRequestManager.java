/*
 * Wraps the online consultation and treatment endpoints: project lists, order details,
 * pre-consultation chat history and queue size, saving chat, adding or removing prescription
 * pictures, finishing, and creating triage or free orders. Most methods put primitive or boxed
 * values straight into a BaseJSONObject. Three of them first convert a list into an org.json
 * array. All results arrive on the main thread through an IHttpRequestListener.
 */
package com.wellebex.netbus.a1.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.WellebexHttp;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.response.onlinetreat.ChatMsgRes;
import com.wellebex.netbus.a1.response.onlinetreat.ConsultationDetailRes;
import com.wellebex.netbus.a1.response.onlinetreat.OnlineConsFinishRes;
import com.wellebex.netbus.a1.response.onlinetreat.OnlineQuqueCountRes;
import com.wellebex.netbus.a1.response.onlinetreat.OnlineYunsectPageRes;
import com.wellebex.netbus.a1.response.onlinetreat.OrderChatRecordRes;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * 在线诊疗请求
 */
public class OnlinetreatRequestManager {

    /**
     * 在线诊疗项目列表（分页）
     */
    public static void getOnlineYunSectlistRes(Context context, int pageNo, int pageSize, IHttpRequestListener<OnlineYunsectPageRes> listener) {
        BaseJSONObject params = new BaseJSONObject();
        params.put("pageNo", pageNo);
        // pageNo and pageSize are primitives, so an unset value is sent as zero, never null.
        params.put("pageSize", pageSize);
        WellebexHttp.post(context, "onlinetreat/getOnlineYunSectlistRes", params, OnlineYunsectPageRes.class, listener);
    }


    /**
     * 咨询/诊疗订单详情（聊天页的订单信息）
     */
    public static void getConsultationDetailRes(Context context, long orderId, String classType, IHttpRequestListener<ConsultationDetailRes> listener) {
        BaseJSONObject params = new BaseJSONObject();
        params.put("orderId", orderId);
        // classType is a string chosen by the caller and sent verbatim; a null value is forwarded.
        params.put("classType", classType);
        WellebexHttp.post(context, "onlinetreat/getConsultationDetailRes", params, ConsultationDetailRes.class, listener);
    }

    /**
     * 订单接诊前的聊天记录
     */
    public static void getOrderChatRecordRes(Context context, long orderId, int pageNo, IHttpRequestListener<OrderChatRecordRes> listener) {
        BaseJSONObject params = new BaseJSONObject();
        params.put("orderId", orderId);
        // Only pageNo is sent; no page size goes with it.
        params.put("pageNo", pageNo);
        WellebexHttp.post(context, "onlinetreat/getOrderChatRecordRes", params, OrderChatRecordRes.class, listener);
    }

    /**
     * 排队人数
     */
    public static void getOnlineQueueCountRes(Context context, long orderId, long userId, long patId, IHttpRequestListener<OnlineQuqueCountRes> listener) {
        BaseJSONObject params = new BaseJSONObject();
        params.put("orderId", orderId);
        params.put("userId", userId);
        // All three ids are primitives, so each must be supplied; none can be null.
        params.put("patId", patId);
        WellebexHttp.post(context, "onlinetreat/getOnlineQueueCountRes", params, OnlineQuqueCountRes.class, listener);
    }

    /**
     * 保存接诊前的聊天内容
     */
    public static void saveChatContentRes(Context context, List<ChatMsgRes> msgList, IHttpRequestListener<Boolean> listener) {
        BaseJSONObject params = new BaseJSONObject();
        try {
            // fastjson turns the message beans into JSON text, which is parsed back into an
            // org.json array so that msgList nests as an array of objects, not as a string.
            params.put("msgList", new JSONArray(JSON.toJSONString(msgList)));
        } catch (JSONException e) {
            // A parse failure reaches the caller at once as an unchecked exception, and no request
            // is sent.
            throw new IllegalArgumentException(e);
        }
        WellebexHttp.post(context, "onlinetreat/saveChatContentRes", params, Boolean.class, listener);
    }

    /**
     * 订单关联处方图片
     */
    public static void subPrescriptionPicRes(Context context, long orderId, List<String> urls, IHttpRequestListener<Boolean> listener) {
        BaseJSONObject params = new BaseJSONObject();
        params.put("orderId", orderId);
        // The URL list is wrapped in an org.json array, for example ["a.jpg"] for one picture.
        params.put("urls", new JSONArray(urls));
        WellebexHttp.post(context, "onlinetreat/subPrescriptionPicRes", params, Boolean.class, listener);
    }

    /**
     * 删除订单的处方图片
     */
    public static void deletePrescriptionPicRes(Context context, long orderId, List<String> urls, IHttpRequestListener<Boolean> listener) {
        // Sends the same body shape as the add call, so only the endpoint decides whether pictures
        // are added or removed.
        BaseJSONObject params = new BaseJSONObject();
        params.put("orderId", orderId);
        params.put("urls", new JSONArray(urls));
        WellebexHttp.post(context, "onlinetreat/deletePrescriptionPicRes", params, Boolean.class, listener);
    }

    /**
     * 查询订单是否已关联处方
     */
    public static void queryLinkOfPrescription(Context context, long orderId, IHttpRequestListener<Boolean> listener) {
        BaseJSONObject params = new BaseJSONObject();
        params.put("orderId", orderId);
        // The Boolean answer is read from the data field; a missing field gives null.
        WellebexHttp.post(context, "onlinetreat/queryLinkOfPrescription", params, Boolean.class, listener);
    }

    /**
     * 结束咨询/诊疗
     *
     * @param finishType 结束方式，为空时为普通结束
     */
    public static void setTreatmentFinishedRes(Context context, long consId, String consType, String finishType, IHttpRequestListener<OnlineConsFinishRes> listener) {
        // consId is a primitive, while consType and finishType are strings forwarded unchanged,
        // null included.
        BaseJSONObject params = new BaseJSONObject();
        params.put("consId", consId);
        params.put("consType", consType);
        params.put("finishType", finishType);
        WellebexHttp.post(context, "onlinetreat/setTreatmentFinishedRes", params, OnlineConsFinishRes.class, listener);
    }

    /**
     * 分诊后向推荐医生下单
     */
    public static void createTriageOrderRes(Context context, String consType, Long docId, Long consId, Long triageId, IHttpRequestListener<ConsultationDetailRes> listener) {
        // All ids are boxed and forwarded as given; the new order comes back as a
        // ConsultationDetailRes.
        BaseJSONObject params = new BaseJSONObject();
        params.put("consType", consType);
        params.put("docId", docId);
        params.put("consId", consId);
        params.put("triageId", triageId);
        WellebexHttp.post(context, "onlinetreat/createTriageOrderRes", params, ConsultationDetailRes.class, listener);
    }

    /**
     * 确认免费订单（0 元支付单）
     */
    public static void createPayOrderRes(Context context, long hosId, Long consId, String consType, IHttpRequestListener<ConsultationDetailRes> listener) {
        // hosId is a primitive here while consId is boxed, so only consId may be null.
        BaseJSONObject params = new BaseJSONObject();
        params.put("hosId", hosId);
        params.put("consId", consId);
        params.put("consType", consType);
        WellebexHttp.post(context, "onlinetreat/createPayOrderRes", params, ConsultationDetailRes.class, listener);
    }
}
