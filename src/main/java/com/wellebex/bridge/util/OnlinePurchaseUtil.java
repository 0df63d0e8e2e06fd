/*
 * Maps pay channel codes to display names through two parallel string arrays. It also fetches a
 * drug match result from the server and opens the drug list screen with it. getDrugMatchResult
 * wraps the caller's listener: the wrapper first closes the progress dialog on the calling
 * BaseActivity, then opens the screen or shows a toast. Only after that does it forward to the
 * caller's listener, so the caller's callback runs after the screen has been started.
 */
package com.wellebex.bridge.util;

import android.content.Context;
import android.content.Intent;

import com.wellebex.R;
import com.wellebex.base.activity.base.BaseActivity;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.OnlinePurchaseActionContants;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.request.OnlinepurchaseRequestManager;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseOltDrugMatchRes;

import java.util.Arrays;
import java.util.List;

/**
 * 在线购药：打开处方的购药（药品匹配结果）页面，支付渠道名称
 */
public class OnlinePurchaseUtil {

	/**
	 * 支付渠道代码对应的名称；未知代码原样返回
	 */
	public static String getPayChannelName(Context context, String payChannel) {
		// Codes and names are matched by index, so both arrays must keep the same order and
		// length; the third code returns the third name.
		int index = Arrays.asList(context.getResources().getStringArray(R.array.wellebex_pay_channel_codes)).indexOf(payChannel);
		return index < 0 ? payChannel : context.getResources().getStringArray(R.array.wellebex_pay_channel_names)[index];
	}

	/**
	 * 向服务器取处方（或 matchId 指定）的药品匹配结果，成功后打开药品列表页（"druggist"、"patId"、"pcId"）；
	 * 失败时提示。调用方显示的进度框在这里关闭。listener 可为 null。
	 */
	public static void getDrugMatchResult(final Context context, long hosId, final long patId, final Long pcId, String matchId,
			List<Long> pscriptIds, final IHttpRequestListener<OnlinePurchaseOltDrugMatchRes> listener, final boolean isFromChat) {
		OnlinepurchaseRequestManager.getDrugMatchResult(context, hosId, patId, pcId, matchId, pscriptIds, new IHttpRequestListener<OnlinePurchaseOltDrugMatchRes>() {
			@Override
			public void onSuccess(OnlinePurchaseOltDrugMatchRes data, List<OnlinePurchaseOltDrugMatchRes> dataList, String msg) {
				cancelProgress(context);
				// A null result still reaches the caller's listener below, but no screen is
				// opened.
				if (data != null) {
					data.setFromChat(isFromChat);
					Intent intent = new Intent(OnlinePurchaseActionContants.ACTION_ONLINEPURCHASE_SHOP_MED_LIST_A1.val());
					intent.putExtra("druggist", data);
					intent.putExtra("patId", patId);
					// A null pcId is sent as -1, so the receiving screen always finds a long
					// extra.
					intent.putExtra("pcId", pcId == null ? -1 : pcId);
					context.startActivity(intent);
				}
				if (listener != null) {
					listener.onSuccess(data, dataList, msg);
				}
			}

			@Override
			public void onFail(String kind, String msg) {
				cancelProgress(context);
				// The server message is shown before the caller's listener runs.
				ToastUtil.showCustomToast(context, msg);
				if (listener != null) {
					listener.onFail(kind, msg);
				}
			}
		});
	}

	/**
	 * Only a BaseActivity has a progress dialog to close; any other context is left as is.
	 */
	private static void cancelProgress(Context context) {
		if (context instanceof BaseActivity) {
			((BaseActivity) context).cancelProgressDialog();
		}
	}
}
