/*
 * Builds two kinds of dialog and returns each one already shown. showCouponDialog inflates one row
 * per coupon into the dialog's list and labels it with getCouponAmountText. It also wires each
 * row's claim button to the listener, using the row index as the view id; the close button
 * dismisses the dialog. showSettingAlert builds a standard list dialog: a tap closes it and then
 * reports the item's text and position.
 */
package com.wellebex.bridge.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bridge.listener.IDialogSelectListener;
import com.wellebex.bridge.listener.ICouponSelectListener;
import com.wellebex.bridge.view.DashView;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.a1.response.coupon.CouponVoRes;

import java.util.List;

/**
 * 弹窗
 */
public class AlertDialogUtil {

    /**
     * 可领取优惠券弹窗：每张券一行，“领取”按钮的 id 为该券在列表中的下标，点击交给 listener
     */
    public static Dialog showCouponDialog(Activity activity, List<CouponVoRes> coupons, final ICouponSelectListener listener) {
        // Created before the loop so the close button's handler can dismiss it; it is shown only
        // after all rows are added.
        final Dialog dialog = new Dialog(activity);
        View content = LayoutInflater.from(activity).inflate(R.layout.wellebex_dialog_coupon, null);
        ViewGroup listLayout = (ViewGroup) content.findViewById(R.id.couponListLayout);
        for (int i = 0; i < coupons.size(); i++) {
            CouponVoRes coupon = coupons.get(i);
            // Inflated with the list as parent but not attached, so the row gets the list's layout
            // params; it is added explicitly at the end of the iteration.
            View item = LayoutInflater.from(activity).inflate(R.layout.wellebex_item_coupon, listLayout, false);
            final LinearLayout couponLL = (LinearLayout) item.findViewById(R.id.couponLL);
            final DashView dashView = (DashView) item.findViewById(R.id.couponDashView);
            ((TextView) item.findViewById(R.id.couponAmountText)).setText(getCouponAmountText(activity, coupon));
            ((TextView) item.findViewById(R.id.couponNameText)).setText(coupon.getCpName());
            TextView getText = (TextView) item.findViewById(R.id.couponGetText);
            // The listener reads the coupon index back from v.getId(), so this must stay the loop
            // index; for example, the third row's button gets id 2.
            getText.setId(i);
            getText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // couponLL and dashView are final locals created in each iteration, so every
                    // button reports its own row's views.
                    listener.onSelected(v, null, couponLL, dashView);
                }
            });
            listLayout.addView(item);
        }
        // Any coupon list, including an empty one, still gets a working close button, and this is
        // the only dismiss path besides the system's.
        content.findViewById(R.id.couponCloseText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(content);
        dialog.show();
        return dialog;
    }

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
        // Zero is never a valid resource id, so it serves as the no-title flag.
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        }
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog closes before the callback runs, and a null listener simply closes
                // it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemSelect(items[which], which);
                }
            }
        });
        if (isShowCancel) {
            // The null click listener still closes the dialog, because AlertDialog buttons dismiss
            // by default.
            builder.setNegativeButton(R.string.wellebex_dialog_cancel_hint, null);
        }
        return builder.show();
    }

    private static String getCouponAmountText(Activity activity, CouponVoRes coupon) {
        // For a discount coupon, passes (1 - rate) * 10 to keepDecimal with precision 1; for
        // example, a rate of 0.2 gives 8.0. The DISCOUNT match ignores case, and a null rate falls
        // through to the face-value branch.
        if ("DISCOUNT".equalsIgnoreCase(coupon.getDeductType()) && coupon.getDiscountRate() != null) {
            return activity.getString(R.string.wellebex_coupon_discount_format,
                    Handler_String.keepDecimal((1 - coupon.getDiscountRate()) * 10, 1));
        }
        // Face-value coupons pass the face amount with precision 0, and a null amount is shown as
        // 0.
        return activity.getString(R.string.wellebex_coupon_face_format,
                Handler_String.keepDecimal(coupon.getFaceAmount() == null ? 0 : coupon.getFaceAmount(), 0));
    }
}
