/*
 * Helpers for the online consultation chat. Consultation types and chat class types are two names
 * for the entries of ChatMessageConsType, and isConsult, getClassType and getConsType convert
 * between them by scanning that enum. Other helpers clear the "new" badges of input panel menus
 * already seen, remembering them in shared preferences by funId. The rest turn an order's earlier
 * chat record into chat list entries, show a message popup menu, copy text to the clipboard, and
 * confirm a free order before opening its chat.
 */
package com.wellebex.onlinetreatment.a1.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.OnlinetreatActionContants;
import com.wellebex.bridge.enums.ChatMessageConsType;
import com.wellebex.multimedia.contants.MessageDetailType;
import com.wellebex.multimedia.contants.MessageSourceType;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatMsgEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.request.OnlinetreatRequestManager;
import com.wellebex.netbus.a1.response.onlinetreat.ChatMsgRes;
import com.wellebex.netbus.a1.response.onlinetreat.ConsultationDetailRes;
import com.wellebex.netbus.a1.response.onlinetreat.OrderChatRecordRes;
import com.wellebex.onlinetreatment.a1.listener.ChatMessageMenuClickLinstener;
import com.wellebex.ui.chatwidget.ChatInputWidget;
import com.wellebex.ui.chatwidget.entity.ChatFunctionRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线咨询工具：咨询类型（consType）与聊天类别（classType）的换算
 */
public class OnlineChatUtil {
    /**
     * Prefix for the per-menu seen flag; funId 3 gives the key onlinechat_menu_seen_3.
     */
    private static final String NEW_FLAG_KEY = "onlinechat_menu_seen_";


    /**
     * 是否咨询。医生列表传入 consType，聊天室传入 classType，两种都认。
     */
    public static boolean isConsult(String type) {
        for (ChatMessageConsType consType : ChatMessageConsType.values()) {
            // Matches either the enum name or its class type, so both kinds of input work. Null or
            // unknown types give false.
            if (consType.getName().equals(type) || consType.getClassType().equals(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * consType 对应的聊天类别；非咨询类型原样返回
     */
    public static String getClassType(String consType) {
        for (ChatMessageConsType type : ChatMessageConsType.values()) {
            if (type.getName().equals(consType)) {
                return type.getClassType();
            }
        }
        // An input matching no enum name, including null, comes back unchanged.
        return consType;
    }

    /**
     * classType 对应的咨询类型；非咨询类别原样返回
     */
    public static String getConsType(String classType) {
        for (ChatMessageConsType type : ChatMessageConsType.values()) {
            if (type.getClassType().equals(classType)) {
                return type.getName();
            }
        }
        // Same fallback: an input matching no class type is returned as is.
        return classType;
    }

    /**
     * 已经看过的"新"菜单不再标新
     */
    public static void checkNewFlagMenu(Context context, ChatInputWidget widget, List<ChatFunctionRes> menus) {
        for (ChatFunctionRes menu : menus) {
            // Clears the flag on the menu objects themselves, so the caller's list shows no badge
            // for menus seen before. Menus that are not marked new are left alone.
            if (menu.isNewFlag() && SharedPreferencesUtil.getXmlBooleanData(NEW_FLAG_KEY + menu.getFunId())) {
                menu.setNewFlag(false);
            }
        }
    }

    /**
     * 点过的"新"菜单记为已看过
     */
    public static void handleNewFlagMenu(Context context, ChatInputWidget widget, View view, ChatFunctionRes menu) {
        // Writes the key that checkNewFlagMenu reads, so the badge stays off on later loads too.
        SharedPreferencesUtil.setData(NEW_FLAG_KEY + menu.getFunId(), true);
        menu.setNewFlag(false);
    }

    public static boolean hasCommwords(List<ChatFunctionRes> menus, int menuId) {
        for (ChatFunctionRes menu : menus) {
            // True if any menu has a funId equal to menuId; an empty list gives false.
            if (menu.getFunId() == menuId) {
                return true;
            }
        }
        return false;
    }

    /**
     * 接诊前的聊天记录转为聊天列表条目：msgType 0 文字（{"msg"}），1 图片（{"url","w","h"}）；msgSource 0 患者（右），其他为医生（左）
     */
    public static List<MultimediaChatMsgEntity<Object>> parseToHistoryList(OrderChatRecordRes record) {
        List<MultimediaChatMsgEntity<Object>> list = new ArrayList<>();
        // A missing record or message list gives an empty list, never null.
        if (record == null || record.getMsgList() == null) {
            return list;
        }
        for (ChatMsgRes msg : record.getMsgList()) {
            JSONObject content = JSON.parseObject(msg.getMsgContent());
            // A missing ext becomes an empty object, so the reads below yield null strings and a
            // patId of 0.
            JSONObject ext = msg.getExt() == null ? new JSONObject() : JSON.parseObject(msg.getExt());
            BaseCustomMessageEntity entity;
            MessageDetailType type;
            // Only msgType 1 is a picture; every other value is read as text.
            if (msg.getMsgType() == 1) {
                // The url fills both image arguments, and w and h default to 0 when absent.
                entity = new MultimediaChatPicEntity(content.getString("url"), content.getString("url"), content.getIntValue("w"), content.getIntValue("h"));
                type = MessageDetailType.PIC;
            } else {
                entity = new MultimediaChatTextEntity();
                entity.setContent(content.getString("msg"));
                type = MessageDetailType.TEXT;
            }
            // Source 0 is the patient, shown on the right; any other value is shown on the left.
            MessageSourceType source = msg.getMsgSource() == 0 ? MessageSourceType.RIGHT : MessageSourceType.LEFT;
            // The running index keeps ids unique even when two messages share consId and sendTime.
            // The third message of consId 12 sent at 1000 gets record_12_1000_2.
            entity.setMsgId("record_" + msg.getConsId() + "_" + msg.getSendTime() + "_" + list.size());
            entity.setTime(msg.getSendTime());
            entity.setMessageSourceType(source);
            entity.setOrderId(ext.getString("orderId"));
            entity.setClassType(ext.getString("classType"));
            entity.setPatId(ext.getLongValue("patId"));
            entity.setPatName(ext.getString("patName"));
            list.add(new MultimediaChatMsgEntity<Object>(source, type, entity));
        }
        return list;
    }

    /**
     * 在 anchor 下方弹出菜单
     */
    public static void showPopupWindow(Context context, View anchor, List<String> items, final ChatMessageMenuClickLinstener listener) {
        LinearLayout menu = new LinearLayout(context);
        menu.setBackgroundColor(0xFF424242);
        final PopupWindow popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(items.get(i));
            item.setTextColor(0xFFFFFFFF);
            // Padding values are in pixels.
            item.setPadding(32, 16, 32, 16);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes before the listener runs. position is the tapped item's
                    // index in items.
                    popupWindow.dismiss();
                    listener.onClick(position);
                }
            });
            menu.addView(item);
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current clipboard content with the text, under the label "text".
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * 免费订单直接确认（生成 0 元支付单），成功后打开该订单的聊天
     */
    public static void createPayOrder(final Context context, long hosId, final Long consId, final String consType) {
        // context must be a WellebexBaseActivity, since both callbacks cast it to close its
        // progress dialog.
        OnlinetreatRequestManager.createPayOrderRes(context, hosId, consId, consType, new IHttpRequestListener<ConsultationDetailRes>() {
            @Override
            public void onSuccess(ConsultationDetailRes data, List<ConsultationDetailRes> dataList, String msg) {
                ((WellebexBaseActivity) context).cancelProgressDialog();
                BaseJSONObject json = new BaseJSONObject();
                // The chat opens with the consultation id as regId and the class type converted
                // from consType.
                json.put("regId", String.valueOf(consId));
                json.put("classType", getClassType(consType));
                ((WellebexBaseActivity) context).openNewActivity(OnlinetreatActionContants.ACTION_MUTIMEDIA_DOCTORCHAT_A1.val(), json);
            }

            @Override
            public void onFail(String kind, String msg) {
                ((WellebexBaseActivity) context).cancelProgressDialog();
                // On failure the returned message is shown as a toast and no chat opens.
                ToastUtil.showCustomToast(context, msg);
            }
        });
    }
}
