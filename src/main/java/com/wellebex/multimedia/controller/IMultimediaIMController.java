/*
 * Defines the IM layer that chat screens drive: context and login, observer registration, history
 * paging, sending each message kind, recent contacts, unread counts, revokes and file upload. Each
 * send comes as a pair, one without a callback and one taking a MultimediaSendMessageCallBack.
 * Every send names the receiving session and order through an IMUserInfoEntity.
 */
package com.wellebex.multimedia.controller;

import android.content.Context;

import com.wellebex.multimedia.callback.MultimediaIMLoginCallback;
import com.wellebex.multimedia.callback.MultimediaIMRecentContactCallBack;
import com.wellebex.multimedia.callback.MultimediaIMRecentContactChangeCallBack;
import com.wellebex.multimedia.callback.MultimediaPullHistoryCallBack;
import com.wellebex.multimedia.callback.MultimediaRevokeMessageCallBack;
import com.wellebex.multimedia.callback.MultimediaSendMessageCallBack;
import com.wellebex.multimedia.callback.MultimediaSyncDataStatusObserve;
import com.wellebex.multimedia.entity.IMUserInfoEntity;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.enums.MultimediaChatTypeEnum;
import com.wellebex.multimedia.listener.MutimediaFileUploadListener;
import com.wellebex.multimedia.observer.IMultimediaSendMessageObserver;

import java.io.File;
import java.util.List;

/**
 * IM服务控制器：登录、收发消息、历史、撤回、在线状态。
 * 收到的消息交给构造时传入的消息回调（构造后即监听，unRegisterMessageObserver 后停止）。
 */
public interface IMultimediaIMController {
    void setIMContext(Context context);

    boolean isNeedLogin();

    void loginIMServer(String account, String token, MultimediaIMLoginCallback callback);

    void logoutIMServer();

    /**
     * Register and unRegister methods come in pairs for each observer kind: messages, online
     * status and revokes.
     */
    void registerMessageObserver();

    void unRegisterMessageObserver();

    void registerOnlineStatusObserver();

    void unRegisterOnlineStatusObserver();

    void registerRevokeMessageObserver();

    void unRegisterRevokeMessageObserver();

    void initObserveLoginSyncDataStatus();

    boolean observeSyncDataCompletedEvent(MultimediaSyncDataStatusObserve observer);

    void setSendObserver(IMultimediaSendMessageObserver sendObserver);

    /**
     * Results arrive on MultimediaPullHistoryCallBack with hasMore and lmt, the earliest time in
     * the page, which tell where older history continues.
     */
    void pullMessageHistoryWithBack(long startTimePos, int pageSize, String account, boolean isReadLocal,
                                    MultimediaChatTypeEnum chatType, MultimediaPullHistoryCallBack callBack);

    /**
     * Performs the same pull, also bounded by endTimePos.
     */
    void pullMessageHistoryWithBack(long startTimePos, long endTimePos, int pageSize, String account, boolean isReadLocal,
                                    MultimediaChatTypeEnum chatType, MultimediaPullHistoryCallBack callBack);

    /**
     * Every send returns a String; the callback overloads report the outcome keyed by msgId.
     */
    String sendTextMessage(String text, IMUserInfoEntity userInfo);

    String sendTextMessage(String text, IMUserInfoEntity userInfo, MultimediaSendMessageCallBack callBack);

    String sendImageMessage(File image, IMUserInfoEntity userInfo);

    String sendImageMessage(File image, IMUserInfoEntity userInfo, MultimediaSendMessageCallBack callBack);

    /**
     * The duration is passed alongside the audio uri rather than read from it here.
     */
    String sendAudioMessage(String uri, long duration, IMUserInfoEntity userInfo);

    String sendAudioMessage(String uri, long duration, IMUserInfoEntity userInfo, MultimediaSendMessageCallBack callBack);

    String sendEmojiMessage(String catalog, String chartlet, IMUserInfoEntity userInfo);

    String sendEmojiMessage(String catalog, String chartlet, IMUserInfoEntity userInfo, MultimediaSendMessageCallBack callBack);

    /**
     * A location carries raw coordinates plus a readable address text.
     */
    String sendLocationMessage(double latitude, double longitude, String addr, IMUserInfoEntity userInfo);

    String sendLocationMessage(double latitude, double longitude, String addr, IMUserInfoEntity userInfo,
                               MultimediaSendMessageCallBack callBack);

    String sendCustomMessage(BaseCustomMessageEntity customEntity, IMUserInfoEntity userInfo);

    String sendCustomMessage(BaseCustomMessageEntity customEntity, IMUserInfoEntity userInfo, MultimediaSendMessageCallBack callBack);

    void getRecentContactList(MultimediaIMRecentContactCallBack callBack);

    void observeRecentContact(MultimediaIMRecentContactChangeCallBack callBack);

    /**
     * Looks up messages by their uuid strings and returns them as custom message entities.
     */
    List<BaseCustomMessageEntity> getMessageByUuidList(List<String> uuidList);

    void clearUnreadCountByAccount(String account);

    /**
     * The result arrives on MultimediaRevokeMessageCallBack, whose failure code 508 means the
     * revoke window has passed.
     */
    void revokeMessage(String msgId, MultimediaRevokeMessageCallBack callBack);

    /**
     * Saves a revoke record for sessionId, where revokeId is the msgId of the revoked message. The
     * order and patient parameters largely mirror the fields of IMUserInfoEntity.
     */
    void saveRevokeMessage(String sessionId, boolean enableUnreadCount, Long time, String revokeId, Long patId, String patName,
                           String patPhone, String classType, String orderId, String dcbId, boolean isMe,
                           MultimediaChatTypeEnum chatType);

    /**
     * Accepts either one file or an array, with results reported to the
     * MutimediaFileUploadListener.
     */
    void upload(File[] files, MutimediaFileUploadListener uploadListener);

    void upload(File file, MutimediaFileUploadListener uploadListener);
}
