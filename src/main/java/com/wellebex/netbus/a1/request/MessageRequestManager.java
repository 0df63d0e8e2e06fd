/*
 * Fetches pending offline messages for the current token holder, with an empty request body.
 */
package com.wellebex.netbus.a1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.WellebexHttp;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.response.message.MessageRes;

/**
 * 消息请求
 */
public class MessageRequestManager {

    /** 当前用户未取过的离线消息（取后服务器标记为已取） */
    public static void getMessageList(Context context, IHttpRequestListener<MessageRes> listener) {
        // Results arrive as MessageRes, either in data or as elements of list.
        WellebexHttp.post(context, "message/getMessageList", new BaseJSONObject(), MessageRes.class, listener);
    }
}
