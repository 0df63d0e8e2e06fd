package com.wellebex.bridge.util;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.OnlinePurchaseActionContants;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.request.OnlinepurchaseRequestManager;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseOltDrugMatchRes;

import java.util.List;

/**
 * 处方购药：为处方匹配药店，打开匹配到的药品清单
 */
public class OnlinePurchaseUtil {

    /**
     * 匹配药店后打开药品清单（调用方已显示进度框，这里关闭）
     *
     * @param isFromChat 是否从在线咨询聊天发起
     */
    public static void getDrugMatchResult(final Context context, final long hosId, final long patId, final Long pcId, String matchId,
                                          List<Long> pscriptIds, String dmsId, final boolean isFromChat) {
        OnlinepurchaseRequestManager.getDrugMatchResult(context, hosId, patId, pcId, matchId, pscriptIds, new IHttpRequestListener<OnlinePurchaseOltDrugMatchRes>() {
            @Override
            public void onSuccess(OnlinePurchaseOltDrugMatchRes data, List<OnlinePurchaseOltDrugMatchRes> dataList, String msg) {
                ((WellebexBaseActivity) context).cancelProgressDialog();
                data.setFromChat(isFromChat);
                BaseJSONObject json = new BaseJSONObject();
                json.put("druggist", data);
                json.put("patId", patId);
                json.put("pcId", pcId);
                ((WellebexBaseActivity) context).openNewActivity(OnlinePurchaseActionContants.ACTION_ONLINEPURCHASE_SHOP_MED_LIST_A1.val(), json);
            }

            @Override
            public void onFail(String kind, String msg) {
                ((WellebexBaseActivity) context).cancelProgressDialog();
                ToastUtil.showCustomToast(context, msg);
            }
        });
    }
}
