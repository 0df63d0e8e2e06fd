/*
 * Shows the address block of the order detail page. It shows either an add-address prompt or the
 * recipient's name, phone and joined address. It also shows the reminder, the delivery method and
 * a delivery-scope button, and after payment the express number and provider. Data comes from the
 * fragment arguments in initLayout, or later from setDatas. Address changes come from the select
 * screen through onActivityResult or from a UserRecvAddrEvent, and each path stores recvAddrRes
 * and redraws with showAddrInfo. EventBus registration in initLayout is paired with unregistration
 * in onDestroy.
 */
package com.wellebex.onlinepurchase.a1.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.contants.UserCenterActionContants;
import com.wellebex.bridge.event.UserRecvAddrEvent;
import com.wellebex.bridge.fragment.WellebexBridgeFragment;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseOltDrugMatchRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchaseShopDrugDeliveryRes;
import com.wellebex.netbus.a1.response.user.RecvAddrRes;
import com.wellebex.onlinepurchase.a1.activity.OnlinePurchaseDetailActivity;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;
import com.wellebex.ui.textview.EncryptPhoneUtil;

import de.greenrobot.event.EventBus;

/**
 * 订单详情页面地址相关fragment
 *
 */
public class OnlinePurchaseAddressFragment extends WellebexBridgeFragment {
    @InjectView
    private LinearLayout addressTitleLL;
    @InjectView
    private TextView addAddrTV;
    @InjectView
    private TextView ordernoTV;
    @InjectView
    private TextView promptTV;
    @InjectView
    private TextView accountTxt;
    @InjectView
    private TextView addrTxt;
    @InjectView
    private TextView addrHintTV;
    @InjectView
    private TextView deliveryTV;
    @InjectView
    private TextView deliveryAreaBtn;
    @InjectView
    private View showAddrLl;
    @InjectView
    private View addAddrLl;
    @InjectView
    private ImageView goArrow;
    @InjectView
    private View divideLine;
    @InjectView
    private LinearLayout providerLL;
    @InjectView
    private TextView providerTV;
    private RecvAddrRes recvAddrRes;
    private OnlinePurchaseShopDrugDeliveryRes deliveryRes;
    /**
     * Defaults to -1 when the arguments lack "dpId"; it is sent to both address screens.
     */
    private long dpId;
    private OnlinePurchaseOltDrugMatchRes drugMatchRes;
    /**
     * When true, the address rows are clickable and the arrow is shown; the arguments default it
     * to true.
     */
    private boolean isAddAddressType;
    private String reminder;
    /**
     * Paid state controls the express-number and provider rows; only the arguments set it,
     * setDatas does not.
     */
    private boolean isPaySuccess;
    private String expressNo;
    private String expressName;
    private String dpName;

    /**
     * Dispatches by view identity against the injected views, so each branch fires only for its
     * own view.
     */
    View.OnClickListener clickListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View view) {
            if (view == addAddrTV) {
                Intent addAddrIntent = new Intent(UserCenterActionContants.ACTION_USER_RECV_ADDR_MODIFY_A1.val());
                addAddrIntent.putExtra("dpId", dpId);
                startActivity(addAddrIntent);
            } else if (view == showAddrLl) {
                Intent addressIntent = new Intent(UserCenterActionContants.ACTION_USER_RECV_ADDR_SELECT_A1.val());
                addressIntent.putExtra("dpId", dpId);
                addressIntent.putExtra("recvAddrParcel", recvAddrRes);
                // Request code 281 is the value onActivityResult checks to accept the chosen
                // address.
                startActivityForResult(addressIntent, 281);
            } else if (view == deliveryAreaBtn) {
                showDeliveryAreaDialog();
            } else if (view == providerTV && mParent != null && mParent instanceof OnlinePurchaseDetailActivity) {
                ((OnlinePurchaseDetailActivity) mParent).showProviderDialog();
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_fragment_onlinepurchase_add_address_a1;
    }

    @Override
    protected void initLayout() {
        // Registered here so onEventMainThread gets address events; onDestroy undoes this.
        EventBus.getDefault().register(this);

        // With no arguments nothing is drawn yet, and the views wait for setDatas.
        if (getBundleData()) {
            showAddrInfo();
        }
        // When this is false the add and show rows get no listener, so the address cannot be
        // changed from here.
        if (isAddAddressType) {
            addAddrTV.setOnClickListener(clickListener);
            showAddrLl.setOnClickListener(clickListener);
        }

        // These two are always wired; showAddrInfo decides whether they are visible.
        deliveryAreaBtn.setOnClickListener(clickListener);
        providerTV.setOnClickListener(clickListener);
    }

    /**
     * Returns true whenever an arguments bundle exists, even if keys are missing; missing values
     * take the defaults given here.
     */
    private boolean getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both parcelables are stored under their class names, while the address uses the
            // literal key "recvAddrParcel".
            deliveryRes = bundle.getParcelable(OnlinePurchaseShopDrugDeliveryRes.class.getName());
            recvAddrRes = bundle.getParcelable("recvAddrParcel");
            drugMatchRes = bundle.getParcelable(OnlinePurchaseOltDrugMatchRes.class.getName());
            dpId = bundle.getLong("dpId", -1);
            isAddAddressType = bundle.getBoolean("isAddAddressType", true);
            reminder = bundle.getString("reminder");
            expressNo = bundle.getString("expressNo");
            expressName = bundle.getString("expressName");
            isPaySuccess = bundle.getBoolean("paySuccess", false);
            dpName = bundle.getString("providerName");

            return true;
        }

        return false;
    }

    /**
     * Replaces only the six given fields; the paid state, express data and provider name keep the
     * values from the arguments.
     */
    public void setDatas(OnlinePurchaseShopDrugDeliveryRes deliveryRes,
                         RecvAddrRes recvAddrRes,
                         OnlinePurchaseOltDrugMatchRes drugMatchRes,
                         long dpId,
                         boolean isAddAddressType,
                         String reminder) {

        this.deliveryRes = deliveryRes;
        this.recvAddrRes = recvAddrRes;
        this.drugMatchRes = drugMatchRes;
        this.dpId = dpId;
        this.isAddAddressType = isAddAddressType;
        this.reminder = reminder;

        // Any Throwable from the redraw is printed and swallowed, so the caller continues.
        try {
            showAddrInfo();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void showDeliveryAreaDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mParent);
        builder.theme(Theme.LIGHT);
        builder.title(R.string.wellebex_onlinepurchase_delivery_area);
        // Reads drugMatchRes directly; showAddrInfo shows the button only when this scope text is
        // non-empty.
        builder.content(drugMatchRes.getDeliveryScope());
        builder.positiveText(R.string.wellebex_dialog_iknow_hint);
        builder.positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive));
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 地址选择页面 处理返回地址改变的情况
        if (requestCode == 281 && resultCode == 0x29) {
            recvAddrRes = data.getParcelableExtra("recvAddrParcel");

            UserRecvAddrEvent userRecvAddrEvent = new UserRecvAddrEvent();
            userRecvAddrEvent.setRecvAddrRes(recvAddrRes);
            // Other subscribers get the new address; this fragment is registered too, so
            // onEventMainThread also receives it.
            EventBus.getDefault().post(userRecvAddrEvent);

            showAddrInfo();
        }

        // The superclass sees every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showAddrInfo() {

        // The add prompt appears only in add mode with no address; otherwise the display panel is
        // shown, even when empty.
        if (isAddAddressType && recvAddrRes == null) {
            addAddrLl.setVisibility(View.VISIBLE);
            showAddrLl.setVisibility(View.GONE);
        } else {
            addAddrLl.setVisibility(View.GONE);
            showAddrLl.setVisibility(View.VISIBLE);
        }

        // The prompt and its divider line are shown or hidden together.
        boolean isReminderEmpty = TextUtils.isEmpty(reminder);
        promptTV.setVisibility(isReminderEmpty ? View.GONE : View.VISIBLE);
        divideLine.setVisibility(isReminderEmpty ? View.GONE : View.VISIBLE);
        promptTV.setText(reminder);
        goArrow.setVisibility(isAddAddressType ? View.VISIBLE : View.GONE);

        // All detail text is set only when an address exists; with none, earlier texts and
        // visibilities stay as they were.
        if (recvAddrRes != null) {
            StringBuilder sbAccount = new StringBuilder(recvAddrRes.getName());
            sbAccount.append("  ");
            // end marks the length of the name plus two spaces; a three-character name gives end
            // 5, so the phone starts at 5.
            int end = sbAccount.length();

            CharSequence phone = EncryptPhoneUtil.encryptPhone(recvAddrRes.getPhone(), true, true);
            sbAccount.append(phone);

            Spannable sp = new SpannableString(sbAccount);
            // The name and the spaces use the middle text size, and the phone after end uses the
            // small size.
            sp.setSpan(new AbsoluteSizeSpan(
                    (int) getResources().getDimension(R.dimen.wellebex_dimen_middle_text)), 0, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            sp.setSpan(new AbsoluteSizeSpan(
                    (int) getResources().getDimension(R.dimen.wellebex_dimen_small_text)), end, sbAccount.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            accountTxt.setText(sp);

            // Parts are joined with no separators, and empty parts are skipped.
            StringBuilder addrSb = new StringBuilder("");
            addrSb
                    .append(Handler_String.isEmpty(recvAddrRes.getProvinceName()) ? "" : recvAddrRes.getProvinceName())
                    .append(Handler_String.isEmpty(recvAddrRes.getCityName()) ? "" : recvAddrRes.getCityName())
                    .append(Handler_String.isEmpty(recvAddrRes.getAreaName()) ? "" : recvAddrRes.getAreaName())
                    .append(Handler_String.isEmpty(recvAddrRes.getStreetName()) ? "" : recvAddrRes.getStreetName())
                    .append(Handler_String.isEmpty(recvAddrRes.getDetail()) ? "" : recvAddrRes.getDetail());

            addrTxt.setText(addrSb);

            // The express and provider rows are shown only after payment and hidden otherwise.
            ordernoTV.setVisibility(isPaySuccess ? View.VISIBLE : View.GONE);
            providerLL.setVisibility(isPaySuccess ? View.VISIBLE : View.GONE);

            if (isPaySuccess) {
                final StringBuilder expressSB = new StringBuilder(getString(R.string.wellebex_prescription_expressno));
                expressSB.append(" ");
                // start sits after the label and one space; a one-character label gives start 2.
                int start = expressSB.length();
                expressSB.append(expressNo == null ? "" : expressNo).append(" ").append(expressName == null ? "" : expressName);
                Spannable expressSp = new SpannableString(expressSB);
                // The span covers the express number, for example 2 to 7 for a five-character
                // number. When the number is empty it covers one character, the space before the
                // name.
                expressSp.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.wellebex_dimen_middle_text)), start, start + (Handler_String.isEmpty(expressNo)?" ":expressNo).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                expressSp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.wellebex_app_color_87_black)), start, start + (Handler_String.isEmpty(expressNo)?" ":expressNo).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ordernoTV.setText(expressSp);
            }

            if (isPaySuccess) {
                String format = getString(R.string.wellebex_onlinepurchase_goods_provider_format);
                // An empty provider name leaves the format's slot blank rather than printing null.
                String providerHint = String.format(format, Handler_String.isEmpty(dpName) ? "" : dpName);
                providerTV.setText(providerHint);
            }

            // An empty delivery text hides the row.
            String delivery = deliveryRes == null ? null : deliveryRes.getDelivery(); // 配送方式说明
            if (TextUtils.isEmpty(delivery)) {
                deliveryTV.setVisibility(View.GONE);
            } else {
                deliveryTV.setVisibility(View.VISIBLE);
                deliveryTV.setText(delivery);
            }

            // The scope text is not shown here; it decides only whether the button that opens the
            // dialog is visible.
            String deliveryScope = drugMatchRes == null ? null : drugMatchRes.getDeliveryScope(); // 配送范围
            if (TextUtils.isEmpty(deliveryScope)) {
                deliveryAreaBtn.setVisibility(View.GONE);
            } else {
                deliveryAreaBtn.setVisibility(View.VISIBLE);
            }
        }

        // Runs whether or not an address exists, so the no-address hint is always current.
        setAddressHint();

    }

    private void setAddressHint() {
        String delivery = deliveryRes == null ? null : deliveryRes.getDelivery();
        // Without delivery text, a default condition string fills the hint's placeholder.
        if (TextUtils.isEmpty(delivery))
            delivery = getString(R.string.wellebex_onlinepurchase_distribution_condition_hint);

        String text = getString(R.string.wellebex_onlinepurchase_no_address_hint, delivery);

        addrHintTV.setText(text);
    }

    /**
     * Handles address events from other screens and from this fragment's own post in
     * onActivityResult, then redraws.
     */
    public void onEventMainThread(UserRecvAddrEvent addrEvent) {
        this.recvAddrRes = addrEvent.getRecvAddrRes();
        showAddrInfo();
    }

    @Override
    public void onDestroy() {
        // Unregistered before the superclass teardown so no further events reach this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
