/*
 * Shows the signed-in user's order list as a paged list, filtered by an order type picked from a
 * spinner at the top. initLayout builds the type list from resources, then wires a
 * PagedListDataModel whose data handler is this activity, so page requests come back to loadData.
 * loadData sends the current searchType with the page size and offset, and feeds the response into
 * the model. Taps on a row and on its two quick-entry buttons are passed to the shared
 * OrderCenterOpenAyUtils and OrderQuickEntranceUtils helpers. The nursing type first fetches a web
 * address from the system parameters and then opens it in the article module. State shared between
 * these paths is searchType, selectedPosition and the last page number and size.
 */
package com.wellebex.user.a1.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.view.RefreshAndMoreListView;
import com.wellebex.bridge.contants.ArticleActionContants;
import com.wellebex.bridge.contants.OnlinetreatActionContants;
import com.wellebex.bridge.contants.PayActionContants;
import com.wellebex.core.adapter.ListPageInfo;
import com.wellebex.core.adapter.PagedListDataModel;
import com.wellebex.core.adapter.PagedListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.listener.IHttpRequestTimeListener;
import com.wellebex.netbus.a1.request.SystemRequestManager;
import com.wellebex.netbus.a1.request.UserOrderCenterRequestManager;
import com.wellebex.netbus.a1.response.doctor.DocDetailRes;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterListRes;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterOnlineRes;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterRes;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterTitleListRes;
import com.wellebex.netbus.a1.response.system.AppParamsRes;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.onlinetreatment.a1.util.OnlineChatUtil;
import com.wellebex.pay.enums.PayBizType;
import com.wellebex.ui.loadmore.listview.LoadMoreListView;
import com.wellebex.user.a1.adapter.OrderCenterOrderTitleAdapter;
import com.wellebex.user.a1.util.OrderCenterOpenAyUtils;
import com.wellebex.user.a1.util.OrderQuickEntranceUtils;
import com.wellebex.user.a1.view.UserOrderSelectSpinner;
import com.wellebex.user.a1.viewholder.OrderCenterOrderViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单中心
 */
public class UserOrderCenterActivity extends WellebexBaseActivity implements PagedListDataModel.PagedListDataHandler, OrderCenterOrderViewHolder.InitChildListener {
    @InjectView
    private TextView wellebexTvHint;
    @InjectView
    private ImageView wellebexIvHint;
    @InjectView
    private LoadMoreListView orderCenterLV;
    @InjectView
    private RefreshAndMoreListView orderCenterListView;
    @InjectView
    private UserOrderSelectSpinner orderListSpinner;
    @InjectView
    private RelativeLayout wellebexToolBarRL;
    @InjectView
    private LinearLayout emptyViewLL;
    private View emptyView = null;
    @InjectView
    private ImageView backBtn;

    /**
     * Parallel resource arrays: orderKey[i] is the search key for the label orderTitle[i], and the
     * empty-hint array is read with the same index.
     */
    private String[] orderTitle;              //字符串数组
    private String[] orderKey;                //字符串数组

    private ViewStub centerVb;


    private PagedListDataModel<OrderCenterRes> pagedListDataModel;
    private PagedListViewDataAdapter<OrderCenterRes> mAdapter;
    private int PAGE_SIZE;

    /**
     * Read from a boolean resource. When true, the entry at index 4 of the title and key arrays is
     * left out of the spinner.
     */
    private boolean isCancelDrugOrder;

    /**
     * Static singletons, so every instance of this activity uses the same helper objects.
     */
    private static final OrderQuickEntranceUtils sEntranceUtils = OrderQuickEntranceUtils.getInstance();
    private static final OrderCenterOpenAyUtils sOpenAyUtils = OrderCenterOpenAyUtils.getInstance();

    private ListPageInfo<OrderCenterRes> listPageInfo;


    private List<OrderCenterTitleListRes> orderCenterTitleList = new ArrayList<OrderCenterTitleListRes>();
    private OrderCenterOrderTitleAdapter adapter;

    /**
     * Index into orderCenterTitleList, not into the raw resource arrays. It stays on the last
     * list-loading entry when the nursing entry is picked.
     */
    private int selectedPosition = 0;
    /**
     * Key sent with every list request. It must be set before the first load, which setLableData
     * does.
     */
    private String searchType;

    String hfucFlag = null;
    /**
     * Both stay at -1 until the first loadData call. They record the last requested page and are
     * passed to delOrder so a delete can work with the current paging.
     */
    private int mPageSize = -1;
    private int mPageNum = -1;
    private int mAfterResumePosition = -1;
    private View titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_user_order_center_a1;
    }


    @Override
    @SuppressLint("NewApi")
    protected void initLayout() {
        // Set before setLableData runs, because the drug-order filter in setLableData reads the
        // isCancelDrugOrder flag.
        setNoToolbar(wellebexToolBarRL);
        orderListSpinner.setText(R.string.wellebex_user_orders_center);
        // 是否取消药品订单 true--不显示
        isCancelDrugOrder = getResources().getBoolean(R.bool.wellebex_order_center_cancel_drug);
        setLableData();
        initViewListener();
        initAdapter();
    }

    private void initAdapter() {
        // Adds the header row first. The page size then comes from an integer resource, so the
        // list size per request can change without changing this code.
        addHeaderVew();
        PAGE_SIZE = getResources().getInteger(R.integer.wellebex_order_center_config_page_size);
        pagedListDataModel = new PagedListDataModel<>(PAGE_SIZE);
        pagedListDataModel.setPageListDataHandler(this);

        mAdapter = new PagedListViewDataAdapter<>();
        ViewHolderCreator<OrderCenterRes> orderCenterResViewHolderCreator = new ViewHolderCreator<OrderCenterRes>() {
            @Override
            public ViewHolderBase<OrderCenterRes> createViewHolder(int position) {
                return new OrderCenterOrderViewHolder(UserOrderCenterActivity.this);
            }
        };
        mAdapter.setViewHolderCreator(orderCenterResViewHolderCreator);
        // The model's ListPageInfo is handed to the adapter, so the adapter reads its rows from
        // the same page info the model fills.
        listPageInfo = pagedListDataModel.getListPageInfo();
        mAdapter.setListPageInfo(listPageInfo);
        orderCenterListView.setPagedListDataModel(pagedListDataModel);
        orderCenterListView.setAdapter(mAdapter);
    }

    private void addHeaderVew() {
        // The header has no parent at inflation time. It holds the ViewStub that inflateVbView
        // later expands into the function-intro link.
        titleView = View.inflate(this, R.layout.wellebex_item_order_center_header_a1, null);
        centerVb = (ViewStub) titleView.findViewById(R.id.orderCenterVB);
        orderCenterLV.addHeaderView(titleView);
    }

    private void goFunIntroActivity() {
        // Opens the same screen as the no-signal-source button in onChildItemRightClick, but with
        // a different regAroCommon extra ("regAroIntro" here, "unReceiverNotify" there).
        Intent intent = new Intent(this, UserOrderUnReceiverActivity.class);
        intent.putExtra("regAroCommon", "regAroIntro");
        startActivity(intent);
    }

    /**
     * 初始化各控件的监听
     */
    private void initViewListener() {
        backBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // 返回
                finish();
            }
        });

        // setDrawable puts the down-arrow icon on the right of the spinner text. onItemSelected
        // sets it again after each selection.
        setDrawable(orderListSpinner, R.drawable.wellebex_user_arrow_down);
        orderListSpinner.setOnItemClickListener(onItemClick);

        orderCenterListView.setOnItemClickListener(onItemClickListener);
    }


    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only items that are OrderCenterRes instances are handled. Null or other item types
            // are ignored. For an order, the quick-entry area of the tapped row is passed to
            // toPay, and then the detail screen is opened.
            if (parent.getItemAtPosition(position) != null) {
                if (parent.getItemAtPosition(position) instanceof OrderCenterRes) {
                    OrderCenterRes mOrderCenterRes = (OrderCenterRes) parent.getItemAtPosition(position);
                    sOpenAyUtils.toPay(mOrderCenterRes, (RelativeLayout) view.findViewById(R.id.bottomQuickEntryRL));
                    sOpenAyUtils.goNewActivity(UserOrderCenterActivity.this, mOrderCenterRes);
                }
            }
        }
    };

    private void setLableData() {
        orderTitle = getResources().getStringArray(R.array.order_title);
        orderKey = getResources().getStringArray(R.array.order_key);

        // location always equals the current list size, so each kept entry is appended in array
        // order.
        int location = 0;
        for (int i = 0; i < orderTitle.length; i++) {
            if (!isCancelDrugOrder(i)) {
                // The last title and key pair is never added to the list. Example: with six titles
                // and the drug flag set, indices 0 to 3 are kept, 4 is dropped by the flag and 5
                // by this check, which leaves four entries.
                if (i != orderTitle.length - 1) {
                    OrderCenterTitleListRes orderCenterTitleListRes = new OrderCenterTitleListRes();
                    orderCenterTitleListRes.setOrderSelectTitle(orderTitle[i]);
                    orderCenterTitleListRes.setOrderSelectKey(orderKey[i]);
                    orderCenterTitleList.add(location, orderCenterTitleListRes);
                    location++;
                }
            }
        }
        // The label uses the raw first title. Because index 0 is never filtered out, it matches
        // the first list entry.
        orderListSpinner.setText(orderTitle[0]);

        adapter = new OrderCenterOrderTitleAdapter(this, orderCenterTitleList);
        adapter.setSelPosition(selectedPosition);
        orderListSpinner.setAdapter(adapter);

        // Throws if the filter left the list empty. The arrays must hold at least two pairs.
        searchType = orderCenterTitleList.get(0).getOrderSelectKey();
        orderCenterListView.autoLoadData();
    }

    private boolean isCancelDrugOrder(int index) {
        // Only index 4 can be removed, and only when the resource flag is true.
        return isCancelDrugOrder && index == 4;
    }

    private UserOrderSelectSpinner.OnSpinnerItemSelectedListener onItemClick = new
            UserOrderSelectSpinner.OnSpinnerItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {
                    // Positions beyond the filtered list are ignored.
                    if (position < orderCenterTitleList.size()) {
                        setDrawable(orderListSpinner, R.drawable.wellebex_user_arrow_down);
                        searchType = orderCenterTitleList.get(position).getOrderSelectKey();
                        // The nursing entry opens a web page instead of reloading the list. The
                        // label, selection, search key and results therefore keep their previous
                        // state.
                        if ("NURSING".equals(searchType)) {
                            getNurseOrderUrl();
                            searchType = orderCenterTitleList.get(selectedPosition).getOrderSelectKey();
                        } else {
                            orderListSpinner.setText(orderCenterTitleList.get(position).getOrderSelectTitle());
                            orderCenterListView.startRefreshing();
                            selectedPosition = position;
                            adapter.setSelPosition(selectedPosition);
                            adapter.notifyDataSetChanged();
                        }

                        // 非最后一项时隐藏头部
                        if (position != orderCenterTitleList.size() - 1) {
                            centerVb.setVisibility(View.GONE);
                        }
                    }
                }
            };

    /**
     * 初始化头部(更多按钮)
     */
    private void inflateVbView() {
        // ViewStub.inflate throws once the stub has already been replaced by its layout. On a
        // repeat call the catch shows the inflated view through setVisibility instead.
        try {
            centerVb.inflate();
        } catch (Exception e) {
            centerVb.setVisibility(View.VISIBLE);
        }
        // The click listener is set again on each call. The view is looked up in titleView because
        // the stub's layout is inflated into the header.
        titleView.findViewById(R.id.orderFunIntroTV).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goFunIntroActivity();
            }
        });
    }

    /**
     * 设置右侧图标
     *
     * @param id
     */
    @SuppressWarnings("deprecation")
    private void setDrawable(UserOrderSelectSpinner view, int id) {
        Drawable drawableRight = getResources().getDrawable(id);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set from
        // its minimum size first. Without them the icon would have zero size.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(),
                drawableRight.getMinimumHeight());
        if (view != null) {
            // Padding of 5 pixels between the text and the arrow.
            view.setCompoundDrawablePadding(5);
            view.setCompoundDrawables(null, null, drawableRight, null);
        }
    }

    @Override
    public void loadData(int numPerPage, int pageOff, final boolean isRefresh) {
        // Saved so the delete quick entry can later pass the page that was last requested.
        mPageNum = pageOff;
        mPageSize = numPerPage;
        Long hosId = WellebexServerManager.getWellebexHosDigital();
        // Calls back asynchronously. isRefresh is passed through to the model so it can tell a
        // refresh from a next-page load.
        UserOrderCenterRequestManager.getOrderCenterList(this, hosId, numPerPage, pageOff, searchType, new IHttpRequestListener<OrderCenterListRes>() {
            @Override
            public void onSuccess(OrderCenterListRes orderCenterListRes, List<OrderCenterListRes> list, String msg) {
                // A null response or an empty list is handled like a failure. The model is marked
                // failed, a refresh clears the rows with a total of 0, and when no rows are left the
                // type-specific empty hint is shown in place of the list.
                if (orderCenterListRes != null && !Handler_Verify.isListTNull(orderCenterListRes.getList())) {
                    // Rows arrived, so the empty hint is hidden and the list is shown again, in
                    // case an earlier empty result had swapped them.
                    emptyViewLL.setVisibility(View.GONE);
                    orderCenterListView.setVisibility(View.VISIBLE);
                    pagedListDataModel.addRequestResult(orderCenterListRes.getList(), orderCenterListRes.getTotal(), isRefresh);
                } else {
                    pagedListDataModel.loadFail();
                    pagedListDataModel.addRequestResult(null, 0, isRefresh);
                    if (pagedListDataModel.isEmpty()) {
                        setEmptyView(searchType);
                        emptyViewLL.setVisibility(View.VISIBLE);
                        orderCenterListView.setVisibility(View.GONE);
                    }
                }
                // Runs on both branches so the adapter and the load-more footer reflect the
                // model's empty and hasMore state after every response.
                mAdapter.notifyDataSetChanged();
                orderCenterListView.loadMoreFinish(pagedListDataModel.isEmpty(), pagedListDataModel.hasMore());
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                // On a network failure the model is only marked failed. The empty hint is not
                // shown and the visibility of the list is not changed, so rows from earlier pages
                // stay on screen.
                pagedListDataModel.loadFail();
                mAdapter.notifyDataSetChanged();
                orderCenterListView.loadMoreFinish(pagedListDataModel.isEmpty(), pagedListDataModel.hasMore());
            }
        });
    }

    private void setEmptyView(String searchType) {
        wellebexIvHint.setImageDrawable(getResources().getDrawable(R.drawable.wellebex_emptyview_img));
        // The hint is chosen by the key's position in orderKey, not in the filtered list. Example:
        // if searchType equals orderKey[2], the text is orderEmptyHint[2]. If no key matches, the
        // text is set to null. If searchType is empty, the text is left unchanged.
        String[] orderEmptyHint = getResources().getStringArray(R.array.orderList_empty_hint);
        String emptyHintText = null;
        if (!Handler_String.isEmpty(searchType)) {
            for (int i = 0; i < orderKey.length; i++) {
                if (searchType.equals(orderKey[i])) {
                    emptyHintText = orderEmptyHint[i];
                    break;
                }
            }
            wellebexTvHint.setText(emptyHintText);
        }
    }

    /**
     * Kept between calls. A later response without a value reuses the address from the last
     * successful fetch.
     */
    private String nurseOrderUrl;

    /**
     * 护士订单中心URl
     */
    private void getNurseOrderUrl() {
        // The progress dialog is cancelled in both callbacks. The nurse page opens only on
        // success.
        showProgressDialog(this);
        //从系统参数获取护士订单中心地址
        SystemRequestManager.getAppParamsRes(this, null, "other", "myNurseOrderWebAddr", 2, new IHttpRequestTimeListener<AppParamsRes>() {
            @Override
            public void onSuccess(AppParamsRes data, List<AppParamsRes> dataList, String msg, String nowTimeStamp, String endTimeStamp) {
                cancelProgressDialog();
                if (!Handler_Verify.isListTNull(dataList) && !Handler_String.isEmpty(dataList.get(0).getValue())) {
                    nurseOrderUrl = dataList.get(0).getValue();
                }
                // With no value ever received, the address becomes an empty string rather than
                // null before it is passed on.
                if (nurseOrderUrl == null) {
                    nurseOrderUrl = "";
                }
                gotoNurseOrderActivity();
            }

            @Override
            public void onFail(String kind, String errMsg) {
                cancelProgressDialog();
            }
        });
    }

    private void gotoNurseOrderActivity() {
        BaseJSONObject param = new BaseJSONObject();
        // The title comes from a string resource. The key names are passed exactly as written,
        // including "articlelUrl".
        param.put("articleTitle", getString(R.string.wellebex_user_nurse_order));
        param.put("articlelUrl", nurseOrderUrl);
        openNewActivity(ArticleActionContants.ACTION_ARTICLE_MODULE_A1.val(), param);
    }

    /**
     * 点击订单跳转到支付页面或聊天页面
     */
    private void goDoctorChatActivity(Integer payStatus, Integer regStatus, Integer oltStatus,
                                      OrderCenterOnlineRes orderCenterOnlineRes,
                                      OrderCenterRes mOrderCenterRes, String consType, Long payCountDown) {

        // The branches are tested in order and the first match wins. Example: payStatus 2,
        // regStatus 1 and oltStatus 0 skip both pay branches and open the chat. A status
        // combination that matches no branch opens nothing. Both pay branches pass null, so no
        // countdown extra is sent.
        if (1 == payStatus) {// 跳转到支付
            gotoPayActivity(mOrderCenterRes.getBizId(), null, consType);
        } else if (payStatus == 0 && payCountDown != -1L) {  // 跳转到支付
            gotoPayActivity(mOrderCenterRes.getBizId(), null, consType);
        } else if (regStatus == 1 && payStatus == 2 && oltStatus == 0) {// 跳转到聊天
            gotoChatActivity(mOrderCenterRes.getBizId(), consType);
        } else if (oltStatus == 1) {// 跳转到聊天
            gotoChatActivity(mOrderCenterRes.getBizId(), consType);
        } else if (regStatus == 9 || regStatus == 4) {// 跳转到聊天
            gotoChatActivity(mOrderCenterRes.getBizId(), consType);
        }
    }

    /**
     * 支付
     *
     * @param bizId
     * @param payCountDown
     * @param consType
     */
    private void gotoPayActivity(Long bizId, Long payCountDown, String consType) {
        BaseJSONObject jsonIntent = new BaseJSONObject();
        jsonIntent.put("isShowDialog", false);
        jsonIntent.put("regId", bizId);
        // The countdown extra is added only when a value is given.
        if (payCountDown != null) {
            jsonIntent.put("payCountDown", payCountDown);  // 设置支付倒计时
        }
        // regId is put here as a Long. The chat methods put it as a String.
        jsonIntent.put("classType", OnlineChatUtil.getClassType(consType));
        openNewActivity(OnlinetreatActionContants.ACTION_ONLINETREAT_PAY_A1.val(), jsonIntent);
    }

    /**
     * 在线问诊聊天
     *
     * @param bizId
     * @param consType
     */
    private void gotoChatActivity(Long bizId, String consType) {
        BaseJSONObject jsonIntent = new BaseJSONObject();
        jsonIntent.put("regId", String.valueOf(bizId));
        jsonIntent.put("classType", OnlineChatUtil.getClassType(consType));
        openNewActivity(OnlinetreatActionContants.ACTION_MUTIMEDIA_DOCTORCHAT_A1.val(), jsonIntent);
    }

    /**
     * 无聊天权限时打开聊天界面
     *
     * @param bizId
     * @param consType
     */
    private void gotoNoDocChatActivity(Long bizId, String consType, Long patId, String patName) {
        BaseJSONObject jsonIntent = new BaseJSONObject();
        jsonIntent.put("regId", String.valueOf(bizId));
        jsonIntent.put("classType", OnlineChatUtil.getClassType(consType));
        // Opens the same chat action as gotoChatActivity, with canNotChat set to true and the
        // patient's id and name added.
        jsonIntent.put("canNotChat", true);
        jsonIntent.put("patName", patName);
        jsonIntent.put("patId", patId);
        openNewActivity(OnlinetreatActionContants.ACTION_MUTIMEDIA_DOCTORCHAT_A1.val(), jsonIntent);
    }


    /**
     * 转诊订单快捷入口
     *
     * @param mOrderCenterRes
     */
    private void goRevisitCardPay(OrderCenterRes mOrderCenterRes) {
        // Copies the doctor fields from the order row into a DocDetailRes for the payment screen.
        DocDetailRes docDetailRes = new DocDetailRes();
        docDetailRes.setDocId(mOrderCenterRes.getDocId());
        docDetailRes.setName(mOrderCenterRes.getDocName());
        docDetailRes.setMediLevelName(mOrderCenterRes.getMediLevelName());
        docDetailRes.setSectName(mOrderCenterRes.getDeptName());
        docDetailRes.setHosName(mOrderCenterRes.getHosName());
        docDetailRes.setHeadPhoto(mOrderCenterRes.getHeadPhoto());
        docDetailRes.setMediLevelName(mOrderCenterRes.getMediLevelName());
        BaseJSONObject jsonIntent = new BaseJSONObject();
        jsonIntent.put("hosId", mOrderCenterRes.getHosId());
        jsonIntent.put("patId", mOrderCenterRes.getPatId());
        jsonIntent.put("costId", mOrderCenterRes.getBizId());
        jsonIntent.put("allCost", mOrderCenterRes.getOrderFee());
        // The doctor details and the payment business type (Referral) are stored under their class
        // names as keys, next to the hospital, patient, cost id and total fee.
        jsonIntent.put(DocDetailRes.class.getName(), docDetailRes);
        jsonIntent.put(PayBizType.class.getName(), PayBizType.Referral);
        openNewActivity(PayActionContants.ACTION_PAY_COMMON_A1.val(), jsonIntent);
    }

    /**
     * ViewHolder 左快捷入口
     */
    @Override
    public void onChildItemLeftClick(RelativeLayout bottomQuickEntryRL, TextView orderQuickCenterLeft, TextView orderQuickCenterRight, @NonNull OrderCenterRes orderCenterRes) {
        // The action is chosen by comparing the visible button text with wellebex_quick_entrance.
        // Entries 0 to 6 must therefore match what the view holder writes on the buttons. Text
        // that matches nothing does nothing.
        String leftText = orderQuickCenterLeft.getText().toString().trim();
        // The array is read again on each click. Each branch passes the adapter and the list view,
        // which lets the helper act on the shown rows after its request.
        String[] quickEntrance = getResources().getStringArray(R.array.wellebex_quick_entrance);
        if (quickEntrance[0].equals(leftText)) {
            sEntranceUtils.toPay(bottomQuickEntryRL, this, orderCenterRes, mAdapter);
        } else if (quickEntrance[1].equals(leftText)) {
            sEntranceUtils.getCancelRegHttp(this, orderCenterRes.getBizId(), mAdapter, orderCenterListView, bottomQuickEntryRL);
        } else if (quickEntrance[2].equals(leftText)) {
            // The two numbers and the two strings are passed to the helper exactly as written.
            sEntranceUtils.getHosSatisfiedRes(this, orderCenterRes.getBizId(), 2, "other", "SUR_LINK", 2);
        } else if (quickEntrance[3].equals(leftText)) {
            sEntranceUtils.getDocSatisfiedRes(this, orderCenterRes);
        } else if (quickEntrance[4].equals(leftText)) {
            sEntranceUtils.delOrder(this, orderCenterRes.getBizId(), orderCenterRes.getBizType(), mAdapter, orderCenterListView, pagedListDataModel, mPageNum, mPageSize);
        } else if (quickEntrance[5].equals(leftText)) {
            sEntranceUtils.closeNotice(this, orderCenterRes.getBizId(), orderCenterListView, mAdapter);
        } else if (quickEntrance[6].equals(leftText)) {
            sEntranceUtils.cancleNotify(this, orderCenterRes.getBizId(), orderCenterListView, mAdapter);
        }

    }

    /**
     * ViewHolder 右快捷入口
     */
    @Override
    public void onChildItemRightClick(RelativeLayout bottomQuickEntryRL, TextView orderQuickCenterLeft, TextView orderQuickCenterRight, @NonNull OrderCenterRes orderCenterRes) {

        String rightText = orderQuickCenterRight.getText().toString().trim();
        String[] quickEntrance = getResources().getStringArray(R.array.wellebex_quick_entrance);
        // Uses the same seven-entry mapping as the left button, plus one extra case for the
        // no-signal-source text.
        if (quickEntrance[0].equals(rightText)) {
            sEntranceUtils.toPay(bottomQuickEntryRL, this, orderCenterRes, mAdapter);
        } else if (quickEntrance[1].equals(rightText)) {
            sEntranceUtils.getCancelRegHttp(this, orderCenterRes.getBizId(), mAdapter, orderCenterListView, bottomQuickEntryRL);
        } else if (quickEntrance[2].equals(rightText)) {
            sEntranceUtils.getHosSatisfiedRes(this, orderCenterRes.getBizId(), 2, "other", "SUR_LINK", 2);
        } else if (quickEntrance[3].equals(rightText)) {
            sEntranceUtils.getDocSatisfiedRes(this, orderCenterRes);
        } else if (quickEntrance[4].equals(rightText)) {
            sEntranceUtils.delOrder(this, orderCenterRes.getBizId(), orderCenterRes.getBizType(), mAdapter, orderCenterListView, pagedListDataModel, mPageNum, mPageSize);
        } else if (quickEntrance[5].equals(rightText)) {
            sEntranceUtils.closeNotice(this, orderCenterRes.getBizId(), orderCenterListView, mAdapter);
        } else if (quickEntrance[6].equals(rightText)) {
            sEntranceUtils.cancleNotify(this, orderCenterRes.getBizId(), orderCenterListView, mAdapter);
        } else if (getResources().getString(R.string.wellebex_user_no_signal_source).equals(rightText)) {
            Intent intent = new Intent(this, UserOrderUnReceiverActivity.class);
            intent.putExtra("regAroCommon", "unReceiverNotify");
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips the reload if the list view has not been injected. Otherwise the
        // list is loaded again each time the activity resumes, so changes made on screens opened
        // from here show up on return.
        if (orderCenterListView != null) {
            orderCenterListView.autoLoadData();
        }
    }


}
