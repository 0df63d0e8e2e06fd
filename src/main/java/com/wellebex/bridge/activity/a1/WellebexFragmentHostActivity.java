/*
 * Hosts one fragment, chosen from the string resources by the launching intent's action.
 * initLayout turns the action into a resource-name suffix and shows the toolbar only when a
 * matching title string exists. It then finishes the page, loads an order before showing the
 * doctor chat, or shows the fragment at once with the intent extras as its arguments. As the video
 * callback, it opens or closes MultimediaVideoStandIn on IM video messages and reports a finished
 * video back to the chat fragment in the container.
 */
package com.wellebex.bridge.activity.a1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.OnlinetreatActionContants;
import com.wellebex.comment.a1.emuns.CommentStateType;
import com.wellebex.core.app.Ioc;
import com.wellebex.multimedia.callback.MultimediaDataToIMCallBack;
import com.wellebex.multimedia.callback.MultimediaDataToVideoCallBack;
import com.wellebex.multimedia.entity.im.VideoBreakMessageEntity;
import com.wellebex.multimedia.entity.im.VideoCancelMessageEntity;
import com.wellebex.multimedia.entity.im.VideoInNoticeMessageEntity;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.video.MultimediaVideoStandIn;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.request.OnlinetreatRequestManager;
import com.wellebex.netbus.a1.response.onlinetreat.ConsultationDetailRes;

import java.util.List;

/**
 * 通用片段宿主：显示启动它的 action 对应的片段，intent 的 extras 作为片段参数。
 *
 * 为一个 action 加片段（例如 "com.wellebex.ACTION_REG_RECORD_DETAIL_A1"，取最后一个点之后的部分、转小写）：
 * 1. 在自己模块的 values/<area>.xml 中写片段类名：
 *    {@code <string name="wellebex_host_action_reg_record_detail_a1" translatable="false">com.wellebex.register.a1.fragment.RegRecordDetailFragment</string>}
 *    可选标题（写了才显示标题栏）：{@code <string name="wellebex_host_title_action_reg_record_detail_a1">挂号详情</string>}
 * 2. 在 AndroidManifest.xml 中本 activity 下加 intent-filter（该 action，category DEFAULT）。
 * 启动页的 action android.intent.action.MAIN 对应 wellebex_host_main。
 */
public class WellebexFragmentHostActivity extends WellebexBridgeActivity implements MultimediaDataToVideoCallBack {
    @InjectView
    private Toolbar wellebexToolBar;

    /**
     * Set by initBundle, which the base onCreate calls before initLayout. True means the fragment
     * manager recreates the earlier fragment, so initLayout adds none.
     */
    private boolean restored;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_fragment_host;
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {
        restored = true;
    }

    @Override
    protected void initLayout() {
        String action = getIntent().getAction();
        // For example, "com.wellebex.ACTION_REG_RECORD_DETAIL_A1" gives
        // "action_reg_record_detail_a1" and "android.intent.action.MAIN" gives "main". A null
        // action gives "", so only resources named exactly wellebex_host_title_ and wellebex_host_
        // would match.
        String suffix = action == null ? "" : action.substring(action.lastIndexOf('.') + 1).toLowerCase();
        int titleRes = stringRes("wellebex_host_title_" + suffix);
        // Without a title string the toolbar is hidden and never passed to setToolBar, so later
        // title changes leave it alone.
        if (titleRes == 0) {
            wellebexToolBar.setVisibility(View.GONE);
        } else {
            setToolBar(wellebexToolBar);
            setTitle(titleRes);
        }
        int fragmentRes = stringRes("wellebex_host_" + suffix);
        // An action without a fragment resource is logged and the page closes before showing
        // anything.
        if (fragmentRes == 0) {
            Ioc.getIoc().getLogger().d("no fragment for action " + action);
            finish();
        } else if (!restored && OnlinetreatActionContants.ACTION_MUTIMEDIA_DOCTORCHAT_A1.val().equals(action)) {
            // The chat fragment needs order details in its arguments, so it is added only after
            // the request in loadChatOrder succeeds.
            loadChatOrder(fragmentRes);
        } else if (!restored) {
            initFragment(R.id.wellebexFragmentContainer, fragmentRes);
        }
    }

    /** R.string.name，没有时为 0 */
    private static int stringRes(String name) {
        // Names are resolved at run time, so a misspelt resource name shows up only as 0, never as
        // a build error.
        try {
            return R.string.class.getField(name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }

    /**
     * Kept so onGetResetActivityEventFromIM can rebuild the chat with the same fragment class.
     */
    private int chatFragmentRes;

    /** 聊天页：取订单详情，作为片段参数后显示聊天（订单中心只传 regId 和 classType） */
    private void loadChatOrder(int fragmentRes) {
        chatFragmentRes = fragmentRes;
        showProgressDialog(this);
        // The regId extra must be a numeric string; a missing or non-numeric value throws
        // NumberFormatException here.
        long regId = Long.valueOf(getIntent().getStringExtra("regId"));
        OnlinetreatRequestManager.getConsultationDetailRes(this, regId, getIntent().getStringExtra("classType"), new IHttpRequestListener<ConsultationDetailRes>() {
            @Override
            public void onSuccess(ConsultationDetailRes data, List<ConsultationDetailRes> dataList, String msg) {
                cancelProgressDialog();
                // The details are written into the launching intent because getFragmentBundle
                // copies its extras into the fragment arguments. Keys sent by the caller, such as
                // classType, are overwritten with the server's values.
                Intent intent = getIntent();
                intent.putExtra("classType", data.getClassType());
                intent.putExtra("hosId", data.getHosId());
                intent.putExtra("doctorId", data.getDoctorId());
                intent.putExtra("patId", data.getPatId());
                intent.putExtra("patName", data.getPatName());
                intent.putExtra("patIdCard", data.getPatIdCard());
                intent.putExtra("doctorName", data.getDoctorName());
                intent.putExtra("doctorTitle", data.getDoctorTitle());
                intent.putExtra("doctorLogo", data.getDoctorLogo());
                intent.putExtra("sectionName", data.getSectionName());
                intent.putExtra("createTime", data.getCreateTime());
                intent.putExtra("finishTime", data.getFinishTime());
                intent.putExtra("expireTime", data.getExpireTime());
                intent.putExtra("payStatus", data.getPayStatus());
                intent.putExtra("consStatus", data.getConsStatus());
                intent.putExtra("regState", data.getRegState());
                // Keyed by CommentStateType's full class name rather than a short name like the
                // other extras.
                intent.putExtra(CommentStateType.class.getName(), CommentStateType.getCommentStateTypeByCode(data.getCommentState()));
                intent.putExtra("excMsg", data.getExcMsg());
                intent.putExtra("docFirstReplyTime", data.getDocFirstReplyTime());
                intent.putExtra("isGeneralDoc", data.isGeneralDoc());
                intent.putExtra("consTypeName", data.getConsTypeName());
                intent.putExtra("dcbId", data.getDcbId());
                intent.putExtra("remainMsgCount", data.getRemainMsgCount());
                intent.putExtra("canNotChat", data.isCanNotChat());
                intent.putExtra("patIsDeleted", data.getPatIsDeleted());
                intent.putExtra("sessionSwitch", data.getSessionSwitch());
                // initFragment replaces whatever the container holds, so a reload from
                // onGetResetActivityEventFromIM swaps in a fresh chat fragment instead of stacking
                // a second one.
                initFragment(R.id.wellebexFragmentContainer, chatFragmentRes);
            }

            @Override
            public void onFail(String kind, String msg) {
                // On failure the message is shown and the page closes, because the chat cannot
                // open without the order.
                cancelProgressDialog();
                ToastUtil.showCustomToast(WellebexFragmentHostActivity.this, msg);
                finish();
            }
        });
    }

    private MultimediaDataToIMCallBack chatFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.wellebexFragmentContainer);
        // Returns null when the container is empty or holds a fragment that is not the chat
        // callback, so every caller checks first.
        return fragment instanceof MultimediaDataToIMCallBack ? (MultimediaDataToIMCallBack) fragment : null;
    }

    @Override
    public void onGetDataLoadingEventFromIM(boolean loading) {
    }

    /** 医生的视频邀请打开视频（替身），挂断或取消结束视频 */
    @Override
    public void onGetMessageFromIM(BaseCustomMessageEntity msg) {
        if (msg instanceof VideoInNoticeMessageEntity) {
            final String roomNo = ((VideoInNoticeMessageEntity) msg).getRoomNo();
            // roomNo is final so the finish callback can pass it on. The callback looks the chat
            // fragment up again when the video finishes, rather than using the one present when
            // the video opened.
            MultimediaVideoStandIn.show(this, roomNo, new Runnable() {
                @Override
                public void run() {
                    if (chatFragment() != null) {
                        chatFragment().onGetClosePlayAudio();
                        chatFragment().onGetFinishVideoEventFromVideo(roomNo);
                    }
                }
            });
        } else if (msg instanceof VideoBreakMessageEntity || msg instanceof VideoCancelMessageEntity) {
            // A hang-up or cancel closes the video; any other message type is ignored here.
            MultimediaVideoStandIn.close();
        }
    }

    /** 订单已接单：按新的订单状态重建聊天 */
    @Override
    public void onGetResetActivityEventFromIM() {
        loadChatOrder(chatFragmentRes);
    }

    @Override
    public void onGetFinishVideoInvitationEventFromIM() {
        MultimediaVideoStandIn.close();
    }
}
