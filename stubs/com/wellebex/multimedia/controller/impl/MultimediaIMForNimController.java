/*
 * Stand-in for the outside IM service (a NIM SDK wrapper in the real app), which can't be had here.
 * The service lives in memory in this process: the accounts the hospital's server handed out
 * (registerAccount), who is online, every message of every single-chat session, local tips and
 * revokes. Each controller is one client logged in as one account; a message sent to an account
 * is delivered on the main thread to the message observer of the controller logged in as it, or
 * at that account's next login. A second controller logged in as another account can talk to the
 * first; logging in as an account that is already online logs the older client out.
 */
package com.wellebex.multimedia.controller.impl;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.wellebex.multimedia.callback.MultimediaIMLoginCallback;
import com.wellebex.multimedia.callback.MultimediaIMMessageCallBack;
import com.wellebex.multimedia.callback.MultimediaIMOnlineStatusCallBack;
import com.wellebex.multimedia.callback.MultimediaIMRecentContactCallBack;
import com.wellebex.multimedia.callback.MultimediaIMRecentContactChangeCallBack;
import com.wellebex.multimedia.callback.MultimediaIMRevokeCallBack;
import com.wellebex.multimedia.callback.MultimediaPullHistoryCallBack;
import com.wellebex.multimedia.callback.MultimediaRevokeMessageCallBack;
import com.wellebex.multimedia.callback.MultimediaSendMessageCallBack;
import com.wellebex.multimedia.callback.MultimediaSyncDataStatusObserve;
import com.wellebex.multimedia.contants.MessageDetailType;
import com.wellebex.multimedia.contants.MessageSourceType;
import com.wellebex.multimedia.controller.IMultimediaIMController;
import com.wellebex.multimedia.entity.IMUserInfoEntity;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatEmojiEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatLocationEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatMsgEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTipEntity;
import com.wellebex.multimedia.enums.MultimediaChatTypeEnum;
import com.wellebex.multimedia.listener.MutimediaFileUploadListener;
import com.wellebex.multimedia.observer.IMultimediaSendMessageObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MultimediaIMForNimController implements IMultimediaIMController {
    /** Revoking is allowed for this long after sending (by the device clock); later it fails with REVOKE_OVER_TIME. */
    public static final long REVOKE_TIME_LIMIT = 2 * 60 * 1000;
    public static final int REVOKE_OVER_TIME = 508;
    public static final int NOT_ALLOWED = 403;
    public static final int NOT_FOUND = 404;
    public static final int NOT_LOGIN = 1000;

    // ---- the service: shared by every controller in this process ----
    private static final Map<String, String> ACCOUNTS = new HashMap<>();
    private static final Map<String, MultimediaIMForNimController> ONLINE = new HashMap<>();
    private static final List<Msg> MESSAGES = new ArrayList<>();
    private static long lastTime;

    /** One stored message; owner is set for a local tip that only that account sees. */
    private static final class Msg {
        String from;
        String to;
        String owner;
        MessageDetailType type;
        BaseCustomMessageEntity body;
        boolean delivered;
        boolean revoked;
        boolean revokeNotified;
        final long sentAt = SystemClock.elapsedRealtime();
    }

    /** The hospital's server registers an IM account it hands out (or refreshes its token). */
    public static synchronized void registerAccount(String accid, String token) {
        ACCOUNTS.put(accid, token);
    }

    /** The hospital's server sends a message as one of the accounts it handed out, to userInfo's session. */
    public static void sendAs(String from, BaseCustomMessageEntity body, IMUserInfoEntity userInfo) {
        MultimediaIMForNimController client = new MultimediaIMForNimController(null, null, null);
        client.account = from;
        client.send(body, userInfo, null);
    }

    private static synchronized long nextTime() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    // ---- one client ----
    private final Handler main = new Handler(Looper.getMainLooper());
    private final MultimediaIMMessageCallBack messageCallBack;
    private final MultimediaIMOnlineStatusCallBack onlineStatusCallBack;
    private final MultimediaIMRevokeCallBack revokeCallBack;
    private String account;
    private boolean messageObserved = true;
    private boolean onlineStatusObserved;
    private boolean revokeObserved;
    private IMultimediaSendMessageObserver sendObserver;

    public MultimediaIMForNimController(MultimediaIMMessageCallBack messageCallBack,
                                        MultimediaIMOnlineStatusCallBack onlineStatusCallBack,
                                        MultimediaIMRevokeCallBack revokeCallBack) {
        this.messageCallBack = messageCallBack;
        this.onlineStatusCallBack = onlineStatusCallBack;
        this.revokeCallBack = revokeCallBack;
    }

    @Override
    public void setIMContext(Context context) {
    }

    @Override
    public boolean isNeedLogin() {
        return account == null;
    }

    /** The service answers on the main thread; the client is online from that answer on. */
    @Override
    public void loginIMServer(final String account, final String token, final MultimediaIMLoginCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                MultimediaIMForNimController kicked = null;
                synchronized (MultimediaIMForNimController.class) {
                    ok = account != null && token != null && token.equals(ACCOUNTS.get(account));
                    if (ok) {
                        kicked = ONLINE.put(account, MultimediaIMForNimController.this);
                        MultimediaIMForNimController.this.account = account;
                    }
                }
                if (kicked != null && kicked != MultimediaIMForNimController.this) {
                    kicked.account = null;
                    if (kicked.onlineStatusObserved) {
                        kicked.onlineStatusCallBack.onIMLogout();
                    }
                }
                if (callback != null) {
                    callback.onResult(ok, ok ? null : "账号或密码错误");
                }
                if (ok) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onlineStatusObserved) {
                                onlineStatusCallBack.onIMLogin();
                            }
                            deliverPending();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void logoutIMServer() {
        synchronized (MultimediaIMForNimController.class) {
            if (account != null && ONLINE.get(account) == this) {
                ONLINE.remove(account);
            }
        }
        account = null;
    }

    @Override
    public void registerMessageObserver() {
        messageObserved = true;
    }

    @Override
    public void unRegisterMessageObserver() {
        messageObserved = false;
    }

    @Override
    public void registerOnlineStatusObserver() {
        onlineStatusObserved = true;
    }

    @Override
    public void unRegisterOnlineStatusObserver() {
        onlineStatusObserved = false;
    }

    @Override
    public void registerRevokeMessageObserver() {
        revokeObserved = true;
    }

    @Override
    public void unRegisterRevokeMessageObserver() {
        revokeObserved = false;
    }

    /** Data sync is done as part of the in-memory login; nothing to watch. */
    @Override
    public void initObserveLoginSyncDataStatus() {
    }

    /**
     * The observer is never called, so a caller told false gets no later signal, unlike a real
     * sync watch, which reports completion through it.
     */
    @Override
    public boolean observeSyncDataCompletedEvent(MultimediaSyncDataStatusObserve observer) {
        return account != null;
    }

    @Override
    public void setSendObserver(IMultimediaSendMessageObserver sendObserver) {
        this.sendObserver = sendObserver;
    }

    // ---- history ----
    @Override
    public void pullMessageHistoryWithBack(long startTimePos, int pageSize, String account, boolean isReadLocal,
                                           MultimediaChatTypeEnum chatType, MultimediaPullHistoryCallBack callBack) {
        pull(0, startTimePos <= 0 ? Long.MAX_VALUE : startTimePos, pageSize, account, callBack);
    }

    @Override
    public void pullMessageHistoryWithBack(long startTimePos, long endTimePos, int pageSize, String account, boolean isReadLocal,
                                           MultimediaChatTypeEnum chatType, MultimediaPullHistoryCallBack callBack) {
        pull(startTimePos, endTimePos, pageSize, account, callBack);
    }

    /** The newest pageSize messages of the session with time in [from, before), oldest first. */
    private void pull(long from, long before, int pageSize, String other, final MultimediaPullHistoryCallBack callBack) {
        List<Msg> found = new ArrayList<>();
        synchronized (MultimediaIMForNimController.class) {
            for (Msg m : MESSAGES) {
                long t = m.body.getTime();
                if (account != null && inSession(m, other) && !m.revoked && t >= from && t < before) {
                    found.add(m);
                }
            }
        }
        final boolean hasMore = found.size() > pageSize;
        final List<MultimediaChatMsgEntity<Object>> page = new ArrayList<>();
        for (Msg m : found.subList(Math.max(0, found.size() - pageSize), found.size())) {
            BaseCustomMessageEntity e = viewOf(m);
            page.add(new MultimediaChatMsgEntity<Object>(e.getMessageSourceType(), m.type, e));
        }
        final long lmt = page.isEmpty() ? 0 : ((BaseCustomMessageEntity) page.get(0).getMessageInfo()).getTime();
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onGetHistoryMessage(page, hasMore, lmt);
            }
        });
    }

    private boolean inSession(Msg m, String other) {
        return (m.owner == null || m.owner.equals(account))
                && (account.equals(m.from) && other.equals(m.to) || other.equals(m.from) && account.equals(m.to));
    }

    /** A copy of the message as this client sees it: the session is the other side. */
    private BaseCustomMessageEntity viewOf(Msg m) {
        BaseCustomMessageEntity e = JSON.parseObject(JSON.toJSONString(m.body), m.body.getClass());
        boolean mine = account.equals(m.from);
        e.setSessionId(mine ? m.to : m.from);
        e.setMessageSourceType(m.type == MessageDetailType.TIP ? MessageSourceType.CENTER
                : mine ? MessageSourceType.RIGHT : MessageSourceType.LEFT);
        return e;
    }

    /** The chat's custom entities and how the chat lists them (simple class name -> detail type). */
    private static final Map<String, MessageDetailType> CUSTOM_TYPES = new HashMap<>();

    static {
        String[] names = {"CheckMessageEntity", "CHECK", "InspectionMessageEntity", "INSPECTION", "DocumentMessageEntity", "DOCUMENT",
                "PrescriptionMessageEntity", "PRESRIPTION", "PrescriptionDemoMessageEntity", "PRESRIPTION_DEMO",
                "PrescriptionOldMessageEntity", "PRESCRIPTION_PIC", "ConsPrescriptionMessageEntity", "CONS_PRESRIPTION",
                "SchedulingMessageEntity", "SCHEDULE", "VideoFinishEntity", "DURATION", "TriageMessageEntity", "TRIAGE",
                "ConsummatePatMessageEntity", "CONSUMMATEPAT", "ConsummatePatSuccessMessageEntity", "CONSUMMATEPATSUCCESS",
                "PatEducationArticleEntity", "PATEDUCATION", "ChatHistoryMessageEntity", "CHATRECORD", "DrugOrderMessageEntity", "DRUG_ORDER",
                "GoodsOrderMessageEntity", "GOODS_ORDER", "RevisitCardMessageEntity", "REVISIT_CARD", "RevisitRemindMessageEntity", "REVISITREMIND",
                "VideoRefuseMessageEntity", "VIDEO_REFUSE", "VideoCancelMessageEntity", "VIDEO_CANCEL", "VideoOverTimeMessageEntity", "VIDEO_OVER_TIME",
                "CommonNoticeMessageEntity", "SYSTEM", "ConsSystemMessageEntity", "SYSTEM", "PatientDeleteMessageEntity", "SYSTEM",
                "SessionSwitchMessageEntity", "SYSTEM", "QueueStatusMessageEntity", "SYSTEM", "TreatmentEndingMessageEntity", "SYSTEM",
                "TreatmentEndingResponseEntity", "SYSTEM"};
        for (int i = 0; i < names.length; i += 2) {
            CUSTOM_TYPES.put(names[i], MessageDetailType.valueOf(names[i + 1]));
        }
    }

    /** Detail type of a stored message; custom entities are listed by the chat's own entity types. */
    protected static MessageDetailType detailTypeOf(BaseCustomMessageEntity e) {
        if (e instanceof MultimediaChatTextEntity) {
            return MessageDetailType.TEXT;
        } else if (e instanceof MultimediaChatPicEntity) {
            return MessageDetailType.PIC;
        } else if (e instanceof MultimediaChatAudioEntity) {
            return MessageDetailType.AUDIO;
        } else if (e instanceof MultimediaChatLocationEntity) {
            return MessageDetailType.LOCATION;
        } else if (e instanceof MultimediaChatTipEntity) {
            return MessageDetailType.TIP;
        }
        MessageDetailType type = CUSTOM_TYPES.get(e.getClass().getSimpleName());
        return type == null ? MessageDetailType.NONE : type;
    }

    // ---- sending and delivery ----
    @Override
    public String sendTextMessage(String text, IMUserInfoEntity userInfo) {
        return sendTextMessage(text, userInfo, null);
    }

    @Override
    public String sendTextMessage(String text, IMUserInfoEntity userInfo, MultimediaSendMessageCallBack callBack) {
        MultimediaChatTextEntity e = new MultimediaChatTextEntity();
        e.setContent(text);
        return send(e, userInfo, callBack);
    }

    @Override
    public String sendImageMessage(File image, IMUserInfoEntity userInfo) {
        return sendImageMessage(image, userInfo, null);
    }

    @Override
    public String sendImageMessage(File image, IMUserInfoEntity userInfo, MultimediaSendMessageCallBack callBack) {
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getPath(), size);
        return send(new MultimediaChatPicEntity(image.getPath(), image.toURI().toString(), size.outWidth, size.outHeight),
                userInfo, callBack);
    }

    @Override
    public String sendAudioMessage(String uri, long duration, IMUserInfoEntity userInfo) {
        return sendAudioMessage(uri, duration, userInfo, null);
    }

    @Override
    public String sendAudioMessage(String uri, long duration, IMUserInfoEntity userInfo, MultimediaSendMessageCallBack callBack) {
        return send(new MultimediaChatAudioEntity(uri, duration, false), userInfo, callBack);
    }

    @Override
    public String sendEmojiMessage(String catalog, String chartlet, IMUserInfoEntity userInfo) {
        return sendEmojiMessage(catalog, chartlet, userInfo, null);
    }

    @Override
    public String sendEmojiMessage(String catalog, String chartlet, IMUserInfoEntity userInfo, MultimediaSendMessageCallBack callBack) {
        MultimediaChatEmojiEntity e = new MultimediaChatEmojiEntity();
        e.setCatalog(catalog);
        e.setChartlet(chartlet);
        return send(e, userInfo, callBack);
    }

    @Override
    public String sendLocationMessage(double latitude, double longitude, String addr, IMUserInfoEntity userInfo) {
        return sendLocationMessage(latitude, longitude, addr, userInfo, null);
    }

    @Override
    public String sendLocationMessage(double latitude, double longitude, String addr, IMUserInfoEntity userInfo,
                                      MultimediaSendMessageCallBack callBack) {
        MultimediaChatLocationEntity e = new MultimediaChatLocationEntity();
        e.setLatitude(latitude);
        e.setLongitude(longitude);
        e.setAddress(addr);
        return send(e, userInfo, callBack);
    }

    @Override
    public String sendCustomMessage(BaseCustomMessageEntity customEntity, IMUserInfoEntity userInfo) {
        return sendCustomMessage(customEntity, userInfo, null);
    }

    @Override
    public String sendCustomMessage(BaseCustomMessageEntity customEntity, IMUserInfoEntity userInfo,
                                    MultimediaSendMessageCallBack callBack) {
        return send(JSON.parseObject(JSON.toJSONString(customEntity), customEntity.getClass()), userInfo, callBack);
    }

    private String send(BaseCustomMessageEntity body, IMUserInfoEntity userInfo, final MultimediaSendMessageCallBack callBack) {
        final String uuid = UUID.randomUUID().toString();
        body.setMsgId(uuid);
        body.setRevokeId(uuid);
        body.setTime(nextTime());
        body.setSessionId(userInfo.getSessionId());
        body.setClassType(userInfo.getClassType());
        body.setOrderId(userInfo.getOrderId());
        body.setPatId(userInfo.getPatId());
        body.setPatName(userInfo.getPatName());
        body.setDcbId(userInfo.getDcbId());
        body.setChatType(userInfo.getChatType() == MultimediaChatTypeEnum.TEAM ? 1 : 0);
        final int code;
        MultimediaIMForNimController receiver = null;
        synchronized (MultimediaIMForNimController.class) {
            if (account == null) {
                code = NOT_LOGIN;
            } else if (!ACCOUNTS.containsKey(userInfo.getSessionId())) {
                code = NOT_FOUND;
            } else {
                code = 0;
                Msg m = new Msg();
                m.from = account;
                m.to = userInfo.getSessionId();
                m.type = detailTypeOf(body);
                m.body = body;
                MESSAGES.add(m);
                receiver = ONLINE.get(m.to);
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (sendObserver != null) {
                    sendObserver.onSendStatusChanged(uuid, code == 0);
                }
                if (callBack != null) {
                    if (code == 0) {
                        callBack.onSuccess(uuid);
                    } else {
                        callBack.onFail(uuid, code);
                    }
                }
            }
        });
        if (receiver != null) {
            final MultimediaIMForNimController to = receiver;
            main.post(new Runnable() {
                @Override
                public void run() {
                    to.deliverPending();
                }
            });
        }
        return uuid;
    }

    /** Hands this account's undelivered messages and revokes to its observers. */
    private void deliverPending() {
        List<Msg> news = new ArrayList<>();
        List<Msg> revokes = new ArrayList<>();
        synchronized (MultimediaIMForNimController.class) {
            if (account == null || ONLINE.get(account) != this) {
                return;
            }
            for (Msg m : MESSAGES) {
                if (account.equals(m.to) && m.owner == null) {
                    if (!m.delivered && !m.revoked) {
                        m.delivered = true;
                        news.add(m);
                    } else if (m.delivered && m.revoked && !m.revokeNotified) {
                        m.revokeNotified = true;
                        revokes.add(m);
                    }
                }
            }
        }
        for (Msg m : news) {
            if (messageObserved) {
                dispatch(viewOf(m));
            }
        }
        for (Msg m : revokes) {
            if (revokeObserved) {
                revokeCallBack.onRevoke(viewOf(m));
            }
        }
    }

    private void dispatch(BaseCustomMessageEntity e) {
        if (e instanceof MultimediaChatTextEntity) {
            messageCallBack.onGetTextMessage((MultimediaChatTextEntity) e);
        } else if (e instanceof MultimediaChatTipEntity) {
            messageCallBack.onGetTipMessage((MultimediaChatTipEntity) e);
        } else if (e instanceof MultimediaChatPicEntity) {
            messageCallBack.onGetImageMessage((MultimediaChatPicEntity) e);
        } else if (e instanceof MultimediaChatAudioEntity) {
            messageCallBack.onGetAudioMessage((MultimediaChatAudioEntity) e);
        } else if (e instanceof MultimediaChatEmojiEntity) {
            messageCallBack.onGetEmojiMessage((MultimediaChatEmojiEntity) e);
        } else if (e instanceof MultimediaChatLocationEntity) {
            messageCallBack.onGetLocationMessage((MultimediaChatLocationEntity) e);
        } else {
            messageCallBack.onGetCustomMessage(e);
        }
    }

    // ---- revoke ----
    @Override
    public void revokeMessage(String msgId, final MultimediaRevokeMessageCallBack callBack) {
        final int code;
        MultimediaIMForNimController receiver = null;
        synchronized (MultimediaIMForNimController.class) {
            Msg found = null;
            for (Msg m : MESSAGES) {
                if (m.owner == null && m.body.getMsgId().equals(msgId)) {
                    found = m;
                }
            }
            if (account == null) {
                code = NOT_LOGIN;
            } else if (found == null || found.revoked) {
                code = NOT_FOUND;
            } else if (!account.equals(found.from)) {
                code = NOT_ALLOWED;
            } else if (SystemClock.elapsedRealtime() - found.sentAt > REVOKE_TIME_LIMIT) {
                code = REVOKE_OVER_TIME;
            } else {
                code = 0;
                found.revoked = true;
                receiver = ONLINE.get(found.to);
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callBack.onSuccess();
                } else {
                    callBack.onFail(code);
                }
            }
        });
        if (receiver != null) {
            final MultimediaIMForNimController to = receiver;
            main.post(new Runnable() {
                @Override
                public void run() {
                    to.deliverPending();
                }
            });
        }
    }

    /** Saves a local "message revoked" tip in the session and hands it to this client's message observer. */
    @Override
    public void saveRevokeMessage(String sessionId, boolean enableUnreadCount, Long time, String revokeId, Long patId,
                                  String patName, String patPhone, String classType, String orderId, String dcbId,
                                  boolean isMe, MultimediaChatTypeEnum chatType) {
        if (account == null) {
            return;
        }
        MultimediaChatTipEntity tip = new MultimediaChatTipEntity();
        tip.setMsgId(UUID.randomUUID().toString());
        tip.setRevokeId(revokeId);
        tip.setContent(isMe ? "你撤回了一条消息" : "对方撤回了一条消息");
        tip.setTime(time != null ? time : nextTime());
        tip.setPatId(patId != null ? patId : 0);
        tip.setPatName(patName);
        tip.setClassType(classType);
        tip.setOrderId(orderId);
        tip.setDcbId(dcbId);
        tip.setChatType(chatType == MultimediaChatTypeEnum.TEAM ? 1 : 0);
        // Like the service's tip, it belongs to the revoked message's order when the caller gives none.
        synchronized (MultimediaIMForNimController.class) {
            for (Msg revoked : MESSAGES) {
                if (orderId == null && revoked.owner == null && revoked.body.getMsgId().equals(revokeId)) {
                    tip.setOrderId(revoked.body.getOrderId());
                    tip.setClassType(revoked.body.getClassType());
                    tip.setPatId(revoked.body.getPatId());
                }
            }
        }
        final Msg m = new Msg();
        m.owner = account;
        m.from = isMe ? account : sessionId;
        m.to = isMe ? sessionId : account;
        m.type = MessageDetailType.TIP;
        m.body = tip;
        synchronized (MultimediaIMForNimController.class) {
            int at = MESSAGES.size();
            while (at > 0 && MESSAGES.get(at - 1).body.getTime() > tip.getTime()) {
                at--;
            }
            MESSAGES.add(at, m);
        }
        final BaseCustomMessageEntity view = viewOf(m);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (messageObserved) {
                    dispatch(view);
                }
            }
        });
    }

    @Override
    public List<BaseCustomMessageEntity> getMessageByUuidList(List<String> uuidList) {
        List<BaseCustomMessageEntity> list = new ArrayList<>();
        synchronized (MultimediaIMForNimController.class) {
            for (Msg m : MESSAGES) {
                if (account != null && !m.revoked && uuidList.contains(m.body.getMsgId())
                        && (account.equals(m.from) || account.equals(m.to)) && (m.owner == null || m.owner.equals(account))) {
                    list.add(viewOf(m));
                }
            }
        }
        return list;
    }

    // ---- parts no screen of this program uses: recent contacts, unread counts, file upload ----
    @Override
    public void getRecentContactList(MultimediaIMRecentContactCallBack callBack) {
    }

    /**
     * The callback is neither kept nor called, so no recent-contact change ever reaches the
     * caller, unlike a real observer registration.
     */
    @Override
    public void observeRecentContact(MultimediaIMRecentContactChangeCallBack callBack) {
    }

    @Override
    public void clearUnreadCountByAccount(String account) {
    }

    /**
     * Both uploads return without touching the listener. No progress, success or failure is ever
     * reported, so a caller waiting on it never finishes.
     */
    @Override
    public void upload(File[] files, MutimediaFileUploadListener uploadListener) {
    }

    @Override
    public void upload(File file, MutimediaFileUploadListener uploadListener) {
    }
}
