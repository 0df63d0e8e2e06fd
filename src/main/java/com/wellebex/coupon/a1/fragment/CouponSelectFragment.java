/*
 * Requests the coupons usable for this order when the layout is set up, shows how many there are,
 * and on a tap offers them in a dialog. The choice goes to the hosting activity or, failing that,
 * the parent fragment through ICouponOperationListener. The coupons list is the only state shared
 * between the request callback and the click handler.
 */
package com.wellebex.coupon.a1.fragment;

import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.bridge.listener.IDialogSelectListener;
import com.wellebex.bridge.util.AlertDialogUtil;
import com.wellebex.coupon.a1.listener.ICouponOperationListener;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.request.OnlinepurchaseRequestManager;
import com.wellebex.netbus.a1.response.coupon.CouponVoRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券选择：列出本单可用的优惠券（参数 "payBizType"、"allCost"、"hosId"），
 * 选择结果交给实现 ICouponOperationListener 的页面（或上级 fragment）
 */
public class CouponSelectFragment extends WellebexBaseFragment implements View.OnClickListener {
	@InjectView
	private TextView couponSelectTV;
	/**
	 * Filled only by the request callback; while it is empty, taps do nothing.
	 */
	private final List<CouponVoRes> coupons = new ArrayList<CouponVoRes>();

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_coupon_select;
	}

	@Override
	protected void initLayout() {
		couponSelectTV.setOnClickListener(this);
		// -1 marks an absent hospital id and is sent as null.
		long hosId = getArguments().getLong("hosId", -1);
		OnlinepurchaseRequestManager.getUsableCoupons(mParent, hosId == -1 ? null : hosId, getArguments().getInt("payBizType"),
				getArguments().getDouble("allCost"), new IHttpRequestListener<CouponVoRes>() {
			@Override
			public void onSuccess(CouponVoRes data, List<CouponVoRes> dataList, String msg) {
				coupons.clear();
				if (dataList != null) {
					coupons.addAll(dataList);
				}
				// The response can arrive after the fragment has been detached, and getString
				// needs it attached, so the text is updated only while isAdded holds.
				if (isAdded()) {
					couponSelectTV.setText(coupons.isEmpty() ? getString(R.string.wellebex_coupon_none_hint)
							: getString(R.string.wellebex_coupon_usable_format, coupons.size()));
				}
			}

			// A failed request leaves both the list and the text as they were.
			@Override
			public void onFail(String kind, String msg) {
			}
		});
	}

	private ICouponOperationListener getListener() {
		// The activity is checked first, so it wins when both it and the parent fragment implement
		// the listener.
		if (getActivity() instanceof ICouponOperationListener) {
			return (ICouponOperationListener) getActivity();
		}
		return getParentFragment() instanceof ICouponOperationListener ? (ICouponOperationListener) getParentFragment() : null;
	}

	@Override
	public void onClick(View v) {
		// The listener is captured at tap time, and the dialog callback reports to that same
		// instance.
		final ICouponOperationListener listener = getListener();
		if (coupons.isEmpty() || listener == null || !listener.isCouponSelectAble()) {
			return;
		}
		// Slot 0 holds the "don't use" entry and coupon i sits at i + 1. With two coupons, picking
		// position 2 selects coupons.get(1).
		String[] items = new String[coupons.size() + 1];
		items[0] = getString(R.string.wellebex_coupon_not_use_hint);
		for (int i = 0; i < coupons.size(); i++) {
			items[i + 1] = coupons.get(i).getCpName();
		}
		AlertDialogUtil.showSettingAlert(mParent, items, R.string.wellebex_coupon_select_title, new IDialogSelectListener() {
			@Override
			public void onItemSelect(String content, int position) {
				couponSelectTV.setText(content);
				if (position == 0) {
					listener.onCouponCancel();
				} else {
					listener.onCouponSelected(coupons.get(position - 1));
				}
			}
		});
	}
}
