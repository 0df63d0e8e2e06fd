/*
 * Adapts CreateQrCodeTask.Listener so that subclasses receive the generated bitmap through
 * executeQrTaskSuccess.
 */
package com.wellebex.onlinepurchase.a1.util;

import android.graphics.Bitmap;

import com.wellebex.zxing.task.CreateQrCodeTask;

/**
 * 购药订单条码生成完成的回调
 */
public abstract class OnlinePurchaseQrTaskListener implements CreateQrCodeTask.Listener {

	@Override
	public void onQrTaskSuccess(Bitmap bitmap) {
		executeQrTaskSuccess(bitmap);
	}

	protected abstract void executeQrTaskSuccess(Bitmap bitmap);
}
