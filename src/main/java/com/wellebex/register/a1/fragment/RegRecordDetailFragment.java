/*
 * Shows the details of one registration record, picked by the "regId" argument, and offers actions
 * on it: pay, cancel or refund, comment, evaluate, open the doctor page or start a consultation.
 * initLayout registers with EventBus, reads the id, binds listeners and calls getRegDetailHttp. On
 * success the response is stored in regDetailRes, which every later method reads, and
 * displaySuccessView fills the rows, lays out the footer buttons, starts the pay countdown and
 * fires the reminder and evaluation-config requests. Cancelling or timing out posts a RegEvent
 * that this fragment also receives, so it reloads its own details. onDestroy stops the timer and
 * unregisters.
 */
package com.wellebex.register.a1.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.BridgeContants;
import com.wellebex.bridge.contants.CommentActionContants;
import com.wellebex.bridge.contants.DoctorActionContants;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.bridge.enums.DocBizType;
import com.wellebex.bridge.event.RegEvent;
import com.wellebex.bridge.util.DateUtil;
import com.wellebex.bridge.util.GuangDongTcmUtil;
import com.wellebex.bridge.util.StringUtil;
import com.wellebex.bridge.view.CustomDetailInfoView;
import com.wellebex.comment.a1.dialog.CommentTypeDialog;
import com.wellebex.comment.a1.emuns.CommentStateType;
import com.wellebex.comment.a1.emuns.CommentType;
import com.wellebex.comment.a1.entity.CommentEntity;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.listener.IHttpRequestTimeListener;
import com.wellebex.netbus.a1.request.RegRequestManager;
import com.wellebex.netbus.a1.request.SystemRequestManager;
import com.wellebex.netbus.a1.response.patient.PatientRes;
import com.wellebex.netbus.a1.response.register.RegDetailRes;
import com.wellebex.netbus.a1.response.system.AppParamsRes;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.pay.a1.util.PayUtil;
import com.wellebex.pay.enums.PayBizType;
import com.wellebex.register.a1.util.RegUtil;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;
import com.wellebex.ui.textview.CustomTextView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 说明： 挂号记录详情页
 */
public class RegRecordDetailFragment extends WellebexBaseFragment {

    /**
     * Id of the record to show, read from the bundle key "regId" (-1 when the key is absent); it
     * is sent with the detail, cancel and pay requests.
     */
    private long regId;

    @InjectView
    private TextView    regTvHosName;
    @InjectView
    private TextView    regTvState;
    @InjectView
    private TextView    regDetailDocHomeText;// 医生主页
    @InjectView
    private LinearLayout regWarningLayout;
    @InjectView
    private CustomTextView regWarningText;

    @InjectView
    private CustomDetailInfoView regDetailDepText;//就诊科室
    @InjectView
    private CustomDetailInfoView regDetailDocText;//就诊医生
    @InjectView
    private CustomDetailInfoView regDetailDepTypeText;//医生职位
    @InjectView
    private CustomDetailInfoView regDetailVisitTimeText;//就诊时间
    @InjectView
    private CustomDetailInfoView regDetailVisitIndexText ;//就诊序号
    @InjectView
    private CustomDetailInfoView regDetailTakePasswordText;//取号密码
    @InjectView
    private CustomDetailInfoView regDetailVisitAddrText;//就诊地点
    @InjectView
    private CustomDetailInfoView regDetailWaitAddrText;//候诊地点

    @InjectView
    private CustomDetailInfoView regDetailPatText;//就诊人
    @InjectView
    private CustomDetailInfoView regDetailPatAccountText;//就诊人卡号
    @InjectView
    private CustomDetailInfoView regDetailPatPhoneText;//就诊人联系电话
    @InjectView
    private CustomDetailInfoView regDetailAppOrderText;//挂号单号
    @InjectView
    private CustomDetailInfoView regDetailHosOrderText;//HIS单号
    @InjectView
    private CustomDetailInfoView regDetailOrderTimeText;//挂号时间
    @InjectView
    private CustomDetailInfoView regDetailCostText;//费用信息
    @InjectView
    private CustomDetailInfoView regDetailCouponText;//优惠券
    @InjectView
    private CustomDetailInfoView regDetailSelfCostText;//自付费用


    @InjectView
    private CustomDetailInfoView regDetailPayChannelText;//支付渠道
    @InjectView
    private CustomDetailInfoView regDetailPayStateText;//支付状态

    @InjectView
    private LinearLayout regDetailFooterLayout;
    @InjectView
    private TextView     footerTimeLeftText;
    @InjectView
    private LinearLayout footerTimeLeftLayout;//时间剩余布局
    @InjectView
    private TextView     footerBackNumnTV;//退号
    @InjectView
    private TextView     footerRegPayText;//支付
    @InjectView
    private TextView     footerRegCancelText;//退挂号费
    @InjectView
    private TextView     footerRegPraiseText;//发表评论
    @InjectView
    private TextView     footerConsText;//发起会诊
    @InjectView
    private TextView 	footerRegEvaluateText;//评价
    @InjectView
    private LinearLayout footerRegDelegateLL;

    @InjectView
    private TextView regReplaceOrderTV;//查看改签单
    @InjectView
    private CustomDetailInfoView regReplaceStateText;//改签状态
    @InjectView
    private CustomDetailInfoView regReplaceWayText;
    @InjectView
    private CustomDetailInfoView regReplaceTimeText;

    /**
     * Running pay countdown. An earlier one is cancelled before a new one is made, and it is
     * cancelled again in onDestroy.
     */
    private MyCount    mc;
    /**
     * Seconds left to pay, taken from getPayCountDown; showMcTime turns it into milliseconds and
     * MyCount.onFinish sets it back to 0.
     */
    private int        countDown;
    /**
     * Null until the first successful detail load; after that it is replaced on each reload and
     * patched locally by cancel and comment events.
     */
    private RegDetailRes regDetailRes;

    private String isEvaluateButton;//是否存在评价
    /**
     * Taken from the SUR_LINK parameter and used as a String.format pattern that receives
     * WellebexServerManager.getWellebexHosId().
     */
    private String evaluateURL;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_fragment_reg_record_detail_a1;
    }

    @Override
    protected void initLayout() {
        // Paired with the unregister in onDestroy, so RegEvent and CommentEntity posts reach this
        // fragment for its whole life.
        EventBus.getDefault().register(this);

        initWholeView();
        // Without a usable id no request is made and only the empty view shows.
        if (getBundleData()) {
            initViewData();
            initViewListener();
            getRegDetailHttp();
        } else {
            setViewByStatus(EMPTY_VIEW);
        }

    }

    /**
     *
     * <p>方法说明</p>:评价开关与评价链接配置接口
     */
    private void getAppPrams(final Integer type,String module,String paramcode,final Integer channel) {
        // Two-stage request chain. Type 1 reads the "isEvaluateButton" switch, and only a passing
        // switch on an ended, paid record asks for type 2, the link that the evaluate button
        // opens. Failures of either stage are ignored and leave the button as it was.
        long hosId = regDetailRes.getHosId();
        SystemRequestManager.getAppParamsRes(mParent, hosId, module, paramcode, channel, new IHttpRequestTimeListener<AppParamsRes>() {
            @Override
            public void onSuccess(AppParamsRes data, List<AppParamsRes> dataList, String html, String msg, String nowTime) {
                if(1==type){//评价开关
                    // An empty list, a blank value or any value other than "1" hides the evaluate
                    // button.
                    if(Handler_Verify.isListTNull(dataList) || Handler_String.isBlank(dataList.get(0).getValue()) ||
                            !dataList.get(0).getValue().equals("1")){
                        footerRegEvaluateText.setVisibility(View.GONE);
                    }else{
                        //已结束已支付
                        if(regDetailRes.getExpiredStatus() == -1
                                && regDetailRes.getPayStatus() == 2	){
                            regDetailFooterLayout.setVisibility(View.VISIBLE);
                            footerRegEvaluateText.setVisibility(View.VISIBLE);

                            // footerRegEvaluateText gets no listener in initViewListener, so it
                            // does nothing when clicked until this second reply sets one.
                            getAppPrams(2,"other","SUR_LINK",2);
                        }
                    }
                }

                if(2==type){//评价链接
                    if(!Handler_Verify.isListTNull(dataList) && !Handler_String.isBlank(dataList.get(0).getValue())){

                        evaluateURL = dataList.get(0).getValue();
                        // Query parameters are appended to the formatted base. For example, hosId
                        // 12, patId 34, pcId 56 and regId 78 give
                        // "<base>?hosId=12&patId=34&pcId=56&regId=78".
                        String serverPath = String.format(evaluateURL, WellebexServerManager.getWellebexHosId());
                        final StringBuffer sb = new StringBuffer();
                        sb.append(serverPath).append("?hosId=").append(regDetailRes.getHosId()).append("&patId=")
                                .append(regDetailRes.getPatId()).append("&pcId=").append(regDetailRes.getPcId()).append("&regId=")
                                .append(regDetailRes.getRegId());
                        footerRegEvaluateText.setOnClickListener(new OnClickEffectiveListener() {
                            @Override
                            public void onClickEffective(View view) {
                                BaseJSONObject param = new BaseJSONObject();
                                // The buffer is built once per reply and captured, so every click
                                // sends the same URL.
                                param.put("articlelUrl", sb);
                                mParent.openNewActivity(CommentActionContants.ACTION_WEB_A1.val(), param);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {

            }
        });
    }

    private void getEvaluateConfigs(){
        // Starts the chain at stage 1 with module "other" and channel 2.
        getAppPrams(1, "other", "isEvaluateButton", 2);
    }

    /**
     * 初始化Bundle数据
     *
     * @return 返回Bundle里参数是否完整
     */
    private boolean getBundleData() {
        // A missing "regId" key yields -1 and false. A null bundle leaves regId at its field
        // default of 0, which passes the check.
        Bundle bundle = getArguments();
        if (bundle != null) {
            regId = bundle.getLong("regId", -1);
        }
        return regId != -1;
    }

    /**
     * 初始化Layout
     */
    private void initViewData() {

        // Stays hidden until getReminderHttp returns a non-empty parameter list.
        regWarningLayout.setVisibility(View.GONE);

        setBottomViewGone();
    }

    /**
     * 隐藏所有的bottom 按钮
     *
     */
    private void setBottomViewGone(){
        // Hides the footer container and the pay, cancel, consult and comment buttons. The
        // evaluate, back-number and delegate views are not touched here.
        regDetailFooterLayout.setVisibility(View.GONE);

        footerRegPayText.setVisibility(View.GONE);
        footerRegCancelText.setVisibility(View.GONE);
        footerConsText.setVisibility(View.GONE);
        footerRegPraiseText.setVisibility(View.GONE);
    }

    /**
     * 绑定事件
     */
    private void initViewListener() {

        // One shared listener dispatches by view identity. The evaluate button gets its own
        // listener later in getAppPrams.
        regDetailDocHomeText.setOnClickListener(viewOnClickListener);
        footerRegCancelText.setOnClickListener(viewOnClickListener);
        footerRegPraiseText.setOnClickListener(viewOnClickListener);
        footerRegPayText.setOnClickListener(viewOnClickListener);

        footerConsText.setOnClickListener(viewOnClickListener);
    }

    OnClickEffectiveListener viewOnClickListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            if (v == regDetailDocHomeText) {
                gotoDocDetailActivity(null);

            }  else if (v == footerRegCancelText) {
                // hfucFlag "Y" chooses the follow-up cost dialog, otherwise the plain confirm
                // dialog. Both end in getCancelRegHttp.
                if(regDetailRes != null && "Y".equals(regDetailRes.getHfucFlag())){
                    showFollowUpCostDialog();
                }else{
                    showComfirmDialog();
                }
            } else if (v == footerRegPraiseText) {
            	// The CommentEntity handler later matches the result on CommentType.REGISTER and
            	// this regId.
            	CommentEntity commentEntity = new CommentEntity(regDetailRes.getRegId(),
                        CommentType.REGISTER, regDetailRes.getHosId(), regDetailRes.getDocId(), regDetailRes.getDocName(),
                        regDetailRes.getMediLevelName(), regDetailRes.getHeadPhoto());

                new CommentTypeDialog(mParent).setCommentEntity(commentEntity).show();

            } else if (v == footerRegPayText) {
            	// payBizId is always set. The remaining extras and the pay flow need the loaded
            	// details, so without them only the bare intent is started.
            	Intent jsonIntent = new Intent(RegisterActionContants.ACTION_REG_PAY_A1.val());
            	jsonIntent.putExtra("payBizId", regId);

            	if (regDetailRes != null) {
            		jsonIntent.putExtra("hfucFlag", regDetailRes.getHfucFlag());
            		jsonIntent.putExtra("patId", regDetailRes.getPatId());
                    jsonIntent.putExtra("hosId", regDetailRes.getHosId());
                    jsonIntent.putExtra("pcId", regDetailRes.getPcId());
                    // The total is the registration fee plus the service fee, for example 10.0 +
                    // 2.0 = 12.0.
                    jsonIntent.putExtra("totalFee", regDetailRes.getRegFee() + regDetailRes.getServiceFee());

                    PatientRes patientRes = new PatientRes();
                    patientRes.setPatId(regDetailRes.getPatId());
                    patientRes.setPatName(regDetailRes.getPatName());
                    BaseJSONObject jsonData = RegUtil.getPayResultJsonData(
                            regDetailRes.getHosId(), regDetailRes.getRegId(),
                            regDetailRes.getTakePassword(),null,
                            regDetailRes.getRegType(),
                            regDetailRes.getOlPayFlag(), getString(R.string.wellebex_register_success_title),
                            regDetailRes.getCost(), DateUtil.getCurrentTime(),
                            getString(R.string.wellebex_pay_alicreditpay_label), regDetailRes.getPhoneNo(),null, regDetailRes.getHfucFlag(), patientRes,null,
                            regDetailRes.getHosName(), regDetailRes.getHosDistName());
                    // pcId is added on top of the JSON that RegUtil builds, because it is not one
                    // of that helper's arguments.
                    jsonData.put("pcId", regDetailRes.getPcId());
                    PayUtil.doBeforeStartPayActivity(mParent, jsonIntent, PayBizType.Register, false, jsonData);
				} else {
					startActivity(jsonIntent);
				}
            } else if (v == footerConsText) {
            	gotoDocDetailActivity(DocBizType.CONS);
            }
        }
    };

    /**
     * 跳转至医生详情
     *
     * @param bizType 为null跳转至普通预约, 为DocBizType.CONS跳转至发起会诊
     */
    private void gotoDocDetailActivity(DocBizType bizType) {
        BaseJSONObject jsonIntent = new BaseJSONObject();
        // Reads doctor, section and register type from the loaded record. The biz type is stored
        // under DocBizType's class name as its key.
        jsonIntent.put("doctorId", regDetailRes.getDocId());
        jsonIntent.put("sectionId", regDetailRes.getSectId());
        jsonIntent.put("regType", regDetailRes.getRegType());
        jsonIntent.put(DocBizType.class.getName(), bizType);

        mParent.openNewActivity(DoctorActionContants.ACTION_DOCTOR_DETAIL_A1.val(), jsonIntent);
    }


    private void getRegDetailHttp() {
        // Null data shows the empty view. Failure shows a toast and the fail view, whose click
        // retries this same method. Cancel and registration events also call it, so the page fully
        // refreshes after them.
        startProgress();
        RegRequestManager.getRegDetailRes(mParent, regId, new IHttpRequestListener<RegDetailRes>() {
            @Override
            public void onSuccess(final RegDetailRes data, List<RegDetailRes> dataList, String html) {
                endProgress();
                if (data != null) {
                    regDetailRes = data;
                    displaySuccessView();
                } else {
                    setViewByStatus(EMPTY_VIEW);
                }
            }

            @Override
            public void onFail(final String kind, final String errMsg) {
                endProgress();
                ToastUtil.showCustomToast(getActivity(), errMsg);
                displayFailView();
            }
        });
    }

    private void displaySuccessView() {

        // The buttons are laid out first, so the countdown block further down can still re-show
        // the footer that initBottomButtons may have hidden.
        setViewByStatus(SUCCESS_VIEW);
        //初始化医院名称，医院院区
        String hosName = regDetailRes.getHosName();
        if (TextUtils.isEmpty(hosName)) {
            hosName = "";
        }
        // Builds "name-district", for example "A" and "B" give "A-B". A missing name becomes ""
        // and a missing district drops the dash.
        final StringBuilder hosDistInfo = new StringBuilder(hosName);
        final String hosDistName = regDetailRes.getHosDistName();
        if (!TextUtils.isEmpty(hosDistName)) {
            hosDistInfo.append("-").append(hosDistName);
        }
        regTvHosName.setText(hosDistInfo);

        //初始化按钮
        initBottomButtons();

        	getEvaluateConfigs();

        // Each row falls back to the double-dash hint when its value is empty. The card number row
        // uses its own no-card hint instead.
        regDetailDepText.setContentText(Handler_String.isEmpty(regDetailRes.getDeptName()) ? getString(R.string.wellebex_common_double_dash_hint) : regDetailRes.getDeptName());
        regDetailDocText.setContentText(Handler_String.isEmpty(regDetailRes.getDocName()) ? getString(R.string.wellebex_common_double_dash_hint) : regDetailRes.getDocName());
        regDetailDepTypeText.setContentText(Handler_String.isEmpty(regDetailRes.getSchLevel()) ? getString(R.string.wellebex_common_double_dash_hint) : regDetailRes.getSchLevel());
        regDetailVisitTimeText.setContentText(Handler_String.isEmpty(regDetailRes.getExpectDate()) ? getString(R.string.wellebex_common_double_dash_hint) : regDetailRes.getExpectDate());

        // Builds the start time, then "-end" plus two spaces only when the end differs, then the
        // day type and the take index with its number suffix. For example, "08:00", "08:30" and
        // "5" give "08:00-08:30  " + day type + "5" + suffix, and the whole text is trimmed.
        StringBuffer takeIndexSB = new StringBuffer();
        if (!Handler_String.isEmpty(regDetailRes.getExpectStime())) {
        	takeIndexSB.append(regDetailRes.getExpectStime());
        	if (!Handler_String.isEmpty(regDetailRes.getExpectEtime()) && !regDetailRes.getExpectStime().equalsIgnoreCase(regDetailRes.getExpectEtime())) {
        		takeIndexSB.append(getString(R.string.wellebex_common_single_dash_hint)).append(regDetailRes.getExpectEtime()).append("  ");
			}
		} else if (!Handler_String.isEmpty(regDetailRes.getExpectEtime())) {
			takeIndexSB.append(regDetailRes.getExpectEtime()).append("  ");
		}
        takeIndexSB.append(StringUtil.getDayType(regDetailRes.getDayType()));
        if (!Handler_String.isEmpty(regDetailRes.getTakeIndex())) {
        	takeIndexSB.append(regDetailRes.getTakeIndex()).append(getString(R.string.wellebex_common_number_hint));
		}
        regDetailVisitIndexText.setContentText(takeIndexSB.toString().trim());
        
        regDetailTakePasswordText.setContentText(Handler_String.isEmpty(regDetailRes.getTakePassword()) ? getString(R.string.wellebex_common_double_dash_hint) : regDetailRes.getTakePassword());
        regDetailVisitAddrText.setContentText(Handler_String.isEmpty(regDetailRes.getExpectAddr()) ? getString(R.string.wellebex_common_double_dash_hint) : regDetailRes.getExpectAddr());
        regDetailWaitAddrText.setContentText(Handler_String.isEmpty(regDetailRes.getWaitAddr()) ? getString(R.string.wellebex_common_double_dash_hint) : regDetailRes.getWaitAddr());

        regDetailPatText.setContentText(Handler_String.isEmpty(regDetailRes.getPatName()) ? getString(R.string.wellebex_common_double_dash_hint) : regDetailRes.getPatName());
        regDetailPatAccountText.setContentText(Handler_String.isEmpty(regDetailRes.getPatCardNo()) ? getString(R.string.wellebex_register_detail_no_patcard_hint) : regDetailRes.getPatCardNo());
        regDetailPatPhoneText.setContentText(Handler_String.isEmpty(regDetailRes.getPhoneNo()) ? getString(R.string.wellebex_common_double_dash_hint) : regDetailRes.getPhoneNo());
        // A regId of 0 or less shows the double-dash hint instead of a number.
        regDetailAppOrderText.setContentText(regDetailRes.getRegId() <= 0 ? getString(R.string.wellebex_common_double_dash_hint) : String.valueOf(regDetailRes.getRegId()));
        regDetailHosOrderText.setContentText(Handler_String.isEmpty(regDetailRes.getAccessRegId()) ? getString(R.string.wellebex_common_double_dash_hint) : regDetailRes.getAccessRegId());
        regDetailOrderTimeText.setContentText(Handler_String.isEmpty(regDetailRes.getCreateTime()) ? getString(R.string.wellebex_common_double_dash_hint) : regDetailRes.getCreateTime());

        //费用信息
        double regFee = regDetailRes.getRegFee();
        int regStatus = regDetailRes.getRegStatus();
        int payStatus = regDetailRes.getPayStatus();

        // "Refunded" needs both a back-number registration status and a refund-success payment. It
        // blanks the cost row and forces the offline pay-channel label below.
        boolean isRegRefund = regStatus == BridgeContants.RegStatus.BackNumber.getCode()		// 退号
                && payStatus == BridgeContants.PayStatus.RefundSuccess.getCode(); // 退款成功
        if (isRegRefund) {
        	regDetailCostText.setContentText(getString(R.string.wellebex_common_double_dash_hint));
        } else {
			// The cost row is only kept when GuangDongTcmUtil.checkHosName passes for the hospital
			// name, and its text turns red when the fee is above 0.
			if (GuangDongTcmUtil.checkHosName(regDetailRes.getHosName())) {
				regDetailCostText.setContentText(StringUtil.getRegFeeText(mParent, regFee, regDetailRes.getServiceFee()));

				if (regFee > 0) {
					regDetailCostText.setContentTextColor(getResources().getColor(R.color.wellebex_color_text_red_common));
				}
			} else {
				regDetailCostText.setVisibility(View.GONE);
			}
		}
        // 优惠金额与自付
        if (regDetailRes.getDiscountAmount() == 0) {
			regDetailCouponText.setVisibility(View.GONE);
			regDetailSelfCostText.setVisibility(View.GONE);
		} else {
			regDetailCouponText.setVisibility(View.VISIBLE);
			regDetailSelfCostText.setVisibility(View.VISIBLE);

			regDetailCouponText.setContentText(getString(R.string.wellebex_common_single_dash_hint) + getString(R.string.wellebex_common_money_perffix_china_hint)
					+ Handler_String.keepDecimal(regDetailRes.getDiscountAmount(), 2));
			regDetailSelfCostText.setContentText(getString(R.string.wellebex_common_money_perffix_china_hint)
					+ Handler_String.keepDecimal(regDetailRes.getActualPayAmount(), 2));
		}

		//支付渠道
        StringBuffer payByName = new StringBuffer();
        // The pay-channel text is chosen in this order: refunded gives offline; an unknown payBy
        // (below 0) uses olPayFlag, and a flag that is neither leaves it empty; an unpaid record
        // gives online; an actual payment of 0 gives the free label; otherwise the channel name
        // from PayUtil, empty if PayUtil returns none.
        if (isRegRefund) {
        	payByName.append(getString(R.string.wellebex_register_pay_offline));
		} else if (regDetailRes.getPayBy() < 0) {
            // 支付方式未知，显示线上线下支付
            if (regDetailRes.getOlPayFlag() == BridgeContants.OlPayFlag.OffLine.getCode()) {
                payByName.append(getString(R.string.wellebex_register_pay_offline));
            } else if (regDetailRes.getOlPayFlag() == BridgeContants.OlPayFlag.OnLine.getCode()) {
                payByName.append(getString(R.string.wellebex_register_pay_online));
            }
        } else {
            if (payStatus == BridgeContants.PayStatus.NotPay.getCode()) {
                // 未支付等状态显示线上支付字样
                payByName.append(getString(R.string.wellebex_register_pay_online));
            } else if (regDetailRes.getActualPayAmount() == 0) {
                // 优惠支付成功(免费支付)时显示优惠支付字样
                payByName.append(getString(R.string.wellebex_register_payby_free));
            } else {
                String payName = PayUtil.getPayChannelName(mParent, regDetailRes.getPayBy());
                if (!Handler_String.isEmpty(payName)) {
                    payByName.append(payName);
                }
            }
        }
        regDetailPayChannelText.setContentText(payByName.toString().trim());

        //支付状态
        // 优惠支付成功(免费支付)时显示优惠支付字样
        if (regDetailRes.getActualPayAmount() == 0) {
            // An actual payment of 0 shows the free label whatever the payment status is,
            // including unpaid.
            regDetailPayStateText.setContentText(getString(R.string.wellebex_register_payby_free));
        } else {
            regDetailPayStateText.setContentText(StringUtil.getPayStatusStr(mParent, payStatus, regStatus));
        }

        countDown = regDetailRes.getPayCountDown() ;
        // The timer only starts while the order is unpaid (payStatus 0) and time remains;
        // otherwise the time-left row is hidden and no timer runs.
        if (mc != null) mc.cancel();
        // Cancelling any earlier timer first matters because this method runs again on each
        // reload. Otherwise two timers would write the same text and both would fire the timeout.
        if(countDown > 0 && payStatus == BridgeContants.PayStatus.NotPay.getCode()) {

            regDetailFooterLayout.setVisibility(View.VISIBLE);
            footerTimeLeftLayout.setVisibility(View.VISIBLE);
            showMcTime();
        } else {
            footerTimeLeftLayout.setVisibility(View.GONE);
        }

        footerRegPayText.setText(getString(R.string.wellebex_pay_common_hint));


        // regType 1 picks the same-day reminder. 0 and any other type keep the booking reminder
        // code.
        String paramcode = "reminderRegDetail";
        if(regDetailRes.getRegType()==0){// “预约” 类型
            paramcode = "reminderRegDetail";
        } else if(regDetailRes.getRegType() == 1){//“当天挂号” 类型
            paramcode = "reminderRegNowDetail";
        }
        getReminderHttp(paramcode);

        // This runs after the generic fill so its visibility changes win; for example, the cost
        // row is shown again in red.
        if (GuangDongTcmUtil.checkHosName(regDetailRes.getHosName())) {
        	doGuangDongTcmConfigure();
        }

        customerDelegate(regDetailRes);

		// Hidden after customerDelegate runs, so that call cannot leave the delegate area visible.
		footerRegDelegateLL.setVisibility(View.GONE);
    }

    private void customerDelegate(RegDetailRes regDetail){
    }

    /**
     * 如果是广东省中医院，做些特别处理。
     */
    private void doGuangDongTcmConfigure() {
    	// Hides the level, password and wait-address rows and the three order rows, and forces the
    	// cost row visible in red. It is only called when the hospital-name check in
    	// displaySuccessView passes.
    	regDetailDepTypeText.setVisibility(View.GONE);
    	regDetailTakePasswordText.setVisibility(View.GONE);
    	regDetailWaitAddrText.setVisibility(View.GONE);

    	regDetailCostText.setVisibility(View.VISIBLE);
    	regDetailCostText.setContentTextColor(mParent.getResources().getColor(R.color.wellebex_app_color_red));

    	regDetailAppOrderText.setVisibility(View.GONE);
    	regDetailHosOrderText.setVisibility(View.GONE);
    	regDetailOrderTimeText.setVisibility(View.GONE);
	}

    /**
     * 初始化底部按钮
     *
     */
    private void initBottomButtons() {

        // 1.初始化之前先隐藏所有的按钮，再根据挂号的状态显示相应的按钮
        setBottomViewGone();

        //评价相关
        CommentStateType commentStateType = CommentStateType.getCommentStateTypeByCode(regDetailRes.getCmtFlag());

        // Hiding first means buttons from a previous state do not linger, for example after
        // getCancelRegHttp calls this again. RegUtil then decides the footer buttons and the
        // status text from the expired, registration, online-pay and payment statuses, the
        // countdown and the comment state.
        RegUtil.processRegStatus(mParent, regDetailFooterLayout, null, footerRegCancelText,footerRegPayText, footerRegPraiseText,
                regTvState, regDetailRes.getExpiredStatus(), regDetailRes.getRegStatus(), regDetailRes.getOlPayFlag(), regDetailRes.getPayStatus()
                ,regDetailRes.getPayCountDown(),commentStateType
        );

        //文案
        if(commentStateType == CommentStateType.COMMENT_DO){
            // A COMMENT_DO state gets the doctor-comment label instead of whatever text RegUtil
            // set.
            footerRegPraiseText.setText(R.string.wellebex_reg_doc_comment);
        }

        // 显示会诊入口
        if ("Y".equals(regDetailRes.getCanConsFlag())) {
        	// A consult flag of "Y" shows the footer and the consult button whatever
        	// processRegStatus decided.
        	regDetailFooterLayout.setVisibility(View.VISIBLE);
        	footerConsText.setVisibility(View.VISIBLE);
        }
    }

    private void setCommentState(){
    	// The button is enabled only when isCanComment allows it. An unknown flag code gives a
    	// null state and null text, and COMMENT_DO gets the doctor-comment label.
    	CommentStateType commentStateType = CommentStateType.getCommentStateTypeByCode(regDetailRes.getCmtFlag());
    	//文案
        footerRegPraiseText.setEnabled(CommentStateType.isCanComment(commentStateType));
        String commentText = commentStateType == null ? null : commentStateType.getName();
    	if(commentStateType == CommentStateType.COMMENT_DO){
    		commentText = getString(R.string.wellebex_reg_doc_comment);
    	} 

        footerRegPraiseText.setText(commentText);
    }

    /**
     * 获取就诊提醒
     *
     * @param paramcode 提醒配置的参数编码
     */
    private void getReminderHttp(String paramcode) {
        // Asks for module "register" on channel 3. Only a non-empty list shows the warning, with a
        // blank value shown as the double-dash hint, and failure leaves it hidden.
        SystemRequestManager.getAppParamsRes(getActivity(), regDetailRes.getHosId(), "register", paramcode, 3, new IHttpRequestTimeListener<AppParamsRes>() {
            @Override
            public void onSuccess(AppParamsRes data, List<AppParamsRes> dataList, String html, String msg, String nowTime) {

                if (!Handler_Verify.isListTNull(dataList)) {
                    regWarningLayout.setVisibility(View.VISIBLE);
                    regWarningText.setHtmlText(
                            Handler_String.isEmpty(dataList.get(0).getValue()) ? getString(R.string.wellebex_common_double_dash_hint) : dataList.get(0).getValue());
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {
            }
        });
    }

    private void displayFailView() {
        // The fail view's click retries the whole detail load.
        setViewByStatus(FAIL_VIEW).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                getRegDetailHttp();
            }
        });
    }

    /**
     * 取消预约
     */
    private void getCancelRegHttp() {
        mParent.showProgressDialog(mParent);
        // On success the page is updated at once: the footer is hidden, the status text is set,
        // the record is marked as back-number and the buttons are recomputed. The posted cancel
        // event then makes this fragment reload from the server as well. Failure only shows a
        // toast.
        RegRequestManager.getRegCancelRes(mParent, regId, regDetailRes.getPatId(), new IHttpRequestListener<String>() {
            @Override
            public void onSuccess(String data, List<String> dataList, String html) {
                mParent.cancelProgressDialog();
                regDetailFooterLayout.setVisibility(View.GONE);
                regTvState.setText(getString(R.string.wellebex_reg_order_status_refunded_number_hint));
                regTvState.setTextColor(getResources().getColor(R.color.wellebex_color_text_54_black_common));
                if (regDetailRes != null) {
					regDetailRes.setRegStatus(BridgeContants.RegStatus.BackNumber.getCode());
					initBottomButtons();
				}
                //发通知事件
                RegEvent regEvent = new RegEvent();
                regEvent.setCancelSuccess(true);
                EventBus.getDefault().post(regEvent);
            }

            @Override
            public void onFail(String kind, String errMsg) {
                mParent.cancelProgressDialog();
                ToastUtil.showCustomToast(mParent, errMsg);
            }
        });
    }

    /**
     * 支付终止，
     */
    private void regPayTimeOut() {
        // Disables and hides pay, hides the footer and the time text, and shows the timed-out
        // status. The posted cancel event reaches this fragment too and triggers a reload.
        footerRegPayText.setEnabled(false);
        regDetailFooterLayout.setVisibility(View.GONE);
        footerRegPayText.setVisibility(View.GONE);
        footerTimeLeftText.setVisibility(View.GONE);

        regTvState.setText(getString(R.string.wellebex_reg_order_status_time_out_hint));
        regTvState.setTextColor(getResources().getColor(R.color.wellebex_color_text_54_black_common));

        //发通知事件
        RegEvent regEvent =  new RegEvent();
        regEvent.setCancelSuccess(true);
        EventBus.getDefault().post(regEvent);

    }

    /**
     * Drives the pay countdown text once a second and the timeout handling at the end.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // countDown is zeroed before the view work. The try/catch keeps any failure in
            // regPayTimeOut inside this callback.
            countDown = 0;
            try {
                regPayTimeOut();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Milliseconds are truncated to whole seconds, for example 65999 gives 65 and then
            // "01:05".
            long leftTime = millisUntilFinished / 1000;
            footerTimeLeftText.setText(convertCountDown(leftTime));
        }

    }

    /**
     * 显示剩余时间
     */
    private void showMcTime() {
        // Seconds become milliseconds with a one-second tick. onTick first fires right after
        // start.
        mc = new MyCount(countDown * 1000, 1000);
        mc.start();
    }

    /**
     * Formats seconds as mm:ss with the minutes not capped. For example, 3725 gives "62:05" and 59
     * gives "00:59".
     */
    private String convertCountDown(long timeSecond) {
        StringBuffer countDownSB = new StringBuffer();
        long minute = timeSecond / 60;
        long second = timeSecond % 60;
        if (minute > 0) {
            countDownSB.append(String.format("%02d", minute)).append(":");
        } else {
            countDownSB.append("00:");
        }
        countDownSB.append(String.format("%02d", second));

        return countDownSB.toString().trim();
    }

    /**
     * 接受EventBus 的event
     */
    public void onEventMainThread(RegEvent regEvent) {
    	// Reloads on a registration or cancel success from any poster, including this fragment's
    	// own cancel and timeout events.
    	if (regEvent.isRegSuccess() || regEvent.isCancelSuccess()) {
    		 getRegDetailHttp();
		}
    }

    /**
     * *接受EventBus 的event
     * @param event 评价结果
     */
    public void onEventMainThread(CommentEntity event){
        // Acts only after the record has loaded and only for a register comment with this regId.
        // It marks the record as commented locally instead of reloading it.
        if(regDetailRes != null){
            if((event.getCommentType() == CommentType.REGISTER)
                    && event.getId() == regDetailRes.getRegId()){
                regDetailRes.setCmtFlag(CommentStateType.COMMENTED.getCode());
                //是否评价
                setCommentState();
            }
        }
    }

    //region[退费与取消预约]



    private void showFollowUpCostDialog(){
        // The positive button, labelled as refund, starts the cancel request. The negative button
        // only closes the dialog.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mParent);
        builder.theme(Theme.LIGHT);
        builder.content(getString(R.string.wellebex_reg_return_follow_up_cost_hint));
        builder.negativeText(getString(R.string.wellebex_dialog_cancel_hint));

        builder.positiveText(getString(R.string.wellebex_reg_shortcut_refund_number_hint));
        builder.positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive));
        builder.negativeColor(getResources().getColor(R.color.wellebex_app_color_dialog_negative));
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                getCancelRegHttp();
                super.onNegative(dialog);
            }
        });
        builder.show();
    }

    /**
     * Here the negative button, which carries the "yes" text, starts the cancel request. The
     * positive "no" button only closes the dialog.
     */
    private void showComfirmDialog(){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mParent);
        builder.theme(Theme.LIGHT);
        builder.content(getString(R.string.wellebex_reg_dialog_back_money_hint));

        builder.positiveText(getString(R.string.wellebex_common_dialog_no_hint));
        builder.negativeText(getString(R.string.wellebex_common_dialog_yes_hint));
        builder.positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive));
        builder.negativeColor(getResources().getColor(R.color.wellebex_app_color_dialog_negative));
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                getCancelRegHttp();
                super.onNegative(dialog);
            }
        });
        builder.show();
    }
    //endregion

    @Override
    public void onDestroy() {
    	// Stopping the timer keeps onTick and onFinish from touching views after destroy. The
    	// unregister matches the register in initLayout.
    	if (mc != null) {
    		mc.cancel();
		}

       	EventBus.getDefault().unregister(this);
    	super.onDestroy();
    }
}
