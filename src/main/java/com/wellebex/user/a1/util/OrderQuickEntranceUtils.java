/*
 * Drives the quick actions offered on order-center list entries: paying for a registration,
 * returning a booked number, deleting an order, opening a hospital evaluation page, rating a
 * doctor, acknowledging a stop notice and cancelling a held number. Most actions follow one
 * pattern. The passed Context is cast to WellebexBaseActivity and a progress dialog is shown
 * before a request manager is called. Its listener then dismisses the dialog, toasts errMsg on
 * failure, and on success either opens the next screen or reloads the list through autoLoadData
 * followed by notifyDataSetChanged. Actions that change server state first ask for confirmation in
 * a MaterialDialog whose buttons use the shared primary color, and the class keeps no per-call
 * state, so one lazily created instance serves every caller.
 */
package com.wellebex.user.a1.util;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.RelativeLayout;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.base.view.RefreshAndMoreListView;
import com.wellebex.bridge.contants.CommentActionContants;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.bridge.enums.OrderCenterOrderType;
import com.wellebex.bridge.util.DateUtil;
import com.wellebex.comment.a1.dialog.CommentTypeDialog;
import com.wellebex.comment.a1.emuns.CommentType;
import com.wellebex.comment.a1.entity.CommentEntity;
import com.wellebex.core.adapter.PagedListDataModel;
import com.wellebex.core.adapter.PagedListViewDataAdapter;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.listener.IHttpRequestTimeListener;
import com.wellebex.netbus.a1.request.DocRequestManager;
import com.wellebex.netbus.a1.request.OrderDeleteRequestManager;
import com.wellebex.netbus.a1.request.RegHoldServiceManager;
import com.wellebex.netbus.a1.request.RegRequestManager;
import com.wellebex.netbus.a1.request.SystemRequestManager;
import com.wellebex.netbus.a1.request.UserOrderCenterRequestManager;
import com.wellebex.netbus.a1.response.doctor.DocRegistrableNoticeRes;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterListRes;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterRes;
import com.wellebex.netbus.a1.response.patient.PatientCardRes;
import com.wellebex.netbus.a1.response.patient.PatientRes;
import com.wellebex.netbus.a1.response.register.RegCancleHoldOrderRes;
import com.wellebex.netbus.a1.response.register.RegDetailRes;
import com.wellebex.netbus.a1.response.system.AppParamsRes;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.pay.a1.util.PayUtil;
import com.wellebex.pay.enums.PayBizType;
import com.wellebex.ui.materialdialogs.GravityEnum;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

import java.util.List;

/**
 * 快捷入口帮助类
 * 1.支付，2.取消预约，3.提醒，4.删除订单，5.评价
 */

public class OrderQuickEntranceUtils {

    /**
     * Private so that the only instance is the one Holder creates.
     */
    private OrderQuickEntranceUtils() {
    }

    /**
     * Returns the single shared instance; getPayResultJsonData is static and needs no instance.
     */
    public static OrderQuickEntranceUtils getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches Holder, and JVM class
     * initialization guarantees that creation happens once even with concurrent callers.
     */
    private static class Holder {
        private static final OrderQuickEntranceUtils INSTANCE = new OrderQuickEntranceUtils();
    }

    /**
     * Read once when this class is initialized, so the Ioc application must already be available
     * by then; every dialog in this class colors its buttons with this value.
     */
    private static int sColorPrimary = Ioc.getIoc().getApplication().getResources().
            getColor(R.color.wellebex_app_color_primary);
    /**
     * 支付
     */
    public void toPay(final RelativeLayout bottomQuickEntryRL, final Context context, final OrderCenterRes orderCenterRes,
                      final PagedListViewDataAdapter<OrderCenterRes> mAdapter) {
        ((WellebexBaseActivity) context).showProgressDialog(context);
        // Fetches the registration detail for the entry's bizId; the detail, not the list entry,
        // supplies the hospital, fee, pay flags and patient used for payment. Context must be a
        // WellebexBaseActivity, otherwise the cast above throws ClassCastException.
        RegRequestManager.getRegDetailRes(context, orderCenterRes.getBizId(), new IHttpRequestListener<RegDetailRes>() {
            @Override
            public void onSuccess(RegDetailRes data, List<RegDetailRes> dataList, String html) {
                ((WellebexBaseActivity) context).cancelProgressDialog();
                // With a detail, the full pay intent is built here; with a null detail, the else
                // branch opens ACTION_REG_PAY_A1 carrying only payBizId.
                if (data != null) {
                    // Only the id and name are copied into this patient object, which is passed
                    // both as an intent extra and inside the pay-result data.
                    PatientRes selPatient = new PatientRes();
                    selPatient.setPatId(data.getPatId());
                    selPatient.setPatName(data.getPatName());
                    Intent jsonIntent = new Intent(RegisterActionContants.ACTION_REG_PAY_A1.val());
                    jsonIntent.putExtra("hosId", data.getHosId());
                    jsonIntent.putExtra("payBizId", orderCenterRes.getBizId());
                    jsonIntent.putExtra("regType", data.getRegType());
                    jsonIntent.putExtra("totalFee", data.getCost());
                    jsonIntent.putExtra("olPayFlag", data.getOlPayFlag());
                    jsonIntent.putExtra("needConfirm", false);
                    jsonIntent.putExtra("hfucFlag", data.getHfucFlag());
                    jsonIntent.putExtra("pcId",data.getPcId());
                    jsonIntent.putExtra(PatientRes.class.getName(), selPatient);
                    jsonIntent.putExtra("hosName", data.getHosName());
                    jsonIntent.putExtra("branchHosTitle", data.getHosDistName());
                    // Data for the screen after payment: the take password is passed as regNo,
                    // while orderId, coupon and patient card are passed as null. The visit-time
                    // slot receives the current time from DateUtil, and the pay-by slot receives
                    // the alicreditpay label string.
                    BaseJSONObject payResultJsonData = getPayResultJsonData(data.getHosId(),
                            data.getRegId(), data.getTakePassword(), null, data.getRegType(),
                            data.getOlPayFlag(), "预约成功", data.getCost(), DateUtil.getCurrentTime(),
                            context.getString(R.string.wellebex_pay_alicreditpay_label), data.getPhoneNo(),
                            null, data.getHfucFlag(), selPatient, null, data.getHosName(), data.getHosDistName());

                    // The intent is not started here; it goes to PayUtil together with
                    // PayBizType.Register, true and the pay-result data.
                    PayUtil.doBeforeStartPayActivity((WellebexBaseActivity) context, jsonIntent, PayBizType.Register, true, payResultJsonData);
                } else {
                    BaseJSONObject jsonObject = new BaseJSONObject();
                    jsonObject.put("payBizId", orderCenterRes.getBizId());
                    ((WellebexBaseActivity) context).openNewActivity(RegisterActionContants.ACTION_REG_PAY_A1.val(), jsonObject);
                }
            }

            // Failure only toasts the server message; the list is not touched.
            @Override
            public void onFail(String kind, String errMsg) {
                ((WellebexBaseActivity) context).cancelProgressDialog();
                ToastUtil.showCustomToast(context, errMsg);
            }
        });
    }

    /**
     * Packs the pay-result data into a BaseJSONObject, one key per argument. Keys are fixed
     * strings except for the patient and card, which are keyed by their class names, the same key
     * toPay uses for the patient extra. The orderId argument is stored under "bussinessId", and
     * title is stored under "regSuccessTitle".
     */
    public static BaseJSONObject getPayResultJsonData(Long hosId, Long regId, String regNo,
                                                String orderId, int regType, int olPayFlag, String title, Double cost, String visitTime,
                                                String payBy, String phoneNo, Double coupon,
                                                String hfucFlag, PatientRes patient, PatientCardRes patientCard,
                                                String hosName, String hosDistName) {
        // A new object is built on every call, so a caller can add keys to the result without
        // affecting other calls.
        BaseJSONObject jsonIntent = new BaseJSONObject();
        jsonIntent.put("hosId", hosId);
        jsonIntent.put("regId", regId);
        jsonIntent.put("regNo", regNo);
        jsonIntent.put("bussinessId", orderId);
        jsonIntent.put("regType", regType);
        jsonIntent.put("olPayFlag", olPayFlag);
        jsonIntent.put("regSuccessTitle", title);
        jsonIntent.put("payCost", cost);
        jsonIntent.put("visitTime", visitTime);
        jsonIntent.put("payBy", payBy);
        jsonIntent.put("phoneNo", phoneNo);
        jsonIntent.put("payCoupon", coupon);
        jsonIntent.put("hfucFlag", hfucFlag);
        jsonIntent.put(PatientRes.class.getName(), patient);
        jsonIntent.put(PatientCardRes.class.getName(), patientCard);

        jsonIntent.put("hosName", hosName);
        jsonIntent.put("hosDistName", hosDistName);
        return jsonIntent;
    }

    /**
     * 取消预约号
     *
     * @param context
     * @param bizId
     */
    public void getCancelRegHttp(final Context context, Long bizId,
                                 final PagedListViewDataAdapter<OrderCenterRes> mAdapter, RefreshAndMoreListView orderCenterListView,
                                 RelativeLayout bottomQuickEntryRL) {
        // Public entry for returning a booked number; it starts the chain doBackNumStepOne, then a
        // confirmation dialog, then doBackNumStepThree.
        doBackNumStepOne(context, bizId, mAdapter, orderCenterListView, bottomQuickEntryRL);
    }

    /**
     * Step one loads the registration detail for bizId to obtain the regId and patId that the
     * cancel request in step three is sent with.
     */
    private void doBackNumStepOne(final Context context, Long bizId,
                                  final PagedListViewDataAdapter<OrderCenterRes> mAdapter,
                                  final RefreshAndMoreListView orderCenterListView, final RelativeLayout bottomQuickEntryRL) {
        ((WellebexBaseActivity) context).showProgressDialog(context);
        RegRequestManager.getRegDetailRes(context, bizId, new IHttpRequestListener<RegDetailRes>() {
            @Override
            public void onSuccess(RegDetailRes regDetailRes, List<RegDetailRes> dataList, String html) {
                // 得到Reg_ID和Pat_ID后取消预约
                ((WellebexBaseActivity) context).cancelProgressDialog();

                // An hfucFlag of "Y" routes to the dialog with the follow-up cost hint; any other
                // value, including null, gets the plain confirmation. A null detail ends the flow
                // after the progress dialog is closed, with no message shown.
                if (regDetailRes != null && "Y".equals(regDetailRes.getHfucFlag())) {
                    doBackNumStepTwo(context, regDetailRes.getRegId(), regDetailRes.getPatId(),
                            orderCenterListView, mAdapter, bottomQuickEntryRL);
                } else if (regDetailRes != null) {
                    showComfirmDialog(context, regDetailRes.getRegId(), regDetailRes.getPatId(),
                            orderCenterListView, mAdapter, bottomQuickEntryRL);
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {
                ((WellebexBaseActivity) context).cancelProgressDialog();
                ToastUtil.showCustomToast(context, errMsg);
            }
        });
    }

    /**
     * Confirmation for registrations flagged "Y". The positive (confirm) button proceeds to step
     * three, while the cancel button only closes the dialog.
     */
    private void doBackNumStepTwo(final Context context, final long regId, final long patId,
                                  final RefreshAndMoreListView orderCenterListView,
                                  final PagedListViewDataAdapter<OrderCenterRes> mAdapter,
                                  final RelativeLayout bottomQuickEntryRL) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.theme(Theme.LIGHT);

        builder.content(context.getString(R.string.wellebex_reg_return_follow_up_cost_hint));
        builder.negativeText(context.getString(R.string.wellebex_dialog_cancel_hint));
        builder.positiveText(context.getString(R.string.wellebex_dialog_confirm_hint));
        builder.positiveColor(sColorPrimary);
        builder.negativeColor(sColorPrimary);
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                // Only the confirm button reaches the cancel request; closing the dialog any other
                // way leaves the registration as it is.
                doBackNumStepThree(context, regId, patId, orderCenterListView,
                        mAdapter, bottomQuickEntryRL);
                super.onNegative(dialog);
            }
        });
        builder.show();
    }

    /**
     * Sends the cancel request for regId and patId. On success the list reloads and the adapter is
     * notified, so the returned number's entry is redrawn from fresh data.
     */
    private void doBackNumStepThree(final Context context, Long regId,
                                    Long patId, final RefreshAndMoreListView refreshAndMoreListView,
                                    final PagedListViewDataAdapter<OrderCenterRes> orderCenterResPagedListViewDataAdapter,
                                    RelativeLayout bottomQuickEntryRL) {
        ((WellebexBaseActivity) context).showProgressDialog(context);
        RegRequestManager.getRegCancelRes(context, regId, patId, new IHttpRequestListener<String>() {
            @Override
            public void onSuccess(String data, List<String> dataList, String html) {
                //取消预约成功,刷新列表
                refreshAndMoreListView.autoLoadData();
                orderCenterResPagedListViewDataAdapter.notifyDataSetChanged();
                ((WellebexBaseActivity) context).cancelProgressDialog();
            }

            @Override
            public void onFail(String kind, String errMsg) {
                ((WellebexBaseActivity) context).cancelProgressDialog();
                ToastUtil.showCustomToast(context, errMsg);
            }
        });
    }

    /**
     * 二次确认对话框
     */
    private void showComfirmDialog(final Context context, final long regId, final long patId,
                                   final RefreshAndMoreListView orderCenterListView,
                                   final PagedListViewDataAdapter<OrderCenterRes> mAdapter, final RelativeLayout bottomQuickEntryRL) {
        // Plain confirmation for returning a number. The labels are placed on opposite buttons:
        // positive shows the "no" text and negative shows the "yes" text. onNegative is therefore
        // the path that cancels the registration, and the positive button only closes the dialog.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.theme(Theme.LIGHT);

        builder.content(context.getString(R.string.wellebex_order_sure_backnum));
        builder.positiveText(context.getString(R.string.wellebex_common_dialog_no_hint));
        builder.negativeText(context.getString(R.string.wellebex_common_dialog_yes_hint));
        builder.positiveColor(sColorPrimary);
        builder.negativeColor(sColorPrimary);
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                /**
                 * 点击“是”
                 * 得到Reg_ID和Pat_ID后取消预约
                 */
                doBackNumStepThree(context, regId, patId, orderCenterListView,
                        mAdapter, bottomQuickEntryRL);
                // Runs after step three has been started; step three's request finishes later on
                // its own listener.
                super.onNegative(dialog);
            }
        });
        builder.show();
    }

    /**
     * Asks before deleting an order. Here positive carries the "yes" text and starts the delete,
     * while negative only dismisses. The paging arguments are carried through so the list can be
     * re-requested at the same page afterwards.
     */
    public void delOrder(final Context context, final Long bizId, final String bizType,
                         final PagedListViewDataAdapter<OrderCenterRes> mAdapter, final RefreshAndMoreListView refreshAndMoreListView,
                         final PagedListDataModel<OrderCenterRes> pagedListDataModel, final int mPageNum, final int mPageSize) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.theme(Theme.LIGHT);

        builder.content(context.getString(R.string.wellebex_order_sure_del));
        builder.negativeText(context.getString(R.string.wellebex_common_dialog_no_hint));
        builder.positiveText(context.getString(R.string.wellebex_common_dialog_yes_hint));
        builder.positiveColor(sColorPrimary);
        builder.negativeColor(sColorPrimary);
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                doDeleteOrderStepOne(context, bizId, bizType, mAdapter, refreshAndMoreListView,
                        pagedListDataModel, mPageNum, mPageSize);
            }
        });
        builder.show();
    }

    private void doDeleteOrderStepOne(final Context context, final Long bizId, final String bizType,
                                      final PagedListViewDataAdapter<OrderCenterRes> mAdapter,
                                      final RefreshAndMoreListView refreshAndMoreListView,
                                      final PagedListDataModel<OrderCenterRes> pagedListDataModel,
                                      final int mPageNum, final int mPageSize) {
        ((WellebexBaseActivity) context).showProgressDialog(context);
        // Deletes by bizId and bizType. The Boolean result is not checked, so any success callback
        // moves on to re-requesting the list.
        OrderDeleteRequestManager.getOrderDeleteRes(context, bizId, bizType, new IHttpRequestTimeListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data, List<Boolean> dataList, String msg, String nowTimeStamp, String endTimeStamp) {
                ((WellebexBaseActivity) context).cancelProgressDialog();
                // Re-requests the current page so that the list reflects the deletion.
                doDeleteOrderEvent(context, pagedListDataModel, bizType, mAdapter, refreshAndMoreListView, mPageNum, mPageSize);
            }

            @Override
            public void onFail(String kind, String errMsg) {
                ((WellebexBaseActivity) context).cancelProgressDialog();
                ToastUtil.showCustomToast(context, errMsg);
            }
        });
    }

    /**
     * Re-requests page mPageNum of orders of bizType and feeds the result straight into the paged
     * data model, then lets the list view reload.
     */
    private void doDeleteOrderEvent(final Context context, final PagedListDataModel<OrderCenterRes> pagedListDataModel,
                                    String bizType, final PagedListViewDataAdapter<OrderCenterRes> mAdapter,
                                    final RefreshAndMoreListView refreshAndMoreListView,
                                    final int mPageNum, final int mPageSize) {
        // The order list is scoped to the hospital configured in WellebexServerManager.
        Long hosId = WellebexServerManager.getWellebexHosDigital();
        // A page size of -1 is replaced by 7. For example, mPageSize -1 with mPageNum 2 requests
        // page 2 with 7 rows, while mPageSize 10 is sent unchanged.
        UserOrderCenterRequestManager.getOrderCenterList(context, hosId, mPageSize == -1 ? 7 : mPageSize,
                mPageNum, bizType, new IHttpRequestListener<OrderCenterListRes>() {

            @Override
            public void onSuccess(OrderCenterListRes orderCenterListRes, List<OrderCenterListRes> list, String msg) {
                ((WellebexBaseActivity) context).cancelProgressDialog();
                // A null response or an empty list, as judged by Handler_Verify.isListTNull,
                // counts as no data. The model is marked failed and given a null list with total
                // 0, using the same true flag as the normal path.
                if (orderCenterListRes == null || Handler_Verify.isListTNull(orderCenterListRes.getList())) {

                    pagedListDataModel.loadFail();
                    // 无数据时也提交一个空结果
                    pagedListDataModel.addRequestResult(null, 0, true);
                } else {
                    // Otherwise the model receives the page rows and the server's total count.
                    pagedListDataModel.addRequestResult(orderCenterListRes.getList(), orderCenterListRes.getTotal(), true);
                }

                // The list reload runs in both branches, so the view is refreshed whether the page
                // had rows or not.
                refreshAndMoreListView.autoLoadData();

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String kind, String errMsg) {
                ((WellebexBaseActivity) context).cancelProgressDialog();

                // On failure the model is marked failed and the list reload still runs before the
                // error text is toasted.
                pagedListDataModel.loadFail();
                refreshAndMoreListView.autoLoadData();
                ToastUtil.showCustomToast(context, errMsg);
            }
        });
    }

    /**
     * 就诊评价
     */
    public void getHosSatisfiedRes(final Context context,
                                   final Long payBizId, final Integer type,
                                   final String module, final String paramcode, final Integer channel) {
        ((WellebexBaseActivity) context).showProgressDialog(context);
        // Hospital evaluation runs two chained requests under one progress dialog. That dialog
        // stays up until the second request answers, or until the first one fails or returns null.
        // The registration detail supplies the ids for the page, and the app parameter selected by
        // module, paramcode and channel supplies the page address.
        RegRequestManager.getRegDetailRes(context, payBizId, new IHttpRequestListener<RegDetailRes>() {
            @Override
            public void onSuccess(final RegDetailRes regDetailRes, List<RegDetailRes> dataList, String html) {
                // A null detail opens nothing; the user is told there is no data.
                if (regDetailRes == null) {
                    ((WellebexBaseActivity) context).cancelProgressDialog();
                    ToastUtil.showCustomToast(context, R.string.wellebex_whole_empty_hint);
                    // Returning here means the parameter request is never sent without a detail.
                    return;
                }
                // 在这里获取评价url
                SystemRequestManager.getAppParamsRes(context, regDetailRes.getHosId(), module,
                        paramcode, channel, new IHttpRequestTimeListener<AppParamsRes>() {
                            @Override
                            public void onSuccess(AppParamsRes data, List<AppParamsRes> dataList, String msg,
                                                  String nowTimeStamp, String endTimeStamp) {
                                ((WellebexBaseActivity) context).cancelProgressDialog();
                                // A page opens only when type is 2 and the first parameter value
                                // is non-blank; otherwise the dialog closes and nothing else
                                // happens. type is unboxed by this comparison, so it must not be
                                // null.
                                if (2 == type && !Handler_Verify.isListTNull(dataList)
                                        && !Handler_String.isBlank(dataList.get(0).getValue())) {
                                    // The value is used as a format string. String.format
                                    // substitutes the hospital id configured in
                                    // WellebexServerManager, not the registration's hosId, into
                                    // its placeholder, and an address with no placeholder comes
                                    // out unchanged.
                                    String evaluateURL = dataList.get(0).getValue();
                                    // 把医院标识填入url
                                    String serverPath = String.format(
                                            evaluateURL, WellebexServerManager.getWellebexHosId());
                                    // 第一个参数
                                    String hosCommentkey = "hosId";
                                    // The four query values come from the registration detail and
                                    // are turned into text with String.valueOf.
                                    String hosCommentVlue = String.valueOf(regDetailRes.getHosId());
                                    // 第二个参数
                                    String patientCommentkey = "patId";
                                    String patientCommentValue = String.valueOf(regDetailRes.getPatId());
                                    // 第三个参数
                                    String pcCommentkey = "pcId";
                                    String pcCommentValue = String.valueOf(regDetailRes.getPcId());
                                    // 第四个参数
                                    String regCommentKey = "regId";
                                    String regCommentValue = String.valueOf(regDetailRes.getRegId());
                                    //拼接字符串
                                    StringBuffer sb = new StringBuffer();
                                    // Builds "<serverPath>?hosId=..&patId=..&pcId=..&regId=..".
                                    // The values are decimal ids, so no URL encoding is applied.
                                    // For example, hosId 12 and patId 34 give
                                    // "?hosId=12&patId=34&...".
                                    sb.append(serverPath);
                                    sb.append("?");
                                    sb.append(hosCommentkey);
                                    sb.append("=");
                                    sb.append(hosCommentVlue);
                                    sb.append("&");
                                    sb.append(patientCommentkey);
                                    sb.append("=");
                                    sb.append(patientCommentValue);
                                    sb.append("&");
                                    sb.append(pcCommentkey);
                                    sb.append("=");
                                    sb.append(pcCommentValue);
                                    sb.append("&");
                                    sb.append(regCommentKey);
                                    sb.append("=");
                                    sb.append(regCommentValue);

                                    BaseJSONObject param = new BaseJSONObject();
                                    // The built address is stored under the key "articlelUrl" and
                                    // passed to the screen opened through
                                    // CommentActionContants.ACTION_WEB_A1.
                                    param.put("articlelUrl", sb);
                                    ((WellebexBaseActivity) context).openNewActivity(CommentActionContants.ACTION_WEB_A1.val(), param);
                                }
                            }

                            @Override
                            public void onFail(String kind, String errMsg) {
                                ((WellebexBaseActivity) context).cancelProgressDialog();
                                ToastUtil.showCustomToast(context, errMsg);
                            }
                        });
            }

            @Override
            public void onFail(String kind, String errMsg) {
                ((WellebexBaseActivity) context).cancelProgressDialog();
                ToastUtil.showCustomToast(context, errMsg);
            }
        });
    }

    /**
     * 医生评价
     *
     * @param context
     * @param orderCenterRes 此处为每个条目信息，区分不同条目的评价状态
     */
    public void getDocSatisfiedRes(final Context context, final OrderCenterRes orderCenterRes) {
        //条目的业务状态
        String orderCenterResBizType = orderCenterRes.getBizType();
        //挂号状态下
        if (OrderCenterOrderType.orderType.REG.status.equals(orderCenterResBizType)) {
            // For doctor rating, only registration orders make a detail request, because the
            // rating then uses the detail's regId and doctor data. Online-treatment orders, and
            // any type matching neither REG nor OLT, build the dialog directly from the list
            // entry, using bizId as the id.
            RegRequestManager.getRegDetailRes(context, orderCenterRes.getBizId(), new IHttpRequestListener<RegDetailRes>() {
                @Override
                public void onSuccess(RegDetailRes regDetailRes, List<RegDetailRes> dataList, String html) {
                    //显示对话框
                    ((WellebexBaseActivity) context).cancelProgressDialog();
                    // A null detail opens nothing; the user is told there is no data.
                    if (regDetailRes == null) {
                        ToastUtil.showCustomToast(context, R.string.wellebex_whole_empty_hint);
                        return;
                    }
                    // The registration's own regId, hosId and doctor fields feed the dialog with
                    // CommentType.REGISTER.
                    showDocCommemntDialog(CommentType.REGISTER, context, regDetailRes.getRegId(), regDetailRes.getHosId(),
                            regDetailRes.getDocId(), regDetailRes.getDocName(), regDetailRes.getMediLevelName(),
                            regDetailRes.getHeadPhoto());
                }

                @Override
                public void onFail(String kind, String errMsg) {
                    ((WellebexBaseActivity) context).cancelProgressDialog();
                    ToastUtil.showCustomToast(context, errMsg);
                }
            });
        } else if (OrderCenterOrderType.orderType.OLT.status.equals(orderCenterResBizType)) {
            //图文的状态下
            showDocCommemntDialog(CommentType.ONLINE_TREAT, context, orderCenterRes.getBizId(),
                    orderCenterRes.getHosId(), orderCenterRes.getDocId(), orderCenterRes.getDocName(),
                    orderCenterRes.getMediLevelName(), orderCenterRes.getHeadPhoto());
        } else {
            //在线咨询的状态下
            showDocCommemntDialog(CommentType.CONSULT, context, orderCenterRes.getBizId(),
                    orderCenterRes.getHosId(), orderCenterRes.getDocId(), orderCenterRes.getDocName(),
                    orderCenterRes.getMediLevelName(), orderCenterRes.getHeadPhoto());
        }
    }

    /**
     * 显示评分对话框
     *
     */
    private void showDocCommemntDialog(CommentType commentType, Context context, long regId, long hosId, long docId,
                                       String docName, String mediLevelName, String headPhoto) {
        // Wraps the id, comment type, hospital, doctor and display fields in a CommentEntity and
        // shows them in a new CommentTypeDialog. regId holds whichever business id the caller
        // chose for that comment type.
        CommentEntity commentEntity = new CommentEntity(regId,
                commentType,
                hosId, docId,
                docName, mediLevelName,
                headPhoto);
        new CommentTypeDialog(context).setCommentEntity(commentEntity).show();
    }

    /**
     * 停诊通知提醒
     */
    public void closeNotice(final Context context, @NonNull final long usdId,
                            final RefreshAndMoreListView refreshAndMoreListView,
                            final PagedListViewDataAdapter<OrderCenterRes> orderCenterResPagedListViewDataAdapter) {
        // Stop-notice acknowledgement uses a single-button dialog with no negative button.
        // Pressing it sends the state change for usdId and then reloads the list.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.theme(Theme.LIGHT);

        builder.contentGravity(GravityEnum.CENTER);
        builder.content(context.getString(R.string.wellebex_reg_cancle_notify));
        builder.positiveText(context.getString(R.string.wellebex_dialog_cancle_iknow));
        builder.positiveColor(sColorPrimary);
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                //根据USD_ID修改停诊通知状态
                ((WellebexBaseActivity) context).showProgressDialog(context);
                // false and the two nulls are passed along with usdId to change the notice state
                // for that id; on success the list reloads and the adapter is notified.
                DocRequestManager.setRegistrableNoticeState(context, false, null, null, usdId,
                        new IHttpRequestListener<DocRegistrableNoticeRes>() {
                            @Override
                            public void onSuccess(DocRegistrableNoticeRes data, List<DocRegistrableNoticeRes> dataList, String html) {
                                //刷新界面
                                refreshAndMoreListView.autoLoadData();
                                orderCenterResPagedListViewDataAdapter.notifyDataSetChanged();
                                ((WellebexBaseActivity) context).cancelProgressDialog();
                            }

                            @Override
                            public void onFail(String kind, String errMsg) {
                                ((WellebexBaseActivity) context).cancelProgressDialog();
                                ToastUtil.showCustomToast(context, errMsg);
                            }
                        });

            }
        });
        builder.show();
    }


    /**
     * 取消预假号
     */
    public void cancleNotify(final Context context, @NonNull final long aroId,
                             final RefreshAndMoreListView refreshAndMoreListView,
                             final PagedListViewDataAdapter<OrderCenterRes> orderCenterResPagedListViewDataAdapter) {
        // Asks before cancelling a held number. The positive button, labelled with the cancel-hold
        // text, runs the cancel, and the negative button only closes the dialog.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.theme(Theme.LIGHT);

        builder.contentGravity(GravityEnum.CENTER);
        builder.content(context.getString(R.string.wellebex_reg_warn_of_cancle_aro));
        builder.negativeText(context.getString(R.string.wellebex_reg_aro_cancle));
        builder.positiveText(context.getString(R.string.wellebex_reg_cancle_aro));
        builder.positiveColor(sColorPrimary);
        builder.negativeColor(sColorPrimary);
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                doCancleRegAroEvent(context, aroId, refreshAndMoreListView, orderCenterResPagedListViewDataAdapter);
            }
        });
        builder.show();
    }

    /**
     * 取消预假号 事件
     */
    private void doCancleRegAroEvent(final Context context, @NonNull final long aroId,
                                     final RefreshAndMoreListView refreshAndMoreListView,
                                     final PagedListViewDataAdapter<OrderCenterRes> orderCenterResPagedListViewDataAdapter) {
        ((WellebexBaseActivity) context).showProgressDialog(context);
        // Sends aroId through RegHoldServiceManager. The response body is not read: success alone
        // triggers the list reload, and failure toasts the server message.
        RegHoldServiceManager.getRegCancleOrderDetail(context, aroId, new IHttpRequestListener<RegCancleHoldOrderRes>() {
            @Override
            public void onSuccess(RegCancleHoldOrderRes data, List<RegCancleHoldOrderRes> dataList, String html) {
                // 取消假号成功,刷新列表
                refreshAndMoreListView.autoLoadData();
                orderCenterResPagedListViewDataAdapter.notifyDataSetChanged();
                ((WellebexBaseActivity) context).cancelProgressDialog();
            }

            @Override
            public void onFail(String kind, String errMsg) {
                ((WellebexBaseActivity) context).cancelProgressDialog();
                ToastUtil.showCustomToast(context, errMsg);
            }
        });
    }

}
