/*
 * Runs the chat screen for one order. initLayout reads the order, patient and doctor arguments and
 * builds the input menus and the list. If the order is not yet accepted, it loads a saved record
 * over HTTP; otherwise it resolves the doctor's IM account, logs in and pulls history. IM
 * callbacks are filtered to this order and turned into rows by addIMMassageToList and addChatMsg,
 * which share the allMsgList duplicate set and the beforeTime ten-minute time-row rule. Sent
 * messages go out through IM, or over HTTP while blocked, and are echoed as right-hand rows.
 * Fields such as docFirstReplyTime and remainMsgCount drive the top tip and the end bars.
 */
package com.wellebex.onlinetreatment.a1.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.ArticleActionContants;
import com.wellebex.bridge.contants.BridgeContants;
import com.wellebex.bridge.contants.BundleDataContants;
import com.wellebex.bridge.contants.DoctorActionContants;
import com.wellebex.bridge.contants.OnlinePurchaseActionContants;
import com.wellebex.bridge.contants.OnlinetreatActionContants;
import com.wellebex.bridge.contants.PatientActionContants;
import com.wellebex.bridge.contants.PrescriptionActionContants;
import com.wellebex.bridge.contants.ReportActionContants;
import com.wellebex.bridge.contants.RevisitActionContants;
import com.wellebex.bridge.contants.SelfPayActionContants;
import com.wellebex.bridge.enums.ChatMessageConsType;
import com.wellebex.bridge.enums.ConsFinishTypeEnum;
import com.wellebex.bridge.enums.DocBizType;
import com.wellebex.bridge.enums.DrugItemViewType;
import com.wellebex.bridge.enums.OnlineChatEnums;
import com.wellebex.bridge.enums.PatientEnums;
import com.wellebex.bridge.listener.IDialogSelectListener;
import com.wellebex.bridge.util.AlertDialogUtil;
import com.wellebex.bridge.util.IDCardUtil;
import com.wellebex.bridge.util.OnlinePurchaseUtil;
import com.wellebex.comment.a1.activity.CommentSubmitActivity;
import com.wellebex.comment.a1.dialog.CommentTypeDialog;
import com.wellebex.comment.a1.emuns.CommentLevelType;
import com.wellebex.comment.a1.emuns.CommentStateType;
import com.wellebex.comment.a1.emuns.CommentType;
import com.wellebex.comment.a1.entity.CommentEntity;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_Image;
import com.wellebex.core.util.Handler_Network;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.imageselect.activity.ImageSelectActivity;
import com.wellebex.imageselect.bean.ImageFolderBean;
import com.wellebex.imageselect.core.ImageSelectObservable;
import com.wellebex.imageselect.utils.ImageSelectResultUtil;
import com.wellebex.multimedia.cache.MultimediaIMCache;
import com.wellebex.multimedia.callback.MultimediaDataToIMCallBack;
import com.wellebex.multimedia.callback.MultimediaDataToVideoCallBack;
import com.wellebex.multimedia.callback.MultimediaIMLoginCallback;
import com.wellebex.multimedia.callback.MultimediaIMMessageCallBack;
import com.wellebex.multimedia.callback.MultimediaIMOnlineStatusCallBack;
import com.wellebex.multimedia.callback.MultimediaPullHistoryCallBack;
import com.wellebex.multimedia.callback.MultimediaRevokeMessageCallBack;
import com.wellebex.multimedia.contants.MessageClassType;
import com.wellebex.multimedia.contants.MessageDetailType;
import com.wellebex.multimedia.contants.MessageSourceType;
import com.wellebex.multimedia.contants.MultimediaVideoResolutionType;
import com.wellebex.multimedia.controller.IMultimediaAudioController;
import com.wellebex.multimedia.controller.impl.MultimediaAudioForWellebexController;
import com.wellebex.multimedia.entity.IMUserInfoEntity;
import com.wellebex.multimedia.entity.im.ChatHistoryMessageEntity;
import com.wellebex.multimedia.entity.im.CheckMessageEntity;
import com.wellebex.multimedia.entity.im.CommonNoticeMessageEntity;
import com.wellebex.multimedia.entity.im.ConsPrescriptionMessageEntity;
import com.wellebex.multimedia.entity.im.ConsSystemMessageEntity;
import com.wellebex.multimedia.entity.im.ConsulationEndingMessageEntity;
import com.wellebex.multimedia.entity.im.ConsummatePatMessageEntity;
import com.wellebex.multimedia.entity.im.ConsummatePatSuccessMessageEntity;
import com.wellebex.multimedia.entity.im.DocumentMessageEntity;
import com.wellebex.multimedia.entity.im.DrugOrderMessageEntity;
import com.wellebex.multimedia.entity.im.GoodsOrderMessageEntity;
import com.wellebex.multimedia.entity.im.InspectionMessageEntity;
import com.wellebex.multimedia.entity.im.OrderAcceptedMessageEntity;
import com.wellebex.multimedia.entity.im.PatEducationArticleEntity;
import com.wellebex.multimedia.entity.im.PatientDeleteMessageEntity;
import com.wellebex.multimedia.entity.im.PrescriptionDemoMessageEntity;
import com.wellebex.multimedia.entity.im.PrescriptionMessageEntity;
import com.wellebex.multimedia.entity.im.PrescriptionOldMessageEntity;
import com.wellebex.multimedia.entity.im.QueueStatusMessageEntity;
import com.wellebex.multimedia.entity.im.RevisitCardMessageEntity;
import com.wellebex.multimedia.entity.im.RevisitRemindMessageEntity;
import com.wellebex.multimedia.entity.im.SchedulingMessageEntity;
import com.wellebex.multimedia.entity.im.SessionSwitchMessageEntity;
import com.wellebex.multimedia.entity.im.TreatmentEndingMessageEntity;
import com.wellebex.multimedia.entity.im.TreatmentEndingResponseEntity;
import com.wellebex.multimedia.entity.im.TriageDoctorEntity;
import com.wellebex.multimedia.entity.im.TriageMessageEntity;
import com.wellebex.multimedia.entity.im.VideoBreakMessageEntity;
import com.wellebex.multimedia.entity.im.VideoCancelMessageEntity;
import com.wellebex.multimedia.entity.im.VideoFinishEntity;
import com.wellebex.multimedia.entity.im.VideoInNoticeMessageEntity;
import com.wellebex.multimedia.entity.im.VideoOverTimeMessageEntity;
import com.wellebex.multimedia.entity.im.VideoReceiveResolutionEntity;
import com.wellebex.multimedia.entity.im.VideoRefuseMessageEntity;
import com.wellebex.multimedia.entity.im.VideoResponseResolutionEntity;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatEmojiEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatLocationEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatMsgEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTimeEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTipEntity;
import com.wellebex.multimedia.enums.MultimediaChatTypeEnum;
import com.wellebex.multimedia.manager.MultimediaIMManager;
import com.wellebex.multimedia.observer.IMultimediaSendMessageObserver;
import com.wellebex.multimedia.observer.impl.MultimediaSendMessageObsever;
import com.wellebex.multimedia.utils.MultimediaImageUtil;
import com.wellebex.multimedia.view.VoiceView;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.listener.IHttpRequestTimeListener;
import com.wellebex.netbus.a1.request.DocRequestManager;
import com.wellebex.netbus.a1.request.OnlinepurchaseRequestManager;
import com.wellebex.netbus.a1.request.OnlinetreatRequestManager;
import com.wellebex.netbus.a1.request.PatientRequestManager;
import com.wellebex.netbus.a1.request.RevisitRequestManager;
import com.wellebex.netbus.a1.request.SystemRequestManager;
import com.wellebex.netbus.a1.response.doctor.DocDetailRes;
import com.wellebex.netbus.a1.response.doctor.DoctorDetailRes;
import com.wellebex.netbus.a1.response.menu.MenuShareRes;
import com.wellebex.netbus.a1.response.onlinepurchase.OnlinePurchasePayStateRes;
import com.wellebex.netbus.a1.response.onlinetreat.ChatMsgRes;
import com.wellebex.netbus.a1.response.onlinetreat.ConsultationDetailRes;
import com.wellebex.netbus.a1.response.onlinetreat.OnlineConsFinishRes;
import com.wellebex.netbus.a1.response.onlinetreat.OnlineQuqueCountRes;
import com.wellebex.netbus.a1.response.onlinetreat.OrderChatRecordRes;
import com.wellebex.netbus.a1.response.patient.PatientCardRes;
import com.wellebex.netbus.a1.response.patient.PatientRes;
import com.wellebex.netbus.a1.response.prescription.PrescriptionPicRes;
import com.wellebex.netbus.a1.response.report.ReportSheetRes;
import com.wellebex.netbus.a1.response.revisit.RevisiCardDetailRes;
import com.wellebex.netbus.a1.response.system.PersonalizedParamsRes;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.UserIMRequestManager;
import com.wellebex.netbus.v1.response.user.UserIMAccountRes;
import com.wellebex.onlinetreatment.a1.config.OnlinetreatChatMenuConfig;
import com.wellebex.onlinetreatment.a1.contants.OnlinetreatChatMenus;
import com.wellebex.onlinetreatment.a1.dialog.MultimediaChoosePicDialog;
import com.wellebex.onlinetreatment.a1.entity.LocationInfo;
import com.wellebex.onlinetreatment.a1.event.OnlineMessageEvent;
import com.wellebex.onlinetreatment.a1.event.OnlineMsgSendSuccessEvent;
import com.wellebex.onlinetreatment.a1.interfa.UploadFileListener;
import com.wellebex.onlinetreatment.a1.listener.ChatMessageMenuClickLinstener;
import com.wellebex.onlinetreatment.a1.listener.OnlineChatMsgClickListener;
import com.wellebex.onlinetreatment.a1.manager.OnlinetreatIMLocalMessageCacheManager;
import com.wellebex.onlinetreatment.a1.manager.OnlinetreatUploadFileManager;
import com.wellebex.onlinetreatment.a1.manager.OnlinetreatmentIMMessageManager;
import com.wellebex.onlinetreatment.a1.util.MessageUtils;
import com.wellebex.onlinetreatment.a1.util.OnlineChatUtil;
import com.wellebex.onlinetreatment.a1.util.OnlinetreatToolsMethod;
import com.wellebex.onlinetreatment.a1.viewholder.OnlineChatRoomMsgListViewHolder;
import com.wellebex.ui.chatwidget.ChatInputWidget;
import com.wellebex.ui.chatwidget.entity.ChatFunctionRes;
import com.wellebex.ui.chatwidget.listener.OnChatOperationListener;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;
import com.wellebex.ui.roundImageView.RoundedImageView;
import com.wellebex.ui.supertoasts.SuperToast;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 功能描述：沟通聊天页面，整个聊天的控制中心
 */
public class OnlineChatRoomFragment extends WellebexBaseFragment
        implements MultimediaIMMessageCallBack, MultimediaIMOnlineStatusCallBack,
        MultimediaPullHistoryCallBack, MultimediaDataToIMCallBack, OnChatOperationListener {

    // 屏幕数据交互回掉
    private MultimediaDataToVideoCallBack dataInteractionCallBack;
    /**
     * Time of the last message that got a row. A time-stamp row is inserted before the next
     * message only when that message is more than ten minutes (600000 ms) later. History loading
     * and live adding both read and update it, so the two paths share one timeline.
     */
    private long beforeTime = 0;
    /**
     * Upper bound for the first history pull: the finish time, else the expire time, else the
     * current time, plus one hour. It is also the fallback bound for the local-read retry in
     * onGetHistoryMessage.
     */
    private long pullTime = 0;
    /**
     * Full path the camera is told to write to, built fresh by choosePicHandle on every pick. It
     * is read back when the camera returns with request code 1004 or 1006, so a second pick before
     * the result arrives would replace it.
     */
    private String selectPicPath = null;
    /**
     * Set once the doctor's IM account id is known, either from the process cache or from the
     * server. initIMConfig uses it to choose between fetching the account and going straight to
     * the IM setup.
     */
    private boolean hasDocImLoaded = false; // 请求是否有医生IM账号
    /**
     * True while the account request is in flight. initIMConfig does nothing while it is set, and
     * doLoadCompleteEvent acts only after it is cleared.
     */
    private boolean isDocImLoading = false; // IM账号正在加载中
    /**
     * hasMore flag from the last history batch. The scroll listener asks for older history only
     * while it is true, and onGetHistoryMessage uses it to decide whether to keep paging when a
     * batch had nothing for this chat.
     */
    private boolean haveMoreData = true;
    /**
     * Stops a second recording from starting before the current one is stopped or cancelled;
     * onChatAudioEnd sets it back to true in both cases.
     */
    private boolean audioRecordHasFinish = true; // 录音是否结束
    /**
     * Starts false and is set to true only once history loading settles. Until then, audio, emoji,
     * location and custom callbacks are dropped. Text, tip and image callbacks are not gated by
     * it.
     */
    private boolean isReceiveTimelyMessage; // 是否可以接收实时消息（查询历史消息的时候，不可接受实时消息）
    /**
     * Passed to every history pull. onGetHistoryMessage clears it before one extra pull when a
     * batch comes back with nothing for this chat and no more data, which stops that retry from
     * repeating.
     */
    private boolean isReadLocalInfo = false;
    /**
     * getInitData forces it back to false unless the consult type is triage or great-patient. Each
     * row holder receives it when created.
     */
    private boolean isGeneralDoc = false; // 是否是普通医生
    // IM交互管理类
    private MultimediaIMManager imMultimediaManager;
    // 音频管理类
    private IMultimediaAudioController audioMultimediaController;
    /**
     * Path returned by the controller when recording starts. It is sent as the voice file once
     * recording stops with a non-zero duration.
     */
    private String audioPath;
    // 选择图片
    private MultimediaChoosePicDialog choosePicDialog;
    // 多媒体IM用户基本信息
    private IMUserInfoEntity userInfo;
    /**
     * Built only once, on the first HD request that finds Wi-Fi or mobile data. Later HD requests
     * reuse it, so its text stays the one chosen for the network at build time.
     */
    private MaterialDialog resolutionChangeDialog;
    /**
     * One-time notice for online-treatment chats. It is built lazily and shown only when the
     * shared preference flag says the notice was never shown.
     */
    private MaterialDialog firstEnterChattipDialog;
    @InjectView
    private ProgressBar mulpbloadPb;
    @InjectView
    private ChatInputWidget multimediaInputPanel;
    @InjectView
    private ListView multimediaMessageList;
    @InjectView
    private TextView multimediaQueueTip;
    @InjectView
    private TextView multimediaChatFinishTxt;
    @InjectView
    private RoundedImageView docHeadImgRiv;
    @InjectView
    private TextView onlineDocNameTv;
    @InjectView
    private LinearLayout evaluateLayout;
    @InjectView
    private TextView onlineClickConsText;
    @InjectView
    private TextView onlineClickPraiseText;
    @InjectView
    private RelativeLayout multimediaInputLayout;
    @InjectView
    private RelativeLayout onlineDocInfoLayout;
    @InjectView
    private RelativeLayout onlineClickPraiseLayout;
    /**
     * 聊天记录管理类
     */
    private ListViewDataAdapter<MultimediaChatMsgEntity<Object>> multimediaMessageListAdapter;
    /**
     * Shared by the IM manager, which uses it as the send-status callback, and by every row
     * holder, so send results can reach rows already shown.
     */
    private IMultimediaSendMessageObserver messageObsever = new MultimediaSendMessageObsever();
    /**
     * getRecordHttp sets it to false, so a record loaded over HTTP offers no long-press copy or
     * revoke menu.
     */
    private boolean canRevoke = true;//是否可对消息进行撤回
    /**
     * -1 when the arguments give none, meaning no limit. Each OnlineMsgSendSuccessEvent lowers a
     * positive count by one, and the step that reaches 0 finishes the order.
     */
    private int remainMsgCount;// 剩余咨询条数
    private CommentStateType commentStateType;// 评论状态
    /**
     * Every custom message that has already passed isCanAddMesssage. Sameness is decided by the
     * entities' equals and hashCode, so a message that comes from both history and a live callback
     * is shown only once.
     */
    private Set<BaseCustomMessageEntity> allMsgList = new HashSet<>();
    /**
     * True until the order is accepted. While it is set, text and pictures are saved over HTTP
     * instead of IM, and initLayout never sets up the IM connection. OrderAcceptedMessageEntity
     * clears it.
     */
    private boolean isCannotChat;
    /**
     * getSessionId, addIMMassageToList and openVideoOperation set it, and setConsTopStatus reads
     * it to decide whether a tip may be shown.
     */
    private boolean isShowTopTip; // 顶部提示状态
    private SpannableStringBuilder mFinishToastSSB; // 结束提示SSB
    private String patIsDeleted;// 患者已被删除标识 N-没被删除，Y-已被删除
    /**
     * -1 when absent from the arguments; only 0 closes a my-patient chat in onIMLoginResult.
     */
    private int sessionSwitch;// 会话开关，为0时关闭会话
    /**
     * 当前用户ID
     */
    private long userId;
    /**
     * 就诊人信息
     */
    private String patName;
    /**
     * Sex and age are derived from idCardNo in getInitData when the card number is not blank;
     * otherwise both stay null and report cards are built without them.
     */
    private String patAge;
    private String patSex;
    private String idCardNo;
    /**
     * -1 when absent from the arguments. It is part of the ownership check that every received
     * message must pass.
     */
    private long patId;
    /**
     * 订单相关信息
     */
    private long orderId;
    /**
     * Raw order id from the arguments; orderId is its numeric parse and becomes 0 when it is not a
     * number. The string form is used for IM filtering, user info and local summaries, and the
     * number for HTTP requests.
     */
    private String orderIdStr;
    private int regStatus; // 订单状态
    /**
     * Compared with MessageClassType values such as NML, OLT, MYP and MEDICINE to choose menus,
     * end rules, tips and the comment type. Received messages must carry the same value.
     */
    private String classType;
    /**
     * Derived from classType by OnlineChatUtil.getConsType. It is sent when the order is finished
     * and when a comment is written.
     */
    private String consType;
    private String consTypeName;
    /**
     * A status equal to EXC_CLOSE, FINISH or EXPIRED ends a consult chat right after login.
     */
    private String consStatus;
    /**
     * True only for the first history batch after login. Only that batch may react to a
     * treatment-end, video invitation or patient-deleted message sitting at its end; later pages
     * are older and never trigger those actions.
     */
    private boolean isFirstPullHistory;
    /**
     * Values 4, 5 and 6 end an online-treatment chat in onIMLoginResult.
     */
    private int payStatus;// 支付状态
    /**
     * 查询IMToken需要参数
     */
    private long docId;
    /**
     * 医生个人信息
     */
    private long hosId;
    /**
     * Doctor details from the arguments. They are handed to each row holder, to the comment
     * screens and to every local message summary.
     */
    private String docName;
    private String docTitle;
    private String docSect;
    private String docPic;
    private String createTime;//格式:"yyyy-MM-dd HH:mm:ss"
    /**
     * Any fraction after a dot is stripped before parsing. A non-blank finishTime also stops the
     * end-treatment dialog in showLinkDialog from appearing.
     */
    private String finishTime;//格式:"yyyy-MM-dd HH:mm:ss"
    private String expireTime;//格式:"yyyy-MM-dd HH:mm:ss"
    /**
     * Blank until the doctor replies. It is set from the first LEFT message time for consult and
     * online-treatment chats, and setConsTopStatus rewrites it. It decides both the top tip and
     * whether the evaluation layout shows.
     */
    private String docFirstReplyTime;
    /**
     * The doctor's IM account id, used as the peer of every IM send and history pull and as part
     * of the ownership check on received messages.
     */
    private String sessionId;
    /**
     * Time of the oldest message loaded so far, used as the upper bound for the next older-history
     * pull and as the preferred bound for the local-read retry.
     */
    private long lastMsgTime;
    /**
     * A non-blank value marks a private-doctor chat: the top tip uses the private-service texts, a
     * remaining count of 0 ends the chat, and a failed finish sends no refusal response.
     */
    private String dcbId;
    /**
     * Closing text taken from the arguments and shown in the finish bar when the chat is already
     * over at login.
     */
    private String excMsg;
    /**
     * Runs when a voice message was played. Every unread voice row whose uri matches is marked
     * read and saved to the local cache, then the list redraws. Rows that were already read are
     * left untouched.
     */
    public void onEventMainThread(OnlineMessageEvent event) {
        if (event != null && event.getAudioMessage() != null) {
            final String uri = event.getAudioMessage().getUri();
            for (MultimediaChatMsgEntity<Object> entity : multimediaMessageListAdapter.getDataList()) {
                if (entity != null && entity.getMessageInfo() instanceof MultimediaChatAudioEntity) {
                    if (!((MultimediaChatAudioEntity) entity.getMessageInfo()).isRead()) {
                        if (uri != null && uri.equals(((MultimediaChatAudioEntity) entity.getMessageInfo()).getUri())) {
                            ((MultimediaChatAudioEntity) entity.getMessageInfo()).setRead(true);
                            OnlinetreatIMLocalMessageCacheManager.saveOrUpdataIMMessageInLocal(entity.getMessageInfo());
                        }
                    }
                }
            }
            multimediaMessageListAdapter.notifyDataSetChanged();
        }
    }
    /**
     * A submitted comment for this order switches the button to the commented state; comments for
     * other orders are ignored.
     */
    public void onEventMainThread(CommentEntity commentEntity) {
        if (commentEntity != null && commentEntity.getId().longValue() == orderId) {
            commentStateType = CommentStateType.COMMENTED;
            setCommentButtonState();
        }
    }
    /**
     * Runs after each successful send: it updates the remaining-message count and the top tip,
     * then scrolls to the newest row.
     */
    public void onEventMainThread(OnlineMsgSendSuccessEvent event) {
        // A count above 0 is a message limit (-1 means none); each sent message uses up one of the
        // remaining messages, and the count stops at 0.
        if (remainMsgCount > 0) {
            // Example: a count of 1 becomes 0, so the order is finished with isDcb true, which
            // sends the user-finish type.
            remainMsgCount--;
            if (remainMsgCount <= 0) {
                setTreatmentFinishedRes(orderId, true);
            } else {
                // Exactly 10 left, or no doctor reply yet, shows the tip and returns early without
                // scrolling. Example: 11 drops to 10 and the remaining-count tip appears.
                if (remainMsgCount == 10 || Handler_String.isBlank(docFirstReplyTime)) {
                    isShowTopTip = true;
                    setConsTopStatus(docFirstReplyTime);
                    return;
                } else {
                    isShowTopTip = false;
                    setConsTopStatus(docFirstReplyTime);
                }
            }
        }

        // The row to scroll to is the last one in the adapter. Picture rows are scrolled to after
        // 500 ms; other rows are scrolled to at once.
        final int count = multimediaMessageListAdapter.getCount();
        MultimediaChatMsgEntity<Object> lastMsg = multimediaMessageListAdapter.getDataList().get(count - 1);
        if (lastMsg.getMessageDetailType() == MessageDetailType.PIC || lastMsg.getMessageDetailType() == MessageDetailType.PRESCRIPTION_PIC) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    multimediaMessageList.smoothScrollToPosition(count - 1);
                }
            }, 500);
        } else {
            multimediaMessageList.smoothScrollToPosition(count - 1);
        }
    }
    /**
     * 事件分发通知
     */
    public void onEventMainThread(VideoRefuseMessageEntity event) {
        if (event != null) {
            MessageSourceType sourceType = null;
            if (event.getMessageSourceType() == MessageSourceType.LEFT) {
                sourceType = MessageSourceType.RIGHT;
            } else if (event.getMessageSourceType() == MessageSourceType.RIGHT) {
                sourceType = MessageSourceType.LEFT;
            }
            addIMMassageToList(event, sourceType, MessageDetailType.VIDEO_REFUSE);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_fragment_onlinetreat_chat_message_a1;
    }
    @Override
    protected void initLayout() {
        // Must stay paired with the unregister in onDestroy. The onEventMainThread methods receive
        // events only while registered.
        EventBus.getDefault().register(this);
        // The host gets video and loading callbacks only if it implements
        // MultimediaDataToVideoCallBack; otherwise every such call is skipped through the null
        // checks.
        if (mParent instanceof MultimediaDataToVideoCallBack) {
            dataInteractionCallBack = (MultimediaDataToVideoCallBack) mParent;
        }

        imMultimediaManager = MultimediaIMManager.getInstance();
        audioMultimediaController = new MultimediaAudioForWellebexController(mParent);
        // Both observers are removed again in onDestroy. Callbacks arrive from now on, but most
        // are held back until isReceiveTimelyMessage is set.
        imMultimediaManager.registerMessageObserver(this);
        imMultimediaManager.registerOnlineStatusObserver(this);

        // getInitData has to come first, because initViewControl reads classType, isCannotChat and
        // the doctor fields it fills.
        getInitData();
        initViewControl();
        canRevoke = true;
        // An unaccepted order never connects to IM. It shows a waiting hint, hides the voice
        // button and loads its record over HTTP.
        if (isCannotChat) {
            if (MessageClassType.MEDICINE.getClassType().equals(classType)) {
                // Medicine chats ask the server for a hint stored under a fixed key. The value may
                // hold HTML; a blank value or a failed request falls back to the built-in text.
                SystemRequestManager.getPersonalizedParamsRes(
                        mParent, "MATCHING_APOTHECARY_HINT", new IHttpRequestTimeListener<PersonalizedParamsRes>() {
                            @Override
                            public void onSuccess(PersonalizedParamsRes data, List<PersonalizedParamsRes> dataList, String html, String clientcfgtime, String systime) {
                                if (!Handler_String.isBlank(data.getParamValue())) {
                                    multimediaQueueTip.setText(Html.fromHtml(data.getParamValue()));
                                } else {
                                    multimediaQueueTip.setText(getString(R.string.wellebex_onlinechat_medicine_not_accepted_tip_hint));
                                }
                            }

                            @Override
                            public void onFail(String kind, String errMsg) {
                                multimediaQueueTip.setText(getString(R.string.wellebex_onlinechat_medicine_not_accepted_tip_hint));

                            }
                        });
            } else {
                multimediaQueueTip.setText(getString(R.string.wellebex_onlinechat_not_accepted_tip_hint));
            }
            multimediaQueueTip.setVisibility(View.VISIBLE);
            multimediaInputPanel.getChatAudioOrKeyboardBtn().setVisibility(View.GONE);
            getRecordHttp();
        } else {
            initIMConfig();
        }
    }
    /**
     * 获取界面数据
     */
    private void getInitData() {
        // Missing keys fall back to -1 for ids and counts, false for flags and null for strings.
        // payStatus and regState fall back to 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderIdStr = bundle.getString("regId");
            // A missing or non-numeric regId leaves orderId at 0 while orderIdStr keeps the raw
            // value.
            try {
                orderId = Long.valueOf(orderIdStr);
            } catch (Exception e) {
                orderId = 0;
            }
            classType = bundle.getString("classType");
            consType = OnlineChatUtil.getConsType(classType);
            hosId = bundle.getLong("hosId", -1);
            docId = bundle.getLong("doctorId", -1);
            patId = bundle.getLong("patId", -1);

            patName = bundle.getString("patName");
            idCardNo = bundle.getString("patIdCard");
            docName = bundle.getString("doctorName");
            docTitle = bundle.getString("doctorTitle");
            docPic = bundle.getString("doctorLogo");
            docSect = bundle.getString("sectionName");
            createTime = bundle.getString("createTime");
            finishTime = bundle.getString("finishTime");
            expireTime = bundle.getString("expireTime");
            payStatus = bundle.getInt("payStatus");
            consStatus = bundle.getString("consStatus");
            regStatus = bundle.getInt("regState");
            commentStateType = (CommentStateType) bundle.getSerializable(CommentStateType.class.getName());
            excMsg = bundle.getString("excMsg");
            docFirstReplyTime = bundle.getString("docFirstReplyTime");
            isReadLocalInfo = bundle.getBoolean("isReadLocalInfo");
            isGeneralDoc = bundle.getBoolean("isGeneralDoc", false);
            // Only the triage and great-patient consult types may keep the general-doctor flag.
            if (!ChatMessageConsType.TRIAGE_CONSULT.getName().equals(consType) && !ChatMessageConsType.GREAT_PAT.getName().equals(consType)) {
                isGeneralDoc = false;
            }
            // Sex and age are read from the ID card number; a blank number leaves both null.
            if (!Handler_String.isBlank(idCardNo)) {
                patSex = IDCardUtil.getGender(idCardNo).name;
                patAge = String.valueOf(IDCardUtil.getAgeByIdCard(idCardNo));
            }
            consTypeName = bundle.getString("consTypeName");
            dcbId = bundle.getString("dcbId");
            // -1 means the chat has no message limit; only positive values are counted down.
            remainMsgCount = bundle.getInt("remainMsgCount", -1);
            isCannotChat = bundle.getBoolean("canNotChat", false);
            patIsDeleted = bundle.getString("patIsDeleted");
            sessionSwitch = bundle.getInt("sessionSwitch", -1);
        }
        try {
            // A missing or non-numeric user id is ignored and userId stays 0.
            String uId = WellebexUserManager.getInstance().getUsId();
            if (uId != null) {
                userId = Long.valueOf(uId);
            }
        } catch (Exception e) {
        }
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initViewControl() {
        // A resource switch decides whether triage consults get the menu with location.
        boolean hasLocation = getResources().getBoolean(R.bool.wellebex_online_chat_menu_location_switch);
        String[] menuCodes;
        // Consults before acceptance get the plain consult menu. Triage consults get the location
        // menu when the switch is on. Photo-text and medicine consults share one menu, and other
        // consults get the plain one. Online treatment and every other class use their own fixed
        // arrays.
        if (OnlineChatUtil.isConsult(classType)) {
            if (isCannotChat) {
                //订单未接受之前的菜单.
                menuCodes = mParent.getResources().getStringArray(R.array.wellebex_onlinechat_cons_menus);
            } else if (hasLocation && (ChatMessageConsType.TRIAGE_CONSULT.getName()).equals(OnlineChatUtil.getConsType(classType))) {
                menuCodes = mParent.getResources().getStringArray(R.array.wellebex_onlinechat_cons_location_menus);
            } else if ((ChatMessageConsType.PHOTO_TEXT.getName()).equals(OnlineChatUtil.getConsType(classType))
                    || (ChatMessageConsType.MEDICINE.getName()).equals(OnlineChatUtil.getConsType(classType))) {
                menuCodes = mParent.getResources().getStringArray(R.array.wellebex_onlinechat_photo_text_menus);
            } else {
                menuCodes = mParent.getResources().getStringArray(R.array.wellebex_onlinechat_cons_menus);
            }
        } else if (MessageClassType.OLT.getClassType().equalsIgnoreCase(classType)) {
            menuCodes = mParent.getResources().getStringArray(R.array.wellebex_onlinechat_teat_menus);
        } else {
            menuCodes = mParent.getResources().getStringArray(R.array.wellebex_onlinechat_friend_menus);
        }
        // The chosen menu codes are resolved against a raw JSON config into function items, and
        // new-item badges are marked on the panel.
        List<ChatFunctionRes> optionDataList = OnlinetreatChatMenuConfig.getInstance().getChatMenuList(menuCodes, R.raw.wellebex_config_onlinechat_for_cons_menu);
        OnlineChatUtil.checkNewFlagMenu(mParent, multimediaInputPanel, optionDataList);
        // Common phrases are read from a preference as a JSON array. A missing or empty list is
        // replaced by one default phrase, and a parse failure leaves the phrase list unset.
        if (OnlineChatUtil.hasCommwords(optionDataList, OnlinetreatChatMenus.COMMWORDS.getId())) {
            try {
                String cacheWords = SharedPreferencesUtil.getXmlStringData("XML_ONLINETREAT_COMMON_WORDS");
                List<String> commonWordsList = null;
                if (!Handler_String.isBlank(cacheWords)) {
                    commonWordsList = JSON.parseArray(cacheWords, String.class);
                }
                if (Handler_Verify.isListTNull(commonWordsList)) {
                    commonWordsList = new ArrayList<>();
                    commonWordsList.add(getString(R.string.wellebex_ontreat_chat_commonwords_one));
                }

                multimediaInputPanel.setPhraseData(commonWordsList);
            } catch (Exception e) {
            }
        }

        multimediaInputPanel.setFunctionData(mParent, optionDataList);
        multimediaInputPanel.setOnOperationListener(this);

        multimediaInputLayout.setVisibility(View.VISIBLE);
        multimediaInputPanel.setVisibility(View.VISIBLE);
        // Touches on the list fold the input panel; clicks on the comment, evaluation and doctor
        // views go to onClickListener.
        multimediaMessageList.setOnTouchListener(onTouchListener);
        onlineClickPraiseText.setOnClickListener(onClickListener);
        evaluateLayout.setOnClickListener(onClickListener);
        onlineClickConsText.setOnClickListener(onClickListener);
        ImageLoader.getInstance().displayImage(docPic, docHeadImgRiv, Handler_Image.getImageOptions(R.drawable.wellebex_onlinetreat_doc_default));
        onlineDocNameTv.setText(docName);
        // Created here, before any message can arrive. addChatMsg skips rows while the adapter is
        // still null.
        multimediaMessageListAdapter = new ListViewDataAdapter<>();
        // Every row gets a holder carrying the doctor's details, the shared send observer and the
        // message click listener.
        multimediaMessageListAdapter.setViewHolderCreator(new ViewHolderCreator<MultimediaChatMsgEntity<Object>>() {

            @Override
            public ViewHolderBase<MultimediaChatMsgEntity<Object>> createViewHolder(int position) {
                return new OnlineChatRoomMsgListViewHolder(
                        mParent, docId, docPic, docName, docTitle, isGeneralDoc, messageObsever, chatMessageOnClickListener);
            }
        });
        multimediaMessageList.setAdapter(multimediaMessageListAdapter);
    }
    /**
     * Loads the stored record of an order that cannot chat yet. Revoke is turned off, and the rows
     * go through onGetHistoryMessage with hasMore false and lmt 0, so they are handled like a last
     * history page.
     */
    public void getRecordHttp() {
        mParent.showProgressDialog(mParent);
        OnlinetreatRequestManager.getOrderChatRecordRes(mParent, orderId, 0, new IHttpRequestListener<OrderChatRecordRes>() {

            @Override
            public void onSuccess(OrderChatRecordRes data, List<OrderChatRecordRes> dataList, String html) {
                mParent.cancelProgressDialog();
                List<MultimediaChatMsgEntity<Object>> list = OnlineChatUtil.parseToHistoryList(data);
                canRevoke = false;
                onGetHistoryMessage(list, false, 0);
            }

            @Override
            public void onFail(String kind, String errMsg) {
                mParent.cancelProgressDialog();
            }
        });
    }
    /**
     * IM初始化配置
     */
    private void initIMConfig() {
        // Ignored while an account request is in flight. A cached account skips the request;
        // otherwise getDocImAccount fetches it and returns through doLoadCompleteEvent. Both error
        // dialogs call this method again on OK.
        if (!isDocImLoading) {
            sessionId = MultimediaIMCache.getInstance().getDocIMAccount(docId);
            if (sessionId != null) {
                hasDocImLoaded = true;
            }
            if (dataInteractionCallBack != null) {
                dataInteractionCallBack.onGetDataLoadingEventFromIM(true);
            }
            if (!hasDocImLoaded) {
                getDocImAccount();
            } else {
                setImMessageObserver();
            }
        }
    }
    /**
     * 设置IM监听
     */
    private void setImMessageObserver() {
        // Needs sessionId: the user info built here carries it on every later send, so it must run
        // after the account is known.
        imMultimediaManager.setSendStatusCallback(messageObsever);
        // The scroll listener is attached only once IM is set up, so an unaccepted order never
        // pages older IM history.
        multimediaMessageList.setOnScrollListener(new ListScrollListener());
        userInfo = new IMUserInfoEntity(classType, orderIdStr, MultimediaChatTypeEnum.SINGLE, sessionId,
                patName, patId, patName, WellebexUserManager.getInstance().getPhoneNo(), dcbId);
        // Logs in only when the manager reports a login is needed; otherwise it continues as if
        // login had succeeded.
        if (MultimediaIMManager.isNeedIMLogin()) {
            imMultimediaManager.loginIMServer(new MultimediaIMLoginCallback() {
                @Override
                public void onResult(boolean isSuccess, String errMsg) {
                    onIMLoginResult(isSuccess);
                }
            });
        } else {
            onIMLoginResult(true);
        }
    }
    /**
     * 获取医生的IM账号
     */
    private void getDocImAccount() {
        // Requests the doctor's account with type D. A non-blank accid is cached per doctor so the
        // next screen skips the request. A blank answer or a failure leaves hasDocImLoaded false
        // and leads to the retry dialog.
        isDocImLoading = true;
        mParent.showProgressDialog(mParent);
        UserIMRequestManager.getUserIMAccountRes(mParent, null,
                docId, "D", new IHttpRequestListener<UserIMAccountRes>() {
                    @Override
                    public void onSuccess(UserIMAccountRes data, List<UserIMAccountRes> dataList, String html) {
                        if (data != null && !Handler_String.isBlank(data.getAccid())) {
                            sessionId = data.getAccid();
                            MultimediaIMCache.getInstance().putDocIMAccount(docId, sessionId);
                            hasDocImLoaded = true;
                        } else {
                            hasDocImLoaded = false;
                        }
                        isDocImLoading = false;
                        doLoadCompleteEvent();
                    }

                    @Override
                    public void onFail(String kind, String errMsg) {
                        isDocImLoading = false;
                        hasDocImLoaded = false;
                        doLoadCompleteEvent();
                    }
                });
    }
    /**
     * 医生IM账号加载完成后的处理
     */
    private synchronized void doLoadCompleteEvent() {
        // Acts only once the request has stopped loading. With an account it sets up IM. Without
        // one it tells the host that loading failed and shows a dialog: OK retries initIMConfig,
        // Cancel only closes it.
        if (!isDocImLoading) {
            mParent.cancelProgressDialog();
            if (hasDocImLoaded) {
                setImMessageObserver();
            } else {
                if (dataInteractionCallBack != null) {
                    dataInteractionCallBack.onGetDataLoadingEventFromIM(false);
                }
                MaterialDialog.Builder builder = new MaterialDialog.Builder(mParent);
                builder.theme(Theme.LIGHT);
                builder.content(R.string.wellebex_multimedia_chat_err_account_toast);
                builder.negativeText(android.R.string.cancel);
                builder.positiveText(android.R.string.ok);
                builder.positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive));
                builder.negativeColor(getResources().getColor(R.color.wellebex_app_color_dialog_negative));
                builder.callback(new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        initIMConfig();
                    }
                });
                builder.show();
            }
        }
    }
    /**
     * IM登录回调结果处理
     *
     * @param isSuccess
     */
    private void onIMLoginResult(boolean isSuccess) {
        // On success it pulls history up to pullTime, then sets input, tips and end bars by chat
        // class. On failure it tells the host and offers a retry dialog.
        if (isSuccess) {
            if (!Handler_String.isBlank(finishTime)) {
                // Text after the first dot is dropped before parsing, so a value ending in ":45.0"
                // is read as ending in ":45".
                finishTime = finishTime.split("\\.")[0];
                pullTime = OnlinetreatToolsMethod.formatDate(finishTime, "yyyy-MM-dd HH:mm:ss");
            } else if (!Handler_String.isBlank(expireTime)) {
                expireTime = expireTime.split("\\.")[0];
                pullTime = OnlinetreatToolsMethod.formatDate(expireTime, "yyyy-MM-dd HH:mm:ss");
            } else {
                pullTime = System.currentTimeMillis();
            }
            // Adds one hour (3600000 ms), so the first pull also covers messages up to an hour
            // past the finish, expire or current time.
            pullTime = pullTime + 1 * 60 * 60 * 1000;

            // Set before the pull, so the first batch can act on a state message at its end.
            isFirstPullHistory = true;
            pullMessageList(pullTime);
            if (OnlineChatUtil.isConsult(classType)) {
                // A consult has ended when its status is closed, finished or expired, or when it
                // is a private-doctor chat with no messages left.
                if (OnlineChatEnums.OnlineChatConsStatus.EXC_CLOSE.status.equals(consStatus)
                        || OnlineChatEnums.OnlineChatConsStatus.FINISH.status.equals(consStatus)
                        || OnlineChatEnums.OnlineChatConsStatus.EXPIRED.status.equals(consStatus)
                        || (!Handler_String.isBlank(dcbId) && remainMsgCount == 0)
                        ) {
                    // 咨询已结束
                    multimediaChatFinishTxt.setText(excMsg == null ? "" : excMsg);
                    chatFinishHandle(true);
                    isShowTopTip = false;
                } else {
                    //发布后的菜单
                    multimediaInputLayout.setVisibility(View.VISIBLE);
                    multimediaInputPanel.setVisibility(View.VISIBLE);

                    isShowTopTip = true;
                    setEvaluateOrderVisibility();
                }
                // Runs in both branches. With isShowTopTip false it only hides the tip and copies
                // the reply time.
                setConsTopStatus(docFirstReplyTime);
            } else if (MessageClassType.OLT.getClassType().equalsIgnoreCase(classType)) {
                // An online-treatment chat ends for pay status 4, 5 or 6, or for order status 2,
                // 3, 4, 5 or 9. Otherwise input shows, the one-time notice may appear, and the
                // queue position is fetched.
                if (payStatus == 4 || payStatus == 5 || payStatus == 6 || regStatus == 5 || regStatus == 2 || regStatus == 3 || regStatus == 4 || regStatus == 9) {
                    // 接诊已结束
                    if (excMsg != null) {
                        multimediaChatFinishTxt.setText(excMsg);
                    }
                    chatFinishHandle(true);
                } else {
                    multimediaInputLayout.setVisibility(View.VISIBLE);
                    multimediaInputPanel.setVisibility(View.VISIBLE);

                    setEvaluateOrderVisibility();
                    // The flag is stored before the dialog opens, so the notice shows only the
                    // first time, even if the dialog is dismissed at once.
                    boolean isFirstEnter = SharedPreferencesUtil.getXmlBooleanData("onlinechatfirstenter");
                    if (!isFirstEnter) {
                        SharedPreferencesUtil.setData("onlinechatfirstenter", true);
                        firstEnterChatTip();
                    }
                    updateQueueInfo();
                }
            } else if (MessageClassType.MYP.getClassType().equalsIgnoreCase(classType)) {
                // In a my-patient chat, a deleted patient (Y) or a closed session switch (0) hides
                // input and shows the doctor info bar. The toast appears only for deletion.
                if ("Y".equals(patIsDeleted) || sessionSwitch == 0) {
                    multimediaInputLayout.setVisibility(View.GONE);
                    multimediaInputPanel.setVisibility(View.GONE);

                    onlineDocInfoLayout.setVisibility(View.VISIBLE);
                    if ("Y".equals(patIsDeleted)) {
                        ToastUtil.showCustomToast(mParent, R.string.wellebex_onlinechat_pat_delete_toast);
                    }
                } else {
                    multimediaInputLayout.setVisibility(View.VISIBLE);
                    multimediaInputPanel.setVisibility(View.VISIBLE);
                    onlineDocInfoLayout.setVisibility(View.GONE);
                }
            }
        } else {
            if (dataInteractionCallBack != null) {
                dataInteractionCallBack.onGetDataLoadingEventFromIM(false);
            }

            MaterialDialog.Builder builder = new MaterialDialog.Builder(mParent);
            builder.theme(Theme.LIGHT);
            builder.content(R.string.wellebex_multimedia_chat_err_login_toast);
            builder.negativeText(android.R.string.cancel);
            builder.positiveText(android.R.string.ok);
            builder.positiveColor(mParent.getResources().getColor(R.color.wellebex_app_color_dialog_positive));
            builder.negativeColor(mParent.getResources().getColor(R.color.wellebex_app_color_dialog_negative));
            builder.callback(new MaterialDialog.ButtonCallback() {

                @Override
                public void onPositive(MaterialDialog dialog) {
                    initIMConfig();
                }
            });
            builder.show();
        }
    }
    /**
     * 根据订单信息设置，预约信息或咨询信息的提示状态.
     */
    private void setConsTopStatus(String docReplyTime) {
        // Only NML consults show these tips. Ordinary consults use the waiting tip and
        // private-doctor chats use the private-service tips.
        if (MessageClassType.NML.getClassType().equals(classType)) {
            if (Handler_String.isBlank(dcbId)) {
                //普通咨询信息头部余额提醒展示
                if (!isShowTopTip) {
                    // The tip is off, so docFirstReplyTime takes the argument and the tip hides.
                    // Example: a LEFT message at time T sets docFirstReplyTime to T.
                    docFirstReplyTime = docReplyTime;
                    multimediaQueueTip.setVisibility(View.GONE);
                } else {
                    // With the tip on and no reply time yet, the waiting tip stays and
                    // docFirstReplyTime is not overwritten. So the patient's own messages never
                    // count as a reply.
                    if (Handler_String.isBlank(docFirstReplyTime)) {
                        multimediaQueueTip.setText(mParent.getString(R.string.wellebex_multimedia_chat_cons_top_tip));
                        multimediaQueueTip.setVisibility(View.VISIBLE);
                    } else {
                        docFirstReplyTime = docReplyTime;
                        multimediaQueueTip.setVisibility(View.GONE);
                    }
                }
            } else {
                //私人医生顶部余额展示
                if (isShowTopTip) {
                    // A blank reply time keeps the private-service tip without overwriting the
                    // time. Once a time is known, only a remaining count of exactly 10 shows the
                    // remaining-count tip.
                    if (Handler_String.isBlank(docFirstReplyTime)) {
                        multimediaQueueTip.setText(mParent.getString(R.string.wellebex_onlinechat_chat_personal_service_top_tip));
                        multimediaQueueTip.setVisibility(View.VISIBLE);
                    } else {
                        // 剩余10条时，显示私人医生剩余条数
                        if (!Handler_String.isBlank(docFirstReplyTime) && remainMsgCount == 10) {
                            multimediaQueueTip.setText(mParent.getString(R.string.wellebex_onlinechat_chat_personal_service_remain_tip));
                            docFirstReplyTime = docReplyTime;
                            multimediaQueueTip.setVisibility(View.VISIBLE);
                        } else {
                            docFirstReplyTime = docReplyTime;
                            multimediaQueueTip.setVisibility(View.GONE);
                        }
                    }
                } else {
                    docFirstReplyTime = docReplyTime;
                    multimediaQueueTip.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * 设置评价等主动操作按钮的提示状态
     */
    private void setEvaluateOrderVisibility() {
        // 只要咨询或预约有医生回复就展示，否则不展示主动操作菜单
        if ((OnlineChatUtil.isConsult(classType)
                || MessageClassType.OLT.getClassType().equalsIgnoreCase(classType))) {
            // 咨询完成主动操作
            if (!Handler_String.isBlank(docFirstReplyTime) && !ChatMessageConsType.MEDICINE.getName().equals(classType)) {
                evaluateLayout.setVisibility(View.VISIBLE);
            } else {
                evaluateLayout.setVisibility(View.GONE);
            }
        } else {
            evaluateLayout.setVisibility(View.GONE);
        }
    }
    // 聊天结束的相关处理
    private void chatFinishHandle(boolean isShowBottom) {
        // Input is always hidden. isShowBottom true shows the comment bar with its button set from
        // commentStateType. false hides that bar, as used for patient deletion and a closed
        // session.
        multimediaInputLayout.setVisibility(View.GONE);
        multimediaInputPanel.setVisibility(View.GONE);

        if (!isShowBottom) {
            onlineClickPraiseLayout.setVisibility(View.GONE);
        } else {
            onlineClickPraiseLayout.setVisibility(View.VISIBLE);
            setCommentButtonState();
        }
    }
    /**
     * 更新排队相关信息
     */
    private void updateQueueInfo() {
        // Fetches this order's queue position. A value of 0 or more shows the banner, a null or
        // negative value hides it, and a null response changes nothing.
        mParent.showProgressDialog(mParent);
        OnlinetreatRequestManager.getOnlineQueueCountRes(
                mParent, orderId, userId, patId, new IHttpRequestListener<OnlineQuqueCountRes>() {
                    @Override
                    public void onSuccess(OnlineQuqueCountRes data, List<OnlineQuqueCountRes> dataList, String html) {
                        mParent.cancelProgressDialog();
                        if (data != null) {
                            Integer rangeCount = data.getRangeCount();
                            if (rangeCount != null && rangeCount >= 0) {
                                setQueueInfo(rangeCount);
                            } else {
                                hideQueueView();
                            }
                        }
                    }

                    @Override
                    public void onFail(String kind, String errMsg) {
                        mParent.cancelProgressDialog();
                    }
                });
    }
    /**
     * 拉取历史记录
     */
    private void pullMessageList(long pullTime) {
        // Pulls up to 50 messages before pullTime. With a creation time, the pull is also bounded
        // below by it, so nothing older than the order is fetched; otherwise only the upper bound
        // applies. Results come back through onGetHistoryMessage. A NumberFormatException from the
        // date parse is swallowed, and then no pull happens.
        try {
            if (!Handler_String.isBlank(createTime)) {
                createTime = createTime.split("\\.")[0];
                long startTime = OnlinetreatToolsMethod.formatDate(createTime, "yyyy-MM-dd HH:mm:ss");
                imMultimediaManager.pullMessageHistoryWithBack(startTime, pullTime, 50, sessionId,
                        isReadLocalInfo, MultimediaChatTypeEnum.SINGLE, this);
            } else {
                imMultimediaManager.pullMessageHistoryWithBack(pullTime, 50, sessionId,
                        isReadLocalInfo, MultimediaChatTypeEnum.SINGLE, this);
            }
        } catch (NumberFormatException e) {
        }
    }
    @Override
    public void onGetTextMessage(MultimediaChatTextEntity textEntity) {
        // Like every receive callback, it first checks that class type, patient, session and order
        // match this chat; other conversations are ignored.
        if (OnlinetreatmentIMMessageManager.isCurrentMessage(
                classType, patId, sessionId, orderIdStr, textEntity.getClassType(),
                textEntity.getPatId(), textEntity.getSessionId(), textEntity.getOrderId())) {
            // A deprecated value of 21 or more keeps the message off the list, the same test
            // history loading uses for revoked messages; null counts as shown.
            if (textEntity.getDeprecated() == null || textEntity.getDeprecated() < 21) {
                addIMMassageToList(textEntity, textEntity.getMessageSourceType(), MessageDetailType.TEXT);
            }
        }
    }
    @Override
    public void onGetTipMessage(MultimediaChatTipEntity tipEntity) {
        // Tips get no time row, and addChatMsg uses them to replace the row they revoke rather
        // than appending.
        if (OnlinetreatmentIMMessageManager.isCurrentMessage(
                classType, patId, sessionId, orderIdStr, tipEntity.getClassType(),
                tipEntity.getPatId(), tipEntity.getSessionId(), tipEntity.getOrderId())) {
            addIMMassageToList(tipEntity, tipEntity.getMessageSourceType(), MessageDetailType.TIP);
        }
    }
    @Override
    public void onGetImageMessage(MultimediaChatPicEntity picEntity) {
        if (OnlinetreatmentIMMessageManager.isCurrentMessage(
                classType, patId, sessionId, orderIdStr, picEntity.getClassType(),
                picEntity.getPatId(), picEntity.getSessionId(), picEntity.getOrderId())) {
            if (picEntity.getDeprecated() == null || picEntity.getDeprecated() < 21) {
                addIMMassageToList(picEntity, picEntity.getMessageSourceType(), MessageDetailType.PIC);
            }
        }
    }
    @Override
    public void onGetAudioMessage(MultimediaChatAudioEntity audioEntity) {
        // Voice is accepted only once history has settled, so a live copy cannot slip in before
        // its history copy.
        if (isReceiveTimelyMessage) {
            if (OnlinetreatmentIMMessageManager.isCurrentMessage(
                    classType, patId, sessionId, orderIdStr, audioEntity.getClassType(),
                    audioEntity.getPatId(), audioEntity.getSessionId(), audioEntity.getOrderId())) {
                addIMMassageToList(audioEntity, audioEntity.getMessageSourceType(), MessageDetailType.AUDIO);
            }
        }
    }
    @Override
    public void onGetEmojiMessage(MultimediaChatEmojiEntity emojiEntity) {
        // Emoji messages pass the filter but are not added to the list.
        if (isReceiveTimelyMessage) {
            if (OnlinetreatmentIMMessageManager.isCurrentMessage(
                    classType, patId, sessionId, orderIdStr, emojiEntity.getClassType(),
                    emojiEntity.getPatId(), emojiEntity.getSessionId(), emojiEntity.getOrderId())) {
            }
        }
    }
    @Override
    public void onGetLocationMessage(MultimediaChatLocationEntity entity) {
        if (isReceiveTimelyMessage) {
            if (OnlinetreatmentIMMessageManager.isCurrentMessage(
                    classType, patId, sessionId, orderIdStr, entity.getClassType(),
                    entity.getPatId(), entity.getSessionId(), entity.getOrderId())) {
                addIMMassageToList(entity, entity.getMessageSourceType(), MessageDetailType.LOCATION);
            }
        }
    }
    /**
     * 自定义消息的处理
     */
    @Override
    public void onGetCustomMessage(BaseCustomMessageEntity customMessage) {
        // Dispatches each custom type. Most become a row of the matching detail type. Video
        // messages go to the host. Ending, deletion, session and acceptance messages change the
        // input and finish bars.
        if (isReceiveTimelyMessage) {
            if (OnlinetreatmentIMMessageManager.isCurrentMessage(
                    classType, patId, sessionId, orderIdStr, customMessage.getClassType(),
                    customMessage.getPatId(), customMessage.getSessionId(), customMessage.getOrderId())) {

                // A video invitation goes to the host and updates the tips and reply time but adds
                // no row.
                if (customMessage instanceof VideoInNoticeMessageEntity) {
                    openVideoOperation(customMessage);
                } else if (customMessage instanceof VideoBreakMessageEntity) {
                    if (dataInteractionCallBack != null) {
                        dataInteractionCallBack.onGetMessageFromIM(customMessage);
                    }
                } else if (customMessage instanceof VideoRefuseMessageEntity) {
                    MessageSourceType sourceType = null;
                    if (customMessage.getMessageSourceType() == MessageSourceType.LEFT) {
                        sourceType = MessageSourceType.RIGHT;
                    } else if (customMessage.getMessageSourceType() == MessageSourceType.RIGHT) {
                        sourceType = MessageSourceType.LEFT;
                    }
                    addIMMassageToList(customMessage, sourceType, MessageDetailType.VIDEO_REFUSE);
                } else if (customMessage instanceof VideoCancelMessageEntity) {
                    // Only a cancel from the other side (LEFT) is passed to the host, but every
                    // cancel gets a row.
                    if (customMessage.getMessageSourceType() == MessageSourceType.LEFT
                            && dataInteractionCallBack != null) {
                        dataInteractionCallBack.onGetMessageFromIM(customMessage);
                    }
                    addIMMassageToList(customMessage, customMessage.getMessageSourceType(), MessageDetailType.VIDEO_CANCEL);
                } else if (customMessage instanceof VideoOverTimeMessageEntity) {
                    addIMMassageToList(customMessage, customMessage.getMessageSourceType(), MessageDetailType.VIDEO_OVER_TIME);
                } else if (customMessage instanceof InspectionMessageEntity) {
                    // A report card is followed by a centred system line with a fixed hint; the
                    // same applies to checks below.
                    addIMMassageToList(customMessage, customMessage.getMessageSourceType(), MessageDetailType.INSPECTION);
                    String info = getResources().getString(R.string.wellebex_onlinetreat_chat_send_inspection_info);
                    addChatMsg(new MultimediaChatMsgEntity<Object>(MessageSourceType.CENTER, MessageDetailType.SYSTEM, info));
                } else if (customMessage instanceof CheckMessageEntity) {
                    addIMMassageToList(customMessage, customMessage.getMessageSourceType(), MessageDetailType.CHECK);
                    String info = getResources().getString(R.string.wellebex_onlinetreat_chat_send_check_info);
                    addChatMsg(new MultimediaChatMsgEntity<Object>(MessageSourceType.CENTER, MessageDetailType.SYSTEM, info));
                } else if (customMessage instanceof PrescriptionMessageEntity) {
                    addIMMassageToList(customMessage, customMessage.getMessageSourceType(), MessageDetailType.PRESRIPTION);
                } else if (customMessage instanceof SchedulingMessageEntity) {
                    addIMMassageToList(customMessage, customMessage.getMessageSourceType(), MessageDetailType.SCHEDULE);
                } else if (customMessage instanceof PrescriptionDemoMessageEntity) {
                    addIMMassageToList(customMessage,
                            customMessage.getMessageSourceType(), MessageDetailType.PRESRIPTION_DEMO);
                } else if (customMessage instanceof VideoFinishEntity) {
                    addIMMassageToList(customMessage, customMessage.getMessageSourceType(), MessageDetailType.DURATION);
                } else if (customMessage instanceof ConsulationEndingMessageEntity) {
                    // 咨询结束
                    onGetClosePanelFromVideo();
                    // The input panel is closed first. The closing text comes from the message,
                    // and cmtFlag, when present, sets the comment state; null keeps the earlier
                    // state.
                    String excMsg = ((ConsulationEndingMessageEntity) customMessage).getExcMsg();
                    multimediaChatFinishTxt.setText(excMsg == null ? "" : excMsg);
                    Integer cmtFlag = ((ConsulationEndingMessageEntity) customMessage).getCmtFlag();
                    if (cmtFlag != null) {
                        commentStateType = CommentStateType.getCommentStateTypeByCode(cmtFlag);
                    }
                    chatFinishHandle(true);
                } else if (customMessage instanceof QueueStatusMessageEntity) {
                    // A negative position means queueing is over: the banner hides and the message
                    // shows as a system line. A position of 0 or more only updates the banner.
                    int rangeCount = ((QueueStatusMessageEntity) customMessage).getRangeCount();
                    // 排队信息
                    if (rangeCount < 0) {
                        hideQueueView();
                        addIMMassageToList(customMessage,
                                MessageSourceType.CENTER, MessageDetailType.SYSTEM);
                    } else {
                        setQueueInfo(rangeCount);
                    }
                } else if (customMessage instanceof TreatmentEndingMessageEntity) {
                    // Consults query the prescription link and then ask whether to end. Other
                    // classes only hide the queue banner.
                    if (OnlineChatUtil.isConsult(classType)) {
                        treatEndRequestOperation(customMessage);
                    } else {
                        hideQueueView();
                    }
                } else if (customMessage instanceof VideoReceiveResolutionEntity) {
                    // 获取视频清晰度设置的回调
                    if (((VideoReceiveResolutionEntity) customMessage).getResolution() == MultimediaVideoResolutionType.HD.getCode()) {
                        // An HD request asks the user first, with a hint chosen by network type.
                        // With no connected network, or another network type, resId stays 0 and no
                        // dialog is built. Both answers send event 5011 with HD and accepted true
                        // or false, and pass it to the host.
                        if (resolutionChangeDialog == null) {
                            int resId = 0;
                            ConnectivityManager manager = (ConnectivityManager) mParent.getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                            if (networkInfo != null && networkInfo.isConnected()) {
                                if (ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
                                    resId = R.string.wellebex_multimedia_video_resolution_wifi_hint;
                                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                                    resId = R.string.wellebex_multimedia_video_resolution_md_hint;
                                }
                            }
                            if (resId != 0) {
                                resolutionChangeDialog = new MaterialDialog.Builder(mParent).theme(Theme.LIGHT)
                                        .content(resId)
                                        .positiveText(android.R.string.yes)
                                        .positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive))
                                        .negativeText(android.R.string.cancel)
                                        .negativeColor(getResources().getColor(R.color.wellebex_app_color_dialog_negative))
                                        .callback(new MaterialDialog.ButtonCallback() {

                                            @Override
                                            public void onPositive(MaterialDialog dialog) {
                                                VideoResponseResolutionEntity entity = new VideoResponseResolutionEntity(true);
                                                entity.setEvent(5011);
                                                entity.setResolutionType(MultimediaVideoResolutionType.HD);
                                                entity.setClassType(classType);
                                                sendResolutionMessage(entity);
                                                if (dataInteractionCallBack != null) {
                                                    dataInteractionCallBack.onGetMessageFromIM(entity);
                                                }
                                            }

                                            @Override
                                            public void onNegative(MaterialDialog dialog) {
                                                VideoResponseResolutionEntity entity = new VideoResponseResolutionEntity(false);
                                                entity.setEvent(5011);
                                                entity.setResolutionType(MultimediaVideoResolutionType.HD);
                                                entity.setClassType(classType);
                                                sendResolutionMessage(entity);
                                                if (dataInteractionCallBack != null) {
                                                    dataInteractionCallBack.onGetMessageFromIM(entity);
                                                }
                                            }
                                        }).build();
                            }
                        }
                        if (resolutionChangeDialog != null && !resolutionChangeDialog.isShowing()) {
                            resolutionChangeDialog.show();
                        }
                    } else if (((VideoReceiveResolutionEntity) customMessage).getResolution() == MultimediaVideoResolutionType.SD.getCode()) {
                        // An SD request is accepted at once without asking, and a toast tells the
                        // user.
                        VideoResponseResolutionEntity entity = new VideoResponseResolutionEntity(true);
                        entity.setEvent(5011);
                        entity.setResolutionType(MultimediaVideoResolutionType.SD);
                        entity.setClassType(classType);
                        sendResolutionMessage(entity);
                        if (dataInteractionCallBack != null) {
                            dataInteractionCallBack.onGetMessageFromIM(entity);
                        }
                        ToastUtil.showCustomToast(mParent, R.string.wellebex_multimedia_video_change_resolution_to_sd_toast);
                    }
                } else if (customMessage instanceof TriageMessageEntity) {
                    // 分诊消息
                    addIMMassageToList(customMessage, customMessage.getMessageSourceType(), MessageDetailType.TRIAGE);
                } else if (customMessage instanceof CommonNoticeMessageEntity) {
                    // 通用系统消息
                    addIMMassageToList(customMessage, MessageSourceType.CENTER, MessageDetailType.SYSTEM);
                } else if (customMessage instanceof ConsummatePatMessageEntity) {
                    addIMMassageToList(customMessage, customMessage.getMessageSourceType(), MessageDetailType.CONSUMMATEPAT);
                } else if (customMessage instanceof ConsummatePatSuccessMessageEntity) {
                    addIMMassageToList(customMessage, customMessage.getMessageSourceType(), MessageDetailType.CONSUMMATEPATSUCCESS);
                } else if (customMessage instanceof ConsPrescriptionMessageEntity) {
                    addIMMassageToList(customMessage, customMessage.getMessageSourceType(), MessageDetailType.CONS_PRESRIPTION);
                } else if (customMessage instanceof PatientDeleteMessageEntity) {
                    // Y ends the chat without the comment bar and adds a system row. N shows the
                    // input again. Any other value changes nothing.
                    PatientDeleteMessageEntity entity = ((PatientDeleteMessageEntity) customMessage);
                    if ("Y".equals(entity.getDelete())) {
                        onGetClosePanelFromVideo();
                        multimediaChatFinishTxt.setText(Handler_String.isBlank(entity.getExcMsg()) ? "" : entity.getExcMsg());
                        commentStateType = null;
                        chatFinishHandle(false);
                        addIMMassageToList(customMessage, MessageSourceType.CENTER, MessageDetailType.SYSTEM);
                    } else if ("N".equals(entity.getDelete())) {
                        multimediaInputLayout.setVisibility(View.VISIBLE);
                        multimediaInputPanel.setVisibility(View.VISIBLE);
                    }
                } else if (customMessage instanceof PatEducationArticleEntity) {
                    addIMMassageToList(customMessage, customMessage.getMessageSourceType(), MessageDetailType.PATEDUCATION);
                } else if (customMessage instanceof ChatHistoryMessageEntity) {
                    addIMMassageToList(customMessage, customMessage.getMessageSourceType(), MessageDetailType.CHATRECORD);
                } else if (customMessage instanceof OrderAcceptedMessageEntity) {
                    // Acceptance lifts the block on chatting and asks the host to reset.
                    isCannotChat = false;
                    if (dataInteractionCallBack != null) {
                        dataInteractionCallBack.onGetResetActivityEventFromIM();
                    }
                } else if (customMessage instanceof DrugOrderMessageEntity) {
                    addIMMassageToList(customMessage, customMessage.getMessageSourceType(), MessageDetailType.DRUG_ORDER);
                } else if (customMessage instanceof SessionSwitchMessageEntity) {
                    // N closes the session like a deletion does and also shows the doctor info
                    // bar; any other value reopens input and hides that bar.
                    if ("N".equals(((SessionSwitchMessageEntity) customMessage).getIsOpen())) {
                        onGetClosePanelFromVideo();
                        commentStateType = null;
                        chatFinishHandle(false);
                        onlineDocInfoLayout.setVisibility(View.VISIBLE);
                        addIMMassageToList(customMessage, MessageSourceType.CENTER, MessageDetailType.SYSTEM);
                    } else {
                        multimediaInputLayout.setVisibility(View.VISIBLE);
                        multimediaInputPanel.setVisibility(View.VISIBLE);
                        onlineDocInfoLayout.setVisibility(View.GONE);
                    }
                } else if (customMessage instanceof PrescriptionOldMessageEntity) {
                    addIMMassageToList(customMessage, customMessage.getMessageSourceType(), MessageDetailType.PRESCRIPTION_PIC);
                } else if (customMessage instanceof GoodsOrderMessageEntity) {
                    addIMMassageToList(customMessage, customMessage.getMessageSourceType(), MessageDetailType.GOODS_ORDER);
                } else if (customMessage instanceof RevisitCardMessageEntity) {
                    addIMMassageToList(customMessage, customMessage.getMessageSourceType(), MessageDetailType.REVISIT_CARD);
                } else if (customMessage instanceof ConsSystemMessageEntity) {
                    addIMMassageToList(customMessage, customMessage.getMessageSourceType(), MessageDetailType.SYSTEM);
                } else if (customMessage instanceof RevisitRemindMessageEntity) {
                    addIMMassageToList(customMessage, customMessage.getMessageSourceType(), MessageDetailType.REVISITREMIND);
                }
            }
        }
    }
    /**
     * 拉取历史消息之后的处理
     *
     * @param historyMessageListTemp 已经过滤出不属于当前聊天的消息
     */
    @Override
    public void onGetHistoryMessage(List<MultimediaChatMsgEntity<Object>> historyMessageListTemp, boolean hasMore, long lmt) {
        // The spinner is hidden first, which lets the scroll listener ask for more again.
        mulpbloadPb.setVisibility(View.GONE);
        List<MultimediaChatMsgEntity<Object>> historyMessageList = null;
        List<MultimediaChatMsgEntity<Object>> historyAllMessageList = null;
        if (!Handler_Verify.isListTNull(historyMessageListTemp)) {
            haveMoreData = hasMore;
            historyMessageList = new ArrayList<>();
            historyAllMessageList = new ArrayList<>();

            for (MultimediaChatMsgEntity<Object> historyMessage : historyMessageListTemp) {
                // Only custom-message entities are processed; anything else in the batch is
                // skipped.
                if (BaseCustomMessageEntity.class.isAssignableFrom(historyMessage.getMessageInfo().getClass())) {
                    // The add check also records each new entity in allMsgList, so a later live
                    // copy of the same message is dropped. NONE rows are skipped for display.
                    BaseCustomMessageEntity entity = (BaseCustomMessageEntity) historyMessage.getMessageInfo();

                    // 重新过滤
                    if (OnlinetreatmentIMMessageManager.isCurrentMessage(
                            classType, patId, sessionId, orderIdStr, entity.getClassType(),
                            entity.getPatId(), entity.getSessionId(), entity.getOrderId())) {

                        // 为预约查询到历史消息为空，跳过！
                        if (historyMessage.getMessageDetailType() != MessageDetailType.NONE
                                && (!(historyMessage.getMessageInfo() instanceof BaseCustomMessageEntity)
                                || historyMessage.getMessageInfo() instanceof BaseCustomMessageEntity
                                && isCanAddMesssage(
                                (BaseCustomMessageEntity) historyMessage.getMessageInfo()))) {
                            // A new time row comes before a message that is more than 600000 ms
                            // after the previous one. Example: beforeTime at minute 0, a message
                            // at minute 5 gets none, and the next at minute 16 gets one, since 11
                            // minutes passed.
                            if (entity.getTime() - beforeTime > 10 * 60 * 1000) {
                                MultimediaChatTimeEntity timeEntity = new MultimediaChatTimeEntity();
                                timeEntity.setTime(entity.getTime());
                                historyMessageList.add(new MultimediaChatMsgEntity(MessageSourceType.CENTER, MessageDetailType.TIME, timeEntity));
                            }
                            beforeTime = entity.getTime();

                            // Voice read state is restored from the local store when it knows the
                            // message id.
                            if (historyMessage.getMessageInfo() instanceof MultimediaChatAudioEntity) {
                                String msgId = ((MultimediaChatAudioEntity) historyMessage.getMessageInfo()).getMsgId();
                                if (OnlinetreatmentIMMessageManager.isMessageExsit(msgId)) {
                                    ((MultimediaChatAudioEntity) historyMessage.getMessageInfo()).setRead(OnlinetreatmentIMMessageManager.isMessageRead(msgId));
                                }
                            }
                            // 处理撤回消息
                            if (entity.getDeprecated() == null || entity.getDeprecated() < 21) {
                                historyMessageList.add(historyMessage);
                            }
                        }

                        // Every matching message also goes into the full list, shown or not, so
                        // the state check below sees revoked and duplicate messages too.
                        historyAllMessageList.add(historyMessage);
                    }
                }
            }
        } else {
            haveMoreData = hasMore;
        }

        // 第一次拉取历史消息，首先处理历史消息的状态
        if (isFirstPullHistory && !Handler_Verify.isListTNull(historyAllMessageList)) {
            // Only the newest message of the first batch is checked. A treatment end starts the
            // end flow, a video invitation younger than ten minutes reopens the video prompt, and
            // a deleted patient closes the chat.
            Object lastMessage = historyAllMessageList.get(historyAllMessageList.size() - 1).getMessageInfo();

            // 获取更新界面信息
            if (lastMessage instanceof TreatmentEndingMessageEntity) {
                TreatmentEndingMessageEntity entity = ((TreatmentEndingMessageEntity) lastMessage);
                if (OnlinetreatmentIMMessageManager.isCurrentMessage(
                        classType, patId, sessionId, orderIdStr, entity.getClassType(),
                        entity.getPatId(), entity.getSessionId(), entity.getOrderId())) {

                    treatEndRequestOperation(entity);
                }
            } else if (lastMessage instanceof VideoInNoticeMessageEntity) {
                VideoInNoticeMessageEntity entity = ((VideoInNoticeMessageEntity) lastMessage);
                if (OnlinetreatmentIMMessageManager.isCurrentMessage(
                        classType, patId, sessionId, orderIdStr, entity.getClassType(),
                        entity.getPatId(), entity.getSessionId(), entity.getOrderId())) {
                    // 10分钟之内的视频邀请
                    if (System.currentTimeMillis() - entity.getTime() < (10 * 60 * 1000)) {
                        openVideoOperation((VideoInNoticeMessageEntity) lastMessage);
                    }
                }
            } else if (lastMessage instanceof PatientDeleteMessageEntity) {
                PatientDeleteMessageEntity entity = ((PatientDeleteMessageEntity) lastMessage);
                if ("Y".equals(entity.getDelete())) {
                    onGetClosePanelFromVideo();
                    multimediaChatFinishTxt.setText(Handler_String.isBlank(entity.getExcMsg()) ? "" : entity.getExcMsg());
                    commentStateType = null;
                    chatFinishHandle(false);
                }
            }
            isFirstPullHistory = false;
        }

        if (!Handler_Verify.isListTNull(historyMessageList)) {
            // Older history goes in front of the rows already shown. The list then jumps to the
            // last inserted row with setSelection rather than a smooth scroll; picture rows wait
            // 500 ms.
            multimediaMessageListAdapter.getDataList().addAll(0, historyMessageList);
            multimediaMessageListAdapter.notifyDataSetChanged();
            final int count = historyMessageList.size();
            MultimediaChatMsgEntity<Object> lastMsg = historyMessageList.get(historyMessageList.size() - 1);
            if (lastMsg.getMessageDetailType() == MessageDetailType.PIC || lastMsg.getMessageDetailType() == MessageDetailType.PRESCRIPTION_PIC) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        multimediaMessageList.setSelection(count - 1);
                    }
                }, 500);
            } else {
                multimediaMessageList.setSelection(count - 1);
            }

            // Live messages are accepted only from here on.
            isReceiveTimelyMessage = true;
        } else {
            // 获取所有的消息，没获取到自己的消息，ListView始终不显示信息
            if (haveMoreData && !Handler_Verify.isListTNull(historyMessageListTemp)) {
                // 取出最早的消息时间，然后再次获取历史消息
                Object messageObj = historyMessageListTemp.get(0).getMessageInfo();
                // The oldest time is also stored in lastMsgTime, which the local-read retry below
                // prefers as its bound.
                if (messageObj != null && BaseCustomMessageEntity.class.isAssignableFrom(messageObj.getClass())) {
                    BaseCustomMessageEntity entity = (BaseCustomMessageEntity) messageObj;
                    lastMsgTime = entity.getTime();
                    pullMessageList(lastMsgTime);
                }
            } else if (haveMoreData && lmt != 0) {
                // An empty batch that still has more data and a time mark pulls again from that
                // mark.
                pullMessageList(lmt);
            } else if (haveMoreData == false && Handler_Verify.isListTNull(historyAllMessageList) && isReadLocalInfo) {
                // When nothing came back, no more data exists and local reading was on, one more
                // pull runs with local reading off. Clearing the flag first keeps this from
                // repeating.
                isReadLocalInfo = false;
                pullMessageList((0 != lastMsgTime) ? lastMsgTime : pullTime);
            } else {
                // Paging is done, so live messages are accepted.
                isReceiveTimelyMessage = true;
            }
        }

    }
    /**
     * 图片选择结果处理
     *
     * @param folderBeanList 选中的图片文件夹信息
     */
    private void sendPhotos(List<ImageFolderBean> folderBeanList, int requestCode) {
        // Sends each selected file that still exists as its own message, passing the picker's
        // request code on.
        if (!Handler_Verify.isListTNull(folderBeanList)) {
            for (ImageFolderBean folderBean : folderBeanList) {
                String photoPath = folderBean.getPath();
                if (!TextUtils.isEmpty(photoPath)) {
                    File file = new File(photoPath);
                    if (file.exists()) {
                        sendImageMessage(photoPath, requestCode);
                    }
                }
            }
        }
    }
    /**
     * 发送图片类型的消息
     *
     * @param imgUrl
     * @param requestCode
     */
    private void sendImageMessage(String imgUrl, int requestCode) {
        // A rotated photo (EXIF degree not 0) is scaled down, rotated and written back over the
        // same file as JPEG at quality 60, and the new bitmap's size is sent. An unrotated file
        // keeps its bytes.
        try {
            int degree = OnlinetreatToolsMethod.readPictureDegree(imgUrl);
            if (degree != 0) {
                String mScaledImagePath = imgUrl;
                Bitmap bm = OnlinetreatToolsMethod.getSmallBitmap(imgUrl);
                if (bm != null) {
                    // The stream targets the original path, so the source file is replaced by the
                    // rotated copy.
                    OutputStream stream = (new FileOutputStream(mScaledImagePath));
                    bm = OnlinetreatToolsMethod.rotateBitmap(bm, degree);
                    bm.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                    stream.close();
                    if (stream != null) {
                        // Blocked chats upload as a plain picture with code -1. Codes 1004 and 18
                        // send an IM picture; 1006 and 20 upload a prescription.
                        if (isCannotChat) {
                            uploadImage(mScaledImagePath, bm.getWidth(), bm.getHeight(), -1);//普通照片
                        } else {
                            if (requestCode == 1004 || requestCode == 18) {
                                MultimediaChatPicEntity picEntity = new MultimediaChatPicEntity(mScaledImagePath, mScaledImagePath, bm.getWidth(), bm.getHeight());
                                picEntity.setSessionId(sessionId);
                                // The returned message id is stored so revoke and send-status
                                // updates can find this row.
                                String uuid = imMultimediaManager.sendImageMessage(new File(mScaledImagePath), userInfo);
                                picEntity.setMsgId(uuid);
                                picEntity.setTime(System.currentTimeMillis());
                                picEntity.setIsSend(true);
                                picEntity.setMessageSourceType(MessageSourceType.RIGHT);
                                addChatMsg(new MultimediaChatMsgEntity<Object>(MessageSourceType.RIGHT, MessageDetailType.PIC, picEntity));

                                String content = getResources().getString(R.string.wellebex_message_summary_pic);
                                // A picture summary is stored locally, as it is for every sent
                                // message.
                                MessageUtils.savePatientMessage(orderIdStr, patId, docPic, docName, content, patName, docSect, classType, sessionId, docId, dcbId, consTypeName);
                            } else if (requestCode == 1006 || requestCode == 20) {
                                uploadImage(mScaledImagePath, bm.getWidth(), bm.getHeight(), requestCode);//处方
                            }
                        }
                    }
                } else {
                    ToastUtil.showCustomToast(mParent, R.string.wellebex_ontreatchar_sendfail);
                }
            } else {
                // Without rotation, the drawable's size is divided by screen density. Example: 300
                // px wide on a density 2.0 screen is sent as width 150.
                float density = mParent.getResources().getDisplayMetrics().density;
                Drawable drawable = OnlinetreatToolsMethod.getImageDrawable(imgUrl);
                if (drawable != null) {
                    int width = (int) (drawable.getIntrinsicWidth() / density);
                    int height = (int) (drawable.getIntrinsicHeight() / density);
                    if (isCannotChat) {
                        uploadImage(imgUrl, width, height, -1);//普通照片
                    } else {
                        if (requestCode == 1004 || requestCode == 18) {
                            MultimediaChatPicEntity picEntity = new MultimediaChatPicEntity(imgUrl, imgUrl, width, height);
                            picEntity.setSessionId(sessionId);
                            String uuid = imMultimediaManager.sendImageMessage(new File(imgUrl), userInfo);
                            picEntity.setTime(System.currentTimeMillis());
                            picEntity.setMsgId(uuid);
                            picEntity.setIsSend(true);
                            picEntity.setMessageSourceType(MessageSourceType.RIGHT);
                            addChatMsg(new MultimediaChatMsgEntity<Object>(MessageSourceType.RIGHT, MessageDetailType.PIC, picEntity));

                            String content = getResources().getString(R.string.wellebex_message_summary_pic);
                            MessageUtils.savePatientMessage(orderIdStr, patId, docPic, docName, content, patName, docSect, classType, sessionId, docId, dcbId, consTypeName);
                        } else if (requestCode == 1006 || requestCode == 20) {
                            uploadImage(imgUrl, width, height, requestCode);//处方
                        }
                    }
                } else {
                    ToastUtil.showCustomToast(mParent, R.string.wellebex_ontreatchar_sendfail);
                }
            }
        } catch (Exception e) {
            // Any failure, including file I/O, only shows the send-failed toast.
            ToastUtil.showCustomToast(mParent, R.string.wellebex_ontreatchar_sendfail);
        }


    }
    /**
     * 发送清晰度响应事件
     */
    private void sendResolutionMessage(VideoResponseResolutionEntity customMessage) {
        // Stamps the session and class type on the response before sending it through IM.
        customMessage.setSessionId(sessionId);
        customMessage.setClassType(classType);
        imMultimediaManager.sendCustomMessage(customMessage, userInfo);
    }
    /**
     * 发送文字类型的消息
     *
     * @param textStr
     */
    private void sendTextMessage(String textStr) {
        // Blocked chats save the text over HTTP with msgType 0 and an ext JSON naming order,
        // class, patient id and name. The row appears only after the server accepts it. Live chats
        // send through IM and add the row at once.
        if (isCannotChat) {
            ChatMsgRes msgData = new ChatMsgRes();
            msgData.setConsId(orderId);
            BaseJSONObject msgContent = new BaseJSONObject();
            msgContent.put("msg", textStr);
            msgData.setMsgContent(msgContent.toString());
            msgData.setMsgType(0);
            msgData.setMsgSource(0);
            msgData.setRecordType(0);
            msgData.setSendTime(System.currentTimeMillis());
            BaseJSONObject extJson = new BaseJSONObject();
            extJson.put("orderId", orderIdStr);
            extJson.put("classType", classType);
            extJson.put("patId", patId);
            extJson.put("patName", patName);
            msgData.setExt(extJson.toString());
            MultimediaChatTextEntity textEntity = new MultimediaChatTextEntity();
            textEntity.setContent(textStr);
            textEntity.setTime(System.currentTimeMillis());
            textEntity.setIsSend(true);

            sendMsgToServer(msgData, textEntity, MessageDetailType.TEXT);
        } else {
            MultimediaChatTextEntity textEntity = new MultimediaChatTextEntity();
            textEntity.setContent(textStr);
            textEntity.setSessionId(sessionId);
            String uuid = imMultimediaManager.sendTextMessage(textStr, userInfo);
            textEntity.setMsgId(uuid);
            textEntity.setTime(System.currentTimeMillis());
            textEntity.setIsSend(true);
            textEntity.setMessageSourceType(MessageSourceType.RIGHT);
            addChatMsg(new MultimediaChatMsgEntity<Object>(MessageSourceType.RIGHT, MessageDetailType.TEXT, textEntity));

            // 消息存入到本地数据库中
            MessageUtils.savePatientMessage(orderIdStr, patId, docPic, docName,
                    textStr, patName, docSect, classType, sessionId, docId, dcbId, consTypeName);
        }
    }
    /**
     * 通知对方视频已结束
     */
    @Override
    public void onGetFinishVideoEventFromVideo(String roomNo) {
        // Tells the other side the video ended, as event 5006 with the room number.
        VideoBreakMessageEntity entity = new VideoBreakMessageEntity();
        entity.setEvent(5006);
        entity.setRoomNo(roomNo);
        entity.setSessionId(sessionId);
        entity.setClassType(classType);

        imMultimediaManager.sendCustomMessage(entity, userInfo);
    }
    /**
     * 关闭聊天用户发送框菜单
     */
    @Override
    public boolean onGetClosePanelFromVideo() {
        // Closes the picture dialog and folds the input panel. Returns true only when the panel
        // was in use and got folded.
        if (choosePicDialog != null) {
            if (choosePicDialog.isShowing()) {
                choosePicDialog.dismiss();
            }
        }
        // 收起输入面板
        boolean result = multimediaInputPanel.isChatInputWidgetUsing();
        if (result) {
            multimediaInputPanel.hideChatInputMore();
        }
        return result;
    }
    /**
     * 停止语音播放
     */
    @Override
    public void onGetClosePlayAudio() {
        // Stops only the voice view started through onVoicePlayClick; nothing happens if none is
        // playing.
        if (currentVoiceView != null) {
            audioMultimediaController.stopPlayVoiceInfo(currentVoiceView);
        }
    }
    @Override
    public void onChatSendMessage(String content) {
        // Blank text is refused with a 4500 ms toast and nothing is sent.
        if (Handler_String.isBlank(content)) {
            ToastUtil.showCustomToast(mParent, getString(R.string.wellebex_multimedia_chat_msg_notnull),
                    SuperToast.Background.WHITE, 4500);
        } else {
            sendTextMessage(content);
        }

    }
    @Override
    public void onChatRequestAudio() {
        // Without a controller or record permission a toast is shown. Any exception or error
        // during the check silently aborts.
        try {
            if (audioMultimediaController == null || !audioMultimediaController.hasRecordPermission()) {
                ToastUtil.showCustomToast(mParent, R.string.wellebex_multimedia_voice_no_permission);
                return;
            }
        } catch (Exception e) {
            return;
        } catch (Throwable e) {
            return;
        }
        // The widget is readied on every request, but recording starts only when the previous one
        // has finished.
        multimediaInputPanel.audioRecordReday(0);
        if (audioRecordHasFinish) {
            audioPath = audioMultimediaController.recordStartAudio();
            audioRecordHasFinish = false;
        }
    }
    @Override
    public void onChatAudioEnd(long duration) {
        // A duration of 0 cancels the recording, ignoring any cancel error.
        if (duration == 0) {
            if (audioMultimediaController != null) {
                try {
                    audioMultimediaController.recordCancelAudio();
                } catch (Exception e) {
                }
            }
            audioRecordHasFinish = true;
        } else {
            // A running recording is stopped. If a path exists, it is sent as voice with the
            // duration, shown as a right row and summarised.
            if (!audioRecordHasFinish) {
                if (audioMultimediaController != null) {
                    audioMultimediaController.recordStopAudio();
                    audioRecordHasFinish = true;
                    if (!Handler_String.isBlank(audioPath)) {
                        MultimediaChatAudioEntity audioEntity = new MultimediaChatAudioEntity(audioPath, duration, true);
                        audioEntity.setSessionId(sessionId);
                        String uuid = imMultimediaManager.sendAudioMessage(audioPath, duration, userInfo);
                        audioEntity.setMsgId(uuid);
                        audioEntity.setTime(System.currentTimeMillis());
                        audioEntity.setIsSend(true);
                        addChatMsg(new MultimediaChatMsgEntity<Object>(MessageSourceType.RIGHT, MessageDetailType.AUDIO, audioEntity));

                        String content = getResources().getString(R.string.wellebex_message_summary_audio);
                        MessageUtils.savePatientMessage(orderIdStr, patId, docPic, docName,
                                content, patName, docSect, classType, sessionId, docId, dcbId, consTypeName);
                    }
                }
            }
        }
    }
    @Override
    public void onChatFunctionSelect(View view, ChatFunctionRes funRes) {
        // New-flag items get their badge handled first. Photo passes the CAMERA menu, so album
        // picks use the plain picture code 18. Report opens the patient card picker (19), location
        // opens the map (293), and prescription upload asks take, choose or prescription album.
        if (null != funRes) {
            if (funRes.isNewFlag()) {
                OnlineChatUtil.handleNewFlagMenu(mParent, multimediaInputPanel, view, funRes);
            }
            int funId = funRes.getFunId();
            if (funId == OnlinetreatChatMenus.CAMERA.getId()) {
                choosePicHandle(MultimediaChoosePicDialog.MultimediaChoosePicEnum.TAKE_PHOTO, OnlinetreatChatMenus.CAMERA);
            } else if (funId == OnlinetreatChatMenus.PHOTO.getId()) {
                choosePicHandle(MultimediaChoosePicDialog.MultimediaChoosePicEnum.CHOOSE_PHOTO, OnlinetreatChatMenus.CAMERA);
            } else if (funId == OnlinetreatChatMenus.COMMWORDS.getId()) {
                multimediaInputPanel.getPhraseRequest();
            } else if (funId == OnlinetreatChatMenus.DOCUMENT.getId()) {
                Intent intent = new Intent(PatientActionContants.ACTION_PATIENT_CARD_LIST_FOR_SEL_A1.val());
                intent.putExtra(PatientEnums.PatientOpBizType.class.getName(), PatientEnums.PatientOpBizType.Report);
                PatientRes patientRes = new PatientRes();
                patientRes.setPatId(patId);
                intent.putExtra("patientListRes", patientRes);
                mParent.startActivityFromFragment(this, intent, 19);

            } else if (funId == OnlinetreatChatMenus.LOCATION.getId()) {
                Intent intent = new Intent(OnlinetreatActionContants.ACTION_ONLINETREAT_MAP_A1.val());
                mParent.startActivityFromFragment(this, intent, 293);
            } else if (funId == OnlinetreatChatMenus.UPLOADPRESCRIPTION.getId()) {
                String[] photoSel = getResources().getStringArray(R.array.wellebex_get_prescription_photo_type);
                AlertDialogUtil.showSettingAlert(mParent, photoSel, 0, new IDialogSelectListener() {
                    @Override
                    public void onItemSelect(String content, int position) {
                        if (position == 0) {
                            choosePicHandle(MultimediaChoosePicDialog.MultimediaChoosePicEnum.TAKE_PHOTO, OnlinetreatChatMenus.UPLOADPRESCRIPTION);
                        } else if (position == 1) {
                            choosePicHandle(MultimediaChoosePicDialog.MultimediaChoosePicEnum.CHOOSE_PHOTO, OnlinetreatChatMenus.UPLOADPRESCRIPTION);
                        } else if (position == 2) {
                            choosePicHandle(MultimediaChoosePicDialog.MultimediaChoosePicEnum.CHOOSE_PRESCRIPTION_PHOTO, OnlinetreatChatMenus.UPLOADPRESCRIPTION);
                        }
                    }
                });
            }
        }
    }
    /**
     * Phrase picks need no handling here.
     */
    @Override
    public void onChatPhraseSelect(boolean success, String phrase) {
    }
    /**
     * Uploads one local file and acts on the first returned URL; an empty result does nothing.
     */
    private void uploadImage(final String localPath, final int width, final int height, final int requestCode) {
        List<String> imagePaths = new ArrayList<>();
        imagePaths.add(localPath);
        OnlinetreatUploadFileManager.getInstance().uploadFiles(imagePaths, new UploadFileListener() {

            @Override
            public void uploadSuccess(List<Object> fileUrls) {
                if (!Handler_Verify.isListTNull(fileUrls)) {
                    String imageUrl = fileUrls.get(0).toString();
                    // Codes 1006 and 20 send the URL as an IM prescription card (event 7005), save
                    // a summary and register the URL with the order.
                    if (requestCode == 1006 || requestCode == 20) {
                        //处方
                        PrescriptionOldMessageEntity entity = new PrescriptionOldMessageEntity();
                        entity.setWidth(width);
                        entity.setHeight(height);
                        entity.setUrl(imageUrl);
                        entity.setDesc(getResources().getString(R.string.wellebex_onlinechat_chat_upload_prescription_hint));
                        entity.setSessionId(sessionId);
                        entity.setClassType(classType);
                        entity.setEvent(7005);
                        String uuid = imMultimediaManager.sendCustomMessage(entity, userInfo);
                        entity.setMsgId(uuid);
                        entity.setTime(System.currentTimeMillis());
                        entity.setIsSend(true);
                        addChatMsg(new MultimediaChatMsgEntity<Object>(MessageSourceType.RIGHT, MessageDetailType.PRESCRIPTION_PIC, entity));

                        String content = getResources().getString(R.string.wellebex_message_summary_prescription_pic);
                        MessageUtils.savePatientMessage(orderIdStr, patId, docPic, docName, content, patName, docSect, classType, sessionId, docId, dcbId, consTypeName);
                        List<String> urls = new ArrayList<>();
                        urls.add(imageUrl);
                        subPrescriptionPics(urls);
                    } else {
                        // Any other code, such as -1 from a blocked chat, saves a picture record
                        // over HTTP with msgType 1 and shows it once saved.
                        ChatMsgRes msgData = new ChatMsgRes();
                        msgData.setConsId(orderId);
                        BaseJSONObject msgContent = new BaseJSONObject();
                        msgContent.put("name", "图片发送于");
                        msgContent.put("md5", String.valueOf(Math.random() * 100000));
                        msgContent.put("url", imageUrl);
                        msgContent.put("ext", "jpg");
                        msgContent.put("w", width);
                        msgContent.put("h", height);
                        msgContent.put("size", 123456);
                        msgData.setMsgContent(msgContent.toString());
                        msgData.setMsgType(1);
                        msgData.setMsgSource(0);
                        msgData.setRecordType(0);
                        msgData.setSendTime(System.currentTimeMillis());
                        BaseJSONObject extJson = new BaseJSONObject();
                        extJson.put("orderId", orderIdStr);
                        extJson.put("classType", classType);
                        extJson.put("patId", patId);
                        extJson.put("patName", patName);
                        msgData.setExt(extJson.toString());

                        MultimediaChatPicEntity picEntity = new MultimediaChatPicEntity(imageUrl, imageUrl, width, height);
                        picEntity.setTime(System.currentTimeMillis());
                        picEntity.setIsSend(true);

                        sendMsgToServer(msgData, picEntity, MessageDetailType.PIC);
                    }
                }
            }

            @Override
            public void uploadFail() {
                ToastUtil.showCustomToast(mParent, R.string.wellebex_ontreat_upload_image_fail);
            }
        });
    }
    /**
     * 非实时消息发送到服务器，并处理返回结果
     *
     * @param data
     * @param messageDetailType
     */
    private void sendMsgToServer(final ChatMsgRes data, final BaseCustomMessageEntity customMessageEntity, final MessageDetailType messageDetailType) {
        // A null record or type does nothing. After a save only TEXT and PIC add a row; a failure
        // shows the server's error.
        if (null != data && null != messageDetailType) {
            List<ChatMsgRes> list = new ArrayList<>();
            list.add(data);
            mParent.showProgressDialog(mParent);
            OnlinetreatRequestManager.saveChatContentRes(mParent, list, new IHttpRequestListener<Boolean>() {

                @Override
                public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
                    mParent.cancelProgressDialog();
                    if (MessageDetailType.TEXT == messageDetailType) {
                        addChatMsg(new MultimediaChatMsgEntity<Object>(MessageSourceType.RIGHT,
                                MessageDetailType.TEXT, customMessageEntity));
                    } else if (MessageDetailType.PIC == messageDetailType) {
                        addChatMsg(new MultimediaChatMsgEntity<Object>(MessageSourceType.RIGHT,
                                MessageDetailType.PIC, customMessageEntity));
                    }
                }

                @Override
                public void onFail(String kind, String errMsg) {
                    mParent.cancelProgressDialog();
                    ToastUtil.showCustomToast(mParent, errMsg);
                }
            });
        }
    }
    /**
     * 药品购买
     *
     * @param pscriptId
     */
    private void gotoPurchaseDrugActivity(final Long pscriptId) {
        // Unpaid (isPayOff 0) starts drug matching for this prescription and leaves the progress
        // dialog to that call. Otherwise the order detail opens with the order number.
        mParent.showProgressDialog(mParent);
        OnlinepurchaseRequestManager.getDrugPayState(mParent, pscriptId, new IHttpRequestListener<OnlinePurchasePayStateRes>() {

            @Override
            public void onSuccess(OnlinePurchasePayStateRes data, List<OnlinePurchasePayStateRes> list, String html) {
                if (data.getIsPayOff() == 0) {
                    List<Long> pscriptIds = new ArrayList<>();
                    pscriptIds.add(pscriptId);
                    OnlinePurchaseUtil.getDrugMatchResult(mParent, hosId, patId, null, null, pscriptIds, null, true);
                } else {
                    mParent.cancelProgressDialog();
                    BaseJSONObject intentJson = new BaseJSONObject();
                    intentJson.put(BundleDataContants.BUNDLE_DATA_ORDER_FEE_FLAG, data.getOrderNo());//订单号
                    intentJson.put(DrugItemViewType.class.getName(), DrugItemViewType.Prescription); //处方
                    mParent.openNewActivity(OnlinePurchaseActionContants.ACTION_ONLINEPURCHASE_DETAIL_A1.val(), intentJson);
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {
                mParent.cancelProgressDialog();
                ToastUtil.showCustomToast(mParent, errMsg);
            }
        });
    }
    /**
     * 选择图片
     *
     * @param choosePicType
     */
    private void choosePicHandle(MultimediaChoosePicDialog.MultimediaChoosePicEnum choosePicType, OnlinetreatChatMenus chatMenus) {
        // Creates the image folder if needed and a new file name, kept in selectPicPath for the
        // camera result.
        File file = null;

        String dir = MultimediaImageUtil.getImagePath(mParent);
        file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        String imageName = MultimediaImageUtil.getImageName();
        selectPicPath = dir + imageName;
        switch (choosePicType) {
            // The camera writes to the prepared file: 1004 for a plain picture, 1006 for a
            // prescription.
            case TAKE_PHOTO:
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(file, imageName)));
                cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                //普通照片
                if (chatMenus == OnlinetreatChatMenus.CAMERA) {
                    mParent.startActivityFromFragment(this, cameraIntent, 1004);
                } else if (chatMenus == OnlinetreatChatMenus.UPLOADPRESCRIPTION) {
                    //处方
                    mParent.startActivityFromFragment(this, cameraIntent, 1006);
                }
                break;
            case CHOOSE_PHOTO:
                // Earlier selections are cleared so each pick starts empty. Up to 9 pictures, code
                // 18 plain and 20 prescription.
                ImageSelectObservable.getInstance().clearSelectImgs();
                //普通照片
                if (chatMenus == OnlinetreatChatMenus.CAMERA) {
                    ImageSelectActivity.startPhotoSelectGridFragment(OnlineChatRoomFragment.this, null, null, false, 9, 18);
                } else if (chatMenus == OnlinetreatChatMenus.UPLOADPRESCRIPTION) {
                    //处方
                    ImageSelectActivity.startPhotoSelectGridFragment(OnlineChatRoomFragment.this, null, null, false, 9, 20);
                }
                break;
            // The prescription album returns picked picture URLs under code 294.
            case CHOOSE_PRESCRIPTION_PHOTO:
                //处方单图片选择
                Intent intent = new Intent(PrescriptionActionContants.ACTION_PRESCRIPTION_ALBUM_A1.val());
                intent.putExtra("isSelectPrescriptionImage", true);
                mParent.startActivityFromFragment(OnlineChatRoomFragment.this, intent, 294);
                break;
            default:
                break;
        }
    }
    /**
     * 设置列队信息
     */
    private void setQueueInfo(int rangeCount) {
        // Sets the "n waiting" text. The 500 ms slide-in from above runs only when the banner is
        // not shown; otherwise only the text changes.
        try {
            multimediaQueueTip.setText(getString(R.string.wellebex_multimedia_chat_queue_wait_tip_label, rangeCount));
        } catch (Exception e) {
        }
        if (!multimediaQueueTip.isShown()) {
            int tipHeight = getResources().getDimensionPixelSize(R.dimen.wellebex_multimedia_dimen_chat_queue_tip_height);
            ViewHelper.setTranslationY(multimediaQueueTip, -tipHeight);
            ViewPropertyAnimator.animate(multimediaQueueTip).cancel();
            ViewPropertyAnimator.animate(multimediaQueueTip).translationY(0).setDuration(500)
                    .setListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                            multimediaQueueTip.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                    })
                    .start();
        }
    }
    /**
     * 隐藏列队信息
     */
    private void hideQueueView() {
        // Slides the banner up by its height over 500 ms, then hides it and resets the offset so
        // the next show starts from 0.
        if (multimediaQueueTip.isShown()) {
            int tipHeight = getResources().getDimensionPixelSize(R.dimen.wellebex_multimedia_dimen_chat_queue_tip_height);

            ViewPropertyAnimator.animate(multimediaQueueTip).cancel();
            ViewPropertyAnimator.animate(multimediaQueueTip).translationY(-tipHeight).setDuration(500)
                    .setListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            multimediaQueueTip.setVisibility(View.GONE);
                            ViewHelper.setTranslationY(multimediaQueueTip, 0);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                    })
                    .start();
        }
    }
    /**
     * 延迟处理操作
     */
    private void postDelayed(Runnable r, long delayMillis) {
        // All pending callbacks are cleared first, so only the latest delayed scroll runs.
        if (uiHandler == null) {
            uiHandler = new Handler();
        }
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.postDelayed(r, delayMillis);
    }

    /**
     * Created lazily by postDelayed and cleared in onDestroy, which drops any scroll still
     * pending.
     */
    private Handler uiHandler;
    /**
     * 点击消息列表时收起输入面板
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A press on the list folds the extra input panels. Returning false lets the list
            // still scroll and take clicks.
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    && v.getId() == R.id.multimediaMessageList) {
                multimediaInputPanel.hideChatInputMore();
            }
            return false;
        }
    };
    /**
     * 列表滚动监听
     */
    private class ListScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    // Older history is fetched at idle only when no fetch is showing progress
                    // and the server reported more data.
                    if (haveMoreData && View.GONE == mulpbloadPb.getVisibility()) {
                        // The first row is the oldest loaded, and its time bounds the next pull.
                        // Showing the spinner blocks further pulls until onGetHistoryMessage hides
                        // it; an exception hides it again.
                        try {
                            if (multimediaMessageListAdapter.getDataList() != null) {
                                if (multimediaMessageListAdapter.getDataList().size() > 0) {
                                    Object messageObj = multimediaMessageListAdapter.getDataList().get(0).getMessageInfo();
                                    if (messageObj != null && BaseCustomMessageEntity.class.isAssignableFrom(messageObj.getClass())) {
                                        BaseCustomMessageEntity entity = (BaseCustomMessageEntity) messageObj;
                                        lastMsgTime = entity.getTime();
                                        mulpbloadPb.setVisibility(View.VISIBLE);
                                        pullMessageList(lastMsgTime);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            mulpbloadPb.setVisibility(View.GONE);
                        }
                    }
            }
        }
    }
    /**
     * 点击事件监听
     */
    private OnClickEffectiveListener onClickListener = new OnClickEffectiveListener() {

        @Override
        public void onClickEffective(View v) {
            // The comment text opens the comment type dialog. The evaluation layout opens a
            // positive comment form for consult and online treatment, and other classes return.
            // The doctor bar opens the doctor page.
            if (v.getId() == R.id.onlineClickPraiseText) {
                //点击评论
                CommentType commentType;
                if (OnlineChatUtil.isConsult(classType)) {
                    commentType = CommentType.CONSULT;
                } else {
                    commentType = CommentType.ONLINE_TREAT;
                }
                CommentEntity commentEntity = new CommentEntity(orderId, commentType, hosId, docId, docName, docTitle, docPic);
                new CommentTypeDialog(mParent).setCommentEntity(commentEntity).show();
            } else if (v.getId() == R.id.evaluateLayout) {
                //点击评价
                CommentType commentType;
                if (OnlineChatUtil.isConsult(classType)) {
                    commentType = CommentType.CONSULT;
                } else if (MessageClassType.OLT.getClassType().equals(classType)) {
                    commentType = CommentType.ONLINE_TREAT;
                } else {
                    return;
                }
                CommentEntity commentEntity = new CommentEntity(orderId, commentType, hosId, docId, docName, docTitle, docPic);
                commentEntity.setLevelType(CommentLevelType.POSITIVE);
                commentEntity.setEvaluateSource(1);
                commentEntity.setConsType(consType);
                Intent intent = new Intent(mParent, CommentSubmitActivity.class);
                intent.putExtra(CommentEntity.class.getName(), commentEntity);
                mParent.startActivity(intent);
            } else if (v.getId() == R.id.onlineClickConsText) {
                //点击查看医生
                BaseJSONObject intentJson = new BaseJSONObject();
                intentJson.put("doctorId", docId);
                intentJson.put(DocBizType.class.getName(), DocBizType.CONS);// 沟通
                mParent.openNewActivity(DoctorActionContants.ACTION_DOCTOR_DETAIL_A1.val(), intentJson);
            }
        }
    };
    /**
     * 聊天消息监听
     */
    private OnlineChatMsgClickListener chatMessageOnClickListener = new OnlineChatMsgClickListener() {
        @Override
        public void onConsPresriptionClick(ConsPrescriptionMessageEntity entity) {
            // Opens the prescription item detail for this hospital, marked as coming from an
            // online consult.
            Intent itemIntent = new Intent(PrescriptionActionContants.ACTION_PRESCRIPTION_ITEM_DETAIL_A1.val());
            itemIntent.putExtra("hosId", hosId);
            itemIntent.putExtra("batchNo", entity.getBatchNo());
            itemIntent.putExtra("accessVisitId", entity.getAccessVisitId());
            itemIntent.putExtra("isFromOnlineCons", true);
            startActivity(itemIntent);
        }
        @Override
        public void onClickPatEducation(Long articleId, String url, String title, String picUrl) {
            // Opens the article screen with the article's share data.
            BaseJSONObject param = new BaseJSONObject();
            param.put(MenuShareRes.class.getName(), new MenuShareRes(articleId, url, title, picUrl));
            mParent.openNewActivity(ArticleActionContants.ACTION_ARTICLE_BANNER_A1.val(), param);
        }
        @Override
        public void ConsummatePatClick(ConsummatePatMessageEntity chatMessage) {
            //完善就诊人信息
            mParent.showProgressDialog(mParent);
            // The patient is loaded first; the add-patient form then opens in fill-in mode. Its OK
            // result (292) sends a success card.
            PatientRequestManager.getPatientDetailRes(mParent,
                    patId, new IHttpRequestListener<PatientRes>() {
                        @Override
                        public void onSuccess(PatientRes data, List<PatientRes> dataList, String html) {
                            mParent.cancelProgressDialog();
                            if (data != null) {
                                Intent intent = new Intent(PatientActionContants.ACTION_PATIENT_ADD_A1.val());
                                intent.putExtra(PatientEnums.PatientAddMode.class.getName(), PatientEnums.PatientAddMode.PERFECT);
                                intent.putExtra(PatientRes.class.getName(), data);
                                intent.putExtra("doctorId", docId);
                                intent.putExtra("regId", orderId);
                                mParent.startActivityFromFragment(OnlineChatRoomFragment.this, intent, 292);
                            }
                        }

                        @Override
                        public void onFail(String kind, String errMsg) {
                            mParent.cancelProgressDialog();
                        }
                    });
        }

        @Override
        public void onClickDocHeadPhoto(Long docId) {
            BaseJSONObject intentJson = new BaseJSONObject();
            intentJson.put("doctorId", docId);
            mParent.openNewActivity(DoctorActionContants.ACTION_DOCTOR_DETAIL_A1.val(), intentJson);
        }
        @Override
        public void onItemMsgLongClick(View view, String content, final BaseCustomMessageEntity entity, final MessageDetailType messageDetailType, MessageSourceType messageSourceType) {
            // Only own (RIGHT) messages get a menu, and only when revoke is allowed. Text gets
            // copy and revoke; other types only revoke.
            if (canRevoke && entity != null && messageSourceType == MessageSourceType.RIGHT) {

                final List<String> menuList = new ArrayList<>();

                final String revokeMenu = mParent.getString(R.string.wellebex_onlinechat_revoke_menu);
                final String copyMenu = mParent.getString(R.string.wellebex_onlinechat_copy_menu);
                if (messageDetailType == MessageDetailType.TEXT) {
                    menuList.add(copyMenu);
                }
                menuList.add(revokeMenu);

                OnlineChatUtil.showPopupWindow(mParent, view, menuList, new ChatMessageMenuClickLinstener() {
                    @Override
                    public void onClick(int position) {
                        if (copyMenu.equals(menuList.get(position))) {
                            if (entity instanceof MultimediaChatTextEntity) {
                                String text = entity.getContent();
                                OnlineChatUtil.copyText(mParent, text);
                            }
                        } else if (revokeMenu.equals(menuList.get(position))) {
                            // Revoke needs a network, and only text, voice, picture and
                            // prescription-picture rows can be revoked.
                            if (!Handler_Network.isNetworkAvailable(mParent)) {
                                ToastUtil.showCustomToast(mParent, R.string.wellebex_onlinechat_revoke_failed);
                            } else {
                                if (messageDetailType == MessageDetailType.TEXT
                                        || messageDetailType == MessageDetailType.AUDIO
                                        || messageDetailType == MessageDetailType.PIC
                                        || messageDetailType == MessageDetailType.PRESCRIPTION_PIC) {
                                    String uuid = entity.getMsgId();
                                    MultimediaIMManager.getInstance().revokeMessage(uuid, new MultimediaRevokeMessageCallBack() {
                                        @Override
                                        public void onSuccess() {
                                            // On success the revoke is saved locally; chatType 0
                                            // means single and anything else team. A revoked
                                            // prescription picture is also removed from the order.
                                            MultimediaIMManager.getInstance().saveRevokeMessage(entity.getSessionId(),
                                                    false, entity.getTime(), entity.getMsgId(),
                                                    entity.getPatId(), entity.getPatName(), null,
                                                    entity.getClassType(), entity.getOrderId(), entity.getDcbId(), true,
                                                    entity.getChatType() == 0 ? MultimediaChatTypeEnum.SINGLE : MultimediaChatTypeEnum.TEAM);
                                            if (messageDetailType == MessageDetailType.PRESCRIPTION_PIC) {
                                                PrescriptionOldMessageEntity prescription = (PrescriptionOldMessageEntity) entity;
                                                deletePrescriptionPic(prescription.getUrl());
                                            }
                                        }

                                        @Override
                                        public void onFail(int code) {
                                            // Code 508 shows the over-time toast; other codes show
                                            // the generic failure.
                                            if (code == 508) {
                                                ToastUtil.showCustomToast(mParent, R.string.wellebex_onlinechat_revoke_over_time);
                                            } else {
                                                ToastUtil.showCustomToast(mParent, R.string.wellebex_onlinechat_revoke_failed);
                                            }
                                        }

                                        @Override
                                        public void onException(Throwable throwable) {
                                            ToastUtil.showCustomToast(mParent, R.string.wellebex_onlinechat_revoke_exception);
                                        }
                                    });
                                } else {
                                    ToastUtil.showCustomToast(mParent, R.string.wellebex_onlinechat_type_not_revoke);
                                }
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onClickPic(String picUrl) {
            if (!Handler_String.isBlank(picUrl)) {
                BaseJSONObject intentJson = new BaseJSONObject();
                intentJson.put("img_url", picUrl);
                // The picture opens in the zoom screen with code 289; onActivityResult has no
                // branch for that code.
                mParent.openNewActivityForResult(OnlinetreatActionContants.ACTION_ONLINETREAT_IMAGEZOOM_A1.val(), 289,
                        intentJson);
            }
        }

        @Override
        public void onVoicePlayClick(String uri, VoiceView voiceView) {
            if (audioMultimediaController != null) {
                try {
                    // The playing view is kept so onGetClosePlayAudio can stop it later.
                    currentVoiceView = voiceView;
                    audioMultimediaController.startPlayVoiceInfo(uri, voiceView);
                } catch (Exception e) {
                    Ioc.getIoc().getLogger().e(e);
                }
            }
        }

        @Override
        public void onVoiceStopClick(VoiceView voiceView) {
            audioMultimediaController.stopPlayVoiceInfo(voiceView);
            currentVoiceView = null;
        }

        @Override
        public void onClickPatInfo(Long patId, Long orderId, Long docId, final String docName) {
            // Medicine chats open the dispensing result note for the order; other chats open the
            // patient info screen.
            if (MessageClassType.MEDICINE.getClassType().equals(classType)){
                BaseJSONObject bundle = new BaseJSONObject();
                bundle.put("costOrderId", orderId);
                mParent.openNewActivity(OnlinePurchaseActionContants.ACTION_ONLINEPURCHASE_DIST_RES_NOTE_A1.val(), bundle);
            }else {
                BaseJSONObject param = new BaseJSONObject();
                param.put("patId", patId);
                param.put("regId", orderId);
                param.put("doctorId", docId);
                param.put("doctorName", docName);
                mParent.openNewActivity(OnlinetreatActionContants.ACTION_ONLINETREAT_PAT_INFO_A1.val(), param);
            }
        }

        @Override
        public void onClickSchedule(Long docId) {
            BaseJSONObject intentJson = new BaseJSONObject();
            intentJson.put("doctorId", docId);
            mParent.openNewActivity(DoctorActionContants.ACTION_DOCTOR_DETAIL_A1.val(), intentJson);
        }

        @Override
        public void onClickPrescription(final Long hosId, final Long patId, final String patName) {
            // A default card opens the self-pay list, using this screen's patient name when none
            // is given. No card shows a dialog, and a failure does nothing.
            PatientRequestManager.getDefaultCard(mParent, hosId, patId, new IHttpRequestListener<PatientCardRes>() {
                @Override
                public void onSuccess(PatientCardRes data, List<PatientCardRes> dataList, String html) {
                    if (data != null) {
                        //有默认卡信息
                        BaseJSONObject intentJson = new BaseJSONObject();
                        intentJson.put("patId", data.getPatId());
                        intentJson.put("patName", TextUtils.isEmpty(patName) ? OnlineChatRoomFragment.this.patName : patName);
                        intentJson.put("hosId", data.getHosId());
                        intentJson.put("hosName", data.getHosName());
                        intentJson.put("pcId", data.getPcId());
                        intentJson.put("patientCardType", data.getPatCardType());
                        intentJson.put("patientCard", data.getPatCardNo());
                        intentJson.put("medInsFlag", data.getMedInsFlag());
                        mParent.openNewActivity(SelfPayActionContants.ACTION_SELFPAY_LIST_A1.val(), intentJson);
                    } else {
                        //没有默认卡，弹框提示
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(mParent);
                        builder.theme(Theme.LIGHT);
                        builder.content(R.string.wellebex_common_patient_toast_empty_card);
                        builder.positiveText(R.string.wellebex_multimedia_dialog_ok);
                        builder.positiveColor(mParent.getResources().getColor(R.color.wellebex_app_color_dialog_positive));
                        builder.callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                            }
                        });
                        builder.show();
                    }
                }

                @Override
                public void onFail(String kind, String errMsg) {
                }
            });
        }

        @Override
        public void onClickPrescriptionDemo(String prescriptionId) {
            // Opens the unpaid prescription detail for this prescription id.
            BaseJSONObject param = new BaseJSONObject();
            param.put("pscriptId", prescriptionId);
            param.put(BridgeContants.UnpaidDetailType.class.getName(), BridgeContants.UnpaidDetailType.Prescription);
            mParent.openNewActivity(SelfPayActionContants.ACTION_SELFPAY_ITEM_DETAIL_A1.val(), param);
        }

        @Override
        public void onclickMedicalReport(String accessEmrId, String accessVisitId, Long hosId, Long patId) {
            // Opens the medical record screen for the given record, visit, hospital and patient.
            BaseJSONObject intentJson = new BaseJSONObject();
            intentJson.put("accessEmrId", accessEmrId);
            intentJson.put("accessVisitId", accessVisitId);
            intentJson.put("hosId", hosId);
            intentJson.put("patId", patId);
            mParent.openNewActivity(ReportActionContants.ACTION_REPORT_MEDICAL_TYPE_A1.val(), intentJson);
        }

        @Override
        public void onClickReport(BridgeContants.ReportType reportType, String sheetId, Long hosId, Long patId, Integer emrType) {
            // The report opens without the interpret button, with the visit type mapped from
            // emrType.
            BaseJSONObject param = new BaseJSONObject();
            param.put(BridgeContants.ReportType.class.getName(), reportType);
            param.put("reportId", sheetId);
            param.put("hosId", hosId);
            param.put("patId", patId);
            param.put("isShowInterpretReportButton", false);
            param.put(BridgeContants.ReportVisitType.class.getName(), BridgeContants.ReportVisitType.getReportVisitTypeByCode(emrType));
            mParent.openNewActivity(ReportActionContants.ACTION_REPORT_ITEM_DETAIL_A1.val(), param);
        }

        @Override
        public void onTriageDocOnClic(TriageDoctorEntity doc, Long consId, Long triageId) {
            // Creates a triage order with the doctor the patient picked.
            createTriageOrderRes(doc.getDocId(), consId, triageId);
        }

        @Override
        public void onClickLocation(Double longitude, Double latitude, String address) {
            // Opens the map at the received location.
            BaseJSONObject json = new BaseJSONObject();
            LocationInfo locationInfo = new LocationInfo(latitude, longitude, address);
            json.put(LocationInfo.class.getName(), locationInfo);
            mParent.openNewActivity(OnlinetreatActionContants.ACTION_ONLINETREAT_MAP_A1.val(), json);
        }

        @Override
        public void onClickChatRecord(Long consId, String title) {
            // Opens the chat history of the quoted consult.
            BaseJSONObject json = new BaseJSONObject();
            json.put("regId", String.valueOf(consId));
            json.put("articleTitle", title);
            mParent.openNewActivity(OnlinetreatActionContants.ACTION_ONLINETREAT_HISTORY_A1.val(), json);
        }

        @Override
        public void onClickDrugOrder(DrugOrderMessageEntity entity) {
            // Drug and goods orders both go through the same pay-state check.
            gotoPurchaseDrugActivity(entity.getPscriptId());
        }

        @Override
        public void onClickGoodsOrder(GoodsOrderMessageEntity entity) {
            gotoPurchaseDrugActivity(entity.getPscriptId());
        }

        @Override
        public void onClickRevisitCard(final RevisitCardMessageEntity entity) {
            // A card can be bought only when the doctor's revisit status is NORMAL. Doctor details
            // are then loaded, and the buy-card screen opens with them; otherwise a toast shows.
            mParent.showProgressDialog(mParent);
            RevisitRequestManager.getOnlineRevisitDetailRes(mParent, null, entity.getDocId(), new IHttpRequestListener<RevisiCardDetailRes>() {
                @Override
                public void onSuccess(final RevisiCardDetailRes data, List<RevisiCardDetailRes> dataList, String html) {
                    mParent.cancelProgressDialog();
                    if (data != null && "NORMAL".equals(data.getDcbStatus())) {
                        mParent.showProgressDialog(mParent);
                        DocRequestManager.getNewDocDetailsRes(mParent, entity.getDocId(), new IHttpRequestListener<DoctorDetailRes>() {
                            @Override
                            public void onSuccess(DoctorDetailRes docData, List<DoctorDetailRes> list, String html) {
                                mParent.cancelProgressDialog();
                                // Without the doctor's details the buy-card screen is not opened.
                                if (docData != null) {
                                    BaseJSONObject jsonIntent = new BaseJSONObject();
                                    jsonIntent.put("dcbId", data.getDcbId());
                                    jsonIntent.put("docId", entity.getDocId());
                                    jsonIntent.put(DocDetailRes.class.getName(), docData.getDocBasicInfo());
                                    mParent.openNewActivity(RevisitActionContants.ACTION_REVISIT_BUYCARD_DETAIL_V1.val(), jsonIntent);
                                } else {
                                    ToastUtil.showCustomToast(mParent, R.string.wellebex_onlinechat_doc_info_fail_toast);
                                }

                            }

                            @Override
                            public void onFail(String kind, String errMsg) {
                                mParent.cancelProgressDialog();
                            }

                        });

                    } else {
                        ToastUtil.showCustomToast(mParent, R.string.wellebex_onlinechat_doc_revisit_unavailable_toast);
                    }
                }

                @Override
                public void onFail(String kind, String errMsg) {
                    mParent.cancelProgressDialog();
                }
            });
        }

        @Override
        public void onClickRevisitRemind(final RevisitRemindMessageEntity entity) {
            // 跳转到续方申请菜单
            BaseJSONObject json = new BaseJSONObject();
            // Opens the revisit request for this reminder id.
            json.put("remindId", entity.getRemindId());
            mParent.openNewActivity(OnlinetreatActionContants.ACTION_ONLINETREAT_REVISIT_A1.val(), json);
        }
    };

    /**
     * 添加时间消息
     *
     * @param nowTime
     * @param patId
     * @param sessionId
     * @param classType
     */
    private void addTimeMessage(long nowTime, long patId, String sessionId, String classType) {
        // Same ten-minute rule as history loading. beforeTime moves with every message, so a
        // stream with gaps under ten minutes gets a single time row.
        if (nowTime - beforeTime > (10 * 60 * 1000)) {
            MultimediaChatTimeEntity timeEntity = new MultimediaChatTimeEntity();
            timeEntity.setTime(nowTime);
            addChatMsg(new MultimediaChatMsgEntity<Object>(MessageSourceType.CENTER, MessageDetailType.TIME, timeEntity));
        }
        beforeTime = nowTime;
    }

    /**
     * 消息列表添加消息
     */
    private void addIMMassageToList(BaseCustomMessageEntity customMessage, MessageSourceType soureType, MessageDetailType detailType) {
        // Central path for one custom message. It drops duplicates, adds a time row (not for
        // tips), saves to the local cache, adds the row, then updates the tips. A LEFT message
        // hides the top tip and, for consult and online treatment, records the first doctor reply
        // time, which enables evaluation.
        if (customMessage != null && isCanAddMesssage(customMessage)) {
            // 提示性增加时间维度，不添加提示性时间条目
            if (detailType != MessageDetailType.TIP) {
                addTimeMessage(customMessage.getTime(), customMessage.getPatId(), customMessage.getSessionId(), customMessage.getClassType());
            }
            OnlinetreatIMLocalMessageCacheManager.saveOrUpdataIMMessageInLocal(customMessage);
            addChatMsg(new MultimediaChatMsgEntity<Object>(soureType, detailType, customMessage));

            // 根据发送人显示按钮信息
            isShowTopTip = customMessage.getMessageSourceType() != MessageSourceType.LEFT;
            // 更新信息
            setConsTopStatus(String.valueOf(customMessage.getTime()));
            if (customMessage.getMessageSourceType() == MessageSourceType.LEFT && Handler_String.isBlank(docFirstReplyTime)
                    && (OnlineChatUtil.isConsult(classType)
                    || MessageClassType.OLT.getClassType().equalsIgnoreCase(classType))
                    ) {
                docFirstReplyTime = String.valueOf(customMessage.getTime());
            }
            setEvaluateOrderVisibility();
        }
    }
    /**
     * 聊天窗口添加消息
     *
     * @param chatMsg
     */
    private void addChatMsg(MultimediaChatMsgEntity<Object> chatMsg) {
        // Non-tip rows are appended. A tip replaces the row whose msgId equals its revokeId; if
        // several match, the last one is used, and with no match the tip is dropped.
        if (chatMsg != null && multimediaMessageListAdapter != null) {
          final   int count ;
          final   List<MultimediaChatMsgEntity<Object>> dataList = multimediaMessageListAdapter.getDataList();
            if (chatMsg.getMessageDetailType() != MessageDetailType.TIP) {
                dataList.add(chatMsg);
            } else {
                // 撤回提示替换被撤回的原消息
                MultimediaChatTipEntity currentMessage = (MultimediaChatTipEntity) chatMsg.getMessageInfo();
                int index = -1;
                for (int i = 0; i < dataList.size(); i++) {
                    MultimediaChatMsgEntity<Object> msg = dataList.get(i);
                    if (msg.getMessageInfo() instanceof BaseCustomMessageEntity) {
                        BaseCustomMessageEntity message = (BaseCustomMessageEntity) msg.getMessageInfo();
                        if (message.getMsgId() != null && message.getMsgId().equals(currentMessage.getRevokeId())) {
                            index = i;
                        }
                    }
                }
                if (index != -1) {
                    dataList.remove(index);
                    dataList.add(index, chatMsg);
                }
            }
            // Scrolls to the last row; picture rows wait 500 ms. The count is captured now, so the
            // delayed scroll uses the size at add time.
            multimediaMessageListAdapter.notifyDataSetChanged();
             count = dataList.size();
            if (chatMsg.getMessageDetailType() == MessageDetailType.PIC || chatMsg.getMessageDetailType() == MessageDetailType.PRESCRIPTION_PIC) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (count > 0) {
                            multimediaMessageList.smoothScrollToPosition(count - 1);
                        }
                    }
                }, 500);
            } else {
                if (count > 0) {
                    multimediaMessageList.smoothScrollToPosition(count - 1);
                }
            }
        }
    }
    /**
     * 判断当前消息是否可以添加到聊天窗口
     *
     * @param customMessage
     * @return
     */
    private boolean isCanAddMesssage(BaseCustomMessageEntity customMessage) {
        // Adds to the set and compares sizes: an unchanged size means an equal entity was already
        // there. Example: size 3 before and 3 after gives false.
        int count = allMsgList.size();
        allMsgList.add(customMessage);
        if (count == allMsgList.size()) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * 订单处方图片管理
     */
    private void subPrescriptionPics(List<String> urls) {
        // Registers prescription picture URLs with the order; the result is ignored either way.
        OnlinetreatRequestManager.subPrescriptionPicRes(mParent, orderId, urls, new IHttpRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data, List<Boolean> dataList, String html) {

            }

            @Override
            public void onFail(String kind, String errMsg) {

            }
        });
    }
    /**
     * 删除处方图片
     */
    private void deletePrescriptionPic(String url) {
        // Removes one prescription picture URL from the order; the result is ignored.
        List<String> urlList = new ArrayList<>();
        urlList.add(url);
        OnlinetreatRequestManager.deletePrescriptionPicRes(mParent, orderId, urlList, new IHttpRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data, List<Boolean> list, String html) {
                // do nothing
            }

            @Override
            public void onFail(String kind, String errMsg) {
                // do nothing
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only RESULT_OK results are handled. Camera codes 1004 and 1006 send the picture at
        // selectPicPath.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1004
                    || requestCode == 1006
                    || requestCode == 1005
                    ) {
                if (requestCode == 1004 || requestCode == 1006) {
                    try {
                        sendImageMessage(selectPicPath, requestCode);
                    } catch (Exception e) {
                        // do nothing
                    }
                }
            } else {
                // 18 is the album picker (19 the patient card picker); album results are
                // handled first and return early.
                if ((requestCode == 18 || requestCode == 20)
                        && resultCode == Activity.RESULT_OK && data != null) {
                    // Album results (18, 20) need data and return early.
                    List<ImageFolderBean> folderBeanList = ImageSelectResultUtil.getResult(data);
                    sendPhotos(folderBeanList, requestCode);
                    return;
                }
                if (requestCode == 19) {
                    if (data != null) {
                        // The chosen card's hospital name and card id open the report picker,
                        // whose results come back as 2001.
                        PatientCardRes cardData = data.getParcelableExtra("patientCard");
                        if (cardData != null) {
                            Intent intent = new Intent(ReportActionContants.ACTION_REPORT_HIS_A1.val());
                            intent.putExtra("hosId", hosId);
                            intent.putExtra("patId", patId);
                            intent.putExtra("hosName", cardData.getHosName());
                            intent.putExtra("pcId", cardData.getPcId());
                            intent.putExtra("patIdCard", idCardNo);
                            mParent.startActivityFromFragment(this, intent, 2001);
                        }
                    }
                } else if (requestCode == 2001) {
                    if (data != null) {
                        ArrayList<ReportSheetRes> sheetList = data.getParcelableArrayListExtra(ReportSheetRes.class.getName());
                        if (!Handler_Verify.isListTNull(sheetList)) {
                            for (ReportSheetRes sheet : sheetList) {
                                BaseCustomMessageEntity entity = null;
                                MessageDetailType detailType = null;
                                String info = null;
                                String content = null;
                                // JC makes a check card (event 7001), JY an inspection card
                                // (7002), MH a document card (7003). Each is sent, shown with a
                                // system hint line and summarised.
                                if (BridgeContants.ReportType.JCReport == sheet.getReportType()) {
                                    entity = new CheckMessageEntity(patName, patSex, patAge, null,
                                            sheet.getSheetName(), hosId, sheet.getHosName(), sheet.getSheetId(), sheet.getCheckDate());
                                    entity.setEvent(7001);
                                    detailType = MessageDetailType.CHECK;
                                    info = getResources().getString(R.string.wellebex_onlinetreat_chat_send_check_info);
                                    content = getResources().getString(R.string.wellebex_message_summary_report_check);
                                } else if (BridgeContants.ReportType.JYReport == sheet.getReportType()) {
                                    entity = new InspectionMessageEntity(patName, patSex, patAge, null,
                                            sheet.getSheetName(), hosId, sheet.getHosName(), sheet.getSheetId(), sheet.getCheckDate());
                                    entity.setEvent(7002);
                                    detailType = MessageDetailType.INSPECTION;
                                    info = getResources().getString(R.string.wellebex_onlinetreat_chat_send_inspection_info);
                                    content = getResources().getString(R.string.wellebex_message_summary_report_inspection);
                                } else if (BridgeContants.ReportType.MHReport == sheet.getReportType()) {
                                    entity = new DocumentMessageEntity(patName, patSex, patAge, null,
                                            sheet.getEmrType(), sheet.getEmrTypeName(), sheet.getDiagResult(), hosId, sheet.getHosName(),
                                            sheet.getAccessEmrId(), sheet.getAccessVisitId(), sheet.getExpectDate(), sheet.getDeptName());
                                    entity.setEvent(7003);
                                    detailType = MessageDetailType.DOCUMENT;
                                    info = getResources().getString(R.string.wellebex_onlinetreat_chat_send_document_info);
                                    content = getResources().getString(R.string.wellebex_message_summary_report_document);
                                }
                                entity.setSessionId(sessionId);
                                entity.setClassType(classType);
                                String uuid = imMultimediaManager.sendCustomMessage(entity, userInfo);
                                entity.setMsgId(uuid);
                                entity.setTime(System.currentTimeMillis());
                                entity.setIsSend(true);
                                addIMMassageToList(entity, MessageSourceType.RIGHT, detailType);
                                addChatMsg(new MultimediaChatMsgEntity<Object>(MessageSourceType.CENTER, MessageDetailType.SYSTEM, info));
                                MessageUtils.savePatientMessage(orderIdStr, patId, docPic, docName, content, patName,
                                        docSect, classType, sessionId, docId, dcbId, consTypeName);
                            }
                        }
                    }
                } else if (requestCode == 293) {
                    if (data != null) {
                        // The location is sent through IM, summarised, then shown as a right
                        // location row.
                        LocationInfo locationInfo = data.getParcelableExtra(LocationInfo.class.getName());
                        if (locationInfo != null) {
                            MultimediaChatLocationEntity entity = new MultimediaChatLocationEntity();
                            entity.setClassType(classType);
                            entity.setSessionId(sessionId);
                            entity.setAddress(locationInfo.getAddress());
                            entity.setLatitude(locationInfo.getLatitude());
                            entity.setLongitude(locationInfo.getLongitude());
                            String uuid = imMultimediaManager.sendLocationMessage(locationInfo.getLatitude(),
                                    locationInfo.getLongitude(), locationInfo.getAddress(), userInfo);
                            entity.setMsgId(uuid);
                            entity.setTime(System.currentTimeMillis());
                            entity.setIsSend(true);
                            String summary = getResources().getString(R.string.wellebex_message_content_type_location);
                            MessageUtils.savePatientMessage(orderIdStr, patId, docPic, docName, summary, patName,
                                    docSect, classType, sessionId, docId, dcbId, consTypeName);
                            addIMMassageToList(entity, MessageSourceType.RIGHT, MessageDetailType.LOCATION);
                        }
                    }
                } else if (requestCode == 294) {
                    if (data != null) {
                        // Each picked picture is sent as its own prescription card with width and
                        // height 0; all URLs are then registered with the order in one call.
                        ArrayList<PrescriptionPicRes> imageUrls = data.getParcelableArrayListExtra(PrescriptionPicRes.class.getName());
                        if (imageUrls != null) {
                            List<String> urls = new ArrayList<>();
                            for (PrescriptionPicRes res : imageUrls) {
                                String picUrl = res.getPicUrl();
                                urls.add(picUrl);
                                PrescriptionOldMessageEntity entity = new PrescriptionOldMessageEntity();
                                entity.setWidth(0);
                                entity.setHeight(0);
                                entity.setUrl(picUrl);
                                entity.setDesc(getResources().getString(R.string.wellebex_onlinechat_chat_upload_prescription_hint));
                                entity.setSessionId(sessionId);
                                entity.setClassType(classType);
                                entity.setEvent(7005);
                                String uuid = imMultimediaManager.sendCustomMessage(entity, userInfo);
                                entity.setMsgId(uuid);
                                entity.setTime(System.currentTimeMillis());
                                entity.setIsSend(true);
                                addChatMsg(new MultimediaChatMsgEntity<Object>(MessageSourceType.RIGHT, MessageDetailType.PRESCRIPTION_PIC, entity));

                                String content = getResources().getString(R.string.wellebex_message_summary_prescription_pic);
                                MessageUtils.savePatientMessage(orderIdStr, patId, docPic, docName, content, patName,
                                        docSect, classType, sessionId, docId, dcbId, consTypeName);
                            }
                            subPrescriptionPics(urls);
                        }
                    }
                }
            }
        }
        // Returning from the fill-in form sends a success card (event 206) and shows it.
        if (resultCode == Activity.RESULT_OK && requestCode == 292) {
            ConsummatePatSuccessMessageEntity customMessageEntity = new ConsummatePatSuccessMessageEntity();
            customMessageEntity.setEvent(206);
            customMessageEntity.setClassType(classType);
            customMessageEntity.setMsg(getResources().getString(R.string.wellebex_message_content_type_consummate_pat_success));
            customMessageEntity.setSessionId(sessionId);
            String uuid = imMultimediaManager.sendCustomMessage(customMessageEntity, userInfo);
            customMessageEntity.setMsgId(uuid);
            customMessageEntity.setTime(System.currentTimeMillis());
            customMessageEntity.setIsSend(true);
            String summary = getResources().getString(R.string.wellebex_message_content_type_consummate_pat_success);
            MessageUtils.savePatientMessage(orderIdStr, patId, docPic, docName, summary, patName, docSect, classType, sessionId, docId, dcbId, consTypeName);
            addIMMassageToList(customMessageEntity, MessageSourceType.RIGHT, MessageDetailType.CONSUMMATEPATSUCCESS);
        }
    }
    @Override
    public void onIMLogout() {
        // An IM logout is passed on to the host's finish-video-invitation callback.
        if (dataInteractionCallBack != null) {
            dataInteractionCallBack.onGetFinishVideoInvitationEventFromIM();
        }

    }
    /**
     * Nothing to do on login.
     */
    @Override
    public void onIMLogin() {
    }
    @Override
    public void onDestroy() {
        // Cancels pending scrolls, closes the picture dialog and unregisters everything that
        // initLayout registered.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (choosePicDialog != null) {
            if (choosePicDialog.isShowing()) {
                choosePicDialog.dismiss();
            }
            choosePicDialog = null;
        }
        imMultimediaManager.unRegisterMessageObserver(this);
        imMultimediaManager.unRegisterOnlineStatusObserver(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Voice view currently playing, or null after a stop.
     */
    private VoiceView currentVoiceView;

    /**
     * 咨询或预约，处理弹出框提示的展示
     */
    private void treatEndRequestOperation(BaseCustomMessageEntity customMessage) {
        // Consults only: the end message shows as a system row, then the prescription link is
        // queried before asking to end.
        if (OnlineChatUtil.isConsult(classType)) {
            addIMMassageToList(customMessage, MessageSourceType.CENTER, MessageDetailType.SYSTEM);
            finishTreatment(customMessage);
        }
    }

    /**
     * 打开视频聊天操作
     */
    private void openVideoOperation(BaseCustomMessageEntity customMessage) {
        // Applies the same tip and reply-time rules as addIMMassageToList but adds no row.
        if (dataInteractionCallBack != null) {
            dataInteractionCallBack.onGetMessageFromIM(customMessage);
        }
        isShowTopTip = customMessage.getMessageSourceType() != MessageSourceType.LEFT;
        setConsTopStatus(String.valueOf(customMessage.getTime()));
        if (customMessage.getMessageSourceType() == MessageSourceType.LEFT && Handler_String.isBlank(docFirstReplyTime)
                && (OnlineChatUtil.isConsult(classType)
                || MessageClassType.OLT.getClassType().equalsIgnoreCase(classType))
                ) {
            docFirstReplyTime = String.valueOf(customMessage.getTime());
        }
        setEvaluateOrderVisibility();
    }

    /**
     * Built once, so its callbacks keep the message from the first build; its text is rebuilt on
     * each show.
     */
    private MaterialDialog finishTreatmentDialog;

    /**
     * 处理咨询，预约弹出框
     */
    private void finishTreatment(BaseCustomMessageEntity customMessage) {
        // Both callers pass a TreatmentEndingMessageEntity.
        quetyLinkOfPrescription((TreatmentEndingMessageEntity) customMessage);
    }

    /**
     * 提示关联处方时的弹框
     *
     * @param customMessage
     */
    private void showLinkDialog(final TreatmentEndingMessageEntity customMessage, Boolean hasLinkedPrescription) {
        // Yes finishes the order. Cancel sends a refusal (event 112, result false), saves a
        // summary, folds input and adds a system row.
        if (finishTreatmentDialog == null) {
            finishTreatmentDialog = new MaterialDialog.Builder(mParent).theme(Theme.LIGHT)
                    .positiveText(android.R.string.yes)
                    .positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive))
                    .negativeText(android.R.string.cancel)
                    .negativeColor(getResources().getColor(R.color.wellebex_app_color_dialog_negative))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            setTreatmentFinishedRes(customMessage.getRegId(), false);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            TreatmentEndingResponseEntity customMessageEntity = new TreatmentEndingResponseEntity();
                            customMessageEntity.setEvent(112);
                            customMessageEntity.setResult(false);
                            customMessageEntity.setSessionId(sessionId);
                            customMessageEntity.setClassType(classType);
                            String uuid = imMultimediaManager.sendCustomMessage(customMessageEntity, userInfo);
                            customMessageEntity.setMsgId(uuid);
                            customMessageEntity.setTime(System.currentTimeMillis());
                            customMessageEntity.setIsSend(true);
                            String summary = getResources().getString(R.string.wellebex_message_summary_end_consulation_response_no);
                            MessageUtils.savePatientMessage(orderIdStr, patId, docPic, docName, summary, patName,
                                    docSect, classType, sessionId, docId, dcbId, consTypeName);
                            onGetClosePanelFromVideo();
                            addIMMassageToList(customMessageEntity, MessageSourceType.CENTER, MessageDetailType.SYSTEM);
                        }
                    }).build();
        }
        // Shown only when finishTime is blank and the dialog is not already up.
        if (finishTreatmentDialog != null && !finishTreatmentDialog.isShowing()) {
            if (Handler_String.isBlank(finishTime)) {
                finishTreatmentDialog.setContent(showFinishDiglogSSB(hasLinkedPrescription));
                finishTreatmentDialog.show();
            }
        }

    }
    private SpannableStringBuilder showFinishDiglogSSB(Boolean hasLinkedPrescription) {
        // When the order has a linked prescription, a smaller red second line is added after the
        // question; its span starts just past the newline.
        if (hasLinkedPrescription) {
//            描述的第一行
            String mStrQstFinish = getResources().getString(R.string.wellebex_multimedia_chat_finish_treatment_toast);
            ForegroundColorSpan contentColor = new ForegroundColorSpan(getResources().getColor(com.wellebex.comment.R.color.wellebex_chat_color_54_black));
            mFinishToastSSB = new SpannableStringBuilder(mStrQstFinish);
            AbsoluteSizeSpan mLargeTextSize = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.wellebex_dimen_large_text));
            mFinishToastSSB.setSpan(mLargeTextSize, 0, mFinishToastSSB.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mFinishToastSSB.setSpan(contentColor, 0, mFinishToastSSB.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
//            描述的第二行
            String format = mParent.getResources().getString(R.string.wellebex_treatment_tips);
            mFinishToastSSB.append("\n").append(format);
            AbsoluteSizeSpan mSmallTextSize = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.wellebex_dimen_small_text));
            ForegroundColorSpan contentRedColor = new ForegroundColorSpan(getResources().getColor(com.wellebex.comment.R.color.wellebex_color_red_button_normal));
            mFinishToastSSB.setSpan(contentRedColor, mStrQstFinish.length() + 1, mFinishToastSSB.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mFinishToastSSB.setSpan(mSmallTextSize, mStrQstFinish.length() + 1, mFinishToastSSB.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return mFinishToastSSB;
        } else {
            String mStrQstFinish = getResources().getString(R.string.wellebex_multimedia_chat_finish_treatment_toast);
            ForegroundColorSpan contentColor = new ForegroundColorSpan(getResources().getColor(com.wellebex.comment.R.color.wellebex_chat_color_54_black));
            mFinishToastSSB = new SpannableStringBuilder(mStrQstFinish);
            AbsoluteSizeSpan mLargeTextSize = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.wellebex_dimen_large_text));
            mFinishToastSSB.setSpan(mLargeTextSize, 0, mFinishToastSSB.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mFinishToastSSB.setSpan(contentColor, 0, mFinishToastSSB.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return mFinishToastSSB;
        }

    }

    /**
     * 查询处方关联状态
     *
     * @param customMessage
     */
    private void quetyLinkOfPrescription(final TreatmentEndingMessageEntity customMessage) {
        // The order id is parsed from the message, and a bad id becomes 0. A failed request still
        // shows the dialog as unlinked, plus any error text.
        if (customMessage != null) {
            mParent.showProgressDialog(mParent);
            long id = 0;
            try {
                id = Long.valueOf(customMessage.getOrderId());
            } catch (Exception e) {
            }

            OnlinetreatRequestManager.queryLinkOfPrescription(mParent, id, new IHttpRequestListener<Boolean>() {
                @Override
                public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
                    mParent.cancelProgressDialog();
                    showLinkDialog(customMessage, Boolean.TRUE.equals(data));
                }

                @Override
                public void onFail(String kind, String errMsg) {
                    mParent.cancelProgressDialog();
                    showLinkDialog(customMessage, false);
                    if (!Handler_String.isEmpty(errMsg)) {
                        ToastUtil.showCustomToast(mParent, errMsg);
                    }
                }
            });
        }
    }

    /**
     * 设置订单完成
     *
     * @param consId 订单编号
     */
    private void setTreatmentFinishedRes(Long consId, final boolean isDcb) {
        // A null id becomes -1, and isDcb adds the user-finish type. Success does nothing. On
        // failure, the error is shown, and non-private chats also send the same refusal as
        // declining the dialog.
        OnlinetreatRequestManager.setTreatmentFinishedRes(mParent, consId == null ? -1 : consId,
                consType, isDcb ? ConsFinishTypeEnum.USER_CLIENT_FINISH.getType() : null,
                new IHttpRequestListener<OnlineConsFinishRes>() {
                    @Override
                    public void onSuccess(OnlineConsFinishRes data, List<OnlineConsFinishRes> dataList, String html) {
                    }

                    @Override
                    public void onFail(String kind, String errMsg) {
                        ToastUtil.showCustomToast(mParent, errMsg);
                        if (Handler_String.isBlank(dcbId)) {
                            TreatmentEndingResponseEntity customMessageEntity = new TreatmentEndingResponseEntity();
                            customMessageEntity.setEvent(112);
                            customMessageEntity.setResult(false);
                            customMessageEntity.setSessionId(sessionId);
                            customMessageEntity.setClassType(classType);
                            String uuid = imMultimediaManager.sendCustomMessage(customMessageEntity, userInfo);
                            customMessageEntity.setMsgId(uuid);
                            customMessageEntity.setTime(System.currentTimeMillis());
                            customMessageEntity.setIsSend(true);
                            String summary = getResources().getString(R.string.wellebex_message_summary_end_consulation_response_no);
                            MessageUtils.savePatientMessage(orderIdStr, patId, docPic, docName, summary, patName,
                                    docSect, classType, sessionId, docId, dcbId, consTypeName);
                            addIMMassageToList(customMessageEntity, MessageSourceType.CENTER, MessageDetailType.SYSTEM);
                        }
                    }
                });
    }

    private void createTriageOrderRes(Long docId, Long consId, Long triageId) {
        // Creates a photo-text order for the picked doctor. A price of 0 goes straight to order
        // confirmation, which takes over the progress dialog; any other price opens the pay
        // screen.
        mParent.showProgressDialog(mParent);
        OnlinetreatRequestManager.createTriageOrderRes(mParent, ChatMessageConsType.PHOTO_TEXT.getName(),
                docId, consId, triageId, new IHttpRequestListener<ConsultationDetailRes>() {
                    @Override
                    public void onSuccess(ConsultationDetailRes data, List<ConsultationDetailRes> dataList, String html) {
                        if (data != null) {
                            Long consId = data.getConsId();
                            Double price = data.getConsPrice();
                            if (price == 0) {
                                // 直接确认接单
                                OnlineChatUtil.createPayOrder(mParent, hosId, consId, data.getConsType());
                            } else {
                                // 跳支付界面
                                mParent.cancelProgressDialog();
                                startToPayActivity(consId);
                            }
                        } else {
                            mParent.cancelProgressDialog();
                        }
                    }

                    @Override
                    public void onFail(String kind, String errMsg) {
                        mParent.cancelProgressDialog();
                        ToastUtil.showCustomToast(mParent, errMsg);
                    }
                });
    }

    private void startToPayActivity(Long consId) {
        // Opens payment for the new order as an NML class, with no countdown and no dialog.
        BaseJSONObject param = new BaseJSONObject();
        param.put("regId", consId);
        param.put("classType", MessageClassType.NML.getClassType());
        param.put("isShowTimeCount", false);
        param.put("isShowDialog", false);
        mParent.openNewActivity(OnlinetreatActionContants.ACTION_ONLINETREAT_PAY_A1.val(), param);
    }

    /**
     * 设置评论按钮是否可用
     */
    private void setCommentButtonState() {
        // 购药不需要显示评论信息
        if (commentStateType == null || commentStateType == CommentStateType.OTHER
                || MessageClassType.MEDICINE.getClassType().equals(classType)) {
            // A null or OTHER state hides the button, and so does a medicine chat.
            onlineClickPraiseText.setVisibility(View.GONE);
        } else {
            // The button shows the state's name and is enabled only when that state allows
            // commenting.
            onlineClickPraiseText.setVisibility(View.VISIBLE);
            onlineClickPraiseText.setEnabled(CommentStateType.isCanComment(commentStateType));
            onlineClickPraiseText.setText(commentStateType.getName());
        }
    }

    /**
     * 显示注意事项的dialog
     */
    private void firstEnterChatTip() {
        // Built once, then shown unless it is already showing.
        if (firstEnterChattipDialog == null) {
            firstEnterChattipDialog = new MaterialDialog.Builder(mParent).theme(Theme.LIGHT)
                    .content(R.string.wellebex_multimedia_chat_first_enterchat_toast)
                    .positiveText(R.string.wellebex_multimedia_chat_past_num_positive_btn)
                    .positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive))
                    .build();
        }
        if (!firstEnterChattipDialog.isShowing()) {
            firstEnterChattipDialog.show();
        }
    }


}
