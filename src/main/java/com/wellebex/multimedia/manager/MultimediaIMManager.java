/*
 * Keeps one process-wide IM front end that wraps a single controller, created on first use with
 * the application context and with this instance's message, online-status and revoke callbacks.
 * Login takes the account and token from the arguments, the in-memory copy or shared preferences.
 * It needs the app user to be logged in and allows one attempt at a time. On success it saves the
 * credentials and registers the controller observers. Incoming messages fan out to registered
 * observers, or are buffered until the first observer registers. App logout, IM logout and
 * recycle() tear down the controller observers; most other methods simply delegate to the
 * controller and do nothing, or return null, when it is absent.
 */
package com.wellebex.multimedia.manager;

import android.content.Context;
import android.text.TextUtils;

import com.wellebex.R;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.util.Handler_SharedPreferences;
import com.wellebex.core.util.Handler_String;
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
import com.wellebex.multimedia.controller.IMultimediaIMController;
import com.wellebex.multimedia.controller.impl.MultimediaIMForNimController;
import com.wellebex.multimedia.entity.IMUserInfoEntity;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatEmojiEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatLocationEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTipEntity;
import com.wellebex.multimedia.enums.MultimediaChatTypeEnum;
import com.wellebex.multimedia.listener.MutimediaFileUploadListener;
import com.wellebex.multimedia.observer.IMultimediaSendMessageObserver;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultimediaIMManager implements IUserStatusListener {

    /**
     * Initialised by calling getInstance() during class initialisation, so the instance, its
     * controller and the user-manager registration all exist as soon as the class is first used.
     */
    private static MultimediaIMManager imManager = MultimediaIMManager.getInstance();
    /**
     * Declared without an initializer on purpose: static initialisation runs the line above first,
     * and getInstance() assigns this field there. An explicit initializer here would run
     * afterwards and overwrite the controller just created.
     */
    private static IMultimediaIMController nimController;

    /**
     * In-memory copy of the credentials from the last login that reached the controller; set only
     * when the app user is logged in, and nulled again by clearIMUserInfo().
     */
    private String imAccount;
    private String imToken;
    /**
     * 缓存正在登陆标记
     */
    private boolean isInLogin = false;

    /**
     * Double-checked creation under the class lock. The controller can be given this instance's
     * three callback objects because they are instance field initialisers, already run by the
     * constructor.
     */
    public static MultimediaIMManager getInstance() {
        if (imManager == null) {
            synchronized (MultimediaIMManager.class) {
                if (imManager == null) {
                    imManager = new MultimediaIMManager();
                    // recycle() unregisters the manager from WellebexUserManager; each successful IM
                    // login registers it again.
                    WellebexUserManager.getInstance().register(imManager);
                    Context context = Ioc.getIoc().getApplication().getApplicationContext();
                    nimController = new MultimediaIMForNimController(imManager.imMessageCallBack, imManager.onlineStatusCallBack, imManager.revokeCallBack);
                    nimController.setIMContext(context);
                }
            }
        }
        return imManager;
    }

    @Override
    public void onUserLogin() {
    }

    @Override
    public void onUserLogout() {
        // Logging out of the app also drops the saved IM credentials, unlike
        // logoutIMServerWithOutClearUser(), which keeps them.
        logoutIMServer();
    }

    public static boolean isNeedIMLogin() {
        // Reports true when no controller exists, so callers go on to attempt a login rather than
        // assume one is active.
        return nimController == null ? true : nimController.isNeedLogin();
    }

    public void loginIMServer(final MultimediaIMLoginCallback imLoginCallback) {
        // Uses the credentials remembered from the last accepted login; if either is empty, the
        // three-argument overload falls back to the values stored in shared preferences.
        loginIMServer(imAccount, imToken, imLoginCallback);
    }

    public void loginIMServer(String account, String token, final MultimediaIMLoginCallback imLoginCallback) {
        // When the controller says no login is needed, the callback gets success at once and no
        // credentials are read or stored.
        if (isNeedIMLogin()) {
            // Only one login runs at a time. A second call made while one is in flight, or any
            // call while the app resource flag turns IM off, is answered as failed.
            if (!isInLogin && Ioc.getIoc().getApplication().getApplicationContext().getResources().getBoolean(R.bool.wellebex_app_use_im)) {
                // Every path below this point resets isInLogin before returning or inside the
                // controller callback, so the flag cannot stay set after an attempt finishes.
                isInLogin = true;
                // Both values are read from preferences together when either argument is empty.
                // For example, a valid account with an empty token is replaced by the stored
                // account and the stored token.
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
                    account = (String) Handler_SharedPreferences.readObject("wellebexDocIMXml", "wellebexDocIMAccount");
                    token = (String) Handler_SharedPreferences.readObject("wellebexDocIMXml", "wellebexDocIMToken");
                }
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
                    //需要用户处于登录状态
                    if (WellebexUserManager.isUserRealLogined()) {
                        // Stored before calling the controller so that the success callback can
                        // persist these same values through setIMUserInfo().
                        imAccount = account;
                        imToken = token;
                        nimController.loginIMServer(account, token, new MultimediaIMLoginCallback() {
                            @Override
                            public void onResult(boolean isSuccess, String errMsg) {
                                // The message, online-status, revoke and sync observers and the
                                // app-logout listener are registered after a successful login,
                                // since recycle() removes them at logout.
                                if (isSuccess) {
                                    setIMUserInfo(imAccount, imToken);
                                    nimController.registerMessageObserver();
                                    WellebexUserManager.getInstance().register(MultimediaIMManager.this);
                                    //注册IM在线状态监听
                                    nimController.registerOnlineStatusObserver();
                                    //注册IM消息撤回监听
                                    nimController.registerRevokeMessageObserver();
                                    //初始化同步消息至服务器情况监听对象
                                    MultimediaIMManager.this.initObserveLoginSyncDataStatus();
                                }
                                // The caller hears the outcome only after the observers are
                                // registered. isInLogin is released after that, so a new login
                                // started from inside this callback is still refused.
                                if (imLoginCallback != null) {
                                    imLoginCallback.onResult(isSuccess, errMsg);
                                }
                                isInLogin = false;
                            }
                        });
                    } else {
                        if (imLoginCallback != null) {
                            imLoginCallback.onResult(false, null);
                        }
                        isInLogin = false;
                    }
                } else {
                    if (imLoginCallback != null) {
                        imLoginCallback.onResult(false, null);
                    }
                    isInLogin = false;
                }

            } else if (imLoginCallback != null) {
                // This refused path leaves isInLogin untouched, so an attempt already in flight
                // keeps its flag and finishes normally.
                imLoginCallback.onResult(false, null);
            }
        } else {
            if (imLoginCallback != null) {
                imLoginCallback.onResult(true, null);
            }
        }
    }

    public void logoutIMServer() {
        // Credentials are removed first, then recycle() logs out and unregisters the observers.
        // The controller logout here runs in addition to the one recycle() already makes.
        clearIMUserInfo();
        recycle();
        if (nimController != null) {
            nimController.logoutIMServer();
        }
    }

    /**
     * Same teardown as logoutIMServer() but keeps the saved account and token, so a later
     * loginIMServer(callback) can sign in again from memory or preferences.
     */
    public void logoutIMServerWithOutClearUser() {
        recycle();
        if (nimController != null) {
            nimController.logoutIMServer();
        }
    }

    /**
     * Null until the first registerMessageObserver() call; while it is null, incoming messages are
     * buffered in cacheCustomMsgList instead of being delivered.
     */
    private ArrayList<MultimediaIMMessageCallBack> imMessageCallBackList;
    /**
     * Single callback handed to the controller; each method fans the message out to every
     * registered observer in registration order. Once the list exists it is never set back to
     * null, so after every observer unregisters, new messages are neither delivered nor buffered.
     */
    private MultimediaIMMessageCallBack imMessageCallBack = new MultimediaIMMessageCallBack() {
        @Override
        public void onGetTextMessage(MultimediaChatTextEntity message) {
            if (imMessageCallBackList != null) {
                for (MultimediaIMMessageCallBack multimediaIMMessageCallBack : imMessageCallBackList) {
                    multimediaIMMessageCallBack.onGetTextMessage(message);
                }
            } else {
                // The buffer is created lazily. All message types share this one list, so arrival
                // order is kept across types when the messages are replayed.
                if (cacheCustomMsgList == null) {
                    cacheCustomMsgList = new ArrayList<>();
                }
                cacheCustomMsgList.add(message);
            }
        }

        @Override
        public void onGetTipMessage(MultimediaChatTipEntity message) {
            if (imMessageCallBackList != null) {
                for (MultimediaIMMessageCallBack multimediaIMMessageCallBack : imMessageCallBackList) {
                    multimediaIMMessageCallBack.onGetTipMessage(message);
                }
            } else {
                if (cacheCustomMsgList == null) {
                    cacheCustomMsgList = new ArrayList<>();
                }
                cacheCustomMsgList.add(message);
            }
        }

        @Override
        public void onGetImageMessage(MultimediaChatPicEntity message) {
            if (imMessageCallBackList != null) {
                for (MultimediaIMMessageCallBack multimediaIMMessageCallBack : imMessageCallBackList) {
                    multimediaIMMessageCallBack.onGetImageMessage(message);
                }
            } else {
                if (cacheCustomMsgList == null) {
                    cacheCustomMsgList = new ArrayList<>();
                }
                cacheCustomMsgList.add(message);
            }
        }

        @Override
        public void onGetAudioMessage(MultimediaChatAudioEntity message) {
            if (imMessageCallBackList != null) {
                for (MultimediaIMMessageCallBack multimediaIMMessageCallBack : imMessageCallBackList) {
                    multimediaIMMessageCallBack.onGetAudioMessage(message);
                }
            } else {
                if (cacheCustomMsgList == null) {
                    cacheCustomMsgList = new ArrayList<>();
                }
                cacheCustomMsgList.add(message);
            }
        }

        @Override
        public void onGetEmojiMessage(MultimediaChatEmojiEntity message) {
            if (imMessageCallBackList != null) {
                for (MultimediaIMMessageCallBack multimediaIMMessageCallBack : imMessageCallBackList) {
                    multimediaIMMessageCallBack.onGetEmojiMessage(message);
                }
            } else {
                if (cacheCustomMsgList == null) {
                    cacheCustomMsgList = new ArrayList<>();
                }
                cacheCustomMsgList.add(message);
            }
        }

        @Override
        public void onGetLocationMessage(MultimediaChatLocationEntity message) {
            if (imMessageCallBackList != null) {
                for (MultimediaIMMessageCallBack multimediaIMMessageCallBack : imMessageCallBackList) {
                    multimediaIMMessageCallBack.onGetLocationMessage(message);
                }
            } else {
                if (cacheCustomMsgList == null) {
                    cacheCustomMsgList = new ArrayList<>();
                }
                cacheCustomMsgList.add(message);
            }
        }

        @Override
        public void onGetCustomMessage(BaseCustomMessageEntity message) {
            // Custom messages follow the same deliver-or-buffer rule; on replay they are
            // recognised as custom because they match none of the six specific entity types.
            if (imMessageCallBackList != null) {
                for (MultimediaIMMessageCallBack multimediaIMMessageCallBack : imMessageCallBackList) {
                    multimediaIMMessageCallBack.onGetCustomMessage(message);
                }
            } else {
                if (cacheCustomMsgList == null) {
                    cacheCustomMsgList = new ArrayList<>();
                }
                cacheCustomMsgList.add(message);
            }
        }
    };

    /**
     * 为了获取登陆后接收到的消息，这里将临时消息缓存起来，避免多个地方去存储IM消息接收的状态
     * 在设置完IMessageCallBack后会进行分发
     */
    private ArrayList<BaseCustomMessageEntity> cacheCustomMsgList;

    /**
     * Adds the observer only if no equal one is present; null is ignored. The buffered messages
     * are replayed to it even when it was already registered.
     */
    public void registerMessageObserver(MultimediaIMMessageCallBack imMessageCallBack) {
        if (imMessageCallBack != null) {
            if (imMessageCallBackList == null) {
                imMessageCallBackList = new ArrayList<>();
            }
            if (!imMessageCallBackList.contains(imMessageCallBack)) {
                imMessageCallBackList.add(imMessageCallBack);
            }

            assignCacheMsg(imMessageCallBack);
        }
    }

    /**
     * Replays the buffer to this one observer only and then empties it, so an observer registered
     * later never sees those messages. Each entry is dispatched by its runtime type, and anything
     * that is not one of the six known entity types goes to onGetCustomMessage.
     */
    private void assignCacheMsg(MultimediaIMMessageCallBack imMessageCallBack) {
        /**
         * 为了获取登陆后接收到的消息，这里将临时消息缓存起来，避免多个地方去存储IM消息接收的状态
         * 在设置完IMessageCallBack后会进行分发
         */
        if (cacheCustomMsgList != null) {
            for (BaseCustomMessageEntity customMsgItem : cacheCustomMsgList) {
                if (customMsgItem instanceof MultimediaChatTextEntity) {
                    imMessageCallBack.onGetTextMessage((MultimediaChatTextEntity) customMsgItem);
                } else if (customMsgItem instanceof MultimediaChatPicEntity) {
                    imMessageCallBack.onGetImageMessage((MultimediaChatPicEntity) customMsgItem);
                } else if (customMsgItem instanceof MultimediaChatAudioEntity) {
                    imMessageCallBack.onGetAudioMessage((MultimediaChatAudioEntity) customMsgItem);
                } else if (customMsgItem instanceof MultimediaChatEmojiEntity) {
                    imMessageCallBack.onGetEmojiMessage((MultimediaChatEmojiEntity) customMsgItem);
                } else if (customMsgItem instanceof MultimediaChatLocationEntity) {
                    imMessageCallBack.onGetLocationMessage((MultimediaChatLocationEntity) customMsgItem);
                } else if (customMsgItem instanceof MultimediaChatTipEntity) {
                    imMessageCallBack.onGetTipMessage((MultimediaChatTipEntity) customMsgItem);
                } else {
                    imMessageCallBack.onGetCustomMessage(customMsgItem);
                }
            }
            // Clearing after the loop means each buffered message is handed out at most once; the
            // list object itself is kept.
            cacheCustomMsgList.clear();
        }
    }

    /**
     * Removing the last observer leaves an empty list rather than null, which keeps new messages
     * from being buffered.
     */
    public void unRegisterMessageObserver(MultimediaIMMessageCallBack imMessageCallBack) {
        if (imMessageCallBack != null && imMessageCallBackList != null && imMessageCallBackList.contains(imMessageCallBack)) {
            imMessageCallBackList.remove(imMessageCallBack);
        }
    }

    /**
     * Observers told about IM login and logout events reported by the controller; null until the
     * first registration.
     */
    private ArrayList<MultimediaIMOnlineStatusCallBack> onlineStatusCallBackList;
    private MultimediaIMOnlineStatusCallBack onlineStatusCallBack = new MultimediaIMOnlineStatusCallBack() {
        @Override
        public void onIMLogout() {
            // An IM logout from the controller side clears the stored credentials and tears down
            // the observers before any listener is told. Listeners therefore see the manager
            // already logged out and unregistered from the app user manager.
            imManager.clearIMUserInfo();
            recycle();
            if (onlineStatusCallBackList != null) {
                for (MultimediaIMOnlineStatusCallBack multimediaIMStatusCallBack : onlineStatusCallBackList) {
                    multimediaIMStatusCallBack.onIMLogout();
                }
            }
        }

        @Override
        public void onIMLogin() {
            // Login events are only forwarded; no manager state changes here, and observer
            // registration happens in the login success path instead.
            if (onlineStatusCallBackList != null) {
                for (MultimediaIMOnlineStatusCallBack multimediaIMStatusCallBack : onlineStatusCallBackList) {
                    multimediaIMStatusCallBack.onIMLogin();
                }
            }
        }
    };

    /**
     * Equal observers are added once and null is ignored; there is no replay of earlier status
     * events.
     */
    public void registerOnlineStatusObserver(MultimediaIMOnlineStatusCallBack onlineStatusCallBack) {
        if (onlineStatusCallBack != null) {
            if (onlineStatusCallBackList == null) {
                onlineStatusCallBackList = new ArrayList<>();
            }
            if (!onlineStatusCallBackList.contains(onlineStatusCallBack)) {
                onlineStatusCallBackList.add(onlineStatusCallBack);
            }
        }
    }

    public void unRegisterOnlineStatusObserver(MultimediaIMOnlineStatusCallBack onlineStatusCallBack) {
        if (onlineStatusCallBack != null && onlineStatusCallBackList != null && onlineStatusCallBackList.contains(onlineStatusCallBack)) {
            onlineStatusCallBackList.remove(onlineStatusCallBack);
        }
    }

    /**
     * 撤回当前聊天对象的消息
     */
    private MultimediaIMRevokeCallBack revokeCallBack = new MultimediaIMRevokeCallBack() {
        @Override
        public void onRevoke(BaseCustomMessageEntity entity) {
            if (nimController != null) {
                // Records a revocation received from the controller. The unread count is not
                // raised, no phone is passed and the entry is marked as not from this user. A
                // chatType of 0 maps to SINGLE and any other value to TEAM, for example 1 gives
                // TEAM.
                nimController.saveRevokeMessage(entity.getSessionId(), false, entity.getTime(), entity.getRevokeId(), entity.getPatId(), entity.getPatName(), null, entity.getClassType(), entity.getOrderId(), entity.getDcbId(), false, entity.getChatType() == 0 ? MultimediaChatTypeEnum.SINGLE : MultimediaChatTypeEnum.TEAM);
            }
        }
    };

    /**
     * Pages history backwards or forwards from startTimePos as the controller defines. With no
     * controller nothing happens, and the callback is never called.
     */
    public void pullMessageHistoryWithBack(long startTimePos, int pageSize, String account, boolean isReadLocal, MultimediaChatTypeEnum chatType, MultimediaPullHistoryCallBack callBack) {
        if (nimController != null) {
            nimController.pullMessageHistoryWithBack(startTimePos, pageSize, account, isReadLocal, chatType, callBack);
        }
    }

    /**
     * Same delegation as above, with the range also bounded by endTimePos.
     */
    public void pullMessageHistoryWithBack(long startTimePos, long endTimePos, int pageSize, String account, boolean isReadLocal, MultimediaChatTypeEnum chatType, MultimediaPullHistoryCallBack callBack) {
        if (nimController != null) {
            nimController.pullMessageHistoryWithBack(startTimePos, endTimePos, pageSize, account, isReadLocal, chatType, callBack);
        }
    }

    public String sendTextMessage(String text, IMUserInfoEntity userInfo) {
        // Every send method returns the controller's string result, or null when there is no
        // controller.
        return nimController == null ? null : nimController.sendTextMessage(text, userInfo);
    }

    public String sendTextMessage(String text, IMUserInfoEntity userInfo, MultimediaSendMessageCallBack callBack) {
        // The callback overloads pass the callback straight to the controller; without a
        // controller it is never invoked.
        return nimController == null ? null : nimController.sendTextMessage(text, userInfo, callBack);
    }

    public String sendImageMessage(File image, IMUserInfoEntity userInfo) {
        return nimController == null ? null : nimController.sendImageMessage(image, userInfo);
    }

    public String sendImageMessage(File image, IMUserInfoEntity userInfo, MultimediaSendMessageCallBack callBack) {
        return nimController == null ? null : nimController.sendImageMessage(image, userInfo, callBack);
    }

    public String sendAudioMessage(String uri, long duration, IMUserInfoEntity userInfo) {
        return nimController == null ? null : nimController.sendAudioMessage(uri, duration, userInfo);
    }

    public String sendAudioMessage(String uri, long duration, IMUserInfoEntity userInfo, MultimediaSendMessageCallBack callBack) {
        return nimController == null ? null : nimController.sendAudioMessage(uri, duration, userInfo, callBack);
    }

    public String sendEmojiMessage(String catalog, String chartlet, IMUserInfoEntity userInfo) {
        return nimController == null ? null : nimController.sendEmojiMessage(catalog, chartlet, userInfo);
    }

    public String sendEmojiMessage(String catalog, String chartlet, IMUserInfoEntity userInfo, MultimediaSendMessageCallBack callBack) {
        return nimController == null ? null : nimController.sendEmojiMessage(catalog, chartlet, userInfo, callBack);
    }

    public String sendLocationMessage(double latitude, double longitude, String addr, IMUserInfoEntity userInfo) {
        return nimController == null ? null : nimController.sendLocationMessage(latitude, longitude, addr, userInfo);
    }

    public String sendLocationMessage(double latitude, double longitude, String addr, IMUserInfoEntity userInfo, MultimediaSendMessageCallBack callBack) {
        return nimController == null ? null : nimController.sendLocationMessage(latitude, longitude, addr, userInfo, callBack);
    }

    public String sendCustomMessage(BaseCustomMessageEntity customEntity, IMUserInfoEntity userInfo) {
        return nimController == null ? null : nimController.sendCustomMessage(customEntity, userInfo);
    }

    public String sendCustomMessage(BaseCustomMessageEntity customEntity, IMUserInfoEntity userInfo, MultimediaSendMessageCallBack callBack) {
        return nimController == null ? null : nimController.sendCustomMessage(customEntity, userInfo, callBack);
    }

    /**
     * 注册同步远程数据准备完成广播
     */
    public void initObserveLoginSyncDataStatus() {
        if (nimController != null) {
            // Called from the login success path after the message, online-status and revoke
            // observers are registered.
            nimController.initObserveLoginSyncDataStatus();
        }
    }

    /**
     * 获取服务器同步远程数据情况
     */
    public boolean observeSyncDataCompletedEvent(MultimediaSyncDataStatusObserve observer) {
        // Returns true when no controller exists; otherwise it returns the controller's answer for
        // the given observer.
        return nimController == null ? true : nimController.observeSyncDataCompletedEvent(observer);
    }

    /**
     * 获取会话列表
     */
    public void getRecentContactList(MultimediaIMRecentContactCallBack callBack) {
        if (nimController != null) {
            // Without a controller the callback is never invoked, so callers waiting on it get no
            // result.
            nimController.getRecentContactList(callBack);
        }
    }

    public List<BaseCustomMessageEntity> getMessageListByUuidList(List<String> uuidList) {
        // Returns null, not an empty list, when there is no controller.
        return nimController == null ? null : nimController.getMessageByUuidList(uuidList);
    }

    /**
     * 重置消息未读数量
     */
    public void clearUnreadCountByAccount(String account) {
        if (nimController != null) {
            // Delegates directly; without a controller the unread count for the account is left as
            // it is.
            nimController.clearUnreadCountByAccount(account);
        }

    }

    public void observeRecentContact(MultimediaIMRecentContactChangeCallBack callBack) {
        if (nimController != null) {
            // The change callback is passed on as given; no copy of it is kept in this manager.
            nimController.observeRecentContact(callBack);
        }
    }

    public void revokeMessage(String msgId, MultimediaRevokeMessageCallBack revokeMessageCallBack) {
        if (nimController != null) {
            // The result arrives through revokeMessageCallBack, which is never called when there
            // is no controller.
            nimController.revokeMessage(msgId, revokeMessageCallBack);
        }
    }

    public void saveRevokeMessage(String sessionId, boolean enableUnreadCount, Long time, String revokeId, Long patId, String patName, String patPhone,
                                  String classType, String orderId, String dcbId, boolean isMe, MultimediaChatTypeEnum chatType) {
        if (nimController != null) {
            // Public form of the call the revoke callback makes, with every field chosen by the
            // caller instead of fixed.
            nimController.saveRevokeMessage(sessionId, enableUnreadCount, time, revokeId, patId, patName, patPhone, classType, orderId, dcbId, isMe, chatType);
        }

    }

    public void upload(File[] files, final MutimediaFileUploadListener uploadListener) {
        if (nimController != null) {
            // Both upload overloads report through uploadListener only when a controller exists.
            nimController.upload(files, uploadListener);
        }
    }

    public void upload(File file, final MutimediaFileUploadListener uploadListener) {
        if (nimController != null) {
            nimController.upload(file, uploadListener);
        }
    }

    /**
     * 设置IM消息发送状态丢包处理
     */
    public void setSendStatusCallback(IMultimediaSendMessageObserver sendObserver) {
        if (nimController != null) {
            // The observer is handed to the controller as given and is not kept by this manager.
            nimController.setSendObserver(sendObserver);
        }
    }

    /**
     * 持久化IM账户密码
     */
    private void setIMUserInfo(String account, String psw) {
        // Saves only when both values are non-blank, so a blank token leaves any earlier stored
        // pair unchanged.
        if (!Handler_String.isBlank(account) && !Handler_String.isBlank(psw)) {
            Handler_SharedPreferences.saveObject("wellebexDocIMXml", "wellebexDocIMAccount", account);
            Handler_SharedPreferences.saveObject("wellebexDocIMXml", "wellebexDocIMToken", psw);
        }
    }

    /**
     * 清除持久化的IM账户密码
     */
    public void clearIMUserInfo() {
        // Removes both preference entries and the in-memory pair. A later loginIMServer(callback)
        // that needs a login then finds no credentials and reports failure.
        Handler_SharedPreferences.removeSharedPreferences("wellebexDocIMXml", "wellebexDocIMAccount");
        Handler_SharedPreferences.removeSharedPreferences("wellebexDocIMXml", "wellebexDocIMToken");
        if (imManager != null) {
            imAccount = null;
            imToken = null;
        }
    }


    /**
     * This logs out and removes all controller observers, then unregisters the manager from
     * WellebexUserManager until the next successful IM login.
     */
    public void recycle() {
        if (nimController != null) {
            // Runs the controller logout and then removes the message, online-status and revoke
            // observers. When there is no controller, nothing happens, including the
            // unregistration from WellebexUserManager.
            nimController.logoutIMServer();
            nimController.unRegisterMessageObserver();
            nimController.unRegisterOnlineStatusObserver();
            nimController.unRegisterRevokeMessageObserver();
            WellebexUserManager.getInstance().unRegister(this);
        }
    }
}
