package com.wellebex.bridge.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.wellebex.R;
import com.wellebex.bridge.listener.IDialogSelectListener;

/**
 * 通用弹窗
 */
public class AlertDialogUtil {

	/**
	 * 列表选择弹窗，titleRes 为 0 时不显示标题
	 */
	public static Dialog showSettingAlert(Context context, String[] items, int titleRes, IDialogSelectListener listener) {
		return showSettingAlert(context, items, titleRes, listener, false);
	}

	/**
	 * 列表选择弹窗，titleRes 为 0 时不显示标题；isShowCancel 时带取消按钮
	 */
	public static Dialog showSettingAlert(Context context, final String[] items, int titleRes,
			final IDialogSelectListener listener, boolean isShowCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (titleRes != 0) {
			builder.setTitle(titleRes);
		}
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (listener != null) {
					listener.onItemSelect(items[which], which);
				}
			}
		});
		if (isShowCancel) {
			builder.setNegativeButton(R.string.wellebex_dialog_cancel_hint, null);
		}
		return builder.show();
	}
}
