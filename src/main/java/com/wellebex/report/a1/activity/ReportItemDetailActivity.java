/*
 * Shows one report or medical record as HTML in a CustomWebView. initLayout runs a fixed sequence:
 * it reads the intent extras and sets up the status container, then chooses the title, configures
 * the web view and bottom buttons, and finally requests the detail. MHReport goes through
 * getHosMedicalDetailRes, which returns a raw string; other types go through
 * getReportSheetDetailRes and use its HTML template. A failure shows a fail view whose click calls
 * loadDetailHttp again. The bottom buttons open either the image report page or the doctor list
 * for report interpretation, and logging out closes the screen.
 */
package com.wellebex.report.a1.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.BridgeContants;
import com.wellebex.bridge.contants.ErrorCode;
import com.wellebex.bridge.contants.OnlinetreatActionContants;
import com.wellebex.bridge.enums.ChatMessageConsType;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.request.ReportRequestManager;
import com.wellebex.netbus.a1.request.SystemRequestManager;
import com.wellebex.netbus.a1.response.report.ReportSheetDetailRes;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.report.a1.util.ReportUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Through IUserStatusListener, a logout finishes this screen while a login does nothing.
 */
public class ReportItemDetailActivity extends WellebexBaseActivity implements IUserStatusListener{
	@InjectView
	private Toolbar wellebexToolBar;
	
	@InjectView
	private CustomWebView reportTvContent;
	@InjectView
	private View dividerLine;
	@InjectView
	private View bottomLayout;
	@InjectView
	private TextView answerBtn;
	@InjectView
	private TextView checkEimgBtn;
	
	/**
	 * These fields are filled only from the intent in getBundleData; a missing extra leaves null,
	 * -1 or the stated default.
	 */
	private BridgeContants.ReportVisitType visitType;
	private BridgeContants.ReportType reportType;
	private BridgeContants.HosMedicalType medicalType;
	private long hosId; 
	private long patId;
	private String patName;
	private long pcId;
	private String sheetId;
	
	private String accessEmrId;
	private String accessVisitId;
	
	/**
	 * Stays false if reading the boolean resource throws.
	 */
	private boolean isEimg;//是否开启影像报告
	//是否显示解读报告的Button，默认是true
	private boolean isShowInterpretReportButton = true;
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_report_item_detail_a1;
	}

	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		// Must precede initViewData and loadDetailHttp, which read reportType, medicalType,
		// visitType and the ids set here.
		getBundleData();
        // Sets up the container that setViewByStatus switches later in doSuccessEvent and
        // doFailEvent.
        initWholeView(R.id.wellebexWholeView,null,0,true);
		initViewData();
        loadDetailHttp();
	}
	/**
	 * 获取Bundle中的数据
	 */
	private void getBundleData(){
		Intent intent = getIntent();
		if(intent != null){
			reportType = (BridgeContants.ReportType) intent.getSerializableExtra(BridgeContants.ReportType.class.getName());
			if(reportType == null){
				// Defaulting keeps reportType non-null, so the title switch and the request branch
				// never see null.
				reportType = BridgeContants.ReportType.JYReport;
			}
			// A missing id becomes -1 and is sent to the requests as is.
			hosId = intent.getLongExtra("hosId", -1l);
			patId = intent.getLongExtra("patId", -1l);
			patName = intent.getStringExtra("patName");
			pcId = intent.getLongExtra("pcId", -1l);
			sheetId = intent.getStringExtra("reportId");
			
			visitType = (BridgeContants.ReportVisitType) intent.getSerializableExtra(BridgeContants.ReportVisitType.class.getName());
			accessEmrId = intent.getStringExtra("accessEmrId");
			accessVisitId = intent.getStringExtra("accessVisitId");
			medicalType = (BridgeContants.HosMedicalType) intent.getSerializableExtra(BridgeContants.HosMedicalType.class.getName());
			
			// Defaults to true when the caller does not pass the flag.
			isShowInterpretReportButton = intent.getBooleanExtra("isShowInterpretReportButton", true);
		}
	}
	/**
	 * 初始化各界面调用
	 * 
	 */
	private void initViewData(){
		try {
			isEimg = getResources().getBoolean(R.bool.wellebex_app_eimg_switch);
		} catch (Exception e) {
			Ioc.getIoc().getLogger().e(e);
		}
		String title;
		switch(reportType){
			case JYReport:
				title = getString(R.string.wellebex_report_jy_detail_label);
				break;
			case JCReport:
				title = getString(R.string.wellebex_report_jc_detail_label);
				break;
			case MHReport:
				// An MHReport title uses the medical type's name when present, otherwise the
				// medical label formatted with visitType's text or an empty string.
				if(medicalType == null){
					title = getString(R.string.wellebex_report_medical_label, visitType == null ? "" : visitType.toString());
				}else{
					title = medicalType.getName();
				}
				break;
			default:
				title = getString(R.string.wellebex_report_detail_label);
				break;
		}
		
		setTitle(title);
		reportTvContent.setUseFailView(true);
		HashMap<String,String> headers = new HashMap<String, String>();
		// Asks the web view's requests not to be served from cache.
		headers.put("Cache-Control", "no-cache");
		reportTvContent.setHeader(headers);
		//使用软件绘制层
		reportTvContent.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
		
		//检查报告或检验报告需检查开通情况
		initBottomViews();
	}
	//检查医院是否开通报告解读功能
	private String moudleCode = "REPORT_INTERPRET";
	private void initBottomViews(){
		// JC and JY reports only show the interpret button if the hospital has that module open.
		// Any other type shows it with no check. A caller that turns the button off hides it in
		// every case, and the image-report button follows the app's switch.
		if(reportType == BridgeContants.ReportType.JCReport){
			// This progress runs beside the detail request's progress, and each callback ends it
			// once.
			startProgress();
			SystemRequestManager.checkHosOpenState(this, hosId, moudleCode.trim(), new IHttpRequestListener<Object>() {

				@Override
				public void onSuccess(Object data, List<Object> dataList, String html) {
					endProgress();
					// A null result or the string "false" hides the whole bottom bar; any other
					// value shows it, with the interpret button still subject to the caller's
					// flag.
					if(data != null && !"false".equals(data)){
						bottomLayout.setVisibility(View.VISIBLE);
						answerBtn.setVisibility(isShowInterpretReportButton ? View.VISIBLE : View.GONE);
					}else{
						bottomLayout.setVisibility(View.GONE);
					}
				}
				@Override
				public void onFail(String kind, String msg) {
					endProgress();
					// On failure only a toast appears; the bottom bar keeps the visibility it had
					// from the layout.
					ToastUtil.showCustomToast(ReportItemDetailActivity.this, msg);
				}
			});
		}else if(reportType == BridgeContants.ReportType.JYReport){
			startProgress();
			SystemRequestManager.checkHosOpenState(this, hosId, moudleCode.trim(), new IHttpRequestListener<Object>() {

				@Override
				public void onSuccess(Object data, List<Object> dataList, String html) {
					endProgress();
					if(data != null && !"false".equals(data)){
						bottomLayout.setVisibility(View.VISIBLE);
						answerBtn.setVisibility(isShowInterpretReportButton ? View.VISIBLE : View.GONE);
					}else{
						bottomLayout.setVisibility(View.GONE);
					}
				}
				
				@Override
				public void onFail(String kind, String msg) {
					endProgress();
					ToastUtil.showCustomToast(ReportItemDetailActivity.this, msg);
				}
			});
		}else{
			bottomLayout.setVisibility(View.VISIBLE);
			answerBtn.setVisibility(isShowInterpretReportButton ? View.VISIBLE : View.GONE);
		}
		checkEimgBtn.setVisibility(isEimg ? View.VISIBLE : View.GONE);
		checkEimgBtn.setOnClickListener(clickListener);
		answerBtn.setOnClickListener(clickListener);
	}
	/**
	 * As a field initializer this runs at construction, so it is already set when initBottomViews
	 * attaches it.
	 */
	OnClickEffectiveListener clickListener = new OnClickEffectiveListener() {
		@Override
		public void onClickEffective(View v) {
			if(v == checkEimgBtn){
				ReportUtil.startToEimgWebActivity(ReportItemDetailActivity.this, hosId, patId, sheetId,null,null);
			}else if(v == answerBtn){
				// The hospital id is passed under the key "hosDistId", together with the patient,
				// sheet and report type, to the online treatment doctor list.
				BaseJSONObject bundle = new BaseJSONObject();
				bundle.put("consType", ChatMessageConsType.INTERPRET_REPORT.getName());
				bundle.put("hosDistId", hosId);
				bundle.put("patId",patId);
				bundle.put("patName",patName);
				bundle.put("sheetId", sheetId);
				bundle.put(BridgeContants.ReportType.class.getName(), reportType);
				openNewActivity(OnlinetreatActionContants.ACTION_ONLINETREAT_DOCTORLIST_A1.val(), bundle);
			}
		}
	};
	
	private void loadDetailHttp(){
		// Every call, including each retry from the fail view, starts progress, and both
		// doSuccessEvent and doFailEvent end it.
		startProgress();
		getReportSheetDetailHttp();
	}
	/**
	 * 获取报告的详细情况
	 */
	private void getReportSheetDetailHttp() {
		if(reportType == BridgeContants.ReportType.MHReport){
			ReportRequestManager.getHosMedicalDetailRes(this, visitType, medicalType,hosId, patId,accessEmrId,accessVisitId, new IHttpRequestListener<String>() {

				@Override
				public void onSuccess(String res, List<String> dataList, String html) {
					// A null result is treated as a failure with no kind, which shows the generic
					// request-fail text.
					if(res!=null){
						doSuccessEvent(res);
					}else{
						doFailEvent(null);
					}
				}
				@Override
				public void onFail(String kind, String msg) {
					doFailEvent(kind);
				}
			});
		}else{
			ReportRequestManager.getReportSheetDetailRes(this, hosId, patId, pcId, sheetId, reportType,new IHttpRequestListener<ReportSheetDetailRes>() {
				@Override
				public void onSuccess(ReportSheetDetailRes res, List<ReportSheetDetailRes> dataList, String html) {
					if(res!=null){
						doSuccessEvent(res.getHtmlTemplate());
					}else{
						doFailEvent(null);
					}
				}
				@Override
				public void onFail(String kind, String msg) {
					doFailEvent(kind);
				}
			});
		}
		
	}
	/**
	 * 成功处理
	 * @param htmlData
	 */
	private void doSuccessEvent(String htmlData){
		endProgress();
		setViewByStatus(SUCCESS_VIEW);
		// With empty HTML the success view is still shown, but nothing is loaded into it.
		if(!Handler_String.isEmpty(htmlData)){
			reportTvContent.loadDataWithBaseURL(null, htmlData);
		}
	}
	
	/**
	 * 失败处理
	 */
	private void doFailEvent(String kind){
		endProgress();
		View failView = setViewByStatus(FAIL_VIEW);
		if(failView != null){
			failView.setOnClickListener(new OnClickEffectiveListener(){
				@Override
				public void onClickEffective(View v) {
					loadDetailHttp();
				}
			});
			if(errorTextView != null){
				// When the kind marks a function still being built, the retry is disabled;
				// otherwise the fail view stays clickable and retries.
				if(ErrorCode.isFunctionBuilding(kind)){
					errorTextView.setText(R.string.wellebex_no_function_hint);
					failView.setEnabled(false);
				}else{
					errorTextView.setText(R.string.wellebex_common_request_fail_hint);
					failView.setEnabled(true);
				}
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The web view is hidden after finishing so it does not stay visible during the exit.
		reportTvContent.getWebView().setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		// The custom web view is released before the activity's own teardown.
		reportTvContent.onDestroy();
		super.onDestroy();
	}
	@Override
	public void onUserLogin() {
		
	}
	@Override
	public void onUserLogout() {
		// Logging out closes this report screen.
		this.finish();
	}
	

}
