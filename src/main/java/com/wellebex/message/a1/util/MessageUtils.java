/*
 * Fetches the server's pending messages and, for each one, saves a sender identity and a message
 * row locally, posts events, and may show a notification or open an alert screen.
 * getOfflineMessage runs the whole flow from its request callback. It calls autoStartActivity only
 * when the app is in the foreground and a logged-in user has push enabled. For each message the
 * identity is saved before its row id is read back, so the message row can point at it. The stored
 * body is a JSON string whose keys depend on the topic, and one refresh event after the loop tells
 * listeners to reload.
 */
package com.wellebex.message.a1.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.bridge.contants.CreditMedicalActionContants;
import com.wellebex.bridge.contants.MainActionContants;
import com.wellebex.bridge.contants.MessageActionContants;
import com.wellebex.bridge.contants.QueueActionContants;
import com.wellebex.bridge.entity.db.MessageIdentityResDB;
import com.wellebex.bridge.entity.db.MessageResDB;
import com.wellebex.bridge.enums.MessageRefreshTypeEnum;
import com.wellebex.bridge.event.MainTabEvent;
import com.wellebex.bridge.event.MessageRefreshEvent;
import com.wellebex.bridge.util.BridgeUtil;
import com.wellebex.bridge.util.MessageDataBaseUtil;
import com.wellebex.bridge.util.MessageNotificationUtil;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.request.MessageRequestManager;
import com.wellebex.netbus.a1.response.message.MessageRes;
import com.wellebex.netbus.v1.manager.WellebexUserManager;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static methods and no fields, so calls share no state here; each response callback
 * builds its own date format.
 */
public class MessageUtils {


    /**
     * Returns at once; all work happens in the listener once MessageRequestManager delivers the
     * list. On failure nothing is stored and no event is posted.
     */
    public static void getOfflineMessage(final Context context) {
        MessageRequestManager.getMessageList(context, new IHttpRequestListener<MessageRes>() {

            @Override
            public void onSuccess(MessageRes result, List<MessageRes> messageList, String msg) {
                // A null list does nothing, not even the refresh event; an empty list skips the
                // loop but still posts the refresh event.
                if (messageList != null) {
                    // Built once per response and reused for every entry. Locale.CHINA sets only
                    // the locale; parsing uses the device's default time zone.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    for (int i = 0; i < messageList.size(); i++) {

                        MessageRes messageRes = messageList.get(i);
                        // Null entries are skipped without stopping the loop.
                        if (messageRes != null) {
                            if (messageRes.getTopic() == null) {
                                // A message without a topic is handled as a system message.
                                messageRes.setTopic("");
                            }
                            // Read now because it decides two later steps: type 2 is not stored,
                            // and only types 0 and 2 raise a notification.
                            int type = messageRes.getMsgType();

                            MessageIdentityResDB messageIdentity = new MessageIdentityResDB();
                            messageIdentity.setCiden(messageRes.getCiden());

                            // Only "oltreate" identifies the sender by doctor id, picture and
                            // name. Every other topic uses usId with an empty logo and a fixed
                            // display name.
                            if (messageRes.getTopic().equals("oltreate")) {
                                messageIdentity.setCid(messageRes.getDocId());
                                messageIdentity.setClg(messageRes.getDocHeadPicPath());
                                messageIdentity.setCn(messageRes.getDocName());
                            } else {
                                messageIdentity.setCid(messageRes.getUsId());
                                messageIdentity.setClg("");
                                messageIdentity.setCn("系统消息");
                            }
                            messageIdentity.setPatid(messageRes.getPatId());

                            // 更新identity
                            MessageDataBaseUtil.saveMessageIdentity(messageIdentity);

                            // Valid only after the save above. The id ties the message row to its
                            // identity row.
                            long identityId = MessageDataBaseUtil
                                    .getMessageIdentityId(messageIdentity);

                            MessageResDB messageResDB = new MessageResDB();
                            messageResDB.setIdenyityId(identityId);
                            messageResDB.setUuid(messageRes.getUuid());
                            // Every fetched message starts as unread (0), whatever its local state
                            // before.
                            messageResDB.setIsRead(0);
                            messageResDB.setUsId(String.valueOf(messageRes.getUsId()));
                            messageResDB.setSummary(messageRes.getTitle());
                            // Stays 0 when createTime is empty or fails to parse. In that case
                            // setDate is never called, but "ts" in the JSON still gets the 0.
                            long time = 0l;

                            if (!Handler_String.isEmpty(messageRes.getCreateTime())) {
                                try {
                                    Date date = format.parse(messageRes.getCreateTime());
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(date);
                                    time = calendar.getTimeInMillis();
                                    messageResDB.setDate(time);
                                } catch (ParseException e) {
                                    Ioc.getIoc().getLogger().e(e);
                                    e.printStackTrace();
                                }
                            }

                            // Keys "cd" (topic), "det" (text) and "ts" (millis) are written for
                            // every topic; the branches below add topic-specific keys.
                            BaseJSONObject messageJSObject = new BaseJSONObject();
                            messageJSObject.put("cd", messageRes.getTopic());
                            messageJSObject.put("det", messageRes.getMsg());
                            messageJSObject.put("ts", time);
                            if (messageRes.getTopic().equals("oltreate")) {//在线复诊
                                messageJSObject.put("pn", messageRes.getPatName());
                                messageJSObject.put("bizid", messageRes.getRegId());
                                messageJSObject.put("pid", messageRes.getPatId());
                                messageJSObject.put("did", messageRes.getDocId());
                                messageJSObject.put("docname", messageRes.getDocName());
                                messageJSObject.put("doctitle", messageRes.getDocHonor());
                                messageJSObject.put("hosname", messageRes.getHosName());
                                messageJSObject.put("hosid", messageRes.getHosId());
                                messageJSObject.put("deptname", messageRes.getDepName());
                            } else {
                                messageJSObject.put("t", messageRes.getTitle());
                                if (messageRes.getTopic().equals("informdiag") ||
                                        messageRes.getTopic().equals("reg") ||
                                        messageRes.getTopic().equals("stopdiag")) {
                                    try {
                                        // An empty bizId becomes "0", so "bizid" is 0L. A
                                        // non-numeric value throws, is logged, and the key is left
                                        // out while the rest of the JSON is kept.
                                        messageJSObject.put("bizid", Long.parseLong(Handler_String.isEmpty(messageRes.getBizId()) ? "0" : messageRes.getBizId()));
                                    } catch (Exception e) {
                                        Ioc.getIoc().getLogger().e(e);
                                    }
                                } else if (messageRes.getTopic().equals("pay")) {
                                    try {
                                        // Same pattern as bizid: empty gives 0, and a non-numeric
                                        // card type leaves "cardtype" out.
                                        messageJSObject.put("cardtype", Integer.parseInt(Handler_String.isEmpty(messageRes.getCardType()) ? "0" : messageRes.getCardType()));
                                    } catch (Exception e) {
                                        Ioc.getIoc().getLogger().e(e);
                                    }
                                    messageJSObject.put("patname", messageRes.getPatName());
                                    messageJSObject.put("pcid", messageRes.getPcId());
                                    messageJSObject.put("cardnum", messageRes.getCardNo());
                                    messageJSObject.put("hosid", messageRes.getHosId());
                                    messageJSObject.put("hosname", messageRes.getHosName());
                                    messageJSObject.put("patid", messageRes.getPatId());
                                    messageJSObject.put("bizKey", messageRes.getBizKey());

                                }else if (messageRes.getTopic().equals("report")) {

                                    messageJSObject.put("hosid", messageRes.getHosId());
                                    // Unlike the other topics, the report bizId is stored as the
                                    // raw string, not parsed to a number.
                                    messageJSObject.put("bizid", messageRes.getBizId());
                                    messageJSObject.put("rpt", messageRes.getRpt());
                                } else if (messageRes.getTopic().equals("notice")) {
                                    messageJSObject.put("url", messageRes.getUrl());
                                } else if (messageRes.getTopic().equals("queue")) {
                                    messageJSObject.put("patid", messageRes.getPatId());
                                    messageJSObject.put("patname", messageRes.getPatName());
                                    messageJSObject.put("patidnum", messageRes.getIdCardNo());
                                    messageJSObject.put("hosid", messageRes.getHosId());
                                    messageJSObject.put("hosname", messageRes.getHosName());
                                } else if (messageRes.getTopic().equals("openOlt")) {
                                    messageJSObject.put("docId", messageRes.getDocId());
                                } else if (messageRes.getTopic().equals("sch")) {
                                    messageJSObject.put("docId", messageRes.getDocId());
                                    messageJSObject.put("deptId", messageRes.getDeptId());
                                } else if (messageRes.getTopic().equals("prepay")) {
                                    messageJSObject.put("hosId", messageRes.getHosId());
                                    messageJSObject.put("pcId", messageRes.getPcId());
                                    messageJSObject.put("patId", messageRes.getPatId());
                                }else if(messageRes.getTopic().equals("credit")){
                                    messageJSObject.put("pprId", messageRes.getPprId());
                                    messageJSObject.put("pprHintMsg", messageRes.getPprHintMsg());
                                }else if(messageRes.getTopic().equals("opm")){
                                    messageJSObject.put("bizKey", messageRes.getBizKey());
                                    messageJSObject.put("doctorId", messageRes.getDocId());
                                    try {
                                        // There is no empty check here. A null or empty bizId
                                        // makes parseLong throw, so "bizid" is left out and only
                                        // the error is logged.
                                        messageJSObject.put("bizid", Long.parseLong(messageRes.getBizId()));
                                    } catch (Exception e) {
                                        Ioc.getIoc().getLogger().e(e);
                                    }

                                }
                            }

                            // The whole topic-specific payload is kept as one JSON string in the
                            // message row.
                            messageResDB.setContent(messageJSObject.toString());


                            /**
                             * 透传消息不存放
                             */
                            if (type != 2) {
                                // So type 1 is stored but not notified, type 2 is notified but not
                                // stored, and type 0 is both.
                                MessageDataBaseUtil.saveMessage(messageResDB);
                            }
                            /**
                             * 推送消息
                             */
                            MessageRes message = new MessageRes();
                            // A slim copy goes to EventBus subscribers: topic and bizId always,
                            // and bizKey only for "pay".
                            message.setTopic(messageRes.getTopic());
                            message.setBizId(messageRes.getBizId());
                            if (!Handler_String.isBlank(messageRes.getTopic()) && messageRes.getTopic().equals("pay")) {
                                message.setBizKey(messageRes.getBizKey());
                            }
                            // Posted for every non-null entry, before the push setting is checked,
                            // so subscribers see messages even when notifications are off.
                            EventBus.getDefault().post(message);

                            Intent intent = null;

                            PendingIntent pendingIntent = null;
                            // Derived from the uuid's string form, so a null uuid gives the hash
                            // of "null". The same code is reused for the fallback broadcast below.
                            int requestCode = String.valueOf(messageRes.getUuid()).hashCode();
                            // Only "sch", "credit" and "opm" get a broadcast with their own
                            // extras; other topics fall through to the generic targets below.
                            if ("sch".equals(messageRes.getTopic())) {
                                intent = new Intent(MessageActionContants.ACTION_MESSAGE_BRINGTOFRONT_RECEIVER_A1.val());
                                intent.putExtra("doctorId", messageRes.getDocId());
                                intent.putExtra("sectionId", messageRes.getDeptId());
                            } else if("credit".equals(messageRes.getTopic())){
                                intent = new Intent(MessageActionContants.ACTION_MESSAGE_BRINGTOFRONT_RECEIVER_A1.val());
                                intent.putExtra("pprId", messageRes.getPprId());
                                intent.putExtra("pprHintMsg", messageRes.getPprHintMsg());
                            }else if("opm".equals(messageRes.getTopic())){
                                intent = new Intent(MessageActionContants.ACTION_MESSAGE_BRINGTOFRONT_RECEIVER_A1.val());
                                intent.putExtra("doctorId", messageRes.getDocId());
                                intent.putExtra("bizKey", messageRes.getBizKey());
                                try {
                                    // A missing or non-numeric bizId leaves the "bizId" extra
                                    // unset; the intent is still used.
                                    intent.putExtra("bizId", Long.parseLong(messageRes.getBizId()));
                                } catch (Exception e) {
                                    Ioc.getIoc().getLogger().e(e);
                                }
                            }
                            if (intent != null) {
                                intent.putExtra("type", messageRes.getTopic());
                                // The broadcast carries personal ids, so only this app receives it.
                                intent.setPackage(context.getPackageName());
                                // Each message's broadcast has its own request code, so the
                                // extras of a later message do not replace those of earlier
                                // notifications still on screen.
                                pendingIntent = PendingIntent.getBroadcast(context, requestCode,
                                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            }
                            // The fallback target depends on app state. In the background it is a
                            // bare bring-to-front broadcast; in the foreground it opens the main
                            // screen on the Message tab.
                            if (BridgeUtil.isBackground(context)) {
                                if (pendingIntent == null) {
                                    intent = new Intent(MessageActionContants.ACTION_MESSAGE_BRINGTOFRONT_RECEIVER_A1.val());
                                    intent.setPackage(context.getPackageName());

                                    // Same request code and flag as the topic broadcast, so a
                                    // later message with the same uuid string updates this
                                    // intent's extras.
                                    pendingIntent = PendingIntent.getBroadcast(context, requestCode,
                                            intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                }
                            } else {
                                //通知栏点击进入消息中心
                                if (pendingIntent == null) {
                                    // CLEAR_TOP with SINGLE_TOP reuses an existing main screen
                                    // instead of stacking a new one. The extra selects the Message
                                    // tab.
                                    intent = new Intent(MainActionContants.ACTION_MAIN_MAIN_A1.val());
                                    intent.putExtra(MainTabEvent.MainTab.class.getName(), MainTabEvent.MainTab.Message);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    // Request code 0 is shared by all these foreground fallbacks,
                                    // so with FLAG_UPDATE_CURRENT they share one pending intent.
                                    pendingIntent = PendingIntent.getActivity(context, 0, intent,
                                            PendingIntent.FLAG_UPDATE_CURRENT);
                                }

                                if (!BridgeUtil.isBackground(context)) {
                                    // The alert screen opens only for a logged-in user with push
                                    // enabled; autoStartActivity itself acts only on "queue" and
                                    // "credit".
                                    if(WellebexUserManager.isUserRealLogined() && WellebexUserManager.getInstance().isUsePush()) {
                                        autoStartActivity(messageRes, context);
                                    }

                                }

                            }

                                /**
                                 * 已登录但关闭了推送时，不发送通知。
                                 */
                                if (WellebexUserManager.isUserRealLogined() && !WellebexUserManager.getInstance().isUsePush()) {
                                    // Skips only the notification for this entry; storage and the
                                    // EventBus post have already happened. A user who is not
                                    // logged in still gets notifications.
                                    continue;
                                }
                            //发送通知
                            if (type == 0 || type == 2) {
                                // Taken from the application context rather than the passed
                                // context.
                                NotificationManager notificationManager = (NotificationManager) Ioc.getIoc()
                                        .getApplication().getSystemService(
                                                Context.NOTIFICATION_SERVICE);


                                // A blank push title gives an empty notification text, not null.
                                String content = Handler_String.isBlank(messageRes.getPushTitle()) ? ""
                                        : messageRes.getPushTitle();

                                // Every notification gets a pending intent from one of the
                                // branches above.
                                MessageNotificationUtil.showNotification(
                                        context, notificationManager, content,
                                        pendingIntent
                                );


                            }
                        }
                    }

                    // Sent once per response, after all entries are stored, so listeners reload
                    // the whole message list a single time.
                    EventBus.getDefault().post(new MessageRefreshEvent(MessageRefreshTypeEnum.TYPE_ALL));
                }
            }

            @Override
            public void onFail(String code, String msg) {
                // Only logged at debug level; nothing is retried.
                Ioc.getIoc().getLogger().d(msg);
            }


        });
    }

    /**
     * 弹出提示框
     *
     * @param messageRes
     * @param context
     */
    static void  autoStartActivity(MessageRes messageRes, Context context){

        //排队候补
        try{
            // Only "queue" and "credit" start a screen; any other topic does nothing here.
            if("queue".equals(messageRes.getTopic())){
                Intent intent = new Intent(QueueActionContants.ACTION_QUEUE_ALERT_A1.val());
                intent.setPackage(context.getPackageName());
                // NEW_TASK is needed because the context may not be an Activity, and starting an
                // activity from a non-activity context requires a task flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("queRingType",messageRes.getRingType());
                intent.putExtra("queContent",messageRes.getNotifuFrameContent());
                context.startActivity(intent);

            }else if("credit".equals(messageRes.getTopic())){//信用就医

                // Opens the credit agreement screen with the same pprId and hint text that the
                // credit notification carries.
                Intent intent = new Intent(CreditMedicalActionContants.ACTION_CREDITMEDICAL_AGREE_PAY_A1.val());
                intent.setPackage(context.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("pprId",messageRes.getPprId());
                intent.putExtra("pprHintMsg",messageRes.getPprHintMsg());
                context.startActivity(intent);
            }



        }catch (Throwable e){
            // Any failure to start the screen is caught here, so it does not abort the caller's
            // message loop.
            e.printStackTrace();
        }

    }

}
