/*
 * Shows and edits how herbal medicine for a set of unpaid orders is handled: whether it is
 * dispatched at all, whether it is sent as herbs or decocted, and whether it is collected at the
 * hospital or delivered to an address. setDatas must run first; it stores the HerbsOptionsRes that
 * every handler reads, and it draws the toggle, radio buttons and address block from it. User
 * changes write temp values into that object and then call refreshDispatchOptions. The server call
 * commits them as saved values on success or discards them on failure. Address and contact edits
 * happen in other screens and come back as EventBus events, which are delivered only while the
 * view is attached.
 */
package com.wellebex.selfpay.a1.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.SelfPayActionContants;
import com.wellebex.bridge.contants.UserCenterActionContants;
import com.wellebex.bridge.event.AddressEvent;
import com.wellebex.bridge.event.HerbsOptionsRefreshEvent;
import com.wellebex.bridge.util.AddressUtil;
import com.wellebex.bridge.view.ExpandableLayout;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.request.SelfpayRequestManager;
import com.wellebex.netbus.a1.response.selfpay.HerbsOptionsRes;
import com.wellebex.netbus.a1.response.selfpay.UnpaidFeeVoRes;
import com.wellebex.netbus.a1.response.selfpay.UnpaidGroupRes;
import com.wellebex.netbus.a1.response.user.RecvAddrRes;
import com.wellebex.selfpay.a1.contants.ChangeTakeMedicineEvent;
import com.wellebex.ui.switchbtn.ToggleButton;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONArray;

/**
 * Function: 中药寄送和代煎View
 */

public class HerbsOptionsView extends LinearLayout implements View.OnClickListener, ToggleButton.OnToggleChanged, RadioGroup.OnCheckedChangeListener {

    /**
     * Key written into AddressUtil before an address or contact screen is opened; event handlers
     * act on this view only when AddressUtil.getADDID() equals it.
     */
    private String viewId;
    private long hosId;
    private long patId;
    private String patName;
    private String phoneNo;
    private String isUseMedIns;
    /**
     * True when setDatas got a non-null listData; it decides whether edits are written into
     * optionsRes or only into the matching group entry.
     */
    private boolean isUnpaidList;
    /**
     * False when the server's dispatch value is "DY": the toggle is greyed out, locked open and
     * disabled, and checkForRefresh only checks data in this case.
     */
    private boolean isToggleEnabled;
    /**
     * Set by onToggle and cleared by setDatas; it tells a pending request whether to commit the
     * temp dispatch flag on success or to undo the toggle on failure.
     */
    private boolean isToggleChange;

    /**
     * Shared model holding both saved values and temp values; it must be non-null before any
     * handler runs, because they dereference it without checks.
     */
    private HerbsOptionsRes optionsRes;
    private List<UnpaidGroupRes> listData;
    private List<UnpaidFeeVoRes> orders;

    /**
     * Effective address, name and phone computed by setAddressInfo; refreshDispatchOptions sends
     * them and uses them to decide whether a request is possible.
     */
    private String dispatchAddress;
    private String catchPName;
    private String catchPhone;

    private ExpandableLayout expandableLayout;
    private ToggleButton toggleButton;

    private RadioGroup deliveryRadioGroup;
    private RadioGroup pickupRadioGroup;
    private TextView nameTV, addressHintTV, addressTV, selectAddressBtn, promptTV;
    private View addAddressLayout, addressLayout, addAddressBtn, promptLayout;
    private RadioButton herbsDeliveryRB, decDeliveryRB, hosPickupRB, expDeliveryRB;

    public HerbsOptionsView(Context context) {
        this(context, null);
    }

    public HerbsOptionsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HerbsOptionsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // EventBus registration follows the window attach state, so address or contact events
        // posted while the view is detached never reach it.
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                EventBus.getDefault().register(HerbsOptionsView.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(HerbsOptionsView.this);
            }
        });

        inflate(context, R.layout.wellebex_include_herbs_options_a1, this);
        expandableLayout = (ExpandableLayout) findViewById(R.id.expandableLayout);
        // The header is disabled so the section is opened and closed only through the toggle, by
        // way of setDispatchChange and setDatas.
        expandableLayout.getHeaderRelativeLayout().setEnabled(false);
        RelativeLayout contentLayout = expandableLayout.getContentRelativeLayout();
        // The first child of the content area is made full width and wrap-content height so the
        // expandable content follows the inflated options layout.
        contentLayout.getChildAt(0).setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleButton = (ToggleButton) findViewById(R.id.toggleButton);
        deliveryRadioGroup = (RadioGroup) findViewById(R.id.deliveryRadioGroup);
        pickupRadioGroup = (RadioGroup) findViewById(R.id.pickupRadioGroup);
        herbsDeliveryRB = (RadioButton) findViewById(R.id.herbsDeliveryRB);
        decDeliveryRB = (RadioButton) findViewById(R.id.decDeliveryRB);
        hosPickupRB = (RadioButton) findViewById(R.id.hosPickupRB);
        expDeliveryRB = (RadioButton) findViewById(R.id.expDeliveryRB);
        nameTV = (TextView) findViewById(R.id.nameTV);
        addressHintTV = (TextView) findViewById(R.id.addressHintTV);
        addressTV = (TextView) findViewById(R.id.addressTV);
        selectAddressBtn = (TextView) findViewById(R.id.selectAddressBtn);
        addAddressLayout = findViewById(R.id.addAddressLayout);
        addressLayout = findViewById(R.id.addressLayout);
        addAddressBtn = findViewById(R.id.addAddressBtn);
        promptLayout = findViewById(R.id.promptLayout);
        promptTV = (TextView) findViewById(R.id.promptTV);

        // Radio buttons have both listeners. For a click, CompoundButton toggles the check first,
        // so onCheckedChanged writes the temp type before onClick sends it.
        deliveryRadioGroup.setOnCheckedChangeListener(this);
        pickupRadioGroup.setOnCheckedChangeListener(this);
        toggleButton.setOnToggleChanged(this);
        herbsDeliveryRB.setOnClickListener(this);
        decDeliveryRB.setOnClickListener(this);
        hosPickupRB.setOnClickListener(this);
        expDeliveryRB.setOnClickListener(this);
        selectAddressBtn.setOnClickListener(this);
        addAddressBtn.setOnClickListener(this);
    }

    //设置地址信息
    private void setAddressInfo() {
        boolean isHosCatch;//是否医院自提

        // Effective catch type is the temp value if set, else the saved one; null or 1 means
        // hospital pickup, so only an explicit 2 selects delivery.
        Integer catchType = optionsRes.getTempCatchType();
        if (catchType == null) {
            catchType = optionsRes.getCatchType();
        }
        isHosCatch = catchType == null || catchType == 1;

        //修改selectAddressBtn的位置
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selectAddressBtn.getLayoutParams();
        // addRule with 0 clears a rule. In pickup mode the button aligns to the name's baseline;
        // in delivery mode it is centred vertically and the address text stops to its left.
        layoutParams.addRule(RelativeLayout.ALIGN_BASELINE, isHosCatch ? R.id.nameTV : 0);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, isHosCatch ? 0 : RelativeLayout.TRUE);
        selectAddressBtn.setLayoutParams(layoutParams);

        //修改addressTV的位置
        layoutParams = (RelativeLayout.LayoutParams) addressTV.getLayoutParams();
        layoutParams.addRule(RelativeLayout.LEFT_OF, isHosCatch ? 0 : R.id.selectAddressBtn);
        addressTV.setLayoutParams(layoutParams);

        if (isHosCatch) {
            dispatchAddress = optionsRes.getDispatchPoint();
            catchPName = optionsRes.getLocName();
            catchPhone = optionsRes.getLocPhone();
            // Pickup contact falls back from location name/phone to the saved catch name/phone. If
            // either is still empty, both become the patient's, e.g. name "A" with no phone shows
            // patName and phoneNo.
            if (TextUtils.isEmpty(catchPName)) {
                catchPName = optionsRes.getCatchPName();
            }
            if (TextUtils.isEmpty(catchPhone)) {
                catchPhone = optionsRes.getCatchPhone();
            }
            if (TextUtils.isEmpty(catchPName) || TextUtils.isEmpty(catchPhone)) {
                catchPName = patName;
                catchPhone = phoneNo;
            }
        } else {
            // For delivery, a chosen receiving address replaces the saved address string and its
            // contact, and the address string is rebuilt from its parts.
            dispatchAddress = optionsRes.getDispatchAddress();
            catchPName = optionsRes.getCatchPName();
            catchPhone = optionsRes.getCatchPhone();
            RecvAddrRes recvAddrRes = optionsRes.getRecvAddrRes();
            if (recvAddrRes != null) {//有设置邮寄地址
                dispatchAddress = getAddressStringByAddressModel(recvAddrRes);
                catchPName = recvAddrRes.getName();
                catchPhone = recvAddrRes.getPhone();
            }
        }

        // Only delivery with no address shows the add-address prompt. Pickup always shows the
        // address block, even with an empty dispatch point.
        if (TextUtils.isEmpty(dispatchAddress) && !isHosCatch) {
            addAddressLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
        } else {
            addAddressLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            StringBuilder sbAccount = new StringBuilder();
            if (!TextUtils.isEmpty(catchPName)) {
                sbAccount.append(catchPName);
            }
            if (!TextUtils.isEmpty(catchPhone)) {
                // Two spaces separate name and phone; if only the phone is set, the text starts
                // with the two spaces.
                sbAccount.append("  ");
                sbAccount.append(catchPhone);
            }
            nameTV.setText(sbAccount);

            addressTV.setText(dispatchAddress);
        }
    }

    @Override
    public void onClick(View v) {
        // Radio clicks send the new choice. Any other click, from the select or add address
        // buttons, opens another screen, and its result comes back as an event.
        if (v instanceof RadioButton) {
            refreshDispatchOptions();
        } else {
            // Records which view and list mode started the edit, so that only the matching view,
            // or list group, applies the returned event.
            AddressUtil.setADDID(viewId, isUnpaidList);
            if (hosPickupRB.isChecked()) {
                Intent intent = new Intent(SelfPayActionContants.ACTION_CHANGE_TAKE_MEDIC_PEOPLE_A1.val());
                getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(UserCenterActionContants.ACTION_USER_RECV_ADDR_SELECT_A1.val());
                // If no receiving address is set yet, the select screen gets one built from the
                // current contact and the saved delivery address; a "limitedArea" extra is also
                // passed.
                RecvAddrRes recvAddrRes = optionsRes.getRecvAddrRes();
                if (recvAddrRes == null) {
                    recvAddrRes = new RecvAddrRes();
                    recvAddrRes.setName(catchPName);
                    recvAddrRes.setPhone(catchPhone);
                    recvAddrRes.setAddress(optionsRes.getDispatchAddress());
                }
                intent.putExtra("recvAddrParcel", recvAddrRes);
                intent.putExtra("limitedArea", "广东");
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * The toggle change is shown at once and then sent. If the request fails, onFail turns the
     * section back using the temp dispatch flag.
     */
    @Override
    public void onToggle(boolean on) {
        isToggleChange = true;
        setDispatchChange(on);
        refreshDispatchOptions();
    }

    /**
     * Writes only the temp dispatch flag ("Y" or "N"); the saved dispatch value changes only after
     * a successful request in which the toggle changed.
     */
    void setDispatchChange(boolean on) {
        if (on) {//打开开关时,显示配送信息
            optionsRes.setTempDispatch("Y");

            expandableLayout.show(true);
        } else {//关闭开关,隐藏配送信息

            optionsRes.setTempDispatch("N");

            expandableLayout.hide(true);
        }
    }

    /**
     * Checks in deliveryRadioGroup change the dispatch type; checks in any other group are taken
     * as the catch type.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group == deliveryRadioGroup) {
            dispatchTypeChanged(checkedId, false);
        } else {
            catchTypeChanged(checkedId, false);
        }
    }

    /**
     * With isViewInit the button is only checked to match loaded data. Otherwise the choice is
     * stored as temp catch type, 1 for pickup and 2 for delivery. Labels and address are redrawn
     * in both cases.
     */
    void catchTypeChanged(int checkedId, boolean isViewInit) {
        if (checkedId == R.id.hosPickupRB) {//医院自提
            if (isViewInit) {
                hosPickupRB.setChecked(true);
            } else {
                optionsRes.setTempCatchType(1);
            }

            addressHintTV.setText(R.string.wellebex_selfpay_pickup_address);
            selectAddressBtn.setText(R.string.wellebex_selfpay_change_people);

            // The sibling is unchecked by hand so that only one of pickup and delivery stays
            // checked.
            expDeliveryRB.setChecked(false);
        } else if (checkedId == R.id.expDeliveryRB) {//异地配送
            if (isViewInit) {
                expDeliveryRB.setChecked(true);
            } else {
                optionsRes.setTempCatchType(2);
            }

            addressHintTV.setText(R.string.wellebex_selfpay_delivery_address);
            selectAddressBtn.setText(R.string.wellebex_selfpay_change);

            hosPickupRB.setChecked(false);
        }

        // The address block depends on the effective catch type, so it is redrawn after every
        // catch type change.
        setAddressInfo();
    }

    /**
     * Same pattern as catchTypeChanged for the dispatch type: 1 for herbs and 2 for decoction,
     * stored as a temp value only when the user makes the change.
     */
    void dispatchTypeChanged(int checkedId, boolean isInitView) {
        if (checkedId == R.id.herbsDeliveryRB) {//中药配送
            decDeliveryRB.setChecked(false);
            if (isInitView) {
                herbsDeliveryRB.setChecked(true);
            } else {
                optionsRes.setTempDispatchType(1);
            }
        } else if (checkedId == R.id.decDeliveryRB) {//代煎配送
            herbsDeliveryRB.setChecked(false);
            if (isInitView) {
                decDeliveryRB.setChecked(true);
            } else {
                optionsRes.setTempDispatchType(2);
            }
        }
    }

    /**
     * Called on the main thread by EventBus. In list mode the new address is stored only on the
     * group whose keyword matches the recorded ID, and optionsRes is left unchanged.
     */
    public void onEventMainThread(AddressEvent event) {//修改收货地址
        if (event == null || optionsRes == null)
            return;
        RecvAddrRes recvAddrRes = event.recvAddrRes;
        if (listData != null) {
            for (UnpaidGroupRes groupRes : listData) {
                if (groupRes.getGroupKeyword() != null && groupRes.getGroupKeyword().equals(AddressUtil.getADDID())) {
                    groupRes.setRecvAddrRes(recvAddrRes);
                    break;
                }
            }
        }

        if (viewId != null && viewId.equals(AddressUtil.getADDID())) {
            if (!isUnpaidList && optionsRes != null)
                optionsRes.setRecvAddrRes(recvAddrRes);
            setAddressInfo();
            // A request is sent only if the list mode recorded when the edit began matches this
            // view's mode, so a list view and a single view sharing a viewId do not both send.
            if (isUnpaidList == AddressUtil.isUnpaidList())
                refreshDispatchOptions();
        }
    }

    /**
     * Same flow as the address event, but for the pickup contact's name and phone, which are
     * stored as location name and phone.
     */
    public void onEventMainThread(ChangeTakeMedicineEvent event) {//修改联系人
        if (event == null || optionsRes == null)
            return;
        if (listData != null) {
            for (UnpaidGroupRes groupRes : listData) {
                if (groupRes.getGroupKeyword() != null && groupRes.getGroupKeyword().equals(AddressUtil.getADDID())) {
                    groupRes.setLocName(event.name);
                    groupRes.setLocPhone(event.phone);
                    break;
                }
            }
        }

        if (viewId != null && viewId.equals(AddressUtil.getADDID())) {
            if (!isUnpaidList && optionsRes != null) {
                optionsRes.setLocName(event.name);
                optionsRes.setLocPhone(event.phone);
            }
            setAddressInfo();
            if (isUnpaidList == AddressUtil.isUnpaidList())
                refreshDispatchOptions();
        }
    }

    /**
     * Joins province, city, area, street and detail with no separators, and empty parts are
     * dropped; e.g. "X", "Y", null, null, "Z" gives "XYZ".
     */
    private String getAddressStringByAddressModel(RecvAddrRes address) {
        StringBuilder addrSb = new StringBuilder();
        String province = Handler_String.isEmpty(address.getProvinceName()) ? "" : address.getProvinceName();
        String city = Handler_String.isEmpty(address.getCityName()) ? "" : address.getCityName();
        String district = Handler_String.isEmpty(address.getAreaName()) ? "" : address.getAreaName();
        String street = Handler_String.isEmpty(address.getStreetName()) ? "" : address.getStreetName();
        String detail = Handler_String.isEmpty(address.getDetail()) ? "" : address.getDetail();
        addrSb.append(province);
        addrSb.append(city);
        addrSb.append(district);
        addrSb.append(street);
        addrSb.append(detail);

        return addrSb.toString();
    }

    /**
     * Redraws from the stored fields; onFail uses this in single mode to undo edits that the
     * server rejected.
     */
    private void setData() {
        setDatas(viewId, hosId, patId, patName, phoneNo, isUseMedIns, optionsRes, listData, orders);
    }

    /**
     * Stores everything and redraws. It also clears isToggleChange, so any toggle change made
     * before it is no longer committed on a later success.
     */
    public void setDatas(String viewId, long hosId, long patId, String patName, String phoneNo, String isUseMedIns, HerbsOptionsRes unpaidRes, List<UnpaidGroupRes> listData, List<UnpaidFeeVoRes> orders) {
        this.isToggleChange = false;
        this.viewId = viewId;
        this.optionsRes = unpaidRes;
        this.listData = listData;
        this.patId = patId;
        this.hosId = hosId;
        this.patName = patName;
        this.phoneNo = phoneNo;
        this.isUseMedIns = isUseMedIns;
        this.orders = orders;
        // List mode is chosen only by whether listData is non-null; an empty list still counts as
        // list mode.
        this.isUnpaidList = listData != null;

        boolean isOpenDispatch;
        String dispatch = optionsRes.getDispatch();
        isToggleEnabled = !"DY".equals(dispatch);
        if (isToggleEnabled) {
            toggleButton.setAlpha(1.0f);

            // Any dispatch value other than "N", null included, shows the section open with the
            // toggle on.
            isOpenDispatch = !"N".equals(dispatch);
            if (isOpenDispatch) {
                expandableLayout.show(false);
                toggleButton.setToggleOn(false);
            } else {
                expandableLayout.hide(false);
                toggleButton.setToggleOff(false);
            }

            herbsDeliveryRB.setVisibility(View.VISIBLE);
            decDeliveryRB.setVisibility(View.VISIBLE);
        } else {
            toggleButton.setAlpha(0.5f);

            expandableLayout.show(false);
            toggleButton.setToggleOn(false);

            Integer dispatchType = optionsRes.getDispatchType();
            // With dispatch forced, only the button for the server's dispatch type is shown. A
            // null type counts as herbs (1), as below and in what is sent.
            if (dispatchType != null && dispatchType == 2) {
                herbsDeliveryRB.setVisibility(View.GONE);
                decDeliveryRB.setVisibility(View.VISIBLE);
            } else {
                herbsDeliveryRB.setVisibility(View.VISIBLE);
                decDeliveryRB.setVisibility(View.GONE);
            }
        }
        toggleButton.setEnabled(isToggleEnabled);
        deliveryRadioGroup.setEnabled(isToggleEnabled);
        decDeliveryRB.setEnabled(isToggleEnabled);

        // Buttons follow the effective temp-or-saved types, with isInitView set so that loading
        // data writes no temp values; anything except 2 selects herbs and pickup.
        Integer dispatchType = optionsRes.getTempDispatchType();
        if (dispatchType == null) {
            dispatchType = optionsRes.getDispatchType();
        }
        if (dispatchType != null && dispatchType == 2) {
            dispatchTypeChanged(R.id.decDeliveryRB, true);
        } else {
            dispatchTypeChanged(R.id.herbsDeliveryRB, true);
        }

        Integer catchType = optionsRes.getTempCatchType();
        if (catchType == null) {
            catchType = optionsRes.getCatchType();
        }
        if (catchType != null && catchType == 2) {
            catchTypeChanged(R.id.expDeliveryRB, true);
        } else {
            catchTypeChanged(R.id.hosPickupRB, true);
        }

        // Needed after the catch type step as well, since the address depends on temp values that
        // may be set from earlier edits.
        setAddressInfo();

        // The server tip is shown only if it is non-empty; otherwise its row is hidden.
        String dispatchTip = optionsRes.getDispatchTip();
        if (TextUtils.isEmpty(dispatchTip)) {
            promptLayout.setVisibility(View.GONE);
        } else {
            promptLayout.setVisibility(View.VISIBLE);
            promptTV.setText(dispatchTip);
        }
    }

    private void refreshDispatchOptions() {
        refreshDispatchOptions(null, true);
    }

    /**
     * Sends the effective options for every order to the server and only commits them into
     * optionsRes after success. Effective values are the temp value if set, else the saved value,
     * else 1. Returns false, sending nothing, with no orders, or when the chosen mode lacks its
     * needed data.
     */
    private boolean refreshDispatchOptions(final IHttpRequestListener<UnpaidFeeVoRes> callback, final boolean isNeedLoading) {
        if (Handler_Verify.isListTNull(orders))
            return false;

        //catchType: 1=医院自提  2=异地配送
        Integer catchType = optionsRes.getTempCatchType();
        if (catchType == null) {
            catchType = optionsRes.getCatchType();
            if (catchType == null) {
                catchType = 1;
            }
        }

        //dispatchType: 1=中药配送 2=代煎配送
        Integer dispatchType = optionsRes.getTempDispatchType();
        if (dispatchType == null) {
            dispatchType = optionsRes.getDispatchType();
            if (dispatchType == null) {
                dispatchType = 1;
            }
        }

        if (catchType == null || dispatchType == null)
            return false;
        // Delivery needs an address, and pickup needs a non-null contact name, before anything is
        // sent.
        if (catchType == 2 && TextUtils.isEmpty(dispatchAddress))
            return false;
        if (catchType == 1 && catchPName == null)
            return false;

        // This cast assumes the view sits in a WellebexBaseActivity. Any other host context throws
        // ClassCastException.
        if (isNeedLoading)
            ((WellebexBaseActivity) getContext()).showProgressDialog(getContext());

        // Serialisation errors are caught and printed, and the request is still sent with the
        // entries built so far.
        JSONArray feesJsonArray = new JSONArray();
        String accessVisitNo = null;
        try {
            String dispatch = optionsRes.getTempDispatch();
            if (dispatch == null)
                dispatch = optionsRes.getDispatch();
            int size = orders.size();
            for (int i = 0; i < size; i++) {
                UnpaidFeeVoRes unpaidFeeVoRes = orders.get(i);
                // Overwritten on each pass, so the request carries the visit number of the last
                // order, e.g. of b for orders [a, b].
                accessVisitNo = unpaidFeeVoRes.getAccessVisitNo();
                BaseJSONObject feeJsonObj = new BaseJSONObject();
                feeJsonObj.put("costId", unpaidFeeVoRes.getCostId());
                feeJsonObj.put("accUnpaidFeeId", unpaidFeeVoRes.getAccUnpaidFeeId());
                feeJsonObj.put("fb1", unpaidFeeVoRes.getFb1());
                // With dispatch off ("N"), each entry carries only its fee IDs; otherwise it also
                // carries both types, the contact and, for delivery, the address.
                if (!"N".equals(dispatch)) {
                    feeJsonObj.put("catchType", catchType);
                    feeJsonObj.put("dispatchType", dispatchType);
                    if (catchType == 2)
                        feeJsonObj.put("dispatchAddress", dispatchAddress);
                    feeJsonObj.put("catchPName", catchPName);
                    feeJsonObj.put("catchPhone", catchPhone);
                }
                feesJsonArray.put(feeJsonObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The values that are sent are captured now, so the callback commits exactly what the
        // server accepted even if fields change while it waits.
        final HerbsOptionsRes tempOptionsRes = optionsRes;
        final boolean tempIsToggleChange = isToggleChange;
        final int tempCatchType = catchType;
        final int tempDispatchType = dispatchType;
        final String tempDispatchAddress = catchType == 2 ? dispatchAddress : null;
        final String tempCatchPName = catchPName;
        final String tempCatchPhone = catchPhone;

        SelfpayRequestManager.refreshDispatchOptions(getContext(), patId, hosId, accessVisitNo, isUseMedIns, feesJsonArray, new IHttpRequestListener<UnpaidFeeVoRes>() {
            @Override
            public void onSuccess(UnpaidFeeVoRes resultBean, List<UnpaidFeeVoRes> result, String jsonString) {
                // The caller's callback runs before the dialog closes and before optionsRes is
                // updated, so it still sees the old saved values.
                if (callback != null) {
                    callback.onSuccess(resultBean, result, jsonString);
                }

                ((WellebexBaseActivity) getContext()).cancelProgressDialog();

                // The saved dispatch value changes only when this request came from a toggle
                // change; a pickup-mode request keeps the saved delivery address.
                if (tempIsToggleChange)//开关发生改变
                    tempOptionsRes.setDispatch(tempOptionsRes.getTempDispatch());
                tempOptionsRes.setCatchType(tempCatchType);
                tempOptionsRes.setDispatchType(tempDispatchType);
                if (tempDispatchAddress != null)
                    tempOptionsRes.setDispatchAddress(tempDispatchAddress);
                tempOptionsRes.setCatchPName(tempCatchPName);
                tempOptionsRes.setCatchPhone(tempCatchPhone);
                // Temp values are cleared after they are copied into the saved fields.
                tempOptionsRes.resetTempData();

                // The refreshed orders are posted only when the server returned a non-empty list.
                if (!Handler_Verify.isListTNull(result)) {
                    EventBus.getDefault().post(new HerbsOptionsRefreshEvent(result, tempOptionsRes));
                }
            }

            @Override
            public void onFail(String errorKey, String info) {
                if (callback != null) {
                    callback.onFail(errorKey, info);
                }

                ((WellebexBaseActivity) getContext()).cancelProgressDialog();

                // The temp flag must be read before resetTempData: "Y" means the toggle was just
                // turned on, so it is turned back off, and the reverse for "N".
                if (tempIsToggleChange)//开关发生改变,恢复原来的状态
                    setDispatchChange(!"Y".equals(tempOptionsRes.getTempDispatch()));
                tempOptionsRes.resetTempData();

                // Listeners get an event with null data, which marks a failed refresh.
                EventBus.getDefault().post(new HerbsOptionsRefreshEvent(null, null));

                // In single mode the view is redrawn from saved values, which also resets the
                // toggle state; in list mode it is left as it is.
                if (!isUnpaidList)
                    setData();

                ToastUtil.showCustomToast(getContext(), info);
            }
        });
        return true;
    }

    /**
     * Runs a refresh only when the toggle is locked and the saved data lacks either type or the
     * contact. Any case that sends no request, including a refused one, gets onSuccess(null, null,
     * null) right away.
     */
    public void checkForRefresh(IHttpRequestListener<UnpaidFeeVoRes> callback, boolean isNeedLoading) {
        boolean isNeedRefresh = false;
        if (!isToggleEnabled) {//开关禁用时，才需要检测
            Integer catchType = optionsRes.getCatchType();
            Integer dispatchType = optionsRes.getDispatchType();
            if (catchType == null || dispatchType == null || optionsRes.getCatchPhone() == null || optionsRes.getCatchPName() == null) {
                catchType = optionsRes.getTempCatchType();
                // A missing saved address with temp delivery (2) would be refused anyway, so no
                // request is tried; e.g. saved catchType null with no temp value does trigger one.
                if (catchType != null && catchType == 2 && TextUtils.isEmpty(optionsRes.getDispatchAddress())) {
                    isNeedRefresh = false;
                } else {
                    isNeedRefresh = true;
                }
            }
        }

        // The request is sent only when one is needed, and the callback is handed on only if
        // refreshDispatchOptions accepted it.
        if (isNeedRefresh && refreshDispatchOptions(callback, isNeedLoading)) {
            // the request answers the callback
        } else if (callback != null) {
            callback.onSuccess(null, null, null);
        }
    }

}
