/*
 * Handles the credit medical service. It grants or revokes a patient's authorization behind a
 * confirm dialog, loads and shows the service's intro text, prompts the user to complete patient
 * details, and shows a first-time dialog that launches the authorization screen. The intro text is
 * cached in two places: the static creditIntro for the life of the process, and SharedPreferences
 * under CDT_SERVICE_INTRO across launches. requestCreditIntro fills both, and the display methods
 * then read creditIntro, so it must have finished first. Network results close the progress
 * dialog, show a toast, and forward to any listener the caller supplied.
 */
package com.wellebex.bridge.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.PatientActionContants;
import com.wellebex.bridge.enums.PatientEnums;
import com.wellebex.bridge.event.PatientRefreshEvent;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.listener.IHttpRequestTimeListener;
import com.wellebex.netbus.a1.request.CreditMedicalRequestManager;
import com.wellebex.netbus.a1.request.SystemRequestManager;
import com.wellebex.netbus.a1.response.creditmedical.CreditUserAuthHosRes;
import com.wellebex.netbus.a1.response.patient.PatientRes;
import com.wellebex.netbus.a1.response.system.PersonalizedParamsRes;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * A1信用就医帮助类
 */

public class CreditMedicalUtils {

    /**
     * In-memory copy of the intro text. Null or empty means it is not loaded yet; it is filled by
     * requestCreditIntro or copied from SharedPreferences.
     */
    private static String creditIntro;

    /**
     * The same key names the server parameter and the SharedPreferences entry.
     */
    private static final String CDT_SERVICE_INTRO = "CDT_SERVICE_INTRO";

    public static void showCreditMedicalAuthDialog(final WellebexBaseActivity context, final Long patId, final boolean isCreditMedicalAuth, final boolean isNeedRefreshPatient,
                                                   final IHttpRequestListener<String> callbackListener) {
        // The content and positive button switch between grant and revoke wording via
        // isCreditMedicalAuth. Only the positive button starts a request; cancel just closes the
        // dialog.
        new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .content(isCreditMedicalAuth ? R.string.wellebex_creditmedical_dialog_content_auth : R.string.wellebex_creditmedical_dialog_content_cancel_auth)
                .positiveText(isCreditMedicalAuth ? R.string.wellebex_creditmedical_dialog_auth : R.string.wellebex_creditmedical_dialog_cancel_auth)
                .negativeText(R.string.wellebex_dialog_cancel)
                .positiveColor(context.getResources().getColor(R.color.wellebex_app_color_dialog_positive))
                .negativeColor(context.getResources().getColor(R.color.wellebex_app_color_dialog_negative))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        creditMedicalAuthOrCancel(context, patId, isCreditMedicalAuth, isNeedRefreshPatient, callbackListener);
                    }
                })
                .show();
    }

    /**
     * 信用就医授权或取消授权
     */
    public static void creditMedicalAuthOrCancel(final WellebexBaseActivity context, final Long patId, final boolean isCreditMedicalAuth, final boolean isNeedRefreshPatient,
                                                 final IHttpRequestListener<String> callbackListener) {
        // Every outcome in the listener below closes this progress dialog, so it never stays on
        // screen after a response.
        context.showProgressDialog(context);
        // Wraps the caller's listener. On success it notifies the caller, then posts the refresh
        // event, then shows the toast; the caller may pass null.
        final IHttpRequestListener<String> listener = new IHttpRequestListener<String>() {
            @Override
            public void onSuccess(String ret, List<String> retList, String msg) {
                context.cancelProgressDialog();
                if (callbackListener != null) {
                    callbackListener.onSuccess(ret, retList, msg);
                }
                if (isNeedRefreshPatient) {
                    // Subscribers are told to reload patient data only after a successful change,
                    // and only if the caller asked for it.
                    EventBus.getDefault().post(new PatientRefreshEvent(1));
                }
                if (isCreditMedicalAuth) {
                    ToastUtil.showCustomToast(context, R.string.wellebex_credit_medical_agree_auth_success_toast);
                } else {
                    ToastUtil.showCustomToast(context, R.string.wellebex_credit_medical_remove_auth_success_toast);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                context.cancelProgressDialog();
                if (callbackListener != null) {
                    callbackListener.onFail(code, msg);
                }
                // The failure toast is shown even after forwarding onFail, so callers should not
                // show their own.
                ToastUtil.showCustomToast(context, msg);
            }
        };
        // The flag picks the grant or the revoke endpoint; both share the same listener.
        if (isCreditMedicalAuth) {
            CreditMedicalRequestManager.creditMedicalPatientAuth(context, patId, listener);
        } else {
            CreditMedicalRequestManager.removePatientCreditAuth(context, patId, listener);
        }
    }

    /**
     * 请求个性化参数，信用就医的说明
     *
     * @param context
     * @param listener
     */
    public static void requestCreditIntro(final WellebexBaseActivity context, final IHttpRequestTimeListener<PersonalizedParamsRes> listener) {
        // On a cache hit the listener is called at once with a new response whose only field set
        // is paramValue. The list and timestamps are null, so listeners must not rely on them.
        if (!TextUtils.isEmpty(creditIntro)) {
            if (listener != null) {
                PersonalizedParamsRes res = new PersonalizedParamsRes();
                res.setParamValue(creditIntro);
                listener.onSuccess(res, null, null, null, null);
            }
        } else {
            SystemRequestManager.getPersonalizedParamsRes(context, CDT_SERVICE_INTRO, new IHttpRequestTimeListener<PersonalizedParamsRes>() {
                @Override
                public void onSuccess(PersonalizedParamsRes ret, List<PersonalizedParamsRes> retList, String msg, String nowTimeStamp, String endTimeStamp) {
                    // A null response clears the cache. An empty value is not persisted, so the
                    // next call fetches it again.
                    creditIntro = ret == null ? null : ret.getParamValue();
                    if (!TextUtils.isEmpty(creditIntro)) {
                        SharedPreferencesUtil.setData(CDT_SERVICE_INTRO, creditIntro);
                    }
                    // The listener is told of success even when the intro is empty.
                    if (listener != null) {
                        listener.onSuccess(ret, retList, msg, nowTimeStamp, endTimeStamp);
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    if (listener != null) {
                        listener.onFail(code, msg);
                    }
                }
            });
        }
    }

    /**
     * 显示信用就医说明
     * @param context
     */
    public static void showCreditMedicalHintDialog(final WellebexBaseActivity context) {
        // The persisted copy is checked first, and finding it skips the network entirely.
        String xmlData = SharedPreferencesUtil.getXmlStringData(CDT_SERVICE_INTRO);
        if (TextUtils.isEmpty(xmlData)) {
            context.showProgressDialog(context);
            requestCreditIntro(context, new IHttpRequestTimeListener<PersonalizedParamsRes>() {
                @Override
                public void onSuccess(PersonalizedParamsRes ret, List<PersonalizedParamsRes> retList, String msg, String nowTimeStamp, String endTimeStamp) {
                    context.cancelProgressDialog();
                    // Reads creditIntro rather than ret because requestCreditIntro has already
                    // stored the value; an empty value shows an empty dialog.
                    showCreditMedicalHintDialog(context, creditIntro);
                }

                @Override
                public void onFail(String code, String msg) {
                    context.cancelProgressDialog();
                    ToastUtil.showCustomToast(context, msg);
                }
            });
        } else {
            // Copying the persisted text into memory lets showFirstOpenCreditThenPayDialog skip
            // its request later.
            creditIntro = xmlData;
            showCreditMedicalHintDialog(context, creditIntro);
        }
    }

    /**
     * Content is rendered as HTML, so the intro text may carry markup; a missing intro shows as
     * empty.
     */
    private static void showCreditMedicalHintDialog(Context context, String content) {
        new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .title(R.string.wellebex_creditmedical_what_intro_title)
                .content(Html.fromHtml(content == null ? "" : content))
                .positiveText(R.string.wellebex_dialog_iknow_hint)
                .positiveColor(context.getResources().getColor(R.color.wellebex_app_color_dialog_positive))
                .show();
    }

    /**
     * 显示去完善就诊人信息的对话框
     *
     * @param context
     * @param patientRes
     * @param hosId
     * @param hosName
     * @param hosLogo
     */
    public static void showToPerfectDialog(final Context context, final PatientRes patientRes, final Long hosId, final String hosName, final String hosLogo) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.theme(Theme.LIGHT);
        builder.content(R.string.wellebex_patient_perfect_info_hint);
        builder.positiveText(R.string.wellebex_patient_to_perfect);
        builder.negativeText(R.string.wellebex_dialog_cancel);
        builder.positiveColor(context.getResources().getColor(R.color.wellebex_app_color_dialog_positive));
        builder.negativeColor(context.getResources().getColor(R.color.wellebex_app_color_dialog_negative));
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                // The dialog is dismissed before the new screen starts.
                dialog.dismiss();
                startToAddPatientActivity(context, patientRes, hosId, hosName, hosLogo);
            }
        });
        builder.show();
    }

    /**
     * 启动一个界面去完善就诊人信息
     *
     * @param context
     * @param patientRes
     * @param hosId
     * @param hosName
     * @param hosLogo
     */
    public static void startToAddPatientActivity(Context context, PatientRes patientRes, Long hosId, String hosName, String hosLogo) {
        // The screen is found by action; it gets the hospital details, PERFECT mode and the
        // existing patient so it can fill them in.
        Intent intent = new Intent(PatientActionContants.ACTION_PATIENT_ADD_A1.val());
        intent.putExtra("hosId", hosId);
        intent.putExtra("hosName", hosName);
        intent.putExtra("hosLogo", hosLogo);
        intent.putExtra(PatientEnums.PatientAddMode.class.getName(), PatientEnums.PatientAddMode.PERFECT);
        intent.putExtra(PatientRes.class.getName(), patientRes);
        context.startActivity(intent);
    }

    /**
     * 第一次开通信用就医服务时弹出说明对话框
     *
     * @param context
     * @param hosId
     * @param userAuthHosRes
     */
    public static void showFirstOpenCreditThenPayDialog(final WellebexBaseActivity context, final long hosId, final CreditUserAuthHosRes userAuthHosRes) {
        // Only the in-memory cache is checked here, not SharedPreferences, so a cold start fetches
        // from the server.
        if (!TextUtils.isEmpty(creditIntro)) {
            showFirstOpenCreditThenPayDialog(context, hosId, creditIntro, userAuthHosRes);
        } else {
            context.showProgressDialog(context);
            requestCreditIntro(context, new IHttpRequestTimeListener<PersonalizedParamsRes>() {
                @Override
                public void onSuccess(PersonalizedParamsRes ret, List<PersonalizedParamsRes> retList, String msg, String nowTimeStamp, String endTimeStamp) {
                    context.cancelProgressDialog();
                    showFirstOpenCreditThenPayDialog(context, hosId, creditIntro, userAuthHosRes);
                }

                @Override
                public void onFail(String code, String msg) {
                    context.cancelProgressDialog();
                    ToastUtil.showCustomToast(context, msg);
                }
            });
        }
    }

    /**
     * An empty content leaves the dialog with a title and buttons but no body.
     */
    private static void showFirstOpenCreditThenPayDialog(final WellebexBaseActivity context, final long hosId, String content, final CreditUserAuthHosRes userAuthHosRes) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.theme(Theme.LIGHT);
        builder.title(R.string.wellebex_creditmedical_what_intro_title);
        if (!TextUtils.isEmpty(content)) {
            builder.content(Html.fromHtml(content));
        }
        builder.positiveText(R.string.wellebex_dialog_ok);
        builder.negativeText(R.string.wellebex_dialog_cancel);
        builder.positiveColor(context.getResources().getColor(R.color.wellebex_app_color_dialog_positive));
        builder.negativeColor(context.getResources().getColor(R.color.wellebex_app_color_dialog_negative));
        // The dialog cannot be dismissed by back or an outside tap, so the user must choose OK or
        // cancel.
        builder.cancelable(false);
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                try {
                    // The scheme comes from StringUtil and is opened as a VIEW intent, carrying
                    // autoAuthPatient=true, the hospital id and the auth record.
                    String scheme = StringUtil.getAuthCreditScheme();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
                    intent.putExtra("autoAuthPatient", true);
                    intent.putExtra("hosId", hosId);
                    intent.putExtra(CreditUserAuthHosRes.class.getName(), userAuthHosRes);
                    context.startActivity(intent);
                } catch (Exception e) {
                    // Any exception here, such as no activity handling the scheme, finishes the
                    // current activity instead of crashing.
                    context.finish();
                }
            }
        });
        builder.show();
    }
}
